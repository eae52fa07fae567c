/*
 * Holds a parsed certification form behind getters only, so every value comes from parsing; the
 * strings default to null and type to 0.
 */
package com.obveto.android.sjbty1.ui.auth.data;

/**
 * An expert's certification form: identity, bank card and the SMS code that confirms the phone.
 */
public class SpecialReviewBean {
    private String id;
    /**
     * idCard and bankCard are held as plain strings; nothing here masks or checks them.
     */
    private String idCard;
    private String idUrl;
    private String imgUrl;
    private String name;
    private String phoneNum;
    private String code;
    private String bankCard;
    private String bankName;
    private int type;

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdUrl() {
        return idUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getCode() {
        return code;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public int getType() {
        return type;
    }
}
