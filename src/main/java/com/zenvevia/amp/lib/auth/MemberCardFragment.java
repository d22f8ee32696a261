/*
 * Fragment form of the member card. onCreate reads the stored name and member ID. onCreateView
 * puts them, with an optional year text from the fragment arguments, into the card layout.
 * onResume turns the card composite a quarter turn.
 */
package com.zenvevia.amp.lib.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.util.LOG;

public class MemberCardFragment extends AmpFragment {
    private String mUsername;
    private String mMemberId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, so a login or logout while the fragment exists shows only after it is
        // recreated.
        mUsername = Credentials.getLoggedInUserName(getActivity());
        mMemberId = Credentials.getMemberId(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, R.layout.member_card2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResID) {
        View view = super.onCreateView(inflater, container, savedInstanceState, layoutResID);
        ((TextView) view.findViewById(R.id.member_name)).setText(mUsername);
        ((TextView) view.findViewById(R.id.member_id)).setText(mMemberId);
        // getArguments must be non-null, so the fragment has to be created with an arguments
        // bundle even when it has no year text.
        String memberYearText = getArguments().getString("memberyeartext");
        if (memberYearText != null) {
            TextView cardYear = (TextView) view.findViewById(R.id.member_card_year);
            if (cardYear != null) {
                cardYear.setText(memberYearText);
                // A missing font asset makes createFromAsset throw; the year then keeps the
                // default typeface.
                try {
                    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                            "fonts/Cochin-Bold.ttf");
                    cardYear.setTypeface(tf);
                } catch (RuntimeException e) {
                    LOG.INSTANCE.d("device does not have asset for type face.");
                }
            } else {
                LOG.INSTANCE.e("Card year field not found.");
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        View view = getView().findViewById(R.id.card_composite);

        // Rotates from 0 to 90 degrees about the view's centre, at 0.5 of its own width and
        // height.
        Animation a = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Zero duration with fill-after holds the end state, so the card shows already turned 90
        // degrees rather than animating there.
        a.setDuration(0);
        a.setRepeatCount(0);
        a.setRepeatMode(Animation.REVERSE);
        a.setFillAfter(true);
        view.setAnimation(a);

    }
}
