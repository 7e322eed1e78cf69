/*
 * Lists product models with one checkbox each, and reports through OnListStateListener whether any
 * is checked. Items come in through addItem, which skips an item whose product model GUID is
 * already present, or through addItems. Every add and every checkbox change ends in
 * updateCompleteButtonState, so the listener must be set before the first of these. Items flagged
 * deleted are drawn with an empty layout, which is how a confirmed removal of a preselected item
 * leaves the screen while staying in the list.
 */
package com.quaranix.activesafety.view.widget.SharedAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.view.activity.inspection.worker.ProductModelItem;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.util.ArrayList;
import java.util.List;

public class ProductModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Owned by the adapter and returned as is by getProductModelItems; deleted items stay in it
     * with their deleted flag set.
     */
    private List<ProductModelItem> items;
    private OnListStateListener listStateListener;

    /**
     * View types chosen per item by getItemViewType; TYPE_EMPTY rows get a holder that binds
     * nothing.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_EMPTY = 1;

    public ProductModelAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    public void setListStateListener(OnListStateListener listener) {
        this.listStateListener = listener;
    }

    /**
     * Compares GUIDs against every existing item, so a second item for the same product model
     * returns false and leaves the list and the listener untouched.
     */
    public boolean addItem(ProductModelItem item) {
        for (ProductModelItem productModel : items) {
            if (productModel.getProductModel().getProductModelGuid()
                    .equals(item.getProductModel().getProductModelGuid())) {
                return false;
            }
        }
        items.add(item);
        notifyDataSetChanged();

        updateCompleteButtonState();

        return true;
    }

    /**
     * Appends the given items as they are, without the GUID comparison that addItem makes.
     */
    public void addItems(List<ProductModelItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();

        updateCompleteButtonState();
    }

    public List<ProductModelItem> getProductModelItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isDeleted() ? TYPE_EMPTY : TYPE_DEFAULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_DEFAULT) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_list_search_checkbox, viewGroup, false);
            return new ProductModelViewHolder(view);
        } else {
            View emptyView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_empty, viewGroup, false);
            return new EmptyViewHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int i) {
        // Rows of TYPE_EMPTY are left as inflated; only default rows get a title and a checkbox.
        if (genericHolder.getItemViewType() == TYPE_DEFAULT) {
            ProductModelViewHolder holder = ((ProductModelViewHolder) genericHolder);
            holder.text.setText(items.get(i).getProductModel().getName());
            // A recycled holder still has the listener of its previous item, which must not hear
            // this item's state being set.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(items.get(i).isChecked());

            // Unchecking a preselected item asks for confirmation first. OK marks it deleted and
            // unchecked, so the full refresh redraws it as an empty row; Cancel or closing the
            // dialog checks it again. Any other change is recorded directly.
            holder.check.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                // i is the position captured at bind time, while the dialog callbacks read
                // holder.getAdapterPosition() when a button is pressed, which gives the holder's
                // position at that moment.
                if (items.get(i).isPreselected() && !isChecked) {
                    DialogFactory dialog = new DialogFactory(activity);

                    dialog.setTemplate(
                            new MessagesDialog.Inspection(activity)
                                    .deleteWorkerEvent(items.get(holder.getAdapterPosition()).getProductModel().getName()))
                            .setDelegate(new WidgetDialogDelegate() {
                                @Override
                                public void onClickOk() {
                                    items.get(holder.getAdapterPosition()).setDeleted(true);
                                    items.get(holder.getAdapterPosition()).setChecked(false);
                                    notifyDataSetChanged();
                                    updateCompleteButtonState();
                                }

                                @Override
                                public void onClickCancel() {
                                    items.get(holder.getAdapterPosition()).setChecked(true);
                                    notifyDataSetChanged();
                                    updateCompleteButtonState();
                                }

                                @Override
                                public void onClickQuit() {
                                    items.get(holder.getAdapterPosition()).setChecked(true);
                                    notifyDataSetChanged();
                                    updateCompleteButtonState();
                                }
                            }).buildAndDisplay();
                } else {
                    // No refresh is done here because the checkbox already shows the new state, so
                    // only the stored flag and the listener need updating.
                    items.get(holder.getAdapterPosition()).setChecked(isChecked);

                    updateCompleteButtonState();
                }
            });
        }
    }


    /**
     * Passes false while at least one item is checked and true when none is; an empty list counts
     * as none, so it passes true.
     */
    private void updateCompleteButtonState() {
        if (hasOneItemSelected()) {
            listStateListener.onChangeListState(false);
        } else {
            listStateListener.onChangeListState(true);
        }
    }

    /**
     * Stops at the first checked item. An item removed through the dialog has been unchecked, so
     * it no longer counts.
     */
    private boolean hasOneItemSelected() {
        boolean hasOne = false;

        for (ProductModelItem item : items) {
            if (item.isChecked()) {
                hasOne = true;
                break;
            }
        }

        return hasOne;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ProductModelViewHolder extends RecyclerView.ViewHolder {
        protected TextView text;
        protected CheckBox check;

        ProductModelViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_title);
            check = itemView.findViewById(R.id.check_icon);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnListStateListener {
        void onChangeListState(boolean enabled);
    }
}
