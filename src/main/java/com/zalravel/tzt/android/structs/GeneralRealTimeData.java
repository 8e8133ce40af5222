/*
 * Pairs a stock snapshot with an index snapshot in one holder.
 */
package com.zalravel.tzt.android.structs;

public class GeneralRealTimeData
{
	public GeneralStockRealTimeData m_StockData;
	public GeneralIndexRealTimeData m_IndexData;
}
