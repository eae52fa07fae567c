package com.obveto.android.user.ui.member.bean;

/**
 * The answer to an exchange of tickets for diamonds; the screen reads only that it succeeded.
 */
public class MemberQiupiaoChangeQiuzuanResultiBean {
}
