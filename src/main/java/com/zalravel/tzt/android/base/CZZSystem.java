/*
 * Keeps process-wide settings and connection objects in static fields. They are filled once when
 * the shared instance is built through getCZZSystem. Construction runs initCZZSystem, which loads
 * the TZTSystermSetting.ini asset into m_mapvalue. Only when that map has entries does it derive
 * versions, device ids, screen metrics, default stock lists, password codes and server hosts from
 * keys read with getResources. The host methods pick a server at random from lists chosen by the
 * phone number's three-digit prefix, and the New*, Re* and Dis* methods create, restart or close
 * the shared quote, trade and login connections. The rest are static helpers for price decimals,
 * little-endian byte decoding, splitting and number parsing.
 */
package com.zalravel.tzt.android.base;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alsatix.AlsaTixSysRes;
import com.zalravel.tzt.android.app.tztActivityBase;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.hqbase.TechTrendComm;
import com.zalravel.tzt.android.jybase.ConfigWebService;
import com.zalravel.tzt.android.jybase.ExchangeDealAns;
import com.zalravel.tzt.android.jybase.PublicJyClass;
import com.zalravel.tzt.android.jybase.tztDealNoRight;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.CommBourseInfo;
import com.zalravel.tzt.android.structs.StockType;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Nearly every member is static, so all callers share one copy of the settings; m_context is the
 * only instance field.
 */
public class CZZSystem {
	
	/**
	 * Phone-type codes returned by GetPhoneType; the host pickers compare them with == to choose a
	 * host list, and TUnknownPhone matches none of the lists.
	 */
	public final static short TUnknownPhone = 0x0000;
	public final static short TYiDongPhone = 0x0001;
	public final static short TLianTongPhone = 0x0002;
	public final static short TDianXinPhone = 0x0004;
	

	public final static int MAX_PROGRESS = 40;
    public final static int m_Progressdelay = 500;           //进度条更新延时
    
    //连接类型
    public static int m_sConnectType = 1;                //连接方式 1gprs,2wap,3tcp,4wifi
    public static int m_bChangeConn = 0;              //0 都可以切换  1:wap优先 2:tcp优先
    public static String m_strProxy = "10.0.0.172";
    public static int m_iPort = 80;
	/**
	 * Created in initCZZSystem; setConfigHost and every host-selection method dereference it, so
	 * they can run only after a successful initialisation.
	 */
	public static ConfigWebService mConfigWebSrv = null;
    public static String m_appVersion = "1.0.0";
    public static String m_appVersionPub = "1.0.0";
    
    public static String m_InnerVer = "[20110802]001";
    public static String m_from = "gphone";   //产品代码
    public static String m_Cfrom = "tzt";    //使用的平台，是tzt还是wt
    public static String m_Tfrom = "android";  //产品系统，等同于wfrom
    public static CDisStyleObj g_pDefStyle = null;
    
    public static CUserStock g_UserStock = null;
    public static CUserStock g_DaPanStock = null;
    public static PublicClass m_Comm=null;              //新行情ＴＣＰ通讯类
    public static PublicJyClass m_JyComm=null;          //新交易ＴＣＰ通讯类
    public static PublicJyClass m_LoginComm = null;       //session登录 tcp
    
    public static int m_nScrollMsg = 0;                //消息滚动
    public static boolean m_nAutoPush = true;                   //主推开关
    
    /**
     * Set from DisplayMetrics in initCZZSystem; m_screenzoom keeps its value of 1 here and is only
     * logged.
     */
    public static float m_screendensity = 1.0f;
    public static float m_screenzoom = 1;                 //缩放比
    public static int m_screenWidth = 0;                  //屏幕宽
    public static int m_screenHeight = 0;                 //屏幕高
    
    public static Map<String,Integer> m_mapPwdType = null;       //密码映射数组
    /**
     * Given in density-independent units and rescaled to pixels in initCZZSystem, e.g. 51 at
     * density 1.5 becomes 76 after truncation.
     */
    public static int m_titleHeight = 51;
    public static int m_systemHeight = 25;
    
    public static int m_iBlacktitle = 1;                 //0,1:大标题-返回标题-左右版块    2:标题-左右版块; 3,标题-返回标题; 4,返回标题
    
    public static String g_strimsinum = "";  //SubscriberId
    public static String g_strimeinum = "";  //DeviceId
    
    public static String m_strPhone = "";         //当前登录用户的手机号
    
    public static String g_strDefaultHQHost = "";        //可配置行情IP
    public static String g_strDefaultJYHost = "";        //可配置交易IP
    
    /**
     * Holds the systemsetting section of the ini asset; every getResources lookup reads this map.
     */
    public static tztHashMap m_mapvalue = new tztHashMap();
    /**
     * Host lists per phone type, filled by setConfigHost from the tztdefault_hqlist_* keys and
     * sampled at random by GetDefaultHQHost and GetDefaultJYHost.
     */
    public static ArrayList<String> g_ayDefaultHQListDX = new ArrayList<String>();
    public static ArrayList<String> g_ayDefaultHQListYD = new ArrayList<String>();
    public static ArrayList<String> g_ayDefaultHQListLT = new ArrayList<String>();
    
    /**
     * Prefix tables for GetPhoneType, each a list of three-digit prefixes with a '|' after each
     * one; setConfigHost replaces them when the matching config key is non-empty.
     */
    public static String g_strDXCode = "133|153|189|180|";
    public static String g_strYDCode = "135|136|137|138|139|134|150|151|152|154|155|157|159|158|187|188|145|";
    public static String g_strLTCode = "130|131|132|156|185|186|";
    
    public static boolean g_bBlackBg = false;
    public static boolean g_bHtClass = false;
    public static boolean g_commLogin = false;
    public static boolean g_hqlogin = false;
    public static boolean g_VERSDK = false;
    public static String g_updateurl = "";
    
    public static boolean g_bWelcomeInfo = true;       //启动是否显示欢迎
    public static int g_codeTextSize = 0;                 //0,12,1,13,2,14
    
    public static boolean g_bReLogin = false;  //是否真在登陆中
    
    public static String m_tztappApkFlag = "0";           //本地app 是否是710 apk
    
    public static String m_sConnectFail = "连接服务器失败,是否重新连接?";
    public static String m_sAPNCloseString = "您的网络不可用，请检查手机的网络设置。";
    
