/*
 * Defines 16-bit market codes and static helpers that split a code into layered fields. The top
 * nibble (mask 0xF000) is the market, the next nibble (0x0F00) is a middle category, bits 4-7
 * extend that category for some markets, and the low nibble (0x000F) is the kind. Constants from
 * the different groups are ORed together to form a full code, and the Make* predicates mask a code
 * and compare it against those combinations. Many constants share a value, so a kind value means
 * something only together with the market bits of the same code.
 */
package com.zalravel.tzt.android.base;

public class CZZHsStruct {
	/**
	 * Middle-nibble value; the same 0x0100 also appears as SH_BOURSE and DALIAN_BOURSE, so it
	 * identifies an exchange only together with the market nibble.
	 */
	public static final short HK_BOURSE									=0x0100;
	/*期货市场*/
	public static final short FUTURES_MARKET							=0x4000;
	
	/*港股市场*/
	public static final short HK_MARKET									=0x2000;
	/*国外大盘市场*/
	public static final short FOREIGN_MARKET							=(short)0x8000;
	/**
	 * Market nibble 0x5; GetNowLenByMarket gives it the same length as FUTURES_MARKET.
	 */
	public static final short WP_MARKET                                 =0x5000;
	public static final short WP_INDEX_SUB                              =0x0000;
	/**
	 * The WP_INDEX_* regional values below use bits 4-7 as well as the middle nibble, so
	 * MakeMainMarket (mask 0xFFF0) keeps them; MakeWPIndex accepts 0x0110 to 0x01B0 combined with
	 * WP_MARKET, which leaves WP_INDEX itself outside.
	 */
	public static final short WP_INDEX                                  =0x0100;
	public static final short WP_INDEX_OZ                               =0x0120;
	public static final short WP_INDEX_AZ                               =0x0110;
	public static final short WP_INDEX_MZ                               =0x0130;
	public static final short WP_INDEX_TG                               =0x0140;
	public static final short WP_INDEX_YL                               =0x0150;
	public static final short WP_INDEX_XHP                              =0x0170;
	public static final short WP_INDEX_RH                               =0x0160;
	public static final short WP_INDEX_FLB                              =0x0180;
	public static final short WP_INDEX_TW  					            =0x01A0;
	public static final short WP_INDEX_CCN  			                =0x0190;
	public static final short WP_INDEX_MLX  			                =0x01B0;
	public static final short WP_FUTURES_INDEX                          =0x0a00;
	public static final short WP_IPE                                    =0x0700;
	public static final short WP_COMEX                                  =0x0500;
	public static final short WP_NYMEX                                  =0x0400;
	/**
	 * Low-nibble kinds under WP_NYMEX, read back with MakeSubMarket.
	 */
	public static final short WP_NYMEX_RY                               =0x0001;
	public static final short WP_NYMEX_YY                               =0x0000;
	public static final short WP_NYMEX_QY                               =0x0002;
	public static final short WP_TOCOM                                  =0x0600;
	public static final short WP_LME                                    =0x0200;
	public static final short WP_LME_SUB                                =0x0000;
	/**
	 * MakeWP_LME accepts main-market values from WP_MARKET|WP_LME_CLT (0x5210) through
	 * WP_MARKET|WP_LME_CW (0x5270), both inclusive, so all seven WP_LME_C* values here fall inside
	 * whatever their declaration order.
	 */
	public static final short WP_LME_CLT                                =0x0210;
	public static final short WP_LME_CLL                                =0x0220;
	public static final short WP_LME_CLQ                                =0x0240;
    public static final short WP_LME_CLX                                =0x0250;
    public static final short WP_LME_CWT                                =0x0260;
    public static final short WP_LME_CW                                 =0x0270;
    public static final short WP_LME_CLM                                =0x0230;
    public static final short WP_NOBLE_METAL                            =0x0900;
	public static final short WP_NOBLE_METAL_XH                         =0x0000;
	public static final short WP_NOBLE_METAL_HJ                         =0x0001;
	public static final short WP_NOBLE_METAL_BY                         =0x0002;
	public static final short WP_NYBOT    					            =0x0800;
	public static final short WP_CBOT                                   =0x0300;
	public static final short WP_SICOM   					            =0x0B00;
	public static final short WP_CEC                                	=0x0E00;
	public static final short WP_LIBOR                                	=0x0C00;
	public static final short WP_NYSE                                   =0x0D00;
	
