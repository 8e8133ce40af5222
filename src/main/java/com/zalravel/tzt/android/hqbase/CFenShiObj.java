/*
 * Hosts four child views (intraday analysis, technical analysis, report and real-time info) and
 * shows one at a time, chosen by m_nPageType. Each public entry point checks the page type and
 * forwards the call to the matching child: data requests, update callbacks, drawing, layout, input
 * and stock changes. onCFenShiObj must run before anything else, because it creates the children
 * and registers them with AddObj. SetPageType switches the active child and, when asked to
 * refresh, lays the window out again through SetSize. OnMenuMsg turns menu IDs into page switches,
 * price-display settings, indicator choices and finally a SetStock call.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.LinkedList;

//分时走势图的主类
public class CFenShiObj extends Base
{
    /**
     * Each child is created once in onCFenShiObj and is also kept in m_pObjList through AddObj,
     * which is how Delete reaches it.
     */
    CFenshiAnalysis m_pFenSelObj;

	CTechAnalysis m_pTechSelObj;

	CReportBase m_pReport;

    CRealInfo	 m_pRealInfo;

	/**
	 * Only 1, 2, 3 and 6 match an Is…Page test; any other value makes every forwarding method do
	 * nothing.
	 */
	short m_nPageType;  // 1分时  2技术分析  3报价  6实时数据
	/**
	 * Set to 0 at construction; this class only stores and returns it through its getter and
	 * setter.
	 */
	short m_nFenshiSplType; //分时图分割方式
	short m_nTechSplType;//技术图分割方式

	public void onCFenShiObj( CRect rcBounds, CMsgWnd pMsgWnd)
	{
		// SetPageType below ignores the call while m_pMsgWnd is null and leaves m_nPageType at 0,
		// so base setup has to come first.
		onCBase(rcBounds, pMsgWnd, null);

		m_nFenshiSplType = 0;
		m_nTechSplType = 0;

		// No refresh here: the children do not exist yet, so SetSize would have nothing to lay
		// out.
		SetPageType((short)1, false);

	
		// Every child gets the same draw rectangle and message window; the AddObj order is the
		// order Delete visits them.
		CFenshiAnalysis pFenshi = new CFenshiAnalysis();				
		pFenshi.onCFenshiAnalysis(m_DrawRect, pMsgWnd);
		AddObj(pFenshi);
		m_pFenSelObj = pFenshi;

		CTechAnalysis pTech = new CTechAnalysis();
		pTech.onCTechAnalysis(m_DrawRect, pMsgWnd);
		AddObj(pTech);
		m_pTechSelObj = pTech;

		CReportBase pReport = new CReportBase();
		pReport.onCReportBase(m_DrawRect, pMsgWnd);
		AddObj(pReport);
		m_pReport = pReport;

        CRealInfo pRealInfo = new CRealInfo();
        pRealInfo.onCRealInfo(m_DrawRect, pMsgWnd);
        AddObj(pRealInfo);
        m_pRealInfo = pRealInfo;

	}

	public void Delete()
	{
		// Each child is asked to release itself first, and only then is the list emptied.
		for (int i = 0; i < m_pObjList.size(); i++)
		{
			Base pBase = m_pObjList.elementAt(i);
			if (pBase != null) pBase.Delete();
		}
		m_pObjList.removeAllElements();
	}
	
	/**
	 * 请求本窗口显示所需要的数据
	 * @param pInfo
	 */
	public void RequestData(StockUserInfo pInfo)
	{		
		// The stock goes to the active chart child before the null checks below, so a null pInfo
		// is passed on as well.
		SetCurrentStock(pInfo);
		
		if(IsFenShiPage())
		{
			if(pInfo == null) return;
			m_pFenSelObj.RequestData(pInfo);
		}
		else if(IsTechPage())
		{
			if(pInfo == null) return;
			m_pTechSelObj.RequestData(pInfo);
		}
		else if(IsReportPage())
		{
			// The report page ignores pInfo and returns early, so report requests never reach
			// AddRecentBrowse. A null pInfo on the other pages also returns before it.
			m_pReport.RequestData(null);
			return;
		}
		else if(IsRealInfo())
        {
            if(pInfo == null) return;
            m_pRealInfo.RequestData(pInfo);
        }

		//每次请求数据的时候同时放入浏览列表
		m_pMsgWnd.AddRecentBrowse(pInfo);
	}
	
	/**
	 * 收到消息通知下一包请求
	 * @param pInfo
	 * @param nPacketIndex
	 * @param ayReqData
	 * @param ayStock
	 */
	public void GetRequestData(StockUserInfo pInfo, int nPacketIndex, LinkedList<byte[]> ayReqData, LinkedList<CodeInfo> ayStock)
	{				
		// If the caller gives no stock, the active child's current stock is used instead; the
		// report page does not use the stock at all.
		if (pInfo == null) {
			pInfo = GetCurrentStock();
		}
		
		if(IsFenShiPage())
		{
			if(pInfo != null)
				m_pFenSelObj.GetRequestData(pInfo, nPacketIndex, ayReqData, ayStock);
		}
		else if(IsTechPage())
		{
			if(pInfo != null)
				m_pTechSelObj.GetRequestData(pInfo, nPacketIndex, ayReqData, ayStock);
		}
		else if(IsReportPage())
		{
			m_pReport.GetRequestData(null, nPacketIndex, ayReqData, ayStock);
		}
        else if(IsRealInfo())
        {
            // The real-info page ignores the packet index and the request lists and issues its own
            // list request.
            if(pInfo != null)
                m_pRealInfo.RequestRealInfoListData(pInfo);
        }
	
	}
	
	public boolean GetDrawCurLineFlag()
	{
		if(IsTechPage())
			return m_pTechSelObj.GetDrawCurLineFlag();
		else if(IsFenShiPage())
			return m_pFenSelObj.GetDrawCurLineFlag();
        else if(IsReportPage())
        {
            // Only the technical and intraday pages ask their child; the report and real-info
            // pages answer false.
            return false;
        }
		
		return false;
	}
	
	/**
	 * 各项异步请求结果的回调
	 * @param pData
	 * @param pHead
	 * @param iLength
	 */
	public void OnUpdateData(byte[] pData, DataHead pHead,
			int iLength)
	{
		if(IsTechPage())
		{
			m_pTechSelObj.OnUpdateData(pData, pHead, iLength);
		}
		else if(IsFenShiPage())
		{
			m_pFenSelObj.OnUpdateData(pData, pHead, iLength);
		}
		else if(IsReportPage())
		{
			m_pReport.OnUpdateData(pData, pHead, iLength);
		}
        else if(IsRealInfo())
        {
            m_pRealInfo.OnUpdateData(pData, pHead, iLength);
        }
	}

	public void Draw(Graphics pDC)
	{
		if (CRect.IsRectEmpty(m_DrawRect)) return;
		
		// The report page draws regardless of the now/trace panel. While that panel is shown, the
		// intraday page draws nothing and the technical page still draws. The real-info page never
		// draws from here.
		if(IsReportPage())
		{
			m_pReport.Draw(pDC);
		}
		else if(m_pMsgWnd.ShowNowOrTrace() && !IsTechPage())
			; // 显示明细或成交时不绘制走势图 (K线页照画: 横屏K线的模式也算在其中)
		else if(IsTechPage())
		{
			m_pTechSelObj.Draw(pDC);
					}
		else if(IsFenShiPage())
		{
			m_pFenSelObj.Draw(pDC);
					}	
	}
	
	
	public void SetSize()
    {
        SetSize(null);
    }

	//调整各种显示位置
	public void SetSize(CRect rcBounds)
	{
		// rcBounds is never read, so null and a real rectangle give the same layout. Every call
		// starts again from a fresh copy of the message window's rectangle, so an earlier shrink
		// never builds up.
		m_DrawRect = new CRect(m_pMsgWnd.GetRect());
		
		boolean bIsReportPage = IsReportPage();
		if(m_pMsgWnd.m_pNowAndTrace != null)
		{
			// The trace panel's visibility is brought in line with ShowNowOrTrace on every layout
			// pass.
			m_pMsgWnd.m_pNowAndTrace.Show(m_pMsgWnd.ShowNowOrTrace());
		}
		
		if(bIsReportPage && m_pReport != null)
		{
			m_pReport.SetSize(m_DrawRect);
		}
		
		if(IsTechPage())
		{
			if(m_pTechSelObj != null)
			{
				m_pTechSelObj.SetSize(m_DrawRect);
			}
		}
		else if(IsFenShiPage())
		{
				if(m_pMsgWnd.m_pTraceBottom != null)
				{
					// The intraday chart stops where the trace bottom panel begins; for example, a
					// window spanning 0..800 with the panel's top at 600 leaves the chart 0..600.
					m_DrawRect.bottom = m_pMsgWnd.m_pTraceBottom.GetRect().top;
				}
	
			if(m_pFenSelObj != null)
			{
				m_pFenSelObj.SetSize(m_DrawRect);
			}
		}
	}
	
	public void OnKey(YlsMSG msg)
	{
		// Keys go only to the two chart children; the real-info branch does nothing.
		if (IsTechPage())
		{
			m_pTechSelObj.OnKey(msg);
		}
		else if(IsFenShiPage())
		{
			m_pFenSelObj.OnKey(msg);
		} 
        else if (IsRealInfo())
        {

        }
	}
	
	public void SetStock(StockUserInfo pStock)
	{
		SetStock(pStock, 0);
	}
	
	public void SetStock(StockUserInfo pStock, int nType)
	{
		// A null stock is dropped, and the report page ignores stocks entirely; nType reaches only
		// the intraday child.
		if(pStock == null) return;
		
		if(IsTechPage())
		{
			m_pTechSelObj.SetStock(pStock);
		}
		else if(IsFenShiPage())
		{
			m_pFenSelObj.SetStock(pStock, nType);
		}
        else if(IsRealInfo())
        {
            m_pRealInfo.SetStock(pStock);
        }
	}
	
	public boolean MouseDown(int nFlags, Point point)
	{
		if(IsTechPage())
			m_pTechSelObj.MouseDown(nFlags, point);
		else if(IsFenShiPage())
			m_pFenSelObj.MouseDown(nFlags, point);
		else if(IsReportPage())
			m_pReport.MouseDown(nFlags, point);
		
		// Returns false even when a child handled the press; MouseUp, by contrast, always returns
		// true.
		return false;
	}
	
	public boolean MouseUp(int nFlags, Point point)
	{			
		if(IsTechPage())
			m_pTechSelObj.MouseUp(nFlags, point);
		else if(IsFenShiPage())
			m_pFenSelObj.MouseUp(nFlags, point);
		
		return true;
	}
	
	public boolean MouseMove(int nFlags, Point point)
	{
		// Gives the child's result on the two chart pages and false on every other page.
		return IsTechPage() ? m_pTechSelObj.MouseMove(nFlags, point) : (IsFenShiPage() ? m_pFenSelObj.MouseMove(nFlags, point):false);
	}
	
	public boolean OnTwoPointMove(Point ptPoint, Point ptPoint1)
	{
		// Two-point gestures are handled only by the technical page.
		if(IsTechPage())
		{
			return m_pTechSelObj.OnTwoPointMove(ptPoint, ptPoint1);
		}
		
		return false;
	}

    public boolean OnCursor(int nFlags, Point point)
    {
        return false;
    }

    public boolean OnDblClk(int nFlags, Point point)
    {
        // Double clicks matter only on the report page.
        return IsReportPage() ? m_pReport.OnDblClk(nFlags, point) : false;
    }

    public void OnESC()
    {

    }
	
	/**
	 * 设置本窗口显示的页面类型
	 * @param nType
	 * @param bRefresh
	 */
	public void SetPageType(short nType, boolean bRefresh)
	{
		// Before the message window is set, the whole call is ignored, including the type change.
		if(m_pMsgWnd == null)
			return;
		
		// 0 stands for the intraday page; for example, SetPageType(0, true) stores 1 and then lays
		// the window out again.
		m_nPageType = (nType == 0) ? (short)1 : nType;
		
		if(bRefresh)
			SetSize();
	}
	
	/**
	 * 取得本窗口的显示类型
	 * @return
	 */
	public short GetPageType()
	{
		return m_nPageType;
	}
	
	public boolean IsTechPage()
	{
		return (GetPageType() == 2); 
	}
	
	public boolean IsFenShiPage()
	{
		return (GetPageType() == 1);
	}

	public boolean IsReportPage()
	{
		return (GetPageType() == 3);
	}

    public boolean IsRealInfo()
    {
        return(GetPageType() == 6);
    }
	
	public void OnMenuMsg(int nID, StockUserInfo pStock)
	{		
		if(m_pMsgWnd == null)
			return;
		
		// These IDs switch the page first; handling then continues with the checks below.
		if (nID == 2676)
		{
			SetPageType((short)2, true);
		}
		else if (nID == 2675)
		{
			SetPageType((short)1, true);
		}
		else if (nID == 2677)
		{
			SetPageType((short)3, true);
		}
        else if (nID == 2679)
        {//实时数据
            SetPageType((short)6, true);
        }


		
		// For ID 2675 with a stock, the stock code rewrites nID into an ID handled further down. A
		// code equal to "2A01" (case ignored) becomes 1713, which sets stock type 2. An
		// index-market stock becomes 1710 when MakeMidMarket gives 256, and 1719 otherwise.
		if(nID == 2675 && pStock != null)
		{
			String strCode = pStock.GetCode();
			if(strCode.compareToIgnoreCase("2A01") == 0)
				nID = 1713;
			else if(strCode.compareToIgnoreCase("1A0001") == 0)
				nID = 1704;
			else if(CZZHsStruct.MakeIndexMarket(pStock.m_ciStockCode.m_cCodeType))//综合指数默认设计为显示综合走势,对于指数市场
			{
				if(CZZHsStruct.MakeMidMarket(pStock.m_ciStockCode.m_cCodeType) == 256)
					nID = 1710;
				else
					nID = 1719;
			}
		}
		
		// These IDs reach the report only while the report page is active, and they return before
		// any SetStock call.
		if(nID == 1741 ||nID == 1742 ||
		   nID == 1743 ||nID == 1744 ||
		   nID == 1745  ||nID == 1746||
		   nID == 1747  ||nID == 1748 ||
		   nID == 1738 ||
		   nID == 1739 ||
		   nID == 1740)
		{
			if(IsReportPage())
				m_pReport.OnMenuMsg(nID);
				
			return;
		}

		
		// strKeyValue only works as a flag: at the end, any value longer than 2 characters,
		// together with a non-null stock, triggers SetStock. IDs 1710 and 1719 keep "none" (4
		// characters), so the stock is still pushed; 1720 sets "" and pushes nothing.
		String strKeyValue = "none";
		// Passed to SetStock as nType; only IDs 1707–1709, 1716–1718 and 1641 set it to a nonzero
		// value.
		short iLiangBi = 0;

		
		// The usual pattern: set the price object's stock type and liang-bi value, then switch to
		// page 1 and lay out again.
		if (nID == 1700)
		{
			strKeyValue = "1B0007";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);
			SetPageType((short)1, true);
		}


		else if(nID == 1703)
		{//大盘
			strKeyValue = "1A0001";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);
			SetPageType((short)1, true);
		}
		else if(nID == 1704)
		{//大盘
			strKeyValue = "1A0001";
			GetFenshiPrice().SetStockType((short)2);
			GetFenshiPrice().SetLiangBi((short)0);
			SetPageType((short)1, true);
		}
		else if(nID == 1705)
		{//深证
			strKeyValue = "1A0002";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);
			SetPageType((short)1, true);
		}

		else if(nID == 1706)
		{//中小板
			strKeyValue = "1A0003";
			GetFenshiPrice().SetStockType((short)1);
			// IDs 1706 and 1713 change the stock type but leave the liang-bi value as it was.
			SetPageType((short)1, true);
		}
		else if(nID == 1707)
		{//综合A
			strKeyValue = "1A0001";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)3);
			iLiangBi = 3;
			SetPageType((short)1, true);
		}
		else if(nID == 1708)
		{//综合B
			strKeyValue = "1A0001";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)4);
			iLiangBi = 4;
			SetPageType((short)1, true);
		}
		else if(nID == 1709)
		{
			strKeyValue = "1A0001";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)5);
			iLiangBi = 5;
			SetPageType((short)1, true);
		}

		else if(nID == 1710)
		{//综合
			// IDs 1710 and 1719 do not switch pages; they only reset the price object, and the
			// stock is still pushed at the end.
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);

		}
		else if(nID == 1711)
		{//综合指数
			strKeyValue = "2C01";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);
			SetPageType((short)1, true);
		}
		else if(nID == 1712)
		{//上海main board
			strKeyValue = "2A01";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);
			SetPageType((short)1, true);
		}

		else if(nID == 1713)
		{//上海other board
			strKeyValue = "2A01";
			GetFenshiPrice().SetStockType((short)2);
			SetPageType((short)1, true);
		}

		else if(nID == 1714)
		{//深圳
			strKeyValue = "2A02";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);
			SetPageType((short)1, true);
		}
		else if(nID == 1715)
		{
			strKeyValue = "2A03";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);
			SetPageType((short)1, true);
		}
		else if(nID == 1716)
		{//Agu
			strKeyValue = "2A01";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)3);
			iLiangBi = 3;
			SetPageType((short)1, true);
		}
		else if(nID == 1717)
		{//Bgu
			strKeyValue = "2A01";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)4);
			iLiangBi = 4;
			SetPageType((short)1, true);
		}
		else if(nID == 1718)
		{//Qgu
			strKeyValue = "2A01";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)5);
			iLiangBi = 5;
			SetPageType((short)1, true);
		}
		else if(nID == 1719)
		{//综合
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);

		}

		else if(nID == 1720)
		{
			strKeyValue = "";

		}
		else if(nID == 1721)
		{//中小板综合指数
			strKeyValue = "1A0300";
			GetFenshiPrice().SetStockType((short)1);
			GetFenshiPrice().SetLiangBi((short)0);
			SetPageType((short)1, true);
		}
		else if(nID == 1640)
		{//换手率
			strKeyValue = "null;0";
			// IDs 1640 and 1641 write the field directly and swap pStock for the intraday child's
			// stock, read after the switch to page 1.
			GetFenshiPrice().m_nLiangBi = 0;
			SetPageType((short)1, true);
			pStock = GetCurrentStock();
  			
		}
		else if(nID == 1641)
		{//量比
			strKeyValue = "null;2";
			GetFenshiPrice().m_nLiangBi = 2;
			SetPageType((short)1, true);
  			iLiangBi = 2;
			pStock = GetCurrentStock();
		}
		else if(nID == 1642)
		{//量王
			// ID 1642 rebuilds the intraday data through SetData and returns before SetStock.
			GetFenshiPrice().m_nLiangBi = 1;
			SetPageType((short)1, true);
  			
			GetCurrentStock();
			if(IsFenShiPage())
				m_pFenSelObj.SetData();
			return;
		}
		else if(nID == 1657)	{
			strKeyValue = "null;1";
			// IDs 1657–1664 switch to the technical page and call OnF8 with 1 to 8. Their key
			// strings are longer than 2 characters, so the stock is pushed afterwards.
			SetPageType((short)2, true);
			m_pTechSelObj.OnF8((short)1);
		}
		else if(nID == 1658){
			strKeyValue = "null;2";
			SetPageType((short)2, true);
			m_pTechSelObj.OnF8((short)2);
		}
		else if(nID == 1659){
			strKeyValue = "null;3";
			SetPageType((short)2, true);
			m_pTechSelObj.OnF8((short)3);
		}
		else if(nID == 1660){
			strKeyValue = "null;4";
			SetPageType((short)2, true);
			m_pTechSelObj.OnF8((short)4);
		}
		else if(nID == 1661){
			strKeyValue = "null;5";
			SetPageType((short)2, true);
			m_pTechSelObj.OnF8((short)5);

		}
		else if(nID == 1662){
			strKeyValue = "null;6";
			SetPageType((short)2, true);
			m_pTechSelObj.OnF8((short)6);
		}
		else if(nID == 1663){
			strKeyValue = "null;7";
			SetPageType((short)2, true);
			m_pTechSelObj.OnF8((short)7);
		}
		else if(nID == 1664){
			strKeyValue = "null;8";
			SetPageType((short)2, true);
			m_pTechSelObj.OnF8((short)8);
		}
		else if(nID == 22 || nID == 1677 || nID == 1678 ||	// 22: VOLUME, 指标周期框的第一项
            nID == 1679  || nID == 3701  ||
            nID == 1680   || nID == 1681 ||
            nID == 3700    || nID == 1682 ||
            nID == 1683   || nID == 1684  ||
            nID == 1685   || nID == 1686  ||
            nID == 1687    || nID == 1688  ||
            nID == 3699    || nID == 1689  ||
            nID == 1690	|| nID == 1691 ||
            nID == 1692     || nID == 3698 ||
            nID == 1693   || nID == 1694 ||
            nID == 1695   || nID == 1696 ||
            nID == 1697
				)
		{
			// Indicator IDs select the indicator on the technical page, lay out a second time and
			// refresh the control. IDs 1694–1697 also post messages 3466–3469 with the current
			// stock.
			SetPageType((short)2, true);
			m_pTechSelObj.SetTechAnaObj(nID);
            SetSize();
            m_pMsgWnd.RefreshCtrl(new CRect(0,0,0,0));
			switch(nID)
			{
			case 1694:
				TZTUIBaseVCMsg.OnMsg(3466, GetCurrentStock(), 0);
				break;
			case 1695:
				TZTUIBaseVCMsg.OnMsg(3467, GetCurrentStock(), 0);
				break;
			case 1696:
				TZTUIBaseVCMsg.OnMsg(3468, GetCurrentStock(), 0);
				break;
			case 1697:
				TZTUIBaseVCMsg.OnMsg(3469, GetCurrentStock(), 0);
				break;
			}
		}
		else
		{
			// Any unmatched ID still ends in SetStock, because this value is longer than 2
			// characters.
			strKeyValue = "null;5;";
		}
		
		if(strKeyValue.length() > 2 && pStock != null)
		{
			SetStock(pStock, iLiangBi);
		}
	}
	
	public void WriteData(byte[] pData, DataHead pHead,
			int iLength)
	{
	}
	
	public void GetData(byte[] pData, DataHead pHead,
			int iLength)
	{
	}


	
	public void SetData()
	{
		// Only the two chart pages rebuild their data.
		if(IsFenShiPage())
			m_pFenSelObj.SetData();
		else if(IsTechPage())
			m_pTechSelObj.SetData();
	}
	

	
	public void SetCurrentStock(StockUserInfo pStock)
	{
		// Only the chart children receive the stock here, although GetCurrentStock below also
		// reads from the real-info child.
		if(IsFenShiPage())
		{
			m_pFenSelObj.SetCurrentStock(pStock);
		}
		else if(IsTechPage())
		{
			m_pTechSelObj.SetCurrentStock(pStock);
		}
	}
	
	public StockUserInfo GetCurrentStock()
	{
		StockUserInfo pStock = null;
		
		if(IsFenShiPage())
		{
			pStock = m_pFenSelObj.GetCurrentStock();
		}
		else if(IsTechPage())
		{
			pStock = m_pTechSelObj.GetCurrentStock();
		}
        else if(IsRealInfo())
        {
            pStock = m_pRealInfo.GetCurrentStock();
        }
		
		return pStock;
	}
	
	
	
	// 用于分时设置价格类型使用
	public CPriceAVG GetFenshiPrice()
	{
		// Always reaches the intraday child's price object, whatever page is active, so menu
		// settings apply even before the switch to page 1.
		return m_pFenSelObj.m_pPrice;
	}
	
	public CFenshiAnalysis GetFenshiObj()
	{
		return m_pFenSelObj;
	}
	
	public CTechAnalysis GetTechObj()
	{
		return m_pTechSelObj;
	}
	
	public CReportBase GetReportObj()
	{
		return m_pReport;
	}
	
	public void SetFenshiSplType(short nFenshiSplType)
	{
		m_nFenshiSplType = nFenshiSplType;
	}
	
	public short GetFenshiSplType()
	{
		return m_nFenshiSplType;
	}
	
	public void SetTechSplType(short nTechSplType)
	{
		m_nTechSplType = nTechSplType;
	}
	
	public short GetTechSplType()
	{
		return m_nTechSplType;
	}
	
	public boolean IsPanauision()
	{
		// True only when the area is strictly wider than it is tall; a square area gives false.
		return (m_DrawRect.Width() > m_DrawRect.Height());
	}
}
