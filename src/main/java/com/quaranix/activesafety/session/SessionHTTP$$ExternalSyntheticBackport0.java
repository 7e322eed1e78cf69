/*
 * Declares an empty public final class with no fields or methods, holding no state.
 */
package com.quaranix.activesafety.session;

public final class SessionHTTP$$ExternalSyntheticBackport0 {
}
