/*
 * Shows the counting game view full screen under an ad frame and keeps it redrawing. A background
 * thread posts an empty message every 50 ms while m_bPause is false. The message is handled on the
 * main thread, where SetAni asks the view to redraw. onPause and onResume switch that flag.
 * onDestroy stops the loop and releases the view's bitmaps and sound pool.
 */
package zenbelor.belajar.anak;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class AktivitasAplhitung extends Activity {
	Handler mHandler;
    MediaPlayer m_hSound;
	private StartAppAd startAppAd = new StartAppAd(this);
	CAniHandler m_hAniHandler;
	CAniThread m_hAniThread;
	Boolean m_bInit = false;	                                                			
	/**
	 * Written on the main thread and read by CAniThread on every tick, so it is volatile so that
	 * pause and resume are seen without locking.
	 */
	volatile Boolean m_bPause = true;
	private Metodeinhitung m_hMainView = null;
	Toast m_hToast = null;		
	private int m_nExitDelay = 0;
	int m_nHeight = 0;
	int m_nWidth = 0;
    
	public void ResetPage() {
	}
	
	/**
	 * Built with the no-argument Handler constructor in onCreate, so it is bound to the main
	 * looper. That lets SetAni invalidate the view from the main thread. Each message causes one
	 * redraw.
	 */
	class CAniHandler extends Handler {
		@Override
		public void handleMessage(Message msg){
			SetAni();
		}
	}

	public void SetAni() {			
		m_hMainView.ReDraw();
	}
	
	public void ShowMessage(String msg){
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		StartAppSDK.init(AktivitasAplhitung.this, "203384830", true);
		setContentView(R.layout.mainhitung);
		startAppAd.loadAd();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		FrameLayout adFrame = (FrameLayout)findViewById(R.id.AdFrame);
		RelativeLayout contentFrame = (RelativeLayout)findViewById(R.id.ContentFrame);
		
		// The view's constructor loads every number sound and bitmap, so it is built once and
		// attached to the content frame.
		if (m_hMainView == null) {
			m_hMainView = new Metodeinhitung(AktivitasAplhitung.this);
			contentFrame.addView(m_hMainView);
		}	
		m_bInit = true;
		// The handler must exist before the thread starts, because the thread's first tick already
		// sends through m_hAniHandler.
		m_hAniHandler = new CAniHandler();
		m_hAniThread = new CAniThread();
		m_hAniThread.start();
		m_bPause = false;		
		Display display = ((WindowManager) 
		getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		m_nWidth = display.getWidth();
		m_nHeight = display.getHeight();
		mHandler = new Handler(){	
		public void handleMessage(Message msg){	
		}
	};		
}
	/**
	 * Ticks about 20 times a second while not paused. Every exception is swallowed, interruption
	 * included, so only m_bRun ends the loop. After onTerminate the thread exits once its current
	 * sleep is over.
	 */
	class CAniThread extends Thread{
		volatile Boolean m_bRun = true;

		public void onTerminate(){
			m_bRun = false;
		}

		@Override
		public void run() {
			while (m_bRun) {
				try {
					if(!m_bPause) {
						m_hAniHandler.sendEmptyMessage(0);
					}
					Thread.sleep(50);
				} catch (Exception e) {
				}
			}
		}
	}
	@Override
	protected void onDestroy(){
		// Stops the tick loop first, then frees the view's bitmaps and SoundPool, before the
		// activity is torn down.
		m_hAniThread.onTerminate();
		m_hMainView.Destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause(){
		super.onPause();
		ResetPage();
		// Only stops new redraw messages. The thread keeps running and sleeping until onDestroy.
		m_bPause = true;
	}

	@Override
	protected void onResume(){
		super.onResume();
		m_bPause = false;		
	}

	/**
	 * Back closes the screen. Every other key, volume among them, gets the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
