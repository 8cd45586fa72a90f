// Stand-in for the StartApp ad SDK, which can't be had here: it shows no ads and does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}
}
