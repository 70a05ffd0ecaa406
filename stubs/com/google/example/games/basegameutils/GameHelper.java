// Stand-in for the Play Games sample's GameHelper: there is no sign-in service, so a sign-in
// attempt fails and leaves a sign-in error.
package com.google.example.games.basegameutils;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	/** Told how a sign-in ended. */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Why a sign-in failed. */
	public static class SignInFailureReason {
		/** The service's error code. */
		public static final int SERVICE_UNAVAILABLE = 1;

		private final int mServiceErrorCode;

		public SignInFailureReason(int serviceErrorCode) {
			mServiceErrorCode = serviceErrorCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(serviceErrorCode:" + mServiceErrorCode + ")";
		}
	}

	private final GoogleApiClient mApiClient = new GoogleApiClient();
	private SignInFailureReason mSignInFailureReason;

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	/** Starts a sign-in; with no service it fails at once. */
	public void beginUserInitiatedSignIn() {
		mSignInFailureReason = new SignInFailureReason(SignInFailureReason.SERVICE_UNAVAILABLE);
	}

	/** The id of the game invitation the app was started with; never one here. */
	public String getInvitationId() {
		return null;
	}

	/** Reconnects the client; it is never connected. */
	public void reconnectClient() {
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	/** Takes the result of a sign-in screen; none is ever started. */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}
}
