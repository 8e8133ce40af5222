/*
 * Sends a request for the no-right title and blocks the calling thread until a reply arrives or
 * five seconds pass, then returns the message text. sendNoRightTitle stores the title in the
 * shared login data, registers this object as a reply handler and sends the request. OnUpdateData,
 * on a reply tagged with this object's hash code, copies the first grid cell into m_toastmessge
 * and sets the flag that ends the wait.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CZZSystem;

public class tztDealNoRight extends tztActivityjyBase {
	/**
	 * Volatile so that the reply handler's write is seen by the thread spinning in
	 * sendNoRightTitle.
	 */
	private volatile boolean m_bIsReturn = false;
	public String m_toastmessge = "您好,此功能需订购才可查看。订购方式请查看服务中心中的充值菜单。";
	private PublicJyClass m_JyPub  = CZZSystem.m_JyComm;
	public String sendNoRightTitle(String titlestr)
	{
		// A null title sends nothing and returns the current message at once.
		if( null == titlestr)
		{
		}
		else
		{
			String mstr = titlestr;
			ExchangeDealAns.m_SysLoginData.m_noRighttitle = mstr;
			mStrReq = ExchangeDealRequest.SysNoRightTitle(this.hashCode() );
			if( null == m_JyPub)
				m_JyPub = CZZSystem.m_JyComm;
			m_bIsReturn = false;
			m_JyPub.appendButtonEventHandler(this);
			m_JyPub.SendData(mStrReq);
			// wait up to 5 seconds for the reply
			long time = System.currentTimeMillis();
			// Busy-waits with no sleep; on timeout the default or previous message is returned.
			while(m_bIsReturn == false)
			{
				if ( System.currentTimeMillis() - time < 5000)
				{
					continue;
				}
				else
				{
					break;
				}
			}
		}
		return m_toastmessge;
	}
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen)
	{
		super.OnUpdateData(pData, pJyAnsData, nLen);
		if( m_pJyAnsData.HaveValueMap() < 0 ||m_pJyAnsData.HaveGridMap() <0 )
		{
			return false;
		}
		// The request was keyed with this.hashCode(), so replies meant for other objects are
		// skipped.
		if( m_pJyAnsData.IsIphoneKey(this.hashCode()) == false)
		{
			return false;
		}
		StopProcess();
		try
		{
			m_toastmessge =	m_pJyAnsData.GetGridData(0)[0];
		}
		catch (Exception e)
		{
		}
		m_bIsReturn = true;
		return true;
	}
	public String gettoastmessage()
	{
		return m_toastmessge;
	}
}