    private Context m_context = null;
    /**
     * Assigned by the constructor, so the most recently built object is the one static helpers
     * such as getAssetsBytes and ReCommConnect use.
     */
    private static CZZSystem instance;
    
  
    public static final String NOT_POWER_INFO = "您好,此功能需订购才可查看。订购方式请查看服务中心中的充值菜单。";   //用户没有权限;
    public static final String POWER_RIGHT = "RIGHT";   //用户有权限   
    
    
    /**
     * True only for connection type 2, which the m_sConnectType comment lists as wap.
     */
    public static boolean IsHttp()
    {
    	if (m_sConnectType == 2)
    		return true;
    	else
    		return false;
    }
    /**
     * Decodes the ini asset as GBK and keeps its systemsetting section as the settings map. It
     * returns false when the asset is missing or empty or yields no keys, and initCZZSystem then
     * skips all further setup. getAssetsBytes reaches the context through the static instance, so
     * the instance must be set before this runs.
     */
    public boolean initSysData()
    {
    	byte[] pInitData = getAssetsBytes("TZTSystermSetting.ini");
		if (pInitData != null && pInitData.length > 0)
    	{
    		CYlsIniFile inifile = new CYlsIniFile(pInitData, 0, pInitData.length, "GBK");
    		if (m_mapvalue == null)
    			m_mapvalue = new tztHashMap();
    		m_mapvalue.m_Map = inifile.GetValueMap("systemsetting");
    		return (m_mapvalue.size() > 0);
    	}
		return false;
    }
    
    public static float GetBSPriceDifference(final short cStockType, final float fPrice)
    {
    	 return TechTrendComm.GetBSPriceDifference(cStockType, fPrice);
    }
    
    /**
     * The instance is registered before initCZZSystem runs because asset loading goes through the
     * static instance field, not through this object.
     */
    public CZZSystem(Context ctx)
    {
    	m_context = ctx;
    	CZZSystem.instance = this;

    	initCZZSystem();
   
    }
    
	
	/**
	 * Runs start-up in a fixed order. The settings map comes first because every later step reads
	 * keys from it. mConfigWebSrv is created before setConfigHost, which writes into it.
	 */
	public void initCZZSystem()
	{	
		//初始配置表
		if (initSysData())
		{
			// The flag selects between two key sets below: "1" reads the *710 keys and "0" the
			// plain ones. Any other value leaves m_Tfrom and g_updateurl as they were.
			m_tztappApkFlag = getResources("tztappApkFlag", m_tztappApkFlag);
			if (m_tztappApkFlag.equals("1"))
				m_sConnectFail = "连接服务器失败,可能是未打开数据连接,请检查手机设置，确认开机时连接数据服务项已开启，然后请重试。";

			// Version and platform strings come from AlsaTixSysRes. Any exception is swallowed, so
			// the three fields keep their current values if that setup throws.
			try
			{
				AlsaTixSysRes.context = m_context;
				AlsaTixSysRes.initTztCfromRes();
				m_appVersion = AlsaTixSysRes.mAlsaTixVer;
				m_appVersionPub = AlsaTixSysRes.mTztSysVer;
				m_Cfrom = AlsaTixSysRes.mTztCFrom;
			}
			catch(Exception e)
			{
				 
			}
			
			m_InnerVer = getResources("tztInnerVer",m_InnerVer);
			m_from = getResources("tztappfrom",m_from);
			if (m_tztappApkFlag.equals("1"))
				m_Tfrom = getResources("tztappfrom_tfrom710",m_Tfrom);
			else if (m_tztappApkFlag.equals("0")) //引用经典版本的Tab程序 
				m_Tfrom = getResources("tztappfrom_tfrom",m_Tfrom);
		
			// Filled only when empty, so an update URL set before initialisation is kept.
			if (g_updateurl.length() <= 0)
		   {
			   if (m_tztappApkFlag.equals("1"))
					g_updateurl = getResources("tztupdateurl710");
				else if (m_tztappApkFlag.equals("0")) //引用经典版本的Tab程序 
					g_updateurl = getResources("tztupdateurl");
		   }
		
		
			// getSubscriberId and getDeviceId may return null when the value is unavailable, so
			// these fields can end up null rather than empty.
			TelephonyManager tm = (TelephonyManager)m_context.getSystemService(Context.TELEPHONY_SERVICE); 
	        g_strimsinum = tm.getSubscriberId();
	        g_strimeinum = tm.getDeviceId();
	        
	        
	        // The freshly built DisplayMetrics is immediately replaced by the object the
	        // application resources return; only that object's values are read.
	        DisplayMetrics _displayMetrics = new DisplayMetrics();
		    _displayMetrics = m_context.getApplicationContext().getResources().getDisplayMetrics();  
		    m_screenWidth = _displayMetrics.widthPixels;
		    m_screenHeight = _displayMetrics.heightPixels;  
		    
		    m_screendensity = _displayMetrics.density;
		    // Bar heights are scaled from dp to pixels and truncated, e.g. density 2.0 gives 102
		    // and 50.
		    m_titleHeight = (int)(51 * _displayMetrics.density);
		    m_systemHeight = (int)(25 * _displayMetrics.density);
		    TztLog.e("CZZSystem","Width:"+ m_screenWidth);
		    TztLog.e("CZZSystem","Height:"+m_screenHeight);
		    TztLog.e("CZZSystem","density:"+m_screendensity);
		    TztLog.e("CZZSystem","screenzoom:"+m_screenzoom);    	
	    	
		    g_pDefStyle = new CDisStyleObj();
			CDealInitStock.ReadAllInitInfo();
			
			// A value of "2" turns the black background off and "1" turns it on. Any other value
			// falls back to the model list. There the device matches when "|" + Build.MODEL + "|"
			// occurs in tztlephonemodel, so each model in that list needs a '|' on both sides.
			String strBlackbg = getResources("tztsysblackbg");
			if (strBlackbg.compareTo("2") == 0)
				g_bBlackBg = false;    //以配置为准
			else if (strBlackbg.compareTo("1") == 0)
			{
				g_bBlackBg = true;    //以配置为准
			
			}
			else
			{
				String strPhone = getResources("tztlephonemodel");
				if (strPhone.indexOf(String.valueOf('|') + Build.MODEL + '|')>= 0)      //支持手机
				{	
					g_bBlackBg = true;  
				}
				else
				{
					g_bBlackBg = false;
				
				}	
			}
			
			// The release string is parsed as a double with 1.6 as the fallback. "2.3" parses to
			// 2.3, while a three-part release such as "4.0.4" fails to parse and falls back to
			// 1.6. Either way g_VERSDK becomes true.
			if (GetDouble(android.os.Build.VERSION.RELEASE, 1.6) >= 1.6)
				g_VERSDK = true;
			else
				g_VERSDK = false;
			
			
			mConfigWebSrv = new ConfigWebService();
			String strDaPanStock = "";
			// Entries have the form code,type,name and each ends with '|', as in the default list
			// below; CUserStock is built from the whole string.
			strDaPanStock = getResources("tztdapanstock", strDaPanStock);  //1A0001,0x1100,上证指数|2A01,0x1200,深证成指|6013760,0x2101,上海银行|
			g_DaPanStock = new CUserStock(strDaPanStock);
			
			String strUserStock = "1A0001,0x1100,上证指数|2A01,0x1200,深证成指|601688,0x1101,华泰证券|";
			strUserStock = getResources("tztuserstock", strUserStock);  //1A0001,0x1100,上证指数|2A01,0x1200,深证成指|6013760,0x2101,上海银行|
			g_UserStock = new CUserStock(strUserStock);
			
			// Maps password-kind labels to codes; 0x01, 0x02 and 0x04 are distinct bits, while the
			// software-password code is 0xFF00.
			m_mapPwdType = new HashMap<String,Integer>();
			m_mapPwdType.put("软件密码", new Integer(0xFF00));
			m_mapPwdType.put("资金密码", new Integer(0x01));
			m_mapPwdType.put("交易密码", new Integer(0x02));
			m_mapPwdType.put("服务密码", new Integer(0x04));
			
			setConfigHost(m_context);
			
			// The flags are true only when the value equals "1". tzthtclass and tzthqlogin are
			// passed "1" as their default and tztcommlogin is passed "0".
			g_bHtClass = getResources("tzthtclass","1").compareTo("1") == 0;
			
			g_commLogin = getResources("tztcommlogin","0").compareTo("1")==0;         //http+jy3保持session
		
			
			g_hqlogin = getResources("tzthqlogin","1").compareTo("1")==0;
			
			ExchangeDealAns.InitAllState(0);
			
		}
	}
	
