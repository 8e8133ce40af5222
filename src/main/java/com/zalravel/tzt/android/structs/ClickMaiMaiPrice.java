package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CRect;

/**
 * 点击买卖盘价格: where a price was drawn, the price, and buy or sell, so a click on it opens the
 * order screen. It goes to that screen as an intent extra (and inside YlsMSG) through GetBytes and
 * ReadData: m_bBuy 1 byte, m_nPos 4, m_fPrice 8 (the double's bits, low int first), m_pStock as
 * StockUserInfo (48), 61 bytes. m_rc is screen-only and is not carried.
 */
public class ClickMaiMaiPrice
{
	public CRect m_rc;				//价格的绘制区域
	public double m_fPrice;			//价格
	public int m_nPos;				//买卖盘中的位置
	public byte m_bBuy;				//0 不可点击, 1 买入, 2 卖出
	public StockUserInfo m_pStock;	//股票

	public ClickMaiMaiPrice()
	{
		m_rc = new CRect();
		m_fPrice = 0;
		m_nPos = 0;
		m_bBuy = 0;
		m_pStock = null;
	}
	public static int size()
	{
		return 1 + 4 + 8 + StockUserInfo.size();
	}
	public int sizeof()
	{
		return size();
	}
	public byte[] GetBytes() throws NullPointerException
	{
		byte[] pData = new byte[size()];
		int nOffset = 0;
		pData[nOffset] = m_bBuy;
		nOffset += 1;
		System.arraycopy(BytesClass.IntToBytes(m_nPos), 0, pData, nOffset, 4);
		nOffset += 4;
		long lPrice = Double.doubleToLongBits(m_fPrice);
		System.arraycopy(BytesClass.IntToBytes((int)lPrice), 0, pData, nOffset, 4);
		nOffset += 4;
		System.arraycopy(BytesClass.IntToBytes((int)(lPrice >>> 32)), 0, pData, nOffset, 4);
		nOffset += 4;
		// No stock leaves the slot zero, which reads back as an empty stock.
		if(m_pStock != null)
			System.arraycopy(m_pStock.GetBytes(), 0, pData, nOffset, StockUserInfo.size());
		nOffset += StockUserInfo.size();
		return pData;
	}
	//根据字节填充结构体
	//返回值：返回读取结束的位置,返回负数的时候说明错误
	public static int ReadData(ClickMaiMaiPrice pData, byte[] pBuffer, int nBegin)
	{
		if(pData == null)
			return -1;
		int nOffset = nBegin;
		pData.m_bBuy = pBuffer[nOffset];
		nOffset += 1;
		pData.m_nPos = BytesClass.BytesToInt(pBuffer, nOffset);
		nOffset += 4;
		long lLow = BytesClass.BytesToInt(pBuffer, nOffset) & 0xFFFFFFFFL;
		nOffset += 4;
		long lHigh = BytesClass.BytesToInt(pBuffer, nOffset);
		nOffset += 4;
		pData.m_fPrice = Double.longBitsToDouble((lHigh << 32) | lLow);
		pData.m_pStock = new StockUserInfo();
		return StockUserInfo.ReadData(pData.m_pStock, pBuffer, nOffset);
	}
}
