/*
 * Holds a fund dividend-type change: company and fund codes plus char change-type and
 * dividend-type codes, which start as '\0', with m_nKey and the reserved short at 0.
 */
package com.zalravel.tzt.android.jybase;

class JJFHTypeChange
{
	public int m_nKey;						//key值，第三方可变
	public String m_JJGSDM;				//基金公司代码
	public String m_FundCode;				//基金代码
	public char  m_cChangeType;			//转换类型
	public short m_sReserved;				//保留
	public char  m_cFHType;				//分红方式
	public JJFHTypeChange()
	{
		m_nKey = 0;
		m_JJGSDM = "";
		m_FundCode = "";
		m_sReserved = 0;
		m_cChangeType = '\0';
		m_cFHType = '\0';
	}
}
