package com.sytaro;

import android.app.Activity;

import org.junit.Test;

/**
 * The start: runs the shop server's stand-in, then the app under Robolectric, its host.
 * Launches the manifest's launcher activity as Android would and prints what the screen shows.
 * Run with: mvn -B test -Dtest=Start
 */
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity activity = launchLauncher();
		for (int i = 0; i < 40; i++) {
			idle();
			sleep(25);
		}
		System.out.println("SCREEN " + activity.getClass().getName() + ": " + screen(activity));
	}
}
