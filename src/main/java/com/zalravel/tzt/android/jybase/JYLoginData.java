/*
 * Plain holder for a login account with its login and communication passwords as strings; the
 * constructor leaves the key 0 and every string empty.
 */
package com.zalravel.tzt.android.jybase;

// 请求保存登录信息结构
class JYLoginData 
{
	public int m_nKey;             // 数据KEY
	public String m_accountType;   // 账号类型
	public String m_account;       // 登陆账号
	public String m_cellIndex;     // 对应委托界面上的列
	public String m_strPwd;        // 登陆密码
	public String m_strCommPwd;    // 通讯密码
	
	// 构造函数
	public JYLoginData()
	{
		m_nKey = 0;
		m_accountType = "";
		m_account = "";   
		m_cellIndex = "";
		m_strPwd = "";   
		m_strCommPwd = "";
	}
}
