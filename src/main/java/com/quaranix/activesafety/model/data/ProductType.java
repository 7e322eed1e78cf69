package com.quaranix.activesafety.model.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A type of equipment. Types form a hierarchy through parentId; hierarchyPosition orders a type
 * among all types and hierarchyLevel is its depth. Stored by ProductType_Table, keyed by id.
 */
public class ProductType extends BaseModel implements Serializable {

    /**
     * Orders types by name, ignoring case; types without a name come last.
     */
    public static final Comparator<ProductType> nameComparator = (first, second) -> {
        if (first.getName() == null) {
            return second.getName() == null ? 0 : 1;
        }
        if (second.getName() == null) {
            return -1;
        }
        return first.getName().compareToIgnoreCase(second.getName());
    };

    private long id;

    private String name;

    private int hierarchyPosition;

    private int hierarchyLevel;

    private long parentId;

    /**
     * The sync status of a downloaded type ("D" deleted, "U" updated, else new); not stored.
     */
    private String status;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getHierarchyPosition() {
        return hierarchyPosition;
    }

    public void setHierarchyPosition(int hierarchyPosition) {
        this.hierarchyPosition = hierarchyPosition;
    }

    public Integer getHierarchyLevel() {
        return hierarchyLevel;
    }

    public void setHierarchyLevel(int hierarchyLevel) {
        this.hierarchyLevel = hierarchyLevel;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
