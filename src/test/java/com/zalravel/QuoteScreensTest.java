package com.zalravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalravel.tzt.android.app.tztActivityPrice;
import com.zalravel.tzt.android.app.tztActivityQueryStock;
import com.zalravel.tzt.android.app.tztActivityReportListNew;
import com.zalravel.tzt.android.app.tztActivityReportTable;
import com.zalravel.tzt.android.app.tztActivityTech;
import com.zalravel.tzt.android.app.tztActivityTechHor;
import com.zalravel.tzt.android.app.tztActivityTrend;
import com.zalravel.tzt.android.app.tztActivityRoot;
import com.zalravel.tzt.android.app.tztViewRoot;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.CTechAnalysis;
import com.zalravel.tzt.android.hqbase.CUserStock;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

/** The quote screens (jobs J4 to J9), each run from the launcher against the stand-in quote server. */
@RunWith(RobolectricTestRunner.class)
public class QuoteScreensTest {

	// J4: initials fill the list from the server lookup, an unknown code says so, a row opens the trend
	@Test
	public void stockSearch() throws Exception {
		AppDriver app = start();
		cell(app, "个股查询");
		type(app, "P");
		assertTrue(app.screenText(), app.waitText("平安银行\n000001\n", 5000) && app.screenText().contains("浦发银行\n600000\n"));
		type(app, "999999");
		assertTrue(app.screenText(), app.waitText("找不到该股票信息", 3000));
		app.ok();
		assertTrue(app.top() instanceof tztActivityQueryStock);
		type(app, "P");
		queryRow(app, "浦发银行");
		app.await(tztActivityTrend.class, 8000);
		assertTrue(app.waitText("浦发银行  600000", 2000));
	}

	// J5: a stock's trend with its quote grid, next and previous stock by a swipe, an index's trend
	@Test
	public void trend() throws Exception {
		AppDriver app = start();
		trendOf(app, "600000");
		View v = app.top().findViewById(R.id.tztviewtrend);
		String d = drawn(v);
		// the price scale centred on the previous close (stubs/data/market.txt), the tick strip, the grid
		assertTrue(d, d.contains("\n8.09\n") && d.contains("\n均\n") && d.contains("最高") && d.contains("开盘"));
		TextView change = (TextView) app.top().findViewById(R.id.tzt_righttext);
		assertTrue(change.getText().equals("换股") && change.isEnabled());
		swipe(app, v, -200);
		assertTrue(app.waitText("招商银行  600036", 5000));
		swipe(app, v, 200);
		assertTrue(app.waitText("浦发银行  600000", 5000));
		back(app);
		trendOf(app, "1A0001");
		assertTrue(app.screenText().contains("上证指数  1A0001"));
		d = drawn(app.top().findViewById(R.id.tztviewtrend));
		assertTrue(d, d.contains("\n3966.05\n") && d.contains("\n指\n"));
	}

	// J6: the K-line, the indicator and period chooser (week, 5 minutes), zoom, the landscape K-line
	@Test
	public void kline() throws Exception {
		AppDriver app = start();
		trendOf(app, "600036");
		tool(app, "K线");
		app.await(tztActivityTech.class, 15000);
		View v = app.top().findViewById(R.id.tztviewtech);
		String d = drawn(app, v, "\n20250630\n");
		assertTrue(d, d.contains("\n日线\n") && d.contains("\nVOL\n") && d.contains("\n20250630\n"));
		choose(app, "MACD", "周线");
		d = drawn(app, v, "\nMACD\n");
		assertTrue(d, d.contains("\n周线\n") && d.contains("\nMACD\n"));
		choose(app, "VOLUME", "5分钟线");
		d = drawn(app, v, "\n06/30 ");
		// minute bars are labelled month/day time: the session of market.txt is 20250630
		assertTrue(d, d.contains("\n5分钟线\n") && d.contains("\nVOL\n") && d.contains("\n06/30 "));
		int zoom = CTechAnalysis.m_nZoomIndex;
		tool(app, "缩小");
		assertEquals(zoom - 1, CTechAnalysis.m_nZoomIndex);
		tool(app, "放大");
		assertEquals(zoom, CTechAnalysis.m_nZoomIndex);
		RuntimeEnvironment.setQualifiers("+land");
		TZTUIBaseVCMsg.OnMsg(3447, 0, 0);
		app.await(tztActivityTechHor.class, 15000);
		assertTrue(app.waitText("招商银行  600036", 8000));
		d = drawn(app, app.top().findViewById(R.id.tztviewhortech), "\n20250630\n");
		assertTrue(d, d.contains("\n20250630\n"));
	}

