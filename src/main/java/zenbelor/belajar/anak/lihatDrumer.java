/*
 * A full-screen drum-pad View that shows a loading image, then an intro animation, then an
 * eight-pad board with one-track recording and playback. A background thread started in the
 * constructor moves STATE forward from loading to intro to game, and asks for a redraw on each 50
 * ms tick; onDraw paints whatever STATE selects. In the game state, onTouchEvent hit-tests the top
 * bar and the pads, sets the pressed flags that onDraw reads, and plays sounds through playSound.
 * While recording, it appends delay and pad pairs to soundList, and playback replays them on a
 * separate thread. iniView scales all layout from a 480 by 320 reference and must finish before
 * anything is drawn or touched.
 */
package zenbelor.belajar.anak;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class lihatDrumer extends View implements Runnable{
 
 /**
  * Written by the tick thread in run() and read by onDraw and onTouchEvent on the UI thread. It
  * only ever moves forward: LOAD, then SHOW, then GAME.
  */
 private int		STATE=0;
 
 private final int	STATE_LOAD=0;
 private final int	STATE_SHOW=1;
 private final int	STATE_GAME=2;
 /**
  * Counts tick-thread steps spent in STATE_LOAD. The test nLoad>60 first passes at 61 ticks, about
  * 3 seconds at 50 ms each.
  */
 private int		nLoad;
 /**
  * Index of the intro frame onDraw shows in STATE_SHOW, advanced once per tick by run().
  */
 private int		nShow;
 private Bitmap		bmpLoad;
 /**
  * Index 9 holds the decoded intro image, and indexes 0 to 8 hold scaled copies that iniView
  * builds from it.
  */
 private Bitmap		bmpShow[] = new Bitmap[10];
 private Bitmap		bmpButton1;
 private Bitmap		bmpButton2;
 private Bitmap		bmpButton_Play1;
 private Bitmap		bmpButton_Play2;
 private Bitmap		bmpButton_REC1;
 private Bitmap		bmpButton_REC2;
 private Bitmap		bmpGameGreen;
 /**
  * Pad origins: pads 1 to 4 form the top row from left to right and pads 5 to 8 the bottom row.
  * Each column shares one X, so pad 1 and pad 5 line up.
  */
 private int		button1X=0;
 private int		button1Y=0;
 private int		button2X=0;
 private int		button2Y=0;
 private int		button3X=0;
 private int		button3Y=0;
 private int		button4X=0;
 private int		button4Y=0;
 private int		button5X=0;
 private int		button5Y=0;
 private int		button6X=0;
 private int		button6Y=0;
 private int		button7X=0;
 private int		button7Y=0;
 private int		button8X=0;
 private int		button8Y=0;
 /**
  * A flag is true while its pad is held, and onDraw then draws bmpButton2 in place of bmpButton1.
  * ACTION_MOVE clears the other seven when it lights a pad, and ACTION_UP clears all of them.
  */
 private boolean 	bButton1=false;
 private boolean 	bButton2=false;
 private boolean 	bButton3=false;
 private boolean 	bButton4=false;
 private boolean 	bButton5=false;
 private boolean 	bButton6=false;
 private boolean 	bButton7=false;
 private boolean 	bButton8=false;
 /**
  * bButtonPlay stays true while the playback thread runs. During that time ACTION_DOWN ignores
  * taps on REC and on the patch area. bButtonREC is flipped by taps on the REC box.
  */
 private boolean 	bButtonPlay=false;
 private boolean 	bButtonREC=false;
 
 /**
  * All sizes below are screen pixels, made by multiplying integer string resources by fScreenXRat
  * or fScreenYRat in iniView.
  */
 private int		buttonWidth=0;
 private int		buttonHeight=0;
 private int		buttonDownBlank=0;
 private int		buttonLeftRightMidBlank=0;
 private int		buttonRECWidth=0;
 private int		buttonRECHeight=0;
 private int		buttonPlayWidth=0;
 private int		buttonPlayHeight=0;
 private int 		upBarLeftWidth=0;
 private int 		upBarHeight=0;
 private int 		upBarShowWidth=0;
 private int 		upBarShowHeight=0;
 private int 		upBarBlankX=0;
 
 
 /**
  * Scale factors from the 480 by 320 layout to this display. For example, a 960 by 640 screen
  * gives 2.0 and 2.0, so a resource width of 100 becomes 200 px.
  */
 private double		fScreenXRat=0;
 private double		fScreenYRat=0;
 private int		screenWidth=0;
 private int		screenHeight=0;
 
 /**
  * Selects the patch, from 1 to 3. onTouchEvent cycles it, onDraw picks the label set from it, and
  * playSound picks the block of sounds from it.
  */
 private int soundFlag=1;//1--a;2--b;3--c

 /**
  * A flat list of pairs: delay in ms since the previous event, then pad number. For example,
  * pressing REC at 0 ms, then pad 5 at 400 ms and pad 6 at 650 ms, gives [400, 5, 250, 6].
  */
 private ArrayList<Integer> 		soundList=new ArrayList<Integer>();
 /**
  * time1 holds the time of the last recorded event, or of the REC press. time2 is the time of the
  * current hit.
  */
 private long 			time1=0,time2=0;

 Canvas mCanvas = null;

 private SoundPool soundPool;
 /**
  * Maps keys 1 to 24 to the sound IDs returned by SoundPool.load.
  */
 private HashMap<Integer, Integer> soundPoolMap;
 private Thread tick;
 AudioManager mgr = null;

   private Context mContext;
   int streamVolume;
   public static final int SDK_VERSION_CUPCAKE = 3;
   public static final int SDK_VERSION_DONUT = 4;
   public static final int SDK_VERSION_ECLAIR = 5;
 /**
  * Computed once, when the class loads.
  */
 public static boolean PRE_CUPCAKE = (getSDKVersionNumber() < SDK_VERSION_CUPCAKE);
 


 /**
  * Parses the Build.VERSION.SDK string. If the string is not numeric, the result is 0, which makes
  * PRE_CUPCAKE true.
  */
 public static int getSDKVersionNumber() {
    int sdkVersion;
    try {
      sdkVersion = Integer.valueOf(Build.VERSION.SDK);
    } catch (NumberFormatException nfe) {
      sdkVersion = 0;
    }
    return sdkVersion;
  }

 public lihatDrumer(Context context) {

   super(context);
   mgr = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
  // Reads the music stream volume once. playSound passes this value unchanged as both the left and
  // right volume.
  streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
  // Stored before iniView, which casts it to Activity. The context must therefore be an Activity,
  // or a ClassCastException is thrown.
  mContext = context;
  iniView();

  // The tick thread starts as soon as the view is built, and is interrupted when it is detached.
  tick = new Thread(this);
  tick.start();

 }

/**
 * Order matters here. The ratios come first because every size uses them, the gap needs
 * buttonWidth, the pad positions need the gap and the sizes, and initSounds runs last.
 */
private void iniView(){
  Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
  
  screenWidth = display.getWidth();  // deprecated
  screenHeight = display.getHeight();  // deprecated
  
  fScreenXRat=screenWidth/480.0;
  fScreenYRat=screenHeight/320.0;

  Resources r=this.getResources();
  bmpButton1 = BitmapFactory.decodeResource(r,R.drawable.game_drummer_01);
  bmpButton2 = BitmapFactory.decodeResource(r,R.drawable.game_drummer_02);
  bmpButton_REC1 = BitmapFactory.decodeResource(r,R.drawable.button_rec1);
  bmpButton_Play1 = BitmapFactory.decodeResource(r,R.drawable.button_play1);
  bmpButton_REC2 = BitmapFactory.decodeResource(r,R.drawable.button_rec2);
  bmpButton_Play2 = BitmapFactory.decodeResource(r,R.drawable.button_play2);
  bmpGameGreen = BitmapFactory.decodeResource(r,R.drawable.game_green);
  bmpLoad = BitmapFactory.decodeResource(r,R.drawable.loading);

  bmpShow[9] = BitmapFactory.decodeResource(r, 
    R.drawable.gamedrum);

  // frames 0..8 are the intro image scaled up in tenths of its full size
  for(int i=0;i<9;i++){
   // The width is divided by 10 before multiplying, so it is truncated to whole tenths. For an
   // image 305 px wide, the step is 30, so frame 0 is 30 px wide and frame 8 is 270 px wide.
   int w=bmpShow[9].getWidth()/10*(i+1);
   int w2=bmpShow[9].getWidth();
   int h2=bmpShow[9].getHeight();
   float scaleWidth = (float)((double) w/w2);
      // Both axes use the width ratio, so each frame keeps the image's aspect ratio.
      float scaleHeight = (float)((double) w/w2);
      Matrix m=new Matrix();
      m.postScale(scaleWidth, scaleHeight);
      // Builds a scaled copy of the whole source image. The true flag asks for filtering when
      // scaling.
      bmpShow[i]=Bitmap.createBitmap(bmpShow[9], 0, 0, w2, h2, m, true);
    }
  
  // Each layout value is an integer string resource. Integer.parseInt throws NumberFormatException
  // for anything else, which would stop the constructor.
  buttonDownBlank=(int)(Integer.parseInt(mContext.getString(R.string.buttonDownBlank))*fScreenYRat);
  buttonWidth=(int)(Integer.parseInt(mContext.getString(R.string.buttonWidth))*fScreenXRat);
  buttonHeight=(int)(Integer.parseInt(mContext.getString(R.string.buttonHeight))*fScreenYRat);
  // Four pads and five equal gaps fill the width. For example, a screen 800 px wide with pads 150
  // px wide gives (800 - 600) / 5 = 40. Pads wider than a quarter of the screen would make the gap
  // negative.
  buttonLeftRightMidBlank=(screenWidth-buttonWidth*4)/5;
  
  buttonRECWidth=(int)(Integer.parseInt(mContext.getString(R.string.buttonRECWidth))*fScreenXRat);
  buttonRECHeight=(int)(Integer.parseInt(mContext.getString(R.string.buttonRECHeight))*fScreenYRat);
  buttonPlayWidth=(int)(Integer.parseInt(mContext.getString(R.string.buttonPlayWidth))*fScreenXRat);
  buttonPlayHeight=(int)(Integer.parseInt(mContext.getString(R.string.buttonPlayHeight))*fScreenYRat);
  upBarHeight=(int)(Integer.parseInt(mContext.getString(R.string.upBarHeight))*fScreenYRat);
  upBarLeftWidth=(int)(Integer.parseInt(mContext.getString(R.string.upBarLeftWidth))*fScreenXRat);
  upBarBlankX=(int)(Integer.parseInt(mContext.getString(R.string.upBarBlankX))*fScreenXRat);
  upBarShowWidth=(int)(Integer.parseInt(mContext.getString(R.string.upBarShowWidth))*fScreenXRat);
  upBarShowHeight=(int)(Integer.parseInt(mContext.getString(R.string.upBarShowHeight))*fScreenYRat);

  // Each column starts one gap plus one pad width after the previous one. With the numbers above,
  // the columns start at 40, 230, 420 and 610, and the last pad ends at 760, leaving a 40 px
  // margin.
  button5X=buttonLeftRightMidBlank;
  button1X=button5X;
  button6X=button5X+buttonLeftRightMidBlank+buttonWidth;
  button2X=button6X;
  button7X=button6X+buttonLeftRightMidBlank+buttonWidth;
  button3X=button7X;
  button8X=button7X+buttonLeftRightMidBlank+buttonWidth;
  button4X=button8X;
  // The top row sits one pad height plus one gap above the bottom row. The bottom row ends
  // buttonDownBlank above the bottom edge of the screen.
  button4Y=screenHeight-buttonHeight*2-buttonDownBlank-buttonLeftRightMidBlank;
  button3Y=button4Y;
  button2Y=button4Y;
  button1Y=button4Y;
  button8Y=screenHeight-buttonHeight-buttonDownBlank;
  button7Y=button8Y;
  button6Y=button8Y;
  button5Y=button8Y;
  initSounds();
 }

private void initSounds(){
 // Allows up to 10 streams at once on the music stream. Loads run asynchronously, so a pad hit
 // before its sample has loaded may stay silent.
 soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
 soundPoolMap = new HashMap<Integer, Integer>(); 
 // Keys 1 to 8 form the first patch, 9 to 16 the second and 17 to 24 the third. playSound adds 0,
 // 8 or 16 to reach the right block.
 soundPoolMap.put(1, soundPool.load(getContext(), R.raw.a1, 0));
 soundPoolMap.put(2, soundPool.load(getContext(), R.raw.a2, 0));
 soundPoolMap.put(3, soundPool.load(getContext(), R.raw.a3, 0));
 soundPoolMap.put(4, soundPool.load(getContext(), R.raw.a4, 0));
 soundPoolMap.put(5, soundPool.load(getContext(), R.raw.a5, 0));
 soundPoolMap.put(6, soundPool.load(getContext(), R.raw.a6, 0));
 soundPoolMap.put(7, soundPool.load(getContext(), R.raw.a7, 0));
 soundPoolMap.put(8, soundPool.load(getContext(), R.raw.a8, 0));
 soundPoolMap.put(9, soundPool.load(getContext(), R.raw.b1, 0));
 soundPoolMap.put(10, soundPool.load(getContext(), R.raw.b2, 0));
 soundPoolMap.put(11, soundPool.load(getContext(), R.raw.b3, 0));
 soundPoolMap.put(12, soundPool.load(getContext(), R.raw.b4, 0));
 soundPoolMap.put(13, soundPool.load(getContext(), R.raw.b5, 0));
 soundPoolMap.put(14, soundPool.load(getContext(), R.raw.b6, 0));
 soundPoolMap.put(15, soundPool.load(getContext(), R.raw.b7, 0));
 soundPoolMap.put(16, soundPool.load(getContext(), R.raw.b8, 0));
 soundPoolMap.put(17, soundPool.load(getContext(), R.raw.c1, 0));
 soundPoolMap.put(18, soundPool.load(getContext(), R.raw.c2, 0));
 soundPoolMap.put(19, soundPool.load(getContext(), R.raw.c3, 0));
 soundPoolMap.put(20, soundPool.load(getContext(), R.raw.c4, 0));
 soundPoolMap.put(21, soundPool.load(getContext(), R.raw.c5, 0));
 soundPoolMap.put(22, soundPool.load(getContext(), R.raw.c6, 0));
 soundPoolMap.put(23, soundPool.load(getContext(), R.raw.c7, 0));
 soundPoolMap.put(24, soundPool.load(getContext(), R.raw.c8, 0));
}

@Override
public void onDraw(Canvas c){
 super.onDraw(c);
 // A new Paint and Typeface are created on every frame, and the switch below draws one of three
 // screens depending on STATE.
 Paint p = new Paint();   
 Typeface tfPail = Typeface.create("\u00e5\u00ae\u2039\u00e4\u00bd\u201c", Typeface.BOLD);  
 p.setColor(Color.rgb(108, 108, 108));
 p.setTypeface(tfPail);   
 switch(STATE){
 case STATE_LOAD:   
  c.drawBitmap(bmpLoad,0,0,p);  
  break;
 case STATE_SHOW:   
  // Centers the current intro frame. For example, a 270 px frame on an 800 px wide screen is drawn
  // at x = 400 - 135 = 265.
  c.drawBitmap(bmpShow[nShow],screenWidth/2-bmpShow[nShow].getWidth()/2,screenHeight/2-bmpShow[nShow].getHeight()/2,p);
  break;
 case STATE_GAME:
  p.setColor(Color.rgb(108, 108, 108));
  p.setStyle(Paint.Style.FILL);
  // The game screen is repainted in full each frame: first the grey background, then a divider
  // line, the black top bar and a yellow block over its left end.
  c.drawRect(new Rect(0, 0, screenWidth, screenHeight), p);
  
  p.setColor(Color.BLACK);
  // The divider sits two upBarBlankX units below the bar.
  c.drawLine(0, upBarHeight+upBarBlankX*2, screenWidth, upBarHeight+upBarBlankX*2, p);
  
  p.setColor(Color.BLACK);
  p.setStyle(Paint.Style.FILL);
  c.drawRect(new Rect(0, 0, screenWidth, upBarHeight), p);
  
  p.setColor(Color.rgb(255, 222, 0));
  p.setStyle(Paint.Style.FILL);
  c.drawRect(new Rect(0, 0, upBarLeftWidth, upBarHeight), p);
  
  // The text size of 10 is not scaled. All text offsets below are multiples of upBarBlankX, so
  // they scale only through that value.
  p.setTextSize(10);
  c.drawBitmap(bmpGameGreen,upBarLeftWidth+upBarBlankX,0,p);
  
  p.setColor(Color.BLACK);
  c.drawText("RECORDER", upBarLeftWidth+upBarBlankX*15, upBarBlankX*14, p);
  
  p.setColor(Color.WHITE);
  c.drawText("PATCH SELECT", upBarLeftWidth+upBarBlankX*12+upBarShowWidth, upBarBlankX*12, p);
  
  // This second green panel, below the first, carries the patch name chosen by soundFlag. Values
  // other than 1 to 3 draw no name.
  c.drawBitmap(bmpGameGreen,upBarLeftWidth+upBarShowWidth+upBarBlankX*2,upBarShowHeight,p);
  p.setColor(Color.WHITE);
  switch (soundFlag) {
  case 1:
	  c.drawText("CLASSIC", upBarLeftWidth+upBarShowWidth+upBarBlankX*15, upBarShowHeight+upBarBlankX*14, p);
	break;
  case 2:
	  c.drawText("DD-808", upBarLeftWidth+upBarShowWidth+upBarBlankX*15, upBarShowHeight+upBarBlankX*14, p);
		break;
  case 3:
	  c.drawText("BONGOS", upBarLeftWidth+upBarShowWidth+upBarBlankX*15, upBarShowHeight+upBarBlankX*14, p);
		break;
	default:
		break;
	}
  
  p.setColor(Color.WHITE);
  c.drawText("INFO VIEW", upBarLeftWidth+upBarBlankX*12+upBarShowWidth, upBarShowHeight*2+upBarBlankX*12, p);
  
  // The Play image sits directly to the right of REC, offset by buttonRECWidth. This matches the
  // hit boxes onTouchEvent uses for the two buttons.
  if(!bButtonREC)
   c.drawBitmap(bmpButton_REC1, upBarLeftWidth+upBarBlankX ,upBarShowHeight, p);
  else
	  c.drawBitmap(bmpButton_REC2, upBarLeftWidth+upBarBlankX,upBarShowHeight, p);
  if(!bButtonPlay)
   c.drawBitmap(bmpButton_Play1, upBarLeftWidth+upBarBlankX+buttonRECWidth ,upBarShowHeight, p);
  else
      c.drawBitmap(bmpButton_Play2, upBarLeftWidth+upBarBlankX+buttonRECWidth ,upBarShowHeight, p);
  
  // Each pad is drawn with bmpButton2 while its flag is set and with bmpButton1 otherwise.
  if(bButton1)
   c.drawBitmap(bmpButton2, button1X ,button1Y, p);
  else
      c.drawBitmap(bmpButton1, button1X,button1Y, p);
  if(bButton2)
   c.drawBitmap(bmpButton2, button2X ,button2Y, p);
  else
      c.drawBitmap(bmpButton1, button2X,button2Y, p);
  if(bButton3)
   c.drawBitmap(bmpButton2, button3X ,button3Y, p);
  else
      c.drawBitmap(bmpButton1, button3X,button3Y, p);
  if(bButton4)
   c.drawBitmap(bmpButton2, button4X ,button4Y, p);
  else
      c.drawBitmap(bmpButton1, button4X,button4Y, p);
  if(bButton5)
   c.drawBitmap(bmpButton2, button5X ,button5Y, p);
  else
      c.drawBitmap(bmpButton1, button5X,button5Y, p);
  if(bButton6)
   c.drawBitmap(bmpButton2, button6X ,button6Y, p);
  else
      c.drawBitmap(bmpButton1, button6X,button6Y, p);
  if(bButton7)
   c.drawBitmap(bmpButton2, button7X ,button7Y, p);
  else
      c.drawBitmap(bmpButton1, button7X,button7Y, p);
  if(bButton8)
   c.drawBitmap(bmpButton2, button8X ,button8Y, p);
  else
      c.drawBitmap(bmpButton1, button8X,button8Y, p);
  
  // Every label is drawn at the same offset from its pad's origin, and the label set changes with
  // soundFlag.
  switch (soundFlag) {
  case 1:
	  p.setColor(Color.WHITE);
	  c.drawText("TOM1", button1X+upBarBlankX*14, button1Y+upBarBlankX*24, p);
	  c.drawText("TOM2", button2X+upBarBlankX*14, button2Y+upBarBlankX*24, p);
	  c.drawText("CRASH", button3X+upBarBlankX*14, button3Y+upBarBlankX*24, p);
	  c.drawText("RIDE", button4X+upBarBlankX*14, button4Y+upBarBlankX*24, p);
	  c.drawText("KICK", button5X+upBarBlankX*14, button5Y+upBarBlankX*24, p);
	  c.drawText("SNARE", button6X+upBarBlankX*14, button6Y+upBarBlankX*24, p);
	  c.drawText("OPEN HH", button7X+upBarBlankX*14, button7Y+upBarBlankX*24, p);
	  c.drawText("CLOSED HH", button8X+upBarBlankX*14, button8Y+upBarBlankX*24, p);
	break;

  case 2:
      p.setColor(Color.WHITE);
	  c.drawText("TOM", button1X+upBarBlankX*14, button1Y+upBarBlankX*24, p);
	  c.drawText("RIMSHOT", button2X+upBarBlankX*14, button2Y+upBarBlankX*24, p);
	  c.drawText("COWBELL", button3X+upBarBlankX*14, button3Y+upBarBlankX*24, p);
	  c.drawText("CRASH", button4X+upBarBlankX*14, button4Y+upBarBlankX*24, p);
	  c.drawText("KICK", button5X+upBarBlankX*14, button5Y+upBarBlankX*24, p);
	  c.drawText("CLAP", button6X+upBarBlankX*14, button6Y+upBarBlankX*24, p);
	  c.drawText("OPEN HH", button7X+upBarBlankX*14, button7Y+upBarBlankX*24, p);
	  c.drawText("CLOSED HH", button8X+upBarBlankX*14, button8Y+upBarBlankX*24, p);
		break;

  case 3:
      p.setColor(Color.WHITE);
	  c.drawText("TIMB1", button1X+upBarBlankX*14, button1Y+upBarBlankX*24, p);
	  c.drawText("TIMB2", button2X+upBarBlankX*14, button2Y+upBarBlankX*24, p);
	  c.drawText("TIMB", button3X+upBarBlankX*14, button3Y+upBarBlankX*24, p);
	  c.drawText("BONGO 5", button4X+upBarBlankX*14, button4Y+upBarBlankX*24, p);
	  c.drawText("BONGO 1", button5X+upBarBlankX*14, button5Y+upBarBlankX*24, p);
	  c.drawText("BONGO 2", button6X+upBarBlankX*14, button6Y+upBarBlankX*24, p);
	  c.drawText("BONGO 3", button7X+upBarBlankX*14, button7Y+upBarBlankX*24, p);
	  c.drawText("BONGO 4", button8X+upBarBlankX*14, button8Y+upBarBlankX*24, p);
		break;

	default:
		break;
	}
  
      
  break;
 }
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
 // Returning true consumes every key press here, so none are passed on.
 return true;
} 

@Override
public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
 
 return true;
}


