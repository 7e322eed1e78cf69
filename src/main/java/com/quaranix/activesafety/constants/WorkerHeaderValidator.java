/*
 * Reports whether a worker meets the event requirements for every product already assigned to
 * them, without showing any dialog. For each product it builds a two-argument WorkerEventValidator
 * and reads only the error code from validateRequiredWorkerEvents.
 */
package com.quaranix.activesafety.constants;

import android.util.Pair;

import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventTemplate;

import java.util.List;

public class WorkerHeaderValidator {

    private Person person;
    private List<Product> assignedProducts;


    public WorkerHeaderValidator(Person person, List<Product> assignedProducts){
        this.person = person;
        this.assignedProducts = assignedProducts;
    }

    /**
     * An empty list passes. Otherwise the first product that fails stops the loop and returns
     * false.
     */
    public boolean doValidation(){
        if(assignedProducts.isEmpty() ){
            return true;
        }
        for(Product item : assignedProducts){
            int errorCode = getErrorCode(person, item);
            if(errorCode != WorkerEventValidator.ERROR_OK){
                return false;
            }
        }
        return true;
    }

    /**
     * Calls validateRequiredWorkerEvents directly, so none of doValidation's dialogs or early
     * returns apply here.
     */
    private int getErrorCode(Person person, Product scanned) {
        WorkerEventValidator workerEventValidator = new WorkerEventValidator(person, scanned);
        Pair<Integer, EventTemplate> pair = workerEventValidator.validateRequiredWorkerEvents();
        return pair.first;
    }
}
