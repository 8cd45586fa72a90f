/*
 * Launcher activities are found through the package manager with a MAIN/LAUNCHER intent limited to
 * this package, not from a fixed list. print renders each content view tree depth first as text:
 * one line per view, with the class simple name and id entry name, indented two more spaces per
 * level. The checks run on the text of all screens joined together.
 */
package zenbelor.belajar.anak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: every launcher Activity the manifest names is created, started and resumed,
 * and what it shows is printed; then it is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void everyLauncherScreenOpensWithItsViews() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> starts = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		StringBuilder all = new StringBuilder();
		for (ResolveInfo start : starts) {
			Class<? extends Activity> cls = Class.forName(start.activityInfo.name).asSubclass(Activity.class);
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
			Activity activity = screen.get();
			StringBuilder shown = new StringBuilder();
			print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ", shown);
			System.out.println(cls.getSimpleName() + " (" + start.activityInfo.loadLabel(activity.getPackageManager()) + ") shows:\n" + shown);
			all.append(shown);
			// Each screen is destroyed before the next one is built.
			screen.pause().stop().destroy();
		}
		// Exactly four launcher entries are expected. The needles containing a newline plus a
		// deeper indent require ContentFrame to hold Metodeinhitung, and on another screen
		// Mewarnai, as its first child.
		assertEquals(4, starts.size());
		String tree = all.toString();
		for (String view : new String[] {"buttonlevelone", "buttonleveltwo", "buttonlevelthree",
				"ContentFrame\n        Metodeinhitung", "ContentFrame\n        Mewarnai", "wndLeft", "wndRight", "lihatDrumer\n      LinearLayout"}) {
			assertTrue(view, tree.contains(view));
		}
		// Splitting on the text gives one more piece than there are matches, so twelve ImageViews
		// with wnd ids in total.
		assertEquals(12, tree.split("ImageView wnd").length - 1);
	}

	private static void print(View view, String indent, StringBuilder out) {
		out.append(indent).append(view.getClass().getSimpleName());
		// Only views with an id get an entry name; getResourceEntryName is never asked about
		// NO_ID.
		if (view.getId() != View.NO_ID) {
			out.append(" ").append(view.getResources().getResourceEntryName(view.getId()));
		}
		out.append("\n");
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ", out);
			}
		}
	}
}
