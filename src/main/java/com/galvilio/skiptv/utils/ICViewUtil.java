/*
 * Static helpers for Android views and bitmaps: cached child lookup, teardown of a finished
 * Activity's view tree and of the InputMethodManager fields that still point into it, decoding,
 * cropping, scaling and rotating bitmaps, screenshots of a window or a single view, and small
 * styling hooks for text, scrolling lists and focus. The methods share no fields. get keeps its
 * cache in the parent view's tag, and the file-writing methods create their target directory when
 * it is absent. Each screenshot method enables and builds the drawing cache, copies the region it
 * needs into a new bitmap, and then destroys the cache.
 */
package com.galvilio.skiptv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilio.skiptv.ICAFApplication;
import com.galvilio.skiptv.config.ICConfig;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ICViewUtil {


    /**
     * 根据id 获取控件
     */
    @SuppressWarnings("unchecked")
    public static <E extends View> E get(View parentView, int id) {
        // The parent's tag holds a SparseArray from id to child view, so the tag must be unused or
        // set only by this method; any other tag object makes this cast throw ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            parentView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A miss costs one findViewById and is remembered. An id that is not found stores null, so
        // it is searched again on every call.
        if (childView == null) {
            childView = parentView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (E) childView;
    }



    /**
     * 清除view视图中的资源
     */
    private static void clearViewResource(View view) {
        // Recurses depth first. ImageViews lose their bitmap, WebViews are fully torn down, and
        // other ViewGroups have each child cleared before all children are removed.
        if (view == null) return;
        // Only the view's reference is dropped; the bitmap itself is not recycled here.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(null);
        } else if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.setTag(null);
            // Loading stops and history is cleared first, about:blank replaces the page, the view
            // is detached from its parent, and destroy comes last, once nothing draws it.
            webView.stopLoading();
            webView.clearHistory();
            try {
                webView.removeAllViews();
            } catch (Exception e) {
            }
            webView.loadUrl("about:blank");
            // A WebView without a ViewGroup parent makes the cast or call fail; the exception is
            // swallowed so destroy still runs.
            try {
                ((ViewGroup) webView.getParent()).removeView(webView);
            } catch (Exception e) {
            }
            webView.destroy();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The count is read once and children are removed only after the loop, so indexes stay
            // valid while recursing.
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                clearViewResource(child);
            }
            try {
                group.removeAllViews();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 清除Activity中所有View资源
     */
    public static void clearAllActivityViews(Activity activity) {
        try {
            // Starts at android.R.id.content, so only the layout the Activity set is cleared, not
            // the rest of the decor view; any failure is logged and ignored.
            View decor = activity.getWindow().getDecorView();
            View content = decor.findViewById(android.R.id.content);
            clearViewResource(content);
        } catch (Exception e) {
            ICMLogUtil.log("ViewUtils", "" + e);
        }
    }


    /**
     * 修复导致泄露的InputMethodManager，在activity生命周期结束时调用即可
     * 这是个通用方法，适用所有mContext造成的内存泄露修复
     *
     * @param activity 必须是持有输入框的activity
     */
    public static void fixInputMethodManager(Activity activity) {
        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service there is nothing to release. The next two calls reach
        // InputMethodManager methods by name through ICReflectorUtil, passing typed arguments so
        // the matching signature is found.
        if (imm == null) {
            return;
        }

        // 释放window token
        ICReflectorUtil.invokeMethodExceptionSafe(imm, "windowDismissed",
                new ICReflectorUtil.TypedObject(activity.getWindow().getDecorView().getWindowToken(),
                        IBinder.class));
        // 释放focus界面
        ICReflectorUtil.invokeMethodExceptionSafe(imm, "startGettingWindowFocus",
                new ICReflectorUtil.TypedObject(null, View.class));

        // Each field is read by reflection and cleared only when it holds a View of this Activity;
        // a missing field or an access error moves on to the next name.
        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String fieldName : fieldNames) {
            try {
                Field f = imm.getClass().getDeclaredField(fieldName);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj = f.get(imm);
                if (obj != null && obj instanceof View) {
                    View view = (View) obj;
                    Context context = view.getContext();
                    // This return leaves the whole method, so names later in the list are not
                    // inspected once one field belongs to another context.
                    if (context != activity) {
                        // 关键，如果这个值持有的是其他活着的activity 的引用，不能置空，并不能释放activity
                        return;
                    }
                    f.set(imm, null); // 置空，破坏掉path to gc节点
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 获取所有子视图
     */
    public static List<View> getAllChildViews(View node) {
        // Preorder depth-first walk: each child is added before its own descendants, and the
        // starting node itself is never in the list. A non-ViewGroup gives an empty list.
        List<View> listView = new ArrayList<>();
        if (node instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) node;
            for (int i=0; i<viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                listView.add(childView);
                listView.addAll(getAllChildViews(childView));
            }
        }
        return listView;
    }

    /**
     * 按ImageView的尺寸缩放并裁剪位图
     *
     * @param bitmap 位图
     * @param viewWidth ImageView的宽度
     * @param viewHeight ImageView的高度
     * @return 缩放的位图
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float viewWidth, float viewHeight) {
        Bitmap resultBitmap = null;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix m = new Matrix();
        // 在缩放时尽可能的保持位图的原有比例
        float ratio = viewWidth / viewHeight;
        float zoomScale;
        float cutWidth = 0, cutHeight = 0;
        // The bitmap is taller than the view's shape, so it is scaled to the view width and the
        // extra height is cut. Example: bitmap 1000x2000 and view 500x500 give ratio 1, zoomScale
        // 0.5 and cutHeight 2000 - 1000 = 1000.
        if (width / height <= ratio) {
            zoomScale = viewWidth / width;
            cutHeight = height - (viewHeight / zoomScale);
        } else {
            zoomScale = viewHeight / height;
            cutWidth = width - (viewWidth / zoomScale);
        }
        // With density 1 the matrix scale equals zoomScale.
        float density = 1.0f;

        m.postScale(zoomScale / density, zoomScale / density);
        try {
            // A view as large as the bitmap on either side, or under 100 px, gets a plain centered
            // crop to the view's aspect ratio with no scaling. Example: bitmap 400x300, view
            // 800x400, ratio 2: imageHeight 200, crop from y 50, result 400x200.
            if (viewWidth >= width || viewHeight >= height || viewWidth < 100
                    || viewHeight < 100) {
                if (width > height) {
                    if (ratio > 1) {
                        float imageHeight = width / ratio;
                        resultBitmap = Bitmap.createBitmap(bitmap, 0,
                                (int) Math.abs((height - imageHeight) / 2),
                                (int) width, (int) imageHeight, null, false);
                    } else {
                        float imageWidth = ratio * height;
                        resultBitmap = Bitmap.createBitmap(bitmap,
                                (int) Math.abs((width - imageWidth) / 2), 0,
                                (int) imageWidth, (int) height, null, false);
                    }
                } else {
                    if (ratio > 1) {
                        float imageHeight = width / ratio;
                        resultBitmap = Bitmap.createBitmap(bitmap, 0,
                                (int) Math.abs((height - imageHeight) / 2),
                                (int) width, (int) imageHeight, null, false);
                    } else {
                        float imageHeight = width / ratio;
                        if (imageHeight > height) {
                            float imageWidth = ratio * height;
                            resultBitmap = Bitmap.createBitmap(bitmap, (int) ((width - imageWidth) / 2), 0,
                                    (int) imageWidth, (int) height, null, false);
                        } else {
                            resultBitmap = Bitmap.createBitmap(bitmap, 0,
                                    (int) Math.abs((height - imageHeight) / 2),
                                    (int) width, (int) imageHeight, null, false);
                        }
                    }
                }
            } else if (width - cutWidth > 0 && height - cutHeight > 0) {
                // Scaled path: crops the centered region of size view / zoomScale and shrinks it
                // with the matrix. In the 1000x2000 example the crop is x 0, y 500, 1000x1000,
                // scaled by 0.5 to 500x500.
                resultBitmap = Bitmap.createBitmap(bitmap,
                        (int) Math.abs(cutWidth / 2), (int) Math.abs(cutHeight / 2),
                        (int) Math.ceil(viewWidth / zoomScale),
                        (int) Math.ceil(viewHeight / zoomScale), m, false);
            }
        } catch (Exception e) {
            // On any failure, such as a crop outside the bitmap, the input bitmap is returned
            // unchanged.
            resultBitmap = bitmap;
        }
        return resultBitmap;
    }

    /**
     * 根据图片路径获取位图，如果发生错误则返回null
     */
    public static Bitmap getBitmapFromPath(String filePath) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first pass reads only the size. outWidth or outHeight stays -1 when the file
            // cannot be decoded, which returns null.
            opt.inJustDecodeBounds = true;
            opt.inDither = true;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(filePath, opt);

            int picWidth = opt.outWidth;
            int picHeight = opt.outHeight;
            if (picWidth == -1 || picHeight == -1) {
                return null;
            }
            float width = 1080.0f;
            float height = 1920.0f;
            float ratio = 1.0f;
            // The longer side is compared with a 1080x1920 bound, and the integer part of the
            // ratio becomes the sample size. Example: 4000x3000 gives 4000 / 1080 ≈ 3.7, so 3;
            // pictures within the bound use 1.
            if (picWidth > picHeight) {
                ratio = picWidth / width;
            } else {
                ratio = picHeight / height;
            }
            int sampleSize = (int) ratio;
            if (sampleSize <= 0) {
                sampleSize = 1;
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sampleSize;
            opts.inDither = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The second pass decodes the pixels with that sample size; any exception also returns
            // null.
            return BitmapFactory.decodeFile(filePath, opts);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取view的截屏
     */
    public static Bitmap snapShotWithoutStatusBar(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The copy uses the measured size, so the view must have been measured. The copy is taken
        // before the cache is destroyed, so the returned bitmap stays usable.
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * 获取activity的截屏（不包括状态栏）
     */
    public static Bitmap snapShotWithoutStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height. The copy spans the full
        // screen width and the screen height below that row, both from getScreenSize.
        int statusBarHeight = frame.top;

        int[] wh = getScreenSize();

        Bitmap bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, wh[0], wh[1] - statusBarHeight);
        view.destroyDrawingCache();
        return bp;
    }

    /**
     * 获取屏幕尺寸像素值
     */
    public static int[] getScreenSize() {
        // Uses the application context's metrics, not an Activity's, and returns {widthPixels,
        // heightPixels}.
        DisplayMetrics dm = ICAFApplication.getAppContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new int[]{width, height};
    }



    /**
     * 将bitmap写入本地路径
     */
    public static void savePicture(Bitmap bitmap, String path_file)
            throws IOException {
        // Only ICConfig.CROP_IMAGE_PATH is created; path_file is opened as given, so its own
        // directory must already exist. The mkdirs result is only logged.
        File path = new File(ICConfig.CROP_IMAGE_PATH);
        if (!path.exists()) {
            boolean isMkdirs = path.mkdirs();
            Log.e("savePicture", isMkdirs + "");
        }
        File cropFile = new File(path_file);
        BufferedOutputStream out = new BufferedOutputStream(
                new FileOutputStream(cropFile));
        try {
            // JPEG at quality 85. The stream is closed in finally even when compress or flush
            // throws, and that exception propagates to the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 将bitmap写入本地路径
     */
    public static void savePicture(Bitmap bitmap, String path,
                                   String name) throws IOException {
        File path_f = new File(path);
        if (!path_f.exists()) {
            boolean isMkdirs = path_f.mkdirs();
            Log.e("savePicture", isMkdirs + "");
        }
        // The directory is created if needed, then the name is resolved inside it; an existing
        // file is overwritten.
        File cropFile = new File(path, name);
        BufferedOutputStream out = new BufferedOutputStream(
                new FileOutputStream(cropFile));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 将bitmap写入本地路径
     */
    public static void savePNGPicture(Bitmap bitmap, String path,
                                      String name) throws IOException {
        File path_f = new File(path);
        if (!path_f.exists()) {
            boolean isMkdirs = path_f.mkdirs();
            Log.e("isMkdirs", isMkdirs + "");
        }
        File cropFile = new File(path, name);
        BufferedOutputStream out = new BufferedOutputStream(
                new FileOutputStream(cropFile));
        try {
            // PNG is lossless, so the quality value 85 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 截取屏幕局部视图
     */
    public static String getScreenShotByView(Activity activity, View view) {
        File localFile = new File(ICConfig.CROP_IMAGE_PATH);
        if (!localFile.exists()) {
            boolean isMkdirs = localFile.mkdirs();
            Log.e("isMkdirs", isMkdirs + "");
        }
        // The timestamp is appended straight to CROP_IMAGE_PATH, so the file lands inside that
        // directory only when the constant ends with a separator.
        String photoPath = ICConfig.CROP_IMAGE_PATH + System.currentTimeMillis() + ".png";

        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); // 当前页面的截屏
        //获取相关目标view在屏幕中的位置
        int[] location = new int[2];
        // Screen coordinates of the view are used as pixel offsets into the decor view's cache,
        // together with the view's current width and height.
        view.getLocationOnScreen(location);
        view.setVisibility(View.GONE);
        Bitmap bitmap = decorView.getDrawingCache();
        view.setVisibility(View.VISIBLE);
        try {
            // Any failure, such as a region past the cache edge, returns null; the cache is
            // destroyed in finally either way.
            Bitmap viewBitmap = Bitmap.createBitmap(bitmap, location[0], location[1], view.getWidth(), view.getHeight());
            try (FileOutputStream fos = new FileOutputStream(photoPath)) {
                viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            return photoPath;
        } catch (Exception e) {
            return null;
        } finally {
            decorView.destroyDrawingCache();
        }
    }


    /**
     * 截取屏幕局部视图并缩放到指定宽高
     */
    public static String getScreenShotByView(Activity activity, View view, int width, int height) {
        File localFile = new File(ICConfig.CROP_IMAGE_PATH);
        if (!localFile.exists()) {
            boolean isMkdirs = localFile.mkdirs();
            Log.e("getScreenShotByView", isMkdirs + "");
        }
        String photoPath = ICConfig.CROP_IMAGE_PATH + System.currentTimeMillis() + ".png";

        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); // 当前页面的截屏
        //获取相关目标view在屏幕中的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.setVisibility(View.GONE);
        Bitmap bitmap = decorView.getDrawingCache();
        view.setVisibility(View.VISIBLE);

        try {
            Bitmap viewBitmap = Bitmap.createBitmap(bitmap, location[0], location[1], view.getWidth(), view.getHeight());
            // 计算缩放比例
            float scaleWidth = ((float) width) / view.getWidth();
            // Separate factors stretch the capture to exactly width x height. Example: a 200x100
            // view with a 400x300 target scales by 2 and 3.
            float scaleHeight = ((float) height) / view.getHeight();
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            Bitmap newBitmap = Bitmap.createBitmap(viewBitmap, 0, 0, view.getWidth(), view.getHeight(), matrix, true);
            try (FileOutputStream fos = new FileOutputStream(photoPath)) {
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            return photoPath;
        } catch (Exception e) {
            return null;
        } finally {
            decorView.destroyDrawingCache();
        }
    }


    /**
     * 获取指定路径缩放后的图片
     *
     * @param pathName   目标路径
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @return 缩放后的图片
     */
    public static Bitmap getImageThumbnail(String pathName, int targetWidth, int targetHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds returns null and only fills outWidth and outHeight, so
        // the branch below always runs and does the real decode.
        opt.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opt);
        if (bitmap == null) {
            // The smaller of the two integer ratios keeps both sides at or above the target.
            // Example: 4000x3000 to 1000x1000 gives min(4, 3) = 3. A ratio below 1 falls back to
            // 1, and a zero target size throws ArithmeticException.
            int sampleSize = Math.min((opt.outWidth / targetWidth),
                    (opt.outHeight / targetHeight));
            opt.inSampleSize = sampleSize > 0 ? sampleSize : 1;
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, opt);
        }
        return bitmap;
    }


    /**
     * 把保存纠正到相机实际样子
     */
    public static Bitmap decodeBitmap(byte[] data) {
        int orientation;
        boolean mirror;
        Matrix matrix = new Matrix();
        // The pixels and the EXIF orientation come from the same byte array; an unreadable EXIF
        // block counts as normal orientation.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        try {
            try (InputStream in = new ByteArrayInputStream(data)) {
                ExifInterface exifInterface = new ExifInterface(in);
                orientation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

            }
        }
        catch (IOException e) {

            orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        // Only these four orientations are mirrored.
        mirror = orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
        // Each flipped orientation takes the rotation of its paired case, then a horizontal flip.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180f);

                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90f);

                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(270f);

                break;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                matrix.setRotate(0f);

                break;
        }
        if (mirror) {
            matrix.postScale(-1f, 1f);
        }
        // Normal orientation leaves an identity matrix, and the decoded bitmap is returned as is;
        // otherwise a filtered, transformed copy is made.
        if (!matrix.isIdentity() || mirror) {
            Bitmap dstBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap可能直接返回原图，此时不能回收
            if (!bitmap.equals(dstBitmap)) {
                // Once the source is recycled, only the transformed copy is returned.
                bitmap.recycle();
                bitmap = dstBitmap;
            }
        }
        return bitmap;
    }


    public static int getWidth(View view) {
        // Both specs are UNSPECIFIED, so the result is the view's preferred width with no limit
        // from a parent. The call overwrites the view's measured size until the next layout.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * Same unconstrained measurement as getWidth, returning the height.
     */
    public static int getHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }


    public static void setRcyShadowColor(RecyclerView rcy, final int themeColor) {
        // The factory builds a new EdgeEffect for each edge it is asked for. The colour is set
        // only on API 21 and above, so older versions keep the default glow.
        rcy.setEdgeEffectFactory(new RecyclerView.EdgeEffectFactory() {
            @Override
            protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
                EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    edgeEffect.setColor(themeColor);
                }
                return edgeEffect;
            }
        });
    }

    // 设置标记颜色
    public static void setSpan(String head, String content, TextView view) {
        String text = head +"\n"+content;// 准备资源
        SpannableString styledText = new SpannableString(text);
        // The span starts at head.length(), so the newline and the content are red and the head
        // keeps the view's colour. Example: head "AB" and content "cd" give "AB\ncd" with red over
        // indexes 2 to 5.
        styledText.setSpan(new ForegroundColorSpan(Color.RED), head.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styledText);
    }


    // 选中放大
  public static void setFocus(View view, final float scaleX, final float scaleY) {
        view.setFocusable(true);
        // Focusable in touch mode lets the view take focus on touch as well as from keys or a
        // remote.
        view.setFocusableInTouchMode(true);
        // Replaces any focus listener already on the view. Gaining focus animates to the given
        // scale over 300 ms, and losing it returns to scale 1; withLayer draws on a hardware layer
        // during the animation.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.animate().scaleX(scaleX).scaleY(scaleY).setDuration(300).withLayer();
            } else {
                v.animate().scaleX(1f).scaleY(1f).setDuration(300).withLayer();

            }
        });
    }
}
