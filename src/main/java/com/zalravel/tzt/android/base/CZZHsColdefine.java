/*
 * Defines short column ids that name the fields of quote, futures and financial-statement records,
 * split into numeric bands marked by paired BEGIN and END constants. Basic quote fields sit in
 * 10000–10100, the five-level order book and extras in 10101–10151, and futures in 10152–10202.
 * All three of those bands lie inside the shared 10000–10999 band, while financial-statement
 * fields take 30000–30999. No two field ids share a value; only the BEGIN and END markers coincide
 * with a field or with each other, so a new id must be placed unused inside the band of its group.
 * Every field is a static final short with a constant initializer, so Java inlines the values into
 * referencing code, and changing one requires recompiling those callers.
 */
package com.zalravel.tzt.android.base;

/**
 * Holds only static constants and declares no constructor, so the compiler supplies a public
 * no-arg one; nothing here needs an instance.
 */
public class CZZHsColdefine {
	/*
	 * 行情、期货及财务报表的字段（列）ID 定义
	 */

	public static final short COLUMN_HQ_BASE_BEGIN = 10000; // 基础数据开始值

	/**
	 * Ids here are not assigned in declaration order: the code takes 10058 while the next two
	 * fields take 10047 and 10048, so look ids up by value rather than by position in this list.
	 */
	public static final short COLUMN_HQ_BASE_CODE = 10058; // 代码
	public static final short COLUMN_HQ_BASE_NAME = 10047; // 名称
	public static final short COLUMN_HQ_BASE_OPEN = 10048; // 开盘
	public static final short COLUMN_HQ_BASE_NEW_PRICE = 10049; // 最新
	public static final short COLUMN_HQ_BASE_RISE_VALUE = 10050; // 涨跌
	public static final short COLUMN_HQ_BASE_TOTAL_HAND = 10051; // 总量
	public static final short COLUMN_HQ_BASE_HAND = 10052; // 现量
	public static final short COLUMN_HQ_BASE_MAX_PRICE = 10053; // 最高
	public static final short COLUMN_HQ_BASE_MIN_PRICE = 10054; // 最低
	public static final short COLUMN_HQ_BASE_BUY_PRICE = 10055; // 买价
	public static final short COLUMN_HQ_BASE_SELL_PRICE = 10056; // 卖价
	public static final short COLUMN_HQ_BASE_RISE_RATIO = 10057; // 涨跌幅
	public static final short COLUMN_HQ_BASE_PRECLOSE = 10059; // 昨收
	public static final short COLUMN_HQ_BASE_VOLUME_RATIO = 10060; // 量比
	public static final short COLUMN_HQ_BASE_ORDER_BUY_PRICE = 10061; // 委买价格
	public static final short COLUMN_HQ_BASE_ORDER_BUY_VOLUME = 10062; // 委买手数
	public static final short COLUMN_HQ_BASE_ORDER_SELL_PRICE = 10063; // 委卖价格(主推定义)
	public static final short COLUMN_HQ_BASE_ORDER_SELL_VOLUME = 10064; // 	(主推定义)内盘/委卖手数
	public static final short COLUMN_HQ_BASE_IN_HANDS = 10065; // 内盘(主推定义)
	public static final short COLUMN_HQ_BASE_OUT_HANDS = 10066; // 外盘(主推定义)
	public static final short COLUMN_HQ_BASE_MONEY = 10067; // 成交金额
	public static final short COLUMN_HQ_BASE_RISE_SPEED = 10068; // 涨速
	public static final short COLUMN_HQ_BASE_AVERAGE_PRICE = 10069; // 均价
	public static final short COLUMN_HQ_BASE_RANGE = 10070; // 振幅
	public static final short COLUMN_HQ_BASE_ORDER_RATIO = 10071; // 委比
	public static final short COLUMN_HQ_BASE_ORDER_DIFF = 10072; // 委差
	/**
	 * Sits at 10083, apart from the contiguous 10047–10072 run, yet still below
	 * COLUMN_HQ_BASE_END, so it falls in the basic band for any range test against 10000–10100.
	 */
	public static final short COLUMN_HQ_BASE_Vie_ZhangFu = 10083; // 涨幅 
	/**
	 * The basic band ends at 10100 and the extended band starts one above it at 10101, so the two
	 * bands neither overlap nor leave a gap.
	 */
	public static final short COLUMN_HQ_BASE_END = 10100; // 基础数据结束值
	public static final short COLUMN_HQ_EX_BEGIN = 10101; // 扩展数据开始值

