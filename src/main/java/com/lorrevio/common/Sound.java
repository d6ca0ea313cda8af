/*
 * Keeps app-wide sound state in static fields: a SoundPool with four loaded effects, a mute flag
 * saved in shared preferences, and a flag for an external MediaPlayer. InitButton is the entry
 * point: it reads the stored mute flag, adds a corner toggle button to the activity's root layout,
 * and rebuilds the pool. Clicking the button flips and saves the mute flag and can release the
 * MediaPlayer. Play then sounds a loaded sample at the current music-stream volume unless muted.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * sound modules
 * App level
 *  Global variables
 *      soundPool
 *      tick
 *      good
 *      bad
 *      success
 *      loaded
 *      muteStatus
 *      isMpActive
 *      sharedPref
 *      mutePrefKey
 *  Global methods
 *      GetMuteImage(Activity activity)
 *      GetMuteImage()
 *      SetMuteStatus(Boolean newStatus)
 *      GetMuteStatus(Activity activity)
 *      Refresh(ImageButton soundBtn)
 *      InitButton(ImageButton soundBtn, MediaPlayer mp)
 *      Play(Activity activity, int soundId)
 */
public class Sound {
    public static SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load in InitButton; pass one of these to Play.
     */
    public static int tick, good, bad, success; 
    /**
     * Set by the load listener when any sample finishes, not only once all four have, and never
     * cleared when the pool is rebuilt.
     */
    public static boolean loaded;
    
    /**
     * In-memory copy of the saved flag; Play and the no-argument GetMuteImage read only this.
     */
    public static  boolean muteStatus = false;
    /**
     * Only cleared in this file; the click handler releases the player only while it is true, so
     * it is released at most once.
     */
    public static  boolean isMpActive = false;
    
    /**
     * Assigned only in GetMuteStatus, so SetMuteStatus needs InitButton, Refresh or GetMuteStatus
     * to run first.
     */
    static SharedPreferences sharedPref;
    public static String mutePrefKey= "muteStatus";
    
    /*
     * get sound button image by the stored mute status
     */
    public static int GetMuteImage(Activity activity) {
        return (  GetMuteStatus(activity)  ? R.drawable.soundoffbtn : R.drawable.soundonbtn);
    }

    /*
     * get sound button image by the current mute status
     */
    public static int GetMuteImage() {
        return (  muteStatus  ? R.drawable.soundoffbtn : R.drawable.soundonbtn);
    }
    
    /*
     * SetMuteStatus
     */
    public static void SetMuteStatus(Boolean newStatus) {
        muteStatus = newStatus;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(mutePrefKey, muteStatus);
        editor.commit();
    }
    
    /*
     * Get MuteStatus
     */
    public static boolean  GetMuteStatus(Activity activity) {
        Boolean vmute;
        // Each call reopens the private "mypref" file and stores it for later SetMuteStatus
        // writes.
        sharedPref =activity. getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // A missing key means not muted; the muteStatus default is never used, because the key is
        // checked first.
        if (sharedPref.contains(mutePrefKey))
            vmute = sharedPref.getBoolean(mutePrefKey, muteStatus);
        else 
            vmute = false;
        return vmute;
    }
    /*
     * reloads the mute status and updates the button image
     */
    public static void Refresh(ImageButton soundBtn) {
        Activity activity = (Activity) soundBtn.getContext();
        muteStatus = GetMuteStatus(activity);
        soundBtn.setBackgroundResource(GetMuteImage(activity));
    }
    // places the sound button in the bottom right corner and loads the sounds
    public static void InitButton(ImageButton soundBtn, final MediaPlayer mp) {
        final Activity activity =  (Activity) soundBtn.getContext();
        muteStatus = GetMuteStatus(activity);
        soundBtn.setBackgroundResource(GetMuteImage(activity));
        soundBtn.setId(activity.getResources().getInteger(R.integer.soundBtnId));
        // Needs the content view's first child to be a RelativeLayout, or this cast throws.
        RelativeLayout rl = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rl.addView(soundBtn);

        // A square button, cornerBtnSize on each side, inset by cornerBtnMargins from the
        // bottom-right corner.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                new ViewGroup.MarginLayoutParams(Utils.cornerBtnSize,Utils.cornerBtnSize));
        lp.bottomMargin = Utils.cornerBtnMargins;
        lp.rightMargin = Utils.cornerBtnMargins;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        soundBtn.setLayoutParams(lp);
        soundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetMuteStatus(!muteStatus);
                v.setBackgroundResource(GetMuteImage());
                String isMuteString = muteStatus ? "mute on" : "mute off";
                GA.writeEvent(activity, null, "Button pressed", "Change sound " + isMuteString);
                if ( mp != null) {
                    // Muting stops a live MediaPlayer for good; unmuting does not restart it.
                    if (( muteStatus == true) && (isMpActive)) {
                        mp.release();
                        isMpActive = false;
                    }
                }
            }
        });
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Releasing the old pool before replacing it frees its loaded samples.
        if (soundPool != null)
            soundPool.release();
        // Allows up to 10 sounds playing at once on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        tick = soundPool.load(activity, R.raw.ticksound, 1);
        good = soundPool.load(activity, R.raw.goodmatchsound, 1);
        bad = soundPool.load(activity, R.raw.badmatchsound, 1);
        success = soundPool.load(activity, R.raw.successsound, 1); 
    }

    public static void Play(Activity activity,int soundId) {
        // The volume numbers
        AudioManager audioManager = (AudioManager)
                activity.getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = audioManager.getStreamVolume(
                AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC);
        // Scales playback to the device setting, e.g. volume 7 of max 15 gives about 0.47 for both
        // channels.
        float volume = actualVolume / maxVolume;
        if (loaded && !muteStatus) {
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
        }
    }
}
