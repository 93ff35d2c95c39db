package com.galvilio.skiptv.center.network;

import java.io.Serializable;

/**
 * The server's reply envelope: code "0" is success, msg the server's text, data the payload of
 * type T (the response class the networking center derives from the request's name).
 */
public class ICAFResponse<T> implements Serializable {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
