/*
 * Hosts the same login form inside a fragment, using the auth_login layout and a lazily created
 * LoginScreenHelper that wires the buttons back to this fragment's onClick. Closing the screen
 * finishes the hosting activity rather than removing the fragment.
 */
package com.zenvevia.amp.lib.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;

import org.jetbrains.annotations.NotNull;

public class LoginFragment extends AmpFragment implements View.OnClickListener, LoginScreen {
    private LoginScreenHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, R.layout.auth_login);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                             int layoutResID) {
        View view = super.onCreateView(inflater, container, savedInstanceState, layoutResID);
        // Must run after the base class inflates the view, since the helper looks up the form's
        // fields in it and decides which buttons to show.
        getLoginScreenHelper().setupLoginScreenView(getActivity(), view, this);
        return view;
    }

    @Override
    public LoginScreenHelper getLoginScreenHelper() {
        if (helper == null) {
            helper = new LoginScreenHelper(this);
        }
        return helper;
    }

    @Override
    public void onClick(View view) {
        getLoginScreenHelper().handleOnClick(getActivity(), this, view);
    }

    @Override
    public void handleCloseScreen() {
        // getActivity is null once the fragment is detached, so a late close after the login task
        // finishes does nothing.
        if (getActivity() != null) {
            getActivity().finish();// finish login activity
        }
    }

    @Override
    public boolean getLoginCanceled() {
        return getLoginScreenHelper().isCanceled();
    }
}
