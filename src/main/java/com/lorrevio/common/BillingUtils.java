/*
 * Tracks whether the premium item is owned and, once it is, clears every flag in lockedArray.
 * InitBilling first loads the status saved on the device, then starts billing setup. It hands the
 * activity's inventory listener a null inventory if setup fails, or else the result of the
 * inventory query. That listener is expected to call updatePurchaseState, and the purchase
 * listener to call updatePurchase. The activity must implement iListen, and lockedArray must be
 * assigned before any unlock runs.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lorrevio.common.util.IabHelper;
import com.lorrevio.common.util.IabResult;
import com.lorrevio.common.util.Inventory;
import com.lorrevio.common.util.Purchase;

// =================================================================================================
// In-app billing: the "premium" purchase unlocks all the boards
// =================================================================================================
public class BillingUtils {

	/** The activity that shows the boards hands its billing listeners */
	public interface iListen {
		IabHelper.QueryInventoryFinishedListener getQueryInventoryFinishedListener();
		IabHelper.OnIabPurchaseFinishedListener getPurchaseFinishedListener();
	}

	static final String SKU_PREMIUM = "premium";
	static final int RC_REQUEST = 10001;

	public static boolean mIsPremium = false;
	public static boolean fullModeDebug = false;
	public static boolean[] lockedArray;
	public static IabHelper mHelper;

	public static void InitBilling(final Activity activity, String encoded) {
		restoreDefaults(activity);

		mHelper = new IabHelper(activity, encoded);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// The cast throws ClassCastException unless the activity implements iListen.
				IabHelper.QueryInventoryFinishedListener listener = ((iListen) activity).getQueryInventoryFinishedListener();

				// no billing: the listener keeps the state saved on the device
				if (!result.isSuccess())
					listener.onQueryInventoryFinished(result, null);
				else
					mHelper.queryInventoryAsync(listener);
			}
		});
	}

	// the purchase state saved on the device
	public static void restoreDefaults(Activity activity) {
		mIsPremium = Utils.getLocalPurchaseStatus(activity);
		if (mIsPremium)
			unlockAll();
	}

	/**
	 * The inventory must be non-null, so the listener has to skip this call when setup failed and
	 * it was given null.
	 */
	public static void updatePurchaseState(Inventory inventory, Activity activity) {
		if (inventory.hasPurchase(SKU_PREMIUM))
			setPremium(activity);
	}

	public static void updatePurchase(Purchase purchase, Activity activity) {
		if (purchase.getSku().equals(SKU_PREMIUM)) {
			setPremium(activity);
			// Only a fresh purchase sets justPurchased; a purchase found in the inventory does
			// not.
			Utils.justPurchased = true;
		}
	}

	public static void onUpgradeAppButtonClicked(View view) {
		// The button's context must be the activity that implements iListen, and InitBilling must
		// have run first so that mHelper exists.
		Activity activity = (Activity) view.getContext();
		mHelper.launchPurchaseFlow(activity, SKU_PREMIUM, RC_REQUEST, ((iListen) activity).getPurchaseFinishedListener());
	}

	public static void complain(String message) {
		Log.e("BillingUtils", "**** Error: " + message);
	}

	private static void setPremium(Activity activity) {
		mIsPremium = true;
		unlockAll();
		Utils.setLocalPurchaseStatus(activity, true);
	}

	private static void unlockAll() {
		for (int i = 0; i < lockedArray.length; i++)
			lockedArray[i] = false;
	}
}
