/*
 * Holds one product's first-use record as a DBFlow model: guid, RFID tag, first-use date and a
 * sync value, plus a deprecated numeric product id. createFromProduct copies these values from a
 * Product. equals and hashCode compare only the four non-deprecated fields, so two records that
 * differ only in productId count as equal.
 */
package com.quaranix.activesafety.model.data;

import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Arrays;
import java.util.Date;

public class ProductFirstUse extends BaseModel {

    @Deprecated
    private Long productId;

    private String productGuid;

    private String productRfid;

    private Date firstUseDate;

    private Integer internalSync;

    @Deprecated
    public Long getProductId() {
        return productId;
    }

    @Deprecated
    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    public String getProductRfid() {
        return productRfid;
    }

    public void setProductRfid(String productRfid) {
        this.productRfid = productRfid;
    }

    public Date getFirstUseDate() {
        return firstUseDate;
    }

    public void setFirstUseDate(Date firstUseDate) {
        this.firstUseDate = firstUseDate;
    }

    public Integer getInternalSync() {
        return internalSync;
    }

    public void setInternalSync(Integer internalSync) {
        this.internalSync = internalSync;
    }

    /**
     * internalSync is not copied and stays null. A fresh record therefore does not equal a stored
     * one whose sync value is set.
     */
    public static ProductFirstUse createFromProduct(Product product) {
        ProductFirstUse firstUse = new ProductFirstUse();
        firstUse.setProductId(product.getId());
        firstUse.setProductGuid(product.getGuid());
        firstUse.setProductRfid(product.getRfid());
        firstUse.setFirstUseDate(product.getFirstUseDate());
        return firstUse;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a ProductFirstUse.
        if (getClass() != other.getClass()) {
            return false;
        }

        ProductFirstUse pfu = (ProductFirstUse)other;

        if (!ObjUtils.equals(getProductGuid(), pfu.getProductGuid())) {
            return false;
        }
        if (!ObjUtils.equals(getProductRfid(), pfu.getProductRfid())) {
            return false;
        }
        if (!ObjUtils.equals(getFirstUseDate(), pfu.getFirstUseDate())) {
            return false;
        }
        if (!ObjUtils.equals(getInternalSync(), pfu.getInternalSync())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so records that are equal always
        // produce the same hash.
        return Arrays.hashCode(new Object[] {
                getProductGuid(), getProductRfid(), getFirstUseDate(), getInternalSync()});
    }
}
