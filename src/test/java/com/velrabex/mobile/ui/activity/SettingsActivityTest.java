/*
 * Robolectric tests of SettingsActivity's list, which has three rows: PIN settings, the system app
 * details page and a privacy page in a browser. They also check the back button in the custom
 * action bar. Each test starts from an activity that setUp has taken through create, start and
 * resume, with langCode "en".
 */
package com.velrabex.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.velrabex.mobile.R;
import com.velrabex.mobile.util.StaticVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity settings;

    @Before
    public void setUp() {
        StaticVariables.langCode = "en";
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Clicks the row with its position as the id and no row view. getNextStartedActivity removes
     * the intent it returns, so each tap reads only the intent it caused.
     */
    private Intent tapRow(int position) {
        settings.settingsLV.performItemClick(null, position, position);
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsOpenPinSettingsAppDetailsAndPrivacyPage() {
        // getView builds row 0 on its own so its title can be read. The English text depends on
        // langCode "en" and the default test locale.
        TextView firstRowTitle = settings.settingsLV.getAdapter().getView(0, null, settings.settingsLV)
                .findViewById(R.id.menuTitleTV);
        assertEquals("PIN settings", firstRowTitle.getText().toString());
        assertEquals(3, settings.settingsLV.getCount());

        assertEquals(PinSettingsActivity.class.getName(), tapRow(0).getComponent().getClassName());
        Intent appDetails = tapRow(1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appDetails.getAction());
        // The app details page is opened for this app's own package through a "package:" URI.
        assertEquals(Uri.parse("package:com.velrabex.mobile"), appDetails.getData());
        Intent privacy = tapRow(2);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("http://appmaker.example/app/privacy.htm"), privacy.getData());
    }

    @Test
    public void backButtonClosesSettings() {
        // The back button sits in the action bar's custom view, not in the activity layout.
        settings.getSupportActionBar().getCustomView().findViewById(R.id.backButton).performClick();
        // Running the main looper lets any work the click posted run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }
}