	/**
	 * Both checks return a fixed answer; no network state is read.
	 */
	public static boolean IsConnect()
    {
    	return true;        //以后判断数据网络
    }
	public static boolean IsCmwap()
    {
    	return false;        //以后判断数据网络
    }
	
	/**
	 * Loads server settings into mConfigWebSrv: the login host list and port, the per-type host
	 * lists and prefix tables, and default quote and trade hosts and ports. The defaults are set
	 * only when m_nUserConfig is not 2. A list key or prefix key that is missing or empty leaves
	 * the previous list or table in place.
	 */
	public void setConfigHost(Context context)
	{
		String strLoginHost = "203.0.113.1|203.0.113.2|203.0.113.3|203.0.113.4|203.0.113.5|";
		strLoginHost = getResources("tztLoginHost",strLoginHost);		
		// The list is cleared first so repeated calls do not add hosts twice. split keeps empty
		// pieces between adjacent '|' but adds nothing after a trailing '|'.
		mConfigWebSrv.m_LoginHost.clear();
		CZZSystem.split(strLoginHost, "|", mConfigWebSrv.m_LoginHost);
		strLoginHost = getResources("tztLoginPort");
		mConfigWebSrv.m_sLoginPort = strLoginHost;
		// This must follow the list fill above, because GetDefaultLoginHost picks a random entry
		// from m_LoginHost.
		mConfigWebSrv.m_sLoginHost = GetDefaultLoginHost();

		//可配置行情站点处理
		String strTemp = getResources("tztdefault_hqlist_dx");
		if (null != strTemp && strTemp.length() > 0)
		{
			g_ayDefaultHQListDX.clear();
			CZZSystem.split(strTemp, "|", g_ayDefaultHQListDX);
			mConfigWebSrv.AddAyHost(g_ayDefaultHQListDX);
		}
		
		strTemp = getResources("tztdefault_hqlist_yd");
		if (null != strTemp && strTemp.length() > 0)
		{
			g_ayDefaultHQListYD.clear();
			CZZSystem.split(strTemp, "|", g_ayDefaultHQListYD);
			mConfigWebSrv.AddAyHost(g_ayDefaultHQListYD);
		}
		
		strTemp = getResources("tztdefault_hqlist_lt");
		if (null != strTemp && strTemp.length() > 0)
		{
			g_ayDefaultHQListLT.clear();
			CZZSystem.split(strTemp, "|", g_ayDefaultHQListLT);
			mConfigWebSrv.AddAyHost(g_ayDefaultHQListLT);	
		}
		
		strTemp = getResources("tztdefault_dx_phone");
		if (null != strTemp && strTemp.length() > 0)
			g_strDXCode = strTemp;
		
		strTemp = getResources("tztdefault_yd_phone");
		if (null != strTemp && strTemp.length() > 0)
			g_strYDCode = strTemp;
		
		strTemp = getResources("tztdefault_lt_phone");
		if (null != strTemp && strTemp.length() > 0)
			g_strLTCode = strTemp;
		
		
		// A value of 2 marks servers the user configured; in that case the stored hosts and ports
		// are left as they are.
		if (mConfigWebSrv.m_nUserConfig != 2)   //用户没配置服务器，则使用默认
		{	
			
			g_strDefaultHQHost = getResources("tztHqHost");
			g_strDefaultJYHost = getResources("tztJyHost");
			
			// Both picks use the login phone's prefix; each GetPhoneType call also stores that
			// phone in m_strPhone.
			String strHQHost = GetDefaultHQHost(ExchangeDealAns.GetLoginPhone());
			String strJYHost = GetDefaultJYHost(ExchangeDealAns.GetLoginPhone());
			
			// The per-type pick is used only when it is non-empty and a quote host was already
			// stored; otherwise the tztHqHost value is used.
			if (strHQHost.equals("") || mConfigWebSrv.m_sConfigHQHost.length() <= 0)
				mConfigWebSrv.m_sConfigHQHost = g_strDefaultHQHost;
			else
				mConfigWebSrv.m_sConfigHQHost = strHQHost;
			
			// Ports are filled only when empty, with defaults of 8001 for quotes and 7778 for
			// trade.
			if (mConfigWebSrv.m_sConfigHQPort.length() <= 0)
				mConfigWebSrv.m_sConfigHQPort = getResources("tztHqPort","8001");
						
			// Same pattern as above: the trade pick is used only when it is non-empty and
			// m_sConfigHQHost, assigned just above, is non-empty.
			if (strJYHost.equals("") || mConfigWebSrv.m_sConfigHQHost.length() <= 0) 
				mConfigWebSrv.m_sConfigJYHost = g_strDefaultJYHost;
			else
				mConfigWebSrv.m_sConfigJYHost = strJYHost;
		
			if (mConfigWebSrv.m_sConfigJYPort.length() <= 0)
				mConfigWebSrv.m_sConfigJYPort = getResources("tztJyPort","7778");
			
		
		}
	}
	
	
	/**
	 * Looks the key up in m_mapvalue and passes strDef as the fallback value for the lookup.
	 */
	public static String getResources(String strKey,String strDef)
	{
		String strResult = strDef;		
	
		strResult = m_mapvalue.get(strKey,strDef);
		return strResult;
	}
	
