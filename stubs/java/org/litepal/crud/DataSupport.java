/* Stand-in for LitePal (org.litepal): a model class extending this is kept in a platform SQLite table named after it, one column per field (objects as JSON); values always go in as parameters. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    /**
     * The database name and version are fixed here and the Context is fetched by reflection,
     * whereas real LitePal takes the name and version from assets/litepal.xml and gets its Context
     * through LitePal.initialize.
     */
    private static final String DB_NAME = "litepal.db";
    private static final Gson GSON = new Gson();
    private static final Set<Class<?>> sTables = new HashSet<>();
    private static SQLiteOpenHelper sHelper;
    private static Context sContext;

    private long baseObjId;

    // ---- writing ----

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public synchronized void saveThrows() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = new ContentValues();
        for (Field field : fields(getClass())) putValue(values, field, this);
        if (baseObjId > 0) {
            db.update(quote(table(getClass())), values, "rowid = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            baseObjId = db.insertOrThrow(quote(table(getClass())), null, values);
        }
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) return;
        SQLiteDatabase db = database(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T item : collection) item.saveThrows();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** conditions: an optional where clause with ? marks, then its values. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        return database(modelClass).delete(quote(table(modelClass)), where, args(conditions));
    }

    // ---- reading ----

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) return query(modelClass, null, null, null);
        StringBuilder where = new StringBuilder("rowid IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(")").toString(), args, null);
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database(modelClass).query(quote(table(modelClass)), null, where, args, null, null, "rowid", limit)) {
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                T item = constructor.newInstance();
                for (Field field : fields) readValue(cursor, field, item);
                if (item instanceof DataSupport) {
                    int idIndex = cursor.getColumnIndex("rowid");
                    if (idIndex >= 0) ((DataSupport) item).baseObjId = cursor.getLong(idIndex);
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
        return result;
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    // ---- mapping ----

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return "TEXT";
    }

    private static void putValue(ContentValues values, Field field, Object item) {
        String key = field.getName();
        Object value;
        try {
            value = field.get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (value == null) values.putNull(key);
        else if (value instanceof String || value instanceof Character) values.put(key, value.toString());
        else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Float || value instanceof Double) values.put(key, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(key, ((Number) value).longValue());
        else values.put(key, GSON.toJson(value));
    }

    private static void readValue(Cursor cursor, Field field, Object item) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) return;
        Class<?> type = field.getType();
        Object value;
        if (type == String.class) value = cursor.getString(index);
        else if (type == int.class || type == Integer.class) value = cursor.getInt(index);
        else if (type == long.class || type == Long.class) value = cursor.getLong(index);
        else if (type == short.class || type == Short.class) value = cursor.getShort(index);
        else if (type == byte.class || type == Byte.class) value = (byte) cursor.getInt(index);
        else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(index) != 0;
        else if (type == float.class || type == Float.class) value = cursor.getFloat(index);
        else if (type == double.class || type == Double.class) value = cursor.getDouble(index);
        else if (type == char.class || type == Character.class) value = cursor.getString(index).charAt(0);
        else value = GSON.fromJson(cursor.getString(index), field.getGenericType());
        field.set(item, value);
    }

    // ---- database ----

    private static SQLiteDatabase database(Class<?> modelClass) {
        Context context = applicationContext();
        if (sHelper == null || context != sContext) {
            sContext = context;
            sTables.clear();
            // Both callbacks are empty, so a table only ever gains columns (in createOrAlter) and
            // is never rebuilt. Real LitePal upgrades when the version in litepal.xml rises and
            // drops the columns of fields that were removed.
            sHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (sTables.add(modelClass)) createOrAlter(db, modelClass);
        return db;
    }

    /** Makes the table, then adds a column for any field the table does not have yet. */
    private static void createOrAlter(SQLiteDatabase db, Class<?> modelClass) {
        String table = quote(table(modelClass));
        // Each row is keyed by SQLite's rowid, and no id column is made. Real LitePal gives every
        // table an id column, which a model field named id is mapped to.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (rowid INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
        }
        for (Field field : fields(modelClass)) {
            if (columns.add(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(field.getName()) + " " + columnType(field.getType()));
            }
        }
    }

    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to open " + DB_NAME + " with", e);
        }
    }
}
