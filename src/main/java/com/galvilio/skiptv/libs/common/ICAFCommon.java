package com.galvilio.skiptv.libs.common;

import android.content.Context;
import android.os.Environment;

import com.galvilio.skiptv.base.ICAFApiConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ICAFCommon {

    /**
     * The app's documents folder, under its external files dir, ending with '/'.
     */
    public static String getDocumentPath() {
        Context context = ICAFGlobalConfig.shared().getContext();
        return context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator;
    }

    /**
     * A notification name may carry ICAFApiConfig.REQUEST_PREFIX before the class name; it is
     * dropped. Returns null when no class has that name.
     */
    public static Class<?> createClassByName(String name) {
        String className = name;
        if (className.startsWith(ICAFApiConfig.REQUEST_PREFIX)) {
            className = className.substring(ICAFApiConfig.REQUEST_PREFIX.length());
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The field must be accessible already; null when it is not.
     */
    public static Object getDeclaredFieldValue(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * The class of that name, or null when there is none.
     */
    public static Type getType(String className) {
        return createClassByName(className);
    }

    /**
     * 32 lower-case hex digits of the UTF-8 bytes' MD5.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