	// J7: the quote with its five buy and sell levels, the tick list, the financial data and its second page
	@Test
	public void priceDetail() throws Exception {
		AppDriver app = start();
		trendOf(app, "600000");
		View price = screenSwitch(app, "最新报价", 3418);
		String d = drawn(price);
		assertTrue(d, d.contains("卖⑤") && d.contains("买①") && d.contains("买⑤") && d.contains("委比"));
		assertVolumeRatio(drawnBeside(price, "量比 "));
		d = drawn(screenSwitch(app, "成交明细", 3419));
		assertTrue(d, d.startsWith("时间 \n最新 \n涨跌 \n现手 \n") && d.split("\n").length > 20);
		d = drawn(screenSwitch(app, "财务数据", 3463));
		assertTrue(d, d.contains("总股本") && !d.contains("利润总额"));
		tool(app, "下页");
		d = drawn(app.top().findViewById(R.id.tztviewprice));
		assertTrue(d, d.contains("利润总额") && !d.contains("总股本"));
	}

	// J8: my stocks (clear to the defaults, up, add through search, delete) kept in file 6; recent stocks in file 7
	@Test
	public void myStocks() throws Exception {
		AppDriver app = start();
		cell(app, "我的自选");
		tool2(app, "清空");
		app.ok();
		assertTrue(app.waitText("平安银行", 5000));
		assertNames(app, "浦发银行,平安银行,");
		row(app, 1);
		tool2(app, "上移");
		assertNames(app, "平安银行,浦发银行,");
		tool2(app, "添加");
		type(app, "600519");
		// a downloaded code table (3461) answers first and lists the single hit for a pick
		if (!app.waitText("添加自选股:贵州茅台完成!", 2000))
			queryRow(app, "贵州茅台");
		assertTrue(app.waitText("添加自选股:贵州茅台完成!", 3000));
		app.ok();
		back(app);
		assertTrue(app.waitText("贵州茅台", 5000));
		assertNames(app, "平安银行,浦发银行,贵州茅台,");
		row(app, 1);
		tool2(app, "删除");
		app.ok();
		assertTrue(app.waitText("贵州茅台", 5000));
		assertNames(app, "平安银行,贵州茅台,");
		back(app);
		trendOf(app, "000858");
		back(app);
		// a new process starts with no lists in memory and reads files 6 and 7
		CUserStock.m_ayUserStock.clear();
		CUserStock.ReadUserStockList();
		CUserStock.m_ayRecentStock.clear();
		CUserStock.ReadRecentStockList();
		cell(app, "最近浏览");
		assertTrue(app.waitText("五粮液", 5000));
		assertTrue(names(app), names(app).startsWith("五粮液,"));
		back(app);
		cell(app, "我的自选");
		assertTrue(app.waitText("贵州茅台", 5000));
		assertNames(app, "平安银行,贵州茅台,");
		// three stocks given as the watch list's defaults are what 清空 restores
		CUserStock.m_ayUserStock.clear();
		new CUserStock("600000,0x1101,浦发银行|000001,0x1201,平安银行|600519,0x1101,贵州茅台|");
		tool2(app, "清空");
		app.ok();
		assertTrue(app.waitText("浦发银行", 5000));
		assertNames(app, "浦发银行,平安银行,贵州茅台,");
	}

