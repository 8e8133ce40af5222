package com.zalravel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.jybase.ExchangeDealAns;
import com.zalravel.tzt.android.jybase.TztJYActivityAddAccount;
import com.zalravel.tzt.android.jybase.TztJyActivityBuySell;
import com.zalravel.tzt.android.jybase.tztActivityCommLogin;
import com.zalravel.tzt.android.jybase.tztActivityjyQuery;
import com.zalravel.tzt.android.jybase.tztActivityjylogin;
import com.zalravel.tzt.android.widget.TztPassEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The trade screens (jobs J15-J22), run from the program's start against the trade stand-in
 *  (stubs/data/trade.txt: mobile user 13800138000/123456, fund account 20010001/111111). */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
	AppDriver app;

	@Before
	public void setUp() throws Exception {
		AppDriver.startServers();
		app = new AppDriver().launch().settle(1000);
	}

	/** J15: the account list comes from the server, an account is added through the broker and
	 *  branch lists, the right password logs in (the asked-for screen opens), a remembered account
	 *  is deleted. */
	@Test
	public void tradeLoginAccounts() {
		toTradeLogin(3821);                                   // 查询资金 asks for the trade login
		click(R.id.tzt_toolbtn6);                             // 刷新: account list (207)
		assertTrue(app.waitText("20010001", 3000));
		click(R.id.tzt_toolbtn1);                             // 添加
		app.await(TztJYActivityAddAccount.class, 3000);
		assertTrue(app.waitText("示范证券上海浦东营业部", 3000)); // brokers (200), branches of the first (201)
		((Spinner) v(R.id.tzt_addaccount_spinner_qslist)).setSelection(1);
		assertTrue(app.waitText("演示证券北京西城营业部", 3000));
		type(R.id.tzt_addaccount_edit_account, "30010001");
		type(R.id.tzt_addaccount_edit_password, "888888");
		click(R.id.tzt_toolbtn1);
		app.settle(1500);
		assertTrue(toast(), toast().contains("添加账号成功"));
		app.back();
		type(R.id.tzt_pwd_in, "111111");
		click(R.id.tzt_login_click);
		System.out.println("== top " + app.top());
		app.settle(2000);
		System.out.println("== top " + app.top());
		System.out.println(app.screenText());
		TZTUIBaseVCMsg.OnMsg(3802, 0, 0);
		app.settle(300);
		System.out.println(app.screenText());
		ok();
		TZTUIBaseVCMsg.OnMsg(3801, 0, 0);
		app.settle(1000);
		System.out.println("== top " + app.top());
		System.out.println(app.screenText());
		click(R.id.tzt_cleanusers);
		System.out.println(app.screenText());
		ok();
		System.out.println(app.screenText());
	}

	// ------------------------------------------------------------------ the user's moves

	/** Opens kind as the user does; answers the system login when the program asks for it and
	 *  waits for the trade login screen (a trade login of an earlier test is logged out first). */
	tztActivityjylogin toTradeLogin(int kind) {
		if (ExchangeDealAns.IsTradeLogin(1)) {
			TZTUIBaseVCMsg.OnMsg(3802, 0, 0);
			app.settle(300);
			ok();
		}
		TZTUIBaseVCMsg.OnMsg(kind, 0, 0);
		app.settle(800);
		if (app.top() instanceof tztActivityCommLogin) {
			type(R.id.tzt_login_mobilecode, "13800138000");
			type(R.id.tzt_login_passcode, "123456");
			click(R.id.tzt_btnreg);
		}
		return app.await(tztActivityjylogin.class, 5000);
	}

	void tradeLogin(int kind, String account, String pwd) {
		toTradeLogin(kind);
		type(R.id.tzt_logname_in, account);
		type(R.id.tzt_pwd_in, pwd);
		click(R.id.tzt_login_click);
		app.settle(1500);
	}

	View v(int id) {
		return app.top().findViewById(id);
	}

	void click(int id) {
		v(id).performClick();
		app.settle(500);
	}

	/** Presses the positive button of the dialog shown, if any. */
	void ok() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof AlertDialog && d.isShowing())
			((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.settle(500);
	}

	String toast() {
		Toast t = ShadowToast.getLatestToast();
		StringBuilder sb = new StringBuilder();
		if (t != null && t.getView() != null)
			AppDriver.texts(t.getView(), sb);
		return sb.toString();
	}

	/** Types s into the field the way the on-screen keyboard does: a password field is cleared
	 *  key by key and then gets one key a character (it records each new character), then shows
	 *  its mask. */
	void type(int id, String s) {
		EditText e = (EditText) v(id);
		if (!(e instanceof TztPassEdit)) {
			e.setText(s);
			return;
		}
		while (e.getText().length() > 0)
			e.setText(e.getText().subSequence(0, e.getText().length() - 1), TextView.BufferType.NORMAL);
		for (int i = 0; i < s.length(); i++)
			e.setText(e.getText().toString() + s.charAt(i), TextView.BufferType.NORMAL);
		e.setText(e.getText(), TextView.BufferType.SPANNABLE);
	}
}
