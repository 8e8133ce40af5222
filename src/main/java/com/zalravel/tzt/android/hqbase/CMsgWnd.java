/*
 * Hosts one quote window: a main m_pPrice object (CFenShiObj) plus up to three side panes
 * (CTraceBox, CTraceBottomBox, CNowAndTrace), and routes layout, drawing, input and network data
 * to them. Create turns a menu command into a page type, builds whichever panes the current
 * m_ShowNowAndTrace mode calls for, lays them out with SetRect and feeds the first data block to
 * m_pPrice. The mode should therefore be set before Create, because panes are only created there.
 * Drawing, mouse and key handlers all consult the same mode predicates (ShowSplit, ShowNow,
 * ShowTrace and so on) to decide which pane gets an event. Network replies to this window's own
 * next/previous-stock requests are recognised in OnUpdateData by a key equal to this object's
 * hashCode; every other reply goes to m_pPrice. Static helpers build those request packets, look
 * up fixed index codes and convert a minute offset into a Date, while the DrawText overloads
 * format and colour numbers for the panes.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.app.UIBaseView;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.app.tztActivityTztHqBase;
import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CDealInitStock;
import com.zalravel.tzt.android.base.CDisStyleObj;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.CommNotify;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.base.PublicClass;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.structs.AnsStockTick;
import com.zalravel.tzt.android.structs.AskData;
import com.zalravel.tzt.android.structs.ClickMaiMaiPrice;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.CommBourseInfo;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.HSTypeTime;
import com.zalravel.tzt.android.structs.IndexNowData;
import com.zalravel.tzt.android.structs.ShareRealTimeData;
import com.zalravel.tzt.android.structs.StockInitInfo;
import com.zalravel.tzt.android.structs.StockOtherData;
import com.zalravel.tzt.android.structs.StockTick;
import com.zalravel.tzt.android.structs.StockType;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Implements CommNotify, so replies for this window arrive through OnUpdateData.
 */
public class CMsgWnd implements CommNotify {
	/**
	 * Page-type values; IsTechPage, IsFenShiPage and IsReportPage compare them with
	 * m_pPrice.GetPageType().
	 */
	public static final short PAGENONE = (short) 0;
	public static final short FENSHIPAGE = (short) 1;
	public static final short TECHPAGE = (short) 2;
	public static final short REPORTPAGE = (short) 3;
	public static final short BAOJIAPAGE = (short) 4;
	public static final short REPORTJZLC = (short) 5;
	public static final short REALINFO = (short) 6;
	/**
	 * Values for m_ShowNowAndTrace. The Show* predicates group them and overlap; for example
	 * TSNT_HorTech counts for ShowNow, ShowTrace, ShowNowOrTrace and ShowHorizontal at once.
	 */
	public static final short TSNT_Normal = 0;
	public static final short TSNT_NormalEx = 1;
	public static final short TSNT_NewPrice = 2;
	public static final short TSNT_Trace = 3;
	public static final short TSNT_NormalEx2 = 4;
	public static final short TSNT_History = 5;
	public static final short TSNT_SplitTrend = 6;
	public static final short TSNT_SplitNewPrice = 7;
	public static final short TSNT_SplitTech = 8;
	public static final short TSNT_SplitBuySell = 9;
	public static final short TSNT_HorTech = 10;
	public static final short TSNT_OutFund = 11;

	public static final int DRAWTEXT_ZERO_SUB = 0x00000000;
	public static final int DRAWTEXT_ZERO_ZERO = 0x00000010;
	public static final int DRAWTEXT_ZERO_SPACE = 0x00000008;

	public static final int DRAWTEXT_ZERO_DEC0 = 0x00000010;
	public static final int DRAWTEXT_ZERO_DEC1 = 0x00000020;
	public static final int DRAWTEXT_ZERO_DEC2 = 0x00000040;
	public static final int DRAWTEXT_ZERO_DEC3 = 0x00000080;
	public static final int DRAWTEXT_ZERO_DEC4 = 0x00000100;
	/**
	 * DRAWTEXT_ZERO_DEC_ is the OR of the five DEC flags: 0x10|0x20|0x40|0x80|0x100 = 0x1f0.
	 */
	public static final int DRAWTEXT_ZERO_DEC_ = 0x000001f0;
	public static final int DRAWTEXT_NO_PLUS = 0x00000001;// 不显示正号
	public static final int DRAWTEXT_NO_SUB = 0x00000002;// 不显示负号
	public static final int DRAWTEXT_ADD_Percent = 0x00000004;// 增加 % 显示

	/**
	 * Static, so every window shares it; SetRect takes it off the bottom of m_rect after the top
	 * strip is laid out.
	 */
	public static int nBottomMargin = 0;

	/**
	 * GetPositionStock reads m_psiInfo only while m_nActivePos is inside [0, m_nTotalStock).
	 */
	private StockUserInfo[] m_psiInfo = null;

	private int m_nTotalStock;

	CodeInfo m_strFirstCode = new CodeInfo();
	short m_nSHIndex = 0;
	short m_nSZIndex = 0;

	private int m_nActivePos;
	/**
	 * Holds the last menu command; for the K-line menu, Create overwrites it with the indicator
	 * command found by name.
	 */
	int m_nCmd;
	byte m_cIsRefresh;
	int m_nScrollPos;

	/**
	 * Last non-empty layout rectangle. SetRect falls back to it when given an empty rect,
	 * UpdateRect compares against it and DrawBack fills it.
	 */
	private CRect m_rcWhole = new CRect();

	public ArrayList<ArrayList<String>> m_TechList;
	public Hashtable<String, Short> m_TechMap;

	public int m_fCaiWuLiuTong;
	/**
	 * Fixed 51-slot tick buffer; SetStockTraceData never writes past slot 50.
	 */
	public StockTick[] m_ptraData = new StockTick[51];
	public StockOtherData m_othData = null;
	public ShareRealTimeData m_nowData = null;
	public IndexNowData m_ABprice = null;

	public int m_nHisActiveDate;

	/**
	 * Most methods null-check m_pPrice, but FindCode, OnMenuMsg(int), OnFenShi, OnTech and
	 * IsStockType use it directly, so Create must run before them.
	 */
	CFenShiObj m_pPrice;
	CTraceBox m_pTraceBox;
	CTraceBottomBox m_pTraceBottom;
	CNowAndTrace m_pNowAndTrace;

	public float[] m_CaiWuData;// 财务资料

	public int m_nCurTraceDataCount;

	StockUserInfo findStockInfo;

	/**
	 * Read by Create to decide which panes exist. Changing it later (OnMenuMsg 1607) resizes
	 * m_pPrice but neither builds nor removes panes.
	 */
	public short m_ShowNowAndTrace;

	CRect m_PromptRect = new CRect();
	String m_outBuffer = "";
	String m_errorBuffer = "";
	String m_Titlebuffer = "";
	String m_ChartFont = "";

	Graphics m_ylsCDC;// 句柄
	UIBaseView m_pView;
	public PublicClass m_Pub = CZZSystem.m_Comm;
	CDisStyleObj g_pDefStyle = null;

	public tztActivityTztHqBase m_pActivity = null;

	public CMsgWnd(PublicClass Pub) {
		// The shared object always comes from CZZSystem.m_Comm here; the Pub argument is not read.
		m_Pub = CZZSystem.m_Comm;
		g_pDefStyle = CZZSystem.g_pDefStyle;

		CMsgWndInit();
	}

	public void CMsgWndInit() {
		// Resets fields by dropping references only; unlike CMsgWndRelease it calls no Delete on
		// existing sub-objects.
		Default();
		m_cIsRefresh = 1;
		m_nScrollPos = 0;
		m_psiInfo = null;
		m_nTotalStock = 0;
		m_nSHIndex = 0;
		m_nSZIndex = 0;
		m_nActivePos = 0;

		m_pPrice = null;
		m_pView = null;

		m_fCaiWuLiuTong = 0;
		m_Titlebuffer = "";
		m_ChartFont = "";
		m_pTraceBottom = null;
		m_pTraceBox = null;
		m_TechMap = null;
		m_TechList = null;
		m_pNowAndTrace = null;
		m_ShowNowAndTrace = 0;
		m_nCurTraceDataCount = 0;
	}

	/**
	 * Removes the button handler that Create adds in the split state, whatever the state is now.
	 */
	public void CMsgWndRelease() {
		m_Pub.removeButtonEventHandler(this);
		
		// Each sub-object gets Delete before its reference is cleared; afterwards Draw and the
		// input handlers see null and skip it.
		if (m_pPrice != null) {
			m_pPrice.Delete();
			m_pPrice = null;
		}

		if (m_psiInfo != null) {
			m_psiInfo = null;
		}

		// Clears and drops the indicator map and list; the next OnInitTechMap or GetTechCmd call
		// rebuilds them.
		DeletPenList();

		m_Titlebuffer = "";
		m_ChartFont = "";

		if (m_pTraceBox != null) {
			m_pTraceBox.Delete();
			m_pTraceBox = null;
		}

		if (m_pTraceBottom != null) {
			m_pTraceBottom.Delete();
			m_pTraceBottom = null;
		}

		if (m_pNowAndTrace != null) {
			m_pNowAndTrace.Delete();
			m_pNowAndTrace = null;
		}
	}

