// Stand-in for a library class the app's files call under the name B0.PrefsHelper: Room's plain
// SQL query (what androidx.sqlite's SimpleSQLiteQuery is), a query text with no bound arguments,
// handed to a database's query(SupportSQLiteQuery, CancellationSignal).
package B0;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class PrefsHelper implements SupportSQLiteQuery {
    public final String a;
    public final int b;

    /** kind is unused by the query itself. */
    public PrefsHelper(String sql, int kind) {
        this.a = sql;
        this.b = kind;
    }

    @Override
    public String getSql() {
        return a;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        // no arguments to bind
    }

    @Override
    public int getArgCount() {
        return 0;
    }
}