	/**
	 * Order-book levels use adjacent pairs: buy price n is 10100 + 2n and its volume is one
	 * higher, so level 1 is 10102/10103 and level 5 is 10110/10111; the volume is declared first,
	 * but the price holds the lower id.
	 */
	public static final short COLUMN_HQ_EX_BUY_VOLUME1 = 10103; // 委买1手数
	public static final short COLUMN_HQ_EX_BUY_PRICE1 = 10102; // 委买1价格
	public static final short COLUMN_HQ_EX_BUY_VOLUME2 = 10105; // 委买2手数
	public static final short COLUMN_HQ_EX_BUY_PRICE2 = 10104; // 委买2价格
	public static final short COLUMN_HQ_EX_BUY_VOLUME3 = 10107; // 委买3手数
	public static final short COLUMN_HQ_EX_BUY_PRICE3 = 10106; // 委买3价格
	public static final short COLUMN_HQ_EX_BUY_VOLUME4 = 10109; // 委买4手数
	public static final short COLUMN_HQ_EX_BUY_PRICE4 = 10108; // 委买4价格
	public static final short COLUMN_HQ_EX_BUY_VOLUME5 = 10111; // 委买5手数
	public static final short COLUMN_HQ_EX_BUY_PRICE5 = 10110; // 委买5价格

	/**
	 * Sell levels continue the same pairing from 10112: sell price n is 10110 + 2n and its volume
	 * is price + 1, e.g. level 3 gives 10116 and 10117, and level 5 ends the book at 10121.
	 */
	public static final short COLUMN_HQ_EX_SELL_VOLUME1 = 10113; // 委卖1手数
	public static final short COLUMN_HQ_EX_SELL_PRICE1 = 10112; // 委卖1价格
	public static final short COLUMN_HQ_EX_SELL_VOLUME2 = 10115; // 委卖2手数
	public static final short COLUMN_HQ_EX_SELL_PRICE2 = 10114; // 委卖2价格
	public static final short COLUMN_HQ_EX_SELL_VOLUME3 = 10117; // 委卖3手数
	public static final short COLUMN_HQ_EX_SELL_PRICE3 = 10116; // 委卖3价格
	public static final short COLUMN_HQ_EX_SELL_VOLUME4 = 10119; // 委卖4手数
	public static final short COLUMN_HQ_EX_SELL_PRICE4 = 10118; // 委卖4价格
	public static final short COLUMN_HQ_EX_SELL_VOLUME5 = 10121; // 委卖5手数
	public static final short COLUMN_HQ_EX_SELL_PRICE5 = 10120; // 委卖5价格

	/**
	 * The remaining extended fields run 10122–10125; no constant in this class takes 10126–10150,
	 * which still lie below COLUMN_HQ_EX_END.
	 */
	public static final short COLUMN_HQ_EX_EXHAND_RATIO = 10122; // 换手率
	public static final short COLUMN_HQ_EX_5DAY_AVGVOLUME = 10123; // 5日均量
	public static final short COLUMN_HQ_EX_PE_RATIO = 10124; // 市盈率
	public static final short COLUMN_HQ_EX_DIRECTION = 10125; // 内外盘
	
	/**
	 * One below COLUMN_FUTURES_BEGIN, so extended quote ids and futures ids form adjacent,
	 * non-overlapping bands.
	 */
	public static final short COLUMN_HQ_EX_END = 10151; // 扩展数据结束值
	

	/**
	 * Shares 10000 with COLUMN_HQ_BASE_BEGIN; with COLUMN_END it spans the basic, extended and
	 * futures bands, all of which end by 10202, well inside 10999.
	 */
	public static final short COLUMN_BEGIN = 10000; // 公共用值开始值

	public static final short COLUMN_END = 10999; // 公共用值结束值

