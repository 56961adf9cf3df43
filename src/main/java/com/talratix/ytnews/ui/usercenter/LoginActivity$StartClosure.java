/*
 * Holds the context and join point of a LoginActivity.start call; when LogAspect proceeds, run
 * ignores its arguments and calls LoginActivity.startBody with the stored pair.
 */
package com.talratix.ytnews.ui.usercenter;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginActivity$StartClosure extends AroundClosure {
    public LoginActivity$StartClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginActivity.startBody((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
