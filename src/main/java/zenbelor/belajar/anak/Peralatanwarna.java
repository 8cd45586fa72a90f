/*
 * Runs a colouring screen. A drawing view built in code goes into the content frame, and a row of
 * ten pen images chooses what it draws with. Each pen's touch listener passes a colour, the magic
 * mode or the eraser to that view. It then calls ReArrangePenButton to return every pen to its
 * plain image, and swaps in the touched pen's selected image, using the larger image set when the
 * screen is wider than 700 pixels. Left and right buttons, placed from the screen size, choose a
 * pen and then page the view's pictures. Back shows a hint, and only a second press less than
 * three whole seconds later closes the screen.
 */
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

@SuppressWarnings("deprecation")
public class Peralatanwarna extends Activity{
	/**
	 * The ad object is bound to this activity and is loaded only after the SDK is initialised in
	 * onCreate.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	MediaPlayer m_hSound;
	
	Handler				mHandler;
	/**
	 * The drawing view is created in onCreate. Every pen and arrow listener and onDestroy call
	 * into it, so they all depend on onCreate having run.
	 */
	private Mewarnai	m_hMainView;
	/**
	 * Set to true at the end of view setup in onCreate. m_bPause is false while the screen is in
	 * the foreground and true after onPause.
	 */
	Boolean				m_bInit		= false;
	Boolean				m_bPause	= true;
	/**
	 * Fixed once in onCreate from the screen width. Every listener and ReArrangePenButton read it,
	 * so plain and selected pen images always come from the same size set.
	 */
	Boolean				m_bRescale	= false;
	Toast				m_hToast	= null;
	/**
	 * Time in whole seconds of the last exit hint, or 0 when no hint is pending.
	 */
	private int 		m_nExitDelay;

