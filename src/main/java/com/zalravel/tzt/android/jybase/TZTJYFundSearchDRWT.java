/*
 * Runs the base-class search with code 134 and acts on the grid row the user selects.
 * DealOtherSearchData records which column holds each field, and -1 marks a column the answer did
 * not name. Withdraw and ShenGou only show a confirmation built from titles and cells, while
 * OnWithdraw sends a request and OnShenGou posts a delayed message with the fund code.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

public class TZTJYFundSearchDRWT extends tztJySearchData 
{
	/**
	 * Column indices into each grid row and into m_ayTitleArray, -1 until DealOtherSearchData
	 * reads them; every action checks the ones it needs for >= 0 before indexing.
	 */
	int m_nContactIndex = -1;   // 委托编号
	int m_nJJAccountIndex = -1; // 基金帐号
	int m_nAmountIndex = -1;    // 委托数量
	int m_nFEAmountIndex = -1;  // 委托金额
	int m_nDateIndex = -1; // 委托日期
	int m_nIsJERG = -1;    // 是否金额认购
	int m_nJJDMIndex = -1;
	int m_nJJMCIndex = -1;
	int m_nJJGSDMIndex = -1;
	
	public TZTJYFundSearchDRWT()
	{
		SetSearchSimple("134");
	}

	/**
	 * A non-null answer triggers LoadPage on the callback activity, and a null answer is ignored.
	 */
	@Override
	void DealOtherData(TZTJYAnsData pAnsData) {
		if (pAnsData != null)
		{
			LoadPage(m_CallBackActivity);
		}
	}

	@Override
	void DealOtherSearchData(TZTJYAnsData pAnsData) {
		// Indices are read only when m_StartPos is 0, so they come from the first page and stay
		// fixed while further pages load.
		if(pAnsData != null && m_StartPos == 0)
		{
			m_nContactIndex = pAnsData.GetIntValue("ContactIndex", -1);
			m_nJJAccountIndex = pAnsData.GetIntValue("JJAccountIndex", -1);
			m_nAmountIndex = pAnsData.GetIntValue("AmountIndex", -1);
			m_nFEAmountIndex = pAnsData.GetIntValue("FEAmountIndex", -1);
			m_nDateIndex = pAnsData.GetIntValue("DateIndex", -1);
			m_nIsJERG = pAnsData.GetIntValue("IsJERG", -1);
			
			m_nJJDMIndex = pAnsData.GetIntValue("JJDMIndex",-1);
			m_nJJMCIndex = pAnsData.GetIntValue("JJMCIndex", -1);
			m_nJJGSDMIndex = pAnsData.GetIntValue("JJGSDM", -1);
			
			// Points the base class's fund-code column at the same column as m_nJJDMIndex.
			m_nFundCodeIndex = m_nJJDMIndex;
		}
	}
	
	@Override
	void CreateGridData(TZTJYAnsData pAnsData)
	{
		CreateGridDataEx(pAnsData);
	}
	
	@Override
	protected void OnWithdraw()
    {
		// Needs a selected row inside the grid plus all four columns the request uses; otherwise
		// nothing happens.
		if ( (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size())
           		&& m_nJJGSDMIndex >= 0 && m_nDateIndex >= 0 && m_nContactIndex >= 0 && m_nJJAccountIndex >=0)
        {
    	   String[] aySelect = m_ayGridArray.get(m_nSelectRow);
   		   if(aySelect != null)
   		   {
   			   // The largest index proves every needed column exists: with indices 2, 5, 0 and 7,
   			   // nMax is 7 and the row must hold at least 8 cells.
   			   int nMax = Math.max(m_nJJGSDMIndex, Math.max(m_nDateIndex, Math.max(m_nContactIndex, m_nJJAccountIndex)));
   			   if(nMax < aySelect.length)
   			   {
    		       JJWithdrawData pWithdraw = new JJWithdrawData();
    		       // The request is keyed with this object's hash code, and the built string is
    		       // left in mStrReq before OnSendDataState is called.
    		       pWithdraw.m_nKey = hashCode();
    		       pWithdraw.m_account      = aySelect[m_nJJAccountIndex];
    		       pWithdraw.m_contact      = aySelect[m_nContactIndex];
    		       pWithdraw.m_EntrustDate  = aySelect[m_nDateIndex];
    		       pWithdraw.m_GSDM         = aySelect[m_nJJGSDMIndex];
    		       mStrReq = "";
    		       mStrReq = ExchangeDealRequest.JJWithdraw(pWithdraw, null);
    		       OnSendDataState();
   			   }
   		   }
        }
     }
    
	@Override
    protected void OnShenGou()
    {
        if ( (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size()) && m_nJJDMIndex >= 0 )
        {
        	String[] aySelect = m_ayGridArray.get(m_nSelectRow);
        	if(aySelect != null && m_nJJDMIndex < aySelect.length)
        	{
		       String strCode = aySelect[m_nJJDMIndex];
		       // The count is always empty here, so the payload is the code followed by two pipes.
		       String strCount = "";
		       // Only a six-character code is accepted; null or any other length shows an error
		       // box.
		       if(strCode != null && strCode.length() == 6)
		       {
		    	    // ActivityKind 4061 switches the message type from 4002 to 4052, and m_LTParam
		    	    // 1 switches the last argument from 5 to 4101.
		    	    int nMsgType = 4002;
		    	    if (ActivityKind == 4061)
		    	    {
		    	    	nMsgType = 4052;
		    	    }
		    	    if (m_LTParam == 1)
		    	    {
		    	    	TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 4101);
		    	    }
		    	    else
		    	    {
		    	    	TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 5);
		    	    }
		       }
		       else
		       {
		    	   ShowMessageBox("基金代码不正确！", TActionState.TActionNone, m_CallBackActivity);
		       }
        	}
        }
     }
    
	@Override
	protected void Withdraw() {
		if ( (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size())
	    		&& m_nJJMCIndex >= 0 && m_nJJDMIndex >= 0 && m_nAmountIndex >= 0 && m_nFEAmountIndex >= 0 )
	    {
	    	String[] aySelect = m_ayGridArray.get(m_nSelectRow);
	    	if(aySelect != null)
	    	{
	    		 int nMax = Math.max(m_nJJMCIndex, Math.max(m_nJJDMIndex, Math.max(m_nAmountIndex, m_nFEAmountIndex)));
				 if(nMax < aySelect.length)
				 {
					// 判断不可撤是否
					 if(m_nDrawIndex >= 0 && m_nDrawIndex < aySelect.length)
					 {
						 String strTemp = aySelect[m_nDrawIndex];
						 if(strTemp == null || strTemp.length() == 0 || strTemp.compareToIgnoreCase(" ") == 0)
						 {
							 return;
						 }
						 else if(strTemp.compareToIgnoreCase("否") == 0)
						 {
							 ShowMessageBox("该委托不可撤！", TActionState.TActionNone, m_CallBackActivity);
							 return;
						 }
					 }
					 // Title and value for name, code, amount and money are paired into four
					 // indented lines shown with the TActionWITHDRAW state.
					 String strTitleName = m_ayTitleArray.get(m_nJJMCIndex);
				     String strTitleCode = m_ayTitleArray.get(m_nJJDMIndex);
				     String strTitleNum = m_ayTitleArray.get(m_nAmountIndex);
				     String strTitleMoney = m_ayTitleArray.get(m_nFEAmountIndex);
				     String strName = aySelect[m_nJJMCIndex];
				     String strCode = aySelect[m_nJJDMIndex];
				     String strNum = aySelect[m_nAmountIndex];
				     String strMoney = aySelect[m_nFEAmountIndex];
				     String strMsg = String.format(" %s:%s\n %s:%s\n %s:%s\n %s:%s\n", strTitleName,strName,strTitleCode,strCode,strTitleNum,strNum,strTitleMoney,strMoney);
				     ShowMessageBox(strMsg, TActionState.TActionWITHDRAW, m_CallBackActivity);
				 }
	    	}
	    }
	}

	@Override
	protected void ShenGou() {
		// Both code and name columns must lie inside the row; their titles and values are shown
		// with the TActionJJAPPLYFUND state.
		if ( (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size()) && m_nJJDMIndex >= 0 && m_nJJMCIndex >= 0 )
	    {
			String[] aySelect = m_ayGridArray.get(m_nSelectRow);
			if(aySelect != null && m_nJJDMIndex < aySelect.length && m_nJJMCIndex < aySelect.length)
			{
			     String strTitleName = m_ayTitleArray.get(m_nJJMCIndex);
			     String strTitleCode = m_ayTitleArray.get(m_nJJDMIndex);
			     String strName = aySelect[m_nJJMCIndex];
			     String strCode = aySelect[m_nJJDMIndex];
			     String strMsg = String.format(" %s:%s\n %s:%s\n", strTitleName,strName,strTitleCode,strCode);
			     ShowMessageBox(strMsg, TActionState.TActionJJAPPLYFUND, m_CallBackActivity);
			 }
	    }
	}

}
