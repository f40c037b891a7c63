/*
 * Checks a login against a remote authorization page with one blocking HTTP GET and reads the
 * reply line by line. The query carries the URL-encoded username and password plus a device string
 * built from Build fields and the caller's tag. AuthorizationTask and FragmentAuthorizationTask
 * call it on background threads, because the network read blocks.
 */
package com.callatix.flakiactionbar;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Helper for authorizing the app on the server.
 */
public final class AuthorizationHelper {
	
	public AuthorizationHelper() {
		super();
	}
	
	/**
	 * Runs authorization sequence on the authorization server.
	 * 
	 * @param user Username
	 * @param pass Password
	 * @param tag Additional tag
	 * @return boolean <code>true</code> if user is authorized on server,<code>false</code> otherwise.
	 */
	public static boolean authorize(final String user, final String pass, final String tag) {
		final String u = "&u=";
		final String p = "&p=";
		final String iskoristi = "&iskoristi=";
		// credentials are URL-encoded
		String urlString = u + URLEncoder.encode(String.valueOf(user)) + p + URLEncoder.encode(String.valueOf(pass)) + iskoristi;
		// Stays false unless a reply line matches the confirmation text, so any network, URL or
		// read failure gives false.
		boolean ok = false;
		// e.g. device name
		final String koristenaVrsta = Build.DEVICE + "-"
				// e.g. manufacturer - samsung
				+ Build.MANUFACTURER + "-"
				// e.g. model - SGH-T999V
				+ Build.MODEL + "-"
				// additional identifier, passed when calling authorize method
				+ tag;
		// try with UTF-8
		try {
			// The device string is UTF-8 encoded after the iskoristi key, so its dashes stay and
			// spaces become plus signs, e.g. a model of "Galaxy S" is sent as "Galaxy+S".
			urlString = "http://auth.example/" + "/administrator" + "/autorizacija.php?"
			+ urlString + URLEncoder.encode(koristenaVrsta, "UTF-8");
		} catch (final UnsupportedEncodingException e1) {
			// try without UTF-8
			urlString = "http://auth.example/" + "/administrator" + "/autorizacija.php?"
		   + URLEncoder.encode(koristenaVrsta);
		}
		URL url;
		try {
			url = new URL(urlString);
			// Get the input stream through URL
			final BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(url.openStream()));
			final StringBuilder stringBuffer	= new StringBuilder();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
				// authorized when the server confirms it
				if(line.equals("autorizacija ok")){
					ok = true;
				}
				stringBuffer.append("\n");
			}
			bufferedReader.close();
		} catch (final Exception e) {
			// Only the exception's class name is logged, and ok keeps the value it had when the
			// failure happened.
			Log.w("ActionBarAuthorization", "Authorization request failed: " + e.getClass().getName());
		}
		// return result of authorization
		return ok;
	}
}
