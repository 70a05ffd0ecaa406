/*
 * Builds a dialog without a title from dialog_gold_dis_entry with one ok button; the Builder keeps
 * the context and an optional listener until create wires that button.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import racing.car.csr.R;

/**
 * Notice shown for a gold race whose preceding track is not won yet.
 */
public class MyDialogMapGoldDisEntryNotive extends Dialog {

	public MyDialogMapGoldDisEntryNotive(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context mContext;
		private DialogInterface.OnClickListener mNegativeListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			mNegativeListener = listener;
			return this;
		}

		public MyDialogMapGoldDisEntryNotive create() {
			final MyDialogMapGoldDisEntryNotive dialog = new MyDialogMapGoldDisEntryNotive(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_gold_dis_entry);
			dialog.findViewById(R.id.gold_dis_entry_ok).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// When a listener is set, it gets BUTTON_NEGATIVE and the dialog is
							// not dismissed here, so the listener has to close it; without a
							// listener the button just dismisses.
							if (mNegativeListener != null) {
								mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							} else {
								dialog.dismiss();
							}
						}
					});
			return dialog;
		}
	}
}
