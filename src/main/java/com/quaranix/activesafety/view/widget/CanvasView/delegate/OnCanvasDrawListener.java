/*
 * Callback interface with one no-argument method for draw notifications.
 */
package com.quaranix.activesafety.view.widget.CanvasView.delegate;

public interface OnCanvasDrawListener {
    void onDraw();
}
