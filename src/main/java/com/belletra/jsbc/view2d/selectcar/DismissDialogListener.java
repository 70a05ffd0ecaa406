/*
 * Dialog button handler whose only action is to dismiss the dialog it is attached to.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final SelectCar selectCar;

	
	DismissDialogListener(SelectCar car) {
		selectCar = car;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