	// J9: rankings menu to a market's quote list, ranking by volume, reverse order, the next page; index list; fund lists
	@Test
	public void quoteLists() throws Exception {
		AppDriver app = start();
		cell(app, "综合排名");
		item(app, "上证A股");
		app.await(tztActivityReportTable.class, 5000);
		assertTrue(app.waitText("浦发银行", 5000));
		assertEquals(4, names(app).split(",").length);
		String shown = names(app);
		menu(app, R.id.tzt_rt_rankparam);
		pick(app, "成交量");
		for (int t = 0; t < 5000 && names(app).equals(shown); t += 100)
			app.settle(100);
		String byVolume = names(app);
		menu(app, R.id.tzt_rt_reversesequence);
		for (int t = 0; t < 5000 && names(app).equals(byVolume); t += 100)
			app.settle(100);
		assertEquals(reverse(byVolume), names(app));
		String byVolumeValues = column(app, R.id.tzt_rt_col4);
		menu(app, R.id.tzt_rt_rankparam);
		pick(app, "量比");
		for (int t = 0; t < 5000 && column(app, R.id.tzt_rt_col4).equals(byVolumeValues); t += 100)
			app.settle(100);
		for (String ratio : column(app, R.id.tzt_rt_col4).split(","))
			assertVolumeRatio(ratio);
		back(app);
		// 25 stocks in Shenzhen A by rise, 20 a page: at the end of the list, pull back a little and fling
		// up, twice; a fling that starts from the row the one before did turns the page (the list reports
		// no fling made from its very end). Each gesture starts with the list at rest, and none follows
		// the second: a fling while the page is on its way would ask for the page after it (the turn wraps)
		item(app, "深证A股");
		app.await(tztActivityReportTable.class, 5000);
		assertTrue(app.waitText("申万宏源", 5000));
		drag(app, -300, true);
		for (int i = 0; i < 2; i++) {
			drag(app, 30, false);
			drag(app, -20, true);
		}
		for (int t = 0; t < 15000 && !names(app).startsWith("徐工机械"); t += 100)
			app.settle(100);
		assertEquals("徐工机械,中航西飞,长安汽车,华侨城A,双汇发展,", names(app));
		back(app);
		back(app);
		// as in a long session: the packet numbers (one byte) have come round, this request's is 0xFF
		CZZSystem.m_Comm.yyyPacketIndex = -2;
		cell(app, "大盘指数");
		assertTrue(app.waitText("沪深300\n3736.04\n", 5000));
		assertTrue(names(app).startsWith("上证指数,深证成指,"));
		back(app);
		cell(app, "场外基金");
		assertTrue(app.top() instanceof tztActivityReportListNew);
		assertTrue(app.screenText().contains("股票型\n债券型\n混合型\n货币型\n"));
		item(app, "股票型");
		assertTrue(app.screenText(), app.waitText("净值\n累计净值\n涨跌\n", 5000) && app.waitText("示例精选股票\n2.5362\n3.3362\n1.23%\n", 2000));
		back(app);
		item(app, "货币型");
		assertTrue(app.screenText(), app.waitText("万份收益\n七日年化收益\n示例现金宝\n0.5153\n2.03%\n", 5000));
	}

	// ---- the program's own navigation, as a user drives it

	static AppDriver last;

	/** Leaves with the back key down to the home grid (which also ends the quote push), so that
	 *  nothing of this test reaches the next one through the program's static state. */
	@After
	public void leave() {
		for (int i = 0; i < 8 && last != null && last.top() != null && !(last.top() instanceof tztActivityRoot); i++)
			back(last);
	}

	/** Launcher, system login with a mobile number the stand-in knows, home grid. */
	static AppDriver start() throws Exception {
		AppDriver.startServers();
		AppDriver app = new AppDriver().launch();
		app.home();
		app.ok();	// the first-run disclaimer
		assertTrue(app.top() + "\n" + app.screenText(), app.top() instanceof tztActivityRoot);
		last = app;
		return app;
	}

