/*
 * Two sort directions, named after the SQL ORDER BY keywords ASC and DESC.
 */
package com.zalnolio.cchelper.plugin.db.modle;

/**
 * 排序方式
 */
public enum OrderBy {
    ASC, DESC
}