	/**
	 * Same lookup with an empty string as the default value.
	 */
	public static String getResources(String strKey)
	{
		return getResources(strKey, "");
	}
	
    /**
     * Math.random is below 1, so the result ranges from 0 up to just under 100000000. Callers
     * still take the absolute value before using it with %.
     */
    public static int GetRandom()  //生成随机数
	{
	   return (int)(Math.random() * 10000.0 * 10000.0);
	}
	
    
    /**
     * Classifies a number by its first three characters, checking the DX table, then YD, then LT.
     * A match means the prefix occurs anywhere in the table string. For example "18900000000"
     * finds "189" in g_strDXCode and returns TDianXinPhone. An unmatched number of 11 or more
     * characters defaults to TYiDongPhone; null or shorter input returns TUnknownPhone. The
     * argument is always stored in m_strPhone, null included.
     */
    public static short GetPhoneType(String strPhone)
	{
		short nType = CZZSystem.TUnknownPhone;
		
		m_strPhone = strPhone;
		if (null != strPhone && strPhone.length() >= 11)
		{
			String strHead = strPhone.substring(0,3);
			if (g_strDXCode.indexOf(strHead) >= 0)
				nType = CZZSystem.TDianXinPhone;
			else if (g_strYDCode.indexOf(strHead) >= 0)
				nType = CZZSystem.TYiDongPhone;
			else if (g_strLTCode.indexOf(strHead) >= 0)
				nType = CZZSystem.TLianTongPhone;
			else
				nType = CZZSystem.TYiDongPhone;  //默认走移动
		}
		
		return nType;
	}
    
    /**
     * Picks a login host by a random number modulo the list size, e.g. 12345678 with 5 hosts gives
     * index 3. An empty list falls back to the configured trade host.
     */
    public String GetDefaultLoginHost()
    {
		int nRandom =  GetRandom();
		if (nRandom < 0)
			nRandom = -nRandom;
		int nSize = mConfigWebSrv.m_LoginHost.size();
		if (nSize <= 0)
			return mConfigWebSrv.m_sConfigJYHost;
		return mConfigWebSrv.m_LoginHost.get(nRandom%nSize);
    }
	
	/**
	 * Starts from the configured quote host and swaps in a random entry from the list for the
	 * phone's type when that list is non-empty. An unknown phone type or an empty list keeps the
	 * configured host.
	 */
	public static String GetDefaultHQHost(String strPhone)
	{
		String strHost = g_strDefaultHQHost;
		short nCodeType = GetPhoneType(strPhone);
		int nRandom =  GetRandom();
		if (nRandom < 0)
			nRandom = -nRandom;
		if (nCodeType == CZZSystem.TDianXinPhone && g_ayDefaultHQListDX.size() > 0)
			strHost = g_ayDefaultHQListDX.get(nRandom%g_ayDefaultHQListDX.size());
		else if (nCodeType == CZZSystem.TYiDongPhone && g_ayDefaultHQListYD.size() > 0)
			strHost = g_ayDefaultHQListYD.get(nRandom%g_ayDefaultHQListYD.size());
		else if (nCodeType == CZZSystem.TLianTongPhone && g_ayDefaultHQListLT.size() > 0)
			strHost = g_ayDefaultHQListLT.get(nRandom%g_ayDefaultHQListLT.size());
		
		TztLog.e("SystemGetHQHost",strHost);
		
		return strHost;
	}
	
	/**
	 * Samples the same per-type host lists as GetDefaultHQHost but starts from the default trade
	 * host. With an empty list or an unknown phone, the result is g_strDefaultJYHost.
	 */
	public static String GetDefaultJYHost(String strPhone)
	{
		String strHost = g_strDefaultJYHost;
		short nCodeType = GetPhoneType(strPhone);
		int nRandom =  GetRandom();
		if (nRandom < 0)
			nRandom = -nRandom;
		if (nCodeType == CZZSystem.TDianXinPhone && g_ayDefaultHQListDX.size() > 0)
			strHost = g_ayDefaultHQListDX.get(nRandom%g_ayDefaultHQListDX.size());
		else if (nCodeType == CZZSystem.TYiDongPhone && g_ayDefaultHQListYD.size() > 0)
			strHost = g_ayDefaultHQListYD.get(nRandom%g_ayDefaultHQListYD.size());
		else if (nCodeType == CZZSystem.TLianTongPhone && g_ayDefaultHQListLT.size() > 0)
			strHost = g_ayDefaultHQListLT.get(nRandom%g_ayDefaultHQListLT.size());
		
		TztLog.e("SystemGetHQHost",strHost);
		
		return strHost;
	}
	
	/**
	 * Points both quote and trade at one host drawn from the per-type lists, then reconnects both;
	 * nothing happens while servers are user-configured.
	 */
	public void SetRandomHostAll(String strPhone)
	{	
		if (mConfigWebSrv.m_nUserConfig != 2)   //用户没配置服务器，则使用默认站点
		{
			String strHost = GetDefaultHQHost(strPhone);
			mConfigWebSrv.m_sConfigHQHost = strHost;
			mConfigWebSrv.m_sConfigJYHost = strHost;
			NewCommConnect(true);            //重新建立连接
			NewJyCommConnect(true);
		}
	}
	
	/**
	 * A null or empty phone falls back to the last number GetPhoneType saw. The quote connection
	 * is restarted even when the host stays the same.
	 */
	public void SetRandomHQHost(String strPhone)
	{	
		 if(null == strPhone || strPhone.length() <= 0)
		 {
			 strPhone = m_strPhone;
		 }
		 if (mConfigWebSrv.m_nUserConfig != 2)   //用户没配置服务器，则使用默认站点
		 {
			 mConfigWebSrv.m_sConfigHQHost = GetDefaultHQHost(strPhone);
		 }
		 NewCommConnect(true);            //重新建立连接
	}
	
