/*
 * Holds a target shareholder account, its type and an available quantity, all kept as strings that
 * start empty.
 */
package com.zalravel.tzt.android.jybase;

class GdAccountInfo
{
	public String m_account;									//目标股东账户
	public String m_accountType;								//目标股东账户类型
	public String m_number;									//有效数量
	
	public GdAccountInfo()
	{
		m_account = "";
		m_accountType = "";
		m_number = "";
	}
}
