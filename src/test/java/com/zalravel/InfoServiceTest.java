/*
 * Robolectric tests that start the app from its launcher, reach the home grid and then drive the
 * info list, hot list, recharge, friend recommendation, analyst questions, server settings and
 * paid indicators. They check screen text, toasts, a sent SMS, the saved settings file and open
 * sockets. The static helpers wrap AppDriver calls and settle the main looper after each action,
 * so the next step sees the screen that action opened. Every test reaches the grid through home().
 * The server-settings test changes static CZZSystem configuration and restores it in a finally
 * block, so later tests connect to the default ports again.
 */
package com.zalravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalravel.stubs.QuoteServer;
import com.zalravel.stubs.TradeServer;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.app.tztActivityRoot;
import com.zalravel.tzt.android.app.tztActivityTrend;
import com.zalravel.tzt.android.base.CYlsFileBase;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.jybase.ConfigWebService;
import com.zalravel.tzt.android.jybase.ExchangeDealAns;
import com.zalravel.tzt.android.jybase.TztActivityAnalystOnline;
import com.zalravel.tzt.android.jybase.TztActivityRecommendFriend;
import com.zalravel.tzt.android.jybase.tztActivityInfoContent;
import com.zalravel.tzt.android.jybase.tztActivityInfoList;
import com.zalravel.tzt.android.jybase.tztActivityLogin;
import com.zalravel.tzt.android.jybase.tztActivityRJCZ;
import com.zalravel.tzt.android.jybase.tztActivityRJCZAction;
import com.zalravel.tzt.android.jybase.tztActivityRdList;
import com.zalravel.tzt.android.jybase.tztActivityUser;
import com.zalravel.tzt.android.jybase.tztActivityUserAddDialog;
import com.zalravel.tzt.android.jybase.tztActivityWebServiceSZ;
import com.zalravel.tzt.android.jybase.tztActivityphoneInfoContent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J23..J27: info centre, software recharge, recommend / analyst questions, server settings and
 *  the paid indicators, each run from the launcher against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class InfoServiceTest {

	/** Launcher to the home grid: logs in with the test mobile number when the launcher asks for
	 *  it (a launch after a login logs in by itself with the number it kept), confirms the notices
	 *  shown on the way. */
	static AppDriver home() throws Exception {
		AppDriver.startServers();
		AppDriver app = new AppDriver().launch();
		// The loop runs at most 100 rounds of 100 ms settling. A round with a notice spends itself
		// confirming it through app.ok(). The number is typed and the login tapped only when the
		// login screen shows an empty number field, so a field that is already filled is not typed
		// again. After an earlier login the launcher may go straight to the root screen, and the
		// loop ends at once.
		for (int t = 0; t < 100 && !(app.top() instanceof tztActivityRoot); t++) {
			EditText mobile = (EditText) app.v(R.id.tzt_login_mobilecode);
			if (!app.ok() && app.top() instanceof tztActivityLogin && mobile != null && mobile.getText().length() == 0) {
				mobile.setText("13800138000");
				app.v(R.id.tzt_btnreg).performClick();
			}
			app.settle(100);
		}
		// A notice raised as the root opens is confirmed here; then the method waits up to 8 s for
		// the home grid.
		app.ok();
		app.await(tztActivityRoot.class, 8000);
		return app;
	}

	static void cell(AppDriver app, String title) {
		app.cell(title);
		app.settle(1000);
	}

	/** Taps row pos of the screen's list. */
	static void row(AppDriver app, int id, int pos) {
		// The position is used as both the child index and the id, and getChildAt counts only
		// visible rows, so pos must be a row on screen (3 is the fourth one shown).
		ListView lv = (ListView) app.top().findViewById(id);
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		app.settle(1500);
	}

	static void click(AppDriver app, int id) {
		app.click(id);
		app.settle(1000);
	}

	/** Logs in on the mobile login screen when a screen asks for it (the user is not logged in). */
	static void loginIfAsked(AppDriver app) {
		// Only the password login screen has a passcode field, so when it is absent this returns
		// at once and the caller goes on from the screen it was on.
		if (app.top().findViewById(R.id.tzt_login_passcode) == null)
			return;
		app.type(R.id.tzt_login_mobilecode, "13800138000");
		app.type(R.id.tzt_login_passcode, "123456");     // as the program's keyboard writes it
		click(app, R.id.tzt_btnreg);
		app.ok();
	}

	@Test
	public void j23InfoCentreListContentAndHotList() throws Exception {
		AppDriver app = home();
		cell(app, "资讯中心");
		app.await(tztActivityInfoList.class, 8000);
		assertTrue(app.screenText(), app.screenText().contains("要闻精选"));
		row(app, R.id.tzt_il_listview, 3);                            // 财经快讯: the phone info page
		app.await(tztActivityphoneInfoContent.class, 8000);
		app.back();
		app.await(tztActivityInfoList.class, 8000);
		// The first tap on row 0 opens the headline list, and the second (below) opens the first
		// headline, which may pass through the login screen.
		row(app, R.id.tzt_il_listview, 0);                            // 要闻精选: titles from the server
		assertTrue(app.waitText("两市融资余额小幅回升", 3000));
		row(app, R.id.tzt_il_listview, 0);
		loginIfAsked(app);
		// After a login the list can be on top again instead of the article, so the headline is
		// tapped once more.
		if (!(app.top() instanceof tztActivityInfoContent))
			row(app, R.id.tzt_il_listview, 0);
		app.await(tztActivityInfoContent.class, 8000);
		assertTrue(app.screenText(), app.waitText("今日沪指全天窄幅震荡", 3000));
		click(app, R.id.tzt_toolbtn3);                                 // 下条
		assertTrue(app.screenText(), app.waitText("两市融资余额较前一交易日小幅回升", 3000));

		// A second launch in the same JVM logs in by itself with the number kept from the first.
		app = home();
		cell(app, "热门关注");
		app.await(tztActivityRdList.class, 8000);
		assertTrue(app.waitText("银行证券", 3000));
		row(app, R.id.tzt_il_listview, 0);
		loginIfAsked(app);
		// When 地产板块 is still on screen rather than stock rows, row 0 is tapped again to reach the
		// stocks.
		if (app.screenText().contains("地产板块"))
			row(app, R.id.tzt_il_listview, 0);
		// Name, code, price and change are expected as consecutive text lines of one row.
		assertTrue(app.screenText(), app.waitText("浦发银行\n600000\n8.18\n1.11%", 3000));
	}

	@Test
	public void j24RechargeShowsTheUnpaidAnswer() throws Exception {
		AppDriver app = home();
		cell(app, "服务中心");
		cell(app, "软件充值");
		app.await(tztActivityRJCZ.class, 8000);
		assertTrue(app.waitText("充值卡充值", 3000));
		// Row 1 opens the card recharge form whose fields are filled below.
		row(app, R.id.tzt_il_listview, 1);
		app.await(tztActivityRJCZAction.class, 8000);
		app.type(R.id.tzt_jy_rjcz_czk_cardNumber_edit, "12345");
		click(app, R.id.tzt_toolbtn1);                                 // a card number under 12 digits is refused here
		assertTrue(app.screenText(), app.screenText().contains("充值卡序列号输入错误!"));
		// The error box is dismissed before the form is filled with a 12-digit card number.
		app.ok();
		app.type(R.id.tzt_jy_rjcz_czk_cardNumber_edit, "123456789012");
		app.type(R.id.tzt_jy_rjcz_czk_cardPwd_edit, "654321");
		app.type(R.id.tzt_jy_rjcz_czk_mobile_tel_edit, "13800138000");
		app.type(R.id.tzt_jy_rjcz_czk_mobile_tel_edit1, "13800138000");
		click(app, R.id.tzt_toolbtn1);                                 // 确定
		assertTrue(app.screenText(), app.waitText("本次未付费", 3000));
	}

	@Test
	public void j25RecommendAFriendAndAskTheAnalyst() throws Exception {
		AppDriver app = home();
		cell(app, "服务中心");
		cell(app, "推荐好友");
		app.await(TztActivityRecommendFriend.class, 8000);
		if (app.screenText().contains("激活")) {                        // not logged in yet
			click(app, R.id.tzt_toolbtn2);
			loginIfAsked(app);
			app.await(TztActivityRecommendFriend.class, 8000);
		}
		app.type(R.id.phoneNum, "13900139000");
		click(app, R.id.tzt_toolbtn1);                                 // 确定
		assertEquals("推荐成功，已记录向 13900139000 的推荐", ShadowToast.getTextOfLatestToast());
		// Robolectric's shadow SmsManager records the last text message sent, so the test can
		// check that the SMS went to the recommended number.
		assertEquals("13900139000", Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

		app = home();
		cell(app, "服务中心");
		cell(app, "互动社区");
		app.await(TztActivityAnalystOnline.class, 8000);
		assertTrue(app.screenText(), app.waitText("浦发银行后市如何看待？", 3000));
		assertTrue(app.screenText(), app.screenText().contains("答：短期震荡为主，可逢低关注。"));
		app.type(R.id.tzt_question, "平安银行怎么看？");
		click(app, R.id.send2);                                        // 提问 (logged in)
		click(app, R.id.unanswered);                                   // 我的未答
		assertTrue(app.screenText(), app.waitText("*8000问：平安银行怎么看？", 3000));
	}

	@Test
	public void j26ServerSettingsChooseTheHostsOfTheNextConnect() throws Exception {
		// second stand-ins on other ports; the trade one names its first info column apart
		File data = File.createTempFile("trade", ".txt");
		data.deleteOnExit();
		// The copied data differs only in the renamed info column, so the info list later shows
		// which trade server answered.
		Files.writeString(data.toPath(), Files.readString(new File("stubs/data/trade.txt").toPath()).replace("要闻精华", "备用站要闻"));
		TradeServer trade2 = new TradeServer(7779, data);
		QuoteServer quote2 = new QuoteServer(8002, new File("stubs/data/market.txt"));
		trade2.start();
		quote2.start();
		try {
			AppDriver app = home();
			cell(app, "系统设置");
			row(app, R.id.tzt_il_listview, 1);                         // 服务器设置
			app.await(tztActivityWebServiceSZ.class, 8000);
			click(app, R.id.tztSerAddDel);
			app.await(tztActivityUser.class, 8000);
			// The ports are added in order, so the list reads 8001, 8002, 7779 as asserted below.
			// The spinner positions chosen after this depend on that order.
			for (String port : new String[] {"8002", "7779"}) {
				click(app, R.id.tzt_addresstext_duankou);
				assertTrue(app.top() instanceof tztActivityUserAddDialog);
				app.type(R.id.tztSerViceSZText, port);
				click(app, R.id.tzt_adddialog_click);
				app.settle(300);
			}
			assertTrue(app.screenText(), app.screenText().contains("8001\n8002\n7779"));
			app.back();
			app.await(tztActivityWebServiceSZ.class, 8000);
			click(app, R.id.tztSerQZHBOL);                             // use the hosts chosen here
			((Spinner) app.top().findViewById(R.id.tztSerJYDKText)).setSelection(3);
			((Spinner) app.top().findViewById(R.id.tztSerHQDKText)).setSelection(2);
			// The two spinner selections just above pick by position (3 for trade, 2 for quote).
			// The file check shows they came out as 7779 and 8002.
			click(app, R.id.tzt_toolbtn1);                             // 确定: saved, reconnect
			// File 8 holds the saved server settings as CRLF-separated KEY=VALUE lines, with USE=2
			// marking the custom hosts as in force.
			String file8 = new String(new CYlsFileBase(8, false).readBytes());
			assertTrue(file8, file8.contains("USE=2\r\nJYHOST=127.0.0.1\r\nJYPORT=7779\r\nHQHOST=127.0.0.1\r\nHQPORT=8002"));
			// Linux lists each socket with its port in hex and its state. 0x1F42 is 31×256+66 =
			// 8002, and state 01 is an established connection.
			String tcp = Files.readString(new File("/proc/net/tcp").toPath()) + Files.readString(new File("/proc/net/tcp6").toPath());
			assertTrue(tcp, tcp.matches("(?s).*:1F42 01 .*"));        // the quote channel is on 8002
			app = home();
			cell(app, "服务中心");
			cell(app, "资讯列表");
			assertTrue(app.screenText(), app.waitText("备用站要闻", 3000));   // answered by the trade stand-in on 7779
		} finally {
			// CZZSystem lives as long as the JVM: back to the asset's hosts for the tests that follow
			ConfigWebService c = CZZSystem.mConfigWebSrv;
			c.m_nUserConfig = 0;
			c.m_sConfigJYPort = "7778";
			c.m_sConfigHQPort = "8001";
			c.m_alPort.remove("8002");
			c.m_alPort.remove("7779");
			ExchangeDealAns.InitAllState(0);
			CZZSystem.ReCommConnect();
			CZZSystem.ReJyCommConnect();
			trade2.stop();
			quote2.stop();
		}
	}

	@Test
	public void j27PaidIndicatorsAskToSubscribe() throws Exception {
		AppDriver app = home();
		cell(app, "热门关注");
		app.await(tztActivityRdList.class, 8000);
		app.waitText("银行证券", 3000);
		// This is the same path as the hot list in j23: the first sector, a login if asked, then
		// its first stock.
		row(app, R.id.tzt_il_listview, 0);
		loginIfAsked(app);
		if (app.screenText().contains("地产板块"))
			row(app, R.id.tzt_il_listview, 0);
		app.waitText("浦发银行", 3000);
		row(app, R.id.tzt_il_listview, 0);                            // 浦发银行: its trend
		app.settle(1500);
		// The shadow clicks the menu item directly, without opening the options menu.
		Shadows.shadowOf(app.top()).clickMenuItem(R.id.tzt_ab_kxzz);  // 特色指标 KXZZ
		assertTrue(app.screenText(), app.waitText("需订购才可查看", 6000));
		assertTrue(app.top() instanceof tztActivityTrend);              // the indicator did not open
	}
}