	public static final short USERDEF_BOURSE						    =0x0800;
	public static final short SYSBK_BOURSE								=0x0400;
	/*大盘市场*/
	public static final short INDEX_BOURSE								=0x0300;
	/*中证市场*/
	public static final short GUZHI_BOURSE								=0x0500;
	/*中金市场*/
	public static final short GE_BOURSE									=0x0200;
	/*大连市场*/
	public static final short DALIAN_BOURSE								=0x0100;	
	/*郑州市场*/
	public static final short ZHENGZHOU_BOURSE							=0x0300;
	/* 上海交易所*/
	public static final short SHANGHAI_BOURSE							=0x0200;
	/*股票市场*/
	public static final short STOCK_MARKET								=0x1000;
	/*上海股票*/
	public static final short SH_BOURSE									=0x0100;
	/*深圳本地交易市场*/
	public static final short SZ_BOURSE									=0x0200;
	/*深圳市场*/
	public static final short SZ_Bourse									=0x1200;
	
	/*股票子类别*/
	public static final short KIND_STOCKA								=1;
	/**
	 * Stock kinds live in the low nibble; 5 and 6 each appear under two names here, so the helpers
	 * can only test the value, not which name was meant.
	 */
	public static final short KIND_STOCKB								=2;
	public static final short KIND_WARRANTS								=3;
	public static final short KIND_THREEBOAD							=5;
	public static final short KIND_ZH									=5;
	public static final short KIND_DC									=6;
	public static final short KIND_SMALLSTOCK							=6;
	/**
	 * With a stock-market code, a low nibble of 0 is read as an index by MakeIndexMarket, so this
	 * value and KIND_INDEX cannot be told apart by the helpers.
	 */
	public static final short KIND_OTHERS								=0;
	/*大盘子类别*/
	public static final short KIND_INDEX								=0;
	/*基金类别*/
	public static final short KIND_FUND									=4;
	/**
	 * MakeGZFundIndex pairs this value with main market 0x4500.
	 */
	public static final short KIND_FundGUZHI							=1;
	/**
	 * MakeGZIndex tests the same low-nibble value 4 with main market 0x4200.
	 */
	public static final short KIND_GUZHI								=4;
	/*中证股指类别*/
	public static final short KIND_GG									=9;
	/**
	 * MakeETF checks this low-nibble value under STOCK_MARKET; KIND_GG above has the same value 9.
	 */
	public static final short KIND_ETF                                  =9;
	public static final short KIND_LOF                                  =8;	
 	/*中证国债类别*/
	public static final short KIND_QuanZhen                             =10;	
	/*中证交易型信用类别*/
	public static final short KIND_ZLYOU                                =7;	
	public static final short KIND_CZY                                  =5;	
	/*中证绩优型类别*/
	public static final short KIND_LY                                   =7;	
	public static final short KIND_JYX                                  =8;	
	public static final short KINN_JLYX                                 =9;
	public static final short KIND_QT                                   =10;
	/*中证定制股质押类别*/
	public static final short KIND_DZGY                                 =4;	
	public static final short KIND_DZGY2                                =5;	
	public static final short KIND_DOUYOU                               =6;	
	
	/*中证地产类别*/
	public static final short KIND_PLACE							    =7;
	
	/*其他股 类别*/
	public static final short KIND_OtherIndex							=14;
	
	/*外系股指类别*/
	public static final short KIND_OutFund								=0x600;
	/**
	 * 15 fills the whole low nibble, while the OutFund kinds below are 1-4; KIND_OutFund 0x600
	 * ORed with FUTURES_MARKET gives 0x4600, the main market MakeOutFund compares against.
	 */
	public static final short KIND_OutFund_All							=15;
	public static final short KIND_OutFund_GP							=(0x1);
	public static final short KIND_OutFund_ZQ							=(0x2);
	public static final short KIND_OutFund_HH							=(0x3);
	public static final short KIND_OutFund_HB							=(0x4);
	
	/*系统默认其他股 类别*/
	public static final short SC_Others									=15;
	
	/*用户股指类别*/
	public static final short KIND_USERpublic							=16;
	
