// Stand-in for LitePal's DataSupport (LitePal is not served on Maven Central): a small object-row
// mapper on Android's SQLiteDatabase. Each subclass is a table named after the class; its
// non-static, non-transient fields of plain types are the columns. A field named "id" (any case)
// is the row id: a non-zero value is stored as given, otherwise SQLite assigns one and it is
// written back.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class DataSupport {
    private static final String DB_NAME = "litepal.db";
    private static final Map<Context, Store> STORES = new WeakHashMap<>();

    /** Row id of this object once saved or found, 0 before. Transient so that Gson skips it. */
    private transient long baseObjId;

    /** Inserts the object, or updates its row when it was saved or found before. */
    public synchronized boolean save() {
        SQLiteDatabase db = database(getClass());
        List<Field> fields = columns(getClass());
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : fields) {
                if (isIdField(field)) {
                    idField = field;
                    Number id = (Number) field.get(this);
                    if (id != null && id.longValue() != 0) {
                        values.put("id", id.longValue());
                    }
                    continue;
                }
                putValue(values, field.getName(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = tableName(getClass());
        if (baseObjId > 0) {
            values.remove("id");
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long rowId = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            return false;
        }
        baseObjId = rowId;
        if (idField != null) {
            try {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(this, (int) rowId);
                } else {
                    idField.set(this, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /**
     * Starts a query: the first string is the WHERE clause with "?" placeholders, the others are
     * the values bound to them.
     */
    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        if (conditions != null && conditions.length > 0) {
            query.whereClause = conditions[0];
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            query.whereArgs = args;
        }
        return query;
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy, String limit) {
        SQLiteDatabase db = database(modelClass);
        List<Field> fields = columns(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, where, args, null, null, orderBy, limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    String column = isIdField(field) ? "id" : field.getName();
                    int index = cursor.getColumnIndex(column);
                    if (index >= 0) {
                        readValue(cursor, index, field, model);
                    }
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        Store store = STORES.get(context);
        if (store == null || !store.db.isOpen()) {
            File file = context.getDatabasePath(DB_NAME);
            file.getParentFile().mkdirs();
            store = new Store(SQLiteDatabase.openOrCreateDatabase(file, null));
            STORES.put(context, store);
        }
        // Each model's table is made on its first use with this database and is never altered
        // afterwards, so a field added to a model later gets no column, and inserting a value for
        // it makes save() return false. Real LitePal instead builds its tables from the classes
        // listed in litepal.xml and upgrades them when the configured version rises.
        if (store.created.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                if (!isIdField(field)) {
                    sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
                }
            }
            store.db.execSQL(sql.append(")").toString());
        }
        return store.db;
    }

    /** The database of one application, and the tables made in it so far. */
    private static class Store {
        final SQLiteDatabase db;
        final Set<Class<?>> created = new HashSet<>();

        Store(SQLiteDatabase db) {
            this.db = db;
        }
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The fields of the class and its superclasses below DataSupport that map to columns. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields whose type is another model or a collection are skipped here.
                // Associations that LitePal would store in foreign-key columns or join tables are
                // therefore neither saved nor loaded.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return field.getName().equalsIgnoreCase("id") && (type == int.class || type == long.class
                || type == Integer.class || type == Long.class);
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static void readValue(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
            return;
        }
        if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(model, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(model, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            field.set(model, s.isEmpty() ? '\0' : s.charAt(0));
        } else if (type == byte[].class) {
            field.set(model, cursor.getBlob(index));
        } else {
            field.set(model, cursor.getString(index));
        }
    }
}