	/**
	 * Equal to COLUMN_FUTURES_CODE, so this marker is also a real field id, and only an inclusive
	 * lower-bound check keeps the code field inside the futures band.
	 */
	public static final short COLUMN_FUTURES_BEGIN = 10152; // 期货行情 开始

	public static final short COLUMN_FUTURES_CODE = 10152; // 期货代码（同基类）
	public static final short COLUMN_FUTURES_NAME = 10153; // 期货名称（同基类）

	public static final short COLUMN_FUTURES_OPEN = 10154; // 开盘价
	public static final short COLUMN_FUTURES_PRECLOSE = 10155; // 昨日收盘价
	public static final short COLUMN_FUTURES_HIGH = 10156; // 最高价
	public static final short COLUMN_FUTURES_LOW = 10157; // 最低价
	/**
	 * Futures best bid and ask occupy 10158–10161 with both prices before both volumes, unlike the
	 * stock order book's price/volume alternation; the ids then jump to 10170, and no constant
	 * here takes 10162–10169.
	 */
	public static final short COLUMN_FUTURES_BID1_PRICE = 10158; // 买价1
	public static final short COLUMN_FUTURES_ASK1_PRICE = 10159; // 卖价1
	public static final short COLUMN_FUTURES_BID1_VOL = 10160; // 买量1
	public static final short COLUMN_FUTURES_ASK1_VOL = 10161; // 卖量1

	public static final short COLUMN_FUTURES_AMOUNT = 10172; // 成交金额
	public static final short COLUMN_FUTURES_SETTLE = 10173 ;//结算价
	public static final short COLUMN_FUTURES_MARKET = 10174; // 市场标识
	public static final short COLUMN_FUTURES_NEW_VOL = 10175; // 现量
	public static final short COLUMN_FUTURES_TOTAL_AMOUNT = 10176 ;//成交总量
	public static final short COLUMN_FUTURES_RISE_VALUE =  10177; // 涨幅
	public static final short COLUMN_FUTURES_ORDER_RATIO = 10178; // 委比
	/**
	 * 10179 and COLUMN_FUTURES_PRESETTLE_PRICE (10185) are separate ids even though both describe
	 * the previous settlement price, so a lookup keyed on one does not match the other.
	 */
	public static final short COLUMN_FUTURES_PRESETTLE = 10179;	  // 前结算价格	 
	public static final short COLUMN_FUTURES_Current_SETTLE = 10180; // 当前结算价

	/**
	 * Declared after the 1017x and 1018x ids yet numbered 10171 and 10170, which fill the start of
	 * that run just below COLUMN_FUTURES_AMOUNT at 10172.
	 */
	public static final short COLUMN_FUTURES_VOLUME = 10171; // 持仓量
	public static final short COLUMN_FUTURES_NEW_PRICE = 10170; // 最新价
	public static final short COLUMN_FUTURES_IO_SUB = 10181;//内外盘
	
	public static final short COLUMN_FUTURES_AMOUNT_SUB = 10182;//金额区域
	public static final short COLUMN_FUTURES_OPEN_POSITION =  10183;//开仓量
	public static final short COLUMN_FUTURES_CLEAR_POSITION = 10184;//平仓量
	public static final short COLUMN_FUTURES_PRESETTLE_PRICE = 10185 ;//前结算价
	public static final short COLUMN_FUTURES_HIS_HIGH= 10186;//历史最高
	public static final short COLUMN_FUTURES_HIS_LOW = 10187; //历史最低
	public static final short COLUMN_FUTURES_UPPER_LIM =10188  ;//涨停
	public static final short COLUMN_FUTURES_LOWER_LIM = 10189 ; //跌停
	/**
	 * The last futures field is 10191; ids 10192–10202 remain inside the futures band before
	 * COLUMN_FUTURES_END, and the band ends far below COLUMN_END.
	 */
	public static final short COLUMN_FUTURES_RISE_VALUE2 = 10190 ;// 涨跌	 	
	public static final short COLUMN_FUTURES_ORDER_RATIO2 = 10191 ;// 委差	
	public static final short COLUMN_FUTURES_END = 10202;       // 期货行情 结束


