/*
 * Keeps at most one loaded app-open ad and shows it whenever the whole app returns to the
 * foreground. Activity callbacks track the activity in front in currentActivity, and the process
 * lifecycle's ON_START either shows the stored ad over that activity or starts a load. The load
 * callback fills appOpenAd later, on its own schedule, so the first foreground only loads and a
 * later one shows. The constructor must register both listeners before any of this happens.
 */
package com.zenreno.fuhrerschein_theorie;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes to the foreground, over the activity in front, and asks
 * for one when none is loaded. AppOpenManager_LifecycleAdapter calls onStart.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";
    /**
     * Kept for fetchAd, which loads with the application as context rather than with an activity.
     */
    private final Application application;
    /**
     * Null while no ad is ready. The load callback sets it and onStart clears it after show, so
     * each loaded ad is shown at most once.
     */
    private AppOpenAd appOpenAd;
    /**
     * The activity last started or resumed. It becomes null once that activity is destroyed.
     */
    private Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START once each time the app as a whole comes to the
        // foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd != null) {
            appOpenAd.show(currentActivity);
            // Clearing it makes the next foreground start a fresh load instead of showing the same
            // ad again.
            appOpenAd = null;
        } else {
            // The fetched ad is only stored here and appears on a later ON_START.
            fetchAd();
        }
    }

    private void fetchAd() {
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        // Replaces any ad still stored.
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is only logged, and appOpenAd stays null, so the next
                        // onStart asks again.
                        Log.d(LOG_TAG, "app open ad not loaded: " + loadAdError);
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Both started and resumed update the field, so it names the activity in front when
        // ON_START arrives.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares identity, so destroying an activity in the background does not clear a newer
        // one in front.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
