/*
 * Holds the club header data as read-only fields: team, teamRank and recentRecords, with nested
 * beans for the team names and the rank line.
 */
package com.obveto.android.sjbty1.ui.profile.data;

/**
 * A club's page header: the team, its place in the league table and its recent results.
 */
public class ClubBasicsInfoBean {
    /**
     * May be null; InfoDynamicFragment checks it before reading the alias.
     */
    private TeamBean team;
    private TeamRankBean teamRank;
    private String recentRecords;

    public TeamBean getTeam() {
        return team;
    }

    public TeamRankBean getTeamRank() {
        return teamRank;
    }

    /** The last results, as one line. */
    public String getRecentRecords() {
        return recentRecords;
    }

    public static class TeamBean {
        private String cnName;
        /**
         * InfoDynamicFragment uses this as its news key.
         */
        private String cnAlias;

        public String getCnName() {
            return cnName;
        }

        /** The short name. */
        public String getCnAlias() {
            return cnAlias;
        }
    }

    /**
     * Logo, table position and the win, draw and lost figures, all with getters only.
     */
    public static class TeamRankBean {
        private String logo;
        private int teamRank;
        private int win;
        private int draw;
        private int lost;

        public String getLogo() {
            return logo;
        }

        /** The place in the league table. */
        public int getTeamRank() {
            return teamRank;
        }

        public int getWin() {
            return win;
        }

        public int getDraw() {
            return draw;
        }

        public int getLost() {
            return lost;
        }
    }
}
