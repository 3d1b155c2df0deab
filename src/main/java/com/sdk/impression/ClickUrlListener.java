/*
 * Passes a click to the ClickOverlay along with the string from the owner's
 * adItem.getPackageName(). It does nothing when adItem is null or that string is empty.
 */
package com.sdk.impression;

import android.text.TextUtils;
import android.view.View;

import com.sdk.imp.web.widget.click.ClickOverlay;

class ClickUrlListener implements View.OnClickListener {
	final BannerController.BannerWebListener owner;
	final ClickOverlay clickHandler;

	ClickUrlListener(BannerController.BannerWebListener owner, ClickOverlay view) {
		this.owner = owner;
		this.clickHandler = view;
	}

	@Override
	public void onClick(View v) {
		if (owner.adItem != null) {
			String url = owner.adItem.getPackageName();
			if (TextUtils.isEmpty(url)) {
				return;
			}
			clickHandler.handleClick(url);
		}
	}
}
