/*
 * Tests the counting game AktivitasAplhitung through its Metodeinhitung view. Taps are given in
 * design coordinates and scaled to the screen; the public fields DATA_MAX, m_arrRect and
 * m_arrSelNum are read directly. Sounds are checked through the ShadowSoundPool of m_hSound.
 * Frames are forced by calling draw() on a scratch canvas, and the tests expect the repeated
 * number sound and the ovation only after those frames. The background and large-number bitmaps
 * are private, so reflection reads which resource each was loaded from.
 */
package zenbelor.belajar.anak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class CountingTest {

	private ActivityController<AktivitasAplhitung> screen;
	private AktivitasAplhitung activity;
	private Metodeinhitung game;
	private ShadowSoundPool sounds;

	@Before
	public void openCounting() {
		screen = Robolectric.buildActivity(AktivitasAplhitung.class).setup();
		activity = screen.get();
		game = (Metodeinhitung) ((ViewGroup) activity.findViewById(R.id.ContentFrame)).getChildAt(0);
		sounds = shadowOf(game.m_hSound);
	}

	@After
	public void closeCounting() {
		// One test destroys the screen itself; closing is skipped for a screen already destroyed.
		if (!activity.isDestroyed()) {
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void roundOneIsCountedSpokenAndLeadsToRoundTwo() throws Exception {
		// Round one has a single object. Tapping its rect centre records it as count 1 in
		// m_arrSelNum[0] and plays n1 at once.
		assertEquals(1, game.DATA_MAX);
		tap(game.m_arrRect[0].centerX(), game.m_arrRect[0].centerY());
		assertEquals(1, game.m_arrSelNum[0]);
		assertTrue(sounds.wasResourcePlayed(R.raw.n1));

		// With the list cleared, 40 frames play n1 exactly once more. A tap at (0,0) then starts
		// round two: DATA_MAX 2, the first rect at (262,80)-(500,295), counts reset to 0, and
		// page2 and l2 shown.
		sounds.clearPlayed();
		redraw(40);
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.n1).size());

		tap(0, 0);
		assertEquals(2, game.DATA_MAX);
		assertEquals(new Rect(262, 80, 500, 295), game.m_arrRect[0]);
		assertEquals(0, game.m_arrSelNum[0]);
		assertShows(R.drawable.page2, R.drawable.l2);
	}

	@Test
	public void anObjectIsCountedOnceAndAMissCountsNothing() {
		// (5,470) hits no object, so nothing is counted. A second tap on an object already counted
		// neither counts it again nor plays n2.
		game.SetNumber(2);
		tap(5, 470);
		assertEquals(0, game.m_arrSelNum[0] + game.m_arrSelNum[1]);
		tap(game.m_arrRect[1].centerX(), game.m_arrRect[1].centerY());
		tap(game.m_arrRect[1].centerX(), game.m_arrRect[1].centerY());
		assertEquals(1, game.m_arrSelNum[1]);
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.n1).size());
		assertFalse(sounds.wasResourcePlayed(R.raw.n2));

		// Even after the frames, tapping the counted object again neither ends the round nor plays
		// n2. Only the other object gets count 2 and plays n2.
		redraw(40);
		tap(game.m_arrRect[1].centerX(), game.m_arrRect[1].centerY());
		assertEquals(2, game.DATA_MAX);
		assertFalse(sounds.wasResourcePlayed(R.raw.n2));
		tap(game.m_arrRect[0].centerX(), game.m_arrRect[0].centerY());
		assertEquals(2, game.m_arrSelNum[0]);
		assertTrue(sounds.wasResourcePlayed(R.raw.n2));
	}

	@Test
	public void roundTenEndsWithTheOvationAndWrapsToRoundOne() throws Exception {
		// In round ten the tenth tap gives count 10, but the ovation waits for the frames, after
		// which n10 has played twice. The next tap wraps to round one, with its rect at
		// (168,48)-(365,210).
		game.SetNumber(10);
		for (int i = 0; i < 10; i++) {
			tap(game.m_arrRect[i].centerX(), game.m_arrRect[i].centerY());
		}
		assertEquals(10, game.m_arrSelNum[9]);
		assertFalse(sounds.wasResourcePlayed(R.raw.ovation));
		redraw(40);
		assertEquals(2, sounds.getResourcePlaybacks(R.raw.n10).size());
		assertTrue(sounds.wasResourcePlayed(R.raw.ovation));

		tap(0, 0);
		assertEquals(1, game.DATA_MAX);
		assertEquals(new Rect(168, 48, 365, 210), game.m_arrRect[0]);
		assertShows(R.drawable.page1, R.drawable.l1);
	}

	@Test
	public void redrawsComeOnlyWhileResumedBackFinishesAndVolumeKeysPassOn() throws Exception {
		// The sleeps let m_hAniThread post message 0 to m_hAniHandler. After pause, idling the
		// main looper drains what is already queued, and no new message may appear until resume.
		Thread.sleep(200);
		assertTrue(activity.m_hAniHandler.hasMessages(0));
		screen.pause();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(200);
		assertFalse(activity.m_hAniHandler.hasMessages(0));
		screen.resume();
		Thread.sleep(200);
		assertTrue(activity.m_hAniHandler.hasMessages(0));

		// Back finishes at once, with no toast step. After destroy, the animation thread must end
		// within a second.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		screen.pause().stop().destroy();
		activity.m_hAniThread.join(1000);
		assertFalse(activity.m_hAniThread.isAlive());
	}

	/** Touches the design-canvas point (800x480), scaled to the screen as the game scales it back. */
	private void tap(int x, int y) {
		// Scaling to a 1600x960 screen sends design point (400,240) as (800,480); the float
		// divisor keeps any fraction.
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				x * screen.widthPixels / 800f, y * screen.heightPixels / 480f, 0));
	}

	private void assertShows(int page, int largeNumber) throws Exception {
		assertEquals(page, loadedFrom("m_hBackBitmap"));
		assertEquals(largeNumber, loadedFrom("m_hLargeNumberBitmap"));
	}

	private int loadedFrom(String bitmap) throws Exception {
		// A wrong field name throws NoSuchFieldException. setAccessible is needed because the
		// bitmap fields are private.
		Field field = Metodeinhitung.class.getDeclaredField(bitmap);
		field.setAccessible(true);
		// Returns the resource id the shadow records the bitmap was decoded from.
		return shadowOf((Bitmap) field.get(game)).getCreatedFromResId();
	}

	private void redraw(int frames) {
		// The 100x100 canvas is never inspected; only draw()'s effect on the game's counts and
		// sounds matters.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < frames; i++) {
			game.draw(canvas);
		}
	}
}
