/*
 * Plain holder for saved login details, both passwords included as strings; every field starts as
 * an empty string.
 */
package com.zalravel.tzt.android.jybase;

// 保存登录信息数据
class SysJyLoginData 
{
	public String m_accountType;      // 账号类型
	public String m_account;          // 登陆账号
	public String m_cellIndex;        // 对应委托界面上的列
	public String m_strPwd;           // 密码
	public String m_strCommPwd;       // 通讯密码
	
	// 构造函数 
	public SysJyLoginData()
	{
		m_accountType = "";      
		m_account = "";
		m_cellIndex = "";         
		m_strPwd = "";  
		m_strCommPwd = "";
	}
}
