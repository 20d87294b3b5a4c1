/*
 * Single shared writer for the history table. initDbHelp opens the history database file and keeps
 * its DAO, and add writes through it, so initDbHelp must run first; MyApp.init does this.
 */
package com.brabevel.mild.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class HistoryBeanSqlUtil {

    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {

    }

    private HistoryBeanDao mHistoryBeanDao;

    /**
     * Must run before add; until then it throws NullPointerException.
     */
    public void initDbHelp(Context context) {
        // Its own file, separate from the other utils' files, though DaoMaster creates all three
        // tables in it.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "HistoryBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mHistoryBeanDao = mDaoSession.getHistoryBeanDao();
    }

    /**
     * 添加对象到本地数据库表中
     */
    public void add(HistoryBean bean) {
        // A null id inserts a new row; an id already in the table replaces that row.
        mHistoryBeanDao.insertOrReplace(bean);
    }
}
