package com.obveto.android.user.data;

/**
 * A page of wallet records.
 */
public class WallRData {
}
