/*
 * Declares one method for handing an IIDBNotification on to an implementer's observers.
 */
package com.quaranix.activesafety.mirevex.delegate;

public interface IIDBObservable {

    public void notifyObservers(IIDBNotification mireVexNotification);
}