	static void cell(AppDriver app, String text) {
		tztViewRoot grid = (tztViewRoot) app.v(R.id.tztgridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (text.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				app.settle(1500);
				return;
			}
		throw new AssertionError("no cell " + text);
	}

	/** Types into the code field of the search screen; shorter input is looked up after a second. */
	static void type(AppDriver app, String code) {
		app.type(R.id.tztItem, code);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		app.settle(1500);
	}

	/** A tap on the row of the search results with that name. */
	static void queryRow(AppDriver app, String name) {
		TableLayout t = (TableLayout) app.top().findViewById(R.id.tztTableLayout);
		for (int i = 0; i < t.getChildCount(); i++)
			if (((TextView) t.getChildAt(i).findViewById(R.id.tzt_querystock_list_col1)).getText().toString().equals(name)) {
				t.getChildAt(i).performClick();
				app.settle(1000);
				return;
			}
		throw new AssertionError("no row " + name);
	}

	/** The trend of a code, opened from the search screen. */
	static void trendOf(AppDriver app, String code) {
		cell(app, "个股查询");
		type(app, code);
		for (int t = 0; t < 3000 && !(app.top() instanceof tztActivityTrend); t += 100)
			app.settle(100);
		View hit = app.top() instanceof tztActivityQueryStock ? app.find(code) : null;
		if (hit != null)	// the code table answered first: its hits for a pick
			((View) hit.getParent()).performClick();
		app.await(tztActivityTrend.class, 8000);
		app.settle(500);
	}

	/** A vertical swipe across a quote view (up: next stock, down: previous). */
	static void swipe(AppDriver app, View v, int dy) {
		long t = SystemClock.uptimeMillis();
		int x = v.getWidth() / 2, y = v.getHeight() / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
		app.settle(1000);
	}

	/** The back key, and time for the screen below to come back. */
	static void back(AppDriver app) {
		app.back();
		app.settle(800);
	}

	static void tool(AppDriver app, String text) {
		press(app, text, R.id.tzt_toolbtn1, R.id.tzt_toolbtn2, R.id.tzt_toolbtn3, R.id.tzt_toolbtn4, R.id.tzt_toolbtn5, R.id.tzt_toolbtn6);
	}

	/** The my-stocks bar (add, delete, up, down, clear). */
	static void tool2(AppDriver app, String text) {
		press(app, text, R.id.tzt_userstockbtn1, R.id.tzt_userstockbtn2, R.id.tzt_userstockbtn3, R.id.tzt_userstockbtn4, R.id.tzt_userstockbtn5);
	}

	static void press(AppDriver app, String text, int... ids) {
		for (int id : ids) {
			TextView b = (TextView) app.top().findViewById(id);
			if (b != null && text.contentEquals(b.getText())) {
				b.performClick();
				app.settle(1500);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** The menu key, then an item of it. */
	static void menu(AppDriver app, int id) {
		app.top().openOptionsMenu();
		shadowOf(app.top()).clickMenuItem(id);
		app.settle(500);
	}

	/** An entry of the list dialog shown (a submenu or a choice). */
	static void pick(AppDriver app, String text) {
		ListView lv = null;
		for (int t = 0; t < 5000 && lv == null; t += 100) {	// the list dialog, once it is shown
			Dialog d = ShadowDialog.getLatestDialog();
			lv = d instanceof AlertDialog && d.isShowing() ? ((AlertDialog) d).getListView() : null;
			if (lv == null)
				app.settle(100);
		}
		if (lv == null)
			throw new AssertionError("no list for " + text + " in " + app.screenText());
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (text.equals(o instanceof MenuItem ? String.valueOf(((MenuItem) o).getTitle()) : String.valueOf(o))) {
				lv.performItemClick(lv.getChildAt(i), i, i);
				app.settle(300);
				return;
			}
		}
		throw new AssertionError("no entry " + text);
	}

	static boolean listShown(AppDriver app) {
		for (int t = 0; t < 2000; t += 100, app.settle(100)) {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null)
				return true;
		}
		return false;
	}

	/** 画面切换 from the menu, to the quote screen of the given kind; its quote view. */
	static View screenSwitch(AppDriver app, String entry, int kind) {
		for (int i = 0; i < 3 && !listShown(app); i++)	// the menu again, if the first press came before it was ready
			menu(app, R.id.tzt_ab_screenswitch);
		pick(app, entry);
		for (int t = 0; t < 80 && !(app.top() instanceof tztActivityPrice && ((tztActivityPrice) app.top()).ActivityKind == kind); t++)
			app.settle(100);
		app.settle(1500);
		assertEquals(kind, ((tztActivityPrice) app.top()).ActivityKind);
		return app.top().findViewById(R.id.tztviewprice);
	}

	/** The indicator and the period chosen in the K-line's chooser. */
	static void choose(AppDriver app, String index, String period) {
		menu(app, R.id.tzt_ab_cycleindex);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		select((Spinner) pop.getContentView().findViewById(R.id.tzt_ci_spinner1), index);
		select((Spinner) pop.getContentView().findViewById(R.id.tzt_ci_spinner2), period);
		pop.getContentView().findViewById(R.id.tzt_ci_button_ok).performClick();
		app.settle(7000);
	}

	static void select(Spinner s, String text) {
		for (int i = 0; i < s.getCount(); i++)
			if (text.equals(s.getItemAtPosition(i)))
				s.setSelection(i);
		assertEquals(text, s.getSelectedItem());
	}

	/** An entry of a list menu (rankings, funds). */
	static void item(AppDriver app, String text) {
		ListView lv = (ListView) app.top().findViewById(R.id.tzt_il_listview);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (text.equals(((Map<?, ?>) lv.getAdapter().getItem(i)).get("TITLE"))) {
				lv.performItemClick(lv.getChildAt(i), i, i);
				app.settle(1500);
				return;
			}
		throw new AssertionError("no entry " + text);
	}

	/** A drag across the quote table (up: dy < 0), let go at once (a fling) or after holding still. */
	static void drag(AppDriver app, int dy, boolean fling) {
		ListView l = (ListView) app.top().findViewById(R.id.tzt_rt_listview);
		long t = SystemClock.uptimeMillis();
		int x = l.getWidth() / 2, y = l.getHeight() / 2;
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			l.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
		long up = fling ? t + 60 : t + 400;
		l.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, x, y + dy, 0));
		// at rest: the rows (and the bounce at an end) have not moved for three tenths of a second
		String was = "";
		for (int i = 0, still = 0; i < 100 && still < 3; i++) {
			app.settle(100);
			String now = l.getFirstVisiblePosition() + "," + l.getChildAt(0).getTop() + "," + l.getScrollY();
			still = now.equals(was) ? still + 1 : 0;
			was = now;
		}
	}

