/*
 * Serializable holder for an attached image's stored path, source path and note. buildPendingImage
 * turns it into a new PendingImage record tied to a given entity and company. Only the path and
 * note carry over to that record.
 */
package com.quaranix.activesafety.model.data;

import java.io.Serializable;
import java.util.UUID;

/**
 * Контейнер для прикрепленных к продукту изображений
 **/

public class AttachedImage implements Serializable
{
    private String imagePath;
    private String sourcePath;
    private String imageNote;

    public AttachedImage(String imagePath, String sourcePath, String imageNote)
    {
        this.imagePath = imagePath;
        this.sourcePath = sourcePath;
        this.imageNote = imageNote;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public String getImageNote()
    {
        return imageNote;
    }

    public void setImageNote(String imageNote)
    {
        this.imageNote = imageNote;
    }

    public String getSourcePath()
    {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath)
    {
        this.sourcePath = sourcePath;
    }

    /**
     * Each call draws a fresh random guid, so calling twice for one image creates two distinct
     * records. sourcePath is not copied. deviceData selects internalSync 3 instead of 1,
     * readyToSync starts at 0 and url is set to an empty string.
     */
    public PendingImage buildPendingImage(String entityPkGuid, int entityTable, String companyGuid, boolean deviceData) {
        PendingImage pendingImage = new PendingImage();
        pendingImage.setGuid(UUID.randomUUID().toString());
        pendingImage.setOrigin("local");
        pendingImage.setType("photo");
        pendingImage.setPath(this.getImagePath());
        pendingImage.setUrl("");
        if (deviceData) {
            pendingImage.setInternalSync(3);
        } else {
            pendingImage.setInternalSync(1);
        }
        pendingImage.setCompanyGuid(companyGuid);
        pendingImage.setReadyToSync(0);
        pendingImage.setEntityTableId(entityTable);
        pendingImage.setEntityPkKey(entityPkGuid);
        pendingImage.setNotes(this.getImageNote());
        return pendingImage;
    }
}
