package com.zalravel.tzt.android.structs;

/**
 * 一只证券的实时数据: CodeInfo (8), StockOtherData (24), then the quote record of the code's
 * market (ShareRealTimeData, as long as that market's record: 112 stock, 60 index, 108 HK, 96
 * futures, 24 foreign exchange). A market ShareRealTimeData does not know fails the read.
 */
public class CommRealTimeData
{
	public CodeInfo m_ciStockCode;					//证券代码
	public StockOtherData m_othData;				//其它数据
	public ShareRealTimeData m_ShareRealTimeData;	//按市场区分的实时数据

	public CommRealTimeData()
	{
		m_ciStockCode = new CodeInfo();
		m_othData = new StockOtherData();
		m_ShareRealTimeData = new ShareRealTimeData();
	}
	/**
	 * Length with the largest quote record.
	 */
	public static int size()
	{
		return CodeInfo.size() + StockOtherData.size() + ShareRealTimeData.size();
	}
	/**
	 * Length with the quote record of the market last read.
	 */
	public int sizeof()
	{
		return CodeInfo.size() + StockOtherData.size() + m_ShareRealTimeData.sizeof();
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(CommRealTimeData pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		int nOffset = CodeInfo.ReadData(pData.m_ciStockCode, pBuffer, nBegin);
		if(nOffset < 0) return -1;
		nOffset = StockOtherData.ReadData(pData.m_othData, pBuffer, nOffset);
		if(nOffset < 0) return -1;
		// A fresh record each time, so a reused object keeps no member of an earlier market.
		pData.m_ShareRealTimeData = new ShareRealTimeData();
		return ShareRealTimeData.ReadData(pData.m_ShareRealTimeData, pBuffer, nOffset, pData.m_ciStockCode.m_cCodeType);
	}
}
