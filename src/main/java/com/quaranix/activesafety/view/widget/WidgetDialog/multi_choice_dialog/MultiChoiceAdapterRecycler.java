/*
 * RecyclerView adapter that shows each option as a button inflated from one of two layouts, chosen
 * by the option's style. getItemViewType returns the style, onCreateViewHolder maps it to a
 * layout, and onBindViewHolder sets only the text. No click listener is attached here, so the
 * hosting dialog must detect taps itself.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;

import java.util.List;

public class MultiChoiceAdapterRecycler extends RecyclerView.Adapter<MultiChoiceAdapterRecycler.ButtonHolder> {

    /**
     * The list is kept by reference, not copied. Later changes by its owner reach the bound rows
     * only once the adapter is notified.
     */
    private List<MultiChoiceDialog.Option> options;


    public MultiChoiceAdapterRecycler(List<MultiChoiceDialog.Option> options) {
        this.options = options;
    }

    @NonNull
    @Override
    public MultiChoiceAdapterRecycler.ButtonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resource;
        // Style VIEW_TYPE_PRIMARY (1) selects the primary layout. Every other value, including
        // VIEW_TYPE_SECONDARY (2) and any unknown number, falls through to the secondary layout.
        if(viewType == MultiChoiceDialog.VIEW_TYPE_PRIMARY){
            resource = R.layout.dialog_button_primary;
        }else{
            resource = R.layout.dialog_button_secondary;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);
        return new MultiChoiceAdapterRecycler.ButtonHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the style as the view type makes RecyclerView recycle primary and secondary
        // buttons in separate pools.
        return options.get(position).getStyle();
    }

    @Override
    public void onBindViewHolder(@NonNull MultiChoiceAdapterRecycler.ButtonHolder holder, int position) {
        holder.button.setText(options.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class ButtonHolder extends RecyclerView.ViewHolder {
        private Button button;

        /**
         * The root of each inflated layout must itself be a Button, or the cast below throws
         * ClassCastException.
         */
        public ButtonHolder(View itemView) {
            super(itemView);
            // Initialize views
            button = (Button) itemView;
        }
    }

}
