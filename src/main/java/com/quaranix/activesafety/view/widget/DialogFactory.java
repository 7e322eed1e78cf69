/*
 * Builds a WidgetDialog for one Activity from a DialogTemplate and an optional
 * WidgetDialogDelegate, and can also show it. setTemplate has to be called before build, or build
 * throws. buildAndDisplay builds the dialog, shows it through the Activity's fragment manager
 * unless the Activity is finishing, and returns it whether or not it was shown.
 */
package com.quaranix.activesafety.view.widget;

import android.app.Activity;
import android.view.Gravity;

import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialog;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

public class DialogFactory {

    private Activity activtiy;
    private DialogTemplate template;
    private WidgetDialogDelegate delegate;

    public DialogFactory(Activity activity) {
        activtiy = activity;
    }

    public DialogFactory setTemplate(DialogTemplate template) {
        this.template = template;
        return this;
    }

    public DialogFactory setDelegate(WidgetDialogDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /**
     * The dialog gets its context before the template check, so a missing template fails with a
     * NullPointerException after the dialog object exists.
     */
    public WidgetDialog build() {

        WidgetDialog dialog = new WidgetDialog();

        dialog.setContext(activtiy);

        if (template == null)
            throw new NullPointerException("Template couldn't be null");

        dialog.setTxtTitle(template.txtTitle);
        dialog.setTxtContent(template.txtContent);
        dialog.setTxtWarning(template.txtWarning);
        dialog.setTxtOk(template.txtOk);
        dialog.setTxtCancel(template.txtCancel);
        dialog.setHasLink(template.hasLink);

        // The error icon is only ever added; a false flag makes no call at all.
        if (template.displayError) {
            dialog.displayErrorIcon();
        }

        dialog.setViewTextLegal(template.txtLegal);
        // Passes null when setDelegate was never called.
        dialog.setDelegate(delegate);

        return dialog;
    }

    public WidgetDialog buildAndDisplay() {
        WidgetDialog dialog = build();

        // A finishing Activity gets no show call, and the unshown dialog is still returned.
        if (!activtiy.isFinishing()) {
            try {
                // Shown with an empty tag; any exception from show is printed and the dialog is
                // returned anyway.
                dialog.show(activtiy.getFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dialog;
    }

    /**
     * Clase que sirve como molde para la edicion de dialogos
     */
    public static class DialogTemplate {

        /**
         * The three-argument constructor leaves txtCancel null, and txtWarning starts as an empty
         * string until setDisplayTxtWarning sets it.
         */
        private CharSequence txtTitle, txtContent, txtOk, txtCancel = null, txtWarning = "";
        private boolean displayError = false, hasLink = false;
        private int textGravitiy = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        private String txtLegal = "";

        public DialogTemplate(CharSequence txtTitle, CharSequence txtContent, CharSequence txtOk) {
            this.txtTitle = txtTitle;
            this.txtContent = txtContent;
            this.txtOk = txtOk;
        }

        public DialogTemplate(CharSequence txtTitle, CharSequence txtContent, CharSequence txtOk, CharSequence txtCancel) {
            this.txtTitle = txtTitle;
            this.txtContent = txtContent;
            this.txtOk = txtOk;
            this.txtCancel = txtCancel;
        }

        public DialogTemplate setDisplayError(boolean display) {
            this.displayError = display;
            return this;
        }

        /**
         * Accepts only a String, though the field holds any CharSequence.
         */
        public DialogTemplate setTxtContent(String txtContent) {
            this.txtContent = txtContent;
            return this;
        }

        public DialogTemplate setDisplayTxtWarning(boolean displayTxtWarning, CharSequence txtWarning) {
            // A false flag leaves the earlier warning in place: set(true, "A") then set(false,
            // "B") keeps "A".
            if (displayTxtWarning)
                this.txtWarning = txtWarning;
            return this;
        }

        /**
         * The legal text starts empty and is passed to setViewTextLegal as is.
         */
        public DialogTemplate setDisplayLegal(String txtLegal) {
            this.txtLegal = txtLegal;
            return this;
        }

        public DialogTemplate setTextGravitiy(int textGravitiy) {
            this.textGravitiy = textGravitiy;
            return this;
        }

        public DialogTemplate setHasLink(boolean hasLink) {
            this.hasLink = hasLink;
            return this;
        }
    }
}
