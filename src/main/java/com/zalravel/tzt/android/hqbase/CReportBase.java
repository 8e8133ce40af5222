/*
 * Keeps a paged grid of stock quotes. Rows (m_pData) are split into 20-row pages (m_PageInfoT) and
 * come from local stock lists, from the message window's stock tables, or from server answers.
 * They are then formatted into m_pGridData for display. SetCode, Load or LoadReportInfo choose the
 * page type and report type, then ChangeType rebuilds the rows and InitData sets headers, widths
 * and paging through CutPageT. RequestData sends a packet built by GetRequestData. OnUpdateData
 * routes answers by header type to OnReportData or OnPaimingData, and later pushes go to
 * UpdateAutoPaiming. The active page, the selection index and the packet key hashCode() are state
 * shared by every request and answer path.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CDisStyleObj;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.DswSortData;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.base.PublicClass;
import com.zalravel.tzt.android.structs.AnsHSAutoPushData;
import com.zalravel.tzt.android.structs.AnsRealTime;
import com.zalravel.tzt.android.structs.AnsReportData;
import com.zalravel.tzt.android.structs.AskData;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.CommRealTimeData;
import com.zalravel.tzt.android.structs.CommRealTimeDataSimple;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.HSQHRealTime;
import com.zalravel.tzt.android.structs.HSRealTimeSimple;
import com.zalravel.tzt.android.structs.HSStockRealTime;
import com.zalravel.tzt.android.structs.HSWHRealTime;
import com.zalravel.tzt.android.structs.IndexNowData;
import com.zalravel.tzt.android.structs.ReqAnyReport;
import com.zalravel.tzt.android.structs.ReqOneBlock;
import com.zalravel.tzt.android.structs.StockCompDayData;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TDisplayObj;

import java.util.LinkedList;

/**
 * Many methods here are empty or return fixed values (OnKey, DrawTitle, DrawBottom, TurnPage,
 * MouseMove and others), so the behaviour of this class lies in its row model, paging, value
 * formatting and request packet building.
 */
public class CReportBase extends Base
{
	//类型标签	
	public final static int SpecialReport1 = 0;
	public final static int SpecialReport2 = 1;
	public final static int SpecialReport3 = 2;
	public final static int SpecialReport4 = 3;
	/**
	 * Several of these values come back as m_nPageItem cases in ChangeSortHeader and
	 * GetPaimingCalData (4104, 4105, 4112, 4113, 4114), where they pick the header text for column
	 * 1.
	 */
	public final static int SpecialReport5 = 4105;
	public final static int SpecialReport6 = 4112;
	public final static int SpecialReport7 = 4113;
	public final static int SpecialReport8 = 4114;
	public final static int SpecialReport9 = 4;
	public final static int specialReport16 = 12;
	public final static int specialReport23 = 17;
	public final static int SpecialReport10 = 5;
	public final static int SpecialReport11 = 6;
	public final static int SpecialReport12 = 4104;
	public final static int SpecialReport13 = 4115;
	public final static int SpecialReport14 = 4116;
	
	public final static int SpecialReport15 = 7;
	public final static int SpecialReport20 = 8;
	public final static int SpecialReport21 = 9;
	public final static int SpecialReport22 = 16;

	/**
	 * GetRequestData compares m_nReportType with this value; on a match it appends a ReqOneBlock
	 * named m_strPageName plus ".blk" to the request and grows the packet to hold it.
	 */
	public final static short XiTongBlockCode = (short)0X8FFF;     //系统热点和自定义版块参数

	public final static int DSW_REPORT_DEF_HEADER = 10;
	public final static int DSW_REPORT_DEF_COLUMS = 7;
	
	public final static int DRAW_CHANGE_TEXT_FILL = 0x4000B2;
	public final static boolean DRAW_CHANGE_TEXT_MODE = false;
	
	public final static int ReportCapStockName = 0;	    //股票名称
	public final static int ReportCapNowPriceOrMarkup = 1;
	public final static int ReportCapSwing = 2;			//涨跌
	public final static int ReportCapRatio = 3;
	
	/**
	 * ReportCapRatio and ReportCapSortItem share index 3. On IsPaiming pages PreDrawContent tests
	 * the sort item first, so column 3 there comes from GetPaimingCalData and the ratio branch is
	 * skipped.
	 */
	public final static int ReportCapSortItem =	3; 	// 排名字段
	public final static int ReportCapTotalHand = 4;		//总手
	public final static int ReportCapNowHand = 5;		//现手
	
	public final static int ReportCapMaxPrice = 6;	    //最高价
	public final static int ReportCapMinPrice = 7;	    //最低价
	public final static int ReportCapBuyPrice = 8;		//买入价
	public final static int ReportCapSalePrice = 9;		//卖出价
	public final static int ReportCapOpenPrice = 10;		//开盘价
	public final static int ReportCapPreClose =	11;		//昨收价
	public final static int ReportCapStockCode = 12;		//代码
	
	public final static int Report_Count = 8;

	/**
	 * Static and reassigned by each onCReportBase call (half the font width), so all instances
	 * share the last value; InitData subtracts it from the widths of columns 1 and 2.
	 */
	public static int OneCharWidth = 6;
	public static int OneCharHeight = 12;


	/**
	 * Request packets are sized as g_nAskDataSize + g_nCodeInfoSize*(n-1). The AskData header
	 * already holds room for one CodeInfo, so only its leading g_nAskDataSize - g_nCodeInfoSize
	 * bytes are copied, and the n codes follow directly.
	 */
	public final static int g_nCodeInfoSize = CodeInfo.size();
	public final static int g_nAskDataSize = AskData.size();
	
	public final static boolean NEW_REPORT = true;
	public final static boolean AUTO_CAL_WIDTH = false;
	public final static int ADJUSTWIDTH = 15;
	public final static boolean ReportDrawStyle_Moden = true;       //绘制模式
	
	
	/**
	 * Number of grid columns PreDrawContent fills: column 0 is the name, and the loop j = 1..3
	 * stops before this value. CutPageT sizes the grid to m_nMaxRowNum rows by this many columns.
	 */
	public final static int ReportFixedCol = 4;	    //固定列数
	public final static boolean NOT_DRAWLINE = false;
	
	public static int g_Flag;

	/**
	 * PacketIndex((byte)1) supplies the index stamped on outgoing requests, and OnUpdateData drops
	 * answers whose index differs from PacketIndex((byte)0).
	 */
	PublicClass m_Pub= CZZSystem.m_Comm;
	
	//分页信息
	public PAGEINFO m_PageInfoT[];
	/**
	 * Rows per page. CalPageCount sets it to 20 each time it runs, and CutPageT reads it after
	 * calling CalPageCount.
	 */
	public int m_nMaxRowNum;
	/**
	 * Absolute row index into m_pData, not relative to the page. Paging, CalCurrent and the
	 * request builders move it to the active page's start.
	 */
	int m_nCurSelT;
	//总页数
	public int m_nPageNumT = 0;
	/**
	 * Value slots in each row's m_pValue, as filled by UpdataRow: 0-2 new price, 3 total, 4
	 * current, 5/6 max/min, 7/8 buy/sell price, 9 open, 10 hand, 11 average price (m_lChiCangLiang
	 * in the last branch), 12-21 buy/sell counts, 22 sort value, 23 previous close.
	 */
	public TZTUserReportData[] m_pData = null;
	
	//报表控制
	public TZTUserReportGridData m_pGridData = null;
	
	//第几页
	public int m_nActivePage;
	
	//总计数目,信息列个数,栏目名称,
	CRect m_rectDisp;
	/**
	 * Total rows across all pages. After ChangeType or InitData skip codes, it can be smaller than
	 * m_pData.length, and the unused tail entries stay null.
	 */
	public int m_nRowCount;
	/**
	 * Set to 13 by every branch of ChangeType and InitData that builds rows; it sizes
	 * m_strHeadName and m_nColWidth.
	 */
	int m_nColCount;
	public String[] m_strHeadName = null;

	/**
	 * SetSize later sets the row height to 35 and both pre widths to 0, overriding the font-based
	 * values computed in onCReportBase.
	 */
	int m_nPerRowHeight,m_nPreColWidth,m_nToTopDist;
	int m_nPreRowWidth;
	int[] m_nColWidth;
	
	CDisStyleObj g_pDefStyle = CZZSystem.g_pDefStyle;
	
	//定义当前显示的表报表名称
	public String m_strPageName;
	/**
	 * Market or report code tested through CZZHsStruct and sent as m_cCodeType in ranking
	 * requests. The values 2048 and XiTongBlockCode change how GetRequestData sizes and fills the
	 * packet.
	 */
	public short m_nReportType;
	/*
	 * 页面类型
	 * 0:表报表;
	 * 1:排名报表;
	 * 2:特殊报表;
	 * 3:自选股;
	 * 4:板块
	 */
	char m_nPageType;
	//默认定义栏目排名显示的项目
	short m_nPageItem;
	//当前报表子类型(3:最近浏览,其他:大盘)
	int m_nCurReportType;
	//定义报表的排序方法(升序还是降序)
	public boolean m_bAscending;
	/**
	 * SetCode stores nSubType here when it is between 1 and 6, and 1 otherwise.
	 */
	short m_nKeyPos;		//键盘使用
	//鼠标光标
	CRect m_LineRect;
	char m_bMouseMove;	//是否鼠标移动
	//自动推送状态(0:未发送,1:已发送,2:已收到推送)
	char m_cSendAutoPush;
	/**
	 * Cleared whenever a request goes out (RequestData, ChangeType) and set when a matching 513 or
	 * 0x0D05 answer is processed. OnUpdateData drops 2561 pushes while it is false.
	 */
	boolean m_cReceiveData;
	int m_lTableFlag;
	short m_nTime;

	CRect m_PreRect = new CRect();
	CYlsSize m_szFontSize = new CYlsSize();
	AskData m_pAsk = new AskData();
	/**
	 * ChangeType points this at the instance in every non-special branch. GetCurCode reads the
	 * selection through it, so GetCurCode returns null before the first ChangeType.
	 */
	CReportBase m_pCurSelObj = null;

	/**
	 * Acts as the initializer and must run before paging or drawing. It starts with no pages and
	 * m_nActivePage -1, and copies rect into m_rectDisp. A 16x16 font gives OneCharWidth 8,
	 * OneCharHeight 16 and a row height of 16 + 8 = 24.
	 */
	public void onCReportBase(CRect rect, CMsgWnd pMsgWnd) {
		onCBase(rect, pMsgWnd, null);
		m_PageInfoT = null;
		m_nMaxRowNum = 0;
		m_nCurSelT = 0;
		m_nPageNumT = 0;
		m_nActivePage = -1;
		m_rectDisp = new CRect(rect);
		m_pData = null;
		m_pGridData = null;
		m_nRowCount = 0;
		m_nColCount = 0;
		m_nColWidth = null;
		m_nPerRowHeight = 18;
		m_nPreColWidth = 16;
		m_nToTopDist = 0;
		m_strHeadName = null;
		if(m_PreRect == null) {
			m_PreRect = new CRect();
		}
		m_PreRect.Empty();
		m_LineRect = new CRect(m_PreRect);
		m_nPageType = 1;
		m_nReportType = 4353;
		m_strPageName = "上证A股";
		m_nPageItem = 0;
		m_nCurReportType = 0;
		m_nTime = 0;
		m_nKeyPos = 0;
		m_lTableFlag = 0;
		// This overrides the page type 1 set a few lines above, so a freshly initialised instance
		// is page type 0 (IsReport).
		SetPageType((char)0);
		m_pCurSelObj = null;
		m_bAscending = false;
		m_bMouseMove = 0;
		m_cSendAutoPush = 0;
		m_cReceiveData = false;
		m_szFontSize.cx = 16;
		m_szFontSize.cy = 16;
		m_nPreRowWidth = 40;
		m_nPreColWidth = 40;
		OneCharWidth = m_szFontSize.cx / 2;
		OneCharHeight = m_szFontSize.cy;
		m_nPerRowHeight = m_szFontSize.cy + OneCharHeight / 2;
		// The grid is created last and is sized later by CutPageT once the row count is known.
		m_pGridData = new TZTUserReportGridData();
	}
	
	/**
	 * Clamps the page into [0, m_nPageNumT-1]: with 5 pages, 9 becomes 4 and -3 becomes 0. It then
	 * moves the selection to the page's first row, repaints, and requests that page's data.
	 */
	public void SetReportPage(int nPage) {
		m_nActivePage = nPage;
		if(m_nActivePage < 0) {
			m_nActivePage = 0;
		}

		if(m_nActivePage > m_nPageNumT - 1) {
			m_nActivePage = m_nPageNumT - 1;
		}
		
		m_nCurSelT = m_PageInfoT[m_nActivePage].m_nStart;
		
		m_pMsgWnd.RefreshCtrl(null);
		RequestData(null);
	}

	/**
	 * Wraps around instead of clamping: with 3 pages, going up from page 0 lands on page 2, and
	 * going down from page 2 lands on page 0. The selection is reset and the new page is requested
	 * as in SetReportPage.
	 */
	public void PageUpAndDown(boolean bUp) {
		if(bUp) {
			m_nActivePage--;

			if(m_nActivePage < 0) {
				m_nActivePage = m_nPageNumT - 1;
			}
		} else {
			m_nActivePage++;

			if(m_nActivePage > m_nPageNumT - 1) {
				m_nActivePage = 0;
			}
		}
		
		m_nCurSelT = m_PageInfoT[m_nActivePage].m_nStart;
		
		m_pMsgWnd.RefreshCtrl(null);
		RequestData(null);
	}

	/**
	 * Searches only the active page for pCur's code and returns the row before it, wrapping to the
	 * page's last row. With a page of rows 20..39, a match at 20 returns row 39. It returns null
	 * when the code is not on the page.
	 */
	public StockUserInfo GetPreviousStock(StockUserInfo pCur) {
		if(m_pData == null || m_PageInfoT == null) {
			return null;
		}
		
		if(m_nActivePage >= m_nPageNumT) {
			return null;
		}
		
		int nPos = m_PageInfoT[m_nActivePage].m_nStart;
		int nPageEnd = m_PageInfoT[m_nActivePage].m_nEnd;
		
		int nFind = -1;
		
		StockUserInfo pStock;
		int nStart;
		
		// The search compares codes with CompareCodeInfo and stops at the first match, so a code
		// listed twice on the page resolves to its first row.
		for(nStart=nPos; nStart<=nPageEnd; nStart++) {
			pStock = m_pData[nStart].m_Stock;
			if(pStock.m_ciStockCode.CompareCodeInfo(pCur.m_ciStockCode) == true) {
				nFind = nStart;
				break;
			}
		}
		
		if(nFind == -1) { 
			return null;
		}
		
		nFind --;
		if(nFind < nPos) {
			nFind = nPageEnd;
		}
		
		return m_pData[nFind].m_Stock;
	}
	
