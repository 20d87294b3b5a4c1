/*
 * Process-wide singleton that wraps ImgSrcBeanDao with add, update, delete and lookup helpers.
 * initDbHelp must run before any other method: it opens the "ImgSrcBean-db" database through
 * greenDAO's DevOpenHelper and stores the DAO that every other method uses, which stays null until
 * then. The methods that take an id all match it against the LINK column, not the numeric _id.
 */
package com.brabevel.mild.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ImgSrcBeanSqlUtil {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ImgSrcBeanSqlUtil ourInstance = new ImgSrcBeanSqlUtil();

    public static ImgSrcBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ImgSrcBeanSqlUtil() {

    }

    /**
     * Shared by every method; null until initDbHelp has run.
     */
    private ImgSrcBeanDao mImgSrcBeanDao;

    public void initDbHelp(Context context) {
        // getWritableDatabase opens or creates the database file; each call builds a new helper
        // and session and replaces the stored DAO.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "ImgSrcBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mImgSrcBeanDao = mDaoSession.getImgSrcBeanDao();
    }

    /**
     * 添加对象到本地数据库表中
     */
    public void add(ImgSrcBean bean) {
        // Because LINK is UNIQUE, a bean whose link already exists replaces that row instead of
        // adding a duplicate.
        mImgSrcBeanDao.insertOrReplace(bean);

    }

    public void addList(List<ImgSrcBean> list) {
        // All beans are written in one transaction with the same replace-on-duplicate-link rule as
        // add.
        mImgSrcBeanDao.insertOrReplaceInTx(list);
    }

    /**
     * 从数据库中更改此数据
     */
    public void update(ImgSrcBean bean) {
        // Matches the row by the bean's id, not by its link.
        mImgSrcBeanDao.update(bean);
    }

    public void updateAll(List<ImgSrcBean> all) {
        try {
            // Unlike update, this inserts beans that are not stored yet; any failure is printed
            // and the caller is not told.
            mImgSrcBeanDao.insertOrReplaceInTx(all);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库中删除此数据
     */
    public void delByID(String id) {
        // A null id is turned into "" so the query always compares against a value.
        if (null == id)
            id = "";
        List<ImgSrcBean> list = mImgSrcBeanDao.queryBuilder().where(ImgSrcBeanDao.Properties.Link.eq(id)).list();
        // Only the first match is deleted; with LINK UNIQUE there is at most one.
        if (list.size() > 0)
            mImgSrcBeanDao.delete(list.get(0));
    }

    public void delAll() {
        try {
            QueryBuilder<ImgSrcBean> builder = mImgSrcBeanDao.queryBuilder();
            // Every row is loaded and then deleted in one transaction; errors are printed and
            // ignored.
            List<ImgSrcBean> list = builder.build().list();
            mImgSrcBeanDao.deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据ID查询本地数据中是否有此对象
     */
    public ImgSrcBean searchByID(String id) {

        // A null or "" id returns null without querying.
        if (TextUtils.isEmpty(id))
            return null;

        List<ImgSrcBean> search = mImgSrcBeanDao.queryBuilder().where(ImgSrcBeanDao.Properties.Link.eq(id)).list();
        if (search.size() > 0) {
            return search.get(0);
        } else {
            return null;
        }
    }

    public List<ImgSrcBean> searchLists(boolean toKnow) {
        List<ImgSrcBean> list = new ArrayList<>();
        try {
            list = mImgSrcBeanDao.queryBuilder().where(ImgSrcBeanDao.Properties.Link.eq(toKnow)).list();
            // If the query throws, the assignment never happens and the catch returns the empty
            // list made above, so the result is never null.
            if (list == null)
                return new ArrayList<>();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }


    public List<ImgSrcBean> searchList(String id) {
        List<ImgSrcBean> list = new ArrayList<>();
        try {
            // Same fallback as searchLists: a null result or an exception yields an empty list.
            list = mImgSrcBeanDao.queryBuilder().where(ImgSrcBeanDao.Properties.Link.eq(id)).list();
            if (list == null)
                return new ArrayList<>();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    public ImgSrcBean searchOne(String id) {
        List<ImgSrcBean> list = new ArrayList<>();
        try {
            // Unlike searchByID, a null or empty id is still queried, and an exception gives null
            // instead of propagating.
            list = mImgSrcBeanDao.queryBuilder().where(ImgSrcBeanDao.Properties.Link.eq(id)).list();
            if (list != null && list.size() > 0)
                return list.get(0);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取本地数据库中的数据
     */
    public List<ImgSrcBean> searchAll() {
        // Returns every row sorted by ascending id, and an empty list instead of null.
        List<ImgSrcBean> mList = mImgSrcBeanDao.queryBuilder().orderAsc(ImgSrcBeanDao.Properties.Id).build().list();
        if (mList == null)
            return new ArrayList<>();
        return mList;
    }
}
