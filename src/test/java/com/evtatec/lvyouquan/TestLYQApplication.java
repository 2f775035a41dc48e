package com.evtatec.lvyouquan;

import com.evtatec.lvyouquan.error.CrashHandler;
import com.evtatec.lvyouquan.util.AppUtils;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import rxbus.RxBus;

/**
 * The app's application with Robolectric's test hooks (robolectric.properties names it): after each
 * test, what the test's screens left running is stopped, so that none of it reaches the next test.
 */
public class TestLYQApplication extends LYQApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Answers still on their way are dropped at delivery.
        getRequestQueue().cancelAll(request -> true);
        getRequestQueue().stop();
        // The event bus, the loading dialog and the crash handler are JVM-wide statics.
        try {
            Field subjects = RxBus.class.getDeclaredField("subjects");
            subjects.setAccessible(true);
            ((Map<?, ?>) subjects.get(RxBus.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppUtils.loadingDialog = null;
        if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }
}
