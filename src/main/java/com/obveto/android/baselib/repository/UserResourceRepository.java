package com.obveto.android.baselib.repository;

import com.obveto.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.obveto.android.baselib.data.live.data.entity.UserResources;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's resources as last fetched (null until then), and their marks on the lists shown;
 * and the resources the user holds, by name.
 */
public final class UserResourceRepository {
    public static UserResources userResources;
    private static final Set<String> RESOURCES = new HashSet<>();
    private static final Set<String> BLOCKED_LEAGUES = new HashSet<>();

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

    public static boolean hasResource(String name) {
        return RESOURCES.contains(name);
    }

    public static boolean isLeagueBlocked(String leagueId) {
        return BLOCKED_LEAGUES.contains(leagueId);
    }
}
