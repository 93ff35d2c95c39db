/*
 * Wraps an OkHttp response body so that, as the caller reads it, each chunk is also written to a
 * file at the given path and a callback receives the running byte count. source() wraps the real
 * source once and caches it. The forwarding read copies each newly read chunk into the file,
 * closes the file at end of stream and reports progress. Its close() also closes the file. The
 * file only fills if the body is actually consumed through source().
 */
package com.galvilio.skiptv.libs.net;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ICAFNDownloadResponse extends ResponseBody {
    private ResponseBody responseBody;
    /**
     * 进度回调接口
     */
    private ICAFNProgressResponseProgressCallback mListener;
    /**
     * 包装完成的BufferedSource
     */
    private BufferedSource bufferedSource;
    /**
     * 文件缓存
     */
    private FileOutputStream mOutputStream;
    /**
     * 文件存储路径
     */
    private String mSavePath;

    public ICAFNDownloadResponse(ResponseBody responseBody, String savePath, ICAFNProgressResponseProgressCallback listener) {
        this.responseBody = responseBody;
        this.mListener = listener;
        this.mSavePath = savePath;
        try {
            // If the file cannot be opened, the error is printed, mOutputStream stays null and
            // the first read throws.
            this.mOutputStream = new FileOutputStream(savePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Wrapping only once keeps a single read position and a single running total. A second
        // wrapper would write the same bytes to the file again.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = Okio.buffer(progressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     *
     * @param source Source
     * @return Source
     */
    private Source progressSource(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (mOutputStream == null) {
                    throw new FileNotFoundException(mSavePath);
                }
                long bytesRead = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                long fullLength = contentLength();
                // Copies the bytes just read and leaves them in the caller's sink.
                if (bytesRead != -1) {
                    // super.read appends the new bytes to the end of sink, so the copy starts at
                    // sink.size() - bytesRead. For example, with 100 bytes already buffered and 50
                    // new ones, bytes 100 to 149 go to the file while all 150 stay in sink for the
                    // caller.
                    sink.copyTo(mOutputStream, sink.size() - bytesRead, bytesRead);
                }
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (bytesRead == -1) {
                    mOutputStream.close();
                }
                //回调，如果contentLength()不知道长度，会返回-1
                if (mListener != null) {
                    // The callback also fires on the final -1 read, with the total unchanged. For
                    // example, 512 of 1024 bytes gives 50.0; when the length is unknown (-1), the
                    // percentage comes out negative.
                    mListener.onDownloadDataProgress(totalBytesRead * 1.0 / fullLength * 100, (int) totalBytesRead, (int) fullLength);
                }
                return bytesRead;
            }

            @Override
            public void close() throws IOException {
                // Closing the body early, or after a failed read, also closes the file.
                if (mOutputStream != null) {
                    mOutputStream.close();
                }
                super.close();
            }
        };
    }

    public interface ICAFNProgressResponseProgressCallback {
        void onDownloadDataProgress(double progress, int receiveSize, int totalSize);
    }
}
