/*
 * Declares asynchronous reads of event records, event templates, product model items and depots,
 * each returned as an RxJava 1 Observable.
 */
package com.quaranix.activesafety.database.repository;

import android.util.Pair;

import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.view.activity.inspection.worker.ProductModelItem;

import java.util.List;

import rx.Observable;

public interface IRepository {
    Observable<List<EventRecord>> getPendingRecordsForPredefinedList(String workerGUID, String predefinedListGuid);

    Observable<EventRecord> getPendingRecordForProductModelToComplete(String productModelGuid, String workerGUID, String predefinedListGuid);

    Observable<List<EventTemplate>> getInspectionEvents();

    Observable<List<ProductModelItem>> getPredefinedProductModels(String workerGUID, String predefinedListGuid);

    /**
     * In Repository all three arrays go unchanged to AdapterCompany.getDepots, which decides how
     * the filter statuses, the status order and the field pairs are applied.
     */
    Observable<List<Depot>> getDepots(String[] statusesToFilter, String[] statusesSorted, Pair<String, String>[] fieldsSorted);
}
