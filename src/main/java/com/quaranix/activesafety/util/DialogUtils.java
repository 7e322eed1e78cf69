/*
 * Creates a WidgetProgressDialog with the loader text, a determinate progress setting and an empty
 * fragment tag. It shows the dialog through the activity's fragment manager and returns it to the
 * caller.
 */
package com.quaranix.activesafety.util;

import android.app.Activity;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetProgressDialog;

public class DialogUtils {

    public static WidgetProgressDialog showProgressDialog(Activity context){
        final WidgetProgressDialog dialog = new WidgetProgressDialog();
        dialog.setContext(context);
        dialog.setTxtContent(context.getString(R.string.label_content_loader_content));
        dialog.setProgressIndeterminate(false);
        dialog.show(context.getFragmentManager(), "");
        return dialog;
    }
}
