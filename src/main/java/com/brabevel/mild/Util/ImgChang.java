package com.brabevel.mild.Util;

/**
 * EventBus event posted when a screenshot was saved, so the image list can refresh.
 */
public class ImgChang {

    public final boolean isChange;

    /**
     * Subscribers read isChange directly; it cannot change once posted.
     */
    public ImgChang(boolean isChange) {
        this.isChange = isChange;
    }
}
