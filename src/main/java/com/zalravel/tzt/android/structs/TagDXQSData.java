/*
 * Holds one dated record of five ints (date, dividing-line price, upper and lower risk prices,
 * color) and fills it from a 20-byte block. ReadData returns the offset after the block for
 * reading consecutive records.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

//波峰波谷
	public class TagDXQSData
	{
		public int	m_lDate;//日期（如20070612）  
		public int	m_Powline;//多空分界线价格  
		public int	m_HRisk;//上方风险价格  
		public int	m_LRisk;//下方风险价格  
		public int	m_color;//K线颜色（0-255）  	

		//原始数据
		public byte[] m_bData;
		
		public TagDXQSData()
		{
			// Sized from sizeof(), but ReadData writes only the int fields.
			m_bData = new byte[sizeof()];
		}
		public static int sizeof()
		{
			// Five 4-byte ints.
			return 20;
		}
		public static int ReadData(TagDXQSData tagDXQSData,byte[] pData,int nBegin)
		{
			if(null==tagDXQSData)
			{
				// A null target returns nBegin unchanged rather than -1, so the read position does
				// not move.
				return nBegin;
			}
			int nOffset = nBegin;		
			tagDXQSData.m_lDate = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagDXQSData.m_Powline = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagDXQSData.m_HRisk = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagDXQSData.m_LRisk = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagDXQSData.m_color = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			
			return nOffset;
		}
	};