	/** A tap on a row of the quote table. */
	static void row(AppDriver app, int i) {
		ListView l = (ListView) app.top().findViewById(R.id.tzt_rt_listview);
		l.performItemClick(l.getChildAt(i), i, i);
		app.settle(800);
	}

	/** The names in the quote table, top down. */
	static String names(AppDriver app) {
		return column(app, R.id.tzt_rt_col1);
	}

	/** The names are those expected, once shown (at most 5 s): the list shows an answer when it comes. */
	static void assertNames(AppDriver app, String expected) {
		for (int t = 0; t < 5000 && !names(app).equals(expected); t += 100)
			app.settle(100);
		assertEquals(expected, names(app));
	}

	/** The texts of a column of the quote table, top down. */
	static String column(AppDriver app, int id) {
		ListView l = (ListView) app.top().findViewById(R.id.tzt_rt_listview);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.getChildCount(); i++) {
			CharSequence t = ((TextView) l.getChildAt(i).findViewById(id)).getText();
			if (t.length() > 0)
				sb.append(t).append(',');
		}
		return sb.toString();
	}

	static String reverse(String names) {
		StringBuilder sb = new StringBuilder();
		String[] a = names.split(",");
		for (int i = a.length - 1; i >= 0; i--)
			sb.append(a[i]).append(',');
		return sb.toString();
	}

	/** The texts a quote view draws, one a line (its canvas as the legacy graphics records it). */
	/** 量比 (today's volume against the 5-day average to the same minute): the market data give a
	 *  day's volume 0.7 to 1.3 times the average, so a ratio near 1 (a 5-day volume read in the
	 *  wrong unit shows 0.01). */
	static void assertVolumeRatio(String text) {
		double ratio = Double.parseDouble(text);
		assertTrue(text, ratio > 0.5 && ratio < 2);
	}

	/** The text drawn nearest to the right of a label, on its line. */
	static String drawnBeside(View v, String label) {
		android.graphics.Canvas c = drawnOn(v);
		ShadowCanvas.TextHistoryEvent at = null, beside = null;
		for (int i = 0; i < shadowOf(c).getTextHistoryCount(); i++)
			if (label.equals(shadowOf(c).getDrawnTextEvent(i).text))
				at = shadowOf(c).getDrawnTextEvent(i);
		for (int i = 0; at != null && i < shadowOf(c).getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent e = shadowOf(c).getDrawnTextEvent(i);
			if (e.y == at.y && e.x > at.x && !e.text.trim().isEmpty() && (beside == null || e.x < beside.x))
				beside = e;
		}
		return beside == null ? "" : beside.text;
	}

	/** A canvas that v has been drawn on, keeping the texts drawn. */
	static android.graphics.Canvas drawnOn(View v) {
		android.graphics.Canvas c = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		v.draw(c);
		return c;
	}

	/** What v shows once it holds text (at most 8 s): a chart is drawn when its answer has come. */
	static String drawn(AppDriver app, View v, String text) {
		for (int t = 0; t < 8000 && !drawn(v).contains(text); t += 100)
			app.settle(100);
		return drawn(v);
	}

	static String drawn(View v) {
		android.graphics.Canvas c = drawnOn(v);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < shadowOf(c).getTextHistoryCount(); i++)
			sb.append(shadowOf(c).getDrawnTextEvent(i).text).append('\n');
		return sb.toString();
	}
}
