/*
 * Represents an image file queued for upload, stored as a DBFlow model. createPendingImage builds
 * a new local entry with a random guid, the current session's company guid, an empty url and
 * entity key, entity table 3, internalSync READY and readyToSync NOT_READY; createSignature and
 * createPhoto only fix its type. buildAttachedImage copies the stored file through ImageUtils into
 * an AttachedImage. deleteDBData removes each entry through PendingImageDAO and then deletes its
 * file on disk. equals compares every field except fileContentType, origin and firstTimeFailed.
 */
package com.quaranix.activesafety.model.data;

import android.content.Context;
import android.net.Uri;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.service.ServiceLog;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.ObjUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class PendingImage extends BaseModel {

    private String guid;
    private String url;
    private String path;
    private String notes;
    private String companyGuid;
    private int entityTableId;
    private String entityPkKey;
    /**
     * An instance made with the no-argument constructor starts as a photo with internalSync READY,
     * while readyToSync stays null until it is set.
     */
    private String type = TYPE_PHOTO;
    private Integer internalSync = READY;
    private Integer readyToSync;
    @Deprecated
    private String fileContentType;
    @Deprecated
    private String origin = ORIGEN_LOCAL;
    private long firstTimeFailed;
    public static final String ORIGEN_REMOTE = "remote";
    public static final String ORIGEN_LOCAL = "local";
    private static final String TAG = "PendingImage";
    public static final String TYPE_SIGNATURE = "signature";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_SIGNATURE_PHOTO = "signature_photo";
    /**
     * createPendingImage writes these values as the literals 1 and 0.
     */
    public static final int READY = 1;
    public static final int NOT_READY = 0;

    public PendingImage() {
    }

    public static PendingImage createPendingImage(String path, String type) {
        // Read at call time, so the company guid comes from whichever session is current when the
        // image is created.
        Session session = SessionPipe.getComunicadorSession(MainApp.getAppContext()).getSession();
        PendingImage pendingImage = new PendingImage();
        // A random UUID gives each new entry its own key, so two calls with the same path still
        // produce two separate entries.
        pendingImage.setGuid(UUID.randomUUID().toString());
        pendingImage.setOrigin(ORIGEN_LOCAL);
        pendingImage.setPath(path);
        pendingImage.setUrl("");
        pendingImage.setInternalSync(1);
        pendingImage.setCompanyGuid(session.getCompanyGuid());
        pendingImage.setReadyToSync(0);
        // Entity fields start as table 3 with an empty key; setEntityPkKey can replace the key
        // later.
        pendingImage.setEntityTableId(3);
        pendingImage.setEntityPkKey("");
        pendingImage.setType(type);
        pendingImage.setNotes(null);
        return pendingImage;
    }

    public static PendingImage createSignature(String path) {
        return PendingImage.createPendingImage(path, TYPE_SIGNATURE);
    }

    public static PendingImage createPhoto(String path) {
        return PendingImage.createPendingImage(path, TYPE_PHOTO);
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCompanyGuid() {
        return companyGuid;
    }

    public void setCompanyGuid(String companyGuid) {
        this.companyGuid = companyGuid;
    }

    public int getEntityTableId() {
        return entityTableId;
    }

    public void setEntityTableId(int entityTableId) {
        this.entityTableId = entityTableId;
    }

    public String getEntityPkKey() {
        return entityPkKey;
    }

    /**
     * Stores the decimal form, so 42L becomes "42"; a null Long throws NullPointerException.
     */
    public void setEntityPkKey(Long entityPkKey) {
        this.entityPkKey = entityPkKey.toString();
    }

    /**
     * Calling toString on a String returns that same string, so the only effect is that a null
     * argument throws NullPointerException.
     */
    public void setEntityPkKey(String entityPkKey) {
        this.entityPkKey = entityPkKey.toString();
    }

    @Deprecated
    public String getFileContentType() {
        return fileContentType;
    }

    @Deprecated
    public void setFileContentType(String fileContentType) {
        this.fileContentType = fileContentType;
    }

    @Deprecated
    public String getOrigin() {
        return origin;
    }

    @Deprecated
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Integer getInternalSync() {
        return internalSync;
    }

    public void setInternalSync(Integer internalSync) {
        this.internalSync = internalSync;
    }

    public Integer getReadyToSync() {
        return readyToSync;
    }

    public void setReadyToSync(Integer readyToSync) {
        this.readyToSync = readyToSync;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getFirstTimeFailed() {
        return firstTimeFailed;
    }

    public void setFirstTimeFailed(long firstTimeFailed) {
        this.firstTimeFailed = firstTimeFailed;
    }

    public AttachedImage buildAttachedImage(Context context) {
        // The copy's path and the original path are both handed to AttachedImage together with the
        // notes.
        String imagePath = ImageUtils.copyStoredImage(context, this.getPath());
        return new AttachedImage(imagePath, this.getPath(), this.getNotes());
    }

    public static void deleteDBData(Context context, List<PendingImage> list) {
        for (PendingImage image : list) {
            // The database row is deleted before the file, so the entry is removed even if
            // resolving or deleting the file then fails.
            new PendingImageDAO().delete(image);
            // path is treated as a URI and resolved to a filesystem path by ImageUtils before a
            // File is built from it.
            Uri imageUri = Uri.parse(image.getPath());
            File imageFile = new File(ImageUtils.getRealPathFromURI(context, imageUri));
            try {
                // File.delete returns false rather than throwing when the file cannot be removed,
                // and that result is not checked, so the loop moves on to the next image.
                imageFile.delete();
            } catch (NullPointerException e) {
                // Only an exception that carries a message is logged; one with a null message is
                // dropped silently.
                if (e.getMessage() != null){
                    ServiceLog.writeLog(TAG, "Unexpected error ", e);
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PendingImage other = (PendingImage) obj;
        if (!ObjUtils.equals(getGuid(), other.getGuid()))
            return false;
        if (!ObjUtils.equals(getUrl(), other.getUrl()))
            return false;
        if (!ObjUtils.equals(getPath(), other.getPath()))
            return false;
        if (!ObjUtils.equals(getNotes(), other.getNotes()))
            return false;
        if (!ObjUtils.equals(getCompanyGuid(), other.getCompanyGuid()))
            return false;
        // entityTableId is a primitive int, so it is compared with != rather than through
        // ObjUtils.
        if (getEntityTableId() != other.getEntityTableId())
            return false;
        if (!ObjUtils.equals(getEntityPkKey(), other.getEntityPkKey()))
            return false;
        if (!ObjUtils.equals(getType(), other.getType()))
            return false;
        if (!ObjUtils.equals(getInternalSync(), other.getInternalSync()))
            return false;
        if (!ObjUtils.equals(getReadyToSync(), other.getReadyToSync()))
            return false;
        return true;
    }
}
