/*
 * Builds the H5 page addresses from the current H5 base URL on every call, so they follow a
 * changed domain.
 */
package com.obveto.android.common.api;

/**
 * The H5 pages the app opens by address.
 */
public final class H5UrlConstant {
    private H5UrlConstant() {
    }

    public static String getUserAgreementUrl() {
        return BaseHttpApi.getH5url() + "/agreement/user.html";
    }

    public static String getPrivacyPolicyUrl() {
        return BaseHttpApi.getH5url() + "/agreement/privacy.html";
    }
}
