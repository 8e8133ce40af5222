package com.zalravel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.tzt.android.jybase.ExchangeDealAns;
import com.zalravel.tzt.android.jybase.TztJYActivityAddAccount;
import com.zalravel.tzt.android.jybase.TztJyActivityBuySell;
import com.zalravel.tzt.android.jybase.tztActivityJySelectDateWhite;
import com.zalravel.tzt.android.jybase.tztActivityjyDetail;
import com.zalravel.tzt.android.jybase.tztActivityjyQuery;
import com.zalravel.tzt.android.jybase.tztActivityjylogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Trade login, buy and sell, withdraw, queries (J15-J18), from the program's start (home grid,
 *  委托交易) against the trade stand-in (stubs/data/trade.txt: fund account 20010001, trade
 *  password 111111). */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
	AppDriver app;

	@Before
	public void setUp() throws Exception {
		AppDriver.startServers();
		app = new AppDriver().launch();
		app.home();
		app.ok();                                             // the first-run disclaimer
		app.cell("委托交易");
		if (ExchangeDealAns.IsTradeLogin(1)) {                // an earlier test's trade login
			app.cell("退出交易");
			app.ok();
		}
	}

	/** J15: the account list comes from the server, an account is added through the broker and
	 *  branch lists, the right password logs in (the screen asked for opens), the remembered
	 *  account is offered next time and is deleted. */
	@Test
	public void tradeLoginAccounts() {
		toTradeLogin("查询资金");                             // asks for the trade login first
		app.click(R.id.tzt_toolbtn6);                         // 刷新: the server's account list
		assertTrue(app.waitText("20010001", 3000));
		app.click(R.id.tzt_toolbtn1);                         // 添加: brokers, branches of the first
		app.await(TztJYActivityAddAccount.class, 8000);
		assertTrue(app.waitText("示范证券上海浦东营业部", 3000));
		((Spinner) app.v(R.id.tzt_addaccount_spinner_qslist)).setSelection(1);
		assertTrue(app.waitText("演示证券北京西城营业部", 3000));
		app.type(R.id.tzt_addaccount_edit_account, "30010001");
		app.type(R.id.tzt_addaccount_edit_password, "888888");
		app.click(R.id.tzt_toolbtn1);
		assertTrue(app.toast(), waitToast("添加账号成功"));
		app.back();                                           // closes the trade login under it too
		toTradeLogin("查询资金");
		app.type(R.id.tzt_logname_in, "20010001");
		app.type(R.id.tzt_pwd_in, "111111");
		app.click(R.id.tzt_login_click);
		app.await(tztActivityjyQuery.class, 8000);
		assertTrue(app.waitText("可用资金", 3000));
		app.back();
		app.cell("退出交易");
		app.ok();
		toTradeLogin("交易登录");
		assertTrue(text(R.id.tzt_logname_in).equals("20010001"));   // remembered ("记住账号" is on)
		app.stack.get(app.stack.size() - 1).pause().stop().restart().resume();   // the user leaves and comes back
		app.settle(300);
		app.click(R.id.tzt_cleanusers);
		assertTrue(boxText(), boxText().contains("确定删除帐户为20010001的记录吗?"));
		app.ok();
		app.back();
		toTradeLogin("交易登录");
		assertTrue(text(R.id.tzt_logname_in).isEmpty());
	}

	/** A wrong trade password is refused with the server's message; the login screen stays. */
	@Test
	public void wrongTradePasswordRefused() {
		tradeLogin("查询资金", "20010001", "000000");
		assertTrue(app.toast(), app.toast().contains("交易密码错误"));
		assertTrue(app.top() instanceof tztActivityjylogin);
	}

	/** J16: a typed code fills name, price levels and the quantity; an empty quantity is refused
	 *  by the screen; a buy and a sell order are sent and their answers shown. */
	@Test
	public void buyAndSell() {
		tradeLogin("买入", "20010001", "111111");
		app.await(TztJyActivityBuySell.class, 8000);
		app.type(R.id.tztedtprice, "8.18");                   // a price step before any quote
		app.click(R.id.tztbtnpriceup);
		assertTrue(text(R.id.tztedtprice), text(R.id.tztedtprice).equals("8.19"));
		app.type(R.id.tztedtstockcode, "600000");             // quote (150)
		assertTrue(app.waitText("浦发银行", 3000));
		assertTrue(text(R.id.tztedtprice).equals("8.18") && text(R.id.tzttxtsell1).equals("8.18")
				&& text(R.id.tzttxtbuy5).equals("8.13") && !text(R.id.tzttxtcancount).isEmpty());
		app.type(R.id.tztedtprice, "9.87");
		app.click(R.id.tztbtnpricedown);                      // one tick down
		assertTrue(text(R.id.tztedtprice), text(R.id.tztedtprice).equals("9.86"));
		app.type(R.id.tztedtprice, "8.18");
		app.click(R.id.tzt_toolbtn1);                         // 确定 without a quantity
		assertTrue(boxText(), boxText().contains("请输入委托数量！"));
		app.ok();
		app.type(R.id.tztedtcount, "100");
		app.click(R.id.tzt_toolbtn1);
		assertTrue(boxText(), boxText().contains("确认买入股票?"));
		app.ok();                                             // the order (110)
		assertTrue(boxText(), waitBox("委托已提交，合同号"));
		app.ok();
		app.back();
		app.cell("卖出");
		app.await(TztJyActivityBuySell.class, 8000);
		assertTrue(app.waitText("卖出股票", 3000));
		app.type(R.id.tztedtstockcode, "000001");             // quote for a sell (151)
		assertTrue(app.waitText("平安银行", 3000));
		assertTrue(text(R.id.tztedtprice).equals("13.58") && text(R.id.tzttxtcancount).equals("1000"));
		app.type(R.id.tztedtcount, "200");
		app.click(R.id.tzt_toolbtn1);
		assertTrue(boxText(), boxText().contains("确认卖出股票?"));
		app.ok();
		assertTrue(boxText(), waitBox("委托已提交，合同号"));
	}

	/** J17: the two open orders are withdrawn one by one: 撤单成功, and the list asked again shows
	 *  the other; after the last one it is empty and the table keeps its header only. */
	@Test
	public void withdraw() {
		tradeLogin("撤单", "20010001", "111111");
		app.await(tztActivityjyQuery.class, 8000);
		assertTrue(app.waitText("100002", 3000) && app.screenText().contains("100001"));
		app.click(R.id.tzt_toolbtn5);                         // 撤单 the selected (first) row
		assertTrue(boxText(), boxText().contains("您确定对所选委托进行撤单处理吗？"));
		app.ok();
		assertTrue(boxText(), waitBox("撤单成功"));
		app.ok();                                             // the list is asked again: one left
		assertTrue(app.waitText("100002", 3000));
		assertFalse(app.screenText().contains("100001"));
		app.click(R.id.tzt_toolbtn5);
		app.ok();
		assertTrue(boxText(), waitBox("撤单成功"));
		app.ok();                                             // now empty
		assertTrue(boxText(), waitBox("无记录返回！"));
		app.ok();
		assertFalse(app.screenText(), app.screenText().contains("100002"));
		assertTrue(app.screenText().contains("合同号"));
	}

	/** J18: holdings, a row's detail (and the next row), history deals over a chosen date range. */
	@Test
	public void queries() {
		tradeLogin("查询股票", "20010001", "111111");
		app.await(tztActivityjyQuery.class, 8000);
		assertTrue(app.waitText("浦发银行", 3000));
		row(1);                                               // select 平安银行, a second click opens it
		row(1);
		app.await(tztActivityjyDetail.class, 8000);
		assertTrue(app.waitText("平安银行", 1000) && app.screenText().contains("证券代码\n000001\n"));
		app.click(R.id.tzt_toolbtn3);                         // 下条
		assertTrue(app.screenText().contains("50ETF"));
		app.back();
		app.back();
		app.cell("历史成交");                                 // asks for the dates first
		app.await(tztActivityJySelectDateWhite.class, 8000);
		app.click(R.id.tztbeginDatePickerwhite);
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dp.updateDate(2024, 0, 1);
		dp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(app.waitText("2024-01-01", 1000));
		app.click(R.id.tzt_toolbtn1);
		app.await(tztActivityjyQuery.class, 8000);
		assertTrue(app.waitText("历史成交", 3000) && app.screenText().contains("20240103"));
	}

	/** A first query with no rows says so, and the trade channel still answers the next one. */
	@Test
	public void emptyQueryKeepsChannel() {
		tradeLogin("查询配号", "20010001", "111111");          // none in the last 30 days
		app.await(tztActivityJySelectDateWhite.class, 8000);
		app.click(R.id.tzt_toolbtn1);
		assertTrue(boxText(), waitBox("无记录返回！"));
		app.ok();
		app.cell("查询资金");
		app.await(tztActivityjyQuery.class, 8000);
		assertTrue(app.waitText("可用资金", 3000));
	}

	// ------------------------------------------------------------------ the user's moves

	/** Clicks a cell of the trade grid that needs the trade login; returns the login screen. */
	tztActivityjylogin toTradeLogin(String cell) {
		app.cell(cell);
		return app.await(tztActivityjylogin.class, 5000);
	}

	void tradeLogin(String cell, String account, String pwd) {
		toTradeLogin(cell);
		app.type(R.id.tzt_logname_in, account);
		app.type(R.id.tzt_pwd_in, pwd);
		app.click(R.id.tzt_login_click);
		app.settle(1000);
	}

	String text(int id) {
		return ((TextView) app.v(id)).getText().toString();
	}

	/** Clicks data row i (from 0) of the query table. */
	void row(int i) {
		((ViewGroup) app.v(R.id.tzt_htable_lock)).getChildAt(i + 1).performClick();
		app.settle(300);
	}

	boolean waitBox(String s) {
		for (int t = 0; t < 3000 && !boxText().contains(s); t += 100)
			app.settle(100);
		return boxText().contains(s);
	}

	boolean waitToast(String s) {
		for (int t = 0; t < 3000 && !app.toast().contains(s); t += 100)
			app.settle(100);
		return app.toast().contains(s);
	}

	String boxText() {
		StringBuilder sb = new StringBuilder();
		if (app.box() != null)
			AppDriver.texts(app.box().getWindow().getDecorView(), sb);
		return sb.toString();
	}
}
