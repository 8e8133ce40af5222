package com.zalravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalravel.tzt.android.app.ColorDialogRGBText;
import com.zalravel.tzt.android.app.tztActivityKeyboardBase;
import com.zalravel.tzt.android.app.tztActivityRoot;
import com.zalravel.tzt.android.app.tztActivityServiceSZ;
import com.zalravel.tzt.android.base.CDisStyleObj;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.jybase.TztJyActivityBuySell;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J10..J14: quote settings, about and hotline, log, info pages, on-screen keyboards. */
@RunWith(RobolectricTestRunner.class)
public class SettingsInfoTest {

	/** Program start, system login with the number typed on the on-screen keyboard, home grid. */
	static AppDriver home() throws Exception {
		AppDriver.startServers();
		AppDriver app = new AppDriver().launch();
		// the program's statics outlive a test: read ini 15 of this run as a fresh start does
		CZZSystem.g_pDefStyle = new CDisStyleObj();
		app.top().findViewById(R.id.tzt_login_mobilecode).performClick();
		type(app, "numvkpop", "1", "3", "8", "0", "0", "1", "3", "8", "0", "0", "0");
		app.find("登录").performClick();
		app.await(tztActivityRoot.class, 8000);
		app.settle(300);
		app.ok();
		return app;
	}

	/** Taps keys of the screen's keyboard popup (field vkpop or numvkpop) by their titles. */
	static void type(AppDriver app, String popup, String... keys) throws Exception {
		Field f = tztActivityKeyboardBase.class.getDeclaredField(popup);
		f.setAccessible(true);
		PopupWindow pop = (PopupWindow) f.get(app.top());
		assertTrue(popup + " not shown", pop.isShowing());
		for (String k : keys)
			AppDriver.find(pop.getContentView(), k).performClick();
		app.settle(50);
	}

	static AbsListView list(View v) {
		if (v instanceof AbsListView) return (AbsListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AbsListView r = list(((ViewGroup) v).getChildAt(i));
				if (r != null) return r;
			}
		return null;
	}

