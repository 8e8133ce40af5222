package com.zalravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import java.time.Duration;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import com.zalravel.tzt.android.app.tztViewRoot;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteScreensTest {
	static AppDriver start() throws Exception {
		AppDriver.startServers();
		AppDriver app = new AppDriver().launch().settle(1000);
		System.out.println("== start " + app.top().getClass().getSimpleName() + "\n" + app.screenText());
		if (app.top().findViewById(R.id.tzt_login_mobilecode) != null) {
			((EditText) app.top().findViewById(R.id.tzt_login_mobilecode)).setText("13800138000");
			((Button) app.top().findViewById(R.id.tzt_btnreg)).performClick();
			app.settle(1500);
		}
		ok(app);
		System.out.println("== start2 " + app.top().getClass().getSimpleName() + "\n" + app.screenText());
		return app;
	}
	static void ok(AppDriver app) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof AlertDialog && d.isShowing()) {
			((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			app.settle(300);
		}
	}
	static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) return cls.cast(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), cls);
			if (t != null) return t;
		}
		return null;
	}
	static void cell(AppDriver app, String text) {
		tztViewRoot grid = find(app.top().getWindow().getDecorView(), tztViewRoot.class);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (text.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				app.settle(1500);
				return;
			}
		throw new AssertionError("no cell " + text);
	}
	static void show(AppDriver app, String tag) throws Exception {
		System.out.println("== " + tag + " " + app.top().getClass().getSimpleName() + "\n" + app.screenText());
		app.screenshot(new File("target/h8-" + tag + ".png"));
	}

	static void swipe(AppDriver app, View v, int dx, int dy) {
		long t = android.os.SystemClock.uptimeMillis();
		int x = v.getWidth() / 2, y = v.getHeight() / 2;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		app.settle(1500);
	}
	/** The back key as the device sends it (the screen's own onKeyDown, then onBackPressed). */
	static void back(AppDriver app) {
		app.top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		app.top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		app.settle(500);
	}
	static void tool(AppDriver app, String text) {
		for (int id : new int[] {R.id.tzt_toolbtn1, R.id.tzt_toolbtn2, R.id.tzt_toolbtn3, R.id.tzt_toolbtn4, R.id.tzt_toolbtn5, R.id.tzt_toolbtn6}) {
			android.widget.TextView b = (android.widget.TextView) app.top().findViewById(id);
			if (b != null && text.contentEquals(b.getText())) { b.performClick(); app.settle(1500); return; }
		}
		throw new AssertionError("no tool " + text);
	}

	static void rows(AppDriver app) {
		android.widget.ListView l = (android.widget.ListView) app.top().findViewById(R.id.tzt_rt_listview);
		System.out.println("rows " + l.getChildCount() + " first " + l.getFirstVisiblePosition());
	}

	@Test
	public void explore() throws Exception {
		AppDriver app = start();
		com.zalravel.tzt.android.base.CZZSystem.m_Comm.appendButtonEventHandler(new com.zalravel.tzt.android.base.CommNotify() {
			public void RequestData(com.zalravel.tzt.android.structs.CodeInfo c) {}
			public void OnUpdateData(byte[] d, com.zalravel.tzt.android.structs.DataHead h, int n) {
				System.out.println("<< " + h.m_nType + " key=" + h.m_lKey + " idx=" + h.m_nIndex + " code=" + h.m_nPrivateKey.m_cCode + " len=" + n);
			}
		});
		cell(app, "我的自选");
		app.settle(2000);
		show(app, "m1");
		android.widget.ListView l = (android.widget.ListView) app.top().findViewById(R.id.tzt_rt_listview);
		l.performItemClick(l.getChildAt(1), 1, 1);
		app.settle(1500);
		show(app, "m2");
		tool2(app, "上移");
		show(app, "m3");
		tool2(app, "添加");
		show(app, "a1");
		EditText code = (EditText) app.top().findViewById(R.id.tztItem);
		code.setText("600519");
		app.settle(3000);
		show(app, "a2");
		ok(app);
		app.settle(2000);
		show(app, "a3");
		back(app);
		app.settle(2000);
		show(app, "a4");
		l = (android.widget.ListView) app.top().findViewById(R.id.tzt_rt_listview);
		l.performItemClick(l.getChildAt(0), 0, 0);
		app.settle(500);
		l.performItemClick(l.getChildAt(0), 0, 0);
		app.settle(3000);
		show(app, "m4");
		back(app);
		show(app, "m5");
		shadowOf(app.top()).clickMenuItem(R.id.tzt_rt_screenswitch);
		app.settle(1000);
		show(app, "m6");
	}

	static void tool2(AppDriver app, String text) {
		for (int id : new int[] {R.id.tzt_userstockbtn1, R.id.tzt_userstockbtn2, R.id.tzt_userstockbtn3, R.id.tzt_userstockbtn4, R.id.tzt_userstockbtn5, R.id.tzt_userstockbtn6}) {
			android.widget.TextView b = (android.widget.TextView) app.top().findViewById(id);
			if (b != null && text.contentEquals(b.getText())) { b.performClick(); app.settle(1500); return; }
		}
		throw new AssertionError("no tool " + text);
	}
}
