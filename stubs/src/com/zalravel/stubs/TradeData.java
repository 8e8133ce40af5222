/*
 * State of the loopback trade server (TradeServer): mobile users, brokers and branches, fund
 * accounts with their passwords, cash, holdings, orders, deals, bank accounts, funds, customer
 * info and the info centre. Loaded from a text file (stubs/data/trade.txt: one record a line,
 * fields separated by '|', '#' starts a comment) and then kept in memory only.
 */
package com.zalravel.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TradeData
{
	static final class User { String mobile, password, rights; int hcoin; final List<String> friends = new ArrayList<>(); }
	static final class Branch { String broker, code, name; }
	static final class Stock { String code, name, market; double prevClose, price; int decimals; }
	static final class Fund { String code, name, company, state; double nav; }
	static final class Hold { String code; long vol, frozen; double cost; }
	static final class Bank { String no, name, moneyNo, moneyName, pwd, pwdFlag; double balance; }
	static final class Order { String contact, date, time, holder, code, dir, status; double price, frozenCash; long vol, dealVol; }
	static final class Deal { String date, time, contact, holder, code, dir; double price, fee; long vol; }
	static final class FundHold { String code; double shares, frozen; int fhType; }
	static final class FundOrder
	{
		String date, time, contact, fundAcct, code, business, status, company;
		double shares, money;
		boolean listed;		// 场内(股东账号)委托，份额在股票持仓里
	}
	static final class Account
	{
		String id, branch, tradePwd, fundPwd, servicePwd, name;
		double cash, frozen;
		final List<String[]> holders = new ArrayList<>();			// market|holder|type|main
		final Map<String, Hold> holds = new LinkedHashMap<>();
		final List<Bank> banks = new ArrayList<>();
		final List<Order> orders = new ArrayList<>();
		final List<Deal> deals = new ArrayList<>();
		final List<String[]> flows = new ArrayList<>();				// date|time|business|amount|balance
		final List<String[]> transfers = new ArrayList<>();			// date|time|bank|direction|amount|status
		final List<String[]> peihao = new ArrayList<>();			// date|code|name|start|count
		final Map<String, String> fundAccts = new LinkedHashMap<>();	// company -> fund account
		final Map<String, FundHold> fundHolds = new LinkedHashMap<>();
		final List<FundOrder> fundOrders = new ArrayList<>();
		String[] cust = {"", "", "", "", "", ""};					// name|mobile|email|state|city|street

		String holder(String market)
		{
			for (String[] h : holders)
				if (h[0].equals(market))
					return h[1];
			return null;
		}
		String[] holderRow(String holderId)
		{
			for (String[] h : holders)
				if (h[1].equals(holderId))
					return h;
			return null;
		}
		double usable() { return cash - frozen; }
	}

	final Map<String, String> settings = new HashMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> noRight = new LinkedHashMap<>();
	final List<String[]> brokers = new ArrayList<>();				// code|name
	final List<Branch> branches = new ArrayList<>();
	final List<String[]> accountTypes = new ArrayList<>();			// EN|中文
	final Map<String, Account> accounts = new LinkedHashMap<>();
	final Map<String, List<String[]>> binds = new HashMap<>();		// mobile -> account|type
	final Map<String, Stock> stocks = new LinkedHashMap<>();
	final Map<String, String> fundCos = new LinkedHashMap<>();
	final Map<String, Fund> funds = new LinkedHashMap<>();
	final Map<String, List<String[]>> info = new HashMap<>();		// parent -> rows
	final Map<String, List<String>> text = new HashMap<>();			// id -> lines
	final Map<String, List<String>> caiwu = new HashMap<>();
	final List<String[]> questions = new ArrayList<>();			// mobile|date|time|question|operator|answer|ansdate|anstime
	final Map<String, List<String[]>> rjcz = new HashMap<>();
	int nextContact = 100001;

	static String today() { return new SimpleDateFormat("yyyyMMdd").format(new Date()); }
	static String now() { return new SimpleDateFormat("HHmmss").format(new Date()); }
	static double num(String s) { try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0; } }
	static String money(double d) { return String.format("%.2f", d); }

	String set(String key, String def) { String v = settings.get(key); return v == null ? def : v; }
	double fee() { return num(set("fee", "0.003")); }
	Account account(String id) { return id == null ? null : accounts.get(id); }
	String nextContact() { return String.valueOf(nextContact++); }

	void flow(Account a, String business, double amount)
	{
		a.flows.add(new String[] {today(), now(), business, money(amount), money(a.cash)});
	}

	static <K, V> List<V> list(Map<K, List<V>> map, K key)
	{
		return map.computeIfAbsent(key, k -> new ArrayList<>());
	}

	static TradeData load(File file) throws IOException
	{
		TradeData d = new TradeData();
		int nLine = 0;
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
		{
			nLine++;
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			for (int i = 0; i < f.length; i++)
				f[i] = f[i].trim();
			try {
				d.record(f);
			} catch (RuntimeException e) {
				throw new IOException(file + ":" + nLine + ": " + e, e);
			}
		}
		return d;
	}

	private static String[] tail(String[] f, int from)
	{
		String[] r = new String[f.length - from];
		System.arraycopy(f, from, r, 0, r.length);
		return r;
	}

	private Account acc(String id)
	{
		Account a = accounts.get(id);
		if (a == null)
			throw new IllegalArgumentException("unknown account " + id);
		return a;
	}

	private void record(String[] f)
	{
		switch (f[0])
		{
		case "set": settings.put(f[1], String.join("|", tail(f, 2))); break;
		case "user": {
			User u = new User();
			u.mobile = f[1]; u.password = f[2]; u.rights = f[3]; u.hcoin = (int) num(f[4]);
			users.put(u.mobile, u);
			break;
		}
		case "noright": noRight.put(f[1], f[2]); break;
		case "broker": brokers.add(new String[] {f[1], f[2]}); break;
		case "branch": {
			Branch b = new Branch();
			b.broker = f[1]; b.code = f[2]; b.name = f[3];
			branches.add(b);
			break;
		}
		case "accounttype": accountTypes.add(new String[] {f[1], f[2]}); break;
		case "account": {
			Account a = new Account();
			a.id = f[1]; a.branch = f[2]; a.tradePwd = f[3]; a.fundPwd = f[4]; a.servicePwd = f[5];
			a.cash = num(f[6]); a.name = f[7];
			accounts.put(a.id, a);
			break;
		}
		case "holder": acc(f[1]).holders.add(tail(f, 2)); break;
		case "bind": list(binds, f[1]).add(new String[] {f[2], f[3]}); break;
		case "bank": {
			Bank b = new Bank();
			b.no = f[2]; b.name = f[3]; b.moneyNo = f[4]; b.moneyName = f[5]; b.pwd = f[6];
			b.balance = num(f[7]); b.pwdFlag = f[8];
			acc(f[1]).banks.add(b);
			break;
		}
		case "stock": {
			Stock s = new Stock();
			s.code = f[1]; s.name = f[2]; s.market = f[3]; s.prevClose = num(f[4]); s.price = num(f[5]);
			s.decimals = (int) num(f[6]);
			stocks.put(s.code, s);
			break;
		}
		case "hold": {
			Hold h = new Hold();
			h.code = f[2]; h.vol = (long) num(f[3]); h.cost = num(f[4]);
			acc(f[1]).holds.put(h.code, h);
			break;
		}
		case "deal": {
			Deal x = new Deal();
			x.date = f[2]; x.time = f[3]; x.contact = f[4]; x.holder = f[5]; x.code = f[6]; x.dir = f[7];
			x.price = num(f[8]); x.vol = (long) num(f[9]); x.fee = x.price * x.vol * fee();
			acc(f[1]).deals.add(x);
			break;
		}
		case "order": {		// 当日未成交的委托，载入时冻结
			Account a = acc(f[1]);
			Order o = new Order();
			o.contact = f[2]; o.date = today(); o.time = f[3]; o.holder = f[4]; o.code = f[5]; o.dir = f[6];
			o.price = num(f[7]); o.vol = (long) num(f[8]); o.status = "已报";
			if ("B".equals(o.dir)) {
				o.frozenCash = o.price * o.vol * (1 + fee());
				a.frozen += o.frozenCash;
			} else if (a.holds.get(o.code) != null)
				a.holds.get(o.code).frozen += o.vol;
			a.orders.add(o);
			nextContact = Math.max(nextContact, (int) num(o.contact) + 1);
			break;
		}
		case "flow": acc(f[1]).flows.add(tail(f, 2)); break;
		case "transfer": acc(f[1]).transfers.add(tail(f, 2)); break;
		case "peihao": acc(f[1]).peihao.add(tail(f, 2)); break;
		case "fundco": fundCos.put(f[1], f[2]); break;
		case "fund": {
			Fund x = new Fund();
			x.code = f[1]; x.name = f[2]; x.company = f[3]; x.nav = num(f[4]); x.state = f[5];
			funds.put(x.code, x);
			break;
		}
		case "fundacct": acc(f[1]).fundAccts.put(f[2], f[3]); break;
		case "fundhold": {
			FundHold h = new FundHold();
			h.code = f[2]; h.shares = num(f[3]); h.fhType = (int) num(f[4]);
			acc(f[1]).fundHolds.put(h.code, h);
			break;
		}
		case "fundorder": {		// 基金委托; 日期为空是当日未确认的委托，载入时扣款或冻结份额
			Account a = acc(f[1]);
			FundOrder o = new FundOrder();
			o.date = f[2]; o.time = f[3]; o.contact = f[4]; o.fundAcct = f[5]; o.code = f[6]; o.business = f[7];
			o.shares = num(f[8]); o.money = num(f[9]); o.status = f[10];
			Fund x = funds.get(o.code);
			o.company = x == null ? "" : x.company;
			if (o.date.isEmpty()) {
				o.date = today();
				if (o.money > 0)
					a.cash -= o.money;
				else if (a.fundHolds.get(o.code) != null)
					a.fundHolds.get(o.code).frozen += o.shares;
			}
			a.fundOrders.add(o);
			break;
		}
		case "cust": acc(f[1]).cust = tail(f, 2); break;
		case "info": list(info, f[1]).add(tail(f, 2)); break;
		case "text": list(text, f[1]).add(f.length > 2 ? String.join("|", tail(f, 2)) : ""); break;
		case "caiwu": list(caiwu, f[1]).add(String.join("|", tail(f, 2))); break;
		case "question": questions.add(tail(f, 1)); break;
		case "rjcz": list(rjcz, f[1]).add(tail(f, 2)); break;
		default: throw new IllegalArgumentException("unknown record " + f[0]);
		}
	}
}
