/*
 * Runs the base-class extended search with code 136 and zero arguments, reading the fund-code
 * column from the first page.
 */
package com.zalravel.tzt.android.jybase;

public class TZTJYFundSearchLSCJ extends tztJySearchData {	
	
	public TZTJYFundSearchLSCJ()
	{
		SetSearchExtand("136", 0L, 0L);
	}
	
	@Override
	void DealOtherSearchData(TZTJYAnsData pAnsData)
	{
		if(pAnsData != null && m_StartPos == 0)
		{
			// 基金代码
			m_nFundCodeIndex = pAnsData.GetIntValue("JJDMIndex", -1);
		}
	}
}