	/*自定义期货*/
	public static final short QH_Bourse									=0x4000;
	
	/*上海交易所股票*/
	public static final short SH_Bourse									=0x1100;
	
	
	public static final short PYJC_MAX_LENGTH								= 16;	//理论上简称加上空字符串最大长
	public static final short STOCK_NAME_SIZE								= 16;	//理论上股票名称加上空字符串最大长
    
	public static final short HK_KIND_INDEX                               = 0;	//香港指数
	public static final short HK_KIND_FUTURES_INDEX                       = 1;	//香港指数期货
	public static final short HK_KIND_BOND                                = 0;	//香港债券
	public static final short HK_KIND_MulFund                             = 1;	//香港债券
	public static final short HK_KIND_FUND                                = 2;	//香港基金
		

	/*新增期货品种*/
	public static final short KIND_XIAOM    = 1;                  //小麦
	/**
	 * Futures kinds reuse small values (1, 2 and 3 each appear several times), so a kind is told
	 * apart only by the other bits of the code.
	 */
	public static final short KIND_YUMI     = 2;                  //玉米
	public static final short KIND_MIANH    = 2;
	public static final short KIND_BEAN     = 1;                  //大豆     
	public static final short KIND_FUEL     = 3;                  //原油     
	public static final short KIND_GY       = 8;                  //骨油     
	public static final short KIND_METAL    = 1;                  //金属类
	public static final short KIND_SHIT     = 3;                  //天胶     
	public static final short KIND_PTA      = 4;                  //PTA     
	public static final short KIND_RUBBER   = 2;                  //天胶     
	public static final short KIND_BAITANG  = 3;                  //白糖     
	public static final short KIND_HUANGJIN = 5;                  //黄金
	public static final short KIND_JR       = 4;                  //金融期货            
	public static final short KIND_BOND     = 3;                  //国债     
	/**
	 * Values 0-8, all within the low nibble.
	 */
	public static final short FX_TYPE_AU                        =0x0;
	public static final short FX_TYPE_CA                        =0x1;
	public static final short FX_TYPE_CN                        =0x2;
	public static final short FX_TYPE_DM                        =0x3;
	public static final short FX_TYPE_ER                        =0x4;
	public static final short FX_TYPE_HK                        =0x5;
	public static final short FX_TYPE_SF                        =0x6;
	public static final short FX_TYPE_UK                        =0x7;
	public static final short FX_TYPE_YN                        =0x8;
	
	/**
	 * Rate categories occupy the middle nibble (0x0F00).
	 */
	public static final short WH_BASE_RATE                      =0x0100;
	public static final short WH_ACROSS_RATE                    =0x0200;
	public static final short WH_FUTURES_RATE                   =0x0300;//外汇期货
    
	//市场取值
	public static int MakeMarket(short wCode)
	{
		// Keeps the top nibble. The cast to short matters for codes with the high bit set: for
		// (short)0x8000, wCode & 0xF000 is 32768, and the cast makes it -32768, which then equals
		// FOREIGN_MARKET when both are compared as int.
		return ((short)((wCode)&(0xF000)));
	}
	
	//主市场取值
	public static int MakeMainMarket(short wCode)
	{
		// Clears only the low nibble, so bits 4-7 stay: 0x5125 gives 0x5120, which is why equality
		// tests such as 0x4200 need those bits to be zero.
		return (short)((wCode)&(0xFFF0));
	}
	public static int MakeMidMarket(short wCode)
	{
		// Middle nibble only; 0 means no exchange or category is set.
		return (short)((wCode)&(0x0F00));
	}
	public static int MakeSubMarket(short wCode)
	{
		// Low nibble, range 0-15.
		return (short)((wCode)&(0x000f));
	}
	
	public static int MakeHexSubMarket(short wCode)
	{
		// Same mask as MakeSubMarket; MakeSubMarketPos builds on this one.
		return (short)((wCode)&(0x000f));
	}
	
	public static int MakeSubMarketPos(short wCode)
	{
		// The input is at most 15, so x/16 is 0 and the result equals the low nibble: for 0x110C,
		// (12/16)*10 + 12%16 = 12.
		return (((MakeHexSubMarket(wCode))/16)*10 + (MakeHexSubMarket(wCode))%16);
	}
	
