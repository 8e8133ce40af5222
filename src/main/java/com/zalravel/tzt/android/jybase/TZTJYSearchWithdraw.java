/*
 * Lists orders through a simple search with "152" and cancels the selected one. The first response
 * page gives the column indexes of account and order number. Withdraw only asks for confirmation
 * under TActionWITHDRAW. OnWithdraw reads those columns from the selected row, builds a one-entry
 * batch request into mStrReq and sends it. DealOtherData shows a success box carrying the refresh
 * action.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.TActionState;

public class TZTJYSearchWithdraw extends tztJySearchData{

	
	public int	m_nStockIndex;		// 委托证券代码序号
	public int	m_nContactIndex;	// 委托编号code
	public int	m_nAccountIndex;	// 股东代码序号
	public String	m_sStockCode;		// 证券代码

	public TZTJYSearchWithdraw()
	{
		m_nContactIndex = -1;
		m_nAccountIndex = -1;
		m_nStockIndex = -1;
		m_sStockCode = "";
		
		SetSearchSimple("152");
	}
	
	
	void DealOtherData(TZTJYAnsData pParse)
	{
		if (pParse != null)
		{
			tztActivityManager.AfxMessageBox(m_CallBackActivity, "撤单成功", 1, TActionState.TActionWITHDRAWSUCCREFRESH);
		}
	}

	void DealOtherSearchData(TZTJYAnsData pParse)
	{
		// 如果是第一页，则记录下索引
		if (pParse != null && m_StartPos == 0)
		{
			m_nStockIndex = pParse.GetIntValue("StockIndex", -1);
			m_nAccountIndex = pParse.GetIntValue("AccountIndex", -1);
			m_nContactIndex = pParse.GetIntValue("ContactIndex", -1);
		}
	}
	
	// 创建表格数据
	void CreateGridData(TZTJYAnsData pAnsData)
	{
		CreateGridDataEx(pAnsData);
	}
	// 撤单
	protected void Withdraw()
		{
			// Both the account and order-number indexes must be known, or nothing happens; the
			// stock index is not checked.
			if (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size() && m_nAccountIndex >= 0 && m_nContactIndex >= 0)
			{
				String	sWarn = "您确定对所选委托进行撤单处理吗？";
				ShowMessageBox(sWarn, TActionState.TActionWITHDRAW, m_CallBackActivity);
			}
			return;
		}
		protected void OnWithdraw()
		{
			if (m_ayGridArray == null || m_nSelectRow < 0 || m_nSelectRow >= m_ayGridArray.size() || m_nAccountIndex < 0 || m_nContactIndex < 0)
				return;

			int nCount = 1;
			BatchWithdraw[] pWithdraw = new BatchWithdraw[1];

			for (int i = 0; i < pWithdraw.length; i++) {
				pWithdraw[i] = new BatchWithdraw();
			}

			pWithdraw[0].m_nKey = this.hashCode();

			// 获取当前选中的行数据
			String[] ayRow = m_ayGridArray.get(m_nSelectRow);
			// Guards the direct array reads below against rows shorter than the reported indexes.
			if (ayRow == null || m_nAccountIndex >= ayRow.length || m_nContactIndex >= ayRow.length)
				return;

			// 通过保存的列索引值获取所需要信息
			pWithdraw[0].m_account = ayRow[m_nAccountIndex];
			pWithdraw[0].m_contact = ayRow[m_nContactIndex];

			// 组建请求数据包
			mStrReq = ExchangeDealRequest.GetBatchWithdraw(pWithdraw, nCount, null);

			OnSendDataState();
		}

}
