package jp.norvavex.haniwa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part under Robolectric. It launches the app from its launcher intent,
 * lets the title screen's 2000 ms pass, brings up the activity that it started and prints what a
 * user sees. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Creates the launcher activity and waits until it has moved on; returns it. */
	static Activity startTitle() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity title = start(launcher);
		// At most 100 rounds of 50 ms, about 5 s, each running what the main looper holds by then;
		// it returns even if the title never finishes.
		for (int i = 0; i < 100 && !title.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return title;
	}

	/** Creates the activity that an intent names and takes it to resumed. */
	static Activity start(Intent intent) throws Exception {
		// The intent must name its component, and a class that is not an Activity makes asSubclass
		// throw.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity title = startTitle();
		// If the title started nothing, this is null and start fails.
		Activity front = start(shadowOf(title).getNextStartedActivity());
		System.out.println("In front: " + front.getClass().getName());
		System.out.println("Banner shown: " + HaniwaActivity.isShowBannerAd_Java());
	}
}
