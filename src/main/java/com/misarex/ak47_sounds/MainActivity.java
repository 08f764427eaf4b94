/*
 * Sets up a list adapter, starts LoadRingtonThread and appends each batch it delivers through
 * onResultLoad. Every row binds its title and one click listener that carries the tone's resource
 * id and position. When the contact picker returns OK, the picked contact's custom ringtone is set
 * to the file URI of the path SettingDialog keeps.
 */
package com.misarex.ak47_sounds;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * The launcher: lists the tones that LoadRingtonThread loads, each row with a play and a settings
 * button, and takes back the contact picker's result that SettingDialog asks for.
 */
public class MainActivity extends Activity implements ResultLoadListner {

	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);

		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.layout_row) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused, but the title and both listeners are bound again on
				// every call, so a reused row never keeps its previous tone.
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.layout_row, parent, false);
				RingtoneDetails details = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(details.getTitle());
				ListviewBtnClickListner listener = new ListviewBtnClickListner(
						details.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listener);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listener);
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);

		// Loading starts only after the adapter exists, because onResultLoad writes into it.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... values) {
		// addAll appends, and ArrayAdapter's default notify-on-change refreshes the list, so later
		// batches extend it in order.
		adapter.addAll(values);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			// The path is read from SettingDialog's static field when the result arrives, so it
			// must still name the copy made before the picker opened.
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
					Uri.fromFile(new File(SettingDialog.filePath)).toString());
			getContentResolver().update(data.getData(), values, null, null);
			Toast.makeText(this, "Set", Toast.LENGTH_SHORT).show();
		}
	}

}
