package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.misarex.ak47_sounds.R;

/**
 * One instance per list row. ringtoneId holds a raw resource id. The play button plays it, and the
 * settings button copies it to storage first.
 */
public class ListviewBtnClickListner implements View.OnClickListener {

	private RingtonePlayer player;
	int position;
	Activity activity;
	int ringtoneId;

	public ListviewBtnClickListner(int ringtoneId, int position,
			Activity activity) {
		this.position = position;
		this.activity = activity;
		this.ringtoneId = ringtoneId;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_play1:

			player = new RingtonePlayer(ringtoneId, activity);
			player.startPlaying();
			break;
		case R.id.btn_setting1:



			FileDownloader downloader = new FileDownloader(activity, ringtoneId);
			downloader.startDownload();
			break;
		}

	}

}
