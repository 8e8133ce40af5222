package com.zalravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;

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

	/** Logs in with a number from the launcher's login screen and waits for the home grid. */
	static tztActivityRoot home(AppDriver app) {
		((EditText) app.top().findViewById(R.id.tzt_login_mobilecode)).setText("13800138000");
		app.top().findViewById(R.id.tzt_btnreg).performClick();
		return app.await(tztActivityRoot.class, 8000);
	}

	static void click(AppDriver app, String cellTitle) {
		GridView grid = app.top().findViewById(R.id.tztgridview);
		for (int i = 0; i < grid.getChildCount(); i++) {
			StringBuilder sb = new StringBuilder();
			AppDriver.texts(grid.getChildAt(i), sb);
			if (sb.toString().contains(cellTitle)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				app.settle(500);
				return;
			}
		}
		throw new AssertionError("no cell " + cellTitle + " in " + app.screenText());
	}

	@Test
	public void homeGridSubGridsAndExit() {
		tztActivityRoot root = home(app);
		AlertDialog duty = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("first-run disclaimer", duty != null && duty.isShowing());
		duty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle(200);
		String home = app.screenText();
		for (String cell : new String[] {"我的自选", "个股查询", "委托交易", "服务中心", "退出系统"})
			assertTrue(cell + " in " + home, home.contains(cell));

		click(app, "委托交易");
		assertTrue(app.screenText(), app.screenText().contains("银证转帐"));
		click(app, "银证转帐");
		assertTrue(app.screenText(), app.screenText().contains("资金转入"));
		app.back();
		app.back();
		assertEquals(root, app.top());

		app.back();
		assertTrue(app.screenText(), app.screenText().contains("确定退出程序"));
		assertEquals(root, app.top());

		ShadowProcess.clearKilledProcesses();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		app.settle(100);
		click(app, "退出系统");
		assertTrue(app.screenText(), app.screenText().contains("确定退出程序"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle(200);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(root.isFinishing());
	}
}
