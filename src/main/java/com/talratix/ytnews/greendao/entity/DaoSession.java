/*
 * Holds one DAO for each of the twelve entity tables, all bound to the same database and to this
 * session's own copies of their configuration. The constructor clones each DaoConfig from the map
 * built by DaoMaster and sets up an identity scope of the requested type on the clone. It then
 * builds the DAO with a reference back to this session and registers it by entity class, so the
 * base session's generic insert, load and delete calls reach the right DAO. clear() empties the
 * cached identity scopes. The getters hand out DAOs that live as long as the session.
 */
package com.talratix.ytnews.greendao.entity;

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
     * Per-session config copies. Each carries this session's identity scope, so cached entities
     * are not shared between sessions.
     */
    private final DaoConfig busLineFavDaoConfig;
    private final DaoConfig guanzhuChannelEntityDaoConfig;
    private final DaoConfig homeCenterDisplayEntityDaoConfig;
    private final DaoConfig jiFenRecordEntityDaoConfig;
    private final DaoConfig minShengChannelEntityDaoConfig;
    private final DaoConfig newsChannelEntityDaoConfig;
    private final DaoConfig newsOptionEntityDaoConfig;
    private final DaoConfig sTEntityDaoConfig;
    private final DaoConfig searchRecordEntityDaoConfig;
    private final DaoConfig serviceAppAuthRecordEntityDaoConfig;
    private final DaoConfig serviceNewsChannelEntityDaoConfig;
    private final DaoConfig weekSignEntityDaoConfig;

    /**
     * Created once in the constructor. Every getter returns the same instance on each call.
     */
    private final BusLineFavDao busLineFavDao;
    private final GuanzhuChannelEntityDao guanzhuChannelEntityDao;
    private final HomeCenterDisplayEntityDao homeCenterDisplayEntityDao;
    private final JiFenRecordEntityDao jiFenRecordEntityDao;
    private final MinShengChannelEntityDao minShengChannelEntityDao;
    private final NewsChannelEntityDao newsChannelEntityDao;
    private final NewsOptionEntityDao newsOptionEntityDao;
    private final STEntityDao sTEntityDao;
    private final SearchRecordEntityDao searchRecordEntityDao;
    private final ServiceAppAuthRecordEntityDao serviceAppAuthRecordEntityDao;
    private final ServiceNewsChannelEntityDao serviceNewsChannelEntityDao;
    private final WeekSignEntityDao weekSignEntityDao;

    /**
     * daoConfigMap needs an entry for every DAO class used below. A missing entry makes get return
     * null, and the chained clone() then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first puts the identity scope on this session's copy. The shared map entry stays
        // as it was for sessions opened later.
        busLineFavDaoConfig = daoConfigMap.get(BusLineFavDao.class).clone();
        // With IdentityScopeType.None no cache is made. With Session, entities loaded by key are
        // cached in this config.
        busLineFavDaoConfig.initIdentityScope(type);

        guanzhuChannelEntityDaoConfig = daoConfigMap.get(GuanzhuChannelEntityDao.class).clone();
        guanzhuChannelEntityDaoConfig.initIdentityScope(type);

        homeCenterDisplayEntityDaoConfig = daoConfigMap.get(HomeCenterDisplayEntityDao.class).clone();
        homeCenterDisplayEntityDaoConfig.initIdentityScope(type);

        jiFenRecordEntityDaoConfig = daoConfigMap.get(JiFenRecordEntityDao.class).clone();
        jiFenRecordEntityDaoConfig.initIdentityScope(type);

        minShengChannelEntityDaoConfig = daoConfigMap.get(MinShengChannelEntityDao.class).clone();
        minShengChannelEntityDaoConfig.initIdentityScope(type);

        newsChannelEntityDaoConfig = daoConfigMap.get(NewsChannelEntityDao.class).clone();
        newsChannelEntityDaoConfig.initIdentityScope(type);

        newsOptionEntityDaoConfig = daoConfigMap.get(NewsOptionEntityDao.class).clone();
        newsOptionEntityDaoConfig.initIdentityScope(type);

        sTEntityDaoConfig = daoConfigMap.get(STEntityDao.class).clone();
        sTEntityDaoConfig.initIdentityScope(type);

        searchRecordEntityDaoConfig = daoConfigMap.get(SearchRecordEntityDao.class).clone();
        searchRecordEntityDaoConfig.initIdentityScope(type);

        serviceAppAuthRecordEntityDaoConfig = daoConfigMap.get(ServiceAppAuthRecordEntityDao.class).clone();
        serviceAppAuthRecordEntityDaoConfig.initIdentityScope(type);

        serviceNewsChannelEntityDaoConfig = daoConfigMap.get(ServiceNewsChannelEntityDao.class).clone();
        serviceNewsChannelEntityDaoConfig.initIdentityScope(type);

        weekSignEntityDaoConfig = daoConfigMap.get(WeekSignEntityDao.class).clone();
        weekSignEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope. Passing this gives each DAO its
        // owning session.
        busLineFavDao = new BusLineFavDao(busLineFavDaoConfig, this);
        guanzhuChannelEntityDao = new GuanzhuChannelEntityDao(guanzhuChannelEntityDaoConfig, this);
        homeCenterDisplayEntityDao = new HomeCenterDisplayEntityDao(homeCenterDisplayEntityDaoConfig, this);
        jiFenRecordEntityDao = new JiFenRecordEntityDao(jiFenRecordEntityDaoConfig, this);
        minShengChannelEntityDao = new MinShengChannelEntityDao(minShengChannelEntityDaoConfig, this);
        newsChannelEntityDao = new NewsChannelEntityDao(newsChannelEntityDaoConfig, this);
        newsOptionEntityDao = new NewsOptionEntityDao(newsOptionEntityDaoConfig, this);
        sTEntityDao = new STEntityDao(sTEntityDaoConfig, this);
        searchRecordEntityDao = new SearchRecordEntityDao(searchRecordEntityDaoConfig, this);
        serviceAppAuthRecordEntityDao = new ServiceAppAuthRecordEntityDao(serviceAppAuthRecordEntityDaoConfig, this);
        serviceNewsChannelEntityDao = new ServiceNewsChannelEntityDao(serviceNewsChannelEntityDaoConfig, this);
        weekSignEntityDao = new WeekSignEntityDao(weekSignEntityDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic calls, given an entity,
        // choose the DAO by that entity's class.
        registerDao(BusLineFav.class, busLineFavDao);
        registerDao(GuanzhuChannelEntity.class, guanzhuChannelEntityDao);
        registerDao(HomeCenterDisplayEntity.class, homeCenterDisplayEntityDao);
        registerDao(JiFenRecordEntity.class, jiFenRecordEntityDao);
        registerDao(MinShengChannelEntity.class, minShengChannelEntityDao);
        registerDao(NewsChannelEntity.class, newsChannelEntityDao);
        registerDao(NewsOptionEntity.class, newsOptionEntityDao);
        registerDao(STEntity.class, sTEntityDao);
        registerDao(SearchRecordEntity.class, searchRecordEntityDao);
        registerDao(ServiceAppAuthRecordEntity.class, serviceAppAuthRecordEntityDao);
        registerDao(ServiceNewsChannelEntity.class, serviceNewsChannelEntityDao);
        registerDao(WeekSignEntity.class, weekSignEntityDao);
    }
    
    /**
     * Empties only the cached objects; rows in the database stay. After this, loading a key
     * returns a new object even if an earlier instance is still held elsewhere.
     */
    public void clear() {
        busLineFavDaoConfig.clearIdentityScope();
        guanzhuChannelEntityDaoConfig.clearIdentityScope();
        homeCenterDisplayEntityDaoConfig.clearIdentityScope();
        jiFenRecordEntityDaoConfig.clearIdentityScope();
        minShengChannelEntityDaoConfig.clearIdentityScope();
        newsChannelEntityDaoConfig.clearIdentityScope();
        newsOptionEntityDaoConfig.clearIdentityScope();
        sTEntityDaoConfig.clearIdentityScope();
        searchRecordEntityDaoConfig.clearIdentityScope();
        serviceAppAuthRecordEntityDaoConfig.clearIdentityScope();
        serviceNewsChannelEntityDaoConfig.clearIdentityScope();
        weekSignEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single instance built in the constructor. It shares this session's database and
     * identity scope.
     */
    public BusLineFavDao getBusLineFavDao() {
        return busLineFavDao;
    }

    public GuanzhuChannelEntityDao getGuanzhuChannelEntityDao() {
        return guanzhuChannelEntityDao;
    }

    public HomeCenterDisplayEntityDao getHomeCenterDisplayEntityDao() {
        return homeCenterDisplayEntityDao;
    }

    public JiFenRecordEntityDao getJiFenRecordEntityDao() {
        return jiFenRecordEntityDao;
    }

    public MinShengChannelEntityDao getMinShengChannelEntityDao() {
        return minShengChannelEntityDao;
    }

    public NewsChannelEntityDao getNewsChannelEntityDao() {
        return newsChannelEntityDao;
    }

    public NewsOptionEntityDao getNewsOptionEntityDao() {
        return newsOptionEntityDao;
    }

    public STEntityDao getSTEntityDao() {
        return sTEntityDao;
    }

    public SearchRecordEntityDao getSearchRecordEntityDao() {
        return searchRecordEntityDao;
    }

    public ServiceAppAuthRecordEntityDao getServiceAppAuthRecordEntityDao() {
        return serviceAppAuthRecordEntityDao;
    }

    public ServiceNewsChannelEntityDao getServiceNewsChannelEntityDao() {
        return serviceNewsChannelEntityDao;
    }

    public WeekSignEntityDao getWeekSignEntityDao() {
        return weekSignEntityDao;
    }

}
