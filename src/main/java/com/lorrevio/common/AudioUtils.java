/*
 * Records microphone audio to, and plays it back from, files named <fileName>.mp3 under <external
 * storage>/MyFirstApp/<appCode>, and also plays raw resources. All state is static: one recorder,
 * one player, the shared currentProgress counter and the recorderDone/playerDone flags, so a new
 * recording or playback replaces what the fields held. startRecording and the progress-bar
 * startPlayer run Handler loops that update a ProgressBar every recordLength/10 ms until a done
 * flag is set or their end is reached; stopRecording and stopPlayer set those flags.
 */
package com.lorrevio.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioUtils {

	private static MediaRecorder recorder = null;
	public static MediaPlayer player = null;
	

	/**
	 * currentFormat is never changed here, so recordings use MPEG_4 with AMR_NB audio even though
	 * the name ends in .mp3.
	 */
	private static int[] output_formats = {MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.THREE_GPP };
	public static int recordLength = 2000; // recording length in milliseconds
	static int currentProgress = 0;
	public static boolean recorderDone, playerDone;

	static Handler mHandler;
	static Runnable mNextActionCallback;

	/**
	 * Returns whether the file existed when checked; deletion is then attempted.
	 */
	public static boolean deleteFile(String fileName, String appCode)
	{
		String path = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(path + "/MyFirstApp/" + appCode);
		String fname = fileName+".mp3";
		
		File file = new File (myDir, fname);

		if (file.exists ())
		{
			file.delete ();
			return true;
		}
		else return false;
	}

	/**
	 * Creates the app folder if needed before returning the path, so MediaRecorder can write
	 * there; getFilename builds the same path without touching the disk.
	 */
	private static String setFilename(String fileName, String appCode){
		String path = Environment.getExternalStorageDirectory().toString();

		File myDir = new File(path + "/MyFirstApp/" + appCode);

		if(!myDir.exists())
		{
			myDir.mkdirs();
		}

		String fname = fileName+".mp3";

		return (myDir + "/" + fname);

	}
	
	public static boolean isFileExist(String fileName, String appCode){
		String path = Environment.getExternalStorageDirectory().toString();
	
		File myDir = new File(path + "/MyFirstApp/" + appCode);
		
		String fname = fileName+".mp3";
		
	    File file = new File (myDir, fname);
	    
		// A null name still builds a "null.mp3" path, but the null check makes the result false.
		if (fileName!=null&file.exists ()) return true;
		else return false;
		
	}
	
	private static String getFilename(String fileName, String appCode){
		String path = Environment.getExternalStorageDirectory().toString();
		String myDir = "/MyFirstApp/" + appCode;
		String fname = fileName+".mp3";
		return (path + myDir + "/" + fname);
	}

	private static int currentFormat = 0;

	private static MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
		public void onError(MediaRecorder mr, int what, int extra) {
		}
	};

	private static MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
		public void onInfo(MediaRecorder mr, int what, int extra) {
		}
	};

	@SuppressLint("RtlHardcoded")
	public static void startRecording(String fileName, String appCode, final ProgressBar vprogressBar) {
		// Setters run in MediaRecorder's required order: source, output format, encoder and file,
		// then prepare and start.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(output_formats[currentFormat]);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		String newFile = setFilename(fileName, appCode);
		recorder.setOutputFile(newFile);

		recorder.setOnErrorListener(errorListener);
		recorder.setOnInfoListener(infoListener);	

		// On failure the recorder is released and nulled, so stopRecording then does nothing,
		// while the progress loop below still runs.
		try {
			recorder.prepare();
			recorderDone = false;
			recorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
		vprogressBar.setProgress(0);
		vprogressBar.setMax(recordLength);
		final Handler handler = new Handler();
		// Each tick adds recordLength/10 (200 ms at the default 2000) and reschedules itself 200
		// ms later, so ten ticks fill the bar. Reaching recordLength without recorderDone set
		// resets the bar and clicks the ImageButton whose id is the progress bar's id minus 200;
		// an earlier stop just ends the loop.
		Runnable r = new Runnable() {
		    public void run() {
				Log.d("recorderDone", String.valueOf(recorderDone));
				Log.d("currentProgress", String.valueOf(currentProgress));
		    	if (!recorderDone && currentProgress <recordLength)
		    	{
		    		currentProgress += recordLength/10;
		            vprogressBar.setProgress(currentProgress);
		            handler.postDelayed(this, recordLength/10); //will iterate 10 times in recordLength
		    	}
		        else
		        {
		        	currentProgress=0;
		            vprogressBar.setProgress(0);
		            Activity activity = (Activity) vprogressBar.getContext();
		    		final ImageButton RecordBtn = (ImageButton) activity.findViewById(vprogressBar.getId()-200);
					Log.d("performClick",".......................................................................................................................................................................................................................................");
		    		if (!recorderDone) RecordBtn.performClick();
		        }
		    }
		};
		handler.post(r);
	}	

	/**
	 * recorderDone is set before stop so the progress loop ends on its next tick.
	 */
	public static void stopRecording(final int numOfImages) {
		if (recorder != null) {
			recorderDone = true;
			recorder.stop();
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}

	@SuppressLint("RtlHardcoded")
	public static int startPlayer(String fileName, String appCode, final ProgressBar vprogressBar, final int recordId, final int numOfImages) {
		if (!isFileExist(fileName, appCode)) return 0;
		playerDone = false;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		String fullFileName = getFilename(fileName, appCode);

		try {
			FileInputStream fis = new FileInputStream(fullFileName);
			player.setDataSource(fis.getFD());
			fis.close();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		player.setLooping(false);

		// On completion the player is torn down, the bar cleared, Utils.disableEnableImages called
		// for recordId, and playerDone set so the loop stops.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				player.stop();
				player.reset();
				player.release();
				vprogressBar.setProgress(0);
				Activity activity = (Activity) vprogressBar.getContext();
				Utils.disableEnableImages(activity, numOfImages, recordId, false, true);
				player = null;
				playerDone = true;
			}

		});
		// The bar's max is the duration, so progress values are playback positions in ms.
		vprogressBar.setMax(player.getDuration());
		currentProgress = 0;
		final Handler handler = new Handler();
		Runnable r = new Runnable() {
		    public void run() {
		    	if (!playerDone && player.isPlaying())
		    	{
		    		currentProgress = player.getCurrentPosition();
		            vprogressBar.setProgress(currentProgress);
		            handler.postDelayed(this, recordLength/10); //will iterate 10 times in recordLength
		    	}
		        else
		        {
		        	currentProgress=0;
		            vprogressBar.setProgress(0);
		        }
		    }
		};
		handler.post(r);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                player.start();
            }
        });
		return player.getDuration();
	}

	/**
	 * Stops any current player first, then prepares and starts at once; completion releases the
	 * player and clears the field so stopPlayer skips it.
	 */
	public static int startPlayer(String fileName, String appCode) {
		if (!isFileExist(fileName, appCode)) return 0;
		stopPlayer();
		playerDone = false;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		String fullFileName = getFilename(fileName, appCode);
		try {
			FileInputStream fis = new FileInputStream(fullFileName);
			player.setDataSource(fis.getFD());
			fis.close();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}

		player.setLooping(false);

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				player.release();
				player = null;
				playerDone = true;
			}

		});
		player.start();
		return player.getDuration();
	}

	/**
	 * MediaPlayer.create returns a prepared player, or null when the resource cannot be loaded,
	 * which yields 0.
	 */
	public static int startPlayerRaw(View v, int fileId) {
		stopPlayer();

		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		try {
			player.release();
			player = MediaPlayer.create(v.getContext(), fileId);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (player == null) return 0;

		player.setLooping(false);

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				player.release();
			}

		});
		player.start();
		return player.getDuration();
	}

	/**
	 * Exceptions from stop, reset or release are swallowed, so whenever a player was held the
	 * field is cleared and playerDone set, which also ends the startPlayer progress loop.
	 */
	public static void stopPlayer() 
	{
		if (player != null) 
		{
			try
			{
				player.stop();
				player.reset();
				player.release();
			}
			catch(Exception ex)
			{
				
			}
			player = null;
			playerDone = true;
		}
	}
}
