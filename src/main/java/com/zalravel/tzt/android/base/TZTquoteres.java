/*
 * Holds the numeric IDs the app uses for pages, menus, chart indicators, trade screens, socket
 * results and report columns, all as compile-time short constants, plus a few static predicates
 * that sort a page-kind number into groups. IsCommKind and IsInLoginComm first read the global
 * flags CZZSystem.g_bHtClass and CZZSystem.g_hqlogin, so their answer changes with that shared
 * state; the other predicates depend only on their argument. IsNeedPower and IsHavePower cover the
 * same five kinds, so the first tells whether the second has a key to look up for a kind. Several
 * constants share a value with one another, which matters wherever they meet in a switch.
 */
package com.zalravel.tzt.android.base;

/**
 * Every field is static final and set from a literal or from another constant, so each one is a
 * constant expression that can appear as a case label against an int argument. Two constants with
 * the same value can't both be labels in one switch, because Java rejects duplicate case labels.
 */
public class TZTquoteres {
	// NDK socket 返回码
	public static final short ANDROID_NDK_INIT_SUCCESS			=	100;
	public static final short ANDROID_NDK_CONNECT_SUCCESS		=	101;
	public static final short ANDROID_NDK_SEND_SUCCESS			=	102;
	public static final short ANDROID_NDK_CLOSE_SUCCESS			=	103;
	/**
	 * Success codes run from 100 to 103 and error codes from -100 to -109, so the sign of a
	 * returned code alone tells success from failure.
	 */
	public static final short ANDROID_NDK_GET_HOST_ERROR		=	-100;
	public static final short ANDROID_NDK_CREATE_SOCKET_ERROR	=	-101;
	public static final short ANDROID_NDK_CONNECT_ERROR			=	-102;
	public static final short ANDROID_NDK_SOCKET_INVALID		=	-103;
	public static final short ANDROID_NDK_SEND_FAILED			=	-104;
	public static final short ANDROID_NDK_RECV_FAILED			=	-105;
	public static final short ANDROID_NDK_SENDRECV_BUF_INVALID	=	-106;
	public static final short ANDROID_NDK_SELECT_ERROR			=	-107;
	public static final short ANDROID_NDK_SELECT_SOCKET_ERROR	=	-108;
	public static final short ANDROID_NDK_SOCKET_FLAG_ERROR		=	-109;

	// NDK socket 类型
	public static final short NDK_SOCKET_TCP_HQ			=	0;
	/**
	 * Three socket kinds numbered 0, 1 and 2, which is a separate numbering from the result codes
	 * above.
	 */
	public static final short NDK_SOCKET_TCP_JY			=	1;
	public static final short NDK_SOCKET_WAP_CONNECT	=	2;

	//page ID
	public static final short Program_Start_Set		=	2686;

	/**
	 * Pages numbered from 2675 through 2689 in this class each have a different value, so any of
	 * them can be told apart in a single switch.
	 */
	public static final short Return_Advance		=	2685;
	public static final short Refresh_HQ			=	2687;
	/**
	 * The twelve tool IDs, 1501 to 1512, fall inside menu_BEGIN_TOOLBAR (1500) to menu_END_TOOLBAR
	 * (1599).
	 */
	public static final short IDTOOL_PaiMingMarket	=	1501;
	public static final short IDTOOL_UserDefBlock	=	1502;
	public static final short IDTOOL_UserDefInfo	=	1503;
	public static final short IDTOOL_UserDefReport	=	1504;
	public static final short IDTOOL_UserDefPopMenu	=	1505;
	public static final short IDTOOL_ShowDuty		=	1506;
	public static final short IDTOOL_ShowFenXian	=	1507;
	public static final short IDTOOL_OpenFundAccount	=	1508;
	public static final short IDTOOL_ShowInfoWebview	=	1509;
	public static final short IDTOOL_HandleUpdateURL	=	1510;
	public static final short IDTOOL_LISTDefine		=	1511;
	public static final short IDTOOL_ShowLoginHelp		=	1512;

	// 背景色
	public static final short PAGE_BACK             =   2684;

	/**
	 * 3399 is one below ID_MENU_Stock_HQ (3400), so it sits just outside the 3400 to 3700 block.
	 */
	public static final short ID_JY_SERACHDEAIL		=	3399;   // 交易详细查询模板
	
	// Stock_HQ
	public static final short ID_MENU_BEGIN         =   3200;
	public static final short ID_DISP_NAME			=	1760;
	public static final short USER_DEFINE_DUOGU		=	2682 ;
	public static final short ID_COMPW_CHANGE		=	1621;

	/**
	 * Together with USERBLOCK_BOURSE, USERBLOCK_WAIHUI and USERBLOCK_GUOJI_Index, this forms the
	 * run 3210 to 3213, above ID_MENU_BEGIN (3200).
	 */
	public static final short OLYMPIC_BOURSE		=	3210;                                  //奥林匹克公园风光
	public static final short USERBLOCK_BOURSE	    =	3211;
	public static final short USERBLOCK_WAIHUI		=	3212;
	public static final short USERBLOCK_GUOJI_Index	=	3213;

	// HQreport
	public static final short ID_MENU_Stock_HQ		=	3400;
	/**
	 * ID_MENU_Stock_HQ_END and ID_FUNCTION_LIST are both 3700, and so is CR further down, so one
	 * block's end value is the next block's start value.
	 */
	public static final short ID_MENU_Stock_HQ_END	=	3700;
	public static final short ID_FUNCTION_LIST		=	3700;
	public static final short ID_FUNCTION_LIST_END	=	3800;
	/**
	 * 3600 is also the value of menu_END, and IsHQQueryFilter returns true for it under this name.
	 */
	public static final short HQ_USERSTOCK_DAPAN    =   3600;
	public static final short ID_ST_USERS_1			=	1657;  //分时走势
	/**
	 * The ID_ST_USERS run is 1657 to 1664 with no gaps. ID_ST_USERSBegin starts at ID_ST_USERS_5
	 * (1658), so a Begin to End span covers seven IDs and leaves out ID_ST_USERS_1.
	 */
	public static final short ID_ST_USERS_5			=	1658;  //5分钟K线
	public static final short ID_ST_USERS_15		=	1659;  //15分钟K线
	public static final short ID_ST_USERS_30		=	1660;  //30分钟K线
	public static final short ID_ST_USERS_60		=	1661;  //1小时K线
	public static final short ID_ST_USERS_DAY		=	1662;  //日K线
	public static final short ID_ST_USERS_WEEK		=	1663; //周K线
	public static final short ID_ST_USERS_MONTH		=	1664; //月K线
	/**
	 * 4201 lies between WT_FUTURES_TRADE (4200) and WT_FUTURES_TRADE_End (4300).
	 */
	public static final short WT_FUTURES_LOGIN = 	4201; //期货登录

