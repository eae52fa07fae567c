/*
 * Gathers the path prefixes, path placeholders, parameter names and user-facing Chinese words that
 * screens and APIs share. SERVICE_PREFIX starts the endpoint paths in the API classes, so changing
 * it moves every one of them.
 */
package com.obveto.android.common.api;

public final class StringChartConstant {
    private StringChartConstant() {
    }

    /** The first segment of every service path. */
    public static final String SERVICE_PREFIX = "/app";
    /** The same first segment, under the name the score and task APIs use. */
    public static final String API_PREFIX = SERVICE_PREFIX;

    /** Placeholders of a path's own values, filled in by BaseHttpApi.fillQuery. */
    public static final String PATH_KEY = "{key}";
    /**
     * fillQuery builds its placeholder as "{" + key + "}", so PATH_KEY is filled by the key "key"
     * and PATH_SUB_KEY by the key "subKey".
     */
    public static final String PATH_SUB_KEY = "{subKey}";

    /** The parameter names under which sign-in and registration send an invitation code. */
    public static final String INVITE_CODE = "inviteCode";
    /**
     * Both names hold the same text, so sign-in and registration send the code under one parameter
     * name; changing only one of them makes the two differ.
     */
    public static final String REGISTER_INVITE_CODE = "inviteCode";

    /** The body keys of a published prediction's handicap and odds. */
    public static final String KEY_HP = "hp";
    public static final String KEY_ODS = "ods";

    /** The expert rankings after the chosen one, each a tab of its own ("...榜"). */
    public static final String EXPERT_RANK_TYPE_FIRST = "命中";
    public static final String EXPERT_RANK_TYPE_SECOND = "连红";
    public static final String EXPERT_RANK_TYPE_THIRD = "盈利";

    /** Withdrawing money, as the wallet screens word it. */
    public static final String WITHDRAW = "提现";
    /**
     * Built from WITHDRAW, so the record title follows any change to that word.
     */
    public static final String WITHDRAW_RECORD = WITHDRAW + "记录";
    /** The title of a shared invitation. */
    public static final String SHARE_TITLE = "邀请好友一起看球";

    /** The camera permission's explanation page. */
    public static final String CAMERA_PRIVACY_TITLE = "相机权限使用说明";
    public static final String CAMERA_PRIVACY_DESC = "我们会在您拍摄照片或视频、扫描二维码时使用相机权限。";
    public static final String CAMERA_PRIVACY_SUBTITLE = "我们如何使用";
    public static final String CAMERA_PRIVACY_SUBDESC = "拍摄的内容只在您发布或上传时才会离开设备，我们不会在后台使用相机。";
    public static final String CAMERA_PRIVACY_EXTRA = "您可以随时在系统设置中关闭相机权限，关闭后拍摄相关的功能将无法使用。";

    /** The member centre's words for ticket turnover, for exchanging and for the prize shop. */
    public static final String FLOW_NAME = "流水";
    public static final String EXCHANGE_NAME = "兑换";
    public static final String PRIZE_TITLE = "兑奖";

    /** The index history page's toggle, narrowing the history to the same league, and its head. */
    public static final String RIGHT_ACTION_TEXT = "同赛事";
    public static final String TYPE_NAME_SUFFIX = "历史同赔";

    /** The word in a circle's name that hides its posts from the feeds. */
    private static final String HIDDEN_CIRCLE_KEYWORD = "彩票";

    public static String getHiddenCircleKeyword() {
        return HIDDEN_CIRCLE_KEYWORD;
    }
}
