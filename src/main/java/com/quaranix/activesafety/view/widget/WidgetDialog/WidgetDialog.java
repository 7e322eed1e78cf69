/*
 * Builds a message dialog fragment anchored to the bottom of the screen, with a title, content,
 * optional warning and legal text, an OK button, an optional cancel button and a close icon.
 * Callers set texts, flags and a delegate first. onCreateDialog reads them once while building the
 * views, so later changes to these fields do not reach a dialog already built. Every control calls
 * the delegate before dismissing: OK calls onClickOk and cancel calls onClickCancel. The close
 * icon and the back key call onClickCancel when a cancel label is set and onClickOk otherwise.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.view.widget.WidgetDialog.meta.BaseDialogFragment;

public class WidgetDialog extends BaseDialogFragment {

    public static final String TAG = WidgetDialog.class.getName();
    /**
     * Codes accepted by actionBackDefault to pick which control it clicks; any other value does
     * nothing.
     */
    public static final int DEFAULT_CLICK_OK = 200;
    public static final int DEFAULT_CLICK_CLOSE = 201;
    public static final int DEFAULT_CLICK_CANCEL = 202;

    /**
     * Only used to resolve string resource ids, so setContext must come before any of the int
     * setters.
     */
    private Context context;
    private CharSequence txtTitle = "Title";
    private CharSequence txtContent = "Content";
    private int txtContentGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    private String txtLegal = "";
    private CharSequence txtWarning = "";
    private CharSequence txtOk = "OK";
    /**
     * Null means no cancel button; it also decides whether close and back map to cancel or to OK.
     */
    private CharSequence txtCancel = null;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLegal;
    private Button btnDialogCancel;
    private TextView tvWarning;
    private Button btnDialogOk;
    private IconTextView ivDialogClose;

    private WidgetDialogDelegate delegate = null;
    /**
     * Read only in onCreateDialog, so displayErrorIcon must be called before the dialog is shown.
     */
    private Boolean showErrorIcon = false;
    private Boolean hasLink = false;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTxtTitle(CharSequence txtTitle) {
        this.txtTitle = txtTitle;
    }

    public void setTxtContent(CharSequence txtContent) {
        this.txtContent = txtContent;
    }

    public void setTxtWarning(CharSequence txtWarning) {
        this.txtWarning = txtWarning;
    }

    public void setTxtOk(CharSequence txtOk) {
        this.txtOk = txtOk;
    }

    public void setTxtCancel(CharSequence txtCancel) {
        this.txtCancel = txtCancel;
    }

    public void setTxtTitle(int txtTitleId) {
        this.txtTitle = context.getString(txtTitleId);
    }

    public void setTxtContent(int txtContentId) {
        this.txtContent = context.getString(txtContentId);
    }

    public void setTxtOk(int txtOkId) {
        this.txtOk = context.getString(txtOkId);
    }

    public void setTxtCancel(int cancelId) {
        this.txtCancel = context.getString(cancelId);
    }


    public WidgetDialog setDelegate(WidgetDialogDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.mmm_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Turns off the framework's own cancel on back; the key listener below handles back
        // instead, so that back still reaches the delegate.
        setCancelable(false);
        View v = inflater.inflate(R.layout.dialog_mmm, null);
        dialog.setContentView(v);

        if (showErrorIcon) {
            v.findViewById(R.id.itv_error_icon).setVisibility(View.VISIBLE);
        }

        // +++++++++++ Populate elements +++++++++++
        tvTitle = v.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(txtTitle);
        tvContent = v.findViewById(R.id.tv_dialog_content);
        // Empty or null content hides the view instead of leaving an empty block; non-empty
        // content gets scrolling for long text.
        if (!TextUtils.isEmpty(txtContent)) {
            tvContent.setText(txtContent);
            tvContent.setGravity(txtContentGravity);
            tvContent.setMovementMethod(new ScrollingMovementMethod());
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // When set, link movement replaces the scrolling movement, so links in the content respond
        // to taps.
        if (hasLink) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tvWarning = v.findViewById(R.id.tv_warning);
        // Warning and legal views appear only with non-empty text; both default to empty, so both
        // start hidden.
        if (txtWarning.length() > 0) {
            tvWarning.setText(txtWarning);
        } else {
            tvWarning.setVisibility(View.GONE);
        }
        tvLegal = v.findViewById(R.id.tv_legal);
        if (txtLegal.length() > 0) {
            tvLegal.setText(txtLegal);
        } else {
            tvLegal.setVisibility(View.GONE);
        }
        btnDialogOk = v.findViewById(R.id.btn_dialog_ok);
        btnDialogOk.setText(txtOk);
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickOk();
                }
                // The delegate runs first and the dialog is dismissed after it returns, whether or
                // not a delegate is set.
                dismiss();
            }
        });
        ivDialogClose = v.findViewById(R.id.iv_dialog_close);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    if (txtCancel != null) {
                        delegate.onClickCancel();
                    } else {
                        delegate.onClickOk();
                    }
                }
                dismiss();
            }
        });
        btnDialogCancel = v.findViewById(R.id.btn_dialog_cancel);
        if (txtCancel == null) {
            btnDialogCancel.setVisibility(View.GONE);
        } else {
            btnDialogCancel.setVisibility(View.VISIBLE);
            btnDialogCancel.setText(txtCancel);
        }
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickCancel();
                }
                dismiss();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Only the key-down of back acts, so one press calls the delegate once and
                // dismisses.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (delegate != null) {
                        if (txtCancel != null) {
                            delegate.onClickCancel();
                        } else {
                            delegate.onClickOk();
                        }
                    }
                    dismiss();
                    return true;
                } else {
                    return false; // pass on to be processed as normal
                }
            }
        });
        return dialog;
    }

    public void displayErrorIcon() {
        showErrorIcon = true;
    }

    /**
     * Clicks a control in code, running the same delegate call and dismiss as a tap; the buttons
     * exist only after onCreateDialog has run.
     */
    public void actionBackDefault(int button) {
        switch (button) {
            case DEFAULT_CLICK_OK:
                btnDialogOk.performClick();
                break;
            case DEFAULT_CLICK_CLOSE:
                ivDialogClose.performClick();
                break;
            case DEFAULT_CLICK_CANCEL:
                btnDialogCancel.performClick();
                break;
            default:
                break;
        }
    }

    public void setViewTextLegal(String viewTextLegal) {
        this.txtLegal = viewTextLegal;
    }

    public void setTxtContentGravity(int gravity) {
        this.txtContentGravity = gravity;
    }

    /**
     * Returns this so it can be chained in the same way as setDelegate.
     */
    public WidgetDialog setHasLink(Boolean hasLink) {
        this.hasLink = hasLink;
        return this;
    }
}
