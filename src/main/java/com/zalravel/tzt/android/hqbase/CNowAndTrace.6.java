package com.zalravel.tzt.android.hqbase;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.HSWHRealTime;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class CNowAndTrace extends Base {
    byte m_cRow;
    byte m_cCount;
    byte m_cPos;

    // Draws the foreign-exchange real-time data grid: its labels, grid lines and price values.
    public void DrawGridNowDataForeign(Graphics pDC, int iLeft, int iTop, int iRight, int iBottom, int nFrameColor,
            int Type) {
        StockUserInfo pStock;
        byte cRow, cLine;
        int nPos, i, j;
        int nColor, dXGrid, dYGrid;
        pStock = m_pMsgWnd.GetStockUserInfo();
        short nMarket = 4096;
        if (pStock != null) {
            nMarket = (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
        }

        // Only the market code -32768 with Type 0 is drawn here. With no stock the default 4096
        // fails this test, so nothing is drawn.
        if (nMarket != -32768 || Type != 0) {
            return;
        }
        // Mode 3 becomes 2 before anything is drawn, so the label pass below always runs in this
        // method.
        if (m_pMsgWnd.m_ShowNowAndTrace == 3) m_pMsgWnd.m_ShowNowAndTrace = 2;
        // Cells are indexed row * cLine + column: 10 rows of 2 columns, 20 cells. Blank entries
        // mark cells that hold a value or nothing.
        String text[] = new String[20];
        text[0] = "    ";
        text[1] = "最高 ";
        text[2] = "    ";
        text[3] = "最低 ";
        text[4] = "    ";
        text[5] = "昨收 ";
        text[6] = "振幅 ";
        text[7] = "开盘 ";
        text[8] = "    ";
        text[9] = "    ";
        text[10] = "卖\u2460 ";
        text[11] = "    ";
        text[12] = "买\u2460 ";
        text[13] = "    ";
        text[14] = "     ";
        text[15] = " ";
        text[16] = "     ";
        text[17] = " ";
        text[18] = "     ";
        text[19] = " ";

        // 方格行列数
        cRow = 10;
        cLine = 2;

        // 设置字体
        int nFontHeight = m_pMsgWnd.m_Pub.m_FontHeight;
        m_cPos = 0;
        m_cCount = (byte) (cRow * cLine);
        m_cRow = cRow;

        //方格宽度，高度
        dYGrid = (((iBottom - iTop) * 100 / cRow) > (nFontHeight * 100)) ? ((iBottom - iTop) * 100 / cRow)
                : ((nFontHeight - 1) * 100);

        // A width of 300 over 2 columns gives 15000, or 150 px per column.
        dXGrid = (iRight - iLeft) * 100 / cLine;
        nColor = g_pDefStyle.m_FixTextColor;

        // 先来第一个格子的位置
        int dInitX = 4;
        int dInitY = 4;
        nPos = m_cPos * cLine;

        CRect FontRect = null;
        if (m_pMsgWnd.m_ShowNowAndTrace == 2)
        {
            // The font is fitted to the 振幅 label in a quarter of a column. In mode 2 it may grow
            // to the row height less top and bottom padding.
            FontRect = pDC.GetTextObjeceFont(text[6], dXGrid / 4 / 100, (dYGrid / 100 - (dInitY * 2) > nFontHeight) ? (dYGrid / 100 - (dInitY * 2)) : nFontHeight);
        } else
        {
            FontRect = pDC.GetTextObjeceFont(text[6], dXGrid / 4 / 100, nFontHeight);
        }
        // The returned rect holds the text size in right and the inner padding in left and top.
        if (FontRect != null)
        {
            pDC.SetTextSize(FontRect.right);
            dInitX = FontRect.left;
            dInitY = FontRect.top;
        }
        CYlsSize cSize = pDC.GetTextExtent(text[0]);
        int nMax = 0;
        int dX;
        if (m_pMsgWnd.m_ShowNowAndTrace != 3)
        {
            // dX walks down the rows and dY walks across the columns, despite the names.
            for (i = 0, dX = iTop; dX <= iBottom - dYGrid / 100 && nPos < m_cCount && i < m_cRow; i++, dX += dYGrid / 100)
            {
                int dY = iLeft;
                for (j = 0; dY < iRight && nPos < m_cCount && j < cLine; j++, dY += dXGrid / 100)
                {
                    // 画文字说明
                    if (i > 0)
                    {
                        //画分割线
                        pDC.setColor(g_pDefStyle.m_GridColor);
                        if (i >= 4)
                        {
                            pDC.drawLine(iLeft, dX, iRight, dX);
                        } else
                        {
                            pDC.drawLine(iLeft + dXGrid, dX, iRight, dX);
                        }
                    }
                    int temp = pDC.TextOut(dY + dInitX, dX + dInitY, text[nPos], nColor, 0);
                    // Only labels in rows 0 to 6 set nMax, the label width that offsets the
                    // values.
                    if (i < (m_cRow - 3))
                    {
                        nMax = Math.max(temp, nMax);
                    }

                    nPos++;
                }
            } // 画完了文字说明部分

        }

        //下面画当前价格，涨跌，涨跌幅，最高最低幅
        if (m_pMsgWnd == null || m_pMsgWnd.m_nowData == null || m_pMsgWnd.m_nowData.m_whData == null)
        {
            return;
        }
        HSWHRealTime pNow = m_pMsgWnd.m_nowData.m_whData;

        if (pStock == null || pNow == null)
        {
            if (FontRect != null)
            {
                pDC.SetTextSize(FontRect.right);
            }
            return;
        }
        //数据相关信息,以得到在显示上所需要的信息
        int lPreClose = pStock.m_lPrevClose;
        int cUnit = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
        short nDecimal = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode, 0);

        nPos = m_cPos * cLine;

        int BitOper = 497;

        // 开始画内容
        // 跌涨价，涨跌幅：取较长的文字来确定字体大小
        String strZd = CZZSystem.LongToString((pNow.m_lNewPrice - lPreClose), 0, cUnit, nDecimal, BitOper);
        strZd += "A";
        BitOper = 497;
        // The difference is scaled by 100 against the previous close and shown with 2 decimals. A
        // close of 1000 and a price of 1025 give 2500 against 1000.
        String strZf = CZZSystem.LongToString(((pNow.m_lNewPrice - lPreClose) * 100), 0, lPreClose, 2, BitOper);
        strZf += "%";

        String lMaxText = "";
        if (strZd.length() > strZf.length())
        {
            lMaxText = strZd;
        } else
        {
            lMaxText = strZf;
        }
        CRect ZdfFontRect = pDC.GetTextObjeceFont(lMaxText, (int) (dXGrid / 100 / 2 - 4), (int) (dYGrid / 100 - dInitY));
        // Zero-price branches pass 0. Only a positive price sets 497, so cells 2 and 4 see the
        // same flags in one call.
        BitOper = 0;

        // 开始填充其它格子内容的位置
        for (i = 0, dX = iTop + dInitY; dX <= iBottom - dYGrid / 100 && nPos <= m_cCount && i < cRow; i++, dX += dYGrid / 100)
        {
            // Values start after the widest label plus the width of four spaces.
            int dY = iLeft + nMax + cSize.cx;
            for (j = 0; dY < iRight && nPos <= m_cCount && j < cLine; j++, dY += dXGrid / 100)
            {
                switch (nPos)
                {
                    case 0:
                    {
                        // The current price sits in the left column and is given two rows of
                        // height.
                        m_pMsgWnd.DrawText(pDC, pNow.m_lNewPrice, lPreClose, cUnit, nDecimal, iLeft, dX, -1, false, true, false, false, 0, 0, null, (dXGrid / 100 - iLeft), dYGrid / 100 * 2);
                    }
                    break;
                    case 1:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lMaxPrice, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    case 2:
                    {
                        // The change goes one row below, in the large font. The size is then
                        // switched to ZdfFontRect.right.
                        int dXX = iLeft + dInitX;
                        int dYY = dX + dYGrid / 100;
                        if (ZdfFontRect != null)
                        {
                            pDC.SetTextSize(ZdfFontRect.bottom);
                            dXX = iLeft + ZdfFontRect.left;
                            dYY = dYGrid / 100 + dX + ZdfFontRect.top - dInitY;
                        }
                        if (pNow.m_lNewPrice <= 0)
                        {
                            m_pMsgWnd.DrawText(pDC, 0, 0, cUnit, nDecimal, dXX, dYY, -1, false, true, false, false, 0, BitOper);
                        } else
                        {
                            BitOper = 497;
                            m_pMsgWnd.DrawText(pDC, pNow.m_lNewPrice - lPreClose, 0, cUnit, nDecimal, dXX, dYY, -1, true, true, true, false, 0, BitOper);
                        }
                        if (ZdfFontRect != null)
                        {
                            pDC.SetTextSize(ZdfFontRect.right);
                        }
                    }
                    break;
                    case 3:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lMinPrice, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    case 4:
                    {
                        // The percent change goes half a column in, on this row, in the large
                        // font.
                        int dXX = iLeft + dInitX + dXGrid / 100 / 2;
                        int dYY = dX;
                        if (ZdfFontRect != null)
                        {
                            pDC.SetTextSize(ZdfFontRect.bottom);
                            dXX = ZdfFontRect.left + iLeft + dXGrid / 100 / 2;
                            dYY = ZdfFontRect.top + dX - dInitY;
                        }

                        if (pNow.m_lNewPrice <= 0)
                        {
                            m_pMsgWnd.DrawText(pDC, 0, lPreClose, cUnit, nDecimal, dXX, dYY, -1, false, true, false, false, 0, BitOper);
                        } else
                        {
                            BitOper = 497;
                            String strText = CZZSystem.LongToString(((pNow.m_lNewPrice - lPreClose) * 100), 0, lPreClose, 2, BitOper);
                            strText += "%";
                            if (pNow.m_lNewPrice > lPreClose)
                            {
                                nColor = g_pDefStyle.m_UpColor;
                            } else if (pNow.m_lNewPrice < lPreClose)
                            {
                                nColor = g_pDefStyle.m_DownColor;
                            } else
                            {
                                nColor = g_pDefStyle.m_clWhite;
                            }
                            pDC.TextOut(dXX, dYY, strText, nColor, 0);
                        }
                        if (ZdfFontRect != null)
                        {
                            pDC.SetTextSize(ZdfFontRect.right);
                        }
                    }
                    break;
                    case 5:
                    {
                        m_pMsgWnd.DrawText(pDC, lPreClose, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    case 6:
                    {
                        if (pNow.m_lMaxPrice <= 0)
                        {
                            m_pMsgWnd.DrawText(pDC, 0, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                        } else
                        {
                            // Range is (high - low) * 100 against the previous close. nColor is
                            // reused as the decimal count (2).
                            long lRange = (pNow.m_lMaxPrice - pNow.m_lMinPrice) * 100;
                            nColor = 2;
                            String strText = CZZSystem.LongToString(lRange, 0, lPreClose, nColor);
                            strText += "%";
                            int KColor = 0;
                            // The color comes from the leading sign character, which is dropped
                            // before drawing.
                            if (strText.charAt(0) == '+')
                            {
                                KColor = g_pDefStyle.m_UpColor;
                            } else if (strText.charAt(0) == '-')
                            {
                                KColor = g_pDefStyle.m_DownColor;
                            } else
                            {
                                KColor = g_pDefStyle.m_clWhite;
                            }
                            pDC.TextOut(dY, dX, strText.substring(1), KColor, 0);
                        }

                    }
                    break;
                    case 7:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lOpen, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    // Sell and buy prices fill the right column beside the 卖① and 买① labels. Cells
                    // not listed get no value.
                    case 11:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lSellPrice, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    case 13:
                    {
                        m_pMsgWnd.DrawText(pDC, pNow.m_lBuyPrice, lPreClose, cUnit, nDecimal, dY, dX, -1, false, true, false, false, 0);
                    }
                    break;
                    default:
                        break;
                }
                nPos++;
            } // 内容填充完了
        }
        // This restores the label font size for later drawing.
        if (FontRect != null)
        {
            pDC.SetTextSize(FontRect.right);
        }

    }


}
