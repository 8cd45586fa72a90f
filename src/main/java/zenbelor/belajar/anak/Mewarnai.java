/*
 * Implements a finger-coloring view over a set of line-art pictures, each made of two drawable
 * layers plus a shared top layer. Touch events build a smoothed Path; on release it is drawn with
 * m_hPaint into m_hBitmap, a white canvas that holds all committed strokes. Each onDraw copies
 * that canvas plus the in-progress path into m_hDrawPathBitmap, then stacks the front layer, that
 * bitmap, the back layer, the top layer and a trail of fading stars into m_hBufferBitmap, which is
 * scaled onto the screen. SetColor, SetEraser and SetMagicColor switch the paint's mode, NextImage
 * and PrevImage step through the pictures, and Destroy frees the bitmaps and the sound.
 */
package zenbelor.belajar.anak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class Mewarnai extends View {

	/**
	 * Both layer arrays are sized from this, and the constructor fills exactly 43 entries, so
	 * changing it means adding or removing resource assignments to match.
	 */
	public int				DATA_MAX = 43;

	private Bitmap			m_hBackBitmap = null;
	private Bitmap			m_hBitmap = null;
	/**
	 * Composition target for each frame; it is drawn over every frame and is never cleared first.
	 */
	private Bitmap			m_hBufferBitmap = null;
	/**
	 * Per-frame copy of m_hBitmap plus the live stroke; pixels left transparent here let
	 * m_hFrontBitmap, drawn beneath it in onDraw, show through.
	 */
	private Bitmap			m_hDrawPathBitmap = null;
	private Bitmap			m_hFrontBitmap = null;
	private Bitmap			m_hStarBitmap = null;
	private Bitmap			m_hTopBitmap = null;

	/**
	 * Switched to 0 while a finger is down so frames use the cheaper dither paint, and back to 1
	 * in touch_up so the finished frame is redrawn with bitmap filtering.
	 */
	private int				m_nDrawMode = 1; 		// 1 = High Quality, 0 : Low Quality
	private int				m_nHeight = 0;
	/**
	 * Index into m_arrLayer1 and m_arrLayer2, kept in 0..DATA_MAX-1 by NextImage and PrevImage.
	 */
	public int				m_nLayerCnt = 0;		// Layer Counter
	private int				m_nWidth = 0;
    int[] m_arrLayer1 = new int[DATA_MAX];
    int[] m_arrLayer2 = new int[DATA_MAX];

	/**
	 * Last point accepted into the path; it becomes the next quadTo control point.
	 */
	private float mX, mY;
	/**
	 * Where the current touch began, used by touch_up to detect a tap that never moved.
	 */
	private float sX, sY;

	private Paint			m_hBitmapPaint;			// Painter Normal
	private Paint			m_hEffectPaint;         // Painter Effect
	private Paint			m_hHighBitmapPaint;		// Painter HQ
	private Paint			m_hPaint;               // Paint / Color
	private Canvas			m_hBuffer;
	private Canvas			m_hCanvas;              // Drawing
	private Canvas			m_hDrawPath; 			// Pathnya
	private Path			m_hPath;                // Pathnya

	private Context			m_hContext;
	private ArrayList<Vertex>	m_hDrawList;        	// Vectornya (posisi stars)
	private static final float TOUCH_TOLERANCE = 1;	// Toleransi Pixel pake float
	MediaPlayer 			m_hSound;				// Suara

	public Mewarnai(Context c) {
		super(c);

		m_hContext = c;

		// Dapetin Width + Heightnya
        Display display = ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        // These raw display sizes are only logged and are replaced a few lines below by the
        // metrics values.
        m_nWidth = display.getWidth();
        m_nHeight = display.getHeight();

        // Determine Screen Size
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);// Nah, jadi kita mesti ngukur ini asli berdasarkan pixel 
        
        // Print Debug
        Log.d("p_width", Integer.toString(m_nWidth));
        Log.d("p_height", Integer.toString(m_nHeight));
        
        // All offscreen bitmaps below take this size, so they match the screen in pixels rather
        // than the view's own size.
        m_nWidth = metrics.widthPixels;
        m_nHeight = metrics.heightPixels;

        // Print Debug
        Log.d("p_width", Integer.toString(m_nWidth));
        Log.d("p_height", Integer.toString(m_nHeight));

        // Display Density
        float density = metrics.density;  
        Log.d("p_height", Float.toString(density));
        
        Log.d("p_wpx", Integer.toString(metrics.widthPixels));
        Log.d("p_hpx", Integer.toString(metrics.heightPixels));

		// Layers nya
		m_arrLayer1[0] = R.drawable.image1_layer1;
		m_arrLayer2[0] = R.drawable.image1_layer2;
		m_arrLayer1[1] = R.drawable.image2_layer1;
		m_arrLayer2[1] = R.drawable.image2_layer2;
		m_arrLayer1[2] = R.drawable.image3_layer1;
		m_arrLayer2[2] = R.drawable.image3_layer2;
		m_arrLayer1[3] = R.drawable.image4_layer1;
		m_arrLayer2[3] = R.drawable.image4_layer2;
		m_arrLayer1[4] = R.drawable.image5_layer1;
		m_arrLayer2[4] = R.drawable.image5_layer2;
		m_arrLayer1[5] = R.drawable.image6_layer1;
		m_arrLayer2[5] = R.drawable.image6_layer2;
		m_arrLayer1[6] = R.drawable.image7_layer1;
		m_arrLayer2[6] = R.drawable.image7_layer2;
		m_arrLayer1[7] = R.drawable.image8_layer1;
		m_arrLayer2[7] = R.drawable.image8_layer2;
		m_arrLayer1[8] = R.drawable.image9_layer1;
		m_arrLayer2[8] = R.drawable.image9_layer2;
		m_arrLayer1[9] = R.drawable.image10_layer1;
		m_arrLayer2[9] = R.drawable.image10_layer2;
		m_arrLayer1[10] = R.drawable.image11_layer1;
		m_arrLayer2[10] = R.drawable.image11_layer2;
		m_arrLayer1[11] = R.drawable.image12_layer1;
		m_arrLayer2[11] = R.drawable.image12_layer2;
		m_arrLayer1[12] = R.drawable.image13_layer1;
		m_arrLayer2[12] = R.drawable.image13_layer2;
		m_arrLayer1[13] = R.drawable.image14_layer1;
		m_arrLayer2[13] = R.drawable.image14_layer2;
		m_arrLayer1[14] = R.drawable.image15_layer1;
		m_arrLayer2[14] = R.drawable.image15_layer2;
		m_arrLayer1[15] = R.drawable.image16_layer1;
		m_arrLayer2[15] = R.drawable.image16_layer2;
		m_arrLayer1[16] = R.drawable.image17_layer1;
		m_arrLayer2[16] = R.drawable.image17_layer2;
		m_arrLayer1[17] = R.drawable.image18_layer1;
		m_arrLayer2[17] = R.drawable.image18_layer2;
		m_arrLayer1[18] = R.drawable.image19_layer1;
		m_arrLayer2[18] = R.drawable.image19_layer2;
		m_arrLayer1[19] = R.drawable.image20_layer1;
		m_arrLayer2[19] = R.drawable.image20_layer2;
		m_arrLayer1[20] = R.drawable.image21_layer1;
		m_arrLayer2[20] = R.drawable.image21_layer2;
		m_arrLayer1[21] = R.drawable.image22_layer1;
		m_arrLayer2[21] = R.drawable.image22_layer2;
		m_arrLayer1[22] = R.drawable.image23_layer1;
		m_arrLayer2[22] = R.drawable.image23_layer2;
		m_arrLayer1[23] = R.drawable.image24_layer1;
		m_arrLayer2[23] = R.drawable.image24_layer2;
		m_arrLayer1[24] = R.drawable.image25_layer1;
		m_arrLayer2[24] = R.drawable.image25_layer2;
		m_arrLayer1[25] = R.drawable.image26_layer1;
		m_arrLayer2[25] = R.drawable.image26_layer2;
		m_arrLayer1[26] = R.drawable.image27_layer1;
		m_arrLayer2[26] = R.drawable.image27_layer2;
		m_arrLayer1[27] = R.drawable.image28_layer1;
		m_arrLayer2[27] = R.drawable.image28_layer2;
		m_arrLayer1[28] = R.drawable.image29_layer1;
		m_arrLayer2[28] = R.drawable.image29_layer2;
		m_arrLayer1[29] = R.drawable.image30_layer1;
		m_arrLayer2[29] = R.drawable.image30_layer2;
		m_arrLayer1[30] = R.drawable.image31_layer1;
		m_arrLayer2[30] = R.drawable.image31_layer2;
		m_arrLayer1[31] = R.drawable.image32_layer1;
		m_arrLayer2[31] = R.drawable.image32_layer2;
		m_arrLayer1[32] = R.drawable.image33_layer1;
		m_arrLayer2[32] = R.drawable.image33_layer2;
		m_arrLayer1[33] = R.drawable.image34_layer1;
		m_arrLayer2[33] = R.drawable.image34_layer2;
		m_arrLayer1[34] = R.drawable.image35_layer1;
		m_arrLayer2[34] = R.drawable.image35_layer2;
		m_arrLayer1[35] = R.drawable.image36_layer1;
		m_arrLayer2[35] = R.drawable.image36_layer2;
		m_arrLayer1[36] = R.drawable.image37_layer1;
		m_arrLayer2[36] = R.drawable.image37_layer2;
		m_arrLayer1[37] = R.drawable.image38_layer1;
		m_arrLayer2[37] = R.drawable.image38_layer2;
		m_arrLayer1[38] = R.drawable.image39_layer1;
		m_arrLayer2[38] = R.drawable.image39_layer2;
		m_arrLayer1[39] = R.drawable.image40_layer1;
		m_arrLayer2[39] = R.drawable.image40_layer2;
		m_arrLayer1[40] = R.drawable.image41_layer1;
		m_arrLayer2[40] = R.drawable.image41_layer2;
		m_arrLayer1[41] = R.drawable.image42_layer1;
		m_arrLayer2[41] = R.drawable.image42_layer2;
		m_arrLayer1[42] = R.drawable.image43_layer1;
		m_arrLayer2[42] = R.drawable.image43_layer2;

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A sample size of 1 decodes the first picture and the top layer at full resolution.
		opt.inSampleSize = 1;

		m_hTopBitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.top_layer, opt);
		m_hBackBitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.image1_layer1, opt);
		m_hFrontBitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.image1_layer2, opt);
		m_hStarBitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.star);
		
        m_hBitmap = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.ARGB_8888);
        m_hDrawPathBitmap = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.ARGB_8888);
		m_hBufferBitmap = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.ARGB_8888);

        m_hCanvas = new Canvas(m_hBitmap);
		m_hDrawPath = new Canvas(m_hDrawPathBitmap);
        m_hBuffer = new Canvas(m_hBufferBitmap);
        m_hPath = new Path();
        m_hBitmapPaint = new Paint(Paint.DITHER_FLAG);
		// The filtering paint smooths scaled bitmaps and is used only when m_nDrawMode is 1.
		m_hHighBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);                                    // High quality mode
		m_hEffectPaint = new Paint(Paint.DITHER_FLAG); // Star Animation

        m_hPaint = new Paint();
        m_hPaint.setAntiAlias(true);
        m_hPaint.setDither(true);
        m_hPaint.setColor(0xFFFF0000);
        m_hPaint.setStyle(Paint.Style.STROKE); // Stroke : means untuk Drawing
        m_hPaint.setStrokeJoin(Paint.Join.ROUND);
        m_hPaint.setStrokeCap(Paint.Cap.ROUND);
        // setAlpha must come after setColor, because setColor replaces the alpha with the colour's
        // own.
        m_hPaint.setStrokeWidth(22);
        m_hPaint.setAlpha(80);
		// The view starts in magic mode: strokes clear m_hBitmap to transparent until a colour or
		// the eraser is chosen.
		m_hPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); // Mode Magic Clearing : Modenya Clear

        // Starts the stroke canvas opaque white, so only cleared areas reveal the front layer.
        m_hCanvas.drawColor(Color.WHITE); // Base
        
        m_hDrawList = new ArrayList<Vertex>();   // Penyimpanan posisi stars
        
        // Suara
        m_hSound = MediaPlayer.create(c, R.raw.twinkle);
	}

	/**
	 * Skips moves under one pixel on both axes; otherwise it curves to the midpoint of the old and
	 * new points using the old point as control, which smooths the line, and records a star there.
	 */
	private void touch_move(float x, float y) {
	    float dx = Math.abs(x - mX);
	    float dy = Math.abs(y - mY);

	    // Jika Ukurannya lebih 1 pixel dari sebelumnya, maka lakukan Bezier
	    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) 
	    {
	        m_hPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
	        mX = x;
	        mY = y;
            m_hDrawList.add(new Vertex(x, y, false)); // Tambah vectornya
            
            // Keeps only the newest 10 stars, dropping the oldest first, which is what makes the
            // trail fade in onDraw.
            if (m_hDrawList.size() > 10) // Batasinnya maksimal 10 vector dlm 1 waktu
            	m_hDrawList.remove(0);

            m_nDrawMode = 0;             // Low Quality alias cepat

	        invalidate();
	    }
	}

	/**
	 * Begins a fresh stroke, forgetting any path left from an earlier touch.
	 */
	private void touch_start(float x, float y) {
	    m_hPath.reset();
	    m_hPath.moveTo(x, y);
	    mX = x;
	    sX = x;
	    mY = y;
	    sY = y;
	    
	    // Suara
	    if (m_hSound != null)
	    {
	    	m_hSound.start();
	    	// Low-quality mode is only set here when the sound exists; otherwise it waits for the
	    	// first accepted move.
	    	m_nDrawMode = 0;
	    }
	}

	/**
	 * Commits the stroke into m_hBitmap, where it stays until a picture change repaints the canvas
	 * white.
	 */
	private void touch_up(float x, float y) {

	    // Geser 1 pixel buat sentuhan yang hanya 1 pixel, biar tetap tergambar
	    if (sY == y && sX == x)
	    {
	    	// A path from a point to itself draws nothing, so a tap at (100, 50) becomes a line to
	    	// (101, 50) and still leaves a round dot.
	    	x = x + 1;
	    }
	    
	    m_hPath.lineTo(x, y);
	    m_hCanvas.drawPath(m_hPath, m_hPaint);
	    m_hPath.reset();
	    // Clearing the stars and returning to mode 1 make the next frame a filtered one without
	    // the trail.
	    m_hDrawList.clear();
	    m_nDrawMode = 1;
	}

    @Override 
    protected void onDraw(Canvas canvas) {
		int i = 0;
		Rect		hDestRect;

		hDestRect = new Rect(0, 0, m_nWidth, m_nHeight);
        
        // Buat Path
        m_hDrawPath.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        m_hDrawPath.drawBitmap(m_hBitmap, null, hDestRect, m_hBitmapPaint);
        m_hDrawPath.drawPath(m_hPath, m_hPaint);
        
		// Saat Path Didrawing, masuk ke void onTouch **void touch_move**, dimana kita gambar path-pathnya, trus saat nanti dapet scroll, otomatis ke sini, baru pakai cepat, saat Action Up, kita redraw pakai detail dengan high quality.
		if (m_nDrawMode == 1)
		{
			// Order matters: the front layer goes under the stroke bitmap, then the back and top
			// layers are drawn over both.
			m_hBuffer.drawBitmap(m_hFrontBitmap, null, hDestRect, m_hHighBitmapPaint); 				// Kontur
			m_hBuffer.drawBitmap(m_hDrawPathBitmap, null, hDestRect, m_hHighBitmapPaint); 			// Path Gambar innerlinya
			m_hBuffer.drawBitmap(m_hBackBitmap, null, hDestRect, m_hHighBitmapPaint);				// Background
			m_hBuffer.drawBitmap(m_hTopBitmap, null, hDestRect, m_hHighBitmapPaint);				// Top layer
		}
		else
		{
			m_hBuffer.drawBitmap(m_hFrontBitmap, null, hDestRect, m_hBitmapPaint); 					// Kontur
			m_hBuffer.drawBitmap(m_hDrawPathBitmap, null, hDestRect, m_hBitmapPaint); 				// Path Gambar nya
			m_hBuffer.drawBitmap(m_hBackBitmap, null, hDestRect, m_hBitmapPaint);					// Background
			m_hBuffer.drawBitmap(m_hTopBitmap, null, hDestRect, m_hBitmapPaint);					// Top layer
		}
		
		// STARS DRAWING
			i =  m_hDrawList.size();

		for (int j = 0; j < i; j++)
		{
			// Older stars are fainter. Integer division runs first: with 10 stars, 256 / 10 = 25,
			// so alpha goes 50, 75, ... 275 for j = 0..9 and is capped at 255 by the next line. The
			// loop never runs with zero stars, so i is never 0 here.
			int v = 256 / i * j + 50;
			if (v > 255) v = 255;
			m_hEffectPaint.setAlpha(v);
			// Stars are lifted 30 pixels above the finger position.
			m_hBuffer.drawBitmap(m_hStarBitmap, m_hDrawList.get(j).x, m_hDrawList.get(j).y - 30, m_hEffectPaint);
		}


		if (m_nDrawMode == 1)
			canvas.drawBitmap(m_hBufferBitmap, null, hDestRect, m_hHighBitmapPaint);
		else
			canvas.drawBitmap(m_hBufferBitmap, null, hDestRect, m_hBitmapPaint);
    }

    /**
     * Only delegates; the offscreen bitmaps keep the display size chosen in the constructor.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    float x = event.getX();
	    float y = event.getY();

	    // Only down, move and up are handled; move relies on touch_move to invalidate, so
	    // sub-pixel moves cause no redraw.
	    switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            touch_start(x, y);
	            invalidate();
	            break;
	        case MotionEvent.ACTION_MOVE:
	            touch_move(x, y);
	            break;
	        case MotionEvent.ACTION_UP:
	            touch_up(x, y);
	            invalidate();
	            break;
	    }
	    // Returning true for every event keeps move and up events coming to this view after a
	    // down.
	    return true;	
	}

	/**
	 * One point of the star trail, in view coordinates.
	 */
	public class Vertex
	{
		Vertex(float vx, float vy, boolean draw)
		{
			x = vx;
			y = vy;
			Draw = draw;
		}
		float x;
		float y;
		boolean Draw;
	}


	// Destroy
	public void Destroy(){
		if (m_hTopBitmap != null)
		{
			m_hTopBitmap.recycle();
			m_hTopBitmap = null;
		}

		if (m_hBackBitmap != null)
		{
			m_hBackBitmap.recycle();
			m_hBackBitmap = null;
		}

		if (m_hFrontBitmap != null)
		{
			m_hFrontBitmap.recycle();
			m_hFrontBitmap = null;
		}

		if (m_hStarBitmap != null)
		{
			m_hStarBitmap.recycle();
			m_hStarBitmap = null;
		}

		if (m_hBitmap != null)
		{
			m_hBitmap.recycle();
			m_hBitmap = null;
		}

		if (m_hDrawPathBitmap != null)
		{
			m_hDrawPathBitmap.recycle();
			m_hDrawPathBitmap = null;
		}

		if (m_hBufferBitmap != null)
		{
			m_hBufferBitmap.recycle();
			m_hBufferBitmap = null;
		}

		if (m_hSound != null)
		{
			m_hSound.release();
			m_hSound = null;
		}
	}

	/**
	 * Returns the index of the picture on screen, 0 to DATA_MAX-1.
	 */
	public int GetCurrentPage()
	{
		return m_nLayerCnt;
	}

    /**
     * Moves to the next picture, wrapping from 42 back to 0, wipes all strokes to white and
     * decodes the new picture's two layers.
     */
    public void NextImage(){
    	m_nLayerCnt++;

    	if (m_nLayerCnt >= DATA_MAX)
    	{
    		m_nLayerCnt = 0;
    	}

    	m_hCanvas.drawColor(Color.WHITE); // Reset-Warna

		m_hBackBitmap = BitmapFactory.decodeResource(m_hContext.getResources(), m_arrLayer1[m_nLayerCnt]);
		m_hFrontBitmap = BitmapFactory.decodeResource(m_hContext.getResources(), m_arrLayer2[m_nLayerCnt]);

    	invalidate();
    }
    
    /**
     * Moves to the previous picture, wrapping from 0 to DATA_MAX-1, then wipes strokes and loads
     * layers the same way as NextImage.
     */
    public void PrevImage(){
    	m_nLayerCnt--;

    	if (m_nLayerCnt < 0)
    	{
    		m_nLayerCnt = DATA_MAX - 1;
    	}

    	m_hCanvas.drawColor(Color.WHITE); // Reset-Warna

		m_hBackBitmap = BitmapFactory.decodeResource(m_hContext.getResources(), m_arrLayer1[m_nLayerCnt]);
		m_hFrontBitmap = BitmapFactory.decodeResource(m_hContext.getResources(), m_arrLayer2[m_nLayerCnt]);

    	// Trigger Draw
    	invalidate();
    }
    
    /**
     * Switches to normal painting with the given colour at alpha 125: SetColor(0xFF00FF00) paints
     * green at alpha 125 over white, giving a lighter tint.
     */
    public void SetColor(int c)
    {
        m_hPaint.setColor(c);
        m_hPaint.setXfermode(null);
        m_hPaint.setAlpha(125);
    }
    
    /**
     * Paints opaque white with normal blending, covering strokes and also any area cleared in
     * magic mode.
     */
    public void SetEraser()
    {
    	m_hPaint.setColor(Color.WHITE);
        m_hPaint.setXfermode(null); // Jangan Lupa di set ke Null, biar back ke kondisi awal setelah sebelum-sebelumnya di set mode ini
        m_hPaint.setAlpha(255);     // Full Color
    }
    
    /**
     * Only the blend mode changes, so colour and alpha stay as last set while strokes clear
     * m_hBitmap to transparent.
     */
    public void SetMagicColor()
    {
		m_hPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
