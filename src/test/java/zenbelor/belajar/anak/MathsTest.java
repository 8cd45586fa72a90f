/*
 * Walks the arithmetic quiz. Mtkanak's level buttons open a level's first question, and each
 * question screen is answered by clicking buttons read in order from its layout. The screen a
 * click starts is taken from the shadow's next started intent and built afresh, so a level is
 * followed screen by screen. Sounds are checked through the ShadowMediaPlayer state of the fields
 * no and ok.
 */
package zenbelor.belajar.anak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MathsTest {

	@Before
	public void giveMediaInfo() {
		// Each player gets a 100 ms duration and no prepare delay, so ok can finish within the 200
		// ms the looper is idled later.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Test
	public void levelOneRunsThroughThreeQuestionsBackToTheLevels() throws Exception {
		Activity screen = openLevel(R.id.buttonlevelone);
		// Level one must visit exactly Peringkat, Peringkat2 and Peringkat3 in that order, then
		// return to Mtkanak, which back finishes.
		for (Class<?> question : new Class<?>[] {Peringkat.class, Peringkat2.class, Peringkat3.class}) {
			assertEquals(question, screen.getClass());
			screen = answerRight(screen);
		}
		assertEquals(Mtkanak.class, screen.getClass());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void levelsTwoAndThreeAskOneQuestionEach() throws Exception {
		// Levels two and three each start one question, Peringkat2b and Peringkatnya, whose right
		// answer returns to Mtkanak.
		Activity two = openLevel(R.id.buttonleveltwo);
		assertEquals(Peringkat2b.class, two.getClass());
		assertEquals(Mtkanak.class, answerRight(two).getClass());
		Activity three = openLevel(R.id.buttonlevelthree);
		assertEquals(Peringkatnya.class, three.getClass());
		assertEquals(Mtkanak.class, answerRight(three).getClass());
	}

	@Test
	public void aWrongAnswerPlaysUmumAndStays() throws Exception {
		Activity question = Robolectric.buildActivity(Peringkat2.class).setup().get();
		// After both wrong buttons, no is started, ok stays PREPARED, no screen is started and the
		// question stays open.
		answers(question)[0].performClick();
		answers(question)[1].performClick();
		assertEquals(State.STARTED, shadowOf(player(question, "no")).getState());
		assertEquals(State.PREPARED, shadowOf(player(question, "ok")).getState());
		assertNull(shadowOf(question).getNextStartedActivity());
		assertFalse(question.isFinishing());
	}

	@Test
	public void aQuestionReleasesItsSoundsAsItClosesAndOkPlaysToItsEnd() throws Exception {
		// After the right answer and destroy, no is at END while ok is still STARTED. Ok reaches
		// END only once its 100 ms have run out in idled looper time.
		for (Class<? extends Activity> cls : Arrays.asList(Peringkat.class, Peringkat2.class, Peringkat3.class)) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
			MediaPlayer no = player(screen.get(), "no"), ok = player(screen.get(), "ok");
			answers(screen.get())[2].performClick();
			screen.pause().stop().destroy();
			assertEquals(State.END, shadowOf(no).getState());
			assertEquals(State.STARTED, shadowOf(ok).getState());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			assertEquals(State.END, shadowOf(ok).getState());
		}
		// A question closed without any answer must release ok as well.
		ActivityController<Peringkat2> left = Robolectric.buildActivity(Peringkat2.class).setup();
		left.pause().stop().destroy();
		assertEquals(State.END, shadowOf(player(left.get(), "ok")).getState());
	}

	private static Activity openLevel(int button) throws Exception {
		Mtkanak levels = Robolectric.buildActivity(Mtkanak.class).setup().get();
		levels.findViewById(button).performClick();
		// Mtkanak finishes itself as it starts the level.
		assertTrue(levels.isFinishing());
		return start(shadowOf(levels).getNextStartedActivity());
	}

	/** Checks that only the third button holds a true sum, taps it, and opens the screen it starts. */
	private static Activity answerRight(Activity question) throws Exception {
		Button[] answer = answers(question);
		assertFalse(isTrue(answer[0]));
		assertFalse(isTrue(answer[1]));
		assertTrue(isTrue(answer[2]));
		answer[2].performClick();
		// The right answer must leave no, whose source is umum, STOPPED, and ok STARTED, before
		// the question finishes.
		assertEquals(R.raw.umum, shadowOf(player(question, "no")).getSourceResId());
		assertEquals(State.STOPPED, shadowOf(player(question, "no")).getState());
		assertEquals(R.raw.ok, shadowOf(player(question, "ok")).getSourceResId());
		assertEquals(State.STARTED, shadowOf(player(question, "ok")).getState());
		assertTrue(question.isFinishing());
		return start(shadowOf(question).getNextStartedActivity());
	}

	private static Button[] answers(Activity question) {
		// The three answers are the first three children of the layout's root, so the layout must
		// keep them first and in this order.
		ViewGroup row = (ViewGroup) ((ViewGroup) question.findViewById(android.R.id.content)).getChildAt(0);
		return new Button[] {(Button) row.getChildAt(0), (Button) row.getChildAt(1), (Button) row.getChildAt(2)};
	}

	private static boolean isTrue(Button sum) {
		// A text such as "2 + 3 = 5" splits on + and = into 2, 3 and 5, and is true because 2 + 3
		// equals 5. Any other shape throws.
		String[] part = sum.getText().toString().split("[+=]");
		return Integer.parseInt(part[0].trim()) + Integer.parseInt(part[1].trim()) == Integer.parseInt(part[2].trim());
	}

	private static MediaPlayer player(Activity question, String name) throws Exception {
		Class<?> screen = question.getClass();
		// Climbs to the class directly under Activity, because getDeclaredField sees only fields
		// that class declares; Peringkat2b and Peringkatnya inherit no and ok from Peringkat3.
		while (screen.getSuperclass() != Activity.class) {
			screen = screen.getSuperclass();
		}
		return (MediaPlayer) screen.getDeclaredField(name).get(question);
	}

	private static Activity start(Intent intent) throws Exception {
		// The started intent itself is passed to buildActivity, so the new screen receives what
		// the question sent.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}
}
