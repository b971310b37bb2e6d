/*
 * Shows a centred, dimmed dialog whose layout is bound through ButterKnife when the view is
 * created and unbound in onDestroy. A tap on the close view only dismisses it. A tap on the try
 * button first reports PremiumType.MONTHLY to the buy handler, if one is set, and then dismisses
 * it. Every dismissal, including a touch outside, reaches onDismiss, which calls the optional
 * dismiss listener. Both listeners are plain fields, so they should be set before the dialog is
 * shown.
 */
package com.velrabex.mobile.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velrabex.mobile.R;
import com.velrabex.mobile.vo.PremiumType;

public class BuyPremiumDialogFragment extends DialogFragment {
    private Unbinder unbinder;

    public interface BuyPremiumHandler {
        void onBuyPremiumClicked(PremiumType premiumType);
    }

    private BuyPremiumHandler mListener;

    private OnDismissListener mDismissListener;

    public static BuyPremiumDialogFragment newInstance() {
        Bundle args = new Bundle();
        BuyPremiumDialogFragment fragment = new BuyPremiumDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.closeTV)
    public void onCloseTVClick() {
        // Dismissing through the dialog reaches this fragment's onDismiss, so the dismiss listener
        // also fires on close.
        getDialog().dismiss();
    }

    @OnClick(R.id.tryButton)
    public void onTryButtonClick() {
        // Without a handler the click does nothing but close the dialog.
        if (mListener != null) {
            mListener.onBuyPremiumClicked(PremiumType.MONTHLY);
        }
        getDialog().dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super, because super builds the dialog from the theme set here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogOpeningAnimation);
        return super.onCreateDialog(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_premium, container, false);
        // Binding attaches the click handlers for closeTV and tryButton, and onDestroy releases
        // it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setBuyPremiumHandler(BuyPremiumHandler listener) {
        mListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is called after the base class finishes its own dismissal.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog takes nine tenths of the screen width by integer division, so 1080 px gives
        // 1080 - 108 = 972 px.
        int width = size.x;

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dim amount only takes effect together with FLAG_DIM_BEHIND.
        lp.dimAmount = 0.5f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The changed parameters apply only once they are written back to the window.
        getDialog().getWindow().setAttributes(lp);

        getDialog().getWindow().setLayout(width - (width / 10), WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException if the bindings were already cleared.
        unbinder.unbind();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
