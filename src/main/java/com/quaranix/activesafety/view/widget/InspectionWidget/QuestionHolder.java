/*
 * Builds and drives the row view for one inspection checklist question inside a tree list, where
 * each node holds an EventTemplateStepQuestion and child nodes are follow-up questions of a yes/no
 * or pass/fail parent. createNodeView inflates the row, shows only the input that matches the
 * question type, restores any saved response, and wires listeners that write answers back into the
 * question object and report them to an InternalInspectionObserver. Yes/no and pass/fail answers
 * go through updatePassFailView, which toggles the answer, signals auto-fail changes, relabels and
 * shows or hides the children, and may open the issue screen. The observer must be set before the
 * view is created, since restoring a saved auto-fail answer and every input listener call it
 * without a null check.
 */
package com.quaranix.activesafety.view.widget.InspectionWidget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.inspection.EventTemplateStepQuestion;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.view.activity.checklist.ActivityInspectionIssue;
import com.quaranix.activesafety.view.activity.comission.product_handler.HintSpinnerAdapter;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.InspectionWidget.Interfaces.InternalInspectionObserver;
import com.quaranix.activesafety.view.widget.NoDefaultSpinner.NoDefaultArrayAdapter;
import com.quaranix.activesafety.view.widget.RatingBar.M3RatingBar;
import com.quaranix.activesafety.view.widget.RatingBar.OnM3RatingBarChangedListener;
import com.unnamed.b.atv.model.TreeNode;

import java.io.File;

public class QuestionHolder extends TreeNode.BaseNodeViewHolder<EventTemplateStepQuestion> {
    private static final String TAG = QuestionHolder.class.getName();
    /**
     * Codes returned by getFileExtension; a non-empty file name that is neither a PDF nor an image
     * yields -1, which no switch below handles, so it gets no attachment label and no visible file
     * button.
     */
    private static final int FILE_NONE = 0;
    private static final int FILE_PDF = 1;
    private static final int FILE_IMAGE = 2;

    private TextView questionName;
    private TextView tvTrue;
    private TextView tvFalse;
    private EditText answerText;
    private IconTextView answerPass;
    private IconTextView answerFail;
    private EditText answerNumeric;
    private M3RatingBar answerStar;
    private Spinner dropdown;
    private ImageView issueFlag;
    /**
     * The response strings that mean yes/pass and no/fail; they stay null when the question
     * supplies no true/false pair, and responses are compared against them with equals.
     */
    private String valueTrue;
    private String valueFalse;
    // used to be able to quick show/hide
    private RelativeLayout rlButtonFile;
    private IconTextView itvButtonFile;
    private TextView tvButtonFile;

    /**
     * Only ever set to true, by hideIssueFlag; it must be set before createNodeView runs
     * updateIssueFlag for the flag to start hidden.
     */
    private boolean hideIssueFlag;

    /**
     * Label the row is currently known by: the node id at creation, then a letter such as "A" once
     * a parent relabels its visible children.
     */
    private String questionNumber;

    // reference to node
    private TreeNode node;

    private InternalInspectionObserver internalInspectionObserver;

    private Activity activity;

    /**
     * The same object the tree node holds as its value; every answer change is written straight
     * into it, so the model and the view stay in step without a separate save.
     */
    private EventTemplateStepQuestion stepQuestion;

