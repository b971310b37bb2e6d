/*
 * Turns a tapped OneSignal notification into a Push holding the title, the body and the payload's
 * "url" value, then starts SplashActivity with it as an extra. Notifications without additional
 * data are ignored.
 */
package com.velrabex.mobile.push;

import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.velrabex.mobile.App;
import com.velrabex.mobile.ui.activity.SplashActivity;
import com.velrabex.mobile.util.Constants;
import com.velrabex.mobile.util.MyLog;
import com.velrabex.mobile.vo.Push;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        JSONObject data = result.notification.payload.additionalData;
        if (data != null) {
            try {
                String title = result.notification.payload.title;
                String content = result.notification.payload.body;
                // getString throws JSONException when "url" is missing, so such a notification
                // opens nothing and the error is only logged.
                String url = data.getString("url");
                Push push = new Push();
                push.setTitle(title);
                push.setContent(content);
                push.setUrl(url);
                Intent intent = new Intent(App.getInstance(),
                        SplashActivity.class);
                intent.putExtra(Constants.EXTRA_PUSH, push);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
            } catch (JSONException e) {
                MyLog.log(e);
            }

        }
    }
}
