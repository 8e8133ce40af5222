/*
 * Holds one parsed trading-server reply. DealData decodes the raw bytes as UTF-8 and hands the
 * text to PublicJyClass.GetMapValue, which fills a name/value map and a map of grid string arrays;
 * it then passes any Token value to ExchangeDealRequest. Every getter reads through
 * GetValueByName, which lowercases the key and returns an empty string rather than null when
 * nothing matches. The Is... methods each compare the reply's Action value, ignoring case, against
 * one or more fixed codes, so callers can tell which request a reply answers. GetGridData splits a
 * grid's rows on "|" into field arrays.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TztLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TZTJYAnsData
{
     /**
      * Name/value pairs of the reply, found by lowercase key; empty until DealData fills it.
      */
     Map<String, String>   mValueMap;   //值
     /**
      * Grid rows keyed as "grid" plus a number ("grid0", "grid1" ...); each array element is one
      * row whose fields are separated by "|", as GetGridData() splits them.
      */
     Map<String, String[]> mGridMap;    //GRID数据   GridCount = 0  没有GRID

    public TZTJYAnsData()
    {
        mValueMap = new HashMap<String, String>();
        mGridMap = new HashMap<String, String[]>();

    }


    /**
     * Adopts the other object's maps by reference, so both objects then share the same contents,
     * and a later DealData on either one clears both. Passing null instead empties this object's
     * own maps.
     */
    public void SetTZTJYAnsData( TZTJYAnsData pJyAnsData )
    {
        if ( pJyAnsData != null )
        {
            mValueMap = pJyAnsData.mValueMap;
            mGridMap = pJyAnsData.mGridMap;
        }
        else
        {
            mValueMap.clear();
            mGridMap.clear();
        }

    }

    /**
     * Returns true only when the bytes decode to non-empty text, at least one value is parsed and
     * Action is non-empty. Both maps are cleared first, so input rejected as null or empty leaves
     * them empty rather than still holding the previous reply. SetCommToken runs before the Action
     * check, so a reply without Action still updates the token.
     */
    public boolean DealData(byte[] pData , int nlen)
    {
        String strSrc;
        mValueMap.clear();
        mGridMap.clear();
        if ( pData == null || nlen < 1)
            return false;

        // Only nlen bytes from offset 0 are decoded; anything past nlen in a larger buffer is
        // ignored.
        strSrc = BytesClass.BytesToString(pData, 0, nlen, "UTF-8");
        if (strSrc == null || strSrc.length() <= 0)
            return false;
        TztLog.e("JYDealData", strSrc);
        PublicJyClass.GetMapValue( strSrc, mGridMap, mValueMap);

        if ( HaveValueMap() <= 0 )
            return false;
        SetCommToken();

        String strAction = GetValueByName("Action");


        if ( strAction == null || strAction.length() <= 0 )
            return false;

        return true;
    }

    /**
     * -1 marks a null map, apart from 0 for an empty one; callers treat both as no data by testing
     * <= 0 or < 1.
     */
    public int HaveValueMap()
    {
        if ( mValueMap == null)
            return -1;
        return mValueMap.size();
    }

    public int HaveGridMap()
    {
        if ( mGridMap == null)
            return -1;
        return mGridMap.size();
    }

    // 键不区分大小写，按小写查找
    public String GetValueByName(  String strKey )
    {
        // Returns "" for a null key, an empty map or a missing key. The lookup only finds keys
        // stored in lowercase, e.g. "ErrorNo" is searched as "errorno".
        String strTemp;
        strTemp="";
        if ( HaveValueMap() <= 0|| strKey == null)
            return strTemp;

        strKey = strKey.toLowerCase();

        if ( mValueMap.containsKey( strKey))
        {

            strTemp = mValueMap.get(strKey);
        }

        return strTemp;
    }

    /**
     * An empty or absent IphoneKey returns false before parsing; otherwise the text goes through
     * Getint with -1 as the fallback and is compared with nKey.
     */
    public boolean IsIphoneKey(  int nKey)
    {
        String strData;
        strData=GetValueByName("IphoneKey");
        if ( strData == null || strData.length() < 1)
            return false;
        return CZZSystem.Getint(strData,-1) == nKey;

    }

    /**
     * Ignores case, so IsAction("checkcommpw") and IsAction("CHECKCOMMPW") agree. An empty
     * argument, or a reply with no Action, never matches.
     */
    public boolean IsAction( String strAction )
    {
        String strData;
        if (strAction == null || strAction.length() < 1)
            return false;
        strData=GetValueByName("Action");
        if ( strData == null || strData.length() < 1)
            return false;
        return strData.compareToIgnoreCase(strAction) == 0;
    }

    /**
     * Returns "" instead of null, so callers can compare the result without a null check.
     */
    public final String GetAction()
    {
        String strData;
        strData=GetValueByName("Action");
        if ( strData == null || strData.length() < 1)
            return "";
        return strData;
    }

    /**
     * Read by SetCommToken after every DealData call that gets far enough to parse values.
     */
    public final String GetToken()
    {
        String strData;
        strData=GetValueByName("Token");
        if ( strData == null || strData.length() < 1)
            return "";
        return strData;
    }

    public final String GetErrorMessage()
    {
        String strData;
        strData=GetValueByName("ErrorMessage");
        if ( strData == null || strData.length() < 1)
            return "";
        return strData;
    }

    // 得到错误代码
    public int GetErrorNo()
    {
        // -1 is returned when ErrorNo is absent and is also Getint's fallback, so it cannot be
        // told apart from a reply that carries -1 itself.
        String strData;

        strData=GetValueByName("ErrorNo");
        if ( strData == null || strData.length() < 1)
            return -1;
        return CZZSystem.Getint(strData,-1);
    }

    //转换后的Grid数据
    public String[] GetGridData( int  nGridNO )
    {
        // The key is "grid" plus the number, e.g. 2 gives "grid2". The result is null when there
        // are no grids or that number is absent, and it is the array held in the map.
        String[] pValue;
        pValue=null;
        String strKey;

        if ( HaveGridMap() < 1 )
            return pValue;
        strKey=String.format( "grid%d", nGridNO );

        if (mGridMap.containsKey(strKey))
        {
            pValue = mGridMap.get(strKey);
        }

        return pValue;
    }

    /**
     * A null key, or an empty or absent value, yields nDeftautValue without parsing; otherwise
     * nDeftautValue is also Getint's fallback.
     */
    public int GetIntValue( String strKey, int nDeftautValue)
    {
        String strData;
        if ( strKey == null )
            return nDeftautValue;

        strData = GetValueByName( strKey.toLowerCase());
        if ( strData == null || strData.length() < 1)
            return nDeftautValue;
        return CZZSystem.Getint(strData,nDeftautValue);

    }

    //设置更新Token
    public void SetCommToken()
    {
        // Calls ExchangeDealRequest.SetCommToken with 1 as the second argument only for a
        // non-empty token; a reply without Token makes no call at all.
        String strToken;

        strToken=GetToken();
        if ( strToken != null && strToken.length() > 0)
            ExchangeDealRequest.SetCommToken(GetToken(), 1);
    }

    //GRID的数据内容
    public LinkedList<String[]> GetGridData()
    {
        // Returns null, not an empty list, when there are no grids or the chosen grid has no rows,
        // so callers must check for null.
        LinkedList<String[]> ls;
        ls = new LinkedList<String[]>();



        ls.clear();

        if ( HaveGridMap() < 1 )
            return null;

        String strKey;
        String pValue[]=null;
        // A later "grid0" entry replaces whatever was picked earlier. With several grids and no
        // grid0, the pick follows HashMap iteration order, not the grid number.
        for ( Map.Entry<String, String[]> entry : mGridMap.entrySet() )
        {

            strKey=entry.getKey();
            // 优先取grid0，否则取第一个Grid.
            if ( strKey.compareTo("grid0") == 0 || pValue== null)
                pValue=entry.getValue();
        }

        if (pValue == null || pValue.length <=0)
            return null;

        String strValue;
        String pCode[];
        pCode=null;
        // Null or empty rows are skipped, so list positions can differ from row positions; rows
        // {"a|b", "", "c|d"} give a two-entry list.
        for (int i=0; i<pValue.length;++i)
        {
            strValue=pValue[i];

            if (strValue == null || strValue.length() <= 0)
                continue;
            pCode = CZZSystem.split(strValue,"|");
            ls.add(pCode);
        }
        return ls;
    }

