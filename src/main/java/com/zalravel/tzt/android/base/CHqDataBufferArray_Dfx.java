/*
 * Keeps one section of an ini settings file as a string map with uppercase keys, and offers typed
 * getters and setters for display options: integers, on/off flags, names and colors. The
 * constructor loads the COLORSETTING section through CYlsIniFile, or starts with an empty map.
 * Keys are uppercased on every access, so mixed-case names such as ReportFontSize reach the same
 * entry. Numeric, color and defaulted text getters parse with a fallback, clamp where needed and
 * write the result back, so reading fills the map with defaults; setters store raw text. Changes
 * stay in memory until SaveToFile writes the map back.
 */
package com.zalravel.tzt.android.base;

import java.util.HashMap;

public class CHqDataBufferArray_Dfx {
	/**
	 * Values are strings: decimal integers, color text from Color.GetString, or plain names. The
	 * constructor and ResetToDefault always leave this map non-null.
	 */
	HashMap<String, String> m_map;
	public CHqDataBufferArray_Dfx() {
		// The argument 15 is passed to CYlsIniFile as is; the section is read here as
		// COLORSETTING, while SaveToFile writes it as colorsetting.
		CYlsIniFile inifile = new CYlsIniFile(15);
		m_map = inifile.m_pMapValue.get("COLORSETTING");
		// A missing section yields an empty map, so every getter returns its fallback and stores
		// it.
		if (m_map == null)
			m_map = new HashMap<String, String>();
	}
	/**
	 * Builds a Color from the three components and returns its toHEX value without reading or
	 * changing the map.
	 */
	public int RGB_Linux(int r,int g,int b) {
		Color color = new Color(r,g,b);
		return color.toHEX();
	}
	/**
	 * Writes the whole map, including each fallback a getter has written back, so values that were
	 * only read during this run are saved too.
	 */
	public void SaveToFile() {
		if (m_map != null) {
			CYlsIniFile inifile = new CYlsIniFile(15);
			inifile.WriteIniFile("colorsetting", m_map);
		}
	}
	public String GetValue(String strKey) {
		// The key is uppercased for both the lookup and the fetch, so GetValue("Keyboard") finds
		// KEYBOARD. An absent key gives an empty string, but a key set to null through
		// SetValue(String, String) gives null. The key must not be null.
		return m_map != null && m_map.containsKey(strKey.toUpperCase()) ? m_map.get(strKey.toUpperCase()) : "";
	}
	/**
	 * Same as GetNumValueDefault with 0 as the fallback.
	 */
	public int GetNumValue(String strKey) { return GetNumValueDefault(strKey, 0); }
	/**
	 * Whatever integer results is written back under the uppercased key, so the first read of an
	 * absent key stores its fallback. For example, GetReportPositon on an empty map returns 1 and
	 * leaves REPORTPOSITON=1 for SaveToFile.
	 */
	public int GetNumValueDefault(String strKey, int iDefault)
	{
		String strValue  = GetValue(strKey);
		// The raw string and the fallback both go to CZZSystem.Getint; an absent key reaches it as
		// an empty string.
		int iValue = CZZSystem.Getint(strValue, iDefault);
		//保持原始键
		if (m_map != null)
			m_map.put(strKey.toUpperCase(),""+iValue);
		return iValue;
	}

	public int GetSrvValue()
	{
		return GetNumValue("SRV");
	}

	/**
	 * The stored MARKET value is shifted left by 4 before it is returned, and the unshifted value is
	 * written back under MARKET. Example: a stored 1 returns 16. This reads MARKET, not
	 * REPORTMARKET.
	 */
	public int GetMarketValue()
	{
		//全局
		int nMarket = GetNumValue("MARKET");
		if (m_map != null)
			m_map.put("MARKET",""+nMarket);
		nMarket <<= 4;
		return nMarket;
	}

	/**
	 * Reads REPORTMARKET, a key that no named setter here writes; SetReportMarket writes MARKET
	 * instead.
	 */
	public int GetReportMarket()
	{
		//全局
		int nMarket = GetNumValue("REPORTMARKET");
		return nMarket;
	}

	public int GetReportBegin()
	{
		return GetNumValue("REPORTBEGIN");
	}

	public int GetReportTotal()
	{
		return GetNumValue("REPORTTOTAL");
	}

