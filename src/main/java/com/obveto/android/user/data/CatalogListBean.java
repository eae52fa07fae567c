package com.obveto.android.user.data;

/**
 * The catalogue of the user centre.
 */
public class CatalogListBean {
}
