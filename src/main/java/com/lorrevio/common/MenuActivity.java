/*
 * Shows a welcome screen with a welcome sound, then switches to a level-selection menu when the
 * start button is tapped or after a 3-second delay, whichever comes first. RunMenu picks a 12- or
 * 15-button layout, fills idArray and BillingUtils.lockedArray, and then either builds the buttons
 * at once or starts billing, leaving the build to the inventory listener. updateUI sizes each
 * button and wires up the unlocked ones to launch gameClass through runGame, then RunAnimation
 * reveals the buttons one by one. The player mp and the flags menuStarted and gameStarted are
 * shared across the lifecycle callbacks and decide whether the sound restarts, pauses or is
 * released.
 */
package com.lorrevio.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.lorrevio.common.util.IabHelper;
import com.lorrevio.common.util.IabResult;
import com.lorrevio.common.util.Inventory;
import com.lorrevio.common.util.Purchase;

public class MenuActivity extends BaseActivity implements BillingUtils.iListen {

	ImageButton helpBtn, startButton, aboutBtn;
	ImageView gameLogo, helpBack;
	AnimationSet as = new AnimationSet(true);
	private ImageButton[] bt;
	private int imgSize;
	private static int[] idArray;
	String gameNumber;
	View rootView;
	private TableRow.LayoutParams btnLP;
	private int btnSize, marginSize;
	protected String encoded;
	protected Class<?> gameClass;
	MediaPlayer mp;
	ImageButton lockBtn, soundBtn;
	private boolean activemp = false;
	boolean menuStarted = false, gameStarted = false;
	
	/**
	 * A value of 12 selects activity_menu with 12 buttons; any other value selects activity_menu15
	 * with 15.
	 */
	protected int boards = 12;

	/**
	 * Needs RunMenu to have set idArray, bt, imgSize and lockedArray first, and lockedArray must
	 * be at least as long as idArray.
	 */
	protected void updateUI() {

		if (!BillingUtils.mIsPremium)
			Utils.InitLockButton(lockBtn = new ImageButton(this));

		for (int i = 0; i < idArray.length; i++) {

			final int btnIndex = i;

			bt[btnIndex] = (ImageButton) findViewById(idArray[btnIndex]);

			// Size
			btnSize = (Utils.GameArea.width * imgSize) / Utils.GameArea.defaultWidth;
			// Both sizes scale from the design width to the real width with integer division. For
			// example, width 540, defaultWidth 1080 and imgSize 163 give a button size of 81 and a
			// margin of 7.
			marginSize = (Utils.GameArea.width * 15) / Utils.GameArea.defaultWidth;

			// LayoutParams
			btnLP = (TableRow.LayoutParams) bt[btnIndex].getLayoutParams();
			btnLP.width = btnSize;
			btnLP.height = btnSize;
			btnLP.setMargins(marginSize, marginSize, marginSize, marginSize);

			// Hidden here so that RunAnimation can reveal each button in turn.
			bt[btnIndex].setVisibility(View.INVISIBLE);

			// Only unlocked buttons get a click listener; locked ones just show the lock image.
			if (!BillingUtils.lockedArray[btnIndex]) {
				bt[btnIndex].setOnClickListener(new View.OnClickListener() {
				        public void onClick(View v) {
							// btnIndex is a per-iteration final copy, so each listener starts its
							// own level; the logged label is 1-based.
							GA.writeEvent((Activity) v.getContext(), null, "Start level", String.valueOf(btnIndex + 1));

							if (activemp) {
								mp.stop();
								mp.release();
								activemp = false;
							}
							runGame(btnIndex, gameClass);
						}

					});

				bt[btnIndex].setImageResource(R.drawable.empty358);
			}
			else {
				bt[btnIndex].setImageResource(R.drawable.applockedbg);
			}
		}

		// Starts the reveal chain at the last button; each finished animation starts the next
		// lower index.
		RunAnimation(idArray.length - 1);
	}

