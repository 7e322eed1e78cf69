/*
 * Chooses strings, string arrays and icons based on whether the current session is flagged as fire
 * industry. Text lookups resolve the normal resource first. For fire industry they then look for a
 * resource of the same type named fire_language_ plus the original entry name, and use it when it
 * exists. Icon helpers load a drawable or a FontAwesome icon, tint it, and scale it to a given
 * height while keeping its aspect ratio. They can also place the icon at the start of a text as an
 * image span.
 */
package com.quaranix.activesafety.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;

public class FireIndustryUtils {

    private static final String FIRE_INDUSTRY_SUFFIX = "fire_language_";
    private static final String STRING_RES_TYPE = "string";
    private static final String ARRAY_RES_TYPE = "array";

    /**
     * Este metodo sirve para obtener el label de una vista, verificando si el usuario pertenece a Industria Fuego
     * y así devolver el label correcto.
     * NOTA: Para que este metodo funcione correctamente necesitamos pasarle el id del label normal
     * y crear otro label con el mismo nombre pero anteponiendo la palabra fire_language_ para que
     * pueda encontrar la traduccion correcta.
     * @param resId Id del label normal
     * @return Devuelve el String correspondiente
     */
    public static String getString(Context context, int resId) {
        boolean isFireIndustry = isFireIndustry(context);
        // An entry named label_title is replaced by fire_language_label_title when that string
        // exists. getIdentifier returns 0 when it does not, which keeps the normal text.
        String resourceName = context.getResources().getResourceEntryName(resId);
        String resultString = context.getString(resId);
        if (isFireIndustry) {
            String fireIndustryKey = FIRE_INDUSTRY_SUFFIX + resourceName;
            int fireIndustryKeyResourceId = getStringResourceIdByName(context, fireIndustryKey, STRING_RES_TYPE);
            if (fireIndustryKeyResourceId != 0) {
                resultString = context.getString(fireIndustryKeyResourceId);
            }
        }
        return resultString;
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        boolean isFireIndustry = isFireIndustry(context);
        String resourceName = context.getResources().getResourceEntryName(resId);
        // The normal and the replacement strings are formatted with the same arguments, so the
        // fire_language_ variant needs matching placeholders.
        String resultString = context.getString(resId, formatArgs);
        if (isFireIndustry) {
            String fireIndustryKey = FIRE_INDUSTRY_SUFFIX + resourceName;
            int fireIndustryKeyResourceId = getStringResourceIdByName(context, fireIndustryKey, STRING_RES_TYPE);
            if (fireIndustryKeyResourceId != 0) {
                resultString = context.getString(fireIndustryKeyResourceId, formatArgs);
            }
        }
        return resultString;
    }

    public static String[] getStringArray(Context context, int resId) {
        boolean isFireIndustry = isFireIndustry(context);
        String resourceName = context.getResources().getResourceEntryName(resId);
        // Works like getString but looks up an array resource, so the replacement must be declared
        // as an array, not a string.
        String[] resultStringArray = context.getResources().getStringArray(resId);
        if (isFireIndustry) {
            String fireIndustryKey = FIRE_INDUSTRY_SUFFIX + resourceName;
            int fireIndustryKeyResourceId = getStringResourceIdByName(context, fireIndustryKey, ARRAY_RES_TYPE);
            if (fireIndustryKeyResourceId != 0) {
                resultStringArray = context.getResources().getStringArray(fireIndustryKeyResourceId);
            }
        }
        return resultStringArray;
    }

    /**
     * Metodo que obtiene el id de la cadena pasada como parametro.
     */
    private static int getStringResourceIdByName(Context context, String aString, String resType) {
        String packageName = context.getPackageName();
        // Looks the name up in this app's package; the result is 0 when nothing matches.
        return context.getResources().getIdentifier(aString, resType, packageName);
    }

    public static boolean isFireIndustry(Context context) {
        Session session = SessionPipe.getComunicadorSession(context).getSession();
        // No session counts as not fire industry.
        if (session == null) return false;
        return session.isFireIndustry();
    }

    public static CharSequence getStringIconFromResourceDrawable(Context context, int idIcon, int color,
                                                                 int size, String text){
        // The id is treated as a drawable, which is tinted with color and scaled to size pixels
        // high before it is attached to text.
        Drawable icon = getDrawableFromResource(context, idIcon);
        icon = getIconWithSpecificColorAndHeight(icon, color, size);
        return getStringIcon(icon, text);
    }

    public static CharSequence getStringIconByResourceIcons(Context context, int key, int colorIcon, int size, String text) {
        CharSequence result;
        try {
            // Outside fire industry the key is read as a string resource; in fire industry the
            // same key is read as a drawable. A missing resource falls back to the string lookup.
            if (!isFireIndustry(context)) {
                result = context.getString(key);
            } else {
                result = getStringIconFromResourceDrawable(context, key, colorIcon, size, text);
            }
        } catch (Resources.NotFoundException exception) {
            result = context.getString(key);
        }
        return result;
    }

    private static Drawable getIconWithSpecificColorAndHeight(Drawable drawable, int color, int height) {
        // mutate keeps the tint from reaching other drawables loaded from the same resource.
        drawable = drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

        // Width follows the intrinsic aspect ratio. A drawable 48 high and 24 wide has ratio 2, so
        // height 32 gives width 16.
        float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        int width = (int) (height / ratio);
        drawable.setBounds(0,0, width, height);
        return drawable;
    }

    public static Drawable getDrawableForTopMenu(Context context, FontAwesomeIcons iconByDefault, int idDrawable,
                                                 int color, int sizeByDefault, int sizeForFireIndustry){
        Drawable icon;
        // A null default icon also forces the resource drawable, even outside fire industry.
        if (isFireIndustry(context) || iconByDefault == null) icon = getDrawableFromResource(context, idDrawable); // En Fire Industry se usa el drawable de recursos
        else icon = new IconDrawable(context,iconByDefault);
        // Fire industry is checked again here to choose between the two heights.
        int height = isFireIndustry(context) ? sizeForFireIndustry : sizeByDefault;
        return getIconWithSpecificColorAndHeight(icon, color, height);
    }

    private static Drawable getDrawableFromResource(Context context, int idResource){
        Drawable icon = context.getResources().getDrawable(idResource);
        // These bounds are temporary, since both callers in this class reset them through
        // getIconWithSpecificColorAndHeight.
        icon.setBounds(0, 0, icon.getIntrinsicHeight(), icon.getIntrinsicWidth());
        return icon;
    }

    public static SpannableStringBuilder getStringIcon(Drawable drawable, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The span covers index 0 to 1, so the first character of text is drawn as the drawable,
        // aligned to the bottom of the line. This means text needs at least one character.
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
