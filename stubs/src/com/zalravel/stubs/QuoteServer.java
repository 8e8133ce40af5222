// Stand-in for the quote server of the client (loopback, for tests and the start command); see QuoteServer below.
package com.zalravel.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * Stand-in for the quote server of the client (for tests and the start command), on loopback.
 * It speaks the quote channel as com.zalravel.tzt.android.base.PublicClass sends and parses it:
 * request frame "2003", int32 length, AskData (little-endian); answer frame "2003", int32 length
 * (16 + body), a 16-byte DataHead echoing type, index, server, key and private key, then the body.
 * One persistent connection per client, frames answered in sequence; a composite request (0x8FFE, PublicClass.RT_COMPASKDATA)
 * is answered sub-request by sub-request, each in its own frame. Every answer is computed from
 * stubs/data/market.txt (QuoteMarket) and the request; files the client downloads (1285) are served
 * from the data file's folder. A code lookup (3585) that finds nothing is answered with a bulletin
 * (0x0104, key 0), as PublicClass.DealData reads a "not found".
 */
public class QuoteServer
{
	static final Charset GBK = Charset.forName("GBK");
	static final short COMPOSITE = (short) 0x8FFE, ORDER_BLOCK = (short) 0x8FFF, BULLETIN = 0x0104;

	private final int port;
	private final File dataFile;
	private QuoteMarket market;
	private ServerSocket server;
	private Thread acceptThread, pushThread;
	private final List<Conn> conns = new CopyOnWriteArrayList<>();
	private volatile boolean running;

	public QuoteServer(int port, File dataFile)
	{
		this.port = port;
		this.dataFile = dataFile;
	}

	public synchronized void start() throws IOException
	{
		if (running)
			return;
		market = new QuoteMarket(dataFile);
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		running = true;
		acceptThread = new Thread(this::acceptLoop, "QuoteServer-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
		pushThread = new Thread(this::pushLoop, "QuoteServer-push");
		pushThread.setDaemon(true);
		pushThread.start();
	}

	public synchronized void stop()
	{
		running = false;
		try {
			if (server != null)
				server.close();
		} catch (IOException e) {
		}
		for (Conn c : conns)
			c.close();
		conns.clear();
		if (pushThread != null)
			pushThread.interrupt();
	}

	/** The port listened on (the one chosen by the system when constructed with 0). */
	public int getPort()
	{
		return server != null ? server.getLocalPort() : port;
	}

	/** Start command: QuoteServer [port [data file]], defaults 8001 and stubs/data/market.txt. */
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8001;
		File data = new File(args.length > 1 ? args[1] : "stubs/data/market.txt");
		QuoteServer s = new QuoteServer(port, data);
		s.start();
		System.out.println("QuoteServer listening on 127.0.0.1:" + s.getPort() + " with " + data);
		s.acceptThread.join();
	}

