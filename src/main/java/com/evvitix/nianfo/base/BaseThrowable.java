package com.evvitix.nianfo.base;

/**
 * A failed request: the server's message and its code.
 */
public class BaseThrowable extends Throwable {

    private final int code;

    public BaseThrowable(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
