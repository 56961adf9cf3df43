/*
 * AspectJ around closure for the one-argument newInstance: run reads the url and join point from
 * its stored state and calls newInstanceUrlImpl.
 */
package com.talratix.ytnews.ui.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserFragment$AjcClosure3 extends AroundClosure {
    public BrowserFragment$AjcClosure3(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        return BrowserFragment.newInstanceUrlImpl((String) state[0], (JoinPoint) state[1]);
    }
}