@Override
public boolean onKeyUp(int keyCode, KeyEvent event){

 // Returns false, so key releases are left for other handlers.
 return false;
}

@Override
public boolean onTouchEvent(MotionEvent event){
  // Touches outside STATE_GAME are ignored. The method still returns true, so the view keeps
  // receiving the rest of each gesture.
  if(STATE==STATE_GAME){
   int x=(int)event.getX();
   int y=(int)event.getY();
   
   
   if (event.getAction() == MotionEvent.ACTION_DOWN) {         
	   // While playback runs, taps on REC and on the patch area are ignored. The Play box below is
	   // checked either way.
	   if(!bButtonPlay){
		   if(x>upBarLeftWidth+upBarBlankX&&x<upBarLeftWidth+upBarBlankX+buttonRECWidth&&y>upBarShowHeight&&y<upBarShowHeight+buttonRECHeight){
		    // Stopping a recording keeps soundList for playback. Starting one clears the list and
		    // resets time1, so the first delay counts from the REC press.
		    if(bButtonREC){
		     bButtonREC=false;
		    }else{
		     time1=System.currentTimeMillis();
		     soundList.clear();
		     bButtonREC=true;
		     bButtonPlay=false;
		    }
		   }  
		   // The patch area lies to the right of the REC area and above upBarShowHeight. Each tap
		   // steps soundFlag through 1, 2, 3 and back to 1.
		   if(x>upBarLeftWidth+upBarBlankX+upBarShowWidth&&x<screenWidth&&y>0&&y<upBarShowHeight){
			    soundFlag++;
			   if(soundFlag>3) soundFlag=1;
		   }
	   }
    if(x>upBarLeftWidth+upBarBlankX+buttonRECWidth&&x<upBarLeftWidth+upBarBlankX+buttonRECWidth+buttonPlayWidth&&y>upBarShowHeight&&y<upBarShowHeight+buttonPlayHeight){
    	if(!bButtonPlay){
    		// Starting playback needs at least one recorded pair. With an empty list, a toast is
    		// shown instead.
    		if(soundList.size()>0){
		     // bButtonREC is cleared before the thread starts, and REC taps are ignored while
		     // bButtonPlay is true. As a result, no pad hit is recorded into soundList during
		     // playback.
		     bButtonPlay=true;
		     bButtonREC=false;
			    // recorded list alternates delay in ms and sound number
			    new Thread() {  
			     public void run() {  
			      // Steps through the list in pairs, sleeping for each delay before playing the
			      // pad that follows it. The sound uses soundFlag at the time of playback, so a
			      // recording made on patch 1 and replayed after switching to patch 2 sounds with
			      // patch 2.
			      for(int i=0;i<soundList.size()-1;i+=2){
			    	  try {
						Thread.sleep(soundList.get(i));
						} catch (InterruptedException e) {
						e.printStackTrace();
						} 
					playSound(soundList.get(i+1));
			      }
			      // postInvalidate may be called from this worker thread, and it redraws the Play
			      // button in its released state.
			      bButtonPlay=false;
			      postInvalidate();
			     }  
			}.start();  
  	   }
	   else{
	    Toast toast = Toast.makeText(mContext, "Record A Beat First", Toast.LENGTH_SHORT);
	    if (toast!=null) {
	     toast.show();
	    } 
	   }	    
     
	}
    }
    
    // Hit boxes use strict bounds. The right edge button2X-gap equals button1X+buttonWidth, so
    // each box matches its pad image and the gaps between pads do nothing. Each row spans one
    // buttonHeight: the top from button1Y to button5Y-gap, the bottom from button5Y to
    // screenHeight-buttonDownBlank.
    if(y>button1Y&&y<button5Y-buttonLeftRightMidBlank){
	    // For each pad hit while recording, the code appends the delay since time1 and then the
	    // pad number, and then moves time1 to now. For example, with time1 at 1000 and a hit at
	    // 1300, the pair 300, 1 is added.
	    if(x>button1X&&x<button2X-buttonLeftRightMidBlank){
	     bButton1=true;
	     playSound(1);
	     if(bButtonREC){
			    time2=System.currentTimeMillis();
			    soundList.add((int)(time2-time1));
			    soundList.add(1);
			    time1=System.currentTimeMillis();
			   } 
	    }
	    else if(x>button2X&&x<button3X-buttonLeftRightMidBlank){
	     bButton2=true;
	     playSound(2);
	     if(bButtonREC){
			    time2=System.currentTimeMillis();
			    soundList.add((int)(time2-time1));
			    soundList.add(2);
			    time1=System.currentTimeMillis();
			   }
	    }else	//button3X   
	    if(x>button3X&&x<button4X-buttonLeftRightMidBlank){
		     bButton3=true;
		     playSound(3);
		     if(bButtonREC){
			    time2=System.currentTimeMillis();
			    soundList.add((int)(time2-time1));
			    soundList.add(3);
			    time1=System.currentTimeMillis();
			   }
		}else	//button4X 
		 if(x>button4X&&x<screenWidth-buttonLeftRightMidBlank)
		{
		    bButton4=true;
	     playSound(4);
	     if(bButtonREC){
		    time2=System.currentTimeMillis();
		    soundList.add((int)(time2-time1));
		    soundList.add(4);
		    time1=System.currentTimeMillis();
		   }
		}
	   } 
	   else if(y>button5Y&&y<screenHeight-buttonDownBlank){
	    if(x>button5X&&x<button6X-buttonLeftRightMidBlank){ 
	     bButton5=true;
	     playSound(5);
	     if(bButtonREC){
			    time2=System.currentTimeMillis();
			    soundList.add((int)(time2-time1));
			    soundList.add(5);
			    time1=System.currentTimeMillis();
			   }
	    }
	    else if(x>button6X&&x<button7X-buttonLeftRightMidBlank){
	     bButton6=true;
	     playSound(6);
	     if(bButtonREC){
			    time2=System.currentTimeMillis();
			    soundList.add((int)(time2-time1));
			    soundList.add(6);
			    time1=System.currentTimeMillis();
			   }
	    }else
	    if(x>button7X&&x<button8X-buttonLeftRightMidBlank){
		     bButton7=true;
		     playSound(7);
		     if(bButtonREC){
		    		    time2=System.currentTimeMillis();
		    		    soundList.add((int)(time2-time1));
		    		    soundList.add(7);
		    		    time1=System.currentTimeMillis();
		    		   }
		}else 
		 if(x>button8X&&x<screenWidth-buttonLeftRightMidBlank)
		{
		    bButton8=true;
	     playSound(8);
	     if(bButtonREC){
	    		    time2=System.currentTimeMillis();
	    		    soundList.add((int)(time2-time1));
	    		    soundList.add(8);
	    		    time1=System.currentTimeMillis();
	    		   }
		}
	   }    
   } //end action==action down 
   else if (event.getAction() == MotionEvent.ACTION_MOVE) {
	    if(y>button1Y&&y<button5Y-buttonLeftRightMidBlank){
		    if(x>button1X&&x<button2X-buttonLeftRightMidBlank){
		      if(!bButton1){
		       bButton2=false;
		       bButton3=false;
		       bButton4=false;
		       bButton5=false;
		       bButton6=false;
		       bButton7=false;
		       bButton8=false;
		       bButton1=true;
		       playSound(1);
		       if(bButtonREC){
				    time2=System.currentTimeMillis();
				    soundList.add((int)(time2-time1));
				    soundList.add(1);
				    time1=System.currentTimeMillis();
				   }
		      }
		    }
		    else if(x>button2X&&x<button3X-buttonLeftRightMidBlank){
		      if(!bButton2){
		       bButton1=false;
		       bButton3=false;
		       bButton4=false;
		       bButton5=false;
		       bButton6=false;
		       bButton7=false;
		       bButton8=false;
		       bButton2=true;
		       playSound(2);
		       if(bButtonREC){
				    time2=System.currentTimeMillis();
				    soundList.add((int)(time2-time1));
				    soundList.add(2);
				    time1=System.currentTimeMillis();
				   }
		      }
		    }else	//button3X   
			    if(x>button3X&&x<button4X-buttonLeftRightMidBlank){
				      if(!bButton3){
				       bButton1=false;
				       bButton2=false;
				       bButton4=false;
				       bButton5=false;
				       bButton6=false;
				       bButton7=false;
				       bButton8=false;
				       bButton3=true;
				       playSound(3);
				       if(bButtonREC){
						    time2=System.currentTimeMillis();
						    soundList.add((int)(time2-time1));
						    soundList.add(3);
						    time1=System.currentTimeMillis();
						   }
				      }
				}else	//button4X 
				 if(x>button4X&&x<screenWidth-buttonLeftRightMidBlank)
				{
				  if(!bButton4)  
				  {
				       bButton1=false;
				       bButton2=false;
				       bButton3=false;
				       bButton5=false;
				       bButton6=false;
				       bButton7=false;
				       bButton8=false;
				       bButton4=true;
				       playSound(4);
				       if(bButtonREC){
						    time2=System.currentTimeMillis();
						    soundList.add((int)(time2-time1));
						    soundList.add(4);
						    time1=System.currentTimeMillis();
						   }
				  }
				}
		} 
		else if(y>button5Y&&y<screenHeight-buttonDownBlank){
		    if(x>button5X&&x<button6X-buttonLeftRightMidBlank){
		      if(!bButton5){ 
		       bButton1=false;
		       bButton2=false;
		       bButton3=false;
		       bButton4=false;
		       bButton6=false;
		       bButton7=false;
		       bButton8=false;
		       bButton5=true;
		       playSound(5);
		       if(bButtonREC){
				    time2=System.currentTimeMillis();
				    soundList.add((int)(time2-time1));
				    soundList.add(5);
				    time1=System.currentTimeMillis();
				   }
		      }
		    }
		    else if(x>button6X&&x<button7X-buttonLeftRightMidBlank){
		      if(!bButton6){
		       bButton1=false;
		       bButton2=false;
		       bButton3=false;
		       bButton4=false;
		       bButton5=false;
		       bButton7=false;
		       bButton8=false;
		       bButton6=true;
		       playSound(6);
		       if(bButtonREC){
				    time2=System.currentTimeMillis();
				    soundList.add((int)(time2-time1));
				    soundList.add(6);
				    time1=System.currentTimeMillis();
				   }
		      }
		    }else
			    if(x>button7X&&x<button8X-buttonLeftRightMidBlank){
			      if(!bButton7){
			       bButton1=false;
			       bButton2=false;
			       bButton3=false;
			       bButton4=false;
			       bButton5=false;
			       bButton6=false;
			       bButton8=false;
			       bButton7=true;
			       playSound(7);
			       if(bButtonREC){
					    time2=System.currentTimeMillis();
					    soundList.add((int)(time2-time1));
					    soundList.add(7);
					    time1=System.currentTimeMillis();
					   }
			      }
			    }else 
				 if(x>button8X&&x<screenWidth-buttonLeftRightMidBlank)
				{
				  if(!bButton8)  
				  {
				   bButton8=true;
				       bButton1=false;
				       bButton2=false;
				       bButton3=false;
				       bButton4=false;
				       bButton5=false;
				       bButton6=false;
				       bButton7=false;
				       playSound(8);
				       if(bButtonREC){
						    time2=System.currentTimeMillis();
						    soundList.add((int)(time2-time1));
						    soundList.add(8);
						    time1=System.currentTimeMillis();
						   }
				  }
				}
		   } 
    }else if (event.getAction() == MotionEvent.ACTION_UP) {
      // Lifting the finger releases every pad.
      bButton1=false;
      bButton2=false;
      bButton3=false;
      bButton4=false;
      bButton5=false;
      bButton6=false;
      bButton7=false;
      bButton8=false;
    }  
   // Requests a redraw after every game touch, so pressed pads and buttons update.
   postInvalidate();   
  }
  return true;
}

