/*
 * Dialog fragment that lists the active products stored for one serial number and reports the
 * user's choice through a WidgetDialogDelegateSelectProduct. onCreateDialog loads the products
 * through ProductDAO, replaces each with the stored record AdapterProduct finds, and fills the
 * list. Tapping a row records the selection and enables OK. OK, the close icon, the cancel button
 * and the back key each call the delegate, if one is set, and then dismiss. When exactly one
 * product is found, it goes to onClickOk and dismiss is requested during creation, with no user
 * input.
 */
package com.quaranix.activesafety.view.widget.WidgetDialog.select_product;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductDAO;
import com.quaranix.activesafety.database.DBFlowAdapter.AdapterProduct;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.view.activity.recommission.ArrayAdapterSelectProductlist;
import com.quaranix.activesafety.view.widget.WidgetDialog.meta.BaseDialogFragment;

import java.util.List;

public class WidgetDialogSelectProduct extends BaseDialogFragment {

    // Constants
    public static final int DEFAULT_CLICK_OK = 200;
    public static final int DEFAULT_CLICK_CLOSE = 201;
    public static final int DEFAULT_CLICK_CANCEL = 202;

    // Views
    private IconTextView ivDialogClose;
    private Button btnDialogOk;
    private Button btnDialogCancel;
    private ListView lvProducts;



    /**
     * Used only by the string-resource setters to resolve their ids.
     */
    private Context context;

    // Settings
    private String txtTitle = "Title";

    /**
     * Serial number passed to getAllActiveBySerial when the dialog is built.
     */
    private String nSerial = "Content";
    private String txtOk = "OK";
    /**
     * Null hides the cancel button; any text shows the button with that label.
     */
    private String txtCancel = null;
    private ArrayAdapterSelectProductlist adapter_products;
    /**
     * The product handed to onClickOk. It stays null until a row is tapped, unless exactly one
     * product was found.
     */
    private Product selected = null;

    /**
     * Optional: every handler checks for null and dismisses the dialog even without a delegate.
     */
    private WidgetDialogDelegateSelectProduct delegate = null;

    /**
     * Set by displayErrorIcon and read only while the dialog is being built.
     */
    private Boolean showErrorIcon = false;

