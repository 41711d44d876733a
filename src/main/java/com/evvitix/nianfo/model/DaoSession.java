/*
 * Per-session holder of the three DAOs. For each DAO it clones the registered config from
 * DaoMaster's map, gives the clone its own identity scope of the requested type, builds the DAO on
 * it and registers the DAO by entity class. Since each session initializes its own scopes, entity
 * caches are not shared, and clear empties only this session's caches.
 */
package com.evvitix.nianfo.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig articleModelDaoConfig;
    private final DaoConfig dataModelDaoConfig;
    private final DaoConfig prayerActivitySpreadModelDaoConfig;

    private final ArticleModelDao articleModelDao;
    private final DataModelDao dataModelDao;
    private final PrayerActivitySpreadModelDao prayerActivitySpreadModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null if the DAO class was not registered in DaoMaster, and clone then throws
        // NullPointerException.
        articleModelDaoConfig = daoConfigMap.get(ArticleModelDao.class).clone();
        articleModelDaoConfig.initIdentityScope(type);

        dataModelDaoConfig = daoConfigMap.get(DataModelDao.class).clone();
        dataModelDaoConfig.initIdentityScope(type);

        prayerActivitySpreadModelDaoConfig = daoConfigMap.get(PrayerActivitySpreadModelDao.class).clone();
        prayerActivitySpreadModelDaoConfig.initIdentityScope(type);

        articleModelDao = new ArticleModelDao(articleModelDaoConfig, this);
        dataModelDao = new DataModelDao(dataModelDaoConfig, this);
        prayerActivitySpreadModelDao = new PrayerActivitySpreadModelDao(prayerActivitySpreadModelDaoConfig, this);

        // registerDao lets generic session calls such as insert(entity) find the matching DAO from
        // the entity's class.
        registerDao(ArticleModel.class, articleModelDao);
        registerDao(DataModel.class, dataModelDao);
        registerDao(PrayerActivitySpreadModel.class, prayerActivitySpreadModelDao);
    }
    
    /**
     * Drops the cached entities in each identity scope, so later loads read rows from the database
     * again.
     */
    public void clear() {
        articleModelDaoConfig.clearIdentityScope();
        dataModelDaoConfig.clearIdentityScope();
        prayerActivitySpreadModelDaoConfig.clearIdentityScope();
    }

    public ArticleModelDao getArticleModelDao() {
        return articleModelDao;
    }

    public DataModelDao getDataModelDao() {
        return dataModelDao;
    }

    public PrayerActivitySpreadModelDao getPrayerActivitySpreadModelDao() {
        return prayerActivitySpreadModelDao;
    }

}
