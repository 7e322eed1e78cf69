/*
 * Declares a single name accessor, getName, for implementing models.
 */
package com.quaranix.activesafety.model.meta;

public interface AssignableToProduct {
    String getName();
}
