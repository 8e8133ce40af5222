package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.AnsCaiWuOtherData;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class CNowAndTrace extends Base {
    CFenshiAnalysis m_pSmallFenObj;
    int m_uFBCount = 0;
    byte m_cRow;
    byte m_cPos;
    byte m_cCount;
    byte m_cPage;
    boolean m_bIsPanauision = false;

    public void DrawGridNowDataStockCaiWu(Graphics pDC, int left, int top, int right, int bottom, int LineCol,
            int nType) {
        StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
        // Without a stock the market stays 4096, so the check below passes and the grid is still
        // drawn.
        short nMaket = 4096;
        if (pStock != null) {
            nMaket = (short) CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
        }

        if (4096 != nMaket)
            return;
        if (!(nType == 1 || nType == 0))
            return;
        if (m_pMsgWnd.m_ShowNowAndTrace != 10)
            return;
        if (pStock != null && CZZHsStruct.MakeIndexMarket(pStock.m_ciStockCode.m_cCodeType)) // 指数代码不显示财务
            return;
        String pTextGG[] = new String[30];
        pTextGG[0] = "开盘";
        pTextGG[1] = "均价";
        pTextGG[2] = "总股本";
        pTextGG[3] = "国家股";
        pTextGG[4] = "发起人法人股";
        pTextGG[5] = "法人股";
        pTextGG[6] = "B股";
        pTextGG[7] = "H股";
        pTextGG[8] = "流通A股";
        pTextGG[9] = "职工股";
        pTextGG[10] = "A2转配股";
        pTextGG[11] = "总资产";
        pTextGG[12] = "流动资产";
        pTextGG[13] = "固定资产";
        pTextGG[14] = "无形资产";
        pTextGG[15] = "长期投资";
        pTextGG[16] = "流动负债";
        pTextGG[17] = "长期负债";
        pTextGG[18] = "资本公积金";
        pTextGG[19] = "每股公积金";
        pTextGG[20] = "股东权益";
        pTextGG[21] = "主营收入";
        pTextGG[22] = "主营利润";
        pTextGG[23] = "其他利润";
        pTextGG[24] = "营业利润";
        pTextGG[25] = "投资收益";
        pTextGG[26] = "补贴收入";
        pTextGG[27] = "营业外收支";
        pTextGG[28] = "上年损益调整";
        pTextGG[29] = "利润总额";

        byte cTrace = 39;
        byte cLine = 1;
        if (IsPanauision())
            cLine = 1;
        int nLineHeight = m_pMsgWnd.m_Pub.m_FontHeight + 4;
        if (0 == nType) {
            m_cCount = cTrace;
            // This is the row count rounded up; with cLine 1 it equals the 39 entries.
            m_cRow = (byte) (m_cCount / cLine);
            if (m_cCount % cLine != 0)
                m_cRow++;
        }
        float dYGrid = 0;
        // Rows share the height evenly unless that would be shorter than one text line.
        if ((float) (bottom - top) / m_cRow > nLineHeight)
            dYGrid = (float) (bottom - top) / m_cRow;
        else
            dYGrid = nLineHeight - 1;
        float dXGrid = (float) (right - left) / cLine;
        m_cPage = (byte) (int) ((bottom - top) / dYGrid);

        int nColor = g_pDefStyle.m_FixTextColor;
        int ttMax = 3;

        // Starting at m_cPos + 2 skips the first two labels, so with m_cPos 0 the list begins at
        // index 2.
        int nPos = m_cPos * 1 + 2; // 起始位置
        pDC.GetTextExtent(pTextGG[nPos]);
        int x, y;
        int e, t;

        // The second page resumes exactly one page's worth of rows further on.
        if (AnsCaiWuOtherData.page == 2) {
            nPos = nPos + m_cPage;
        }

        if (m_cPage > 28)
            AnsCaiWuOtherData.isPage = false;
        else
            AnsCaiWuOtherData.isPage = true;

        for (y = top, e = 0; y <= bottom - dYGrid && nPos < m_cCount && e < m_cPage; y += dYGrid, e++) {
            // The row count is 39 but there are only 30 labels, so this break stops indexing past
            // the label array.
            if (nPos >= pTextGG.length)
                break;
            // With cLine at 1, dXGrid spans the whole width, so x reaches right after one cell and
            // each row holds one item despite ttMax.
            for (x = left, t = 0; x < right && nPos < m_cCount && t < ttMax; x += dXGrid, nPos++, t++) {
                {
                    pDC.TextOut(x, y, pTextGG[nPos], nColor, 0);

                    String strValue = AutoAdjustUnit((int) nPos, m_pMsgWnd.m_CaiWuData[nPos]);
                    CYlsSize size1 = pDC.GetTextExtent(strValue);
                    // The two x terms cancel, so each value is right-aligned to the grid's right
                    // edge, across from its label at the left.
                    pDC.TextOut(x + right - size1.cx - x, y, strValue, nColor, 0);
                }
            }
        }
    }

    public String AutoAdjustUnit(int wKey, float fvalue) {
        String str = null;
        if (fvalue <= 0) {
            str = "-";
        } else {
            String pUnit = "";
            int nValue;
            // This maps the label index into the unit table: keys below 11 shift down by 2 and the
            // rest shift up by 10. For example, key 2 becomes 0 (share capital) and key 11 becomes
            // 21 (amount).
            int i = (wKey < 11 ? wKey - 2 : wKey + 10);
            if (i >= 0 && i <= 8) // 股本的显示，万/亿
            {
                if (fvalue >= 10000 || fvalue <= -10000) {
                    pUnit = "亿";
                    nValue = 10000;
                } else {
                    pUnit = "万";
                    nValue = 1;
                }
            } else if (i == 21 || i == 22 || i == 23 || i == 24 || i == 25 || i == 26 || i == 27 || i == 28
                    || (i >= 30 && i <= 42)) // 金额，万/亿
            {
                if (fvalue >= 100000 || fvalue <= -100000) {
                    pUnit = "亿";
                    nValue = 100000;
                } else {
                    pUnit = "万";
                    nValue = 10;
                }
            } else if (i == 29 || i == 43 || i == 44 || i == 45 || i == 46) // 元
            {
                pUnit = "元";
                nValue = 1;
            } else if (i == 47 || i == 48) // ％
            {
                pUnit = "％";
                nValue = 1;
            } else // 其它的， 元
            {
                pUnit = "元";
                nValue = 1;
            }
            // The cast drops any fractional part before formatting.
            str = CZZSystem.LongToString((long) fvalue, 0, nValue, 2) + pUnit;
        }
        return str;
    }

    @Override
    public CRect GetRect() {
        return m_DrawRect;
    }

    public void SplitterUp(Object pData) {
    }

    public CFenshiAnalysis GetSmallObj() {
        return m_pSmallFenObj;
    }

    public void SetFBCount(int uFBCount) {
        m_uFBCount = uFBCount;
    }

    public boolean IsPanauision() {
        return m_bIsPanauision;
    }

    public void SetPanauision(boolean bPanauision) {
        m_bIsPanauision = bPanauision;
    }

    public int GetStockHKHand(CodeInfo pCode, int nHand) {
        if (pCode == null || 8192 != CZZHsStruct.MakeMarket(pCode.m_cCodeType)) {
            return 1;
        }
        // A positive match type is used as the lot size; otherwise it is 1.
        if (m_pMsgWnd.m_nowData.m_hkData.m_lMatchType > 0)
            return m_pMsgWnd.m_nowData.m_hkData.m_lMatchType;
        return 1;
    }
}
