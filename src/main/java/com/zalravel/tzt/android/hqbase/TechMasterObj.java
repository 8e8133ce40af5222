/*
 * Computes, scales and draws one chart indicator, chosen by the integer type code that
 * onCTechMasterObj stores in m_nType. Setup calls the inherited onCTechObj, then Create, then
 * fills default periods, curve names and sometimes colours. CalculateValue, CalcMaxMinValue, Draw,
 * DrawExplainText and GetMaxParam each branch on m_nType to a type-specific routine. The
 * calculation routines read StockCompDayData bars and write integer series into the shared
 * m_ppCurveValue, using Integer.MAX_VALUE for bars with no value. The range routines turn those
 * series, or DrawPKLine's own data, into m_lMaxValue and m_lMinValue, and the draw routines hand
 * slices of the series plus that range to DrawPKLine. Values must therefore be calculated and the
 * range found before drawing.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CDisStyleObj;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.HTZJLC;
import com.zalravel.tzt.android.structs.StockCompDayData;

/**
 * One instance serves one indicator. An unknown m_nType falls through every branch: CalculateValue
 * and CalcMaxMinValue then do nothing, while GetMaxParam, Draw and DrawExplainText use the TechObj
 * behaviour. Almost every method catches NullPointerException and returns silently, so a missing
 * array or pPK shows up as an empty or partial chart rather than an error.
 */
public class TechMasterObj  extends TechObj{
	
		/**
		 * Codes 30 and 34 have branches in the dispatchers below, but onCTechMasterObj makes no
		 * Create call for them.
		 */
		public int			m_nType;	// class's type
		
		/**
		 * Calls super.onCTechObj before anything else so inherited state exists before it is
		 * overwritten. It then sets shared defaults (axis style 1, minimum 0, two vertical cells),
		 * which single branches may override. In every branch the writes to m_pParamValue,
		 * m_strCurvesName and m_pColorValue come after Create. A NullPointerException anywhere is
		 * swallowed, leaving the object only partly set up.
		 */
		public void onCTechMasterObj(CMsgWnd pMsgWnd,int nType){
			
			try {
				super.onCTechObj(pMsgWnd);
				// init parameter 初始指标的值
				// init class's type
				m_nType = nType;
			
				// init variable
				m_nAxisStyle=1;						// axis style
				m_lMinValue=0;						// minimum value in normal display style
				// This default of 2 stays in force for branches that do not set it, such as 21, 22
				// and the 1677 to 3701 group.
				m_nVertCellNum=2;					// division number in vertical
				
				// Types 21, 22, 24 and 33 use three moving-average periods as window lengths:
				// 5/10/30, or 5/10/20 for 22. The curve names are just the periods.
				// CalculateValuePKLine averages closes for 21, 24 and 33, and CalculateValueVolume
				// averages volume for 22.
				if(m_nType==21)
				{
					Create("KLINE", 3, 3, 0);
					
					m_pParamValue[0]=5;
					m_pParamValue[1]=10;
					m_pParamValue[2]=30;
					
					m_strCurvesName[0]="5";
					m_strCurvesName[1]="10";
					m_strCurvesName[2]="30";
				}else if(m_nType==22)
				{
					Create("VOL", 3, 3, 0);
					
					m_pParamValue[0]=5;
					m_pParamValue[1]=10;
					m_pParamValue[2]=20;
					
					m_strCurvesName[0]="5";
					m_strCurvesName[1]="10";
					m_strCurvesName[2]="20";
				}else if(m_nType==23){
					m_nVertCellNum=4;	
					// CalculateValue computes nothing for type 23, so these two curves are filled
					// only through CalculateValueVolume_ZJLC. Its range comes from
					// pPK.GetMaxMinVolume_ZJLC.
					Create("ZJLC",2,2,0);
					m_pParamValue[0]=1;
					m_pParamValue[1]=1;

					m_strCurvesName[0]="份额";
					m_strCurvesName[1]="累计";
				}else if(m_nType==31){
					m_nVertCellNum=4;
					// Type 31 has one curve and type 32 has two. This matches their calculators:
					// CalculateValueVolume_OutFund writes curve 0 only when m_nCurves>0, and the
					// HB variant writes both curves only when m_nCurves>1.
					Create("OutFund",1,1,0);
					m_pParamValue[0]=1;
					
					m_strCurvesName[0]="净值";
				}	
				else if(m_nType==32){
					m_nVertCellNum=4;
					Create("OutFundHB",2,2,0);
					m_pParamValue[0]=1;
					m_pParamValue[1]=1;

					m_strCurvesName[0]="万份";
					m_strCurvesName[1]="七日";
				}		
				else if(m_nType==24){

					m_nVertCellNum=3;					// division number in vertical
					// Type 24 shares the periods and CalculateValuePKLine with type 21. It is
					// scaled with CalcMaxMinValuePKLine_SDLF and drawn with DrawPKLine_RWCF
					// instead.
					Create("RWCF",3,3,0);
					m_pParamValue[0]=5;
					m_pParamValue[1]=10;
					m_pParamValue[2]=30;
					
					m_strCurvesName[0]="5";
					m_strCurvesName[1]="10";
					m_strCurvesName[2]="30";
				}		
				else if(m_nType==1694){
					
					m_nVertCellNum=3;
					// No periods or names are set here. Draw hands this type to
					// pPK.DrawVolumeKXZZ, and the range comes from CalcMaxMinValuePKLine.
					Create("K线转折",3,0,0);
					
				}
				else if(m_nType==1697){
					
					m_nVertCellNum=3;
					Create("金三角",3,2,0);
					m_pParamValue[0]=5;
					m_pParamValue[1]=10;
					m_pParamValue[2]=30;
					
					m_strCurvesName[0]="趋势";
					m_strCurvesName[1]="人气";
					
					// Type 1697 gets two fixed colours built with YlsRGB. Types 1695 and 1696
					// below take most of their colours from the shared g_pDefStyle.
					m_pColorValue[0] = com.zalravel.tzt.android.base.CDisStyleObj.YlsRGB(255,0,0);
					m_pColorValue[1] = com.zalravel.tzt.android.base.CDisStyleObj.YlsRGB(255,255,255);
				}
			 	else if(m_nType==1695){
			 		
			 		m_nVertCellNum=3;		
					Create("短线趋势",3,3,0);
					m_pParamValue[0]=5;
					m_pParamValue[1]=10;
					m_pParamValue[2]=30;
					m_strCurvesName[0]="能量";
					m_strCurvesName[1]="次险";
					m_strCurvesName[2]="风险";
					
					m_pColorValue[0] = g_pDefStyle.m_LianBi;
					m_pColorValue[1] = g_pDefStyle.m_TitleColor;
					m_pColorValue[2] = g_pDefStyle.m_UpColor;
				}    
				else if(m_nType==1696){
					
					m_nVertCellNum=3;		
					Create("涨跌王",3,5,0);
					m_pParamValue[0]=5;
					m_pParamValue[1]=10;
					m_pParamValue[2]=30;
					
					m_strCurvesName[0]="卖出";
					m_strCurvesName[1]="清仓";
					m_strCurvesName[2]="介入";
					m_strCurvesName[3]="关注";
					m_strCurvesName[4]="见底";
					
					m_pColorValue[0] = g_pDefStyle.m_DownColor;
					m_pColorValue[1] = g_pDefStyle.m_LianBi;
					m_pColorValue[2] = CDisStyleObj.YlsRGB(0,0,255);
					m_pColorValue[3] = g_pDefStyle.m_TitleColor;
					m_pColorValue[4] = g_pDefStyle.m_clWhite;
				}else if(m_nType==25){
					
					m_nVertCellNum=3;		
					// Types 25 to 29 create no periods. Their range is read from pPK
					// (GetMaxMinPriceSDLF for 25, pPK's stored fields for 26 to 29), and type 25
					// is drawn by pPK.DrawKLineSDLF.
					Create(" ",0,0,0);
					
				}else if(m_nType==26){
					
					m_nVertCellNum=2;					// division number in vertical

					Create("散户",0,0,0);
					
				}else if(m_nType==27){

					m_nVertCellNum=2;					// division number in vertical

					Create("中户",0,0,0);
					
				}else if(m_nType==28){
					
					m_nVertCellNum=2;					// division number in vertical

					Create("大户",0,0,0);
					
				}else if(m_nType==29){
					
					m_nVertCellNum=2;					// division number in vertical

					Create("主力",0,0,0);
					
				}else if(m_nType==1677){
					// CalculateValueMACD reads these in order as the fast EMA period, the slow EMA
					// period and the DEA smoothing period. GetMaxParam returns 12+26=38 for this
					// type.
					Create("MACD",3, 3, 1);
					
					// init value
					m_pParamValue[0]=12;			// first parameter
					m_pParamValue[1]=26;			// second parameter
					m_pParamValue[2]=9;				// third parameter
					m_plDefValue[0]=0;				// zero axis line value

					m_strCurvesName[0]="DIF";
					m_strCurvesName[1]="DEA";
					m_strCurvesName[2]="MACD";
					
				}else if(m_nType==1678){
					// init variable
					m_nAxisStyle=1;	// axis style

					// DMI uses a single window length, here 7, for all four curves. ADX is blank
					// until bar 14 and ADXR until bar 21.
					Create("DMI", 1, 4, 2);
					
					// init value
					m_pParamValue[0]=7;				// first parameter
					
					m_strCurvesName[0]="+DI";
					m_strCurvesName[1]="-DI";
					m_strCurvesName[2]="ADX";
					m_strCurvesName[3]="ADXR";
					// The DI curves are stored as 10000 times a ratio, so these lines sit at
					// ratios 0.2 and 0.5.
					m_plDefValue[0]=2000;				// reference line value
					m_plDefValue[1]=5000;				// reference line value
				}else if(m_nType==1679){

					// CalculateValueDMA swaps the two periods if the first is larger, so the short
					// average always comes first.
					Create("DMA", 2, 2, 0);
					
					// init value
					m_pParamValue[0]=10;			// first parameter
					m_pParamValue[1]=30;			// second parameter
					
					m_strCurvesName[0]="DMA";
					m_strCurvesName[1]="AMA";
					
				}else if(m_nType==3701){

					Create("EXPMA", 2, 2, 0);
					
					// init value
					m_pParamValue[0]=12;			// first parameter
					m_pParamValue[1]=50;			// second parameter
					m_strCurvesName[0]="12EXPMA";
					m_strCurvesName[1]="50EXPMA";
					
				}else if(m_nType==1680){
					

					// CalculateValueTRIX swaps these when the first is smaller and writes the
					// result back. After the first calculation the stored periods read 20 and 12.
					Create("TRIX", 2, 2, 0);
					
					// init value
					m_pParamValue[0]=12;			// first parameter
					m_pParamValue[1]=20;			// second parameter
					
					m_strCurvesName[0]="TRIX";
					m_strCurvesName[1]="TMA";
					
				}else if(m_nType==1681){
					

					Create("BRAR", 1, 2, 0);
					
					// init value
					m_pParamValue[0]=26;			// first parameter
					
					m_strCurvesName[0]="BR";
					m_strCurvesName[1]="AR";
					
				}else if(m_nType==3700){
					

					// Slot 0 is the CR window. Slots 1 to 4 are the periods of the averaged curves
					// A to D, which CalculateValueCR then shifts later in time by p*2/5+1 bars.
					Create("CR", 5, 5, 0);
					
					// init value				
					m_pParamValue[0]=26;
					m_pParamValue[1]=10;
					m_pParamValue[2]=20;
					m_pParamValue[3]=40;
					m_pParamValue[4]=62;

					m_strCurvesName[0]="CR";
					m_strCurvesName[1]="A";
					m_strCurvesName[2]="B";
					m_strCurvesName[3]="C";
					m_strCurvesName[4]="D";
					
				}else if(m_nType==1682){
					

					Create("VR", 1, 1, 0);
					
					// init value
					m_pParamValue[0]=24;			// first parameter
					m_strCurvesName[0]="VR";
					
				}else if(m_nType==1683){
					

					// OBV and ASI take no periods, and their calculators do not check
					// m_pParamValue.
					Create("OBV", 0, 1, 0);
					
					m_strCurvesName[0]="OBV";
					
				}else if(m_nType==1684){
					

					Create("ASI", 0, 1, 0);
					
					m_strCurvesName[0]="ASI";
					
				}else if(m_nType==1685){
					

					Create("EMV", 2, 2, 0);
					
					// init value
					m_pParamValue[0]=14;			// first parameter
					m_pParamValue[1]=9;			// second parameter
					
					m_strCurvesName[0]="EMV";
					m_strCurvesName[1]="EMVA";
					
				}else if(m_nType==1686){
					
					Create("WVAD", 1, 1, 1);
					
					// init value
					m_pParamValue[0]=6;
					
					m_plDefValue[0]=0;				// zero axis line value
					
					m_strCurvesName[0]="WVAD";
					
				}else if(m_nType==1687){
					// init variable
					m_nAxisStyle=1;	// axis style
					
					Create("RSI", 2, 2, 3);
					
					// init value
					m_pParamValue[0]=6;
					m_pParamValue[1]=12;
					
					m_plDefValue[0]=2000;			// reference line value
					m_plDefValue[1]=5000;			// reference line value
					m_plDefValue[2]=8000;			// reference line value
					
					m_strCurvesName[0]="6RSI";
					m_strCurvesName[1]="12RSI";
					
					m_lMinValue=0;
					m_lMaxValue=10000;
					
				}else if(m_nType==1688){
					// init variable
					m_nAxisStyle=0;	// axis style
					
					// CalculateValueWR blanks every bar of a curve whose period is not positive.
					// With periods 10, 0, 0 only the first curve holds values.
					Create("W&R", 3, 3, 3);
					// init value
					m_pParamValue[0]=10;
					m_pParamValue[1]=0;
					m_pParamValue[2]=0;
					m_plDefValue[0]=2000;			// reference line value
					m_plDefValue[1]=5000;			// reference line value
					m_plDefValue[2]=8000;			// reference line value
					
					m_strCurvesName[0]="10WR";
					m_strCurvesName[1]="0WR";
					m_strCurvesName[2]="0WR";
					
					m_lMinValue=0;
					m_lMaxValue=10000;
					
				}else if(m_nType==3699){
					

					// Curves 2 and 3 receive the SAR value split by direction in
					// CalculateValueSAR. These colours are what DrawSAR uses for them.
					Create("SAR", 1, 4, 0);
					
					// init value
					m_strCurvesName[0]="SAR";
					m_pParamValue[0]=4;
					m_pColorValue[2] = g_pDefStyle.m_UpColor;
					m_pColorValue[3] = g_pDefStyle.m_DownColor;
					
				}else if(m_nType==1689){
					
					// K, D and J share the RSI scale of 0 to 10000. The seed value of 5000 at bar
					// period-1 sits on the middle line.
					Create("KDJ", 1, 3, 3);
					
					// init value
					m_pParamValue[0]=9;
					
					m_plDefValue[0]=2000;			// reference line value
					m_plDefValue[1]=5000;			// reference line value
					m_plDefValue[2]=8000;			// reference line value
					
					m_strCurvesName[0]="K";
					m_strCurvesName[1]="D";
					m_strCurvesName[2]="J";
					
					m_lMinValue=0;
					m_lMaxValue=10000;
					
				}else if(m_nType==1690){
					
					Create("CCI", 1, 1, 2);
					
					// init value
					m_pParamValue[0]=14;
					
					// CCI is stored at 100 times its usual value, so these lines mark +100 and
					// -100.
					m_plDefValue[0]=10000;			// reference line value
					m_plDefValue[1]=-10000;			// reference line value
					
					m_strCurvesName[0]="CCI";
					
				}else if(m_nType==1691){
					
					Create("ROC", 1, 1, 1);
					
					// init value
					m_pParamValue[0]=12;
					
					m_plDefValue[0]=0;				// zero axis line value
					
					m_strCurvesName[0]="ROC";
					
				}else if(m_nType==1692){
					
					// Slot 0 is the window length and slot 1 is the band width in standard
					// deviations. Upper and lower bands are mean ± 2 sd over 20 closes.
					Create("BOLL", 2, 3, 0);
					
					// init value
					m_pParamValue[0]=20;
					m_pParamValue[1]=2;
					
					m_strCurvesName[0]="MB";
					m_strCurvesName[1]="UP";
					m_strCurvesName[2]="DOWN";
					
				}else if(m_nType==3698){
					

					// init variable
					m_nAxisStyle=2;	// axis style
					// CalculateValueMIKE fills seven curves from this one window length: six
					// resistance and support levels plus the close. DrawExplainText shows the
					// levels as a table via DrawExplainTextMIKE.
					m_nVertCellNum=0; 				// division number in vertical

					Create("MIKE",1,7,0);
					
					// init value
					m_pParamValue[0]=25;
					m_strCurvesName[0]="MIKE";
					
				}else if(m_nType==33){

					m_nVertCellNum=3;					// division number in vertical
					// Same periods and average calculation as type 21, but drawn through
					// DrawPKLine_BS.
					Create(" ", 3, 3, 0);
					
					m_pParamValue[0]=5;
					m_pParamValue[1]=10;
					m_pParamValue[2]=30;
					m_strCurvesName[0]="5";
					m_strCurvesName[1]="10";
					m_strCurvesName[2]="30";
				}
			} catch (NullPointerException e) {
			}
		}

