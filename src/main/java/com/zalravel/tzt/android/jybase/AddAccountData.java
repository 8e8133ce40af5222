/*
 * Carries the values for adding a trading account: key, account type, account, cell index and two
 * passwords, each starting as zero or empty.
 */
package com.zalravel.tzt.android.jybase;

/***
 * 添加交易帐号的辅助类 
 *
 */
class AddAccountData
{

	public int	 m_nKey;
	public String m_accountType;
	public String m_account;
	public String m_cellIndex;
	public String m_strPwd; 
	public String m_strCommPwd;

	public AddAccountData()
	{
		m_nKey          = 0;
		m_accountType   = "";
		m_account       = "";
		m_cellIndex     = "";
		m_strPwd        = "";
		m_strCommPwd    = "";
	}

}
