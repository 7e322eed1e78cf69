/*
 * List adapter that draws each MultiChoiceDialog option as a newly built Button styled from the
 * option's style value. A click runs the option's delegate, if it has one, and then dismisses the
 * owning dialog. The dialog reference is held only so the click listener can close it.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

public class MultiChoiceAdapter extends ArrayAdapter<MultiChoiceDialog.Option> {

    private MultiChoiceDialog dialog;

    public MultiChoiceAdapter(Context context, MultiChoiceDialog dialog) {
        super(context, android.R.layout.simple_list_item_1);

        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiChoiceDialog.Option opt = getItem(position);
        // The style value is used twice, as the theme of a wrapped context and as the default
        // style attribute, so it must be a valid style resource. convertView is never reused, so
        // every call builds a fresh Button.
        Button btn = new Button(new ContextThemeWrapper(getContext(), opt.getStyle()), null, opt.getStyle());

        btn.setText(opt.getText());
        btn.setOnClickListener(new OnClickOption(opt));

        return btn;
    }

    // Listener
    private class OnClickOption implements View.OnClickListener {

        private MultiChoiceDialog.Option option;

        public OnClickOption(MultiChoiceDialog.Option opt) {
            this.option = opt;
        }

        @Override
        public void onClick(View v) {
            if (option.getOnClickDelegate() != null) {
                option.getOnClickDelegate().onClick();
            }

            // The dialog is dismissed even when the option has no delegate. MultiChoiceDialog's
            // RecyclerView listener differs: it dismisses only after a delegate runs.
            dialog.dismiss();
        }
    }

}
