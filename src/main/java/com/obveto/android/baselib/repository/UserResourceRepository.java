package com.obveto.android.baselib.repository;

import java.util.HashSet;
import java.util.Set;

/**
 * The resources the user holds, by name.
 */
public final class UserResourceRepository {
    private static final Set<String> RESOURCES = new HashSet<>();
    private static final Set<String> BLOCKED_LEAGUES = new HashSet<>();

    private UserResourceRepository() {
    }

    public static boolean hasResource(String name) {
        return RESOURCES.contains(name);
    }

    /** Whether the user has blocked a league, whose videos then do not play. */
    public static boolean isLeagueBlocked(String leagueId) {
        return BLOCKED_LEAGUES.contains(leagueId);
    }
}
