/*
 * Represents one tag record that links an NFC identifier to a site, product or other entity,
 * persisted by DBFlow through BaseModel with guid as its key. Records come from createForSite and
 * createForProduct, which build fresh local records marked active and pending sync, or from
 * fillFromTagMobileModelV80, which copies a downloaded model onto an existing instance.
 * buildRecommission copies every column into a Recommission. equals compares all thirteen fields
 * while hashCode mixes only guid, id and entityTableId, so equal objects always hash alike.
 */
package com.quaranix.activesafety.model.data;

import com.quaranix.activesafety.service.sync_tasks.download.json_readers.tag_reader.TagMobileModelV80;
import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.UUID;

public class TagProduct extends BaseModel implements Serializable {

    /**
     * Primary key of the table; both factories set it to a random UUID, and
     * fillFromTagMobileModelV80 does so when the downloaded guid is null, so a newly built record
     * never keeps the empty default.
     */
    protected String guid = "";

    /**
     * Numeric id taken from the downloaded model; the factories leave it at 0, and it is not the
     * table key.
     */
    protected long id;

    protected String productGuid = "";

    /**
     * One of the TABLE_* constants below, naming which kind of record entityPkId and entityPkGuid
     * point at.
     */
    protected int entityTableId;

    protected long entityPkId;

    protected String entityPkGuid;

    protected String identifier = "";

    protected String typeCode;

    protected String status = "";

    protected String activeInd = "";

    /**
     * The factories set this to 1 for locally built records; fillFromTagMobileModelV80 leaves it
     * unchanged.
     */
    protected int internalSync;

    /**
     * The factories store the newly scanned NFC id here, while identifier receives the site's
     * identifier or the product's RFID.
     */
    protected String identifierOld = "";

    protected String serial = "";

    // table types

    public static final int TABLE_PRODUCT_MODEL = 1;
    public static final int TABLE_PRODUCT = 2;
    public static final int TABLE_EVENT_RECORD = 3;
    public static final int TABLE_EVENT_STEP = 4;
    public static final int TABLE_PERSON = 5;
    public static final int TABLE_SITE = 6;
    public static final int TABLE_PRODUCT_DEPOT = 7;
    public static final int TABLE_DEVICE = 8;
    public static final int TABLE_EVENT_TEMPLATE_STEP_QUESTION = 9;

    // METHODS

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getEntityTableId() {
        return entityTableId;
    }

    public void setEntityTableId(int entityTableId) {
        this.entityTableId = entityTableId;
    }

    public long getEntityPkId() {
        return entityPkId;
    }

    public void setEntityPkId(long entityPkId) {
        this.entityPkId = entityPkId;
    }

    public String getEntityPkGuid() {
        return entityPkGuid;
    }

