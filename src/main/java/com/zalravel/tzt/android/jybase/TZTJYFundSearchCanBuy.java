/*
 * Fund list search set up on tztJySearchData with code "191". When m_StartPos is 0, a reply's
 * values supply the grid column indexes, which are kept in fields. Later row actions use those
 * indexes to pull the fund code and name from the selected grid row. ShenGou and ShuHui show a
 * confirm box naming the fund. OnShenGou and OnShuHui check for a six-character code and post a
 * delayed message carrying it.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

//查可买基金类
public class TZTJYFundSearchCanBuy extends tztJySearchData
{
    /**
     * Column of the fund name in each grid row, or -1 if unknown; DealOtherSearchData keeps it in
     * step with m_nJJMCIndex.
     */
    int m_nStockIndex;
    int m_nStockNumIndex;
    int m_nJJKYIndex;
    int m_nGSDM;


    int m_nFHType;
    int m_nJJMCIndex;






    /**
     * -1 marks every column as unknown until a reply read at start position 0 supplies indexes.
     */
    public TZTJYFundSearchCanBuy()
    {
        m_nStockIndex = -1;
        m_nStockNumIndex = -1;
        m_nJJKYIndex = -1;
        m_nGSDM = -1;
        m_nFHType = -1;
        m_nJJMCIndex = -1;
        this.SetSearchSimple("191");
    }


    /**
     * Any non-null reply triggers LoadPage on the callback activity; a null reply does nothing.
     */
    @Override     // 处理其他数据
    void DealOtherData(TZTJYAnsData tztJYAnsData) {
        if (tztJYAnsData != null)
        {

            this.LoadPage(m_CallBackActivity);

        }

    }

    /**
     * Indexes are read only when m_StartPos is 0; at any other start position the values from the
     * earlier read stay in use.
     */
    @Override     // 处理需要解析的数据
    void DealOtherSearchData(TZTJYAnsData tztJYAnsData) {
        if (tztJYAnsData != null && m_StartPos == 0 )
        {
            m_nStockIndex       = tztJYAnsData.GetIntValue("StockIndex",-1);
            m_nStockNumIndex    = tztJYAnsData.GetIntValue("StockNumIndex",-1);
            m_nFundCodeIndex    = tztJYAnsData.GetIntValue("JJDMIndex",-1);	            //基金代码
            m_nJJKYIndex        = tztJYAnsData.GetIntValue("JJKYIndex",-1);         //基金可用
            m_nStockIndex       = tztJYAnsData.GetIntValue("StockIndex",-1);        //基金名称

            m_nGSDM             = tztJYAnsData.GetIntValue("JJGSDM",-1);	            //基金公司代码

            m_nFHType           = tztJYAnsData.GetIntValue("CurrentSet",-1);        //是否支持分红
            m_nJJMCIndex        = tztJYAnsData.GetIntValue("JJMCIndex",-1);         //基金名称
            // StockIndex and JJMCIndex fill in for each other: StockIndex -1 with JJMCIndex 2
            // leaves both at 2, and if both are absent both stay -1.
            if (m_nStockIndex<0 &&m_nJJMCIndex >= 0)
                m_nStockIndex=m_nJJMCIndex;
            if (m_nJJMCIndex<0 && m_nStockIndex >= 0)
                m_nJJMCIndex=m_nStockIndex;

            m_nNotDrawIndex     = tztJYAnsData.GetIntValue("DrawIndex",-1);

        }
    }

    // 赎回
    @Override
    protected void OnShuHui() {

        // Needs a selected row inside the grid and a known fund-code column, and the code must be
        // exactly six characters or an error box is shown. The message type is 4003, or 4053 when
        // ActivityKind is 4061. The last argument is 4101 when m_LTParam is 1, else 5.
        if (this.m_nSelectRow >= 0 && this.m_nSelectRow < this.m_ayGridArray.size()) {
            if (this.m_nFundCodeIndex >= 0) {
                String[] aySelect;
                aySelect = this.m_ayGridArray.get(this.m_nSelectRow);
                if (aySelect == null)
                    return;
                String strCode;
                strCode = aySelect[this.m_nFundCodeIndex];
                // strCount stays empty, so the payload is the code followed by "||", e.g.
                // "123456||".
                String strCount = "";

                if (strCode == null || strCode.length() != 6) {

                    ShowMessageBox("基金代码不正确！", TActionState.TActionNone, this.m_CallBackActivity);
                } else {
                    int nMsgType = 4003;
                    if (this.ActivityKind == 4061)
                        nMsgType = 4053;
                    if (this.m_LTParam == 1)
                        TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 4101);
                    else
                        TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 5);

                }
            }

        }
    }

    // 申购
    @Override
    protected void OnShenGou() {
        // Same checks, payload and last argument as OnShuHui, but the message type is 4002, or
        // 4052 when ActivityKind is 4061.
        if (this.m_nSelectRow >= 0 && this.m_nSelectRow < this.m_ayGridArray.size())
        {
            if (this.m_nFundCodeIndex >= 0)
            {
                String[] aySelect;
                aySelect = this.m_ayGridArray.get(this.m_nSelectRow);
                if (aySelect == null)
                    return;
                String strCode;
                strCode = aySelect[this.m_nFundCodeIndex];
                String strCount;
                strCount = "";
                if (strCode == null || strCode.length() != 6)
                {

                    ShowMessageBox("基金代码不正确！", TActionState.TActionNone, this.m_CallBackActivity);
                }
                else
                {
                    int nMsgType = 4002;
                    if (this.ActivityKind == 4061)
                        nMsgType = 4052;
                    if (this.m_LTParam == 1)
                        TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 4101);
                    else
                        TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 5);
                }
            }

        }
    }

    // 赎回
    @Override
    protected void ShuHui() {
        // Needs both the name column and the code column. Titles are read from m_ayTitleArray with
        // the same indexes as the row, so both arrays must share column order. The text is two
        // lines, e.g. " Name:Alpha\n Code:123456\n", shown in a box tagged TActionJJREDEEMFUND.
        if (this.m_nSelectRow >= 0 && this.m_nSelectRow < this.m_ayGridArray.size())
        {
            if (this.m_nStockIndex >= 0 && this.m_nFundCodeIndex >= 0)
            {
                String[] aySelect;
                aySelect = this.m_ayGridArray.get(this.m_nSelectRow);
                if (aySelect == null)
                    return;
                String  strTitleName;
                String  strTitleCode;

                strTitleName = this.m_ayTitleArray.get(this.m_nStockIndex);
                strTitleCode = this.m_ayTitleArray.get(this.m_nFundCodeIndex);

                String strName;
                String strCode;
                strName  = aySelect[this.m_nStockIndex];
                strCode = aySelect[this.m_nFundCodeIndex];
                String strMsg;
                strMsg =  String.format(" %s:%s\n %s:%s\n", strTitleName, strName,
                        strTitleCode, strCode);
                ShowMessageBox(strMsg, TActionState.TActionJJREDEEMFUND, this.m_CallBackActivity);

            }

        }
    }

    // 申购
    @Override
    protected void ShenGou() {
        // Builds the same two-line text as ShuHui, but the box is tagged TActionJJAPPLYFUND.
        if (this.m_nSelectRow >= 0 && this.m_nSelectRow < this.m_ayGridArray.size())
        {
            if (this.m_nStockIndex >= 0 && this.m_nFundCodeIndex >= 0)
            {
                String[] aySelect;
                aySelect = this.m_ayGridArray.get(this.m_nSelectRow);
                if (aySelect == null)
                    return;
                String  strTitleName;
                String  strTitleCode;

                strTitleName = this.m_ayTitleArray.get(this.m_nStockIndex);
                strTitleCode = this.m_ayTitleArray.get(this.m_nFundCodeIndex);

                String strName;
                String strCode;
                strName  = aySelect[this.m_nStockIndex];
                strCode = aySelect[this.m_nFundCodeIndex];
                String strMsg;
                strMsg =  String.format(" %s:%s\n %s:%s\n", strTitleName, strName,
                        strTitleCode, strCode);
                ShowMessageBox(strMsg, TActionState.TActionJJAPPLYFUND, this.m_CallBackActivity);

            }

        }
    }
};
