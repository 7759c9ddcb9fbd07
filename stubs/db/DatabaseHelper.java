// Stand-in for androidx.sqlite's framework database wrapper (named db.DatabaseHelper by app code):
// wraps one platform SQLiteDatabase, which it keeps as database.
package db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper {
    public final SQLiteDatabase database;

    public DatabaseHelper(SQLiteDatabase database) {
        this.database = database;
    }
}