	public void Default() {
	}

	public void SetDC(Graphics pDC)// 设置绘图句柄
	{
		m_ylsCDC = pDC;
	}

	
	// 参数：rect 界面大小; nMenuID 菜单指令
	public int Create(CRect rect, int nMenuID, StockUserInfo pStock, byte []pData,DataHead pHead,int nLen, int nMask) {
		// Maps the menu command to a page type, starting from FENSHIPAGE. For example 2676 gives
		// TECHPAGE, 1703 gives FENSHIPAGE and an unlisted id such as 100 stays FENSHIPAGE.
		m_nCmd = nMenuID;

		short nType = FENSHIPAGE;
		
	
		if (nMenuID == 2676) {//K线页面
			nType = TECHPAGE;
		}
		else if(nMenuID == 2675)// 分时页面
		{
			nType = FENSHIPAGE;
		}
		else if(nMenuID == 2677)// 报表页面
		{
			nType = REPORTPAGE;
		}
		
		
		// This second test runs after the first and wins over it, so a listed id sets the page
		// type whatever the first block chose. 2675–2677 appear in neither list, so their
		// first-block result stands.
		if (nMenuID == 1700 || nMenuID == 1703 || nMenuID == 1704 || nMenuID == 1705 || nMenuID == 1706 || nMenuID == 1707 || nMenuID == 1708 || nMenuID == 1709 || nMenuID == 1710 || nMenuID == 1711 || nMenuID == 1712
				|| nMenuID == 1713 || nMenuID == 1714 || nMenuID == 1715 || nMenuID == 1716 || nMenuID == 1717 || nMenuID == 1718 || nMenuID == 1719 || nMenuID == 1720 || nMenuID == 1640 || nMenuID == 1641 || nMenuID == 1642)
		{
			// 大盘指数的走势都显示分时
			nType = FENSHIPAGE;
		} else if (nMenuID == 1657 || nMenuID == 1658 || nMenuID == 1659 || nMenuID == 1660
				|| nMenuID == 1661 || nMenuID == 1662 || nMenuID == 1663 || nMenuID == 1664
				|| nMenuID == 1677 || nMenuID == 1678 || nMenuID == 1679 || nMenuID == 3701 || nMenuID == 1680 || nMenuID == 1681
				|| nMenuID == 3700 || nMenuID == 1682 || nMenuID == 1683 || nMenuID == 1684 || nMenuID == 1685 || nMenuID == 1686
				|| nMenuID == 1687 || nMenuID == 1688 || nMenuID == 3699 || nMenuID == 1689 || nMenuID == 1690 || nMenuID == 1691
				|| nMenuID == 3698 || nMenuID == 1692 || nMenuID == 1693 || nMenuID == 1694 || nMenuID == 1695 || nMenuID == 1696
				|| nMenuID == 1697) {
			
			// 大盘指标
			nType = TECHPAGE;
		}

		return Create(rect, nMenuID, pStock,pData,pHead,nLen, nMask, nType);
	}

	public int Create(CRect rect, int nMenuID, StockUserInfo pInfo, byte []pData,DataHead pHead,int nLen, int nMask,
			short nType) {
		// Does the real work of Create once the page type is known; see the overview for the order
		// of steps.
		m_nCmd = nMenuID;

		// On a first call m_pPrice and the panes are still null, so SetStock has no effect; the
		// title below reads the stock held by m_Pub.
		if (pInfo != null)
			SetStock(pInfo);

		m_ChartFont = g_pDefStyle.m_pParam.GetGifFontName();

		// Takes the title from a StockUserInfo filled by Copy from m_Pub's current stock. With the
		// code option on, the title reads name-code.
		StockUserInfo pStock = new StockUserInfo();
		pStock.Copy(m_Pub.GetStockUserInfo());

		if (g_pDefStyle.m_pParam.GetGifWanthead()&&pStock!=null) {
			m_Titlebuffer = pStock.GetName();
			if (!g_pDefStyle.m_pParam.GetGifNotWantCode()) {
				m_Titlebuffer += "-" + pStock.GetCode();
			}

		}

		// m_pPrice is built only once and reused by later Create calls; its page type is reset on
		// every call.
		if (m_pPrice == null) {
			m_pPrice = new CFenShiObj();
			m_pPrice.onCFenShiObj(rect, this);

		}

		m_pPrice.SetPageType(nType, false);
		
		
		// The top trace box exists only when the mode is neither split nor a ShowNow mode and no
		// title header is configured. It is created only once, so a later mode change never
		// removes it.
		if (m_pTraceBox == null&&!ShowSplit() && !ShowNow()&& !g_pDefStyle.m_pParam.GetGifWanthead()) {//不是四分法，不显示现在或逐笔则显示
			m_pTraceBox = new CTraceBox();
			m_pTraceBox.onCTraceBox(rect, this);
		}

		// The bottom pane is only for the FENSHIPAGE type, in trend or history mode or
		// TSNT_SplitTech. It is the pane that SetRect sizes either to the full area or to a
		// five-line strip.
		if (m_pTraceBottom == null
				&& (this.ShowTrend() || m_ShowNowAndTrace == TSNT_SplitTech)
				&& nType == FENSHIPAGE) {
			m_pTraceBottom = new CTraceBottomBox();
			m_pTraceBottom.onCTraceBottomBox(rect, this);
		}

		if (m_pNowAndTrace == null && ShowNowOrTrace() && nType == FENSHIPAGE) {
			m_pNowAndTrace = new CNowAndTrace();
			m_pNowAndTrace.onCNowAndTrace(rect, this);
		}

		// Builds the indicator map now, so the K-line lookup below and later GetTechName calls
		// have names to use.
		InitPenList();

		if (nMenuID == 2676) {
			// GetTechCmd returns 0 when the configured indicator name is not in the map, and
			// m_nCmd then becomes 0.
			m_nCmd = GetTechCmd(g_pDefStyle.m_pParam.GetGifZbkind());
		}
		// Layout has to run after every pane above exists, because SetRect only sizes panes that
		// are non-null.
		SetRect(rect);
		// The menu command goes to m_pPrice first, then any data block passed in with the call.
		m_pPrice.OnMenuMsg(nMenuID, pStock);

		// 如果有消息头信息处理消息头的数据
		m_pPrice.OnUpdateData((byte[]) pData, pHead,nLen);
		if(ShowSplit())
		{
			// Registered only in split modes; CMsgWndRelease removes it in any mode.
			m_Pub.appendButtonEventHandler(this);
		}
		// Always returns 0; no step here reports failure.
		return 0;
	}

	// 初始化自定义指标用公式目录
	public void InitPenList() {
		OnInitTechMap();
	}

	// 删除指标用公式目录
	public void DeletPenList() {
		DeletTechMap();
	}

