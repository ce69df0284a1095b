/*
 * Unchecked exception thrown by TableMapper.getTableName when a class has no Table annotation.
 */
package com.zalnolio.cchelper.plugin.db.exception;

/**
 * 实体类缺少 Table 注解
 */
public class InvalidTableException extends RuntimeException {
    public InvalidTableException() {}
    public InvalidTableException(String detailMessage) {
        super(detailMessage);
    }
}
