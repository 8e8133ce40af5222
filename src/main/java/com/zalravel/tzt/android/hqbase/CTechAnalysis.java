/*
 * Drives a K-line chart. It builds a binary day-data request from the current stock and bar
 * period, merges each reply batch into m_pData by date, and feeds that array to up to three
 * DrawPKLine panes (price, volume and indicator), which SetSize lays out and Draw paints. Taps,
 * keys and two-finger input move a cursor index, page through the series or select a range. Those
 * paths end in DrawCursorLine or AreaStatistics, which fill the trace box owned by the message
 * window. m_nKLineType picks the chart mode and m_nPKLineType the bar period, and GetPeriodType
 * rewrites m_pAsk before each request. After each accepted reply, m_pAsk.m_lBeginPosition advances
 * so that the next request continues the series.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CDisStyleObj;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Color;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.base.PublicClass;
import com.zalravel.tzt.android.jybase.CJGWTrans;
import com.zalravel.tzt.android.jybase.CRWCFTrans;
import com.zalravel.tzt.android.structs.AnsCaiWuOtherData;
import com.zalravel.tzt.android.structs.AskData;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.HTZJLC;
import com.zalravel.tzt.android.structs.HTZJLCHead;
import com.zalravel.tzt.android.structs.ReqDayData;
import com.zalravel.tzt.android.structs.StockCompDayData;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TDisplayObj;
import com.zalravel.tzt.android.structs.TagBSData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Owns the price, volume and indicator panes and registers them with AddObj, so the base object
 * list and Delete both reach them; most state below is shared between the request, reply, layout
 * and input paths.
 */
public class CTechAnalysis extends Base{
	/**
	 * Indicator id of the lower pane. The constructor and SetTechAnaObjTurn keep it at 22 or
	 * within 1677..1692, while SetTechAnaObj also accepts ids up to 1697.
	 */
	public short m_nTechIndex;
	/**
	 * Bar period 1..8 as mapped by GetPeriodType and cycled by OnF8; GetTime and GetNextFirstTime
	 * switch on it to choose the date format.
	 */
	public short m_nPKLineType;
	/**
	 * Chart-mode values for m_nKLineType. IsNormalKType groups Normal, BS, KXZZ, DXQS, ZDW and
	 * JSJ, while OutFund, OutFundHB, ZJLC and RWCF each get their own layout or request handling.
	 */
	public static final short KLine_Nonormal=7;
	public static final short KLine_End=6;
	public static final short KLien_SDLF=2;
	public static final short KLine_GYKK=3;
	public static final short KLine_Normal=1;
	public static final short KLine_ZJLC=4;
	public static final short KLine_OutFund=5;
	public static final short KLine_OutFundHB=6;
	public static final short KLine_BS=9;
	public static final short KLine_RWCF=8;
	public static final short KLine_KXZZ=10;
	public static final short KLine_DXQS=11;
	public static final short KLine_ZDW=12;
	public static final short KLine_JSJ=13;
	public static short hPKLINE = (short) 192; 
	/**
	 * hMACD is static and is overwritten by each normal-mode layout in SetSize, so its starting
	 * value only holds until the first layout.
	 */
	public static short hMACD = (short) 88; 
	/**
	 * Height of the tag and label strips, scaled by the screen zoom; it also sets the gaps between
	 * panes in SetSize and the vertical centring of tag text.
	 */
	public static short hButton = (short) (25*CZZSystem.m_screenzoom);
	static int m_nDrawTimes = 0;

	/**
	 * Tap and paint rectangles for the period tag, the indicator tag, the intraday tag and the
	 * left and right time labels; MouseDown tests taps against them, so SetSize, DrawTimeMark and
	 * DrawFsName must have set them first.
	 */
	CRect m_rcDrawZq = new CRect(); // 周期
	CRect m_rcDrawZb = new CRect(); // 指标
	CRect m_rcDrawFs = new CRect(); // 分时
	CRect m_rcDrawLeft = new CRect(); // 左移
	CRect m_rcDrawRight = new CRect(); // 右移
	/**
	 * Built lazily by the first DrawBSConsult call from the layout at that moment, and reused
	 * unchanged afterwards.
	 */
	CRect m_rcDrawBsConsult=null;//买卖参考价

	/**
	 * Static, so every instance shares one zoom index into DrawPKLine.KLineWidth; ZoomInOut clamps
	 * it to that table's range.
	 */
	public static short m_nZoomIndex = 4;
	DrawPKLine m_pKLineObj; // K线图
	DrawPKLine m_pVolumeObj; // 成交量
	DrawPKLine m_pTechAnaObj; // 技术图
	TechPriodButton m_pPriodBtn;
	/**
	 * True while a two-finger range is selected; Draw then tints the span between m_nSecondLine
	 * and m_prevx, and the trace box runs in mode 1.
	 */
	boolean m_nAreaCalc; // 是否区间统计

	/**
	 * Pixel x of the second range edge, or -1 when there is no range.
	 */
	int m_nSecondLine;
	CRect m_rcDrawContent;
	int m_nKLineType;
	/**
	 * Index into m_pData of the bar under the cursor; when data exists, DrawCursorLine keeps it
	 * within 0..m_nValueNum-1.
	 */
	int m_nCursorPos;
	boolean m_bDrawCurLine;
	int m_nCurLine;
	short m_nSplPosType;

	int m_lTotalVol;
	/**
	 * Number of valid bars from the first reply of a series; GetLastTransDay returns it once and
	 * then resets it.
	 */
	int m_nLastTransDay;

	/**
	 * Record count and parsed block set by SetZJLCData; in ZJLC mode they replace m_pData as the
	 * source of the chart.
	 */
	int m_nZJLCTech;
	HTZJLCHead m_lpZJLCTech;

	/**
	 * Label text last written by DrawTimeMark, which leaves the right-hand label here; ZoomInOut
	 * compares against it to notice that the last visible bar has changed.
	 */
	String m_strMark;

	String m_strPKLineName;

	/**
	 * Request template reused across requests. GetPeriodType writes its period fields, and
	 * m_lBeginPosition advances by the record count of each reply so that the next request
	 * continues the series.
	 */
	ReqDayData m_pAsk;

	/**
	 * Bars in merged date order; only the first m_nValueNum entries are read.
	 */
	StockCompDayData[] m_pData;
	int m_nValueNum;

	StockUserInfo m_stockInfo;
	/**
	 * Last stock passed to SetStock; SetStock checks it before applying the price decimals.
	 */
	private StockUserInfo m_pStock_SZZQ;

	/**
	 * Transports created on first use by the Request methods and then reused for every later
	 * request.
	 */
	CRWCFTrans m_pRWCFTrans = null;
	CJGWTrans m_pJGWTrans = null;
	
	
	/**
	 * Must run before any other call. It creates the price pane always, the indicator pane only
	 * outside split mode and the period buttons only in horizontal mode, and then registers the
	 * panes so that Delete can release them. A command id of 22 or within 1677..1692 becomes the
	 * starting indicator; any other id falls back to 22.
	 */
	public void onCTechAnalysis(CRect pRect, CMsgWnd pMsgWnd) {
		super.onCBase(pRect,pMsgWnd,null);
		m_rcDrawContent = pRect;
		m_nValueNum = 0;
		m_stockInfo = new StockUserInfo();
		m_nCursorPos = 0;
		m_bDrawCurLine = false;
		m_nCurLine = 0;
		// Period 6 is the day-line case of GetPeriodType, matching the name set below.
		m_nPKLineType = 6;
		m_nLastTransDay = 0;
		m_strPKLineName = "日线";
		g_pDefStyle.m_pParam.GetGifLinetype();
		m_pData = null;
		m_strMark = "";
		m_pAsk = new ReqDayData();

		m_pKLineObj = new DrawPKLine();
		m_pKLineObj.onDrawPKLine(pMsgWnd);
		m_pKLineObj.SetTechType((short) 21);
		m_pKLineObj.m_nForceInner = 1;
		// The volume pane starts absent, so every layout and drawing step below skips its branches
		// until something assigns it.
		m_pVolumeObj = null;
		// 指标
		if (m_pMsgWnd.m_nCmd >= 1677
				&& m_pMsgWnd.m_nCmd <= 1692
				|| m_pMsgWnd.m_nCmd == 22) {
			m_nTechIndex = (short) m_pMsgWnd.m_nCmd;
		} else {
			m_nTechIndex = 22;
		}
		if (!m_pMsgWnd.ShowSplit()) {
			m_pTechAnaObj = new DrawPKLine();
			m_pTechAnaObj.onDrawPKLine(pMsgWnd);
			m_pTechAnaObj.SetTechType( m_nTechIndex);
			m_pTechAnaObj.m_nForceInner = 1;
		}

		// 初始化辅助技术按钮
		if (m_pMsgWnd.ShowHorizontal()) {
			m_pPriodBtn = new TechPriodButton();
		} else {
			m_pPriodBtn = null;
		}

		m_nAreaCalc = false;
		m_nSecondLine = -1;

		AddObj(m_pKLineObj);
		if (m_pVolumeObj != null) {
			AddObj(m_pVolumeObj);
		}
		if (m_pTechAnaObj != null) {
			AddObj(m_pTechAnaObj);
		}
		// These override the static zoom default of 4 and the initial mode for every new instance.
		m_nZoomIndex = 5;
		m_nSplPosType = -1;
		m_nKLineType = KLine_BS;

		m_nZJLCTech = 0;
		m_lpZJLCTech = null;
	}
	@Override
	public void Delete()
	{
		for (int i=0;i<m_pObjList.size();i++)
		{
			Base pBase = (Base)m_pObjList.elementAt(i);
			if (pBase != null) pBase.Delete();
		}
		if (m_pKLineObj != null)
		{
			m_pKLineObj.Delete();
			m_pKLineObj = null;
		}
		if (m_pVolumeObj != null)
		{
			m_pVolumeObj.Delete();
			m_pVolumeObj = null;
		}
		if (m_pTechAnaObj != null)
		{
			m_pTechAnaObj.Delete();
			m_pTechAnaObj = null;
		}
		if (m_pData != null)
		{
			m_pData = null;
		}
		if(m_pPriodBtn != null)
			m_pPriodBtn = null;
		ReleaseZJLCData();
	}
	public void Clear()
	{
		
	}
	/**
	 * Builds the day-data request packet from m_pAsk and m_stockInfo. With bSend it hands the
	 * packet to the window and returns null; without bSend it returns the packet so that the
	 * caller can batch it. It returns null in ZJLC mode, or when the period is outside 1..8
	 * because GetPeriodType fails.
	 */
	public byte[] GetRequestData(StockUserInfo pInfo, int nPacketIndex, boolean bSend)
	{
		byte[] by=null;

		// GetPeriodType also runs for its side effects: it rewrites the period fields of m_pAsk
		// and the period name before the packet is built.
		if ((m_nKLineType == KLine_ZJLC) || !GetPeriodType(m_nPKLineType))
		{
			return by;
		}

		if (!m_pMsgWnd.ShowSplit() && bSend)
		{
			m_pMsgWnd.SendEmptyAutoPush();
		}
		// A begin position of 0 or below (the error reply sets -1) restarts the series, so the day
		// count is reset to what the price pane needs for one screen.
		if (m_pAsk.m_lBeginPosition <= 0)
		{
			m_pAsk.m_lBeginPosition = 0;
			m_nLastTransDay = 0;

			// 默认初始请求
			m_pAsk.m_nDay = (short) m_pKLineObj.GetDisplayNeedDataNumber();
		}
		// The day count is scaled by the period multiple: for example, the case-3 period has
		// m_nPeriodNum 3, so 100 bars become 300 base units. A product above 32767 falls back to
		// 200.
		int nDay = m_pAsk.m_nDay * m_pAsk.m_nPeriodNum;
		m_pAsk.m_nDay = (short) nDay;
		if(nDay > 32767)
		{
			m_pAsk.m_nDay = 200;
		}
		m_pAsk.m_ciCode = m_stockInfo.m_ciStockCode;

		// The request body is sized in CodeInfo-sized slots, rounded up: if ReqDayData took 20
		// bytes and CodeInfo 8, nCount would be 3. The header's own trailing CodeInfo slot counts
		// as the first slot, which is why the length adds only nCount - 1 slots.
		int nCount = ReqDayData.size() / CodeInfo.size();
		if (ReqDayData.size() % CodeInfo.size() != 0)
		{
			nCount++;
		}
		int lRetLen = AskData.size() + CodeInfo.size() * (nCount - 1);

		if (lRetLen <= 0)
		{
			return by;
		}

		// 数据区
		byte[] pAsk = new byte[lRetLen];
		AskData ask = new AskData();

		// 填写数据结构
		ReqDayData pRequest = new ReqDayData();

		// AskData
		ask.m_nIndex = (byte) nPacketIndex;
		// 1034 is also the reply type that OnUpdateData accepts as day data.
		ask.m_nType = 1034;
		ask.m_nSize = (short) nCount;
		ask.m_nPrivateKey = m_stockInfo.m_ciStockCode;
		// 是否请求复权
		if (g_pDefStyle.m_pParam.GetKLineChuQuan())
		{
			// The alignment field carries the adjusted-price setting from the user's parameters.
			ask.m_nAlignment = 32;
		}
		else
		{
			ask.m_nAlignment = 0;
		}

		pRequest.m_nPeriodNum = m_pAsk.m_nPeriodNum;
		pRequest.m_cPeriod = m_pAsk.m_cPeriod;
		pRequest.m_nSize = m_pAsk.m_nSize;
		pRequest.m_nDay = m_pAsk.m_nDay;
		pRequest.m_lBeginPosition = m_pAsk.m_lBeginPosition;
		pRequest.m_ciCode = m_stockInfo.m_ciStockCode;

		// OnUpdateData drops day replies whose key differs from this hash, so replies sent for
		// another chart instance are ignored.
		ask.m_lKey = this.hashCode(); // 生成异步消息识别
		int nBegin = 0;
		// The header is copied without its trailing CodeInfo, the request structure follows it
		// directly, and the rest of the padded length is zeroed.
		System.arraycopy(ask.GetBytes(),0,pAsk,nBegin,AskData.size()-CodeInfo.size());
		nBegin+=AskData.size()-CodeInfo.size();
		System.arraycopy(pRequest.GetBytes(),0,pAsk,nBegin,pRequest.sizeof());
		nBegin+=(int)pRequest.sizeof();
		for (int i= nBegin ; i < lRetLen ; i++)
			pAsk[i] = 0;

		// 发送数据
		if (bSend)
		{
			// A progress indicator starts only when the style does not already show one.
			if (!CZZSystem.g_pDefStyle.isShowProgress)
			{
				m_pMsgWnd.StarProcess();
			}
			m_pMsgWnd.SendData(pAsk, lRetLen);
			return by;
		}
		else
			return pAsk;
	}
	/**
	 * Creates the transport on first use and asks it for buy/sell points for the stock held in
	 * m_stockInfo, not for the argument. It then pauses 10 ms and passes the same transport to the
	 * price pane.
	 */
	public void RequestBSData(StockUserInfo info)
	{
		if(m_pRWCFTrans==null)
			m_pRWCFTrans =new CRWCFTrans();
		m_pRWCFTrans.setM_sStockCode(m_stockInfo.GetCode());
		m_pRWCFTrans.RequestBSData();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SetRWCFData(m_pRWCFTrans);
	}
	/**
	 * Same pattern as RequestBSData, but the RWCF request reuses the same transport, and the
	 * result also goes to the price pane.
	 */
	public void RequestRWCFData(StockUserInfo info)
	{
		if(m_pRWCFTrans==null)
			m_pRWCFTrans =new CRWCFTrans();
		m_pRWCFTrans.setM_sStockCode(m_stockInfo.GetCode());
		m_pRWCFTrans.ReqestRWCFData();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SetRWCFData(m_pRWCFTrans);
		
	}
	/**
	 * Uses the JGW transport; the KXZZ result goes to the indicator pane after a 10 ms pause.
	 */
	public void RequestKXZZData(StockUserInfo info)
	{
		if(m_pJGWTrans==null)
			m_pJGWTrans =new CJGWTrans();
		m_pJGWTrans.setM_sStockCode(m_stockInfo.GetCode());
		m_pJGWTrans.ReqestKXZZData();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SetKXZZData(m_pJGWTrans);		
	}
	/**
	 * Same as the KXZZ request but without the pause; the JSJ and ZDW variants below follow the
	 * same pattern.
	 */
	public void RequestDXQSData(StockUserInfo info)
	{
		if(m_pJGWTrans==null)
			m_pJGWTrans =new CJGWTrans();
		m_pJGWTrans.setM_sStockCode(m_stockInfo.GetCode());
		m_pJGWTrans.ReqestDXQSData();
		
		SetDXQSData(m_pJGWTrans);
	}
	
