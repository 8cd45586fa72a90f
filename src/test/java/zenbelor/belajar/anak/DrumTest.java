/*
 * Tests the drum kit Bermaindrum through its lihatDrumer view at a fixed 480x320 size, touching
 * fixed pixel points for two pads and the record, play and patch controls. Setup polls until the
 * private STATE field reads 2, and the tests expect the kit to respond only after that. Private
 * fields and the kit's SoundPool are reached by reflection. Playback is awaited by polling waitFor
 * rather than checked once.
 */
package zenbelor.belajar.anak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** On a 480x320 screen the kit lies exactly as its size strings say. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class DrumTest {

	/**
	 * These pixel points hold only under the w480dp-h320dp qualifier; at other sizes they may miss
	 * the controls.
	 */
	private static final int[] PAD1 = {66, 168}, PAD2 = {182, 168}, REC = {92, 60}, PLAY = {192, 60}, PATCH = {300, 20};

	private ActivityController<Bermaindrum> screen;
	private Bermaindrum activity;
	private lihatDrumer kit;
	private ShadowSoundPool sounds;

	@Before
	public void openTheKit() throws Exception {
		screen = Robolectric.buildActivity(Bermaindrum.class).setup();
		activity = screen.get();
		// The kit is the first child of the first child of android.R.id.content.
		kit = (lihatDrumer) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		sounds = shadowOf((SoundPool) field("soundPool").get(kit));
		long end = System.currentTimeMillis() + 10000;
		// If STATE does not reach 2 within ten seconds, the loop simply ends and the tests then
		// fail on their own asserts.
		while (field("STATE").getInt(kit) != 2 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
	}

	@After
	public void closeTheKit() {
		if (!activity.isDestroyed()) {
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void theIntroShowsOnlyFramesItHoldsAndTheTickThreadEndsWithTheScreen() throws Exception {
		// Once ready, nShow is expected to be 9. The tick thread runs while the screen lives and
		// must end within a second of destroy.
		assertEquals(9, field("nShow").getInt(kit));
		Thread tick = (Thread) field("tick").get(kit);
		assertTrue(tick.isAlive());
		screen.pause().stop().destroy();
		tick.join(1000);
		assertFalse(tick.isAlive());
	}

	@Test
	public void aPadPlaysTheSoundOfTheCurrentPatch() throws Exception {
		touch(MotionEvent.ACTION_DOWN, PAD1);
		// bButton1 is true only while pad 1 is held. One patch tap moves pad 1 from a1 to b1; two
		// more taps bring pad 2 back to a2, so three taps wrap the patch.
		assertTrue(field("bButton1").getBoolean(kit));
		touch(MotionEvent.ACTION_UP, PAD1);
		assertFalse(field("bButton1").getBoolean(kit));
		assertTrue(sounds.wasResourcePlayed(R.raw.a1));

		tap(PATCH);
		tap(PAD1);
		assertTrue(sounds.wasResourcePlayed(R.raw.b1));
		tap(PATCH);
		tap(PATCH);
		tap(PAD2);
		assertTrue(sounds.wasResourcePlayed(R.raw.a2));

		// A volume key returns false so the system handles it, and back finishes the screen.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRecordingReplaysItsHitsInOrderWithTheirGaps() throws Exception {
		// The recording is pad 1, a half-second gap, then two moves onto pad 2 and a lift. The two
		// moves sound a2 only once.
		tap(REC);
		touch(MotionEvent.ACTION_DOWN, PAD1);
		Thread.sleep(500);
		touch(MotionEvent.ACTION_MOVE, PAD2);
		touch(MotionEvent.ACTION_MOVE, PAD2);
		touch(MotionEvent.ACTION_UP, PAD2);
		tap(REC);
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.a2).size());
		sounds.clearPlayed();

		// Playback must sound a1 before a2. A patch change during playback still replays a2, not
		// b2, and a1 is heard only once.
		tap(PLAY);
		waitFor(R.raw.a1);
		assertFalse(sounds.wasResourcePlayed(R.raw.a2));
		tap(PATCH);
		waitFor(R.raw.a2);
		assertFalse(sounds.wasResourcePlayed(R.raw.b2));
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.a1).size());
	}

	@Test
	public void playWithNothingRecordedPlaysNothingAndAsksForABeat() throws Exception {
		// With nothing recorded, play shows this toast, sounds none of the three checked resources
		// and leaves bButtonPlay false.
		tap(PLAY);
		Thread.sleep(200);
		assertEquals("Record A Beat First", ShadowToast.getTextOfLatestToast());
		for (int sound : new int[] {R.raw.a1, R.raw.a2, R.raw.b1}) {
			assertFalse(sounds.wasResourcePlayed(sound));
		}
		assertFalse(field("bButtonPlay").getBoolean(kit));
	}

	private void tap(int[] at) {
		touch(MotionEvent.ACTION_DOWN, at);
		touch(MotionEvent.ACTION_UP, at);
	}

	private void touch(int action, int[] at) {
		// The event goes straight to the kit at raw pixel coordinates, without scaling.
		kit.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
	}

	private void waitFor(int sound) throws InterruptedException {
		// Polls every 10 ms for up to five seconds; the final assert then fails the test if the
		// sound never played.
		long end = System.currentTimeMillis() + 5000;
		while (!sounds.wasResourcePlayed(sound) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue(sounds.wasResourcePlayed(sound));
	}

	private static Field field(String name) throws NoSuchFieldException {
		// getDeclaredField finds only fields declared on lihatDrumer itself, not inherited ones.
		Field field = lihatDrumer.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