// ---------------------------------------------------
    // 买卖股票返回数据
    public  boolean  IsBuySellStock()
    {
        return this.IsAction( "110" );
    }

    // 查询资金返回数据
    public boolean IsInquireFund()
    {
        return this.IsAction( "116" );
    }

    // 查询股票返回数据
    public boolean IsInquireStock()
    {
        return this.IsAction( "117" );

    }

    /**
     * Matches 150 or 151, so it also returns true for replies that IsInquireSellStock and
     * IsJJInquireFundSale accept.
     */
    public boolean IsInquireBuyStock()
    {
         return this.IsAction("150") || this.IsAction("151");
    }

    // 查询股票返回数据
    public boolean IsInquireSellStock()
    {
         return this.IsAction("151");

    }


    // 资讯返回数据
    public boolean  IsZiXun()
    {
         return this.IsAction("81") || this.IsAction("82") || this.IsAction("80");
    }

    // 登录返回数据
    public boolean IsLogin()
    {
        // Delegates to IsLoginEx, so only action 10000 counts here; IsLoginComm and IsLoginReg are
        // separate checks.
        return IsLoginEx();
    }

    // 登录返回数据
    public boolean IsLoginComm()
    {
         // Mixes a numeric code and a text code; the text code matches in any letter case through
         // IsAction.
         return this.IsAction("204") || this.IsAction("CHECKCOMMPW");

    }

    // 登录返回数据
    public boolean IsLoginReg()
    {
         return this.IsAction("206") || this.IsAction("sj_getcommpw");
    }

    // 登录返回数据
    public boolean IsLoginEx()
    {
         return this.IsAction("10000");
    }

    /**
     * Inspects an outgoing request string, not this reply; strRequest must not be null. The match
     * is case-sensitive and also hits longer codes that start with 10000, e.g. "Action=100001".
     */
    public boolean IsLoginRequest(String strRequest)
    {
        return strRequest.indexOf("Action=10000") != -1;

    }

    // 交易登录
    public  boolean  IsJYLogin()
    {
         return this.IsAction("100");
    }

    // 取帐户列表返回数据
    public boolean IsGetAccount()
    {
         return this.IsAction("207");
    }

    // 删帐户列表返回数据
    public boolean IsDelAccount()
    {
         return this.IsAction("209");
    }

    // 增帐户列表返回数据
    public boolean  IsAddAccount()
    {
         return this.IsAction("208");
    }

    // 取帐户证券公司返回数据
    public boolean  IsGetZQGS()
    {
         return this.IsAction("200");
    }

    // 取权限返回数据
    public boolean  IsGetRigth()
    {
        return  this.IsAction("20113");

    }

    // 取证券营业部返回数据
    public boolean  IsGetYYB()
    {
         return this.IsAction("201");
    }

    // 注册返回数据
    public boolean  IsRegist()
    {
         return this.IsAction("211");
    }

    // 激活返回数据
    public boolean  IsActive()
    {
         return this.IsAction("224");
    }

    // 资金归集频道返回数据
    public boolean IsBankExchangeEx()
    {
        return this.IsAction("126");
    }

    // 查询银行余额频道返回数据
    public boolean IsBankBalanceEx()
    {
        return this.IsAction("128");
    }


    // 基金认购返回数据
    public boolean IsJJRG()
    {
         return this.IsAction("144");
    }

    // 基金申购返回数据
    public boolean IsJJApply()
    {
         return this.IsAction("139");
    }

    // 基金赎回返回数据
    public  boolean IsJJRedeem()
    {
         return this.IsAction("140");
    }

    // 基金认购返回数据
    public boolean IsJJRGEx()
    {
         return this.IsAction("146");
    }

    // 基金申购返回数据
    public boolean IsJJApplyEx()
    {
         return this.IsAction("147");
    }

    // 基金赎回返回数据
    public boolean IsJJRedeemEx()
    {
         return this.IsAction("148");
    }

    // 基金撤消返回数据
    public  boolean IsJJWithdraw()
    {
         return this.IsAction("141");
    }

    // 基金选择帐号返回数据
    public  boolean IsJJInZhuCeAccount()
    {
         return this.IsAction("153");
    }

    // 基金选择帐号返回数据
    public  boolean  IsJJInDelAccount()
    {
         return this.IsAction("155");
    }

    // 基金查询基金公司
    public  boolean  IsJJInquireGSEx()
    {
         return this.IsAction("154");
    }

    // 基金可买基金返回数据
    public boolean  IsJJInquireFundEx()
    {
         return this.IsAction("145");
    }

    // 基金查询资金
    public boolean  IsJJInquireMoney()
    {
         return this.IsAction("132");
    }

    // 基金查询资金余额
    public boolean  IsJJInquireFundYuE()
    {
         return this.IsAction("137");
    }

    // 基金能否买入基金频道返回数据
    public boolean  IsJJInquireFundBuy()
    {
         return this.IsAction("150");
    }

    // 基金能否卖出基金频道返回数据
    public boolean  IsJJInquireFundSale()
    {
         return this.IsAction("151");
    }

    // 基金取帐户信息
    public boolean  IsJJGetAccountInfo()
    {
         return this.IsAction("187");
    }

    // 委托回查他返回数据
    public boolean IsRWCF()
    {
         return this.IsAction("62");
    }

    //买入数据
    public boolean IsBsData()
    {
        return IsAction("20101");
    }

    // 卖出数据
    public boolean  IsKxzzData()
    {
         return this.IsAction("20102");
    }

    // 交易数据
    public boolean  IsJSJData()
    {
         return this.IsAction("20103");
    }

    // 多销情况
    public boolean  IsDXQSData()
    {
         return this.IsAction("20104");
    }

    // 变动窗口
    public boolean  IsZDWData()
    {
         return this.IsAction("20105");
    }

    public boolean IsHBinfo()
    {
        return IsAction("10116");
    }



};