	public int GetXMLOut()
	{
		return GetNumValue("XMLOUT");
	}

	public int GetTextOut()
	{
		return GetNumValue("TEXTOUT");
	}

	public int GetTextCfgNum()
	{
		return GetNumValue("CFGNUM");
	}

	public int GetRefreshMode()
	{
		return GetNumValue("REFRESHMODE");
	}

	public int GetRefreshtime()
	{
		// The fallback and the replacement are both 10000: an absent key, a stored 0 or a stored
		// -5 returns 10000, and that value replaces the stored one, while a stored 500 stays 500.
		int nRet = GetNumValueDefault("REFRESHTIME", 10000);
		if (nRet <= 0)
			nRet =10000;
		//保持原始键
		if (m_map != null)
			m_map.put("REFRESHTIME",""+nRet);
		return nRet;
	}

	public int GetReportSort()
	{
		return GetNumValue("REPORTSORT");
	}

	public int GetReportField()
	{
		return GetNumValue("REPORTFIELD");
	}

	public int GetReportAscending()
	{
		return GetNumValueDefault("ASCENDING", 0);
	}

	public String GetReportBlockName()
	{
		return GetValue("BLOCKNAME");
	}

	public int GetReportPositon()
	{
		return GetNumValueDefault("REPORTPOSITON", 1);
	}

	/**
	 * Both branches read REPORTSPLIT with 9 as the fallback, and 9 then becomes a mode-dependent
	 * value: 0 when CZZSystem.IsHttp() is true, 1 otherwise. Any other stored value is returned
	 * unchanged. The write-back inside GetNumValueDefault happens before this mapping, so an
	 * absent key is saved as 9, not as 0 or 1.
	 */
	public int GetReportSplit()
	{
		int i;
		if(CZZSystem.IsHttp())
		{
			i = GetNumValueDefault("REPORTSPLIT",9);
			// Prints the raw value to standard output on every call.
			System.out.println("ISHttp() " + i);
			if(i == 9)
				i = 0;
		}
		else
		{
			i = GetNumValueDefault("REPORTSPLIT",9);
			System.out.println("ISNotHttp() " + i);
			if(i == 9)
				i = 1;
		}
		return i;
	}

	/**
	 * Each report color getter reads its key through GetGifRGB with its own fallback components
	 * and returns Color.toHEX of the result; the stored entry is rewritten as the GetString form
	 * of that color.
	 */
	public int GetReportCode()
	{
		//报价表
		return GetGifRGB("REPORTCODE", 244, 244, 244).toHEX();
	}

	public int GetReportName()
	{
		return GetGifRGB("REPORTNAME", 255, 255, 0).toHEX();
	}

	public int GetReportEqual()
	{
		return GetGifRGB("REPORTEQUAL", 255, 255, 255).toHEX();
	}

	public int GetReportRaise()
	{
		return GetGifRGB("REPORTRAISE", 190, 0, 0).toHEX();
	}

	public int GetReportDown()
	{
		return GetGifRGB("REPORTDOWN", 0, 180, 0).toHEX();
	}

	public int GetReportVolum()
	{
		return GetGifRGB("REPORTVOLUM", 244, 244, 244).toHEX();
	}

	public int GetReportMoney()
	{
		return GetGifRGB("REPORTMONEY", 255, 0, 0).toHEX();
	}

	public int GetReportFontSize()
	{
		// Fallback 17, floor 8: a stored 5 returns 8 and 8 is written back, and an absent key
		// gives 17.
		int nSize = GetNumValueDefault("ReportFontSize", 17);
		if (nSize < 8)
			nSize = 8;
		//保持原始键
		if (m_map != null)
			m_map.put("ReportFontSize".toUpperCase(),""+nSize);
		return nSize;
	}

	public int GetReportRealBack()
	{
		//实时栏背景
		return GetGifRGB("ReportRealBack",64,0,100).toHEX();
	}

	public int GetReportPreFrame()
	{
		// Same pattern with fallback 40 and floor 24: a stored 10 becomes 24.
		int nSize = GetNumValueDefault("ReportPreFrame", 40);
		if (nSize < 24)
			nSize = 24;
		//保持原始键
		if (m_map != null)
			m_map.put("ReportPreFrame".toUpperCase(),""+nSize);
		return nSize;
	}

