/*
 * Unchecked exception that TableRegistry throws when a class has no registered table information.
 */
package com.zalnolio.cchelper.plugin.db.exception;

/**
 * 没找到相应的数据表
 */
public class MissingTableException extends RuntimeException {
    public MissingTableException() {}
    public MissingTableException(String detailMessage) { super(detailMessage); }
}
