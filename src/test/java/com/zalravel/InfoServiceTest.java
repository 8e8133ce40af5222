package com.zalravel;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoServiceTest {
	static void show(AppDriver app) {
		System.out.println("== top " + app.top());
		System.out.println(app.screenText());
	}
	static void click(AppDriver app, int pos) {
		ListView lv = (ListView) app.top().findViewById(R.id.tzt_il_listview);
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		app.settle(2000);
		show(app);
	}
	static void login(AppDriver app) {
		((android.widget.EditText) app.top().findViewById(R.id.tzt_login_mobilecode)).setText("13800138000");
		((android.widget.EditText) app.top().findViewById(R.id.tzt_login_passcode)).setText("123456", android.widget.TextView.BufferType.NORMAL);
		app.top().findViewById(R.id.tzt_btnreg).performClick();
		app.settle(3000);
		show(app);
	}
	static void toast() {
		System.out.println("== toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
	/** The platform destroys a finished screen and resumes the one below it; AppDriver only drops it. */
	static void returned(AppDriver app, org.robolectric.android.controller.ActivityController<?> gone) {
		gone.pause().stop().destroy();
		app.stack.get(app.stack.size() - 1).pause().resume();
		app.settle(300);
	}
	static void spinners(AppDriver app) {
		for (int id : new int[] {R.id.tztSerJYText, R.id.tztSerJYDKText, R.id.tztSerHQSerText, R.id.tztSerHQDKText}) {
			android.widget.Spinner sp = (android.widget.Spinner) app.top().findViewById(id);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < sp.getCount(); i++) sb.append(sp.getItemAtPosition(i)).append(',');
			System.out.println("== spinner " + sb + " sel=" + sp.getSelectedItem() + " en=" + sp.isEnabled());
		}
	}
	@Test
	public void explore() throws Exception {
		AppDriver.startServers();
		java.io.File alt = java.io.File.createTempFile("trade", ".txt");
		java.nio.file.Files.writeString(alt.toPath(), java.nio.file.Files.readString(new java.io.File("stubs/data/trade.txt").toPath()).replace("要闻精华", "备用站要闻"));
		new com.zalravel.stubs.TradeServer(7779, alt).start();
		java.io.File altq = java.io.File.createTempFile("market", ".txt");
		java.nio.file.Files.writeString(altq.toPath(), java.nio.file.Files.readString(new java.io.File("stubs/data/market.txt").toPath()).replace("上证指数", "备用上证"));
		new com.zalravel.stubs.QuoteServer(8002, altq).start();
		AppDriver app = new AppDriver().launch().settle(3000);
		TZTUIBaseVCMsg.OnMsg(3431, 0, 0);
		app.settle(2000);
		show(app);
		spinners(app);
		app.top().findViewById(R.id.tztSerAddDel).performClick();
		app.settle(2000);
		show(app);
		for (String port : new String[] {"8002", "7779"}) {
			app.top().findViewById(R.id.tzt_addresstext_duankou).performClick();
			app.settle(1000);
			show(app);
			org.robolectric.android.controller.ActivityController<?> dlg = app.stack.get(app.stack.size() - 1);
			((android.widget.EditText) app.top().findViewById(R.id.tztSerViceSZText)).setText(port);
			app.top().findViewById(R.id.tzt_adddialog_click).performClick();
			app.settle(500);
			returned(app, dlg);
			show(app);
		}
		org.robolectric.android.controller.ActivityController<?> user = app.stack.get(app.stack.size() - 1);
		app.top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		app.settle(500);
		returned(app, user);
		show(app);
		spinners(app);
		((android.widget.ToggleButton) app.top().findViewById(R.id.tztSerQZHBOL)).performClick();
		((android.widget.Spinner) app.top().findViewById(R.id.tztSerJYDKText)).setSelection(3);
		((android.widget.Spinner) app.top().findViewById(R.id.tztSerHQDKText)).setSelection(2);
		spinners(app);
		app.top().findViewById(R.id.tzt_toolbtn1).performClick();
		app.settle(3000);
		show(app);
		com.zalravel.tzt.android.base.CYlsFileBase f = new com.zalravel.tzt.android.base.CYlsFileBase(8, false);
		System.out.println("== file8 " + new String(f.readBytes()));
		TZTUIBaseVCMsg.OnMsg(3412, 0, 0);
		app.settle(3000);
		show(app);
		TZTUIBaseVCMsg.OnMsg(3600, 0, 0);
		app.settle(3000);
		show(app);
	}
}
