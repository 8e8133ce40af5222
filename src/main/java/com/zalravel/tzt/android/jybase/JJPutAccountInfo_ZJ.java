/*
 * Holds a fund account and trade password with the ID document type, mobile number, email, and
 * province, city and street. All start empty, with m_nKey at 0.
 */
package com.zalravel.tzt.android.jybase;

class JJPutAccountInfo_ZJ
{
	public int m_nKey;						//key值，第三方可变
	public String m_Account;				//资金账户
	public String m_Password;				//交易密码
	public String m_AccountType;			//证件号码类别
	public String m_MobileCode;			//手机号码
	public String m_EMail;					//电子邮箱
	public String m_Province;				//所在省份
	public String m_City;					//所在城市
	public String m_Street;				//所在街道
	public JJPutAccountInfo_ZJ()
	{
		m_nKey = 0;
		m_Account = "";
		m_Password = "";
		m_AccountType = "";
		m_MobileCode = "";
		m_EMail = "";
		m_Province = "";
		m_City = "";
		m_Street = "";
	}
}
