/*
 * Builds the per-session DAO objects for the three tables and registers each under its entity
 * class. Every DAO gets its own copy of the master's config with an identity scope of the
 * requested type, so entity caches are not shared between sessions. The SqlUtil classes take their
 * DAO from a session via the getters.
 */
package com.brabevel.mild.SQL;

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

    private final ClippingImgBeanDao clippingImgBeanDao;
    private final HistoryBeanDao historyBeanDao;
    private final ImgSrcBeanDao imgSrcBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope does not touch the shared config in the master's
        // map.
        DaoConfig clippingImgBeanDaoConfig = daoConfigMap.get(ClippingImgBeanDao.class).clone();
        clippingImgBeanDaoConfig.initIdentityScope(type);

        DaoConfig historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        DaoConfig imgSrcBeanDaoConfig = daoConfigMap.get(ImgSrcBeanDao.class).clone();
        imgSrcBeanDaoConfig.initIdentityScope(type);

        clippingImgBeanDao = new ClippingImgBeanDao(clippingImgBeanDaoConfig, this);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);
        imgSrcBeanDao = new ImgSrcBeanDao(imgSrcBeanDaoConfig, this);

        // Lets the session's generic entity calls find the DAO from an object's class.
        registerDao(ClippingImgBean.class, clippingImgBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
        registerDao(ImgSrcBean.class, imgSrcBeanDao);
    }

    public ClippingImgBeanDao getClippingImgBeanDao() {
        return clippingImgBeanDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

    public ImgSrcBeanDao getImgSrcBeanDao() {
        return imgSrcBeanDao;
    }

}