	/**
	 * Same flow as SetRandomHQHost, for the trade host and connection.
	 */
	public void SetRandomJYHost(String strPhone)
	{	
		 if(null == strPhone || strPhone.length() <= 0)
		 {
			 strPhone = m_strPhone;
		 }
		 if (mConfigWebSrv.m_nUserConfig != 2)   //用户没配置服务器，则使用默认站点
		 {
			 mConfigWebSrv.m_sConfigJYHost = GetDefaultJYHost(strPhone);
		 }
		 NewJyCommConnect(true);
	} 
	
	
	/**
	 * Only the login host is reselected; m_sLoginPort is kept and NewLoginConnect reapplies the
	 * address.
	 */
	public void SetRandomLoginHost()
	{
		mConfigWebSrv.m_sLoginHost = GetDefaultLoginHost();        //不重设登陆端口
		NewLoginConnect();
	}
	
	// 创建行情TCP通讯类
	public void NewCommConnect(boolean bSetHost)
	{
		// The quote connection object is created on first use and reused afterwards. With
		// bSetHost, the stored host and port are applied before start, and the port becomes 8001
		// when its text does not parse.
		if(m_Comm == null)
		{
			m_Comm = new PublicClass();
		}
	
		if (bSetHost)
		{
			int nPort = Getint(mConfigWebSrv.m_sConfigHQPort, 8001);
			m_Comm.SetAddressPort(mConfigWebSrv.m_sConfigHQHost, nPort);      //设置地址 + 端口
		}
		
		if (m_Comm != null)
			m_Comm.start();
	}
	//创建session登陆交易类
	public void NewLoginConnect()
	{
		// The login connection is built only when g_bHtClass is set and is started once, at
		// creation. Later calls only update its address, with the port defaulting to 7778.
		if(m_LoginComm == null && g_bHtClass)
		{
			System.out.println("new PublicJyClass(2)");
			m_LoginComm = new PublicJyClass(2);
			m_LoginComm.m_ConnSatae = TActionState.TConnectNone;
			m_LoginComm.start();
		}
		if (m_LoginComm != null)
			m_LoginComm.SetAddressPort(mConfigWebSrv.m_sLoginHost, Getint(mConfigWebSrv.m_sLoginPort, 7778));
	}
	// 创建交易TCP通讯类
	public void NewJyCommConnect(boolean bSetHost)
	{
		// Same lifecycle as NewCommConnect, for the trade connection, with 7778 as the fallback
		// port.
		if(m_JyComm == null)
		{
			m_JyComm = new PublicJyClass(1);
		}
		
		if (bSetHost)     	
		{
			int nPort = Getint(mConfigWebSrv.m_sConfigJYPort, 7778);
			m_JyComm.SetAddressPort(mConfigWebSrv.m_sConfigJYHost, nPort);      //设置地址 + 端口
		}
		
		if (m_JyComm != null)
			m_JyComm.start();
	}
	
	
	
    /**
     * Creates the shared instance lazily; once one exists, ctx is ignored and the existing
     * instance is returned.
     */
    public static CZZSystem getCZZSystem(Context ctx)
    {
        if (null == instance)
        	instance = new CZZSystem(ctx);
        return CZZSystem.instance;
    }
    
    
    //将没有连接的站点，进行连接
    public void ConnectAll()
    {
        // A connection is rebuilt when it is missing or in neither the open nor the connecting
        // state. The login connection is only created here, never rebuilt. All calls go through
        // the static instance, so it must already be set.
        if (m_JyComm == null || (m_JyComm.m_ConnSatae != TActionState.TConnectOpen && m_JyComm.m_ConnSatae != TActionState.TConnectConn))
        	instance.NewJyCommConnect(true);
        
        if (m_Comm == null || (m_Comm.m_ConnSatae != TActionState.TConnectOpen && m_Comm.m_ConnSatae != TActionState.TConnectConn))
        	instance.NewCommConnect(true);    
        
        if (g_bHtClass && m_LoginComm == null)
        	instance.NewLoginConnect();
    }
    
    /**
     * Milliseconds since the epoch, the same value System.currentTimeMillis gives.
     */
    public static long GetCurTime()
	{
		Date  pCur = new Date();
		return pCur.getTime();
	}
/////  动态数组处理函数，包括查找，修改, 动态数据找到后，返回其值，找不到，返回空  ////////////////////////////////////////////////////////////////////////////////////
    
	public static int FindCodeInfoInCode(CodeInfo pCode, LinkedList<CodeInfo> ayCodeList)
	{
		// The loop does not stop at a match, so the result is the index of the last matching
		// element. It returns -1 when nothing matches or the inputs are null or empty.
		if (pCode == null || ayCodeList == null || ayCodeList.size() <= 0)
			return -1;
		
		int nFind = -1;
		int nCount = ayCodeList.size();
		for(int i = 0; i < nCount; ++i)
		{
			CodeInfo pStock = ayCodeList.get(i);
			if(pStock != null && pCode.CompareCodeInfo(pStock))
			{
				nFind = i;
			}
		}
		
		return nFind;
	}
	
	/**
	 * Unlike FindCodeInfoInCode, this stops at the first entry whose m_ciStockCode matches pCode.
	 */
	public static int FindCodeInfoInStock(CodeInfo pCode, LinkedList<StockUserInfo> ayStockList)
	{
		if (pCode == null || ayStockList == null || ayStockList.size() <= 0)
			return -1;
		
		int nFind = -1;
		int nCount = ayStockList.size();
		for(int i = 0; i < nCount; ++i)
		{
			StockUserInfo pStock = ayStockList.get(i);
			if(pStock != null && pCode.CompareCodeInfo(pStock.m_ciStockCode))
			{
				nFind = i;
				break;
			}
		}
		
		return nFind;
	}
	
	/**
	 * Returns the matching entry or null; the index from FindCodeInfoInStock is either -1 or a
	 * valid position.
	 */
	public static StockUserInfo GetCodeInfoInStock(CodeInfo pCode, LinkedList<StockUserInfo> ayStock)
	{
		int index = FindCodeInfoInStock(pCode,ayStock);
		if (index >= 0 && index <= ayStock.size())
			return ayStock.get(index);
		
		return null;
	}
	
