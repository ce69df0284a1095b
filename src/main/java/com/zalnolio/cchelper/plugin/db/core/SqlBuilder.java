/*
 * Builds SQL text for registered entity classes from their annotations and TableRegistry metadata.
 * Each method returns a string and executes nothing. Most methods look the class up through
 * TableRegistry and throw MissingTableException if it was never registered. createTableSql reads
 * the Column and PrimaryKey annotations directly, while batchInsertSql and selectByIdSql rely on
 * the ContentValues that TableRegistry fills from the passed objects.
 */
package com.zalnolio.cchelper.plugin.db.core;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.util.Log;

import com.zalnolio.cchelper.plugin.db.annotation.Column;
import com.zalnolio.cchelper.plugin.db.annotation.PrimaryKey;
import com.zalnolio.cchelper.plugin.db.util.DataConverter;
import com.zalnolio.cchelper.plugin.db.util.TableMapper;
import com.zalnolio.cchelper.plugin.db.modle.DataType;
import com.zalnolio.cchelper.plugin.db.modle.OrderBy;
import com.zalnolio.cchelper.plugin.db.modle.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * SQL 帮助类
 */
public class SqlBuilder {
    /**
     * 创建数据表的方法
     *
     * @param clazz
     * @return String
     */
    public static String createTableSql(Class<?> clazz) {
        // Only the table name comes from the registry; the columns are read afresh from the
        // class's declared fields below.
        TableInfo taInfo = TableRegistry.getInstance().getTableInfoByClass(clazz);
        String tableName = taInfo.tableName;
        System.out.println("table name is:" + tableName);
        StringBuilder sb = new StringBuilder();
        sb.append("create table ");
        sb.append(tableName);
        sb.append(" (");
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            // 允许访问私有变量
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);

