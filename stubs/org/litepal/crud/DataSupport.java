// Stand-in for LitePal's DataSupport over SQLite: a model class is a table named by its simple name, its
// non-static primitive and String fields (less @Column(ignore = true)) are columns, "id" is the long key.
// Conditions are LitePal's: a where clause with ? marks, then its values.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static final String ID = "id";
    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private long baseObjId;

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean save() {
        ContentValues values = toValues();
        long id = getBaseObjId();
        if (id > 0) {
            values.put(ID, id);
        }
        // In SQLite, CONFLICT_REPLACE deletes the row with this id and inserts a new one, while
        // LitePal updates a saved model's row in place.
        long row = db(getClass()).insertWithOnConflict(getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (row == -1) {
            return false;
        }
        setBaseObjId(row);
        return true;
    }

    public boolean saveOrUpdate() {
        return save();
    }

    /**
     * Writes every column, defaults included, unlike LitePal, whose update skips fields left at
     * default values unless setToDefault names them.
     */
    public int update(long id) {
        return db(getClass()).update(getClass().getSimpleName(), toValues(), ID + " = ?", new String[] { String.valueOf(id) });
    }

    public int delete() {
        long id = getBaseObjId();
        if (id <= 0) {
            return 0;
        }
        // Only this model's own row is removed, while LitePal's delete also removes rows tied to
        // it by associations.
        int rows = db(getClass()).delete(getClass().getSimpleName(), ID + " = ?", new String[] { String.valueOf(id) });
        baseObjId = 0;
        return rows;
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db(modelClass).query(modelClass.getSimpleName(), null, clause(conditions), args(conditions), null, null, null)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        readField(model, field, cursor, index);
                    }
                }
                ((DataSupport) model).setBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return result;
    }

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (database == null) {
            // The database name is fixed here, while LitePal reads it and the mapped classes from
            // litepal.xml.
            database = LitePalApplication.getContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (createdTables.add(modelClass)) {
            // IF NOT EXISTS leaves an existing table as it is, so a field added later gets no
            // column, while LitePal adds it when the version in litepal.xml rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                    .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class || type == char.class ? " TEXT"
                        : type == float.class || type == double.class ? " REAL" : " INTEGER");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                int modifiers = field.getModifiers();
                // Only primitives and String become columns here, while LitePal also maps boxed
                // numbers, Date and byte[] fields.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || (column != null && column.ignore()) || ID.equals(field.getName())
                        || !(field.getType().isPrimitive() || field.getType() == String.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(ID);
                if (field.getType() == long.class || field.getType() == int.class) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private long getBaseObjId() {
        Field field = idField(getClass());
        try {
            return field != null ? field.getLong(this) : baseObjId;
        } catch (IllegalAccessException e) {
            return baseObjId;
        }
    }

    private void setBaseObjId(long id) {
        baseObjId = id;
        Field field = idField(getClass());
        try {
            if (field != null && field.getType() == long.class) {
                field.setLong(this, id);
            } else if (field != null) {
                field.setInt(this, (int) id);
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    private ContentValues toValues() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void readField(Object model, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == boolean.class) {
            field.setBoolean(model, cursor.getInt(index) != 0);
        } else if (type == int.class) {
            field.setInt(model, cursor.getInt(index));
        } else if (type == long.class) {
            field.setLong(model, cursor.getLong(index));
        } else if (type == short.class) {
            field.setShort(model, cursor.getShort(index));
        } else if (type == byte.class) {
            field.setByte(model, (byte) cursor.getInt(index));
        } else if (type == float.class) {
            field.setFloat(model, cursor.getFloat(index));
        } else if (type == double.class) {
            field.setDouble(model, cursor.getDouble(index));
        } else if (type == char.class && !cursor.getString(index).isEmpty()) {
            field.setChar(model, cursor.getString(index).charAt(0));
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
