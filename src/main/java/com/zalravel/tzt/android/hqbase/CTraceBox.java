/*
 * CTraceBox draws a one-row readout strip: a time string followed by label/value pairs taken from
 * m_pValues. Draw fills the strip's rectangle, then either lays out the pairs through DrawGridBox
 * on tech or fenshi pages, or hands the strip to the report's DrawTitle on report pages.
 * DrawGridBoxEx is a second layout over the same array, showing high, low, change, amplitude and
 * turnover against m_pValues[4] as the reference close. onCTraceBox must run before Draw so
 * m_pMsgWnd is set and m_lTime is non-null.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class CTraceBox extends Base
{
	/**
	 * Printed as the first column of DrawGridBox; reset to an empty string by onCTraceBox and
	 * Empty.
	 */
	public String m_lTime;			//时间
	/**
	 * Seven slots; the layouts read indexes 0 to 5, and a positive m_pValues[0] is the condition
	 * for showing the percentage columns.
	 */
	public int []m_pValues;
	public int m_nMode;
	public CTraceBox()
	{
		super();
		// Allocated here so that onCTraceBox and Empty only have to zero it, never reallocate it.
		m_pValues = new int[7];
	}
	public void onCTraceBox( CRect rect,CMsgWnd pMsgWnd)
	{
		// The null third argument is passed straight to onCBase; the strip is shown as soon as it
		// is initialised.
		onCBase(rect,pMsgWnd,null);
		m_lTime = "";
		CZZSystem.SetayZero(m_pValues,0);
		m_bShow = true;
	}
	/**
	 * Clears the readout but leaves visibility and the draw rectangle unchanged, so the next Draw
	 * shows an empty row.
	 */
	public void Empty()
	{
		m_lTime = "";
		CZZSystem.SetayZero(m_pValues,0);
	}
	public void Draw(Graphics pDC)
	{
		// Nothing is painted, not even the background, when the strip is hidden or its rectangle
		// is empty.
		if( !IsShow() || CRect.IsRectEmpty(m_DrawRect) ) return;
		CFenShiObj pFenShiObj = m_pMsgWnd.GetFenShiObj();
		if( pFenShiObj == null ) return;
		
		int nLeft = m_DrawRect.left+2;
		int nTop = m_DrawRect.top;
		pDC.FillRect(m_DrawRect,g_pDefStyle.m_TraceBackColor);
		
		// The column count decides how far the DrawGridBox loop runs: 6 only on a fenshi page
		// whose price is stock type 0, otherwise 5. With 5, j stops at 4 and the volume ("手")
		// column is never drawn.
		if( pFenShiObj.IsTechPage()|| pFenShiObj.IsFenShiPage() )
		{
			if( m_nMode != 0 ) 
			DrawGridBox(pDC,m_DrawRect.left,m_DrawRect.top,m_DrawRect.right,m_DrawRect.bottom,1,pFenShiObj.IsTechPage()||!m_pMsgWnd.GetFenShiObj().GetFenshiPrice().IsStockType((short)0)?5:6,g_pDefStyle.m_GridColor);
			else DrawGridBox(pDC,m_DrawRect.left,m_DrawRect.top,m_DrawRect.right,m_DrawRect.bottom,1,pFenShiObj.IsTechPage()||!m_pMsgWnd.GetFenShiObj().GetFenshiPrice().IsStockType((short)0)?5:6,g_pDefStyle.m_GridColor);
		}
		else if( pFenShiObj.IsReportPage() && pFenShiObj.m_pReport != null )
		{
			// On report pages the strip shows the report's title, starting 2 pixels in from the
			// left edge.
			pFenShiObj.m_pReport.DrawTitle(pDC,nLeft,nTop,g_pDefStyle.m_TitleColor);
		}
		
	}
	//绘画矩形框
	public static void DrawBox(Graphics pDC,int left,int top,int right,int bottom,int LineCol)
	{
		// The bottom-left corner is one pixel taller than the other edges.
		pDC.setColor(LineCol);
		pDC.drawLine(left,top,left,bottom+1);
		pDC.drawLine(left,top,right,top);
		pDC.drawLine(right,top,right,bottom);
		pDC.drawLine(right,bottom,left,bottom);
		
	}

	//绘画网格矩形框
	public void DrawGridBox(Graphics pDC,int left,int top,int right,int bottom,int nXGridCount,int nYGridCount,int LineCol)
	{
		// Each TextOut or DrawText call returns a width. That width plus this 2-pixel gap is added
		// to Drawleft before the next item, so the items flow left to right.
		int nXOff = 2;
		StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
		int lPreClose = 0;
		// Defaults used when no stock is selected: no previous close, so values are drawn without
		// up/down comparison.
		int iUnit = 1000;
		short sDecimal = 0;
		int nTextSize = 0;
		int  Drawleft = left;
		if( pStock != null )
		{
			lPreClose = pStock.m_lPrevClose;
			iUnit = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
			sDecimal = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode,lPreClose);
		}
		short nType =  m_pMsgWnd.GetFenShiObj().GetFenshiPrice().GetStockType();  // 商品 指数 股票
		short nPageType = m_pMsgWnd.GetFenShiObj().GetPageType();  // 分时或日线
		int nBaseLine=0; //基线
		int nNewTop;
		nNewTop = top;
		for( int j = 0; j < nYGridCount ;j++)
		{
			if( j == 0 )
			{
				// nTextSize is still 0 here, so the time starts at left + 2.
				Drawleft = Drawleft+nTextSize;
				Drawleft += 2;
				nTextSize = pDC.TextOut(Drawleft,nNewTop+nBaseLine,m_lTime, g_pDefStyle.m_clFenshiBottomHor ,0)+nXOff;
			}
			else if( j== 1 )      
			{
				Drawleft += nTextSize;
				// On the day-line page (page type 2) the labels switch from price/change/percent
				// to open/high/low/close.
				nTextSize = pDC.TextOut(Drawleft,nNewTop,(nPageType==2)?"开":(nType==1||nType==2)?"指":"价",g_pDefStyle.m_FixTextColor,0)+nXOff;
				Drawleft += nTextSize;
				nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[0],lPreClose,iUnit,sDecimal,Drawleft,nNewTop+nBaseLine,-1,false,true,false,false,0)+nXOff;
			}else if( j == 2 )
			{	
				Drawleft += nTextSize;
				nTextSize = pDC.TextOut(Drawleft,nNewTop,(nPageType==2)?"高":"涨",g_pDefStyle.m_FixTextColor,0)+nXOff;
				Drawleft += nTextSize;
				// This column adds a 4-pixel gap instead of nXOff.
				nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[1],(nPageType==2)?lPreClose:0,iUnit,sDecimal,Drawleft,nNewTop+nBaseLine
					,-1,false,true,(nPageType==2)?false:true,false,0,17)+4;
			}else if( j == 3 )
			{	
				Drawleft += nTextSize;
				nTextSize = pDC.TextOut(Drawleft,nNewTop,(nPageType==2)?"低":"幅",g_pDefStyle.m_FixTextColor,0)+nXOff;
				Drawleft += nTextSize;
				if( nPageType == 2 )
				nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[2],(nPageType==2)?lPreClose:0,iUnit,sDecimal,Drawleft,nNewTop+nBaseLine
					,-1,false,true,(nPageType==2)?false:true,false,0)+nXOff;
				else
				{
                    // The percent column needs a positive m_pValues[0] and a non-zero previous
                    // close. Otherwise a 0 is drawn through DrawText.
                    if( m_pValues[0] > 0 && lPreClose != 0 )
					{	
						// The change in m_pValues[1] is scaled by 100 and formatted against
						// lPreClose with 2 decimals. For example, a change of 50 is passed as
						// 5000.
						String strValue = CZZSystem.LongToString( m_pValues[1]*100,0,lPreClose,2 );
						strValue += '%';
						
						int m_FixTextColor = g_pDefStyle.m_FixTextColor;
						int nColor;
						// The sign character picks the colour. A leading '+' is stripped. A '-' is
						// kept. Any other first character is also stripped and drawn in white.
						if( strValue.charAt(0) == '+' )
						{
							nColor = g_pDefStyle.m_UpColor;
							strValue = strValue.substring(1);				
						}
						else if( strValue.charAt(0) == '-' )
						{
							nColor = g_pDefStyle.m_DownColor;
						}
						else 
						{
							nColor = g_pDefStyle.m_clWhite;
							strValue = strValue.substring(1);
						}

						nTextSize = pDC.TextOut(Drawleft,nNewTop+nBaseLine,strValue,nColor,0)+nXOff;
					}
					else 
					 nTextSize = m_pMsgWnd.DrawText(pDC,0,lPreClose,iUnit,sDecimal,Drawleft,nNewTop+nBaseLine
						 ,-1,false,true,false,false,0,16)+nXOff;
				}
			}else if( j == 4 )
			{	
				Drawleft += nTextSize;
				nTextSize = pDC.TextOut(Drawleft,nNewTop,(nPageType==2)?"收":(nType==1||nType==2)?"手":"均",g_pDefStyle.m_FixTextColor,0)+nXOff;
				Drawleft += nTextSize;
				if((nPageType==2)||(nType==0) )
				nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[3],lPreClose,iUnit,sDecimal,Drawleft,nNewTop+nBaseLine,-1,false,true,false,false,0)+nXOff;
				else
				nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[3],0,1,0,Drawleft,nNewTop+nBaseLine,g_pDefStyle.m_clXianShou,false,true,false,false,0)+nXOff;
			}else if( j == 5 )
			{	// 换手不在这里显示新加函数DrawGridBoxEx
				// Volume is skipped when a stock is selected and WhoMarket matches its code type
				// with -32768. This is the last column, so Drawleft does not need advancing.
				if( pStock == null || !CZZHsStruct.WhoMarket(pStock.m_ciStockCode.m_cCodeType,(short)-32768) )
				{
					Drawleft += nTextSize;
					nTextSize = pDC.TextOut(Drawleft,nNewTop,"手",g_pDefStyle.m_FixTextColor,0)+nXOff;
					Drawleft += nTextSize;
					nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[4],0,1,0,Drawleft,nNewTop+nBaseLine,g_pDefStyle.m_clXianShou,false,true,false,false,0)+nXOff*1;
				}
			}
			else if( j == 6 )
			{
				Drawleft += nTextSize;
				nTextSize = pDC.TextOut(Drawleft,nNewTop,"成",g_pDefStyle.m_FixTextColor,0)+nXOff;
				Drawleft += nTextSize;
				nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[5],0,1,0,Drawleft,nNewTop+nBaseLine,-1,false,true,false,false,0)+nXOff;
			}
		}
		
		// Only the top and right edges are drawn. The left-edge call spans a single point and no
		// bottom edge is drawn.
		pDC.setColor(LineCol);
		pDC.drawLine(left,bottom,left,bottom);
		pDC.drawLine(left,top,right,top);
		pDC.drawLine(right,top,right,bottom);
	}
	
	
	//绘画网格矩形框
	public void DrawGridBoxEx(Graphics pDC,int left,int top,int right,int bottom,int nXGridCount,int nYGridCount,int LineCol)
	{
		int nXOff = 2;
		StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
		int lPreClose = 0;
		int iUnit = 1000;
		short sDecimal = 0;
		int nTextSize = 0;
		int  Drawleft = left;
		boolean bHaveHand = true;    //是否需要显示换手
		if( pStock != null )
		{
			// m_pValues[4] serves as the reference close here
			lPreClose =m_pValues[4];
			iUnit = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
			sDecimal = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode,lPreClose);
			// Turnover is hidden when MakeOutFund is true for the stock's code type. With no stock
			// it stays shown.
			bHaveHand = !CZZHsStruct.MakeOutFund(pStock.m_ciStockCode.m_cCodeType);
		}
		int nBaseLine=0; //基线
		int nNewTop;
		nNewTop = top+nBaseLine;
		for( int j = 0; j < nYGridCount ;j++)
		{
			if( j == 0 )
			{
				Drawleft += nTextSize; 
				nTextSize = pDC.TextOut(Drawleft,nNewTop,"最高",g_pDefStyle.m_FixTextColor,0)+nXOff;
				Drawleft += nTextSize;
				nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[1],lPreClose,iUnit,sDecimal,Drawleft,nNewTop,-1,false,true,false,false,0)+nXOff;
			}
			else if( j== 1 )      
			{
				Drawleft += nTextSize;
				nTextSize = pDC.TextOut(Drawleft,nNewTop,"最低",g_pDefStyle.m_FixTextColor,0)+nXOff;
				Drawleft += nTextSize;
				nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[2],lPreClose,iUnit,sDecimal,Drawleft,nNewTop,-1,false,true,false,false,0)+nXOff;
			}else if( j == 2 )
			{	
				Drawleft += nTextSize;
				nTextSize = pDC.TextOut(Drawleft,nNewTop,"涨幅",g_pDefStyle.m_FixTextColor,0)+nXOff;
				Drawleft += nTextSize;
                if( m_pValues[0] > 0 && lPreClose != 0 )
				{	String strValue = CZZSystem.LongToString( (m_pValues[3]-lPreClose)*100,0,lPreClose,2,16 );
					strValue += '%';
				int m_FixTextColor = g_pDefStyle.m_FixTextColor;
						int nColor;
						// Colour comes from comparing the close with the reference, not from the
						// formatted sign. The first character is dropped when up or unchanged and
						// kept when down.
						if( m_pValues[3] > lPreClose )
						{
							nColor = g_pDefStyle.m_UpColor;
							strValue = strValue.substring(1);				
						}
						else if( m_pValues[3] < lPreClose )
						{
							nColor = g_pDefStyle.m_DownColor;
						}
						else 
						{
							nColor = g_pDefStyle.m_clWhite;
							strValue = strValue.substring(1);
						}
					nTextSize = pDC.TextOut(Drawleft,nNewTop,strValue,nColor,0)+nXOff;
				}else
				nTextSize = m_pMsgWnd.DrawText(pDC,0,lPreClose,iUnit,sDecimal,Drawleft,nNewTop,-1,false,true,false,false,0,16)+nXOff;
			}else if( j == 3 )
			{	
				
				Drawleft += nTextSize;
				nTextSize = pDC.TextOut(Drawleft,nNewTop,"振幅",g_pDefStyle.m_FixTextColor,0)+nXOff;
				Drawleft += nTextSize;
				
				if( m_pValues[0] > 0 && lPreClose != 0 )
				{	
					// High minus low is scaled by 100. For example, 1050 and 990 pass 6000. The
					// first character is always dropped, and the colour still follows close
					// against reference.
					String strValue = CZZSystem.LongToString( (m_pValues[1]-m_pValues[2])*100,0,lPreClose,2,16 );
					strValue += '%';

					int m_FixTextColor = g_pDefStyle.m_FixTextColor;
					int nColor;
					if( m_pValues[3] > lPreClose )
					{
						nColor = g_pDefStyle.m_UpColor;
					}
					else if( m_pValues[3] < lPreClose )
					{
						nColor = g_pDefStyle.m_DownColor;
					}
					else nColor = g_pDefStyle.m_clWhite;

					nTextSize = pDC.TextOut(Drawleft,nNewTop,strValue.substring(1),nColor,0)+nXOff;
				}else
				nTextSize = m_pMsgWnd.DrawText(pDC,0,lPreClose,iUnit,sDecimal,Drawleft,nNewTop,-1,false,true,false,false,0,16)+nXOff;
			}else if( j == 4 )
			{	// 换手
				if( bHaveHand )
				{
					Drawleft += nTextSize;
					nTextSize = pDC.TextOut(Drawleft,nNewTop,"换手",g_pDefStyle.m_FixTextColor,0)+nXOff;
					Drawleft += nTextSize;	
					// m_pValues[5] is formatted with unit 100 and 2 decimals in the total-hand
					// colour.
					nTextSize = m_pMsgWnd.DrawText(pDC,m_pValues[5],0,100,2,Drawleft,nNewTop,g_pDefStyle.m_clTotalHand,false,true,false,false,0,4)+nXOff;
				}
			}
		}
		
		pDC.setColor(LineCol);
		pDC.drawLine(left,bottom,left,bottom);
		pDC.drawLine(left,top,right,top);
		pDC.drawLine(right,top,right,bottom);
	}
	
	
	public void SetSize(CRect rect)
	{
		// Replaces the rectangle that Draw tests for emptiness and fills. Nothing is repainted
		// until the next Draw.
		m_DrawRect = new CRect(rect);
	}
}
