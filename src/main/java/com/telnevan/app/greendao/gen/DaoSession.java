/*
 * Session over the schema's database; it takes the DAO configuration map but registers no DAOs, so
 * it holds only the database.
 */
package com.telnevan.app.greendao.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of DAOs; this schema has no entities, so it holds none.
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Only the database reaches the base session.
        super(db);
    }

    public void clear() {
    }
}