	/**
	 * number is 0-based; the extra is the 1-based number padded to two digits, so index 3 gives
	 * "04" and index 11 gives "12". gameStarted stops onResume from restarting the sound.
	 */
	protected void runGame(int number, Class<?> cls) {

		gameStarted = true;

		Intent myIntent = new Intent(MenuActivity.this, cls);
		if (number + 1 < 10) gameNumber = "0" + String.valueOf(number + 1);
		else gameNumber = String.valueOf(number + 1);
		myIntent.putExtra("gamenumber", gameNumber);
		startActivity(myIntent);
	}


	/**
	 * The billing helper sees the result first; only results it does not handle reach super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!BillingUtils.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	public void onDestroy() {
		super.onDestroy();

		// The helper is disposed and then nulled, so later null checks see that there is no
		// helper.
		if (BillingUtils.mHelper != null)
			BillingUtils.mHelper.dispose();
		BillingUtils.mHelper = null ;
		if (activemp || Sound.isMpActive) {
			mp.release();
			activemp = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Sound.isMpActive)
			mp.pause();
		if(activemp)
			activemp = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activemp) {
				mp.release();
				activemp = false;
			}

			if (menuStarted)
				Sound.Refresh(soundBtn);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Playback resumes only while no level has been launched.
		if (Sound.isMpActive && !gameStarted)
			mp.start();
		Utils.GetMoreAppsData(this);
		if(menuStarted) {
			// The sound button's id is read from an integer resource, not from R.id.
			soundBtn = (ImageButton) findViewById(getResources().getInteger(R.integer.soundBtnId));
			Sound.Refresh(soundBtn);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		Utils.InitGameArea(this);

		startButton = (ImageButton)findViewById(R.id.startButton);
		Utils.setupWelcomeScreen(startButton);
		
		// A tap builds the menu immediately; RunMenu sets menuStarted, which makes the delayed
		// runnable below do nothing.
		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				setContentView(R.layout.activity_menu);
				RunMenu();
			}
		});
		
		Sound.muteStatus = Sound.GetMuteStatus(this);
		Sound.isMpActive = !Sound.muteStatus;
		mp = MediaPlayer.create(this, R.raw.welcomesound);

		// When muted, the sound still plays at zero volume, so the completion loop below keeps
		// running.
		if(Sound.muteStatus) {
			mp.setVolume(0.0f, 0.0f);
		}


		mp.setLooping(false);
		mp.start();
		Sound.isMpActive = true;
		
		// Looping is off, so this listener restarts the sound by hand until a game starts, then
		// releases the player.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				if(gameStarted)
				{
					mediaPlayer.release();
					Sound.isMpActive = false;
				}
				else {
					mediaPlayer.start();	
				}
			}
		});
		
		if(!menuStarted) {
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// Checked again at run time because the user may have tapped start during
						// the 3-second wait; without this check, the menu would be built twice.
						if (!menuStarted) {
							setContentView(R.layout.activity_menu);
							RunMenu();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 3000);
		}
	}
	
	private void RunMenu()
	{
		menuStarted = true;

		// Load Layout
		if (boards == 12) {
			setContentView(R.layout.activity_menu);
			idArray = new int[] { R.id.g01, R.id.g02, R.id.g03, R.id.g04, R.id.g05, R.id.g06, R.id.g07, R.id.g08,
					R.id.g09, R.id.g10, R.id.g11, R.id.g12 };
			// Only the first three levels start unlocked; this array is replaced every time the
			// menu is built.
			BillingUtils.lockedArray = new boolean[] { false, false, false, true, true, true, true, true, true, true,
					true, true };


			// Button edge in pixels at the design width; updateUI scales it.
			imgSize = 163;
		}
		else {
			setContentView(R.layout.activity_menu15);
			idArray = new int[] { R.id.g01, R.id.g02, R.id.g03, R.id.g04, R.id.g05, R.id.g06, R.id.g07, R.id.g08,
					R.id.g09, R.id.g10, R.id.g11, R.id.g12, R.id.g13, R.id.g14, R.id.g15 };
			BillingUtils.lockedArray = new boolean[] { false, false, false, true, true, true, true, true, true, true,
					true, true, true, true, true };

			
			imgSize = 134;
		}
		bt = new ImageButton[idArray.length];


		GA.writeEvent(this, null, "RunMenu", "");

		rootView = findViewById(R.id.menuLayout);

		// In debug or for any target other than "G", the defaults are restored and the buttons are
		// built now. Otherwise updateUI is not called here, and the inventory listener below calls
		// it when its query ends.
		if (BillingUtils.fullModeDebug || !Utils.target.equals("G"))
		{
			//"restore" to full mode
			BillingUtils.restoreDefaults(this);
			updateUI();
		}
		else
			BillingUtils.InitBilling(this, encoded);

		Sound.InitButton(soundBtn = new ImageButton(this),mp);
		
		// Init about button
		Utils.InitAbout(aboutBtn = new ImageButton(this));
		
		if(Utils.target.equals("G"))
			Utils.InitHelp(helpBtn = new ImageButton(this));
		
		// Init close button
		if(Utils.target.equals("I")) {
			ImageButton closeBtn = new ImageButton(this);
			Utils.InitClose(closeBtn);
			// The cast expects InitClose to have given the button RelativeLayout parameters.
			RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) closeBtn.getLayoutParams());
			lp.topMargin = Utils.cornerBtnMargins;
			lp.leftMargin = Utils.cornerBtnMargins;
			closeBtn.setLayoutParams(lp);
		}

		// Init LOGO
		Utils.Initlogo(gameLogo = new ImageView(this));
	}

	/**
	 * After a purchase, a 50 ms fade-in is used; otherwise the button slides down for 150 ms from
	 * one screen height above.
	 */
	private void RunAnimation(final int buttonIndex) {

		final ImageButton button = bt[buttonIndex];

		Animation anim;

		if (Utils.justPurchased) {
			anim = new AlphaAnimation(0, 1);
			anim.setDuration(50);
		}
		else {
			anim = new TranslateAnimation(0, 0, -Utils.GameArea.height, 0);
			anim.setDuration(150);
		}


		// Keeps each button at its end state so it does not jump back when the animation ends.
		anim.setFillAfter(true);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Locked buttons stay half transparent.
				if (BillingUtils.lockedArray[buttonIndex])
					button.setAlpha(0.5f);
				else
					button.setAlpha(1f);

				// Animate the buttons one after another, from last to first
				if(buttonIndex > 0)
					RunAnimation(buttonIndex -1);

				else
				{
					// Index 0 is the last button to animate: the rate prompt shows after a
					// purchase, and the background is cleared and reset to force a redraw.
					if (Utils.justPurchased) {
	                    Utils.rate((Activity)button.getContext());
					}

					// Reset the background so the screen is redrawn
					rootView.setBackgroundResource(0);
					rootView.setBackgroundResource(R.drawable.bckg);
					rootView.invalidate();	
				}


			}
		});

		button.clearAnimation();
		button.setVisibility(View.VISIBLE);
		button.startAnimation(anim);

	}


	/** BillingUtils Interface */

	//Listener for inventory query results
	public IabHelper.QueryInventoryFinishedListener getQueryInventoryFinishedListener() {
		return mGotInventoryListener;
	}

	//Listener interface for purchases updates
	public IabHelper.OnIabPurchaseFinishedListener getPurchaseFinishedListener() {
		return mPurchaseFinishedListener;
	}

	//Query Inventory Listener
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			// Is it a failure?
			if (result.isFailure()) {
				// On failure, defaults are restored; in both cases updateUI rebuilds the buttons.
				BillingUtils.complain("Failed to query inventory: " + result);
				BillingUtils.restoreDefaults(MenuActivity.this);
			}

			else
				BillingUtils.updatePurchaseState(inventory, MenuActivity.this);

			updateUI();

		}
	};

	//Purchase Finish Listener
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result,
				Purchase purchase)
		{
			if (result.isFailure()) {
				BillingUtils.complain("Error purchasing: " + result);
			}

			else {

				BillingUtils.updatePurchase(purchase, MenuActivity.this);

				// Only the "premium" SKU rebuilds the buttons and hides the lock button; any other
				// successful purchase is recorded but leaves the screen as it is.
				if (purchase.getSku().equals("premium")) {
					updateUI();
					lockBtn.setVisibility(View.GONE);
				}
			}
		}
	};

}
