/*
 * Decodes a 16-byte record into an existing instance: two ints (price and total) followed by four
 * shorts. ReadData returns the end offset so consecutive records can be read in a loop. On the
 * wire the rise trend comes before the fall trend, which is the reverse of the field declaration
 * order.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class StockLeadData {
	public int m_lNewPrice;
	public int m_lTotal;
	public short m_nLead;			
	public short m_nFallTrend;		
	public short m_nRiseTrend;			
	public short m_nAlignment;	

	public StockLeadData()
	{
		m_lNewPrice = 0;
		m_lTotal = 0;
		m_nLead = 0;
		m_nFallTrend = 0;
		m_nRiseTrend = 0;		
		m_nAlignment = 0;		
	}		
	/**
	 * 4 + 4 + 4 × 2 bytes, which matches what ReadData advances.
	 */
	public static int size() {
		return 16;
	}
	public int sizeof() 
	{
		return size();
	}
	public byte[] GetBytes() throws NullPointerException
	{	
		
		byte[] pData = new byte[sizeof()];
		
		return pData;
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	
	public static int ReadData(StockLeadData pStockLeadData,byte[] pData,int nBegin)
	{
		// -1 marks a null target; the buffer is not touched then.
		if(null==pStockLeadData)
		{
			return -1;
		}
		int nOffset = nBegin;
		
		pStockLeadData.m_lNewPrice = BytesClass.BytesToInt(pData, nOffset);
		nOffset += 4;
		pStockLeadData.m_lTotal = BytesClass.BytesToInt(pData, nOffset);
		nOffset += 4;
		pStockLeadData.m_nLead = BytesClass.BytesToShort(pData, nOffset);
		nOffset += 2;
		pStockLeadData.m_nRiseTrend = BytesClass.BytesToShort(pData, nOffset);
		nOffset += 2;
		pStockLeadData.m_nFallTrend = BytesClass.BytesToShort(pData, nOffset);
		nOffset += 2;
		pStockLeadData.m_nAlignment = BytesClass.BytesToShort(pData, nOffset);
		nOffset += 2;
		
		
		return nOffset;
	}
}
