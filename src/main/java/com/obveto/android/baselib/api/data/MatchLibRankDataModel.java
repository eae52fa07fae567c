/*
 * One ranking-list row for the multi-type adapter of com.chad.library, which picks a layout from
 * getItemType. The code that builds the list creates the rows and fills them through setters, one
 * header row of type 2 followed by team rows of type 3.
 */
package com.obveto.android.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a ranking list: type 2 is the column heads, type 3 a team with its rank, logo, name and
 * three values, the third in a colour of its own.
 */
public class MatchLibRankDataModel implements MultiItemEntity {
    /**
     * 2 for the column-head row, 3 for a team row; getItemType returns it as is.
     */
    private int itemType;
    /**
     * The team's place in the ranking, shown beside the logo.
     */
    private int index;
    /**
     * Set-only, like teamId: no getter reads it back.
     */
    private int sportId;
    private String logo;
    private String name;
    private String value1;
    private String value2;
    private String value3;
    private int teamId;
    /**
     * A colour resource id, not a colour value; 0 keeps the row's own colour.
     */
    private int value3Color;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    /** A colour resource, 0 for the row's own colour. */
    public int getValue3Color() {
        return value3Color;
    }

    /**
     * Pass a resource id, or 0 to keep the default colour.
     */
    public void setValue3Color(int value3Color) {
        this.value3Color = value3Color;
    }
}
