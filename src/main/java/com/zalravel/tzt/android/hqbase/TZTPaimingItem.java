/*
 * Two static lookups keyed by a market type code. CalPaimingItem keeps a ranking item number only
 * if the market allows it and otherwise returns a fallback. GetPaimingCol maps a ranking column
 * number to a numeric tag. Both split markets the same way. The 16-bit value from
 * CZZHsStruct.MakeMarket selects the 0x4000, 0x5000, 0x8000 or default branch. The 0x4000 and
 * default branches then split further by MakeOutFund, MakeSubMarket and MakeIndexMarket. No state
 * is kept between calls.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CZZHsStruct;

public class TZTPaimingItem {

    // 将排名项限定为该市场可用的项，不可用时返回默认项
    public static int CalPaimingItem(int nType,short nMarketType)
    {

        // MakeMarket's result is cut to its low 16 bits and held as a short, so 0x8000 becomes
        // -32768; that is why the third case must be written as (short)0x8000 to match.
        short nMarket = (short)(0xFFFF&CZZHsStruct.MakeMarket(nMarketType));
        switch(nMarket)
        {
        case 0x4000://( 16384)
            // The sub-market 4 out-fund test must come before the general out-fund test, since
            // both would match. Here only 8 and 9 survive, and anything else becomes 8, not 0.
            if(CZZHsStruct.MakeOutFund(nMarketType)&&4==CZZHsStruct.MakeSubMarket(nMarketType))
            {
                switch(nType)
                {
                case  8:
                case  9:
                    break;
                default: nType = 8;
                }

            }
            else if(CZZHsStruct.MakeOutFund(nMarketType) )
            {
                switch(nType)
                {
                case   0:
                case 8:
                case 16:
                    break;
                default:  nType = 0;
                }
            }
            else
            {
                switch(nType)
                {
                case 0:
                case 1:
                case 2:
                case 4:
                case 12:
                    break;
                default:  nType = 0;
                }
            }
            break;

        // Markets 0x5000 and 0x8000 allow the same two items; for example, nType 3 here returns 0.
        case 0x5000://( 20480)
            switch(nType)
            {
            case   0:
            case   1:
                break;
            default:  nType = 0;
            }
            break;

        case (short)0x8000: //( -32768)
            switch(nType)
            {
            case 0:
            case 1:
                break;
            default:  nType = 0;
            }
            break;
        default:
            // Every market not matched above lands here. Index markets allow 0, 1, 2 and 4, and
            // other markets allow a wider set with sub-market exceptions.
            if(CZZHsStruct.MakeIndexMarket(nMarketType))
            {
                switch(nType)
                {
                case 0:
                case 1:
                case 2:
                case 4:
                    break;
                default:  nType = 0;
                }
            }
            else
            {
                switch(nType)
                {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                // Item 6 is kept except in sub-market 3, and 0x1008 is kept except in sub-markets
                // 10 and 3; in those cases the result becomes 0.
                case 6:
                    if(CZZHsStruct.MakeSubMarket(nMarketType) == 3)
                        nType = 0;
                    break;
                case 0x1008:
                    if(CZZHsStruct.MakeSubMarket(nMarketType) == 10||CZZHsStruct.MakeSubMarket(nMarketType) == 3)
                        nType = 0;
                    break;
                default: nType = 0;
                }
            }

            break;
        }
        return nType;
    }

    // 取排名列对应的标识
    public static int GetPaimingCol(int nCol,short nMarketType)
    {
        short nMarket = (short)(0xFFFF&CZZHsStruct.MakeMarket(nMarketType));
        // 10057 is the fallback tag, and any column not listed in a branch below keeps it. The
        // exception is the first out-fund branch, whose default is 10170.
        int sIDTag = 10057;

        switch(nMarket)
        {
        case 0x4000://( 16384)
            // Branch order mirrors CalPaimingItem; for example, out-fund sub-market 4 with column
            // 9 yields 10171, and any other column there yields 10170.
            if(CZZHsStruct.MakeOutFund(nMarketType)&&4==CZZHsStruct.MakeSubMarket(nMarketType))
            {
                switch(nCol)
                {
                case 8: sIDTag = 10170;break;
                case 9: sIDTag = 10171;break;
                default: sIDTag = 10170;break;
                }
            }
            else if(CZZHsStruct.MakeOutFund(nMarketType) )
            {
                switch(nCol)
                {
                case   0: sIDTag = 10057;break;
                case   8: sIDTag = 10170;break;
                case 16: sIDTag = 10158;break;
                default: sIDTag = 10057;break;
                }
            }
            else
            {
                switch(nCol) {
                case 0:
                    sIDTag = 10057;
                    break;
                case 1:
                    sIDTag = 10070;
                    break;
                case 2:
                    sIDTag = 10171;
                    break;
                case 4:
                    sIDTag = 10172;
                    break;
                case 12:
                    sIDTag = 10058;
                    break;
                default:
                    break;
                }
            }
            break;

        // The literals 20480 and -32768 are the same values as 0x5000 and (short)0x8000 in
        // CalPaimingItem.
        case 20480:
            switch (nCol) {
                case 0:
                    sIDTag = 10057;
                    break;
                case 1:
                    sIDTag = 10070;
                    break;
                default:
                    break;
            }
            break;
        case -32768:
            switch (nCol) {
                case 0:
                    sIDTag = 10057;
                    break;
                case 1:
                    sIDTag = 10070;
                    break;
                default:
                    break;
            }
            break;
        default:
            if(CZZHsStruct.MakeIndexMarket(nMarketType))
            {
                switch (nCol) {
                    case 0:
                        sIDTag = 10057;
                        break;
                    case 1:
                        sIDTag = 10070;
                        break;
                    case 2:
                        sIDTag = 10051;
                        break;
                    case 4:
                        sIDTag = 10067;
                        break;
                    default:
                        break;
                }
            }
            else {
                switch (nCol) {
                    case 0:
                        sIDTag = 10057;
                        break;
                    case 1:
                        sIDTag = 10070;
                        break;
                    case 2:
                        sIDTag = 10051;
                        break;
                    case 3:
                        sIDTag = 10060;
                        break;
                    case 4:
                        sIDTag = 10067;
                        break;
                    case 5:
                        sIDTag = 10071;
                        break;
                    case 6:
                        // The empty statement leaves the 10057 default in sub-market 3, so column
                        // 6 there gives the same tag as column 0.
                        if (CZZHsStruct.MakeSubMarket(nMarketType) == 3)
                            ;
                        else
                            sIDTag = 10122;
                        break;
                    case 7:
                        // Sub-markets 10 and 3 keep the 10057 default for column 7; all other
                        // sub-markets get 10083.
                        if (CZZHsStruct.MakeSubMarket(nMarketType) == 10 || CZZHsStruct.MakeSubMarket(nMarketType) == 3)
                            ;
                        else
                            sIDTag = 10083;
                        break;
                    default:
                        break;
                }
            }
        }
        return sIDTag;
    }

}
