/*
 * Holds one tick record of two shorts followed by five ints. ReadData decodes it from 24 bytes and
 * returns the next offset, so a run of ticks can be read back to back.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class StockTick  {	
		public short m_nTime;
		public short m_nBuyOrSell;
		public int m_lNewPrice;
		public int m_lCurrent;
		public int m_lBuyPrice;
		public int m_lSellPrice;
		public int m_nChiCangLiang;
			
		public StockTick()
		{
			m_nTime = 0;		
			m_nBuyOrSell = 0;
			m_lNewPrice = 0;
			m_lCurrent = 0;
			m_lBuyPrice = 0;		
			m_lSellPrice = 0;		
			m_nChiCangLiang = 0;		
		}		
		/**
		 * 2 + 2 + 5 × 4 = 24 bytes.
		 */
		public static int size() {
			return 24;
		}
		public int sizeof() 
		{
			return size();
		}
		public byte[] GetBytes() throws NullPointerException
		{	
			
			byte[] pData = new byte[size()];
			
			return pData;
		}

		/**
		 * Returns -1 for a null target, otherwise nBegin + 24. Fields are read in declaration
		 * order.
		 */
		public static int ReadData(StockTick pStockTick,byte[] pData,int nBegin)
		{
			if(null==pStockTick)
			{
				return -1;
			}
			int nOffset = nBegin;
			pStockTick.m_nTime = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockTick.m_nBuyOrSell = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockTick.m_lNewPrice = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockTick.m_lCurrent = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockTick.m_lBuyPrice = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockTick.m_lSellPrice = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockTick.m_nChiCangLiang = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			return nOffset;
		}	
	}
