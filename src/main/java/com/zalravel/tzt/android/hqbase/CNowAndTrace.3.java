package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.ClickMaiMaiPrice;
import com.zalravel.tzt.android.structs.HSStockRealTime;
import com.zalravel.tzt.android.structs.StockUserInfo;

/**
 * Draws the quote panel: fixed labels, the latest price, five buy and sell levels, daily
 * statistics and, depending on m_ShowNowAndTrace, trade records.
 */
public class CNowAndTrace extends Base
{
    /** 换手(缓存) */
    static int Huanshou = 0;
	
	ClickMaiMaiPrice []	m_MaiMaiPrice;	// 点击的是哪里数据
	
	byte m_cRow = 0,m_cPos = 0,m_cCount = 0;
    //画最新数据分析: 固定文字总是画, nType为0时再画行情数据
	public void DrawGridNowDataStock(Graphics pDC, int left, int top, int right, int bottom, int LineCol, int nType)
    {
        // Mode 10 draws nothing at all.
        if ( m_pMsgWnd.m_ShowNowAndTrace == 10 ) return;
        StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
        short nMaket = 4096;
        if ( pStock != null )
            nMaket = (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
        // Only market 4096 is drawn, and index codes are skipped. nType must be 0 (labels and
        // data) or 1 (labels only).
        if ((nMaket != 4096) ||
			(nType != 1 && nType != 0) ||
			(pStock != null && CZZHsStruct.MakeIndexMarket(pStock.m_ciStockCode.m_cCodeType))) return;

        // 画一些固定文字
        final String pTextTick[] = {"时间 ","最新 ","涨跌 ","现手 "};
        final String pTextGG[] = 
			{"    ","卖⑤ "," ","    ","卖④ "," ","    ",
			"卖③ "," ","时间 ","卖② "," ",
			"开盘 ","卖① "," ","昨收 ","买① "," ",
			"最高 ","买② "," ","最低 ","买③ "," ",
			"均价 ","买④ "," ","量比 ","买⑤ "," ",
			"现手 ","委比 "," ","总手 ","委差 "," ","换手 ","外盘 "," ","金额 ","内盘 "," " };
        // The fixed grid is 14 rows of three labels, 42 in all, and is reset on every draw.
        m_cRow = 14;
        m_cPos = 0;
        m_cCount = (byte)pTextGG.length;
        int i, j;
        int nTop, nLeft;
        byte cRow = m_cRow;
        byte cLine = 3;// 每行列数
		int j_m_cCount = m_cCount;
		byte cTraceLine = 4;
		int nLineHeight = m_pMsgWnd.m_Pub.m_FontHeight;
		String lTimeStr = m_pMsgWnd.GetFenShiObj().m_pFenSelObj.GetNewTime();
		// Mode 1 adds trade rows below the five levels. Mode 3 replaces the grid with trade rows
		// only, one column wide, and no fixed labels.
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
			m_cRow = 0;
			cTraceLine = 4;
			cLine = 1;
			m_cCount = 0;
			j_m_cCount = cRow;
		}

		// Grid sizes are kept in hundredths of a pixel and divided by 100 where used. For example,
		// a 300 px area with 14 rows gives 2142, or 21 px per row. Areas shorter than the font
		// fall back to the font height minus one.
		int nYGrid;
		if (cRow > 0 && (bottom - top) * 100 / cRow > nLineHeight * 100)
			nYGrid = (bottom - top) * 100 / cRow;
		else
			nYGrid = (nLineHeight - 1) * 100;
		int nXGrid;
		if( m_pMsgWnd.m_ShowNowAndTrace == 3 )
			nXGrid = 100*(right - left);
		else
			nXGrid = (right - left) * 100 / 5 * 2;// 前2列更大点

		int lColor = g_pDefStyle.m_FixTextColor;
		int topBottom = 2;
		int leftRight = 4;
		int iFontSize;
		// The added 50 rounds hundredths to whole pixels. For example, 2142 becomes 21. Mode 2
		// then removes the top and bottom padding.
		if (m_pMsgWnd.m_ShowNowAndTrace == 2)
			iFontSize = (nYGrid+50)/100 - topBottom*2;//因上下方加了2个像素要去掉这些像素
		else if (m_pMsgWnd.m_ShowNowAndTrace == 3)
			iFontSize = (nYGrid+50)/100 - 0;// 转换成整型是四舍五入的
		else
			iFontSize = nLineHeight;

		CRect FontRect;
		if( 3 == m_pMsgWnd.m_ShowNowAndTrace )
			FontRect = pDC.GetTextObjeceFont("最新 ", nXGrid * 4 / 9 / cTraceLine / 100, iFontSize);
		else
			FontRect = pDC.GetTextObjeceFont("最新 ", nXGrid / 4 / 100, iFontSize);// 只需要1/4即可，后面是空格
		// FontRect.bottom is the size used while drawing and FontRect.right is the size restored
		// afterwards. Top and left replace the default padding.
		if(FontRect != null)
		{
			pDC.SetTextSize(FontRect.bottom);
			topBottom = FontRect.top;
			leftRight = FontRect.left;
		}

		CYlsSize size = pDC.GetTextExtent(pTextTick[0]);
		int nPos = m_cPos;

		if(3 == m_pMsgWnd.m_ShowNowAndTrace)
		{
			pDC.setColor(g_pDefStyle.m_GridColor);
			
			// 画固定横格子
			for(nTop = top + nYGrid/100, j = 0; nTop <= bottom - nYGrid/100 && j < cRow - 1; nTop += nYGrid/100)
				pDC.drawLine(left,nTop,right,nTop);

			//画标题行
			int nTotalX = (right-left)*100/cTraceLine;
			pDC.setColor(g_pDefStyle.m_TitleColor);
			for(i = 0, nLeft = left; nLeft < right && i < cTraceLine; i++, nLeft += nTotalX/100)
			{
				pDC.TextOut(nLeft + (i == 0 ? 4 : 0), topBottom/2 + top, pTextTick[i], -1, 0);
			}
			
			// Data rows start one row lower, below the title row.
			top = nYGrid/100 + top - topBottom/2;
		}
		else
		{
			for (j = 0, nTop = top; nTop <= bottom-nYGrid/100 && j < cRow; j++,nTop += nYGrid/100)
			{
				if(j < m_cRow)
				{
					for (i = 0,nLeft = left; nLeft < right && nPos < m_cCount && i < cLine; i++,nLeft += nXGrid/100,nPos++)
					{
						if(j > 0 && j < m_cRow)
						{
							// The lines above rows 5 and 10 are drawn thick: one separates the
							// sell levels from the buy levels, the other sits below the buy
							// levels. Lines start after the first column, leaving the price box
							// unruled.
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
			return;
        HSStockRealTime pHSStockRealTime = m_pMsgWnd.m_nowData.m_nowData;
        // The text size is restored here before returning.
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
		// This copy is taken before the fallback below, so nQzHand never gets the 100 default. A
		// zero here reaches the division in the order-difference slot.
		int nQzHand = m_cNowHand;
		if (CZZHsStruct.MakeMainMarket(pStock.m_ciStockCode.m_cCodeType) == 4352
				&& CZZHsStruct.MakeHexSubMarket(pStock.m_ciStockCode.m_cCodeType) == 10)
			nQzHand = 100;
		// Every later division by the lot size uses m_cNowHand, so a non-positive lot is replaced
		// with 100.
		if(0 >= m_cNowHand)
            m_cNowHand = 100;

        nPos = m_cPos;
        String  strText;
        int lMask = 497;

		CRect FontZdfRect = null;//涨跌、涨幅的字符区域
		if( 3 != m_pMsgWnd.m_ShowNowAndTrace)
		{
			String strZd = CZZSystem.LongToString(pHSStockRealTime.m_lNewPrice-lPreClose, 0, iUnit, sDecimal, lMask),
			strZf = CZZSystem.LongToString((pHSStockRealTime.m_lNewPrice-lPreClose)*100, 0, lPreClose, 2, lMask);
			strZd += "A";//要转换的字符用A代替
			strZf += "%";
			// The font is sized to half of the first column, so the change and percent change fit
			// next to each other. It is sized for whichever of the two strings is longer.
			FontZdfRect =  pDC.GetTextObjeceFont(strZd.length() > strZf.length() ? strZd : strZf, nXGrid/100/2-4, nYGrid/100-topBottom);
		}
			
		if(nType == 0)
		{
			// The bound is inclusive, so one index past the label count is still tried.
			for(j = 0,nTop = top + topBottom; nTop-topBottom <= bottom-nYGrid/100 && nPos<=j_m_cCount && j<cRow;
				j++,nTop += nYGrid/100)
			{
				for(i = 0,nLeft = left + size.cx/2; nLeft < right && nPos<=j_m_cCount && i<cLine; i++,nLeft += nXGrid/100)
				{
					// Rows from m_cRow on belong to trade records. Each such row draws one record,
					// indexed from the end of the fixed labels, then breaks to the next row.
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
							DrawTrace(pDC, nLeft-size.cx/2, right, nTop+topBottom, nPos-m_cCount, pStock.m_ciStockCode.m_cCodeType,
								lPreClose, iUnit, sDecimal, m_cNowHand, cTraceLine);
							nPos++;
							break;
						}
					}
					
					// The x position is recomputed from the label index. With a 100 px first
					// column starting at 0, column 0 starts at 50, column 1 at 150 and column 2 at
					// 200.
					if(nPos%3 == 0)//第一列
						nLeft = left + (nXGrid/100)/2;
					else//第二、三列
						nLeft = nXGrid/100 + left + (nXGrid/100)/2*(nPos%3);
					// Case numbers are indexes into pTextGG, three per row, so each value lands
					// beside its label. Blank label slots (31, 34, 37, 40) fall to default.
					switch(nPos)
					{
						case 0 :// 画最新价
							// Slot 0 is the latest price, slots 1 to 5 are buy levels (m_bBuy 2)
							// and slots 6 to 10 are sell levels (m_bBuy 1). The array must hold at
							// least 11 entries.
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
						case 24://画均价
						{
							int lAvgPrice = 0;
							if (pHSStockRealTime.m_lTotal != 0) {
								// The amount is divided by the volume in hands scaled by 100.
								// Codes with sub market 3 are then scaled by 10 or 100, depending
								// on the mid market.
								lAvgPrice = (int) ((double) Float.intBitsToFloat(pHSStockRealTime.m_fAvgPrice) * iUnit
										/ (pHSStockRealTime.m_lTotal * 100.0 / m_cNowHand));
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
								// The actual volume is compared with the five-day volume prorated
								// by nTime out of 240. The result is shown divided by the square
								// of the lot size with two decimals.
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
								// The ratio is kept as hundredths of a percent and rounded half
								// away from zero. For example, buy 300 and sell 100 give 200/400,
								// so 5000, which displays as 50.00%.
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
						case 33:// 画总手
						{
							// Volumes are shown in hands, switching to 亿 above 100000000 and to 万
							// above 10000. For example, 2345678 hands shows as about 234.57万.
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
						case 36://画换手
						{
							long fTemp = pHSStockRealTime.m_lTotal;
							// This tests the raw int bits, not the float value. A zero or negative
							// stored value (sign bit set) shows a zero turnover unless the static
							// cache can stand in over HTTP.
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
								// m_fCaiWuLiuTong holds raw float bits, so it is decoded with
								// intBitsToFloat here. The result is shown divided by 100 with two
								// decimals.
								fTemp = (int) (fTemp * 100.0 / Float.intBitsToFloat(m_pMsgWnd.m_fCaiWuLiuTong) + 0.5);
								strText = CZZSystem.LongToString(fTemp, 0, 100, 2);
								strText += "%";
							}
							pDC.TextOut(nLeft, nTop, strText.substring(1), g_pDefStyle.m_clTotalHand, 0);
							break;
						}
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
								// Unlike the volume slots, the amount in 万 is shown with no
								// decimals.
								strText = CZZSystem.LongToString(lAvgTemp, 0, 10000, 0);
								strText += "万";
							}
							else
								strText = CZZSystem.LongToString(lAvgTemp, 0, 1, 0);
							
							pDC.TextOut(nLeft, nTop, strText.substring(1), g_pDefStyle.m_clJinE, 0);
							break;
						}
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
}
