/*
 * Draws a real-time quote panel of prices, bid and ask levels, volumes and ratios, and records
 * where the clickable bid and ask prices landed. Draw reads the owning window's flags and calls
 * either DrawGridMaimaiData, a five-level order book, or DrawGridNowData. DrawGridNowData resets
 * the click slots and then calls one drawer per market family in a fixed order; each drawer checks
 * the current stock's market code and the nType worked out in Draw, and returns early when they
 * are not its case. The drawers also overwrite m_cPos, m_cRow and m_cCount, which the paging
 * methods use, fill m_MaiMaiPrice slots through DrawText, and change the text size and restore it
 * on their normal exit paths. IsClickPrice and OnLButtonDblClk later hit-test those slots, so a
 * click resolves only against what the latest draw placed.
 */
package com.zalravel.tzt.android.hqbase;
import android.graphics.Color;
import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.structs.AnsCaiWuOtherData;
import com.zalravel.tzt.android.structs.ClickMaiMaiPrice;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.HSHKStockRealTime;
import com.zalravel.tzt.android.structs.HSQHRealTime;
import com.zalravel.tzt.android.structs.HSStockRealTime;
import com.zalravel.tzt.android.structs.HSWHRealTime;
import com.zalravel.tzt.android.structs.IndexNowData;
import com.zalravel.tzt.android.structs.ShareRealTimeData;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.Date;

/**
 * Fields used here but not declared, such as m_pMsgWnd, m_DrawRect and g_pDefStyle, are inherited
 * from Base. onCNowAndTrace has to run before any drawing, because it allocates m_MaiMaiPrice, and
 * DrawGridMaimaiData indexes that array without a null check.
 */
public class CNowAndTrace extends Base{
	
	/**
	 * Set to null by onCNowAndTrace and handed out by GetSmallObj; no method in this class assigns
	 * anything else to it.
	 */
	CFenshiAnalysis m_pSmallFenObj;
	/**
	 * Kept as a signed byte. TurnUp and TurnDown step it by m_cPage and wrap it inside
	 * 0..m_cRow-1. Most drawers reset it to 0 before laying out their grid, so paging only lasts
	 * until the next draw.
	 */
	byte m_cPos; //m_cPos 是起始序号 m_cRow当前显示的行数
	/**
	 * Holds the number of cells in the grid laid out most recently, and each drawer overwrites it:
	 * 30 for the order book, 20 for an index, 42 for the stock grid (the length of its label
	 * array) and 39 for the futures and outer-market grids.
	 */
	byte m_cCount;// 表格 标志数.
	/**
	 * Row count of the current grid. TurnUp and TurnDown use it as the wrap bound, so it only
	 * makes sense for the grid that was drawn last.
	 */
	byte m_cRow;
	/**
	 * Paging step. SetSize sets it to 2 in the default mode and to 10 otherwise.
	 * DrawGridNowDataStockCaiWu overwrites it with the number of rows that fit on screen.
	 */
	byte m_cPage;
	/** 换手(缓存) */
	static int Huanshou = 0;
	CRect m_rcUp;
	CRect m_rcDown;
	int m_uFBCount;
	/**
	 * Number of click slots. The draw code uses slot 0 for the latest price, slots 1 to 5 for buy
	 * levels one to five, and slots 6 to 10 for sell levels one to five.
	 */
	int m_nMaiMaiRang;
	/**
	 * Read through IsPanauision. It selects the paging step in SetSize and the column count in
	 * DrawGridNowDataHK. It starts true in onCNowAndTrace.
	 */
	boolean m_bIsPanauision;
	/**
	 * A slot takes part in hit testing only while its m_bBuy is non-zero. The draw code writes 1
	 * for sell levels and the latest price, and 2 for buy levels; the reset before each draw puts
	 * it back to 0.
	 */
	ClickMaiMaiPrice m_MaiMaiPrice[]; //储存买卖盘的位置及数据，以便于点击是否所在位置

	/**
	 * Initializer that a caller runs in place of a constructor. It forwards the rectangle and
	 * window to onCBase and then sets default paging values that any drawer may replace.
	 */
	public void onCNowAndTrace(CRect rect, CMsgWnd pMsgWnd) {
		onCBase(rect, pMsgWnd, null);
		m_pSmallFenObj = null;

		m_rcUp = null;
		m_rcDown = null;
		// 设置买卖盘的显示条数
		m_cPos = 0; //m_cPos是起始序号 m_cRow当前显示的行数
		m_cCount = 32;// 表格 标志数。
		// With m_cCount at 32 this gives 32 / 3 + 1 = 11 rows, a default that stays in force until
		// a drawer writes its own layout.
		m_cRow = (byte) (m_cCount / 3 + 1);
		m_cPage = 2;
		m_uFBCount = 0;
		m_nMaiMaiRang = 11;
		// The array is allocated only when missing, so running the initializer again keeps the
		// existing slot objects instead of replacing them.
		if (m_MaiMaiPrice == null) {
			m_MaiMaiPrice = new ClickMaiMaiPrice[m_nMaiMaiRang];
			for (int i = 0; i < m_nMaiMaiRang; i++) {
				m_MaiMaiPrice[i] = new ClickMaiMaiPrice();
			}// 5档最大，总共有11个。
		}
		// Defaults to true, so the first SetSize picks a paging step of 2.
		m_bIsPanauision = true;
	}

	/**
	 * Handles a double click only while the window's ShowNow flag is set. It returns true only
	 * when the point hit an active price slot, so a miss reports the event as not handled.
	 */
	public boolean OnLButtonDblClk(int nFlags, Point point) {
		if (m_pMsgWnd.ShowNow()) {
			if (IsClickPrice(nFlags, point) != 0) // 一档二档
				return true;
		} else
			return false;
		return false;
	}
	
	/**
	 * Scans the slots in index order and stops at the first active slot whose rectangle contains
	 * the point. It posts message 3813 with that slot and the value 7, then returns the slot index
	 * plus one, so 0 means no hit. A hit on slot 6, the first sell level, returns 7.
	 */
	public int IsClickPrice(int nFlags, Point point) { // 这个点的值返回到五档的行数
		if (m_MaiMaiPrice != null) {
			for (int i = 0; i < m_nMaiMaiRang && i < m_MaiMaiPrice.length; i++) {
				if (m_MaiMaiPrice[i].m_bBuy != 0
						&& m_MaiMaiPrice[i].m_rc.PtInRect(point.x, point.y)) {
					TZTUIBaseVCMsg.OnMsg(3813,
							m_MaiMaiPrice[i], 7); // 买卖盘中的价格双击下单
					return i + 1; // 返回值为序号加1，用于返回买卖盘的行数
				}
			}
		}
		return 0;
	}
	
	/**
	 * Example: with m_cPage 2, m_cRow 11 and m_cPos 1, the subtraction gives -1, so m_cPos wraps
	 * to 10, the last row. It does not wrap by adding m_cRow.
	 */
	public void TurnUp() { // 向上翻
		m_cPos -= m_cPage; // m_cPos是起始序号。
		if (m_cPos < 0)
			m_cPos = (byte) (m_cRow - 1);
	}

	/**
	 * Example: with m_cPage 2, m_cRow 11 and m_cPos 10, the sum is 12, which is at least 11, so
	 * m_cPos restarts at 0 instead of wrapping by the remainder.
	 */
	public void TurnDown() { // 向下翻
		m_cPos += m_cPage;
		if (m_cPos >= m_cRow)
			m_cPos = 0;
	}

	/**
	 * Overrides Base's Delete and does nothing; this class has nothing to release.
	 */
	@Override
	public void Delete() {

	}

	/**
	 * Returns without drawing when the panel is hidden, when the window shows a historical trend,
	 * or when the draw rectangle is empty, so no click slots are refreshed in those cases.
	 */
	@Override
	public void Draw(Graphics pDC) {
		if (!IsShow() || m_pMsgWnd.ShowHistoryTrend() || CRect.IsRectEmpty(m_DrawRect))
			return;

		// The right and bottom edges are pulled in by one pixel so the frame lies inside
		// m_DrawRect.
		CTraceBox.DrawBox(pDC, m_DrawRect.left, m_DrawRect.top,
				m_DrawRect.right - 1, m_DrawRect.bottom - 1,
				g_pDefStyle.m_GridColor);
		// nType becomes 1 on a formula page, 2 when the price object's IsStockType(0) is false,
		// and 0 otherwise. Each drawer accepts only some of these values: the stock grid takes 0
		// or 1, the index grid 1 or 2, and the futures and foreign-exchange grids only 0.
		int nType = 0; //0 表示非定制公式的种类
		if (m_pMsgWnd.GetFenShiObj().IsTechPage()) //如果是公式分时，比较特殊
		{
			nType = 1;
		} else if (!m_pMsgWnd.GetFenShiObj().GetFenshiPrice()
				.IsStockType((short) 0)) {
			nType = 2;
		}
		// The split view shows only the five-level order book. Otherwise the full grid is drawn
		// with a 2 pixel left inset and a 4 pixel top inset.
		if (m_pMsgWnd.ShowSplit()) {
			DrawGridMaimaiData(pDC, m_DrawRect, g_pDefStyle.m_GridColor, nType);
		} else {
			DrawGridNowData(pDC, m_DrawRect.left + 2, m_DrawRect.top + 4,
					m_DrawRect.right, m_DrawRect.bottom,
					g_pDefStyle.m_GridColor, nType);
		}
	}

	/**
	 * A non-empty rectangle replaces m_DrawRect with a copy; an empty one keeps the previous area.
	 * The paging step is recomputed on every call.
	 */
	@Override
	public void SetSize(CRect rect) { //这里主要用于设置有五档行情的区域
		if (!CRect.IsRectEmpty(rect))
			m_DrawRect = new CRect(rect);
		if (!IsPanauision())
			m_cPage = 10;
		else
			m_cPage = 2;
	}

	/**
	 * Draws one trade row: time, price, change, a direction marker and the traded volume. It
	 * returns without drawing unless entry nPos + 1 exists, lies below both the array length and
	 * m_nCurTraceDataCount, and has a non-zero m_lCurrent.
	 */
	public void DrawTrace(Graphics pDC, int left, int right, int top, int nPos,
			short cCodeType, int lPreClose, int iUnit, short sDecimal,
			int nHand, byte cTraceLine) {
		// The offset of one means row 0 shows entry 1, which leaves entry i - 1 available for the
		// previous-quote comparison and the volume difference further down.
		int i = nPos + 1; // 这里的i值是需要画的分时数据的位置。
		if (i <= 0 || m_pMsgWnd == null
				|| m_pMsgWnd.m_ptraData == null
				|| i >= m_pMsgWnd.m_ptraData.length
				|| i >= m_pMsgWnd.m_nCurTraceDataCount
				|| m_pMsgWnd.m_ptraData[i] == null) {
			return;
		}
		if (m_pMsgWnd
				.m_ptraData[i].m_lCurrent == 0) // 当前是没有数据的
			return;
		int dXGrid;
		// Column width scaled by 100. For example, a 200 pixel row with 4 columns gives 5000, so
		// column starts fall at left + 50, left + 100 and left + 150.
		dXGrid = (right - left) * 100 / cTraceLine;
		byte cTLine = 0;
		// GetTimer turns the entry's m_nTime into a Date for this code type. A null result skips
		// the row.
		Date time = CMsgWnd.GetTimer(cCodeType, m_pMsgWnd
				.m_ptraData[i].m_nTime, false);
		if (time == null)
			return;
		// Date.getHours and getMinutes read the Date's local hours and minutes, formatted as
		// HH:mm.
		String strHour = String.format("%02d:%02d", time.getHours(), time
				.getMinutes());
		cTLine++;
		int x = left + 4;
		int nSize = pDC.TextOut(x, top, strHour,
				g_pDefStyle.m_clFenshiBottomHor, 0);
		x += nSize + 4;
		// Each column starts at the later of two points: the end of the previous text plus
		// padding, or its grid line. A long value pushes the next column right; a short one still
		// keeps the grid alignment.
		x = Math.max(x, cTLine * dXGrid / 100 + left);
		nSize = m_pMsgWnd.DrawText(pDC, m_pMsgWnd
				.m_ptraData[i].m_lNewPrice, lPreClose, iUnit, sDecimal, x,
				top, -1, false, true, false, false, 0);
		// draw %
		cTLine++;
		x += nSize + 2;
		x = Math.max(x, cTLine * dXGrid / 100 + left);
		// The bits add up to 497 (0x1F1), the same mask written as 497 or 0x01f1 elsewhere in this
		// class. A non-positive price switches to mask 0 and draws a zero.
		int lMask = 1 | 16 | 32 | 64 | 128 | 256;
		if (m_pMsgWnd.m_ptraData[i].m_lNewPrice <= 0) { // 价格无效时显示空
			lMask = 0;
			nSize = m_pMsgWnd.DrawText(pDC, 0, 0, iUnit, sDecimal,
					x, top, -1, false, true, false,
					false, 0, lMask);
		} else
			nSize = m_pMsgWnd.DrawText(pDC, m_pMsgWnd
					.m_ptraData[i].m_lNewPrice
					- lPreClose, 0, iUnit, sDecimal, x, top,
					-1, false, true, true, false, 0, lMask);
		// draw scale

		int lBuyPrice = m_pMsgWnd
				.m_ptraData[i].m_lBuyPrice;
		// These values start as the current entry's quotes, but the branch below replaces them.
		int lSellPrice = m_pMsgWnd
				.m_ptraData[i].m_lSellPrice;
		// After the guard above, i is at least 1, so this branch runs every time and the
		// comparison uses the previous entry's best buy and best sell.
		if (i > 0) {
			lBuyPrice = m_pMsgWnd
					.m_ptraData[i - 1].m_lBuyPrice;
			lSellPrice = m_pMsgWnd
					.m_ptraData[i - 1].m_lSellPrice;
		}

		cTLine++;
		x += nSize + 2;
		x = Math.max(x, cTLine * dXGrid / 100 + left);
		// The width of one CJK character sets how far the volume starts after the marker cell.
		int nWCount = pDC.GetTextExtent("开").cx; // 开
		int nHandColor = g_pDefStyle.m_clXianShou;
		// A price at or below the previous best buy passes -1 to DrawText, a price at or above the
		// previous best sell passes 1, and anything between passes 0. The marker is drawn at the
		// current column start.
		if (m_pMsgWnd
				.m_ptraData[i].m_lNewPrice <= lBuyPrice) // 就打印不同的颜色
		{
			m_pMsgWnd
					.DrawText(pDC, -1, 0, 1, 0, x, top, -1, true, false,
							false, false, 0);
		} else if (m_pMsgWnd
				.m_ptraData[i].m_lNewPrice >= lSellPrice) {
			m_pMsgWnd.DrawText(pDC, 1, 0, 1, 0, x, top,
					-1, true, false, false, false, 0);
		} else {
			m_pMsgWnd.DrawText(pDC, 0, 0, 1, 0, x, top,
					-1, true, false, false, false, 0);
		}

		x += nWCount + 4;
		// draw hand

		String strHand = CZZSystem.LongToString(m_pMsgWnd
				.m_ptraData[i].m_lCurrent
				- m_pMsgWnd
						.m_ptraData[i - 1].m_lCurrent, 0, nHand, 0); // 成交量是单位，手
		// The volume is this entry's cumulative m_lCurrent minus the previous entry's, divided by
		// nHand. substring(1) drops the first character of LongToString's output, which other
		// callers in this class test as a '+' or '-' sign.
		pDC.TextOut(x, top, strHand.substring(1), nHandColor, 0);
	}
	
	/**
	 * Resets all click slots, creating any that are missing, then runs every market drawer in
	 * order. Slots the current market does not redraw stay with m_bBuy 0, so IsClickPrice cannot
	 * hit a rectangle left over from an earlier stock or layout.
	 */
	public void DrawGridNowData(Graphics pDC, int left, int top, int right,
			int bottom, int LineCol, int nType) {
		StockUserInfo pStock = m_pMsgWnd.GetCurrentStock();
		for (int i = 0; i < m_nMaiMaiRang && i < m_MaiMaiPrice.length; i++) {
			if (m_MaiMaiPrice[i] == null)
				m_MaiMaiPrice[i] = new ClickMaiMaiPrice();
			m_MaiMaiPrice[i].m_fPrice = 0;
			m_MaiMaiPrice[i].m_nPos = 0;
			m_MaiMaiPrice[i].m_rc = new CRect();
			m_MaiMaiPrice[i].m_pStock = pStock;
			m_MaiMaiPrice[i].m_bBuy = 0;
		}
		DrawGridNowDataIndex(pDC, left, top, right, bottom, LineCol, nType); //指数
		DrawGridNowDataStock(pDC, left, top, right, bottom, LineCol, nType); //股票
		DrawGridNowDataFutures(pDC, left, top, right, bottom, LineCol, nType); //期货
		DrawGridNowDataWP(pDC, left, top, right, bottom, LineCol, nType); //外盘
		DrawGridNowDataForeign(pDC, left, top, right, bottom, LineCol, nType); //外汇
		DrawGridNowDataHK(pDC, left, top, right, bottom, LineCol, nType); //H股
		DrawGridNowDataStockCaiWu(pDC, left, top, right, bottom, LineCol,
				nType); //财务
	}

	/**
	 * Resets the slots like DrawGridNowData, but without the null check, so it depends on
	 * onCNowAndTrace having allocated all m_nMaiMaiRang slots.
	 */
	public void DrawGridMaimaiData(Graphics pDC, CRect DrawRect, int LineCol,
			int nType) {
		StockUserInfo pStock = m_pMsgWnd.GetCurrentStock();
		for (int i = 0; i < m_nMaiMaiRang; i++) {
			m_MaiMaiPrice[i].m_fPrice = 0;
			m_MaiMaiPrice[i].m_nPos = 0;
			m_MaiMaiPrice[i].m_rc = new CRect();
			m_MaiMaiPrice[i].m_pStock = pStock;
			m_MaiMaiPrice[i].m_bBuy = 0;
		}
		// 目前只显示股票的买卖盘
		DrawGridMaimaiStock(pDC, DrawRect, LineCol, nType);
	}

