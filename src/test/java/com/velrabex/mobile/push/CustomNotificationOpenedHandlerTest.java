/*
 * Drives OneSignal's open path with a built payload and checks what the app's registered handler
 * starts. When the additional data has a url, the splash must start in a new task with a Push
 * holding the title, alert and url, and the splash must pass that Push on to the landing page.
 * Without a url nothing is started.
 */
package com.velrabex.mobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.onesignal.OneSignal;
import com.velrabex.mobile.ui.activity.LandingPageActivity;
import com.velrabex.mobile.ui.activity.SplashActivity;
import com.velrabex.mobile.util.Constants;
import com.velrabex.mobile.util.StaticVariables;
import com.velrabex.mobile.vo.Push;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomNotificationOpenedHandlerTest {

    /**
     * Opens a notification as OneSignal does when the user taps it: the payload goes to the
     * handler that the app registered at start.
     */
    private static Intent openNotification(JSONObject additionalData) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // custom is put as a JSON string, not a nested object; the id under i matches the one
        // passed to handleNotificationOpen.
        JSONObject custom = new JSONObject().put("i", "notification-1").put("a", additionalData);
        JSONObject payload = new JSONObject().put("title", "Breaking").put("alert", "Read all about it")
                .put("custom", custom.toString());
        OneSignal.handleNotificationOpen(app, new JSONArray().put(payload), false, "notification-1");
        // Runs whatever the handler posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the handler started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notificationWithUrlStartsSplashWithPush() throws Exception {
        Intent intent = openNotification(new JSONObject().put("url", "https://news.example/1"));
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required because the start is read from the application, not
        // from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Push push = (Push) intent.getSerializableExtra(Constants.EXTRA_PUSH);
        assertEquals("Breaking", push.getTitle());
        assertEquals("Read all about it", push.getContent());
        assertEquals("https://news.example/1", push.getUrl());

        // The push goes on with the user to the landing page.
        StaticVariables.langCode = "en";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // One second on the clock lets the splash start the landing page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent landing = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(push.getUrl(), ((Push) landing.getSerializableExtra(Constants.EXTRA_PUSH)).getUrl());
    }

    @Test
    public void notificationWithoutUrlStartsNothing() throws Exception {
        // Additional data without a url leads to no started activity at all.
        assertNull(openNotification(new JSONObject().put("topic", "sports")));
    }
}
