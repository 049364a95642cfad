/*
 * One shared instance holds the time and view id of the last accepted click. The static accessors
 * read and write these two fields for code outside the class, each taking the instance to act on.
 */
package com.ralvifen.pet.aop;

/**
 * The @SingleClick aspect. Its around advice is already woven into the click handlers; they keep the time and
 * view id of the last accepted click here, through the accessors the weaver generates.
 */
public class SingleClickAspect {
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** Time of the last accepted click. */
    private long mLastTime;
    /** View id of the last accepted click. */
    private int mLastId;

    /**
     * Always returns the same instance, so every handler compares against the same last click.
     */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * The instance is passed explicitly; pass aspectOf() to reach the shared state.
     */
    public static long ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long time) {
        aspect.mLastTime = time;
    }

    public static int ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(SingleClickAspect aspect, int id) {
        aspect.mLastId = id;
    }
}
