/*
 * Callback for scale events, given a nullable Boolean flag, and for change events.
 */
package com.quaranix.activesafety.view.widget.CanvasView.delegate;

public interface OnCanvasScaleObserver {
    void notifyScale(Boolean isZoomOut);
    void notifyChanged();
}
