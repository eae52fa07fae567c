/*
 * Describes one league tab with value equality: two tabs with the same id, name and league ids are
 * equal and hash alike.
 */
package com.obveto.android.common.api.bean;

import java.util.List;
import java.util.Objects;

/**
 * One league tab of the match page; equal when all its values are.
 */
public class ScoreLeagueTabBean {
    private String id;
    private String name;
    private List<String> leagueIds;

    public ScoreLeagueTabBean(String id, String name, List<String> leagueIds) {
        this.id = id;
        this.name = name;
        this.leagueIds = leagueIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScoreLeagueTabBean)) {
            return false;
        }
        ScoreLeagueTabBean that = (ScoreLeagueTabBean) o;
        // leagueIds are compared with List.equals, so the same ids in another order make the tabs
        // differ; a null value equals only null.
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(leagueIds, that.leagueIds);
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so equal tabs always get the same hash.
        return Objects.hash(id, name, leagueIds);
    }
}
