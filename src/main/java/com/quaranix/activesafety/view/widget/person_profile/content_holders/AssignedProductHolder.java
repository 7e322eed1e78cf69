/*
 * Builds one profile list row for a product, showing its model name, formatted serial and a
 * fit-test line. The constructor picks one of two row layouts from the quick-view flag. getView
 * inflates that layout, fills it, and in quick view attaches a click handler that either returns
 * the product to the calling screen or opens the PPE summary. When the product has a scheduled fit
 * test, the date and state icon are handled by displayFitTestInfo in FitTestHolder. Otherwise the
 * row shows a not-available date, but only when a fit is required.
 */
package com.quaranix.activesafety.view.widget.person_profile.content_holders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.view.activity.ppe_summary.ActivityPPESummary;
import com.quaranix.activesafety.view.activity.worker.ActivityWorkerQuickScan;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;

public class AssignedProductHolder extends FitTestHolder<Product> {
    /**
     * Layout resource chosen once in the constructor; getView inflates it on every call.
     */
    private int layout;
    /**
     * Decides both the layout and whether the row gets a click handler.
     */
    private boolean isQuickView;

    public AssignedProductHolder(Product product, boolean isQuickView) {
        super(product);
        this.isQuickView = isQuickView;
        if (isQuickView) {
            layout = R.layout.list_item_profile_assigned_blue;
        } else {
            layout = R.layout.list_item_profile_assigned_white;
        }
    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new row instead of reusing a recycled one.
        View view = activity.getLayoutInflater().inflate(layout, parent, false);

        TextView tvFitTestDate = view.findViewById(R.id.tv_fit_test_date);
        TextView tvModelName = view.findViewById(R.id.tv_fit_test_model_name);
        TextView tvSerial = view.findViewById(R.id.tv_fit_test_serial);
        IconTextView itvState = view.findViewById(R.id.itv_fit_test_state);

        Product product = getItem();
        if (isQuickView) {
            view.setOnClickListener(new OnClickProduct(product, activity));
        } else {
            // Rows outside quick view get no click action.
            view.setOnClickListener(null);
        }

        tvModelName.setText(product.getProductModelName());
        tvSerial.setText(activity.getString(R.string.format_serial, product.getSerialNumber()));

        EventRecord fitTest = product.getFitTest();
        // A missing record and a record without a scheduled date are handled alike here, so the
        // fit-required check can choose between hiding the date and showing a not-available label.
        if (fitTest == null || fitTest.getScheduledDate() == null) {
            if (!product.getFitRequired()) {
                itvState.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the date view's space in the row layout.
                tvFitTestDate.setVisibility(View.INVISIBLE);
            } else {
                tvFitTestDate.setVisibility(View.VISIBLE);
                // The fit-test format string is filled with the not-available label, and no state
                // icon is shown.
                tvFitTestDate.setText(activity.getString(R.string.format_fit_test_x, activity.getString(R.string.label_value_not_available)));
                itvState.setVisibility(View.GONE);
            }
        } else {
            displayFitTestInfo(activity, fitTest, tvFitTestDate, itvState);
        }

        return view;
    }

    /**
     * A static nested class holds the product and activity explicitly, so it keeps no reference to
     * the holder.
     */
    private static class OnClickProduct extends DebouncedOnClickListener {
        private Activity activity;
        private Product product;

        OnClickProduct(Product product, Activity activity) {
            this.product = product;
            this.activity = activity;
        }

        @Override
        public void onDebouncedClick(View v) {
            // Three outcomes: a quick scan reached from a product gets the product back as a
            // RESULT_OK result and finishes; any other quick scan opens the summary for a result
            // with request code 1 and the COME_FROM_WORKER flag; any other activity opens the
            // summary with a plain startActivity.
            if (activity instanceof ActivityWorkerQuickScan) {
                if (((ActivityWorkerQuickScan) activity).isComeFromProduct()) {
                    Intent data = new Intent();
                    // The same "PRODUCT" extra key is used on all three paths.
                    data.putExtra("PRODUCT", this.product);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    Intent i = new Intent(activity, ActivityPPESummary.class);
                    i.putExtra("PRODUCT", product);
                    i.putExtra("COME_FROM_WORKER", true);
                    activity.startActivityForResult(i, 1);
                }
            } else {
                Intent i = new Intent(activity, ActivityPPESummary.class);
                i.putExtra("PRODUCT", product);
                activity.startActivity(i);
            }
        }
    }
}