	// dispatch by the indicator type set in onCTechMasterObj
	@Override
	public void CalcMaxMinValue(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		// Several codes share one routine here: 21, 33, 34 and 1694 use the price-plus-curves
		// range, and 22 and 30 use the volume range. Each callee checks nStart/nEnd against
		// m_nValueNum itself.
		try {
			if(m_nType==21)
			{	
				CalcMaxMinValuePKLine(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==22)
			{
				CalcMaxMinValueVolume(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==23){
				CalcMaxMinValueVolume_ZJLC(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==25){
				CalcMaxMinValuePKLine_SDLF(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==26){
				CalcMaxMinValueVolume_SDLF_SH(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==27){
					CalcMaxMinValueVolume_SDLF_ZH(pPK, nStart, nEnd, bRefresh);

				}else if(m_nType==28){
					CalcMaxMinValueVolume_SDLF_DH(pPK, nStart, nEnd, bRefresh);

				}else if(m_nType==29){
					CalcMaxMinValueVolume_SDLF_ZL(pPK, nStart, nEnd, bRefresh);
				}
			else if(m_nType==24){
				CalcMaxMinValuePKLine_SDLF(pPK, nStart, nEnd, bRefresh);

			}
			else if(m_nType==30)
			{
				CalcMaxMinValueVolume(pPK, nStart, nEnd, bRefresh);
			}
			else if(m_nType==31){
				CalcMaxMinValueVolume_OutFund(pPK, nStart, nEnd, bRefresh);
			}
			else if(m_nType==32){
				CalcMaxMinValueVolume_OutFund_HB(pPK, nStart, nEnd, bRefresh);
			}
			else if(m_nType==1677){
				// MACD uses the inherited range search directly, with no SetDivide call, unlike
				// most other indicators below.
				super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1678){
				CalcMaxMinValueDMI(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1679){
				CalcMaxMinValueDMA(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==3701){
				CalcMaxMinValueEXPMA(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1680){
				CalcMaxMinValueTRIX(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1681){
				CalcMaxMinValueBRAR(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==3700){
				CalcMaxMinValueCR(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1682){
				CalcMaxMinValueVR(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1683){
				CalcMaxMinValueOBV(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1684){
				CalcMaxMinValueASI(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1685){
				CalcMaxMinValueEMV(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1686){
				CalcMaxMinValueWVAD(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1687){
				CalcMaxMinValueRSI(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1688){
				CalcMaxMinValueWR(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==3699){
				CalcMaxMinValueSAR(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1689){
				CalcMaxMinValueKDJ(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1690){
				CalcMaxMinValueCCI(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1691){
				CalcMaxMinValueROC(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==3698){
				CalcMaxMinValueMIKE(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1692){
				CalcMaxMinValueBOLL(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==33){
				CalcMaxMinValuePKLine(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==34){
				CalcMaxMinValuePKLine(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1694){
				CalcMaxMinValuePKLine(pPK, nStart, nEnd, bRefresh);
			}else if(m_nType==1697){
				CalcMaxMinValueVolumeJSJ(pPK, nStart, nEnd, bRefresh);

			}else if(m_nType==1695){
				CalcMaxMinValueVolumeDXQS(pPK, nStart, nEnd, bRefresh);

			}else if(m_nType==1696){
				CalcMaxMinValueVolumeZDW(pPK, nStart, nEnd, bRefresh);

			}

		} 
		catch (NullPointerException e) {
		}
	}
	/**
	 * Dispatches to the per-type calculator. Several calculators (TRIX, RSI, SAR, MACD, and CR's
	 * MID pass) loop from bar 0 up to nEnd whatever nStart is, so they always rebuild the whole
	 * prefix. Others compute only nStart..nEnd-1 and rely on earlier bars already stored.
	 */
	@Override
	public void CalculateValue(StockCompDayData[] pData, int nStart, int nEnd)
	{
		try {
			if(m_nType==21)
			{
				CalculateValuePKLine(pData, nStart, nEnd);

			}else if(m_nType==22)
			{

				CalculateValueVolume(pData, nStart, nEnd);

			}else if(m_nType==23){
				// nothing is calculated for this type

			}
			else if(m_nType==25){
				CalculateValuePKLine_SDLF(pData, nStart, nEnd);

			}else if(m_nType==26){
				CalculateValueVolume_SDLF_SH(pData, nStart, nEnd);

			}else if(m_nType==27){
				CalculateValueVolume_SDLF_ZH( pData, nStart, nEnd);

			}else if(m_nType==28){
				CalculateValueVolume_SDLF_DH(pData, nStart, nEnd);

			}else if(m_nType==29){
				CalculateValueVolume_SDLF_ZL(pData, nStart, nEnd);

			}
			else if(m_nType==24){
				CalculateValuePKLine(pData, nStart, nEnd);

			}
			else if(m_nType==30)
			{
				CalculateValueVolume(pData, nStart, nEnd);

			}
			else if(m_nType==31)
			{
				CalculateValueVolume_OutFund(pData, nStart, nEnd);
			}
			else if(m_nType==32)
			{
				CalculateValueVolume_OutFund_HB(pData, nStart, nEnd);
			}	

			else if(m_nType==1677){
				CalculateValueMACD(pData, nStart, nEnd);

			}else if(m_nType==1678){
				CalculateValueDMI(pData, nStart, nEnd);

			}else if(m_nType==1679){
				CalculateValueDMA(pData, nStart, nEnd);

			}else if(m_nType==3701){
				CalculateValueEXPMA(pData, nStart, nEnd);

			}else if(m_nType==1680){
				CalculateValueTRIX(pData, nStart, nEnd);

			}else if(m_nType==1681){
				CalculateValueBRAR(pData, nStart, nEnd);

			}
			else if(m_nType==3700){
				CalculateValueCR(pData, nStart, nEnd);

			}else if(m_nType==1682){
				CalculateValueVR(pData, nStart, nEnd);

			}else if(m_nType==1683){
				CalculateValueOBV(pData, nStart, nEnd);

			}else if(m_nType==1684){
				CalculateValueASI(pData, nStart, nEnd);

			}else if(m_nType==1685){
				CalculateValueEMV(pData, nStart, nEnd);

			}else if(m_nType==1686){
				CalculateValueWVAD(pData, nStart, nEnd);

			}else if(m_nType==1687){
				CalculateValueRSI(pData, nStart, nEnd);

			}else if(m_nType==1688){
				CalculateValueWR(pData, nStart, nEnd);

			}
			else if(m_nType==3699){
				CalculateValueSAR(pData, nStart, nEnd);


			}
			else if(m_nType==1689){
				CalculateValueKDJ(pData, nStart, nEnd);

			}
			else if(m_nType==1690){
				CalculateValueCCI(pData, nStart, nEnd);

			}else if(m_nType==1691){
				CalculateValueROC(pData, nStart, nEnd);

			}else if(m_nType==3698){
				CalculateValueMIKE(pData, nStart, nEnd);


			}else if(m_nType==1692){
				CalculateValueBOLL(pData, nStart, nEnd);

			}else if(m_nType==33){
				CalculateValuePKLine(pData, nStart, nEnd);
			}
			else if(m_nType==34){
				CalculateValuePKLine(pData, nStart, nEnd);

			}else if(m_nType==1694){
				CalculateValuePKLine(pData, nStart, nEnd);

			}
			else if(m_nType==1697){
				CalculateValueVolumeJSJ(pData, nStart, nEnd);

			}else if(m_nType==1696){
				CalculateValueVolumeZDW(pData, nStart, nEnd);

			}else if(m_nType==1695){
				CalculateValueVolumeDXQS(pData, nStart, nEnd);

			}

		} 
		catch (NullPointerException e) {

		}


	}

	/**
	 * Only 1677, 1679 and 1685 differ from the base result: they return the sum of the first two
	 * periods, e.g. 12+26=38 for MACD, 10+30=40 for DMA and 14+9=23 for EMV. Every other listed
	 * code takes the same super call as the else branch.
	 */
	@Override
	public int GetMaxParam()
	{
		// return max parameter value
		int iRet = 0;
		try {
			if(m_nType==1677)
				iRet =GetMaxParamDMA();
			else if(m_nType==1678)
				iRet =super.GetMaxParam();
			else if(m_nType==1679)
				iRet =GetMaxParamDMA();
			else if(m_nType==3701)
				iRet =super.GetMaxParam();
			else if(m_nType==1680)
				iRet =super.GetMaxParam();
			else if(m_nType==1681)
				iRet =super.GetMaxParam();
			else if(m_nType==3700)
				iRet =super.GetMaxParam();
			else if(m_nType==1682)
				iRet =super.GetMaxParam();
			else if(m_nType==1683)
				iRet =super.GetMaxParam();
			else if(m_nType==1684)
				iRet =super.GetMaxParam();
			else if(m_nType==1685)
				iRet =GetMaxParamDMA();
			else if(m_nType==1686)
				iRet =super.GetMaxParam();
			else if(m_nType==1687)
				iRet =super.GetMaxParam();
			else if(m_nType==1688)
				iRet =super.GetMaxParam();
			else if(m_nType==3699)
				iRet =super.GetMaxParam();
			else
				iRet =super.GetMaxParam();
		}
		catch (NullPointerException e) {

		}
		return iRet;
	}
	/**
	 * Branches that end in return draw everything themselves. Every other branch, and any code not
	 * listed, also runs the super.Draw call at the end, including the pPK-only routines for 24, 25
	 * and 1694 to 1697.
	 */
	@Override
	public void Draw(Graphics pDC, DrawPKLine pPK, int nStart, int nValueNum)
	{

		
		try {
			if(m_nType==21)
				DrawPKLine(pDC, pPK, nStart, nValueNum);
			else if(m_nType==22)
				DrawVolume(pDC, pPK, nStart, nValueNum);
			else if(m_nType==23){
				DrawVolume_ZJLC(pDC, pPK, nStart, nValueNum);

			}else if(m_nType==25 ){
				DrawPKLine_SDLF(pDC, pPK, nStart, nValueNum);

			}else if(m_nType==26){
				DrawVolume_SDLF_SH(pDC, pPK,  nStart,  nValueNum);

			}else if(m_nType==27){
				DrawVolume_SDLF_ZH( pDC, pPK, nStart, nValueNum);

			}else if(m_nType==28){
				DrawVolume_SDLF_DH(pDC, pPK, nStart, nValueNum);

			}else if(m_nType==29){
				DrawVolume_SDLF_ZL(pDC, pPK, nStart, nValueNum);

			}
			else if(m_nType==24){
				DrawPKLine_RWCF(pDC, pPK, nStart, nValueNum);

			}
			else if(m_nType==33)
				DrawPKLine_BS(pDC, pPK, nStart, nValueNum);
			else if(m_nType==34)
				DrawPKLine_BS(pDC, pPK, nStart, nValueNum);
			else if(m_nType==1694)
				DrawVolumeKXZZ(pDC, pPK, nStart, nValueNum);
			else if(m_nType==1697)
				DrawPKLine_JSJ(pDC, pPK, nStart,nValueNum);				
			else if(m_nType==1695)
				DrawPKLine_DXQS(pDC, pPK, nStart, nValueNum);
			else if(m_nType==1696)
				DrawPKLine_ZDW(pDC, pPK, nStart, nValueNum);
			else if(m_nType==30)
				DrawVolume(pDC, pPK, nStart, nValueNum);
			else if(m_nType==31)
				DrawVolume_OutFund(pDC, pPK, nStart, nValueNum);
			else if(m_nType==32)
				DrawVolume_OutFund_HB(pDC, pPK, nStart, nValueNum);

			else if(m_nType==1677)
			{
				DrawMACD(pDC, pPK, nStart, nValueNum);
				return;
			}
			else if(m_nType==1679)
			{
				DrawDMA(pDC, pPK, nStart, nValueNum);
				return;
			}
			else if(m_nType==3701)
			{
				DrawEXPMA(pDC, pPK, nStart, nValueNum);
				return;
			}
			else if(m_nType==1680)
			{
				DrawTRIX(pDC, pPK, nStart, nValueNum);
				return;
			}
			else if(m_nType==3699)
			{
				DrawSAR(pDC, pPK, nStart, nValueNum);
				return;
			}
			else if(m_nType==3698)
			{
				DrawMIKE(pDC, pPK, nStart, nValueNum);
				return;
			}
			else if(m_nType==1692)
			{
				DrawBOLL(pDC, pPK, nStart, nValueNum);
				return;
			}

			// every type not returned above also draws the curves
			super.Draw(pDC, pPK, nStart, nValueNum);
		} catch (NullPointerException NullPointer) {
			System.out.println("NullPointerException"+NullPointer.getMessage());
		}

	}
	/**
	 * Types 31 and 32 draw no legend. W&R, 25 and 23 use their own routines, MIKE gets pPK to
	 * place its table, and all other codes use the base legend.
	 */
	@Override
	public void DrawExplainText(Graphics pDC, CRect rect, int nPos, int nDiv, int nDecimal, DrawPKLine pPK)
	{
		try {
			if(m_nType==1688)
				DrawExplainTextWR( pDC, rect,  nPos,nDiv, nDecimal);
			else if(m_nType==25)
				DrawExplainTextPKLine_SDLF(pDC, rect, nPos,nDiv,  nDecimal);
			else if(m_nType==23)
				DrawExplainTextVolume_ZJLC( pDC, rect,  nPos,nDiv, nDecimal);

			else if(m_nType==31 ||m_nType==32)
			{
				return;
			}
			else if(m_nType==3698)
			{
				
				DrawExplainTextMIKE( pDC,rect,  nPos,nDiv, nDecimal,  pPK);
				
			}
			else
				super.DrawExplainText(pDC, rect, nPos, nDiv, nDecimal, pPK);
		} 
		catch (NullPointerException e) {
		}
	}

	/**
	 * Lays out one legend entry per curve from left to right in the top row of rect. Each entry is
	 * the curve name followed by the value at nPos, and the layout stops at the first entry that
	 * would pass rect.right.
	 */
	public void DrawExplainTextWR(Graphics pDC, CRect rect, int nPos, int nDiv, int nDecimal)
	{
		try {
			// nPos must index an existing bar and the rect must have area; otherwise nothing is
			// drawn.
			if(nPos>=0&&nPos<m_nValueNum&&!CRect.IsRectEmpty(rect))
			{
				short nNext=(short) rect.left;
				CRect rc2=new CRect(rect);
				rc2.DeflateRect(2, 2, 2, 2);
				CRect rc=new CRect(rect);
				g_pDefStyle.m_pParam.GetCommFontSize();
				for(int i=0;i<m_nCurves;i++)
				{
					if(m_strCurvesName[i].length()>0)
					{
						rc.left=nNext;
						rc.top=rect.top-1;
						String buffer;
						// When nDiv is non-zero the value is divided and truncated before
						// formatting: 7512 with nDiv 100 becomes 75.
						if(nDiv!=0)
							buffer=CZZSystem.LongToString((int)((double)m_ppCurveValue[i][nPos]/nDiv), 0, 1, nDecimal);
						else
							buffer=CZZSystem.LongToString((int)(m_ppCurveValue[i][nPos]/1.0), 0, 1, nDecimal);
						String strText=m_strCurvesName[i]+buffer;
						short iWidth=(short) pDC.GetChineseTextExtent(strText).cx;
						// stop once the text no longer fits in the rect
						if(rc.left+iWidth>rect.right)
							return;
						if(m_ppCurveValue[i][nPos]!=Integer.MAX_VALUE)
						{
							rc.top++;
							pDC.TextChinese(rc.left, rc.top, strText, m_pColorValue[i], 0);
							rc.top--;
						}
						// The cursor advances even when the value was MAX_VALUE and no text was
						// drawn, so a blank value still keeps its slot. Names of length zero take
						// no slot at all.
						nNext=(short)(iWidth+2+nNext);
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

// CMasterTech 计算函数处理 	

	public void CalcMaxMinValueDMI(DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		// SetDivide is applied before the base range search here and in KDJ, RSI and W&R. BRAR,
		// CR, VR, OBV, ASI, EMV, CCI and ROC apply it after.
		try {
			pPK.SetDivide(100, 2);		// set y value divide
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
		} catch (NullPointerException e) {
		}

	}
	public void CalcMaxMinValueKDJ(DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			pPK.SetDivide(100, 2);		// set y value divide

			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
		} catch (NullPointerException e) {
		}
	}
	public void CalcMaxMinValueDMA(DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
		} catch (NullPointerException e) {
		}
	}
	/**
	 * The range comes from the price bars via pPK.GetMaxMinPrice, not from the EXPMA curves. With
	 * no values the range is left inverted (max=MIN_VALUE, min=MAX_VALUE).
	 */
	public void CalcMaxMinValueEXPMA(DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			if(m_nValueNum==0)
			{
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=Integer.MAX_VALUE;
			}
			else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				if(bRefresh)
				{
					m_lMaxValue=Integer.MIN_VALUE;
					m_lMinValue=Integer.MAX_VALUE;
				}
				// GetMaxMinPrice returns the maximum and leaves the minimum in pPK.m_lMinValue, so
				// that field must be read right after the call. Without bRefresh the previous
				// range is passed in as the starting values.
				m_lMaxValue=pPK.GetMaxMinPrice(nStart, nEnd, m_lMaxValue, m_lMinValue);
				m_lMinValue=pPK.m_lMinValue;

			}
		} catch (NullPointerException e) {
		}
	}

	public void CalcMaxMinValueTRIX(DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
		} catch (NullPointerException e) {
		}
	}

	public void CalcMaxMinValueBRAR( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
			pPK.SetDivide(100, 2);		// set y value divide

		} catch (NullPointerException e) {
		}
	}

	public void CalcMaxMinValueCR( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
			pPK.SetDivide(100, 2);		// set y value divide

		} catch (NullPointerException e) {
		}
	}
	public void CalcMaxMinValueVR( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
			pPK.SetDivide(100, 2);		// set y value divide

		} catch (NullPointerException e) {
		}
	}

	public void CalcMaxMinValueOBV( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
			pPK.SetDivide(100, 2);		// set y value divide

		} catch (NullPointerException e) {
		}
	}

	public void CalcMaxMinValueASI( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
			pPK.SetDivide(100, 2);		// set y value divide

		} catch (NullPointerException e) {
		}
	}

	public void CalcMaxMinValueEMV( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
			pPK.SetDivide(100, 2);		// set y value divide

		} catch (NullPointerException e) {
		}
	}

	public void CalcMaxMinValueWVAD( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
		} catch (NullPointerException e) {
		}
	}

	public void CalcMaxMinValueRSI( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			pPK.SetDivide(100, 2);		// set y value divide
			super.CalcMaxMinValue(pPK, nStart, nEnd, true);

		} catch (NullPointerException e) {
		}
	}
	public void CalcMaxMinValueWR( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			pPK.SetDivide(100, 2);		// set y value divide

			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
		} catch (NullPointerException e) {
		}
	}
	/**
	 * Same price range as EXPMA, then widened to include the SAR line in curve 0.
	 */
	public void CalcMaxMinValueSAR( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			if(m_nValueNum==0)
			{
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=Integer.MAX_VALUE;
			}
			else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				if(bRefresh)
				{
					m_lMaxValue=Integer.MIN_VALUE;
					m_lMinValue=Integer.MAX_VALUE;
				}
				m_lMaxValue=pPK.GetMaxMinPrice(nStart, nEnd, m_lMaxValue, m_lMinValue);
				m_lMinValue=pPK.m_lMinValue;
				//real price
				m_lMaxValue=pPK.GetMaxMinValue(m_ppCurveValue[0], nStart, nEnd, m_lMaxValue, m_lMinValue, true);
				m_lMinValue=pPK.m_lMinValue;


			}
		} catch (NullPointerException e) {
		}

	}

	public void CalcMaxMinValueCCI( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
			pPK.SetDivide(100, 2);		// set y value divide

		} catch (NullPointerException e) {
		}
	}
	public void CalcMaxMinValueROC( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			super.CalcMaxMinValue(pPK, nStart, nEnd, bRefresh);
			pPK.SetDivide(100, 2);		// set y value divide

		} catch (NullPointerException e) {
		}
	}
	public void CalcMaxMinValueMIKE( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{

	}

	/**
	 * Unlike its siblings this ignores bRefresh and always starts from an empty range. The range
	 * covers the price bars and every curve (mid, upper, lower band).
	 */
	public void CalcMaxMinValueBOLL( DrawPKLine pPK,int nStart,int nEnd,boolean bRefresh)
	{
		try {
			if(m_nValueNum==0)
			{
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=Integer.MAX_VALUE;
			}
			else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=Integer.MAX_VALUE;
				m_lMaxValue=pPK.GetMaxMinPrice(nStart, nEnd, m_lMaxValue, m_lMinValue);
				m_lMinValue=pPK.m_lMinValue;
				for(int i=0;i<m_nCurves;i++){
					m_lMaxValue=pPK.GetMaxMinValue(m_ppCurveValue[i], nStart, nEnd, m_lMaxValue, m_lMinValue, true);
					m_lMinValue=pPK.m_lMinValue;
				}



			}
		} catch (NullPointerException e) {
		}
	}



/*******************************************************************************************************************		
*		计算部分	
*/
	public void CalculateValueDMI(StockCompDayData[] pData, int nStart, int nEnd)
	{
		// For each bar i>N, sums true range and the directional moves over bars i-N+1..i. Each sum
		// reads bar j-1, so i-N must be at least 1. With N=7 the first DI value is at bar 8.
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				// Any non-positive period aborts the whole calculation and leaves the curves as
				// they were.
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;
				
				int DM1,DM2;
				for(int i=nStart;i<nEnd;i++)
				{
					if(i>m_pParamValue[0])
					{
						float  TRSUM,DM1SUM,DM2SUM;

						TRSUM = 0;
						DM1SUM= 0;
						DM2SUM= 0;

						for(int j=i-m_pParamValue[0]+1;j<=i;j++)	// TRSUM
						{
							// True range here is the largest of |close-low|, |high-prev close| and
							// |low-prev close| for bar j.
							float  TR= Math.max(Math.abs(pData[j].m_lClosePrice-pData[j].m_lMinPrice),Math.abs(pData[j].m_lMaxPrice-pData [j -1].m_lClosePrice));
							TR = Math.max(TR, Math.abs(pData[j].m_lMinPrice-pData[j - 1].m_lClosePrice));
							TRSUM += TR;

							DM1 = pData[j].m_lMaxPrice - pData[j - 1].m_lMaxPrice;
							if( DM1 < 0  )  DM1 = 0;

							DM2 = pData[j - 1].m_lMinPrice - pData[j].m_lMinPrice;
							if( DM2 < 0  )   DM2 = 0;

							// Only the larger of the up move and down move counts for a bar; the
							// other is zeroed, and both are zeroed on a tie. For example, DM1=4
							// and DM2=6 keeps only DM2=6.
							if( DM1 > DM2 )  
								DM2 = 0;
							else if( DM1 < DM2 )  
								DM1 = 0;
							else                   
								DM1 = DM2 = 0;
							DM1SUM = DM1SUM + DM1;	  // DM1
							DM2SUM = DM2SUM + DM2;	  // DM2
						}	
						// Example: TRSUM 100, DM1SUM 30, DM2SUM 10 gives +DI 3000 and -DI 1000. A
						// zero true-range sum yields 0 rather than dividing.
						if(TRSUM!=0){
							m_ppCurveValue[0][i] =(int) (10000*DM1SUM/TRSUM); //+DI
							m_ppCurveValue[1][i] =(int) (10000*DM2SUM/TRSUM); //-DI
						}
						else
						{
							m_ppCurveValue[0][i] =0; //+DI
							m_ppCurveValue[1][i] =0; //-DI
						}

					}
					else
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE; //+DI
						m_ppCurveValue[1][i] =Integer.MAX_VALUE; //-DI
					}
					// ADX is blank before bar 2N. At bar 2N it is the plain mean of DX over bars
					// N+1..2N, all of which already have DI values. After that it is smoothed from
					// the previous ADX.
					if(i<m_pParamValue[0]*2)
						m_ppCurveValue[2][i] =Integer.MAX_VALUE; //ADX
					else if(i==m_pParamValue[0]*2)
					{
						float  DX= 0;
						for(int j=i-m_pParamValue[0]+1;j<=i;j++)										// 第一均值
						{
							if((m_ppCurveValue[0][j] + m_ppCurveValue[1][j])!=0)
							{
								DX+=Math.abs(m_ppCurveValue[0][j] - m_ppCurveValue[1][j])*10000 /(Math.abs(m_ppCurveValue[0][j] + m_ppCurveValue[1][j])) ;
							}
						}
						m_ppCurveValue[2][i] = (int) (DX / (float)m_pParamValue[0]);
					}
					else
					{
						float  DX;
						if( (m_ppCurveValue[0][i] + m_ppCurveValue[1][i]) != 0)
							DX= Math.abs(m_ppCurveValue[0][i] - m_ppCurveValue[1][i])*10000 /(Math.abs(m_ppCurveValue[0][i] + m_ppCurveValue[1][i])) ;
						else
							DX= 0;

						// DX = |+DI − -DI|*10000/(+DI + -DI): 3000 and 1000 give 5000. Smoothing
						// with N=7 and a previous ADX of 4000 gives (4000*6+5000)/7 = 4142.
						m_ppCurveValue[2][i]= (int) (((float)m_ppCurveValue[2][i - 1] * (m_pParamValue[0]-1) + DX) / (float)m_pParamValue[0]);

					}

					// ADXR
					if(i<m_pParamValue[0]*3) 
						m_ppCurveValue[3][i] =Integer.MAX_VALUE;
					else	
					{
						// ADXR averages the current ADX with the ADX N bars earlier. It starts at
						// bar 3N, where that earlier value is the first ADX at bar 2N.
						m_ppCurveValue[3][i] = (int) (((float)m_ppCurveValue[2][i] +(float)m_ppCurveValue[2][i-m_pParamValue[0]]) / 2.0F);

					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	
	/**
	 * DMA is the short moving average of closes minus the long one, and AMA is the short-period
	 * average of DMA.
	 */
	public void CalculateValueDMA(StockCompDayData[] pData, int nStart, int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;
				// 保证第一个参数不大于第二个参数
				if(m_pParamValue[0] > m_pParamValue[1] )
				{
					// The swap is written back into m_pParamValue, so the stored settings change
					// to ascending order.
					int nTemp;
					nTemp		=	 m_pParamValue[0];
					m_pParamValue[0] =  m_pParamValue[1];
					m_pParamValue[1] =  nTemp;
				}

				for(int i=nStart;i<nEnd;i++)
				{
					// DMA needs a full long window, so it starts at bar long-1 (bar 29 for 10/30).
					if(i>=m_pParamValue[1]-1)
					{
						double lPriceTotal=0.0;
						double lMAPrice1,lMAPrice2;
						for(int j=i-m_pParamValue[0]+1;j<=i;j++)					// 前DMA均值
						{
							lPriceTotal+= pData[j].m_lClosePrice ;
						}
						lMAPrice1=lPriceTotal/m_pParamValue[0];

						lPriceTotal=0.0;
						for(int j=i-m_pParamValue[1]+1;j<=i;j++)					// 后DMA均值
						{
							lPriceTotal+= pData[j].m_lClosePrice ;
						}
						lMAPrice2=lPriceTotal/m_pParamValue[1];

						m_ppCurveValue[0][i]= (int) (lMAPrice1 - lMAPrice2);
						// AMA averages the last short-count DMA values, so it starts short-1 bars
						// after the first DMA: bar 38 for 10/30.
						if(i<m_pParamValue[0] + m_pParamValue[1] - 2)
							m_ppCurveValue[1][i] =Integer.MAX_VALUE;
						else
						{
							lPriceTotal=0.0;
							for(int j=i+1-m_pParamValue[0];j<=i;j++)			// AMA均值
							{
								lPriceTotal+= m_ppCurveValue[0][j] ;
							}
							m_ppCurveValue[1][i] = (int) (lPriceTotal/m_pParamValue[0]);
						}
					}
					else
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE;
						m_ppCurveValue[1][i] =Integer.MAX_VALUE;
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Each EXPMA curve is an exponential average of closes with factor 2/(N+1), kept in integer
	 * arithmetic.
	 */
	public void CalculateValueEXPMA(StockCompDayData[] pData, int nStart, int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;
				for(int i=nStart;i<nEnd;i++)
				{
					// Only bar 0 seeds both curves with the close. When nStart>0, bar nStart
					// builds on the value already stored at nStart-1.
					if(i==0)
					{
						m_ppCurveValue[0][i]=m_ppCurveValue[1][i]=pData[i].m_lClosePrice;
					}
					else
					{
						// The step truncates toward zero. With N=12, prev 987 and close 1000:
						// 13*2/13 = 2, giving 989.
						m_ppCurveValue[0][i]=(pData[i].m_lClosePrice-m_ppCurveValue[0][i-1])*2/(m_pParamValue[0]+1) + m_ppCurveValue[0][i - 1];
						m_ppCurveValue[1][i]=(pData[i].m_lClosePrice-m_ppCurveValue[1][i-1])*2/(m_pParamValue[1]+1) + m_ppCurveValue[1][i - 1];

					}
				}
			}
		} catch (NullPointerException e) {
		}


	}

	/**
	 * Builds a triple-smoothed close series, converts it to a per-bar rate of change in curve 0
	 * (TRIX), and averages that into curve 1 (TMA). Every pass runs from bar 0 to nEnd.
	 */
	public void CalculateValueTRIX(StockCompDayData[] pData, int nStart, int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;
				
				// 保证第一个参数不小于第二个参数
				if(m_pParamValue[0] < m_pParamValue[1]){
					// With the default 12/20 this swap leaves 20 in slot 0 and 12 in slot 1, and
					// the stored settings keep that order.
					int nTemp;
					nTemp				= m_pParamValue[0];
					m_pParamValue[0] 	= m_pParamValue[1];
					m_pParamValue[1]	= nTemp;
				}

				float AX=0,BX=0;
				int[] pCur;
				double lTRIXTotal;
	
				for(int i=0;i<nEnd;i++)
				{
					if(i==0)
					{
						AX=pData[i].m_lClosePrice;
						BX=pData[i].m_lClosePrice;
						m_ppCurveValue[0][i]= (int) BX;
						m_ppCurveValue[1][i] =Integer.MAX_VALUE;
					}
					else
					{
						// AX and BX are two chained EMAs of the close with the first period. The
						// third stage is kept in curve 0 itself, which is why each bar reads curve
						// 0 at i-1.
						AX += (pData[i].m_lClosePrice-AX)*2/(m_pParamValue[0]+1);
						BX += (AX-BX)*2/(m_pParamValue[0]+1);
						m_ppCurveValue[0][i] = (int) (BX - m_ppCurveValue[0][i-1])*2/(m_pParamValue[0]+1) + m_ppCurveValue[0][i-1]; 

					}
				}
				// The rate-of-change loop below overwrites curve 0 in place but needs the
				// unmodified value at i-1. That is why it reads from this snapshot.
				pCur=new int[nEnd];
				System.arraycopy(m_ppCurveValue[0],0,pCur,0,nEnd);
				for(int i=1;i<nEnd;i++)
				{
					if(i<m_pParamValue[0]-1)
						m_ppCurveValue[0][i-0] =Integer.MAX_VALUE;
					else
					{   if(pCur[i-1]!=0)
						m_ppCurveValue[0][i-0] = (int) (((float)pCur[i] - pCur[i-1])*100000 /pCur[i-1]);
					}
				}

				// Snapshot of the TRIX values, which are averaged into TMA below.
				System.arraycopy(m_ppCurveValue[0],0,pCur,0,nEnd);
				for(int i=0;i<nEnd;i++)
				{
					// TMA needs a full window of TRIX values. With periods 20 and 12 the first TMA
					// is at bar 30.
					if(!(i < (m_pParamValue[0]+m_pParamValue[1]-2)))
					{
						lTRIXTotal=0.0;
						for(int j=i+1-m_pParamValue[1];j<=i;j++)
						{
							lTRIXTotal+=pCur[j];
						}
						m_ppCurveValue[1][i] =(int) (lTRIXTotal/m_pParamValue[1]);
					}
					else{
						m_ppCurveValue[1][i] =Integer.MAX_VALUE;
					}
				}
				pCur=null;

			}
		} catch (NullPointerException e) {
		}
	}
	/**
	 * BR compares highs and lows with the previous close, and AR compares them with the same bar's
	 * open. Both sum only positive differences over the last N bars.
	 */
	public void CalculateValueBRAR(StockCompDayData[] pData, int nStart, int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;
				double up,down;
				for(int i=nStart;i<nEnd;i++)
				{
					// The BR sum reads bar j-1, so the first bar with values is bar N (26 by
					// default).
					if(i>=m_pParamValue[0])
					{
						down			= 0;
						up				= 0; 
						for(int j=i-m_pParamValue[0]+1;j<=i;j++)
						{
							if(pData[j].m_lMaxPrice-pData[j-1].m_lClosePrice>0)
								up+=pData[j].m_lMaxPrice-pData[j-1].m_lClosePrice;
							if(pData[j-1].m_lClosePrice-pData[j].m_lMinPrice>0)
								down+=pData[j-1].m_lClosePrice-pData[j].m_lMinPrice;
						}
						// Either sum being zero gives 0. Example: up 300 and down 200 gives
						// 20000*300/200 = 30000.
						if(up!=0.0&&down!=0.0)
							m_ppCurveValue[0][i] = (int) (20000.0*up/down); //二倍处理

						else
							m_ppCurveValue[0][i] =0;

						down			= 0;
						up				= 0; 
						for(int j=i-m_pParamValue[0]+1;j<=i;j++)
						{
							if(pData[j].m_lMaxPrice-pData[j].m_lOpenPrice>0)
								up+=pData[j].m_lMaxPrice-pData[j].m_lOpenPrice;
							if(pData[j].m_lOpenPrice-pData[j].m_lMinPrice>0)
								down+=pData[j].m_lOpenPrice-pData[j].m_lMinPrice;
						}
						if(up!=0.0&&down!=0.0)
							m_ppCurveValue[1][i] = (int) (20000.0*up/down); //二倍处理
						else
							m_ppCurveValue[1][i] =0;
					}
					else
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE;
						m_ppCurveValue[1][i] =Integer.MAX_VALUE;
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * CR compares each bar's high and low with the previous bar's mid price (H+L+C)/3. It then
	 * builds four averaged copies of CR in curves 1 to 4 and shifts them later in time.
	 */
	public void CalculateValueCR(StockCompDayData[] pData, int nStart, int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;

				double down,up;
				double []MID= new double[nEnd];
				
			
				for(int i=0;i<nEnd;i++)		//	计算MID
				{
					// The sum is divided as integers before being stored as a double, so the mid
					// price is truncated: 10+11+12 gives 11.
					MID[i]=(pData[i].m_lMaxPrice+pData[i].m_lMinPrice +pData[i].m_lClosePrice)/3;
				}
				for(int i=nStart;i<nEnd;i++)
				{
					// The window reads MID[j-1], so CR starts at bar N. Before that all five
					// curves are blanked.
					if(i>=m_pParamValue[0])
					{
						up			= 0;
						down		= 0; 
						for(int j=i-m_pParamValue[0]+1;j<=i;j++)
						{
							// Only positive parts count. With high 105, low 97 and previous MID
							// 100, up adds 5 and down adds 3.
							up		+=	Math.max(0, pData[j].m_lMaxPrice-MID[j-1]);
							down	+=	Math.max(0, MID[j-1]-pData[j].m_lMinPrice) ;
						}
						if(down!=0.0)
							m_ppCurveValue[0][i] = (int) (10000.0*up/down);

						else
							m_ppCurveValue[0][i] =0;

					}
					else
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE;
						m_ppCurveValue[1][i] =Integer.MAX_VALUE;
						m_ppCurveValue[2][i] =Integer.MAX_VALUE;
						m_ppCurveValue[3][i] =Integer.MAX_VALUE;
						m_ppCurveValue[4][i] =Integer.MAX_VALUE;
					}

				}

				for(int i=1;i<m_nCurves;i++)	// 其余的CRi为CR的均线
				{
					// A non-positive period blanks that whole curve instead of averaging.
					int nRef			= m_pParamValue[i];
					if(nRef <= 0)
					{
						for(int j=nStart;j<nEnd;j++)
							m_ppCurveValue[i][j] =Integer.MAX_VALUE;
					}
					else
		            {
						for(int j=nStart;j<nEnd;j++)
						{
							// An average needs nRef valid CR values, and the first CR is at bar N.
							// With N=26 and nRef=10 the first value is at bar 35.
							if(j >= m_pParamValue[0] + nRef - 1 )
							{
								float lPriceTotal=0;
								for(int k=j+1-nRef;k<=j;k++)				
								{
									lPriceTotal+=m_ppCurveValue[0][k];
								}
								m_ppCurveValue[i][j] =(int) (lPriceTotal/nRef);
							}
							else
								m_ppCurveValue[i][j] =Integer.MAX_VALUE;
						}
		            }
				}

				for(int i=1;i<m_nCurves;i++)	// 均线向后平移
				{
					if(m_pParamValue[i]>0)
					{
						// The shift is p*2/5+1 bars: 10 gives 5, 20 gives 9, 40 gives 17, 62 gives
						// 25. The shifted value at bar j is the average from bar j-shift. Bars
						// before p+shift-1 are blanked, so for period 10 nothing before bar 14 is
						// shown.
						int nRef	= (int) (m_pParamValue[i]*2.0f /5.0f + 1.0f); 
						int[] pValue=new int[(nEnd-nStart)];
						System.arraycopy(m_ppCurveValue[i],0,pValue,0,(nEnd-nStart));
						int nIdx=0;
						for(int j=nStart;j<nEnd;j++,nIdx++)
						{
							if( j< m_pParamValue[i]+nRef-1 )  
								m_ppCurveValue[i][nIdx]=Integer.MAX_VALUE;
							else 
								m_ppCurveValue[i][nIdx]=pValue[j - nRef];
						}
					}
				}  

				MID=null;
			}
		} catch (NullPointerException e) {}


	}

	/**
	 * VR compares volume on up, down and unchanged bars over the last N bars. Each bar's m_lTotal
	 * is divided by m_iDiv before summing.
	 */
	public void CalculateValueVR(StockCompDayData[] pData, int nStart, int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;

				// With m_iDiv equal to zero no curve value is written at all.
				if(m_iDiv!=0)
				 {
					double AVS,BVS,CVS;
					for(int i=nStart;i<nEnd;i++)
					{
						if(i>=m_pParamValue[0])
						{
							AVS=CVS=BVS= 0;
							for(int j=i+1-m_pParamValue[0];j<=i;j++)
							{
								if(pData[j].m_lClosePrice>pData[j-1].m_lClosePrice)
									AVS+=pData[j].m_lTotal/m_iDiv;
								else if(pData[j].m_lClosePrice<pData[j-1].m_lClosePrice)
									BVS+=pData[j].m_lTotal/m_iDiv;
								else
									CVS+=pData[j].m_lTotal/m_iDiv;
							}
							// Unchanged volume is split evenly between both sides. Example: AVS
							// 600, BVS 300, CVS 200 gives (100+600)*10000/(100+300) = 17500.
							if(CVS/2.0 +BVS != 0.0)
								m_ppCurveValue[0][i] =(int)(((CVS/2.0+AVS)*10000.0/(CVS/2.0+BVS)));
							else
								m_ppCurveValue[0][i] =0;
						}
						else
							m_ppCurveValue[0][i] =Integer.MAX_VALUE;
					}
				}
			}
		
			
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Running total that adds or subtracts volume times close over 1000000 according to whether
	 * the close rose or fell. Each bar builds on the stored value of the previous bar.
	 */
	public void CalculateValueOBV(StockCompDayData[] pData, int nStart, int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=nStart;i<nEnd;i++)
				{
					if(i == 0) //第一个数据
						m_ppCurveValue[0][i]=0;
					else if(pData[i].m_lClosePrice>pData[i-1].m_lClosePrice)
						m_ppCurveValue[0][i] = m_ppCurveValue[0][i-1] + (int)((double)pData[i].m_lTotal*pData[i].m_lClosePrice/1000000);
					else if(pData[i].m_lClosePrice<pData[i-1].m_lClosePrice)
						m_ppCurveValue[0][i] = m_ppCurveValue[0][i-1] - (int) ((double)pData[i].m_lTotal*pData[i].m_lClosePrice/1000000);
					else
						m_ppCurveValue[0][i] = m_ppCurveValue[0][i-1];
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Accumulates a per-bar swing value built from today's and yesterday's prices. Bar 0 is blank,
	 * and the sum starts from the value at bar 1.
	 */
	public void CalculateValueASI( StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				int A,B,C,D,E,F,G,X,K,L,R;
				// R is declared outside the loop. One of the three branches always matches, since
				// one of A, B or C is the largest, so R is set on every bar.
				R=0;
				for(int i=nStart;i<nEnd;i++)
				{
					if(i == 0) //第一个数的时候
					{
						m_ppCurveValue[0][i]=Integer.MAX_VALUE;
						continue;
					}

					A	= (int) Math.abs(pData[i].m_lMaxPrice - pData[i-1].m_lClosePrice);
					B 	= (int) Math.abs(pData[i].m_lMinPrice	- pData[i-1].m_lClosePrice);
					C	= (int) Math.abs(pData[i].m_lMaxPrice - pData[i-1].m_lMinPrice);
					D	= (int) Math.abs(pData[i-1].m_lClosePrice	- pData[i-1].m_lOpenPrice);
					E	= (int) (pData[i].m_lClosePrice	- pData[i-1].m_lClosePrice);
					F	= (int) (pData[i].m_lClosePrice	- pData[i].m_lOpenPrice);
					G	= (int) (pData[i-1].m_lClosePrice - pData[i-1].m_lOpenPrice);
					
					// Example: A=30, B=10, C=20, D=8 gives R=30+5+2=37. E=20, F=10, G=-4 gives
					// X=21 and K=30, so the value is 21*50*30/(37*38) = 22 after integer division.
					X	= E + F/2 + G;
					K   = Math.max(A, B);

					if( A >= B && A >= C)  
						R = A + B/2 + D/4;
					else if( B >= A && B >= C)  
						R = B + A/2 + D/4;
					else if( C >= A && C >= B)		
						R = C + D/4;
					
				
					// Fixed divisor used on every bar. When R*L is zero the bar adds nothing: bar
					// 1 becomes 0 and later bars repeat the previous value.
					L = 38;
					//第二个数的时候
					if(i == 1){
						if( R*L != 0)
							m_ppCurveValue[0][i] = X * 50 * K/(R*L);
						else
							m_ppCurveValue[0][i] = 0;
					}else 
						if( R*L != 0)
							m_ppCurveValue[0][i] =(int) ((X*50*K/(R*L)) + m_ppCurveValue[0][i-1]);
						else
							m_ppCurveValue[0][i] = m_ppCurveValue[0][i-1];
					}
			}
		} catch (NullPointerException e) {
		}

	}

	/**
	 * EMV averages, over the last N bars, the change in mid price divided by a volume-based box
	 * ratio. EMVA is the M-bar average of EMV.
	 */
	public void CalculateValueEMV(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;

				double REM,BRO,SUMEMV;
				for(int i=nStart;i<nEnd;i++)
				{
					if(i>=m_pParamValue[0])
					{
						REM=0.0;
						for(int j=i-m_pParamValue[0]+1;j<=i;j++)
						{		
							// 跳过无效数据
							if(pData[j].m_lMaxPrice-pData[j].m_lMinPrice!=0&&pData[j].m_lTotal>0)
							{
								// Example: H 110, L 90 gives A=100, and a previous midpoint of 95
								// gives MID=5. With close 100, C=(110+90+200)/4=100, and volume
								// 1000 gives BRO=1000*100/20=5000. The bar then adds 5*1e9/5000 =
								// 1000000.
								int A= (pData[j].m_lMaxPrice+pData[j].m_lMinPrice)/2;
								int B=(pData[j-1].m_lMaxPrice+pData[j-1].m_lMinPrice)/2;
								int MID =A-B;	//求MIDi,S=(m_lMaxPrice+m_lMinPrice)/2
								int C=(pData[j].m_lMaxPrice+pData[j].m_lMinPrice+pData[j].m_lClosePrice*2)/4;
								BRO	= (double)pData[j].m_lTotal*C/(pData[j].m_lMaxPrice-pData[j].m_lMinPrice);
						
								if(BRO!=0.0)
									REM += MID*1E09/BRO;
							}
						}
						// The sum is divided by N even when some bars were skipped for zero range
						// or volume.
						m_ppCurveValue[0][i] =(int) (REM/m_pParamValue[0]);

						// EMVA needs M EMV values starting from bar N: with 14 and 9 it begins at
						// bar 22.
						if(i<m_pParamValue[0]+m_pParamValue[1]-1)
							m_ppCurveValue[1][i] =Integer.MAX_VALUE;
						else
						{
							SUMEMV=0.0;
							for(int j=i+1-m_pParamValue[1];j<=i;j++)	// EMVA均值
							{
								SUMEMV += m_ppCurveValue[0][j];
							}
							m_ppCurveValue[1][i] =(int) (SUMEMV/m_pParamValue[1]);
						}
					}
					else
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE;
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * WVAD is the N-bar mean of (close-open)*volume/(high-low), and it uses no previous bar.
	 */
	public void CalculateValueWVAD(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;
				double A,B,V,SUMWVAD;
				for(int i=nStart;i<nEnd;i++)
				{
					// Since no earlier bar is read, the first value is at bar N-1.
					if(i>=(m_pParamValue[0]-1))
					{
						SUMWVAD			= 0;
						for(int j=i+1-m_pParamValue[0];j<=i;j++)
						{
							A	= pData[j].m_lClosePrice-pData[j].m_lOpenPrice ;
							B	= pData[j].m_lMaxPrice-pData[j].m_lMinPrice ;
							V	= pData[j].m_lTotal;
							// Bars with no range or no volume add nothing. Example: C-O 5, H-L 20,
							// volume 1000 adds 250.
							if(B!=0.0&&V>0.0)
								SUMWVAD += A*V/B; //B不等于0而且成交量大于0
						}
						m_ppCurveValue[0][i] = (int)(100*SUMWVAD/m_pParamValue[0]); //对于计算出来的WVAD放大100倍
					}
					else
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE;
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Computes two RSI curves with the same steps for each period. Both always rebuild from bar 0,
	 * because the gain and loss sums carry over from bar to bar in local variables.
	 */
	public void CalculateValueRSI(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				int i;

				for(i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;
	
				double upsum1 = 0d,downsum1 = 0d,upsum2 = 0d,downsum2 = 0d ;

				double AX1,BX1,AX2,BX2;
				AX1=BX1=AX2=BX2=0;

				for (i = 0; i < nEnd; i++)
				{
					if (i==0)
					{
						m_ppCurveValue [0][i]	= Integer.MAX_VALUE;
						m_ppCurveValue [1][i]	= Integer.MAX_VALUE;
					}
					else
					{
						// Until bar N only the simple gain and loss sums grow and the curve stays
						// blank.
						if (i<m_pParamValue[0])
						{
							
							if (pData[i].m_lClosePrice	>	pData[i-1].m_lClosePrice )			// 比较昨日收盘
								upsum1	+= (pData[i].m_lClosePrice - pData[i-1].m_lClosePrice );		// 上涨累加
							else if(pData[i].m_lClosePrice <	pData[i-1].m_lClosePrice )	
								downsum1+= (pData[i-1].m_lClosePrice - pData[i].m_lClosePrice);				// 下跌累加
							m_ppCurveValue [0][i]	= Integer.MAX_VALUE;
						}
						else if( i==m_pParamValue[0])
						{
							if (pData[i].m_lClosePrice >pData[i-1].m_lClosePrice)
							{
								upsum1 += (pData[i].m_lClosePrice - pData[i-1].m_lClosePrice) ;
							}
							else if(	pData[i].m_lClosePrice < pData[i-1].m_lClosePrice)
							{
								downsum1 += (pData[i-1].m_lClosePrice - pData[i].m_lClosePrice) ;
							}
							// At bar N the averages are seeded from the sums, using a factor of 10
							// that cancels in the ratio. The value itself uses the raw sums.
							AX1= (10 * upsum1 /m_pParamValue[0]) ;
							BX1= (10 * downsum1 / m_pParamValue[0]);

							// Rounded to hundredths of a percent. Up 60 and down 40 gives
							// (100000*0.6+5)/10 = 6000.
							if( AX1+ BX1 != 0)
								m_ppCurveValue [0][i] = (int) (( 100000 * upsum1 / (upsum1 + downsum1)+5.0  )/10.0);	
							else
								m_ppCurveValue [0][i] = 0;
						}
						else
						{
							if(pData[i].m_lClosePrice > pData[i-1].m_lClosePrice)
							{
								// Later bars apply the smoothing (prev*(N-1)+10*move)/N. With N=6,
								// AX1 100 and BX1 66.67, a gain of 12 gives AX1 103.33 and BX1
								// 55.56, so RSI = 6503.
								AX1=(m_pParamValue[0]-1)*AX1 + 10*(pData[i].m_lClosePrice - pData[i-1].m_lClosePrice);
								BX1 *=(m_pParamValue[0]-1) ;
							}
							else if(pData[i].m_lClosePrice <pData[i-1].m_lClosePrice )
							{
								AX1 *= (m_pParamValue[0]-1);
								BX1 = (m_pParamValue[0]-1)*BX1 + 10*(pData[i-1].m_lClosePrice - pData[i].m_lClosePrice);
							}
							else
							{
								AX1 *= (m_pParamValue[0]-1);
								BX1 *= (m_pParamValue[0]-1) ;  
							}

							AX1/=m_pParamValue[0];
							BX1/=m_pParamValue[0];

							if( AX1+ BX1 != 0)
								m_ppCurveValue [0][i] = (int) (( 100000 * AX1 / (AX1 + BX1)+5.0  )/10.0);	

							else
								m_ppCurveValue [0][i] = 0;
						}

						// The second period repeats the same three phases with its own sums and
						// averages.
						if (i<m_pParamValue[1])
						{
							if (pData[i].m_lClosePrice >	pData[i-1].m_lClosePrice )			// 比较昨日收盘
								upsum2	+= pData[i].m_lClosePrice - pData[i-1].m_lClosePrice ;		// 上涨累加
							else if( pData[i].m_lClosePrice < pData[i-1].m_lClosePrice )	
								downsum2+=(pData[i-1].m_lClosePrice - pData[i].m_lClosePrice);				// 下跌累加
							m_ppCurveValue [1][i]	= Integer.MAX_VALUE;
							
						}
						else if( i==m_pParamValue[1])
						{
							if (pData[i].m_lClosePrice >	pData[i-1].m_lClosePrice )			// 比较昨日收盘
								upsum2	+=  pData[i].m_lClosePrice - pData[i-1].m_lClosePrice  ;		// 上涨累加
							else if( pData[i].m_lClosePrice < pData[i-1].m_lClosePrice )	
								downsum2+= pData[i-1].m_lClosePrice - pData[i].m_lClosePrice;				// 下跌累加

							AX2= (int) (10.0* upsum2 /m_pParamValue[1]) ;
							BX2= (int) (10.0* downsum2 / m_pParamValue[1]) ;

							if( AX2+ BX2 != 0)
								m_ppCurveValue [1][i] = (int) (( 100000.0 * upsum2 / (upsum2 + downsum2)+5.0  )/10.0)	;			
							else
								m_ppCurveValue [1][i] = 0;
						}
						else
						{
							
							if(pData[i].m_lClosePrice > pData[i-1].m_lClosePrice)
							{
								AX2=(m_pParamValue[1]-1)*AX2 + 10*(pData[i].m_lClosePrice - pData[i-1].m_lClosePrice);
								BX2 *=(m_pParamValue[1]-1) ;
							}
							else if(pData[i].m_lClosePrice <pData[i-1].m_lClosePrice )
							{
								AX2 *= (m_pParamValue[1]-1);
								BX2 = (m_pParamValue[1]-1)*BX2 + 10*(pData[i-1].m_lClosePrice - pData[i].m_lClosePrice);
							}
							else
							{
								AX2 *= (m_pParamValue[1]-1);
								BX2 *= (m_pParamValue[1]-1) ;  
							}

							AX2/=m_pParamValue[1];
							BX2/=m_pParamValue[1];

							if( AX2+ BX2 != 0)

								m_ppCurveValue [1][i] =(int)(( 100000 * AX2 / (AX2 + BX2)+5.0  )/10.0)	;
							else
								m_ppCurveValue [1][i] = 0;
						}
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * W&R gives how far the close sits below the highest high of the window, as a share of the
	 * high-low span times 10000. Each curve uses its own period.
	 */
	public void CalculateValueWR( StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				int j,k;

				int lMax=0,lMin=0;

				// Periods are checked per curve, not up front, so a zero period blanks only its
				// own curve.
				for(int i=0;i<m_nCurves;i++)
				{
					if(m_pParamValue[i] <= 0)
					{
						for(j=nStart;j<nEnd;j++)
							m_ppCurveValue[i][j] =Integer.MAX_VALUE;
					}
					else
					{
						for(j=nStart;j<nEnd;j++)
						{
							if( j>=m_pParamValue[i]-1)   
							{
								for(k=j+1-m_pParamValue[i];k<=j;k++)	// 求m_pParamValue[i]期间最大值，最小值
								{
									if(k==j+1-m_pParamValue[i])
									{
										lMax = pData[k].m_lMaxPrice;
										lMin = pData[k].m_lMinPrice;
									}
									else
									{
										if(lMax<pData[k].m_lMaxPrice) 
											lMax = pData[k].m_lMaxPrice;
										if(lMin>pData[k].m_lMinPrice) 
											lMin = pData[k].m_lMinPrice;
									}
								}
								// Example: high 120, low 100, close 105 gives 15*10000/20 = 7500.
								// A flat window gives 0.
								if(lMax - lMin != 0)
									m_ppCurveValue[i][j] = (int) (( lMax - pData[j].m_lClosePrice) * 10000.0 / ( lMax - lMin));
								else
									m_ppCurveValue[i][j] =0;
							}
							else
								m_ppCurveValue[i][j] =Integer.MAX_VALUE;
						}
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Tracks a stop-and-reverse line in curve 0 and the direction (1 or 0) in curve 1, rebuilt
	 * from bar 0. It then copies the line into curves 2 and 3, split by direction.
	 */
	public void CalculateValueSAR(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;

				//  i	当前交易日（数据个数）
				//  lMax	当前数据周期内（下降周期）或新周期（上涨周期）最高价
				//  lMin	当前数据周期内（上涨周期）或新周期（下降周期）最低价
				int lMax=0,lMin=0,lNewMax;	
				// Every run starts in the direction with value 1.
				int lBuy=1;		// 当前周期的买卖方向

				// A negative AF marks that the next bar must open a new cycle, so the first bar
				// with data does so.
				double AF=-1;

				for(int i=0;i<nEnd;i++)
				{

					if(i>=m_pParamValue[0])							// 数据个数小于m_pParamValue[0]时，没有数据
					{
						if(AF<0)									// 进入新周期
						{
							// A new cycle takes the extremes of the N bars before i, and the line
							// starts at the low when direction is 1 and at the high otherwise.
							lMax	=	pData[i-m_pParamValue[0]].m_lMaxPrice;				// 新周期最高价初始值
							lMin	=	pData[i-m_pParamValue[0]].m_lMinPrice;				// 新周期最低价初始值
							for(int j=i-m_pParamValue[0]+1;j<i;j++)			// 计算周期内,最高最低价
							{
								if(lMax<pData[j].m_lMaxPrice)
									lMax = pData[j].m_lMaxPrice;
								if(lMin>pData[j].m_lMinPrice)
									lMin = pData[j].m_lMinPrice;
							}                                        
							m_ppCurveValue[1][i] =lBuy;				// 当前周期方向
							if(lBuy!=0)								// 买方，SARi等于当前周期最低价
								m_ppCurveValue[0][i] =lMin;
							else   									// 卖方，SARi等于当前周期最高价
								m_ppCurveValue[0][i] =lMax;
	
							// AF is reset to 0 and the bar ends here. The cycle's first value is
							// the extreme itself, with no step toward lNewMax.
							AF=0.0;
							continue;
						}
						else												// 当前周期中
						{
							lNewMax=0;

							// The highest high over bars i-1-N..i-2. A change from the stored high
							// raises AF by 0.02.
							for(int j=i-1-m_pParamValue[0];j<i-1;j++)
								if(lNewMax<pData[j].m_lMaxPrice)
									lNewMax = pData[j].m_lMaxPrice;

							if(lNewMax!=lMax)
							{
								AF+=0.02;
								lMax	= lNewMax;
							}

							if(lBuy!=0&&AF<0.02)
								AF	= 0.02;

							if(AF>0.2)
								AF	= 0.2;

							// Example: previous value 100, lNewMax 120, AF 0.04 gives 100+20*0.04
							// = 100.8, stored as 100.
							m_ppCurveValue[0][i] =(int) (m_ppCurveValue[0][i-1]+(lNewMax-m_ppCurveValue[0][i-1])*AF);	// 本日SARi

							// Direction is 1 when the previous bar's close is at or above the new
							// value.
							m_ppCurveValue[1][i] =pData[i-1].m_lClosePrice>=m_ppCurveValue[0][i]?1:0;

							// A change of direction sets AF to -1, so the next bar starts a fresh
							// cycle with the new direction.
							if(m_ppCurveValue[1][i]!=lBuy)
							{
								AF=-1.0;
								lBuy = m_ppCurveValue[1][i];
							}
						}
					}
					else		// 数据个数小于m_pParamValue[0]时，没有数据
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE;
						m_ppCurveValue[1][i] =Integer.MAX_VALUE;
					}
				}

				// Both split curves start as full copies of curve 0. The loop below blanks in each
				// one the bars that belong to the other direction.
				System.arraycopy(m_ppCurveValue[0], 0, m_ppCurveValue[2], 0, m_nValueNum);
				System.arraycopy(m_ppCurveValue[0], 0, m_ppCurveValue[3], 0, m_nValueNum);

				for(int i=0;i<m_nValueNum;i++)
				{
					// Blank or non-positive values hide the bar in both curves. Direction 1 keeps
					// the value only in curve 2, and direction 0 only in curve 3.
					if(	m_ppCurveValue[0][i]==Integer.MAX_VALUE || 
							m_ppCurveValue[1][i]==Integer.MAX_VALUE||
							m_ppCurveValue[0][i]<=0)	
					{
						m_ppCurveValue[2][i] =m_ppCurveValue[3][i] =Integer.MAX_VALUE;
					}
					else
					{
						if(m_ppCurveValue[1][i]==1)			// 买方，
							m_ppCurveValue[3][i] =Integer.MAX_VALUE;
						else
							m_ppCurveValue[2][i] =Integer.MAX_VALUE;
					}
				}
			}
		} catch (NullPointerException e) {
		}

	}

	/**
	 * CCI is the distance of the typical price (C+O+H+L)/4 from its N-bar mean, divided by the
	 * mean absolute deviation.
	 */
	public void CalculateValueCCI(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;

				double D;
			
				for(int i=nStart;i<nEnd;i++)
				{
					if(i>=m_pParamValue[0]-1)
					{
						double lPriceTotal=0.0;
						double lAveragePrice;

						for(int j=i+1-m_pParamValue[0];j<=i;j++)
						{
							// The per-bar average here is truncated by integer division, but the
							// deviation loop and the final value divide by 4.0.
							lPriceTotal+=(pData[j].m_lClosePrice+pData[j].m_lOpenPrice+pData[j].m_lMaxPrice+pData[j].m_lMinPrice)/4; //系统算法
						}
						lAveragePrice=lPriceTotal/m_pParamValue[0];
						D=0.0;
						for(int j=i+1-m_pParamValue[0];j<=i;j++)
						{
							D += Math.abs(((double)pData[j].m_lClosePrice+pData[j].m_lOpenPrice+pData[j].m_lMaxPrice+pData[j].m_lMinPrice)/4.0-lAveragePrice);
						}
						D/=m_pParamValue[0];
						// Example: typical price 3 above the mean with D=2 gives 3*100000/30 =
						// 10000, i.e. CCI 100 stored times 100. A zero deviation gives 0.
						if(D>0.0)
							m_ppCurveValue[0][i]=(int)((((double)pData[i].m_lClosePrice+pData[i].m_lOpenPrice+pData[i].m_lMaxPrice+pData[i].m_lMinPrice)/4.0-lAveragePrice)*100000/(D*15.0));
						else
							m_ppCurveValue[0][i] =0;
					}
					else
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE;
					}
				}
			}
		} catch (NullPointerException e) {
		}


	}

	/**
	 * ROC is the change from the close N bars earlier, in hundredths of a percent.
	 */
	public void CalculateValueROC( StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				for(int i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;
				int		lClose;
				for(int i=nStart;i<nEnd;i++)
				{
					if(i<m_pParamValue[0])
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE;
					}
					else
					{
						// Example: N=12, close 1100 against 1000 gives 100*10000/1000 = 1000. A
						// zero earlier close gives a blank bar.
						lClose=pData[i-m_pParamValue[0]].m_lClosePrice;
						if(lClose!=0)
							m_ppCurveValue[0][i] =(pData[i].m_lClosePrice-lClose)*10000 /lClose;
						else
							m_ppCurveValue[0][i] =Integer.MAX_VALUE;
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Computes six resistance and support levels from the N bars before i, excluding bar i, plus
	 * bar i's close. Unlike most calculators this one catches no exception.
	 */
	public void CalculateValueMIKE( StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			for(int i=0;i<m_nParams;i++)
				if(m_pParamValue[i]<=0)
					return;

			int i,j;

			int		lMax=0,lMin=0;

			int		TPY;

			for(i=nStart;i<nEnd;i++)
			{
				if(i>=m_pParamValue[0])
				{
					TPY=0;
					// The window reads bars i-N..i-1, so bar i itself does not affect its own
					// levels.
					for(j=i-m_pParamValue[0];j<i;j++)
					{
						if(j==i-m_pParamValue[0])
						{
							lMax=pData[j].m_lMaxPrice;
							lMin=pData[j].m_lMinPrice;
						}
						else
						{
							if(lMax<pData[j].m_lMaxPrice) 
								lMax=pData[j].m_lMaxPrice;
							if(lMin>pData[j].m_lMinPrice) 
								lMin=pData[j].m_lMinPrice;
						}
						TPY+=(pData[j].m_lMaxPrice+pData[j].m_lMinPrice+pData[j].m_lClosePrice)/3;
					}
                                                    
					// With average typical price T=TPY/N, high H and low L these are 2T-L, T+H-L,
					// 2H-L, 2T-H, T-(H-L) and 2L-H. For T=100, H=110, L=90 that gives 110, 120,
					// 130, 90, 80, 70.
					m_ppCurveValue[0][i] =(TPY+TPY-m_pParamValue[0]*lMin-0)/m_pParamValue[0];			// 初压力
					m_ppCurveValue[1][i] =(m_pParamValue[0]*lMax-m_pParamValue[0]*lMin+TPY)/m_pParamValue[0];			// 中压力
					m_ppCurveValue[2][i] =(2*m_pParamValue[0]*lMax-m_pParamValue[0]*lMin)/m_pParamValue[0];				// 强压力
					m_ppCurveValue[3][i] =(TPY-(m_pParamValue[0]*lMax-TPY))/m_pParamValue[0];							// 初支撑
					m_ppCurveValue[4][i] =(TPY-(m_pParamValue[0]*lMax-m_pParamValue[0]*lMin))/m_pParamValue[0];			// 中支撑
					m_ppCurveValue[5][i] =(2*m_pParamValue[0]*lMin-m_pParamValue[0]*lMax)/m_pParamValue[0];				// 强支撑
					// After the loop j equals i, so this is the current bar's close.
					m_ppCurveValue[6][i] =pData[j].m_lClosePrice;

				}
				else
				{
					// Bars without a full window are set to 0, not Integer.MAX_VALUE.
					m_ppCurveValue[0][i] =0;
					m_ppCurveValue[1][i] =0;
					m_ppCurveValue[2][i] =0;
					m_ppCurveValue[3][i] =0;
					m_ppCurveValue[4][i] =0;
					m_ppCurveValue[5][i] =0;
					m_ppCurveValue[6][i] =0;
				}
			}
		}
	}

	/**
	 * Bollinger bands: the N-bar mean close, with upper and lower bands a multiple of the
	 * population standard deviation away.
	 */
	public void CalculateValueBOLL(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			for(int i=0;i<m_nParams;i++)
				if(m_pParamValue[i]<=0)
					return;

			int i,j,k;

			double  lTotalPrice,lTotalDev;
			lTotalPrice=lTotalDev=0.0;
			for(i=nStart;i<nEnd;i++)
			{
				if(i>=m_pParamValue[0]-1)
				{
					lTotalPrice=0.0;
					for(j=i+1-m_pParamValue[0];j<=i;j++)
					{
						lTotalPrice+= pData[j].m_lClosePrice ;
					}
					// The mean is truncated to int, and the deviation below is measured from that
					// truncated value.
					m_ppCurveValue[0][i]= (int) (lTotalPrice/m_pParamValue[0])	;						// 均值
					lTotalDev=0.0;
					for(k=i+1-m_pParamValue[0];k<=i;k++)					// 计算标准差
					{
						lTotalDev+= ((double)pData[k].m_lClosePrice-m_ppCurveValue[0][i])*(pData[k].m_lClosePrice-m_ppCurveValue[0][i]);
					}
					lTotalDev=Math.sqrt(lTotalDev/m_pParamValue[0]);

					// Example: sd 15.3 with multiple 2 gives an offset of 30.6, truncated to 30,
					// so the bands sit at mean±30.
					m_ppCurveValue[1][i] =m_ppCurveValue[0][i]+(int)(m_pParamValue[1]*lTotalDev);	// 上

					m_ppCurveValue[2][i] =m_ppCurveValue[0][i]-(int)(m_pParamValue[1]*lTotalDev);	// 下
				}
				else
				{
					m_ppCurveValue[0][i] =Integer.MAX_VALUE;
					m_ppCurveValue[1][i] =Integer.MAX_VALUE;
					m_ppCurveValue[2][i] =Integer.MAX_VALUE;
				}
			}
		}
	}

	/**
	 * K and D are smoothed forms of RSV = (close-lowest low)*10000/(highest-lowest), using a fixed
	 * factor of 3 that does not depend on the period. J = 3K-2D.
	 */
	public void CalculateValueKDJ(StockCompDayData[] pData,  int nStart,  int nEnd)
	{

		try {
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				int i,j;

				for(i=0;i<m_nParams;i++)
					if(m_pParamValue[i]<=0)
						return;
				int lMax=0,lMin=0,lRSV;

				for(i=nStart;i<nEnd;i++)
				{
					if(i<m_pParamValue[0]-1)
					{
						m_ppCurveValue[0][i] =Integer.MAX_VALUE;
						m_ppCurveValue[1][i] =Integer.MAX_VALUE;
						m_ppCurveValue[2][i] =Integer.MAX_VALUE;
					}
					else if(i==m_pParamValue[0]-1)
					{
						// The first full window seeds K and D at 5000, so J=5000 as well. Later
						// bars build on the stored previous K and D.
						m_ppCurveValue[0][i]=50 *100;
						m_ppCurveValue[1][i]=50 *100;
						m_ppCurveValue[2][i]=m_ppCurveValue[1][i]*3-m_ppCurveValue[0][i]*2;
					}
					else
					{
						for(j=i+1-m_pParamValue[0];j<=i;j++)
						{							// 求m_pParamValue[0]期间最大值，最小值
							if(j==i+1-m_pParamValue[0])
							{
								lMax=pData[j].m_lMaxPrice;
								lMin=pData[j].m_lMinPrice;
							}
							else
							{
								if(lMax<pData[j].m_lMaxPrice) 
									lMax=pData[j].m_lMaxPrice;
								if(lMin>pData[j].m_lMinPrice) 
									lMin=pData[j].m_lMinPrice;
							}
						}
						if(lMax - lMin != 0)
							lRSV = (int) ((pData[i].m_lClosePrice-lMin)* 10000.0/(lMax-lMin));
						else
							lRSV=0;
						// Example: previous K and D of 5000 with RSV 8000 gives K=6000,
						// D=(6000+10000)/3=5333, J=18000-10666=7334.
						m_ppCurveValue[0][i]=(m_ppCurveValue[0][i-1]*(3-1)+lRSV)/3;
						m_ppCurveValue[1][i]=(m_ppCurveValue[0][i]+(3-1)*m_ppCurveValue[1][i-1])/3;
						m_ppCurveValue[2][i]=m_ppCurveValue[0][i]*3-m_ppCurveValue[1][i]*2;
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}


// CMASTERTECH 画图函数处理		
	public int GetMaxParamDMA() {
		// Returns the sum of the first two periods, e.g. 10+30=40 for DMA. It is used by
		// GetMaxParam for 1677, 1679 and 1685.
		int ret = 0;
		try {
			ret = m_pParamValue[0] + m_pParamValue[1];

		} catch (NullPointerException e) {
		}
		return ret;
	}
	/**
	 * Draws DMA and AMA as lines over the shared range. Each curve's visible slice from nStart is
	 * copied into a new array before being passed to pPK.
	 */
	public void DrawDMA(Graphics pDC, DrawPKLine pPK, int nStart, int nValueNum) {
		try {
			int nEnd=nStart+nValueNum;
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				int[] pTmp;
				// No lines are drawn when the maximum equals the minimum.
				if(m_lMaxValue!=m_lMinValue)
				{
					pTmp=new int[nValueNum];
					System.arraycopy(m_ppCurveValue[0], nStart, pTmp,0, nValueNum);
					pPK.DrawCurveStyle1(pDC,1 , m_pColorValue[0], pTmp, m_lMaxValue,
							m_lMinValue, nValueNum);
					pTmp=null;

					pTmp=new int[nValueNum];
					System.arraycopy(m_ppCurveValue[1], nStart, pTmp,0, nValueNum);
					pPK.DrawCurveStyle1(pDC,1 , m_pColorValue[1], pTmp, m_lMaxValue,
							m_lMinValue, nValueNum);
					pTmp=null;
				}
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Draws the K line first so the base curves, the two EXPMA lines, are drawn over it.
	 */
	public void DrawEXPMA(Graphics pDC, DrawPKLine pPK, int nStart, int nValueNum) {
		try {
			pPK.DrawKLine(pDC, nStart, nValueNum);
			super.Draw(pDC, pPK, nStart, nValueNum);
		}
		catch (NullPointerException e) {
		}
	}

	/**
	 * Same two-line drawing as DrawDMA, applied to TRIX and TMA.
	 */
	public void DrawTRIX(Graphics pDC, DrawPKLine pPK, int nStart, int nValueNum)
	{
		try {
			int nEnd=nStart+nValueNum;
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{
				int[] pTmp;
				if(m_lMaxValue!=m_lMinValue)
				{
					pTmp=new int[nValueNum];
					System.arraycopy(m_ppCurveValue[0], nStart, pTmp,0, nValueNum);
					pPK.DrawCurveStyle1(pDC,1 , m_pColorValue[0], pTmp, m_lMaxValue,
							m_lMinValue, nValueNum);
					pTmp=null;

					pTmp=new int[nValueNum];
					System.arraycopy(m_ppCurveValue[1], nStart, pTmp,0, nValueNum);
					pPK.DrawCurveStyle1(pDC,1 , m_pColorValue[1], pTmp, m_lMaxValue,
							m_lMinValue, nValueNum);
					pTmp=null;
				}

			}
		}
		catch (NullPointerException e) {
		}


	}

	/**
	 * Draws the bars with DrawAmericaKLine, then the direction-split SAR values from curves 2 and
	 * 3, each in its own colour.
	 */
	public void DrawSAR(Graphics pDC, DrawPKLine pPK, int nStart, int nValueNum)
	{
		try {
			pPK.DrawAmericaKLine(pDC, nStart, nValueNum);
			int nEnd=nStart+nValueNum;
			if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
			{

				int[] pTmp;
				if(m_lMaxValue!=m_lMinValue)
				{
					// The SAR marks are drawn at the same width as a K line bar.
					int nKLineWidth=pPK.GetKLineWidth();

					pTmp=new int[nValueNum];
					System.arraycopy(m_ppCurveValue[2], nStart, pTmp,0, nValueNum);
					pPK.DrawCurveStyle2(pDC, nKLineWidth , m_pColorValue[2], pTmp, m_lMaxValue,
							m_lMinValue, nValueNum);
					pTmp=null;

					pTmp=new int[nValueNum];
					System.arraycopy(m_ppCurveValue[3], nStart, pTmp,0, nValueNum);
					pPK.DrawCurveStyle2(pDC, nKLineWidth , m_pColorValue[3], pTmp, m_lMaxValue,
							m_lMinValue, nValueNum);
					pTmp=null;

				}


			}
		}
		catch (NullPointerException e) {
		}
	}

	public void DrawMIKE(Graphics pDC, DrawPKLine pPK, int nStart, int nValueNum)
	{

	}

	/**
	 * Draws the bars first, then the base curves, i.e. the middle, upper and lower bands, on top.
	 */
	public void DrawBOLL(Graphics pDC, DrawPKLine pPK, int nStart, int nValueNum)
	{
		try {
			pPK.DrawAmericaKLine(pDC, nStart, nValueNum);
			super.Draw(pDC, pPK, nStart, nValueNum);

		}
		catch (NullPointerException e) {
		}
	}


	
//	macd 单独区分处理
	public void CalculateValueMACD(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		// Computes DIF as the fast EMA minus the slow EMA of closes, DEA as the EMA of DIF, and
		// the bar value as 2*(DIF-DEA). It rebuilds from bar 0 every time and catches no
		// exception.
		if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			int i;
			for(i=0;i<m_nParams;i++)
				if(m_pParamValue[i]<=0)
					return;

			// Runs only with exactly three parameters; otherwise no value is written.
			if(m_nParams==3)
			{

				double dEMA1, dEMA2;
				boolean  bOneEMA1=true, bOneEMA2=true;
				boolean  bOneDEA=true;
				double dDEA;
				dEMA1 = 0;
				dEMA2 = 0;
				dDEA = 0;

				for (i = 0; i < nEnd; i++) {
					double dClose = pData[i].m_lClosePrice;

					//计算EMA1
					if( bOneEMA1 )
					{
						//第一个数据
						dEMA1 = dClose;
						bOneEMA1 = false;
					}
					// Bar 0 is seeded with the close and then passed through NewCalcEMA.
					// ((N-1)c+2c)/(N+1) equals c, so the first EMA is the close itself.
					dEMA1 = NewCalcEMA( dEMA1, dClose, m_pParamValue[0] );

					//计算EMA2
					if( bOneEMA2 )
					{
						//第一个数据
						dEMA2 = dClose;
						bOneEMA2 = false;
					}
					dEMA2 = NewCalcEMA( dEMA2, dClose, m_pParamValue[1] );

					//计算DIFF
					double dDiff = dEMA1 - dEMA2;
					m_ppCurveValue[0][i] = trimdouble(dDiff);

					//计算DEA
					if( bOneDEA )
					{
						//第一个数据
						dDEA = dDiff;
						bOneDEA = false;	
					}
					// DEA is seeded with the first DIF in the same way and smoothed with the third
					// period.
					dDEA = NewCalcEMA( dDEA, dDiff, m_pParamValue[2] );
					m_ppCurveValue[1][i] = trimdouble(dDEA);

					//计算MACD
					m_ppCurveValue[2][i] = trimdouble( (dDiff - dDEA) *2);
				}
			}
		}

	}

	//一种新的计算EMA值的计算算法
	double NewCalcEMA(double dPreValue, double dNewValue, long lParam)
	{
		// Blends with weight 2/(N+1). Example: N=12, previous 100, new 113 gives (1100+226)/13 =
		// 102. N=1 returns the new value, and a negative N returns 0.
		double dValue;

		if( lParam<0 )			//invalid parameter is given
			dValue = 0;	
		else	//计算
			dValue = ( (lParam-1) * dPreValue + 2 * dNewValue ) / (lParam+1);

		return	dValue;
	}
	// 画MACD柱线和DIF、DEA曲线
	public void DrawMACD( Graphics pDC,  DrawPKLine pPK,  int nStart, int nValueNum)
	{
		// Draws the MACD bars around the zero line, then DIF and DEA on top, all against the same
		// range.
		int nEnd=nStart+nValueNum;
		if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{

			int[] pTmp;
			int nResPos;
			if(m_lMaxValue!=m_lMinValue)
			{
				// The pixel row of value 0, which the bars grow up or down from.
				nResPos=pPK.LongToVertPos(0);

				//Draw MACD bar
				pTmp=new int[nValueNum];
				System.arraycopy(m_ppCurveValue[2], nStart, pTmp,0, nValueNum);
				// Bars are drawn first so the DIF and DEA lines stay visible over them. The full
				// value span max-min is passed as the bar scale.
				pPK.DrawBarStyle2(pDC,1,g_pDefStyle.m_UpColor,g_pDefStyle.m_DownColor,pTmp,m_lMaxValue-m_lMinValue,
						nResPos, nValueNum);
				pTmp=null;

				pTmp=new int[nValueNum];
				System.arraycopy(m_ppCurveValue[0], nStart, pTmp,0, nValueNum);
				pPK.DrawCurveStyle1(pDC,1 , m_pColorValue[0], pTmp, m_lMaxValue,
						m_lMinValue, nValueNum);
				pTmp=null;

				pTmp=new int[nValueNum];
				System.arraycopy(m_ppCurveValue[1], nStart, pTmp,0, nValueNum);
				pPK.DrawCurveStyle1(pDC,1 , m_pColorValue[1], pTmp, m_lMaxValue,
						m_lMinValue, nValueNum);
				pTmp=null;
			}
		}


	}


	/**
	 * Price range from the bars, widened by every curve. Each call passes the current bounds in
	 * and reads the new minimum back from pPK.
	 */
	public void CalcMaxMinValuePKLine(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=Integer.MAX_VALUE;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=Integer.MAX_VALUE;
			}
			m_lMaxValue=pPK.GetMaxMinPrice(nStart, nEnd, m_lMaxValue, m_lMinValue);
			m_lMinValue=pPK.m_lMinValue;
			// Each moving-average curve can lie outside the bars' range, so it is included in the
			// bounds.
			for(int i=0;i<m_nCurves;i++)
			{
				m_lMaxValue=pPK.GetMaxMinValue(m_ppCurveValue[i], nStart, nEnd, m_lMaxValue, m_lMinValue, true);
				m_lMinValue=pPK.m_lMinValue;
			}
		}
	}

	void  CalculateValueVolumeJSJ(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
	}
	
	/**
	 * This overload takes pPK and forwards to pPK.CalculateValueVolumeJSJ, so that object holds
	 * the values.
	 */
	void CalculateValueVolumeJSJ(DrawPKLine pPK,  int nStart,  int nEnd, boolean bRefresh)
	{
		pPK.CalculateValueVolumeJSJ(nStart, nEnd, bRefresh);
	}

	void CalculateValueVolumeZDW(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
	}

	void CalculateValueVolumeDXQS(StockCompDayData[] pData,  int nStart,  int nEnd)
	{



	}

	/**
	 * The range is computed by pPK.GetMaxMinVolumeDXQS and read back from both pPK fields. Refresh
	 * starts from 0/0.
	 */
	void CalcMaxMinValueVolumeDXQS(DrawPKLine pPK,  int nStart,  int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=0;
				m_lMinValue=0;
			}
			pPK.GetMaxMinVolumeDXQS(nStart, nEnd, m_lMaxValue, m_lMinValue);
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;

		}
	}

	/**
	 * Same pattern as DXQS, using pPK.GetMaxMinVolumeZDW.
	 */
	void CalcMaxMinValueVolumeZDW(DrawPKLine pPK,  int nStart,  int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=0;
				m_lMinValue=Integer.MIN_VALUE;
			}
			pPK.GetMaxMinVolumeZDW(nStart, nEnd, m_lMaxValue, m_lMinValue);
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;

		}
	}

	/**
	 * Each curve is the simple moving average of closes over its own period, with integer sum and
	 * integer division.
	 */
	public void CalculateValuePKLine(StockCompDayData[] pData, int nStart, int nEnd)
	{
		if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			for(int i=0;i<m_nCurves;i++)
			{
				// A non-positive period blanks that curve for the whole range.
				if(m_pParamValue[i]<=0)
				{
					for(int j=nStart;j<nEnd;j++)
						m_ppCurveValue[i][j] =Integer.MAX_VALUE;
				}
				else
				{
					for(int j=nStart;j<nEnd;j++)
					{
						// Example: closes 10,11,12,13,14 with period 5 give 60/5 = 12 at bar 4.
						// Bars before period-1 stay blank.
						if(j>=m_pParamValue[i]-1)
						{
							int lPriceTotal=0;
							for(int k=j+1-m_pParamValue[i];k<=j;k++)
								lPriceTotal+=pData[k].m_lClosePrice;
							m_ppCurveValue[i][j]=lPriceTotal/m_pParamValue[i];
						}
						else
							m_ppCurveValue[i][j] =Integer.MAX_VALUE;
					}
				}
			}
		}
	}


	
	/**
	 * K line first, then the average curves over it.
	 */
	public void DrawPKLine(Graphics pDC, DrawPKLine pPK, int nStart, int nValueNum)
	{
		pPK.DrawKLine(pDC, nStart, nValueNum);
		super.Draw(pDC, pPK, nStart, nValueNum);
	}
	

	/**
	 * The minimum is pinned to 0 on empty data or refresh, so volume bars always grow from the
	 * axis.
	 */
	public void CalcMaxMinValueVolume(DrawPKLine pPK,  int nStart,  int nEnd,boolean  bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{

			if(bRefresh)
			{
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=0;
			}
			m_lMaxValue=pPK.GetMaxMinVolume(nStart, nEnd, m_lMaxValue, m_lMinValue);
			m_lMinValue=pPK.m_lMinValue;

		}
	}

	/**
	 * Each curve is the moving average of volume divided by m_iDiv, over its own period.
	 */
	public void CalculateValueVolume(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			for(int i=0;i<m_nCurves;i++)
			{
				// Curves with a non-positive period are left untouched, unlike
				// CalculateValuePKLine, which blanks them.
				if(m_pParamValue[i]>0)
				{
					for(int j=nStart;j<nEnd;j++)
					{
						if(j>=m_pParamValue[i]-1)
						{
							// The sum is kept in a long. Only the final average is narrowed to
							// int.
							long lVolumeTotal=0;
							for(int k=j+1-m_pParamValue[i];k<=j;k++)
								lVolumeTotal+=pData[k].m_lTotal/m_iDiv;
							m_ppCurveValue[i][j]=(int) (lVolumeTotal/m_pParamValue[i]);
							
						}
						else
							m_ppCurveValue[i][j] =Integer.MAX_VALUE;
					}
				}
			}
		}
	}

	/**
	 * Volume bars first, then the average curves over them.
	 */
	public void DrawVolume(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
		pPK.DrawVolume(pDC, nStart, nValueNum);
		super.Draw(pDC, pPK, nStart, nValueNum);
	}
	
	
	/**
	 * The range comes only from pPK.GetMaxMinPriceSDLF. No curve of this object is included.
	 */
	public void CalcMaxMinValuePKLine_SDLF(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=Integer.MAX_VALUE;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=Integer.MAX_VALUE;
			}
			m_lMaxValue=pPK.GetMaxMinPriceSDLF(nStart, nEnd, m_lMaxValue, m_lMinValue);
			m_lMinValue=pPK.m_lMinValue;
		}
	}
	
	public void CalculateValuePKLine_SDLF(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
	}

	

	/**
	 * This and the other pPK-only routines below are followed by the super.Draw call at the end of
	 * Draw, since their branches do not return.
	 */
	public void DrawPKLine_RWCF(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
		pPK.DrawKLineRWCF(pDC, nStart, nValueNum);
	}
	public void DrawPKLine_SDLF(Graphics pDC, DrawPKLine pPK,
				int nStart, int nValueNum)
	{
		pPK.DrawKLineSDLF(pDC, nStart, nValueNum);
	}


	/**
	 * Draws the pPK K line variant, then the base curves. When reached through Draw, the base
	 * curves are drawn again by Draw's final call.
	 */
	public void DrawPKLine_BS(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
		pPK.DrawKLineBS(pDC, nStart, nValueNum);
		super.Draw(pDC,pPK, nStart, nValueNum);
	}

	public void DrawVolumeKXZZ(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
		pPK.DrawVolumeKXZZ(pDC, nStart, nValueNum);
	}

	private void DrawPKLine_ZDW(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
		pPK.DrawVolumeZDW(pDC, nStart, nValueNum);
	}
	private void DrawPKLine_DXQS(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
		pPK.DrawVolumeDXQS(pDC, nStart, nValueNum);
	}
	private void DrawPKLine_JSJ(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
		pPK.DrawVolumeJSJ(pDC, nStart, nValueNum);
	}

	

	
	/**
	 * The range is copied from pPK's current m_lMaxValue and m_lMinValue, so it reflects whatever
	 * pPK last computed.
	 */
	public void CalcMaxMinValueVolume_SDLF_SH(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=0;
				m_lMinValue=Integer.MIN_VALUE;
			}
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;
		}
	}
	
	public void CalculateValueVolume_SDLF_SH(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
	}
	public void DrawVolume_SDLF_SH(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
	}
	
	
	
	public void CalcMaxMinValueVolume_SDLF_ZH(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=0;
				m_lMinValue=Integer.MIN_VALUE;
			}
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;
		}
	}
	
	public void CalculateValueVolume_SDLF_ZH(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
	}
	public void DrawVolume_SDLF_ZH(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
	}
	
	
	

	
	public void CalcMaxMinValueVolume_SDLF_DH(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=0;
				m_lMinValue=Integer.MIN_VALUE;
			}
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;
		}
	}
	
	public void CalculateValueVolume_SDLF_DH(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
	}
	public void DrawVolume_SDLF_DH(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
	}
	
	

	
	public void CalcMaxMinValueVolume_SDLF_ZL(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=0;
				m_lMinValue=Integer.MIN_VALUE;
			}
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;
		}
	}
	
	public void CalculateValueVolume_SDLF_ZL(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
	}
	public void DrawVolume_SDLF_ZL(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
	}
	
	
	public void DrawExplainTextPKLine_SDLF(Graphics pDC, CRect rect,int nPos, int nDiv, int nDecimal)
	{
	}

	/**
	 * The range comes from pPK.GetMaxMinVolume_ZJLC and is read back from both pPK fields.
	 */
	public void CalcMaxMinValueVolume_ZJLC(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0x70000000;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=0x70000000;
			}
			pPK.GetMaxMinVolume_ZJLC(nStart, nEnd,m_lMaxValue,m_lMinValue);
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;
		}
	}
	
	/**
	 * Copies two values per bar from the HTZJLC records into curves 0 and 1. Null data or fewer
	 * than two curves leaves the curves unchanged.
	 */
	public void CalculateValueVolume_ZJLC(HTZJLC[] pData,  int nStart,  int nEnd)
	{
		if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum&&null!=pData)
		{
			HTZJLC[] pZJLC = (HTZJLC[]) pData;
			int i=0;
			if(m_nCurves>1){
				// pZJLC is read from index 0 while the curves are written from nStart, so record 0
				// belongs to bar nStart.
				for(int j=nStart;j<nEnd;j++,i++)
				{
					m_ppCurveValue[0][j]=pZJLC[i].lFejz;
					m_ppCurveValue[1][j]=pZJLC[i].lLjjz;
				}

			}
		}
	}
	
	
	/**
	 * pPK's ZJLC drawing first, then the two curves via the base class.
	 */
	public void DrawVolume_ZJLC(Graphics pDC, DrawPKLine pPK,
			int nStart, int nValueNum)
	{
		pPK.DrawVolume_ZJLC(pDC, nStart, nValueNum);
		super.Draw(pDC, pPK, nStart, nValueNum);
	}
	
	
	public void DrawExplainTextVolume_ZJLC(Graphics pDC, CRect rect,int nPos, int nDiv, int nDecimal)
	{
	}
	
	

