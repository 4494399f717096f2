package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for xUtils' database helper: keeps objects in SQLite, one table per class, made on
 * first use from its int, long and String fields. The field id is the auto-increment key. Values
 * go in as ? parameters. Every failure is thrown as DbException.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens or creates the database; the listener hears of a version change of an existing one. */
    public static DbUtils create(Context context, String name, int version, DbUpgradeListener listener) {
        // Each call opens a new instance here, while xUtils hands back one shared instance for
        // each database name.
        DbUtils db = new DbUtils(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != version) {
            // A version change with no listener keeps the old tables in this stub, whereas xUtils
            // drops the existing database in that case.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, version);
            }
            db.database.setVersion(version);
        }
        return db;
    }

    /** Saves: inserts an entity whose id is 0 and writes the new id back, else updates its row. */
    public void save(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            Field id = null;
            for (Field field : fields(entity.getClass())) {
                if (field.getName().equals("id")) {
                    id = field;
                } else {
                    Object value = field.get(entity);
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            }
            // An entity whose id is not 0 is updated here, and an inserted id is written back;
            // xUtils' save always inserts and does not set the id.
            if (id.getInt(entity) == 0) {
                id.setInt(entity, (int) database.insertOrThrow(table(entity.getClass()), null, values));
            } else {
                database.update(table(entity.getClass()), values, "id = ?",
                        new String[]{String.valueOf(id.getInt(entity))});
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the entity's row. */
    public void delete(Object entity) throws DbException {
        try {
            Field id = entity.getClass().getDeclaredField("id");
            id.setAccessible(true);
            deleteById(entity.getClass(), id.get(entity));
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            delete(entity);
        }
    }

    /** Deletes by id. */
    public void deleteById(Class<?> type, Object id) throws DbException {
        delete(type, " WHERE id = ?", id);
    }

    /** Deletes every row of the class. */
    public void deleteAll(Class<?> type) throws DbException {
        delete(type, "");
    }

    /** How many rows match. */
    public long count(Selector selector) throws DbException {
        try {
            fields(selector.type);
            return DatabaseUtils.longForQuery(database, "SELECT count(*) FROM " + table(selector.type)
                    + selector.where, selector.args.toArray(new String[0]));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** The matching entities, or DbModel rows once the selector has chosen its columns. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        try {
            List<Field> fields = fields(selector.type);
            Cursor cursor = database.rawQuery("SELECT "
                    + (selector.columns == null ? "*" : TextUtils.join(", ", selector.columns))
                    + " FROM " + table(selector.type) + selector.where + selector.groupBy + selector.orderBy,
                    selector.args.toArray(new String[0]));
            List<Object> result = new ArrayList<Object>();
            try {
                while (cursor.moveToNext()) {
                    if (selector.columns != null) {
                        ContentValues values = new ContentValues();
                        DatabaseUtils.cursorRowToContentValues(cursor, values);
                        result.add(new DbModel(values));
                        continue;
                    }
                    Object entity = selector.type.getDeclaredConstructor().newInstance();
                    for (Field field : fields) {
                        int index = cursor.getColumnIndexOrThrow(field.getName());
                        if (field.getType() == String.class) {
                            field.set(entity, cursor.getString(index));
                        } else if (field.getType() == long.class) {
                            field.setLong(entity, cursor.getLong(index));
                        } else {
                            field.setInt(entity, cursor.getInt(index));
                        }
                    }
                    result.add(entity);
                }
            } finally {
                cursor.close();
            }
            return (List<T>) result;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** The rows of a selector that has chosen its columns. */
    public List<DbModel> findDbModelAll(Selector selector) throws DbException {
        return findAll(selector);
    }

    private void delete(Class<?> type, String where, Object... args) throws DbException {
        try {
            fields(type);
            database.execSQL("DELETE FROM " + table(type) + where, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** The stored fields of the class; its table is made the first time they are asked for. */
    private List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
            if (!field.getName().equals("id")) {
                // Only String, int and long fields come back intact here: any other type is stored
                // as INTEGER and read back with setInt, whereas xUtils converts booleans, dates,
                // doubles and more through its column converters.
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        if (!tables.contains(type)) {
            database.execSQL(sql + ")");
            tables.add(type);
        }
        return fields;
    }
}
