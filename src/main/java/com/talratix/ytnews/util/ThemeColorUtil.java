/*
 * Resolves a theme attribute, following references, and returns either the resolved colour value
 * or the resource id it came from.
 */
package com.talratix.ytnews.util;

import android.content.Context;
import android.util.TypedValue;

public class ThemeColorUtil {

    public static int getColor(Context context, int tintAttrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(tintAttrId, typedValue, true);
        // When the attribute is not found, resolveAttribute leaves the TypedValue at its defaults,
        // so 0 is returned.
        int colorRes = typedValue.data;
        return colorRes;
    }

    public static int getColorResId(Context context, int tintAttrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(tintAttrId, typedValue, true);
        // This is 0 when the theme gives a literal value rather than a resource reference.
        int colorRes = typedValue.resourceId;
        return colorRes;
    }

}
