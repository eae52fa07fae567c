/*
 * Defines two string keys; the guide-page key's value is the same as SpCons.SP_APP_GUIDE.
 */
package com.obveto.android1.app.constant;

public class HomeConstant {
    public static final String KEY_AGREEMENT_STATE = "KEY_AGREEMENT_STATE";

    public static final String KEY_GUIDE_PAGE_STATE = "SP_APP_GUIDE";
}
