package com.zalnolio.cchelper.plugin.db.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import com.zalnolio.cchelper.plugin.db.DBManager;
import com.zalnolio.cchelper.plugin.db.modle.ColumnInfo;
import com.zalnolio.cchelper.plugin.db.modle.OrderBy;
import com.zalnolio.cchelper.plugin.db.modle.TableInfo;
import com.zalnolio.cchelper.plugin.db.core.SqlBuilder;
import com.zalnolio.cchelper.plugin.db.core.TableRegistry;
import com.zalnolio.cchelper.plugin.db.util.DataConverter;

import java.util.HashMap;
import java.util.List;

/**
 * 数据库操作的实现类<br>
 * Database operations implementation class
 * 
 * @note Do not modify the class access rights
 * 
 */
@SuppressLint("NewApi")
class SQLiteDaoImpl extends DBSQLiteHelper implements DBOperations {

    /**
     * 单例模式，创建SQLiteDaoImpl的实例
     * 
     * Singleton pattern, create the SQLiteDaoImpl instance
     */
    private static volatile SQLiteDaoImpl sInstance = null;

    private SQLiteDaoImpl(Context context) {
        super(context);

    }

    /**
     * The helper is built on the first call from DBManager's app context. Later calls return the
     * same instance.
     */
    public static SQLiteDaoImpl getInstance() {
        if (sInstance == null) {
            synchronized (SQLiteDaoImpl.class) {
                if (sInstance == null) {
                    sInstance = new SQLiteDaoImpl(DBManager.getInstance()
                            .getAppContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public synchronized long insert(Object object) {

        // Each operation opens and closes the database itself. The synchronized methods of this
        // singleton do not overlap, so each open/close pair finishes before the next one starts.
        SQLiteDatabase db = super.getWritableDatabase();

        TableInfo tabInfo = TableRegistry.getInstance()
                .getTableInfoByObject(object);

        ContentValues cv = tabInfo.getSingleContentValues();
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long p = db.insert(tabInfo.tableName, null, cv);

        db.close();
        return p;
    }

    /**
     * 每500条数据一批插入数据库<br>
     * Batch insert into the database, 500 records per statement
     * 
     * @param list
     * @return
     */
    @Override
    public synchronized long batchInsert(List<Object> list) {
        long result = 0;
        // The list is split into statements of at most 500 rows. For 1201 records, 1201 / 500 = 2
        // with 201 left over, so there are 3 statements: 0-499, 500-999 and 1000-1200. An empty
        // list runs no SQL and returns 0.
        int pageSize = 500;
        int insertCount = list.size() / pageSize;
        if((list.size()%pageSize) != 0)
            insertCount++;
        SQLiteDatabase db = super.getWritableDatabase();
        try {
            for (int i = 0; i < insertCount; i++) {
                String sql=SqlBuilder.batchInsertSql(i == insertCount - 1 ? list.subList(i * pageSize, list.size())
                        : list.subList(i * pageSize, (i + 1) * pageSize));
                db.execSQL(sql);
                // On success the full list size is returned. Any exception returns -1, but pages
                // already executed are not rolled back here.
                result = list.size();
            }
        } catch (Exception e) {
            result = -1;
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result;
    }

    /**
     * 根据主键删除数据<br>
     * Delete records according to the primary key
     * 
     * @param object
     * @return 成功失败标识符<br>
     *         Success/fail flags
     */
    @Override
    public synchronized int delete(Object object) {

        SQLiteDatabase db = super.getWritableDatabase();

        TableInfo tabInfo = TableRegistry
                .getInstance()
                .getTableInfoByObject(object);

        // The primary key value is read from the object's content values and bound as a string.
        // The return value is the number of rows deleted.
        int p = db.delete(tabInfo.tableName, tabInfo.pkName + "=?",
                new String[] { String.valueOf(tabInfo.getSingleContentValues()
                        .get(tabInfo.pkName)) });

        db.close();
        return p;
    }

    /**
     * 根据主键删除数据<br>
     * Delete records according to the primary key
     * 
     * @param list
     * @return 成功失败标识符<br>
     *         Success/fail flags
     */
    @Override
    public synchronized long batchDelete(List<Object> list) {

        SQLiteDatabase db = super.getWritableDatabase();
        long result = 0;

        for (Object object : list) {
            TableInfo tabInfo = TableRegistry
                    .getInstance()
                    .getTableInfoByObject(object);

            // Each object is deleted with its own statement, and the result is the sum of the rows
            // removed.
            result = result+ db.delete(tabInfo.tableName, tabInfo.pkName + "=?",
                    new String[] { String.valueOf(tabInfo
                            .getSingleContentValues().get(tabInfo.pkName)) });
        }
        db.close();
        return result;
    }

    /**
     * 根据主键更新数据<br>
     * Update records according to the primary key
     * 
     * @param object
     * @return 成功失败标识符<br>
     *         Success/fail flags
     */
    @Override
    public synchronized int update(Object object) {
        SQLiteDatabase db = super.getWritableDatabase();

        TableInfo tabInfo = TableRegistry
                .getInstance()
                .getTableInfoByObject(object);

        ContentValues cv = tabInfo.getSingleContentValues();

        // The content values still hold the primary key, so the key column is written back with
        // the same value it is matched on.
        int p = db.update(tabInfo.tableName, cv, tabInfo.pkName + "=?",
                new String[] { String.valueOf(cv.get(tabInfo.pkName)) });

        db.close();
        return p;
    }

    /**
     * 带有完全sql语句的查询<br>
     * Query sql statement with fully
     * 
     * @param clazz
     * @param sql
     * @param selectionArgs
     * @return
     */
    @Override
    public synchronized <T> List<T> rawQuery(Class<T> clazz, String sql,
            String[] selectionArgs) {
        SQLiteDatabase db = super.getReadableDatabase();

        HashMap<String, ColumnInfo> map = TableRegistry
                .getInstance()
                .getTableInfoByClass(clazz).colunmMap;

        Cursor result = db.rawQuery(sql, selectionArgs);

        List<T> objlist = null;
        try {
            // If mapping throws, the error is only printed and null is returned. Callers must
            // check for null.
            objlist = DataConverter.cursorToList(clazz, map, result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            result.close();
            db.close();
        }
        return objlist;
    }

    /**
     * Android API查询，调用系统提供的API来进行数据库的增删改查(通常会将字段名统一转换为小写)排列顺序为:<br>
     * (Current SDK version >= 16)
     * 
     * Query Android API, call the system API provides database CRUD (usually converts the
     * field name to lowercase) order:<br>
     * (Current SDK version >= 16)
     * 
     * @see SQLiteDatabase query(boolean distinct, String table, String[] columns,
     *      String selection, String[] selectionArgs, String groupBy, String having,
     *      String orderBy, String limit, CancellationSignal cancellationSignal)
     * 
     * @param clazz
     * @param distinct
     * @param columns
     * @param selection
     *            query conditions, required substitution position indicator
     *            (high_school replace is removed as "=?")<br>
     *            查询的条件,必须替换的位置标示符(拿high_school代替，去掉后如："=?")
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     * @param limit
     * @param signal
     * @return
     */
    @Override
    public synchronized <T> List<T> query(Class<T> clazz, boolean distinct,
            String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit,
            CancellationSignal signal) {
        List<T> objlist = null;
        SQLiteDatabase db = super.getReadableDatabase();
        TableInfo tableInfo = TableRegistry
                .getInstance()
                .getTableInfoByClass(clazz);

        String table = tableInfo.tableName;

        HashMap<String, ColumnInfo> map = tableInfo.colunmMap;

        Cursor result = null;

        // The overload taking distinct and a CancellationSignal exists only from API 16. Below
        // that, both are dropped.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            result = db.query(distinct, table, columns, selection,
                    selectionArgs, groupBy, having, orderBy, limit, signal);
        } else {
            result = db.query(table, columns, selection, selectionArgs,
                    groupBy, having, orderBy, limit);
        }
        try {
            objlist = DataConverter.cursorToList(clazz, map, result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            result.close();
            db.close();
        }

        return objlist;
    }

    /**
     * 查询并返回总数的查询数据<br>
     * Query the total number of queries returned data
     * 
     * @param clazz
     *            需要查询的类名<br>
     *            Name of class to query data
     * @return
     */
    @Override
    public synchronized long queryDataCount(Class<?> clazz) {
        long rowCount = 0;
        String sql = SqlBuilder.countSql(clazz);
        SQLiteDatabase db = super.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // A count query yields exactly one row, and the total is read from its first column.
        cursor.moveToFirst();
        rowCount = cursor.getLong(0);
        cursor.close();
        db.close();
        return rowCount;
    }

    /**
     * 根据ID从最老或者最新将数据库表内数据清理一部分<br>
     * Based on the ID from the old or the latest data table to clean up
     * part of the database
     * @param clazz Model Class
     * @param deleteCount Clean Count
     * @param orderBy
     *            1.升序，2.降序<br>
     *            1. In ascending order， 2. Descending Order
     */
    @Override
    public synchronized void trimOldest(Class<?> clazz, long deleteCount, OrderBy orderBy) {
        String sql=SqlBuilder.deleteOldestSql(clazz, deleteCount, orderBy);
        SQLiteDatabase db = super.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }
}
