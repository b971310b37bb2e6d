/*
 * Opens HomeActivity with a Push extra and checks loading, the error layout and reloads, the
 * settings button, and the PIN gate. setUp sets langCode and turns the PIN off before each test;
 * enabledPinIsVerifiedFirst turns it on before opening.
 */
package com.velrabex.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.velrabex.mobile.R;
import com.velrabex.mobile.util.Constants;
import com.velrabex.mobile.util.PreferencesHelper;
import com.velrabex.mobile.util.StaticVariables;
import com.velrabex.mobile.vo.Push;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String PUSH_URL = "https://news.example/today";

    @Before
    public void setUp() {
        StaticVariables.langCode = "en";
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setPinEnabled(false);
    }

    private HomeActivity openHome() {
        Push push = new Push();
        push.setUrl(PUSH_URL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(Constants.EXTRA_PUSH, push);
        // setup takes the activity to resumed, so by the time this returns the push url has
        // already been loaded at creation.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void homeLoadsPushUrlAndReloadsOnTryAgainAndRefresh() {
        HomeActivity home = openHome();
        ShadowWebView webView = shadowOf(home.webView);
        assertEquals(PUSH_URL, webView.getLastLoadedUrl());

        // The error goes through the web view client that AdvancedWebView installed, which reaches
        // onPageError.
        webView.getWebViewClient().onReceivedError(home.webView, -2, "offline", PUSH_URL);
        assertEquals(View.VISIBLE, home.errorLayout.getVisibility());
        // Loading another page first makes the next checks prove that a reload happened, not that
        // the old url was left in place.
        home.webView.loadUrl("about:blank");
        home.findViewById(R.id.tryAgainButton).performClick();
        // Runs anything the try-again click posted before the url is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PUSH_URL, webView.getLastLoadedUrl());
        assertEquals(View.GONE, home.errorLayout.getVisibility());

        home.webView.loadUrl("about:blank");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field because
        // the layout has no getter; calling it acts as a pull gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(home.refreshLayout, "mListener");
        pull.onRefresh();
        assertEquals(PUSH_URL, webView.getLastLoadedUrl());
    }

    @Test
    public void settingsButtonOpensSettings() {
        HomeActivity home = openHome();
        // The settings button lives in the custom action bar view, not in the content view.
        home.getSupportActionBar().getCustomView().findViewById(R.id.settingsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enabledPinIsVerifiedFirst() {
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setPinEnabled(true);
        HomeActivity home = openHome();
        ShadowActivity.IntentForResult verify = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(VerifyPinActivity.class.getName(), verify.intent.getComponent().getClassName());
        // onActivityResult reacts only to REQ_VERIFY_PIN, so the started code must match it for
        // the cancel below to close home.
        assertEquals(999, verify.requestCode);

        // A cancelled verification with no data must finish home.
        shadowOf(home).receiveResult(verify.intent, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }
}