	public int GetReportSelType()
	{
		int nSize = GetNumValueDefault("ReportSelType", 2);
		// Only negatives are corrected, and to 1 rather than to the fallback 2: a stored -3
		// returns 1, while a stored 0 stays 0.
		if (nSize < 0)
			nSize = 1;
		//保持原始键
		if (m_map != null)
			m_map.put("ReportSelType".toUpperCase(),""+nSize);
		return nSize;
	}

	public int GetReportSelected()
	{
		//报价表选中背景色
		return GetGifRGB("ReportSelected",0, 160, 210).toHEX();
	}

	public int GetGifKeyboard()
	{
		return GetNumValueDefault("Keyboard", 1);
	}

	/**
	 * The result is W plus WID, floored at 1. It is 400 only when both are zero or negative.
	 * Example: W=300 and WID=20 give 320. W=-5 and WID=3 give 1. W and WID are written back
	 * as read.
	 */
	public int GetGifWidth()
	{
		int nWid = GetNumValue("W");
		// GetGifWid reads WID through GetNumValue, which also writes WID back.
		int pData2 = GetGifWid();
		int iRet = 400;
		if (nWid > 0 || pData2 > 0)
		iRet = Math.max(nWid + pData2, 1);
		//保持原始键
		if (m_map != null)
			m_map.put("W",""+nWid);
		return iRet;
	}

	public int GetGifHeight()
	{
		int nHeight = GetNumValue("H");
		// Zero or negative heights, an absent key included, become 230 and are written back.
		if (nHeight <= 0)
		{
			nHeight = 230;
		}
		//保持原始键
		if (m_map != null)
			m_map.put("H",""+nHeight);
		return nHeight;
	}

	/**
	 * Flag getters treat any nonzero number as true. PRICE, CLOCK, WANTANA and VOLUME fall back to
	 * 1 (true) when absent; the other flags fall back to 0.
	 */
	public boolean GetGifLeftPrice()
	{
		return GetNumValueDefault("PRICE", 1) != 0;
	}

	public boolean GetGifRightRate()
	{
		return GetNumValueDefault("RATE", 0) != 0;
	}

	public String GetGifStkCode()
	{
		return GetValue("STKCODE");
	}

	public String GetGifStkName()
	{
		return GetValue("STKNAME");
	}

	public boolean GetGifClock()
	{
		return GetNumValueDefault("CLOCK", 1) != 0;
	}

	public int GetGifStyle()
	{
		return GetNumValue("STYLE");
	}

	public int GetGifIszs()
	{
		return GetNumValue("ISZS");
	}

	public boolean GetGifWanthead()
	{
		return GetNumValueDefault("WANTHEAD", 0) != 0;
	}

	public boolean GetGifNotWantCode()
	{
		return GetNumValue("NOTWANTCODE") != 0;
	}

	public int GetGifLinetype()
	{
		int nRet = GetNumValue("LINETYPE");
		// The table is rebuilt on each call; entries 0 and 1 stay 0 from array initialization.
		short tVal[] = new short[8];
		tVal[2] = 5 ;
		tVal[3] = 6 ;
		tVal[4] = 1 ;
		tVal[5] = 2 ;
		tVal[6] = 3 ;
		tVal[7] = 4 ;
		// Values outside 1..7 give 0. For example, LINETYPE=4 returns tVal[4]=1, LINETYPE=1
		// returns 0 and LINETYPE=9 returns 0. The stored LINETYPE keeps the raw number, not the
		// mapped one.
		return nRet > 0 && nRet < 8 ? tVal[nRet] : 0;
	}

	public boolean GetGifWantana()
	{
		return GetNumValueDefault("WANTANA", 1) != 0;
	}

	public boolean GetGifVolume()
	{
		return GetNumValueDefault("VOLUME", 1) != 0;
	}

	public boolean GetGifRightPrice()
	{
		return GetNumValueDefault("RIGHTPRICE", 0) != 0;
	}

	public String GetGifZbkind()
	{
		String pRet = GetValue("ZBKIND");
		// GetValue returns null only for a key that was set to null, which is why null is tested
		// along with empty; both cases become VOLUME, and that value is written back.
		if (pRet == null || pRet.length() <= 0)
			pRet = "VOLUME";
		//保持原始键
		if (m_map != null)
			m_map.put("ZBKIND",pRet);
		return pRet;
	}

