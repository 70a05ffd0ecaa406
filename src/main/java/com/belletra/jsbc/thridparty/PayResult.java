/*
 * Defines the callback a payment flow reports to, together with the int result codes it can carry.
 * Subclasses implement paySuccess, while failures go through payFail, which turns a code into a
 * short Toast posted to the activity's UI thread.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.belletra.f3d.debug.Debug;

public abstract class PayResult {
	public abstract void paySuccess();

	/**
	 * Fee_GameBase.convertPayResult returns a value of this type.
	 */
	public enum Result {
		SUCCESS, FAILED, CANCEL, CLICK_TOO_OFTEN
	}
	
	/** 支付成功 */
	public static final int PAY_RESULT_SUCCESS = 1;
	/** 支付失败 */
	public static final int PAY_RESULT_FAIL = 2;
	/** 已购买过 */
	public static final int PAY_RESULT_CHARGED = 3;
	/** 取消购买 */
	public static final int PAY_RESULT_CANCEL_BY_USER = 4;
	public static final int PAY_RESULT_FREE = 5;
	public static final int PAY_RESULT_NOCODE = 6;
	/** 游戏币不足 */
	public static final int PAY_RESULT_LACK_MONEY = 7;
	/** 无网络 */
	public static final int PAY_RESULT_NO_NETWORK = 8;
	
	
	/**
	 * Holds a result string alongside a Result value.
	 */
	public static class PayResultInfo {
		public String orginResult;
		public Result result;
	}
	
	/**
	 * context must be an Activity, because the cast throws ClassCastException otherwise. Posting
	 * to the decor view runs the Toast on the UI thread even when payFail is called from another
	 * thread.
	 */
	public void payFail(final Context context, final int result) {
		Debug.assertNotNull(context);
		((Activity) context).getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				switch (result) {
				case PAY_RESULT_FAIL:
					Toast.makeText(context, "Purchase Failed", Toast.LENGTH_SHORT)
							.show();
					break;
				case PAY_RESULT_CHARGED:
					Toast.makeText(context, "Purchase Already", Toast.LENGTH_SHORT)
							.show();
					break;
				case PAY_RESULT_CANCEL_BY_USER:
					Toast.makeText(context, "Purchase Canceled!",
							Toast.LENGTH_SHORT).show();
					break;
				case PAY_RESULT_FREE:
					Toast.makeText(context, "Free", Toast.LENGTH_SHORT).show();
					break;
				case PAY_RESULT_NOCODE:
					Toast.makeText(context, "No Purchase",
							Toast.LENGTH_SHORT).show();
					break;
				// Lack of money shows no Toast.
				case PAY_RESULT_LACK_MONEY:
					break;
				case PAY_RESULT_NO_NETWORK:
					Toast.makeText(context, "Purchase failed, No network!",
							Toast.LENGTH_SHORT).show();
					break;
				// Any code not listed here, including PAY_RESULT_SUCCESS (1), throws inside the
				// posted Runnable. The exception therefore surfaces later on the UI thread, not at
				// the payFail call.
				default:
					throw new RuntimeException("Error Purchase："+ result);
				}
			}
		});
	};
}
