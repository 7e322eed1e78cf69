/*
 * Holds one product model record as a DBFlow BaseModel that can also be parceled and serialized.
 * Its data is identifiers, company and type, descriptive text, fit and end-of-service settings,
 * manufacture date, status and file names. The accessors read and write fields directly, except
 * getFitRequired, which reports null as false. equals and hashCode cover every field except status
 * and go through the getters, so a missing fitRequired counts the same as false.
 */
package com.quaranix.activesafety.model.data;

import com.quaranix.activesafety.model.meta.Nameable;
import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class ProductModel extends BaseModel implements Nameable, Serializable {

    public static final String FILE_PREFIX = "product_model_";

    /**
     * ProductModel$$Parcelable reaches the private fields by name through InjectionUtil, so
     * renaming one must be matched there.
     */
    private String productModelGuid ;
    /**
     * Primitive ids are 0 until set, and equals compares them with !=.
     */
    private long productModelId ;
    private String companyGuid ;
    private long productTypeId ;
    private String description ;
    private String name ;
    /**
     * These four public fields are read and written directly by ProductModel$$Parcelable. Their
     * wrapper types allow null, which the parcel encodes with a -1 marker.
     */
    public Boolean fitRequired ;
    public Boolean endOfServiceRequired ;
    public Integer endOfServiceLifeMonths ;
    /**
     * Date equality matches two dates only at the same millisecond.
     */
    public Date         manufacturedDateTime;
    private String  status;
    private String imageName ;
    private String pdfName ;

    public Integer getEndOfServiceLifeMonths() {
        return endOfServiceLifeMonths;
    }

    public void setEndOfServiceLifeMonths(Integer endOfServiceLifeMonths) {
        this.endOfServiceLifeMonths = endOfServiceLifeMonths;
    }

    public Date getManufacturedDateTime() {
        return manufacturedDateTime;
    }

    public void setManufacturedDateTime(Date manufacturedDateTime) {
        this.manufacturedDateTime = manufacturedDateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductModelGuid() {
        return productModelGuid;
    }

    public void setProductModelGuid(String productModelGuid) {
        this.productModelGuid = productModelGuid;
    }

    public long getProductModelId() {
        return productModelId;
    }

    public void setProductModelId(long productModelId) {
        this.productModelId = productModelId;
    }

    public String getCompanyGuid() {
        return companyGuid;
    }

    public void setCompanyGuid(String companyGuid) {
        this.companyGuid = companyGuid;
    }

    public long getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(long productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }


    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    /**
     * Returns false when the field is null, so callers never get null here. The field itself can
     * still hold null, and the parcel keeps that null.
     */
    public Boolean getFitRequired() {
        return fitRequired != null ? fitRequired : false;
    }

    public void setFitRequired(Boolean fitRequired) {
        this.fitRequired = fitRequired;
    }

    /**
     * Unlike getFitRequired, this returns the raw value, which may be null.
     */
    public Boolean getEndOfServiceRequired() {
        return endOfServiceRequired;
    }

    public void setEndOfServiceRequired(Boolean endOfServiceRequired) {
        this.endOfServiceRequired = endOfServiceRequired;
    }

    /**
     * Checks the fields in sequence and returns false at the first mismatch. The classes must
     * match exactly, so a subclass instance never equals a ProductModel. Reference fields go
     * through ObjUtils.equals, and the long ids through !=.
     */
    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        final ProductModel other = (ProductModel) obj;
        if (!ObjUtils.equals( getProductModelGuid(), other.getProductModelGuid()
                )) {
            return false;
        } else if (!ObjUtils.equals( this.getCompanyGuid(), other.getCompanyGuid() )) {
            return false ;
        } else if ( this.getProductTypeId() != other.getProductTypeId() ) {
            return false ;
        } else if ( this.getProductModelId() != other.getProductModelId() ) {
            return false ;
        } else if (!ObjUtils.equals( this.getDescription(), other.getDescription() ))
            return false;
        else if ( !ObjUtils.equals(this.getName(), other.getName()) ) {
            return false ;
        } else if ( !ObjUtils.equals( this.getFitRequired(), other.getFitRequired()) ) {
            return false ;
        } else if ( !ObjUtils.equals( this.getImageName(), other.getImageName()) ) {
            return false ;
        } else if ( !ObjUtils.equals( this.getPdfName(), other.getPdfName()) ) {
            return false ;
        }
        else if ( !ObjUtils.equals( this.getEndOfServiceRequired(), other.getEndOfServiceRequired()) ) {
            return false ;
        }
        else if ( !ObjUtils.equals( this.getEndOfServiceLifeMonths(), other.getEndOfServiceLifeMonths()) ) {
            return false ;
        }
        else if ( !ObjUtils.equals( this.getManufacturedDateTime(), other.getManufacturedDateTime()) ) {
            return false ;
        }
        return true;
    }

    /**
     * Hashes the same fields that equals compares, so status is left out.
     */
    @Override
    public int hashCode() {
        // Hashing also uses getFitRequired, so the null-as-false mapping keeps equal objects
        // hashing alike. The long ids are boxed into the array before hashing.
        return Arrays.hashCode( new Object[] {
                getProductModelGuid(), getCompanyGuid(), getProductTypeId(), getProductModelId(),
                getDescription(), getName(), getFitRequired(), getImageName(), getPdfName(),
                getEndOfServiceRequired(), getEndOfServiceLifeMonths(), getManufacturedDateTime() } );
    }
}
