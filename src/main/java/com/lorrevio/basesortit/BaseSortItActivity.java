/*
 * Runs a drag-and-sort game. Images are laid out in the lower part of the screen, and the player
 * drags each one onto one of three stacked target rows; the image's number decides which row.
 * onCreate sizes the background and the rows through setupTarget, then schedules ResetGame, which
 * places currentNumOfDisplay images through SetupImage. Touching an image selects and enlarges it;
 * the listener on vg then drags it and, on release, asks OnTarget where it belongs before
 * RunAnimation slides it there or back. The flags inMove, inAnimation and inSmiley are shared by
 * every listener and block a new drag while one is under way.
 */
package com.lorrevio.basesortit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrevio.common.BaseActivity;
import com.lorrevio.common.GA;
import com.lorrevio.common.Sound;
import com.lorrevio.common.Utils;

import java.util.Arrays;
import java.util.Random;

public class BaseSortItActivity extends BaseActivity
{
	ImageButton backBtn, soundBtn, aboutBtn;
	ImageView gameLogo;

    ViewGroup vg;
    
    private View selectedItem = null;
    /**
     * offset_x and offset_y hold the grab point inside the touched image; startLeft and startTop
     * hold its margins at grab time, so a missed drop can return it there.
     */
    private int offset_x = 0, offset_y = 0, imgWidth, imgHeight, startLeft, startTop;
    
	int pImgWidth, pImgHeight, topMargin, leftMargin, randomValue, newLeft, newTop, pixelOffset;
	private int imgDelay;
	private int targetLeft, targetRight, targetTop, targetBottom;
	private boolean inMove = false, inAnimation = false, inSmiley = false, success =false;
	boolean loaded = false;
	/**
	 * The tablet shows all 24 images at once in three lines of 8. The phone shows 7 in one line
	 * and refills a slot each time an image is placed.
	 */
	int numOfImages = 24, tabletNumOfDisplay = 24, phoneNumOfDisplay = 7, tabletImagesInLine = 8, phoneImagesInLine = 7, currentNumOfDisplay, gameWidth;
	AnimationDrawable smiley;
	/**
	 * displayCounter marks images already shown and playCounter marks images placed on a target;
	 * both are indexed by image number minus one.
	 */
	private boolean displayCounter[] = new boolean[numOfImages];
	private boolean playCounter[] = new boolean[numOfImages];
	/**
	 * Marks the fade-in delay slots already taken in ResetGame; it has room for the tablet's 24,
	 * the largest display count.
	 */
	private boolean dummyCounter[] = new boolean[tabletNumOfDisplay];
	/**
	 * Indexed by game number minus one, so it covers game numbers 1 to 12; a true entry makes
	 * OnTarget align images to the lower part of the row instead of clamping them inside it.
	 */
	protected boolean targetHorizontal[] = new boolean[12]; 
	ImageView img, selectedImg, dropImg, target1Img, target2Img, target3Img, NewGameImage, targetImg;
    protected boolean mPaused = false;
    Runnable mNextActionCallback;
	Handler mHandler;
	Handler resetHandler;
    View objects;
    String gameNumber;
    Runnable resetRunnable;
    float ratio;
	
