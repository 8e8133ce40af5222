/*
 * Holds a start and end position as shorts; PAGEINFOMake fills both in one call, and the
 * constructor zeroes them.
 */
package com.zalravel.tzt.android.hqbase;

public class PAGEINFO {
	public short	m_nStart; // 起始位置
	public short	m_nEnd; // 结束位置

	public PAGEINFO()// 构造函数
	{
		m_nStart= 0;
		m_nEnd= 0;
	}

	// 定义结构
	public static PAGEINFO PAGEINFOMake(short nStart,short nEnd)
	{
		PAGEINFO pageinfo = new PAGEINFO();
		pageinfo.m_nStart = (nStart);
		pageinfo.m_nEnd = (nEnd);
		return pageinfo;
	}
}
