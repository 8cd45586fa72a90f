/*
 * Runs a counting game in which round N shows N tap areas on an 800x480 design page. Touches are
 * scaled into that space. Tapping an unmarked area raises the count, speaks it and stamps its
 * number bitmap. When the count equals DATA_MAX, a large number fades in and is spoken, with an
 * ovation added after ten. m_bNext then turns the next tap into a move to round N+1, which wraps
 * back to one after ten. All drawing goes into an 800x480 buffer that is scaled to the screen in
 * onDraw. Redraws come from outside through ReDraw.
 */
package zenbelor.belajar.anak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class Metodeinhitung extends View {	
	/**
	 * Has room for 11 entries, but only 0..9 are decoded. A stamped number n uses index n-1.
	 */
	private Bitmap m_hBitmap = null, m_hNumberBitmap[] = new Bitmap[11];
	private Bitmap m_hBufferBitmap = null;	
	private Bitmap m_hBackBitmap = null;
	private Bitmap m_hLargeNumberBitmap = null;
	private Bitmap m_hBlinkBitmap = null;
	
	private int m_nCurrentNumber = 0;
	/**
	 * Counts frames drawn at full alpha before the round's number is spoken.
	 */
	private int m_nCurrentTimer = 0;
	private int m_nHeight = 0;
	private int m_nWidth = 0;
	private Canvas m_hCanvas, m_hBuffer;
	/**
	 * DATA_MAX is the current round's target count and also the number of active tap areas.
	 * MAX_NUMBER is the last round.
	 */
	int DATA_MAX = 1, MAX_NUMBER = 10;
	/**
	 * Becomes true once the round's number has been spoken. Taps then advance the round instead of
	 * hit-testing.
	 */
	private boolean m_bNext = false;
	private Paint m_hBitmapPaint, m_hAlphaPaint, m_hEffectPaint;

	/**
	 * Screen-to-design factors. On a 1600-pixel-wide screen the X factor is 0.5, so a touch at
	 * x=800 maps to 400.
	 */
	private float m_nXRatio = 0.0f, m_nYRatio = 0.0f;
	private Context m_hContext;

	/**
	 * Slots 0..9 hold the spoken numbers 1..10 and slot 10 the ovation. SpeakNumber(n) plays slot
	 * n-1, so SpeakNumber(MAX_NUMBER + 1) plays the ovation.
	 */
	int m_nSound[] = new int[MAX_NUMBER + 2];
	/**
	 * Allows up to 12 streams. load returns sound IDs, and those are what play takes.
	 */
	SoundPool m_hSound = new SoundPool(MAX_NUMBER + 2, AudioManager.STREAM_MUSIC, 0);
	
	int m_nLayerCnt = 0;
	/**
	 * Alpha of the large number, from 0 to 255.
	 */
	int m_nCurrentNumberAlpha = 0;	
			
	/**
	 * Backgrounds per round, indexed by round minus one.
	 */
	int m_arrLayer1[] = new int[MAX_NUMBER];
	int m_arrLarge[] = new int[MAX_NUMBER];
	
	/**
	 * For a round of n, entries 0..n-1 are tap areas. Entry n holds only the left and top where
	 * the large number is drawn.
	 */
	Rect m_arrRect[] = new Rect[MAX_NUMBER+1];
	/**
	 * The number stamped in each tap area; zero means it has not been tapped yet.
	 */
	int m_arrSelNum[] = new int[MAX_NUMBER];
	private ArrayList<Vertex> m_hDrawList;
	int m_arrSound[] = new int[MAX_NUMBER+1];
	
	public  Metodeinhitung(Context context) {
		super(context);
		m_hContext = context;
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		m_nWidth = dm.widthPixels;
		m_nHeight = dm.heightPixels;
		// Rebases screen pixels onto the 800x480 design space used by the hit rectangles and the
		// buffer.
		m_nXRatio = 800.0f / m_nWidth;
		m_nYRatio = 480.0f / m_nHeight;
		
		m_arrSound[0] = R.raw.n1;
		m_arrSound[1] = R.raw.n2;
		m_arrSound[2] = R.raw.n3;
		m_arrSound[3] = R.raw.n4;
		m_arrSound[4] = R.raw.n5;
		m_arrSound[5] = R.raw.n6;
		m_arrSound[6] = R.raw.n7;
		m_arrSound[7] = R.raw.n8;
		m_arrSound[8] = R.raw.n9;
		m_arrSound[9] = R.raw.n10;		
		
		for(int i=0; i<MAX_NUMBER; i++){
			m_nSound[i] = m_hSound.load(m_hContext, m_arrSound[i], 1);
		}
			
		// Slot MAX_NUMBER holds the ovation, right after the ten spoken numbers.
		m_nSound[MAX_NUMBER] = m_hSound.load(m_hContext, R.raw.ovation, 1);
						
		m_hNumberBitmap[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n1);
		m_hNumberBitmap[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n2);
		m_hNumberBitmap[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n3);
		m_hNumberBitmap[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n4);
		m_hNumberBitmap[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n5);
		m_hNumberBitmap[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n6);
		m_hNumberBitmap[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n7);
		m_hNumberBitmap[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n8);
		m_hNumberBitmap[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n9);
		m_hNumberBitmap[9] = BitmapFactory.decodeResource(context.getResources(), R.drawable.n10);		
		
		m_arrLayer1[0] = R.drawable.page1;
		m_arrLayer1[1] = R.drawable.page2;
		m_arrLayer1[2] = R.drawable.page3;
		m_arrLayer1[3] = R.drawable.page4;
		m_arrLayer1[4] = R.drawable.page5;
		m_arrLayer1[5] = R.drawable.page6;
		m_arrLayer1[6] = R.drawable.page7;
		m_arrLayer1[7] = R.drawable.page8;
		m_arrLayer1[8] = R.drawable.page9;
		m_arrLayer1[9] = R.drawable.page10;
		
		m_arrLarge[0] = R.drawable.l1;
		m_arrLarge[1] = R.drawable.l2;
		m_arrLarge[2] = R.drawable.l3;
		m_arrLarge[3] = R.drawable.l4;
		m_arrLarge[4] = R.drawable.l5;
		m_arrLarge[5] = R.drawable.l6;
		m_arrLarge[6] = R.drawable.l7;
		m_arrLarge[7] = R.drawable.l8;
		m_arrLarge[8] = R.drawable.l9;
		m_arrLarge[9] = R.drawable.l10;
		
		Log.d("output", Integer.toString(m_nCurrentNumber));
		// Lays out round one and creates m_hDrawList, which onDraw reads on its first frame.
		SetNumber(DATA_MAX);
		
        BitmapFactory.Options options_ = new BitmapFactory.Options();
        options_.inSampleSize=1;
        // page1 matches round one. Later pages are swapped in by onTouchEvent.
        m_hBackBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.page1,options_);
        m_hBlinkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blink,options_);
        m_hLargeNumberBitmap = BitmapFactory.decodeResource(m_hContext.getResources(), m_arrLarge[0]);
		
        // Fixed at design size, so every game coordinate is in 800x480 space. onDraw scales it to
        // the screen.
        m_hBufferBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);		
        m_hBitmap = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.ARGB_8888);
		m_hCanvas = new Canvas(m_hBitmap);
		m_hBuffer = new Canvas(m_hBufferBitmap);
		
		m_hBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		m_hBitmapPaint.setAntiAlias(true);
		m_hAlphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		m_hAlphaPaint.setAntiAlias(true);
		m_hEffectPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		m_hCanvas.drawColor(Color.WHITE);
	}

	public class Vertex{
    	  float x, y, alpha;
    	  boolean fadeOut;
    	  Vertex(float x, float y, float alpha, boolean fadeOut){
    	    this.x=x;
    	    this.y=y;
    	    this.alpha=alpha;
    	    this.fadeOut=fadeOut;
    	  }
    	}
	
	/**
	 * Returns the index of the first active rectangle containing the design-space point, or -1.
	 * Rect.contains includes left and top but excludes right and bottom. Example: in round one,
	 * (200,100) falls in (168,48,365,210) and gives 0.
	 */
	private int GetRectByPos(int x, int y){
		int nIndex = -1;
		
		for(int i=0; i<DATA_MAX; i++){
			if(m_arrRect[i].contains(x, y) == true){
				nIndex = i;		
				break;
			}
		}
		
		return nIndex;
	}
	
	/**
	 * Called once per frame while the count equals DATA_MAX. Alpha rises by 15 per call and
	 * reaches 255 on call 17. Every later call overshoots to 270, clamps back and increments the
	 * timer. The timer passes 10 on call 28, which speaks the number, adds the ovation in round
	 * ten, and sets m_bNext.
	 */
	private int ShowCurrentNumber(){
		if(!m_bNext){
			
			m_nCurrentNumberAlpha += 15;
			
			if(m_nCurrentNumberAlpha > 255){
				m_nCurrentTimer++;
				m_nCurrentNumberAlpha = 255;
				if(m_nCurrentTimer > 10){
					SpeakNumber(m_nCurrentNumber);
					if(m_nCurrentNumber == MAX_NUMBER){
						SpeakNumber(MAX_NUMBER + 1);
					}
					m_bNext = true;
				}
			}
			
			m_hAlphaPaint.setAlpha(m_nCurrentNumberAlpha);
		}
		
		return 0;
	}
	
	/**
	 * Expects 1..11 and plays slot n-1 once, at full volume with normal rate and no loop.
	 */
	private int SpeakNumber(int nNumber){
		m_hSound.play(m_nSound[nNumber-1], 1.0F, 1.0F, 0, 0, 1.0F);
		return 0;
	}
	
	/**
	 * Frees all bitmaps and the pool, so the view must not draw or play sounds afterwards.
	 */
	public void Destroy() {		
		if(m_hBitmap != null)
		{			
			m_hBitmap.recycle();
			m_hBitmap = null;
		}
		
		for(int i = 0 ; i < MAX_NUMBER; i++ ){
			m_hNumberBitmap[i].recycle();
		}
		m_hBufferBitmap.recycle();
		m_hBackBitmap.recycle();
		m_hBlinkBitmap.recycle();
		if(m_hLargeNumberBitmap != null)
			m_hLargeNumberBitmap.recycle();
		
		m_hSound.release();
	}
	
	/**
	 * Wraps within 0..DATA_MAX-1. With three areas, 2 goes to 0.
	 */
	public void NextImage(){
		m_nLayerCnt++;
		if(m_nLayerCnt >= DATA_MAX) m_nLayerCnt = 0;
		m_hCanvas.drawColor(Color.WHITE);
		invalidate();
	}
	
	/**
	 * Wraps the other way. With three areas, 0 goes to 2.
	 */
	public void PrevImage(){
		m_nLayerCnt--;
		if(m_nLayerCnt < 0) m_nLayerCnt = DATA_MAX-1;
		m_hCanvas.drawColor(Color.WHITE);
		invalidate();
	}

	public void ReDraw() {
		invalidate();
	}
		
	/**
	 * Sets up round nCount: the hard-coded design-space rectangles, cleared stamps, and 15 sparkle
	 * points per rectangle. The shown code calls it only with 1..10.
	 */
	public void SetNumber(int nCount){
			
		DATA_MAX = nCount;
		
			
		if(nCount == 1){
			m_arrRect[0] = new Rect(168, 48, 365, 210);
			// Zero right and bottom make this entry a position only, used for the large number's
			// top-left.
			m_arrRect[1] = new Rect(514, 84, 0, 0);
		}
			
		if(nCount == 2){
			m_arrRect[0] = new Rect(262, 80, 500, 295);
			m_arrRect[1] = new Rect(560, 165, 780, 380);
			m_arrRect[2] = new Rect(45, 45, 0, 0);
		}
			
		if(nCount == 3){
			m_arrRect[0] = new Rect(115, 15, 270, 165);
			m_arrRect[1] = new Rect(300, 130, 500, 315);
			m_arrRect[2] = new Rect(600, 100, 765, 265);
			m_arrRect[3] = new Rect(35, 190, 0, 0);
			
		}
			
		if(nCount == 4){
			m_arrRect[0] = new Rect(55, 55, 203, 184);
			m_arrRect[1] = new Rect(230, 115, 360, 231);
			m_arrRect[2] = new Rect(70, 228, 240, 337);
			m_arrRect[3] = new Rect(345, 230, 485, 380);
			m_arrRect[4] = new Rect(500, 70, 0, 0);
			
		}
			
		if(nCount == 5){
			m_arrRect[0] = new Rect(30, 45, 150, 140);
			m_arrRect[1] = new Rect(220, 15, 320, 100);
			m_arrRect[2] = new Rect(125, 230, 250, 350);
			m_arrRect[3] = new Rect(342, 82, 465, 185);
			m_arrRect[4] = new Rect(300, 290, 410, 385);
			m_arrRect[5] = new Rect(540, 185, 0, 0);
			
		}
			
		if(nCount == 6){
			m_arrRect[0] = new Rect(10, 70, 170, 190);
			m_arrRect[1] = new Rect(190, 20, 310, 130);
			m_arrRect[2] = new Rect(10, 220, 160, 330);
			m_arrRect[3] = new Rect(310, 130, 490, 255);
			m_arrRect[4] = new Rect(180, 250, 350, 380);
			m_arrRect[5] = new Rect(390, 290, 510, 380);
			m_arrRect[6] = new Rect(550, 40, 0, 0);
			
		}
			
		if(nCount == 7){
			m_arrRect[0] = new Rect(20, 260, 130, 370);
			m_arrRect[1] = new Rect(205, 15, 340, 155);
			m_arrRect[2] = new Rect(150, 205, 250, 310);
			m_arrRect[3] = new Rect(390, 15, 530, 155);
			m_arrRect[4] = new Rect(305, 220, 430, 325);
			m_arrRect[5] = new Rect(580, 40, 680, 130);
			m_arrRect[6] = new Rect(490, 200, 665, 330);
			m_arrRect[7] = new Rect(20, 20, 0, 0);
			
		}
			
		if(nCount == 8){
			m_arrRect[0] = new Rect(235, 40, 355, 160);
			m_arrRect[1] = new Rect(200, 170, 300, 270);
			m_arrRect[2] = new Rect(250, 285, 330, 380);
			m_arrRect[3] = new Rect(460, 10, 540, 90);
			m_arrRect[4] = new Rect(380, 100, 470, 190);
			m_arrRect[5] = new Rect(330, 210, 430, 310);
			m_arrRect[6] = new Rect(527, 95, 600, 190);
			m_arrRect[7] = new Rect(455, 205, 540, 305);
			m_arrRect[8] = new Rect(25, 40, 0, 0);
			
		}
			
		if(nCount == 9){
			m_arrRect[0] = new Rect(68, 14, 155, 100);
			m_arrRect[1] = new Rect(65, 223, 155, 305);
			m_arrRect[2] = new Rect(195, 72, 276, 143);
			m_arrRect[3] = new Rect(215, 174, 315, 261);
			m_arrRect[4] = new Rect(510, 170, 590, 250);
			m_arrRect[5] = new Rect(350, 40, 445, 130);
			m_arrRect[6] = new Rect(367, 167, 453, 250);
			m_arrRect[7] = new Rect(393, 290, 485, 370);
			m_arrRect[8] = new Rect(507, 40, 590, 124);
			m_arrRect[9] = new Rect(600, 200, 0, 0);
			
		}
			
		if(nCount == 10){
			m_arrRect[0] = new Rect(450, 220, 560, 318);
			m_arrRect[1] = new Rect(450, 40, 560, 140);
			m_arrRect[2] = new Rect(310, 140, 430, 240);
			m_arrRect[3] = new Rect(300, 20, 395, 100);
			m_arrRect[4] = new Rect(260, 275, 355, 348);
			m_arrRect[5] = new Rect(180, 130, 280, 220);
			m_arrRect[6] = new Rect(155, 10, 260, 100);
			m_arrRect[7] = new Rect(120, 270, 220, 360);
			m_arrRect[8] = new Rect(30, 150, 135, 260);
			m_arrRect[9] = new Rect(15, 20, 125,  120);
			m_arrRect[10] = new Rect(600, 60, 0,0);
			
		}
		
		
		int rectangleX = 0, rectangleY = 0;
		
		m_hDrawList = new ArrayList<Vertex>();
		float alpha = 0;
		
		// Places 15 sparkles at random spots inside each area, each with a random starting alpha.
		// Round ten therefore gets 150.
		for(int p = 0; p < DATA_MAX; ++p){
			m_arrSelNum[p] = 0;
			for(int i = 0; i < 15; ++i){
				rectangleX = (int)(Math.random()*m_arrRect[p].width());
				rectangleY = (int)(Math.random()*m_arrRect[p].height());
				
				alpha = (int) (255*Math.random());
				m_hDrawList.add(new Vertex(rectangleX + m_arrRect[p].left, rectangleY + m_arrRect[p].top, alpha, false));
			}
 		}		
	}
	
	public float _X(float f){
		return m_nXRatio * f;
	}

	public float _Y(float f){
		return m_nYRatio * f;
	}
	
	/**
	 * Draws each frame into the design buffer in this order: background, sparkles (until the round
	 * is finished), stamped numbers, then the fading large number. Finally the buffer is scaled
	 * onto the screen.
	 */
	protected  void onDraw(Canvas canvas){
		final Rect src = new Rect(0, 0, 800, 480);
		final Rect dst = new Rect(0, 0, m_nWidth, m_nHeight);
		
		int nDrawCount = m_hDrawList.size();		
		// Repaints the whole buffer, which wipes out the previous frame.
		m_hBuffer.drawBitmap(m_hBackBitmap, null, src, m_hBitmapPaint);
		
		if(m_bNext == false)	
		{	
			int nSpeed = 0;
			for(int i = 0; i < nDrawCount; ++i)
			{
				// Each sparkle's alpha moves by a random 0..39 per frame and bounces between 0 and
				// 255. The stored alpha can overshoot (250+30=280), but only the clamped value is
				// drawn.
				nSpeed = (int) (40*Math.random());
				if(m_hDrawList.get(i).fadeOut){
					m_hDrawList.get(i).alpha -= nSpeed;
				}
				else
				{
					m_hDrawList.get(i).alpha += nSpeed;
				}
				
				int nCurAlphaValue = (int)m_hDrawList.get(i).alpha;
				
				if(nCurAlphaValue > 255) {
					m_hDrawList.get(i).fadeOut = true;
					nCurAlphaValue = 255;
				}
				
				if(nCurAlphaValue < 0) {
					m_hDrawList.get(i).fadeOut = false;
					nCurAlphaValue = 0;
				}
				
				m_hEffectPaint.setAlpha(nCurAlphaValue);
				// Drawn 30 design pixels above the stored point.
				m_hBuffer.drawBitmap(m_hBlinkBitmap, m_hDrawList.get(i).x,
				m_hDrawList.get(i).y  - 30.0f, m_hEffectPaint);
			}
		}
			
		// Centres each stamp in its area. For (168,48,365,210) the centre is (266,129), so a 60x60
		// bitmap is drawn at (236,99).
		for(int i=0; i<DATA_MAX; i++){
			if(m_arrSelNum[i] > 0){
				m_hBuffer.drawBitmap(m_hNumberBitmap[m_arrSelNum[i] - 1], 
				m_arrRect[i].centerX() - m_hNumberBitmap[m_arrSelNum[i]-1].getWidth()/2, m_arrRect[i].centerY() - m_hNumberBitmap[m_arrSelNum[i] - 1].getHeight() /2, m_hBitmapPaint);
			}
		}
		
		// Only once every area has been tapped does the large number fade in at the extra
		// rectangle. Otherwise its alpha stays at zero for the next completion.
		if(m_nCurrentNumber == DATA_MAX){
			ShowCurrentNumber();
			if(m_hLargeNumberBitmap != null){
			m_hBuffer.drawBitmap(m_hLargeNumberBitmap, m_arrRect[DATA_MAX].left, m_arrRect[DATA_MAX].top, m_hAlphaPaint);
			}
		}
		else{
			if(m_hLargeNumberBitmap != null){
				m_nCurrentNumberAlpha = 0;
			}
		}
		canvas.drawBitmap(m_hBufferBitmap, null, dst, m_hBitmapPaint);
	}
	
	/**
	 * Works in design coordinates and acts only on ACTION_DOWN. The advancing branch returns
	 * false, and every other path returns true.
	 */
	public boolean onTouchEvent(MotionEvent event){
	float x = _X(event.getX());
	float y = _Y(event.getY());
	boolean rtn = false;
	
	switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(m_bNext){
				// After round ten, the count and target are reset to zero, so the assets below
				// come from index 0 and the next round is one.
				if((DATA_MAX+1) > MAX_NUMBER){
					m_nCurrentNumber = 0;
					DATA_MAX = 0;
				}
					
				// Ignores the tap until the large number is fully shown.
				if(m_nCurrentNumberAlpha >= 255){
					if(m_hLargeNumberBitmap != null){
						m_hLargeNumberBitmap.recycle();
						m_hLargeNumberBitmap = null;
					}
					// Recycles the old bitmap before decoding, so only one copy is held. After
					// round n this loads the large number and page for round n+1.
					m_hLargeNumberBitmap = BitmapFactory.decodeResource(m_hContext.getResources(), m_arrLarge[m_nCurrentNumber]);
				
					if(m_hBackBitmap != null)
					{
						m_hBackBitmap.recycle();
						m_hBackBitmap = null;
					}
					m_hBackBitmap = BitmapFactory.decodeResource(m_hContext.getResources(), m_arrLayer1[m_nCurrentNumber]);
					
					// Resets the fade, timer and count before building the next round.
					m_nCurrentNumberAlpha = 0;
					m_nCurrentTimer = 0;
					m_nCurrentNumber = 0;			
					SetNumber(DATA_MAX+1);
					m_bNext = false;
					invalidate();
				}
				return rtn;
			}
															
			int nIndex = GetRectByPos((int)x, (int)y);
			// Only the first tap on an area counts. For example, in round three, tapping area 2
			// and then area 0 stamps 1 and then 2, and a repeat tap only redraws.
			if(nIndex >= 0){
				if(m_arrSelNum[nIndex] == 0){
					m_nCurrentNumber++;
					SpeakNumber(m_nCurrentNumber);
					m_arrSelNum[nIndex] = m_nCurrentNumber;
				}			
				invalidate();
			}
	}
	rtn = true;
	return rtn;		
	}
}
