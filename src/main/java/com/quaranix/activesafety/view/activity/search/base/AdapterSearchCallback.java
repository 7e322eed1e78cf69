/*
 * Receives the item a user tapped in an AdapterSearchBase list.
 */
package com.quaranix.activesafety.view.activity.search.base;

public interface AdapterSearchCallback<T> {
    void onItemClick(T item);
}
