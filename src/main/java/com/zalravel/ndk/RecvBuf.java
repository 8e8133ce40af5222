/*
 * Holds the byte array that the native receive fills, plus a count of the unread bytes in it.
 * setBufLen reallocates the array and zeroes the count, discarding its content.
 * subRecvBufStreamLen lowers the count as read() consumes bytes from the front.
 */
package com.zalravel.ndk;

public class RecvBuf {
	public RecvBuf(){
		recvBuf = new byte[10*1024];
		recvBufStreamLen = 0;
	}
	public RecvBuf(int bufLen){
		recvBuf = new byte[bufLen];
		recvBufStreamLen = 0;
	}
	public void setBufLen(int bufLen){
		recvBuf = new byte[bufLen];
		recvBufStreamLen = 0;
	}
	@Override
	public String toString(){
		// Decodes the whole array with the default charset, unused bytes included.
		return new String(recvBuf);
	}
	public byte[] recvBuf;
	private int recvBufStreamLen;
	public int getRecvBufStreamLen() {
		return recvBufStreamLen;
	}
	public void setRecvBufStreamLen(int recvBufStreamLen) {
		this.recvBufStreamLen = recvBufStreamLen;
	}
	public void subRecvBufStreamLen(int recvBufStreamLen) {
		this.recvBufStreamLen -= recvBufStreamLen;
	}
}
