/*
 * Base for a chart indicator. It holds a name, parameter values, several curves of int values with
 * one colour each, and a computed max/min range. Create clears old state through DestroyObj and
 * sets up the arrays, then SetValueNumber sizes every curve. CalcMaxMinValue fills the range
 * through DrawPKLine, and Draw needs that range and the sized values, so the calls run in that
 * order. Most methods catch NullPointerException, so a call made on unset arrays returns quietly
 * instead of failing.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CDisStyleObj;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.HTZJLC;
import com.zalravel.tzt.android.structs.StockCompDayData;

public class TechObj {
	public 	int	   m_iDiv;		//标识系数
	public 	byte    	m_nAxisStyle;		//标识坐标显示方式:0=线性,1=分段
	public 	int		m_nVertCellNum;

	CMsgWnd m_pMsgWnd;			//目标窗口
	CDisStyleObj g_pDefStyle=CZZSystem.g_pDefStyle;


	protected 	String m_strName;			//曲线的名称
	protected String[] 	m_strCurvesName;	//每组曲线的名字
	protected int     	m_nParams;		//参数的个数
	protected int[] 	m_pParamValue;		//参数的值

	protected int		m_nValueNum; //每组数据的数量
	protected int       	m_nCurves;		//曲线的组数
	protected int[] 	m_pColorValue;          //曲线的颜色
	protected int[][]    m_ppCurveValue;				//每组曲线的数值

	protected int	m_nDefLines;	//默认的线数	
	protected int[] 	m_plDefValue;		//默认的值

	protected int	m_lMaxValue;
	protected int	m_lMinValue;						//最大、小值
	
	public void onCTechObj( CMsgWnd pMsgWnd)   // 初始化
	{
		m_iDiv 			= 1;					//标识系数
		m_pMsgWnd		= pMsgWnd;				// 目标窗口
		m_nAxisStyle	= 0;					//标识坐标显示方式:0=线性,1=分段
		m_nVertCellNum 	= 0;

		m_strName		= "";					//曲线的名称
		m_strCurvesName	= null;					//每组曲线的名字
		m_nParams		= 0;					//参数的 个数
		m_pParamValue	= null;					//参数的值

		m_nValueNum		= 0;					//每组数据的数量
		m_nCurves		= 0;					//曲线的组数
		
		m_ppCurveValue	= null;					//每组曲线的数值
		m_pColorValue	= null;					//曲线的颜色
		
		m_nDefLines		= 0;					//默认的线数
		m_plDefValue  	= null;					//默认的值

		m_lMaxValue 	 =0;					//本组数据的最大值
		m_lMinValue 	 =0;	
	}

	/**
	 * Returns every count to 0, m_iDiv to 1 and the range to 0, so Create starts from an empty
	 * object.
	 */
	protected void DestroyObj()
	{	
		try{
		//删除参数值
		if(m_pParamValue !=null)
			m_pParamValue=null;
		//删除动态分配的颜色数组
		 if (m_pColorValue !=null)				
			 m_pColorValue=null;
		//删除默认的线类型的数据
		if(m_plDefValue !=null)
			m_plDefValue=null;
		
		for(int i = 0; i < m_nCurves; ++ i)
		{
			//删除动态分配的数值内存
		 if(m_ppCurveValue[i] !=null)
			 m_ppCurveValue[i]=null;
		}

		if(m_strCurvesName  !=null)
			m_strCurvesName = null;
		
		m_nParams		= 0;
		m_pParamValue	= null;
		m_nCurves		= 0;
		
		m_ppCurveValue	= null;	
		
		m_nDefLines = 0;
		
		m_nValueNum = 0;	
		m_iDiv=1;
		
		m_lMaxValue=0;
		m_lMinValue=0;
		}
		catch(NullPointerException e)
		{

		}
	}
	
	/**
	 * Because DestroyObj runs first, counts stay 0 and arrays stay null for any argument of 0 or
	 * less. Curve i takes default colour m_clAvg(i+1), and every curve from the fifth on shares
	 * m_clAvg5. Curve value arrays stay null until SetValueNumber.
	 */
	protected void Create(String name, int nParamNum, int nCurves, int nDefLines)
	{		
		try
		{
		DestroyObj();
		m_strName = name;
		if(nParamNum > 0)
		{
			m_nParams = nParamNum;
			m_pParamValue=new int[m_nParams];
		}
		if(nCurves > 0)
		{
			m_nCurves = nCurves;
			m_strCurvesName = new String[m_nCurves];
			m_ppCurveValue = new int[m_nCurves][];
			m_pColorValue = new int[m_nCurves];
			for(int i = 0; i  < m_nCurves; ++i)
			{
				
				m_pColorValue[i] = (i==0)?g_pDefStyle.m_clAvg1:(i==1)?g_pDefStyle.m_clAvg2	:(i==2)?g_pDefStyle.m_clAvg3:
						(i==3)?g_pDefStyle.m_clAvg4:g_pDefStyle.m_clAvg5;
			}
		}
		if(nDefLines > 0)
		{
			m_nDefLines = nDefLines;
			m_plDefValue = new int[m_nDefLines];			
		}
	
		}
		catch(NullPointerException e)
		{
			
		}
	}	
	
	public int GetMaxParam()
	{
		int nMax = 0 ;
		try
		{
			// Starting from 0 means the result is never negative: all-negative parameters give 0.
			for(int i = 0; i < m_nParams; ++i)		nMax = (nMax < m_pParamValue[i]) ? m_pParamValue[i] : nMax; 
			return nMax; 
		}
		catch(NullPointerException e)
		{
			return 0;
		}	
	}
	
	/**
	 * Resizes every curve to nNumber values, keeping the first min(old, new) and zero-filling the
	 * rest. For example, going from 100 to 120 keeps 100 values and adds 20 zeros. A count of 0 or
	 * less drops the curve arrays.
	 */
	public void SetValueNumber(int nNumber)
	{		
		try{
		if(nNumber <= 0)
		{
			for(int i = 0; i < m_nCurves; ++i)
			{
				if(m_ppCurveValue[i] !=null)
					m_ppCurveValue[i] =null ;
			}
			m_nValueNum = 0;
			return;
		}
		if(nNumber != m_nValueNum)
		{
			int nSize = Math.min(nNumber,m_nValueNum);
			for(int i = 0; i < m_nCurves; ++i)
			{
				int[] pTmp = new int[nNumber];
				if(m_ppCurveValue[i] != null)
				{
					System.arraycopy(m_ppCurveValue[i],0,pTmp,0,nSize);
					m_ppCurveValue[i] = null;					
				}
				m_ppCurveValue[i]=pTmp;
			}
			m_nValueNum = nNumber;
		}
		}
		catch(NullPointerException e)
		{			
		}
	}
	
	public void CalcMaxMinValue(DrawPKLine pPK, int nStart, int nEnd,boolean bRefresh)
	{
		try{
		// With no values the range is set inverted (max Integer.MIN_VALUE, min Integer.MAX_VALUE).
		// An invalid window leaves the previous range unchanged.
		if(m_nValueNum == 0)
		{
			m_lMaxValue = Integer.MIN_VALUE;
			m_lMinValue = Integer.MAX_VALUE;
		}
		else if(nStart < nEnd  && nStart >= 0 && nEnd <= m_nValueNum)
		{
			m_lMaxValue = Integer.MIN_VALUE;
			m_lMinValue = Integer.MAX_VALUE;		
			// The running max and min are passed to each GetMaxMinValue call and read back: max
			// from its return value, min from pPK.m_lMinValue. This way the range spans all
			// curves.
			for(int i = 0; i < m_nCurves; ++i)
			{			
					m_lMaxValue = pPK.GetMaxMinValue(m_ppCurveValue[i],nStart,nEnd,m_lMaxValue,m_lMinValue,true);
					m_lMinValue = pPK.m_lMinValue;
			}
		}
		}
		catch(NullPointerException e)
		{
			
		}
	}  
	
	public void Draw(Graphics pDC, DrawPKLine pPK, int nStart, int nValueNum)
	{
		try{
		int nEnd = nStart  + nValueNum;
		// A flat range (max equal to min) draws nothing. nEnd is exclusive, so nStart 10 with
		// nValueNum 20 draws values 10 to 29.
		if(nStart < nEnd && nStart >= 0 && nEnd <= m_nValueNum && m_lMaxValue != m_lMinValue)
		{
			for(int i = 0; i < m_nCurves; ++i)
			{
				int[] pTmp = new int[nValueNum];
				// At most length - nStart values are copied, e.g. length 100, nStart 90 and
				// nValueNum 10 copy 10.
				System.arraycopy(m_ppCurveValue[i],nStart,pTmp,0,Math.min(nValueNum,m_ppCurveValue[i].length-nStart));
				pPK.DrawCurveStyle1(pDC,1,m_pColorValue[i],pTmp,m_lMaxValue,m_lMinValue,nValueNum);
			}
		}
		}
		catch(NullPointerException e)
		{
			
		}
	}
	
	 /**
	  * Lays out name-plus-value labels left to right from rect.left, 2 units apart, skipping
	  * curves with an empty name. It stops at the first label that would pass rect.right. A value
	  * of Integer.MAX_VALUE keeps its space but is not drawn, and a zero nDiv is passed on as 1.
	  */
	 public  void DrawExplainText(Graphics pDC,CRect rect,int nPos,int nDiv,int nDecimal,DrawPKLine pPK)	
	 	{
		try{
		if(nPos< 0 || nPos >= m_nValueNum || CRect.IsRectEmpty(rect))
			return;
		
	       short nNext = (short) rect.left;
			for(int i = 0; i < m_nCurves; ++i)
			{
				if(m_strCurvesName[i].length() > 0 )				
				{
					int nLeft = nNext + 1;
					int nTop = rect.top + 1;
			         
					String buffer = CZZSystem.LongToString(m_ppCurveValue[i][nPos],0, nDiv==0 ? 1 : nDiv, nDecimal);
			         
					StringBuilder tmpchar = new StringBuilder();
			         
			         tmpchar.append(m_strCurvesName[i]);
			         tmpchar.append(buffer);
			         
					String buffer2=tmpchar.toString();
			         
					short iWidth=(short) pDC.GetChineseTextExtent(buffer2).cx;
					
					if(nLeft + iWidth > rect.right)
						return;	
					else if(m_ppCurveValue[i][nPos] != Integer.MAX_VALUE)
						pDC.TextChinese(nLeft,nTop,buffer2,(int)m_pColorValue[i],0);						
					
					nNext= ( short)(2 + nNext + iWidth);
				}
			}		
		}
		catch(NullPointerException e)
		{
			
		}
	}  
	
	 public void CalculateValue(HTZJLC pKline[],
			 int nBegin,int nEnd)
	 {	
	 }
	 public void CalculateValue(StockCompDayData pKline[],
			 int nBegin,int nEnd)
	 {
	 }
	 /**
	  * The int cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
	  */
	 public int 	trimdouble( double fValue)
	 {
		  int nValue;
		    
		    if(fValue >0)
		        nValue = (int)(fValue+0.0);
		    else
		        nValue = (int)(fValue-0.0);
		    return nValue;
	 }
	 
	 public  String GetName() 	{ return m_strName; }
	 
	 /**
	  * Case-insensitive exact match: these four names return false, and any other name returns
	  * true.
	  */
	 public boolean IsDrawName()
	 {
		 return (m_strName.compareToIgnoreCase("KLINE")==0 || 
				 m_strName.compareToIgnoreCase("ZJLC")==0 || 
				 m_strName.compareToIgnoreCase("OutFund")==0 ||
				 m_strName.compareToIgnoreCase("OutFundHB")==0)?false:true;
	 }
	 
	 /**
	  * Case-sensitive prefix test, so "VOL5" matches but "kline" does not.
	  */
	 public boolean IsDrawBoxEx()
	 {
		 return m_strName.indexOf("KLINE")==0 || m_strName.indexOf("VOL")==0 ||
				 m_strName.indexOf("ZJLC")==0 || 
				 m_strName.indexOf("OutFund")==0  ||
				 m_strName.indexOf("OutFundHB")==0;
	 }
	
	public int GetMaxValue(){     return m_lMaxValue;}

	public int GetMinValue(){return m_lMinValue;}	
	 public byte GetAxisStyle() { return  m_nAxisStyle; }
	 public int    GetVertCellNum()    { return  m_nVertCellNum;   }
	 

	}
