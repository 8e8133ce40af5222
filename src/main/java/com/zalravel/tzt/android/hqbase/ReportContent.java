/*
 * Holds one table cell's text, colour and changed flag; SetAndCmpChar updates the text and records
 * whether it differed, and Copy mirrors another cell.
 */
package com.zalravel.tzt.android.hqbase;

//单格数据盛数据
public class ReportContent 
{
	public  String m_szContent = "";		//内容;
	public  int    m_crColor   = -1;		//颜色;
	public  boolean m_bChange   = false;    //是否数据有变化;
	public  String m_bReserved = "";		//以后供增加处理字段用;
	
	/**
	 * m_bReserved is not reset here, so Copy(null) leaves it as it was.
	 */
	public  void Empty()
	{
		m_szContent = "";
		m_crColor    = -1;
		m_bChange    = false;
	}
	//数据设置;
	public  void   SetChar(String str)
	{
		if(str==null){
			m_szContent="";
		}else{
			m_szContent=str;
		}
	}
	//数据设置和比较不一样;
	public  void SetAndCmpChar(String str)
	{
		if(str==null){
			str="";
		}
	 
		if(0==m_szContent.compareTo(str))
			m_bChange   = false;
		else
			m_bChange   = true;

		m_szContent=str;
	}

	public  void Copy(ReportContent ref)
	{
		if(ref==null)
		{
			Empty();
			return;
		}
		else
		{
			m_szContent = ref.m_szContent;
		    m_crColor = ref.m_crColor;
		    m_bChange   = ref.m_bChange;
		    m_bReserved = ref.m_bReserved;
		}

	}
}