	// HQ report normal
	public static final short HQ_ROOT				=	3400;
	/**
	 * HQ_ROOT has the same value, 3400, as ID_MENU_Stock_HQ. Every HQ_ page ID shown, from 3401 to
	 * 3474, lies below ID_MENU_Stock_HQ_END (3700).
	 */
	public static final short HQ_TREAD				=	3401;
	public static final short HQ_TECH				=	3402;
	public static final short HQ_F10				=	3403;
	public static final short HQ_USERSTOCK			=	3404;
	public static final short HQ_ADDUSERSTOCK		=	3405;
	public static final short HQ_RECENTBROWSE		=	3406;
	public static final short HQ_STOCKREPORT		=	3407;
	public static final short HQ_QUERYSTOCK			=	3408;
	public static final short HQ_RETURNQUERYSTOCK	=	3409;
	public static final short HQ_INDEXTREND			=	3410;
	public static final short HQ_CATEGORYPRICE		=	3411;
	public static final short HQ_INFO				=	3412;
	public static final short HQ_ReturnBack			=	3413;
	public static final short HQ_ReportMarket		=	3414;	//主体
	public static final short HQ_ReportOption		=	3415;	//选项
	public static final short HQ_ReportInvSort		=	3416;	//板块注入类型
	public static final short HQ_RiXianOption		=	3417;	//日线指标
	public static final short HQ_ZouShi_NewPrice	=	3418;	//走势图数据
	public static final short HQ_ZouShi_Detail		=	3419;	//走势图数据明细
	public static final short HQ_ZouShi_Trend		=	3420;	//走势图
	public static final short HQ_PM_FundPrice		=	3421;
	/**
	 * The sequence skips 3422 and 3423 and then jumps to 3439. The values between are assigned
	 * further down: ST_CustomerServiceList (3429), HQ_ZouShi_HistoryTrend (3438) and HQ_ZJLC
	 * (3442).
	 */
	public static final short HQ_PM_ClearRecent		=	3424;
	public static final short HQ_Next_Stock			=	3439;
	public static final short HQ_Back_Stock			=	3440;
	public static final short HQ_ChangeStock		=	3441;
	public static final short HQ_ChuQuan			=	3449;
	public static final short HQ_RealInfoContent	=	3451;
	public static final short HQ_ReportSetting		=	3452;
	public static final short HQ_OutFundList		=	3453;
	public static final short HQ_MOVEUSERSTOCK		=	3454;
	public static final short HQ_ADDNEWUSERSTOCK	=	3455;
	public static final short HQ_DOADDNEWUSERSTOCK	=	3456;
	public static final short HQ_ALLCLEARUSERSTOCK	=	3458;
	public static final short HQ_FindADDUSERSTOCK	=	3459;
	public static final short HQ_WinceFindStock		=	3460;
	public static final short HQ_INITNETSTOCK		=	3461;
	public static final short HQ_OutFundQuery		=	3462;
	public static final short HQ_CaiWuData			=	3463;
	public static final short HQ_RWCF				=	3464;
	/**
	 * 3593 lies among the ST_ IDs from 3587 to 3599, not among the HQ_ run above it.
	 */
	public static final short HQ_F10InfoContent		=	3593;

	public static final short HQ_ZouShi_HistoryTrend=	3438;

	public static final short ST_CustomerServiceList=	3429;
	// HQ 走势图
	public static final short TechBegin				=	1677;
	/**
	 * TechBegin has the value 1677, the same as MACD, and TechEnd and MACDEND both have 1692, the
	 * same as BOLL. The span from TechBegin to TechEnd covers the 16 indicator IDs from MACD to
	 * BOLL, each with its own value.
	 */
	public static final short DMI					=	1678;	//DMI
	public static final short TechEnd				=	1692;
	public static final short MACDEND				=	1692;

	/**
	 * 1711 and 1712 come just before ID_SZ_LEADEXP (1713), so the ID_SZ_ group runs unbroken from
	 * 1711 to 1720.
	 */
	public static final short ID_SZ_TOTALEXP		=	1711;
	public static final short ID_SZ_TRANEXP			=	1712;

	public static final short ID_SA_USERS_LIDAO		=	1641;
	public static final short ID_SA_USERS_FENTIME		=	1640;
	public static final short ID_SA_USERS_LIANGBI		=	1642;

	/**
	 * HQ_ZJLC and HQ_ZJLC_KLINE are adjacent (3442, 3443). The ST_ IDs from 3601 to 3604 start one
	 * past menu_END (3600).
	 */
	public static final short HQ_ZJLC					=	3442;
	public static final short HQ_ZJLC_KLINE				=	3443;
	public static final short ST_RJCZ					=	3601;
	public static final short ST_RJCZ_CZ				=	3602;
	public static final short ST_ReLogin				=	3603;
	public static final short ST_hotconcern				=	3604;
	
	/**
	 * 3457 fills the gap between HQ_DOADDNEWUSERSTOCK (3456) and HQ_ALLCLEARUSERSTOCK (3458).
	 */
	public static final short HQ_CLEARUSERSTOCK		=	3457;
	// 沪深300
	public static final short ID_HS_300				=	1721;
	/**
	 * 6666 lies outside every begin and end pair defined in this class.
	 */
	public static final short menu_QX    			=   6666;

