/*
 * Stores, reads and deletes followed-match rows in one SQLite table, each row owned by a userId or
 * a deviceId, with the other owner column left as "". Every public call fetches the writable
 * database and runs synchronously, including the query methods, which answer through the callback
 * before returning. Saves add rows, the delete, sync and clear methods remove them by owner and
 * sport, and isFollowed and query look rows up by match, sport and owner.
 */
package com.obveto.android.baselib.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obveto.android.baselib.dao.DatabaseManager;
import com.obveto.android.baselib.entity.FollowedEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The followed matches kept on this device, for a signed-in user (by userId) or for the device (by
 * deviceId). Calls run on the caller's thread.
 */
public final class FollowedRepository {
    private static final String TABLE = DatabaseManager.TABLE_FOLLOWED;

    private FollowedRepository() {
    }

    /**
     * Fetches the writable database on every call rather than holding it.
     */
    private static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getWritableDatabase();
    }

    private static void insert(SQLiteDatabase db, FollowedEntity entity) {
        ContentValues values = new ContentValues();
        values.put("matchId", entity.getMatchId());
        values.put("sportType", entity.getSportType());
        values.put("leagueId", entity.getLeagueId());
        // Empty or null owners are stored as "", so a user row has deviceId "" and a device row
        // has userId "".
        values.put("userId", TextUtils.isEmpty(entity.getUserId()) ? "" : entity.getUserId());
        values.put("deviceId", TextUtils.isEmpty(entity.getDeviceId()) ? "" : entity.getDeviceId());
        db.insert(TABLE, null, values);
    }

    /**
     * Writes deviceId into the caller's entity before inserting, so that object is changed. Any
     * userId the entity already holds is stored too.
     */
    public static void saveFollowed4Device(FollowedEntity entity, String deviceId) {
        entity.setDeviceId(deviceId);
        insert(db(), entity);
    }

    public static void saveFollowed4User(FollowedEntity entity, String userId) {
        entity.setUserId(userId);
        insert(db(), entity);
    }

    /**
     * All rows go in one transaction. They commit together only when the loop ends, and an
     * exception rolls back every row inserted so far. Each entity must already carry its owner.
     */
    public static void saveFollowedList(List<FollowedEntity> entities) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (FollowedEntity entity : entities) {
                insert(db, entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteFollowed4Device(int matchId, String deviceId, int matchType) {
        // matchType is compared against the sportType column.
        db().delete(TABLE, "matchId=? AND deviceId=? AND sportType=?", new String[]{"" + matchId, deviceId, "" + matchType});
    }

    public static void deleteFollowed4User(int matchId, String userId, int matchType) {
        db().delete(TABLE, "matchId=? AND userId=? AND sportType=?", new String[]{"" + matchId, userId, "" + matchType});
    }

    public static void queryFollowed4User(int matchId, int sportType, String userId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        query("userId", matchId, sportType, userId, callback);
    }

    public static void queryFollowed4Device(int matchId, int sportType, String deviceId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        query("deviceId", matchId, sportType, deviceId, callback);
    }

    /** Whether the match is followed: by the user when userId is given, else by the device. */
    public static boolean isFollowed(int matchId, int sportType, String userId, String deviceId) {
        // A non-empty userId picks the user column, and otherwise the deviceId is matched. For
        // example, userId "" with deviceId "d1" looks for rows whose deviceId is "d1".
        boolean user = !TextUtils.isEmpty(userId);
        try (Cursor cursor = db().query(TABLE, null, "matchId=? AND sportType=? AND " + (user ? "userId" : "deviceId") + "=?",
                new String[]{"" + matchId, "" + sportType, user ? userId : deviceId}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /** Answers the record of the match for the owner in the column, or null when there is none. */
    private static void query(String ownerColumn, int matchId, int sportType, String owner, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        FollowedEntity entity = null;
        try (Cursor cursor = db().query(TABLE, null, "matchId=? AND sportType=? AND " + ownerColumn + "=?",
                new String[]{"" + matchId, "" + sportType, owner}, null, null, null)) {
            // Only the first matching row is read, and any duplicates from repeated saves are
            // ignored.
            if (cursor.moveToFirst()) {
                entity = new FollowedEntity();
                entity.setMatchId(cursor.getString(cursor.getColumnIndexOrThrow("matchId")));
                entity.setSportType(cursor.getString(cursor.getColumnIndexOrThrow("sportType")));
                entity.setLeagueId(cursor.getString(cursor.getColumnIndexOrThrow("leagueId")));
                entity.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("userId")));
                entity.setDeviceId(cursor.getString(cursor.getColumnIndexOrThrow("deviceId")));
            }
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        // Called with null when no row matched.
        callback.onSuccess(entity);
    }

    /**
     * Keeps of the owner's records of the sport only the matches listed: the user's when userId is
     * given, else the device's.
     */
    public static void syncFollowedList(String userId, String deviceId, int sportType, List<String> matchIds) {
        boolean user = !TextUtils.isEmpty(userId);
        List<String> args = new ArrayList<>();
        args.add(user ? userId : deviceId);
        args.add("" + sportType);
        args.addAll(matchIds);
        String where = (user ? "userId" : "deviceId") + "=? AND sportType=?";
        // Placeholders follow the order of args: owner, then sport, then one ? per match id. For
        // example, userId "u1", sport 1 and ids ["10","12"] give userId=? AND sportType=? AND
        // matchId NOT IN (?,?) with [u1, 1, 10, 12]. An empty list adds no clause, so every row of
        // that owner and sport is deleted.
        if (!matchIds.isEmpty()) {
            where += " AND matchId NOT IN (" + TextUtils.join(",", Collections.nCopies(matchIds.size(), "?")) + ")";
        }
        db().delete(TABLE, where, args.toArray(new String[0]));
    }

    /**
     * Removes all of the user's rows for the sport and leaves device rows untouched.
     */
    public static void clearFollowed4User(String userId, int sportType) {
        db().delete(TABLE, "userId=? AND sportType=?", new String[]{userId, "" + sportType});
    }

    public static void clearFollowed4Device(String deviceId, int sportType) {
        db().delete(TABLE, "deviceId=? AND sportType=?", new String[]{deviceId, "" + sportType});
    }
}
