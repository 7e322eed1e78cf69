/*
 * Builds and tracks an inspection form as a tree. getView creates one expanded node per stage, a
 * node per question and, under each question, sub-question nodes that stay hidden unless the
 * parent's stored response matches their display condition. QuestionHolders report answers and
 * fail results back through InternalInspectionObserver. The class keeps the invalid-question list
 * and the failed count, toggles the activity's not-valid and auto-fail views, and forwards events
 * to the InspectionObserver. getView must run before the other methods, since they read the root,
 * inspection, activity and observer it sets.
 */
package com.quaranix.activesafety.view.widget.InspectionWidget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.EventTemplateStepGroup;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.view.widget.InspectionWidget.Interfaces.InspectionObserver;
import com.quaranix.activesafety.view.widget.InspectionWidget.Interfaces.InternalInspectionObserver;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

public class InspectionView implements InternalInspectionObserver {

    private static final String ANSWER_NO = "No";
    private static final String ANSWER_YES = "Yes";
    private EventTemplate inspection;
    private TreeNode root;
    /**
     * Net count of fail results reported through onYesNoQuestionListener, never below zero; reset
     * by getView.
     */
    private int failedQuestions = 0;
    private boolean isAnswered = false;
    private Activity activity;
    /**
     * Questions lacking a valid answer; rebuilt by validateAnswers and updated one question at a
     * time by onQuestionAnswered.
     */
    private List<EventTemplateStepQuestion> invalidQuestions = new ArrayList<>();
    private InspectionObserver inspectionObserver;

