/*
 * Runs search code 10 and appends an extra query, keyed by this object's hash code, to the request
 * string.
 */
package com.zalravel.tzt.android.jybase;

public class TZTJYFundSearchQueryZJ extends tztJySearchData 
{
	public String m_strExtendData = "";
	
	public TZTJYFundSearchQueryZJ()
	{
		SetSearchSimple("10");
	}
	
	@Override
	void AppendOtherMsg()
	{
		JJAccountQuery_ZJ pAccountZJ = new JJAccountQuery_ZJ();
		pAccountZJ.m_nKey = hashCode();
   	    m_strExtendData = ExchangeDealRequest.JJAccountQuery_ZJ(pAccountZJ, "");
   	    mStrReq += m_strExtendData;
	}
}
