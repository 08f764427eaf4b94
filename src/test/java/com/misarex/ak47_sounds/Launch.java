/*
 * Shared launch and polling helpers for the tests, plus a test that starts the app and prints each
 * row's title and button labels. launch, waitFor and the row readers are static so AppTest can
 * import them directly.
 */
package com.misarex.ak47_sounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The start: Robolectric, the app's host here, launches it from the manifest's launcher intent as
 * a device does, waits for the tones to load and prints the rows shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@SuppressWarnings("unchecked")
	static Activity launch() throws Exception {
		// The activity class comes from the manifest's launch intent, so the tests always drive
		// whichever activity the manifest names as launcher.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.misarex.ak47_sounds");
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(
				intent.getComponent().getClassName());
		// setup() runs create, start and resume, and creating the activity starts the tone
		// loading.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Returns only once the dialog shown during loading has closed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	/** Runs the main looper's posted work until the condition holds, for ten seconds at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 1000 rounds, each idling the looper and then sleeping 10 ms so the background
		// thread can post its results; running out of rounds throws nothing, which leaves failures
		// to the caller's asserts.
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// A last idle runs any work posted after the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView rows(Activity activity) {
		return activity.findViewById(R.id.main_grid_view);
	}

	static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}

	@Test
	public void start() throws Exception {
		ListView list = rows(launch());
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.tv_title) + "  [" + text(row, R.id.btn_play1) + "] ["
					+ text(row, R.id.btn_setting1) + "]");
		}
	}
}
