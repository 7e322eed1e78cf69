package com.quaranix.activesafety.model.meta;

/**
 * It represents a class that has a name
 */
public interface Nameable {
    String getName();
    void setName(String name);
}
