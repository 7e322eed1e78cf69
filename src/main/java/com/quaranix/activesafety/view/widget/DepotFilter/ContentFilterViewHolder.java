/*
 * Renders one tree node for a ContentHolder: a label with the item count, an expand arrow and a
 * checkbox. Tapping the checkbox flips the holder's enabled flag, which serves as its checked
 * state. updateNodes then pushes the new state down the subtree: checking unchecks and locks every
 * descendant, and unchecking makes them checkable again. After that the listener empties its
 * selection, receives every checked node in a walk from the root, and is told the walk has
 * finished. At creation a node is locked when its parent is checked or itself locked.
 */
package com.quaranix.activesafety.view.widget.DepotFilter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.unnamed.b.atv.model.TreeNode;

public class ContentFilterViewHolder extends TreeNode.BaseNodeViewHolder<ContentHolder> {
    /**
     * May be null; clicks then still update the tree but report no selection.
     */
    private com.quaranix.activesafety.view.widget.DepotFilter.meta.ContentFilterListener selectionListener;

    private IconTextView arrowView;
    private TextView tvValue;
    private IconTextView checkView;

    /**
     * The node last passed to createNodeView; toogleCheckbox reads its value.
     */
    private TreeNode node;
    private final static String TAG = "com.quaranix.activesafety.view.widget.DepotFilter.ContentFilterViewHolder";

    public ContentFilterViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, ContentHolder value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_item_site_node, null, false);
        this.node = node;

        tvValue = view.findViewById(R.id.node_value);
        arrowView = view.findViewById(R.id.icon_arrow);
        checkView = view.findViewById(R.id.icon_checked);

        // Uses the same format and red-bracket colouring as the summary in ContentFilterView, with
        // the same need for "(" and ")" in the text.
        String label = String.format(
                context.getString(R.string.format_locality_quantity),
                value.getName(),
                String.valueOf(value.getItemNumber())
        );
        SpannableString ss = new SpannableString(label);
        ss.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.mmm_red)),
                label.lastIndexOf("("),
                label.lastIndexOf(")") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tvValue.setText(ss);
        arrowView.setText(context.getString(R.string.icon_angle_down_icon));

        // A node under a checked or locked parent is locked itself
        ContentHolder contentHolder = (ContentHolder)node.getParent().getValue();
        // Starts checkable, then gets locked and unchecked under a checked or locked parent. A
        // parent with a null value, such as the root, leaves the node checkable.
        value.setIsCheckable(true);
        if (contentHolder != null) {
            if (contentHolder.isEnabled() || !contentHolder.isCheckable()) {
                value.setEnabled(false);
                value.setIsCheckable(false);
            }
        }

        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean toggle = !value.isEnabled();

                value.setEnabled(toggle);

                checkView.setText(
                        context.getString(value.isEnabled() ? R.string.icon_check_square_icon: R.string.icon_square_icon)
                );

                // The clicked node itself always stays checkable; only its descendants may become
                // locked.
                updateNodes(node, value.isEnabled(), true);

                if (selectionListener != null) {
                    selectionListener.onClickCheckbox(value);

                    // This order is needed: the listener clears first, then collects from the
                    // root, and only then redraws its summary.
                    selectChildrens(node.getRoot());

                    selectionListener.notifySelectFinish();
                }
            }
        });

        // Passes the holder's current state back in, so this only syncs the icon and the enabled
        // state of the views.
        toogleCheckbox(value.isEnabled());
        displayArrow(value.isDisplayArrow());

        return view;
    }

    private void displayArrow(boolean display) {
        if (!display) arrowView.setVisibility(View.INVISIBLE);
        else arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void toggle(boolean active) {
        arrowView.setText(
                context.getResources()
                        .getString(active ? R.string.icon_angle_up_icon : R.string.icon_angle_down_icon)
        );
    }

    private void toogleCheckbox(boolean toggle) {
        ContentHolder value = (ContentHolder)node.getValue();
        value.setEnabled(toggle);

        // Skips the views when they have not been created yet, but the holder's flag is still set.
        if (null != checkView) {
            checkView.setText(
                    context.getString(value.isEnabled() ? R.string.icon_check_square_icon: R.string.icon_square_icon)
            );
            // A locked node keeps its icon but disables both the checkbox and the label.
            checkView.setEnabled(value.isCheckable());
            tvValue.setEnabled(value.isCheckable());
        }
    }

    private void updateView(TreeNode node) {
        // The cast requires every node in the tree to use this holder class.
        ContentFilterViewHolder holder = (ContentFilterViewHolder) node.getViewHolder();
        holder.toogleCheckbox(((ContentHolder)node.getValue()).isEnabled());
    }

    // Checking a node unchecks and locks all of its descendants
    private void updateNodes(TreeNode targetNode, boolean checked, boolean checkable) {
        ((ContentHolder)targetNode.getValue()).setEnabled(checked);
        ((ContentHolder)targetNode.getValue()).setIsCheckable(checkable);
        updateView(targetNode);
        // For example, checking a site sets it to checked and checkable, and its depot types to
        // unchecked and locked. Unchecking the site passes (false, true) down unchanged, so every
        // descendant ends up unchecked and checkable.
        if (checked) {
            checked = false;
            checkable = false;
        }
        for (TreeNode child : targetNode.getChildren()) {
            updateNodes(child, checked, checkable);
        }
    }

    /**
     * A pre-order walk that reports every checked node and skips the null root value. Because
     * updateNodes unchecks the descendants of the node just checked, nothing below it in that
     * subtree is reported.
     */
    private void selectChildrens(TreeNode targetNode) {
        ContentHolder holder = (ContentHolder)targetNode.getValue();
        if (selectionListener != null && holder != null) {
            if (holder.isEnabled()) {
                selectionListener.selectHolder(holder);
            }
        }
        for (TreeNode child : targetNode.getChildren()) {
            selectChildrens(child);
        }
    }

    public void setSelectionListener(com.quaranix.activesafety.view.widget.DepotFilter.meta.ContentFilterListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