	public int GetGifDAY()
	{
		int nRet = GetNumValue("DAY");
		// Zero or negative day counts become 240.
		if (nRet <= 0)
			nRet = 240;
		//保持原始键
		if (m_map != null)
			m_map.put("DAY",""+nRet);
		return nRet;
	}

	public int GetGifWid()
	{
		return GetNumValue("WID");
	}

	public int GetGifWithnow()
	{
		return GetNumValue("WITHNOW");
	}

	public int GetGifFontSize()
	{
		int nSize = GetNumValue("FONTSIZE");
		// Zero or negative sizes become 18.
		if (nSize <= 0)
			nSize = 18;
		//保持原始键
		if (m_map != null)
			m_map.put("FONTSIZE",""+nSize);
		return nSize;
	}

	public String GetGifFontName()
	{
		//大K线字体 附图指标名
		String pName = GetValue("FONTNAME");
		// An empty or null name falls back to Arial, and the fallback is stored.
		if (pName == null || pName.length() <= 0)
			pName = "Arial";
		//保持原始键
		if (m_map != null)
			m_map.put("FONTNAME",pName);
		return pName;
	}

	//普通字体名
	public String GetCommFontName()
	{
		String pName = GetValue("CommFontName");
		if (pName == null || pName.length() <= 0)
			pName = "Arial";
		//保持原始键
		if (m_map != null)
			m_map.put("CommFontName".toUpperCase(),pName);
		return pName;
	}

	public int GetCommFontSize()
	{
		int nSize = GetNumValue("CommFontSize");
		// Only exactly 0 is replaced by 15; unlike FONTSIZE, a negative value such as -4 is
		// returned and stored unchanged.
		if (nSize == 0)
			nSize = 15;
		//保持原始键
		if (m_map != null)
			m_map.put("CommFontSize".toUpperCase(), "" + nSize);
		return nSize;
	}

	public int GetGifJpep()
	{
		return GetNumValue("JPEP");
	}

	/// <summary>半动态除权设置</summary>
	/// <returns>1:除权; 0:不除权</returns>
	public boolean GetKLineChuQuan()
	{
		return GetNumValueDefault("ChuQuan",0) !=0;
	}

	/// <summary>调试信息(动态部分) </summary>
	/// <returns>1:调试信息(动态部分); 0:关闭调试信息</returns>
	public int GetDebugInfo()
	{
		return GetNumValueDefault("DebugInfo",0);
	}

	/// <summary>自动推送</summary>
	/// <returns>1:自动推送; 0:除动推送</returns>
	public int GetAutoPush()
	{
		return GetNumValueDefault("AutoPush",1);
	}

	/// <summary>大价格表显示精细坐标功能</summary>
	/// <returns>1:显示坐标; 0:不显示</returns>
	public int GetDrawVerScale()
	{
		return GetNumValueDefault("DrawVerScale",1);
	}

	public Color GetGifRGB(String szKey, int r,int g, int b)
	{
		// The fallback color is built first and kept only when the key holds no text.
		Color rgbColor = new Color(r,g,b);
		String pRgb = GetValue(szKey);
		// pRgb can be null when SetValue stored a null string under this key.
		if (pRgb != null && pRgb.length() > 0)
		{
			// Color.GetColor parses the stored text, and the entry is then rewritten as GetString
			// of the parsed color, so the saved form follows Color's own formatting.
			rgbColor = Color.GetColor(pRgb);
			//保持原始键
			if (m_map != null)
				m_map.put(szKey.toUpperCase(), rgbColor.GetString());
		}
		else
		{
			// An absent or empty key is filled with the fallback, so the next read parses it back
			// through Color.GetColor.
			if (m_map != null)
				m_map.put(szKey.toUpperCase(), rgbColor.GetString());
		}
		return rgbColor;
	}

	/**
	 * The Color getters below pass caller-supplied fallback components to GetGifRGB under a fixed
	 * key and return the Color itself rather than a packed int.
	 */
	public Color GetGifCoordinateColor(int r, int g, int b)
	{
		return GetGifRGB("COORDINATECOLOR", r, g, b);
	}

	public Color GetGifTechText(int r, int g, int b)
	{
		return GetGifRGB("TECHTEXT", r, g, b);
	}

