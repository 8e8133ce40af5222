/*
 * Launches the app before each test, confirms the first-run disclaimer and checks the home grid's
 * cells, then walks into the trade grid and its transfer sub-grid and back. It then tests both
 * exit routes: the back key's exit prompt is declined, and the 退出系统 cell's prompt is accepted,
 * which must kill the process and finish the root screen.
 */
package com.zalravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalravel.tzt.android.app.tztActivityRoot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** J1: the start, from the launcher: login screen, first-run disclaimer, home grid, sub-grids, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	AppDriver app;

	@Before
	public void start() throws Exception {
		AppDriver.startServers();
		app = new AppDriver().launch();
	}

	@Test
	public void homeGridSubGridsAndExit() {
		tztActivityRoot root = app.home();
		AlertDialog duty = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("first-run disclaimer", duty != null && duty.isShowing());
		app.ok();
		String home = app.screenText();
		for (String cell : new String[] {"我的自选", "个股查询", "委托交易", "服务中心", "退出系统"})
			assertTrue(cell + " in " + home, home.contains(cell));

		app.cell("委托交易");
		assertTrue(app.screenText(), app.screenText().contains("银证转帐"));
		app.cell("银证转帐");
		assertTrue(app.screenText(), app.screenText().contains("资金转入"));
		// Two backs: one leaves the transfer sub-grid, the other the trade grid, so the root home
		// screen is on top again.
		app.back();
		app.back();
		assertEquals(root, app.top());

		app.back();
		assertTrue(app.screenText(), app.screenText().contains("确定退出程序"));
		assertEquals(root, app.top());

		// Clears earlier kill records so the wasKilled check below sees only the kill caused by
		// accepting the exit.
		ShadowProcess.clearKilledProcesses();
		// The negative button declines the exit the back key offered, leaving the root shown for
		// the cell route.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		app.settle(100);
		app.cell("退出系统");
		assertTrue(app.screenText(), app.screenText().contains("确定退出程序"));
		assertTrue(app.ok());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(root.isFinishing());
	}
}
