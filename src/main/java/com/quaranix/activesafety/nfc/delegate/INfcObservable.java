package com.quaranix.activesafety.nfc.delegate;

/**
 * A tag operation that reports its result to an INfcObserver.
 */
public interface INfcObservable {

    public void notifyObservers(INfcNotification notification);
}
