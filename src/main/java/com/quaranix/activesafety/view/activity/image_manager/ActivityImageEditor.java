/*
 * Lets the user draw on a list of attached images one at a time, write a note for each, and hand
 * the edited list back to the caller. The list and the current index come from saved state or
 * intent extras. loadImage shows the selected file on the canvas. Previous and Next write edited
 * strokes back over the file, then swap in a fresh canvas container before loading the neighbour.
 * Done resets zoom, waits for the redraw, then runs a ContentLoader. Its loadContent saves the
 * image, and onContentLoaded, if saveFailed is still false, stores the note and finishes with
 * RESULT_OK. The saveFailed flag is the only link between saveImage and the steps that follow it.
 */
package com.quaranix.activesafety.view.activity.image_manager;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.util.ImageUtils;
import com.quaranix.activesafety.util.content_loader.ContentLoader;
import com.quaranix.activesafety.util.content_loader.ContentLoaderDelegate;
import com.quaranix.activesafety.view.root_activity.ActivityMainAbstract;
import com.quaranix.activesafety.view.widget.CanvasView.CanvasContainer;
import com.quaranix.activesafety.view.widget.CanvasView.CanvasView;
import com.quaranix.activesafety.view.widget.CanvasView.delegate.OnCanvasDrawListener;
import com.quaranix.activesafety.view.widget.CanvasView.delegate.OnCanvasScaleObserver;
import com.quaranix.activesafety.view.widget.DebouncedOnClickListener;
import com.quaranix.activesafety.view.widget.DialogFactory;
import com.quaranix.activesafety.view.widget.WidgetDialog.WidgetDialogDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ActivityImageEditor extends ActivityMainAbstract implements ContentLoaderDelegate, OnCanvasScaleObserver {

    private static final String TAG = ActivityImageEditor.class.getCanonicalName();

    /**
     * Callers must supply BUNDLE_IMAGES and BUNDLE_INDEX as extras. BUNDLE_IMAGES is also the key
     * under which the result list is returned.
     */
    public static final String BUNDLE_IMAGES = TAG + ".ATTACHED_IMAGES";
    public static final String BUNDLE_INDEX = TAG + ".INDEX";

    private static final String SAVED_INSTANCE_IMAGES = "IMAGES";
    private static final String SAVED_INSTANCE_INDEX = "INDEX";
    /**
     * JPEG quality on the 0 to 100 scale that saveImage passes to Bitmap.compress.
     */
    private static final int COMPRESSION_VALUE = 70;

    /**
     * Must be a valid index into image_list, because loadImage and the navigation handlers call
     * get without a bounds check.
     */
    private int selectedImage = 0;
    private boolean isFullScreen = false;
    private EditText etNotes;
    private Button btnDone;
    private RelativeLayout rlColor;
    /**
     * The last palette color picked. replaceController reapplies it so a new canvas keeps the pen
     * color. It stays 0 until a color is chosen.
     */
    private int color;
    private CanvasContainer cvContainer;
    private IconTextView itvResizeScreen;
    private IconTextView itvOptionDelete;
    private LinearLayout llAddNotes;
    private RelativeLayout rlImageEditor;
    private LinearLayout llRightOptions;
    private LinearLayout llCanvasOptions;

    private ArrayList<AttachedImage> image_list;
    /**
     * Reset at the start of every saveImage and read right after it, to decide whether to move on
     * or finish.
     */
    private volatile boolean saveFailed = false;

    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_image_editor);

        Bundle extras = getIntent().getExtras();
        // Saved state wins over the extras, so a recreated activity resumes at the image and notes
        // it had rather than the caller's originals.
        if (savedInstanceState != null) {
            image_list = (ArrayList<AttachedImage>) savedInstanceState.getSerializable(SAVED_INSTANCE_IMAGES);
            selectedImage = savedInstanceState.getInt(SAVED_INSTANCE_INDEX);
        } else if (extras != null) {
            image_list = (ArrayList<AttachedImage>) extras.getSerializable(BUNDLE_IMAGES);
            selectedImage = extras.getInt(BUNDLE_INDEX);
        }
        etNotes = (EditText) findViewById(R.id.et_image_notes);
        btnDone = (Button) findViewById(R.id.btn_done);
        rlColor = (RelativeLayout) findViewById(R.id.rl_color);
        cvContainer = (CanvasContainer) findViewById(R.id.cv_container);
        itvResizeScreen = (IconTextView) findViewById(R.id.itv_resize_screen);
        itvOptionDelete = (IconTextView) findViewById(R.id.itv_option_delete);
        llAddNotes = (LinearLayout) findViewById(R.id.ll_add_notes);
        rlImageEditor = (RelativeLayout) findViewById(R.id.rl_image_editor);
        llRightOptions = (LinearLayout) findViewById(R.id.ll_right_options);
        llCanvasOptions = (LinearLayout) findViewById(R.id.ll_canvas_options);

        // Registering lets notifyChanged recolor the undo icon whenever the canvas edit state
        // changes.
        cvContainer.getCanvas().registerObserver(this);
        btnDone.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickDone(v);
            }
        });
        itvOptionDelete.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickDelete(v);
            }
        });
        loadImage();
    }

    /**
     * Clears the previous strokes and decodes the selected file, with 500 by 500 as the target
     * size. It fills in that image's note and always starts in pen mode with stroke width 10.
     */
    public void loadImage() {
        CanvasView canvasView = cvContainer.getCanvas();
        canvasView.resetDraw();

        AttachedImage attachedImage = image_list.get(selectedImage);
        etNotes.setText(attachedImage.getImageNote());
        canvasView.drawAndFitBitmap(ImageUtils.decodeSampledBitmapFromFile(attachedImage.getImagePath(), 500, 500));
        canvasView.setPaintStrokeWidth(10);
        enableCanvas(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_image_editor_color_pallet, menu);
    }

    /**
     * The palette menu items use string resource ids as item ids. Any other id goes to super and
     * leaves the color unchanged.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.label_black:
                color = ContextCompat.getColor(ActivityImageEditor.this, R.color.black);
                break;
            case R.string.label_blue:
                color = ContextCompat.getColor(ActivityImageEditor.this, R.color.blue);
                break;
            case R.string.label_green:
                color = ContextCompat.getColor(ActivityImageEditor.this, R.color.mmm_green);
                break;
            case R.string.label_red:
                color = ContextCompat.getColor(ActivityImageEditor.this, R.color.red);
                break;
            case R.string.label_white:
                color = ContextCompat.getColor(ActivityImageEditor.this, R.color.white);
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // The pen and the color swatch are updated together so the swatch always shows the active
        // stroke color.
        cvContainer.getCanvas().setPaintStrokeColor(color);
        rlColor.setBackgroundColor(color);
        return true;
    }

    /**
     * Leaves without setting a result, but files already overwritten by Previous or Next stay
     * changed.
     */
    public void onClickCancel(View view) {
        hideSoftKeyboard();
        cvContainer.getCanvas().unregisterAll();
        finish();
    }

    public void onClickDone(View view) {
        hideSoftKeyboard();
        // Disabled to block a second save while one is running; onContentLoaded enables it again.
        btnDone.setEnabled(false);
        // Saving starts once the canvas has redrawn at its original zoom
        cvContainer.getCanvas().setOnCanvasDrawListener(new OnCanvasDrawListener() {
            @Override
            public void onDraw() {
                ContentLoader contentLoader = new ContentLoader(ActivityImageEditor.this, ActivityImageEditor.this);
                contentLoader.setTitle_txt(R.string.label_saving_image);
                contentLoader.execute();
                // The listener removes itself after the first draw, so later redraws do not start
                // another save.
                cvContainer.getCanvas().setOnCanvasDrawListener(null);
            }
        });
        // Called after the listener is attached, so the redraw this zoom reset causes is the one
        // that starts the save.
        cvContainer.getCanvas().setZoom(1);
    }

    public void onClickPencil(View view) {
        hideSoftKeyboard();
        enableCanvas(true);
        cvContainer.getCanvas().setDrawer(CanvasView.Drawer.PEN);
    }

    public void onClickUndo(View view) {
        hideSoftKeyboard();
        cvContainer.getCanvas().undo();
    }

    public void onClickRedo(View view) {
        hideSoftKeyboard();
        cvContainer.getCanvas().redo();
    }

    /**
     * Switches to pan and zoom mode. enableCanvas already activates the move icon; the tapped view
     * is then marked active as well.
     */
    public void onClickMove(View view) {
        hideSoftKeyboard();
        enableCanvas(false);
        view.setActivated(true);
    }

    public void onOptionColor(View view) {
        hideSoftKeyboard();
        // Registering, opening and unregistering in one step lets this view show the palette on
        // tap without also reacting to long presses afterwards.
        registerForContextMenu(view);
        openContextMenu(view);
        unregisterForContextMenu(view);
    }

    /**
     * Does nothing on the first image. If saving the current image fails, it stays put and the
     * typed note is not stored.
     */
    public void onClickPrevious(View view) {
        hideSoftKeyboard();
        AttachedImage attachedImage = image_list.get(selectedImage);
        if (selectedImage > 0) {
            saveImage(attachedImage);
            if (saveFailed) {
                return;
            }
            attachedImage.setImageNote(etNotes.getText().toString());
            selectedImage--;
            // A new container gives the next image an empty canvas and undo history; loadImage
            // must follow because it draws into the new container.
            replaceController();
            loadImage();
        }
    }

    public void onClickNext(View view) {
        hideSoftKeyboard();
        AttachedImage attachedImage = image_list.get(selectedImage);
        if (selectedImage < (image_list.size() - 1)) {
            saveImage(attachedImage);
            if (saveFailed) {
                return;
            }
            attachedImage.setImageNote(etNotes.getText().toString());
            selectedImage++;
            replaceController();
            loadImage();
        }
    }

    /**
     * Only an edited canvas is written. It reads the file's original size without decoding pixels,
     * asks the canvas for a bitmap scaled to that size, and overwrites the same path as a JPEG.
     * For example, a 4000 by 3000 photo shown from a sample near 500 pixels is written back at
     * 4000 by 3000. An unedited image leaves the file untouched and saveFailed false.
     */
    private void saveImage(AttachedImage image) {
        saveFailed = false;
        if (cvContainer.getCanvas().isEdited()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getImagePath(), options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            Bitmap bitmap = cvContainer.getCanvas().getScaleBitmap(imageWidth, imageHeight);
            OutputStream fOut = null;
            try {
                File imageFile = new File(image.getImagePath());
                fOut = new FileOutputStream(imageFile);
                // compress returning false counts as a failure, but the stream is still closed on
                // the next line.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_VALUE, fOut)) {
                    saveFailed = true;
                }
                fOut.close();
            } catch (IOException t) {
                t.printStackTrace();
                saveFailed = true;
            }
        }
    }

    /**
     * After confirmation, it deletes the current file and list entry and returns the shortened
     * list at once. Strokes and notes typed for the current image are not saved. Cancel and quit
     * leave everything as it was.
     */
    public void onClickDelete(View view) {
        hideSoftKeyboard();
        DialogFactory dialogFactory = new DialogFactory(this);
        dialogFactory.setTemplate(new MessagesDialog.Inspection(this).deleteImage()).setDelegate(new WidgetDialogDelegate() {
            @Override
            public void onClickOk() {
                new File(image_list.get(selectedImage).getImagePath()).delete();
                // selectedImage is an int, so this removes by position rather than by object.
                image_list.remove(selectedImage);

                Intent returnIntent = new Intent();
                Bundle extras = new Bundle();
                extras.putSerializable(BUNDLE_IMAGES, image_list);
                returnIntent.putExtras(extras);
                setResult(RESULT_OK, returnIntent);
                cvContainer.getCanvas().unregisterAll();
                finish();
            }

            @Override
            public void onClickCancel() {

            }

            @Override
            public void onClickQuit() {

            }
        }).buildAndDisplay();
    }

    /**
     * Toggles between two layouts. Full screen hides delete and notes and turns the options column
     * into a bottom bar with the editor above it. Normal mode restores the column to the right of
     * the editor.
     */
    public void onClickResize(View view) {
        isFullScreen = !isFullScreen;
        if (isFullScreen) {
            hideSoftKeyboard();
            itvResizeScreen.setText(this.getString(R.string.icon_option_normal_screen));
            itvOptionDelete.setVisibility(View.GONE);
            llAddNotes.setVisibility(View.GONE);
            llRightOptions.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llRightOptions.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Converts 60 dp to pixels through densityDpi divided by 160. For example, at 480 dpi
            // this is 60 times 3, giving 180 px.
            layoutParams.height = Math.round((60 * (Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f)));
            llRightOptions.setLayoutParams(layoutParams);

            llCanvasOptions.setOrientation(LinearLayout.HORIZONTAL);
            llCanvasOptions.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, R.id.ll_right_options);
            rlImageEditor.setLayoutParams(params);
        } else {
            itvResizeScreen.setText(this.getString(R.string.icon_option_full_screen));
            itvOptionDelete.setVisibility(View.VISIBLE);
            llAddNotes.setVisibility(View.VISIBLE);
            llRightOptions.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llRightOptions.getLayoutParams();
            layoutParams.width = Math.round((60 * (Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f)));
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            llRightOptions.setLayoutParams(layoutParams);

            llCanvasOptions.setOrientation(LinearLayout.VERTICAL);
            llCanvasOptions.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.LEFT_OF, R.id.ll_right_options);
            rlImageEditor.setLayoutParams(params);
        }
    }

    /**
     * Pen and move modes exclude each other: drawing disables container scrolling and zoom, and
     * the reverse.
     */
    public void enableCanvas(boolean enable) {
        IconTextView itvPencil = (IconTextView) findViewById(R.id.mmm_image_editor_pencil);
        IconTextView itvMove = (IconTextView) findViewById(R.id.mmm_image_editor_move);
        itvPencil.setActivated(enable);
        itvMove.setActivated(!enable);
        cvContainer.setEnableScrolling(!enable);
        cvContainer.setEnableZoom(!enable);
        cvContainer.getCanvas().setEnableCanvas(enable);
    }

    @Override
    public void loadContent() {
        AttachedImage attachedImage = image_list.get(selectedImage);
        saveImage(attachedImage);
    }

    @Override
    public void onContentLoaded() {
        btnDone.setEnabled(true);
        // On failure the editor stays open with Done enabled again, so the user can retry.
        if (saveFailed) {
            return;
        }
        AttachedImage attachedImage = image_list.get(selectedImage);
        attachedImage.setImageNote(etNotes.getText().toString());

        Intent returnIntent = new Intent();
        Bundle extras = new Bundle();
        extras.putSerializable(BUNDLE_IMAGES, image_list);
        returnIntent.putExtras(extras);
        setResult(RESULT_OK, returnIntent);
        cvContainer.getCanvas().unregisterAll();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (image_list != null) {
            outState.putSerializable(SAVED_INSTANCE_IMAGES, image_list);
        }
        outState.putInt(SAVED_INSTANCE_INDEX, selectedImage);
    }

    @Override
    protected boolean onNormalBackActivity() {
        // Back first leaves full screen instead of closing the editor. Passing null is accepted
        // because onClickResize never uses its view.
        if (isFullScreen) {
            onClickResize(null);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void notifyChanged() {
        IconTextView itvUndo = (IconTextView) findViewById(R.id.mmm_image_editor_undo);
        if (cvContainer.getCanvas().isEdited()) {
            itvUndo.setTextColor(ContextCompat.getColor(ActivityImageEditor.this, R.color.gray_dark));
        } else {
            itvUndo.setTextColor(ContextCompat.getColor(ActivityImageEditor.this, R.color.gray));
        }
    }

    @Override
    public void notifyScale(Boolean zoom) {
    }

    /**
     * Discards the current container along with its drawing and history. The old canvas is
     * unregistered first so it stops notifying this activity. A new container is placed above
     * ll_canvas_options2 and gets the current color and the observer.
     */
    private void replaceController() {
        if (cvContainer != null) {
            cvContainer.getCanvas().unregisterObserver(this);
            ViewGroup parent = (ViewGroup) cvContainer.getParent();
            parent.removeView(cvContainer);
        }

        cvContainer = new CanvasContainer(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.ll_canvas_options2);
        cvContainer.setBackground(getResources().getDrawable(R.drawable.mmm_image_gallery_box));
        cvContainer.setLayoutParams(params);
        cvContainer.setDrawingCacheEnabled(true);
        cvContainer.getCanvas().setDrawingCacheEnabled(true);
        rlImageEditor.addView(cvContainer);
        cvContainer.getCanvas().setPaintStrokeColor(color);
        cvContainer.getCanvas().registerObserver(this);
    }
}
