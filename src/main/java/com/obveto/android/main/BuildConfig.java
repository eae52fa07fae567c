package com.obveto.android.main;

public final class BuildConfig {

    public static final Boolean FLAG_TRUE = true;
    public static final Boolean FLAG_FALSE = false;
    public static final Integer VERSION_CODE = 1;
    public static final Boolean FLAG_TRUE_COPY = FLAG_TRUE;
    public static final Boolean FLAG_TRUE_COPY_2 = FLAG_TRUE_COPY;
    public static final Integer LEVEL_FOUR = 4;
    public static final Boolean FLAG_TRUE_COPY_3 = FLAG_TRUE_COPY_2;
    public static final Boolean FLAG_TRUE_COPY_4 = FLAG_TRUE_COPY_3;
    public static final Boolean FLAG_TRUE_COPY_5 = FLAG_TRUE_COPY_4;
    public static final Integer LEVEL_FOUR_COPY = LEVEL_FOUR;
    public static final Boolean FLAG_TRUE_COPY_6 = FLAG_TRUE_COPY_5;
    public static final Boolean FLAG_FALSE_COPY = FLAG_FALSE;
    public static final Boolean FLAG_TRUE_COPY_7 = FLAG_TRUE_COPY_6;
}
