package com.quaranix.activesafety.view.activity.comission.product_handler;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quaranix.activesafety.R;

/**
 * Puts a hint row ("Select a reason", ...) in front of the rows of a spinner's adapter, so a new
 * spinner shows the hint until the user picks an item. Position 0 is the hint, whose item is null;
 * position n is the wrapped adapter's item n - 1.
 */
public class HintSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private static final String TAG = HintSpinnerAdapter.class.getCanonicalName();

    /** Number of rows in front of the wrapped adapter's rows. */
    private static final int EXTRA = 1;

    /** Tag of the hint rows. */
    private static final Object HINT_TAG = new Object();

    private final ArrayAdapter<?> adapter;
    private final int hintResId;
    private final LayoutInflater inflater;

    /**
     * @param adapter   the rows to show after the hint
     * @param hintResId string resource of the hint
     */
    public HintSpinnerAdapter(ArrayAdapter<?> adapter, int hintResId, Context context) {
        this.adapter = adapter;
        this.hintResId = hintResId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return adapter.getCount() + EXTRA;
    }

    @Override
    public Object getItem(int position) {
        return position < EXTRA ? null : adapter.getItem(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        return position < EXTRA ? -1 : adapter.getItemId(position - EXTRA);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < EXTRA) {
            return getHintView(parent);
        }
        return adapter.getView(position - EXTRA, reusable(convertView), parent);
    }

    /**
     * The hint is also the first drop-down row, so choosing it takes the selection back.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position < EXTRA) {
            return getHintView(parent);
        }
        return adapter.getDropDownView(position - EXTRA, reusable(convertView), parent);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * A spinner row in the hint colour of its text view.
     */
    private View getHintView(ViewGroup parent) {
        TextView hint = (TextView) inflater.inflate(R.layout.list_item_simple_spinner, parent, false);
        hint.setText(hintResId);
        hint.setTextColor(hint.getHintTextColors());
        hint.setTag(HINT_TAG);
        return hint;
    }

    /**
     * A recycled hint row is not handed to the wrapped adapter, which would keep its colour.
     */
    private View reusable(View convertView) {
        return convertView != null && convertView.getTag() == HINT_TAG ? null : convertView;
    }
}
