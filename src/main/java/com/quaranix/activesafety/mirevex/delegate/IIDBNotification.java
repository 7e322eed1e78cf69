/*
 * Subtype of INfcNotification that redeclares its tag and Object accessors unchanged and adds no
 * members, so any implementation serves both interfaces.
 */
package com.quaranix.activesafety.mirevex.delegate;

import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.nfc.delegate.INfcNotification;

public interface IIDBNotification extends INfcNotification {

    @Override
    public TagNfc getTagNfc();

    @Override
    public Object getObject();
}
