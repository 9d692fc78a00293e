/*
 * Tests, under Robolectric, the consent flow from detected country to stored answer, the fallback
 * from network to SIM country, when an interstitial helper runs its action in each state, and when
 * the audio receiver takes a paused broadcast. The tests share the default preferences and the
 * static fields of AdLoader and InterstitialHelperBase.
 */
package com.mivorio.dev700274.app1034128;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndAdsTest {
    private Context context;
    private SharedPreferences preferences;

    /**
     * These are the preferences that isConsentRequired reads and requestConsent writes, so the
     * stored answer can be checked here.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The country must be set before the start, because Dashboard runs detection in onCreate when
     * there is no saved state, as in a fresh setup.
     */
    private void startFromNetworkCountry(String country) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(country);
        Robolectric.buildActivity(Dashboard.class).setup();
    }

    @Test
    public void euUserIsAskedForConsentOnce() {
        startFromNetworkCountry("de");
        // A German network country is expected to mark the user as in the EU and leave consent
        // open, with the dialog already showing.
        assertTrue(preferences.getBoolean("eu_country", false));
        assertTrue(AdLoader.isConsentRequired());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drains the main looper so any work posted by the click has run before the preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true makes this fail if the key is missing, so it proves that a "no" was
        // stored.
        assertFalse(preferences.getBoolean("ad_consent", true));
        assertFalse(AdLoader.isConsentRequired());

        startFromNetworkCountry("de");
        // The second start shows no new dialog, because the stored answer ends the consent
        // requirement.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void userOutsideEuIsNotAsked() {
        startFromNetworkCountry("us");
        // The default of true makes this fail unless the flag was stored as false.
        assertFalse(preferences.getBoolean("eu_country", true));
        assertFalse(AdLoader.isConsentRequired());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void simCountryCountsWhenTheNetworkHasNone() {
        // The SIM country is set first and the network country is empty, so CountryDetector falls
        // through to the SIM.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        startFromNetworkCountry("");
        assertTrue(preferences.getBoolean("eu_country", false));
    }

    /** An interstitial with an ad ready, in a given state. */
    static final class ReadyInterstitial extends InterstitialHelperBase {
        final int state;

        ReadyInterstitial(int state) {
            this.state = state;
        }

        /**
         * getState chooses when showWithCallback runs the action; the other overrides report an ad
         * that is loaded, ready and shown.
         */
        @Override protected int getState() { return state; }
        @Override protected boolean canShow() { return true; }
        @Override protected boolean isLoaded() { return true; }
        @Override protected boolean isReady() { return true; }
        @Override protected void loadAd() { }
        @Override protected boolean showAd(Activity activity) { return true; }
    }

    /**
     * Each run appends its name, so the list records which actions ran and in what order.
     */
    private static Runnable counting(List<String> runs, String name) {
        return () -> runs.add(name);
    }

    @Test
    public void interstitialRunsItsActionAsTheStateSays() {
        List<String> runs = new ArrayList<>();
        // Network "none": nothing is ever ready, so the action runs at once.
        assertFalse(AdLoader.interstitialHelper.showWithCallback(counting(runs, "none")));
        assertEquals(1, runs.size());

        // Both states run the action inside showWithCallback itself, which returns true for the
        // shown ad.
        assertTrue(new ReadyInterstitial(AdConstants.RUN_BEFORE_SHOW).showWithCallback(counting(runs, "before")));
        assertTrue(new ReadyInterstitial(AdConstants.RUN_AFTER_SHOW).showWithCallback(counting(runs, "after")));
        assertEquals(3, runs.size());

        ReadyInterstitial onClose = new ReadyInterstitial(AdConstants.RUN_ON_CLOSE);
        onClose.showWithCallback(counting(runs, "dropped"));
        onClose.onAdFailed();
        onClose.showWithCallback(counting(runs, "closed"));
        // "dropped" never appears in the final list, so under RUN_ON_CLOSE the failure did not run
        // it, and "closed" waits for a close.
        assertEquals(3, runs.size());
        onClose.onAdClosed();
        // The second close runs nothing more, since "closed" appears once in the final list.
        onClose.onAdClosed();

        ReadyInterstitial onCloseOrFailure = new ReadyInterstitial(AdConstants.RUN_ON_CLOSE_OR_FAILURE);
        onCloseOrFailure.showWithCallback(counting(runs, "failed"));
        // RUN_ON_CLOSE_OR_FAILURE runs the pending action on a failure as well.
        onCloseOrFailure.onAdFailed();

        ReadyInterstitial none = new ReadyInterstitial(AdConstants.STATE_NONE);
        // STATE_NONE never runs the action, neither on close nor on failure.
        none.showWithCallback(counting(runs, "never"));
        none.onAdClosed();
        none.onAdFailed();
        assertEquals("[none, before, after, closed, failed]", runs.toString());
    }

    @Test
    public void audioReceiverTakesTheFirstPausedBroadcastWhilePending() {
        // Any item will do; the test checks only whether the receiver clears it.
        AudioItem before = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.currentAudio = before;
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The action and extra names are the first commit's hidden ones: the state and the item
        // share the one extra.
        Intent paused = new Intent("").putExtra("", AudioPlayback.PlaybackState.Paused.name());

        InterstitialHelperBase.audioPlaybackPending = false;
        // Nothing is pending, so the paused broadcast leaves the item alone.
        receiver.onReceive(context, paused);
        assertSame(before, InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.audioPlaybackPending = true;
        // A different action and a null intent are both ignored while pending.
        receiver.onReceive(context, new Intent("other").putExtra("", "Paused"));
        receiver.onReceive(context, null);
        assertTrue(InterstitialHelperBase.audioPlaybackPending);

        // Pending and paused: the receiver clears the flag and drops the current item.
        receiver.onReceive(context, paused);
        assertFalse(InterstitialHelperBase.audioPlaybackPending);
        assertNull(InterstitialHelperBase.currentAudio);
    }
}
