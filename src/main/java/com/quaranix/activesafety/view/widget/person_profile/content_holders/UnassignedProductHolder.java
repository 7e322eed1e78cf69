/*
 * Builds a row for a fit test with no assigned product: the model name is loaded in the
 * background, and the fit-test date and icon come from displayFitTestInfo in FitTestHolder.
 * getView starts an RxJava query through ProductModelDAO on the io scheduler and delivers the
 * result on the Android main thread to set the name. It unsubscribes when the row view is detached
 * from its window.
 */
package com.quaranix.activesafety.view.widget.person_profile.content_holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.model.inspection.EventRecord;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnassignedProductHolder extends FitTestHolder<EventRecord> {

    public UnassignedProductHolder(EventRecord fitTest) {
        super(fitTest);
    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_profile_unassign, parent, false);

        TextView tvModelName = view.findViewById(R.id.tv_fit_test_model_name);
        TextView tvFitTestDate = view.findViewById(R.id.tv_fit_test_date);
        IconTextView itvState = view.findViewById(R.id.itv_fit_test_state);

        EventRecord fitTest = getItem();

        // Until the query completes, the model name view shows the layout's own text.
        Subscription subscription = Observable.fromCallable(() -> {
            ProductModelDAO modelDAO = new ProductModelDAO();
            return modelDAO.get(fitTest.getProductModelGuid());
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(productModel -> {
                tvModelName.setText(productModel.getName());
            });
        // Detaching cancels any pending delivery, so a row that has left the window no longer
        // receives the name.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                subscription.unsubscribe();
            }
        });

        // Runs at once, independently of the background model lookup.
        displayFitTestInfo(activity, fitTest, tvFitTestDate, itvState);

        return view;
    }
}
