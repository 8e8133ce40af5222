/*
 * Keeps the per-minute series of one instrument and hands them to the child objects m_pPrice,
 * m_pVolume and m_pLiangBi for sizing and drawing. Requests are AskData packets tagged with
 * hashCode() and m_stockInfo's code, bundled by RequestData and sent through m_pMsgWnd.
 * OnUpdateData drops replies lacking that tag and code, except type 0x0A01, whose records go to a
 * RealTime* handler chosen by m_pPrice.m_StockType. Full replies rebuild the series from slot 0,
 * while real-time records extend or update the last slot using running sums. All ten series arrays
 * share one length, m_nCurFenShiRang, set by ChangeFenShiRang, and m_nValueNum counts the filled
 * slots.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.base.PublicClass;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.jybase.tztActivityAppConstant;
import com.zalravel.tzt.android.structs.AnsBuySellPower;
import com.zalravel.tzt.android.structs.AnsCaiWuOtherData;
import com.zalravel.tzt.android.structs.AnsLeadData;
import com.zalravel.tzt.android.structs.AnsMajorIndexTrend;
import com.zalravel.tzt.android.structs.AnsRealTime;
import com.zalravel.tzt.android.structs.AnsStockTick;
import com.zalravel.tzt.android.structs.AnsTotalData;
import com.zalravel.tzt.android.structs.AnsTrendData;
import com.zalravel.tzt.android.structs.AnsTrendDataSimple;
import com.zalravel.tzt.android.structs.AskData;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.CommRealTimeData;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.GeneralIndexRealTimeData;
import com.zalravel.tzt.android.structs.GeneralRealTimeData;
import com.zalravel.tzt.android.structs.GeneralStockRealTimeData;
import com.zalravel.tzt.android.structs.HisTrendData;
import com.zalravel.tzt.android.structs.ReqHisTrend;
import com.zalravel.tzt.android.structs.ReqLimitTick;
import com.zalravel.tzt.android.structs.ShareRealTimeData;
import com.zalravel.tzt.android.structs.StockTick;
import com.zalravel.tzt.android.structs.StockType;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TDisplayObj;

import java.util.LinkedList;

public class CFenshiAnalysis extends Base {
    public static final short STOCKSUBTYPE_none = 0;
    /**
     * Value of m_pPrice.m_nLiangBi that makes SetData feed m_pLiangBiValues to m_pLiangBi for a
     * GeneralStock. GeneralMaiMai (2) feeds the buy and sell arrays instead.
     */
    public static final short LiangBi					= 1;
    public static final short Touch_size				= 5;

    /**
     * Direction codes for RequestTrace and for the tick reply handler. FenShi_Offset_Init is a
     * separate bit OR'ed onto one of them, and both places mask it off before switching. For
     * example, 0x1004 is Init plus Last: the request sends offset 0 through the default case, and
     * the reply resets m_nOffset to 0 and posts TDisDetail.
     */
    public static final short FenShi_Offset_Next		= 1;
    public static final short FenShi_Offset_Back		= 2;
    public static final short FenShi_Offset_First		= 8;
    public static final short FenShi_Offset_Last		= 4;
    public static final short FenShi_Offset_Curr		= 16;
    public static final short FenShi_Offset_Init		= 0x1000;

    /**
     * Growth step for the series arrays. When ChangeFenShiRang has to enlarge them, it rounds the
     * shortfall up to a whole multiple of 60 slots.
     */
    public static final short TIMESPAN_LIMIT = 60;

    /**
     * Commands for ChangeFenShiRang. FenShiRang_None has no case there, so it falls into the
     * default case and just returns the current capacity.
     */
    public static final short FenShiRang_Init			= 0;
    public static final short FenShiRang_Clear			= 1;
    public static final short FenShiRang_Delete		= 2;
    public static final short FenShiRang_Reset		= 3;
    public static final short FenShiRang_Renew		= 4;
    public static final short FenShiRang_None			= -1;

    public static final short DSW_REALTIME_MAX_TRACEDATA = 51;
    /**
     * Base capacity of every series array and the slot count used when a market has no StockType
     * entry. ChangeFenShiRang never allocates fewer slots than this, GetMarketDataLen never
     * returns fewer, and IsValidFenshiRang(-1) tests against it.
     */
    public static final short DSW_BASE_STOCK_FENSHI_RANG = 241;
    public static final short DSW_BASE_STOCK_FENSHI_STEP = 60;

    /**
     * Values of m_pPrice.m_StockType, set by ReqSetStockType. They choose the request type in
     * GetRequestData, the RealTime* handler for 0x0A01 replies and the branch taken in SetData.
     */
    public static final short GeneralStock = 0;
    public static final short IndexStock = 1;
    public static final short ShSzStock =2;

    /**
     * Values compared with m_pPrice.m_nLiangBi. GeneralMaiMai applies to a GeneralStock. For an
     * IndexStock, 3, 4 and 5 (ADL, DuoKong, IndexMaiMai) choose which extra series is requested
     * and which array m_pLiangBi is given.
     */
    public static final short GeneralMaiMai = 2;
	public static final short IndexMaiMai = 5;
    public static final short ADL	= 3;
    public static final short DuoKong = 4;

    /**
     * Created in onCFenshiAnalysis. m_pVolume and m_pLiangBi receive m_pPrice when they are built.
     * SetSize positions all three, and SetData or the index handlers pass them the series.
     */
    public CPriceAVG		m_pPrice;
    public CVolume			m_pVolume;
    public CLiangBi			m_pLiangBi;

    /**
     * Space kept below the cursor line in Draw, in addition to one font height. It is set to 0 at
     * setup.
     */
    int m_hBottom;

    /**
     * Slot count used by the real-time LiangBi formula as (m_nHoriPoints - 1). Setup sets it to
     * 241, so the factor is 240.
     */
    int m_nHoriPoints;
    short m_nPageType;

    /**
     * Millisecond timestamps for the automatic tick refresh in OnUpdateData. timeOld starts at 0,
     * so the first qualifying real-time update always triggers a request.
     */
    private long timeOld = 0;
    private long timeNew  = 0;

    /**
     * Per-slot series, all of length m_nCurFenShiRang and replaced together by ChangeFenShiRang.
     * Code holding one of these arrays must reread the field after a resize. m_pChengJiaoValues
     * holds the per-slot increment of a cumulative m_lTotal, not the total itself.
     */
    int[] m_pChengJiaoValues;
    int[] m_pPriceValues;
    int[] m_pAvePriceValues;
    int[] m_pLiangBiValues;

    /**
     * Which of these are filled depends on the reply type and on m_pPrice.m_nLiangBi.
     * m_pRealInfoFlag holds counts placed by the type 780 handler, and DrawRealInfo reads them.
     */
    int[] m_pBuyValues;
    int[] m_pSellValues;
    int[] m_pADLValues;
    int[] m_pDuoKongValues;
    int[] m_pRealInfoFlag;
    int[] m_pChiCangValue;

    /**
     * Used by getInfoConstant to load the page for the current code.
     */
    tztActivityAppConstant tztac = new tztActivityAppConstant();

    int m_lMin;
    int m_lMax;
    long		 m_lDate;
    /**
     * Number of ticks requested by the automatic tick requests. MergerTraceData also takes it as
     * the length of m_pMsgWnd.m_ptraData. Setup copies it into m_pMsgWnd.m_nCurTraceDataCount.
     */
    int m_uTraceCount;

    /**
     * Slot under the cursor. DrawCursorLine clamps it to 0..m_nValueNum-1. When m_nValueNum is 0
     * it can end at -1, and DrawCursorLine then returns false.
     */
    int m_nCursorPos;
    boolean m_bNeedDrawCurLine;
    /**
     * Direction of the most recent RequestTrace. Each request overwrites it, and the tick reply
     * handler reads it to move m_nOffset and to decide whether to post TDisDetail.
     */
    int m_nDirction;
    /**
     * Tick offset the next RequestTrace starts from. RequestTrace only computes the offset to
     * send; the tick reply handler and SetReqOffset are what change this field.
     */
    int 					m_nOffset;
    /**
     * Number of filled slots. A full reply sets it to the reply's length. Real-time updates raise
     * it whenever a record's slot index lies past the end.
     */
    int m_nValueNum;
    /**
     * Slot count of the current market from GetMarketDataLen. Once m_nValueNum reaches it, a
     * real-time time earlier than the last slot triggers a clear.
     */
    int m_nUsedRang;
    /**
     * Running sums carried between real-time updates. m_lTotalVol is the last cumulative total
     * seen, and m_lTotalPrice accumulates price times increment, so their quotient gives the
     * average series.
     */
    long m_lTotalVol;
    long m_lTotalPrice;

    /**
     * Current length of every series array; it is 0 after FenShiRang_Delete.
     */
    int               m_nCurFenShiRang;
    short                          m_nSplPosType;

    /**
     * Stock whose data this object holds. Replies whose private key differs are ignored, and most
     * reply handlers overwrite its m_lPrevClose.
     */
    StockUserInfo m_stockInfo;

    /**
     * Must run before any other call. m_pPrice is created first because the other two children
     * take it as an argument. The arrays are allocated through ChangeFenShiRang(FenShiRang_Init,
     * 241), which also zeroes them.
     */
    public void onCFenshiAnalysis(CRect rect, CMsgWnd pMsgWnd) {
        onCBase(rect, pMsgWnd, null);

        m_pPrice = new CPriceAVG();
        m_pPrice.onCPriceAVG(rect,  pMsgWnd);

        m_pVolume = new CVolume();
        m_pVolume.onCVolume(rect,  pMsgWnd,  m_pPrice);

        m_pLiangBi = new CLiangBi();
        m_pLiangBi.onCLiangBi(rect, pMsgWnd, m_pPrice);

        AddObj(m_pPrice);
        AddObj(m_pVolume);
        AddObj(m_pLiangBi);

        m_nValueNum = 0;
        m_hBottom = 0;

        m_nHoriPoints = DSW_BASE_STOCK_FENSHI_RANG;
        m_uTraceCount = 16;
        m_pMsgWnd.m_nCurTraceDataCount = m_uTraceCount;

        m_pPriceValues = null;
        m_pChengJiaoValues = null;
        m_pAvePriceValues = null;
        m_pLiangBiValues = null;

        m_pBuyValues = null;
        m_pSellValues = null;
        m_pADLValues = null;
        m_pDuoKongValues = null;
        m_pRealInfoFlag = null;
        m_pChiCangValue = null;

        ChangeFenShiRang(FenShiRang_Init, DSW_BASE_STOCK_FENSHI_RANG);
        m_lTotalPrice = 0;
        m_lTotalVol = 0;

        m_stockInfo = new StockUserInfo();
        m_nCursorPos = 0;
        m_nPageType = 0;
        m_lDate = 0;

        m_bNeedDrawCurLine = false;
        m_nSplPosType = -1;
    }

    /**
     * Calls Delete on every entry of m_pObjList, which holds the three children added in setup. It
     * then drops the child references and the series arrays, so later null checks see them as
     * gone.
     */
    @Override
    public void Delete() {
        for (int i=0; i<m_pObjList.size(); i++) {
            Base pBase = (Base) m_pObjList.elementAt(i);
            if (pBase != null) {
                pBase.Delete();
            }
        }

        if (m_pPrice != null) {
            m_pPrice.Delete();
            m_pPrice = null;
        }
        if (m_pVolume != null) {
            m_pVolume.Delete();
            m_pVolume = null;
        }
        if (m_pLiangBi != null) {
            m_pLiangBi.Delete();
            m_pLiangBi = null;
        }

        if (m_pPriceValues != null)
            m_pPriceValues = null;
        if (m_pChengJiaoValues != null)
            m_pChengJiaoValues = null;
        if (m_pAvePriceValues != null)
            m_pAvePriceValues = null;
        if (m_pLiangBiValues != null)
            m_pLiangBiValues = null;
        if (m_pBuyValues != null)
            m_pBuyValues = null;
        if (m_pSellValues != null)
            m_pSellValues = null;
        if (m_pADLValues != null)
            m_pADLValues = null;
        if (m_pDuoKongValues != null)
            m_pDuoKongValues = null;
    }

    /**
     * Chooses m_pPrice.m_StockType. IsZhiShu is asked about m_stockInfo's code and may re-run
     * SetSize as a side effect, while the 2A01 and 1A0001 comparison uses pCode. An existing
     * ShSzStock type is kept in the index case. Anything else becomes GeneralStock. For example,
     * when m_stockInfo's code is 1A0001, IsZhiShu returns 0, but the string test still selects
     * IndexStock.
     */
    public void ReqSetStockType(CodeInfo pCode) {
        if (IsZhiShu(m_stockInfo.m_ciStockCode) == 1 ||
                pCode.m_cCode.compareTo("2A01") == 0 || pCode.m_cCode.compareTo("1A0001") == 0) {
            if (!m_pPrice.IsStockType(ShSzStock))
                m_pPrice.m_StockType = IndexStock;
        } else
            m_pPrice.m_StockType = GeneralStock;
    }


    /**
     * Default request: direction 4 (FenShi_Offset_Last without the Init bit) falls into the
     * default case, so 11 ticks are asked for from offset 0.
     */
    public void RequestTrace(StockUserInfo pStock) {
        RequestTrace(pStock, 4, 11);
    }


    /**
     * Takes a fresh packet index from m_pMsgWnd and sends the request immediately.
     */
    public void RequestTrace(StockUserInfo pStock, int nDirection, int nCount) {
        int nPacketIndex = m_pMsgWnd.PacketIndex((byte) 1);
        RequestTrace(pStock, nDirection, nCount, true, nPacketIndex);
    }


    /**
     * Builds one tick request and, when bsend is true, sends it. Only codes for which
     * WhoMarket(..., 4096) holds get a packet. A null pStock passes that test and yields a request
     * with no code set. The offset is derived from m_nOffset and the direction, but m_nOffset
     * itself is left alone; the reply handler moves it by the number of ticks actually kept.
     */
    public byte[] RequestTrace(StockUserInfo pStock, int nDirection, int nCount, boolean bsend, int nPacketIndex) {
        byte[] pAsk = null;
        int nSize = 0;
        int lLen = 0;

        if (pStock != null && !CZZHsStruct.WhoMarket(pStock.m_ciStockCode.m_cCodeType, (short) 4096))
            return pAsk;

        // The body is rounded up to whole CodeInfo-sized units, and the AskData header already
        // contains one such unit. With a 20-byte body and an 8-byte CodeInfo, nSize is 2 + 1 = 3
        // and the packet is AskData.size() + 16 bytes. That is the header minus its code slot plus
        // 24 body bytes.
        nSize = ReqLimitTick.size() / CodeInfo.size() +
                (ReqLimitTick.size() % CodeInfo.size() != 0 ? 1 : 0);
        lLen = AskData.size() + (nSize - 1) * CodeInfo.size();

        if (lLen <= 0)
            return pAsk;

        AskData pakData = new AskData();
        // hashCode() is the key OnUpdateData checks on replies. m_nPrivateKey carries
        // m_stockInfo's code, which the reply must echo before it is accepted.
        pakData.m_lKey = hashCode();
        pakData.m_nType = 1548;
        pakData.m_nSize = (short) nSize;
        pakData.m_nIndex = (byte) (nPacketIndex );
        pakData.m_nPrivateKey = m_stockInfo.m_ciStockCode;

        ReqLimitTick pReqLimitTick = new ReqLimitTick();

        if (pStock != null)
            pReqLimitTick.m_pCode = pStock.m_ciStockCode;
        pReqLimitTick.m_nCount = (short) nCount;

        // Stored before the offset math so the reply handler later applies the same direction.
        m_nDirction = nDirection;
        int nOffset = m_nOffset;
        // The Init bit is masked off, so 0x1001 behaves as Next and 0x1004 falls into the default
        // case.
        switch (nDirection & ~FenShi_Offset_Init) {
            case FenShi_Offset_Next:
                // Next wraps to 0 instead of passing 0x7fff, the largest short. With m_nOffset
                // 32760 and nCount 11 the sum is 32771, so the offset sent is 0.
                if (nOffset + nCount >= 0x7fff) {
                    nOffset = 0;
                } else {
                    nOffset += (short) nCount;
                }
                pReqLimitTick.m_nOffset = (short) nOffset;
                break;
            case FenShi_Offset_Back:
                // Back clamps at 0. With m_nOffset 5 and nCount 11 the offset sent is 0, not -6.
                if (m_nOffset - nCount < 0) {
                    nOffset = 0;
                } else {
                    nOffset -= (short) nCount;
                }
                pReqLimitTick.m_nOffset = (short) nOffset;
                break;
            case FenShi_Offset_First:
                // First always sends 0x7fff. The reply handler has no case for this direction, so
                // m_nOffset stays unchanged unless the Init bit was set.
                pReqLimitTick.m_nOffset = 0x7fff;
                break;
            case FenShi_Offset_Curr:
                pReqLimitTick.m_nOffset = (short) nOffset;
                break;
            default:
                pReqLimitTick.m_nOffset = (short) 0;
                break;
        }


        pAsk = new byte[lLen];
        int k=0;
        // The header is copied without its trailing CodeInfo slot, so the body starts where that
        // slot would be.
        System.arraycopy(pakData.GetBytes(),0, pAsk, 0, AskData.size() - CodeInfo.size());
        k += (AskData.size() - CodeInfo.size());
        System.arraycopy(pReqLimitTick.GetBytes(), 0, pAsk, k , ReqLimitTick.size());

        // With bsend false the caller gets the bytes to send itself; GetRequestData does this to
        // put the request into a bundle.
        if (bsend)
            m_pMsgWnd.SendData(pAsk, lLen, true);
        return pAsk;
    }


    /**
     * 777 is used for codes that MakeIndexMarket accepts and 772 for all others. OnUpdateData
     * checks for the same two values and uses them to choose how the average series is derived.
     */
    public int SetIndexHisTrend(CodeInfo pCode) {
        if (CZZHsStruct.MakeIndexMarket(pCode.m_cCodeType)) {
            return 777;
        } else {
            return 772;
        }
    }


    /**
     * Builds a history request for pInfo's code and m_pMsgWnd.m_nHisActiveDate, with the same size
     * arithmetic as RequestTrace. It only returns the bytes; the list form of GetRequestData adds
     * them to the bundle.
     */
    public byte[] RequestHisTrend(StockUserInfo pInfo, int nPacketIndex) {
        byte[] pAsk = null;

        int k=0;

        int 		nSize = ReqHisTrend.size() / CodeInfo.size() +
                (ReqHisTrend.size() % CodeInfo.size()!= 0 ? 1 : 0);
        int lRetLen = AskData.size() + CodeInfo.size() * (nSize -1);

        if (lRetLen <= 0)
            return pAsk;

        AskData pakData = new AskData();
        pakData.m_lKey = hashCode();
        pakData.m_nType = (short) SetIndexHisTrend(pInfo.m_ciStockCode);
        pakData.m_nSize = (short) nSize;
        pakData.m_nIndex = (byte) (nPacketIndex );
        pakData.m_nPrivateKey = pInfo.m_ciStockCode;


        ReqHisTrend pReqHisTrend = new ReqHisTrend();
        pReqHisTrend.m_ciStockCode = pInfo.m_ciStockCode;
        pReqHisTrend.m_lDate = m_pMsgWnd.m_nHisActiveDate;

        pAsk = new byte[lRetLen];
        System.arraycopy(pakData.GetBytes(), 0, pAsk, 0, AskData.size() - CodeInfo.size());
        k += (AskData.size() - CodeInfo.size());
        System.arraycopy(pReqHisTrend.GetBytes(), 0, pAsk, k, ReqHisTrend.size());
        return pAsk;
    }

    /**
     * Builds the main trend request: a single AskData whose own CodeInfo slot carries the code, so
     * the packet is exactly AskData.size() bytes. ReqSetStockType runs first because the type code
     * depends on m_StockType and, for index codes, on m_nLiangBi: 3, 4 and 5 give 1796, 1797 and
     * 1798, anything else 1795. The result is null when m_pPrice is missing or no stock type
     * matches.
     */
    public byte[] GetRequestData(StockUserInfo pInfo, int nPacketIndex) {
        int lRetLen;
        AskData pakData;

        if (m_pPrice == null)
            return null;
        if (pInfo == null)
            pInfo = m_pMsgWnd.GetStockUserInfo();

        byte[] pAsk = null;
        ReqSetStockType(pInfo.m_ciStockCode);

        lRetLen = AskData.size();
        pakData = new AskData();

        // For a GeneralStock in GeneralMaiMai mode the type is 771. The list form of
        // GetRequestData then adds a separate 769 request.
        if (m_pPrice.IsStockType(GeneralStock)) {
            pakData.m_nType = (m_pPrice.m_nLiangBi == GeneralMaiMai) ?
                    (short) 771 :
                    (short) 769;
        } else if (m_pPrice.IsStockType(IndexStock)) {
            pakData.m_nType = (m_pPrice.m_nLiangBi == 3) ?
                    (short) 1796 :
                    (m_pPrice.m_nLiangBi == 4) ? (short) 1797 :
                            (m_pPrice.m_nLiangBi == 5) ? (short) 1798 :
                                    (short) 1795;
        } else if (m_pPrice.IsStockType(ShSzStock)) {
            pakData.m_nType = 1794;

        } else {
            return pAsk;
        }

        pakData.m_nIndex = (byte) (nPacketIndex);
        pakData.m_nSize = 1;
        pakData.m_lKey = hashCode();
        pakData.m_nPrivateKey = pInfo.m_ciStockCode;

        pAsk = new byte[lRetLen];
        int k =0;
        System.arraycopy(pakData.GetBytes(),0, pAsk, k, AskData.size() - CodeInfo.size());
        k += AskData.size() - CodeInfo.size();
        System.arraycopy(pInfo.m_ciStockCode.GetBytes(),0, pAsk, k, CodeInfo.size());

        return pAsk;
    }

    /**
     * Same as the four-argument form without collecting codes.
     */
    public void GetRequestData(StockUserInfo pInfo, int nPacketIndex, LinkedList<byte[]> ayReqData) {
        GetRequestData(pInfo, nPacketIndex, ayReqData, null);
    }

    /**
     * Collects every packet for one refresh into ayReqData without sending anything. pInfo falls
     * back to the current stock, then to m_pMsgWnd's stock, and becomes the current stock. When
     * ShowHistoryTrend() is true only the history request is added. Otherwise it adds the main
     * request, a 769 request in GeneralMaiMai mode when not on HTTP, and a tick request when
     * ShowTrace() is true. An early return when a packet cannot be built also skips adding the
     * code to ayStock.
     */
    public void GetRequestData(StockUserInfo pInfo, int nPacketIndex, LinkedList<byte[]> ayReqData,
                               LinkedList<CodeInfo> ayStock) {
        if (m_pPrice == null)
            return;
        if (pInfo == null) {
            if (GetCurrentStock() != null)
                pInfo = GetCurrentStock();
            else
                pInfo = m_pMsgWnd.GetStockUserInfo();
        }

        SetCurrentStock(pInfo);

        if (m_pMsgWnd.ShowHistoryTrend()) {
            byte[] pAsk = RequestHisTrend(pInfo, nPacketIndex);
            if (pAsk == null)
                return;
            if (ayReqData != null && pAsk != null && pAsk.length > 0)
                ayReqData.add(pAsk);

        } else {
            boolean bAdd = false;
            byte[] pAsk = GetRequestData(pInfo, nPacketIndex);
            if (pAsk == null)
                return;

            if (m_pPrice.IsStockType(GeneralStock)) {
                if (m_pPrice.m_nLiangBi == GeneralMaiMai) {
                    bAdd = true;
                }
            }

            if (ayReqData != null && pAsk != null && pAsk.length > 0)
                ayReqData.add(pAsk);


            // the buy/sell power view also needs the plain trend data
            if (bAdd && !CZZSystem.IsHttp()) {
                // Built the same way as the packet from GetRequestData, with the same packet index
                // as the rest of the bundle.
                AskData ask = new AskData();
                ask.m_nType = 769;
                ask.m_nIndex = (byte) nPacketIndex;
                ask.m_nSize = 1;
                ask.m_lKey = hashCode();
                ask.m_nPrivateKey = pInfo.m_ciStockCode;

                short lRetLen = (short) (AskData.size());
                byte[] pAskData = new byte[lRetLen];

                int k=0;
                System.arraycopy(ask.GetBytes(),0, pAskData, k, AskData.size() - CodeInfo.size());
                k += (AskData.size() - CodeInfo.size());
                System.arraycopy(pInfo.m_ciStockCode.GetBytes(),0, pAskData, k, CodeInfo.size());

                if (ayReqData != null && pAskData != null && pAskData.length > 0)
                    ayReqData.add(pAskData);
            }

            if (m_pMsgWnd.ShowTrace()) {
                // 0x1004 is Init plus Last, with bsend false. The request goes out at offset 0
                // inside the bundle, and its reply resets m_nOffset and posts TDisDetail.
                pAsk = RequestTrace(pInfo, 0x1004, m_uTraceCount, false, nPacketIndex);
                if (ayReqData != null && pAsk != null && pAsk.length > 0)
                    ayReqData.add(pAsk);
            }
        }

        if (ayStock != null) {
            ayStock.add(pInfo.m_ciStockCode);

        }
    }

    /**
     * Resets MinerInfoCount, which MouseDown requires to be above 0 before the top-edge tap opens
     * the info list, and asks tztac to load the page for the stock's code. The loop then spins on
     * the calling thread until m_bIsback turns true or one second has passed.
     */
    public void getInfoConstant(StockUserInfo pStock)
    {
        if (pStock != null)
        {
            tztActivityAppConstant.MinerInfoCount = 0;
            tztac.setM_code(pStock.GetCode());
            tztac.LoadPage();

            tztActivityAppConstant.m_bIsback = false;

            // wait up to one second for the page to report back
            long cTime = System.currentTimeMillis();
            while((System.currentTimeMillis() - cTime < 1000) && tztActivityAppConstant.m_bIsback == false)
            {
            }
        }
    }

    /**
     * Entry point for a full refresh of pInfo, or of m_pMsgWnd's stock when pInfo is null. Apart
     * from m_ShowNowAndTrace 10, packets are gathered in a fixed order: the GetCaiWuLiuTongG
     * request, the GetRequestData requests, the GetEveryReqData request built from the codes
     * GetRequestData collected, and a GetFuturesLine request for market 16384. They are sent
     * together as one GetUnionPack packet. Several are skipped on HTTP, where the 769 reply
     * handler sends follow-ups itself.
     */
    public void RequestData(StockUserInfo pInfo) {
        // On HTTP the pending send data in m_Pub is cleared first.
        if (CZZSystem.IsHttp()) {
            m_pMsgWnd.m_Pub.ClearSendData();
        }

        if (pInfo != null) {
            // m_pMsgWnd.SetStock runs only when m_pMsgWnd has no stock or holds a different code.
            StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();
            if (pStock == null ||
                    !pInfo.m_ciStockCode.CompareCodeInfo(pStock.m_ciStockCode))
                m_pMsgWnd.SetStock(pInfo);
        } else
            pInfo = m_pMsgWnd.GetStockUserInfo();

        // With m_ShowNowAndTrace 10 only the GetCaiWuLiuTong packet is sent. It is sent directly
        // rather than bundled, and no trend data is requested.
        if (m_pMsgWnd.m_ShowNowAndTrace == 10) {
            int nPacketIndex = m_pMsgWnd.PacketIndex((byte) 1);
            byte[] ask = PublicClass.GetCaiWuLiuTong(pInfo.m_ciStockCode, hashCode(), nPacketIndex);
            // Zeroed before the request so the value reflects the new reply and not the previous
            // stock.
            m_pMsgWnd.m_fCaiWuLiuTong = 0;

            m_pMsgWnd.SendData(ask, ask.length);
        } else {
            // Runs before any packet is built and can hold this thread for up to one second.
            getInfoConstant(pInfo);

            ReqSetStockType(pInfo.m_ciStockCode);
            LinkedList<byte[]> ayReqData = new LinkedList<byte[]>();
            LinkedList<CodeInfo> ayStock = new LinkedList<CodeInfo>();

            int nPacketIndex = m_pMsgWnd.PacketIndex((byte) 1);

            if (!m_pMsgWnd.ShowSplit() && !CZZSystem.IsHttp()) {
                byte[] ask = PublicClass.GetCaiWuLiuTongG(pInfo.m_ciStockCode, hashCode(), nPacketIndex);
                m_pMsgWnd.m_fCaiWuLiuTong = 0;

                if (ayReqData != null && ask != null && ask.length > 0) {
                    ayReqData.add(ask);
                }
            }


            // Must run before the GetEveryReqData step, because that step reads the codes this
            // call adds to ayStock.
            GetRequestData(pInfo, nPacketIndex, ayReqData, ayStock);

            if (g_pDefStyle.m_nAutoPush &&
                    !m_pMsgWnd.ShowSplit() &&
                    !CZZSystem.IsHttp()) {
                byte[] ask = m_pMsgWnd.m_Pub.GetEveryReqData(ayStock, nPacketIndex, 1);
                if (ayReqData != null && ask != null && ask.length > 0)
                    ayReqData.add(ask);
            }

            if (!CZZSystem.IsHttp() && CZZHsStruct.MakeMarket(pInfo.m_ciStockCode.m_cCodeType) == 16384) {
                byte[] ask = PublicClass.GetFuturesLine(pInfo.m_ciStockCode, hashCode(), nPacketIndex);
                if (ayReqData != null && ask != null && ask.length > 0)
                    ayReqData.add(ask);
            }

            // Nothing is sent when the bundle is empty. StarProcess is called only when the
            // style's isShowProgress flag is off.
            byte[] ask = m_pMsgWnd.m_Pub.GetUnionPack(ayReqData);
            if (ask != null && ask.length > 0) {

                if (!CZZSystem.g_pDefStyle.isShowProgress)
                    m_pMsgWnd.StarProcess();
                m_pMsgWnd.SendData(ask, ask.length);
            }
        }
    }


    /**
     * Dispatches a reply by pHead.m_nType. Each full reply rebuilds the series from slot 0, calls
     * SetData to rescale the children and posts a message to m_pMsgWnd chosen by
     * m_ShowNowAndTrace. Paths that do not return early end by setting the cursor to m_nValueNum.
     * DrawCursorLine then clamps it to the last slot and refreshes the CTraceBox.
     */
    @Override
    public void OnUpdateData(byte[] pData, DataHead pHead, int nLen) {
        int n, nBegin;
        int i;
        // Type 0x0A01 skips both the key and the packet-index checks. Other types need this
        // object's hashCode and the current packet index. When ShowSplit() is true, an index
        // within 2 of it is also accepted: with yyyPacketIndex 7, replies indexed 5 to 9 pass.
        if (pData == null ||
                (!(pHead.m_nType == 0x0A01) &&
                        (pHead.m_lKey != hashCode() ||
                                (pHead.m_nIndex != m_pMsgWnd.m_Pub.yyyPacketIndex &&
                                        !(m_pMsgWnd.ShowSplit() &&
                                                (Math.abs(m_pMsgWnd.m_Pub.yyyPacketIndex - pHead.m_nIndex) <= 2))))))
            return;

        // Any non-0x0A01 reply for a code other than m_stockInfo's is dropped. So a reply that
        // arrives after SetStock has switched codes changes nothing.
        if (!pHead.m_nPrivateKey.CompareCodeInfo(m_stockInfo.m_ciStockCode) &&
                (pHead.m_nType != 0x0A01))
        {
            return;
        }


        // The progress indicator stops for every accepted reply except 0x0A01.
        if (pHead.m_nType != 0x0A01)
            tztActivityManager.StopProcess(null);

        // The reply size decides the meaning. One value becomes m_fCaiWuLiuTong and
        // CNowAndTrace.Huanshou. Several values are stored in m_CaiWuData, and the branch returns
        // before the cursor step.
        if (pHead.m_nType == 1292) {
            AnsCaiWuOtherData pCaiWu = new AnsCaiWuOtherData();
            n = nBegin = 0;

            if (AnsCaiWuOtherData.ReadData(pCaiWu, pData, nBegin) > 0) {
                if (pCaiWu.m_nSize == 1) {
                    m_pMsgWnd.m_fCaiWuLiuTong = pCaiWu.m_cData[0];
                    if (CNowAndTrace.Huanshou != 0)
                        CNowAndTrace.Huanshou = 0;
                    CNowAndTrace.Huanshou = m_pMsgWnd.m_fCaiWuLiuTong;
                    if (m_pMsgWnd.m_ShowNowAndTrace == 2 && CZZSystem.IsHttp())
                        m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisNewPrice, 0x04);
                } else if (pCaiWu.m_nSize > 1) {
                    m_pMsgWnd.m_CaiWuData = new float[pCaiWu.m_nSize];
                    // Float.intBitsToFloat reinterprets each int's bit pattern as a float rather
                    // than converting its numeric value.
                    for (n = 0; n < pCaiWu.m_nSize; n++)
                        m_pMsgWnd.m_CaiWuData[n] = Float.intBitsToFloat(pCaiWu.m_cData[n]);
                    if (m_pMsgWnd.m_ShowNowAndTrace == 10)
                        m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisCaiWuData, 0x04);
                    return;
                }
            }
            return;
        } else {
            // When ShowHistoryTrend() is true only types 772 and 777 are parsed. Any other reply
            // falls through to the cursor step at the end of the method.
            if (m_pMsgWnd.ShowHistoryTrend()) {
                if ((pHead.m_nType == 772) ||
                        (pHead.m_nType == 777)) {
                    HisTrendData m_shTend = new HisTrendData();
                    n = nBegin = 0;
                    StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();

                    short nMarket = 4096;
                    if (pStock != null)
                        nMarket = pStock.m_ciStockCode.m_cCodeType;
                    HisTrendData.ReadData(m_shTend, pData, nBegin, nMarket);
                    // History replies do not fill the buy and sell arrays, so they are cleared
                    // first rather than left with the previous data.
                    CZZSystem.SetayZero(m_pBuyValues, 0);
                    CZZSystem.SetayZero(m_pSellValues, 0);

                    // Grows the arrays when the reply has more slots than they hold. The reply is
                    // dropped if its length exceeds the market's slot count.
                    if (!CheckValidAndRenew(m_shTend.m_shHead.m_nSize))
                        return;
                    if (m_shTend.m_shData == null || m_shTend.m_shData.length < m_shTend.m_shHead.m_nSize)
                        return;

                    // Order of precedence for m_lPrevClose: the header's value when positive, else
                    // the value already held, else the day's open.
                    if (m_shTend.m_shHead.m_lPrevClose > 0)
                        m_stockInfo.m_lPrevClose = m_shTend.m_shHead.m_lPrevClose;
                    if (m_stockInfo.m_lPrevClose == 0)
                        m_stockInfo.m_lPrevClose = m_shTend.m_shHead.m_ShareRealTimeData.Getm_lOpen();
                    if (pHead.m_nType == 777)
                        m_pMsgWnd.SetIndexNowData(m_shTend.m_shHead.m_ShareRealTimeData.m_indData);
                    m_pMsgWnd.SetShareRealTimeData(m_shTend.m_shHead.m_ShareRealTimeData);

                    m_nValueNum = m_shTend.m_shHead.m_nSize;
                    if (m_nCursorPos > m_nValueNum - 1)
                        m_nCursorPos = m_nValueNum - 1;
                    m_lTotalPrice = 0;
                    m_lTotalVol = 0;
                    // Rebuilds the per-slot series from cumulative records. A record with m_lTotal
                    // 0 gets increment 0 and leaves m_lTotalVol as it was, so totals 100, 0, 250
                    // give increments 100, 0, 150. A slot with no increment and no price copies
                    // the previous price; slot 0 uses the open instead, or m_lPrevClose when the
                    // open is 0.
                    for (i = 0; i < m_nValueNum; i++) {
                        if (m_shTend.m_shData[i].m_lTotal != 0) {
                            m_pChengJiaoValues[i] = (int) (m_shTend.m_shData[i].m_lTotal - m_lTotalVol);
                            m_lTotalVol = m_shTend.m_shData[i].m_lTotal;
                        } else
                            m_pChengJiaoValues[i] = 0;

                        if (m_pChengJiaoValues[i] == 0 && m_shTend.m_shData[i].m_lNewPrice == 0) {
                            if (i == 0) {
                                if (m_shTend.m_shHead.m_ShareRealTimeData.Getm_lOpen() > 0)
                                    m_pPriceValues[i] = m_shTend.m_shHead.m_ShareRealTimeData.Getm_lOpen();
                                else
                                    m_pPriceValues[i] = m_shTend.m_shHead.m_lPrevClose;
                            } else
                                m_pPriceValues[i] = m_pPriceValues[i - 1];
                        } else {
                            m_pPriceValues[i] = m_shTend.m_shData[i].m_lNewPrice;
                        }


                        // Widening to long before multiplying keeps price times increment from
                        // overflowing int.
                        m_lTotalPrice += ((long) m_pPriceValues[i] * m_pChengJiaoValues[i]);

                        // For type 777 the average series comes from m_fAvgPrice scaled against
                        // m_lPrevClose, not from the running sums.
                        if (pHead.m_nType == 777)
                            m_pAvePriceValues[i] = (m_shTend.m_shData[i].m_fAvgPrice / 10000 + 1)
                                    * m_shTend.m_shHead.m_lPrevClose;
                        else {
                            // The average is the integer quotient of the running sums. Prices 1000
                            // and 1010 with increments 100 and 300 give (100000 + 303000) / 400 =
                            // 1007.
                            if (m_lTotalVol != 0)
                                m_pAvePriceValues[i] = (int) (m_lTotalPrice / m_lTotalVol + 0.5);
                            else
                                m_pAvePriceValues[i] = m_shTend.m_shHead.m_lPrevClose;
                        }
                    }
                    SetData();

                    m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisHistoryTrend, 0x04);
                    m_nCursorPos = m_nValueNum;
                }
            } else {
                // Real-time records are applied only when the first int, the record count, is at
                // least 1. This branch always returns here, so the final cursor step is skipped.
                if (pHead.m_nType == 0x0A01) {
                    if (!m_pMsgWnd.ShowHistoryTrend()) {
                        n = nBegin = 0;
                        n = BytesClass.BytesToInt(pData, nBegin);
                        nBegin += 4;
                        if (n >= 1) {
                            if (m_pPrice.IsStockType(GeneralStock))
                                RealTimeGeneralStock(pData, pHead, nLen);
                            else if (m_pPrice.IsStockType(IndexStock))
                                RealTimeIndexStock(pData, pHead, nLen);
                            else if (m_pPrice.IsStockType(ShSzStock))
                                RealTimeShSzStock(pData, pHead, nLen);
                            // Redrawn on every real-time update, so with the cursor line off the
                            // CTraceBox follows the newest slot.
                            DrawCursorLine();

                            // refresh the trace list at most every five seconds
                            if (m_pMsgWnd.m_ShowNowAndTrace == 3)
                            {
                                timeNew = System.currentTimeMillis();
                                if (timeNew - timeOld > 5000) {
                                    timeOld = timeNew;
                                    // Sent immediately with a new packet index. Because 0x1004
                                    // includes the Init bit, its reply restarts m_nOffset at 0.
                                    RequestTrace(m_stockInfo, 0x1004, m_uTraceCount);
                                }
                            }
                        }
                    }
                    return;
                } else if (pHead.m_nType == 779) {
                    // Type 779 carries prices only. It clears the buy, sell and m_pRealInfoFlag
                    // arrays. It uses m_pChengJiaoValues from earlier data to decide whether a
                    // zero price is a gap to fill.
                    AnsTrendDataSimple pHisData = new AnsTrendDataSimple();

                    n = nBegin = 0;
                    StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();

                    short nMarket = 4096;
                    if (pStock != null)
                        nMarket = pStock.m_ciStockCode.m_cCodeType;
                    if (AnsTrendDataSimple.ReadData(pHisData, pData, nBegin, nMarket) < 0) {
                        return;
                    }

                    CZZSystem.SetayZero(m_pBuyValues, 0);
                    CZZSystem.SetayZero(m_pSellValues, 0);
                    CZZSystem.SetayZero(m_pRealInfoFlag, 0);

                    if (!CheckValidAndRenew(pHisData.m_nHisLen))
                        return;

                    m_nValueNum = pHisData.m_nHisLen;
                    if (m_nCursorPos > m_nValueNum - 1)
                        m_nCursorPos = m_nValueNum - 1;

                    m_pMsgWnd.SetStockOtherData(pHisData.m_othData);
                    m_pMsgWnd.SetShareRealTimeData(pHisData.m_ShareRealTimeData);
                    if (pHisData.m_othData.m_lPreClose > 0)
                        m_stockInfo.m_lPrevClose = pHisData.m_othData.m_lPreClose;
                    if (m_stockInfo.m_lPrevClose == 0)
                        m_stockInfo.m_lPrevClose = pHisData.m_ShareRealTimeData.Getm_lOpen();

                    // For market 16384, m_lPrevClose is replaced by m_lPreJieSuanPrice from
                    // m_pMsgWnd.m_nowData, overriding both values set above.
                    if (nMarket == 16384)
                        m_stockInfo.m_lPrevClose = m_pMsgWnd.m_nowData.m_qhData.m_lPreJieSuanPrice;


                    m_lTotalPrice = 0;
                    m_lTotalVol = 0;
                    int[] pNewPrice = pHisData.m_pHisData;
                    // A reply shorter than its stated length is dropped here, after m_nValueNum
                    // and the data on m_pMsgWnd have already been updated.
                    if (pNewPrice == null || pNewPrice.length < m_nValueNum)
                        return;
                    int lTempNewPrice;
                    for (i = 0; i < m_nValueNum; i++) {
                        lTempNewPrice = pNewPrice[i];

                        if (m_pChengJiaoValues[i] == 0 && lTempNewPrice == 0) {
                            if (i == 0)
                                m_pPriceValues[i] = m_stockInfo.m_lPrevClose;
                            else
                                m_pPriceValues[i] = m_pPriceValues[i - 1];
                        } else {
                            m_pPriceValues[i] = lTempNewPrice;
                        }
                    }
                    SetData();
                    // Message choice: TDisNewPrice for m_ShowNowAndTrace 2, TDisHistoryTrend when
                    // ShowHistoryTrend() is true, TDisTrend for any other mode except 3. Mode 3
                    // posts nothing.
                    if (m_pMsgWnd.m_ShowNowAndTrace == 2)
                        m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisNewPrice, 0x04);
                    else if (m_pMsgWnd.ShowHistoryTrend()) {
                        m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisHistoryTrend, 0x04);
                    } else if (m_pMsgWnd.m_ShowNowAndTrace != 3) {
                        m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisTrend, 0x04);
                    } else if (m_pMsgWnd.m_ShowNowAndTrace != 3) {
                        m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisTrend, 0x04);
                    }
                } else if (pHead.m_nType == 780) {
                    // Type 780 carries cumulative totals. The running average multiplies them by
                    // whatever m_pPriceValues holds from an earlier 779 or full reply. No array is
                    // cleared first. m_pRealInfoFlag is only incremented here, so only a 779 reply
                    // or an array clear resets its counts.
                    AnsTrendDataSimple pHisData = new AnsTrendDataSimple();

                    n = nBegin = 0;
                    StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();

                    short nMarket = 4096;
                    if (pStock != null)
                        nMarket = pStock.m_ciStockCode.m_cCodeType;
                    if (AnsTrendDataSimple.ReadData(pHisData, pData, nBegin, nMarket) < 0)
                        return;

                    if (!CheckValidAndRenew(pHisData.m_nHisLen))
                        return;

                    m_nValueNum = pHisData.m_nHisLen;
                    if (m_nCursorPos > m_nValueNum - 1)
                        m_nCursorPos = m_nValueNum - 1;

                    if (pHisData.m_othData.m_lPreClose > 0)
                        m_stockInfo.m_lPrevClose = pHisData.m_othData.m_lPreClose;
                    if (m_stockInfo.m_lPrevClose == 0)
                        m_stockInfo.m_lPrevClose = pHisData.m_ShareRealTimeData.Getm_lOpen();

                    if (nMarket == 16384)
                        m_stockInfo.m_lPrevClose = m_pMsgWnd.m_nowData.m_qhData.m_lPreJieSuanPrice;



                    m_lTotalPrice = 0;
                    m_lTotalVol = 0;
                    int[] pNewVolume = pHisData.m_pHisData;
                    if (pNewVolume == null || pNewVolume.length < m_nValueNum)
                        return;

                    long lTempVolume;
                    for (i = 0; i < m_nValueNum; i++) {
                        lTempVolume = pNewVolume[i];
                        if (lTempVolume != 0) {
                            m_pChengJiaoValues[i] = (int) (lTempVolume - m_lTotalVol);
                            m_lTotalVol = lTempVolume;
                        } else
                            m_pChengJiaoValues[i] = 0;
                        // The compound assignment converts the double product back to long.
                        m_lTotalPrice += (double) m_pPriceValues[i] * m_pChengJiaoValues[i];

                        if (m_lTotalVol > 0)
                            m_pAvePriceValues[i] = (int) (m_lTotalPrice / m_lTotalVol + 0.5);
                        else
                            m_pAvePriceValues[i] = m_stockInfo.m_lPrevClose;

                        // LiangBi scales the cumulative total to a full day of (m_nValueNum - 1)
                        // slots and compares it with m_l5DayVol per elapsed slot. Total 120000 at
                        // slot 59, with m_nValueNum 241 and m_l5DayVol 240000, gives 120000*240 /
                        // (240000*60) = 2.
                        int nHand = 1;
                        if (m_stockInfo.m_l5DayVol != 0)
                            m_pLiangBiValues[i] = (int) ((double) m_lTotalVol * nHand *
                                    (m_nValueNum - 1) / ((double) m_stockInfo.m_l5DayVol * (i + 1)));
                        else
                            m_pLiangBiValues[i] = 0;
                    }

                    // map each real-info time (hhmmss) to its minute slot in the trading day
                    if (pHisData.m_pCalcHeader.m_lTotal > 0 &&
                            pHisData.m_pRealInfo != null &&
                            CZZHsStruct.WhoMarket(nMarket, (short) 4096))
                    {
                        // The index is computed from stop1 - lTime or stop2 - lTime: hours of the
                        // difference times 60 plus its minutes. For 100000 the difference is
                        // 113000 - 100000 = 13000, giving 1*60 + 30 = 90. Times up to 93000 map to
                        // 0, the gap between the two blocks maps to 120, and times after 150000
                        // map to 240.
                        long star1 = 93000L;
                        long stop1 = 113000L;
                        long star2 = 130000L;
                        long stop2 = 150000L;

                        int[] pRealInfo = pHisData.m_pRealInfo;
                        int nIndex;
                        long lTemp;
                        for (i = 0; i < pHisData.m_pCalcHeader.m_lTotal && i < pRealInfo.length; i++)
                        {
                            long lTime = pRealInfo[i];
                            if (lTime <= star1)
                                nIndex = 0;
                            else if (lTime <= stop1) {
                                lTemp = stop1 - lTime;
                                nIndex = (int) (lTemp / 10000L * 60L);
                                lTemp = lTemp % 10000L;
                                nIndex = (int) (nIndex + lTemp / 100L);
                            } else if (lTime <= star2)
                                nIndex = 120;
                            else if (lTime <= stop2) {
                                lTemp = stop2 - lTime;
                                nIndex = (int) (lTemp / 10000L * 60L);
                                lTemp = lTemp % 10000L;
                                nIndex = (int) (nIndex + lTemp / 100L);
                            } else
                                nIndex = 240;

                            // Indexes outside m_pRealInfoFlag are skipped; the array is not grown
                            // for them.
                            if (nIndex >= 0 && nIndex < m_pRealInfoFlag.length)
                                m_pRealInfoFlag[nIndex]++;
                        }
                    }

                    SetData();
                } else if (pHead.m_nType == 1547) {
                    // Fills m_pChiCangValue from each record's m_nTotal and hands it, with the
                    // prices, to m_pVolume.SetTotalUnitValue. m_nValueNum and the other series
                    // stay as they were.
                    AnsTotalData pTotal = new AnsTotalData();
                    pTotal.m_dhHead = pHead;
                    n = nBegin = 0;
                    if (AnsTotalData.ReadData(pTotal, pData, nBegin) < 0)
                        return;

                    if (!CheckValidAndRenew(pTotal.m_nHisLen))
                        return;

                    if (pTotal.m_pHisData == null || pTotal.m_pHisData.length < pTotal.m_nHisLen)
                        return;

                    // A zero carries the previous slot's value forward, so 500, 0, 0, 520 become
                    // 500, 500, 500, 520. A 0 in slot 0 stays 0.
                    for (i = 0; i < pTotal.m_nHisLen; i++) {
                        m_pChiCangValue[i] = pTotal.m_pHisData[i].m_nTotal;
                        if (m_pChiCangValue[i] == 0 && i > 0)
                            m_pChiCangValue[i] = m_pChiCangValue[i - 1];

                    }
                    m_pVolume.SetTotalUnitValue(m_pChiCangValue, m_pPriceValues, 0, pTotal.m_nHisLen);
                    m_pMsgWnd.RefreshCtrl(new CRect(0, 0, 0, 0));
                    // Only on HTTP does this reply post a display message.
                    if (CZZSystem.IsHttp()) {
                        if (m_pMsgWnd.m_ShowNowAndTrace == 2) {
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisNewPrice, 0x04);
                        } else if (m_pMsgWnd.ShowHistoryTrend()) {
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisHistoryTrend, 0x04);
                        } else if (m_pMsgWnd.m_ShowNowAndTrace != 3) {
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisTrend, 0x04);
                        }
                    }
                } else {
                    if (pHead.m_nType == 769) {
                        // Type 769 carries full records with cumulative total and price, so
                        // increments, prices, averages and LiangBi are rebuilt in one pass. For
                        // markets 16384 and 20480, m_lPrevClose comes from the reply's
                        // m_lPreJieSuanPrice, replacing the value from m_othData or the open.
                        AnsTrendData pHisData = new AnsTrendData();
                        n = nBegin = 0;
                        StockUserInfo pStock = m_pMsgWnd.GetStockUserInfo();

                        short nMarket = 4096;
                        if (pStock != null)
                            nMarket = pStock.m_ciStockCode.m_cCodeType;
                        if (AnsTrendData.ReadData(pHisData, pData, nBegin, nMarket) < 0)
                            return;

                        CZZSystem.SetayZero(m_pBuyValues, 0);
                        CZZSystem.SetayZero(m_pSellValues, 0);

                        if (!CheckValidAndRenew(pHisData.m_nHisLen))
                            return;
                        if (pHisData.m_pHisData == null || pHisData.m_pHisData.length < pHisData.m_nHisLen)
                            return;
                        m_nValueNum = pHisData.m_nHisLen;
                        if (m_nCursorPos > m_nValueNum - 1)
                            m_nCursorPos = m_nValueNum - 1;

                        m_pMsgWnd.SetStockOtherData(pHisData.m_othData);
                        m_pMsgWnd.SetShareRealTimeData(pHisData.m_ShareRealTimeData);

                        int nHand = 1;
                        if (pHisData.m_othData.m_lPreClose != 0)
                            m_stockInfo.m_lPrevClose = pHisData.m_othData.m_lPreClose;
                        if (m_stockInfo.m_lPrevClose == 0)
                            m_stockInfo.m_lPrevClose = pHisData.m_ShareRealTimeData.Getm_lOpen();

                        if (CZZHsStruct.WhoMarket(m_stockInfo.m_ciStockCode.m_cCodeType,
                                (short) 16384) ||
                                CZZHsStruct.WhoMarket(m_stockInfo.m_ciStockCode.m_cCodeType,
                                        (short) 20480))
                            m_stockInfo.m_lPrevClose = pHisData.m_ShareRealTimeData.m_qhData.m_lPreJieSuanPrice;

                        m_lTotalPrice = 0;
                        m_lTotalVol = 0;


                        for (i = 0; i < m_nValueNum; i++) {
                            if (pHisData.m_pHisData[i].m_lTotal != 0) {
                                m_pChengJiaoValues[i] = (int) (pHisData.m_pHisData[i].m_lTotal - m_lTotalVol);
                                m_lTotalVol = pHisData.m_pHisData[i].m_lTotal;
                            } else
                                m_pChengJiaoValues[i] = 0;

                            if (m_pChengJiaoValues[i] == 0 && pHisData.m_pHisData[i].m_lNewPrice == 0) {
                                if (i == 0)
                                    m_pPriceValues[i] = m_stockInfo.m_lPrevClose;
                                else
                                    m_pPriceValues[i] = m_pPriceValues[i - 1];
                            } else if (pHisData.m_pHisData[i].m_lNewPrice == 1)
                            {
                                // The reported price is exactly 1 here. It is replaced by the
                                // previous record's raw m_lNewPrice, not by the filled value in
                                // m_pPriceValues; in slot 0 it stays 1.
                                if (i > 0)
                                    m_pPriceValues[i] = pHisData.m_pHisData[i - 1].m_lNewPrice;
                                else if (i == 0)
                                    m_pPriceValues[i] = pHisData.m_pHisData[0].m_lNewPrice;
                            } else
                                m_pPriceValues[i] = pHisData.m_pHisData[i].m_lNewPrice;

                            m_lTotalPrice += ((long) m_pPriceValues[i] * m_pChengJiaoValues[i]);

                            if (m_lTotalVol != 0)
                                m_pAvePriceValues[i] = (int) (m_lTotalPrice / m_lTotalVol + 0.5);
                            else
                                m_pAvePriceValues[i] = m_stockInfo.m_lPrevClose;

                            if (m_stockInfo.m_l5DayVol != 0)
                                m_pLiangBiValues[i] = (int) ((double) m_lTotalVol * nHand *
                                        (m_nValueNum - 1) / ((double) m_stockInfo.m_l5DayVol * (i + 1)));
                            else
                                m_pLiangBiValues[i] = 0;
                        }
                        SetData();

                        // On HTTP the follow-up requests go out from here. For market 16384 a
                        // GetFuturesLine request is sent, and the method returns before any
                        // message or cursor step. Otherwise a GetCaiWuLiuTongG request is sent and
                        // handling continues.
                        if (CZZSystem.IsHttp() &&
                                CZZHsStruct.WhoMarket(nMarket, (short) 16384)) {
                            int nPacketIndex = m_pMsgWnd.PacketIndex((byte) 1);
                            byte[] ask = PublicClass.GetFuturesLine(pStock.m_ciStockCode, hashCode(), nPacketIndex);
                            if (ask != null && ask.length > 0)
                                m_pMsgWnd.SendData(ask, ask.length);
                            return;
                        }
                        if (CZZSystem.IsHttp())
                        {
                            int nPacketIndex = m_pMsgWnd.PacketIndex((byte) 1);
                            byte[] ask = PublicClass.GetCaiWuLiuTongG(pStock.m_ciStockCode, hashCode(), nPacketIndex);
                            m_pMsgWnd.m_fCaiWuLiuTong = 0;

                            if (ask != null && ask.length > 0)
                                m_pMsgWnd.SendData(ask, ask.length);
                        }

                        if (m_pMsgWnd.m_ShowNowAndTrace == 2)
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisNewPrice, 0x04);
                        else if (m_pMsgWnd.ShowHistoryTrend()) {
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisHistoryTrend, 0x04);
                        } else if (m_pMsgWnd.m_ShowNowAndTrace != 3) {
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisTrend, 0x04);
                        }

                    } else if (pHead.m_nType == 771) {
                        // Copies the buy and sell counts per slot. m_nValueNum is set without
                        // clamping m_nCursorPos, but the cursor step at the end of the method sets
                        // the cursor again anyway.
                        AnsBuySellPower pHisData = new AnsBuySellPower();
                        n = nBegin = 0;
                        if (AnsBuySellPower.ReadData(pHisData, pData, nBegin) < 0)
                            return;

                        if (!CheckValidAndRenew(pHisData.m_nHisLen))
                            return;

                        m_nValueNum = pHisData.m_nHisLen;

                        if (pHisData.m_pHisData == null || pHisData.m_pHisData.length < pHisData.m_nHisLen)
                            return;

                        for (i = 0; i < pHisData.m_nHisLen; i++) {
                            m_pBuyValues[i] = pHisData.m_pHisData[i].m_lBuyCount;
                            m_pSellValues[i] = pHisData.m_pHisData[i].m_lSellCount;
                        }
                        SetData();
                        if (m_pMsgWnd.m_ShowNowAndTrace == 2)
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisNewPrice, 0x04);
                        else if (m_pMsgWnd.m_ShowNowAndTrace != 3) {
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisTrend, 0x04);
                        }
                    } else if (pHead.m_nType == 1794)
                    {
                        // Index reply with m_nLead per slot. Zero values inherit the previous
                        // slot's value, and the average series is m_lPrevClose scaled by (m_nLead
                        // + 10000) / 10000. m_nLead 150 with m_lPrevClose 3000 gives 10150 * 3000
                        // / 10000 = 3045. m_pLiangBiValues gets m_nRiseTrend minus m_nFallTrend.
                        AnsLeadData pLeadData = new AnsLeadData();
                        n = nBegin = 0;
                        if (AnsLeadData.ReadData(pLeadData, pData, nBegin) < 0)
                            return;
                        m_pMsgWnd.SetIndexNowData(pLeadData.m_indData);
                        if (!CheckValidAndRenew(pLeadData.m_nHisLen))
                            return;
                        if (pLeadData.m_pHisData == null || pLeadData.m_pHisData.length < pLeadData.m_nHisLen)
                            return;
                        m_nValueNum = pLeadData.m_nHisLen;
                        if (m_nCursorPos > m_nValueNum - 1)
                            m_nCursorPos = m_nValueNum - 1;
                        m_lTotalVol = 0;
                        // Index replies always overwrite m_lPrevClose with m_indData's value,
                        // falling back to its open.
                        m_stockInfo.m_lPrevClose = pLeadData.m_indData.m_lPreClose;
                        if (m_stockInfo.m_lPrevClose == 0)
                            m_stockInfo.m_lPrevClose = pLeadData.m_indData.m_lOpen;

                        for (i = 0; i < m_nValueNum; i++) {
                            if (pLeadData.m_pHisData[i].m_lTotal != 0) {
                                m_pChengJiaoValues[i] = (int) (pLeadData.m_pHisData[i].m_lTotal - m_lTotalVol);
                                m_lTotalVol = pLeadData.m_pHisData[i].m_lTotal;
                            } else
                                m_pChengJiaoValues[i] = 0;

                            if (m_pChengJiaoValues[i] == 0 && pLeadData.m_pHisData[i].m_lNewPrice == 0) {
                                if (i == 0)
                                    m_pPriceValues[i] = m_stockInfo.m_lPrevClose;
                                else
                                    m_pPriceValues[i] = m_pPriceValues[i - 1];
                            } else
                                m_pPriceValues[i] = pLeadData.m_pHisData[i].m_lNewPrice;

                            if (pLeadData.m_pHisData[i].m_nLead == 0 && i > 0)
                                pLeadData.m_pHisData[i].m_nLead = pLeadData.m_pHisData[i - 1].m_nLead;
                            m_pAvePriceValues[i] = (int) (((double) pLeadData.m_pHisData[i].m_nLead + 0x2710)
                                    * m_stockInfo.m_lPrevClose / 0x2710);
                            m_pLiangBiValues[i] = pLeadData.m_pHisData[i].m_nRiseTrend -
                                    pLeadData.m_pHisData[i].m_nFallTrend;
                        }
                        // After the loop m_lTotalVol is replaced by the index's own total. Later
                        // real-time increments are measured from that value.
                        m_lTotalVol = pLeadData.m_indData.m_lTotal;
                        SetData();

                        if (m_pMsgWnd.m_ShowNowAndTrace == 2)
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisNewPrice, 0x04);
                        else if (m_pMsgWnd.m_ShowNowAndTrace != 3) {
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisTrend, 0x04);
                        }
                    } else if (pHead.m_nType == 1795) {
                        // Builds only increments and prices. After checking that m_pRet holds two
                        // ints per slot, the averages and LiangBi series are left as they were.
                        AnsMajorIndexTrend pBigData = new AnsMajorIndexTrend();
                        n = nBegin = 0;
                        if (AnsMajorIndexTrend.ReadData(pBigData, pData, nBegin) < 0)
                            return;


                        m_pMsgWnd.SetIndexNowData(pBigData.m_indData);
                        if (!CheckValidAndRenew(pBigData.m_nHisLen))
                            return;
                        if (pBigData.m_pRet == null || pBigData.m_pRet.length < pBigData.m_nHisLen * 2)
                            return;

                        m_nValueNum = pBigData.m_nHisLen;
                        m_lTotalVol = 0;
                        if (m_nCursorPos > m_nValueNum - 1)
                            m_nCursorPos = m_nValueNum - 1;
                        m_stockInfo.m_lPrevClose = pBigData.m_indData.m_lPreClose;
                        if (m_stockInfo.m_lPrevClose == 0)
                            m_stockInfo.m_lPrevClose = pBigData.m_indData.m_lOpen;

                        // m_pRet holds (price, total volume) pairs
                        for (i = 0; i < m_nValueNum; i++) {
                            if (pBigData.m_pRet[i * 2 + 1] != 0) {
                                m_pChengJiaoValues[i] = (int) (pBigData.m_pRet[i * 2 + 1] - m_lTotalVol);
                                m_lTotalVol = pBigData.m_pRet[i * 2 + 1];
                            } else
                                m_pChengJiaoValues[i] = 0;

                            if (m_pChengJiaoValues[i] == 0 && pBigData.m_pRet[i * 2] == 0) {
                                if (i == 0)
                                    m_pPriceValues[i] = m_stockInfo.m_lPrevClose;
                                else
                                    m_pPriceValues[i] = m_pPriceValues[i - 1];
                            } else
                                m_pPriceValues[i] = pBigData.m_pRet[i * 2];
                        }
                        m_lTotalVol = pBigData.m_indData.m_lTotal;
                        SetData();

                        if (m_pMsgWnd.m_ShowNowAndTrace == 2)
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisNewPrice, 0x04);
                        else if (m_pMsgWnd.ShowHistoryTrend()) {
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisHistoryTrend, 0x04);
                        } else if (m_pMsgWnd.m_ShowNowAndTrace != 3) {
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisTrend, 0x04);
                        }
                    } else if ((pHead.m_nType == 1798)
                            || (pHead.m_nType == 1797)
                            || (pHead.m_nType == 1796)) {
                        // These replies are parsed only while m_nLiangBi is 3, 4 or 5. Otherwise
                        // they go straight to the cursor step.
                        if ((m_pPrice.m_nLiangBi == 3)
                                || (m_pPrice.m_nLiangBi == 4)
                                || (m_pPrice.m_nLiangBi == 5)) {

                            AnsMajorIndexTrend pBigData = new AnsMajorIndexTrend();
                            CZZSystem.SetayZero(m_pBuyValues, 0);
                            CZZSystem.SetayZero(m_pSellValues, 0);

                            n = nBegin = 0;
                            if (AnsMajorIndexTrend.ReadData(pBigData, pData, nBegin) < 0)
                                return;
                            m_pMsgWnd.SetIndexNowData(pBigData.m_indData);
                            m_stockInfo.m_lPrevClose = pBigData.m_indData.m_lPreClose;
                            if (m_stockInfo.m_lPrevClose == 0)
                                m_stockInfo.m_lPrevClose = pBigData.m_indData.m_lOpen;
                            int nNewValudeNum = pBigData.m_nHisLen;
                            if (!CheckValidAndRenew(nNewValudeNum))
                                return;
                            m_nValueNum = nNewValudeNum;
                            m_lTotalVol = 0;

                            int lTempNewPrice;
                            int[] pHisData = pBigData.m_pRet;
                            int k = 0;
                            int nStep = (m_pPrice.m_nLiangBi == 3) ? 3 : 4;
                            if (pHisData == null || pHisData.length < m_nValueNum * nStep)
                                return;

                            // each record is price, volume and 1 (ADL) or 2 (lead/buy-sell) extra values
                            for (i = 0; i < m_nValueNum; i++) {
                                if (pHisData[k + 1] != 0) {
                                    m_pChengJiaoValues[i] = (int) (pHisData[k + 1] - m_lTotalVol);
                                    m_lTotalVol = pHisData[k + 1];
                                } else
                                    m_pChengJiaoValues[i] = 0;
                                lTempNewPrice = pHisData[k];
                                if (m_pChengJiaoValues[i] == 0 && lTempNewPrice == 0) {
                                    if (i == 0)
                                        m_pPriceValues[i] = m_stockInfo.m_lPrevClose;
                                    else
                                        m_pPriceValues[i] = m_pPriceValues[i - 1];
                                } else
                                    m_pPriceValues[i] = lTempNewPrice;

                                if (m_pPrice.m_nLiangBi == 3)
                                {
                                    m_pADLValues[i] = pHisData[k + 2];
                                    k += 3;
                                } else if (m_pPrice.m_nLiangBi == 4) {

                                    // In mode 4 each of the two extra ints is split into two
                                    // shorts. The stored value is the second short of the first
                                    // int minus the first short of the second.
                                    short[] pLeadItem = BytesClass.IntToShort(pHisData[k + 2]);
                                    short[] pFallTrend = BytesClass.IntToShort(pHisData[k + 3]);
                                    m_pDuoKongValues[i] = (pLeadItem[1] - pFallTrend[0]);
                                    k += 4;
                                } else if (m_pPrice.m_nLiangBi == 5)
                                {
                                    m_pBuyValues[i] = pHisData[k + 2];
                                    m_pSellValues[i] = pHisData[k + 3];
                                    k += 4;
                                }
                            }

                            m_lTotalVol = pBigData.m_indData.m_lTotal;
                            // This branch scales the children itself instead of calling SetData,
                            // passing 0 and 0 as the extra price bounds.
                            m_pPrice.SetUnitValue(m_pPriceValues, m_pAvePriceValues, 0, m_nValueNum,
                                    0, 0, m_stockInfo.m_lPrevClose);
                            m_pPrice.m_lReference = m_stockInfo.m_lPrevClose;
                            m_pPrice.m_lMaxDiff = m_pPrice.m_pPrice.GetMaxDiff(m_pPriceValues, 0,
                                    m_nValueNum, m_pPrice.m_lReference, 0);
                            // When the largest deviation is not a whole percent of the reference,
                            // the half-range is rounded up to the next whole percent. Reference
                            // 3000 and max diff 45 give 45*10000/3000 = 150, remainder 50, so (1 +
                            // 1) / 100 * 3000 = 60 and the unit is 2*60 over m_nVertCellNum: 30
                            // for 4 cells. Max diff 30 leaves remainder 0, and the unit becomes
                            // 2*30/4 = 15.
                            if ((m_pPrice.m_lMaxDiff * 10000) / m_pPrice.m_lReference % 100 != 0) {
                                if (m_pPrice.m_pPrice.m_nVertCellNum > 0)
                                    m_pPrice.m_pPrice.m_fUnitValue = 2.0F * (((int) (m_pPrice.m_lMaxDiff *
                                            100.0F / m_pPrice.m_lReference) + 1) / 100.0F *
                                            m_pPrice.m_lReference) /
                                            m_pPrice.m_pPrice.m_nVertCellNum;
                            } else {
                                if (m_pPrice.m_pPrice.m_nVertCellNum > 0)
                                    m_pPrice.m_pPrice.m_fUnitValue = (2 * m_pPrice.m_lMaxDiff /
                                            m_pPrice.m_pPrice.m_nVertCellNum);
                            }
                            m_pVolume.SetUnitValue(m_pChengJiaoValues, m_pPriceValues, 0, m_nValueNum);
                            if (m_pPrice.m_nLiangBi == 3)
                            {
                                m_pLiangBi.SetUnitValue(m_pADLValues, m_pPriceValues, 0, m_nValueNum);
                            } else if (m_pPrice.m_nLiangBi == 4)
                            {
                                m_pLiangBi.SetUnitValue(m_pDuoKongValues, m_pPriceValues, 0, m_nValueNum);
                            } else if (m_pPrice.m_nLiangBi == 5)
                            {
                                m_pLiangBi.SetUnitValue(m_pBuyValues, m_pSellValues, 0, m_nValueNum);
                            }

                            if (m_pMsgWnd.m_ShowNowAndTrace == 2)
                                m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisNewPrice, 0x04);
                            else if (m_pMsgWnd.m_ShowNowAndTrace != 3) {
                                m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisTrend, 0x04);
                            }
                        }
                    } else if ((pHead.m_nType == 1539) || (pHead.m_nType == 1548)) {
                        // Tick replies. When the reply fills a whole page of m_uTraceCount ticks,
                        // only the trailing run that passes the time and price test is merged.
                        // With 16 ticks where tick 2 fails, ticks 3 to 15 (13 of them) are merged.
                        // If none fails, all 16 are merged. If the last tick fails, nValidCount is
                        // 0 and nothing is merged.
                        AnsStockTick pAnsStockTick = new AnsStockTick();
                        n = nBegin = 0;
                        if (AnsStockTick.ReadData(pAnsStockTick, pData, nBegin) < 0 || pAnsStockTick.m_nSize <= 0)
                            return;

                        int nValidCount = pAnsStockTick.m_nSize;
                        if (pAnsStockTick.m_nSize == m_uTraceCount) {
                            // keep only the trailing ticks with a plausible time and a price
                            int nTime = pAnsStockTick.m_traData[pAnsStockTick.m_nSize - 1].m_nTime;
                            for (i = pAnsStockTick.m_nSize - 1; i >= 0; i--) {
                                StockTick pTick = pAnsStockTick.m_traData[i];
                                if (pTick.m_nTime < 0 || pTick.m_nTime > nTime || pTick.m_nTime > 1440
                                        || (pTick.m_lBuyPrice <= 0 && pTick.m_lSellPrice <= 0
                                        && pTick.m_lNewPrice <= 0))
                                    break;
                            }
                            // After the loop i is the failing index, or -1, so i++ makes it the
                            // first kept tick.
                            i++;
                            nValidCount = pAnsStockTick.m_nSize - i;
                            StockTick[] pStockTraceTemp = new StockTick[nValidCount];
                            System.arraycopy(pAnsStockTick.m_traData, pAnsStockTick.m_nSize - nValidCount,
                                    pStockTraceTemp, 0, nValidCount);
                            if (nValidCount > 0)
                                MergerTraceData(m_pMsgWnd.m_ptraData, m_uTraceCount, pStockTraceTemp, nValidCount);
                        } else {
                            MergerTraceData(m_pMsgWnd.m_ptraData, m_uTraceCount, pAnsStockTick.m_traData,
                                    pAnsStockTick.m_nSize);
                        }

                        // The offset moves by the number of ticks kept, not the count requested,
                        // and the Init bit first resets it to 0. m_nOffset 20 with direction Next
                        // and 13 kept ticks gives 33.
                        int nDirection = m_nDirction;
                        if ((nDirection & FenShi_Offset_Init) == FenShi_Offset_Init)
                            m_nOffset = 0;
                        nDirection &= ~FenShi_Offset_Init;
                        switch (nDirection) {
                            case FenShi_Offset_Next:
                                if (m_nOffset + nValidCount >= 0x7fff)
                                    m_nOffset = 0;
                                else
                                    m_nOffset += (short) nValidCount;
                                break;
                            case FenShi_Offset_Back:
                                if (m_nOffset - nValidCount < 0)
                                    m_nOffset = 0;
                                else
                                    m_nOffset -= (short) nValidCount;
                                break;
                            default:
                                break;
                        }
                        // Only requests that carried the Init bit post TDisDetail.
                        if ((m_nDirction & FenShi_Offset_Init) != 0)
                            m_pMsgWnd.OnBackMsg(3599, TDisplayObj.TDisDetail, 0x04);
                    }
                }
            }
        }

        // Reached by full replies and ignored types. DrawCursorLine clamps the cursor back to the
        // last slot and refreshes the CTraceBox.
        m_nCursorPos = m_nValueNum;
        DrawCursorLine();
    }

    /**
     * Applies real-time records for m_stockInfo's code to the last slot. The slot index comes from
     * the record's time. A new index first fills the skipped slots with the previous price and
     * average and zero increment, and the update then lands in slot m_nValueNum - 1. The increment
     * is the change in cumulative total since the previous update, so several updates for one slot
     * add up there.
     */
    public void RealTimeGeneralStock(byte[] pData, DataHead pHead, int nLen)
    {
        int nIndex;
        int i, n, k, nBegin;
        AnsRealTime pNowData = new AnsRealTime();
        n = nBegin = 0;
        StockTick[] pStockTick = null;

        AnsRealTime.ReadData(pNowData, pData, nBegin);
        if (pNowData.m_nSize >= 1) {
            CommRealTimeData[] pRealTimeData = pNowData.m_pnowData;

            if (pNowData.m_nSize > 0) {
                pStockTick = new StockTick[pNowData.m_nSize];
            }

            int nValidSize = 0;
            for (i = 0; i < pNowData.m_nSize; i++) {
                if (!(pRealTimeData[i].m_ciStockCode.CompareCodeInfo(m_stockInfo.m_ciStockCode)))
                    continue;

                if (m_pMsgWnd.ShowTrace()) {
                    pStockTick[nValidSize] = new StockTick();
                    pStockTick[nValidSize].m_nTime = (short) pRealTimeData[i].m_othData.GetnTime();
                    pStockTick[nValidSize].m_lCurrent = pRealTimeData[i].m_othData.m_lCurrent;

                    if (pRealTimeData[i].m_ShareRealTimeData.m_nowData != null) {
                        pStockTick[nValidSize].m_lNewPrice = pRealTimeData[i].m_ShareRealTimeData.m_nowData.m_lNewPrice;
                        pStockTick[nValidSize].m_lCurrent = pRealTimeData[i].m_ShareRealTimeData.m_nowData.m_lTotal;
                        pStockTick[nValidSize].m_lBuyPrice = pRealTimeData[i].m_ShareRealTimeData.m_nowData.m_lBuyPrice1;
                        pStockTick[nValidSize].m_lSellPrice = pRealTimeData[i].m_ShareRealTimeData.m_nowData.m_lSellPrice1;
                    }
                    nValidSize++;
                }

                m_pMsgWnd.SetShareRealTimeData(pRealTimeData[i].m_ShareRealTimeData);
                m_pMsgWnd.SetStockOtherData(pRealTimeData[i].m_othData);
                short pShort[] = BytesClass.IntToShort(pRealTimeData[i].m_othData.m_nTime);
                // A negative first half ends the whole method, skipping any later records and
                // SetData.
                if (pShort[0] < 0)
                    return;

                // a time before the last minute with no seconds means a new trading day
                if (m_nValueNum >= m_nUsedRang)
                {
                    // With m_nValueNum and m_nUsedRang both 241, a time whose halves are 3 and 0
                    // clears the arrays and sums and restarts at m_nValueNum 4.
                    if (pShort[0] < m_nValueNum - 1 &&
                            pShort[1] == 0) {
                        ChangeFenShiRang(FenShiRang_Clear, 0);
                        m_lTotalVol = 0;
                        m_lTotalPrice = 0;
                        m_nValueNum = pShort[0] + 1;
                    }
                }

                nIndex = pShort[0];
                // Grows the arrays when slot nIndex does not fit. An index past the market's slot
                // count ends the method.
                if (!CheckValidAndRenew(nIndex + 1))
                    return;

                GeneralRealTimeData pgeneralRealTime = new GeneralRealTimeData();
                GetRealTimeData(pRealTimeData[i], pgeneralRealTime);
                GeneralStockRealTimeData pRealData = pgeneralRealTime.m_StockData;


                int nHand = 1;
                // With m_nValueNum 5 and nIndex 8, slots 5, 6 and 7 are filled, the loop leaves at
                // 8, and the final increment gives 9, so slot 8 is updated below. When nIndex is
                // below m_nValueNum, the update goes to the current last slot instead.
                if (nIndex >= m_nValueNum) {
                    // fill the missing minutes with the previous values
                    while (m_nValueNum < nIndex) {
                        if (m_nValueNum >= 0) {
                            if (m_nValueNum > 0) {
                                k = m_pPriceValues[m_nValueNum - 1];
                                m_pPriceValues[m_nValueNum] = k;
                            } else {
                                k = m_pPriceValues[m_nValueNum];
                                m_pPriceValues[m_nValueNum] = k;
                            }
                            m_pChengJiaoValues[m_nValueNum] = 0;

                            if (m_stockInfo.m_l5DayVol != 0) {
                                m_pLiangBiValues[m_nValueNum] = (int) ((double) m_lTotalVol * nHand *
                                        (m_nHoriPoints - 1) / ((double) m_stockInfo.m_l5DayVol * (m_nValueNum + 1)));
                            } else
                                m_pLiangBiValues[m_nValueNum] = 0;

                            if (m_nValueNum > 0) {
                                k = m_pAvePriceValues[m_nValueNum - 1];
                                m_pAvePriceValues[m_nValueNum] = k;

                                m_pBuyValues[m_nValueNum] = 0;
                                m_pSellValues[m_nValueNum] = 0;

                            } else {
                                k = m_pAvePriceValues[m_nValueNum];
                                m_pAvePriceValues[m_nValueNum] = k;

                                m_pBuyValues[m_nValueNum] = 0;
                                m_pSellValues[m_nValueNum] = 0;

                            }
                        }
                        m_nValueNum++;
                    }
                    m_nValueNum++;
                }

                // nIndex is now m_nValueNum - 1 whether or not slots were added, and is
                // bounds-checked before use.
                nIndex = m_nValueNum - 1;
                if (nIndex < 0 || nIndex >= m_pChengJiaoValues.length)
                {
                    return;
                }

                // A slot with no increment yet and no new price keeps the previous price, or
                // m_lPrevClose in slot 0.
                if (m_pChengJiaoValues[nIndex] == 0 && (pRealData == null || pRealData.m_lNewPrice == 0))
                {
                    if (nIndex == 0)
                        m_pPriceValues[nIndex] = m_stockInfo.m_lPrevClose;
                    else
                        m_pPriceValues[nIndex] = m_pPriceValues[nIndex - 1];
                } else {
                    m_pPriceValues[nIndex] = pRealData.m_lNewPrice;
                }
                // The increment is booked only when the slot has a non-zero price. With
                // m_lTotalVol 5000 and a record total 5300, 300 is added to the slot and 300 times
                // the price to m_lTotalPrice.
                if (m_pPriceValues[nIndex] != 0) {
                    int lNew = (int) (pRealData.m_lTotal - m_lTotalVol);
                    m_lTotalPrice += (double) m_pPriceValues[nIndex] * lNew;
                    m_lTotalVol = pRealData.m_lTotal;

                    m_pChengJiaoValues[nIndex] += lNew;
                }
                if (m_lTotalVol != 0)
                    m_pAvePriceValues[nIndex] = (int) (m_lTotalPrice / m_lTotalVol + 0.5);
                else
                    m_pAvePriceValues[nIndex] = m_stockInfo.m_lPrevClose;

                m_pBuyValues[nIndex] = pRealData.m_lBuyCount;
                m_pSellValues[nIndex] = pRealData.m_lSellCount;
                if (m_stockInfo.m_l5DayVol != 0) {
                    m_pLiangBiValues[nIndex] = (int) ((double) m_lTotalVol * nHand *
                            (m_nHoriPoints - 1) / ((double) m_stockInfo.m_l5DayVol * (nIndex + 1)));
                }
            }

            SetData();
        }
    }

    /**
     * Index version of the real-time slot update. The extra series chosen by m_nLiangBi (ADL,
     * DuoKong, buy/sell) are carried into skipped slots and then set from m_IndexData. After all
     * records, modes 3 to 5 rescale the children here, returning when m_lPrevClose is 0; other
     * modes call SetData.
     */
    public void RealTimeIndexStock(byte[] pData, DataHead pHead, int nLen) {
        int i, n;
        int nIndex;
        int nBegin = 0;
        AnsRealTime pNowData = new AnsRealTime();
        n = nBegin = 0;
        AnsRealTime.ReadData(pNowData, pData, nBegin);
        if (pNowData.m_nSize >= 1) {
            CommRealTimeData[] pRealTimeData = pNowData.m_pnowData;

            for (i = 0; i < pNowData.m_nSize; i++) {
                if (!(pRealTimeData[i].m_ciStockCode.CompareCodeInfo(m_stockInfo.m_ciStockCode)))
                    continue;

                m_pMsgWnd.SetStockOtherData(pRealTimeData[i].m_othData);
                m_pMsgWnd.SetIndexNowData(pRealTimeData[i].m_ShareRealTimeData.m_indData);
                m_pMsgWnd.SetShareRealTimeData(pRealTimeData[i].m_ShareRealTimeData);
                short pShort[] = BytesClass.IntToShort(pRealTimeData[i].m_othData.m_nTime);
                if (pShort[0] < 0)
                    return;

                if (m_nValueNum >= m_nUsedRang) {
                    if (pRealTimeData[i].m_othData.m_nTime < m_nValueNum - 1 &&
                            pShort[1] == 0) {
                        ChangeFenShiRang(FenShiRang_Clear, 0);
                        m_lTotalVol = 0;
                        m_nValueNum = pShort[0] + 1;
                    }
                }

                nIndex = pShort[0];
                if (!CheckValidAndRenew(nIndex + 1))
                    return;

                GeneralRealTimeData pgeneralRealTime = new GeneralRealTimeData();
                GetRealTimeData(pRealTimeData[i], pgeneralRealTime);
                GeneralIndexRealTimeData pRealData = pgeneralRealTime.m_IndexData;
                // Ends the method, with no rescaling, when the record produced no index data.
                // GetRealTimeData fills m_IndexData only for index codes where WhoMarket(...,
                // 4096) holds.
                if (pRealData == null)
                    return;


                if (nIndex >= m_nValueNum) {
                    int lTempNewPrice;
                    while (m_nValueNum < nIndex) {

                        // When m_nValueNum is 0 nothing is copied, so a skipped slot 0 keeps
                        // whatever the arrays already hold.
                        if (m_nValueNum != 0) {
                            if (m_nValueNum > 0) {
                                lTempNewPrice = m_pPriceValues[m_nValueNum - 1];
                                m_pPriceValues[m_nValueNum] = lTempNewPrice;

                                m_pChengJiaoValues[m_nValueNum] = 0;
                                if ((m_pPrice.m_nLiangBi == 3) ||
                                        (m_pPrice.m_nLiangBi == 4) ||
                                        (m_pPrice.m_nLiangBi == 5)) {
                                    if (m_pPrice.m_nLiangBi == 3)
                                    {
                                        m_pADLValues[m_nValueNum] = m_pADLValues[m_nValueNum - 1];
                                    } else if (m_pPrice.m_nLiangBi == 4)
                                    {
                                        m_pDuoKongValues[m_nValueNum] = m_pDuoKongValues[m_nValueNum - 1];
                                    } else if (m_pPrice.m_nLiangBi == 5)
                                    {
                                        m_pBuyValues[m_nValueNum] = m_pBuyValues[m_nValueNum - 1];
                                        m_pSellValues[m_nValueNum] = m_pSellValues[m_nValueNum - 1];
                                    }
                                }
                            }
                        }

                        m_nValueNum++;
                    }
                    m_nValueNum++;
                }

                nIndex = m_nValueNum - 1;
                if (m_pChengJiaoValues[nIndex] == 0 &&
                        pRealData.m_lNewPrice == 0)
                {
                    if (nIndex == 0)
                        m_pPriceValues[nIndex] = m_stockInfo.m_lPrevClose;
                    else
                        m_pPriceValues[nIndex] = m_pPriceValues[nIndex - 1];
                } else
                    m_pPriceValues[nIndex] = pRealData.m_lNewPrice;
                // A zero total sets the slot's increment to 0 and leaves m_lTotalVol unchanged.
                if (pRealData.m_lTotal != 0) {
                    m_pChengJiaoValues[nIndex] += (pRealData.m_lTotal - m_lTotalVol);
                    m_lTotalVol = pRealData.m_lTotal;
                } else
                    m_pChengJiaoValues[nIndex] = 0;

                if ((m_pPrice.m_nLiangBi == 3) ||
                        (m_pPrice.m_nLiangBi == 4) ||
                        (m_pPrice.m_nLiangBi == 5))
                {
                    if (m_pPrice.m_nLiangBi == 3)
                    {
                        m_pADLValues[nIndex] = pRealData.m_lADL;
                    } else if (m_pPrice.m_nLiangBi == 4) {
                        m_pDuoKongValues[nIndex] = pRealData.m_nRiseTrend - pRealData.m_nFallTrend;
                    } else if (m_pPrice.m_nLiangBi == 5)
                    {
                        m_pBuyValues[nIndex] = pRealData.m_lBuyCount;
                        m_pSellValues[nIndex] = pRealData.m_lSellCount;
                    }
                }
            }
            // Runs once after all records, with the same unit-value rounding as the 1796-1798
            // reply branch.
            if ((m_pPrice.m_nLiangBi == 3) ||
                    (m_pPrice.m_nLiangBi == 4) ||
                    (m_pPrice.m_nLiangBi == 5)) {
                m_pPrice.m_lReference = m_stockInfo.m_lPrevClose;
                if (m_pPrice.m_lReference == 0)
                    return;
                m_pPrice.m_lMaxDiff = m_pPrice.m_pPrice.GetMaxDiff(m_pPriceValues, 0,
                        m_nValueNum, m_pPrice.m_lReference, 0);
                if (m_pPrice.m_lMaxDiff * 10000 / m_pPrice.m_lReference % 100 != 0) {
                    if (m_pPrice.m_pPrice.m_nVertCellNum > 0)
                        m_pPrice.m_pPrice.m_fUnitValue = 2.0F * (((int) (m_pPrice.m_lMaxDiff *
                                100.0F / m_pPrice.m_lReference) + 1) / 100.0F *
                                m_pPrice.m_lReference) / m_pPrice.m_pPrice.m_nVertCellNum;
                } else {
                    if (m_pPrice.m_pPrice.m_nVertCellNum > 0)
                        m_pPrice.m_pPrice.m_fUnitValue = (2 * m_pPrice.m_lMaxDiff /
                                m_pPrice.m_pPrice.m_nVertCellNum);
                }
                m_pVolume.SetUnitValue(m_pChengJiaoValues, m_pPriceValues, 0, m_nValueNum);
                if (m_pPrice.m_nLiangBi == 3)
                {
                    m_pLiangBi.SetUnitValue(m_pADLValues, m_pPriceValues, 0, m_nValueNum);
                } else if (m_pPrice.m_nLiangBi == 4) {
                    m_pLiangBi.SetUnitValue(m_pDuoKongValues, m_pPriceValues, 0, m_nValueNum);
                } else if (m_pPrice.m_nLiangBi == 5) {
                    m_pLiangBi.SetUnitValue(m_pBuyValues, m_pSellValues, 0, m_nValueNum);
                }
                m_pMsgWnd.RefreshCtrl(new CRect(0, 0, 0, 0));
            } else
                SetData();
        }
    }


    /**
     * Handles only replies with exactly one record. The slot logic matches the other real-time
     * handlers. The average series is m_lPrevClose times (1 + m_nLead / 10000), keeping the
     * previous slot's value when m_nLead is 0. m_pLiangBiValues gets m_nRiseTrend minus
     * m_nFallTrend.
     */
    public void RealTimeShSzStock(byte[] pData, DataHead pHead, int nLen) {
        int i, n;
        int nIndex;
        int nBegin = 0;
        AnsRealTime pNowData = new AnsRealTime();
        n = nBegin = 0;

        AnsRealTime.ReadData(pNowData, pData, nBegin);
        if (pNowData.m_nSize == 1) {
            CommRealTimeData[] pRealTimeData = pNowData.m_pnowData;
            for (i = 0; i < pNowData.m_nSize; i++) {
                if (!(pRealTimeData[i].m_ciStockCode.CompareCodeInfo(m_stockInfo.m_ciStockCode)))
                    continue;
                m_pMsgWnd.SetStockOtherData(pRealTimeData[i].m_othData);
                m_pMsgWnd.SetIndexNowData(pRealTimeData[i].m_ShareRealTimeData.m_indData);
                m_pMsgWnd.SetShareRealTimeData(pRealTimeData[i].m_ShareRealTimeData);

                short pShort[] = BytesClass.IntToShort(pRealTimeData[i].m_othData.m_nTime);
                if (pShort[0] < 0)
                    return;

                if (m_nValueNum >= m_nUsedRang) {
                    if (pRealTimeData[i].m_othData.m_nTime < m_nValueNum - 1 &&
                            pShort[1] == 0) {
                        ChangeFenShiRang(FenShiRang_Clear, 0);
                        m_lTotalVol = 0;
                        m_nValueNum = pShort[0] + 1;
                    }
                }

                nIndex = pShort[0];
                if (!CheckValidAndRenew(nIndex + 1))
                    return;

                GeneralRealTimeData pgeneralRealTime = new GeneralRealTimeData();
                GetRealTimeData(pRealTimeData[i], pgeneralRealTime);
                GeneralIndexRealTimeData pRealData = pgeneralRealTime.m_IndexData;
                if (nIndex >= m_nValueNum) {
                    int k = 0;
                    while (m_nValueNum < nIndex) {
                        if (m_nValueNum >= 0) {
                            if (m_nValueNum > 0) {
                                k = m_pPriceValues[m_nValueNum - 1];
                                m_pPriceValues[m_nValueNum] = k;
                            } else {
                                k = m_pPriceValues[m_nValueNum];
                                m_pPriceValues[m_nValueNum] = k;
                            }
                            m_pChengJiaoValues[m_nValueNum] = 0;

                            if (m_nValueNum > 0) {
                                k = m_pAvePriceValues[m_nValueNum - 1];
                                m_pAvePriceValues[m_nValueNum] = k;

                                m_pLiangBiValues[m_nValueNum] = m_pLiangBiValues[m_nValueNum - 1];
                            } else {
                                k = m_pAvePriceValues[m_nValueNum];
                                m_pAvePriceValues[m_nValueNum] = k;

                                m_pLiangBiValues[m_nValueNum] = m_pLiangBiValues[m_nValueNum];
                            }
                        }

                        m_nValueNum++;
                    }
                    m_nValueNum++;
                }
                nIndex = m_nValueNum - 1;

                if (m_pChengJiaoValues[nIndex] == 0 &&
                        pRealData.m_lNewPrice == 0)
                {
                    if (nIndex == 0)
                        m_pPriceValues[nIndex] = m_stockInfo.m_lPrevClose;
                    else
                        m_pPriceValues[nIndex] = m_pPriceValues[nIndex - 1];
                } else
                    m_pPriceValues[nIndex] = pRealData.m_lNewPrice;
                if (pRealData.m_lTotal != 0) {
                    m_pChengJiaoValues[nIndex] += (pRealData.m_lTotal - m_lTotalVol);
                    m_lTotalVol = pRealData.m_lTotal;
                }
                // m_nLead 150 with m_lPrevClose 3000 gives (0.015 + 1) * 3000 = 3045.
                if (pRealData.m_nLead == 0 && nIndex > 0)
                    m_pAvePriceValues[nIndex] = m_pAvePriceValues[nIndex - 1];
                else
                    m_pAvePriceValues[nIndex] = (int) ((((double) pRealData.m_nLead / 0x2710) + 1) *
                            m_stockInfo.m_lPrevClose);
                m_pLiangBiValues[nIndex] = pRealData.m_nRiseTrend - pRealData.m_nFallTrend;
            }
            SetData();
        }
    }

    /**
     * Passes the series to the children in the layout of the current m_StockType. It returns early
     * when m_lPrevClose is 0, because every scale is measured from it. For GeneralStock, m_pPrice
     * also gets m_nowData values 1 and 2, and m_pLiangBi gets LiangBi or buy/sell data according
     * to m_nLiangBi.
     */
    public void SetData() {
        if (m_pVolume == null || m_pPrice == null || m_stockInfo == null ||
                m_stockInfo.m_lPrevClose == 0 || m_pMsgWnd == null || m_nValueNum < 0 ||
                (m_pPriceValues == null && m_pChengJiaoValues != null && m_pAvePriceValues != null))
            return;
        if (m_pPrice.IsStockType(GeneralStock) && m_pLiangBi != null &&
                m_pMsgWnd.m_nowData != null) {
            m_pPrice.SetUnitValue(m_pPriceValues, m_pAvePriceValues, 0, m_nValueNum,
                    m_pMsgWnd.m_nowData.Getm_lValue((short) 1),
                    m_pMsgWnd.m_nowData.Getm_lValue((short) 2),
                    m_stockInfo.m_lPrevClose);
            m_pVolume.SetUnitValue(m_pChengJiaoValues, m_pPriceValues, 0, m_nValueNum);
            if (m_pPrice.m_nLiangBi == LiangBi && m_pLiangBiValues != null)
            {
                m_pLiangBi.SetUnitValue(m_pLiangBiValues, m_pPriceValues, 0, m_nValueNum);
            } else if (m_pPrice.m_nLiangBi == GeneralMaiMai && m_pBuyValues != null) {
                m_pLiangBi.SetUnitValue(m_pBuyValues, m_pSellValues, 0, m_nValueNum);
            }
        } else if (m_pPrice.IsStockType(IndexStock) && m_pPrice.m_pPrice != null && !m_pPrice.IsSubType(ADL) ||
                m_pPrice.IsSubType(DuoKong) ||
                m_pPrice.IsSubType(IndexMaiMai)) {
            // Because && binds tighter than ||, this branch is taken for an IndexStock without the
            // ADL subtype. It is also taken for any stock type whose subtype is DuoKong or
            // IndexMaiMai, as long as the GeneralStock branch did not apply.
            m_pPrice.SetUnitValue(m_pPriceValues, m_pAvePriceValues, 0, m_nValueNum,
                    0, 0, m_stockInfo.m_lPrevClose);
            m_pPrice.m_lReference = m_stockInfo.m_lPrevClose;
            m_pPrice.m_lMaxDiff = m_pPrice.m_pPrice.GetMaxDiff(m_pPriceValues, 0,
                    m_nValueNum, m_pPrice.m_lReference, 0);
            if ((m_pPrice.m_lMaxDiff * 10000) / m_pPrice.m_lReference % 100 != 0) {
                if (m_pPrice.m_pPrice.m_nVertCellNum > 0)
                    m_pPrice.m_pPrice.m_fUnitValue = 2.0F * (((int) (m_pPrice.m_lMaxDiff * 100.0F /
                            m_pPrice.m_lReference) + 1) / 100.0F * m_pPrice.m_lReference) / m_pPrice.m_pPrice.m_nVertCellNum;
            } else {
                if (m_pPrice.m_pPrice.m_nVertCellNum > 0)
                    m_pPrice.m_pPrice.m_fUnitValue = (2 * m_pPrice.m_lMaxDiff / m_pPrice.m_pPrice.m_nVertCellNum);
            }
            m_pVolume.SetUnitValue(m_pChengJiaoValues, m_pPriceValues, 0, m_nValueNum);
        } else if (m_pPrice.IsStockType(ShSzStock) && m_pMsgWnd.m_ABprice != null && m_pLiangBiValues != null)
        {
            // For ShSzStock, m_pPrice gets the m_ABprice bounds and takes m_pLiangBiValues as its
            // trend series.
            m_pPrice.SetUnitValue(m_pPriceValues, m_pAvePriceValues, 0, m_nValueNum,
                    m_pMsgWnd.m_ABprice.m_lMaxPrice, m_pMsgWnd.m_ABprice.m_lMinPrice,
                    m_stockInfo.m_lPrevClose);
            m_pPrice.SetTrendValue(m_pLiangBiValues);
            m_pVolume.SetUnitValue(m_pChengJiaoValues, m_pPriceValues, 0, m_nValueNum);
        }
    }


    /**
     * Zeroes the series arrays and the price and volume children, and blanks the data on
     * m_pMsgWnd, then repaints this object's rectangle. m_nValueNum, the running sums and the
     * cursor are not reset here.
     */
    public void Clear()
    {
        ChangeFenShiRang(CFenshiAnalysis.FenShiRang_Clear, 0);
        if (m_pPrice != null) {
            m_pPrice.Clear();
        }

        if (m_pVolume != null) {
            m_pVolume.Clear();
        }

        m_pMsgWnd.SetStockOtherData(null);
        m_pMsgWnd.SetShareRealTimeData(null);
        m_pMsgWnd.SetStockTraceData(null);
        m_pMsgWnd.SetIndexNowData(null);

        m_pMsgWnd.RefreshCtrl(GetRect());
    }


    public void SetSize() {
        SetSize(null);
    }

    /**
     * Lays out the children in m_DrawRect, which rcBounds replaces unless it is empty. leftlong
     * (0, 1 or 2, by market) and the stock type choose the count passed to nLeftMargin. With
     * ShowSplit() true, price and volume share one rectangle. Otherwise, with LiangBi on, price
     * gets half the height, volume a sixth, and m_pLiangBi the rest above the bottom margin.
     * Without LiangBi, price gets two thirds and volume the rest.
     */
    @Override
    public void SetSize(CRect rcBounds) {
        short leftlong = 0;
        CRect rc, rc2, rcDraw;
        if (!CRect.IsRectEmpty(rcBounds))
            m_DrawRect = new CRect(rcBounds);

        // The three-part market test below runs after this one, so a code matching both ends with
        // leftlong 2.
        if (CZZHsStruct.MakeMarket(m_stockInfo.m_ciStockCode.m_cCodeType) == 20480
                || CZZHsStruct.MakeMarket(m_stockInfo.m_ciStockCode.m_cCodeType) == -32768)
            leftlong = 1;

        if ((CZZHsStruct.MakeMidMarket(m_stockInfo.m_ciStockCode.m_cCodeType) == 256 &&
                CZZHsStruct.MakeSubMarket(m_stockInfo.m_ciStockCode.m_cCodeType) == 1) ||
                (CZZHsStruct.MakeMidMarket(m_stockInfo.m_ciStockCode.m_cCodeType) == 256 &&
                        CZZHsStruct.MakeSubMarket(m_stockInfo.m_ciStockCode.m_cCodeType) == 2) ||
                (CZZHsStruct.MakeMidMarket(m_stockInfo.m_ciStockCode.m_cCodeType) == 512 &&
                        CZZHsStruct.MakeSubMarket(m_stockInfo.m_ciStockCode.m_cCodeType) == 1 &&
                        CZZHsStruct.MakeMainMarket(m_stockInfo.m_ciStockCode.m_cCodeType) == 4096))

            leftlong = 2;

        rcDraw = new CRect(m_DrawRect);
        int nHeight = rcDraw.Height();

        rc = new CRect(rcDraw);

        int iLeft = 0;

        if (g_pDefStyle.m_nDrawVerScale != 0)
            iLeft = m_pMsgWnd.m_Pub.m_FontWidth;
        if (m_pMsgWnd.ShowSplit()) {
            rc.top += 0;
            int nLeftNum = 4;

            if (m_pPrice != null) {
                if (leftlong == 1) {
                    if (m_pPrice.IsStockType(GeneralStock))
                        nLeftNum = 7;
                    else
                        nLeftNum = 8;
                }
                if (leftlong == 2) {
                    if (m_pPrice.IsStockType(GeneralStock))
                        nLeftNum = 5;
                    else
                        nLeftNum = 6;
                }
                if (leftlong == 0) {
                    if (m_pPrice.IsStockType(GeneralStock))
                        nLeftNum = 6;
                    else
                        nLeftNum = 7;
                }
            }

            rc.left += nLeftMargin(iLeft, nLeftNum) ;
            rc.right -= nRightMargin(iLeft, 4);

            if (m_pPrice != null) m_pPrice.SetSize(rc);

            if (m_pVolume != null) m_pVolume.SetSize(rc);
        } else {
            if (m_pPrice != null && m_pPrice.IsLiangBi()) {
                rc.top += 0;
                if (leftlong == 1) {
                    if (m_pPrice.IsStockType(GeneralStock))
                        rc.left = nLeftMargin(iLeft, 7);
                    else
                        rc.left = nLeftMargin(iLeft, 8);
                }
                if (leftlong == 2) {
                    if (m_pPrice.IsStockType(GeneralStock))
                        rc.left = nLeftMargin(iLeft, 5);
                    else
                        rc.left = nLeftMargin(iLeft, 6);
                }
                if (leftlong == 0) {
                    if (m_pPrice.IsStockType(GeneralStock))
                        rc.left += nLeftMargin(iLeft, 6);
                    else
                        rc.left += nLeftMargin(iLeft, 7);
                }

                rc.right -= nRightMargin(iLeft, 4);

                rc2 = new CRect(rc);
                // nHeight 600 gives price 300 and volume 100. m_pLiangBi takes from 400 down to
                // the bottom margin.
                rc2.bottom = rc2.top + nHeight / 2;
                m_pPrice.SetSize(rc2);

                rc2 = new CRect(rc);
                rc2.top = m_pPrice.GetRect().bottom;
                rc2.bottom = rc2.top + nHeight / 6;
                if (m_pVolume != null) m_pVolume.SetSize(rc2);

                rc2 = new CRect(rc);
                rc2.top = m_pVolume.GetRect().bottom;
                rc2.bottom = rcDraw.bottom - nBottomMargin(m_pMsgWnd.m_Pub.m_FontHeight, 1);

                m_pLiangBi.SetSize(rc2);
                m_pLiangBi.Show(true);

            } else {

                rc.top += 0;
                if (leftlong == 1) {
                    if (m_pPrice.IsStockType(GeneralStock))
                        rc.left = nLeftMargin(iLeft, 7);
                    else
                        rc.left = nLeftMargin(iLeft, 8);
                }
                if (leftlong == 2) {
                    if (m_pPrice.IsStockType(GeneralStock))
                        rc.left += nLeftMargin(iLeft, 5);
                    else
                        rc.left += nLeftMargin(iLeft, 6);
                }
                if (leftlong == 0) {
                    if (m_pPrice.IsStockType(GeneralStock))
                        rc.left += nLeftMargin(iLeft, 6);
                    else
                        rc.left += nLeftMargin(iLeft, 7);
                }

                rc.right -= nRightMargin(iLeft, 4);

                rc2 = new CRect(rc);

                // Division happens first, so nHeight 601 gives 200 * 2 = 400.
                rc2.bottom = rc2.top + nHeight / 3 * 2;
                m_pPrice.SetSize(rc2);

                rc2 = new CRect(rc);
                rc2.top = m_pPrice.GetRect().bottom;
                rc2.bottom = rcDraw.bottom - nBottomMargin(m_pMsgWnd.m_Pub.m_FontHeight, 1);
                m_pVolume.SetSize(rc2);

                // When GetGifVolume() is false, the volume child is hidden and price is resized
                // over the full height, replacing the two-thirds split.
                if (!g_pDefStyle.m_pParam.GetGifVolume())
                {
                    m_pVolume.Show(false);

                    rc2 = new CRect(rc);
                    rc2.bottom = rcDraw.bottom - nBottomMargin(m_pMsgWnd.m_Pub.m_FontHeight, 1);
                    m_pPrice.SetSize(rc2);
                }
                else m_pVolume.Show(true);

                m_pLiangBi.Show(false);
            }

        }
    }

    /**
     * Drawing depends on m_ShowNowAndTrace. Mode 6 draws price and volume, mode 8 only the trace
     * bottom box, and modes 7 and 9 nothing. Other modes draw volume (when GetGifVolume),
     * m_pLiangBi, then price, then the cursor line, so later items paint over earlier ones. Mode 0
     * also marks slots with m_pRealInfoFlag entries.
     */
    @Override
    public void Draw(Graphics pDC) {
        if (pDC == null)
            return;

        ResetLeftMargin(pDC);

        if (CRect.IsRectEmpty(m_DrawRect) || m_pPrice == null ||
                m_pVolume == null || m_pLiangBi == null)

            return;

        if (m_pMsgWnd.m_ShowNowAndTrace == 6) {
            m_pPrice.Draw(pDC);
            m_pVolume.Draw(pDC);
        } else if (m_pMsgWnd.m_ShowNowAndTrace == 8) {
            DrawTraceBottom(pDC);
        } else if (m_pMsgWnd.m_ShowNowAndTrace != 7 && m_pMsgWnd.m_ShowNowAndTrace != 9) {
            if (m_pMsgWnd.m_ShowNowAndTrace == 0
                    && m_pPrice != null) {
                DrawRealInfo(pDC);
            }

            if (g_pDefStyle.m_pParam.GetGifVolume()) m_pVolume.Draw(pDC);

            m_pLiangBi.Draw(pDC);

            m_pPrice.Draw(pDC);
            // m_prevx comes from the last DrawCursorLine call, and a value of 0 is treated as no
            // position.
            if (m_prevx != 0 && m_bNeedDrawCurLine) {

                pDC.setColor(g_pDefStyle.m_clWhite);
                pDC.drawLine(m_prevx, m_DrawRect.top + CZZSystem.nTopDrawTextHeight(m_pMsgWnd.m_Pub.m_FontHeight, 0), m_prevx, m_DrawRect.bottom - m_hBottom - m_pMsgWnd.m_Pub.m_FontHeight);
            }

        }
    }

    /**
     * Draws m_pMsgWnd's CTraceBottomBox, but only once the price array exists.
     */
    public void DrawTraceBottom(Graphics pDC) {
        if (pDC == null)
            return;

        CTraceBottomBox pBottom = m_pMsgWnd.GetTraceBottom();

        if (pBottom == null || m_pPriceValues == null)
            return;

        pBottom.Draw(pDC);
    }

    /**
     * Key and refresh form: m_nCursorPos is kept and only clamped before the CTraceBox is filled.
     */
    public void DrawCursorLine() {
        Point point = new Point();
        point.x = 0; point.y = 0;
        DrawCursorLine(point, true);
    }

    /**
     * Moves the cursor and fills the CTraceBox. With bKey false the point comes from the pointer.
     * Unless ShowNowOrTrace() is true, x is mapped to a slot by GetHoriPos. The call returns false
     * if the point lies outside both m_pPrice.m_pPrice.m_rectDraw and the volume rectangle, unless
     * GetHoriPos returned -1, which puts the cursor on slot 0. With ShowNowOrTrace() true the
     * cursor jumps to the last slot.
     */
    public boolean DrawCursorLine(Point point, boolean bKey) {
        int nDrawPos;
        DrawBase pObj;
        CTraceBox pBox;
        CRect rect;
        Point pLocal;

        boolean bRet = true;

        if (m_pMsgWnd == null || m_pMsgWnd.m_pPrice == null)
            return false;

        pObj = m_pPrice.GetObj();
        if (pObj == null)
            return false;

        if (m_pPrice == null || m_pPrice.m_pPrice == null)
            return false;

        if (!bKey)
        {
            if (!m_pMsgWnd.ShowNowOrTrace())
            {
                pLocal = new Point();
                pLocal.SetPoint(point.x, point.y);

                point.x = m_pPrice.m_pPrice.GetHoriPos(point);
                rect = m_pPrice.m_pPrice.m_rectDraw;

                if ((rect == null || point.x != -1 && rect.PtInRect(pLocal.x, pLocal.y) == false)
                        && m_pVolume != null)
                {
                    rect = m_pVolume.GetRect();
                    if (rect == null || point.x != -1 && rect.PtInRect(pLocal.x, pLocal.y) == false)
                        return false;
                }

                if (point.x == -1)
                    m_nCursorPos = 0;
                else
                    m_nCursorPos = point.x;
            } else
                m_nCursorPos = m_nValueNum - 1;

        }

        // Indexes past the end go to the last slot. Negative values are raised to 0 only for key
        // input. A cursor that is still negative, as when m_nValueNum is 0, returns false.
        if (m_nCursorPos >= m_nValueNum)
            m_nCursorPos = m_nValueNum - 1;
        else if (bKey && m_nCursorPos < 0)
            m_nCursorPos = 0;

        if (m_nCursorPos < 0)
            return false;

        pBox = m_pMsgWnd.GetTraceBox();
        if (pBox != null) {
            if (m_pPriceValues == null || m_pAvePriceValues == null || m_pChengJiaoValues == null) {
                pBox.m_lTime = ("");
            } else {
                nDrawPos = m_nCursorPos;
                // With the cursor line off, the box always shows the newest slot.
                if (!GetDrawCurLineFlag())
                    nDrawPos = m_nValueNum - 1;

                if (nDrawPos < 0 || nDrawPos >= m_pPriceValues.length)
                    return false;

                pBox.m_lTime = (pObj.GetPosTime(nDrawPos));
                pBox.m_pValues[0] = m_pPriceValues[nDrawPos];
                // Change and percent are integers. Price 3045 against m_lPrevClose 3000 gives
                // change 45 and 45*100/3000 = 1.
                pBox.m_pValues[1] = m_pPriceValues[nDrawPos] - m_stockInfo.m_lPrevClose;
                if (m_stockInfo.m_lPrevClose == 0)
                    pBox.m_pValues[2] = 0;
                else
                    pBox.m_pValues[2] = (((m_pPriceValues[nDrawPos] - m_stockInfo.m_lPrevClose) * 100) /
                            m_stockInfo.m_lPrevClose);
                // The fourth value is the average for a GeneralStock and the slot's increment
                // otherwise. The fifth is the increment divided by GetHand().
                pBox.m_pValues[3] = m_pPrice.IsStockType(GeneralStock) ? m_pAvePriceValues[nDrawPos] :
                        m_pChengJiaoValues[nDrawPos];
                pBox.m_pValues[4] = m_pChengJiaoValues[nDrawPos] / GetHand();

                // point.x becomes the slot's x position, so Draw puts the line on the slot rather
                // than at the raw pointer position.
                point.x = pObj.GetMinutePos(nDrawPos);
                if(m_pLiangBi.IsShow())
                {
                    m_pLiangBi.SetCurrentPoint(nDrawPos);
                }
            }
        }
        m_prevx = point.x;
        m_prevy = point.y;

        m_pMsgWnd.RefreshCtrl(new CRect(0, 0, 0, 0));
        return bRet;
    }

    /**
     * A null argument is ignored, so m_stockInfo is never set to null here.
     */
    public void SetCurrentStock(StockUserInfo pStock) {
        if (pStock != null)
            m_stockInfo = pStock;
    }


    public StockUserInfo GetCurrentStock() {
        return m_stockInfo;
    }

    public void SetStock(StockUserInfo pStock) {
        SetStock(pStock, 0);
    }

    /**
     * Switches to pStock and display mode nType. A mode change re-runs SetSize, and a code change
     * clears the data unless nType is 2. The arrays are resized to the market's slot count only
     * when they are too small, through FenShiRang_Renew, which reallocates and so discards data.
     */
    public void SetStock(StockUserInfo pStock, int nType) {
        boolean bNeedSize;
        if (pStock != null) {
            bNeedSize = false;
            if (nType != m_pPrice.GetSubType())
                bNeedSize = true;
            m_pPrice.SetLiangBi((short) nType);
            if (bNeedSize)
                SetSize();
            if (nType != 2) {
                if (!pStock.m_ciStockCode.CompareCodeInfo(m_stockInfo.m_ciStockCode))
                    Clear();
            }
            // m_stockInfo is replaced only for a new code. For the same code the existing object,
            // with its m_lPrevClose, stays.
            if (!pStock.m_ciStockCode.CompareCodeInfo(m_stockInfo.m_ciStockCode))
                m_stockInfo = pStock;

            int nMaxFenShi = GetMarketDataLen(pStock.m_ciStockCode.m_cCodeType);
            m_nUsedRang = nMaxFenShi;
            if (!IsValidFenshiRang(nMaxFenShi))
                ChangeFenShiRang(FenShiRang_Renew, nMaxFenShi);

            if (m_stockInfo != null)
                ReqSetStockType(m_stockInfo.m_ciStockCode);
            m_pPrice.m_bShowRateLeft = false;
        }
    }


    /**
     * A press within 4 units of the top edge of m_pPrice.m_pPrice.m_rectDraw sends message 3403
     * once MinerInfoCount is above 0. Outside m_ShowNowAndTrace 6 and 0, and when
     * ShowHistoryTrend() is false, the press is swallowed. Otherwise a press on the left scale
     * strip toggles the left scale, and a press in the price or volume area toggles the cursor
     * line and moves it there. The result is false only when ShowNow() holds.
     */
    @Override
    public boolean MouseDown(int nFlags, Point point) {
        int xxdlTop = m_pPrice.m_pPrice.m_rectDraw.top - 4;
        int xxdlBottom = m_pPrice.m_pPrice.m_rectDraw.top + 4;

        // a tap on the top edge of the price chart opens the info list
        if (point.x >= m_pPrice.m_pPrice.m_rectDraw.left && point.x <= m_pPrice.m_pPrice.m_rectDraw.right
                && point.y >= xxdlTop && point.y <= xxdlBottom && tztActivityAppConstant.MinerInfoCount > 0)
        {
            if (m_stockInfo == null)
                return true;

            TZTUIBaseVCMsg.OnMsg(3403, m_stockInfo, 1);

            return true;
        } else if (m_pMsgWnd == null)
            return true;
        else if (m_pMsgWnd.m_ShowNowAndTrace != 6
                && m_pMsgWnd.m_ShowNowAndTrace != 0
                && !m_pMsgWnd.ShowHistoryTrend())
            return true;


        // In mode 0 with the cursor line off, a press near the top edge of the price rectangle is
        // claimed by GetRealInfo first.
        if (m_pMsgWnd.m_ShowNowAndTrace == 0 && !m_bNeedDrawCurLine) {
            int nInfoCount = GetRealInfo(point);
            if (nInfoCount > 0)
                return true;
        }

        if (!m_pMsgWnd.ShowNow())
        {
            if (g_pDefStyle.m_nDrawVerScale != 0)
            {
                // The strip runs from this object's left edge to the left edge of m_pPrice's
                // rectangle. A press there toggles the scale instead of moving the cursor.
                CRect rcLeftVer = new CRect(m_pPrice.m_DrawRect);
                rcLeftVer.right = rcLeftVer.left;
                rcLeftVer.left = m_DrawRect.left;

                if (rcLeftVer.PtInRect(point.x, point.y)) {
                    ChageLeftVer(rcLeftVer);
                    return true;
                }

            }

            CRect rect = null;
            if (m_pPrice != null && m_pPrice.m_pPrice != null)
                rect = m_pPrice.m_pPrice.m_rectDraw;
            if ((rect == null || point.x != -1 && rect.PtInRect(point.x, point.y) == false)
                    && m_pVolume != null)
            {
                rect = m_pVolume.GetRect();
                if (rect == null || point.x != -1 && rect.PtInRect(point.x, point.y) == false)
                    return true;
            }



            // Each qualifying press flips the cursor line, so a second press hides it; the
            // position is updated either way.
            m_bNeedDrawCurLine = !m_bNeedDrawCurLine;
            DrawCursorLine(point, false);
            return true;
        }

        return false;
    }


    @Override
    public boolean OnCursor(int nFlags, Point pPoint)
    {

        return false;
    }

    @Override
    public boolean MouseUp(int nFlags, Point pPoint)
    {
        return true;
    }

    /**
     * Moves follow the pointer only while the cursor line is on. The first move also shows the
     * CTraceBox if it is hidden.
     */
    @Override
    public boolean MouseMove(int nFlags, Point pPoint)
    {
        boolean bRet;
        if (!GetDrawCurLineFlag() )
            return false;


        CTraceBox pBox = m_pMsgWnd.GetTraceBox();
        if (pBox != null && !pBox.IsShow())
            pBox.Show(true);

        bRet = DrawCursorLine(pPoint, false);


        return bRet;
    }

    public boolean OnDblClk(int nFlags, Point pPoint)
    {
        return true;
    }

    public void OnESC()
    {
    }

    public void OnMenuMsg(int nID)
    {

    }

    public void OnHomeEnd(boolean bHome)
    {

    }

    /**
     * Divisor for the increment shown in the CTraceBox: value 6 of m_nowData, or 1 when that value
     * is missing or not positive.
     */
    public short GetHand() {
        int nHand = 1;
        if (m_pMsgWnd != null && m_pMsgWnd.m_nowData != null)
            nHand = m_pMsgWnd.m_nowData.Getm_lValue((short) 6);
        return (nHand <= 0 ? (short) 1 : (short) nHand);
    }

    /**
     * Forwards m_nCursorPos to each child, and to m_pLiangBi only while it is shown.
     */
    public void SetCurrentPoint(int nPoint) {
        if (m_pPrice != null)
            m_pPrice.SetCurrentPoint(m_nCursorPos);
        if (m_pVolume != null)
            m_pVolume.SetCurrentPoint(m_nCursorPos);
        if (m_pLiangBi != null && m_pLiangBi.IsShow())
            m_pLiangBi.SetCurrentPoint(m_nCursorPos);

    }

    /**
     * Returns 1 only for codes MakeIndexMarket accepts, other than 2A01 and 1A0001, which are
     * tested first and give 0. It also re-runs SetSize when m_nLiangBi does not fit the code: for
     * those two codes when it is below 2 and non-zero, for other index codes when it is non-zero,
     * and for all other codes when it is above 2.
     */
    public int IsZhiShu(CodeInfo info) {
        if (info.m_cCode.compareToIgnoreCase("2A01") == 0 ||
                info.m_cCode.compareToIgnoreCase("1A0001") == 0)
        {
            if (m_pPrice.m_nLiangBi < 2 && m_pPrice.m_nLiangBi != 0)
                SetSize();
        } else if (CZZHsStruct.MakeIndexMarket(info.m_cCodeType)) {
            if (m_pPrice.m_nLiangBi != 0)
                SetSize();
            return 1;
        } else {
            if (m_pPrice.m_nLiangBi > 2)
                SetSize();
        }
        return 0;
    }

    /**
     * Message 256 with wParam 37 moves the cursor back one slot and 39 moves it forward one. When
     * the CTraceBox is hidden, the key only shows it. At either end the cursor is clamped and the
     * line is not redrawn.
     */
    public void OnKey(YlsMSG msg) {
        if (msg.message == 256 && msg.wParam != null) {
            Integer w = (Integer) msg.wParam;
            if (w != null) {
                switch (w.intValue()) {
                    case 37: {
                        if (m_pMsgWnd != null) {
                            CTraceBox pBox = m_pMsgWnd.GetTraceBox();
                            if (pBox != null) {
                                if (!pBox.IsShow()) {
                                    pBox.Show(true);
                                    break;
                                }

                                m_nCursorPos--;
                                if (m_nCursorPos < 0) {
                                    m_nCursorPos = 0;
                                    break;
                                }

                                DrawCursorLine();
                            }
                        }
                    }
                    break;
                    case 39: {
                        if (m_pMsgWnd != null) {
                            CTraceBox pBox = m_pMsgWnd.GetTraceBox();
                            if (pBox != null) {
                                if (!pBox.IsShow()) {
                                    pBox.Show(true);
                                    break;
                                }

                                m_nCursorPos++;
                                if (m_nCursorPos >= m_nValueNum) {
                                    m_nCursorPos = m_nValueNum - 1;
                                    break;
                                }

                                DrawCursorLine();
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }


    public short GetSplPos() {
        return m_nSplPosType;
    }

    public void SetSplPos(short nSplPosType) {
        m_nSplPosType = nSplPosType;
    }

    public void SetCurrentDate(int lDate) {
        m_lDate = lDate;
    }

    public void SetPageType(short nPageType, boolean show) {
        m_nPageType = nPageType;
    }

    /**
     * Merges new ticks into the fixed-length list pDst, oldest first. A batch at least as long as
     * the list replaces it with the batch's last nDstLen ticks. An empty list (pDst[0] null) takes
     * the batch at the front. Otherwise k is found by scanning the batch from newest to oldest and
     * advancing through pDst past entries that neither equal the tick nor have a later time,
     * stopping at a null slot or the end.
     */
    public void MergerTraceData(StockTick[] pDst, int nDstLen, StockTick[] pSrc, int nSrcLen)
    {
        int i, j;
        int k;

        if (pDst == null || pSrc == null || nDstLen < 1 || nSrcLen < 1)
            return;

        if (nDstLen <= nSrcLen)
        {
            System.arraycopy(pSrc, nSrcLen-nDstLen, pDst, 0, nDstLen);
            return;
        }

        if(pDst[0] != null)
        {
            StockTick[] pTraceData = pDst;

            // find where the new ticks continue the existing list
            k=0;
            // k never moves backwards, because each inner scan starts at the previous k. A full
            // 16-entry list and 4 ticks all later than it leave k at 16. With 10 filled entries
            // followed by nulls, k stops at 10.
            for (i=nSrcLen-1; i>=0; i--)
            {
                for (j=k;j<nDstLen&&pTraceData[j]!=null; j++)
                {
                    if( pSrc[i].m_nTime ==pTraceData[j].m_nTime  &&
                            pSrc[i].m_lBuyPrice ==pTraceData[j].m_lBuyPrice &&
                            pSrc[i].m_lSellPrice ==pTraceData[j].m_lSellPrice &&
                            pSrc[i].m_lNewPrice ==pTraceData[j].m_lNewPrice &&
                            pSrc[i].m_lCurrent ==pTraceData[j].m_lCurrent &&
                            pSrc[i].m_nBuyOrSell ==pTraceData[j].m_nBuyOrSell &&
                            pSrc[i].m_nChiCangLiang ==pTraceData[j].m_nChiCangLiang
                            )
                        break;
                    if (pSrc[i].m_nTime < pTraceData[j].m_nTime)
                        break;
                }
                k=j;
            }
            if (i==-1)
            {
                // A batch that fits after k is copied there: 10 + 4 goes to slots 10 to 13.
                // Otherwise the list keeps its newest nDstLen - nSrcLen entries before k, followed
                // by the batch. For 16 + 4, entries 4 to 15 move to 0 to 11 and the ticks fill 12
                // to 15.
                if ((k+nSrcLen) <= nDstLen)
                {
                    System.arraycopy(pSrc, 0, pDst, k, nSrcLen);
                    return;
                }
                // keep only the newest nDstLen entries
                for (int l=0,m=k+nSrcLen-nDstLen; m<k && l<nDstLen;m++,l++)
                    pDst[l] = pDst[m];
                System.arraycopy(pSrc, 0, pDst, nDstLen - nSrcLen, nSrcLen);
            }

            int nValid = i + 1;
            if (nValid>0)
            {
                System.arraycopy(pSrc, nValid, pDst, k, nSrcLen - nValid);
                if ((k+nSrcLen-nValid)>nDstLen)
                {
                    for (int l=0,m=k+k+nSrcLen-nValid-nDstLen; m<k+nSrcLen-nValid && l<nDstLen; m++,l++)
                        pDst[l] = pDst[m];
                }
            }
        } else
            System.arraycopy(pSrc, 0, pDst, 0, nSrcLen);

    }

    public int GetTraceCount()
    {
        return m_uTraceCount;
    }

    /**
     * Time label of the newest slot from m_pPrice's draw object, or empty when that object is
     * missing.
     */
    public String GetNewTime()
    {
        DrawBase pObj;
        if (m_pMsgWnd == null || m_pMsgWnd.m_pPrice == null || (pObj = m_pPrice.GetObj()) == null)
            return "";
        return pObj.GetPosTime(m_nValueNum-1);
    }

    public void ResetLeftMargin(Graphics pDC) {
    }


    /**
     * Sets the base the next RequestTrace computes its offset from.
     */
    public short SetReqOffset(final short nNewOffset) {
        m_nOffset = nNewOffset;
        return (short)m_nOffset;
    }

    /**
     * Single place that allocates, clears, grows and frees the ten series arrays, keeping them all
     * at length m_nCurFenShiRang. Init reallocates zeroed arrays of nSetInfo slots, or 241 when
     * nSetInfo is smaller. Clear zeroes them, Reset grows them keeping data, Renew clears or
     * reallocates, and Delete frees them. The return is the new capacity, 0 after Clear, Delete or
     * a Reset needing no growth, or -1 when Clear cannot run.
     */
    public int ChangeFenShiRang(int nSetFlag, int nSetInfo)
    {
        int nRet = m_nCurFenShiRang;
        int nOldRang,nNewRang;
        int i;

        switch (nSetFlag)
        {
            case FenShiRang_Init:
            {

                ChangeFenShiRang(FenShiRang_Delete,0);
                nNewRang = DSW_BASE_STOCK_FENSHI_RANG;

                if (nSetInfo >= DSW_BASE_STOCK_FENSHI_RANG)
                    nNewRang = nSetInfo;
                else if (m_nCurFenShiRang >= DSW_BASE_STOCK_FENSHI_RANG)
                    nNewRang = m_nCurFenShiRang;


                m_pPriceValues = new int[nNewRang];
                m_pChengJiaoValues = new int[nNewRang];
                m_pAvePriceValues = new int[nNewRang];
                m_pLiangBiValues = new int[nNewRang];

                m_pBuyValues = new int[nNewRang];
                m_pSellValues = new int[nNewRang];
                m_pADLValues = new int[nNewRang];
                m_pDuoKongValues = new int[nNewRang];
                m_pRealInfoFlag = new int[nNewRang];
                m_pChiCangValue = new int[nNewRang];

                m_nCurFenShiRang = nNewRang;
                ChangeFenShiRang(FenShiRang_Clear,0);
                nRet = m_nCurFenShiRang;
            }
            break;
            case FenShiRang_Clear:
            {
                // Clear does nothing and returns -1 when there are no arrays or when m_nValueNum
                // exceeds the capacity.
                if (m_nCurFenShiRang > 0 && m_nCurFenShiRang >= m_nValueNum)
                {
                    for (i=0;i<m_nCurFenShiRang;i++)
                    {
                        m_pPriceValues[i] = 0;
                        m_pChengJiaoValues[i] = 0;
                        m_pAvePriceValues[i] = 0;
                        m_pLiangBiValues[i] = 0;

                        m_pBuyValues[i] = 0;
                        m_pSellValues[i] = 0;
                        m_pADLValues[i] = 0;
                        m_pDuoKongValues[i] = 0;
                        m_pRealInfoFlag[i] = 0;
                        m_pChiCangValue[i] = 0;
                    }
                    nRet = 0;
                }
                else
                    nRet = -1;
            }
            break;
            case FenShiRang_Reset:
            {
                // Reset grows in place only when the arrays already hold at least 241 slots.
                // Otherwise it falls back to Init with the larger of the current and requested
                // sizes, which discards data.
                boolean bIsInit = IsValidFenshiRang(-1);
                if (nSetInfo >= 0 && bIsInit)
                {
                    if (IsValidFenshiRang(nSetInfo))
                    {
                        CZZSystem.SetayZero(m_pPriceValues,nSetInfo);
                        CZZSystem.SetayZero(m_pChengJiaoValues,nSetInfo);
                        CZZSystem.SetayZero(m_pAvePriceValues,nSetInfo);
                        CZZSystem.SetayZero(m_pLiangBiValues,nSetInfo);
                        CZZSystem.SetayZero(m_pBuyValues,nSetInfo);
                        CZZSystem.SetayZero(m_pSellValues,nSetInfo);
                        CZZSystem.SetayZero(m_pADLValues,nSetInfo);
                        CZZSystem.SetayZero(m_pDuoKongValues,nSetInfo);
                        CZZSystem.SetayZero(m_pRealInfoFlag,nSetInfo);
                        CZZSystem.SetayZero(m_pChiCangValue,nSetInfo);
                        nRet =  0;
                    }
                    else
                    {
                        // grow to the next multiple of TIMESPAN_LIMIT and keep the current data
                        nOldRang = nSetInfo - m_nCurFenShiRang;
                        // The shortfall is rounded up to whole TIMESPAN_LIMIT steps and added to
                        // the current size. Capacity 241 and a request of 331 give a shortfall of
                        // 90, so the new size is 241 + 60 + 60 = 361.
                        nNewRang = m_nCurFenShiRang + nOldRang / TIMESPAN_LIMIT * TIMESPAN_LIMIT;
                        if (nOldRang % TIMESPAN_LIMIT != 0) nNewRang += TIMESPAN_LIMIT;
                        int[] pPriceValues,pChengJiaoValues, pAvePriceValues, pLiangBiValues;
                        int[] pBuyValues, pSellValues, pADLValues;
                        int[] pDuoKongValues, pRealInfoFlag, pChiCangValue;
                        pPriceValues = new int[nNewRang];
                        pChengJiaoValues = new int[nNewRang];
                        pAvePriceValues = new int[nNewRang];
                        pLiangBiValues = new int[nNewRang];

                        pBuyValues = new int[nNewRang];
                        pSellValues = new int[nNewRang];
                        pADLValues = new int[nNewRang];
                        pDuoKongValues = new int[nNewRang];
                        pRealInfoFlag = new int[nNewRang];
                        pChiCangValue = new int[nNewRang];

                        for (i=0;i<m_nCurFenShiRang;i++)
                        {
                            pPriceValues[i] = m_pPriceValues[i];
                            pChengJiaoValues[i] = m_pChengJiaoValues[i];
                            pAvePriceValues[i] = m_pAvePriceValues[i];
                            pLiangBiValues[i] = m_pLiangBiValues[i];
                            pBuyValues[i] = m_pBuyValues[i];
                            pSellValues[i] = m_pSellValues[i];
                            pADLValues[i] = m_pADLValues[i];
                            pDuoKongValues[i] = m_pDuoKongValues[i];
                            pRealInfoFlag[i] = m_pRealInfoFlag[i];
                            pChiCangValue[i] = m_pChiCangValue[i];

                        }
                        // Delete runs after the copy because it nulls the fields the loop read and
                        // zeroes m_nCurFenShiRang, which is set again below.
                        ChangeFenShiRang(FenShiRang_Delete,0);
                        m_pPriceValues = pPriceValues;
                        m_pChengJiaoValues = pChengJiaoValues;
                        m_pAvePriceValues = pAvePriceValues;
                        m_pLiangBiValues = pLiangBiValues;
                        m_pBuyValues = pBuyValues;
                        m_pSellValues = pSellValues;
                        m_pADLValues = pADLValues;
                        m_pDuoKongValues = pDuoKongValues;
                        m_pRealInfoFlag = pRealInfoFlag;
                        m_pChiCangValue = pChiCangValue;

                        m_nCurFenShiRang = nNewRang;
                        nRet = m_nCurFenShiRang;
                    }
                }
                else
                    nRet = ChangeFenShiRang(FenShiRang_Init,Math.max(m_nCurFenShiRang,nSetInfo));
            }
            break;
            case FenShiRang_Renew:
            {
                // Unlike Reset, Renew never keeps data. Arrays already large enough are cleared,
                // and growth goes through Init: capacity 241 and a request of 271 give Init 241 +
                // 0 + 60 = 301 slots.
                boolean bIsInit = IsValidFenshiRang(-1);
                if (nSetInfo >= 0 && bIsInit)
                {
                    if (IsValidFenshiRang(nSetInfo))
                        nRet = ChangeFenShiRang(FenShiRang_Clear,0);
                    else
                    {
                        nOldRang = nSetInfo - m_nCurFenShiRang;
                        nNewRang = m_nCurFenShiRang + nOldRang / TIMESPAN_LIMIT * TIMESPAN_LIMIT;
                        if (nOldRang % TIMESPAN_LIMIT != 0) nNewRang += TIMESPAN_LIMIT;
                        nRet = ChangeFenShiRang(FenShiRang_Init,nNewRang);
                    }
                }
                else
                    nRet = ChangeFenShiRang(FenShiRang_Init,Math.max(m_nCurFenShiRang,nSetInfo));
            }
            break;
            case FenShiRang_Delete:
            {
                m_pPriceValues = null;
                m_pChengJiaoValues = null;
                m_pAvePriceValues = null;
                m_pLiangBiValues = null;

                m_pBuyValues = null;
                m_pSellValues = null;
                m_pADLValues = null;
                m_pDuoKongValues = null;
                m_pRealInfoFlag = null;
                m_pChiCangValue = null;

                m_nCurFenShiRang = 0;
                nRet = 0;
            }
            break;
            default:
                break;
        }

        return nRet;
    }

    /**
     * -1 asks whether the arrays hold at least the base 241 slots. Any other value asks whether
     * they hold that many.
     */
    public boolean  IsValidFenshiRang(int  nNewFenShiRang)
    {
        return ((nNewFenShiRang == -1)                       ?
                (m_nCurFenShiRang >= DSW_BASE_STOCK_FENSHI_RANG) :
                (m_nCurFenShiRang >= nNewFenShiRang));
    }

    /**
     * True when the arrays hold nNewFenShiRang slots, growing them if needed. A request above the
     * market's slot count from GetMarketDataLen is refused, and growth targets that market count
     * rather than the request. With capacity 241 and market count 331, a request of 300 grows the
     * arrays to 361 and returns true, while 400 returns false and changes nothing.
     */
    public boolean  CheckValidAndRenew(int nNewFenShiRang)
    {
        boolean bValid = true;
        if (!IsValidFenshiRang(nNewFenShiRang))
        {
            int nMaxFenShi = GetMarketDataLen(GetCurrentStock().m_ciStockCode.m_cCodeType);
            if (nNewFenShiRang > nMaxFenShi)
                bValid = false;
            else
            {
                m_nUsedRang = nMaxFenShi;
                bValid = (ChangeFenShiRang(FenShiRang_Reset,nMaxFenShi) > 0);
            }
        }
        return bValid;
    }

    /**
     * For the listed markets the slot count is the StockType's m_nTotalTime plus one, never below
     * 241. Other markets and codes without a StockType get 241. m_nTotalTime 270 gives 271, and
     * 200 gives 241.
     */
    public int GetMarketDataLen(short nType)
    {
        int lLen = DSW_BASE_STOCK_FENSHI_RANG;

        short nMarket = (short) CZZHsStruct.MakeMarket(nType);
        switch(nMarket)
        {
            case -32768:
            case 4096:
            case 8192:
            case 16384:
            case 20480:
            {
                StockType pStockType = CZZSystem.GetStockType(nType);
                if (pStockType == null)
                    lLen = DSW_BASE_STOCK_FENSHI_RANG;
                else
                {
                    lLen = pStockType.m_nTotalTime;
                    if (++lLen < DSW_BASE_STOCK_FENSHI_RANG)
                        lLen = DSW_BASE_STOCK_FENSHI_RANG;
                }
            }
            break;
            default:
                break;
        }

        return  lLen;
    }

    /**
     * Copies the market-specific part of pRealTimeData into one GeneralRealTimeData. Index codes
     * of market 4096 fill m_IndexData; the other handled markets fill m_StockData; unmatched
     * markets leave both null. Buy and sell counts are summed over five levels where the source
     * has them. The return value is the share data's sizeof().
     */
    public int GetRealTimeData(CommRealTimeData pRealTimeData,
                               GeneralRealTimeData generalRealTime)
    {
        ShareRealTimeData pShareRealData = pRealTimeData.m_ShareRealTimeData;
        if (CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short) 4096))
        {
            if (CZZHsStruct.MakeIndexMarket(pRealTimeData.m_ciStockCode.m_cCodeType))
            {
                generalRealTime.m_IndexData = new  GeneralIndexRealTimeData();

                generalRealTime.m_IndexData.m_lOpen = pShareRealData.m_indData.m_lOpen;
                generalRealTime.m_IndexData.m_lMaxPrice = pShareRealData.m_indData.m_lMaxPrice;
                generalRealTime.m_IndexData.m_lMinPrice = pShareRealData.m_indData.m_lMinPrice;
                generalRealTime.m_IndexData.m_lNewPrice = pShareRealData.m_indData.m_lNewPrice;
                generalRealTime.m_IndexData.m_lTotal = pShareRealData.m_indData.m_lTotal;
                generalRealTime.m_IndexData.m_lBuyCount = pShareRealData.m_indData.m_lBuyCount;
                generalRealTime.m_IndexData.m_lSellCount = pShareRealData.m_indData.m_lSellCount;
                generalRealTime.m_IndexData.m_nLead = pShareRealData.m_indData.m_nLead;
                generalRealTime.m_IndexData.m_nRiseTrend = pShareRealData.m_indData.m_nRiseTrend;
                generalRealTime.m_IndexData.m_nFallTrend = pShareRealData.m_indData.m_nFallTrend;
                generalRealTime.m_IndexData.m_lADL = pShareRealData.m_indData.m_lADL;
                generalRealTime.m_IndexData.m_nHand = pShareRealData.m_indData.m_nHand;
            }
            else
            {
                generalRealTime.m_StockData = new GeneralStockRealTimeData();

                generalRealTime.m_StockData.m_lOpen = pShareRealData.m_nowData.m_lOpen;
                generalRealTime.m_StockData.m_lMaxPrice = pShareRealData.m_nowData.m_lMaxPrice;
                generalRealTime.m_StockData.m_lMinPrice = pShareRealData.m_nowData.m_lMinPrice;
                generalRealTime.m_StockData.m_lNewPrice = pShareRealData.m_nowData.m_lNewPrice;
                generalRealTime.m_StockData.m_lTotal = pShareRealData.m_nowData.m_lTotal;
                generalRealTime.m_StockData.m_fAvgPrice = pShareRealData.m_nowData.m_fAvgPrice;
                generalRealTime.m_StockData.m_lBuyPrice1 = pShareRealData.m_nowData.m_lBuyPrice1;
                generalRealTime.m_StockData.m_lSellPrice1 = pShareRealData.m_nowData.m_lSellPrice1;
                generalRealTime.m_StockData.m_lBuyCount = pShareRealData.m_nowData.m_lBuyCount1 +
                        pShareRealData.m_nowData.m_lBuyCount2 +
                        pShareRealData.m_nowData.m_lBuyCount3 +
                        pShareRealData.m_nowData.m_lBuyCount4 +
                        pShareRealData.m_nowData.m_lBuyCount5;
                generalRealTime.m_StockData.m_lSellCount = pShareRealData.m_nowData.m_lSellCount1 +
                        pShareRealData.m_nowData.m_lSellCount2 +
                        pShareRealData.m_nowData.m_lSellCount3 +
                        pShareRealData.m_nowData.m_lSellCount4 +
                        pShareRealData.m_nowData.m_lSellCount5;
                generalRealTime.m_StockData.m_nHand = pShareRealData.m_nowData.m_nHand;
            }

        }
        else if (CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short) 16384) ||
                CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short) 20480))
        {
            // For markets 16384 and 20480 this also overwrites m_stockInfo.m_lPrevClose with
            // m_lPreJieSuanPrice. In this case m_fAvgPrice carries m_lChiCangLiang rather than an
            // average.
            generalRealTime.m_StockData = new  GeneralStockRealTimeData();

            m_stockInfo.m_lPrevClose = pShareRealData.m_qhData.m_lPreJieSuanPrice;
            generalRealTime.m_StockData.m_lOpen = pShareRealData.m_qhData.m_lOpen;
            generalRealTime.m_StockData.m_lMaxPrice = pShareRealData.m_qhData.m_lMaxPrice;
            generalRealTime.m_StockData.m_lMinPrice = pShareRealData.m_qhData.m_lMinPrice;
            generalRealTime.m_StockData.m_lNewPrice = pShareRealData.m_qhData.m_lNewPrice;
            generalRealTime.m_StockData.m_lTotal = pShareRealData.m_qhData.m_lTotal;
            generalRealTime.m_StockData.m_fAvgPrice = pShareRealData.m_qhData.m_lChiCangLiang;
            generalRealTime.m_StockData.m_lBuyPrice1 = pShareRealData.m_qhData.m_lBuyPrice1;
            generalRealTime.m_StockData.m_lSellPrice1 = pShareRealData.m_qhData.m_lSellPrice1;
            generalRealTime.m_StockData.m_lBuyCount = pShareRealData.m_qhData.m_lBuyCount1;
            generalRealTime.m_StockData.m_lSellCount = pShareRealData.m_qhData.m_lSellCount1;
            generalRealTime.m_StockData.m_nHand = pShareRealData.m_qhData.m_nHand;
        }
        else if (CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short) -32768))
        {
            // Market -32768 supplies no total, counts or hand value, so these are set to 0.
            generalRealTime.m_StockData = new GeneralStockRealTimeData();
            generalRealTime.m_StockData.m_lOpen = pShareRealData.m_whData.m_lOpen;
            generalRealTime.m_StockData.m_lMaxPrice = pShareRealData.m_whData.m_lMaxPrice;
            generalRealTime.m_StockData.m_lMinPrice = pShareRealData.m_whData.m_lMinPrice;
            generalRealTime.m_StockData.m_lNewPrice = pShareRealData.m_whData.m_lNewPrice;
            generalRealTime.m_StockData.m_lTotal = 0;
            generalRealTime.m_StockData.m_fAvgPrice = 0;
            generalRealTime.m_StockData.m_lBuyPrice1 = pShareRealData.m_whData.m_lBuyPrice;
            generalRealTime.m_StockData.m_lSellPrice1 = pShareRealData.m_whData.m_lSellPrice;
            generalRealTime.m_StockData.m_lBuyCount = 0;
            generalRealTime.m_StockData.m_lSellCount = 0;
            generalRealTime.m_StockData.m_nHand = 0;
        }
        else if (CZZHsStruct.WhoMarket(pRealTimeData.m_ciStockCode.m_cCodeType, (short) 8192))
        {
            generalRealTime.m_StockData = new GeneralStockRealTimeData();

            generalRealTime.m_StockData.m_lOpen = pShareRealData.m_hkData.m_lOpen;
            generalRealTime.m_StockData.m_lMaxPrice = pShareRealData.m_hkData.m_lMaxPrice;
            generalRealTime.m_StockData.m_lMinPrice = pShareRealData.m_hkData.m_lMinPrice;
            generalRealTime.m_StockData.m_lNewPrice = pShareRealData.m_hkData.m_lNewPrice;
            generalRealTime.m_StockData.m_lTotal = pShareRealData.m_hkData.m_lTotal;
            generalRealTime.m_StockData.m_fAvgPrice = pShareRealData.m_hkData.m_fAvgPrice;
            generalRealTime.m_StockData.m_lBuyPrice1 = pShareRealData.m_hkData.m_lBuyPrice;
            generalRealTime.m_StockData.m_lSellPrice1 = pShareRealData.m_hkData.m_lSellPrice;
            generalRealTime.m_StockData.m_lBuyCount = pShareRealData.m_hkData.m_lBuyCount1 +
                    pShareRealData.m_hkData.m_lBuyCount2 +
                    pShareRealData.m_hkData.m_lBuyCount3 +
                    pShareRealData.m_hkData.m_lBuyCount4 +
                    pShareRealData.m_hkData.m_lBuyCount5;
            generalRealTime.m_StockData.m_lSellCount = pShareRealData.m_hkData.m_lSellCount1 +
                    pShareRealData.m_hkData.m_lSellCount2 +
                    pShareRealData.m_hkData.m_lSellCount3 +
                    pShareRealData.m_hkData.m_lSellCount4 +
                    pShareRealData.m_hkData.m_lSellCount5;
            generalRealTime.m_StockData.m_nHand = 0;
        }
        return pRealTimeData.m_ShareRealTimeData.sizeof();
    }

    public void SetDrawCurLineFlag(boolean bNeedDrawCurLine)
    {
        m_bNeedDrawCurLine = bNeedDrawCurLine;
    }

    public boolean GetDrawCurLineFlag(){return m_bNeedDrawCurLine;}

    /**
     * Toggles m_pPrice.m_bShowRateLeft and repaints only rcReDraw.
     */
    public void ChageLeftVer(CRect rcReDraw)
    {
        if (m_pPrice != null)
        {
            m_pPrice.m_bShowRateLeft = !m_pPrice.m_bShowRateLeft;
            m_pMsgWnd.RefreshCtrl(rcReDraw);
        }
    }

    /**
     * Returns 1 when the point lies within 5 units of the top edge of m_pPrice's rectangle and
     * inside its horizontal span plus 5, for codes where WhoMarket(..., 4096) holds and a draw
     * object exists; otherwise it returns 0.
     */
    public int GetRealInfo(Point ptPoint)
    {
        if (m_pPrice == null) return 0;

        if (!CZZHsStruct.WhoMarket(m_stockInfo.m_ciStockCode.m_cCodeType, (short) 4096))
            return 0;

        DrawBase pObj = m_pPrice.GetObj();
        if (pObj == null) return 0;

        if (ptPoint.x < m_pPrice.m_DrawRect.right + 5 && ptPoint.x > m_pPrice.m_DrawRect.left - 5 &&
                ptPoint.y > m_pPrice.m_DrawRect.top - 5 && ptPoint.y < m_pPrice.m_DrawRect.top + 5)
        {
            Point point = ptPoint;
            int nIndex, nIdx = -1;
            for (int i = ptPoint.x - 5; i <= ptPoint.x + 5; i++)
            {
                nIndex = pObj.GetHoriPos(point);
                if (nIndex >= 0 && nIdx != nIndex)
                {
                    nIdx = nIndex;
                }
            }
            return 1;
        }
        return 0;
    }

    /**
     * Calls DrawRealInfoImg at the x position of every filled slot with a non-zero m_pRealInfoFlag
     * count. This applies only to codes where WhoMarket(..., 4096) holds.
     */
    public void DrawRealInfo(Graphics pDC)
    {
        if (m_nValueNum < 1) return ;
        if (!CZZHsStruct.WhoMarket(m_stockInfo.m_ciStockCode.m_cCodeType, (short) 4096))
            return ;

        DrawBase pObj = m_pPrice.GetObj();
        if (pObj == null) return ;

        for (int i = 0; i < m_nValueNum; i++)
        {
            if (m_pRealInfoFlag != null && m_pRealInfoFlag.length > i && m_pRealInfoFlag[i] != 0)
                DrawRealInfoImg(pDC, pObj.GetMinutePos(i));
        }
    }

    public void DrawRealInfoImg(Graphics pDC, int xPos)
    {
    }

    /**
     * Requests type 1547 data for m_stockInfo's code with a new packet index. The reply fills
     * m_pChiCangValue in OnUpdateData.
     */
    public void GetAndSendQHCiCangData(CodeInfo pCode, int nType, long lParam)
    {

        AskData ask = new AskData();

        ask.m_nType = 1547;
        ask.m_lKey = hashCode();
        ask.m_nPrivateKey = m_stockInfo.m_ciStockCode;
        ask.m_nIndex = (byte)m_pMsgWnd.PacketIndex((byte) 1);
        ask.m_nSize = 1;
        // The code goes into the AskData's own m_pCode bytes, so the full AskData.size() bytes are
        // sent with no separate body.
        System.arraycopy(m_stockInfo.m_ciStockCode.GetBytes(),0,ask.m_pCode,0,CodeInfo.size());

        m_pMsgWnd.SendMessage(1, AskData.size(), ask.GetBytes());
    }
}
