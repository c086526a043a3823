// Stands in for afinal (net.tsz.afinal), which no registry serves: written from the app's callers only.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A small SQLite ORM: one table per class (named after the class) whose columns are the class's
 * declared plain fields; the field "id" is the integer key (autoincrement when it is 0 or absent).
 */
public class FinalDb {

	private static final String DB_NAME = "afinal.db";
	private static final List<Class<?>> BOXED = Arrays.<Class<?>>asList(Integer.class, Long.class, Short.class,
			Byte.class, Boolean.class, Float.class, Double.class);
	private static final Map<Context, FinalDb> INSTANCES = new WeakHashMap<Context, FinalDb>();

	private final SQLiteDatabase mDb;
	private final Set<String> mTables = new HashSet<String>();

	private FinalDb(Context context) {
		mDb = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	public static synchronized FinalDb create(Context context) {
		Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
		FinalDb db = INSTANCES.get(app);
		if (db == null) {
			db = new FinalDb(app);
			INSTANCES.put(app, db);
		}
		return db;
	}

	public synchronized void save(Object entity) {
		Class<?> c = entity.getClass();
		ensureTable(c);
		ContentValues values = new ContentValues();
		Field idField = null;
		for (Field f : columns(c)) {
			Object v = get(f, entity);
			if (f.getName().equals("id")) {
				idField = f;
				if (!(v instanceof Number) || ((Number) v).longValue() == 0) {
					continue;
				}
			}
			put(values, f.getName(), v);
		}
		long rowId = mDb.insertWithOnConflict(c.getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// afinal's save leaves the entity's id alone, and its saveBindId is the call that writes
		// the new row id back. This save writes the inserted row id into an id field that was 0 or
		// null.
		if (idField != null && !values.containsKey("id") && rowId != -1) {
			try {
				setValue(idField, entity, rowId);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public synchronized void saveAll(Object[] entities) {
		mDb.beginTransaction();
		try {
			for (Object entity : entities) {
				save(entity);
			}
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return findAllByWhere(clazz, where, null);
	}

	public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
		ensureTable(clazz);
		List<T> result = new ArrayList<T>();
		Cursor cursor = mDb.query(clazz.getSimpleName(), null, where, null, null, null, orderBy);
		try {
			List<Field> fields = columns(clazz);
			while (cursor.moveToNext()) {
				T item = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					if (i >= 0 && !cursor.isNull(i)) {
						setValue(f, item, f.getType() == String.class ? cursor.getString(i)
								: isReal(f.getType()) ? (Object) cursor.getDouble(i) : (Object) cursor.getLong(i));
					}
				}
				result.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return result;
	}

	private void ensureTable(Class<?> c) {
		// The table takes the class's simple name. afinal, when there is no @Table annotation,
		// uses the full class name with dots turned into underscores. So here, two classes with
		// the same simple name in different packages share one table.
		String table = c.getSimpleName();
		if (mTables.contains(table)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : columns(c)) {
			if (!f.getName().equals("id")) {
				sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT"
						: isReal(f.getType()) ? " REAL" : " INTEGER");
			}
		}
		mDb.execSQL(sql.append(")").toString());
		mTables.add(table);
	}

	/** The declared fields of c that hold a string, number or boolean (no static, transient or synthetic ones). */
	private static List<Field> columns(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : c.getDeclaredFields()) {
			Class<?> t = f.getType();
			boolean plain = t == String.class || t.isPrimitive() && t != char.class || BOXED.contains(t);
			if (plain && !f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static boolean isReal(Class<?> t) {
		return t == float.class || t == double.class || t == Float.class || t == Double.class;
	}

	private static Object get(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void put(ContentValues values, String key, Object v) {
		if (v == null) {
			values.putNull(key);
		} else if (v instanceof Boolean) {
			values.put(key, (Boolean) v ? 1 : 0);
		} else if (v instanceof Double || v instanceof Float) {
			values.put(key, ((Number) v).doubleValue());
		} else if (v instanceof Number) {
			values.put(key, ((Number) v).longValue());
		} else {
			values.put(key, v.toString());
		}
	}

	/** Sets a String, a long or a double read from the table into the field, converted to its type. */
	private static void setValue(Field f, Object o, Object v) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (t == String.class) {
			f.set(o, v.toString());
			return;
		}
		Number n = (Number) v;
		if (t == int.class || t == Integer.class) {
			f.set(o, n.intValue());
		} else if (t == long.class || t == Long.class) {
			f.set(o, n.longValue());
		} else if (t == short.class || t == Short.class) {
			f.set(o, n.shortValue());
		} else if (t == byte.class || t == Byte.class) {
			f.set(o, n.byteValue());
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(o, n.longValue() != 0);
		} else if (t == float.class || t == Float.class) {
			f.set(o, n.floatValue());
		} else if (t == double.class || t == Double.class) {
			f.set(o, n.doubleValue());
		}
	}
}
