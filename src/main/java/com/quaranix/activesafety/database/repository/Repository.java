/*
 * Serves the IRepository queries from one shared instance, wrapping each DAO or adapter call in
 * Observable.fromCallable. Nothing touches the database until subscription. The work then runs on
 * the io scheduler and results arrive on the Android main thread. The instance holds no state, so
 * the calls can be made in any order.
 */
package com.quaranix.activesafety.database.repository;

import android.util.Pair;

import com.quaranix.activesafety.database.DAO.EventRecordDAO;
import com.quaranix.activesafety.database.DAO.EventTemplateDAO;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterCompany;
import com.quaranix.activesafety.model.data.Depot;
import com.quaranix.activesafety.model.inspection.EventRecord;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.view.activity.inspection.worker.ProductModelItem;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Repository implements IRepository {
    /**
     * Stores the singleton object, created when the class is loaded
     */
    private final static Repository instance = new Repository();

    /**
     * Private constructor that explicit redeclares the default constructor
     */
    private Repository() {
    }

    /**
     * Obtain an instance of the Repository model class
     *
     * @return the single instance of the Repository model class
     */
    public static IRepository getInstance() {
        return instance;
    }

    @Override
    public Observable<List<EventRecord>> getPendingRecordsForPredefinedList(String workerGUID, String predefinedListGuid) {
        // Each subscription runs the query again with a new DAO. An exception thrown by the DAO
        // reaches the subscriber as onError, not the caller.
        return Observable.fromCallable(() -> {
            EventRecordDAO eventRecordDAO = new EventRecordDAO();
            return eventRecordDAO.getAllScheduledForWorkerEventPredefinedList(workerGUID, predefinedListGuid);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EventRecord> getPendingRecordForProductModelToComplete(String productModelGuid, String workerGUID, String predefinedListGuid) {
        return Observable.fromCallable(() -> {
            EventRecordDAO eventRecordDAO = new EventRecordDAO();
            return eventRecordDAO.getScheduledForWorkerEventToComplete(productModelGuid, workerGUID, predefinedListGuid);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<EventTemplate>> getInspectionEvents() {
        return Observable.fromCallable(() -> {
            EventTemplateDAO eventTemplateDAO = new EventTemplateDAO();
            return eventTemplateDAO.getAllWorkerEvent();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ProductModelItem>> getPredefinedProductModels(String workerGUID, String predefinedListGuid) {
        // This DAO is created on the calling thread, unlike the DAOs built inside the callables.
        // It is then reused for every model lookup in the chain below.
        final ProductModelDAO productModelDAO = new ProductModelDAO();
        // The chain emits one list. Records are flattened, and those with a null or empty model
        // guid are dropped. Each remaining guid is looked up and missing models are dropped. Each
        // found model is wrapped as a ProductModelItem with flags true and false. Records that
        // share a guid give one item each. For example, three records with guids A, empty and B,
        // where B is not found, give a list with only the item for A; no records give an empty
        // list.
        return Observable.fromCallable(() -> {
            EventRecordDAO eventRecordDAO = new EventRecordDAO();
            return eventRecordDAO.getAllScheduledForWorkerEventPredefinedList(workerGUID, predefinedListGuid);
        }).flatMapIterable(eventRecords -> eventRecords)
            .filter(eventRecord -> eventRecord.getProductModelGuid() != null && !eventRecord.getProductModelGuid().isEmpty())
            .map(eventRecord -> productModelDAO.get(eventRecord.getProductModelGuid()))
            .filter(productModel -> productModel != null)
            .map(productModel -> new ProductModelItem(productModel, true, false))
            .toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Depot>> getDepots(String[] statusesToFilter, String[] statusesSorted, Pair<String, String>[] fieldsSorted) {
        // Depots come through AdapterCompany, not a DAO, on the same threads as the other queries.
        return Observable.fromCallable(() -> {
            AdapterCompany adapterDepot = new AdapterCompany();
            return adapterDepot.getDepots(statusesToFilter, statusesSorted, fieldsSorted);
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }
}
