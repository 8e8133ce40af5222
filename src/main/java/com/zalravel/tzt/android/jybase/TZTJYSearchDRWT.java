/*
 * Runs search "113" and withdraws the selected grid row. The first answer page supplies the column
 * indexes, and Withdraw asks the user to confirm. OnWithdraw builds a one-entry batch withdraw
 * request from the row's account and contact cells into mStrReq and calls OnSendDataState.
 * DealOtherData shows a success box with TActionWITHDRAWSUCCREFRESH for any non-null answer routed
 * to it.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.TActionState;

public class TZTJYSearchDRWT extends tztJySearchData{
    public int m_nContactIndex = -1;
    public int m_nAccountIndex = -1;
    public int m_nStockIndex = -1;
    public String m_sStockCode = "";
    public TZTJYSearchDRWT(){
        SetSearchSimple("113");
    }

    @Override
    void DealOtherData(TZTJYAnsData pAnsData){
        if ( pAnsData == null ){
            return ;
        }
        String strAfxMsg = "撤单成功";
        tztActivityManager.AfxMessageBox(m_CallBackActivity,strAfxMsg,1,TActionState.TActionWITHDRAWSUCCREFRESH);
    }
    @Override
    void DealOtherSearchData(TZTJYAnsData pAnsData){
        // Indexes are read only from the first page, and absent keys leave -1.
        if ( pAnsData == null || m_StartPos != 0 ){
            return;
        }

        m_nStockIndex = pAnsData.GetIntValue("StockIndex",-1);
        m_nAccountIndex = pAnsData.GetIntValue("AccountIndex",-1);
        m_nContactIndex = pAnsData.GetIntValue("ContactIndex",-1) ;
    }
    @Override
    void CreateGridData(TZTJYAnsData pAnsData){
        CreateGridDataEx(pAnsData);
    }


    @Override
    protected void Withdraw()
    {
        // Checks only the grid range and the two column indexes. The row length is checked later
        // in OnWithdraw.
        if (m_nSelectRow< 0 || m_nSelectRow >= m_ayGridArray.size() || m_nAccountIndex < 0 || m_nContactIndex < 0 ){
            return ;
        }

        String strAfxMsg = "您确定对所选委托进行撤单处理吗？";
        ShowMessageBox(strAfxMsg,TActionState.TActionWITHDRAW,m_CallBackActivity);
    }

    @Override
    protected void OnWithdraw()
    {
        if (m_ayGridArray == null ||  m_nSelectRow < 0 || m_nSelectRow >= m_ayGridArray.size() || m_nAccountIndex < 0
                || m_nContactIndex < 0 )
        {
            return;
        }

        int nCount = 1;
        // A single-entry array is passed with nCount 1, so only the selected row is withdrawn.
        BatchWithdraw[] pWithdraw = new BatchWithdraw[nCount];
        for (int i = 0; i < pWithdraw.length;i++){
            pWithdraw[i] = new BatchWithdraw();
        }
        pWithdraw[0].m_nKey = hashCode();

        String[] ayRow = m_ayGridArray.get(m_nSelectRow);
        // The row length is checked after the array is built. A short row returns with nothing
        // sent.
        if (ayRow == null || m_nAccountIndex >= ayRow.length || m_nContactIndex >= ayRow.length) {
            return;
        }

        pWithdraw[0].m_account = ayRow[m_nAccountIndex];//帐号
        pWithdraw[0].m_contact = ayRow[m_nContactIndex] ;//委托编号
        mStrReq = ExchangeDealRequest.GetBatchWithdraw(pWithdraw, nCount,null);
        OnSendDataState();
    }
}