	// Fades out placed items and lays out a new set of images in the game window
	@SuppressLint("DefaultLocale")
	private void ResetGame()
	{
		// The counters are cleared before any new image is created, because SetupImage and
		// getRandomFreeImage read displayCounter.
		Arrays.fill(displayCounter, false);
		Arrays.fill(playCounter, false);
		Arrays.fill(dummyCounter, false);

		dropImg = (ImageView) findViewById(R.id.dropimg);
		
		// Only children tagged savestatus "true" are faded out, meaning placed images and the
		// smiley; each is re-tagged "false" so a later reset does not fade it again.
		final RelativeLayout rl = (RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		for (int i=0; i<rl.getChildCount(); i++)
		{
			final View child = rl.getChildAt(i);
		    String childStatus = (String) child.getTag(R.id.savestatus);

			if (childStatus != null && childStatus.equals("true"))
			{
			    Utils.fadeOut(child);
			    child.setTag(R.id.savestatus, "false");
			}
		}
	    Random random = new Random();

	    // Tick handler
	    Handler tickHandler = new Handler();
	    Runnable playSound = new Runnable()
	    {
	        @Override
	        public void run()
	        {
	        	// onPause sets mPaused, so ticks still queued when the activity goes to the
	        	// background stay silent.
	        	if (!mPaused)
	        	{
	        		Sound.Play((Activity) rl.getContext(), Sound.tick);
	        	}
	        }
	    };
	    		
	    for(int j=1; j<=currentNumOfDisplay; j++)
	    {
	    	NewGameImage = new ImageView(this);
			
		    // Pick a fade-in delay slot that no other image uses yet
		    do
			{
		    	// Rejection sampling gives every image a distinct slot from 0 to
		    	// currentNumOfDisplay-1. The images therefore fade in 200 ms apart in random
		    	// order, while the ticks play in step at 200, 400 … n*200 ms.
		    	imgDelay = random.nextInt(currentNumOfDisplay);
			}
		    while (dummyCounter[imgDelay]);
		    
			dummyCounter[imgDelay] = true;

			SetupImage(NewGameImage, j);
	        
	        tickHandler.postDelayed(playSound, j*200);
	        
        	Utils.delayedFadeIn(NewGameImage, imgDelay*200);
        }
	    Handler sHandler = new Handler();
	    Runnable turnOffSmiley = new Runnable()
	    {
	        @Override
	        public void run()
	        {
	        	inSmiley = false;
	        }
	    };
	    // inSmiley is cleared one second after the reset, which lets touches start drags again
	    // after a finished round.
	    sHandler.postDelayed(turnOffSmiley, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPaused = false;

		// The sound button is looked up again by the id stored in an integer resource, so its icon
		// follows any change made while paused.
		soundBtn = (ImageButton) findViewById(getResources().getInteger(R.integer.soundBtnId));
		Sound.Refresh(soundBtn);
	}

	private void delayedReset(long millis)
	{
		// The handler and runnable are kept in fields; each call replaces the previous pair.
		resetHandler = new Handler();
		resetRunnable = new Runnable()
	    {
	        @Override
	        public void run()
	        {
	        	ResetGame();
	        }
	    };
	    resetHandler.postDelayed(resetRunnable, millis);
	}
	    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_sortit);

		// setupTarget has to run before delayedReset and before the touch listener below: it
		// assigns vg, currentNumOfDisplay, gameWidth, ratio and pixelOffset, which both of them
		// read.
		gameNumber = getIntent().getExtras().getString("gamenumber");
		
	    // Set up target images
	    setupTarget(gameNumber);

		backBtn = new ImageButton(this);
		backBtn.setTag(R.id.imagenumber, "999");
	    Utils.InitBack(backBtn);
	    gameLogo = new ImageView(this);
	    Utils.Initlogo(gameLogo);
	    
	    soundBtn = new ImageButton(this);
	    Sound.InitButton(soundBtn, null);

	    aboutBtn = new ImageButton(this);
	    Utils.InitAbout(aboutBtn);

	    soundBtn.setTag(R.id.imagenumber, "999");
	    aboutBtn.setTag(R.id.imagenumber, "999");
        // ResetGame is posted 200 ms later instead of being called directly.
        delayedReset(200);

        /**
         * Tracks the first finger touching the screen and turns that information into
         * data which is used to move the selected piece around.
         */
	    vg.setOnTouchListener( new View.OnTouchListener()
	    {
	        @Override
	        public boolean onTouch(View v, MotionEvent e)
	        {
	        	RelativeLayout.LayoutParams lp;
	            final int pointerCount = e.getPointerCount();
	        			            
	            for (int i = 0; i < pointerCount; i++)
	            {
	                final int pointerIndex = i;
	                final int pointerId = e.getPointerId(pointerIndex);
	                int x, y;
	                // Only the first pointer moves the piece, and only after an image's own
	                // listener has set inMove on touch-down.
	                if (pointerId == 0 && inMove)
	                {
	                	// Subtracting the grab offset keeps the same point of the image under the
	                	// finger; the results are the new left and top margins.
	                	x = (int)e.getX(0) - offset_x;
	                	y = (int)e.getY(0) - offset_y;

	                    // Defines the boundaries of the game's background, beyond which the
	                    // piece cannot be dragged
	                	
	                	int right = getWindowManager().getDefaultDisplay().getWidth() - imgWidth;                		
	                	// The limits are the display size minus the image's stored size, so the
	                	// top-left corner stays between 0 and right, and between 0 and bottom.
	                	int bottom = getWindowManager().getDefaultDisplay().getHeight() - imgHeight;                		

	                	if (x > right)
	                		x = right;
	                	if (x < 0)
	                		x = 0;
	                	if (y > bottom)
	                		y = bottom;
	                	if (y < 0)
	                		y = 0;

	                    switch (e.getActionMasked())
	                    {
	                        // Piece has been dropped - have to decide what to do now...
	                    	case MotionEvent.ACTION_POINTER_UP:
	                        case MotionEvent.ACTION_UP:	                            
	                        	// inMove is cleared first. From here until onAnimationEnd,
	                        	// inAnimation keeps other images from being grabbed.
	                        	inMove = false;

	                        	// If image has been dropped on target, put it in the right place
	                        	if (OnTarget((ImageView) selectedItem))
	                        	{
	                        		success = true;
	                        		Sound.Play((Activity) vg.getContext(), Sound.good);

	                            	selectedItem.setTag(R.id.savestatus, "true");

	                            	// The translation is relative to where the view is drawn,
	                            	// which is at (x, y - pixelOffset) after the last move. For
	                            	// example, with y = 300, pixelOffset 20 and newTop 250, toY is
	                            	// 250 - 300 + 20 = -30, which lands the top at 250.
	                            	RunAnimation(0.0f, newLeft-x, 0.0f, newTop-y+pixelOffset);
	                        	}
	                        	else
	                        	{
	                        		success = false;
	                        		// On a miss the same arithmetic uses startLeft and startTop as
	                        		// the end point, so the image slides back to where it was
	                        		// grabbed.
	                        		Sound.Play((Activity) vg.getContext(), Sound.bad);

	                        		// Not on target, put back in place
	                        		RunAnimation(0.0f, 0-x+startLeft, 0.0f, 0-y+startTop+pixelOffset);
	                        	}
	                            break;
	                            
	                        // Piece is being moved, so respond accordingly
	                    	case MotionEvent.ACTION_MOVE:
	                        	// Lifts the image above the finger: with the tablet offset of 20,
	                        	// a touch at y = 300 puts its top at 280, so the finger does not
	                        	// cover it.
	                        	y -= pixelOffset;

	                        	// New params are built from the size recorded on touch-down, so
	                        	// the image keeps its width and height while only its margins
	                        	// change.
	                        	lp = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(imgWidth, imgHeight));
	                            lp.setMargins(x, y, 0, 0);
	                            ((View) selectedItem.getParent()).invalidate();
	                            selectedItem.setLayoutParams(lp);
	                            break;
	                    }
	                }
	            }
	            return true;
	        }
	    });
	}  

	private boolean AllDone()
	{
		boolean notAllDone = false;
	    // Every one of the 24 entries must be true, so a round ends only after all images have
	    // been placed, including the ones shown later as phone refills.
	    for (int i=0; i<playCounter.length; i++)
	    {
		    if (!playCounter[i])
		    {
		    	notAllDone = true;
		    }
	    }
	    return !notAllDone;
	}

	private boolean AllDisplayed()
	{
		boolean notAllDone = false;
	    for (int i=0; i<displayCounter.length; i++)
	    {
		    if (!displayCounter[i])
		    {
		    	notAllDone = true;
		    }
	    }
	    return !notAllDone;
	}

	/**
	 * Polls once a second until the animation shows its last frame. It then fades the smiley out
	 * and resets the game one second later.
	 */
	private void RestartIfAnimationDone(final AnimationDrawable anim) {

	    final int timeBetweenChecks = 1000;
	    Handler h = new Handler();
	    h.postDelayed(new Runnable() {
	        public void run() {
	            if (anim.getCurrent() != anim.getFrame(anim.getNumberOfFrames()-1)) {
	                RestartIfAnimationDone(anim);
	            } else {
	                Utils.fadeOut(dropImg);
	                
	                delayedReset(1000);	                		
                }
	        }
	    }, timeBetweenChecks);
	}  
	  
	private void RunAnimation(float fromX, float toX, float fromY, float toY)
	{
        TranslateAnimation translation = new TranslateAnimation(fromX, toX, fromY, toY);
        // The slide takes 400 ms. The size change added below lasts 200 ms and plays at the same
        // time, starting when the slide starts.
        translation.setDuration(400);
    	translation.setZAdjustment(Animation.ZORDER_TOP);
    	translation.setFillEnabled(false);
    	// The final position is kept only on success. In both cases onAnimationEnd clears the
    	// animation and moves the layout margins to the end point.
    	if (success)
    	{
    		translation.setFillAfter(true);
    	}
    	translation.setAnimationListener(new Animation.AnimationListener() 
    	{
			@Override
			public void onAnimationStart(Animation arg0)
			{
				// Setting inAnimation here blocks the image touch listener until the end handler
				// clears it.
				inAnimation = true;
			}
			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
	        	if (success)
	        	{
		    		selectedItem.clearAnimation();
	    			RelativeLayout.MarginLayoutParams mlp = (RelativeLayout.MarginLayoutParams) selectedItem.getLayoutParams();
	    			mlp.setMargins(newLeft, newTop, 0, 0);
	    			selectedItem.setLayoutParams(mlp);

	    			// The imagenumber tag is 1-based, so tag "9" marks index 8.
	    			playCounter[Integer.valueOf((String) selectedItem.getTag(R.id.imagenumber))-1] = true;

		        	mHandler = new Handler();
	    			mNextActionCallback = new Runnable()
	    			{
	    				@SuppressLint("NewApi")
    					@Override
	    				public void run()
	    				{
	    					// An image whose firststatus is still "false" is being placed for the
	    					// first time. That first placement either ends the round, if all are
	    					// placed, or brings in one replacement image; the flag is set to
	    					// "true" so it cannot bring in another.
	    					if (selectedItem.getTag(R.id.firststatus).equals("false") && AllDone())
	    					{
	    						PlaySmiley();

								RestartIfAnimationDone(smiley);
	    					}
	    					else if (!AllDisplayed() && selectedItem.getTag(R.id.firststatus).equals("false"))
	    					{
	    						// Refill the slot the placed image came from

	    	                	selectedItem.setTag(R.id.firststatus, "true");

	    	                	NewGameImage = new ImageView(BaseSortItActivity.this);

	    	                	// The replacement takes the same slot number as the placed image
	    	                	// and gets a new random image from those not yet shown.
	    	                	SetupImage(NewGameImage, Integer.valueOf((String) selectedItem.getTag(R.id.imagelocation)));
        						Utils.delayedFadeIn(NewGameImage, 50, 300);
	    					}
	    					inAnimation = false;
	    				}
	    			};
    	    	    // The follow-up runs 50 ms after the slide ends, and inAnimation stays true
    	    	    // until it has run.
    	    	    mHandler.postDelayed(mNextActionCallback, 50);
	        	}
	        	else
	        	{
	        		selectedItem.clearAnimation();
	    			RelativeLayout.MarginLayoutParams mlp = (RelativeLayout.MarginLayoutParams) selectedItem.getLayoutParams();
	    			mlp.setMargins(startLeft, startTop, 0, 0);
	    			selectedItem.setLayoutParams(mlp);

	    			inAnimation = false;
	        	}
			}
    	});
		// The set shares one interpolator and joins the slide with shrinking the image back from
		// its enlarged size.
		AnimationSet as = new AnimationSet(true);
        as.addAnimation(translation);
        as.addAnimation(Utils.changeSize(selectedItem, ratio, false, 200));
	    selectedItem.startAnimation(as);
	}

	/**
	 * Determine whether the center of an image lies on its target row, and if so
	 * compute where the image should settle on that target.
	 */
	private boolean OnTarget(ImageView image)
	{
		int pixelMargin = 5;
		ImageView t;
		boolean ret = false;
	    String idText = (String) image.getTag(R.id.imagenumber);		    
	    
	    // Images 1 to 8 belong to the first row, 9 to 16 to the second and 17 to 24 to the third.
	    if (Integer.valueOf(idText) <= 8)
	    {
		    t = (ImageView) findViewById(R.id.firsttarget);
	    }
	    else if (Integer.valueOf(idText) <= 16)
	    {
		    t = (ImageView) findViewById(R.id.secondtarget);
	    }
	    else
	    {
		    t = (ImageView) findViewById(R.id.thirdtarget);
	    }
    	// The row bounds come from the row's position plus the width and height setupTarget gave
    	// it.
    	targetLeft = t.getLeft();
    	targetRight = targetLeft + t.getLayoutParams().width;
    	targetTop = t.getTop();
    	targetBottom = targetTop + t.getLayoutParams().height;
    	
    	int imageMidX = ((RelativeLayout.MarginLayoutParams)image.getLayoutParams()).leftMargin + image.getLayoutParams().width/2;
    	int imageMidY = ((RelativeLayout.MarginLayoutParams)image.getLayoutParams()).topMargin + image.getLayoutParams().height/2;
    	int imageLeft = ((RelativeLayout.MarginLayoutParams)image.getLayoutParams()).leftMargin;
    	int imageRight = ((RelativeLayout.MarginLayoutParams)image.getLayoutParams()).leftMargin + image.getLayoutParams().width;
    	int imageTop = ((RelativeLayout.MarginLayoutParams)image.getLayoutParams()).topMargin;
    	int imageBottom = ((RelativeLayout.MarginLayoutParams)image.getLayoutParams()).topMargin + image.getLayoutParams().height;
    	
	    // Only the image's centre must lie strictly inside the row. If it does, the image is
	    // pulled in 5 px from any edge it crosses.
	    if ((imageMidX > targetLeft) && (imageMidX < targetRight) &&
	    	(imageMidY > targetTop) && (imageMidY < targetBottom))
	    {
	    	// For example, with the row spanning 100 to 900 and a 60 px image at left 880, its
	    	// right edge 940 crosses 900, so newLeft = 900 - 60 - 5 = 835.
	    	if (imageLeft < targetLeft)
	    		newLeft = targetLeft + pixelMargin;
    		else if (imageRight > targetRight)
    			newLeft = targetRight - image.getLayoutParams().width - pixelMargin;
	    	else
	    		newLeft = imageLeft;

    		// Horizontal targets: align the image near the target's bottom edge
	    	if (targetHorizontal[(Integer.valueOf(gameNumber))-1])
	    	{
		    	// For example, with targetBottom 500, image height 40 and row height 100, newTop =
		    	// 500 - 40 - 22 = 438, since 22.6 is truncated to 22.
		    	newTop = targetBottom - image.getLayoutParams().height - (int)(t.getLayoutParams().height * 0.226);
	    	}
	    	else if (imageTop < targetTop)
	    		newTop = targetTop + pixelMargin;
    		else if (imageBottom > targetBottom)
    			newTop = targetBottom - image.getLayoutParams().height - pixelMargin;
	    	else
	    		newTop = imageTop;

	    	ret = true;
	    }
	    return ret;
	}

	// Method grabs image resource from image folder and writes it to object in game window, choose from multiple images within a category
	@SuppressLint("DefaultLocale")
	public void SetupImage(ImageView image, int i)
	{
	    final RelativeLayout.LayoutParams lp;
	    
		// Marking the pick as displayed at once keeps later calls from choosing it again.
		int imageId = getRandomFreeImage();
	    
		displayCounter[imageId] = true;
		Activity activity = (Activity) image.getContext();
		// The drawable is found by name: the lower-cased app code, then "_g" and the game number,
		// then "_o" and the 1-based image number. Game "3" and index 4 give "<code>_g3_o5".
		Drawable drawable = getResources().getDrawable(getResources().getIdentifier(getResources().getString(R.string.app_code).toLowerCase() + "_g" + gameNumber + "_o" + String.valueOf(imageId + 1), "drawable", getPackageName()));
	    image.setImageDrawable(drawable);

		RelativeLayout rl1 = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	    // The view is added hidden and made visible later by a fade-in.
	    image.setVisibility(View.INVISIBLE);
	    pImgWidth = (int) (drawable.getIntrinsicWidth() * Utils.getRelativeDensity(activity));
	    pImgHeight = (int) (drawable.getIntrinsicHeight() * Utils.getRelativeDensity(activity));
	    lp = new RelativeLayout.LayoutParams(pImgWidth, pImgHeight);
	    
	    if (Utils.isTablet(this))
	    {
	    	topMargin = (int) (Utils.GameArea.screenHeight * (445 + 108 * (getImageLine(i) - 0.5)) / 770 - pImgHeight/2);
		    leftMargin = Utils.GameArea.horizontalMargin + (int) ((gameWidth / tabletImagesInLine) * (getImageCol(i) - 0.75) - pImgWidth/2);	    	
	    }
	    else
	    {
	    	topMargin = Utils.GameArea.screenHeight*570/640 - pImgHeight/2;
		    // The phone uses one line, so slot i (1 to 7) is used directly as the column.
		    leftMargin = Utils.GameArea.horizontalMargin + (int) ((gameWidth / phoneImagesInLine) * (i - 0.75) - pImgWidth/2);	    	
	    }
	    lp.setMargins(leftMargin, topMargin, 0, 0);
	        
	    image.setLayoutParams(lp);
	    rl1.addView(image);

	    String n = String.valueOf(imageId + 1);
	    // The tags carry the image number (1-based, used by OnTarget and playCounter), the placed
	    // flag, the refill flag and the slot to reuse.
	    image.setTag(R.id.imagenumber, n);
	    image.setTag(R.id.savestatus, "false");
	    image.setTag(R.id.firststatus, "false");
	    image.setTag(R.id.imagelocation, String.valueOf(i));
    	
	    image.setOnTouchListener( new View.OnTouchListener()
	    {
	        @Override
	        public boolean onTouch( View v, MotionEvent e )
	        {
	            final int pointerCount = e.getPointerCount();
	            
	            for ( int pt = 0; pt < pointerCount; pt++ )
	            {
	                final int pointerIndex = pt;
	                final int pointerId = e.getPointerId( pointerIndex );
	                // A new grab is ignored while a piece is moving or animating, or while the
	                // smiley plays.
	                if (pointerId == 0 && !inAnimation && !inMove && !inSmiley)
	                {
                		inMove = true;

	                	switch(e.getActionMasked())
	                	{
	                		case MotionEvent.ACTION_DOWN:

	                			offset_x = (int)e.getX(0);
	                    		offset_y = (int)e.getY(0);
                    			// Utils.GetPixelValidImage decides which view becomes
                    			// selectedItem, using the touch point converted to parent
                    			// coordinates.
                    			selectedItem = Utils.GetPixelValidImage(v.getLeft() + (int)e.getX(0), v.getTop() + (int)e.getY(0), v);
	                    		startLeft = ((RelativeLayout.MarginLayoutParams)selectedItem.getLayoutParams()).leftMargin;
	                    		startTop = ((RelativeLayout.MarginLayoutParams)selectedItem.getLayoutParams()).topMargin;
	                    		// Raises the piece above the others before it is enlarged by
	                    		// ratio.
	                    		vg.bringChildToFront(selectedItem);
	                    		imgWidth = selectedItem.getLayoutParams().width;
	                    		imgHeight = selectedItem.getLayoutParams().height;
	                    		selectedItem.startAnimation(Utils.changeSize(selectedItem, ratio, true, 200));
	                		break;
	                	}
	                }
	            }
	            // Returning false leaves the touch unconsumed here; the drag itself is driven by
	            // the listener on vg.
	            return false;
	        }
	    });
	}

	/**
	 * Loops until it draws an index whose displayCounter entry is false, so callers need at least
	 * one such entry.
	 */
	private int getRandomFreeImage()
	{
		int imgIndex;
		
		Random random = new Random();

		do
		{
			imgIndex = random.nextInt(numOfImages);
		}
	    while (displayCounter[imgIndex]);

	    return imgIndex;
	}
	
	protected void PlaySmiley()
	{
		GA.writeEvent(this, null, "Game success", "");
	    // inSmiley blocks new grabs until ResetGame clears it.
	    inSmiley = true;
		Sound.Play((Activity) vg.getContext(), Sound.success);
	    dropImg.setImageResource(R.drawable.smiley);
    	// The "true" tag makes the next ResetGame fade the smiley out along with the placed
    	// images.
    	dropImg.setTag(R.id.savestatus, "true");
        float size = dropImg.getDrawable().getIntrinsicWidth();
        pImgWidth = (int) (size * Utils.getRelativeDensity((Activity) dropImg.getContext()));
        size = dropImg.getDrawable().getIntrinsicHeight();
        pImgHeight = (int) (size * Utils.getRelativeDensity((Activity) dropImg.getContext()));
        // Centres the smiley horizontally within the game area.
        leftMargin = Utils.GameArea.horizontalMargin + (Utils.GameArea.width/2 - pImgWidth/2);
	    if (Utils.isTablet(this))
	    {
	    	topMargin = Utils.GameArea.verticalMargin + Utils.GameArea.height*482/Utils.GameArea.defaultHeight;
	    }
	    else
	    {
	    	topMargin = Utils.GameArea.verticalMargin + (Utils.GameArea.height*568/640-pImgHeight/2);
	    }
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pImgWidth, pImgHeight);
	    lp.setMargins(leftMargin, topMargin, 0, 0);
        dropImg.setLayoutParams(lp);

        Utils.fadeIn(dropImg);

        // The cast requires the smiley resource to be an AnimationDrawable; RestartIfAnimationDone
        // polls the instance stored here.
        smiley = (AnimationDrawable) dropImg.getDrawable();
        smiley.setCallback(dropImg);
        smiley.setVisible(true, true);
	    smiley.start();
	}

	/**
	 * Sets up the backgrounds and the three target rows for the individual game.
	 */
	@SuppressLint("DefaultLocale")
	private void setupTarget(String gameNum)
	{
	    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(0, 0);
	    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(0, 0);
	    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(0, 0);
	    
	    target1Img = (ImageView) findViewById(R.id.firsttarget);
	    target2Img = (ImageView) findViewById(R.id.secondtarget);
	    target3Img = (ImageView) findViewById(R.id.thirdtarget);

		int gameareaWidth = Utils.GameArea.width + Utils.GameArea.horizontalMargin*2;
		int gameareaHeight = Utils.GameArea.height + Utils.GameArea.verticalMargin*2;
		// gameWidth is the part of the full game area (area plus both margins) that image columns
		// are spread across, scaled by 832 out of defaultWidth.
		gameWidth = gameareaWidth * 832 / Utils.GameArea.defaultWidth;
		
	    vg = (ViewGroup) findViewById(R.id.vg);
	    vg.setBackgroundResource(getResources().getIdentifier(getResources().getString(R.string.app_code).toLowerCase() + "_g" + gameNum + "_bg", "drawable", getPackageName()));
	    objects = findViewById(R.id.objects);
	    if (Utils.isTablet(this))
	    {
			objects.getLayoutParams().height = Utils.GameArea.height;
			objects.getLayoutParams().width = Utils.GameArea.width;
	        objects.setBackgroundResource(getResources().getIdentifier(getResources().getString(R.string.app_code).toLowerCase() + "_g" + gameNum + "_bgtablet", "drawable", getPackageName()));

			lp1.width = objects.getLayoutParams().width*810/Utils.GameArea.defaultWidth;
			// Three equal rows share the band. With gameareaHeight 770, each row is 375 / 3 = 125
			// px tall and the rows start at 70, 195 and 320.
			lp1.height = gameareaHeight*375/770/3;
			// Rows are centred horizontally on the whole screen.
			leftMargin = (Utils.GameArea.screenWidth - lp1.width)/2;
			topMargin = gameareaHeight * 70 / 770;
			lp1.setMargins(leftMargin, topMargin, 0, 0);

			lp2.width = lp1.width;
			lp2.height = lp1.height;
			topMargin = topMargin + lp1.height;
			lp2.setMargins(leftMargin, topMargin, 0, 0);

			lp3.width = lp1.width;
			lp3.height = lp1.height;
			topMargin = topMargin + lp2.height;
			lp3.setMargins(leftMargin, topMargin, 0, 0);
		    
		    // The tablet shows all 24 images, enlarges a grabbed one 1.5 times and lifts it 20 px
		    // above the finger.
		    currentNumOfDisplay = tabletNumOfDisplay;
		    ratio = 1.5f;
		    pixelOffset = 20;
	    }
	    else
	    {
			objects.getLayoutParams().height = Utils.GameArea.height;
			// On a phone the background box is 1.5 times as wide as the game area's height.
			objects.getLayoutParams().width = (int) (Utils.GameArea.height*1.5);
	        objects.setBackgroundResource(getResources().getIdentifier(getResources().getString(R.string.app_code).toLowerCase() + "_g" + gameNum + "_bgphone", "drawable", getPackageName()));

			lp1.width = objects.getLayoutParams().width*860/960;
			// The same three-row layout on the phone uses a 640-high reference, with a band of 399
			// starting at 100.
			lp1.height = gameareaHeight*399/640/3;
			leftMargin = (Utils.GameArea.screenWidth - lp1.width)/2;
			topMargin = gameareaHeight * 100 / 640;
			lp1.setMargins(leftMargin, topMargin, 0, 0);

			lp2.width = lp1.width;
			lp2.height = lp1.height;
			topMargin = topMargin + lp1.height;
			lp2.setMargins(leftMargin, topMargin, 0, 0);

			lp3.width = lp1.width;
			lp3.height = lp1.height;
			topMargin = topMargin + lp2.height;
			lp3.setMargins(leftMargin, topMargin, 0, 0);

		    // The phone shows 7 images at a time, enlarges a grabbed one 1.8 times and lifts it 30
		    // px.
		    currentNumOfDisplay = phoneNumOfDisplay;
		    ratio = 1.8f;
		    pixelOffset = 30;
	    }
	    
	    // Set the properties for the 3 target rows
	    target1Img.setLayoutParams(lp1);
	    target2Img.setLayoutParams(lp2);
	    target3Img.setLayoutParams(lp3);	    
	}

	private int getImageLine(int i)
	{
		int line;
		
		if (i <= tabletImagesInLine)
		{
			line = 1;
		}
		else if (i <= tabletImagesInLine*2)
		{
			line = 2;
		}
		else
		{
			line = 3;
		}
		return line;
	}

	private int getImageCol(int i)
	{
		int col;
		
		// Maps slots to columns 1 to 8: slot 16 gives 16 % 8 = 0, which becomes 8, and slot 17
		// gives 1.
		col = i % tabletImagesInLine;
		if (col == 0)
		{
			col = tabletImagesInLine;
		}
		return col;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Delayed tick sounds check this flag, so they stay silent while the activity is paused.
		mPaused = true;
	}
}
