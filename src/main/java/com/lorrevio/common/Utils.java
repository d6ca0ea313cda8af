/*
 * Static helpers for the game screens. InitGameArea measures the display, fits a 4:3 play area
 * into it and derives the corner-button size and margins. Each Init* method then uses those values
 * to pin a button to a corner of the activity's root RelativeLayout, which is the first child of
 * the content view. Other helpers run alpha and scale animations, save screenshots, hit-test
 * transparent pixels, send share and email intents, show the rate dialog and keep two boolean
 * flags in private preferences. The lock and purchase buttons share static fields with a one-shot
 * timer that closes the purchase bar five seconds after it opens. InitGameArea must run first,
 * because the Init* methods, the dialog and the logo all read the static geometry and target
 * fields it fills.
 */
package com.lorrevio.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// =================================================================================================
// General common functions
// =================================================================================================
public class Utils {
	/**
	 * Holds the play-area geometry as static fields in pixels, all written by InitGameArea. The
	 * default* values describe a 1024x768 design at density 2, against which the helpers scale
	 * sizes and offsets.
	 */
	public static class GameArea {
		public static int width,height, horizontalMargin,verticalMargin;
		public static int screenWidth, screenHeight;
		public static int topLeftX,topLeftY;
		public static int bottomLeftX,bottomLeftY;
		public static int topRightX,topRightY;
		public static int bottomRightX,bottomRightY;
		/**
		 * Reference design size. A design offset is scaled as GameArea.height * offset /
		 * defaultHeight, so 160 design pixels become 240 on a 1152-pixel-high area.
		 */
		public static int defaultHeight = 768; 
		public static int defaultWidth = 1024;  
		public static int defaultDensity = 2;  
	}
	
	
	  /**
	   * Returns 2 / density * width / 1024. Density 2 with a 1024-wide area gives 1.0, and density
	   * 3 with a 1536-wide area gives 2/3 * 1.5 = 1.0, so equal design proportions give the same
	   * factor.
	   */
	  public static float getRelativeDensity(Activity activity) {
		  float currDensity = Utils.getDensity(activity);
		  return 2.0f / currDensity * GameArea.width / GameArea.defaultWidth;
	  }
	  
	public static String gg = "not ok";
	/**
	 * Set by InitGameArea from the play-area width. Every corner-button helper reads these, so a
	 * button added before InitGameArea gets zero size and zero margins.
	 */
	public static int cornerBtnSize;
	public static int cornerBtnMargins;
	/**
	 * Set by share; true only after share has started an activity.
	 */
	static Boolean shareOk = false;
	static String filename;
	
	/**
	 * Pins the save button to the bottom-right corner of the root RelativeLayout and hands the
	 * click to SaveClickListener along with the button, the layout and the activity. The button's
	 * context must be an Activity, and the content view's first child must be a RelativeLayout;
	 * otherwise the casts throw.
	 */
	public static void InitSave(ImageButton saveBtn) {

		final Activity activity = (Activity) saveBtn.getContext();

		// Set the button property
		saveBtn.setTag(R.id.savestatus,"false");
		saveBtn.setBackgroundResource(R.drawable.savebtn);
		
		// Add the button to the screen
		RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		base.addView(saveBtn);
		
		// Set the button size and location
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(cornerBtnSize, cornerBtnSize));
		lp.bottomMargin = cornerBtnMargins;
		lp.rightMargin = cornerBtnMargins;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		saveBtn.setLayoutParams(lp);
		