	private void acceptLoop()
	{
		while (running)
		{
			try {
				Socket sock = server.accept();
				Conn c = new Conn(sock);
				conns.add(c);
				Thread t = new Thread(c, "QuoteServer-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!running)
					return;
			}
		}
	}

	/** With the wall clock, subscribed quotes (2561) are pushed again whenever the minute moves on. */
	private void pushLoop()
	{
		while (running)
		{
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			if (market.clock != null)
				continue;
			int slot = market.now();
			for (Conn c : conns)
			{
				Ask sub = c.subscription;
				if (sub != null && c.pushedSlot != slot)
				{
					c.pushedSlot = slot;
					byte[] body;
					synchronized (market)
					{
						body = realtime(sub, true);
					}
					c.send(frame(sub, body));
				}
			}
		}
	}

	final class Conn implements Runnable
	{
		final Socket sock;
		OutputStream out;
		volatile Ask subscription;
		volatile int pushedSlot = -1;

		Conn(Socket sock)
		{
			this.sock = sock;
		}

		public void run()
		{
			try {
				DataInputStream in = new DataInputStream(sock.getInputStream());
				out = sock.getOutputStream();
				byte[] head = new byte[8];
				while (running)
				{
					// Frames start with "2003"; anything before it is skipped byte by byte.
					in.readFully(head, 0, 4);
					while (!(head[0] == '2' && head[1] == '0' && head[2] == '0' && head[3] == '3'))
					{
						System.arraycopy(head, 1, head, 0, 3);
						head[3] = in.readByte();
					}
					in.readFully(head, 4, 4);
					int len = ByteBuffer.wrap(head, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
					if (len < 0 || len > 1 << 20)
						continue;
					byte[] payload = new byte[len];
					in.readFully(payload);
					for (byte[] f : handle(this, new Ask(payload)))
						send(f);
				}
			} catch (IOException e) {
			} finally {
				close();
				conns.remove(this);
			}
		}

		synchronized void send(byte[] frame)
		{
			try {
				if (out != null)
				{
					out.write(frame);
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		void close()
		{
			try {
				sock.close();
			} catch (IOException e) {
			}
		}
	}

	/** A request: the 20-byte AskData header and what follows it (codes or a request struct). */
	static final class Ask
	{
		final byte[] raw;
		final ByteBuffer b;
		final short type, size, align;
		final byte index, srv;
		final int key;

		Ask(byte[] payload)
		{
			raw = payload.length >= 20 ? payload : Arrays.copyOf(payload, 20);
			b = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
			type = b.getShort(0);
			index = raw[2];
			srv = raw[3];
			key = b.getInt(4);
			size = b.getShort(16);
			align = b.getShort(18);
		}
		short privType() { return b.getShort(8); }
		String privCode() { return code(raw, 10); }
		/** Type of the code at offset off (off + 2: its 6 code bytes). */
		short typeAt(int off) { return off + 8 <= raw.length ? b.getShort(off) : 0; }
		String codeAt(int off) { return off + 8 <= raw.length ? code(raw, off + 2) : ""; }
		int intAt(int off) { return off + 4 <= raw.length ? b.getInt(off) : 0; }
		short shortAt(int off) { return off + 2 <= raw.length ? b.getShort(off) : 0; }
	}

	static String code(byte[] raw, int off)
	{
		int e = off;
		while (e < off + 6 && e < raw.length && raw[e] != 0)
			e++;
		return new String(raw, off, e - off, GBK).trim();
	}

	/** Little-endian writer of an answer body. */
	static final class Buf
	{
		final ByteArrayOutputStream o = new ByteArrayOutputStream();
		Buf i16(int v) { o.write(v); o.write(v >> 8); return this; }
		Buf i32(int v) { i16(v); return i16(v >> 16); }
		Buf f32(float v) { return i32(Float.floatToIntBits(v)); }
		Buf put(byte[] v) { o.write(v, 0, v.length); return this; }
		Buf zero(int n) { return put(new byte[n]); }
		/** Text in a fixed field of len bytes, GBK, cut to the field and padded with zeros. */
		Buf text(String s, int len) { return put(Arrays.copyOf(s.getBytes(GBK), len)); }
		Buf code(short type, String code) { i16(type); return text(code, 6); }
		byte[] bytes() { return o.toByteArray(); }
	}

	/**
	 * A bulletin in place of a lookup's answer: key 0 (PublicClass.DealData takes the two answers to
	 * the two markets of one lookup, neither of them a hit, as "not found"); its body is not read.
	 */
	static byte[] bulletin(Ask a)
	{
		ByteBuffer f = ByteBuffer.allocate(8 + 16 + 4).order(ByteOrder.LITTLE_ENDIAN);
		f.put(new byte[] {'2', '0', '0', '3'}).putInt(16 + 4);
		f.putShort(BULLETIN).put(a.index).put(a.srv).putInt(0).put(a.raw, 8, 8);
		return f.array();
	}

	static byte[] frame(Ask a, byte[] body)
	{
		ByteBuffer f = ByteBuffer.allocate(8 + 16 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		f.put(new byte[] {'2', '0', '0', '3'}).putInt(16 + body.length);
		f.putShort(a.type).put(a.index).put(a.srv).putInt(a.key).put(a.raw, 8, 8).put(body);
		return f.array();
	}

	List<byte[]> handle(Conn c, Ask a)
	{
		List<byte[]> out = new ArrayList<>();
		if (a.type == COMPOSITE)
		{
			for (byte[] sub : split(a.raw))
				out.addAll(handle(c, new Ask(sub)));
			return out;
		}
		byte[] body = null;
		QuoteMarket.Sec s = sec(a);
		synchronized (market)
		{
			switch (a.type)
			{
			case 290:		// handshake
			case 0x0905:	// heartbeat
				body = new byte[4];
				break;
			case 1801:		// market info, one frame per market
				for (QuoteMarket.Market m : market.markets)
					out.add(frame(a, bourse(m).bytes()));
				return out;
			case 257:
				body = initData();
				break;
			case 1285:
				body = file(a);
				break;
			case 513:
				body = realtime(a, false);
				break;
			case 2561:
				c.subscription = a.size > 0 ? a : null;
				c.pushedSlot = market.now();
				if (a.size > 0)
					body = realtime(a, true);
				break;
			case 3585:
				body = lookup(a);
				if (body == null)
					out.add(bulletin(a));
				break;
			case 1292:
				body = s == null ? null : finance(s, a.size == 9999 || a.align == 9999);
				break;
			case 1290:
			case 1291:
				body = s == null ? null : news(s, a.type == 1291 ? a.intAt(8) : -1);
				break;
			case 1034:
				body = kline(a);
				break;
			case 3333:
				body = ranking(a);
				break;
			default:
				body = s == null ? null : trend(a, s);
				break;
			}
		}
		if (body != null)
			out.add(frame(a, body));
		return out;
	}

	/**
	 * Sub-requests of a composite request: an 18-byte head whose last short is the count, the
	 * count of 2-byte lengths, then the sub-requests one after another.
	 */
	static List<byte[]> split(byte[] raw)
	{
		List<byte[]> l = new ArrayList<>();
		ByteBuffer b = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
		if (raw.length < 18)
			return l;
		int n = b.getShort(16), pos = 18 + 2 * n;
		for (int i = 0; i < n && pos < raw.length; i++)
		{
			int len = b.getShort(18 + 2 * i) & 0xFFFF;
			l.add(Arrays.copyOfRange(raw, pos, Math.min(raw.length, pos + len)));
			pos += len;
		}
		return l;
	}

	/** The security a request is about: its private key, else the first code after the header. */
	QuoteMarket.Sec sec(Ask a)
	{
		QuoteMarket.Sec s = market.find(a.privType(), a.privCode());
		if (s == null)
			s = market.find(a.typeAt(20), a.codeAt(20));
		return s;
	}

	int second()
	{
		return market.clock != null ? 0 : LocalTime.now(QuoteMarket.EXCHANGE_TIME).getSecond();
	}

	// ---- structs ------------------------------------------------------------------------------

	/**
	 * CommBourseInfo: market, count, date, then a StockType (80 bytes) per sub-market: 0..9 of an
	 * exchange, 0..4 (all, stock, bond, mixed, money) of the open-end funds.
	 */
	Buf bourse(QuoteMarket.Market m)
	{
		String[] kinds = (m.type & 0xFFF0) == 0x4600 ? new String[] {"开放式基金", "股票型", "债券型", "混合型", "货币型"}
				: new String[] {"指数", "A股", "B股", "权证", "基金", "三板", "中小板", "配售", "LOF", "ETF"};
		Buf b = new Buf().i16(m.type).i16(kinds.length).i32(m.date);
		for (int k = 0; k < kinds.length; k++)
		{
			b.text(kinds[k], 20).i16(m.type | k).i16(2).i16(0).i16(QuoteMarket.unit(m.type));
			b.i16(QuoteMarket.MINUTES).i16(market.minuteOfDay());
			b.i16(QuoteMarket.OPEN_AM).i16(QuoteMarket.CLOSE_AM).i16(QuoteMarket.OPEN_PM).i16(QuoteMarket.CLOSE_PM);
			b.i16(QuoteMarket.OPEN_AM).i16(QuoteMarket.CLOSE_AM).i16(QuoteMarket.OPEN_PM).i16(QuoteMarket.CLOSE_PM);
			b.zero(8 * 4);
		}
		return b;
	}

	/** StockInitInfo: 16-byte GBK name (initials after a zero byte, at byte 12, when they fit). */
	static Buf initInfo(Buf b, QuoteMarket.Sec s)
	{
		byte[] name = Arrays.copyOf(s.name.getBytes(GBK), 16);
		byte[] ini = s.initials.getBytes(GBK);
		if (s.name.getBytes(GBK).length < 12)
			System.arraycopy(ini, 0, name, 12, Math.min(4, ini.length));
		return b.put(name).code(s.type, s.code).i32(s.prev).i32(s.avg5Hands());
	}

	byte[] initData()
	{
		Buf b = new Buf().i16(market.markets.size()).i16(0);
		for (QuoteMarket.Market m : market.markets)
		{
			List<QuoteMarket.Sec> l = new ArrayList<>();
			for (QuoteMarket.Sec s : market.secs)
				if ((s.type & 0xFF00) == (m.type & 0xFF00))
					l.add(s);
			b.put(bourse(m).bytes()).i16(l.size()).i16(0);
			for (QuoteMarket.Sec s : l)
				initInfo(b, s);
		}
		return b.bytes();
	}

	/**
	 * StockOtherData: slot | second << 16, current, outside, inside, previous close (a fund's value
	 * before its latest), 5-day volume (in hands, as the client reads it).
	 */
	Buf other(Buf b, QuoteMarket.Quote q)
	{
		int prev = q.s.isFund() ? market.fund(q.s)[1] : q.ss.prev;
		return b.i32(q.n | second() << 16).i32(q.current).i32(q.outside).i32(q.inside).i32(prev).i32(q.s.avg5Hands());
	}

	/** HSStockRealTime (112 bytes); the amount goes as float bits in the average-price slot. */
	static Buf stock(Buf b, QuoteMarket.Quote q)
	{
		b.i32(q.open).i32(q.high).i32(q.low).i32(q.last).i32(q.total).f32(q.amount * 1000f);
		for (int k = 0; k < 5; k++)
			b.i32(q.buy[k]).i32(q.buyVol[k]);
		for (int k = 0; k < 5; k++)
			b.i32(q.sell[k]).i32(q.sellVol[k]);
		return b.i32(q.s.hand()).i32(0);
	}

	/** IndexNowData (60 bytes); the amount (in 100 yuan) as float bits, breadth of the exchange. */
	Buf index(Buf b, QuoteMarket.Quote q)
	{
		int[] br = market.breadth(q.s, q.ss.date, q.n);
		int members = market.members(q.s).size();
		b.i32(q.open).i32(q.high).i32(q.low).i32(q.last).i32(q.total).f32(q.amount * 10f);
		b.i16(br[0]).i16(br[1]).i32(members).i32(br[2]).i32(br[3]);
		b.i16(br[4]).i16(br[5]).i16(br[6]).i16(members);
		return b.i32(market.adl(q.s, q.ss.date, q.n)).i32(q.s.hand()).i32(q.ss.prev);
	}

	/**
	 * A fund's record in the layout of its market (0x4000, HSQHRealTime, 96 bytes): open, high, low
	 * and latest are the latest value; the total holds a money fund's 7-day yield and the first bid
	 * price the accumulated value (where CReportBase.UpdataPaimingRow takes them for the fund
	 * table); settlement and close are the latest value, previous settlement and close the one
	 * before.
	 */
	Buf fund(Buf b, QuoteMarket.Sec s)
	{
		int[] f = market.fund(s);
		b.i32(f[0]).i32(f[0]).i32(f[0]).i32(f[0]).i32(f[3]).i32(0);
		b.i32(s.isMoneyFund() ? 0 : f[2]).i32(0).i32(0).i32(0);
		b.i32(f[1]).i32(f[0]).i32(f[0]).zero(4 * 4);
		return b.zero(6 * 4).i32(f[1]);
	}

	Buf share(Buf b, QuoteMarket.Quote q)
	{
		return q.s.isFund() ? fund(b, q.s) : q.s.isIndex() ? index(b, q) : stock(b, q);
	}

	/** CommRealTimeData of a code; a code not held gets a zero record of its market's length. */
	void commRealTime(Buf b, short type, String code)
	{
		QuoteMarket.Sec s = market.find(type, code);
		if (s != null)
		{
			QuoteMarket.Quote q = market.quote(s);
			share(other(b.code(type, code), q), q);
			return;
		}
		int m = type & 0xF000, len = m == 0x1000 ? ((type & 0x0F00) != 0 && ((type & 0xF) == 0 || (type & 0xF) == 14) ? 60 : 112)
				: m == 0x2000 ? 108 : m == 0x4000 || m == 0x5000 ? 96 : m == 0x8000 ? 24 : -1;
		if (len >= 0)
			b.code(type, code).zero(24 + len);
	}

	/** 513: short count, short, CommRealTimeData[]; 2561: int count, CommRealTimeData[]. */
	byte[] realtime(Ask a, boolean push)
	{
		Buf recs = new Buf();
		int n = 0;
		for (int i = 0; i < a.size; i++)
		{
			int before = recs.o.size();
			commRealTime(recs, a.typeAt(20 + 8 * i), a.codeAt(20 + 8 * i));
			if (recs.o.size() > before)
				n++;
		}
		Buf b = push ? new Buf().i32(n) : new Buf().i16(n).i16(0);
		return b.put(recs.bytes()).bytes();
	}

	/**
	 * 3585: next (align 1) / previous (align 2) security, or the securities whose code or initials
	 * start with the text; null when there is none (a market this server does not carry included).
	 */
	byte[] lookup(Ask a)
	{
		short type = a.typeAt(20);
		String text = a.codeAt(20).toUpperCase();
		List<QuoteMarket.Sec> all = market.secs, hits = new ArrayList<>();
		if (a.privType() == 1 && (a.align == 1 || a.align == 2))
		{
			int i = 0;
			while (i < all.size() && !(all.get(i).type == type && all.get(i).code.equals(text)))
				i++;
			if (!all.isEmpty())
				hits.add(i >= all.size() ? all.get(0) : all.get((i + (a.align == 1 ? 1 : all.size() - 1)) % all.size()));
		}
		else
		{
			List<QuoteMarket.Sec> inMarket = new ArrayList<>();
			for (QuoteMarket.Sec s : all)
				if (inFilter(s, type, false))
					inMarket.add(s);
			for (QuoteMarket.Sec s : inMarket)
				if (s.code.equalsIgnoreCase(text))
					hits.add(s);
			if (hits.isEmpty() && !text.isEmpty())
				for (QuoteMarket.Sec s : inMarket)
					if (hits.size() < 20 && (s.code.toUpperCase().startsWith(text) || s.initials.toUpperCase().startsWith(text)))
						hits.add(s);
		}
		if (hits.isEmpty())
			return null;
		Buf b = new Buf().i16(hits.size()).i16(0);
		for (QuoteMarket.Sec s : hits)
			initInfo(b, s);
		return b.bytes();
	}

	/**
	 * Whether a security belongs to a market filter: the market nibble must match, the exchange
	 * and kind nibbles when given. With indexKind, an exchange without a kind means its indices.
	 */
	static boolean inFilter(QuoteMarket.Sec s, short f, boolean indexKind)
	{
		if (f == 0)
			return !s.isIndex();
		if ((s.type & 0xF000) != (f & 0xF000))
			return false;
		if ((f & 0x0F00) != 0 && (s.type & 0x0F00) != (f & 0x0F00))
			return false;
		if ((f & 0x000F) != 0)
			return (s.type & 0x000F) == (f & 0x000F);
		if ((f & 0x0F00) == 0)
			return !indexKind || !s.isIndex();
		return !indexKind || s.isIndex();
	}

	/** The intraday answers: 769, 771, 772/777, 1794..1798, 1547, 1548. */
	byte[] trend(Ask a, QuoteMarket.Sec s)
	{
		QuoteMarket.Quote q = market.quote(s);
		QuoteMarket.Session ss = s.today;
		int n = q.n;
		Buf b = new Buf();
		switch (a.type)
		{
		case 769:	// AnsTrendData: count, StockOtherData, quote record, (price, total) per minute
			share(other(b.i16(n + 1).i16(0), q), q);
			for (int i = 0; i <= n; i++)
				b.i32(ss.price[i]).i32(ss.cum[i]);
			break;
		case 771:	// buy / sell volume of the order book per minute
			b.i16(n + 1).i16(0);
			for (int i = 0; i <= n; i++)
			{
				QuoteMarket.Quote qi = market.new Quote(s, ss, i);
				b.i32(qi.bidTotal()).i32(qi.askTotal());
			}
			break;
		case 772:
		case 777:	// HisTrendData of the requested date
		{
			ss = s.session(a.intAt(28));
			int m = ss == s.today ? n : QuoteMarket.MINUTES;
			QuoteMarket.Quote qh = market.new Quote(s, ss, m);
			b.i32(ss.date).i32(ss.prev);
			byte[] slot = share(new Buf(), qh).bytes();
			b.put(Arrays.copyOf(slot, 112)).i16(m + 1).i16(0);
			for (int i = 0; i <= m; i++)
			{
				int avg = a.type == 777 ? market.breadth(s, ss.date, i)[4] : ss.cum[i] == 0 ? ss.price[i] : (int) (ss.turnover[i] / ss.cum[i]);
				b.i32(ss.price[i]).i32(ss.cum[i]).i32(avg).i32(ss.outside[i]).i32(ss.inside[i]);
			}
			break;
		}
		case 1794:	// AnsLeadData: index record, count, StockLeadData per minute
		case 1795:	// AnsMajorIndexTrend: index record, count, then 2 (1795), 3 (1796) or 4 ints per minute
		case 1796:
		case 1797:
		case 1798:
		{
			index(b, q).i16(n + 1).i16(0);
			int adl = 0;
			for (int i = 0; i <= n; i++)
			{
				int[] br = market.breadth(s, ss.date, i);
				adl += br[0] - br[1];
				b.i32(ss.price[i]).i32(ss.cum[i]);
				if (a.type == 1794 || a.type == 1797)
					b.i16(br[4]).i16(br[5]).i16(br[6]).i16(0);
				else if (a.type == 1796)
					b.i32(adl);
				else if (a.type == 1798)
					b.i32(br[2]).i32(br[3]);
			}
			break;
		}
		case 1547:	// AnsTotalData: open interest per minute
			b.i16(n + 1).i16(0);
			for (int i = 0; i <= n; i++)
				b.i32(s.avg5() / 10 + ss.outside[i] - ss.inside[i]);
			break;
		case 1548:	// ReqLimitTick (code, count, offset) -> int count + StockTick[]
			return ticks(s, q, a.shortAt(28), a.shortAt(30));
		default:
			return null;
		}
		return b.bytes();
	}

	/**
	 * Ticks of today, three a minute (one at the open), oldest first. The offset counts the newest
	 * ticks left out; 0x7fff asks for the first ones.
	 */
	byte[] ticks(QuoteMarket.Sec s, QuoteMarket.Quote q, int count, int offset)
	{
		QuoteMarket.Session ss = s.today;
		List<int[]> l = new ArrayList<>();
		int lastPrice = ss.prev;
		for (int i = 0; i <= q.n; i++)
		{
			QuoteMarket.Quote qi = market.new Quote(s, ss, i);
			for (int k = i == 0 ? 2 : 0; k < 3; k++)
			{
				int price = k == 2 ? ss.price[i] : ss.price[i - 1] + (ss.price[i] - ss.price[i - 1]) * (k + 1) / 3 / s.tick * s.tick;
				int part = ss.vol[i] * (k + 1) / 3;
				if (!s.isIndex())
					part = part / 100 * 100;
				int total = (i > 0 ? ss.cum[i - 1] : 0) + (k == 2 ? ss.vol[i] : part);
				l.add(new int[] {i, price >= lastPrice ? 0 : 1, price, total, qi.buy[0], qi.sell[0]});
				lastPrice = price;
			}
		}
		int from, to;
		count = Math.max(0, count);
		if (offset == 0x7fff)
		{
			from = 0;
			to = Math.min(l.size(), count);
		}
		else
		{
			to = Math.max(0, l.size() - Math.max(0, offset));
			from = Math.max(0, to - count);
		}
		Buf b = new Buf().i32(to - from);
		for (int[] t : l.subList(from, to))
			b.i16(t[0]).i16(t[1]).i32(t[2]).i32(t[3]).i32(t[4]).i32(t[5]).i32(0);
		return b.bytes();
	}

	/**
	 * 1034, ReqDayData (period count, code count, begin, count, period, code): day bars (0x10,
	 * grouped by week for 7 and by month for 30 of them), minute bars (0xC0 one minute, 0x30 five
	 * minutes, times the period count). The count is in base periods; begin counts the newest bars
	 * already sent. Bars go oldest first as StockCompDayData.
	 */
	byte[] kline(Ask a)
	{
		int per = Math.max(1, a.shortAt(20)), begin = Math.max(0, a.intAt(24)), day = a.shortAt(28), period = a.shortAt(30) & 0xFFFF;
		QuoteMarket.Sec s = market.find(a.typeAt(32), a.codeAt(32));
		if (s == null)
			s = sec(a);
		if (s == null)
			return null;
		int count = Math.max(1, day / per);
		int minutes = period == 0xC0 ? 1 : period == 0x30 ? 5 : period == 0x40 ? 15 : period == 0x50 ? 30 : period == 0x60 ? 60 : period == 0x70 ? 120 : 0;
		List<int[]> bars = minutes > 0 ? minuteBars(s, minutes * per, begin + count) : dayBars(s, period == 0x80 ? 7 : period == 0x90 ? 30 : per);
		int to = Math.max(0, bars.size() - begin), from = Math.max(0, to - count);
		Buf b = new Buf().i16(to - from).i16(0);
		for (int[] r : bars.subList(from, to))
			b.i32(r[0]).i32(r[1]).i32(r[2]).i32(r[3]).i32(r[4]).i32(r[5]).i32(r[6]).i32(0);
		return b.bytes();
	}

	/** Bars {date, open, high, low, close, amount, volume} of the history and of today so far. */
	List<int[]> dayBars(QuoteMarket.Sec s, int group)
	{
		List<int[]> days = new ArrayList<>();
		for (QuoteMarket.Day d : s.days)
			days.add(new int[] {d.date, d.open, d.high, d.low, d.close, d.amount, d.vol});
		QuoteMarket.Quote q = market.quote(s);
		days.add(new int[] {s.today.date, q.open, q.high, q.low, q.last, q.amount, q.total});
		if (group <= 1)
			return days;
		List<int[]> out = new ArrayList<>();
		int[] cur = null;
		long curKey = Long.MIN_VALUE;
		for (int i = 0; i < days.size(); i++)
		{
			int[] d = days.get(i);
			LocalDate ld = LocalDate.of(d[0] / 10000, d[0] / 100 % 100, d[0] % 100);
			long key = group == 7 ? ld.get(IsoFields.WEEK_BASED_YEAR) * 100L + ld.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
					: group == 30 ? d[0] / 100 : i / group;
			if (cur == null || key != curKey)
			{
				cur = d.clone();
				out.add(cur);
				curKey = key;
				continue;
			}
			cur[0] = d[0];
			cur[2] = Math.max(cur[2], d[2]);
			cur[3] = Math.min(cur[3], d[3]);
			cur[4] = d[4];
			cur[5] += d[5];
			cur[6] += d[6];
		}
		return out;
	}

	/** Minute bars of `minutes` each, dated MMddhhmm, the newest `need` of them at least. */
	List<int[]> minuteBars(QuoteMarket.Sec s, int minutes, int need)
	{
		List<int[]> out = new ArrayList<>();
		for (int d = s.days.length; d >= 0 && out.size() < need; d--)
		{
			QuoteMarket.Session ss = d == s.days.length ? s.today : s.session(s.days[d].date);
			int last = ss == s.today ? market.now() : QuoteMarket.MINUTES;
			List<int[]> day = new ArrayList<>();
			int[] cur = null;
			for (int k = 1; k <= last; k++)
			{
				int amount = ss.amount[k] - ss.amount[k - 1], vol = ss.vol[k] + (k == 1 ? ss.vol[0] : 0);
				if (k == 1)
					amount = ss.amount[1];
				if (cur == null)
				{
					cur = new int[] {0, ss.price[k - 1], Math.max(ss.price[k - 1], ss.price[k]), Math.min(ss.price[k - 1], ss.price[k]), 0, 0, 0};
					day.add(cur);
				}
				cur[2] = Math.max(cur[2], ss.price[k]);
				cur[3] = Math.min(cur[3], ss.price[k]);
				cur[4] = ss.price[k];
				cur[5] += amount;
				cur[6] += vol;
				cur[0] = ss.date % 10000 * 10000 + QuoteMarket.hhmm(k);
				if (k % minutes == 0)
					cur = null;
			}
			out.addAll(0, day);
		}
		return out;
	}

	/** Column value of a ranking, in the unit the client divides by for that column. */
	int sortValue(QuoteMarket.Quote q, int col)
	{
		QuoteMarket.Sec s = q.s;
		int prev = Math.max(1, q.ss.prev);
		if (s.isFund())
		{
			int[] f = market.fund(s);
			// 10170 latest value (income of a money fund), 10171 7-day yield, else the rise, percent * 1000
			return col == 10170 ? f[0] : col == 10171 ? f[3] : (int) ((long) (f[0] - f[1]) * 100000 / Math.max(1, f[1]));
		}
		switch (col)
		{
		case 10070:	// amplitude, percent * 100
			return (int) ((long) (q.high - q.low) * 10000 / prev);
		case 10051:	// volume
			return q.total;
		case 10060:	// volume ratio * 100
			return s.avg5() == 0 ? 0 : (int) ((long) q.total * 100 * QuoteMarket.MINUTES / ((long) s.avg5() * (q.n + 1)));
		case 10067:	// amount, 10 000 yuan
			return q.amount / 10;
		case 10071:	// order imbalance, percent * 100
			int bid = q.bidTotal(), ask = q.askTotal();
			return bid + ask == 0 ? 0 : (int) ((long) (bid - ask) * 10000 / (bid + ask));
		case 10122:	// turnover, percent * 1 000 000
			return s.floatShares == 0 ? 0 : (int) ((long) q.total * 10000L / s.floatShares);
		case 10083:	// price / earnings * 1000
			return s.eps <= 0 ? 0 : (int) (q.last / s.eps);
		default:	// 10057 and anything else: rise, percent * 1000
			return (int) ((long) (q.last - prev) * 100000 / prev);
		}
	}

	/**
	 * 3333, ReqAnyReport (market, begin, count, flag, column, ...): flag 0 sorts ascending, 1
	 * descending (as CReportBase sends it). Answer: short rows, short total, CommRealTimeDataSimple[]
	 * (code, 16-byte name, previous close, column value, HSRealTimeSimple of 44 bytes). A fund's
	 * row carries what CReportBase.PreDrawContentOutFund* show: the latest value as the prices, a
	 * money fund's 7-day yield as the total, the accumulated value as the bid, the value before
	 * the latest as the previous close (also in the rate slot, the comparison close of its market).
	 */
	byte[] ranking(Ask a)
	{
		short type = a.shortAt(20);
		int begin = Math.max(0, a.shortAt(22)), count = Math.max(0, a.shortAt(24)), col = a.intAt(28);
		boolean desc = a.raw[26] != 0;
		List<QuoteMarket.Quote> rows = new ArrayList<>();
		if (type != ORDER_BLOCK)	// no blocks are kept here: a block ranks nothing
			for (QuoteMarket.Sec s : market.secs)
				if (inFilter(s, type, true))
					rows.add(market.quote(s));
		Comparator<QuoteMarket.Quote> by = Comparator.comparingInt(q -> sortValue(q, col));
		rows.sort(desc ? by.reversed() : by);
		int from = Math.min(begin, rows.size()), to = Math.min(rows.size(), from + count);
		Buf b = new Buf().i16(to - from).i16(rows.size());
		for (QuoteMarket.Quote q : rows.subList(from, to))
		{
			if (q.s.isFund())
			{
				int[] f = market.fund(q.s);
				b.code(q.s.type, q.s.code).text(q.s.name, 16).i32(f[1]).i32(sortValue(q, col));
				b.i32(f[0]).i32(f[0]).i32(f[0]).i32(f[0]).i32(f[3]).i32(0);
				b.i32(q.s.isMoneyFund() ? 0 : f[2]).i32(0).i32(0).i32(f[1]).i32(0);
				continue;
			}
			b.code(q.s.type, q.s.code).text(q.s.name, 16).i32(q.ss.prev).i32(sortValue(q, col));
			b.i32(q.open).i32(q.high).i32(q.low).i32(q.last).i32(q.total).f32(q.amount * 1000f);
			b.i32(q.buy[0]).i32(q.sell[0]).i32(q.s.hand()).i32(0).i32(q.s.avg5Hands());
		}
		return b.bytes();
	}

	/**
	 * 1292, AnsCaiWuOtherData (mask, count, values as float bits). One value (request count 1):
	 * the float shares in hands, which the client's turnover divides by. The full set (9999): the
	 * rows the F10 page labels, shares in 10 000, amounts in 1000 yuan, derived from the data file.
	 */
	byte[] finance(QuoteMarket.Sec s, boolean full)
	{
		Buf b = new Buf().i32(0);
		if (!full)
			return b.i32(1).f32(s.floatShares * 100f).bytes();
		QuoteMarket.Quote q = market.quote(s);
		float tot = s.totalShares, cap = tot * 10f * s.prev / 1000f, profit = s.eps * tot * 10f;
		float[] v = {q.open / 1000f, q.avg / 1000f, tot, (tot - s.floatShares) * 0.6f, (tot - s.floatShares) * 0.3f,
				(tot - s.floatShares) * 0.1f, 0, 0, s.floatShares, 0, 0, cap * 1.8f, cap * 0.9f, cap * 0.5f, cap * 0.05f,
				cap * 0.2f, cap * 0.7f, cap * 0.4f, cap * 0.15f, tot == 0 ? 0 : cap * 0.15f / (tot * 10f), cap * 0.6f,
				profit * 4f, profit * 1.6f, profit * 0.05f, profit * 1.3f, profit * 0.1f, profit * 0.01f, profit * 0.02f, 0,
				profit * 1.33f};
		b.i32(v.length);
		for (float f : v)
			b.f32(f);
		return b.bytes();
	}

	/**
	 * 1290: AnsZXIndexData, short count, short, (int hhmmss, 64-byte title) per item; 1291 (the
	 * item's time in the private key): int length + GBK text. Items are notes on the day's data.
	 */
	byte[] news(QuoteMarket.Sec s, int time)
	{
		QuoteMarket.Quote q = market.quote(s);
		int dec = s.tick == 1 ? 3 : 2;
		String p = "%." + dec + "f";
		List<Object[]> items = new ArrayList<>();
		int hi = 0, lo = Integer.MAX_VALUE;
		for (QuoteMarket.Day d : s.days)
		{
			hi = Math.max(hi, d.high);
			lo = Math.min(lo, d.low);
		}
		items.add(new Object[] {90000, s.name + " 昨收" + String.format(p, s.prev / 1000.0),
				s.name + "(" + s.code + ") 昨日收盘 " + String.format(p, s.prev / 1000.0) + "，近5日平均成交 " + s.avg5Hands() + " 手，近"
						+ s.days.length + "日最高 " + String.format(p, hi / 1000.0) + "，最低 " + String.format(p, lo / 1000.0) + "。"});
		items.add(new Object[] {93000, s.name + " 开盘" + String.format(p, q.open / 1000.0),
				s.name + "(" + s.code + ") 今日开盘 " + String.format(p, q.open / 1000.0) + "，较昨收"
						+ String.format("%+.2f%%", (q.open - s.prev) * 100.0 / s.prev) + "。"});
		if (q.n > 0)
			items.add(new Object[] {QuoteMarket.hhmm(q.n) * 100, s.name + " 最新" + String.format(p, q.last / 1000.0)
					+ String.format(" %+.2f%%", (q.last - s.prev) * 100.0 / s.prev),
					s.name + "(" + s.code + ") 最新 " + String.format(p, q.last / 1000.0) + "，最高 " + String.format(p, q.high / 1000.0)
							+ "，最低 " + String.format(p, q.low / 1000.0) + "，成交 " + q.total / s.hand() + " 手，金额 " + q.amount / 10 + " 万元。"});
		if (time >= 0)
		{
			Object[] it = time < items.size() ? items.get(time) : items.get(0);
			for (Object[] o : items)
				if ((int) o[0] == time)
					it = o;
			byte[] text = ((String) it[2]).getBytes(GBK);
			return new Buf().i32(text.length).put(text).bytes();
		}
		Buf b = new Buf().i16(items.size()).i16(0);
		for (Object[] o : items)
			b.i32((int) o[0]).text((String) o[1], 63).zero(1);
		return b.bytes();
	}

	/**
	 * 1285: TextMarkData (400 bytes, file name at 208) then int size + the bytes of that file of the
	 * data folder; the CRC is a CRC-32 of the file. A file the client already holds (CRC check on
	 * and the same CRC) or a file not there: size 0.
	 */
	byte[] file(Ask a)
	{
		byte[] mark = Arrays.copyOfRange(a.raw, 20, 420);
		if (a.raw.length < 420)
			return null;
		String name = new String(mark, 208, 192, GBK).replace("\0", "").trim();
		File f = new File(dataFile.getAbsoluteFile().getParentFile(), name);
		byte[] data = new byte[0];
		if (!name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".") && f.isFile())
		{
			try {
				data = Files.readAllBytes(f.toPath());
			} catch (IOException e) {
			}
		}
		CRC32 crc = new CRC32();
		crc.update(data);
		ByteBuffer m = ByteBuffer.wrap(mark).order(ByteOrder.LITTLE_ENDIAN);
		int want = m.getInt(0), check = m.getInt(12);
		m.putInt(0, (int) crc.getValue()).putInt(4, 0).putInt(8, data.length);
		if (check != 0 && want == (int) crc.getValue())
			data = new byte[0];
		return new Buf().put(mark).i32(data.length).put(data).bytes();
	}
}
