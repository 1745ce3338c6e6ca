// Stand-in for AndBase's com.ab.db.orm.AbSDDBHelper (no reachable registry serves AndBase): an SQLiteOpenHelper
// on a file in the given folder that makes one table per @Table class.
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.io.File;
import java.lang.reflect.Field;

public class AbSDDBHelper extends SQLiteOpenHelper {
    private final Class<?>[] classes;

    public AbSDDBHelper(Context context, String dir, String name, SQLiteDatabase.CursorFactory factory,
                        int version, Class<?>[] classes) {
        super(context, new File(dir, name).getPath(), factory, version);
        this.classes = classes;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> clazz : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(clazz.getAnnotation(Table.class).name()).append(" (");
            String sep = "";
            for (Field f : clazz.getDeclaredFields()) {
                Column c = f.getAnnotation(Column.class);
                if (c == null) continue;
                sql.append(sep).append(c.name());
                if (f.isAnnotationPresent(Id.class)) sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                else sql.append(f.getType() == String.class ? " TEXT" : " INTEGER");
                sep = ", ";
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    /** Keeps the stored rows (AndBase dropped the tables): only tables that are missing get made. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
