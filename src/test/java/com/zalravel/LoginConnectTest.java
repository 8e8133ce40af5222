package com.zalravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.zalravel.tzt.android.app.tztActivityReportTable;
import com.zalravel.tzt.android.app.tztActivityRoot;
import com.zalravel.tzt.android.base.CDealInitStock;
import com.zalravel.tzt.android.base.CYlsFileBase;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.PublicClass;
import com.zalravel.tzt.android.jybase.ConfigWebService;
import com.zalravel.tzt.android.jybase.tztActivityCommLogin;
import com.zalravel.tzt.android.jybase.tztActivityLogin;
import com.zalravel.tzt.android.jybase.tztActivityWebServiceSZ;
import com.zalravel.tzt.android.structs.CommBourseInfo;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2 system login and J3 quote connection, from the launcher, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LoginConnectTest {

	@Before
	public void servers() throws Exception {
		AppDriver.startServers();
	}

	/** J2: the launcher's mobile-number login opens the home grid; 重新登录 (3603) registers and logs in by password. */
	@Test
	public void systemLoginRegisterAndPasswordLogin() throws Exception {
		AppDriver app = new AppDriver().launch();
		app.await(tztActivityLogin.class, 8000);
		assertTrue(app.screenText().contains("请输入手机号码登录。"));
		app.home();
		assertTrue(app.screenText(), app.screenText().contains("我的自选"));
		assertEquals("readers of the quote channel", 1, readers());

		tztActivityCommLogin comm = relogin(app);
		((EditText) comm.findViewById(R.id.tzt_login_mobilecode)).setText("13700137000");
		comm.findViewById(R.id.tzt_btnreguser).performClick();
		assertTrue(app.screenText(), app.waitText("登录密码已发送到13700137000", 8000));
		assertTrue(app.ok());

		((EditText) comm.findViewById(R.id.tzt_login_mobilecode)).setText("13800138000");
		keys(app, comm.findViewById(R.id.tzt_login_passcode), "123456");
		((ToggleButton) comm.findViewById(R.id.tzt_savepwd)).setChecked(true);	// 记住密码
		comm.findViewById(R.id.tzt_btnreg).performClick();
		app.await(tztActivityRoot.class, 8000);
		assertTrue(app.screenText(), app.screenText().contains("我的自选"));

		// the next 重新登录 logs in with the remembered password, without retyping it
		relogin(app).findViewById(R.id.tzt_btnreg).performClick();
		app.await(tztActivityRoot.class, 8000);

		// with 记住密码 off, the number is kept and the password is not written
		comm = relogin(app);
		((ToggleButton) comm.findViewById(R.id.tzt_savepwd)).setChecked(false);
		comm.findViewById(R.id.tzt_btnreg).performClick();
		app.await(tztActivityRoot.class, 8000);
		String file18 = new String(new CYlsFileBase(18, false).readBytes());
		assertTrue(file18, file18.contains("mobilecode=13800138000") && !file18.contains("123456"));
		assertEquals("13800138000", ((EditText) relogin(app).findViewById(R.id.tzt_login_mobilecode)).getText().toString());
	}

	/** A number without a mobile prefix, or with a letter, is refused on the spot with the screen's message. */
	@Test
	public void malformedNumberRefused() {
		AppDriver app = new AppDriver().launch();
		tztActivityLogin login = app.await(tztActivityLogin.class, 8000);
		for (String number : new String[] {"23800138000", "1380013800a"}) {
			((EditText) login.findViewById(R.id.tzt_login_mobilecode)).setText(number);
			login.findViewById(R.id.tzt_btnreg).performClick();
			assertTrue(app.screenText(), app.waitText("请输入正确的手机号", 3000));
			assertFalse(app.screenText().contains("正在登录系统"));
			assertTrue(app.ok());
		}
		assertTrue(app.top() instanceof tztActivityLogin);
	}

	/** J3: handshake and market info (kept for the trend's times), initial data (3461, an entry of the
	 *  system settings list), a downloaded file. */
	@Test
	public void quoteConnectMarketInfoInitDataAndFile() throws Exception {
		CZZSystem.DisCommConnect();			// as at exit, so that this start connects anew
		CDealInitStock.m_MapCommBourseInfo.clear();
		AppDriver app = new AppDriver().launch();
		for (int t = 0; t < 8000 && CDealInitStock.GetBourseInfo((short) 0x1201) == null; t += 100)
			app.settle(100);
		CommBourseInfo sz = CDealInitStock.GetBourseInfo((short) 0x1201);
		assertEquals(20250630, sz.m_lDate);
		assertEquals("13:30", CZZSystem.GetTimer((short) 0x1201, 150, false));

		app.home();
		app.ok();                                            // the first-run disclaimer
		SettingsInfoTest.item(app, "系统设置");
		SettingsInfoTest.item(app, "重新下载一级码表");       // 3461
		LinkedList<StockUserInfo> found = new LinkedList<>();
		for (int t = 0; t < 5000 && CDealInitStock.Search("600000", found, 0) == 0; t += 100)
			app.settle(100);
		assertEquals("浦发银行", found.get(0).GetName());
		app.settle(300);
		assertFalse(app.screenText(), app.screenText().contains("发送请求失败"));

		CZZSystem.m_Comm.m_pdealInitStock.RequestFundComClass(0, 1);
		File file = new File(app.top().getFilesDir(), "Fund_Com_Class.ini");
		for (int t = 0; t < 5000 && !file.exists(); t += 100)
			app.settle(100);
		assertTrue("the quote stand-in serves Fund_Com_Class.ini from stubs/data/", file.exists());
		assertFalse(app.screenText().contains(CZZSystem.m_sConnectFail));
	}

	/** With the quote server down the start asks to reconnect, so does the system settings list,
	 *  shown with its entries; OK while the server is still down asks again, and once it runs again,
	 *  OK on that prompt reconnects. */
	@Test
	public void connectFailedPromptAndReconnect() throws Exception {
		CZZSystem.DisCommConnect();
		CDealInitStock.m_MapCommBourseInfo.clear();
		AppDriver.quote.stop();
		try {
			AppDriver app = new AppDriver().launch();
			assertTrue(app.screenText(), app.waitText(CZZSystem.m_sConnectFail, 15000));
			app.home();
			app.cell("系统设置");
			assertTrue(app.screenText(), app.waitText(CZZSystem.m_sConnectFail, 5000));
			assertTrue(app.screenText(), app.screenText().contains("服务器设置\n客服电话\n版本信息"));
			assertTrue(app.ok());
			assertTrue(app.screenText(), app.waitText(CZZSystem.m_sConnectFail, 5000));
			AppDriver.quote.start();
			assertTrue(app.ok());
			for (int t = 0; t < 8000 && CDealInitStock.GetBourseInfo((short) 0x1101) == null; t += 100)
				app.settle(100);
			assertEquals(20250630, CDealInitStock.GetBourseInfo((short) 0x1101).m_lDate);
			assertFalse(app.screenText().contains(CZZSystem.m_sConnectFail));
		} finally {
			AppDriver.quote.start();
		}
	}

	/** J9 with the quote server gone after the login: the index list opens again and again; with the
	 *  server back, OK on its prompt, or 取消 then 刷新, shows its rows and its first stock. */
	@Test
	public void indexListWithQuoteGone() throws Exception {
		AppDriver app = new AppDriver().launch();
		app.home();
		app.ok();
		AppDriver.quote.stop();
		try {
			for (int i = 0; i < 3; i++) {
				app.cell("大盘指数");
				assertTrue(app.top() instanceof tztActivityReportTable);
				app.back();
				app.ok();
			}
			for (boolean ok : new boolean[] {true, false}) {
				AppDriver.quote.stop();
				app.cell("大盘指数");
				assertTrue(app.screenText(), app.waitText(CZZSystem.m_sConnectFail, 15000));
				AppDriver.quote.start();
				if (ok)
					assertTrue(app.ok());
				else {
					app.box().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
					QuoteScreensTest.tool(app, "刷新");
				}
				assertTrue(app.screenText(), app.waitText("上证指数  1A0001", 10000));
				assertTrue(app.screenText().contains("沪深300\n3736.04\n"));
				app.back();
			}
		} finally {
			AppDriver.quote.start();
		}
	}

	/** J26 with a quote port chosen where nothing listens: 服务器设置 shows the settings in force
	 *  under the connect prompt, and its 确定 with the stand-in's port connects again. */
	@Test
	public void serverSettingsUnderConnectPrompt() throws Exception {
		AppDriver app = new AppDriver().launch();
		app.home();
		app.ok();
		ConfigWebService c = CZZSystem.mConfigWebSrv;
		c.m_alPort.add("8001");
		c.m_alPort.add("8099");
		c.m_nUserConfig = 2;
		c.m_sConfigHQPort = "8099";
		CZZSystem.ReCommConnect();
		try {
			app.cell("系统设置");
			InfoServiceTest.row(app, R.id.tzt_il_listview, 1);         // 服务器设置
			Activity sz = app.await(tztActivityWebServiceSZ.class, 8000);
			assertTrue(app.screenText(), app.waitText(CZZSystem.m_sConnectFail, 8000));
			assertTrue(app.screenText(), app.screenText().contains("使用自定义服务器\n开\n"));
			Spinner hq = (Spinner) sz.findViewById(R.id.tztSerHQDKText);
			assertEquals("8099", hq.getSelectedItem());
			app.box().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // 取消
			hq.setSelection(c.m_alPort.indexOf("8001"));
			app.click(R.id.tzt_toolbtn1);                              // 确定: saved, reconnect
			app.settle(2000);
			String file8 = new String(new CYlsFileBase(8, false).readBytes());
			assertTrue(file8, file8.contains("USE=2\r\n") && file8.contains("HQPORT=8001"));
			String tcp = Files.readString(new File("/proc/net/tcp").toPath()) + Files.readString(new File("/proc/net/tcp6").toPath());
			assertTrue(tcp, tcp.matches("(?s).*:1F41 01 .*"));        // the quote channel is on 8001
			assertFalse(app.screenText(), app.screenText().contains(CZZSystem.m_sConnectFail));
		} finally {
			c.m_nUserConfig = 0;
			c.m_sConfigHQPort = "8001";
			c.m_alPort.remove("8001");
			c.m_alPort.remove("8099");
			CZZSystem.ReCommConnect();
		}
	}

	/** Live threads running PublicClass.run (each reads the one quote socket). */
	static int readers() {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().equals(PublicClass.class.getName()) && e.getMethodName().equals("run")) {
					n++;
					break;
				}
		return n;
	}

	/** 系统设置 → 重新登录 (3603) from the home grid. */
	static tztActivityCommLogin relogin(AppDriver app) {
		SettingsInfoTest.item(app, "系统设置");
		SettingsInfoTest.item(app, "重新登录");
		return app.await(tztActivityCommLogin.class, 8000);
	}

	/** Taps the keys of the numeric keyboard that a click on the field opens. */
	static void keys(AppDriver app, View field, String text) {
		field.performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		for (char c : text.toCharArray())
			AppDriver.find(pop.getContentView(), String.valueOf(c)).performClick();
		app.settle(100);
	}
}
