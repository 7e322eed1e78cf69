/*
 * Serializable factory contract: an implementation builds and returns a WidgetDialog for the
 * Activity it is given.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog;

import android.app.Activity;

import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;

import java.io.Serializable;

public interface BackDialogGenerator extends Serializable
{
    public WidgetDialog getBackDialog(Activity act);
}