		saveBtn.setOnClickListener(new SaveClickListener(saveBtn, base, activity));

	}
	
	/**
	 * Pins the record button to the bottom-left corner. Its click starts RecordActivity with the
	 * game number, the image count and the two file-name arrays as extras. The arrays are passed
	 * by reference and read when the button is clicked, not when this method runs.
	 */
	public static void InitRecord(ImageButton recordBtn,final String gameNumber, final String numOfImages, 
			final String[] imagefileNames, final String[] soundfileNames) {

		final Activity activity = (Activity) recordBtn.getContext();

		// Set the button property
		recordBtn.setTag(R.id.savestatus,"false");
		recordBtn.setBackgroundResource(R.drawable.recordbtnmain);
		
		// Add the button to the screen
		RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		base.addView(recordBtn);
		
		// Set the button size and location
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(cornerBtnSize, cornerBtnSize));
		lp.bottomMargin = cornerBtnMargins;
		lp.leftMargin = cornerBtnMargins;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		recordBtn.setLayoutParams(lp);
		
		recordBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(activity, RecordActivity.class);
				myIntent.putExtra("gamenumber",gameNumber);
				myIntent.putExtra("numOfImages",numOfImages);
				myIntent.putExtra("imagefileNames",imagefileNames);
				myIntent.putExtra("soundfileNames",soundfileNames);
				
				// Logs an analytics event before the activity starts.
				GA.writeEvent(activity,null,"Button pressed", "About");
				activity.startActivity(myIntent);	    	
				// Must follow startActivity directly for the push-up and push-down transition to
				// apply to this launch.
				activity.overridePendingTransition(R.anim.push_up,R.anim.push_down);							
			}
		});

	}

	/**
	 * Renders v to a bitmap and writes it as a JPEG named by the millisecond clock into a folder
	 * on external storage. A full-screen copy of the shot then shrinks and tilts into the save
	 * button's centre while the file is written and registered with the media store. After one
	 * second a media-scan broadcast is sent, the overlay is removed and inSave is cleared. I/O
	 * exceptions are printed, and the method returns true whether or not they occur.
	 */
	public static Boolean saveImage(Activity activity, View v, ImageButton saveBtn) {

		OutputStream fOut;
		try {
			String file_path = Environment.getExternalStorageDirectory().toString();
			File dir = new File(file_path+ "/SunnyPlay");
			// mkdirs also creates any missing parent folders.
			if(!dir.exists()){
				dir.mkdirs();
			}
						
			// The timestamp keeps names unique for saves more than a millisecond apart.
			String fname = "Image-" + System.currentTimeMillis() + ".jpg";
			File file = new File(dir, fname);
			fOut = new FileOutputStream(file);

			// get a Bitmap from the View
			Bitmap bmp = screenShot(v); 
			
			// show the screenshot on top of the screen
			ImageView shot = new ImageView(activity);
			shot.setImageBitmap(bmp);
			

			RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);			
			base.addView(shot);				
			// addView gives the child default layout params, so getLayoutParams is non-null only
			// after the view has been added; stretching them makes the shot cover the whole root.
			shot.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			shot.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			
			// Get the location of the save button
			saveBtn.bringToFront();	
			// Centre of the button in the root's coordinates. With left 900, top 650 and
			// cornerBtnSize 80, the pivot is (940, 690).
			int btnCenterX = saveBtn.getLeft() + cornerBtnSize / 2;
			int btnCenterY = saveBtn.getTop() + cornerBtnSize / 2;
			
			// Create and run shrinking animation
			ScaleAnimation shotScale = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.ABSOLUTE, btnCenterX, ScaleAnimation.ABSOLUTE, btnCenterY);
			RotateAnimation shotRotate = new RotateAnimation(0, 10, ScaleAnimation.ABSOLUTE, btnCenterX, ScaleAnimation.ABSOLUTE, btnCenterY);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setFillEnabled(false);
			// fillAfter holds the final, zero-size frame until the handler removes the view.
			animationSet.setFillAfter(true);
			shotScale.setInterpolator(new AccelerateInterpolator());
			shotScale.setZAdjustment(ScaleAnimation.ZORDER_TOP);
			shotScale.setFillEnabled(false);
			shotScale.setFillAfter(true);
			shotScale.setDuration(600);
			shotRotate.setDuration(600);
			shotRotate.setInterpolator(new AccelerateInterpolator());
			shotRotate.setZAdjustment(ScaleAnimation.ZORDER_TOP);
			shotRotate.setFillEnabled(false);
			shotRotate.setFillAfter(true);
			animationSet.addAnimation(shotScale);
			animationSet.addAnimation(shotRotate);
			shot.startAnimation(animationSet);

			// Starting the animation only schedules it on the UI thread, so the encode and the
			// file writes below run before any frame is drawn.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			
			// add the saved file to the gallery
			MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
			// add the bitmap to the gallery
			MediaStore.Images.Media.insertImage(activity.getContentResolver(),bmp,file.getName(),file.getName());
			

			fOut.flush();
			fOut.close();
			
			// A Handler made with no Looper argument binds to the calling thread, so this method
			// must be called on a thread with a Looper, normally the UI thread.
			Handler mHandler = new Handler();

			Runnable mNextActionCallback = new Runnable() {

				@SuppressLint("NewApi")
				public void run() {
					// KitKat and later get a scan-file broadcast; older releases get a
					// media-mounted broadcast. Both point at the external storage root.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
								Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
					} else {
						activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, 
								Uri.parse("file://"+ Environment.getExternalStorageDirectory())));						
					}

					// delete shot
					base.removeView(shot);
					inSave = false;
				}
			};	
			
			mHandler.postDelayed(mNextActionCallback, 1000);		
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		return true;
	}


	/**
	 * Draws the view into a new ARGB_8888 bitmap the size of the view's current layout. The view
	 * must already be laid out, because createBitmap throws on a zero width or height.
	 */
	public static Bitmap screenShot(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.setDrawingCacheEnabled(false);
		view.draw(canvas);
		return bitmap;
	}


	/**
	 * Static holders shared through the getter and setter pairs below. GetMoreAppsData checks
	 * fileReady so that it loads only once.
	 */
	static InputStream inputFile;
	public static InputStream getInputFile() {
		return inputFile;
	}
	public static void setInputFile(InputStream vinputFile) {
		inputFile = vinputFile;
	}

	
	static boolean fileReady = false;
	public static boolean getFileReady() {
		return fileReady;
	}
	public static void setFileReady(boolean vfileReady) {
		fileReady = vfileReady;
	}

	
	static String xmlData = "";
	public static String getXmlData() {
		return xmlData;
	}
	public static void setXmlData(String vxmlData) {
		xmlData = vxmlData;
	}
	


	/**
	 * Asks the package manager for every activity that handles ACTION_SEND of image/jpeg. It keeps
	 * those whose lower-cased package or class name contains nameApp, so nameApp must be lower
	 * case to match. For the one special name it opens PFace and stops at the first match.
	 * Otherwise it builds one intent per match, each carrying the recommendation text, the store
	 * URL and the app icon, and shows them in a chooser. Any exception is swallowed and leaves
	 * shareOk false.
	 */
	@SuppressLint("DefaultLocale")
	public static void share(final String nameApp, final Activity activity){
		shareOk = false;
		try{			
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			String urltoshare = ParseXML.gameGooglePlayUrl;
			String postDesc = activity.getResources().getString(R.string.app_name) + " : " + activity.getString(R.string.Recommended);
			
			share.setType("image/jpeg");
			List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()){
				for (ResolveInfo info : resInfo) {
					Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
					targetedShare.setType("image/png");
					if(info.activityInfo.packageName.toLowerCase().contains(nameApp) || 
							info.activityInfo.name.toLowerCase().contains(nameApp) ){
						// This branch ends the loop at the first matching activity and builds no
						// targeted intents.
						if(nameApp == "facebook"){
							Intent myIntent = new Intent(activity, PFace.class);
							activity.startActivity(myIntent);							 
							shareOk = true;
							break;
						} else {
							//Attach URL with comments
							targetedShare.putExtra(android.content.Intent.EXTRA_TEXT, postDesc + "  " + urltoshare);
							//Attach Image
							String packagename = activity.getPackageName();
							// An android.resource URI to this app's own launcher drawable, sent as
							// the attached stream.
							Uri uri = Uri.parse("android.resource://"+packagename+"/drawable/ic_launcher");
							targetedShare.putExtra(android.content.Intent.EXTRA_STREAM, uri);
							// Pins each intent to one package so the chooser lists only the
							// matched apps.
							targetedShare.setPackage(info.activityInfo.packageName);
							targetedShareIntents.add(targetedShare);
						}
					}
				}
				if (nameApp != "facebook") {
					//Popup with apps to share
					Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
					activity.startActivity(chooserIntent);
					shareOk = true;
				}
			}	
		} catch(Exception e){ 
			// do nothing
		}
	}


	/**
	 * Pins the recommend button to the top-right corner, gives it the id from the recommendBtnId
	 * resource so other code can find it, and passes the built description text to
	 * RecommendClickListener.
	 */
	public static void InitRecommend(ImageButton recommendBtn) {
		
		final Activity activity = (Activity) recommendBtn.getContext();
		
		String postDesc = activity.getResources().getString(R.string.app_name) + " : " + activity.getString(R.string.Recommended);
		
		recommendBtn.setBackgroundResource(R.drawable.recommend);
		recommendBtn.setId(activity.getResources().getInteger(R.integer.recommendBtnId));
		
		RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		base.addView(recommendBtn);
		
		// Set the button size and location
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(cornerBtnSize, cornerBtnSize));
		lp.topMargin = cornerBtnMargins;
		lp.rightMargin = cornerBtnMargins;
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		recommendBtn.setLayoutParams(lp);
		
	    recommendBtn.setOnClickListener(new RecommendClickListener(activity, postDesc));
	}

    /**
     * Cleared each time the rate dialog is shown.
     */
    public static boolean justPurchased = false;
    
	/**
	 * Shows the rate dialog over the play area: no title, transparent window background, and a
	 * root resized to GameArea width and height. The close button is cornerBtnSize square. The
	 * rate button opens this package's store page, logs the event and dismisses the dialog. A star
	 * image pulses for as long as the dialog is open.
	 */
	public static void rate(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_rate);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		RelativeLayout drl = (RelativeLayout) dialog.findViewById(R.id.rateDialog);		
		drl.getLayoutParams().height = GameArea.height;
		drl.getLayoutParams().width = GameArea.width;

        ImageButton dialogButton = (ImageButton) dialog.findViewById(R.id.close);

 		
        Button rateButton = (Button) dialog.findViewById(R.id.btnRate);
        
        RelativeLayout.LayoutParams closeLP = (RelativeLayout.LayoutParams) dialogButton.getLayoutParams();
        closeLP.width = cornerBtnSize;
        closeLP.height = cornerBtnSize;        
		
        // Design offsets of 168 and 160 are scaled to the area. On a 1536x1152 area with vertical
        // margin 0, this gives left 252 and top 240; on a 1024x768 area it gives 168 and 160.
        int leftMargin = GameArea.width * 168 / GameArea.defaultWidth;
        int topMargin = GameArea.verticalMargin + GameArea.height * 160 / GameArea.defaultHeight;
        closeLP.setMargins(leftMargin,topMargin, 0, 0);
                   

        rateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	GA.writeEvent(activity,null,"Button pressed", "Rate");            	
			    final String nameApp = activity.getPackageName();
			    // Builds the market-scheme details URI from the package name, so the store app
			    // opens on this app's own page.
			    activity.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + nameApp ) ) );
			    dialog.dismiss();
            }
        });

        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
                
        justPurchased = false;
        // The pulse is started once the dialog is showing; the star view comes from the dialog's
        // content view.
        dialog.show();
        ImageView stars = (ImageView) dialog.findViewById(R.id.stars);
        
		// Scales from 1 to 0.95 about the image centre over 800 ms, then reverses, repeating
		// without end.
		ScaleAnimation starsScale = new ScaleAnimation(1f, 0.95f, 1f,  0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		starsScale.setZAdjustment(ScaleAnimation.ZORDER_TOP);
		starsScale.setFillEnabled(false);
		starsScale.setFillAfter(true);
		starsScale.setDuration(800);
		starsScale.setRepeatMode(Animation.REVERSE);
		starsScale.setRepeatCount(Animation.INFINITE);
		stars.startAnimation(starsScale);		

	}
	
	/**
	 * Builds but does not start a scale about the view's centre: from 1 to ratio when increase is
	 * true, otherwise from ratio back to 1. fillAfter keeps the end size, and the caller must
	 * start the animation. The img argument is not used.
	 */
	public static ScaleAnimation changeSize(View img, float ratio, boolean increase, int duration) {
		ScaleAnimation imgScale;
		
		if (increase) {
			imgScale = new ScaleAnimation(1, ratio, 1, ratio, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		} else {
			imgScale = new ScaleAnimation(ratio, 1, ratio, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		}
		imgScale.setZAdjustment(ScaleAnimation.ZORDER_TOP);
		imgScale.setFillEnabled(false);
		imgScale.setFillAfter(true);
		imgScale.setDuration(duration);
		
		return imgScale;
		
	}

	
	/**
	 * Pins the help button to the top-left corner with the helpBtnId resource id and hands the
	 * click to HelpClickListener.
	 */
	public static void InitHelp(ImageButton helpBtn) {
		
		final Activity activity = (Activity) helpBtn.getContext();
		
		helpBtn.setTag(R.id.savestatus,"false");
		helpBtn.setBackgroundResource(R.drawable.help);

		helpBtn.setId(activity.getResources().getInteger(R.integer.helpBtnId));
		
		RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		base.addView(helpBtn);
		
		// Set the button size and location
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(cornerBtnSize, cornerBtnSize));
		lp.topMargin = cornerBtnMargins;
		lp.leftMargin = cornerBtnMargins;
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		helpBtn.setLayoutParams(lp);
		
	    helpBtn.setOnClickListener(new HelpClickListener(activity));
	    
	}		

	/**
	 * Opens a chooser with an empty title for an ACTION_SEND holding one recipient, a subject and
	 * a body.
	 */
	public static void SendEmail(Activity activity, String to, String subject, String message) {
		  Intent email = new Intent(Intent.ACTION_SEND);
		  email.putExtra(Intent.EXTRA_EMAIL, new String[]{ to});
		  email.putExtra(Intent.EXTRA_SUBJECT, subject);
		  email.putExtra(Intent.EXTRA_TEXT, message);
		  
		  //need this to prompts email client only
		  email.setType("text/html");
		  // A second setType replaces the first, so message/rfc822 is the type that is sent, and
		  // the chooser lists mail-capable apps.
		  email.setType("message/rfc822");
		  activity.startActivity(Intent.createChooser(email, ""));
	}
	
	
	/**
	 * Leaves the recipient blank for the user to fill in; the body is the store URL that ParseXML
	 * holds.
	 */
	public static void SendRecommendEmail(Activity activity) {
		// if sending to blank, the client will add user.
		String to = "";
		String subject = activity.getResources().getString(R.string.app_name) + " : " + activity.getResources().getString(R.string.Recommended);
		String message = ParseXML.gameGooglePlayUrl;
		
		SendEmail(activity, to,subject,message);
	}

	/**
	 * Addressed to the email string resource, with the app name in the subject and an empty body.
	 */
	public static void SendHelpEmail(Activity activity) {
		String to = activity.getResources().getString(R.string.email);
		String subject = "Android " + activity.getResources().getString(R.string.app_name);
		String message = "";
		
		SendEmail(activity, to,subject,message);
	}
	
	/**
	 * Shared by InitLockButton, togglePurchaseButton and the timer tick, so the tick can reach the
	 * views without an activity reference.
	 */
	static Button internalPurchaseBtn; 
	static ImageButton internalLockBtn;
	
	/**
	 * Pins a back button to the top-left corner, the same slot and margins InitHelp uses, with the
	 * backBtnId resource id; a click finishes the activity.
	 */
	public static void InitBack(ImageButton backBtn) {
		final Activity activity = (Activity) backBtn.getContext();		
		
		backBtn.setTag(R.id.savestatus,"false");
		backBtn.setBackgroundResource(R.drawable.backbtn);
		backBtn.setId(activity.getResources().getInteger(R.integer.backBtnId));
		
		RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		base.addView(backBtn);
		
		// Set the button size and location
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(cornerBtnSize, cornerBtnSize));
		lp.topMargin = cornerBtnMargins;
		lp.leftMargin = cornerBtnMargins;
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backBtn.setLayoutParams(lp);		

		backBtn.setOnClickListener(new OnClickListener() {	
			
	        @Override
	        public void onClick(View v) {
				activity.finish();			
	    }
    });			
		
	}


	/**
	 * Sizes the logo bitmap to the play area. The ratio is (height / 768) / (density / 2), and the
	 * logo is drawn at half its bitmap size times that ratio. With height 768 and density 2 the
	 * ratio is 1, so a 400x200 bitmap shows at 200x100; with height 1536 it shows at 400x200. The
	 * drawable must be a BitmapDrawable or the cast throws.
	 */
	public static void Initlogo(ImageView appLogo) {
		final Activity activity = (Activity) appLogo.getContext();		

		Drawable logoDrawable = activity.getResources().getDrawable(R.drawable.applogo);
		Bitmap logoBitmap = ((BitmapDrawable) logoDrawable).getBitmap();
		
		float sizeRatio = ((float)GameArea.height / (float)GameArea.defaultHeight) / (activity.getResources().getDisplayMetrics().density  / GameArea.defaultDensity);
		float logoWidth = logoBitmap.getWidth() * sizeRatio/2;
		float logoHeight = logoBitmap.getHeight() * sizeRatio/2;
		
		appLogo.setImageBitmap(logoBitmap);	

		RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		base.addView(appLogo);				

		// Set the logo size and location
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams((int)logoWidth,(int)logoHeight));		
		// Three fifths of the corner margin, so a margin of 50 puts the logo 30 pixels below the
		// top edge.
		lp.topMargin = cornerBtnMargins * 3 / 5;
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		appLogo.setLayoutParams(lp);		
	}		

	/**
	 * Chooses the root background and the start button image by building drawable names from the
	 * lower-cased app_code string plus a suffix for the current target. Target "B" adds _b, target
	 * "I" adds _i, and any other target uses the plain names; app_code "ABC" with target "B" gives
	 * abc_welcome_bg_b. target is null until InitGameArea has run, and equals() then throws.
	 */
	@SuppressLint("DefaultLocale")
	public static void setupWelcomeScreen(ImageButton startButton) {
		
		
		final Activity activity = (Activity) startButton.getContext();
		RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		
		if (target.equals("B")) {
			base.setBackgroundResource(activity.getResources().getIdentifier(
					activity.getResources().getString(R.string.app_code).toLowerCase()+"_welcome_bg_b",
					"drawable", activity.getPackageName()));	
			
			startButton.setBackgroundResource(activity.getResources().getIdentifier(
					activity.getResources().getString(R.string.app_code).toLowerCase()+"_welcome_b",
					"drawable", activity.getPackageName()));			
		} else {
			if (target.equals("I")) {
				base.setBackgroundResource(activity.getResources().getIdentifier(
						activity.getResources().getString(R.string.app_code).toLowerCase()+"_welcome_bg_i",
						"drawable", activity.getPackageName()));	
				
				startButton.setBackgroundResource(activity.getResources().getIdentifier(
						activity.getResources().getString(R.string.app_code).toLowerCase()+"_welcome_i",
						"drawable", activity.getPackageName()));			
			} else {
			
				base.setBackgroundResource(activity.getResources().getIdentifier(
						activity.getResources().getString(R.string.app_code).toLowerCase()+"_welcome_bg",
						"drawable", activity.getPackageName()));	
				
				startButton.setBackgroundResource(activity.getResources().getIdentifier(
						activity.getResources().getString(R.string.app_code).toLowerCase()+"_welcome",
						"drawable", activity.getPackageName()));				
			}
		}		
	}

	
	/**
	 * From API 13 the size comes from Display.getSize; earlier releases use the deprecated
	 * getWidth.
	 */
	@SuppressLint("NewApi")
	public static int getWidth(Activity activity) {
		
	    WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);        
	    Display display = w.getDefaultDisplay();
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
	    	Point size = new Point();
	    	display.getSize(size);
	    	return size.x;
	    } else {
	    	return display.getWidth(); // deprecated
	    }
	}		
	
	@SuppressLint("NewApi")
	public static int getHeight(Activity activity) {
		
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);        
		Display display = wm.getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			Point size = new Point();
			display.getSize(size);
			return size.y;
		} else {
			return display.getHeight(); // deprecated
		}
	}		
	
	/**
	 * Returns 100 dp in pixels, so density 2 gives 200; no display width is read.
	 */
	public static float getPxWidth(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		float dp = 100;
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, metrics);
		
		return px;
	}
	
	public static float getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density ; 
	}
	
	
	/**
	 * True only when an active network exists and reports itself both available and connected. A
	 * missing network gives false, and any exception is printed and also gives false.
	 */
	public static boolean isOnline(Activity act) 
	{ 
		boolean connected = false;
		Context c = act.getApplicationContext();
		try {          
			ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();      
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
		}    
	    return connected;
	} 	
	
	/**
	 * Fades v in over 500 ms after a 500 ms start offset. When the animation starts and newImage
	 * is non-zero, v must be an ImageView, whose image is swapped to that resource. At the end v
	 * is made VISIBLE; fillAfter keeps it opaque.
	 */
	public static void fadeIn(final View v, final int newImage) {
		Animation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setInterpolator(new DecelerateInterpolator());
		aa.setStartOffset(500);
		aa.setDuration(500);
		aa.setFillAfter(true);
		aa.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (newImage != 0) {
				((ImageView)v).setImageResource(newImage);					
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
			
		});
		v.startAnimation(aa); 
		
	}

	/**
	 * Plain 600 ms decelerating fade-in with no offset that leaves v VISIBLE.
	 */
	public static void fadeIn(final View v) {
		Animation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setInterpolator(new DecelerateInterpolator());
		aa.setDuration(600);
		aa.setFillAfter(true);
		aa.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
			
		});
		v.startAnimation(aa); 
		
	}	

	/**
	 * Same as the single-argument fadeIn with a caller-chosen duration in milliseconds.
	 */
	public static void fadeInduration(final View v, int duration) {
		Animation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setInterpolator(new DecelerateInterpolator());
		aa.setDuration(duration);
		aa.setFillAfter(true);
		aa.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
			
		});
		v.startAnimation(aa); 
		
	}	

	
	/**
	 * Fades out over 500 ms and then hides v and clears its image, so v must be an ImageView or
	 * the cast in the end callback throws.
	 */
	public static void fadeOut(final View v) {
		Animation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setInterpolator(new AccelerateInterpolator());
		aa.setDuration(500);
		aa.setFillAfter(true);
		aa.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.INVISIBLE);
				((ImageView)v).setImageDrawable(null);
			}
		});
		v.startAnimation(aa); 
		
	}	

	/**
	 * Same as fadeOut with a caller-chosen duration in milliseconds.
	 */
	public static void fadeOutDuration(final View v, int duration) {
		Animation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setInterpolator(new AccelerateInterpolator());
		aa.setDuration(duration);
		aa.setFillAfter(true);
		aa.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.INVISIBLE);
				((ImageView)v).setImageDrawable(null);
			}
		});
		v.startAnimation(aa); 
		
	}	

	
	/**
	 * Fades in over 500 ms after waiting delay milliseconds, then leaves v VISIBLE.
	 */
	public static void delayedFadeIn(View v, int delay) {
		Animation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setInterpolator(new DecelerateInterpolator());
		aa.setDuration(500);
		aa.setStartOffset(delay);
		aa.setFillAfter(true);
		aa.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
		});
		v.startAnimation(aa); 
		
	}	

	/**
	 * Same as the two-argument delayedFadeIn with the fade length also chosen by the caller.
	 */
	public static void delayedFadeIn(View v, int delay, int duration) {
		Animation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setInterpolator(new DecelerateInterpolator());
		aa.setDuration(duration);
		aa.setStartOffset(delay);
		aa.setFillAfter(true);
		aa.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
		});
		v.startAnimation(aa); 
		
	}	

	
	/**
	 * Chains a 500 ms fade-out into a 500 ms fade-in of the same view. Without delay the fade-in
	 * runs from 500 to 1000 ms; with delay it waits 1500 ms more and runs from 2000 to 2500 ms.
	 * When the fade-in starts, newImage is set as the background, while the fade-out's end clears
	 * the foreground image.
	 */
	public static void fadeOutAndIn(final View v, final int newImage, final boolean delay) {
		
		final Animation fi = new AlphaAnimation(0.0f, 1.0f);
		fi.setInterpolator(new DecelerateInterpolator());
		fi.setDuration(500);
		if (delay) {
			fi.setStartOffset(1500);
		}
		
		fi.setFillAfter(true);
		fi.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (newImage != 0) {
				((ImageView)v).setBackgroundResource(newImage);					
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
		});
		
		
		Animation fo = new AlphaAnimation(1.0f, 0.0f);
		fo.setInterpolator(new DecelerateInterpolator());
		fo.setDuration(500);
		fo.setFillAfter(true);
		fo.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.INVISIBLE);
				((ImageView)v).setImageDrawable(null);
				// Starting the fade-in from the fade-out's end callback runs the two in sequence
				// on one view; fi is final so the callback can capture it.
				v.startAnimation(fi); 
			}
		});

		v.startAnimation(fo); 
		
	}	
	
	/**
	 * Same chain as the other fadeOutAndIn, but the fade runs on v while the image changes land on
	 * other views. dropImg gets the new background and is shown at the end, and both dropImg and
	 * dropDest have their foreground images cleared when the fade-out ends.
	 */
	public static void fadeOutAndIn(final View v, final ImageView dropImg, final ImageView dropDest, final int newImage, final boolean delay) {
		
		final Animation fi = new AlphaAnimation(0.0f, 1.0f);
		fi.setInterpolator(new DecelerateInterpolator());
		fi.setDuration(500);
		if (delay) {
			fi.setStartOffset(1500);
		}
		
		fi.setFillAfter(true);
		fi.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (newImage != 0) {
				dropImg.setBackgroundResource(newImage);					
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.VISIBLE);
				dropImg.setVisibility(View.VISIBLE);
			}
		});
		
		
		Animation fo = new AlphaAnimation(1.0f, 0.0f);
		fo.setInterpolator(new DecelerateInterpolator());
		fo.setDuration(500);
		fo.setFillAfter(true);
		fo.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.INVISIBLE);
				dropImg.setImageDrawable(null);	
				dropDest.setImageDrawable(null);	
				v.startAnimation(fi); 
			}
		});

		v.startAnimation(fo); 
		
	}	
	
	/**
	 * Tablet means a diagonal of 6 inches or more. 1280x800 pixels at about 213 dpi is roughly 7.1
	 * inches and counts; 1080x1920 at 440 dpi is about 5.0 inches and does not.
	 */
	public static boolean isTablet(Activity activity) {
			
		return (GetDeviceSize(activity) < 6 ? false : true);

	}	
	
	/**
	 * Divides pixel counts by the physical xdpi and ydpi, then returns the Pythagorean diagonal in
	 * inches.
	 */
	public static double GetDeviceSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
		float yInches= metrics.heightPixels/metrics.ydpi;
		float xInches= metrics.widthPixels/metrics.xdpi;
		double diagonalInches = Math.sqrt(Math.pow(xInches, 2) + Math.pow(yInches, 2));
		
		return diagonalInches;
	}
	

	/**
	 * Finds which image is really under the point (vx, vy), given in the root layout's
	 * coordinates. It renders view and reads the pixel there; a value of 0, fully transparent
	 * black, means the touch fell through. In that case it checks every other ImageView child
	 * whose bounds strictly contain the point, renders each and keeps the last one with a non-zero
	 * pixel there. Later children are drawn over earlier ones in a RelativeLayout. The point must
	 * lie inside view's bounds, or getPixel throws.
	 */
	public static View GetPixelValidImage(int vx, int vy, View view) {
		Activity activity = (Activity) view.getContext();		

		// get a screenshot of the image
		Bitmap imageWithBG = screenShot(view);

		// get the pixel color 
		int imageX = vx - view.getLeft();
		int imageY = vy - view.getTop();
		int pcolor = imageWithBG.getPixel(imageX, imageY);
				
		View returnView = view;
		
		if (pcolor == 0) {  // transparent - check other images
			int validImageId = 0;
			RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			
			// check all the child items in the relativelayout and see if its the correct image
			for (int i=0; i < base.getChildCount();i++) {
				
				View child = base.getChildAt(i);
				
				if (child instanceof ImageView && !child.equals(view)) {
				
					// check if the selected pixel is inside the child
					boolean inChild = (child.getLeft() < vx);
					// Strict comparisons leave out points that lie exactly on a child's edge.
					inChild &= (child.getRight() > vx);
					inChild &= (child.getTop() < vy);
					inChild &= (child.getBottom() > vy);

					// it is inside
					if (inChild) {
						
						// get the pixel value from the screenshot
						imageX = vx - child.getLeft();
						imageY = vy - child.getTop();
						
						Bitmap childWithBG = screenShot(child);
						pcolor = childWithBG.getPixel(imageX, imageY);										
						
						// if not transparent, we found it
						if (!((validImageId == 0) & (childWithBG == null)) && pcolor != 0) {
							validImageId = child.getId(); 
							returnView = child;
						}							
					}			
				}
			}
		} 
							
		if (returnView == null) {
			returnView = view;
		}
		
		return returnView;

	}

	
	public static String target;
	public static String moreAppsURL;
	public static int moreAppsLimit;
	
	/**
	 * Maps the tracking-id string resource to a store target letter, a more-apps XML address and a
	 * list limit of 12 or 60. A tracking id matching none of the four values leaves all three
	 * fields as they were, which is null and 0 before the first match.
	 */
	private static void setTargetVariables(Activity activity) {
		String gaTarget = activity.getResources().getString(R.string.ga_trackingId);
		
		// google play target
		if (gaTarget.equals("UA-XXXXXXXX-2")) { 
			target = "G";
			moreAppsURL = "http://sunnyplay.example/Apps/AndroidGooglePlay.xml";
			moreAppsLimit = 12;
		} else {
			// Buongiorno target
			if (gaTarget.equals("UA-XXXXXXXX-3")) { 
				target = "B";
				moreAppsURL = "http://sunnyplay.example/Apps/AndroidBuongiorno.xml";
				moreAppsLimit = 60;
			} else {
				// Amazon Target
				if (gaTarget.equals("UA-XXXXXXXX-4")) { 
					target = "A";
					moreAppsURL = "http://sunnyplay.example/Apps/AndroidAmazon.xml";
					moreAppsLimit = 12;
				} else {
					if (gaTarget.equals("UA-XXXXXXXX-6")) { 
						target = "I";
						moreAppsURL = "http://sunnyplay.example/Apps/AndroidGooglePlay.xml";
						moreAppsLimit = 60;
					} 
				}
				
			}			
		}
	}
	
			
	/**
	 * Fits a 4:3 play area into the display. It tries the full screen height first, for example
	 * 1920x1080 gives a 1440x1080 area with a 240-pixel side margin. If that is wider than the
	 * screen, it uses the full width instead: a 1024x1280 screen gives a 1024x768 area with a
	 * 256-pixel top margin. It then records the four corners and scales the corner-button size and
	 * margins from the 1024-wide design, and finally sets the target fields.
	 */
	public static void InitGameArea(Activity activity) {
		
		// Set screen height and with
		GameArea.screenHeight = Utils.getHeight(activity);
		GameArea.screenWidth = Utils.getWidth(activity);
		GameArea.height = GameArea.screenHeight;
		GameArea.width = GameArea.screenHeight * 4 / 3; // Image is always 4:3
		
		GameArea.horizontalMargin = (GameArea.screenWidth - GameArea.width) / 2;
		GameArea.verticalMargin = 0;
		
		// if the area is too large we need adjust
		if (GameArea.width > GameArea.screenWidth) {
			GameArea.width = GameArea.screenWidth;
			// 0.75 is the 3:4 height for the full-width case; the cast truncates any fraction.
			GameArea.height = (int) (GameArea.screenWidth * 0.75);
			GameArea.verticalMargin = (GameArea.screenHeight - GameArea.height) / 2;
			GameArea.horizontalMargin = 0;
		}

		
		// Initialize left margin
		GameArea.topLeftX = GameArea.horizontalMargin;
		GameArea.topLeftY = GameArea.verticalMargin;

		GameArea.topRightX = GameArea.topLeftX + GameArea.width;
		GameArea.topRightY = GameArea.verticalMargin;			
		
		GameArea.bottomLeftX = GameArea.topLeftX ;
		// topRightY equals verticalMargin, so this is the bottom edge of the area.
		GameArea.bottomLeftY = GameArea.topRightY + GameArea.height;			
		
		GameArea.bottomRightX = GameArea.topRightX;
		GameArea.bottomRightY = GameArea.bottomLeftY;			
		
		// Tablets get 60 and phones 80 design pixels, and margins are 50 in both cases. A
		// 1440-wide area on a phone gives 112-pixel buttons with 70-pixel margins.
		if (isTablet(activity)) {  
			cornerBtnSize = GameArea.width * 60 / GameArea.defaultWidth;			
		} else { 
			cornerBtnSize = GameArea.width * 80 / GameArea.defaultWidth;
		}		
		cornerBtnMargins = GameArea.width * 50 / GameArea.defaultWidth;
		
		setTargetVariables(activity);
				
	}
	
	/**
	 * Loads the more-apps data through ParseXML.setupXML, but only while online and only while
	 * fileReady is still false; any exception is printed.
	 */
	@SuppressLint("NewApi")
	public static void GetMoreAppsData(Activity activity) {
		// download the xml data when online and not loaded yet
		Log.d("GetMoreAppsData","checking...");		

		if (isOnline(activity) && !getFileReady()) {
			
			try {
				Log.d("GetMoreAppsData","downloading");
				ParseXML.setupXML(activity);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Scales every pixel's alpha by opacity/255 using DST_IN, which keeps the destination and
	 * multiplies it by the source alpha. Only the low 8 bits of opacity count, so 128 gives colour
	 * 0x80000000 and roughly half transparency. A mutable bitmap is changed in place and returned;
	 * an immutable one is copied first.
	 */
	public static Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
		// work on a mutable copy if the bitmap can't be changed
		Bitmap mutableBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(mutableBitmap);
		// keep the pixels, scaled by the given alpha
		int colour = (opacity & 0xFF) << 24;
		canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
		return mutableBitmap;
	}
	
	
	/**
	 * Appends the first dotted segment of gameName and ".png" to a fixed image folder address.
	 */
	public static String getImageUrl(String gameName) {
		return "http://sunnyplay.example/Apps/" + slicePackage(gameName) + ".png";
	}
	
	/**
	 * Returns the text before the first dot, so "com.game.app" gives "com", a name with no dot
	 * comes back whole and ".x" gives an empty string. Both values are logged.
	 */
	public static String slicePackage(String packageName) {
		int dotPos = packageName.indexOf(".");
		String result;
		if (dotPos == -1) {
			result = packageName;
		} else {
			result = packageName.substring(0,dotPos);
		}
		
		Log.d("slicePackage - before",packageName);
		Log.d("slicePackage - after",result);
		
		return result;
	}

	
	/**
	 * Pins the about button to the top-right corner, the same slot InitRecommend uses, with the
	 * aboutBtnId resource id. A click logs an event and opens AboutActivity.
	 */
	public static void InitAbout(ImageButton aboutBtn) {
		
		final Activity activity = (Activity) aboutBtn.getContext();
		
		aboutBtn.setTag(R.id.savestatus,"false");
		aboutBtn.setBackgroundResource(R.drawable.aboutbtn);
		
		aboutBtn.setId(activity.getResources().getInteger(R.integer.aboutBtnId));
		
		RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		base.addView(aboutBtn);
		
		// Set the button size and location
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(cornerBtnSize, cornerBtnSize));
		lp.topMargin = cornerBtnMargins;
		lp.rightMargin = cornerBtnMargins;
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		aboutBtn.setLayoutParams(lp);
		
	    aboutBtn.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {	        	
	        	GA.writeEvent(activity,null,"Button pressed", "About");
				activity.startActivity(new Intent(activity, AboutActivity.class));									
		}
	    });			
	    
	}		
	
	/**
	 * Replaced with a new Timer on each setTimer call.
	 */
	public static Timer purchaseTimer;


	/**
	 * Pins the lock button to the bottom-left corner with tag "closed" and adds a hidden purchase
	 * bar that starts under the lock's centre. The lock is raised over the bar afterwards so the
	 * two overlap. Clicking the lock toggles the bar. Clicking the bar starts billing only while
	 * the lock is open and the bar shows the install-full-version text, which togglePurchaseButton
	 * sets only when online; after that it closes the lock again.
	 */
	public static void InitLockButton(ImageButton lockBtn) {
		final Activity activity = (Activity) lockBtn.getContext();		

		
		internalLockBtn = lockBtn;
		lockBtn.setBackgroundResource(R.drawable.lockbtn);
		lockBtn.setId(activity.getResources().getInteger(R.integer.lockBtnId));
		lockBtn.setTag("closed");
		
		RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		base.addView(lockBtn);
		
		// Set the button size and location

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(cornerBtnSize, cornerBtnSize));
		lp.bottomMargin = cornerBtnMargins;
		lp.leftMargin = cornerBtnMargins;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lockBtn.setLayoutParams(lp);
		
		// Add the purchase button 
		internalPurchaseBtn = new Button(activity);
		internalPurchaseBtn.setId(activity.getResources().getInteger(R.integer.purchaseBtnId));
		internalPurchaseBtn.setTextColor(Color.WHITE);
		internalPurchaseBtn.setVisibility(View.INVISIBLE);
		internalPurchaseBtn.setBackgroundResource(R.drawable.menu_appsmsgbg);
				
		
		// Put the button totally on the main screen
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, (int) (cornerBtnSize * 0.75)));
		lp2.bottomMargin = cornerBtnMargins + Utils.GameArea.height * 8 / Utils.GameArea.defaultHeight;
		lp2.leftMargin = cornerBtnMargins + cornerBtnSize / 2;
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		internalPurchaseBtn.setPadding(50, 2, 40, 2);	
		// setTextSize takes sp; with density 2 on a 768-high area this gives 24 / 2 * 768 / 768 =
		// 12.
		internalPurchaseBtn.setTextSize(24/Utils.getDensity(activity)*GameArea.height / GameArea.defaultHeight);
		internalPurchaseBtn.setLayoutParams(lp2);
		base.addView(internalPurchaseBtn);

		lockBtn.bringToFront();
		
		lockBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				GA.writeEvent(activity,null,"Button pressed", "Lock");
				Utils.togglePurchaseButton(v);				
			}
		});			 
		
		
		internalPurchaseBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				GA.writeEvent(activity,null,"Button pressed", "Purchase");				
				
				Button b = (Button) v;
				String tx = b.getText().toString();
								
				// the lock button is open
				if (internalLockBtn.getTag().toString().equals("open")) { 
					if (tx.equals(activity.getResources().getString(R.string.InstallFullVersion))) {
						BillingUtils.onUpgradeAppButtonClicked(v);
						Utils.togglePurchaseButton(internalLockBtn);
					}
				} 
				 
			}
		});			 
		
	}
	
	
	/**
	 * Toggles the lock passed as v, which must be an ImageButton tagged "open" or "closed". The
	 * bar's text is first set by current connectivity. Opening sets the purchase image, shows the
	 * bar growing horizontally from 10% width and starts the five-second auto-close timer. Closing
	 * restores the lock image, sets the bar GONE and runs a horizontal shrink to 0.1%. Both
	 * animations take 200 ms.
	 */
	public static void togglePurchaseButton(View v) {		
		Activity activity = (Activity) v.getContext();		
		
		// Looked up again by id so the field points at this activity's bar rather than one left
		// from an earlier screen.
		internalPurchaseBtn = (Button) activity.findViewById(activity.getResources().getInteger(R.integer.purchaseBtnId));
		
		if (isOnline(activity)) {
			internalPurchaseBtn.setText(activity.getResources().getString(R.string.InstallFullVersion));
		} else {
			internalPurchaseBtn.setText(activity.getResources().getString(R.string.ConFailure));			
		}
		
		ImageButton ib = (ImageButton) v;
		ScaleAnimation animation;				
		
		// closed lock button
		if (v.getTag().toString().equals("closed")) {	
			
			// open the lock 
			v.setTag("open");
			ib.setBackgroundResource(R.drawable.purchasebtn);
			internalPurchaseBtn.setVisibility(View.VISIBLE);
			
			animation = new ScaleAnimation(0.1f, 1f, 1f, 1f); 	
			
		    setTimer();			
		} else { 
			
			// Close the lock
			v.setTag("closed");
			ib.setBackgroundResource(R.drawable.lockbtn);		
			
			animation = new ScaleAnimation(1f, 0.001f, 1f, 1f);
			
			internalPurchaseBtn.setVisibility(View.GONE);
		}
		
		// starting the animation
         animation.setDuration(200);
         animation.setFillEnabled(true);
         animation.setFillAfter(true);
         animation.setInterpolator(new LinearInterpolator());      
         animation.setAnimationListener(new AnimationListener() {
 			@Override
 			public void onAnimationStart(Animation ani) {
 			}
			
 					@Override
 			public void onAnimationRepeat(Animation ani) {}
      
 			@Override
 			public void onAnimationEnd(Animation ani) {
 			}
 		});
         // Clearing first cancels an open or close animation still running before the new one
         // starts.
         internalPurchaseBtn.clearAnimation();
         internalPurchaseBtn.startAnimation(animation);
		
	}
	
		/**
		 * Schedules a single TimerMethod call 5000 ms from now on the Timer's own background
		 * thread.
		 */
		public static void setTimer() {
			// initialize  timer			
			purchaseTimer = new Timer();
			purchaseTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					TimerMethod();
				}
			}, 5000); // 5000ms
	   }	
	
	/**
	 * Runs on the timer thread, where views must not be touched, so it posts Timer_Tick to the UI
	 * thread of the activity that owns the purchase bar.
	 */
	public static void TimerMethod() {
		    Activity activity = (Activity) internalPurchaseBtn.getContext();
			activity.runOnUiThread(Timer_Tick);
	}
	
	
    // This is the code that needs to run when the timer ticks
	public static Runnable Timer_Tick = new Runnable() {
        public void run() {
			if (internalLockBtn.getTag().toString().equals("open")) { 
				togglePurchaseButton(internalLockBtn);
			}
        	
        }

    };
    
	/**
	 * Sizes all four static per-image arrays, which hold 10 slots each.
	 */
	private static int numOfImages = 10;
    public static String imagefileNames[] = new String[numOfImages];
    public static String soundfileNames[] = new String[numOfImages];
    
    
    public static boolean inSave = false;
	public static FirstImageType[] animations = new FirstImageType[numOfImages];
	public static AnimationDrawable[] ImageWait = new AnimationDrawable[numOfImages];
	
	
	/**
	 * Keys for the two flags kept in the private "mypref" preferences file.
	 */
	public static String purchasePrefKey = "purchaseStatus";
	public static String switchPrefKey = "switchStatus";
	static SharedPreferences sharedPref;
 	public static Boolean restartNeeded = false;
	
	/**
	 * Returns false when the flag has never been stored.
	 */
	public static boolean getLocalPurchaseStatus(Activity activity) {
		sharedPref = activity.getSharedPreferences("mypref",Context.MODE_PRIVATE);
		return sharedPref.getBoolean(purchasePrefKey, false);		
	}

	public static boolean getSwitchStatus(Activity activity) {
		sharedPref = activity.getSharedPreferences("mypref",Context.MODE_PRIVATE);
		return sharedPref.getBoolean(switchPrefKey, false);		
	}
	
	public static void setSwitchStatus(Activity activity, boolean switchStatus) {
		sharedPref = activity.getSharedPreferences("mypref",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(switchPrefKey, switchStatus);
		
		// commit writes to storage synchronously on the calling thread.
		editor.commit();		
	}

	public static void setLocalPurchaseStatus(Activity activity, boolean purchaseStatus) {
		sharedPref = activity.getSharedPreferences("mypref",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(purchasePrefKey, purchaseStatus);
		
		editor.commit();
	}
	
	/**
	 * Reloads the drawable whose resource name is stored under the view's imagename tag and sets
	 * its alpha from 0 (clear) to 255 (opaque). The tag must name an existing drawable; an unknown
	 * name resolves to id 0, which getDrawable rejects.
	 */
	public static void setImageOpacity(ImageView imageview, int opacity) {
	    Activity activity = (Activity) imageview.getContext();

		String imageFileName = (String) imageview.getTag(R.id.imagename);
		
		Drawable dPage_header=activity.getResources().getDrawable(activity.getResources().
										  getIdentifier(imageFileName,"drawable",activity.getPackageName())); 
		dPage_header.setAlpha(opacity);

		imageview.setImageDrawable(dPage_header);
	}	
	 	
	 	
	 	/**
	 	 * Walks images 1..imagesNum using the id scheme: image i, record button i+100, delete
	 	 * button i+200. Only slots whose record button carries a buttonstate tag are touched.
	 	 * recordId is a record-button id, so 103 skips slot 3 unless changeRecordId is set.
	 	 * Disabling makes both buttons unclickable and swaps in faded images, and a slot in
	 	 * "startPlaying" also has its picture dimmed to alpha 128. Enabling reverses these
	 	 * changes.
	 	 */
	 	public static void disableEnableImages(Activity activity, int imagesNum, int recordId, boolean disableStatus, boolean changeRecordId ) {
	 		
	 		for (int i=1;i < (imagesNum + 1) ;i++) {
	 			ImageButton childDeleteRecord = (ImageButton) activity.findViewById(i+200);
	 			ImageButton childRecord = (ImageButton) activity.findViewById(i+100);
	 			ImageView childImage = (ImageView) activity.findViewById(i);
	 			
	 			String childStatus = (String) childRecord.getTag(R.id.buttonstate);
	 			if (childStatus != null) {
	 			// skip self unless changeRecordId is set
		 			if (changeRecordId || i != recordId - 100) {
		 				if (disableStatus) {
		 					childRecord.setClickable(false);
		 					childDeleteRecord.setClickable(false);

		 					// change the button depending on status
		 					if (childStatus.equals("startRecording")) {	
			 					childRecord.setBackgroundResource(R.drawable.recordfadebtn);
		 					} else if (childStatus.equals("startPlaying")) {
		 						Utils.setImageOpacity(childImage, 128); // darken
			 					childRecord.setBackgroundResource(R.drawable.playrecordfadebtn);
			 					childDeleteRecord.setBackgroundResource(R.drawable.deleterecordfade);
		 					}
		 				 } else { // if enabling
				 			childRecord.setClickable(true);
				 			childDeleteRecord.setClickable(true);
		 					
		 					if (childStatus.equals("startRecording")) {	
			 					childRecord.setBackgroundResource(R.drawable.recordbtn);
		 					} else if (childStatus.equals("startPlaying")) {
			 					Utils.setImageOpacity(childImage, 255); //lighten
			 					childRecord.setBackgroundResource(R.drawable.playrecordbtn);
			 					childDeleteRecord.setBackgroundResource(R.drawable.deleterecord);
		 					}
		 					
		 				 }
		 			}	 			
	 			}
	 		}
	 		
	 	}

	 	/**
	 	 * Restores full opacity on images 1..imagesNum; each image needs an imagename tag for
	 	 * setImageOpacity.
	 	 */
	 	public static void EnableAllImages(Activity activity, int imagesNum) {
	 		
	 		for (int i=1;i < (imagesNum + 1) ;i++) {
	 			ImageView childImage = (ImageView) activity.findViewById(i);
	 			Utils.setImageOpacity(childImage, 255); //lighten	
	 		}
	 		
	 	}
		
		/**
		 * Places a close button in the top-left corner at half the usual margins, 25 pixels when
		 * the margin is 50, reusing the backBtnId resource id. A click finishes the activity.
		 */
		public static void InitClose(ImageButton backBtn) {
			final Activity activity = (Activity) backBtn.getContext();		
			
			backBtn.setTag(R.id.savestatus,"false");
			backBtn.setBackgroundResource(R.drawable.closebtn);
			backBtn.setId(activity.getResources().getInteger(R.integer.backBtnId));
			
			RelativeLayout base = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			base.addView(backBtn);
			
			// Set the button size and location
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(cornerBtnSize, cornerBtnSize));
			lp.topMargin = cornerBtnMargins / 2;
			lp.leftMargin = cornerBtnMargins / 2;
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			backBtn.setLayoutParams(lp);		

			backBtn.setOnClickListener(new OnClickListener() {	
				
		        @Override
		        public void onClick(View v) {
			    	activity.finish();			    	
		    }
	    });			

		}	

	
		
}
