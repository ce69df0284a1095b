/*
 * Converts between Java field types, the DataType enum, SQL column types and row data. toDataType
 * and toDbType turn a field's Java type into a column type for table creation. fillContentValues
 * reads bean fields into ContentValues rows stored on the TableInfo, and cursorToList with
 * setFieldFromCursor does the reverse by creating beans and setting their fields from a Cursor.
 * Both directions share one text encoding: nulls are written as empty strings and most non-integer
 * values as their toString text, which the cursor side parses back according to the column's
 * DataType.
 */
package com.zalnolio.cchelper.plugin.db.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalnolio.cchelper.plugin.db.modle.ColumnInfo;
import com.zalnolio.cchelper.plugin.db.modle.DataType;
import com.zalnolio.cchelper.plugin.db.modle.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 数据转换的工具类
 * 将相应的Java数据类型转换为数据库类型
 * <br>  </br>
 */
public class DataConverter {
    /**
     * java类型和数据库字段的相互转换
     * Integer Short to int
     * Long Float Double String Boolean Enum other to Varchar
     */
    public static String toDbType(DataType type) {
        // UNKOWN gives an empty string, which createTableSql treats as a non-int type that needs a
        // length.
        String dbType = "";
        switch (type) {
            case INTEGER:
            case SHORT:
                dbType = "int";
                break;
            case LONG:
            case BOOLEAN:
            case FLOAT:
            case DOUBLE:
            case ENUM:
            case STRING:
                dbType = "varchar";
                break;
            case UNKOWN:
                break;
            default:
                dbType = "varchar";
                break;
        }
        return dbType;
    }

    // 类型转型
    public static DataType toDataType(String fielType) {
        // Compares against Class.getName output, e.g. int or java.lang.Integer both map to
        // INTEGER; any other type, such as a Date or an enum, falls through to ENUM.
        if (long.class.getName().equals(fielType) || Long.class.getName().equals(fielType)) {
            return DataType.LONG;
        } else if (Integer.class.getName().equals(fielType) || int.class.getName().equals(fielType)) {
            return DataType.INTEGER;
        } else if (String.class.getName().equals(fielType)) {
            return DataType.STRING;
        } else if (float.class.getName().equals(fielType) || Float.class.getName().equals(fielType)) {
            return DataType.FLOAT;
        } else if (double.class.getName().equals(fielType) || Double.class.getName().equals(fielType)) {
            return DataType.DOUBLE;
        } else if (boolean.class.getName().equals(fielType) || Boolean.class.getName().equals(fielType)) {
            return DataType.BOOLEAN;
        } else if (short.class.getName().equals(fielType) || Short.class.getName().equals(fielType)) {
            return DataType.SHORT;
        } else {
            return DataType.ENUM;
        }
    }

    /**
     * 将javabean中的数据装换为ContentVaues 对象的方法
     *
     * @param object 将javabean转换为ContentVlaues
     */
    public static void fillContentValues(TableInfo info, Object object) {
        // Wrapping the single object lets both overloads share one loop; the result is a
        // contentValues list with one entry.
        List<Object> tables = new ArrayList<Object>();
        tables.add(object);
        fillContentValues(info, tables);
    }

