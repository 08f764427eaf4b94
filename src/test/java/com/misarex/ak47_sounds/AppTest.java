/*
 * Drives the launched app through Robolectric. Each test taps a button on a freshly built row,
 * lets the main looper run, then checks the shadows of the media player, dialogs, toasts, content
 * resolver and started intents. Save As tests first copy a tone to external storage and then pick
 * an item: 0 ringtone, 1 alarm, 2 notification, 3 contact, 4 share.
 */
package com.misarex.ak47_sounds;

import static com.misarex.ak47_sounds.Launch.launch;
import static com.misarex.ak47_sounds.Launch.rows;
import static com.misarex.ak47_sounds.Launch.text;
import static com.misarex.ak47_sounds.Launch.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private Activity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		activity = launch();
		list = rows(activity);
	}

	private void click(int position, int button) {
		// getView with no convertView inflates a new row and binds a new listener, so the click
		// runs the same code a visible row would.
		list.getAdapter().getView(position, null, list).findViewById(button).performClick();
	}

	/** Taps the settings button of a row and waits for the copy to end. */
	private Dialog copy(int position) throws Exception {
		click(position, R.id.btn_setting1);
		// The progress dialog is captured before waiting, because once the copy ends the Save As
		// dialog becomes the latest one.
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		return progress;
	}

	private File copied() {
		// Takes the first entry of external storage as the copy, so it relies on the copy being
		// the only file there.
		return Environment.getExternalStorageDirectory().listFiles()[0];
	}

	/** Chooses an item of the "Save As a" dialog that the last copy opened. */
	private void choose(int position) {
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
		// The Save As list reuses the main_grid_view id, and the position doubles as the item id.
		options.performItemClick(null, position, position);
	}

	@Test
	public void listsTheTwentyTonesInOrder() {
		assertEquals(20, list.getCount());
		for (int i = 0; i < 20; i++) {
			// Titles are one-based: row 0 reads AK-47 1 and row 19 reads AK-47 20.
			assertEquals("AK-47 " + (i + 1), text(list.getAdapter().getView(i, null, list), R.id.tv_title).toString());
		}
		View row = list.getAdapter().getView(2, null, list);
		// Both buttons of a row share one listener object, so that listener has to tell the two
		// views apart itself.
		assertSame(shadowOf((View) row.findViewById(R.id.btn_play1)).getOnClickListener(),
				shadowOf((View) row.findViewById(R.id.btn_setting1)).getOnClickListener());
	}

	@Test
	public void playPlaysTheRowsOwnTone() {
		// Every data source gets a 1000 ms duration and no preparation delay, so the shadow player
		// can be created and started.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		click(2, R.id.btn_play1);
		// Row 2 is the third tone, so its player's source is ringtone_3.
		assertEquals(R.raw.ringtone_3, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void copyIsTheRowsToneThenSaveAsListsFiveUses() throws Exception {
		Dialog progress = copy(4);
		// The expected bytes span the raw resource's full length and are read with readFully, so a
		// short read cannot pass; row 4 maps to ringtone_5.
		byte[] expected = new byte[(int) activity.getResources().openRawResourceFd(R.raw.ringtone_5).getLength()];
		try (DataInputStream raw = new DataInputStream(activity.getResources().openRawResource(R.raw.ringtone_5))) {
			raw.readFully(expected);
		}
		assertArrayEquals(expected, Files.readAllBytes(copied().toPath()));
		assertTrue(((TextView) progress.findViewById(R.id.cur_pg_tv)).getText().toString().endsWith("(100%)"));
		Dialog saveAs = ShadowDialog.getLatestDialog();
		assertTrue(saveAs.isShowing());
		assertEquals(5, ((ListView) saveAs.findViewById(R.id.main_grid_view)).getCount());
	}

	@Test
	public void eachDefaultSoundItemSetsItsOwnSetting() throws Exception {
		ContentResolver resolver = activity.getContentResolver();
		String[] keys = { Settings.System.RINGTONE, Settings.System.ALARM_ALERT,
				Settings.System.NOTIFICATION_SOUND };
		for (int i = 0; i < 3; i++) {
			copy(0);
			choose(i);
			Uri inserted = shadowOf(resolver).getInsertStatements().get(i).getUri();
			// The shadow resolver hands out row ids counting from 1, so pass i expects the i-th
			// inserted table URI plus /(i+1); for example, the notification sound on pass 2 ends
			// in /3.
			assertEquals(inserted + "/" + (i + 1), Settings.System.getString(resolver, keys[i]));
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aMissingCopyOrAToneTheMediaStoreRefusesShowsAnError() throws Exception {
		copy(0);
		// Deleting the file between the copy and the choice makes the chosen action fail with the
		// fixed Error--404 toast.
		assertTrue(copied().delete());
		choose(0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		// A MediaStore provider whose insert returns null makes the store refuse the tone, and the
		// next copy(0) writes the file again, so only the insert fails.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		copy(0);
		choose(0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
	}

	@Test
	public void shareOffersTheCopy() throws Exception {
		copy(0);
		choose(4);
		// Item 4 starts a chooser wrapping an ACTION_SEND intent whose stream is the copied file's
		// URI.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(copied()), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aPickedContactGetsTheCopyAsRingtone() throws Exception {
		copy(0);
		choose(3);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		// A cancelled pick must leave the contacts untouched; only RESULT_OK with the contact URI
		// as data leads to an update.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		assertTrue(resolver.getUpdateStatements().isEmpty());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(Uri.fromFile(copied()).toString(),
				update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}

	@Test
	public void aFailedCopyShowsTheErrorAndClosesTheDialog() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		// File.delete only removes an empty directory, and nothing has been copied yet, so the
		// storage root can go and the copy has nowhere to write.
		assertTrue(storage.delete());
		Dialog progress = copy(0);
		assertFalse(progress.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
	}
}