    public QuestionHolder(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public View createNodeView(TreeNode node, EventTemplateStepQuestion value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.list_item_inspection_stage_question, null, false);
        this.node = node;
        this.stepQuestion = value;

        questionName = view.findViewById(R.id.question_question);
        tvTrue = view.findViewById(R.id.tv_true);
        tvFalse = view.findViewById(R.id.tv_false);
        answerStar = view.findViewById(R.id.rb_stars_answer);
        answerText = view.findViewById(R.id.et_text_answer);
        answerNumeric = view.findViewById(R.id.et_numeric_answer);
        answerPass = view.findViewById(R.id.question_button_pass);
        answerFail = view.findViewById(R.id.question_button_fail);
        dropdown = view.findViewById(R.id.spinner_dropdown);
        rlButtonFile = view.findViewById(R.id.rl_button_file);
        itvButtonFile = view.findViewById(R.id.itv_button_file);
        tvButtonFile = view.findViewById(R.id.tv_button_file);

        refreshQuestionNumber(Integer.toString(node.getId()));

        if (value.getTrueFalseValues() != null) {
            valueTrue = value.getTrueFalseValues().first;
            valueFalse = value.getTrueFalseValues().second;
        }

        if (value.getResponse() != null) {
            Log.d(TAG, "Response=" + value.getResponse());
        }

        // Each type block below shows its own input; the views start out hidden in the layout, so
        // a question of an unknown type shows no input at all.
        if ("DROPDOWN".equals(value.getQuestionType())) {
            view.findViewById(R.id.rl_dropdown).setVisibility(View.VISIBLE);
            // Falls back to a single "not available" entry so the spinner is never built over an
            // empty list.
            NoDefaultArrayAdapter adapter = new NoDefaultArrayAdapter(context, R.layout.list_item_simple_spinner);

            if (value.getDropdownAnswers() != null) {
                adapter.addAll(value.getDropdownAnswers());
            } else {
                adapter.add(context.getString(R.string.label_value_not_available));
            }

            dropdown.setAdapter(new HintSpinnerAdapter(adapter, R.string.inspection_select_option, context));
            dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the hint entry, so picking it stores an empty response, which
                    // the rest of the class treats as unanswered; any other position stores the
                    // text of the chosen item.
                    if (position == 0) {
                        value.setResponse("");
                    } else {
                        value.setResponse(dropdown.getItemAtPosition(position).toString());
                    }
                    internalInspectionObserver.onQuestionAnswered(QuestionHolder.this);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if (TextUtils.isEmpty(value.getResponse()) && value.getDropdownAnswers() != null) {
                for (int t = 0; t < value.getDropdownAnswers().size(); t++) {
                    if (value.getDropdownAnswers().get(t).equals(value.getResponse())) {
                        // offset the list because this spinner always has an initial "Select..." value
                        dropdown.setSelection(t + 1);
                        break;
                    }
                }
            }
        }

        if ("YESNO".equals(value.getQuestionType())) {
            // YESNO and PASSFAIL share one pair of selectors and differ only in their labels; a
            // click goes to OnSelectorClickListener with the fixed true or false value captured
            // here.
            view.findViewById(R.id.ll_boolean).setVisibility(View.VISIBLE);
            refreshTrueFalse(value.getResponse());
            tvTrue.setText(context.getString(R.string.label_yes));
            tvFalse.setText(context.getString(R.string.label_no));

            tvTrue.setOnClickListener(new OnSelectorClickListener(this, node, valueTrue));
            tvFalse.setOnClickListener(new OnSelectorClickListener(this, node, valueFalse));
        }

        if ("PASSFAIL".equals(value.getQuestionType())) {
            view.findViewById(R.id.ll_boolean).setVisibility(View.VISIBLE);
            refreshTrueFalse(value.getResponse());
            tvTrue.setText(context.getString(R.string.label_pass));
            tvFalse.setText(context.getString(R.string.label_fail));

            tvTrue.setOnClickListener(new OnSelectorClickListener(this, node, valueTrue));
            tvFalse.setOnClickListener(new OnSelectorClickListener(this, node, valueFalse));
        }

        if ("TEXT".equals(value.getQuestionType())) {
            answerText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(value.getResponse())) {
                answerText.setText(value.getResponse());
            }
            answerText.addTextChangedListener(new ProductTextWatcher(this, answerText));
        }
        if ("RANKING".equals(value.getQuestionType())) {
            answerNumeric.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(value.getResponse())) {
                answerNumeric.setText(value.getResponse());
            }
            answerNumeric.addTextChangedListener(new ProductTextWatcher(this, answerNumeric));
        }
        // The star count doubles as the maximum rating, so a SCALE3 answer is stored as "1" to "3"
        // and a SCALE5 answer as "1" to "5".
        if ("SCALE3".equals(value.getQuestionType())) {
            answerStar.setVisibility(View.VISIBLE);
            answerStar.setNumStars(3);
            answerStar.setMax(3);
            answerStar.setOnM3RatingBarChangedListener(new ProductRatingListener(this));
        }
        if ("SCALE5".equals(value.getQuestionType())) {
            answerStar.setVisibility(View.VISIBLE);
            answerStar.setNumStars(5);
            answerStar.setMax(5);
            answerStar.setOnM3RatingBarChangedListener(new ProductRatingListener(this));
        }

        // Runs after the type blocks so a file button can sit alongside any answer type.
        handleFileView();

        // Restores a saved response into the widget shown above; it needs the input widgets and
        // the observer in place.
        setResponse();

        issueFlag = view.findViewById(R.id.item_inspection_issue_button);
        issueFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIssueScreen();
            }
        });

        // Flag state depends on the restored answer, so it is set only after setResponse.
        updateIssueFlag();

        return view;
    }

    /**
     * Goes through the same toggle as a click on the true selector: if the question already holds
     * the true value, the response is cleared instead of set.
     */
    void onClickPassAll(){
        updatePassFailView(this, node, valueTrue);
    }

    /**
     * Opens the issue editor for this question with request code 101, so the result comes back to
     * the hosting activity's onActivityResult rather than to this holder.
     */
    private void showIssueScreen() {
        Intent issue = new Intent(activity, ActivityInspectionIssue.class);

        Bundle extras = new Bundle();
        extras.putString("question_text", stepQuestion.getQuestion());
        extras.putLong("question_group_id", stepQuestion.getEventGroupId());
        extras.putLong("question_id", stepQuestion.getId());

        // For a TEXT question with no issue text yet, the typed answer is offered as the starting
        // issue description; every other case passes the stored issue text as it is.
        if (TextUtils.isEmpty(stepQuestion.getIssueText()) && "TEXT".equals(stepQuestion.getQuestionType())) {
            extras.putString("issue", stepQuestion.getStringResponse(activity));
        } else {
            extras.putString("issue", stepQuestion.getIssueText());
        }

        extras.putBoolean("resolved", stepQuestion.isIssueResolved());
        extras.putSerializable("attached_images", stepQuestion.getIssueImages());
        extras.putString("answer", stepQuestion.getStringResponse(activity));
        issue.putExtras(extras);

        activity.startActivityForResult(issue, 101);
    }

    /**
     * Shows a "view file" button only when the question names a file, the name maps to PDF or
     * image, and the file exists under the app's external files directory; each failed check hides
     * the button again.
     */
    private void handleFileView() {
        if (stepQuestion.getFileName().length() > 0) {
            rlButtonFile.setVisibility(View.VISIBLE);
            String strTitle = "";
            String strIcon = "";
            String strType = "";
            int intExtension = getFileExtension();

            switch (intExtension) {
                case FILE_PDF:
                    strTitle = context.getString(R.string.label_pdf);
                    strIcon = context.getString(R.string.icon_pdf);
                    strType = "application/pdf";
                    break;

                case FILE_IMAGE:
                    strTitle = context.getString(R.string.label_image);
                    strIcon = context.getString(R.string.icon_image);
                    strType = "image/*";

                    // Images get an extra presence check through ImageUtils before the generic
                    // File.exists test below.
                    if (!ImageUtils.existFile(context, stepQuestion.getFileName())){
                        rlButtonFile.setVisibility(View.GONE);
                    }
                    break;

                default:
                    rlButtonFile.setVisibility(View.GONE);
                    break;
            }

            itvButtonFile.setText(strIcon);
            tvButtonFile.setText(String.format(context.getString(R.string.format_view_x), strTitle));

            File file = new File(context.getExternalFilesDir(null), stepQuestion.getFileName());

            if (file.exists()) {
                // The listener is attached only when the file is found, so a visible button always
                // has a handler.
                rlButtonFile.setOnClickListener(new OnClickViewX(stepQuestion.getFileName(), strType, intExtension));
            } else {
                rlButtonFile.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the issue on this question and on each direct child, hiding the flag of each child
     * that had one; this row's own flag is left for updateIssueFlag to redraw.
     */
    void removeIssueForPassFailGroup() {
        EventTemplateStepQuestion currentQuestion = (EventTemplateStepQuestion) node.getValue();

        //for first question
        if (currentQuestion.hasIssue()) {
            currentQuestion.removeIssue();
        }

        //for items in pass fail group
        if (!node.getChildren().isEmpty()) {
            for (TreeNode childNode : node.getChildren()) {
                EventTemplateStepQuestion childValue = (EventTemplateStepQuestion) childNode.getValue();

                if (childValue.hasIssue()) {
                    childValue.removeIssue();
                    QuestionHolder holder = (QuestionHolder) childNode.getViewHolder();
                    // INVISIBLE rather than GONE keeps the flag's space so the child row's layout
                    // does not shift.
                    holder.issueFlag.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Classifies the attached file by name. Example: "report.pdf" splits on dots into "report" and
     * "pdf", so it is FILE_PDF; "photo.jpg" falls to ImageUtils.isImage; an empty name gives
     * FILE_NONE.
     */
    private int getFileExtension() {
        int intExtension = FILE_NONE;
        if (!stepQuestion.getFileName().isEmpty()) {
            // Only the piece after the first dot is checked against "pdf", ignoring case.
            if (stepQuestion.getFileName().split("\\.").length > 1 && stepQuestion.getFileName().split("\\.")[1].equalsIgnoreCase("pdf")) {
                intExtension = FILE_PDF;
            } else if (ImageUtils.isImage(stepQuestion.getFileName())) {
                intExtension = FILE_IMAGE;
            } else {
                intExtension = -1;
            }
        }
        return intExtension;
    }

    public void setInternalInspectionObserver(InternalInspectionObserver internalInspectionObserver) {
        this.internalInspectionObserver = internalInspectionObserver;
    }

    public void hideIssueFlag() {
        this.hideIssueFlag = true;
    }

    /**
     * Safe to call before the view exists because of the null check; the flag is shown once the
     * question has an answer and hidden, keeping its space, until then.
     */
    public void updateIssueFlag() {
        if (issueFlag == null){
            return;
        }

        if (hideIssueFlag) {
            issueFlag.setVisibility(View.GONE);
            return;
        }

        if (stepQuestion.hasAnswer()) {
            issueFlag.setVisibility(View.VISIBLE);
        } else {
            issueFlag.setVisibility(View.INVISIBLE);
        }

        // Since && binds tighter than ||, the flag is marked selected when an answered question
        // already has an issue, or when an answered question requires an issue, holds the false
        // value and the flag is not hidden.
        if (stepQuestion.hasAnswer() && stepQuestion.hasIssue() || stepQuestion.hasAnswer() && stepQuestion.isRequireAnIssueToBeCreated() && stepQuestion.getResponse().equals(valueFalse) && !hideIssueFlag) {
            issueFlag.setSelected(true);
        } else {
            issueFlag.setSelected(false);
        }
    }

    /**
     * Rebuilds the question label and stores the new number; it must be called after questionName
     * is found, as it writes to it directly.
     */
    public void refreshQuestionNumber(String newQuestionNumber) {
        int intExtension = getFileExtension();
        String strFormat = "";

        switch (intExtension) {
            case FILE_PDF:
                // Only PDF and image attachments add an "attached" note; FILE_NONE and -1 leave
                // the note empty.
                strFormat = String.format(context.getString(R.string.format_x_attached), context.getString(R.string.label_pdf));
                break;

            case FILE_IMAGE:
                strFormat = String.format(context.getString(R.string.format_x_attached), context.getString(R.string.label_image));
                break;
        }

        String requiredBadge = "";
        // Required questions get a "*" badge and bold text; other questions are reset to normal
        // weight, which matters when a recycled holder is relabelled.
        if (stepQuestion.isRequired()) {
            requiredBadge = "*";
            questionName.setTypeface(null, Typeface.BOLD);
        } else {
            questionName.setTypeface(null, Typeface.NORMAL);
        }

        // Fills the first three placeholders of the format resource with the question text, the
        // attachment note and the required badge.
        final CharSequence questionText = TextUtils.expandTemplate(context.getText(R.string.format_checklist_question), stepQuestion.getQuestion(), strFormat, requiredBadge);
        questionName.setText(questionText);
        this.questionNumber = newQuestionNumber;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    /**
     * Applies a selector click to a yes/no or pass/fail question. Clicking the value already held
     * clears it and tells the observer the question was reset; any other click stores the new
     * value.
     */
    private void updatePassFailView(QuestionHolder holder, TreeNode node, String newAnswer) {
        // capture the first answer we gave to handle auto-fail changing answer (fail -> pass -> fail)
        String initialAnswer = holder.stepQuestion.getResponse();

        hideSoftKeyboard((Activity) context);

        // if the answer same as current, de-select it, and notify observer question was reset
        if (holder.stepQuestion.getResponse().equals(newAnswer)) {
            holder.stepQuestion.setResponse("");
            holder.internalInspectionObserver.onResetComplete();
        } else {
            holder.stepQuestion.setResponse(newAnswer);
        }

        holder.refreshTrueFalse(holder.stepQuestion.getResponse());

        // An unanswered question counts as passing for the auto-fail check. Example: "" then false
        // gives initial valueTrue and response valueFalse, so the observer is told auto-fail is
        // now on.
        if (TextUtils.isEmpty(initialAnswer)) {
            initialAnswer = valueTrue;
        }

        internalInspectionObserver.onQuestionAnswered(this);

        //if auto-fail changed state (pass -> fail or fail -> pass)
        changeAutoFailState(holder, initialAnswer);

        // loop on children based off parent fail group value if exists
        if (!node.getChildren().isEmpty()) {
            // Visible children are relabelled A, B, C in order. Each child takes the current
            // letter before the visibility check, and the letter advances only when that child is
            // shown. Example with three children where only the first and third display on a
            // positive answer: the first is "A", the second gets "B" and is hidden, the third also
            // gets "B".
            char intOffset = 'A';
            for (TreeNode childNode : node.getChildren()) {
                EventTemplateStepQuestion childValue = (EventTemplateStepQuestion) childNode.getValue();
                QuestionHolder holder2 = (QuestionHolder) childNode.getViewHolder();
                holder2.refreshQuestionNumber(intOffset + "");
                // Every child loses its answer whenever the parent answer changes, so follow-ups
                // from the previous branch never keep stale responses.
                holder2.removeAnswer(holder2);

                // hide all children so we can toggle necessary view on
                childNode.getViewHolder().getView().setVisibility(View.GONE);

                if (holder.stepQuestion.getResponse().equals(valueTrue) && childValue.isDisplayOnPositive()) {
                    childNode.getViewHolder().getView().setVisibility(View.VISIBLE);
                    intOffset = (char) (intOffset+1);
                }

                if (holder.stepQuestion.getResponse().equals(valueFalse) && childValue.isDisplayOnNegative()) {
                    childNode.getViewHolder().getView().setVisibility(View.VISIBLE);
                    intOffset = (char) (intOffset+1);
                }
            }
            // The observer is told once after all children are relabelled and cleared, and the
            // node is expanded so the children shown can be seen.
            internalInspectionObserver.onResetComplete();
            node.setExpanded(true);
        }

        // A false answer on a question that requires an issue opens the issue screen at once,
        // unless this row hides its flag.
        if (holder.stepQuestion.getResponse().equals(valueFalse) && holder.stepQuestion.isRequireAnIssueToBeCreated() && !hideIssueFlag) {
            showIssueScreen();
        }
    }

    /**
     * Notifies the observer only for auto-fail questions whose answer actually changed into or out
     * of the false value, passing true when the new answer is false and false when it left false.
     */
    private void changeAutoFailState(QuestionHolder holder, String initialAnswer) {
        if (holder.stepQuestion.isAutoFail() && !initialAnswer.equals(holder.stepQuestion.getResponse()) && (initialAnswer.equals(valueFalse) || holder.stepQuestion.getResponse().equals(valueFalse))) {
            holder.internalInspectionObserver.onYesNoQuestionListener(holder.stepQuestion.getResponse().equals(valueFalse));
        }
    }

    /**
     * Clears a child's answer in both its widget and its model; the final setResponse("") runs for
     * every type, including ones whose widget reset writes nothing back.
     */
    private void removeAnswer(QuestionHolder holder) {
        String questionType = holder.stepQuestion.getQuestionType();
        // Pass/fail children go through changeAutoFailState so that clearing a false answer
        // withdraws its auto-fail signal.
        if ("YESNO".equals(questionType) || "PASSFAIL".equals(questionType)) {
            String initialAnswer = holder.stepQuestion.getResponse();
            holder.stepQuestion.setResponse("");
            changeAutoFailState(holder, initialAnswer);
            holder.refreshTrueFalse(stepQuestion.getResponse());
        }
        if ("SCALE3".equals(questionType)) {
            holder.answerStar.setRating(0);
        }
        if ("SCALE5".equals(questionType)) {
            holder.answerStar.setRating(0);
        }
        if ("RANKING".equals(questionType)) {
            holder.answerNumeric.setText("");
        }
        if ("TEXT".equals(questionType)) {
            holder.answerText.setText("");
        }
        if ("DROPDOWN".equals(questionType)) {
            holder.dropdown.setSelection(0);
        }
        holder.stepQuestion.setResponse("");
    }

    /**
     * Expects a non-null answer, since it calls equals on it. The pass icon is never shown; the
     * fail icon appears only for an auto-fail question answered false, and an empty or unknown
     * answer clears both selectors.
     */
    private void refreshTrueFalse(String answer) {
        if (answer.equals(valueTrue)) {
            tvTrue.setActivated(true);
            tvFalse.setActivated(false);
            answerPass.setVisibility(View.INVISIBLE);
            answerFail.setVisibility(View.INVISIBLE);
        } else if (answer.equals(valueFalse)) {
            tvTrue.setActivated(false);
            tvFalse.setActivated(true);
            answerPass.setVisibility(View.INVISIBLE);

            if (stepQuestion.isAutoFail()) {
                answerFail.setVisibility(View.VISIBLE);
            }
        } else {
            tvTrue.setActivated(false);
            tvFalse.setActivated(false);
            answerPass.setVisibility(View.INVISIBLE);
            answerFail.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pushes a saved non-empty response into the widget for its type; null and empty responses
     * leave the row unanswered.
     */
    private void setResponse() {
        if (stepQuestion.getResponse() != null) {
            if (!stepQuestion.getResponse().isEmpty()) {
                if ("DROPDOWN".equals(stepQuestion.getQuestionType())) {
                    // The dropdown list may not be null here: a saved dropdown response assumes
                    // the answer list exists.
                    for (int t = 0; t < stepQuestion.getDropdownAnswers().size(); t++) {
                        if (stepQuestion.getDropdownAnswers().get(t).equals(stepQuestion.getResponse())) {
                            // offset the list because this spinner always has an initial "Select..." value
                            dropdown.setSelection(t + 1);
                            break;
                        }
                    }
                }

                if ("PASSFAIL".equals(stepQuestion.getQuestionType()) || "YESNO".equals(stepQuestion.getQuestionType())) {
                    refreshTrueFalse(stepQuestion.getResponse());
                    // A saved false answer on an auto-fail question re-raises the auto-fail signal
                    // during view creation, which is why the observer must be set first.
                    if (stepQuestion.isAutoFail() && stepQuestion.getResponse().equals(valueFalse)) {
                        internalInspectionObserver.onYesNoQuestionListener(stepQuestion.getResponse().equals(valueFalse));
                    }
                    node.setExpanded(true);
                }

                if ("TEXT".equals(stepQuestion.getQuestionType())) {
                    answerText.setText(stepQuestion.getResponse());
                }

                if ("RANKING".equals(stepQuestion.getQuestionType())) {
                    answerNumeric.setText(stepQuestion.getResponse());
                }

                if ("SCALE3".equals(stepQuestion.getQuestionType()) || "SCALE5".equals(stepQuestion.getQuestionType())) {
                    // Expects the integer string written by ProductRatingListener; a non-numeric
                    // response would make Integer.parseInt throw NumberFormatException.
                    answerStar.setRating(Integer.parseInt(stepQuestion.getResponse()));
                }
            }
        }
    }

    /**
     * Hides the keyboard for whichever view holds focus; with no focused view nothing happens, and
     * any exception is logged and swallowed.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        try {
            View view = activity.getCurrentFocus();

            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            if (e.getMessage() != null)
                Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Marks the question label red when isVisible is true and black otherwise.
     */
    public void setError(boolean isVisible) {
        // the view may not have been created yet
        if (questionName == null) {
            return;
        }

        if (isVisible) {
            questionName.setTextColor(ContextCompat.getColor(context, R.color.mmm_red));
        } else {
            questionName.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    public String getValueFalse() {
        return valueFalse;
    }

    public String getValueTrue() {
        return valueTrue;
    }

    public EventTemplateStepQuestion getStepQuestion() {
        return stepQuestion;
    }

    /**
     * Click handler for the two selectors. After applying the answer it also reports to the
     * observer's all-passed callback, so each selector click reaches the observer through both
     * paths.
     */
    private class OnSelectorClickListener implements View.OnClickListener {
        private QuestionHolder holder;
        private TreeNode node;
        private String answer;

        public OnSelectorClickListener(QuestionHolder holder, TreeNode node, String answer) {
            this.holder = holder;
            this.node = node;
            this.answer = answer;
        }

        @Override
        public void onClick(View v) {
            updatePassFailView(holder, node, answer);
            internalInspectionObserver.onAllPassedListener();
        }
    }

    /**
     * Static so it holds only the explicit holder reference; writes the trimmed text into the
     * question on every edit.
     */
    private static class ProductTextWatcher implements TextWatcher {
        private QuestionHolder holder;
        private EditText editText;

        private ProductTextWatcher(QuestionHolder holder, EditText editText) {
            this.holder = holder;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Ignores changes made while the field lacks focus, so programmatic setText calls from
            // setResponse and removeAnswer do not write back or notify the observer.
            if (!editText.hasFocus()) return;

            Log.d(TAG, "Text changed to " + s.toString());

            holder.stepQuestion.setResponse(s.toString().trim());
            holder.internalInspectionObserver.onQuestionAnswered(holder);
        }
    }

    /**
     * Stores the rating as its decimal string, for example 4 becomes "4", then notifies the
     * observer and hides the keyboard.
     */
    private static class ProductRatingListener implements OnM3RatingBarChangedListener {
        private QuestionHolder holder;

        private ProductRatingListener(QuestionHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onRatingChanged(M3RatingBar ratingBar, Integer rating, boolean fromUser) {
            holder.stepQuestion.setResponse(rating.toString());
            holder.internalInspectionObserver.onQuestionAnswered(holder);

            hideSoftKeyboard((Activity) holder.context);
        }
    }

    /**
     * Opens the attached file in an external viewer by file type, using a provider URI with read
     * permission granted and no-history so the viewer leaves the back stack once closed.
     */
    private class OnClickViewX implements View.OnClickListener {
        private String fileName;
        private String fileType;
        private int extension;

        public OnClickViewX(String fileName, String fileType, int extension) {
            this.extension = extension;
            this.fileName = fileName;
            this.fileType = fileType;
        }

        @Override
        public void onClick(View v) {
            try {
                File file = new File(context.getExternalFilesDir(null), fileName);
                Uri uri = ImageUtils.getUriFromProvider(context, file);
                ImageUtils.grantPermissions(context, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, fileType);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the intent, PDFs and images each get their own "reader
                // not found" dialog; any other extension fails without a message.
                switch (extension) {
                    case FILE_PDF:
                        new DialogFactory(activity)
                                .setTemplate(new MessagesDialog.Inspection(activity).pfdReaderNotFound())
                                .buildAndDisplay();
                        break;

                    case FILE_IMAGE:
                        new DialogFactory(activity)
                                .setTemplate(new MessagesDialog.Inspection(activity).imageReaderNotFound())
                                .buildAndDisplay();
                        break;
                }
            }
        }
    }
}
