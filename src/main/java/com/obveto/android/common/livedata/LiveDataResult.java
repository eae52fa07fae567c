/*
 * A result built by its factories. success and setData mark it successful and store the data;
 * success with a code also keeps the code. error leaves it unsuccessful, with a code and message
 * and no data. isEmpty treats both a failure and an empty collection as nothing to show.
 */
package com.obveto.android.common.livedata;

import java.util.Collection;

/**
 * What a screen's LiveData carries for one load: the data on success, else the failure's code and
 * message.
 */
public class LiveDataResult<T> {
    private boolean success;
    private int code;
    private String message;
    private T data;

    public static <T> LiveDataResult<T> success(T data) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setData(data);
        return result;
    }

    /** A successful load with a code that tells it apart, such as a first page from a next one. */
    public static <T> LiveDataResult<T> success(int code, T data) {
        LiveDataResult<T> result = success(data);
        // Reuses success(data), so success is already true and only the code is added; success(1,
        // list) reads back code 1.
        result.code = code;
        return result;
    }

    public static <T> LiveDataResult<T> error(int code, String message) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.code = code;
        result.message = message;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** Whether it carries no data: a failure, or a load that found nothing. */
    public boolean isEmpty() {
        // An error result has null data, so it counts as empty too. An empty list is empty, but a
        // non-collection object is empty only when it is null.
        return data == null || data instanceof Collection && ((Collection<?>) data).isEmpty();
    }

    public T getData() {
        return data;
    }

    /** Sets the data of a successful load. */
    public void setData(T data) {
        this.data = data;
        success = true;
    }

    /** Hands the result its data; a caller overrides it to act on the data as it comes. */
    public void onResult(T data) {
        setData(data);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
