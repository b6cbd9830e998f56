package com.yang.base.bean;

/**
 * The server's reply envelope. A code of 200 means success; any other code comes with the
 * reason in msg.
 */
public class BaseBean<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
