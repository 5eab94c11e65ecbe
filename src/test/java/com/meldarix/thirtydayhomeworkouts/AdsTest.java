/*
 * Checks the ad flow from end to end through MainActivity. A canceled purchase keeps the ad frame
 * and WorkoutUtils.hintsEnabled on, while an approved purchase hides the frame and clears the
 * flag. A restart finds the owned purchase again, and the interstitial dialog appears only while
 * the flag is set.
 */
package com.meldarix.thirtydayhomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTestCase {

    private static int adFrame(MainActivity main) {
        return main.findViewById(R.id.frame_adview).getVisibility();
    }

    @Test
    public void removeAdsUnpaidIsCanceledAndTheAdsStay() throws Exception {
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, adFrame(main));

        // Fake billing still declines at this point, so the purchase started from the drawer ends
        // in the cancel toast.
        navigate(main, R.id.drawer_remove_app);
        assertEquals("Purchase canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, adFrame(main));
        assertTrue(WorkoutUtils.hintsEnabled);
    }

    @Test
    public void approvedPurchaseRemovesTheAdsAndANewStartKeepsThemOff() throws Exception {
        // This is set before startMain so that the fake billing client approves the purchase flow.
        BillingClient.setApproveForTests(true);
        MainActivity main = startMain();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.removeAds));
        idle();
        assertEquals("Ads removed. Thank you!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, adFrame(main));
        assertFalse(WorkoutUtils.hintsEnabled);

        // A new process: ads on until the owned purchase is found.
        dropBillingDataSource();
        // Forcing the flag back on means the asserts below show that startup itself turns the ads
        // off, based on the purchase the store still holds.
        WorkoutUtils.hintsEnabled = true;
        MainActivity restarted = startMain();
        assertFalse(WorkoutUtils.hintsEnabled);
        assertEquals(View.GONE, adFrame(restarted));
    }

    @Test
    public void interstitialShowsOnlyWhileAdsAreOn() throws Exception {
        MainActivity main = startMain();
        navigate(main, R.id.nav_alarm);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        WorkoutUtils.hintsEnabled = false;
        navigate(main, R.id.nav_alarm);
        // The count is still one: the second visit, with hintsEnabled false, adds no interstitial.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
