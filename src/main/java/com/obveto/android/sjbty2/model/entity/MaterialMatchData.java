/*
 * Holds one page of matches in list; each Match exposes only its odds, as OdsBean entries, through
 * getOds.
 */
package com.obveto.android.sjbty2.model.entity;

import com.obveto.android.sjbty2.entity.OdsBean;

import java.util.List;

/**
 * A page of the matches a prediction may be published for, each with its odds.
 */
public class MaterialMatchData {
    private List<Match> list;

    public List<Match> getList() {
        return list;
    }

    public static class Match {
        private List<OdsBean> ods;

        public List<OdsBean> getOds() {
            return ods;
        }
    }
}
