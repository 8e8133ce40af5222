package com.zalravel;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.jybase.tztActivityCommLogin;
import com.zalravel.tzt.android.jybase.tztActivityjylogin;
import com.zalravel.tzt.android.widget.TztPassEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {
	AppDriver app;

	@Before
	public void setUp() throws Exception {
		AppDriver.startServers();
		app = new AppDriver().launch().settle(1500);
	}

	@Test
	public void explore() {
		System.out.println("== top " + app.top());
		System.out.println(app.screenText());
		TZTUIBaseVCMsg.OnMsg(3801, 0, 0);
		app.settle(1500);
		System.out.println("== top " + app.top());
		System.out.println(app.screenText());
		((TextView) v(R.id.tzt_login_mobilecode)).setText("13800138000");
		((TztPassEdit) v(R.id.tzt_login_passcode)).setText("123456", TextView.BufferType.NORMAL);
		v(R.id.tzt_btnreg).performClick();
		app.settle(2500);
		System.out.println("== top " + app.top());
		System.out.println(app.screenText());
		v(R.id.tzt_toolbtn6).performClick();
		app.settle(2000);
		System.out.println("== top " + app.top());
		System.out.println(app.screenText());
		type(R.id.tzt_pwd_in, "000000");
		v(R.id.tzt_login_click).performClick();
		app.settle(1500);
		System.out.println("== toast " + toast());
		System.out.println(app.screenText());
		app.back();
		TZTUIBaseVCMsg.OnMsg(3803, 0, 0);
		app.settle(1500);
		System.out.println("== top " + app.top());
		type(R.id.tzt_logname_in, "20010001");
		type(R.id.tzt_pwd_in, "111111");
		v(R.id.tzt_login_click).performClick();
		app.settle(2500);
		System.out.println("== toast " + toast());
		System.out.println("== top " + app.top());
		System.out.println(app.screenText());
		type(R.id.tztedtstockcode, "600000");
		app.settle(2500);
		System.out.println("== top " + app.top());
		System.out.println(app.screenText());
	}

	/** Types s into the field the way the on-screen keyboard does: clears it key by key, then one
	 *  key a character (a password field records each new character, then shows its mask). */
	void type(int id, String s) {
		android.widget.EditText e = (android.widget.EditText) v(id);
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

	String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (t == null || t.getView() == null) return null;
		StringBuilder sb = new StringBuilder();
		AppDriver.texts(t.getView(), sb);
		return sb.toString();
	}

	View v(int id) {
		return app.top().findViewById(id);
	}
}
