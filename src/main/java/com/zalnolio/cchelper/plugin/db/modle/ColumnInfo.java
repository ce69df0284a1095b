/*
 * Plain mutable holder with public fields and no checks; any field may be null.
 */
package com.zalnolio.cchelper.plugin.db.modle;

/**
 * 一个字段与表列的映射
 */
public class ColumnInfo {
    public String fieldName;
    public String fieldtype;
    public DataType dbtype;
    public String columName;
}
