package com.zalnolio.cchelper.plugin.db.database;

import android.os.CancellationSignal;

import com.zalnolio.cchelper.plugin.db.modle.OrderBy;

import java.util.List;

/**
 * 数据库操作接口<br>
 * Database operations interface
 * 
 * @note Do not modify the class access rights
 * 
 */

interface DBOperations {
	/**
	 * 新增一条数据到数据库<br>
	 * Insert data into the database
	 * 
	 * @return 返回正实数,表示有效插入<br>
	 *         Returns positive real, said plug-in effect
	 */
	public long insert(Object object);

	/**
	 * 批量新增数据到数据库<br>
	 * Batch insert data into the database
	 * 
	 * @return 返回插入的条数,失败返回-1<br>
	 *         Returns the number of inserted records, -1 on failure
	 */
	public long batchInsert(List<Object> list);

	/**
	 * search raw sql <br>
	 * search raw sql
	 * 
	 * @param clazz
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */

	public <T> List<T> rawQuery(Class<T> clazz, String sql,
			String[] selectionArgs);

	/**
	 * android API查询(通常会将字段名统一转换为小写)<br>
	 * Android API Query (usually converts the field name to lowercase)
	 * 
	 * @param clazz
	 * @param distinct
	 * @param table
	 *            查询的列<br>
	 *            Columns to query
	 * @param selection
	 *            查询的条件(有替换值的地方拿high_school代替，去掉后如："=?")<br>
	 *            Query criteria (with alternative value place cites high_school, the
	 *            "=?")
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @param signal
	 * @return
	 */
	public <T> List<T> query(Class<T> clazz, boolean distinct, String[] table,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit,
			CancellationSignal signal);

	/**
	 * 删除一条数据库记录<br>
	 * Delete a database record
	 * 
	 * @return 返回正实数,表示有效删除<br>
	 *         Return positive real, said plug-in effect
	 */
	public int delete(Object object);

	/**
	 * 删除一批数据库记录<br>
	 * Delete a batch of database records
	 * 
	 * @return 返回正实数,表示有效删除<br>
	 *         Return positive real, said plug-in effect
	 */
	public long batchDelete(List<Object> list);

	/**
	 * 更新一条数据库记录<br>
	 * Update database records
	 * 
	 * @return 返回正实数,表示有效更新<br>
	 *         Returns positive real, said plug-in effect
	 */
	public int update(Object object);

	/**
	 * 查询并返回总数的查询数据<br>
	 * Query the total number of queries returned data
	 * 
	 * @param clazz
	 *            需要查询的类名<br>
	 *            Name of the class need to query data
	 * @return
	 */
	public long queryDataCount(Class<?> clazz);

	/**
	 * 根据传递的比最大数的差集，来进行数据库插入数据的清除<br>
	 * According to compare max difference, the database insert data removed
	 * 
	 * @param clazz
	 * @param deleteCount
	 * @param orderBy
	 *            1.升序，2.降序<br>
	 *            1. In ascending order 2. Descending Order
	 */
	public void trimOldest(Class<?> clazz, long deleteCount, OrderBy orderBy);
}
