/*
 * Holds two process-wide static values, a count starting at 10 and a height starting at 0, with
 * plain getters and setters.
 */
package com.ralvifen.pet.util;

public class PagerCount {
    public static int count = 10;
    public  static int mHeight;

    public static int getCount() {
        return count;
    }

    public static int getmHeight() {
        return mHeight;
    }

    public static void setCount(int count) {
        PagerCount.count = count;
    }

    public static void setmHeight(int mHeight) {
        PagerCount.mHeight = mHeight;
    }
}
