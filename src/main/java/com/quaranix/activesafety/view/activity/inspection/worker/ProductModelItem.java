/*
 * Pairs a ProductModel with preselected, deleted and checked flags for the product model list, and
 * is passed between screens as a Parceler @Parcel bean, which uses the no-argument constructor.
 * Items built through either model constructor start checked, while the no-argument constructor
 * leaves isChecked false until it is set.
 */
package com.quaranix.activesafety.view.activity.inspection.worker;

import com.quaranix.activesafety.model.data.ProductModel;

import org.parceler.Parcel;

@Parcel
public class ProductModelItem {
    private ProductModel productModel;
    private boolean isPreselected;
    private boolean isDeleted;
    private boolean isChecked;

    public ProductModelItem() {}

    public ProductModelItem(ProductModel productModel) {
        // An item added by hand is neither preselected nor deleted.
        this(productModel, false, false);
    }

    public ProductModelItem(ProductModel productModel, boolean isPreselected, boolean isDeleted) {
        this.productModel = productModel;
        this.isPreselected = isPreselected;
        this.isDeleted = isDeleted;
        this.isChecked = true;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
    }

    public boolean isPreselected() {
        return isPreselected;
    }

    public void setPreselected(boolean preselected) {
        isPreselected = preselected;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