	public void RequestJSJData(StockUserInfo info)
	{
		if(m_pJGWTrans==null)
			m_pJGWTrans =new CJGWTrans();
		m_pJGWTrans.setM_sStockCode(m_stockInfo.GetCode());
		m_pJGWTrans.ReqestJSJData();
		
		SetJSJData(m_pJGWTrans);
	}
	public void RequestZDWData(StockUserInfo info)
	{
		if(m_pJGWTrans==null)
			m_pJGWTrans =new CJGWTrans();
		m_pJGWTrans.setM_sStockCode(m_stockInfo.GetCode());
		m_pJGWTrans.ReqestZDWData();
		
		SetZDWData(m_pJGWTrans);
	}
	/**
	 * This overload only prints the length; the overload that takes the transport is the one that
	 * passes data on.
	 */
	public void SetRWCFData(byte[] data,int nLen)
	{
		System.out.println(nLen);	
	}
	public void SetRWCFData(CRWCFTrans pRWCFTrans)
	{
		if(m_pKLineObj!=null)
		{
			m_pKLineObj.SetRWCFData(pRWCFTrans);
		}
	}
	/**
	 * KXZZ, DXQS, JSJ and ZDW data all reach the indicator pane through the same SetData call, and
	 * nothing happens when that pane does not exist.
	 */
	public void SetKXZZData(CJGWTrans pKXZZTrans)
	{
		if(m_pTechAnaObj!=null)
		{
			m_pTechAnaObj.SetData(pKXZZTrans);
		}
	}
	
	public void SetDXQSData(CJGWTrans pDXQSTrans)
	{
		if(m_pTechAnaObj!=null)
		{
			m_pTechAnaObj.SetData(pDXQSTrans);
		}
	}
	
	public void SetJSJData(CJGWTrans pJSJTrans)
	{
		if(m_pTechAnaObj!=null)
		{
			m_pTechAnaObj.SetData(pJSJTrans);
		}
	}
	public void SetZDWData(CJGWTrans pZDWTrans)
	{
		if(m_pTechAnaObj!=null)
		{
			m_pTechAnaObj.SetData(pZDWTrans);
		}
	}
	/**
	 * Full reload outside ZJLC mode. It restarts the series, fetches buy/sell points and waits up
	 * to 5 seconds for a non-empty list, then fetches the extra data set for the current mode, and
	 * finally sends the day-line request.
	 */
	public void RequestData(StockUserInfo pInfo)
	{
		if (m_nKLineType != KLine_ZJLC)
		{
			m_pAsk.m_lBeginPosition=0;
			RequestBSData(pInfo);
			long time = System.currentTimeMillis();
			
			// 最多等待5秒买卖点数据返回
			while(System.currentTimeMillis()-time<5*1000 && m_pRWCFTrans!=null)
			{
				ArrayList<TagBSData> mListTagBSData=m_pRWCFTrans.getM_ListTagBSData();
				if(mListTagBSData!=null&&mListTagBSData.size()>0)
					break;
			}
			switch(m_nKLineType)
			{
				case KLine_RWCF:
					RequestRWCFData(pInfo);
					break;
				case KLine_KXZZ:
					RequestKXZZData(pInfo);
					break;
				case KLine_DXQS:
					RequestDXQSData(pInfo);
					break;
				case KLine_ZDW:
					RequestZDWData(pInfo);
					break;
				case KLine_JSJ:
					RequestJSJData(pInfo);
					break;
				default:
					break;
			}
			
			RequestDayLineData(pInfo);
		}
	}
	/**
	 * Adopts pInfo when it is given, takes a fresh packet index from the window and sends the
	 * request at once.
	 */
	public void RequestDayLineData(StockUserInfo pInfo)
	{
		int nPacketIndex=0;
		if (pInfo != null)
			this.m_stockInfo = pInfo;
		nPacketIndex = m_pMsgWnd.PacketIndex((byte) 1);
		GetRequestData(m_stockInfo,nPacketIndex,true);	
	}
	/**
	 * Batch variant: instead of sending, it appends the unsent packet and the stock code to the
	 * caller's lists. The code is appended even when no packet was built.
	 */
	public void GetRequestData(StockUserInfo pInfo, int nPacketIndex,
			LinkedList<byte[]> ayReqData, LinkedList<CodeInfo> ayStock)
	{
		if (m_nKLineType == KLine_ZJLC)
		{
			// 没有数据请求
			return;
		}

		byte[] reqData = null;

		if (pInfo != null && m_stockInfo != pInfo)
		{
			m_stockInfo = pInfo;
		}

		reqData = GetRequestData(m_stockInfo, nPacketIndex, false);

		if (ayReqData != null && reqData != null && reqData.length > 0)
		{
			ayReqData.add(reqData);
		}

		if (ayStock != null)
		{
			ayStock.add(m_stockInfo.m_ciStockCode);
		}
	}
	/**
	 * Maps period type 1..8 to a display name, a period code and a multiple of that code. Cases 3,
	 * 4 and 5 share the code of case 2 with multiples 3, 6 and 12, and cases 7 and 8 share the
	 * code of case 6 with 7 and 30. Any other value returns false and leaves the name and code as
	 * they were, though m_nPeriodNum has already been reset to 1.
	 */
	public boolean GetPeriodType(int nSwitch)
	{
		m_pAsk.m_nPeriodNum=1;
		switch (nSwitch)
		{
		case 1:
			m_strPKLineName = "1分钟线";
			m_pAsk.m_cPeriod = 192;
			break;
		case 2:
			m_strPKLineName = "5分钟线";
			m_pAsk.m_cPeriod = 48;
			break;
		case 3:
			m_strPKLineName = "15分钟线";
			m_pAsk.m_cPeriod = 48;
			m_pAsk.m_nPeriodNum = 3;
			break;
		case 4:
			m_strPKLineName = "30分钟线";
			m_pAsk.m_cPeriod = 48;
			m_pAsk.m_nPeriodNum = 6;
			break;
		case 5:
			m_strPKLineName = "60分钟线";
			m_pAsk.m_cPeriod = 48;
			m_pAsk.m_nPeriodNum = 12;
			break;
		case 6:
			m_strPKLineName = "日线";
			m_pAsk.m_cPeriod = 16;
			break;
		case 7:
			m_strPKLineName = "周线";
			m_pAsk.m_cPeriod = 16;
			m_pAsk.m_nPeriodNum = 7;
			break;
		case 8:
			m_strPKLineName = "月线";
			m_pAsk.m_cPeriod = 16;
			m_pAsk.m_nPeriodNum = 30;
			break;
		default:
			return false;
		}
		return true;
	}
	/**
	 * True only for the combination that case 6 of GetPeriodType sets, code 16 with multiple 1;
	 * OnUpdateData, MouseDown and DrawFsName use it to allow day-line-only behaviour.
	 */
	public boolean ShowDayPeriodType()
	{
		return ((m_pAsk.m_cPeriod == 16) && (m_pAsk.m_nPeriodNum == 1));
	}
	/**
	 * Returns 100 for period code 16 with a multiple above 1 (cases 7 and 8) when the stock is one
	 * of the two listed codes or belongs to an index market, and 1 otherwise; HandleDayData and
	 * OnUpdate store the result as each pane's divisor.
	 */
	public int GetZsIndexDiv()
	{
		if ((m_pAsk.m_cPeriod == 16) && (m_pAsk.m_nPeriodNum > 1))
		{
			if (m_stockInfo.m_ciStockCode.m_cCode.compareTo("2A01") == 0
					|| m_stockInfo.m_ciStockCode.m_cCode.compareTo("1A0001") == 0)
			{
				return 100;
			}

			if (CZZHsStruct.MakeIndexMarket(m_stockInfo.m_ciStockCode.m_cCodeType))
			{
				return 100;
			}
		}

		return 1;
	}
	public boolean IsNormalKType()
	{
		return (m_nKLineType == KLine_Normal || m_nKLineType == KLine_BS
				|| m_nKLineType == KLine_KXZZ || m_nKLineType == KLine_DXQS
				|| m_nKLineType == KLine_ZDW || m_nKLineType == KLine_JSJ
				);

	}
	/**
	 * Exact negation of IsNormalKType.
	 */
	public boolean IsNotNormalKType()
	{
		return (m_nKLineType != KLine_Normal && m_nKLineType != KLine_BS
				&& m_nKLineType != KLine_KXZZ && m_nKLineType != KLine_DXQS
				&& m_nKLineType != KLine_ZDW && m_nKLineType != KLine_JSJ
				);
	}
	@Override
	public void OnUpdateData(byte[] pData, DataHead pHead, int nLen)
	{
		if (pData == null)
		{
			return;
		}
		if (pHead.m_nType == 1034)
		{
			if (pHead.m_lKey != this.hashCode())
			{
				return;
			}

			// 回调数据包号不同
			if (pHead.m_nIndex != m_pMsgWnd.m_Pub.yyyPacketIndex
					&& !(m_pMsgWnd.ShowSplit() && Math.abs(m_pMsgWnd.m_Pub.yyyPacketIndex - pHead.m_nIndex) <= 2))
			{
				return;
			}

			// 通过周期来判断过滤
			if (pHead.m_cSrv == 5 && !ShowDayPeriodType())
			{
				return;
			}
			if (!pHead.m_nPrivateKey.CompareCodeInfo(m_stockInfo.m_ciStockCode))
			{
				return;
			}
			if (m_pMsgWnd.ShowHorizontal())
			{
				m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisHorKLine, 4);
			}
			else
			{
				m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisKLine, 4);
			}
			// The first two bytes hold the record count; HandleDayData starts reading records at
			// offset 4.
			short nSize= BytesClass.BytesToShort(pData,0);//转化短整形

			HandleDayData(pData, pHead, nSize);
			// Replies from server 5 leave the begin position unchanged, so the next request asks
			// for the same offset again.
			if (pHead.m_cSrv != 5)
			{
				m_pAsk.m_lBeginPosition += nSize;
			}

