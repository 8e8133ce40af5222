package com.zalravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.tzt.android.jybase.ExchangeDealAns;
import com.zalravel.tzt.android.jybase.TztJYActivityUserInfo;
import com.zalravel.tzt.android.jybase.TztJYActivityYZZZ;
import com.zalravel.tzt.android.jybase.tztActivityCommLogin;
import com.zalravel.tzt.android.jybase.tztActivityJyFundFhsz;
import com.zalravel.tzt.android.jybase.tztActivityJyFundOpen;
import com.zalravel.tzt.android.jybase.tztActivityJyUserpwd;
import com.zalravel.tzt.android.jybase.tztActivityjyQuery;
import com.zalravel.tzt.android.jybase.tztActivityjylogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bank transfers, funds, password change and customer info (J19-J22), from the program's start
 *  against the trade stand-in (stubs/data/trade.txt: fund account 20010001, trade password
 *  111111, fund password 222222, its 工商银行 password 888888). */
@RunWith(RobolectricTestRunner.class)
public class TradeFundsTest {
	AppDriver app;

	@Before
	public void setUp() throws Exception {
		AppDriver.startServers();
		app = new AppDriver().launch();
	}

	/** J19: bank to broker, broker to bank, bank balance; the funds query shows the money moved. */
	@Test
	public void bankTransfers() {
		toTrade("查询资金");
		login("111111");
		double before = balance();
		app.cell("银证转帐");
		app.cell("资金转入");
		app.await(TztJYActivityYZZZ.class, 8000);
		app.type(R.id.tzt_yzzz_edit_amount, "5000");
		app.type(R.id.tzt_yzzz_edit_bankpassword, "888888");
		app.click(R.id.tzt_toolbtn1);
		assertTrue(app.toast(), app.toast().contains("银行转证券成功，转入 5000.00 元"));
		app.back();
		app.cell("资金转出");
		app.type(R.id.tzt_yzzz_edit_amount, "2000");
		app.type(R.id.tzt_yzzz_edit_password, "222222");
		app.click(R.id.tzt_toolbtn1);
		assertTrue(app.toast(), app.toast().contains("证券转银行成功，转出 2000.00 元"));
		app.back();
		app.cell("银行余额");
		app.type(R.id.tzt_yzzz_edit_bankpassword, "888888");
		app.click(R.id.tzt_toolbtn1);
		assertTrue(app.toast(), app.toast().contains("工商银行余额：77000.00 元"));
		app.back();
		app.back();
		app.cell("委托交易");
		app.cell("查询资金");
		assertEquals(before + 3000, balance(), 0.001);
	}

	/** J20: an existing fund account registered with a company is listed with the accounts (4012)
	 *  and lets its fund be subscribed (today's fund orders show it); the funds offered (4022) are
	 *  listed; the dividend mode picked is the one the holdings then show. */
	@Test
	public void fundAccountTradeAndDividend() {
		toTrade("基金申赎");
		app.cell("基金开户");
		login("111111");
		app.await(tztActivityjyQuery.class, 8000);
		clickText("远航基金管理有限公司");
		app.click(R.id.tzt_toolbtn5);                             // 开户
		app.await(tztActivityJyFundOpen.class, 8000);
		((Spinner) app.v(R.id.tzt_fundopen_edit_type)).setSelection(1);   // 已有帐户登记
		app.settle(200);
		app.type(R.id.tzt_fundopen_edit_account, "YH556677");
		app.click(R.id.tzt_toolbtn1);
		assertTrue(app.waitText("基金开户成功，基金账号：YH556677", 3000));
		app.ok();
		app.back();
		app.back();
		app.cell("开户基金");
		assertTrue(app.waitText("YH556677", 3000));
		app.back();
		app.cell("适合基金");
		assertTrue(app.waitText("理财三号", 3000));
		app.back();
		app.cell("基金认购");
		app.type(R.id.tzt_jjss_edit_code, "000021");
		assertTrue(app.waitText("远航新兴产业", 3000));
		TextView usable = (TextView) app.v(R.id.tzt_jjss_label_funds_content);
		for (int t = 0; t < 3000 && usable.getText().length() == 0; t += 100)
			app.settle(100);   // 可用资金 is asked next; as a user, wait till its progress box has gone
		app.type(R.id.tzt_jjss_edit_amount, "3000");
		app.click(R.id.tzt_toolbtn1);
		assertTrue(app.waitText("基金认购委托已提交", 3000));
		app.ok();
		app.back();
		app.cell("当日委托");
		assertTrue(app.waitText("远航新兴产业", 3000));
		assertTrue(app.screenText().contains("3000.00"));
		app.back();

		app.cell("分红设置");
		clickText("示范成长混合");
		app.click(R.id.tzt_toolbtn5);                             // 设置
		app.await(tztActivityJyFundFhsz.class, 8000);
		assertTrue(app.screenText().contains("红利再投资"));
		((Spinner) app.v(R.id.tzt_fhsz_edit_fhfs)).setSelection(1);   // 现金分红
		app.settle(200);
		app.click(R.id.tzt_toolbtn1);
		assertTrue(app.waitText("分红方式已设置为：现金分红", 3000));
		app.ok();
		app.back();
		app.back();
		app.cell("持仓基金");
		assertTrue(app.waitText("示范成长混合", 3000));
		assertFalse(app.screenText(), app.screenText().contains("红利再投资"));
	}

