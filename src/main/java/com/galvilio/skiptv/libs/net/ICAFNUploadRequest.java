/*
 * Request body that streams a file to OkHttp in 4096-byte steps. It flushes after each step and
 * reports the cumulative byte count and percentage to a listener. The length comes from
 * file.length() and the media type from the stored string.
 */
package com.galvilio.skiptv.libs.net;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ICAFNUploadRequest extends RequestBody {
    public static final int SEGMENT_SIZE = 4096;
    protected File file;
    protected String contentType;//上传文件类型
    protected ICAFNUploadRequestProgressCallback listener;//上传回调显示进度

    /**
     * Leaves file, contentType and listener null, so a subclass must set them before OkHttp calls
     * any override.
     */
    protected ICAFNUploadRequest() {
    }

    public ICAFNUploadRequest(File file, String contentType, ICAFNUploadRequestProgressCallback listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;
            // Reads straight into the sink's own buffer, and flushes after each step so the data
            // moves on before progress is reported.
            while ((read = source.read(sink.getBuffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                sink.flush();
                // The listener is called without a null check, so callers of the public
                // constructor must pass one. For example, after 8192 of 16384 bytes it reports
                // 50.0, 8192, 16384.
                long len = contentLength();
                // 返回当前进度
                this.listener.onUploadDataProgress(total * 1.0 / len * 100, (int) total, (int) len);
            }
        } finally {
            if (source != null) {
                Util.closeQuietly(source);
            }
        }
    }

    /**
     * 可以把上传的数据暴露出去,知道上传数据的进度
     */
    public interface ICAFNUploadRequestProgressCallback {
        /**
         * @param progress 上传进度百分比
         * @param uploadedSize 已上传的字节数
         * @param totalSize    文件总字节数
         */
        void onUploadDataProgress(double progress, int uploadedSize, int totalSize);
    }
}
