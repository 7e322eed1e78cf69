package com.quaranix.activesafety;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Robolectric shadow of Retrofit's platform (retrofit2.Platform). Retrofit tells Android from
 * other JVMs by the VM name ("Dalvik"), so on Robolectric's JVM it would answer the callbacks of
 * enqueued calls on OkHttp's threads. On Android they come on the main thread, where the screens
 * (the password screens) update their views: the platform is given Android's main-thread
 * executor. Registered for every test in robolectric.properties.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return mainThread::post;
    }
}
