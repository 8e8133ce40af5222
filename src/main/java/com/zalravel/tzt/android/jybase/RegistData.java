/*
 * Plain registration holder: mobile number and check key start empty, key and m_nType at 0.
 */
package com.zalravel.tzt.android.jybase;

// 用户注册数据
class RegistData 
{
	public int m_nKey;               // 数据KEY
	public String m_mobilecode;      // 手机号码
	public String m_CheckKEY;        // 校验KEY
	public int m_nType;
	
	// 构造函数 
	public RegistData()
	{
		m_nKey = 0;
		m_mobilecode = "";
		m_CheckKEY = "";
		m_nType = 0;
	}
}
