/*
 * Holds a hot match's string id and a booked flag, which UserResourceRepository.applyResources
 * turns on when the id equals a booked id.
 */
package com.obveto.android.baselib.data.live.data.entity;

/**
 * One match of the hot-match pool, marked when the user has booked it.
 */
public class AnchorHotMatch {
    private String matchId;
    private boolean userIsAppointment;

    public String getMatchId() {
        return matchId;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }
}