			// 获取财务数据
			if (m_pMsgWnd.ShowHorizontal() && IsNormalKType())
			{
				m_pMsgWnd.m_fCaiWuLiuTong = 0;
				int nPacketIndex = m_pMsgWnd.PacketIndex((byte) 1);
				PublicClass.GetCaiWuLiuTong(m_stockInfo.m_ciStockCode, this.hashCode(), nPacketIndex);

			}
		}
		else if (pHead.m_nType == 518)
		{
			// A negative begin position makes the next GetRequestData reset it to 0 and restart
			// the series.
			m_pAsk.m_lBeginPosition = -1; // 报错
			m_nLastTransDay = 0;
		} // 补财务数据
		else if (pHead.m_nType == 1292
				&& pHead.m_nPrivateKey.CompareCodeInfo(m_stockInfo.m_ciStockCode))
		{

			AnsCaiWuOtherData pCaiWu = new AnsCaiWuOtherData();
			int nBegin = 0;
			// The window's array is replaced only when the record holds at least one value; each
			// int word is taken as the raw bits of a float.
			if (AnsCaiWuOtherData.ReadData(pCaiWu, pData, nBegin) > 0)
			{
				// 行数据
				if (pCaiWu.m_nSize > 0)
				{
					m_pMsgWnd.m_CaiWuData = new float[pCaiWu.m_nSize];
					for (int n = 0; n < pCaiWu.m_nSize; n++)
					{
						m_pMsgWnd.m_CaiWuData[n] = Float.intBitsToFloat(pCaiWu.m_cData[n]);
					}
				}
			}
		}
	}
	@Override
	public void Draw(Graphics pDC)
	{
		if (CRect.IsRectEmpty(this.m_DrawRect))
		{
			return;
		}

		if (!IsDraw())
		{
			return;
		}

		if (m_pKLineObj == null || m_pMsgWnd == null)
		{
			return;
		}

		m_pKLineObj.Draw(pDC);
		CTraceBox pBox = m_pMsgWnd.GetTraceBox();
		if (pBox != null)
		{
			// For special modes other than RWCF the trace box only follows the range selection,
			// and only in horizontal mode; the other modes show it whenever the cursor line is on.
			if (IsNotNormalKType()&&(m_nKLineType!=KLine_RWCF))
			{
				if (m_pMsgWnd.ShowHorizontal())
				{
					pBox.Show(m_nAreaCalc);
				}
				else
				{
					pBox.Show(false);
				}
			}
			else
			{
				pBox.Show(m_bDrawCurLine);
			}
			// 横屏显示时才进行区间统计
			if (m_pMsgWnd.ShowHorizontal())
			{
				pBox.m_nMode = (m_nAreaCalc ? 1 : 0);
			}
			else
			{
				pBox.m_nMode = 0;
			}
		}
		if (m_pPriodBtn != null)
		{
			// The period buttons hide while a cursor or a range is active.
			m_pPriodBtn.SetShow(!m_bDrawCurLine && !m_nAreaCalc);
		}
		if (m_nKLineType != KLine_ZJLC)
		{
			if(m_pVolumeObj!=null)
				m_pVolumeObj.Draw(pDC);
			if (m_pTechAnaObj != null)
			{
				m_pTechAnaObj.Draw(pDC);
				DrawOutFundInfo(m_pTechAnaObj.m_rectDraw, pDC);
			}
			if (!m_pMsgWnd.ShowSplit() && !m_pMsgWnd.ShowHorizontal())
			{
				if (IsNormalKType()||(m_nKLineType==KLine_RWCF))
					DrawZbName(pDC, m_rcDrawZb);
			}
			if (m_pPriodBtn != null)
			{
				if (m_pMsgWnd.ShowHorizontal())
					m_pPriodBtn.DrawButton(pDC);
			}
		}

		if (!m_pMsgWnd.ShowSplit() && !m_pMsgWnd.ShowHorizontal())
		{
			if (IsNormalKType()||(m_nKLineType==KLine_RWCF))
			{
				DrawKLineName(pDC, m_rcDrawZq);
			}
		}
		// Centres text in the label strip: with hButton 25 and a font height of 15, the text
		// starts 5 pixels below the strip top.
		int top = m_rcDrawLeft.top+(hButton -m_pMsgWnd.m_Pub.m_FontHeight) / 2; 
		DrawTimeMark(pDC, top);

		int nPenCount = 0;
		int clrCur = g_pDefStyle.m_clWhite;
		// Range mode switches to a fixed amber colour, so both edges and the tint share it.
		if (m_nAreaCalc)
		{
			clrCur = new Color(255, 193, 49).toHEX();
		}

		// The second edge is drawn first; nPenCount reaches 2 only when both edges were drawn, and
		// that gates the tint below.
		if (m_nAreaCalc && m_nSecondLine >= 0 && m_pData != null
				&& m_bDrawCurLine && !m_pMsgWnd.ShowSplit())
		{
			// 直线
			pDC.setColor(clrCur);
			pDC.drawLine(m_nSecondLine, this.m_pKLineObj.m_rectDraw.top,
					m_nSecondLine, this.m_pKLineObj.m_rectDraw.bottom);
			if (this.m_pTechAnaObj != null && this.m_pTechAnaObj.IsShow())
			{
				pDC.drawLine(m_nSecondLine, this.m_pTechAnaObj.m_rectDraw.top,
						m_nSecondLine, this.m_pTechAnaObj.m_rectDraw.bottom);
			}
			nPenCount++;
		}
		if (m_prevx >= 0 && (m_pData != null || this.m_lpZJLCTech != null)
				&& this.m_bDrawCurLine && !this.m_pMsgWnd.ShowSplit())
		{
			pDC.setColor(clrCur);
			pDC.drawLine(m_prevx, this.m_pKLineObj.m_rectDraw.top, m_prevx,
					this.m_pKLineObj.m_rectDraw.bottom);
			if (this.m_pTechAnaObj != null && this.m_pTechAnaObj.IsShow())
			{
				pDC.drawLine(m_prevx, this.m_pTechAnaObj.m_rectDraw.top,
						m_prevx, this.m_pTechAnaObj.m_rectDraw.bottom);
			}
			if (IsNormalKType()||(m_nKLineType==KLine_RWCF))
			{
				DrawFsName(pDC);
			}
			nPenCount++;
		}

		// The tint spans from the second edge to the cursor across the price pane, and down to the
		// indicator pane's bottom when that pane is shown.
		if (m_nAreaCalc && nPenCount == 2)
		{
			CRect rcArea = null;
			if (m_pTechAnaObj != null && this.m_pTechAnaObj.IsShow())
			{
				rcArea = new CRect(m_nSecondLine, this.m_pKLineObj.m_rectDraw.top, m_prevx,
						m_pTechAnaObj.m_rectDraw.bottom);
			}
			else
			{
				rcArea = new CRect(m_nSecondLine, this.m_pKLineObj.m_rectDraw.top, m_prevx,
						m_pKLineObj.m_rectDraw.bottom);
			}
			pDC.FillRectangle(rcArea, clrCur, 30);
		}
		// The reference price is skipped for HK indices and for the three market masks tested
		// through WhoMarket.
		if(GetCurrentStock()!=null&&!CZZHsStruct.MakeHKIndex(GetCurrentStock().m_ciStockCode.m_cCodeType)
				&&!CZZHsStruct.WhoMarket(GetCurrentStock().m_ciStockCode.m_cCodeType, (short) 20480)
				&&!CZZHsStruct.WhoMarket(GetCurrentStock().m_ciStockCode.m_cCodeType, (short) 16384)
				&&!CZZHsStruct.WhoMarket(GetCurrentStock().m_ciStockCode.m_cCodeType, (short) -32768))
		{
			DrawBSConsult(pDC);
		}
	}
	@Override
	public void SetSize(CRect rcBounds)
	{
		if (!CRect.IsRectEmpty(rcBounds))
			m_DrawRect = new CRect(rcBounds);

		int rightMargin = 0;
		if (g_pDefStyle.m_nDrawVerScale!= 0 && m_pKLineObj.m_nForceInner == 0)
		{
			rightMargin = 4;
		}
		rightMargin = nLeftMargin(m_pMsgWnd.m_Pub.m_FontWidth, rightMargin);

		m_rcDrawFs.top = m_rcDrawFs.bottom = 0;
		m_rcDrawFs.left = m_rcDrawFs.right = 0;
		// Default time-label rects, four characters wide at the bottom corners and one strip high;
		// most branches end the content area at the left rect's top.
		m_rcDrawLeft=new CRect(m_DrawRect);
		m_rcDrawLeft.right = m_rcDrawLeft.left + m_pMsgWnd.m_Pub.m_FontWidth * 4;
		m_rcDrawLeft.top = m_rcDrawLeft.bottom - hButton ;
		m_rcDrawRight=new CRect(m_DrawRect);
		m_rcDrawRight.left = m_rcDrawRight.right - m_pMsgWnd.m_Pub.m_FontWidth * 4;
		m_rcDrawRight.top = m_rcDrawRight.bottom - hButton ;

		if ((IsNormalKType()||(m_nKLineType==KLine_RWCF)) && m_pMsgWnd.ShowSplit())
		{
			CRect rcDrawKLine = new CRect(m_DrawRect);
			rcDrawKLine.left += rightMargin;
			rcDrawKLine.bottom = m_rcDrawLeft.top;
			this.m_pKLineObj.SetDrawRect(rcDrawKLine);

			m_rcDrawContent = new CRect(this.m_DrawRect);
			m_rcDrawContent.left += rightMargin;
			m_rcDrawContent.top += 2;
			m_rcDrawContent.bottom = m_rcDrawLeft.top;
		}
		else
			if ((IsNormalKType()||(m_nKLineType==KLine_RWCF)) && m_pMsgWnd.ShowHorizontal())
			{
				if (m_pPriodBtn != null)
				{

					m_pPriodBtn.InitByMenuData(null);
					CTraceBox pBox = m_pMsgWnd.GetTraceBox();
					if (pBox == null){
						this.m_pPriodBtn.SetShow(false);
					}
				}
				m_rcDrawContent = new CRect(this.m_DrawRect);
				m_rcDrawContent.left += rightMargin;
				m_rcDrawContent.top = m_rcDrawContent.top ;
				m_rcDrawContent.bottom = m_rcDrawLeft.top ;

				CRect rcDrawKLine = new CRect(m_rcDrawContent);
				rcDrawKLine.bottom = m_rcDrawLeft.top ;
				// In horizontal mode the indicator takes the bottom fifth of the content and the
				// price pane the rest, one pixel apart: a content height of 500 gives an indicator
				// 100 high.
				rcDrawKLine.top = rcDrawKLine.bottom - m_rcDrawContent.Height() / 5;
				
				if(m_pTechAnaObj!=null)
				{
					this.m_pTechAnaObj.SetDrawRect(rcDrawKLine);
					this.m_pTechAnaObj.Show(true);
					this.m_pTechAnaObj.SetDrawTitle(false);
					this.m_pTechAnaObj.SetDrawName(false);
				}
				rcDrawKLine.bottom = rcDrawKLine.top - 1;
				rcDrawKLine.top = m_rcDrawContent.top;
				m_pKLineObj.SetDrawRect(rcDrawKLine);
				m_pKLineObj.SetDrawTitle(false);
				
				
			}
			else
				if (m_nKLineType==KLine_OutFund || m_nKLineType == KLine_OutFundHB)
				{
					if (m_pPriodBtn != null)
					{

						m_pPriodBtn.InitOutFund();
						CTraceBox pBox = m_pMsgWnd.GetTraceBox();
						if (pBox == null){
							this.m_pPriodBtn.SetShow(false);
						}
					}
					m_rcDrawZq = new CRect(this.m_DrawRect);
					m_rcDrawZq.top = m_rcDrawZq.top+1;
					m_rcDrawZq.bottom = m_rcDrawZq.top+hButton;
					m_rcDrawZq.left = m_rcDrawZq.right - m_pMsgWnd.m_Pub.m_FontWidth * 4;
					m_rcDrawLeft = new CRect(this.m_DrawRect);
					m_rcDrawLeft.right = m_rcDrawLeft.left+m_pMsgWnd.m_Pub.m_FontWidth * 4;
					m_rcDrawLeft.top = m_rcDrawLeft.bottom - hButton;
					m_rcDrawRight = new CRect(this.m_DrawRect);
					m_rcDrawRight.left = m_rcDrawRight.right - m_pMsgWnd.m_Pub.m_FontWidth * 4;
					m_rcDrawRight.top = m_rcDrawRight.bottom - hButton;

					m_rcDrawContent = new CRect(this.m_DrawRect);
					m_rcDrawContent.left += rightMargin;
					if (!m_pMsgWnd.ShowSplit())
					{
						// Outside split mode the fund layout leaves a two-strip band under the
						// price pane, and the indicator pane's rect then occupies that band for
						// DrawOutFundInfo.
						m_rcDrawContent.top += hButton + 2;
						m_rcDrawContent.bottom = m_rcDrawLeft.top - hButton * 2;
					}
					else
					{
						m_rcDrawContent.bottom = m_rcDrawLeft.top ;
					}
					m_pKLineObj.SetDrawRect(m_rcDrawContent);

					if (m_pTechAnaObj != null)
					{
						CRect rcInfo = new CRect(m_rcDrawContent);
						rcInfo.top = rcInfo.bottom;
						rcInfo.bottom = rcInfo.top + hButton * 2;
						// The info rect starts at x 0, so the fund box spans the full width,
						// including the margin.
						rcInfo.left = 0;
						m_pTechAnaObj.Show(false);
						m_pTechAnaObj.SetDrawRect(rcInfo);
					}
				}
				else
					if (IsNormalKType() || m_nKLineType == KLine_RWCF)
					{
						m_rcDrawZq = new CRect(m_DrawRect);
						m_rcDrawZq.top++;
						m_rcDrawZq.bottom = m_rcDrawZq.top + hButton;
						m_rcDrawZq.left = m_rcDrawZq.right - m_pMsgWnd.m_Pub.m_FontWidth * 6;

						m_rcDrawContent = new CRect(this.m_DrawRect);
						m_rcDrawContent.left += rightMargin;
						m_rcDrawContent.top += hButton + 2;
						m_rcDrawContent.bottom = m_rcDrawLeft.top;

						// 价格区占3/5，其余给成交量和指标
						CRect rc = new CRect(m_rcDrawContent);
						// Worked example with no volume pane and hButton 25: a content height of
						// 400 gives a price pane 240 high; hMACD starts at 400 - 0 - 240 = 160 and
						// loses one strip for the indicator tag to reach 135, and the indicator
						// starts 27 pixels below the price pane.
						int nHeight = rc.Height();
						int nPriceHeight = nHeight * 3 / 5;
						int nVolumeHeight = 0;
						if (m_pVolumeObj != null)
						{
							// The volume height is a quarter of the content minus a sixteenth,
							// using integer division: 400 gives 100 - 25 = 75.
							nVolumeHeight = nHeight / 4 - nHeight / 4 / 2 / 2;
						}
						hMACD = (short) (nHeight - nVolumeHeight - nPriceHeight);

						CRect rcDrawKLine = new CRect(rc);
						rcDrawKLine.bottom = rcDrawKLine.top + nPriceHeight;
						m_pKLineObj.SetDrawRect(rcDrawKLine);

						// The indicator tag sits directly under the price pane at its right edge,
						// six characters wide.
						m_rcDrawZb = new CRect(rcDrawKLine);
						m_rcDrawZb.top = m_rcDrawZb.bottom;
						m_rcDrawZb.bottom = m_rcDrawZb.top + hButton;
						m_rcDrawZb.left = m_rcDrawZb.right - m_pMsgWnd.m_Pub.m_FontWidth * 6;

						if (m_pVolumeObj != null)
						{
							CRect rcDrawVolume = new CRect(rc);
							rcDrawVolume.top = m_pKLineObj.GetRect().bottom;
							rcDrawVolume.bottom = rcDrawVolume.top + nVolumeHeight;
							m_pVolumeObj.SetDrawRect(rcDrawVolume);
							m_pVolumeObj.Show(true);
						}

						CRect rcDrawMACD = new CRect(rc);
						if (m_pVolumeObj != null)
						{
							hMACD -= m_pVolumeObj.GetRect().Height();
							rcDrawMACD.top = m_pVolumeObj.GetRect().bottom;
						}
						else
						{
							hMACD -= hButton;
							rcDrawMACD.top = m_pKLineObj.GetRect().bottom + hButton + 2;
						}
						rcDrawMACD.bottom = rcDrawMACD.top + hMACD;
						if (m_pTechAnaObj != null)
						{
							m_pTechAnaObj.SetDrawRect(rcDrawMACD);
							m_pTechAnaObj.Show(true);
							m_rcDrawFs = new CRect(m_pTechAnaObj.GetRect());
							m_rcDrawFs.top = m_rcDrawFs.top;
							// The intraday tag's tap rect starts at the indicator's top and is 25
							// pixels high; DrawFsName sets its horizontal extent later.
							m_rcDrawFs.bottom = m_rcDrawFs.top + 25;
						}

						// 按设置隐藏成交量或指标
						if (!g_pDefStyle.m_pParam.GetGifVolume() || !g_pDefStyle.m_pParam.GetGifWantana())
						{
							if (g_pDefStyle.m_pParam.GetGifVolume() && !g_pDefStyle.m_pParam.GetGifWantana())
							{
								if (m_pTechAnaObj != null)
									m_pTechAnaObj.Show(false);
								CRect rcDrawAll = new CRect(rc);
								rcDrawAll.bottom = rcDrawAll.top + nPriceHeight + nVolumeHeight;
								m_pKLineObj.SetDrawRect(rcDrawAll);
								rcDrawMACD = new CRect(rc);
								rcDrawMACD.top = m_pKLineObj.GetRect().bottom;
								rcDrawMACD.bottom = rc.bottom;
								if (m_pVolumeObj != null)
									m_pVolumeObj.SetDrawRect(rcDrawMACD);
							}
							else if (!g_pDefStyle.m_pParam.GetGifVolume() && g_pDefStyle.m_pParam.GetGifWantana())
							{
								if (m_pVolumeObj != null)
									m_pVolumeObj.Show(false);
								CRect rcDrawAll = new CRect(rc);
								rcDrawAll.bottom = rcDrawAll.top + nPriceHeight + nVolumeHeight;
								m_pKLineObj.SetDrawRect(rcDrawAll);
							}
							else
							{
								if (m_pVolumeObj != null)
									m_pVolumeObj.Show(false);
								if (m_pTechAnaObj != null)
									m_pTechAnaObj.Show(false);
								CRect rcDrawAll = new CRect(rc);
								m_pKLineObj.SetDrawRect(rcDrawAll);
							}
						}
					}
					else
						if (m_nKLineType == KLine_ZJLC)
						{
							m_rcDrawZq = new CRect(m_DrawRect);
							m_rcDrawZq.top++;
							m_rcDrawZq.bottom = m_rcDrawZq.top + hButton;
							m_rcDrawZq.left = m_rcDrawZq.right - m_pMsgWnd.m_Pub.m_FontWidth * 4;

							m_rcDrawLeft = new CRect(this.m_DrawRect);
							m_rcDrawLeft.right = m_rcDrawLeft.left + m_pMsgWnd.m_Pub.m_FontWidth * 4;
							m_rcDrawLeft.top = m_rcDrawLeft.bottom - hButton;
							m_rcDrawRight = new CRect(this.m_DrawRect);
							m_rcDrawRight.left = m_rcDrawRight.right - m_pMsgWnd.m_Pub.m_FontWidth * 4;
							m_rcDrawRight.top = m_rcDrawRight.bottom - hButton;

							m_rcDrawContent = new CRect(this.m_DrawRect);
							m_rcDrawContent.left += rightMargin;
							m_rcDrawContent.top += hButton + 2;
							m_rcDrawContent.bottom = m_rcDrawLeft.top;

							this.m_pKLineObj.SetDrawRect(m_rcDrawContent);
							// ZJLC shows only the price pane; the indicator pane is hidden and
							// given an empty rect.
							if (m_pTechAnaObj != null)
							{
								this.m_pTechAnaObj.Show(false);
								this.m_pTechAnaObj.SetDrawRect(new CRect(0, 0, 0, 0));
							}
						}
	}

	/**
	 * Switches the chart to a new stock. It picks a fund mode from the code type, applies the
	 * price decimals in normal modes, clears the cursor and the old data, adjusts the zoom for
	 * some modes and repaints. Callers such as OnF8 send the day request afterwards.
	 */
	public void SetStock(StockUserInfo pStock)
	{
		if (pStock == null)
			return;
		this.m_pStock_SZZQ = pStock;
		if (m_nKLineType != KLine_ZJLC)
		{
			int nKLineType = m_nKLineType;

			// 开放基金特殊处理
			if (CZZHsStruct.MakeOutFund(pStock.m_ciStockCode.m_cCodeType))
			{
				// Sub-market 4 selects KLine_OutFundHB and any other fund sub-market selects
				// KLine_OutFund; nKLineType starts as the current mode, so non-fund stocks leave
				// the mode as it is.
				if (CZZHsStruct.MakeSubMarket(pStock.m_ciStockCode.m_cCodeType) == 4)
				{
					nKLineType = KLine_OutFundHB;
				}
				else
				{
					nKLineType = KLine_OutFund;
				}
			}

			// Only a real mode change rebuilds the panes and re-runs the layout with the stored
			// rect.
			if (this.m_nKLineType != nKLineType)
			{
				// 视情况而定进行重新设置界面
				SetKLineType(nKLineType);
				SetSize(null);
			}
			if (IsNormalKType())
			{
				if (m_pStock_SZZQ != null)
				{
					short num = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode, 0);
					this.m_pKLineObj.SetDivide(1000, num);
				}
			}
		}

		CTraceBox pBox = m_pMsgWnd.GetTraceBox();
		if (pBox != null)
		{
			pBox.Show(false);
		}

		// Repaints a strip two pixels wide around the old cursor x, so the stale cursor line
		// disappears before the position is reset to 0.
		if (m_prevx != 0)
			m_pMsgWnd.RefreshCtrl(new CRect(m_prevx-1, m_DrawRect.top+1, m_prevx+1,
					m_DrawRect.bottom - m_pMsgWnd.m_Pub.m_FontHeight));
		
		m_prevy = 0;
		m_prevx = 0;
		// Dropping the old series here means the next reply takes the first-load path of
		// HandleDayData.
		this.ReleaseMem(true);

		if (m_nKLineType == KLine_ZJLC)
		{
			this.m_stockInfo = new StockUserInfo();
		}
		else
		{
			if (this.m_stockInfo == null
					|| !pStock.m_ciStockCode.CompareCodeInfo(this.m_stockInfo.m_ciStockCode))
			{
				m_stockInfo = pStock;
			}

			this.m_pAsk.m_lBeginPosition = 0;
			this.m_pAsk.m_nSize = 0;
			int bNeedReflush = 1;
			// Zoom corrections apply outside horizontal normal mode: fund modes force index 1,
			// other modes at 2 or below move to 3, and split mode at 4 or below moves to 5. Each
			// sets the index and then calls ZoomInOut(1), so the index ends one higher, clamped to
			// the width table.
			if (!m_pMsgWnd.ShowHorizontal()
					|| this.m_pPriodBtn == null || !IsNormalKType())
			{
				if (m_nKLineType == KLine_OutFund || m_nKLineType == KLine_OutFundHB)
				{
					if (m_nZoomIndex != 1)
					{
						m_nZoomIndex = 1;
						bNeedReflush = ZoomInOut(1);
					}
				}
				else if (m_nKLineType != KLine_ZJLC && m_nZoomIndex <= 2)
				{
					m_nZoomIndex = 3;
					bNeedReflush = ZoomInOut(1);
				}
				else if (m_pMsgWnd.ShowSplit() && m_nZoomIndex <= 4)
				{
					m_nZoomIndex = 5;
					bNeedReflush = ZoomInOut(1);
				}
			}

			// bNeedReflush starts at 1, so the view repaints unless a zoom correction ran and
			// ZoomInOut returned 0.
			if (bNeedReflush != 0)
			{
				m_pMsgWnd.RefreshCtrl(new CRect(0, 0, 0, 0));
			}
		}
	}
	@Override
	public boolean MouseDown(int nFlags, Point point)
	{
		if (m_pMsgWnd == null)
		{
			return true;
		}

		// 分时时
		if (m_pMsgWnd.ShowSplit())
		{
			return true;
		}

		if (m_bDrawCurLine && IsNormalKType()
				&&ShowDayPeriodType()&& m_pData != null
				&& m_nValueNum > m_nCursorPos && !CRect.IsRectEmpty(m_rcDrawFs))
		{
			DrawBase pObj = (DrawBase) m_pKLineObj;
			if (pObj == null)
				return false;
			// The tag is enlarged by 20 pixels on each side only for the hit test and shrunk back
			// on both paths, so the stored rect stays as DrawFsName set it.
			m_rcDrawFs.InflateRect(20, 20); // 捕捉区域多一点
			if (m_rcDrawFs.PtInRect(point.x, point.y))
			{
				m_rcDrawFs.InflateRect(-20, -20);
				// The cursor bar's date is reduced to its low eight digits before it is sent with
				// the stock.
				this.m_pMsgWnd.OnBackMsg(3438, m_stockInfo, m_pData[m_nCursorPos].m_lDate
						% 100000000);

				return true;
			}
			m_rcDrawFs.InflateRect(-20, -20);
		}

		// 技术
		if (m_pTechAnaObj != null && m_pTechAnaObj.IsShow()
				&& m_rcDrawZb.PtInRect(point.x, point.y))
		{
			// A tap on the indicator tag steps to the next indicator, and the view repaints only
			// when that indicator was applied.
			if (SetTechAnaObjTurn(true))
			{
				m_pMsgWnd.RefreshCtrl(new CRect(0, 0, 0, 0));
			}
			return true;
		}
		// 周期
		else if (m_pKLineObj.IsShow() && m_rcDrawZq.PtInRect(point.x, point.y))
		{
			OnF8((short) -1);
			return true;
		}
		else 
		{
			// 左右时间标签区域翻页，点击区域向上扩大两行
			m_rcDrawLeft.top-=(m_pMsgWnd.m_Pub.m_FontHeight*2);
			if(m_pKLineObj.IsShow() && m_rcDrawLeft.PtInRect(point.x,point.y))
			{
				m_rcDrawLeft.top+=(m_pMsgWnd.m_Pub.m_FontHeight*2);
				// Builds the message that OnKey handles as a page step left (256, 37, lParam 17),
				// so a tap on the left label pages left; the right label sends 39 in the same way.
				YlsMSG msg=new YlsMSG();
				msg.message=256;
				msg.wParam=37;
				msg.lParam=17;
				OnKey(msg);
				return true;
			}
			m_rcDrawLeft.top+=(m_pMsgWnd.m_Pub.m_FontHeight*2);
			m_rcDrawRight.top-=(m_pMsgWnd.m_Pub.m_FontHeight*2);
			if(m_pKLineObj.IsShow() && m_rcDrawRight.PtInRect(point.x,point.y))
			{
				m_rcDrawRight.top+=(m_pMsgWnd.m_Pub.m_FontHeight*2);
				YlsMSG msg=new YlsMSG();
				msg.message=256;
				msg.wParam=39;
				msg.lParam=17;	
				OnKey(msg);
				return true;
			}
			m_rcDrawRight.top+=(m_pMsgWnd.m_Pub.m_FontHeight*2);
			if (m_bDrawCurLine != true)
			{
				m_bDrawCurLine = true;
			}
			else
			{
				// nFlags 100 comes from OnTwoPointMove and keeps the cursor on instead of toggling
				// it off.
				if (nFlags != 100)
				{
					m_bDrawCurLine = false;
					
				}
			}
			DrawCursorLine(point, false, true);
		}
		return false;
	}

	@Override
	public boolean MouseUp(int nFlags, Point point)
	{
		return true;
	}
	@Override
	public boolean MouseMove(int nFlags, Point point)
	{
		if (m_pMsgWnd.ShowSplit())
		{
			return false;
		}

		if(!GetDrawCurLineFlag())
		{
			return false;
		}
		DrawCursorLine(point, false, true);
		return true;
	}
	public boolean OnDblClk(int nFlags, Point point)
	{
		return true;
	}
	/**
	 * Handles two-finger input in horizontal mode when period buttons exist; an x below 0 marks a
	 * missing finger. Both missing clears the cursor and range, one missing falls back to a single
	 * cursor at the other point, and both present select a range.
	 */
	public boolean OnTwoPointMove(Point ptPoint, Point ptPoint1)
	{
		if (this.m_pMsgWnd.ShowHorizontal() && this.m_pPriodBtn != null)
		{
			if (ptPoint.x < 0 && ptPoint1.x < 0)
			{
				m_bDrawCurLine = false;
				m_nAreaCalc = false;
				m_prevx = -1;
				m_nSecondLine = -1;
				m_pMsgWnd.RefreshCtrl(new CRect(0, 0, 0, 0));
			}
			else if (ptPoint.x < 0)
			{
				m_nAreaCalc = false;
				MouseDown(100, ptPoint1);
			}
			else if (ptPoint1.x < 0)
			{
				m_nAreaCalc = false;
				MouseDown(100, ptPoint);
			}
			else
			{
				int nBeg = 0,nEnd = 0,nNewBeg=0,nNewEnd=0;
				m_nAreaCalc = true;
				m_bDrawCurLine = true;
				nBeg = -10;
				nEnd = -10;
				nNewBeg = m_pKLineObj.GetHoriPos(ptPoint);
				nNewEnd = m_pKLineObj.GetHoriPos(ptPoint1);

				// Both indices are clamped to 0..m_nValueNum-1 and put in order: touches at
				// indices 40 and 12 with 30 bars loaded become the range 12..29.
				if (nNewBeg >= m_nValueNum)
					nNewBeg = m_nValueNum - 1;
				if (nNewEnd >= m_nValueNum)
					nNewEnd = m_nValueNum - 1;

				if (nNewBeg < 0)
					nNewBeg = 0;
				if (nNewEnd < 0)
					nNewEnd = 0;

				if (nNewBeg > nNewEnd)
				{
					int nTemp = nNewBeg;
					nNewBeg = nNewEnd;
					nNewEnd = nTemp;
				}

				if (nBeg == nNewBeg && nEnd == nNewEnd)
				{
					return true;
				}
				nBeg = nNewBeg;
				nEnd = nNewEnd;

				// The data indices go back to pixel x positions, so Draw can paint both edges.
				m_prevx = m_pKLineObj.GetDataPos(nBeg);
				m_nSecondLine = m_pKLineObj.GetDataPos(nEnd);

				// 更新区间统计栏，橙色表示
				AreaStatistics(m_pData, nBeg, nEnd, 0);

				m_pMsgWnd.RefreshCtrl(new CRect(0, 0, 0, 0));
			}
			return true;
		}
		return false;
	}

	public void OnHomeEnd(boolean bHome)
	{

	}
	/**
	 * Returns true when any of date, open, high, low or close is 0 or below, and false for null.
	 */
	public boolean YlsIsNotDayData(StockCompDayData pData)
	{
		if (pData==null) return false;
		
		return (pData.m_lDate<=0 || pData.m_lOpenPrice<=0 || pData.m_lMaxPrice<=0
			|| pData.m_lMinPrice<=0 || pData.m_lClosePrice<=0 );
	}
	/**
	 * Parses nSize records starting at offset 4 and either starts the series or merges the batch
	 * into it. It then pushes the array to every pane, refreshes the cursor state and repaints. A
	 * negative offset from ReadData returns before the panes are updated.
	 */
	public void HandleDayData(byte[] data, DataHead pHead,short nSize)
	{
		if (nSize <= 0 || data == null) return;
		
		// Merge path: old and new bars are walked together by date. Valid new bars dated before
		// the current old bar are emitted first, an equal date emits the new bar and skips the old
		// one, and a later date emits the old bar and moves on. Invalid new bars are dropped. Old
		// 3,4,5 merged with new 1,2,3 gives 1,2,3(new),4,5.
		if (m_pData != null) {
			// 后补数据
			int nCount = 0;
			int nDayCount = m_nValueNum + nSize;
			if (nDayCount <= 0)
				return;

			StockCompDayData[] pTemp=new StockCompDayData[this.m_nValueNum];
			System.arraycopy(this.m_pData,0,pTemp,0,this.m_nValueNum);
			
			StockCompDayData[] pValue=new StockCompDayData[nDayCount];
			
			StockCompDayData[] pNew=new StockCompDayData[nSize];
			int nBegin=4;
			int j = 0;
			for (j = 0; j < nSize; j++) {
				pNew[j]=new StockCompDayData();
				nBegin= StockCompDayData.ReadData(pNew[j], data, nBegin);
				if(nBegin<0)
					return;
			}
			j = 0;

			// 新旧数据按日期合并
			for (int i = 0; i <= m_nValueNum; i++)
			{
				if (j >= nSize && i < this.m_nValueNum) // 补完剩余旧数据
				{
					pValue[nCount] = pTemp[i];
					nCount++;
					continue;
				}
				if (j >= nSize)
					break;
				for (; j < nSize; j++)
				{
					if (!YlsIsNotDayData(pNew[j])) // 数据有效，增加
					{
						if (i >= this.m_nValueNum)
						{
							pValue[nCount] = pNew[j];
							nCount++;
						}
						else if (pNew[j].m_lDate < pTemp[i].m_lDate)
						{
							pValue[nCount] = pNew[j];
							nCount++;
						}
						else if (pNew[j].m_lDate == pTemp[i].m_lDate)
						{
							pValue[nCount] = pNew[j];
							nCount++;
							i++;
						}
						else
						{
							pValue[nCount] = pTemp[i];
							nCount++;
							break;
						}
					}
				}
				// When the new batch runs out part-way, stepping i back cancels the loop's i++, so
				// the next pass copies the old bar that i points at and all bars after it.
				if (j >= nSize && i < this.m_nValueNum)
					i--;
			}

			if (nCount > 0 )
			{
				if (m_pData != null)
				{
					m_pData = null;
				}
				m_pData = new StockCompDayData[nCount];
				System.arraycopy(pValue, 0, m_pData, 0, nCount);
				m_nValueNum = nCount;
			}

		}
		else
		{
			m_pData = new StockCompDayData[nSize];
			int nCount = 0;
			int nBegin=4;
			for (int i = 0; i < nSize && m_pData != null; i++)
			{
				m_pData[i] = new StockCompDayData();
				if (m_pData[i] != null)
				{
					nBegin=StockCompDayData.ReadData(m_pData[i], data, nBegin);
					if(nBegin<0)
						return;
					if (!YlsIsNotDayData(m_pData[i]))
					{
						nCount++;
					}
				}
			}		
			m_nValueNum = nCount;
			m_nLastTransDay = nCount;
			if (m_nCursorPos >= 0)
			{
				m_nCursorPos = m_nValueNum - 1;
			}
		}

		// The same divisor goes to all panes, so week and month index bars are scaled alike.
		int iDiv = GetZsIndexDiv();
		m_pKLineObj.m_pTechObj.m_iDiv = iDiv;
		m_pKLineObj.OnUpdate(m_pData, 0, m_nValueNum);
		if (m_pVolumeObj != null)
		{
			m_pVolumeObj.m_pTechObj.m_iDiv = iDiv;
			m_pVolumeObj.OnUpdate(m_pData, 0, m_nValueNum);
		}
		if (m_pTechAnaObj != null)
		{
			m_pTechAnaObj.m_pTechObj.m_iDiv = iDiv;
			m_pTechAnaObj.OnUpdate(m_pData, 0, m_nValueNum);
		}

		Point point = new Point();
		point.x=0;
		point.y=0;
		// A zero point with bKey true keeps the cursor index and only refreshes the trace box and
		// the cursor's pixel x.
		DrawCursorLine(point,true,true);
		m_pMsgWnd.RefreshCtrl(this.GetRect());
	}
	/**
	 * Moves the zoom index by nStep within 0..KLineWidth.length-1 and applies that width to every
	 * pane. It returns the largest count from SetHoriCellWidth, or 0 when the index did not
	 * change. With 8 widths, index 6 plus 3 clamps to 7; outside ZJLC an index of 0 is raised to
	 * 1.
	 */
	public short ZoomInOut(int nStep)
	{
		short nKLine = 0;
		short nZoomIndex = (short) (m_nZoomIndex+nStep);
		if (nZoomIndex >= DrawPKLine.KLineWidth.length -1)
			nZoomIndex = (short)(DrawPKLine.KLineWidth.length -1);
		else if (nZoomIndex < 0)
			nZoomIndex = 0;
		if (nZoomIndex == m_nZoomIndex)
			return nKLine;
		m_nZoomIndex = nZoomIndex;

		// 日线显示所需要的数据
		if (m_nKLineType != KLine_ZJLC)
		{
			if ((m_nZoomIndex == 0))
			{
				m_nZoomIndex = 1;
			}
		}

		nKLine = SetHoriCellWidth(DrawPKLine.KLineWidth[m_nZoomIndex]);
		m_pMsgWnd.RefreshCtrl(new CRect(0, 0, 0, 0));

		// More bars are requested once the screen needs more than the pane's calculation minimum
		// and more than 20 bars are loaded.
		if (m_pKLineObj != null && m_pKLineObj.GetScreenNeedDataNumber() > m_pKLineObj.GetMaxCalcNeed()
				&& m_nValueNum > 20)
		{
			RequestDayLineData(null);
		}
		int nPos = m_pKLineObj.GetLastPoint();
		int nXPos = m_pKLineObj.GetDataPos(nPos - 1);
		if (nXPos >= 0)
		{

			// If the last visible bar's label differs from the one DrawTimeMark stored, a page
			// step right is sent through OnKey, moving the cursor forward by one screen of cells.
			String curTimeMark=GetTime(nPos - 1);
			if(!curTimeMark.equals(m_strMark))
			{
				YlsMSG msg=new YlsMSG();
				msg.message=256;
				msg.wParam=39;
				msg.lParam=17;
				OnKey(msg);
			}

		}

		return nKLine;
	}
	/**
	 * Draws the intraday tag over the cursor line, 1.2 text widths wide, only for the plain day
	 * line in portrait. The tag is shifted inward when it would cross either edge: a text width of
	 * 40 at cursor x 10 with the left edge at 0 gives the span 0..48. Its rect is also the tap
	 * target that MouseDown tests.
	 */
	public void DrawFsName(Graphics pDC)
	{
		if (!ShowDayPeriodType() || m_pMsgWnd.ShowHorizontal())
		{
			return;
		}

		int nOldFontSize= pDC.SetTextSize((int)(18*CZZSystem.m_screenzoom));
		CYlsSize size=pDC.GetChineseTextExtent("分时");

		m_rcDrawFs.left = (int)(m_prevx - size.cx*0.6);
		m_rcDrawFs.right = (int)(m_prevx + size.cx*0.6);
		if (m_prevx + size.cx*0.6 > m_DrawRect.right)
		{
			m_rcDrawFs.right = m_DrawRect.right;
			m_rcDrawFs.left = (int)(m_rcDrawFs.right - (size.cx*0.6) * 2.0);
		}
		else if (m_prevx - size.cx*0.6 < m_DrawRect.left)
		{
			m_rcDrawFs.left = m_DrawRect.left;
			m_rcDrawFs.right = (int)(m_rcDrawFs.left + (size.cx*0.6) * 2.0);
		}
		m_rcDrawFs.bottom = (int) (m_rcDrawFs.top+ size.cy * 1.1);

		pDC.FillRoundRect(m_rcDrawFs, CDisStyleObj.YlsRGB(39, 74, 144));
		pDC.TextChinese((int)(m_rcDrawFs.left + size.cx * 0.1), m_rcDrawFs.top, "分时", g_pDefStyle.m_clWhite, 0);
		pDC.SetTextSize(nOldFontSize);
	}
	/**
	 * Both tag painters centre their text horizontally in rcDraw and vertically within one strip
	 * height, not within the rect's own height.
	 */
	public void DrawZbName(Graphics pDC, CRect rcDraw)
	{
		int nColorRect  = CDisStyleObj.YlsRGB(39, 74, 144);		
		String strName="指 标";

		CYlsSize size=pDC.GetChineseTextExtent(strName);
		pDC.FillRoundRect(rcDraw, nColorRect);
		int nNameLeft  = rcDraw.left + (rcDraw.Width() - size.cx)	/ 2;
		int nNameTop = rcDraw.top + (hButton -size.cy) /2;
		pDC.TextChinese(nNameLeft, nNameTop , strName, g_pDefStyle.m_clWhite, 0);
	}
	public void DrawKLineName(Graphics pDC, CRect rcDraw)
	{
		int nColorRect = CDisStyleObj.YlsRGB(39, 74, 144);

		String strName = m_strPKLineName;

		CYlsSize size=pDC.GetChineseTextExtent(strName);
		pDC.FillRoundRect(rcDraw, nColorRect);
		int nNameLeft  = rcDraw.left + (rcDraw.Width() - size.cx)	/ 2;
		int nNameTop = rcDraw.top + (hButton -size.cy) /2;
		pDC.TextChinese(nNameLeft, nNameTop , strName, g_pDefStyle.m_clWhite, 0);

	}
	public void DrawBSConsult(Graphics pDC)
	{

		if (m_rcDrawBsConsult == null)
		{
			m_rcDrawBsConsult = new CRect();
			// The width of a sample eight-digit date reserves room for the time labels on either
			// side of the reference price.
			CYlsSize szText=pDC.GetChineseTextExtent("20110101");
			m_rcDrawBsConsult.bottom = m_rcDrawLeft.bottom;
			m_rcDrawBsConsult.top += m_rcDrawLeft.top+3;
			m_rcDrawBsConsult.left = m_rcDrawContent.left + 2 + szText.cx;
			m_rcDrawBsConsult.right = m_rcDrawContent.right - szText.cx;
		}
		// Shows the reference price for the bar under the cursor only when the price pane has
		// buy/sell data at that position.
		TagBSData bs=m_pKLineObj.getBsDataByPos(m_nCursorPos);
		if(bs!=null)
		{
			pDC.DrawText("参考价 :"+CZZSystem.LongToString(bs.m_lConsult,bs.m_lConsult,1000,3),m_rcDrawBsConsult,  Graphics.Yls_DT_CENTER, g_pDefStyle.m_UpColor);
		}
	}
	/**
	 * Draws the dates of the first and last visible bars in the bottom corners and resizes the
	 * left and right label rects to the text, which MouseDown then uses as tap areas. Nothing is
	 * drawn without data for the current mode or when the clock setting is off.
	 */
	public void DrawTimeMark(Graphics pDC, int y)
	{
		if ((m_nKLineType == KLine_ZJLC && m_lpZJLCTech == null)
				|| (m_nKLineType != KLine_ZJLC && m_pData == null)
				|| m_pKLineObj == null
				|| m_pMsgWnd == null)
		{
			return;
		}
		if (!g_pDefStyle.m_pParam.GetGifClock())
		{
			return;
		}

		int nOldFontSize = pDC.SetTextSize(18);
		CYlsSize sizeMark = new CYlsSize();
		m_strMark = "";
		int nPos = this.m_pKLineObj.GetFirstPoint();
		int nXPos = this.m_pKLineObj.GetDataPos(nPos);
		if (nXPos >= 0)
		{
			String strTimeMark=GetTime(nPos);
			if (strTimeMark!=null)
				this.m_strMark = strTimeMark;
			sizeMark = pDC.GetChineseTextExtent(m_strMark);
			this.m_rcDrawLeft.left = this.m_rcDrawContent.left + 2;
			m_rcDrawLeft.right = m_rcDrawLeft.left + sizeMark.cx;
			pDC.FillRoundRect(m_rcDrawLeft, CDisStyleObj.YlsRGB(39, 74, 144));
			pDC.DrawText(m_strMark, m_rcDrawLeft,  Graphics.Yls_DT_VCENTER, g_pDefStyle.m_clFenshiBottomHor);
		}

		// 最后一个点
		m_strMark = "";
		nPos = m_pKLineObj.GetLastPoint();
		nXPos = m_pKLineObj.GetDataPos(nPos - 1);
		if (nXPos >= 0)
		{
			String strTimeMark=GetTime(nPos - 1);
			if (strTimeMark!=null)
				this.m_strMark = strTimeMark;
			sizeMark = pDC.GetChineseTextExtent(m_strMark);

			this.m_rcDrawRight.right = this.m_rcDrawContent.right - 2;
			m_rcDrawRight.left = m_rcDrawContent.right - sizeMark.cx;
			pDC.FillRoundRect(m_rcDrawRight, CDisStyleObj.YlsRGB(39, 74, 144));
			pDC.DrawText(m_strMark, m_rcDrawRight,  Graphics.Yls_DT_VCENTER, g_pDefStyle.m_clFenshiBottomHor);
		}
		pDC.SetTextSize(nOldFontSize);
	}
	/**
	 * Reads the low eight digits of lDate. A year of 1970..2037 is read as yyyymmdd at midnight;
	 * below 1970 the digits are read as mmddhhmm in the current year. A day or month outside its
	 * range becomes 1. 20110315 splits into 2011, 3 and 15, and 03151030 into month 3, day 15,
	 * 10:30. From 2038 the year is pinned to 2037, and its month and day fields then fall out of
	 * range and become 1.
	 */
	public static Date LongToDate(int lDate)
	{
		int wYear = 0,wMonth = 0,wDay = 0,wHour = 0,wMinute = 0;
		int lYearDay = (int)(long)lDate %100000000;
		wYear = lYearDay / 10000;
		if (wYear < 1970)//Time 最小
		{	
			Calendar c = Calendar.getInstance(); 
			Date curTime=c.getTime();
			wMonth = wYear / 100;
			wDay = wYear % 100;
			wHour = lYearDay % 10000 / 100;
			wMinute = lYearDay % 100;
			wYear = curTime.getYear();
		}
		else
			if (wYear < 2038)
			{
				wMonth = lYearDay % 10000 / 100;
				wDay = lYearDay % 100;
				wHour = 0;	
				wMinute = 0;
			}
			else
				if (wYear >= 2038)//Time 最大
				{
					wYear = 2037;
					wMonth = wYear / 100;
					wDay = wYear % 100;
					wHour = lYearDay % 10000 / 100;
					wMinute = lYearDay % 100;
				}

		if (wDay < 1 || wDay > 31)
		{
			wDay = 1;
		}
		if (wMonth < 1 || wMonth > 12)
		{
			wMonth = 1;
		}

		Date pReturn=new Date(wYear, wMonth - 1, wDay, wHour, wMinute);	
		return pReturn;
	}
	/**
	 * Scans from nIndex for the first bar whose period key differs from that of the bar before
	 * nIndex. The key is the low four digits for cases 2..5, the month for the day line and the
	 * year for week and month. The method writes that bar's label to m_strMark and returns its
	 * index; it returns -1 when none differs, for case 1, or for an index out of range.
	 */
	public int GetNextFirstTime(int nIndex)
	{
		// 默认是日线
		if (nIndex < 0 || nIndex >= m_nValueNum || m_pData == null)
		{
			return -1;
		}

		Date tm2=new Date();
		Date tm1 = null;
		int lMonthDay = 0;
		if (nIndex == 0)
		{
			// Index 0 has no previous bar, so it compares against a fixed reference date.
			tm1 = LongToDate(19800101);
			lMonthDay = 65;
		}
		else
		{
			tm1 = LongToDate(m_pData[nIndex - 1].m_lDate);
			lMonthDay = m_pData[nIndex - 1].m_lDate % 10000;
		}
		tm2=new Date();
		for (int i = nIndex; i < m_nValueNum; i++)
		{
			tm2=LongToDate(m_pData[i].m_lDate);
			if (tm2 == null)
			{
				continue;
			}
			switch (m_nPKLineType)
			{
			case 2:		// 5分钟线
			case 3:		// 15分钟线
			case 4:		// 30分钟线
			case 5:		// 60分钟线
				{
					int nDay1 = lMonthDay;
					int nDay2 = (int)(m_pData[i].m_lDate % 10000);

					if (nDay1 != nDay2)
					{
						m_strMark = String.format("%02d:%02d", nDay2/100,nDay2%100);
						return i;
					}
				}
				break;
			case 6:		// 日线
				{

					int nMonth1 = tm1.getMonth();
					int nMonth2 = tm2.getMonth();
					if (nMonth1 != nMonth2)
					{
						m_strMark = String.format("%04d/%02d", tm2.getYear(), tm2.getMonth() + 1);
						return i;
					}
				}
				break;
			case 7:		// 周
			case 8:		//月
				{
					int nYear1 = tm1.getYear();
					int nYear2 = tm2.getYear();

					if (nYear1 != nYear2)
					{
						m_strMark = String.format("%04d",nYear2);
						return i;
					}
				}
				break;
			case 1:		// 1分钟线 不处理
			default:
				break;
			}
		}

		return -1;
	}
	/**
	 * Formats bar nIndex: minute periods as month/day plus the low four digits as hour and minute,
	 * day, week and month as year, month and day digits, and ZJLC as the record's nDate in two
	 * digits. An index out of range or missing data gives an empty string.
	 */
	public String GetTime(int nIndex)
	{							 
		String strMark = "";
		if (nIndex<0 || nIndex>= m_nValueNum)
		{
			return strMark;
		}
		else
		{
			if(IsNormalKType()&&m_pData==null)
			{
				return strMark;
			}						
			if ((m_nKLineType == KLine_ZJLC) && (this.m_lpZJLCTech==null))
				return strMark;
		}
		if (m_nKLineType == KLine_ZJLC)
		{
			strMark = String.format("%02d", this.m_lpZJLCTech.szData[nIndex].nDate);
		}
		else
		{
			Date tmTmp=null;
			tmTmp=LongToDate(m_pData[nIndex].m_lDate);

			switch (m_nPKLineType)
			{
			case 1:		// 1分钟线
			case 2:		// 5分钟线
			case 3:		// 15分钟线
			case 4:		// 30分钟线
			case 5:		// 60分钟线
				int nDay1 = (int)(m_pData[nIndex].m_lDate % 10000);					
				strMark = String.format("%02d/%02d %02d:%02d", tmTmp.getMonth()+1,tmTmp.getDate(),nDay1/100,nDay1%100);
				break;
			case 6:		// 日线
			case 7:		// 周线
			case 8:		// 月线
				strMark = String.format("%04d%02d%02d", tmTmp.getYear(),tmTmp.getMonth()+1,tmTmp.getDate());
				break;
			default:
				break;
			}
		}

		return strMark;
	}
	/**
	 * Steps the indicator around the ring 22, 1677, 1678 … 1692 and back to 22 (bUp false walks it
	 * in reverse), loads it into the indicator pane with the stock's price unit and decimals, and
	 * stores its name in the settings. Returns false when it could not be applied; m_nTechIndex
	 * has already moved in either case.
	 */
	public boolean SetTechAnaObjTurn(boolean bUp)
	{
		if (!bUp)
		{
			if (m_nTechIndex == 22)
			{
				m_nTechIndex = 1692;
			}
			else
			{
				m_nTechIndex--;
				if(m_nTechIndex < 1677)
				{
					m_nTechIndex = 22;
				}
			}
		}
		else
		{
			if (m_nTechIndex == 22)
			{
				m_nTechIndex = 1677;
			}
			else
			{
				m_nTechIndex++;
				if (m_nTechIndex > 1692)
				{
					m_nTechIndex = 22;
				}
			}
		}

		TechObj pObj = GetTechAnalysisObj(m_nTechIndex);

		if (pObj == null)
		{
			return false;
		}

		if (m_pTechAnaObj != null)
		{
			if (!m_pTechAnaObj.SetTechAnaObj(pObj,
					CZZSystem.GetStockPriceUnit(m_stockInfo.m_ciStockCode.m_cCodeType),
					CZZSystem.GetStockPriceDecimal(m_stockInfo.m_ciStockCode, 0)))
			{
				// 信息错误
				pObj.DestroyObj();
				return false;
			}

			g_pDefStyle.m_pParam.SetGifZbkind(pObj.GetName());
		}

		return true;
	}
	/**
	 * Builds a new TechMasterObj on every call, so the null checks of its callers never trigger
	 * here.
	 */
	public TechObj GetTechAnalysisObj(short nIndex)
	{
		TechMasterObj pClass = new TechMasterObj();
		pClass.onCTechMasterObj(m_pMsgWnd, nIndex);
		return pClass;
	}
	/**
	 * Direct selection of an indicator; refused in special modes and for ids outside 1677..1697
	 * other than 22.
	 */
	public boolean SetTechAnaObj(int nIndex)
	{
		if (IsNotNormalKType())
		{
			return false;
		}

		if ((nIndex < 1677 || nIndex > 1697) && nIndex != 22)
		{
			return false;
		}

		m_nTechIndex = (short) nIndex;
		TechObj pObj = GetTechAnalysisObj(m_nTechIndex);

		if (pObj == null)
		{
			return false;
		}

		if (m_pTechAnaObj != null)
		{
			if (!m_pTechAnaObj.SetTechAnaObj(pObj,
					CZZSystem.GetStockPriceUnit(m_stockInfo.m_ciStockCode.m_cCodeType),
					CZZSystem.GetStockPriceDecimal(m_stockInfo.m_ciStockCode, 0)))
			{
				// 信息错误
				pObj.DestroyObj();
				return false;
			}

			g_pDefStyle.m_pParam.SetGifZbkind(pObj.GetName());
		}

		return true;
	}
	/**
	 * Returns the stored count once and resets it to 0, so a second call returns 0 until the next
	 * first batch.
	 */
	public int GetLastTransDay()
	{
		int nOldDay = m_nLastTransDay;
		m_nLastTransDay = 0;

		return nOldDay;
	}
	public void OnMenuMsg(int nID)
	{

	}
	/**
	 * Changes the bar period in normal modes. An argument of -1 cycles 1→2→…→8→1 and restarts the
	 * series; any other value is used directly, and values outside 1..8 fall back to 6. SetStock
	 * then resets the stock state before a new day request is sent.
	 */
	public void OnF8(short nType)
	{
		if (IsNotNormalKType())
		{
			return;
		}

		// 循环切换周期
		if (nType == -1)
		{
			switch (m_nPKLineType)
			{
			case 1:
				m_nPKLineType = 2;
				break;
			case 2:
				m_nPKLineType = 3;
				break;
			case 3:
				m_nPKLineType = 4;
				break;
			case 4:
				m_nPKLineType = 5;
				break;
			case 5:
				m_nPKLineType = 6;
				break;
			case 6:
				m_nPKLineType = 7;
				break;
			case 7:
				m_nPKLineType = 8;
				break;
			case 8:
				m_nPKLineType = 1;
				break;
			default:
				break;
			}
			this.m_pAsk.m_lBeginPosition = 0;
			nType = m_nPKLineType;
		}

		m_nPKLineType = (nType < 1 || nType > 8) ? 6 : nType;
		SetStock(m_stockInfo);
		RequestDayLineData(null);
	}
	public void SetData()
	{

	}
	public boolean WriteTechToDisk()
	{
		return false;
	}
	public boolean ReadTechToDisk()
	{
		return false;
	}
	@Override
	public boolean OnCursor(int nFlags, Point point)
	{
		return false;
	}
	public void OnESC()
	{

	}
	public void SetSplPos(short nSplPosType)
	{
		this.m_nSplPosType = nSplPosType;
	}
	public short GetSplPos()
	{
		return m_nSplPosType;
	}
	public StockUserInfo GetCurrentStock()
	{
		return m_stockInfo;
	}
	public void SetCurrentStock(StockUserInfo pStock)
	{
		if (pStock != null)
		{
			this.m_stockInfo = pStock;
		}
	}
	public void DrawCursorLine()
	{
		Point point = new Point();
		point.x=0;
		point.y=0;
		DrawCursorLine(point, true, true);
	}
	/**
	 * Resolves the cursor index, clamps it, fills the trace box from that bar and stores the bar's
	 * pixel x in m_prevx for Draw. bKey false maps point.x through the price pane, turning -1 into
	 * index 0; bKey true with a non-zero y takes point.x as the index; bKey true with y 0 keeps
	 * the current index.
	 */
	public void DrawCursorLine(Point point, boolean bKey, boolean bRefresh)
	{
		if (m_pMsgWnd == null)
			return;

		DrawBase pObj = m_pKLineObj;
		if (pObj == null)
			return;

		if (!bKey)
		{
			point.x=((DrawPKLine)pObj).GetHoriPos(point);
			if (point.x == -1)
			{
				m_nCursorPos = 0;
			}
			else
			{
				m_nCursorPos = point.x;
			}
			point.x = m_nCursorPos;
			m_nCurLine = point.x;
		}
		else
		{
			if (point.y != 0)
			{
				m_nCursorPos = point.x;
				m_nCurLine = point.x;
			}
			else
			{
				// 按键产生十字光标时保持当前光标
				m_nCurLine = m_nCursorPos;
			}
		}

		// With no data, m_nValueNum - 1 is -1, so the trace box and repaint below are skipped.
		if (m_nCursorPos >= m_nValueNum)
		{
			m_nCursorPos = m_nValueNum - 1;
		}
		else
		{

			// 移动不到负值
			if (bKey && m_nCursorPos < 0)
			{
				m_nCursorPos = 0;
			}
		}

		if (m_nCursorPos >= 0)
		{
			CTraceBox pBox = m_pMsgWnd.GetTraceBox();
			if (pBox != null)
			{
				if (m_pData != null)
				{
					int nDrawPos = m_nCursorPos;

					if(!GetDrawCurLineFlag())
					{
						nDrawPos = m_nCursorPos;
					}

					SetCurrentPoint(nDrawPos, null);

					String szTime = String.format("%08d",m_pData[nDrawPos].m_lDate % 100000000);

					pBox.m_lTime = szTime;
					// Slots 0..5 take open, high, low, close, volume and amount; slot 6 takes the
					// previous bar's close, or 0 for the first bar.
					pBox.m_pValues[0] = m_pData[nDrawPos].m_lOpenPrice;
					pBox.m_pValues[1] = m_pData[nDrawPos].m_lMaxPrice;
					pBox.m_pValues[2] = m_pData[nDrawPos].m_lMinPrice;
					pBox.m_pValues[3] = m_pData[nDrawPos].m_lClosePrice;
					pBox.m_pValues[4] = m_pData[nDrawPos].m_lTotal;
					pBox.m_pValues[5] = m_pData[nDrawPos].m_lMoney;
					if (nDrawPos > 0)
					{
						pBox.m_pValues[6] = m_pData[nDrawPos - 1].m_lClosePrice;
					}
					else
					{
						pBox.m_pValues[6] = 0;
					}

					// 更新十字光标和数据框
					point.x=((DrawPKLine)pObj).GetDataPos(nDrawPos);
					if (bRefresh)
					{
						m_pKLineObj.RefreshValueRect();
						if(m_pVolumeObj!=null)
							m_pVolumeObj.RefreshValueRect();
						if(m_pTechAnaObj!=null)
							m_pTechAnaObj.RefreshValueRect();
					}
				}
				else
				{
					pBox.m_lTime = "--";
				}
			}

			// 重画
			m_prevx = point.x;
			m_prevy = point.y;
			if (bRefresh)
			{
				m_pMsgWnd.RefreshCtrl(new CRect(0, 0, 0, 0));
			}
		}
	}
	public void SetDrawCurLineFlag(boolean bDraw)
	{
		this.m_bDrawCurLine = bDraw;
	}
	public boolean GetDrawCurLineFlag()
	{
		return m_bDrawCurLine;
	}
	/**
	 * In ZJLC mode only the price pane receives the current point; RefreshValueRect below follows
	 * the same rule.
	 */
	public void SetCurrentPoint(int nPoint, Graphics pDC)
	{

		m_pKLineObj.SetCurrentPoint(nPoint, pDC);
		if (m_nKLineType != KLine_ZJLC)
		{
			if(m_pVolumeObj!=null)
				m_pVolumeObj.SetCurrentPoint(nPoint, pDC);
			if (m_pTechAnaObj != null)
			{
				m_pTechAnaObj.SetCurrentPoint(nPoint, pDC);
			}
		}
	}
	public void RefreshValueRect()
	{
		m_pKLineObj.RefreshValueRect();
		if (m_nKLineType != KLine_ZJLC)
		{
			if(m_pVolumeObj!=null)
				m_pVolumeObj.RefreshValueRect();
			if (m_pTechAnaObj != null)
			{
				m_pTechAnaObj.RefreshValueRect();
			}
		}
	}
	public void OnUpdate()
	{
		if (m_nKLineType == KLine_ZJLC)
		{
			m_nValueNum = m_nZJLCTech;
			m_pKLineObj.UpdateZJLCEx(m_lpZJLCTech.szData, m_nZJLCTech, 0, m_nValueNum);

			m_nCursorPos = m_nValueNum - 1;
			m_nZoomIndex = 1;
			ZoomInOut( -1);
		}
		else
		{
			m_pKLineObj.OnUpdate(m_pData, 0, m_nValueNum);

			int iDiv = GetZsIndexDiv();
			if(m_pVolumeObj!=null)
			{
				m_pVolumeObj.m_pTechObj.m_iDiv = iDiv;
				m_pVolumeObj.OnUpdate(m_pData, 0, m_nValueNum);
			}
			if (m_pTechAnaObj != null)
			{
				m_pTechAnaObj.m_pTechObj.m_iDiv = iDiv;
				m_pTechAnaObj.OnUpdate(m_pData, 0, m_nValueNum);
			}
		}
	}
	/**
	 * Applies the cell width to each pane and returns the largest count reported; ZJLC mode uses
	 * only the price pane's count.
	 */
	public short SetHoriCellWidth(int nWidth)
	{
		short nKLine = (short) m_pKLineObj.SetHoriCellWidth(nWidth);

		if (m_nKLineType != KLine_ZJLC)
		{
			short nVolume = 0;
			if(m_pVolumeObj!=null)
				nVolume = (short) m_pVolumeObj.SetHoriCellWidth(nWidth);

			short nTech = 0;
			if (m_pTechAnaObj != null)
			{
				nTech = (short) m_pTechAnaObj.SetHoriCellWidth(nWidth);
			}

			nKLine = (short) Math.max(Math.max(nKLine, nVolume), nTech);
		}

		return nKLine;
	}
	/**
	 * Series data is dropped only when bRequestData is true and data exists; the cursor, the total
	 * volume and the window's trace, other, real-time and index data are cleared on every call.
	 */
	public void ReleaseMem(boolean bRequestData)
	{
		if ((m_pData != null || this.m_lpZJLCTech != null) && bRequestData)
		{
			m_pData = null;
			m_nValueNum = 0;
			this.m_lpZJLCTech = null;
			this.m_nZJLCTech = 0;

			this.m_pKLineObj.SetHoriPoints(0);
			if (this.m_pVolumeObj != null)
				this.m_pVolumeObj.SetHoriPoints(0);
			if (this.m_pTechAnaObj != null)
				this.m_pTechAnaObj.SetHoriPoints(0);
		}
		this.m_nCursorPos = 0;
		m_lTotalVol = 0;
		this.m_pMsgWnd.SetStockTraceData(null);
		this.m_pMsgWnd.SetStockOtherData(null);
		this.m_pMsgWnd.SetShareRealTimeData(null);
		this.m_pMsgWnd.SetIndexNowData(null);
	}
	public void SetKLineType(int nKLineType)
	{
		switch (nKLineType)
		{
		case KLine_ZJLC:
			this.m_nKLineType = KLine_ZJLC;
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 23);
			this.m_pKLineObj.SetDivide(1000, 4);
			this.m_pKLineObj.m_nForceInner = 1;
			m_nPKLineType = 6;
			m_strPKLineName = "紫 金";

			m_nZoomIndex = 1;
			break;
		case KLine_OutFund:
			this.m_nKLineType = KLine_OutFund;
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 31);
			this.m_pKLineObj.SetDivide(1000, 4);
			this.m_pKLineObj.m_nForceInner = 1;

			m_nPKLineType = 6;
			m_strPKLineName = "日线";
			m_nZoomIndex = 1;
			break;

		case KLine_OutFundHB:
			this.m_nKLineType = KLine_OutFundHB;
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 32);
			this.m_pKLineObj.SetDivide(1000, 4);
			this.m_pKLineObj.m_nForceInner = 1;

			m_nPKLineType = 6;
			m_strPKLineName = "日线";
			m_nZoomIndex = 1;
			break;

		case KLine_RWCF:
			this.m_nKLineType = KLine_RWCF;
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 24);
			this.m_pKLineObj.SetDivide(1000, 2);

			if(this.m_pTechAnaObj!=null)
			{
				this.m_pTechAnaObj.Delete();
				this.m_pTechAnaObj.SetTechType((short) 22);
				this.m_pTechAnaObj.SetDivide(1000, 0);
			}
			m_nPKLineType = 6;
			m_strPKLineName = "日线";
			m_nZoomIndex = 1;
			break;
		case KLine_BS:
			this.m_nKLineType = KLine_BS;
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 33);
			this.m_pKLineObj.SetDivide(1000, 2);
			if(this.m_pVolumeObj!=null)
			{
				this.m_pVolumeObj.Delete();
				this.m_pVolumeObj.SetTechType((short) 22);
				this.m_pVolumeObj.SetDivide(1, 0);
			}
			if(this.m_pTechAnaObj!=null)
			{
				this.m_pTechAnaObj.Delete();
				this.m_pTechAnaObj.SetTechType((short) 22);
			}
			break;
		case KLine_KXZZ:
			this.m_nKLineType = KLine_KXZZ;
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 33);
			this.m_pKLineObj.SetDivide(1000, 2);
			if(this.m_pTechAnaObj!=null)
			{
				this.m_pTechAnaObj.Delete();
				this.m_pTechAnaObj.SetTechType((short) 1694);
				this.m_pTechAnaObj.SetDivide(1000, 0);
			}
			break;
		case KLine_DXQS:
			this.m_nKLineType = KLine_DXQS;
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 33);
			this.m_pKLineObj.SetDivide(1000, 2);
			if(this.m_pTechAnaObj!=null)
			{
				this.m_pTechAnaObj.Delete();
				this.m_pTechAnaObj.SetTechType((short) 1695);
				this.m_pTechAnaObj.SetDivide(1000, 2);
			}
			break;
		case KLine_ZDW:
			this.m_nKLineType = KLine_ZDW;
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 33);
			this.m_pKLineObj.SetDivide(1000, 2);
			if(this.m_pTechAnaObj!=null)
			{
				this.m_pTechAnaObj.Delete();
				this.m_pTechAnaObj.SetTechType((short) 1696);
				this.m_pTechAnaObj.SetDivide(1000, 2);
			}
			break;
		case KLine_JSJ:
			this.m_nKLineType = KLine_JSJ;
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 33);
			this.m_pKLineObj.SetDivide(1, 2);
			if(this.m_pTechAnaObj!=null)
			{
				this.m_pTechAnaObj.Delete();
				this.m_pTechAnaObj.SetTechType((short) 1697);
				this.m_pTechAnaObj.SetDivide(1, 2);
			}
			break;
		case KLine_Normal:
		default:
			this.m_pKLineObj.Delete();
			this.m_pKLineObj.SetTechType((short) 21);
			this.m_pKLineObj.SetDivide(1000, 2);
			this.m_pKLineObj.m_nForceInner = 1;
			if(this.m_pVolumeObj!=null)
			{
				this.m_pVolumeObj.Delete();
				this.m_pVolumeObj.SetTechType((short) 22);
				this.m_pVolumeObj.SetDivide(1, 0);
				this.m_pVolumeObj.m_nForceInner = 1;
			}
			if(this.m_pTechAnaObj!=null)
			{
				this.m_pTechAnaObj.Delete();
				this.m_pTechAnaObj.SetTechType((short) 22);
				this.m_pTechAnaObj.m_nForceInner = 1;
			}

			this.m_nKLineType = KLine_Normal;
			break;
		}
	}
	public int GetKLineType()
	{
		return this.m_nKLineType;
	}
	public void ReleaseZJLCData()
	{
		this.m_nZJLCTech = 0;
		this.m_lpZJLCTech = null;
	}
	/**
	 * Parses the header and sets the record count to the bytes after it divided by one record's
	 * size: 36 bytes plus three records gives 3. Shorter input or a parse failure leaves the data
	 * released, and OnUpdate is not called.
	 */
	public void SetZJLCData(byte[] pData, int size)
	{
		ReleaseZJLCData();

		if (size < 36 || pData == null)
		{
			return;
		}

		HTZJLCHead pNewData = new HTZJLCHead();
		int nBegin=0;
		nBegin=HTZJLCHead.ReadData(pNewData, pData, nBegin);
		if(pNewData==null||nBegin<0)
			return;

		m_lpZJLCTech = pNewData;
		// 去掉36字节头后的记录数
		m_nZJLCTech = (size - 36) / HTZJLC.size();
		OnUpdate();
	}
	/**
	 * Fills the trace box with figures for bars nBen..nEnd, swapping them when they are reversed.
	 * The slots are zeroed first, so a range out of bounds or missing data leaves zeros. Funds use
	 * closing values only and report no volume; other stocks report the first open, the last
	 * close, the extreme high and low, and a turnover from the summed volume.
	 */
	public void AreaStatistics(StockCompDayData[] pData, int nBen, int nEnd, int nType)
	{
		int lOpenPrice = 0;
		int lMaxPrice = 0;
		int lMinPrice = 0;
		int lZuoShou = 0;
		int lClosePrice = 0;
		double dTotal = 0.0;

		CTraceBox pBox = m_pMsgWnd.GetTraceBox();
		if (pBox == null)
		{
			return;
		}

		pBox.m_pValues[0] = 0;	// 开盘
		pBox.m_pValues[1] = 0;	// 最高
		pBox.m_pValues[2] = 0;	// 最低
		pBox.m_pValues[3] = 0;		// 收盘
		pBox.m_pValues[4] = 0;				// 昨收
		pBox.m_pValues[5] = 0;				// 成交量
		pBox.m_pValues[6] = 0;

		if (pData != null && this.m_nValueNum >= 1)
		{
			if (nEnd < 0 || nEnd >= this.m_nValueNum || nBen < 0 || nBen >= this.m_nValueNum)
			{
				return;
			}

			if (nEnd < nBen)
			{
				int nTemp = nBen;
				nBen = nEnd;
				nEnd = nTemp;
			}

			if (CZZHsStruct.MakeOutFund(this.m_stockInfo.m_ciStockCode.m_cCodeType))
			{
				// Starting the minimum at Integer.MAX_VALUE and the maximum at 0 lets the first
				// bar set both.
				lMinPrice = Integer.MAX_VALUE;

				SetCurrentPoint(nBen, null);
				// Fund ranges also move the panes' current point to the range start and mark the
				// end as the price pane's second point.
				m_pKLineObj.m_nSecondPoint = nEnd;

				StockCompDayData[] pOutFund = this.m_pData;

				lOpenPrice = pOutFund[nBen].m_lClosePrice;
				lClosePrice = pOutFund[nEnd].m_lClosePrice;
				lZuoShou = pOutFund[nBen].m_lClosePrice;
				if (lZuoShou == 0)
				{
					lZuoShou = 1;
				}
				for (int i = nBen; i <= nEnd; i++)
				{
					if (pOutFund[i].m_lClosePrice < lMinPrice)
					{
						lMinPrice = pOutFund[i].m_lClosePrice;
					}
					if (pOutFund[i].m_lClosePrice > lMaxPrice)
					{
						lMaxPrice = pOutFund[i].m_lClosePrice;
					}
				}

				dTotal = 0;
				pOutFund = null;

			}
			else
			{
				lMinPrice = Integer.MAX_VALUE;

				lOpenPrice = m_pData[nBen].m_lOpenPrice;
				lClosePrice = m_pData[nEnd].m_lClosePrice;
				lZuoShou = m_pData[nBen].m_lOpenPrice;
				if (lZuoShou == 0)
				{
					lZuoShou = 1;
				}

				for (int i = nBen; i <= nEnd; i++)
				{
					if (m_pData[i].m_lMinPrice < lMinPrice)
					{
						lMinPrice = m_pData[i].m_lMinPrice;
					}

					if (m_pData[i].m_lMaxPrice > lMaxPrice)
					{
						lMaxPrice = m_pData[i].m_lMaxPrice;
					}

					dTotal += (double)m_pData[i].m_lTotal;
				}

				// Volume 500000 over 10000000 circulating shares gives 500000 × 10000 / 10000000 +
				// 0.5 = 500.5, truncated to 500; when the figure is not above 1, turnover is
				// reported as 0.
				if (m_pMsgWnd.m_fCaiWuLiuTong > 1)
				{
					// 换手率
					dTotal = (int)(((dTotal)* 10000. / m_pMsgWnd.m_fCaiWuLiuTong +
							0.5));
				}
				else
				{
					dTotal = 0;
				}

			}

			pBox.m_pValues[0] = lOpenPrice;		// 开盘
			pBox.m_pValues[1] = lMaxPrice;		// 最高
			pBox.m_pValues[2] = lMinPrice;		// 最低
			pBox.m_pValues[3] = lClosePrice;				// 收盘
			pBox.m_pValues[4] = lZuoShou;

			pBox.m_pValues[5] = (int)dTotal;
			pBox.m_pValues[6] = (int)0;
		}

	}
	public void DrawLineRect(int nPreLine, int nCurLine)
	{

	}
	/**
	 * Draws the fund info box from the last bar, using the bar before it to colour the latest
	 * value. Values are fixed-point: a close of 12345 is shown as 1.2345, and the percent fields
	 * are value / 10000 with two decimals, so 1234 is shown as 0.12%.
	 */
	public void DrawOutFundInfo(CRect rcBox, Graphics pDC)
	{
		if ((m_nKLineType != KLine_OutFund && m_nKLineType != KLine_OutFundHB) ||
				CRect.IsRectEmpty(rcBox) || m_pData == null)
		{
			return;
		}
		
		// Draw passes the indicator pane's own m_rectDraw, so this write also moves that pane's
		// left edge.
		rcBox.left =0;
		int nHeight = rcBox.Height();
		int nWidth = rcBox.Width();
		
		pDC.setColor(g_pDefStyle.m_GridColor);
		pDC.Rectangle(rcBox, g_pDefStyle.m_GridColor);
		
		StockCompDayData pToday = this.m_pData[m_nValueNum - 1];
		StockCompDayData pOld = null;
		if (m_nValueNum > 1)
			pOld = this.m_pData[m_nValueNum - 2];

		// 绘制
		long dwStytle = Graphics.Yls_DT_SINGLELINE | Graphics.Yls_DT_VCENTER;
		String strOutput = "";
		int nColor = 0;
		int nFlag = 0;
		int nValue = 0;
		String szFormat =null;
		String strStockName = this.m_stockInfo.GetName();
		// The right column is 11 characters wide, and the left column takes the rest minus a
		// 10-pixel gap.
		int nMaxRight = m_pMsgWnd.m_Pub.m_FontWidth * 11; // 11个字符宽
		int nMaxLeft = nWidth - nMaxRight;
		int nSpace = 10;	// 十像素的间隔
		
		if (m_nKLineType == KLine_OutFund)
		{
			pDC.drawLine(rcBox.left, rcBox.top + nHeight / 2, rcBox.right, rcBox.top + nHeight / 2);

			CRect rcOutput = new CRect(rcBox);
			rcOutput.right = rcOutput.left + nMaxLeft - nSpace;
			rcOutput.bottom = rcOutput.top + nHeight / 2;

			strOutput = "基金名称";
			pDC.DrawText(strOutput, rcOutput, Graphics.Yls_DT_LEFT | dwStytle, g_pDefStyle.m_clWhite);
			pDC.DrawText(strStockName, rcOutput, dwStytle | Graphics.Yls_DT_RIGHT, g_pDefStyle.m_TitleColor);
			rcOutput.top = rcOutput.bottom;
			rcOutput.bottom = rcOutput.top + nHeight / 2;

			szFormat = String.format("%.4f", (float)pToday.m_lClosePrice / 10000.0);
			nColor = g_pDefStyle.m_clWhite;
			// The latest value is drawn in the up or down colour compared with the previous bar,
			// and in white when there is no previous bar or the two are equal.
			if (pOld != null && pToday.m_lClosePrice > pOld.m_lClosePrice)
			{
				nColor = g_pDefStyle.m_UpColor;
			}
			else
				if (pOld != null && pToday.m_lClosePrice < pOld.m_lClosePrice)
				{
					nColor = g_pDefStyle.m_DownColor;
				}
			strOutput = "最新净值";
			pDC.DrawText(strOutput, rcOutput, Graphics.Yls_DT_LEFT | dwStytle, g_pDefStyle.m_clWhite);
			pDC.DrawText(szFormat, rcOutput, dwStytle | Graphics.Yls_DT_RIGHT, nColor);

			CRect rcOutput1 = new CRect(rcBox);
			rcOutput1.left = rcBox.left + nMaxLeft;
			rcOutput1.right = rcBox.right - 2;
			rcOutput1.bottom = rcOutput1.top + nHeight / 2;

			// Flag 0 selects the up colour and any other flag the down colour; the same rule
			// applies to each percent field below.
			nFlag = StockCompDayData.GetOutFundFlag(pToday.m_lTotal);
			nValue = StockCompDayData.GetOutFundValue(pToday.m_lTotal);
			szFormat = String.format("%.2f%%", (float)nValue / 10000.0);
			
			if (nFlag == 0) // 正数
			{
				nColor = g_pDefStyle.m_UpColor;
			}
			else
			{
				nColor = g_pDefStyle.m_DownColor;
			}

			strOutput = "周涨幅";
			pDC.DrawText(strOutput, rcOutput1, Graphics.Yls_DT_LEFT | dwStytle, g_pDefStyle.m_clWhite);
			pDC.DrawText(szFormat, rcOutput1, dwStytle | Graphics.Yls_DT_RIGHT, nColor);

			rcOutput1.top = rcOutput1.bottom;
			rcOutput1.bottom = rcOutput1.top + nHeight / 2;

			nFlag = StockCompDayData.GetOutFundFlag(pToday.m_lMoney);
			nValue = StockCompDayData.GetOutFundValue(pToday.m_lMoney);
			szFormat = String.format("%.2f%%", (float)nValue / 10000.0);
			
			if (nFlag == 0) // 正数
			{
				nColor = g_pDefStyle.m_UpColor;
			}
			else
			{
				nColor = g_pDefStyle.m_DownColor;
			}

			strOutput = "月涨幅";
			pDC.DrawText(strOutput, rcOutput1, Graphics.Yls_DT_LEFT | dwStytle, g_pDefStyle.m_clWhite);
			pDC.DrawText(szFormat, rcOutput1, dwStytle | Graphics.Yls_DT_RIGHT, nColor);
		}
		else
		{
			
			{
				// The HB layout uses one full-height name row on the left and two value rows on
				// the right.
				CRect rcOutput = new CRect(rcBox);
				rcOutput.right = rcOutput.left + nMaxLeft - nSpace;

				strOutput = "基金名称";
				pDC.DrawText(strOutput, rcOutput, Graphics.Yls_DT_LEFT | dwStytle, g_pDefStyle.m_clWhite);
				pDC.DrawText(strStockName, rcOutput, dwStytle | Graphics.Yls_DT_RIGHT, g_pDefStyle.m_TitleColor);

				CRect rcOutput1 = new CRect(rcBox);
				rcOutput1.left = rcBox.left + nMaxLeft;
				rcOutput1.right = rcBox.right - 2;
				rcOutput1.bottom = rcOutput1.top + nHeight / 2;
				
				szFormat = String.format("%.4f", (float)pToday.m_lClosePrice / 10000.0);
				
				nColor = g_pDefStyle.m_clWhite;
				if (pOld != null && pToday.m_lClosePrice > pOld.m_lClosePrice)
				{
					nColor = g_pDefStyle.m_UpColor;
				}
				else
					if (pOld != null && pToday.m_lClosePrice < pOld.m_lClosePrice)
					{
						nColor = g_pDefStyle.m_DownColor;
					}
				strOutput = "万份收益";
				pDC.DrawText(strOutput, rcOutput1, Graphics.Yls_DT_LEFT | dwStytle, g_pDefStyle.m_clWhite);
				pDC.DrawText(szFormat, rcOutput1, dwStytle | Graphics.Yls_DT_RIGHT, nColor);

				rcOutput1.top = rcOutput1.bottom;
				rcOutput1.bottom = rcOutput1.top + nHeight / 2;
				
				nFlag = StockCompDayData.GetOutFundFlag(pToday.m_lTotal);
				nValue = StockCompDayData.GetOutFundValue(pToday.m_lTotal);
				szFormat = String.format("%.2f%%", (float)nValue / 10000.0);
				
				if (nFlag == 0) // 正数
				{
					nColor = g_pDefStyle.m_UpColor;
				}
				else
				{
					nColor = g_pDefStyle.m_DownColor;
				}

				strOutput = "七日年化";
				pDC.DrawText(strOutput, rcOutput1, Graphics.Yls_DT_LEFT | dwStytle, g_pDefStyle.m_clWhite);
				pDC.DrawText(szFormat, rcOutput1, dwStytle | Graphics.Yls_DT_RIGHT, nColor);
			}
		}

	}
	public boolean IsShowTraceBox()
	{
		return IsNormalKType();
	}
	public String GetPKLineType()
	{
		return this.m_strPKLineName;
	}

	/**
	 * Message 256 handles the cursor, paging and zoom keys; message 257 handles stock switching,
	 * the intraday page keys and the period key. Keys 33 and 34 both take the window's position
	 * stock, which SetStock applies at the end.
	 */
	public void OnKey(YlsMSG msg)
	{
		boolean bMove=true;
		Integer	 pKey=null;
		StockUserInfo pStock=null;
		if(msg.message==256)
		{
			if(msg.wParam==null)
				return;
			pKey=(Integer)msg.wParam;
			if(pKey==null)
				return;
			switch (pKey)
			{
			case 27:
				OnESC();
				break;
			case 35:
				OnHomeEnd(false);
				break;
			case 36:
				OnHomeEnd(true);
				break;
			case 37:
			{
				CTraceBox	pBox = m_pMsgWnd.GetTraceBox();
				// Outside ZJLC the first horizontal key only reveals a hidden trace box and leaves
				// a single-step cursor in place; page steps still move.
				if (m_nKLineType != KLine_ZJLC && pBox != null && !pBox.IsShow())
				{
					// 显示数据框，本次不移动光标
					pBox.Show(true);
					bMove = false;
				}
				m_pKLineObj.GetFirstPoint();
				// 整页左移，不足时请求更多数据
				if(msg.lParam==17)
				{
					// A page step left moves back one screen of cells. If that reaches the pane's
					// calculation minimum, the move is undone (floored at 0) and a request for one
					// screen of bars is sent instead: cursor 50 with 40 cells and a minimum of 20
					// gives 10 ≤ 20, so the cursor returns to 50 and 40 bars are requested.
					m_nCursorPos=m_nCursorPos-m_pKLineObj.GetHoriCellNum();
					if (m_nCursorPos <= m_pKLineObj.GetMaxCalcNeed())
					{
						m_nCursorPos+=m_pKLineObj.GetHoriCellNum();
						if (m_nCursorPos < 0)
							m_nCursorPos = 0;
						m_pAsk.m_nDay=(short)m_pKLineObj.GetHoriCellNum();
						RequestDayLineData(null);
					}
				}
				else
				{
					if (bMove)	m_nCursorPos--;
					if (m_nCursorPos <= 0)	m_nCursorPos = 0;
				}
				DrawCursorLine();
			}
			break;
			case 38:
				ZoomInOut(1);
				DrawCursorLine();
				break;
			case 39:
			{
				CTraceBox pBox = m_pMsgWnd.GetTraceBox();
				if (m_nKLineType != KLine_ZJLC && pBox != null && !pBox.IsShow())
				{
					pBox.Show(true);
					bMove = false;
				}
				if(msg.lParam==17)
				{
					// A page step right moves forward one screen of cells and stops at the last
					// bar.
					m_nCursorPos=m_nCursorPos+m_pKLineObj.GetHoriCellNum();
					if (m_nCursorPos >= m_nValueNum)	m_nCursorPos = m_nValueNum - 1;
				}
				else
				{
					if (bMove)	m_nCursorPos++;
					if (m_nCursorPos >= m_nValueNum)	m_nCursorPos = m_nValueNum - 1;
				}
				DrawCursorLine();
			}
			break;
			case 40:
				ZoomInOut(-1);
				DrawCursorLine();
				break;
			default:
				break;
			}
			
		}
		else if(msg.message==257)
		{
			if(msg.wParam==null)
				return;
			pKey=(Integer)msg.wParam;
			if(pKey==null)
				return;
			switch (pKey)
			{
			case 33:
				pStock = m_pMsgWnd.GetPositionStock();
				break;
			case 34:
				pStock = m_pMsgWnd.GetPositionStock();
				break;
			case 116:
				// Switches the intraday object to page type 1 and requests its data, returning
				// before the SetStock step at the end.
				m_pMsgWnd.GetFenShiObj().SetPageType((short) 1,true);
				m_pMsgWnd.GetFenShiObj().RequestData(pStock);
				return;
			case 117:
				m_pMsgWnd.GetFenShiObj().SetPageType((short) 3,true);
				break;
			case 119:
				OnF8((short)-1);
				break;
			default:
				break;
			}
		}
		if(pStock!=null)
		{
			SetStock(pStock);
		}

	}
}
