/*
 * Runs the base-class search with code 154, keeps only rows that IsFundCompany accepts, and opens
 * tztActivityJyFundOpen for the selected row. The company code and name column indices come from
 * the first page of the answer.
 */
package com.zalravel.tzt.android.jybase;

import android.content.Intent;

import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.TActionState;

public class TZTJYFundSearchGSDM extends tztJySearchData
{
	int m_nGSDM = -1;
	int m_nGSMC = -1;
	
	public TZTJYFundSearchGSDM()
	{
		SetSearchSimple("154");
	}
		
	@Override
	void DealOtherData(TZTJYAnsData pAnsData) {
		if (pAnsData != null)
		{
			LoadPage(m_CallBackActivity);
		}
	}

	@Override
	void DealOtherSearchData(TZTJYAnsData pAnsData) {
		if(pAnsData != null && m_StartPos == 0)
		{
			m_nGSDM = pAnsData.GetIntValue("JJGSDM", -1);
			m_nGSMC = pAnsData.GetIntValue("JJGSMC", -1);
			m_nFundCodeIndex = m_nGSDM;
		}
	}
	
	/**
	 * Returning true drops the row, so any row IsFundCompany rejects is filtered out.
	 */
	@Override
	boolean IsNeedFilter(String szGridData)
	{
		// 只保留基金公司的行
		return !IsFundCompany(szGridData); 
	}
	
	@Override
    protected void OpenAccount()
    {
    	OnOpenAccount();
    }
    
	@Override
    protected void OnOpenAccount()
    {
    	if ( (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size()) && m_nGSMC >= 0 && m_nGSDM >= 0)
        {
    		String[] aySelect = m_ayGridArray.get(m_nSelectRow);
    		if(aySelect != null)
    		{
    			// When the code index lies past a row of exactly two cells, the indices fall back
    			// to 0 and 1, and the fields keep these values for later calls.
    			if(m_nGSDM >= aySelect.length && aySelect.length == 2)
    			{
    				m_nGSDM = 0;
    				m_nGSMC = 1;
    			}
    			
    			String strCode = aySelect[m_nGSDM];
    			// A non-empty code is required; it is sent with the name, ActivityKind and
    			// m_LTParam, and ActivityKind 4063 selects a different title.
    			if (strCode != null && strCode.length() >= 1)
    			{
    				String strName = aySelect[m_nGSMC];
    				Intent result = new Intent();
   			        String strClassName = tztActivityJyFundOpen.class.getName();
   			        result.putExtra("tztActivityKind", ActivityKind);	
   			        if (ActivityKind == 4063)
   			        {
   			        	result.putExtra("tztTitle", "紫金开户");
   			        }
   			        else
   			        {
   			        	result.putExtra("tztTitle", "基金开户");
   			        }
   			        result.putExtra("tztFundGSMC", strName);
   			        result.putExtra("tztFundGSDM", strCode);
   			        result.putExtra("mbWhite", m_LTParam);
   			        result.setClassName(tztActivityManager.getPackageName(), strClassName);
   			        tztActivityManager.getActivityManager().currentActivity().startActivity(result);
    			}
    			else
    			{
    				 ShowMessageBox("公司代码不正确！", TActionState.TActionNone, m_CallBackActivity);
    			}
    		}
        }
    }
}
