/*
 * Keeps one connection to a quote server, runs a worker thread that connects, logs in and reads
 * framed packets, and passes each decoded packet to m_pdealInitStock and to the registered
 * CommNotify handlers. run() switches on m_ConnSatae: None leads to OnConnect (open the socket,
 * then send the login packet), and Open or Conn lead to OnRecievedData. OnRecievedData uses
 * ReadPackageHead for the 8-byte frame head and then reads the inner header. It fills m_pData over
 * as many calls as needed, then hands the packet to DealData, which inflates it if needed and
 * dispatches on type. Outgoing packets are WritePackageHead followed by body writes and a flush;
 * SendData keeps the last non-heartbeat payload so it can be resent after ReConnect. The
 * partial-packet fields and the send/receive timestamps are shared by all these paths: 10 s of
 * silence sends a heartbeat and 50 s forces a reconnect.
 */
package com.zalravel.tzt.android.base;

import com.zalravel.jcraft.jzlib.ZInputStream;
import com.zalravel.tzt.android.app.tztActivityBase;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.structs.AskData;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.CompAskData;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TZTTestSrvData;
import com.zalravel.tzt.android.structs.TransZipData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Vector;

public class PublicClass implements Runnable{
	/**
	 * Request and answer type codes carried in the packet headers. Several names below are aliases
	 * that share a value, such as HISTEND with RT_HISTREND and NOWDATA with RT_REALTIME, so only
	 * one name of each pair can appear as a switch label.
	 */
	public static final short RT_HISTREND = 	0x0304;//分钟线命令 
	public static final short RT_REALTIME =		0x0201;//定点实时行情
	public static final short RT_TREND	  =		0x0301;//即时分笔命令
	
	/**
	 * Type tag of the combined packet that GetUnionPack builds and DealCompaskdata splits back
	 * into sub-packets.
	 */
	public static final short RT_COMPASKDATA	= -28674;	
	/**
	 * RT_TREND+9 gives 0x030A; the price and volume variants below follow as 0x030B and 0x030C.
	 */
	public static final short RT_TRENDSimple	= RT_TREND+9;//简单分笔
	public static final short RT_TRENDSimple_price	= RT_TREND+10;//简单分笔价格
	public static final short RT_TRENDSimple_volume	= RT_TREND+11;//简单分笔量
	public static final short RT_FILEREQUEST =	0x0505;//大文件请求
	public final static short RT_FILESimplify			=   0x0506; //压缩传输文件
    public final static short RT_INITIALINFO	 = 	0x0101; 
    public final static short RT_TESTSRV 		 = 	0x0905;
  	public static final short RT_NOTZIP			 =	0x0040;//没有压缩标志
  	public final static short RT_LEAD	 		 =	0x0702;
  	public final static short RT_LIMITTICK	 =	0x0603; //指标命令
  	/**
  	 * 0x0603+9 gives 0x060C.
  	 */
  	public final static short RT_LIMITTICK_Offset	 =	RT_LIMITTICK+9; //带偏移强度的指标命令
  	/**
  	 * 0x0304+5 gives 0x0309.
  	 */
  	public final static short RT_HISTREND_INDEX	 =	RT_HISTREND+5; //指数分钟线  
  	public final static short RT_TOTAL	 		 =	0x060b;//综合行情（大盘回档用）
  	/**
  	 * Has the same value as RT_INITIALINFO and BAKCENVIROMENT.
  	 */
  	public static final short NEWENVIROMENT  = (short)0x0101;//新的环境请求
  	public static final short RT_BUYSELLPOWER	=	0x0303;
	public static final short RT_LOGIN     =  	0x0102;
	public static final short HISTEND     =  	0x0304;
	public static final short HISDATA     =  	RT_TREND; 
	public static final short HISBUYSELLDATA			=	RT_BUYSELLPOWER; 
	/**
	 * Marks a compressed packet; OnRecievedData reads a 12-byte zip header for this type instead
	 * of the 16-byte plain header.
	 */
	public static final short RT_ZIPDATA 				=   (short)0x8001;	
	public static final short RT_BULLETIN	=   (short)0x0104;	
	public static final short RT_ONEMARKETCODEINFO		= (short)0x070A;	
	public static final short RT_ALLMARKETINFO			= (short)0x0709;		
	/**
	 * Used by GetEveryReqData and SendEmptyAutoPush. Received push packets skip the "接收" progress
	 * prompt in OnRecievedData.
	 */
	public static final short RT_AUTOPUSH			= (short)0x0A01;//自动推送
	public static final short RT_AUTOPUSHSIMP		= (short)0x0A02;//简单自动推送
	public static final short EVERYTIMEDATA		= RT_AUTOPUSH;
	public static final short RT_TECHDATA_EX		= (short)0x0407;
	public static final short RT_TECHDATA_SrvBuildData	= (short)0x040A;

	public static final short HISKDATAFIRST	=	(short)0x03;	
	public static final short HISDAYDATAFIRST =	0x0920;	////周期请求的第一包历史数据
	public static final short ONLYKDATAFIRST	=	(short)0x01;	//不要自动推送的第一包历史数据
	public static final short ONLYKDATANEXT	=	(short)0x02;	//不要自动推送的收到下一包数据包同步协议
	public static final short ONLYDAYDATAFIRST = 	0x0911;	//不要自动推送的第一包按周期类型请求历史数据
	public static final short ONLYDAYDATANEXT 	= 0x0912;
	public static final short RECONNECT = 0x0010;//重连标记
	public static final short HISDAY = 0x0020;
	
	/**
	 * Period codes step by 0x10. The AnalisysFor values further down are plain indexes 1 to 8
	 * instead.
	 */
	public static final short PERIOD_TYPE_MINUTE1   = (short)0x00C0;	//1分钟线  0xC0
	public static final short PERIOD_TYPE_MINUTE5   = (short)0x0030;	//5分钟线  0x30
	public static final short MINUTE5   = (short)0x0030;	//5分钟线  0x30
	public static final short MINUTE15  = (short)0x0040;	//15分钟线 0x40
	public static final short MINUTE30  = (short)0x0050;	//30分钟线 0x50
	public static final short MINUTE60  = (short)0x0060;	//60分钟线 0x60
	public static final short MINUTE120  = (short)0x0070;	//120分钟线 0x70
	public static final short WEEK  =	(short)0x0080;	   //周线周期 
	public static final short MONTH  =	(short)0x0090;	  //月线周期
	public static final short PERIOD_TYPE_DAY	=	(short)0x10;
	public static final short DAYDATA  =  RT_TECHDATA_EX;
	public static final short TEXTDATA           = (short)0x0b00;	//重要资讯
	public static final short SHATEXTDATA        = (short)0x0B01;   //上海实时预警 
	static final short SZNTEXTDATA        = (short)0x0b02;//深圳实时预警	
	public static final short QLTEXTDATA         = (short)0x0B03;//大盘趋势
	public static final short QSTEXTDATA         = (short)0x0B04;
	public static final short ZLTEXTDATA         = (short)0x0B05;//主力参考
	public static final short JJTEXTDATA         = (short)0x0B07;//基金参考
	public static final short QTTEXTDATA         = (short)0x0B06;//期权资讯
	/**
	 * Login_Option_DayChuQuan_Back and Login_Option_WinceAutoPush share 0x0040, which is also the
	 * value of RT_NOTZIP.
	 */
	public static final short Login_Option_DayChuQuan_left= (short)0x0020;//除权
	public static final short Login_Option_DayChuQuan_Back= (short)0x0040;//除权
	public static final short Login_Option_CalcTechData= (short)0x0080;
	public static final short Login_Option_TechByPerioadData= (short)0x0100;//周期设置是否本地计算 
	public static final short Login_Option_WinceAutoPush= (short)0x0040;//Wince7桌面精灵推送
	public static final short Login_Option_IphoneConvert= (short)0x8000;
	
	public static final short WINCE_FIND_NEXT =0x01;
	public static final short WINCE_FIND_Prev =0x02;
	public static final short RT_WINCE_FIND             = (short)0x0E01;
	public static final short RT_WINCE_MARK             = (short)0x0020; //Wince 7桌面精灵
	
