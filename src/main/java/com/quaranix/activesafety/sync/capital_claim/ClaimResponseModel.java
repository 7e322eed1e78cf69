package com.quaranix.activesafety.sync.capital_claim;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClaimResponseModel {
    /**
     * Boxed so that an absent key stays null. CapitalClaimTask treats null as no error.
     */
    @SerializedName("HasError")
    public Boolean hasError;

    /**
     * CapitalClaimTask replaces null with its ERROR_NULL marker before switching on this value.
     */
    @SerializedName("ErrorMessage")
    public String ErrorMessage;

    @SerializedName("RequestTrackingId")
    public String RequestTrackingId;

    @SerializedName("IsProductModelExists")
    public Boolean isProductModelExists;

    @SerializedName("ProductModel")
    public ClaimProductModel ProductModel;

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static final class ClaimProductModel {
        public String ProductModelGuid;  // A guid that identifies this product model
        public String ProductModelName;  // The name of a product model
        public String ProductModelDescription;  // A description of what the product model is
        public Long ProductTypeId; // How this product is classified
        public String CompanyGuid;  // The company guid.
        public String ManufacturerGuid;
        public String ImageFileName; // The images associated to this product model
        public String PdfFileName; // The pdf associated to this product model
        /**
         * Parsed with the "yyyy-MM-dd'T'HH:mm:ss" pattern set by CapitalClaimTask. A value with a
         * zone or fraction does not match that pattern.
         */
        public Date ManufacturedDateTime; // The date/time this product model was manufactured
        public Integer EndOfServiceLifeMonths; // The number of months of service life
        public String Status;  // What is the status of this product model
        public Boolean FitRequire; // Is a fit test required for this product?
        public Boolean EndOfServiceDateRequired; // Does this product need an end of service date?
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static final class ErrorLogModel {
        public String RequestEndTime;
        public String RequestStartTime;
        public String ElapsedTime;
        public String DeviceId;
        public String RequestingUserName;
        public String CompanyName;
        public Integer CompanyId;
        public String ErrorLog;
        public String RequestTrackingId;
    }
}
