package com.talratix.ytnews.aop;

/**
 * {@link CheckNet} 的切面。检测网络的通知已织入调用处（无网络时提示 common_network_hint 并跳过方法），
 * 这里只提供切面实例。
 */
public class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }
}
