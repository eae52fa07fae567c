/*
 * Carries one nickname, the payload both search fragments post and read on the search event.
 */
package com.obveto.android.sjbty2.model.entity;

/**
 * An expert's name to search for, as typed or picked from the hot experts.
 */
public class MaterialSpecialSearch {
    private String nickname;

    /**
     * The nickname is kept exactly as passed in.
     */
    public MaterialSpecialSearch(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
