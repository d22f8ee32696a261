/*
 * Shows the shared login form as a plain dialog, taking the layout and all field handling from a
 * LoginScreenHelper and routing clicks back to it. Closing the screen dismisses the dialog, which
 * fires any dismiss listener its creator attached.
 */
package com.zenvevia.amp.lib.auth;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenvevia.amp.lib.R;

public class LoginDialog extends Dialog implements View.OnClickListener, LoginScreen{
    private LoginScreenHelper helper;

    public LoginDialog(Context context) {
        super(context);

        setTitle(R.string.member_login_title);
        View view = getLayoutInflater().inflate(getLoginScreenHelper().getLoginLayoutId(), null);
        getLoginScreenHelper().setupLoginScreenView(getContext(), view, this);
        this.setContentView(view);
    }

    @Override
    public void onClick(View view) {
        getLoginScreenHelper().handleOnClick(getContext(), this, view);
    }

    @Override
    public LoginScreenHelper getLoginScreenHelper() {
        // Built lazily so the constructor and later callbacks share one helper and its canceled
        // flag.
        if (helper == null) {
            helper = new LoginScreenHelper(this);
        }
        return helper;
    }

    @Override
    public void handleCloseScreen() {
        dismiss();
    }

    @Override
    public boolean getLoginCanceled() {
        return getLoginScreenHelper().isCanceled();
    }

}
