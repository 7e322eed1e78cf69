/*
 * List adapter for image-editor options, where each Option pairs a string resource with a click
 * listener. Each row shows the option's text, and the row at selectedItem is drawn as selected.
 * setSelectedItem moves the highlight and redraws the list.
 */
package com.quaranix.activesafety.view.activity.image_manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;

import java.util.List;

public class OptionAdapter extends BaseAdapter {

    private Context context;
    private List<Option> options;
    /**
     * Starts at 0, so the first option shows as selected until setSelectedItem is called.
     */
    private int selectedItem = 0;
    private LayoutInflater inflater;

    public OptionAdapter(Context context, List<Option> optionList) {
        this.context = context;
        this.options = optionList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_image_editor_option, parent, false);
            holder = new ViewHolder();
            holder.itvOption = (IconTextView) convertView.findViewById(R.id.itv_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // seta as informações da option
        Option option = (Option) getItem(position);
        holder.itvOption.setText(option.stringId);
        // Set on every bind because a recycled row may have been the selected one before.
        holder.itvOption.setSelected(position == selectedItem);
        // The listener is reattached on each bind since a recycled row may still hold another
        // option's listener.
        convertView.setOnClickListener(option.onClick);

        return convertView;
    }

    public static class Option {
        public int stringId;
        public View.OnClickListener onClick;

        public Option(int stringId, View.OnClickListener onClick) {
            this.stringId = stringId;
            this.onClick = onClick;
        }
    }

    private class ViewHolder {
        public IconTextView itvOption;
    }

    /**
     * notifyDataSetChanged redraws every row, so the previously selected row loses its highlight.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }
}
