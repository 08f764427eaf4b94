/*
 * Offers actions for an audio file that already exists on disk, shown as a list in a dialog. The
 * constructor stores the path in the static filePath, and showDialog fills the list from the
 * setting_dialog string array. A tap maps the row position to an action and then dismisses the
 * dialog. Rows 0 to 2 register the file with the media store and make it the default ringtone,
 * alarm or notification sound; row 3 opens the contacts picker and row 4 a share chooser. Because
 * filePath is static, every instance uses the path given to the most recently constructed one.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.misarex.ak47_sounds.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {
	private Dialog dialog;
	private String[] optionArray;
	private Activity act;
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
	/**
	 * Shared by all instances, and each constructor call overwrites it.
	 */
	public static String filePath;

	/**
	 * 
	 * @param activity
	 * @param path
	 */
	public SettingDialog(Activity activity, String path) {
		this.act = activity;
		filePath = path;
		dialog = new Dialog(activity);
		dialog.setTitle("Save As a");
	}

	/**
	 * Populate data to main view list of setting dialog
	 * 
	 */
	public void showDialog() {
		dialog.setContentView(R.layout.layout_listview);
		ListView listView = dialog.findViewById(R.id.main_grid_view);

		// The row order of this array must match the position cases in onItemClick.
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, optionArray);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));

		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Positions above 4 do nothing except close the dialog.
		switch (position) {
		case 0:
			// ring tone
			useToneAs(true, false, false);
			break;
		case 1:
			// alarm tone
			useToneAs(false, false, true);
			break;
		case 2:
			// notification tone
			useToneAs(false, true, false);
			break;
		case 3:
			contactRingtone();
			break;
		case 4:
			shareRingtone();
			break;

		default:
			break;
		}

		dialog.dismiss();
	}

	/**
	 * To share ringtone
	 * 
	 */
	public void shareRingtone() {
		File file = new File(filePath);
		Uri audioUri = Uri.fromFile(file);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, audioUri);

		act.startActivity(Intent.createChooser(share, "Share Via"));
	}

	/**
	 * To contact list
	 * 
	 */
	public void contactRingtone() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		// The picked contact comes back through the activity's onActivityResult under this request
		// code, not through this class.
		act.startActivityForResult(intent, SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE);
	}

	/**
	 * To set current ringtone as "default", "notification" or "alarm"
	 * 
	 * @param ring
	 * @param notification
	 * @param alarm
	 */
	public void useToneAs(boolean ring, boolean notification, boolean alarm) {
		// If the file is missing, nothing is inserted and an error toast is shown instead.
		File ringFile = new File(filePath);
		if (ringFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, ringFile.length());
			values.put(MediaStore.Audio.Media.ARTIST, "tone" + SystemClock.elapsedRealtime());
			// The inserted row is flagged as ringtone, notification and alarm at once; only the
			// boolean arguments decide which default is changed.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// Insert it into the database

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
			ContentResolver resolver = act.getContentResolver();
			Uri newUri = resolver.insert(uri, values);
			// A failed insert or a failed setting shows an error toast instead of "Set".
			if (newUri == null) {
				Toast.makeText(act, "Error : the tone could not be added", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// Only the first true flag is applied, checked in the order ring, notification,
				// alarm. For example, row 1 passes (false, false, true) and sets only the alarm
				// sound. If all flags are false, the row is still inserted and "Set" is shown.
				if (ring) {
					RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path", ringFile.getAbsolutePath() + "");
				} else if (notification) {
					RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_NOTIFICATION, newUri);
					Log.i("notification_path", ringFile.getAbsolutePath() + "");
				} else if (alarm) {
					RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_ALARM, newUri);
					Log.i("alarm_path", ringFile.getAbsolutePath() + "");
				}
			} catch (Throwable t) {
				t.printStackTrace();
				Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
				return;
			}
			// Toast
			Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
		} else {
			Log.i("file path", ringFile.getAbsolutePath() + "");
			// Toast
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
		}

	}

}
