// Stand-in for AndBase's com.ab.db.orm.dao.AbDBDaoImpl (no reachable registry serves AndBase): entity <-> row
// mapping by @Column name on Android's SQLite. Each start*Database is paired with closeDatabase; the connection
// closes when the last user closes it and reopens on the next start.
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbDBDaoImpl<T> {
    private final SQLiteOpenHelper helper;
    private final Class<T> clazz;
    private final String table;
    private final Map<String, Field> columns = new HashMap<>();
    private String idColumn;
    private SQLiteDatabase db;
    private int users;

    public AbDBDaoImpl(SQLiteOpenHelper helper, Class<T> clazz) {
        this.helper = helper;
        this.clazz = clazz;
        this.table = clazz.getAnnotation(Table.class).name();
        for (Field f : clazz.getDeclaredFields()) {
            Column c = f.getAnnotation(Column.class);
            if (c == null) continue;
            f.setAccessible(true);
            columns.put(c.name(), f);
            if (f.isAnnotationPresent(Id.class)) idColumn = c.name();
        }
    }

    public synchronized void startReadableDatabase() {
        db = helper.getReadableDatabase();
        users++;
    }

    public synchronized void startWritableDatabase(boolean transaction) {
        db = helper.getWritableDatabase();
        users++;
        if (transaction) db.beginTransaction();
    }

    public synchronized void closeDatabase() {
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        if (--users <= 0) {
            users = 0;
            helper.close();
        }
    }

    /** @return the new row's _id, or -1 on failure */
    public long insert(T entity) {
        return db.insert(table, null, values(entity));
    }

    public int update(T entity) {
        try {
            return db.update(table, values(entity), idColumn + " = ?",
                    new String[]{String.valueOf(columns.get(idColumn).get(entity))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete(int id) {
        return db.delete(table, idColumn + " = ?", new String[]{String.valueOf(id)});
    }

    public int deleteAll() {
        return db.delete(table, null, null);
    }

    public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String groupBy,
                             String having, String orderBy, String limit) {
        return toList(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit), clazz);
    }

    public int queryCount(String where, String[] args) {
        return (int) DatabaseUtils.queryNumEntries(db, table, where, args);
    }

    public List<T> rawQuery(String sql, String[] args, Class<T> clazz) {
        return toList(db.rawQuery(sql, args), clazz);
    }

    private ContentValues values(T entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                if (e.getKey().equals(idColumn)) continue;
                Object v = e.getValue().get(entity);
                if (v == null) cv.putNull(e.getKey());
                else if (v instanceof String) cv.put(e.getKey(), (String) v);
                else cv.put(e.getKey(), (Integer) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private List<T> toList(Cursor cursor, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field f = columns.get(cursor.getColumnName(i));
                    if (f == null) continue;
                    if (f.getType() == String.class) f.set(entity, cursor.getString(i));
                    else if (!cursor.isNull(i)) f.set(entity, cursor.getInt(i));
                    else if (f.getType() == Integer.class) f.set(entity, null);
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
