/*
 * Holds one real-time quote whose layout depends on the market code: MakeMarket(m_nMarket) picks
 * which struct is populated and how many bytes it spans. ReadData stores the market, creates only
 * the matching struct and parses into it; sizeof and Getm_lValue later branch on the same market
 * value to reach that struct. The fields for other markets stay null, so Getm_lValue should only
 * be called after ReadData, or after setting the matching field, for the same market.
 */
package com.zalravel.tzt.android.structs;

import com.zalravel.tzt.android.base.CZZHsStruct;

public class ShareRealTimeData {
    /**
     * Selectors for Getm_lValue; each market branch maps them to fields of its own struct.
     */
    public static final short Open = 0;// 开盘价
    public static final short Max = 1;//是最高价
    public static final short Min = 2;//是最低价
    public static final short New = 3;// 当前价
    public static final short Total = 4;// 总量
    public static final short Avg = 5;// 均价
    public static final short Hand = 6;

    /**
     * Only the field that matches m_nMarket is set; the rest stay null as the constructor leaves
     * them.
     */
    public HSStockRealTime m_nowData;
    public IndexNowData m_indData;//指数分时数据
    public HSHKStockRealTime m_hkData;//港股分时类
    public HSQHRealTime m_qhData;//期货分时类
    public HSWHRealTime m_whData;//外汇分时类
    public HSQHRealTime_Min m_qhMin;

    public short	m_nMarket;						//类型

    public ShareRealTimeData(){
        m_nowData = null;
        m_indData = null;
        m_hkData = null;
        m_qhData =null;
        m_whData = null;
        m_qhMin = null;
        m_nMarket = 0;

    }
    /**
     * The HSStockRealTime length, which ReadData uses as the fixed stride when bMax is true.
     */
    public static int size(){
        return HSStockRealTime.size();
    }

    public int sizeof() {
        // Within this market, MakeIndexMarket separates the index layout from the ordinary stock
        // layout; a market that matches no branch gives 0.
        if (CZZHsStruct.MakeMarket(m_nMarket) == 4096){
            if (CZZHsStruct.MakeIndexMarket(m_nMarket)){
                return IndexNowData.size();
            }
            else{
                return HSStockRealTime.size();
            }
        }
        else if (CZZHsStruct.MakeMarket(m_nMarket) == 8192){
            return HSHKStockRealTime.size();
        }
        else if (CZZHsStruct.MakeMarket(m_nMarket) == 16384){
            // Both this market and 20480 use the HSQHRealTime layout and share m_qhData.
            return HSQHRealTime.size();
        }
        else if (CZZHsStruct.MakeMarket(m_nMarket) == 20480){
            return HSQHRealTime.size();
        }
        else if (CZZHsStruct.MakeMarket(m_nMarket) == -32768){
            return HSWHRealTime.size();
        }
        return 0;
    }

    public int Getm_lOpen(){
        return Getm_lValue(Open);
    }

