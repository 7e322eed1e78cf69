/*
 * Holds two values as an immutable, serializable pair whose equals and hashCode depend on both
 * elements, with null allowed in either slot.
 */
package com.quaranix.activesafety.service.sync_tasks;

import java.io.Serializable;

public final class PairSerializable<A, B> implements Serializable {

    private final static long serialVersionUID = 1L;

    public final A first;
    public final B second;

    public PairSerializable(A a, B b) {
        this.first = a;
        this.second = b;
    }

    public static <A, B> PairSerializable<A, B> of(A a, B b) {
        return new PairSerializable<A, B>(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        final PairSerializable other = (PairSerializable) obj;
        // A slot matches when both references are the same object or both null, or when this side
        // is non-null and equals the other; a null here against a non-null there fails.
        if (this.first != other.first && (this.first == null || !this.first.equals(other.first))) {
            return false;
        }

        if (this.second != other.second && (this.second == null || !this.second.equals(other.second))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 7 and folds in each element with factor 37, null counting as 0; with both
        // slots null the result is 37*(37*7)=9583.
        int hash = 7;

        hash = 37 * hash + (this.first != null ? this.first.hashCode() : 0);
        hash = 37 * hash + (this.second != null ? this.second.hashCode() : 0);

        return hash;
    }

    @Override
    public String toString() {
        return String.format("Pair[%s,%s]", first, second);
    }
}
