/*
 * Builds a screen of image tiles, one per name in the arrays passed in the launching Intent, where
 * each tile can record, play back and delete an audio clip stored under that tile's sound name
 * through AudioUtils. onCreate reads the names and the count, sizes the grid for tablet or phone,
 * then for each tile calls SetupImageObjects followed by one layout-parameter method, which styles
 * the views still held in the shared fields image, progressBar, recordBtn, deleteRecordBtn and
 * imageLayout. Views are found again later by numeric id: image i, record button i+100, delete
 * button i+200, progress bar i+300 and tile layout i+400. Each record button's buttonstate tag
 * drives a cycle from startRecording to recording to startPlaying. A Switch, or a CheckBox below
 * API 14, stores an on/off setting through Utils and passes it on to Utils.disableEnableImages.
 */
package com.lorrevio.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.analytics.tracking.android.Log;

/**
 * The name arrays start at the length held in the static inumOfImages, which is 20 until an
 * onCreate parses a new count; that count then carries over to instances created later.
 */
@SuppressLint("NewApi")
public class RecordActivity extends BaseActivity {

	RelativeLayout.LayoutParams lmainLP;
	RelativeLayout lmain,rl;
	RelativeLayout imageLayout, currImageLayout;
	/**
	 * Pixel sizes computed in setMainLayout from the game area; inumOfImagesInRow is set in
	 * onCreate and decides where setMainLayoutParam wraps the grid.
	 */
	int pImgHeight, pImgWidth,pbuttonSize, smallMargin,inumOfImagesInRow;
	ProgressBar progressBar;
	ImageView image;
	ImageButton backBtn, recordBtn,deleteRecordBtn,closeBtn;
	/**
	 * Static scratch names, overwritten on each tile setup and each button tap, so they only hold
	 * the most recently touched entry.
	 */
	static String imagefilename,soundfilename;
	String gameNumber,currentAction,appCode;
	ViewGroup vg;
	/**
	 * After reorderImageSoundArray these point at the h-arrays, and entry i-1 belongs to tile i.
	 */
	String[] imagefileNames,soundfileNames;
	String[] himagefileNames,hsoundfileNames;
	/**
	 * Static, so the count parsed in onCreate is shared by every instance and sizes the arrays of
	 * the next one constructed.
	 */
	static int inumOfImages=20;
	int screenHeight,screenWidth;
	String numOfImages;
	private Switch activateSwitch;
	private CheckBox activateCheckbox;
	private View generalSwitch;
	View selectedItem;

	/**
	 * All four arrays are allocated at the current static count; onCreate replaces the plain ones
	 * with the Intent's, while the h-arrays are reused by reorderImageSoundArray when they are
	 * long enough.
	 */
	public RecordActivity(){
		super();
		himagefileNames=new String[inumOfImages];
		hsoundfileNames=new String[inumOfImages];
		imagefileNames=new String[inumOfImages];
		soundfileNames=new String[inumOfImages];
	}


