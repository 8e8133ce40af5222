/*
 * The Actions of the loopback trade server (TradeServer): parses one request text
 * ("Key=value\r\n" lines, keys case-insensitive, the first occurrence of a key wins because the
 * client's header lines come after the body) and builds the reply text the client's
 * PublicJyClass.GetMapValue / TZTJYAnsData read: Action, IphoneKey, ErrorNo, ErrorMessage, Token,
 * further keys, then an optional <GRID0> table whose title row is sent when StartPos is 0.
 * Sessions are keyed by Token: system login (10000/204) opens a mobile session, trade login (100)
 * a session bound to a fund account, which every trade Action needs.
 */
package com.zalravel.stubs;

import com.zalravel.stubs.TradeData.Account;
import com.zalravel.stubs.TradeData.Bank;
import com.zalravel.stubs.TradeData.Deal;
import com.zalravel.stubs.TradeData.Fund;
import com.zalravel.stubs.TradeData.FundHold;
import com.zalravel.stubs.TradeData.FundOrder;
import com.zalravel.stubs.TradeData.Hold;
import com.zalravel.stubs.TradeData.Order;
import com.zalravel.stubs.TradeData.Stock;
import com.zalravel.stubs.TradeData.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.zalravel.stubs.TradeData.money;
import static com.zalravel.stubs.TradeData.now;
import static com.zalravel.stubs.TradeData.today;

/**
 * Every request goes through the synchronized handle. It parses the text into Req and lets
 * dispatch answer the system, account and info Actions directly. It passes the Actions in TRADE to
 * trade only when the Token maps to a session that holds an account, and any RuntimeException
 * becomes ErrorNo -1. Sessions and pending activation codes live only in this object's maps, while
 * users, accounts, holdings, orders and flows are changed in place in the shared TradeData. A
 * stock order fills at once at the first level of a five-level book built around the stock's price
 * (levels are 10^-decimals apart) when its price reaches that level; otherwise it freezes cash or
 * shares until a batch withdraw releases them. Fund orders are only recorded here with status 已报,
 * and list queries go through table, which pages by StartPos and MaxCount and reports the full row
 * count.
 */
final class TradeHandler
{
	/** Actions that need a trade login (a Token from Action 100). */
	private static final Set<String> TRADE = new HashSet<>(Arrays.asList(
			"150", "151", "110", "113", "114", "115", "116", "117", "121", "122", "123", "125", "126",
			"127", "128", "152", "BATCHWITHDRAW", "112", "173", "186", "13", "132", "134", "135",
			"136", "137", "139", "140", "141", "142", "144", "145", "146", "147", "148", "149", "153",
			"154", "157", "191"));
	/** Paid indicator data and the right that unlocks it. */
	private static final Map<String, String> PAID = Map.of("62", "rwkx", "20101", "rwkx", "20102", "kxzz",
			"20103", "jsj", "20104", "dxqs", "20105", "zdw");

	private static final class Session { String mobile; Account account; }

	private static final class Req
	{
		final Map<String, String> v = new HashMap<>();
		Req(String text)
		{
			for (String line : text.split("\r?\n")) {
				int n = line.indexOf('=');
				if (n > 0)
					v.putIfAbsent(line.substring(0, n).trim().toLowerCase(), line.substring(n + 1).trim());
			}
		}
		String get(String k) { String s = v.get(k.toLowerCase()); return s == null ? "" : s; }
		double num(String k) { return TradeData.num(get(k)); }
		int integer(String k, int def) { String s = get(k); return s.isEmpty() ? def : (int) TradeData.num(s); }
	}

	private static final class Reply
	{
		int err;
		String msg = "", token;
		final StringBuilder keys = new StringBuilder();
		List<String> grid;
		Reply put(String k, Object v) { keys.append(k).append('=').append(clean(String.valueOf(v))).append("\r\n"); return this; }
	}

	private final TradeData d;
	private final Map<String, Session> sessions = new HashMap<>();
	private final Map<String, String> activeCodes = new HashMap<>();
	private final SecureRandom rnd = new SecureRandom();

	TradeHandler(TradeData data)
	{
		d = data;
	}

