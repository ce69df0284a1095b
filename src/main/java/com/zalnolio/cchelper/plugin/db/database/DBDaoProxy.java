package com.zalnolio.cchelper.plugin.db.database;

import com.zalnolio.cchelper.plugin.db.modle.OrderBy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库Dao层，通过数据库Dao委托类来实现具体的数据库操作。 为了解构上层应用代码和数据库Dao层。
 * 
 * Database Dao layer, implemented by the database Dao entrusted class specific
 * database operations. In order to decompose the upper application code and
 * database Dao layer.
 * 
 * 
 */
public class DBDaoProxy {
	/**
	 * 新增记录到数据库<br>
	 * 
	 * Add records to the database
	 * 
	 * @param object
	 *            The record to add<br>
	 *            加入的记录
	 * @param needNewThread
	 *            isNeedNewThread open a new thread to operate
	 */
	public void insert(final Object object, boolean needNewThread) {
		// When needNewThread is true the call returns at once, so the caller sees no result and no
		// failure. Each call starts its own thread, and two background writes are not guaranteed
		// to run in the order they were requested.
		if (needNewThread) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Every call goes through DBDaoDelegate.getInstance. Only the delegate passed
					// on the very first call is kept, so all callers share one delegate and one
					// SQLiteDaoImpl.
					DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance())
							.insert(object);
				}
			}).start();
		} else {
			DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance())
					.insert(object);
		}
	}

	/**
	 * 新增数据到数据库-批量操作<br>
	 * 
	 * Add data to the database - batch operations
	 * 
	 * @param list
	 * @param needNewThread
	 *            isNeedNewThread open a new thread to operate
	 */
	public void batchInsert(final List<Object> list, boolean needNewThread) {
		// The list reference is captured as it is. The caller should not change the list until the
		// background insert has run.
		if (needNewThread) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance())
							.batchInsert(list);
				}
			}).start();
		} else {
			DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance()).batchInsert(
					list);
		}
	}

	/**
	 * 删除记录<br>
	 * 
	 * Delete Record
	 * 
	 * @param object
	 * @param needNewThread
	 *            isNeedNewThread open a new thread to operate
	 */
	public void delete(final Object object, boolean needNewThread) {
		if (needNewThread) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance())
							.delete(object);
				}
			}).start();
		} else {
			DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance()).delete(
					object);
		}
	}

	/**
	 * 批量删除数据库记录<br>
	 * 
	 * Deletes a batch of database records
	 * 
	 * @param list
	 * @param needNewThread
	 *            isNeedNewThread open a new thread to operate
	 */
	public void batchDelete(final List<Object> list, boolean needNewThread) {
		if (needNewThread) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance())
							.batchDelete(list);
				}
			}).start();
		} else {
			DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance()).batchDelete(
					list);
		}
	}

	/**
	 * 更新数据库记录<br>
	 * 
	 * Update database records
	 * 
	 * @param object
	 * @param needNewThread
	 *            isNeedNewThread open a new thread to operate
	 */
	public void update(final Object object, boolean needNewThread) {
		if (needNewThread) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance())
							.update(object);
				}
			}).start();
		} else {
			DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance()).update(
					object);
		}
	}

	/**
	 * 根据主键查询，并且查出数据放到object对应的实体类里<br>
	 * Query the primary key, and to check the data into the corresponding entity
	 * class object
	 * 
	 * @param object
	 *            (id无效，而且没有映射到实体类的字段的值无效)<br>
	 *            (id invalid, but no value invalid field mapped to the entity class )
	 * @return 返回要查找的数据实体类<br>
	 *         Returns data entity class to be found
	 */
	public <T> T find(T object) {
		// Reads always run on the caller's thread; unlike the writes, they have no option to use a
		// new thread.
		return DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance()).find(
				object);
	}

	/**
	 * 查找全部数据<br>
	 * Find all data
	 * 
	 * @param clazz
	 *            返回的List<T>的泛型类<br>
	 *            Returns List < T > of generic types
	 * @return 返回List<T>集合<br>
	 *         Returns List <T> collection
	 */
	public <T> List<T> findAll(Class<T> clazz) {
		return DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance())
				.findAll(clazz);
	}

	/**
	 * android API查询(<b>通常会将字段名统一转换为小写</b>)<br>
	 * Android API Query (<b> usually converts the field name to lowercase </b>)
	 * 
	 * @param clazz
	 *            返回的List<T>的泛型类<br>
	 *            Returns List < T > of generic types
	 * @param selection
	 *            query conditions, required substitution position indicator
	 *            (high_school replace is removed as "=?")<br>
	 *            查询的条件,必须替换的位置标示符(拿high_school代替，去掉后如："=?")
	 * @param selectionArgs
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	public <T> List<T> find(Class<T> clazz, String selection,
			String[] selectionArgs, String orderBy, String limit) {
		return DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance()).find(
				clazz, selection, selectionArgs, orderBy, limit);
	}

	/**
	 * 分页查询<br>
	 * Query paging
	 * 
	 * @param clazz
	 *            返回的List<T>的泛型类<br>
	 *            Returns List < T > of generic types
	 * @param orderBy
	 *            1.升序，2.降序<br>
	 *            1. In ascending order， 2. Descending Order
	 * @param start
	 *            分页开始位置<br>
	 *            Where p aging start
	 * @param end
	 *            分页结束位置<br>
	 *            Pagination end
	 * @return
	 */
	public <T> List<T> find(Class<T> clazz, OrderBy orderBy, int start, int end) {
		return DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance()).find(
				clazz, orderBy, start, end);
	}

	/**
	 * 分页查询最新的记录，结果按先后顺序排列<br>
	 * Query paging over the latest records, returned oldest first
	 * 
	 * @param clazz
	 *            返回的List<T>的泛型类<br>
	 *            Returns List < T > of generic types
	 * @param start
	 *            分页开始位置<br>
	 *            Where p aging start
	 * @param end
	 *            分页结束位置<br>
	 *            Pagination end
	 * @return
	 */
	public <T> List<T> find(Class clazz, int start, int end) {
		// Fetches the page newest first, then flips it to oldest first. If the descending page is
		// 10, 9, 8, the caller gets 8, 9, 10.
		List<T> result = find(clazz, OrderBy.DESC, start, end);
		// The result is null when mapping the cursor threw inside rawQuery, so there is nothing to
		// reverse.
		if (result != null)
			Collections.reverse(result);
		return result;
	}

	/**
	 * 通过map来设置查询条件，例如name=，age<br>
	 * Query criteria set by map, e.g. name =, age <
	 * 
	 * @param clazz
	 *            需要查询的类名<br>
	 *            Class Name to query
	 * @param map
	 *            支持添加许多查询条件，其中key为字段名,value为字段名对应的查询值,<br>
	 *            目前只支持等于<br>
	 *            Support adding many search criteria which key is the field name,
	 *            value is the query value ，currently only supports the equal sign
	 * @return
	 */
	public <T> List<T> find(Class<T> clazz, HashMap<String, String> map) {
		return DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance()).find(
				clazz, map);
	}

	/**
	 * 查询总数据的记录<br>
	 * Query the total data records
	 * 
	 * @param clazz
	 *            需要查询的类名<br>
	 *            Names of class to query data
	 * @return
	 */
	public long queryDataCount(Class<?> clazz) {
		return DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance())
				.queryDataCount(clazz);
	}

	/**
	 * 检查表内记录条数是否超出类型标签声明的上限
	 * 
	 * Check whether the records of the table beyond the upper limit of the type tag
	 * declaration
	 * 
	 * @param clazz
	 */
	public void checkCache(Class<?> clazz) {
		DBDaoDelegate.getInstance(SQLiteDaoImpl.getInstance()).checkCache(clazz);
	}

	/**
	 * 根据实例对象，查询数据库中是否存在<br>
	 * According instance object to query the database
	 * 
	 * @param object
	 * @return
	 */
	public <T> boolean isExist(T object) {
		// This does a full query and row mapping by primary key. A query that failed also returns
		// null, so a failure reads as "not present".
		return (find(object) != null);
	}

}
