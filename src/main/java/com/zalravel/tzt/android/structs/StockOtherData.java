/*
 * Carries six ints (a packed time word, current, outside, inside, previous close and a sort
 * value). GetBytes and ReadData move them as a 24-byte record in the same field order. GetCurTime
 * and GetnTime split the time word into its two 16-bit halves.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

public class StockOtherData{	
		
		/**
		 * Packs two 16-bit values: the high half is read by GetCurTime and the low half by
		 * GetnTime.
		 */
		public int m_nTime;		
		public int m_lCurrent;		
		public int m_lOutside;		
		public int m_lInside;
		public int m_lPreClose;
		public int m_lSortValue;	
		
		
		public StockOtherData()
		{
			m_nTime = 0;
			m_lCurrent = 0;
			m_lOutside = 0;
			m_lInside = 0;
			m_lPreClose = 0;
			m_lSortValue = 0;
			
		}		
		/**
		 * Six 4-byte ints.
		 */
		public static int size() {
			return 24;
		}
		public int sizeof() 
		{
			return size();
		}
		/**
		 * For example, m_nTime 0x0005000A gives 5 here and 10 from GetnTime. The mask keeps the
		 * result in 0..65535 even when the int is negative.
		 */
		public int GetCurTime()
		{
			return ((m_nTime >> 16) & 0xFFFF);
		}
		public int GetnTime()
		{
			return (m_nTime & 0xFFFF);
		}
		public byte[] GetBytes() throws NullPointerException
		{	
			byte[] pData = new byte[size()];
			int nOffset = 0;
			System.arraycopy(BytesClass.IntToBytes(m_nTime), 0, pData, nOffset, 4);
			nOffset += 4;
			System.arraycopy(BytesClass.IntToBytes(m_lCurrent), 0, pData, nOffset, 4);
			nOffset += 4;
			System.arraycopy(BytesClass.IntToBytes(m_lOutside), 0, pData, nOffset, 4);
			nOffset += 4;
			System.arraycopy(BytesClass.IntToBytes(m_lInside), 0, pData, nOffset, 4);
			nOffset += 4;
			System.arraycopy(BytesClass.IntToBytes(m_lPreClose), 0, pData, nOffset, 4);
			nOffset += 4;
			System.arraycopy(BytesClass.IntToBytes(m_lSortValue), 0, pData, nOffset, 4);
			nOffset += 4;
			
			return pData;
		}

		/**
		 * Returns -1 for a null target, otherwise nBegin + 24.
		 */
		public static int ReadData(StockOtherData pStockOtherData,byte[] pData,int nBegin)
		{
			if(null==pStockOtherData)
			{
				return -1;
			}

			int nOffset = nBegin;
			pStockOtherData.m_nTime = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockOtherData.m_lCurrent = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockOtherData.m_lOutside = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockOtherData.m_lInside = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockOtherData.m_lPreClose = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			pStockOtherData.m_lSortValue = BytesClass.BytesToInt(pData, nOffset);
			nOffset += 4;
			
			return nOffset;
		}	
	}
