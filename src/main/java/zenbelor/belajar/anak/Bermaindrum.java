/*
 * Builds a full-screen drum screen in code instead of from a layout file. A RelativeLayout holds a
 * lihatDrumer view filling the whole screen, with the inflated addrum layout pinned at the
 * top-left above it. The ad SDK is initialised and an ad is loaded after the content is set. Back
 * finishes the activity, and touches not taken by the child views get the default handling.
 */
package zenbelor.belajar.anak;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Bermaindrum extends Activity {
	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		try {
			super.onConfigurationChanged(newConfig);
			int nCurrentOrientation = 0;
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				nCurrentOrientation = this.getResources().getConfiguration().orientation;
			}
		} catch(Exception e){};
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window changes come before setContentView; requestWindowFeature must be called
		// before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout.LayoutParams rlp = null ;
		LinearLayout ll;
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout rl = new RelativeLayout(this);
			lihatDrumer pdv = new lihatDrumer(this);
				// Added first, so it sits beneath every later child and receives touches the
				// overlay does not cover.
				rl.addView(pdv, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
				// Wrap-content params with both parent rules place the overlay in the top-left
				// corner, sized to its own content.
				rlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
					rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				ll = (LinearLayout) inflater.inflate(R.layout.addrum, null);
				// Added after the drum view, so it draws on top of it.
				rl.addView(ll,rlp);
				// Runs before setContentView and before loadAd, so the SDK is ready when the ad
				// request is made.
				StartAppSDK.init(Bermaindrum.this, "203417618", true);
				setContentView(rl);
				startAppAd.loadAd();
		}
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	/**
	 * Back finishes the activity. Every other key, volume among them, gets the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