	public Color GetGifFixTextColor(int r, int g, int b)
	{
		return GetGifRGB("FIXTEXTCOLOR", r, g, b);
	}

	public Color GetGifUpColor(int r, int g, int b)
	{
		return GetGifRGB("UPCOLOR", r, g, b);
	}

	public Color GetGifDownColor(int r, int g, int b)
	{
		return GetGifRGB("DOWNCOLOR", r, g, b);
	}

	public Color GetGifTitleColor(int r, int g, int b)
	{
		return GetGifRGB("TITLECOLOR", r, g, b);
	}

	public Color GetGifCompanyColor(int r, int g, int b)
	{
		return GetGifRGB("COMPANYCOLOR", r, g, b);
	}

	public Color GetGifGridColor(int r, int g, int b)
	{
		return GetGifRGB("GRIDCOLOR", r, g, b);
	}

	public Color GetGifBackColor(int r, int g, int b)
	{
		return GetGifRGB("BACKCOLOR", r, g, b);
	}

	public Color GetGifTraceBackColor(int r, int g, int b)
	{
		return GetGifRGB("TRACEBACKCOLOR", r, g, b);
	}

	public Color GetGifLianBiAxis(int r, int g, int b)
	{
		return GetGifRGB("LIANBIAXIS", r, g, b);
	}

	public Color GetGifLianBi(int r, int g, int b)
	{
		return GetGifRGB("LIANBI", r, g, b);
	}

	public Color GetGifclWhite(int r, int g, int b)
	{
		return GetGifRGB("WHITE", r, g, b);
	}

	public Color GetGifclBuy(int r, int g, int b)
	{
		return GetGifRGB("BUY", r, g, b);
	}

	public Color GetGifclSell(int r, int g, int b)
	{
		return GetGifRGB("SELL", r, g, b);
	}

	public Color GetGifclFenshiPrice(int r, int g, int b)
	{
		return GetGifRGB("FENSHIPRICE", r, g, b);
	}

	public Color GetGifclAvgPrice(int r, int g, int b)
	{
		return GetGifRGB("AVGPRICE", r, g, b);
	}

	public Color GetGifclFenshiMid(int r, int g, int b)
	{
		return GetGifRGB("FENSHIMID", r, g, b);
	}

	public Color GetGifclFenshiBottomHor(int r, int g, int b)
	{
		return GetGifRGB("FENSHIBOTTOMHOR", r, g, b);
	}

	public Color GetGifVolumeAxis(int r, int g, int b)
	{
		return GetGifRGB("VOLUMEAXIS", r, g, b);
	}

	public Color GetGifclMacdHor(int r, int g, int b)
	{
		return GetGifRGB("MACDHOR", r, g, b);
	}

	public Color GetGifclAvg1(int r, int g, int b)
	{
		return GetGifRGB("AVG1", r, g, b);
	}

	public Color GetGifclAvg2(int r, int g, int b)
	{
		return GetGifRGB("AVG2", r, g, b);
	}

	public Color GetGifclAvg3(int r, int g, int b)
	{
		return GetGifRGB("AVG3", r, g, b);
	}

	public Color GetGifclAvg4(int r, int g, int b)
	{
		return GetGifRGB("AVG4", r, g, b);
	}

	public Color GetGifclAvg5(int r, int g, int b)
	{
		return GetGifRGB("AVG5", r, g, b);
	}

	public Color GetGifInSideBack(int r, int g, int b)
	{
		return GetGifRGB("INSIDEBACK", r, g, b);
	}

	public Color GetGifInSideGrid(int r, int g, int b)
	{
		return GetGifRGB("INSIDEGRID", r, g, b);
	}

	public Color GetGifSolidPKline(int r, int g, int b)
	{
		return GetGifRGB("SOLIDPKLINE", r, g, b);
	}

	public Color GetGifParamBack(int r, int g, int b)
	{
		return GetGifRGB("PARAMBACK", r, g, b);
	}

	public Color GetGifParamBarBack(int r, int g, int b)
	{
		return GetGifRGB("PARAMBARBACK", r, g, b);
	}

	public Color GetGifParamValue(int r, int g, int b)
	{
		return GetGifRGB("PARAMVALUE", r, g, b);
	}

