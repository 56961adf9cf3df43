/*
 * Manages an ad SDK implementation that is loaded at runtime through a class loader from a loader
 * factory. init2 submits a background task that resolves the implementation by reflection,
 * initializes it with the converted config, and only then stores it in sdk. whenReady waits on
 * that task and reports success or failure through posted callbacks. The shared state is sdk,
 * initTask and classLoader, and createActivityImp depends on classLoader having been set by
 * resolveSdk. Error events go to the loaded SDK's event processor when one exists and are dropped
 * otherwise.
 */
package cn.jy.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.jy.ad.sdk.jyact.JYTD;
import cn.jy.ad.sdk.jycfg.JyConfig;
import cn.jy.ad.sdk.jyinter.IEventProcessor;
import cn.jy.ad.sdk.jyinter.IJyAdSdk;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class JySdkManager {

    /**
     * Null until a background init completes; whenReady and getEventProcessor treat a non-null
     * value as readiness.
     */
    public IJyAdSdk sdk;

    /**
     * Non-null only while an init task is pending; init2 uses it to avoid a second submission and
     * whenReady blocks on it.
     */
    public Future<?> initTask;

    /**
     * Set by resolveSdk and reused for later reflective loads such as createActivityImp.
     */
    public ClassLoader classLoader;

    /**
     * The instance is created when the holder class is first initialized, which the JVM performs
     * once even under concurrent access.
     */
    public static class SingletonHolder {
        public static final JySdkManager INSTANCE = new JySdkManager();
    }

    public static JySdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public JYTD createActivityImp(Activity activity) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // The class name comes from the launching intent's activityImp extra and is loaded through
        // classLoader, which is still null until resolveSdk has run.
        String clz = activity.getIntent().getStringExtra("activityImp");
        Class clazz = classLoader.loadClass(clz);
        return (JYTD) clazz.newInstance();
    }

    public synchronized JyAdNative createAdNative(final Context context) {

        // Only a soft reference is kept, so the supplier can return null once the context has been
        // reclaimed.
        final SoftReference<Context> softReference = new SoftReference(context);
        return new JyAdNativeImpl(new ContextSupplier() {
            @Override
            public Context context() {
                return softReference.get();
            }
        });
    }

    public void reportError(int errorCode, Throwable throwable) {

        // Does nothing when no SDK is loaded, and swallows any failure so reporting an error never
        // throws to the caller.
        try {
            Map<String, Object> eventData = new HashMap<>();
            eventData.put("type", 1);
            eventData.put("code", errorCode);
            eventData.put("detail", throwable);
            IEventProcessor eventProcessor = getEventProcessor();
            if (eventProcessor != null) {
                eventProcessor.processEvent(eventData);
            }
        } catch (Throwable throwable1) {
        }
    }

    public synchronized void init2(Context context, JyConfig config) {
        // Returning early when already initialized or when a task is still pending means
        // concurrent calls submit at most one task.
        if (sdk != null) {
            return;
        }
        if (initTask != null) {
            return;
        }
        // sdk is set only after init succeeds, so if resolveSdk or init throws, sdk stays null
        // and a later call can retry.
        initTask = ThreadHelper.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sdk == null) {
                        IJyAdSdk resolved = resolveSdk(context);
                        resolved.init(context, ConfigConverter.convert(config));
                        sdk = resolved;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Cleared under the manager's lock, the same lock init2 and whenReady hold,
                // whether init succeeded or failed.
                synchronized (JySdkManager.this) {
                    initTask = null;
                }
            }
        });
    }

    public final void notifyFail(final Callback callback) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(10002, "SDK初始化错误");
                }
            }
        });
    }

    /**
     * Builds a new class loader parented on the context's loader and stores it. It then calls the
     * static create(Bundle) method of the loaded class with an empty bundle. Any reflection
     * failure is rethrown unchecked, so the init task's catch handles it.
     */
    public final IJyAdSdk resolveSdk(Context context) {
        LoaderFactory factory = newLoaderFactory();
        classLoader = factory.createClassLoader(context, context.getClassLoader());
        try {
            Class<?> adSdkClass = classLoader.loadClass("cn.jy.ad.code.JySdkIter");
            Method creator = adSdkClass.getDeclaredMethod("create", Bundle.class);
            return (IJyAdSdk) creator.invoke(null, new Bundle());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final LoaderFactory newLoaderFactory() {

        return new DefaultLoaderFactory();
    }

    public final void notifySuccess(final Callback callback) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public final IEventProcessor getEventProcessor() {
        return sdk != null ? sdk.getEventProcessor() : null;
    }

    /**
     * If init2 was never called, initTask is null and the callback gets the failure straight away,
     * still posted. Otherwise the executor thread blocks until the task ends, ignores its outcome,
     * and then checks sdk.
     */
    public synchronized void whenReady(final Callback callback) {
        if (sdk != null) {
            notifySuccess(callback);
        } else {
            ThreadHelper.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (initTask != null) {
                            initTask.get();
                        }
                    } catch (Throwable ignore) {
                    }

                    if (sdk != null) {
                        notifySuccess(callback);
                    } else {
                        notifyFail(callback);
                    }
                }
            });
        }
    }

    // Rethrows the given throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
