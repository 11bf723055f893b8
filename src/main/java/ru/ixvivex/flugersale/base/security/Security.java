/*
 * Authenticates the stored current user against the server and keeps that user's password as
 * DES-encrypted bytes alongside the key used to encrypt them. encryptPassword produces that byte
 * and key pair with a freshly generated key. authenticate decrypts the pair with decryptString to
 * build an auth request, sends it to "/mobile/auth", and on error_code 0 saves the returned user
 * with the old password bytes and key, then reloads the cached user. A changed zone sets work-data
 * flags, posts events and reports false, and error_code 4 posts its message. hasLoggedInUser reads
 * the user through AppUserAgent rather than the App cache.
 */
package ru.ixvivex.flugersale.base.security;

import com.squareup.otto.Bus;

import java.io.IOException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.network.request.AuthRequest;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.eventbus.EventBus;

/**
 * Security helper
 */
public final class Security {

	/**
	 * Reassigned from EventBus.getBus() at the start of every authenticate call; used there to
	 * post the error_code 4 event.
	 */
	public static Bus bus;

	/**
	 * Automatically authenticate user on the server
	 */
	public static boolean authenticate() {

		bus = EventBus.getBus();
		// With no current user nothing is sent and the method falls through to return false.
		if (App.getCurrentUser() != null) {
			try {
				// Get authentication request, add application token to the JSON request
				// and send it to the server
				JSONObject json = new AuthRequest(App.instance,
						decryptString(App.getCurrentUser().getPassword(), App.getCurrentUser().getPassKey())).prepareJSON();
				// A missing preference yields an empty string, and then no token key is added to
				// the request.
				String applicationToken = App.getPreferences().getString("application_token", "");
				if (!applicationToken.isEmpty()) {
					json.put("application_token", applicationToken);
				}

				String data = WebServiceManager.getInstance().requestString(
						"/mobile".concat("/auth"), json);
				JSONObject exchangeAnswer = new JSONObject(data);
				// An empty answer object skips all handling and ends in return false.
				if (exchangeAnswer.length() > 0) {
					// A missing error_code or error_message key throws JSONException, which is
					// logged below and gives false.
					int errorCode = exchangeAnswer.getInt("error_code");
					String errorMessage = exchangeAnswer.getString("error_message");
					if (errorCode == 0) {
						// Captured before the cached user is replaced, so the comparison below
						// sees the zone from before this login.
						int oldZoneId = App.getCurrentUser().getZoneId();
						AppUser user = new AppUser(exchangeAnswer.getJSONObject("user"));
						// The encrypted password and its key are copied from the current user so
						// the saved record can still be decrypted by the next authenticate call.
						user.setPassword(App.getCurrentUser().getPassword());
						user.setPassKey(App.getCurrentUser().getPassKey());
						AppUserAgent.saveUser(user);
						// Drop the cached user so it is loaded again
						App.user = null;
						App.getCurrentUser();
						App.getCurrentUser().setSessionId(user.getSessionId());

						// A changed zone stores working mode 1 and the previous zone id, marks the
						// zone changed, posts events 11 and 1000005, and returns false even though
						// the server accepted the login.
						if (oldZoneId != App.getCurrentUser().getZoneId()) {
							WorkDataAgent.setWorkingMode(1);
							WorkDataAgent.setZoneId(oldZoneId);
							WorkDataAgent.markZoneChanged();
							EventBus.reregisterAndPost(App.instance, new FSEvent(11));
							EventBus.reregisterAndPost(App.instance, new FSEvent(1000005));
							return false;
						} else {
							return true;
						}
					} else if (errorCode == 4) {
						bus.post(new FSEvent(2, errorMessage));
						return false;
					}
				}
			} catch (IOException | JSONException | OutOfMemoryError e) {
				Logger.getInstance().writeLog(new LogItem(e));
			}
		}
		return false;
	}

	/**
	 * Decrypt string using special key
	 *
	 * @param encodedData Encrypted string
	 * @param encodedKey  Password
	 * @return Decrypted string
	 */
	public static String decryptString(byte[] encodedData, byte[] encodedKey) {
		// Any failure, such as a wrong key, bad padding or null input, leaves this empty string as
		// the result, so callers cannot tell a failure from an empty password.
		String result = "";

		try {
			// Transformation and padding must match encryptPassword exactly, or doFinal throws and
			// the empty result is returned.
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// Expects the raw key bytes that encryptPassword stores from key.getEncoded().
			SecretKeySpec secretKeySpec = new SecretKeySpec(encodedKey, "DES");
			SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
			Key key = secretKeyFactory.generateSecret(secretKeySpec);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] decipherText = cipher.doFinal(encodedData);
			result = new String(decipherText, "UTF-8");
		} catch (Exception e) {
			// any exception - actually, it is decryption error
		}

		return result;
	}

	/**
	 * Encrypt the password and store it with its key in the user
	 */
	public static boolean encryptPassword(AppUser user, String password) {

		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// A new random key is made on each call, so encrypting the same password twice gives
			// different bytes, and each byte array must be stored with its own key.
			Key key = KeyGenerator.getInstance("DES").generateKey();
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encodedPass = cipher.doFinal(password.getBytes("UTF-8"));
			user.setPassword(encodedPass);
			user.setPassKey(key.getEncoded());
			return true;
		} catch (Exception e) {
			// Both fields are cleared together so the user is not left with cipher bytes from one
			// key and a key from another.
			user.setPassword(null);
			user.setPassKey(null);
		}
		return false;
	}

	/**
	 * Checks if user is logged in
	 */
	public static boolean hasLoggedInUser() {

		AppUser appUser = AppUserAgent.getCurrentUser();
		// True only for a non-null user that reports itself logged in.
		return appUser != null && appUser.isLoggedIn();
	}
}
