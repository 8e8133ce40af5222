/*
 * Describes a fund conversion: a fund account, the source and target fund codes, and the share
 * amount as a string, all empty at first.
 */
package com.zalravel.tzt.android.jybase;

class JJChangeFund
{
	public int m_nKey;							//key值，第三方可变
	public String m_accounts;					//基金账户
	public String m_FundCode;					//需要转换基金的基金代码
	public String m_NewFundCode;				//需要转换成的基金的基金代码
	public String m_Volume;					//转换份额
	public JJChangeFund()
	{
		m_nKey = 0;
		m_accounts = "";
		m_FundCode = "";
		m_NewFundCode = "";
		m_Volume = "";
	}
}