	public Color GetGifJinE(int r, int g, int b)
	{
		return GetGifRGB("JINE", r, g, b);
	}

	public Color GetGifXianShou(int r, int g, int b)
	{
		return GetGifRGB("XIANSHOU", r, g, b);
	}

	public Color GetGifTotalHand(int r, int g, int b)
	{
		return GetGifRGB("TotalHand", r, g, b);
	}

	//////////////////////////////////////////////////////////////////////////
	////Setting
	//////////////////////////////////////////////////////////////////////////
	public void SetValue(String szKey, String szValue)
	{
		// A null or empty key is ignored. The value is stored as given, null included, and a later
		// GetValue then returns null for that key.
		if (m_map != null && szKey != null && szKey.length() > 0)
			m_map.put(szKey.toUpperCase(),szValue);
	}

	public void SetValue(String szKey, int nValue)
	{
		// The number is stored as its decimal string, the same form GetNumValueDefault writes
		// back.
		if (m_map != null && szKey != null && szKey.length() > 0)
			m_map.put(szKey.toUpperCase(),""+nValue);
	}

	/**
	 * Setters store the raw value without the range checks the getters apply; the check happens on
	 * the next read. For example, SetGifHeight(0) followed by GetGifHeight returns 230 and
	 * overwrites H with 230.
	 */
	public void SetGifKeyboard(int nValue)
	{
		SetValue("Keyboard", nValue);
	}

	public void SetGifWidth(int nValue)
	{
		SetValue("W", nValue);
	}

	public void SetGifHeight(int nValue)
	{
		SetValue("H", nValue);
	}

	public void SetGifLeftPrice(int nValue)
	{
		SetValue("PRICE", nValue);
	}

	public void SetGifRightRate(int nValue)
	{
		SetValue("RATE", nValue);
	}

	public void SetGifStkCode(String szValue)
	{
		SetValue("STKCODE", szValue);
	}

	public void SetGifStkName(String szValue)
	{
		SetValue("STKNAME", szValue);
	}

	public void  SetGifClock(int nValue)
	{
		SetValue("CLOCK", nValue);
	}

	public void SetGifStyle(int nValue)
	{
		SetValue("STYLE", nValue);
	}

	public void SetGifIszs(int nValue)
	{
		SetValue("ISZS", nValue);
	}

	public void SetGifWanthead(int nValue)
	{
		SetValue("WANTHEAD", nValue);
	}

	public void SetGifNotWantCode(int nValue)
	{
		SetValue("NOTWANTCODE", nValue);
	}

	public void SetGifLinetype(int nValue)
	{
		SetValue("LINETYPE", nValue);
	}

	public void SetGifWantana(int nValue)
	{
		SetValue("WANTANA", nValue);
	}

	public void SetGifVolume(int nValue)
	{
		SetValue("VOLUME", nValue);
	}

	public void SetGifRightPrice(int nValue)
	{
		SetValue("RIGHTPRICE", nValue);
	}

	public void SetGifZbkind(String szValue)
	{
		SetValue("ZBKIND", szValue);
	}

	public void SetGifDAY(int nValue)
	{
		SetValue("DAY", nValue);
	}

	public void SetGifWid(int nValue)
	{
		SetValue("WID", nValue);
	}

	public void SetGifWithnow(int nValue)
	{
		SetValue("WITHNOW", nValue);
	}

	public void SetGifFontSize(int nValue)
	{
		SetValue("FONTSIZE", nValue);
	}

	//大K线字体
	public void SetGifFontName(String szValue)
	{
		SetValue("FONTNAME", szValue);
	}

	//普通字体名
	public void SetCommFontName(String szValue)
	{
		SetValue("CommFontName", szValue);
	}

	public void SetCommFontSize(int nValue)
	{
		SetValue("CommFontSize",nValue);
	}

	public void SetGifJpep(int nValue)
	{
		SetValue("JPEP", nValue);
	}

	//半动态除权设置

	public void SetKLineChuQuan(int nValue)
	{
		SetValue("ChuQuan", nValue);
	}

	//调试信息(动态部分)
	public void SetDebugInfo(int nValue)
	{
		SetValue("DebugInfo", nValue);
	}

	//自动推送
	public void SetAutoPush(int nValue)
	{
		SetValue("AutoPush", nValue);
	}

