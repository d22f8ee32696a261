/*
 * Decides whether items need an in-app purchase and tracks which product ids the user owns, based
 * on an app-wide boolean setting. setupBilling builds the IabHelper from a license-key string
 * resource. Once setup succeeds, it queries the inventory for every product id found in the items'
 * SKU_IEP extra properties. Until that query returns, isPurchased reports false.
 * handlePurchaseRequired asks the user to confirm and then launches the purchase flow; its finish
 * callback adds the purchase to the cached inventory and notifies the single registered listener.
 */
package com.zenvevia.amp.lib.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public class BillingManager {
	public static final String BILLING_ENABLED_ADS = "purchasesenabled";
	public static final String SKU_IEP = "AndroidProductId";

	/**
	 * Request code passed to launchPurchaseFlow to tag the purchase result.
	 */
	static final int RC_REQUEST = 10001;
	private IabHelper mBillingHelper;
	private OnPurchaseListener listener;
	/**
	 * Stays null until the setup callback's inventory query succeeds; successful purchases are
	 * then added to it.
	 */
	private Inventory inventory;

	@Inject
	public BillingManager() {
	}

	public boolean purchaseEnabled() {
		return LibraryApplication
				.getAppDomainSettingBoolean(BILLING_ENABLED_ADS, false);
	}

	/**
	 * An item is free when it has no SKU_IEP property; otherwise it needs purchase until its
	 * product id shows up in the inventory.
	 */
	public boolean requirePurchase(Item item) {
		String skuKey = item.getItemExtraProperty(SKU_IEP);

		if (skuKey == null) {
			return false;
		} else {
			return !isPurchased(skuKey);
		}
	}

	/**
	 * While inventory is null (before setup finishes, after a failed query, or with billing
	 * disabled), every priced item counts as unpurchased.
	 */
	public boolean isPurchased(String purchaseString) {
		return (inventory != null && inventory.hasPurchase(purchaseString));
	}

	public void setupBilling() {
		// With the setting off, no helper is created, so getBillingHelper returns null in that
		// case.
		if (!purchaseEnabled()) {
			return;
		}

		mBillingHelper = new IabHelper(LibraryApplication.context,
				LibraryApplication.context.getResources().getString(
						R.string.google_app_license_key));

		mBillingHelper.enableDebugLogging(true);

		mBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					return;
				}

				// Product ids are the values of the item-id to property map. A failed query is
				// only printed, and inventory keeps its previous value.
				try {
					Map<Integer, String> iepMap = ItemManager
							.getItemExtraProperties(SKU_IEP);
					ArrayList<String> skus = new ArrayList<String>(
							iepMap.values());
					inventory = mBillingHelper.queryInventory(false, skus);
				} catch (IabException e) {
					e.printStackTrace();
				}
			}

		});
	}

	public void setPurchaseListener(OnPurchaseListener listener) {
		this.listener = listener;
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			LOG.INSTANCE.d("Purchase finished: " + result + ", purchase: "
					+ purchase);

			// Marks the helper's async operation as finished so that another purchase flow can be
			// launched.
			mBillingHelper.flagEndAsync();

			if (result.isSuccess()) {
				inventory.addPurchase(purchase);

				if (listener != null) {
					listener.onPurchaseComplete(purchase);
				}
			} else {
				LOG.INSTANCE.d("Error purchasing:" + result);
			}
		}
	};

	public void handlePurchaseRequired(final Activity ctx, final int id,
			final Item item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.in_app_purchase_title);
		builder.setMessage(R.string.in_app_purchase_message);
		builder.setNegativeButton(R.string.cancel,

		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setPositiveButton(R.string.continue_dialog,

		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The product id is read when Continue is pressed and passed with an empty
				// developer payload.
				String skuKey = item.getItemExtraProperty(SKU_IEP);

				getBillingHelper().launchPurchaseFlow(ctx, skuKey, RC_REQUEST,
						mPurchaseFinishedListener, "");
			}
		});
		builder.show();
	}

	/**
	 * Nulling the helper makes a later getBillingHelper call run setup again.
	 */
	public void destroyBilling() {
		if (mBillingHelper != null) {
			mBillingHelper.dispose();
		}
		mBillingHelper = null;
	}

	public IabHelper getBillingHelper() {
		// set up lazily if billing has not been set up yet
		if (mBillingHelper == null) {
			setupBilling();
		}
		// Setup is asynchronous, so the returned helper may not have finished setting up yet.
		return mBillingHelper;

	}

	public interface OnPurchaseListener {
		public void onPurchaseComplete(Purchase p);
	}
}
