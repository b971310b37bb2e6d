/*
 * Supplies the common lifecycle for the app's activities. onCreate calls the subclass hooks in a
 * fixed order: content view, view binding, optional custom action bar, afterInjection, then an
 * optional first load. onResume, the try-again button and swipe-to-refresh all lead to
 * loadDataFromServer. Restored instance state or a changed language code sends the user back to
 * SplashActivity in a fresh task. The ButterKnife binding made in onCreate is released in
 * onDestroy, and the refresh listener is attached only between onStart and onStop.
 */
package com.velrabex.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.velrabex.mobile.R;
import com.velrabex.mobile.util.MyLog;
import com.velrabex.mobile.util.NavigationHelper;
import com.velrabex.mobile.util.PreferencesHelper;
import com.velrabex.mobile.util.StaticVariables;
import com.velrabex.mobile.util.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Unbinder unBinder;

    @Nullable
    @BindView(R.id.errorLayout)
    LinearLayout errorLayout;

    @Nullable
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any saved state restarts the app from SplashActivity; finish() only requests closing, so
        // the remaining steps of onCreate still run.
        if (savedInstanceState != null) {
            reLaunchApplication();
        }
        onCreateFinished();
        // Binding must follow onCreateFinished, because the views are looked up in the content
        // view set there; optional views such as errorLayout stay null when absent.
        unBinder = ButterKnife.bind(this);
        // A layout id of 0, the default, leaves the theme's own action bar untouched.
        if (getActionBarLayoutId() != 0) {
            processActionBar();
        }
        afterInjection();
        if (isLoadDataEnabledWhenCreate()) {
            loadDataFromServer();
        }
    }

    /**
     * Called from onCreate before views are bound, the content view is set here
     */
    protected abstract void onCreateFinished();

    protected int getActionBarLayoutId(){
        return 0;
    }

    /**
     * called after injection finished, setting views, adapter, listeners can be done here
     */
    protected abstract void afterInjection();

    /**
     * If return true, loadDataFromServer will be called after injection
     * @return True if loadDataFromServer should be called
     */
    protected boolean isLoadDataEnabledWhenCreate(){
        return false;
    }

    protected boolean isLoadDataEnabledWhenResume(){
        return false;
    }


    public void loadDataFromServer() {

    }

    private void processActionBar(){
        // Requires a support action bar from the theme, since getSupportActionBar() is used
        // without a null check.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        View customActionBarView = getLayoutInflater().inflate(getActionBarLayoutId(), null);
        actionBar.setCustomView(customActionBarView, layoutParams);
        // After setCustomView the inflated view sits inside the AppCompat Toolbar; zeroing its
        // content insets lets the custom layout span the full width.
        Toolbar parent = (Toolbar) customActionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        setClickListenerToView(customActionBarView, getActionItemClickListener());
    }

    /**
     * Recurses depth first and sets the listener only on leaf views; ViewGroups themselves get
     * none. With the default null listener the leaves get no handler.
     */
    private void setClickListenerToView(View view, View.OnClickListener listener){
        if(view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i=0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setClickListenerToView(child, listener);
            }
        }else{
            view.setOnClickListener(listener);
        }
    }

    protected View.OnClickListener getActionItemClickListener(){
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoadDataEnabledWhenResume()){
            loadDataFromServer();
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK drops every activity in the task, so SplashActivity starts
     * alone and the app initialises again; this activity also finishes itself.
     */
    private void reLaunchApplication(){
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    protected NavigationHelper getNavigationHelper(){
        return NavigationHelper.getInstance();
    }

    protected PreferencesHelper getPreferencesHelper(){
        return PreferencesHelper.getInstance(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.tryAgainButton)
    @Optional
    public void onTryAgainButtonClick() {
        loadDataFromServer();
    }


    @Override
    public void onRefresh() {
        // The spinner is stopped at once, so any progress shown while loading is left to the
        // subclass's loadDataFromServer.
        refreshLayout.setRefreshing(false);
        loadDataFromServer();
    }


    private void checkLanguageChange() {
        try {
            String currentLangCode = Utils.getShortLanguageCode(this);
            String oldLangCode = StaticVariables.langCode;
            // currentLangCode is dereferenced first, so a null from getShortLanguageCode throws
            // and is only logged; a null stored langCode counts as a change and triggers a
            // relaunch.
            if (!currentLangCode.equals(oldLangCode)) {
                reLaunchApplication();
            }
        } catch (Exception e) {
            MyLog.log(e);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // checking language change
        checkLanguageChange();
        // refreshLayout is optional in the layout. The listener is attached here and removed in
        // onStop.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (refreshLayout != null)
            refreshLayout.setOnRefreshListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate and nulls the bound view fields; a
        // second unbind would throw IllegalStateException.
        unBinder.unbind();
    }
}
