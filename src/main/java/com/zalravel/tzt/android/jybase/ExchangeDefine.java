/*
 * Constants shared by the trading code: login bit flags tested against the login bitmask in
 * ExchangeDealAns, device and version values taken from CZZSystem, dialog type ids, header-option
 * bits and password-change selectors.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CZZSystem;

/**
 * 这里定义了交易使用的一些常亮
 */
public class ExchangeDefine {
	/**
	 * Equals AllTrade_Log (0x7) OR Systerm_Log (0x10000), so IsTradeLogin with it needs the stock,
	 * fund, futures and system bits all set.
	 */
	public static final long AllServer_Log = 0x10007;
	public static final long TestTrade_Log = 0x40000;
	public static final long StockTrade_Log = 0x1;		//股票交易
	public static final long FundTrade_Log = 0x2;
	public static final long FuturesTrade_Log = 0x4;
	public static final long Systerm_Log = 0x10000;
	public static final long Systerm_LogFail = 0x20000;
	/**
	 * 0x1 | 0x2 | 0x4, the three trade bits together.
	 */
	public static final long AllTrade_Log = 0x7;
	
	public static final long COMM_ERR_NO_EXIT1 = -204007;
	public static final long COMM_ERR_NO_EXIT2 = -204009;
	public static final long COMM_ERR_NO_EXIT3 = -207001;
        /**
         * Copied from CZZSystem once, when this class initializes; later changes there are not
         * seen here.
         */
        public static String GPhoneFrom = CZZSystem.m_from;
	public static String GPhoneFrom_Tfrom = CZZSystem.m_Tfrom;
	public static String GPhoneFrom_Cfrom = CZZSystem.m_Cfrom;
	public static String GPhoneSysVer = "1.0";
	public static String GPhoneVersion = CZZSystem.m_appVersion;
	public static String GPhoneInnerVer = CZZSystem.m_InnerVer;
	public static final int GPhoneDevType = 3;
	public static final String GPhoneKey = "IphoneKey";
	
	public static final int DIALOG_YES_MESSAGE = 1;				/** 单一确定对话框*/
	public static final int DIALOG_YES_NO_MESSAGE = 2;			/** 确定取消对话框*/
	public static final int DIALOG_YES_NO_LONG_MESSAGE = 3;		/** 确定取消大的对话框*/
	public static final int DIALOG_LIST = 4;					/** 列表对话框*/
	public static final int DIALOG_PROGRESS = 5;				/** 进度对话框*/

	public static final int DIALOG_SINGLE_CHOICE = 6;			/** 单选对话框*/
	public static final int DIALOG_MULTIPLE_CHOICE = 7;			/** 多选对话框*/
	public static final int DIALOG_TEXT_ENTRY = 8;				/** 文本输入框*/
	public static final int DIALOG_BEGIN_ENDDATE = 9;			/** 输入起始-结束日期*/
	
	public static final int DIALOG_Host_Edit = 10;				/** 主机编辑框*/
	public static final int DIALOG_PMD_MESSAGE = 11;
	
	/**
	 * Bits that can be OR-ed together, e.g. 1 | 4 = 5; AllInfo is 0, with no bit set.
	 */
	public static final long AddHeader_AllInfo=(0);				/** 所有的都添加*/
	public static final long AddHeader_NOMobileCode=(1);		/** 没有MobileCode 手机绑定号码*/
	public static final long AddHeader_NOCheckKey=(2);			/** 没有CheckKey */
	public static final long AddHeader_NOToken=(4);				/** Token */
	public static final long AddHeader_NOReqNO=(8);				/** 没有请求序号0*/
	public static final long AddHeader_NOActive=(0x10);			/** 没有ActiveNo*/
	
	public static final int DefaultKeyValue = 0;
	
	/**
	 * Trade_Login matches the IsLogin == 1 test in ExchangeDealAns.SetTradeLogState; any other
	 * value clears the bits.
	 */
	public static final int Trade_Login = 1;			//交易登录
	public static final int Trade_Logout = 0;			//交易注销

	//修改密码需要调用的交易页面宏

	public static final int ChangePW_Money = 0x00000001;			//修改资金密码
	public static final int ChangePW_Deal = 0x00000002;			//修改银证密码
	public static final int ChangePW_Server = 0x00000004;			//修改服务密码
	/**
	 * 0xFF00 spans bits 8 to 15, so it contains ChangePW_Stock (0x0100) and ChangePW_Futures
	 * (0x0200).
	 */
	public static final int ChangePW_Soft = 0xFF00;				//修改软件锁


	public static final int ChangePW_Stock = 0x0100;			//修改股票密码
	public static final int ChangePW_Futures = 0x0200;			//修改期货密码
}
