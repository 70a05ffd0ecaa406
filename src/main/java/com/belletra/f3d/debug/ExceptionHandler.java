package com.belletra.f3d.debug;

import android.content.Context;

/**
 * The process's uncaught exception handler: reports to a CallBack, then hands the exception on to
 * the previous default handler.
 */
public final class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	public interface CallBack {
		void onExceptionHappen(Context context, Throwable ex);
	}

	private static ExceptionHandler sInstance;

	private final Context mContext;
	private final CallBack mCallBack;
	private final Thread.UncaughtExceptionHandler mPrevious;

	private ExceptionHandler(Context context, CallBack callBack,
			Thread.UncaughtExceptionHandler previous) {
		mContext = context;
		mCallBack = callBack;
		mPrevious = previous;
	}

	/**
	 * Installs the handler once per process; later calls do nothing.
	 */
	public static synchronized void init(Context context, CallBack callBack) {
		if (sInstance != null) {
			return;
		}
		sInstance = new ExceptionHandler(context, callBack,
				Thread.getDefaultUncaughtExceptionHandler());
		Thread.setDefaultUncaughtExceptionHandler(sInstance);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			mCallBack.onExceptionHappen(mContext, ex);
		} finally {
			if (mPrevious != null) {
				mPrevious.uncaughtException(thread, ex);
			}
		}
	}
}
