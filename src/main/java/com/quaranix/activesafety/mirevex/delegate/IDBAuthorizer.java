/*
 * Declares one parameterless method whose boolean result gives an implementer's yes-or-no answer.
 */
package com.quaranix.activesafety.mirevex.delegate;

public interface IDBAuthorizer {
    boolean authorizeIDB();
}
