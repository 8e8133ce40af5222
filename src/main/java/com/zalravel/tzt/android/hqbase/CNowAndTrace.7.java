package com.zalravel.tzt.android.hqbase;

import android.graphics.Color;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.HSHKStockRealTime;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class CNowAndTrace extends Base
{
	byte   m_cCount;               
	byte   m_cPos;                 
	byte   m_cRow;
	/**
	 * nType 0 lays out the 27-item quote labels from pTextGG; nType 1 lays out the 9 tick labels
	 * from pTextTick. Values are drawn only for nType 0.
	 */
	public void DrawGridNowDataHK(Graphics pDC,int left, int top, int right, int bottom, int LineCol, int nType)
	{
		StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();

		// With no stock selected the market defaults to Hong Kong, so the titles are still drawn.
		short nMaket = 0x2000;
		if (pStock !=null) 
			nMaket = (short)CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);

		//仅在港股个股（非指数）时绘制
		if ( nMaket == 0x2000 && (nType == 1 || nType == 0) 
			&& (pStock == null || !CZZHsStruct.MakeHKIndex(pStock.m_ciStockCode.m_cCodeType)))
		{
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

			byte nTickCount = 27;
			int nRow = 3;
		 
			m_cRow = 3;
			m_cPos = 0;
			m_cCount = 27;
			
			m_iCount=m_cCount;
			
			int nTraceLine = 4;
			
			int nTriColCount = 16;      //从第16项起每行改为两列
			int nLineHeight = m_pMsgWnd.m_Pub.m_FontHeight;					
			
			byte cLine;
			  
			// Panauision layouts use three columns; the others use one.
			if ( !IsPanauision()){
				cLine = 1;
			}else{
				cLine = 3;
			}
			
			if ( nType == 0 )
				{ 
					m_cCount=nTickCount;
					// Row count is count/columns, plus one when that divides exactly. With 27
					// items this gives 28 rows in one column, or 10 rows in three columns.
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
			
			if ( m_pMsgWnd.m_ShowNowAndTrace == 1 )           
			{
					// In mode 1 the trace entries add rows beyond the first one.
					int iTraceCount = m_pMsgWnd.GetFenShiObj().m_pFenSelObj.GetTraceCount()-1;
					nRow += iTraceCount;
					m_iCount += iTraceCount;
					nTraceLine = 4;
			}
			else if (m_pMsgWnd.m_ShowNowAndTrace == 2 || m_pMsgWnd.m_ShowNowAndTrace == 3) 
			{
					m_cPos=0;
					nRow = ShowRow-2;
					// Only the 27-item quote layout is extended with trace entries, and only in
					// mode 3.
					if ( m_pMsgWnd.m_ShowNowAndTrace == 3 && m_cCount == nTickCount)
						m_cCount += m_pMsgWnd.GetFenShiObj().m_pFenSelObj.GetTraceCount();
			}
			
			int dYGrid;
			if ( !IsPanauision()){
				// In single-column layout every item gets its own row. Rows are the even share of
				// the height when that exceeds the font height; otherwise they are one pixel
				// shorter than the font height. For 540 pixels and 27 rows that is 20, so a
				// 24-pixel font gives 23.
				nRow = m_cCount;
				if((bottom-top)/nRow > nLineHeight){
					dYGrid =(int)((bottom-top)/nRow );
				}else{
					dYGrid = nLineHeight-1;
				}
				
			}else
				dYGrid =(int)((bottom-top)/nRow );
				 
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
				// Stops when labels run out or the row budget nRow is used.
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
			if ( m_pMsgWnd.m_nowData == null || m_pMsgWnd.m_nowData.m_hkData == null)
				return;
								
		HSHKStockRealTime pHSHKStockRealTime = m_pMsgWnd.m_nowData.m_hkData;
		
		int lPreClose = pStock.m_lPrevClose;
		
		int iUnit = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
		short sDecimal=CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode,0);
		int nHand = CZZSystem.GetStockHand(pStock.m_ciStockCode,pHSHKStockRealTime.m_lMatchType);
		
		// A fallback lot size keeps the later /nHand divisions from dividing by zero.
		if ( nHand <= 0)
			nHand = 100;
		
		// In mode 3 numbering starts at nTickCount, so every cell falls into the default branch
		// and no quote fields are drawn. The title pass is skipped in mode 3 as well.
		j = m_cPos;
		if ( m_pMsgWnd.m_ShowNowAndTrace == 3)
			j = nTickCount;		
		// ttMax is reset because the title pass may have left it at 2. Once j reaches
		// nTriColCount, each later row holds two cells. The second cell is pushed half a column
		// right, to 1.5*dXGrid past the first.
		ttMax = 3;
		CTraceBox pBox = m_pMsgWnd.GetTraceBox();
		// For the tick layout a nonzero value in slot 6 of the trace box replaces the stock's
		// previous close as the reference price.
		if ( nType == 1 && pBox.m_pValues[6] != 0)
		{
			lPreClose = pBox.m_pValues[6];
		}
	 	
		int nBUYSALEVALUE_SPACE = g_pDefStyle.m_nReportFontSize*1;
		int nWidth;
	 	
	 	// Volume and order text starts this far right of its price: the wider of the title width
	 	// and the report font size.
	 	if ( size.cx  > nBUYSALEVALUE_SPACE )
			nWidth= size.cx;
		else 
			nWidth = nBUYSALEVALUE_SPACE;	 
			
	 	CRect FontRect;
	 	// The label font is fitted to 4/9 of a column split over nTraceLine in mode 3, and to a
	 	// quarter column otherwise. Its bottom becomes the text size while values are drawn.
	 	if ( m_pMsgWnd.m_ShowNowAndTrace == 3)
	 	{
			FontRect = pDC.GetTextObjeceFont("最新 ",
				(int)((dXGrid*4)/9)/nTraceLine/100,
				iFontSize);
		}
		else
		{
			FontRect = pDC.GetTextObjeceFont("最新 ",
				dXGrid/4/100,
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
			// Deeper book levels are derived, not read from the feed. The tick size at the best
			// bid or ask is looked up in real price units and scaled back by iUnit. With iUnit
			// 1000, bid 10000 and a step of 0.01, lBuyDec is 10, so bid level 3 is drawn as 10000
			// - 2*10 = 9980.
			float lBuyDec = CZZSystem.GetBSPriceDifference(pStock.m_ciStockCode.m_cCodeType,(float)(pHSHKStockRealTime.m_lBuyPrice*1.0/iUnit))*iUnit;
			float lSellAdd = CZZSystem.GetBSPriceDifference(pStock.m_ciStockCode.m_cCodeType,(float)(pHSHKStockRealTime.m_lSellPrice*1.0/iUnit))*iUnit;
			
			String strTemp = "";
			String strFormat = " %4d/%2d";
			y = top;
			int e = 0;
			while (y <= bottom - dYGrid && j <= m_cCount)
			{
				if (e >= nRow)
					break;
					
				e++;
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
						case 2:
							{
							
							int lAvgPrice = 0;
							if ( pHSHKStockRealTime.m_lTotal != 0)
							{
								int hand = GetStockHKHand(pStock.m_ciStockCode,nHand);
								// m_fAvgPrice holds the raw bits of a float, so it must be
								// reinterpreted, not cast. The result is divided by the share
								// count (m_lTotal*100/hand) and scaled by iUnit. Sub-market 3 gets
								// an extra factor of 10 or 100, depending on the mid-market code.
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
						case 3:
						// A missing or zero last price shows 0 instead of a change percentage.
						// Otherwise the sign character selects the colour and is then stripped.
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
							// The same float bits serve as the turnover amount. Above 100000000
							// the value is divided by 100000000 with 2 decimals and tagged 亿.
							// Above 10000 it is divided by 10000 and tagged 万. substring(1) drops
							// the leading sign character that LongToString puts first.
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
						case 8:
						  if( pStock.m_l5DayVol > 0 )
						  {
						  	// Guarded only by the five-day volume being positive. The result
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
						case 12:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lIEP,  0, iUnit, sDecimal,x, y, -1, false, true, false, false, 0);
							break;
						case 13:
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lIEV,  0, iUnit, sDecimal,x, y, -1, false, true, false, false, 0);
							break;
						case 14:
						{
						
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lMatchType,  0, 1, 0, x, y, -1, false, true, false, false, 0);
							break;
						}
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
									// The ratio is in basis points of total depth. Buy 300 and
									// sell 100 give A=200, B=400, so 5000 with divisor 100 shows
									// 50.00%. lWeiBi above only picks the colour. B of zero is
									// caught before any division.
									str = CZZSystem.LongToString((int)(A*10000.0/B),0,100,2);
									str+="%";
								}
								pDC.TextOut(x,y,str.substring(1),nColor,0);
								break;
							}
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
								// The net bid-minus-ask volume is shown in lots.
								int lWeiCa = A / hand;
								
								m_pMsgWnd.DrawText(pDC,lWeiCa,0,1,0,x,y,-1,false,true,false,false,0);
								break;
							}
						case 17:
						
							m_pMsgWnd.DrawText(pDC, pHSHKStockRealTime.m_lBuyPrice, 
								pHSHKStockRealTime.m_lIEP, iUnit, sDecimal, x, y, -1, false, true, false, false, 0);
								
							// Shown as lots/orders at this level, padded to widths 4 and 2.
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
       				y += dYGrid;
      			}
		 }
			if (FontRect != null)
			 pDC.SetTextSize(FontRect.right);
	}
		
	}
	}
