package com.mobile.bizo.examples;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * Keeps the example videos that push messages announce: each message's data is stored under the
 * message id in the "examples" table, a later message with the same id replacing it.
 */
public class ExamplesDbManagerImpl extends SQLiteOpenHelper implements ExamplesDbManager {

    public ExamplesDbManagerImpl(Context context) {
        super(context, "examples.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE examples (id TEXT PRIMARY KEY, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void handleRemoteMessage(Context context, RemoteMessage message) {
        if (message.getData().isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", message.getMessageId() != null ? message.getMessageId() : String.valueOf(message.getSentTime()));
        values.put("data", new JSONObject(message.getData()).toString());
        getWritableDatabase().insertWithOnConflict("examples", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
