/*
 * An immutable event value whose public final fields are fixed once, in the constructor. A reader
 * checks type first and then reads only the place that type fills.
 */
package com.obveto.android.user.data;

/**
 * Posted under "KEY_UpdateUserInfo" when a profile field changes: type names the field (2 the mobile
 * number, 4 the image) and its new value stands in that field's place; the other places are empty.
 * The callers fill no other place, so those keep neutral names.
 */
public class UpdateUserInfo {
    public final int type;
    public final String mobile;
    public final String value2;
    public final String value3;
    public final String headImg;
    public final String value5;

    /**
     * Arguments map to fields in declaration order, so an image change passes type 4 with the
     * image fifth and empty values in every other place.
     */
    public UpdateUserInfo(int type, String mobile, String value2, String value3, String headImg, String value5) {
        this.type = type;
        this.mobile = mobile;
        this.value2 = value2;
        this.value3 = value3;
        this.headImg = headImg;
        this.value5 = value5;
    }
}
