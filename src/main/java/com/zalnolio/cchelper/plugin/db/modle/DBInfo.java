/*
 * Mutable holder of a single map, which stays null until assigned.
 */
package com.zalnolio.cchelper.plugin.db.modle;

import java.util.HashMap;

/**
 * 已注册的表信息，以实体类名为键
 */
public class DBInfo {
    public HashMap<String, TableInfo> tableInfos;
}
