/*
 * Builds quote-server requests and parses their replies for market setup, watch-list quotes, code
 * lookups and file downloads. It also answers local lookups against the parsed data. OnUpdateData
 * is the entry point for replies and dispatches on the packet type. The static maps
 * m_MapCommBourseInfo and m_MapMarketData are filled by DealAllInitInfo and DealAllMarketInfo, and
 * are read by the trading-hour lookups, the searches and the prev/next stock navigation. Replies
 * are tied to requests through m_Pub.yyyPacketIndex, hashCode() or the key 0 together with
 * m_bTread, so a request must be sent before its reply can be accepted.
 */
package com.zalravel.tzt.android.base;

import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.structs.AskData;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.CommBourseInfo;
import com.zalravel.tzt.android.structs.CommRealTimeData;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.OneMarketData;
import com.zalravel.tzt.android.structs.StockInitInfo;
import com.zalravel.tzt.android.structs.StockType;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TextMarkData;

import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedList;

public class CDealInitStock {
	/**
	 * Per-market stock lists, keyed by the decimal string of the market type; DealAllInitInfo
	 * replaces an entry whenever the same market arrives again.
	 */
	static Hashtable<String, OneMarketData> m_MapMarketData = new Hashtable<String, OneMarketData>();
	/**
	 * Exchange descriptions keyed the same way as m_MapMarketData; both DealAllInitInfo and
	 * DealAllMarketInfo overwrite entries here, and GetBourseInfo looks them up by main market.
	 */
	public static Hashtable<String, CommBourseInfo> m_MapCommBourseInfo = new Hashtable<String, CommBourseInfo>();
	private PublicClass m_Pub;
	private static CDealInitStock instance = null;

	/**
	 * Extra searchable stocks loaded by ReadAllNetInfo from file 13; SearchNetStock searches it
	 * after the markets.
	 */
	static StockInitInfo[] m_pNetStockList = null;
	short[] m_InitMarket = null;

	CDealInitStock(PublicClass pub) {
		m_Pub = pub;
	}

	/**
	 * 获得单例对象
	 * 
	 * @param pub
	 * @return
	 */
	public static CDealInitStock getCDealInitStock(PublicClass pub) {
		// Only the first call creates the instance, so the pub passed on any later call is
		// ignored.
		if (instance == null)
			instance = new CDealInitStock(pub);
		return instance;
	}

