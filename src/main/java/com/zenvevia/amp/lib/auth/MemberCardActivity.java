/*
 * Shows a member card filled with the stored user name and member ID. An optional year line comes
 * from the "memberyeartext" intent extra and is drawn in a bundled font.
 */
package com.zenvevia.amp.lib.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.util.LOG;

public class MemberCardActivity extends AMPActivity {
    private String mUsername;
    private String mMemberId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_card2);

        mUsername = Credentials.getLoggedInUserName(this);
        mMemberId = Credentials.getMemberId(this);

        ((TextView) MemberCardActivity.this.findViewById(R.id.member_name)).setText(mUsername);
        ((TextView) MemberCardActivity.this.findViewById(R.id.member_id)).setText(mMemberId);
        // Without the extra, the year field is left as the layout defines it.
        String memberYearText = getIntent().getStringExtra("memberyeartext");
        if (memberYearText != null) {
            TextView cardYear = (TextView) MemberCardActivity.this.findViewById(R.id.member_card_year);
            if (cardYear != null) {
                cardYear.setText(memberYearText);
                // createFromAsset throws a RuntimeException when the font file is missing, so the
                // year keeps the default typeface instead of crashing.
                try {
                    Typeface tf = Typeface.createFromAsset(MemberCardActivity.this.getAssets(),
                            "fonts/Cochin-Bold.ttf");
                    cardYear.setTypeface(tf);
                } catch (RuntimeException e) {
                    LOG.INSTANCE.d("device does not have asset for type face.");
                }
            } else {
                LOG.INSTANCE.e("Card year field not found.");
            }
        }

    }
}
