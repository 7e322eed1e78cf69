package com.quaranix.activesafety.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Texts with links: HTML parsed into spans, and a message whose app name opens the app's page in
 * the Play Store.
 */
public class HtmlUtil {

    private static final String TAG = HtmlUtil.class.getSimpleName();

    /**
     * The HTML as styled text; an anchor stays a clickable URL span.
     */
    public static CharSequence fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Shows textBefore + linkText + textAfter in the view, the link text opening the store page of
     * appId: the Play Store app when there is one, else the store's web page.
     */
    public static void setMessageWithClickableLink(final Activity activity, String textBefore, String linkText,
                                                   String textAfter, final String appId, TextView textView) {
        SpannableStringBuilder message = new SpannableStringBuilder(textBefore);
        int start = message.length();
        message.append(linkText);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
                }
            }
        }, start, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.append(textAfter);
        textView.setText(message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