	/**
	 * Mirror of GetPreviousStock: on a page of rows 20..39, a match at row 39 wraps to row 20, and
	 * a code not on the page gives null.
	 */
	public StockUserInfo GetNextStock(StockUserInfo pCur) {
		if(m_pData == null || m_PageInfoT == null) {
			return null;
		}

		if(m_nActivePage >= m_nPageNumT) {
			return null;
		}

		int nPos = m_PageInfoT[m_nActivePage].m_nStart;
		int nPageEnd = m_PageInfoT[m_nActivePage].m_nEnd;
		
		int nFind = -1;
		
		StockUserInfo pStock;
		int nStart;
		
		for(nStart=nPos; nStart<=nPageEnd; nStart++) {
			pStock = m_pData[nStart].m_Stock;
			if(pStock.m_ciStockCode.CompareCodeInfo(pCur.m_ciStockCode) == true) {
				nFind = nStart;
				break;
			}
		}
		
		if(nFind == -1) { 
			return null;
		}
		
		nFind ++;
		if(nFind > nPageEnd) {
			nFind = nPos;
		}
		
		return m_pData[nFind].m_Stock;
	}

	/**
	 * Menu ids 1738 and 1739 page down and up. Id 1740 flips the sort direction, rebuilds through
	 * ChangeType and requests again. Ids 1741..1753 choose a sort item, but only on IsPaiming
	 * pages.
	 */
	public void OnMenuMsg(int nID) {
		switch(nID) {
		case 1738:	//下一页
			PageUpAndDown(false);
			break;
		case 1739:	//上一页
			PageUpAndDown(true);
			break;
		case 1740:	//切换排序方向
			m_bAscending = !m_bAscending;
			ChangeType();
			RequestData(null);
			break;
		case 1741:
		case 1742:
		case 1743:
		case 1744:
		case 1745:
		case 1746:
		case 1747:
		case 1748:
		case 1749:
		case 1750:
		case 1751:
		case 1752:
		case 1753:
			if(IsPaiming() == true) {
				// The menu offset 0..12 (nID - 1741) is mapped through
				// TZTPaimingItem.CalPaimingItem for this report type. Choosing the item that is
				// already active does nothing.
				int nPageItem = TZTPaimingItem.CalPaimingItem(nID - 1741, m_nReportType);
				if(nPageItem != m_nPageItem) {
					m_nPageItem = (short)nPageItem;
					ChangeType();
					// These header overrides run after ChangeType, whose InitData call has just
					// written headers through ChangeSortHeader, so the market-specific texts set
					// here take precedence.
					if(CZZHsStruct.MakeOutFund(m_nReportType)) {								
						if(4 == CZZHsStruct.MakeSubMarket(m_nReportType)) { //货币基金
							m_strHeadName[1]="万份收益";
							m_strHeadName[2]=" ";
							m_strHeadName[3]="七日年化收益";							
						} else { //转债基金，债券基金，股票基金
							m_strHeadName[1]="净值";
							m_strHeadName[2]="累计净值";
							m_strHeadName[3]="涨跌";
						}
					} else if(CZZHsStruct.WhoMarket(m_nReportType,(short)0x8000)) { //外汇报表
						m_strHeadName[2] = "最新";					
					} else if(CZZHsStruct.WhoMarket(m_nReportType,(short)0x4000) || CZZHsStruct.WhoMarket(m_nReportType,(short)0x5000) ) {
						m_strHeadName[2] = "最新";	
						m_strHeadName[4] = "成交量";
					}									            			
					RequestData(null);
				}
			}
			break;
		default:
			break;
		}
		
	}

	public void OnMenu(int nID,String sCaption) {
		
	}

	public int OpenMarket(Point pt) {
		return 0;
	}

	/**
	 * Finds the page whose [m_nStart, m_nEnd] holds the selection: with 20-row pages, selection 45
	 * gives page 2 (rows 40..59). Pages do not overlap, so at most one page matches.
	 */
	public void CalCurrent() {
		for (int i=0;i<m_nPageNumT;i++) {
			if(m_nCurSelT <= m_PageInfoT[i].m_nEnd && m_nCurSelT>=m_PageInfoT[i].m_nStart)
				m_nActivePage = i;
		}
		// If no page matched and the stored page is out of range, it falls back to page 0 and
		// moves the selection to that page's start.
		if(m_nActivePage >= m_nPageNumT || m_nPageNumT < 0){
			m_nActivePage = 0;
			m_nCurSelT = m_PageInfoT[m_nActivePage].m_nStart;
		}
	}

	/**
	 * Recomputes the row count and rebuilds the page table. IsUserBlock pages count the recent
	 * list when m_nCurReportType is 3, the other list when it is 1, and 0 otherwise. IsUserStock
	 * pages count the user list, and other pages except type 2048 take nNewRowCount when it is
	 * positive.
	 */
	public void CutPageT(int nNewRowCount) {
		int nOldPageNum = m_nPageNumT;
		int nOldRowCount = m_nRowCount;
		if(IsUserBlock())	{  //板块
			if(3 == m_nCurReportType) {
				m_nRowCount = CUserStock.m_ayRecentStock.size();
			} else if(1 == m_nCurReportType) {
				m_nRowCount = CUserStock.m_ayDaPanStock.size();				
			} else {
				m_nRowCount = 0;
			}
		} else if(IsUserStock()) {    //自选股
			m_nRowCount = CUserStock.m_ayUserStock.size();
		} else if(m_nReportType != 2048) {
	 		if(nNewRowCount > 0) {
	 			m_nRowCount = nNewRowCount;
	 		}
	 	}
		// Rows are reallocated only when the count changed, and reallocation drops all existing
		// row values and stock info.
		if(m_nRowCount != nOldRowCount) {
			m_pData = new TZTUserReportData[m_nRowCount];
			for(int i=0; i<m_nRowCount; i++) {
				m_pData[i] = new TZTUserReportData();
				// With 13 columns each row gets 13 + 7 + 5 + 1 = 26 value slots, enough for slots
				// 0..23 that UpdataRow and OnPaimingData write.
				m_pData[i].Data(m_nColCount + 7 + 5 + 1);
			}
		}
		m_nPageNumT = CalPageCount(0);
		// The grid is always sized to a full page of m_nMaxRowNum rows, even when the last page is
		// shorter.
		m_pGridData.SetSize(m_nMaxRowNum, ReportFixedCol);
		//总页数需要改变,则重新分配内存
		if(m_nRowCount != nOldRowCount || m_nPageNumT != nOldPageNum) {
			m_PageInfoT = new PAGEINFO[m_nPageNumT];
			if(m_PageInfoT != null) {
				for(int i=0; i<m_PageInfoT.length; i++) {
					m_PageInfoT[i] = new PAGEINFO();
				}
				// The first page spans 0..19. With 45 rows the loop then makes 20..39 and 40..59,
				// clipping the last one to 40..44. With 12 rows the else branch clips the first
				// page to 0..11.
				m_PageInfoT[0].m_nStart = 0;
				m_PageInfoT[0].m_nEnd = (short)(m_nMaxRowNum-1);
				if(m_PageInfoT[0].m_nEnd < m_nRowCount-1) {
					for(int i=1; i<m_nPageNumT; i++) {
						m_PageInfoT[i].m_nStart = (short)(m_PageInfoT[i-1].m_nEnd+1);
						m_PageInfoT[i].m_nEnd = (short)(m_PageInfoT[i].m_nStart + (m_nMaxRowNum-1));
						if(m_PageInfoT[i].m_nEnd >= m_nRowCount-1) {
							m_PageInfoT[i].m_nEnd = (short)(m_nRowCount-1);
							break;
						}
					}
				} else {
					m_PageInfoT[0].m_nEnd = (short)(m_nRowCount-1);
				}

				// Keeps the selection on the page that still contains it after paging changed.
				CalCurrent();
			}			
		} 
	}

	/**
	 * Returns the selected stock of m_pCurSelObj, but only when that object has data, a valid
	 * active page, and a selection inside that page's range; otherwise it returns null.
	 */
	StockUserInfo GetCurCode() {
		if(m_pCurSelObj == null) return null;

		if(m_pCurSelObj.m_PageInfoT == null || m_pCurSelObj.m_pData == null) return null;
		if(m_pCurSelObj.m_nActivePage < 0 || m_pCurSelObj.m_nActivePage >= m_pCurSelObj.m_nPageNumT) return null;
		if(m_pCurSelObj.m_nCurSelT < m_pCurSelObj.m_PageInfoT[m_pCurSelObj.m_nActivePage].m_nStart || 
						m_pCurSelObj.m_nCurSelT > m_pCurSelObj.m_PageInfoT[m_pCurSelObj.m_nActivePage].m_nEnd) return null;
		
		return m_pCurSelObj.m_pData[m_pCurSelObj.m_nCurSelT].m_Stock;
	}	
	
	/**
	 * Divides rows into 20-row pages and rounds up: 41 rows give 2 remainder 1, so 3 pages, while
	 * 0 rows give 0 pages. A positive nNewRowCount replaces m_nRowCount for the count, and
	 * m_nMaxRowNum is reset to 20 as a side effect.
	 */
	public int CalPageCount(int nNewRowCount) {
		m_nMaxRowNum = 20;
		int nRowCount = m_nRowCount;
		if(nNewRowCount > 0) {
			nRowCount = nNewRowCount;
		}
		if(nRowCount < 0) {
			nRowCount = 0;
		}
		
		int nPaNum = nRowCount / m_nMaxRowNum;
		if(nRowCount % m_nMaxRowNum != 0) {
			nPaNum ++;
		}
		return nPaNum;
	}

	/**
	 * Writes the headers of columns 1..3 for the current page kind. IsUserBlock and IsUserStock
	 * pages get fixed labels, fund report types get fund labels, and other pages get column 2
	 * plus, on IsPaiming pages, a column 1 label chosen by m_nPageItem.
	 */
	public void ChangeSortHeader() {
		if (IsUserBlock() || IsUserStock()) {// 自选股板块
			m_strHeadName[1]="最新";
			m_strHeadName[2]="涨幅";
		} else if(CZZHsStruct.MakeOutFund(m_nReportType)) {			
			if(4 == CZZHsStruct.MakeSubMarket(m_nReportType)) { //货币基金
				m_strHeadName[1]="万份收益";
				m_strHeadName[2]=" ";
				m_strHeadName[3]="七日年化收益";							
			} else { //转债基金，债券基金，股票基金
				m_strHeadName[1]="净值";
				m_strHeadName[2]="累计净值";
				m_strHeadName[3]="涨跌";
			}
			
		} else {
			// 一般本地排名
			m_strHeadName[2] = "最新";
			// Item values not listed below leave column 1's header as it was.
			if(IsPaiming() == true) {				
				switch(m_nPageItem){
				case 0:
					m_strHeadName[1]="涨幅";
					break;
				case 1:
					m_strHeadName[1]="振幅";
					break;
				case 2:
					m_strHeadName[1]="成交量";
					break;
				case 3:
					m_strHeadName[1]="量比";
					break;
				case 4:
					// Item 4 is labelled differently for 0x4000 and 0x5000 markets, the same
					// markets whose total value GetPaimingCalData shows without decimals.
					if(CZZHsStruct.WhoMarket(m_nReportType,(short)0x4000) || CZZHsStruct.WhoMarket(m_nReportType,(short)0x5000)) {
						m_strHeadName[1]="总持仓";
					} else {
						m_strHeadName[1]="总值";
					}
					break;
				case 5:
					m_strHeadName[1]="委比";
					break;
				case 6:
					m_strHeadName[1]="换手率";
					break;
				case 4104:
					m_strHeadName[1] = "市盈率";
					break;
				case 4105:
					m_strHeadName[1] = "强弱度";
					break;
				case 4112:
					m_strHeadName[1] = "强弱度";
					break;
				case 4113:
					m_strHeadName[1] = "多头停损";
					break;
				case 4114:
					m_strHeadName[1] = "空头停损";
					break;	
				default:
					break;
				}
			}
		} 
	}

	public int AutoScaleColWidth() {
		return 1;
	}

	public int CheckColWidth(Graphics pDC, String strColValue, int nCurLen) {
		return 0;
	}
	
	public void OnKey(YlsMSG msg) {
	
	}

	public boolean OnDblClk(int nFlags, Point point) {
		return true;
	}
	
