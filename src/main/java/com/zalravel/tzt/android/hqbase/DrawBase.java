/*
 * Lays out and draws a time-based price chart inside a drawing rectangle: curves, dots, volume and
 * difference bars, grid lines, and value and time labels. SetSize or SetDrawRect stores the
 * rectangle and calls RecalAxisScalePos. That call fills three pixel tables: m_pPointPos (an x per
 * data point), m_pHoriScalePos (an x per 30-point cell) and m_pVertScalePos (a y per horizontal
 * grid line, bottom first). Every draw method reads those tables, so the rectangle and point count
 * must be set before drawing. AutoSetRecalAxisScalePos and DrawHAxis reset the point count from
 * the stock's market type and rebuild the tables when it changes. Most methods swallow
 * NullPointerException and return early or a default.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CDealInitStock;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.structs.StockType;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.Date;

public class DrawBase extends Base
{
    /**
     * Set by RecalUnitMaxValue as the maximum value divided by m_nVertCellNum, i.e. the value
     * covered by one vertical cell.
     */
    public float m_fUnitValue;//单位高度对应的数值
    /**
     * Written, together with m_lMinValue, by GetMaxMinValue after each scan.
     */
    public int m_lMaxValue;  //最大值
    public int m_lMinValue;  //最小值
    /**
     * When m_bVertCellNumFixed is true, RecalAxisScalePos derives this from the rectangle height;
     * otherwise it derives the cell count from this.
     */
    public int m_nVertCellHeight =  18; //垂直格子高度
    public int m_nVertCellNum;          //垂直格子数量
    public boolean m_bVertCellNumFixed;     //是否固定垂直格子数量

    /**
     * Point i sits at x = m_pPointPos[i]; the points span the rectangle width in m_nHoriPoints-1
     * equal steps.
     */
    public int m_nHoriPoints =  241;        //水平点数
    /**
     * Computed as m_nHoriPoints / 30, so 241 points give 8 cells.
     */
    public int m_nHoriCellNum;              //水平格子数量
    public CRect m_rectDraw;                //绘图区

    /**
     * Holds m_nVertCellNum+1 entries: index 0 is the rectangle bottom and the last index is its
     * top.
     */
    public int []  m_pVertScalePos;         //垂直刻度位置
    public int[]  m_pHoriScalePos;          //水平刻度位置
    public int[]  m_pPointPos;              //点数位置

    public int m_nAxisLineWidth = 1;        //刻度线宽度
    public int m_nAxisStyle = 1;            //刻度线类型
    public int m_nDivide = 1000;
    public int m_nDecimal = 2;
    public int m_nUint;
    public int m_nHand;

    DrawBase()
    {
    }

    public void onDrawBase(CMsgWnd pMsgWnd)
    {
        this.onCBase(null,pMsgWnd,null);
        this.Default();
    }

    /**
     * Drops the rectangle and all tables, so RecalAxisScalePos returns at once until SetDrawRect
     * supplies a new rectangle; the vertical cell count starts fixed at 6.
     */
    public void Default()
    {
        m_fUnitValue = 0;
        m_lMaxValue = 0;
        m_lMinValue = 0;
        m_nVertCellHeight =  18;
        m_nVertCellNum = 6;
        m_bVertCellNumFixed = true;
        m_nHoriPoints =  241;
        m_nHoriCellNum = 0;
        m_rectDraw = null;
        m_pVertScalePos = null;
        m_pHoriScalePos = null;
        m_pPointPos = null;
        m_nAxisLineWidth = 1;
        m_nAxisStyle = 1;
        m_nDivide = 1000;
        m_nDecimal = 2;
        m_nUint = 1000;
        m_nHand = 100;
    }
    @Override
    public  void  Delete()
    {
        if (m_pVertScalePos!=null) m_pVertScalePos = null;
        if (m_pHoriScalePos!=null) m_pHoriScalePos = null;
        if (m_pPointPos!=null) m_pPointPos = null;
    }

    /**
     * Returns a new CRect built from m_rectDraw rather than the field itself.
     */
    public CRect GetDrawRect()
    {
        return new CRect(m_rectDraw);
    }

    /**
     * A NullPointerException from building the rectangle or recalculating is swallowed, leaving
     * whatever state had been reached.
     */
    public void SetDrawRect(CRect rect)
    {
        try {
            m_rectDraw = new CRect(rect);
            RecalAxisScalePos();
        }catch (NullPointerException ex)
        {}
    }

    /**
     * Takes the market code type from the current stock, or 2<<11 (4096) when there is none. Type
     * 0 always uses 241 points; any other type uses its StockType's last minute plus one. The
     * tables are rebuilt only when the count actually changes, e.g. m_nTotalTime 240 gives 241
     * points.
     */
    protected void  AutoSetRecalAxisScalePos()//自动设置水平分钟点数
    {
        StockUserInfo pStock = ((StockUserInfo)this.m_pMsgWnd.GetStockUserInfo());

        short nMaket = 2<<11;//板块类型,缺省为A股
        if(pStock!=null)
            nMaket =  pStock.m_ciStockCode.m_cCodeType;

        if (nMaket == 0)
        {
            if(this.m_nHoriPoints!=241)
            {
                this.m_nHoriPoints = 241;

                RecalAxisScalePos();
            }

        }else
        {
            // When no StockType is found for the code, the point count and tables stay as they
            // were.
            StockType pStockType = CZZSystem.GetStockType(nMaket);
            if(pStockType!=null)
            {
                int nTotalTime = pStockType.m_nTotalTime+1;//nTotalTime是最后一根线的分钟点数，+1为总共的点数

                if(this.m_nHoriPoints!=nTotalTime)
                {
                    this.m_nHoriPoints = nTotalTime;

                    RecalAxisScalePos();
                }
            }
        }
    }

    /**
     * Returns early, keeping the previous tables, when the rectangle is empty or there are no
     * points.
     */
    protected void  RecalAxisScalePos()//重新计算坐标位置
    {
        try {
            if (CRect.IsRectEmpty(m_rectDraw)) return;

            if(m_nHoriPoints<=0) return;

            int  i;
            if (m_pHoriScalePos!=null) m_pHoriScalePos = null;
            if (m_pPointPos!=null) m_pPointPos = null;
            m_pPointPos = new int[m_nHoriPoints];

            // Works in hundredths of a pixel to keep fractional steps. Example: left 0, width 242,
            // 241 points gives step (240*100)/240 = 100, so positions run 1..241.
            int fStep = (m_rectDraw.Width() - 2) * 100 / (m_nHoriPoints - 1);//步长，做了100的扩倍

            int fPos = (m_rectDraw.left + 1) * 100;//位置,做了100的扩倍
            for (i = 0; i < m_nHoriPoints; i++) {
                // Adding 50 before dividing by 100 rounds to the nearest pixel instead of
                // truncating.
                m_pPointPos[i] = (fPos + 50) / 100;

                // Rounding can push the last point onto or past the right edge, so it is pulled
                // back to right-1.
                if (m_pPointPos[i] >= m_rectDraw.right) m_pPointPos[i] = m_rectDraw.right - 1;

                fPos += fStep;
            }

            // Each horizontal cell covers 30 points, so interior scale marks are the point
            // positions at indices 30, 60, … while the first and last marks use the rectangle
            // edges.
            m_nHoriCellNum = m_nHoriPoints / 30;

            m_pHoriScalePos = new int[m_nHoriCellNum + 1];
            m_pHoriScalePos[0] = m_rectDraw.left;

            for (i = 1; i < m_nHoriCellNum; ++i) {
                m_pHoriScalePos[i] = m_pPointPos[i * 30];
            }

            m_pHoriScalePos[m_nHoriCellNum] = m_rectDraw.right;

            // Example with a fixed count of 6 and height 120: each cell is 20 pixels. With a free
            // count and cell height 18, the same rectangle gets 6 cells.
            if (m_bVertCellNumFixed)
                m_nVertCellHeight = m_rectDraw.Height() / m_nVertCellNum;
            else
                m_nVertCellNum = m_rectDraw.Height() / m_nVertCellHeight;

            // Axis style 2 needs an even cell count so that DrawAxisStyle2's reference line,
            // (n+1)/2, falls exactly in the middle; an odd count drops one cell and the height is
            // recomputed.
            if (m_nAxisStyle == 2 && (m_nVertCellNum % 2 != 0)) {
                m_nVertCellNum--;

                if (m_nVertCellNum > 0 && m_bVertCellNumFixed) m_nVertCellHeight = (m_rectDraw.Height()) / m_nVertCellNum;
            }

            // With no cells the method returns before rebuilding, so m_pVertScalePos keeps its
            // previous array.
            if (m_nVertCellNum <= 0) return;

            if (m_pVertScalePos!=null) m_pVertScalePos = null;

            m_pVertScalePos = new int[m_nVertCellNum + 1];

            // Lines are placed from the bottom upward in hundredths of a pixel. Example: bottom
            // 120, height 120, 6 cells gives 100, 80, 60, 40, 20 between the edges.
            int fCellHeight = (m_rectDraw.Height()) * 100 / m_nVertCellNum;
            int y = (m_rectDraw.bottom) * 100;

            m_pVertScalePos[0] = m_rectDraw.bottom;

            for (i = 1; i < m_nVertCellNum; i++) {
                y -= fCellHeight;

                m_pVertScalePos[i] = (y + 50) / 100;
            }

            m_pVertScalePos[m_nVertCellNum] = m_rectDraw.top;
        }catch (NullPointerException ex){}
    }
    //绘制曲线
    public void  DrawCurveStyle1(Graphics pDC,int nLineWidth,int crLineColor,
            int []pValues,int lMaxValue,int lMinValue,int nValueNum)
    {
        try
        {
            // A zero value range would divide by zero in the scale below, so nothing is drawn.
            if (lMaxValue - lMinValue == 0 ||  pValues==null ||  CRect.IsRectEmpty(this.m_rectDraw)) return;
            int lPrePointPos;
            int nFormerPos = -1;
            boolean isFirst = true;
            int nCurPos;
            //非整形数据
            double nrcHeight = m_rectDraw.Height() * 10000.0 / (lMaxValue - lMinValue);
            // Stops at whichever is shorter, the data or the point table.
            for (int i = 0; i < nValueNum && i < m_pPointPos.length; i++)
            {
                if (i == 0) lPrePointPos = m_pPointPos[i];
                else lPrePointPos = m_pPointPos[i - 1];
                // Integer.MAX_VALUE and 0 count as missing; instead of a new point, a horizontal
                // segment is drawn at the previous y.
                if(pValues[i]==Integer.MAX_VALUE||pValues[i]==0)
                {
                    //若无效，直接连接一条水平线
                    pDC.setColor(crLineColor);
                    pDC.drawLine(lPrePointPos,nFormerPos,m_pPointPos[i],nFormerPos);

                }else
                {
                    nCurPos = (m_rectDraw.bottom) - (int)(((pValues[i] - lMinValue) * nrcHeight+5000.0) / 10000.0);
                    // Keeps the point off the frame lines by moving it m_nAxisLineWidth inside the
                    // top or bottom edge.
                    if (nCurPos <= m_rectDraw.top) nCurPos = m_rectDraw.top + m_nAxisLineWidth;
                    else if (nCurPos >= m_rectDraw.bottom) nCurPos = m_rectDraw.bottom - m_nAxisLineWidth;

                    // Point 0 only records its y; segments start from point 1, joining the
                    // previous x and y to the current ones.
                    if (i > 0)
                    {
                        if (lPrePointPos==Integer.MAX_VALUE) lPrePointPos = (int) pValues[i];
                        if (nFormerPos < 0) {
                            // For the first valid value after index 0, the segment starts at the
                            // current y, giving a flat lead-in.
                            if(isFirst)
                            {
                                nFormerPos = nCurPos;
                                isFirst = false;
                            }
                            else
                            {
                                //上一条无效线处理
                                nFormerPos = (m_rectDraw.bottom) - ( int) (((lPrePointPos - lMinValue) * nrcHeight+5000.0) / 10000.0);
                                if (nFormerPos <= m_rectDraw.top) nFormerPos = m_rectDraw.top + m_nAxisLineWidth;
                                else if (nFormerPos >= m_rectDraw.bottom) nFormerPos = m_rectDraw.bottom - m_nAxisLineWidth;
                            }
                        }

                        pDC.setColor(crLineColor);
                        pDC.drawLine(lPrePointPos,nFormerPos,m_pPointPos[i],nCurPos);

                    }

                    // Remembered as the start height of the next segment and of any flat segment
                    // for a missing value.
                    nFormerPos = nCurPos;

                }

            }

        }catch(NullPointerException nEx){

        }catch (ArrayIndexOutOfBoundsException uex){

        }
    }

    //绘制圆点
    public void  DrawCurveStyle2(Graphics pDC,int nLineWidth,int crLineColor,int []pValues,
            int lMaxValue,int lMinValue,int nValueNum)
    {
        try
        {
            if(lMaxValue-lMinValue==0|| pValues==null|| CRect.IsRectEmpty(this.m_rectDraw)) return;

            pDC.setColor(crLineColor);

            // Each dot is an ellipse in a square of side 2*(nLineWidth/2) centred on the point;
            // e.g. width 4 gives a 4x4 box.
            int nRadius = nLineWidth / 2;
            Point pt = new Point();
            CRect rect = new CRect();

            // Uses the same scaled-by-10000 mapping as DrawCurveStyle1, but dots are not clamped
            // to the rectangle.
            long nrcHeight = m_rectDraw.Height() * 10000 / (lMaxValue - lMinValue);

            if (nValueNum > 0) {

                for (int i = 0; i < nValueNum; i++) {
                    pt.x = m_pPointPos[i];

                    // Only Integer.MAX_VALUE is skipped here; a value of 0 is still plotted.
                    if(pValues[i]==Integer.MAX_VALUE) continue;

                    pt.y = m_rectDraw.bottom - (int) (((pValues[i] - lMinValue) * nrcHeight + 5000) / 10000);

                    rect.left = pt.x - nRadius;
                    rect.right = pt.x + nRadius;
                    rect.top = pt.y - nRadius;
                    rect.bottom = pt.y + nRadius;

                    pDC.Ellipse(rect);
                }
            }
        }catch (NullPointerException ex)
        {}


    }
    //绘制直方线
    public void  DrawVolumeBar(Graphics pDC,int nLineWidth,int []pValues,
            int []pPriceValues, int lMaxValue,int lMinValue,int nValueNum)
    {
        try
        {
            if(lMaxValue<=lMinValue || pPriceValues==null || pValues==null|| m_rectDraw==null) return;

            // The first bar always uses the rise colour because there is no earlier price to
            // compare with.
            int cl = g_pDefStyle.m_UpColor;

            boolean bRise = true;

            double nrcHeight = (m_rectDraw.Height()) *1.0 / (lMaxValue-lMinValue);

            int nEnd;
            int nBottomPos = m_rectDraw.bottom-m_nAxisLineWidth;

            for (int i = 0; i < nValueNum; i++) {
                if (i >= 1) {
                    // A price equal to or above the previous one selects the rise colour, and a
                    // lower one the down colour; the colour is only reassigned when the direction
                    // flips.
                    if(pPriceValues[i] >= pPriceValues[i-1])
                    {
                        if(!bRise)
                        {
                            cl = g_pDefStyle.m_UpColor;
                            bRise = true;
                        }

                    }else
                    {
                        if(bRise)
                        {
                            cl = g_pDefStyle.m_DownColor;
                            bRise = false;
                        }
                    }
                }

                // A value equal to lMinValue would give a zero-height bar, so none is drawn.
                if((int)(pValues[i] - lMinValue)!=0)
                {
                    // Height is truncated, not rounded. Example: height 100, range 0..1000, value
                    // 250 gives a 25-pixel bar ending at bottom-25.
                    nEnd = m_rectDraw.bottom - (int)((pValues[i] - lMinValue) * nrcHeight);
                    if (nEnd <= m_rectDraw.top) nEnd = m_rectDraw.top + m_nAxisLineWidth;
                    else if (nEnd > nBottomPos) nEnd = nBottomPos;

                    pDC.setColor(cl);

                    // Bars past the end of the point table are skipped rather than indexed.
                    if(i< m_pPointPos.length)
                    {
                        // Bars rise from just above the bottom frame line to one pixel above the
                        // computed top.
                        pDC.drawLine(m_pPointPos[i], nBottomPos, m_pPointPos[i], nEnd-1);
                    }
                }

            }

        }catch (NullPointerException uex){}
    }
    //获得最大差值
    public int  GetMaxDiff(int []pValues,int nStart,int nEnd,int lReference,int lOldMaxDiff)
    {
        // Starts from lOldMaxDiff, so successive calls can accumulate one maximum across several
        // arrays or ranges.
        int	lMaxDiff = lOldMaxDiff;

        try {
            for (int i = nStart; i < nEnd; ++i) {
                // Zero entries count as missing and never widen the difference. Example: reference
                // 100, values 95, 0, 108 and old 3 give 8.
                if(pValues[i]==0) continue;

                if ((int) Math.abs((pValues[i] - lReference)) > lMaxDiff)
                    lMaxDiff = (int)Math.abs((pValues[i] - lReference));
            }
        }catch (NullPointerException uex){lMaxDiff= 0;}

        return  lMaxDiff;
    }
    //计算单位高度对应的数值
    public int  RecalUnitMaxValue(int lMaxValue)
    {
        // Returns its input unchanged either way; only m_fUnitValue is updated, e.g. 600 over 6
        // cells gives 100.
        if(m_nVertCellNum<=0) return lMaxValue;

        m_fUnitValue = ((float)lMaxValue)/m_nVertCellNum;

        return lMaxValue;
    }
    //获取最大最小值
    public int  GetMaxMinValue(int []pValues,int nStart,
            int nEnd,int lOldMaxValue,int lMinValue,boolean bMax)
    {
        // Both bounds start from the passed-in values, so a range can only widen and several
        // series can be combined by chaining calls.
        int lMaxValue = lOldMaxValue;
        try
        {
            // A null array returns 0 and leaves m_lMaxValue and m_lMinValue untouched.
            if(pValues==null)return 0;

            for (int i = nStart; i < nEnd; ++i) {

                // Only Integer.MAX_VALUE is skipped; unlike GetMaxDiff, zeros take part and can
                // pull the minimum down to 0.
                if(pValues[i]==Integer.MAX_VALUE) continue;
                if (pValues[i] > lMaxValue)
                    lMaxValue = pValues[i];

                if (pValues[i] < lMinValue)
                    lMinValue = pValues[i];
            }

            m_lMaxValue = lMaxValue;
            m_lMinValue = lMinValue;

            if(bMax)
                return lMaxValue;

            return lMinValue;
        }catch (NullPointerException uex){

        }
        return 0;
    }

    //位移
    public int GetMinutePos(int nMinute)
    {
        try
        {
            int lPos = -1;

            // Any index outside 0..m_nHoriPoints-1, or a missing table, gives -1.
            if (nMinute >= 0 && nMinute < m_nHoriPoints && m_pPointPos != null)
                lPos = m_pPointPos[nMinute];

            return lPos;
        }catch (NullPointerException nEx){return -1;}
    }

    //获取点对应的位置序号
    public int  GetHoriPos(Point point)
    {
        try
        {
            if(this.m_pPointPos==null) return -1;

            for (int i = 0; i < this.m_nHoriPoints; ++i) {
                // A point matches an index when its x lies on that index's pixel or the one to its
                // right. When neighbours overlap, the lower index wins; wider gaps between points
                // return -1.
                if (point.x >= this.m_pPointPos[i] && point.x <= this.m_pPointPos[i] + 1)
                    return i;
            }

            return -1;
        }catch (NullPointerException nEx){}
        return -1;
    }

    //获得时间
    public String GetPosTime(int nMinute)
    {
        String szBuf = "";
        try
        {
            // Returns "" for an out-of-range index, a missing stock, or a null time. Otherwise the
            // minute index is turned into a time for the stock's market type and shown as HH:MM
            // using Date's local-time fields.
            if (nMinute >= 0 && nMinute < m_nHoriPoints && m_pPointPos != null) {
                StockUserInfo pInfo = this.m_pMsgWnd.GetStockUserInfo();
                if(pInfo==null) return szBuf;

                Date time = (Date)CMsgWnd.GetTimer(pInfo.m_ciStockCode.m_cCodeType,nMinute,false);
                if(time==null) return szBuf;
                szBuf = String.format("%02d:%02d", time.getHours(), time.getMinutes());
            }

            return szBuf;
        }catch (NullPointerException nEx){ szBuf = "";}
        return szBuf;
    }

    //画水平坐标
    public void  DrawHAxisStyle1(Graphics pDC,int lMinValue,float fUnitValue,
            int nDiv,int nDecimal,int lineColor,int strColor,byte nMode,int nType)
    {
        int i,nWidCount;
        try
        {
            if (m_nVertCellNum <= 0 || m_nHoriPoints <= 0 || CRect.IsRectEmpty(m_rectDraw) || m_pVertScalePos==null) return;

            int y,yl;
            float fValue = lMinValue;
            String szFormat;

            // nMode 2 suppresses the grid lines and nMode 1 suppresses the labels; any other mode
            // draws both.
            if (nMode != 2)
            {

                // When nType is not -1 the loop stops one short, so the top line is not drawn.
                for (i = 0; i <= (nType != -1?m_nVertCellNum-1:m_nVertCellNum); ++i) {
                    yl = m_pVertScalePos[i];

                    pDC.setColor(lineColor);

                    pDC.drawLine(m_rectDraw.left, yl, m_rectDraw.right, yl, 5);

                }
            }

            if (fUnitValue!=0 && nMode != 1)
            {
                int nCharHeight = (int)pDC.GetFontYOffset();

                nWidCount = 0;
                //数字位数
                int nDigit = nDecimal;

                // Builds a format such as "%.2f" from the decimal count.
                szFormat = String.format("%%.%df", nDigit);
                for (i = 0; i <= m_nVertCellNum; i++) {
                    String str;
                    // The value advances by one unit per line even when that line's label is
                    // skipped, so each label still matches its own line.
                    if (i > 0) fValue += fUnitValue;

                    if (nDiv != 0) {
                        str = String.format(szFormat, fValue / nDiv);
                    } else {
                        str = String.format(szFormat, fValue);
                    }

                    // A label is skipped when the last labelled position minus this position is
                    // below nCharHeight*2/5*3. With integer maths, 20 gives 24.
                    if (i > 0 && nWidCount != 0)
                        if (nWidCount - m_pVertScalePos[i] < nCharHeight * 2 / 5 * 3)
                            continue;

                    // The bottom label is lifted a full character height, the top label sits at
                    // its line (the expression reduces to m_pVertScalePos[i]), and interior labels
                    // are centred on their lines.
                    if (i == 0 )
                        y = m_pVertScalePos[i] - nCharHeight;
                    else if ( i == m_nVertCellNum)
                        y = m_pVertScalePos[i] + nCharHeight-nCharHeight;
                    else
                        y = m_pVertScalePos[i] - nCharHeight / 2;

                    if (g_pDefStyle.m_nDrawVerScale != 0 && m_nForceInner==0)
                        {
                            if (i == 0 ||
                                i == m_nVertCellNum ||
                                (m_nVertCellNum % 2 != 0 && i == m_nVertCellNum + 0) ||
                                (m_nVertCellNum % 2 == 0 && i == m_nVertCellNum / 2 + 1) ||
                                (m_nVertCellNum % 2 == 0 && i == m_nVertCellNum / 2 - 1))
                                pDC.TextOut(m_rectDraw.left - pDC.GetTextExtent(str).cx,y,str,strColor, 0);
                        } else
                            pDC.TextOut(m_rectDraw.left, y, str, strColor, 0);

                    nWidCount = m_pVertScalePos[i];
                }
            }

        }catch (NullPointerException uex){}
    }
    //画水平坐标
    public void  DrawAxisStyle2(Graphics pDC,int lReference,float fUnitValue,
            int nDiv,int nDecimal,int crRiseColor,int crRefColor,int crDownColor,boolean bShowSign,boolean bDrawRate) //bShowSign:是否显示“＋－”号,bDrawRate:是否画右侧的涨幅
    {
    {
        // The first line values start half the grid below lReference. Example: reference 1000,
        // unit 10, 6 cells gives 970 at the bottom and 1000 at the middle line.
        if (m_nVertCellNum <= 0 || m_nHoriPoints <= 0) return;

        int crGrid = g_pDefStyle.m_GridColor;

        pDC.setColor(crGrid);

        int i;
        for (i = 0; i <= m_nVertCellNum; ++i) {
            pDC.drawLine(m_rectDraw.left, m_pVertScalePos[i], m_rectDraw.right, m_pVertScalePos[i]);
        }

        int nRefPos = (m_nVertCellNum + 1) / 2;

        // The reference line is thickened by two extra lines offset by m_nAxisLineWidth above and
        // below it.
        pDC.drawLine(m_rectDraw.left, m_pVertScalePos[nRefPos] - m_nAxisLineWidth, m_rectDraw.right, m_pVertScalePos[nRefPos] - m_nAxisLineWidth);

        pDC.drawLine(m_rectDraw.left, m_pVertScalePos[nRefPos] + m_nAxisLineWidth, m_rectDraw.right, m_pVertScalePos[nRefPos] + m_nAxisLineWidth);

        crGrid = g_pDefStyle.m_GridColor;

        pDC.setColor(crGrid);

        // Vertical grid lines come from m_pHoriScalePos and reach one pixel below the bottom.
        for (i = 0; i <= m_nHoriCellNum; ++i) {
            pDC.drawLine(m_pHoriScalePos[i], m_rectDraw.top, m_pHoriScalePos[i], m_rectDraw.bottom + 1);
        }

        CRect rect;
        rect = new CRect(m_rectDraw);
        rect.right = m_rectDraw.left;
        rect.left = m_rectDraw.right;


        double fValue = lReference - m_nVertCellNum * fUnitValue / 2;

        // Adding 0.5 before the cast rounds non-negative values to the nearest integer.
        long lValue = (long)(0.5+fValue);

        int y,x;
        int lInt,lFloat;
        String szFormat;
        String szValue;

        int nCharHeight = (int)(pDC.GetFontYOffset());

        // Labels below the reference use the down colour; the colour switches to the reference
        // colour at nRefPos and to the rise colour for every line above.
        int cl = crDownColor;
        //小数位数及对应的倍数
        int nDiv2 = 1;
        int nDigit = 0;
        // nDiv2 becomes 10^nDecimal and szFormat a zero-padded width, e.g. nDecimal 2 gives 100
        // and "%02d".
        while (nDigit < nDecimal) {
            nDigit++;
            nDiv2 *= 10;
        }
        szFormat = String.format("%%0%dd",nDigit);

        for (i = 0; i <= m_nVertCellNum; i++) {
            if (i == nRefPos)
                cl = crRefColor;
            else if (i == nRefPos + 1)
                cl = crRiseColor;

            if (i == 0)
                y = m_pVertScalePos[i] + nCharHeight;
            else  if (i == m_nVertCellNum)
                y = m_pVertScalePos[i] - nCharHeight;
            else
                y = m_pVertScalePos[i] - nCharHeight / 2;

            if (nDigit == 0) {
                if (bShowSign)
                    szValue = String.format("+%d", lValue / nDiv);
                else
                    szValue = String.format("%d", lValue / nDiv);

                x = (int)(m_rectDraw.left-2);

                if (g_pDefStyle.m_nDrawVerScale != 0)
                {
                    x = (int)(m_rectDraw.left - pDC.GetTextExtent(szValue).cx-2);

                }

                // Negative values get no label.
                if (lValue >= 0)
                    pDC.TextOut(x, y, szValue, cl, 0);

            }else
            {
                // Integer and fraction are drawn as two strings, the integer placed to the left of
                // the fraction. Example: lValue 12345, nDiv 1000, two decimals gives lInt 12 and
                // lFloat 345/10 = 34.
                lInt = (int)(lValue / nDiv);

                lFloat = (int)(Math.abs(lValue) % nDiv);

                // Rescales the remainder from nDiv's digits to nDecimal digits, dividing when nDiv
                // has more and multiplying when it has fewer.
                if(nDiv>=nDiv2)
                {
                    lFloat = lFloat / (nDiv/nDiv2);

                }else
                {
                    lFloat = lFloat * (nDiv2/nDiv);
                }

                szValue = String.format(szFormat, lFloat);
                x = (int)(m_rectDraw.left-2);

                if(g_pDefStyle.m_nDrawVerScale != 0)
                    x = (int)(m_rectDraw.left - pDC.GetTextExtent(szValue).cx-2);

                if(lInt>=0) pDC.TextOut(x, y, szValue,cl, 0);

                if (bShowSign)
                    szValue = String.format("%+d", lInt);
                else
                    szValue = String.format("%d", lInt);

                if (g_pDefStyle.m_nDrawVerScale != 0)
                {
                    x -= pDC.GetTextExtent(szValue).cx+1;

                }

                if(lInt>=0) pDC.TextOut(x, y, szValue,cl, 0);
            }


            if (bDrawRate) {
                // The distance from the reference as an absolute percentage, e.g. 970 against 1000
                // gives 3.00; the reference line itself is drawn without the % sign.
                double fRate =  Math.abs(((fValue - lReference) / (double) lReference) * 100);

                if (i == nRefPos) {
                    szValue = String.format("%." + String.valueOf(2) + "f", fRate);
                } else
                    szValue = String.format("%." + String.valueOf(2) + "f%%", fRate);

                x = (int)(m_rectDraw.right+2);

                pDC.TextOut(x, y, szValue,cl, 0);
            }

            fValue += fUnitValue;
            lValue = (int)(0.5+fValue);
        }

    }
    }
    //画直方柱线
    public void  DrawBarStyle2(Graphics pDC,int nLineWidth,int crLineRiseColor,
            int crLineDownColor, int []pValues,int lMaxDiff,int nRefPos,int nValueNum)
    {
    try
    {
        // nRefPos is a y pixel (the baseline), not an index; positive values rise above it and
        // negative ones hang below.
        if (CRect.IsRectEmpty(m_rectDraw) || pValues==null) return;

        int nEnd;
        int nrcHeight;

        // Pixels per unit, scaled by 100000 with rounding. Example: height 100, lMaxDiff 50, value
        // 10 gives 20 pixels, so the bar ends at nRefPos-20.
        nrcHeight = m_rectDraw.Height() * 100000 / lMaxDiff;
        for (int i = 0; i < nValueNum; i++) {
            if(pValues[i]==Integer.MAX_VALUE) continue;

            if (pValues[i]!=0) {
                nEnd = nRefPos - (pValues[i] * nrcHeight + 50000) / 100000;

                if (nEnd <= m_rectDraw.top) nEnd = m_rectDraw.top + m_nAxisLineWidth;
                else if (nEnd >= m_rectDraw.bottom) nEnd = m_rectDraw.bottom - m_nAxisLineWidth;

                if  (pValues[i] > 0)
                {
                    pDC.setColor(crLineRiseColor);
                    // Each bar is extended one pixel further in its own direction: nEnd-1 for
                    // rises and nEnd+1 for falls.
                    pDC.drawLine(m_pPointPos[i], nRefPos, m_pPointPos[i], nEnd-1);
                } else
                if  (pValues[i] < 0)
                {
                    pDC.setColor(crLineDownColor);
                    pDC.drawLine(m_pPointPos[i], nRefPos, m_pPointPos[i], nEnd+1);
                }
            }	//if
        }	//for
    }catch (NullPointerException nuEx){}
    }
    //画水平坐标
    public void  DrawHAxis(Graphics pDC,int left,int top,
            int right,int bottom,int nXGridCount,int nYGridCount,int LineCol)
    {
        int i;
        int nXLeft;
        float dXGrid;
        int nTotalTime;
        String strTimeScale;
        int nCharWid;
        int nMidTime;
        int nWidCount;

        try
        {
            // Runs only when the clock-style parameter is on and there is at least one grid
            // column.
            if (g_pDefStyle == null || g_pDefStyle.m_pParam == null ||
                    g_pDefStyle.m_pParam.GetGifClock() != true || nXGridCount == 0) return;

            nTotalTime = 0;
            StockUserInfo pStock = this.m_pMsgWnd.GetStockUserInfo();
            short nMaket = 2 << 11;//板块类型,缺省为A股
            if (pStock != null)
                nMaket = pStock.m_ciStockCode.m_cCodeType;

            StockType pStockType = CDealInitStock.GetStockType(nMaket);

            if (pStockType != null) {
                nTotalTime = pStockType.m_nTotalTime+1;

                i = nTotalTime - 1;
                i /= nXGridCount;

                // Keeps m_nHoriPoints in step with the market's trading minutes, as
                // AutoSetRecalAxisScalePos does, before drawing.
                if(m_nHoriPoints!= nTotalTime)
                {
                    this.m_nHoriPoints = nTotalTime;  //水平点数

                    RecalAxisScalePos();
                }

                dXGrid = (right - left) / (float) nXGridCount;
                // The width of one label is estimated as five "0" characters; 20 is used if the
                // measurement is negative.
                nCharWid = pDC.GetTextExtent("0").cx* 5;

                if (nCharWid < 0) nCharWid = 20;

                nMidTime = nCharWid / 2;

                nWidCount = 0;
                // Lines are drawn at columns 0..n-1, solid on even columns and dotted on odd ones,
                // so the right edge gets no line here.
                for (i = 0; i < nXGridCount; i++) {

                    nXLeft = (int) (left + i * dXGrid);

                    if (( i % 2) == 0) {
                        pDC.setColor(LineCol);

                        pDC.drawLine(nXLeft, top, nXLeft, bottom);
                    }
                    else
                    {
                        pDC.setColor(LineCol);

                        pDC.drawdotLine(nXLeft, top, nXLeft, bottom);
                    }


                    // Time labels go only on columns 0, 2, 4 and 6, at minute (nTotalTime-1)*i/n.
                    // Example: 241 points and 8 columns give minutes 0, 60, 120 and 180, plus the
                    // closing minute 240 at the right.
                    if (g_pDefStyle.m_pParam.GetGifClock()) {
                        // The first label is left-aligned at its line; later ones are centred, and
                        // nWidCount tracks the right end of the last label to prevent overlap.
                        if (i == 0) {
                            strTimeScale =  pStockType.GetTimeMark((nTotalTime - 1) * i/nXGridCount);

                            pDC.TextOut(nXLeft, bottom, strTimeScale, g_pDefStyle.m_clFenshiBottomHor, 0);
                            nWidCount = nXLeft + nCharWid;
                            continue;
                        }
                        if (i == 2) {
                            if (nWidCount <= (nXLeft - nMidTime)) {
                                strTimeScale =  pStockType.GetTimeMark((nTotalTime - 1) * i/nXGridCount);

                                pDC.TextOut(nXLeft - nMidTime, bottom, strTimeScale, g_pDefStyle.m_clFenshiBottomHor, 0);

                                nWidCount = (nXLeft - nMidTime) + nCharWid;
                            }
                            continue;
                        }
                        if (i == 4) {
                            if (nWidCount <= (nXLeft - nMidTime)) {
                                strTimeScale =  pStockType.GetTimeMark((nTotalTime - 1) * i/nXGridCount);

                                pDC.TextOut(nXLeft - nMidTime, bottom, strTimeScale, g_pDefStyle.m_clFenshiBottomHor, 0);

                                nWidCount = (nXLeft - nMidTime) + nCharWid;
                            }
                            continue;
                        }
                        if (i == 6) {
                            // If column 6's centred label would overlap the previous one, it is
                            // dropped, and only the closing time is drawn right-aligned, provided
                            // it fits.
                            if ((nWidCount > (nXLeft - nCharWid)))
                            {
                                if (nWidCount < (right - nCharWid))
                                {
                                    strTimeScale =  pStockType.GetTimeMark(nTotalTime - 1);

                                    pDC.TextOut(right - nCharWid, bottom, strTimeScale, g_pDefStyle.m_clFenshiBottomHor, 0);
                                }
                            }
                            else
                            {
                                strTimeScale =  pStockType.GetTimeMark((nTotalTime - 1) * i/nXGridCount);

                                pDC.TextOut(nXLeft - nMidTime, bottom, strTimeScale, g_pDefStyle.m_clFenshiBottomHor, 0);

                                nWidCount = (nXLeft - nMidTime) + nCharWid;
                                if (nWidCount < (right - nCharWid))
                                {
                                    strTimeScale =  pStockType.GetTimeMark(nTotalTime - 1);

                                    pDC.TextOut(right - nCharWid, bottom, strTimeScale, g_pDefStyle.m_clFenshiBottomHor, 0);
                                }
                            }

                            continue;
                        }

                    }
                }




            }


        }catch (NullPointerException n){}
    }

    public void  SetDivide(int nDiv,int nDecimal)
    {
        m_nDivide = nDiv;
        m_nDecimal = nDecimal;
    }

    public void SetUnit(int nUnit,int nHand)
    {
        m_nUint = nUnit;
        m_nHand = nHand;
    }

    //重写SetSize，同时设置绘图区
    @Override
    public void SetSize(CRect rcBounds)
    {
        // The drawing area is set to the whole bounds, so every resize rebuilds the position
        // tables.
        super.SetSize(rcBounds);
        this.SetDrawRect(rcBounds);
    }
}
