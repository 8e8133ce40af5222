/*
 * Runs the base-class search with code 137 and acts on the selected grid row. DealOtherSearchData
 * reads column indices from the first page, including the base fields m_nFundCodeIndex and
 * m_nNotDrawIndex. ShuHui and ShenGou show confirmation boxes built from titles and cells.
 * OnShuHui and OnShenGou post a delayed message with the code and available amount, and
 * OnFHChange, also reached through FHChange, opens tztActivityJyFundFhsz.
 */
package com.zalravel.tzt.android.jybase;

import android.content.Intent;

import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

public class TZTJYFundSearchGuFen extends tztJySearchData 
{
	/**
	 * Column indices into grid rows and m_ayTitleArray, -1 until the first page of an answer
	 * supplies them.
	 */
	int m_nStockIndex = -1;
	int m_nStockNumIndex = -1;
	int m_nJJKYIndex = -1;
	
	int m_nGSDM = -1;
	int m_nFHType = -1;
	int m_nJJMCIndex = -1;
	
	public TZTJYFundSearchGuFen()
	{
		SetSearchSimple("137");
	}
		
	/**
	 * A non-null answer triggers LoadPage on the callback activity.
	 */
	@Override
	void DealOtherData(TZTJYAnsData pAnsData) {
		if (pAnsData != null)
		{
			LoadPage(m_CallBackActivity);
		}
	}

	@Override
	void DealOtherSearchData(TZTJYAnsData pAnsData) {
		// Only the first page, where m_StartPos is 0, sets the indices, so later pages reuse them.
		if(pAnsData != null && m_StartPos == 0)
		{
			m_nStockIndex = pAnsData.GetIntValue("StockIndex", -1);
			m_nStockNumIndex = pAnsData.GetIntValue("StockNumIndex", -1);
			// 基金代码
			m_nFundCodeIndex = pAnsData.GetIntValue("JJDMIndex", -1);
			// 基金可用
			m_nJJKYIndex = pAnsData.GetIntValue("JJKYIndex", -1);
			//证券名称
			m_nStockIndex = pAnsData.GetIntValue("StockIndex", -1);
			// 基金公司代码
			m_nGSDM = pAnsData.GetIntValue("JJGSDM", -1);
			// ** 现行分红方式
			m_nFHType = pAnsData.GetIntValue("CurrentSet", -1);
			// ** 基金名称
			m_nJJMCIndex = pAnsData.GetIntValue("JJMCIndex", -1);
			//可撤标记
			m_nNotDrawIndex = pAnsData.GetIntValue("DrawIndex", -1);
		}
	}
	
	// 分红方式
	@Override
	protected void OnFHChange()
    {
		// All four columns passed to the activity must be known, and nMax proves each lies inside
		// the selected row before any cell is read.
		if (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size()
				&& m_nJJMCIndex >= 0 && m_nFundCodeIndex >= 0 && m_nGSDM >= 0
				&& m_nFHType >= 0) {
			String[] aySelect = m_ayGridArray.get(m_nSelectRow);
			if(aySelect != null)
			{
				int nMax = Math.max(m_nJJMCIndex, Math.max(m_nFundCodeIndex, Math.max(m_nGSDM, m_nFHType)));
				if(aySelect != null && nMax < aySelect.length)
				{
					Intent result = new Intent();
					String strClassName = tztActivityJyFundFhsz.class.getName();
					result.putExtra("tztActivityKind", ActivityKind);
					result.putExtra("mbWhite", m_LTParam);
					// The title is sent empty; the code, company code, name and current setting go
					// as string extras.
					result.putExtra("tztTitle", "");
					result.putExtra("tztFundCode", aySelect[m_nFundCodeIndex]);
					result.putExtra("tztFundGSDM", aySelect[m_nGSDM]);
					result.putExtra("tztFundName", aySelect[m_nJJMCIndex]);
					result.putExtra("tztFundFhtype", aySelect[m_nFHType]);
					
					result.setClassName(tztActivityManager.getPackageName(), strClassName);
					tztActivityManager.getActivityManager().currentActivity().startActivity(result);
				}
			}
		}
    }
	
	
	@Override
	protected void FHChange() {
		OnFHChange();
	}

