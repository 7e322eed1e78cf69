package com.quaranix.activesafety.view.widget.WidgetDialog.meta;

import android.app.DialogFragment;

/**
 * Common base of the app's dialogs (WidgetDialog, WidgetProgressDialog, MultiChoiceDialog,
 * WidgetDialogSelectProduct). It is the framework DialogFragment, not the androidx one: every
 * dialog is shown with show(getFragmentManager(), tag) on the activity's framework manager.
 */
public class BaseDialogFragment extends DialogFragment {
}
