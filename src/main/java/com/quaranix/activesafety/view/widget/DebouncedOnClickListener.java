package com.quaranix.activesafety.view.widget;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Debounces per view. One instance attached to several views keeps a separate last-click time for
 * each.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long minimumInterval;
    /**
     * Weak keys keep discarded views from being held in memory by the map.
     */
    private Map<View, Long> lastClickMap;

    /**
     * Implements {@link View.OnClickListener} that rejects any click
     * sooner than 1000 milliseconds after a previous click.
     */
    public DebouncedOnClickListener() {
        this.minimumInterval = 1000;
        lastClickMap = new WeakHashMap<>();
    }

    /**
     * Implements {@link View.OnClickListener} that only calls the
     * listener every minimumIntervalMillis milliseconds.
     *
     * @param minimumIntervalMillis The minimum allowed time between
     *                              clicks - any click sooner than this after a previous click will
     *                              be rejected.
     */
    public DebouncedOnClickListener(long minimumIntervalMillis) {
        this.minimumInterval = minimumIntervalMillis;
        lastClickMap = new WeakHashMap<>();
    }

    @Override
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        // Uptime is not affected by wall-clock changes.
        long currentTimestamp = SystemClock.uptimeMillis();
        // The time is stored even for rejected clicks, so steady tapping stays rejected. With 1000
        // ms, taps at 0, 600 and 1200 fire only once, because 1200 - 600 = 600. The gap must be
        // strictly greater than the interval.
        lastClickMap.put(clickedView, currentTimestamp);
        if (previousClickTimestamp == null || (currentTimestamp - previousClickTimestamp) > minimumInterval) {
            onDebouncedClick(clickedView);
        }
    }

    /**
     * @param v The view that was clicked
     */
    public abstract void onDebouncedClick(View v);
}
