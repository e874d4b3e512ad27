package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = Phone.network(Phone.read("stubs/server/sample.json"));
		Phone.install(117.12, 40.14, "平谷区");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void splashOpensMainAndOnlyTheFirstRunOpensCityList() {
		SplashJJYActivity splash = Robolectric.buildActivity(SplashJJYActivity.class).setup().get();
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
