/*
 * Works through BaseActivity's hooks. onCreateFinished sets the layout; afterInjection wires the
 * bound web view's listener and may start PIN verification; loadDataFromServer hides the error
 * layout and loads the page. onPageError is the only place the error layout is shown, so a
 * successful reload leaves it hidden. The PIN check pairs with onActivityResult: the verify screen
 * is started for a result, and this activity finishes on anything but RESULT_OK.
 */
package com.velrabex.mobile.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.velrabex.mobile.R;
import com.velrabex.mobile.util.Constants;
import com.velrabex.mobile.vo.Push;

import im.delight.android.webview.AdvancedWebView;

/**
 * Shows the web page: the url of the push notification the app was opened with, else the base
 * url. Pull-to-refresh and the Try again button reload it.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, AdvancedWebView.Listener {
    @BindView(R.id.webView)
    AdvancedWebView webView;

    @Override
    protected void onCreateFinished() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void afterInjection() {
        webView.setListener(this, this);
        if (getPreferencesHelper().isPinEnabled()) {
            getNavigationHelper().navigateToVerifyPin(this);
        }
    }

    @Override
    protected boolean isLoadDataEnabledWhenCreate() {
        return true;
    }

    @Override
    public void loadDataFromServer() {
        errorLayout.setVisibility(View.GONE);
        // The extra is read on every load, so a retry or refresh returns to the push url rather
        // than any page the user navigated to since.
        Push push = (Push) getIntent().getSerializableExtra(Constants.EXTRA_PUSH);
        webView.loadUrl(push != null ? push.getUrl() : Constants.BASE_URL);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getActionBarLayoutId() {
        return R.layout.layout_home_actionbar;
    }

    @Override
    protected View.OnClickListener getActionItemClickListener() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the settings button is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.settingsButton:
                getNavigationHelper().navigateToSettings(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Home stays locked unless the PIN was verified.
        if (requestCode == VerifyPinActivity.REQ_VERIFY_PIN && resultCode != RESULT_OK) {
            finish();
        }
    }
}
