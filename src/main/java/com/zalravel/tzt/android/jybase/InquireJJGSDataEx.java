/*
 * Holds only a key, initially 0, and a fund code, initially empty.
 */
package com.zalravel.tzt.android.jybase;

class InquireJJGSDataEx 
{
	public int m_nKey ;					//key值，第三方可变
	public String m_FundCode;				//基金代码
	public InquireJJGSDataEx()
	{
		m_nKey = 0;
		m_FundCode = "";
	}
}
