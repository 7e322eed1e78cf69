/*
 * Shows a full-screen loading overlay while work runs off the main thread, then hides it and
 * reports completion. ContentLoader is an AsyncTask that drives the ContentLoaderDelegate it
 * receives. onPreExecute finds or inflates the overlay and fills in its title and content text.
 * doInBackground then calls the delegate's loadContent on a worker thread. onPostExecute hides the
 * overlay and calls the delegate's onContentLoaded on the main thread.
 */
package com.quaranix.activesafety.util.content_loader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaranix.activesafety.R;

public class ContentLoader extends AsyncTask<Void, Integer, Boolean> {
    /**
     * Overlay root view; it stays null until onPreExecute runs, and onPostExecute depends on it
     * being set there.
     */
    View rl_content_loader;
    Activity context;
    ContentLoaderDelegate delegate;
    String title_txt = "";
    String content_txt = "";

    public ContentLoader(Activity context, ContentLoaderDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
        setTitle_txt(context.getString(R.string.label_content_loader_title));
        setContent_txt(context.getString(R.string.label_content_loader_content));
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Runs on the worker thread, so loadContent must not touch views; the result is always
        // null, and onPostExecute receives that null.
        delegate.loadContent();
        if(context == null) {
            ContentLoader.this.cancel(true);
        }
        return null;
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reuses an overlay already in the activity so repeated loads don't stack copies;
        // otherwise one is inflated and added over the whole content area.
        rl_content_loader = context.findViewById(R.id.rl_content_loader_root);
        if(rl_content_loader == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rl_content_loader = inflater.inflate(R.layout.activity_content_loader, null);
            context.addContentView(rl_content_loader, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        rl_content_loader.setVisibility(View.VISIBLE);
        ((TextView)context.findViewById(R.id.tv_content_loader_title)).setText(title_txt);
        ((TextView)context.findViewById(R.id.tv_content_loader_content)).setText(content_txt);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        rl_content_loader.setVisibility(View.GONE);
        delegate.onContentLoaded();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    private void setTitle_txt(String title_txt) {
        this.title_txt = title_txt;
    }

    /**
     * The title and content text are applied only in onPreExecute, so these setters take effect
     * only if called before execute().
     */
    public void setTitle_txt(int resId) {
        this.title_txt = context.getString(resId);
    }

    private void setContent_txt(String content_txt) {
        this.content_txt = content_txt;
    }

    public void setContent_txt(int resId) {
        this.content_txt = context.getString(resId);
    }
}
