/*
 * Applies typefaces loaded from asset font files to TextViews, walking view trees recursively.
 * setFont gives one path to a view and to every TextView beneath it. setFontByTag lets each
 * TextView pick its own font through a tag that holds the path. Both load fonts through
 * getTypeface, which keeps one Typeface per path for the life of the process.
 */
package com.galvilio.skiptv.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvilio.skiptv.ICAFApplication;

import java.util.HashMap;

/**
 * <p>Description: 字体工具，字体文件在 assets 中，例如 "fonts/GravityBold.otf" </p>
 */
public class ICMFontsUtil {

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    private ICMFontsUtil() {
    }

    /**
     * 给 view 及其所有子 TextView 设置字体；view 为 null 时不处理
     */
    public static void setFont(View view, String fontPath) {
        if (view == null) return;
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(getTypeface(fontPath));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i), fontPath);
            }
        }
    }

    /**
     * 遍历 root 下的 TextView：tag 为字体路径（以 .ttf 或 .otf 结尾）的，使用该字体
     */
    public static void setFontByTag(View root) {
        Object tag = root.getTag();
        // Only a String tag ending in .ttf or .otf counts, and the check is case-sensitive, so a
        // tag ending in .TTF or any other tag leaves the view unchanged.
        if (root instanceof TextView && tag instanceof String
                && (((String) tag).endsWith(".ttf") || ((String) tag).endsWith(".otf"))) {
            setFont(root, (String) tag);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFontByTag(group.getChildAt(i));
            }
        }
    }

    /**
     * synchronized guards the shared HashMap, so concurrent calls neither corrupt it nor load the
     * same path twice.
     */
    private static synchronized Typeface getTypeface(String fontPath) {
        Typeface typeface = typefaces.get(fontPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(ICAFApplication.getAppContext().getAssets(), fontPath);
            typefaces.put(fontPath, typeface);
        }
        return typeface;
    }
}
