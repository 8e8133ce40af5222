package com.zalravel.tzt.android.hqbase;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.HSQHRealTime;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class CNowAndTrace extends Base
{
	byte m_cPos;
	byte m_cCount;
	byte m_cRow;

	// 绘制外盘报价表现形式
	public void DrawGridNowDataWP(Graphics pDC, int left, int top, int right, int bottom, int LineCol, int nType)
	{
		final int nInstanceCount = 3;
		int X = left, Y = top;
		int t, e;

		StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
		short nMaket = (pStock == null) ? 4096 : (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);

		// 只处理外盘市场 (0x5000) 的类型 0 和 1 表格
		if ((nMaket != 20480) || (nType != 1 && nType != 0))
		{
			return;
		}

		// Mode 3 is switched to 2 on the window itself and stays at 2 for later calls.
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
		int nFontHeight = m_pMsgWnd.m_Pub.m_FontWidth;

		// 39 labels at three per row give m_cRow = 13, which matches nRow.
		m_cCount = (byte) g_pQHTextWP.length;
		m_cRow = (byte) (m_cCount / nLine);

		if (m_cCount % nLine != 0)
		{
			m_cRow++;
		}

		// 行高，放大 100 倍保存
		int nLineHeight;
		// Sizes are kept times 100 to hold fractions. For example, an area 260 high gives 26000 /
		// 13 = 2000, which is 20 px per row. If the font is taller than that, the font height
		// minus one pixel is used instead.
		if ((bottom - top) * 100 / nRow > nFontHeight * 100)
		{
			nLineHeight = (bottom - top) * 100 / nRow;
		}
		else
			nLineHeight = nFontHeight * 100 - 100;

		int nWidthText;
		int nLineWidth = (right - left) * 100 / nLine;
		if (m_pMsgWnd.m_ShowNowAndTrace == 2)
		{
			// In mode 2 a column is 2/5 of the width: a width of 500 gives 50000 / 5 * 2 = 20000,
			// which is 200 px.
			nLineWidth = (right - left) * 100 / 5 * 2;
		}

		int clText = g_pDefStyle.m_FixTextColor;
		CYlsSize size = pDC.GetTextExtent(g_pQHTextWP[0]);
		int nLeftRight = 4;
		int nTopBottom = 4;
		int i = m_cPos * nLine;

		CRect pNewFont;
		int nHeight;
		if (m_pMsgWnd.m_ShowNowAndTrace == 2)
		{
			// Adding 50 rounds to the nearest pixel before the padding is taken off.
			nHeight = (nLineHeight + 50) / 100 - nTopBottom * 2;
		}
		else
		{
			nHeight = nFontHeight;
		}

		// The font is fitted to the "开盘" label in a quarter of a column. Its bottom field is the
		// size applied now, and right is the size restored at the end.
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
					// From row 2 on, the middle-column labels are not drawn, and the value pass
					// draws nothing for those indices either.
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

		// Labels have already been drawn, so without quote data only the labels appear.
		if (m_pMsgWnd == null || m_pMsgWnd.m_nowData == null ||  m_pMsgWnd.m_nowData.m_qhData == null)
		{
			return;
		}

		HSQHRealTime pHSWPRealTime = m_pMsgWnd.m_nowData.m_qhData;

		if (pStock != null && pHSWPRealTime != null)
		{
			int lPreClose = pStock.m_lPrevClose;
			int iUnit = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
			short sDecimal = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode,0);
			int nHand = CZZSystem.GetStockHand(pStock.m_ciStockCode.m_cCodeType, pHSWPRealTime.m_nHand);

			i = m_cPos * nLine;
			int nMask = 497;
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
					// Rows at or past m_cRow still advance i, so the indices stay aligned with the
					// label table.
					if (e >= m_cRow && i <= m_cCount && m_pMsgWnd.m_ShowNowAndTrace == 2)
						{i++; continue;}

					// 按所在列计算数据的横坐标
					if( i%3==0 )
						X = left + nLineWidth / 100 / 2;
					else
						X = nLineWidth / 100 + left + nLineWidth / 100 / 2 * (i % 3);

					switch (i++)
					{
					case 0:
						// The last price is drawn at the left edge across two rows, covering the
						// first-column cells of rows 0 and 1.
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

					case 3:
						// 涨跌
						nWidthText = left + nLeftRight;
						// One row is added, so the change shares row 2 with the percent from index
						// 6, which is offset by half a column.
						nHeightText = Y + nLineHeight / 100;
						if (FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							nWidthText = left + FontZdfRect.left;
							nHeightText = nLineHeight / 100 + Y + FontZdfRect.top-nTopBottom;
						}

						nMask = 497;
						// With no valid last price, a plain zero is shown instead of a signed
						// change.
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
						// With no valid last price, the percent is shown as zero with no "%" sign
						// and in white.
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
						// Inside volume is drawn in the down colour. A missing or zero value
						// prints a plain 0.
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

}
