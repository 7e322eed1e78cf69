/*
 * Holds a guid together with its list of AttachedImage objects, compared by value over both
 * fields.
 */
package com.quaranix.activesafety.database;

import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.util.ObjUtils;

import java.util.List;

public class StepIssueImages {
    public String guid;
    public List<AttachedImage> images;

    public StepIssueImages(String guid, List<AttachedImage> images) {
        this.guid = guid;
        this.images = images;
    }

    /**
     * Leaves both fields null.
     */
    public StepIssueImages() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requiring an exact class match means an instance of a subclass never equals one of this
        // class. The field comparison is delegated to ObjUtils.equals.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        StepIssueImages other = (StepIssueImages) obj;

        return ObjUtils.equals(guid, other.guid)
                && ObjUtils.equals(images, other.images);
    }

    /**
     * Uses 0 for a null field and combines the two hashes with the factor 31, so objects with
     * equal guids and lists hash alike.
     */
    @Override
    public int hashCode() {
        int result = guid != null ? guid.hashCode() : 0;
        result = 31 * result + (images != null ? images.hashCode() : 0);
        return result;
    }
}
