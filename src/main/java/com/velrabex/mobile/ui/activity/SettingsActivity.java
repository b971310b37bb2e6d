/*
 * Shows a settings list built from two parallel resource arrays, one of titles and one of images,
 * and acts on taps by row position: row 0 opens the PIN settings, row 1 the system app settings,
 * and row 2 a privacy page in the browser. The action-bar back button closes the screen through
 * onClick, and the base class gets that handler from getActionItemClickListener. The list's item
 * listener is attached in onStart and removed in onStop, so taps are handled only while the screen
 * is visible.
 */
package com.velrabex.mobile.ui.activity;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velrabex.mobile.R;
import com.velrabex.mobile.ui.adapter.MenuListAdapter;
import com.velrabex.mobile.util.Utils;
import com.velrabex.mobile.vo.Menu;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.settingsLV)
    ListView settingsLV;

    @Override
    protected void onCreateFinished() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void afterInjection() {
        initMenuListView();
    }

    @Override
    protected int getActionBarLayoutId() {
        return R.layout.layout_settings_actionbar;
    }

    @Override
    protected View.OnClickListener getActionItemClickListener() {
        return this;
    }

    /**
     * Builds one Menu per title, reading the image array at the same index. An index with no image
     * resource gives id -1 for that row. The TypedArray is recycled once it has been read, as the
     * framework requires.
     */
    private Menu[] getMenuList() {
        String[] titles = getResources().getStringArray(R.array.menu_items);
        TypedArray imgs = getResources().obtainTypedArray(R.array.menu_images);

        Menu[] menuList = new Menu[titles.length];

        for(int i=0; i<titles.length; i++) {
            Menu menu = new Menu(imgs.getResourceId(i, -1), titles[i]);
            menuList[i] = menu;
        }
        imgs.recycle();

        return menuList;
    }

    private void initMenuListView() {
        MenuListAdapter menuListAdapter = new MenuListAdapter(this, getMenuList());
        settingsLV.setAdapter(menuListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        settingsLV.setOnItemClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        settingsLV.setOnItemClickListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The positions are fixed to the order of menu_items, so reordering that array changes
        // which action each row runs. Positions past 2 do nothing.
        switch (position) {
            case 0:
                getNavigationHelper().navigateToPinSettings(this);
                break;

            case 1:
                Utils.openAppSettingsIntent(this);
                break;

            case 2:
                Utils.openWebBrowserIntent(this, "http://appmaker.example/app/privacy.htm");
                break;
        }
    }
}
