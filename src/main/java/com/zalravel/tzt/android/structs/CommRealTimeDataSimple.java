package com.zalravel.tzt.android.structs;

/**
 * 排名用的简化实时数据: CodeInfo (8), StockOtherData (24), HSRealTimeSimple (44), 76 bytes. In
 * this record the first 16 bytes of the StockOtherData (m_nTime to m_lInside) carry the stock
 * name; CReportBase.OnPaimingData reads it back through m_othData.GetBytes().
 */
public class CommRealTimeDataSimple
{
	public CodeInfo m_ciStockCode;				//证券代码
	public StockOtherData m_othData;			//名称(前16字节)、昨收、排序值
	public HSRealTimeSimple m_RealTimeSimple;	//简化实时数据

	public CommRealTimeDataSimple()
	{
		m_ciStockCode = new CodeInfo();
		m_othData = new StockOtherData();
		m_RealTimeSimple = new HSRealTimeSimple();
	}
	public static int size()
	{
		return CodeInfo.size() + StockOtherData.size() + HSRealTimeSimple.size();
	}
	public int sizeof()
	{
		return size();
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(CommRealTimeDataSimple pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		int nOffset = CodeInfo.ReadData(pData.m_ciStockCode, pBuffer, nBegin);
		if(nOffset < 0) return -1;
		nOffset = StockOtherData.ReadData(pData.m_othData, pBuffer, nOffset);
		if(nOffset < 0) return -1;
		return HSRealTimeSimple.ReadData(pData.m_RealTimeSimple, pBuffer, nOffset);
	}
}
