/*
 * Checks that the title activity, after AppStart.startTitle's wait, has finished, took at least
 * 2000 ms and started HaniwaActivity, which then comes up.
 */
package jp.norvavex.haniwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

	@Test
	public void titleStartsTheGameAfterTwoSecondsAndFinishes() throws Exception {
		long begin = System.currentTimeMillis();
		Activity title = AppStart.startTitle();
		assertTrue(title instanceof TitleActivity);
		assertTrue(title.isFinishing());
		// startTitle really sleeps between looper idles, so wall-clock time covers the title's
		// delay.
		assertTrue(System.currentTimeMillis() - begin >= 2000);
		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(HaniwaActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(AppStart.start(next) instanceof HaniwaActivity);
	}
}
