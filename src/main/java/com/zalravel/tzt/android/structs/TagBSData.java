/*
 * Holds one dated record of eight ints and fills it from a 32-byte block with ReadData. ReadData
 * returns the offset after the block, so records can be read one after another.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

//多空仓
	public class TagBSData
	{
		public int	m_lDate;//日期（如20070612）  
		public int	m_lConsult;//参考(空仓)  
		public int	m_lShortLine;//短线(多仓)  
		public int	m_lStopPrice;//止损价格  
		public int	m_lNewPrice;//收盘价格  
		public int	m_lA1;//平仓线  
		public int	m_lA2;//开仓线  
		public int	m_nBS;//预留参数 	
		
		//原始数据
		public byte[] m_bData;
		
		public TagBSData()
		{
			// Sized from sizeof(), but ReadData fills only the int fields and leaves this array as
			// allocated.
			m_bData = new byte[sizeof()];
		}
		/**
		 * Eight 4-byte ints. This one is static, unlike the instance sizeof() of the stock
		 * classes.
		 */
		public static int sizeof()
		{
			return 32;
		}
		public static int ReadData(TagBSData tagBSData,byte[] pData,int nBegin)
		{
			// A null target returns nBegin unchanged rather than -1, so a caller looping over
			// records would not advance past this one.
			if(null==tagBSData)
			{
				return nBegin;
			}
			int nOffset = nBegin;		

			tagBSData.m_lDate = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagBSData.m_lConsult = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagBSData.m_lShortLine = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagBSData.m_lStopPrice = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagBSData.m_lNewPrice = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagBSData.m_lA1 = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagBSData.m_lA2 = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			tagBSData.m_nBS = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			
			return nOffset;
		}

	};