	public static String GetTimer(final short cCodeType, final int nCurTimePos, final boolean bLast)
	{
		return CDealInitStock.GetTimer(cCodeType, nCurTimePos, bLast);
	}
	
	public static CommBourseInfo GetBourseInfo(final short cBourse)
	{
		return CDealInitStock.GetBourseInfo(cBourse);
	}
	
	public static StockType GetStockType(final short cCodeType )
	{
		return CDealInitStock.GetStockType(cCodeType);
	}
	
	public static short GetStockPriceUnit(final short cStockType)
	{
		return TechTrendComm.GetStockPriceUnit(cStockType);
	}
	
	public static short GetStockPriceDecimal(final short cStockType)
	{
		return GetStockPriceDecimal(cStockType,0);
	}
	
	/**
	 * Picks display decimals from the type's market parts as extracted by CZZHsStruct. ETFs get 3.
	 * Market 0x1000 gets 3 for sub-markets 2, 4 and 8, or sub-market 3 with mid-market 0x0200.
	 * Market 0x4000 gets 0, 1 or 2; market 0x5000 gets 2 to 4 by exact type; market 8192 gets 3.
	 * Every other type gets 2.
	 */
	public static short GetStockPriceDecimal(final short cStockType,int lPrevClose)
	{
		short nDecimal = 2;
		
		if(CZZHsStruct.MakeETF(cStockType))
			nDecimal = 3;
		else if(CZZHsStruct.MakeMarket(cStockType) == 0x1000)
		{	
			if(CZZHsStruct.MakeSubMarket(cStockType) == 2
				|| CZZHsStruct.MakeSubMarket(cStockType) == 4
				|| CZZHsStruct.MakeSubMarket(cStockType) == 8
				|| (CZZHsStruct.MakeSubMarket(cStockType) == 3 && CZZHsStruct.MakeMidMarket(cStockType) == 0x0200))
				nDecimal = 3;
			
		}
		else if(CZZHsStruct.MakeMarket(cStockType) == 0x4000)
		{
			nDecimal = 0;
			if(CZZHsStruct.MakeMidMarket(cStockType) == 0x0200 
				&& CZZHsStruct.MakeSubMarket(cStockType) == 1)
				nDecimal = 2;
			else if(CZZHsStruct.MakeMidMarket(cStockType) == 0x0500)
				nDecimal = 1;
		}
		else if(CZZHsStruct.MakeMarket(cStockType) == 0x5000)
		{
			nDecimal = 2;
			if(cStockType == 0x5401)
				nDecimal = 3;
			else if(cStockType == 0x5402
				|| cStockType == 0x5403)
				nDecimal = 4;
			else if(cStockType == 0x5900
				|| cStockType == 0x5902)
				nDecimal = 3;
		}
		else if(CZZHsStruct.MakeMarket(cStockType) == -32768)
		{
			// 按昨收价的量级决定小数位数
			long nUnit = GetStockPriceUnit(cStockType);
			// The ratio of previous close to price unit sets the decimals and is capped at 10000
			// before the short cast. For example 123456 with unit 1000 gives 123, hence 2
			// decimals. A ratio below 10 gives 4, so the one-argument overload, which passes 0,
			// always lands on 4.
			nDecimal = (short) Math.min(lPrevClose / nUnit, 10000);
			if (nDecimal >= 10000)
				nDecimal = 0;
			else if (nDecimal >= 1000)
				nDecimal = 1;
			else if (nDecimal >= 100)
				nDecimal = 2;
			else if (nDecimal >= 10)
				nDecimal = 3;
			else
				nDecimal = 4;
		}
		else if(CZZHsStruct.MakeMarket(cStockType) == 8192)
			nDecimal = 3;

		return nDecimal;
	}
	
	/**
	 * Reads the first three characters of m_cCode, so the code needs at least three. Codes
	 * starting 15, 20, 18, 500, 58 or 03 get 3 decimals and codes starting AU get 2. Every other
	 * code, and null input, returns -1 so the caller can fall back to the type rule.
	 */
	public static short GetStockDecimal(CodeInfo pInfo)
	{
		int nDecimal = -1;
		if (null == pInfo)
			return (short)nDecimal;
		
		char cStart0 = pInfo.m_cCode.charAt(0);
    	char cStart1 = pInfo.m_cCode.charAt(1);	
    	char cStart2 = pInfo.m_cCode.charAt(2);
        
        if(cStart0 == '1' && cStart1 == '5'
            || cStart0 == '2' && cStart1 == '0'
            || cStart0 == '1' && cStart1 == '8'
            || cStart0 == '5' && cStart1 == '0' && cStart2 == '0'
            || cStart0 == '5' && cStart1 == '8'
            || cStart0 == '0' && cStart1 == '3')//深圳基金，上海ETF
             nDecimal = 3;//小数后面3位
        else  if(cStart0 == 'A' && cStart1 == 'U')//澳股
        	nDecimal = 2;
		
		return (short)nDecimal;
	}
	
	//根据代码精确取小数
	public static short GetStockPriceDecimal(CodeInfo pCode,int lPrevClose)
	{
		// Tries the code-prefix rule for market 0x1000 and type 0x4201. It falls back to the
		// type-based overload when that rule returns -1 or the type is anything else. Null pCode
		// gives 2.
		int nRet = 2;
		if (null != pCode)
		{
			boolean bGet = false;
			if (CZZHsStruct.MakeMarket(pCode.m_cCodeType) == 0x1000)
			{
				nRet = GetStockDecimal(pCode);
				if (nRet != -1)
					bGet = true;
			}
			else if (0x4201 == pCode.m_cCodeType)
			{
				nRet = GetStockDecimal(pCode);
				if (nRet != -1)
					bGet = true;
			}
			
			if (!bGet)
				nRet = GetStockPriceDecimal(pCode.m_cCodeType,lPrevClose);
		}
		
		return (short)nRet;
	}
	
	public static int GetStockHand(CodeInfo pCode, final int nHand)
	{
		return TechTrendComm.GetStockHand(pCode, nHand);
	}
	
	public static int GetStockHand(final short cStockType, final int nHand)
	{
		return TechTrendComm.GetStockHand(cStockType, nHand);
	}
	
	/**
	 * This form passes 0 as nMask to TechTrendComm; the five-argument forms pass nMask through
	 * unchanged.
	 */
	public static String LongToString(final long lData, final int lClose, final int lUnit, final int nDecimal)
	{
		return TechTrendComm.LongToString(lData, lClose, lUnit, nDecimal,0);
	}
	
