package com.zalravel.tzt.android.hqbase;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.HSQHRealTime;
import com.zalravel.tzt.android.structs.StockUserInfo;

//买卖盘口外盘等控件
public class CNowAndTrace extends Base{
	/**
	 * m_cPos is the first visible row: both passes start at cell m_cPos*3, so that many rows of
	 * cells are skipped.
	 */
	byte m_cCount;	
	byte m_cRow;	
	byte		m_cPos;				
	
	/**
	 * Draws a 13x3 futures quote grid in two passes, labels and then values, both indexed by cell
	 * number nPos = row*3 + column.
	 */
	public void DrawGridNowDataFutures(Graphics pDC, int left, int top, int right, int bottom, int LineCol, int nType) {
		StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
		// With no stock this default fails the market check below, so nothing is drawn.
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
		// Mode 3 is turned into 2 here, so the label pass at the check below always runs and the
		// 2/5-width column step applies.
		if(m_pMsgWnd.m_ShowNowAndTrace == 3)
			m_pMsgWnd.m_ShowNowAndTrace = 2;
		// 39 entries, one per cell, in row-major order over 3 columns; this must match m_cCount.
		// One-space entries are value-only cells.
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
		// The first call stores the current size globally; the last line of this method restores
		// it.
		int oldTextSize = pDC.GetTextSize();
		if(CZZSystem.g_codeTextSize == 0)
		{
			CZZSystem.g_codeTextSize = oldTextSize;
		}
		int cRow = 13;
	     int cLine = 3;	
	     int i = 0, j = 0;		
		 int nLineHeight = m_pMsgWnd.m_Pub.m_FontWidth;				
	     // 39 / 3 = 13 rows with no remainder, so m_cRow stays 13.
	     m_cCount = 39;		
		 m_cRow = (byte)(m_cCount / cLine);							
		 if(m_cCount % cLine != 0)							
		 {
			 m_cRow++;							
		 }
		 // Grid steps are kept at 100 times their pixel size so integer division keeps two extra
		 // digits. For a height of 390: 39000/13 = 3000, a 30 px row, unless the font width is
		 // larger.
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
		if(m_pMsgWnd.m_ShowNowAndTrace==2)
	    	dXGrid = (right - left)*100/5*2;
	     int x, y, rect_left, rect_top;														//定义绘制起始坐标
	     int  nColor = g_pDefStyle.m_FixTextColor;							//前景色
	     int nTop = 4;
	     int nLeft = 4;
		int nPos = m_cPos*cLine;		
		int iFontSize;
		if(m_pMsgWnd.m_ShowNowAndTrace== 2)
			iFontSize = (dYGrid+50)/100 - nTop*2;
		else
			iFontSize = nLineHeight;
		// The font is fitted so one character fills a sixth of a column. The rect's bottom becomes
		// the size, and its right is what the later restore calls set.
		CRect FontRect = pDC.GetTextObjeceFont("昨", dXGrid/6/100, iFontSize);
		if(FontRect != null)
			pDC.SetTextSize(FontRect.bottom);
		// Only the first j < right test uses this width, because j is recomputed in every value
		// cell.
		CYlsSize size = pDC.GetTextExtent("昨持仓 ");
		if(m_pMsgWnd.m_ShowNowAndTrace != 3) 
		{
			//画标签文字
			for (i = top, y = 0; i <= bottom - dYGrid/100 && nPos < m_cCount && y < cRow; i += dYGrid/100, y++)
			{
				for (j = left, x = 0; (j < right) && (nPos < m_cCount) &&  x < cLine; j += dXGrid/100,x++)
				{	
					// No line is drawn above the first row, and lines start one column in from the
					// left.
					if (y > 0)		//横线
					{
						//y坐标大于0加入 横向刻度线
						pDC.setColor(g_pDefStyle.m_GridColor);
						pDC.drawLine(left + dXGrid/100, i, right, i);
					}	

					// These labels are skipped, and the value pass has no case for them either.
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
		// Labels stay drawn even when no quote data has arrived.
		if(m_pMsgWnd == null || m_pMsgWnd.m_nowData == null || m_pMsgWnd.m_nowData.m_qhData == null )return;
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
		
		// Colours, change and percentage are all measured against the previous settlement price.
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
			strZd = CZZSystem.LongToString(pHSQHRealTime.m_lNewPrice - lPreClose, 0, iUnit, iDecimal, lMask);
			strZd = strZd + "A0";
			lMask = 497;	
			// The change is scaled by 100 and passed with lPreClose to get a percentage with 2
			// decimals.
			strZf = CZZSystem.LongToString( (pHSQHRealTime.m_lNewPrice - lPreClose) * 100, 0, lPreClose, 2, lMask);
			strZf += "%";
			String strZdf;
			if(strZd.length()>strZf.length())
				strZdf =  strZd;
			else
				strZdf =  strZf;
			// The longer of the change and percent strings sets one font for cells 3 and 6, so
			// both share a size.
			CRect FontZdfRect = pDC.GetTextObjeceFont(strZdf, dXGrid/100/2-4, dYGrid/100 - nTop);
			for (i = top + nTop, y = 0; (i <= bottom - dYGrid/100 ) && (nPos <= m_cCount)  && (y < cRow); 
			i += dYGrid/100, y++)
			{
				for (j = left + size.cx, x = 0; j < right && (nPos <= m_cCount) && (x < cLine); j += dXGrid/100, x++ )
				{
					// With cRow and m_cRow both 13, this never fires in the current layout.
					if( y>= m_cRow  && (nPos <= m_cCount) && m_pMsgWnd.m_ShowNowAndTrace==2)
					{
						nPos++;
						continue;
					}
					// Example with a 100 px column and left 0: column 0 at x 50, column 1 at 150,
					// column 2 at 200.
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
					case 0:
						// The last price spans two rows in height.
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
					case 3:
						
						 if( FontZdfRect != null)
							 XPos = left + nLeft + FontZdfRect.left;
						 else
							 XPos = left + nLeft;
						
						// The change is drawn one row lower, under the last price.
						rect_top = i + dYGrid/100;
						if( FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							XPos = left + FontZdfRect.left;
							rect_top += FontZdfRect.top - nTop;
						}
						lMask = 497;
						// A non-positive last price means no trade, so zero is shown instead of a
						// change.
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
						// White is used when the price is unchanged or there is no trade.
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
		pDC.SetTextSize(CZZSystem.g_codeTextSize);
	}

}
