/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.datastorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.mn.tiger.datastorage.db.annotation.Id;
import com.mn.tiger.datastorage.db.annotation.Transient;
import com.mn.tiger.datastorage.db.sqlite.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small object store over SQLite: one table per entity class (named after it), one column per
 * field. Numbers and text are stored as such, other objects as JSON text; @Transient fields are
 * skipped and the @Id int field is the auto-increment key.
 */
public class TGDBManager {

    public interface DbUpgradeListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteOpenHelper helper;

    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private final Gson gson = new Gson();

    private TGDBManager(Context context, String dbName, int dbVersion, final DbUpgradeListener listener) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    public static TGDBManager create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return new TGDBManager(context, dbName, dbVersion, listener);
    }

    public <T> List<T> findAll(Class<T> clazz) throws Exception {
        return query(clazz, null, null, null);
    }

    public <T> T findFirst(Class<T> clazz, WhereBuilder where) throws Exception {
        List<T> list = query(clazz, where.getSelection(), where.getSelectionArgs(), "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts the entity; a zero id is left to the database, and the new id is written back. */
    public void save(Object entity) throws Exception {
        SQLiteDatabase db = getDatabase(entity.getClass());
        Field idField = getIdField(entity.getClass());
        ContentValues values = toValues(entity, idField);
        long rowId = db.insertOrThrow(tableName(entity.getClass()), null, values);
        if (idField != null && ((Number) idField.get(entity)).longValue() == 0) {
            if (idField.getType() == long.class) {
                idField.setLong(entity, rowId);
            } else {
                idField.setInt(entity, (int) rowId);
            }
        }
    }

    /** Updates the row with the entity's id. */
    public void update(Object entity) throws Exception {
        SQLiteDatabase db = getDatabase(entity.getClass());
        Field idField = getIdField(entity.getClass());
        db.update(tableName(entity.getClass()), toValues(entity, idField), "\"" + idField.getName() + "\" = ?",
                new String[]{String.valueOf(idField.get(entity))});
    }

    private <T> List<T> query(Class<T> clazz, String selection, String[] args, String limit) throws Exception {
        Cursor cursor = getDatabase(clazz).query(tableName(clazz), null, selection, args, null, null, null, limit);
        List<T> result = new ArrayList<T>();
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : getFields(clazz)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        readField(cursor, index, field, entity);
                    }
                }
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private void readField(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else {
            field.set(entity, gson.fromJson(cursor.getString(index), field.getGenericType()));
        }
    }

    private ContentValues toValues(Object entity, Field idField) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : getFields(entity.getClass())) {
            Object value = field.get(entity);
            String name = field.getName();
            if (field.equals(idField) && ((Number) value).longValue() == 0) {
                continue;
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Boolean) {
                values.put(name, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else {
                values.put(name, gson.toJson(value));
            }
        }
        return values;
    }

    private SQLiteDatabase getDatabase(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        synchronized (checkedTables) {
            if (!checkedTables.contains(clazz)) {
                createTable(db, clazz);
                checkedTables.add(clazz);
            }
        }
        return db;
    }

    private void createTable(SQLiteDatabase db, Class<?> clazz) {
        Field idField = getIdField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + tableName(clazz) + "\" (");
        List<Field> fields = getFields(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append("\" ").append(columnType(field));
            if (field.equals(idField)) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    private static String columnType(Field field) {
        Class<?> type = field.getType();
        if (type == int.class || type == long.class || type == short.class || type == byte.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    private static Field getIdField(Class<?> clazz) {
        for (Field field : getFields(clazz)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && !field.isAnnotationPresent(Transient.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
