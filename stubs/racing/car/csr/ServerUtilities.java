// Stand-in for the game's push server: it can't be had, so no GCM id is ever accepted.
package racing.car.csr;

import android.content.Context;

import com.belletra.f3d.debug.WLog;

/**
 * Registration of the GCM id with the game's push server. This build has no such server, so no
 * id is ever accepted.
 */
public class ServerUtilities {
	/**
	 * Returns whether the server stored the id: always false, there is no server to ask.
	 */
	public static boolean register(Context context, String regId) {
		WLog.d("GCM server: none in this build, id not registered: " + regId);
		return false;
	}
}
