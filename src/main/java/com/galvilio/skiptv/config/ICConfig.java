package com.galvilio.skiptv.config;

import com.galvilio.skiptv.ICAFApplication;

/**
 * <p>Description: 应用配置 </p>
 */
public class ICConfig {

    /**
     * 裁剪、截图图片保存的文件夹，以 '/' 结尾
     */
    public static final String CROP_IMAGE_PATH = ICAFApplication.getAppContext().getFilesDir().getAbsolutePath() + "/crop/";
}
