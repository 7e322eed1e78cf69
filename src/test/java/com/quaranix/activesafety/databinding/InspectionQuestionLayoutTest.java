package com.quaranix.activesafety.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.RatingBar.M3RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The inspection's star question: its row's rating bar takes the answer a tapped star gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InspectionQuestionLayoutTest {

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // An AppCompat activity, like the screens these layouts belong to.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        inflater = controller.setup().get().getLayoutInflater();
    }

    /** A star question (QuestionHolder, SCALE3) draws its stars with the icons the layout gives. */
    @Test
    public void starQuestionDrawsItsStars() {
        M3RatingBar stars = ListItemInspectionStageQuestionBinding.inflate(inflater).rbStarsAnswer;
        stars.setNumStars(3);
        stars.setMax(3);
        assertEquals(3, stars.getChildCount());

        stars.getChildAt(1).performClick();
        assertEquals(2, stars.getRating());
    }
}
