/*
 * Runs search "157" and lets the user act on a selected grid row. The column positions reported by
 * the first answer page are kept in the index fields. Withdraw and ShenGou check the row and show
 * a confirmation box built from grid titles and cell values. OnWithdraw and OnShenGou do the
 * follow-up: one builds a withdraw request into mStrReq and calls OnSendDataState, the other posts
 * a delayed message carrying the fund code. Every action returns without effect when a column it
 * needs is unknown or the selection is out of range.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

public class TZTJYFundSearchWithdraw extends tztJySearchData{
    /**
     * Column positions within each grid row. -1 means the answer did not report that column, and
     * each action that needs the column returns early while it stays negative.
     */
    int m_nContactIndex = -1;
    int m_nJJAccountIndex = -1;
    int m_nAmountIndex = -1;
    int m_nFEAmountIndex = -1;
    int m_nDateIndex = -1;
    int m_nIsJERG = -1;
    int m_nJJDMIndex = -1;
    int m_nJJMCIndex = -1;
    int m_nJJGSDMIndex = -1;
    public TZTJYFundSearchWithdraw(){
        SetSearchSimple("157");
    }
    @Override
    void DealOtherData(TZTJYAnsData pAnsData){
        // Any non-null answer routed here reloads the page through the callback activity.
        if (pAnsData == null){
            return ;
        }
        LoadPage(m_CallBackActivity);
    }
    @Override
    void DealOtherSearchData(TZTJYAnsData pAnsData)
    {
        // Column indexes are read only from the first page (m_StartPos 0), so later pages keep the
        // stored ones. A key missing from the answer gives -1.
        if (pAnsData == null || m_StartPos!=0 ){
            return;
        }

        m_nContactIndex = pAnsData.GetIntValue("ContactIndex",-1);
        m_nJJAccountIndex = pAnsData.GetIntValue("JJAccountIndex",-1);
        m_nAmountIndex = pAnsData.GetIntValue("AmountIndex",-1);
        m_nFEAmountIndex = pAnsData.GetIntValue("FEAmountIndex",-1);
        m_nDateIndex = pAnsData.GetIntValue("DateIndex",-1);
        m_nIsJERG = pAnsData.GetIntValue("IsJERG",-1);
        m_nJJDMIndex = pAnsData.GetIntValue("JJDMIndex",-1);
        m_nJJMCIndex = pAnsData.GetIntValue("JJMCIndex",-1);
        m_nJJGSDMIndex = pAnsData.GetIntValue("JJGSDM",-1);
        // Keeps the inherited m_nFundCodeIndex equal to the fund code column, so it is also -1
        // when JJDMIndex is absent.
        m_nFundCodeIndex = m_nJJDMIndex;
    }

    @Override
    void CreateGridData(TZTJYAnsData pAnsData){
        CreateGridDataEx(pAnsData);
    }
    @Override
    protected void OnWithdraw()
    {
        // All four columns used by the request must be known and the selected row must lie inside
        // the grid. Otherwise nothing is sent and no message is shown.
        if (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size() && m_nJJGSDMIndex >=0 && m_nDateIndex >= 0 &&
                m_nContactIndex >= 0 && m_nJJAccountIndex >= 0)
        {
            String[] aySelect = m_ayGridArray.get(m_nSelectRow);
            if (aySelect == null)
            {
                return;
            }
            // The largest of the four indexes lets one length check cover them all. For example,
            // indexes 2, 5, 7 and 3 give nMax 7, so the row needs at least 8 cells.
            int nMax = Math.max(m_nJJGSDMIndex,Math.max(m_nDateIndex,Math.max(m_nContactIndex,m_nJJAccountIndex)));
            if (nMax >= aySelect.length){
                return ;
            }
            JJWithdrawData pWithdraw = new JJWithdrawData();
            pWithdraw.m_nKey                  = hashCode();					// 关联的查询对象
            pWithdraw.m_account 				= aySelect[m_nJJAccountIndex];			// 基金帐号
            pWithdraw.m_contact 				= aySelect[m_nContactIndex];			// 委托编号
            pWithdraw.m_EntrustDate           = aySelect[m_nDateIndex];						// 委托日期
            pWithdraw.m_GSDM = aySelect[m_nJJGSDMIndex] ;
            mStrReq = "";
            // The request text is built from the filled record, with null as the second argument.
            // It replaces mStrReq before OnSendDataState is called.
            mStrReq = ExchangeDealRequest.JJWithdraw(pWithdraw,null);
            OnSendDataState();
        }
    }
    // 申购
    @Override
    protected void OnShenGou()
    {
        // Needs only the fund code column. An unknown column or a row outside the grid returns
        // without a message.
        if ( m_nSelectRow < 0 || m_nSelectRow >= m_ayGridArray.size() || m_nJJDMIndex < 0 )
        {
            return ;
        }
        String[] aySelect = m_ayGridArray.get(m_nSelectRow);
        if (aySelect == null || m_nJJDMIndex >= aySelect.length){
            return ;
        }
        String strCode = aySelect[m_nJJDMIndex];
        // A code that is null or not exactly six characters long shows an error box and opens
        // nothing. For example, "12345" is rejected and "123456" passes.
        if (strCode == null || strCode.length() != 6){
            String strAfxMsg = "基金代码不正确！";
            ShowMessageBox(strAfxMsg,TActionState.TActionNone,m_CallBackActivity);
            return ;
        }

        // strCount stays empty, so the message argument is the code followed by two separators,
        // e.g. "123456||".
        String strCount = "";
        // The message id is 4002 by default and 4052 when ActivityKind is 4061. The last
        // OnMsgDelay argument is 4101 when m_LTParam is 1 and 5 otherwise.
        int nOpenMethod = 4002 ;
        if ( ActivityKind == 4061 ){
            nOpenMethod = 4052;
        }
        if (m_LTParam == 1){
            TZTUIBaseVCMsg.OnMsgDelay(nOpenMethod,strCode+"|"+strCount+"|",4101);
        }else{
            TZTUIBaseVCMsg.OnMsgDelay(nOpenMethod,strCode+"|"+strCount+"|",5);
        }
    }
    @Override
    protected void Withdraw()
    {
        // Needs the name, code, amount and FEAmount columns. It returns silently if any of them is
        // unknown or the selected row is out of range.
        if (m_nSelectRow < 0 || m_nSelectRow >= m_ayGridArray.size() || m_nJJMCIndex < 0 || m_nJJDMIndex < 0 ||
                m_nAmountIndex < 0 || m_nFEAmountIndex < 0 ){
            return;
        }

        String[] aySelect = m_ayGridArray.get(m_nSelectRow);
        if (aySelect == null){
            return;
        }
        int nMax = Math.max(m_nJJMCIndex,Math.max(m_nJJDMIndex,Math.max(m_nAmountIndex,m_nFEAmountIndex)));
        if (nMax >= aySelect.length){
            return;
        }
        // 判断委托是否可撤
        if (m_nDrawIndex >= 0 && m_nDrawIndex < aySelect.length){
            String strTemp = aySelect[m_nDrawIndex];
            if ( strTemp == null || strTemp.length() == 0 || strTemp.compareToIgnoreCase(" ") == 0){
                return ;
            }

            if ( strTemp.compareToIgnoreCase("否")==0 ){
                String strAfxMsg = "该委托不可撤！";
                ShowMessageBox(strAfxMsg,TActionState.TActionNone,m_CallBackActivity);
                return;
            }
        }


        // m_ayTitleArray is indexed with the same column positions as the row, so it must hold
        // more entries than the largest of them. Only the row length was checked above.
        String strTitleName = m_ayTitleArray.get(m_nJJMCIndex);
        String strTitleCode = m_ayTitleArray.get(m_nJJDMIndex);
        String strTitleNum = m_ayTitleArray.get(m_nAmountIndex);
        String strTitleMoney = m_ayTitleArray.get(m_nFEAmountIndex);

        String strName = aySelect[m_nJJMCIndex];
        String strCode = aySelect[m_nJJDMIndex];
        String strNum = aySelect[m_nAmountIndex];
        String strMoney = aySelect[m_nFEAmountIndex];

        // Each title and value pair becomes one line of the form " title:value", giving four lines
        // for the name, code, amount and FEAmount columns.
        String strFormat = " %s:%s\n %s:%s\n %s:%s\n %s:%s\n";
        String strMsg = String.format(strFormat,strTitleName,strName,strTitleCode,strCode,strTitleNum,strNum,
                strTitleMoney, strMoney);

        ShowMessageBox(strMsg,TActionState.TActionWITHDRAW,m_CallBackActivity);
    }
    // 申购
    @Override
    protected void ShenGou()
    {
        // Shows the name and code of the selected row in a box with TActionJJAPPLYFUND. It returns
        // silently when either column is unknown or lies beyond the row.
        if ( m_nSelectRow < 0 || m_nSelectRow >= m_ayGridArray.size() || m_nJJDMIndex < 0 || m_nJJMCIndex < 0  )
        {
            return ;
        }

        String[] aySelect = m_ayGridArray.get(m_nSelectRow);
        if (aySelect == null || m_nJJDMIndex >= aySelect.length || m_nJJMCIndex >= aySelect.length){
            return ;
        }

        String strTitleName = m_ayTitleArray.get(m_nJJMCIndex);
        String strTitleCode = m_ayTitleArray.get(m_nJJDMIndex);
        String strName = aySelect[m_nJJMCIndex];
        String strCode = aySelect[m_nJJDMIndex];
        // Produces two " title:value" lines, name first and then code.
        String strFormat = " %s:%s\n %s:%s\n";
        String strMsg = String.format(strFormat,strTitleName,strName,strTitleCode,strCode);

        ShowMessageBox(strMsg,TActionState.TActionJJAPPLYFUND,m_CallBackActivity);
    }

}
