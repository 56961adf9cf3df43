/*
 * Around advice for methods and constructors marked with Log. It writes one debug line on entry
 * with the arguments, runs the call, and then writes one on exit with the time taken and, for
 * non-void methods, the result. Both lines go through Timber under the tag from the annotation.
 */
package com.talratix.ytnews.aop;

import android.os.Looper;
import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import timber.log.Timber;

/**
 * {@link Log} 的切面：记录方法的进入和退出
 */
public class LogAspect {

    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 环绕通知：记下进入（方法和参数），执行方法，再记下退出（返回值和耗时）
     */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();

        StringBuilder builder = new StringBuilder("\u21E2 ");
        builder.append(methodName).append('(');
        // Parameter names may be missing, and then only the values print. A call run(3, "a") logs
        // run(3, a) without names and run(id=3, tag=a) with them.
        String[] names = signature.getParameterNames();
        Object[] values = joinPoint.getArgs();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            if (names != null && i < names.length) {
                builder.append(names[i]).append('=');
            }
            builder.append(values[i]);
        }
        builder.append(')');
        // The thread name is added only when the call is off the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            builder.append(" [Thread:\"").append(Thread.currentThread().getName()).append("\"]");
        }
        // Timber applies a tag to the next log call only, so the tag is set again before the exit
        // line. Passing the text as a %s argument keeps any % inside it from being read as a
        // format.
        Timber.tag(log.value());
        Timber.d("%s", builder);

        long startTime = SystemClock.elapsedRealtime();
        // If the call throws, the exception propagates and no exit line is written.
        Object result = joinPoint.proceed();
        long elapsed = SystemClock.elapsedRealtime() - startTime;

        // Only the simple class name is kept, so com.example.Foo becomes Foo.
        StringBuilder exit = new StringBuilder("\u21E0 ")
                .append(className.substring(className.lastIndexOf('.') + 1))
                .append('.').append(methodName)
                .append(" [").append(elapsed).append("ms]");
        // Constructors have no method signature and void methods have no value, so neither shows a
        // result.
        if (signature instanceof org.aspectj.lang.reflect.MethodSignature
                && ((org.aspectj.lang.reflect.MethodSignature) signature).getReturnType() != void.class) {
            exit.append(" = ").append(result);
        }
        Timber.tag(log.value());
        Timber.d("%s", exit);
        return result;
    }
}
