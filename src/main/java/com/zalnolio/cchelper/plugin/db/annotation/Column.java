/*
 * Kept at runtime so mapping code can read it from fields by reflection; all three elements have
 * defaults, so a bare @Column is valid.
 */
package com.zalnolio.cchelper.plugin.db.annotation;

import com.zalnolio.cchelper.plugin.db.modle.DataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注映射为表字段的属性；name 为空时用属性名，type 为 UNKOWN 时按属性的 Java 类型推断
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    int length() default 0;

    DataType type() default DataType.UNKOWN;
}