	/**
	 * These strings are uppercase, but IsHavePower passes its own lowercase literals to
	 * getRightStr and doesn't build them from these constants. Editing one set of strings
	 * therefore leaves the other unchanged, and HQ_RWCF maps to "rwkx" there, while TEXT_RWKX
	 * holds "CFKX".
	 */
	public static final String TEXT_RWKX  = "CFKX";
	public static final String TEXT_KXZZ  = "KXZZ";
	public static final String TEXT_DXQS  = "DXQS";
	public static final String TEXT_ZDW  = "ZDW";
	public static final String TEXT_JSJ = "JSJ";

	/**
	 * Returns false only if both global flags allow it and the kind is one of the ten listed;
	 * every other path returns true. For example, with g_bHtClass false and g_hqlogin true, kind
	 * 3404 (HQ_USERSTOCK) gives false and 3405 gives true.
	 */
	public static boolean IsCommKind(int nActivityKind){
		// This check comes first, so when g_bHtClass is true the login flag and the kind are never
		// examined.
		if (CZZSystem.g_bHtClass)
		{
			return true;
		}
		// When g_hqlogin is false, every kind counts as common.
		if (!CZZSystem.g_hqlogin)
		{
			return true;
		}
		switch(nActivityKind)
		{
			case HQ_USERSTOCK:
			case HQ_F10:
			// The bare literal 3701 equals both EXPMA and WT_StockTrade_LIST, so either name
			// passed in takes this branch. Neither name could be added here as a label as well,
			// because that would duplicate the case.
			case 3701:
			case HQ_KXZZ:
			case HQ_F10InfoContent:
			case HQ_JSJ:
			case HQ_DXQS:
			case HQ_RWCF:
			case HQ_ZDW:
			// The five kinds that need a power key (HQ_RWCF, HQ_KXZZ, HQ_DXQS, HQ_ZDW, HQ_JSJ) are
			// all in this false set.
			case ST_hotconcern:
				return false;
			default:
				return true;
		}
	}

