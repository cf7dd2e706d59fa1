/*
 * Resolves resource names to ids at run time through Resources.getIdentifier, searching the
 * package of AppContext.context, so AppContext.init must have run. Several public names are
 * aliases: getViewId and getIdRes go to getId, getStringRes and getResId to getStringId, and
 * getDimenRes to getDimenId. A name that does not exist gives 0, which getString and getColor pass
 * on to lookups that then throw.
 */
package app.core.util;

import android.content.Context;

import app.core.AppContext;

/**
 * Looks up the SDK's resources by name, so the SDK works inside any game package. Each kind of
 * resource is known under several names in the code; the names of one kind share one lookup.
 */
public class ResourceUtil {

    private static int getIdentifier(String name, String type) {
        Context context = AppContext.context;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getViewId(String name) {
        return getId(name);
    }

    public static int getIdRes(String name) {
        return getId(name);
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public static int getStringRes(String name) {
        return getStringId(name);
    }

    public static int getResId(String name) {
        return getStringId(name);
    }

    public static String getString(String name) {
        return AppContext.context.getString(getStringId(name));
    }

    public static int getDimenId(String name) {
        return getIdentifier(name, "dimen");
    }

    public static int getDimenRes(String name) {
        return getDimenId(name);
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getStyleId(String name) {
        return getIdentifier(name, "style");
    }

    /**
     * The colour value itself, ready for setTextColor.
     */
    public static int getColor(String name) {
        // The two-argument getColor needs API 23 and resolves the colour with no theme.
        return AppContext.context.getResources().getColor(getIdentifier(name, "color"), null);
    }
}
