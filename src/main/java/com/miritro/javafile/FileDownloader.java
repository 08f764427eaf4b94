/*
 * Copies one raw audio resource into a new timestamped .mp3 file at the external storage root,
 * then opens a SettingDialog on that file's path. startDownload first builds the non-cancellable
 * progress dialog on the calling thread, then starts a worker thread that runs downloadFile. That
 * order means the dialog, progress bar and status label exist before the worker posts updates to
 * them. The worker and the posted UI runnables share downloadedSize and totalSize, and every view
 * change goes through runOnUiThread. Any exception during the copy goes to showError, which closes
 * the dialog and shows a toast.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.misarex.ak47_sounds.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader {

	/**
	 * Running count of bytes written so far; the posted UI runnables read it to drive the bar and
	 * the label.
	 */
	int downloadedSize = 0;
	int totalSize = 0;
	TextView cur_val;
	String downloadedFileName;
	Activity activity;
	int dwnload_file_id;
	Dialog dialog;
	ProgressBar pb;
	String localStoreFilePath;

	public FileDownloader(Activity context, int file_id) {
		activity = context;
		dwnload_file_id = file_id;
	}

	public void startDownload() {
		showProgress(dwnload_file_id);
		new Thread(new Runnable() {
			public void run() {
				downloadFile();
			}
		}).start();
	}

	void downloadFile() {
		try {
			File SDCardRoot = Environment.getExternalStorageDirectory();

			downloadedFileName = "tone" + SystemClock.elapsedRealtime() + ".mp3";
			File file = new File(SDCardRoot, downloadedFileName);
			localStoreFilePath = file.getAbsolutePath();
			FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = activity.getResources().openRawResource(
					dwnload_file_id);
			AssetFileDescriptor sampleFD = activity.getResources()
					.openRawResourceFd(dwnload_file_id);
			// The descriptor is opened only to learn the resource length in bytes, which becomes
			// the progress bar maximum, and it is closed right away; the copy itself reads from
			// the separate stream opened above.
			totalSize = (int) sampleFD.getLength();
			sampleFD.close();

			activity.runOnUiThread(new Runnable() {
				public void run() {
					pb.setMax(totalSize);
				}
			});

			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			// Copies in chunks of up to 1024 bytes until read returns nothing more, and posts one
			// UI update per chunk.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						pb.setProgress(downloadedSize);
						// For a 250000-byte resource after 102400 bytes, per is 40.96 and the
						// label reads "Downloaded 100KB / 244KB (40%)", because the KB values use
						// integer division and the percent is truncated.
						float per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded " + downloadedSize / 1024
								+ "KB / " + totalSize / 1024 + "KB (" + (int) per + "%)");
					}
				});
			}
			// close the streams when complete //
			fileOutput.close();
			inputStream.close();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// This runs only after both streams are closed, so the settings dialog that
					// follows works on the complete file.
					dialog.dismiss();
					SettingDialog setting = new SettingDialog(activity,
							localStoreFilePath);
					setting.showDialog();
				}
			});

		} catch (final Exception e) {
			showError("Error : Please check your internet connection " + e);
		}
	}

	void showError(final String err) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog.dismiss();
				Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
			}
		});
	}

	void showProgress(int file_id) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");
		// The dialog cannot be cancelled, so it stays up until the worker dismisses it, on success
		// or on failure.
		dialog.setCancelable(false);

		TextView text = dialog.findViewById(R.id.tv1);
		text.setText("Downloading... ");

		cur_val = dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText("Starting download...");
		dialog.show();

		pb = dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));

	}

}
