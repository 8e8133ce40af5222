/*
 * Fetches real-time info for a stock in one of two modes chosen by m_bRequestContent: a list of
 * timestamped titles (request 1290) or one item's full text (request 1291). RequestData picks the
 * request. Each sender gets a packet index from the message window, tags the request with this
 * object's hashCode, writes header, request and stock code to the socket and flushes. OnUpdateData
 * dispatches replies by type into m_ayRealInfoList or m_strRealInfoContent, and a 518 reply
 * empties whichever one the current mode uses. onCRealInfo must run first to create the list and
 * stock holder.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.structs.AnsZXIndexData;
import com.zalravel.tzt.android.structs.AskData;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.InfoIndexSend;
import com.zalravel.tzt.android.structs.StockUserInfo;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedList;

public class CRealInfo extends Base
{	
	/**
	 * Each entry is "HH:MM " followed by an item title.
	 */
	LinkedList<String> m_ayRealInfoList;

	String  m_strRealInfoContent;

	StockUserInfo m_stockInfo;
	/**
	 * Item index for content requests; -1 means none chosen, and RequestData raises it to 0.
	 */
	int m_nContentIndex;
	boolean m_bRequestContent;
	
	public void onCRealInfo(CRect rc, CMsgWnd pMsgWnd)
	{
		onCBase(rc, pMsgWnd, null);
		m_nContentIndex = -1;
		m_stockInfo = new StockUserInfo();
		m_bRequestContent = false;
		m_ayRealInfoList = new LinkedList<String>();
		m_strRealInfoContent = "";
	}

	@Override
	public void SetSize(CRect rc)
	{
		return;
	}

	public void RequestData(StockUserInfo Stock)
	{
		if (m_bRequestContent)
		{
			if (m_nContentIndex < 0)
			{
				m_nContentIndex = 0;
			}
			RequestInfoContentData(m_nContentIndex, Stock);
		}
		else
		{
			RequestRealInfoListData(Stock);
		}
		
	}
	public void RequestRealInfoListData(StockUserInfo Stock)
	{
		if (Stock == null)
			return;

		// When the split view is not shown, an empty auto-push goes out before this request.
		if (!m_pMsgWnd.ShowSplit())
		{
			m_pMsgWnd.SendEmptyAutoPush(); 
		}
		byte nHandle = (byte) m_pMsgWnd.PacketIndex((byte) 1);
		AskData AskData = new AskData();
		int lRetLen = AskData.size();
		AskData.m_pCode[0]= Stock.m_ciStockCode;
		AskData.m_nIndex = nHandle;
		AskData.m_nType = 1290;
		AskData.m_nSize = 1;

		AskData.m_lKey= (int)this.hashCode();

	
		try
		{

			m_pMsgWnd.m_Pub.WritePackageHead(lRetLen);//sockethead
			m_pMsgWnd.m_Pub.SendAskData(AskData);
			m_pMsgWnd.m_Pub.SendCodeInfo(Stock.m_ciStockCode);
			m_pMsgWnd.m_Pub.GetSocket().flush();

		}
		catch(IOException e)
		{
			Log.e("CRealInfo", "send info list request failed", e);
		}
	}
	
	private void RequestInfoContentData(int nTime, StockUserInfo Stock)
	{

		if (Stock == null || nTime < 0)
			return;

		if (!m_pMsgWnd.ShowSplit())
		{
			m_pMsgWnd.SendEmptyAutoPush();
		}
		byte nHandle = (byte) m_pMsgWnd.PacketIndex((byte) 1);
		AskData AskData = new AskData();
		int lRetLen = AskData.size();
		AskData.m_pCode[0]= Stock.m_ciStockCode;
		AskData.m_nIndex = nHandle;
		AskData.m_nType = 1291;
		AskData.m_nSize = 1;

		AskData.m_lKey= (int)this.hashCode();

		try
		{

			m_pMsgWnd.m_Pub.WritePackageHead(lRetLen);//sockethead
			// The request is written field by field so nTime fills the first code slot: its 4
			// bytes plus zero padding make one CodeInfo-sized block, followed by size, alignment
			// and the real stock code.
			m_pMsgWnd.m_Pub.GetSocket().write(BytesClass.ShortToBytes(AskData.m_nType),0,2); //请求类型
			m_pMsgWnd.m_Pub.GetSocket().writeByte(AskData.m_nIndex); //请求索引
			m_pMsgWnd.m_Pub.GetSocket().writeByte(AskData.m_cSrv); //服务ID
			m_pMsgWnd.m_Pub.GetSocket().write(BytesClass.IntToBytes(AskData.m_lKey),0,4); //KEY字
			m_pMsgWnd.m_Pub.GetSocket().write(BytesClass.IntToBytes(nTime),0,4);
			for (int i = 4; i < CodeInfo.size(); i++)
			{
				m_pMsgWnd.m_Pub.GetSocket().writeByte(0);
			}
			m_pMsgWnd.m_Pub.GetSocket().write(BytesClass.ShortToBytes(AskData.m_nSize),0,2);
			m_pMsgWnd.m_Pub.GetSocket().write(BytesClass.ShortToBytes(AskData.m_nAlignment),0,2);
			m_pMsgWnd.m_Pub.SendCodeInfo(Stock.m_ciStockCode);
			m_pMsgWnd.m_Pub.GetSocket().flush();

		}
		catch(IOException e)
		{
			Log.e("CRealInfo", "send content request failed", e);
		}
	}
	
	@Override
	public void OnUpdateData(byte[] pData, DataHead pHead,int nlen)
	{
		if (pData == null || nlen <= 0)
			return;
		if (pHead.m_nType == 1290)
		{
			AnsZXIndexData pInfoData = new AnsZXIndexData();
			// The old list is dropped only after a successful parse; a failed parse keeps it.
			if( AnsZXIndexData.ReadData(pInfoData, pData, 0) >= 0 )
			{
					m_ayRealInfoList.clear();
				for (int i = 0; i < pInfoData.m_nSize; i++)
				{
					InfoIndexSend  pRealInfo = pInfoData.m_sInfoIndex[i];
					// Items whose title starts with a null character are left out.
					if (pRealInfo.m_cTitle.charAt(0) == '\0')
						continue;
					
					// m_lTime is read as HHMMSS: 93005 gives 9 and 30, so "09:30 ".
					String szData =String.format("%02d:%02d ", pRealInfo.m_lTime/10000, 
							pRealInfo.m_lTime%10000/100);
					String strRealInfo = szData;
					strRealInfo += pRealInfo.m_cTitle;
					m_ayRealInfoList.add(strRealInfo);
				}
			}	
		}
		else if (pHead.m_nType == 1291)
		{
			int nBegin = 0;
			// The content reply starts with a 4-byte length; a shorter reply, or a negative length
			// or one beyond the remaining bytes, leaves the old text.
			if (pData.length < nBegin + 4)
				return;
			int m_nSize = BytesClass.BytesToInt(pData, nBegin);
			nBegin += 4;
			if (m_nSize < 0 || m_nSize > pData.length - nBegin)
				return;
			m_strRealInfoContent = BytesClass.BytesToString(pData, nBegin, m_nSize + 4);
		}
		else if (pHead.m_nType == 518)
		{
			if (m_bRequestContent)
			{
				m_strRealInfoContent = " ";
			}
			else
			{
				m_ayRealInfoList.clear();
			}
			
		}
	}
	

	/**
	 * Clears the content text but keeps the title list.
	 */
	public void SetStock(StockUserInfo Stock)
	{
		m_strRealInfoContent = "";
		m_stockInfo = Stock;
	}

	public void SetCurrentStock(StockUserInfo Stock)
	{
		SetStock(Stock);
	}

	public StockUserInfo GetCurrentStock()
	{
		return m_stockInfo;
	}
}
