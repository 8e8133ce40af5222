/*
 * Plain holder for system login details; the constructor sets m_Direction to "1", m_nMobileType to
 * -1, the password-saving flag false and every other string empty.
 */
package com.zalravel.tzt.android.jybase;

// 系统登录数据
class SysLoginData 
{
	public String m_Direction;           // 密码方向
	public String m_noRighttitle;
	public String m_sVersion;
	public String m_mobilecode;          // 手机号码
	public String m_CheckKEY;            // 校验KEY
	public String m_Activation;          // 激活码
	public String m_Token;               // 令牌
	public int m_nMobileType;
	public boolean m_bSavePwd;           // 存储密码
	
	// 构造函数
	public SysLoginData()
	{
		m_Direction = "1";
		m_noRighttitle = "";
		m_sVersion = "";
		m_mobilecode = "";
		m_CheckKEY = "";
		m_Activation = "";
		m_Token = "";
		m_nMobileType = -1;
		m_bSavePwd = false;
	}
}
