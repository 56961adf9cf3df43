/*
 * Closure handed to LogAspect's advice for PhoneLoginActivity.start; its state holds the context
 * and join point in that order, and run launches the screen through startBody.
 */
package com.talratix.ytnews.ui.usercenter.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StartAroundClosure extends AroundClosure {
    public StartAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PhoneLoginActivity.startBody((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