	/**
	 * Screen size in pixels, read once in onCreate. It is used for the wide-screen test and to
	 * place the arrow buttons.
	 */
	int	m_nHeight,m_nWidth;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Initialisation has to come before loadAd two lines below.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);	
		setContentView(R.layout.mainwarna);	
		startAppAd.loadAd();

		// While this screen is shown, the volume keys adjust the music stream; onKeyDown passes
		// them on to the default handling.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
   		FrameLayout	hAdFrame		= (FrameLayout)findViewById(R.id.AdFrame);
   		RelativeLayout	hContentFrame	= (RelativeLayout)findViewById(R.id.ContentFrame);
   		
  		
  		// The drawing view is built in code rather than taken from the layout, and is added to the
  		// content frame before any listener can fire.
  		m_hMainView	= new Mewarnai(this);	  		
   	   
  		hContentFrame.addView(m_hMainView);

		m_bInit = true;
		m_bPause = false;

		//Get display size
	    Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); 
	        DisplayMetrics metrics = new DisplayMetrics();
	       display.getMetrics(metrics);  
	        // Width and height come from the deprecated Display getters, which is why the class
	        // suppresses deprecation warnings.
	        m_nWidth = display.getWidth();
	   	 	m_nHeight = display.getHeight();
   	 
	    // wide screens use the large pen images
	    if(m_nWidth>700){
	    	m_bRescale = true;
	    }
	    else{
	    	m_bRescale = false;
	    }
	    
		mHandler = new Handler()
		{
			public void handleMessage(Message m)
			{
			}
		};
		
		ImageView hPenRed = (ImageView)findViewById(R.id.wndRed); 
		// Each colour listener follows the same order: set the colour on the view, reset all pens,
		// then highlight this pen. The touch action is not checked, so repeated events simply set
		// the same state again. Returning false leaves the event unconsumed.
		View.OnTouchListener redListener = new View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// The colour is written in Android's 0xAARRGGBB int form, with FF in the alpha
				// byte.
				m_hMainView.SetColor(0xFFFF0000);
				// The reset has to come before the highlight. In the other order, the reset would
				// overwrite the selected image just set.
				ReArrangePenButton();
				ImageView	hView = (ImageView)findViewById(R.id.wndRed);
				if(m_bRescale){
					hView.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_red_sel));
				}
				else
				{
					hView.setImageDrawable(getResources().getDrawable(R.drawable.pen_red_sel));
				}
				
				return false;
			}					
		};
		hPenRed.setOnTouchListener(redListener);

		ImageView hPenBlack = (ImageView)findViewById(R.id.wndBlack); 
		View.OnTouchListener blackListener = new View.OnTouchListener()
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
		hPenBlack.setOnTouchListener(blackListener);

		ImageView hPenWhite = (ImageView)findViewById(R.id.wndWhite); 
		View.OnTouchListener whiteListener = new View.OnTouchListener()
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
		hPenWhite.setOnTouchListener(whiteListener);

		ImageView hPenGreen = (ImageView)findViewById(R.id.wndGreen); 
		// The same three steps as the red pen, with a different colour value and pair of images.
		View.OnTouchListener greenListener = new View.OnTouchListener()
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
		hPenGreen.setOnTouchListener(greenListener);

		ImageView hPenOrange = (ImageView)findViewById(R.id.wndOrange); 
		View.OnTouchListener orangeListener = new View.OnTouchListener()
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
		hPenOrange.setOnTouchListener(orangeListener);

		ImageView hPenYellow = (ImageView)findViewById(R.id.wndYellow); 
		View.OnTouchListener yellowListener = new View.OnTouchListener()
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
		hPenYellow.setOnTouchListener(yellowListener);

		ImageView hPenBlue = (ImageView)findViewById(R.id.wndBlue); 
		View.OnTouchListener blueListener = new View.OnTouchListener()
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
		hPenBlue.setOnTouchListener(blueListener);

		ImageView hPenPuple = (ImageView)findViewById(R.id.wndPuple); 
		View.OnTouchListener pupleListener = new View.OnTouchListener()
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
		hPenPuple.setOnTouchListener(pupleListener);

		ImageView hPenMagic = (ImageView)findViewById(R.id.wndMagic); 
		View.OnTouchListener magicListener = new View.OnTouchListener()
		{
			// This listener delegates to SetMagicPen. Returning true consumes the touch, so the
			// later events of the same gesture also come here and call SetMagicPen again.
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				SetMagicPen();
				return true;
			}					
		};
		hPenMagic.setOnTouchListener(magicListener);

		ImageView hPenEraser = (ImageView)findViewById(R.id.wndEraser); 
		View.OnTouchListener eraserListener = new View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// The view switches to eraser mode. Like the magic pen, this listener returns true
				// and so receives the rest of the gesture.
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
		hPenEraser.setOnTouchListener(eraserListener);

		ImageView hBtnLeft = (ImageView)findViewById(R.id.wndLeft); 
		// The cast requires the arrow's parent in the layout to be a RelativeLayout; any other
		// parent throws ClassCastException here.
		RelativeLayout.LayoutParams hLeftLayout = (RelativeLayout.LayoutParams)hBtnLeft.getLayoutParams();
		// Margins are in pixels, and the int cast truncates. For example, a screen of 1280x800
		// gives a top margin of 800*0.75 = 600 and a left margin of 1280*3.4/24 = 181.33, stored
		// as 181.
		hLeftLayout.topMargin = (int)(m_nHeight*0.75);
		hLeftLayout.leftMargin = (int)(m_nWidth*(3.4/24));
		hBtnLeft.setLayoutParams(hLeftLayout);
		
		ImageView hBtnRight = (ImageView)findViewById(R.id.wndRight); 
		RelativeLayout.LayoutParams hRightLayout = (RelativeLayout.LayoutParams)hBtnRight.getLayoutParams();
		hRightLayout.topMargin =  (int)(m_nHeight*0.75);
		// On the same 1280-wide screen, 1280*14.5/24 = 773.33 gives a right arrow margin of 773.
		// The right arrow shares the left arrow's top margin.
		hRightLayout.leftMargin = (int)(m_nWidth*(14.5/24));
		hBtnRight.setLayoutParams(hRightLayout);
		

		View.OnTouchListener leftListener = new View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// The pen is chosen from the page shown before the move: black when on page 0, the
				// magic pen otherwise. After that, the view steps back.
				if(m_hMainView.GetCurrentPage() == 0)
					SetBlackPen();
				else
					SetMagicPen();
				m_hMainView.PrevImage();
				return false;
			}					
		};
		hBtnLeft.setOnTouchListener(leftListener);


		View.OnTouchListener rightListener = new View.OnTouchListener()
		{
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// The pen is chosen from the current page before NextImage. For example, with
				// DATA_MAX 10 and page 8, 8+2 == 10 picks the black pen; any other page picks the
				// magic pen.
				if(m_hMainView.GetCurrentPage()+2 == m_hMainView.DATA_MAX)
					SetBlackPen();
				else
					SetMagicPen();
				m_hMainView.NextImage();
				return false;
			}					
		};
		hBtnRight.setOnTouchListener(rightListener);


		// Only wide screens get these pixel margins and the x_ image set. Narrow screens keep
		// whatever the layout defines.
		if(m_bRescale){

	
				
				//pointing image pen
			    LinearLayout.LayoutParams hRedParams = (LinearLayout.LayoutParams)hPenRed.getLayoutParams();
		        // The red pen's larger 65-pixel margin shifts the whole row. Every later pen gets
		        // 8 pixels of spacing. Each cast requires the pens to sit in a LinearLayout.
		        hRedParams.leftMargin = 65;
		        hPenRed.setLayoutParams(hRedParams);
		        
				LinearLayout.LayoutParams hOrangeParams = (LinearLayout.LayoutParams)hPenOrange.getLayoutParams();
		        hOrangeParams.leftMargin = 8;
		        hPenOrange.setLayoutParams(hOrangeParams);

				LinearLayout.LayoutParams hYellowParams = (LinearLayout.LayoutParams)hPenYellow.getLayoutParams();
		        hYellowParams.leftMargin = 8;
		        hPenYellow.setLayoutParams(hYellowParams);
				LinearLayout.LayoutParams hGreenParams = (LinearLayout.LayoutParams)hPenGreen.getLayoutParams();
		        hGreenParams.leftMargin = 8;
		        hPenGreen.setLayoutParams(hGreenParams);
		        
				LinearLayout.LayoutParams hBlueParams = (LinearLayout.LayoutParams)hPenBlue.getLayoutParams();
		        hBlueParams.leftMargin = 8;
		        hPenBlue.setLayoutParams(hBlueParams);

				LinearLayout.LayoutParams hPupleParams = (LinearLayout.LayoutParams)hPenPuple.getLayoutParams();
		        hPupleParams.leftMargin = 8;
		        hPenPuple.setLayoutParams(hPupleParams);

				LinearLayout.LayoutParams hWhiteParams = (LinearLayout.LayoutParams)hPenWhite.getLayoutParams();
		        hWhiteParams.leftMargin = 8;
		        hPenWhite.setLayoutParams(hWhiteParams);
				LinearLayout.LayoutParams hBlackParams = (LinearLayout.LayoutParams)hPenBlack.getLayoutParams();
		        hBlackParams.leftMargin = 8;
		        hPenBlack.setLayoutParams(hBlackParams);
				LinearLayout.LayoutParams hMagicParams = (LinearLayout.LayoutParams)hPenMagic.getLayoutParams();
		        hMagicParams.leftMargin = 8;
		        hPenMagic.setLayoutParams(hMagicParams);
				LinearLayout.LayoutParams hEraserParams = (LinearLayout.LayoutParams)hPenEraser.getLayoutParams();
		        hEraserParams.leftMargin = 8;
		        hPenEraser.setLayoutParams(hEraserParams);

		    	// These are the same plain images that ReArrangePenButton sets in its wide branch.
		    	// The screen therefore starts with no pen shown as selected.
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
				
				//imag button
				hBtnLeft.setImageDrawable(getResources().getDrawable(R.drawable.x_btn_left));
				hBtnRight.setImageDrawable(getResources().getDrawable(R.drawable.x_btn_right));
   		}      
					
		// The pen row is made visible last, after its images and margins are set.
		LinearLayout hPenRow = (LinearLayout)findViewById(R.id.wndPen);
		hPenRow.setVisibility(View.VISIBLE);
	}
	/**
	 * Looks up all ten pens on every call and gives each its plain image from the size set chosen
	 * by m_bRescale. Every selection path then sets one selected image, so after a choice only
	 * that pen looks selected.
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
		
		if(m_bRescale){
			hPenBlack.setImageDrawable(getResources().getDrawable(R.drawable.x_pen_black_sel));
		}
		else
		{
			hPenBlack.setImageDrawable(getResources().getDrawable(R.drawable.pen_black_sel));
		}		
	}
	
	/**
	 * Puts the view into magic colour mode and highlights only the magic pen, in the same
	 * reset-then-highlight order. The magic button and both arrow buttons call it.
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
	
	public void onFailedToReceiveAd(boolean arg0) {
	}

	public void onReceiveAd() {
	}
	
	public void ShowMessage(String szText)
	{
		// Builds a long toast from the application context rather than from this activity.
		Toast.makeText(getApplicationContext(), szText, Toast.LENGTH_LONG).show();
	}


	public void ResetPage()
	{
	}

	protected void onDestroy()
	{
		// The drawing view is destroyed before the activity's own teardown.
		m_hMainView.Destroy();
		super.onDestroy();
	}

	protected void onResume()
	{
		super.onResume();
		// m_bPause is cleared again whenever the screen returns to the foreground.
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
    			// Returning true marks the key as handled, so the framework does not also run its
    			// own back handling for this press.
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

        // Example trace: m_nExitDelay starts at 0. A press at time t shows the hint and stores t.
        // A press at t+1 finds 1 < 3 and a non-zero value, so it exits. A press at t+5 instead
        // resets the value and shows the hint again.
        if( m_nExitDelay == 0 )
        {
        	// The hint text comes from the back_name string resource.
        	m_hToast	= Toast.makeText(Peralatanwarna.this, R.string.back_name, Toast.LENGTH_SHORT);
        	m_hToast.show();
        	m_nExitDelay = time;
        	return;
        }
		
        // The hint is cancelled so it does not stay on screen after the activity closes.
        if( m_hToast != null )
        	m_hToast.cancel();
        
        super.onBackPressed();
	}
	
}
