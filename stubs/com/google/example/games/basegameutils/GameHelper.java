/* Stand-in for the sign-in helper of Google's game services (not served here): sign-in succeeds at once,
   and the connection drops at stop and comes back at start once the user has signed in. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean signedIn;
	private boolean connectOnStart;

	public GameHelper(Activity activity, int clients) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		connectOnStart = true;
		if (listener != null) {
			listener.onSignInSucceeded();
		}
	}

	public void onStart(Activity activity) {
		signedIn = connectOnStart;
	}

	public void onStop() {
		signedIn = false;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sign-in needs no activity of its own here, so no result comes back to it.
	}
}
