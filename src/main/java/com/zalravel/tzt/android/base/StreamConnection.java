/*
 * Wraps one TCP socket and its data streams: Connect closes any earlier socket, opens a new one
 * with a 5000 ms connect timeout and wraps its input and output streams, and close tears all three
 * down. Callers check IsConnect or the boolean result of Connect before reading or writing through
 * the streams it hands out.
 */
package com.zalravel.tzt.android.base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class StreamConnection {

	public Socket m_Socket;
	private DataInputStream m_in;
	private DataOutputStream m_out;
	
	private String m_strAddr;
	private int m_nPort;
	
	public StreamConnection()
	{
		m_Socket = null;
		m_in = null;
		m_out = null;
		m_strAddr = "";
		m_nPort = 0;
	}

	/**
	 * Connects at once; the result is dropped, so callers find out through IsConnect or through
	 * null streams.
	 */
	public StreamConnection(String strAddr, int nPort)
	{
		m_Socket = null;
		m_in = null;
		m_out = null;
		m_strAddr = "";
		m_nPort = 0;
		Connect(strAddr, nPort);
	}

	/**
	 * 描述:连接到指定的主机
	 * 
	 * @param strAddr -ip地址
	 * @param nPort   -端口号
	 * 
	 * @return true--成功,false--失败
	 */
	public boolean Connect(String strAddr, int nPort)
	{

		boolean bRet = false;
		
		long time1 = 0;
		long time2 = 0;
		//最后连接的服务器地址
		m_strAddr = strAddr;
		m_nPort = nPort;
		
		// close nulls m_Socket, which lets the block below build a fresh socket.
		if(m_Socket != null)
		{
			close();
		}
		try
		{
			//最后连接的服务器地址
			this.m_strAddr = strAddr;
			this.m_nPort = nPort;
			
			if (m_Socket == null)
			{
				TztLog.e("PublicClass", "New Socket:" + strAddr + ":" + nPort);
				time1 = System.currentTimeMillis();
				m_Socket = new Socket();
				SocketAddress sockaddr = new InetSocketAddress(strAddr, nPort);
				m_Socket.connect(sockaddr, 5000);
				time2 = System.currentTimeMillis();

			}
			
			if (m_Socket != null)
			{
				// The streams are set only after connect returns; on any exception they stay null
				// and bRet stays false.
				m_in = new DataInputStream(m_Socket.getInputStream());
				m_out = new DataOutputStream(m_Socket.getOutputStream());
				bRet = true;
			}

		} catch (SocketTimeoutException e1) {
		} catch (UnknownHostException e) {
			TztLog.e("PublicClass", "Unknown host:" + strAddr);
		} catch (IOException e) {
			TztLog.e("PublicClass", "Couldn't get I/O for the connection to: "
					+ strAddr);
		}
		TztLog.e("PublicClass", "Connect host:" + strAddr + ":" + (time2 - time1));
		return bRet;
	}
	/**
	 * 最后连接的服务器IP
	 */
	public String GetAddress()
	{
		
		return m_strAddr;
	}
	
	public int GetPort()
	{
		
		return m_nPort;
	}
	
	public boolean IsConnect()
	{
		if((m_Socket != null) && (m_Socket.isConnected()) && (m_in != null) && (m_out != null))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public DataInputStream openDataInputStream()
	{
		return m_in;
	}
	
	public DataOutputStream openDataOutputStream()
	{
		return m_out;
	}
	
	public void close()
	{
		// Each step catches its own exception, so a failure closing one stream does not stop the
		// rest from being closed.
		if(m_out != null)
		{
			try {
				m_out.close();
			} catch (Exception e1) {}
		}
		if(m_in != null)
		{
			try {
				m_in.close();
			} catch (Exception e1) {}
		}
		if(m_Socket != null)
		{
			try {
				m_Socket.close();
			} catch (Exception e1) {}
		}
		
		m_Socket = null;
		m_out = null;
		m_in = null;
	}
}
