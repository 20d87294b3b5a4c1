package com.brabevel.mild.SQL;

/**
 * A saved image: its file path (link, unique) and when it was saved; mapped by ImgSrcBeanDao.
 */
public class ImgSrcBean {

    /**
     * id stays null until the DAO inserts the row; time is kept as text in whatever format the
     * caller writes.
     */
    private Long id;
    private String link;
    private String time;

    public ImgSrcBean(Long id, String link, String time) {
        this.id = id;
        this.link = link;
        this.time = time;
    }

    public ImgSrcBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
