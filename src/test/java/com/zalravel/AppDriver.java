package com.zalravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.stubs.QuoteServer;
import com.zalravel.stubs.TradeServer;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.app.tztActivityRoot;
import com.zalravel.tzt.android.jybase.tztActivityLogin;
import com.zalravel.tzt.android.widget.TztPassEdit;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the program from its launcher under Robolectric, the way a device would: follows every
 *  started screen, lets the looper and the socket threads work, reads the screen. */
public class AppDriver {
	public static QuoteServer quote;
	public static TradeServer trade;
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	/** Starts the stand-in servers once, on the ports that the settings asset names. */
	public static synchronized void startServers() throws java.io.IOException {
		if (quote == null) {
			quote = new QuoteServer(8001, new File("stubs/data/market.txt"));
			quote.start();
			trade = new TradeServer(7778, new File("stubs/data/trade.txt"));
			trade.start();
		}
	}

	/** Starts the launcher activity with no extras, as the home screen does. */
	public AppDriver launch() {
		tztActivityManager.popToRoot(true);	// the program's screen stack is static: drop an earlier test's screens
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return open(tztActivityLogin.class, intent);
	}

	public AppDriver open(Class<? extends Activity> cls, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		return settle(300);
	}

	/** Lets the main looper and the network threads run for about ms milliseconds, opening each
	 *  screen that was started meanwhile and dropping the finished ones. */
	public AppDriver settle(int ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// the looper's clock runs with the real one, so delayed messages and timers come due
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() == null) continue;
				try {
					@SuppressWarnings("unchecked")
					Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
					ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
					if (below != null && !below.get().isFinishing()) below.pause();
					stack.add(Robolectric.buildActivity(cls, next).setup());
					if (below != null && !below.get().isFinishing()) below.stop();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				shadowOf(Looper.getMainLooper()).idle();
			}
			dropFinished();
			try { Thread.sleep(10); } catch (InterruptedException e) { break; }
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Destroys the finished screens, as the system does, and brings the one below back. */
	private void dropFinished() {
		boolean dropped = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing() || c.get().isDestroyed()) {
				stack.remove(i);
				if (!c.get().isDestroyed()) c.pause().stop().destroy();
				dropped = i == stack.size() || dropped;
			}
		}
		if (dropped && !stack.isEmpty()) {
			ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
			if (!top.get().isFinishing()) top.restart().resume();
		}
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Waits until the top screen is of class cls (at most ms), returns it. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T await(Class<T> cls, int ms) {
		for (int t = 0; t < ms && !cls.isInstance(top()); t += 100) settle(100);
		if (!cls.isInstance(top())) throw new AssertionError("expected " + cls.getSimpleName() + " but top is " + top() + "\n" + screenText());
		return (T) top();
	}

	/** Waits until the screen's text holds s (at most ms). */
	public boolean waitText(String s, int ms) {
		for (int t = 0; t < ms; t += 100) {
			if (screenText().contains(s)) return true;
			settle(100);
		}
		return screenText().contains(s);
	}

	/** The back key, as the device sends it (down, then up), so that a screen's onKeyDown sees it. */
	public void back() {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle(200);
	}

	/** The texts of the top screen and of a dialog shown over it, one a line. */
	public String screenText() {
		StringBuilder sb = new StringBuilder();
		if (top() != null) texts(top().getWindow().getDecorView(), sb);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	public static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) sb.append(t).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
		}
	}

	/** Draws the top screen into a PNG (needs GraphicsMode NATIVE). */
	public void screenshot(File file) throws Exception {
		View root = top().getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	// ------------------------------------------------------------------ the user's moves, for the tests

	/** From the launcher's login screen to the home grid: logs in with the test mobile number. The
	 *  first-run disclaimer shown over the grid is left to the caller (ok()). */
	public tztActivityRoot home() {
		((EditText) v(R.id.tzt_login_mobilecode)).setText("13800138000");
		v(R.id.tzt_btnreg).performClick();
		return await(tztActivityRoot.class, 8000);
	}

	/** Clicks the cell of the grid shown (the home grid or a sub-grid) that shows cellTitle, after
	 *  scrolling the grid down to the cells below the fold when it is not among the shown ones. */
	public void cell(String cellTitle) {
		for (int t = 0; t < 5000 && (top() == null || top().findViewById(R.id.tztgridview) == null); t += 100)
			settle(100);	// the grid screen may still be coming back
		GridView grid = top().findViewById(R.id.tztgridview);
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < grid.getChildCount(); i++) {
				StringBuilder sb = new StringBuilder();
				texts(grid.getChildAt(i), sb);
				if (sb.toString().contains(cellTitle)) {
					int pos = grid.getFirstVisiblePosition() + i;
					grid.performItemClick(grid.getChildAt(i), pos, pos);
					settle(500);
					return;
				}
			}
			grid.setSelection(grid.getCount() - 1);
			settle(100);
		}
		throw new AssertionError("no cell " + cellTitle + " in " + screenText());
	}

	/** The message box still shown last (a progress box may have come and gone over it), or null. */
	public AlertDialog box() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog) && shown.get(i).isShowing())
				return (AlertDialog) shown.get(i);
		return null;
	}

	/** Presses OK on the message box shown and lets the (posted) click work; false if there is none. */
	public boolean ok() {
		AlertDialog d = box();
		if (d == null || d.getButton(AlertDialog.BUTTON_POSITIVE) == null)
			return false;
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(500);
		return true;
	}

	public View v(int id) {
		return top().findViewById(id);
	}

	public void click(int id) {
		v(id).performClick();
		settle(500);
	}

	/** The first view at or under v whose text is text, or null. */
	public static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	/** The view of the top screen whose text is text, or null. */
	public View find(String text) {
		return find(top().getWindow().getDecorView(), text);
	}

	/** The texts of the latest toast ("" if none). */
	public String toast() {
		Toast t = ShadowToast.getLatestToast();
		StringBuilder sb = new StringBuilder();
		if (t != null && t.getView() != null)
			texts(t.getView(), sb);
		return sb.toString();
	}

	/** Types s into field id the way the on-screen keyboard does: a password field is cleared key by
	 *  key and then gets one key a character (BufferType.NORMAL: it records each new character),
	 *  then shows its mask. */
	public void type(int id, String s) {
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
