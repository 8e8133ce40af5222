/*
 * Carries a fund account with its old and new trade passwords for a password change; all the
 * strings start empty.
 */
package com.zalravel.tzt.android.jybase;

class JJChangeQueryPW_ZJ
{
	public int m_nKey;							//key值，第三方可变
	public String m_Account;					//资金账户
	public String m_Password;					//原交易密码
	public String m_NewPassword;				//新交易密码
	
	public JJChangeQueryPW_ZJ()
	{
		m_nKey = 0;
		m_Account = "";
		m_Password = "";
		m_NewPassword = "";
	}
}
