/*
 * Contract a banner mediator implements: creation, load state, showing, refresh, removal,
 * destruction, height and lifecycle hooks.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

import com.google.android.gms.ads.AdListener;

public interface BannerInterface
{
	boolean isLoaded();

	void create();

	void show();

	void setLoadListener(AdListener adListener);

	void refresh();

	void remove();

	void destroy();

	int getHeight();

	void onResume();

	void onPause();
}
