// Stand-in for AndroidX Room / SQLite internals (compile-only).
package cz.zalrazo.renamephotos;

import android.database.sqlite.SQLiteDatabase;

class DatabaseTask implements Runnable {
    final SQLiteDatabase database;
    final String sql;
    final QueryCallback callback;
    final int kind;

    DatabaseTask(SQLiteDatabase database, String sql, QueryCallback callback, int kind) {
        this.database = database;
        this.sql = sql;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
