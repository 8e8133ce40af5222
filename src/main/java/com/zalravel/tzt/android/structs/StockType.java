/*
 * Describes a market type: a 20-byte name, ten shorts (type, count, offset, price unit and
 * trading-session minutes), and the HSTypeTime entries. GetBytes serialises them in that order and
 * ReadData reads them back. Both walk every HSTypeTime slot regardless of m_nTotal. GetTimeMark
 * turns a minute index within the trading day into an HH:MM label, using the morning and afternoon
 * session bounds.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;

//股票类型信息
	public class StockType extends TztBaseClass
	{

		public short m_nStockType;					//股票类型
		public short m_nTotalTime;					//交易时间
		public short m_nCurTime;					//当前时间
		public short m_nAheadOpenTime;				//交易时间（前段开始时间）
		public short m_nAheadCloseTime;			//交易时间（前段结束时间）
		public short m_nAfterOpenTime;				//交易时间（后段开始时间）
		public short m_nAfterCloseTime;			//交易时间（后段结束时间）
		short m_nTotal;							//时间段总共的数量,最多10个时间段		
		short m_nOffset;							//时间偏移
		short m_nPriceUnit;							//价格单位
		StockTypeName m_stTypeName;			//类型名称
		/**
		 * Constructed with ten entries, each preallocated, because ReadData fills them in place.
		 * size() assumes ten entries.
		 */
		public HSTypeTime m_nTimes[];
		
		public StockType()
		{
			m_stTypeName = new StockTypeName();
			m_nTimes = new HSTypeTime[10];
			for(int i=0; i<m_nTimes.length; i++)
				m_nTimes[i] = new HSTypeTime();
		}
		/**
		 * A 20-byte name, plus ten 2-byte shorts, plus ten HSTypeTime records.
		 */
		public static int size()
		{
			return StockTypeName.size() + 10 * 2 + 10 * HSTypeTime.size(); 
		} 
		public int sizeof()
		{
			return size();
		}
		//返回字节
		public  byte[] GetBytes() throws NullPointerException
		{	
			byte[] pData = new byte[sizeof()];
			int nOffset = 0;
			System.arraycopy(m_stTypeName.GetBytes(), 0, pData, nOffset, m_stTypeName.sizeof());
			nOffset += m_stTypeName.sizeof();
			// The shorts go out as type, total, offset, price unit, total time, current time, then
			// the four session bounds. This differs from field declaration order, and ReadData
			// must mirror it.
			System.arraycopy(BytesClass.ShortToBytes(m_nStockType), 0, pData, nOffset, 2);
			nOffset += 2;
			System.arraycopy(BytesClass.ShortToBytes(m_nTotal), 0, pData, nOffset, 2);
			nOffset += 2;
			System.arraycopy(BytesClass.ShortToBytes(m_nOffset), 0, pData, nOffset, 2);
			nOffset += 2;
			System.arraycopy(BytesClass.ShortToBytes(m_nPriceUnit), 0, pData, nOffset, 2);
			nOffset += 2;
			System.arraycopy(BytesClass.ShortToBytes(m_nTotalTime), 0, pData, nOffset, 2);
			nOffset += 2;
			System.arraycopy(BytesClass.ShortToBytes(m_nCurTime), 0, pData, nOffset, 2);
			nOffset += 2;
			System.arraycopy(BytesClass.ShortToBytes(m_nAheadOpenTime), 0, pData, nOffset, 2);
			nOffset += 2;
			System.arraycopy(BytesClass.ShortToBytes(m_nAheadCloseTime), 0, pData, nOffset, 2);
			nOffset += 2;
			System.arraycopy(BytesClass.ShortToBytes(m_nAfterOpenTime), 0, pData, nOffset, 2);
			nOffset += 2;
			System.arraycopy(BytesClass.ShortToBytes(m_nAfterCloseTime), 0, pData, nOffset, 2);
			nOffset += 2;

			for(int i=0; i<m_nTimes.length; i++)
			{
				System.arraycopy(m_nTimes[i].GetBytes(), 0, pData, nOffset, m_nTimes[i].sizeof());
				nOffset += m_nTimes[i].sizeof();
			}		
			
			return pData;
		}
		//根据字节填充结构体
		//返回值：返回读取结束的位置,返回负数的时候说明错误
		
		public static int ReadData(StockType pStockType,byte[] pData,int nBegin)
		{
			if(null==pStockType)
			{
				return -1;
			}
			int nOffset = nBegin;
			// StockTypeName.ReadData supplies the offset after the name, or a negative value on
			// failure.
			nOffset = StockTypeName.ReadData(pStockType.m_stTypeName, pData, nOffset);
			if(nOffset < 0) return -1;
			
			pStockType.m_nStockType = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockType.m_nTotal = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockType.m_nOffset = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockType.m_nPriceUnit = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockType.m_nTotalTime = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockType.m_nCurTime = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockType.m_nAheadOpenTime = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockType.m_nAheadCloseTime = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockType.m_nAfterOpenTime = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;
			pStockType.m_nAfterCloseTime = BytesClass.BytesToShort(pData, nOffset);
			nOffset += 2;

			// A failing entry aborts with -1, even though earlier fields are already overwritten.
			for(int i=0; i<pStockType.m_nTimes.length; i++)//Time
			{
				nOffset = HSTypeTime.ReadData(pStockType.m_nTimes[i], pData, nOffset);
				if(nOffset < 0) return -1;
			}
				
			return nOffset;
		}

		
		/**
		 * Treats session bounds as minutes of the day. Example: open 570, morning close 690 and
		 * afternoon open 780 give nFirstMinute 120. Then nMinute 30 → 600 → "10:00"; nMinute 120 →
		 * 690 → "11:30" (the boundary stays in the morning); nMinute 150 → 150 + 780 − 120 = 810 →
		 * "13:30".
		 */
		public String GetTimeMark(int nMinute)
		{
			int nTmpMinute;
			int nFirstMinute = m_nAheadCloseTime-m_nAheadOpenTime;
			int hour;
			int nMinu;
			
			
			if(nMinute <= nFirstMinute) //交易的前半段
			{
				nTmpMinute = nMinute + m_nAheadOpenTime;

				// %24 wraps a minute count past midnight back into 0..23.
				hour = (nTmpMinute/60)%24;
				nMinu = (nMinute + m_nAheadOpenTime)%60;
			}
			else
			{
				nTmpMinute = nMinute + m_nAfterOpenTime - nFirstMinute;

				hour = (nTmpMinute/60)%24;
				nMinu = (nMinute + m_nAfterOpenTime - nFirstMinute)%60;	
			}
			String hourStr = "" + hour;
			String minuStr = "" + nMinu;
			// Zero-pads single-digit values to two characters.
			hourStr = hourStr.length() == 2 ? hourStr : "0" + hourStr;
			minuStr = minuStr.length() == 2 ? minuStr : "0" + minuStr;
			
			return hourStr + ":" + minuStr ;
		}
		
	}
