/*
 * An immutable area code and name; the code is an int, so a "+" or leading zero cannot be kept,
 * for example 86 rather than "+86".
 */
package com.obveto.android.baselib.data;

/**
 * A calling area: its code, digits only, and its Chinese name.
 */
public class UserAreaNo {
    private final int stateCode;
    private final String zhName;

    public UserAreaNo(int stateCode, String zhName) {
        this.stateCode = stateCode;
        this.zhName = zhName;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getZhName() {
        return zhName;
    }
}
