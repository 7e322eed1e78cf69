/*
 * Binds a Product and its ProductModel to the views inside an ExpandableLayout that has already
 * been inflated, and keeps that layout from opening or closing when tapped. Either constructor
 * finds the layout and caches its child views, then turns off header clicks. setProductData then
 * fills in the title, serial, area, description and image. Several static helpers work out a
 * view's on-screen rectangle by taking the scale of the view and of each of its ancestors into
 * account.
 */
package com.quaranix.activesafety.view.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.ProductModelDAO;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.ProductModel;
import com.quaranix.activesafety.util.FireIndustryUtils;
import com.quaranix.activesafety.util.ImageUtils;

/**
 * Expandable custom group (header)
 */
public class ExpandableProduct {

    private static final String TAG = ExpandableProduct.class.getCanonicalName();

    /**
     * Used for string and color lookups and as the image loader's context, so it must stay valid
     * for as long as setProductData may be called.
     */
    Activity activity;
    private ExpandableLayout elProduct;
    private ImageView ivProduct;
    private IconTextView itvIconOption;
    private TextView tvTitle, tvSerial, tvArea, tvDescriptions, tvComment;
    private RelativeLayout rlProductTitle;
    private IconTextView itvBarIcon;

    /**
     * The layout with this id must exist in the activity's view tree, because the child lookups
     * run on it straight away.
     */
    public ExpandableProduct(Activity activity, int id) {
        this.activity = activity;
        elProduct = (ExpandableLayout) activity.findViewById(id);

        ivProduct = (ImageView) elProduct.findViewById(R.id.iv_product);
        itvIconOption = (IconTextView) elProduct.findViewById(R.id.itv_option);
        tvTitle = (TextView) elProduct.findViewById(R.id.tv_product_name);
        tvSerial = (TextView) elProduct.findViewById(R.id.tv_serial);
        tvArea = (TextView) elProduct.findViewById(R.id.tv_area);
        tvDescriptions = (TextView) elProduct.findViewById(R.id.tv_product_description);
        tvComment = (TextView) elProduct.findViewById(R.id.tv_product_comment);
        rlProductTitle = (RelativeLayout) elProduct.findViewById(R.id.rl_product_title);
        itvBarIcon = (IconTextView) elProduct.findViewById(R.id.itv_bar_icon);

        // Runs last, after all children are cached, because it searches the same layout for the
        // header view.
        disableExpandable();
    }
    /**
     * Same as the constructor above, but the layout is searched for under the given parent view
     * instead of under the activity.
     */
    public ExpandableProduct(Activity activity, View parent, int id) {
        this.activity = activity;
        elProduct = (ExpandableLayout) parent.findViewById(id);

        ivProduct = (ImageView) elProduct.findViewById(R.id.iv_product);
        itvIconOption = (IconTextView) elProduct.findViewById(R.id.itv_option);
        tvTitle = (TextView) elProduct.findViewById(R.id.tv_product_name);
        tvSerial = (TextView) elProduct.findViewById(R.id.tv_serial);
        tvArea = (TextView) elProduct.findViewById(R.id.tv_area);
        tvDescriptions = (TextView) elProduct.findViewById(R.id.tv_product_description);
        tvComment = (TextView) elProduct.findViewById(R.id.tv_product_comment);
        rlProductTitle = (RelativeLayout) elProduct.findViewById(R.id.rl_product_title);
        itvBarIcon = (IconTextView) elProduct.findViewById(R.id.itv_bar_icon);

        disableExpandable();
    }
    // Information shown in the first Section
    public void setProductData(Product product, boolean showDescriptions) {
        String valueNA = activity.getString(R.string.label_value_not_available);
        // The title bar turns red for decommissioned products and dark gray otherwise, and is
        // repainted on every call so that a reused view does not keep an old color.
        if (product.isDecommissioned())
            rlProductTitle.setBackgroundColor(ContextCompat.getColor(activity, R.color.mmm_red));
        else
            rlProductTitle.setBackgroundColor(ContextCompat.getColor(activity, R.color.mmm_dark_gray));

        // Each missing field falls back to the shared "not available" label instead of showing
        // null or a half-formatted string.
        String productName =  product.getProductModelName() == null ? valueNA : product.getProductModelName();
        tvTitle.setText(productName);

        String sproductSerial = product.getSerialNumber() == null ? valueNA :  String.format(activity.getString(R.string.format_serial), product.getSerialNumber());
        tvSerial.setText(sproductSerial);

        String sproductArea = product.getSiteName() == null ? valueNA :  String.format(FireIndustryUtils.getString(activity, R.string.format_area_x), product.getSiteName());
        tvArea.setText(sproductArea);

        // The model is fetched by the product's GUID. A null result means no model was found, and
        // then both description lines fall back to the label.
        ProductModel productModel = new ProductModelDAO().get(product.getProductModelGuid());
        if (productModel != null) {
            // The flag picks the model's long description or only its name for the same text view.
            if(showDescriptions == true) {
                tvDescriptions.setText(productModel.getDescription());
            } else {
                tvDescriptions.setText(productModel.getName());
            }
	        // The comment line is set to the "not available" label even when a model exists.
	        tvComment.setText(valueNA);
        } else {
            tvDescriptions.setText(valueNA);
            tvComment.setText(valueNA);
        }
        // The placeholder is set first, so if there is no model, the image is null, or loading
        // throws, the view never keeps a bitmap left from earlier data.
        ivProduct.setImageResource(R.drawable.place_holder_no_pic1);

        int[] location2 = new int[2];
        elProduct.getLocationOnScreen(location2);

        // Cargando imagen
        if (productModel != null) {
            // Exceptions from loading the image are caught and printed, so a bad image name leaves
            // the placeholder in place and does not stop the screen from binding.
            try {
                Bitmap bitmap = ImageUtils.getImage(activity, productModel.getImageName());
                if (bitmap != null) ivProduct.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Multiplies the view's own scaleX by that of every ancestor that is a View. For example, 0.5
     * on the view inside a parent scaled 2.0 gives 1.0. getScalelY below does the same on the Y
     * axis.
     */
    public static float getScalelX(View $v) {
        float result = $v.getScaleX();
        View v = getParent($v);
        while (v != null) {
            result *= v.getScaleX();
            v = getParent(v);
        }
        return result;
    }

    public static float getScalelY(View $v) {
        float result = $v.getScaleY();
        View v = getParent($v);
        while (v != null) {
            result *= v.getScaleY();
            v = getParent(v);
        }
        return result;
    }

    /**
     * Returns null for a null view or when the parent is not a View, as at the top of a window,
     * which is what ends the scale loops. Any parent that is a View is cast to ViewGroup.
     */
    public static ViewGroup getParent(View v) {
        if (v== null) return null;
        ViewParent parent = v.getParent();
        if (parent instanceof View) {
            return (ViewGroup) parent;
        }
        return null;

    }
    /**
     * Builds a rectangle at the origin with the scaled size, then moves it to the view's screen
     * position. For example, width 100 at total scale 1.5 placed at (20, 40) gives left 20 and
     * right 170.
     */
    public static Rect getViewRect(View v) {
        Rect rect = new Rect();
        rect.right = (int) (v.getWidth() * getScalelX(v));
        rect.bottom = (int) (v.getHeight() * getScalelY(v));
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        rect.offset(xy[0], xy[1]);
        return rect;
    }
    /**
     * Scales each edge around (centerX, centerY), and the int cast truncates. For example, left 10
     * with center 50 and sx 2 becomes (10 - 50) * 2 + 50 = -30.
     */
    public static void scaleRect(Rect rect, float sx, float sy, float centerX, float centerY) {
        rect.left  =(int) ((rect.left-centerX)*sx + centerX);
        rect.right =(int) ((rect.right-centerX)*sx + centerX);
        rect.top =(int) ((rect.top-centerY)*sy + centerY);
        rect.bottom =(int) ((rect.bottom-centerY)*sy + centerY);
    }

    // Clears and hides the option icon
    public void setOptionIcon(int resource) {
        itvIconOption.setText("");
        itvIconOption.setVisibility(View.INVISIBLE);
    }

    // Show or hide the title bar
	public void setTitleBarVisibility(int visibility){
		rlProductTitle.setVisibility(visibility);
	}

    // Set the icon text shown in the title bar
    public void setContextIcon(String contextIcon) {
        itvBarIcon.setText(contextIcon);
    }

    /**
     * Makes the layout itself unclickable and gives the header an empty click listener in place of
     * any earlier one, so taps on the header have no effect.
     */
    private void disableExpandable() {
        elProduct.setClickable(false);
        View view = elProduct.findViewById(R.id.rl_product_header);
        view.setClickable(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

	/**
	 * GONE also removes the bar from layout, so its space is freed. This is the same view that
	 * setTitleBarVisibility controls.
	 */
	public void hideTitleBar(){
		elProduct.findViewById(R.id.rl_product_title).setVisibility(View.GONE);
	}
    /**
     * Returns the layout's measured height, which is 0 until the layout has been laid out.
     */
    public int getHeight(){
        return elProduct.getHeight();
    }


}