	public void OnInitTechMap() {
		// Builds the name-to-command map and the two name lists only once: a non-empty map returns
		// straight away, so the contents reflect the stock that was current at the first build.
		if (m_TechMap == null) {
			m_TechMap = new Hashtable<String, Short>();
		}
		if (m_TechList == null) {
			m_TechList = new ArrayList<ArrayList<String>>();
		}

		if (m_TechMap.size() > 0) {
			return;
		}
		ArrayList<String> ayZb = new ArrayList<String>();
		// Indicator names, with their commands, go into both the map and list 0 (ayZb), in display
		// order.
		m_TechMap.put("VOLUME", (short) 22);
		ayZb.add("VOLUME");
		m_TechMap.put("MACD", (short) 1677);
		ayZb.add("MACD");
		m_TechMap.put("DMI", (short) 1678);
		ayZb.add("DMI");
		m_TechMap.put("DMA", (short) 1679);
		ayZb.add("DMA");
		m_TechMap.put("TRIX", (short) 1680);
		ayZb.add("TRIX");
		m_TechMap.put("BRAR", (short) 1681);
		ayZb.add("BRAR");
		m_TechMap.put("VR", (short) 1682);
		ayZb.add("VR");
		m_TechMap.put("OBV", (short) 1683);
		ayZb.add("OBV");
		m_TechMap.put("ASI", (short) 1684);
		ayZb.add("ASI");
		m_TechMap.put("EMV", (short) 1685);
		ayZb.add("EMV");
		m_TechMap.put("WVAD", (short) 1686);
		ayZb.add("WVAD");
		m_TechMap.put("RSI", (short) 1687);
		ayZb.add("RSI");
		m_TechMap.put("WR", (short) 1688);
		ayZb.add("WR");
		m_TechMap.put("KDJ", (short) 1689);
		ayZb.add("KDJ");
		m_TechMap.put("CCI", (short) 1690);
		ayZb.add("CCI");
		m_TechMap.put("ROC", (short) 1691);
		ayZb.add("ROC");
		m_TechMap.put("BOLL", (short) 1692);
		ayZb.add("BOLL");
		// The four extra indicators depend on the current stock's code type; with no current stock
		// they are left out. Since the map is built once, a later change of stock does not add or
		// remove them.
		if(GetCurrentStock()!=null)
		{
			if (!CZZHsStruct.MakeHKIndex(GetCurrentStock().m_ciStockCode.m_cCodeType)
					|| !CZZHsStruct.WhoMarket(GetCurrentStock().m_ciStockCode.m_cCodeType, (short) 20480)
					|| !CZZHsStruct.WhoMarket(GetCurrentStock().m_ciStockCode.m_cCodeType, (short) 16384)
					|| !CZZHsStruct.WhoMarket(GetCurrentStock().m_ciStockCode.m_cCodeType, (short) -32768)) {
				m_TechMap.put("KXZZ", (short) 1694);
				ayZb.add("KXZZ");
				m_TechMap.put("DXQS", (short) 1695);
				ayZb.add("DXQS");
				m_TechMap.put("ZDW", (short) 1696);
				ayZb.add("ZDW");
				m_TechMap.put("JSJ", (short) 1697);
				ayZb.add("JSJ");
			}
		}
		
		// m_TechList index 0 holds indicator names, and index 1 (added below) holds the period
		// names.
		m_TechList.add(ayZb);

		ArrayList<String> ayZQ = new ArrayList<String>();
		m_TechMap.put("1分钟线", (short) 1657);
		ayZQ.add("1分钟线");
		m_TechMap.put("5分钟线", (short) 1658);
		ayZQ.add("5分钟线");
		m_TechMap.put("15分钟线", (short) 1659);
		ayZQ.add("15分钟线");
		m_TechMap.put("30分钟线", (short) 1660);
		ayZQ.add("30分钟线");
		m_TechMap.put("60分钟线", (short) 1661);
		ayZQ.add("60分钟线");
		m_TechMap.put("日线", (short) 1662);
		ayZQ.add("日线");
		m_TechMap.put("周线", (short) 1663);
		ayZQ.add("周线");
		m_TechMap.put("月线", (short) 1664);
		ayZQ.add("月线");
		
		m_TechList.add(ayZQ);

		//指数进入的自定义指标
		m_TechMap.put("上证１８０指数", (short) 1700);
		m_TechMap.put("上证Ａ股走势", (short) 1705);
		m_TechMap.put("上证Ｂ股走势", (short) 1706);
		
		m_TechMap.put("上证ＡＤＬ指标", (short) 1707);
		m_TechMap.put("上证多空指标", (short) 1708);
		m_TechMap.put("上证买卖力道", (short) 1709);
		m_TechMap.put("上证走势", (short) 1703);
		m_TechMap.put("沪深300", (short) 1721);

		m_TechMap.put("深证领先指标", (short) 1713);
		m_TechMap.put("深证Ａ股走势", (short) 1714);
		m_TechMap.put("深证Ｂ股走势", (short) 1715);
		m_TechMap.put("深证综指走势", (short) 1711);
		m_TechMap.put("深证成指走势", (short) 1712);
		m_TechMap.put("深证ＡＤＬ指标", (short) 1716);
		m_TechMap.put("深证多空指标", (short) 1717);
		m_TechMap.put("深证买卖力道", (short) 1718);
	}

	public void DeletTechMap() {
		// Leaves both fields null, so any code that reads m_TechMap or m_TechList directly must
		// handle null until the next rebuild.
		if (m_TechMap != null) {
			if (m_TechMap.size() > 0) {
				m_TechMap.clear();
			}
			m_TechMap = null;
		}
		m_TechList = null;
	}

	public int GetTechCmd(String nMenuCmd) {
		// Builds the map on demand and returns 0 for an unknown name; e.g. "MACD" gives 1677, and
		// "XYZ" gives 0, which OnMenuMsg(String) treats as nothing to do.
		int nCmd = 0;

		OnInitTechMap();
		if (m_TechMap != null && m_TechMap.containsKey(nMenuCmd)) {
			nCmd = m_TechMap.get(nMenuCmd);
		}

		return nCmd;
	}

