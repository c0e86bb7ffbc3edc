/*
 * Checked exception carrying a code and a display text. The text is also the exception message,
 * and the original failure is kept as the cause.
 */
package com.leo.afbaselibrary.nets.exceptions;

/**
 * 交给页面的错误，带一句可直接提示给用户的话
 */
public class ApiException extends Exception {
    private final int code;
    private String displayMessage;

    public ApiException(Throwable cause, int code, String displayMessage) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
