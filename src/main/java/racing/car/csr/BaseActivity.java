package racing.car.csr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belletra.f3d.debug.ExceptionHandler;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.thridparty.Fee;

/**
 * Base of the menu screens: process check, pay singleton, crash handler, and the onClick
 * handlers back/next/store of their layouts.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same check as RaceActivity: after the system killed the process, start over from the main
		// screen.
		if (hasAppProcessDie()) {
			WLog.d("process was killed by system! jump to MainActivity!");
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			System.exit(0);
		}
		Fee.createSingleton(this);
		Fee.getSingleton().setContext(this);
		// ExceptionHandler installs itself once per process.
		ExceptionHandler.init(getApplicationContext(), new UncaughtExceptionCallBack());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Fee.getSingleton().setContext(this);
		ReportHelper.setActivityName(this);
	}

	protected boolean hasAppProcessDie() {
		return !MainActivity.mProcessLive;
	}

	public abstract void back(View v);

	public abstract void next(View v);

	public void store(View v) {
	}
}
