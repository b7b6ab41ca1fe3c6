/*
 * Starts Adjust in the production environment when the application is created, using the token in
 * AdjustAppToken, and forwards each activity's resume and pause to Adjust. A subclass must set the
 * token before it calls super.onCreate, because the config is built from the field at that moment.
 */
package com.dralanor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

/**
 * 应用入口
 */
public class MainApplication extends Application {
    /**
     * Read only once, inside onCreate, so a later assignment has no effect on the running Adjust
     * instance.
     */
    protected String AdjustAppToken;

    /**
     * 启动Adjust，Activity恢复和暂停时通知它
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Adjust.onCreate(new AdjustConfig(this, AdjustAppToken, AdjustConfig.ENVIRONMENT_PRODUCTION));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Only resume and pause reach Adjust; the other lifecycle callbacks are required by
            // the interface but do nothing.
            public void onActivityResumed(Activity activity) { Adjust.onResume(); }
            public void onActivityPaused(Activity activity) { Adjust.onPause(); }
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
