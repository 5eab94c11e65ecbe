/*
 * Shows one local HTML page of diet content in a WebView, chosen by the "isMode" and "idPosition"
 * intent extras. onCreate maps the mode to an asset path prefix and a toolbar title, appends a
 * page number and loads the result. A banner ad is added only when WorkoutUtils.hintsEnabled is
 * set. For the non-plan modes at positions 2 and 4, an interstitial helper is created, and
 * onBackPressed shows it after finishing.
 */
package com.meldarix.thirtydayhomeworkouts.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.activities.ads.InterstitialAdHelper;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

/**
 * This class used for display diet
 *
 */
public class DietDetail extends AppCompatActivity {

    private AdView adView;
    private AdRequest adRequest;
    private int selectedPosition = 0;
    private String mode = "";

    private InterstitialAdHelper interstitialAdHelper = null;

    /**
     * Set in onCreate for the "isDietPlan" mode, and it stops that mode from creating an
     * interstitial.
     */
    private boolean isDietPlan = false;
    
    /**
     * This function used for init banner ad
     */
    public void loadBannerAd() {
        adView = (AdView) findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))
                .build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_adview);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });
        adView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit transition is set right after super.onBackPressed finishes the activity. The
        // interstitial is shown afterwards, but only if onCreate created one.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        if (interstitialAdHelper != null) {
            interstitialAdHelper.showAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = (WebView) findViewById(R.id.webView1);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras have defaults when missing: position 0 and an empty mode. The empty mode
            // matches none of the three branches and leaves the title as "Diet".
            selectedPosition = bundle.getInt("idPosition", 0);
            mode = bundle.getString("isMode", "");
        }
        webView.getSettings().setBuiltInZoomControls(true);
        String url = "";
        int pageIndex = selectedPosition;
        String title = "Diet";
        if (mode.equals("isDiet")) {
            url = "file:///android_asset/diet/" + "diet";
            title = "Diet Tips";
        } else {
            if (mode.equals("isTips")) {
                url = "file:///android_asset/diet/" + "tip";
                title = "Diet Tips";
            } else {
                if (mode.equals("isDietPlan")) {
                    isDietPlan = true;
                    url = "file:///android_asset/diet/plan/" + "w";
                    title = "Diet Plan";
                    // Plan pages are numbered from 1, while the position counts from 0, so
                    // position 2 loads the asset diet/plan/w3.html. The other modes use the
                    // position unchanged.
                    pageIndex = selectedPosition + 1;

                }
            }
        }
        getSupportActionBar().setTitle(title);
        // Slots 1 to 7 are filled with the prefix, the number and ".html". Slot 0 is never
        // assigned, so pageIndex must fall between 1 and 7.
        String listURL[] = new String[8];
        for (int i = 1; i <= 7; i++) {
            listURL[i] = url + i + ".html";
        }
        webView.loadUrl(listURL[pageIndex]);
        if (WorkoutUtils.hintsEnabled) {
            // Load banner ad if hint show true
            loadBannerAd();
        }

        if (!isDietPlan) {
            // Only positions 2 and 4 in the diet and tips modes get an interstitial. The null
            // check keeps a single helper per activity instance.
            if (selectedPosition == 2 || selectedPosition == 4) {
                if (interstitialAdHelper == null) {
                    interstitialAdHelper = new InterstitialAdHelper(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is assigned only by loadBannerAd, so it stays null when hints are off and these
        // lifecycle calls are skipped.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Handle the Up button action
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