	public static String LongToString(final long lData, final int lClose, final int lUnit, final int nDecimal, final int nMask)
	{
		return TechTrendComm.LongToString(lData, lClose, lUnit, nDecimal, nMask);
	}
	
	public static String LongToString(final int lData, final int lClose, final int lUnit, final int nDecimal, final int nMask)
	{
		return TechTrendComm.LongToString(lData, lClose, lUnit, nDecimal, nMask);
	}
	
	public static String IntToFloat(final int lData, final int lUnit, final int nDecimal)
	{
		return TechTrendComm.IntToFloat(lData, lUnit, nDecimal);
	}
	
	/**
	 * Builds an int from length bytes in little-endian order, adding each byte's high and low
	 * nibbles at that byte's bit position. For example bytes 0x34, 0x12 with length 2 give 0x1234.
	 */
	public int getInt(byte[] data , int start , final int length) throws Exception
	{     
        // 小端序读取整数
        int temp = 0;  
        
        for(int i=0;i<length;i++){  
        	byte b = data[i + start];
        	temp += (b >> 4 & 0x0f) << (i*8 + 4);      //高4位
        	temp += (b & 0x0f) << (i * 8);      //低4位
        }
                           
        return temp;  
    }  
	
	/**
	 * Reads either length one-byte characters or length/2 two-byte little-endian units, stopping
	 * at the first zero character. For example bytes 41 00 42 00 in Chinese mode give "AB".
	 */
	public String getString(byte[] inData, int start ,final int length,final boolean Chinese) throws Exception
	{
		StringBuffer temp = new StringBuffer();

		int nBytes;
		nBytes = 0;
		int count = length;
		// 如果是unicode编码, 字节数是实际字符的2倍, 以2个字节为一个单位读取
		if (Chinese) {
			count = length / 2;
		}

		int index = 0;
		for(int i=0;i<count;i++)
		{
			char ch;
			ch = 0;
			if (Chinese) {
				// unicode编码, 需要读取两个字节(一个低字节, 一个高字节)
				byte byte1 = inData[index+start];
				index++;
				byte byte2 = inData[index+start];
				index++;
				ch = (char) (((byte2) << 8) | (byte1 & 0xFF));
				nBytes += 2;
			} else {
				// ascii编码, 一个字节就是一个字符, 直接取byte值
				ch = (char) (inData[i+start]);
				nBytes++;
			}

			if (ch == 0) {
				break;
			}
			temp.append(ch);
		}
		
		String tmpStr = temp.toString();
		return tmpStr; 
	}

	/**
	 * Takes a little-endian IEEE 754 single-precision value and returns its integer part, without
	 * applying the sign bit. The exponent is rebuilt from b3 and the top bit of b2, the implicit
	 * leading 1 is restored in b2, and the mantissa bytes are shifted by the exponent. For 100.0f,
	 * bytes 00 00 C8 42 give exponent 6 and 0xC8 >> 1 = 100.
	 */
	public long getFloat(byte[] in, int start) throws Exception
	{
		long b0 = in[start] & 0xFF;
	    long b1 = in[start + 1] & 0xFF;
	    long b2 = in[start + 2] & 0xFF;
	    long b3 = in[start + 3] & 0xFF;
	    long temp = 0;
	    // 按单精度浮点格式解析: 1位符号, 8位指数, 23位尾数, 只取整数部分

	    //取指数的值b3最后1,b2第1位
	    long size = ((b3 << 1) + (b2 >> 7)) - 127;
	        //这里的0x80是为了把尾数的隐藏位"1."加上去
	    b2 = b2 | 0x80;

	    //按指数大小移位各字节得到整数部分
	    if (size <= 7) {
	        temp = b2 >> (7 - size);
	    } else if (size > 7 && size <= 15) {
	        temp = (b1 >> (15 - size)) + (b2 << (size - 7));
	    } else if (size > 15 && size <= 23) {
	        temp = (b0 >> (23 - size)) + ( b1 << (size - 15)) + (b2 << (size - 7));
	    } else if (size > 23) {
	        temp = (b0 << (size - 23)) + ( b1 << (size - 15)) + (b2 << (size - 7));
	    }
	    
	    return temp;
	}

