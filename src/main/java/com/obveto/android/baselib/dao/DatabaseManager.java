/*
 * Opens the local SQLite file app.db at schema version 1 through one shared instance, which is
 * rebuilt whenever the application context changes. onCreate makes the followed table, and callers
 * receive lookup results through DatabaseCallback.
 */
package com.obveto.android.baselib.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obveto.android.baselib.utils.AppUtils;

/**
 * The app's local database, with the table of followed matches.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    public static final String TABLE_FOLLOWED = "followed";

    /** The answer of a lookup in the local database. */
    public interface DatabaseCallback<T> {
        void onSuccess(T data);

        void onError(Exception e);
    }

    /**
     * Shared instance, guarded by the synchronized getInstance.
     */
    private static DatabaseManager instance;
    private final Context context;

    private DatabaseManager(Context context) {
        super(context, "app.db", null, 1);
        this.context = context;
    }

    /** The database of the running application. */
    public static synchronized DatabaseManager getInstance() {
        Context context = AppUtils.getContext();
        // A new helper is made when none exists or when AppUtils returns a different context, so
        // an instance never keeps a stale context.
        if (instance == null || instance.context != context) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE clause with ON CONFLICT REPLACE means that inserting the same matchId,
        // sportType, userId and deviceId again replaces the row. leagueId is not part of the key
        // and may be null, so a repeat overwrites it.
        db.execSQL("CREATE TABLE " + TABLE_FOLLOWED + " (matchId TEXT NOT NULL, sportType TEXT NOT NULL,"
                + " leagueId TEXT, userId TEXT NOT NULL, deviceId TEXT NOT NULL,"
                + " UNIQUE (matchId, sportType, userId, deviceId) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
