/*
 * Shows a rotating set of landing texts and offers a premium purchase through in-app billing.
 * afterInjection starts the text loop and the billing setup. Once setup reports back, the
 * inventory is queried, and a MONTHLY purchase marks the user premium and moves on to the home
 * screen. The launch button opens BuyPremiumDialogFragment, whose choice starts the purchase flow;
 * its result comes back through onActivityResult into IabHelper, after which a successful purchase
 * is consumed and the inventory checked again. onDestroy stops the text loop and disposes of the
 * helper.
 */
package com.velrabex.mobile.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrabex.mobile.R;
import com.velrabex.mobile.iab.IabHelper;
import com.velrabex.mobile.iab.IabResult;
import com.velrabex.mobile.iab.IabUtil;
import com.velrabex.mobile.iab.Inventory;
import com.velrabex.mobile.iab.Purchase;
import com.velrabex.mobile.ui.fragment.BuyPremiumDialogFragment;
import com.velrabex.mobile.util.DialogUtil;
import com.velrabex.mobile.util.StaticVariables;
import com.velrabex.mobile.vo.PremiumType;

public class LandingPageActivity extends BaseActivity {
    /**
     * Request code handed to launchPurchaseFlow; IabHelper matches it when onActivityResult
     * forwards the result.
     */
    private static final int PURCHASE_REQUEST_CODE = 1001;

    @BindView(R.id.launchButton)
    Button launchButton;

    @BindView(R.id.launchTextSwitcher)
    TextSwitcher launchTextSwitcher;
    IabHelper mIabHelper;
    Handler mHandler = new Handler();
    /**
     * Index of the next landing item; it wraps to 0 after the last one.
     */
    int switchIndex = 0;

    String[] items;
    SweetAlertDialog loadingProgress;

    @OnClick(R.id.launchButton)
    public void onLaunchButtonClick() {
        showBuyPremiumDialogFragment();
    }

    @Override
    protected void onCreateFinished() {
        setContentView(R.layout.activity_landing_page);
    }

    @Override
    protected void afterInjection() {
        items = getResources().getStringArray(R.array.landing_items);
        // A null transformation method turns off the button's default all-caps text.
        launchButton.setTransformationMethod(null);
        manageStatusBarColor();
        manageTextSwitcher();
        switchLandingItems();
        manageInAppBilling();
    }

    /**
     * Self-reposting runnable that shows one item every 1500 ms. Each tick checks isFinishing(),
     * so the loop stops once the activity finishes; onDestroy removes the pending tick otherwise.
     * items must not be empty.
     */
    private void switchLandingItems() {
        mHandler.post(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    String item = items[switchIndex];
                    launchTextSwitcher.setText(item);
                    switchIndex++;
                    // Wrap-around example: with three items the index runs 0, 1, 2, 0, and so on.
                    if (switchIndex == items.length) {
                        switchIndex = 0;
                    }
                    mHandler.postDelayed(this, 1500);
                }


            }
        });
    }


    private void manageTextSwitcher() {
        launchTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                // Create a new TextView
                TextView myText = new TextView(LandingPageActivity.this);
                myText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                myText.setTextSize(40);
                myText.setTextColor(ContextCompat.getColor(LandingPageActivity.this, R.color.launch_text_color));
                return myText;
            }
        });
        Animation in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        launchTextSwitcher.setInAnimation(in);
        launchTextSwitcher.setOutAnimation(out);
    }

    private void showBuyPremiumDialogFragment() {
        BuyPremiumDialogFragment buyPremiumDialogFragment = BuyPremiumDialogFragment.newInstance();
        buyPremiumDialogFragment.show(getSupportFragmentManager(), BuyPremiumDialogFragment.class.getSimpleName());
        buyPremiumDialogFragment.setBuyPremiumHandler(new BuyPremiumDialogFragment.BuyPremiumHandler() {
            @Override
            public void onBuyPremiumClicked(PremiumType premiumType) {
                // The helper is null once onDestroy has disposed of it, in which case the click is
                // ignored. The SKU is the premium type's string form, and the last argument is
                // passed as the developer payload.
                if (mIabHelper != null)
                    mIabHelper.launchPurchaseFlow(LandingPageActivity.this, premiumType.toString(), PURCHASE_REQUEST_CODE, mPurchaseFinishedListener, "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
            }
        });
    }

    /**
     * Runs after each inventory query, both the one that follows setup and the one that follows
     * consuming a purchase.
     */
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // dismiss progress dialog
            if (loadingProgress != null && loadingProgress.isShowing()) {
                loadingProgress.dismiss();
            }
            if (!result.isFailure()) {
                // premiumUser is set from the MONTHLY SKU alone; on a failed query it keeps its
                // previous value and the user stays on this screen.
                StaticVariables.premiumUser = inventory.hasPurchase(PremiumType.MONTHLY.toString());
                if (StaticVariables.premiumUser) {
                    getNavigationHelper().navigateToHome(LandingPageActivity.this);
                    finish();
                }
            }
        }
    };


    private void manageStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.landing_bg));
        }
    }

    private void manageInAppBilling() {
        String base64EncodedPublicKey = IabUtil.BASE_64_PUBLIC_KEY;
        mIabHelper = new IabHelper(this, base64EncodedPublicKey);
        mIabHelper.enableDebugLogging(true);
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // The progress dialog is shown whatever the setup result is, and
                // mGotInventoryListener dismisses it when the query ends.
                loadingProgress = DialogUtil.showProgressDialog(LandingPageActivity.this, "", R.color.splash_bg);
                mIabHelper.queryInventoryAsync(true, IabUtil.getSkuList(), mGotInventoryListener);

            }
        });
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (!result.isFailure()) {
                // Consumption is started only for successful purchases; a failed or cancelled flow
                // leaves the screen as it is.
                mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // Re-queries whatever the consume result is, so the premium check and navigation
            // happen in mGotInventoryListener.
            mIabHelper.queryInventoryAsync(true, IabUtil.getSkuList(), mGotInventoryListener);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mIabHelper != null && !mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message of this handler.
        mHandler.removeCallbacksAndMessages(null);
        if (mIabHelper != null) {
            // dispose releases the billing connection; nulling the field makes later clicks and
            // activity results skip the helper.
            mIabHelper.dispose();
            mIabHelper = null;
        }
    }
}
