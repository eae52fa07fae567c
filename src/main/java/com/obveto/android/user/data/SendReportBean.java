package com.obveto.android.user.data;

/**
 * A report the user sends.
 */
public class SendReportBean {
}
