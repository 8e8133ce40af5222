/*
 * Keeps one quote-screen window (CMsgWnd) per screen kind plus the current trade search object,
 * creating each window on first use and reusing it on later calls. Each quote Init method stores a
 * number in m_nQuoterObjID, builds its window at full-screen size if it is still null, registers
 * it with CZZSystem.m_Comm for button events, binds the stock, makes it the current display, and
 * requests server data only when nRequest is nonzero. GetDisplayObj maps the current display key
 * back to its window, and SetSize resizes every window that exists. InitJySearChData picks a
 * search class by message type and either shows a date dialog or asks the new object to request
 * data. GetPreviousStock and GetNextStock walk the stock list of the report-table activity that
 * the last Init call remembered.
 */
package com.zalravel.tzt.android.base;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.app.tztActivityQueryStock;
import com.zalravel.tzt.android.app.tztActivityReportTable;
import com.zalravel.tzt.android.app.tztActivityTztHqBase;
import com.zalravel.tzt.android.hqbase.CFenShiObj;
import com.zalravel.tzt.android.hqbase.CMsgWnd;
import com.zalravel.tzt.android.hqbase.CReportBase;
import com.zalravel.tzt.android.hqbase.TZTReportInfo;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchAccount;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchCanBuy;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchCode;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchDRWT;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchGSDM;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchGuFen;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchLSCJ;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchLSWT;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchQueryZJ;
import com.zalravel.tzt.android.jybase.TZTJYFundSearchWithdraw;
import com.zalravel.tzt.android.jybase.TZTJYInfoBase;
import com.zalravel.tzt.android.jybase.TZTJYSearchDRCJ;
import com.zalravel.tzt.android.jybase.TZTJYSearchDRWT;
import com.zalravel.tzt.android.jybase.TZTJYSearchFund;
import com.zalravel.tzt.android.jybase.TZTJYSearchFundLS;
import com.zalravel.tzt.android.jybase.TZTJYSearchGDZL;
import com.zalravel.tzt.android.jybase.TZTJYSearchJG;
import com.zalravel.tzt.android.jybase.TZTJYSearchLSCJ;
import com.zalravel.tzt.android.jybase.TZTJYSearchPH;
import com.zalravel.tzt.android.jybase.TZTJYSearchStock;
import com.zalravel.tzt.android.jybase.TZTJYSearchWithdraw;
import com.zalravel.tzt.android.jybase.TZTSearchBankTransHistory;
import com.zalravel.tzt.android.jybase.tztJySearchData;
import com.zalravel.tzt.android.structs.AnsCaiWuOtherData;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TDisplayObj;

public class CDisplayObject {
	//行情
	CMsgWnd m_pHistory;				//历史走势界面
	CMsgWnd m_pTrend;				//当前走势界面
	/**
	 * Shared by InitKLine, InitRWCF and InitRequest with its four wrappers; they differ only in
	 * the K-line type they set, so whichever ran last decides the type shown.
	 */
	CMsgWnd m_pKLine;				//K线界面（竖屏）
	CMsgWnd m_pDetail;				//时间明细
	CMsgWnd m_pNewPrice;			//实时成交
	CMsgWnd m_pCaiWuData;			//财务数据
	CMsgWnd m_pRWCF;				//日委托成份
	
	tztJySearchData   m_pSearchData;//	交易数据界面
	/**
	 * Set when an Init call runs while a tztActivityReportTable is current and cleared while a
	 * tztActivityQueryStock is; any other activity leaves it as it was. GetPreviousStock and
	 * GetNextStock depend on it.
	 */
	tztActivityReportTable  m_pCurReport;//栏目界面
	
	CMsgWnd m_pHorKLine;			//K现界面（横屏）
	CMsgWnd m_pReport;				//行情报价

