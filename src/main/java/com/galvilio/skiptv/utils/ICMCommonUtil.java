/*
 * Static helpers that read the application context's resources or an activity's view tree: the
 * screen width, dp-to-pixel conversion handed to ICMConvertUtil, and the EditTexts found under the
 * content view.
 */
package com.galvilio.skiptv.utils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galvilio.skiptv.ICAFApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 通用工具 </p>
 */
public class ICMCommonUtil {

    private ICMCommonUtil() {
    }

    /**
     * 屏幕宽度，像素
     */
    public static int getScreenWidth() {
        return ICAFApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dp) {
        return ICMConvertUtil.dp2px(dp);
    }

    /**
     * 页面内容中所有的输入框
     */
    public static List<EditText> getAllChildEditText(Activity activity) {
        List<EditText> list = new ArrayList<>();
        // android.R.id.content is the root of what the activity set as its content, so views in
        // the window decor outside it are not searched.
        for (View view : ICViewUtil.getAllChildViews(activity.findViewById(android.R.id.content))) {
            if (view instanceof EditText) {
                list.add((EditText) view);
            }
        }
        return list;
    }
}
