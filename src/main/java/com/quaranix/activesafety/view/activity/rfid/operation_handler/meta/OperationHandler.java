/*
 * Serializable base for scanner handlers, which lets a handler travel in a Bundle under
 * OPERATION_HANDLER. It holds an operation code, a write type, a return-to-home flag, a product
 * and a back-dialog generator. Subclasses implement onUpdateNfc for each read and prepareActivity
 * for setup.
 */
package com.quaranix.activesafety.view.activity.rfid.operation_handler.meta;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.widget.WidgetDialog.back_dialog.BackDialogGenerator;

import java.io.Serializable;

public abstract class OperationHandler implements Serializable{
    /**
     * Codes seen in subclasses are 2 for reset and 3 for recommission; CommonOperationHandler
     * branches on 1, 6, 7 and 8.
     */
    private int operation;
    private int writeType = 0;
    private boolean returnToHome = false;

    /**
     * Null until setProduct is called; subclasses read it directly in prepareActivity.
     */
    protected Product product = null;
    protected BackDialogGenerator backDialogGenerator;

    public OperationHandler(int operation){
        this.operation = operation;
    }

    public abstract void onUpdateNfc(ActivityReadWriteRFID activityReadWriteRFID, Product product, TagNfc tagNfc);
    public abstract void prepareActivity(ActivityReadWriteRFID activityReadWriteRFID);

    public int getOperation() {
        return operation;
    }

    public boolean isReturnToHome() {
        return returnToHome;
    }

    /**
     * Setters return this so that calls can be chained.
     */
    public OperationHandler setReturnToHome(boolean returnToHome) {
        this.returnToHome = returnToHome;
        return this;
    }

    public int getWriteType() {
        return writeType;
    }

    public OperationHandler setWriteType(int writeType) {
        this.writeType = writeType;
        return this;
    }

    public Product getProduct() {
        return product;
    }

    public OperationHandler setProduct(Product p){
        product = p;
        return this;
    }

    /**
     * Changing the code after construction changes which branch
     * CommonOperationHandler.prepareActivity takes.
     */
    public OperationHandler setOperation(int operation){
        this.operation = operation;
        return this;
    }

    public BackDialogGenerator getBackDialogGenerator() {
        return backDialogGenerator;
    }

    public OperationHandler setBackDialogGenerator(BackDialogGenerator backDialogGenerator) {
        this.backDialogGenerator = backDialogGenerator;
        return this;
    }

}