            if (column != null) {

                String columnName = column.name();

                int length = column.length();
                DataType type = column.type();
                // An empty Column name falls back to the field name, e.g. a field userId with no
                // name gives the column userId.
                if (columnName == null || "".equals(columnName)) {
                    columnName = field.getName();// 获取字段的标识用字段名称
                }

                sb.append(" ");
                sb.append(columnName);
                sb.append(" ");
                // An explicit Column type wins; UNKOWN falls back to the field's Java type, so an
                // Integer field becomes int and a String field becomes varchar.
                String dbtype = DataConverter.toDbType(type == DataType.UNKOWN ? DataConverter.toDataType(field
                        .getType().getName()) : type);
                sb.append(dbtype);
                System.out.println("dbType:" + dbtype);
                // 长度可变
                if (!"int".equals(dbtype)) {

                    // Every non-int column needs a length: a varchar column with length 0 makes
                    // the whole method return null instead of partial SQL.
                    if (length == 0) {
                        return null;
                    } else {
                        System.out.println("length:" + length);
                        sb.append("(");
                        sb.append(length);
                        sb.append(")");
                    }
                }

                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null) {// 标注了主键注解则设为主键
                    System.out.println("primaryKey");
                    sb.append(" primary key");
                }
                sb.append(",");
            }

        }
        // Drops the comma after the last column, e.g. id int primary key,name varchar(20), loses
        // its final comma.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(");");
        Log.d("song", "sql=====>>>" + sb.toString());
        return sb.toString();
    }

    /**
     * 从数据库表中进行查询
     *
     * @param clazz      查询类
     * @param sortOrder  排序字段
     * @param limitStart 开始位置
     * @param limitCount 查询数量
     */
    public static String selectSql(Class<?> clazz, OrderBy sortOrder, int limitStart, int limitCount) {
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ");
        sb.append(TableMapper.getTableName(clazz));
        if (sortOrder != null) {
            sb.append(" order by ");
            // Sorting is always on the primary key column, whatever the caller wants to sort by.
            sb.append(TableMapper.getPrimaryKeyName(clazz));
            if (sortOrder == OrderBy.ASC) {
                sb.append(" asc");
            } else {
                sb.append(" desc");
            }
        }

        // Both values must be non-negative for a limit clause to appear; passing -1 for either
        // omits it, and 10, 20 gives limit 10,20 (skip 10 rows, take 20).
        if (limitStart >= 0 && limitCount >= 0) {
            sb.append(" limit ");
            sb.append(limitStart).append(",");
            sb.append(limitCount);
        }
        sb.append(";");
        return sb.toString();
    }

    /**
     * 查询数据，根据给定id
     *
     * @param object 对象，需要给定相应的javabean对象
     */
    public static String selectByIdSql(Object object) {
        TableInfo info = TableRegistry.getInstance().getTableInfoByObject(object);
        // Filling the values from the object lets the primary key value be read back by its column
        // name and written as a literal.
        return "select * from " + info.tableName + " where " + info.pkName + " = "
                + toSqlLiteral(info.getSingleContentValues().get(info.pkName)) + ";";
    }

    /**
     * Numbers are written bare, e.g. 42, and anything else becomes a quoted string through
     * DatabaseUtils.sqlEscapeString, which doubles embedded single quotes.
     */
    private static String toSqlLiteral(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number) {
            return String.valueOf(value);
        }
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 进行数据的统计
     *
     * @param clazz 查询类
     * @return String
     */
    public static String countSql(Class<?> clazz) {
        TableInfo info = TableRegistry.getInstance().getTableInfoByClass(clazz);
        return "select count(*) from " + info.tableName;
    }

    /**
     * 实现最后更新的历史数据删除的SQL语句
     *
     * @param clazz       执行删除的类
     * @param count       相应的删除个数
     * @param columnOrder 排序方式
     * @return String
     */
    public static String deleteOldestSql(Class<?> clazz, long count, OrderBy columnOrder) {
        TableInfo info = TableRegistry.getInstance().getTableInfoByClass(clazz);
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ");
        sb.append(info.tableName);
        sb.append(" where ");
        sb.append(info.pkName);
        sb.append(" in (");
        // 加入子查询
        sb.append("select ");
        sb.append(info.pkName);
        sb.append(" from ");
        sb.append(info.tableName);
        sb.append(" order by ");
        sb.append(info.pkName);
        // A null order counts as ascending, so by default the rows with the smallest keys are
        // removed.
        if (columnOrder != null && OrderBy.ASC != columnOrder) {
            sb.append(" desc");
        } else {
            sb.append(" asc");
        }
        // A count of zero or less still deletes one row, e.g. count 0 gives limit 0,1.
        long countLong = count <= 0 ? 1 : count;
        sb.append(" limit ").append("0,").append(countLong).append(")").append(";");
        return sb.toString();
    }


    public static String batchInsertSql(List<Object> datas) {

        // The first element's class picks the table, and every element's values are filled into
        // the shared TableInfo before the SQL is built.
        TableInfo info = TableRegistry.getInstance().getTableInfoByList(datas);
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ");
        sql.append(info.tableName);
        ArrayList<String> columns = new ArrayList<String>();
        sql.append("(");
        // The column order is captured once in columns, so each values tuple lists its entries in
        // the same order as the header.
        for (String key : info.fieldMap.keySet()) {
            columns.add(info.fieldMap.get(key));
            sql.append(info.fieldMap.get(key));
            sql.append(",");

        }

        sql.deleteCharAt(sql.length() - 1);
        sql.append(")");
        sql.append(" values ");
        for (ContentValues content : info.contentValues) {
            sql.append("(");
            for (String column : columns) {
                // Varchar values are quoted with single quotes doubled, so O'Brien becomes
                // 'O''Brien'. Other types are written inline. Null or an empty value is written
                // as null for any type.
                if (content.get(column) != null && !"".equals(content.get(column))
                        && "varchar".equals(DataConverter.toDbType(info.getColumnByColunmName(column).dbtype))) {
                    sql.append("'");
                    // 转义单引号，防止 SQL 注入
                    sql.append(String.valueOf(content.get(column)).replace("'", "''"));
                    sql.append("'");
                } else {
                    // Int columns are written bare, e.g. 5; LONG, FLOAT and DOUBLE columns map to
                    // varchar, so their values land in the quoted branch above.
                    sql.append((content.get(column) == null || "".equals((content.get(column))) ? "null" : content
                            .get(column)));
                }
                sql.append(",");

            }
            sql.deleteCharAt(sql.length() - 1);
            // Each tuple closes with a space, a bracket and a comma, and the final comma is
            // dropped afterwards, e.g. two rows give ('a',1 ),('b',2 );.
            sql.append(" ),");
        }
        sql.deleteCharAt(sql.length() - 1);
        sql.append(";");
        Log.d("sql", "batchInsertSql==>>" + sql.toString());
        return sql.toString();
    }
}
