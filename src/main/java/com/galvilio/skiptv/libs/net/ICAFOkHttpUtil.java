/*
 * Holds one process-wide OkHttpClient for the networking calls, created once through
 * double-checked locking on a volatile field and set up with ICAFNetworkInterceptor and 10-second
 * read, write and connect timeouts.
 */
package com.galvilio.skiptv.libs.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ICAFOkHttpUtil {

    private OkHttpClient mOkHttpClient;

    private volatile static ICAFOkHttpUtil mInstance;

    public static ICAFOkHttpUtil getInstance(){

        if (mInstance == null){

            synchronized (ICAFOkHttpUtil.class){

                if (mInstance == null){

                    mInstance = new ICAFOkHttpUtil();
                }
            }
        }

        return mInstance;
    }

    /**
     * 获取OkHttpClient实例
     */
    public OkHttpClient getHttpClient(){
        // Builds a client only if none is set; the constructor already sets one, so callers
        // normally share the same client and its connection pool.
        if (mOkHttpClient == null){

            initHttpClient();
            this.buildTime(10000L);
        }

        return mOkHttpClient;
    }

    /**
     * 私有构造函数
     */
    private ICAFOkHttpUtil(){

        initHttpClient();
        this.buildTime(10000l);
    }

    private void initHttpClient(){

        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ICAFNetworkInterceptor())
                .build();
    }

    private ICAFOkHttpUtil buildTime(final long time){

        // OkHttpClient is immutable, so newBuilder() copies the interceptor into a new client with
        // the added timeouts; 10000 ms is 10 seconds.
        this.mOkHttpClient = this.mOkHttpClient.newBuilder()
                .readTimeout(time, TimeUnit.MILLISECONDS)//设置读取超时时间
                .writeTimeout(time, TimeUnit.MILLISECONDS)//设置写的超时时间
                .connectTimeout(time, TimeUnit.MILLISECONDS)//设置连接超时时间
                .build();

        return this;
    }
}
