/*
 * Handles the "later" button of the image download dialog by switching product image loading on in
 * AppSettings.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import android.content.DialogInterface;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;

class LaterImagesClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AppSettings.enableProductImagesLoading();
  }
}
