/*
 * Holds parameters for a query keyed by m_nKey and an action string; the date and start-position
 * fields start at -1, while the max count and volume start at 0.
 */
package com.zalravel.tzt.android.jybase;

class GetQuestInfo
{
	public int m_nKey;										/** key值*/
	public String m_action;								/** 功能号*/
	
	public long m_nBegDate;
	public long m_nEndDate;
	public long m_nStartPos;
	public long m_nMaxCount ;
	public long m_nVolume; 
	
	/** 构造函数*/
	public GetQuestInfo()
	{
		m_nKey = 0;
		m_action =  "";
		
		m_nBegDate = -1;
		m_nEndDate = -1 ;
		m_nStartPos = -1;
		m_nMaxCount = 0 ;
		m_nVolume = 0 ;
	}
}
