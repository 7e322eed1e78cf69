/*
 * Lists tables as "name ( count )" rows and colors each name by its row count. Recycled rows are
 * reused through a ViewHolder stored in the view tag. Items come from the list given to the
 * constructor, which is held in a static field.
 */
package com.quaranix.activesafety.view.activity.all_database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaranix.activesafety.R;

import java.util.ArrayList;

class ItemSelectTableListBaseAdapter extends BaseAdapter
{
	/**
	 * Static, so constructing another adapter replaces the list that every instance reads.
	 */
	private static ArrayList<ItemSelecteTable> itemDetailsrrayList;
	private LayoutInflater 					   l_Inflater;
	private Context context;

	public ItemSelectTableListBaseAdapter( Context context, ArrayList<ItemSelecteTable> results )
	{
		itemDetailsrrayList = results;
		this.context        = context;
		l_Inflater		 	= LayoutInflater.from( context );
	}

	@Override
	public int getCount()
	{
		return itemDetailsrrayList.size();
	}

	@Override
	public Object getItem( int position )
	{
		return itemDetailsrrayList.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		ViewHolder holder;
		if( convertView == null )
		{
			convertView = l_Inflater.inflate( R.layout.list_item_menu_view, null );
			holder = new ViewHolder();
			holder.txt_itemName = (TextView) convertView.findViewById(R.id.txt_menu_name);
			holder.rl_list_item = (RelativeLayout) convertView.findViewById(R.id.rl_list_item);

			convertView.setTag( holder );
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// getCountElements returns a Long that is unboxed here, so every item needs its count set;
		// a null count throws NullPointerException.
		long countElements = itemDetailsrrayList.get( position ).getCountElements();

		// Example: the name "users" with a count of 3 shows "users ( 3 )".
		holder.txt_itemName.setText(itemDetailsrrayList.get( position ).getResourseName()
				+ " ( " + String.valueOf(countElements) + " )" );
		holder.txt_itemName.setTextSize(14);

		// Red for empty tables (count 0 or below); otherwise the item's own color if set, else
		// black. The color is set on every bind because recycled rows keep their previous color.
		if (countElements <= 0)
			holder.txt_itemName.setTextColor(ContextCompat.getColor(context, R.color.mmm_red));
		else
		if (itemDetailsrrayList.get( position ).getColor() != null )
			holder.txt_itemName.setTextColor( itemDetailsrrayList.get( position ).getColor() );
		else
			holder.txt_itemName.setTextColor(ContextCompat.getColor(context, R.color.black));

		return convertView;
	}


	static class ViewHolder
	{
		TextView       txt_itemName;
		RelativeLayout rl_list_item;
	}
}
