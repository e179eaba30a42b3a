/*
 * Lazily creates one greenDAO database connection and session for the whole app. The first
 * getInstance() call opens fyolc.db through the application context, and later calls return the
 * same master and session.
 */
package com.telnevan.app.common;

import com.telnevan.app.MyApplication;
import com.telnevan.app.greendao.gen.DaoMaster;
import com.telnevan.app.greendao.gen.DaoSession;

public class DaoManager {

	private DaoMaster daoMaster; // Sets up the database connection and takes care of schema version
	private DaoSession daoSession; // Manages all available entity DAOs

	private DaoManager() {
		initDatabase();
	}

	/**
	 * The holder class is initialised on the first getInstance() call, and the JVM runs that once
	 * even across threads.
	 */
	private static class InstanceHolder {
		private static final DaoManager instance = new DaoManager();
	}

	public static DaoManager getInstance() {
		return InstanceHolder.instance;
	}

	private void initDatabase() {
		// DevOpenHelper drops and recreates all tables when the schema version changes.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
				MyApplication.getInstance(), "fyolc.db");
		this.daoMaster = new DaoMaster(helper.getWritableDatabase());
		this.daoSession = this.daoMaster.createSession();
	}

	public DaoMaster getDaoMaster() {
		return daoMaster;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	/**
	 * Replaces the shared session, so later getDaoSession() calls return the new one; sessions
	 * handed out earlier are left as they were.
	 */
	public DaoSession refreshDaoSession() {
		this.daoSession = daoMaster.createSession();
		return this.daoSession;
	}
}
