package com.ralvarex.client.helper;

import org.xutils.DbManager;

/**
 * xUtils数据库配置
 */
public class DataBaseHelper {
	private final DbManager.DaoConfig daoConfig;

	public DataBaseHelper(String dbName, int version) {
		daoConfig = new DbManager.DaoConfig().setDbName(dbName).setDbVersion(version);
	}

	public DbManager.DaoConfig getDaoConfig() {
		return daoConfig;
	}
}