	public String GetTechName(short nCmd) {
		// 根据菜单获取指标名
		if (m_TechMap != null && m_TechMap.containsValue(nCmd)) {
			Iterator<String> itr = m_TechMap.keySet().iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				short value = m_TechMap.get(key);
				if (value == nCmd) {
					return key;
				}
			}

		}
		return "";
	}

	// 发送数据
	public void SendData(byte[] pBuffer, int buffer, boolean bHeart) {
		m_Pub.SendData(pBuffer, buffer, bHeart);
	}

	public void SendData(byte[] pBuffer, int buffer) {
		m_Pub.SendData(pBuffer, buffer);
	}

	public void OnSendData(byte[] pBuffer, int buffer) {
		SendData(pBuffer, buffer);
	}

	/**
	 * The message argument is ignored; pBuffer must be a byte[] and buffer an Integer, or the
	 * casts throw ClassCastException.
	 */
	public void SendMessage(int message, Object pBuffer,Object buffer) {
		SendData((byte[]) pBuffer, ((Integer)buffer).intValue());
	}
	
	public void FindCode(CodeInfo pCode,int nCmd)
	{
		if (pCode != null) {
			m_nCmd = nCmd;
			// Builds a one-code request. m_lKey is picked by page type (769 for FENSHIPAGE, 1034
			// for TECHPAGE); on other pages it keeps AskData's default.
			AskData pakData = new AskData(1);

			pakData.m_nType = 3330;
			pakData.m_nSize = 1;
			if (m_pPrice.IsFenShiPage())
				pakData.m_lKey = 769;
			else if (m_pPrice.IsTechPage())
				pakData.m_lKey = 1034;

			byte[] pSend = new byte[AskData.size()];
			int k=0;
			// The serialized AskData ends with one CodeInfo slot: the header bytes fill [0,
			// size−CodeInfo.size) and pCode's bytes fill the last CodeInfo.size bytes.
			System.arraycopy(pakData.GetBytes(), 0, pSend, 0, AskData.size()-CodeInfo.size());
			k=k+AskData.size()-CodeInfo.size();
			System.arraycopy(pCode.GetBytes(), 0, pSend, k, CodeInfo.size());

			SendData(pSend, AskData.size());
		}
		
	}

	public void SetMagin()
	{

	}

	private CRect m_rect;

	public void SetRect(CRect rect) {
		// Works on a copy of rect. An empty rect reuses the last real layout; a non-empty one
		// replaces m_rcWhole for later calls.
		CRect rcNew = new CRect(rect);
		if (CRect.IsRectEmpty(rcNew))
			rcNew = new CRect(m_rcWhole);
		else
			m_rcWhole = new CRect(rcNew);

		if ((m_Titlebuffer != null)&&(g_pDefStyle.m_pParam.GetGifWanthead())) {
			int nRet = 0;
			if (nRet > 0) {
				rcNew.top += nRet;
			}

			if (m_pTraceBox != null) {
				m_pTraceBox.SetSize(rcNew);
			}
		}

		// Prompt area is the full rect before any strip is taken off.
		m_PromptRect = new CRect(rcNew);
		// Reserves a top strip for the trace box unless a ShowNow mode is active. Horizontal mode
		// takes 1.5 font heights, otherwise font height + 3; with height 15 that is 22 (22.5
		// truncated by the compound assignment) or 18.
		if (m_pTraceBox != null && !ShowNow()) {
			CRect rc = new CRect(rcNew);
			if (ShowHorizontal()) {
				rcNew.top += m_Pub.m_FontHeight * 1.5;
			} else {
				rcNew.top += m_Pub.m_FontHeight + 3;
			}

			rc.bottom = rcNew.top;

			m_pTraceBox.SetSize(rc);
		}

		// m_rect is what remains below the strip, less the shared bottom margin; GetRect hands out
		// copies of it.
		m_rect = new CRect(rcNew);
		m_rect.bottom -= nBottomMargin;

		if (m_pTraceBottom != null) {

			// In split modes the bottom pane takes all of m_rect. Otherwise it takes the last five
			// font heights of rcNew, which excludes the margin cut; e.g. bottom 800 and height 20
			// give top 700.
			if (ShowSplit()) {
				rcNew = new CRect(m_rect);
			} else
				rcNew.top = rcNew.bottom - (m_Pub.m_FontHeight * 5);

			m_pTraceBottom.SetSize(rcNew);
		}

		if (m_pPrice != null)
			m_pPrice.SetSize();

		// Gets rcNew as left by the bottom-pane branch, or the post-strip rect when there is no
		// bottom pane.
		if (m_pNowAndTrace != null)
			m_pNowAndTrace.SetSize(rcNew);

	}

	public CRect GetRect() {
		// Returns a copy, so callers such as DrawBack can change it freely.
		return new CRect(m_rect);
	}

	public void UpdateRect(CRect rect, boolean bForce) {
		// Without bForce, layout runs only when some edge differs from m_rcWhole. An empty rect
		// still differs from a non-empty m_rcWhole and triggers SetRect, which then reuses
		// m_rcWhole.
		if (bForce) {
			SetRect(rect);
		} else if (rect.right != m_rcWhole.right
				|| rect.bottom != m_rcWhole.bottom
				|| rect.left != m_rcWhole.left || rect.top != m_rcWhole.top) {
			SetRect(rect);
		}

	}

	public void RefreshCtrl(CRect rect) {
		// On the report page the report object is drawn with a null Graphics before the view
		// refreshes; an empty rect refreshes the whole view.
		if (m_pPrice != null && IsReportPage() && m_pPrice.GetReportObj() != null) {
			m_pPrice.GetReportObj().Draw(null);
		}

		if (m_pView != null) {
			if (CRect.IsRectEmpty(rect))
				m_pView.RefreshCtrl();
			else
				m_pView.RefreshCtrl(rect);
		}

	}

	
	public void DrawSelf(Graphics pDrawDC) {
		// Keeps the last non-null Graphics, so a later DrawSelf(null) redraws with it; until one
		// is set nothing is drawn.
		if (pDrawDC != null) {
			m_ylsCDC = pDrawDC;
		}

		if (m_ylsCDC != null) {
			DrawBack(m_ylsCDC, GetRect());
			Draw(m_ylsCDC, GetRect(), GetCurrentStock());
		}
	}

	public void DrawBack(Graphics pDC, CRect rect) {
		// Fills the whole stored area, then draws the border on the given rect, pulled in by one
		// pixel at right and bottom so it stays inside. The caller's rect is modified.
		pDC.FillRect(m_rcWhole, g_pDefStyle.m_BackColor);
		//画边框
		rect.bottom = rect.bottom - 1;
		rect.right = rect.right - 1;
		int nGridColor = g_pDefStyle.m_GridColor;

		pDC.setColor(nGridColor);
		pDC.drawLine(rect.left,rect.top,rect.left,rect.bottom);
		pDC.drawLine(rect.left,rect.top, rect.right, rect.top);
		pDC.drawLine(rect.right, rect.top, rect.right, rect.bottom);
		pDC.drawLine(rect.right, rect.bottom, rect.left, rect.bottom);
	}

	public void Draw(Graphics pDrawDC, CRect rect, StockUserInfo pStock) {
		// Title text shows only outside split modes. rect.left moves right by 5 font widths for
		// stock type 0, or 7 otherwise (width 10 gives 50 or 70), and the text starts 5 pixels
		// further, at y = −2.
		if (!ShowSplit()) {
			// 配置中显示标题时绘制股票名称
			if (m_Titlebuffer != ""&&(g_pDefStyle.m_pParam.GetGifWanthead())) {
				if (m_pPrice != null) {
					rect.left += m_Pub.m_FontWidth
							* (IsStockType((short) 0) ? 5 : 7);
					pDrawDC.TextChinese(rect.left + 5, -2, m_Titlebuffer,
							g_pDefStyle.m_TitleColor, 0);
				}
			}
		}

		// Paint order: m_pPrice, then the now/trace pane (only with m_pPrice), then the top trace
		// box, then the bottom pane; later ones paint over earlier ones where they overlap.
		if (m_pPrice != null)
			m_pPrice.Draw(pDrawDC);

		if (m_pPrice != null && m_pNowAndTrace != null) {
			m_pNowAndTrace.Draw(pDrawDC);
		}

		// 逐笔主图
		if (m_pTraceBox != null) {
			m_pTraceBox.Draw(pDrawDC);
		}

		if (m_pTraceBottom != null) {
			m_pTraceBottom.Draw(pDrawDC);
		}
	}

	public CFenShiObj GetFenShiObj()
	{
		return m_pPrice;
	}
	
	public CTraceBox GetTraceBox() {
		return m_pTraceBox;
	}

	public CTraceBottomBox GetTraceBottom() {
		return m_pTraceBottom;
	}

	// 是不是股票型
	public boolean IsStockType(short nType) {
		// Dereferences m_pPrice with no null check.
		return GetFenShiObj().GetFenshiPrice().IsStockType(nType);
	}

	public boolean IsTechPage() {

		if (m_pPrice!=null) {
			return (m_pPrice.GetPageType() == TECHPAGE);//K线页
		}
		return false;

	}

	// 判断是否是分时页面
	public boolean IsFenShiPage() {
		
		if (m_pPrice!=null) {
			return (m_pPrice.GetPageType() == FENSHIPAGE);//分时页
		}
		return false;
	}

	// 报表
	public boolean IsReportPage() {

		if (m_pPrice!=null ) {
			return (m_pPrice.GetPageType() == REPORTPAGE);// 报价页面
		}
		return false;

	}

	public boolean ShowTrend() {
		return (m_ShowNowAndTrace == TSNT_Normal || ShowHistoryTrend());
	}

	public boolean ShowNow() {
		return (m_ShowNowAndTrace == TSNT_NormalEx
				|| m_ShowNowAndTrace == TSNT_NewPrice || m_ShowNowAndTrace == TSNT_SplitBuySell || m_ShowNowAndTrace == TSNT_HorTech);
	}

	public boolean ShowTrace() {
		return (m_ShowNowAndTrace == TSNT_NormalEx
				|| m_ShowNowAndTrace == TSNT_Trace || m_ShowNowAndTrace == TSNT_HorTech);
	}

	public boolean ShowNowOrTrace() {
		return (m_ShowNowAndTrace == TSNT_NormalEx
				|| m_ShowNowAndTrace == TSNT_NewPrice
				|| m_ShowNowAndTrace == TSNT_Trace
				|| m_ShowNowAndTrace == TSNT_SplitBuySell
				|| m_ShowNowAndTrace == TSNT_HorTech);
	}

	public boolean ShowHistoryTrend() {
		return (m_ShowNowAndTrace == TSNT_History);
	}
	
	public boolean ShowSplit() {
		// Split modes; SplitBuySell also satisfies ShowNow, so it takes both the split behaviour
		// and the now-pane rules.
		return (m_ShowNowAndTrace == TSNT_SplitTrend || 
				m_ShowNowAndTrace == TSNT_SplitNewPrice || 
				m_ShowNowAndTrace == TSNT_SplitTech || m_ShowNowAndTrace == TSNT_SplitBuySell);
	}
			
	public boolean ShowHorizontal() {
		return (m_ShowNowAndTrace == TSNT_HorTech);
	}

	public boolean ShowOutFund() {
		return (m_ShowNowAndTrace == TSNT_OutFund);
	}
	
	public void SetStock(StockUserInfo pStock) {
		// 切换品种行情
		if (m_pPrice != null && pStock != null) {
			if (m_Pub != null) {
				m_Pub.SetStockUserInfo(pStock);
			}
			
			m_pPrice.SetPageType(m_pPrice.GetPageType(),true);
			m_pPrice.SetStock(pStock,0);
		}

		if (m_pTraceBox != null && pStock!=null) {
			m_pTraceBox.Empty();
		}

		if (m_pTraceBottom != null && pStock!=null) {
			m_pTraceBottom.Empty();
		}
	}

	public StockUserInfo GetCurrentStock() {
		// The current stock comes from m_pPrice, not from m_Pub, and is null before Create.
		return m_pPrice == null ? null : m_pPrice.GetCurrentStock(); // 获取当前品种信息
	}

	// 获取指定位置品种信息，由m_nActivePos指定
	public StockUserInfo GetPositionStock() {
		if (m_nActivePos >= 0 && m_nActivePos < m_nTotalStock) {
			return m_psiInfo == null ? null : m_psiInfo[m_nActivePos];
		}
		return null;
	}

	public StockUserInfo GetPreviousStock(StockUserInfo pCur) {
		return null;
	}

	public StockUserInfo GetNextStock(StockUserInfo pCur) {
		return null;
	}

	public StockUserInfo GetCodeFromPageType(int lPageType) {
		short cCodeType = 0;
		short nOffset = 0;

		// Each page type picks a code type, which the source comments mark as Shanghai (0x1100) or
		// Shenzhen (0x1200), and an offset added to the index that FindStockUserInfo returns. For
		// example, type 9 with index i reads m_psiInfo[i + 10]. A negative index or an unknown
		// type gives null.
		switch (lPageType) {

		case 0:
			cCodeType = (short) 0x1100; // 上证
			nOffset = 8;
			break;

		case 1:
			cCodeType = (short) 0x1100;
			nOffset = 0;
			break;

		case 2:
			cCodeType = (short) 0x1100;
			nOffset = 0;
			break;

		case 3:
			cCodeType = (short) 0x1100;
			nOffset = 1;
			break;

		case 4:
			cCodeType = (short) 0x1100;
			nOffset = 2;
			break;

		case 5:
			cCodeType = (short) 0x1100;
			nOffset = 0;
			break;

		case 6:
			cCodeType = (short) 0x1100;
			nOffset = 0;
			break;

		case 7:
			cCodeType = (short) 0x1100;
			nOffset = 0;
			break;

		case 8:
			cCodeType = (short) 0x1100;
			nOffset = 3;
			break;

		case 9:
			cCodeType = (short) 0x1200; // 深证
			nOffset = 10;
			break;

		case 10:
			cCodeType = (short) 0x1200;
			nOffset = 0;
			break;

		case 11:
			cCodeType = (short) 0x1200;
			nOffset = 0;
			break;

		case 12:
			cCodeType = (short) 0x1200;
			nOffset = 1;
			break;

		case 13:
			cCodeType = (short) 0x1200;
			nOffset = 2;
			break;

		case 14:
			cCodeType = (short) 0x1200;
			nOffset = 0;
			break;

		case 15:
			cCodeType = (short) 0x1200;
			nOffset = 0;
			break;

		case 16:
			cCodeType = (short) 0x1200;
			nOffset = 0;
			break;

		case 17:
			cCodeType = (short) 0x1200;
			nOffset = 3;
			break;

		case 18:
			cCodeType = (short) 0x1100;
			nOffset = 0;
			break;

		default:
			return null;
		}

		int nIndex = (int) FindStockUserInfo(null, cCodeType, 0);
		if (nIndex < 0)
			return null;

		return m_psiInfo[nIndex + nOffset]; // 指数偏移
	}

	
	public void SetAutoPushData(boolean bAutoPush)
	{
		
	}
	
	public void RequestData(StockUserInfo pInfo) {
		// A null pInfo means the current stock; the activity is told which stock is requested
		// before m_pPrice sends the request.
		if (m_pPrice != null) {
			if (pInfo == null) {
				pInfo = GetCurrentStock();
			}

			if (m_pActivity != null) {
				m_pActivity.SetStockUserInfo(pInfo);
			}

			m_pPrice.RequestData(pInfo);
		}
	}
	
	// 获取请求数据，pInfo为空时取当前品种
	// 出参：ayReqData 请求数据段，ayStock 对应的品种代码
	public void GetRequestData(StockUserInfo pInfo,int nPacketIndex,LinkedList<byte[]> ayReqData,LinkedList<CodeInfo> ayStock)
	{
		// Fills the two output lists through m_pPrice; when m_pPrice is null they are left
		// unchanged.
		if (m_pPrice != null) {
			
			StockUserInfo info = pInfo;
			if (pInfo == null) {
				info = GetCurrentStock();
			}

			m_pPrice.GetRequestData(info,nPacketIndex,ayReqData,ayStock);
		}
	}
	
	public void RequestTrace(int nFenShiOffset) {
		// Only acts in TSNT_Trace mode. Offset 1 or 2 comes from the up and down keys in
		// OnLButtonUp, and the progress indicator starts before the request goes out.
		if (m_ShowNowAndTrace == TSNT_Trace && m_pPrice != null) {
			CFenshiAnalysis pObj = m_pPrice.m_pFenSelObj;

			tztActivityManager.StartProgress();
			pObj.RequestTrace(GetCurrentStock(), nFenShiOffset,
					pObj.GetTraceCount());
		}

	}

	public void SendEmptyAutoPush() {
		m_Pub.SendEmptyAutoPush();
	}

	public void SetStockOtherData(StockOtherData pData) {
		if (pData == null) {
			m_othData = null;
		} else {
			m_othData = pData;
		}
	}

	// 大于0成功
	public int SetStockTraceData(AnsStockTick pAnsStock) {
		// A null answer resets all 51 slots to new StockTick objects and returns −1.
		if (pAnsStock == null) {
			for (int i = 0; i < 51
					&& i < m_ptraData.length; i++) {
				m_ptraData[i] = new StockTick();
			}
			return -1;
		}

		// Copies min(51, m_nSize) entries by reference. For m_nSize 30, slots 0–29 are replaced
		// and 30–50 keep the previous ticks; m_nCurTraceDataCount is not touched here.
		System.arraycopy(pAnsStock.m_traData, 0, m_ptraData, 0, Math.min(
				51, pAnsStock.m_nSize));

		return 1;
	}

	public void SetIndexNowData(IndexNowData pData) {
		if (pData == null) {
			m_ABprice = null;
		} else {
			m_ABprice = pData;
		}
	}

	public void SetShareRealTimeData(ShareRealTimeData pData) {
		if (pData == null) {
			m_nowData = null;
		} else {
			m_nowData = pData;
		}
	}

	public boolean GetDrawCurLineFlag() {
		// Reports true when m_pPrice is null, which makes OnLButtonUp ignore its key codes.
		if (m_pPrice == null) {
			return true;
		}
		return m_pPrice.GetDrawCurLineFlag();
	}

	public boolean OnLButtonUp(int nFlags, Point point) {
		// nFlags carries a key code here, not button state. Split modes swallow the event, and the
		// handler always returns true.
		if (ShowSplit())
			return true;
		if (m_pPrice != null && !GetDrawCurLineFlag()) {
			if (nFlags == 37 || nFlags == 39) {// 左右键
				StockUserInfo pStock;
				// Left and right send the report's selected code on the report page, otherwise the
				// current stock; 37 sends 3598 and 39 sends 3597.
				if (m_pPrice.IsReportPage())
					pStock = m_pPrice.m_pReport.GetCurCode();
				else
					pStock = GetCurrentStock();

				if (nFlags == 37) {
					OnBackMsg(3598, pStock, 1);
				} else {
					OnBackMsg(3597, pStock, 1);
				}

			} else if (nFlags == 38) {// 上键
				// Up and down page the trace list in TSNT_Trace mode, and otherwise step to the
				// previous or next stock through OnMenuMsg.
				if (m_ShowNowAndTrace == TSNT_Trace)
					RequestTrace(1);
				else
					OnMenuMsg(3439);
			} else if (nFlags == 40) {// 下键
				if (m_ShowNowAndTrace == TSNT_Trace)
					RequestTrace(2);
				else
					OnMenuMsg(3440);
			}

		}
		return true;
	}

	// *点击
	// @par功能 处理鼠标消息
	// @param nFlags 类型
	// @param point 点坐标
	// @retval true 成功 false 失败
	public boolean OnLButtonDown(int nFlags, Point point) {
		CFenShiObj pFenShi = GetFenShiObj();
		if(pFenShi != null)
			return pFenShi.MouseDown(nFlags, point);

		return true;
	}

	// *点击
	// @par功能 处理鼠标消息
	// @param nFlags 类型
	// @param point 点坐标
	// @retval true 成功 false 失败
	public boolean OnLButtonDblClk(int nFlags, Point point) {
		if (ShowSplit())
			return true;
		// Hit-test order is bottom pane (skipped in history mode), then the now pane (only in
		// ShowNow modes), then m_pPrice; returns false if the point hits none of them.
		if (m_pTraceBottom != null && !ShowHistoryTrend()
				&& m_pTraceBottom.GetRect().PtInRect(point.x, point.y))// 右下角窗口
		{
			return m_pTraceBottom.OnLButtonDblClk(nFlags, point);
		}

		if (m_pNowAndTrace != null && ShowNow()
				&& m_pNowAndTrace.GetRect().PtInRect(point.x, point.y))// 左下角窗口
		{
			return m_pNowAndTrace.OnLButtonDblClk(nFlags, point);
		}

		CFenShiObj pFenShi = GetFenShiObj();
		if (pFenShi != null && pFenShi.GetRect().PtInRect(point.x, point.y)) {
			return pFenShi.OnDblClk(nFlags, point);
		}

		return false;
	}

	// *点击
	// @par功能 处理鼠标消息
	// @param nFlags 类型
	// @param point 点坐标
	// @retval true 成功 false 失败
	public boolean OnMouseMove(int nFlags, Point point) {
		if (ShowSplit())
			return true;

		// Trace modes return false without forwarding, so m_pPrice gets no moves there.
		if (ShowTrace()) {
			return false;
		}

		CFenShiObj pFenShi = GetFenShiObj();
		if (pFenShi != null) {
			return pFenShi.MouseMove(nFlags, point);
		}

		return false;
	}

	// 双指滑动
	public boolean OnTwoPointMove(Point ptPoint, Point ptPoint1) {
		if (ShowSplit())
			return true;

		CFenShiObj pFenShi = GetFenShiObj();
		if (pFenShi != null)
			return pFenShi.OnTwoPointMove(ptPoint, ptPoint1);

		return false;
	}

	
	public void OnKeyDown(int nChar, int nRepCnt, int nFlags)
	{
		
		
	}

	public void OnChar(int nChar, int nRepCnt, int nFlags)//进入K线后键盘按键
	{
	}

	public void StarProcess() {
		// No progress indicator in split modes, but StopProcess always stops it.
		if (!ShowSplit()) {
			TZTUIBaseVCMsg.StartProgress();
		}
	}

	public void StopProcess() {
		TZTUIBaseVCMsg.StopProcess();
	}

	public void OnBackMsg(int nMsgType, Object wParam, int lParam) {
		TZTUIBaseVCMsg.OnMsgReturnBackDisplay(nMsgType, wParam, lParam);
	}

	// 处理点击菜单信息
	public void OnMenuMsg(int nID) {
		// Menu ids either become a synthetic key message, passed to m_pPrice.OnKey at the end, or
		// are handled here and return early.
		YlsMSG msg = new YlsMSG();
		msg.message = 0;
		switch (nID) {
			// K线菜单
		case 1604:
			msg.message = 257;
			msg.wParam = 33;
			break;
		case 1605:
			msg.message = 257;
			msg.wParam = 34;
			break;
		case 1607: // 分析界面
			// 1607 cycles Normal → NormalEx → NewPrice → Trace → Normal, and any other mode jumps
			// to Normal. It does nothing on the report page and only resizes m_pPrice; panes are
			// not created or removed.
			if (m_pPrice.IsReportPage())
				return;

			if (m_ShowNowAndTrace == TSNT_Normal) {
				m_ShowNowAndTrace = TSNT_NormalEx;
			} else if (m_ShowNowAndTrace == TSNT_NormalEx) {
				m_ShowNowAndTrace = TSNT_NewPrice;
			} else if (m_ShowNowAndTrace == TSNT_NewPrice) {
				m_ShowNowAndTrace = TSNT_Trace;
			} else {
				m_ShowNowAndTrace = TSNT_Normal;
			}

			if (m_pPrice != null) {
				m_pPrice.SetSize(GetRect());

				RefreshCtrl(new CRect(0, 0, 0, 0));
			}

			return;
			//快捷报价按钮
		case 1650:
			msg.message = 256;
			msg.wParam = 37;
			break;
		case 1651:
			msg.message = 256;
			msg.wParam = 39;
			break;
		case 1652:
			msg.message = 256;
			msg.wParam = 37;
			msg.lParam = 17;
			break;
		case 1653:
			msg.message = 256;
			msg.wParam = 39;
			msg.lParam = 17;
			break;
		case 1654:
			msg.message = 256;
			msg.wParam = 38;
			break;
		case 1655:
			msg.message = 256;
			msg.wParam = 40;
			break;
		case 3439: { // 上一个品种
			// Previous stock: on the report page the report pages up. Otherwise the global display
			// object is asked first, then the init-stock list, and the server only when both give
			// nothing. The current stock must be non-null once the init-stock list is reached.
			if (m_pPrice.IsReportPage()) // 报表时传递给此对象进行处理
			{
				CFenShiObj pFenShi = GetFenShiObj();
				pFenShi.m_pReport.PageUpAndDown(true);
				return;
			}

			StockUserInfo pCur = GetCurrentStock();
			StockUserInfo pPrevious = null;

			if (TZTUIBaseVCMsg.g_pDisplayObj != null) {
				pPrevious = TZTUIBaseVCMsg.g_pDisplayObj
						.GetPreviousStock(pCur);
			}

			if (pPrevious == null && m_Pub.m_pdealInitStock != null) {
				pPrevious = m_Pub.m_pdealInitStock.GetPrevStock(pCur.m_ciStockCode);
			}

			if (pPrevious != null) {
				// 发送信息
				OnBackMsg(3441, pPrevious, 0);
			} else {
				// 本地找不到时向服务器请求
				RequestPrevStock(pCur);
			}
		}
			break;
		case 3440: { // 下一个品种
			// Mirror of 3439 in the other direction: page down on the report page, otherwise next
			// stock, using the same three sources in the same order.
			if (m_pPrice.IsReportPage()) // 报表时传递给此对象进行处理
			{
				CFenShiObj pFenShi = GetFenShiObj();
				pFenShi.m_pReport.PageUpAndDown(false);
				return;
			}

			StockUserInfo pCur = GetCurrentStock();
			StockUserInfo pNext = null;

			if (TZTUIBaseVCMsg.g_pDisplayObj != null) {
				pNext = TZTUIBaseVCMsg.g_pDisplayObj.GetNextStock(pCur);
			}

			if (pNext == null && m_Pub.m_pdealInitStock != null) {
				pNext = m_Pub.m_pdealInitStock.GetNextStock(pCur.m_ciStockCode);
			}

			if (pNext != null) {
				OnBackMsg(3441, pNext, 0);
			} else {
				RequestNextStock(pCur);
			}
		}
			break;

		default:
			break;

		}

		// Only ids that set msg.message reach OnKey; 1607, 3439, 3440 and unknown ids leave it 0
		// or return first.
		if (msg.message != 0) // 需转为按键消息处理
		{
			m_pPrice.OnKey(msg);
		}

	}
	
	public void OnMenuMsg(int nID, StockUserInfo pStock) {
		if (m_pPrice != null)
			m_pPrice.OnMenuMsg(nID, pStock);
	}

	public void OnMenuMsg(String strMenu) {
		// Resolves a name through the indicator map and ignores names that map to 0.
		int nCmd = GetTechCmd(strMenu);
		if (nCmd != 0) {
			OnMenuMsg(nCmd, null);
		}
	}

	// 界面初始化
	public void OnLogin() {
	}

	// 在分时与K线页面间切换，同时刷新数据
	public void OnFenShi() {
		StockUserInfo pStock = GetCurrentStock();

		if (m_pPrice.IsTechPage()) {
			m_pPrice.SetPageType(FENSHIPAGE,true);
		} else
			m_pPrice.SetPageType(TECHPAGE,true);

		if (pStock != null)
			m_pPrice.SetStock(pStock,0);
	}

	// 在分时与K线页面间切换，同时刷新数据
	public void OnTech() {
		StockUserInfo pStock = GetCurrentStock();

		if (m_pPrice.IsTechPage()) {
			m_pPrice.SetPageType(FENSHIPAGE,true);
		} else
			m_pPrice.SetPageType(TECHPAGE,true);

		if (pStock != null)
			m_pPrice.SetStock(pStock,0);
	}

	public void OnBig() {
	}

	public void OnExit() {
	}

	public void OnDestroy() {
	}

	public void ChangeDCFontSize() {

	}

	public void ChangeBar(int nType) {
	}
	
	public void OpenStart()
	{
		
	}
	
	
	public int GetDataTime(String retBufferHtml,StockInitInfo pStockInitInfo,StockOtherData pOthers)
	{
		return 0;
	}
	
	public void SetView(UIBaseView pView) {
		m_pView = pView;

	}

	public short GetBourseMinute(short cCodeType, short nTime) {
		return 0;
	}

	public short FindStockUserInfo(String pKey, short cCodeType, int nMode) {
		return -1;
	}

	public short GetStockTotal(short cCodeType) {
		return 0;
	}

	public short GetStockBegin(short cCodeType) {
		return 0;
	}
	
	public void RequestNextStock(StockUserInfo pStock) {
		if (pStock != null) {
			// The request key is this.hashCode(), so OnUpdateData can recognise the reply as this
			// window's; the packet index comes from m_Pub.
			byte cPacketIndex = m_Pub.PacketIndex((byte) 1);
			byte[] pAsk = GetWinceFindNextStock(
					pStock.m_ciStockCode, this.hashCode(), cPacketIndex);
			if (pAsk != null && pAsk.length > 0) {
				SendData(pAsk, pAsk.length);
			}
			pAsk = null;
		}
	}

	public void RequestPrevStock(StockUserInfo pStock) {
		if (pStock != null) {
			byte cPacketIndex = m_Pub.PacketIndex((byte) 1);
			byte[] pAsk = GetWinceFindPrevStock(pStock.m_ciStockCode,
					this.hashCode(), cPacketIndex);
			if (pAsk != null && pAsk.length > 0) {
				SendData(pAsk, pAsk.length);
			}
			pAsk = null;
		}
	}

	public StockUserInfo[] GetStock() {
		return m_psiInfo;
	}
	
	public int GetStockSize() {
		return m_nTotalStock;
	}

	public boolean addUserStock(StockUserInfo pStock){
		return m_Pub.AddUserStock(pStock);
	}
	
	public boolean AddRecentBrowse(StockUserInfo pStock) {
		return m_Pub.AddRecentBrowse(pStock);
	}

	public StockUserInfo GetStockUserInfo() {
		return GetCurrentStock();
	}

	StockUserInfo[] GetStockUserInfo(String pCode, short cCodeType, int nMode) {

		return null;
	}

	// 绘制文字（字符型）
	// 返回显示文本宽度

	public int DrawText(Graphics pDC, String strDisp, int x, int y, int cl,
			boolean bArrow, boolean bShowText, boolean bDispAddSub,
			boolean bPre, int nFlag) {
		// Null or empty text draws nothing and returns width 0.
		if (strDisp == null || strDisp.length() < 1)
			return 0;

		int Oldcl;
		
		boolean bDrawArrow = true;
		boolean bUp = true;
		// With cl == −1 the colour comes from the first character: '+' gives up colour, '-' gives
		// down colour with a downward arrow, and anything else gives white and a square instead of
		// an arrow.
		if (cl != -1)
			Oldcl = cl;
		else {
			// 颜色
			switch (strDisp.charAt(0)) {
			case '+':
				Oldcl = g_pDefStyle.m_UpColor;
				break;
			case '-':
				Oldcl = g_pDefStyle.m_DownColor;
				bUp = false;
				break;
			default:
				Oldcl = g_pDefStyle.m_clWhite;
				bDrawArrow = false;
				break;
			}
		}

		// Drops the first character unconditionally, so the text must start with a sign: "+1.23"
		// becomes "1.23", while "1.23" would become ".23".
		if (bDispAddSub == false)
			strDisp = strDisp.substring(1);

		CYlsSize size = pDC.GetTextExtent(strDisp);

		// With bPre, x is the right edge and the text ends there; the arrow is centred on x at
		// font-height depth, left of the text it marks.
		if (bPre)// 前
			x -= size.cx;

		if (bArrow) {
			CYlsSize szTieangle = pDC.GetFontSize();

			if (bDrawArrow)
				pDC.DrawTriangle(x - (szTieangle.cx / 2),
						y + szTieangle.cy, (szTieangle.cx / 2), Oldcl,
						bUp);
			else {
				pDC.FillRect(x - szTieangle.cx, y, x,
						y + szTieangle.cx, Oldcl);
			}
		}

		// With nFlag 1 the text box is first filled with the report background. The width is
		// returned even when bShowText is false, so callers can measure without drawing.
		if (bShowText) {
			if(nFlag==1)
			{
				pDC.FillRect(x, y, x + size.cx , y + size.cy, g_pDefStyle.m_nReportRealBack);
			}
			pDC.TextOut(x, y, strDisp, Oldcl, 0);
		}

		return size.cx;
	}

	// 绘制文字（数值型）
	// 返回显示文本宽度
	// value:要处理的数值
	// lClose：基准值
	// lUnit：放大倍数
	// nDecimal：小数点位数
	// x,y：绘制起始点
	// cl：字体色
	// bShowText：是否真绘制
	// bDispAddSub：是否正负号
	// bPre：是否真前面
	// pRect：不为空时返回绘制区域与价格

	// @par功能 绘制文字
	public int DrawText(Graphics pDC, int value, int lClose, int lUnit, int nDecimal,
			int x, int y, int cl, boolean bArrow, boolean bShowText,
			boolean bDispAddSub, boolean bPre,
			int nFlag, int lMask, ClickMaiMaiPrice pRect) {
		
		return DrawText(pDC, value, lClose, lUnit, nDecimal, x, y, cl, bArrow, bShowText,bDispAddSub, bPre, nFlag,lMask,  pRect, 0, 0);
	}

	public int DrawText(Graphics pDC, int value, int lClose, int lUnit, int nDecimal,
			int x, int y, int cl, boolean bArrow, boolean bShowText,
			boolean bDispAddSub, boolean bPre,
			int nFlag, int lMask, ClickMaiMaiPrice pRect, int width, int height) {
		// The text comes from CZZSystem.LongToString using the close value, unit, decimal count
		// and mask.
		String strDisp = (String) CZZSystem.LongToString(value, lClose,lUnit, nDecimal, lMask );

		if (strDisp == null || strDisp.length() < 1)
			return 0;

		int Oldcl;
		CRect FontRect = null;
		boolean bDrawArrow = true;
		boolean bUp = true;
		if (cl != -1) {
			Oldcl = cl;
		} else {
			// 颜色
			if ((lMask & 1) != 0
					|| (lMask & 2) != 0) {
				if (value > lClose) {
					Oldcl = g_pDefStyle.m_UpColor;
				} else if (value < lClose) {
					Oldcl = g_pDefStyle.m_DownColor;
					bUp = false;
				} else {
					Oldcl = g_pDefStyle.m_clWhite;
					bDrawArrow = false;
				}
			} else {
				switch (strDisp.charAt(0)) {
				case '+':
					Oldcl = g_pDefStyle.m_UpColor;
					break;
				case '-':
					Oldcl = g_pDefStyle.m_DownColor;
					bUp = false;
					break;
				default:
					Oldcl = g_pDefStyle.m_clWhite;
					bDrawArrow = false;
					break;
				}
			}

		}

		if (bDispAddSub == false)
			strDisp = strDisp.substring(1);


		// When a box is given, a font is chosen to fit it. An extra "A" stands in for the arrow's
		// width, and FontRect.bottom is the size to select while left and top offset the text.
		if(width > 0 && height > 0)
		{
			String strSize = strDisp;
			if(bArrow)
				strSize += "A";
			
			FontRect = pDC.GetTextObjeceFont(strSize,width, height);
		}
	
		int OldFontSize = 0;
		if(FontRect != null)
			OldFontSize = pDC.SelectObjectFont(FontRect.bottom);	
		
		CYlsSize size = pDC.GetChineseTextExtent(strDisp);

		if (bPre) {// 前
			x -= size.cx;
		}

		// The arrow or square takes two digit widths; x moves right by 2 × digit width so the text
		// starts after it.
		if (bArrow) {
			CYlsSize szTieangle = pDC.GetChineseTextExtent("1");

			
			if (bDrawArrow)
				pDC.DrawTriangle(x,	y + szTieangle.cy, szTieangle.cx, Oldcl, bUp);
			else {
				pDC.FillRect(x,y + szTieangle.cy, x+ szTieangle.cx * 2,
						 szTieangle.cy + y - szTieangle.cx * 2, Oldcl);
			}

			x += szTieangle.cx * 2;
		}

		if (bShowText) {
			if(nFlag==1)
			{
				pDC.FillRect(x, y, x + size.cx , y + size.cy, g_pDefStyle.m_nReportRealBack);
			}
			
			if(FontRect != null)
			{
				pDC.TextOut(x+FontRect.left, y+FontRect.top, strDisp, Oldcl, 0);
			}
			else
				pDC.TextOut(x, y, strDisp, Oldcl, 0);
		}

		// Reports the drawn box and parses the shown text as a price. When the sign was kept for
		// display it is stripped here first, so "+10.50" parses as 10.50 with 0.1 as the fallback.
		if (pRect != null) {
			pRect.m_rc = new CRect(x, y, size.cx + x, size.cy + y);

			// 去掉正负号后解析价格
			if (bDispAddSub)
				strDisp = strDisp.substring(1);

			if (strDisp == null || strDisp.length() < 1) {
				pRect.m_fPrice = 0;
			} else
				pRect.m_fPrice = CZZSystem.GetDouble(strDisp, 0.1);
		}
		
		// Restores the previous font size only if a fitted font was selected above.
		if(OldFontSize != 0)
			pDC.SetTextSize(OldFontSize);

		return size.cx;
	}

	// @par功能 绘制文字
	public int DrawText(Graphics pDC, int value, int lClose, int lUnit,
			int nDecimal, int x, int y, int cl, boolean bArrow,
			boolean bShowText, boolean bDispAddSub, boolean bPre,
			int nFlag, int lMask) {
		// Defaults pRect to null, so no hit box or price is reported.
		return DrawText(pDC, value, lClose, lUnit, nDecimal, x, y, cl, bArrow, bShowText,
				 bDispAddSub, bPre, nFlag, lMask, null);
	}

	// @par功能 绘制文字
	public int DrawText(Graphics pDC, int value, int lClose, int lUnit,
			int nDecimal, int x, int y, int cl, boolean bArrow,
			boolean bShowText, boolean bDispAddSub, boolean bPre,
			int nFlag) {
		// Defaults lMask to 0, so colour always follows the sign character.
		return DrawText(pDC, value, lClose, lUnit, nDecimal, x, y, cl, bArrow, bShowText,  bDispAddSub, bPre, nFlag, 0, null);
	}
	
	// 根据分时位置计算对应的时间
	public static Date GetTimer(short cCodeType, int nCurTimePos, boolean bLast) {
		// Returns null before the init-stock list exists or when the code type has no market info.
		if (CZZSystem.m_Comm.m_pdealInitStock == null)// 未初始化
			return null;

		CommBourseInfo pInfo = CDealInitStock.GetBourseInfo(cCodeType);
		if (pInfo == null)
			return null;

		short nSize = pInfo.m_cCount;

		// A sub-market index outside the market's type table falls back to entry 0.
		short nIndex = (short) CZZHsStruct.MakeSubMarketPos(cCodeType);
		if (nIndex < 0 || nIndex >= nSize)
			nIndex = 0;

		StockType pTypeInfo = pInfo.m_stNewType[nIndex];

		HSTypeTime[] pTypeTime = pTypeInfo.m_nTimes;

		short nSize1 = (short) pTypeTime.length;
		int nPreCount = 0;
		int nCurCount = 0;

		// With bLast, any position past or within 10 minutes of the day's total snaps to the
		// total; e.g. total 240 and position 235 give 240.
		if (bLast
				&& (nCurTimePos > pTypeInfo.m_nTotalTime || nCurTimePos > pTypeInfo.m_nTotalTime - 10)) {
			nCurTimePos = pTypeInfo.m_nTotalTime;
		}

		nCurCount += nPreCount;

		// Times are minutes from midnight (hour = t/60, minute = t%60), and m_lDate splits as
		// year·10000 + month·100 + day. With a morning session of 570–690, position 30 gives 600,
		// i.e. 10:00.
		if (nCurTimePos >= 0
				&& nCurTimePos <= pTypeInfo.m_nAheadCloseTime
						- pTypeInfo.m_nAheadOpenTime + nCurCount) {
			nCurTimePos -= nCurCount;
			nCurTimePos += pTypeInfo.m_nAheadOpenTime;
			Date tm = new Date(pInfo.m_lDate / 10000 - 1900,
					(pInfo.m_lDate % 10000) / 100 - 1, (pInfo.m_lDate % 10000)
							% 100, nCurTimePos / 60, nCurTimePos % 60);
			return tm;
		} else {
			// Past the morning span the offset is counted from the afternoon open: with morning
			// length 120 and an afternoon open of 780, position 150 gives 150 − 120 + 780 = 810,
			// i.e. 13:30.
			nPreCount = pTypeInfo.m_nAheadCloseTime - pTypeInfo.m_nAheadOpenTime;

			nCurCount += nPreCount;
			if (nCurTimePos >= nCurCount
					&& nCurTimePos <= pTypeInfo.m_nAfterCloseTime
							- pTypeInfo.m_nAfterOpenTime + nCurCount) {
				nCurTimePos -= nCurCount;
				nCurTimePos += pTypeInfo.m_nAfterOpenTime;
				Date tm = new Date(pInfo.m_lDate / 10000 - 1900,
						(pInfo.m_lDate % 10000) / 100 - 1, (pInfo.m_lDate % 10000)
								% 100, nCurTimePos / 60, nCurTimePos % 60);
				return tm;
			} else {
				nPreCount = pTypeInfo.m_nAfterCloseTime - pTypeInfo.m_nAfterOpenTime;

				// The extra time ranges follow in order, each starting where the previous span
				// ends; a position beyond all of them returns null.
				for (int i = 0; i < nSize1; i++) {
					nCurCount += nPreCount;

					if (nCurTimePos >= nCurCount
							&& nCurTimePos <= pTypeTime[i].m_nCloseTime
									- pTypeTime[i].m_nOpenTime + nCurCount) {
						nCurTimePos -= nCurCount;
						nCurTimePos += pTypeTime[i].m_nOpenTime;
						Date tm = new Date(pInfo.m_lDate / 10000 - 1900,
								(pInfo.m_lDate % 10000) / 100 - 1,
								(pInfo.m_lDate % 10000) % 100, nCurTimePos / 60,
								nCurTimePos % 60);
						return tm;
					}

					nPreCount = pTypeTime[i].m_nCloseTime
							- pTypeTime[i].m_nOpenTime;
				}

			}
		}

		return null;
	}
	
	public int PacketIndex(byte nPacketIndex){
		return this.m_Pub.PacketIndex(nPacketIndex);
	}

	// 解析信息
	@Override
	public void OnUpdateData(byte[] pData, DataHead pHead, int nLen) {
		
		// A 3585 reply with count 1 and a key equal to this window's hashCode answers this
		// window's next/prev request. Its stock is parsed after a 2-byte count and 2 skipped
		// bytes, and is passed on as message 3460.
		if (pHead.m_nType == 3585) {
			int nBegin = 0;

			short m_nSize = BytesClass.BytesToShort(pData, nBegin);
			nBegin += 2;

			nBegin += 2;
			if ((m_nSize == 1 && pHead.m_lKey == this.hashCode())) {
				StockInitInfo pInitInfo = new StockInitInfo();
				if (StockInitInfo.ReadData(pInitInfo, pData, nBegin) >= 0
						&& pInitInfo != null) {
					StockUserInfo pStockUserInfo = pInitInfo.GetStockUserInfo();
					OnBackMsg(3460,
							pStockUserInfo, 0);
				}

				return;
			}
		}
		
		
		// Any other reply, including a 3585 for another key, goes to m_pPrice.
		if(m_pPrice != null)
		{
			m_pPrice.OnUpdateData(pData, pHead,nLen);
		}
	
		
	}


	@Override
	public void RequestData(CodeInfo info) {
	}

	
	public String GetTechIndex() {
		if(GetFenShiObj() != null && GetFenShiObj().GetTechObj() != null)
			return GetTechName(GetFenShiObj().GetTechObj().m_nTechIndex);
		else
			return "";
	}
	
	public static StockUserInfo GetIndexStockInfo(String strCode)
	{
		StockUserInfo pCurStock = new StockUserInfo();
		if(strCode.compareTo("1A0001") == 0)
		{
			pCurStock.m_ciStockCode.m_cCodeType = (short)0x1100; 
			pCurStock.m_ciStockCode.m_cCode = strCode;
			pCurStock.m_cStockName = "上证指数";
		}
		else if(strCode.compareTo("1A0002") == 0)
		{
			pCurStock.m_ciStockCode.m_cCodeType = (short)0x1100; 
			pCurStock.m_ciStockCode.m_cCode = strCode;
			pCurStock.m_cStockName = "A股指数";
		}
		else if(strCode.compareTo("1A0003") == 0)
		{
			pCurStock.m_ciStockCode.m_cCodeType = (short)0x1100; 
			pCurStock.m_ciStockCode.m_cCode = strCode;
			pCurStock.m_cStockName = "B股指数";
		}
	    else if(strCode.compareTo("1B0007") == 0)
		{
			pCurStock.m_ciStockCode.m_cCodeType = (short)0x1100; 
			pCurStock.m_ciStockCode.m_cCode = strCode;
			pCurStock.m_cStockName = "上证180";
		}
		else if(strCode.compareTo("2A01") == 0)
		{
			pCurStock.m_ciStockCode.m_cCodeType = (short)0x1200; 
			pCurStock.m_ciStockCode.m_cCode = strCode;
			pCurStock.m_cStockName = "深证成指";
		}
		else if(strCode.compareTo("2A02") == 0)
		{
			pCurStock.m_ciStockCode.m_cCodeType = (short)0x1200; 
			pCurStock.m_ciStockCode.m_cCode = strCode;
			pCurStock.m_cStockName = "成分A指";
		}
		else if(strCode.compareTo("2A03") == 0)
		{
			pCurStock.m_ciStockCode.m_cCodeType = (short)0x1200; 
			pCurStock.m_ciStockCode.m_cCode = strCode;
			pCurStock.m_cStockName = "成分B指";
		}
		else if(strCode.compareTo("2C01") == 0)
		{
			pCurStock.m_ciStockCode.m_cCodeType = (short)0x1200; 
			pCurStock.m_ciStockCode.m_cCode = strCode;
			pCurStock.m_cStockName = "深证综指";
		}
		else if(strCode.compareTo("1A0300") == 0)
		{
			pCurStock.m_ciStockCode.m_cCodeType = (short)0x1100; 
			pCurStock.m_ciStockCode.m_cCode = strCode;
			pCurStock.m_cStockName = "沪深300";
		}
		else
		{
			pCurStock = null;
		}
		
	
		return pCurStock;
	}
	
    public static byte[] GetWinceFindNextStock(CodeInfo pCode,int nKey,byte cPacketIndex)
	{
		// Direction 1 in the request's alignment field asks for the next stock, and 2 (below) for
		// the previous one.
		return GetWinceFindStock(pCode,nKey,(short) 1,cPacketIndex);
	}
	
	public static byte[] GetWinceFindPrevStock(CodeInfo pCode,int nKey,byte cPacketIndex)
	{
		return GetWinceFindStock(pCode,nKey,(short) 2,cPacketIndex);
	}
	
	
	public static byte[] GetWinceFindStock(CodeInfo pCode, int nKey, short nDirect,byte cPacketIndex)
	{
		int nLen;
		byte[] pData;
		// Builds the same header-then-code layout as FindCode, but with type 3585, the caller's
		// key and the direction. Returns null for a null code.
		if(pCode == null)
			return null;
		else
		{
			AskData pAskData = new AskData();
			pAskData.m_nIndex = cPacketIndex;
			pAskData.m_nType = 3585;
			pAskData.m_nSize = 1;
			pAskData.m_lKey = nKey;
			pAskData.m_nAlignment = nDirect;
			pAskData.m_nPrivateKey.m_cCodeType = 1;
			nLen = AskData.size();
			pData = new byte[nLen];
			int k = 0;
			System.arraycopy(pAskData.GetBytes(), 0, pData, 0, AskData.size()-CodeInfo.size());
			k+=AskData.size()-CodeInfo.size();
			System.arraycopy(pCode.GetBytes(), 0, pData, k, CodeInfo.size());
			k+=CodeInfo.size();
		}
		return pData;
	}
}
