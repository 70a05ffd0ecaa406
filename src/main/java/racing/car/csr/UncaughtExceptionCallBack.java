/*
 * Passes each exception that the framework's ExceptionHandler reports, with its Context, to
 * GameCrashReporter.
 */
package racing.car.csr;

import android.content.Context;

import com.belletra.f3d.debug.ExceptionHandler;
import com.belletra.jsbc.report.GameCrashReporter;

class UncaughtExceptionCallBack implements ExceptionHandler.CallBack {

	@Override
	public void onExceptionHappen(Context context, Throwable ex) {
		GameCrashReporter.reportGameCrash(context, ex);
	}

}
