package com.obveto.android.baselib.repository;

import com.obveto.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.obveto.android.baselib.data.live.data.entity.UserResources;

import java.util.List;

/**
 * The user's resources as last fetched (null until then), and their marks on the lists shown.
 */
public final class UserResourceRepository {
    public static UserResources userResources;

    private UserResourceRepository() {
    }

    /** Marks the matches the user has booked. */
    public static void applyResources(List<AnchorHotMatch> matches) {
        int[] booked = userResources == null ? null : userResources.getBookMatchIds();
        if (booked == null || matches == null) {
            return;
        }
        for (AnchorHotMatch match : matches) {
            for (int id : booked) {
                if (String.valueOf(id).equals(match.getMatchId())) {
                    match.setUserIsAppointment(true);
                }
            }
        }
    }
}
