// Stand-in for the quote server's market data (for tests and the start command): read from stubs/data/market.txt, intraday computed.
package com.zalravel.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the market data behind the quote server (for tests and the start command): the
 * markets, securities and daily history of stubs/data/market.txt, and everything intraday
 * (minute prices and volumes, order book, ticks, index breadth) computed from them as a
 * deterministic function of the security, the day and the minute. Prices are in 1/1000 yuan
 * (points for indices; 1/10 000 yuan for open-end funds), volumes in shares (hands for indices),
 * amounts in 1000 yuan.
 */
final class QuoteMarket
{
	static final int OPEN_AM = 570, CLOSE_AM = 690, OPEN_PM = 780, CLOSE_PM = 900, MINUTES = 240;

	static final class Market { short type; String name; int date; }

	static final class Day { int date, open, high, low, close, vol, amount; }

	/** One trading day minute by minute, slots 0 (the open) to 240 (the close). */
	static final class Session
	{
		int date, prev;
		final int[] price = new int[MINUTES + 1], vol = new int[MINUTES + 1], cum = new int[MINUTES + 1];
		final int[] outside = new int[MINUTES + 1], inside = new int[MINUTES + 1];
		final long[] turnover = new long[MINUTES + 1];	// sum of price * volume
		final int[] amount = new int[MINUTES + 1];		// 1000 yuan
	}

	final class Sec
	{
		short type;
		String code, name, initials;
		int prev, totalShares, floatShares;	// shares in 10 000
		float eps;
		Day[] days;
		int tick;
		Session today;
		final Map<Integer, Session> past = new HashMap<>();

		boolean isIndex() { return (type & 0x0F00) != 0 && ((type & 0x000F) == 0 || (type & 0x000F) == 14); }
		/** An open-end fund (market 0x4600): one published value a day, in 1/10 000 yuan. */
		boolean isFund() { return (type & 0xFFF0) == 0x4600; }
		boolean isMoneyFund() { return isFund() && (type & 0x000F) == 4; }
		int hand() { return isIndex() ? 1 : 100; }
		int seed() { return code.hashCode() * 31 + type; }
		int avg5()
		{
			long s = 0;
			int n = Math.min(5, days.length);
			for (int i = days.length - n; i < days.length; i++)
				s += days[i].vol;
			return n == 0 ? 0 : (int) (s / n);
		}
		/** The 5-day average volume in hands, as the client reads it. */
		int avg5Hands() { return avg5() / hand(); }
		/** The session of a history date, or today's for the session date or a date not held. */
		Session session(int date)
		{
			for (int i = 0; i < days.length; i++)
				if (days[i].date == date)
				{
					Day d = days[i];
					int prevClose = i > 0 ? days[i - 1].close : d.open;
					return past.computeIfAbsent(date, k -> build(this, k, prevClose, d.open, d.high, d.low, d.close, d.vol, d.amount));
				}
			return today;
		}
	}

	final List<Market> markets = new ArrayList<>();
	final List<Sec> secs = new ArrayList<>();
	Integer clock;	// minute of the day fixed by the data file, or null for the wall clock

