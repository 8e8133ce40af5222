/*
 * Wraps one StreamConnection and its data streams, and sends a message in one of two ways. A
 * heartbeat started by writehead with bHeart true is written straight to the output stream by the
 * write calls that follow, and flush then flushes it. Any other message is buffered: writehead
 * resets the buffer and sets the send state to 1, and write, writeBytes and writeByte append only
 * while the state is 1. flush then sets the state to 2 and calls SendData, which writes the buffer
 * to the socket or, when CZZSystem.IsHttp() holds, posts it through SendHttpData on a new
 * connection. Finally flush returns the state to 0, ready for the next writehead.
 */
package com.zalravel.tzt.android.base;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ConnectSocket {
	public StreamConnection		m_Socket = null;		//SOCKET连接
	private DataInputStream		m_in = null;			//数据读的接口
	private DataOutputStream	m_out = null;			//数据写的接口
	private ByteArrayOutputStream					m_httpSendBuffer = null;		//发送数据缓冲区
	private int				m_nSendFlush = 0;		//数据是否被发送 0:没有发送 1：发送 2：正准备发送
	/**
	 * When false, SendHttpData adds a LoginType header line.
	 */
	private boolean			m_bJySocket = false;
	private boolean 		m_bHeart = false;		//判断用户发送的是否是心跳包
	/**
	 * Also used as the X-Online-Host and Host target in the HTTP headers, even when the connection
	 * itself goes to the proxy.
	 */
	private String			m_strAdd = "";			//当前服务器IP地址
	private int				m_nPort = 0;			//当前服务器端口
	
	/**
	 * Creates the send buffer once; no connection is opened until Connect or SendHttpData is
	 * called.
	 */
	public ConnectSocket(int n, boolean bJySocket)
	{
		m_bJySocket = bJySocket;
		m_bHeart = false;
		m_httpSendBuffer = new ByteArrayOutputStream();
		m_nSendFlush = 0;
	}
	
	public void SetAddPort(String strAdd, int nPort)
	{
		m_strAdd = strAdd;
		m_nPort = nPort;
	}
	
	public DataInputStream GetIn()
	{
		return m_in;
	}

	public DataOutputStream GetOut()
	{
		return m_out;
	}
	
	public boolean IsNULL()
	{
		return ((m_Socket == null)||(m_in == null)||(m_out == null));
	}
	
	public boolean IsConnect()
	{
		// False whenever the socket or either stream is missing, without asking the connection.
		return (IsNULL())?false:m_Socket.IsConnect();
	}
	
	public boolean Connect(String strAddr, int nPort)
	{
		try
		{
			// The previous connection is closed first, so a failed attempt leaves the fields null.
			close();
			// Only connect type 1 opens a socket; any other type opens nothing and returns true.
			if(CZZSystem.m_sConnectType == 1)		//TCPIP
			{
				SetAddPort(strAddr, nPort);
				m_Socket = new StreamConnection(strAddr, nPort);
				if(m_Socket != null)
				{
					m_in = m_Socket.openDataInputStream();
					m_out = m_Socket.openDataOutputStream();
					m_nSendFlush = 0;
					// Success needs both streams; clearing the send state lets writehead accept a
					// new message.
					return (m_in != null) && (m_out != null);
				}
			}
			else										//网页连接
				return true;
		}
		catch(NullPointerException e)
		{
			return false;
		}
		catch(Throwable e)
		{
			return false;
		}
		return false;
	}
	
	public void reset()
	{
	}
	
	public int available()
	{
		int nLength = 0;
		try
		{
			if(GetIn() != null && m_Socket != null && m_Socket.m_Socket != null)
			{
				// Gives 0 once the socket's input side is shut down and 0 on IOException, so
				// callers cannot tell these cases from having no pending bytes.
				if(!m_Socket.m_Socket.isInputShutdown())
					nLength= GetIn().available();
			}
		}
		catch(java.io.IOException e)
		{
			nLength= 0;
		}
		return nLength;
	}
	
	public int read(byte []b)
	{
		try
		{
			// Returns 0 when there is no stream or on IOException; an end-of-stream -1 from the
			// stream is passed through.
			return (GetIn() != null)?GetIn().read(b, 0, b.length):0;
		}
		catch(java.io.IOException e)
		{
			return 0;
		}
	}
	
	public int read(byte []b, int off, int len)
	{
		if(b == null)
			return 0;
		try
		{
			return (GetIn() != null)?GetIn().read(b, off, len):0;
		}
		catch(java.io.IOException e)
		{
			return 0;
		}
	}
	
	public synchronized void writehead(byte []b, int off, int len) throws java.io.IOException
	{
		writehead(b, off, len, false);
	}
	
	public void writehead(byte []b, int off, int len, boolean bHeart) throws java.io.IOException
	{
		synchronized(this)           
		{
			//正在发数据的间 不发送
			synchronized(this)           
			{
				// A message is already being built or sent (state 1 or 2), so this header is
				// dropped without an error.
				if(m_nSendFlush != 0)
					return;
			}
			// Heartbeat: the bytes go straight to the socket, and m_bHeart routes the following
			// writes the same way until flush clears it.
			if(bHeart) 
			{
				m_bHeart = bHeart;
				if(GetOut() != null)
				{
					GetOut().write(b, off, len);
				}
			}
			else
			{
				synchronized(this)
				{
					// State 1 opens the buffer to the write calls; the reset discards bytes left
					// over from the previous message.
					m_nSendFlush = 1;
					if(m_httpSendBuffer != null)
					{
						m_httpSendBuffer.reset();			
						m_httpSendBuffer.write(b, off, len);
					}
				}
			}
		}
	}
	
	public void write(byte []b, int off, int len) throws java.io.IOException
	{
		synchronized(this)           
		{
			if(m_bHeart)
			{
				if(GetOut() != null)
					GetOut().write(b, off, len);
			}
			else
			{
				synchronized(this)
				{
					// Outside a started message (any state other than 1), these bytes are silently
					// dropped.
					if(m_nSendFlush == 1 && m_httpSendBuffer != null)
						m_httpSendBuffer.write(b, off, len);			
				}
			}
		}
	}
	
	public void writeBytes(String s) throws java.io.IOException
	{
		synchronized(this)           
		{
			if(m_bHeart)
			{
				if(GetOut() != null && s != null)
					GetOut().write(s.getBytes());		
			}
			else
			{
				synchronized(this)
				{
					if(m_nSendFlush == 1 && m_httpSendBuffer != null && s != null)
					{
						// getBytes uses the platform default charset, unlike the GBK used for the
						// HTTP headers.
						byte []b = s.getBytes();
							m_httpSendBuffer.write(b);			
					}
				}
			}
		}
	}
	
	public void writeByte(int v) throws java.io.IOException
	{
		synchronized(this)           
		{
			if(m_bHeart)
			{
				if(GetOut() != null)
					GetOut().write(v);	
			}
			else
			{
				synchronized(this)
				{
					if(m_nSendFlush == 1 && m_httpSendBuffer != null)
					{
						m_httpSendBuffer.write(v);			
					}
				}
			}
		}
	}
	
	public boolean flush() throws java.io.IOException
	{
		synchronized(this)           
		{
			boolean bRet = true;
			if(m_bHeart)
			{
				if(GetOut() != null)
					GetOut().flush();	
			
				// Clearing m_bHeart sends later writes back to the buffered path.
				m_bHeart = false;
				m_nSendFlush = 0;
			}
			else
			{
				synchronized(this)
				{
					// State 2 is the only state SendData accepts.
					m_nSendFlush = 2;
				}
				bRet = SendData();
				synchronized(this)
				{
					// Reset to 0 whether or not the send succeeded, so flush does not retry and
					// the next writehead is accepted.
					m_nSendFlush = 0;
				}
			}
			return bRet;
		}
	}
	
	boolean IsSendData()
	{
		synchronized(this)           
		{
			return (m_nSendFlush == 1 || m_nSendFlush == 2);	
		}
	}
	
	void DisConnect()
	{
		synchronized(this)           
		{
			m_nSendFlush = 0;
			Free();
		}
	}
	
	/**
	 * Each close has its own catch, so one failure does not stop the others, and all three fields
	 * end up null.
	 */
	void Free()
	{		
		if(m_out != null)
		{
			try
			{
				m_out.close();
			}
			catch(Exception e)
			{}
		}
		if(m_in != null)
		{
			try
			{
				m_in.close();
			}
			catch(Exception e)
			{}
		}
		if(m_Socket != null)
		{
			try
			{
				m_Socket.close();
			}
			catch(Exception e)
			{}
		}
		
		m_Socket = null;
		m_out = null;
		m_in = null;
	}
	
	//真正发送数据区域
	public boolean SendData()
	{
		synchronized(this)
		{
			// Reached normally from flush after it sets state 2; called in any other state, it
			// sends nothing and returns false.
			if(m_nSendFlush != 2)
				return false;
			
			// The buffer is not cleared after sending; writehead or ClearSendData resets it.
			byte []pSendByte = m_httpSendBuffer.toByteArray();
			// An empty buffer sends nothing and still returns true.
			if(pSendByte!= null && pSendByte.length > 0)
			{
				if(CZZSystem.IsHttp())
				{
					// Two attempts, each opening a new connection; false is returned only when
					// both give -1.
					int nTryCount = 2;
					int ret = -1;
					for(int i = 0; i < nTryCount; i++)
					{
						ret = SendHttpData(pSendByte);
						if(ret != -1)
							break;
						if(i == nTryCount - 1)
							return false;
					}	
				} 
				else
				{
					try
					{
						// A missing stream or socket, or a shut-down output side, fails the send
						// without throwing.
						if(m_out != null && m_Socket!= null && !m_Socket.m_Socket.isOutputShutdown())
						{
							m_out.write(pSendByte, 0, pSendByte.length);
							m_out.flush();
						}
						else
							return false;
					} 
					catch(java.io.IOException e) 
					{
						e.printStackTrace();
						synchronized(this)
					    {
							m_nSendFlush = 0;
						}
						return false;
					}
				}
				synchronized(this)
			    {
					m_nSendFlush = 0;
				}
			}
		}
		return true;
	}
	
	public synchronized void close()
	{
		try
		{
			if(m_Socket != null)
			{
				m_Socket.close();
				m_Socket = null;
			}
			if(m_in != null)
			{
				m_in.close();
				m_in = null;
			}
			if(m_out != null)
			{
				m_out.close();
				m_out = null;
			}
		} 
		catch(java.io.IOException e)
		{
				
		}
	}
	
	public void ClearSendData()
	{
		if(m_httpSendBuffer != null)
			m_httpSendBuffer.reset();
	}
	
	/**
	 * Drops the current connection, then opens a new one to the CZZSystem proxy when IsHttp()
	 * holds (otherwise to the stored address), posts the payload and returns 0, or -1 on any
	 * failure. Content-Length is the payload size, for example 37 for a 37-byte buffer.
	 */
	private synchronized int SendHttpData(byte []pSendByte)
	{
		Free();
		m_Socket = null;
		m_out = null;
		m_in = null;
		
		String strAddr = m_strAdd;
		int nPort = m_nPort;
		
		if(CZZSystem.IsHttp())
		{
			strAddr = CZZSystem.m_strProxy;
			nPort = CZZSystem.m_iPort;
		}
		m_Socket = new StreamConnection(strAddr, nPort);
		if(m_Socket == null || !m_Socket.IsConnect())
			return -1;
		m_in = m_Socket.openDataInputStream();
		m_out = m_Socket.openDataOutputStream();	
		if(m_out != null && m_Socket!= null && !m_Socket.m_Socket.isOutputShutdown())
		{
			StringBuffer strMsg = new StringBuffer();
			String sIP = m_strAdd;
			String strPort = "" + m_nPort;
			String  strLen = "" + pSendByte.length;
			
			strMsg.append("POST ");
			strMsg.append("/ HTTP/1.1\r\n");
			
			strMsg.append("X-Online-Host: ");
			strMsg.append(sIP);
			strMsg.append(":");
			strMsg.append(strPort);
			strMsg.append("\r\n");
						
			strMsg.append("Content-Type: application/octet-stream\r\n");
			strMsg.append("Accept: application/octet-stream, */*\r\n");
			strMsg.append("User-Agent: Nokia6230i/2.0 (03.25) Profile/MIDP-2.0 Configuration/CLDC-1.1\r\n");
			if(!m_bJySocket)
				strMsg.append("LoginType:type=0x0020,Option=0x8000,ver=774\r\n");
			strMsg.append("Content-Length: ");
			strMsg.append(strLen);
			strMsg.append("\r\n");
						
					
					
			strMsg.append("Host: ");
			strMsg.append(sIP);
			strMsg.append(":");
			strMsg.append(strPort);
			strMsg.append("\r\n\r\n");
																
			String strHead = strMsg.toString();
			byte []pHeand= null;
			try
			{
				// The headers are encoded as GBK; an unsupported charset fails the send with -1.
				pHeand = strHead.getBytes("GBK");
				if(pHeand == null)
					return -1;
			}
			catch(java.io.UnsupportedEncodingException e)
			{
				e.printStackTrace();
				return -1;
			}
			try
			{
				if(m_out != null && !m_Socket.m_Socket.isOutputShutdown())
				{
					// Without IsHttp() only the raw payload is written, with no header.
					if(CZZSystem.IsHttp())
					{
						m_out.write(pHeand, 0, pHeand.length);
					}
					m_out.write(pSendByte, 0, pSendByte.length);
					m_out.flush();								
				}
				else
					return -1;
			} 
			catch(java.io.IOException e) 
			{
				e.printStackTrace();
				return -1;
			}
		}
		else
			return -1;
		return 0;
	}
	
	
}
