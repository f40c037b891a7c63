/*
 * Background intent service that does archive work requested by the UI through root shell
 * commands: extracting one entry into a TWRPExplorer folder on storage, or restoring an entry to
 * its place under a prefix. Intents are handled one at a time on the service's worker thread, each
 * under a partial wake lock and a foreground notification. Each result is shown as a notification
 * and as the fragment's result dialog posted to MainFragment.mainHandler, and the root shell is
 * closed after every intent.
 */
package com.callatix.twrpexplorer;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;

import com.callatix.util.CommonUtils;
import com.callatix.util.RootShell;

import java.io.File;

public class Servis extends IntentService {

	/**
	 * Values of the "akcija" extra that choose the work done for an intent.
	 */
	public static int ACTION_EXTRACT = 0;
	public static int ACTION_RESTORE = 1;
	
	/**
	 * Created on the first intent and reused; acquired at the start of each intent and released at
	 * its end.
	 */
	private PowerManager.WakeLock wakeLock;

	public Servis() {
		super("twrp");

	}

	// Wraps a value in single quotes for the root shell, escaping any embedded quotes
	private static String quote(String value) {
		// E.g. /sd/it's becomes '/sd/it'\''s', so the shell passes it as one argument.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	private void startForegroundNotification(String text) {
		Notification.Builder notification = new Notification.Builder(
				getApplicationContext());
		notification.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
				.setTicker(text).setContentText(text);
		Intent intent = new Intent(getApplication(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplication(), 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setContentIntent(pendingIntent);

		Notification ongoing = notification.build();
		// Uses id 1666, separate from the 1667 of the result notification, so the two do not
		// replace each other.
		startForeground(1666, ongoing);
	}

	/**
	 * Pairs the two listings line by line, so both must list the same entries in the same order;
	 * the "total" line that "ls -la" prints first is dropped. Entries named "lib" are skipped at
	 * every level, ".." is skipped and "." is the folder itself.
	 */
	private void chownRecursive(String username, String folder) {
		String longListing = RootShell.runCommand("ls -la " + quote(folder));
		String nameListing = RootShell.runCommand("ls -a " + quote(folder));

		// After the "total" line is removed, each detail line pairs with the name at the same
		// index, e.g. ".", ".." and "a" at indexes 0 to 2 in both.
		String[] details = longListing.replaceFirst("^total .*\n", "").split("\n");
		String[] names = nameListing.split("\n");

		for (int i = 0; i < details.length; i++) {
			String perms = details[i];
			String name = names[i];
			if (name.equals(".."))
				continue;
			// Subfolders are descended before their own entry is chowned; "." is left out so the
			// walk does not recurse into the same folder forever.
			if (perms.startsWith("d") && !name.equals("lib") && !name.equals(".")) {
				chownRecursive(username, folder + "/" + name);
			}
			if (!name.equals("lib")) {
				// "ls" of a single file lists only that file, by the path it was given
				String path = name.equals(folder) ? folder : folder + "/" + name;
				// The owner name is used as both user and group.
				RootShell.runCommand("chown " + username + ":"
						+ username + " " + quote(path));
			}

		}
	}

	/**
	 * Posts an auto-cancelling result notification with id 1667 that, when tapped, brings
	 * MainActivity to the front and clears activities above it.
	 */
	private void showNotification(String text) {
		Notification.Builder notification = new Notification.Builder(
				getApplicationContext());
		notification.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
				.setTicker(text).setContentText(text);
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setContentIntent(pendingIntent);
		notification.setAutoCancel(true);
		Notification result = notification.build();
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.notify(1667, result);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The wake lock keeps the CPU running while long tar commands run with the screen off.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getApplication().getSystemService(
					Context.POWER_SERVICE);
			this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"SystemAppManager");
		}
		wakeLock.acquire();

		try {

			// An intent without extras throws here; the outer catch swallows it and only the shell
			// close and wake lock release run.
			Bundle b = intent.getExtras();
			int akcija = b.getInt("akcija");
			if (akcija == ACTION_EXTRACT) {
				String fileBackup = b.getString("fileBackup");
				String oPath = b.getString("oPath");
				String oName = b.getString("oName");
				boolean makniPocetniSlash = b
						.getBoolean("makniPocetniSlash");
				String sdPath = b.getString("sdPath");

				startForegroundNotification(getString(R.string.extracting) + " "
						+ oName);

				String sdcardPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				File folder = new File(sdcardPath, "TWRPExplorer");
				folder.mkdirs();

				// Archives whose entries lack a leading slash need oPath without it for tar to
				// match the member, e.g. "/data/x" becomes "data/x".
				if (makniPocetniSlash)
					oPath = oPath.substring(1);
				String extractPath = sdPath + "/TWRPExplorer";

				// Where tar puts the member, keeping its full path: oPath "data/app/x.apk" lands
				// at sdPath/TWRPExplorer/data/app/x.apk.
				File fTarget = new File(extractPath, new File(oPath)
						.getAbsolutePath());
				String command = "tar -xf " + quote(fileBackup) + " -C "
						+ quote(extractPath) + " " + quote(oPath);
				RootShell.runCommand(command);
				// Its result names the folder deleted below once the member has been moved out.
				String topLevel = CommonUtils.getTopLevelDirectory(new File(oPath)
						.getAbsolutePath());
				// Final location: directly in the extract folder under the member's own name, e.g.
				// sdPath/TWRPExplorer/x.apk.
				File fExtracted = new File(extractPath, new File(oPath)
						.getName());

				// Only a member nested in folders needs moving; a top-level member is already in
				// place, while for a nested one the leftover folder tree is then deleted.
				if (!fTarget.getAbsolutePath().equals(
						fExtracted.getAbsolutePath())) {
					String mv = "mv " + quote(extractPath + "/" + oPath) + " "
							+ quote(fExtracted.getAbsolutePath());
					RootShell.runCommand(mv);
					RootShell.deleteFile(extractPath + "/" + topLevel);
				}
				// Success is judged by whether the file exists at its final place, not by tar's
				// output.
				if (fExtracted.exists()) {
					String extractedTo = getString(R.string.extracted_to_);
					showNotification(extractedTo + folder.getAbsolutePath());
					// A failed post, such as with no handler set, is ignored; the notification
					// above already reports the result.
					try {
						MainFragment.mainHandler.post(new ShowExtractedTitleTask(this, folder));
					} catch (Exception ee) {
					}
				} else {
					showNotification(getString(R.string.error_extracting_));
					try {
						MainFragment.mainHandler.post(new ShowErrorTitleTask(this, R.string.error_extracting_));
					} catch (Exception ee) {
					}

				}
			}

			if (akcija == ACTION_RESTORE) {
				String fileBackup = b.getString("fileBackup");
				String oPath = b.getString("oPath");
				String prefix = b.getString("prefix");
				String oName = b.getString("oName");
				boolean makniPocetniSlash = b
						.getBoolean("makniPocetniSlash");
				startForegroundNotification(getString(R.string.restoring) + " "
						+ oName);

				String sdcardPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				File folder = new File(sdcardPath, "TWRPExplorer");
				folder.mkdirs();

				if (makniPocetniSlash)
					oPath = oPath.substring(1);
				// The owner is read before tar overwrites the file, so ownership can be put back
				// afterwards; a file that did not exist keeps what tar sets.
				File origFile = new File(oPath);
				String username = "";
				if (origFile.exists()) {
					username = RootShell.getOwner(origFile.getAbsolutePath());
				}
				// The prefix is made writable first so tar can write files under it.
				RootShell.makeWritable(prefix);
				String command = "tar -xf " + quote(fileBackup) + " -C " + quote(prefix)
						+ " " + quote(oPath);
				// the echo runs only when tar ends without an error
				boolean restored = RootShell.runCommand(command + " && echo tar_ok").endsWith("tar_ok\n");

				// Ownership is restored whenever the file existed before, even if tar failed.
				if (!username.equals("")) {
					chownRecursive(username, origFile.getAbsolutePath());
				}

				if (restored) {
					showNotification(getString(R.string.restored));
					// These posts are not wrapped in their own try, so a failure here goes to the
					// outer catch after the notification is shown.
					MainFragment.mainHandler.post(new ShowDialogTask(this));
				} else {
					showNotification(getString(R.string.error_restoring));
					MainFragment.mainHandler.post(new ShowErrorTitleTask(this, R.string.error_restoring));
				}

			}
		}

		catch (Exception ex) {
		}
		// Reached after either branch or a swallowed exception, since the catch above takes every
		// exception.
		RootShell.closeShell();

		// Guards the release in case no wake lock was created.
		if (wakeLock != null) {
			wakeLock.release();
		}

	}

}
