/*
 * Callbacks used by ContentLoader: background loading, then a main-thread completion notification.
 */
package com.quaranix.activesafety.util.content_loader;

public interface ContentLoaderDelegate {
    void loadContent();

    void onContentLoaded();
}