	public static boolean MakeBuySellMarket(short wCode)
	{
		// True for a stock-market code with an exchange set that is not an index, and also for
		// code 0. For example, 0x1101 has market 0x1000, middle 0x0100 and kind 1, so it is true;
		// 0x1100 has kind 0, counts as an index, and is false.
		return (((MakeMarket(wCode) == (STOCK_MARKET)) && (MakeMidMarket(wCode) != 0) && (!MakeIndexMarket(wCode)))||
				((wCode) == 0)	);
	}
	
	public static boolean MakeIndexMarket(short wCode)
	{
		// Requires the stock market, a non-zero middle nibble, and a kind of 0 or KIND_OtherIndex
		// (14, 0xE): 0x120E gives true, 0x1203 false.
		return ((MakeMarket(wCode)==(STOCK_MARKET)) && (MakeMidMarket(wCode)!= 0) &&
				((MakeSubMarket(wCode)== 0) || (MakeSubMarket(wCode)==(KIND_OtherIndex))));
	}
	
	public static boolean MakeHKIndex(short wCode)
	{
		// Compares the whole code against one fixed value, with no masking.
		return (wCode == 8960);
	}
	public static boolean MakeGZIndex(short wCode)
	{
		// Bits 4-7 must be zero for the main market to equal 0x4200, and the low nibble must be 4:
		// 0x4204 passes, 0x4214 does not.
		return ((MakeMainMarket(wCode)==(0x4200)) && (MakeSubMarket(wCode)==(0x4)));
	}
	
	public static boolean MakeGZFundIndex(short wCode)
	{
		return ((MakeMainMarket(wCode)==(0x4500)) && (MakeSubMarket(wCode)==(KIND_FundGUZHI)));
	}
	public static boolean MakeWPIndex(short wCode)
	{
		// Inclusive range 0x5110-0x51B0 on the main market, so the low nibble is ignored: 0x5125
		// masks to 0x5120 and passes, while 0x5100 (WP_MARKET|WP_INDEX) fails.
		return (MakeMainMarket(wCode)>=(WP_MARKET|WP_INDEX_AZ)&& MakeMainMarket(wCode)<=(WP_MARKET|WP_INDEX_MLX));
	}
	
	public static boolean MakeWP_LME(short wCode)
	{
		// 0x5255 masks to 0x5250 and passes; 0x5280 is above WP_LME_CW and fails.
		return (MakeMainMarket(wCode)>=(WP_MARKET|WP_LME_CLT) && MakeMainMarket(wCode)<=(WP_MARKET|WP_LME_CW));
	}
	
	//判断是否为相同市场
	public static boolean WhoMarket(short wCode1, short wCode2)
	{
		// Only the top nibble is compared, so 0x1101 and 0x1203 count as the same market.
		return MakeMarket(wCode1) == MakeMarket(wCode2);
	}
	
	public static boolean MakeETF(short wCode)
	{
		// The middle nibble is not checked, so any stock-market code with kind 9 qualifies.
		return MakeMarket(wCode)==(STOCK_MARKET) && MakeSubMarket(wCode)==(KIND_ETF);
	}
	
	public static boolean MakeOutFund(short wCode)
	{
		// 0x4600 is FUTURES_MARKET|KIND_OutFund; bits 4-7 must be zero, and the low nibble can be
		// anything.
		return MakeMainMarket(wCode)==(0x4600);
	}
	
	public static short GetNowLenByMarket(short wCode)
	{
		int wMarket = MakeMarket(wCode);
		// 112 is kept for any market not matched below, for example 0x3000.
		int pLen = 112;
		if(wMarket == (STOCK_MARKET))
		{
			// Stock index codes give 0, and every other stock code gives 256.
			if(MakeIndexMarket(wCode))
				pLen = 0;
			else
				pLen = 256;
		}
		else if( wMarket == (HK_MARKET))
			pLen = 8192;
		else if( wMarket == (FUTURES_MARKET) ||
			wMarket == (WP_MARKET) )
			pLen = 16384;
		else if(wMarket == (FOREIGN_MARKET))
			pLen = (short)(0x8000);
	
		// Each value survives the short cast: 16384 fits, and the foreign case (short)0x8000 is
		// already -32768, so foreign codes return -32768.
		return (short)pLen;
	}

}
