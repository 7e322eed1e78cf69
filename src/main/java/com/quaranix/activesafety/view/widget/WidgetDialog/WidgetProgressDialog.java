/*
 * Shows a progress dialog with an optional title, content text and a progress bar, and no buttons.
 * Text setters store the value, and once onCreateDialog has built the views they also update them,
 * so text can change while the dialog is showing. The indeterminate flag is read only at creation.
 * The back key calls the delegate's onClickCancel, if a delegate is set, and dismisses the dialog.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.WidgetDialog.meta.BaseDialogFragment;

public class WidgetProgressDialog extends BaseDialogFragment {

    /**
     * Used only by the resource-id setters, so it must be set before any of them is called.
     */
    private Context context;
    private String txtTitle = "";
    private String txtContent = "";
    private boolean progressIndeterminate = true;

    private TextView tvTitle;
    private TextView tvContent;
    private ProgressBar pbDialog;

    private WidgetDialogDelegate delegate = null;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
        // Views are null until onCreateDialog runs; until then the value is only kept for it to
        // apply.
        if (tvTitle != null) {
            tvTitle.setText(txtTitle);
        }
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
        if (tvContent != null) {
            tvContent.setText(txtContent);
        }
    }

    public void setTxtTitle(int txtTitleId) {
        this.txtTitle = context.getString(txtTitleId);
        if (tvTitle != null) {
            tvTitle.setText(txtTitle);
        }
    }

    public void setTxtContent(int txtContentId) {
        this.txtContent = context.getString(txtContentId);
        if (tvContent != null) {
            // Sets the text from the resource id directly, which gives the same string just stored
            // in txtContent.
            tvContent.setText(txtContentId);
        }
    }

    public void setDelegate(WidgetDialogDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ios_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View v = inflater.inflate(R.layout.dialog_mmm_progress_ios, null);
        dialog.setContentView(v);

        tvTitle = v.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(txtTitle);
        // Visibility is decided only here, from the title at creation; the title setters later
        // change the text but not this visibility.
        tvTitle.setVisibility((txtTitle.isEmpty()) ? View.GONE : View.VISIBLE);
        tvContent = v.findViewById(R.id.tv_dialog_content);
        tvContent.setText(txtContent);
        pbDialog = v.findViewById(R.id.pb_dialog);
        pbDialog.setIndeterminate(progressIndeterminate);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (delegate != null) {
                        delegate.onClickCancel();
                    }
                    dismiss();
                    return true;
                } else {
                    return false; // pass on to be processed as normal
                }
            }
        });

        // Clears the window's background, so the dialog's own layout decides what is drawn around
        // the content.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        dialog.setCanceledOnTouchOutside(false); //Make not closing on touchoutside

        return dialog;
    }

    public void setProgressIndeterminate(boolean indeterminate) {
        this.progressIndeterminate = indeterminate;
    }

    public void setProgress(int progress) {
        // Before the dialog is created there is no bar, and the value is dropped rather than
        // stored.
        if (pbDialog != null) {
            pbDialog.setProgress(progress);
        }
    }

}
