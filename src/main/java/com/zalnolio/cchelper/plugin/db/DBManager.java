/*
 * Serves as the single shared entry point of the database layer: init stores the Context and, on
 * first success, resets TableRegistry. setDBConfig then registers entity classes, and getDBProxy
 * returns one lazily created DBDaoProxy. Because the initialized flag is static, init must run
 * before the other calls; otherwise registration is silently skipped and getDBProxy throws.
 */
package com.zalnolio.cchelper.plugin.db;

import android.content.Context;

import com.zalnolio.cchelper.plugin.db.core.TableRegistry;
import com.zalnolio.cchelper.plugin.db.database.DBDaoProxy;
import com.zalnolio.cchelper.utils.Logger;

/**
 * 数据库管理类，初始化数据库与数据库操作的代理对象
 */

public class DBManager {
    private Context Instance;
    private DBDaoProxy dbProxy;
    private static DBManager instance = null;
    /**
     * Static and never reset, so a second init only swaps the stored Context and keeps the
     * registered tables.
     */
    private static boolean initialized = false;
    private DBManager(){

    }
    /***
     * 此单例不会被回收
     * @return DBManager 实例
     */
    public static DBManager getInstance() {
        synchronized (DBManager.class) {
            if (instance == null) {
                instance = new DBManager();
            }
            return instance;
        }
    }
    public  void init(Context context) {
        this.Instance = context;
        initDbInfo(context);
    }

    public Context getAppContext() {
        return this.Instance;
    }

    private static void initDbInfo(Context context) {
        if (!initialized) {
            if (TableRegistry.getInstance().init(context)) {
                initialized = true;
            }
            Logger.d("db infos is  initialized");
        }
    }
    /**
     * 注册数据表对应的实体类
     */
    public void setDBConfig(Class t){
        if (initialized) {
            TableRegistry.getInstance().register(t);
        }
    }

    /**
     * 获取数据库处理的代理对象
     *
     * @return DBDao proxy
     */

    public DBDaoProxy getDBProxy(){
        if (!initialized) {
            throw new RuntimeException("unInitialized!");
        }
        // Created on the first call and reused for every later call.
        if (this.dbProxy == null) {
            this.dbProxy = new DBDaoProxy();
        }
        return this.dbProxy;
    }

}
