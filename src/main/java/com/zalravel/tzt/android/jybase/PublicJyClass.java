/*
 * Holds one socket connection to the trading server, sends framed, RC4-encrypted requests and
 * reassembles framed replies on its own polling thread. After start, run calls OnRecievedData
 * every 10 ms while connected or in HTTP mode; it uses ReadPackageHead to find a 6-byte head of
 * two fixed bytes plus a 4-byte length, fills m_pData over as many polls as needed and passes the
 * finished packet to DealData, which parses it and notifies the one registered CommJyNotfy
 * handler. Each send runs OnConnect, then WritePackageHead, then the body. The receive fields are
 * also reset by OnConnect, ClearSocketData and SetAddressPort.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.ConnectSocket;
import com.zalravel.tzt.android.app.tztActivityBase;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TztLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Map;

public class PublicJyClass implements Runnable
{
	// 线程延时1秒
	public final static short ThreadSleep0 = 1000;
	// 线程延时1秒
	public final static short ThreadSleep1 = 1000;
	// 线程延时5秒
	public final static short ThreadSleep2 = 5000;
	// 线程延时6秒
	public final static short ThreadSleep3 = 6000;
	// 线程延时7秒
	public final static short ThreadSleep4 = 7000;
	
	private String m_Address;	// 地址
	private int m_Port;		// 端口
	/**
	 * Passed to SetNextHost when GetNextAddress switches hosts; set by the constructor.
	 */
	private int  m_ConnKind = 1;  // 连接类型
	long m_nReConnDate = 0;
	/**
	 * Retry counter read by GetNextAddress: once it is 2 or more it goes back to 0 and the next
	 * host is taken.
	 */
	public int m_nReNum = 0;
	public int m_nJyNewNum = 0;
	boolean m_bOnReconnect = false;
	private CommJyNotfy       m_CommEventHandlers;              // 回调函数对象
	private long m_nSendDate = 0;
	private long m_nRecvDate = 0;
	public TActionState m_ConnSatae = TActionState.TConnectNone ;
	
	private final short m_jyhead = (short)0x7d3;   // 交易包头
	/**
	 * Its two bytes open every packet: WritePackageHead sends them and ReadPackageHead scans the
	 * input for them.
	 */
	private final byte[] m_pJyhead = BytesClass.ShortToBytes(m_jyhead);
	/**
	 * Blank line ending an HTTP header; in HTTP mode a packet head only counts when these four
	 * bytes come right before it.
	 */
	private final byte[] m_pHttphead = "\r\n\r\n".getBytes();
	
	// 交易系统相关
	private boolean m_bNewPackage;    // 是否为新包
	/**
	 * Null means no head in progress; a partly read head is kept across polls when the input runs
	 * dry.
	 */
	private byte[] m_pHeadData = null;     // 包头缓存 
	private int m_nHeadPos = 0;       // 包头位置
	
	private byte[] m_pData;          // 缓存
	private int m_nCurPos;         // 当前位置
	/**
	 * Body length taken from the head; 0 means no packet in progress, the only state in which
	 * OnRecievedData reads a new head.
	 */
	private int m_lCountSize;     // 当前数据长度
	
	public boolean m_bRun = true;
	/**
	 * Keeps OnRecievedData from starting a new pass while one is active; SendData clears it after
	 * a successful flush and run clears it on a NullPointerException.
	 */
	public boolean m_bIsDealDataing = false;
	
	ConnectSocket m_ConnSocket;	
	Thread  m_Thread;             // 线程 
	
	/**
	 * Goes through GetNextAddress, so each connect attempt may switch host.
	 */
	private String GetAddress()
	{
		return GetNextAddress();
	}
	private int GetPort()
	{	
		return m_Port;	
	}
	
	public ConnectSocket GetSocket() 
	{
		return m_ConnSocket;
	}
	
	/**
	 * Always false in HTTP mode; otherwise true only after a failed or cancelled connect.
	 */
	public boolean IsConnFail()
	{
		if(!CZZSystem.IsHttp())
		{
			if(m_ConnSatae == TActionState.TConnectFail || m_ConnSatae == TActionState.TConnectCancel)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * An empty address or non-positive port keeps the stored value; the socket is closed, the
	 * state goes back to none and the body buffer and counters are reset, while the head scan
	 * state is left as it is.
	 */
	public void SetAddressPort(String strAdd, int nPort)
	{	
		TztLog.e("PublicJyClass", "SetAddressPort:"+strAdd+":"+nPort+":"+m_ConnSatae.ordinal());
		if(strAdd.length() > 0)
			m_Address = strAdd;
		if(nPort > 0 )
			m_Port = nPort;
		if(m_ConnSocket != null)
		{
			m_ConnSocket.close();
			m_ConnSocket.SetAddPort(strAdd, nPort);
		}
	
		m_ConnSatae = TActionState.TConnectNone;
		m_pData = null;
		m_nCurPos = 0;
		m_lCountSize = 0;
	}
	
	/**
	 * Drops both the partial head and the partial body, then resets the socket's own state.
	 */
	public void ClearSocketData()
	{
		m_bNewPackage = false;
		m_pHeadData = null;
		m_nHeadPos = 0;
		m_pData = null;
		m_nCurPos = 0;
		m_lCountSize = 0;
		if(m_ConnSocket != null)
		{
			m_ConnSocket.reset();
		}
	}
	
	/**
	 * Creates the socket but no thread; call start to begin polling.
	 */
	public PublicJyClass(int nConnKind)
	{
		m_ConnSocket = new ConnectSocket(CZZSystem.m_sConnectType, true); 
		m_ConnSatae = TActionState.TConnectNone;
		m_ConnKind = nConnKind;
	}
	
	/**
	 * Starts a new polling thread only when none exists or the previous one has ended.
	 */
	public void start() throws NullPointerException
	{
        if(m_Thread == null || !m_Thread.isAlive()) 
        {
            m_Thread = new Thread(this);
            m_Thread.start();
        }
        
    }
	
	/**
	 * Polls until m_bRun is false, sleeping 10 ms between passes.
	 */
	public void run()
	{
        while (m_bRun) 
        {
        	try
    		{
    			// Outside HTTP mode nothing is read unless the state is TConnectConn.
    			if(CZZSystem.IsHttp() || m_ConnSatae == TActionState.TConnectConn)
    			{
    				OnRecievedData();
    			} 
				Thread.sleep(10);
    		}
    		catch( InterruptedException  e)
    		{
    			// An interrupted sleep marks the link as not connected, which outside HTTP mode
    			// stops reading until a connect succeeds again.
    			m_ConnSatae = TActionState.TConnectNone;
    		}
    		catch( NullPointerException  e)
    		{
    			// A NullPointerException during a pass drops the packet in progress and frees the
    			// busy flag, so the next pass begins with a new head.
    			m_pData = null;
    			m_nCurPos = 0;
    			m_lCountSize = 0;
    			m_bIsDealDataing = false;
    		}
        }
    }
	
	/**
	 * Writes the 6-byte head: the two fixed bytes from m_pJyhead, then the 4 bytes
	 * BytesClass.IntToBytes gives for nLen; returns false if the write throws IOException.
	 */
	public boolean WritePackageHead(int nLen) throws NullPointerException
	{
		boolean bRet = false;
		try
		{
			byte[] s = new byte[6];
			s[0] = m_pJyhead[0];
			s[1] = m_pJyhead[1];
			byte[] sLen = BytesClass.IntToBytes(nLen);
			s[2] = sLen[0];
			s[3] = sLen[1];
			s[4] = sLen[2];
			s[5] = sLen[3];
			GetSocket().writehead(s,0,6);
			m_nSendDate = System.currentTimeMillis();
			bRet = true;
		}
		catch (IOException e) 
		{
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * Returns the stored address, first rotating it through CZZSystem.mConfigWebSrv when m_nReNum
	 * has reached 2; with no config service the address stays the same but the counter still
	 * resets.
	 */
	public String GetNextAddress()
	{
		if (m_nReNum >= 2)
		{
			m_nReNum = 0;   // 设置只连两次
			TztLog.e("PublicJyClass", "GetNextAddress:"+m_ConnKind+":"+m_ConnSatae.ordinal());
			if(CZZSystem.mConfigWebSrv != null)
			{
				m_Address = CZZSystem.mConfigWebSrv.SetNextHost(m_Address,m_ConnKind);
			}
		}
		
		return m_Address;
	}
	
	public void CloseConnect() throws NullPointerException
	{
		ClearSocketData();
		GetSocket().close();
	}
	
	/**
	 * Opens a new connection to the current address and port after dropping any body in progress
	 * and setting the state to none.
	 */
	public boolean OnConnect() throws NullPointerException
	{
		m_lCountSize = 0;      // 当前长度
		m_nCurPos = 0;
		m_pData = null;
		m_ConnSatae = TActionState.TConnectNone;
		boolean bRet = false;
		String strURL = GetAddress();
		// With no address, an empty one or port 0, returns false without connecting and the state
		// stays TConnectNone.
		if ((strURL != null) && (strURL.compareTo("") != 0) && (GetPort() != 0))
		{
			if (OpenConnection(strURL, GetPort()) == false)
			{   // 连接一次失败
				SetPromptText(0, "第一次连接失败...!");
				m_ConnSatae = TActionState.TConnectFail;
				
				// Chooses the message: the APN prompt when the device has no network, otherwise
				// the generic connect-failure text.
				if (tztActivityBase.isNetworkConnected(null) == false)
				{
					tztActivityManager.AfxMessageBox(null, CZZSystem.m_sAPNCloseString, 2, TActionState.TActionSetAPN);
				}
				else
				{
					tztActivityManager.AfxMessageBox(null, CZZSystem.m_sConnectFail, 2, TActionState.TActionConnNoConn);
				}
				
				bRet = false;
			}
			else
			{
				m_ConnSatae = TActionState.TConnectConn;
				bRet = true;
			}
		}
		
		return bRet; 
	}
	
	/**
	 * Unlike OnConnect, this leaves m_ConnSatae unchanged and shows no message box.
	 */
	public boolean OpenConnect(String Addr, int port)
	{
		boolean bRet = true;
		if (OpenConnection(Addr, port) == false)
		{
			SetPromptText(0, "第一次连接失败...!");  
			bRet = false;
		}
		
		return bRet;
	}
	
	/**
	 * Clears receive state first; when the device reports no network the socket is not touched and
	 * false is returned.
	 */
	public boolean OpenConnection(String Addr, int port) throws NullPointerException
	{
		boolean bSucc = true;
        ClearSocketData();
        if (tztActivityBase.isNetworkConnected(null) == false)
        {
        	bSucc =  false;
        }
        else
        {
        	bSucc =  GetSocket().Connect(Addr, port);
        }
        
        return bSucc;
	}
	
	/**
	 * Empty body, so the prompt calls in this class have no visible effect.
	 */
	public void SetPromptText(int nType, String str) 
	{	
	}
	
	public byte ReadByte() throws NullPointerException
	{
		byte[] pData = new byte[1];
		int nRead = GetSocket().read(pData, 0, 1);
		if(nRead == -1)
		{
			return -1;
		}
		else 
		{
			return pData[0];
		}
	}
	
	/**
	 * Returns an empty string unless exactly nLen bytes arrive in one read; bytes are decoded with
	 * the platform default charset.
	 */
	public String ReadString(int nLen) throws NullPointerException
	{
		byte[] pData = new byte[nLen];
		int nRead = GetSocket().read(pData, 0, nLen);
		if(nRead == -1 || nRead != nLen)
		{
			return "";
		}
		else
		{
			return new String(pData);	
		}
	}
	
	/**
	 * Little-endian: bytes 0x34, 0x12 give 0x1234; -1 when the read reports end of stream.
	 */
	public short ReadShort() throws NullPointerException
	{
		byte[] pData = new byte[2];
		int nRead = GetSocket().read(pData, 0, 2);
		if(nRead == -1)
		{
			return -1;
		}
		else
		{
			return (short)(((pData[1]&0xff)<<8)+(pData[0]&0xff));
		}
	}
	
	/**
	 * Little-endian like ReadShort: bytes 0x01, 0x00, 0x00, 0x00 give 1.
	 */
	public int ReadInt() throws NullPointerException
	{
		byte[] pData = new byte[4];
		int nRead = GetSocket().read(pData, 0, 4);
		if(nRead == -1)
		{
			return nRead;
		}
		else
		{
			return (((pData[3]&0xff)<<24)+((pData[2]&0xff)<<16)+((pData[1]&0xff)<<8)+(pData[0]&0xff));
		}
	}
	
	/**
	 * Encodes as UTF-8 and sends one packet; heartbeat text is not logged, and an empty string
	 * returns false without connecting.
	 */
	public boolean SendData(String pData, boolean bHeart)
	{// 以字符串发送的统一为UTF-8
		boolean bRet = false;
		try
		{
			if(!bHeart)
				TztLog.e("JYSendData",pData);
			
			byte[] pSend = pData.getBytes("UTF-8");		
			if(pSend != null && pSend.length > 0 && SendData(pSend, pSend.length, bHeart))
			{
				bRet = true;
				pSend = null;
			}
			else
			{
				bRet = false;
			}
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			bRet = false;
		}
		
		return bRet;
	}
	
	public boolean SendData(String pData)
	{
		return SendData(pData, false);
	}
	
	public boolean SendData(byte[] pData, int nLen)
	{
		return SendData(pData, nLen, false);
	}
	
	
	/**
	 * Sends one framed packet, a head carrying nLen followed by the body encrypted by
	 * BytesClass.RC4, and returns true only when the flush succeeds.
	 */
	public boolean SendData(byte[] pData, int nLen, boolean bHeart)
	{
		boolean bRet = false;
		try
		{
			// Every send goes through OnConnect, which discards any body being received and
			// reconnects; if that fails nothing is written.
			if(OnConnect())
			{
				bRet = false;
				if(!WritePackageHead(nLen))//添加数据包包头  7d3 + len
					return false;
				
				byte[] pSend = BytesClass.RC4(pData,nLen,"");	//发送数据的加密
				GetSocket().write(pSend, 0, pSend.length);
				if(GetSocket().flush())
				{// 发送成功
					// Freed here so the polling thread can read the reply.
					m_bIsDealDataing = false;	//将接收数据的状态量，置为false
					bRet = true;
				}
			}
			
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			bRet = false;
		}
		
		return bRet;
	}
	
	// 读取包头
	// 回传数据： 包长度  表示有数据 0 表示无数据
	public int ReadPackageHead() throws NullPointerException
	{
		// Scans the socket byte by byte for the two fixed head bytes, then reads the 4-byte
		// length. When the input runs out midway it returns 0 and keeps m_pHeadData, m_nHeadPos
		// and m_bNewPackage so the next call resumes; every other exit clears them.
		int nLen = 0;
		try
		{			
			int nCurLen = 0; // 当前包长

			// In HTTP mode the scanned bytes are also copied here so the four bytes before the
			// head can be checked.
			if(CZZSystem.IsHttp() && m_httpReceBuffer == null)
			{
				m_httpReceBuffer = new ByteArrayOutputStream();
			}
			
			// 如果新包，先寻找包头
			if (m_pHeadData == null)
			{
				// A fresh 6-byte head also empties the HTTP copy, so it holds only bytes scanned
				// for this head.
				m_pHeadData = new byte[6];
				m_nHeadPos = 0;
				if(CZZSystem.IsHttp())
				{	
					m_httpReceBuffer.reset();
				}
			}
			
			// 寻找包头
			while(!m_bNewPackage)
			{	
				if(nCurLen <= 0)
				{
					nCurLen = GetSocket().available();
					if(nCurLen <= 0)
					{// 暂无数据，重置后保留已读包头，下次继续寻找
						GetSocket().reset();
						return 0;
					}
				}
				
				if(nCurLen > 0)
				{
					// Reads one byte into the window; in HTTP mode the same byte is appended to
					// m_httpReceBuffer.
					m_nHeadPos += GetSocket().read(m_pHeadData, m_nHeadPos, 1); 
					if(CZZSystem.IsHttp())
					{
						m_httpReceBuffer.write(m_pHeadData,m_nHeadPos-1,1);
					}
					
					--nCurLen;
				}
				
				if (m_nHeadPos > 0 && m_pHeadData.length >= m_nHeadPos)
				{// 查看头是否有效
					// Compares the window with the fixed bytes; num ends as 2 on a full match,
					// stays 1 after a matching first byte alone, or is forced to 0 on any
					// mismatch.
					int num = 0;
					for (num = 0; num < m_nHeadPos && num < m_pJyhead.length; ++num)
					{ 
						if (m_pHeadData[num] != m_pJyhead[num])
						{
							num = 0;
							break;
						}
					}
					
					if (num == m_pJyhead.length)
					{// 找到包头了
						if(CZZSystem.IsHttp())
						{// 检测是否到报文尾了
							byte[] ayHttpHead = m_httpReceBuffer.toByteArray();
							String Head = m_httpReceBuffer.toString();
							int nhead = ayHttpHead.length;
							// The head must come directly after CR LF CR LF, so a match inside the
							// HTTP header text is discarded and scanning starts over with an empty
							// copy.
							if(nhead > num + 4
									&& ayHttpHead[nhead-4-num] == m_pHttphead[0] 
									&&ayHttpHead[nhead-3-num] == m_pHttphead[1]
									&&ayHttpHead[nhead-2-num] == m_pHttphead[2]
									&&ayHttpHead[nhead-1-num] == m_pHttphead[3])
							{
								m_bNewPackage = true;
								break;
							}
							else
							{
								m_nHeadPos = 0;
								m_pHeadData = new byte[6];
								m_httpReceBuffer.reset();
							}
						}
						else
						{
							m_bNewPackage = true;
							break;
						}			
					}
					else if(num == 0)
					{
						// Slides the window one byte left so a match can start at the second byte;
						// with fixed bytes A B, input A A B fails at A A, shifts to A, then A B
						// matches.
						for(int i = 1; i < m_nHeadPos; i++)
						{
							m_pHeadData[i-1] = m_pHeadData[i];
						}
						m_nHeadPos--;
						m_pHeadData[m_nHeadPos] = 0;
					}
				}
			}
			
			if(m_bNewPackage)
			{
				// Reads the four length bytes one at a time, across calls if needed.
				while(m_nHeadPos < 6)
				{
					if(nCurLen <= 0)
					{
						nCurLen = GetSocket().available();
						if(nCurLen <= 0)
						{// 暂无数据，重置后保留已读包头，下次继续读取
							GetSocket().reset();
							return 0;
						}
					}
					
					if(nCurLen > 0)
					{
						m_nHeadPos += GetSocket().read(m_pHeadData, m_nHeadPos, 1);
						--nCurLen;
					}
				}
				
				if (m_nHeadPos == 6)
				{
					m_bNewPackage = false;
					m_nHeadPos = 0;
					// The body length is decoded by BytesClass.BytesToInt from offset 2 of the
					// head.
					nLen = BytesClass.BytesToInt(m_pHeadData, 2);
					m_pHeadData = null;
				}
				else
				{
					m_pHeadData = null;
					m_bNewPackage = false;
					m_nHeadPos = 0;
				}	
			}
			
			m_pHeadData = null;
			m_bNewPackage = false;
			m_nHeadPos = 0;
		} 
		catch(Exception e)
		{
			// Any exception drops the partial head and returns the length found so far, normally
			// 0.
			m_pHeadData = null;
			m_bNewPackage = false;
			m_nHeadPos = 0;
		}
		
		return nLen;
	}
	
	/**
	 * One receive pass, called by run: reads a head when no packet is in progress, appends what is
	 * available to m_pData and calls DealData once m_lCountSize bytes have arrived.
	 */
	public void OnRecievedData() throws NullPointerException
	{
		// 有数据到时，处理数据
		if (!m_bIsDealDataing)
		{
			int nCurLen = 0;
			m_bIsDealDataing = true;	//正在接收数据的状态量
			
			// Counted before the head is consumed, which is why the first body read subtracts 6.
			nCurLen = GetSocket().available();
			
			if (nCurLen > 0)
			{
				m_bIsDealDataing = true;
			}
			else
			{
				m_bIsDealDataing = false;
			}
			
			// A new head is read only when more than 6 bytes wait and no packet is in progress.
			if (nCurLen >  6 && m_lCountSize == 0)
			{ 	
				m_lCountSize = ReadPackageHead();
				
				// Accepts lengths from 1 to 999999; 0 from an unfinished head or any other value
				// leaves no packet in progress.
				if (m_lCountSize > 0 && m_lCountSize < 1000000)
				{
					m_pData = new byte[m_lCountSize];
					
					if (m_pData == null)
					{
						SetPromptText(0, null);
						m_nCurPos = 0;
						m_lCountSize = 0;
						return;
					}
				}
				else
				{// 有数据头错，则全部清除，抛弃所有数据
					m_nCurPos = 0;
					m_lCountSize = 0;
				}
			}
			
			if (nCurLen > 0 && m_lCountSize > 0 && m_pData != null)
			{
				if(m_nCurPos == 0)
				{// 收头
					// Example: with 106 bytes available and a 50-byte body, 50 are read; with 30
					// available, 24 are read now and the remaining 26 on later passes.
					if ((nCurLen - 6) > m_lCountSize)		
					{// 处理头的长度
						nCurLen = m_lCountSize;
					}
					else
					{
						nCurLen -= 6;
					}
					
					if (nCurLen > 0)
					{
						nCurLen = GetSocket().read(m_pData, m_nCurPos, nCurLen);
						
						// In HTTP mode a first read of exactly four zero bytes resets the position
						// to 0 and ends the pass.
						if (CZZSystem.IsHttp() && nCurLen == 4)
						{
							if(m_pData[0] == '\0' && m_pData[1] == '\0' 
								&&m_pData[2] == '\0' && m_pData[3] == '\0')
							{// 为数据后面填充的0
								m_nCurPos = 0;			
								m_bIsDealDataing = false;
								return;
							}	
						}
					}
					
					if (nCurLen > 0)
					{
						m_nCurPos += nCurLen;
					}
				}
				else
				{// 收数据
					// Caps the read at the bytes still missing so the next packet's head is left
					// in the socket.
					if ((m_nCurPos + nCurLen) > m_lCountSize)   
					{  
						nCurLen = m_lCountSize - m_nCurPos;
					}
					if (nCurLen > 0)
					{
						nCurLen = GetSocket().read(m_pData, m_nCurPos, nCurLen);
					}
					
					if (nCurLen > 0)
					{
						m_nCurPos += nCurLen;
					}
				}
			}
			
			// 解析数据
			if (m_nCurPos >= m_lCountSize && m_lCountSize > 0 && m_nCurPos > 0 && m_pData != null)
			{		
				SetPromptText(0, null);
				
				// The whole body goes to DealData; the buffer and counters are then reset for the
				// next head.
				DealData(m_pData, m_lCountSize);
				
				m_pData = null;
				m_nCurPos = 0;
				m_lCountSize = 0;
			}
			
			m_bIsDealDataing = false;
		}
	}
	
	private ByteArrayOutputStream m_httpReceBuffer;
	
	/**
	 * Parses reply text of key=value lines split by CRLF with embedded <GRID...>...</GRID...>
	 * blocks. Each block's body is split on CRLF into GridMap under the lowercased tag name; text
	 * outside blocks becomes VlaueMap entries with lowercased keys, the value after the first '='
	 * and later duplicates winning. Example: A=1 CRLF <GRID0>x CRLF y</GRID0>B=2 gives a to 1, b
	 * to 2 and grid0 to [x, y]. Both maps are cleared first, so an empty source leaves them empty.
	 */
	public static void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap)
	{
		String[] ayTemp;
		String strTemp;
		String strGrid;
		int nLoc;
		int nBegin;
		int nEnd = 0;
		int nSubBegin = 0;
		nBegin = strSrc.indexOf("<GRID");
		nEnd = -1;

		LinkedList<String> ValueList = new LinkedList<String>();
		if(GridMap != null)
			GridMap.clear();
		if(VlaueMap != null)
			VlaueMap.clear();
		int lCountSize = strSrc.length();

		while(nSubBegin < lCountSize)
		{
			if (nBegin >= 0)
				nEnd = strSrc.indexOf(">", nBegin);

			if (nEnd < nSubBegin)
			{// 没有GRID
				strTemp = strSrc.substring(nSubBegin);
				ValueList.add(strTemp);
				break;
			}

			if (nEnd > nSubBegin )
			{
				strTemp = strSrc.substring(nSubBegin, nBegin);
				ValueList.add(strTemp);
			}

			strGrid = strSrc.substring(nBegin + 1, nEnd);
			nLoc = strSrc.indexOf("</"+strGrid+">", nEnd);
			// A block with no closing tag ends parsing; everything from nSubBegin on is kept as
			// value text.
			if (nLoc < nSubBegin)
			{
				strTemp = strSrc.substring(nSubBegin);
				ValueList.add(strTemp);
				break;
			}

			// 有grid
			if(GridMap != null)
			{
				// Skips the '<' and '>' around the tag name so only the block body is taken.
				nBegin = nBegin+strGrid.length()+2;
				strTemp = strSrc.substring(nBegin, nLoc);
				ayTemp = strTemp.split("\r\n");

				GridMap.put(strGrid.toLowerCase(), ayTemp);// 放入liestMap
			}

			// Moves past the closing tag, whose length is the tag name plus 3 for '</' and '>'.
			nSubBegin = nLoc + strGrid.length() + 3;
			nBegin = strSrc.indexOf("<GRID",nSubBegin);
		}

		if(VlaueMap != null)
		{
			for (nLoc = 0; nLoc < ValueList.size(); nLoc++)
			{
				ayTemp = CZZSystem.split(ValueList.get(nLoc), "\r\n");
				for(nBegin = 0; nBegin < ayTemp.length; nBegin++)
				{// 加入属性
					strTemp = ayTemp[nBegin];
					nEnd = strTemp.indexOf("="); // 分割
					// Lines without '=' or beginning with '=' are ignored.
					if(nEnd > 0 && nEnd < strTemp.length())
					{
						VlaueMap.put(strTemp.substring(0, nEnd).toLowerCase(), 
								strTemp.substring(nEnd + 1));
					}
				}
			}
		}
	}	
	
	/**
	 * A new TZTJYAnsData parses each packet. If parsing fails, the handler still gets the raw
	 * bytes with a null answer and false is returned; on success the link is marked connected,
	 * OnReconnect(true) fires and the handler's result is returned.
	 */
	public boolean DealData(byte[] pData, int lCountSize)
	{
		TZTJYAnsData m_pJyAnsData = new TZTJYAnsData();
		boolean bRet = false;
		if (!m_pJyAnsData.DealData(pData, lCountSize))
		{
			OnUpdateData(pData, null, lCountSize);
			return false;
		}
		m_ConnSatae = TActionState.TConnectConn;
		OnConnectSucess(true);
		bRet = OnUpdateData(pData, m_pJyAnsData, lCountSize);
		
		return bRet;
	}
	
	// 设置回调指针
	final public void appendButtonEventHandler(CommJyNotfy handler)
	{
		if (handler == null)
		{
			return;
		}
		// Only one handler is kept; registering another replaces it, and null is ignored.
		m_CommEventHandlers = handler;
	}
	
	// 去掉按键委托
	final public boolean removeButtonEventHandler(CommJyNotfy handler)
	{
		// Returns true when nothing is registered or the given handler was the registered one and
		// is now removed; false when a different handler is registered.
		if (m_CommEventHandlers == null)
		{
			return true;
		}
		if (m_CommEventHandlers == handler)
		{
			m_CommEventHandlers = null;
			return true;
		}
		return false;
	}
	
	// 更新数据
	final public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen) 
	{
		// Returns false when no handler is registered.
		if (m_CommEventHandlers != null)
		{
			return m_CommEventHandlers.OnUpdateData(pData, pJyAnsData, nLen);
		}
		return false;
	}
	// 连接成功
	final public void OnConnectSucess(boolean bSucess) 
	{
		if(m_CommEventHandlers != null)
		{
			m_CommEventHandlers.OnReconnect(bSucess);
		}
	}
}
