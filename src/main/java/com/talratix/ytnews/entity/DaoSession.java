/*
 * Owns one greenDAO DAO for each of four entity types and hands them out through getters. The
 * constructor takes the shared config map and gives each DAO its own cloned config with an
 * identity scope of the requested type. It then builds the DAO around that clone and registers it
 * under its entity class, so the generic session calls can find the DAO for an entity. clear()
 * empties those four identity scopes, which drops entities cached in memory without touching
 * database rows.
 */
package com.talratix.ytnews.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned per session, so initIdentityScope and clearIdentityScope act on this session's copy
     * rather than on the entry in the shared map; the DAOs below hold these same objects.
     */
    private final DaoConfig areaChannelDaoConfig;
    private final DaoConfig aroundEntityHiddenDaoConfig;
    private final DaoConfig liveChannelEntityDaoConfig;
    private final DaoConfig newsChannelEntityDaoConfig;

    private final AreaChannelDao areaChannelDao;
    private final AroundEntityHiddenDao aroundEntityHiddenDao;
    private final LiveChannelEntityDao liveChannelEntityDao;
    private final NewsChannelEntityDao newsChannelEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the four DAO classes; if one is missing, get
        // returns null and the clone call throws NullPointerException.
        areaChannelDaoConfig = daoConfigMap.get(AreaChannelDao.class).clone();
        areaChannelDaoConfig.initIdentityScope(type);

        aroundEntityHiddenDaoConfig = daoConfigMap.get(AroundEntityHiddenDao.class).clone();
        aroundEntityHiddenDaoConfig.initIdentityScope(type);

        liveChannelEntityDaoConfig = daoConfigMap.get(LiveChannelEntityDao.class).clone();
        liveChannelEntityDaoConfig.initIdentityScope(type);

        newsChannelEntityDaoConfig = daoConfigMap.get(NewsChannelEntityDao.class).clone();
        newsChannelEntityDaoConfig.initIdentityScope(type);

        // Created only after every config has its identity scope, since each DAO is built around
        // its config.
        areaChannelDao = new AreaChannelDao(areaChannelDaoConfig, this);
        aroundEntityHiddenDao = new AroundEntityHiddenDao(aroundEntityHiddenDaoConfig, this);
        liveChannelEntityDao = new LiveChannelEntityDao(liveChannelEntityDaoConfig, this);
        newsChannelEntityDao = new NewsChannelEntityDao(newsChannelEntityDaoConfig, this);

        registerDao(AreaChannel.class, areaChannelDao);
        registerDao(AroundEntityHidden.class, aroundEntityHiddenDao);
        registerDao(LiveChannelEntity.class, liveChannelEntityDao);
        registerDao(NewsChannelEntity.class, newsChannelEntityDao);
    }
    
    public void clear() {
        areaChannelDaoConfig.clearIdentityScope();
        aroundEntityHiddenDaoConfig.clearIdentityScope();
        liveChannelEntityDaoConfig.clearIdentityScope();
        newsChannelEntityDaoConfig.clearIdentityScope();
    }

    public AreaChannelDao getAreaChannelDao() {
        return areaChannelDao;
    }

    public AroundEntityHiddenDao getAroundEntityHiddenDao() {
        return aroundEntityHiddenDao;
    }

    public LiveChannelEntityDao getLiveChannelEntityDao() {
        return liveChannelEntityDao;
    }

    public NewsChannelEntityDao getNewsChannelEntityDao() {
        return newsChannelEntityDao;
    }

}
