package com.zalnolio.cchelper.plugin.db.util;

import java.lang.reflect.Field;

/**
 * 基于Java 反射技术所提供的工具方法
 * <br>  </br>
 */
public class ReflectUtils {

    /**
     * Returns null instead of throwing when the class cannot be found; the error is only printed.
     */
    public static Class<?> forName(String className) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * 获取succClazz类型中声明的所有域对象。
     *
     * @param succClazz
     *            获取的域所在的类型。
     * @return 此类型中声明的域所表示的 Field 对象的数组。
     */
    public static Field[] getDeclaredFields(Class<?> succClazz) {
        // 获取所有字段
        return succClazz.getDeclaredFields();
    }

    /**
     * 设置someobject.field 的值
     *
     * @param someobject
     *            要设置域值的对象
     * @param field
     *            要设置域值的域的名称
     * @param value
     *            要设置域的新值
     */
    public static void setFieldValue(Object someobject, String field, Object value) {
        // Looks only at fields declared on the object's own class. Any failure, such as a missing
        // field or a type mismatch, is printed and the field is left unchanged.
        try {
            // 获取字段
            Field f = someobject.getClass().getDeclaredField(field);
            // 允许访问私有变量
            f.setAccessible(true);
            // 设置字段的值
            f.set(someobject, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
