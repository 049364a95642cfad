/*
 * Opens a local SQLite database through SQLiteOpenHelper and, the first time the file is created,
 * builds two tables: one of name and description text rows, and one of rows holding a title, an
 * integer type and a blob. Each table has an autoincrement integer id, and the caller passes the
 * schema version.
 */
package app.message;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    public AppDatabaseHelper(Context context, int version) {
        // Fixed file name with the default cursor factory.
        super(context, "tad.db", null, version);
    }

    public AppDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public AppDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file does not exist yet; the two statements run in order on
        // the same handle.
        StringBuilder sb = new StringBuilder();
        sb.append("create table time");
        sb.append("(");
        sb.append("id integer primary key autoincrement,");
        sb.append("name varchar,");
        sb.append("desc varchar");
        sb.append(")");
        db.execSQL(sb.toString());


        StringBuilder sql = new StringBuilder();
        sql.append("create table data");
        sql.append("(");
        sql.append("id integer primary key autoincrement,");
        sql.append("title varchar, ");
        sql.append("type integer , ");
        sql.append("data blob");
        sql.append(")");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
