/*
 * Shows a splash image for one second and then opens the landing page. Before that, it stores the
 * device's short language code in StaticVariables.langCode. The image is sized from the display:
 * half the screen width wide, with a bottom margin of half the screen height.
 */
package com.velrabex.mobile.ui.activity;

import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.velrabex.mobile.R;
import com.velrabex.mobile.util.StaticVariables;
import com.velrabex.mobile.util.Utils;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splashImageIV)
    ImageView splashImageIV;

    Handler mHandler = new Handler();

    @Override
    protected void onCreateFinished() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void afterInjection() {
        StaticVariables.langCode = Utils.getShortLanguageCode(this);
        manageStatusBarColor();
        manageSplashImagePosition();
        navigateToNext();
    }

    private void navigateToNext() {
        // The runnable runs after 1000 ms on the thread whose looper the Handler took, here the
        // one that built the activity. The isFinishing check skips navigation if the screen is
        // already closing, but finish() runs either way.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()) {
                    getNavigationHelper().navigateToLandingPage(SplashActivity.this);
                }
                finish();
            }
        }, 1000);
    }

    private void manageStatusBarColor() {
        //support statusbar for lollipop devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.splash_bg));
        }
    }

    private void manageSplashImagePosition() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // For example, on a 1080x1920 display the image gets width 540 and bottom margin 960.
        // requestLayout is needed because the width is changed in place on the existing
        // LayoutParams.
        Utils.setMargins(splashImageIV, 0, 0, 0, height / 2);
        splashImageIV.getLayoutParams().width = width / 2;
        splashImageIV.requestLayout();
        splashImageIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