	@SuppressLint("DefaultLocale")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);

		// The Intent must carry extras with an imagefileNames array of at least numOfImages
		// entries; null extras fail here, and a shorter array fails in reorderImageSoundArray.
		imagefileNames = getIntent().getExtras().getStringArray("imagefileNames");
		soundfileNames = getIntent().getExtras().getStringArray("soundfileNames");
		appCode = getApplicationContext().getPackageName();
		// Without a separate sound list, each tile passes its image name to AudioUtils as the
		// sound name.
		if(soundfileNames==null){
			soundfileNames=imagefileNames;
		}
		gameNumber=getIntent().getExtras().getString("gamenumber");
		numOfImages = getIntent().getExtras().getString("numOfImages");
		// numOfImages must be a decimal string, and the count has to be set before
		// getINumOfImagesInRow, which branches on it.
		inumOfImages = Integer.parseInt(numOfImages);
		inumOfImagesInRow=getINumOfImagesInRow();
		vg = (ViewGroup) findViewById(R.id.vg);
		// rl is the first child of the content frame, the root inflated from activity_record; the
		// scroll view, the switch and its label are all added to it.
		rl=(RelativeLayout) ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
		imagefilename =imagefileNames[0]; 
		// Full screen size is the game area plus a margin on each side, e.g. a 760-wide area with
		// 20-pixel side margins gives 800; setMainLayout needs these values, so they are set
		// before it runs.
		screenHeight = Utils.GameArea.height+2*Utils.GameArea.verticalMargin;
		screenWidth = Utils.GameArea.width+2*Utils.GameArea.horizontalMargin;
		setMainLayout();

		// Tiles count from 1 and are passed as two-digit strings ("01", "02", ...) that the setup
		// methods parse back to int; the layout method must run straight after SetupImageObjects
		// because it works on the views left in the shared fields.
		for (int i = 1; i < inumOfImages + 1; i++) {
			currImageLayout = SetupImageObjects(String.format("%02d", i));
			if (Utils.isTablet(this)) {
				SetupObjectsLPTablet(String.format("%02d", i));
			} else {
				SetupObjectsLPPhone(String.format("%02d", i));
			}
			lmain.addView(currImageLayout);
		}
		// setSwitch must come before setTextLabel, which anchors the label to generalSwitch and
		// would hit a null field otherwise.
		setSwitch();
		setTextLabel();
		closeBtn=new ImageButton(this);
		Utils.InitClose(closeBtn);


	}

	/**
	 * Places the PlayVoice text to the left of the switch, bottom-aligned with it, which needs the
	 * switch to carry an id that RelativeLayout rules can refer to.
	 */
	private void setTextLabel() {

		TextView switchLabel = new TextView(this);
		RelativeLayout.LayoutParams switchtxtLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Id 76 differs from every tile id only while inumOfImages stays below 76, since image
		// views take ids 1 to inumOfImages.
		generalSwitch.setId(76);
		switchtxtLP.addRule(RelativeLayout.LEFT_OF,generalSwitch.getId());
		switchtxtLP.addRule(RelativeLayout.ALIGN_BOTTOM,generalSwitch.getId());
		switchtxtLP.setMargins(0,0,10,0);
		switchLabel.setText(R.string.PlayVoice);
		// Text size scales with the relative density, e.g. a factor of 2 gives 30.
		switchLabel.setTextSize(15*Utils.getRelativeDensity(this));
		switchLabel.setTextColor(Color.BLACK);
		switchLabel.setLayoutParams(switchtxtLP);
		rl.addView(switchLabel);
	}

	// Adds Switch/CheckBox to Activity and initializes it according to SharedPreferences value. needs API version >= 14.
	private void setSwitch() {
		RelativeLayout.LayoutParams imageSwLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageSwLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// API 14 and above get a Switch with custom thumb and track drawables; older devices get a
		// plain CheckBox holding the same stored setting and calling the same Utils methods.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			activateSwitch = new Switch(this); // create Switch programmatically

			// The stored setting picks the starting state, and the same disableEnableImages call
			// as in the listener is made at once instead of waiting for a change event.
			activateSwitch.setChecked(Utils.getSwitchStatus(this));
			activateSwitch.setTextOn("  ");
			activateSwitch.setTextOff("  ");
			activateSwitch.setMinWidth(0);

			if (activateSwitch.isChecked()) {
				activateSwitch.setThumbResource(R.drawable.thumb_on);
				activateSwitch.setTrackResource(R.drawable.track_off);
				Utils.disableEnableImages(this, inumOfImages, 0, false,false);	
			} else {
				activateSwitch.setThumbResource(R.drawable.thumb_off);
				activateSwitch.setTrackResource(R.drawable.track_off);
				Utils.disableEnableImages(this, inumOfImages, 0, true,false);	
			}

			// The Switch sits half the corner-button margin from the top; the CheckBox uses a
			// quarter.
			imageSwLP.topMargin = Utils.cornerBtnMargins/2;
			activateSwitch.setLayoutParams(imageSwLP);

			activateSwitch
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The new state is saved before the views change, so setSwitch reads it back
					// through getSwitchStatus on the next launch.
					Utils.setSwitchStatus((Activity) activateSwitch
							.getContext(), isChecked);
					if (isChecked) {
						activateSwitch.setThumbResource(R.drawable.thumb_on);
						activateSwitch.setTrackResource(R.drawable.track_off);
						Utils.disableEnableImages((Activity) activateSwitch
								.getContext(), inumOfImages, 0, false,false);
						// Only turning the Switch on makes the unrecorded tiles blink; the initial
						// setup and the CheckBox path never call onActiveBlink.
						onActiveBlink();
					} else {
						activateSwitch.setThumbResource(R.drawable.thumb_off);
						activateSwitch.setTrackResource(R.drawable.track_off);
						Utils.disableEnableImages((Activity) activateSwitch
								.getContext(), inumOfImages, 0, true,false);
					}
				}
			});
			rl.addView(activateSwitch);
			generalSwitch=activateSwitch;
		} else { // else create Checkbox programmatically.
			activateCheckbox = new CheckBox(this);
			activateCheckbox.setTextColor(Color.BLACK);
			activateCheckbox.setChecked(Utils.getSwitchStatus(this));

			activateCheckbox
			.setBackgroundColor(android.R.color.holo_blue_light);
			if (activateCheckbox.isChecked()) {
				Utils.disableEnableImages(this, inumOfImages, 0, false,false);				
			} else {
				Utils.disableEnableImages(this, inumOfImages, 0, true,false);				
			}

			imageSwLP.topMargin = Utils.cornerBtnMargins/4;
			activateCheckbox.setLayoutParams(imageSwLP);

			activateCheckbox
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					Utils.setSwitchStatus((Activity) activateCheckbox
							.getContext(), isChecked);
					if (isChecked) {
						Utils.disableEnableImages((Activity) activateCheckbox
								.getContext(), inumOfImages, 0, false,false);
					} else { 
						Utils.disableEnableImages((Activity) activateCheckbox
								.getContext(), inumOfImages, 0, true,false);
					}
				}
			});
			rl.addView(activateCheckbox);
			generalSwitch=activateCheckbox;
		}

	}

	/**
	 * sets main layout using class members 
	 */
	private void setMainLayout() {

		// lmain holds every tile and lives inside a ScrollView, so a grid taller than the scroll
		// area can be scrolled.
		lmain = new RelativeLayout(getBaseContext());
		lmain.setBackgroundColor(Color.TRANSPARENT);
		lmainLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lmainLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lmainLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lmain.setLayoutParams(lmainLP);
		lmain.setGravity(Gravity.CENTER_HORIZONTAL);

		if (Utils.isTablet(this)) {
			// Tablet sizes scale from a 1138x904 reference: a 1138-wide screen gives 125-pixel
			// square images, a 904-high one a 20-pixel gap, and a 43-pixel corner button becomes
			// 33; multiplying before the integer division keeps precision.
			pbuttonSize = Utils.cornerBtnSize *33/43;
			smallMargin = (screenHeight  * 20) / 904;
			pImgWidth =(screenWidth  * 125) / 1138;
			pImgHeight =  pImgWidth;
			// lmainLP is the same object already handed to lmain, so setting topMargin here still
			// takes effect.
			lmainLP.topMargin=(int) (Utils.GameArea.height*0.1);
			vg.setBackgroundResource(R.drawable.record_tablet_bg);
		}else{
			pbuttonSize = Utils.cornerBtnSize;
			// Phone sizes scale from an 800-wide reference, so 800 gives a 7-pixel gap and
			// 90-pixel square images; unlike the tablet branch, the gap comes from width.
			smallMargin = (screenWidth  * 7) / 800;
			pImgWidth = (screenWidth  * 90) / 800;
			pImgHeight =  pImgWidth;
			lmainLP.topMargin=(int) (Utils.GameArea.height*0.15);
			vg.setBackgroundResource(R.drawable.record_phone_bg);
		}
		ScrollView sv= new ScrollView(this);
		RelativeLayout.LayoutParams svLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The scroll area is 75% of the game area's height and starts 20% of that height from the
		// top.
		svLP.height = (int) (Utils.GameArea.height*0.75);
		svLP.setMargins(0, (int) (Utils.GameArea.height*0.2), 0, 0);
		svLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		sv.setLayoutParams(svLP);
		rl.addView(sv);
		// lmain enters the view tree before any tile is added, and reorderImageSoundArray runs
		// here so the tile loop in onCreate reads the trimmed arrays.
		sv.addView(lmain);
		reorderImageSoundArray();

	}

	/**
	 * Builds the views for tile Curr and returns their RelativeLayout (id i+400): the image (id
	 * i), record button (i+100), delete button (i+200) and progress bar (i+300). They stay in the
	 * shared fields for the layout method that follows. The tile opens in play state if a clip
	 * already exists under its sound name, otherwise in record state with the image at half
	 * opacity.
	 */
	@SuppressLint("DefaultLocale")
	public  RelativeLayout  SetupImageObjects (String Curr)
	{
		//Curr=image number in format of dd (01/02/03/...) 

		int i = Integer.valueOf (Curr);
		image = new ImageView(this);


		progressBar = new ProgressBar (this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setId(i+300);

		// Index i-1 because tiles count from 1 and the arrays from 0.
		soundfilename = soundfileNames[i-1];
		imagefilename = imagefileNames[i-1];

		image.setTag(R.id.imagenumber,String.format("%02d", i));
		image.setTag(R.id.mainImage,"false");
		image.setTag(R.id.imagename,imagefilename);

		// The image name must match a drawable resource; getIdentifier returns 0 for an unknown
		// name, and getDrawable below then throws.
		image.setImageResource(getResources().getIdentifier(imagefilename,"drawable",getPackageName()));
		image.setBackgroundColor(Color.TRANSPARENT);
		Drawable d = this.getResources().getDrawable(this.getResources().getIdentifier(imagefilename, "drawable", this.getPackageName()));
		image.setImageDrawable(d);

		image.setVisibility (View.VISIBLE);
		image.setId(i);

		imageLayout = new RelativeLayout(getBaseContext());
		imageLayout.setId(i+400);
		imageLayout.setTag(R.id.savestatus, "false");

		imageLayout.addView(image);
		Utils.delayedFadeIn (image,10);
		image.setVisibility (View.VISIBLE);

		recordBtn = new ImageButton(this);
		// This tag is the record button's whole state: startRecording, then recording, then
		// startPlaying; the delete button sets it back to startRecording.
		recordBtn.setTag(R.id.buttonstate, "startRecording");
		recordBtn.setTag(R.id.imagenumber,String.format("%02d", i));
		recordBtn.setTag(R.id.imagename, getResources().getResourceName(R.drawable.recordbtn));
		recordBtn.setTag(R.id.savestatus, "true");
		recordBtn.setId(i+100);
		recordBtn.setBackgroundResource(R.drawable.recordbtn);
		recordBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sibling views are found by offsets from this button's id i+100: delete +100,
				// image -100, progress bar +200. For tile 3 the button is 103 and finds 203, 3 and
				// 303.
				currentAction=(String) v.getTag(R.id.buttonstate);
				final int recordId=v.getId();
				final ImageButton deleteRecordB = (ImageButton) findViewById(recordId+100);
				final ImageView buttonImage = (ImageView)findViewById(recordId-100);
				final ProgressBar progressImage = (ProgressBar) findViewById(recordId+200);
				soundfilename = soundfileNames[(recordId-100)-1];
				if(currentAction.equals("startRecording"))	{
										
					// Recording starts before the bar is restyled; the bar's maximum is then set
					// to AudioUtils.recordLength, so its progress runs on the same scale.
					AudioUtils.startRecording(soundfilename,appCode,progressImage);
					progressImage.setProgress(0);
					int color= Color.LTGRAY;
					//Sets progressBar to show a rounded gray rect as progress
					float[] rectradii = { 5,5,5,5,5,5,5,5 };
					ShapeDrawable rectdrawable = new ShapeDrawable(new RoundRectShape(rectradii, null, null));
					rectdrawable .getPaint().setColor(color);
					// The ClipDrawable shows the gray rounded rect from the left in proportion to
					// progress, over the platform's horizontal bar drawable as background.
					ClipDrawable pgDrawable = new ClipDrawable(rectdrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL); 
					progressImage.setProgressDrawable(pgDrawable);
					//Sets progressImage background to android native progressBar drawable.

					Drawable pgBackground = progressBar.getResources().getDrawable(android.R.drawable.progress_horizontal);
					progressImage.setBackgroundDrawable(pgBackground);
					
					progressImage.setMax(AudioUtils.recordLength);

					// turns on recording
					v.setFocusable(false);
					v.setBackgroundResource(R.drawable.stoprecord);
					// The next tap on this button takes the recording branch.
					v.setTag(R.id.buttonstate, "recording");

					Utils.disableEnableImages((Activity) v.getContext(),
							inumOfImages, recordId, true,false);
				} else if (currentAction.equals("recording"))
				{//turns off recording
					Log.w( "started playing ");
					progressImage.setProgress(0);
					Activity a = (Activity) progressBar.getContext();
					// Recording stops only after this disableEnableImages call; the tile then
					// moves to play state with its image at full opacity, its delete button shown
					// and both buttons' tags updated.
					Utils.disableEnableImages(a, inumOfImages,0, false,true);				

					AudioUtils.stopRecording(inumOfImages);
					v.setBackgroundResource(R.drawable.playrecordbtn);
					Utils.setImageOpacity (buttonImage,255);
					deleteRecordB.setVisibility(View.VISIBLE);
					v.setTag(R.id.buttonstate, "startPlaying");
					deleteRecordB.setTag(R.id.buttonstate, "startRecording");

					Utils.disableEnableImages((Activity) v.getContext(),
							inumOfImages, recordId, false,false);
				}	 


				else if (currentAction.equals("startPlaying"))
					// starts playing recorded voice
				{
					//Sets progressBar to show a rounded gray rect as progress
					float[] rectradii = { 5,5,5,5,5,5,5,5 };
					ShapeDrawable rectdrawable = new ShapeDrawable(new RoundRectShape(rectradii, null, null));
					int color= Color.LTGRAY;					
					rectdrawable .getPaint().setColor(color);
					ClipDrawable pgDrawableProgress = new ClipDrawable(rectdrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL); 
					progressImage.setProgressDrawable(pgDrawableProgress);

					//Sets progressBar background to android native progressBar drawable.
					Drawable pgBackground = progressBar.getResources().getDrawable(android.R.drawable.progress_horizontal);
					progressImage.setBackgroundDrawable(pgBackground);
					// Each playback starts from an empty bar restyled the same way as for
					// recording.
					progressImage.setProgress(0);

					Utils.disableEnableImages((Activity) v.getContext(),
							inumOfImages, recordId, false,true);
					v.setBackgroundResource(R.drawable.playrecordbtn);
					deleteRecordB.setVisibility(View.VISIBLE);
					// The tag stays startPlaying, so every later tap on this button plays the clip
					// again.
					AudioUtils.startPlayer(soundfilename,appCode,progressImage,recordId,inumOfImages);

				}

			}
		});
		imageLayout.addView(recordBtn);

		deleteRecordBtn = new ImageButton(this);
		deleteRecordBtn.setId(i + 200);
		deleteRecordBtn.setTag(R.id.imagename, getResources().getResourceName(R.drawable.deleterecord));
		deleteRecordBtn.setTag(R.id.savestatus, "false");
		deleteRecordBtn.setTag(R.id.buttonstate, "startRecording");
		deleteRecordBtn.setTag(R.id.imagenumber,String.format("%02d", i));
		deleteRecordBtn.setBackgroundResource(R.drawable.deleterecord);
		deleteRecordBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				// Delete button ids are i+200, so -100 gives the record button and -200 the image;
				// the tile goes back to record state with a half-opacity image, the clip file is
				// removed and the progress bar is left as it is.
				currentAction=(String) v.getTag(R.id.buttonstate);
				int recordId=v.getId();
				ImageButton recordB= (ImageButton) findViewById(recordId-100);
				ImageView buttonImage = (ImageView)findViewById(recordId-200);
				soundfilename=soundfileNames[(recordId-200)-1];

				recordB.setTag(R.id.buttonstate, "startRecording");
				Utils.setImageOpacity (buttonImage,128);
				recordB.setBackgroundResource(R.drawable.recordbtn);
				// INVISIBLE rather than GONE keeps the button in the layout, so on phones the
				// progress bar placed below it stays in the same spot.
				v.setVisibility(View.INVISIBLE);
				AudioUtils.deleteFile(soundfilename,appCode);
			}
		});
		imageLayout.addView(deleteRecordBtn);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
		imageLayout.addView(progressBar);

		soundfilename = soundfileNames[i-1];
		// An existing file means a saved clip, so the tile opens ready to play and can be deleted.
		if (AudioUtils.isFileExist(soundfilename,appCode)){
			deleteRecordBtn.setVisibility(View.VISIBLE);
			recordBtn.setBackgroundResource(R.drawable.playrecordbtn);
			recordBtn.setTag(R.id.buttonstate, "startPlaying");
		}else {
			deleteRecordBtn.setVisibility(View.INVISIBLE);
			// 128 of 255 is about half opacity, marking tiles with no clip yet.
			Utils.setImageOpacity (image,128);
		}
		return imageLayout;	
	}


    /**
     * Blinks each record button whose tag is startRecording, that is each tile with no clip. The
     * alpha runs from opaque to clear in 125 ms and repeats 5 times in reverse, so the six passes
     * take 750 ms and end opaque.
     */
    @SuppressLint("DefaultLocale")
    private void onActiveBlink() {
		ImageButton RecordBtn;
		String childStatus;

		for (int i = 1; i < inumOfImages + 1; i++) {
			
			// Buttons are found by id i+100, so every tile must already be in the view tree; the
			// null check skips a button without a state tag.
			RecordBtn = (ImageButton) findViewById(i+100);

			childStatus =(String) RecordBtn.getTag(R.id.buttonstate);
			if((childStatus !=null) && (childStatus.equals("startRecording"))){

				soundfilename = soundfileNames[i-1];

				// flicker only recording-oriented images to notify, in active
				// mode, which ones can be activated
					//	The rate of change is constant.
				Animation animation = new AlphaAnimation(1, 0);

					animation.setDuration(125);
					animation.setInterpolator(new LinearInterpolator());
					animation.setRepeatCount(5);
					animation.setRepeatMode(Animation.REVERSE);
	

					RecordBtn.startAnimation( animation );
				animation.start();
			}

		}
	}
	/**
	 * Tablet placement for the tile held in the shared fields: the tile is pImgWidth wide and
	 * pImgHeight*193/125 tall, e.g. 125 by 193, with the image centered at its top.
	 */
	public void  SetupObjectsLPTablet (String Curr)
	{	             
		//Curr=image number in format of dd (01/02/03/...) 
		int i = Integer.valueOf (Curr);

		RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(pImgWidth,pImgHeight);
		imageLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imageLP.setMargins(0,0,0,0);
		image.setLayoutParams(imageLP);

		imageLayout.setBackgroundResource(R.drawable.record_recorder_bg_tablet);
		RelativeLayout.LayoutParams lLP;
		lLP = new RelativeLayout.LayoutParams(pImgWidth, pImgHeight*193/125);
		lLP= setMainLayoutParam(i, lLP);

		imageLayout.setLayoutParams(lLP);	

		RelativeLayout.LayoutParams lpRecord = 
				new RelativeLayout.LayoutParams(
						new ViewGroup.MarginLayoutParams(pbuttonSize, pbuttonSize));
		// The button aligns horizontally to the bar while the bar sits below the button;
		// RelativeLayout resolves horizontal and vertical rules separately, so these rules do not
		// form a cycle.
		lpRecord.addRule(RelativeLayout.ALIGN_LEFT, progressBar.getId());
			lpRecord.addRule(RelativeLayout.BELOW, image.getId());
			lpRecord.setMargins(0, 0,0, 0);
		recordBtn.setLayoutParams(lpRecord);

		RelativeLayout.LayoutParams lpDeleteRecord = 
				new RelativeLayout.LayoutParams(
						new ViewGroup.MarginLayoutParams(pbuttonSize, pbuttonSize));
		lpDeleteRecord.addRule(RelativeLayout.ALIGN_RIGHT, progressBar.getId());
		lpDeleteRecord.addRule(RelativeLayout.ALIGN_TOP, recordBtn.getId());			
		lpDeleteRecord.setMargins(0, 0, 0, 0);
		deleteRecordBtn.setLayoutParams(lpDeleteRecord);

		// The bar is 80% of the image width and 3% of it tall, e.g. 100 by 3 for a 125-pixel
		// image; its left margin is half a scaled corner button plus one image width.
		RelativeLayout.LayoutParams lpProg = new RelativeLayout.LayoutParams(((int) (pImgWidth*0.8)), ((int) (pImgWidth*0.03)));
            lpProg.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpProg.addRule(RelativeLayout.BELOW, recordBtn.getId());
			int recImgWidth =(int) (Utils.cornerBtnSize*Utils.getRelativeDensity(this));
			lpProg.setMargins((int)(recImgWidth*0.5+pImgWidth), (int)(recImgWidth*0.1), 15, 10);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setLayoutParams(lpProg);

	}

	/**
	 * Phone placement for the same shared views: the image sits at the tile's left, vertically
	 * centered, and the tile scales from an 800x451 reference, so such a screen gives a 258 by 90
	 * tile.
	 */
	public void  SetupObjectsLPPhone (String Curr)
	{
		/*
		 * set location and size parameters to objects
		 */             
		//Curr=image number in format of dd (01/02/03/...) 
		int i = Integer.valueOf (Curr);

		RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(pImgWidth,pImgHeight);
		imageLP.setMargins(0,0,0,0);
		imageLP.addRule(RelativeLayout.CENTER_VERTICAL);
		imageLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		image.setLayoutParams(imageLP);

		imageLayout.setBackgroundResource(R.drawable.record_recorder_bg_phone);
		RelativeLayout.LayoutParams lLP;
		lLP = new RelativeLayout.LayoutParams((screenWidth  * 258) / 800, (screenHeight  *  90) / 451);
		lLP= setMainLayoutParam(i, lLP);

		imageLayout.setLayoutParams(lLP);	

		// Phone buttons use the corner button size times the relative density instead of
		// pbuttonSize.
		int recImgWidth =(int) (Utils.cornerBtnSize*Utils.getRelativeDensity(this));
		RelativeLayout.LayoutParams lpRecord = 
				new RelativeLayout.LayoutParams(
						new ViewGroup.MarginLayoutParams(recImgWidth, recImgWidth));
			lpRecord.addRule(RelativeLayout.ALIGN_LEFT, progressBar.getId());
			lpRecord.setMargins(0, (int)(recImgWidth*0.15), 0, (int)(recImgWidth*0.15));
		recordBtn.setLayoutParams(lpRecord);

		RelativeLayout.LayoutParams lpDeleteRecord = 
				new RelativeLayout.LayoutParams(
						new ViewGroup.MarginLayoutParams(recImgWidth, recImgWidth));
		// i+300 is this tile's progress bar, so the delete button's right edge lines up with the
		// bar's.
		lpDeleteRecord.addRule(RelativeLayout.ALIGN_RIGHT,i+300);
			lpDeleteRecord.setMargins(0, (int)(recImgWidth*0.15), 0, 0);
		deleteRecordBtn.setLayoutParams(lpDeleteRecord);

		RelativeLayout.LayoutParams lpProg = new RelativeLayout.LayoutParams(((int) (pImgWidth*1.5)), recImgWidth/3);
			// i+200 is the delete button, so the bar sits under it; the bar is 1.5 image widths
			// long, e.g. 135 for a 90-pixel image, and its left margin moves it past the image.
			lpProg.addRule(RelativeLayout.BELOW,i+200);
		
		lpProg.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpProg.setMargins((int)( recImgWidth*0.5+pImgWidth), (int)(recImgWidth*0.2), 15, 15);

		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
		progressBar.setLayoutParams(lpProg);

	}

	/**
	 * Adds grid rules to tile i by pointing at sibling tiles in lmain through their ids (i+400).
	 * Tile 1 anchors to the top, other first-row tiles go right of the previous tile, the first
	 * tile of each later row goes below the tile one row up, and the rest go right of the previous
	 * one. With 2 per row, tile 3 goes below tile 1 (id 401) and tile 4 right of tile 3 (id 403).
	 * Tile 1 passes both later tests as well, so it is checked first.
	 */
	public RelativeLayout.LayoutParams setMainLayoutParam (int i, RelativeLayout.LayoutParams LP){
		/*
		 * set MainLayout location and size parameters 
		 */
		if (i==1)     // first image

		{
			LP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			LP.topMargin= smallMargin;
		}
		else if (isFirstLine(i)){
			LP.addRule(RelativeLayout.RIGHT_OF, i+400-1);
			LP.addRule(RelativeLayout.ALIGN_TOP,i+400-1);
			LP.setMargins(smallMargin, 0, 0, 0);
		}

		else if (isLeftInLine(i)){
			LP.addRule(RelativeLayout.ALIGN_LEFT, i+400-inumOfImagesInRow);
			LP.addRule(RelativeLayout.BELOW, i+400-inumOfImagesInRow);
			LP.setMargins(0, smallMargin, 0, 0);
		}

		else {
			LP.addRule(RelativeLayout.RIGHT_OF, i+400-1);
			LP.addRule(RelativeLayout.ALIGN_TOP,i+400-1);
			LP.setMargins(smallMargin, 0, 0, 0);

		}


		return LP;
	}

	/**
	 * True when i equals (j-1)*row+1 for some j from 1 to inumOfImages, i.e. i is one past a
	 * multiple of the row length; with 5 per row that gives 1, 6, 11 and so on.
	 */
	public boolean isLeftInLine(int i){
		boolean isLeft=false;
		for(int j=1;j<=inumOfImages;j++){
			if(((j-1)*(inumOfImagesInRow)+1==i)){
				isLeft=true;
			}
		}
		return isLeft;
	}

	/**
	 * With 4 per row, tiles 1 to 4 form the first row.
	 */
	public boolean isFirstLine(int i){
		boolean isFirst=false;	
		if(i<=inumOfImagesInRow)
		{
			isFirst=true;
		}
		return isFirst;
	}


	/**
	 * Phones always use 2 per row; tablets use 3 for 3, 6 or 9 tiles, 4 for 4, 8 or 12, and 5 for
	 * any other count, so 10 tiles fill two rows while 7 leave a shorter second row.
	 */
	private int getINumOfImagesInRow() {
		int numOfImagesInRow;
		if(!Utils.isTablet(this)){
			numOfImagesInRow = 2;
		}else if(inumOfImages==3||inumOfImages==6||inumOfImages==9){
			numOfImagesInRow = 3;	 
		}else if(inumOfImages==4||inumOfImages==8||inumOfImages==12){
			numOfImagesInRow = 4;	
		}else {
			numOfImagesInRow = 5;
		}
		return numOfImagesInRow;
	}



	
	// Copies the first inumOfImages image and sound names, in their original order, into the holding arrays.
	private void reorderImageSoundArray() {

		// The holding arrays are replaced only when shorter than the count; longer ones are reused
		// with their tail entries untouched.
		if (himagefileNames.length < inumOfImages) {
			himagefileNames=new String[inumOfImages];
			hsoundfileNames=new String[inumOfImages];
		}
		// Both source arrays need at least inumOfImages entries; when soundfileNames is the same
		// array as imagefileNames, the copy still gives each list its own array.
		for(int j=0;j<inumOfImages;j++){
			himagefileNames[j]=imagefileNames[j];
			hsoundfileNames[j]=soundfileNames[j];
		}

		// From here on tile setup and the click handlers read the holding arrays.
		imagefileNames=himagefileNames;
		soundfileNames=hsoundfileNames;

	}



	@Override
	public void onDestroy() {
		// All tiles are re-enabled through Utils, using this screen's count, before the platform
		// teardown runs.
		Utils.EnableAllImages (this,inumOfImages);
		super.onDestroy();

	}
}
