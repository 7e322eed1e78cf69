/*
 * Immutable pairing of an NFC tag with an untyped payload, handed back unchanged by the getters;
 * neither constructor argument is checked for null.
 */
package com.quaranix.activesafety.mirevex;

import com.quaranix.activesafety.mirevex.delegate.IIDBNotification;
import com.quaranix.activesafety.model.data.TagNfc;

public class IDBNotification implements IIDBNotification {

    private final TagNfc tag;
    /**
     * Typed as Object, so readers must cast it themselves.
     */
    private final Object object;

    public IDBNotification(TagNfc tag, Object object) {

        this.tag = tag;
        this.object = object;
    }

    @Override
    public TagNfc getTagNfc() {
        return this.tag;
    }

    @Override
    public Object getObject() {

        return this.object;
    }

}
