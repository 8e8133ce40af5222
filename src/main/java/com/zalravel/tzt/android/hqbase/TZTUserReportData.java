/*
 * Pairs one stock's basic info with an optional array of long values sized by Data. Empty clears
 * both the stock and the array, while Delete clears only the array.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class TZTUserReportData {
	
	public StockUserInfo m_Stock;//股票基本信息
	public long[] m_pValue;
	
	public TZTUserReportData()
	{
		m_Stock = new StockUserInfo();
		m_pValue = null;
	}
	
	public void Release() {
		m_Stock.Empty();
		m_pValue =null;
	}

	/**
	 * Any existing array is dropped first, and a size of 0 or less leaves m_pValue null.
	 */
	public void Data(int nSize) {
		Delete();
		if( nSize > 0 )
		{
			m_pValue = new long [nSize];
			CZZSystem.SetayZero(m_pValue,0);
		}
	}

	public String GetStockName() { return m_Stock.GetName(); }
	public String GetStockCode()    { return m_Stock.GetCode(); }
	
	public void SetStockInfo( StockUserInfo sk) { m_Stock.Copy(sk); }
	
	public void SetPreClose( int nPreClose) { m_Stock.m_lPrevClose = nPreClose; }
	
	/**
	 * Stores the caller's CodeInfo object itself, not a copy, and only when CompareCodeInfo
	 * reports a difference.
	 */
	public void SetStockCode( CodeInfo sk)
	{
		if( !m_Stock.m_ciStockCode.CompareCodeInfo(sk) )
		{
			m_Stock.m_ciStockCode = sk;
		}
	}
	
	
	public boolean  IsStock()  { return m_Stock.m_lPrevClose != 0 ;} //判断是否为股票
	
	public void Delete() { m_pValue =null; }
	
	public void Empty() 	{ Delete(); Release(); }

}
