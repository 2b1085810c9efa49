// Stand-in for Google Mobile Ads (not served here): no ad ever loads, so nothing calls these.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
