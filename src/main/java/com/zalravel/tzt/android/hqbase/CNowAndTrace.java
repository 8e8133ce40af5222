package com.zalravel.tzt.android.hqbase;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.structs.ClickMaiMaiPrice;
import com.zalravel.tzt.android.structs.HSStockRealTime;
import com.zalravel.tzt.android.structs.ShareRealTimeData;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.Date;

/**
 * Draws the quote panel: either the five-level bid/ask grid or the general quote grid. It also
 * keeps the clickable price slots that a double-click turns into an order message.
 */
public class CNowAndTrace extends Base{
	
	CFenshiAnalysis m_pSmallFenObj;
	byte m_cPos; //m_cPos 是起始序号 m_cRow当前显示的行数
	byte m_cCount;// 表格 标志数.
	byte m_cRow;
	/**
	 * Step used by TurnUp and TurnDown. SetSize sets it to 2 or 10.
	 */
	byte m_cPage;
	static int Huanshou = 0;
	CRect m_rcUp;
	CRect m_rcDown;
	int m_uFBCount;
	int m_nMaiMaiRang;
	boolean m_bIsPanauision;
	/**
	 * DrawGridMaimaiStock fills slots 1–5 with buy levels one to five and slots 6–10 with sell
	 * levels one to five. Slot 0 is only ever reset.
	 */
	ClickMaiMaiPrice m_MaiMaiPrice[]; //储存买卖盘的位置及数据，以便于点击是否所在位置

	public void onCNowAndTrace(CRect rect, CMsgWnd pMsgWnd) {
		onCBase(rect, pMsgWnd, null);
		m_pSmallFenObj = null;

		m_rcUp = null;
		m_rcDown = null;
		// 设置买卖盘的显示条数
		m_cPos = 0; //m_cPos是起始序号 m_cRow当前显示的行数
		m_cCount = 32;// 表格 标志数。
		// 32 / 3 + 1 = 11 rows. DrawGridMaimaiStock later overwrites this with 5 rows, m_cPos 0
		// and m_cCount 30.
		m_cRow = (byte) (m_cCount / 3 + 1);
		m_cPage = 2;
		m_uFBCount = 0;
		m_nMaiMaiRang = 11;
		// The array is allocated only when null, so calling this again keeps the existing slots.
		// DrawGridMaimaiData relies on all 11 entries being non-null.
		if (m_MaiMaiPrice == null) {
			m_MaiMaiPrice = new ClickMaiMaiPrice[m_nMaiMaiRang];
			for (int i = 0; i < m_nMaiMaiRang; i++) {
				m_MaiMaiPrice[i] = new ClickMaiMaiPrice();
			}// 5档最大，总共有11个。
		}
		m_bIsPanauision = true;
	}

	/**
	 * Returns true only when the now view is shown and the point hits a marked price slot.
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
	 * Scans the slots whose m_bBuy is nonzero and sends message 3813 for the first one whose
	 * rectangle contains the point.
	 */
	public int IsClickPrice(int nFlags, Point point) { // 这个点的值返回到五档的行数
		if (m_MaiMaiPrice != null) {
			for (int i = 0; i < m_nMaiMaiRang && i < m_MaiMaiPrice.length; i++) {
				if (m_MaiMaiPrice[i].m_bBuy != 0
						&& m_MaiMaiPrice[i].m_rc.PtInRect(point.x, point.y)) {
					TZTUIBaseVCMsg.OnMsg(3813,
							m_MaiMaiPrice[i], 7); // 买卖盘中的价格双击下单
					// Adding 1 keeps a hit on slot 0 nonzero, because 0 is reserved for "no hit".
					return i + 1; // 返回值为序号加1，用于返回买卖盘的行数
				}
			}
		}
		return 0;
	}
	
	public void TurnUp() { // 向上翻
		// m_cPos is a byte. With m_cRow 11 and m_cPage 2, position 0 becomes -2 and wraps to row
		// 10.
		m_cPos -= m_cPage; // m_cPos是起始序号。
		if (m_cPos < 0)
			m_cPos = (byte) (m_cRow - 1);
	}

	public void TurnDown() { // 向下翻
		m_cPos += m_cPage;
		// With m_cRow 5 and m_cPage 10, any forward step overshoots and wraps back to 0.
		if (m_cPos >= m_cRow)
			m_cPos = 0;
	}

	@Override
	public void Delete() {

	}

