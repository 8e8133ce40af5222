/*
 * Holds a client's contact details: postal code, password, mailing and ID-card addresses,
 * landline, fax, mobile, pager and email. All start as empty strings, with m_nKey at 0.
 */
package com.zalravel.tzt.android.jybase;

class JJPutAccountInfo
{
	public int m_nKey ;					//key值，第三方可变
	public String m_ZIPCode;				//邮政编码
	public String m_Password;				//密码
	public String m_Address;				//地址
	public String m_IDAddress;				//身份证地址
	public String m_PhoneCode;				//固定电话
	public String m_FAX;					//传真
	public String m_MobilePhone;			//手机号
	public String m_BeepPager;				//寻呼机
	public String m_EMail;					//电子邮件
	public JJPutAccountInfo()
	{
		m_nKey = 0;
		m_ZIPCode = "";
		m_Password = "";
		m_Address = "";
		m_IDAddress = "";
		m_PhoneCode = "";
		m_FAX = "";
		m_MobilePhone = "";
		m_BeepPager = "";
		m_EMail = "";
		
	}
}
