/*
 * Calls LogAspect's around advice directly with a hand-built ProceedingJoinPoint for the static
 * greet method, so the advice can be checked without weaving. A Timber tree planted for the test
 * collects every log line. The closure counts how often the method body runs, so the test can tell
 * whether the advice calls proceed exactly once.
 */
package com.talratix.ytnews.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The woven @Log methods (LoginActivity.start, NewsJumpActivity.start, ...) hand their body to
 * LogAspect.aroundJoinPoint as a closure, built with the same Factory calls as the woven code.
 */
@RunWith(RobolectricTestRunner.class)
public class LogAspectTest {

    private static final Factory FACTORY = new Factory("LogAspectTest.java", LogAspectTest.class);
    /**
     * The signature names greet with one String parameter called name and a String return type.
     * The advice's entry line is expected to show it as greet(name=烟台).
     */
    private static final JoinPoint.StaticPart JOIN_POINT = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("9", "greet", "com.talratix.ytnews.aop.LogAspectTest", "java.lang.String", "name", "", "java.lang.String"), 1);

    private final List<String> mLogs = new ArrayList<>();
    private int mBodyRuns;

    @After
    public void tearDown() {
        // Uprooting after each test keeps the collecting tree from receiving log lines from later
        // tests.
        Timber.uprootAll();
    }

    @Test
    public void aroundAdviceRunsTheBodyOnceAndLogsEntryAndExit() throws Throwable {
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                mLogs.add(tag + ": " + message);
            }
        });
        // A static method has no this and no target. The single argument is what the advice prints
        // in its entry line.
        JoinPoint joinPoint = Factory.makeJP(JOIN_POINT, null, null, "烟台");
        // The closure's state holds the argument, then the join point. run builds the result
        // itself rather than calling greet, so mBodyRuns counts only runs made through the advice.
        ProceedingJoinPoint closure = new AroundClosure(new Object[]{"烟台", joinPoint}) {
            @Override
            public Object run(Object[] state) {
                mBodyRuns++;
                return "你好，" + state[0];
            }
        }.linkClosureAndJoinPoint(65536);

        // The Log annotation is read from greet by reflection, so the advice gets the annotation a
        // woven call would pass.
        Object result = LogAspect.aspectOf().aroundJoinPoint(closure, LogAspectTest.class
                .getDeclaredMethod("greet", String.class).getAnnotation(Log.class));

        assertEquals("你好，烟台", result);
        assertEquals(1, mBodyRuns);
        // Exactly two lines are expected: one on entry with the arguments, and one on exit with
        // the class, method and returned value.
        assertEquals(2, mLogs.size());
        assertTrue(mLogs.get(0), mLogs.get(0).startsWith("AppLog: \u21E2 greet(name=烟台)"));
        assertTrue(mLogs.get(1), mLogs.get(1).contains("LogAspectTest.greet") && mLogs.get(1).endsWith("= 你好，烟台"));
    }

    @Log
    static String greet(String name) {
        return "你好，" + name;
    }
}
