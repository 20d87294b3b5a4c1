/*
 * Single shared access point to the cropped-image table. initDbHelp opens the database file and
 * keeps its DAO; add, delByID and searchAll all use that DAO, so it must run first (MyApp.init
 * does this).
 */
package com.brabevel.mild.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ClippingImgBeanSqlUtil {

    private static final ClippingImgBeanSqlUtil ourInstance = new ClippingImgBeanSqlUtil();

    public static ClippingImgBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ClippingImgBeanSqlUtil() {

    }

    private ClippingImgBeanDao mClippingImgBeanDao;

    /**
     * Must run before any other method here; until then every call throws NullPointerException.
     */
    public void initDbHelp(Context context) {
        // DaoMaster creates all three tables in every file it opens, so this file also holds empty
        // tables for the other two entities.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "ClippingImgBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mClippingImgBeanDao = mDaoSession.getClippingImgBeanDao();
    }

    /**
     * 添加对象到本地数据库表中
     */
    public void add(ClippingImgBean bean) {
        // A null id inserts a new row; an id already present replaces that row.
        mClippingImgBeanDao.insertOrReplace(bean);
    }

    /**
     * 从数据库中删除此数据: every row with this image path.
     */
    public void delByID(String img) {
        // Rows whose IMG is NULL never match the equality test, so they are not deleted by any
        // call.
        if (null == img)
            img = "";
        List<ClippingImgBean> list = mClippingImgBeanDao.queryBuilder().where(ClippingImgBeanDao.Properties.Img.eq(img)).list();
        mClippingImgBeanDao.deleteInTx(list);
    }

    /**
     * 获取本地数据库中的数据, in insertion order.
     */
    public List<ClippingImgBean> searchAll() {
        // Ascending _id follows insertion order, since AUTOINCREMENT keys only grow.
        List<ClippingImgBean> mList = mClippingImgBeanDao.queryBuilder().orderAsc(ClippingImgBeanDao.Properties.Id).build().list();
        if (mList == null)
            return new ArrayList<>();
        return mList;
    }
}
