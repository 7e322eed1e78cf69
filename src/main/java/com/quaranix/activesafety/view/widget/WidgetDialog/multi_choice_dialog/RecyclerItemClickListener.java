package com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the items of a RecyclerView, with the item's adapter position.
 * The touches still reach the items, as the listener never intercepts them.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private static final String TAG = RecyclerItemClickListener.class.getCanonicalName();

    /**
     * Receives the tapped or long-pressed item view and its adapter position (NO_POSITION, -1,
     * while the adapter is being updated).
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    /** The last event read, by its down time, time and action. */
    private long lastDownTime = -1;
    private long lastEventTime = -1;
    private int lastAction = -1;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        // When no item view holds the gesture (for example once a tap has closed the dialog), the
        // RecyclerView hands the same event here again through its own onTouchEvent: each event
        // is read once, so a tap is reported once.
        if (e.getDownTime() == lastDownTime && e.getEventTime() == lastEventTime && e.getActionMasked() == lastAction) {
            return false;
        }
        lastDownTime = e.getDownTime();
        lastEventTime = e.getEventTime();
        lastAction = e.getActionMasked();

        // The detector sees every event so it can tell a tap from a long press or a scroll; a
        // completed tap over an item is reported here.
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (gestureDetector.onTouchEvent(e) && child != null && listener != null) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
