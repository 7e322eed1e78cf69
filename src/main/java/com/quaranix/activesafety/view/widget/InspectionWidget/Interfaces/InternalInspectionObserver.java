/*
 * Callback interface whose four methods deliver a yes/no Boolean, an all-passed signal, each
 * answered QuestionHolder, and a reset-complete signal.
 */
package com.quaranix.activesafety.view.widget.InspectionWidget.Interfaces;

import com.quaranix.activesafety.view.widget.InspectionWidget.QuestionHolder;

public interface InternalInspectionObserver {
    public void onYesNoQuestionListener(Boolean isYes);
    public void onAllPassedListener();
    public void onQuestionAnswered(QuestionHolder questionHolder);
    public void onResetComplete();
}