    /**
     * Returns the field chosen by iPos from the struct for m_nMarket; a market that matches no
     * branch yields 1.
     */
    public int Getm_lValue(short iPos) {
        int nRet = 1;

        if (CZZHsStruct.MakeMarket(m_nMarket) == 4096) {
            if (CZZHsStruct.MakeIndexMarket(m_nMarket)){
                switch (iPos){
                    case Open:
                        return m_indData.m_lOpen;
                    case Max:
                        return m_indData.m_lMaxPrice;
                    case Min:
                        return m_indData.m_lMinPrice;
                    case New:
                        return m_indData.m_lNewPrice;
                    case Total:
                        return m_indData.m_lTotal;
                    case Avg:
                        return m_indData.m_fAvgPrice;
                    case Hand:
                        return m_indData.m_nHand;
                    default:
                        break;
                }
            }else{
                switch (iPos){
                    case Open:
                        return m_nowData.m_lOpen;
                    case Max:
                        return m_nowData.m_lMaxPrice;
                    case Min:
                        return m_nowData.m_lMinPrice;
                    case New:
                        return m_nowData.m_lNewPrice;
                    case Total:
                        return m_nowData.m_lTotal;
                    case Avg:
                        return m_nowData.m_fAvgPrice;
                    case Hand:
                        return m_nowData.m_nHand;
                    default:
                        break;
                }
            }
            // An iPos outside the seven selectors falls through to here and returns m_nowData's
            // open price.
            return m_nowData.m_lOpen;
        }
        else if(CZZHsStruct.MakeMarket(m_nMarket) == 8192){
            switch (iPos){
                case Open:
                    return m_hkData.m_lOpen;
                case Max:
                    return m_hkData.m_lMaxPrice;
                case Min:
                    return m_hkData.m_lMinPrice;
                case New:
                    return m_hkData.m_lNewPrice;
                case Total:
                    return m_hkData.m_lTotal;
                case Avg:
                    return m_hkData.m_fAvgPrice;
                case Hand:
                    // This layout has no hand field, so Hand returns 0.
                    return 0;
                default:
                    return m_hkData.m_lOpen;
            }
        }
        else if(CZZHsStruct.MakeMarket(m_nMarket) == 16384 ){
            switch (iPos){
                case Open:
                    return m_qhData.m_lOpen;
                case Max:
                    return m_qhData.m_lMaxPrice;
                case Min:
                    return m_qhData.m_lMinPrice;
                case New:
                    return m_qhData.m_lNewPrice;
                case Total:
                    return m_qhData.m_lTotal;
                case Avg:
                    // For this layout the Avg selector returns m_lChiCangLiang instead of an
                    // average price.
                    return m_qhData.m_lChiCangLiang;
                case Hand:
                    return m_qhData.m_nHand;
                default:
                    return m_qhData.m_lOpen;
            }
        }
        else if(CZZHsStruct.MakeMarket(m_nMarket) == 20480 ){
            switch (iPos){
                case Open:
                    return m_qhData.m_lOpen;
                case Max:
                    return m_qhData.m_lMaxPrice;
                case Min:
                    return m_qhData.m_lMinPrice;
                case New:
                    return m_qhData.m_lNewPrice;
                case Total:
                    return m_qhData.m_lTotal;
                case Avg:
                    return m_qhData.m_lChiCangLiang;
                case Hand:
                    return m_qhData.m_nHand;
                default:
                    return m_qhData.m_lOpen;
            }
        }
        else if(CZZHsStruct.MakeMarket(m_nMarket)== -32768){
            // Total and Avg have no case here, so they reach the default and return the open
            // price, as does any unknown selector; Hand returns 0.
            switch (iPos){
                case Open:
                    return m_whData.m_lOpen;
                case Max:
                    return m_whData.m_lMaxPrice;
                case Min:
                    return m_whData.m_lMinPrice;
                case New:
                    return m_whData.m_lNewPrice;
                case Hand:
                    return 0;
                default:
                    return m_whData.m_lOpen;
            }
        }
        return nRet;
    }

    /**
     * Parses the struct for nMarket at nBegin and returns the sub-reader's result, or -1 for a
     * null target or a market that matches no branch. With bMax true, a successful read instead
     * returns nBegin + size(), so callers advance by the HSStockRealTime length whatever the
     * variant: nBegin 8 returns 8 + HSStockRealTime.size() even for an index quote.
     */
    public static int ReadData(ShareRealTimeData pShareRealTimeData, byte[] pData, int nBegin,short nMarket, boolean bMax){
        int nRet = -1;
        if(pShareRealTimeData == null)
            return -1;

        // The market is stored before parsing so later sizeof and Getm_lValue calls take the same
        // branch.
        pShareRealTimeData.m_nMarket = nMarket;
        if (CZZHsStruct.MakeMarket(nMarket) == 4096){
            if (CZZHsStruct.MakeIndexMarket(nMarket)){
                pShareRealTimeData.m_indData = new IndexNowData();
                nRet = IndexNowData.ReadData(pShareRealTimeData.m_indData,pData,nBegin);
            }else{
                pShareRealTimeData.m_nowData = new HSStockRealTime();
                nRet = HSStockRealTime.ReadData(pShareRealTimeData.m_nowData,pData,nBegin);
            }
        }
        else if (CZZHsStruct.MakeMarket(nMarket) == 8192){
            pShareRealTimeData.m_hkData = new HSHKStockRealTime();
            nRet = HSHKStockRealTime.ReadData(pShareRealTimeData.m_hkData,pData,nBegin);
        }
        else if (CZZHsStruct.MakeMarket(nMarket) == 16384){
            pShareRealTimeData.m_qhData = new HSQHRealTime();
            nRet = HSQHRealTime.ReadData(pShareRealTimeData.m_qhData,pData,nBegin);
        }
        else if (CZZHsStruct.MakeMarket(nMarket) == 20480){
            pShareRealTimeData.m_qhData = new HSQHRealTime();
            nRet = HSQHRealTime.ReadData(pShareRealTimeData.m_qhData,pData,nBegin);
        }
        else if (CZZHsStruct.MakeMarket(nMarket) == -32768) {
            pShareRealTimeData.m_whData = new HSWHRealTime();
            nRet = HSWHRealTime.ReadData(pShareRealTimeData.m_whData,pData,nBegin);
        }
        // 按最大结构长度跳过
        if (nRet >= 0 && bMax){
            nRet = nBegin + size();
        }
        return nRet;
    }

    /**
     * Same as the five-argument form with bMax false, so the sub-reader's own result is returned.
     */
    public static int ReadData(ShareRealTimeData pShareRealTimeData, byte[] pData, int nBegin,short nMarket) {
        return ReadData(pShareRealTimeData,pData,nBegin,nMarket,false);
    }

}
