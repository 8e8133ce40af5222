/*
 * Describes which quotation report page is shown: a name plus report, item, page and current-type
 * numbers. A value of -1 in the numeric fields means unset, and the Is* helpers classify the page
 * by m_nPageType alone, except IsRecent, which also checks m_nCurReportType.
 */
package com.zalravel.tzt.android.hqbase;

public class TZTReportInfo {
	//Report Page type
	public final static short ReportPageType_Report		= 0;
	public final static short ReportPageType_PaiMing	= 1;
	public final static short ReportPageType_ZongHePM	= 2;
	public final static short ReportPageType_UserStock	= 3;
	public final static short ReportPageType_UserBlock	= 4;

	public final static short BJ_BLOCK		= 1;//板块
	public final static short BJ_LASTTRACK = 3;//最近浏览 
	
	public final static short PM_NORMAL = 0;//正常排名 
	public final static short PM_USER = 2;//自编指标排名 

	public	String  m_strName;	
	public	short	m_nReportType;	
	public	short	m_nPageItem;
	public	short	m_nPageType;      //页面类型, 见 ReportPageType_*
	public	short	m_nCurReportType;
	
	public TZTReportInfo()
	{
		Empty();
	}
	
	/**
	 * Only page item, page type and current type are checked, so m_nReportType may still be -1 in
	 * a valid object. An object fresh from the constructor is invalid.
	 */
	public boolean IsValid()
	{
		return (m_nPageItem  >= 0 && m_nPageType  >= 0 && m_nCurReportType >= 0 )? true:false;	
	}
	
	public void Empty()
	{
		m_strName         = "";
		m_nReportType     = -1; //Report Type 
		m_nPageItem       = -1;
		m_nPageType       = -1;
		m_nCurReportType  = -1;
	}
	
	public void SetData(String strName,short sReportType,short sPageItem,short sPageType,short sCurType)
	{
		m_strName = (strName == null)?"":strName;
		m_nReportType     = sReportType; //Report Type 
		m_nPageItem       = sPageItem;
		m_nPageType       = sPageType;
		m_nCurReportType  = sCurType;
	}
	
	/**
	 * Copies the four numeric fields only, and m_strName keeps its current value. A null source
	 * resets everything through Empty.
	 */
	public void CopyData( TZTReportInfo riOldData)
	{
		if(riOldData == null)
		{
			Empty();
			return;
		}
		m_nReportType     = riOldData.m_nReportType; //Report Type 
		m_nPageItem       = riOldData.m_nPageItem;
		m_nPageType       = riOldData.m_nPageType;
		m_nCurReportType  = riOldData.m_nCurReportType;
	}
	
	public boolean IsReport()
	{
		return (m_nPageType == ReportPageType_Report)?true:false;
	}
	public boolean IsPaiming()
	{
		return (m_nPageType == ReportPageType_PaiMing)?true:false;
	}
	public boolean IsSpacial()
	{
		return (m_nPageType == ReportPageType_ZongHePM)?true:false;
	}
	public boolean IsUserStock()
	{
		return (m_nPageType == ReportPageType_UserStock)?true:false;
	}
	public boolean IsUserBlock()
	{
		return (m_nPageType == ReportPageType_UserBlock)?true:false;
	}
	
	/**
	 * A recent-browsing page is a user-block page whose current type is BJ_LASTTRACK; a user-block
	 * page with BJ_BLOCK is not recent.
	 */
	public boolean IsRecent()
	{
		return (m_nPageType == ReportPageType_UserBlock && m_nCurReportType == BJ_LASTTRACK)?true:false;
	}
	
}
