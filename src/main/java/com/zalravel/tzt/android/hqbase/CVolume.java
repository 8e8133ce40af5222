/*
 * Draws a volume panel: a grid with scale labels, volume bars that also take price values, and an
 * amount curve, each series handled by its own DrawBase. The empty constructor leaves the object
 * unusable until onCVolume creates both DrawBase objects. SetSize then gives them a drawing
 * rectangle, which SetUnitValue and SetTotalUnitValue require before they accept data.
 * RecalAxisScalePos derives pixels per point and rescales the maxima, and Draw paints from the
 * stored arrays.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class CVolume extends Base {
	int m_lMaxValue;
	int m_nValueNum;
	int[] m_pValues;
	int[] m_pPriceValues;
	/**
	 * Horizontal pixels per data point; RecalAxisScalePos keeps it at least 1.
	 */
	int m_nPixelsPerPoint;
	DrawBase m_pVolume;

	public CVolume(){
		
	}

	int m_nTotalNum;
	int m_lMaxTotalValue;
	int m_nTotalPixelsPerPoint;
	int[] m_pTotalValues;

	DrawBase m_pTotal;

	// 建立
	public void onCVolume(CRect rect, CMsgWnd pMsgWnd, Base pPrice) {
		onCBase(rect, pMsgWnd, pPrice);
		m_lMaxValue = 0;
		m_nValueNum = 0;
		m_pValues = (null); // 当前显示的成交量
		m_pPriceValues = (null);
		m_nPixelsPerPoint = (0);

		m_pVolume = new DrawBase(); // 成交量
		m_pVolume.onDrawBase(pMsgWnd);
		m_nTotalNum = 0;
		m_pTotalValues = (null);
		m_lMaxTotalValue = 0;

		m_pTotal = new DrawBase(); // 成交额
		m_pTotal.onDrawBase(pMsgWnd);
	}

	// 清空
	public void Clear() {
		m_lMaxValue = 0;
		m_nValueNum = 0;
		m_nPixelsPerPoint = (0);

		// Only volume state is reset; the amount data and m_pTotal stay as they are.
		CZZSystem.SetayZero(m_pValues, 0);
		CZZSystem.SetayZero(m_pPriceValues, 0);
	}

	// 销毁
	public void Delete() {
		// Afterwards Draw and RecalAxisScalePos do nothing, since both check m_pVolume first.
		m_pVolume = (null);
		m_pValues = (null);
		m_pPriceValues = (null);
		m_pTotal = (null);
	}

	// 绘制
	public void Draw(Graphics pDc) {
		if (pDc == null || IsShow() == false || m_pVolume == null)
			return;

		int nXGrid = 8;
		int nYGrid = 2; // 水平分成2等份

		if ((nYGrid % 2) != 0) {// 水平分割必须是偶数等份
			nYGrid++;
		}

		// The plot area loses a text strip at the top and a right margin whose width argument is 5
		// or 7 depending on IsStockType(0); SetSize applies the same shrink.
		CRect DrawRect = new CRect(m_DrawRect);
		DrawRect.top += CZZSystem.nTopDrawTextHeight(m_pMsgWnd.m_Pub.m_FontHeight, 0);
		DrawRect.right -= CZZSystem.nFenShiRightWidth(m_pMsgWnd.m_Pub.m_FontWidth, m_pMsgWnd.IsStockType((short) 0) ? 5
				: 7);

		// 绘制网格
		if (m_pMsgWnd.ShowSplit() == false)// 不是分时界面
			DrawGridVolume(pDc, DrawRect.left, DrawRect.top, DrawRect.right, DrawRect.bottom, nXGrid, nYGrid,
					g_pDefStyle.m_GridColor);

		if (m_pValues != null && m_pPriceValues != null) {
			// In split view the bars are drawn at alpha 100, and alpha is set back to 255
			// afterwards so later drawing is opaque.
			if (m_pMsgWnd.ShowSplit())//镜像分时走势如果用了此图形,如仅显示分时走势可去委
				pDc.SetAlpha(100);

			m_pVolume.DrawVolumeBar(pDc, m_nPixelsPerPoint, m_pValues, m_pPriceValues, m_lMaxValue, 0, m_nValueNum);

			if (m_pMsgWnd.ShowSplit())
				pDc.SetAlpha(255);
		}

		// The amount curve also needs m_pPriceValues, which only SetUnitValue sets. It is scaled
		// by m_pTotal's own max and min rather than m_lMaxTotalValue.
		if (m_pTotalValues != null && m_pPriceValues != null) {
			m_pTotal.AutoSetRecalAxisScalePos();
			m_pTotal.DrawCurveStyle1(pDc, 1, g_pDefStyle.m_LianBi, m_pTotalValues, m_pTotal.m_lMaxValue,
					m_pTotal.m_lMinValue, m_nTotalNum);
		}

	}

	// 画网格
	private void DrawGridVolume(Graphics g, int left, int top, int right,
								int bottom, int nXGridCount, int nYGridCount,
								int LineCol) {
		if (nYGridCount == 0) {
			return;
		}

		try {
			int nDivCount = 4; // 垂直分成4分
			/* 获取网格间隔 */
			int dYGrid = 100 * (bottom - top) / nDivCount;
			int dXGrid = 100 * (right - left) / nXGridCount;

			/* 画竖线及横向坐标 */
			g.setColor(LineCol);
			g.drawLine(left, top, left, bottom);

			// m_pParent must be a CPriceAVG, since it is cast here and only NullPointerException
			// is caught below.
			if (!((CPriceAVG)m_pParent).IsLiangBi()) {//绘制量笔以两点无遮照方式绘制,由Priceavg绘制
				m_pVolume.DrawHAxis(g, left, top, right, bottom, nXGridCount,
						nDivCount, LineCol);
			} else { //分时量笔绘制竖线,不绘制时间
				g.setColor(LineCol);
				for (int iGrid = 0; iGrid < nXGridCount; iGrid++) {
					// Even columns get solid lines and odd columns get dotted ones.
					if (iGrid % 2 == 0) // 两点式
						g.drawLine((iGrid * dXGrid) / 100 + left, top,
								(iGrid * dXGrid) / 100 + left, bottom);
					else
						g.drawdotLine((iGrid * dXGrid) / 100 + left, top,
								(iGrid * dXGrid) / 100 + left, bottom);
				}
			}

			StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();

			// Without a current stock the market code defaults to 4096.
			short nMaket = 4096;
			if (pStock != null) {
				nMaket = pStock.m_ciStockCode.m_cCodeType;
			}

			short nSubMarket = (short) CZZHsStruct.MakeSubMarket(nMaket);
			int lUnit;
			// For this market with a sub-market other than 0 or 3, the unit is divided by a
			// further 100; a maximum of 8000 gives a unit of 20 instead of 2000.
			if (CZZHsStruct.MakeMarket(nMaket) == 4096 && nSubMarket != 0 && nSubMarket != 3) {
				lUnit = m_lMaxValue / nDivCount / 100;
			} else {
				lUnit = m_lMaxValue / nDivCount;
			}

			// 画横线
			String str;
			int nX, nY;
			int FmtMax = nDivCount;
			CYlsSize size = g.GetTextExtent("中");
			for (int iLine = 0; iLine < nDivCount; iLine++) {
				nY = top + (iLine * dYGrid) / 100;

				/* 画横线 */
				g.setColor(LineCol);
				g.drawLine(left, nY, right, nY);

				// Labels go only on the top line and the middle line, showing 4 and 2 units; with
				// a unit of 2000 they read 8000 and 4000.
				if (lUnit > 0 && (iLine == 0 || (iLine == (nDivCount / 2)))) {
					str = (lUnit * (nDivCount - iLine)) + "";
					FmtMax--;

					nX = left;
					int oY = nY;

					if (g_pDefStyle.m_nDrawVerScale != 0) {
						size = g.GetTextExtent(str);

						// With the vertical scale on, the label is placed to end at the left edge,
						// and TextOut shifts it 2 more pixels left.
						nX = left - size.cx;
					}

					if (iLine == 0) {
						oY += size.cy;
					} else {
						oY += (size.cy / 2);
					}

					g.TextOut(nX - 2, nY, str, g_pDefStyle.m_clVolumeAxis, 0);
				}
			}

			/* 画横线 */
			g.setColor(LineCol);
			g.drawLine(left, bottom, right, bottom);
		} catch (NullPointerException e) {
			return;
		}
	}

	// 重新计算坐标位置值
	public void RecalAxisScalePos() {
		if (m_pVolume != null) {
			// An empty rectangle or zero point count returns early, which also keeps the volume
			// division below from dividing by zero.
			if (CRect.IsRectEmpty(m_pVolume.m_rectDraw) || m_pVolume.m_nHoriPoints == 0)
				return;

			m_pVolume.RecalAxisScalePos();

			m_nPixelsPerPoint = m_pVolume.m_rectDraw.Width()
					/ m_pVolume.m_nHoriPoints;

			m_pTotal.RecalAxisScalePos();
			m_nTotalPixelsPerPoint = m_pTotal.m_rectDraw.Width()	/ m_pTotal.m_nHoriPoints;

			if (m_nTotalPixelsPerPoint <= 0)
				m_nTotalPixelsPerPoint = 1;

			if (m_pTotal.m_nVertCellNum > 0) {
				m_lMaxTotalValue = m_pTotal.RecalUnitMaxValue(m_lMaxTotalValue);
			}

			// The value is clamped to 1 so that with more points than pixels, such as 241 points
			// over 240 pixels, each bar still advances.
			if (m_nPixelsPerPoint <= 0)
				m_nPixelsPerPoint = 1;

			if (m_pVolume.m_nVertCellNum > 0) {
				m_lMaxValue = m_pVolume.RecalUnitMaxValue(m_lMaxValue);
			}

		}
	}

	// 设置正常走势
	public void SetUnitValue(int[] pData, int[] pPriceVal, int nStart, int nSize) {
		if (pData == null || pPriceVal == null)
			return;

		// SetSize must have run first; with an empty drawing rectangle the data is ignored and the
		// old state is kept.
		if (CRect.IsRectEmpty(m_pVolume.m_rectDraw))
			return;

		m_nValueNum = nSize;
		if (m_nValueNum == 0) {
			m_lMaxValue = 0;
			m_nValueNum = 0;
			m_pValues = null;
			m_pPriceValues = null;
		} else {
			// The arrays are held by reference, so the caller's later changes show up in the next
			// Draw.
			m_pValues = pData;
			m_pPriceValues = pPriceVal;

			int lOldMaxValue = m_lMaxValue;
			int lTmp = 0;
			// A full reload (nStart 0) starts the maximum from 0 so that an old larger scale is
			// not carried over; later starts pass the previous maximum to GetMaxMinValue.
			if (nStart == 0) { // 重新计算
				lOldMaxValue = 0;
			}

			m_lMaxValue = m_pVolume.GetMaxMinValue(
					m_pValues,
					nStart,
					nSize,
					lOldMaxValue,
					lTmp,
					true);

			// The maximum is rescaled only when GetMaxMinValue changed it.
			if (lOldMaxValue != m_lMaxValue) {
				m_lMaxValue = m_pVolume.RecalUnitMaxValue(m_lMaxValue);
			}
		}
	}

	// 设置成交额走势
	void SetTotalUnitValue(int[] pData, int[] pPriceVal, int nStart, int nSize) {

		if (pData == null || pPriceVal == null)
			return;

		// This checks the volume rectangle, which SetSize sets to the same rectangle as the
		// amount's.
		if (CRect.IsRectEmpty(m_pVolume.m_rectDraw))
			return;

		m_nTotalNum = nSize;
		if (m_nTotalNum == 0) {
			m_lMaxTotalValue = 0;
			m_nTotalNum = 0;
			m_pTotalValues = null;
		} else {
			m_pTotalValues = (pData);

			int lOldMaxValue = m_lMaxTotalValue;
			// The value is seeded with the first amount value, whereas the volume path passes 0.
			int lTmp = (m_pTotalValues[0]);

			if (nStart == 0) { // 从起始计算
				lOldMaxValue = 0;
			}

			m_lMaxTotalValue = m_pTotal.GetMaxMinValue(
					pData,
					nStart,
					nSize,
					lOldMaxValue,
					lTmp,
					true);

			if (lOldMaxValue != m_lMaxTotalValue) {
				m_lMaxTotalValue = m_pTotal.RecalUnitMaxValue(m_lMaxTotalValue);
			}

		}

	}

	// 设置绘制的位置
	public void SetSize(CRect rect) {
		// An empty rect keeps the previous m_DrawRect, but the inner rectangles are still
		// recomputed from it.
		if (CRect.IsRectEmpty(rect) == false) {
			m_DrawRect = new CRect(rect);
		}

		CRect DrawRect = new CRect(m_DrawRect);
		DrawRect.top += CZZSystem.nTopDrawTextHeight(m_pMsgWnd.m_Pub.m_FontHeight, 0);
		DrawRect.right -= CZZSystem.nFenShiRightWidth(m_pMsgWnd.m_Pub.m_FontWidth, m_pMsgWnd.IsStockType((short) 0) ? 5
				: 7);

		if (m_pVolume != null && m_pTotal != null) {
			m_pVolume.SetDrawRect(DrawRect);
			m_pTotal.SetDrawRect(DrawRect);
		}
	}

	public void SetCurrentPoint(int nCursorPos)

	{

	}
}
