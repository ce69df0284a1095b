/*
 * Keeps one process-wide wrapper that passes every DBOperations call straight to a wrapped
 * implementation, and builds lookups on top of query and rawQuery: by primary key, all rows, by
 * selection, by page and by a field-to-value map. It also enforces a table's row limit by counting
 * rows and then trimming. The lookup methods are synchronized on the shared instance, so they run
 * one at a time.
 */
package com.zalnolio.cchelper.plugin.db.database;

import android.os.CancellationSignal;

import com.zalnolio.cchelper.plugin.db.modle.ColumnInfo;
import com.zalnolio.cchelper.plugin.db.modle.OrderBy;
import com.zalnolio.cchelper.plugin.db.modle.TableInfo;
import com.zalnolio.cchelper.plugin.db.core.SqlBuilder;
import com.zalnolio.cchelper.plugin.db.core.TableRegistry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 数据库操作的委托类<br>
 * 
 * 
 * Database operations delegated class
 * 
 * 
 */
class DBDaoDelegate implements DBOperations {

	/**
	 * 委托接口对象
	 * 
	 * Delegate an interface object
	 */
	private DBOperations delegate;

	private static volatile DBDaoDelegate sInstance = null;

	private DBDaoDelegate(DBOperations delegate) {
		this.delegate = delegate;
	}

	/**
	 * Only the delegate from the first call is stored; later arguments are ignored. The outer null
	 * check skips locking once the instance exists, and the inner check stops two racing threads
	 * from each building one.
	 */
	public static DBDaoDelegate getInstance(DBOperations delegate) {

		if (sInstance == null) {
			synchronized (DBDaoDelegate.class) {
				if (sInstance == null) {
					sInstance = new DBDaoDelegate(delegate);
				}
			}
		}
		return sInstance;
	}

	@SuppressWarnings("unchecked")
	protected synchronized <T> T find(Object object) {

		String sql = SqlBuilder.selectByIdSql(object);
		List<T> objlist = rawQuery((Class<T>) object.getClass(), sql, null);

		// Gives null both when the query result is null and when it has no rows, so a missing
		// record and an empty result look the same to callers.
		return (objlist != null && objlist.size() > 0) ? objlist.get(0) : null;
	}

	protected synchronized <T> List<T> findAll(Class<T> clazz) {
		// Passing null for every clause means no WHERE, ordering or LIMIT, so every row of the
		// mapped table is returned.
		List<T> objlist = query(clazz, false, null, null, null, null, null,
				null, null, null);
		return objlist;

	}

	protected synchronized <T> List<T> find(Class<T> clazz, String selection,
			String[] selectionArgs, String orderBy, String limit) {
		List<T> objlist = query(clazz, false, null, selection, selectionArgs,
				null, null, orderBy, limit, null);
		return objlist;
	}

	protected synchronized <T> List<T> find(Class<T> clazz, OrderBy orderBy,
			int start, int end) {
		String sql = SqlBuilder.selectSql(clazz, orderBy, start,
				end);
		List<T> objlist = rawQuery(clazz, sql, null);
		return objlist;

	}

	protected synchronized <T> List<T> find(Class<T> clazz,
			HashMap<String, String> map) {
		// Keys are field names looked up in the table's column map. Keys without a column are
		// skipped, so with {name, foo} and only name mapped, the selection is "<name column>=?"
		// and the 2-slot argument array is cut to 1.
		HashMap<String, ColumnInfo> colunmMap = TableRegistry
				.getInstance()
				.getTableInfoByClass(clazz).colunmMap;

		Set<String> keys = map.keySet();
		StringBuilder selection = new StringBuilder();
		String selectionArgs[] = new String[keys.size()];
		int i = 0;
		// HashMap order is unspecified, but each condition and its argument are added in the same
		// pass, so placeholders and values stay aligned.
		for (String key : keys) {
			if (colunmMap.containsKey(key)) {
				if (selection.length() > 0) {
					selection.append(" AND ");
				}
				selection.append(colunmMap.get(key).columName).append("=?");
				selectionArgs[i] = map.get(key);
				i++;
			}
		}
		// keep only the arguments of keys that are mapped to columns
		selectionArgs = Arrays.copyOf(selectionArgs, i);

		List<T> objlist = query(clazz, false, null, selection.toString(),
				selectionArgs, null, null, null, null, null);
		return objlist;
	}

	/**
	 * 检查表内记录条数是否超出类型标签声明的上限<br>
	 * Check whether the records of the table beyond the upper limit of the type
	 * tag declaration
	 * 
	 * @param clazz
	 */
	protected void checkCache(Class<?> clazz) {
		TableInfo tableInfo = TableRegistry
				.getInstance()
				.getTableInfoByClass(clazz);
		// A missing table info or a maxCount of zero or less means no limit, and no count query is
		// run.
		if (tableInfo != null && tableInfo.maxCount > 0) {
			long realCount = queryDataCount(clazz);
			// Trimming happens only when the stored count is strictly above the limit; with
			// maxCount 100, 100 rows are kept as they are and 101 rows trigger it.
			if (realCount > tableInfo.maxCount) {
				trimOldest(clazz, realCount,OrderBy.ASC);
			}
		}
	}

	/**
	 * This and the following overrides add nothing and return the delegate's result unchanged.
	 */
	@Override
	public long insert(Object object) {
		return delegate.insert(object);
	}

	@Override
	public long batchInsert(List<Object> list) {
		return delegate.batchInsert(list);
	}

	@Override
	public <T> List<T> rawQuery(Class<T> clazz, String sql,
			String[] selectionArgs) {
		return delegate.rawQuery(clazz, sql, selectionArgs);
	}

	@Override
	public int delete(Object object) {
		return delegate.delete(object);
	}

	@Override
	public long batchDelete(List<Object> list) {
		return delegate.batchDelete(list);
	}

	@Override
	public int update(Object object) {
		return delegate.update(object);
	}

	@Override
	public <T> List<T> query(Class<T> clazz, boolean distinct, String[] table,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit,
			CancellationSignal signal) {
		return delegate.query(clazz, distinct, table, selection, selectionArgs,
				groupBy, having, orderBy, limit, signal);
	}

	@Override
	public long queryDataCount(Class<?> clazz) {
		return delegate.queryDataCount(clazz);
	}

	@Override
	public void trimOldest(Class<?> clazz, long realCount, OrderBy orderBy) {
		delegate.trimOldest(clazz, realCount,orderBy);
	}

}
