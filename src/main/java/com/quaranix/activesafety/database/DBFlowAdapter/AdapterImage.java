/*
 * Wraps PendingImageDAO for callers: one method turns each stored image of an event record into an
 * AttachedImage using the given Context, and the other reports whether images await creation or
 * update.
 */
package com.quaranix.activesafety.database.DBFlowAdapter;

import android.content.Context;

import com.quaranix.activesafety.database.DAO.PendingImageDAO;
import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.model.data.PendingImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterImage {

    public ArrayList<AttachedImage> getEventImages(Context context, String eventRecordGuid) {
        PendingImageDAO dao = new PendingImageDAO();
        List<PendingImage> listOfPendingImages = dao.getAllEventRecordImages(eventRecordGuid);
        ArrayList<AttachedImage> imageList = new ArrayList<AttachedImage>();

        for (PendingImage image : listOfPendingImages) {
            // The list keeps the DAO's order; an empty query result gives an empty list, not null.
            imageList.add(image.buildAttachedImage(context));
        }

        return imageList;
    }

    public boolean hasPendingImages(){
        return new PendingImageDAO().countPendingCreateUpdate() > 0;
    }
}
