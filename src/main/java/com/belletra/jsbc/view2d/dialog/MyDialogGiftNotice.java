/*
 * Builds a dialog without a title from dialog_gift_notice that shows three gift counts, read from
 * a map keyed item1 to item3, and closes on its get button. The Builder holds the context, the map
 * and the listener until create fills each count text. It also wires the button so the listener,
 * when set, runs before the dialog is dismissed.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;

import racing.car.csr.R;

/**
 * The hourly login gift: the items given and a button to take them.
 */
public class MyDialogGiftNotice extends Dialog {

	public MyDialogGiftNotice(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context mContext;
		private final HashMap<String, Integer> mGifts;
		private DialogInterface.OnClickListener mGetListener;

		/**
		 * gifts: "item1", "item2", "item3" are the counts of SpeedUp, Missile and Mine.
		 */
		public Builder(Context context, HashMap<String, Integer> gifts) {
			mContext = context;
			mGifts = gifts;
		}

		public Builder setGiftGetButton(DialogInterface.OnClickListener listener) {
			mGetListener = listener;
			return this;
		}

		public MyDialogGiftNotice create() {
			final MyDialogGiftNotice dialog = new MyDialogGiftNotice(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_gift_notice);
			setCount(dialog, R.id.gift_item1_num, "SpeedUp", "item1");
			setCount(dialog, R.id.gift_item2_num, "Missile", "item2");
			setCount(dialog, R.id.gift_item3_num, "Mine", "item3");
			dialog.findViewById(R.id.gift_get).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, the button only dismisses the dialog.
					if (mGetListener != null) {
						mGetListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
					dialog.dismiss();
				}
			});
			return dialog;
		}

		private void setCount(Dialog dialog, int id, String item, String key) {
			// A missing key shows as 0, so the map may hold only some items; {item1=2} gives
			// "SpeedUp x2", "Missile x0" and "Mine x0".
			Integer num = mGifts.get(key);
			((TextView) dialog.findViewById(id)).setText(item + " x" + (num == null ? 0 : num));
		}
	}
}
