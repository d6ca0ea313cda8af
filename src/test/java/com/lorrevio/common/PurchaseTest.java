/*
 * Checks buying the full version from the menu, with IabHelper.setPaid deciding whether the
 * purchase goes through. openPurchaseButton taps the lock button and returns the purchase button
 * it reveals, and openBoards counts how many of the first twelve boards take taps. The tests cover
 * an unpaid attempt, a paid one with its single rating prompt that is kept across a restart, and
 * being offline.
 */
package com.lorrevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import com.lorrevio.AppRunner;
import com.lorrevio.common.util.IabHelper;
import com.lorrevio.sortit1.g.R;
import com.lorrevio.sortit1.g.SortIt1MenuG;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseTest extends AppRunner {

	static int openBoards(SortIt1MenuG menu) {
		int open = 0;
		for (int i = 0; i < 12; i++)
			if (menu.findViewById(MenuTest.BOARDS[i]).hasOnClickListeners())
				open++;
		return open;
	}

	// lock button, then the purchase button beside it
	static Button openPurchaseButton(SortIt1MenuG menu) {
		button(menu, R.integer.lockBtnId).performClick();
		Button purchase = (Button) button(menu, R.integer.purchaseBtnId);
		assertEquals(View.VISIBLE, purchase.getVisibility());
		return purchase;
	}

	@Test
	public void unpaidPurchaseLeavesTheBoardsLocked() {
		SortIt1MenuG menu = startMenu();
		Button purchase = openPurchaseButton(menu);
		assertEquals("Install full version", purchase.getText().toString());

		purchase.performClick();
		idle(3000);
		assertEquals(3, openBoards(menu));
		assertFalse(BillingUtils.mIsPremium);
		assertEquals(View.VISIBLE, button(menu, R.integer.lockBtnId).getVisibility());
		// No rating dialog appears unless the purchase went through.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void paidPurchaseOpensAllBoardsAsksOnceForARatingAndIsKept() {
		IabHelper.setPaid(true);
		SortIt1MenuG menu = startMenu();
		openPurchaseButton(menu).performClick();
		idle(3000);

		assertEquals(12, openBoards(menu));
		assertEquals(View.GONE, button(menu, R.integer.lockBtnId).getVisibility());
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		// justPurchased is already false again once the prompt is up.
		assertFalse(Utils.justPurchased);

		// Rate opens the app's store page
		rate.findViewById(R.id.btnRate).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.lorrevio.sortit1.g", store.getDataString());
		assertFalse(rate.isShowing());

		// next start: the purchase saved on the device, no second rating
		BillingUtils.mIsPremium = false;
		IabHelper.setPaid(false);
		SortIt1MenuG next = startMenu();
		assertEquals(12, openBoards(next));
		// With the full version the lock button is not in the layout at all.
		assertNull(button(next, R.integer.lockBtnId));
		// One dialog shown in total means the restart asked for no second rating.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void offlineThePurchaseButtonSaysSoAndBuysNothing() {
		IabHelper.setPaid(true);
		SortIt1MenuG menu = startMenu();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is dropped after the menu is up but before the lock button is tapped.
		shadowOf(cm).setActiveNetworkInfo(null);

		Button purchase = openPurchaseButton(menu);
		assertEquals("Connection failure", purchase.getText().toString());
		purchase.performClick();
		idle(3000);
		// Even with setPaid(true), being offline leaves three open boards.
		assertEquals(3, openBoards(menu));
	}
}
