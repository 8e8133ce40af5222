/*
 * Sends and receives bytes through native socket calls from the library loaded in the static
 * block. It works either directly to a host (type 1) or by posting each request through an HTTP
 * proxy (type 2, chosen by bIsWap). Outgoing data follows m_nSendFlush: writehead empties the
 * buffer and sets 1, write, writeBytes and writeByte append while it is 1, and flush sets 2 and
 * calls SendData, which sends and returns it to 0. A heartbeat writehead instead sets m_bHeart, so
 * writes go straight to the socket until flush clears it. Incoming data is pulled by available()
 * into a RecvBuf and consumed by read().
 */
package com.zalravel.ndk;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ConnectSocketNDK {
	public ConnectSocketNDK(int nType,boolean bJySocket, int sockFlag,boolean bIsWap){
		m_bJySocket = bJySocket;
		m_bHeart = false; 
		m_httpSendBuffer=new ByteArrayOutputStream();
		m_nSendFlush = 0;
		m_socketFlag = sockFlag;
		m_socketID = -1;
		// The connection mode comes from bIsWap; no socket is opened until Connect.
		m_sConnectType = ( bIsWap == true )?2:1;
	}
	//////////////////////////////////////////////////////////////////////////////////
	private boolean bPrintError = true;
	public boolean IsNULL(){
		// Any id of 0 or below counts as no socket.
		return ( m_socketID<=0 )?true:false;
	}
	
	//////////////////////////////////////////////////////////////////////
	public boolean IsConnect(){
		// The native layer is asked only when an id is held; 1 means connected.
		return ( IsNULL() )?false:( NDKIsConnect(m_socketFlag, m_socketID)==1 )?true:false; 
	}

	public boolean Connect(String strAddr, int nPort){
		try{
			// Any earlier socket is closed first, so Connect also serves as a reconnect.
			close();
			if(this.m_sConnectType ==1){
				/////////////////////////////////////////////////////////////////////////////////////
				SetAddPort( strAddr, nPort );
				int count=1;
				// Direct mode tries three times, waiting one second after each failure; proxy mode
				// only records the address, as SendHttpData opens a new connection for every
				// request.
				while(count<4){
					m_socketID = NDKConnect(m_socketFlag, strAddr, nPort);
					if( m_socketID > 0 ){
						m_nSendFlush = 0;
						return true;
					}
					count++; 
					close();
					Thread.sleep(1000);
				}
				return false;
			}else{
				SetAddPort( strAddr, nPort );
				return true;
			}
		}catch(NullPointerException n){
		}catch(Throwable e){
			return false;
		}
		return false;
	}
	
	public void reset(){
	}

	public DataInputStream GetIn()
	{
		return m_StreamIn;
	}
	public DataOutputStream GetOut()
	{
		return m_StreamOut;
	}
	public int available(){
		int ret = 0;
		try{
			if(!IsNULL()){
				if( m_recvBuf == null  ){
					m_recvBuf = new RecvBuf(m_bufLeng);
				}
				// Native receive is called only when nothing is buffered; the buffer is first
				// reallocated at m_bufLeng (10 KB), and the result, even a negative error code, is
				// stored as the buffered length and returned.
				if( m_recvBuf.getRecvBufStreamLen()<=0 ){
					m_recvBuf.setBufLen(m_bufLeng);
					ret = NDKRecv( m_socketFlag,m_socketID,m_recvBuf,m_bufLeng);
					m_recvBuf.setRecvBufStreamLen(ret);
					if( ret !=0 ){
						if( ret <0  ){
							if( bPrintError ==true ){
								bPrintError = false;
							}
						}else{
							bPrintError = true;
						}
					
					}
				}else{
					// Bytes left from an earlier receive are reported without another native call.
					ret = m_recvBuf.getRecvBufStreamLen();
				}
			}else{
				ret = 0;
				bPrintError = false;
			}
		}catch(Exception e){
			ret = 0;
		}	
		return ret;
	}
	public int read(byte[] b){
		int len = 0;
		try{
			if( m_recvBuf != null  && m_recvBuf.recvBuf.length > 0 ){
				// Takes b.length bytes from the front and shifts the rest down, so callers should
				// ask for no more than available() reported; a copy failure is swallowed and 0 is
				// returned.
				System.arraycopy(m_recvBuf.recvBuf, 0, b, 0, b.length);
				System.arraycopy(m_recvBuf.recvBuf, b.length, m_recvBuf.recvBuf, 0, m_recvBuf.recvBuf.length-b.length);
				m_recvBuf.subRecvBufStreamLen(b.length);
				len = b.length;
			}
		}catch(Exception e){
		}
		return len;
	}
	
	public int read(byte[] b, int offset, int len){
		int rel = 0;
		try{
			if(b!=null){
				if( m_recvBuf != null  && m_recvBuf.recvBuf.length > 0 ){
					// Same as read(byte[]), but copies len bytes into b starting at offset.
					System.arraycopy(m_recvBuf.recvBuf, 0, b, offset, len);
					System.arraycopy(m_recvBuf.recvBuf, len, m_recvBuf.recvBuf, 0, m_recvBuf.recvBuf.length-len);
					m_recvBuf.subRecvBufStreamLen(len);
					rel = len;
				}
			}
		}catch(Exception e){
		}
		return rel;
	}
	
	
	public synchronized void writehead( byte[] b, int off, int len ) throws IOException{   
		writehead( b,off,len,false );
	}
	public synchronized  void writehead( byte[] b, int off, int len,boolean bHeart ) throws IOException
	{  
		
		// A new request is ignored while another is being buffered or sent (state 1 or 2).
		if( this.m_nSendFlush !=0 )
		{
			return;
		}
		boolean bOnlyHeart = bHeart;
		// Heartbeat data goes straight to the socket, and m_bHeart stays set so later writes also
		// bypass the buffer until flush.
		if( bOnlyHeart ){
			m_bHeart = bHeart;
			if(!IsNULL()){
				// The native call takes a whole array, so data at a non-zero offset is copied out
				// to start at index 0.
				if( off != 0 ) b = Arrays.copyOfRange(b, off, off + len);
				int ret = NDKSend(m_socketFlag, m_socketID,b,len); 
			}
        }else{
        	synchronized (this){
				// State 1 starts a buffered request; the buffer is emptied so only this request's
				// bytes are sent.
				m_nSendFlush = 1;
				if( this.m_httpSendBuffer != null ){
					this.m_httpSendBuffer.reset();
					this.m_httpSendBuffer.write(b, off, len);
				}
			
	        }
        }
	}
	public synchronized void write( byte[] b, int off, int len ) throws IOException{   
		if( m_bHeart ){
			if(!IsNULL()){
				if( off != 0 ) b = Arrays.copyOfRange(b, off, off + len);
				int ret = NDKSend(m_socketFlag, m_socketID,b,len); 
			}
        }else{
        	synchronized (this){
				// Writes outside state 1 are dropped.
				if( this.m_nSendFlush == 1 ){
					if( this.m_httpSendBuffer != null ){
						this.m_httpSendBuffer.write(b, off, len);
					}
				}
        	}
        }
	}
	
	public synchronized void writeBytes( String str ) throws IOException{  
		if( m_bHeart ){
			if( !IsNULL() ){
				if( str != null  ){
					// Encodes with the platform default charset.
					int ret = NDKSend(m_socketFlag, m_socketID,str.getBytes(),str.getBytes().length); 
				}
			}
        }else{
        	synchronized (this){
				if( this.m_nSendFlush == 1 ){
					if( this.m_httpSendBuffer != null ){
						if( str != null  ){
							byte[] b = str.getBytes();
							this.m_httpSendBuffer.write(b);
						}
					}
				}
        	}
        }
	}

	public byte[] IntToBytes(int nValues) throws NullPointerException{
		byte[] pData = new byte[4];
		// Little-endian: 0x01020304 becomes {04, 03, 02, 01}.
		pData[0] = (byte)(nValues & 0xff );
		pData[1] = (byte)((nValues >> 8) & 0xff);
		pData[2] = (byte)((nValues >> 16) & 0xff);
		pData[3] = (byte)((nValues >> 24) & 0xff);
		return pData;
	}

	public synchronized void writeByte( int v ) throws IOException{  
		if( m_bHeart ){
			// In heartbeat mode all four bytes of v are sent, while the buffered path below keeps
			// only the low byte, as ByteArrayOutputStream.write(int) does.
			byte[] b =  IntToBytes(v);
			if(!IsNULL()){
				int ret = NDKSend(m_socketFlag, m_socketID, b,b.length); 
			}
        }else{
        	synchronized (this){
				if( this.m_nSendFlush == 1 ){
					if( this.m_httpSendBuffer != null ){
						this.m_httpSendBuffer.write(v);
					}
				}
        	}
        }
	}
	
	public  boolean flush() throws IOException{
		boolean bRet;
		synchronized (this)
		{
			// Heartbeat bytes were already sent, so flush only leaves heartbeat mode and returns
			// true.
			if( m_bHeart )
			{
				m_bHeart = false;
				m_nSendFlush = 0;
				return true;
			}

			synchronized (this)
			{
				// State 2 is the only state in which SendData sends.
				this.m_nSendFlush = 2;
			}
			bRet = SendData();
			synchronized (this)
			{
				// Returns to idle whatever SendData reports, so the next writehead is accepted.
				this.m_nSendFlush=0;
			}
		}

		return bRet;
	}

	boolean IsSendData(){ 
		boolean b = false;
		synchronized (this)
		{
			int	nLen = m_nSendFlush;
			// True while a request is buffered or in flight.
			if( nLen == 1 || nLen == 2 )
			{
				b = true;
			}		
		}
		return b;
	}

	public void DisConnect(){
		synchronized (this)
		{
			this.m_nSendFlush=0;
			Free();
		}
	}
	void Free(){   
		if( !IsNULL() ){
			try{
				NDKCloseSocket(m_socketFlag, m_socketID); 
			}catch(Exception e){
			} 
		}
		m_socketID = -1;
		// The receive buffer shrinks to zero length, discarding unread bytes; available()
		// reallocates it before the next receive.
		m_recvBuf.setBufLen(0);
	}
	
	public boolean SendData(){
		synchronized (this)
		{
			synchronized (this)
			{
				if( m_nSendFlush != 2 )
				{
					return false;
				}
			}
			boolean bRet = false;
			// The buffer is not emptied here; the next writehead resets it. An empty buffer counts
			// as success.
			byte[] pSendByte = m_httpSendBuffer.toByteArray();
			if( pSendByte != null  && pSendByte.length > 0  ){
				if( m_sConnectType == 2 ){
					int iCount =2;
					int i;
					// Proxy mode tries the HTTP post twice; i reaches iCount only when both
					// attempts returned -1.
					for( i=0;i<iCount;i++ ){
						int ret = SendHttpData( pSendByte );
						if( ret != -1 )
						{
							break;
						}
					}
					// every attempt failed
					if( i == iCount  ){
						return false;
					}
				}else{
					try{
						if( IsNULL() ){
							return false;
						}
						// Direct mode sends the whole buffer in one native call; zero or a
						// negative result is a failure.
						int ret = NDKSend(m_socketFlag, m_socketID,pSendByte,pSendByte.length); 
			            if( ret <=0 ){
							return false;
						}
					}catch (Exception e) {
						e.printStackTrace();
						synchronized (this)
						{
							this.m_nSendFlush = 0;
						}
						return false;
					}
				}
				synchronized (this)
				{
					this.m_nSendFlush =0;
					bRet = true;
				}
			}else{
				bRet = true;
			}
			return bRet;
		}
	}
	
	public synchronized void close(){  	
		try
		{		
			if(!IsNULL()){
				NDKCloseSocket(m_socketFlag, m_socketID);
			}
			m_socketID = -1;
			m_recvBuf.setBufLen(0);
		}
		catch (Exception e) 
		{
		}
	}
	public void ClearSendData(){
		if( this.m_httpSendBuffer != null  ){
			this.m_httpSendBuffer.reset();
		}
	}
	private synchronized int SendHttpData( byte[] pSendByte ){ 
		// Each request gets a new proxy connection: up to three attempts, waiting 1, 2 and 3
		// seconds after the failures.
		close();
		int count=1;
		while(count<4){
			m_socketID = NDKConnect(m_socketFlag, m_strProxy, m_iPort);
			if( m_socketID > 0 )
			{
				break;
			}
			close(); 
			try {
				Thread.sleep(count*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		 	count++;
		 }
		if(m_socketID<=0){
			return -1;
		}
		
		StringBuffer strHand = new StringBuffer();
		byte[] pHeand = null;
		// The proxy reaches the real target through the X-Online-Host and Host headers built from
		// the address given to Connect; Content-Length is the payload size, e.g. 120 for a
		// 120-byte buffer.
		String sIP = m_strAdd;
		String strPort = m_nPort+"";
		String strLen = pSendByte.length+"";
		strHand.append( "POST "); 		 	
		strHand.append( "/ HTTP/1.1\r\n"); 		 	
		strHand.append( "X-Online-Host: "); 
		strHand.append(sIP); 
		strHand.append(":"); 
		strHand.append(strPort); 
		strHand.append("\r\n"); 
		strHand.append("Content-Type: application/octet-stream\r\n"); 
		strHand.append("Accept: application/octet-stream, */*\r\n"); 
		strHand.append("User-Agent: Nokia6230i/2.0 (03.25) Profile/MIDP-2.0 Configuration/CLDC-1.1\r\n"); 
		// The LoginType header is added only when bJySocket was false.
		if( m_bJySocket == false ){
			strHand.append("LoginType:type=0x0020,Option=0x8000,ver=774\r\n"); 
		}
		strHand.append("Content-Length: "); 
		strHand.append(strLen); 
		strHand.append("\r\n"); 
		strHand.append("Host: "); 
		strHand.append(sIP); 
		strHand.append(":"); 
		strHand.append(strPort); 
		strHand.append("\r\n\r\n");
		try {
			 pHeand = strHand.toString().getBytes("GBK");
			 if( pHeand == null ){
				 return -1;
			 }
		} catch (UnsupportedEncodingException e1) {
			 e1.printStackTrace(); 
			 return -1;
		} 
		try {
			if( IsNULL() ){
				return -1;
			}
			// The header and the payload go out in two native sends; either one failing returns
			// -1.
			if( m_sConnectType == 2 ){
				int ret = NDKSend(m_socketFlag, m_socketID, pHeand,pHeand.length); 
	            if( ret <=0 )	return -1;
			}
			int ret = NDKSend(m_socketFlag, m_socketID, pSendByte,pSendByte.length); 
            if( ret <=0 )	 
            	return -1;
		} catch (Exception e) {
			 e.printStackTrace();
			 return -1;
		}
		 
		return 0;
	}
	/////////////////////////////////////////////////////////////////////////////////
	public void SetAddPort( String strAdd,int nPort ){
		m_strAdd = strAdd;	
		m_nPort = nPort;
	}
	private int jytest;

/////////////////////////////////////////////////////////////////////////////////////////
	public native int NDKInit( int sockFlag );
	
	public native int NDKGetSocket( int sockFlag );
	
	/**
	 * Starts at 10 bytes; available() replaces it with an m_bufLeng array before the first
	 * receive.
	 */
	private RecvBuf m_recvBuf =new RecvBuf(10);
	private ByteArrayOutputStream m_httpSendBuffer=null;
	/**
	 * 0 is idle, 1 is buffering and 2 is sending.
	 */
	private int m_nSendFlush = 0;	
	private boolean m_bJySocket = false;
	private boolean m_bHeart = false; 

	private String m_strAdd="";
	private int m_nPort = 0;	 
	private int m_sConnectType = 1;	//1:socket 2:Http

	public native int NDKIsConnect(int socketFlag, int socketID);
	
	public native int NDKConnect(int socketFlag, String address, int port );
	
	public native int NDKSend(int socketFlag, int socketID, byte[] data, int len);
	
	public native int NDKRecv(int socketFlag, int socketID, RecvBuf buf, int len);
	
	public native int NDKCloseSocket(int socketFlag, int socketID);
	
	static {
		// Every native method depends on this library; if it fails to load, class initialization
		// fails.
		System.loadLibrary("TztNetDll");
    }
	
	private int m_socketFlag = -1;		// SOCKET操作类型标记
	private int m_socketID = -1;		// [-1:默认值或者未连接socket; 大于0:SOCket连接成功返回值]
	private DataInputStream m_StreamIn=null;
	private DataOutputStream m_StreamOut=null;
	private ByteArrayOutputStream m_httpSendBuffer1=new ByteArrayOutputStream();
	private int BUFLENG_TEN = 10; 
	private int BUFLENG_TEN_K = 10*1024;
	private int m_bufLeng = BUFLENG_TEN_K;   

	/**
	 * Proxy host and port used for every connection in HTTP mode.
	 */
	public String m_strProxy = "10.0.0.172";
	public int  m_iPort = 80;

}