	/**
	 * This is the mirror image of IsCommKind's first check: it can return true only when
	 * g_bHtClass is true, which is exactly when IsCommKind returns true for every kind.
	 */
	public static boolean IsInLoginComm(int nActivityKind)
	{
		if (!CZZSystem.g_bHtClass)
		{
			return false;
		}
		switch(nActivityKind)
		{
			// HQ_F10 and HQ_F10InfoContent also appear in IsCommKind's false set, so which method
			// claims them depends on g_bHtClass.
			case ID_MENU_SYSTERM_LOGIN:
			case HQ_F10:
			case ST_HqInfoList:
			case HQ_F10InfoContent:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Matches only the Ex variants, 4004 to 4006. The plain subscribe, apply and redeem IDs (4001
	 * to 4003) return false.
	 */
	public static boolean IsInFundTrade(int nActivityKind)
	{
		
		switch(nActivityKind)
		{
			case WT_JJRGFUNDEX:
			case WT_JJREDEEMFUNDEX:
			case WT_JJAPPLYFUNDEX:
				return true;
			default:
				return false;
		}
	}

	//行情是否需要过滤掉不居然请求数据的
	public static boolean IsNeedFilterQuest(int nActivityKind)
	{
		// Twelve kinds return true: eleven _ZJ IDs plus WT_JJFHTypeChangeEx (4016), which has no
		// _ZJ suffix. The _ZJ IDs 4059, 4062 and 4064 aren't listed, so they return false.
		switch(nActivityKind)
		{
			case WT_JJINQUIREWT_ZJ:
			case WT_JJFHTypeChangeEx:
			case WT_JJFHTypeChange_ZJ:
			case WT_FUND_TRADE_ZJ:
			case WT_JJREDEEMFUND_ZJ:
			case WT_JJRGFUND_ZJ:
			case WT_JJAPPLYFUND_ZJ:
			case WT_JJINQUIRECJ_ZJ:
			case WT_JJINQUIREGUFEN_ZJ:
			case WT_JJINQUIREENTRUST_ZJ:
			case WT_JJWITHDRAW_ZJ:
			case WT_JJINZHUCEACCOUNT_ZJ:
				return true;
			default:
				return false;
		}
	}
	/**
	 * Thirteen kinds return true. The list includes HQ_ChangeHor (3447) and HQ_USERSTOCK_DAPAN
	 * (3600), which has the same value as menu_END, so passing menu_END also returns true.
	 */
	public static boolean IsHQQueryFilter(int nActivityKind)
	{
		switch (nActivityKind) {
			case HQ_USERSTOCK:
			case HQ_F10:
			case HQ_TREAD:
			case HQ_INDEXTREND:
			case HQ_TECH:
			case HQ_ZouShi_NewPrice:
			case HQ_ZouShi_Trend:
			case HQ_ZouShi_Detail:
			case HQ_CaiWuData:
			case HQ_F10InfoContent:
			case HQ_ChangeHor:
			case HQ_STOCKREPORT:
			case HQ_USERSTOCK_DAPAN:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Its true set is exactly the five cases that IsHavePower maps to a non-empty key.
	 */
	public static boolean IsNeedPower(int nActivityKind)
	{
		switch(nActivityKind)
		{
			case HQ_RWCF:
			case HQ_KXZZ:
			case HQ_DXQS:
			case HQ_ZDW:
			case HQ_JSJ:
			       return true;
			default:
				return false;
		}
	}

	//根据传入不同的nActivityKind 返回对应的权限信息
	public static String IsHavePower(int nActivityKind)
	{
		// The key starts empty, and the default branch sets it empty again, so any kind outside
		// the five ends with an empty key.
		String strKey = "";
		// Each label maps to a lowercase literal. For example, HQ_DXQS (3467) gives "dxqs" and
		// HQ_RWCF (3464) gives "rwkx".
		switch(nActivityKind)
		{
			case HQ_RWCF:
				strKey = "rwkx";
				break;
			case HQ_KXZZ:
				strKey = "kxzz";
				break;
			case HQ_DXQS:
				strKey = "dxqs";
				break;
			case HQ_ZDW:
				strKey = "zdw";
				break;
			case HQ_JSJ:
				strKey = "jsj";
				break;
			default:
				strKey = "";
				break;
		}
		// getRightStr is called on every path, the default one included. The method returns
		// whatever that call returns and does no further checking.
		return CZZSystem.getRightStr(strKey);
	}

	//行情主菜单
	public static final short menu_BEGIN_TOOLBAR		=	1500;
	/**
	 * The toolbar block runs from 1500 to 1599, and menu_BEGIN starts the next block at 1600.
	 * ID_COMM_CONNECT, ID_COMM_DISCONNECT and IDM_EXIT take 1601 to 1603.
	 */
	public static final short menu_END_TOOLBAR			=	1599;
	public static final short ID_COMM_CONNECT			=	1601;//上证(沪深).连接服务器
	public static final short ID_COMM_DISCONNECT		=	1602;//上证(沪深).断开连接
	public static final short IDM_EXIT					=	1603;//上证(沪深).退出

	public static final short menu_BEGIN				=   1600;
	//行情第一分类页面菜单
	public static final short IDM_DOWNPAGE				=	1605;
	/**
	 * The page-up and page-down values are defined in reverse name order: IDM_UPPAGE is 1604 and
	 * IDM_DOWNPAGE is 1605.
	 */
	public static final short IDM_UPPAGE				=	1604;
	
	public static final short IDM_BIG					=	1606;//显示大窗口
	public static final short IDM_SHOWTOOLBAR			=	1607;//显示工具条
	public static final short IDM_ALLUSESTOCK			=	1608;//自选股排名
	public static final short IDM_USESTOCK				=	1609;//大盘栏	
	/**
	 * The multi-tab variants step by 10. ALLUSESTOCK goes 1618, 1628, 1638 and USESTOCK goes 1619,
	 * 1629, 1639, each one past the matching ALLUSESTOCK value.
	 */
	public static final short IDM_ALLUSESTOCK_ONE		=	1618;//多标签
	public static final short IDM_ALLUSESTOCK_TWO		=	1628;//多标签
	public static final short IDM_ALLUSESTOCK_THREE		=	1638;//多标签
	public static final short IDM_USESTOCK_ONE			=	1619;//多标签
	public static final short IDM_USESTOCK_TWO			=	1629;//多标签
	public static final short IDM_USESTOCK_THREE		=	1639;//多标签
	public static final short IDM_NONESTOCK				=	1610;//无大盘栏
	/**
	 * The font IDs run from 1611 to 1615, ahead of IDM_PaiMingUSESTOCK (1616) and
	 * IDM_ReportUSESTOCK (1617).
	 */
	public static final short ID_FONT1					=	1611;
	public static final short ID_FONT2					=	1612;
	public static final short ID_FONT3					=	1613;
	public static final short ID_FONT4					=	1614;
	public static final short ID_FONT5					=	1615;

	public static final short IDM_PaiMingUSESTOCK		=	1616;
	public static final short IDM_ReportUSESTOCK		=	1617;

	//分时主菜单
	public static final short IDM_TECHPRE				=	1652;
	/**
	 * The chart navigation IDs fill 1650 to 1655, just below the ID_ST_USERS run that starts at
	 * 1657.
	 */
	public static final short IDM_TECHNEXT				=	1653;
	public static final short IDM_TECHONEPRE				=	1650;
	public static final short IDM_TECHONENEXT				=	1651;
	public static final short IDM_ZOOMIN				=	1654;
	public static final short IDM_ZOOMOUT				=	1655;
	/**
	 * Both bounds are aliases that reuse existing values, not new IDs.
	 */
	public static final short ID_ST_USERSBegin			=	ID_ST_USERS_5;
	public static final short ID_ST_USERSEnd			=	ID_ST_USERS_MONTH;
	/**
	 * Together with ID_SH_30 (1700), these ID_SH_ values cover 1703 to 1710, and the ID_SZ_ group
	 * follows at 1711.
	 */
	public static final short ID_SH_TREND				=	1703;
	public static final short ID_SH_LEADEXP				=	1704;
	public static final short ID_SH_A					=	1705; // A股
	public static final short ID_SH_B					=	1706; // B股
	public static final short ID_SH_ADL					=	1707;
	public static final short ID_SH_DUOKONG				=	1708;
	public static final short ID_SH_LIDAO				=	1709;
	public static final short ID_SH_PEREXP				=	1710;

	//上证指数系统
	public static final short ID_SH_30					=	1700;	//沪指30分钟走势
	/**
	 * ID_SZSHTREND (1720) and ID_HS_300 (1721) continue the run directly after ID_SZ_PEREXP
	 * (1719).
	 */
	public static final short ID_SZ_LEADEXP				=	1713;
	public static final short ID_SZ_A					=	1714; // A股
	public static final short ID_SZ_B					=	1715; // B股
	public static final short ID_SZ_ADL					=	1716;
	public static final short ID_SZ_DUOKONG				=	1717;
	public static final short ID_SZ_LIDAO				=	1718;
	public static final short ID_SZ_PEREXP				=	1719;
	public static final short ID_SZSHTREND				=	1720;	//沪深大势

	//MACD与RSI的公式
	public static final short MACD						=	1677; //MACD
	/**
	 * These share values with the Tech range above: MACD equals TechBegin (1677), and DMI (1678)
	 * fills the gap between MACD and DMA.
	 */
	public static final short DMA						=	1679; //DMA
	public static final short TRIX						=	1680; //TRIX
	public static final short BRAR						=	1681; //BRAR
	public static final short VR						=	1682; //VR
	public static final short OBV						=	1683; //obv
	public static final short ASI						=	1684; //ASI
	public static final short EMV						=	1685; //EMV
	public static final short WVAD						=	1686; //熊市线-牛市线WVAD
	public static final short RSI						=	1687; //RSI
	public static final short WR						=	1688; //W&R
	public static final short KDJ						=	1689; //KDJ
	public static final short CCI						=	1690; //CCI
	public static final short ROC						=	1691; //ROC
	public static final short BOLL						=	1692; //BOLL

	//交易公式
	public static final short MIKE						=	3698; //MIKE
	/**
	 * MIKE and SAR (3698, 3699) lie in the HQ block. CR (3700) equals ID_FUNCTION_LIST, and EXPMA
	 * (3701) equals WT_StockTrade_LIST.
	 */
	public static final short SAR						=	3699; //SAR
	public static final short CR						=	3700; //CR
	public static final short EXPMA						=	3701; //EXPMA

	//K线周期
	public static final short VOL						=	22; //VOL

	//登录提示信息
	public static final short IDI_PASSWORD				=	2501;//关于

	// 新的菜单
	public static final short ID_MENU_SYSTERM_LOGIN		=	3201;//账号登录
	/**
	 * ID_MENU_SYSTERM_LOGIN (3201) is one of the four kinds IsInLoginComm returns true for.
	 */
	public static final short ID_MENU_SYSTERM_LOGOUT	=	3202;//账号登出

	// 独立交易
	public static final short WT_LOGIN					=	3801;
	/**
	 * The WT_ IDs from 3801 to 3834 start just above ID_MENU_Stock_TRADE (3800). 3814 to 3820 are
	 * left unassigned.
	 */
	public static final short WT_OUT					=	3802;
	public static final short WT_BUY					=	3803;
	public static final short WT_SALE					=	3804;
	public static final short WT_WITHDRAW				=	3805;
	public static final short WT_QUERY					=	3806;
	public static final short WT_PWD					=	3807;
	public static final short WT_BANKTODEALER			=	3808;
	public static final short WT_DEALERTOBANK			=	3809;
	public static final short WT_TRANSHISTORY			=	3810;
	public static final short WT_QUERYBALANCE			=	3811;
	public static final short WT_TICKETBUY				=	3812;
	public static final short WT_BUYSALE				=	3813;
	public static final short WT_QUERYFUNE				=	3821;
	public static final short WT_QUERYGP				=	3822;
	public static final short WT_QUERYDRWT				=	3823;
	public static final short WT_QUERYDRCJ				=	3824;
	public static final short WT_QUERYGDZL				=	3825;
	public static final short WT_QUERYLSCJ				=	3826;
	public static final short WT_QUERYPH				=	3827;
	public static final short WT_QUERYLS				=	3828;
	public static final short WT_QUERYJG				=	3829;
	/**
	 * The list IDs from 3701 to 3704 lie in the ID_FUNCTION_LIST range (3700 to 3800), and
	 * WT_BANKCARD_LIST takes 3702.
	 */
	public static final short WT_ZJFUND_LIST			=	3703; //银证转帐
	public static final short WT_FundTrade_LIST			=	3704;
	public static final short WT_StockTrade_LIST		=	3701; //委托下单
	public static final short WT_CHANGESTOCK			=	3830;//买入
	public static final short WT_ChangeDealPW			=	3831;
	public static final short WT_ChangeMoneyPW			=	3832;
	public static final short WT_ServicePW				=	3833;
	public static final short WT_ModifySelfInfo			=	3834;

	public static final short IDC_STOCKCOMBOX			=	1732;
	/**
	 * WM_SEND_DATA, WM_LOGIN_SERVER and IDC_STOCKCOMBOX are the consecutive values 1730, 1731 and
	 * 1732.
	 */
	public static final short WM_SEND_DATA				=	1730;
	public static final short WM_LOGIN_SERVER			=	1731;

	/**
	 * These four values, 1749 to 1752, follow the IDM_ group that ends at 1748.
	 */
	public static final short IDM_OUTFund_NewPrice		=	1749; //主动买盘
	public static final short IDM_OutFund_Volume		=	1750; //主卖盘
	public static final short IDM_OutFund_BuyPrice		=	1751; //净流分布
	public static final short IDM_OutFund_ChiCang		=	1752; //流入流出

	//投顾行情
	public static final short IDM_SWING					=	1742;
	public static final short IDM_MARKUP				=	1741;
	public static final short IDM_InvSort				=	1740;
	public static final short IDM_PageNext				=	1738;
	public static final short IDM_PageBack				=	1739;
	public static final short IDM_TOTALHOLD				=	1745;		///综合持仓指数
	/**
	 * IDM_TOTALVALUE has the same value (1745) as IDM_TOTALHOLD, so code that compares against
	 * 1745 can't tell the two apart.
	 */
	public static final short IDM_TOTALVALUE			=	1745;
	public static final short IDM_SUBMITRATE			=	1746;		///交易力度
	public static final short IDM_QUANTITYRATE			=	1744;		///持仓指数
	public static final short IDM_DEALCOUNT				=	1743;		///交易热度
	public static final short IDM_CHANGERATE			=	1747;		///清仓指数
	public static final short IDM_PAYOFFRATE			=	1748;		///盈利指数
	public static final short IDM_STOCK_INDEX			=	1753; 	//自选股指数

	//实时分笔
	public static final short IDM_VieZhangFu			=	1761; //震荡涨幅

	/**
	 * The user indicator span from 1900 to 1910 doesn't overlap any other ID in this class.
	 */
	public static final short IDM_USEREXPBEGIN			=	1900;
	public static final short IDM_USEREXPEND			=	1910;

	/**
	 * menu_END (3600) has the same value as HQ_USERSTOCK_DAPAN, and ID_MENU_END (4300) the same
	 * value as WT_FUTURES_TRADE_End.
	 */
	public static final short menu_END					=   3600;   //行情主菜单

	public static final short ID_MENU_END				=   4300;

	public static final short	POPUP_MENU_BEGIN				=	2600;	//弹出菜单开始，应该于弹出菜单开始位置不少于19个，以防TLOG重复计数

	/**
	 * The quote IDs run in three unbroken groups: 2621 to 2627, 2628 to 2633 and 2634 to 2639. All
	 * three sit above POPUP_MENU_BEGIN (2600).
	 */
	public static final short	ID_BAOJIA_0					=	2621;
	public static final short	ID_BAOJIA_1					=	2622;
	public static final short	ID_BAOJIA_2					=	2623;
	public static final short	ID_BAOJIA_3					=	2624;
	public static final short	ID_BAOJIA_4					=	2625;
	public static final short	ID_BAOJIA_5					=	2626;
	public static final short	ID_BAOJIA_6					=	2627;

	public static final short	ID_BAOJIA_61					=	2628;
	public static final short	ID_BAOJIA_62					=	2629;
	public static final short	ID_BAOJIA_63					=	2630;
	public static final short	ID_BAOJIA_64					=	2631;
	public static final short	ID_BAOJIA_65					=	2632;
	public static final short	ID_BAOJIA_66					=	2633;

	public static final short	ID_BAOJIA_81					=	2634;
	public static final short	ID_BAOJIA_82					=	2635;
	public static final short	ID_BAOJIA_83					=	2636;
	public static final short	ID_BAOJIA_84					=	2637;
	public static final short	ID_BAOJIA_85					=	2638;
	public static final short	ID_BAOJIA_86					=	2639;

	/**
	 * The multi-stock column IDs are consecutive from 2650 to 2656.
	 */
	public static final short   ID_DUOGU_TONGLIE_ALL		=   2650;//多股同列全部
	public static final short   ID_DUOGU_TONGLIE_SA			=   2651;//多股同列A股
	public static final short   ID_DUOGU_TONGLIE_SB			=   2652;//多股同列B股
	public static final short   ID_DUOGU_TONGLIE_ZA			=   2653;//权证A股
	public static final short   ID_DUOGU_TONGLIE_ZB			=   2654;//权证B股
	public static final short   ID_DUOGU_TONGLIE_SO			=   2655;//其他证券(债券,基金,ETF等)
	public static final short   ID_DUOGU_TONGLIE_ZO			=   2656;//权证otc

	//资金流向 begin
	public static final short IDR_MAINFRAME         =  128;   //主框架
	/**
	 * The menu resource IDs from 3235 to 3238 lie above ID_MENU_BEGIN (3200), while IDR_MAINFRAME
	 * stands apart at 128.
	 */
	public static final short IDR_MENUDAY			=  3235;  //日K线图图形菜单
	public static final short IDR_MENUFENSHI		=  3236;  //分时图图形菜单
	public static final short IDR_MENUREPORT		=  3237;  //分类表菜单
	public static final short IDR_MENUBIG			=  3238;  //看大菜单

	public static final short	PKLINE 				= 	21;		//走势图股票数据的起始位
	/**
	 * These are small positions, not page IDs. They reuse numbers such as 21 to 34 that the
	 * finance column constants also use, so values from the two groups shouldn't be mixed in one
	 * switch.
	 */
	public static final short	VOLUME_ZJLC			=	23;
	public static final short	PKLINE_RWCF 		=	24;
	public static final short	PKLINE_SDLF 		=	25;

	public static final short	VOLUME_SDLF_SH		=	26;
	public static final short	VOLUME_SDLF_ZH		=	27;
	public static final short	VOLUME_SDLF_DH		=	28;
	public static final short	VOLUME_SDLF_ZL		=	29;
	public static final short	VOLUME_RWCF 		=	30;
	public static final short	VOLUME_OutFund 		=	31;
	public static final short	VOLUME_OutFund_HB		=	32;
	public static final short	PKLINE_BS 				= 	33;		//走势图股票数据的起始位
	public static final short	PKLINE_KXZZ 				= 	34;		//走势图股票数据的起始位

	//短线精灵
	public static final short	VOLUME_RWKX		=	1693;
	/**
	 * VOLUME_RWKX to VOLUME_JSJ take 1693 to 1697, directly after BOLL (1692), the last value in
	 * the Tech range.
	 */
	public static final short	VOLUME_KXZZ		=	1694;
	public static final short	VOLUME_DXQS		=	1695;
	public static final short	VOLUME_ZDW			=	1696;
	public static final short	VOLUME_JSJ			=	1697;

	public static final short USER_DEFINE_REPORT	=	2681;//自定义
	public static final short VERSION_UPDATE		=	2680;//版本升级
	public static final short HELP_SYSTEM			=	2683;
	public static final short REPORT_PAGE			=	2677;//行情报价直接拖入该函数
	public static final short REPORT_Fenshi_PAGE	=	2675;//行情报价直接拖入该函数
	public static final short REPORT_RealInfo		=	2679;//拖入实时分笔函数
	public static final short REPORT_ZJLC_PAGE		=	2678;//拖入资金流向函数
	public static final short REPORT_TECH_PAGE		=	2676;//拖入技术函数
	public static final short REPORT_GETREPORTDATA	=	2689;//获取行情报价数据函数
	public static final short REPORT_SORTPAGE		=	2688;

	/**
	 * ST_SHOWLOG and ST_CLEARLOG (3595, 3596) sit next to ST_ScrollRight, ST_ScrollLeft and
	 * ST_ReturnBackDisplay (3597 to 3599).
	 */
	public static final short ST_SystermSetting		=	3430;  //系统设置
	public static final short ST_SHOWLOG			=	3595;  //打印日志
	public static final short ST_CLEARLOG			=	3596;  //清除日志

	//增删自选股证券栏目
	public static final short ST_SystermServerPort	=	3592;
	public static final short ST_ScrollRight		=	3597;
	public static final short ST_ScrollLeft			=   3598;
	public static final short ST_ReturnBackDisplay	= 	3599;

	//代码修改初始化页面
	public static final short ST_SystermServer		= 3431; //服务器设置
	/**
	 * The ST_ run from 3431 to 3437 continues ST_SystermSetting (3430), and ST_ServerPortDialog
	 * (3589) belongs to the 3587 to 3599 group.
	 */
	public static final short ST_ChongZhiFangShi 	= 	3432;//充值方式
	public static final short ST_KeFuDianHua 		= 	3433;//客服电话
	public static final short ST_SoftVersion 		= 	3434;//软件版本号
	public static final short ST_SoftInfo	 		= 	3435;//软件信息
	public static final short ST_About	 			= 	3436;//关于
	public static final short ST_DialPhone 			= 	3437;//拨号接口
	public static final short ST_ServerPortDialog	= 	3589;
	/**
	 * HQ_SystermHelp to HQ_ChuQuan fill 3444 to 3449. HQ_RealInfoList (3450) comes next, and
	 * HQ_RealInfoContent takes 3451.
	 */
	public static final short HQ_ChangeReturnVer	=	3448; //返回上面
	public static final short HQ_ChangeHor			=	3447; //返回上面
	public static final short HQ_ChangeSoftPW		=	3446;
	public static final short HQ_SystermHelp		=	3444;
	public static final short HQ_RealInfo			=	3445;

	public static final short HQ_RealInfoList		= 3450;
	//沪深主菜单
	public static final short	WT_BANKCARD_LIST		=	3702;

	public static final short	ID_MENU_Stock_TRADE				= 	3800;	//交易开始
	/**
	 * WT_FUND_TRADE_End and WT_FUTURES_TRADE are both 4200, so the fund block ends at the same
	 * value where the futures block begins.
	 */
	public static final short	WT_FUND_TRADE_End		=	4200;

	// 基金交易
	public static final short	WT_FUND_TRADE				=	4000;
	/**
	 * The base fund IDs run from 4000 to 4022. The Ex variants at 4004 to 4006 and 4009 fill the
	 * gaps, so no value in that span repeats.
	 */
	public static final short	WT_JJRGFUND					=	4001; // 认购
	public static final short	WT_JJAPPLYFUND				=	4002; // 申购
	public static final short	WT_JJREDEEMFUND				=	4003; // 赎回
	public static final short	WT_JJINQUIREENTRUST			=	4007; // 委托查询
	public static final short	WT_JJWITHDRAW				=	4008; // 撤单
	public static final short	WT_JJINQUIRECJ				=	4010; // 成交查询
	public static final short	WT_JJINQUIREGUFEN			=	4011; // 持仓查询
	public static final short	WT_JJINCHAXUNACCOUNT		=	4012; // 查询帐号
	public static final short	WT_JJINZHUCEACCOUNT			=	4013; // 注册帐户
	public static final short	WT_JJINZHUCEACCOUNTEx		=	4014; // 注册帐户
	public static final short	WT_JJFHTypeChange			=	4015; // 分红方式设置
	public static final short	WT_JJFHTypeChangeEx			=	4016; // 分红方式设置
	// 资金理财
	public static final short	WT_JJZJLCMessage			=	4017; // 资金理财消息
	public static final short	WT_JJZJLCChaXunAccount		=	4018; // 查询密码设置
	public static final short	WT_JJZJLCChangeFindPW		=	4019; // 查询/交易以及资金帐户密码修改
	public static final short	WT_JJINQUIREWT				=	4020;
	public static final short	WT_JJINQUIRETrans			=	4021;
	public static final short	WT_JJCheckLevelFund			=	4022;// 风险评估

	/**
	 * These three Ex IDs are exactly the kinds for which IsInFundTrade returns true.
	 */
	public static final short	WT_JJRGFUNDEX					=	4004; // 认购
	public static final short	WT_JJAPPLYFUNDEX				=	4005; // 申购
	public static final short	WT_JJREDEEMFUNDEX				=	4006; // 赎回
	public static final short	WT_INQUIREFUNDEX				=	4009; // 买入

	//资金理财
	public static final short	WT_FUND_TRADE_ZJ				=	4050;
	/**
	 * Each _ZJ ID is its base fund ID plus 50. For example, WT_JJRGFUND 4001 becomes 4051,
	 * WT_JJINQUIREENTRUST 4007 becomes 4057, and WT_JJINQUIREWT 4020 becomes 4070.
	 */
	public static final short	WT_JJRGFUND_ZJ					=	4051; // 认购
	public static final short	WT_JJAPPLYFUND_ZJ				=	4052; // 申购
	public static final short	WT_JJREDEEMFUND_ZJ				=	4053; // 赎回
	public static final short	WT_JJINCHAXUNACCOUNT_ZJ			=	4062; // 查询帐号
	public static final short	WT_JJINZHUCEACCOUNT_ZJ			=	4063; // 注册帐户
	public static final short	WT_JJINZHUCEACCOUNTEx_ZJ		=	4064; // 查询帐号
	public static final short	WT_JJINQUIREENTRUST_ZJ			=	4057; // 委托查询
	public static final short	WT_JJINQUIREGUFEN_ZJ			=	4061; // 持仓查询
	public static final short	WT_JJWITHDRAW_ZJ				=	4058; // 撤单
	public static final short	WT_INQUIREFUNDEX_ZJ				=	4059;
	public static final short	WT_JJINQUIRECJ_ZJ				=	4060; // 成交查询
	public static final short	WT_JJFHTypeChange_ZJ			=	4065; // 分红方式设置
	public static final short	WT_JJINQUIREWT_ZJ				=	4070;

	// 期货交易;
	public static final short	WT_FUTURES_TRADE					=	4200; 	//期货委托
	public static final short	WT_FUTURES_TRADE_End				=	4300;
	/**
	 * Apart from WT_FUTURES_LOGIN (4201), the futures IDs use 4202 to 4204 and 4219 to 4229, all
	 * below WT_FUTURES_TRADE_End (4300).
	 */
	public static final short	WT_FUTURES_ChangePass				=	4202; 	// 密码修改
	public static final short	WT_FUTURES_CodeCheck				=	4203; 	// 密码验证
	public static final short	WT_FUTURES_Entrust					=	4204; 	// 委托下单
	public static final short	WT_FUTURES_InquireReckoning			=	4220; 	// 查询结算单
	public static final short	WT_FUTURES_ReckoningAffirm			=	4221; 	// 确认结算单
	public static final short	WT_FUTURES_InquireHisTransfer		=	4222; 	// 查询出入金
	public static final short	WT_FUTURES_InquireFund				=	4223; 	// 资金信息
	public static final short	WT_FUTURES_InquireDeal				=	4224; 	// 成交查询
	public static final short	WT_FUTURES_InquireEntrust			=	4225; 	// 委托查询
	public static final short	WT_FUTURES_InquireHold				=	4226; 	// 持仓查询
	public static final short	WT_FUTURES_InquireHistory			=	4227; 	// 历史委托成交
	public static final short	WT_FUTURES_InquireDealHistory		=	4228; 	// 历史当日成交
	public static final short	WT_FUTURES_InquireBank				=	4229; 	// 银行信息
	public static final short	WT_FUTURES_InquireAccount			=	4219; 	// 工行账号信息
	// 权限
	public static final short	ST_HQOICQ							=	3587;
	public static final short	ST_HQColorDialog							=	3588;
	public static final short	ST_USERSTOCKLIST		=	3594;//自选股票
	/**
	 * ST_HqInfoList (3591) is one of the four kinds IsInLoginComm returns true for.
	 */
	public static final short	ST_HqInfoROOT		=	3590;//自选股票,沪深F10的单独splitName
	public static final short	ST_HqInfoList		=	3591;//自选股票,沪深F10的单独list
	public static final short	ST_RECOMMEND_FRIEND	=	3465; // 推荐好友...

	//权限切换
	public static final short	HQ_KXZZ			= 3466;     // 实验中心 --> 科学组合巧解套
	/**
	 * HQ_KXZZ, HQ_DXQS, HQ_ZDW and HQ_JSJ, together with HQ_RWCF (3464), make up the five kinds
	 * checked by IsNeedPower and keyed by IsHavePower. The HQ_REPORT_ IDs continue the run up to
	 * 3474.
	 */
	public static final short	HQ_DXQS			= 3467;     // 实验中心 --> 道信趋势
	public static final short	HQ_ZDW			= 3468;     // 实验中心 --> 宙斯盾
	public static final short	HQ_JSJ			= 3469;     // 实验中心 --> 金钻棒
	public static final short	HQ_REPORT_HS	= 3470;     // 实验中心 --> 实盘券商沪深报价
	public static final short	HQ_REPORT_QH	= 3471;     // 实验中心 --> 实盘券商期货报价
	public static final short	HQ_REPORT_WH	= 3472;     // 实验中心 --> 实盘券商外汇报价
	public static final short	HQ_REPORT_WP	= 3473;   // 实验中心 --> 实盘券商外盘报价
	public static final short	HQ_REPORT_GG	= 3474;   // 实验中心 --> 实盘券商公告内容

	/**
	 * The finance columns are consecutive from 21 to 49, which is 29 columns. The begin marker has
	 * the same value as the first column.
	 */
	public static final short COLUMN_FINANCE_BEGIN				=	21;//财务报表开始列(初始化时从1开始，真正显示时候从2开始)
	public static final short COLUMN_FINANCE_TOTAL_ASSETS		=	21;//总资产
	public static final short COLUMN_FINANCE_CURRENT_ASSETS	=	22;//流动资产(包括货币资金，短期投资，应收帐款(减去坏帐准备后的净额)，存货(减去存货跌价准备后的净额)，待摊费用，待处理的流动资产净损失等项)
	public static final short COLUMN_FINANCE_CAPITAL_ASSETS	=	23;//固定资产净额
	public static final short COLUMN_FINANCE_UNBODIED_ASSETS	=	24;//无形及其他资产
	public static final short COLUMN_FINANCE_LONG_INVESTMENT	=	25;//长期投资
	public static final short COLUMN_FINANCE_CURRENT_LIABILITIES=	26;//流动负责合计
	public static final short COLUMN_FINANCE_LONG_LIABILITIES	=	27;//长期负责合计
	public static final short COLUMN_FINANCE_CAPITAL_ACCFUND	=	28;//股东权益合计(属于母公司所有者权益)
	public static final short COLUMN_FINANCE_PERSTOCK_ACCFUND=	29;//每股公积金
	public static final short COLUMN_FINANCE_PARTNER_RIGHT		=	30;//股东权益合计
	public static final short COLUMN_FINANCE_MAIN_INCOME		=	31;//主营业务收入
	public static final short COLUMN_FINANCE_MAIN_PROFIT		=	32;//主营业务利润
	public static final short COLUMN_FINANCE_OTHER_PROFIT		=	33;//其它业务利润
	public static final short COLUMN_FINANCE_TAKING_PROFIT	=	34;//营业利润
	public static final short COLUMN_FINANCE_YIELD				=	35;//投资收益
	public static final short COLUMN_FINANCE_SUBSIDY			=	36;//补贴收入
	public static final short COLUMN_FINANCE_OTHER_INCOME		=	37;//营业外收支净额
	public static final short COLUMN_FINANCE_LAST_PROFIT_LOSS	=	38;//以前年度损益调整
	public static final short COLUMN_FINANCE_TOTAL_PROFIT		=	39;//利润总额
	public static final short COLUMN_FINANCE_SCOT_PROFIT		=	40;//所得税
	public static final short COLUMN_FINANCE_RETAINED_PROFITS	=	41;//留存收益(净利润-股利分配)
	public static final short COLUMN_FINANCE_UNPAID_PROFIT	=	42;//摊薄每股未分配利润
	public static final short COLUMN_FINANCE_PER_UNPAID		=	43;//每股未分配利润
	public static final short COLUMN_FINANCE_PER_INCOME		=	44;//每股收益(摊薄)
	public static final short COLUMN_FINANCE_PER_ASSETS		=	45;//每股净资产
	public static final short COLUMN_FINANCE_ADJUST_PER_ASSETS		=	46;//摊薄每股净资产
	public static final short COLUMN_FINANCE_PARTNER_RIGHT_RATIO		=	47;//净资产收益率
	public static final short COLUMN_FINANCE_ASSETS_YIELD		=	48;//总资产收益率(总资产报酬率)
	public static final short COLUMN_CAPITALIZATION_PASS_A			=	49;//市盈率2(动态)(总市值/全面摊薄净利润)

	//资本结构栏
	public static final short COLUMN_CAPITALIZATION_BEGIN		=	0;//资本结构开始列,
	/**
	 * The capitalization begin marker and its first column are both 0, and the last column shown
	 * is 8.
	 */
	public static final short COLUMN_CAPITALIZATION_TOTAL		=	0; //股本结构开始行,
	public static final short COLUMN_CAPITALIZATION_A2_GIVE	=	8;//总资产
}
