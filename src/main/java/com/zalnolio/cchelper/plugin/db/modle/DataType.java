/*
 * Nine constants; UNKOWN is what Column.type() returns when left unset.
 */
package com.zalnolio.cchelper.plugin.db.modle;

/**
 * 字段的数据类型
 */
public enum DataType {
    INTEGER, SHORT, LONG, BOOLEAN, FLOAT, DOUBLE, ENUM, STRING, UNKOWN
}
