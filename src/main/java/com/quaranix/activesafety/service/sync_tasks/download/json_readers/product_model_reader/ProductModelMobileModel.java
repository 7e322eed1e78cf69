package com.quaranix.activesafety.service.sync_tasks.download.json_readers.product_model_reader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One equipment model of the download's ProductModels list, with the names the claim answer's
 * ClaimProductModel uses plus the model id. The date stays a raw string here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductModelMobileModel {

    public long ProductModelId;
    public String ProductModelGuid;
    public String ProductModelName;
    public String ProductModelDescription;
    public long ProductTypeId;
    public String CompanyGuid;
    public String ImageFileName;
    public String PdfFileName;
    public String ManufacturedDateTime;
    public Integer EndOfServiceLifeMonths;
    public Boolean EndOfServiceDateRequired;
    public Boolean FitRequire;
    public String Status;
}
