/*
 * Runs a simple search with "117" and lets the user act on a listed stock. The first response page
 * tells which column holds the stock code. OnSell reads that column from the selected row, wraps
 * it in a StockUserInfo with code type 0 and posts message 3804.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class TZTJYSearchStock extends tztJySearchData {

	public int m_nStockCodeIndex;
	
	public TZTJYSearchStock()
	{
		SetSearchSimple("117");
		m_nStockCodeIndex = -1;
	}



	void DealOtherData(TZTJYAnsData pParse)
	{
	}
	
	void DealOtherSearchData(TZTJYAnsData pParse)
	{
		if (pParse != null && m_StartPos == 0)
		{
			m_nStockCodeIndex = pParse.GetIntValue("StockIndex", -1);
		}
	}

	protected void Sell()
	{
		OnSell();
	}
	protected void OnSell()
	{
		// 获取当前选中的行
		int nowSelected = m_nSelectRow;
		if (nowSelected >= 0 && nowSelected < m_ayGridArray.size() )
		{
			if (nowSelected < 0) {
				return;
			}
			
			String[] pRow = m_ayGridArray.get(nowSelected);
			// Nothing is sent when no code column was reported or the row is shorter than that
			// index.
			if (pRow == null || m_nStockCodeIndex < 0 || pRow.length <= m_nStockCodeIndex) {
				return;
			}
			String strCode = pRow[m_nStockCodeIndex];
			StockUserInfo pStock = new StockUserInfo();
			pStock.m_ciStockCode.m_cCode = strCode;
			pStock.m_ciStockCode.m_cCodeType = 0;
			// 根据m_LTParam选择消息参数
			if(m_LTParam == 1) {
				TZTUIBaseVCMsg.OnMsgDelay( 3804, pStock, 4097);	
			}
			else {
				TZTUIBaseVCMsg.OnMsgDelay( 3804, pStock, 1);
			}
		}
	}
}