	public static final short RT_SEVER_EMPTY            = (short)0x0206;//帧头收取成功，但是数据区为空
	public static final short RT_JAVA_MARK              = (short)0x0010; ///手机标识  Java标识
	public static final short RT_IPhone_MARK            = (short)0x0300; ///IPhone触屏手机标识
	public final static short RT_REPORTSORT_Simple			=   (short)(0x0D01); //简单规则报价排名
	public final static short RT_PARTINITIALINFO_Simple		=   (short)(0x0D02); //简单规则取部分公共数据请求
	public final static short RT_RETURN_EMPTY		        =   (short)(0x0D03); //返回空
	public final static short RT_REPORTSORT			        =   (short)(0x0203); //报价排名
	public final static short RT_REPORTSORT_Stock			=   (short)(0x0D05); //返回保存的自选股数据
	public final static short AnalisysFor1   =  1;	//1分钟
	public final static short AnalisysFor5   =  2;	//5分钟
	public final static short AnalisysFor15   =  3;	//15分钟
	public final static short AnalisysFor30	  =  4;	//30分钟
	public final static short AnalisysFor60	  =  5;	//60分钟
	public final static short AnalisysForDay   =  6;	//1日
	public final static short AnalisysForWeek =  7;	//1周
	public final static short AnalisysForMonth =  8;	//1月
	public static final short RT_CaiWuDataOther             = (short)0x050C;
	public static final short RT_PROMPT_INFO               = (short)0x0508;  //返回提示
	public static final short RT_ZX_INDEX               = (short)(0x050A); //指数资讯，包括大盘涨跌统计
	public static final short RT_ZX_GetDataByINDEX               = (short)(0x050B); 
	public final static short RT_LOGIN_INFO        		= (short)(0x0106); 
	public final static short RT_LOGIN_HK        		= (short)(0x0107); 
	public final static short RT_LOGIN_FUTURES          = (short)(0x0108); 
	public final static short RT_LOGIN_FOREIGN	    		= (short)(0x0109);
	public final static short RT_LOGIN_WP	    		= (short)(0x010A);
	public final static short RT_PARTINITIALINFO        = (short)(0x0105); // 取部分公共数据请求
	public final static short RT_InfoDataTransmit    		= (short)(0x0C0A);
	//大盘分析
	public final static short RT_MAJORINDEXTREND =(short)0x0703;//大盘分时
	public final static short RT_MAJORINDEXADL	 =	(short)0x0704;
	public final static short RT_MAJORINDEXDBBI	 =	(short)0x0705;//大宗交易
	public final static short RT_MAJORINDEXBUYSELL	 =	(short)0x0706;	
	
	public final static short RT_DOWNSERVERFILEINFO	=  (short)0x0708;	
	
	public	final static short BIGDATA	=  RT_MAJORINDEXTREND;
	public	final static short BIGDATAADL	=  RT_MAJORINDEXADL;
	public	final static short BIGBUYSELL	=  RT_MAJORINDEXBUYSELL;
	public	final static short BIGDUOKONG	=  RT_MAJORINDEXDBBI;
	public	final static short LEADDATA	=  RT_LEAD;
	public	final static short STKTRACEDATA	=  RT_REALTIME;
	public	final static short NOWDATA	=  RT_REALTIME;
	public	final static short BUYSELLDATA	=  (short)0x0402;
	
	public static final short SERVERINFO = 0x0CC0;//服务器信息
	public static final short BAKCENVIROMENT  = 0x0101;
	
	/**
	 * Static, so it is shared by every instance. GetStockUserInfo writes a default code into it
	 * when the stored code is empty.
	 */
	public static StockUserInfo m_pStock = new StockUserInfo();
	/**
	 * While this is 1, run() grows m_nMilliseconds each pass and the HTTP idle branch of
	 * OnRecievedData re-flushes every 60 s. While it is 0, both stop.
	 */
	static int m_sAutoUpdate = 1;
	static int m_nMilliseconds = 0;
	
	/////////////////////////////////////////////////////////////////
	long   		m_nSendDate = 0;
	/**
	 * Time data last arrived. ReadPackageHead and OnRecievedData treat a gap of more than 50 s
	 * from it as a dead link.
	 */
	public	long 		m_nRecvDate;
	long	m_nReConnDate = 0;
	/**
	 * Grows by one on each ReConnect. GetAddress moves to the next configured host once it reaches
	 * 2 and then sets it back to 0.
	 */
	public int      m_nReNum = 0;
	/**
	 * Guard that makes a nested ReConnect return false at once while another one is running.
	 */
	boolean m_bOnReconnect = false;
	
	ConnectSocket m_ConnSocket = null;
	String  m_Address="";
	int m_Port=0;
	
	
	/**
	 * Non-null only while the packet being read is of type RT_ZIPDATA.
	 */
	TransZipData 		m_zipHead;

	/**
	 * Bytes of inner header that follow the 8-byte frame head: 12 for zipped packets, 16 for plain
	 * ones.
	 */
	short 		m_nHeadLen;
	/**
	 * Body bytes expected for the packet in progress. 0 means no packet is in progress and the
	 * next call starts a new frame.
	 */
	int 		m_lCountSize;
	/**
	 * Body bytes already copied into m_pData.
	 */
	int 		m_nCurPos;
	
	/**
	 * Credentials sent by InitConnect, each padded with zeros to 64 bytes.
	 */
	final String m_userID = "guest";	
	final String m_userPwd = "guest";
	boolean	m_bRun = true;
	Thread	m_Thread;
	/**
	 * Used only in HTTP mode. It keeps every byte read while ReadPackageHead scans for the header,
	 * so the bytes just before the magic can be checked for "\r\n\r\n".
	 */
	ByteArrayOutputStream m_httpReceBuffer;
	final byte[] m_pHttphead = "\r\n\r\n".getBytes();
	/**
	 * Magic that opens every 8-byte frame head; WritePackageHead writes it and ReadPackageHead
	 * scans for it.
	 */
	public final byte[] m_pHeader = {(byte)'2',(byte)'0',(byte)'0',(byte)'3'};
	byte[] m_pData = null;
	DataHead m_DataHead;
	/**
	 * Frame head being assembled across reads. null means a fresh scan starts on the next
	 * ReadPackageHead call.
	 */
	byte[] m_pHeadData = null;
	int		m_nHeadPos = 0;
	/**
	 * Set once the four magic bytes are matched, so the head loop moves on to the length bytes.
	 */
	boolean m_bNewPackage = false;
	/**
	 * Re-entry guard for OnRecievedData. A successful SendData clears it too.
	 */
	public boolean m_bIsDealDataing ;
	/**
	 * The array itself is kept, not a copy, so a later change to it by the caller changes what a
	 * resend after ReConnect sends.
	 */
	public byte[] m_OldSendData;
	/**
	 * Running packet counter kept by PacketIndex; as a byte it wraps from 127 to -128.
	 */
	public  byte yyyPacketIndex ; 
	//登陆状态
	public TActionState m_ConnSatae = TActionState.TConnectNone;
	//登陆类型
	short		m_nLoginType = 290;
	/**
	 * Guarded by its own monitor. OnUpdateData copies it to an array before calling out.
	 */
	private final LinkedList<CommNotify> m_CommEventHandlers  = new LinkedList<CommNotify>(); 
	////////////////////////////////////////////////////////////////
	public int m_FontHeight = (int) (18 * CZZSystem.m_screenzoom);
	public int m_FontWidth = Graphics.GetWidth();
	
	//////////////////////////////////////////////////////////
	public short 		m_nTechCmd = 0;
	/**
	 * Search bookkeeping in DealData. Data answers count up and mark success; two RT_BULLETIN
	 * answers with key 0 and no success show the "not found" box.
	 */
	private short sSearchNum  = 0;
	private short isSearchSuccess  = 0;
	/////////////////////////////////////////////////////////////////
	
	/////////////////////////////////////
	public	CDealInitStock m_pdealInitStock;
	
	//////////////////////////////////////////////////////////////
	public PublicClass() {
		m_bIsDealDataing = false;
		// The address starts empty and the port 0, so OnConnect relies on SetAddressPort or on the
		// config fallbacks in GetAddress and GetPort before any connect can happen.
		m_ConnSocket = new ConnectSocket(CZZSystem.m_sConnectType,false);

		m_ConnSocket.SetAddPort(m_Address, m_Port);
		m_pdealInitStock = new CDealInitStock(this);
		m_ConnSatae = TActionState.TConnectNone;

	}
	
	/**
	 * An empty address or a port of 0 or less keeps the stored field. Setting None makes the
	 * worker loop call OnConnect on its next pass, and the cleared fields drop any half-read
	 * packet.
	 */
	public void SetAddressPort(String strAdd,int nPort)
	{
		TztLog.e("PublicClass", "SetAddressPort:"+strAdd+":"+nPort+":"+m_ConnSatae.ordinal());
		if (strAdd.length()>0)
			m_Address = strAdd;
		if (nPort>0)
			m_Port = nPort;
		if (m_ConnSocket!=null){
			m_ConnSocket.close();
			m_ConnSocket.SetAddPort(strAdd,nPort);
		}
		m_ConnSatae = TActionState.TConnectNone;
		m_pData = null;
		m_nCurPos = 0;
		m_lCountSize = 0;
	}
				