	/**
	 * Writes MARKET, which GetMarketValue reads and shifts: SetReportMarket(2) makes
	 * GetMarketValue return 32. GetReportMarket is unaffected.
	 */
	public void SetReportMarket(int nValue)
	{
		SetValue("MARKET", nValue);
	}

	public void SetReportBegin(int nValue)
	{
		SetValue("REPORTBEGIN", nValue);
	}

	public void SetReportTotal(int nValue)
	{
		SetValue("REPORTTOTAL", nValue);
	}

	public void SetRefreshMode(int nValue)
	{
		SetValue("REFRESHMODE", nValue);
	}

	public void SetRefreshtime( int nValue)
	{
		SetValue("REFRESHTIME", nValue);
	}

	public void SetReportSort(int nValue)
	{
		SetValue("REPORTSORT", nValue);
	}

	public void SetReportField( int nValue)
	{
		SetValue("REPORTFIELD", nValue);
	}

	public void SetReportAscending( int nValue)
	{
		SetValue("ASCENDING",nValue);
	}

	public void SetReportBlockName(String szValue)
	{
		SetValue("BLOCKNAME", szValue);
	}

	public void SetReportPositon( int nValue)
	{
		SetValue("REPORTPOSITON",nValue);
	}

	public void SetReportSplit( int nValue)
	{
		SetValue("REPORTSPLIT",nValue);
	}

	/**
	 * Converts a packed int to a Color with MakeRGBDataByInt, then stores its GetString form, the
	 * same text that GetGifRGB parses on the next read.
	 */
	public void SetGifRGBByWord(String szKey, int nValue)
	{
		Color rgbVal = MakeRGBDataByInt(nValue);
		SetGifRGB(szKey, rgbVal);
	}

	public void SetReportCode( int nValue)
	{
		SetGifRGBByWord("REPORTCODE", nValue);
	}

	public void SetReportName(int nValue)
	{
		SetGifRGBByWord("REPORTNAME", nValue);
	}

	public void SetReportEqual(int nValue)
	{
		SetGifRGBByWord("REPORTEQUAL", nValue);
	}

	public void SetReportRaise( int nValue)
	{
		SetGifRGBByWord("REPORTRAISE",nValue);
	}

	public void SetReportDown( int nValue)
	{
		SetGifRGBByWord("REPORTDOWN", nValue);
	}

	public void SetReportVolum( int nValue)
	{
		SetGifRGBByWord("REPORTVOLUM", nValue);
	}

	public void SetReportMoney( int nValue)
	{
		SetGifRGBByWord("REPORTMONEY", nValue);
	}

	public void SetReportFontSize( int nValue)
	{
		SetValue("ReportFontSize", nValue);
	}

	//实时栏背景
	public void SetReportRealBack(int nValue)
	{
		SetGifRGBByWord("ReportRealBack", nValue);
	}

	public void SetReportPreFrame(int nValue)
	{
		SetValue("ReportPreFrame", nValue);
	}

	public void SetReportSelType(int nValue)
	{
		SetValue("ReportSelType", nValue);
	}

	//报价表选中背景色
	public void SetReportSelected(int nValue)
	{
		SetGifRGBByWord("ReportSelected", nValue);
	}

	//大价格表显示精细坐标功能
	public void SetDrawVerScale(int nValue)
	{
		SetValue("DrawVerScale", nValue);
		
	}

	/**
	 * Wraps the single-int Color constructor so every int-based color setter shares one
	 * conversion.
	 */
	Color MakeRGBDataByInt(int nColor)
	{
		return new Color(nColor);
	}

	public void SetGifRGB(String szKey, Color rgbValue)
	{
		// rgbValue must not be null, since GetString is called on it.
		SetValue(szKey, rgbValue.GetString());
	}

	/**
	 * The Color setters below each store their argument under the key that the getter of the same
	 * name reads.
	 */
	public void SetGifCoordinateColor(Color rgbValue)
	{
		SetGifRGB("COORDINATECOLOR", rgbValue);
	}

	public void SetGifTechText(Color rgbValue)
	{
		SetGifRGB("TECHTEXT", rgbValue);
	}

	public void SetGifFixTextColor(Color rgbValue)
	{
		SetGifRGB("FIXTEXTCOLOR", rgbValue);
	}

