/*
 * Shows the notes for one product inspection in a text field and returns the edited text to the
 * caller. The starting text, the enable flag and the product to show come from the launching
 * intent's extras. Clicking the done button puts the text back under BUNDLE_KEY_COMENTARY with
 * RESULT_OK and closes the screen. When enable is false the field is read-only and the done button
 * is hidden, so the screen can only be closed without a result.
 */
package com.quaranix.activesafety.view.activity.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.ExpandableProduct;

@SuppressWarnings("Convert2Lambda")
public class ActivityProductInspectionNotes extends ActivityMainAbstract implements  View.OnClickListener {

    private static final String TAG = ActivityProductInspectionNotes.class.getCanonicalName();
    ExpandableProduct wpp;
    EditText etNotes;

    public static final String BUNDLE_KEY_COMENTARY = "comentary";
    public static final String BUNDLE_KEY_ENABLE = "enable";
    public static final String BUNDLE_KEY_PRODUCT = "product";


    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // After being recreated from saved state the screen closes at once without calling
        // setResult, so the caller receives RESULT_CANCELED and the earlier text is not returned.
        if(savedInstanceState != null) {
            finish();
        } else {
            setContentView(R.layout.activity_product_inspection_comentary);
            Bundle extras = getIntent().getExtras();
            String comentary = extras != null ? extras.getString(BUNDLE_KEY_COMENTARY) : null;
            // Enable defaults to true both when there are no extras and when the key is absent.
            Boolean enable = extras == null || extras.getBoolean(BUNDLE_KEY_ENABLE,true);

            wpp = new ExpandableProduct(this, R.id.el_product);
            wpp.setContextIcon(getString(R.string.icon_checklist));
            if(extras != null) {
                if(extras.containsKey(BUNDLE_KEY_PRODUCT)) {
                    wpp.setProductData((Product) extras.getSerializable(BUNDLE_KEY_PRODUCT), true);
                }
            }

            wpp.hideTitleBar();

            etNotes = findViewById(R.id.et_notes);
            etNotes.setText(comentary);
            etNotes.setEnabled(enable);
            View btnDone = findViewById(R.id.btn_done);
            btnDone.setOnClickListener(this);
            btnDone.setVisibility(enable?View.VISIBLE:View.GONE);

        }
    }

    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    public void onClick(View view) {
        hideSoftKeyboard();
        Intent returnIntent = new Intent();
        // The result uses the same key the text arrived under, so the caller can read it back the
        // same way it was passed in.
        returnIntent.putExtra(BUNDLE_KEY_COMENTARY, etNotes.getText().toString());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Closes without setting a result, so the caller sees RESULT_CANCELED and keeps its previous
     * notes.
     */
    public void onCancelClick(View view){
        this.finish();
    }

}
