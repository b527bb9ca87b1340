/*
 * Room database holding the Apps table, reached through one lazily built instance that exposes the
 * AppDao; main-thread queries are allowed, so callers may query from the UI thread.
 */
package com.zentelin.controlcenter.databases;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.AppDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract AppDao getAppDao();

    public AppDatabase() {
    }

    public static AppDatabase instance;

    /**
     * The first call builds the database with the application context; later calls return that
     * same instance and ignore the context passed in.
     */
    public static AppDatabase getDatabase(Context context) {
        if(instance == null){
            instance =  Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "myAppDB").allowMainThreadQueries().build();
        }
        return instance;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return null;
    }
}
