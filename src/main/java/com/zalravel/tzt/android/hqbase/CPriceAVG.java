/*
 * Draws an intraday price pane: a grid centred on a reference price, with labels as prices or
 * percentages, a price curve, an average-price curve and, for stock type 2, trend bars.
 * SetUnitValue takes the price arrays and reference, derives m_lMaxDiff (the half-span around the
 * reference) and has the DrawBase m_pPrice rescale so twice that span fits its vertical cells.
 * Draw then uses this shared state to lay out the grid and curves. SetSize places m_pPrice's area
 * inside the pane, with a top text band and a right label column removed. m_pPrice exists only
 * after onCPriceAVG or the CMsgWnd constructor has run.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class CPriceAVG  extends Base
{	
	public int m_lMaxDiff;			// 与参考价最大差值,即参考价与最大及最小价差的较大者
	public int m_lReference;			// 最大区间的中点所对应的值
	public  DrawBase			m_pPrice;			// 描绘实时成交价格
	int[] m_pPriceValues = null;			// 本次的实时成交数据
	/**
	 * Average-price series drawn with m_pPriceValues; Draw skips both average-curve branches while
	 * this is null.
	 */
	int []m_pAvePriceValues = null;
	/**
	 * Values from SetTrendValue, drawn as bars only for stock type 2 and only when the average
	 * series is also set.
	 */
	int []m_pTrendValues = null;
	public int m_nValueNum;			// 本次的实时成交数据个数
	public double m_fUnitValue;
	public int m_nCurveWidth;
	public int m_bShowRate;
	/**
	 * Y pixel of the middle grid line, written by DrawGridPrice and used by Draw as the baseline
	 * for trend bars.
	 */
	public int m_nRefPos;
	public boolean m_bShowRateLeft;			//左侧价格坐标显示涨跌值还是涨跌幅
	public short m_StockType;
	/**
	 * IsLiangBi accepts 1 to 5; GetSubType and IsSubType read this same field.
	 */
	public short m_nLiangBi;

	public CPriceAVG()
	{
	}

	public void onCPriceAVG(CRect rcBounds,
			CMsgWnd pMsgWnd) {
		onCBase(rcBounds, pMsgWnd, null);
		m_pPrice = new DrawBase();
		m_pPrice.onDrawBase(pMsgWnd);
		m_pPrice.m_nAxisStyle = 2;
		Clear();
	}	
		public CPriceAVG(CMsgWnd pMsgWnd)
		{			
			CRect rt = null;
			onCBase(rt, pMsgWnd,null);
			m_pPrice = new DrawBase();
			m_pPrice.onDrawBase(pMsgWnd);
			m_pPrice.m_nAxisStyle = 2;
			Clear();
		}
	
	
	public void Delete()
	{
		Clear();
		m_pPrice = null;
	}

	public void Clear()
	{
		m_lMaxDiff = 0;
		m_lReference = 0;
		m_nValueNum = 0;
		m_pPriceValues = null;
		m_pAvePriceValues = null;
		m_pTrendValues = null;
		m_fUnitValue = 0;
		m_nCurveWidth = 1;
		m_bShowRate = 0;
		m_nRefPos = 0;
		m_StockType = 0;
		m_nLiangBi = 0 ;
		m_bShowRateLeft = false;
	}
	
	public void Draw(Graphics pDC)
	{
		if (pDC == null || m_pMsgWnd == null)
		{
			return;
		}

		if(m_pPrice == null)
			return;

		int nXGrid = 8;
		int nYGrid;
			// With no configured cell count, one cell per 20 px of height, forced even: 270 px
			// gives 13, lowered to 12. An odd configured count is lowered in place so the middle
			// line falls on the reference.
			if(m_pPrice.m_nVertCellNum == 0 )
			{

				CRect rc= GetRect();
				nYGrid = rc.Height()/20;
				int nTmpu = nYGrid % 2;
				if(nTmpu != 0)
				{
					nYGrid--;
				}
			}
			else
			{
				int nTmpu = m_pPrice.m_nVertCellNum % 2;
				if(nTmpu != 0)
				{
					m_pPrice.m_nVertCellNum--;
				}
				nYGrid = m_pPrice.m_nVertCellNum;
			}
			// Rescales only for a configured cell count; in the height-derived case m_pPrice keeps
			// its previous scale.
			if(m_pPrice.m_nVertCellNum > 0 )
			{
				m_pPrice.RecalUnitMaxValue(m_lMaxDiff * 2);
			}

			CRect rect = new CRect(m_pPrice.m_rectDraw);
			rect.top += 0;
			// Same right-column width as SetSize, so the grid ends where the label column begins.
			rect.right -= CZZSystem.nFenShiRightWidth(m_pMsgWnd.m_Pub.m_FontWidth,IsStockType((short) 0)?5:7);
			DrawGridPrice(pDC, rect.left,rect.top,rect.right,rect.bottom,
					nXGrid,nYGrid,g_pDefStyle.m_GridColor);

			m_pPrice.AutoSetRecalAxisScalePos();
			// Axis limits are reference ± half the cells × unit, rounded half up: reference 1000,
			// 12 cells, unit 2.5 gives 1015 and 985.
			m_pPrice.m_lMaxValue = (int) (((m_lReference + m_pPrice.m_nVertCellNum / 2 * m_pPrice.m_fUnitValue) * 100f + 50f) / 100f);
			m_pPrice.m_lMinValue = (int) (((m_lReference - m_pPrice.m_nVertCellNum / 2 * m_pPrice.m_fUnitValue) * 100f + 50f) / 100f);
			// With no stock info the market code falls back to 4096, which passes the market check
			// below.
			short nMaket = 4096;
			StockUserInfo pStockInfo = m_pMsgWnd.GetStockUserInfo();
			if (pStockInfo != null)
				nMaket = pStockInfo.m_ciStockCode.m_cCodeType;
			boolean bSub = CZZHsStruct.MakeSubMarket(nMaket) != 0;
			// Types 0 and sub-market stocks get an average curve only in markets 4096 or 16384.
			// Type 2 gets bars using the m_nRefPos that DrawGridPrice has just set, then the
			// average curve.
			if ((IsStockType((short) 0) || bSub) && m_pAvePriceValues != null)
			{	
				if(CZZHsStruct.MakeMarket(nMaket) == 4096 ||
						CZZHsStruct.MakeMarket(nMaket)== 16384 )
				{
					m_pPrice.DrawCurveStyle1(pDC,1, g_pDefStyle.m_clAvgPrice, m_pAvePriceValues,
							m_pPrice.m_lMaxValue, m_pPrice.m_lMinValue, m_nValueNum);
				}

			}
			else if (IsStockType((short) 2) && m_pAvePriceValues != null)
			{

				if( m_pTrendValues != null )
				{
					//画走势
					m_pPrice.DrawBarStyle2(pDC, 1, g_pDefStyle.m_UpColor, g_pDefStyle.m_DownColor, m_pTrendValues, 200,
						m_nRefPos, m_nValueNum);
				}

				//画均价线
				m_pPrice.DrawCurveStyle1(pDC,1, g_pDefStyle.m_clAvgPrice, m_pAvePriceValues,
					m_pPrice.m_lMaxValue, m_pPrice.m_lMinValue, m_nValueNum);
			}

			//画价格线
			if (m_pPriceValues != null )		
			{
				// The price curve is drawn after the others, so it sits on top.
				m_pPrice.DrawCurveStyle1(pDC,1, g_pDefStyle.m_clFenshiPrice, m_pPriceValues,
						m_pPrice.m_lMaxValue, m_pPrice.m_lMinValue, m_nValueNum);
			}

			DrawMinerInfo(pDC, rect.left,rect.top);
		}


	public void DrawMinerInfo(Graphics pDC,int left, int top)
	{
		//左上角的信息
		pDC.drawDiamond(left, top);

	}

	public void SetTrendValue( int []pData )
	{
		m_pTrendValues = pData;
	}

	/**
	 * Keeps the given arrays by reference rather than copying them, then derives m_lMaxDiff from
	 * the explicit limits or, when they are equal, from the data.
	 */
	public void SetUnitValue(int[] pPrice,int []pPriceAVE,
							 int nStart, int nSize, int lMaxPrice, int lMinPrice, int lReference)		// 设置单位长度对应的数值
	{
		if(m_pPrice == null || pPrice == null || pPriceAVE == null)
			return;

		StockUserInfo pStockInfo = m_pMsgWnd.GetFenShiObj().GetCurrentStock();
		if (pStockInfo == null)
		{
			return;
		}
	
		// Decimals and price unit come from the fen shi object's current stock; without one
		// nothing changes.
		m_pPrice.m_nDecimal = CZZSystem.GetStockPriceDecimal(pStockInfo.m_ciStockCode, 0);
		m_pPrice.m_nUint = CZZSystem.GetStockPriceUnit(pStockInfo.m_ciStockCode.m_cCodeType);
		SetSize(null);

		// Empty data zeroes the reference, span and unit; with unit 0 DrawGridPrice draws lines
		// but no labels.
		if (nSize == 0)
		{
			m_lMaxDiff = m_lReference = 0;
			CZZSystem.SetayZero(m_pPriceValues,0);
			CZZSystem.SetayZero(m_pAvePriceValues,0);
			m_pPrice.m_fUnitValue = 0;
			return;
		}
		m_nValueNum = nSize;
		m_pPriceValues = pPrice;
		m_pAvePriceValues = pPriceAVE;
		m_lReference = lReference;

		// Sets a minimum half-span for priced stocks: half the cells times m_nDivide/10^decimals.
		// If that step is 10 and there are 12 cells, MindelVal is 60.
		int MindelVal = 0;
		if (m_pPrice.m_nDecimal > 0)
		{
			double dbDivParam = m_pPrice.m_nDivide / Math.pow(10, m_pPrice.m_nDecimal);
			int lMaxValue = (int) (m_lReference + m_pPrice.m_nVertCellNum / 2 * dbDivParam + 0.5f);
			MindelVal =  lMaxValue - m_lReference;
		}

		if (lMaxPrice == lMinPrice)	
		{
			m_lMaxDiff = Math.max(m_pPrice.GetMaxDiff(m_pPriceValues, 0,m_nValueNum,m_lReference, 0) ,
					m_pPrice.GetMaxDiff(m_pAvePriceValues,0, m_nValueNum,m_lReference, 0));

			// A data span equal to the reference is halved: reference 1000, span 1000 gives 500.
			if (m_lMaxDiff == m_lReference)
			{
				m_lMaxDiff = m_lMaxDiff / 2;
			}
		}
		else		
		{
			// Takes the larger distance of the limits from the reference: max 1050, min 980,
			// reference 1000 gives 50.
			m_lMaxDiff = Math.max(lMaxPrice - m_lReference, m_lReference - lMinPrice);
		}
		
		if (m_lMaxDiff < MindelVal)
			m_lMaxDiff = MindelVal;
		// The full scale is twice the half-span, e.g. 100 for 50.
		m_pPrice.RecalUnitMaxValue(m_lMaxDiff * 2);
	}

	public void SetSize(CRect rc)
	{
		// Stores the pane rectangle only when one is passed; otherwise the existing m_DrawRect is
		// laid out again.
		if( !CRect.IsRectEmpty(rc) )
			m_DrawRect = new CRect(rc);
		
		if( m_pPrice != null )
		{
			CRect rcDraw=new CRect(m_DrawRect);
			rcDraw.top += CZZSystem.nTopDrawTextHeight(m_pMsgWnd.m_Pub.m_FontHeight, 0);
			rcDraw.right -= CZZSystem.nFenShiRightWidth(m_pMsgWnd.m_Pub.m_FontWidth,IsStockType((short) 0)?5:7);
			m_pPrice.SetDrawRect(rcDraw);	
			if(m_pPrice.m_nVertCellNum > 0)
			{	
				m_pPrice.RecalUnitMaxValue(m_lMaxDiff * 2);
			}
		}	
	}
	/*
物理含义：绘制价格的横向变量网格

输入参数：
pDC	--	DC指针
left, top, right, bottom	--	网格区域坐标
nXGridCount	--	横向网格数
nYGridCount	--	纵向网格数
LineCol	--	网格线颜色

输出参数：无
返回值  ：无
	 */
	public void DrawGridPrice(Graphics pDC,int left , int top, 
			   int right, int bottom,
		int nXGridCount,int nYGridCount,int LineCol)
	{
		if( nYGridCount == 0)
			return;
		try{
			int dYGrid = (bottom-top)*100/nYGridCount;
			int dXGrid = (right-left)*100/nXGridCount;
			
			pDC.setColor(LineCol);
			// Vertical lines alternate solid and dotted; the right edge is drawn after the loops.
			for(int i = 0; i < nXGridCount; i++)
			{
				if((i % 2) == 0)
				pDC.drawLine(i*dXGrid/100+left, top, i*dXGrid/100+left, bottom);
				else
				{
					pDC.drawdotLine(i*dXGrid/100+left, top, i*dXGrid/100+left, bottom);
				}
			}
	
			int nCharHeight = pDC.GetTextExtent("中").cy;
			// nNext counts cells from the middle line. With 12 cells, row 0 is labelled
			// reference+6×unit, falling to 1 at row 5; below the middle it restarts at 1 and rises
			// to 6 at row 12.
			short nNext =(short) (nYGridCount / 2);
			for (int i = 0; i <= nYGridCount; i++)
			{
				int j = top + i * dYGrid/100;
				int   Pos = 0;
				if (i < nYGridCount / 2)
				{
					pDC.setColor(LineCol);
					pDC.drawLine(left, j,right, j);
					Pos = j - nCharHeight / 2;
					// The top label is pinned to the grid top; the bottom label (below) is raised
					// a full character height so both stay inside.
					if (i == 0)	Pos = top;
					
					// Without a scale the line is still drawn and labels are skipped.
					if (m_pPrice == null || m_pPrice.m_fUnitValue == 0)
						continue;

					if (g_pDefStyle.m_pParam.GetGifLeftPrice())	
					{
						
						if (m_bShowRateLeft)
						{
							// The percentage is unit×cells/reference×100: unit 2.5, 6 cells,
							// reference 1000 gives 1.50%.
							double dbRate = Math.abs( m_pPrice.m_fUnitValue * (nNext) / m_lReference) * 100;	
							
							String  strRate = TechTrendComm.DobuleToString(dbRate, 2) + "%";
							
							m_pMsgWnd.DrawText(pDC, strRate, left-2, Pos, g_pDefStyle.m_UpColor,false, true, true, g_pDefStyle.m_nDrawVerScale > 0, 0);
						}
						else
						{
							m_pMsgWnd.DrawText(pDC, m_lReference +(int) ( m_pPrice.m_fUnitValue * (nNext)), 0, m_pPrice.m_nUint, m_pPrice.m_nDecimal, 
									left - 2, Pos, g_pDefStyle.m_UpColor, false, true, false, g_pDefStyle.m_nDrawVerScale > 0, 0);
						}
					}
					

					if (g_pDefStyle.m_pParam.GetGifRightRate()) 
					{
						double dbRate = Math.abs( m_pPrice.m_fUnitValue * (nNext) / m_lReference) * 100;	
						
						String  strRate = TechTrendComm.DobuleToString(dbRate, 2) + "%";
						pDC.TextOut(right + 2, Pos,strRate, g_pDefStyle.m_UpColor, 0);
					}
					
					nNext--; 
				}
				else if (i > nYGridCount / 2)
				{
					pDC.setColor(LineCol);
					pDC.drawLine(left, j,right, j);
					Pos = j - nCharHeight / 2;
					if (i == nYGridCount) Pos = j - nCharHeight;

					if (m_pPrice == null || m_pPrice.m_fUnitValue == 0)
						continue;
					if (g_pDefStyle.m_pParam.GetGifLeftPrice())	
					{
						if (m_bShowRateLeft)
						{
							double dbRate = Math.abs( m_pPrice.m_fUnitValue * (nNext) / m_lReference) * 100;	
							
							String  strRate = TechTrendComm.DobuleToString(dbRate, 2) + "%";
							m_pMsgWnd.DrawText(pDC, strRate, left-2, Pos, g_pDefStyle.m_DownColor, false, true, true, g_pDefStyle.m_nDrawVerScale > 0, 0);
						}
						else
						{
							m_pMsgWnd.DrawText(pDC, m_lReference - (int)(m_pPrice.m_fUnitValue * (nNext)), 0, m_pPrice.m_nUint, m_pPrice.m_nDecimal,
									left - 2, Pos, g_pDefStyle.m_DownColor, false, true, false, g_pDefStyle.m_nDrawVerScale > 0, 0);
						}
					}

					
					if (g_pDefStyle.m_pParam.GetGifRightRate()) 
					{
						double dbRate = Math.abs( m_pPrice.m_fUnitValue * (nNext) / m_lReference) * 100;	
						
						String  strRate = TechTrendComm.DobuleToString(dbRate, 2) + "%";
						pDC.TextOut(right + 2, Pos, strRate, g_pDefStyle.m_DownColor, 0);
					}
					nNext++;	
				}
				else if (i == (int)(nYGridCount / 2))
				{
					pDC.setColor(LineCol);
					pDC.drawLine(left, j,right, j);

					// Recorded here so Draw's bar drawing, which runs after the grid, uses this
					// frame's middle position.
					m_nRefPos = j;
					Pos = j - nCharHeight / 2;
					if (g_pDefStyle.m_pParam.GetGifLeftPrice())	
					{
						if (m_bShowRateLeft)
						{
							double dbRate = Math.abs( m_pPrice.m_fUnitValue * (nNext) / m_lReference) * 100;	
							
							String  strRate = TechTrendComm.DobuleToString(dbRate, 2) + "%";
							m_pMsgWnd.DrawText(pDC, strRate, left-2, Pos, g_pDefStyle.m_clFenshiMid,false, true, true,  g_pDefStyle.m_nDrawVerScale > 0, 0);
						}
						else
						{
							m_pMsgWnd.DrawText(pDC, m_lReference, 0, m_pPrice.m_nUint, m_pPrice.m_nDecimal, 
									left - 2, Pos, g_pDefStyle.m_clFenshiMid, false, true, false, g_pDefStyle.m_nDrawVerScale > 0, 0);
						}
					}
					

					if (g_pDefStyle.m_pParam.GetGifRightRate()) 
					{
						// The middle row on the right is always 0.00%, since it is the reference
						// itself.
						pDC.TextOut(right + 2, Pos, "0.00%", g_pDefStyle.m_clFenshiMid, 0);
					}
					nNext = 1;
				}
				
			}
			// The bottom and right borders close the grid, since the loops stop short of the right
			// edge.
			pDC.setColor(LineCol);
			pDC.drawLine(left, bottom,right, bottom);
			pDC.drawLine(right, top,right, bottom);
		}catch(NullPointerException e){
			
		}
	
	}
	/**
	 * Has no effect; this pane tracks no cursor point.
	 */
	public void SetCurrentPoint(int nCursorPos)
	{
		return;
	}
	public boolean IsLiangBi()
	{
		return ( m_nLiangBi == 1 ||
				 m_nLiangBi == 2 ||
				 m_nLiangBi == 3 || 
				 m_nLiangBi == 4 ||
				 m_nLiangBi == 5);
	}
	public DrawBase GetObj(){
		return m_pPrice;
	}
	public void SetStockType(short type){
		m_StockType = type;
	}
	public short GetStockType(){
		return m_StockType;
	}
    public boolean IsStockType(short type){
    	return m_StockType==type?true:false;
    }

    public void SetLiangBi(short liangbi){
    	m_nLiangBi = liangbi;
    }
    
    public int GetSubType(){
    	return m_nLiangBi;
    }
    public boolean IsSubType(short subType){
    	return m_nLiangBi==subType?true:false;
    }
}
