package com.brabevel.mild.SQL;

/**
 * A cropped image saved by ClippingActivity: its file path; mapped by ClippingImgBeanDao.
 */
public class ClippingImgBean {

    /**
     * id is null until the row is inserted; the DAO then writes the new row id back.
     */
    private Long id;
    private String img;

    public ClippingImgBean(Long id, String img) {
        this.id = id;
        this.img = img;
    }

    public ClippingImgBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