	public void SetGifUpColor(Color rgbValue)
	{
		SetGifRGB("UPCOLOR", rgbValue);
	}

	public void SetGifDownColor(Color rgbValue)
	{
		SetGifRGB("DOWNCOLOR", rgbValue);
	}

	public void SetGifTitleColor(Color rgbValue)
	{
		SetGifRGB("TITLECOLOR", rgbValue);
	}

	public void SetGifCompanyColor(Color rgbValue)
	{
		SetGifRGB("COMPANYCOLOR", rgbValue);
	}

	public void SetGifGridColor(Color rgbValue)
	{
		SetGifRGB("GRIDCOLOR", rgbValue);
	}

	public void SetGifBackColor(Color rgbValue)
	{
		SetGifRGB("BACKCOLOR", rgbValue);
	}

	public void SetGifLianBiAxis(Color rgbValue)
	{
		SetGifRGB("LIANBIAXIS", rgbValue);
	}

	public void SetGifLianBi(Color rgbValue)
	{
		SetGifRGB("LIANBI", rgbValue);
	}

	public void SetGifclWhite(Color rgbValue)
	{
		SetGifRGB("WHITE", rgbValue);
	}

	public void SetGifclBuy(Color rgbValue)
	{
		SetGifRGB("BUY", rgbValue);
	}

	public void SetGifclSell(Color rgbValue)
	{
		SetGifRGB("SELL", rgbValue);
	}

	public void SetGifclFenshiPrice(Color rgbValue)
	{
		SetGifRGB("FENSHIPRICE", rgbValue);
	}

	public void SetGifclAvgPrice(Color rgbValue)
	{
		SetGifRGB("AVGPRICE", rgbValue);
	}

	public void SetGifclFenshiMid(Color rgbValue)
	{
		SetGifRGB("FENSHIMID", rgbValue);
	}

	public void SetGifclFenshiBottomHor(Color rgbValue)
	{
		SetGifRGB("FENSHIBOTTOMHOR", rgbValue);
	}

	public void SetGifVolumeAxis(Color rgbValue)
	{
		SetGifRGB("VOLUMEAXIS", rgbValue);
	}

	public void SetGifclMacdHor(Color rgbValue)
	{
		SetGifRGB("MACDHOR", rgbValue);
	}

	public void SetGifclAvg1(Color rgbValue)
	{
		SetGifRGB("AVG1", rgbValue);
	}

	public void SetGifclAvg2(Color rgbValue)
	{
		SetGifRGB("AVG2", rgbValue);
	}

	public void SetGifclAvg3(Color rgbValue)
	{
		SetGifRGB("AVG3", rgbValue);
	}

	public void SetGifclAvg4(Color rgbValue)
	{
		SetGifRGB("AVG4", rgbValue);
	}

	public void SetGifclAvg5(Color rgbValue)
	{
		SetGifRGB("AVG5", rgbValue);
	}

	public void SetGifInSideBack(Color rgbValue)
	{
		SetGifRGB("INSIDEBACK", rgbValue);
	}

	public void SetGifInSideGrid(Color rgbValue)
	{
		SetGifRGB("INSIDEGRID", rgbValue);
	}

	public void SetGifSolidPKline(Color rgbValue)
	{
		SetGifRGB("SOLIDPKLINE", rgbValue);
	}

	public void SetGifParamBack(Color rgbValue)
	{
		SetGifRGB("PARAMBACK", rgbValue);
	}

	public void SetGifParamBarBack(Color rgbValue)
	{
		SetGifRGB("PARAMBARBACK", rgbValue);
	}

	public void SetGifParamValue(Color rgbValue)
	{
		SetGifRGB("PARAMVALUE", rgbValue);
	}

	public void SetGifJinE(Color rgbValue)
	{
		SetGifRGB("JINE", rgbValue);
	}

	public void SetGifXianShou(Color rgbValue)
	{
		SetGifRGB("XIANSHOU", rgbValue);
	}

	public void SetGifTotalHand(Color rgbValue)
	{
		SetGifRGB("TotalHand", rgbValue);
	}
	
	/**
	 * Replaces the map with an empty one in memory only. The file keeps its contents until
	 * SaveToFile runs, and later getter calls refill the map with their fallbacks.
	 */
	public void ResetToDefault(){
		m_map = null;
		m_map = new HashMap<String, String>();
	}
}
