/*
 * Single test that only drives AppHarness.start with System.out, so its output lists each screen's
 * class name and text.
 */
package com.weldavo.itaoshu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part under Robolectric (starts the stand-in server, launches the
 * manifest's launcher activity) and prints each screen it reaches. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		AppHarness.start(System.out);
	}
}