	/**
	 * Routes one reply by its type; unknown types are dropped.
	 */
	public final void OnUpdateData(byte[] pData, DataHead pHead, int nLen) {
		switch (pHead.m_nType) {
		case 290:
			// The state moves to TConnectConn before the market request goes out, so a second 290
			// in the same session does not send the request again.
			if (m_Pub != null && m_Pub.m_ConnSatae == TActionState.TConnectOpen) {
				m_Pub.m_ConnSatae = TActionState.TConnectConn;
				// 是否为重联，第一次连接登录，而且对服务器进行验证
				if (m_Pub.m_bOnReconnect) {
					tztActivityManager.StopProcess(null);
				}
				// 请求市场初始化信息
				RequestInitMarket();

				// The reconnect flag and counter are cleared only after the request is sent; the
				// check above still needs the old flag value.
				m_Pub.m_bOnReconnect = false;
				m_Pub.m_nReNum = 0;
			}
			break;
		case 513:// 处理自选股信息
			// Drops the last built watch-list request buffer once its reply has arrived.
			m_pUserStockData = null;
			DealUserStock(pData, pHead, nLen);
			break;
		case 3585:
			DealStockNameByCode(pData, pHead, nLen);
			break;
		case 1801:
			DealAllMarketInfo(pData, pHead, nLen);
			break;
		case 257:// 初始化数据 (RequestInitData 的返回)
			DealAllInitInfo(pData, pHead, 0, nLen);
			// Ends the progress indicator that RequestInitData started.
			tztActivityManager.StopProcess(null);
			break;
		case 1285:
			DealFileREQUEST(pData, pHead, nLen);
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the last request built by OnReqUserStockListInfo until the 513 reply clears it.
	 */
	byte[] m_pUserStockData = null;

	/**
	 * Sends at most nNum watch-list codes in one request; returns false when the list or nNum
	 * gives nothing to send.
	 */
	public boolean OnReqUserStockListInfo(int nNum) {
		int nLen = CUserStock.m_ayUserStock.size();
		nLen = Math.min(nLen, nNum);
		if (nLen <= 0) {
			return false;
		}
		AskData m_pAsk = new AskData();
		short nStockSize = (short) nLen;
		// The buffer is sized from the code count: one CodeInfo per stock plus a fixed 20-byte
		// part for the header.
		int lRetLen = nStockSize * CodeInfo.size() + 20;
		m_pAsk.m_nType = 513;
		m_pAsk.m_nIndex = ++m_Pub.yyyPacketIndex;
		m_pAsk.m_nSize = nStockSize; // 证券个数
		// hashCode() is stored as the key so that DealUserStock can accept only replies to this
		// object's request.
		m_pAsk.m_lKey = hashCode();
		m_pUserStockData = new byte[lRetLen];
		int nBegin = 0;
		// Only the header part of the AskData is copied, leaving out its built-in CodeInfo; the
		// codes follow in order right after it.
		System.arraycopy(m_pAsk.GetBytes(), 0, m_pUserStockData, nBegin,
				AskData.size() - CodeInfo.size());
		nBegin += AskData.size() - CodeInfo.size();
		for (int i = 0; i < nLen; i++) {
			StockUserInfo pStock = CUserStock.m_ayUserStock.get(i);
			// A null entry is skipped without advancing nBegin, so the codes after it move up one
			// slot.
			if (pStock != null) {
				System.arraycopy(pStock.m_ciStockCode.GetBytes(), 0,
						m_pUserStockData, nBegin, CodeInfo.size());
				nBegin += CodeInfo.size();
			}
		}
		// 发送请求
		m_Pub.SendData(m_pUserStockData, lRetLen);
		return true;
	}

	/**
	 * 处理自选股信息
	 * 
	 * @param pData
	 * @param pHead
	 * @param nLen
	 */
	public void DealUserStock(byte[] pData, DataHead pHead, int nLen) {
		// Accepts only the reply to the latest request from this object: both the packet index and
		// the key must match what OnReqUserStockListInfo set.
		if ((pHead.m_nIndex != m_Pub.yyyPacketIndex)
				|| (pHead.m_lKey != hashCode()))
			return;
		if (pData == null)
			return;
		if (nLen < 4)
			return;
		if (pHead.m_nType != 513)
			return;

		int nBegin = 0;
		// The reply starts with a count of entries, followed by 2 bytes that are skipped and then
		// the records.
		short m_nSize = BytesClass.BytesToShort(pData, nBegin); // 证券个数
		nBegin += 2;
		nBegin += 2;

		CommRealTimeData pCommRealTimeData = new CommRealTimeData();
		String strRet = "key=3594\r\n";
		strRet += "<GRID0>";
		for (int i = 0; i < m_nSize; i++) {
			// ReadData returns the next offset, or a negative value when a record cannot be
			// parsed; parsing stops there.
			nBegin = CommRealTimeData.ReadData(pCommRealTimeData, pData,
					nBegin);
			if (nBegin < 0)
				return;
			CodeInfo pCode = pCommRealTimeData.m_ciStockCode; // 证券代码
			if (pCode == null)
				return;
			int newprice = pCommRealTimeData.m_ShareRealTimeData
					.Getm_lValue((short) 3); // 最新价
			int prePrice = pCommRealTimeData.m_othData.m_lPreClose;
			int nUnit = CZZSystem.GetStockPriceUnit(pCode.m_cCodeType);// 单位
			// Raw prices are integers scaled by the market's unit; for example 1050 with a unit of
			// 100 gives 10.5.
			float Newprice = (float) newprice / (float) nUnit;
			float Rate = 0;

			// The change is in percent against the previous close; with a previous close of 1000
			// and a last price of 1050 it is (1050 - 1000) * 100 / 1000 = 5.0. It stays 0 when
			// either price is missing.
			if ((prePrice > 0) && (newprice > 0))
				Rate = (newprice - prePrice) * 100.0F / prePrice;
			StockUserInfo pStock = CZZSystem
					.GetCodeInfoInStock(pCode, CUserStock.m_ayUserStock);
			// Codes that are no longer in the local watch list are left out of the grid.
			if (pStock == null)
				continue;
			// Each grid row reads codeType|code|name|price|rate| and ends with CRLF.
			strRet += pCode.m_cCodeType + "|" + pCode.m_cCode + "|"
					+ pStock.GetName() + "|" + Newprice + "|" + Rate + "|"
					+ "\r\n";
		}
		strRet += "</GRID0>\r\n";
	}

	/**
	 * Asks for the market list (type 1801). The reply is handled by DealAllMarketInfo.
	 */
	public void RequestInitMarket() {
		int lRetLen = AskData.size() - CodeInfo.size();
		short nSize = 0;
		int nServer = 12 + nSize * CodeInfo.size();
		// Ceiling division: the 12 payload bytes are rounded up to whole CodeInfo slots. For
		// example, a CodeInfo size of 8 gives 2 slots.
		nServer = nServer % CodeInfo.size() == 0 ? nServer / CodeInfo.size()
				: nServer / CodeInfo.size() + 1;
		lRetLen += nServer * CodeInfo.size();
		m_Pub.WritePackageHead(lRetLen, true);
		AskData Ask = new AskData(nServer);
		Ask.m_nType = 1801; // 类型
		Ask.m_nIndex = 0;
		Ask.m_nSize = (short) nServer;
		m_Pub.SendAskData(Ask);
		// The padding slots are sent as empty codes, so the bytes written match the length
		// declared in the head.
		for (int i = 0; i < nServer; i++)
			m_Pub.SendCodeInfo(null);
		// The head, the ask and the padding are only buffered until this flush sends them.
		m_Pub.FlushData(false);
	}

	/**
	 * 请求初始化数据
	 */
	public void RequestInitData() {
		int lRetLen = AskData.size() - CodeInfo.size();
		short nSize = 0;
		int nServer = 12 + nSize * CodeInfo.size();
		nServer = nServer % CodeInfo.size() == 0 ? nServer / CodeInfo.size()
				: nServer / CodeInfo.size() + 1;
		lRetLen += nServer * CodeInfo.size();
		m_Pub.WritePackageHead(lRetLen);
		AskData Ask = new AskData(nServer);
		Ask.m_nType = 257;// 类型
		Ask.m_nIndex = 0;
		Ask.m_nSize = (short) nServer;
		m_Pub.SendAskData(Ask);
		for (int i = 0; i < nServer; i++)
			m_Pub.SendCodeInfo(null);
		boolean bSend = m_Pub.FlushData(false);
		// The progress indicator starts even when the send fails; the 257 reply is what stops it.
		tztActivityManager.StartProgress();
		if (!bSend)
			tztActivityManager.AfxMessageBox("发送请求失败!");
	}

	/**
	 * Loads the extra stock list from local file 13 into m_pNetStockList. The file must be a
	 * non-empty, whole multiple of StockInitInfo records, or nothing is loaded.
	 */
	public static void ReadAllNetInfo() {
		CYlsFileBase netInitInfoFile = new CYlsFileBase(13, false);
		byte[] pData;
		try {
			pData = netInitInfoFile.readBytes();
			netInitInfoFile.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (pData == null)// 读取行情数据错误
			return;
		if (pData.length < StockInitInfo.size())
			return;
		int nLen = pData.length;
		if (nLen < StockInitInfo.size())
			return;
		if (nLen % StockInitInfo.size() != 0)
			return;

		int nBegin = 0;
		int nSize = nLen / StockInitInfo.size();
		// The array is assigned before parsing, so a record that fails to parse leaves it with
		// null entries from that point on.
		m_pNetStockList = new StockInitInfo[nSize];
		for (int i = 0; i < nSize; i++) {
			StockInitInfo pStock = new StockInitInfo();
			nBegin = StockInitInfo.ReadData(pStock, pData, nBegin);
			if (nBegin < 0)
				return;
			m_pNetStockList[i] = pStock;
		}
	}

	/**
	 * Always reports success and reads nothing.
	 */
	public static boolean ReadAllInitInfo() {
		return true;
	}

	/**
	 * Parses a list of market records from nBegin and merges them into both static maps. If pHead
	 * is non-null, it also caches the raw bytes in local file 12.
	 */
	public static boolean DealAllInitInfo(byte[] pData, DataHead pHead,
			int nBegin, int nLen) {
		short m_nSize = (short) BytesClass.BytesToShort(pData, nBegin);
		// Counts outside 1..100 are treated as an invalid packet, and nothing is merged.
		if (m_nSize < 1 || m_nSize > 100)
			return false;
		int nPos = nBegin;
		// Skips the 2-byte count and 2 more bytes before the first record.
		nPos += 4;
		for (int k = 0; k < m_nSize; k++) {
			OneMarketData pOneMarketData = new OneMarketData();
			nPos = OneMarketData.ReadData(pOneMarketData, pData, nPos);
			// Stops on a parse failure or on a read past nLen. Markets merged before that point
			// stay in the maps.
			if (nPos < 0 || nPos > nLen)
				return false;
			if ((m_MapCommBourseInfo == null) || (pOneMarketData == null))
				continue;
			m_MapCommBourseInfo.remove(String
					.valueOf(pOneMarketData.m_biInfo.m_nMarketType));
			m_MapCommBourseInfo.put(
					String.valueOf(pOneMarketData.m_biInfo.m_nMarketType),
					pOneMarketData.m_biInfo);
			if (m_MapMarketData == null) {
				continue;
			}
			m_MapMarketData
					.remove(String.valueOf(pOneMarketData.m_biInfo.m_nMarketType));
			m_MapMarketData.put(
					String.valueOf(pOneMarketData.m_biInfo.m_nMarketType),
					pOneMarketData);
		}
		// A null head means the data is only parsed and merged, with no cache file written.
		if (pHead == null)
			return true;
		if (m_MapMarketData == null)
			return true;
		// 写入数据文件
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(12, true);
			try {
			Calendar curdate = Calendar.getInstance();
			int Year = curdate.get(Calendar.YEAR);
			int Month = curdate.get(Calendar.MONTH);
			int Day = curdate.get(Calendar.DAY_OF_MONTH);
			// Date stamp of the form year*10000 + month*100 + day. Calendar.MONTH counts from 0,
			// so the month part runs 0 to 11.
			int Day1 = Year * 10000 + Month * 100 + Day;
			InitInfoFile.wrireBytes(BytesClass.IntToBytes(Day1));

			// The cache layout is: date stamp, version byte length, version bytes, then the
			// unchanged reply bytes.
			byte[] pVison = CZZSystem.m_appVersion.getBytes("UTF-8");
			InitInfoFile.wrireBytes(BytesClass.IntToBytes(pVison.length));
			InitInfoFile.wrireBytes(pVison);

			InitInfoFile.wrireBytes(pData);
			} finally {
				InitInfoFile.close();
			}
			pData = null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 处理行情初始化返回请求
	 * 
	 * @param pData
	 * @param pHead
	 * @param nLen
	 * @throws NullPointerException
	 */
	public void DealAllMarketInfo(byte[] pData, DataHead pHead, int nLen)
			throws NullPointerException {
		// Reads one exchange record from the start of the reply. It replaces any entry for the
		// same market type.
		int nBegin = 0;
		CommBourseInfo pbiInfo = new CommBourseInfo();
		CommBourseInfo.ReadData(pbiInfo, pData, nBegin);
		if ((m_MapCommBourseInfo == null) || (pbiInfo == null))
			return;
		m_MapCommBourseInfo.remove(String.valueOf(pbiInfo.m_nMarketType));
		m_MapCommBourseInfo.put(String.valueOf(pbiInfo.m_nMarketType), pbiInfo);

	}

	/**
	 * 通过代码，获取股票名称
	 * 
	 * @param pCode
	 * @param nCmd 关联id
	 */
	public void GetStockNameByCode(CodeInfo pCode, int nCmd) {
		// The list collects the encoded requests in order, so that GetUnionPack can combine them.
		LinkedList<byte[]> ayReqData = new LinkedList<byte[]>();
		ayReqData.clear();
		if (pCode == null) {
			return;
		}

		AskData askStock = new AskData();
		askStock.m_nType = 3585; // 类型
		askStock.m_nSize = 1; // 证券个数
		askStock.m_lKey = nCmd; // 关联id
		// This writes into the caller's CodeInfo. After the call, its type is 0x4000 from the
		// second request.
		if (pCode.m_cCodeType == 0x0) {
			pCode.m_cCodeType = 0x1000;
		}
		askStock.m_nPrivateKey = pCode;
		// The request is the AskData header followed by exactly one CodeInfo, which the arraycopy
		// calls below fill in.
		short lRetLenStock = (short) askStock.size();
		byte[] pAskDataStock = new byte[lRetLenStock];
		int kStock = 0;
		System.arraycopy(askStock.GetBytes(), 0, pAskDataStock, kStock,
				AskData.size() - CodeInfo.size());
		kStock += AskData.size() - CodeInfo.size();
		System.arraycopy(pCode.GetBytes(), 0, pAskDataStock, kStock,
				CodeInfo.size());
		if ((ayReqData != null) && (pAskDataStock != null)
				&& (pAskDataStock.length > 0))
			ayReqData.add(pAskDataStock);

		AskData askQH = new AskData();
		askQH.m_nType = 3585; // 类型
		askQH.m_nSize = 1; // 证券个数
		askQH.m_lKey = nCmd; // 关联id
		pCode.m_cCodeType = 0x4000;
		askQH.m_nPrivateKey = pCode;

		short lRetLenQH = (short) askQH.size();
		byte[] pAskDataQH = new byte[lRetLenQH];
		int kQH = 0;
		System.arraycopy(askQH.GetBytes(), 0, pAskDataQH, kQH, AskData.size()
				- CodeInfo.size());
		kQH += AskData.size() - CodeInfo.size();
		System.arraycopy(pCode.GetBytes(), 0, pAskDataQH, kQH, CodeInfo.size());
		if ((ayReqData != null) && (pAskDataQH != null)
				&& (pAskDataQH.length > 0))
			ayReqData.add(pAskDataQH);

		byte[] ask = m_Pub.GetUnionPack(ayReqData);
		if (ask != null && ask.length > 0) {
			m_Pub.SendData(ask, ask.length);
		}
		// A key of 0 re-arms DealStockNameByCode, so it will accept one reply.
		if (nCmd == 0) {
			m_bTread = true;
		}
	}

	/**
	 * 当前手机的查找股票
	 * 
	 * @param pCode
	 * @param nDirect
	 */
	public void GetWinceFindStock(CodeInfo pCode, int nDirect) {
		AskData pakData = new AskData();
		pakData.m_lKey = 0; // 关联id
		pakData.m_nType = 3585;
		pakData.m_nAlignment = (short) nDirect; // 查找方向
		pakData.m_nPrivateKey.m_cCodeType = 1;
		pakData.m_nSize = 1; // 证券个数
		int lRetLen = pakData.size();
		// The order is fixed: head, ask header, code, then flush.
		m_Pub.WritePackageHead(lRetLen);
		m_Pub.SendAskData(pakData);
		m_Pub.SendCodeInfo(pCode);
		m_Pub.FlushData(false);
	}

	public void GetWinceFindNextStock(CodeInfo pCode) {
		GetWinceFindStock(pCode, 1);
	}

	public void GetWinceFindPrevStock(CodeInfo pCode) {
		GetWinceFindStock(pCode, 2);
	}

	/**
	 * One-shot gate: GetStockNameByCode with key 0 sets it, and DealStockNameByCode clears it
	 * after posting a result. Because two requests are sent, the later reply is ignored.
	 */
	public boolean m_bTread = true;

	/**
	 * 处理代码股票名称的返回
	 * 
	 * @param pData
	 * @param pHead
	 * @param nLen
	 * @throws NullPointerException
	 */
	public void DealStockNameByCode(byte[] pData, DataHead pHead, int nLen)
			throws NullPointerException {

		if (pHead.m_lKey != 0)// 关联id不对，返回
			return;
		if (!m_bTread)
			return;
		int nBegin = 0;
		try {
			// Layout: a count, 2 skipped bytes, then StockInitInfo records. Parse errors and
			// exceptions end the handling with no message sent.
			short m_nSize = (short) BytesClass.BytesToShort(pData, nBegin);
			nBegin += 2;
			nBegin += 2;

			StockUserInfo[] pAyStock = new StockUserInfo[m_nSize];
			for (int i = 0; i < m_nSize; i++) {
				pAyStock[i] = new StockUserInfo();
				StockInitInfo pStock = new StockInitInfo();
				nBegin = StockInitInfo.ReadData(pStock, pData, nBegin);
				if (nBegin < 0)
					return;
				pAyStock[i] = pStock.GetStockUserInfo();
			}
			if (pAyStock == null)
				return;
			if (pAyStock.length <= 0)
				return;
			StockUserInfo pStock = pAyStock[0];
			if (pStock == null) {
				return;
			}
			// Checked again before posting, so a reply that arrived while this one was being
			// parsed does not post a second result.
			if (!m_bTread)
				return;
			TZTUIBaseVCMsg.OnMsg(3401, pStock, 4097);
			m_bTread = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得在服务器的CRC
	 * 
	 * @param strFileName
	 * @return
	 */
	public static int GetServerFileCRC(String strFileName) {
		int lCRC;
		if (strFileName == null || strFileName.length() <= 0) {
			return 0;
		}
		CYlsFileBase file = new CYlsFileBase(strFileName, false);
		if (file.length() >= TextMarkData.size()) {
			byte[] pData = file.readBytes(0, TextMarkData.size());
			if (pData != null) {
				TextMarkData pTextMarkData = new TextMarkData();
				int nBegin = 0;
				if (TextMarkData.ReadData(pTextMarkData, pData, nBegin) >= 0) {
					lCRC = pTextMarkData.m_lCRC;
					return lCRC;
				}
			}
		}
		lCRC = 0;
		return lCRC;
	}

	// 请求基金分类的
	public void RequestFundComClass(int nKey, int nForce) {
		RequestFundComClass(nKey, nForce, true);
	}

	/**
	 * Builds a 1285 file request for the fund class file and passes the local CRC to the server.
	 * It sends the request only when bSend is true, and returns the bytes either way, or null.
	 */
	public byte[] RequestFundComClass(int nKey, int nForce, boolean bSend) {
		int lCRC = GetServerFileCRC("Fund_Com_Class.ini");
		String strName = "Fund_Com_Class.ini";
		byte[] pakData = YlsRequestFile(strName, nKey,
				m_Pub.PacketIndex((byte) 1), nForce, lCRC);
		if (pakData != null && bSend) {
			this.m_Pub.SendData(pakData, pakData.length);
		}
		return pakData;
	}

	/**
	 * Encodes a 1285 file request: the AskData header followed by a TextMarkData that carries the
	 * path and the CRC fields. Returns null for an empty name.
	 */
	public static byte[] YlsRequestFile(String strFileName, int nKey,
			int nPacketIndex, int nForce, int nCRC) {
		byte[] pSendData = null;
		if ((strFileName != null) && (strFileName.length() > 0)) {
			AskData pakData = new AskData();
			// 数据请求头
			{
				// Enough CodeInfo slots to hold a TextMarkData, plus one. The buffer is the header
				// part plus nCodeCount slots, because AskData already includes one CodeInfo.
				int nCodeCount = TextMarkData.size() / CodeInfo.size() + 1;
				int lRetLen = AskData.size() + (nCodeCount - 1)
						* CodeInfo.size();
				pSendData = new byte[lRetLen]; // 重新定义长度
				// Only the low 8 bits of the index are kept; for example, 300 becomes 44.
				pakData.m_nIndex = (byte) nPacketIndex; // 包序号
				pakData.m_nSize = (short) nCodeCount;
				pakData.m_nType = 1285;
				pakData.m_lKey = nKey;
			}
			TextMarkData pDataReq = new TextMarkData();
			pDataReq.m_cFilePath = strFileName;
			// When nForce is 0, the server is asked to check the CRC. A CRC of 0, meaning no local
			// file, is left unset.
			if (nForce == 0) {
				pDataReq.m_lCheckCRC = 1;
			}
			if (nCRC != 0) {
				pDataReq.m_lCRC = nCRC;
			}
			int k = 0;
			System.arraycopy(pakData.GetBytes(), 0, pSendData, k,
					AskData.size() - CodeInfo.size());
			k += AskData.size() - CodeInfo.size();
			System.arraycopy(pDataReq.GetBytes(), 0, pSendData, k,
					TextMarkData.size());
		}
		return pSendData;
	}

	/**
	 * Saves a downloaded file. The reply holds a TextMarkData header, a 4-byte length and then
	 * that many data bytes. The header is written back in front of the data so that
	 * GetServerFileCRC can read it later.
	 */
	public boolean DealFileREQUEST(byte[] pData, DataHead pHead, int nLen) {
		// Only the reply to the current packet index is accepted.
		if (pHead.m_nIndex != m_Pub.yyyPacketIndex)
			return false;
		if (pHead.m_nType != 1285)
			return false;

		int nBegin = 0;
		// 头
		TextMarkData pTextMarkData = new TextMarkData();
		nBegin = TextMarkData.ReadData(pTextMarkData, pData, nBegin);
		if (nBegin < 0)
			return false;
		int m_nSize = BytesClass.BytesToInt(pData, nBegin);
		nBegin += 4;
		if (m_nSize <= 0)
			return false;
		byte[] m_cData = new byte[m_nSize];
		// Rejects a length that runs past the end of the received array, before anything is
		// copied.
		if ((nBegin + m_nSize) > pData.length)
			return false;
		System.arraycopy(pData, nBegin, m_cData, 0, m_nSize);
		String strFileName = pTextMarkData.m_cFilePath;
		CYlsFileBase file = new CYlsFileBase(strFileName, true);
		try {
			try {
				file.wrireBytes(pTextMarkData.GetBytes());
				file.wrireBytes(m_cData);
				file.fileOut.flush();
			} finally {
				file.close();
			}
			return true;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 获取交易所信息 第一步
	 * 
	 * @param cBourse
	 * @return
	 */
	public static CommBourseInfo GetBourseInfo(short cBourse) {
		CommBourseInfo info = null;
		if ((m_MapCommBourseInfo != null)
				&& (m_MapCommBourseInfo.size() > 0)) { // 第一步
			cBourse = (short) CZZHsStruct.MakeMainMarket(cBourse);
			info = (CommBourseInfo) m_MapCommBourseInfo.get(String
					.valueOf(cBourse));
		}
		return info;
	}

	/**
	 * 根据交易所等级初始化 交易所
	 * 
	 * @param cCodeType
	 * @return
	 */
	public static StockType InitStockType(short cCodeType) {
		StockType pStockType = new StockType();
		if (CZZHsStruct.WhoMarket(cCodeType, (short) -32768)) {
			pStockType.m_nStockType = -32768;
			pStockType.m_nAheadOpenTime = 0;
			pStockType.m_nAheadCloseTime = 720;
			// This first case covers the whole day: 720 + 720 = 1440 minutes.
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 720;
			pStockType.m_nAfterCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeGZIndex(cCodeType)) {
			pStockType.m_nStockType = 17664;
			pStockType.m_nAheadOpenTime = 9 * 60 + 15; // 开盘时间
			pStockType.m_nAheadCloseTime = 11 * 60 + 30;// 收盘时间
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 13 * 60;
			pStockType.m_nAfterCloseTime = 15 * 60 + 15;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.WhoMarket(cCodeType, (short) 16384)) {
			pStockType.m_nStockType = 16384;
			pStockType.m_nAheadOpenTime = 9 * 60;
			pStockType.m_nAheadCloseTime = 11 * 60 + 30;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 13 * 60 + 30;
			pStockType.m_nAfterCloseTime = 15 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);

		} else if (CZZHsStruct.WhoMarket(cCodeType, (short) 8192)) {
			pStockType.m_nStockType = 8192;
			pStockType.m_nAheadOpenTime = 10 * 60;
			pStockType.m_nAheadCloseTime = 12 * 60 + 30;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 14 * 60 + 30;
			pStockType.m_nAfterCloseTime = 16 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);

		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 20752) {
			pStockType.m_nStockType = 20752;
			pStockType.m_nAheadOpenTime = 15 * 60 + 29;
			pStockType.m_nAheadCloseTime = 1440;
			// A session that runs past midnight is split in two: 929 to 1440 (511 minutes), then 0
			// to 91 (91 minutes), for 602 in total.
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 90 + 1;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);

		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 20864) {
			pStockType.m_nStockType = 20864;
			pStockType.m_nAheadOpenTime = 21 * 60 + 30;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 5 * 60 + 32 + 1;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 21104) {
			pStockType.m_nStockType = 21104;
			pStockType.m_nAheadOpenTime = 8 * 60 + 59;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 8 * 60 + 59;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 22016) {
			pStockType.m_nStockType = 22016;
			pStockType.m_nAheadOpenTime = 8 * 60;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 8 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 21760) {
			pStockType.m_nStockType = 21760;
			pStockType.m_nAheadOpenTime = 8 * 60;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 8 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 21504) {
			pStockType.m_nStockType = 21504;
			pStockType.m_nAheadOpenTime = 6 * 60;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 6 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 23296) {
			pStockType.m_nStockType = 23296;
			pStockType.m_nAheadOpenTime = 8 * 60;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 8 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 22272) {
			pStockType.m_nStockType = 22272;
			pStockType.m_nAheadOpenTime = 7 * 60;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 7 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 21248) {
			pStockType.m_nStockType = 21248;
			pStockType.m_nAheadOpenTime = 6 * 60;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 6 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 22528) {
			pStockType.m_nStockType = 22528;
			pStockType.m_nAheadOpenTime = 7 * 60;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 7 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.MakeMainMarket(cCodeType) == 22784) {
			pStockType.m_nStockType = 22784;
			pStockType.m_nAheadOpenTime = 5 * 60;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 5 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else if (CZZHsStruct.WhoMarket(cCodeType, (short) 20480)) {
			pStockType.m_nStockType = 20480;
			pStockType.m_nAheadOpenTime = 5 * 60;
			pStockType.m_nAheadCloseTime = 1440;
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 0;
			pStockType.m_nAfterCloseTime = 5 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		} else {
			// Default hours: (690 - 570) + (900 - 780) = 120 + 120 = 240 minutes.
			pStockType.m_nStockType = 4096;
			pStockType.m_nAheadOpenTime = 9 * 60 + 30; // 开盘时间
			pStockType.m_nAheadCloseTime = 11 * 60 + 30;// 收盘时间
			pStockType.m_nTotalTime += (pStockType.m_nAheadCloseTime - pStockType.m_nAheadOpenTime);

			pStockType.m_nAfterOpenTime = 13 * 60;
			pStockType.m_nAfterCloseTime = 15 * 60;
			pStockType.m_nTotalTime += (pStockType.m_nAfterCloseTime - pStockType.m_nAfterOpenTime);
		}
		return pStockType;
	}

	/**
	 * 通过市场代码，获取交易所信息 第二步
	 * 
	 * @param cCodeType
	 * @return
	 */
	public static StockType GetStockType(short cCodeType) {
		StockType type = null;
		CommBourseInfo pBourseInfo = GetBourseInfo(cCodeType);// 获取交易所行情初始信息
		if (pBourseInfo == null) {
			return InitStockType(cCodeType);
		} else {
			int nIndex = CZZHsStruct.MakeSubMarketPos(cCodeType);// 最小市场代码
			// A sub-market position outside the exchange's type count falls back to the first
			// type.
			if (nIndex < 0 || nIndex >= pBourseInfo.m_cCount)
				nIndex = 0;
			type = (pBourseInfo.m_stNewType[nIndex]); // 获取详细信息
		}
		return type;
	}

	/**
	 * 获取每个市场的显示x轴标示，第三步
	 * 
	 * @param cCodeType
	 * @param nCurTimePos
	 * @param bLast
	 * @return
	 */
	public static String GetTimer(short cCodeType, int nCurTimePos,
			boolean bLast) {

		StockType pTypeInfo = GetStockType(cCodeType);// 获取交易所信息
		if (pTypeInfo == null) {
			return null;
		}
		return pTypeInfo.GetTimeMark(nCurTimePos);// 根据交易所信息提供时间
	}

	/**
	 * 使用综合搜索
	 * 
	 * @param strCode
	 * @param nCmd
	 */
	public void NetSearchCode(String strCode, int nCmd) {
		if (strCode == null || strCode.length() <= 0) {
			return;
		}
		CodeInfo pCode = new CodeInfo();
		pCode.m_cCode = strCode.toUpperCase();
		pCode.m_cCodeType = 0x1000;
		GetStockNameByCode(pCode, nCmd);
	}

	/**
	 * Collects stocks whose code or abbreviation starts with strText. It searches three fixed
	 * markets in turn, then the extra list from file 13, and returns the total number of matches
	 * added.
	 */
	public static int Search(String strText, LinkedList<StockUserInfo> ayStock,
			int nMask) {
		int iCount = 0;
		if (strText == null || strText.length() <= 0) {
			return iCount;
		}
		int nMask1;
		// Text that starts with a digit is matched against codes. Any other text is matched
		// against GetPyjc, and this mask is passed on to every group search.
		if (!Character.isDigit(strText.charAt(0)))
			nMask1 = 1;
		else
			nMask1 = 0;
		StockInitInfo[] pStockInitInfo;
		pStockInitInfo = GetStockArray((short) 4608);
		if (pStockInitInfo != null) {
			iCount = SearchGroup(strText, pStockInitInfo, ayStock, nMask1);
		}
		pStockInitInfo = GetStockArray((short) 4352);
		if (pStockInitInfo != null) {
			iCount += SearchGroup(strText, pStockInitInfo, ayStock, nMask1);
		}
		pStockInitInfo = GetStockArray((short) 17920);
		if (pStockInitInfo != null) {
			iCount += SearchGroup(strText, pStockInitInfo, ayStock, nMask1);
		}
		iCount += SearchNetStock(strText, ayStock, nMask1);
		return iCount;
	}

	/**
	 * Returns the stock array for the main market of cBourse, or null when no market data is
	 * loaded or the market is absent.
	 */
	public static StockInitInfo[] GetStockArray(short cBourse) {
		StockInitInfo[] m_pstInfo; // 市场下的所有股票
		if ((m_MapMarketData != null) && (m_MapMarketData.size() > 0)) {
			String strMainMarket = "" + CZZHsStruct.MakeMainMarket(cBourse);
			if (m_MapMarketData.containsKey(strMainMarket)) {
				OneMarketData pObj = m_MapMarketData.get(strMainMarket);
				m_pstInfo = pObj.m_pstInfo; // 市场下的所有股票
			} else {
				m_pstInfo = null;
			}
		} else {
			m_pstInfo = null;
		}
		return m_pstInfo;
	}

	/**
	 * 搜索股票组
	 * 
	 * @param strText
	 *            查询字符串
	 * @param ayStock
	 *            返回数据
	 * @param nMask
	 *            关键
	 * @return
	 */
	public static int SearchGroup(String strText,
			StockInitInfo[] pStockInitInfo, LinkedList<StockUserInfo> ayStock,
			int nMask) {
		// Adds prefix matches from one array and returns how many it added. It adds nothing once
		// the list already holds more than 10 entries. It stops as soon as the list grows past 10,
		// so the list never goes beyond 11: with 10 entries and one new match, the list reaches 11
		// and the loop breaks.
		if (ayStock.size() > 10) {
			return 0;
		}
		int iCount = 0;
		int index;
		for (int i = 0; i < pStockInitInfo.length; i++) {
			String strSource;
			if (nMask == 0) {
				strSource = pStockInitInfo[i].GetCode();
			} else {
				strSource = pStockInitInfo[i].GetPyjc();
			}
			// Matching is case-sensitive and counts only a match at position 0.
			index = strSource.indexOf(strText);
			if (index == 0) {
				ayStock.add(pStockInitInfo[i].GetStockUserInfo());
				iCount++;
				if (ayStock.size() > 10) {
					break;
				}
			}
		}
		return iCount;
	}

	/**
	 * 搜索利用网络查找
	 * 
	 * @param strText
	 *            查询字符串
	 * @param ayStock
	 *            返回数据
	 * @param nMask
	 *            关键
	 * @return
	 */
	public static int SearchNetStock(String strText,
			LinkedList<StockUserInfo> ayStock, int nMask) {
		// Same size limit as SearchGroup; returns 0 when the file list was never loaded.
		if (ayStock.size() > 10) {
			return 0;
		}
		if (m_pNetStockList != null) {
			return SearchGroup(strText, m_pNetStockList, ayStock, nMask);
		}
		return 0;
	}

	/**
	 * 查找股票信息
	 * 
	 * @param pCode
	 * @param nMask
	 * @return
	 */
	public StockInitInfo FindStockUserInfo(CodeInfo pCode, int nMask) {
		if (pCode == null) {
			return null;
		}
		StockInitInfo[] pStockInitInfo;
		pStockInitInfo = GetStockArray((short) CZZHsStruct.MakeMainMarket(pCode.m_cCodeType));
		if (pStockInitInfo == null || pStockInitInfo.length <= 0) {
			return null;
		}
		StockInitInfo pTemp;
		int iSelect = 0;
		boolean bHave = false;
		for (short k = 0; k < pStockInitInfo.length; k++) {
			pTemp = pStockInitInfo[k];
			if ((pTemp == null) || (pTemp.m_ciStockCode == null)) {
				continue;
			}
			// The match was found on an earlier pass, so this is the first non-null entry after
			// it.
			if (bHave && (nMask == 1)) {
				return pTemp;
			}
			if (pCode.CompareCodeInfo(pTemp.m_ciStockCode)) {
				bHave = true;
				if (nMask == 0) {
					return pTemp;
				}
				if (nMask == -1) {
					// iSelect holds the last non-null index before k. A match at index 0 wraps to
					// the last element: with [A, B, C], B gives A and A gives C.
					if (k != 0) {
						return pStockInitInfo[iSelect];
					} else {
						return pStockInitInfo[pStockInitInfo.length - 1];
					}
				}
			}
			iSelect = k;
		}
		// The match was the last usable entry, so "next" wraps to element 0.
		if (bHave && (nMask == 1)) {
			pTemp = pStockInitInfo[0];
			return pTemp;
		}
		return null;
	}

	/**
	 * 获取上一个股票
	 * 
	 * @param pCode
	 * @return
	 */
	public StockUserInfo GetPrevStock(CodeInfo pCode) {
		if (pCode == null) {
			return null;
		}
		StockInitInfo pStockInitInfo;
		pStockInitInfo = FindStockUserInfo(pCode, -1);
		if (pStockInitInfo == null)
			return null;
		else
			return pStockInitInfo.GetStockUserInfo();
	}

	/**
	 * 下一个股票
	 * 
	 * @param pCode
	 * @return
	 */
	public StockUserInfo GetNextStock(CodeInfo pCode) {
		if (pCode == null) {
			return null;
		}
		StockInitInfo pStockInitInfo;
		pStockInitInfo = FindStockUserInfo(pCode, 1);
		if (pStockInitInfo == null)
			return null;
		else
			return pStockInitInfo.GetStockUserInfo();
	}
}
