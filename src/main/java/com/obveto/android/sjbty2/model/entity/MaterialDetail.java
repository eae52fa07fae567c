/*
 * Read-only holder that nests each match with the odds it carries; the list and each match's odds
 * are null when absent.
 */
package com.obveto.android.sjbty2.model.entity;

import java.util.List;

/**
 * One prediction, with the matches it is about; a bought one comes back whole.
 */
public class MaterialDetail {
    private List<Match> matchList;

    public List<Match> getMatchList() {
        return matchList;
    }

    public static class Match {
        private MaterialDetailOdd matchOds;

        public MaterialDetailOdd getMatchOds() {
            return matchOds;
        }
    }
}
