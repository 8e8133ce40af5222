/*
 * Keeps process-wide static state for a trading session and builds the text requests for
 * bank-transfer operations from it. A trade-login bitmask is set and tested bit by bit with the
 * login flags in ExchangeDefine. Bank and currency tables are filled by AddBank, AddMoneyType and
 * the two cross-mapping methods, keyed by lowercased names so lookups ignore case. Callers then
 * pick a bank and currency, set the account, passwords, amount and dates, and call a MakeStr
 * method. That method reads those fields at call time and returns CRLF-terminated KEY=VALUE lines,
 * with the ExchangeDealRequest.AddHeader text placed right after the ACTION line.
 */
package com.zalravel.tzt.android.jybase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExchangeDealAns {
	
	public static SysLoginData m_SysLoginData = new SysLoginData();
	
	/** 交易登录状态*/
	public static long m_nJYLoginFlag = 0;
	public static SysJyLoginData m_SysJyLoginData = new SysJyLoginData();
	/**
	 * 初始化参数
	 */
	public static void InitAllState(int nMode){
		// Rebuilt only if null; otherwise the existing object is kept and only its version and
		// device type are overwritten, so its other fields keep their values.
		if(m_SysLoginData == null){
			m_SysLoginData = new SysLoginData();
		}
		
		// Clears every trade-login bit, so IsHaveTradeLogin returns false for any type until
		// SetTradeLogState is called again.
		m_nJYLoginFlag = 0;
		
		
		// Copies the value ExchangeDefine read from CZZSystem when that class loaded; the device
		// type is the constant 3.
		m_SysLoginData.m_sVersion = ExchangeDefine.GPhoneVersion;
		m_SysLoginData.m_nMobileType = ExchangeDefine.GPhoneDevType;
		
	}
	

	public static void ReleaseAllData(){
		
	}
	
	/**
	 * 获得电话号码
	 * 
	 */
	public static String GetLoginPhone()
	{
		return m_SysLoginData.m_mobilecode;
	}
	


	public static boolean IsTradeLogin(long lLoginType)
	{
		// True only when every bit of lLoginType is set: with the flag at 0x1, a query for
		// AllTrade_Log (0x7) gives 0x1, which is not 0x7, so it returns false; a query for 0
		// always returns true.
		if((m_nJYLoginFlag& lLoginType) == lLoginType)
		{
			return true;
		}
		return false;
	}
	
	public static void SetTradeLogState(int IsLogin,long lLoginType)
	{
		 // Only IsLogin == 1 (ExchangeDefine.Trade_Login) sets the bits, and any other value
		 // clears them. For example, a flag of 0x3 with SetTradeLogState(0, 0x1) becomes 0x2, and
		 // bits outside lLoginType are left as they were.
		 if(IsLogin == 1)
		 	m_nJYLoginFlag |= lLoginType;
		 else
		 	m_nJYLoginFlag &= ~lLoginType;
		
	}
	
	public static boolean IsHaveTradeLogin(long lLoginType)
	{
		 // Unlike IsTradeLogin, one shared bit is enough: a flag of 0x1 with a query of 0x7 gives
		 // 0x1 > 0 and returns true.
		 if( (m_nJYLoginFlag&lLoginType) > 0)
		 {
		 	return true;
		 }
		 return false;
	}
	
	static ArrayList<ZQGSListInfo> m_ayZQGS = new ArrayList<ZQGSListInfo>();
	static ArrayList<YYBListInfo> m_ayYYB = new ArrayList<YYBListInfo>();
	static ArrayList<AccountType> m_ayAccountType = new ArrayList<AccountType>();
	static Map<ZQGSListInfo , ArrayList<YYBListInfo> > m_mapQsToyyb = new HashMap<ZQGSListInfo,ArrayList<YYBListInfo>>();
	static ArrayList<String> m_saBankList = new ArrayList<String>();
	static Map<String, String> m_mapBankNameToNo = new HashMap<String, String>();
	static Map<String, String> m_mapBankNameToPWFlag = new HashMap<String, String>();
	static boolean m_bGetBankInfoSuc = false;
	static ArrayList<String> m_saMoneyType = new ArrayList<String>();
	static Map<String,String> m_mapMoneyTypeToNo = new HashMap<String,String>();
	static ArrayList<String> m_saLockMoneyName = new ArrayList<String>();
	static Map<String, String>  m_saLockMoneyType = new HashMap<String, String>();
	static Map<String, ArrayList<String>> m_mapBankToMoney = new HashMap<String, ArrayList<String> >();
	static Map<String, ArrayList<String>> m_mapMoneyToBank = new HashMap<String, ArrayList<String> >();
	
	
	static String m_sAccount = "";
	static String m_sAccountPW = "";
	static String m_sBankPW = "";
	static String m_sDealerPW = "";
	static String m_fTranseVolume = "0";
	static String m_sBankName = "";
	static String m_sBankNo = "";
	static String m_strBankPWFlag = "";
	static String m_sMoneyTypeName = "";
	static String m_sMoneyTypeNo = "";
	static String m_sToken = "";
	static String m_sStartDate = "";
	static String m_sEndDate = "";
	
	/**
	 * Key written into every request header; it stays -1 until SetKey is called.
	 */
	static int m_nKey = -1;
	
	
	public static ArrayList<String> GetBankList()
	{
		// Returns the live list, not a copy, so changes made by the caller alter the stored bank
		// list.
		return m_saBankList;
	}
	public static void SetKey(int nKey)
	{
		m_nKey = nKey;
	}
	public static boolean AddBank(String sBankName,String sBankNo,String strBankPWFla)
	{
		// A null or empty name is the only rejection; every other call returns true.
		if(sBankName == null || sBankName.length() < 1 ) return false;
		
		String strFindKey = sBankName.toLowerCase();
		String strTemp = m_mapBankNameToNo.get(strFindKey);
		// A name already mapped to a non-empty number is left alone, so the first number wins. If
		// the stored number is null or empty, the name is appended to the list again and both maps
		// are overwritten.
		if( strTemp != null && strTemp.length() > 0)
		{
			return true;
		}
		
		
		m_saBankList.add(sBankName);
		// Keys are lowercased, so "ABC" and "abc" share one entry, while the list keeps the name
		// as given.
		m_mapBankNameToNo.put(strFindKey, sBankNo);
		m_mapBankNameToPWFlag.put(strFindKey, strBankPWFla);
		return true;
	}
	
	public static boolean AddMoneyType(String sMoneyType,String sMoneyNo)
	{
		if(sMoneyType == null || sMoneyType.length() < 1) return false;
		
		String strFindKey = sMoneyType.toLowerCase();
		String strTemp = m_mapMoneyTypeToNo.get(strFindKey);
		// Same first-wins rule as AddBank: a currency already mapped to a non-empty number is not
		// added again.
		if( strTemp != null && strTemp.length() > 0)
		{
			return true;
		}
		
		m_saMoneyType.add(sMoneyType);
		m_mapMoneyTypeToNo.put(strFindKey, sMoneyNo);
		return true;
	}
	
	public static int GetBankCount()
	{
		return m_saBankList.size();
	}
	
	public static int GetMoneyTypeCount()
	{
		return m_saMoneyType.size();
	}
	
	public static String GetBankName(int nIdx)
	{
		// An out-of-range index returns null instead of throwing.
		if(nIdx < 0 || nIdx >= GetBankCount())
		{
			return null;
		}
		return m_saBankList.get(nIdx);
	}
	
	public static String GetMoneyType(int nIdx)
	{
		if(nIdx < 0 || nIdx >= GetMoneyTypeCount())
		{
			return null;
		}
		return m_saMoneyType.get(nIdx);
	}
	
	
	public static void SetAccount(String sAccount)
	{
		m_sAccount = sAccount;
	}
	public static void SetAccountPassword(String sPassword)
	{
		// Stored in two places: in the login data object and in the field the request builders
		// read. RemoveAllInfo clears only the latter.
		m_SysJyLoginData.m_strPwd = sPassword;
		m_sAccountPW = sPassword;
	}
	
	public static void SetBank(String sBankName)
	{
		// Both fields are cleared first, so an empty name leaves no earlier selection behind;
		// m_strBankPWFlag is not cleared and keeps its previous value on that early return.
		m_sBankName = "";
		m_sBankNo = "";
		if(sBankName == null || sBankName.length() < 1) return;
		String strFindKey = sBankName.toLowerCase();
		
		m_sBankName = sBankName;
		// A name not in the table yields null here, and string concatenation in the request
		// builders then writes it as the text null.
		m_sBankNo = m_mapBankNameToNo.get(strFindKey);
		m_strBankPWFlag = m_mapBankNameToPWFlag.get(strFindKey);
	}
	
	public static void SetMoneyType(String sMoneyName)
	{
		// Cleared first, as in SetBank; an unknown name leaves m_sMoneyTypeNo null.
		m_sMoneyTypeName = "";
		m_sMoneyTypeNo = "";
		if(sMoneyName == null || sMoneyName.length() < 1) return;
		String strFindKey = sMoneyName.toLowerCase();
		
		m_sMoneyTypeName = sMoneyName;
		m_sMoneyTypeNo = m_mapMoneyTypeToNo.get(strFindKey);
	}
	
	public static boolean IsShowBankPW(String strBankName)
	{
		// Defaults to true when the name is empty or unknown, or when its flag is empty; otherwise
		// only the flag "1" returns true, so a stored "0" gives false.
		if(strBankName == null || strBankName.length() < 1) return true;
		String strFindKey = strBankName.toLowerCase();
		
		String strBankPWFlag = m_mapBankNameToPWFlag.get(strFindKey);
		if( strBankPWFlag == null || strBankPWFlag.length() < 1) return true;
		return strBankPWFlag.compareTo("1") == 0;
	}
	
	public static void SetBankPassword(String sPassword)
	{
		m_sBankPW = sPassword;
	}
	public static void SetDealerPassword(String sPassword)
	{
		m_sDealerPW = sPassword;
	}
	
	public static void SetTransferVolume(String fMoney)
	{
		m_fTranseVolume = fMoney;
	}
	
	public static String MakeStrBankToDealer()
	{
		// Fields are read when this runs, so SetAccount, SetAccountPassword, SetBankPassword,
		// SetTransferVolume, SetBank and SetMoneyType must be called first. Values never set go
		// out as their initial empty strings, and the volume goes out as "0".
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("ACTION=" + "126" + "\r\n" );
		// Inserted right after ACTION with the current m_nKey and a null second argument; every
		// builder below makes the same call.
		strBuffer.append(ExchangeDealRequest.AddHeader(m_nKey, null));
		strBuffer.append("Direction=" + "B" + "\r\n" );
		strBuffer.append("ACCOUNTTYPE=" + "ZJACCOUNT" + "\r\n" );
		strBuffer.append("ACCOUNT=" + m_sAccount + "\r\n" );
		strBuffer.append("ENCRYPT=" + "1" + "\r\n" );
		strBuffer.append("PASSWORD=" + m_sAccountPW + "\r\n" );
		// BANKDIRECTION is 0 here and 1 in MakeStrDealerToBank; the bank password fills both
		// BANKPASSWORD and FETCHPASSWORD.
		strBuffer.append("BANKDIRECTION=" + "0" + "\r\n" );
		strBuffer.append("BANKPASSWORD=" + m_sBankPW + "\r\n" );
		strBuffer.append("FETCHPASSWORD=" + m_sBankPW + "\r\n" );
		strBuffer.append("BANKVOLUME=" + m_fTranseVolume + "\r\n" );
		strBuffer.append("BANKINDENT=" + m_sBankNo + "\r\n" );
		strBuffer.append("MONEYTYPE=" + m_sMoneyTypeNo + "\r\n" );
		strBuffer.append("BANKPWDFLAG=" + m_strBankPWFlag + "\r\n" );
		return strBuffer.toString();
	}
	
	
	/**
	 * Same layout as MakeStrBankToDealer, except that BANKDIRECTION is 1, FETCHPASSWORD carries
	 * the dealer password, and no BANKPASSWORD or BANKPWDFLAG lines are sent.
	 */
	public static String MakeStrDealerToBank()
	{
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("ACTION=" + "126" + "\r\n" );
		strBuffer.append(ExchangeDealRequest.AddHeader(m_nKey, null));
		strBuffer.append("Direction=" + "B" + "\r\n" );
		strBuffer.append("ACCOUNTTYPE=" + "ZJACCOUNT" + "\r\n" );
		strBuffer.append("ACCOUNT=" + m_sAccount + "\r\n" );
		strBuffer.append("ENCRYPT=" + "1" + "\r\n" );
		strBuffer.append("PASSWORD=" + m_sAccountPW + "\r\n" );
		strBuffer.append("BANKDIRECTION=" + "1" + "\r\n" );
		strBuffer.append("FETCHPASSWORD=" + m_sDealerPW + "\r\n" );
		strBuffer.append("BANKVOLUME=" + m_fTranseVolume + "\r\n" );
		strBuffer.append("BANKINDENT=" + m_sBankNo + "\r\n" );
		strBuffer.append("MONEYTYPE=" + m_sMoneyTypeNo + "\r\n" );
		return strBuffer.toString();
	}
	
	public static String MakeStrQueryHistroy(boolean isMoneyNotify,String sNo)
	{
		StringBuffer strBuffer = new StringBuffer();
		// When isMoneyNotify is true, the request uses ACTION 182 and adds an errorno line with
		// sNo; otherwise ACTION is 127 and sNo is ignored.
		if(isMoneyNotify){
			strBuffer.append("ACTION=" + "182" + "\r\n" );
			strBuffer.append("errorno=" + sNo + "\r\n" );
		}else{
			strBuffer.append("ACTION=" + "127" + "\r\n" );
		}
		
		strBuffer.append(ExchangeDealRequest.AddHeader(m_nKey, null));
		strBuffer.append("Direction=" + "B" + "\r\n" );
		strBuffer.append("ACCOUNTTYPE=" + "ZJACCOUNT" + "\r\n" );
		strBuffer.append("ACCOUNT=" + m_sAccount + "\r\n" );
		strBuffer.append("ENCRYPT=" + "1" + "\r\n" );
		strBuffer.append("PASSWORD=" + m_sAccountPW + "\r\n" );
		// This query sends the dealer password as BANKPASSWORD, along with the dates set by
		// SetStartDate and SetEndDate.
		strBuffer.append("BANKPASSWORD=" + m_sDealerPW + "\r\n" );
		strBuffer.append("BANKBEGINDATE=" + m_sStartDate + "\r\n" );
		strBuffer.append("BANKENDDATE=" + m_sEndDate + "\r\n" );
		strBuffer.append("BANKINDENT=" + m_sBankNo + "\r\n" );
		strBuffer.append("MONEYTYPE=" + m_sMoneyTypeNo + "\r\n" );
		return strBuffer.toString();
	}
	
	public static String MakeStrQueryBalance()
	{
		StringBuffer strBuffer = new StringBuffer();
		// Unlike the other builders, this one sends no ACCOUNT or ACCOUNTTYPE line, and the bank
		// password goes as BANKPASSWORD.
		strBuffer.append("ACTION=" + "128" + "\r\n" );
		strBuffer.append(ExchangeDealRequest.AddHeader(m_nKey, null));
		strBuffer.append("Direction=" + "B" + "\r\n" );
		strBuffer.append("ENCRYPT=" + "1" + "\r\n" );
		strBuffer.append("PASSWORD=" + m_sAccountPW + "\r\n" );
		strBuffer.append("BANKPASSWORD=" + m_sBankPW + "\r\n" );
		strBuffer.append("BANKINDENT=" + m_sBankNo + "\r\n" );
		strBuffer.append("MONEYTYPE=" + m_sMoneyTypeNo + "\r\n" );
		return strBuffer.toString();
	}
	
	public static void SetToken(String sToken)
	{
		m_sToken = sToken;
	}
	public static void SetStartDate(String sStartDate)
	{
		m_sStartDate = sStartDate;
	}
	public static void SetEndDate(String sEndDate)
	{
		m_sEndDate = sEndDate;
	}
	
	public static void RemoveAllInfo()
	{
		// Empties the bank and currency tables, the selections and the entered values, and resets
		// the volume to "0". m_nKey, the login bitmask, m_SysJyLoginData and the remaining static
		// lists are left unchanged.
		m_saBankList.clear();
		m_mapBankNameToNo.clear();
		m_mapBankNameToPWFlag.clear();
		m_bGetBankInfoSuc = false;
		m_saMoneyType.clear();
		m_mapMoneyTypeToNo.clear();
		m_sAccount = "";
		m_sAccountPW = "";
		m_sBankPW = "";
		m_sDealerPW = "";
		m_fTranseVolume = "0";
		m_sBankName = "";
		m_sBankNo = "";
		m_strBankPWFlag = "";
		m_sMoneyTypeName = "";
		m_sMoneyTypeNo = "";
		m_sToken = "";
		m_sStartDate = "";
		m_sEndDate = "";
		
		m_mapBankToMoney.clear();
		m_mapMoneyToBank.clear();
		
	}
	
	public static void AddBankToMoney(String strBank,String strMoney)
	{
		if( strBank == null || strBank.length() < 1 ) return;
		if( strMoney == null || strMoney.length() < 1 ) return;
		
		String strFindKey = strBank.toLowerCase();
		
		// Appends without checking for duplicates, so the same pair added twice appears twice. The
		// put stores a newly created list, or puts the same list back for an existing key.
		ArrayList<String> payMoney = m_mapBankToMoney.get(strFindKey);
		if( payMoney == null )
		{
			payMoney = new ArrayList<String>();
		}
		payMoney.add(strMoney);
		m_mapBankToMoney.put(strFindKey, payMoney);
	}
	
	public static void AddMoneyToBank(String strMoney,String strBank)
	{
		if( strBank == null || strBank.length() < 1 ) return;
		if( strMoney == null || strMoney.length() < 1 ) return;
		
		String strFindKey = strMoney.toLowerCase();
		
		// Mirror of AddBankToMoney, keyed by the lowercased currency; both must be called for a
		// pair to be found from either side.
		ArrayList<String> payBank = m_mapMoneyToBank.get(strFindKey);
		if( payBank == null )
		{
			payBank = new ArrayList<String>();
		}
		payBank.add(strBank);
		m_mapMoneyToBank.put(strFindKey, payBank);
	}
	
	public static ArrayList<String> GetBankListByMoney(String strMoney)
	{
		// Returns null for an empty name or an unmapped currency; otherwise it returns the stored
		// list itself.
		if(strMoney == null || strMoney.length() < 1) return null;
		
		return m_mapMoneyToBank.get(strMoney.toLowerCase());
	}
	
	public static ArrayList<String> GetMoneyListByBank(String strBank)
	{
		if(strBank == null || strBank.length() < 1) return null;
		
		return m_mapBankToMoney.get(strBank.toLowerCase());
	}

	public static ArrayList<String> GetMoneyList()
	{
		return m_saMoneyType;
	}

	/**
	 * Flag read back by HaveBankInfo and reset to false by RemoveAllInfo.
	 */
	public static void ReceiveBankInfoSuc(boolean bSuc)
	{
		m_bGetBankInfoSuc = bSuc;
	}
	public static boolean HaveBankInfo()
	{
		return m_bGetBankInfoSuc;
	}
	
	public static String MakeStrGetBankList()
	{
		StringBuffer strBuffer = new StringBuffer();
		// Sends a fixed MaxCount of 10 and no account fields.
		strBuffer.append("ACTION=" + "InquireBankCode" + "\r\n" );
		strBuffer.append(ExchangeDealRequest.AddHeader(m_nKey, null));
		strBuffer.append("MaxCount=" + "10" + "\r\n" );
		return strBuffer.toString();
	}
	
}