	/**
	 * Shares 30000 with COLUMN_FINANCIAL_STATEMENT_ZGB, so this marker is also the first financial
	 * field id; the band lies outside 10000–10999, so a COLUMN_BEGIN/COLUMN_END test never matches
	 * a financial-statement id.
	 */
	public static final short COLUMN_FINANCIAL_STATEMENT_BEGIN = 30000; // 财务报表 开始

	
	/**
	 * The (short) casts leave each value unchanged because 30000–30999 lies under the short
	 * maximum of 32767; an id such as 32768 would not compile without the cast and would wrap to
	 * -32768 with it.
	 */
	public static final short COLUMN_FINANCIAL_STATEMENT_ZGB = (short)30000;// 本期总股本
	public static final short COLUMN_FINANCIAL_STATEMENT_GJG = (short)30001;// 本期国家股
	public static final short COLUMN_FINANCIAL_STATEMENT_FQRG = (short)30002;// 本期发起人股
	public static final short COLUMN_FINANCIAL_STATEMENT_FRG = (short)30003;// 本期法人股
	public static final short COLUMN_FINANCIAL_STATEMENT_NBZGG = (short)30004;// 本期内部职工股
	public static final short COLUMN_FINANCIAL_STATEMENT_LTAG = (short)30005;// 本期流通A股
	public static final short COLUMN_FINANCIAL_STATEMENT_ZPG = (short)30006;// 本期转配股
	public static final short COLUMN_FINANCIAL_STATEMENT_HG = (short)30007;// 本期H股
	public static final short COLUMN_FINANCIAL_STATEMENT_BG = (short)30008;// 本期B股
	public static final short COLUMN_FINANCIAL_STATEMENT_YXG = (short)30009;// 本期优先股
	public static final short COLUMN_FINANCIAL_STATEMENT_HBZJ = (short)30010;// 货币资金
	public static final short COLUMN_FINANCIAL_STATEMENT_DQTZJE = (short)30011;// 短期投资金额
	public static final short COLUMN_FINANCIAL_STATEMENT_YSZKJE = (short)30012;// 应收账款金额
	public static final short COLUMN_FINANCIAL_STATEMENT_YSZK = (short)30013;// 应收账款
	public static final short COLUMN_FINANCIAL_STATEMENT_YSPJ = (short)30014;// 应收票据
	public static final short COLUMN_FINANCIAL_STATEMENT_YSGL = (short)30015;// 应收股利
	public static final short COLUMN_FINANCIAL_STATEMENT_YSLX = (short)30016;// 应收利息
	public static final short COLUMN_FINANCIAL_STATEMENT_CHJE = (short)30017;// 存货金额
	public static final short COLUMN_FINANCIAL_STATEMENT_LDZC = (short)30018;// 流动资产合计
 	public static final short COLUMN_FINANCIAL_STATEMENT_CQTZJE = (short)30019;// 长期投资金额
	public static final short COLUMN_FINANCIAL_STATEMENT_GDZCHJ = (short)30020;// 固定资产合计
	public static final short COLUMN_FINANCIAL_STATEMENT_GDZCJZ = (short)30021;// 固定资产净值
	public static final short COLUMN_FINANCIAL_STATEMENT_WXZC = (short)30022;// 无形资产(在相关项)
	public static final short COLUMN_FINANCIAL_STATEMENT_WXJQTZC = (short)30023;// 无形及其他资产
	public static final short COLUMN_FINANCIAL_STATEMENT_ZZC = (short)30024;// 总资产
	public static final short COLUMN_FINANCIAL_STATEMENT_DQJK = (short)30025;// 短期借款
	public static final short COLUMN_FINANCIAL_STATEMENT_YFZK = (short)30026;// 应付账款
	public static final short COLUMN_FINANCIAL_STATEMENT_LDFZ = (short)30027;// 流动负债
	public static final short COLUMN_FINANCIAL_STATEMENT_CQFZ = (short)30028;// 长期负债
	public static final short COLUMN_FINANCIAL_STATEMENT_FZHJ = (short)30029;// 负债合计
	public static final short COLUMN_FINANCIAL_STATEMENT_SSGDQY = (short)30030;// 少数股东权益
	public static final short COLUMN_FINANCIAL_STATEMENT_GDQYHJ = (short)30031;// 股东权益合计
	public static final short COLUMN_FINANCIAL_STATEMENT_GB = (short)30032;// 股本
	public static final short COLUMN_FINANCIAL_STATEMENT_ZBGJ = (short)30033;// 资本公积金
	public static final short COLUMN_FINANCIAL_STATEMENT_YYGJ = (short)30034;// 盈余公积金
	public static final short COLUMN_FINANCIAL_STATEMENT_WFPLR = (short)30035	;// 未分配利润
	public static final short COLUMN_FINANCIAL_STATEMENT_FZHGDQYZJ = (short)30036	;// 负债和股东权益总计
	public static final short COLUMN_FINANCIAL_STATEMENT_ZYYWSR = (short)30037	;// 主营业务收入
	public static final short COLUMN_FINANCIAL_STATEMENT_ZYYWSRJE = (short)30038	;// 主营业务收入金额
	public static final short COLUMN_FINANCIAL_STATEMENT_ZYYWCB = (short)30039	;// 主营业务成本
	public static final short COLUMN_FINANCIAL_STATEMENT_ZYYWLR = (short)30040	;// 主营业务利润
	public static final short COLUMN_FINANCIAL_STATEMENT_QTYWLR = (short)30041	;// 其它业务利润
	public static final short COLUMN_FINANCIAL_STATEMENT_BTSR = (short)30042	;// 补贴收入
	public static final short COLUMN_FINANCIAL_STATEMENT_YYWSR = (short)30043	;// 营业外收入
	public static final short COLUMN_FINANCIAL_STATEMENT_YYWZC = (short)30044	;// 营业外支出
	public static final short COLUMN_FINANCIAL_STATEMENT_YYFY = (short)30045	;// 营业费用
	public static final short COLUMN_FINANCIAL_STATEMENT_GLFY = (short)30046	;// 管理费用
	public static final short COLUMN_FINANCIAL_STATEMENT_CWFY = (short)30047	;// 财务费用	
	/**
	 * TZSY takes 30049 yet is declared ahead of YYLR at 30048, so financial ids must also be
	 * matched by value, not by declaration order.
	 */
	public static final short COLUMN_FINANCIAL_STATEMENT_TZSY = (short)30049	;// 投资收益
	public static final short COLUMN_FINANCIAL_STATEMENT_YYLR = (short)30048	;// 营业利润
	public static final short COLUMN_FINANCIAL_STATEMENT_LRZE = (short)30050	;// 利润总额
	public static final short COLUMN_FINANCIAL_STATEMENT_SDS = (short)30051	;// 所得税
	public static final short COLUMN_FINANCIAL_STATEMENT_JLR = (short)30052	;// 净利润
	public static final short COLUMN_FINANCIAL_STATEMENT_KGFPDLR = (short)30053	;// (分配前)可供股东分配的利润
	public static final short COLUMN_FINANCIAL_STATEMENT_KCFJCXSYHDJLR = (short)30054;// 扣除非经常性损益后的净利润
	public static final short COLUMN_FINANCIAL_STATEMENT_JYXJLRXJ = (short)30055;// 经营现金流入小计
	public static final short COLUMN_FINANCIAL_STATEMENT_JYXJLCXJ = (short)30056;// 经营现金流出小计
	public static final short COLUMN_FINANCIAL_STATEMENT_JYHDXJJE = (short)30057;// 经营活动现金金额
	public static final short COLUMN_FINANCIAL_STATEMENT_TZXJLRXJ = (short)30058;// 投资现金流入小计
	public static final short COLUMN_FINANCIAL_STATEMENT_TZXJLCXJ = (short)30059 ;// 投资现金流出小计
	public static final short COLUMN_FINANCIAL_STATEMENT_TZXJJE = (short)30060 ;// 投资活动现金金额
	public static final short COLUMN_FINANCIAL_STATEMENT_CZXJLRXJ = (short)30061 ;// 筹资现金流入小计
	public static final short COLUMN_FINANCIAL_STATEMENT_CZXJLCXJ = (short)30062 ;// 筹资现金流出小计
	public static final short COLUMN_FINANCIAL_STATEMENT_CZXJJE = (short)30063 ;// 筹资活动现金金额
	public static final short COLUMN_FINANCIAL_STATEMENT_XJJDJWJZJE = (short)30064 ;// 现金及现金等价物净值金额
	public static final short COLUMN_FINANCIAL_STATEMENT_XSSPSDDXJ = (short)30065; // 销售商品收到的现金
	public static final short COLUMN_FINANCIAL_STATEMENT_YSZKZE = (short)30066; // 应收账款总额
	public static final short COLUMN_FINANCIAL_STATEMENT_HZZB = (short)30067; // 合作资本
	public static final short COLUMN_FINANCIAL_STATEMENT_YSZKJEZZCZEBL = (short)30068; // 应收账款金额占总资产总额比率
	public static final short COLUMN_FINANCIAL_STATEMENT_YSZK1 = (short)30069; // 应收账款账龄为一年以内比例
	public static final short COLUMN_FINANCIAL_STATEMENT_YSZK2 = (short)30070; // 应收账款账龄为一两年比例
	public static final short COLUMN_FINANCIAL_STATEMENT_YSZK3 = (short)30071; // 应收账款账龄为两三年比例
	public static final short COLUMN_FINANCIAL_STATEMENT_YSZK4 = (short)30072; // 应收账款账龄为三年以上比例
	public static final short COLUMN_FINANCIAL_STATEMENT_QTYSZKZE = (short)30073; // 其它应收账款总额
	public static final short COLUMN_FINANCIAL_STATEMENT_QTYSK1 = (short)30074; // 其它应收账款账龄为一年以内比例
	public static final short COLUMN_FINANCIAL_STATEMENT_QTYSK2 = (short)30075; // 其它应收账款账龄为一两年比例
	public static final short COLUMN_FINANCIAL_STATEMENT_QTYSK3 = (short)30076; // 其它应收账款账龄为两三年比例
	public static final short COLUMN_FINANCIAL_STATEMENT_QTYSK4 = (short)30077; // 其它应收账款账龄为三年以上比例
	public static final short COLUMN_FINANCIAL_STATEMENT_MGSYKC = (short)30078; // 每股收益（扣除）
	public static final short COLUMN_FINANCIAL_STATEMENT_MGTBSY = (short)30079; // 每股摊薄收益
	public static final short COLUMN_FINANCIAL_STATEMENT_MGJQSY = (short)30080; // 每股加权收益
	public static final short COLUMN_FINANCIAL_STATEMENT_MGSY = (short)30081; // 每股收益
	public static final short COLUMN_FINANCIAL_STATEMENT_MGJZC = (short)30082; // 每股净资产
	public static final short COLUMN_FINANCIAL_STATEMENT_TZHMGJZC = (short)30083; // 调整后每股净资产
	public static final short COLUMN_FINANCIAL_STATEMENT_MGZBGJJ = (short)30084; // 每股资本公积金
	public static final short COLUMN_FINANCIAL_STATEMENT_MGWFPLR = (short)30085; // 每股未分配利润
	public static final short COLUMN_FINANCIAL_STATEMENT_MGXJJLL = (short)30086; // 每股现金流量
	public static final short COLUMN_FINANCIAL_STATEMENT_MGJYHDXJLL = (short)30087; // 每股经营活动现金流量
	public static final short COLUMN_FINANCIAL_STATEMENT_XSMLL = (short)30088; // 销售毛利率
	public static final short COLUMN_FINANCIAL_STATEMENT_ZYYWLRL = (short)30089; // 主营业务利润率
	public static final short COLUMN_FINANCIAL_STATEMENT_XSJLL = (short)30090; // 销售净利率
	public static final short COLUMN_FINANCIAL_STATEMENT_ZZCSYL = (short)30091; // 总资产收益率
	public static final short COLUMN_FINANCIAL_STATEMENT_JZCSYL = (short)30092; // 净资产收益率
	public static final short COLUMN_FINANCIAL_STATEMENT_JQJZCSYL = (short)30093; // 加权净资产收益率
	public static final short COLUMN_FINANCIAL_STATEMENT_YSZKZZL = (short)30094; // 应收账款周转率
	public static final short COLUMN_FINANCIAL_STATEMENT_CHZZL = (short)30095; // 存货周转率
	public static final short COLUMN_FINANCIAL_STATEMENT_GDZCZZL = (short)30096; // 固定资产周转率
	public static final short COLUMN_FINANCIAL_STATEMENT_GDQYZZL = (short)30097; // 股东权益周转率
	public static final short COLUMN_FINANCIAL_STATEMENT_ZZCZZL = (short)30098; // 总资产周转率
	public static final short COLUMN_FINANCIAL_STATEMENT_LDBL = (short)30099; // 流动比率
	public static final short COLUMN_FINANCIAL_STATEMENT_SDBL = (short)30100;// 速动比率
	public static final short COLUMN_FINANCIAL_STATEMENT_LXBZBS = (short)30101; // 利息保障倍数
	public static final short COLUMN_FINANCIAL_STATEMENT_GDQYYGDZCBL = (short)30102; // 股东权益与固定资产比率
	public static final short COLUMN_FINANCIAL_STATEMENT_CQFZYYYZJBL = (short)30103; // 长期负债与运用资金比率
	public static final short COLUMN_FINANCIAL_STATEMENT_ZCFZBL = (short)30104; // 资产负债比率
	public static final short COLUMN_FINANCIAL_STATEMENT_GDQYBL = (short)30105; // 股东权益比率
	public static final short COLUMN_FINANCIAL_STATEMENT_GDZCBL = (short)30106; // 固定资产比率
	public static final short COLUMN_FINANCIAL_STATEMENT_ZYYWSRZZL = (short)30107; // 主营业务收入增长率 
	public static final short COLUMN_FINANCIAL_STATEMENT_YYLRZZL = (short)30108 ;// 营业利润增长率 
   	public static final short COLUMN_FINANCIAL_STATEMENT_SHLRZZL = (short)30109 ;// 税后利润增长率 
   	public static final short COLUMN_FINANCIAL_STATEMENT_JZCZZL = (short)30110 ;// 净资产增长率 
   	public static final short COLUMN_FINANCIAL_STATEMENT_LLZEZZL = (short)30111 ;// 股东权益增长率 
  	public static final short COLUMN_FINANCIAL_STATEMENT_ZZCZZHANGL = (short)30112 ;// 总资产增长率 
	public static final short COLUMN_FINANCIAL_STATEMENT_ZGDS =  (short)30113;// 总股东数 
	public static final short COLUMN_FINANCIAL_STATEMENT_LJZJ = (short)30114 ;// 累计折旧 
    /**
     * The three reserved fields occupy 30115–30117 and fall inside the data range bounded by
     * COLUMN_FINANCIAL_STATEMENT_DATA_END.
     */
    public static final short COLUMN_FINANCIAL_STATEMENT_YLZD1 = (short)30115; // 预留字段1
	public static final short COLUMN_FINANCIAL_STATEMENT_YLZD2 = (short)30116; // 预留字段2
	public static final short COLUMN_FINANCIAL_STATEMENT_YLZD3 = (short)30117; // 预留字段3
	/**
	 * Same value as COLUMN_FINANCIAL_STATEMENT_YLZD3, so a check id <= 30117 covers every data
	 * field from ZGB through the third reserved field, 118 ids in all, and the comparison must be
	 * inclusive to keep that last one.
	 */
	public static final short COLUMN_FINANCIAL_STATEMENT_DATA_END = (short)30117;
	/**
	 * 30118 lies just past COLUMN_FINANCIAL_STATEMENT_DATA_END but below
	 * COLUMN_FINANCIAL_STATEMENT_END, so a test bounded by DATA_END excludes it while one bounded
	 * by END includes it.
	 */
	public static final short COLUMN_FINANCIAL_STATEMENT_FSRQ = (short)30118;
	/**
	 * 30999 still fits in a short, and no constant in this class takes 30119–30999.
	 */
	public static final short COLUMN_FINANCIAL_STATEMENT_END = (short)30999; //  结束

}
