package com.obveto.android.user.data;

/**
 * A live room's details.
 */
public class LiveDetailEntityV2 {
}
