/*
 * Draws a bottom price panel for the current stock as a grid of three rows and two columns, and
 * turns a double-click on the latest price into a buy/sell message. Draw paints only on the
 * time-share page: it resets the shared ClickMaiMaiPrice, then DrawGridBox loads prices through
 * SetDataHand into m_pValues and lays out labels and values. SetDataHand may flag the price as
 * clickable, and IsClickPrice later tests that flag and the stored rectangle, so clicks respond
 * only after a draw has run. onCTraceBottomBox must run before Draw, because it creates the price
 * object.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.structs.ClickMaiMaiPrice;
import com.zalravel.tzt.android.structs.IndexNowData;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class CTraceBottomBox extends Base
{
	/**
	 * Slots 0 to 3 hold the latest, high, low and open prices filled by SetDataHand; the other
	 * slots are not read here.
	 */
	int []			m_pValues;
	/**
	 * Shared with DrawText and the click handler: Draw resets it, SetDataHand may set m_bBuy, and
	 * IsClickPrice reads m_bBuy and m_rc.
	 */
	ClickMaiMaiPrice m_MaiMaiPrice;
	int				m_nMode;
	public CTraceBottomBox()
	{
		m_pValues	= new int[9];
	}
	
	public void	 onCTraceBottomBox(CRect rect, CMsgWnd pMsgWnd)
	{
		onCBase(rect, pMsgWnd, null);
		m_nMode		= 0;
		CZZSystem.SetayZero(m_pValues,0);
		// Created here, so Draw and DrawGridBox depend on this call having run first.
		m_MaiMaiPrice = new ClickMaiMaiPrice();
		m_bShow	= true;
	}
	
	public	void	Delete()
	{
		m_MaiMaiPrice = null;
	}
	public void Empty()
	{
		CZZSystem.SetayZero(m_pValues,0);
	}

	public void Draw(Graphics pDC)
	{
		if( pDC == null ) return;
		if( !IsShow() ) return;
		if( CRect.IsRectEmpty(m_DrawRect) ) return;
		
		CFenShiObj pFenShiObj = m_pMsgWnd.GetFenShiObj();
		if( pFenShiObj == null ) return;
		
		int nLeft = m_DrawRect.left;
		int nTop  = m_DrawRect.top;
		
		
		if( pFenShiObj.IsFenShiPage() )
		{
			// Reset before each draw, so a stock that SetDataHand does not mark keeps clicks
			// disabled and has an empty hit rectangle.
			m_MaiMaiPrice.m_fPrice = 0;
			m_MaiMaiPrice.m_nPos = 0;
			m_MaiMaiPrice.m_rc =new CRect();
			m_MaiMaiPrice.m_bBuy = 0;
			// The column and row counts passed here are not read; DrawGridBox lays out two columns
			// and three rows.
			DrawGridBox(pDC,nLeft, nTop, m_DrawRect.right, m_DrawRect.bottom, 2, 3, g_pDefStyle.m_GridColor);
		}
		else if( pFenShiObj.IsTechPage() )
		{
		}
		else if( pFenShiObj.IsReportPage() )
		{
			CReportBase m_pReport = pFenShiObj.m_pReport;
			// The report branch only checks that a report exists and draws nothing.
			if( m_pReport == null ) return;
			
		}
	}

	/**
	 * Returns 0 when no quote is available and leaves m_pValues untouched; otherwise it returns
	 * the hand size, raised to 1 when it comes out as 0.
	 */
	public  int SetDataHand(StockUserInfo pStock)
	{
		int nHand = 0;
		short nMarket = pStock.m_ciStockCode.m_cCodeType;
	
		// Index stocks in market group 4096 read the index quote in m_ABprice; every other stock
		// reads the per-stock quote by Getm_lValue index.
		if(CZZHsStruct.WhoMarket(nMarket,(short)4096)&&CZZHsStruct.MakeIndexMarket(nMarket)) 
		{
			if( m_pMsgWnd.m_ABprice == null )
			{
				return nHand;
			}
			IndexNowData pHSIndexRealTime = m_pMsgWnd.m_ABprice;
			nHand = CZZSystem.GetStockHand(pStock.m_ciStockCode, pHSIndexRealTime.m_nHand);
			m_pValues[0] =  pHSIndexRealTime.m_lNewPrice;  //最新价
			m_pValues[1] =  pHSIndexRealTime.m_lMaxPrice;
			m_pValues[2] =  pHSIndexRealTime.m_lMinPrice;
			m_pValues[3] =  pHSIndexRealTime.m_lOpen;
		}
		else
		{
			//个股
			if (m_pMsgWnd.m_nowData == null) return nHand;
			// Index 6 feeds the hand size; indices 3, 1, 2 and 0 fill latest, high, low and open
			// in that order.
			nHand = CZZSystem.GetStockHand(pStock.m_ciStockCode, m_pMsgWnd.m_nowData.Getm_lValue((short)6));
	
			m_pValues[0] = m_pMsgWnd.m_nowData.Getm_lValue((short)3);
			m_pValues[1] = m_pMsgWnd.m_nowData.Getm_lValue((short)1);
			m_pValues[2] = m_pMsgWnd.m_nowData.Getm_lValue((short)2);
			m_pValues[3] = m_pMsgWnd.m_nowData.Getm_lValue((short)0);
		}
		// Only non-index stocks of market group 4096 make the latest price clickable.
		if(CZZHsStruct.WhoMarket(nMarket,(short)4096)&&!CZZHsStruct.MakeIndexMarket(nMarket))
		{
			m_MaiMaiPrice.m_bBuy = 1;
		}
		if (nHand ==0) nHand = 1;
		return nHand;
	}
	
	public void		DrawGridBox(Graphics pDC,int left,int top,int right,int bottom, 
			int nXGridCount,int nYGridCount,int LineCol)
	{
		StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
		m_MaiMaiPrice.m_pStock = pStock;
		
		final int  nGridRows = 3;
		String[] pTextZS = {"最高 ","最低 ","开盘 "};
		
		int nLineHeight = m_pMsgWnd.m_Pub.m_FontHeight;
		// Example: a height of 90 with font height 20 gives rows 30 high and nVCenter 5; a height
		// of 40 would give 13.3, which is raised to 20 so the text fits.
		float dYGrid = (float)(bottom-top) / nGridRows;
		if (dYGrid<nLineHeight) dYGrid = nLineHeight;
		
		int cRow = nGridRows;
		int cLine = 2;
		
		// A width of 200 gives two columns 100 wide, the divider at left+100, and nSize starting
		// at 50.
		float dXGrid = (float)(right-left)/cLine;
		int nVCenter = (int)(dYGrid - nLineHeight)/2;  //单个表格中垂直居中,这是离上边边框的距离
		int  nHSep = m_pMsgWnd.m_Pub.m_FontHeight/2;   //水平方向离开边框的偏移量
		int nColor = g_pDefStyle.m_FixTextColor;
		int nSize = (int)dXGrid/2; //nSize是字名称的宽度
		
		int row=0, nPos=0;
		float x = left + dXGrid;
		nVCenter = (int)(dYGrid -m_pMsgWnd.m_Pub.m_FontHeight)/2;  //单个表格中垂直居中

		float y;
		pDC.setColor(g_pDefStyle.m_GridColor);
		pDC.drawLine((int)x, top, (int)x, bottom);  //画竖线
		pDC.drawLine(left, top, right, top); //画横线
		int ncSize ;
		
		for( row=0, y = top; row<cRow; row++, y+= dYGrid )
		{
			if( row >0 )
			{
				pDC.setColor(g_pDefStyle.m_GridColor);
				// Row separators run only across the left label column, leaving the right column
				// open for the latest price, which spans two rows.
				pDC.drawLine((int)x,(int)y,(int)left,(int)y);  //画横线
			}

			if( nPos < cRow )
			{
				ncSize = pDC.TextOut(nHSep + 0, (int)y + nVCenter, pTextZS[nPos], nColor, 0);
				// nSize becomes the wider of half a column and the widest label, and later serves
				// as the x offset for the high, low and open values.
				nSize = Math.max(ncSize, nSize);
				nPos ++;
			}

		}
		
		if(pStock != null)
		{
			int lPrevClose;
			int nHand = SetDataHand(pStock);
			// Zero means no quote was loaded, so only the grid and labels stay on screen.
			if( nHand == 0 ) 
				return;
			
			short nMarket = pStock.m_ciStockCode.m_cCodeType;
			//--昨收-----------------------------------
			lPrevClose = pStock.m_lPrevClose;
			int iUnit = CZZSystem.GetStockPriceUnit(nMarket);
			short sDecimal = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode,0);
			String strDisp;
			int lMask;
			strDisp = CZZSystem.LongToString(m_pValues[0],lPrevClose,iUnit,sDecimal);
			int iFontSize,iLeftDif,nTextLeft;
			if(strDisp!=null && strDisp.length() >=1 )
			{
				iFontSize = strDisp.length();
			}
			else 
			{
				iFontSize = 5;
			}
			iLeftDif = 0;
			//计算需要显示的起始位置
			nTextLeft = (int)(dXGrid - (iFontSize-1)*iLeftDif)/2;
				
			//--现价---------------------
			x = left + dXGrid;
			// The latest price fills the top two rows of the right column and receives
			// m_MaiMaiPrice, whose m_rc IsClickPrice tests.
			y = top;
			
			//最新价
			m_pMsgWnd.DrawText(pDC,m_pValues[0],lPrevClose,
						iUnit,sDecimal,(int)x,(int)y,-1,false,true,false,false,0,0,m_MaiMaiPrice,(int)dXGrid,(int)(2*dYGrid));
			
			//--涨幅-------------------------
			x = left + dXGrid;
			y = bottom - dYGrid + nVCenter;
			lMask = 497;
			
			// A latest price of zero or less means no trade, so zero is drawn with mask 0 in place
			// of the change from the previous close.
			if( m_pValues[0] <= 0 )
			{
				lMask = 0;
				m_pMsgWnd.DrawText(pDC,0,0,iUnit,sDecimal,(int)x,(int)y,-1,false,
						true,false,false,0,lMask);
			}
			else
			{
				m_pMsgWnd.DrawText(pDC,m_pValues[0]-lPrevClose,0,iUnit,sDecimal,(int)x,(int)y,-1,false,
							true,true,false,0,lMask);
			}
			//--涨幅百分比-----------------
			x = left + dXGrid/2 + dXGrid;
			// The percentage sits in the right half of the right column's bottom row, after the
			// absolute change.
			y = bottom - dYGrid + nVCenter;
		
			
			if( m_pValues[0] <= 0 )
			{
				lMask = 0;
				m_pMsgWnd.DrawText(pDC,0,lPrevClose,iUnit,sDecimal,(int)x,(int)y,-1,false,
						true,false,false,0,lMask);
			}
			else
			{
				String strText;
				strText = CZZSystem.LongToString((m_pValues[0]-lPrevClose)*100,0,lPrevClose,2, lMask);
				strText += "%";
	
				// The colour follows the sign of the change: the up colour above the previous
				// close, the down colour below it, white when equal.
				if(m_pValues[0] > lPrevClose) nColor = g_pDefStyle.m_UpColor;
				else if(m_pValues[0] < lPrevClose)  nColor = g_pDefStyle.m_DownColor;
				else nColor = g_pDefStyle.m_clWhite;
				pDC.TextOut((int)x, (int)y, strText, nColor,0);
			}
			//--最高-----------------------------------
			x = left + nSize;
			// Left-column values start after the labels at left + nSize and step down one row
			// height each.
			y = top + nVCenter;
			//最高价
			m_pMsgWnd.DrawText(pDC,m_pValues[1],lPrevClose,iUnit,sDecimal,(int)x,(int)y,-1,false,
						true,false,false,0);
	
			// --最低-----------------------------------------
			y += dYGrid;
			//最低价
			m_pMsgWnd.DrawText(pDC,m_pValues[2],lPrevClose,iUnit,sDecimal,(int)x,(int)y,-1,false,
						true,false,false,0);
			// --开盘-----------------------------------------
			y += dYGrid;
			//开盘
			m_pMsgWnd.DrawText(pDC,m_pValues[3],lPrevClose,iUnit,sDecimal,(int)x,(int)y,-1,false,
						true,false,false,0);
	
		}
	
	}

	public	void SetSize(CRect rect)
	{
		m_DrawRect  = rect;
	}
		
	public boolean OnLButtonDblClk(int nFlags, Point point)
	{
		// Double-clicks count only when a message window exists and it reports the trend view as
		// shown.
		if( m_pMsgWnd== null || !m_pMsgWnd.ShowTrend() ) return false;

		return IsClickPrice(nFlags,point) > 0;
	}

	public int IsClickPrice(int nFlags, Point point)
	{
		// A hit needs m_bBuy set by SetDataHand during the last draw and the point inside m_rc; it
		// then posts message 0xee5 with the price object.
		if ( m_MaiMaiPrice != null && m_MaiMaiPrice.m_bBuy != 0 && m_MaiMaiPrice.m_rc.PtInRect(point.x, point.y) )
		{
			TZTUIBaseVCMsg.OnMsg(0xee5, m_MaiMaiPrice, 7);  //点击买卖盘显示
			return 1;
		}
		return 0;
	}
}
