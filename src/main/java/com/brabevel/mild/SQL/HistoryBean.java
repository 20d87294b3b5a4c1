/*
 * Plain greenDAO entity with three nullable fields, read and written by HistoryBeanDao in the
 * column order id, HISTORY_ID, IMG_PATH.
 */
package com.brabevel.mild.SQL;

/**
 * A PDF page saved as an image: when (historyID) and where (imgPath); mapped by HistoryBeanDao.
 */
public class HistoryBean {

    /**
     * Null until the first insert, when the DAO stores the new row id here.
     */
    private Long id;
    private String historyID;
    private String imgPath;

    public HistoryBean(Long id, String historyID, String imgPath) {
        this.id = id;
        this.historyID = historyID;
        this.imgPath = imgPath;
    }

    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryID() {
        return this.historyID;
    }

    public void setHistoryID(String historyID) {
        this.historyID = historyID;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