	@Override
	public void Draw(Graphics pDC) {
		// Nothing is drawn while hidden, while the history trend is shown, or before SetSize has
		// given a non-empty rectangle.
		if (!IsShow() || m_pMsgWnd.ShowHistoryTrend() || CRect.IsRectEmpty(m_DrawRect))
			return;

		// Right and bottom are pulled in by one pixel so the border stays inside the rectangle.
		CTraceBox.DrawBox(pDC, m_DrawRect.left, m_DrawRect.top,
				m_DrawRect.right - 1, m_DrawRect.bottom - 1,
				g_pDefStyle.m_GridColor);
		// nType 1 is a formula page and 2 is a non-stock instrument. DrawGridMaimaiStock draws
		// only for 0 or 1.
		int nType = 0; //0 表示非定制公式的种类
		if (m_pMsgWnd.GetFenShiObj().IsTechPage()) //如果是公式分时，比较特殊
		{
			nType = 1;
		} else if (!m_pMsgWnd.GetFenShiObj().GetFenshiPrice()
				.IsStockType((short) 0)) {
			nType = 2;
		}
		if (m_pMsgWnd.ShowSplit()) {
			DrawGridMaimaiData(pDC, m_DrawRect, g_pDefStyle.m_GridColor, nType);
		} else {
			DrawGridNowData(pDC, m_DrawRect.left + 2, m_DrawRect.top + 4,
					m_DrawRect.right, m_DrawRect.bottom,
					g_pDefStyle.m_GridColor, nType);
		}
	}

	@Override
	public void SetSize(CRect rect) { //这里主要用于设置有五档行情的区域
		// An empty rectangle keeps the previous drawing area, but the page step is still updated.
		if (!CRect.IsRectEmpty(rect))
			m_DrawRect = new CRect(rect);
		if (!IsPanauision())
			m_cPage = 10;
		else
			m_cPage = 2;
	}

	/**
	 * Draws one tick row: time, price, change, a buy/sell marker and the volume for record nPos +
	 * 1.
	 */
	public void DrawTrace(Graphics pDC, int left, int right, int top, int nPos,
			short cCodeType, int lPreClose, int iUnit, short sDecimal,
			int nHand, byte cTraceLine) {
		int i = nPos + 1; // 这里的i值是需要画的分时数据的位置。
		// Requiring i >= 1 keeps the later read of record i - 1 in bounds. Records at or beyond
		// m_nCurTraceDataCount are not drawn.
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
		// Column width is kept in hundredths of a pixel. For example, width 300 with cTraceLine 4
		// gives 7500, so column n starts at left + n * 75. cTraceLine must not be 0.
		dXGrid = (right - left) * 100 / cTraceLine;
		byte cTLine = 0;
		Date time = CMsgWnd.GetTimer(cCodeType, m_pMsgWnd
				.m_ptraData[i].m_nTime, false);
		if (time == null)
			return;
		String strHour = String.format("%02d:%02d", time.getHours(), time
				.getMinutes());
		cTLine++;
		int x = left + 4;
		int nSize = pDC.TextOut(x, top, strHour,
				g_pDefStyle.m_clFenshiBottomHor, 0);
		x += nSize + 4;
		// Each field starts at the later of "just after the previous text" and its column
		// boundary.
		x = Math.max(x, cTLine * dXGrid / 100 + left);
		nSize = m_pMsgWnd.DrawText(pDC, m_pMsgWnd
				.m_ptraData[i].m_lNewPrice, lPreClose, iUnit, sDecimal, x,
				top, -1, false, true, false, false, 0);
		// draw %
		cTLine++;
		x += nSize + 2;
		x = Math.max(x, cTLine * dXGrid / 100 + left);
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
		int lSellPrice = m_pMsgWnd
				.m_ptraData[i].m_lSellPrice;
		// The bid and ask of the preceding record are what this record's price is compared
		// against.
		if (i > 0) {
			lBuyPrice = m_pMsgWnd
					.m_ptraData[i - 1].m_lBuyPrice;
			lSellPrice = m_pMsgWnd
					.m_ptraData[i - 1].m_lSellPrice;
		}

		cTLine++;
		x += nSize + 2;
		x = Math.max(x, cTLine * dXGrid / 100 + left);
		int nWCount = pDC.GetTextExtent("开").cx; // 开
		int nHandColor = g_pDefStyle.m_clXianShou;
		// Draws -1 when the price is at or below that bid, 1 when at or above that ask, and 0
		// between. The marker is given the width of one "开".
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
		// Volume is the difference of the cumulative m_lCurrent between this record and the
		// previous one. The formatted string must have at least one character, because its first
		// one is dropped.
		pDC.TextOut(x, top, strHand.substring(1), nHandColor, 0);
	}
	
