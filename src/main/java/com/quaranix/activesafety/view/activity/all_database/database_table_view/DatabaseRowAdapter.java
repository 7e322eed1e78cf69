package com.quaranix.activesafety.view.activity.all_database.database_table_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.activity.all_database.DataTableActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * This class adapts an array as a row.
 */

public class DatabaseRowAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	
	List<String[]> rows;
	
	public DatabaseRowAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rows = new ArrayList<>();
	}

	/**
	 * The list is kept as given and the view is not notified here.
	 */
	public void setRows(List<String[]> rows) {
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public String[] getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds one horizontal cell per field the first time a row is created, and after that only
	 * rewrites the texts and widths. A recycled row keeps the cell count it was built with, so
	 * every array passed to setRows must have the same length. A longer array finds no child at
	 * getChildAt.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String[] item = getItem(position);
		
		View row = convertView;
		LinearLayout layout = null;
		if (convertView == null) {
			layout = new LinearLayout(context);
			row = layout;
			AbsListView.LayoutParams gridViewParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(gridViewParams);
			
			for (String string : item) {
				View child = inflater.inflate(R.layout.table_item_database_content, layout, false);
				TextView title = (TextView) child.findViewById(R.id.tv_database_field);
				title.setMinWidth(DataTableActivity.TEXT_WIDTH);
				title.setMaxWidth(DataTableActivity.TEXT_WIDTH);
				layout.addView(child);
			}
			// The tag is the row layout itself, which the else branch reads back as the
			// LinearLayout.
			row.setTag(row);
		} else {
			layout = (LinearLayout) convertView.getTag();
		}
		
		for (int i = 0; i < item.length; i++) {
			String field = item[i];
			View child = layout.getChildAt(i);
			TextView text = (TextView) child.findViewById(R.id.tv_database_field);
			text.setText(field);
			text.setMinWidth(DataTableActivity.TEXT_WIDTH);
			text.setMaxWidth(DataTableActivity.TEXT_WIDTH);
		}
		
		return row;
	}
}
