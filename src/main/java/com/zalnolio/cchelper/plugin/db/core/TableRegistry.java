/*
 * Keeps the registered entity classes in one shared instance: init resets the state, register adds
 * a class by name and rebuilds every TableInfo through loadTables, and the lookup methods return
 * that metadata to SqlBuilder and other callers. Two views are kept: infos.tableInfos maps each
 * class name to its TableInfo for lookups, while tableInfos and tableNames are lists refilled on
 * registration. The lookups by object or by list also overwrite the shared TableInfo's
 * contentValues, so each such call replaces the values the previous call left there.
 */
package com.zalnolio.cchelper.plugin.db.core;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolio.cchelper.plugin.db.exception.MissingTableException;
import com.zalnolio.cchelper.plugin.db.util.DataConverter;
import com.zalnolio.cchelper.plugin.db.util.ReflectUtils;
import com.zalnolio.cchelper.plugin.db.util.TableMapper;
import com.zalnolio.cchelper.plugin.db.modle.DBInfo;
import com.zalnolio.cchelper.plugin.db.modle.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 基于线程安全单例模式的表信息注册类，通过注册实体来生成建表语句。
 */
public class TableRegistry {
    private static TableRegistry instance = null;
    /**
     * Each entry is a whole create table statement from SqlBuilder.createTableSql; getTableNames
     * returns this same list.
     */
    public List<String> tableNames = new ArrayList<>();
    public List<TableInfo> tableInfos = new ArrayList<>();
    private DBInfo infos;
    private TableRegistry() {}
    public static TableRegistry getInstance() {
        synchronized (TableRegistry.class) {
            if (instance == null) {
                instance = new TableRegistry();
            }
            return instance;
        }
    }

    /**
     * 初始化表信息，清空已加载的表信息并创建新的 DBInfo
     *
     * @param context 上下文Context对象
     * @return boolean
     */
    public boolean init(Context context) {
        tableInfos.clear();
        tableNames.clear();
        // A new DBInfo drops every earlier registration, so classes must be registered again after
        // init.
        infos = new DBInfo();
        infos.tableInfos = new HashMap<>();
        return true;
    }

    /**
     * Entries are keyed by class name, so registering the same class again replaces its TableInfo.
     * loadTables then rebuilds tableInfos from every entry, so each class appears once.
     */
    public boolean register(Class clazz) {
        TableInfo tableInfo = new TableInfo();
        tableInfo.clazzName = clazz.getName();
        infos.tableInfos.put(tableInfo.clazzName, tableInfo);
        // Every register call remaps all registered classes, not only the new one.
        boolean result = loadTables();
        return result;
    }

    /**
     * 获取相关的建表sql。
     *
     * @return List<String>
     */
    public List<String> getTableNames() {
        return tableNames;
    }

    /**
     * 获取已加载的tableInfo 信息。
     *
     * @return List<TableInfo>
     */
    public List<TableInfo> getTableInfos() {
        return tableInfos;
    }

    /**
     * 根据slqObject 对象实例获取 TableInfo 对象的方法
     *
     * @param object 一个JavaBean 对象
     * @return TableInfo 返回相应的tableinfo,查询为空，则抛出MissingTableException异常
     */
    public TableInfo getTableInfoByObject(final Object object) {
        // The returned TableInfo is shared, and its contentValues now hold exactly one entry for
        // this object.
        TableInfo info = infos.tableInfos.get(object.getClass().getName());
        if (info == null) {
            throw new MissingTableException("not find tables info,you must add a table bean in DBConfig.xml ");
        }
        DataConverter.fillContentValues(info, object);
        return info;
    }

    public TableInfo getTableInfoByList(final List<Object> list) {
        // The first element's class selects the table; an empty list throws from get(0) before the
        // lookup.
        TableInfo info = infos.tableInfos.get(list.get(0).getClass().getName());
        if (info == null) {
            throw new MissingTableException("not find tables info,you must add a table bean in DBConfig.xml ");
        }
        DataConverter.fillContentValues(info, list);
        return info;
    }

    /**
     * 根据java 类对象获取 TableInfo 对象的方法
     *
     * @param clazz 一个JavaBean 对象
     * @return TableInfo 返回相应的tableinfo,查询为空，则抛出MissingTableException异常
     */
    public TableInfo getTableInfoByClass(final Class<?> clazz) {
        TableInfo info = infos.tableInfos.get(clazz.getName());
        if (info == null) {
            throw new MissingTableException("not find tables info,you must add a table bean in DBConfig.xml ");
        }
        return info;
    }

    /**
     * 加载表信息，并将相应的javabean 映射为tableinfo 对象保存表的信息
     *
     * @return boolean
     */
    private boolean loadTables() {
        //将相应的表名映射到表信息中去
        if (infos.tableInfos == null || infos.tableInfos.size() <= 0) {
            // Returns false only when nothing is registered, which cannot happen straight after
            // register puts an entry.
            return false;
        }
        // Only tableInfos is cleared here; tableNames keeps its earlier statements and relies on
        // the duplicate check in addTableName.
        tableInfos.clear();
        Iterator<Map.Entry<String, TableInfo>> iter = infos.tableInfos.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, TableInfo> entry = iter.next();
            TableInfo info = entry.getValue();
            if (TextUtils.isEmpty(info.clazzName)) continue;
            if (TextUtils.isEmpty(info.clazzName)) continue;
            Class clazz = ReflectUtils.forName(info.clazzName);
            //将相应的bean表名称加载到tableInfos中
            info.tableName = TableMapper.getTableName(clazz);
            info.pkName = TableMapper.getPrimaryKeyName(clazz);

            TableMapper.mapFields(info, clazz);
            addTableName(clazz);
            //将相应的bean对象加载到内存中
            tableInfos.add(info);
        }
        return true;
    }

    /**
     * 对数据表进行解析，将相应表的javabean映射给相应的数据库，包括创建表名称。
     *
     * @param clazz 需要处理的表对象
     */
    private void addTableName(Class<?> clazz) {
        if (clazz == null) {
            throw new MissingTableException("not find tables info,you must add a table bean in DBConfig.xml ");
        }
        if (this.tableNames == null)
            this.tableNames = new ArrayList<String>();
        String sql = SqlBuilder.createTableSql(clazz);
        // Registering a class again regenerates the same statement, which the contains check keeps
        // from being added twice.
        if (!this.tableNames.contains(sql)) {
            this.tableNames.add(sql);
        }
    }
}
