/*
 * Grid adapter over a list of AttachedImage that it holds by reference: setAttImages and
 * getAttImages pass the same list object, so changes here are visible to the list's owner. Each
 * cell shows a size-limited thumbnail loaded from the image path, plus a notes icon when the note
 * is not empty. Callers add, remove or replace entries and must then call notifyDataSetChanged. A
 * list has to be set before the grid asks for a count.
 */
package com.quaranix.activesafety.view.activity.image_manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.joanzapata.iconify.widget.IconTextView;
import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.AttachedImage;
import com.quaranix.activesafety.util.ImageHelper;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    private ArrayList<AttachedImage> attImages;
    Context context;
    private LayoutInflater inflater;


    public ImageAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return attImages.size();
    }

    @Override
    public Object getItem(int position) {
        return attImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItem(int position, AttachedImage image) {
        this.attImages.set(position, image);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_image, parent, false);
            holder = new ViewHolder();
            holder.iconNotes = (IconTextView) convertView.findViewById(R.id.itv_gallery);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_gallery);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // seta as infos da imagem
        AttachedImage image = (AttachedImage) getItem(position);
        // The notes icon shows only when the note is not empty, so a blank note string hides it.
        if (image.getImageNote().isEmpty()) {
            holder.iconNotes.setVisibility(View.GONE);
        } else {
            holder.iconNotes.setVisibility(View.VISIBLE);
        }

        // Cleared first so a recycled cell does not keep the previous image when this load fails
        // or returns null.
        holder.imageView.setImageDrawable(null);
        try {
            String path = image.getImagePath();
            Uri imageUri = Uri.fromFile(new File(path));
            Bitmap loadedBitmap = ImageHelper.loadSizeLimitedBitmapFromUri(imageUri, context.getContentResolver());
            if (loadedBitmap != null) {
                holder.imageView.setImageBitmap(loadedBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        IconTextView iconNotes;
        ImageView imageView;
        String imagePath;
    }

    public ArrayList<AttachedImage> getAttImages() {
        return attImages;
    }

    public void setAttImages(ArrayList<AttachedImage> attImages) {
        this.attImages = attImages;
    }

    /**
     * Matches on the source path, not the stored image path, because callers check the original
     * path before a processed copy exists. A null path is never a match.
     */
    public boolean isImageOnArray(String path) {
        if (path == null)
            return false;

        for (AttachedImage image : attImages) {
            if (image.getSourcePath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    public void addImageToArray(AttachedImage image) {
        this.attImages.add(image);
    }

    /**
     * Deletes the file at the stored image path, ignoring whether the delete succeeds, then
     * removes the entry. Later entries shift down by one.
     */
    public void removeImageToArray(int position) {
        new File(attImages.get(position).getImagePath()).delete();
        this.attImages.remove(position);
    }
}
