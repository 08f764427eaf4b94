/*
 * Builds the fixed catalogue of twenty bundled tones, each a raw resource id paired with a title,
 * and hands it to the starting activity one entry at a time. The constructor casts the activity to
 * ResultLoadListner and shows a "Loading..." progress dialog at once, so the task must be created
 * on the UI thread. doInBackground builds the list off the UI thread and publishes each entry in
 * order. onProgressUpdate runs on the UI thread and forwards each entry to onResultLoad, and
 * onPostExecute closes the dialog after the last entry.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.misarex.ak47_sounds.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {
	private ResultLoadListner resultLoadListner;
	private ProgressDialog dialog;
	/**
	 * Display titles; the number in each title matches the number of the raw resource it is paired
	 * with in getRingtoneDetails.
	 */
	private static final String RINGTONE_TITLE_1 = "AK-47 1";
	private static final String RINGTONE_TITLE_2 = "AK-47 2";
	private static final String RINGTONE_TITLE_3 = "AK-47 3";
	private static final String RINGTONE_TITLE_4 = "AK-47 4";
	private static final String RINGTONE_TITLE_5 = "AK-47 5";
	private static final String RINGTONE_TITLE_6 = "AK-47 6";
	private static final String RINGTONE_TITLE_7 = "AK-47 7";
	private static final String RINGTONE_TITLE_8 = "AK-47 8";
	private static final String RINGTONE_TITLE_9 = "AK-47 9";
	private static final String RINGTONE_TITLE_10 = "AK-47 10";
	private static final String RINGTONE_TITLE_11 = "AK-47 11";
	private static final String RINGTONE_TITLE_12 = "AK-47 12";
	private static final String RINGTONE_TITLE_13 = "AK-47 13";
	private static final String RINGTONE_TITLE_14 = "AK-47 14";
	private static final String RINGTONE_TITLE_15 = "AK-47 15";
	private static final String RINGTONE_TITLE_16 = "AK-47 16";
	private static final String RINGTONE_TITLE_17 = "AK-47 17";
	private static final String RINGTONE_TITLE_18 = "AK-47 18";
	private static final String RINGTONE_TITLE_19 = "AK-47 19";
	private static final String RINGTONE_TITLE_20 = "AK-47 20";

	public LoadRingtonThread(Activity activity) {
		// Throws ClassCastException if the activity does not implement ResultLoadListner, and this
		// happens before any dialog is shown.
		resultLoadListner = (ResultLoadListner) activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.show();

	}

	@Override
	protected Void doInBackground(String... params) {
		List<RingtoneDetails> resultArray = getRingtoneDetails();
		// Makes one publishProgress call per entry, so the listener gets twenty separate calls in
		// list order, the first for "AK-47 1" and the last for "AK-47 20".
		for (int count = 0, length = resultArray.size(); count < length; count++) {
			publishProgress(resultArray.get(count));
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// Each call carries a one-element array, since publishProgress is given a single entry at
		// a time.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// Dismisses the dialog only when it is still on screen.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	/**
	 * Public and free of UI work, so it can also be called directly to get the list without
	 * running the task; each call builds a new list.
	 */
	public List<RingtoneDetails> getRingtoneDetails() {
		RingtoneDetails details;
		List<RingtoneDetails> resultArray = new ArrayList<RingtoneDetails>();

		// setting first ringtone
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_1);
		details.setTitle(RINGTONE_TITLE_1);
		resultArray.add(details);

		// setting 2
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_2);
		details.setTitle(RINGTONE_TITLE_2);
		resultArray.add(details);

		// setting 3
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_3);
		details.setTitle(RINGTONE_TITLE_3);
		resultArray.add(details);

		// setting 4
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_4);
		details.setTitle(RINGTONE_TITLE_4);
		resultArray.add(details);

		// setting 5
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_5);
		details.setTitle(RINGTONE_TITLE_5);
		resultArray.add(details);

		// setting 6
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_6);
		details.setTitle(RINGTONE_TITLE_6);
		resultArray.add(details);

		// setting 7
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_7);
		details.setTitle(RINGTONE_TITLE_7);
		resultArray.add(details);

		// setting 8
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_8);
		details.setTitle(RINGTONE_TITLE_8);
		resultArray.add(details);

		// setting 9
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_9);
		details.setTitle(RINGTONE_TITLE_9);
		resultArray.add(details);

		// setting 10
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_10);
		details.setTitle(RINGTONE_TITLE_10);
		resultArray.add(details);

		// setting 11
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_11);
		details.setTitle(RINGTONE_TITLE_11);
		resultArray.add(details);

		// setting 12
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_12);
		details.setTitle(RINGTONE_TITLE_12);
		resultArray.add(details);

		// setting 13
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_13);
		details.setTitle(RINGTONE_TITLE_13);
		resultArray.add(details);

		// setting 14
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_14);
		details.setTitle(RINGTONE_TITLE_14);
		resultArray.add(details);

		// setting 15
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_15);
		details.setTitle(RINGTONE_TITLE_15);
		resultArray.add(details);

		// setting 16
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_16);
		details.setTitle(RINGTONE_TITLE_16);
		resultArray.add(details);

		// setting 17
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_17);
		details.setTitle(RINGTONE_TITLE_17);
		resultArray.add(details);

		// setting 18
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_18);
		details.setTitle(RINGTONE_TITLE_18);
		resultArray.add(details);

		// setting 19
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_19);
		details.setTitle(RINGTONE_TITLE_19);
		resultArray.add(details);

		// setting 20
		details = new RingtoneDetails();
		details.setRingtoneid(R.raw.ringtone_20);
		details.setTitle(RINGTONE_TITLE_20);
		resultArray.add(details);

		// Index i of the list holds ringtone_(i+1); for example, index 0 is ringtone_1 with the
		// title "AK-47 1".
		return resultArray;
	}
}
