/*
 * Probes one connection route to a server: it builds a fixed request once, then a polling loop in
 * run connects, sends it, and waits for the first reply bytes. Kind 1 connects straight to the
 * given address and port; kinds 2 and 3 connect to fixed hosts on port 80 and prefix the request
 * with an HTTP POST header naming the real server. Success sets IsDestroy, failure or timeout sets
 * IsClose, and getRecTime gives the time to first reply.
 */
package com.zalravel.tzt.android.base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class TztConnThread extends Thread{

	private StreamConnection m_Socket;
	private DataInputStream m_Socketin;
	private DataOutputStream m_Socketout;
	private int m_nKind = 1;//1:自带 2:cmwap
	private byte[] m_pSend = null;
	private byte[] m_pHeand = null;
	private  long m_nSocketRecvBegin = 0;
	private long m_nSocketRecv = 0;
	private boolean m_bRece = false; 
	private boolean m_bDestroy = false;
	private int m_nConnCount = 0;
	private boolean m_bClose = false;
	private String m_strAdd;
	private String m_strPort;
	
	public TztConnThread(String r_Address, String r_Port, int r_Kind)
	{
		m_strAdd = r_Address;
		m_strPort = r_Port;
		m_nKind = r_Kind;
		m_nConnCount = 0;
		// The 15 second limit in run counts from construction, not from start.
		m_nSocketRecvBegin = System.currentTimeMillis();
		byte[] pData = BytesClass.ShortToBytes((short) 2003);
		String data = new String("Action=46\r\n");
		int nLen = data.length();
		byte[] sLen = BytesClass.IntToBytes(nLen);
		byte[] pSendData;
		try {
			pSendData = data.getBytes("GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return;
		}
		
		byte[] p = BytesClass.RC4(pSendData, pSendData.length, "");
		// Frame layout: two bytes at offset 0, the length at offset 2, the payload at 6; for the
		// 11-character body the frame is 17 bytes, which is also the Content-Length below.
		m_pSend = new byte[nLen + 6];
		System.arraycopy(pData, 0, m_pSend, 0, pData.length);
		System.arraycopy(sLen, 0, m_pSend, 2, sLen.length);
		System.arraycopy(p, 0, m_pSend, 6, p.length);
		
		StringBuffer strMsg = new StringBuffer();
		String sIP = r_Address;
		String strLen = "" + m_pSend.length;
		strMsg.append("POST ");

		strMsg.append("/ HTTP/1.1\r\n");
		strMsg.append("X-Online-Host: ");
		
		strMsg.append(sIP);
		strMsg.append(":");
		strMsg.append(r_Port);
		strMsg.append("\r\n");

		strMsg.append("Content-Type: application/octet-stream\r\n");
		strMsg.append("Accept: application/octet-stream, */*\r\n");
		strMsg.append("User-Agent: Nokia6230i/2.0 (03.25) Profile/MIDP-2.0 Configuration/CLDC-1.1\r\n");
		strMsg.append("Content-Length: ");
		strMsg.append(strLen);
		strMsg.append("\r\n");
		strMsg.append("Host: ");

		strMsg.append(sIP);
		strMsg.append(":");
		strMsg.append(r_Port);
		strMsg.append("\r\n\r\n");
		
		try
		{
			m_pHeand = strMsg.toString().getBytes("GBK");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void OnConnect()
	{
		try
		{
			m_nConnCount++;
			// Attempts are counted across retries; the sixth call gives up and closes.
			if(m_nConnCount > 5)
			{
				close();
				return;
			}
			if(m_nKind == 1)
			{//直连
				m_Socket = new StreamConnection(m_strAdd, CZZSystem.Getint(m_strPort,7778));
			}
			else if(m_nKind == 2)
			{
				m_Socket = new StreamConnection("10.0.0.172", 80);
			}
			else if(m_nKind == 3)
			{
				m_Socket = new StreamConnection("10.0.0.200", 80);
			}
				
			if(m_Socket != null)
			{
				m_Socketin = m_Socket.openDataInputStream();
				m_Socketout = m_Socket.openDataOutputStream();
				// A connect failure shows up here as a null stream and ends the probe; only an
				// IOException while writing leads to a retry.
				if(m_Socketout != null)
				{
					if(m_nKind != 1)
					{
						m_Socketout.write(m_pHeand);
					}
					m_Socketout.write(m_pSend);
					m_Socketout.flush();
					// From now on run polls OnRecievedData instead of reconnecting.
					m_bRece = true;
				}
				else
				{
					close();
				}
			}
			else {
				close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// m_bRece stays false, so the next pass of run calls OnConnect again.
			DisConn();
		}
	}
	
	public void OnRecievedData() throws NullPointerException
	{
		try {
			// Only the first arrival is timed; while nothing is available m_bRece stays true and
			// run keeps polling.
			if(m_Socketin != null && m_nSocketRecv == 0 && m_Socketin.available() > 0) {
				m_nSocketRecv = System.currentTimeMillis() - m_nSocketRecvBegin;
				m_bRece = false;
			}
			// Reaching here with m_bRece false means a reply came, so the socket is dropped and
			// the probe is marked successful.
			if(!m_bRece) {
				DisConn();
				m_bDestroy = true;
			}
		} catch (IOException e) {
				e.printStackTrace();
		}
	}
	
	private void DisConn() {
		try {
        	if(m_Socket != null)
			{
        		m_Socket.close();
        	}
        	if(m_Socketin != null)
			{
        		m_Socketin.close();
        	}
        	if(m_Socketout != null)
			{
        		m_Socketout.close();
        	}
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_Socket = null;
		m_Socketin = null;
		m_Socketout = null;
	}
	
	public void run()
	{
		// Polls every 500 ms until success, close, timeout or interrupt.
		while(!m_bDestroy && !m_bClose)
		{
			if(System.currentTimeMillis() - m_nSocketRecvBegin > 15000)
			{
				close();
				break;
			}
       		if(m_bRece)
       		{
        		OnRecievedData();
        	}
        	else
        	{
        		OnConnect();
        	}
        	try {
        		Thread.sleep(500);
            } catch (InterruptedException e) {
            	e.printStackTrace();
            	break;
            }
		}
	}

	public void close()
	{
		DisConn();
		m_bClose = true;
	}
	
    public boolean IsDestroy()
    {
    	return m_bDestroy;
    }
    
    public boolean IsClose()
    {
    	return m_bClose;
    }
    
    public long getRecTime()
    {
    	return m_nSocketRecv;
    }
    
    public int connkind()
    {
    	return m_nKind;
    }
}