	/** J20: redemption shows the redeemable shares of the fund typed, for funds (基金赎回) and
	 *  紫金 products (产品赎回); 场内申购's account picker shows the accounts of the fund typed. */
	@Test
	public void redeemableShares() {
		toTrade("基金申赎");
		app.cell("基金赎回");
		login("111111");
		redeemable("000011", "示范成长混合", "10000.00");
		redeemable("000012", "示范稳健债券", "5000.00");
		app.back();
		// 场内申购: the account picker lists the holder accounts of the fund typed last
		app.cell("场内申购");
		for (String[] fund : new String[][] {{"510050", "50ETF", "A123456789"}, {"184688", "基金开元", "0123456789"}}) {
			app.type(R.id.tzt_jjss_edit_code, fund[0]);
			assertTrue(app.waitText(fund[1], 3000));
			app.click(R.id.tzt_jjss_edit_account);
			assertEquals(fund[2], app.box().getListView().getAdapter().getItem(0).toString());
			app.box().dismiss();
		}
		app.back();
		app.back();                                               // the fund grid goes back home
		app.cell("委托交易");
		app.cell("紫金理财");
		app.cell("产品赎回");
		redeemable("940001", "理财一号", "20000.00");
		redeemable("940002", "理财二号", "8000.00");          // 2000 frozen by today's redemption
	}

	void redeemable(String code, String name, String shares) {
		app.type(R.id.tzt_jjss_edit_code, code);
		assertTrue(app.waitText(name, 3000));
		TextView canUse = (TextView) app.v(R.id.tzt_jjss_label_funds_content);
		for (int t = 0; t < 3000 && !shares.contentEquals(canUse.getText()); t += 100)
			app.settle(100);
		assertEquals(shares, canUse.getText().toString());
	}

	/** J20: the 紫金理财 grid of the trade grid: the account query (no trade login), the products
	 *  held and today's orders (filtered to 紫金 products), one withdrawn (撤销委托), an account
	 *  opened through the context menu of 紫金开户. */
	@Test
	public void zijinGrid() {
		toTrade("紫金理财");
		app.cell("帐号查询");
		assertTrue(app.waitText("F0100001/Z9400001", 3000) && app.screenText().contains("李华"));
		app.back();
		app.cell("持仓产品");
		login("111111");
		assertTrue(app.waitText("理财二号", 3000) && app.screenText().contains("8000.00"));   // 2000 frozen today
		assertFalse(app.screenText().contains("示范成长混合"));
		app.back();
		app.cell("当日委托");
		assertTrue(app.waitText("80005", 3000) && app.screenText().contains("80006"));
		app.back();
		app.cell("撤销委托");
		assertTrue(app.waitText("80005", 3000));
		app.click(R.id.tzt_toolbtn5);                         // 撤单 the selected (first) order
		app.ok();                                             // sent; the list is asked again
		for (int t = 0; t < 3000 && app.screenText().contains("80005"); t += 100)
			app.settle(100);
		assertTrue(app.screenText(), app.screenText().contains("80006") && !app.screenText().contains("80005"));
		app.back();
		app.cell("紫金开户");
		assertTrue(app.waitText("紫金资产管理中心", 3000));
		app.find("紫金资产管理中心").performLongClick();
		SettingsInfoTest.pick(app, "基金开户");                   // the context menu
		app.await(tztActivityJyFundOpen.class, 8000);
		app.click(R.id.tzt_toolbtn1);
		assertTrue(app.waitText("基金开户成功，基金账号：F9920010001", 3000));
	}