	@Override
	protected void OnShuHui()
    {
		// Needs the code and available columns; the code must be six characters, else an error box
		// appears.
		if ( (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size()) && m_nJJKYIndex >= 0 && m_nFundCodeIndex >= 0 )
		{
			String[] aySelect = m_ayGridArray.get(m_nSelectRow);
			if(aySelect != null)
			{
				String strCode = aySelect[m_nFundCodeIndex];
				String strCount = aySelect[m_nJJKYIndex];
				if(strCode != null && strCode.length() == 6)
				{
					// ActivityKind 4061 turns type 4003 into 4053, and m_LTParam 1 turns the last
					// argument from 5 into 4101; the payload is code, pipe, available amount,
					// pipe.
					int nMsgType = 4003;
					if (ActivityKind == 4061)
					{
						nMsgType = 4053;
					}
					if (m_LTParam == 1)
					{
						TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 4101);
					}
					else
					{
						TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 5);
					}
				}
				else
				{
					ShowMessageBox("基金代码不正确！", TActionState.TActionNone, m_CallBackActivity);
				}
			}
		}
     }
    
	@Override
    protected void OnShenGou()
    {
		// Same flow as OnShuHui, with types 4002 and 4052 instead of 4003 and 4053.
		if ( (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size()) && m_nJJKYIndex >= 0 && m_nFundCodeIndex >= 0 )
		{
			String[] aySelect = m_ayGridArray.get(m_nSelectRow);
			if(aySelect != null)
			{
				String strCode = aySelect[m_nFundCodeIndex];
				String strCount = aySelect[m_nJJKYIndex];
				if(strCode != null && strCode.length() == 6)
				{
					int nMsgType = 4002;
					if (ActivityKind == 4061)
					{
						nMsgType = 4052;
					}
					if (m_LTParam == 1)
					{
						TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 4101);
					}
					else
					{
						TZTUIBaseVCMsg.OnMsgDelay(nMsgType, strCode + "|" + strCount + "|", 5);
					}
				}
				else
				{
					ShowMessageBox("基金代码不正确！", TActionState.TActionNone, m_CallBackActivity);
				}
			}
		}
     }

	@Override
	protected void ShuHui() {
		if ( (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size())
				&& m_nStockIndex >= 0 && m_nJJKYIndex >= 0 && m_nFundCodeIndex >= 0)
		{
			String[] aySelect = m_ayGridArray.get(m_nSelectRow);
			if(aySelect != null)
			{
				// Three title and value pairs, for name, code and available amount, become
				// indented lines shown with the TActionJJREDEEMFUND state.
				String strTitleName = m_ayTitleArray.get(m_nStockIndex);
				String strTitleCode = m_ayTitleArray.get(m_nFundCodeIndex);
				String strTitleCount = m_ayTitleArray.get(m_nJJKYIndex);
				String strName = aySelect[m_nStockIndex];
				String strCode = aySelect[m_nFundCodeIndex];
				String strCount = aySelect[m_nJJKYIndex];
				String strMsg = String.format(" %s:%s\n %s:%s\n %s:%s\n", strTitleName, strName, strTitleCode, strCode, strTitleCount, strCount);
				ShowMessageBox(strMsg, TActionState.TActionJJREDEEMFUND, m_CallBackActivity);
			}
		}
	}

	@Override
	protected void ShenGou() {
		// Shows the name and code pairs with the TActionJJAPPLYFUND state.
		if ( (m_nSelectRow >= 0 && m_nSelectRow < m_ayGridArray.size()) && m_nStockIndex >= 0 && m_nFundCodeIndex >= 0 )
		{
			 String[] aySelect = m_ayGridArray.get(m_nSelectRow);
			 if(aySelect != null)
			 {
			     String strTitleName = m_ayTitleArray.get(m_nStockIndex);
			     String strTitleCode = m_ayTitleArray.get(m_nFundCodeIndex);
			     String strName = aySelect[m_nStockIndex];
			     String strCode = aySelect[m_nFundCodeIndex];
			     String strMsg = String.format(" %s:%s\n %s:%s\n", strTitleName,strName,strTitleCode,strCode);
			     ShowMessageBox(strMsg, TActionState.TActionJJAPPLYFUND, m_CallBackActivity);
			 }
		}
	}
}
