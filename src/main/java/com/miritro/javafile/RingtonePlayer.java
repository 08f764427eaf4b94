/*
 * Keeps a resource id and an Activity as context, and startPlaying builds, starts and later frees
 * a fresh MediaPlayer.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one raw resource through MediaPlayer and releases the player when the tone ends.
 */
public class RingtonePlayer {

	int ringtoneId;
	Activity activity;

	public RingtonePlayer(int ringtoneId, Activity activity) {
		this.ringtoneId = ringtoneId;
		this.activity = activity;
	}

	public void startPlaying() {
		MediaPlayer mediaPlayer = MediaPlayer.create(activity, ringtoneId);
		// Each call makes a new player that frees itself on completion, and nothing keeps a
		// reference that could stop it early.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
	}

}
