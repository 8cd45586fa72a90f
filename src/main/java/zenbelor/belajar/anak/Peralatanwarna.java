package zenbelor.belajar.anak;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Calendar;

/**
 * One screen of the colouring activity: it hosts the Mewarnai drawing view, the row of pen buttons
 * and the two page arrows.
 */
@SuppressWarnings("deprecation")
public class Peralatanwarna extends Activity{
	private StartAppAd startAppAd = new StartAppAd(this);
	MediaPlayer m_hSound;
	
	Handler				mHandler;
	private Mewarnai	m_hMainView;
	/**
	 * Set to true once the drawing view is attached in onCreate.
	 */
	Boolean				m_bInit		= false;
	/**
	 * Starts true, is cleared at the end of setup and in onResume, and is set again in onPause.
	 */
	Boolean				m_bPause	= true;
	/**
	 * True on wide screens (over 700 px). Every pen image swap must then use the x_ drawable set,
	 * or the buttons mix sizes.
	 */
	Boolean				m_bRescale	= false;
	Toast				m_hToast	= null;
	/**
	 * Holds the time value of the first back press. Zero means no exit hint is pending.
	 */
	private int 		m_nExitDelay;

	/**
	 * Raw display size in pixels, read once in onCreate. The arrow margins and the image-set
	 * choice both depend on it.
	 */
	int	m_nHeight,m_nWidth;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);	
		setContentView(R.layout.mainwarna);	
		startAppAd.loadAd();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
   		FrameLayout	hAdFrame		= (FrameLayout)findViewById(R.id.AdFrame);
   		RelativeLayout	hContentFrame	= (RelativeLayout)findViewById(R.id.ContentFrame);
   		
  		
  		// The drawing view is created and attached before any pen listener can call SetColor on
  		// it.
  		m_hMainView	= new Mewarnai(this);	  		
   	   
  		hContentFrame.addView(m_hMainView);

		m_bInit = true;
		m_bPause = false;

		//Get display size
	    Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); 
	        DisplayMetrics metrics = new DisplayMetrics();
	       display.getMetrics(metrics);  
	        // Display.getWidth/getHeight are deprecated, which is why the class suppresses
	        // deprecation warnings.
	        m_nWidth = display.getWidth();
	   	 	m_nHeight = display.getHeight();
   	 
	    // wide screens use the large pen images
	    if(m_nWidth>700){
	    	m_bRescale = true;
	    }
	    else{
	    	m_bRescale = false;
	    }
	    
		// The handler ignores every message it receives.
		mHandler = new Handler()
		{
			public void handleMessage(Message m)
			{
			}
		};
		
		ImageView hBtn = (ImageView)findViewById(R.id.wndRed); 
		android.view.View.OnTouchListener listener10 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// Colours are ARGB ints with alpha 0xFF, so the pen is fully opaque.
				m_hMainView.SetColor(0xFFFF0000);
				// All buttons are reset to their unselected image first, then this one is
				// highlighted. Reversing the order would wipe the highlight.
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndRed);
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_red_sel));
				}
				else
				{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_red_sel));
				}
				
				// Returning false leaves the touch unconsumed. The listener runs again for each
				// event in the gesture, so the colour and images are re-applied on every event.
				return false;
			}					
		};
		hBtn.setOnTouchListener(listener10);

		ImageView hBtn2 = (ImageView)findViewById(R.id.wndBlack); 
		android.view.View.OnTouchListener listener20 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				m_hMainView.SetColor(0xFF000000);
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndBlack);
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_black_sel));
				}
				else{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_black_sel));
				}
				return false;
			}					
		};
		hBtn2.setOnTouchListener(listener20);

		ImageView hBtn3 = (ImageView)findViewById(R.id.wndWhite); 
		android.view.View.OnTouchListener listener30 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				m_hMainView.SetColor(0xFFFFFFFF);
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndWhite);
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_white_sel));
				}
				else{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_white_sel));
				}
				return false;
			}					
		};
		hBtn3.setOnTouchListener(listener30);

		ImageView hBtn4 = (ImageView)findViewById(R.id.wndGreen); 
		android.view.View.OnTouchListener listener40 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				m_hMainView.SetColor(0xFF32CD32);
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndGreen);
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_green_sel));
				}
				else{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_green_sel));
				}
				return false;
			}					
		};
		hBtn4.setOnTouchListener(listener40);

		ImageView hBtn5 = (ImageView)findViewById(R.id.wndOrange); 
		android.view.View.OnTouchListener listener50 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				m_hMainView.SetColor(0xFFFFA500);
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndOrange);
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_orange_sel));
				}
				else{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_orange_sel));
				}

				return false;
			}					
		};
		hBtn5.setOnTouchListener(listener50);

		ImageView hBtn6 = (ImageView)findViewById(R.id.wndYellow); 
		android.view.View.OnTouchListener listener60 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				m_hMainView.SetColor(0xFFFFFF00);
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndYellow);
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_yellow_sel));
				}
				else{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_yellow_sel));
				}
				return false;
			}					
		};
		hBtn6.setOnTouchListener(listener60);

		ImageView hBtn7 = (ImageView)findViewById(R.id.wndBlue); 
		android.view.View.OnTouchListener listener70 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				m_hMainView.SetColor(0xFF4169E1);
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndBlue);
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_blue_sel));
				}
				else{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_blue_sel));
				}
				return false;
			}					
		};
		hBtn7.setOnTouchListener(listener70);

		ImageView hBtn8 = (ImageView)findViewById(R.id.wndPuple); 
		android.view.View.OnTouchListener listener80 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				m_hMainView.SetColor(0xFFBA55D3);
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndPuple);
				hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_puple_sel));
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_puple_sel));
				}
				else{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_puple_sel));
				}
				return false;
			}					
		};
		hBtn8.setOnTouchListener(listener80);

		ImageView hBtn9 = (ImageView)findViewById(R.id.wndMagic); 
		android.view.View.OnTouchListener listener90 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// Returns true, unlike the colour pens, so this listener receives the whole
				// gesture.
				SetMagicPen();
				return true;
			}					
		};
		hBtn9.setOnTouchListener(listener90);

		ImageView hBtn10 = (ImageView)findViewById(R.id.wndEraser); 
		android.view.View.OnTouchListener listener100 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// The eraser goes through SetEraser instead of a colour, but it is highlighted the
				// same way as the colour pens.
				m_hMainView.SetEraser();
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndEraser);
				hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_eraser_sel));
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_eraser_sel));
				}
				else{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_eraser_sel));
				}

				return true;
			}					
		};
		hBtn10.setOnTouchListener(listener100);

		ImageView hBtn11 = (ImageView)findViewById(R.id.wndLeft); 
		RelativeLayout.LayoutParams hLayout11 = (RelativeLayout.LayoutParams)hBtn11.getLayoutParams();
		// The arrows sit at 75% of the screen height. Left is at 3.4/24 of the width and right at
		// 14.5/24. For example, on an 800x480 display: top 360, left 113, right 483.
		hLayout11.topMargin = (int)(m_nHeight*0.75);
		hLayout11.leftMargin = (int)(m_nWidth*(3.4/24));
		hBtn11.setLayoutParams(hLayout11);
		
		ImageView hBtn12 = (ImageView)findViewById(R.id.wndRight); 
		RelativeLayout.LayoutParams hLayout12 = (RelativeLayout.LayoutParams)hBtn12.getLayoutParams();
		hLayout12.topMargin =  (int)(m_nHeight*0.75);
		hLayout12.leftMargin = (int)(m_nWidth*(14.5/24));
		hBtn12.setLayoutParams(hLayout12);
		

		android.view.View.OnTouchListener listener11 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// The page is read before PrevImage moves it. Page 0 gets the black pen and every
				// other page gets the magic pen.
				if(m_hMainView.GetCurrentPage() == 0)
					SetBlackPen();
				else
					SetMagicPen();
				m_hMainView.PrevImage();
				return false;
			}					
		};
		hBtn11.setOnTouchListener(listener11);


		android.view.View.OnTouchListener listener12 = new android.view.View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// Current page + 2 == DATA_MAX means NextImage is about to show page DATA_MAX - 1.
				// That page gets the black pen; every other page gets the magic pen.
				if(m_hMainView.GetCurrentPage()+2 == m_hMainView.DATA_MAX)
					SetBlackPen();
				else
					SetMagicPen();
				m_hMainView.NextImage();
				return false;
			}					
		};
		hBtn12.setOnTouchListener(listener12);


		// Wide screens get enlarged pen and arrow images, with fixed pixel gaps between the pens.
		if(m_bRescale){

	
				
				//pointing image pen
			    LinearLayout.LayoutParams hParams12 = (LinearLayout.LayoutParams)hBtn.getLayoutParams();
		        // These margins are raw pixels, not dp. The first pen is pushed 65 px in and the
		        // others are spaced 8 px apart.
		        hParams12.leftMargin = 65;
		        hBtn.setLayoutParams(hParams12);
		        
				LinearLayout.LayoutParams hParams21 = (LinearLayout.LayoutParams)hBtn5.getLayoutParams();
		        hParams21.leftMargin = 8;
		        hBtn5.setLayoutParams(hParams21);

				LinearLayout.LayoutParams hParams22 = (LinearLayout.LayoutParams)hBtn6.getLayoutParams();
		        hParams22.leftMargin = 8;
		        hBtn6.setLayoutParams(hParams22);
				LinearLayout.LayoutParams hParams23 = (LinearLayout.LayoutParams)hBtn4.getLayoutParams();
		        hParams23.leftMargin = 8;
		        hBtn4.setLayoutParams(hParams23);
		        
				LinearLayout.LayoutParams hParams24 = (LinearLayout.LayoutParams)hBtn7.getLayoutParams();
		        hParams24.leftMargin = 8;
		        hBtn7.setLayoutParams(hParams24);

				LinearLayout.LayoutParams hParams25 = (LinearLayout.LayoutParams)hBtn8.getLayoutParams();
		        hParams25.leftMargin = 8;
		        hBtn8.setLayoutParams(hParams25);

				LinearLayout.LayoutParams hParams31 = (LinearLayout.LayoutParams)hBtn3.getLayoutParams();
		        hParams31.leftMargin = 8;
		        hBtn3.setLayoutParams(hParams31);
				LinearLayout.LayoutParams hParams32 = (LinearLayout.LayoutParams)hBtn2.getLayoutParams();
		        hParams32.leftMargin = 8;
		        hBtn2.setLayoutParams(hParams32);
				LinearLayout.LayoutParams hParams33 = (LinearLayout.LayoutParams)hBtn9.getLayoutParams();
		        hParams33.leftMargin = 8;
		        hBtn9.setLayoutParams(hParams33);
				LinearLayout.LayoutParams hParams34 = (LinearLayout.LayoutParams)hBtn10.getLayoutParams();
		        hParams34.leftMargin = 8;
		        hBtn10.setLayoutParams(hParams34);

		    	hBtn.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_red));
				hBtn5.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_orange));
				hBtn6.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_yellow));
				hBtn4.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_green));
				hBtn7.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_blue));
				hBtn8.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_puple));
				hBtn3.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_white));
				hBtn2.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_black));
				hBtn9.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_magic));
				hBtn10.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_eraser));
				
				//imag button
				hBtn11.setImageDrawable(getResources().getDrawable(R.drawable.x_btn_left));
				hBtn12.setImageDrawable(getResources().getDrawable(R.drawable.x_btn_right));
   		}      
					
		LinearLayout hGF2 = (LinearLayout)findViewById(R.id.wndPen);
		// A value of 0 equals View.VISIBLE.
		hGF2.setVisibility(0);
	}
	/**
	 * Puts all ten pen buttons back to their unselected image in the current size set. Callers
	 * highlight the chosen pen only after this.
	 */
	public void ReArrangePenButton()
	{
		ImageView	hPenRed = (ImageView)findViewById(R.id.wndRed);
		ImageView	hPenGreen = (ImageView)findViewById(R.id.wndGreen);
		ImageView	hPenOrange = (ImageView)findViewById(R.id.wndOrange);
		ImageView	hPenYellow = (ImageView)findViewById(R.id.wndYellow);
		ImageView	hPenBlue = (ImageView)findViewById(R.id.wndBlue);
		ImageView	hPenPuple = (ImageView)findViewById(R.id.wndPuple);
		ImageView	hPenWhite = (ImageView)findViewById(R.id.wndWhite);
		ImageView	hPenBlack = (ImageView)findViewById(R.id.wndBlack);
		ImageView	hPenMagic = (ImageView)findViewById(R.id.wndMagic);
		ImageView	hPenEraser = (ImageView)findViewById(R.id.wndEraser);

		if(m_bRescale){
			hPenRed.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_red));
			hPenOrange.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_orange));
			hPenYellow.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_yellow));
			hPenGreen.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_green));
			hPenBlue.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_blue));
			hPenPuple.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_puple));
			hPenWhite.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_white));
			hPenBlack.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_black));
			hPenMagic.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_magic));
			hPenEraser.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_eraser));
		}
		else
		{
			hPenRed.setImageDrawable(getResources().getDrawable(R.drawable.pen_red));
			hPenGreen.setImageDrawable(getResources().getDrawable(R.drawable.pen_green));
			hPenOrange.setImageDrawable(getResources().getDrawable(R.drawable.pen_orange));
			hPenYellow.setImageDrawable(getResources().getDrawable(R.drawable.pen_yellow));
			hPenBlue.setImageDrawable(getResources().getDrawable(R.drawable.pen_blue));
			hPenPuple.setImageDrawable(getResources().getDrawable(R.drawable.pen_puple));
			hPenWhite.setImageDrawable(getResources().getDrawable(R.drawable.pen_white));
			hPenBlack.setImageDrawable(getResources().getDrawable(R.drawable.pen_black));
			hPenMagic.setImageDrawable(getResources().getDrawable(R.drawable.pen_magic));
			hPenEraser.setImageDrawable(getResources().getDrawable(R.drawable.pen_eraser));
		}
	}

	/**
	 * Selects black and highlights only the black button.
	 */
	public void SetBlackPen()
	{
		m_hMainView.SetColor(0xFF000000);
		ReArrangePenButton();
		ImageView	hPenBlack = (ImageView)findViewById(R.id.wndBlack);
		ImageView	hPenMagic = (ImageView)findViewById(R.id.wndMagic);
		
		if(m_bRescale){
			hPenBlack.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_black_sel));
		}
		else
		{
			hPenBlack.setImageDrawable(getResources().getDrawable(R.drawable.pen_black_sel));
		}		
		
		if(m_bRescale){
			hPenMagic.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_magic));
		}
		else
		{
			hPenMagic.setImageDrawable(getResources().getDrawable(R.drawable.pen_magic));
		}		

	}
	
	/**
	 * Switches the view to its magic colour and highlights only the magic button.
	 */
	public void SetMagicPen()
	{
		m_hMainView.SetMagicColor();
		ReArrangePenButton();
		ImageView	hView = (ImageView)findViewById(R.id.wndMagic);
		hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_magic_sel));			
		if(m_bRescale){
			hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_magic_sel));
		}
		else
		{
			hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_magic_sel));
		}		
	}
	
	/**
	 * Ad callbacks with empty bodies.
	 */
	public void onFailedToReceiveAd(boolean arg0) {
	}

	public void onReceiveAd() {
	}
	
	public void ShowMessage(String szText)
	{
		Toast.makeText(getApplicationContext(), szText, Toast.LENGTH_LONG).show();
	}


	/**
	 * Called from onPause. Its body is empty.
	 */
	public void ResetPage()
	{
	}

	protected void onDestroy()
	{
		// The drawing view is released before the activity is torn down.
		m_hMainView.Destroy();
		super.onDestroy();
	}

	protected void onResume()
	{
		super.onResume();
		m_bPause = false;
	}

	protected void onPause()
	{
		super.onPause();
		ResetPage();
		m_bPause = true;
	}
	
	/**
	 * Back goes through onBackPressed and its exit hint. Every other key, volume among them, gets
	 * the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	switch (keyCode)
    	{
    		case KeyEvent.KEYCODE_BACK:
    			onBackPressed();
    			return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
	@Override
	public void onBackPressed() {
		// first press shows a hint, a second press shortly after leaves
		Calendar cal = Calendar.getInstance();
        // The time value is the current time in whole seconds.
        int time = (int)(cal.getTimeInMillis() / 1000);
        // A stored value that is 3 or more seconds behind the current one is dropped, so the next
        // press shows the hint again.
        if( (time - m_nExitDelay) >= 3)
        	m_nExitDelay = 0;

        if( m_nExitDelay == 0 )
        {
        	m_hToast	= Toast.makeText(Peralatanwarna.this, R.string.back_name, Toast.LENGTH_SHORT);
        	m_hToast.show();
        	// The first press records the time and returns without leaving.
        	m_nExitDelay = time;
        	return;
        }
		
        // The hint is dismissed before leaving, so it does not linger.
        if( m_hToast != null )
        	m_hToast.cancel();
        
        super.onBackPressed();
	}
	
}