	/**
	 * Overwritten by each quote Init method with its own fixed number, or with nMsg in InitReport.
	 */
	public int m_nQuoterObjID;		//行情功能号
	/**
	 * Holds the message type from InitJySearChData after 4016 has been rewritten to 4065.
	 */
	int m_nJyQuoterID;		//交易功能号
	
	/**
	 * Key read by both GetDisplayObj overloads and IsDisplayObj; while it is TDisNone,
	 * GetDisplayObj() returns null.
	 */
	public TDisplayObj  m_nDisplayObjID;		//但前界面id

	boolean  m_bHorReturn;

	/**
	 * Leaves every window null, so each Init method creates its own window on its first call.
	 */
	public CDisplayObject()
	{
		m_nQuoterObjID	= 0;
		m_nJyQuoterID	= 0;
		m_nDisplayObjID = TDisplayObj.TDisNone;
		
		//交易
		m_pSearchData = null;
		
		//F10数据
		m_pF10InfoData = null;
		
		m_pTrend = null;
		m_pKLine = null;
		m_pDetail = null;
		m_pNewPrice = null;

		m_pCaiWuData = null;
		m_pRWCF = null ;
		m_pCurReport = null ;
		m_pHorKLine = null ;
		m_pReport = null ;
		m_pF10InfoData = null;
		m_nQuoterObjID = 0;
		m_nDisplayObjID = TDisplayObj.TDisNone;
		m_bHorReturn = false ;
	}
	
	//取屏幕矩形
	public CRect GetSysDisplayRect(int nMode)	
	{
		// Only right and bottom are filled, so the rect spans the screen from the default origin;
		// a 1080x1920 screen gives right 1080 and bottom 1920. If GetDisScreen returns null the
		// rect stays as constructed. nMode is not read.
		CRect rect = new CRect();
		DisplayMetrics dm = tztActivityManager.GetDisScreen();
	    
	    if(dm != null)
	    {
	    	rect.right  = dm.widthPixels;
	    	rect.bottom = dm.heightPixels;
	    }
	    
	    return rect;
	}

	//当前行情功能号
	public int GetQuoterObjID()
	{
		return m_nQuoterObjID;
	}

	//交易数据
	public tztJySearchData GetJySearchData()
	{
		return  m_pSearchData;
	}

	public void SetJySearchData(tztJySearchData pSearchData)
	{
		m_pSearchData = pSearchData;
	}

	//取当前显示对象
	public Object GetDisplayObj()
	{
		// Resolves the current key through the overload below, so the result is null until some
		// Init call has set a key that has a window.
		return GetDisplayObj(m_nDisplayObjID);	
		
	}

	public Object GetDisplayObj(TDisplayObj disObj)
	{
		// Kinds with no field here return null, and so does a kind whose window has not yet been
		// created.
		switch(disObj)
		{
			case TDisNone:
				return null;
			case TDisTrend:
				return m_pTrend;
			case TDisKLine:
				return m_pKLine;
			case TDisReport:
				return m_pReport;
			case TDisUserStock:
				return null;
			case TDisUserBlock:
				return null;
			case TDisRecentBlk:
				return null;
			case TDisDetail:
				return m_pDetail;
			case TDisNewPrice:
				return m_pNewPrice;
			case TDisTrendEx:
				return null;
			case TDisHistoryTrend:
				return m_pHistory;
			case TDisHorKLine:
				return m_pHorKLine; 
			case TDisRealInfo:
				return null;
			case TDisOutFund:
				return null;
			case TDisCaiWuData:
				return m_pCaiWuData;
			case TDisRWCF:
				return m_pRWCF;
			default:
				break;
		}
		return null;
	}
	//调整界面尺寸
	public void SetSize()
	{
		// The screen size is read once and applied to every window already created; null windows
		// are skipped, so calling this before any Init changes nothing.
		CRect rect = GetSysDisplayRect(1);
		if(m_pTrend!=null) 
			m_pTrend.SetRect(rect);	
		if(m_pKLine!=null) 
			m_pKLine.SetRect(rect);
		if(m_pDetail!=null)
			m_pDetail.SetRect(rect);
		if(m_pNewPrice!=null)
			m_pNewPrice.SetRect(rect);
		
		if(m_pCaiWuData!=null)
			m_pCaiWuData.SetRect(rect);	
		if(m_pRWCF!=null)
			m_pRWCF.SetRect(rect);
		if(m_pHistory!=null)
			m_pHistory.SetRect(rect);
		if(m_pHorKLine!=null)
			m_pHorKLine.SetRect(rect);
		if(m_pReport!=null)
			m_pReport.SetRect(rect);
	}

