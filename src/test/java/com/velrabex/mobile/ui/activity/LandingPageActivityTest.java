/*
 * Tests LandingPageActivity using a billing service object of its own, whose purchases the tests
 * add and read; the helper's queries see those purchases. openLandingPage waits for the loading
 * dialog to close, which happens once the inventory query answers. openBuyDialog and tryPremium
 * walk from the launch button through the buy dialog to the purchase screen, started with code
 * 1001. The cases cover the rotating texts, stopping the rotation on destroy, the premium flag
 * after a query, and purchases that are owned, cancelled or paid.
 */
package com.velrabex.mobile.ui.activity;

import static com.velrabex.mobile.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.velrabex.mobile.R;
import com.velrabex.mobile.ui.fragment.BuyPremiumDialogFragment;
import com.velrabex.mobile.util.Constants;
import com.velrabex.mobile.util.StaticVariables;
import com.velrabex.mobile.vo.Push;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {
    private InAppBillingService billing;

    @Before
    public void setUp() {
        billing = new InAppBillingService(RuntimeEnvironment.getApplication());
        // Set as a launcher start would leave it.
        StaticVariables.langCode = "en";
    }

    private LandingPageActivity openLandingPage() throws InterruptedException {
        final LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        // The dialog stays up until the posted inventory answer arrives, so waiting on it means
        // the first query is done.
        idleUntil(() -> !landing.loadingProgress.isShowing());
        return landing;
    }

    private DialogFragment openBuyDialog(LandingPageActivity landing) {
        landing.launchButton.performClick();
        // Runs the fragment transaction the click committed, so findFragmentByTag can find the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) landing.getSupportFragmentManager()
                .findFragmentByTag(BuyPremiumDialogFragment.class.getSimpleName());
    }

    private ShadowActivity.IntentForResult tryPremium(LandingPageActivity landing) {
        DialogFragment dialog = openBuyDialog(landing);
        dialog.getDialog().findViewById(R.id.tryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The try button must dismiss the dialog before the purchase screen opens.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        ShadowActivity.IntentForResult purchase = shadowOf(landing).getNextStartedActivityForResult();
        // The purchase screen is started for a result with code 1001, and later results are sent
        // back under its intent.
        assertEquals(1001, purchase.requestCode);
        // Drops one plain started intent from the queue, so later getNextStartedActivity checks
        // see only what follows.
        shadowOf(landing).getNextStartedActivity();
        return purchase;
    }

    @Test
    public void landingTextsShowInTurnAndWrapAround() throws InterruptedException {
        LandingPageActivity landing = openLandingPage();
        String[] items = landing.getResources().getStringArray(R.array.landing_items);
        // i runs up to items.length inclusive, so the last check expects the first text again:
        // with three items, i = 3 checks items[3 % 3] = items[0].
        for (int i = 0; i <= items.length; i++) {
            // The switcher sets each text on one of its two views, then shows that view.
            TextSwitcher switcher = landing.launchTextSwitcher;
            // Either child may hold the current text, so both are read.
            assertTrue(Arrays.asList(((TextView) switcher.getChildAt(0)).getText().toString(),
                    ((TextView) switcher.getChildAt(1)).getText().toString()).contains(items[i % items.length]));
            // 1.5 s of clock per turn moves the switcher to the next text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
    }

    @Test
    public void textRotationStopsWhenDestroyedWithoutFinishing() throws InterruptedException {
        ActivityController<LandingPageActivity> controller = Robolectric.buildActivity(LandingPageActivity.class).setup();
        final LandingPageActivity landing = controller.get();
        idleUntil(() -> !landing.loadingProgress.isShowing());
        // As on a configuration change: destroyed, but not finishing.
        controller.pause().stop().destroy();
        assertFalse(landing.isFinishing());
        // 3 s is two turns of the 1.5 s rotation, so an unchanged index shows that no turn ran
        // after destroy.
        int index = landing.switchIndex;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(index, landing.switchIndex);
    }

    @Test
    public void unpaidUserStaysOnLandingPage() throws InterruptedException {
        // Set true first, so the test shows that the query result, not a default, turns it false.
        StaticVariables.premiumUser = true;
        LandingPageActivity landing = openLandingPage();
        assertFalse(StaticVariables.premiumUser);
        assertFalse(landing.isFinishing());
        // Nothing is started when the query finds no purchase.
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void ownedMonthlyPurchaseSendsUserHome() throws Exception {
        // The purchase exists before the activity opens, so the first query finds it.
        billing.addPurchase("monthly");
        Push push = new Push();
        push.setUrl("https://news.example/2");
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class)
                .putExtra(Constants.EXTRA_PUSH, push);
        final LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class, opened).setup().get();
        // The activity finishes itself once the query finds the monthly purchase; waiting on that
        // avoids a fixed delay.
        idleUntil(landing::isFinishing);
        assertTrue(StaticVariables.premiumUser);
        Intent home = shadowOf(landing).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The Push from the landing page's own intent must reach home with its url unchanged.
        assertEquals(push.getUrl(), ((Push) home.getSerializableExtra(Constants.EXTRA_PUSH)).getUrl());
    }

    @Test
    public void cancelledPurchaseLeavesUserOnLandingPage() throws InterruptedException {
        LandingPageActivity landing = openLandingPage();
        ShadowActivity.IntentForResult purchase = tryPremium(landing);

        // The billing service's purchase screen, created with the purchase intent, finishes at
        // once; its result code and intent are read from it below.
        Activity screen = Robolectric.buildActivity(InAppBillingService.PurchaseScreen.class, purchase.intent).create().get();
        assertTrue(screen.isFinishing());
        // The helper must refuse another request code, which also leaves its waiting listener in
        // place for the real result.
        assertFalse(landing.mIabHelper.handleActivityResult(999, Activity.RESULT_OK, null));
        // The screen's own result goes back to the landing page's onActivityResult, as Android
        // would return it.
        shadowOf(landing).receiveResult(purchase.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(landing.isFinishing());
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void paidPurchaseIsConsumedAndInventoryQueriedAgain() throws Exception {
        LandingPageActivity landing = openLandingPage();
        ShadowActivity.IntentForResult purchase = tryPremium(landing);
        // Added after the flow starts, as though the purchase had completed; addPurchase returns
        // the purchase JSON that is sent back below.
        String purchaseData = billing.addPurchase("monthly");
        // Set true so the wait below can see the second query turn it false.
        StaticVariables.premiumUser = true;

        // The extra key is IabHelper.RESPONSE_INAPP_PURCHASE_DATA spelt out; with no RESPONSE_CODE
        // extra, the helper treats the response as OK.
        shadowOf(landing).receiveResult(purchase.intent, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", purchaseData));

        // The purchase is consumed, so the new query finds no monthly purchase.
        idleUntil(() -> !StaticVariables.premiumUser);
        // Checked on the test's own service object, which reflects the consume made through the
        // helper's.
        assertTrue(billing.getPurchases(landing.getPackageName()).isEmpty());
        assertFalse(landing.isFinishing());
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    @Test
    public void closeButtonDismissesBuyDialog() throws InterruptedException {
        LandingPageActivity landing = openLandingPage();
        DialogFragment dialog = openBuyDialog(landing);
        assertTrue(dialog.getDialog().isShowing());
        // closeTV dismisses the dialog without starting a purchase.
        dialog.getDialog().findViewById(R.id.closeTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded is false once the dismissal transaction has run.
        assertFalse(dialog.isAdded());
        assertNull(shadowOf(landing).getNextStartedActivityForResult());
    }
}
