/*
 * Renders one tree node as a label with its count, an expand arrow and a checkbox, and keeps check
 * state consistent down the tree. When a box is tapped, the node's enabled flag flips and
 * updateNodes pushes the state to every descendant; a checked node unchecks and locks everything
 * beneath it. The listener is then told to clear, gets selectHolder for each checked node found
 * from the root, and finally gets notifySelectFinish. Check and lock state live in each node's
 * AreaFilterHolder, and the views mirror that state through toogleCheckbox.
 */
package com.quaranix.activesafety.view.widget.AreaFilter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.session.SessionPipe;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Classe com a definição do TreeNode, que é usado por cada item da árvore de localidades
 *
 **/
public class AreaFilterViewHolder extends TreeNode.BaseNodeViewHolder<AreaFilterHolder> {

    private IconTextView checkView;
    private IconTextView arrowView;
    private TextView tvValue;
    /**
     * Set in createNodeView, and set again by updateView when another holder refreshes this one.
     */
    private TreeNode node;
    private AreaFilterListener selectionListener;

    public AreaFilterViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final AreaFilterHolder value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_item_site_node, null, false);

        this.node = node;

        tvValue = view.findViewById(R.id.node_value);
        arrowView = view.findViewById(R.id.icon_arrow);
        checkView = view.findViewById(R.id.icon_checked);
        String nodeValue = "";
        switch (value.getType()) {
            case AreaFilterHolder.TYPE_COMPANY:
                // The company label comes from the current session, because the company holder
                // carries no name.
                nodeValue = SessionPipe.getComunicadorSession(context).getSession().getCompanyName();
                break;
            case AreaFilterHolder.TYPE_DIVISION:
                nodeValue = value.getDivision().getName();
                break;
            case AreaFilterHolder.TYPE_SITE:
                nodeValue = value.getSite().getName();
                break;
        }
        String format = String.format(context.getString(R.string.format_locality_quantity), nodeValue, String.valueOf(value.getItemNumber()));
        SpannableString ss = new SpannableString(format);

        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mmm_red)),
                format.lastIndexOf("("), format.lastIndexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvValue.setText(ss);

        arrowView.setText(context.getString(R.string.icon_angle_down_icon));

        // Every node starts checkable, but parents with no value, as under the library root, are
        // skipped. Otherwise a node is unchecked and locked when its parent is checked or itself
        // locked, so a checked ancestor makes the whole subtree read-only.
        AreaFilterHolder parentValue = (AreaFilterHolder) node.getParent().getValue();
        value.setIsCheckable(true);
        if (parentValue != null) {
            if (parentValue.isEnabled() || (!parentValue.isCheckable())) {
                value.setEnabled(false);
                value.setIsCheckable(false);
            }
        }

        checkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean currentValue = value.isEnabled();
                value.setEnabled(!currentValue);
                checkView.setText(context.getString(value.isEnabled() ? R.string.icon_check_square_icon : R.string.icon_square_icon));

                // Recomputes the subtree with the tapped node kept checkable, whichever way it was
                // toggled.
                AreaFilterViewHolder.this.updateNodes(node, value.isEnabled(), true);
                if (selectionListener != null) {
                    selectionListener.onClickCheckbox(value);
                    // Walks from the root, not from this node, so the listener's lists are rebuilt
                    // from every checked node in the tree after onClickCheckbox emptied them.
                    selectChildrens(node.getRoot());
                    selectionListener.notifySelectFinish();

                }
            }
        });

        // Applies the state decided above to the checkbox icon and to the enabled flags of the
        // checkbox and label.
        toogleCheckbox(value.isEnabled());

        // Leaf nodes hide the arrow but keep its space in the layout.
        if (node.getChildren().size() == 0) {
            arrowView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Override called with the node's active state; it swaps the arrow between the up and down
        // icons.
        arrowView.setText(context.getResources().getString(active ? R.string.icon_angle_up_icon : R.string.icon_angle_down_icon));
    }

    private void toogleCheckbox(boolean enabled) {
        AreaFilterHolder value = (AreaFilterHolder) node.getValue();
        value.setEnabled(enabled);
        // checkView stays null until createNodeView has run for this holder; before that, only the
        // holder state changes.
        if (checkView != null) {
            checkView.setText(context.getString(value.isEnabled() ? R.string.icon_check_square_icon : R.string.icon_square_icon));
            checkView.setEnabled(value.isCheckable());
            tvValue.setEnabled(value.isCheckable());
        }
    }

    private void updateView(TreeNode node) {
        AreaFilterViewHolder holder = (AreaFilterViewHolder) node.getViewHolder();
        AreaFilterHolder value = (AreaFilterHolder) node.getValue();
        holder.node = node;
        holder.toogleCheckbox(value.isEnabled());
    }

    /**
     * Aplica o estado ao nó; se o nó ficar marcado, os filhos são desmarcados e bloqueados
     */
    private void updateNodes(TreeNode node, boolean isChecked, boolean isCheckable) {
        AreaFilterHolder value = (AreaFilterHolder) node.getValue();
        value.setEnabled(isChecked);
        value.setIsCheckable(isCheckable);
        updateView(node);
        // After a checked node, children receive false and false, and since false stays false the
        // whole subtree ends up unchecked and locked. An unchecked node passes its own values
        // down, so unchecking a division leaves its subtree unchecked but checkable again.
        if (isChecked) {
            isChecked = false;
            isCheckable = false;
        }
        for (TreeNode node1 : node.getChildren()) {
            updateNodes(node1, isChecked, isCheckable);
        }
    }

    private void selectChildrens(TreeNode node) {
        AreaFilterHolder value = (AreaFilterHolder) node.getValue();
        if (this.selectionListener != null) {
            // Nodes with no value, such as the library root, are skipped, but the walk still
            // descends into their children.
            if (value != null && value.isEnabled()) {
                this.selectionListener.selectHolder(value);
            }
        }

        for (TreeNode node1 : node.getChildren()) {
            selectChildrens(node1);
        }
    }

    public void setSelectionListener(AreaFilterListener listener) {
        this.selectionListener = listener;
    }
}
