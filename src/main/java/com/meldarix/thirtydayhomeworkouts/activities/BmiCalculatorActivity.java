/*
 * Hosts a two-tab screen for the BMI and BMR calculators, with a ViewPager whose pages come from
 * TabPagerAdapter and an optional banner ad. onCreate builds the toolbar and the two tabs, then
 * links the tab bar and the pager so each follows the other. The banner is requested only when
 * WorkoutUtils.hintsEnabled is set, and the lifecycle methods pass pause, resume and destroy to it
 * only if it was created. An interstitial helper is built on every create and is asked to show its
 * ad when the user leaves by Back or Up.
 */
package com.meldarix.thirtydayhomeworkouts.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.activities.ads.InterstitialAdHelper;
import com.meldarix.thirtydayhomeworkouts.adapters.TabPagerAdapter;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

/**
 * This class used for view calculator BMI, BMR
 *
 */
public class BmiCalculatorActivity extends AppCompatActivity {

    private AdView adView;
    private AdRequest adRequest;

    private int selectedIndex = 0;
    
    private String[] tabTitles = {"BMI","BMR"};

    private InterstitialAdHelper interstitialAdHelper = null;

    /**
     * This function used for init banner ad
     */
    public void loadBannerAd() {
        // The ad container stays hidden until an ad actually loads. The listener below then makes
        // frame_adview visible and slides it in from the bottom.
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
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }


    @Override
    public void onBackPressed() {
        // The interstitial is requested before super.onBackPressed, so the ad appears as this
        // screen finishes.
        if (interstitialAdHelper != null) {
            interstitialAdHelper.showAd();
        }
        super.onBackPressed();
        // This must follow super.onBackPressed so that the slide-out-right transition replaces the
        // default one for this finish.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_instruction);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final TabLayout tab = (TabLayout) findViewById(R.id.tab_layout);
        tab.addTab(tab.newTab().setText("BMI"));
        tab.addTab(tab.newTab().setText("BMR"));

        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        tab.setTabMode(TabLayout.MODE_FIXED);

        if (WorkoutUtils.hintsEnabled) {
            // Load banner ad if hint show true
            loadBannerAd();
        }

        interstitialAdHelper = new InterstitialAdHelper(this);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The pager gets the tab count, which is 2 here, so it builds one page per tab.
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tab.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping selects the matching tab, and the listener below moves the pager when a tab is
        // tapped. Together they keep both views on the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));

        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabA) {
                viewPager.setCurrentItem(tabA.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow goes through onBackPressed, so it also shows the interstitial and
        // plays the same exit animation.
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
        // adView is assigned only by loadBannerAd, so it is null when hints are off. That is why
        // this method, onResume and onDestroy check for null.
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
