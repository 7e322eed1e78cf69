/*
 * Receives M3RatingBar rating changes; fromUser is true only for taps.
 */
package com.quaranix.activesafety.view.widget.RatingBar;

public interface OnM3RatingBarChangedListener {

    void onRatingChanged(M3RatingBar ratingBar, Integer rating, boolean fromUser);
}
