package com.zalnolio.cchelper.plugin.db.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.zalnolio.cchelper.plugin.db.exception.MissingTableException;
import com.zalnolio.cchelper.plugin.db.modle.TableInfo;
import com.zalnolio.cchelper.plugin.db.core.SqlBuilder;
import com.zalnolio.cchelper.plugin.db.core.TableRegistry;
import com.zalnolio.cchelper.plugin.db.util.ReflectUtils;

import java.util.List;

/**
 * 数据库操作工具类<br>
 * Database utility class
 * 
 * @note Do not modify the class access rights
 * 
 */

abstract class DBSQLiteHelper extends SQLiteOpenHelper {

	public DBSQLiteHelper(Context context) {
		// The database file name and schema version 7 are fixed here. Raising the version makes
		// onUpgrade run on existing installs.
		super(context, "ccimsdk.db", null, 7);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * create all tables<br>
	 * create all tables
	 * 
	 * @param db
	 */
	private void createTables(SQLiteDatabase db) {
		List<String> sqls = getCreateSqls();
		for (String sql : sqls) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		List<TableInfo> tableInfos = TableRegistry
				.getInstance()
				.getTableInfos();
		Log.i("DBHelper", "chatmessage.db Upgrade..."
				+ tableInfos);
		try {
			// All tables are migrated in one transaction. Any exception skips
			// setTransactionSuccessful, so everything rolls back. The exception is only printed.
			db.beginTransaction();

			for (TableInfo tableInfo : tableInfos) {
				String tableName = tableInfo.tableName;
				String tempTableName = tableName + "_temp";
				// Columns are taken from the old table, before it is renamed. A table that the old
				// version did not have has none and no rows to keep: it is only created.
				String[] columns = getColumnNames(db, tableName);
				if (columns.length == 0) {
					db.execSQL(SqlBuilder.createTableSql(ReflectUtils.forName(tableInfo.clazzName)));
					continue;
				}
				String alterTableToTempTable = "ALTER TABLE " + tableName
						+ " RENAME TO " + tempTableName;
				// The old rows stay in the renamed _temp table while the tables are recreated
				// under their original names.
				db.execSQL(alterTableToTempTable);
				this.onCreate(db);
				String columnNames = "";
				// The new definition must still contain every old column for the copy to
				// succeed, and new columns get their defaults.
				for (String column : columns) {
					columnNames += column + ",";
				}
				// Drops the trailing comma, so "a,b," becomes "a,b".
				if (!TextUtils.isEmpty(columnNames)) {
					columnNames = columnNames.substring(0,
							columnNames.length() - 1);
				}
				String alsc = "INSERT INTO " + tableName + " ("
						+ columnNames + ")  SELECT " + columnNames + " FROM "
						+ tempTableName;
				db.execSQL(alsc);
				String sql = "DROP TABLE IF EXISTS " + tempTableName;
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * get all create table's sql<br>
	 * get all create table's sql
	 * 
	 * @return
	 */
	protected List<String> getCreateSqls() {
		// The strings returned here are run as SQL statements by createTables. An empty or null
		// list throws instead of creating a database with no tables.
		List<String> list = TableRegistry
				.getInstance()
				.getTableNames();
		if (list != null && list.size() > 0) {
			return list;
		}
		throw new MissingTableException("not find tables info,"
				+ "you must add a table bean in DBConfig.xml ");
	}

	protected String[] getColumnNames(SQLiteDatabase db, String tableName) {
		String[] columnNames = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);

			if (null != cursor) {
				int columnIndex = cursor.getColumnIndex("name");
				if (-1 == columnIndex) {
					return columnNames;
				}
				int index = 0;
				columnNames = new String[cursor.getCount()];
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					columnNames[index] = cursor.getString(columnIndex);
					index++;
				}
				return columnNames;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return columnNames;
	}

}
