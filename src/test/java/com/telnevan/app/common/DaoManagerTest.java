/*
 * Checks that the DaoManager singleton opens the application's fyolc.db through greenDAO at the
 * generated schema version, and that its session works on that same database. refreshDaoSession
 * must produce a new session object, after which every call to getDaoSession on the singleton
 * returns the same one.
 */
package com.telnevan.app.common;

import android.database.sqlite.SQLiteDatabase;

import com.telnevan.app.greendao.gen.DaoMaster;
import com.telnevan.app.greendao.gen.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** DaoManager opens fyolc.db through greenDAO and hands out its session. */
@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    @Test
    public void itOpensTheAppDatabaseAndHandsOutASession() {
        DaoManager manager = DaoManager.getInstance();
        // The raw database is cast to Android's SQLiteDatabase so its open state, file path and
        // stored version can be read.
        SQLiteDatabase db = (SQLiteDatabase) manager.getDaoMaster().getDatabase().getRawDatabase();
        assertTrue(db.isOpen());
        assertEquals(RuntimeEnvironment.getApplication().getDatabasePath("fyolc.db").getPath(), db.getPath());
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        assertSame(manager, DaoManager.getInstance());

        DaoSession session = manager.getDaoSession();
        assertSame(manager.getDaoMaster().getDatabase(), session.getDatabase());
        // Each getInstance call returns the one manager, so a refresh seen through one reference
        // is seen through every other.
        assertNotSame(session, manager.refreshDaoSession());
        assertSame(manager.getDaoSession(), DaoManager.getInstance().getDaoSession());
    }
}
