/*
 * Mutable standing row with public fields; LeagueRankFragment copies rank, team id, name and logo
 * into a list row, and each subclass picks which counts fill the three value columns.
 */
package com.obveto.android.sjbty.data;

/**
 * A team's line in a league's points table: its rank and record; football tables give draws, goals
 * and points, basketball tables the win rate as it is shown.
 */
public class LeagueRankItem {
    public int rank;
    public int teamId;
    public String teamName;
    public String teamLogo;
    public int win;
    public int draw;
    public int lose;
    public int goals;
    public int loseGoals;
    public int points;
    public String winRate;
}
