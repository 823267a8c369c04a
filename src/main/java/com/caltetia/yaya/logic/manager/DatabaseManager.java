/*
 * Opens the app database lazily through the DaoMaster dev helper and hands out a single session,
 * created on the first request and reused afterwards.
 */
package com.caltetia.yaya.logic.manager;

import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.logic.db.DaoMaster;
import com.caltetia.yaya.logic.db.DbSession;

/**
 * 数据库管理
 */
public class DatabaseManager {
	private DaoMaster daoMaster;
	private DbSession daoadbsession;
	
	private DaoMaster openDaoMaster() {
		if(daoMaster == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(YaYaApliction.getInstance());
			// Opens the database writable and runs initialize once, on first use only.
			daoMaster = new DaoMaster(helper.getWritableDatabase());
			daoMaster.initialize();  
		}
		return daoMaster;
	}

	public DbSession getDaoSession() {
		if(daoadbsession == null) {
			if(daoMaster == null) {
				daoMaster = openDaoMaster();
			}
			daoadbsession = daoMaster.newSession();
		}
		
		return daoadbsession;
	}
}
