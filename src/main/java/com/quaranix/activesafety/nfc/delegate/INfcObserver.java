package com.quaranix.activesafety.nfc.delegate;

import android.util.Pair;

import com.quaranix.activesafety.model.data.Product;

/**
 * Receives the results of NFC tag operations. The two onRead callbacks are asked while the tag
 * is still connected: returning true with a product has it written to the same tag.
 */
public interface INfcObserver {

    /**
     * A read for a later write: the product returned is the one to write.
     */
    public Pair<Boolean, Product> onReadNfc(INfcNotification nfcNotification);

    /**
     * A plain read: returning true writes the product only if it allows commission on an empty
     * tag or writing all blocks.
     */
    public Pair<Boolean, Product> onReadForRead(INfcNotification nfcNotification);

    /**
     * The final result of the operation, on the main thread.
     */
    public void updateNfc(INfcNotification nfcNotification);
}
