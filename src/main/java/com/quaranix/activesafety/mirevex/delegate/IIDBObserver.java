/*
 * Callback contract in which two handlers return a Boolean and Product pair and the third returns
 * nothing.
 */
package com.quaranix.activesafety.mirevex.delegate;

import android.util.Pair;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.nfc.delegate.INfcNotification;

public interface IIDBObserver {

    /**
     * Unlike the other two methods, this one accepts the broader INfcNotification rather than
     * IIDBNotification.
     */
    public Pair<Boolean, Product> onReadNewIDB(INfcNotification nfcNotification);

    public Pair<Boolean, Product> onReadIDB(IIDBNotification mireVexNotification);

    public void updateIDB(IIDBNotification mireVexNotification);
}
