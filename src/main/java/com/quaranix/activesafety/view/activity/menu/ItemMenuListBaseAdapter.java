/*
 * Binds a list of ItemMenu entries to rows of list_item_menu_view, each showing an icon and a
 * name, and turns taps on the name into activity launches. getView reuses rows through the
 * ViewHolder stored as the view tag, and on every bind it attaches fresh OnItemClick listeners for
 * the row's current position. The same listener type handles both clicks and the touch hover
 * feedback. On click, an inactive item shows a not-implemented dialog, while an active item starts
 * its target activity only when the session holds a user name. updateResults swaps the backing
 * list and redraws.
 */
package com.quaranix.activesafety.view.activity.menu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.menu.ItemMenu;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.mmm_icon.IconTextView_mmm;

import java.util.ArrayList;

public class ItemMenuListBaseAdapter extends BaseAdapter {

    /**
     * Backing list, replaced as a whole by updateResults; getCount, getItem and the click handler
     * all read whichever list is current at the time.
     */
    private ArrayList<ItemMenu> itemDetailsArrayList;
    private LayoutInflater layoutInflater;
    /**
     * Used both to start the target activities and as the context for the warning dialog.
     */
    private Activity context;

    public ItemMenuListBaseAdapter(Activity context, ArrayList<ItemMenu> results) {
        itemDetailsArrayList = results;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemDetailsArrayList.size();
    }

    @Override
    public ItemMenu getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay tied to an item when updateResults
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is cached in the tag. Otherwise the cached holder is reused and only the data
        // below is rebound.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_menu_view, parent, false);
            holder = new ViewHolder();
            // The layout's root must be a RelativeLayout, or this cast fails.
            holder.parent = (RelativeLayout) convertView;
            holder.txtItemName = convertView.findViewById(R.id.txt_menu_name);
            holder.txtItemImage = convertView.findViewById(R.id.txt_menu_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The flag is true only when the item's icon id is the quick scan icon string.
        holder.txtItemImage.setType_(itemDetailsArrayList.get(position).getResourseIcon() == R.string.menu_quick_scan_icon);
        holder.txtItemName.setText(FireIndustryUtils.getString(context, itemDetailsArrayList.get(position).getResourseName()));
        int color = context.getResources().getColor(R.color.mmm_cyan);
        int size = (int) (context.getResources().getDimension(R.dimen.dim_heading_icon_regular));
        // The icon is rendered in cyan at the regular heading icon size, with a single space
        // passed as the final argument.
        holder.txtItemImage.setText(FireIndustryUtils.getStringIconByResourceIcons(context, itemDetailsArrayList.get(position).getResourseIcon(), color, size, " "));

        // Listeners are replaced on every bind because a recycled row may now show a different
        // position. The click and touch roles use two separate OnItemClick instances.
        holder.txtItemName.setOnClickListener(new OnItemClick(position, holder));
        holder.txtItemName.setOnTouchListener(new OnItemClick(position, holder));
        return convertView;
    }

    static class ViewHolder {
        IconTextView_mmm txtItemImage;
        TextView txtItemName;
        RelativeLayout parent;
    }

    public void updateResults(ArrayList<ItemMenu> result) {
        itemDetailsArrayList = result;
        // Makes the ListView call getView again for the visible rows, so they show the new list.
        notifyDataSetChanged();
    }

    private void showMessageWarn() {
        new DialogFactory(context)
                .setTemplate(
                        new MessagesDialog.Common(context)
                                .notImplementedFeature()
                )
                .buildAndDisplay();
    }


    /**
     * Holds the row position and holder captured at bind time. It serves as the debounced click
     * handler and as the touch listener that drives the row's hover state.
     */
    private class OnItemClick extends DebouncedOnClickListener implements View.OnTouchListener {

        private int pos;
        private ViewHolder holder;

        public OnItemClick(int pos, ViewHolder holder) {
            this.pos = pos;
            this.holder = holder;
        }

        @Override
        public void onDebouncedClick(View v) {
            // The item is looked up at click time from the current list, using the position
            // captured at bind time.
            ItemMenu it = getItem(pos);

            if (it.getActive()) {
                Session sesion = SessionPipe.getComunicadorSession(context).getSession();

                // With no session, or no user name, the click does nothing and no message is
                // shown.
                if (sesion != null && sesion.getUsername() != null) {
                    Intent i = new Intent(context, it.getActivity());
                    // Extras, such as the quick scan operation code, are copied into the intent
                    // only when the item carries a bundle.
                    if (it.getBundle() != null) {
                        i.putExtras(it.getBundle());
                    }
                    context.startActivity(i);
                }


            } else {
                showMessageWarn();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            Log.d("Info", "" + event.getAction());
            switch (event.getAction()) {
                // Hover is set on the whole row while the finger is down and cleared on release or
                // cancel. A gesture taken over by list scrolling arrives as a cancel, so it still
                // clears the hover.
                case MotionEvent.ACTION_DOWN: {
                    holder.parent.setHovered(true);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    holder.parent.setHovered(false);
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    holder.parent.setHovered(false);
                    break;
                }
                default: {
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the view still performs its normal
            // click handling and onDebouncedClick can run.
            return false;
        }
    }


}
