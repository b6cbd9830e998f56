package com.yang.base.rx;

/**
 * A reply whose code is not 200. The message is the server's msg, unchanged.
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
