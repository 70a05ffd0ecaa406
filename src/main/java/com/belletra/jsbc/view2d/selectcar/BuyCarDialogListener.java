/*
 * Handles the buy button for car carIndex. With enough coins it pays in coins. Otherwise cars 1 to
 * 3 get a prompt to buy more coins, and any other index goes to the Fee payment path.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.DialogInterface;

import com.belletra.jsbc.view2d.util.Util;

class BuyCarDialogListener implements android.content.DialogInterface.OnClickListener{

	final SelectCar selectCar;
	private final int carIndex;

	BuyCarDialogListener(SelectCar car, int i) {
		selectCar = car;
		carIndex = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean hasGold = Util.hasEnoughGoldToBuy(carIndex);
		if (!hasGold) {//金币不足时，是否进入充值界面
			
			if(carIndex == 1 || carIndex == 2 || carIndex == 3 ){
				selectCar.showGoldNotEnoughDialog("Coins insufficient,do you want to buy more?");
			}else{
				selectCar.buyCarWithRmb(carIndex);
			}
		} else {
			selectCar.buyCarWithGold( carIndex); 
		}
		// The dialog is dismissed after whichever purchase path was started.
		dialog.dismiss();
	}
}
