/*
 * ArrayList of strings whose contains test ignores letter case; other lookups such as indexOf keep
 * ArrayList's case-sensitive equals.
 */
package com.quaranix.activesafety.base;

import java.util.ArrayList;
import java.util.Collection;

public class StringListIgnoreCase extends ArrayList<String> {

    public StringListIgnoreCase(Collection<? extends String> collection) {
        super(collection);
    }

    @Override
    public boolean contains(final Object object) {
        String item = (String) object;
        for (String st : this) {
            if (item.equalsIgnoreCase(st))
                return true;
        }

        return false;
    }
}