    public static void fillContentValues(TableInfo info, List<Object> sqlobjects) {
        List<ContentValues> contentValues = null;
        Field[] fields = null;

        // One ContentValues is built per object, in list order; the list replaces
        // info.contentValues at the end, discarding any earlier rows.
        for (Object object : sqlobjects) {
            ContentValues contentValue = null;
            fields = ReflectUtils.getDeclaredFields(object.getClass());
            for (Field field : fields) {
                try {
                    if (contentValue == null)
                        contentValue = new ContentValues();
                    field.setAccessible(true);
                    // 根据字段名获取表中对应的字段BaseColumnInfo info
                    ColumnInfo columnInfo = info.getColumn(field.getName());
                    // Fields for which getColumn finds no ColumnInfo are skipped and leave no
                    // entry in the row.
                    if (columnInfo == null) continue;
                    // 获取字段的值
                    Object feildvalue = field.get(object);
                    // 判断字段的值得类型，以便在数据库表中放入恰当的值
                    switch (columnInfo.dbtype) {
                        case INTEGER:
                            if (feildvalue == null) {
                                contentValue.put(columnInfo.columName, "");
                            } else {
                                // The value is cast to Integer, so an INTEGER column mapped from
                                // an int or Integer field keeps its numeric form.
                                contentValue.put(columnInfo.columName, (Integer) feildvalue);
                            }
                            break;
                        case STRING:
                            if (feildvalue == null) {
                                contentValue.put(columnInfo.columName, "");
                            } else {
                                contentValue.put(columnInfo.columName, (String) feildvalue);
                            }
                            break;
                        case FLOAT:
                        case BOOLEAN:
                        case LONG:
                        case DOUBLE:
                        case ENUM:
                            if (feildvalue == null) {
                                contentValue.put(columnInfo.columName, "");
                            } else {
                                // These types are stored as text, e.g. 2.5f as 2.5 and true as
                                // true, which setFieldFromCursor parses back.
                                contentValue.put(columnInfo.columName, feildvalue.toString());
                            }
                            break;
                        case SHORT:
                            if (feildvalue == null) {
                                contentValue.put(columnInfo.columName, "");
                            } else {
                                contentValue.put(columnInfo.columName, (Short) feildvalue);
                            }
                            break;
                        case UNKOWN:
                            break;
                        default:
                            break;
                    }

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (contentValues == null) {
                contentValues = new ArrayList<ContentValues>();
            }
            contentValues.add(contentValue);
        }

        // An empty list leaves contentValues null rather than an empty list.
        info.contentValues = contentValues;


    }

    /**
     * 将 cursor 中的数据动态填充到 javabean 列表
     *
     * @param cls    javabean
     * @param cursor cursor
     * @return List
     * @throws Exception
     */
    public static <T> List<T> cursorToList(Class<T> cls, HashMap<String, ColumnInfo> columMap, Cursor cursor) throws Exception {
        // Returns null, not an empty list, when the cursor is null or has no rows.
        List<T> objectList = null;

        if (cursor != null && cursor.getCount() > 0) {
            if (objectList == null) {
                objectList = new ArrayList<>();
            }

            // Iterates from the cursor's current position, so a fresh cursor positioned before the
            // first row yields every row.
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; its exceptions escape through the
                // throws clause.
                T obj = cls.newInstance();
                // Every mapped column is set in turn on the new object.
                Iterator<String> iter = columMap.keySet().iterator();
                while (iter.hasNext()) {
                    ColumnInfo field = columMap.get(iter.next());
                    setFieldFromCursor(obj, field, cursor);
                }
                objectList.add(obj);
            }
        }
        return objectList;
    }

    public static void setFieldFromCursor(Object object, ColumnInfo columnField, Cursor cursor) {

        // 根据字段名获取字段的值
        int columnIndex = cursor.getColumnIndex(columnField.columName);
        // A column absent from the result set leaves the field at its constructed value.
        if (columnIndex < 0) return;
        // The stored SQLite type of each cell picks the branch, not the declared column type.
        int fieldType = cursor.getType(columnIndex);

        switch (fieldType) {
            case Cursor.FIELD_TYPE_INTEGER:
                // Integer cells are read with getInt, e.g. a stored 7 sets the field to the
                // Integer 7.
                ReflectUtils.setFieldValue(object, columnField.fieldName, cursor.getInt(columnIndex));
                break;
            case Cursor.FIELD_TYPE_FLOAT:
                ReflectUtils.setFieldValue(object, columnField.fieldName, cursor.getFloat(columnIndex));
                break;
            case Cursor.FIELD_TYPE_STRING:
                String value = cursor.getString(columnIndex);
                if (value == null) {
                    ReflectUtils.setFieldValue(object, columnField.fieldName, null);
                } else {
                    // Text is parsed back by the field's DataType; an empty string, as written for
                    // null fields, becomes null for LONG, FLOAT and DOUBLE, and e.g. 12 gives 12L.
                    switch (columnField.dbtype) {
                        case LONG:
                            ReflectUtils.setFieldValue(object, columnField.fieldName, value.isEmpty() ? null : Long.valueOf(value));
                            break;
                        case BOOLEAN:
                            // Only the exact text true sets true; any other text, including an
                            // empty string, sets false.
                            if ("true".equals(value)) {
                                ReflectUtils.setFieldValue(object, columnField.fieldName, true);
                            } else {
                                ReflectUtils.setFieldValue(object, columnField.fieldName, false);
                            }
                            break;
                        case FLOAT:
                            ReflectUtils.setFieldValue(object, columnField.fieldName, value.isEmpty() ? null : Float.valueOf(value));
                            break;
                        case DOUBLE:
                            ReflectUtils.setFieldValue(object, columnField.fieldName, value.isEmpty() ? null : Double.valueOf(value));
                            break;
                        case ENUM:
                            // fieldtype holds the Class.getName text recorded by
                            // TableMapper.mapFields, so the field's enum class can be loaded by
                            // name.
                            Class<?> enumClass = ReflectUtils.forName(columnField.fieldtype);
                            // Matching against the enum class's declared field names first lets
                            // unmatched text become null instead of reaching Enum.valueOf.
                            Field[] fields = ReflectUtils.getDeclaredFields(enumClass);
                            if (fields == null) {
                                ReflectUtils.setFieldValue(object, columnField.fieldName, null);
                            } else {
                                boolean matched = false;
                                for (int i = 0, n = fields.length; i < n; i++) {
                                    Field field = fields[i];
                                    if (field.getName().equals(value)) {
                                        @SuppressWarnings({"rawtypes", "unchecked"})
                                        Enum enumVal = Enum.valueOf((Class<Enum>) enumClass,
                                                value);
                                        ReflectUtils
                                                .setFieldValue(object, columnField.fieldName, enumVal);
                                        matched = true;
                                        break;
                                    }
                                }
                                // 没有同名的枚举常量时置空
                                if (!matched) {
                                    ReflectUtils.setFieldValue(object, columnField.fieldName, null);
                                }
                            }
                            break;
                        default:
                            // Any other DataType, such as STRING, gets the raw text as is.
                            ReflectUtils.setFieldValue(object, columnField.fieldName, value);
                            break;
                    }
                    break;
                }
                break;
            case Cursor.FIELD_TYPE_BLOB:
                // Blob cells are set as the byte array returned by getBlob.
                ReflectUtils.setFieldValue(object, columnField.fieldName, cursor.getBlob(columnIndex));
                break;
            // A SQL null leaves the field at its constructed default.
            case Cursor.FIELD_TYPE_NULL:
                break;
        }
    }
}
