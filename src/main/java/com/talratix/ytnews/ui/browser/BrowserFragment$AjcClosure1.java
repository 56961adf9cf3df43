/*
 * Wraps the two-argument newInstance call as an AspectJ around closure: run unpacks the stored
 * url, the boxed showBack flag and the join point, then calls newInstanceImpl.
 */
package com.talratix.ytnews.ui.browser;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BrowserFragment$AjcClosure1 extends AroundClosure {
    public BrowserFragment$AjcClosure1(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        return BrowserFragment.newInstanceImpl((String) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
    }
}