	synchronized String handle(String text)
	{
		Req q = new Req(text);
		String action = q.get("Action");
		Reply r;
		try {
			r = dispatch(action.toUpperCase(), q);
		} catch (RuntimeException e) {
			e.printStackTrace();
			r = err(-1, "服务器处理出错：" + e);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("Action=").append(clean(action)).append("\r\n");
		sb.append("IphoneKey=").append(clean(q.get("IphoneKey"))).append("\r\n");
		sb.append("ErrorNo=").append(r.err).append("\r\n");
		sb.append("ErrorMessage=").append(clean(r.msg)).append("\r\n");
		sb.append("Token=").append(clean(r.token != null ? r.token : q.get("Token"))).append("\r\n");
		sb.append(r.keys);
		if (r.grid != null)
			sb.append("<GRID0>").append(String.join("\r\n", r.grid)).append("</GRID0>\r\n");
		System.out.println("[TradeServer] Action=" + action + " ErrorNo=" + r.err + (r.msg.isEmpty() ? "" : " " + r.msg));
		return sb.toString();
	}

	private Reply dispatch(String action, Req q)
	{
		switch (action) {
		case "46": case "10112": return ok("");
		case "10000": return sysLogin(q);
		case "204": case "CHECKCOMMPW": return commLogin(q);
		case "206": case "SJ_GETCOMMPW": return register(q);
		case "224": return activeCode(q);
		case "20113": return ok("").put("From", rightsText(d.users.get(q.get("mobilecode"))));
		case "20112": return noRightText(q);
		case "205": return commPassword(q);
		case "200": return brokers();
		case "201": return branches(q);
		case "207": return accountList(q);
		case "208": return addAccount(q);
		case "209": return delAccount(q);
		case "100": return tradeLogin(q);
		case "80": case "81": case "82": return info(q);
		case "20100": {
			Reply r = ok("");
			r.err = d.info.getOrDefault(q.get("StockCode"), Collections.emptyList()).size();
			return r;
		}
		case "37": return lines(d.caiwu.get(q.get("StockCode")), "暂无财务数据");
		case "62": case "20101": case "20102": case "20103": case "20104": case "20105": return paid(q, PAID.get(action));
		case "220": return ask(q);
		case "10111": return questions(q);
		case "10116": return hcoin(q);
		case "48": return recommend(q);
		case "GETSPECIALINFO": return recharge(q);
		case "10": return customerAccounts(q);
		default:
			break;
		}
		if (!TRADE.contains(action))
			return err(-1, "不支持的功能号：" + action);
		Session s = sessions.get(q.get("Token"));
		if (s == null || s.account == null)
			return err(-204007, "交易未登录或已超时，请重新登录");
		return trade(action, q, s.account);
	}

	private Reply trade(String action, Req q, Account a)
	{
		switch (action) {
		case "150": case "151": return quote(q, a, action.equals("150"));
		case "110": return order(q, a);
		case "113": return orders(q, a, o -> o.date.equals(today()));
		case "152": return orders(q, a, o -> o.status.equals("已报"));
		case "BATCHWITHDRAW": return withdraw(q, a);
		case "114": return deals(q, a, x -> x.date.equals(today()));
		case "115": return deals(q, a, x -> x.date.compareTo(today()) < 0 && inRange(q, x.date));
		case "116": return funds(q, a);
		case "117": return holdings(q, a);
		case "121": return delivery(q, a);
		case "122": return shareholders(q, a);
		case "123": return table(q, "配号日期|证券代码|证券名称|起始配号|配号数量", filter(a.peihao, r -> inRange(q, r[0])));
		case "125": return table(q, "日期|时间|业务名称|发生金额|资金余额", filter(a.flows, r -> inRange(q, r[0])));
		case "127": return table(q, "转账日期|转账时间|银行名称|转账方向|转账金额|状态", filter(a.transfers, r -> inRange(q, r[0])));
		case "126": return transfer(q, a);
		case "128": return bankBalance(q, a);
		case "112": case "173": case "186": return tradePassword(q, a, action);
		case "13": return customer(q, a);
		case "132": return table(q, "币种|资金余额|可用资金", Collections.singletonList(new String[] {"人民币", money(a.cash), money(a.usable())}))
				.put("CurrencyIndex", 0).put("balanceIndex", 1).put("UsableIndex", 2);
		case "137": return fundHoldings(q, a);
		case "145": case "191": return fundList(q, action.equals("145"));
		case "154": {
			List<String[]> rows = new ArrayList<>();
			d.fundCos.forEach((k, v) -> rows.add(new String[] {k, v}));
			return table(q, "基金公司代码|基金公司名称", rows).put("JJGSDM", 0).put("JJGSMC", 1);
		}
		case "149": {
			List<String[]> rows = new ArrayList<>();
			a.fundAccts.forEach((k, v) -> rows.add(new String[] {k, d.fundCos.getOrDefault(k, ""), v, "正常"}));
			return table(q, "基金公司代码|基金公司名称|基金账号|状态", rows).put("JJGSDM", 0).put("JJGSMC", 1);
		}
		case "153": return fundOpen(q, a);
		case "139": case "140": case "144": case "146": case "147": case "148": return fundTrade(q, a, action);
		case "134": return fundOrders(q, a, o -> o.date.equals(today()));
		case "157": return fundOrders(q, a, o -> o.status.equals("已报"));
		case "135": return fundOrders(q, a, o -> o.date.compareTo(today()) < 0 && inRange(q, o.date));
		case "136": return fundOrders(q, a, o -> o.status.equals("已确认") && inRange(q, o.date));
		case "141": return fundWithdraw(q, a);
		case "142": return fundDividend(q, a);
		default: return err(-1, "不支持的功能号：" + action);
		}
	}

	// ---------------------------------------------------------------- helpers

	private static String clean(String s)
	{
		return s == null ? "" : s.replace("\r", " ").replace("\n", " ");
	}

	private static String row(String... cells)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cells.length; i++)
			sb.append(i > 0 ? "|" : "").append(clean(cells[i]).replace("|", "/"));
		return sb.toString();
	}

	private static Reply ok(String msg)
	{
		Reply r = new Reply();
		r.msg = msg;
		return r;
	}

	private static Reply err(int no, String msg)
	{
		Reply r = ok(msg);
		r.err = no;
		return r;
	}

	/** A table: MaxCount is the row total; the page is StartPos..StartPos+MaxCount (request). */
	private static Reply table(Req q, String title, List<String[]> rows)
	{
		Reply r = ok("");
		int start = Math.max(0, q.integer("StartPos", 0)), max = q.integer("MaxCount", 0);
		int end = max > 0 ? Math.min(rows.size(), start + max) : rows.size();
		r.grid = new ArrayList<>();
		if (start == 0 && title != null)
			r.grid.add(title);
		for (int i = start; i < end; i++)
			r.grid.add(row(rows.get(i)));
		return r.put("MaxCount", rows.size());
	}

	private static Reply lines(List<String> lines, String none)
	{
		if (lines == null || lines.isEmpty())
			return err(-1, none);
		Reply r = ok("");
		r.grid = new ArrayList<>(lines);
		return r.put("MaxCount", lines.size());
	}

	private static <T> List<T> filter(List<T> list, Predicate<T> p)
	{
		List<T> r = new ArrayList<>();
		for (T t : list)
			if (p.test(t))
				r.add(t);
		return r;
	}

	/** BeginDate/EndDate (yyyymmdd, 0 = open) of the extended queries. */
	private static boolean inRange(Req q, String date)
	{
		int b = q.integer("BeginDate", 0), e = q.integer("EndDate", 0), x = (int) TradeData.num(date);
		return (b <= 0 || x >= b) && (e <= 0 || x <= e);
	}

	private String digits(int n)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(rnd.nextInt(10));
		return sb.toString();
	}

	private String newSession(String mobile, Account a)
	{
		Session s = new Session();
		s.mobile = mobile;
		s.account = a;
		String token = Long.toHexString(rnd.nextLong() | Long.MIN_VALUE);
		sessions.put(token, s);
		return token;
	}

	private static void sms(String mobile, String text)
	{
		System.out.println("[TradeServer] SMS to " + mobile + ": " + text);
	}

	private static boolean isMobile(String s)
	{
		return s.matches("1\\d{10}");
	}

	private String fmt(Stock s, double v)
	{
		return String.format("%." + s.decimals + "f", v);
	}

	private static double round(double v, int dec)
	{
		double f = Math.pow(10, dec);
		return Math.round(v * f) / f;
	}

	private Account find(String id)
	{
		Account a = d.account(id);
		if (a != null)
			return a;
		for (Account x : d.accounts.values())
			if (x.holderRow(id) != null)
				return x;
		return null;
	}

	private String stockName(String code)
	{
		Stock s = d.stocks.get(code);
		return s != null ? s.name : "";
	}

	// ---------------------------------------------------------------- system login channel

	private User newUser(String mobile)
	{
		User u = new User();
		u.mobile = mobile;
		u.password = digits(6);
		u.rights = "";
		d.users.put(mobile, u);
		return u;
	}

	/** Rights for file 20: "right&&" + granted rights ('|') + "@@key=no-right text" lines. */
	private String rightsText(User u)
	{
		StringBuilder sb = new StringBuilder("right&&").append(u == null ? "" : u.rights);
		d.noRight.forEach((k, v) -> sb.append("@@").append(k).append('=').append(v));
		return sb.toString();
	}

	private Reply loggedIn(User u, String msg)
	{
		Reply r = ok(msg);
		r.token = newSession(u.mobile, null);
		return r.put("Password", u.password).put("From", rightsText(u)).put("fromflag", 1);
	}

	private Reply sysLogin(Req q)
	{
		String mobile = q.get("mobilecode");
		User u = d.users.get(mobile);
		boolean keyOk = u != null && !q.get("CheckKEY").isEmpty() && q.get("CheckKEY").equals(u.password);
		if (q.integer("op_type", 0) >= 1 && !keyOk) {
			String code = activeCodes.get(mobile);
			if (code == null || !code.equals(q.get("ActiveCode")))
				return err(-203002, "激活码不正确，请重新获取激活码");
			activeCodes.remove(mobile);
			if (u == null)
				u = newUser(mobile);
		} else if (u == null)
			return err(-203001, "手机号码" + mobile + "尚未注册，不能登录");
		return loggedIn(u, d.set("welcome", ""));
	}

	private Reply commLogin(Req q)
	{
		User u = d.users.get(q.get("mobilecode"));
		if (u == null)
			return err(-203001, "手机号码" + q.get("mobilecode") + "尚未注册，请先注册");
		if (!u.password.equals(q.get("CheckKEY")))
			return err(-203003, "登录密码错误");
		return loggedIn(u, "");
	}

	private Reply register(Req q)
	{
		String mobile = q.get("mobilecode");
		if (!isMobile(mobile))
			return err(-206001, "手机号码不正确");
		User u = d.users.get(mobile);
		boolean isNew = u == null;
		if (isNew)
			u = newUser(mobile);
		sms(mobile, "您的登录密码为 " + u.password);
		return ok((isNew ? "注册成功" : "该号码已注册") + "，登录密码已发送到" + mobile);
	}

	private Reply activeCode(Req q)
	{
		String mobile = q.get("mobilecode");
		if (!isMobile(mobile))
			return err(-224001, "手机号码不正确");
		String code = digits(6);
		activeCodes.put(mobile, code);
		sms(mobile, "您的激活码为 " + code);
		return ok("激活码已发送到" + mobile + "，请查收短信");
	}

	private Reply noRightText(Req q)
	{
		Reply r = ok("");
		r.grid = Collections.singletonList(d.noRight.getOrDefault(q.get("Title"),
				d.set("noright", "您好,此功能需订购才可查看。")));
		return r;
	}

	private Reply commPassword(Req q)
	{
		User u = d.users.get(q.get("mobilecode"));
		if (u == null)
			return err(-205001, "请先登录系统");
		if (!u.password.equals(q.get("CheckKEY")))
			return err(-205002, "原密码错误");
		if (q.get("NewPassword").isEmpty())
			return err(-205003, "新密码不能为空");
		u.password = q.get("NewPassword");
		return ok("通讯密码修改成功");
	}

	// ---------------------------------------------------------------- accounts and trade login

	/** 紫金客户帐号查询 (10, no trade login): the mobile user's accounts with their fund accounts. */
	private Reply customerAccounts(Req q)
	{
		User u = d.users.get(q.get("mobilecode"));
		if (u == null || !u.password.equals(q.get("CheckKEY")))
			return err(-10001, "请先登录系统");
		List<String[]> rows = new ArrayList<>();
		for (String[] b : d.binds.getOrDefault(u.mobile, Collections.emptyList())) {
			Account a = find(b[0]);
			if (a != null)
				rows.add(new String[] {a.id, a.name, String.valueOf(branchName(a.branch)), String.join("/", a.fundAccts.values())});
		}
		return table(q, "资金账号|客户姓名|营业部|基金账号", rows);
	}

	private Reply brokers()
	{
		Reply r = ok("");
		r.grid = new ArrayList<>();
		for (String[] b : d.brokers)
			r.grid.add(row(b));
		return r;
	}

	private Reply branches(Req q)
	{
		String broker = q.get("YybCode");
		Reply r = ok("");
		r.grid = new ArrayList<>();
		for (TradeData.Branch b : d.branches)
			if (b.broker.equals(broker))
				r.grid.add(row(b.code, b.name));
		if (r.grid.isEmpty())
			return err(-201001, "该券商没有营业部");
		StringBuilder types = new StringBuilder();
		for (String[] t : d.accountTypes)
			types.append(types.length() > 0 ? "|" : "").append(t[0]).append('|').append(t[1]);
		return r.put("accounttype", types).put("ComPassword", 0);
	}

	private String branchName(String code)
	{
		for (TradeData.Branch b : d.branches)
			if (b.code.equals(code))
				return b.name;
		return null;
	}

	private Reply accountList(Req q)
	{
		Reply r = ok("");
		r.grid = new ArrayList<>();
		for (String[] b : d.binds.getOrDefault(q.get("mobilecode"), Collections.emptyList())) {
			Account a = find(b[0]);
			String branch = a == null ? "" : a.branch;
			r.grid.add(row(b[0], b[1], branch, String.valueOf(branchName(branch)), "0"));
		}
		return r;
	}

	private Reply addAccount(Req q)
	{
		String mobile = q.get("mobilecode");
		if (!d.users.containsKey(mobile))
			return err(-208001, "请先登录系统");
		Account a = find(q.get("account"));
		if (a == null)
			return err(-208002, "账号" + q.get("account") + "不存在");
		if (!q.get("YybCode").isEmpty() && !q.get("YybCode").equals(a.branch))
			return err(-208003, "该账号不属于所选营业部");
		if (!a.tradePwd.equals(q.get("password")))
			return err(-208004, "交易密码错误");
		List<String[]> list = TradeData.list(d.binds, mobile);
		for (String[] b : list)
			if (b[0].equals(q.get("account")))
				return err(-208005, "该账号已在账号列表中");
		list.add(new String[] {q.get("account"), q.get("accounttype")});
		return ok("添加账号成功");
	}

	private Reply delAccount(Req q)
	{
		List<String[]> list = d.binds.getOrDefault(q.get("mobilecode"), Collections.emptyList());
		for (String[] b : list)
			if (b[0].equals(q.get("account"))) {
				list.remove(b);
				return ok("删除账号成功");
			}
		return err(-209001, "该账号不在账号列表中");
	}

	private Reply tradeLogin(Req q)
	{
		Account a = find(q.get("account"));
		if (a == null)
			return err(-100001, "资金账号" + q.get("account") + "不存在");
		String yyb = q.get("YybCode");
		if (branchName(yyb) != null && !yyb.equals(a.branch))
			return err(-100002, "该账号不属于所选营业部");
		if (!a.tradePwd.equals(q.get("password")))
			return err(-100003, "交易密码错误，请重新输入");
		Reply r = ok("交易登录成功，欢迎您，" + a.name);
		r.token = newSession(q.get("mobilecode"), a);
		r.grid = new ArrayList<>();
		r.grid.add("银行代码|银行名称|币种代码|币种名称|银行密码标志");
		for (Bank b : a.banks)
			r.grid.add(row(b.no, b.name, b.moneyNo, b.moneyName, b.pwdFlag));
		return r.put("account", a.id).put("MaxCount", a.banks.size());
	}

	// ---------------------------------------------------------------- stock trade

	private double[] book(Stock s, boolean ask)
	{
		double tick = Math.pow(10, -s.decimals);
		double[] p = new double[5];
		for (int i = 0; i < 5; i++)
			p[i] = round(ask ? s.price + i * tick : s.price - (i + 1) * tick, s.decimals);
		return p;
	}

	private double limit(Stock s, boolean up)
	{
		return round(s.prevClose * (up ? 1.1 : 0.9), s.decimals);
	}

	private Reply quote(Req q, Account a, boolean buy)
	{
		String code = q.get("StockCode");
		Stock s = d.stocks.get(code);
		if (s == null)
			return ok("证券代码" + code + "不存在").put("StockCode", code).put("Title", "");
		double[] ask = book(s, true), bid = book(s, false);
		String[] bs = new String[26];
		Arrays.fill(bs, "0");
		bs[1] = fmt(s, bid[0]); bs[2] = "1000";
		bs[3] = fmt(s, ask[0]); bs[4] = "1000";
		bs[5] = fmt(s, s.prevClose); bs[6] = fmt(s, limit(s, true)); bs[7] = fmt(s, limit(s, false));
		for (int i = 1; i < 5; i++) {
			bs[6 + 2 * i] = fmt(s, bid[i]); bs[7 + 2 * i] = String.valueOf(1000 * (i + 1));
			bs[14 + 2 * i] = fmt(s, ask[i]); bs[15 + 2 * i] = String.valueOf(1000 * (i + 1));
		}
		bs[25] = String.format("%.2f%%", s.prevClose > 0 ? (s.price - s.prevClose) * 100 / s.prevClose : 0);
		Reply r = ok("").put("StockCode", code).put("Title", s.name).put("Price", fmt(s, s.price))
				.put("Volume", s.decimals).put("BuySell", String.join("|", bs)).put("BankVolume", money(a.usable()));
		r.grid = new ArrayList<>();
		r.grid.add(buy ? "股东账号|账号类别|可买数量" : "股东账号|账号类别|可卖数量");
		for (String[] h : a.holders) {
			if (!h[0].equals(s.market))
				continue;
			long n;
			if (buy)
				n = (long) (a.usable() / (ask[0] * (1 + d.fee())) / 100) * 100;
			else {
				Hold hd = a.holds.get(code);
				n = hd == null ? 0 : hd.vol - hd.frozen;
			}
			r.grid.add(row(h[1], h[2], String.valueOf(Math.max(0, n))));
		}
		return r;
	}

	private Reply order(Req q, Account a)
	{
		String code = q.get("StockCode"), dir = q.get("Direction").toUpperCase(), holder = q.get("WTAccount");
		double price = q.num("Price");
		long vol = (long) q.num("Volume");
		Stock s = d.stocks.get(code);
		if (s == null)
			return err(-110001, "证券代码" + code + "不存在");
		String[] h = a.holderRow(holder);
		if (h == null || !h[0].equals(s.market))
			return err(-110002, "股东账号" + holder + "不能委托该证券");
		if (vol <= 0)
			return err(-110003, "委托数量不正确");
		double up = limit(s, true), down = limit(s, false);
		if (price <= 0 || price > up + 1e-9 || price < down - 1e-9)
			return err(-110004, "委托价格超出涨跌停范围 " + fmt(s, down) + " - " + fmt(s, up));
		Order o = new Order();
		o.contact = d.nextContact(); o.date = today(); o.time = now(); o.holder = holder; o.code = code;
		o.dir = dir; o.price = price; o.vol = vol; o.status = "已报";
		boolean filled;
		if (dir.equals("B")) {
			if (vol % 100 != 0)
				return err(-110005, "买入数量必须是100股的整数倍");
			double need = price * vol * (1 + d.fee());
			if (need > a.usable() + 1e-6)
				return err(-110006, "可用资金不足，可用 " + money(a.usable()) + " 元");
			double ask = book(s, true)[0];
			filled = price >= ask - 1e-9;
			if (filled)
				fill(a, o, ask);
			else {
				o.frozenCash = need;
				a.frozen += need;
			}
		} else if (dir.equals("S")) {
			Hold hd = a.holds.get(code);
			long avail = hd == null ? 0 : hd.vol - hd.frozen;
			if (vol > avail)
				return err(-110007, "可卖数量不足，可卖 " + avail + " 股");
			double bid = book(s, false)[0];
			filled = price <= bid + 1e-9;
			if (filled)
				fill(a, o, bid);
			else
				hd.frozen += vol;
		} else
			return err(-110008, "买卖方向不正确");
		a.orders.add(o);
		String msg = "委托已提交，合同号：" + o.contact
				+ (filled ? "，已全部成交，成交价 " + fmt(s, a.deals.get(a.deals.size() - 1).price) : "，等待成交");
		return ok(msg).put("ContactID", o.contact);
	}

	private void fill(Account a, Order o, double price)
	{
		Deal x = new Deal();
		x.date = o.date; x.time = now(); x.contact = o.contact; x.holder = o.holder; x.code = o.code;
		x.dir = o.dir; x.price = price; x.vol = o.vol; x.fee = price * o.vol * d.fee();
		a.deals.add(x);
		double amt = price * o.vol;
		if (o.dir.equals("B")) {
			Hold hd = a.holds.computeIfAbsent(o.code, c -> { Hold n = new Hold(); n.code = c; return n; });
			hd.cost = (hd.cost * hd.vol + amt + x.fee) / (hd.vol + o.vol);
			hd.vol += o.vol;
			a.cash -= amt + x.fee;
			d.flow(a, "证券买入 " + o.code, -(amt + x.fee));
		} else {
			Hold hd = a.holds.get(o.code);
			hd.vol -= o.vol;
			if (hd.vol <= 0 && hd.frozen <= 0)
				a.holds.remove(o.code);
			a.cash += amt - x.fee;
			d.flow(a, "证券卖出 " + o.code, amt - x.fee);
		}
		o.dealVol = o.vol;
		o.status = "已成";
	}

	private Reply orders(Req q, Account a, Predicate<Order> p)
	{
		List<String[]> rows = new ArrayList<>();
		for (Order o : filter(a.orders, p)) {
			Stock s = d.stocks.get(o.code);
			rows.add(new String[] {o.date, o.time, o.contact, o.holder, o.code, stockName(o.code),
					o.dir.equals("B") ? "买入" : "卖出", s == null ? money(o.price) : fmt(s, o.price), String.valueOf(o.vol),
					String.valueOf(o.dealVol), o.status, o.status.equals("已报") ? "1" : "0"});
		}
		return table(q, "委托日期|委托时间|合同号|股东账号|证券代码|证券名称|买卖|委托价格|委托数量|成交数量|状态|可撤", rows)
				.put("StockIndex", 4).put("AccountIndex", 3).put("ContactIndex", 2).put("DrawIndex", 11);
	}

	private Reply withdraw(Req q, Account a)
	{
		int n = 0;
		for (String item : q.get("CommBatchEntrustInfo").split(";")) {
			String[] p = item.split(",");		// ",股东账号,合同号"
			if (p.length < 3)
				continue;
			for (Order o : a.orders) {
				if (!o.contact.equals(p[2].trim()) || !o.holder.equals(p[1].trim()) || !o.status.equals("已报"))
					continue;
				if (o.dir.equals("B")) {
					a.frozen -= o.frozenCash;
					o.frozenCash = 0;
				} else if (a.holds.get(o.code) != null)
					a.holds.get(o.code).frozen -= o.vol - o.dealVol;
				o.status = "已撤";
				n++;
			}
		}
		if (n == 0)
			return err(-152001, "没有可撤销的委托");
		return ok("撤单成功，共撤销" + n + "笔委托");
	}

	private Reply deals(Req q, Account a, Predicate<Deal> p)
	{
		List<String[]> rows = new ArrayList<>();
		for (Deal x : filter(a.deals, p))
			rows.add(new String[] {x.date, x.time, x.contact, x.holder, x.code, stockName(x.code),
					x.dir.equals("B") ? "买入" : "卖出", money(x.price), String.valueOf(x.vol), money(x.price * x.vol)});
		return table(q, "成交日期|成交时间|合同号|股东账号|证券代码|证券名称|买卖|成交价格|成交数量|成交金额", rows)
				.put("StockIndex", 4).put("AccountIndex", 3).put("ContactIndex", 2);
	}

	private double marketValue(Account a)
	{
		double v = 0;
		for (Hold h : a.holds.values()) {
			Stock s = d.stocks.get(h.code);
			v += h.vol * (s == null ? h.cost : s.price);
		}
		return v;
	}

	private Reply funds(Req q, Account a)
	{
		double mv = marketValue(a);
		return table(q, "币种|资金余额|可用资金|冻结资金|股票市值|总资产", Collections.singletonList(new String[] {"人民币",
				money(a.cash), money(a.usable()), money(a.frozen), money(mv), money(a.cash + mv)}))
				.put("CurrencyIndex", 0).put("balanceIndex", 1).put("UsableIndex", 2);
	}

	private Reply holdings(Req q, Account a)
	{
		List<String[]> rows = new ArrayList<>();
		for (Hold h : a.holds.values()) {
			Stock s = d.stocks.get(h.code);
			double price = s == null ? h.cost : s.price;
			String holder = s == null || a.holder(s.market) == null ? "" : a.holder(s.market);
			rows.add(new String[] {h.code, stockName(h.code), String.valueOf(h.vol), String.valueOf(h.vol - h.frozen),
					s == null ? money(h.cost) : fmt(s, h.cost), s == null ? money(price) : fmt(s, price), money(price * h.vol),
					money((price - h.cost) * h.vol), holder});
		}
		return table(q, "证券代码|证券名称|股票余额|可卖数量|成本价|当前价|最新市值|浮动盈亏|股东账号", rows)
				.put("StockIndex", 0).put("StockName", 1).put("StockNumIndex", 2).put("KYIndex", 3).put("KeepPriceIndex", 4)
				.put("AccountIndex", 8);
	}

	private Reply delivery(Req q, Account a)
	{
		List<String[]> rows = new ArrayList<>();
		for (Deal x : filter(a.deals, x -> inRange(q, x.date))) {
			double amt = x.price * x.vol, sum = x.dir.equals("B") ? -(amt + x.fee) : amt - x.fee;
			rows.add(new String[] {x.date, x.code, stockName(x.code), x.dir.equals("B") ? "买入" : "卖出", money(x.price),
					String.valueOf(x.vol), money(amt), money(x.fee), money(sum)});
		}
		return table(q, "成交日期|证券代码|证券名称|买卖方向|成交价格|成交数量|成交金额|佣金|发生金额", rows)
				.put("BuyDirection", 3).put("StockIndex", 1);
	}

	private Reply shareholders(Req q, Account a)
	{
		List<String[]> rows = new ArrayList<>();
		for (String[] h : a.holders)
			rows.add(new String[] {h[1], h[0].equals("SH") ? "上海A股" : "深圳A股", h[2], "1".equals(h[3]) ? "是" : "否"});
		return table(q, "股东账号|市场|账号类别|主账号", rows).put("AccountIndex", 0);
	}

	// ---------------------------------------------------------------- bank transfer

	private Bank bank(Account a, Req q)
	{
		Bank any = null;
		for (Bank b : a.banks)
			if (b.no.equals(q.get("BANKINDENT"))) {
				if (b.moneyNo.equals(q.get("MONEYTYPE")))
					return b;
				if (any == null)
					any = b;
			}
		return any;
	}

	private static boolean needBankPwd(Bank b)
	{
		return b.pwdFlag.isEmpty() || b.pwdFlag.equals("1");
	}

	private Reply transfer(Req q, Account a)
	{
		Bank b = bank(a, q);
		if (b == null)
			return err(-126001, "没有找到存管银行" + q.get("BANKINDENT"));
		double amt = q.num("BANKVOLUME");
		if (amt <= 0)
			return err(-126002, "转账金额不正确");
		if (q.get("BANKDIRECTION").equals("0")) {
			if (needBankPwd(b) && !b.pwd.equals(q.get("BANKPASSWORD")))
				return err(-126003, "银行密码错误");
			if (amt > b.balance + 1e-6)
				return err(-126004, "银行余额不足，余额 " + money(b.balance) + " 元");
			b.balance -= amt;
			a.cash += amt;
			d.flow(a, "银行转证券", amt);
			a.transfers.add(new String[] {today(), now(), b.name, "银行转证券", money(amt), "成功"});
			return ok("银行转证券成功，转入 " + money(amt) + " 元");
		}
		if (!a.fundPwd.equals(q.get("FETCHPASSWORD")))
			return err(-126005, "资金密码错误");
		if (amt > a.usable() + 1e-6)
			return err(-126006, "可取资金不足，可取 " + money(a.usable()) + " 元");
		a.cash -= amt;
		b.balance += amt;
		d.flow(a, "证券转银行", -amt);
		a.transfers.add(new String[] {today(), now(), b.name, "证券转银行", money(amt), "成功"});
		return ok("证券转银行成功，转出 " + money(amt) + " 元");
	}

	private Reply bankBalance(Req q, Account a)
	{
		Bank b = bank(a, q);
		if (b == null)
			return err(-128001, "没有找到存管银行" + q.get("BANKINDENT"));
		if (needBankPwd(b) && !b.pwd.equals(q.get("BANKPASSWORD")))
			return err(-128002, "银行密码错误");
		return ok(b.name + "余额：" + money(b.balance) + " 元").put("BankVolume", money(b.balance));
	}

	// ---------------------------------------------------------------- passwords, customer info

	private Reply tradePassword(Req q, Account a, String action)
	{
		String old = q.get("password"), nw = q.get("NewPassword");
		if (nw.isEmpty())
			return err(-112001, "新密码不能为空");
		if (action.equals("186")) {
			if (!a.servicePwd.equals(old))
				return err(-112002, "原服务密码错误");
			a.servicePwd = nw;
			return ok("服务密码修改成功");
		}
		if (q.get("PASSWORDTYPE").equals("1")) {
			if (!a.fundPwd.equals(old))
				return err(-112002, "原资金密码错误");
			a.fundPwd = nw;
			return ok("资金密码修改成功");
		}
		if (!a.tradePwd.equals(old))
			return err(-112002, "原交易密码错误");
		a.tradePwd = nw;
		return ok("交易密码修改成功");
	}

	private Reply customer(Req q, Account a)
	{
		if (!a.id.equals(q.get("Account")) || !a.tradePwd.equals(q.get("password")))
			return err(-13001, "资金账号或交易密码不正确");
		if (q.get("Direction").equals("1")) {
			a.cust = new String[] {a.cust[0], q.get("MobileCode"), q.get("email"), q.get("state"), q.get("city"), q.get("street")};
			return ok("客户资料修改成功").put("Direction", 1);
		}
		return ok("").put("Direction", 0).put("userName", a.cust[0]).put("mobileNo", a.cust[1]).put("email", a.cust[2])
				.put("state", a.cust[3]).put("city", a.cust[4]).put("street", a.cust[5]);
	}

	// ---------------------------------------------------------------- funds

	private String fhName(int type)
	{
		String[] names = d.set("fhtypes", "红利再投资|现金分红").split("\\|");
		return type >= 0 && type < names.length ? names[type] : String.valueOf(type);
	}

	private Reply fundHoldings(Req q, Account a)
	{
		List<String[]> rows = new ArrayList<>();
		for (FundHold h : a.fundHolds.values()) {
			Fund f = d.funds.get(h.code);
			String company = f == null ? "" : f.company;
			double nav = f == null ? 0 : f.nav;
			rows.add(new String[] {h.code, f == null ? "" : f.name, money(h.shares), money(h.shares - h.frozen), String.format("%.4f", nav),
					money(nav * h.shares), company, fhName(h.fhType), a.fundAccts.getOrDefault(company, "")});
		}
		return table(q, "基金代码|基金名称|基金份额|可用份额|基金净值|参考市值|基金公司|分红方式|基金账号", rows)
				.put("JJDMIndex", 0).put("JJMCIndex", 1).put("StockIndex", 1).put("StockNumIndex", 3).put("JJKYIndex", 3)
				.put("JJGSDM", 6).put("CurrentSet", 7);
	}

	private Reply fundList(Req q, boolean byCode)
	{
		String code = byCode ? q.get("FUNDCODE") : "", company = byCode ? q.get("JJDJGSDM") : "";
		List<String[]> rows = new ArrayList<>();
		for (Fund f : d.funds.values())
			if ((code.isEmpty() || f.code.equals(code)) && (company.isEmpty() || f.company.equals(company)))
				rows.add(new String[] {f.company, d.fundCos.getOrDefault(f.company, ""), f.code, f.name,
						String.format("%.4f", f.nav), f.state});
		if (rows.isEmpty() && !code.isEmpty())
			return err(-145001, "基金代码" + code + "不存在");
		return table(q, "基金公司代码|基金公司名称|基金代码|基金名称|基金净值|基金状态", rows).put("JJGSDM", 0).put("JJGSMC", 1)
				.put("JJDMIndex", 2).put("JJMCIndex", 3).put("StockIndex", 3).put("PriceIndex", 4).put("JJStateIndex", 5);
	}

	private Reply fundOpen(Req q, Account a)
	{
		String company = q.get("JJDJGSDM");
		if (!d.fundCos.containsKey(company))
			return err(-153001, "基金公司代码" + company + "不存在");
		if (a.fundAccts.containsKey(company))
			return err(-153002, "已开立该基金公司的基金账户：" + a.fundAccts.get(company));
		String acct = q.get("ACTION_IN").equals("1") ? q.get("JJTADM") : "F" + company + a.id;
		if (acct.isEmpty())
			return err(-153003, "请输入已有的基金账号");
		a.fundAccts.put(company, acct);
		return ok("基金开户成功，基金账号：" + acct).put("FUNDACCOUNT", acct);
	}

	private Reply fundTrade(Req q, Account a, String action)
	{
		boolean listed = action.equals("146") || action.equals("147") || action.equals("148");
		boolean redeem = action.equals("140") || action.equals("148");
		String business = action.equals("144") || action.equals("146") ? "认购" : redeem ? "赎回" : "申购";
		String code = q.get("FUNDCODE");
		Fund f = d.funds.get(code);
		if (f == null)
			return err(-139001, "基金代码" + code + "不存在");
		if (!f.state.equals(business.equals("认购") ? "认购" : "正常"))
			return err(-139002, f.name + "当前状态为" + f.state + "，不能" + business);
		String acct;
		if (listed) {
			acct = q.get("WTAccount");
			if (a.holderRow(acct) == null)
				return err(-139003, "股东账号" + acct + "不正确");
		} else {
			if (!q.get("JJDJGSDM").isEmpty() && !q.get("JJDJGSDM").equals(f.company))
				return err(-139004, "基金公司代码不符");
			acct = a.fundAccts.get(f.company);
			if (acct == null)
				return err(-139005, "尚未开立" + d.fundCos.getOrDefault(f.company, f.company) + "的基金账户，请先开户");
		}
		double value = q.num(listed ? "VOLUME" : redeem ? "Price" : "MONEY");
		if (value <= 0)
			return err(-139006, "委托" + (redeem ? "份额" : "金额") + "不正确");
		FundOrder o = new FundOrder();
		o.date = today(); o.time = now(); o.contact = d.nextContact(); o.fundAcct = acct; o.code = code;
		o.business = business; o.status = "已报"; o.company = f.company; o.listed = listed;
		if (redeem) {
			double avail;
			if (listed) {
				Hold h = a.holds.get(code);
				avail = h == null ? 0 : h.vol - h.frozen;
				if (value > avail + 1e-6)
					return err(-139007, "可赎回份额不足，可用 " + money(avail));
				h.frozen += (long) value;
			} else {
				FundHold h = a.fundHolds.get(code);
				avail = h == null ? 0 : h.shares - h.frozen;
				if (value > avail + 1e-6)
					return err(-139007, "可赎回份额不足，可用 " + money(avail));
				h.frozen += value;
			}
			o.shares = value;
		} else {
			if (value > a.usable() + 1e-6)
				return err(-139008, "可用资金不足，可用 " + money(a.usable()) + " 元");
			a.cash -= value;
			d.flow(a, "基金" + business + " " + code, -value);
			o.money = value;
		}
		a.fundOrders.add(o);
		return ok("基金" + business + "委托已提交，合同号：" + o.contact).put("ContactID", o.contact);
	}

	private Reply fundOrders(Req q, Account a, Predicate<FundOrder> p)
	{
		List<String[]> rows = new ArrayList<>();
		for (FundOrder o : filter(a.fundOrders, p)) {
			Fund f = d.funds.get(o.code);
			rows.add(new String[] {o.date, o.time, o.contact, o.fundAcct, o.code, f == null ? "" : f.name, o.business,
					money(o.shares), money(o.money), o.status, o.status.equals("已报") ? "1" : "0", o.company, o.money > 0 ? "1" : "0"});
		}
		return table(q, "委托日期|委托时间|合同号|基金账号|基金代码|基金名称|业务名称|委托份额|委托金额|状态|可撤|基金公司|金额委托", rows)
				.put("DateIndex", 0).put("ContactIndex", 2).put("JJAccountIndex", 3).put("JJDMIndex", 4).put("JJMCIndex", 5)
				.put("AmountIndex", 7).put("FEAmountIndex", 8).put("DrawIndex", 10).put("JJGSDM", 11).put("IsJERG", 12);
	}

	private Reply fundWithdraw(Req q, Account a)
	{
		for (FundOrder o : a.fundOrders) {
			if (!o.contact.equals(q.get("ContactID")) || !o.status.equals("已报"))
				continue;
			if (o.money > 0) {
				a.cash += o.money;
				d.flow(a, "基金撤单退款 " + o.code, o.money);
			} else if (o.listed) {
				Hold h = a.holds.get(o.code);
				if (h != null)
					h.frozen -= (long) o.shares;
			} else if (a.fundHolds.get(o.code) != null)
				a.fundHolds.get(o.code).frozen -= o.shares;
			o.status = "已撤";
			return ok("撤单成功，合同号：" + o.contact);
		}
		return err(-141001, "没有可撤销的基金委托");
	}

	private Reply fundDividend(Req q, Account a)
	{
		FundHold h = a.fundHolds.get(q.get("FUNDCODE"));
		if (h == null)
			return err(-142001, "没有持有基金" + q.get("FUNDCODE"));
		h.fhType = q.integer("FHTYPE", 0);
		return ok("分红方式已设置为：" + fhName(h.fhType));
	}

	// ---------------------------------------------------------------- info, questions, recommend, recharge

	private Reply info(Req q)
	{
		String key = q.get("HsString").isEmpty() ? q.get("StockCode") : q.get("HsString");
		List<String> text = d.text.get(key);
		if (text != null) {
			User u = d.users.get(q.get("mobilecode"));
			if (u == null || !u.password.equals(q.get("CheckKEY")))
				return err(-80, "请先登录系统再查看资讯内容");
			return lines(text, "");
		}
		return table(q, null, d.info.getOrDefault(key, Collections.emptyList()));
	}

	private Reply paid(Req q, String right)
	{
		User u = d.users.get(q.get("mobilecode"));
		if (u == null || !Arrays.asList(u.rights.split("\\|")).contains(right))
			return err(-1, d.noRight.getOrDefault(right, d.set("noright", "您好,此功能需订购才可查看。")));
		return ok("").put("MaxCount", 0);
	}

	private Reply ask(Req q)
	{
		String mobile = q.get("MobileCode");
		if (!d.users.containsKey(mobile))
			return err(-220001, "请先登录系统");
		if (q.get("Grid").isEmpty())
			return err(-220002, "问题不能为空");
		d.questions.add(new String[] {mobile, today(), now(), q.get("Grid"), "", "", "", ""});
		return ok("提问已提交，请等待分析师回答");
	}

	private Reply questions(Req q)
	{
		String op = q.get("op_type"), status = q.get("status"), mobile = q.get("MobileCode");
		List<String[]> rows = new ArrayList<>();
		for (int i = d.questions.size() - 1; i >= 0; i--) {
			String[] x = d.questions.get(i);
			boolean answered = !x[5].isEmpty();
			if (op.equals("1") && !x[0].equals(mobile) || status.equals("0") && answered || status.equals("1") && !answered)
				continue;
			rows.add(new String[] {x[0], x[3], x[1], x[2], answered ? "已答" : "未答", x[4], x[5], x[6], x[7]});
		}
		return table(q, "手机号码|问题|提问日期|提问时间|状态|分析师|回答|回答日期|回答时间", rows)
				.put("mobile_telindex", 0).put("questionindex", 1).put("dateindex", 2).put("timeindex", 3)
				.put("statusindex", 4).put("operatorindex", 5).put("contentindex", 6).put("and_dateindex", 7).put("and_timeindex", 8);
	}

	private Reply hcoin(Req q)
	{
		User u = d.users.get(q.get("mobilecode"));
		if (u == null)
			return err(-10116, "请先登录系统");
		Reply r = ok("");
		r.grid = Collections.singletonList(row(q.get("contactid"), "H币", "您当前的H币余额为 " + u.hcoin + " 个"));
		return r;
	}

	private Reply recommend(Req q)
	{
		String friend = q.get("StockCode"), mobile = q.get("mobilecode");
		User u = d.users.get(mobile);
		if (u == null)
			return err(-48001, "请先登录系统");
		if (!isMobile(friend))
			return err(-48002, "您输入的手机号码不正确");
		if (friend.equals(mobile))
			return err(-48003, "不能推荐给自己");
		u.friends.add(friend);
		return ok("推荐成功，已记录向 " + friend + " 的推荐");
	}

	private Reply recharge(Req q)
	{
		String tag = q.get("HsString");
		if (q.get("getinfo").equals("1")) {
			List<String[]> rows = d.rjcz.get(tag);
			if (rows == null)
				return lines(Collections.singletonList(d.set("rjczempty", "暂无充值项目")), "");
			Reply r = ok("");
			r.grid = new ArrayList<>();
			for (String[] x : rows)
				r.grid.add(String.join("|", x));
			return r.put("MaxCount", rows.size());
		}
		System.out.println("[TradeServer] recharge " + tag + " for " + q.get("mobilecode") + ": UNPAID");
		return err(-1, d.set("unpaid", "充值未完成：计费服务未开通，本次未付费。"));
	}
}