	/** J21: the trade password changed is the one the next trade login needs (then set back). */
	@Test
	public void tradePasswordChange() {
		toTrade("修改密码");
		login("111111");
		changePassword("111111", "654321", "654321");
		assertTrue(app.waitText("交易密码修改成功", 3000));
		app.ok();
		app.back();
		app.cell("退出交易");
		app.ok();
		app.cell("修改密码");
		login("111111");
		assertTrue(app.toast(), app.toast().contains("交易密码错误"));
		login("654321");
		changePassword("654321", "111111", "111111");
		assertTrue(app.waitText("交易密码修改成功", 3000));
	}

	/** J21: a confirmation that differs from the new password is refused before anything is sent. */
	@Test
	public void mismatchedConfirmationRefused() {
		toTrade("修改密码");
		login("111111");
		changePassword("111111", "654321", "654320");
		assertTrue(app.screenText().contains("确认密码和新密码必须相同！"));
		app.ok();
		app.back();
		app.cell("退出交易");
		app.ok();
		app.cell("修改密码");
		login("111111");
		app.await(tztActivityJyUserpwd.class, 8000);               // the old password still logs in
	}

	/** J22: customer info read, province, city and e-mail changed, read back on a new screen. */
	@Test
	public void customerInfo() {
		toTrade("客户资料");
		login("111111");
		app.await(TztJYActivityUserInfo.class, 8000);
		assertTrue(app.waitText("张明", 3000));
		select(R.id.tzt_user_spinner_province, "广东");
		select(R.id.tzt_user_spinner_city, "深圳");
		app.type(R.id.tzt_user_edit_email, "zm@example.org");
		app.click(R.id.tzt_toolbtn1);                             // 修改
		assertTrue(app.waitText("客户资料修改成功", 3000));
		app.ok();
		app.back();
		app.cell("客户资料");
		assertTrue(app.waitText("zm@example.org", 3000));
		assertEquals("广东", ((Spinner) app.v(R.id.tzt_user_spinner_province)).getSelectedItem());
		assertEquals("深圳", ((Spinner) app.v(R.id.tzt_user_spinner_city)).getSelectedItem());
	}

	// ------------------------------------------------------------------ the user's moves

	/** From the launcher to a cell of the trade grid, logged out of trading. */
	void toTrade(String cell) {
		app.home();
		app.ok();                                                 // the first-run disclaimer
		app.cell("委托交易");
		if (ExchangeDealAns.IsTradeLogin(1)) {
			app.cell("退出交易");
			app.ok();
		}
		app.cell(cell);
	}

	/** Answers the system login if asked, then logs in to trading as 20010001. */
	void login(String pwd) {
		app.settle(300);
		if (app.top() instanceof tztActivityCommLogin) {
			app.type(R.id.tzt_login_mobilecode, "13800138000");
			app.type(R.id.tzt_login_passcode, "123456");
			app.click(R.id.tzt_btnreg);
		}
		app.await(tztActivityjylogin.class, 5000);
		app.type(R.id.tzt_logname_in, "20010001");
		app.type(R.id.tzt_pwd_in, pwd);
		app.click(R.id.tzt_login_click);
		app.settle(1000);
	}

	void changePassword(String old, String pwd, String confirm) {
		app.await(tztActivityJyUserpwd.class, 8000);
		((Spinner) app.v(R.id.tzt_pwd_spinner_type)).setSelection(2);  // 交易密码 (修改密码 opens on 软件密码)
		app.settle(200);
		app.type(R.id.tzt_pwd_edit_old, old);
		app.type(R.id.tzt_pwd_edit_new, pwd);
		app.type(R.id.tzt_pwd_edit_confirm, confirm);
		app.click(R.id.tzt_toolbtn1);
	}

	/** 资金余额 as the funds query (查询资金, 3821) shows it; back to the grid. */
	double balance() {
		app.await(tztActivityjyQuery.class, 8000);
		app.waitText("资金余额", 3000);
		TextView title = (TextView) app.find("资金余额");
		ViewGroup head = (ViewGroup) title.getParent(), rows = (ViewGroup) head.getParent();
		ViewGroup row = (ViewGroup) rows.getChildAt(rows.indexOfChild(head) + 1);
		double v = Double.parseDouble(((TextView) row.getChildAt(head.indexOfChild(title))).getText().toString());
		app.back();
		return v;
	}

	void select(int id, String item) {
		Spinner s = (Spinner) app.v(id);
		for (int i = 0; i < s.getCount(); i++)
			if (item.equals(s.getItemAtPosition(i)))
				s.setSelection(i);
		app.settle(200);
	}

	void clickText(String text) {
		app.waitText(text, 3000);
		View t = app.find(text);
		if (t == null)
			throw new AssertionError("no " + text + " in " + app.screenText());
		t.performClick();
		app.settle(200);
	}
}
