/*
 * Holds what the user enters for a batch withdrawal: key, account and contact, initially zero or
 * empty.
 */
package com.zalravel.tzt.android.jybase;

/**
 * 批量撤单用户填写的信息
 *
 */
class BatchWithdraw
{

	public int        m_nKey;
	public String m_account;
	public String m_contact;

	public BatchWithdraw()
	{
		m_nKey  = 0;
		m_account  = "";
		m_contact  = "";
	}
	
}
