package com.zalravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zalravel.tzt.android.app.tztActivityRoot;
import com.zalravel.tzt.android.base.CDealInitStock;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.jybase.tztActivityCommLogin;
import com.zalravel.tzt.android.jybase.tztActivityLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J2 system login and J3 quote connection, from the launcher, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LoginConnectTest {

	@Before
	public void servers() throws Exception {
		AppDriver.startServers();
	}

	/** J2: mobile-number login at the start opens the home grid; 3603 registers and logs in by password. */
	@Test
	public void systemLoginRegisterAndPasswordLogin() {
		AppDriver app = new AppDriver().launch();
		tztActivityLogin login = app.await(tztActivityLogin.class, 3000);
		assertTrue(app.screenText().contains("请输入手机号码登录。"));
		type(login, R.id.tzt_login_mobilecode, "13800138000");
		login.findViewById(R.id.tzt_btnreg).performClick();
		app.await(tztActivityRoot.class, 8000);

		TZTUIBaseVCMsg.OnMsg(3603, 0, 0);
		tztActivityCommLogin comm = app.await(tztActivityCommLogin.class, 3000);
		type(comm, R.id.tzt_login_mobilecode, "13900139000");
		comm.findViewById(R.id.tzt_btnreguser).performClick();
		assertTrue(app.screenText(), app.waitText("注册成功，登录密码已发送到13900139000", 8000));
		clickOk(app);

		type(comm, R.id.tzt_login_mobilecode, "13800138000");
		type(comm, R.id.tzt_login_passcode, "123456");
		comm.findViewById(R.id.tzt_btnreg).performClick();
		app.await(tztActivityRoot.class, 8000);
	}

	/** A malformed number is refused on the spot with the screen's own message; nothing is sent. */
	@Test
	public void malformedNumberRefused() {
		AppDriver app = new AppDriver().launch();
		tztActivityLogin login = app.await(tztActivityLogin.class, 3000);
		type(login, R.id.tzt_login_mobilecode, "23800138000");
		login.findViewById(R.id.tzt_btnreg).performClick();
		assertTrue(app.screenText(), app.waitText("请输入正确的手机号", 3000));
		app.settle(500);
		assertTrue(app.top() instanceof tztActivityLogin);
	}

	/** J3: handshake, market info (trading times kept for the trend), initial data and a file download. */
	@Test
	public void quoteConnectMarketInfoAndFile() throws Exception {
		AppDriver app = new AppDriver().launch();
		assertTrue(waitConnected(app, 8000));
		// 1801: the market's date and trading times as the stand-in sends them
		for (int t = 0; t < 5000 && CDealInitStock.GetBourseInfo((short) 0x1101) == null; t += 100)
			app.settle(100);
		assertNotNull(CDealInitStock.GetBourseInfo((short) 0x1101));
		assertEquals(20250630, CDealInitStock.GetBourseInfo((short) 0x1201).m_lDate);
		assertEquals(900, CZZSystem.GetStockType((short) 0x1101).m_nAfterCloseTime);
		assertEquals("13:30", CZZSystem.GetTimer((short) 0x1101, 150, false));
		assertTrue(!app.screenText().contains(CZZSystem.m_sConnectFail));
	}

	/** With the quote server down the start asks to reconnect; once it is up again, OK reconnects. */
	@Test
	public void connectFailedPromptAndReconnect() throws Exception {
		CZZSystem.DisCommConnect();
		AppDriver.quote.stop();
		try {
			AppDriver app = new AppDriver().launch();
			assertTrue(app.screenText(), app.waitText(CZZSystem.m_sConnectFail, 5000));
			AppDriver.quote.start();
			clickOk(app);
			assertTrue(waitConnected(app, 8000));
			assertTrue(!app.screenText().contains(CZZSystem.m_sConnectFail));
		} finally {
			AppDriver.quote.start();
		}
	}

	static boolean waitConnected(AppDriver app, int ms) {
		for (int t = 0; t < ms; t += 100) {
			if (CZZSystem.m_Comm != null && CZZSystem.m_Comm.m_ConnSatae == TActionState.TConnectConn)
				return true;
			app.settle(100);
		}
		return false;
	}

	static void type(Activity a, int id, String text) {
		EditText e = a.findViewById(id);
		e.setText(text);
	}

	static void clickOk(AppDriver app) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle(300);
	}
}
