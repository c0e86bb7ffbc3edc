/*
 * Unchecked error for a non-success business code; AbsAPICallback.onError turns it into an
 * ApiException that keeps this code.
 */
package com.leo.afbaselibrary.nets.exceptions;

/**
 * 业务错误：服务端返回的 code 不是成功码
 */
public class ResultException extends RuntimeException {
    private final int code;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
