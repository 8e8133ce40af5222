/*
 * Carries a fund account and a trade password for a query, both starting empty, with the key at 0.
 */
package com.zalravel.tzt.android.jybase;

class JJAccountQuery_ZJ
{
	public int m_nKey;						//key值，第三方可变
	public String m_Account;				//资金账户
	public String m_Password;				//交易密码
	public JJAccountQuery_ZJ()
	{
		m_nKey = 0;
		m_Account = "";
		m_Password = "";
	}
}
