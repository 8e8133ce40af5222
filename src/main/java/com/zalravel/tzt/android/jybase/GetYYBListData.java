/*
 * Holds m_nKey, starting at 0, and a cell index string, starting empty.
 */
package com.zalravel.tzt.android.jybase;

/** 请求营业部列表*/
class GetYYBListData
{
	public int  m_nKey;								/** key值*/
	public String m_cellIndex; 
	
	GetYYBListData()
	{
		m_nKey = 0;
		m_cellIndex = "";
	}
}
