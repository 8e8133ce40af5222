/*
 * Holds fund company and TA codes, both empty, and a char operation mode that starts as the zero
 * character.
 */
package com.zalravel.tzt.android.jybase;

class JJInZhuCeAccountData
{
	public int m_nKey;						//key值，第三方可变
	public String m_JJGSDM;				//基金公司代码
	public char m_ActionIn;				//操作方式
	public String m_JJTADM;				//基金TA代码
	public JJInZhuCeAccountData()
	{ 
		m_nKey = 0;
		m_JJGSDM = "";
		m_ActionIn = 0;
		m_JJTADM = "";
	}
}
