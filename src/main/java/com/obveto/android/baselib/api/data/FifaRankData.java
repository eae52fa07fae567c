/*
 * All fields are boxed, so any of them can be null rather than 0.
 */
package com.obveto.android.baselib.api.data;

/**
 * One team's place in a world ranking: its rank, points now and at the last ranking, and how many
 * places it moved (positive for a rise).
 */
public class FifaRankData {
    public Integer rank;
    public Double point;
    public Double prePoint;
    /**
     * For example, a move from 12th to 9th gives 3.
     */
    public Integer rankChange;
    public Integer teamId;
    public String teamLogo;
    public String teamName;
}
