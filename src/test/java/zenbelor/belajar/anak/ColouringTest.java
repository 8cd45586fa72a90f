/*
 * Drives the colouring screen Peralatanwarna through Robolectric, with each test opening it fresh
 * and taking the Mewarnai sheet from ContentFrame. Pen and arrow buttons are pressed by a single
 * touch. Strokes are a DOWN, then a MOVE every 10 px, then an UP. Results are read back in two
 * ways: by drawing the sheet into a bitmap and sampling pixels, or by asking an ImageView which
 * drawable resource it was built from.
 */
package zenbelor.belajar.anak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColouringTest {

	/**
	 * Rebuilt before every test, so no chosen pen, page or stroke carries over from one test to
	 * the next.
	 */
	private Peralatanwarna activity;
	private Mewarnai sheet;

	@Before
	public void openColouring() {
		activity = Robolectric.buildActivity(Peralatanwarna.class).setup().get();
		// The sheet must be the first child of ContentFrame; if the layout puts another view
		// there, this cast throws ClassCastException.
		sheet = (Mewarnai) ((ViewGroup) activity.findViewById(R.id.ContentFrame)).getChildAt(0);
	}

	/**
	 * NATIVE graphics mode makes draw() produce real pixels for pixel() to read; the other tests
	 * only check drawables and page numbers.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void magicPenShowsThePictureColourPenPaintsAndArrowTurnsThePage() {
		// Points are fractions of the sheet's size, so they hold on any screen: on a 480-px-high
		// sheet, h * 100 / 240 is row 200 and h * 60 / 240 is row 120.
		int w = sheet.getWidth(), h = sheet.getHeight();
		// Before any stroke the centre of that row is white. After a stroke across the middle
		// quarter of the width (3/8 to 5/8), made with the pen selected at start, it must be
		// exactly 0xFFE53935.
		assertEquals(Color.WHITE, pixel(w / 2, h * 100 / 240));
		stroke(w * 3 / 8, w * 5 / 8, h * 100 / 240);
		assertEquals(0xFFE53935, pixel(w / 2, h * 100 / 240));

		// After wndGreen is chosen, the pixel is checked loosely: its green channel must beat red
		// and blue each by more than 40.
		touch(R.id.wndGreen);
		stroke(w * 3 / 8, w * 5 / 8, h * 60 / 240);
		int green = pixel(w / 2, h * 60 / 240);
		assertTrue(Color.green(green) > Color.red(green) + 40 && Color.green(green) > Color.blue(green) + 40);

		// wndRight must move to page 1, and the new page shows neither stroke at the two sampled
		// points.
		touch(R.id.wndRight);
		assertEquals(1, sheet.GetCurrentPage());
		assertEquals(Color.WHITE, pixel(w / 2, h * 100 / 240));
		assertEquals(Color.WHITE, pixel(w / 2, h * 60 / 240));
	}

	@Test
	public void aPenShowsItsSelectedImageAndTheOthersAreReset() {
		// A chosen pen shows its _sel drawable, and the pen chosen before goes back to its plain
		// drawable.
		touch(R.id.wndRed);
		assertImage(R.id.wndRed, R.drawable.pen_red_sel);
		touch(R.id.wndEraser);
		assertImage(R.id.wndEraser, R.drawable.pen_eraser_sel);
		assertImage(R.id.wndRed, R.drawable.pen_red);
		touch(R.id.wndMagic);
		assertImage(R.id.wndMagic, R.drawable.pen_magic_sel);
		assertImage(R.id.wndEraser, R.drawable.pen_eraser);
	}

	@Test
	public void pagesWrapBothWaysAndTheLastPictureGetsTheBlackPen() {
		// From page 0, wndLeft wraps to 42, where wndBlack shows selected. At 41 wndMagic is
		// selected again, and wndRight from 42 wraps to 0.
		touch(R.id.wndLeft);
		assertEquals(42, sheet.GetCurrentPage());
		assertImage(R.id.wndBlack, R.drawable.pen_black_sel);
		touch(R.id.wndLeft);
		assertEquals(41, sheet.GetCurrentPage());
		assertImage(R.id.wndMagic, R.drawable.pen_magic_sel);
		assertImage(R.id.wndBlack, R.drawable.pen_black);
		touch(R.id.wndRight);
		assertEquals(42, sheet.GetCurrentPage());
		assertImage(R.id.wndBlack, R.drawable.pen_black_sel);
		touch(R.id.wndRight);
		assertEquals(0, sheet.GetCurrentPage());
		assertImage(R.id.wndMagic, R.drawable.pen_magic_sel);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void aWideScreenUsesTheLargeImagesAndMargins() {
		assertImage(R.id.wndRed, R.drawable.x_pen_red);
		assertImage(R.id.wndLeft, R.drawable.x_btn_left);
		assertEquals(65, ((LinearLayout.LayoutParams) activity.findViewById(R.id.wndRed).getLayoutParams()).leftMargin);
		assertEquals(360, ((RelativeLayout.LayoutParams) activity.findViewById(R.id.wndRight).getLayoutParams()).topMargin);
		touch(R.id.wndBlue);
		assertImage(R.id.wndBlue, R.drawable.x_pen_blue_sel);
	}

	@Test
	public void theBackKeyLeavesOnlyOnTheSecondPressAndVolumeKeysPassOn() {
		// A volume key must return false so the system still handles it. The first back press
		// shows the back_name string as a toast and keeps the screen open; the second finishes it.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		pressBack();
		assertEquals(activity.getString(R.string.back_name), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		pressBack();
		assertTrue(activity.isFinishing());
	}

	private void pressBack() {
		// Both down and up are sent, as a real key press sends them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void touch(int id) {
		// A lone ACTION_DOWN at (1,1) inside the view is enough to press it; no ACTION_UP follows.
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	private void stroke(int fromX, int toX, int y) {
		sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Steps of 10 px can stop short of toX; the final ACTION_UP is still sent at toX itself.
		for (int x = fromX; x <= toX; x += 10) {
			sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, y, 0));
	}

	private int pixel(int x, int y) {
		// A fresh bitmap of the sheet's size is drawn on each call, so the pixel reflects what
		// draw() paints at that moment.
		Bitmap shown = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
		sheet.draw(new Canvas(shown));
		return shown.getPixel(x, y);
	}

	private void assertImage(int view, int drawable) {
		// Resource entry names are compared rather than ids, so a failure names both drawables.
		// The id comes from the shadow's record of the resource the drawable was created from.
		assertEquals(activity.getResources().getResourceEntryName(drawable), activity.getResources().getResourceEntryName(
				shadowOf(((ImageView) activity.findViewById(view)).getDrawable()).getCreatedFromResId()));
	}
}
