package com.obveto.android.baselib.data;

/**
 * One server-side setting.
 */
public class ConfigData {
}
