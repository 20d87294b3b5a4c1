package com.brabevel.mild.Util;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RandomUtil {

    //获取min到max之间的随机整数
    public static int getRandomNum(int min, int max) {
        // Each whole number from min to max, both included, equally often; assumes min <= max.
        return new Random().nextInt(max - min + 1) + min;
    }


    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    /**
     * 不可重复随机数
     */
    private static  Set<Integer> integerSet;

    //获取随机数集合
    public static Set<Integer> getRandomSet(int num, int max) {
        // A shared static set that each call replaces. Callers get the same set object that the
        // next call swaps out.
        integerSet = new HashSet<>();
        putNum(num, max);
        return integerSet;
    }

    //将不重复的随机数放入set，直到数量达到i
    private static void putNum(int i, int max) {
        // Draws until the set holds i values, duplicates included. num must not be more than
        // max + 1, the count of values 0 to max that can be drawn, or the loop never ends.
        while (integerSet.size() < i) {
            int val = getRandomNum(0, max);
            if (!integerSet.contains(val)) {
                integerSet.add(val);
            }
        }
    }
}
