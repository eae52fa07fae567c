/*
 * One shared instance keeps the latest league tabs for football, basketball, esports and other
 * sports, along with a changed flag for each sport. setTabs replaces all four lists at once. The
 * flags are separate: they only change through their setters, and setTabs leaves them as they are,
 * all starting false.
 */
package com.obveto.android.sjbty.util;

import com.obveto.android.common.api.bean.MatchTabBean;
import com.obveto.android.common.api.bean.ScoreLeagueTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The match page's league tabs, held for the whole app, and whether each sport's tabs changed since
 * its page was built.
 */
public final class ScoreTabUtil {
    public static final ScoreTabUtil INSTANCE = new ScoreTabUtil();

    /**
     * Each list starts empty and never becomes null, since setTabs swaps a null list for an empty
     * one.
     */
    private List<ScoreLeagueTabBean> footballTabs = new ArrayList<>();
    private List<ScoreLeagueTabBean> basketballTabs = new ArrayList<>();
    private List<ScoreLeagueTabBean> esportTabs = new ArrayList<>();
    private List<ScoreLeagueTabBean> otherTabs = new ArrayList<>();
    private boolean footballTabChanged;
    private boolean basketballTabChanged;
    private boolean esportTabChanged;
    private boolean otherTabChanged;

    private ScoreTabUtil() {
    }

    /** Stores the tabs of each sport; a missing list is stored as empty. */
    public void setTabs(MatchTabBean bean) {
        // The bean's own lists are stored, not copied, so the getters hand out the very instances
        // the bean holds. A null bean throws NullPointerException.
        footballTabs = orEmpty(bean.getFootball());
        basketballTabs = orEmpty(bean.getBasketball());
        esportTabs = orEmpty(bean.getEsport());
        otherTabs = orEmpty(bean.getOther());
    }

    private static List<ScoreLeagueTabBean> orEmpty(List<ScoreLeagueTabBean> tabs) {
        // A new list each time, so two missing sports never share one list.
        return tabs == null ? new ArrayList<>() : tabs;
    }

    public List<ScoreLeagueTabBean> getFootballTabs() {
        return footballTabs;
    }

    public List<ScoreLeagueTabBean> getBasketballTabs() {
        return basketballTabs;
    }

    public List<ScoreLeagueTabBean> getEsportTabs() {
        return esportTabs;
    }

    public List<ScoreLeagueTabBean> getOtherTabs() {
        return otherTabs;
    }

    public boolean isFootballTabChanged() {
        return footballTabChanged;
    }

    public void setFootballTabChanged(boolean changed) {
        footballTabChanged = changed;
    }

    public boolean isBasketballTabChanged() {
        return basketballTabChanged;
    }

    public void setBasketballTabChanged(boolean changed) {
        basketballTabChanged = changed;
    }

    public boolean isEsportTabChanged() {
        return esportTabChanged;
    }

    public void setEsportTabChanged(boolean changed) {
        esportTabChanged = changed;
    }

    public boolean isOtherTabChanged() {
        return otherTabChanged;
    }

    public void setOtherTabChanged(boolean changed) {
        otherTabChanged = changed;
    }
}
