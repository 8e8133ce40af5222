/*
 * Holds a fund code and a fund company code, both empty at first, with m_nKey at 0.
 */
package com.zalravel.tzt.android.jybase;

class InquireFundDataEx 
{
	public int   m_nKey ;					//key值，第三方可变
	public String m_FundCode;				//基金代码
	public String m_FundGSDM; 				//基金公司代码
	public InquireFundDataEx()
	{
		m_nKey  = 0;
		m_FundCode = "";
		m_FundGSDM = "";
	}
}
