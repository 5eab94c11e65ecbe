package com.meldarix.thirtydayhomeworkouts.activities.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

/**
 * Keeps one interstitial loaded and shows it on request while ads are on.
 */
public class InterstitialAdHelper {

    private final InterstitialAd interstitialAd;

    public InterstitialAdHelper(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
        loadAd();
    }

    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Nothing shows once the ads were removed (WorkoutUtils.hintsEnabled false).
     */
    public void showAd() {
        if (WorkoutUtils.hintsEnabled && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
