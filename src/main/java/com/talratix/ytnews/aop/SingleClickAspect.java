/*
 * Holds the shared state for SingleClick handling, the time and target of the last click let
 * through, in one instance reached by aspectOf. Static accessors read and write both fields from
 * outside the class.
 */
package com.talratix.ytnews.aop;

/**
 * {@link SingleClick} 的切面。织入的通知把上一次放行的点击时间和目标记在这里，
 * 间隔内对同一目标的点击被丢弃。
 */
public class SingleClickAspect {

    /**
     * Created eagerly, so every caller of aspectOf shares the same last time and tag.
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 上一次放行的点击时间 */
    private long mLastTime;

    /** 上一次放行的点击目标（类名 + 方法名 + 参数） */
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * These four static accessors take the instance as an argument and each reads or writes one
     * field. They do no checks or synchronization of their own.
     */
    public static long ajc$inlineAccessFieldGet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static String ajc$inlineAccessFieldGet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_talratix_ytnews_aop_SingleClickAspect$com_talratix_ytnews_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String value) {
        aspect.mLastTag = value;
    }
}
