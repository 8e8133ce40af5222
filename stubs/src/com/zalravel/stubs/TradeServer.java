/*
 * Loopback stand-in for the broker's trade server, which cannot be had here. It also serves the
 * client's "login channel" (system login, register, activation code, rights), because the
 * settings asset points tztLoginHost/tztLoginPort at the same 127.0.0.1:7778.
 *
 * Wire, as the client's PublicJyClass speaks it: one request per TCP connection. Request frame:
 * short 0x07D3, int32 length (both little-endian), then the request text RC4-encrypted with the
 * empty key (BytesClass.RC4(text, len, "")), text being UTF-8 "Key=value\r\n" lines. Reply frame:
 * the same 6-byte header, then plain UTF-8 "key=value\r\n" lines with an optional
 * <GRID0>row\r\nrow</GRID0> table, written in one piece; the connection is closed after it.
 *
 * All state (users, accounts, cash, holdings, orders, ...) is loaded from a data file
 * (stubs/data/trade.txt) and kept in memory; TradeHandler answers the Actions.
 */
package com.zalravel.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

public class TradeServer
{
	static final int HEAD = 0x07D3;

	private final int m_nPort;
	private final File m_DataFile;
	private TradeHandler m_Handler;
	private ServerSocket m_Server;
	private Thread m_Accept;
	private volatile boolean m_bRun;

	public TradeServer(int port, File dataFile)
	{
		m_nPort = port;
		m_DataFile = dataFile;
	}

	/** Loads the data file and starts accepting on 127.0.0.1 in a background thread. */
	public synchronized void start()
	{
		if (m_bRun)
			return;
		try {
			m_Handler = new TradeHandler(TradeData.load(m_DataFile));
			m_Server = new ServerSocket();
			m_Server.setReuseAddress(true);
			m_Server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), m_nPort));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		m_bRun = true;
		m_Accept = new Thread(this::acceptLoop, "TradeServer-" + getPort());
		m_Accept.setDaemon(true);
		m_Accept.start();
	}

	/** The bound port (useful when constructed with port 0). */
	public int getPort()
	{
		return m_Server != null ? m_Server.getLocalPort() : m_nPort;
	}

	public synchronized void stop()
	{
		m_bRun = false;
		try {
			if (m_Server != null)
				m_Server.close();
		} catch (IOException e) {
		}
		if (m_Accept != null) {
			try {
				m_Accept.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		m_Server = null;
		m_Accept = null;
	}

	private void acceptLoop()
	{
		while (m_bRun) {
			try {
				Socket s = m_Server.accept();
				Thread t = new Thread(() -> serve(s), "TradeServer-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (m_bRun)
					System.out.println("[TradeServer] accept: " + e);
			}
		}
	}

	private void serve(Socket s)
	{
		try (Socket sock = s) {
			sock.setSoTimeout(60000);
			DataInputStream in = new DataInputStream(sock.getInputStream());
			// Skip anything in front of the frame header (a proxy's HTTP header, say).
			int prev = -1, b;
			while ((b = in.read()) >= 0) {
				if (prev == (HEAD & 0xff) && b == (HEAD >> 8))
					break;
				prev = b;
			}
			if (b < 0)
				return;
			byte[] len = new byte[4];
			in.readFully(len);
			int n = (len[0] & 0xff) | (len[1] & 0xff) << 8 | (len[2] & 0xff) << 16 | (len[3] & 0xff) << 24;
			if (n <= 0 || n > 1000000)
				return;
			byte[] body = new byte[n];
			in.readFully(body);
			String req = new String(RC4(body, n, ""), StandardCharsets.UTF_8);
			String ans = m_Handler.handle(req);
			OutputStream out = sock.getOutputStream();
			out.write(frame(ans.getBytes(StandardCharsets.UTF_8)));
			out.flush();
			sock.shutdownOutput();
			while (in.available() > 0)		// unread input would turn the close into a reset
				in.skip(in.available());
		} catch (SocketException e) {
		} catch (IOException e) {
			System.out.println("[TradeServer] connection: " + e);
		}
	}

	static byte[] frame(byte[] body)
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream(body.length + 6);
		int n = body.length;
		b.write(HEAD & 0xff);
		b.write(HEAD >> 8);
		b.write(n & 0xff);
		b.write(n >> 8 & 0xff);
		b.write(n >> 16 & 0xff);
		b.write(n >> 24 & 0xff);
		b.write(body, 0, n);
		return b.toByteArray();
	}

	/**
	 * The client's RC4 (BytesClass.RC4): the first nLen bytes under the key's GBK bytes; the same
	 * call decrypts. The empty key has no key stream, so the bytes come back unchanged.
	 */
	static byte[] RC4(byte[] pData, int nLen, String strKey)
	{
		byte[] r = new byte[nLen];
		System.arraycopy(pData, 0, r, 0, nLen);
		if (strKey == null || strKey.isEmpty())
			return r;
		byte[] key = strKey.getBytes(java.nio.charset.Charset.forName("GBK"));
		int[] st = new int[256];
		for (int i = 0; i < 256; i++)
			st[i] = i;
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + st[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = st[i]; st[i] = st[j]; st[j] = t;
		}
		for (int k = 0, x = 0, y = 0; k < nLen; k++) {
			x = (x + 1) & 0xff;
			y = (y + st[x]) & 0xff;
			int t = st[x]; st[x] = st[y]; st[y] = t;
			r[k] ^= st[(st[x] + st[y]) & 0xff];
		}
		return r;
	}

	/** Arguments: [port (7778)] [data file (stubs/data/trade.txt)]. */
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7778;
		File data = new File(args.length > 1 ? args[1] : "stubs/data/trade.txt");
		TradeServer server = new TradeServer(port, data);
		server.start();
		System.out.println("[TradeServer] listening on 127.0.0.1:" + server.getPort() + ", data " + data);
		Thread.currentThread().join();
	}
}