	//初始化K线，bRequest=是否请求服务器数据
	public boolean InitKLine(StockUserInfo pStock,int nRequest)
	{
		// Returns true only when this call created m_pKLine, which lets a caller tell first-time
		// setup from reuse.
		boolean bNew = false;
		Activity pCur = tztActivityManager.getActivityManager().currentActivity();
		
		//行情id
		m_nQuoterObjID = 3402;

		//创建K线
		if(m_pKLine==null)
		{
			// Create runs only on the first call, so the rect and menu id 2676 given here persist
			// across later calls.
			m_pKLine = new CMsgWnd(CZZSystem.m_Comm);
			m_pKLine.Create(GetSysDisplayRect(1),2676,pStock,null,null,0,1);
			bNew=true;
		}

		CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);
		//日K，周K，月K线
		if(CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType) == 4096)
		{
			m_pKLine.GetFenShiObj().GetTechObj().SetKLineType(9);
		}
		else
		{
			m_pKLine.GetFenShiObj().GetTechObj().SetKLineType(1);
		}
		
		//消息处理
		CZZSystem.m_Comm.appendButtonEventHandler(m_pKLine);
		
		// The checks compare exact classes, so a subclass of either activity matches neither
		// branch and m_pCurReport keeps its old value.
		if(pCur!=null && pCur.getClass().equals(tztActivityReportTable.class))
		{
			m_pCurReport = (tztActivityReportTable)pCur;
		}
		else if(pCur!=null && pCur.getClass().equals(tztActivityQueryStock.class))
		{
			m_pCurReport = null;
		}

		m_pKLine.SetStock(pStock);
		// The display key changes even when nRequest is 0, so GetDisplayObj returns this window
		// before any data arrives.
		m_nDisplayObjID = TDisplayObj.TDisKLine;

		if(nRequest!=0)
			m_pKLine.RequestData(pStock);
		
		return bNew;
	}
	
	//K线周转
	public boolean InitKXZZ(StockUserInfo pStock,int nRequest)
	{
		// Sends K-line type 10 through InitRequest; the three methods below send 11, 12 and 13.
		return InitRequest(pStock,nRequest,(short)10);
	}
	
	//短线趋势
	public boolean InitDXQS(StockUserInfo pStock,int nRequest)
	{
		return InitRequest(pStock,nRequest,(short)11);
	}
	
	//弹性区
	public boolean InitZDW(StockUserInfo pStock,int nRequest)
	{
		return InitRequest(pStock,nRequest,(short)12);
	}
	
	//骄升军
	public boolean InitJSJ(StockUserInfo pStock,int nRequest)
	{
		return InitRequest(pStock,nRequest,(short)13);
	}
	
	//副图请求
	public boolean InitRequest(StockUserInfo pStock,int nRequest,short nType)
	{
		// Same steps as InitKLine, except that the K-line type is nType as given, whatever
		// MakeMarket returns for the stock.
		boolean bNew = false;
		Activity pCur = tztActivityManager.getActivityManager().currentActivity();
		
		//行情id
		m_nQuoterObjID = 3402;

		//创建K线
		if(m_pKLine==null)
		{
			m_pKLine = new CMsgWnd(CZZSystem.m_Comm);
			m_pKLine.Create(GetSysDisplayRect(1),2676,pStock,null,null,0,1);
			bNew=true;
		}

		m_pKLine.GetFenShiObj().GetTechObj().SetKLineType(nType);
		
		
		//消息处理
		CZZSystem.m_Comm.appendButtonEventHandler(m_pKLine);
		
		if(pCur!=null && pCur.getClass().equals(tztActivityReportTable.class))
		{
			m_pCurReport = (tztActivityReportTable)pCur;
		}
		else if(pCur!=null && pCur.getClass().equals(tztActivityQueryStock.class))
		{
			m_pCurReport = null;
		}

		m_pKLine.SetStock(pStock);
		m_nDisplayObjID = TDisplayObj.TDisKLine;

		if(nRequest!=0)
			m_pKLine.RequestData(pStock);
		
		return bNew;
	}
	
	//日委托成分
	public boolean InitRWCF(StockUserInfo pStock,int nRequest)
	{
		boolean bNew = false;
		Activity pCur = tztActivityManager.getActivityManager().currentActivity();
		
		//行情id
		m_nQuoterObjID = 3402;

		//创建K线
		if(m_pKLine==null)
		{
			m_pKLine = new CMsgWnd(CZZSystem.m_Comm);
			m_pKLine.Create(GetSysDisplayRect(1),2676,pStock,null,null,0,1);
			bNew=true;
		}

		//日K，周K，月K线
		if(CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType) == 4096)
		{
			// In the 4096 case this sets type 8 where InitKLine sets 9; both use the key
			// TDisKLine, so GetDisplayObj cannot tell them apart.
			m_pKLine.GetFenShiObj().GetTechObj().SetKLineType(8);
		}
		else
		{
			m_pKLine.GetFenShiObj().GetTechObj().SetKLineType(1);
		}
		
		//消息处理
		CZZSystem.m_Comm.appendButtonEventHandler(m_pKLine);
		
		if(pCur!=null && pCur.getClass().equals(tztActivityReportTable.class))
		{
			m_pCurReport = (tztActivityReportTable)pCur;
		}
		else if(pCur!=null && pCur.getClass().equals(tztActivityQueryStock.class))
		{
			m_pCurReport = null;
		}

		m_pKLine.SetStock(pStock);
		m_nDisplayObjID = TDisplayObj.TDisKLine;

		if(nRequest!=0)
			m_pKLine.RequestData(pStock);
		
		return bNew;
	}

	//初始化横屏界面
	public boolean InitHorKLine(StockUserInfo pStock,int nRequest)
	{
		// Uses its own window, quote number and display key, so the portrait m_pKLine and its type
		// are left untouched.
		boolean bNew = false;
		
		//行情id
		m_nQuoterObjID = 3447;
		
		Activity pCur = tztActivityManager.getActivityManager().currentActivity();

		//创建K线
		if(m_pHorKLine==null)
		{
			m_pHorKLine = new CMsgWnd(CZZSystem.m_Comm);
			CRect rect = GetSysDisplayRect(1);
			// m_ShowNowAndTrace is set before Create, and only when the window is first built; a
			// reused window keeps whatever value it has.
			m_pHorKLine.m_ShowNowAndTrace = 10;
			m_pHorKLine.Create(rect,2676,pStock,null,null,0,1);
			bNew=true;
		}
		
		//消息处理
		CZZSystem.m_Comm.appendButtonEventHandler(m_pHorKLine);
		
		if(pCur!=null && pCur.getClass().equals(tztActivityReportTable.class))
		{
			m_pCurReport = (tztActivityReportTable)pCur;
		}
		else if(pCur!=null && pCur.getClass().equals(tztActivityQueryStock.class))
		{
			m_pCurReport = null;
		}
		m_pHorKLine.SetStock(pStock);
		m_nDisplayObjID = TDisplayObj.TDisHorKLine;

		if(nRequest!=0)
			m_pHorKLine.RequestData(pStock);
		
		return bNew;
	}

	//	2.报价表
	public boolean InitReport(TZTReportInfo riReportint,int nMsg,tztActivityTztHqBase pCurActivity,int nRequest)
	{
		// A null report info returns false before any field or window changes.
		if(riReportint == null) return false ;
		boolean bNew = false;
		//行情id
		m_nQuoterObjID = nMsg;
		
		tztActivityManager.getActivityManager().currentActivity();
		//创建报价
		if(m_pReport==null)
		{
			m_pReport = new CMsgWnd(CZZSystem.m_Comm);
			CRect rect = GetSysDisplayRect(1);
			m_pReport.Create(rect,2677,null,null,null,0,1);
			bNew=true;
		}
		
		//消息处理
		m_pReport.m_pActivity = pCurActivity ;
		CZZSystem.m_Comm.appendButtonEventHandler(m_pReport);
		m_nDisplayObjID = TDisplayObj.TDisReport;
		CFenShiObj pObj = m_pReport.GetFenShiObj();
		CReportBase pReport = pObj.GetReportObj();
		// The report layout is reloaded on every call, reused windows included, before any request
		// is made.
		pReport.LoadReportInfo(riReportint,1);
		if(nRequest!=0)
		{
			// The report request is sent with a null stock.
			StockUserInfo pStock = null;
			m_pReport.RequestData(pStock);
		}
		return bNew;
	}
	
	//加载走势界面,bRequest=是否请求服务器数据
	public boolean InitTrend(StockUserInfo pStock,int nMenuID,int nRequest)
	{
		boolean bNew = false;
		
		//行情id
		m_nQuoterObjID = 3401;

		// A menu id of 0 becomes 2675, which keeps it positive, so OnMenuMsg below runs whenever a
		// FenShi object exists; a negative id passes through and skips OnMenuMsg.
		if(nMenuID==0)
			nMenuID = 2675;
		Activity pCur = tztActivityManager.getActivityManager().currentActivity();
		
		//创建走势界面
		if(m_pTrend==null)
		{
			m_pTrend = new CMsgWnd(CZZSystem.m_Comm);
			CRect rect = GetSysDisplayRect(1);
			// nMenuID reaches Create only the first time; later calls still pass it to OnMenuMsg.
			m_pTrend.Create(rect,nMenuID,pStock,null,null,0,1);
			bNew=true;
		}
		
		//消息处理
		CZZSystem.m_Comm.appendButtonEventHandler(m_pTrend);
		
		if(pCur!=null && pCur.getClass().equals(tztActivityReportTable.class))
		{
			m_pCurReport = (tztActivityReportTable)pCur;
		}
		else if(pCur!=null && pCur.getClass().equals(tztActivityQueryStock.class))
		{
			m_pCurReport = null;
		}
			
		m_pTrend.SetStock(pStock);
		m_nDisplayObjID = TDisplayObj.TDisTrend;

		CFenShiObj pObj = m_pTrend.GetFenShiObj();
		if(nMenuID>0 && pObj != null)
			pObj.OnMenuMsg(nMenuID,pStock);

		if(nRequest!=0)
			m_pTrend.RequestData(pStock);
		return bNew;
	}
	
	//加载历史走势界面,nRequest=是否请求服务器数据
	//参数nMsg传递的时历史日期
	public boolean InitHistoryTrend(StockUserInfo pStock,int nMsg,int nRequest)
	{
		// Unlike the other window Init methods, this one reads no current activity, so
		// m_pCurReport stays unchanged.
		boolean bNew = false;
		
		//行情id
		m_nQuoterObjID = 3438;

		//创建走势界面
		if(m_pHistory==null)
		{
			m_pHistory = new CMsgWnd(CZZSystem.m_Comm);
			CRect rect = GetSysDisplayRect(1);
			
			m_pHistory.Create(rect,2675,pStock,null,null,0,1);
			bNew=true;
		}
		
		//消息处理
		CZZSystem.m_Comm.appendButtonEventHandler(m_pHistory);
		
		m_pHistory.SetStock(pStock);
		// The date and show mode 5 are set on every call before RequestData, so a reused window
		// requests the newly given date.
		m_pHistory.m_nHisActiveDate = nMsg;
		
		m_nDisplayObjID = TDisplayObj.TDisHistoryTrend;
		m_pHistory.m_ShowNowAndTrace = 5;	//设置当前界面显示为历史分时界面

		if(nRequest!=0)
			m_pHistory.RequestData(pStock);
		return bNew;
	}
	
	//初始化分时明细界面
	public boolean InitDetail(StockUserInfo pStock,int nMenuID,int nRequest)
	{
		boolean bNew = false;
		// Show mode 3 is applied only when the window is first created. A menu id of 0 becomes
		// 2675, and the id is used only by Create, so it matters only on the first call.
		short iShowNowAndTrace = 3;
		//行情id
		m_nQuoterObjID = 3419;

		if(nMenuID==0)
			nMenuID = 2675;
		Activity pCur = tztActivityManager.getActivityManager().currentActivity();
		
		//创建走势界面
		if(m_pDetail==null)
		{
			m_pDetail = new CMsgWnd(CZZSystem.m_Comm);
			m_pDetail.m_ShowNowAndTrace = iShowNowAndTrace; 
			CRect rect = GetSysDisplayRect(1);
			m_pDetail.Create(rect,nMenuID,pStock,null,null,0,1);
			bNew=true;
		}
		
		//消息处理
		CZZSystem.m_Comm.appendButtonEventHandler(m_pDetail);
		
		if(pCur!=null && pCur.getClass().equals(tztActivityReportTable.class))
		{
			m_pCurReport = (tztActivityReportTable)pCur;
		}
		else if(pCur!=null && pCur.getClass().equals(tztActivityQueryStock.class))
		{
			m_pCurReport = null;
		}

		m_pDetail.SetStock(pStock);
		m_nDisplayObjID = TDisplayObj.TDisDetail;

		if(nRequest!=0)
			m_pDetail.RequestData(pStock);
		return bNew;
	}

	//初始化实时成交界面
	public boolean InitNewPrice(StockUserInfo pStock,int nMenuID,int nRequest)
	{
		boolean bNew = false;
		// Show mode 2 is applied only on first creation; as in InitDetail, nMenuID affects only
		// Create.
		short iShowNowAndTrace = 2;
		//行情id
		m_nQuoterObjID = 3418;

		if(nMenuID==0)
			nMenuID = 2675;
		
		Activity pCur = tztActivityManager.getActivityManager().currentActivity();

		//创建走势界面
		if(m_pNewPrice==null)
		{
			m_pNewPrice = new CMsgWnd(CZZSystem.m_Comm);
			m_pNewPrice.m_ShowNowAndTrace = iShowNowAndTrace; 
			CRect rect = GetSysDisplayRect(1);
			m_pNewPrice.Create(rect,nMenuID,pStock,null,null,0,1); 
			bNew=true;
		}
		
		//消息处理
		CZZSystem.m_Comm.appendButtonEventHandler(m_pNewPrice);
		
		if(pCur!=null && pCur.getClass().equals(tztActivityReportTable.class))
		{
			m_pCurReport = (tztActivityReportTable)pCur;
		}
		else if(pCur!=null && pCur.getClass().equals(tztActivityQueryStock.class))
		{
			m_pCurReport = null;
		}

		m_pNewPrice.SetStock(pStock);
		m_nDisplayObjID = TDisplayObj.TDisNewPrice;

		if(nRequest!=0)
			m_pNewPrice.RequestData(pStock);
		return bNew;
	}

	//初始化财务数据界面
	public boolean InitCaiWuData(StockUserInfo pStock,int nMenuID,int nRequest)
	{
		boolean bNew = false;
		short iShowNowAndTrace = 10;
		//行情id
		m_nQuoterObjID = 3463;

		if(nMenuID==0)
			nMenuID = 2675;
		// The static paging state of AnsCaiWuOtherData is reset to page 1 with paging off on every
		// call, created or reused, before any request. Because the fields are static, the reset is
		// shared by every user of that class.
		AnsCaiWuOtherData.page = 1 ;
		AnsCaiWuOtherData.isPage = false ;
		Activity pCur = tztActivityManager.getActivityManager().currentActivity();
		
		//创建走势界面
		if(m_pCaiWuData==null)
		{
			m_pCaiWuData = new CMsgWnd(CZZSystem.m_Comm);
			m_pCaiWuData.m_ShowNowAndTrace = iShowNowAndTrace; 
			CRect rect = GetSysDisplayRect(1);
			m_pCaiWuData.Create(rect,nMenuID,pStock,null,null,0,1); 
			bNew=true;
		}
		
		//消息处理	
		CZZSystem.m_Comm.appendButtonEventHandler(m_pCaiWuData);
		
		if(pCur!=null && pCur.getClass().equals(tztActivityReportTable.class))
		{
			m_pCurReport = (tztActivityReportTable)pCur;
		}
		else if(pCur!=null && pCur.getClass().equals(tztActivityQueryStock.class))
		{
			m_pCurReport = null;
		}

		m_pCaiWuData.SetStock(pStock);
		m_nDisplayObjID = TDisplayObj.TDisCaiWuData;

		if(nRequest!=0)
			m_pCaiWuData.RequestData(pStock);
		return bNew;
	}
	
	//初始化趋势图界面
	public void InitTrendPage(StockUserInfo pStock,int nRequest)
	{

	}

	//初始化资金流向界面
	public void InitZJLC(StockUserInfo pStock,int nRequest)
	{
	}
	
	//判断是否是显示类型
	public boolean IsDisplayObj(TDisplayObj disObj)
	{
		return m_nDisplayObjID == disObj;
	}

	////////////////////////////////////////////////////
	//交易

	//  ==================交易信息================
	TZTJYInfoBase m_pF10InfoData = null ;

	
	//需要选择日期的查询：弹出日期对话框，不直接请求
	private boolean IsHaveDate(int msgType, Activity pCur, tztJySearchData SearchData)
	{
		// For these eight types it shows the date dialog for the given search and returns true;
		// InitJySearChData treats true as "do not request now".
		switch(msgType)
		{
		case 3826:
		case 3827:
		case 3828:
		case 3829:
		case 4010:
		case 4020:
		case 4060:
		case 4070:
			tztActivityManager.ShowDataDialog(pCur,SearchData);
			return true;
		default:
			return false;
		}		
	}
	
	/**
	 * Builds a new search object on every call in place of the previous one, then stamps it with
	 * the message type, the lParam flag and the activity. Returns true whenever it completes.
	 */
	public boolean InitJySearChData(int msgType,Activity pCur,int nRequest,int lParam)
	{
		//根据传值实例化对象
		switch(msgType)
		{
		case 3805:
			m_pSearchData = new TZTJYSearchWithdraw();
			break;					
		case 3810:
			m_pSearchData = new TZTSearchBankTransHistory();
			break;
		case 3821:		//资金查询
			m_pSearchData = new TZTJYSearchFund();
			break;
		case 3822:		//资产证券
			m_pSearchData = new TZTJYSearchStock();
			break;
		case 3823:		//当日委托
			m_pSearchData = new TZTJYSearchDRWT();
			break;
		case 3824:		//当日成交
			m_pSearchData = new TZTJYSearchDRCJ();
			break;
		case 3825: 		//股东资料
			m_pSearchData = new TZTJYSearchGDZL();
			break;
		case 3826:		//历史成交
			m_pSearchData = new TZTJYSearchLSCJ();
			break;
		case 3827:   //持仓
			m_pSearchData = new TZTJYSearchPH();
			break;
		case 3828:
			m_pSearchData = new TZTJYSearchFundLS();
			break;
		case 3829:		//结算查询
			m_pSearchData = new TZTJYSearchJG();
			break;
		case 4007:
		case 4057:
			m_pSearchData = new TZTJYFundSearchDRWT();
			break;
		case 4008:
		case 4058:
			m_pSearchData = new TZTJYFundSearchWithdraw();
			break;
		case 4009:
			m_pSearchData = new TZTJYFundSearchCode();
			((TZTJYFundSearchCode)m_pSearchData).m_strCode = "";
			break;
		case 4010:
		case 4060:
			m_pSearchData = new TZTJYFundSearchLSCJ();
			break;
		case 4011:
		case 4015:
		case 4016:
		case 4061:
		case 4065:
			// 4016 shares the GuFen class and is rewritten to 4065, so m_nJyQuoterID, m_nQuestType
			// and ActivityKind all hold 4065. That value is not in IsHaveDate's list, so the call
			// goes to a direct request.
			if(msgType == 4016)
				msgType = 4065;
			m_pSearchData = new TZTJYFundSearchGuFen();
			break;
		case 4012:
			m_pSearchData = new  TZTJYFundSearchAccount();
			break;
		case 4013:
		case 4063:
			m_pSearchData = new TZTJYFundSearchGSDM();
			break;
		
		case 4018:
			m_pSearchData = new  TZTJYFundSearchQueryZJ();
			break;
		case 4020:
		case 4070:
			m_pSearchData = new TZTJYFundSearchLSWT();
			break;
		case 4022:
			m_pSearchData = new  TZTJYFundSearchCanBuy();
			break;
		default:

			break;
		}

		m_nJyQuoterID = msgType;

		//判断此时是否为龙腾版
		if((lParam&0x1000) == 0x1000)
			m_pSearchData.m_LTParam = 1;
		else
			m_pSearchData.m_LTParam = 0;
		
		m_pSearchData.m_nQuestType = msgType;
		m_pSearchData.ActivityKind = msgType;
		m_pSearchData.m_curActivity = pCur;

		// IsHaveDate is evaluated first, so the date dialog appears for its types even when
		// nRequest is 0. OnRequestData runs only for other types when nRequest is nonzero.
		if(IsHaveDate(msgType, pCur, m_pSearchData)== false && nRequest!=0)
		{
			m_pSearchData.OnRequestData();
		}
		
		return true;

}

	//返回F10数据内容
	public void SetF10InfoBase(TZTJYInfoBase pF10InfoData)
	{
		m_pF10InfoData = pF10InfoData ;
	}
	
	public TZTJYInfoBase GetF10InfoBase()
	{
		return m_pF10InfoData ;
	}
	
	/**
	 * Asks the report of the remembered report-table activity for the stock before pCur. The
	 * result is null when no activity was recorded or it has no report, so callers must handle
	 * null.
	 */
	public StockUserInfo GetPreviousStock(StockUserInfo pCur)  
	{
		StockUserInfo pStock = null;
		if(m_pCurReport==null)
			return pStock;
		if(m_pCurReport.m_pReport==null)
			return pStock;

		pStock = m_pCurReport.m_pReport.GetPreviousStock(pCur);
		
		return pStock;
	}

	/**
	 * Follows the same null rules as GetPreviousStock, but asks that report for the next stock
	 * instead.
	 */
	public StockUserInfo GetNextStock(StockUserInfo pCur) 
	{
		StockUserInfo pStock = null;
		if(m_pCurReport==null)
			return pStock;
		if(m_pCurReport.m_pReport==null)
			return pStock;

		pStock = m_pCurReport.m_pReport.GetNextStock(pCur);

		return pStock;
	}

}