	/**
	 * Clears every slot's price, rectangle and m_bBuy before the type-specific drawers run, so
	 * rectangles from the previous frame cannot catch a double-click. Null slots are recreated
	 * here.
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
	 * Unlike DrawGridNowData, this neither checks for null slots nor bounds by array length. It
	 * depends on the 11 slots made in onCNowAndTrace.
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
	 * Draws only for market 4096 with nType 0 or 1, and never for an index market. Without a
	 * stock, the labels and grid lines are drawn but no prices.
	 */
	public void DrawGridMaimaiStock(Graphics pDC, CRect DrawRect, int LineCol,
			int nType) {
		StockUserInfo pStock = m_pMsgWnd.GetCurrentStock();
		// 4096 is the default when no stock is selected, so the empty grid still appears.
		short nMaket = 4096;
		if (pStock != null)
			nMaket = (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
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
				// 30 cells, six per row: sell label, two blanks, buy label, two blanks. Row e
				// shows level e + 1.
				String[] pTextGG = { "卖① ", " ", " ", "买① ", " ", " ", "卖② ", " ",
						" ", "买② ", " ", " ", "卖③ ", " ", " ", "买③ ", " ", " ",
						"卖④ ", " ", " ", "买④ ", " ", " ", "卖⑤ ", " ", " ", "买⑤ ",
						" ", " " };
				// 一行有六格，总共5行
				m_cRow = 5;
				// Overwrites the paging state set in onCNowAndTrace, so TurnUp and TurnDown then
				// wrap within 5 rows.
				m_cPos = 0;
				m_cCount = 30;
				byte cRow = m_cRow;
				byte cLine = 6;
				int h; // 高
				int dXGrid;

				// Row height is in hundredths, with a floor of one font height. For example,
				// height 150 gives 3000 (30 px). With font 20 and height 80, 1600 is too small, so
				// h becomes 1900.
				if ((bottom - top) * 100 / cRow > m_pMsgWnd.m_Pub.m_FontHeight * 100)
					h = (bottom - top) * 100 / cRow;//每一个格子的高度
				else
					h = (m_pMsgWnd.m_Pub.m_FontHeight - 1) * 100;

				// Six columns in hundredths. For example, width 240 gives 4000, a 40 px step.
				dXGrid = (right - left) * 100 / cLine;
				nColor = g_pDefStyle.m_FixTextColor;
				int nLeft = 4;
				String strA = "卖";
				// Row height rounded to whole pixels, less 4. For example, h 3000 gives 26.
				int iFontSize = (h + 50) / 100 - 4;
				CRect FontRect = pDC.GetTextObjeceFont(strA, dXGrid / 100 / 4,
						iFontSize);
				int nVCenter = (h / 100 - m_pMsgWnd.m_Pub.m_FontHeight) / 2;
				if (FontRect != null) {
					// FontRect is used as: top for vertical offset, left for left padding, bottom
					// for the text size to draw with, right for the size restored afterwards.
					pDC.SetTextSize(FontRect.bottom);
					nVCenter = FontRect.top;
					nLeft = FontRect.left;
				}
				int nPos = m_cPos;
				// Grid lines go only between rows, not above the first.
				for (int e = 0, i = top; i <= bottom - h / 100 && e < cRow; e++, i += h / 100) {
					if (e > 0 && e < cRow) {
						pDC.setColor(g_pDefStyle.m_GridColor);
						pDC.drawLine(left, i, right, i);
					}
					for (int j = left + nLeft; nPos < cLine * (e + 1)
							&& j < right && nPos < m_cCount; j += dXGrid / 100) {
						// Only cells 0 and 3 of each row carry a label. The others just advance
						// the index.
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
						// A non-positive lot size falls back to 100, so counts always get a
						// positive unit.
						if (nHand <= 0)
							nHand = 100;
						nPos = m_cPos;
						// 画价格等
						for (int i = top + nVCenter, e = 0; i - nVCenter <= bottom
								- h / 100 && nPos <= m_cCount && e < cRow; e++, i += h / 100) {
							for (int j = left + nLeft; nPos < cLine * (e + 1)
									&& j < right && nPos < m_cCount; nPos++, j += dXGrid / 100) {
								// Row k uses cells 6k+1 and 6k+2 for sell price and count, and
								// 6k+4 and 6k+5 for buy price and count. Sell level n goes to slot
								// 5 + n and buy level n to slot n.
								switch (nPos) {
								case 1: // 卖一价
									m_MaiMaiPrice[6].m_nPos = nPos;
									// m_bBuy 1 marks a sell level and 2 a buy level. Being nonzero
									// is what lets IsClickPrice hit-test the slot.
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

}
