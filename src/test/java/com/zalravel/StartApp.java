package com.zalravel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): starts the stand-in servers, runs the launcher, lets it settle,
 *  prints the texts of the screen shown and writes target/start.png. Not part of the test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppDriver.startServers();
		AppDriver app = new AppDriver().launch().settle(3000);
		System.out.println("== screen: " + app.top().getClass().getName());
		System.out.println(app.screenText());
		app.screenshot(new File("target/start.png"));
		System.out.println("== screenshot: target/start.png");
	}
}
