package com.brabevel.yymosaicviewlibrary.Core.Enum;

/** The editor's modes: a line in the chosen colour, mosaic blocks, blur. */
public enum MosaicEnum {
    /**
     * MosaicDrawViewPlus keys its layer cache by ordinal(); reordering changes only the cache
     * keys.
     */
    MosaicColor, MosaicRect, MosaicBlur
}
