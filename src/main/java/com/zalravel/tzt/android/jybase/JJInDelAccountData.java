/*
 * Holds a fund account and a fund company code, both empty, plus a key of 0.
 */
package com.zalravel.tzt.android.jybase;

class JJInDelAccountData
{
	public int m_nKey;								//key值，第三方可变
	public String m_FundAccount;					//基金账号
	public String m_JJGSDM;						//基金公司代码
	public JJInDelAccountData()
	{
		m_nKey = 0;
		m_FundAccount = "";
		m_JJGSDM = ""; 
	}
}
