/*
 * Builds a fullscreen dialog from dialog_try_car that shows the image of the car at
 * PlayerInfo.CAR_ID in Init.ALL_CAR. Its one button closes the dialog and then calls the try
 * listener.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import racing.car.csr.R;

/**
 * Offers the trial car (already selected in PlayerInfo.CAR_ID) for the next race.
 */
public class MyDialogTryCar extends Dialog {
	public MyDialogTryCar(Context context) {
		super(context, R.style.fullscreen_dialog);
	}

	public static class Builder {
		private Activity mActivity;
		private DialogInterface.OnClickListener mTryListener;

		public Builder(Activity activity) {
			mActivity = activity;
		}

		public Builder setTryButton(DialogInterface.OnClickListener listener) {
			mTryListener = listener;
			return this;
		}

		public MyDialogTryCar create() {
			final MyDialogTryCar dialog = new MyDialogTryCar(mActivity);
			dialog.setContentView(R.layout.dialog_try_car);
			// The back key and outside touches don't close it; the ok button does.
			dialog.setCancelable(false);
			dialog.findViewById(R.id.try_car_img).setBackgroundResource(
					Init.ALL_CAR.get(PlayerInfo.CAR_ID).getImg());
			dialog.findViewById(R.id.try_car_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The listener is called without a null check, so setTryButton must be set
					// before the button is pressed; it runs after the dismiss.
					mTryListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			return dialog;
		}
	}
}
