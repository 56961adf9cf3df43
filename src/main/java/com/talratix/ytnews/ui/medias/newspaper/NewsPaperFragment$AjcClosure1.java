/*
 * Holds the arguments of one NewsPaperFragment.newInstance call so LogAspect can resume it later:
 * run unpacks the url, the boxed index and the join point from state and calls the real body.
 */
package com.talratix.ytnews.ui.medias.newspaper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NewsPaperFragment$AjcClosure1 extends AroundClosure {
   public NewsPaperFragment$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      String url = (String)state[0];
      // Slot 1 was boxed with Conversions.intObject, so it is unboxed back to int here.
      int index = Conversions.intValue(state[1]);
      JoinPoint joinPoint = (JoinPoint)state[2];
      return NewsPaperFragment.newInstance_aroundBody0(url, index, joinPoint);
   }
}