	/**
	 * Returns false without trying when GetAddress yields an empty host or GetPort yields 0. While
	 * the attempt runs the state is Cancel; it becomes Open after the socket opens and Fail, with
	 * a message box, if either the open or the handshake fails.
	 */
	public boolean OnConnect() throws NullPointerException{
		boolean bOpen = false;
		String strURL = GetAddress();
		if (strURL != null && strURL.compareTo("") != 0 && GetPort() != 0){
			 SetPromptText(0,"准备初始化！");
			 m_ConnSatae = TActionState.TConnectCancel;
			 System.out.println("strURL Public"+strURL);
			 System.out.println("GetPort Public"+GetPort());
			 bOpen = OpenConnection(strURL,GetPort());		
			 if (bOpen)
			 {
				m_ConnSatae = TActionState.TConnectOpen;
				bOpen = WoShouConnect(m_userID, m_userPwd);
			 }	
			 if(!bOpen){
				SetPromptText(0,"握手连接失败...!");
				m_ConnSatae = TActionState.TConnectFail;
				tztActivityBase.m_bShowWindow = true;
				// The message differs by cause: no network offers the APN setting, while a server
				// that cannot be reached shows the plain connect failure.
				boolean bConnect =tztActivityBase.isNetworkConnected(null);
				if (!bConnect)
					tztActivityManager.AfxMessageBox(null, CZZSystem.m_sAPNCloseString, 2,TActionState.TActionSetAPN);
				else
					tztActivityManager.AfxMessageBox(null, CZZSystem.m_sConnectFail, 2,TActionState.TActionConnNoConn);		 
			 }
		}
		return bOpen;
	}
	
	/**
	 * With no network it returns false and does not touch the socket.
	 */
	public boolean OpenConnection(String Addr,int port) throws NullPointerException 
	{		
		boolean bSucc = false;
		boolean bConnect =tztActivityBase.isNetworkConnected(null);
		if (!bConnect)
			bSucc = false;
		else
			bSucc = GetSocket().Connect(Addr, port);
		return  bSucc; 
	}
	
	/**
	 * Builds the login packet. The frame length 148 includes the 128 bytes of the two 64-byte
	 * credential fields. It is written as a heartbeat, so no progress indicator starts, and an
	 * IOException gives false.
	 */
	public boolean InitConnect(String userID, String userPwd)throws NullPointerException 
	{
		boolean bSent = false;
		try{
		    AskData Ask;
			WritePackageHead(148,true);
			Ask = new AskData();
			Ask.m_nType = m_nLoginType;
			Ask.m_lKey = 0x0306;
			Ask.m_nAlignment = (short) (0x0040| 0x8000);
			// m_nSize counts 8-byte units rounded up: 128/8 = 16, with no remainder to add.
			int nLen = 128;
			Ask.m_nSize = (short) (nLen/8);
			if((nLen%8)>0)
			    Ask.m_nSize++;
			SendAskData(Ask);
			GetSocket().writeBytes(userID); //发送用户ID
			nLen = userID.length();
			// Pads the id to 64 bytes; "guest" (5 bytes) gets 59 zero bytes. An id of 64 bytes or
			// more gets no padding.
			for (int i = 0; i < 64 - nLen; i++){
				GetSocket().writeByte(0);
			}
			GetSocket().writeBytes(userPwd); //发送用户密码
			nLen = userPwd.length();
			for (int i = 0; i < 64 - nLen; i++){
				GetSocket().writeByte(0);
			}
            bSent = FlushData(true);
		}
		catch (IOException e) {
		} 
		return bSent;
	}
	
	public void ClearSendData()
	{
		GetSocket().ClearSendData();
	}
	
	/**
	 * Drops any partial frame head and body, so the next OnRecievedData starts at a fresh frame.
	 */
	public void	ClearSocketData()
	{
		m_bNewPackage = false;
		m_pHeadData = null;	
		m_nHeadPos = 0;
		m_pData = null;
		m_nCurPos = 0;
		m_lCountSize = 0;
		if (m_ConnSocket!=null)
			m_ConnSocket.reset();
		if (m_httpReceBuffer!=null)		
			m_httpReceBuffer.reset();
		
	}

	/**
	 * Returns false and leaves the state alone when there is no network. Otherwise it sets all
	 * three timestamps to now, so the 10 s and 50 s idle checks start over, and counts the attempt
	 * in m_nReNum for host rotation.
	 */
	public boolean ReConnect(){
		boolean bOpen = false;
		boolean bConnect =tztActivityBase.isNetworkConnected(null);
		if (!bConnect)
			bOpen = false;
		else
		{
			m_ConnSatae = TActionState.TConnectCancel;
			try {	
				// The state was already set to Cancel above, so this early return leaves it at
				// Cancel.
				if(m_bOnReconnect)
					return false;//正在重连
				m_nReConnDate =  System.currentTimeMillis();
				m_nSendDate = System.currentTimeMillis();
				m_nRecvDate = System.currentTimeMillis();
				m_nReNum ++;
				String strURL = GetAddress();
				if(strURL == null || strURL.compareTo("") == 0)
				{
					if(CZZSystem.mConfigWebSrv!=null)
					m_Address = CZZSystem.mConfigWebSrv.SetNextHost(m_Address,0);
					strURL = m_Address;
				}
				m_bOnReconnect = true;
				bOpen= OpenConnection(strURL,GetPort());
				if (bOpen)
				{
					m_ConnSatae = TActionState.TConnectOpen;
					bOpen = WoShouConnect(m_userID, m_userPwd);
				}
			} 
			catch (Exception e) {
				bOpen = false;
			}
			// On failure it stops the progress display, marks Fail and shows the connect-failure
			// box. m_bOnReconnect is cleared on both paths.
			if (!bOpen)
			{
				tztActivityManager.StopProcess(null);	
				m_ConnSatae = TActionState.TConnectFail;
				m_bOnReconnect = false;
				tztActivityManager.AfxMessageBox(null, CZZSystem.m_sConnectFail, 2,TActionState.TActionConnNoConn);		
			}
			m_bOnReconnect = false;
		}
		return bOpen;
	}
	
	/**
	 * Only one worker thread exists at a time. If it is still alive, only the state is set back to
	 * None, which makes the loop reconnect.
	 */
	public void start()throws NullPointerException  {
		m_ConnSatae = TActionState.TConnectNone;
		if(m_Thread == null || !m_Thread.isAlive()){
			m_Thread = new Thread(this);
			m_Thread.start();
		}
	}
	
	/**
	 * ReConnect counts up before calling this, so the first reconnect keeps the host and the
	 * second moves on. Example: 0 to 1 keeps it, 1 to 2 rotates and sets the count back to 0.
	 */
	public String GetAddress()
	{
		if (m_nReNum>=2 || m_Address.length()<=0)
		{
			m_nReNum = 0;
			if (CZZSystem.mConfigWebSrv!=null)
				m_Address = CZZSystem.mConfigWebSrv.SetNextHost(m_Address,0);
		}
		return m_Address;
	}
	
	/**
	 * A port of 0 or less is replaced by the configured quote port, with 8001 given as the default
	 * to CZZSystem.Getint.
	 */
	public int GetPort(){
		if (m_Port<=0)
			m_Port=CZZSystem.Getint(CZZSystem.mConfigWebSrv.m_sConfigHQPort, 8001);
		return m_Port;
	}
	
	public ConnectSocket GetSocket(){
		return m_ConnSocket;
	}
	
	public void  WritePackageHead(int nLen) throws NullPointerException{
		WritePackageHead(nLen,false);
	}
	