	// 场外基金
	public void CalcMaxMinValueVolume_OutFund(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		
		// Same pattern as ZJLC, using pPK.GetMaxMinVolumeOutFund.
		if(m_nValueNum==0){
			
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0x70000000;
			
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum){
			
			if(bRefresh){
				
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=0x70000000;
				
			}

			pPK.GetMaxMinVolumeOutFund(nStart, nEnd,m_lMaxValue,m_lMinValue);
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;

		}

	}

	/**
	 * Copies each bar's close into curve 0.
	 */
	public void CalculateValueVolume_OutFund(StockCompDayData[] pData,  int nStart,  int nEnd)
	{
		if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum){
			
			StockCompDayData[] pOutfund = (StockCompDayData[]) pData;
			
			int i=0;
			if(m_nCurves>0){
				// pOutfund[0] is written to bar nStart, so the array must start at the first bar
				// of the range.
				for(int j=nStart;j<nEnd;j++,i++)
				{
					m_ppCurveValue[0][j]=pOutfund[i].m_lClosePrice;//就一条线
				}
			}

		}
	}

	/**
	 * Only the base curves are drawn; pPK draws nothing of its own here.
	 */
	public void DrawVolume_OutFund(Graphics pDC, DrawPKLine pPK,int nStart, int nValueNum)
	{
		super.Draw(pDC, pPK, nStart, nValueNum);
	}

	public void DrawExplainTextVolume_OutFund(Graphics pDC, CRect rect,int nPos, int nDiv, int nDecimal)
	{
	}
	
	// 货币型基金
	public void CalcMaxMinValueVolume_OutFund_HB(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh){
		
		// Same pattern, using pPK.GetMaxMinVolumeOutFundHB.
		if(m_nValueNum==0){
			
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0x70000000;
			
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum){
			
			if(bRefresh){
				
				m_lMaxValue=Integer.MIN_VALUE;
				m_lMinValue=0x70000000;
				
			}
			
			pPK.GetMaxMinVolumeOutFundHB(nStart, nEnd,m_lMaxValue,m_lMinValue);
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;
			
		}

	}

	/**
	 * Fills curve 0 from the close and curve 1 from m_lTotal, each passed through
	 * StockCompDayData.GetOutFundData with argument 1.
	 */
	public void CalculateValueVolume_OutFund_HB(StockCompDayData[] pData,  int nStart,  int nEnd){
		
		if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum){
			
			StockCompDayData[] pOutfund = (StockCompDayData[]) pData;
			
			int i=0;
			// Needs at least two curves, since both are written on each bar. pOutfund[0] maps to
			// bar nStart, as in the OutFund variant.
			if(m_nCurves>1){
				
				for(int j=nStart;j<nEnd;j++,i++){
					
					m_ppCurveValue[0][j]=StockCompDayData.GetOutFundData(pOutfund[i].m_lClosePrice, 1);
					m_ppCurveValue[1][j]=StockCompDayData.GetOutFundData(pOutfund[i].m_lTotal,1);
					
				}

			}
		
		}

	}
	
	public void DrawVolume_OutFund_HB(Graphics pDC, DrawPKLine pPK,int nStart, int nValueNum)
	{
		super.Draw(pDC, pPK, nStart, nValueNum);
	}

	public void DrawExplainTextVolume_OutFund_HB(Graphics pDC, CRect rect,int nPos, int nDiv, int nDecimal)
	{
	}

	
	/**
	 * Same pattern, using pPK.GetMaxMinVolumeJSJ.
	 */
	public void CalcMaxMinValueVolumeJSJ(DrawPKLine pPK, int nStart, int nEnd, boolean bRefresh)
	{
		if(m_nValueNum==0)
		{
			m_lMaxValue=Integer.MIN_VALUE;
			m_lMinValue=0;
		}
		else if(nStart<nEnd&&nStart>=0&&nEnd<=m_nValueNum)
		{
			if(bRefresh)
			{
				m_lMaxValue=0;
				m_lMinValue=Integer.MIN_VALUE;
			}
			pPK.GetMaxMinVolumeJSJ(nStart, nEnd, m_lMaxValue, m_lMinValue);
			m_lMaxValue=pPK.m_lMaxValue;
			m_lMinValue=pPK.m_lMinValue;


		}
	}
	
	

      /**
       * Draws a four-column, three-row table below the legend inside pPK's rect. Row 0 holds
       * headers, row 1 the three resistance levels and row 2 the three support levels at nPos. The
       * levels are formatted against the previous close from m_pMsgWnd's stock info.
       */
      public void DrawExplainTextMIKE(Graphics pDC,CRect rect, int nPos, int nDiv, int nDecimal, DrawPKLine pPK)
      {

    	  if(null != pPK){
    		  
    	  String []szRow1 = new String[4];
    	  szRow1[0]= "项目";
    	  szRow1[1]= "初 级";
    	  szRow1[2]= "中 级";
    	  szRow1[3]= "强 力";
    	  String []szRow2= new String[4];
    	  szRow2[0]= "压力";
    	  szRow2[1]= "初 级";
    	  szRow2[2]= "中 级";
    	  szRow2[3]= "强 力";
    	  String []szRow3 = new String[4];
    	  szRow3[0]= "支撑";
    	  szRow3[1]= "初 级";
    	  szRow3[2]= "中 级";
    	  szRow3[3]= "强 力";
    	  // Every cell starts as an empty string. If nPos or rect is invalid, the frames are still
    	  // drawn but the value cells stay blank.
    	  String[] buffer = new String[6];
    	  for(int i=0;i<6;i++){
    			//清空数组的初始化
    		  buffer[i]="";
    		  
    	  }
    	  if(nPos>=0&&nPos<m_nValueNum){

      		if(!CRect.IsRectEmpty(rect)){

    			//将内容转化为字符串
      			int i=0;

    			while(i<6){

    			// Curves 0 to 5 fill buffer in order, so buffer[0..2] are the resistance levels
    			// and buffer[3..5] the support levels. A zero nDiv is replaced by 1.
    			buffer[i]= CZZSystem.LongToString(
    					m_ppCurveValue[i][nPos],
    					m_pMsgWnd.GetStockUserInfo().m_lPrevClose,
    					nDiv==0?1:nDiv, nDecimal);
    			i++;

    		}

      		}

      	}

      	

      	  CRect rc,rcBound;
    	  // The table starts below the legend row, taking rect's height as that offset, and is
    	  // inset by 10 and 5 on each side.
    	  rc= new CRect(pPK.GetRect());
    	  rc.top += rect.Height();
    	  rc.DeflateRect(10, 05, 10, 05);
    	 
    	  // The width is split into 7 units: the label column takes one unit and each value column
    	  // two. A 700-pixel width gives columns at +0, +100, +300 and +500.
    	  int nHeight=rc.Height()/3;
          int nWidth=rc.Width()/7;
          int x,y,top,left;

          left=rc.left;
          rcBound= new CRect();

          String str="";
          // Separate cursors for row 1 and row 2, so each row reads its own three buffer entries
          // left to right.
          int nPos1=0, nPos2=3; //压力、支撑数值在buffer中的起始位置

          for(x=0;x<4;x++){

      		top=rc.top;
      		 
    		for (y = 0;y<3;y++){

    			rcBound.left=left;
              	rcBound.top=top;

              	rcBound.right=rcBound.left+(x==0 ? nWidth : 2*nWidth);
              	rcBound.bottom=rcBound.top+ nHeight;

              	//画矩形框架
              	pDC.Rectangle(rcBound,g_pDefStyle.m_InSideGrid);

              	if(y==0)
              		str=szRow1[x];
              	else if(y ==1){
              		if(x==0)
              		str=szRow2[x];
              		else{
              		str=buffer[nPos1];
              		nPos1++;
                }}
              	else
              		if(y==2){
                		if(x==0)
                		str=szRow3[x];
                		else{
                		str=buffer[nPos2];
                		nPos2++;
              }}

              	if(null != str&&str.length()>0){
              		
              		CYlsSize size = pDC.GetChineseTextExtent(str);

              		// Centres the text in the cell, then raises it by 4. rcBound is rebuilt at the
              		// start of every cell, so shifting it here does not affect the next one.
              		rcBound.left+=(rcBound.Width()-size.cx)/2;
              		rcBound.top+=(rcBound.Height()-size.cy)/2-4; //偏移4处理文本大小问题
              		// Headers and row labels use the fixed text colour. Values starting with '-'
              		// use the down colour, and all others the up colour.
              		pDC.TextChinese((int)rcBound.left,(int)rcBound.top,str,((x== 0||y==0) ? g_pDefStyle.m_FixTextColor:(str.charAt(0)=='-'?g_pDefStyle.m_DownColor:g_pDefStyle.m_UpColor)),0);
              	}
      			top=top+nHeight;

    		  }

          	
          	 // Moves to the next column: one unit after the label column, two units after each
          	 // value column.
          	 if(x==0){

                left += nWidth;
            
          	 }
          	 else{
                 left += 2*nWidth;

                 
          }

       }

    }
          

      }
	
}
