/*
 * Holds the key, account type, account and cell index used when deleting a trading account; all
 * start zero or empty.
 */
package com.zalravel.tzt.android.jybase;

/***
 * 交易删除帐号的辅助类
 *
 */
class DelAccountData
{


	public int m_nKey;

	public String	m_accountType;

	public String	m_account;

	public String	m_cellIndex;

	public DelAccountData()
	{
		m_nKey        = 0;
		m_accountType = "";
		m_account     = "";	
		m_cellIndex   = "";
	}
}
