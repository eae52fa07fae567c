package com.obveto.android.user.data;

/**
 * An uploaded file as the server keeps it.
 */
public class FileDataBean {
}
