/*
 * Draws one chart pane of daily bars scaled into m_rectDraw: candlesticks, bars with open/close
 * ticks, volume columns, and overlay marks and curves taken from date-keyed lists held by
 * m_pRWCFTrans and m_pJGWTrans. SetDrawRect fixes the pixel area and cell width. RecalAxisScalePos
 * turns these into per-cell x positions (m_pPointPos) and vertical row positions, and ScrollTo
 * picks the first visible bar and asks the attached TechObj for the value range. OnUpdate or
 * UpdateZJLCEx installs the data and recalculates, and Draw then paints the frame, the axis and
 * titles and lets the TechObj draw. Every drawing helper shares m_nFirstPoint, m_nHoriCellNum,
 * m_pPointPos, m_lMinValue and m_lMaxValue, so onDrawPKLine must run first, and Draw paints
 * nothing until an indicator is attached.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CDisStyleObj;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Color;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.jybase.CJGWTrans;
import com.zalravel.tzt.android.jybase.CRWCFTrans;
import com.zalravel.tzt.android.structs.HTZJLC;
import com.zalravel.tzt.android.structs.StockCompDayData;
import com.zalravel.tzt.android.structs.TagBSData;
import com.zalravel.tzt.android.structs.TagDXQSData;
import com.zalravel.tzt.android.structs.TagJSJData;
import com.zalravel.tzt.android.structs.TagKXZZData;
import com.zalravel.tzt.android.structs.TagRWCFData;
import com.zalravel.tzt.android.structs.TagZDWData;

import java.util.ArrayList;

public class DrawPKLine extends DrawBase {
	/**
	 * Candle body widths in pixels; SetHoriCellWidth picks the entry just below the cell width,
	 * and SetDrawRect indexes the table with CTechAnalysis.m_nZoomIndex, which must be a valid
	 * index into it.
	 */
	public static final int[] KLineWidth = { 1, 3, 5, 7, 13, 17 };
	public static final short KLineWidth_len = 7;

	/**
	 * Pixel distance between neighbouring bar centres; RecalAxisScalePos divides the draw width by
	 * it, so it must be non-zero before that runs.
	 */
	protected int m_nHoriCellWidth;
	/**
	 * Strip where the indicator name and the current values are written; SetDrawRect moves it
	 * directly above m_rectDraw unless the window shows a split.
	 */
	protected CRect m_rectValue;
	/**
	 * Bar index under the cursor; SetCurrentPoint scrolls to keep it visible and the title methods
	 * print its values.
	 */
	protected int m_nCurPoint;
	protected int m_nKLineWidth; // K线宽度，取KLineWidth中的值
	/**
	 * Bars installed by OnUpdate; the caller's array is kept by reference, not copied, and every
	 * draw and range method indexes into it.
	 */
	protected StockCompDayData[] m_pData = null; // 实际数据
	/**
	 * Indicator that computes the curve values and the value range and paints itself; Draw does
	 * nothing while it is null.
	 */
	TechObj m_pTechObj = null;
	/**
	 * Index of the bar shown in the leftmost cell; ScrollTo clamps it to 0..m_nHoriPoints-1 and
	 * every draw loop subtracts it to get the screen cell.
	 */
	public int m_nFirstPoint;
	int m_nSecondPoint; // 第二个数据点的索引
	boolean m_bIsDrawTitle;
	boolean m_bIsDrawName;


	/**
	 * Acts as the initializer: resets scroll, data and indicator state and fixes the grid at two
	 * vertical rows, so RecalAxisScalePos splits the height in half instead of deriving the row
	 * count from a row height.
	 */
	public void onDrawPKLine(CMsgWnd pMsgWnd){
		try{
			onDrawBase(pMsgWnd);
			m_nVertCellNum = 2;
			m_bVertCellNumFixed = true;
			m_pData = null;
			m_pTechObj = null;
			m_nCurPoint = 0;
			m_nFirstPoint = 0;
			m_nHoriCellWidth = 0;
			m_nKLineWidth = 0;
			m_nHoriPoints = 0;

			m_lpZJLCData = null;
			m_nZJLCSize = 0;
			m_bIsDrawTitle = true;
			m_bIsDrawName = true;
			m_nSecondPoint = -1;
		}catch(NullPointerException ex){}
	}
	
	// 重载删除函数
	@Override
	public void Delete() {
			// The owned indicator is destroyed after the base cleanup and the reference dropped,
			// so a second Delete does not touch it again.
			super.Delete();
			if (m_pTechObj != null) {
				m_pTechObj.DestroyObj();
				m_pTechObj = null;
			}
	}
	
	// 设置技术分析
	public void SetTechType(short nType)
	{
			// A TechMasterObj is created only when no indicator exists yet; while one is attached,
			// any other nType is ignored, and SetTechAnaObj is the path that replaces an
			// indicator.
			if (m_pTechObj == null) {
				TechMasterObj pMasterObj = new TechMasterObj();
				pMasterObj.onCTechMasterObj( m_pMsgWnd, nType);
				m_pTechObj = pMasterObj;
			}
	}
	
	@Override
	public void SetDrawRect(CRect rect){
		try{
			// All three rectangles start as copies of the input; only m_rectValue is moved
			// afterwards, so m_DrawRect and m_rectDraw stay equal.
			m_rectValue = new CRect(rect);
			m_DrawRect = new CRect(rect);
			m_rectDraw = new CRect(rect);
			// 设置主副图标题的矩形
			if (m_pMsgWnd.ShowSplit() == false) {
				// The strip is max(font height, 25) tall from the plot top, shifted down by half
				// of what the font falls short of 25, and ends at the plot top. With a font height
				// of 19 it runs from top-22 to top.
				m_rectValue.top = m_rectDraw.top
						- Math.max(m_pMsgWnd.m_Pub.m_FontHeight, 25)
						+ (25 - m_pMsgWnd.m_Pub.m_FontHeight) / 2;
				m_rectValue.bottom = m_rectDraw.top;
			}
			// The zoom level supplies the cell width; that call also recomputes the body width,
			// the cell positions and the scroll position.
			SetHoriCellWidth(KLineWidth[CTechAnalysis.m_nZoomIndex]);
		}catch(NullPointerException ex){}
	}

	// 设置水平单位格的宽度
	public int SetHoriCellWidth(int nWidth){
			// Non-positive widths are refused before any field changes, which keeps
			// RecalAxisScalePos from dividing by zero.
			if (nWidth <= 0) {
				return 0;
			} else {
				try{
					m_nHoriCellWidth = nWidth;
					// 重新设置K线宽
					short i = 0;
					// The loop finds the first table width not smaller than the cell, and the step
					// back makes the body narrower than the cell so a gap remains between bars.
					// Cell 5 stops at entry 2 (5) and gives a body of 3. Cell 1 steps to -1, is
					// clamped, and gives 1. Cell 20 runs off the end and gives the last entry, 17.
					for (i = 0; i < KLineWidth.length; i++) {
						if (KLineWidth[i] >=m_nHoriCellWidth) {
							break;
						}
					}
					i--;
					if (i < 0)
						i = 0;
					m_nKLineWidth = KLineWidth[i];
					RecalAxisScalePos();
					int nOther = 0;
					if (m_pTechObj != null)
						nOther = m_pTechObj.GetMaxParam();
					// Returns how many more bars are needed to fill the screen plus the
					// indicator's longest parameter; the value is negative when more bars than
					// that are loaded.
					return m_nHoriCellNum + nOther - m_nHoriPoints;
				}catch(NullPointerException ex){}
				return 0;
			}
	}

	// 重新计算坐标单位的绘制位置
	// 调用该函数前必须设置好m_rectDraw,m_nHoriCellWidth和m_nVertCellHeight，否则不起作用
	// 函数功能：根据m_rectDraw，m_nHoriCellWidth和m_nVertCellHeight计算出各个坐标单位所应在的像素，
	// 并计算水平和垂直格子的数量，存于m_pPointPos和m_pVertScalePos中。
	@Override
	protected void RecalAxisScalePos() {
		try{
			if (m_pHoriScalePos != null)
				m_pHoriScalePos = null;
			if (m_pPointPos != null)
				m_pPointPos = null;
			
			// The cell count uses the width less two pixels, so a width of 302 with 5-pixel cells
			// gives 60 cells. When the area is narrower than one cell, nothing below runs,
			// m_pPointPos stays null and the vertical positions and scroll keep their old values.
			int nDrawRectWidth = m_rectDraw.Width();
			int nDrawRectHeight = m_rectDraw.Height();
			m_nHoriCellNum = (nDrawRectWidth-2) / m_nHoriCellWidth;
			// 重新设置水平格子的坐标
			if (m_nHoriCellNum > 0) {
				// One extra slot: entries 0..cellNum-1 are bar centres spaced by the cell width
				// from an offset of half the body plus two pixels, and the last entry is the right
				// edge. Left 0, body 3, cell 5 gives 3, 8, 13, and so on, then right.
				m_pPointPos = new int[m_nHoriCellNum + 1];
				m_pPointPos[0] = m_rectDraw.left + m_nKLineWidth / 2+2;
				short i = 0;
				for (i = 1; i < m_nHoriCellNum; i++) {
					m_pPointPos[i] = m_pPointPos[i - 1] + m_nHoriCellWidth;
				}
				m_pPointPos[m_nHoriCellNum] = m_rectDraw.right;

				// With the row count fixed (the onDrawPKLine default) the row height follows from
				// the height; otherwise the count follows from a preset row height, which must
				// then be non-zero.
				if (m_bVertCellNumFixed)
					m_nVertCellHeight = nDrawRectHeight / m_nVertCellNum;
				else
					m_nVertCellNum = nDrawRectHeight / m_nVertCellHeight;
				if (m_pVertScalePos != null)
					m_pVertScalePos = null;
				// Rows are laid out from the bottom up with a float step rounded on each line, so
				// rounding error does not pile up, and both ends are pinned to the rect edges. Top
				// 0 and bottom 100 in 3 rows give 100, 67, 33, 0.
				m_pVertScalePos = new int[m_nVertCellNum + 1];
				float fCellHeight = (float) m_rectDraw.Height() / m_nVertCellNum;
				float y = m_rectDraw.bottom;
				m_pVertScalePos[0] = m_rectDraw.bottom;
				for (i = 1; i < m_nVertCellNum; i++) {
					y = y - fCellHeight;
					m_pVertScalePos[i] = (int) (y + 0.5);
				}
				m_pVertScalePos[m_nVertCellNum] = m_rectDraw.top;
				
				if (m_nCurPoint >= (m_nFirstPoint + m_nHoriCellNum)) // 当前点超出屏幕显示范围时滚动到当前点
				{
					ScrollTo(m_nCurPoint - m_nHoriCellNum + 1);
				} else {
					// When fewer bars remain from the first visible one than there are cells, the
					// view scrolls back so the last bar lands in the last cell, and ScrollTo
					// clamps a negative start to 0 when all bars fit. Otherwise the same start is
					// applied again only to refresh the value range.
					if (m_nHoriPoints - m_nFirstPoint < m_nHoriCellNum) {
						ScrollTo(m_nHoriPoints - m_nHoriCellNum);
					} else {
						ScrollTo(m_nFirstPoint);
					}
				}
			}
		}catch(NullPointerException ex){}
	}

	// 滚动到指定的起始点，并重新计算最大最小值
	public void ScrollTo(int scrollTo) {
		try{
			// The start is clamped to 0..m_nHoriPoints-1, then the visible span [start, min(total,
			// start+cells)) goes to the indicator for its range. With 200 bars and 60 cells,
			// ScrollTo(190) keeps 190 and the span is 190..199.
			m_nFirstPoint = scrollTo;
			if (m_nFirstPoint < 0)
				m_nFirstPoint = 0;
			if (m_nFirstPoint >= m_nHoriPoints)
				m_nFirstPoint = m_nHoriPoints - 1;
			int nEnd = min(m_nHoriPoints, m_nFirstPoint + m_nHoriCellNum);
			if (m_pTechObj != null) {
				m_pTechObj.CalcMaxMinValue(this, m_nFirstPoint, nEnd, true);
			}
			// The scale top is rebuilt by RecalUnitMaxValue from the span above the minimum, so
			// whatever m_lMinValue holds after CalcMaxMinValue stays the bottom value.
			m_lMaxValue = RecalUnitMaxValue(m_lMaxValue - m_lMinValue)
					+ m_lMinValue;
		}catch(NullPointerException ex){}
	}	

	/**
	 * Source of the buy/sell and RWCF lists that DrawKLineBS, DrawKLineRWCF and getBsDataByPos
	 * look up by bar date.
	 */
	CRWCFTrans m_pRWCFTrans = null;

	public void SetRWCFData(CRWCFTrans pRWCFTrans) {
		m_pRWCFTrans = pRWCFTrans;
	}
	
	/**
	 * Source of the KXZZ, JSJ, DXQS and ZDW lists used by the volume overlays and their range
	 * methods; its flag also makes OnUpdate wait.
	 */
	CJGWTrans m_pJGWTrans = null;
	public void SetData(CJGWTrans pJGWTrans){
		m_pJGWTrans = pJGWTrans ;
	}
	
	/**
	 * Relies on the list being in ascending date order: a date before entry 0 or after entry
	 * nSize-1 is rejected at once, otherwise a linear scan returns the first exact match, or null
	 * if none. nSize can limit the search to a prefix but must not exceed the list size.
	 */
	public TagRWCFData GetRWCFByDate(int lDate,
			ArrayList<TagRWCFData> lpRWCFData, int nSize) {
		TagRWCFData lpData = null;
		if (nSize < 1 || lpRWCFData == null)
			return lpData;
		if (lpRWCFData.get(0).lDate > lDate || lpRWCFData.get(nSize - 1).lDate < lDate) // lDate不在数据范围内
			return lpData;
		for (int i = 0; i < nSize; i++) {
			if (lpRWCFData.get(i).lDate == lDate) {
				lpData = lpRWCFData.get(i); // 找到该日期的数据
				break;
			}
		}
		return lpData;
	}
	
	/** 按日期查找买卖点数据 */
	public TagBSData GetBSByData(int lDate, ArrayList<TagBSData> lpBSData, int nSize) {
		// Same lookup rule as GetRWCFByDate, applied to buy/sell records and their m_lDate.
		TagBSData lpBS = null;
		if (nSize < 1 || lpBSData == null )
			return lpBS;
		if (lpBSData.get(0).m_lDate > lDate || lpBSData.get(nSize - 1).m_lDate < lDate)
			return lpBS;
		for (int i = 0; i < nSize; i++) {
			if (lpBSData.get(i).m_lDate == lDate) {
				lpBS = lpBSData.get(i);
				break;
			}
		}
		return lpBS;
	}
	
	
	
	/**
	 * Same lookup rule for KXZZ records; the three methods that follow repeat it for DXQS, JSJ and
	 * ZDW, comparing a long date with each record's m_lDate.
	 */
	public TagKXZZData GetKXZZByDate(long lDate,ArrayList<TagKXZZData> lpKXZZData, int nSize){
		TagKXZZData lpData = null;
		if(nSize < 1 || lpKXZZData == null)
			return lpData;
		if(lpKXZZData.get(0).m_lDate > lDate || lpKXZZData.get(nSize-1).m_lDate < lDate)
			return lpData;
		for(int i = 0; i < nSize; i++){
			if(lpKXZZData.get(i).m_lDate == lDate){
				lpData = lpKXZZData.get(i);
				break;
			}
		}
		return lpData;
	}
	public TagDXQSData GetDXQSByDate(long lDate,ArrayList<TagDXQSData> lpDXQSData, int nSize){
		TagDXQSData lpData = null;
		if(nSize < 1 || lpDXQSData == null)
			return lpData;
		if(lpDXQSData.get(0).m_lDate > lDate || lpDXQSData.get(nSize-1).m_lDate < lDate)
			return lpData;
		for(int i =0; i<nSize;i++){
			if(lpDXQSData.get(i).m_lDate == lDate){
				lpData = lpDXQSData.get(i);
				break;
			}
		}
		return lpData;
	}
	public TagJSJData GetJSJByDate(long lDate,ArrayList<TagJSJData> lpJSJData, int nSize){
		TagJSJData lpData = null;
		if(nSize < 1 || lpJSJData == null)
			return lpData;
		if(lpJSJData.get(0).m_lDate > lDate || lpJSJData.get(nSize-1).m_lDate < lDate)
			return lpData;
		for(int i=0; i<nSize; i++){
			if(lpJSJData.get(i).m_lDate == lDate){
				lpData = lpJSJData.get(i);
				break;
			}
		}
		return lpData;
	}
	public TagZDWData GetZDWByDate(long lDate,ArrayList<TagZDWData> lpZDWData, int nSize){
		TagZDWData lpData = null;
		if(nSize < 1 || lpZDWData == null)
			return lpData;
		if(lpZDWData.get(0).m_lDate > lDate || lpZDWData.get(nSize-1).m_lDate < lDate)
			return lpData;
		for(int i=0; i<nSize; i++){
			if(lpZDWData.get(i).m_lDate == lDate){
				lpData = lpZDWData.get(i);
				break;
			}
		}
		return lpData;
	}
		
	/**
	 * Plain int and double helpers used by the range methods and CalculateValueVolumeJSJ.
	 */
	public int min(int a, int b) {
		return (a < b ? a : b);
	}

	public int max(int a, int b) {
		return (a > b ? a : b);
	}
	public double max(double a, double b) {
		return (a > b ? a : b);
	}
	
	public void DrawKLineSDLF(Graphics pDC, int nStart, int nValueNum){
		
	}
	// 按数据索引取买卖点数据
	public TagBSData getBsDataByPos(int i){
		// Maps a bar index to its buy/sell record through the bar's date; returns null when there
		// are no bars, no source, or i lies past the bar array.
		TagBSData lpBS = null;
		if(m_pData !=null && m_pRWCFTrans !=null && i<m_pData.length){
			lpBS = m_pRWCFTrans.getM_ListTagBSData() ==null||m_pRWCFTrans.getM_ListTagBSData() ==null?null:
				this.GetBSByData(m_pData[i].m_lDate, m_pRWCFTrans.getM_ListTagBSData(), m_pRWCFTrans.getM_ListTagBSData().size() );
		}
		return lpBS;
	}

	public void DrawKLineBS(Graphics pDC, int nStart, int nValueNum) {

	
		// A zero value range is refused because every y position below comes from LongToVertPos,
		// which divides by it; the window [nStart, nStart+nValueNum) must lie within the loaded
		// bars.
		if (m_rectDraw == null || m_pData == null || m_lMaxValue - m_lMinValue == 0)
			return;
		int nEnd = nStart + nValueNum;
		if (nStart >= nEnd || nStart < 0 || nEnd > m_nHoriPoints)
			return;

		boolean bRise = false; // true涨，false跌
		int cl = g_pDefStyle.m_UpColor;
		CRect rect = new CRect();
		int i,k;
		for (i = nStart; i < nEnd; i++) {
			// k is the screen cell: bars left of the view are skipped and the loop ends past the
			// last cell. k equal to m_nHoriCellNum still draws, at the right-edge slot of
			// m_pPointPos.
			k = i - m_nFirstPoint;
			if (k < 0) 	continue;
			if (k > m_nHoriCellNum) return;
			// m_pRWCFTrans must be set through SetRWCFData. Its list stays null until a buy/sell
			// point answer arrives (none without the right), and the K-line is then drawn without
			// the points.
			TagBSData lpBS = m_pRWCFTrans.getM_ListTagBSData() == null ? null : GetBSByData(m_pData[i].m_lDate, m_pRWCFTrans.getM_ListTagBSData(), m_pRWCFTrans.getM_ListTagBSData().size());
			// cl and bRise carry over from bar to bar, so the colour is reassigned only when the
			// direction flips.
			if (m_pData[i].m_lOpenPrice <= m_pData[i].m_lClosePrice) {
				if (bRise == false) {
					cl = g_pDefStyle.m_UpColor;
					bRise = true;
				}
			} else {
				if (bRise == true) {
					cl = g_pDefStyle.m_solidPKline;
					bRise = false;
				}
			}
			// The division is integer before the double conversion, so both branches set the same
			// left edge, half the body rounded down left of the centre.
			double dWidth = m_nKLineWidth / 2;
			if( dWidth > 1.0){
				rect.left = m_pPointPos[k] - (int)(dWidth);
			}else{
				rect.left = m_pPointPos[k] - (int)(dWidth);
			}
			rect.right = rect.left + m_nKLineWidth;
			
			// 垂直与上下影线
			int nTop = LongToVertPos(m_pData[i].m_lMaxPrice);
			// The wick spans high to low with one extra pixel at the bottom; the body spans close
			// to open for rising bars and open to close for falling ones, also extended by one
			// pixel.
			int nBottom = LongToVertPos(m_pData[i].m_lMinPrice) + 1;
			if (bRise) {
				rect.top = LongToVertPos(m_pData[i].m_lClosePrice);
				rect.bottom = LongToVertPos(m_pData[i].m_lOpenPrice);
			} else {
				rect.top = LongToVertPos(m_pData[i].m_lOpenPrice);
				rect.bottom = LongToVertPos(m_pData[i].m_lClosePrice);
			}
			rect.bottom++;
			// 根据现在的位置重新设置下影线的颜色
			if (m_pData[i].m_lOpenPrice <= m_pData[i].m_lClosePrice) {
				if (bRise == false) {
					cl = g_pDefStyle.m_UpColor;
					bRise = true;
				}
			} else {
				if (bRise == true) {
					cl = g_pDefStyle.m_solidPKline;
					bRise = false;
				}
			}
			pDC.setColor(cl);
			pDC.drawLine(m_pPointPos[k], nTop, m_pPointPos[k], nBottom);
			// 下跌填实心，上涨画空心
			if (!bRise) {
				pDC.setColor(g_pDefStyle.m_solidPKline);
				pDC.FillRect(rect, g_pDefStyle.m_solidPKline);

			} else {
				pDC.setColor(g_pDefStyle.m_UpColor);
				pDC.Rectangle(rect, g_pDefStyle.m_UpColor);
				pDC.FillRect(rect, g_pDefStyle.m_BackColor);
			}
			
			// 买卖标志处理
			if(lpBS != null){

				// Marks sit outside the bar: m_nBS 1 writes a "B" in the Up colour in a 10-pixel
				// band just below the m_lA1 level, m_nBS 2 writes a blue "S" starting 10 pixels
				// above the m_lA2 level, and any other value draws nothing.
				int nArrowTail = 10;
				CRect rcBSDraw = new CRect();
				CRect rcCirDraw = new CRect();
				if(1 == lpBS.m_nBS){
					 rcBSDraw.top =  LongToVertPos(m_pData[i].m_lMinPrice) +1;
					 rcBSDraw.bottom =  LongToVertPos(lpBS.m_lA1) +1;
					 rcBSDraw.left = m_pPointPos[k] - m_nKLineWidth/2 + 1;
					 rcBSDraw.right = rcBSDraw.left + m_nKLineWidth;
					int clBS = g_pDefStyle.m_UpColor;

					// rcCirDraw becomes the same object as rcBSDraw, not a copy, so the edits
					// below move rcBSDraw too; the same holds in the sell branch.
					rcCirDraw = rcBSDraw;
					rcCirDraw.top = rcCirDraw.bottom;
					rcCirDraw.bottom = rcCirDraw.bottom + nArrowTail;
					pDC.DrawText( "B",  rcCirDraw, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE,  clBS);
				}else if(2 == lpBS.m_nBS){
					rcBSDraw.top =  LongToVertPos(lpBS.m_lA2) -1;
					rcBSDraw.bottom =  LongToVertPos(m_pData[i].m_lMaxPrice) -1;
					rcBSDraw.left = m_pPointPos[k] - m_nKLineWidth/2 + 1;
					rcBSDraw.right = rcBSDraw.left + m_nKLineWidth;
					int clBS = CDisStyleObj.YlsRGB( 0, 0, 255);

					rcCirDraw = rcBSDraw;
					rcCirDraw.top = rcCirDraw.top - nArrowTail;
					pDC.DrawText( "S",  rcCirDraw, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE,  clBS);
				}
			}
		}
	}

	public void DrawKLineRWCF(Graphics pDC, int nStart, int nValueNum) {

		
		if (m_rectDraw == null || m_pData == null || m_lMaxValue - m_lMinValue == 0)
			return;
		int nEnd = nStart + nValueNum;
		if (nStart >= nEnd || nStart < 0 || nEnd > m_nHoriPoints)
			return;

		boolean bRise = false; // true涨，false跌
		int cl = g_pDefStyle.m_UpColor;
		CRect rect = new CRect();
		int i,k;
		for (i = nStart; i < nEnd; i++) {
			k = i - m_nFirstPoint;
			if (k < 0) 	continue;
			if (k > m_nHoriCellNum) return;
			// Requires getM_ListTagRWCFData to return a list here, since its size is read before
			// the lookup.
			TagRWCFData lpRWCF = GetRWCFByDate(m_pData[i].m_lDate, m_pRWCFTrans.getM_ListTagRWCFData(), m_pRWCFTrans.getM_ListTagRWCFData().size());
			if (m_pData[i].m_lOpenPrice <= m_pData[i].m_lClosePrice) {
				if (bRise == false) {
					cl = g_pDefStyle.m_UpColor;
					bRise = true;
				}
			} else {
				if (bRise == true) {
					cl = g_pDefStyle.m_solidPKline;
					bRise = false;
				}
			}
			// k线主体
			double dWidth = m_nKLineWidth / 2;
			if( dWidth > 1.0){
				rect.left = m_pPointPos[k] - (int)(dWidth);
			}else{
				rect.left = m_pPointPos[k] - (int)(dWidth);
			}
			rect.right = rect.left + m_nKLineWidth;
			
			// 垂直与上下影线
			int nTop = LongToVertPos(m_pData[i].m_lMaxPrice);
			int nBottom = LongToVertPos(m_pData[i].m_lMinPrice) + 1;
			if (bRise) {
				rect.top = LongToVertPos(m_pData[i].m_lClosePrice);
				rect.bottom = LongToVertPos(m_pData[i].m_lOpenPrice);
			} else {
				rect.top = LongToVertPos(m_pData[i].m_lOpenPrice);
				rect.bottom = LongToVertPos(m_pData[i].m_lClosePrice);
			}
			rect.bottom++;
			// 根据现在的位置重新设置下影线的颜色
			if (m_pData[i].m_lOpenPrice <= m_pData[i].m_lClosePrice) {
				if (bRise == false) {
					cl = g_pDefStyle.m_UpColor;
					bRise = true;
				}
			} else {
				if (bRise == true) {
					cl = g_pDefStyle.m_solidPKline;
					bRise = false;
				}
			}
			pDC.setColor(cl);
			pDC.drawLine(m_pPointPos[k], nTop, m_pPointPos[k], nBottom);
					
			// 下跌填实心，上涨画空心
			if (!bRise) {
				pDC.setColor(g_pDefStyle.m_solidPKline);
				pDC.FillRect(rect, g_pDefStyle.m_solidPKline);

			} else {
				pDC.setColor(g_pDefStyle.m_UpColor);
				pDC.Rectangle(rect, g_pDefStyle.m_UpColor);
				pDC.FillRect(rect, g_pDefStyle.m_BackColor);
			}
			if(lpRWCF != null){
				
				// The arrow head is half the body width tall and reaches that far to each side;
				// the tail adds 10 pixels and is clamped to the plot edge.
				int nArrowHeigh = m_nKLineWidth/2;
				int nArrowTail = 10;
				// One raArrow code draws a red arrow under the low that points up at the bar, the
				// other a blue arrow over the high that points down at it; any other value draws
				// no arrow.
				if(lpRWCF.raArrow == 1010101){
					pDC.setColor(255, 0, 0);
					nTop = LongToVertPos(m_pData[i].m_lMinPrice) + 2;
					nBottom = min( nTop + nArrowHeigh + nArrowTail,  m_rectDraw.bottom);
					pDC.drawLine(m_pPointPos[k], nTop, m_pPointPos[k], nBottom);
					pDC.drawLine(m_pPointPos[k],nTop,		m_pPointPos[k] + nArrowHeigh,	nTop + nArrowHeigh);
					pDC.drawLine(m_pPointPos[k] + nArrowHeigh,nTop+nArrowHeigh,m_pPointPos[k] - nArrowHeigh,nTop+nArrowHeigh);
					pDC.drawLine(m_pPointPos[k] - nArrowHeigh,nTop+nArrowHeigh,	m_pPointPos[k],nTop);
				}else if(lpRWCF.raArrow == 9010901){
					pDC.setColor(0, 0, 255);
					nBottom = LongToVertPos(m_pData[i].m_lMaxPrice) - 2;
					nTop = max(nBottom - nArrowHeigh - nArrowTail, m_rectDraw.top);
					pDC.drawLine(m_pPointPos[k], nBottom, m_pPointPos[k], nTop);
					pDC.drawLine(m_pPointPos[k], nBottom, m_pPointPos[k] + nArrowHeigh, nBottom - nArrowHeigh);
					pDC.drawLine(m_pPointPos[k] + nArrowHeigh, nBottom - nArrowHeigh, m_pPointPos[k] - nArrowHeigh, nBottom - nArrowHeigh);
					pDC.drawLine(m_pPointPos[k] - nArrowHeigh, nBottom - nArrowHeigh,m_pPointPos[k], nBottom);
				}

				CRect rcDraw = new CRect();
					
				// nFY chooses a second mark: a negative value gives a red outlined square of body
				// width just under the low, a positive value gives a circle of that size just
				// above the high coloured by nFY 1 to 4 (red beyond), and zero gives nothing.
				if( lpRWCF.nFY < 0){
					rcDraw.top =  LongToVertPos(m_pData[i].m_lMinPrice) + 1;
					rcDraw.bottom =  rcDraw.top + m_nKLineWidth;
					rcDraw.left = m_pPointPos[k] - m_nKLineWidth/2 + 1;
					rcDraw.right = rcDraw.left + m_nKLineWidth;
					pDC.setColor(255, 0, 0);
					pDC.Rectangle(rcDraw, pDC.getColor());
				}
				else if(lpRWCF.nFY != 0){
					rcDraw.bottom =  LongToVertPos(m_pData[i].m_lMaxPrice) - 1;
					rcDraw.top = rcDraw.bottom - m_nKLineWidth ;
					rcDraw.left = m_pPointPos[k] - m_nKLineWidth/2 + 1;
					rcDraw.right = rcDraw.left + m_nKLineWidth;
					
					switch(lpRWCF.nFY){
					case 1:
						pDC.setColor(255,255,0); break;
					case 2:
						pDC.setColor(255,128,640); break;
					case 3:
						pDC.setColor(0,255,0); break;
					case 4 :
						pDC.setColor( 0,0,255); break;
					default:
						pDC.setColor(255, 0, 0);
					}
					pDC.drawCircle(rcDraw);
				}
			
			}
		}
	}
	
	/**
	 * Shades whole columns for days that have a KXZZ record: each spans the full scale from
	 * m_lMaxValue to m_lMinValue and the full cell width, clipped to the plot sides. m_A1 above
	 * zero takes precedence over m_A3 above zero; a record with neither leaves the column empty.
	 */
	public void DrawVolumeKXZZ(Graphics pDC, int nStart, int nValueNum){
		if (m_rectDraw == null || m_pData == null || m_lMaxValue - m_lMinValue == 0)
			return;
		int nEnd = nStart + nValueNum;
		if (nStart >= nEnd || nStart < 0 || nEnd > m_nHoriPoints)
			return;
		int m_DownColor = g_pDefStyle.m_DownColor;
		
		CRect rect = new CRect();
		int i, k ;
		for (i = nStart; i < nEnd; i++) {
			k = i - m_nFirstPoint;
			if (k < 0) 	continue;
			if (k > m_nHoriCellNum) return;
			TagKXZZData lpZZ = GetKXZZByDate(m_pData[i].m_lDate, m_pJGWTrans.getM_ListTagKXZZData(), m_pJGWTrans.getM_ListTagKXZZData().size());
			if (lpZZ == null)
				continue;
			
			rect.left = m_pPointPos[k] - m_nHoriCellWidth / 2;
			rect.right = rect.left + m_nHoriCellWidth;
			rect.top = LongToVertPos(m_lMaxValue);
			rect.bottom = LongToVertPos(m_lMinValue);
			rect.bottom++;
			if(rect.left<m_rectDraw.left)
				rect.left = m_rectDraw.left;
			
			if(rect.right > m_rectDraw.right)
				rect.right = m_rectDraw.right;
			if(lpZZ.m_A1>0){
				pDC.setColor(g_pDefStyle.m_LianBi);
				pDC.FillRect(rect, pDC.getColor());
			}else if(lpZZ.m_A3 >0){
				pDC.setColor(0,255,0);
				pDC.FillRect(rect, pDC.getColor());
			}
			
		}

	}
	
	/**
	 * Draws four JSJ curves as segments from the previous cell to the current one. Trend and
	 * Perline are divided by 1000 before truncation (12345 becomes 12); buy and sell are plotted
	 * as stored.
	 */
	public void DrawVolumeJSJ(Graphics pDC, int nStart, int nValueNum) {
		if (m_rectDraw == null || m_pData == null || m_lMaxValue - m_lMinValue == 0)
			return;
		int nEnd = nStart + nValueNum;
		if (nStart >= nEnd || nStart < 0)
			return;
		int m_DownColor = g_pDefStyle.m_DownColor;
	
		double lPreValueTrend =0;	//前一个值
		double lPreValuePerline =0;	//前一个值
		double lPreValuebuy =0;	//前一个值
		double lPreValuesell =0;	//前一个值

		int i,Prek,k;
		double dDecimal=1000.0;
		for(i=nStart;i<nEnd;i++){
			k=i-m_nFirstPoint;
			if(k<0) continue;
			if(k>m_nHoriCellNum)	return;
			TagJSJData lpJSJ = GetJSJByDate(m_pData[i].m_lDate, m_pJGWTrans.getM_ListTagJSJData(), m_pJGWTrans.getM_ListTagJSJData().size());
			double dTmpValue;
			if(lpJSJ !=null){
				// Prek is the cell to the left even when that day had no record, while the
				// previous values come from the last record drawn. They start at 0, so a first
				// record at k above 0 is joined from the zero level; at k 0 they are seeded from
				// the current record and the first segment has no length.
				Prek = k-1;
				if(k==0){
					lPreValueTrend=	lpJSJ.m_Trend/dDecimal;
					lPreValuePerline = lpJSJ.m_Perline/dDecimal;
					dTmpValue = lpJSJ.m_buy;
					 lPreValuebuy =dTmpValue;	//前一个
					dTmpValue=lpJSJ.m_sell;
					lPreValuesell =dTmpValue; 
					Prek=0;
				}
				dTmpValue = lpJSJ.m_Trend;
				DrawVolumeShortLine(pDC, Prek,  (int) lPreValueTrend,k,  (int)( dTmpValue/dDecimal), CDisStyleObj.YlsRGB( 255, 0, 0) );
				lPreValueTrend = dTmpValue/dDecimal;	//前一个
				dTmpValue = lpJSJ.m_Perline;
				DrawVolumeShortLine(pDC, Prek, (int) lPreValuePerline, k, (int) (dTmpValue/dDecimal), CDisStyleObj.YlsRGB( 255, 255, 255));
				lPreValuePerline = dTmpValue/dDecimal;
				dTmpValue = lpJSJ.m_buy;
				// The buy curve goes through DrawVolumeShortLineJSJ, which, unlike
				// DrawVolumeShortLine, also draws segments that end at zero.
				DrawVolumeShortLineJSJ(pDC,  Prek, (int) lPreValuebuy ,k, (int)dTmpValue,g_pDefStyle.m_TitleColor);
				lPreValuebuy = dTmpValue;	//前一个
				dTmpValue = lpJSJ.m_sell;
				DrawVolumeShortLine(pDC, Prek, (int)lPreValuesell ,k ,(int) dTmpValue, CDisStyleObj.YlsRGB( 255, 255, 255));
				lPreValuesell = dTmpValue;	//前一个
			}
		}
	}
	/**
	 * Draws one segment between two cells' x positions at the given values, both ends one pixel
	 * above their mapped positions, with no test for zero values.
	 */
	public void DrawVolumeShortLineJSJ(Graphics pDC, int nPreK,int lPreValue,int nK,int lValue, int clLine){
		Point pointPre, pointRight;
		pointPre = new Point();
		pointRight = new Point();
		pointPre.x = m_pPointPos[nPreK]  ;
		pointPre.y = LongToVertPos(lPreValue) -1 ;
		pointRight.x = m_pPointPos[nK]  ;
		pointRight.y = LongToVertPos(lValue) -1 ;
		pDC.setColor(clLine);
		pDC.drawLine(pointPre.x, pointPre.y, pointRight.x, pointRight.y);

	}
	/**
	 * Synchronized on this view. For each day with a DXQS record it draws a bar from 0 to Powline,
	 * coloured Up for m_color 1, Down for 2 and white otherwise, then lines for Powline,
	 * HRisk*1000 and LRisk*1000. Seeding and gaps follow DrawVolumeJSJ, and m_pJGWTrans must be
	 * set because the guard reads its list.
	 */
	public synchronized void DrawVolumeDXQS(Graphics pDC, int nStart, int nValueNum) {
		if (m_rectDraw == null || m_pJGWTrans.getM_ListTagDXQSData().size() == 0 || m_lMaxValue - m_lMinValue == 0)
			return;
		int nEnd = nStart + nValueNum;
		if (nStart >= nEnd || nStart < 0)
			return;
		int m_DownColor = g_pDefStyle.m_DownColor;
		
		int lPreValuePow = 0;	//前一个值
		int lPreValueHR = 0;	//前一个值
		int lPreValueLR = 0;	//前一个值
	
		int i, Prek,k;
		for(i=nStart;i<nEnd;i++){
			k=i-m_nFirstPoint;
			if(k<0) continue;
			if(k>m_nHoriCellNum)	return;			
			TagDXQSData lpDXQS = GetDXQSByDate(m_pData[i].m_lDate , m_pJGWTrans.getM_ListTagDXQSData(), m_pJGWTrans.getM_ListTagDXQSData().size());
			if(lpDXQS !=null){
				Prek = k -1;
				if( k == 0){
					lPreValuePow = lpDXQS.m_Powline;
					lPreValueHR = lpDXQS.m_HRisk * 1000;
					lPreValueLR = lpDXQS.m_LRisk * 1000;
					Prek = 0;
				}				
				int cl;
				cl = lpDXQS.m_color==1? g_pDefStyle.m_UpColor  :(lpDXQS.m_color==2? g_pDefStyle.m_DownColor: g_pDefStyle.m_clWhite);
				DrawVolumeShortBar(pDC, k, 0,lpDXQS.m_Powline, cl, true, false);
				DrawVolumeShortLine(pDC, Prek, lPreValuePow, k, lpDXQS.m_Powline, g_pDefStyle.m_LianBi);
				lPreValuePow = lpDXQS.m_Powline;	//前一个
				DrawVolumeShortLine( pDC, Prek,  lPreValueHR ,k, lpDXQS.m_HRisk * 1000, g_pDefStyle.m_TitleColor);
				lPreValueHR = lpDXQS.m_HRisk * 1000;	//前一个
				DrawVolumeShortLine(pDC, Prek,lPreValueLR,k,lpDXQS.m_LRisk*1000, g_pDefStyle.m_UpColor);
				lPreValueLR = lpDXQS.m_LRisk * 1000;	//前一个
			}
		}
	}
	/**
	 * Segments that end at zero are skipped, so a zero value leaves a gap, while a zero previous
	 * value is still drawn from; both ends sit one pixel above the mapped position.
	 */
	public void DrawVolumeShortLine(Graphics pDC, int nPreK, int lPreValue, 
			int nK, int lValue, int clLine) {
		if (lValue == 0)
			return;
		Point pointPre, pointRight;

		pointPre = new Point() ;
		pointRight = new Point() ;
		pointPre.x = m_pPointPos[nPreK]  ;
		pointPre.y =LongToVertPos(lPreValue) -1 ;
		pointRight.x = m_pPointPos[nK]  ;
		pointRight.y = LongToVertPos(lValue) -1 ;
		pDC.setColor(clLine);
		pDC.drawLine(pointPre.x, pointPre.y, pointRight.x, pointRight.y);

	}
	/**
	 * Bar of body width centred on the cell. In ZDW mode it spans from lPreValue to lValue in
	 * either order, with the edges swapped so top stays above bottom; otherwise it rises from the
	 * lPreValue base to lValue. A zero lValue draws nothing, and bBrush chooses filled over
	 * outlined.
	 */
	public void DrawVolumeShortBar( Graphics pDC,int nK,
			int lPreValue, int lValue, int clBar, boolean bBrush , boolean IsZDW ) {	
		if (lValue == 0)
			return;
		CRect rect = new CRect();
		rect.left = m_pPointPos[nK] - m_nKLineWidth/2;
		rect.right = rect.left + m_nKLineWidth;
		if( IsZDW == true ){
			rect.top =  LongToVertPos(lPreValue);
			rect.bottom =  LongToVertPos(lValue) - 1;
			if( rect.top > rect.bottom ){
				int top = rect.bottom;
				rect.bottom = rect.top;
				rect.top = top;
			}
		}else {
			rect.top = LongToVertPos(lValue) - 1;
			rect.bottom =  LongToVertPos( lPreValue);
		}

		pDC.setColor(clBar);
		if (bBrush) {
			pDC.setColor(clBar);
			pDC.FillRect(rect, clBar);
		} else{
			pDC.setColor(clBar);
			pDC.Rectangle(rect, clBar);
		}
	}
	/**
	 * For each ZDW day it draws a bar from the previous zdw value to the current one, Up colour
	 * for m_color 1 and Down for 0; any other colour draws no bar and leaves the previous zdw as
	 * it was. DurSell, AllSell, buy, Import and Neep lines follow, and dDecimal 1 leaves values
	 * unscaled.
	 */
	public void DrawVolumeZDW(Graphics pDC, int nStart, int nValueNum){
		if (m_rectDraw == null || m_pData == null || m_lMaxValue - m_lMinValue == 0)
			return;
		int nEnd = nStart + nValueNum;
		if (nStart >= nEnd || nStart < 0)
			return;
		int m_DownColor = g_pDefStyle.m_DownColor;
		
		double lPreValueZdw =0;	//前一个值
		double lPreValueDurSell=0;	//前一个值
		double lPreValueAllSell=0;	//前一个值
		double lPreValuebuy =0;	//前一个值
		double lPreValueImport=0;	//前一个值
		double lPreValueNeep=0;	//前一个值
	
		double dDecimal=1.0;
		// Neep is plotted as value*9+1, so 0 plots at 1 and 1 at 10; a value of 0 therefore never
		// reaches DrawVolumeShortLine as zero and is not skipped.
		double daddNeep=1.0,dNeep=9.0;	
		int i,Prek,k;
		for (i = nStart; i < nEnd; i++) {
			k=i-m_nFirstPoint;
			if(k<0)
				continue;
			if(k>m_nHoriCellNum)
				return;
			
			TagZDWData lpZDW = GetZDWByDate(m_pData[i].m_lDate , m_pJGWTrans.getM_ListTagZDWData(), m_pJGWTrans.getM_ListTagZDWData().size());
			if(lpZDW !=null){
				Prek = k-1;
				double dTmpValue=0.0;
				if(k==0){
					dTmpValue=lpZDW.m_zdw;
					lPreValueZdw=dTmpValue/dDecimal;
					dTmpValue = lpZDW.m_DurSell;
					lPreValueDurSell=dTmpValue/dDecimal;
					dTmpValue = lpZDW.m_AllSell;
					lPreValueAllSell=dTmpValue/dDecimal;
					dTmpValue = lpZDW.m_buy;
					// lPreValueImport carries the m_buy series and lPreValuebuy the m_Import
					// series; the seeding here and the updates below use them the same way.
					lPreValueImport=dTmpValue/dDecimal;
					dTmpValue = lpZDW.m_Import;
					lPreValuebuy=dTmpValue/dDecimal;
					dTmpValue = lpZDW.m_bNeep;
					lPreValueNeep= (dTmpValue * dNeep) + daddNeep;
					Prek=0;
				}
				if(true == (lpZDW.m_color == 1)){
					dTmpValue=lpZDW.m_zdw;
					DrawVolumeShortBar(pDC, k, (int) lPreValueZdw, (int)(dTmpValue/dDecimal), g_pDefStyle.m_UpColor, false, true);
					lPreValueZdw = dTmpValue/dDecimal;
				}else if(lpZDW.m_color == 0){
					dTmpValue=lpZDW.m_zdw;
					DrawVolumeShortBar(pDC, k, (int) lPreValueZdw, (int)(dTmpValue/dDecimal), g_pDefStyle.m_DownColor, false, true);
					lPreValueZdw = dTmpValue/dDecimal;						
				}
				dTmpValue = lpZDW.m_DurSell;
				DrawVolumeShortLine(pDC,  Prek,(int)( lPreValueDurSell), k, (int)(dTmpValue/dDecimal), g_pDefStyle.m_DownColor);
				lPreValueDurSell = dTmpValue/dDecimal;	
				dTmpValue = lpZDW.m_AllSell;
				DrawVolumeShortLine(pDC, Prek,(int)( lPreValueAllSell), k, (int)(dTmpValue/dDecimal), g_pDefStyle.m_LianBi);
				lPreValueAllSell = dTmpValue/dDecimal;	
				dTmpValue = lpZDW.m_buy;
				DrawVolumeShortLine(pDC, Prek, (int)lPreValueImport,  k, (int)(dTmpValue/dDecimal), CDisStyleObj.YlsRGB( 0, 0, 255));
				lPreValueImport = dTmpValue/dDecimal;	
				dTmpValue = lpZDW.m_Import;
				DrawVolumeShortLine(pDC,  Prek,(int)( lPreValuebuy), k, (int)(dTmpValue/dDecimal), g_pDefStyle.m_TitleColor);
				lPreValuebuy = dTmpValue/dDecimal;	
				dTmpValue =  (lpZDW.m_bNeep * dNeep) + daddNeep;
				DrawVolumeShortLine(pDC, Prek,(int)lPreValueNeep, k, (int)dTmpValue, g_pDefStyle.m_clWhite);
				lPreValueNeep = dTmpValue;	//前一个	
				
			}
		}
		
	}
	// 重载基类虚函数，绘画自己
	@Override
	public void Draw(Graphics pDC) {
		// Paints only with an indicator attached and the view shown: base drawing, grid lines
		// along the top, bottom and left, the indicator name, the value axis before and after the
		// indicator's own drawing (byte argument 1, then 2), the cursor values and a title line
		// chosen by indicator name.
		try {
			if (m_pTechObj != null  && IsShow() && IsDraw()) {
				super.Draw( pDC);
				int nSizeY = 0;
				// 设置主副图的画笔
				pDC.setColor(g_pDefStyle.m_GridColor);
				pDC.drawLine(m_rectDraw.left, m_rectDraw.top - nSizeY,m_rectDraw.right, m_rectDraw.top - nSizeY);
				pDC.drawLine(m_rectDraw.left, m_rectDraw.bottom,m_rectDraw.right, m_rectDraw.bottom);
				
				if (m_pTechObj.IsDrawBoxEx())
					pDC.drawLine(m_rectDraw.left, m_rectDraw.top - nSizeY,m_rectDraw.left, m_rectDraw.bottom + nSizeY);
				else
					pDC.drawLine(m_rectDraw.left, m_rectDraw.top - nSizeY,m_rectDraw.left, m_rectDraw.bottom + 0);
				
				// 绘制技术分析坐标区的文字说明
				CYlsSize size = new CYlsSize();
				// The name's width is kept so the explain text can start 4 pixels after it;
				// without a name the text starts at x 4.
				if (m_bIsDrawName && m_pTechObj.IsDrawName()) {
					size = pDC.GetChineseTextExtent(m_pTechObj.GetName());
					
					pDC.TextChinese(0,m_rectValue.top + 1, m_pTechObj.GetName(), g_pDefStyle.m_TechText, 0);
				} else {
					size.cx = 0;
				}
				// Visible count is the smaller of the bars from the first visible one and the
				// cells: 200 bars, first 150 and 60 cells give 50.
				int nValueNum = Math.min(m_nHoriPoints - m_nFirstPoint,
						m_nHoriCellNum);
				// 绘制坐标
				if (m_pTechObj.GetAxisStyle() != 2) {
					if (m_pTechObj.GetAxisStyle() == 0) {
						if (m_fUnitValue == 0) {
							m_lMaxValue = RecalUnitMaxValue(m_pTechObj
									.GetMaxValue()
									- m_lMinValue)
									+ m_lMinValue;
						}
						DrawHAxisStyle1(pDC, m_lMaxValue, m_fUnitValue,
								m_nDivide, m_nDecimal, g_pDefStyle.m_GridColor,
								g_pDefStyle.m_CoordinateColor, (byte) 1, -1);
					} else {
						DrawHAxisStyle1(pDC, m_lMinValue, m_fUnitValue,
								m_nDivide, m_nDecimal, g_pDefStyle.m_GridColor,
								g_pDefStyle.m_CoordinateColor, (byte) 1, -1);
					}
				}

				m_pTechObj.Draw(pDC, this, m_nFirstPoint, nValueNum);
				// 绘制坐标
				if (m_pTechObj.GetAxisStyle() != 2) {
					if (m_pTechObj.GetAxisStyle() == 0) {
						if (m_fUnitValue == 0) {
							m_lMaxValue = RecalUnitMaxValue(m_pTechObj
									.GetMaxValue()
									- m_lMinValue)
									+ m_lMinValue;
						}
						DrawHAxisStyle1(pDC, m_lMaxValue, m_fUnitValue,
								m_nDivide, m_nDecimal, g_pDefStyle.m_GridColor,
								g_pDefStyle.m_CoordinateColor, (byte) 2, -1);
					} else {
						DrawHAxisStyle1(pDC, m_lMinValue, m_fUnitValue,
								m_nDivide, m_nDecimal, g_pDefStyle.m_GridColor,
								g_pDefStyle.m_CoordinateColor, (byte) 2, -1);
					}
				}

				// 绘制说明
				if (m_nCurPoint >= 0 && m_bIsDrawTitle) {
					CRect rc = new CRect(m_rectValue);
					rc.left = 0;
					rc.left += size.cx + 4;
					m_pTechObj.DrawExplainText(pDC, rc, m_nCurPoint,
							m_nDivide, m_nDecimal,this);
				}
				
				// indexOf(...) == 0 is a prefix test; OutFundHB is tested before OutFund because
				// every name with the first prefix also has the second.
				if(m_pTechObj.m_strName.indexOf("ZJLC") == 0)
				{
					DrawVolume_ZJLCTitle(pDC);
				}
				else if(m_pTechObj.m_strName.indexOf("OutFundHB") == 0)
				{
					DrawVolume_OUTFundHBTitle(pDC);
				}
				else if(m_pTechObj.m_strName.indexOf("OutFund") == 0)
				{
					DrawVolume_OUTFundTitle(pDC);
				}
			}
		} catch (NullPointerException ex) {
		}
	}

	// 设置当前数据的索引
	public void SetCurrentPoint(int nPoint,Graphics pDC) {
		try {
			// Scrolls just enough to bring the point on screen and repaints: a point left of the
			// view becomes the first bar, one right of it the last. With first 100 and 60 cells,
			// point 170 scrolls to 111.
			m_nCurPoint = nPoint;
			if (m_nCurPoint < m_nFirstPoint) {
				ScrollTo(m_nCurPoint);
				m_pMsgWnd.RefreshCtrl(this.GetDrawRect());
			} else if (m_nCurPoint >= m_nFirstPoint + m_nHoriCellNum) {
				ScrollTo(m_nCurPoint - m_nHoriCellNum + 1);
				m_pMsgWnd.RefreshCtrl(this.GetDrawRect());
			}

			// The explain text here uses the whole title strip, without the name offset that Draw
			// applies.
			if (m_nCurPoint >= 0  && m_pTechObj != null &&pDC!=null
				)
				m_pTechObj.DrawExplainText(pDC, m_rectValue, m_nCurPoint,
						m_nDivide, m_nDecimal,this);
		} catch (NullPointerException ex) {
			
		}
	}

	// 设置总共有多少数据点
	public void SetHoriPoints(int nPoints) {
		try {
			// The count must be stored before RecalAxisScalePos, whose scroll clamping reads it;
			// with zero bars the cursor is reset and the indicator's range is cleared.
			m_nHoriPoints = nPoints;
			RecalAxisScalePos();
			if (nPoints == 0) {
				m_nCurPoint = 0;
			}
			if (m_pTechObj != null) {
				m_pTechObj.SetValueNumber(m_nHoriPoints);
				if (nPoints == 0) {
					// 清除最大最小值
					m_pTechObj.CalcMaxMinValue(this, 0, 0, true);
				}
			}
		} catch (NullPointerException ex) {
		}
	}

	// 新数据到来时调用此函数
	// 参数：pData－新数据，nStart－第一个数据索引，nSize－数据个数
	// 说明：无论何种情况调用过此函数之后，数据就是最新的（若实时行情）或未
	// 做任何改动（刷新）。
	public void OnUpdate(StockCompDayData[] pData, int nStart, int nSize) {
		try {
		
			// 等待机构数据处理完成
			if(m_pJGWTrans !=null){
				// Polls the flag every 100 ms on the calling thread until it drops; an interrupt
				// is printed and the wait goes on.
				while(m_pJGWTrans.flag){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// nSize 0 leaves data, scroll and range exactly as they were.
			if (nSize != 0) {
				// 设置数据
				m_pData = pData;

				// Only a change in bar count lays out the axis again and passes the new count to
				// the indicator.
				if (nSize != m_nHoriPoints) {
					SetHoriPoints(nSize);
				}
					
				if (m_pTechObj != null) {
					 m_pTechObj.CalculateValue(m_pData, nStart,nSize);
				}
				// 如果是补入数据方式刷新且m_nHoriPoints <= （屏幕上能显示的
				// K线数量），说明此时应该自适应屏幕尺寸，必须更新m_lMaxValue
				// 和m_lMinValue
				if (nStart != 0 && m_nHoriPoints <= m_nHoriCellNum) {
					// 判断最大最小值是否改变
					int lOldMaxValue = m_lMaxValue;
					int lOldMinValue = m_lMinValue;
					if (m_pTechObj != null) {
						m_pTechObj.CalcMaxMinValue(this, nStart, nSize, false);
						m_lMinValue = m_pTechObj.GetMinValue();
						m_lMaxValue = m_pTechObj.GetMaxValue();
					}

					if (lOldMaxValue != m_lMaxValue
							|| lOldMinValue != m_lMinValue) {
						// 计算合适的m_lMaxValue
						m_lMaxValue = RecalUnitMaxValue(m_lMaxValue
								- m_lMinValue)
								+ m_lMinValue;
					}
				} else if (nStart == 0) {
					// 实时行情，滚动到最新数据
					ScrollTo(m_nHoriPoints - m_nHoriCellNum);
				}
			}
		} catch (NullPointerException ex) {
		}

	}

	public int GetMaxMinPrice(int nStart, int nEnd, int lOldMaxValue,
			int lOldMinValue) {
		// Widens the passed range with each bar's high and low over [nStart, nEnd), stores both in
		// the view and returns the maximum: old 1000/900 with a high of 1050 and a low of 880
		// gives 1050/880. If a NullPointerException ends it, 0 is returned and the fields keep
		// their values.
		int lMaxValue = lOldMaxValue;
		int lMinValue = lOldMinValue;
		try {
			for (int i = nStart; i < nEnd; i++) {
				// 判断是否需要改变m_lMaxValue和m_lMinValue
				if (m_pData[i].m_lMaxPrice > lMaxValue)
					lMaxValue = m_pData[i].m_lMaxPrice;
				if (m_pData[i].m_lMinPrice < lMinValue)
					lMinValue = m_pData[i].m_lMinPrice;
			}
			m_lMaxValue = lMaxValue;
			m_lMinValue = lMinValue;
		} catch (NullPointerException ex) {
			lMaxValue = 0;
		}
		return lMaxValue;
	}

	public int GetMaxMinVolume(int nStart, int nEnd, int lOldMaxValue,
			int lMinValue) {
		// Same widening on m_lTotal, divided by m_iDiv when that is non-zero; the division is
		// integer, so 12345 over 100 gives 123.
		int lMaxValue = lOldMaxValue;
		try {
			for (int i = nStart; i < nEnd; i++) {
				if (m_pTechObj.m_iDiv != 0) {
					if (m_pData[i].m_lTotal / m_pTechObj.m_iDiv > lMaxValue)
						lMaxValue = m_pData[i].m_lTotal / m_pTechObj.m_iDiv;
					if (m_pData[i].m_lTotal / m_pTechObj.m_iDiv < lMinValue)
						lMinValue = m_pData[i].m_lTotal / m_pTechObj.m_iDiv;
				} else {
					if (m_pData[i].m_lTotal > lMaxValue) // 单位股
						lMaxValue = m_pData[i].m_lTotal;
					if (m_pData[i].m_lTotal < lMinValue)
						lMinValue = m_pData[i].m_lTotal;
				}
			}
			m_lMaxValue = lMaxValue;
			m_lMinValue = lMinValue;

		} catch (NullPointerException ex) {
			lMaxValue = 0;
		}
		return lMaxValue;
	}
	

	// 画K线， nStart：起始点数，nValueNum：要画的数据个数
	public void DrawKLine(Graphics pDC, int nStart, int nValueNum) {
		try {
			if (CRect.IsRectEmpty(m_rectDraw) || m_pData == null || m_lMaxValue - m_lMinValue == 0)
				return;
			int nEnd = nStart + nValueNum;
			if (nStart >= nEnd || nStart < 0 || nEnd > m_nHoriPoints)
				return;

			CRect rect = new CRect();
			for (int i = nStart; i < nEnd; i++) {
				int k = i - m_nFirstPoint;
				if (k < 0)
					continue;
				if (k > m_nHoriCellNum)
					return; // 超出范围，不再绘制
				// 判断是否为红K线
				boolean bIsNotFlat = true;
				boolean bRise = false;
				// A flat bar (open equal to close) takes its style from the previous close: below
				// it counts as falling, otherwise, including the first bar, as rising. Flat bars
				// get no wick, only a one-pixel body.
				if (m_pData[i].m_lOpenPrice == m_pData[i].m_lClosePrice) {
					bIsNotFlat = false;
					if (i > 0
							&& (m_pData[i].m_lOpenPrice < m_pData[i - 1].m_lClosePrice))
						bRise = false;
					else
						bRise = true;
				} else {
					bRise = m_pData[i].m_lOpenPrice <= m_pData[i].m_lClosePrice;
				}
				// k线主体
				double dWidth = m_nKLineWidth / 2;
				// Both branches give the same left edge because m_nKLineWidth / 2 is integer
				// division; a width of 5 gives a body from centre-2 to centre+3.
				if( dWidth > 1.0){
					rect.left = m_pPointPos[k] - (int)(dWidth);
				}else{
					rect.left = (int)(m_pPointPos[k] - dWidth);
				}
				rect.right = rect.left + m_nKLineWidth;
				
				// 垂直与上下影线
				int nTop = LongToVertPos(m_pData[i].m_lMaxPrice);
				int nBottom = LongToVertPos(m_pData[i].m_lMinPrice) + 1;
				if (bRise) {
					rect.top = LongToVertPos(m_pData[i].m_lClosePrice);
					rect.bottom = LongToVertPos(m_pData[i].m_lOpenPrice);
				} else {
					rect.top = LongToVertPos(m_pData[i].m_lOpenPrice);
					rect.bottom = LongToVertPos(m_pData[i].m_lClosePrice);
				}
				rect.bottom++;
				// 下跌：填实心
				if (!bRise) {
					pDC.setColor(g_pDefStyle.m_solidPKline);
					if (bIsNotFlat)
						pDC.drawLine(m_pPointPos[k], nTop, m_pPointPos[k],
								nBottom);
					pDC.Rectangle(rect,g_pDefStyle.m_solidPKline );
					pDC.FillRect(rect, g_pDefStyle.m_solidPKline);
				} else {
				// 上涨：画空心
					pDC.setColor(g_pDefStyle.m_UpColor);
					if (bIsNotFlat)
						pDC.drawLine(m_pPointPos[k], nTop, m_pPointPos[k],
								nBottom);
					pDC.Rectangle(rect, g_pDefStyle.m_UpColor);
					pDC.FillRect(rect,g_pDefStyle.m_BackColor);
				}
			}
		} catch (NullPointerException ex) {
		}
	}

	// 美国线
	public void DrawAmericaKLine(Graphics pDC, int nStart, int nValueNum) {
		// Bar-style chart: a vertical high-low line, a tick to the left at rect.top and a tick to
		// the right at rect.bottom, each half a body wide. Colour uses the same carry-over state
		// as DrawKLineBS but starts as rising and uses the Down colour for falling bars.
		try {

			if (CRect.IsRectEmpty(m_rectDraw) || m_pData == null || m_lMaxValue - m_lMinValue == 0)
				return;
			int nEnd = nStart + nValueNum;
			if (nStart >= nEnd || nStart < 0 || nEnd > m_nHoriPoints)
				return;

			boolean bRise = true; // true涨，false跌
			int cl = g_pDefStyle.m_UpColor;
			CRect rect = new CRect();
			for (int i = nStart; i < nEnd; i++) {
				int k = i - m_nFirstPoint;
				if (k < 0)
					continue;
				if (k > m_nHoriCellNum)
					return;
				// 主体
				rect.left = m_pPointPos[k] - m_nKLineWidth / 2;
				rect.right = rect.left + m_nKLineWidth;
				// 垂直与上下影线
				int nTop = LongToVertPos(m_pData[i].m_lMaxPrice);
				int nBottom = LongToVertPos(m_pData[i].m_lMinPrice) + 1;
				rect.top = LongToVertPos(m_pData[i].m_lOpenPrice);
				rect.bottom = LongToVertPos(m_pData[i].m_lClosePrice);
				rect.bottom++;
				rect.NormalizeRect();
				// 根据现在的位置重新设置下影线的颜色
				if (m_pData[i].m_lOpenPrice <= m_pData[i].m_lClosePrice) {
					if (bRise == false) {
						cl = g_pDefStyle.m_UpColor;
						bRise = true;
					}
				} else {
					if (bRise == true) {
						cl = g_pDefStyle.m_DownColor;
						bRise = false;
					}
				}
				pDC.setColor(cl);
				pDC.drawLine(m_pPointPos[k], nTop, m_pPointPos[k], nBottom);
				pDC.drawLine(rect.left, rect.top, m_pPointPos[k], rect.top); // 左横
				pDC.drawLine(m_pPointPos[k], rect.bottom, rect.right,
						rect.bottom); // 右
			}
		} catch (NullPointerException ex) {
		}
	}

	public void DrawVolume(Graphics pDC, int nStart, int nValueNum) {
		try {
			if (CRect.IsRectEmpty(m_rectDraw) || m_pData == null || m_lMaxValue - m_lMinValue == 0)
				return;
			int nEnd = nStart + nValueNum;
			if (nStart >= nEnd || nStart < 0 || nEnd > m_nHoriPoints)
				return;

			CRect rect = new CRect();
			for (int i = nStart; i < nEnd; i++) {
				int k = i - m_nFirstPoint;
				if (k < 0)
					continue;
				if (k > m_nHoriCellNum)
					return;

				// Volume column from m_lTotal, divided by m_iDiv when non-zero, down to the scale
				// bottom; the rising and flat rules match DrawKLine, rising columns are outlined
				// and falling ones get a centre line and a fill.
				rect.left = m_pPointPos[k] - m_nKLineWidth / 2;
				rect.right = rect.left + m_nKLineWidth;
				if (m_pTechObj.m_iDiv != 0) { // 单位为手
					rect.top = LongToVertPos(m_pData[i].m_lTotal
							/ m_pTechObj.m_iDiv);
				} else
					rect.top = LongToVertPos(m_pData[i].m_lTotal);
				rect.bottom = LongToVertPos(m_lMinValue) + 1;
				// 判断是否为红柱
				boolean bRise = false;
				if (m_pData[i].m_lOpenPrice == m_pData[i].m_lClosePrice) {
					if (i > 0
							&& (m_pData[i].m_lOpenPrice < m_pData[i - 1].m_lClosePrice))
						bRise = false;
					else
						bRise = true;
				} else if (m_pData[i].m_lOpenPrice <= m_pData[i].m_lClosePrice)
					bRise = true;
				else
					bRise = false;
				// 根据红柱、绿柱分别采用空心和实心的方式
				if (bRise) {
					pDC.Rectangle(rect, g_pDefStyle.m_UpColor );
					pDC.FillRect(rect, g_pDefStyle.m_BackColor);
				}
				else {
					pDC.setColor(g_pDefStyle.m_solidPKline);
					// 垂直于上端
					pDC.drawLine(m_pPointPos[k], rect.top, m_pPointPos[k],
							rect.bottom);
					pDC.Rectangle(rect, g_pDefStyle.m_solidPKline);
					pDC.FillRect(rect, g_pDefStyle.m_solidPKline);
				}
			}
		} catch (NullPointerException ex) {
		}
	}

	// 把长整型的数转换为像素位置
	// 参数：lValue－长整型的数
	// 返回值：lValue所对应的像素位置
	public int LongToVertPos(int lValue) {
		int nPos;
		try {
			// Linear map: lValue's share of the range times the height, rounded, measured up from
			// the bottom. Bottom 200, top 0 and range 1000..2000 map 1500 to y 100. The division
			// is in float, so a zero range does not throw; the draw methods refuse it instead.
			nPos = (int) (m_rectDraw.Height()
					* ((float) (lValue - m_lMinValue)) / (m_lMaxValue - m_lMinValue) + 0.5);
			nPos = m_rectDraw.bottom - nPos;
			// Results at or beyond either edge are pulled inside by the axis line width, so the
			// minimum value lands at bottom minus m_nAxisLineWidth rather than on the axis.
			if (nPos <= m_rectDraw.top)
				nPos = m_rectDraw.top + m_nAxisLineWidth;
			else if (nPos >= m_rectDraw.bottom)
				nPos = m_rectDraw.bottom - m_nAxisLineWidth;

		} catch (NullPointerException ex) {
			return 0;
		}
		return nPos;
	}

	// 返回本技术图至少需要多少个数据
	public int GetMaxCalcNeed() {
		return (m_pTechObj != null ? m_pTechObj.GetMaxParam() : 0);
	}

	public int GetDisplayNeedDataNumber() {
		return GetMaxCalcNeed() + m_nHoriCellNum;
	}

	// 返回还需要多少个数据
	public int GetNeedDataNumber() {
		try {
			int nOther = GetMaxCalcNeed();
			// Absolute difference between the cells plus the indicator's longest parameter and the
			// bars loaded, so it is never negative, unlike GetScreenNeedDataNumber.
			return Math.abs(m_nHoriCellNum + nOther - m_nHoriPoints);
		} catch (NullPointerException ex) {}
		return 0;
	}

	public int GetScreenNeedDataNumber() {
		return (m_nHoriCellNum - m_nHoriPoints);
	}

	// 输入数据索引,返回像素位置
	public int GetDataPos(int nDataIndex) {
		try {
			// Returns -1 for bars outside the visible cells; the right-edge slot m_nHoriCellNum is
			// never returned.
			int i = nDataIndex - m_nFirstPoint;
			if (i >= 0 && i < m_nHoriCellNum)
				return m_pPointPos[i];
		} catch (NullPointerException ex) {}
		return -1;
		
	}

	// 输入水平像素位置，返回数据索引
	@Override
	public int GetHoriPos(Point point) {
		try {
			if (m_pPointPos == null)
				return -1;
			if (m_nKLineWidth == 0)
				return -1;
			if (point.x < m_rectDraw.left) // 在绘图区左侧时返回第一个点
				return m_nFirstPoint;
			else if (point.x > m_rectDraw.right) {
				return (m_nFirstPoint + m_nHoriCellNum - 1);
			}
			else {
				// Estimates a cell from the distance past the first centre, one cell short, then
				// walks right until x lies between the previous edge and the current centre plus
				// half the body. With left 0, body 3, cell 5 (centres 3, 8, 13, ...) and x 20, the
				// estimate is 2, cell 3 ends at 19, and first+4 is returned.
				int nPos = (point.x - m_pPointPos[0] - m_nKLineWidth / 2)
						/ m_nHoriCellWidth - 1;
				if (nPos < 0)
					return m_nFirstPoint;
				else if (point.x >= m_pPointPos[nPos] + m_nKLineWidth / 2) {
					int x1 = m_pPointPos[nPos] - m_nKLineWidth / 2;
					(nPos)++;
					for (; nPos < m_nHoriCellNum; nPos++) {
						
						if ((x1 <= point.x)
								&& ((m_pPointPos[nPos] + m_nKLineWidth / 2) >= point.x))
							return (m_nFirstPoint + nPos);
						
						x1 = m_pPointPos[nPos];
					}
					return (m_nFirstPoint + nPos - 1);
				}
				return m_nFirstPoint + nPos;
			}
		} catch (NullPointerException ex) {
			return -1;
		}
		
		
	}

	// 画线，参数：数值、个数和颜色
	public void DrawDefineLine(Graphics pDC, int pValue[], int nValueNum, int color) {

		try {
			if (CRect.IsRectEmpty(m_rectDraw))
				return;
			pDC.setColor(color);
			int nHPos;
			// Draws a full-width horizontal line at each of the first nValueNum values; the array
			// must hold at least that many.
			for (int i = 0; i < nValueNum; i++) {
				nHPos = LongToVertPos(pValue[i]);
				pDC.drawLine(m_rectDraw.left, nHPos, m_rectDraw.right, nHPos);
			}
		} catch (NullPointerException ex) {
		}
	}

	// 设置技术分析方法，无论是否改变技术分析方法都重新计算并重画
	boolean SetTechAnaObj(TechObj pObj, short nPriceUnit, short nDecimal) {
		// Returns false without change for a null indicator, for no bars yet, or when the new
		// indicator's name matches the current one; in that case pObj is not adopted. Otherwise
		// the old indicator is destroyed and the new one brings its row count, the divide settings
		// and a full recalculation.
		try {
			if (pObj == null || m_pData == null)
				return false;
			// 若技术分析已存在
			if (m_pTechObj != null) {
				String pOldName = m_pTechObj.GetName();
				String pNewName = pObj.GetName();
				if (pOldName.compareTo(pNewName)==0)
					return false;
				else
					m_pTechObj.DestroyObj();
				m_pTechObj = null;
			}
			m_pTechObj = pObj;
			m_nVertCellNum = m_pTechObj.m_nVertCellNum;
			SetDivide(nPriceUnit, nDecimal);

			m_pTechObj.SetValueNumber(m_nHoriPoints);
			// 从0位置开始计算
			m_pTechObj.CalculateValue(m_pData, 0, m_nHoriPoints);
			// 由于技术分析窗口的数据显示起点在m_nFirstPoint，因此此处计算最大
			// 最小值的时候不能从0位置开始
			m_pTechObj.CalcMaxMinValue(this, m_nFirstPoint, m_nHoriPoints,
					false);
			// 取得最大最小值
			m_lMinValue = m_pTechObj.GetMinValue();
			m_lMaxValue = m_pTechObj.GetMaxValue();
			// 计算合适的m_lMaxValue
			m_lMaxValue = RecalUnitMaxValue(m_lMaxValue - m_lMinValue)
					+ m_lMinValue;
		} catch (NullPointerException ex) {
			return false;
		}
		return true;
	}

	// 获取技术分析方法名
	public String GetTechName() {
		try {
			return (m_pTechObj != null ? m_pTechObj.GetName() : " ");
		} catch (NullPointerException ex) {
		}
		return " ";
	}

	public void RefreshValueRect() {
		m_pMsgWnd.RefreshCtrl(m_rectValue);
	}

	public int GetFirstPoint() {
		return m_nFirstPoint;
	}

	public int GetLastPoint() {
		// Exclusive end of the visible span, never past the last bar.
		return Math.min(m_nHoriPoints, m_nFirstPoint + m_nHoriCellNum);
	}

	int GetHoriCellWidth() {
		return m_nHoriCellWidth;
	}

	int GetHoriCellNum() {
		return m_nHoriCellNum;
	}

	int GetKLineWidth() {
		return m_nKLineWidth;
	}

	public void SetDrawTitle(boolean bIsDraw) {
		m_bIsDrawTitle = bIsDraw;
	}

	public void SetDrawName(boolean bIsDraw) {
		m_bIsDrawName = bIsDraw;
	}

	/**
	 * ZJLC records installed by UpdateZJLCEx and indexed like bars; m_nZJLCSize is the count the
	 * caller reported.
	 */
	HTZJLC[] m_lpZJLCData = null;
	int m_nZJLCSize;

	public void DrawVolume_ZJLC(Graphics pDC, int nStart, int nValueNum) {

	}
	
	/**
	 * Widens the range with both lFejz and lLjjz over [nStart, nEnd), which must lie within the
	 * array; with no ZJLC data the passed maximum is returned and the fields are untouched.
	 */
	public int GetMaxMinVolume_ZJLC(int nStart, int nEnd, int lOldMaxValue,int lOldMinValue)
	{
		int lMaxValue = lOldMaxValue;
		int lMinValue = lOldMinValue;
		if( m_lpZJLCData != null && m_nZJLCSize >= 1 )
		{
			for( int i = nStart; i < nEnd; i++ )
			{
				if( m_lpZJLCData[i].lFejz > lMaxValue ) 
					lMaxValue = m_lpZJLCData[i].lFejz ; 
				else if( m_lpZJLCData[i].lFejz < lMinValue ) 
					lMinValue = m_lpZJLCData[i].lFejz ;

				if( m_lpZJLCData[i].lLjjz > lMaxValue ) 
					lMaxValue = m_lpZJLCData[i].lLjjz ; 
				else if( m_lpZJLCData[i].lLjjz < lMinValue ) 
					lMinValue = m_lpZJLCData[i].lLjjz ;
			}
			m_lMaxValue = lMaxValue;
			m_lMinValue = lMinValue;	
			return lMaxValue;
		}
		return lMaxValue;
	}
	
	public void UpdateZJLCEx(HTZJLC[] lpZJLCData, int nSize, int nStart, int nEnd)
	{
		// The array and size are stored even when empty, but an empty or null array returns before
		// the bar count or the indicator changes.
		m_lpZJLCData = lpZJLCData;
		m_nZJLCSize = nSize;
		if( nSize < 1 || lpZJLCData == null)
			return ;
		SetHoriPoints(  nSize);
		if (m_pTechObj != null) {
			// The indicator recalculates from the ZJLC array here, not from m_pData.
			m_pTechObj.CalculateValue(this.m_lpZJLCData, nStart, nSize);
		}
		// 如果是补入数据方式刷新且m_nHoriPoints <= （屏幕上能显示的
		// K线数量），说明此时应该自适应屏幕尺寸，必须更新m_lMaxValue
		// 和m_lMinValue
		if (nStart != 0 && m_nHoriPoints <= m_nHoriCellNum) {
			// 判断最大最小值是否改变
			double lOldMaxValue = m_lMaxValue;
			double lOldMinValue = m_lMinValue;
			// Same rescale rule as OnUpdate, but the span end is nEnd and the indicator's range
			// fields are read directly.
			if (m_pTechObj != null) {
				m_pTechObj.CalcMaxMinValue(this, nStart, nEnd, false);
				m_lMinValue = m_pTechObj.m_lMinValue;
				m_lMaxValue = m_pTechObj.m_lMaxValue;
			}

			if (lOldMaxValue != m_lMaxValue
					|| lOldMinValue != m_lMinValue) {
				// 计算合适的m_lMaxValue
				m_lMaxValue = RecalUnitMaxValue(m_lMaxValue
						- m_lMinValue)
						+ m_lMinValue;
			}
		} else if (nStart == 0) {
			// 滚动到最新数据
			ScrollTo(m_nHoriPoints - m_nHoriCellNum);
		}
	}
	
	public void DrawVolume_ZJLCTitle(Graphics pDC)
	{
	
		  if( m_lpZJLCData == null || (m_nCurPoint >= m_nHoriPoints) ||
			  m_nCurPoint < 0 || pDC == null || CRect.IsRectEmpty(m_rectValue) || m_pTechObj == null)
			  return ;
		  // Writes the current bar's ZJLC date in colour (0xFF, 100, 100), then each named curve
		  // as name plus formatted value, each placed 2 pixels after the previous text. Unnamed
		  // curves take no space, a value of Integer.MAX_VALUE is not shown but its width is still
		  // skipped, and output stops once the next x passes the strip's right edge.
		  int nPos = m_nCurPoint;
		  short nNext;
		  CRect rect = new CRect(m_rectValue); 
		  nNext = (short) rect.left; 
		  CRect rc = new CRect(rect);
		  rc.left = nNext;
		  rc.top = rect.top-1;
		  String str = String.format( "%d", m_lpZJLCData[nPos].nDate );
		  short iWidth = (short) pDC.GetTextExtent( str ).cx;
		  Color c = new Color( 0xFF, 100, 100 );
		  pDC.DrawText(str, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE, c.toHEX() );
		  nNext += iWidth + 2 ;
		  for(int i1=0; i1< m_pTechObj.m_nCurves; i1++ )
		  {
			  if (m_pTechObj.m_strCurvesName[i1] == "")
				      continue;
		      rc.left = nNext;
		      rc.top = rect.top-1;
		      if(rc.left > rect.right)
		    		return;
		      String str1 = CZZSystem.LongToString( m_pTechObj.m_ppCurveValue[i1][nPos], 0, (m_nDivide==0?1:m_nDivide), m_nDecimal );
		      String strTemp = m_pTechObj.m_strCurvesName[i1];
		      strTemp +=  str1 ;
			  iWidth = (short) pDC.GetTextExtent( strTemp ).cx ;
			  if( m_pTechObj.m_ppCurveValue[i1][nPos] != Integer.MAX_VALUE) // 无效值不显示
				  pDC.DrawText(strTemp, rc,Graphics. Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE,  m_pTechObj.m_pColorValue[i1]);
			  nNext += iWidth + 2 ;
		  }	
			
	}

	public int GetMaxMinVolumeOutFund(int nStart, int nEnd, int lOldMaxValue, int lOldMinValue)
	{
		int lMaxValue = lOldMaxValue;
		int lMinValue = lOldMinValue;
		StockCompDayData pOutFund;
		for( int i = nStart; i < nEnd; i++ )
		{
			pOutFund = m_pData[i];
			if (m_pTechObj.m_iDiv != 0) { // 单位为手
				if( pOutFund.m_lClosePrice / m_pTechObj.m_iDiv > lMaxValue ) 
					lMaxValue = pOutFund.m_lClosePrice / m_pTechObj.m_iDiv ;
				if( pOutFund.m_lClosePrice / m_pTechObj.m_iDiv < lMinValue ) 
					lMinValue = pOutFund.m_lClosePrice / m_pTechObj.m_iDiv ;
			} else { // 单位为股
				if( pOutFund.m_lClosePrice > lMaxValue ) 
					lMaxValue = pOutFund.m_lClosePrice ; 
				if( pOutFund.m_lClosePrice < lMinValue ) 
					lMinValue = pOutFund.m_lClosePrice ;
			}
		}
		m_lMaxValue = lMaxValue;
		m_lMinValue = lMinValue;	
		return lMaxValue;
	}
	
	public int GetMaxMinVolumeOutFundHB(int nStart, int nEnd, int lOldMaxValue, int lOldMinValue)
	{
		int lMaxValue = lOldMaxValue;
		int lMinValue = lOldMinValue;
		StockCompDayData pOutFund;
		for( int i = nStart; i < nEnd; i++ )
		{
			pOutFund = m_pData[i];
			int lPrice = StockCompDayData.GetOutFundData( pOutFund.m_lClosePrice,1);
			int lTotal = StockCompDayData.GetOutFundData( pOutFund.m_lTotal,1);
			if (m_pTechObj.m_iDiv != 0) { // 单位为手
				if( lPrice / m_pTechObj.m_iDiv > lMaxValue ) 
					lMaxValue = lPrice / m_pTechObj.m_iDiv ;
				if( lPrice / m_pTechObj.m_iDiv < lMinValue ) 
					lMinValue = lPrice / m_pTechObj.m_iDiv ;
				
				if( lTotal / m_pTechObj.m_iDiv > lMaxValue ) 
					lMaxValue = lTotal / m_pTechObj.m_iDiv ;
				if( lTotal / m_pTechObj.m_iDiv < lMinValue ) 
					lMinValue = lTotal / m_pTechObj.m_iDiv ;
			} else { // 单位为股
				if( lPrice > lMaxValue ) 
					lMaxValue = lPrice;
				if( lPrice < lMinValue ) 
					lMinValue = lPrice;
				
				if( lTotal > lMaxValue ) 
					lMaxValue = lTotal;
				if( lTotal < lMinValue ) 
					lMinValue = lTotal;
			}
		}
		m_lMaxValue = lMaxValue;
		m_lMinValue = lMinValue;	
		return lMaxValue;
	}
	
	public void DrawVolume_OUTFundTitle(Graphics pDC)
	{
		// Not drawn while the window shows a split. Lays out the current bar's date and named
		// curve values from x 0, formatting with LongToString's extra argument 1, and when
		// m_nSecondPoint is a valid bar, repeats the date and values for that bar after a 2-pixel
		// gap.
		if(m_pMsgWnd !=null && m_pMsgWnd.ShowSplit()==true)
			return ;
		if( m_pData == null || (m_nCurPoint >= m_nHoriPoints) ||
				m_nCurPoint < 0 || pDC == null || CRect.IsRectEmpty(m_rectValue) || m_pTechObj == null)
			  return ;
		int nPos = m_nCurPoint;
		short nNext;
		CRect rect = new CRect(m_rectValue); 
		nNext = 0;
		CRect rc = new CRect(rect);
		rc.left = nNext ;
		rc.top = rect.top-1;
		String buffer = String.format( "%d", m_pData[nPos].m_lDate );
		short iWidth = (short) pDC.GetTextExtent( buffer ).cx;
		Color c = new Color( 0xFF, 100, 100 );
		pDC.DrawText(buffer, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE, c.toHEX() );
		nNext += iWidth + 2;
		for(int i1=0; i1< m_pTechObj.m_nCurves; i1++ )
		  {
			if (m_pTechObj.m_strCurvesName[i1] == "")
				continue;
			rc.left = nNext;
		      rc.top = rect.top-1;
		      if(rc.left > rect.right)
		    		return;
		      String buffer1 = CZZSystem.LongToString( m_pTechObj.m_ppCurveValue[i1][nPos], 0, (m_nDivide==0?1:m_nDivide), m_nDecimal, 1 );
		      String buffer2 = m_pTechObj.m_strCurvesName[i1];
		      buffer2 +=  buffer1;
		      iWidth = (short) pDC.GetTextExtent( buffer2 ).cx ;
			  if( m_pTechObj.m_ppCurveValue[i1][nPos] != Integer.MAX_VALUE) // 无效值不显示
				  pDC.DrawText(buffer2, rc,Graphics. Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE,  m_pTechObj.m_pColorValue[i1]);
			  nNext += iWidth + 2 ;
		  }	
		// 显示第二坐标的数据
		if(m_nSecondPoint >=0 && m_nSecondPoint <m_nHoriPoints )
		{
			nPos = m_nSecondPoint;
			nNext += 2;
			 String buffer1 = String.format( "%d", m_pData[nPos].m_lDate );
			 iWidth = (short) pDC.GetTextExtent( buffer1 ).cx;
			 rc.left = nNext; 
			 Color c1 = new Color( 0xFF, 100, 100 );
			 pDC.DrawText(buffer1, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE, c1.toHEX() );
			 nNext += iWidth + 2;
			 for(int i1=0; i1< m_pTechObj.m_nCurves; i1++ )
			  {
				 if (m_pTechObj.m_strCurvesName[i1] == "")
					 continue;
			      rc.left = nNext;
			      rc.top = rect.top-1;
			      if(rc.left > rect.right)
			    		return;
			      String buffer2 = CZZSystem.LongToString( m_pTechObj.m_ppCurveValue[i1][nPos], 0, (m_nDivide==0?1:m_nDivide), m_nDecimal, 1 );
			      String buffer21 = m_pTechObj.m_strCurvesName[i1];
			      buffer21 += buffer2; 
			      iWidth = (short) pDC.GetTextExtent( buffer21 ).cx ;
				  if( m_pTechObj.m_ppCurveValue[i1][nPos] != Integer.MAX_VALUE) // 无效值不显示
					  pDC.DrawText(buffer21, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE, m_pTechObj.m_pColorValue[i1]);
				  nNext += iWidth + 2 ;
			  }	
			 
		}
}
	
	/**
	 * Same layout as DrawVolume_OUTFundTitle, except curve 1 is formatted with 2 decimals and
	 * LongToString's last argument 5, while the other curves use m_nDecimal and 1.
	 */
	public void DrawVolume_OUTFundHBTitle(Graphics pDC)
	{
		if(m_pMsgWnd !=null && m_pMsgWnd.ShowSplit()==true)
			return ;
		if( m_pData == null || (m_nCurPoint >= m_nHoriPoints) ||
				m_nCurPoint < 0 || pDC == null || CRect.IsRectEmpty(m_rectValue) || m_pTechObj == null)
			  return ;
		int nPos = m_nCurPoint;
		short nNext;
		CRect rect = new CRect(m_rectValue); 
		nNext = 0;
		CRect rc = new CRect(rect);
		rc.left = nNext ;
		rc.top = rect.top-1;
		String buffer = String.format( "%d", m_pData[nPos].m_lDate );
		short iWidth = (short) pDC.GetTextExtent( buffer ).cx;
		Color c = new Color( 0xFF, 100, 100 );
		pDC.DrawText(buffer, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE, c.toHEX() );
		nNext += iWidth + 2;
		  int nDecimal;
		  for(int i1=0; i1< m_pTechObj.m_nCurves; i1++ )
		  {
			  if (m_pTechObj.m_strCurvesName[i1] == "")
				      continue;
			  rc.left = nNext;
		      rc.top = rect.top-1;
		      if(rc.left > rect.right)
		    		return;
		      if( i1 == 1 )
		      {
		    	  nDecimal = 2;
		      }
		      else
		      {
		    	  nDecimal = this.m_nDecimal;
		      }
		      String buffer1 = CZZSystem.LongToString( m_pTechObj.m_ppCurveValue[i1][nPos], 0, (m_nDivide==0?1:m_nDivide), nDecimal, (i1==1?5:1) );
		      String buffer2 = m_pTechObj.m_strCurvesName[i1];
		      buffer2 += buffer1;  
		      iWidth = (short) pDC.GetTextExtent( buffer2 ).cx ;
			  if( m_pTechObj.m_ppCurveValue[i1][nPos] != Integer.MAX_VALUE) // 无效值不显示
				  pDC.DrawText(buffer2, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE,  m_pTechObj.m_pColorValue[i1]);
			  nNext += iWidth + 2 ;
		  }	
		// 显示第二坐标的数据
		if(m_nSecondPoint >=0 && m_nSecondPoint <m_nHoriPoints )
		{
			nPos = m_nSecondPoint;
			nNext += 2;
			 String buffer1 = String.format( "%d", m_pData[nPos].m_lDate );
			 iWidth = (short) pDC.GetTextExtent( buffer1 ).cx;
			 rc.left = nNext;
			 pDC.DrawText(buffer1, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE, c.toHEX() );
			 nNext += iWidth + 2;
			 
			  for(int i1=0; i1< m_pTechObj.m_nCurves; i1++ )
			  {
				  if (m_pTechObj.m_strCurvesName[i1] == "")
					      continue;
				  rc.left = nNext;
			      rc.top = rect.top-1;
			      if(rc.left > rect.right)
			    		return;
			      if( i1==1 )
					{
						nDecimal = 2;
					}
					else
					{
						nDecimal = this.m_nDecimal;
					}
			      String buffer2 = CZZSystem.LongToString( m_pTechObj.m_ppCurveValue[i1][nPos], 0, (m_nDivide==0?1:m_nDivide), nDecimal, (i1==1?5:1) );
			      String buffer21 = m_pTechObj.m_strCurvesName[i1];
			      buffer21 += buffer2;
			      iWidth = (short) pDC.GetTextExtent( buffer21 ).cx ;
				  if( m_pTechObj.m_ppCurveValue[i1][nPos] != Integer.MAX_VALUE) // 无效值不显示
					  pDC.DrawText(buffer21, rc,Graphics. Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE,  m_pTechObj.m_pColorValue[i1]);
				  nNext += iWidth + 2 ;
			  }	
			 
		}
}
	
	public int GetMaxMinPriceSDLF(int nStart, int nEnd, int lOldMaxValue, int lOldMinValue)
	{
		// Widens the range with highs and lows, then pads 2% each way in integer arithmetic, so a
		// range of 1000..1000 becomes 980..1020.
		int lMaxValue = lOldMaxValue;
		int lMinValue = lOldMinValue;
		for (int i = nStart; i < nEnd; i++) 
		{
		// 判断是否需要改变m_lMaxValue和m_lMinValue
			if (m_pData[i].m_lMaxPrice > lMaxValue)
				lMaxValue = m_pData[i].m_lMaxPrice;
			if (m_pData[i].m_lMinPrice < lMinValue)
				lMinValue = m_pData[i].m_lMinPrice;
		 }
		// 上下各留出2%的空间
		lMaxValue = lMaxValue*102/100;
		lMinValue = lMinValue*98/100;
		m_lMaxValue = lMaxValue;
		m_lMinValue = lMinValue;
		return lMaxValue;
	}

	public long GetMaxMinVolumeDXQS(int nStart, int nEnd, int lOldMaxValue, int lOldMinValue)
	{
		int lMaxValue = lOldMaxValue;
		int lMinValue = lOldMinValue;
		if( m_pJGWTrans == null ||  m_pJGWTrans.getM_ListTagDXQSData().size() < 1 
			|| m_pData == null )
		{
			return lMaxValue;
		}
		// The date window runs from bar nStart to bar nEnd-1, so nEnd must exceed nStart and stay
		// within the bars. The list must be in ascending date order, since the scan stops at the
		// first date past the window and only Powline feeds the range.
		int nStartDate = m_pData[nStart].m_lDate ;
		int nEndDate = m_pData[nEnd-1].m_lDate ;

		if( nStartDate > nEndDate)//不显示
			return lMaxValue;
		
		TagDXQSData  lpTempBeg = m_pJGWTrans.getM_ListTagDXQSData().get(0);
		int size = m_pJGWTrans.getM_ListTagDXQSData().size();
		TagDXQSData lpTempEnd = m_pJGWTrans.getM_ListTagDXQSData().get(size-1);
		// 数据的日期范围与显示范围不相交
		if( (lpTempBeg.m_lDate > nEndDate) ||
			(lpTempEnd.m_lDate < nStartDate) )
			return lMaxValue;
		
		for( int i = 0; i < size; i++)
		{
			if(m_pJGWTrans.getM_ListTagDXQSData().get(i).m_lDate>nEndDate)
				break;
			if(m_pJGWTrans.getM_ListTagDXQSData().get(i).m_lDate<nStartDate)
				continue;
			lMaxValue = max( lMaxValue,  m_pJGWTrans.getM_ListTagDXQSData().get(i).m_Powline);
			lMinValue = min( lMinValue, m_pJGWTrans.getM_ListTagDXQSData().get(i).m_Powline);
			
		}
		// Setting m_fUnitValue to 1 keeps Draw from rebuilding the maximum from the indicator.
		m_fUnitValue = 1;
		m_lMaxValue = lMaxValue;
		m_lMinValue = lMinValue;
		return lMaxValue;
	}
	
	
	long GetMaxMinVolumeJSJ(int nStart, int nEnd, int lOldMaxValue, int lOldMinValue)
	{
		int lMaxValue = lOldMaxValue;
		int lMinValue = lOldMinValue;
		
		if( m_pJGWTrans == null ||  m_pJGWTrans.getM_ListTagJSJData().size() < 1 
			|| m_pData == null )
			return lMaxValue;
		
		int nStartDate = m_pData[nStart].m_lDate ;
		int nEndDate = m_pData[nEnd-1].m_lDate ;
		
		if( nStartDate > nEndDate)
			return lMaxValue;
		
		TagJSJData lpTempBeg = m_pJGWTrans.getM_ListTagJSJData().get(0);
		int size = m_pJGWTrans.getM_ListTagJSJData().size();
		TagJSJData lpTempEnd = m_pJGWTrans.getM_ListTagJSJData().get(size-1);
		
		if(	(lpTempBeg.m_lDate > nEndDate) ||
			(lpTempEnd.m_lDate < nStartDate) )
			return lMaxValue;
		
		for( int i = 0; i < size;i++)
		{
			if(m_pJGWTrans.getM_ListTagJSJData().get(i).m_lDate>nEndDate)
				break;
			if(m_pJGWTrans.getM_ListTagJSJData().get(i).m_lDate<nStartDate)
				continue;

			// The maximum comes from |sell| and the minimum from |buy|, both widened from the
			// passed values over the records inside the date window.
			lMaxValue = max( lMaxValue,  labs(m_pJGWTrans.getM_ListTagJSJData().get(i).m_sell));
			lMinValue = min( lMinValue,  labs(m_pJGWTrans.getM_ListTagJSJData().get(i).m_buy));
			
		}
		m_nUint = 1;
		m_lMaxValue = lMaxValue;
		m_lMinValue = lMinValue;
		return lMaxValue;
	}
	private int labs(int mSell) {	
		return Math.abs(mSell);
	}

	double     GetMaxMinVolumeZDW(int nStart, int nEnd, int lOldMaxValue, int lOldMinValue)
	{
		double lMaxValue = lOldMaxValue;
		double dDevice = 1;
		
		if( m_pJGWTrans == null ||  m_pJGWTrans.getM_ListTagZDWData().size() < 1 
			|| m_pData ==null)
			return lMaxValue;
		
		int nStartDate = m_pData[nStart].m_lDate ;
		int nEndDate = m_pData[nEnd-1].m_lDate ;
		
		if( nStartDate > nEndDate)
			return lMaxValue;
		
		TagZDWData lpTempBeg = (m_pJGWTrans.getM_ListTagZDWData().get(0));
		int size = m_pJGWTrans.getM_ListTagZDWData().size();
		TagZDWData lpTempEnd = (m_pJGWTrans.getM_ListTagZDWData().get(size-1));
		
		if( (lpTempBeg.m_lDate > nEndDate) ||
			(lpTempEnd.m_lDate < nStartDate) )
			return lMaxValue;
		
		for( int i = 0; i < size;i++)
		{
			if(m_pJGWTrans.getM_ListTagZDWData().get(i).m_lDate>nEndDate)break;
			if(m_pJGWTrans.getM_ListTagZDWData().get(i).m_lDate<nStartDate)continue;
			// Only AllSell drives the top; the bottom is fixed at 0, and the maximum is truncated
			// to int for the field while the double is returned.
			double dsell = m_pJGWTrans.getM_ListTagZDWData().get(i).m_AllSell;
			lMaxValue = max( lMaxValue, dsell/dDevice);
			
		}
		m_nUint = 1;
		m_lMaxValue = (int) lMaxValue;
		m_lMinValue = 0;
		return lMaxValue;
	}
	
	public void CalculateValueVolumeDXQS(int nStart,int nEnd,boolean bRefresh)
	{
	}

	public void CalculateValueVolumeZDW(int nStart,int nEnd,boolean bRefresh)
	{
	}
	
	public void CalculateValueVolumeJSJ(int nStart,int nEnd,boolean bRefresh)
	{
		if( nStart >= nEnd ||  nStart < 0)
		{
			return ;
		}

		
		if( m_pJGWTrans == null ||  m_pJGWTrans.getM_ListTagJSJData().size() < 1 
			|| m_pData ==null)
			return ;
		
		int nStartDate = m_pData[nStart].m_lDate ;
		int nEndDate = m_pData[nEnd-1].m_lDate ;
		
		if( nStartDate > nEndDate)
			return ;
		
		TagJSJData lpTempBeg = (m_pJGWTrans.getM_ListTagJSJData().get(0));
		int size = m_pJGWTrans.getM_ListTagJSJData().size();
		TagJSJData lpTempEnd = (m_pJGWTrans.getM_ListTagJSJData().get(size-1));
		
		
		if( (lpTempBeg.m_lDate > nEndDate) ||
			(lpTempEnd.m_lDate < nStartDate) )
			return ;
		
		// Records inside the date window, clamped to the list's own date span, fill the
		// indicator's curves from index 0 in list order: curve 0 Perline/1000, 1 Trend/1000, 2
		// sell, 3 buy+5. The scan starts at list index nStart, and m_pTechObj and its curve arrays
		// must hold every match.
		int index = 0;
		int lastPoint = size;
		// 日期范围限制在数据范围之内
		nEndDate = min( nEndDate, lpTempEnd.m_lDate );
		nStartDate = max( nStartDate, lpTempBeg.m_lDate);
		if(size >= nEnd)
		{
			for( int i = nStart; i < lastPoint;i++)
			{
				if(m_pJGWTrans.getM_ListTagJSJData().get(i).m_lDate>nEndDate)break;
				if(m_pJGWTrans.getM_ListTagJSJData().get(i).m_lDate<nStartDate)continue;
				m_pTechObj.m_ppCurveValue[0][index] =(m_pJGWTrans.getM_ListTagJSJData().get(i).m_Perline)/1000 ;
				m_pTechObj.m_ppCurveValue[1][index] = (m_pJGWTrans.getM_ListTagJSJData().get(i).m_Trend)/1000 ;
				m_pTechObj.m_ppCurveValue[2][index] = m_pJGWTrans.getM_ListTagJSJData().get(i).m_sell ;
				m_pTechObj.m_ppCurveValue[3][index] = m_pJGWTrans.getM_ListTagJSJData().get(i).m_buy + 5;
				index++;
			}
		}
		else
		{

			for( int i = nStart; i < min(nEnd, size);i++)
			{
				if(m_pJGWTrans.getM_ListTagJSJData().get(i).m_lDate>nEndDate)break;
				if(m_pJGWTrans.getM_ListTagJSJData().get(i).m_lDate<nStartDate)continue;
				m_pTechObj.m_ppCurveValue[0][index] = (m_pJGWTrans.getM_ListTagJSJData().get(i).m_Perline)/1000 ;
				m_pTechObj.m_ppCurveValue[1][index] = (m_pJGWTrans.getM_ListTagJSJData().get(i).m_Trend)/1000 ;
				m_pTechObj.m_ppCurveValue[2][index] = m_pJGWTrans.getM_ListTagJSJData().get(i).m_sell ;
				m_pTechObj.m_ppCurveValue[3][index] = m_pJGWTrans.getM_ListTagJSJData().get(i).m_buy + 5;
				index++;
			}
		}

	}
}
