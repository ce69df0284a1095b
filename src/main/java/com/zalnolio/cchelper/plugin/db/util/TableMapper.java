/*
 * Reads the Table, Column and PrimaryKey annotations of an entity class into names and column
 * metadata. getTableName and getPrimaryKeyName supply the table and key names, and mapFields fills
 * a TableInfo's two maps, which DataConverter and SqlBuilder then use.
 */
package com.zalnolio.cchelper.plugin.db.util;

import com.zalnolio.cchelper.plugin.db.exception.InvalidTableException;
import com.zalnolio.cchelper.plugin.db.annotation.Column;
import com.zalnolio.cchelper.plugin.db.annotation.PrimaryKey;
import com.zalnolio.cchelper.plugin.db.annotation.Table;
import com.zalnolio.cchelper.plugin.db.modle.ColumnInfo;
import com.zalnolio.cchelper.plugin.db.modle.TableInfo;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 表名映射实体的定义的工具类
 * <br>  </br>
 */
public class TableMapper {
    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table == null) {
            throw new InvalidTableException("table is null, please check your" + clazz.getName());
        }
        // The Table name is used as given; a class without Table throws InvalidTableException.
        return table.name();
    }

    public static String getPrimaryKeyName(Class<?> clazz) {
        // 获取所有字段
        Field[] fields = clazz.getDeclaredFields();
        String pkName = null;
        // The loop does not stop at a match, so with several PrimaryKey fields the last one that
        // also has Column wins; a PrimaryKey field without Column is ignored, and null is returned
        // when none qualifies.
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            // 允许访问私有变量
            field.setAccessible(true);
            PrimaryKey pk = field.getAnnotation(PrimaryKey.class);

            if (pk != null) {
                // 获取字段的标识
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    pkName = column.name();
                    if (pkName == null || "".equals(pkName)) {
                        pkName = field.getName();// 获取字段的标识用字段名称
                    }
                }
            }
        }
        return pkName;

    }

    public static void mapFields(TableInfo info, Class<?> cls) {
        HashMap<String, ColumnInfo> columnMap = new HashMap<String, ColumnInfo>();
        HashMap<String, String> fieldMap = new HashMap<String, String>();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                ColumnInfo columnInfo = new ColumnInfo();
                columnInfo.fieldName = field.getName();
                columnInfo.fieldtype = field.getType().getName();
                // DataType here comes only from the Java type, so a type set in the Column
                // annotation affects createTableSql but not these conversions.
                columnInfo.dbtype = DataConverter.toDataType(columnInfo.fieldtype);
                String columnName = column.name();
                if (columnName == null || "".equals(columnName)) {
                    columnName = field.getName();
                }
                columnInfo.columName = columnName;
                // Two maps are kept: column name to ColumnInfo, and field name to column name; a
                // repeated column name keeps the later field.
                columnMap.put(columnInfo.columName, columnInfo);
                fieldMap.put(columnInfo.fieldName, columnInfo.columName);
            }
        }
        info.fieldMap = fieldMap;
        info.colunmMap = columnMap;
    }
}
