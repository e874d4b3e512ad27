/*
 * Walks a fresh install's launch. The splash screen, after its delay, starts MainActivity and
 * finishes itself, and that first MainActivity starts CityList. A second MainActivity built
 * afterwards starts nothing, so the first-run state must outlast the first launch. The rule is
 * given no data, so setUp serves the sample file before any screen is built.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Rule public final Phone.App app = new Phone.App(null);

	@Before
	public void setUp() throws Exception {
		app.serve(Phone.read("stubs/server/sample.json"));
	}

	@Test
	public void splashOpensMainAndOnlyTheFirstRunOpensCityList() {
		SplashJJYActivity splash = Robolectric.buildActivity(SplashJJYActivity.class).setup().get();
		// Advances the main looper's clock 3.5 s so the splash screen's delayed start runs; a
		// delay longer than that would leave no started activity here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity first = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(CityList.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
