/*
 * Builds the plain-text request packets sent to the trading server. Each packet is a run of
 * key=value lines ending in CRLF: an optional caller prefix, then the fields for the action, then
 * a common header. Most builders pass their body to AddHeader or AddHeaderEx. These append session
 * fields read from the shared ExchangeDealAns.m_SysLoginData object, the IphoneKey, a request
 * number from a static counter, and the Tfrom/Cfrom pair. Those fields are read when the packet is
 * built, so login data and the token stored through SetCommToken must already be in place. A few
 * builders return text with no header, two can send the packet through CZZSystem.m_JyComm
 * themselves, and the Is... helpers classify an Action given as a number or a name.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CZZSystem;

class ExchangeDealRequest
{
	/**
	 * Every member is static, so the constructor has no state to set up.
	 */
	public ExchangeDealRequest()
	{

	}
	
	public static int TradeErrorReturnBack;
	//允许的手机号前缀
	static final String m_szFilter = "130x131x132x133x134x135x136x137x138x139x150x151x152x153x154x155x156x157x158x159x180x183x184x185x186x187x188x189x145x";
	/**
	 * Shared request counter that starts at -1, so the first GetReqno call produces Reqno=0. Each
	 * header built with the 0x08 mode bit clear advances it by one.
	 */
	public static int m_nReqno = -1;
	/**
	 * Written as op_type by every AddHeaderEx call; it stays empty until other code assigns it.
	 */
	public static String m_LoginOptype = "";
	//获取手机请求号
	public static String GetReqno()
	{
		// Incremented before formatting, so the value sent is the new count. Being an int, it
		// wraps to a negative value after Integer.MAX_VALUE.
		ExchangeDealRequest.m_nReqno++;
		return String.format("Reqno=%d\r\n",ExchangeDealRequest.m_nReqno);
	}

	//得到iPhoneKey
	public static String GetGPhoneKey(int nKey)
	{
		// For nKey 5 this yields the line IphoneKey=5 followed by CRLF. AddHeaderEx, AddHeaderInfo
		// and SysRight all append it.
		return String.format("%s=%d\r\n","IphoneKey",nKey);
	}

	//Tfrom和Cfrom
	public static String GetGPhoneFrom()
	{
		// Both values are ExchangeDefine constants, so every header built by AddHeaderEx or
		// AddHeaderInfo carries the same Tfrom and Cfrom lines.
		return String.format("Tfrom=%s\r\nCfrom=%s\r\n",ExchangeDefine.GPhoneFrom_Tfrom,ExchangeDefine.GPhoneFrom_Cfrom);
	}
	
	//添加交易头信息
	public static String AddJyHeader()
	{
		// Trading-session header whose account, account type, password and cell index come from
		// ExchangeDealAns.m_SysJyLoginData, so that object must be filled before this runs. In
		// this class only InquireBuyStock prepends it.
		StringBuffer buf = new StringBuffer();
		buf.append("YybCode=16384");	
		buf.append("\r\n");			
		buf.append("account=");
		buf.append(ExchangeDealAns.m_SysJyLoginData.m_account);
		buf.append("\r\n");			
		buf.append("accounttype=");
		buf.append(ExchangeDealAns.m_SysJyLoginData.m_accountType);
		buf.append("\r\n");			
		buf.append("password=");
		buf.append(ExchangeDealAns.m_SysJyLoginData.m_strPwd);
		buf.append("\r\n");			
		buf.append("CellIndex=");
		buf.append(ExchangeDealAns.m_SysJyLoginData.m_cellIndex);
		buf.append("\r\n");			
		// hsstring packs the device IMEI and IMSI into one value, written as ip=<IMEI>&<IMSI>.
		buf.append("hsstring=ip=");
		buf.append(CZZSystem.g_strimeinum);
		buf.append("&");
		buf.append(CZZSystem.g_strimsinum);
		buf.append("\r\n");		
		return buf.toString();
	}

	//给请求添加标准头信息
	public static String AddHeader(int nKey,String retStr)
	{
		// Mode 16 is 0x10, which leaves all four tested bits clear, so mobilecode, CheckKEY, Token
		// and Reqno are all written.
		return AddHeaderEx(nKey, 16, retStr);
	}

	//给请求添加标准头信息不需要token
	public static String AddHeaderNOToken(int nKey,String retStr)
	{	
		// Mode 20 is 0x10|0x04. The 0x04 bit drops the Token line, while mobilecode, CheckKEY and
		// Reqno stay.
		return AddHeaderEx(nKey, 16+4, retStr);
	}

	//给请求添加标准头信息 nMode：是否需要在头信息里放包含的信息 按位计算 0是包含 1是不包含 最低位为mobilecode位第二位为CheckKEY
	public static String AddHeaderEx(int nKey,long nMode,String retStr)
	{
		// Field order is fixed: prefix, mobilecode, CheckKEY, op_type, ActiveCode, MobileType,
		// Token, IphoneKey, Reqno, then Tfrom/Cfrom. A set bit in nMode omits a field: 0x01
		// mobilecode, 0x02 CheckKEY, 0x04 Token, 0x08 Reqno. No other bit is tested, so 0x10 alone
		// changes nothing. For example, mode 18 (0x12) omits only CheckKEY.
		StringBuffer buf = new StringBuffer();
		// A null or empty prefix is skipped rather than appended, so callers may pass null.
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		if((nMode&0x01)== 0)
		{
			buf.append("mobilecode=");
			buf.append(ExchangeDealAns.m_SysLoginData.m_mobilecode);
			buf.append("\r\n");			
		}
		if((nMode&0x02)== 0)
		{
			buf.append("CheckKEY=");
			buf.append(ExchangeDealAns.m_SysLoginData.m_CheckKEY);//注册返回的字符串
			buf.append("\r\n");				
		}
		// op_type, ActiveCode and MobileType are written whatever nMode holds.
		buf.append("op_type="+ExchangeDealRequest.m_LoginOptype + "\r\n");			
		buf.append("ActiveCode=");
		buf.append(ExchangeDealAns.m_SysLoginData.m_Activation);//激活码
		buf.append("\r\n");	
		
		buf.append("MobileType=");
		buf.append(ExchangeDealAns.m_SysLoginData.m_nMobileType);
		buf.append("\r\n");	
		if((nMode&0x04)== 0)
		{

			buf.append("Token=");
			buf.append(ExchangeDealAns.m_SysLoginData.m_Token);//登录返回的字符串
			buf.append("\r\n");	
		}
		
		buf.append(ExchangeDealRequest.GetGPhoneKey(nKey));			
		
		// The Reqno counter advances only when this bit is clear, so a mode with 0x08 set leaves
		// m_nReqno unchanged.
		if((nMode&0x08)== 0)
		{
		buf.append(ExchangeDealRequest.GetReqno());
		}
		buf.append(ExchangeDealRequest.GetGPhoneFrom());
		return buf.toString();	
	}
	
	//给注册添加标准头信息
	public static String AddHeaderInfo(int nKey,String retStr)
	{
		// Registration header. Unlike AddHeaderEx, it always writes DeviceType=0, mobilecode,
		// CheckKEY and MobileType. It writes no op_type, ActiveCode, Token or Reqno, and it puts
		// Tfrom/Cfrom before IphoneKey.
		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		buf.append("DeviceType=0");buf.append("\r\n");
		buf.append("mobilecode=");buf.append(ExchangeDealAns.m_SysLoginData.m_mobilecode);buf.append("\r\n");
		buf.append("CheckKEY=");buf.append(ExchangeDealAns.m_SysLoginData.m_CheckKEY);buf.append("\r\n");
		buf.append("MobileType=");buf.append(ExchangeDealAns.m_SysLoginData.m_nMobileType);buf.append("\r\n");
		buf.append(ExchangeDealRequest.GetGPhoneFrom());
		buf.append(ExchangeDealRequest.GetGPhoneKey(nKey));			
			
		return buf.toString();	
	}

	//获取注册登录信息
	public static String SysCommLogin(int nKey)
	{
		// Action 204 body holding the client version from m_SysLoginData. SysCommLogin, SysCommReg
		// and SysLogin all use mode 20, so none of them carries a Token line.
		String retStr = new String();
		retStr += "Action=204\r\n";
		retStr += "Version=";
		retStr += ExchangeDealAns.m_SysLoginData.m_sVersion;
		retStr += "\r\n";				
		return AddHeaderEx(nKey,20,retStr);
	}

	//注册
	public static String SysCommReg(int nKey)
	{
		String retStr = new String();
		retStr += "Action=206\r\n";
		retStr += "Version=";
		retStr += ExchangeDealAns.m_SysLoginData.m_sVersion;
		retStr += "\r\n";
		return AddHeaderEx(nKey,20,retStr);
	}

	//系统登录
	public static String SysLogin(int nKey)
	{
		// Besides the version, adds the device IMEI and IMSI from CZZSystem and the Direction
		// value held in m_SysLoginData, ahead of the mode-20 header.
		String retStr = new String();
		retStr += "Action=10000\r\n";
		retStr += "Version=";
		retStr += ExchangeDealAns.m_SysLoginData.m_sVersion;
		retStr += "\r\n";

		retStr += "IMEI=";
		retStr += CZZSystem.g_strimeinum;
		retStr += "\r\n"; 

		retStr += "IMSI=";
		retStr += CZZSystem.g_strimsinum;
		retStr += "\r\n"; 

		retStr += "Direction=";
		retStr += ExchangeDealAns.m_SysLoginData.m_Direction;
		retStr += "\r\n"; 
		return AddHeaderEx(nKey,20,retStr);
	}

	//查看权限
	public static String SysRight(int nKey)
	{
		// Built without AddHeaderEx, so the packet holds only Action, mobilecode and IphoneKey. It
		// has no Reqno, Token, Tfrom/Cfrom lines and no caller prefix.
		StringBuffer buf = new StringBuffer();
		buf.append("Action=20113\r\n");
		buf.append("mobilecode=");
		buf.append(ExchangeDealAns.m_SysLoginData.m_mobilecode);
		buf.append("\r\n");		
		buf.append(ExchangeDealRequest.GetGPhoneKey(nKey));
		return buf.toString();
	}

	//获取没有权限的标题
	public static String SysNoRightTitle(int nKey)
	{
		String retStr = new String();
		retStr += "Action=20112\r\n";
		retStr += "\r\n";
		
		// The title is read from m_SysLoginData.m_noRighttitle, so that field must be set before
		// this call.
		retStr += "Title=";
		retStr += ExchangeDealAns.m_SysLoginData.m_noRighttitle;
		retStr += "\r\n"; 
		return AddHeaderEx(nKey,20,retStr);
	}

	//获取激活码
	public static String SysActiveLogin(int nKey)
	{
		String retStr = new String();
		retStr += "Action=223\r\n";
		retStr += "Version=";
		retStr += ExchangeDealAns.m_SysLoginData.m_sVersion;
		retStr += "\r\n";
		// Mode 4 omits only the Token. The 0x10 bit that mode 20 carries is clear here, which
		// makes no difference to the fields written.
		return AddHeaderEx(nKey,4,retStr);
	}

	//查询可买
	public static String InquireBuyStock(JYInquireStockData pJYInquireStockData,String retStr)
	{
		// A null data object yields an empty string rather than a packet. Every builder in this
		// class that takes a data object uses the same guard.
		if(pJYInquireStockData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		// Buy inquiries prepend the trading-session header, so account data from m_SysJyLoginData
		// comes ahead of the Action line. InquireSellStock does not do this.
		String strJyHead = ExchangeDealRequest.AddJyHeader();
		if(strJyHead!=null && strJyHead.length()>0)
			buf.append(strJyHead);
				
		buf.append("Action=150\r\n");
		buf.append("Direction=B\r\n");
		buf.append("StockCode=");
		buf.append(pJYInquireStockData.m_stockcode);
		buf.append("\r\n");
		// StartPos, MaxCount and NeedCheck go through %d, so they must be integral types;
		// otherwise String.format throws IllegalFormatConversionException.
		buf.append(String.format("StartPos=%d\r\n",pJYInquireStockData.m_nStartPos));
		buf.append(String.format("MaxCount=%d\r\n",pJYInquireStockData.m_nMaxCount));
		buf.append(String.format("NeedCheck=%d\r\n",pJYInquireStockData.m_nNeedCheck));
		return ExchangeDealRequest.AddHeader(pJYInquireStockData.m_nKey,buf.toString());
	}
	// 是否是可买
	public static boolean IsInquireBuyStock(String strAction)
	{
		// The numeric codes must match exactly, but the names are compared case-insensitively
		// through toUpperCase. Both 150/INQUIREFUND and 151/INQUIRESTOCK return true. A null
		// strAction throws NullPointerException.
		if(strAction.compareTo("150")==0 || strAction.toUpperCase().compareTo("INQUIREFUND")==0)
		{
			return true;
		}
		
		if(strAction.compareTo("151")==0 || strAction.toUpperCase().compareTo("INQUIRESTOCK")==0)
		{
			return true;
		}
		return false;
	}
	//查询可卖
	public static String InquireSellStock(JYInquireStockData pJYInquireStockData,String retStr)
	{
		if(pJYInquireStockData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		// Same fields as InquireBuyStock, with Action 151 and Direction S, but without the
		// trading-session header.
		buf.append("Action=151\r\n");
		buf.append("Direction=S\r\n");
		buf.append("StockCode=");
		buf.append(pJYInquireStockData.m_stockcode);
		buf.append("\r\n");
		buf.append(String.format("StartPos=%d\r\n",pJYInquireStockData.m_nStartPos));
		buf.append(String.format("MaxCount=%d\r\n",pJYInquireStockData.m_nMaxCount));
		buf.append(String.format("NeedCheck=%d\r\n",pJYInquireStockData.m_nNeedCheck));
		return ExchangeDealRequest.AddHeader(pJYInquireStockData.m_nKey,buf.toString());
	}
	
	//买
	public static String BuyData(JYBuyData pJYBuyData,String retStr)
	{
		if(pJYBuyData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		// Buy and sell orders share Action 110. Only Direction B here versus S in SellData tells
		// them apart, and the fields are written in the same order.
		buf.append("Action=110\r\n");
		buf.append("Direction=B\r\n");
		buf.append("StockCode=");
		buf.append(pJYBuyData.m_stockcode);
		buf.append("\r\n");
		 
		// WTAccountType and WTAccount come from the order data object, not from m_SysJyLoginData.
		buf.append("WTAccountType=");
		buf.append(pJYBuyData.m_accountType);
		buf.append("\r\n");
		 
		buf.append("WTAccount=");
		buf.append(pJYBuyData.m_account);
		buf.append("\r\n");
		
		buf.append("Price=");
		buf.append(pJYBuyData.m_price);
		buf.append("\r\n");
		
		buf.append("Volume=");
		buf.append(pJYBuyData.m_amount);
		buf.append("\r\n");
		
		buf.append(String.format("NeedCheck=%d\r\n",pJYBuyData.m_nNeedCheck));
		
		return ExchangeDealRequest.AddHeader(pJYBuyData.m_nKey,buf.toString());
	}
	
	//卖
	public static String SellData(JYBuyData pJYBuyData,String retStr)
	{
		if(pJYBuyData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		buf.append("Action=110\r\n");
		buf.append("Direction=S\r\n");
		
		buf.append("StockCode=");
		buf.append(pJYBuyData.m_stockcode);
		buf.append("\r\n");
		 
		buf.append("WTAccountType=");
		buf.append(pJYBuyData.m_accountType);
		buf.append("\r\n");
		 
		buf.append("WTAccount=");
		buf.append(pJYBuyData.m_account);
		buf.append("\r\n");
		
		buf.append("Price=");
		buf.append(pJYBuyData.m_price);
		buf.append("\r\n");

		
		
		buf.append("Volume=");
		buf.append(pJYBuyData.m_amount);
		buf.append("\r\n");
		
		buf.append(String.format("NeedCheck=%d\r\n",pJYBuyData.m_nNeedCheck));
		

		return ExchangeDealRequest.AddHeader(pJYBuyData.m_nKey,buf.toString());
	}

	//是否买卖
	public static boolean IsBuySellStock(String strAction)
	{
		// Buy and sell orders both use Action 110, so one check covers them. The name comparison
		// ignores case.
		if(strAction.compareTo("110")==0 || strAction.toUpperCase().compareTo("ENTRUSTSTOCK")==0)
		{
			return true;
		}
		return false;
	}

	//得到券商列表
	public static String GetQSList(int nKey)
	{
		// The body is only the action line; AddHeader supplies every session field.
		return ExchangeDealRequest.AddHeader(nKey,"Action=200\r\n");
	}
	// 是否券商列表
	public static boolean IsQSListAction(String strAction)
	{
		if(strAction.compareTo("200")==0 || strAction.toUpperCase().compareTo("GETQSLIST")==0)
		{
			return true;
		}
		return false;
	}

	//得到营业部列表
	public static String GetYYBList(GetYYBListData pGetYYBData,String retStr)
	{
		if(pGetYYBData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		buf.append("Action=201\r\n");
		// The branch code held in m_cellIndex is sent as YybCode.
		buf.append(String.format("YybCode=%s\r\n",pGetYYBData.m_cellIndex));
		return ExchangeDealRequest.AddHeader(pGetYYBData.m_nKey,buf.toString());
	}

	//获取帐号
	public static String GetAccount(int nKey,String retStr)
	{
		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		buf.append("Action=207\r\n");
		// Uses mode 20, so the request carries mobilecode, CheckKEY and Reqno but no Token.
		return ExchangeDealRequest.AddHeaderNOToken(nKey,buf.toString());
	}

	//删除帐号
	public static String DelAccount(DelAccountData pDelAccountData,String retStr)
	{
		if(pDelAccountData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);

		buf.append("Action=209\r\n");
		// The fields go through %s, so a null field is written as the text null.
		buf.append(String.format("account=%s\r\n",pDelAccountData.m_account));
		buf.append(String.format("accounttype=%s\r\n",pDelAccountData.m_accountType));
		buf.append(String.format("YybCode=%s\r\n",pDelAccountData.m_cellIndex));
		return ExchangeDealRequest.AddHeader(pDelAccountData.m_nKey,buf.toString());
	}

	//增加帐号
	public static String AddAccount(AddAccountData pAddAccountData,String retStr)
	{
		if(pAddAccountData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		buf.append("Action=208\r\n");
		buf.append(String.format("account=%s\r\n",pAddAccountData.m_account));
		buf.append(String.format("accounttype=%s\r\n",pAddAccountData.m_accountType));
		buf.append(String.format("YybCode=%s\r\n",pAddAccountData.m_cellIndex));
		// The password and ComPassword are written after YybCode, in this fixed order.
		buf.append(String.format("password=%s\r\n",pAddAccountData.m_strPwd));
		buf.append(String.format("ComPassword=%s\r\n",pAddAccountData.m_strCommPwd));
		return ExchangeDealRequest.AddHeader(pAddAccountData.m_nKey,buf.toString());
	}
	
	//交易登录
	public static String JYLogin(JYLoginData pJYLoginData,String retStr)
	{
		if(pJYLoginData == null)
			return "";
		
		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		buf.append("Action=100\r\n");
		
		buf.append("account=");
		buf.append(pJYLoginData.m_account);
		buf.append("\r\n");	
		
		buf.append("accounttype=");
		buf.append(pJYLoginData.m_accountType);
		buf.append("\r\n");	
		
		buf.append("YybCode=");
		buf.append(pJYLoginData.m_cellIndex);
		buf.append("\r\n");	
		
		// MaxCount is always 10 here, whatever the caller's data holds.
		buf.append("MaxCount=10\r\n");	
		
		buf.append("password=");
		buf.append(pJYLoginData.m_strPwd);
		buf.append("\r\n");	
		
		buf.append("ComPassword=");
		buf.append(pJYLoginData.m_strCommPwd);
		buf.append("\r\n");	
		
		// Mode 20 leaves out Token, so a trading login can be built before any token has been
		// stored.
		return ExchangeDealRequest.AddHeaderEx(pJYLoginData.m_nKey,20,buf.toString());
	}
	// 是否交易登录
	public static boolean IsJYLogin(String strAction)
	{
		// Accepts 100, or LOGIN in any letter case. A null strAction throws NullPointerException.
		if(strAction.compareTo("100")==0 ||strAction.toUpperCase().compareTo("LOGIN")==0)
		{
			return true;
		}
		return false;
	}
	
	// 生成单纯的Action包
	public static String GetSimpleQuest(String strAction,int nKey,String retStr)
	{
		// A null prefix becomes an empty string, so the concatenation below does not produce the
		// text null.
		if(retStr == null)
			retStr = new String();
		
		// strAction is inserted as text, so either a numeric code such as 200 or a name can be
		// passed.
		retStr += String.format("Action=%s\r\n", strAction);

		return ExchangeDealRequest.AddHeader(nKey,retStr);
	}
	
	// 生成Action包，bSend>0时直接发送
	public static String GetQuestDate(GetQuestInfo pQuestInfo,String retStr,int bSend)
	{
		if(pQuestInfo == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		
		buf.append(String.format("Action=%s\r\n", pQuestInfo.m_action));
		// Long.valueOf boxes each count for %d. Volume goes through %s, which prints the same
		// decimal text.
		buf.append(String.format("StartPos=%d\r\nMaxCount=%d\r\n", Long.valueOf(pQuestInfo.m_nStartPos),Long.valueOf(pQuestInfo.m_nMaxCount)));
		buf.append(String.format("Volume=%s\r\n",Long.valueOf(pQuestInfo.m_nVolume)));
		String retData =  ExchangeDealRequest.AddHeader(pQuestInfo.m_nKey,buf.toString());
		// With bSend > 0 the packet is sent through CZZSystem.m_JyComm and also returned.
		// Otherwise it is only returned, for the caller to send.
		if(bSend > 0)
		{
			CZZSystem.m_JyComm.SendData(retData);
		}
		return retData;
	}	
	
	// 生成带起止日期的Action包，bSend>0时直接发送
	public static String GetQuestDateEx(GetQuestInfo pQuestInfo,String retStr,int bSend)
	{
		if(pQuestInfo == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		
		buf.append(String.format("Action=%s\r\n", pQuestInfo.m_action));
		// Same as GetQuestDate, with BeginDate and EndDate inserted after Action as plain
		// integers.
		buf.append(String.format("BeginDate=%d\r\nEndDate=%d\r\n", Long.valueOf(pQuestInfo.m_nBegDate),Long.valueOf(pQuestInfo.m_nEndDate)));
		buf.append(String.format("StartPos=%d\r\nMaxCount=%d\r\n", Long.valueOf(pQuestInfo.m_nStartPos),Long.valueOf(pQuestInfo.m_nMaxCount)));
		buf.append(String.format("Volume=%s\r\n",Long.valueOf(pQuestInfo.m_nVolume)));
		String retData =  ExchangeDealRequest.AddHeader(pQuestInfo.m_nKey,buf.toString());
		if(bSend > 0)
		{
			CZZSystem.m_JyComm.SendData(retData);
		}
		return retData;
	}	
	//批量撤单
	public static String GetBatchWithdraw(BatchWithdraw[] pWithdraw,int nCount,String retStr)
	{
		// Only a null array is guarded. An empty array, or an nCount greater than the array
		// length, throws ArrayIndexOutOfBoundsException when an element is read.
		if(pWithdraw == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		buf.append("Action=BATCHWITHDRAW\r\n");
		
		buf.append("StartPos=0\r\n");
		buf.append(String.format("MaxCount=%d\r\n",nCount));
		
		buf.append("CommBatchEntrustInfo=");
		// Each entry adds ,account,contact; so two entries A1/C1 and A2/C2 give
		// CommBatchEntrustInfo=,A1,C1;,A2,C2; with a leading comma on each entry.
		for(int i = 0;i < nCount;i++)
			buf.append(String.format(",%s,%s;",pWithdraw[i].m_account,pWithdraw[i].m_contact));
		
		buf.append("\r\n");

		// The IphoneKey comes from the first entry only; keys on later entries are not read.
		return ExchangeDealRequest.AddHeader(pWithdraw[0].m_nKey,buf.toString());
	}

	//获取注册信息
	public static String GetRegistData(RegistData pRegist,String retStr)
	{
		if(pRegist == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		buf.append("Action=211\r\n");
		
		// Unlike AddHeaderInfo, mobilecode and CheckKEY here come from the RegistData object, and
		// AddHeader then appends the stored session values of both as well.
		buf.append(String.format("mobilecode=%s\r\n",pRegist.m_mobilecode));
		buf.append(String.format("CheckKEY=%s\r\n",pRegist.m_CheckKEY));

		return ExchangeDealRequest.AddHeader(pRegist.m_nKey,buf.toString());
	}

	//修改密码
	public static String GetChangePWData(ChangePWData pChangePW,String retStr)
	{
		if(pChangePW == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		// The 0x04 bit is tested first and wins over every other bit: it sends Action 186 with
		// only the old password. Otherwise, a full 0xff00 high byte selects Action 205, and all
		// other values fall to the last branch.
		if((pChangePW.m_nType&0x04) == 0x04)//交易初始密码
		{
			buf.append("Action=186\r\n");
			
			buf.append(String.format("password=%s\r\n",pChangePW.m_OldPW));
		}
		else if((pChangePW.m_nType&0xff00) == 0xff00)//修改服务密码
		{
			buf.append("Action=205\r\n");
			
			// Both CheckKEY and ComPassword are filled from m_OldPW.
			buf.append(String.format("CheckKEY=%s\r\n",pChangePW.m_OldPW));
			buf.append(String.format("ComPassword=%s\r\n",pChangePW.m_OldPW));
			
		}
		else												//修改交易密码
		{
			// For example, m_nType 0x0101 has bit 0x04 clear and high byte 0x01, so it reaches
			// this branch. It gets Action 112 and, through the 0x01 bit, PASSWORDTYPE=1. A value
			// of 0x0200 gives Action 173 and PASSWORDTYPE=2.
			if((pChangePW.m_nType&0x0100) == 0x0100)//交易密码
			{
				buf.append("Action=112\r\n");
			}
			else if((pChangePW.m_nType&0x0200) == 0x0200)//查询密码
			{
				buf.append("Action=173\r\n");
			}
			else if((pChangePW.m_nType&0x04) == 0x04)//初始密码
			{
				buf.append("Action=112\r\n");
			}
			
			// In this branch CheckKEY comes from the stored session, not from the data object.
			buf.append(String.format("CheckKEY=%s\r\n",ExchangeDealAns.m_SysLoginData.m_CheckKEY));
			
			if((pChangePW.m_nType&0x01) == 0x01)//获取账号密码类型
				buf.append("PASSWORDTYPE=1\r\n");
			else
				buf.append("PASSWORDTYPE=2\r\n");
			
			buf.append(String.format("password=%s\r\n",pChangePW.m_OldPW));
		}
		
		// Every branch ends with the new password.
		buf.append(String.format("NewPassword=%s\r\n",pChangePW.m_NewPW));
		
		// Mode 18 (0x12) drops the header's CheckKEY line, so any CheckKEY written in the body is
		// the only one sent.
		return ExchangeDealRequest.AddHeaderEx(pChangePW.m_nKey,18,buf.toString());
	}
	
	//设置激活码
	public static String GetActivationData(ActivationData pActivation,String retStr)
	{
		if(pActivation == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);
		
		buf.append("Action=224\r\n");
		
		// The mobile code comes from the data object. Mode 7 (0x01|0x02|0x04) then omits the
		// stored mobilecode, CheckKEY and Token, so only this mobilecode is sent.
		buf.append(String.format("mobilecode=%s\r\n",pActivation.m_mobilecode));
		
		return ExchangeDealRequest.AddHeaderEx(pActivation.m_nKey,7,buf.toString());
	}
	// 设置Token
	public static void SetCommToken(String szToken,int bZero)
	{
		// With bZero set, the token is cleared first, and a non-null szToken then replaces it. So
		// bZero with a null token empties it, while bZero 0 with a null token leaves it unchanged.
		if(bZero != 0)
		{
			ExchangeDealAns.m_SysLoginData.m_Token = "";
		}

		if(szToken != null)
		{
			// Formatting with %s stores the string's text, so an empty szToken stores an empty
			// token.
			ExchangeDealAns.m_SysLoginData.m_Token = String.format("%s",szToken);
		}
	}
	//是否错误是需要退出
	public static boolean IsExitError(int nErrNo)
	{
		// Only these three server error numbers count as exit errors. The int is widened to long
		// for each comparison.
		if(nErrNo   == -204007L || nErrNo == -204009L || nErrNo == -207001L)
			return true;
		return false;
	}
	/*******************计算得到发送的包数据*****************/
	//基金认购
	public static String JJRG(JJRedeemFundData pJJData,String retStr)
	{
		if(pJJData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		// Action 144 sends the fund code, fund company code and amount. JJApply writes the same
		// three fields under Action 139.
		buf.append("Action=144\r\n");
		
		buf.append("FUNDCODE=");
		buf.append(pJJData.m_FundCode);
		buf.append("\r\n");	
		buf.append("JJDJGSDM=");
		buf.append(pJJData.m_JJGSDM);
		buf.append("\r\n");	
		buf.append("MONEY=");
		buf.append(pJJData.m_Money);
		buf.append("\r\n");
		

		return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
	}	
	//基金申购
	public static String JJApply(JJRedeemFundData pJJData,String retStr)
	{
		if(pJJData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		buf.append("Action=139\r\n");
		
		buf.append("FUNDCODE=");
		buf.append(pJJData.m_FundCode);
		buf.append("\r\n");	
		buf.append("JJDJGSDM=");
		buf.append(pJJData.m_JJGSDM);
		buf.append("\r\n");	
		buf.append("MONEY=");
		buf.append(pJJData.m_Money);
		buf.append("\r\n");
		

		return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
	}	
	// 基金赎回
	public static String JJRedeem(JJRedeemFundData pJJData,String retStr)
	{
		if(pJJData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		buf.append("Action=140\r\n");
		
		buf.append("FUNDCODE=");
		buf.append(pJJData.m_FundCode);
		buf.append("\r\n");	
		buf.append("JJDJGSDM=");
		buf.append(pJJData.m_JJGSDM);
		buf.append("\r\n");	
		// Redemption sends the m_Money value under the key Price, not under MONEY as JJRG and
		// JJApply do.
		buf.append("Price=");
		buf.append(pJJData.m_Money);
		buf.append("\r\n");
		

		return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
	}	
	//基金转换
	public static String JJChange(JJChangeFund pJJData,String retStr)
	{
		if(pJJData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		buf.append("Action=143\r\n");
		
		// m_FundCode is sent as OFUNDCODE and m_NewFundCode as IFUNDCODE, after the ACCOUNTS line.
		buf.append("ACCOUNTS=");
		buf.append(pJJData.m_accounts);
		buf.append("\r\n");
		
		buf.append("OFUNDCODE=");
		buf.append(pJJData.m_FundCode);
		buf.append("\r\n");
		
		buf.append("IFUNDCODE=");
		buf.append(pJJData.m_NewFundCode);
		buf.append("\r\n");
		
		buf.append("Volume=");
		buf.append(pJJData.m_Volume);
		buf.append("\r\n");
		

		return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
	}	
	//基金代销资金认购
	public static String JJRGEx(JJRedeemFundDataEx pJJData,String retStr)
	{
		if(pJJData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		// Action 146. Unlike JJRG, it names the WT account and account type and sends PRICE and
		// VOLUME instead of MONEY.
		buf.append("Action=146\r\n");
		
		buf.append("FUNDCODE=");
		buf.append(pJJData.m_FundCode);
		buf.append("\r\n");
		
		buf.append("WTAccountType=");
		buf.append(pJJData.m_accountType);
		buf.append("\r\n");
		
		buf.append("WTAccount=");
		buf.append(pJJData.m_account);
		buf.append("\r\n");
		
		buf.append("PRICE=");
		buf.append(pJJData.m_Price);
		buf.append("\r\n");
		
		buf.append("VOLUME=");
		buf.append(pJJData.m_Volume);
		buf.append("\r\n");
		

		return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
	}	
	//基金代销资金申购
	public static String JJApplyEx(JJRedeemFundDataEx pJJData,String retStr)
	{
		if(pJJData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		// Action 147 is the same as JJRGEx without the PRICE line. JJRedeemEx below differs only
		// in using Action 148.
		buf.append("Action=147\r\n");
		
		buf.append("FUNDCODE=");
		buf.append(pJJData.m_FundCode);
		buf.append("\r\n");
		
		buf.append("WTAccountType=");
		buf.append(pJJData.m_accountType);
		buf.append("\r\n");
		
		buf.append("WTAccount=");
		buf.append(pJJData.m_account);
		buf.append("\r\n");
		
		buf.append("VOLUME=");
		buf.append(pJJData.m_Volume);
		buf.append("\r\n");
		

		return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
	}	
	//基金代销资金赎回
	public static String JJRedeemEx(JJRedeemFundDataEx pJJData,String retStr)
	{
		if(pJJData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		buf.append("Action=148\r\n");
		
		buf.append("FUNDCODE=");
		buf.append(pJJData.m_FundCode);
		buf.append("\r\n");
		
		buf.append("WTAccountType=");
		buf.append(pJJData.m_accountType);
		buf.append("\r\n");
		
		buf.append("WTAccount=");
		buf.append(pJJData.m_account);
		buf.append("\r\n");
		
		buf.append("VOLUME=");
		buf.append(pJJData.m_Volume);
		buf.append("\r\n");
		

		return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
	}	
	// 基金撤单
	public static String JJWithdraw(JJWithdrawData pJJData,String retStr)
	{
		if(pJJData == null)
			return "";

		StringBuffer buf = new StringBuffer();
		if(retStr != null && retStr.length() > 0)
			buf.append(retStr);	
		
		buf.append("Action=141\r\n");
		
		// The withdrawal is identified by contact ID, fund account, entrust date and fund company
		// code, in that order.
		buf.append("ContactID=");
		buf.append(pJJData.m_contact);
		buf.append("\r\n");
		
		
		buf.append("FundAccount=");
		buf.append(pJJData.m_account);
		buf.append("\r\n");	
		
		
		
		buf.append("ENTRUSTDATE=");
		buf.append(pJJData.m_EntrustDate);
		buf.append("\r\n");	
		

		
		buf.append("JJDJGSDM=");
		buf.append(pJJData.m_GSDM);
		buf.append("\r\n");		
		

		return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
	}	
	// 获取自动登录
	public static String autoUpdateLogin()
	{
		// Returned without a header, so it carries no IphoneKey, Reqno or other session fields,
		// and its key is spelled Mobilecode.
		StringBuffer buf = new StringBuffer();			
		buf.append("Action=10112\r\n");
		buf.append("Mobilecode="+ExchangeDealAns.m_SysLoginData.m_mobilecode);
		buf.append("\r\n");
		return buf.toString();
	}
	//==基金追加
	//基金默认帐号查询
		public static String JJInZhuCeAccount(JJInZhuCeAccountData pJJData,String retStr)
		{
			if(pJJData == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			buf.append("Action=153\r\n");
			
			buf.append("JJDJGSDM=");
			buf.append(pJJData.m_JJGSDM);
			buf.append("\r\n");
			
			buf.append("ACTION_IN=");
			// The int cast makes append write a decimal integer.
			buf.append((int) pJJData.m_ActionIn);
			buf.append("\r\n");
			
			buf.append("JJTADM=");
			buf.append(pJJData.m_JJTADM);
			buf.append("\r\n");

			return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
		}	
		
		// 基金帐号删除
		public static String JJInDelAccount(JJInDelAccountData pJJData,String retStr)
		{
			if(pJJData == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			buf.append("Action=155\r\n");
			
			buf.append("FUNDACCOUNT=");
			buf.append(pJJData.m_FundAccount);
			buf.append("\r\n");	

			buf.append("JJDJGSDM=");
			buf.append(pJJData.m_JJGSDM);
			buf.append("\r\n");
			
			return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
		}	
		
		// 基金公司查询扩展
		public static String JJInquireGSEx(InquireJJGSDataEx pJJData,String retStr)
		{
			if(pJJData == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			buf.append("Action=154\r\n");
			
			buf.append("FUNDCODE=");
			buf.append(pJJData.m_FundCode);
			buf.append("\r\n");			
			
			return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
		}	
	
		//检测基金公司是否需要增加
		public static String JJInquireFundEx(InquireFundDataEx pJJData,String retStr)
		{
			if(pJJData == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			buf.append("Action=145\r\n");
			
			buf.append("FUNDCODE=");
			buf.append(pJJData.m_FundCode);
			buf.append("\r\n");
			
			buf.append("JJDJGSDM=");
			buf.append(pJJData.m_FundGSDM);
			buf.append("\r\n");

			return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
		}	
		
		//基金账户查询
		public static String JJInquireMoney(String retStr,int nKey)
		{
			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	

			buf.append("Action=132\r\n");
			
			 // Start and count are fixed at 0 and 200, since this builder takes no paging input.
			 buf.append("StartPos=0\r\nMaxCount=200\r\n");

			return ExchangeDealRequest.AddHeader(nKey,buf.toString());
		}	
		
		//基金份额信息
		public static String JJInquireFundYuE(String retStr,int nKey)
		{
			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	

			buf.append("Action=137\r\n");
			
			buf.append("StartPos=0\r\nMaxCount=200\r\n");

			return ExchangeDealRequest.AddHeader(nKey,buf.toString());
		}	
		
		// 基金可买查询
		public static String JJInquireFundBuy(InquireFundDataEx pJJData,String retStr)
		{
			if(pJJData == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			// Reuses inquiry code 150 with the fund code as StockCode, but without the Direction,
			// NeedCheck or trading-session header that InquireBuyStock adds.
			buf.append("Action=150\r\n");
			
			buf.append("StockCode=");
			buf.append(pJJData.m_FundCode);
			buf.append("\r\n");			

			buf.append("StartPos=0\r\nMaxCount=200\r\n");
			return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
		}	

		// 基金可卖查询
		public static String JJInquireFundSale(InquireFundDataEx pJJData,String retStr)
		{
			if(pJJData == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			// Same as JJInquireFundBuy, with Action 151.
			buf.append("Action=151\r\n");
			
			buf.append("StockCode=");
			buf.append(pJJData.m_FundCode);
			buf.append("\r\n");			

			buf.append("StartPos=0\r\nMaxCount=200\r\n");
			return ExchangeDealRequest.AddHeader(pJJData.m_nKey,buf.toString());
		}	
		
		//账户属性
		public static String JJGetAccountInfo(String retStr,int nKey)
		{
			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	

			buf.append("Action=187\r\n");

			return ExchangeDealRequest.AddHeader(nKey,buf.toString());
		}	
		//账户属性修改
		public static String JJPutAccountInfo(JJPutAccountInfo pPutInfo,String retStr)
		{
			if(pPutInfo == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			// All contact fields are copied as given, and a null field is written as the text
			// null.
			buf.append("Action=185\r\n");
			
			buf.append("ZIPCODE=");
			buf.append(pPutInfo.m_ZIPCode);
			buf.append("\r\n");	
			
			buf.append("ADDRESS=");
			buf.append(pPutInfo.m_Address);
			buf.append("\r\n");	
			
			buf.append("ID_ADDRESS=");
			buf.append(pPutInfo.m_IDAddress);
			buf.append("\r\n");	
			
			buf.append("PHONECODE=");
			buf.append(pPutInfo.m_PhoneCode);
			buf.append("\r\n");	
			
			buf.append("ZIPCODE=");
			buf.append(pPutInfo.m_ZIPCode);
			buf.append("\r\n");
			
			buf.append("FAX=");
			buf.append(pPutInfo.m_FAX);
			buf.append("\r\n");
			
			buf.append("MOBILETEKEPHONE=");
			buf.append(pPutInfo.m_MobilePhone);
			buf.append("\r\n");
			
			buf.append("BEEPPAGER=");
			buf.append(pPutInfo.m_BeepPager);
			buf.append("\r\n");
			
			buf.append("E_MALL=");
			buf.append(pPutInfo.m_EMail);
			buf.append("\r\n");

			return ExchangeDealRequest.AddHeader(pPutInfo.m_nKey,buf.toString());
		}	
		//分红方式修改
		public static String JJFHTypeChange(JJFHTypeChange pFHChange,String retStr)
		{
			if(pFHChange == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			buf.append("Action=142\r\n");
			
			
			buf.append("JJDJGSDM=");
			buf.append(pFHChange.m_JJGSDM);
			buf.append("\r\n");	
			
			
			buf.append("FUNDCODE=");
			buf.append(pFHChange.m_FundCode);
			buf.append("\r\n");	
			
			buf.append("FHTYPE=");
			// The int cast sends the dividend type as a decimal number.
			buf.append((int) pFHChange.m_cFHType);
			buf.append("\r\n");				

			return ExchangeDealRequest.AddHeader(pFHChange.m_nKey,buf.toString());
		}	
		//基金推荐
		public static String FriendRecomm(FriendRecommend pFriendRecommend,String retStr)
		{
			if(pFriendRecommend == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			buf.append("Action=48\r\n");
			
			
			buf.append("StockCode=");
			buf.append(pFriendRecommend.m_stockcode);
			buf.append("\r\n");	
			
			// Mode 16 gives the same full header that AddHeader produces.
			return ExchangeDealRequest.AddHeaderEx(pFriendRecommend.m_nKey,16,buf.toString());
		}
		
		//修改服务密码
		public static String JJChangeServerPW(JJChangeServerPW pChangeSrvPW,String retStr)
		{
			if(pChangeSrvPW == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	

			// Uses Action 186, as the 0x04 branch of GetChangePWData does, but sends the operator
			// and client fields below.
			buf.append("Action=186\r\n");
			
			buf.append("operator_no=");
			buf.append(pChangeSrvPW.m_OperatorNO);
			buf.append("\r\n");
			
			buf.append("user_type=");
			buf.append(pChangeSrvPW.m_UserType);
			buf.append("\r\n");
			
			buf.append("op_password=");
			buf.append(pChangeSrvPW.m_OpPassword);
			buf.append("\r\n");
			
			buf.append("menu_id=");
			buf.append(pChangeSrvPW.m_MenuID);
			buf.append("\r\n");
			
			buf.append("audit_action=");
			buf.append(pChangeSrvPW.m_AuditAciont);
			buf.append("\r\n");
			
			buf.append("action_in=");
			buf.append(pChangeSrvPW.m_ActionIn);
			buf.append("\r\n");
			
			buf.append("client_kind=");
			buf.append(pChangeSrvPW.m_ClientKind);
			buf.append("\r\n");
			
			buf.append("client_id=");
			buf.append(pChangeSrvPW.m_ClientID);
			buf.append("\r\n");
			
			buf.append("old_password=");
			buf.append(pChangeSrvPW.m_OldPW);
			buf.append("\r\n");
			
			buf.append("new_password=");
			buf.append(pChangeSrvPW.m_NewPW);
			buf.append("\r\n");

			return ExchangeDealRequest.AddHeader(pChangeSrvPW.m_nKey,buf.toString());
		}	
		
		//基金道通查询资金账户
		public static String JJAccountQuery_ZJ(JJAccountQuery_ZJ pAccount,String retStr)
		{
			if(pAccount == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);		
			
			// There is no Action line and no header: only Account and password follow the prefix,
			// so any Action or header must be in the prefix or added by the caller.
			buf.append("Account=");
			buf.append(pAccount.m_Account);
			buf.append("\r\n");	
			
			buf.append("password=");
			buf.append(pAccount.m_Password);
			buf.append("\r\n");	

			return buf.toString();
		}	
		
		//基金道通查询修改查询密码
		public static String JJChangeQueryPW_ZJ(JJChangeQueryPW_ZJ pChangePW,String retStr)
		{
			if(pChangePW == null)
				return "";
			
			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			// JJChangeQueryPW_ZJ and JJProductPurchase_ZJ both use Action 11 and differ only in
			// their body fields.
			buf.append("Action=11\r\n");
			
			buf.append("Account=");
			buf.append(pChangePW.m_Account);
			buf.append("\r\n");	
			
			buf.append("password=");
			buf.append(pChangePW.m_Password);
			buf.append("\r\n");
			
			buf.append("NewPassword=");
			buf.append(pChangePW.m_NewPassword);
			buf.append("\r\n");

			return ExchangeDealRequest.AddHeader(pChangePW.m_nKey,buf.toString());
		}	

		// 道通理财产品申购
		public static String JJProductPurchase_ZJ(JJProductPurchase_ZJ pPurchase,String retStr)
		{		
			if(pPurchase == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			buf.append("Action=11\r\n");
			
			buf.append("Account=");
			buf.append(pPurchase.m_Account);
			buf.append("\r\n");	
			
			buf.append("DeviceType=");
			// The int cast writes the device type as a decimal number.
			buf.append((int) pPurchase.m_DeviceType);
			buf.append("\r\n");
			
			return ExchangeDealRequest.AddHeader(pPurchase.m_nKey,buf.toString());
		}	
		
		//基金道通获取客户信息
		public static String JJGetAccountInfo_ZJ(JJPutAccountInfo_ZJ pPutInfo,String retStr)
		{
			if(pPutInfo == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			buf.append("Action=13\r\n");
			// Direction 0 here; JJPutAccountInfo_ZJ sends the same Action 13 with Direction 1 and
			// the fields to change.
			buf.append("Direction=0\r\n");
			
			buf.append("Account=");
			buf.append(pPutInfo.m_Account);
			buf.append("\r\n");	
			
			buf.append("password=");
			buf.append(pPutInfo.m_Password);
			buf.append("\r\n");	
			
			// m_AccountType is sent under the key PASSWORDTYPE.
			buf.append("PASSWORDTYPE=");
			buf.append(pPutInfo.m_AccountType);
			buf.append("\r\n");	

			return ExchangeDealRequest.AddHeader(pPutInfo.m_nKey,buf.toString());
		}	
		//基金道通修改客户信息
		public static String JJPutAccountInfo_ZJ(JJPutAccountInfo_ZJ pPutInfo,String retStr)
		{
			if(pPutInfo == null)
				return "";

			StringBuffer buf = new StringBuffer();
			if(retStr != null && retStr.length() > 0)
				buf.append(retStr);	
			
			buf.append("Action=13\r\n");
			buf.append("Direction=1\r\n");
			
			buf.append("Account=");
			buf.append(pPutInfo.m_Account);
			buf.append("\r\n");	
			
			buf.append("password=");
			buf.append(pPutInfo.m_Password);
			buf.append("\r\n");	
			
			buf.append("PASSWORDTYPE=");
			buf.append(pPutInfo.m_AccountType);
			buf.append("\r\n");	
			
			buf.append("MobileCode=");
			buf.append(pPutInfo.m_MobileCode);
			buf.append("\r\n");		
			
			buf.append("email=");
			buf.append(pPutInfo.m_EMail);
			buf.append("\r\n");		
			
			// The province value goes out under the key state.
			buf.append("state=");
			buf.append(pPutInfo.m_Province);
			buf.append("\r\n");		
			
			buf.append("city=");
			buf.append(pPutInfo.m_City);
			buf.append("\r\n");		
			
			buf.append("street=");
			buf.append(pPutInfo.m_Street);
			buf.append("\r\n");	

			return ExchangeDealRequest.AddHeader(pPutInfo.m_nKey,buf.toString());
		}	
		//是或不是限定的手机号
		public static boolean IsRightMobileCode(String szPhone)
		{
			// A null string, or one shorter than six characters, fails at once, which also keeps
			// substring(0,3) in range.
			if(szPhone == null || szPhone.length() < 6)
				return false;
			//判断开头,中间，不能有非数字的
			String szHead;
			szHead = szPhone.substring(0,3);
			// indexOf searches the whole filter string. Entries are separated by x, so any
			// all-digit match must be a whole listed prefix, and a match containing x, such as
			// 0x1, is rejected later by IsDigtal. For example, 13812345678 finds 138 here, while
			// 12012345678 fails.
			if(m_szFilter.indexOf(szHead) < 0) //有没有前缀符
				return false;

			// The digit check covers the whole string, prefix included; no length above six is
			// required.
			return IsDigtal(szPhone);
		}
		
		//是否数字
		public static boolean IsDigtal(String szPhone)
		{
			if(szPhone == null || szPhone.length() < 1)
				return false;

			char cData;
			int nLength = szPhone.length();
			// Only ASCII 0 to 9 pass. A sign, a space or a full-width digit ends the scan with
			// false.
			for(int i = 0;i < nLength;i++)
			{
				cData = szPhone.charAt(i);
				if(cData >= '0' && cData <= '9')
				{
					continue;
				}
				else
				{
					return false;
				}
			}
			return true;
		}


		//分析师在线
		public static String analystOnline(TztInteractComunity data) {
			
			if (data == null)
				return "";
			
			StringBuffer buf = new StringBuffer();

			// Returned without a header; paging, qs_kind, op_type, Direction and status come
			// straight from the data object.
			buf.append("Action=10111\r\n");
			buf.append("MobileCode=");buf.append(data.mobileCode);buf.append("\r\n");
			buf.append("StartPos=");buf.append(data.startPos);buf.append("\r\n");
			buf.append("qs_kind=");buf.append(data.qs_kind);buf.append("\r\n");
			buf.append("MaxCount=");buf.append(data.max_count);buf.append("\r\n");
			buf.append("op_type=");buf.append(data.op_type);buf.append("\r\n");
			buf.append("Direction=");buf.append(data.direction);buf.append("\r\n");
			buf.append("status=");buf.append(data.status);buf.append("\r\n");

			return buf.toString();
		}

		//一问一答查询
		public static String askOnline(TztInteractComunity data) {
			
			String sRet = "";
			
			if (data == null)
			{
				return sRet;
			}
			
			StringBuffer buf = new StringBuffer();

			// Like analystOnline, it has no header and sends Grid and qs_kind along with the
			// mobile code.
			buf.append("Action=220\r\n");
			buf.append("MobileCode=");buf.append(data.mobileCode);buf.append("\r\n");
			buf.append("Grid=");buf.append(data.grid);buf.append("\r\n");
			buf.append("qs_kind=");buf.append(data.qs_kind);buf.append("\r\n");
			
			sRet = buf.toString();
			
			return sRet;
		}
		
		//获取红包信息
		public static String getHBinfo(int key) {
			
			StringBuffer buf = new StringBuffer();
			
			buf.append("Action=10116\r\n");
			// The contact ID is fixed at 1002 for every call, and mode 16 then adds the full
			// header.
			buf.append("contactid=1002\r\n");
			
			return AddHeaderEx(key, 16, buf.toString());
		}
}
