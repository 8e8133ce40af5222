/*
 * Draws the 量比 (volume-ratio) panel of the intraday chart: a bordered grid, its axis labels, and
 * one of two plots selected by the parent CPriceAVG's m_nLiangBi. Modes 1, 3 and 4 show a single
 * curve; modes 2 and 5 show buy and sell curves over buy−sell difference bars. onCLiangBi must run
 * first, SetSize lays out the rectangles, SetUnitValue loads and scales the data, and Draw paints
 * it. SetCurrentPoint selects the point whose values DrawCurrentPoint writes into the title row.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;

public class CLiangBi extends Base {
    DrawBase m_DrawBase;
    /**
     * Limits of the buy−sell differences in modes 2 and 5; both start at 0, so m_lMin <= 0 <=
     * m_lMax always holds.
     */
    int m_lMin;
    int m_lMax;
    /**
     * Index of the point shown in the title row; a negative value hides it. It indexes the value
     * arrays unchecked, so it must stay below m_nValueNum.
     */
    int m_nCurPoint;
    /**
     * One font-high strip in the title row above m_DrawRect, where DrawCurrentPoint writes.
     */
    CRect m_rectValue;
    /**
     * Modes 1, 3 and 4 point this at the caller's array; modes 2 and 5 replace it with a new
     * buy−sell difference array.
     */
    int[] m_pValues;//使用时可能需要重新初始化
    int[] m_pBuyValues; 
    int[] m_pSellValues;
    int m_lMaxValue;  /* 最大值 */
    int m_nValueNum;  /* 数据个数 */

    /**
     * Must run before the other methods, since it creates m_DrawBase and m_rectValue, which
     * SetSize and Draw use.
     */
    public void onCLiangBi(CRect rect,CMsgWnd pMsgWnd,Base pPrice)
    {
        onCBase(rect, pMsgWnd, pPrice);
        m_DrawBase = new DrawBase();
        m_DrawBase.onDrawBase(pMsgWnd);

        m_lMaxValue = 0;
        m_nValueNum = 0;
        m_pBuyValues = null;
        m_pSellValues = null;
        m_lMax = 0; m_lMin = 0;
        m_pValues = new int[241];
        m_nCurPoint = 0;
        m_rectValue = new CRect();
    }

    /**
     * Drops the references to the arrays and the helper; onCLiangBi has to run again before the
     * panel is used.
     */
    public void Delete()
    {
        if(m_pValues != null)
        {
            m_pValues = null;
        }
        m_DrawBase = null;
        m_rectValue = null;
        m_pBuyValues = null;
        m_pSellValues = null;
    }
    public void Draw(Graphics pDC)
    {
        if(!IsShow() || CRect.IsRectEmpty(m_DrawRect))
            return;
        //画边框
        pDC.setColor(g_pDefStyle.m_GridColor);
        // The border surrounds m_DrawBase.m_rectDraw from SetSize, with the top line one pixel
        // above that rect.
        pDC.drawLine(m_DrawBase.m_rectDraw.left,m_DrawBase.m_rectDraw.top-1,m_DrawBase.m_rectDraw.right,m_DrawBase.m_rectDraw.top-1);//画上线

        pDC.drawLine(m_DrawBase.m_rectDraw.left,m_DrawBase.m_rectDraw.top-1,m_DrawBase.m_rectDraw.left,m_DrawBase.m_rectDraw.bottom);//画左线

        pDC.drawLine(m_DrawBase.m_rectDraw.left,m_DrawBase.m_rectDraw.bottom,m_DrawBase.m_rectDraw.right,m_DrawBase.m_rectDraw.bottom);//画下线
        pDC.drawLine(m_DrawBase.m_rectDraw.right,m_DrawBase.m_rectDraw.top-1,m_DrawBase.m_rectDraw.right,m_DrawBase.m_rectDraw.bottom);//画右线
        int nHeight;
        // The grid count passed below is nHeight/100: m_nVertCellNum when set, otherwise the panel
        // height over 20. For example, a 100-pixel panel gives 500/100 = 5 rows.
        if(m_DrawBase.m_nVertCellNum ==0)
            nHeight = GetRect().Height()*100/20;
        else
            nHeight = m_DrawBase.m_nVertCellNum*100;
        //画量比坐标网格
        m_DrawBase.DrawHAxis(pDC,m_DrawBase.m_rectDraw.left, m_DrawBase.m_rectDraw.top, m_DrawBase.m_rectDraw.right, m_DrawBase.m_rectDraw.bottom,8,
                nHeight /*每个长度为20%*/ /100,g_pDefStyle.m_GridColor);
        if(m_DrawBase != null)
        {
            // Mode 1 values are stored times 100, so labels divide by 100 and show 2 decimals;
            // modes 3 and 4 label raw values.
            int nDiv = 100,nDecimal = 0;
            if(((CPriceAVG)m_pParent).m_nLiangBi == 3 || ((CPriceAVG)m_pParent).m_nLiangBi == 4)
                nDiv =1;
            if(((CPriceAVG)m_pParent).m_nLiangBi == 1)
                nDecimal = 2;
            m_DrawBase.DrawHAxisStyle1(pDC, m_DrawBase.m_lMinValue, m_DrawBase.m_fUnitValue, nDiv, nDecimal, g_pDefStyle.m_GridColor,
                    g_pDefStyle.m_LianBiAxis, (byte) 5, 1);
        }
        // 画出量比的曲线
        if(m_DrawBase != null)
        {
            // Modes 1, 3 and 4 share one curve drawn against m_lMaxValue and the helper's minimum.
            if((((CPriceAVG)m_pParent).m_nLiangBi == 1||((CPriceAVG)m_pParent).m_nLiangBi == 3||((CPriceAVG)m_pParent).m_nLiangBi == 4) && m_pValues != null)
            {
                // 量比曲线
                m_DrawBase.DrawCurveStyle1(pDC,1, g_pDefStyle.m_LianBi,m_pValues, m_lMaxValue,
                        m_DrawBase.m_lMinValue, m_nValueNum);
            }
            else if(((CPriceAVG)m_pParent).m_nLiangBi == 2||(((CPriceAVG)m_pParent).m_nLiangBi == 5 && m_pBuyValues != null && m_pSellValues != null))
            {
                // Both limits start at 0, so they are equal only when every buy/sell difference is
                // 0. The difference bars are skipped then, which avoids dividing by zero.
                if(m_lMax != m_lMin)
                {
                // Places the zero line a quarter of the height up, plus half the height times the
                // negative share of the range. For example, height 100, min −50 and max 150 give
                // 25 + 12.5 + 0.5, so nRefPos = bottom − 38.
                int nRefPos = m_DrawBase.m_rectDraw.bottom - (int)(m_DrawBase.m_rectDraw.Height() /4.0f + 
                        (float)(0 - m_lMin) * m_DrawBase.m_rectDraw.Height() / (m_lMax - m_lMin)/2.0f+ 0.5);
                // The range is doubled so the difference bars span half the rect height.
                m_DrawBase.DrawBarStyle2(pDC,1,g_pDefStyle.m_UpColor,g_pDefStyle.m_DownColor,
                        m_pValues, (m_lMax - m_lMin )*2, nRefPos,  m_nValueNum);
                }

                // Both curves use the same m_lMaxValue, which SetUnitValue takes over both series,
                // so buy and sell share one scale.
                m_DrawBase.DrawCurveStyle1(pDC,1, g_pDefStyle.m_clBuy,m_pBuyValues, m_lMaxValue,
                        m_DrawBase.m_lMinValue, m_nValueNum);
                m_DrawBase.DrawCurveStyle1(pDC,1, g_pDefStyle.m_clSell,m_pSellValues, m_lMaxValue,
                        m_DrawBase.m_lMinValue, m_nValueNum);
        }
        }
        // The value readout is drawn after the plot, so it sits on top of it.
        if(m_nCurPoint >= 0)
        {
            DrawCurrentPoint(pDC);
        }
    }

    public void SetSize(CRect rect)
    {
        // An empty rect keeps the previous m_DrawRect; the title row is then taken off its top.
        if(!CRect.IsRectEmpty(rect))
            m_DrawRect = new CRect(rect);
        //处理标题
        m_DrawRect.top += m_pMsgWnd.m_Pub.m_FontHeight;
        //处理标题
        m_rectValue.left = m_DrawRect.left + 2; 
        m_rectValue.top = m_DrawRect.top;
        m_rectValue.right = m_DrawRect.right ;
        m_rectValue.bottom = m_DrawRect.top + m_pMsgWnd.m_Pub.m_FontHeight-1;
        // The net effect is a strip from one font height above the new top down to one pixel above
        // it.
        m_rectValue.top -= m_pMsgWnd.m_Pub.m_FontHeight;
        m_rectValue.bottom -= m_pMsgWnd.m_Pub.m_FontHeight;
        CRect rect1 = new CRect(m_DrawRect);
        // Leaves room on the right for 5 or 7 character widths, depending on IsStockType(0),
        // matching the intraday chart's right margin.
        rect1.right -= CZZSystem.nFenShiRightWidth(m_pMsgWnd.m_Pub.m_FontWidth,m_pMsgWnd.IsStockType((short) 0)?5:7 /*分时线右边框空出5，7个字符宽*/);
        if(m_DrawBase != null)
        {
            m_DrawBase.SetDrawRect(rect1);
        }
    }

    /**
     * Loads the series for the current mode and sets m_lMaxValue. pData is the main or buy series
     * and pPriceValues is the sell series. Draw and DrawCurrentPoint read the results.
     */
    public void SetUnitValue(int[] pData,int[] pPriceValues,int nStart,int nSize)
    {
        if(pData == null || pPriceValues == null) return;
        int i;
        m_nValueNum = nSize;
        // With no points, the max and the buy/sell series are cleared, and the readout goes back
        // to point 0.
        if(m_nValueNum == 0)
        {
            m_lMaxValue = 0;
            m_pBuyValues = null;
            m_pSellValues = null;
            m_nCurPoint = 0;
        }
        else
        {
            if(((CPriceAVG)m_pParent).m_nLiangBi == 1 || ((CPriceAVG)m_pParent).m_nLiangBi == 3|| ((CPriceAVG)m_pParent).m_nLiangBi == 4)
            {// 量比
                // Keeps the caller's array itself, so later changes to pData show up in the
                // drawing.
                m_pValues = pData;
                m_lMaxValue = m_DrawBase.GetMaxMinValue(m_pValues, nStart,  nSize, m_pValues[0], m_pValues[0], true);  

                // Rounds the span above the helper's minimum, then adds the minimum back, giving
                // an absolute top value.
                m_lMaxValue = m_DrawBase.RecalUnitMaxValue(m_lMaxValue-m_DrawBase.m_lMinValue);
                m_lMaxValue += m_DrawBase.m_lMinValue;
            }
            else if(((CPriceAVG)m_pParent).m_nLiangBi == 2||((CPriceAVG)m_pParent).m_nLiangBi == 5)
            {
                //买卖比例
                m_pValues = null;
                // Differences are kept per point from index 0, independent of nStart.
                m_pValues = new int[nSize];// 初始化申请空间
                m_pBuyValues = pData;
                m_pSellValues = pPriceValues;
                // Starting at 0 makes the limits include zero. For example, differences 30, −10
                // and 5 give max 30 and min −10.
                m_lMax = 0;
                m_lMin = 0;
                for(i=0; i< m_nValueNum; i++)
                {
                    //按点记录买卖差值
                    m_pValues[i] = m_pBuyValues[i] - m_pSellValues[i];
                    if(m_pValues[i] > m_lMax)
                        m_lMax = m_pValues[i];
                    else if(m_pValues[i] < m_lMin)
                        m_lMin = m_pValues[i];
                }

                m_lMaxValue = m_DrawBase.GetMaxMinValue(m_pBuyValues, nStart,  nSize, m_pBuyValues[0], m_pBuyValues[0], true);  

                // Continues from the buy maximum, so the result is the larger maximum of the two
                // series.
                m_lMaxValue = m_DrawBase.GetMaxMinValue(m_pSellValues, nStart,  nSize, m_lMaxValue, m_DrawBase.m_lMinValue, true);

                // Unlike modes 1, 3 and 4, no minimum is subtracted before rounding.
                m_lMaxValue = m_DrawBase.RecalUnitMaxValue(m_lMaxValue);
            }
        }	
    }

    public void SetCurrentPoint(int nPoint)
    {
        m_nCurPoint = nPoint;
    }

    /**
     * Writes the values at m_nCurPoint and a mode label into m_rectValue.
     */
    public void DrawCurrentPoint(Graphics pDC)
    {
        if(m_nCurPoint < 0) return;
        String szValue,szPresent;
        int nSize;
        // The width of "0" serves as the character unit for gaps and offsets.
        CYlsSize size = pDC.GetTextExtent("0");
        int ncWid = size.cx;
        CRect rc = new CRect(m_rectValue);//获得调整后的rect值
        // Without a vertical scale, values start 6 characters in, which leaves room for the label
        // at the strip's left edge.
        if(g_pDefStyle.m_nDrawVerScale <= 0) 
        {
            rc.left += ncWid*6;	
        }
        if((((CPriceAVG)m_pParent).m_nLiangBi == 1 || ((CPriceAVG)m_pParent).m_nLiangBi == 3 || ((CPriceAVG)m_pParent).m_nLiangBi == 4) && m_pValues != null)
        {
            // A stored 125 shows as "+1.25" in mode 1 and as "+125.00" in modes 3 and 4.
            if(((CPriceAVG)m_pParent).m_nLiangBi == 1)
                szValue = String.format( "%+.2f",m_pValues[m_nCurPoint] / 100.0);
            else
            {
                szValue = String.format("%+.2f",(double)m_pValues[m_nCurPoint]);
            }

            pDC.DrawText(szValue, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER,
                    g_pDefStyle.m_LianBi);
            // The label goes 6 characters left of the value: at the strip's edge, or into the
            // scale area when a vertical scale is drawn.
            rc.left -= ncWid * 6;
            if(((CPriceAVG)m_pParent).m_nLiangBi == 1)
                szPresent = "量比";
            else if(((CPriceAVG)m_pParent).m_nLiangBi == 3)
                szPresent = "ADL";
            else
                szPresent = "多空";
            nSize = pDC.DrawText(szPresent, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER, g_pDefStyle.m_LianBiAxis);
        }
        else if((((CPriceAVG)m_pParent).m_nLiangBi == 2||((CPriceAVG)m_pParent).m_nLiangBi == 5)
                && m_pBuyValues!=null && m_pSellValues!=null && m_pValues!=null)
        {
            //买卖比例
            nSize =pDC.DrawText("B", rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER, g_pDefStyle.m_clWhite);
            // Buy, sell and difference values are stored times 100.
            szValue = String.format( "%+.2f",m_pBuyValues[m_nCurPoint] / 100.0);
            // Each piece starts after the width that DrawText returned for the previous one, plus
            // a one-character gap.
            rc.left += nSize+ncWid;
            nSize = pDC.DrawText(szValue, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER, g_pDefStyle.m_clWhite);
            rc.left += nSize+ncWid;
            nSize =pDC.DrawText("S", rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER, g_pDefStyle.m_TitleColor);
            szValue = String.format( "%+.2f",m_pSellValues[m_nCurPoint] / 100.0);
            rc.left += nSize+ncWid;
            nSize = pDC.DrawText(szValue, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER, g_pDefStyle.m_TitleColor);
            rc.left += nSize+ncWid;
            nSize =pDC.DrawText("D", rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER, g_pDefStyle.m_LianBi);
            szValue = String.format( "%+.2f",m_pValues[m_nCurPoint] / 100.0);
            rc.left += nSize+ncWid;
            nSize = pDC.DrawText(szValue, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER, g_pDefStyle.m_LianBi);
            // Puts the label in the same place as the label in modes 1, 3 and 4.
            if(g_pDefStyle.m_nDrawVerScale > 0) 
                rc.left = m_rectValue.left - ncWid*6;
            else
                rc.left = m_rectValue.left;
            szPresent = "买卖";
            nSize = pDC.DrawText(szPresent, rc, Graphics.Yls_DT_LEFT | Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER, g_pDefStyle.m_LianBiAxis);
        }
    }
}
