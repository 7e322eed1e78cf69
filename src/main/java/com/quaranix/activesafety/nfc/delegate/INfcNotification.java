package com.quaranix.activesafety.nfc.delegate;

import com.quaranix.activesafety.model.data.TagNfc;

/**
 * The result of one tag operation: the tag as read (UID, type, version, error code) and its
 * payload, usually the Product read or written.
 */
public interface INfcNotification {

    public TagNfc getTagNfc();

    public Object getObject();
}
