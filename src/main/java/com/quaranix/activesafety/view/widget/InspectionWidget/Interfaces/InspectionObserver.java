/*
 * Callback interface whose four methods give a listener an auto-fail flag, an all-passed signal,
 * each answered EventTemplateStepQuestion, and an expand request.
 */
package com.quaranix.activesafety.view.widget.InspectionWidget.Interfaces;

import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;

public interface InspectionObserver {
    public void onAutoFailListener(Boolean isAutoFail);
    public void onAllPassedListener();
    public void onQuestionAnswered(EventTemplateStepQuestion questionHolder);
    public void onExpandRequired();
}
