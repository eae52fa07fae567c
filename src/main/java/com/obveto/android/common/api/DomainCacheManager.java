/*
 * Holds one domain in a singleton and makes each base URL from it. The base and live URLs are the
 * domain itself, while the upload and H5 URLs add a fixed path to it.
 */
package com.obveto.android.common.api;

/**
 * The server's address, from which every base URL is made. It is one setting: the system property
 * "app.domain", else this machine's port 8080; a run or test may point it elsewhere.
 */
public class DomainCacheManager {
    private static final DomainCacheManager INSTANCE = new DomainCacheManager();

    private String domain = System.getProperty("app.domain", "http://127.0.0.1:8080");

    public static DomainCacheManager getInstance() {
        return INSTANCE;
    }

    public void setDomain(String domain) {
        // The getters read the field on every call, so the next URL built here uses the new
        // domain.
        this.domain = domain;
    }

    public String getBaseUrl() {
        return domain;
    }

    public String getLiveBaseUrl() {
        return domain;
    }

    public String getUpBaseUrl() {
        return domain + "/upload";
    }

    public String getH5Url() {
        return domain + "/h5";
    }
}