	/**
	 * The 8-byte frame head is the magic "2003" followed by nLen, the length of the body after the
	 * head, in the 4 bytes of BytesClass.IntToBytes. A heartbeat write skips the progress
	 * indicator, and every write stamps m_nSendDate.
	 */
	public void WritePackageHead(int nLen,boolean bHeart) throws NullPointerException {
		if (!bHeart)
			tztActivityManager.StartProgress();
		m_nSendDate =  System.currentTimeMillis();
		byte[] head = new byte[8];
		head[0] = '2';
		head[1] = '0';
		head[2] = '0';
		head[3] = '3';
		byte[] sLen =  BytesClass.IntToBytes(nLen);
		head[4] = sLen[0];
		head[5] =  sLen[1];
		head[6] =  sLen[2];
		head[7] =  sLen[3];
		try {
			GetSocket().writehead(head, 0, 8,bHeart);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null code writes CodeInfo.size() zero bytes, so the body length already declared in the
	 * frame head still matches.
	 */
	public void SendCodeInfo(CodeInfo code)throws NullPointerException{
		byte[] b = new byte[CodeInfo.size()];
		if(code != null)
			b = code.GetBytes();
		 try {
			GetSocket().write(b, 0, CodeInfo.size());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes AskData without its trailing CodeInfo, so the caller must append the code with
	 * SendCodeInfo or its own bytes.
	 */
	public void SendAskData(AskData Ask)throws NullPointerException{
		if(Ask != null){
			try {
				GetSocket().write(Ask.GetBytes(), 0, AskData.size()-CodeInfo.size());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes the frame head and body, then flushes. A failed non-heartbeat send sleeps 200 ms,
	 * reconnects, waits 500 ms and sends once more. A failed heartbeat is never retried. Success
	 * clears the receive guard and marks the state Open.
	 */
	public boolean SendData(byte[] pData,int nLen,boolean bHeart){
		boolean bRet = false;
			try {
					if (!bHeart)
						m_OldSendData = pData;
					WritePackageHead(nLen,bHeart);
					GetSocket().write(pData, 0, nLen);
					bRet = GetSocket().flush();
					if(bRet)
					{
						m_bIsDealDataing = false;
						m_ConnSatae = TActionState.TConnectOpen; 
					}					
					if ((!bRet)&&(!bHeart))
					{
						m_ConnSatae = TActionState.TConnectCancel;
						Thread.sleep(200);
						if (ReConnect())
						{
							Thread.sleep(500);
							WritePackageHead(nLen,bHeart);
							GetSocket().write(pData, 0, nLen);
							bRet = GetSocket().flush();
							if(bRet)
							{
								m_bIsDealDataing = false;
								m_ConnSatae = TActionState.TConnectOpen;
							}	
						}
						else
						{
							m_ConnSatae = TActionState.TConnectFail;
							tztActivityManager.AfxMessageBox(null, CZZSystem.m_sConnectFail, 2,TActionState.TActionConnNoConn);		
						}

					}
			}
			catch (Exception e) {
				bRet = false;
			}

		return bRet;
	}
	/**
	 * In socket mode a Fail or None state, or a failed flush, leads to ReConnect instead, and the
	 * method reports true whatever ReConnect returns. In HTTP mode a failed flush marks Fail and
	 * shows the connect box. An IOException gives false.
	 */
	public boolean FlushData(boolean bHeart){
		boolean bFlushed = false;
		try{
			if(((m_ConnSatae==TActionState.TConnectFail)||(m_ConnSatae ==TActionState.TConnectNone)) && !CZZSystem.IsHttp()){
				ReConnect();
				bFlushed = true;
			}else{
				if(!GetSocket().flush()){
					if(!CZZSystem.IsHttp())
					{
						ReConnect();
						bFlushed = true;
					}
					else
					{
						m_ConnSatae = TActionState.TConnectFail;
						tztActivityManager.AfxMessageBox(null, CZZSystem.m_sConnectFail, 2,TActionState.TActionConnNoConn);
						bFlushed = false;
					}

				}else{
					bFlushed = true;
				}
			}
		}catch (IOException e) {
		}
		return bFlushed;
	}
	
	public void SendData(byte[] pData,int nLen){
		SendData(pData,nLen,false);
	}
	
	public boolean WoShouConnect(String userID, String userPwd)throws NullPointerException{
		boolean bRet = true;
		if(!InitConnect(userID, userPwd)){
			bRet = false;
			SetPromptText(0,"握手失败...！");
		}
		else
			bRet = true;
		return bRet;
	}
	
	/**
	 * Clears the receive state before disconnecting, so a later connect does not resume a stale
	 * half packet.
	 */
	public void CloseConnect()throws NullPointerException{
		ClearSocketData();
		GetSocket().DisConnect();
	}

	/**
	 * Returns the body length from the next frame head, or 0 after a timeout, an error or a
	 * reconnect. Bytes are read one at a time. The scan first matches the four magic bytes and
	 * then reads the four length bytes, keeping its progress in m_pHeadData and m_nHeadPos.
	 */
	public int ReadPackageHead() throws  NullPointerException{
		try{
			int nCurLen = 0;
			if(CZZSystem.IsHttp()&&(m_httpReceBuffer==null))
				m_httpReceBuffer = new ByteArrayOutputStream();
			if(m_pHeadData == null){
				m_pHeadData = new byte[8];
				m_nHeadPos = 0;
				if(CZZSystem.IsHttp())
					m_httpReceBuffer.reset();
			}
			while(!(m_bNewPackage)){
				if (nCurLen<=0){
					nCurLen = GetSocket().available();
					// Gives up by throwing once nothing has arrived for 50 s since m_nRecvDate.
					// The catch block then reconnects and resends the last request.
					if (nCurLen <= 0)
					{
						GetSocket().reset();
						if (System.currentTimeMillis() - m_nRecvDate > 50*1000)
							throw new IOException();
						Thread.sleep(10);
						continue;
					}
				}
				if (nCurLen > 0){
					m_nHeadPos += GetSocket().read(m_pHeadData, m_nHeadPos,1);
					if(CZZSystem.IsHttp())
						m_httpReceBuffer.write(m_pHeadData, m_nHeadPos-1, 1);
					nCurLen--;
					
				}
				
				if(m_nHeadPos > 0 && m_pHeadData.length >= m_nHeadPos){
					
					// 逐字节比对包头标志"2003"
					int nPackNum=0;
					// Compares the bytes held so far with the matching prefix of the magic.
					// nPackNum ends at 0 on the first mismatch, or at 4 on a full match.
					for (int i=nPackNum; i<m_nHeadPos && i<m_pHeader.length;i++)
					{
						if (m_pHeadData[i]==m_pHeader[i])
							nPackNum ++;
						else
						{
							nPackNum = 0;
							break;
						}
					}
					
					if ( nPackNum == m_pHeader.length)
					{
						if(CZZSystem.IsHttp())
						{
							byte[] ayHttpHead = m_httpReceBuffer.toByteArray();
							m_httpReceBuffer.toString();
							int nHttpLen = ayHttpHead.length;
							// http方式下包头标志前必须是"\r\n\r\n"
							if((nHttpLen > nPackNum+4)&&(ayHttpHead[nHttpLen-4-nPackNum] == m_pHttphead[0])
									&& (ayHttpHead[nHttpLen-3-nPackNum] == m_pHttphead[1])
									&& (ayHttpHead[nHttpLen-2-nPackNum] == m_pHttphead[2])
									&& (ayHttpHead[nHttpLen-1-nPackNum] == m_pHttphead[3]))
							{
								m_bNewPackage = true;
								break;
							}
							else
							{
								m_nHeadPos = 0;
								m_pHeadData = new byte[8];
								m_httpReceBuffer.reset();
								continue;
							}
						}
						else
						{
							m_bNewPackage = true;
							break;
						}
					}//if ( nPackNum == m_pHeader.length)结束
					else if(nPackNum == 0)
					{
						// On a mismatch the oldest byte is dropped and the rest move left.
						// Example: "22003" reads '2','2', fails on the second '2', keeps "2", and
						// then matches "2003".
						for (int i=1; i<m_nHeadPos; i++)
							m_pHeadData[i-1] = m_pHeadData[i];
						m_nHeadPos--;
						m_pHeadData[m_nHeadPos] = 0;
					}
				}
			}//while(!(m_bNewPackage))结束
				// The magic is complete; now the 4 length bytes are read to fill the 8-byte head.
				while(m_nHeadPos<8){
					if (nCurLen<=0){
						nCurLen = GetSocket().available();
						if (nCurLen <= 0)
						{	
							GetSocket().reset();
							if (System.currentTimeMillis() - m_nRecvDate > 50*1000)
								throw new IOException();
							Thread.sleep(10);
							continue;//在第二层不停接受socket
						}
					}
					if (nCurLen > 0){//如果socket缓存里面的数据大于0，那么则把socket缓存里面的数据读过来
						m_nHeadPos += GetSocket().read(m_pHeadData, m_nHeadPos,1);
						nCurLen--;
					}
				}
				if(m_nHeadPos == 8){
			
					m_bNewPackage = false;
					m_nHeadPos = 0;
					// The body length is held in bytes 4 to 7, just after the magic.
					int  nLen = BytesClass.BytesToInt(m_pHeadData, 4);
					m_pHeadData = null;
					return nLen;
				}else{
					m_pHeadData = null;
					m_bNewPackage = false;
					m_nHeadPos = 0;
					ReConnect();
					return 0;
				}
				
		}catch(Exception e){
			//头读取发生了异常，可能网络断开了
			m_pHeadData = null;
			m_bNewPackage = false;
			m_nHeadPos = 0;
			if(ReConnect()){
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if(m_OldSendData!=null)
					SendData(m_OldSendData,m_OldSendData.length);
			}
			return 0;
		}
	}
	
	/**
	 * Returns -1 when the socket read returns -1. Callers such as ReadDataHead treat -1 as a
	 * signal to stop reading.
	 */
	public byte ReadByte()throws NullPointerException{
		byte[] pData = new byte[1];
		int nRead = GetSocket().read(pData, 0, 1);
		if (nRead==-1)
			return -1;
		return pData[0];
	}
	
	/**
	 * Returns "" unless exactly nLen bytes were read. The bytes are decoded with the platform
	 * default charset.
	 */
	public String ReadString(int nLen)throws NullPointerException{
		byte[] pData = new byte[nLen];
		int nRead = GetSocket().read(pData, 0, nLen);
		if( nRead !=-1 && nRead==nLen )
			return new String(pData);
		return "";
	}
	
	public short ReadShort()throws NullPointerException{
		byte[] pData = new byte[2];
		int nRead = GetSocket().read(pData, 0, 2);
		if (nRead==-1)
			return -1;
		// Low byte first: bytes 0x34, 0x12 give 0x1234.
		return (short)(((pData[1] & 0xFF) << 8) + (pData[0] & 0xFF));
	}
	
	public int ReadInt()throws NullPointerException{
		byte[] pData = new byte[4];
		int nRead = GetSocket().read(pData, 0, 4);
		if (nRead==-1)
			return nRead;
		// Low byte first, as in ReadShort.
		return ((pData[3] & 0xFF) << 24) + ((pData[2] & 0xFF) << 16) + ((pData[1] & 0xFF) << 8) + (pData[0] & 0xFF);
	}
	
	/**
	 * Reads 14 bytes from the socket: index 1, server 1, key 4, code type 2, code 6. With the
	 * 2-byte type the caller already read, that makes the 16 bytes set as m_nHeadLen. A -1 field
	 * stops the read and leaves the rest in the stream.
	 */
	public void ReadDataHead(DataHead pHead,short nType) throws NullPointerException{
		if(pHead != null){
			pHead.m_nType = nType;
			if(pHead.m_nType == -1)
				return;
			pHead.m_nIndex = ReadByte();
			pHead.m_cSrv = ReadByte();
			if(pHead.m_cSrv == -1)
				return;
			pHead.m_lKey = ReadInt();
			if(pHead.m_lKey == -1)
				return;
			pHead.m_nPrivateKey.m_cCodeType = ReadShort();
			if(pHead.m_nPrivateKey.m_cCodeType == -1)
				return;
			pHead.m_nPrivateKey.m_cCode = ReadString(6);
		}
	}
	
	/**
	 * Same layout as the stream version, read from pData at nBegin. Returns the offset just past
	 * the head, or -1 when a field reads -1 or pHead is null.
	 */
	public int ReadDataHead(DataHead pHead,short nType,byte[]pData,int nBegin) throws NullPointerException{
		if(pHead != null){
			pHead.m_nType = nType;
			if(pHead.m_nType == -1)
				return -1;
			pHead.m_nIndex = pData[nBegin];
			nBegin++;
			if(pHead.m_nIndex == -1)
				return -1;

			pHead.m_cSrv = pData[nBegin];
			nBegin++;
			
			if(pHead.m_cSrv == -1)
				return -1;
			
			pHead.m_lKey = BytesClass.BytesToInt(pData, nBegin);
			nBegin += 4;
			
			if(pHead.m_lKey == -1)
				return -1;
			
			nBegin = CodeInfo.ReadData(pHead.m_nPrivateKey, pData, nBegin);

			if(pHead.m_nPrivateKey.m_cCodeType == -1)
				return -1;
			return nBegin;
		}
		return -1;
	}
	
	/**
	 * Runs on every worker pass. It either does idle timer work when nothing is available, or
	 * starts or continues one packet, and calls DealData once the body is complete.
	 */
	public void OnRecievedData() throws NullPointerException {
		if (m_bIsDealDataing)//判断这次收到的数据是否处理完毕
			return;
		m_bIsDealDataing = true;
		int nLen = GetSocket().available();//获取socket中的数据
		m_bIsDealDataing = nLen > 0;//判断接收到的数据的长度是否大于0
		// No bytes available. A count of -105 resends the last request; any other count of 0 or
		// less goes on to the idle timer checks.
		if((nLen<=0)){                
			GetSocket().reset();
			 if((m_OldSendData != null)&&(nLen == -105)){//收发字节数错误
				boolean bRet = SendData(m_OldSendData,m_OldSendData.length,false);
				if(bRet)
				{
					m_bIsDealDataing = false;
					m_ConnSatae = TActionState.TConnectOpen;
					return;
				}
				m_ConnSatae = TActionState.TConnectFail;
				tztActivityManager.AfxMessageBox(null, CZZSystem.m_sConnectFail, 2,TActionState.TActionConnNoConn);		
				return;
			}
			// The timers only work once m_nRecvDate is set, either by data or by ReConnect.
			if (m_nRecvDate>0)
			{
				if (m_nSendDate==0)
				{
					m_nSendDate =  System.currentTimeMillis();
					return;
				}
				long nCur = System.currentTimeMillis();
				// 50 s without data. HTTP mode never reconnects here and only re-flushes every 60
				// s while auto update is on. Socket mode reconnects and resends the last request.
				if((nCur - m_nRecvDate) > 50*1000){//超出连接时间按重联处理
					if(CZZSystem.IsHttp())
					{
						if (m_sAutoUpdate==1)//要定时更新数据
						{
							if ((nCur - m_nSendDate) > 60*1000)
							{
								m_nMilliseconds = 0;
								m_nSendDate =  System.currentTimeMillis();
								FlushData(false);
							}
						}
						return;
					}
					m_nRecvDate = System.currentTimeMillis();//重置时间
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (ReConnect())//重新连接
					{
						if (m_OldSendData!=null)//重新连接服务器后，上次的数据再重新发送一次
						{
							boolean bRet = SendData(m_OldSendData,m_OldSendData.length,false);
							if(bRet)
							{
								m_bIsDealDataing = false;
								m_ConnSatae = TActionState.TConnectOpen;
								return;
							}
						}
					}
					m_ConnSatae = TActionState.TConnectFail;
					tztActivityManager.AfxMessageBox(null, CZZSystem.m_sConnectFail, 2,TActionState.TActionConnNoConn);		
					return;
				}else if ((nCur - m_nSendDate)>10*1000 && (nCur - m_nRecvDate)>10*1000 && !CZZSystem.IsHttp() )
				{//发送数据时间10秒没有数据就发送心跳//
					if (!SendHeart())
					{
						m_nSendDate = System.currentTimeMillis(); 
						ReConnect();
					}
					return;
				}
			}//if(m_nRecvDate >0)
		}//if((nLen<=0)){ 
		else
			m_nRecvDate = System.currentTimeMillis();//收到数据就更新接收时间
		/////////////////////////////////////////////////////////////////////////////
		if ((nLen > 8)&& (m_lCountSize == 0))//如果这次收到的数据大于8，并且总数据的头包等于0，那么就读取包头
		{
			m_lCountSize = ReadPackageHead();////////////////////////////////////////////读包头
			// 12 is the smaller inner header, the zip one. A shorter body is read and thrown away
			// by the branch below.
			if (m_lCountSize >= 12){////////////////////////////////////如果这次收到的包头大于12，那么就开始解析包头
				DataHead dataHead = new DataHead();//创建接受头文件
				short nType = ReadShort();//读取包头的类型
				// Zip header: type 2, alignment 2, zipped length 4, original length 4, which is 12
				// bytes. Its alignment is compared with the push types further down.
				if ( nType == RT_ZIPDATA )//如果是压缩包
				{
					m_nHeadLen = 12;//包头长度为12
					dataHead.m_nType = nType;//设置包头的类型
					m_zipHead = null;//释放原来的压缩属性
					m_zipHead = new TransZipData();//重新设置新的
					m_zipHead.m_nType = nType;
					m_zipHead.m_nAlignment = ReadShort();
					m_zipHead.m_lZipLen = ReadInt();
					m_zipHead.m_lOrigLen = ReadInt();
				}
				else//如果不是压缩包
				{
					m_zipHead = null;
					m_nHeadLen = 16;//重新设置包头总长度
					ReadDataHead(dataHead,nType);//读取无压缩头
				}
				m_DataHead  = dataHead;//更新包头
				// What is left is the body after the inner header. Example: a frame length of 16
				// with a plain header leaves 0, so the packet is dropped; so is one of 1,000,000
				// bytes or more.
				m_lCountSize -= m_nHeadLen;//重新设置包头大小
				if (m_lCountSize <=0  || m_lCountSize>=1000000)//如果包头大小不在正常范围之内，或者太大了
				{
					SetPromptText(0,null);
					m_nCurPos = 0;//重置数据开始点位置
					m_lCountSize = 0;//重置包头大小
					m_bIsDealDataing = false;
					return;
				};
				m_pData = new byte[m_lCountSize];//根据包头大小申请数据区
				if (m_pData == null){
					SetPromptText(0,null);
					m_nCurPos = 0;//重置数据开始点位置
					m_lCountSize = 0;//重置包头大小
					return;
				}
			}//if (m_lCountSize >= 12)
			else if (m_lCountSize > 0){
				byte[] pbyte = new byte[m_lCountSize]; 
				GetSocket().read(pbyte, 0, m_lCountSize);
				m_pData = null;
				m_nCurPos = 0;
				m_lCountSize = 0;
			}
		}//if ((nLen > 8)&& (m_lCountSize == 0))
		
		if(nLen > 0 && m_lCountSize>0 && m_DataHead!=null &&m_pData!=null){//如果返回数据长度大于0 && 包头大小大于0 && 包头不为空
			// For a zipped packet m_DataHead.m_nType is RT_ZIPDATA, so the first clause already
			// holds, and the prompt is skipped only for plain push packets.
			if(((m_DataHead.m_nType != RT_AUTOPUSH && m_DataHead.m_nType != RT_AUTOPUSHSIMP )||((m_zipHead != null)&&(m_zipHead.m_nAlignment != RT_AUTOPUSH&&m_zipHead.m_nAlignment != RT_AUTOPUSHSIMP)))){
				SetPromptText(0,"接收:" + Integer.toString(m_nCurPos)+"/"+Integer.toString(m_lCountSize));
			}
			// The available count was taken before the frame head and inner header were read, so
			// those 8 + m_nHeadLen bytes are subtracted. Example: 100 available, plain header,
			// body of 200: 76 bytes are read now. With a 50-byte body the read is capped to 50.
			if(m_nCurPos == 0){//如果当前数据接收量为0
				if (nLen - 8 - m_nHeadLen > m_lCountSize ){//如果这次申请的数据长度大于总数据长度
					nLen = m_lCountSize;;//设置这次申请为正常范围
				} else{
					nLen = nLen - 8 - m_nHeadLen;////设置这次申请为正常范围
				}
				if (nLen>0)
				{
					nLen = GetSocket().read(m_pData, m_nCurPos, nLen);
				}
				if(nLen>0)
				m_nCurPos += nLen;
			}else{//如果当前数据接收量大于0
				// Later chunks are capped to the bytes still missing, so bytes of the next frame
				// stay in the socket.
				if(m_nCurPos+nLen > m_lCountSize){
					nLen = m_lCountSize - m_nCurPos;//设置这次申请为正常范围
				}
				if(nLen>0){
					nLen = GetSocket().read(m_pData, m_nCurPos, nLen);
				}
				if(nLen>0){
					m_nCurPos += nLen;
				}
			}
		}//if(nLen > 0 && m_lCountSize>0 && m_DataHead!=null)
		
		// The body is complete. The state is reset after DealData so the next call begins a new
		// frame.
		if(m_nCurPos >= m_lCountSize && m_lCountSize >0 && m_nCurPos >0 && m_pData!=null){
		
			SetPromptText(0,null);
			DealData(m_pData,m_DataHead,m_zipHead,m_lCountSize);
			m_pData = null;
			m_nCurPos = 0;
			m_lCountSize = 0;
		}
		m_bIsDealDataing = false;
	}

	/**
	 * Inflates pData[lindex..lindex+ilLen) in 512-byte reads. It returns the result with its
	 * length written in front by BytesClass.IntToBytes, or null on an IOException. Example: 1000
	 * inflated bytes give a 1004-byte array.
	 */
	private byte[] UnCompress(byte[] pData, int lindex, int ilLen) {
		byte[] bs = null;
		ByteArrayInputStream in = new ByteArrayInputStream(pData, lindex, ilLen);
		try {
			ZInputStream zip = new ZInputStream(in);
			int nOffset = 0;
			
			Vector<byte[]> unzip = new Vector<byte[]> ();
			int nReadLen = 0;
			while (true)
			{
				byte[] tmp = new byte[512];
				nReadLen  = zip.read2(tmp, 0, 512);
				if (nReadLen == -1)
					break;
				unzip.addElement(tmp);
				nOffset +=nReadLen;
			}
			bs = new byte[nOffset +4];
			System.arraycopy(BytesClass.IntToBytes(nOffset),0,bs,0,4);
			nOffset = 4;
			for (int i=0;i<unzip.size();i++)
			{
				byte[] tmp1 = unzip.elementAt(i);
				nReadLen = tmp1.length;
				// Chunks are kept as whole 512-byte arrays, so the copy is trimmed to fit the
				// space left in bs.
				if (nOffset +nReadLen>bs.length) 
					nReadLen = bs.length - nOffset;
				System.arraycopy(tmp1,0,bs,nOffset,nReadLen);
				nOffset +=nReadLen;
			}		
		} catch (IOException e) {
			SetPromptText(0,"unzip Error");
			return null;
		}
		return bs; ///开头插入解压后的数据长度
	}

	/**
	 * Unpacks the body if needed, then routes it: m_pdealInitStock always sees the packet first,
	 * and the switch decides whether listeners, the search counter or the sub-packet splitter get
	 * it.
	 */
	public void DealData(byte[] pData,DataHead pHead,TransZipData zipHead,int lCountSize){
		// An info packet whose first 12 bytes contain "ZLIB!" has the bytes after the marker
		// inflated. The result carries UnCompress's 4-byte length prefix.
		if (pHead.m_nType == RT_InfoDataTransmit)//信息传输包类型号
		{
			String jzlib = "";
			if (lCountSize>12)
				jzlib = BytesClass.BytesToString(pData, 0, 12);
			int index1 = jzlib.indexOf("ZLIB!");
			if (index1>=0)
			{
				index1 = index1+5;
				byte[] RecData = UnCompress(pData,index1,lCountSize-index1);
				pData = null;
				pData = RecData;
			}
		}
		else if(pHead.m_nType == RT_ZIPDATA){
			if(zipHead == null)
				return;
			ByteArrayInputStream in = new ByteArrayInputStream(pData, 0, lCountSize);
			try {
				ZInputStream zip = new ZInputStream(in);
				int nReadLen = 0;
				int nOffset = 0;
				ByteArrayOutputStream unzip = new ByteArrayOutputStream();
				while (nOffset < zipHead.m_lOrigLen) {
					byte[] tmp = new byte[512];
					nReadLen = zip.read2(tmp, 0, 512);
					if (nReadLen == -1) {
						SetPromptText(0,null);
						return;
					}
					if (nReadLen > zipHead.m_lOrigLen - nOffset)
						nReadLen = zipHead.m_lOrigLen - nOffset;
					unzip.write(tmp, 0, nReadLen);
					nOffset += nReadLen;
				}
				pData = unzip.toByteArray();
				int nBegin = 0;
				lCountSize = zipHead.m_lOrigLen;
				
				pHead.m_nType = BytesClass.BytesToShort(pData, nBegin);
				nBegin +=2;
				
				pHead.m_nIndex = pData[nBegin];
				nBegin ++;
				
				pHead.m_cSrv =	pData[nBegin];
				nBegin ++;

				pHead.m_lKey = BytesClass.BytesToInt(pData, nBegin);
				nBegin +=4;
				
				pHead.m_nPrivateKey.m_cCodeType = BytesClass.BytesToShort(pData, nBegin);
				nBegin +=2;
				
				pHead.m_nPrivateKey.m_cCode = BytesClass.BytesToString(pData, nBegin, 6);
				nBegin += 6;
				
				lCountSize = lCountSize - nBegin;
				System.arraycopy(pData, nBegin, pData, 0, lCountSize);
			} catch (Exception e) {
				SetPromptText(0,"unzip Error");
				return;
			}
		}
		String strPrompt = "";
		strPrompt = strPrompt + pHead.m_nType;
		SetPromptText(0,"send93:"+strPrompt+"...");
		
     	if ( m_pdealInitStock!=null )
	 	{ 
     		m_pdealInitStock.OnUpdateData(pData,pHead,lCountSize);	
     	}
     
		// Type codes not listed here, and RT_DOWNSERVERFILEINFO, reach only m_pdealInitStock.
		switch(pHead.m_nType){		
		case RT_DOWNSERVERFILEINFO:
			break;
		
		case BIGDATA:
		case RT_LEAD:
		case BIGDATAADL:
		case BIGDUOKONG:
		case BIGBUYSELL:
		case RT_HISTREND_INDEX: 
		case RT_LIMITTICK:
		case RT_LIMITTICK_Offset:
		case RT_WINCE_FIND:   
		case RT_CaiWuDataOther:
		case RT_TOTAL:
		case RT_TRENDSimple:  
		case RT_TRENDSimple_price:  
		case RT_TRENDSimple_volume:  
		case RT_REPORTSORT_Stock:
		case RT_FILEREQUEST:
		case RT_AUTOPUSH:
		case RT_HISTREND:       //分时成交走势
		case RT_BUYSELLPOWER	:
		case RT_TECHDATA_SrvBuildData:
		case RT_TREND:
			// These answers count toward the stock search and mark it as found before the
			// listeners are told.
			sSearchNum = (short)(sSearchNum+1);
			isSearchSuccess = 1;
			OnUpdateData(pData,pHead,lCountSize);
			break;
		case RT_PROMPT_INFO:
			DealPromptInfo(pData,pHead,lCountSize);
			break;
		case RT_REALTIME:
		case RT_TECHDATA_EX:
		case RT_InfoDataTransmit:
		case RT_REPORTSORT_Simple:
		case RT_AUTOPUSHSIMP:
		case RT_ALLMARKETINFO: case RT_ZX_INDEX: case RT_ZX_GetDataByINDEX: case RT_SEVER_EMPTY:
		    OnUpdateData(pData,pHead,lCountSize);
		    break;
		// Key 1 returns at once, so the prompt is not cleared. Key 0 counts a reply; on the second
		// one with nothing found a message box is shown, and both counters go back to zero.
		case RT_BULLETIN:
			 if (pHead.m_lKey == 1)//没有这只股票
			   {
				SetPromptText(0,"Sorry! Not Find." );
				return;	
			   }
			 if (pHead.m_lKey == 0)//否则代表正确 
			 { 
			 	sSearchNum = (short)(sSearchNum+1);
				if (sSearchNum>=2)
				{
					sSearchNum = 0;
					if(isSearchSuccess==0)
					{	
					  tztActivityManager.StopProcess(null);
					  tztActivityManager.AfxMessageBox("找不到该股票信息 ,请检查股票代码。");			
					}
					sSearchNum = 0;
					isSearchSuccess = 0;
				}
			 }
			break;
		// Each sub-packet comes back through DealData, so m_pdealInitStock sees the combined
		// packet first and then each part.
		case RT_COMPASKDATA:
			DealCompaskdata(pData, pHead, lCountSize);
			break;
		}
		 short m_nType =  pHead.m_nType;
		SetPromptText(0,null);
	}

	
	/**
	 * Copies the non-null codes of ayStock into ayCurCode, skipping codes already there, and
	 * returns the count. Example: [A, B, A, null] gives 2. A null ayCurCode is replaced only
	 * inside this method, so the caller's list is not filled.
	 */
	private int GetEveryCodeAy(LinkedList<CodeInfo> ayStock, LinkedList<CodeInfo> ayCurCode, int lLoginSrv)
	{
		if (ayCurCode==null)
			ayCurCode = new LinkedList<CodeInfo>();
		for (int i = 0;i<ayStock.size();i++)
		{
			CodeInfo pCode = ayStock.get(i);
			if (pCode!=null)
			{
					if ((0 > CZZSystem.FindCodeInfoInCode(pCode,ayCurCode)) )
					{
						ayCurCode.add(pCode);
					}
			}
		}
		return ayCurCode.size();
	}
	
	/**
	 * Builds one auto-push request for the distinct codes, or returns null when auto push is off
	 * or there are none. AskData.size() already holds one CodeInfo, so n codes need n-1 more.
	 * Example: 3 codes give AskData.size() + 2*CodeInfo.size().
	 */
	public byte[] GetEveryReqData(LinkedList<CodeInfo> ayStock,int nPacketIndex,int lLoginSrv)
	{
		if (!CZZSystem.m_nAutoPush)
			return null;
		int nCount = 0;
		LinkedList<CodeInfo> ayCurStock = new LinkedList<CodeInfo>();
		nCount = GetEveryCodeAy(ayStock,ayCurStock,lLoginSrv);
		if (nCount == 0)
			return null;
		int lRetLen = (int) (AskData.size()+CodeInfo.size()*(nCount-1));
		AskData pAsk = new AskData();
		pAsk.m_lKey = 0;
		pAsk.m_nType = RT_AUTOPUSH;
		// The byte cast wraps packet indexes above 127.
		pAsk.m_nIndex = (byte) nPacketIndex;
		pAsk.m_nSize = (short) nCount;
		byte[] pData = new byte[lRetLen];
		int k = 0;
		System.arraycopy(pAsk.GetBytes(), 0, pData, 0, AskData.size()-CodeInfo.size());
		k += AskData.size()-CodeInfo.size();
		for (int i = 0;i<nCount;i++)
		{
			CodeInfo pCode = ayCurStock.get(i);
			if (null!=pCode)
			{
				System.arraycopy(pCode.GetBytes(), 0,pData, k,CodeInfo.size());
				k += CodeInfo.size();
			}
		}
		return pData;
	}
	
	/**
	 * Packs the requests into one RT_COMPASKDATA packet: the CompAskData header, a 2-byte length
	 * per request, then the requests back to back. Example: requests of 30 and 40 bytes give
	 * CompAskData.size()+4+70 bytes. Null entries add no length and no data, but still count in
	 * m_nAsk. The input list is emptied.
	 */
	public byte[] GetUnionPack(LinkedList<byte[]> ayReqData)
	{
		if (ayReqData==null)
			return null;
		int nTotal = ayReqData.size();
		if (nTotal<=0)
			return null;
		
		int i = 0;
		int nLengthk;
		nLengthk =  CompAskData.size();
		int nDatak =  (int)(nLengthk + nTotal*2);//数据区起始位置：组合包头之后跟每个子包2字节长度
		int nLen = nDatak;
		for (i = 0;i<nTotal;i++)
		{
			byte[] pData = ayReqData.get(i);
			if (null!=pData)
				nLen +=pData.length;
		}
		byte[] pReqAsk = null;
		CompAskData pAsk = new CompAskData();
		pReqAsk = new byte[nLen];
		pAsk.m_nAsk = (short) nTotal;
		pAsk.m_nType = RT_COMPASKDATA;
		System.arraycopy(pAsk.GetBytes(), 0, pReqAsk, 0, nLengthk);
			
		for (i = 0;i<nTotal;i++)
		{
			byte[] pData = ayReqData.get(i);
			if (null!=pData)
			{
				// Each length is stored as a 2-byte short.
				short nDataLen = (short)pData.length;
				System.arraycopy(BytesClass.ShortToBytes(nDataLen), 0, pReqAsk, nLengthk,2);
				nLengthk += 2;
				System.arraycopy(pData,0, pReqAsk, nDatak, nDataLen);
				nDatak += nDataLen;	
			}
		}
		ayReqData.clear();
		return pReqAsk;
	}
	/////////////////
	//F10金融数据
	public static byte[] GetCaiWuLiuTongG(CodeInfo pCode,int nKey, int nPacketIndex) 
	{
		if (pCode == null)
			return null;
		int lRetrun = (int) (AskData.size());
		byte[] pData = new byte[lRetrun];
		AskData pAskData = new AskData();
		pAskData.m_nPrivateKey = pCode;
		pAskData.m_nIndex = (byte) nPacketIndex;
		pAskData.m_nType = RT_CaiWuDataOther;
		pAskData.m_nSize = 1;
		pAskData.m_lKey = nKey;
		int k = 0;
		System.arraycopy(pAskData.GetBytes(), 0, pData, 0, AskData.size()-CodeInfo.size());
		k +=   AskData.size()-CodeInfo.size();
		System.arraycopy(pCode.GetBytes(), 0,pData, k, CodeInfo.size());
		return pData;
	}
	
	/**
	 * Same layout as GetCaiWuLiuTongG; only m_nSize and m_nAlignment, both set to 9999, differ.
	 */
	public static byte[] GetCaiWuLiuTong(CodeInfo pCode,int nKey, int nPacketIndex) 
	{
		if (pCode == null)
			return null;
		int lRetrun = (int) (AskData.size());
		byte[] pData = new byte[lRetrun];
		AskData pAskData = new AskData();
		pAskData.m_nPrivateKey = pCode;
		pAskData.m_nIndex = (byte) nPacketIndex;
		pAskData.m_nType = RT_CaiWuDataOther;
		pAskData.m_nSize = 9999;
		pAskData.m_lKey = nKey;
		pAskData.m_nAlignment = (short)9999;
		int k = 0;
		System.arraycopy(pAskData.GetBytes(), 0, pData, 0, AskData.size() - CodeInfo.size());
		k += AskData.size()- CodeInfo.size();
		System.arraycopy(pCode.GetBytes(), 0, pData, k, CodeInfo.size());
		return pData;
	}

	/**
	 * Single-code RT_TOTAL request with the same layout as the two builders above.
	 */
	public static byte[] GetFuturesLine(CodeInfo pCode,int nKey, int nPacketIndex)
	{
		if (pCode == null)
			return null;

		int lRetrun = AskData.size();
		byte[] pData = new byte[lRetrun];
		AskData pAskData = new AskData(AskData.size());
		
		pAskData.m_nIndex = (byte) nPacketIndex;
		pAskData.m_nType = RT_TOTAL;
		pAskData.m_nSize = 1;
		pAskData.m_nPrivateKey = pCode;
		pAskData.m_lKey = nKey;
		int k = 0;
		System.arraycopy(pAskData.GetBytes(), 0, pData, 0, AskData.size()-CodeInfo.size());
		k +=   AskData.size()-CodeInfo.size();
		System.arraycopy(pCode.GetBytes(), 0,pData, k, CodeInfo.size());
		
		return pData;
	}
	////////////////////
	 public void RequestInitData()throws NullPointerException
	 {
			if (m_pdealInitStock!=null)
				m_pdealInitStock.RequestInitData();	
	 }

	 /**
	  * Layout: a 2-byte count, one 2-byte length per sub-packet, then the sub-packets, each with a
	  * 2-byte type and a 14-byte head. nPos moves forward by each listed length, so a length
	  * covers the 16 head bytes as well as the data. A sub-packet running past the buffer ends the
	  * loop and drops the rest.
	  */
	 public void DealCompaskdata(byte[] pData, DataHead pHead, int nLen)throws NullPointerException {
		 
		short i = 0;
		int nBegin = 0;
		short nAsk = BytesClass.BytesToShort(pData, nBegin);
		nBegin+=2;
		
		String str = "";
		str = str + nAsk;
		int[] nLength = null;
		if(nAsk<=0)
			return;
		nLength = new int[nAsk];
		for (i = 0;i<nAsk;i++)
		{
			nLength[i] = BytesClass.BytesToShort(pData, nBegin);
			nBegin += 2;
		}		
		
		int nPos = nBegin;
		for (i = 0;(i<nAsk) && (nPos<nLen);i++)
		{
			DataHead pCurHead = new DataHead();
			short nType = BytesClass.BytesToShort(pData, nBegin);
			nBegin+=2;	
			nBegin = ReadDataHead(pCurHead,nType,pData,nBegin);
			byte[] pCurData = new byte[nLength[i]];
			
			// nBegin is 16 past the sub-packet start here, so the equal case means the sub-packet
			// ends exactly at the buffer end. Only length-16 bytes are copied then.
			if ((nLength[i]+nBegin) > (pData.length+16))
			{
				pCurData = null;
				return;
			}
			else if ((nLength[i]+nBegin) == (pData.length+16))
				System.arraycopy(pData, nBegin, pCurData, 0, nLength[i]-16);
			else if ((nLength[i]+nBegin) > (pData.length))
			{
				pCurData = null;
				return;
			}
			else
				System.arraycopy(pData, nBegin, pCurData, 0, nLength[i]);
			
			DealData(pCurData,pCurHead,null,nLength[i]);
			pCurHead = null;
			pCurData = null;
			nPos += nLength[i];
			nBegin =  nPos;
		}
		nLength = null;
		return;
	}
	
	 /**
	  * The payload is a 4-byte text length followed by the text.
	  */
	 public void  DealPromptInfo(byte[] pData, DataHead pHead, int nLen)throws NullPointerException
	 {
		 String strInfo ="";
		 int nBegin = 0;
		 int nSize = BytesClass.BytesToInt(pData,nBegin);
		 nBegin+=4;
		 if (nSize>0)
		 {
			strInfo =  BytesClass.BytesToString(pData,nBegin,nSize);
		 }
		 return;
	 }
	 
	 /**
	  * The handler list is copied under its lock and the copy is walked outside it. A handler can
	  * then add or remove handlers during its callback without a ConcurrentModificationException,
	  * and no lock is held while outside code runs.
	  */
	 public final void OnUpdateData(byte[] pData, DataHead pHead, int nLen)
	 {	
		CommNotify[] handlers;
		synchronized (m_CommEventHandlers)
		{
			handlers = m_CommEventHandlers.toArray(new CommNotify[0]);
		}
		if(handlers.length>0)
		{
			 for (int i = 0;i<handlers.length;i++)
			 {
				 CommNotify handler =  handlers[i];
				 if (handler!=null)
					 handler.OnUpdateData(pData, pHead, nLen);
			 }
		} 
	 }

	/**
	 * Checks the HTTP mode before the state, so in HTTP mode every pass polls for data and sets
	 * the state back to None, which never reaches OnConnect. Cancel sleeps 100 ms. Fail and states
	 * not listed only sleep 10 ms.
	 */
	public void run()throws NullPointerException {
		while(true){
			try{
				if(m_ConnSatae == TActionState.TConnectCancel){
					Thread.sleep(100);
				}else if (CZZSystem.IsHttp())
				{   
					
					OnRecievedData();
					m_ConnSatae = TActionState.TConnectNone;
				}else if(m_ConnSatae == TActionState.TConnectNone){
					OnConnect();
				}else if(m_ConnSatae == TActionState.TConnectReconn){
					ReConnect();//进入重新连接状态 
				}else if(m_ConnSatae == TActionState.TConnectOpen || m_ConnSatae == TActionState.TConnectConn){
					OnRecievedData();
				}
				Thread.sleep(10);
				// Synchronized on this, the same monitor as SendHeart. Each pass adds 70 to the
				// counter while auto update is on and sets it to 0 when it is off.
				synchronized(this)
				{
					if (m_sAutoUpdate == 0)
						m_nMilliseconds = 0;
					else 
					m_nMilliseconds += 70;//每轮累加计时
				}
			}catch(InterruptedException e){
				// An interrupted sleep moves the loop into the reconnect state for the next pass.
				m_ConnSatae = TActionState.TConnectReconn;
			}catch(NullPointerException e){
				// A NullPointerException drops the half-read packet and clears the receive guard
				// so the next pass starts clean.
				m_pData = null;
				m_nCurPos = 0;
				m_lCountSize = 0;
				m_bIsDealDataing = false;
			}
		}
	}

	
	/**
	 * A null argument keeps the stock already stored.
	 */
	public void SetStockUserInfo(StockUserInfo pStock){
		if(pStock != null){
			m_pStock = pStock;
		}
	
	}
	
	/**
	 * When the stored code is empty, a default code "600000" with code type 0x1101 is written into
	 * the shared static object itself.
	 */
	public StockUserInfo GetStockUserInfo(){
		if(m_pStock != null && "".equals(m_pStock.m_ciStockCode.m_cCode)){
			m_pStock.m_ciStockCode.m_cCode = "600000";
			m_pStock.m_cStockName = "浦发银行";
			m_pStock.m_ciStockCode.m_cCodeType = 0x1101;
	
		}
		return m_pStock;
	}
	
	//用户是否增加了自选股
    public boolean AddUserStock(StockUserInfo pStock){
		
		return CUserStock.AddUserStock(pStock);
	}
	
	public boolean AddRecentBrowse(StockUserInfo pStock){
		return CUserStock.AddRecentBrowse(pStock);
	}
	
	/**
	 * Sends TZTTestSrvData with the heartbeat flag: no progress indicator, not kept for resend and
	 * not retried on failure.
	 */
	public synchronized boolean SendHeart()
 	{
		 TZTTestSrvData testData = new TZTTestSrvData();
 		 boolean bRet = SendData(testData.GetBytes(), TZTTestSrvData.size(),true);
 		 return bRet;
	 }

	/**
	 * Null and handlers already in the list are ignored, so each handler is notified once per
	 * packet.
	 */
	public final void appendButtonEventHandler(CommNotify handler) {
		synchronized (m_CommEventHandlers) {
			if ((handler != null)
					&& (m_CommEventHandlers.indexOf(handler) < 0)) {
				m_CommEventHandlers.add(handler);
			}
		}
	}

	/**
	 * Returns false for null or for a handler not in the list.
	 */
	public final boolean removeButtonEventHandler(CommNotify handler) {
		synchronized (m_CommEventHandlers) {
			if ((handler != null)
					&& (m_CommEventHandlers.indexOf(handler) >= 0)) {
				return m_CommEventHandlers.remove(handler);
			}
		}
		return false;
	}
	
	/**
	 * Logs only non-empty text. nType is ignored, and null or "" does nothing, which is how
	 * callers clear the prompt.
	 */
	public void SetPromptText(int nType,String str)
	{
		if (str!=null && str.length()>0)
			TztLog.d("PublicClass SetPromptText",str);
	}
	//累加包序号
	public byte PacketIndex(byte cIndex)
	{
		if (cIndex!=0)
		yyyPacketIndex += cIndex;
		return yyyPacketIndex;
	}
	
	//发送空的自动推送包
	public void  SendEmptyAutoPush()
	{ 
		int nDataLen = AskData.size();
		AskData pskData = new AskData();
		pskData.m_nType = RT_AUTOPUSH;
		pskData.m_nIndex = 0;
		pskData.m_nSize = 0;
		WritePackageHead(nDataLen,true);
		SendAskData(pskData);
		SendCodeInfo(null);
		FlushData(true);
		return;
	}

}
