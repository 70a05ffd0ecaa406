package com.belletra.jsbc.view2d.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The notice after a car was bought.
 */
public class MyDialogSuccessNotice {
	public static void success_dialog(Context context) {
		new AlertDialog.Builder(context)
				.setMessage("Purchase Success! The car is yours.")
				.setPositiveButton("OK", null)
				.show();
	}
}
