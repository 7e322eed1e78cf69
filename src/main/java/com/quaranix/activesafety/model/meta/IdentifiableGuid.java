/*
 * Contract for models whose string guid can be read and replaced.
 */
package com.quaranix.activesafety.model.meta;

public interface IdentifiableGuid {
    String getGuid();
    void setGuid(String guid);
}
