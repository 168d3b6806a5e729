/*
 * Builds, for one session, a private copy of each DAO's configuration with its own identity scope,
 * then one DAO on top of each copy. It registers each DAO under its entity class so the base
 * session's generic calls can find it. The configs must be cloned and scoped before the DAOs are
 * constructed, because each DAO is built from its config.
 */
package com.example.correct;

import com.elvania.android.bean.HisToryBean;
import com.elvania.android.bean.ThemeLogeBean;
import com.elvania.android.bean.VideoLogBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session over the database, holding one instance of each DAO. Written by hand in the shape
 * greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig hisToryBeanDaoConfig;
    private final DaoConfig themeLogeBeanDaoConfig;
    private final DaoConfig videoLogBeanDaoConfig;

    private final HisToryBeanDao hisToryBeanDao;
    private final ThemeLogeBeanDao themeLogeBeanDao;
    private final VideoLogBeanDao videoLogBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's shared config and
        // from other sessions. If the map lacks the DAO class, get returns null and this line
        // throws; DaoMaster's constructor registers all three classes.
        hisToryBeanDaoConfig = daoConfigMap.get(HisToryBeanDao.class).clone();
        hisToryBeanDaoConfig.initIdentityScope(type);

        themeLogeBeanDaoConfig = daoConfigMap.get(ThemeLogeBeanDao.class).clone();
        themeLogeBeanDaoConfig.initIdentityScope(type);

        videoLogBeanDaoConfig = daoConfigMap.get(VideoLogBeanDao.class).clone();
        videoLogBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives the already scoped config and this session, so it uses the session's
        // own entity cache.
        hisToryBeanDao = new HisToryBeanDao(hisToryBeanDaoConfig, this);
        themeLogeBeanDao = new ThemeLogeBeanDao(themeLogeBeanDaoConfig, this);
        videoLogBeanDao = new VideoLogBeanDao(videoLogBeanDaoConfig, this);

        // Maps the entity class to its DAO so AbstractDaoSession methods that take only an entity,
        // such as insert(entity), pick the right DAO.
        registerDao(HisToryBean.class, hisToryBeanDao);
        registerDao(ThemeLogeBean.class, themeLogeBeanDao);
        registerDao(VideoLogBean.class, videoLogBeanDao);
    }

    /** Empties the identity scopes (entity caches) of all DAOs. */
    public void clear() {
        // After this, loading a row builds a new object instead of returning the one cached
        // earlier.
        hisToryBeanDaoConfig.clearIdentityScope();
        themeLogeBeanDaoConfig.clearIdentityScope();
        videoLogBeanDaoConfig.clearIdentityScope();
    }

    public HisToryBeanDao getHisToryBeanDao() {
        return hisToryBeanDao;
    }

    public ThemeLogeBeanDao getThemeLogeBeanDao() {
        return themeLogeBeanDao;
    }

    public VideoLogBeanDao getVideoLogBeanDao() {
        return videoLogBeanDao;
    }
}
