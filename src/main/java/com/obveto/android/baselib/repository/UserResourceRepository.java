/*
 * Reads the static userResources snapshot without locking and answers three questions from it.
 * Each method treats a null snapshot or a null array as nothing booked, no role or no block.
 */
package com.obveto.android.baselib.repository;

import com.obveto.android.baselib.data.live.data.entity.AnchorHotMatch;
import com.obveto.android.baselib.data.live.data.entity.UserResources;

import java.util.Arrays;
import java.util.List;

/**
 * The user's resources as last fetched (null until then), and their marks on the lists shown;
 * the roles the user holds, by name, and the leagues blocked for the user.
 */
public final class UserResourceRepository {
    public static UserResources userResources;

    private UserResourceRepository() {
    }

    /** Marks the matches the user has booked. */
    public static void applyResources(List<AnchorHotMatch> matches) {
        // Only ever sets the mark to true, so a match no longer booked keeps an earlier true. For
        // example, with booked [7, 9], a match with id "9" is marked and one with "09" is not.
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
        String[] roles = userResources == null ? null : userResources.getUserRoles();
        // An exact, case-sensitive match of the name among the role strings.
        return roles != null && Arrays.asList(roles).contains(name);
    }

    public static boolean isLeagueBlocked(String leagueId) {
        int[] blocked = userResources == null ? null : userResources.getBlockingLeagueIds();
        if (blocked != null) {
            for (int id : blocked) {
                // A null leagueId never equals any id, so it reads as not blocked.
                if (String.valueOf(id).equals(leagueId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
