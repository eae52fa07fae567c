package com.obveto.android.user.data;

/**
 * One tab of the wallet records.
 */
public class WalTabList {
}