	/**
	 * Draws the five-level book as 5 rows of 6 cells. Each row holds a sell label, price and
	 * volume, then a buy label, price and volume. It draws only for market code 4096 (also the
	 * default when no stock is selected), nType 0 or 1, and a stock that is not an index.
	 */
	public void DrawGridMaimaiStock(Graphics pDC, CRect DrawRect, int LineCol,
			int nType) {
		StockUserInfo pStock = m_pMsgWnd.GetCurrentStock();
		short nMaket = 4096;
		if (pStock != null)
			nMaket = (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
		// When pStock is null the market stays at 4096 and the inner check passes, so the labels
		// are still drawn; the value pass below then skips because pStock is null.
		if (nMaket == 4096
				&& (nType == 1 || nType == 0)) {
			// 普通公式，或者默认的分时
			if (pStock == null
					|| !CZZHsStruct.MakeIndexMarket(pStock.m_ciStockCode.m_cCodeType)) {
				int nColor;
				int bottom = DrawRect.bottom;
				int top = DrawRect.top;
				int left = DrawRect.left;
				int right = DrawRect.right;
				// Thirty entries in groups of three: a label followed by two blanks for the price
				// and volume cells, read in row order.
				String[] pTextGG = { "卖① ", " ", " ", "买① ", " ", " ", "卖② ", " ",
						" ", "买② ", " ", " ", "卖③ ", " ", " ", "买③ ", " ", " ",
						"卖④ ", " ", " ", "买④ ", " ", " ", "卖⑤ ", " ", " ", "买⑤ ",
						" ", " " };
				// 一行有六格，总共5行
				m_cRow = 5;
				// These writes replace the shared paging fields, so later TurnUp and TurnDown
				// calls wrap inside this 5 row layout.
				m_cPos = 0;
				m_cCount = 30;
				byte cRow = m_cRow;
				byte cLine = 6;
				int h; // 高
				int dXGrid;

				// Row height scaled by 100. For example, 150 pixels over 5 rows gives 3000; with a
				// font height of 20 that exceeds 2000, so h is 3000 (30 pixels). A smaller area
				// falls back to the font height minus 1.
				if ((bottom - top) * 100 / cRow > m_pMsgWnd.m_Pub.m_FontHeight * 100)
					h = (bottom - top) * 100 / cRow;//每一个格子的高度
				else
					h = (m_pMsgWnd.m_Pub.m_FontHeight - 1) * 100;

				// Six equal columns. For example, a 300 pixel width gives 5000, so cells step by
				// 50 pixels.
				dXGrid = (right - left) * 100 / cLine;
				nColor = g_pDefStyle.m_FixTextColor;
				int nLeft = 4;
				String strA = "卖";
				// Adding 50 rounds the scaled height to the nearest pixel before 4 pixels of
				// padding are removed: h of 3000 gives 30 - 4 = 26.
				int iFontSize = (h + 50) / 100 - 4;
				// Asks for a text size that fits one CJK character into a quarter of a cell. A
				// non-null result supplies the size to apply (bottom), the vertical and horizontal
				// offsets (top, left), and the size to restore afterwards (right).
				CRect FontRect = pDC.GetTextObjeceFont(strA, dXGrid / 100 / 4,
						iFontSize);
				// Centers the text in the row when no fitted font is returned; otherwise the
				// font's top offset replaces it.
				int nVCenter = (h / 100 - m_pMsgWnd.m_Pub.m_FontHeight) / 2;
				if (FontRect != null) {
					pDC.SetTextSize(FontRect.bottom);
					nVCenter = FontRect.top;
					nLeft = FontRect.left;
				}
				int nPos = m_cPos;
				// Label pass. Grid lines are drawn above every row except the first. The inner
				// loop ends at cell cLine * (e + 1), so each row covers exactly six cell indexes.
				for (int e = 0, i = top; i <= bottom - h / 100 && e < cRow; e++, i += h / 100) {
					if (e > 0 && e < cRow) {
						pDC.setColor(g_pDefStyle.m_GridColor);
						pDC.drawLine(left, i, right, i);
					}
					// nPos also advances for blank cells, so a cell's index always matches its
					// position in the row and in pTextGG.
					for (int j = left + nLeft; nPos < cLine * (e + 1)
							&& j < right && nPos < m_cCount; j += dXGrid / 100) {
						// Labels sit at indexes divisible by three (0, 3, 6 and so on), the first
						// cell of each three-cell group.
						if (nPos % 3 == 0) // 每三个输出
						{
							pDC.TextOut(j, i + nVCenter, pTextGG[nPos++],
									nColor, 0);
						} else {
							nPos++;
						}
					}
				}
				if (m_pMsgWnd != null) {
					// Values are drawn only when the window holds a snapshot with real-time stock
					// data and a stock is selected; otherwise only the text size is restored.
					ShareRealTimeData pShare = m_pMsgWnd.m_nowData;
					HSStockRealTime pHSStockRealTime = null;
					if (pShare != null) {
						pHSStockRealTime = pShare.m_nowData;
					}
					if (pStock != null && pHSStockRealTime != null) {
						int lPreClose = pStock.m_lPrevClose;
						int iUnit = CZZSystem
								.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
						short sDecimal = CZZSystem
								.GetStockPriceDecimal(pStock.m_ciStockCode, 0);
						int nHand = CZZSystem.GetStockHand(
								pStock.m_ciStockCode.m_cCodeType,
								pHSStockRealTime.m_nHand);
						// A non-positive lot size from GetStockHand falls back to 100, so the
						// volume divisor is never zero or negative.
						if (nHand <= 0)
							nHand = 100;
						// Second pass over the same 30 cells with the same geometry, so each value
						// lands next to its label from the first pass.
						nPos = m_cPos;
						// 画价格等
						for (int i = top + nVCenter, e = 0; i - nVCenter <= bottom
								- h / 100 && nPos <= m_cCount && e < cRow; e++, i += h / 100) {
							for (int j = left + nLeft; nPos < cLine * (e + 1)
									&& j < right && nPos < m_cCount; nPos++, j += dXGrid / 100) {
								// Cells 1, 7, 13, 19 and 25 hold sell prices for levels one to
								// five, cells 4, 10, 16, 22 and 28 hold buy prices, and the cell
								// right after each price holds its volume. Label cells fall
								// through the switch.
								switch (nPos) {
								case 1: // 卖一价
									// The slot's cell index and active flag are set before
									// DrawText receives the slot. IsClickPrice later tests the
									// slot's m_rc, so sell level one uses slot 6 with flag 1.
									m_MaiMaiPrice[6].m_nPos = nPos;
									m_MaiMaiPrice[6].m_bBuy = 1;
									m_pMsgWnd.DrawText(
											pDC,
											pHSStockRealTime.m_lSellPrice1,
											lPreClose,
											iUnit,
											sDecimal,
											j,
											i,
											-1,
											false,
											true,
											false,
											false,
											0,
											0,
											m_MaiMaiPrice[6]);
									break;
								case 2:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lSellCount1,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;
								// Buy level one goes to slot 1 with flag 2. The buy slots 1 to 5
								// mirror the sell slots 6 to 10.
								case 4:
									m_MaiMaiPrice[1].m_nPos = nPos;
									m_MaiMaiPrice[1].m_bBuy = 2;
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyPrice1,
													lPreClose,
													iUnit,
													sDecimal,
													j,
													i,
													-1,
													false,
													true,
													false,
													false,
													0,
													0,
													m_MaiMaiPrice[1]);
									break;
								case 5:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyCount1,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;

								case 7:
									m_MaiMaiPrice[7].m_nPos = nPos;
									m_MaiMaiPrice[7].m_bBuy = 1;
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lSellPrice2,
													lPreClose,
													iUnit,
													sDecimal,
													j,
													i,
													-1,
													false,
													true,
													false,
													false,
													0,
													0,
													m_MaiMaiPrice[7]);
									break;
								case 8:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lSellCount2,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;

								case 10:
									m_MaiMaiPrice[2].m_nPos = nPos;
									m_MaiMaiPrice[2].m_bBuy = 2;
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyPrice2,
													lPreClose,
													iUnit,
													sDecimal,
													j,
													i,
													-1,
													false,
													true,
													false,
													false,
													0,
													0,
													m_MaiMaiPrice[2]);
									break;
								case 11:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyCount2,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;

								case 13:
									m_MaiMaiPrice[8].m_nPos = nPos;
									m_MaiMaiPrice[8].m_bBuy = 1;
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lSellPrice3,
													lPreClose,
													iUnit,
													sDecimal,
													j,
													i,
													-1,
													false,
													true,
													false,
													false,
													0,
													0,
													m_MaiMaiPrice[8]);
									break;
								case 14:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lSellCount3,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;

								case 16:
									m_MaiMaiPrice[3].m_nPos = nPos;
									m_MaiMaiPrice[3].m_bBuy = 2;
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyPrice3,
													lPreClose,
													iUnit,
													sDecimal,
													j,
													i,
													-1,
													false,
													true,
													false,
													false,
													0,
													0,
													m_MaiMaiPrice[3]);
									break;
								case 17:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyCount3,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;

								case 19:
									m_MaiMaiPrice[9].m_nPos = nPos;
									m_MaiMaiPrice[9].m_bBuy = 1;
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lSellPrice4,
													lPreClose,
													iUnit,
													sDecimal,
													j,
													i,
													-1,
													false,
													true,
													false,
													false,
													0,
													0,
													m_MaiMaiPrice[9]);
									break;
								case 20:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lSellCount4,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;

								case 22:
									m_MaiMaiPrice[4].m_nPos = nPos;
									m_MaiMaiPrice[4].m_bBuy = 2;
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyPrice4,
													lPreClose,
													iUnit,
													sDecimal,
													j,
													i,
													-1,
													false,
													true,
													false,
													false,
													0,
													0,
													m_MaiMaiPrice[4]);
									break;
								case 23:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyCount4,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;

								case 25:
									m_MaiMaiPrice[10].m_nPos = nPos;
									m_MaiMaiPrice[10].m_bBuy = 1;
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lSellPrice5,
													lPreClose,
													iUnit,
													sDecimal,
													j,
													i,
													-1,
													false,
													true,
													false,
													false,
													0,
													0,
													m_MaiMaiPrice[10]);
									break;
								case 26:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lSellCount5,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;

								case 28:
									m_MaiMaiPrice[5].m_nPos = nPos;
									m_MaiMaiPrice[5].m_bBuy = 2;
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyPrice5,
													lPreClose,
													iUnit,
													sDecimal,
													j,
													i,
													-1,
													false,
													true,
													false,
													false,
													0,
													0,
													m_MaiMaiPrice[5]);
									break;
								case 29:
									m_pMsgWnd
											.DrawText(
													pDC,
													pHSStockRealTime.m_lBuyCount5,
													0,
													nHand,
													0,
													j,
													i,
													g_pDefStyle.m_clXianShou,
													false,
													true,
													false,
													false,
													0);
									break;
								}
							}
						}
						// The saved restore size is applied on both paths, with or without data,
						// so the enlarged book font does not carry over into later drawing.
						if (FontRect != null)
							pDC.SetTextSize(FontRect.right);
					} else {
						if (FontRect != null)
							pDC.SetTextSize(FontRect.right);
					}
				}
			}
		}
	}

	/**
	 * Draws the index grid: 10 rows of 2 cells, labels first and then values. Values are drawn
	 * only when nType is 2; with nType 1 only the labels appear. It runs only for an index code
	 * (or no stock), and it returns at once when the trade list is shown in mode 3.
	 */
	public void DrawGridNowDataIndex(Graphics pDC,int left,int top,int right,int bottom,int LineCol,int nType)//画表格
	{
		int dXGrid,dYGrid;
		
		String[]pTextDP={"    ","最高 ",
				"    ","最低 "   ,
				"    ","开盘 "   ,
				"总手 ","昨收 ","金额 ",
				"振幅 ","委比 ","委差 ",
				"委买 ","委卖 "   ,
				"上涨家数" ," ",
				"平盘家数" ," ",
				"下跌家数" ," "};

		int nLeft=4,nTop=4;
		int rtRectLeft,rtRectTop;
		int iLeft,iTop;
		String Temp;
		int iTempColor,nPrice;
		int nHand;
		int pos;
		int x,y;
		int e,t;
		int iOldTextHeight;
		int iRetLen=0;
		IndexNowData pIndexData;
		StockUserInfo pStock;
		CRect  FontRect=null;
		CRect  FontZdfRect=null;
		int lPreClose;
		short sDecimal,nMaket = 0x1000;
		int nLineHeight;
		pStock = m_pMsgWnd.GetStockUserInfo();
		if ( pStock != null )
		{
			// 0x1000 is the same market code that the stock drawers write as 4096, so an index and
			// a plain stock pass this first test alike and are told apart by MakeIndexMarket.
			nMaket = (short)CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);	
		}
		//只处理指数
		if(nMaket != 0x1000 ||( (nType!=2&&nType!=1))
				|| (pStock != null && !CZZHsStruct.MakeIndexMarket(pStock.m_ciStockCode.m_cCodeType)))
			return;
		// Mode 3 with trades shown gives the whole area to the trade list, so neither labels nor
		// values are drawn here.
		if (m_pMsgWnd.ShowTrace() && m_pMsgWnd.m_ShowNowAndTrace==3)
		{
				return;
		}
		nLineHeight = m_pMsgWnd.m_Pub.m_FontHeight;
		m_cPos = 0;
		// Twenty cells, two per row over ten rows. These writes also reset the shared paging
		// fields.
		m_cCount = (byte)(10*2);
		m_cRow = 10;
		// Row height scaled by 100, with a floor of one less than the font height.
		if( (bottom-top)*100 / m_cRow > nLineHeight*100)
		{
			dYGrid = (bottom-top)*100 / m_cRow;
		}
		else
		{
			dYGrid = (nLineHeight-1) * 100;
		}
		// Two equal columns; the value pass offsets everything inside these halves.
		dXGrid = (right-left)*100 / 2;
		iTempColor = g_pDefStyle.m_FixTextColor;
		nTop = 4;
		nLeft = 4;
		pos = m_cPos*2;
		int iFontSize = nLineHeight;
		// In mode 2 the font grows up to the row height minus 8 pixels of padding, but never below
		// the normal line height.
		if (m_pMsgWnd.m_ShowNowAndTrace==2)//字体尽量大
		{
			iFontSize = Math.max(iFontSize, dYGrid/100-nTop*2);
		}
		iOldTextHeight = pDC.GetTextSize();
		// The first caller records the current text size as the global default while it is still
		// 0. The final SetTextSize in this method restores that global value rather than the size
		// it saw on entry.
		if( 0== CZZSystem. g_codeTextSize )
			CZZSystem.g_codeTextSize = iOldTextHeight;
		// Fits the "最高" label into a quarter column. A non-null rect supplies the applied size, a
		// left inset that is never below 4, and the top offset.
		FontRect = pDC.GetTextObjeceFont(pTextDP[1], dXGrid/100/4, iFontSize);
		if( null != FontRect )
		{
			pDC.SetTextSize(FontRect.bottom);
			nLeft = Math.max(nLeft, FontRect.left);
			nTop = FontRect.top;
		}
		CYlsSize size = pDC. GetTextExtent(pTextDP[1]);
		if(m_pMsgWnd.m_ShowNowAndTrace!=3)
		{
			// Label pass; mode 3 skips it.
			for ( y=top, e=0; y<=bottom-dYGrid/100 && (pos<m_cCount) && e<m_cRow; y+=dYGrid/100, e++)
			{
				for ( x=left, t=0; x< right && (pos<m_cCount) && t<2; x+=dXGrid/100,pos++,t++)
				{
					rtRectLeft = x;
					rtRectTop =y;
					
					// Rows from the seventh onward (e >= m_cRow - 3) get full-width lines. Upper
					// rows draw lines only from the second column, leaving the first column open
					// for the two-row latest price and the change below it.
					if( e > 0)
					{
						pDC.setColor( g_pDefStyle.m_GridColor );
						if( e>=m_cRow-3 )
							pDC.drawLine(left , rtRectTop, right, rtRectTop );
						else
							pDC.drawLine(dXGrid/100+left , rtRectTop, right, rtRectTop );
					}
					int iLen = pDC.TextOut( rtRectLeft+nLeft, rtRectTop+nTop, pTextDP[pos], iTempColor,0);
					// iRetLen ends up as the widest label in the upper rows. The value pass starts
					// its x there, so values clear the longest label.
					if( m_cRow-3>e )//最后一排文字字节长度可能超过其他行，因此可能挤占其他列的空间
					{
						iRetLen = Math.max(iLen, iRetLen);
					}
				}
			}
		}
		if(pStock == null)
		{
			if( null != FontRect )
				pDC.SetTextSize(FontRect.right);
			return;
		}
		if ( m_pMsgWnd.m_ABprice == null )
			return;
		// Rebuilt from m_ABprice on every draw; nothing is cached between calls.
		pIndexData = new IndexNowData();
		pIndexData.SetIndexNowData(m_pMsgWnd.m_ABprice);
		lPreClose = pStock.m_lPrevClose;
		nPrice = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
		sDecimal = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode,0);
		nHand = CZZSystem.GetStockHand(pStock.m_ciStockCode.m_cCodeType,pIndexData.m_nHand);
		// A lot size of 0 would divide the totals by zero, so it becomes 1.
		if ( nHand == 0 )
		nHand = 1;
		pos = m_cPos*2;
		CTraceBox pBox = m_pMsgWnd.GetTraceBox();
		// On a formula page with a trace box, a non-zero m_pValues[6] replaces the previous close
		// as the reference for change, percent and coloring.
		if (nType==1&&pBox != null&&pBox.m_pValues[6]!=0)
		{
			lPreClose = pBox.m_pValues[6];
		}

		// Builds both the change text and the percent text only to choose the longer one for
		// sizing the shared change/percent font; "A1" pads the change string for that comparison.
		int dwMask = 0x01f1;
		Temp = CZZSystem.LongToString(pIndexData.m_lNewPrice - lPreClose,0, nPrice, sDecimal,dwMask );
		Temp +="A1";
		dwMask = 0x01f1;
		// The change times 100, divided by the previous close, at 2 decimals. For example, a
		// latest price of 3050 against 3000 gives 5000 over 3000.
		String Temp1 = CZZSystem.LongToString((pIndexData.m_lNewPrice - lPreClose)*100,0,lPreClose, 2,dwMask);
		Temp1 +="%";
		if( Temp.length() > Temp1.length() )
		{
			Temp1 = Temp;
		}
		// The shared font has to fit in half a column less 4 pixels and in one row less the top
		// offset.
		FontZdfRect = pDC.GetTextObjeceFont(Temp1,dXGrid/100/2-4, dYGrid/100-nTop);
		dwMask = 0 ;
		// The value loop is the whole body of this if, so nType 1 returns here with only the
		// labels drawn.
		if ( nType == 2)
		for ( y=top+nTop, e=0; (y<=bottom) && (pos<=m_cCount) && e<m_cRow; y+=dYGrid/100, e++)
		{
			// Values start past the widest label plus half of a label's width. Row and column give
			// the cell as pos = row * 2 + column.
			for ( x=left+iRetLen+size.cx/2, t=0; x< right && (pos<=m_cCount) && t<2; x+=dXGrid/100,pos++,t++)
			{
				rtRectLeft = x;
				rtRectTop =y ;
				
				switch(pos)
				{
					// The latest price is drawn from the panel's left edge in a box two rows tall,
					// which is why the first column of the upper rows has no labels or lines.
					case 0://最新价格
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lNewPrice,lPreClose,nPrice,sDecimal,
							left,y, -1, false,true, false,false,0,0, null,dXGrid/100-left,dYGrid/100*2);
						break;
					case 1:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lMaxPrice,lPreClose,nPrice,sDecimal,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					// The change is pushed one row down so it lands on the same row as cell 4,
					// where the percent is drawn half a column to the right.
					case 2://涨跌
						iLeft = left+nLeft;
						iTop = rtRectTop+dYGrid/100;
						if( FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							iLeft = left + FontZdfRect.left;
							iTop = dYGrid/100 +rtRectTop+ FontZdfRect.top-nTop;
						}
						if (pIndexData.m_lNewPrice<=0)
						{
							m_pMsgWnd.DrawText(pDC,0,lPreClose,nPrice,sDecimal,
								iLeft,iTop,-1,true,true,false, false,0, dwMask);
						}
						else
						{
							dwMask = 0x01f1;
							m_pMsgWnd.DrawText(pDC,pIndexData.m_lNewPrice - lPreClose,0,nPrice,sDecimal,
								iLeft,iTop, -1, true,true, true,false,0,dwMask);
						}
						if( FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.right);
						}
						break;
					case 3:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lMinPrice,lPreClose,nPrice,sDecimal,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					// The percent is colored by comparing the latest price with the reference. A
					// non-positive price shows a zero and keeps the color left by earlier cells.
					case 4://涨幅
						iLeft = dXGrid/100/2+ left+nLeft; iTop=rtRectTop;
						if( FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							iLeft = dXGrid/100/2+left +Math.max(nLeft, FontZdfRect.left);
							iTop = rtRectTop-nTop + FontZdfRect.top;
						}
						if (pIndexData.m_lNewPrice<=0)
							Temp = CZZSystem.LongToString(0,0,lPreClose,2,dwMask );
						else
						{
							dwMask = 0x01f1;
							Temp = CZZSystem.LongToString((pIndexData.m_lNewPrice - lPreClose)*100,0,lPreClose, 2,dwMask);
							Temp +="%";
							if( pIndexData.m_lNewPrice>lPreClose)
								iTempColor = g_pDefStyle.m_UpColor;
							else if( pIndexData.m_lNewPrice<lPreClose)
								iTempColor = g_pDefStyle.m_DownColor;
							else iTempColor = g_pDefStyle.m_clWhite;
						}
						pDC.TextOut(  iLeft+nLeft,iTop, Temp, iTempColor,0);
						if( FontZdfRect!= null  )
						{
							pDC.SetTextSize(FontZdfRect.right);
						}
						break;
					case 5://开盘
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lOpen,lPreClose,nPrice,sDecimal,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					// Total lots: more than 100,000,000 is shown in 亿 with 2 decimals, more than
					// 10,000 in 万 with no decimals, else as is. For example, 2,345,678 lots
					// divided by 10,000 shows about 234万.
					case 6://总手
						int l = pIndexData.m_lTotal/nHand;
						if( l>100000000 )
						{
							Temp = CZZSystem.LongToString(l,0,100000000,2,0 );
							Temp +=("亿");
						}
						else
						{
							if( l>10000 )
							{
								Temp = CZZSystem.LongToString(l,0,10000,0);
								Temp +="万";
							}
							else
								Temp = CZZSystem.LongToString(l,0,1,0);
						}
						pDC.TextOut(rtRectLeft,rtRectTop,Temp.substring(1),g_pDefStyle.m_clTotalHand,0);
						break;
					case 7:
						m_pMsgWnd.DrawText(pDC,lPreClose,lPreClose,nPrice,sDecimal,
										rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 8://金额
						// m_fAvgPrice holds raw float bits. intBitsToFloat recovers the float and
						// the cast to long drops the fraction. Above 1,000,000 the value is
						// divided by 1,000,000 and shown in 亿; above 100 it is divided by 100 and
						// shown in 万.
						long lAvg = (long)Float.intBitsToFloat(pIndexData.m_fAvgPrice);
						if( lAvg>1000000 )
						{
							Temp = CZZSystem.LongToString(lAvg,0,1000000,2,0 );
							Temp +="亿";
						}
						else
						{
							if( lAvg>100 )
							{
								Temp = CZZSystem.LongToString(lAvg,0,100,0);
								Temp +="万";
							}
							else
								Temp = CZZSystem.LongToString(lAvg*100,lPreClose,1,0);
						}
						pDC.TextOut(rtRectLeft,rtRectTop,Temp.substring(1),g_pDefStyle.m_clJinE,0);
						break;
					// Amplitude is (high - low) * 100 over the reference at 2 decimals, colored by
					// the sign character that substring(1) then strips. A non-positive high draws
					// a zero instead.
					case 9://振幅
						if (pIndexData.m_lMaxPrice<=0)
							m_pMsgWnd.DrawText(pDC,0,lPreClose,nPrice,sDecimal,
									rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						else
						{
							Temp = CZZSystem.LongToString((pIndexData.m_lMaxPrice - pIndexData.m_lMinPrice)*100,0,lPreClose, 2);
							Temp +="%";
							if( Temp.charAt(0)=='+')
								iTempColor = g_pDefStyle.m_UpColor;
							else if( Temp.charAt(0)=='-')
								iTempColor = g_pDefStyle.m_DownColor;
							else iTempColor = g_pDefStyle.m_clWhite;
							pDC.TextOut(rtRectLeft, rtRectTop, Temp.substring(1), iTempColor,0 );
				
						}
						break;
					// 1000000 * diff / total / 100 is 10000 * diff / total. Buy 300 against sell
					// 100 gives 200 over 400, which is 5000, shown with divisor 100 as 50.00%.
					case 10://委比
					{
						double zzT1,zzT2,zzWeib;
						zzT1 = pIndexData.m_lBuyCount - pIndexData.m_lSellCount;
						zzT2 = pIndexData.m_lBuyCount + pIndexData.m_lSellCount;
						zzWeib=0.0;
						if (zzT2!=0) zzWeib = 1000000*zzT1/zzT2 / 100;
						if( zzWeib >0 )
							iTempColor = g_pDefStyle.m_UpColor;
						else if( zzWeib ==0 )
							iTempColor = g_pDefStyle.m_clWhite;
						else iTempColor = g_pDefStyle.m_DownColor;

						// A zero total or zero difference prints a plain zero with no percent
						// sign, though the color was already set to white or up for that case.
						if (zzT2!=0 && zzT1!=0) {
							Temp = CZZSystem.LongToString((long)zzWeib,0,100, 2);
							Temp +="%";
						}
						else {
							Temp = CZZSystem.LongToString(0L,0,0,0);
						}
						pDC.TextOut(rtRectLeft, rtRectTop, Temp.substring(1), iTempColor,0 );
					}

						break;
					// The difference is cut toward zero by the integer division by the lot size.
					// For example, buy 12,345 and sell 2,345 with lots of 100 gives 100.
					case 11://委差
						long l1,l2;
						long lWeiCa;
						l1 = pIndexData.m_lBuyCount;
						l2 = pIndexData.m_lSellCount;
						lWeiCa = l1-l2;
						lWeiCa /= nHand;
						m_pMsgWnd.DrawText(pDC,(int)lWeiCa,0,1,0,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 12:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lBuyCount,0,nHand,0,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 13:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lSellCount,0,nHand,0,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 15:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_nRiseCount,0,1,0,
										rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					// m_nTotalStock2 is used first; only when it is 0 does the code fall back to
					// m_nTotalStock1, narrowed to short. A total of 1000 with 300 falling and 600
					// rising gives 100 unchanged.
					case 17: //平盘家数 = 总家数 - 下跌家数 - 上涨家数，不小于0
						int n1 = pIndexData.m_nTotalStock2;
						if (n1 == 0)
							n1 = (short)pIndexData.m_nTotalStock1;
						n1 = n1-pIndexData.m_nFallCount-pIndexData.m_nRiseCount;
						if (n1<0)
							n1 = 0;
						m_pMsgWnd.DrawText(pDC,n1,0,1,0,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 19:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_nFallCount,0,1,0,
								rtRectLeft, rtRectTop, g_pDefStyle.m_DownColor, false,true, false,false,0);
						break;
					default:
						break;
					
				}
			}
		}
		// Restores the global default recorded earlier, so the next drawer starts from the same
		// size whatever size this method found on entry.
		pDC.SetTextSize(CZZSystem.g_codeTextSize);//恢复原先的绘制字体
		return;
	}// end of DrawGridNowDataIndex

    //画最新数据分析: 固定文字总是画, nType为0时再画行情数据
	public void DrawGridNowDataStock(Graphics pDC, int left, int top, int right, int bottom, int LineCol, int nType)
    {
        // Mode 10 belongs to DrawGridNowDataStockCaiWu, which draws only in that mode, so this
        // drawer steps aside and the two never draw together.
        if ( m_pMsgWnd.m_ShowNowAndTrace == 10 ) return;
        StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
        short nMaket = 4096;
        if ( pStock != null )
            nMaket = (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
        // Accepts market code 4096 (also the default when no stock is selected), nType 0 or 1, and
        // a code that is not an index.
        if ((nMaket != 4096) ||
			(nType != 1 && nType != 0) ||
			(pStock != null && CZZHsStruct.MakeIndexMarket(pStock.m_ciStockCode.m_cCodeType))) return;

        // 画一些固定文字
        final String pTextTick[] = {"时间 ","最新 ","涨跌 ","现手 "};
        // Forty-two cells in 14 rows of three. Blank labels mark value cells, and cell indexes map
        // directly to the switch cases below: for example, cell 13 is sell level one's price and
        // cell 14 its volume.
        final String pTextGG[] = 
			{"    ","卖⑤ "," ","    ","卖④ "," ","    ",
			"卖③ "," ","时间 ","卖② "," ",
			"开盘 ","卖① "," ","昨收 ","买① "," ",
			"最高 ","买② "," ","最低 ","买③ "," ",
			"均价 ","买④ "," ","量比 ","买⑤ "," ",
			"现手 ","委比 "," ","总手 ","委差 "," ","换手 ","外盘 "," ","金额 ","内盘 "," " };
        // Fourteen label rows; 14 rows of 3 equals m_cCount, the array length of 42.
        m_cRow = 14;
        m_cPos = 0;
        m_cCount = (byte)pTextGG.length;
        int i, j;
        int nTop, nLeft;
        byte cRow = m_cRow;
        byte cLine = 3;// 每行列数
		// j_m_cCount starts at the label count and is raised below when trade rows are appended,
		// so the value loop can run past the last label.
		int j_m_cCount = m_cCount;
		byte cTraceLine = 4;
		int nLineHeight = m_pMsgWnd.m_Pub.m_FontHeight;
		String lTimeStr = m_pMsgWnd.GetFenShiObj().m_pFenSelObj.GetNewTime();
		// Mode 1 shows trades under the book. For example, a trace count of 6 adds 5 rows, giving
		// cRow 19 and j_m_cCount 47.
		if (m_pMsgWnd.m_ShowNowAndTrace == 1)
		{
			// 五档下方接着显示真实成交
			int iTraceCount = m_pMsgWnd.GetFenShiObj().m_pFenSelObj.GetTraceCount() - 1;
			cRow += iTraceCount;
			j_m_cCount += iTraceCount;
			cTraceLine = 4;
		}
		else if (m_pMsgWnd.m_ShowNowAndTrace == 3)
		{
			// 只显示真实成交
			cRow = (byte) m_pMsgWnd.GetFenShiObj().m_pFenSelObj.GetTraceCount();
			// Mode 3 shows trades only. m_cRow 0 makes every row count as a trade row in the value
			// loop, one cell per row, and the loop ends after cRow cells.
			m_cRow = 0;
			cTraceLine = 4;
			cLine = 1;
			m_cCount = 0;
			j_m_cCount = cRow;
		}

		int nYGrid;
		// The cRow > 0 test matters in mode 3, where a trace count of 0 would otherwise divide by
		// zero.
		if (cRow > 0 && (bottom - top) * 100 / cRow > nLineHeight * 100)
			nYGrid = (bottom - top) * 100 / cRow;
		else
			nYGrid = (nLineHeight - 1) * 100;
		int nXGrid;
		// Outside mode 3 the first column takes two fifths of the width. For example, a width of
		// 250 gives 10000 (100 pixels), and values land at left + 50, left + 150 and left + 200.
		if( m_pMsgWnd.m_ShowNowAndTrace == 3 )
			nXGrid = 100*(right - left);
		else
			nXGrid = (right - left) * 100 / 5 * 2;// 前2列更大点

		int lColor = g_pDefStyle.m_FixTextColor;
		int topBottom = 2;
		int leftRight = 4;
		int iFontSize;
		// Mode 2 sizes text to the rounded row height minus 4 pixels of padding, mode 3 to the
		// full rounded row height, and other modes to the normal font height.
		if (m_pMsgWnd.m_ShowNowAndTrace == 2)
			iFontSize = (nYGrid+50)/100 - topBottom*2;//因上下方加了2个像素要去掉这些像素
		else if (m_pMsgWnd.m_ShowNowAndTrace == 3)
			iFontSize = (nYGrid+50)/100 - 0;// 转换成整型是四舍五入的
		else
			iFontSize = nLineHeight;

		CRect FontRect;
		// In mode 3 the sample label only needs to fit into 4/9 of one of the cTraceLine trade
		// columns.
		if( 3 == m_pMsgWnd.m_ShowNowAndTrace )
			FontRect = pDC.GetTextObjeceFont("最新 ", nXGrid * 4 / 9 / cTraceLine / 100, iFontSize);
		else
			FontRect = pDC.GetTextObjeceFont("最新 ", nXGrid / 4 / 100, iFontSize);// 只需要1/4即可，后面是空格
		if(FontRect != null)
		{
			pDC.SetTextSize(FontRect.bottom);
			topBottom = FontRect.top;
			leftRight = FontRect.left;
		}

		// The width of the "时间" label sets the half-label offset that the value loop starts from.
		CYlsSize size = pDC.GetTextExtent(pTextTick[0]);
		int nPos = m_cPos;

		// Mode 3 draws only the horizontal grid and a four-heading title row, then moves top down
		// one row so the trade rows start below the titles.
		if(3 == m_pMsgWnd.m_ShowNowAndTrace)
		{
			pDC.setColor(g_pDefStyle.m_GridColor);
			
			// 画固定横格子
			for(nTop = top + nYGrid/100, j = 0; nTop <= bottom - nYGrid/100 && j < cRow - 1; nTop += nYGrid/100)
				pDC.drawLine(left,nTop,right,nTop);

			//画标题行
			int nTotalX = (right-left)*100/cTraceLine;
			// Headings are spaced at equal quarters of the width, with a 4 pixel inset on the
			// first one only.
			pDC.setColor(g_pDefStyle.m_TitleColor);
			for(i = 0, nLeft = left; nLeft < right && i < cTraceLine; i++, nLeft += nTotalX/100)
			{
				pDC.TextOut(nLeft + (i == 0 ? 4 : 0), topBottom/2 + top, pTextTick[i], -1, 0);
			}
			
			// Every later y position in this method is measured from the moved top.
			top = nYGrid/100 + top - topBottom/2;
		}
		else
		{
			// Label pass. Rows below m_cRow carry three labels each; rows after that are trade
			// rows and only get a full-width line.
			for (j = 0, nTop = top; nTop <= bottom-nYGrid/100 && j < cRow; j++,nTop += nYGrid/100)
			{
				if(j < m_cRow)
				{
					for (i = 0,nLeft = left; nLeft < right && nPos < m_cCount && i < cLine; i++,nLeft += nXGrid/100,nPos++)
					{
						if(j > 0 && j < m_cRow)
						{
							// Rows 5 and 10 are the edges of the buy block: sell levels five to
							// one fill rows 0 to 4, buy levels one to five fill rows 5 to 9, and
							// statistics start at row 10.
							if(j != 5 && j != 10)
							{
								pDC.setColor(g_pDefStyle.m_GridColor);
								pDC.SetLineWidth(1.0F);
								pDC.drawLine(nXGrid/100+left,nTop,right,nTop);//横
							}
							else
							{
								// 五档分隔线加粗
								pDC.setColor(g_pDefStyle.m_GridColor);
								pDC.SetLineWidth(4.0F);
								pDC.drawLine(nXGrid/100+left,nTop,right,nTop);//横
							}
						}

						pDC.TextOut(nLeft+leftRight,nTop+topBottom,pTextGG[nPos],lColor,0);
					}
				}
				else
				{
					pDC.setColor(g_pDefStyle.m_GridColor);
					pDC.drawLine(left,nTop,right,nTop);//横
				}
			}
		}

        // 画动态文字， 最新价、涨跌等
        if (m_pMsgWnd.m_nowData == null || m_pMsgWnd.m_nowData.m_nowData == null) 
		{
			if(FontRect != null)
				pDC.SetTextSize(FontRect.right);
			return;
		}
        // Both null checks above end with the text size restored, so the early returns leave the
        // canvas as they found it.
        HSStockRealTime pHSStockRealTime = m_pMsgWnd.m_nowData.m_nowData;
        if (pStock == null || pHSStockRealTime == null) 
		{
			if(FontRect != null)
				pDC.SetTextSize(FontRect.right);
			return;
		}

        // 取出昨收、价格单位、小数位、每手股数
        int lPreClose = pStock.m_lPrevClose;
        int		iUnit		= CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
        short	sDecimal	= CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode, 0);
        int m_cNowHand = CZZSystem.GetStockHand(pStock.m_ciStockCode, pHSStockRealTime.m_nHand);
		// This copy takes the same 100 default as the fallback below, so the order-difference
		// slot never divides by zero.
		int nQzHand = m_cNowHand > 0 ? m_cNowHand : 100;
		// For this one main and sub market pair, the order-volume divisor is forced to 100
		// whatever lot size was returned.
		if (CZZHsStruct.MakeMainMarket(pStock.m_ciStockCode.m_cCodeType) == 4352
				&& CZZHsStruct.MakeHexSubMarket(pStock.m_ciStockCode.m_cCodeType) == 10)
			nQzHand = 100;
		// The trade rows, totals and ratios divide by this lot size, so a non-positive value
		// becomes 100.
		if(0 >= m_cNowHand)
            m_cNowHand = 100;

        nPos = m_cPos;
        String  strText;
        int lMask = 497;

		CRect FontZdfRect = null;//涨跌、涨幅的字符区域
		// The change and percent cells are not drawn in mode 3, so their shared font is only
		// measured outside it.
		if( 3 != m_pMsgWnd.m_ShowNowAndTrace)
		{
			String strZd = CZZSystem.LongToString(pHSStockRealTime.m_lNewPrice-lPreClose, 0, iUnit, sDecimal, lMask),
			strZf = CZZSystem.LongToString((pHSStockRealTime.m_lNewPrice-lPreClose)*100, 0, lPreClose, 2, lMask);
			strZd += "A";//要转换的字符用A代替
			strZf += "%";
			FontZdfRect =  pDC.GetTextObjeceFont(strZd.length() > strZf.length() ? strZd : strZf, nXGrid/100/2-4, nYGrid/100-topBottom);
		}
			
		// Values are drawn only when nType is 0; with nType 1 the labels stay on screen without
		// numbers.
		if(nType == 0)
		{
			// Uses <= j_m_cCount so that, in modes 1 and 3, cell indexes past the labels reach the
			// trade-row branch.
			for(j = 0,nTop = top + topBottom; nTop-topBottom <= bottom-nYGrid/100 && nPos<=j_m_cCount && j<cRow;
				j++,nTop += nYGrid/100)
			{
				for(i = 0,nLeft = left + size.cx/2; nLeft < right && nPos<=j_m_cCount && i<cLine; i++,nLeft += nXGrid/100)
				{
					// In mode 2 trade cells are skipped one by one. Otherwise DrawTrace draws a
					// whole trade row and the break ends that row; if trades are hidden, the cell
					// falls into the switch, where these indexes hit default.
					if(j >= m_cRow && nPos <= j_m_cCount)
					{
						if(m_pMsgWnd.m_ShowNowAndTrace == 2)//不显示真实交易
						{
							nPos++;
							continue;
						}
						// 判断显示真实成交
						if( m_pMsgWnd.ShowTrace())
						{
							// nPos - m_cCount numbers the trade rows from 0. With 42 labels in
							// mode 1, cell 42 becomes row 0, which reads trade entry 1.
							DrawTrace(pDC, nLeft-size.cx/2, right, nTop+topBottom, nPos-m_cCount, pStock.m_ciStockCode.m_cCodeType,
								lPreClose, iUnit, sDecimal, m_cNowHand, cTraceLine);
							nPos++;
							break;
						}
					}
					
					// Value x is recomputed from the cell index rather than the loop's nLeft. For
					// the first column it sits half a column in; for columns two and three it sits
					// at one or two half-columns past the wide first column.
					if(nPos%3 == 0)//第一列
						nLeft = left + (nXGrid/100)/2;
					else//第二、三列
						nLeft = nXGrid/100 + left + (nXGrid/100)/2*(nPos%3);
					switch(nPos)
					{
						// The latest price goes to click slot 0 with flag 1 and is drawn from the
						// panel's left edge in a box two rows tall.
						case 0 :// 画最新价
							m_MaiMaiPrice[0].m_nPos = nPos;
							m_MaiMaiPrice[0].m_bBuy = 1;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lNewPrice,  lPreClose, iUnit, sDecimal,
									left, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[0], nXGrid/100 - left, nYGrid/100*2);
							break;
						case 1 :// 画卖5
							m_MaiMaiPrice[10].m_nPos = nPos;
							m_MaiMaiPrice[10].m_bBuy = 1;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellPrice5,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[10]);
							break;
						case 2 :// 画卖5手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellCount5, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						// Drawn one row below its cell, in the enlarged change font, so it sits
						// under the big latest price. A non-positive latest price draws a zero
						// with mask 0.
						case 3:// 画涨跌
						{
							int iLeft = left + leftRight;
							int iTop = nTop + nYGrid/100;
							if(FontZdfRect != null)
							{
								pDC.SetTextSize(FontZdfRect.bottom);
								iLeft = left + FontZdfRect.left;
								iTop = nYGrid/100 + nTop + FontZdfRect.top - topBottom;
							}
							
							if( pHSStockRealTime.m_lNewPrice <= 0)
								m_pMsgWnd.DrawText(pDC, 0, 0, iUnit, sDecimal, iLeft, iTop, -1, true,true, false, false, 0, 0);//画零
							else
								m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lNewPrice - lPreClose, 0, iUnit, sDecimal, iLeft, iTop, -1, true,true, false, false, 0, lMask);
							
							if(FontZdfRect != null)//恢复默认
								pDC.SetTextSize(FontZdfRect.right);
							break;
						}
						case 4://画卖4
							m_MaiMaiPrice[9].m_nPos = nPos;
							m_MaiMaiPrice[9].m_bBuy = 1;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellPrice4,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[9]);
							break;
						case 5://画卖4手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellCount4, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						// The percent text starts white and turns to the up or down color only
						// when a valid latest price differs from the previous close.
						case 6:// 画涨幅
						{
							int iLeft = left + leftRight + (nXGrid/100)/2;
							int iTop = nTop;
							if(FontZdfRect != null)
							{
								pDC.SetTextSize(FontZdfRect.bottom);
								iLeft = FontZdfRect.left + left + (nXGrid/100)/2;
								iTop = FontZdfRect.top + nTop - topBottom;
							}

							lColor = g_pDefStyle.m_clWhite;
							if(pHSStockRealTime.m_lNewPrice <= 0)
								strText = CZZSystem.LongToString(0, 0, lPreClose, 2, 0);
							else//有涨幅
							{
								strText = CZZSystem.LongToString((pHSStockRealTime.m_lNewPrice - lPreClose)*100, 0, lPreClose, 2, lMask);
								strText += "%";
								if (pHSStockRealTime.m_lNewPrice > lPreClose)
									lColor = g_pDefStyle.m_UpColor;
								else if( pHSStockRealTime.m_lNewPrice < lPreClose)
									lColor = g_pDefStyle.m_DownColor;
							}
							
							pDC.TextOut(iLeft, iTop, strText, lColor, 0);
							
							if(FontZdfRect != null)//恢复默认
								pDC.SetTextSize(FontZdfRect.right);
							break;
						}
						case 7:// 画卖3
							m_MaiMaiPrice[8].m_nPos = nPos;
							m_MaiMaiPrice[8].m_bBuy = 1;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellPrice3,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[8]);
							break;
						case 8:// 画卖3手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellCount3, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						// The time comes from the selection object's GetNewTime; an empty string
						// leaves the cell blank.
						case 9:// 画时间
							lColor = g_pDefStyle.m_clWhite;
							if(lTimeStr.length() > 0)
								pDC.TextOut(nLeft, nTop, lTimeStr, lColor, 0);
							break;
						case 10:// 画卖2
							m_MaiMaiPrice[7].m_nPos = nPos;
							m_MaiMaiPrice[7].m_bBuy = 1;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellPrice2,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[7]);
							break;
						case 11:// 画卖2手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellCount2, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						case 12://画开盘
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lOpen,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0);
							break;
						case 13:// 画卖1
							m_MaiMaiPrice[6].m_nPos = nPos;
							m_MaiMaiPrice[6].m_bBuy = 1;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellPrice1,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[6]);
							break;
						case 14:// 画卖1手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lSellCount1, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						case 15:// 画昨收
							m_pMsgWnd.DrawText(pDC, lPreClose,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0);
							break;
						case 16:// 画买1价格
							m_MaiMaiPrice[1].m_nPos = nPos;
							m_MaiMaiPrice[1].m_bBuy = 2;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyPrice1,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[1]);
							break;
						case 17:// 画买1手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyCount1, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						case 18:// 画最高
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lMaxPrice,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0);
							break;
						case 19:// 画买2价格
							m_MaiMaiPrice[2].m_nPos = nPos;
							m_MaiMaiPrice[2].m_bBuy = 2;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyPrice2,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[2]);
							break;
						case 20:// 画买2手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyCount2, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						case 21:// 画最低
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lMinPrice,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0);
							break;
						case 22:// 画买3价格
							m_MaiMaiPrice[3].m_nPos = nPos;
							m_MaiMaiPrice[3].m_bBuy = 2;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyPrice3,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[3]);
							break;
						case 23:// 画买3手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyCount3, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						// The amount (float bits in m_fAvgPrice) times the price unit, divided by
						// the number of lots times 100. For example, amount 1,000,000, unit 1000,
						// total 50,000 and lots of 100 give 1,000,000 * 1000 / 50,000 = 20000 in
						// price units.
						case 24://画均价
						{
							int lAvgPrice = 0;
							if (pHSStockRealTime.m_lTotal != 0) {
								lAvgPrice = (int) ((double) Float.intBitsToFloat(pHSStockRealTime.m_fAvgPrice) * iUnit
										/ (pHSStockRealTime.m_lTotal * 100.0 / m_cNowHand));
								// For sub-market 3 the result is scaled up, by 10 when the mid
								// market is 256 and by 100 otherwise, before it is drawn.
								if (CZZHsStruct.MakeSubMarket(pStock.m_ciStockCode.m_cCodeType) == 3) {
									if (CZZHsStruct.MakeMidMarket(pStock.m_ciStockCode.m_cCodeType) == 256)
										lAvgPrice *= 10;
									else
										lAvgPrice *= 100;
								}
							}
							m_pMsgWnd.DrawText(pDC, lAvgPrice, lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false, true, false, false, 0);
							break;
						}
						case 25:// 画买4价格
							m_MaiMaiPrice[4].m_nPos = nPos;
							m_MaiMaiPrice[4].m_bBuy = 2;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyPrice4,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[4]);
							break;
						case 26:// 画买4手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyCount4, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						case 27://画量比
							// 按5日均量求出该时刻应成交的手数
							if (pStock.m_l5DayVol > 0) {
								short nTime = 0;
								if (m_pMsgWnd.m_othData != null)
									nTime = BytesClass.IntToShort(m_pMsgWnd.m_othData.m_nTime)[0];
								// Volume times lot size times 240, over the five-day volume times
								// the time value. For example, 10,000 * 100 * 240 / (500 * 120) =
								// 4000, which is shown with divisor 100 * 100 at 2 decimals.
								int Bi = (int) ((float) pHSStockRealTime.m_lTotal * m_cNowHand * 240.0F
										/ ((float) pStock.m_l5DayVol * nTime));
								m_pMsgWnd.DrawText(pDC, Bi, 0, m_cNowHand * m_cNowHand, 2, nLeft,
										nTop, -1, false, true, false, false, 0);
								break;
							}
							m_pMsgWnd.DrawText(pDC, 0, 0, 1, 0, nLeft,
									nTop, -1, false, true, false, false, 0);
							break;
						case 28:// 画买5价格
							m_MaiMaiPrice[5].m_nPos = nPos;
							m_MaiMaiPrice[5].m_bBuy = 2;
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyPrice5,  lPreClose, iUnit, sDecimal,
									nLeft, nTop, -1, false,true, false, false, 0, 0, m_MaiMaiPrice[5]);
							break;
						case 29:// 画买5手数
							m_pMsgWnd.DrawText(pDC, pHSStockRealTime.m_lBuyCount5, 0, nQzHand, 0,
									nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
							break;
						case 30:// 画现手
							if(m_pMsgWnd.m_othData != null)
							{
								m_pMsgWnd.DrawText(pDC, m_pMsgWnd.m_othData.m_lCurrent, 0, m_cNowHand, 0,
										nLeft, nTop, g_pDefStyle.m_clXianShou, false, true, false, false, 0);
								break;
							}
							m_pMsgWnd.DrawText(pDC, 0, 0, m_cNowHand, 0,
									nLeft, nTop, -1, false, true, false, false, 0);
							break;
						// Sums all five buy and sell levels. 10000 * diff / total is rounded half
						// away from zero and shown over 100 at 2 decimals: buy 600 against sell
						// 200 gives 5000, or 50.00%, and buy 100 against sell 200 gives -3333, or
						// -33.33%.
						case 32:// 画委比
						{
							int lBi = 0;
							int BuyCount = pHSStockRealTime.m_lBuyCount1 + pHSStockRealTime.m_lBuyCount2 + pHSStockRealTime.m_lBuyCount3 + pHSStockRealTime.m_lBuyCount4 + pHSStockRealTime.m_lBuyCount5;
							int SellCount = pHSStockRealTime.m_lSellCount1 + pHSStockRealTime.m_lSellCount2
									+ pHSStockRealTime.m_lSellCount3 + pHSStockRealTime.m_lSellCount4 + pHSStockRealTime.m_lSellCount5;
							int A = BuyCount - SellCount;
							int B = BuyCount + SellCount;
							if(B != 0 && A != 0)
							{
								double lWeiBi = 10000.0 * A / B;//保留两位小数
								if (lWeiBi > 0.0)
								{
									lColor = g_pDefStyle.m_UpColor;
									lBi = (int)(0.5 + lWeiBi);
								}
								else if(lWeiBi == 0.0)
									lColor = g_pDefStyle.m_clWhite;
								else
								{
									lColor = g_pDefStyle.m_DownColor;
									lBi = (int)(lWeiBi - 0.5);
								}

								strText = CZZSystem.LongToString(lBi, 0, 100, 2);
								strText += "%";
							}
							else
								strText = CZZSystem.LongToString(0L, 0, 0, 0);
							
							pDC.TextOut(nLeft, nTop, strText.substring(1), lColor, 0);
							break;
						}
						// Same thresholds as the index grid, but amounts over 10,000 lots keep 2
						// decimals in 万 here.
						case 33:// 画总手
						{
							int lTemp = pHSStockRealTime.m_lTotal / m_cNowHand;// 手
							if(lTemp > 100000000 )
							{
								strText = CZZSystem.LongToString(lTemp, 0, 100000000, 2, 0);
								strText += "亿";
							}
							else if(lTemp > 10000 )//大于万手
							{
								strText = CZZSystem.LongToString(lTemp, 0, 10000, 2);
								strText += "万";
							}
							else
								strText = CZZSystem.LongToString(lTemp, 0, 1, 0);
							
							pDC.TextOut(nLeft, nTop, strText.substring(1), g_pDefStyle.m_clTotalHand, 0);
							break;
						}
						// Uses nQzHand rather than m_cNowHand, so the forced divisor of 100 for
						// that one market pair applies to this difference as well.
						case 35:// 画委差
						{
							int BuyCount = pHSStockRealTime.m_lBuyCount1
									+ pHSStockRealTime.m_lBuyCount2
									+ pHSStockRealTime.m_lBuyCount3
									+ pHSStockRealTime.m_lBuyCount4
									+ pHSStockRealTime.m_lBuyCount5;
							int SellCount = pHSStockRealTime.m_lSellCount1
									+ pHSStockRealTime.m_lSellCount2
									+ pHSStockRealTime.m_lSellCount3
									+ pHSStockRealTime.m_lSellCount4
									+ pHSStockRealTime.m_lSellCount5;
							int A = BuyCount - SellCount;
							int lWeiCa = A / nQzHand;
							m_pMsgWnd.DrawText(pDC, lWeiCa, 0, 1, 0, nLeft, nTop,
									-1, false, true, false, false, 0);
							break;
						}
						// The float-share field holds float bits in an int, so the test against 1
						// catches zero and negative patterns. A zero value may be replaced by the
						// cached Huanshou under IsHttp; that write into m_pMsgWnd.m_fCaiWuLiuTong
						// persists for later draws.
						case 36://画换手
						{
							long fTemp = pHSStockRealTime.m_lTotal;
							if (m_pMsgWnd.m_fCaiWuLiuTong <= 1 && (m_pMsgWnd.m_fCaiWuLiuTong != 0
									|| Huanshou == 0 || !CZZSystem.IsHttp()))
							{
								strText = CZZSystem.LongToString(0L, 0, 0, 0);
							}
							else
							{
								// 流通股本未取到时用缓存的值
								if (m_pMsgWnd.m_fCaiWuLiuTong == 0 && Huanshou != 0 && CZZSystem.IsHttp())
									m_pMsgWnd.m_fCaiWuLiuTong = Huanshou;
								// Volume times 100 over the float share count, rounded by adding
								// 0.5, then shown over 100 with 2 decimals and a percent sign.
								fTemp = (int) (fTemp * 100.0 / Float.intBitsToFloat(m_pMsgWnd.m_fCaiWuLiuTong) + 0.5);
								strText = CZZSystem.LongToString(fTemp, 0, 100, 2);
								strText += "%";
							}
							pDC.TextOut(nLeft, nTop, strText.substring(1), g_pDefStyle.m_clTotalHand, 0);
							break;
						}
						// Outside volume in lots, scaled to 亿 or 万 like the total. A missing or
						// zero value falls back to a plain zero drawn through DrawText.
						case 38://画外盘
							if (m_pMsgWnd.m_othData != null && m_pMsgWnd.m_othData.m_lOutside != 0)
							{ 
								int lTemp = m_pMsgWnd.m_othData.m_lOutside / m_cNowHand;
								if(lTemp > 100000000 )
								{
									strText = CZZSystem.LongToString(lTemp, 0, 100000000, 2, 0);
									strText += "亿";
								}
								else if(lTemp > 10000 )//大于万手
								{
									strText = CZZSystem.LongToString(lTemp, 0, 10000, 2);
									strText += "万";
								}
								else
									strText = CZZSystem.LongToString(lTemp, 0, 1, 0);

								pDC.TextOut(nLeft, nTop, strText.substring(1), g_pDefStyle.m_UpColor, 0);
								break;
							}
							m_pMsgWnd.DrawText(pDC, 0, 0, m_cNowHand, 0, nLeft, nTop, -1, false,true, false, false, 0);
							break;
						// The amount is the float stored as bits in m_fAvgPrice, truncated to
						// long. For example, 250,000,000 is over 100,000,000 and shows 2.50亿.
						case 39://画金额
						{
							long lAvgTemp = (long) Float.intBitsToFloat(pHSStockRealTime.m_fAvgPrice);
							if(lAvgTemp > 100000000L )
							{
								strText = CZZSystem.LongToString(lAvgTemp, 0, 100000000, 2, 0);
								strText += "亿";
							}
							else if(lAvgTemp > 10000L )
							{
								strText = CZZSystem.LongToString(lAvgTemp, 0, 10000, 0);
								strText += "万";
							}
							else
								strText = CZZSystem.LongToString(lAvgTemp, 0, 1, 0);
							
							pDC.TextOut(nLeft, nTop, strText.substring(1), g_pDefStyle.m_clJinE, 0);
							break;
						}
						// Mirrors the outside-volume cell but uses the down color.
						case 41://画内盘
							if(m_pMsgWnd.m_othData != null && m_pMsgWnd.m_othData.m_lInside != 0)
							{
								int lTemp = m_pMsgWnd.m_othData.m_lInside / m_cNowHand;
								if(lTemp > 100000000 )
								{
									strText = CZZSystem.LongToString(lTemp, 0, 100000000, 2, 0);
									strText += "亿";
								}
								else if(lTemp > 10000 )//大于万手
								{
									strText = CZZSystem.LongToString(lTemp, 0, 10000, 2);
									strText += "万";
								}
								else
									strText = CZZSystem.LongToString(lTemp, 0, 1, 0);
								pDC.TextOut(nLeft, nTop, strText.substring(1), g_pDefStyle.m_DownColor, 0);
								break;
							}
							m_pMsgWnd.DrawText(pDC, 0, 0, m_cNowHand, 0, nLeft, nTop, -1, false,true, false, false, 0);
							break;
						default:
							break;
					}
					nPos++;
				}
			}
		}
		if(FontRect != null)
			pDC.SetTextSize(FontRect.right);
    }

	/**
	 * Draws the futures grid for market code 16384 with nType 0 only. Prices are measured against
	 * the previous settlement price, not the previous close.
	 */
	public void DrawGridNowDataFutures(Graphics pDC, int left, int top, int right, int bottom, int LineCol, int nType) {
		StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
		short nMaket = 4096;
		if(pStock != null)
		{
			nMaket = (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
		}
		//仅期货市场且nType为0时绘制
		if(nMaket != 16384 || nType != 0)
		{
			return;
		}
		// Writes mode 2 back into the window's field, so any code that reads m_ShowNowAndTrace
		// after this draw sees 2 instead of 3.
		if(m_pMsgWnd.m_ShowNowAndTrace == 3)
			m_pMsgWnd.m_ShowNowAndTrace = 2;
		// Thirty-nine cells in 13 rows of three. The label pass skips cells 7, 13, 16, 19, 31 and
		// 34, so those labels never appear.
		String[] pTextQH = new String[]{
				"    ","卖①   "," ","    ",
				"买①   "," ","    ","昨持仓 ",
				" ","开盘 ","现结算 ", " ",
				"昨结 ","今收盘 "," ","最高 ",
				"史最高 "," ","最低 ","史最低 ",
				" ","总手 ","涨停板 "," ",
				"持仓 ","跌停板 "," ","现手 ",
				"多头开 "," ","内盘 ","多头平 ",
				" ","外盘 ","空头开 "," ",
				"昨收 ","空头平 "," "
				
		};
		// Records the first seen text size as the global default; the method ends by restoring
		// that default.
		int oldTextSize = pDC.GetTextSize();
		if(CZZSystem.g_codeTextSize == 0)
		{
			CZZSystem.g_codeTextSize = oldTextSize;
		}
		int cRow = 13;
	     int cLine = 3;	
	     int i = 0, j = 0;		
		 // The row-height floor comes from m_FontWidth here, while the stock and index grids use
		 // m_FontHeight.
		 int nLineHeight = m_pMsgWnd.m_Pub.m_FontWidth;				
	     // 39 divides evenly by 3, so m_cRow is 13 and the remainder branch does not run.
	     m_cCount = 39;		
		 m_cRow = (byte)(m_cCount / cLine);							
		 if(m_cCount % cLine != 0)							
		 {
			 m_cRow++;							
		 }
		 int dYGrid;		
		 if((((bottom - top)*100/cRow)>(nLineHeight*100) ))
		 {
			 dYGrid = (bottom - top)*100/cRow;	
		 }
			else
			{
				dYGrid = ((nLineHeight-1)*100);					
			}
		
	    int dXGrid = (right - left)*100/cLine;
		// In mode 2 the first column widens to two fifths of the width, as in the stock grid.
		if(m_pMsgWnd.m_ShowNowAndTrace==2)
	    	dXGrid = (right - left)*100/5*2;
	     int x, y, rect_left, rect_top;														//定义绘制起始坐标
	     int  nColor = g_pDefStyle.m_FixTextColor;							//前景色
	     int nTop = 4;
	     int nLeft = 4;
		// m_cPos counts rows here, so it is multiplied by the column count to give the first cell
		// index.
		int nPos = m_cPos*cLine;		
		int iFontSize;
		if(m_pMsgWnd.m_ShowNowAndTrace== 2)
			iFontSize = (dYGrid+50)/100 - nTop*2;
		else
			iFontSize = nLineHeight;
		// Fits one CJK character into a sixth of a column.
		CRect FontRect = pDC.GetTextObjeceFont("昨", dXGrid/6/100, iFontSize);
		if(FontRect != null)
			pDC.SetTextSize(FontRect.bottom);
		CYlsSize size = pDC.GetTextExtent("昨持仓 ");
		// The futures path has already turned mode 3 into 2, so the label pass runs whenever this
		// method gets this far.
		if(m_pMsgWnd.m_ShowNowAndTrace != 3) 
		{
			//画标签文字
			for (i = top, y = 0; i <= bottom - dYGrid/100 && nPos < m_cCount && y < cRow; i += dYGrid/100, y++)
			{
				for (j = left, x = 0; (j < right) && (nPos < m_cCount) &&  x < cLine; j += dXGrid/100,x++)
				{	
					if (y > 0)		//横线
					{
						//y坐标大于0加入 横向刻度线
						pDC.setColor(g_pDefStyle.m_GridColor);
						pDC.drawLine(left + dXGrid/100, i, right, i);
					}	

					// These indexes are label cells whose text is skipped, so they stay empty on
					// screen.
					switch(nPos)
					{
					case 7:
					case 13:
					case 16:
					case 19:
					case 31:
					case 34:
					  break;
					default:
						rect_left = j + nLeft;		//得到矩形左上角坐标
						rect_top = i + nTop;
						pDC.TextOut(rect_left, rect_top, pTextQH[nPos], nColor, 0);
						break;
					}   
     
					nPos++;
				}
			}
		}
		if(m_pMsgWnd == null || m_pMsgWnd.m_nowData == null || m_pMsgWnd.m_nowData.m_qhData == null )
		{
			if(FontRect != null)
				pDC.SetTextSize(FontRect.right);
			return;
		}
		HSQHRealTime pHSQHRealTime = m_pMsgWnd.m_nowData.m_qhData;
		if(pStock == null || pHSQHRealTime == null)
		{
			if(FontRect != null)
				pDC.SetTextSize(FontRect.right);
			return;
		}

		

		int lPreClose;	
		int iUnit, lMask;	
		short iDecimal;
		
		int nHand;
		
		// The previous settlement is the reference for every price color and for the change and
		// percent below.
		lPreClose = pHSQHRealTime.m_lPreJieSuanPrice;	
		
		iUnit = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
		iDecimal = CZZSystem.GetStockPriceDecimal(
				pStock.m_ciStockCode, 0);
		nHand = CZZSystem.GetStockHand(
				pStock.m_ciStockCode, pHSQHRealTime.m_nHand);

			nPos = m_cPos * cLine;
			
			int XPos;
			String strZd,strZf;
			lMask = 497;	
			// "A0" pads the change string so the longer of the change and percent texts sizes the
			// shared font.
			strZd = CZZSystem.LongToString(pHSQHRealTime.m_lNewPrice - lPreClose, 0, iUnit, iDecimal, lMask);
			strZd = strZd + "A0";
			lMask = 497;	
			strZf = CZZSystem.LongToString( (pHSQHRealTime.m_lNewPrice - lPreClose) * 100, 0, lPreClose, 2, lMask);
			strZf += "%";
			String strZdf;
			if(strZd.length()>strZf.length())
				strZdf =  strZd;
			else
				strZdf =  strZf;
			CRect FontZdfRect = pDC.GetTextObjeceFont(strZdf, dXGrid/100/2-4, dYGrid/100 - nTop);
			for (i = top + nTop, y = 0; (i <= bottom - dYGrid/100 ) && (nPos <= m_cCount)  && (y < cRow); 
			i += dYGrid/100, y++)
			{
				for (j = left + size.cx, x = 0; j < right && (nPos <= m_cCount) && (x < cLine); j += dXGrid/100, x++ )
				{
					if( y>= m_cRow  && (nPos <= m_cCount) && m_pMsgWnd.m_ShowNowAndTrace==2)
					{
						nPos++;
						continue;
					}
					// Same column placement as the stock grid: half a column in for the first
					// column, half-column steps after the wide first column for the others.
					if (nPos % cLine == 0)	//第一个列
					{
						j  =  left + dXGrid/100/2;
					}
					else   //第二个列 第三个列
					{
						j  =  left + dXGrid/100 + dXGrid/100/2*(nPos % cLine);
				
					}
					switch(nPos)
					{
					// The latest price is drawn from the panel's left edge in a box two rows tall.
					case 0:
						m_pMsgWnd.DrawText(pDC, pHSQHRealTime.m_lNewPrice, lPreClose, iUnit, iDecimal,
								left, i, -1, false, true, false, false,
								0, 0,null,dXGrid/100-left,dYGrid/100*2);
						break;
					case 1:
						m_pMsgWnd.DrawText(pDC, pHSQHRealTime.m_lSellPrice1, lPreClose, iUnit, iDecimal,
								j, i, -1, false, true, false, false,
								0);
						break;
					case 2:
						m_pMsgWnd.DrawText(pDC, pHSQHRealTime.m_lSellCount1, 0, nHand, 0,
								j, i, g_pDefStyle.m_clXianShou, false, true, false, false,
								0);
						break;
					// Drawn one row down in the shared change font. The left position is set
					// twice, and the second assignment wins when a font is returned.
					case 3:
						
						 if( FontZdfRect != null)
							 XPos = left + nLeft + FontZdfRect.left;
						 else
							 XPos = left + nLeft;
						
						rect_top = i + dYGrid/100;
						if( FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							XPos = left + FontZdfRect.left;
							rect_top += FontZdfRect.top - nTop;
						}
						lMask = 497;
						if(pHSQHRealTime.m_lNewPrice <= 0)
						{
							m_pMsgWnd.DrawText(pDC,0, 0, iUnit,
									iDecimal, XPos, rect_top, -1, false, true, false, false,
									0, 0);
						}
						else
						{
							m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lNewPrice - lPreClose, 0, iUnit,
									iDecimal, XPos, rect_top, -1, true, true, true, false,
									0, lMask);
						}
						if( FontZdfRect != null)
							pDC.SetTextSize(FontZdfRect.right);
						break;
					case 4:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lBuyPrice1, lPreClose, iUnit,
								iDecimal, j, i, -1, false, true, false, false,
								0);	
						break;
					case 5:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lBuyCount1, 0, nHand, 0,
								j, i, g_pDefStyle.m_clXianShou, false, true, false, false,
								0);	
						break;
					case 6:		// 涨跌幅
						
						if( FontZdfRect != null)
							XPos = FontZdfRect.left + left + dXGrid/100/2;
						else
							XPos = left + nLeft + dXGrid/100/2;
						
						rect_top = i;
						if( FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							rect_top += FontZdfRect.top - nTop;
						}
						String strText;
						lMask = 497;
						nColor = g_pDefStyle.m_clWhite;
						if(pHSQHRealTime.m_lNewPrice <= 0)
						{
							strText = CZZSystem.LongToString( 0, 0, lPreClose, 2, 0);
						}
						else
						{
							
							strText = CZZSystem.LongToString( (pHSQHRealTime.m_lNewPrice - lPreClose) * 100, 0, lPreClose, 2, lMask);
							strText = strText + "%";
							if(pHSQHRealTime.m_lNewPrice > lPreClose)
								nColor = g_pDefStyle.m_UpColor;
							else if(pHSQHRealTime.m_lNewPrice < lPreClose)
								nColor = g_pDefStyle.m_DownColor;
						}
						pDC.TextOut(XPos, rect_top, strText, nColor, 0);
						if( FontZdfRect != null)
							pDC.SetTextSize(FontZdfRect.right);
						break;
					case 9:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lOpen, lPreClose, iUnit,
								iDecimal, j, i, -1, false, true, false, false,
								0);	
						break;
					// Settlement, limit, and position open and close values (cells 10, 22, 25, 28
					// and 37) are drawn a sixth of a column further right than the other values.
					case 10:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lJieSuanPrice, lPreClose, iUnit,
								iDecimal, j + dXGrid/6/100, i, -1, false, true, false, false,
								0);	
						break;
					case 12:
						m_pMsgWnd.DrawText(pDC,lPreClose, lPreClose, iUnit,
								iDecimal, j, i, -1, false, true, false, false,
								0);	
						break;
					case 15:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lMaxPrice, lPreClose, iUnit,
								iDecimal, j, i, -1, false, true, false, false,
								0);	
						break;
					case 18:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lMinPrice, lPreClose, iUnit,
								iDecimal, j, i, -1, false, true, false, false,
								0);
						break;
					// Volume and open interest are divided by the lot size from GetStockHand, with
					// no fallback when that size is 0.
					case 21:// 总手
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lTotal  , 0, nHand, 0,
								j, i, g_pDefStyle.m_clTotalHand, false, true, false, false,
								0);							
						break;
					case 22:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lUPPER_LIM, lPreClose, iUnit, iDecimal,
								j + dXGrid/6/100, i, -1, false, true, false, false,
								0);
						break;
					case 24:// 持仓量
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lChiCangLiang, 0, nHand, 0,
								j, i, g_pDefStyle.m_clTotalHand, false, true, false, false,
								0);							
						break;
					case 25:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lLOWER_LIM, lPreClose, iUnit, iDecimal,
								j + dXGrid/6/100, i, -1, false, true, false, false,
								0);
						break;
					case 27:// 现手
						if(m_pMsgWnd.m_othData != null)
							m_pMsgWnd.DrawText(pDC,m_pMsgWnd.m_othData.m_lCurrent, 0, nHand, 0,
									j, i, g_pDefStyle.m_clXianShou, false, true, false, false,
									0);	
						else
							m_pMsgWnd.DrawText(pDC,0, 0, nHand, 0,
									j, i, -1, false, true, false, false,
									0);	
						break;
					case 28:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lLongPositionOpen, lPreClose, iUnit, iDecimal,
								j + dXGrid/6/100, i, -1, false, true, false, false,
								0);
						break;
					case 30:
						if(m_pMsgWnd.m_othData != null && m_pMsgWnd.m_othData.m_lInside != 0)
							m_pMsgWnd.DrawText(pDC,m_pMsgWnd.m_othData.m_lInside, 0, nHand, 0,
									j, i, g_pDefStyle.m_DownColor, false, true, false, false,
									0);	
						else
							m_pMsgWnd.DrawText(pDC,0, 0, nHand, 0,
									j, i, -1, false, true, false, false,
									0);
						break;
					case 33:

						if(m_pMsgWnd.m_othData != null && m_pMsgWnd.m_othData.m_lOutside != 0)
							m_pMsgWnd.DrawText(pDC,m_pMsgWnd.m_othData.m_lOutside, 0, nHand, 0,
									j, i, -1, false, true, false, false,
									0);
						else
							m_pMsgWnd.DrawText(pDC,0, 0, nHand, 0,
									j, i, -1, false, true, false, false,
									0);
						break;
					case 36:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lPreJieSuanPrice, lPreClose, iUnit, iDecimal,
								j, i, -1, false, true, false, false,
								0);
						break;
					case 37:
						m_pMsgWnd.DrawText(pDC,pHSQHRealTime.m_lNominalFlat, lPreClose, iUnit, iDecimal,
								j + dXGrid/6/100, i, -1, false, true, false, false,
								0);
						break;
					default:
						break;
					}
					nPos++;
				}
			}
		// Restores the global default, including on the normal path where only the shared change
		// font was swapped.
		pDC.SetTextSize(CZZSystem.g_codeTextSize);
	}

	// 绘制外盘报价表现形式
	public void DrawGridNowDataWP(Graphics pDC, int left, int top, int right, int bottom, int LineCol, int nType)
	{
		// Draws the grid for market code 20480 (0x5000) with nType 0 or 1, using the same futures
		// data block and a 39 cell layout of three columns. Values need nowData.m_qhData to be
		// present.
		final int nInstanceCount = 3;
		int X = left, Y = top;
		int t, e;

		StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
		// When no stock is selected the market defaults to 4096, which fails the check below, so
		// nothing is drawn.
		short nMaket = (pStock == null) ? 4096 : (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);

		// 只处理外盘市场 (0x5000) 的类型 0 和 1 表格
		if ((nMaket != 20480) || (nType != 1 && nType != 0))
		{
			return;
		}

		// Like the futures grid, it writes mode 2 back into the window field.
		if (m_pMsgWnd.m_ShowNowAndTrace == 3)
		{
			m_pMsgWnd.m_ShowNowAndTrace = 2;
		}

		// 标题文字，每行三列
		String[] g_pQHTextWP =
			{
			"\t   ",
			"卖①   ",
			" ",
			"    ",
			"买①   ",
			" ",
			"    ",
			"昨持仓 ",
			" ",
			"开盘 ",
			"现结算 ",
			" ",
			"昨结 ",
			"今收盘 ",
			" ",
			"最高 ",
			"史最高 ",
			" ",
			"最低 ",
			"史最底 ",
			" ",
			"总手 ",
			"涨停板 ",
			" ",
			"持仓 ",
			"跌停板 ",
			" ",
			"现手 ",
			"多头开 ",
			" ",
			"内盘 ",
			"多头平 ",
			" ",
			"外盘 ",
			"空头开 ",
			" ",
			"昨收 ",
			"空头平 ",
			" ",
			};

		int nLine = nInstanceCount;
		int nRow = 13;
		// The row-height floor comes from m_FontWidth, as in the futures grid.
		int nFontHeight = m_pMsgWnd.m_Pub.m_FontWidth;

		// 39 labels give 13 rows with no remainder, so the increment below does not run.
		m_cCount = (byte) g_pQHTextWP.length;
		m_cRow = (byte) (m_cCount / nLine);

		if (m_cCount % nLine != 0)
		{
			m_cRow++;
		}

		// 行高，放大 100 倍保存
		int nLineHeight;
		// Row height scaled by 100. When the area is too small, the floor is the font size less
		// one pixel (100 scaled units).
		if ((bottom - top) * 100 / nRow > nFontHeight * 100)
		{
			nLineHeight = (bottom - top) * 100 / nRow;
		}
		else
			nLineHeight = nFontHeight * 100 - 100;

		int nWidthText;
		int nLineWidth = (right - left) * 100 / nLine;
		// Mode 2 widens the first column to two fifths of the width.
		if (m_pMsgWnd.m_ShowNowAndTrace == 2)
		{
			nLineWidth = (right - left) * 100 / 5 * 2;
		}

		int clText = g_pDefStyle.m_FixTextColor;
		CYlsSize size = pDC.GetTextExtent(g_pQHTextWP[0]);
		int nLeftRight = 4;
		int nTopBottom = 4;
		int i = m_cPos * nLine;

		CRect pNewFont;
		int nHeight;
		// Mode 2 sizes text to the rounded row height minus 8 pixels; other modes use the font
		// size.
		if (m_pMsgWnd.m_ShowNowAndTrace == 2)
		{
			nHeight = (nLineHeight + 50) / 100 - nTopBottom * 2;
		}
		else
		{
			nHeight = nFontHeight;
		}

		// Fits label 9, "开盘", into a quarter column.
		pNewFont = pDC.GetTextObjeceFont(
				g_pQHTextWP[9],
				nLineWidth / 4 / 100,
				nHeight);

		if (pNewFont != null)
		{
			pDC.SetTextSize(pNewFont.bottom);
			nLeftRight = pNewFont.left;
			nTopBottom = pNewFont.top;
		}

		// Row height in whole pixels. It is reused below for the font request and then overwritten
		// as a y coordinate in the change and percent cells.
		int nHeightText = nLineHeight / 100;

		if (m_pMsgWnd.m_ShowNowAndTrace != 3)
		{
			for (Y = top, e = 0; Y <= bottom - nLineHeight / 100 && i < m_cCount && e < nRow; e++, Y += nLineHeight / 100)
			{
				for (X = left, t = 0; X < right && i < m_cCount && t < nLine; t++, X += nLineWidth / 100)
				{
					if (e > 0)
					{
						pDC.setColor(g_pDefStyle.m_GridColor);
						pDC.drawLine(left + nLineWidth / 100, Y, right, Y);
					}
					// Cells 7, 10, up to 37 are the second column of rows 2 to 12, so those labels
					// are not drawn and only the first column's labels appear there.
					switch (i)
					{
					case 7:
					case 10:
					case 13:
					case 16:
					case 19:
					case 22:
					case 25:
					case 28:
					case 31:
					case 34:
					case 37:
						break;
					default:
						pDC.TextOut(X + nLeftRight, Y + nTopBottom, g_pQHTextWP[i], clText, 0);
						break;
					}
					i++;
				}
			}
		}

		// The early return restores the text size that the fitted font replaced.
		if (m_pMsgWnd == null || m_pMsgWnd.m_nowData == null ||  m_pMsgWnd.m_nowData.m_qhData == null)
		{
			if (pNewFont != null)
				pDC.SetTextSize(pNewFont.right);
			return;
		}

		HSQHRealTime pHSWPRealTime = m_pMsgWnd.m_nowData.m_qhData;

		if (pStock != null && pHSWPRealTime != null)
		{
			// Unlike the futures grid, prices here are measured against the stock's previous
			// close.
			int lPreClose = pStock.m_lPrevClose;
			int iUnit = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
			short sDecimal = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode,0);
			int nHand = CZZSystem.GetStockHand(pStock.m_ciStockCode.m_cCodeType, pHSWPRealTime.m_nHand);

			i = m_cPos * nLine;
			int nMask = 497;
			// Builds the change and percent texts only to choose the longer one for sizing the
			// shared font.
			String strText = CZZSystem.LongToString(pHSWPRealTime.m_lNewPrice - lPreClose, 0, iUnit, sDecimal, nMask);
			String strTemp = strText + "A";
			String strSrcText;

			nMask = 497;
			strText = CZZSystem.LongToString((pHSWPRealTime.m_lNewPrice - lPreClose) * 100, 0, lPreClose, 2, nMask);
			strText += "%";

			// 取涨跌和涨幅中较长的文字计算字体
			strSrcText = strTemp.length() > strText.length() ? strTemp : strText;

			int nColor;

			CRect FontZdfRect = pDC.GetTextObjeceFont(
					strSrcText,
					nLineWidth / 100 / 2 - 4,
					nHeightText-nTopBottom);

			for (Y = top + nTopBottom, e = 0; Y <= bottom - nLineHeight / 100 &&
				i <= m_cCount && e < nRow; e++, Y += nLineHeight / 100)
			{
				for (X = left + size.cx / 2, t = 0; X < right && i <= m_cCount && t < nLine; t++, X += nLineWidth / 100)
				{
					// In mode 2 rows beyond m_cRow are skipped cell by cell.
					if (e >= m_cRow && i <= m_cCount && m_pMsgWnd.m_ShowNowAndTrace == 2)
						{i++; continue;}

					// 按所在列计算数据的横坐标
					if( i%3==0 )
						X = left + nLineWidth / 100 / 2;
					else
						X = nLineWidth / 100 + left + nLineWidth / 100 / 2 * (i % 3);

					// The post-increment moves to the next cell before the case runs, so every
					// case, including the empty ones, advances the index exactly once.
					switch (i++)
					{
					// The latest price is drawn from the panel's left edge in a box two rows tall.
					case 0:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lNewPrice, lPreClose, iUnit, sDecimal, left, Y, -1,
								false, true, false, false, 0, 0,null,nLineWidth / 100 - left,nLineHeight / 100 * 2);
						break;

					case 1:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lSellPrice1, lPreClose, iUnit, sDecimal, X, Y, -1,
								false, true, false, false, 0);
						break;

					case 2:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lSellCount1, 0, nHand, 0, X, Y, g_pDefStyle.m_clXianShou,
								false, true, false, false, 0);
						break;

					case 4:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lBuyPrice1, lPreClose, iUnit, sDecimal, X, Y, -1,
								false, true, false, false, 0);
						break;

					case 5:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lBuyCount1, 0, nHand, 0, X, Y, g_pDefStyle.m_clXianShou,
								false, true, false, false, 0);
						break;

					// Drawn one row below its cell. With a fitted font the y position includes the
					// font's top offset less the padding.
					case 3:
						// 涨跌
						nWidthText = left + nLeftRight;
						nHeightText = Y + nLineHeight / 100;
						if (FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							nWidthText = left + FontZdfRect.left;
							nHeightText = nLineHeight / 100 + Y + FontZdfRect.top-nTopBottom;
						}

						nMask = 497;
						if (pHSWPRealTime.m_lNewPrice <= 0)
						{
							m_pMsgWnd.DrawText(pDC, 0, 0, iUnit, sDecimal, nWidthText, nHeightText, -1,
									false, true, false, false, 0, 0);
						} else {
							nMask = 497;
							m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lNewPrice - lPreClose, 0, iUnit, sDecimal, nWidthText, nHeightText, -1,
									true, true, true, false, 0, nMask);
						}

						if (FontZdfRect != null)
							pDC.SetTextSize(FontZdfRect.right);

						break;

					// The percent text starts white, turns to the up or down color when a valid
					// latest price differs from the reference, and shows a zero when the price is
					// not positive.
					case 6:
						// 涨幅
						nWidthText = left + nLeftRight + nLineWidth / 100 / 2;
						nHeightText = Y;
						if (FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							nWidthText = FontZdfRect.left + left + nLineWidth / 100 / 2;
							nHeightText = FontZdfRect.top + Y-nTopBottom;
						}

						nMask = 497;
						nColor = g_pDefStyle.m_clWhite;
						if (pHSWPRealTime.m_lNewPrice <= 0)
						{
							strText = CZZSystem.LongToString(0, 0, lPreClose, 2, 0);
						}
						else
						{
							strText = CZZSystem.LongToString((pHSWPRealTime.m_lNewPrice - lPreClose) * 100, 0, lPreClose, 2, nMask);
							strText += "%";

							if (pHSWPRealTime.m_lNewPrice > lPreClose)
								nColor = g_pDefStyle.m_UpColor;
							else if (pHSWPRealTime.m_lNewPrice < lPreClose)
								nColor = g_pDefStyle.m_DownColor;
						}
						pDC.TextOut(nWidthText, nHeightText, strText, nColor, 0);

						if (FontZdfRect != null)
							pDC.SetTextSize(FontZdfRect.right);
						break;

					// Empty cases keep the layout's cell numbering but draw nothing; values appear
					// only for the first column plus cells 1, 2, 4 and 5.
					case 8:
						break;

					case 9:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lOpen, lPreClose, iUnit, sDecimal, X, Y, -1,
								false, true, false, false, 0);
						break;

					case 10:
						break;

					case 11:
						break;

					case 12:
						m_pMsgWnd.DrawText(pDC, lPreClose, lPreClose, iUnit, sDecimal, X, Y, -1,
								false, true, false, false, 0);
						break;

					case 13:
						break;

					case 14:
						break;

					case 15:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lMaxPrice, lPreClose, iUnit, sDecimal, X, Y, -1,
								false, true, false, false, 0);
						break;

					case 16:
						break;

					case 17:
						break;

					case 18:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lMinPrice, lPreClose, iUnit, sDecimal, X, Y, -1,
								false, true, false, false, 0);
						break;

					case 19:
						break;

					case 20:
						break;

					case 21:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lTotal, 0, nHand, 0, X, Y, g_pDefStyle.m_clTotalHand,
								false, true, false, false, 0);
						break;

					case 22:
						break;

					case 23:
						break;

					case 24:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lChiCangLiang, 0, nHand, 0, X, Y, g_pDefStyle.m_clTotalHand,
								false, true, false, false, 0);
						break;

					case 25:
						break;

					case 26:
						break;

					case 27:
						if (m_pMsgWnd.m_othData != null)
						{
							m_pMsgWnd.DrawText(pDC, m_pMsgWnd.m_othData.m_lCurrent, 0, nHand, 0, X, Y, g_pDefStyle.m_clXianShou,
									false, true, false, false, 0);
						}
						else
						{
							m_pMsgWnd.DrawText(pDC, 0, 0, nHand, 0, X, Y, -1,
									false, true, false, false, 0);
						}
						break;

					case 28:
						break;

					case 29:
						break;

					case 30:
						if (m_pMsgWnd.m_othData != null && m_pMsgWnd.m_othData.m_lInside != 0)
						{
							m_pMsgWnd.DrawText(pDC, m_pMsgWnd.m_othData.m_lInside, 0, nHand, 0, X, Y, g_pDefStyle.m_DownColor,
									false, true, false, false, 0);
						}
						else
						{
							m_pMsgWnd.DrawText(pDC, 0, 0, nHand, 0, X, Y, -1,
									false, true, false, false, 0);
						}
						break;

					case 31:
						break;

					case 32:
						break;

					case 33:
						if (m_pMsgWnd.m_othData != null && m_pMsgWnd.m_othData.m_lOutside != 0)
						{
							m_pMsgWnd.DrawText(pDC, m_pMsgWnd.m_othData.m_lOutside, 0, nHand, 0, X, Y, -1,
									false, true, false, false, 0);
						}
						else
						{
							m_pMsgWnd.DrawText(pDC, 0, 0, nHand, 0, X, Y, -1,
									false, true, false, false, 0);
						}
						break;

					case 34:
						break;

					case 35:
						break;

					case 36:
						m_pMsgWnd.DrawText(pDC, pHSWPRealTime.m_lPreJieSuanPrice, lPreClose, iUnit, sDecimal, X, Y, -1,
								false, true, false, false, 0);
						break;

					case 37:
						break;

					case 38:
						break;

					default:
						break;
					}
				}
			}

			if (pNewFont != null)
			{
				pDC.SetTextSize(pNewFont.right);
			}
		}
		else
		{
			if (pNewFont != null)
			{
				pDC.SetTextSize(pNewFont.right);
			}
		}

		return;
	}

    // Draws the foreign-exchange real-time data grid: its labels, grid lines and price values.
    public void DrawGridNowDataForeign(Graphics pDC, int iLeft, int iTop, int iRight, int iBottom, int nFrameColor,
            int Type) {
        // Draws the foreign-exchange grid of 10 rows by 2 cells for market code -32768 (0x8000 as
        // a short) with nType 0 only.
        StockUserInfo pStock;
        byte cRow, cLine;
        int nPos, i, j;
        int nColor, dXGrid, dYGrid;
        pStock = m_pMsgWnd.GetStockUserInfo();
        short nMarket = 4096;
        if (pStock != null) {
            nMarket = (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
        }

        if (nMarket != -32768 || Type != 0) {
            return;
        }
        // Like the futures grid, it writes mode 2 back into the window field.
        if (m_pMsgWnd.m_ShowNowAndTrace == 3) m_pMsgWnd.m_ShowNowAndTrace = 2;
        // Twenty label slots read in row order. Blank entries mark cells taken by the latest
        // price, the change and the percent, or left empty.
        String text[] = new String[20];
        text[0] = "    ";
        text[1] = "最高 ";
        text[2] = "    ";
        text[3] = "最低 ";
        text[4] = "    ";
        text[5] = "昨收 ";
        text[6] = "振幅 ";
        text[7] = "开盘 ";
        text[8] = "    ";
        text[9] = "    ";
        text[10] = "卖\u2460 ";
        text[11] = "    ";
        text[12] = "买\u2460 ";
        text[13] = "    ";
        text[14] = "     ";
        text[15] = " ";
        text[16] = "     ";
        text[17] = " ";
        text[18] = "     ";
        text[19] = " ";

        // 方格行列数
        cRow = 10;
        // Two columns; m_cCount becomes 20 and the shared paging fields are reset.
        cLine = 2;

        // 设置字体
        int nFontHeight = m_pMsgWnd.m_Pub.m_FontHeight;
        m_cPos = 0;
        m_cCount = (byte) (cRow * cLine);
        m_cRow = cRow;

        //方格宽度，高度
        dYGrid = (((iBottom - iTop) * 100 / cRow) > (nFontHeight * 100)) ? ((iBottom - iTop) * 100 / cRow)
                : ((nFontHeight - 1) * 100);

        // Column width scaled by 100; row height uses the font height floor like the index grid.
        dXGrid = (iRight - iLeft) * 100 / cLine;
        nColor = g_pDefStyle.m_FixTextColor;

        // 先来第一个格子的位置
        int dInitX = 4;
        // Default 4 pixel insets, replaced by the fitted font's left and top offsets when one is
        // returned.
        int dInitY = 4;
        nPos = m_cPos * cLine;

        CRect FontRect = null;
        // In mode 2 the text may grow to the row height minus twice the top inset, but not below
        // the font height.
        if (m_pMsgWnd.m_ShowNowAndTrace == 2)
        {
            FontRect = pDC.GetTextObjeceFont(text[6], dXGrid / 4 / 100, (dYGrid / 100 - (dInitY * 2) > nFontHeight) ? (dYGrid / 100 - (dInitY * 2)) : nFontHeight);
        } else
        {
            FontRect = pDC.GetTextObjeceFont(text[6], dXGrid / 4 / 100, nFontHeight);
        }
        // The returned rect holds the text size in bottom, the restore size in right, and the
        // inner padding in left and top.
        if (FontRect != null)
        {
            pDC.SetTextSize(FontRect.bottom);
            dInitX = FontRect.left;
            dInitY = FontRect.top;
        }
        // The width of the four-space label is added to nMax to set where the values start.
        CYlsSize cSize = pDC.GetTextExtent(text[0]);
        int nMax = 0;
        int dX;
        if (m_pMsgWnd.m_ShowNowAndTrace != 3)
        {
            // dX walks down the rows as the y coordinate and dY walks across the columns as the x
            // coordinate.
            for (i = 0, dX = iTop; dX <= iBottom - dYGrid / 100 && nPos < m_cCount && i < m_cRow; i++, dX += dYGrid / 100)
            {
                int dY = iLeft;
                for (j = 0; dY < iRight && nPos < m_cCount && j < cLine; j++, dY += dXGrid / 100)
                {
                    // 画文字说明
                    if (i > 0)
                    {
                        //画分割线
                        pDC.setColor(g_pDefStyle.m_GridColor);
                        // Rows 4 and below get full-width lines. Rows 1 to 3 start at the second
                        // column, leaving the first column open for the two-row latest price and
                        // the change/percent row.
                        if (i >= 4)
                        {
                            pDC.drawLine(iLeft, dX, iRight, dX);
                        } else
                        {
                            pDC.drawLine(iLeft + dXGrid / 100, dX, iRight, dX);
                        }
                    }
                    int temp = pDC.TextOut(dY + dInitX, dX + dInitY, text[nPos], nColor, 0);
                    // nMax is the widest label in the upper seven rows.
                    if (i < (m_cRow - 3))
                    {
                        nMax = Math.max(temp, nMax);
                    }

                    nPos++;
                }
            } // 画完了文字说明部分

        }

        //下面画当前价格，涨跌，涨跌幅，最高最低幅
        if (m_pMsgWnd == null || m_pMsgWnd.m_nowData == null || m_pMsgWnd.m_nowData.m_whData == null)
        {
            // Restores the text size before returning when there is no foreign-exchange data
            // block.
            if (FontRect != null)
                pDC.SetTextSize(FontRect.right);
            return;
        }
        HSWHRealTime pNow = m_pMsgWnd.m_nowData.m_whData;

        if (pStock == null || pNow == null)
        {
            if (FontRect != null)
            {
                pDC.SetTextSize(FontRect.right);
            }
            return;
        }
        //数据相关信息,以得到在显示上所需要的信息
        int lPreClose = pStock.m_lPrevClose;
        // Uses the stock's previous close as the reference for colors, change and percent.
        int cUnit = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
        short nDecimal = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode, 0);

        nPos = m_cPos * cLine;

        int BitOper = 497;

        // 开始画内容
        // 跌涨价，涨跌幅：取较长的文字来确定字体大小
        String strZd = CZZSystem.LongToString((pNow.m_lNewPrice - lPreClose), 0, cUnit, nDecimal, BitOper);
        // The "A" pads the change string before the longer text is chosen to size the shared font.
        strZd += "A";
        BitOper = 497;
        String strZf = CZZSystem.LongToString(((pNow.m_lNewPrice - lPreClose) * 100), 0, lPreClose, 2, BitOper);
        strZf += "%";

        String lMaxText = "";
        if (strZd.length() > strZf.length())
        {
            lMaxText = strZd;
        } else
        {
            lMaxText = strZf;
        }
        CRect ZdfFontRect = pDC.GetTextObjeceFont(lMaxText, (int) (dXGrid / 100 / 2 - 4), (int) (dYGrid / 100 - dInitY));
        // Mask 0 is what the zero-price branches pass; the positive branches set 497 before
        // drawing.
        BitOper = 0;

        // 开始填充其它格子内容的位置
        for (i = 0, dX = iTop + dInitY; dX <= iBottom - dYGrid / 100 && nPos <= m_cCount && i < cRow; i++, dX += dYGrid / 100)
        {
            // Values start past the widest upper label plus the width of four spaces.
            int dY = iLeft + nMax + cSize.cx;
            for (j = 0; dY < iRight && nPos <= m_cCount && j < cLine; j++, dY += dXGrid / 100)
            {
                // Cell 0 is the latest price, 1 the high, 2 the change, 3 the low, 4 the percent,
                // 5 the previous close, 6 the amplitude and 7 the open. Cells 11 and 13 are the
                // sell and buy prices to the right of their labels in cells 10 and 12.
                switch (nPos)
                {
                    case 0:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lNewPrice, lPreClose, cUnit, nDecimal, iLeft, dX, -1, false, true, false, false, 0, 0, null, (dXGrid / 100 - iLeft), dYGrid / 100 * 2);
                    }
                    break;
                    case 1:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lMaxPrice, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    // The change is pushed one row down to share the row with the percent cell.
                    case 2:
                    {
                        int dXX = iLeft + dInitX;
                        int dYY = dX + dYGrid / 100;
                        if (ZdfFontRect != null)
                        {
                            pDC.SetTextSize(ZdfFontRect.bottom);
                            dXX = iLeft + ZdfFontRect.left;
                            dYY = dYGrid / 100 + dX + ZdfFontRect.top - dInitY;
                        }
                        if (pNow.m_lNewPrice <= 0)
                        {
                            m_pMsgWnd.DrawText(pDC, 0, 0, cUnit, nDecimal, dXX, dYY, -1, false, true, false, false, 0, BitOper);
                        } else
                        {
                            BitOper = 497;
                            m_pMsgWnd.DrawText(pDC, pNow.m_lNewPrice - lPreClose, 0, cUnit, nDecimal, dXX, dYY, -1, true, true, true, false, 0, BitOper);
                        }
                        if (ZdfFontRect != null)
                        {
                            pDC.SetTextSize(ZdfFontRect.right);
                        }
                    }
                    break;
                    case 3:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lMinPrice, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    case 4:
                    {
                        int dXX = iLeft + dInitX + dXGrid / 100 / 2;
                        int dYY = dX;
                        if (ZdfFontRect != null)
                        {
                            pDC.SetTextSize(ZdfFontRect.bottom);
                            dXX = ZdfFontRect.left + iLeft + dXGrid / 100 / 2;
                            dYY = ZdfFontRect.top + dX - dInitY;
                        }

                        if (pNow.m_lNewPrice <= 0)
                        {
                            m_pMsgWnd.DrawText(pDC, 0, lPreClose, cUnit, nDecimal, dXX, dYY, -1, false, true, false, false, 0, BitOper);
                        } else
                        {
                            BitOper = 497;
                            String strText = CZZSystem.LongToString(((pNow.m_lNewPrice - lPreClose) * 100), 0, lPreClose, 2, BitOper);
                            strText += "%";
                            if (pNow.m_lNewPrice > lPreClose)
                            {
                                nColor = g_pDefStyle.m_UpColor;
                            } else if (pNow.m_lNewPrice < lPreClose)
                            {
                                nColor = g_pDefStyle.m_DownColor;
                            } else
                            {
                                nColor = g_pDefStyle.m_clWhite;
                            }
                            pDC.TextOut(dXX, dYY, strText, nColor, 0);
                        }
                        if (ZdfFontRect != null)
                        {
                            pDC.SetTextSize(ZdfFontRect.right);
                        }
                    }
                    break;
                    case 5:
                    {
                        m_pMsgWnd.DrawText(pDC, lPreClose, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    case 6:
                    {
                        if (pNow.m_lMaxPrice <= 0)
                        {
                            m_pMsgWnd.DrawText(pDC, 0, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                        } else
                        {
                            // For example, a high of 110 and a low of 100 against a previous close
                            // of 100 give 1000, shown over 100 at 2 decimals as 10.00%. The 2
                            // stored in nColor is used here as the decimal count.
                            long lRange = (pNow.m_lMaxPrice - pNow.m_lMinPrice) * 100;
                            nColor = 2;
                            String strText = CZZSystem.LongToString(lRange, 0, lPreClose, nColor);
                            strText += "%";
                            int KColor = 0;
                            if (strText.charAt(0) == '+')
                            {
                                KColor = g_pDefStyle.m_UpColor;
                            } else if (strText.charAt(0) == '-')
                            {
                                KColor = g_pDefStyle.m_DownColor;
                            } else
                            {
                                KColor = g_pDefStyle.m_clWhite;
                            }
                            pDC.TextOut(dY, dX, strText.substring(1), KColor, 0);
                        }

                    }
                    break;
                    case 7:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lOpen, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    // Only a single sell and a single buy price exist in this data block, unlike
                    // the five levels of the stock grids.
                    case 11:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lSellPrice, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    case 13:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lBuyPrice, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    default:
                        break;
                }
                nPos++;
            } // 内容填充完了
        }
        if (FontRect != null)
        {
            pDC.SetTextSize(FontRect.right);
        }

    }

	/**
	 * Draws the grid for market code 0x2000 with nType 0 or 1, skipping codes that MakeHKIndex
	 * flags. nType 0 uses 27 cells with five bid/ask levels; nType 1 uses 9 tick labels. Row
	 * height and column width are kept in whole pixels rather than scaled by 100.
	 */
	public void DrawGridNowDataHK(Graphics pDC,int left, int top, int right, int bottom, int LineCol, int nType)
	{
		StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();

		short nMaket = 0x2000;
		if (pStock !=null) 
			nMaket = (short)CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);

		//仅在港股个股（非指数）时绘制
		if ( nMaket == 0x2000 && (nType == 1 || nType == 0) 
			&& (pStock == null || !CZZHsStruct.MakeHKIndex(pStock.m_ciStockCode.m_cCodeType)))
		{
			// Labels for nType 1: nine cells in three rows of three.
			String[] pTextTick = {"开盘 ",
							"最高 ",
							"最低 ",
							"收盘 ",
							"成交 ",
							"金额 ",
							"涨跌 ",
							"涨幅 ",
							"时间 ",
							};
			
			// Labels for nType 0. Only the first 27 are reached, because m_cCount is set to 27
			// below.
			String[] pTextGG = {"最新 ",
								"开盘 ",
								"均价 ",
								"涨幅 ",
								"涨跌 ",
								"昨收 ",
								"总手 ",
								"金额 ",
								"量比 ",
								"现手 ",
								"最高 ",
								"最低 ",
								"IEP  ",
								"IEV  ",
								"手数 ",
								"委比 ",
								"委差 ",
								
								"买① ",
								"卖① ",
								"买② ",
								"卖② ",
								"买③ ",
								"卖③ ",
								"买④ ",
								"卖④ ",
								"买⑤ ",
								"卖⑤ ",
								" ",
								" ",
								" ",
								" ",
								" ",
								" ",
								" ",
								" ",
								" ",
								" "
								};
					
			int  m_iCount=0;  
			int ShowRow= 16;

			// nTickCount marks where the quote cells end. Mode 3 starts the value loop there so
			// that only the trailing trade cells are visited.
			byte nTickCount = 27;
			int nRow = 3;
		 
			m_cRow = 3;
			m_cPos = 0;
			m_cCount = 27;
			
			m_iCount=m_cCount;
			
			int nTraceLine = 4;
			
			// From cell 16 on, a row shows two cells, the second shifted half a column. Row 5 thus
			// holds cells 15 and 16, and the bid/ask pairs 17/18 up to 25/26 then take one row
			// each.
			int nTriColCount = 16;      //从第16项起每行改为两列
			int nLineHeight = m_pMsgWnd.m_Pub.m_FontHeight;					
			
			byte cLine;
			  
			// Outside the default mode every cell gets a row of its own.
			if ( !IsPanauision()){
				cLine = 1;
			}else{
				cLine = 3;
			}
			
			// 27 divides evenly by 3, so m_cRow becomes 9 and then 10; for nType 1, 9 / 3 gives 3
			// and then 4.
			if ( nType == 0 )
				{ 
					m_cCount=nTickCount;
					m_cRow=(byte)( m_cCount/cLine );
					
					if( m_cCount%cLine==0 ) 
						m_cRow++;                        
				}
			else
			{
					m_cPos=0;
					
					m_cCount=9;
					m_cRow=(byte)(m_cCount/cLine);
					
					if( m_cCount%cLine==0 ) 
						m_cRow++;
	 				
	 				nRow = 3;
			}
			
			// Mode 1 adds trace count minus one rows; modes 2 and 3 fix the row count at 14. Mode
			// 3 also extends m_cCount by the trace count when it still equals 27.
			if ( m_pMsgWnd.m_ShowNowAndTrace == 1 )           
			{
					int iTraceCount = m_pMsgWnd.GetFenShiObj().m_pFenSelObj.GetTraceCount()-1;
					nRow += iTraceCount;
					m_iCount += iTraceCount;
					nTraceLine = 4;
			}
			else if (m_pMsgWnd.m_ShowNowAndTrace == 2 || m_pMsgWnd.m_ShowNowAndTrace == 3) 
			{
					m_cPos=0;
					nRow = ShowRow-2;
					if ( m_pMsgWnd.m_ShowNowAndTrace == 3 && m_cCount == nTickCount)
						m_cCount += m_pMsgWnd.GetFenShiObj().m_pFenSelObj.GetTraceCount();
			}
			
			int dYGrid;
			// Outside the default mode the row count equals m_cCount, with a floor of one less
			// than the font height.
			if ( !IsPanauision()){
				nRow = m_cCount;
				if((bottom-top)/nRow > nLineHeight){
					dYGrid =(int)((bottom-top)/nRow );
				}else{
					dYGrid = nLineHeight-1;
				}
				
			}else
				dYGrid =(int)((bottom-top)/nRow );
				 
			// One column per cLine in whole pixels.
			int dXGrid =(int)( ((right-left)/cLine) );

			int nColor = g_pDefStyle.m_FixTextColor;
			int iFontSize =nLineHeight;
			
			CYlsSize size = pDC.GetTextExtent(pTextTick[0]);

			int     y              = top; 
			 
			int nPos = m_cPos;
			int x,j;
			
			int ttMax = 3;
	
			//画出标题部分
			if ( m_pMsgWnd.m_ShowNowAndTrace != 3)
			{
				int e = 0;
				// Label pass. It uses nType 0's or nType 1's label set, and moves the second cell
				// of a row right by half a column once the index reaches 16.
				for ( y=top; y <= bottom - dYGrid; y += dYGrid)
				{
					if (nPos >= m_cCount || e >= nRow)
					break;
					
					e++;
					x = left;
					int t = 0;
					while (x<right)
					{	      	 	       		
						if (nPos >= m_cCount)
							break;
							
						if (t >= ttMax)
							break;
			    		
			    		t++;
						// Once past cell 16 and not in the first column, ttMax drops to 2, so
						// later rows stop after two cells. The value pass repeats the same rule to
						// keep values aligned with labels.
						if ( x!=left && nPos>=nTriColCount)
						 {
						 	x = x + dXGrid/2;
						 	ttMax = 2;
						 }
							
					  pDC.TextOut(x,y,(nType==0?pTextGG[nPos]:pTextTick[nPos]),nColor,0);
				
					  nPos++;
					  x = x+dXGrid; 	 
					}
				}//for
			}	
			
		
			//画出数据部分
			if ( m_pMsgWnd.m_nowData == null || m_pMsgWnd.m_nowData.m_hkData == null || pStock == null)
				return;
								
		// From here on the method reads m_hkData, so GetStockHKHand can dereference it without
		// checking.
		HSHKStockRealTime pHSHKStockRealTime = m_pMsgWnd.m_nowData.m_hkData;
		
		int lPreClose = pStock.m_lPrevClose;
		
		int iUnit = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
		short sDecimal=CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode,0);
		// The lot size comes from m_lMatchType; a non-positive result falls back to 100.
		int nHand = CZZSystem.GetStockHand(pStock.m_ciStockCode,pHSHKStockRealTime.m_lMatchType);
		
		if ( nHand <= 0)
			nHand = 100;
		
		// In mode 3 the loop starts at cell 27, past every quote case, so only the default branch
		// runs.
		j = m_cPos;
		if ( m_pMsgWnd.m_ShowNowAndTrace == 3)
			j = nTickCount;		
		ttMax = 3;
		CTraceBox pBox = m_pMsgWnd.GetTraceBox();
		if ( nType == 1 && pBox.m_pValues[6] != 0)
		{
			lPreClose = pBox.m_pValues[6];
		}
	 	
		// Gap between a bid/ask price and its count text: the larger of the "开盘" label width and
		// the report font size.
		int nBUYSALEVALUE_SPACE = g_pDefStyle.m_nReportFontSize*1;
		int nWidth;
	 	
	 	if ( size.cx  > nBUYSALEVALUE_SPACE )
			nWidth= size.cx;
		else 
			nWidth = nBUYSALEVALUE_SPACE;	 
			
	 	// In mode 3 the sample must fit 4/9 of a column split into nTraceLine parts; otherwise a
	 	// quarter column.
	 	CRect FontRect;
	 	if ( m_pMsgWnd.m_ShowNowAndTrace == 3)
	 	{
			FontRect = pDC.GetTextObjeceFont("最新 ",
				(int)((dXGrid*4)/9)/nTraceLine,
				iFontSize);
		}
		else
		{
			FontRect = pDC.GetTextObjeceFont("最新 ",
				dXGrid/4,
				iFontSize);
		}
		if (FontRect != null)
		{
			pDC.SetTextSize(FontRect.bottom);
		}
		
		if ( m_pMsgWnd.m_ShowNowAndTrace != 3)
		{
			int nZdf = pHSHKStockRealTime.m_lNewPrice-lPreClose;
			int lMask = 497;
	    	String strZd =  CZZSystem.LongToString(nZdf,0,iUnit,sDecimal,lMask);
			strZd+="A";
			
			lMask = 497;
		String strZf = CZZSystem.LongToString((pHSHKStockRealTime.m_lNewPrice-lPreClose)*100,0,lPreClose,2,lMask);;
    		strZf+="%";
  		}
		
		if ( nType == 0)
		{
			// GetBSPriceDifference works on the price in units, so the best price is divided by
			// iUnit and the step is multiplied back. If it returned 0.01 for a best buy of 10000
			// with unit 1000, the step would be 10, so levels two and three would show 9990 and
			// 9980.
			float lBuyDec = CZZSystem.GetBSPriceDifference(pStock.m_ciStockCode.m_cCodeType,(float)(pHSHKStockRealTime.m_lBuyPrice*1.0/iUnit))*iUnit;
			float lSellAdd = CZZSystem.GetBSPriceDifference(pStock.m_ciStockCode.m_cCodeType,(float)(pHSHKStockRealTime.m_lSellPrice*1.0/iUnit))*iUnit;
			
			String strTemp = "";
			// Count in lots, then order count. For example, 1200 shares in lots of 100 with 3
			// orders prints "   12/ 3".
			String strFormat = " %4d/%2d";
			y = top;
			int e = 0;
			// Walks rows from the top until the grid is full, the row count is reached, or the
			// cell index passes m_cCount.
			while (y <= bottom - dYGrid && j <= m_cCount)
			{
				if (e >= nRow)
					break;
					
				e++;
				// Values start one label width in from the left.
				x = left + size.cx;
				int t = 0;
				for (; x<right; x +=dXGrid, t++)
		    	{
		    		if (j > m_cCount)
						break;
						
					if (t >= ttMax)
						break;

					if ( x!=left + size.cx && j>=nTriColCount)
					 {
					 	x = x + dXGrid/2;
					 	ttMax = 2;
					 	 
					 }
					 
					switch(j)
					{
						case 0:
						  m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lNewPrice, lPreClose, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
						  break;
						case 1:
						  m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lOpen, lPreClose, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
						  break;
						// Average price: the amount float from m_fAvgPrice times the unit, over
						// the lots (total * 100 / lot size), with the same sub-market scaling as
						// the stock grid.
						case 2:
							{
							
							int lAvgPrice = 0;
							if ( pHSHKStockRealTime.m_lTotal != 0)
							{
								int hand = GetStockHKHand(pStock.m_ciStockCode,nHand);
								float f = Float.intBitsToFloat(pHSHKStockRealTime.m_fAvgPrice);
								lAvgPrice = (int)((double)f*iUnit/(pHSHKStockRealTime.m_lTotal*100.0/hand));
								if ( CZZHsStruct.MakeSubMarket(pStock.m_ciStockCode.m_cCodeType) == 3)
								{
									if ( CZZHsStruct.MakeMidMarket(pStock.m_ciStockCode.m_cCodeType) == 256)
										lAvgPrice *= 10;
									else
										lAvgPrice*=100;
								}
							}
						
						  m_pMsgWnd.DrawText(pDC, lAvgPrice, lPreClose, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
						  break;
						  }
						// Colored by the sign character that LongToString puts first; substring(1)
						// then strips it.
						case 3:
						if ( pHSHKStockRealTime.m_lNewPrice <= 0)
						{
							m_pMsgWnd.DrawText(pDC, 0, lPreClose, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
							 
						}
						else
						{
							String str = CZZSystem.LongToString((pHSHKStockRealTime.m_lNewPrice-lPreClose)*100,0,lPreClose,2);
    						str+="%";
    						if( str.charAt(0)=='+' )
								nColor = g_pDefStyle.m_UpColor;
	 						else if( str.charAt(0)=='-' )
								nColor = g_pDefStyle.m_DownColor;
	 						else 
								nColor = Color.rgb(255,255,255);
								
								pDC.TextOut(x,y,str.substring(1),nColor,0);
						}
						break;
						// The change is shifted right by the report font size; a non-positive
						// latest price draws zero.
						case 4:
							{
							int nLen = g_pDefStyle.m_nReportFontSize;
							if ( pHSHKStockRealTime.m_lNewPrice <= 0)
								m_pMsgWnd.DrawText(pDC, 0, lPreClose, iUnit, sDecimal, x+nLen, y, -1, false, true, false, false, 0);	
							else 
								m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lNewPrice-lPreClose, 0, iUnit, sDecimal, x+nLen, y, -1, true, true, false, false, 0);	
							break;
							}
						case 5:
							m_pMsgWnd.DrawText(pDC, lPreClose, lPreClose, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);	
							break;
						case 6:
							{
							int hand = GetStockHKHand(pStock.m_ciStockCode,nHand);
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lTotal, 0, hand, 0, x, y, g_pDefStyle.m_clTotalHand, false, true, false, false, 0);	
							}
							break;
						case 7:
							{
							long lAvgTemp = (long)Float.intBitsToFloat(pHSHKStockRealTime.m_fAvgPrice);
							String strText;
							if( lAvgTemp > 100000000L )
							{
								strText = CZZSystem.LongToString(lAvgTemp,0,100000000,2,0);
								strText+="亿";
							}
							else if( lAvgTemp > 10000 )
							{
								strText = CZZSystem.LongToString(lAvgTemp,0,10000,0);
								strText+="万";
							}
							else
								strText = CZZSystem.LongToString(lAvgTemp,0,1,0);
							pDC.TextOut(x,y,strText.substring(1),g_pDefStyle.m_clJinE,0);
						break;
						}
						// Without a positive five-day volume, other data and a non-zero time, the
						// ratio shows a plain zero.
						case 8:
						  if( pStock.m_l5DayVol > 0 && m_pMsgWnd.m_othData != null && m_pMsgWnd.m_othData.m_nTime != 0 )
						  {
						  	// Guarded by a positive five-day volume and a nonzero time. The result
						  	// carries two implied decimals, as shown by divisor 100.
						  	int Bi = (pHSHKStockRealTime.m_lTotal*nHand*240/(pStock.m_l5DayVol*m_pMsgWnd.m_othData.m_nTime));
							m_pMsgWnd.DrawText(pDC, Bi, 0, 100, 2, x, y, -1, false, true, false, false, 0);	
							}
						  else
						  	m_pMsgWnd.DrawText(pDC, 0, 0, 1, 0, x, y, -1, false, true, false, false, 0);	
						  break;
						case 9:
							{
								int hand = GetStockHKHand(pStock.m_ciStockCode,nHand);
								if (m_pMsgWnd.m_othData != null)
						 	 	{
									m_pMsgWnd.DrawText(pDC, m_pMsgWnd.m_othData.m_lCurrent, 0, hand, 0,x, y, g_pDefStyle.m_clXianShou, false, true, false, false, 0);		
								}
								else
									m_pMsgWnd.DrawText(pDC, 0,  0, nHand, 0,x, y, -1, false, true, false, false, 0);	
								break;
							}
						case 10:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lMaxPrice,  lPreClose, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);	
							break;
						case 11:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lMinPrice,  lPreClose, iUnit, sDecimal,x, y, -1, false, true, false, false, 0);	
							break;
						// IEP and IEV are drawn with a reference of 0 rather than the previous
						// close.
						case 12:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lIEP,  0, iUnit, sDecimal,x, y, -1, false, true, false, false, 0);
							break;
						case 13:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lIEV,  0, iUnit, sDecimal,x, y, -1, false, true, false, false, 0);
							break;
						case 14:
						{
						
							// The cell shows the raw m_lMatchType, the same field that sets the
							// lot size.
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lMatchType,  0, 1, 0, x, y, -1, false, true, false, false, 0);
							break;
						}
						// Sums the five buy and five sell counts. The color uses the whole-percent
						// part only: a difference of 1 in a total of 200 gives 50 / 100 = 0, so
						// the cell is white while the text shows 0.50%.
						case 15:
							{
								int BuyCount = 0;
								int SellCount = 0;
								BuyCount =  pHSHKStockRealTime.m_lBuyCount1 + pHSHKStockRealTime.m_lBuyCount2 +
										pHSHKStockRealTime.m_lBuyCount3 + pHSHKStockRealTime.m_lBuyCount4 + pHSHKStockRealTime.m_lBuyCount5;

								SellCount = pHSHKStockRealTime.m_lSellCount1 + pHSHKStockRealTime.m_lSellCount2 +
									pHSHKStockRealTime.m_lSellCount3 + pHSHKStockRealTime.m_lSellCount4 + pHSHKStockRealTime.m_lSellCount5;
								int A = BuyCount - SellCount;
								int B = BuyCount + SellCount;

								int lWeiBi = 0;
								if (B == 0)
									lWeiBi = 0;
								else
									lWeiBi = (int) (A * 10000.0 / B) / (int)100;
								if (lWeiBi > 0)
									nColor = g_pDefStyle.m_UpColor;
								else if (lWeiBi == 0)
									nColor = g_pDefStyle.m_clWhite;
								else
									nColor = g_pDefStyle.m_DownColor;
								String str;
								if (B == 0 || A == 0)
									str = CZZSystem.LongToString(0L,0,0,0);
								else
								{
									str = CZZSystem.LongToString((int)(A*10000.0/B),0,100,2);
									str+="%";
								}
								pDC.TextOut(x,y,str.substring(1),nColor,0);
								break;
							}
						// Order difference divided by the lot size from GetStockHKHand, which is 1
						// whenever m_lMatchType is not positive.
						case 16:
							{
								int BuyCount = 0;
								int SellCount = 0;
								BuyCount =  pHSHKStockRealTime.m_lBuyCount1 + pHSHKStockRealTime.m_lBuyCount2 +
										pHSHKStockRealTime.m_lBuyCount3 + pHSHKStockRealTime.m_lBuyCount4 + pHSHKStockRealTime.m_lBuyCount5;

								SellCount = pHSHKStockRealTime.m_lSellCount1 + pHSHKStockRealTime.m_lSellCount2 +
									pHSHKStockRealTime.m_lSellCount3 + pHSHKStockRealTime.m_lSellCount4 + pHSHKStockRealTime.m_lSellCount5;
								int A = BuyCount - SellCount;
								int hand = GetStockHKHand(pStock.m_ciStockCode,nHand);
								int lWeiCa = A / hand;
								
								m_pMsgWnd.DrawText(pDC,lWeiCa,0,1,0,x,y,-1,false,true,false,false,0);
								break;
							}
						// The bid and ask prices in cells 17 to 26 are colored against m_lIEP
						// instead of the previous close. Levels two to five are the best price
						// moved by k price steps.
						case 17:
						
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lBuyPrice, 
								pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
								
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lBuyCount1/nHand,
									pHSHKStockRealTime.m_lBuyOrder1);					
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						case 18:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lSellPrice, 
								pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lSellCount1/nHand,
									pHSHKStockRealTime.m_lSellOrder1);
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						case 19:
							m_pMsgWnd.DrawText(pDC, (int)(pHSHKStockRealTime.m_lBuyPrice-lBuyDec), 
								pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x,y, -1, false, true, false, false, 0);
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lBuyCount2/nHand,
									pHSHKStockRealTime.m_lBuyOrder2);
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						case 20:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lSellPrice+(int)(lSellAdd), 
								pHSHKStockRealTime.m_lIEP, iUnit,sDecimal, x, y, -1, false, true, false, false,0);
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lSellCount2/nHand,
									pHSHKStockRealTime.m_lSellOrder2);
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						case 21:
							m_pMsgWnd.DrawText(pDC, (int)(pHSHKStockRealTime.m_lBuyPrice-2*lBuyDec), 
								pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lBuyCount3/nHand,
									pHSHKStockRealTime.m_lBuyOrder3);
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						case 22:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lSellPrice+(int)(2*lSellAdd), 
								pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lSellCount3/nHand,
								pHSHKStockRealTime.m_lSellOrder3);
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						case 23:
							m_pMsgWnd.DrawText(pDC, (int)(pHSHKStockRealTime.m_lBuyPrice-3*lBuyDec), 
								pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x ,y, -1, false, true, false, false, 0);
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lBuyCount4/nHand,
								pHSHKStockRealTime.m_lBuyOrder4);
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						case 24:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lSellPrice+(int)(3*lSellAdd), 
									pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lSellCount4/nHand,
								pHSHKStockRealTime.m_lSellOrder4);
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						case 25:
							m_pMsgWnd.DrawText(pDC, (int)(pHSHKStockRealTime.m_lBuyPrice-4*lBuyDec), 
								pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lBuyCount5/nHand,
									pHSHKStockRealTime.m_lBuyOrder5);
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						case 26:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lSellPrice + (int)(4*lSellAdd),
								pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
							strTemp = String.format(strFormat, pHSHKStockRealTime.m_lSellCount5/nHand,
									pHSHKStockRealTime.m_lSellOrder5);
							m_pMsgWnd.DrawText(pDC, strTemp, x+nWidth, y, g_pDefStyle.m_TitleColor, false, true, true, false, 0);	
							break;
						default:
							if (j >= nTickCount && j <= m_cCount)
							{
								//模式2下不再前进序号
								if ( m_pMsgWnd.m_ShowNowAndTrace == 2)
									continue;
							}
							break;
						}
						j++;
					}
       				// The row advances after each row of cells, including rows that stopped early
       				// at ttMax.
       				y += dYGrid;
      			}
		 }
			// The text size is restored only on paths that reach the end of the quote branch; the
			// early return for missing data leaves it unchanged.
			if (FontRect != null)
			 pDC.SetTextSize(FontRect.right);
	}
		
	}

    /**
     * Draws financial labels and values, one per row, only in mode 10, for market code 4096, nType
     * 0 or 1, and a code that is not an index. It pages through the data by m_cPage and sets the
     * shared isPage flag.
     */
    public void DrawGridNowDataStockCaiWu(Graphics pDC, int left, int top, int right, int bottom, int LineCol,
            int nType) {
        StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
        short nMaket = 4096;
        if (pStock != null) {
            nMaket = (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
        }

        // 4096 is also the default when no stock is selected, so in that case the market test
        // alone does not stop drawing.
        if (4096 != nMaket)
            return;
        if (!(nType == 1 || nType == 0))
            return;
        // Mode 10 is the only mode this drawer handles, and DrawGridNowDataStock returns at once
        // in it.
        if (m_pMsgWnd.m_ShowNowAndTrace != 10)
            return;
        if (pStock != null && CZZHsStruct.MakeIndexMarket(pStock.m_ciStockCode.m_cCodeType)) // 指数代码不显示财务
            return;
        // Thirty labels, whose index doubles as the key into m_pMsgWnd.m_CaiWuData and
        // AutoAdjustUnit.
        String pTextGG[] = new String[30];
        pTextGG[0] = "开盘";
        pTextGG[1] = "均价";
        pTextGG[2] = "总股本";
        pTextGG[3] = "国家股";
        pTextGG[4] = "发起人法人股";
        pTextGG[5] = "法人股";
        pTextGG[6] = "B股";
        pTextGG[7] = "H股";
        pTextGG[8] = "流通A股";
        pTextGG[9] = "职工股";
        pTextGG[10] = "A2转配股";
        pTextGG[11] = "总资产";
        pTextGG[12] = "流动资产";
        pTextGG[13] = "固定资产";
        pTextGG[14] = "无形资产";
        pTextGG[15] = "长期投资";
        pTextGG[16] = "流动负债";
        pTextGG[17] = "长期负债";
        pTextGG[18] = "资本公积金";
        pTextGG[19] = "每股公积金";
        pTextGG[20] = "股东权益";
        pTextGG[21] = "主营收入";
        pTextGG[22] = "主营利润";
        pTextGG[23] = "其他利润";
        pTextGG[24] = "营业利润";
        pTextGG[25] = "投资收益";
        pTextGG[26] = "补贴收入";
        pTextGG[27] = "营业外收支";
        pTextGG[28] = "上年损益调整";
        pTextGG[29] = "利润总额";

        // With nType 0 the cell count becomes 39, which is more than the 30 labels; the length
        // check in the row loop keeps indexes inside the array.
        byte cTrace = 39;
        byte cLine = 1;
        if (IsPanauision())
            cLine = 1;
        // Each row gets 4 pixels more than the font height.
        int nLineHeight = m_pMsgWnd.m_Pub.m_FontHeight + 4;
        if (0 == nType) {
            m_cCount = cTrace;
            m_cRow = (byte) (m_cCount / cLine);
            if (m_cCount % cLine != 0)
                m_cRow++;
        }
        float dYGrid = 0;
        // Float arithmetic keeps fractional row heights, so rows do not drift apart over many
        // lines.
        if ((float) (bottom - top) / m_cRow > nLineHeight)
            dYGrid = (float) (bottom - top) / m_cRow;
        else
            dYGrid = nLineHeight - 1;
        float dXGrid = (float) (right - left) / cLine;
        // Rows that fit. For example, a height of 400 with 39 rows and line height 24 gives 10.26,
        // which is below 24, so rows use 23 and 400 / 23 = 17 rows per page.
        m_cPage = (byte) (int) ((bottom - top) / dYGrid);

        int nColor = g_pDefStyle.m_FixTextColor;
        int ttMax = 3;

        // Starts at label 2, so the open and average labels are never listed.
        int nPos = m_cPos * 1 + 2; // 起始位置
        // Only measures the text; the result is not kept.
        pDC.GetTextExtent(pTextGG[nPos]);
        int x, y;
        int e, t;

        // On page 2 the start moves down by one page of rows.
        if (AnsCaiWuOtherData.page == 2) {
            nPos = nPos + m_cPage;
        }

        // isPage is set to true when 28 or fewer rows fit on screen, and to false when more than
        // 28 fit.
        if (m_cPage > 28)
            AnsCaiWuOtherData.isPage = false;
        else
            AnsCaiWuOtherData.isPage = true;

        // Only the first ttMax columns are visited, and cLine is 1, so each row carries one label
        // and one value.
        for (y = top, e = 0; y <= bottom - dYGrid && nPos < m_cCount && e < m_cPage; y += dYGrid, e++) {
            if (nPos >= pTextGG.length)
                break;
            for (x = left, t = 0; x < right && nPos < m_cCount && t < ttMax; x += dXGrid, nPos++, t++) {
                {
                    pDC.TextOut(x, y, pTextGG[nPos], nColor, 0);

                    // The cell index is also the key into m_CaiWuData and into the unit rules of
                    // AutoAdjustUnit.
                    String strValue = AutoAdjustUnit((int) nPos, m_pMsgWnd.m_CaiWuData[nPos]);
                    CYlsSize size1 = pDC.GetTextExtent(strValue);
                    // x + right - width - x is right - width, so each value is right-aligned to
                    // the panel edge.
                    pDC.TextOut(x + right - size1.cx - x, y, strValue, nColor, 0);
                }
            }
        }
    }

    /**
     * Formats a financial value with a unit. Zero prints "-". The key is mapped to a category
     * index (keys below 11 drop by 2, others rise by 10), and that index picks the divisor and
     * unit.
     */
    public String AutoAdjustUnit(int wKey, float fvalue) {
        String str = null;
        if (fvalue == 0) {
            str = "-";
        } else {
            String pUnit = "";
            int nValue;
            // For example, key 2 maps to 0 (a share-capital row), key 10 to 8, key 11 to 21 (an
            // amount row), key 19 to 29 (元) and key 20 to 30 (an amount row).
            int i = (wKey < 11 ? wKey - 2 : wKey + 10);
            // Share counts of 10,000 or more are divided by 10,000 and shown in 亿, else left as is
            // in 万: 25,000 prints 2.50亿.
            if (i >= 0 && i <= 8) // 股本的显示，万/亿
            {
                if (fvalue >= 10000 || fvalue <= -10000) {
                    pUnit = "亿";
                    nValue = 10000;
                } else {
                    pUnit = "万";
                    nValue = 1;
                }
            } else if (i == 21 || i == 22 || i == 23 || i == 24 || i == 25 || i == 26 || i == 27 || i == 28
                    || (i >= 30 && i <= 42)) // 金额，万/亿
            {
                // Amounts of 100,000 or more are divided by 100,000 and shown in 亿, else divided
                // by 10 and shown in 万: 250,000 prints 2.50亿 and 5,000 prints 500.00万.
                if (fvalue >= 100000 || fvalue <= -100000) {
                    pUnit = "亿";
                    nValue = 100000;
                } else {
                    pUnit = "万";
                    nValue = 10;
                }
            } else if (i == 29 || i == 43 || i == 44 || i == 45 || i == 46) // 元
            {
                // Indexes 29 and 43 to 46 print in 元 with divisor 1; indexes 47 and 48 print a
                // percent sign; everything else falls back to 元.
                pUnit = "元";
                nValue = 1;
            } else if (i == 47 || i == 48) // ％
            {
                pUnit = "％";
                nValue = 1;
            } else // 其它的， 元
            {
                pUnit = "元";
                nValue = 1;
            }
            // The cast to long drops any fraction before formatting at 2 decimals, so 12345.6 is
            // formatted from 12345.
            str = CZZSystem.LongToString((long) fvalue, 0, nValue, 2) + pUnit;
        }
        return str;
    }

    /**
     * Returns the stored rectangle itself, not a copy, so callers that change it also change what
     * Draw uses.
     */
    @Override
    public CRect GetRect() {
        return m_DrawRect;
    }

    public void SplitterUp(Object pData) {
    }

    public CFenshiAnalysis GetSmallObj() {
        return m_pSmallFenObj;
    }

    public void SetFBCount(int uFBCount) {
        m_uFBCount = uFBCount;
    }

    /**
     * Read by SetSize for the paging step and by the HK grid for its column count.
     */
    public boolean IsPanauision() {
        return m_bIsPanauision;
    }

    public void SetPanauision(boolean bPanauision) {
        m_bIsPanauision = bPanauision;
    }

    /**
     * Returns 1 for a null code or any market other than 8192. For that market it returns a
     * positive m_lMatchType and 1 otherwise, whatever nHand is.
     */
    public int GetStockHKHand(CodeInfo pCode, int nHand) {
        if (pCode == null || 8192 != CZZHsStruct.MakeMarket(pCode.m_cCodeType)) {
            return 1;
        }
        // Reads m_nowData.m_hkData without a null check; the callers in DrawGridNowDataHK reach
        // this only after checking that data exists.
        if (m_pMsgWnd.m_nowData.m_hkData.m_lMatchType > 0)
            return m_pMsgWnd.m_nowData.m_hkData.m_lMatchType;
        return 1;
    }

}