	QuoteMarket(File dataFile) throws IOException
	{
		Sec cur = null;
		List<Day> days = new ArrayList<>();
		for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8))
		{
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|");
			switch (f[0])
			{
			case "market":
				Market m = new Market();
				m.type = (short) Integer.decode(f[1]).intValue();
				m.name = f[2];
				m.date = Integer.parseInt(f[3]);
				markets.add(m);
				break;
			case "clock":
				String[] hm = f[1].split(":");
				clock = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
				break;
			case "sec":
				if (cur != null)
					cur.days = days.toArray(new Day[0]);
				days = new ArrayList<>();
				cur = new Sec();
				cur.type = (short) Integer.decode(f[1]).intValue();
				cur.code = f[2];
				cur.name = f[3];
				cur.initials = f[4];
				cur.tick = f[5].indexOf('.') >= 0 && f[5].length() - f[5].indexOf('.') > 3 ? 1 : 10;
				cur.prev = price(f[5], unit(cur.type));
				cur.totalShares = Integer.parseInt(f[6]);
				cur.floatShares = Integer.parseInt(f[7]);
				cur.eps = Float.parseFloat(f[8]);
				secs.add(cur);
				break;
			case "day":
				Day d = new Day();
				d.date = Integer.parseInt(f[1]);
				int unit = unit(cur.type);
				d.open = price(f[2], unit);
				d.high = price(f[3], unit);
				d.low = price(f[4], unit);
				d.close = price(f[5], unit);
				d.vol = Integer.parseInt(f[6]);
				d.amount = Integer.parseInt(f[7]);
				days.add(d);
				break;
			default:
				break;
			}
		}
		if (cur != null)
			cur.days = days.toArray(new Day[0]);
		for (Sec s : secs)
			s.today = buildToday(s);
	}

	static int price(String s, int unit)
	{
		return (int) Math.round(Double.parseDouble(s) * unit);
	}

	/** Price unit of a code type: 1/10 000 for open-end funds, 1/1000 for the rest. */
	static int unit(short type)
	{
		return (type & 0xFFF0) == 0x4600 ? 10000 : 1000;
	}

	/**
	 * A fund's published values: {latest value, the value before it, accumulated value (value +
	 * dividends per unit, the earnings field), 7-day annualised yield of a money fund (mean income
	 * of the last 7 days * 365 / 10 000, in 1/10 000 percent)}.
	 */
	int[] fund(Sec s)
	{
		int n = s.days.length;
		int prev = n > 1 ? s.days[n - 2].close : s.prev;
		long sum = 0;
		for (int i = Math.max(0, n - 7); i < n; i++)
			sum += s.days[i].close;
		int yield = n == 0 ? 0 : (int) (sum * 365 / 100 / Math.min(7, n));
		return new int[] {s.prev, prev, s.prev + Math.round(s.eps * 10000), s.isMoneyFund() ? yield : 0};
	}

	int sessionDate(short type)
	{
		for (Market m : markets)
			if ((m.type & 0xFF00) == (type & 0xFF00))
				return m.date;
		return markets.isEmpty() ? 0 : markets.get(0).date;
	}

	Sec find(short type, String code)
	{
		for (Sec s : secs)
			if (s.type == type && s.code.equals(code))
				return s;
		return null;
	}

	Sec findCode(String code)
	{
		for (Sec s : secs)
			if (s.code.equals(code))
				return s;
		return null;
	}

	static final ZoneId EXCHANGE_TIME = ZoneId.of("Asia/Shanghai");

	/** Minute of the day of the market clock (exchange time). */
	int minuteOfDay()
	{
		if (clock != null)
			return clock;
		LocalTime t = LocalTime.now(EXCHANGE_TIME);
		return t.getHour() * 60 + t.getMinute();
	}

	/** Current slot of the trading day: 0 before the open, 240 after the close. */
	int now()
	{
		return slotOf(minuteOfDay());
	}

	static int slotOf(int t)
	{
		if (t < OPEN_AM)
			return 0;
		if (t <= CLOSE_AM)
			return t - OPEN_AM;
		if (t < OPEN_PM)
			return CLOSE_AM - OPEN_AM;
		if (t <= CLOSE_PM)
			return CLOSE_AM - OPEN_AM + t - OPEN_PM;
		return MINUTES;
	}

	/** hhmm of a slot. */
	static int hhmm(int slot)
	{
		int t = slot <= CLOSE_AM - OPEN_AM ? OPEN_AM + slot : OPEN_PM + slot - (CLOSE_AM - OPEN_AM);
		return t / 60 * 100 + t % 60;
	}

	/** Deterministic value in [0, 1) of a few integers. */
	static double rnd(long a, long b, long c)
	{
		long z = a * 0x9E3779B97F4A7C15L + b * 0xBF58476D1CE4E5B9L + c * 0x94D049BB133111EBL + 0x632BE59BD9B4E019L;
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		z = z ^ (z >>> 31);
		return (z >>> 11) / (double) (1L << 53);
	}

	static double gauss(long a, long b, long c)
	{
		return (rnd(a, b, c) + rnd(a, b, c + 101) + rnd(a, b, c + 202) + rnd(a, b, c + 303) - 2) * 1.7;
	}

	static int round(double v, int tick)
	{
		return (int) Math.round(v / tick) * tick;
	}

	/** Today's bar follows from the previous close; its minutes follow from the bar. */
	Session buildToday(Sec s)
	{
		int date = sessionDate(s.type);
		double lim = s.prev * 0.095;
		int open = round(s.prev + Math.max(-lim, Math.min(lim, s.prev * 0.006 * gauss(s.seed(), date, 1))), s.tick);
		int close = round(s.prev + Math.max(-lim, Math.min(lim, s.prev * 0.02 * gauss(s.seed(), date, 2))), s.tick);
		int high = round(Math.min(s.prev + lim, Math.max(open, close) * (1 + 0.006 * Math.abs(gauss(s.seed(), date, 3)))), s.tick);
		int low = round(Math.max(s.prev - lim, Math.min(open, close) * (1 - 0.006 * Math.abs(gauss(s.seed(), date, 4)))), s.tick);
		int vol = (int) (s.avg5() * (0.7 + 0.6 * rnd(s.seed(), date, 5)));
		Day last = s.days.length > 0 ? s.days[s.days.length - 1] : null;
		int amount = last == null || last.vol == 0 ? 0 : (int) ((long) last.amount * vol / last.vol);
		return build(s, date, s.prev, open, Math.max(high, Math.max(open, close)), Math.min(low, Math.min(open, close)), close, vol, amount);
	}

	/**
	 * Minute path through the bar: straight lines from the open to the high and the low (at slots
	 * chosen by the seed) and on to the close, with a wave kept inside the bar's range.
	 */
	static Session build(Sec s, int date, int prev, int open, int high, int low, int close, int dayVol, int dayAmount)
	{
		Session ss = new Session();
		ss.date = date;
		ss.prev = prev;
		int tHi = 15 + (int) (rnd(s.seed(), date, 10) * 210), tLo = 15 + (int) (rnd(s.seed(), date, 11) * 210);
		if (tLo == tHi)
			tLo = (tLo + 37) % 200 + 15;
		int[] kt = {0, Math.min(tHi, tLo), Math.max(tHi, tLo), MINUTES};
		int[] kv = {open, tHi < tLo ? high : low, tHi < tLo ? low : high, close};
		double phase = rnd(s.seed(), date, 12) * 6.28;
		double[] w = new double[MINUTES + 1];
		double wsum = 0;
		for (int i = 0; i <= MINUTES; i++)
		{
			int k = i >= kt[2] ? 2 : i >= kt[1] ? 1 : 0;
			double lin = kv[k] + (kv[k + 1] - kv[k]) * (double) (i - kt[k]) / Math.max(1, kt[k + 1] - kt[k]);
			double edge = Math.min(Math.abs(i - kt[k]), Math.abs(kt[k + 1] - i)) / 10.0;
			double wave = (high - low) * 0.12 * Math.sin(i * 0.23 + phase) * Math.min(1, edge);
			ss.price[i] = Math.max(low, Math.min(high, round(lin + wave, s.tick)));
			double x = (i - 120) / 120.0;
			w[i] = (1 + 1.5 * x * x) * (0.4 + rnd(s.seed(), date, 1000 + i)) * (i == 0 ? 3 : 1);
			wsum += w[i];
		}
		for (int i = 0; i < 4; i++)
			ss.price[kt[i]] = kv[i];
		long amountPerVol = dayVol == 0 ? 0 : (long) dayAmount * 1000000L / dayVol;
		for (int i = 0; i <= MINUTES; i++)
		{
			int v = (int) (dayVol * w[i] / wsum);
			if (!s.isIndex())
				v = v / 100 * 100;
			ss.vol[i] = v;
			ss.cum[i] = (i > 0 ? ss.cum[i - 1] : 0) + v;
			ss.turnover[i] = (i > 0 ? ss.turnover[i - 1] : 0) + (long) ss.price[i] * v;
			ss.amount[i] = (int) (s.isIndex() ? (long) ss.cum[i] * amountPerVol / 1000000L : ss.turnover[i] / 1000000L);
			boolean up = i == 0 ? ss.price[0] >= prev : ss.price[i] >= ss.price[i - 1];
			ss.outside[i] = (i > 0 ? ss.outside[i - 1] : 0) + (up ? v : 0);
			ss.inside[i] = (i > 0 ? ss.inside[i - 1] : 0) + (up ? 0 : v);
		}
		return ss;
	}

	/** Quote of a security at slot n of a session. */
	final class Quote
	{
		final Sec s;
		final Session ss;
		final int n, open, high, low, last, total, avg, amount, current, outside, inside;
		final int[] buy = new int[5], buyVol = new int[5], sell = new int[5], sellVol = new int[5];

		Quote(Sec s, Session ss, int n)
		{
			this.s = s;
			this.ss = ss;
			this.n = n;
			int hi = ss.price[0], lo = ss.price[0];
			for (int i = 1; i <= n; i++)
			{
				hi = Math.max(hi, ss.price[i]);
				lo = Math.min(lo, ss.price[i]);
			}
			open = ss.price[0];
			high = hi;
			low = lo;
			last = ss.price[n];
			total = ss.cum[n];
			avg = total == 0 ? last : (int) (ss.turnover[n] / total);
			amount = ss.amount[n];
			current = ss.vol[n];
			outside = ss.outside[n];
			inside = ss.inside[n];
			if (!s.isIndex())
			{
				int bid = rnd(s.seed(), ss.date, 2000 + n) < 0.5 ? last : last - s.tick;
				for (int k = 0; k < 5; k++)
				{
					buy[k] = bid - k * s.tick;
					sell[k] = bid + (k + 1) * s.tick;
					buyVol[k] = (1 + (int) (rnd(s.seed(), n, 3000 + k) * 80)) * 100 * (k + 1);
					sellVol[k] = (1 + (int) (rnd(s.seed(), n, 4000 + k) * 80)) * 100 * (k + 1);
				}
			}
		}
		int bidTotal() { return buyVol[0] + buyVol[1] + buyVol[2] + buyVol[3] + buyVol[4]; }
		int askTotal() { return sellVol[0] + sellVol[1] + sellVol[2] + sellVol[3] + sellVol[4]; }
	}

	Quote quote(Sec s)
	{
		return new Quote(s, s.today, now());
	}

	/** The stocks an index counts: the non-index securities of its exchange. */
	List<Sec> members(Sec index)
	{
		List<Sec> l = new ArrayList<>();
		for (Sec s : secs)
			if (!s.isIndex() && (s.type & 0xFF00) == (index.type & 0xFF00))
				l.add(s);
		return l;
	}

	/**
	 * Breadth of an index's exchange at slot i of a date: {rising, falling, bid volume, ask volume
	 * (hands), lead, rising this minute, falling this minute}.
	 */
	int[] breadth(Sec index, int date, int i)
	{
		int rise = 0, fall = 0, bid = 0, ask = 0, up = 0, down = 0;
		for (Sec m : members(index))
		{
			Session ss = m.session(date);
			Quote q = new Quote(m, ss, i);
			rise += q.last > ss.prev ? 1 : 0;
			fall += q.last < ss.prev ? 1 : 0;
			up += i > 0 && ss.price[i] > ss.price[i - 1] ? 1 : 0;
			down += i > 0 && ss.price[i] < ss.price[i - 1] ? 1 : 0;
			bid += q.bidTotal() / 100;
			ask += q.askTotal() / 100;
		}
		int lead = (int) Math.round(40 * Math.sin(i / 17.0 + index.seed() % 7) + 20 * (rise - fall));
		return new int[] {rise, fall, bid, ask, lead, up, down};
	}

	/** Advance-decline line: the sum of rising minus falling up to slot n. */
	int adl(Sec index, int date, int n)
	{
		int adl = 0;
		for (int i = 0; i <= n; i++)
		{
			int[] b = breadth(index, date, i);
			adl += b[0] - b[1];
		}
		return adl;
	}
}
