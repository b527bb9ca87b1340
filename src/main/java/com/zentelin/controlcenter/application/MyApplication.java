/*
 * Keeps a reference to the activity most recently started or resumed, using activity lifecycle
 * callbacks registered in onCreate. onCreate also runs a one-time setup of the shared ru settings
 * object under its lock, and it creates the inner manager last. A process-level lifecycle observer
 * calls onMoveToForeground on ON_START, which passes the tracked activity to the manager. That
 * method relies on both currentActivity and appOpenAdManager, and it does nothing while no
 * activity is tracked.
 */
package com.zentelin.controlcenter.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.startup.AppStartListener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import d.d.b.a.a.x.b.h1;
import d.d.b.a.e.b_2;
import d.d.b.a.g.a.as;
import d.d.b.a.g.a.dw;
import d.d.b.a.g.a.l60;
import d.d.b.a.g.a.ou;
import d.d.b.a.g.a.p60;
import d.d.b.a.g.a.pu;
import d.d.b.a.g.a.qu;
import d.d.b.a.g.a.ru;
import d.d.b.a.g.a.vv;
import d.d.b.a.g.a.zf0;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final int DEFAULT_VALUE;
    /**
     * Stays null until the last step of onCreate, and onMoveToForeground throws if it finds it
     * unset.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * Set by the started and resumed callbacks and cleared by the destroyed callback, so it holds
     * the latest visible activity or null.
     */
    @Nullable
    public Activity currentActivity;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so that activities started after process creation update
        // currentActivity.
        registerActivityLifecycleCallbacks(this);
        AppStartListener listener = AppStartListener.INSTANCE;
        // Mobile ads SDK initialization with the startup listener
        ru settingManager = ru.b();
        // Three branches under the lock of settingManager.b: if d_4 is already set, the listener
        // is only queued in a_4; otherwise, if e is set, a() is called; otherwise the full setup
        // runs.
        synchronized (settingManager.b) {
            if (settingManager.d_4) {
                ru.b().a_4.add(listener);
            } else if (settingManager.e) {
                settingManager.a();
            } else {
                // d_4 is set before the setup steps, so a later call, including one after a failed
                // setup, takes the first branch and only queues its listener.
                settingManager.d_4 = true;
                ru.b().a_4.add(listener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Creates the shared l60.b instance on first use so that the next line never
                    // dereferences null.
                    if (l60.b == null) {
                        l60.b = new l60();
                    }
                    l60.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c.p2(new qu(settingManager));
                    settingManager.c.R2(new p60());
                    settingManager.c.i();
                    settingManager.c.n1(null, new b_2<>(null));
                    Objects.requireNonNull(settingManager.f);
                    Objects.requireNonNull(settingManager.f);
                    dw.c(this);
                    vv<Boolean> flag = dw.n3;
                    // The inner block runs only when the flag read through as.d.c is false and c()
                    // does not end in "0". For example, a value of "21" enters the block, while
                    // "20" skips it.
                    if (!as.d.c.a(flag).booleanValue() && !settingManager.c().endsWith("0")) {
                        h1.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new ou(settingManager);
                        zf0.b.post(new pu(settingManager, listener));
                    }
                } catch (RemoteException e) {
                    // A RemoteException from any setup step is logged here, and d_4 stays true.
                    h1.k("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // The observer starts receiving process ON_START events from here, and appOpenAdManager is
        // assigned right after.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.appOpenAdManager = new MyApplication.AppOpenAdManager();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        // Without a tracked activity, for example after onActivityDestroyed cleared it, the
        // foreground event is ignored.
        Activity activity = currentActivity;
        if (activity != null) {
            MyApplication.AppOpenAdManager manager = appOpenAdManager;
            if (manager != null) {
                Objects.requireNonNull(manager);
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(activity, "activity");
                // If an ad is marked as showing, this only logs. Otherwise it calls initialize,
                // which does work only on its first call for this manager.
                if (manager.isShowingAd) {
                    Log.d("AppOpenAdManager", "The app open ad is already showing.");
                } else {
                    Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                    manager.initialize(activity);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
                // throw null raises a NullPointerException if throwUninitializedPropertyAccessException returns.
                throw null;
            }
        }
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both the started and resumed callbacks assign currentActivity, so whichever activity
        // came to the front last wins.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Clears the reference whichever activity was destroyed, so foreground events are ignored
        // until another activity starts or resumes.
        currentActivity = null;
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Holds two flags: initialized guards the one-time setup in initialize, and isShowingAd is
     * read by onMoveToForeground to skip initialization.
     */
    public final class AppOpenAdManager {
        public boolean initialized;
        public boolean isShowingAd;

        public AppOpenAdManager() {
            Intrinsics.checkNotNullParameter(MyApplication.this, "this$0");
        }

        public final void initialize(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (!this.initialized) {
                // The flag is set before the collections are built, so every call after the first
                // returns at once.
                initialized = true;
                HashSet deviceIdList = new HashSet();
                new Bundle();
                HashMap extrasList = new HashMap();
                HashSet supportedCountries = new HashSet();
                new Bundle();
                HashSet blockCountries = new HashSet();
                new ArrayList();
                // The fixed string is added to supportedCountries as given.
                supportedCountries.add("B3EEABB8EE11C2BE770B684D95219ECB");
                Collections.unmodifiableSet(deviceIdList);
                Collections.unmodifiableMap(extrasList);
                Collections.unmodifiableSet(supportedCountries);
                Collections.unmodifiableSet(blockCountries);
            }
        }
    }
}