	/** Clicks the cell of the home grid or the row of the list that shows text. */
	static void item(AppDriver app, String text) {
		AbsListView l = list(app.top().getWindow().getDecorView());
		for (int i = 0; i < l.getCount(); i++) {
			View row = l.getAdapter().getView(i, null, l);
			if (AppDriver.find(row, text) != null) {
				l.performItemClick(row, i, i);
				app.settle(500);
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	/** Picks a choice of the list dialog on top. */
	static void pick(AppDriver app, String text) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < d.getListView().getCount(); i++)
			if (text.equals(d.getListView().getAdapter().getItem(i).toString())) {
				d.getListView().performItemClick(null, i, i);
				app.settle(100);
				return;
			}
		throw new AssertionError("no choice " + text);
	}

	static ActivityController<? extends Activity> ctrl(AppDriver app) {
		return app.stack.get(app.stack.size() - 1);
	}

	/** The title bar's return button; the screen is then paused and destroyed as on a device. */
	static void leave(AppDriver app) {
		ActivityController<? extends Activity> c = ctrl(app);
		c.get().findViewById(R.id.tzt_lefttext).performClick();
		c.pause().stop().destroy();
		app.settle(200);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int colour(Activity a, int id) {
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	static Intent dialed() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** J10: settings changed on 3430 (toggle, font, auto refresh, colour through the RGB picker)
	 *  are kept in ini 15 and seen again after a restart; defaults restore them. */
	@Test
	public void quoteSettingsKeptInIni15() throws Exception {
		AppDriver app = home();
		item(app, "系统设置");
		assertTrue(app.screenText().contains("服务器设置\n客服电话\n版本信息"));
		item(app, "行情设置");
		Activity sz = app.await(tztActivityServiceSZ.class, 8000);
		ActivityController<? extends Activity> szc = ctrl(app);
		assertEquals("关", text(sz, R.id.tztpostlimitext));
		sz.findViewById(R.id.tztpostlimitext).performClick();            // K线除权 on
		sz.findViewById(R.id.tztdrawfonttext).performClick();            // 报价字体
		pick(app, "20");
		sz.findViewById(R.id.tztindierocktext).performClick();           // 自动推送 off: 自动刷新 shows
		assertEquals(View.VISIBLE, sz.findViewById(R.id.tzt_aotuflush).getVisibility());
		sz.findViewById(R.id.tztautoflush).performClick();
		pick(app, "5s");
		sz.findViewById(R.id.tztShZhText).performClick();                // 上涨 colour
		szc.pause();
		Activity rgb = app.await(ColorDialogRGBText.class, 8000);
		assertTrue(app.screenText().startsWith("上涨\n红\n255\n绿\n0\n蓝\n0"));
		((SeekBar) rgb.findViewById(R.id.tztseekbar_r)).setProgress(0);
		((SeekBar) rgb.findViewById(R.id.tztseekbar_g)).setProgress(0x80);
		((SeekBar) rgb.findViewById(R.id.tztseekbar_b)).setProgress(0xff);
		rgb.findViewById(R.id.tzt_seekbarclick).performClick();
		ctrl(app).pause().stop().destroy();
		app.settle(200);
		szc.resume();
		assertEquals(0xff0080ff, colour(sz, R.id.tztShZhText));
		leave(app);

		CZZSystem.g_pDefStyle = new CDisStyleObj();   // what the program's start builds from ini 15
		item(app, "行情设置");
		sz = app.await(tztActivityServiceSZ.class, 8000);
		assertEquals("开", text(sz, R.id.tztpostlimitext));
		assertEquals("20", text(sz, R.id.tztdrawfonttext));
		assertEquals("5s", text(sz, R.id.tztautoflush));
		assertEquals(0xff0080ff, colour(sz, R.id.tztShZhText));

		sz.findViewById(R.id.tztdefault).performClick();
		app.settle(100);
		assertTrue(app.screenText().contains("还原设置成功"));
		assertEquals("关", text(sz, R.id.tztpostlimitext));
		assertEquals("17", text(sz, R.id.tztdrawfonttext));
		assertEquals(0xffff0000, colour(sz, R.id.tztShZhText));
	}

	/** J11: the about screen shows the versions of Alsatix.ini; its hotline asks, then dials;
	 *  the customer-service screen dials at once. */
	@Test
	public void aboutAndHotline() throws Exception {
		AppDriver app = home();
		item(app, "系统设置");
		item(app, "版本信息");
		Activity about = app.top();
		assertTrue(app.screenText().contains("版本号:\n1.0\n内部版本:\n1.01.035"));
		TextView phone = about.findViewById(R.id.tzt_companyinfo_phone_text);
		phone.performClick();
		app.settle(100);
		assertTrue(app.screenText().contains("确定拨打客服热线:" + phone.getText() + "?"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent call = dialed();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone.getText(), call.getDataString());
		leave(app);

		item(app, "客服电话");
		TextView btn = app.top().findViewById(R.id.tztphonebtn);
		assertEquals(phone.getText().toString(), btn.getText().toString());
		btn.performClick();
		assertEquals("tel:" + btn.getText(), dialed().getDataString());
	}

	/** J12: with 记录日志 turned on, 3429 offers the log; it lists what TztLog wrote, and is empty
	 *  of those lines after 清空日志. */
	@Test
	public void showAndClearLog() throws Exception {
		AppDriver app = home();
		item(app, "系统设置");
		assertFalse(app.screenText().contains("显示日志"));
		item(app, "行情设置");
		app.top().findViewById(R.id.tztjoumallogtext).performClick();
		leave(app);
		leave(app);
		item(app, "系统设置");
		item(app, "显示日志");
		String[] log = app.screenText().split("\n");
		assertEquals("日志记录", log[0]);
		assertTrue(log[1].contains(" e/"));               // "date time e/tag: text" from TztLog.e
		leave(app);
		item(app, "清空日志");
		item(app, "显示日志");
		assertFalse(app.screenText().contains(log[1]));   // written seconds before the clearing
	}

	/** J13: the service centre's disclaimer, risk notice and account-opening pages load their assets. */
	@Test
	public void infoPages() throws Exception {
		AppDriver app = home();
		item(app, "服务中心");
		String[][] pages = { { "免责条款", "tzt_duty.html" }, { "风险提示", "tzt_fxts.html" }, { "开户说明", "tzt_openaccount.html" } };
		for (String[] p : pages) {
			item(app, p[0]);
			assertTrue(app.screenText().startsWith(p[0] + "\n"));
			WebView web = app.top().findViewById(R.id.tzt_browser);
			assertEquals("file:///android_asset/" + p[1], shadowOf(web).getLastLoadedUrl());
			try (InputStream in = app.top().getAssets().open(p[1])) {
				assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + p[0] + "</h3>"));
			}
			leave(app);
		}
	}

	/** J14: the letter/digit keyboard of the stock search, then trade login (number and letter
	 *  keyboards), and the buy screen's code keyboard and price keyboard over a filled price. */
	@Test
	public void onScreenKeyboards() throws Exception {
		AppDriver app = home();
		item(app, "个股查询");
		Activity q = app.top();
		q.findViewById(R.id.tztItem).performClick();
		type(app, "vkpop", "6", "0", "0", "删除", "删除", "删除", "字母", "o p", "o p", "e f", "e f");
		assertEquals("pf", text(q, R.id.tztItem));
		leave(app);

		item(app, "委托交易");
		item(app, "买入");
		Activity l = app.top();
		l.findViewById(R.id.tzt_logname_in).performClick();
		type(app, "numvkpop", "2", "00", "1", "000", "1");
		l.findViewById(R.id.tzt_pwd_in).performClick();
		type(app, "vkpop", "1", "1", "1", "1", "1", "1");
		assertEquals("20010001", text(l, R.id.tzt_logname_in));
		l.findViewById(R.id.tzt_login_click).performClick();
		Activity b = app.await(TztJyActivityBuySell.class, 8000);
		b.findViewById(R.id.tztedtstockcode).performClick();
		type(app, "vkpop", "600", "000");
		assertTrue(app.waitText("浦发银行", 3000));
		assertEquals("8.18", text(b, R.id.tztedtprice));
		b.findViewById(R.id.tztedtprice).performClick();
		type(app, "numvkpop", "删除", "删除", "删除", "删除", "8", ".", "2", "0");
		assertEquals("8.20", text(b, R.id.tztedtprice));
	}
}