    public void setEntityPkGuid(String entityPkGuid) {
        this.entityPkGuid = entityPkGuid;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Returns this so calls can be chained, as setTypeCode does; the other setters return void.
     */
    public TagProduct setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public String getIdentifierOld() {
        return identifierOld;
    }

    public void setIdentifierOld(String identifierOld) {
        this.identifierOld = identifierOld;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public TagProduct setTypeCode(String tagTypeCode) {
        this.typeCode = tagTypeCode;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getInternalSync() {
        return internalSync;
    }

    public void setInternalSync(int internalSync) {
        this.internalSync = internalSync;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getActiveInd() {
        return activeInd;
    }

    public void setActiveInd(String activeInd) {
        this.activeInd = activeInd;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    /**
     * Copies each of the thirteen persisted fields, guid included, so the Recommission carries the
     * same key value as this tag.
     */
    public Recommission buildRecommission() {
        Recommission recommission = new Recommission();
        recommission.setGuid(getGuid());
        recommission.setId(getId());
        recommission.setProductGuid(getProductGuid());
        recommission.setEntityTableId(getEntityTableId());
        recommission.setEntityPkId(getEntityPkId());
        recommission.setEntityPkGuid(getEntityPkGuid());
        recommission.setIdentifier(getIdentifier());
        recommission.setTypeCode(getTypeCode());
        recommission.setStatus(getStatus());
        recommission.setActiveInd(getActiveInd());
        recommission.setInternalSync(getInternalSync());
        recommission.setIdentifierOld(getIdentifierOld());
        recommission.setSerial(getSerial());
        return recommission;
    }

    /**
     * Links the site by both numeric id and guid, gives the record a fresh random guid and
     * internalSync 1, and leaves id at 0 and status and productGuid empty. The site's identifier
     * goes into identifier and newNfcId into identifierOld; a null site throws
     * NullPointerException.
     */
    public static TagProduct createForSite(Site site, String newNfcId, String newNfcTypeCode) {
        TagProduct tagProduct = new TagProduct();
        tagProduct.setActiveInd("Y");
        tagProduct.setEntityTableId(TagProduct.TABLE_SITE);
        tagProduct.setEntityPkId(site.getId());
        tagProduct.setEntityPkGuid(site.getGuid());
        tagProduct.setGuid(UUID.randomUUID().toString());
        tagProduct.setInternalSync(1);

        tagProduct.setIdentifier(site.getIdentifier());
        tagProduct.setIdentifierOld(newNfcId);
        tagProduct.setTypeCode(newNfcTypeCode);

        return tagProduct;
    }

    /**
     * Links the product only through productGuid; entityPkId and entityPkGuid stay 0 and null.
     * identifier takes the product's RFID, identifierOld the new NFC id and serial the product's
     * serial number.
     */
    public static TagProduct createForProduct(Product product, String newNfcId, String newNfcTypeCode) {
        TagProduct tagProduct = new TagProduct();
        tagProduct.setActiveInd("Y");
        tagProduct.setEntityTableId(TagProduct.TABLE_PRODUCT);
        tagProduct.setGuid(UUID.randomUUID().toString());

        tagProduct.setIdentifier(product.getRfid());
        tagProduct.setIdentifierOld(newNfcId);
        tagProduct.setProductGuid(product.getGuid());
        tagProduct.setSerial(product.getSerialNumber());
        tagProduct.setInternalSync(1);

        tagProduct.setTypeCode(newNfcTypeCode);

        return tagProduct;
    }

    /**
     * Overwrites id, guid, entity links, identifier, typeCode and status; productGuid, activeInd,
     * internalSync, identifierOld and serial keep what this instance already held. A null TagGuid
     * gets a new random UUID, so filling twice from the same model yields two different guids.
     */
    public void fillFromTagMobileModelV80(TagMobileModelV80 model) {
        setId(model.TagId);
        setGuid((model.TagGuid == null) ? UUID.randomUUID().toString() : model.TagGuid);
        setEntityTableId(model.EntityTableId);
        setEntityPkId(model.EntityPkId);
        setEntityPkGuid(model.EntityPkGuid);
        setIdentifier(model.Identifier);
        setTypeCode(model.TagTypeCode);
        setStatus(model.Status);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (getClass() != o.getClass()) return false;

        TagProduct that = (TagProduct) o;
        // True only when all thirteen fields match; strings go through ObjUtils.equals and
        // primitive fields through !=.
        return !(
                !ObjUtils.equals(getGuid(), that.getGuid()) ||
                        getId() != that.getId() ||
                        !ObjUtils.equals(getProductGuid(), that.getProductGuid()) ||
                        !ObjUtils.equals(getEntityPkGuid(), that.getEntityPkGuid()) ||
                        getEntityTableId() != that.getEntityTableId() ||
                        getEntityPkId() != that.getEntityPkId() ||
                        !ObjUtils.equals(getIdentifier(), that.getIdentifier()) ||
                        !ObjUtils.equals(getTypeCode(), that.getTypeCode()) ||
                        !ObjUtils.equals(getStatus(), that.getStatus()) ||
                        !ObjUtils.equals(getActiveInd(), that.getActiveInd()) ||
                        getInternalSync() != that.getInternalSync() ||
                        !ObjUtils.equals(getIdentifierOld(), that.getIdentifierOld()) ||
                        !ObjUtils.equals(getSerial(), that.getSerial())
        );
    }

    @Override
    public int hashCode() {
        // Uses guid, id and entityTableId, all of which equals also compares. Example: guid null,
        // id 5, entityTableId 2 gives 0, then 31*0 + (5 ^ 0) = 5, then 31*5 + 2 = 157; the shift
        // folds the upper 32 bits of id into the int.
        int result = getGuid() != null ? getGuid().hashCode() : 0;
        result = 31 * result + (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getEntityTableId();
        return result;
    }
}