@Override
protected void onDetachedFromWindow(){
 super.onDetachedFromWindow();
 // Ends the tick thread. run() checks the interrupt flag at the top of each pass.
 tick.interrupt();
}

/**
 * sound must be 1 to 8. For example, pad 3 on patch 2 looks up key 11. Any key outside 1 to 24
 * returns null, and unboxing it throws NullPointerException. The rate of 2f plays at double speed,
 * with priority 1 and a loop value of 0, so the sound plays once without repeating.
 */
public void playSound(int sound) { 
    // each patch uses its own block of 8 sounds in soundPoolMap
    switch (soundFlag) {
    case 1:
     soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, 0, 2f);
     
		break;
    case 2:
     soundPool.play(soundPoolMap.get(sound+8), streamVolume, streamVolume, 1, 0, 2f);
     
		break;

    case 3:
     soundPool.play(soundPoolMap.get(sound+16), streamVolume, streamVolume, 1, 0, 2f);
     
		break;

	default:
		break;
	}   
   }

/**
 * Runs one step every 50 ms. In STATE_GAME it changes nothing and only posts redraws.
 */
public void run(){
 for (;;) {
	    if (Thread.currentThread().isInterrupted()) {
	     break;
	    }

	    try {
	     switch(STATE){
	     case STATE_LOAD:
	      nLoad++;
	      // Once 61 ticks have passed, the intro animation begins.
	      if(nLoad>60) STATE=STATE_SHOW;
	      break;
	     case STATE_SHOW:
	      // nShow stops at 9, as onDraw indexes bmpShow[nShow], which holds 0..9; the step after
	      // frame 9 leaves STATE_SHOW.
	      if(nShow<9) nShow++;
	      else STATE=STATE_GAME;
	      break;
	     }
	     Thread.sleep(50);
	    } catch (InterruptedException ie) {
	     // Sleep clears the interrupt flag when it throws, so the flag is set again here and the
	     // loop ends on its next check.
	     Thread.currentThread().interrupt();
	    }
	    // Asks for a redraw from this thread after every tick, even after an interrupt.
	    postInvalidate();
	   }

}

}