    public View getView(EventTemplate inspection, Activity activity, final InspectionObserver inspectionObserver) {
        this.inspection = inspection;
        root = TreeNode.root();
        this.activity = activity;
        this.inspectionObserver = inspectionObserver;
        // Reset on each build so a previous inspection's failures and invalid questions do not
        // carry over.
        failedQuestions = 0;
        invalidQuestions.clear();

        activity.findViewById(R.id.ll_not_valid).setVisibility(View.GONE);
        activity.findViewById(R.id.tv_auto_fail).setVisibility(View.INVISIBLE);

        List<EventTemplateStepGroup> stages = inspection.getStages();
        for (EventTemplateStepGroup stage: stages) {
            TreeNode firstParent = new TreeNode(stage)
                    .setViewHolder(new GroupHolder(activity));
            firstParent.setExpanded(true);
            root.addChild(firstParent);

            List<EventTemplateStepQuestion> stageQuestions = stage.getQuestions();

            for (EventTemplateStepQuestion stageQuestion: stageQuestions) {

                QuestionHolder questionHolder = new QuestionHolder(activity);
                questionHolder.setContainerStyle(R.style.TreeNodeStyleCustom);

                questionHolder.setInternalInspectionObserver(this);
                // Inspections of event type "WORKINS" hide the issue flag on every question and
                // sub-question.
                if (inspection.getEventTypeCode().equals("WORKINS")) {
                questionHolder.hideIssueFlag();
            }

                TreeNode secondParent = new TreeNode(stageQuestion)
                        .setViewHolder(questionHolder);
                secondParent.setExpanded(true);
                firstParent.addChild(secondParent);

                List<EventTemplateStepQuestion> subStagesQuestions = stageQuestion.getChilds();

            for (EventTemplateStepQuestion subStagesQuestion: subStagesQuestions) {

                    QuestionHolder subQuestionHolder = new QuestionHolder(activity);
                    subQuestionHolder.setInternalInspectionObserver(this);
                    if (inspection.getEventTypeCode().equals("WORKINS")) {
                        subQuestionHolder.hideIssueFlag();
                    }

                    TreeNode subStageQuestionNode = new TreeNode(subStagesQuestion)
                    .setViewHolder(subQuestionHolder);
                    secondParent.addChild(subStageQuestionNode);
                    // Sub-question views start hidden and become visible only when the parent's
                    // current response matches a display condition below.
                    subStageQuestionNode.getViewHolder().getView().setVisibility(View.GONE);

                // Example: the parent's true value is "Yes", its response is "Yes" and the child
                // is display-on-positive, so the child is shown.
                if (subStagesQuestion.isDisplayOnPositive() && stageQuestion.getTrueFalseValues().first.equals(stageQuestion.getResponse())) {
                    subStageQuestionNode.getViewHolder().getView().setVisibility(View.VISIBLE);
                }

                if (subStagesQuestion.isDisplayOnNegative() && stageQuestion.getTrueFalseValues().second.equals(stageQuestion.getResponse())) {
                    subStageQuestionNode.getViewHolder().getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        AndroidTreeView tView = new AndroidTreeView(activity, root);
        tView.setDefaultAnimation(true);
        // Auto toggle is off, so clicking a node does not collapse or expand it.
        tView.setUseAutoToggle(false);
        tView.setSelectionModeEnabled(false);

        return tView.getView();
    }

    /**
     * Marks top-level questions without a valid answer. For answered PASSFAIL or YESNO questions,
     * it also checks required sub-questions whose display condition matches the answer. Returns
     * true when nothing is invalid.
     */
    public boolean validateAnswers() {

        invalidQuestions.clear();

        List<TreeNode> stageNodes = root.getChildren();

        for (TreeNode stage: stageNodes) {
            List<TreeNode> stageQuestionNodes = stage.getChildren();

        for (TreeNode stageQuestionNode: stageQuestionNodes) {

                EventTemplateStepQuestion stageQuestion = (EventTemplateStepQuestion) stageQuestionNode.getValue();
                QuestionHolder questionHolder = (QuestionHolder) stageQuestionNode.getViewHolder();

                if (!stageQuestion.hasValidAnswer()) {
                    invalidQuestions.add(questionHolder.getStepQuestion());
                    // While the inspection has no response, invalid questions are only listed, not
                    // highlighted.
                    if (!TextUtils.isEmpty(inspection.getResponse())) {
                        questionHolder.setError(true);
                    }
                }
                else {
                    questionHolder.setError(false);
                }

            if ((stageQuestion.getQuestionType().equals("PASSFAIL") || stageQuestion.getQuestionType().equals("YESNO"))
                    && !TextUtils.isEmpty(stageQuestion.getResponse())) {

                boolean isPositive = false;

                // Only "Yes" or "1" count as positive; any other response, such as "No" or "0", is
                // treated as negative.
                if (stageQuestion.getResponse().equals(ANSWER_YES)
                        || stageQuestion.getResponse().equals("1")) {
                    isPositive = true;
                }

                List<TreeNode> subStageQuestionNodes = stageQuestionNode.getChildren();

                for (TreeNode subStageQuestionNode: subStageQuestionNodes) {
                    EventTemplateStepQuestion subStageQuestion = (EventTemplateStepQuestion) subStageQuestionNode.getValue();
                    QuestionHolder subStageQuestionHolder = (QuestionHolder) subStageQuestionNode.getViewHolder();

                    if (subStageQuestion.isRequired()) {

                        // Example: with response "No", a display-on-negative child is validated,
                        // while a display-on-positive-only child is skipped and its error state is
                        // left as it was.
                        if ((isPositive && subStageQuestion.isDisplayOnPositive())
                                || (!isPositive && subStageQuestion.isDisplayOnNegative())
                                ) {

                       if (!subStageQuestion.hasValidAnswer()) {
                                invalidQuestions.add(subStageQuestionHolder.getStepQuestion());
                                if (!TextUtils.isEmpty(inspection.getResponse())) {
                                    subStageQuestionHolder.setError(true);
                                }
                        }
                        else {
                            subStageQuestionHolder.setError(false);
                        }

                    }
                 }
               }
              }
            }
        }

        refreshInvalidText();
        return invalidQuestions.isEmpty();
    }



    /**
     * Applies refreshPassView to every question and sub-question, then notifies the observer once.
     */
    public void refreshPassViews(boolean positive){

        List<TreeNode> stageNodes = root.getChildren();

        for (TreeNode stage : stageNodes) {
            List<TreeNode> stageQuestionNodes = stage.getChildren();

            for (TreeNode stageQuestionNode : stageQuestionNodes) {
                refreshPassView(positive, stageQuestionNode);

                List<TreeNode> subStageQuestionNodes = stageQuestionNode.getChildren();

                for (TreeNode subStageQuestionNode : subStageQuestionNodes) {
                    refreshPassView(positive, subStageQuestionNode);
                }
            }
        }
        inspectionObserver.onAllPassedListener();

    }
    private void refreshPassView(boolean positive, TreeNode stageQuestionNode) {
        EventTemplateStepQuestion stageQuestion = (EventTemplateStepQuestion) stageQuestionNode.getValue();
        QuestionHolder questionHolder = (QuestionHolder) stageQuestionNode.getViewHolder();

        // With positive true, PASSFAIL questions not at the holder's true value are passed. With
        // positive false, those at the true value first lose their issue and are then toggled. The
        // response must be non-null because equals is called on it.
        if (stageQuestion.getQuestionType().equals("PASSFAIL")
                && ((!stageQuestion.getResponse().equals(questionHolder.getValueTrue()) && positive)
                || (!positive && stageQuestion.getResponse().equals(questionHolder.getValueTrue())))) {

            if (!positive) {
                questionHolder.removeIssueForPassFailGroup();
            }
                    questionHolder.onClickPassAll();
                }
            }

    /**
     * Returns false as soon as any PASSFAIL question or sub-question, hidden or not, has a
     * response other than its holder's true value.
     */
    public boolean isAllPassed() {
        List<TreeNode> stageNodes = root.getChildren();

        for (TreeNode stage : stageNodes) {
            List<TreeNode> stageQuestionNodes = stage.getChildren();

            for (TreeNode stageQuestionNode : stageQuestionNodes) {

                if (isPassFailViewPassed(stageQuestionNode)) return false;

                List<TreeNode> subStageQuestionNodes = stageQuestionNode.getChildren();

                for (TreeNode subStageQuestionNode : subStageQuestionNodes) {
                    if (isPassFailViewPassed(subStageQuestionNode)) return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true only for a PASSFAIL question whose response differs from the holder's true
     * value.
     */
    private boolean isPassFailViewPassed(TreeNode stageQuestionNode) {
        EventTemplateStepQuestion stageQuestion = (EventTemplateStepQuestion) stageQuestionNode.getValue();
        QuestionHolder questionHolder = (QuestionHolder) stageQuestionNode.getViewHolder();

        if (stageQuestion.getQuestionType().equals("PASSFAIL")
                && (!stageQuestion.getResponse().equals(questionHolder.getValueTrue()))) {

            return true;
        }

        else return false;
    }

    /**
     * True if any top-level question is PASSFAIL, or if a PASSFAIL sub-question's display
     * condition matches its parent's literal "Yes" or "No" response.
     */
    public boolean isAtLeastOnePassFailVisible() {

        List<TreeNode> stageNodes = root.getChildren();

        for (TreeNode stage : stageNodes) {
            List<TreeNode> stageQuestionNodes = stage.getChildren();

            for (TreeNode stageQuestionNode : stageQuestionNodes) {

                EventTemplateStepQuestion question = (EventTemplateStepQuestion) stageQuestionNode.getValue();
                if (question.getQuestionType().equals("PASSFAIL"))
                    return true;
                List<TreeNode> subStageQuestionNodes = stageQuestionNode.getChildren();

                for (TreeNode subStageQuestionNode : subStageQuestionNodes) {
                    EventTemplateStepQuestion subQuestion = (EventTemplateStepQuestion) subStageQuestionNode.getValue();

                    if (subQuestion.getQuestionType().equals("PASSFAIL")
                            && ((ANSWER_NO.equals(question.getResponse()) && subQuestion.isDisplayOnNegative())
                            || (ANSWER_YES.equals(question.getResponse()) && subQuestion.isDisplayOnPositive()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isValid() {
        return invalidQuestions.isEmpty();
    }

    public List<EventTemplateStepQuestion> getInvalidQuestions() {
        return invalidQuestions;
    }

    public boolean isFailed() {
        return failedQuestions > 0;
    }


    @Override
    public void onYesNoQuestionListener(Boolean fail) {

        int failedQuestionsOld=failedQuestions;

        if (fail) failedQuestions++;
        else failedQuestions--;

        if (failedQuestions<0) failedQuestions=0;

        if (failedQuestionsOld==failedQuestions) return;

        displayAutoFail();

        // Notified only on the change from zero to one or more; further failures do not notify
        // again.
        if (failedQuestions>0 && failedQuestionsOld==0) {
            inspectionObserver.onAutoFailListener(true);
        }

    }

    @Override
    public void onQuestionAnswered(QuestionHolder questionHolder) {

        boolean isValidAnswer = questionHolder.getStepQuestion().hasValidAnswer();

        questionHolder.updateIssueFlag();

        if (inspection.isCompleted()) {
            questionHolder.setError(!isValidAnswer);
        }

        activity.findViewById(R.id.ll_not_valid).setVisibility(View.GONE);
        isAnswered = true;

        if (isValidAnswer) {
            invalidQuestions.remove(questionHolder.getStepQuestion());
        } else {
            // The contains check keeps a question from being listed twice after repeated invalid
            // answers.
            if (!invalidQuestions.contains(questionHolder.getStepQuestion())) {
                invalidQuestions.add(questionHolder.getStepQuestion());
            }
        }

        refreshInvalidText();

        inspectionObserver.onQuestionAnswered(questionHolder.getStepQuestion());

    }

    @Override
    public void onResetComplete() {
        inspectionObserver.onExpandRequired();
    }

    @Override
    public void onAllPassedListener() {
        inspectionObserver.onAllPassedListener();
    }

    /**
     * The false auto-fail notification comes only from here, when the count returns to zero.
     */
    private void displayAutoFail() {
        TextView tvFail = (TextView) activity.findViewById(R.id.tv_auto_fail);
        if (failedQuestions == 0) {
            tvFail.setVisibility(View.INVISIBLE);
            inspectionObserver.onAutoFailListener(false);
        } else {
            tvFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The not-valid banner is only ever shown or hidden for a completed inspection.
     */
    private void refreshInvalidText() {

        if (!inspection.isCompleted()) return;
        activity.findViewById(R.id.ll_not_valid).setVisibility(invalidQuestions.isEmpty() ? View.GONE : View.VISIBLE);

    }

    /**
     * True once any question has been answered on this instance; getView does not reset it.
     */
    public boolean isStartAnswering() {
        return isAnswered;
    }

}
