/*
 * Public mutable mapping state with null-tolerant lookups: getColumn turns a field name into a
 * column name through fieldMap, then into a ColumnInfo through colunmMap.
 */
package com.zalnolio.cchelper.plugin.db.modle;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.List;

/**
 * 一张表的映射信息，以及最近一次转换得到的行数据
 */
public class TableInfo {
    public String tableName;
    public String pkName;
    public String clazzName;
    /** 属性名 -> 列名 */
    public HashMap<String, String> fieldMap;
    /** 列名 -> 列信息 */
    public HashMap<String, ColumnInfo> colunmMap;
    public List<ContentValues> contentValues;
    /** 表中最多保留的行数，0 表示不限 */
    public long maxCount;

    public ContentValues getSingleContentValues() {
        // Returns only the first row; null when the list is null or empty.
        return contentValues == null || contentValues.isEmpty() ? null : contentValues.get(0);
    }

    public ColumnInfo getColumn(String fieldName) {
        String columnName = fieldMap == null ? null : fieldMap.get(fieldName);
        // A field missing from fieldMap yields null without consulting colunmMap.
        return columnName == null ? null : getColumnByColunmName(columnName);
    }

    public ColumnInfo getColumnByColunmName(String columnName) {
        return colunmMap == null ? null : colunmMap.get(columnName);
    }
}