	/**
	 * nDataPos is relative to the active page start, so answer entry i fills row m_nStart + i.
	 * Entries past the page end, null entries, and codes whose type is 0 are ignored.
	 */
	public void UpdataRow(CommRealTimeData pStockNowData, int nDataPos) {
		int nPos = m_PageInfoT[m_nActivePage].m_nStart + nDataPos;
		if(nPos > m_PageInfoT[m_nActivePage].m_nEnd) {
			return;
		}
		
		CommRealTimeData pRealTimeData = pStockNowData;
		if(pRealTimeData == null) {
			return;
		}
		
		if(pRealTimeData.m_ciStockCode.m_cCodeType == 0) {
			return;
		}
		
		TZTUserReportData pReport = m_pData[nPos];
		
		if(pRealTimeData.m_othData != null && m_pMsgWnd != null) {
			m_pMsgWnd.SetStockOtherData(pRealTimeData.m_othData);
		}
		pReport.SetStockCode(pRealTimeData.m_ciStockCode);
		// The row takes the answer's code and previous close before its value slots are filled.
		pReport.SetPreClose(pRealTimeData.m_othData.m_lPreClose);
		
		long[] pLValue = pReport.m_pValue;
		
		// The branch is chosen by the code type in the answer, not by m_nReportType. 0x1000 codes
		// split into index and stock layouts, and 0x8000 codes use the third layout. Codes in none
		// of the checked markets leave all slots unchanged.
		if(CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType,(short)0x1000)) {
			if(CZZHsStruct.MakeIndexMarket(pRealTimeData.m_ciStockCode.m_cCodeType)) {
				IndexNowData pHSIndexRealTime = pRealTimeData.m_ShareRealTimeData.m_indData;
				// Slots 0, 1 and 2 all receive the new price. PreDrawContent shows column j from
				// slot j-1 and formats each differently: price, change against close, and
				// percentage.
				pLValue[0] = pHSIndexRealTime.m_lNewPrice;
				pLValue[1] = pHSIndexRealTime.m_lNewPrice;
				pLValue[2] = pHSIndexRealTime.m_lNewPrice;
				pLValue[3] = pHSIndexRealTime.m_lTotal;
				pLValue[4] = pRealTimeData.m_othData.m_lCurrent;
				pLValue[5] = pHSIndexRealTime.m_lMaxPrice;
				pLValue[6] = pHSIndexRealTime.m_lMinPrice;
				pLValue[7] = 0;
				pLValue[8] = 0;
				pLValue[9] = pHSIndexRealTime.m_lOpen;
				pLValue[10] = pHSIndexRealTime.m_nHand;
				pLValue[11] = pHSIndexRealTime.m_fAvgPrice;
				pLValue[12] = pHSIndexRealTime.m_lBuyCount;
				pLValue[13] = 0;
				pLValue[14] = 0;
				pLValue[15] = pHSIndexRealTime.m_lSellCount;
				pLValue[16] = 0;
				pLValue[17] = 0;
				pLValue[18] = 0;
				pLValue[19] = 0;
				pLValue[20] = 0;
				pLValue[21] = 0;
				pLValue[22] = pRealTimeData.m_othData.m_lSortValue;
				pLValue[23] = pRealTimeData.m_othData.m_lPreClose;
				// The sort value is also stored as the stock's m_l5DayVol, which GetPaimingCalData
				// item 3 uses as a divisor.
				pReport.m_Stock.m_l5DayVol = pRealTimeData.m_othData.m_lSortValue;
				
			} else {
				HSStockRealTime pHSStockRealTime = pRealTimeData.m_ShareRealTimeData.m_nowData;
				pLValue[0] = pHSStockRealTime.m_lNewPrice;
				pLValue[1] = pHSStockRealTime.m_lNewPrice;
				pLValue[2] = pHSStockRealTime.m_lNewPrice;
				pLValue[3] = pHSStockRealTime.m_lTotal;
				pLValue[4] = pRealTimeData.m_othData.m_lCurrent;
				pLValue[5] = pHSStockRealTime.m_lMaxPrice;
				pLValue[6] = pHSStockRealTime.m_lMinPrice;
				pLValue[7] = pHSStockRealTime.m_lBuyPrice1;
				pLValue[8] = pHSStockRealTime.m_lSellPrice1;
				pLValue[9] = pHSStockRealTime.m_lOpen;
				pLValue[10] = pHSStockRealTime.m_nHand;
				pLValue[11] = pHSStockRealTime.m_fAvgPrice;
				pLValue[12] = pHSStockRealTime.m_lBuyCount1;
				pLValue[13] = pHSStockRealTime.m_lBuyCount2;
				pLValue[14] = pHSStockRealTime.m_lBuyCount3;
				pLValue[15] = pHSStockRealTime.m_lSellCount1;
				pLValue[16] = pHSStockRealTime.m_lSellCount2;
				pLValue[17] = pHSStockRealTime.m_lSellCount3;
				pLValue[18] = pHSStockRealTime.m_lBuyCount4;
				pLValue[19] = pHSStockRealTime.m_lBuyCount5;
				pLValue[20] = pHSStockRealTime.m_lSellCount4;
				pLValue[21] = pHSStockRealTime.m_lSellCount5;
				pLValue[22] = pRealTimeData.m_othData.m_lSortValue;
				pLValue[23] = pRealTimeData.m_othData.m_lPreClose;
				pReport.m_Stock.m_l5DayVol = pRealTimeData.m_othData.m_lSortValue;
			}
		} else if(!CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x4000)
						&& !CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x5000)) {
			if(CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType,(short)0x8000)) {	//外汇
				HSWHRealTime pHSWHRealTime = pRealTimeData.m_ShareRealTimeData.m_whData;
				pLValue[0] = pHSWHRealTime.m_lNewPrice;
				pLValue[1] = pHSWHRealTime.m_lNewPrice;
				pLValue[2] = pHSWHRealTime.m_lNewPrice;
				pLValue[3] = 0;
				pLValue[4] = pRealTimeData.m_othData.m_lCurrent;
				pLValue[5] = pHSWHRealTime.m_lMaxPrice;
				pLValue[6] = pHSWHRealTime.m_lMinPrice;
				pLValue[7] = pHSWHRealTime.m_lBuyPrice;
				pLValue[8] = pHSWHRealTime.m_lSellPrice;
				pLValue[9] = pHSWHRealTime.m_lOpen;
				pLValue[10] = 0;
				pLValue[11] = 0;
				pLValue[12] = 0;
				pLValue[13] = 0;
				pLValue[14] = 0;
				pLValue[15] = 0;
				pLValue[16] = 0;
				pLValue[17] = 0;
				pLValue[18] = 0;
				pLValue[19] = 0;
				pLValue[20] = 0;
				pLValue[21] = 0;
				pLValue[22] = pRealTimeData.m_othData.m_lSortValue;
				pLValue[23] = pRealTimeData.m_othData.m_lPreClose;
			}
		} else {	//期货
			HSQHRealTime pHSQHRealTime = pRealTimeData.m_ShareRealTimeData.m_qhData;
			pLValue[0] = pHSQHRealTime.m_lNewPrice;
			pLValue[1] = pHSQHRealTime.m_lNewPrice;
			pLValue[2] = pHSQHRealTime.m_lNewPrice;
			pLValue[3] = pHSQHRealTime.m_lTotal;
			pLValue[4] = pRealTimeData.m_othData.m_lCurrent;
			pLValue[5] = pHSQHRealTime.m_lMaxPrice;
			pLValue[6] = pHSQHRealTime.m_lMinPrice;
			pLValue[7] = pHSQHRealTime.m_lBuyPrice1;
			pLValue[8] = pHSQHRealTime.m_lSellPrice1;
			pLValue[9] = pHSQHRealTime.m_lOpen;
			pLValue[10] = pHSQHRealTime.m_nHand;
			pLValue[11] = pHSQHRealTime.m_lChiCangLiang;
			pLValue[12] = pHSQHRealTime.m_lBuyCount1;
			pLValue[13] = 0;
			pLValue[14] = 0;
			pLValue[15] = pHSQHRealTime.m_lSellCount1;
			pLValue[16] = 0;
			pLValue[17] = 0;
			pLValue[18] = 0;
			pLValue[19] = 0;
			pLValue[20] = 0;
			pLValue[21] = pHSQHRealTime.m_lPreJieSuanPrice;
			pLValue[22] = pRealTimeData.m_othData.m_lSortValue;
			pLValue[23] = pRealTimeData.m_othData.m_lPreClose;
		}
	}
	
	public void OnSpacialData(byte[] pData, DataHead pHead, int nLen) {
		
	}
	
	/**
	 * Parses an AnsRealTime answer from offset 0 and hands entry i to UpdataRow as page row i. It
	 * stops at the first null entry, so the rows after it keep their old values.
	 */
	public void OnReportData(byte[] pData, DataHead pHead, int nLen)
	{
		if(pData == null)
		{
			return;
		}
		
		AnsRealTime pNowData =new AnsRealTime();
		AnsRealTime.ReadData(pNowData, pData, 0);
		if( pNowData == null ) return;
		
		if( pNowData.m_nSize <= 0 ) return;
		
		if( pNowData.m_pnowData == null ) {
			return;
		}
		for( int i = 0; i < pNowData.m_nSize; i++ ) {
			CommRealTimeData pRealTimeData = pNowData.m_pnowData[i];
			if( pRealTimeData == null ) {
				return;
			}
			UpdataRow( pRealTimeData, i );
		}
	}
	
	//自选股、本地板块发生变化的数据需要更新
	public void Set(StockUserInfo Data) {
		if(Data == null) {
			return;
		}
		
		int nPos = -1;
		for(int i=m_PageInfoT[m_nActivePage].m_nStart; i<=m_PageInfoT[m_nActivePage].m_nEnd; i++) {
			if(m_pData[i].m_Stock.m_ciStockCode.CompareCodeInfo(Data.m_ciStockCode)) {
				nPos = i;
				break;
			}
		}
		if(nPos != -1) {
			m_pData[nPos].SetStockInfo(Data);
		}
	}

	/**
	 * Swaps a page row with its neighbour in both the grid and m_pData so the two stay aligned.
	 * With a page starting at 20, nSubIndex 3 upward swaps rows 23 and 22. Moving up from index 0,
	 * or down from the page's last row or the list's last row, does nothing.
	 */
	public void MoveStockPos(int nSubIndex,boolean bUp) {
		if(m_PageInfoT == null) return;
		if(m_nActivePage < 0 || m_nActivePage >= m_nPageNumT) return;
		if(m_pData == null || m_pGridData == null) return;

		if(bUp) {
			if( nSubIndex <=0 ) {
				return;
			}
			m_pGridData.MoveStockPos(nSubIndex, bUp);
			
			
			int i = nSubIndex + m_PageInfoT[m_nActivePage].m_nStart;
			TZTUserReportData pTemp1 = m_pData[i];
			m_pData[i] = m_pData[i-1];
			m_pData[i-1] = pTemp1;
			
		} else {
			int i = nSubIndex + m_PageInfoT[m_nActivePage].m_nStart;
			if(i >= m_PageInfoT[m_nActivePage].m_nEnd
							|| i >= m_nRowCount - 1) {//该行的位置不能超过当前页面所显示的最后一行
				return;
			}
			m_pGridData.MoveStockPos(nSubIndex, bUp);
			
			TZTUserReportData pTemp1 = m_pData[i];
			m_pData[i] = m_pData[i+1];
			m_pData[i+1] = pTemp1;
		}
	}

	public void DrawTitle(Graphics pDC, int nLeft, int nTop, int crTextColor) {
		
	}

	public void DrawBottom(Graphics pDC) {
		
	}

	/**
	 * Fills m_pGridData for the active page; fund report types use the two fund variants. Column 0
	 * gets each row's name, and columns 1..3 are filled only for rows whose IsStock is true. A
	 * NullPointerException stops filling and leaves the remaining cells as cleared.
	 */
	public void PreDrawContent(Graphics pDC) {
		try {
			if(CZZHsStruct.MakeOutFund(m_nReportType)) {	//基金
				if(4 == CZZHsStruct.MakeSubMarket(m_nReportType)) { //货币基金
					PreDrawContentOutFundHB(pDC);						
				} else { //转债基金，债券基金，股票基金
					PreDrawContentOutFund(pDC);
				}			
			} else {	//股票
				if(m_nRowCount == 0) return;
				
				if(m_pData == null || m_PageInfoT == null || m_nColWidth == null ) {
					return;
				}
				
				if(m_pGridData == null) {
					return;
				}
				
				CalPaimingData pCalData = new CalPaimingData();//将重复用到的数据赋值到这里
				if(m_nActivePage < 0 || m_nActivePage >= m_nPageNumT) {
					return;
				}
				int nPageStart = m_PageInfoT[m_nActivePage].m_nStart;
				int nPageEnd = m_PageInfoT[m_nActivePage].m_nEnd;
				int nColStart = 1;
				int nColEnd = ReportFixedCol;
				// Requires the page to lie within the rows and at least ReportFixedCol columns, so
				// the loop below never reads past m_pData or the headers.
				if(nPageEnd >= m_nRowCount || nPageStart < 0 || nColEnd > m_nColCount || nColStart < 0) {
					return;
				}
				
				// The grid is cleared first, so a shorter last page does not keep rows left over
				// from the previous page.
				m_pGridData.ClearData(-1);
				
				TZTUserReportData data = m_pData[nPageStart];
				TZTUserReportData pReport = null;
				String strText = null;
				for( int i = nPageStart; i <= nPageEnd && i < m_nRowCount; i++ ){
					pReport = m_pData[i];
					if(pReport == null){
						continue;
					}
					strText = pReport.GetStockName();
					
					m_pGridData.SetDataAt(strText, g_pDefStyle.m_nReportName, i - nPageStart, 0);
					if(pReport.IsStock()) {
						for(int j = nColStart; j < nColEnd; j ++) {
							if( IsNeedShowCol(j) == false){
								continue;
							}
							if(j >= m_nColCount) break;							
													
							String strValue;
							int nColor = -1;
							// Fund formatting is chosen per row from the row's own code type,
							// separately from the report-level check at the top of the method.
							if(CZZHsStruct.MakeOutFund(pReport.m_Stock.m_ciStockCode.m_cCodeType)) 
							{		
								if(4 == CZZHsStruct.MakeSubMarket(pReport.m_Stock.m_ciStockCode.m_cCodeType)) //货币基金
								{ 
									if(j == 1) {
										pCalData.nValue = (long)StockCompDayData.GetOutFundData(pReport.m_pValue[0], 1);
										// Fund net values are converted with GetOutFundData and
										// passed with unit 10000 and 4 decimals.
										strValue = CZZSystem.LongToString(pCalData.nValue, 0, 10000, (short)4, 1);
										m_pGridData.SetDataAt(strValue, g_pDefStyle.m_clWhite, i - nPageStart, j);
									} else if(j == 3) {
										pCalData.nValue = (long)StockCompDayData.GetOutFundData(pReport.m_pValue[3], 1);
										strValue = CZZSystem.LongToString(pCalData.nValue, 0, 10000, (short)2, 69);
										nColor = GetCommColor(pCalData.nValue);											
										m_pGridData.SetDataAt(strValue, nColor, i - nPageStart, j);
									}	
								} else {
									if(j == 1) {
										pCalData.nValue = (long)StockCompDayData.GetOutFundData(pReport.m_pValue[0], 1);
										strValue = CZZSystem.LongToString(pCalData.nValue, 0, 10000, (short)4, 1);
										m_pGridData.SetDataAt(strValue,g_pDefStyle.m_clWhite , i - nPageStart, j);
									} else if(j == 2) {
										pCalData.nValue = (long)StockCompDayData.GetOutFundData(pReport.m_pValue[7], 1);
										strValue = CZZSystem.LongToString(pCalData.nValue, 10000, (short)4, 1);
										m_pGridData.SetDataAt(strValue,g_pDefStyle.m_UpColor, i - nPageStart, j);
									} else if(j == 3) {
										pCalData.nValue = (long)StockCompDayData.GetOutFundData(pReport.m_pValue[0], 1);
										int lFundClose = (int)pReport.m_pValue[23];
										// A missing net value (0 or below) also zeroes the close,
										// so the change prints as zero instead of minus the close.
										// For value 10500 and close 10000, the call receives
										// 500*100 = 50000 over unit 10000.
										if(pCalData.nValue <= 0) {
											pCalData.nValue = 0;
											lFundClose = 0;
										} 
										nColor = GetCommColor(pCalData.nValue - lFundClose);
										strValue = CZZSystem.LongToString((long)(pCalData.nValue - lFundClose)*100, 0, lFundClose, (short)2, 69);
										m_pGridData.SetDataAt(strValue, nColor, i - nPageStart, j);
									}	
								}
								
							} else {
								int nDrawMask = 0;
								// Column j reads slot j-1: column 1 reads slot 0, column 2 slot 1,
								// column 3 slot 2.
								pCalData.nValue = pReport.m_pValue[j-1];
								// Volume columns 4 and 5 take slot 10 as their unit and no
								// reference close. They get draw mask 16 only when a new price
								// exists.
								if((j == 4 ) || (j == 5)) {
									pCalData.lClose = 0;
									pCalData.nUnit = (int)pReport.m_pValue[10];
									pCalData.nDecimal = 0;
									if(j == 4) {
										nColor = g_pDefStyle.m_clTotalHand;
									} else {
										nColor = g_pDefStyle.m_clXianShou;
									}
	
									if(pReport.m_pValue[0] != 0)
										nDrawMask = 16;
								} else {
									// The reference close for 0x4000/0x5000 codes is slot 21, as
									// filled by UpdataRow; other codes use the stock's stored
									// previous close.
									if(  CZZHsStruct.WhoMarket( pReport.m_Stock.m_ciStockCode.m_cCodeType, (short)0x4000) 					
										|| CZZHsStruct.WhoMarket( pReport.m_Stock.m_ciStockCode.m_cCodeType,(short)0x5000) )
									{
										pCalData.lClose = (int)pReport.m_pValue[21];
									} else {
										pCalData.lClose = (int)pReport.m_Stock.m_lPrevClose;
									}							
									pCalData.nUnit = CZZSystem.GetStockPriceUnit(pReport.m_Stock.m_ciStockCode.m_cCodeType);
									pCalData.nDecimal = CZZSystem.GetStockPriceDecimal(pReport.m_Stock.m_ciStockCode, 0); //精度按品种中默认的精度来决定
									// The swing column shows the price minus close: 1050 against
									// close 1000 becomes 50 with close 0. A zero price stays 0 and
									// keeps the default mask.
									if(j == ReportCapSwing) {
										if(pCalData.nValue != 0) {	//涨跌值 = 最新 - 昨收
											pCalData.nValue -= (long)pCalData.lClose;
											pCalData.lClose = 0;
										}
									}
									if(j == ReportCapSwing) {
										if(pReport.m_pValue[0] != 0) {
											nDrawMask = 17 | 32 | 64 | 128 | 256;
											nColor = GetCommColor(pCalData.nValue);							
										} 
									}										
								}
								
								// The unit is floored at 1 because it is used as a divisor when
								// formatting.
								if(pCalData.nUnit <= 0) {
									pCalData.nUnit = 1;
								}
								// IsPaiming sort column. Before the first push arrives (state not
								// 2), GetPaimingCalData uses the server sort value in slot 22.
								// After that it recomputes from the live slots that pushes update.
								if( IsPaiming() && j == ReportCapSortItem ){
									if(m_cSendAutoPush == 2)
										nDrawMask = GetPaimingCalData(pReport, pCalData, false);
									else
										nDrawMask = GetPaimingCalData(pReport, pCalData, true);
									nColor = pCalData.nColor;
								} 
								else if(j == ReportCapNowPriceOrMarkup) {
									// Colours the price above close as up, a positive price
									// different from close as down, and a zero price or a price
									// equal to close as white.
									if(pCalData.nValue > pCalData.lClose) {
										nColor = g_pDefStyle.m_UpColor;
									} else if(pCalData.nValue > 0 && pCalData.nValue != pCalData.lClose){
										nColor = g_pDefStyle.m_DownColor;
									} else {
										nColor = g_pDefStyle.m_clWhite;
									}							
									pCalData.lClose = 0;									
									nDrawMask = 2 | 1;
								}
								else if(j == ReportCapRatio)
								{
									// The ratio is (slot 1 - close) * 100 over close with 2
									// decimals: price 1050 and close 1000 give 5000 over unit
									// 1000. Without a price or close it shows 0 in white.
									if( (pCalData.lClose != 0 && pReport.m_pValue[1] != 0) ) {
										pCalData.nValue = (pReport.m_pValue[1] - pCalData.lClose) * 100;
										pCalData.nUnit = (int)pCalData.lClose;
										pCalData.lClose = 0;
										pCalData.nDecimal = 2;
										nColor = GetCommColor(pCalData.nValue);	
									} else {
										nColor = g_pDefStyle.m_clWhite;
										pCalData.nValue = 0;
										
									}
	
									if(pReport.m_pValue[0] != 0)
										nDrawMask = 1 | 4 | 64;
								}
								else if(j == 11) 
								{
									pCalData.nValue = pReport.m_pValue[23];
									pCalData.lClose = 0;
								}
								
								// On IsPaiming, IsUserStock and IsUserBlock pages the code column
								// shows the code text with a leading space instead of a number.
								if((IsUserBlock() == true || IsUserStock() == true || IsPaiming() == true) && j == ReportCapStockCode) { //代码列特殊处理
									strValue = " ";
									strValue += pReport.GetStockCode();
									nColor = g_pDefStyle.m_nReportCode;
								} else {
									strValue = CZZSystem.LongToString(pCalData.nValue,pCalData.lClose,pCalData.nUnit, (short)pCalData.nDecimal,nDrawMask);	
								}
								
								m_pGridData.SetDataAt(strValue, nColor, i - nPageStart, j);
							}
						}
					}		
				}
			}
		} catch(NullPointerException e) {
			
		}
	}

	/**
	 * Formats non-money fund rows. Column 1 is the net value from slot 0, column 2 is slot 7
	 * passed as both value and close, and column 3 is the change of slot 0 against slot 23. Unlike
	 * PreDrawContent, it also requires at least ReportFixedCol columns.
	 */
	public void PreDrawContentOutFund(Graphics pDC) {
		try {
			String strText = null;
			if(m_nRowCount == 0) return;
			
			if(m_pData == null || m_PageInfoT == null || m_nColWidth == null ) {
				return;
			}
			
			if(m_pGridData == null) {
				return;
			}
			
			if(m_nActivePage < 0 || m_nActivePage >= m_nPageNumT) {
				return;
			}
			
			int nPageStart = m_PageInfoT[m_nActivePage].m_nStart;
			int nPageEnd = m_PageInfoT[m_nActivePage].m_nEnd;
			int nColStart = 0;
			int nColEnd = ReportFixedCol;
			if(nPageEnd >= m_nRowCount || nPageStart < 0 || m_nColCount < ReportFixedCol || nColEnd > m_nColCount || nColStart < 0) {
				return;
			}
	
			//用后统一清除，避免得到旧数据
			m_pGridData.ClearData(-1);
			
			TZTUserReportData data = m_pData[nPageStart];
			TZTUserReportData pReport = null;
			
			for( int i = nPageStart; i <= nPageEnd; i++ ){
				pReport = m_pData[i];
				strText = pReport.GetStockName();
				
				m_pGridData.SetDataAt(strText, g_pDefStyle.m_nReportName, i - nPageStart, 0);
				
				if(pReport.IsStock()) {
					//开始净值专属处理
					String strValue;
					int nColor = -1;
					
					strValue = CZZSystem.LongToString(StockCompDayData.GetOutFundData(pReport.m_pValue[0],1), 0, 10000, (short)4, 1);
					nColor = g_pDefStyle.m_clWhite;
					m_pGridData.SetAndChangeDataAt(strValue, nColor, i - nPageStart, 1);	//净值颜色							
										
					int nValue = StockCompDayData.GetOutFundData(pReport.m_pValue[7],1);
					strValue = CZZSystem.LongToString(nValue, nValue, 10000, (short)4, 1);
					nColor = g_pDefStyle.m_UpColor;
					m_pGridData.SetAndChangeDataAt(strValue, nColor, i - nPageStart, 2);	//累计净值颜色
					
					nValue = StockCompDayData.GetOutFundData(pReport.m_pValue[0],1);
					int lClose = (int)pReport.m_pValue[23];
					// A net value of 0 or below forces both value and close to 0, so the change
					// and its colour are neutral.
					if(nValue <= 0) {
						nValue = 0;
						lClose = 0;
					} 
					strValue = CZZSystem.LongToString((nValue-lClose)*100, 0, lClose, (short)2, 69);
					nColor = GetCommColor(nValue-lClose);
					m_pGridData.SetAndChangeDataAt(strValue, nColor, i - nPageStart, 3);	//第四项“涨跌”
				}
			}
		} catch(NullPointerException e) {
			
		}
	}

	/**
	 * Formats money fund rows: column 1 from slot 0 and column 3 from slot 3, both converted with
	 * GetOutFundData. Column 2 is left as cleared, matching the blank header set for these funds.
	 */
	public void PreDrawContentOutFundHB(Graphics pDC) {
		try {
			String strText = null;
			if(m_nRowCount == 0) return;
			
			if(m_pData == null || m_PageInfoT == null || m_nColWidth == null ) {
				return;
			}
			
			if(m_pGridData == null) {
				return;
			}
			
			if(m_nActivePage < 0 || m_nActivePage >= m_nPageNumT) {
				return;
			}
			
			int nPageStart = m_PageInfoT[m_nActivePage].m_nStart;
			int nPageEnd = m_PageInfoT[m_nActivePage].m_nEnd;
			int nColStart = 0;
			int nColEnd = ReportFixedCol;
			if(nPageEnd >= m_nRowCount || nPageStart < 0 || m_nColCount < ReportFixedCol || nColEnd > m_nColCount || nColStart < 0) {
				return;
			}
	
			//用后统一清除，避免得到旧数据
			m_pGridData.ClearData(-1);
			
			TZTUserReportData data = m_pData[nPageStart];
			TZTUserReportData pReport = null;
			
			for( int i = nPageStart; i <= nPageEnd; i++ ){
				pReport = m_pData[i];
				strText = pReport.GetStockName();
				
				m_pGridData.SetDataAt(strText, g_pDefStyle.m_nReportName, i - nPageStart, 0);
				
				if(pReport.IsStock()) {
					//开始净值专属处理
					String strValue = CZZSystem.LongToString(StockCompDayData.GetOutFundData(pReport.m_pValue[0],1), 0, 10000, (short)4, 1);
					
					m_pGridData.SetAndChangeDataAt(strValue, g_pDefStyle.m_clWhite, i - nPageStart, 1);	//万份收益							
										
					int nValue = StockCompDayData.GetOutFundData(pReport.m_pValue[3],1);
					strValue = CZZSystem.LongToString(nValue, 0, 10000, (short)2, 69);
					int nColor = GetCommColor(nValue);
					m_pGridData.SetAndChangeDataAt(strValue, nColor, i - nPageStart, 3);	//七日年化收益					
				}
			}
		} catch(NullPointerException e) {
			
		}
	}

	/**
	 * Handles the server's answer to a sort request. m_nAlignment carries the total row count:
	 * when it is positive and differs from m_nRowCount, the report is re-paged before filling.
	 * Rows are then filled from the active page start.
	 */
	public void OnPaimingData(byte[] pData, DataHead pHead, int nLen) {
		AnsReportData pReportData = new AnsReportData();
		AnsReportData.ReadData(pReportData, pData, 0, 1);
		if( pReportData == null )
			return;
		
		if( pReportData.m_nSize <= 0 )
			return;
		if( pReportData.m_pSimpleData == null )
			return;
		if( m_nRowCount != (int)pReportData.m_nAlignment && (int)pReportData.m_nAlignment > 0 ) {
			CutPageT((int)pReportData.m_nAlignment);	//重分页报表
		}
		int nSize = pReportData.m_nSize;

		int nPos = m_PageInfoT[m_nActivePage].m_nStart;
		int nPageEnd = m_PageInfoT[m_nActivePage].m_nEnd;
		// The selection moves to the page's first row because the row order on the page is
		// replaced.
		m_nCurSelT = nPos;

		TZTUserReportData pReport = null;
		TZTUserReportData data = m_pData[nPos];
		// Filling stops at whichever comes first: the end of the answer, the page end, or an entry
		// whose code type is 0.
		for( int i = 0; i < nSize && nPos <= nPageEnd; i++, nPos++ ) {
			pReport = m_pData[nPos];
			CommRealTimeDataSimple pRealTimeData = pReportData.m_pSimpleData[i];
			if(pRealTimeData.m_ciStockCode.m_cCodeType == 0)
				break;
			
			StockUserInfo pStockUserInfo = new StockUserInfo();

			pStockUserInfo.m_ciStockCode = pRealTimeData.m_ciStockCode;
			byte[] pByteName = pRealTimeData.m_othData.GetBytes();
			// The name is taken from at most the first 16 bytes of the entry's other-data bytes.
			pStockUserInfo.m_cStockName = BytesClass.BytesToString(pByteName, 0, Math.min(pByteName.length, 16));
			pStockUserInfo.m_lPrevClose = (int)pRealTimeData.m_othData.m_lPreClose;
			pReport.SetStockInfo(pStockUserInfo);
			long[] pLValue = pReport.m_pValue;
			HSRealTimeSimple pNewReport = pRealTimeData.m_RealTimeSimple;
			pLValue[0] = pNewReport.m_lNewPrice;
			pLValue[1] = pNewReport.m_lNewPrice;
			pLValue[2] = pNewReport.m_lNewPrice;
			// 0x8000 codes get no total or current in slots 3 and 4, and index codes get no buy or
			// sell prices in slots 7 and 8.
			if( CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x8000) ){
				pLValue[3] = 0;
				pLValue[4] = 0;
			} else {
				pLValue[3] = pNewReport.m_lTotal;
				pLValue[4] = pNewReport.m_lNationalDebtRatio;
			}
			pLValue[5] = pNewReport.m_lMaxPrice;
			pLValue[6] = pNewReport.m_lMinPrice;
			if( CZZHsStruct.MakeIndexMarket(pRealTimeData.m_ciStockCode.m_cCodeType) ) {
				pLValue[7] = 0;
				pLValue[8] = 0;
			} else {
				pLValue[7] = pNewReport.m_lBuyPrice;
				pLValue[8] = pNewReport.m_lSellPrice;
			}
			pLValue[9] = pNewReport.m_lOpen;

			// Slot 10 comes from CZZSystem.GetStockHand; the reported m_nHand is passed only for
			// 0x1000 codes and 0 otherwise.
			if( CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x1000) ) {
				pLValue[10] =  CZZSystem.GetStockHand(pStockUserInfo.m_ciStockCode, pNewReport.m_nHand);
			} else {
				pLValue[10] =  CZZSystem.GetStockHand(pStockUserInfo.m_ciStockCode, 0);
			}

			pLValue[11] = pNewReport.m_fAvgPrice;
			pLValue[12] = 0;
			pLValue[13] = 0;
			pLValue[14] = 0;
			pLValue[15] = 0;
			pLValue[16] = 0;
			pLValue[17] = 0;
			pLValue[18] = 0;
			pLValue[19] = 0;
			pLValue[20] = 0;
			// For 0x4000/0x5000 codes, slot 21 takes m_lNationalDebtRatio, the slot PreDrawContent
			// and GetSortColData use as reference close for those markets.
			if(CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x4000)
								|| CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x5000)) {
				pLValue[21] = pNewReport.m_lNationalDebtRatio;
			} else {
				pLValue[21] = 0;
			}
			
			pLValue[22] = pRealTimeData.m_othData.m_lSortValue;
			pLValue[23] = pRealTimeData.m_othData.m_lPreClose;
			
			//填充5日量
			pStockUserInfo.m_l5DayVol = pNewReport.m_l5DayVol;
			pReport.SetStockInfo(pStockUserInfo);
		}
		// Repaints after the whole page is filled instead of after each row.
		m_pMsgWnd.RefreshCtrl(null);
	}

	public boolean ConvertMousePointToRow(Point pt, CReportBase obj){
		return false;
	}

	public void DrawCursorLine(CReportBase obj, Graphics pDC) {
		
	}

	CReportBase FindObj(Point point) {
		return this;
	}
	
	/**
	 * Accepts only 1- or 2-digit codes; any other length, including null or empty, leaves all
	 * state unchanged. 0..6 choose plain reports, 61..66 IsPaiming reports sorted by item 0,
	 * 81..86 page type 2, and 88 IsUserStock. For example, "63" selects report type 4609 with page
	 * type 1.
	 */
	public void SetCode(String strCode, short nSubType) {
		if(nSubType > 0 && nSubType < 7){
			m_nKeyPos = nSubType;
		}else{
			m_nKeyPos = 1;
		}
		
		String str = "";

		if (strCode != null && strCode.length() > 0)
			str = strCode;
		
		if( str.length() != 1 && str.length() != 2 ) { 
			IsSpacial();
			return ;
		} 
		
		int nType = CZZSystem.Getint(str, 0);
		switch (nType) {
			case 0:
				m_nReportType = 0;
				m_strPageName = "\"全部股票\"";
				break;
			case 1:
				m_nReportType = 4353;
				m_strPageName = "\"上证A股\"";
				break;
			case 2:
				m_nReportType = 4354;
				m_strPageName = "\"上证B股\"";
				break;
			case 3:
				m_nReportType = 4609;
				m_strPageName = "\"深证A股\"";
				break;
			case 4:
				m_nReportType = 4610;
				m_strPageName = "\"深证B股\"";
				break;
			case 5:
				m_nReportType = 4367;
				m_strPageName = "\"上海债券\"";
				break;
			case 6:
				m_nReportType = 4623;
				m_strPageName = "\"深圳债券\"";
				break;
			case 61:
				m_nPageItem = 0;	//涨幅
				m_nReportType = 4353;
				m_strPageName = "\"上证A股排名\"";
				break;
			case 62:
				m_nPageItem = 0;
				m_nReportType = 4354;
				m_strPageName = "\"上证B股排名\"";
				break;
			case 63:
				m_nPageItem = 0;
				m_nReportType = 4609;
				m_strPageName = "\"深证A股排名\"";
				break;
			case 64:
				m_nPageItem = 0;
				m_nReportType = 4610;
				m_strPageName = "\"深证B股排名\"";
				break;
			case 65:
				m_nPageItem = 0;
				m_nReportType = 4367;
				m_strPageName = "\"上海债券排名\"";
				break;
			case 66:
				m_nPageItem = 0;
				m_nReportType = 4623;
				m_strPageName = "\"深圳债券排名\"";
				break;
			case 81:
				m_nReportType = 4353;
				m_strPageName = "\"上证A股综合排名\"";
				break;
			case 82:
				m_nReportType = 4354;
				m_strPageName = "\"上证B股综合排名\"";
				break;
			case 83:
				m_nReportType = 4609;
				m_strPageName = "\"深证A股综合排名\"";
				break;
			case 84:
				m_nReportType = 4610;
				m_strPageName = "\"深证B股综合排名\"";
				break;
			case 85:
				m_nReportType = 4367;
				m_strPageName = "\"上海债券综合排名\"";
				break;
			case 86:
				m_nReportType = 4623;
				m_strPageName = "\"深圳债券综合排名\"";
				break;
			// Code 88 changes only the page name, not the report type.
			case 88:
				m_strPageName = "\"自选股\"";
				break;
			// Unknown numbers return before the page type changes or ChangeType runs.
			default:
				return;
		}
		
		// 81..86 map to page type 2, which IsSpacial reports as true, so ChangeType takes the
		// special path for them.
		if(nType >= 0 && nType <= 6) {
			SetPageType((char)0);		//报表
		} else if(nType >= 61 && nType <= 66) {
			SetPageType((char)1);		//排名
		} else if(nType >= 81 && nType <= 86) {
			SetPageType((char)2);		//综合排名
		} else if(nType == 88) {
			SetPageType((char)3);		//自选股
		} else {
			return;
		}
		ChangeType();
	}
	
	
	//根据选中的项目选择报表
	public void ChangeType() {
		if( m_pMsgWnd==null ) {
			return;
		}
		
		m_cReceiveData = false;
		// Enabling auto push here and clearing m_cReceiveData means pushes are ignored until the
		// new page's answer arrives.
		m_pMsgWnd.SetAutoPushData(true);
		m_pMsgWnd.RefreshCtrl(null);

		if(IsSpacial() == true) {
			SetSpecialReportType();
			RequestData(null);
		} else {
			//重新计算当前页,总页数
			m_nCurSelT = 0;
			m_nPageNumT = 0;
			m_nActivePage = 0;
			
			if(IsUserBlock() == true) {
				m_pCurSelObj = this;
	
				m_pData = null;
				int nListCount;
				LinkedList<StockUserInfo> ayBlockList;
				// m_nCurReportType 3 takes the recent list; any other value takes the other list.
				// CutPageT treats values other than 1 and 3 as empty, so SetReportType should be
				// called before this runs.
				if(3 == m_nCurReportType) { //最近
					nListCount = CUserStock.m_ayRecentStock.size();
					ayBlockList = CUserStock.m_ayRecentStock;
				} else { //大盘
					ayBlockList = CUserStock.m_ayDaPanStock;
					nListCount = CUserStock.m_ayDaPanStock.size();
				}
				
				// With an empty list m_pData stays null, and InitData then loads rows from the
				// message window for m_nReportType instead.
				if(nListCount > 0) {
					m_nColCount = 13;
					
					m_nRowCount = nListCount;
					
					m_pData = new TZTUserReportData[m_nRowCount];
					if(m_pData == null){
						return;
					}
					StockUserInfo stock = null;
					
					for(int i = 0; i < m_nRowCount; i++)
					{
						stock = ayBlockList.get(i);
						m_pData[i] = new TZTUserReportData();
						m_pData[i].Data(m_nColCount + 7 + 5 + 1);
						m_pData[i].SetStockInfo(stock);
					} 
				}
			} else if(IsReport() == true) {
				m_pCurSelObj = this;
				m_nColCount = 13;
				
				m_pData = null;
				// Plain reports take their stocks from the message window and skip codes whose low
				// 4 type bits are 0, so m_nRowCount becomes the count kept. These rows get only
				// m_nColCount value slots.
				m_nRowCount = m_pMsgWnd.GetStockTotal(m_nReportType);
				m_pData = new TZTUserReportData[m_nRowCount];
				StockUserInfo[] p = m_pMsgWnd.GetStockUserInfo("", m_nReportType, 1);

				int nTotal = 0;
				for(int i=0; i<m_nRowCount&&p!=null; i++) {
					if( (p[i].m_ciStockCode.m_cCodeType & 0xF) == 0 ){
						continue;
					}
					m_pData[nTotal] = new TZTUserReportData();
					m_pData[nTotal].Data(m_nColCount);
					m_pData[nTotal].SetStockInfo(p[i]);
					nTotal++;
				}
				m_nRowCount = nTotal;
			} else if(IsUserStock() == true) {
				// 设置当前版块
				m_pCurSelObj = this;
				
				m_pData = null;
				
				int nCount = CUserStock.m_ayUserStock.size();
				if(nCount > 0) {					
					m_nColCount = 13;
					
					m_nRowCount = nCount;
					
					m_pData = new TZTUserReportData[m_nRowCount];
					if(m_pData == null){
						return;
					}
					StockUserInfo stock;
					for(int i = 0; i < m_nRowCount; i++) {						
						stock = CUserStock.m_ayUserStock.get(i);
						m_pData[i] = new TZTUserReportData();
						m_pData[i].Data(m_nColCount + 7 + 5 + 1);
						m_pData[i].SetStockInfo(stock);												
					}
				}
			} else if(IsPaiming() == true) {
				m_pCurSelObj = this;
				
				m_pData = null;
				
				m_nColCount = 13;
				
				// IsPaiming pages start with one 20-row page of empty rows; OnPaimingData re-pages
				// once the server reports the real total.
				m_nRowCount = 20;
				
				m_pData = new TZTUserReportData[m_nRowCount];
				if(m_pData == null){				
					return;				
				}
				
				for(int i = 0; i < m_nRowCount; i++) {					
					m_pData[i] = new TZTUserReportData();
					m_pData[i].Data(m_nColCount + 7 + 5 + 1);
				}
			}
			InitData();
		}
	}

	/**
	 * Forces page type 1 and keeps only the low 16 bits of nReportType, so 0x11101 becomes 0x1101.
	 * An empty name or nPageItem -1 keeps the current value. After the rebuild, the
	 * market-specific headers are rewritten.
	 */
	public void Load(int nReportType, String szName, int nPageItem) {
		SetPageType((char)1);
		int nMask = 0xFFFF;
		m_nReportType = (short)(nReportType & nMask);
		if( szName != null && szName.length() > 0 ){
			m_strPageName = szName;
		}
		if( nPageItem != -1 ) {
			m_nPageItem = (short)nPageItem;
		}
		
		ChangeType();
		// Headers are still null when ChangeType took the special path or had no message window,
		// so there is nothing to relabel.
		if( m_strHeadName == null ){
			return;
		}
		
		if (IsUserBlock() == true) {
			m_strHeadName[1]="最新";
			m_strHeadName[2]="涨幅";
		} else if(CZZHsStruct.MakeOutFund(m_nReportType)) {	//基金
			if(4 == CZZHsStruct.MakeSubMarket(m_nReportType)) { //货币基金
				m_strHeadName[1]="万份收益";
				m_strHeadName[2]=" ";
				m_strHeadName[3]="七日年化收益";							
			} else { //转债基金，债券基金，股票基金
				m_strHeadName[1]="净值";
				m_strHeadName[2]="累计净值";
				m_strHeadName[3]="涨跌";
			}
		} else if(CZZHsStruct.WhoMarket(m_nReportType,(short)0x8000)) { //外汇
			m_strHeadName[2] = "最新";					
		} else if(CZZHsStruct.WhoMarket(m_nReportType,(short)0x4000) || CZZHsStruct.WhoMarket(m_nReportType,(short)0x5000)) {
			m_strHeadName[2] = "最新";	
			m_strHeadName[4] = "成交量";
		} 
	}

	/**
	 * 根据保存的报表信息加载数据
	 */
	public void LoadReportInfo(TZTReportInfo reportInfo, int nMode) 
	{
		SetPageType((char)reportInfo.m_nPageType);
		m_nReportType = reportInfo.m_nReportType;
		if( reportInfo.m_strName.length() > 0 )
			m_strPageName = reportInfo.m_strName;
		
		if( reportInfo.m_nPageItem != -1 ) {
			m_nPageItem = reportInfo.m_nPageItem;
		}
		if (nMode==1)
			m_bAscending = false;
		IsUserBlock();
		SetReportType(reportInfo.m_nCurReportType);
		ChangeType();
		
		if(m_strHeadName != null) {
			if (IsUserBlock() == true) {
				m_strHeadName[1]="最新";
				m_strHeadName[2]="涨幅";
			} else if(CZZHsStruct.MakeOutFund(m_nReportType)) {	//基金
				if(4 == CZZHsStruct.MakeSubMarket(m_nReportType)) { //货币基金
					m_strHeadName[1]="万份收益";
					m_strHeadName[2]=" ";
					m_strHeadName[3]="七日年化收益";							
				} else { //转债基金，债券基金，股票基金
					m_strHeadName[1]="净值";
					m_strHeadName[2]="累计净值";
					m_strHeadName[3]="涨跌";
				}
			} else if(CZZHsStruct.WhoMarket(m_nReportType,(short)0x8000)) { //外汇
				m_strHeadName[2] = "最新";			
			} else if(CZZHsStruct.WhoMarket(m_nReportType,(short)0x4000) || CZZHsStruct.WhoMarket(m_nReportType,(short)0x5000)) {
				m_strHeadName[2] = "最新";	
				m_strHeadName[4] = "成交量";
			} 
		}
	}

	public void SetReportType(int rtType) {
		if (m_nCurReportType!=rtType)
			m_nCurReportType = rtType;
	}

	/**
	 * Only for IsPaiming fund reports, columns 1..11. Money funds map column 1 to item 8 and
	 * column 3 to item 9; other funds map 1 to 8, 2 to 16 and 3 to 0. Other columns are ignored.
	 */
	public void OnClickHeadCol(int nCol) {
		if( nCol >= 1 && nCol < 12 && IsPaiming() == true && CZZHsStruct.MakeOutFund(m_nReportType) && IsPaiming() == true ) { 	//排名基金
			int nPageItem;
			if(4 == CZZHsStruct.MakeSubMarket(m_nReportType)) { //货币基金
				if(nCol == 1) {
					nPageItem = 8;
				}else if(nCol == 3){
					nPageItem = 9;
				}else {
					return;
				}
			}else { //转债基金，债券基金，股票基金
				if(nCol == 1) {
					nPageItem = 8;
				}else if(nCol == 2){
					nPageItem = 16;
				}else if(nCol == 3){
					nPageItem = 0;
				}else {
					return;
				}
			}

			// Clicking the column that is already the sort item flips the direction; clicking a
			// new column keeps the current direction.
			if(nPageItem == m_nPageItem) {
				m_bAscending = !m_bAscending;
			}
			m_nPageItem = (short)nPageItem;
			
			// Headers are rewritten after ChangeType because InitData inside it has just reset
			// them through ChangeSortHeader.
			ChangeType();
			if(CZZHsStruct.MakeOutFund(m_nReportType)) {	//基金
				if(4 == CZZHsStruct.MakeSubMarket(m_nReportType)) { //货币基金
					m_strHeadName[1]="万份收益";
					m_strHeadName[2]=" ";
					m_strHeadName[3]="七日年化收益";							
				} else { //转债基金，债券基金，股票基金
					m_strHeadName[1]="净值";
					m_strHeadName[2]="累计净值";
					m_strHeadName[3]="涨跌";
				}
			}		
			
			RequestData(null);
		}
	}
	
	public boolean IsNeedShowCol(int nIdx){
		return true;
	}

	public void DrawModen(Graphics pDC){
		PreDrawContent(pDC);
	}

	@Override
	public void Draw(Graphics pDC) {
		if(m_pMsgWnd == null) {
		}
	}

	/**
	 * An empty rect keeps the previous draw rect. m_rectDisp then refers to the same CRect object
	 * as m_DrawRect, so the right-edge adjustment below changes both; with the pre column width
	 * forced to 0 it moves nothing.
	 */
	@Override
	public void SetSize(CRect rect) {
		if( CRect.IsRectEmpty(rect) != true ) {
			m_DrawRect = rect;
		}
		m_rectDisp = m_DrawRect;
		
		if(m_nPreRowWidth < m_szFontSize.cx){
			m_nPreRowWidth = m_szFontSize.cx;
		}
		if(m_nPreColWidth < m_szFontSize.cx){
			m_nPreColWidth = m_szFontSize.cx;			
		}
		
		m_nPreRowWidth = 0;
		m_nPreColWidth = 0;
		m_nPerRowHeight = 35;
		
		m_rectDisp.right -= m_nPreColWidth;
	}
	
	public void SetSpecialReportType() {
		
	}

	public void InitSpecialReport(String strName, int lTableTage, CRect position) {
		
	}

	/**
	 * Outside type 2, rows are loaded from the message window only when none exist yet. Then the
	 * 13 default headers and ChangeSortHeader's overrides are applied, column widths are set, and
	 * CutPageT(0) pages the current m_nRowCount.
	 */
	public void InitData() {
		if(IsSpacial() == true) {
			SetSpecialReportType();
			RequestData(null);
		} else {
			if(m_pData == null) {
				m_nRowCount = m_pMsgWnd.GetStockTotal(m_nReportType);				
				m_nColCount = 13;
				
				m_pData = new TZTUserReportData[m_nRowCount];
				StockUserInfo[] p = m_pMsgWnd.GetStockUserInfo("", m_nReportType, 1);

				int nTotal = 0;
				for(int i=0; i<m_nRowCount&&p!=null; i++) {
					if( (p[i].m_ciStockCode.m_cCodeType & 0xF) == 0 ){
						continue;
					}
					m_pData[nTotal] = new TZTUserReportData();
					m_pData[nTotal].Data(m_nColCount);
					
					m_pData[nTotal].SetStockInfo(p[i]);
					nTotal++;
				}
				m_nRowCount = nTotal;
			}
			
			
			if(m_strHeadName == null) {
				// The 13 assignments require m_nColCount of at least 13, the value that ChangeType
				// and InitData set.
				m_strHeadName = new String[m_nColCount];
				m_strHeadName[0]="名称";
				m_strHeadName[1]="涨幅";
				m_strHeadName[2]="成交";
				m_strHeadName[3]="涨跌";
				m_strHeadName[4]="成交量";
				m_strHeadName[5]="现手";
				m_strHeadName[6]="最高";
				m_strHeadName[7]="最低";
				m_strHeadName[8]="买入";
				m_strHeadName[9]="卖出";
				m_strHeadName[10]="开盘";
				m_strHeadName[11]="昨收";
				m_strHeadName[12]="代码";

			}
			ChangeSortHeader();
			
			if(m_nColWidth == null) {
				m_nColWidth = new int[m_nColCount];
			}
			
			// With OneCharWidth 8 the widths are 60, 102, 72, 70, and 56 for each remaining
			// column.
			m_nColWidth[0] = 60;
			m_nColWidth[1] = 110 - OneCharWidth;
			m_nColWidth[2] = 80 - OneCharWidth;
			m_nColWidth[3] = 70;
			for(int i=4; i<m_nColCount; i++) {
				m_nColWidth[i] = OneCharWidth*7 ;
			}
			
			AutoScaleColWidth();
			CutPageT(0);//重新分页
		}
	}

	/**
	 * SetCode assigns this page type for codes 81..86, and ChangeType and InitData send it to
	 * SetSpecialReportType instead of loading rows.
	 */
	public boolean IsSpacial() {
		return m_nPageType == 2;
	}
	
	public boolean IsTabPageItem(Point pt) {
		if(!IsPaiming() && !IsUserBlock() && !IsUserStock()) {
		}
		return false;
	}

	@Override
	public boolean MouseDown(int nFlags, Point point) {
		// IsTabPageItem returns false here, so every press clears the move flag and is passed to
		// OnDblClk.
		if(!IsTabPageItem(point)) {
			m_bMouseMove = 0;
			OnDblClk(0, point);
		}
		return true;
	}

	@Override
	public boolean MouseUp(int nFlags, Point point) {
		if(m_bMouseMove != 1) {
		}
		return true;
	}

	@Override
	public boolean MouseMove(int nFlags, Point point) {
		return false;
	}
	
	public boolean IsReport() {
		return m_nPageType == 0;
	}

	public boolean IsPaiming() {
		return m_nPageType == 1;
	}
	
	public boolean IsUserStock() {
		return m_nPageType == 3;
	}

	public boolean IsUserBlock() {
		return m_nPageType == 4;
	}

	public void SetPageType(char nType) {
		m_nPageType = nType;
	}

	TZTUserReportData[] GetReportList() {
		return m_pData;
	}
	
	/**
	 * The info argument is not used: the request always covers the active page. The receive flag
	 * is cleared so pushes wait for the answer, and a fresh packet index is taken for the send.
	 */
	@Override
	public void RequestData(CodeInfo info) {
		if(m_pMsgWnd != null) {
			m_cReceiveData = false;
			m_pMsgWnd.SetAutoPushData(true);
			
			byte cPacketIndex = m_Pub.PacketIndex((byte)1);
			GetRequestData(null, cPacketIndex, null, null, true);
		}
	}

	/**
	 * Dispatches answers by header type. 2561 pushes are used only after a subscription and a
	 * matching answer, and they move the push state to 2. 513 answers fill IsUserStock or
	 * IsUserBlock rows. 0x0D05 (3333, the type GetRequestData stamps) fills IsPaiming rows and
	 * subscribes to pushes once.
	 */
	@Override
	public void OnUpdateData(byte[] pData, DataHead pHead, int nLen) {	
		if(m_PageInfoT == null || pData == null) {
			return;
		}
		
		if (pHead.m_nType == 2561) {	//自动推送
			if(m_cSendAutoPush == 0 || m_cReceiveData == false) return;
			
			AnsHSAutoPushData pEveryData = new AnsHSAutoPushData();
			int nBegin = 0;
			if(AnsHSAutoPushData.ReadData(pEveryData, pData, nBegin) >= 0 && pEveryData.m_nSize > 0) {
				m_cSendAutoPush = 2;
				UpdateAutoPaiming(pEveryData);
				if(m_pMsgWnd.m_pActivity != null) {
					PreDrawContent(null);
					m_pMsgWnd.m_pActivity.LoadData();
				}
			}
			return;
		}
		
		if(pHead.m_nType == 3331 && IsPaiming() == true)
		{
			m_pMsgWnd.RefreshCtrl(null);
		}

		// Packets with another index or a key other than this instance's hashCode() are ignored,
		// so answers for older requests or other report objects do not overwrite these rows.
		if(pHead.m_nIndex != m_Pub.PacketIndex((byte)0)	|| pHead.m_lKey != hashCode()) {
			return;		//不是当前控件索要的包
		}
		
		if(pHead.m_nType == 513 && (IsUserBlock() == true || IsUserStock() == true)) {
			m_cReceiveData = true;
			OnReportData(pData, pHead, nLen);
			
			if(IsUserStock() == true) {
				m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisUserStock, 4);
			} else if(3 == m_nCurReportType) { //最近
				m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisRecentBlk, 4);
			} else {
				m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisUserBlock, 4);
			}
	
			if(m_pMsgWnd.m_pActivity != null ) {
				PreDrawContent(null);
				m_pMsgWnd.m_pActivity.LoadData();
			}
		} else if(pHead.m_nType != 0x0105 && pHead.m_nType == 0X0D05 && IsPaiming() == true) {	//排名
			m_cReceiveData = true;
			OnPaimingData(pData, pHead, nLen);
			// Only the first answer after a fresh request subscribes (state 0). The push request
			// lists the current page's codes, is built by GetPaimingCommData, and moves the state
			// to 1.
			if(g_pDefStyle.m_nAutoPush && m_cSendAutoPush == 0)
			{
				byte cPacketIndex = m_Pub.PacketIndex((byte)1);
				LinkedList<byte[]> ayReqData = new LinkedList<byte[]>();
				
				//获取当前自动推送的版块数据
				GetPaimingCommData(cPacketIndex, ayReqData);
				
				//合并数据包
				byte[] ask = m_Pub.GetUnionPack(ayReqData);
				if(ask != null && ask.length > 0) {
					m_pMsgWnd.SendData(ask, ask.length);
				}
				m_cSendAutoPush = 1;
			}					
			
			m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisReport, 4);
			if(m_pMsgWnd.m_pActivity != null) {
				PreDrawContent(null);
				m_pMsgWnd.m_pActivity.LoadData();
			}
		}
		
		// Every other processed packet repaints here; the 0x0D05 answer was already handled by
		// OnPaimingData's own refresh.
		if( pHead.m_nType != 0X0D05 || !IsPaiming() )
		{ 
			m_pMsgWnd.RefreshCtrl(null);
		}
	}
	

	//获取当前页面的合约请求包
	public void GetReportCommData(int cPacketIndex, LinkedList<byte[]> ayReqData,LinkedList<CodeInfo> ayStock,boolean  bSend){
		if( m_PageInfoT == null || m_nActivePage < 0 || m_nActivePage >= m_nPageNumT ){
			return;
		}
		
		short nLen = (short)(m_PageInfoT[m_nActivePage].m_nEnd - m_PageInfoT[m_nActivePage].m_nStart+1);
		if(nLen< 1) return;
		
		m_nCurSelT = m_PageInfoT[m_nActivePage].m_nStart;	//选择框处于开始股票
		
		int nDataLen = g_nAskDataSize+ g_nCodeInfoSize * (nLen - 1);
		byte[] pData=new byte[nDataLen];
	
		final AskData pskData = new AskData();
		pskData.m_nType = 513;
		pskData.m_nIndex= (byte)cPacketIndex;
		pskData.m_nSize = nLen;
		pskData.m_lKey	= hashCode();
		
		int nBegin = 0;
		// Only the header bytes before its built-in CodeInfo slot are copied; the first code fills
		// that slot's position.
		System.arraycopy(pskData.GetBytes(),0,pData, nBegin, g_nAskDataSize - g_nCodeInfoSize);
		nBegin += g_nAskDataSize - g_nCodeInfoSize;
	
		for(int i = 0, nStart = m_PageInfoT[m_nActivePage].m_nStart; i < nLen; i++, nStart++) {
			System.arraycopy(m_pData[nStart].m_Stock.m_ciStockCode.GetBytes(), 0, pData, nBegin, g_nCodeInfoSize);
			nBegin += g_nCodeInfoSize;
		
			if(ayStock != null) {
				ayStock.add(m_pData[nStart].m_Stock.m_ciStockCode);
			}
		}
		
		for(int i = nBegin; i < nDataLen;i++)
		{
			pData[i] = (byte)0;
		}
		
		if(ayReqData == null){
			ayReqData = new LinkedList<byte[]>() ;
	    }
		ayReqData.add(pData);
	
		// The push copy repeats the same codes and only its header is rewritten with type 2561.
		if(bSend && g_pDefStyle.m_nAutoPush) { //自动推送
			byte[] pNewData = new byte[nDataLen];
			System.arraycopy(pData, 0, pNewData, 0, pData.length);
			
			pskData.m_nType = 2561;

			System.arraycopy(pskData.GetBytes(), 0, pNewData, 0, g_nAskDataSize - g_nCodeInfoSize);
			ayReqData.add(pNewData);
		}
	}
	
	//获取当前排名页面的相应合约
	public void GetPaimingCommData(int cPacketIndex, LinkedList<byte[]> ayReqData) {
		if( m_PageInfoT == null ) return;
		if( m_nActivePage >= m_nPageNumT ) return;
		
		int nPos = m_PageInfoT[m_nActivePage].m_nStart;
		int nPageEnd = m_PageInfoT[m_nActivePage].m_nEnd;	
		short nLen = (short)(nPageEnd - nPos + 1);
		if(nLen<1) return;
	
		int nDataLen = g_nAskDataSize + g_nCodeInfoSize * (nLen - 1);
		byte[] pData = new byte[nDataLen];
	
		AskData pskData = new AskData();
		pskData.m_nType = 2561;
		pskData.m_nIndex= (byte)cPacketIndex;
		pskData.m_nSize = nLen;
		pskData.m_lKey=	hashCode();
		
		int nBegin = 0;
		System.arraycopy(pskData.GetBytes(), 0, pData, nBegin, g_nAskDataSize - g_nCodeInfoSize);
		nBegin += g_nAskDataSize - g_nCodeInfoSize;
	
		for(int i = 0; i < nLen; i++) {
			System.arraycopy(m_pData[nPos+i].m_Stock.m_ciStockCode.GetBytes(), 0, pData, nBegin, g_nCodeInfoSize);
			nBegin += g_nCodeInfoSize;
		}
		
		for(int i = nBegin; i < nDataLen;i++) {
			pData[i] = (byte)0;
		}
		
		if(ayReqData == null){
			ayReqData = new LinkedList<byte[]>();
		}
		ayReqData.add(pData);
	}
	
	
	/**
	 * Same push packet as GetPaimingCommData but returned instead of queued, and without setting
	 * m_lKey in its header.
	 */
	byte[] GetCurStockAutoPush(int cPacketIndex) {
		if( m_PageInfoT == null || m_nActivePage >= m_nPageNumT ) {
			return null; 
		}
		
		int nPos = m_PageInfoT[m_nActivePage].m_nStart;
		int nPageEnd = m_PageInfoT[m_nActivePage].m_nEnd;	
		short nLen = (short)(nPageEnd - nPos + 1);
		if(nLen<1) return null;
	
		int nDataLen = g_nAskDataSize + g_nCodeInfoSize * (nLen - 1);
		byte[] pData=new byte[nDataLen];
	
		AskData pskData = new AskData();
		pskData.m_nType = 2561;
		pskData.m_nIndex= (byte)cPacketIndex;
		pskData.m_nSize = nLen;
	
		int nBegin = 0;
		System.arraycopy(pskData.GetBytes(), 0, pData, nBegin, g_nAskDataSize - g_nCodeInfoSize);
		nBegin += g_nAskDataSize - g_nCodeInfoSize;
	
		for(int i = 0; i < nLen; i++) {
			System.arraycopy(m_pData[nPos+i].m_Stock.m_ciStockCode.GetBytes(), 0, pData, nBegin, g_nCodeInfoSize);
			nBegin += g_nCodeInfoSize;
		}
		
		for(int i = nBegin; i < nDataLen;i++) {
			pData[i] = (byte)0;
		}
		
		return pData;
	}
	
	//获取请求包
	public void GetRequestData(StockUserInfo Data,int nPacketIndex, LinkedList<byte[]> ayReqData,LinkedList<CodeInfo> ayStock)
	{
		GetRequestData(Data, nPacketIndex, ayReqData, ayStock, false);
	}
	
	//获取请求包 bSend表示是否直接发送
	public void GetRequestData(StockUserInfo Data, int nPacketIndex, LinkedList<byte[]> ayReqData, LinkedList<CodeInfo> ayStock,boolean  bSend){
		if(m_pMsgWnd == null){
			return;
		}
		
		if(IsUserBlock() == false && IsUserStock() == false) {
			if(IsPaiming() == true) {
				if(m_PageInfoT == null || m_nActivePage < 0 || m_nActivePage >= m_nPageNumT) {
					return;
				}
				
				int nRow = m_PageInfoT[m_nActivePage].m_nEnd - m_PageInfoT[m_nActivePage].m_nStart + 1;
				if(nRow == 0) {
					return;
				}
				
				// A sort item that TZTPaimingItem cannot map to a column (-1) produces no request.
				int nID = TZTPaimingItem.GetPaimingCol(m_nPageItem, m_nReportType);
				if(nID == -1) {
					return;
				}
				
				//计算请求包中附加数据所占CodeInfo的个数
				int nSmartSize =  0 ; 
				int nCount = 0;
				int lRetLen = 0;
				if( m_nReportType != 2048 ) {
					// Sizes are counted in CodeInfo units and rounded up only when the remainder
					// exceeds 1 byte. With a block name, nCount is the number of CodeInfo units
					// the ReqOneBlock occupies, and ReqAnyReport.m_nSize carries that count.
					if( m_nReportType == XiTongBlockCode ){
						short nSubSize = (short)ReqOneBlock.size();
						if( ReqOneBlock.size()%g_nCodeInfoSize > 1 ){
							nSubSize = (short)(g_nCodeInfoSize + nSubSize);
						}
						nCount = nSubSize/g_nCodeInfoSize;
						nSmartSize = ReqAnyReport.size() + nSubSize - g_nCodeInfoSize;
						if( nSmartSize%g_nCodeInfoSize > 1) {
							nSmartSize+=g_nCodeInfoSize;
						}
						nSmartSize /= g_nCodeInfoSize;
						
					}else{
						nCount = 0;
						nSmartSize = ReqAnyReport.size()/g_nCodeInfoSize + (ReqAnyReport.size()%g_nCodeInfoSize>1?1:0);
					}
				}
				lRetLen = g_nAskDataSize + g_nCodeInfoSize * (nSmartSize - 1);
				byte[] pData=new byte[lRetLen];
					
				AskData paskData = new AskData();
				paskData.m_nType = 3333;
				paskData.m_nIndex = (byte)nPacketIndex;	
				paskData.m_nSize  = (short)nSmartSize;
				paskData.m_lKey   = hashCode();
				int nBegin = 0;
				System.arraycopy(paskData.GetBytes(), 0, pData, nBegin, g_nAskDataSize - g_nCodeInfoSize);
				nBegin += g_nAskDataSize - g_nCodeInfoSize;
				//填写排名的头内容
				ReqAnyReport pYlsAnyReportDataReq = new ReqAnyReport();
				
				pYlsAnyReportDataReq.m_cCodeType = m_nReportType;
				// The server is asked for exactly the active page's slice: on the second 20-row
				// page, begin 20 and count 20.
				pYlsAnyReportDataReq.m_nBegin = m_PageInfoT[m_nActivePage].m_nStart;
				pYlsAnyReportDataReq.m_nCount = (short) (m_PageInfoT[m_nActivePage].m_nEnd-m_PageInfoT[m_nActivePage].m_nStart+1);
				pYlsAnyReportDataReq.m_nColID = nID;
				// The direction flag is inverted on the wire: ascending sends 0 and descending
				// sends 1.
				if( m_bAscending ){
					pYlsAnyReportDataReq.m_bAscending=0x0;
				}else {
					pYlsAnyReportDataReq.m_bAscending=0x1;
				}
				
				pYlsAnyReportDataReq.m_nSize = (short)nCount;	
				System.arraycopy(pYlsAnyReportDataReq.GetBytes(), 0, pData, nBegin, ReqAnyReport.size() - g_nCodeInfoSize);
				nBegin+=ReqAnyReport.size()-g_nCodeInfoSize;
				//向包中添加自定义板块
				if( m_nReportType != 2048 && m_nReportType == XiTongBlockCode ){
					ReqOneBlock reqOneBlock =new ReqOneBlock();
					reqOneBlock.m_lCRC = 0;
					reqOneBlock.m_szBlockName = m_strPageName;
					String m_szBlockName = reqOneBlock.m_szBlockName;
					reqOneBlock.m_szBlockName = m_szBlockName+".blk";

					System.arraycopy(reqOneBlock.GetBytes(), 0, pData, nBegin, ReqOneBlock.size());
					nBegin += ReqOneBlock.size();
				}
				
				for(int i = nBegin; i < lRetLen;i++) {
					pData[i] = (byte)0;
				}
				
				if(bSend) {
					// Resetting the push state makes OnUpdateData subscribe again when the answer
					// to this request arrives.
					m_cSendAutoPush = 0;
					
					if( !CZZSystem.g_pDefStyle.isShowProgress ) {
						m_pMsgWnd.StarProcess();	//发送请求后开始计时
					}
					m_pMsgWnd.SendData(pData, pData.length);
				} else {
					if(ayReqData != null && paskData != null && lRetLen > 0) {
						ayReqData.add(pData);
					}
				}
			} else {
				IsSpacial();
			}
		} else {
			// IsUserBlock and IsUserStock pages merge the 513 packet and the optional 2561 packet
			// into one send through GetUnionPack. The push state is then set to 1, which lets
			// later pushes through once an answer has set m_cReceiveData.
			LinkedList<byte[]> ayReqData1 = new LinkedList<byte[]>();
			GetReportCommData(nPacketIndex, ayReqData1, null ,bSend);
	
			if(bSend){
				byte[] ask = m_Pub.GetUnionPack(ayReqData1);
	
				if(ask != null && ask.length > 0) {
					if( !CZZSystem.g_pDefStyle.isShowProgress ){
						m_pMsgWnd.StarProcess();	//发送请求后开始计时
					}					
					m_pMsgWnd.SendData(ask,ask.length);
					m_cSendAutoPush = 1;
				}
			}
		}
	}

	@Override
	public void Delete() {
		super.Delete();
		m_pData = null;
		m_PageInfoT = null;
		m_nColWidth = null;
		m_strHeadName = null;
		if(m_pGridData != null) {
			this.m_pGridData.Empty();
		}
		m_pGridData = null;
	}
	
	public int TurnPage(int iOper) {
		return 1;
	}
	
	public int GetReportListCount() {
		return m_nRowCount;
	}

	/**
	 * Fills pCalData for the IsPaiming sort column and returns its draw mask. With bSaveSort, most
	 * items show the server sort value in slot 22 with a fixed unit; without it, the value is
	 * recomputed from the live slots. On entry pCalData.lClose must hold the reference close.
	 */
	public int GetPaimingCalData(TZTUserReportData pReport, CalPaimingData pCalData, boolean bSaveSort) {
		int nMask = 0;
		if(pReport == null) {
			return nMask;
		}
		switch(m_nPageItem) {
		// Change: 1050 against close 1000 gives 5000 over unit 1000 with 2 decimals. With
		// bSaveSort, markets other than 0x4000/0x5000 use slot 22 with unit 1000 instead.
		case 0:
		case 12:
			nMask = 69;
			if(bSaveSort) {
				if(!CZZHsStruct.WhoMarket(pReport.m_Stock.m_ciStockCode.m_cCodeType, (short)0x4000)
								&& !CZZHsStruct.WhoMarket(pReport.m_Stock.m_ciStockCode.m_cCodeType, (short)0x5000)) {
					pCalData.nValue = pReport.m_pValue[22];
					pCalData.lClose = 0;
					pCalData.nUnit = 1000;
					pCalData.nDecimal = 2;
				} else if(pCalData.lClose != 0 && pReport.m_pValue[1] != 0) {
					pCalData.nValue = (pReport.m_pValue[1] - pCalData.lClose) * 100;
					pCalData.nUnit = pCalData.lClose;
					pCalData.lClose = 0;
					pCalData.nDecimal = 2;
				} else {
					pCalData.nValue = 0;
				}
			} else if(pCalData.lClose != 0 && pReport.m_pValue[1] != 0) {
				pCalData.nValue = (pReport.m_pValue[1] - pCalData.lClose) * 100;
				pCalData.nUnit = pCalData.lClose;
				pCalData.lClose = 0;
				pCalData.nDecimal = 2;
			} else {
				pCalData.nValue = 0;
			}
			pCalData.nColor = GetCommColor(pCalData.nValue);
			break;
		// Amplitude: (max - min) * 100 over close, so max 1100, min 1000 and close 1000 give 10000
		// over 1000. Without a close it is 0.
		case 1:	//振幅
			nMask = 65;
			if(bSaveSort) {
				pCalData.nValue = pReport.m_pValue[22];
				pCalData.lClose = 0;
				pCalData.nUnit = 100;
				pCalData.nDecimal = 2;
			} else if(pCalData.lClose == 0) {
				pCalData.nValue = 0;
			} else {
				pCalData.nValue = (pReport.m_pValue[5] - pReport.m_pValue[6]) * 100;
				pCalData.nUnit = pCalData.lClose;
				pCalData.lClose = 0;
				pCalData.nDecimal = 2;
			}
			pCalData.nColor = GetCommColor(pCalData.nValue);
			break;
		// Volume is slot 3 with slot 10 as unit. For 0x4000/0x5000 codes a zero unit becomes 1.
		case 2:	//成交量
			nMask = 17;
			if(bSaveSort) {
				pCalData.nValue = pReport.m_pValue[22];
				pCalData.lClose = 0;
				pCalData.nUnit = (int)pReport.m_pValue[10];
				pCalData.nDecimal = 0;
			} else {
				pCalData.nValue = pReport.m_pValue[3];
				pCalData.lClose = 0;
				pCalData.nUnit = (int)pReport.m_pValue[10];
				if((CZZHsStruct.WhoMarket(pReport.m_Stock.m_ciStockCode.m_cCodeType, (short)0x4000)
								|| CZZHsStruct.WhoMarket(pReport.m_Stock.m_ciStockCode.m_cCodeType, (short)0x5000))
								&& pCalData.nUnit == 0) {
					pCalData.nUnit = 1;
				}
				pCalData.nDecimal = 0;
			}
			pCalData.nColor = g_pDefStyle.m_clTotalHand;
			break;
		// Ratio: slot3 * slot10 * 240 / (m_l5DayVol * (nTime + 1)), rounded by adding 0.5 before
		// truncation, over unit slot10 squared. Any exception leaves the earlier pCalData fields
		// in place, and a zero m_l5DayVol gives 0.
		case 3:	//量比
			nMask = 65;
			if(bSaveSort) {
				pCalData.nValue = pReport.m_pValue[22];
				pCalData.lClose = 0;
				pCalData.nUnit = 100;
				pCalData.nDecimal = 2;
			} else if(pReport.m_Stock.m_l5DayVol != 0) {
				try {
					int nTime = m_pMsgWnd.m_othData.GetnTime();
					pCalData.nValue = (int)((float)pReport.m_pValue[3] * pReport.m_pValue[10] * 240.0F
									/ ((float)pReport.m_Stock.m_l5DayVol * (nTime + 1)) + 0.5);
					pCalData.lClose = 0;
					pCalData.nUnit = (int)pReport.m_pValue[10];
					pCalData.nUnit *= pCalData.nUnit;
					pCalData.nDecimal = 2;
				} catch(Exception e) {
				}
			} else {
				pCalData.nValue = 0;
			}
			pCalData.nColor = GetCommColor(pCalData.nValue);
			break;
		// Total value is slot 11 over 10000 with 2 decimals, except for 0x4000/0x5000 codes, which
		// show it unscaled with mask 16.
		case 4:	//总值
			nMask = 65;
			if(bSaveSort) {
				pCalData.nValue = pReport.m_pValue[22];
				pCalData.lClose = 0;
				pCalData.nUnit = 1;
				pCalData.nDecimal = 2;
			} else {
				pCalData.nValue = pReport.m_pValue[11];
				pCalData.lClose = 0;
				pCalData.nUnit = 10000;
				pCalData.nDecimal = 2;
				if(CZZHsStruct.WhoMarket(pReport.m_Stock.m_ciStockCode.m_cCodeType, (short)0x4000)
								|| CZZHsStruct.WhoMarket(pReport.m_Stock.m_ciStockCode.m_cCodeType, (short)0x5000)) {
					pCalData.nUnit = 1;
					pCalData.nDecimal = 0;
					nMask = 16;
				}
			}
			pCalData.nColor = g_pDefStyle.m_clJinE;
			break;
		// Buy volume is slots 12, 13, 14, 18 and 19, sell volume slots 15, 16, 17, 20 and 21. Buy
		// 300 and sell 100 give 20000 over unit 400. An empty book gives 0.
		case 5:	//委比
			nMask = 69;
			if(bSaveSort) {
				pCalData.nValue = pReport.m_pValue[22];
				pCalData.lClose = 0;
				pCalData.nUnit = 100;
				pCalData.nDecimal = 2;
			} else {
				long lBuyVol = pReport.m_pValue[12] + pReport.m_pValue[13] + pReport.m_pValue[14]
								+ pReport.m_pValue[18] + pReport.m_pValue[19];
				long lSellVol = pReport.m_pValue[15] + pReport.m_pValue[16] + pReport.m_pValue[17]
								+ pReport.m_pValue[20] + pReport.m_pValue[21];
				if(lBuyVol + lSellVol != 0) {
					pCalData.nValue = (lBuyVol - lSellVol) * 100;
					pCalData.lClose = 0;
					pCalData.nUnit = (int)(lBuyVol + lSellVol);
					pCalData.nDecimal = 2;
				} else {
					pCalData.nValue = 0;
				}
			}
			pCalData.nColor = GetCommColor(pCalData.nValue);
			break;
		// Slot 22 is shown only for 0x1000 non-index codes whose sub-market is not 3; others show
		// 0. The unit is 1000000.
		case 6:	//换手率
		{
			nMask = 69;
			short nMarket = pReport.m_Stock.m_ciStockCode.m_cCodeType;
			if(CZZHsStruct.WhoMarket(nMarket, (short)0x1000) && !CZZHsStruct.MakeIndexMarket(nMarket)
							&& CZZHsStruct.MakeSubMarket(nMarket) != 3) {
				pCalData.nValue = pReport.m_pValue[22];
			} else {
				pCalData.nValue = 0;
			}
			pCalData.lClose = 0;
			pCalData.nUnit = 1000000;
			pCalData.nDecimal = 2;
			pCalData.nColor = g_pDefStyle.m_clTotalHand;
			break;
		}
		// Items 7 and 4104 both show slot 22 over 1000, excluding sub-markets 3 and 10 as well as
		// index codes.
		case 7:
		{
			nMask = 65;
			short nMarket = pReport.m_Stock.m_ciStockCode.m_cCodeType;
			if(CZZHsStruct.WhoMarket(nMarket, (short)0x1000) && !CZZHsStruct.MakeIndexMarket(nMarket)
							&& CZZHsStruct.MakeSubMarket(nMarket) != 3 && CZZHsStruct.MakeSubMarket(nMarket) != 10) {
				pCalData.nValue = pReport.m_pValue[22];
			} else {
				pCalData.nValue = 0;
			}
			pCalData.lClose = 0;
			pCalData.nUnit = 1000;
			pCalData.nDecimal = 2;
			pCalData.nColor = GetCommColor(pCalData.nValue);
			break;
		}
		case 4104:	//市盈率
		{
			nMask = 65;
			short nMarket = pReport.m_Stock.m_ciStockCode.m_cCodeType;
			if(CZZHsStruct.WhoMarket(nMarket, (short)0x1000) && !CZZHsStruct.MakeIndexMarket(nMarket)
							&& CZZHsStruct.MakeSubMarket(nMarket) != 3 && CZZHsStruct.MakeSubMarket(nMarket) != 10) {
				pCalData.nValue = pReport.m_pValue[22];
			} else {
				pCalData.nValue = 0;
			}
			pCalData.lClose = 0;
			pCalData.nUnit = 1000;
			pCalData.nDecimal = 2;
			pCalData.nColor = GetCommColor(pCalData.nValue);
			break;
		}
		// Other items return mask 0 and leave pCalData unchanged.
		default:
			break;
		}
		//没有最新价时不显示样式
		if(pReport.m_pValue[0] == 0) {
			nMask = 0;
		}
		return nMask;
	}

	/**
	 * Overrides the colour only for items 2, 4 and 6, with the same colours GetPaimingCalData uses
	 * for those items; other items return nColor unchanged.
	 */
	public int GetPaimingDataColor(int nColor) {
		switch(m_nPageItem) {
		case 2:
			nColor = g_pDefStyle.m_clTotalHand;
			break;
		case 4:
			nColor = g_pDefStyle.m_clJinE;
			break;
		case 6:
			nColor = g_pDefStyle.m_clTotalHand;
			break;
		default:
			break;
		}
		return nColor;
	}

	/**
	 * Applies one push packet to the active page only. Each record is matched by code inside
	 * [m_nStart, m_nEnd + 1) and its row updated. If any row changed on an IsPaiming page outside
	 * 0x4000 report types, the page is re-sorted with the live values.
	 */
	public void UpdateAutoPaiming(AnsHSAutoPushData pEveryData) {
		if(pEveryData == null || pEveryData.m_nSize < 1 || m_PageInfoT == null) {
			return;
		}
		if(m_nActivePage < 0 || m_nActivePage >= m_nPageNumT || m_cSendAutoPush == 0) {
			return;
		}
		boolean bChange = false;
		int nStarPos = m_PageInfoT[m_nActivePage].m_nStart;
		int nEndPos = m_PageInfoT[m_nActivePage].m_nEnd + 1;
		CommRealTimeData[] pRealTimeData = pEveryData.m_pstData;
		for(int i = 0; i < pEveryData.m_nSize; i++) {
			int nRowPos = FindRealtimeRow(pRealTimeData[i], nStarPos, nEndPos);
			if(nRowPos != -1) {
				bChange = true;
				UpdataPaimingRow(pRealTimeData[i], nRowPos);
			}
		}
		if(bChange && !CZZHsStruct.WhoMarket(m_nReportType, (short)0x4000) && IsPaiming()) {
			SortPaimingRow(nStarPos, nEndPos);
		}
	}

	/**
	 * Linear search of [nStar, nEnd) that also stops at m_nRowCount; the first row with an equal
	 * code wins and -1 means none.
	 */
	public int FindRealtimeRow(CommRealTimeData pRealtime, int nStar, int nEnd) {
		if(pRealtime == null) {
			return -1;
		}
		int nPos = -1;
		for(int i = nStar; i < nEnd && i < m_nRowCount; i++) {
			if(m_pData[i].m_Stock.m_ciStockCode.CompareCodeInfo(pRealtime.m_ciStockCode)) {
				nPos = i;
				break;
			}
		}
		return nPos;
	}

	/**
	 * Like UpdataRow but for pushes. Slot 22, the server sort value, and m_l5DayVol are left as
	 * they were. The average price arrives as float bits, which are reinterpreted and truncated,
	 * so the bits of 12.75f store 12.
	 */
	public void UpdataPaimingRow(CommRealTimeData pRealtime, int nPos) {
		if(pRealtime == null || nPos < 0 || nPos >= m_nRowCount || m_PageInfoT == null) {
			return;
		}
		CommRealTimeData pRealTimeData = pRealtime;
		if(pRealTimeData == null || pRealTimeData.m_ciStockCode.m_cCodeType == 0) {
			return;
		}
		TZTUserReportData pReport = m_pData[nPos];
		long[] pLValue = pReport.m_pValue;
		m_pMsgWnd.SetStockOtherData(pRealTimeData.m_othData);
		pReport.SetPreClose(pRealTimeData.m_othData.m_lPreClose);
		pReport.SetPreClose(pRealTimeData.m_othData.m_lPreClose);
		if(CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x1000)) {
			if(CZZHsStruct.MakeIndexMarket(pRealTimeData.m_ciStockCode.m_cCodeType)) {
				IndexNowData pHSIndexRealTime = pRealTimeData.m_ShareRealTimeData.m_indData;
				pLValue[0] = pHSIndexRealTime.m_lNewPrice;
				pLValue[1] = pHSIndexRealTime.m_lNewPrice;
				pLValue[2] = pHSIndexRealTime.m_lNewPrice;
				pLValue[3] = pHSIndexRealTime.m_lTotal;
				pLValue[4] = pRealTimeData.m_othData.m_lCurrent;
				pLValue[5] = pHSIndexRealTime.m_lMaxPrice;
				pLValue[6] = pHSIndexRealTime.m_lMinPrice;
				pLValue[7] = 0;
				pLValue[8] = 0;
				pLValue[9] = pHSIndexRealTime.m_lOpen;
				pLValue[10] = pHSIndexRealTime.m_nHand;
				pLValue[11] = (long)Float.intBitsToFloat(pHSIndexRealTime.m_fAvgPrice);
				pLValue[12] = pHSIndexRealTime.m_lBuyCount;
				pLValue[13] = 0;
				pLValue[14] = 0;
				pLValue[15] = pHSIndexRealTime.m_lSellCount;
				pLValue[16] = 0;
				pLValue[17] = 0;
				pLValue[18] = 0;
				pLValue[19] = 0;
				pLValue[20] = 0;
				pLValue[21] = 0;
				pLValue[23] = pRealTimeData.m_othData.m_lPreClose;
			} else {
				HSStockRealTime pHSStockRealTime = pRealTimeData.m_ShareRealTimeData.m_nowData;
				pLValue[0] = pHSStockRealTime.m_lNewPrice;
				pLValue[1] = pHSStockRealTime.m_lNewPrice;
				pLValue[2] = pHSStockRealTime.m_lNewPrice;
				pLValue[3] = pHSStockRealTime.m_lTotal;
				pLValue[4] = pRealTimeData.m_othData.m_lCurrent;
				pLValue[5] = pHSStockRealTime.m_lMaxPrice;
				pLValue[6] = pHSStockRealTime.m_lMinPrice;
				pLValue[7] = pHSStockRealTime.m_lBuyPrice1;
				pLValue[8] = pHSStockRealTime.m_lSellPrice1;
				pLValue[9] = pHSStockRealTime.m_lOpen;
				pLValue[10] = pHSStockRealTime.m_nHand;
				pLValue[11] = (long)Float.intBitsToFloat(pHSStockRealTime.m_fAvgPrice);
				pLValue[12] = pHSStockRealTime.m_lBuyCount1;
				pLValue[13] = pHSStockRealTime.m_lBuyCount2;
				pLValue[14] = pHSStockRealTime.m_lBuyCount3;
				pLValue[15] = pHSStockRealTime.m_lSellCount1;
				pLValue[16] = pHSStockRealTime.m_lSellCount2;
				pLValue[17] = pHSStockRealTime.m_lSellCount3;
				pLValue[18] = pHSStockRealTime.m_lBuyCount4;
				pLValue[19] = pHSStockRealTime.m_lBuyCount5;
				pLValue[20] = pHSStockRealTime.m_lSellCount4;
				pLValue[21] = pHSStockRealTime.m_lSellCount5;
				pLValue[23] = pRealTimeData.m_othData.m_lPreClose;
			}
		} else if(!CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x4000)
						&& !CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x5000)) {
			if(CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short)0x8000)) {	//外汇
				HSWHRealTime pHSWHRealTime = pRealTimeData.m_ShareRealTimeData.m_whData;
				pLValue[0] = pHSWHRealTime.m_lNewPrice;
				pLValue[1] = pHSWHRealTime.m_lNewPrice;
				pLValue[2] = pHSWHRealTime.m_lNewPrice;
				pLValue[3] = 0;
				pLValue[4] = pRealTimeData.m_othData.m_lCurrent;
				pLValue[5] = pHSWHRealTime.m_lMaxPrice;
				pLValue[6] = pHSWHRealTime.m_lMinPrice;
				pLValue[7] = pHSWHRealTime.m_lBuyPrice;
				pLValue[8] = pHSWHRealTime.m_lSellPrice;
				pLValue[9] = pHSWHRealTime.m_lOpen;
				pLValue[10] = 0;
				pLValue[11] = 0;
				pLValue[12] = 0;
				pLValue[13] = 0;
				pLValue[14] = 0;
				pLValue[15] = 0;
				pLValue[16] = 0;
				pLValue[17] = 0;
				pLValue[18] = 0;
				pLValue[19] = 0;
				pLValue[20] = 0;
				pLValue[21] = 0;
				pLValue[23] = pRealTimeData.m_othData.m_lPreClose;
			}
		} else {	//期货
			HSQHRealTime pHSQHRealTime = pRealTimeData.m_ShareRealTimeData.m_qhData;
			pLValue[0] = pHSQHRealTime.m_lNewPrice;
			pLValue[1] = pHSQHRealTime.m_lNewPrice;
			pLValue[2] = pHSQHRealTime.m_lNewPrice;
			pLValue[3] = pHSQHRealTime.m_lTotal;
			pLValue[4] = pRealTimeData.m_othData.m_lCurrent;
			pLValue[5] = pHSQHRealTime.m_lMaxPrice;
			pLValue[6] = pHSQHRealTime.m_lMinPrice;
			pLValue[7] = pHSQHRealTime.m_lBuyPrice1;
			pLValue[8] = pHSQHRealTime.m_lSellPrice1;
			pLValue[9] = pHSQHRealTime.m_lOpen;
			pLValue[10] = pHSQHRealTime.m_nHand;
			pLValue[11] = pHSQHRealTime.m_lChiCangLiang;
			pLValue[12] = pHSQHRealTime.m_lBuyCount1;
			pLValue[13] = 0;
			pLValue[14] = 0;
			pLValue[15] = pHSQHRealTime.m_lSellCount1;
			pLValue[16] = 0;
			pLValue[17] = 0;
			pLValue[18] = 0;
			pLValue[19] = 0;
			pLValue[20] = 0;
			pLValue[21] = pHSQHRealTime.m_lPreJieSuanPrice;
			pLValue[23] = pRealTimeData.m_othData.m_lPreClose;
		}
	}

	/**
	 * Re-sorts rows [nStar, nEnd) of m_pData in place by their live sort value, in the
	 * m_bAscending direction. Slot 0 of the work array holds an empty DswSortData and rows occupy
	 * 1..n.
	 */
	public void SortPaimingRow(int nStar, int nEnd) {
		int nSize = nEnd - nStar;
		if(nSize < 2) {
			return;
		}
		DswSortData[] pQSData = new DswSortData[nSize + 1];
		pQSData[0] = new DswSortData();
		boolean bIsZero = true;
		for(int i = nStar; i < nEnd; i++) {
			int nPos = i - nStar + 1;
			double dValue;
			// Rows with no open price (slot 9 = 0) get -2147483647 as their key instead of a
			// computed value.
			if(m_pData[i].m_pValue[9] == 0) {	//未开盘的排在最后
				dValue = -2147483647.0;
			} else {
				dValue = GetSortColData(m_pData[i]);
			}
			if(dValue > 1e-05 || dValue < -1e-05) {
				bIsZero = false;
			}
			pQSData[nPos] = new DswSortData(m_pData[i], dValue);
		}
		// When every key is within 1e-05 of zero, nothing is reordered, so a page with no data
		// keeps the server's order.
		if(bIsZero) {
			return;
		}
		DswSortData.InsertSort(pQSData, m_bAscending);
		for(int i = 0; i < nSize; i++) {
			if(pQSData[i + 1].m_pKey != null) {
				m_pData[nStar + i] = (TZTUserReportData)pQSData[i + 1].m_pKey;
			}
		}
		pQSData = null;
	}

	public int GetPaiMingData(TZTUserReportData pReport) {
		return -1;
	}

	/**
	 * Prepares pCalData as PreDrawContent does: slot 2 is the value, and the reference close is
	 * slot 23, or slot 21 for 0x4000/0x5000 codes. It then runs the live GetPaimingCalData and
	 * turns the result into a double with GetColData.
	 */
	double GetSortColData(TZTUserReportData pReport) {
		if(pReport == null) {
			return 0.0;
		}
		CalPaimingData pCalData = new CalPaimingData();
		pCalData.nValue = pReport.m_pValue[2];
		if(!CZZHsStruct.WhoMarket(pReport.m_Stock.m_ciStockCode.m_cCodeType, (short)0x4000)
						&& !CZZHsStruct.WhoMarket(pReport.m_Stock.m_ciStockCode.m_cCodeType, (short)0x5000)) {
			pCalData.lClose = (int)pReport.m_pValue[23];
		} else {
			pCalData.lClose = (int)pReport.m_pValue[21];
		}
		pCalData.nUnit = CZZSystem.GetStockPriceUnit(pReport.m_Stock.m_ciStockCode.m_cCodeType);
		pCalData.nDecimal = CZZSystem.GetStockPriceDecimal(pReport.m_Stock.m_ciStockCode, 0);
		if(pCalData.nUnit <= 0) {
			pCalData.nUnit = 1;
		}
		GetPaimingCalData(pReport, pCalData, false);
		return GetColData(pCalData.nUnit, pCalData.nDecimal, pCalData.lClose, pCalData.nValue);
	}

	/**
	 * Returns |lData / lUnit|, made negative when lData is below lClose. Data 300, unit 100 and
	 * close 500 give -3.0. Zero data or a non-positive unit give 0.
	 */
	public static double GetColData(int lUnit, short nDecimal, int lClose, long lData) {
		double dValue;
		if(lData != 0 && lUnit > 0) {
			dValue = Math.abs((double)lData / lUnit);
			if(lData < lClose) {
				dValue *= -1.0;
			}
		} else {
			dValue = 0.0;
		}
		return dValue;
	}

	/**
	 * Maps a sign to the style's up, white and down colours, so callers pass differences such as
	 * price minus close.
	 */
	public int GetCommColor(long nValue) {
		int nColor;
		if(nValue > 0) {
			nColor = g_pDefStyle.m_UpColor;
		} else if(nValue == 0) {
			nColor = g_pDefStyle.m_clWhite;
		} else {
			nColor = g_pDefStyle.m_DownColor;
		}
		return nColor;
	}

	public int GetPageCount() {
		return m_nPageNumT;
	}

	/**
	 * Rows on the active page: a page of 40..44 gives 5. It returns 0 when there are no pages or
	 * the page index is out of range.
	 */
	public int GetPageItemCount() {
		if(m_PageInfoT != null && m_nActivePage >= 0 && m_nActivePage < m_nPageNumT) {
			return (short)(m_PageInfoT[m_nActivePage].m_nEnd - m_PageInfoT[m_nActivePage].m_nStart + 1);
		}
		return 0;
	}

	/**
	 * nActivity is relative to the active page start. It returns null past the page end, past
	 * m_nRowCount, or when no page is active.
	 */
	public StockUserInfo GetPageSelStock(int nActivity) {
		StockUserInfo pStock = null;
		if(m_PageInfoT != null && m_nActivePage >= 0 && m_nActivePage < m_nPageNumT) {
			short nPos = (short)(m_PageInfoT[m_nActivePage].m_nStart + nActivity);
			if(nPos <= m_PageInfoT[m_nActivePage].m_nEnd && nPos < m_nRowCount) {
				pStock = m_pData[nPos].m_Stock;
			}
		}
		return pStock;
	}

	/**
	 * The last page counts from m_nRowCount: with 45 rows its start is 40, giving 5. Other pages
	 * use their m_nStart..m_nEnd span.
	 */
	public int GetPageStockCount() {
		int nCount;
		if(m_PageInfoT != null && m_nActivePage >= 0 && m_nActivePage < m_nPageNumT) {
			nCount = m_PageInfoT[m_nActivePage].m_nEnd + 1 - m_PageInfoT[m_nActivePage].m_nStart;
			if(m_nActivePage == m_nPageNumT - 1) {	//最后一页按实际行数计算
				nCount = m_nRowCount - m_PageInfoT[m_nActivePage].m_nStart;
			}
		} else {
			nCount = 0;
		}
		return nCount;
	}
}
