/*
 * Non-cancelable dialog fragment anchored to the bottom of the screen, with a title, a scrollable
 * content view and a vertical list of option buttons. Callers configure it through the setters and
 * addOption before it is shown. onCreateDialog builds the dimmed window shell. onCreateView
 * inflates the layout, fills in the title and content, and binds the shared options list to a
 * MultiChoiceAdapterRecycler. A tap on an option is caught by a touch listener on the list and
 * runs that option's OptionDelegate.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog.multi_choice_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.WidgetDialog.meta.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceDialog extends BaseDialogFragment {

    /*
     * Option Delegate
     *
     */
    public interface OptionDelegate {
        /**
         * Runs for the tapped option just before the dialog dismisses itself.
         */
        void onClick();
    }

    /*
     * Option
     *
     */
    public static final class Option {
        private String text;
        /**
         * MultiChoiceAdapterRecycler returns this as the view type, where VIEW_TYPE_PRIMARY picks
         * the primary button layout. MultiChoiceAdapter instead uses the same value as a style
         * resource.
         */
        private int style;
        /**
         * May be null; see the tap handling in onCreateView for what that means.
         */
        private OptionDelegate onClickDelegate;

        public Option(String text, int style, OptionDelegate onClick) {
            this.text = text;
            this.style = style;
            this.onClickDelegate = onClick;
        }

        public String getText() {
            return text;
        }

        public int getStyle() {
            return style;
        }

        public OptionDelegate getOnClickDelegate() {
            return onClickDelegate;
        }

        /**
         * A new delegate takes effect on the next tap, because the click listener reads it from
         * the option only at click time.
         */
        public void setOnClick(OptionDelegate onClickDelegate) {
            this.onClickDelegate = onClickDelegate;
        }
    }

    /*
     * Multi-choice Dialog
     *
     */
    private Activity activity;

    /**
     * Shown when neither title setter was called.
     */
    private String txtTitle = "title";
    /**
     * This view is added to the scroll container in onCreateView, so it must not already have a
     * parent view.
     */
    private View contentView;
    /**
     * The same list instance is shared with the recycler adapter and the tap listener. addOption,
     * removeOption or clearOptions after display change what a tap resolves to at once, but the
     * drawn rows change only when the adapter is notified.
     */
    private List<Option> options = new ArrayList<>();

    private ScrollView svContainer;
    private TextView tvTitle;
    private RecyclerView lvOptions;

    // Styling constants
    public static final int VIEW_TYPE_PRIMARY = 1;
    /**
     * Matched against Option style by MultiChoiceAdapterRecycler.
     */
    public static final int VIEW_TYPE_SECONDARY = 2;

    // Getters & setters
    public void setActivity(Activity activity) {
        // Required before setTxtTitle(int), and preferred over the host activity as the context
        // for the placeholder content view.
        this.activity = activity;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public void setTxtTitle(int stringId) {
        // Resolving a string resource needs a context, so this overload must come after
        // setActivity.
        if (activity == null) {
            throw new NullPointerException("Activity is null");
        }

        this.txtTitle = activity.getString(stringId);
    }

    public void addOption(Option option) {
        options.add(option);
    }

    public void removeOption(Option option) {
        // Removes the first equal option. Option does not override equals, so only the very same
        // instance matches.
        options.remove(option);
    }

    public Option getOption(int atIndex) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
        return options.get(atIndex);
    }

    public void clearOptions() {
        options.clear();
    }

    /**
     * Reads txtTitle, contentView and options at the moment the view is created, so the setters
     * must run before the dialog is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set dialog not cancelable
        setCancelable(false);

        // Inflate custom layout
        View header = inflater.inflate(
                R.layout.dialog_mmm_multichoice,
                container,
                false
        );

        // Set title
        tvTitle = (TextView) header.findViewById(R.id.tv_dialog_title);
        // The title is copied into the view once here; calling setTxtTitle after display leaves
        // the shown text unchanged.
        tvTitle.setText(txtTitle);

        // Add container view
        svContainer = (ScrollView) header.findViewById(R.id.sv_dialog_content);

        // With no content view set, a placeholder TextView is built from the activity given to
        // setActivity, or from the host activity when none was given. It is kept as contentView.
        if (contentView == null) {
            TextView tvPlaceholder = new TextView(this.activity != null ? this.activity : getActivity());
            tvPlaceholder.setText("Placeholder");

            contentView = tvPlaceholder;
        }

        svContainer.addView(contentView);

        //Create a new custom adapter that extends recyclerView.adapter
        MultiChoiceAdapterRecycler adapterRecycler = new MultiChoiceAdapterRecycler(options);

        // Add option items
        lvOptions = (RecyclerView) header.findViewById(R.id.lv_dialog_options);
        //Set adapter, set layout manager, set divider for items with purely transparent image
        //and then set the onItemClickListener
        lvOptions.setAdapter(adapterRecycler);
        // The vertical, non-reversed layout shows options in the order they were added.
        lvOptions.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.transparent_divider_8dp));
        lvOptions.addItemDecoration(itemDecoration);
        // Taps are caught by one touch listener on the whole list, because the recycler adapter
        // attaches no listener to its buttons.
        lvOptions.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), lvOptions, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the current list are ignored; with three options, only
                // positions 0, 1 and 2 act.
                if (position >= 0
                        && position < options.size()) {
                    // Get clicked option
                    Option option = options.get(position);

                    // Both the delegate call and the dismiss sit inside this check, so tapping an
                    // option whose delegate is null neither runs code nor closes the dialog.
                    if (option.getOnClickDelegate() != null) {

                        option.getOnClickDelegate().onClick();

                        dismiss();
                    }

                }

            }

            // Long presses are ignored.
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));


        // The inflated root becomes the fragment view, which the dialog built in onCreateDialog
        // hosts.
        return header;
    }

    /**
     * Builds the window shell with no title bar, anchored to the bottom edge and dimming the
     * activity behind it by 0.6 on a 0 to 1 scale.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create dialog
        Dialog dialog = new Dialog(getActivity(), R.style.mmm_dialog_multiple);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.6f;
        // dimAmount only takes effect once FLAG_DIM_BEHIND is set. Combining with OR keeps any
        // flags the window already had.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);

        return dialog;
    }
}
