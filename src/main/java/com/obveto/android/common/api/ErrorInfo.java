/*
 * Turns a request's Throwable into the code and message that the error callbacks get, both fixed
 * in the constructor.
 */
package com.obveto.android.common.api;

import rxhttp.wrapper.exception.ParseException;

/**
 * A failed request as the callbacks see it: the server's code and message, or -1 and a network
 * message when the request did not get an answer.
 */
public class ErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        // Only a ParseException carries the server's answer, so only its code and message are
        // kept; any other throwable counts as no answer.
        if (throwable instanceof ParseException) {
            int code;
            try {
                // The code arrives as text; a null or non-numeric code becomes -1, the same code a
                // network failure gets.
                code = Integer.parseInt(((ParseException) throwable).getErrorCode());
            } catch (NumberFormatException e) {
                code = -1;
            }
            errorCode = code;
            errorMsg = throwable.getMessage();
        } else {
            errorCode = -1;
            errorMsg = "网络出了小差，连接失败~";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
