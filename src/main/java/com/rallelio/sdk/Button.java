package com.rallelio.sdk;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.rallelio.sdk.checkout.CheckoutExtension;
import com.rallelio.sdk.internal.WebViewActivity;
import com.rallelio.sdk.internal.core.ButtonApi;
import com.rallelio.sdk.internal.core.CommandExecutor;
import com.rallelio.sdk.internal.core.Storage;

/**
 * The SDK's entry point, one per process: it opens a partner's checkout in the in-app checkout
 * page, and holds what the SDK's screens share: the server, the stored session and the command
 * queue.
 */
public final class Button {

    static final String API_URL = "https://api.rallelio.example/v1/";

    private static Button instance;

    private final ButtonApi api;
    private final Storage storage;
    private final CommandExecutor commandExecutor = new CommandExecutor();
    private CheckoutExtension checkoutExtension;

    private Button(Context context) {
        api = new ButtonApi(API_URL);
        storage = new Storage(context);
    }

    public static synchronized Button getButton(Context context) {
        if (instance == null) {
            instance = new Button(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opens the checkout page on url; the extension, if any, styles the page once it exists.
     */
    public void openCheckout(Activity activity, String url, @Nullable CheckoutExtension extension) {
        checkoutExtension = extension;
        activity.startActivity(WebViewActivity.newIntent(activity, url));
    }

    @Nullable
    public CheckoutExtension getCheckoutExtension() {
        return checkoutExtension;
    }

    public ButtonApi getApi() {
        return api;
    }

    public Storage getStorage() {
        return storage;
    }

    public CommandExecutor getCommandExecutor() {
        return commandExecutor;
    }
}
