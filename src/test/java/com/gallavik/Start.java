package com.gallavik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * Starts the app under Robolectric, its host here: the stand-in server answers for the app's
 * servers, the splash screen fades in and opens the main screen, whose picture goes to
 * target/start.png. Run it with: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		StandInServer server = Phone.network(Phone.read("stubs/server/sample.json"));
		Phone.install(117.12, 40.14, "平谷区");
		SplashJJYActivity splash = Robolectric.buildActivity(SplashJJYActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Phone.until(() -> false, 3000);
		Phone.picture(main.getWindow().getDecorView(), 480, 800, "target/start.png");
		System.out.println("start: the main screen is drawn in target/start.png");
		server.stop();
	}
}
