package app.player;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * The users-content database (VideoLibraryApp.getUsersDatabase): one row per example or trick
 * video, read by UsersContentActivity as ContentItems. database is the open connection, set by
 * updateDatabase and cleared by close.
 */
public class VideosDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public VideosDatabase(Context context) {
        super(context, "usersContent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS videos (id TEXT PRIMARY KEY, title TEXT, thumbnailUrl TEXT,"
                + " isTrick INTEGER NOT NULL DEFAULT 0, isPremium INTEGER NOT NULL DEFAULT 0,"
                + " popularity INTEGER NOT NULL DEFAULT 0, addedTime INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /** Opens (creating or upgrading when needed) the database; throws when it cannot be opened. */
    public void updateDatabase() {
        database = getWritableDatabase();
    }

    /**
     * The stored videos, newest first; tricksOnly keeps only trick videos and premiumOnly only
     * premium ones.
     */
    public AbstractList<ContentItem> getVideos(boolean tricksOnly, boolean premiumOnly) {
        String where = null;
        String[] args = null;
        if (tricksOnly && premiumOnly) {
            where = "isTrick = ? AND isPremium = ?";
            args = new String[]{"1", "1"};
        } else if (tricksOnly) {
            where = "isTrick = ?";
            args = new String[]{"1"};
        } else if (premiumOnly) {
            where = "isPremium = ?";
            args = new String[]{"1"};
        }
        ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        Cursor cursor = database.query("videos", null, where, args, null, null, "addedTime DESC");
        try {
            while (cursor.moveToNext()) {
                ContentItem item = new ContentItem();
                item.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                item.thumbnailUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnailUrl"));
                item.isTrick = cursor.getInt(cursor.getColumnIndexOrThrow("isTrick")) != 0;
                item.isPremium = cursor.getInt(cursor.getColumnIndexOrThrow("isPremium")) != 0;
                item.popularity = cursor.getInt(cursor.getColumnIndexOrThrow("popularity"));
                item.addedTime = cursor.getLong(cursor.getColumnIndexOrThrow("addedTime"));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    @Override
    public synchronized void close() {
        super.close();
        database = null;
    }
}