	/**
	 * Returns the text after the last cFind. It cuts after each match and restarts the scan on the
	 * shorter string. For example "a|b|c" with '|' gives "c", and text with no match is returned
	 * whole.
	 */
	public static String FineOfString(String str,char cFind) throws NullPointerException
	{
        // 根据cFind剥离每一项
		for (int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) == cFind)
			{
				String strEnd = str.substring(i+1, str.length());
                str = strEnd;
                i = -1;
            }
        }
   
		return str;
	}

	/**
	 * Appends the pieces between occurrences of regex to AyList, matching regex as plain text
	 * rather than a pattern. Empty pieces between adjacent separators are kept, but nothing is
	 * added after a trailing separator. For example "a||b|" adds "a", "" and "b", and an empty
	 * original adds nothing.
	 */
	public static void split(String original,String regex,ArrayList<String> AyList) {  
		if (null == AyList)
			AyList = new ArrayList<String>();
        // split 的起始位置  
        int index = 0;  
        // 循环查找分割字符串  
        for (int startIndex = original.indexOf(regex); startIndex < original.length()  
                && startIndex != -1; startIndex = original.indexOf(regex,  
                startIndex + regex.length())) {  
            // 取分割后的字符串  
            String temp = original.substring(index, startIndex);  
            // 添加到列表  
            AyList.add(temp);  
            // 修改 index 的值为这次分割字符串起始位置  
            index = startIndex + regex.length();  
        }  
        if (index < original.length()) {  
            AyList.add(original.substring(index));  
        }  
    }  
	
	/**
	 * Array form of the list version; an empty input gives an empty array.
	 */
	public static String[] split(String original,String regex) {  
		ArrayList<String> AyList = new ArrayList<String>();
		split(original,regex,AyList);
		String[] str = new String[AyList.size()];
		for (int i = 0; i < AyList.size(); i++)
		{
			str[i] = AyList.get(i);
		}
        return str;  
    }  
	
	public static int Getint(String str, int idefault) {
	    return Getint(str, 10, idefault);
	}
	
	/**
	 * Trims and upper-cases the text. If it contains 0X anywhere, everything up to and including
	 * that marker is dropped and the rest is parsed as hex, so " 0x1100 " gives 4352. Null, empty
	 * or unparseable input returns idefault.
	 */
	public static int Getint(String str, int radix, int idefault) {
		int iResult = idefault;
		if (null != str)
		{
			try{
				str = str.trim().toUpperCase();
				if(str.length() > 0)
				{
					int index = str.indexOf("0X");
					if(index >= 0)
					{
						str = str.substring(index+2);
						radix = 16;
					}
				    
				    iResult = Integer.parseInt(str, radix);
				}
			}
			catch(NumberFormatException ee)
			{
			    System.out.println("Could not parse "+str);
			}
			
		}
		
		return iResult;
	}

	/**
	 * Zeroes elements from iBegin to the end; an iBegin equal to the length changes nothing, and a
	 * larger one returns at once.
	 */
	public static void SetayZero(int[] pData, int iBegin)
	{
		if(pData == null || pData.length < iBegin) return;
		for(int i=iBegin; i<pData.length; ++i) pData[i] = 0;
	}
	public static void SetayZero(long[] pData, int iBegin)
	{
		if(pData == null || pData.length < iBegin) return;
		for(int i=iBegin; i<pData.length; ++i) pData[i] = 0;
	}

	/**
	 * Returns 1 regardless of its arguments; nFenShiRightWidth below likewise always returns 0.
	 */
	public static int nTopDrawTextHeight(int nHeight, int nSize)
	{
		   return 1;
	}  
	
    
    
    public static int nFenShiRightWidth(int nWidth, int nSize) 
    {
		return 0;
	}	
    
    /**
     * Returns ddefault when str does not parse as a double.
     */
    public static double GetDouble(String str, double ddefault) {
		double iResult;
		try{
		    iResult = Double.parseDouble(str);
		}
		catch(NumberFormatException ee)
		{
		    System.out.println("Could not parse "+str);
		    iResult = ddefault;
		}
		
		return iResult;
	}
    
    public static void Release()
	{
	}
    /**
     * Closes the quote connection and opens it again on the configured host. Nothing happens when
     * no connection exists yet, and the reopen needs the shared instance.
     */
    public static void ReCommConnect()
    {
    	if (m_Comm != null)
    	{
    		m_Comm.CloseConnect();
    		if (CZZSystem.instance != null)
    			CZZSystem.instance.NewCommConnect(true);
    	}
    }
    
    public static void ReJyCommConnect()
    {
    	if (m_JyComm != null)
    	{
    		m_JyComm.CloseConnect();
    		if (CZZSystem.instance != null)
        		CZZSystem.instance.NewJyCommConnect(true);
    	}
    }
    
    /**
     * Marks the quote connection cancelled and sets m_nRecvDate to 0 before closing. The object is
     * kept so NewCommConnect can reuse it.
     */
    public static void DisCommConnect()
    {
    	if (m_Comm != null)
    	{
    		m_Comm.m_ConnSatae = TActionState.TConnectCancel;//断开网络,马上放弃发票任务
    		m_Comm.m_nRecvDate = 0;
    		m_Comm.CloseConnect();
    	}
    }
    
    /**
     * Clears the run flag, closes the trade connection and drops the reference, so the next
     * NewJyCommConnect or ConnectAll builds a new object.
     */
    public static void DisJyCommConnect()
    {
    	if (m_JyComm != null)
    	{
    		m_JyComm.m_bRun = false;
    		m_JyComm.CloseConnect();    		
    		m_JyComm = null;
    	}
    }
	
    
    /** 
     * 获取配置文件字节流
     * @param strAssetFile 配置文件名 
     */  
    public static byte[] getAssetsBytes(String strAssetFile)
    {  
        // Reads the whole asset into a buffer sized by available() and returns it. It returns null
        // when no instance or context is set or when opening the asset throws IOException.
        try {  
            if (null != instance && null != instance.m_context)
            {
	   	    	InputStream is = null;
				is = instance.m_context.getAssets().open(strAssetFile);
				if (null != is)
				{
					int size = is.available();  
		            byte[] buffer = new byte[size];  
		            is.read(buffer);  
		            is.close();  
		            
		            return buffer;
				}      
            }
        } catch (IOException e) {  
            e.printStackTrace();  
        } 
        
        return null;
    } 
    
	/**
	 * Returns POWER_RIGHT when any '|' field of the first CRLF line contains strRight as a
	 * substring; the bytes come from CYlsFileBase(20, false). Otherwise m_strFromFlag decides.
	 * With 0, the first later line containing strRight supplies the result; with 1 or 2,
	 * tztDealNoRight builds the message. Empty input, no data or any other flag gives
	 * NOT_POWER_INFO.
	 */
	public static String getRightStr(String strRight)
	{
		String strRet = NOT_POWER_INFO;
		
		if (null == strRight || strRight.equals(""))
			return strRet;
		
		CYlsFileBase InitInfoFile = new CYlsFileBase(20, false);
	   	 byte[] b;
		try {
			b = InitInfoFile.readBytes();
			if (null == b)
		   	{
				
		   		return NOT_POWER_INFO;
		   	}
		} catch (IOException e) {
			e.printStackTrace();
			return NOT_POWER_INFO;
		}
	   	// The bytes are decoded with the platform default charset.
	   	String content = new String(b);
	   	
	    if (null == content || content.equals(""))
	    	return NOT_POWER_INFO;
	    
	    String[] lines = split(content, "\r\n");
	    String[] fields = split(lines[0],"|");
	    boolean bRight = false;
	    for (String s1:fields)
	    {
	    	int n = s1.indexOf(strRight);
	    	if (n != -1)
	    	{
	    		bRight = true;
	    		break;
	    	}
	    	
	    }
	    
	    if (bRight)
	    	return POWER_RIGHT;
	   
	    switch (tztActivityBase.m_strFromFlag) {
		case 0:
		{
			for (int i = 1; i < lines.length; i++) 
			{
				if (lines[i].indexOf(strRight) != -1)
				{
					fields = split(lines[i], "=");
					// fields[1] is the text between the first and second '=', so a message that
					// itself contains '=' is cut at that point.
					return fields[1];
				}

			}
			break;
		}
		case 1:
		case 2:
		{
			tztDealNoRight dealnoright = new tztDealNoRight();
			return dealnoright.sendNoRightTitle(strRight);
		}
		default:
			break;
	   }
	    
	    return NOT_POWER_INFO;
	}
}
