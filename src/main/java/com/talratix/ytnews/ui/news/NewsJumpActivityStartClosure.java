/*
 * Holds start's context, URL and join point so the logging advice can proceed into
 * NewsJumpActivity.startBody; run ignores its argument array and returns null.
 */
package com.talratix.ytnews.ui.news;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewsJumpActivityStartClosure extends AroundClosure {
    public NewsJumpActivityStartClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewsJumpActivity.startBody((Context) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
