/*
 * DBFlow model for the Artifact table, where each row links a stored file to a row of another
 * table through an entity table code plus a guid or numeric key. The constructor fills two lookup
 * maps on every instance. getStoredFilePrefix and getFileSuffix read those maps to build the parts
 * of the stored file's name. Only fields annotated with @Column are persisted through
 * Artifact_Table. The file bytes and both maps are held on the instance only and are never written
 * to the table.
 */
package com.quaranix.activesafety.model.data;

import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.annotation.Unique;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.HashMap;

@Table(database = DbMetaData.class, name = "Artifact")
public class Artifact extends BaseModel {
    /**
     * Codes stored in entityTableId. getStoredFilePrefix maps them to file-name prefixes, but
     * TABLE_ISSUE_RESOLUTION (19) gets no prefix entry in the constructor, so its lookup returns
     * null.
     */
    public static final int TABLE_PRODUCT_MODEL = 1;
    public static final int TABLE_PRODUCT = 2;
    public static final int TABLE_EVENT_RECORD = 3;
    public static final int TABLE_EVENT_STEP = 4;
    public static final int TABLE_PERSON = 5;
    public static final int TABLE_SITE = 6;
    public static final int TABLE_PRODUCT_DEPOT = 7;
    public static final int TABLE_DEVICE = 8;
    public static final int TABLE_EVENT_TEMPLATE_STEP_QUESTION = 9;
    public static final int TABLE_ISSUE_RESOLUTION = 19;

    /**
     * Codes stored in artifactTypeId, which getFileSuffix turns into extensions when fileExtension
     * is null. No code 5 is defined, so a type id of 5 yields an empty suffix.
     */
    public static final int TYPE_JPG = 1;
    public static final int TYPE_PDF = 2;
    public static final int TYPE_DOCX = 3;
    public static final int TYPE_XLSX = 4;
    public static final int TYPE_GIF = 6;
    public static final int TYPE_PNG = 7;
    public static final int TYPE_BMP = 8;
    public static final int TYPE_DOC = 9;
    public static final int TYPE_XLS = 10;
    public static final int TYPE_TXT = 11;
    public static final int TYPE_CSV = 12;

    public static final String FILE_LINK_EXTENSION = "/content/";

    /**
     * Each instance builds its own copies in the constructor, including instances DBFlow creates
     * through Artifact_Table.newInstance when loading rows.
     */
    private HashMap<Integer, String> extensions_map = new HashMap<Integer, String>();
    private HashMap<Integer, String> prefix_map = new HashMap<Integer, String>();

    /**
     * Only the lookup maps are filled here; every column field keeps its Java default until
     * setters or loadFromCursor assign it.
     */
    public Artifact() {
        prefix_map.put(TABLE_DEVICE, "device_");
        prefix_map.put(TABLE_EVENT_RECORD, "event_record_");
        prefix_map.put(TABLE_EVENT_STEP, "event_step_");
        prefix_map.put(TABLE_PERSON, "person_");
        prefix_map.put(TABLE_PRODUCT, "product_");
        // Depot rows use the prefix constant that Depot itself defines, so both classes share one
        // value.
        prefix_map.put(TABLE_PRODUCT_DEPOT, Depot.FILE_PREFIX);
        prefix_map.put(TABLE_PRODUCT_MODEL, "product_model_");
        prefix_map.put(TABLE_SITE, "site_");
        prefix_map.put(TABLE_EVENT_TEMPLATE_STEP_QUESTION, "EventTemplateStep_");

        extensions_map.put(TYPE_BMP, ".bmp");
        extensions_map.put(TYPE_CSV, ".csv");
        extensions_map.put(TYPE_DOC, ".doc");
        extensions_map.put(TYPE_DOCX, ".docx");
        extensions_map.put(TYPE_GIF, ".gif");
        extensions_map.put(TYPE_JPG, ".jpg");
        extensions_map.put(TYPE_PDF, ".pdf");
        extensions_map.put(TYPE_PNG, ".png");
        extensions_map.put(TYPE_TXT, ".txt");
        extensions_map.put(TYPE_XLS, ".xls");
        extensions_map.put(TYPE_XLSX, ".xlsx");
    }

    /**
     * guid is the only key Artifact_Table uses for exists, update and delete. Because insert
     * conflicts REPLACE, saving a second Artifact with the same guid overwrites the first row.
     */
    @PrimaryKey(autoincrement = false)
    @Column
    @Unique
    private String guid;

    @Column
    private String companyGuid;

    @Column
    private int entityTableId;

    @Column
    private String entityPkGuid;

    @Column
    private long entityPkId;

    @Column
    private String notes;

    @Column
    private long artifactTypeId;

    private Byte[] file_content;

    @Column
    private String fileName;

    @Column
    private String fileExtension;

    @Column
    private String status;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setCompanyGuid(String companyGuid) {
        this.companyGuid = companyGuid;
    }

    public String getCompanyGuid() {
        return companyGuid;
    }

    public int getEntityTableId() {
        return entityTableId;
    }

    public void setEntityTableId(int entityTableId) {
        this.entityTableId = entityTableId;
    }

    public String getEntityPkGuid() {
        return entityPkGuid;
    }

    public void setEntityPkGuid(String entityPkGuid) {
        this.entityPkGuid = entityPkGuid;
    }

    public long getEntityPkId() {
        return entityPkId;
    }

    public void setEntityPkId(long entityPkId) {
        this.entityPkId = entityPkId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public long getArtifactTypeId() {
        return artifactTypeId;
    }

    public void setArtifactTypeId(long artifactTypeId) {
        this.artifactTypeId = artifactTypeId;
    }

    public Byte[] getFile_content() {
        return file_content;
    }

    public void setFile_content(Byte[] file_content) {
        this.file_content = file_content;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null for any entityTableId not put in the constructor, for example 19, or 0 on a
     * fresh instance.
     */
    public String getStoredFilePrefix() {
        return prefix_map.get(getEntityTableId());
    }

    /**
     * A non-null fileExtension always wins, even an empty one. Otherwise the type id is narrowed
     * to int and looked up: with a null extension, artifactTypeId 7 gives ".png" and 5 gives "". A
     * long outside int range wraps before the lookup.
     */
    public String getFileSuffix() {
        String out = "";

        if (getFileExtension() != null) {
            out += getFileExtension();
        } else if (extensions_map.containsKey((int) getArtifactTypeId())) {
            out += extensions_map.get((int) getArtifactTypeId());
        }
        return out;
    }

    /**
     * Compares all ten persisted columns, using ObjUtils.equals for the reference-typed ones, so
     * two instances differing only in file_content are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // getClass instead of instanceof, so an instance of a subclass never equals a plain
        // Artifact.
        if (getClass() != o.getClass()) {
            return false;
        }
        Artifact other = (Artifact) o;
        return ObjUtils.equals(getGuid(), other.getGuid()) &&
                ObjUtils.equals(getCompanyGuid(), other.getCompanyGuid()) &&
                getEntityTableId() == other.getEntityTableId() &&
                ObjUtils.equals(getEntityPkGuid(), other.getEntityPkGuid()) &&
                getEntityPkId() == other.getEntityPkId() &&
                ObjUtils.equals(getNotes(), other.getNotes()) &&
                getArtifactTypeId() == other.getArtifactTypeId() &&
                ObjUtils.equals(getFileName(), other.getFileName()) &&
                ObjUtils.equals(getFileExtension(), other.getFileExtension()) &&
                ObjUtils.equals(getStatus(), other.getStatus());
    }
}
