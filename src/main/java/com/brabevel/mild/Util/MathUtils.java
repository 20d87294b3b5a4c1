package com.brabevel.mild.Util;

public class MathUtils {

    /**
     * Empty, null or non-numeric text gives 0.
     */
    public static int parseInt(String s) {
        // Surrounding spaces and values beyond int range also give 0.
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