    // Getters & setters
    public void setContext(Context context) {
        this.context = context;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public void setNSerial(String nSerial) {this.nSerial=nSerial; }

    public void setTxtOk(String txtOk) {
        this.txtOk = txtOk;
    }

    public void setTxtCancel(String txtCancel) {
        this.txtCancel = txtCancel;
    }

    /**
     * These three resource overloads dereference context, so setContext must be called first or
     * they throw NullPointerException.
     */
    public void setTxtTitle(int resource) {
        this.txtTitle = context.getString(resource);
    }

    public void setTxtOk(int resource) {
        this.txtOk = context.getString(resource);
    }

    public void setTxtCancel(int resource) {
        this.txtCancel = context.getString(resource);
    }

    public void setDelegate(WidgetDialogDelegateSelectProduct delegate) {
        this.delegate = delegate;
    }

    /**
     * Builds the window, the full view, the database query and all listeners in one pass, so the
     * list shows the products that exist when the dialog is created.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create dialog
        Dialog dialog = new Dialog(getActivity(), R.style.mmm_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        // Inflate custom layout
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_select_product,
                null);
        dialog.setContentView(contentView);

        // Show error icon if requested
        if(showErrorIcon){
            // The icon appears only when displayErrorIcon was called before the dialog was
            // created.
            contentView.findViewById(R.id.itv_error_icon).setVisibility(View.VISIBLE);
        }

        // Configure GUI
        TextView tvDialogTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText(txtTitle);

        lvProducts = (ListView) contentView.findViewById(R.id.lv_inspections);
        adapter_products = new ArrayAdapterSelectProductlist(getActivity());
        lvProducts.setAdapter(adapter_products);

        lvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap overwrites selected, so OK always sends the most recently tapped
                // product.
                view.setSelected(true);
                selected = adapter_products.getItem(i);
                // btnDialogOk is assigned further down this method. This listener can only run
                // after creation, so the field is set by then.
                btnDialogOk.setEnabled(true);
            }
        });

        ProductDAO productDB = new ProductDAO();


        // Entries of the returned list are replaced in place below, so the list must support set.
        List<Product> detected = productDB.getAllActiveBySerial(nSerial,false);

        // Each entry is swapped for the result of mergeDataProductDB, so both the rows and any
        // automatic selection use the stored data.
        for(int j=0; j< detected.size(); j++) {
            // add merged data;
            detected.set(j, mergeDataProductDB(detected.get(j)));
        }
        if (detected.size()==1) {  // a single product is selected automatically, otherwise the user selects from the list
            selected =detected.get(0);
        }

        // Added after merging, so the rows show the merged products. With zero results the list
        // stays empty and OK stays disabled.
        adapter_products.addAll(detected);


        // Ok
        btnDialogOk = (Button) contentView.findViewById(R.id.btn_dialog_ok);
        // OK stays disabled even when one product was preselected, because that case is settled at
        // the end of this method, before the user sees the list.
        btnDialogOk.setEnabled(false);
        btnDialogOk.setText(txtOk);
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (delegate != null) {
                    delegate.onClickOk(selected);
                }
                dismiss();
            }
        });

        // Close
        ivDialogClose = (IconTextView) contentView.findViewById(R.id.iv_dialog_close);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (delegate != null) {
                    // The close icon reports as quit, the same callback the back key uses.
                    delegate.onClickQuit();
                }
                dismiss();
            }
        });

        // Cancel
        btnDialogCancel = (Button) contentView.findViewById(R.id.btn_dialog_cancel);
        if (txtCancel == null) {
            btnDialogCancel.setVisibility(View.GONE);
        } else {
            btnDialogCancel.setVisibility(View.VISIBLE);
            btnDialogCancel.setText(txtCancel);
        }
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (delegate != null) {
                    delegate.onClickCancel();
                }
                dismiss();
            }
        });

        // Accept back key event
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down event is handled, so one back press triggers quit once; the
                // matching key-up falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (delegate != null) {
                                delegate.onClickQuit();
                            }
                            dismiss();
                            // Returning true consumes the back key, so the dialog's own back
                            // handling does not also run.
                            return true;
                        default:
                            break;
                    }
                }

                return false;
            }
        });
//dont show if only one product
        if(selected!=null){
            // This runs before the dialog is returned. With one product, the delegate gets it
            // immediately and dismiss is requested during creation. With zero or several products,
            // selected is still null here and the dialog is shown.
            if (delegate != null) {
                delegate.onClickOk(selected);
            }
            dismiss();
        }

        return dialog;    }

    /**
     * Takes effect only if called before the dialog is created, since the flag is read only while
     * it is built.
     */
    public void displayErrorIcon(){
        showErrorIcon = true;
    }

    /**
     * Clicks the view named by the code, running its handler just as a user click would: 202 is
     * cancel, 201 the close icon and 200 OK. Any other code does nothing. The views are assigned
     * in onCreateDialog, so calling this before creation throws NullPointerException.
     */
    public void actionBackDefault(int btnId) {
        switch (btnId) {
            case DEFAULT_CLICK_CANCEL:
                btnDialogCancel.performClick();
                break;

            case DEFAULT_CLICK_CLOSE:
                ivDialogClose.performClick();
                break;

            case DEFAULT_CLICK_OK:
                btnDialogOk.performClick();
                break;

            default:

        }
    }

    /**
     * Looks up the stored copy of a product, by RFID when the tag type equals the string RFID and
     * by tag type otherwise. It returns that copy if one is found, and the input unchanged if not.
     */
    private Product mergeDataProductDB(Product mergeProduct){
        // prefer the stored product data when available
        AdapterProduct dbA = new AdapterProduct();
        Product dbProduct;
        // equals is called on the tag type, so getTagType must not return null.
        if(mergeProduct.getTagType().equals("RFID")) {
            dbProduct = dbA.getProductByRfid(mergeProduct);
        }else{
            dbProduct = dbA.getProduct(mergeProduct,mergeProduct.getTagType());
        }
        if(dbProduct!=null){
            return dbProduct;
        }
        return mergeProduct;
    }

}
