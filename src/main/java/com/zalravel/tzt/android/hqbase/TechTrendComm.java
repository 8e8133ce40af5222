/*
 * Static helpers that derive display rules from a packed stock type code and format fixed-point
 * quote values as text. CZZHsStruct splits the code into market, sub-market and index parts, which
 * choose the price unit, the number of decimals, the price step and the lot size. LongToString,
 * IntToFloat and DobuleToString divide or round raw values and round half up to a chosen number of
 * decimals. The only shared state is the placeholder text returned for values with no display
 * form.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.structs.CodeInfo;

public class TechTrendComm {

	/**
	 * Returned for zero data when no zero-display flag is set, and for an empty result.
	 */
	private static String  szEmptyText = " -";
	
  	/**
  	 * Divisor from raw integer to price: 1000 when MakeGZFundIndex accepts the code (checked
  	 * first), 10000 for market (short)0x8000, otherwise 1000.
  	 */
  	public static short GetStockPriceUnit( short cStockType  ) throws NullPointerException{
  		return (short) (CZZHsStruct.MakeGZFundIndex(cStockType) ? 1000 : (
   					CZZHsStruct.MakeMarket(cStockType)==(short)0x8000 ? 10000 : (1000)));
 	}

  	/**
  	 * Market 0x1000 gives 3 only for sub-markets 2, 4, 8 and 10; its other sub-markets fall
  	 * through to the default 2. Market 0x4000 gives 1 or 0 by the fund-index test, 0x5000 gives 2,
  	 * (short)0x8000 gives 4 and (short)0x2000 gives 3.
  	 */
  	public static short GetStockPriceDecimal( short cStockType ) throws NullPointerException{
 		if(CZZHsStruct.MakeMarket(cStockType)==0x1000)	{
   	  		if(CZZHsStruct.MakeSubMarket(cStockType)==2 ||
   	  		   CZZHsStruct.MakeSubMarket(cStockType)==4 ||
   	  		   CZZHsStruct.MakeSubMarket(cStockType)==8 ||
   	  		   CZZHsStruct.MakeSubMarket(cStockType)==10)
   	 			return 3;
   		}
   		else if(CZZHsStruct.MakeMarket(cStockType)==0x4000) {
   			return (short) (CZZHsStruct.MakeGZFundIndex(cStockType) ? 1 : 0);
   		} else if(CZZHsStruct.MakeMarket(cStockType)==0x5000)	{
   			return 2;
   		} else if(CZZHsStruct.MakeMarket(cStockType) == (short)0x8000)	{
   			return 4;
   		} else if(CZZHsStruct.MakeMarket(cStockType) == (short)0x2000)	{
   			return 3 ;
   		}       
       
 		return 2;
 	}
 
	/**
	 * Outside sub-market 3, the bands are scanned in order and the step of the first band whose
	 * bound is at least lPrice is returned. For example, 3.0 passes 0.25, 0.5 and 2.0 and stops at
	 * 5.0, giving 0.025. Prices above 9995 fall back to 0.001.
	 */
	public static float GetBSPriceDifference( short stype, float lPrice )
	{	 
		if ( 3 != CZZHsStruct.MakeSubMarket(stype) )
		{
			// price tick by price band
			float[] PriceTable = { 0.25f, 0.5f, 2.0f, 5.0f, 30.0f, 50.0f, 100.0f, 200.0f, 1000.0f, 9995.0f };
			// Index-aligned with PriceTable; both arrays need ten entries to match the loop bound.
			float[] Price = { 0.001f, 0.005f, 0.01f, 0.025f, 0.05f, 0.1f, 0.25f, 0.5f, 1.0f, 2.5f };
			for ( int i=0; i<10; i++)
			{
				if ( lPrice <= PriceTable[i] )
					return Price[i];
			}
			return 0.001f;
		}	 	
		else
			return 0.05f;
	} 
	
	/**
	 * lPrevClose is ignored; the result depends on the type code alone.
	 */
	public static short GetStockPriceDecimal( short cStockType , int lPrevClose )
	{
		return GetStockPriceDecimal(cStockType);
	}

    /**
     * A positive nHand always wins. Otherwise markets 0x4000, 0x5000 and (short)0x8000, sub-market
     * 3 of market 0x1000, and index codes give 1; everything else gives 100.
     */
    public static int GetStockHand( short cStockType, int nHand )
   {
		if ( nHand > 0 )
			return nHand;		//user define.
		return (  CZZHsStruct.MakeMarket(cStockType)==(short)0x4000 || 
  		CZZHsStruct.MakeMarket(cStockType) ==(short) 0x5000 || 
  		CZZHsStruct.MakeMarket(cStockType) == (short)0x8000 )?1 :
  		(((CZZHsStruct.MakeMarket(cStockType)==0x1000) && 
  				CZZHsStruct.MakeSubMarket(cStockType)==3
  		) || CZZHsStruct.MakeIndexMarket(cStockType)) ? 1 : 100;	//index and sub-market 3: 1, other 100
 	}

  	/**
  	 * A null code gives 1. Main market 0x1100 with hex sub-market 10, and market 0x2000, return 1
  	 * even when nHand is positive; all other codes use the type-code overload.
  	 */
  	public static int GetStockHand( CodeInfo pCode, int nHand )
    {
  		if ( null == pCode )
			return 1;
  		if(CZZHsStruct.MakeMainMarket(pCode.m_cCodeType)==0x1100&&
  			CZZHsStruct.MakeHexSubMarket(pCode.m_cCodeType)==10) return 1;
  	 	else 
  	    	if(CZZHsStruct.MakeMarket(pCode.m_cCodeType)==0x2000) return 1;
  			else
  				return GetStockHand( pCode.m_cCodeType, nHand );
     }

	// lMask: decimal count (negative: zero-padded integer width); inFlag: sign, percent and zero display bits
	public	static  String LongToString( long lData, int lClose, int lUnit, int lMask ,int inFlag) throws NullPointerException
 	{
		String	strText ;
   		// Only non-zero data with a positive unit is formatted; the rest goes to the zero branch.
   		// The sign compares lData with lClose: above gives '+' (a space with flag 1), equal gives
   		// a space, and below gives '-' (a space with flag 2).
   		if(lData!=0&&lUnit>0){
			String  strSign ;
	  		if(lData>lClose)
			    if ((inFlag&1)!=0) strSign = " "; else strSign = "+";
 	  		else
		  		if(lData==(double)lClose) strSign = " "; else{
			      if ((inFlag&2)!=0) strSign = " "; else strSign = "-" ;
		  		}
   	    	if( lData < 0 ) lData = -lData;
            if (lMask<0){
    				// For lMask -5 this builds the pattern %05d, which zero-pads the integer part
    				// to five digits.
    				String strFormat = String.format("%%0%dd", -lMask);
    				strText = (strSign+String.format(strFormat, (int)(lData/lUnit)) );
            }else if (lMask==0){
            	strText = (strSign+ ((int)(lData/lUnit)) );
            }else if (lMask==1){
            	    // Adds half of the last kept decimal, pads with a zero and cuts one place
            	    // after the dot, so the value rounds half up to exactly one decimal. Text with
            	    // no dot just gets '.0'.
            	    strText = strSign+(""+(lData/(double)(lUnit)+0.05));
                    int inPos = strText.indexOf(".");
                    if ( inPos < 0 ){
                            strText = strText+".0";
                    }
                    else{
                            strText += "0";
                            strText = strText.substring(0,inPos+2);
                    }
            }else if (lMask == 2){
    				// Worked case: lData 1234 against lClose 1200 with lUnit 100 gives 12.34 +
    				// 0.005 = 12.345 and the text '+12.345'. The dot is at 3, so after padding,
    				// substring(0,6) yields '+12.34'.
    				strText = strSign+(""+(lData/(double)(lUnit)+0.005));
                    int inPos = strText.indexOf(".");
                    if ( inPos < 0 ){
                            strText = strText+".00";
                    }
                    else{
                            strText += "00";
                            strText = strText.substring(0,inPos+3);
                    }

              }else if (lMask == 3) {
    				strText = strSign+(""+(lData/(double)(lUnit)+0.0005));
                    int inPos = strText.indexOf(".");
                    if ( inPos < 0 )
                            strText = strText+".000";
                    else{
                            strText += "000";
                            strText = strText.substring(0,inPos+4);
                    }
              
              }else if (lMask == 4) {
                	 strText = strSign+(""+(lData/(double)(lUnit)+0.00005));
                    int inPos = strText.indexOf(".");
                    if ( inPos < 0 )
                            strText = strText+".0000";
                    else{
                            strText += "0000";
                            strText = strText.substring(0,inPos+5);
                    }
              }else {
                	  // Any other lMask rounds to a whole number by adding 0.5 and dropping
                	  // everything from the dot.
                	  strText = strSign+(""+(lData/(double)(lUnit)+0.5));
                    int inPos = strText.indexOf(".");
                    if ( inPos >= 0 )
                            strText = strText.substring(0,inPos);
      		}
      		if ((inFlag&4)!=0) strText+= "%";			//show as rate.
    	}else{
    	    			// Flag 8 blanks the zero value. Otherwise bits 0x10 to 0x100 pick a zero
    	    			// text with 0 to 4 decimals, checking the lowest bit first. When all five
    	    			// bits are set, lMask picks the text instead. With none of these bits the
    	    			// placeholder is used.
    	    			if ((inFlag&8)!=0) strText =  " ";
    	      			else if ((inFlag&0x01f0)!= 0){
              	      			if ((inFlag&0x01f0) == 0x01f0){
              	      		if(lMask==0) strText = " 0";
              	      			else if(lMask==1) strText = " 0.0";
              	      			else if(lMask==2) strText = " 0.00";
              	      			else if(lMask==3) strText = " 0.000";
              	      			else if(lMask==4) strText = " 0.0000";
              	      			else strText = "  ";
              	      			}
              	      			else if ((inFlag&0x10)!= 0)
              	      				strText = " 0";
              	      			else if ((inFlag&0x20)!= 0)
              	      				strText = " 0.0";
              	      			else if ((inFlag&0x40)!= 0)
              	      				strText = " 0.00";
              	      			else if ((inFlag&0x80)!= 0)
              	      				strText = " 0.000";
              	      			else if ((inFlag&0x100)!= 0)
              	      				strText = " 0.0000";
              	      			else
              	      				strText = "  ";
              	      		}else	 strText = szEmptyText;
    	}
    	// Text over 8 characters is cut to 8 unless the cut would leave fewer than lMask decimals.
    	// For example, '+12345.67' with lMask 2 would become '+12345.6', so it is returned whole.
    	if ( strText.length() > 8 )
    	{
    		String  strVal = strText.substring(0, 8 );
    		int 	index  = strVal.indexOf(".");
    		// keep the full text if cutting would lose decimals
    		if ( strVal.substring(index+1).length() < lMask  )
    			return strText;
    		return strVal;
    	}else
    		if ( strText.length() > 0 )
    			return strText;
    		else 
    			return szEmptyText;
 	}

	/**
	 * Uses flags 0, which gives plain '+'/'-' signs, no percent sign, and the placeholder for
	 * zero.
	 */
	public	static String LongToString( int lData, int lClose, int lUnit,int lMask) throws NullPointerException{
 		return LongToString(lData, lClose, lUnit, lMask,0);
	}

	// Formats lData/lUnit with lMask decimals, rounding half up.
	public static String IntToFloat(int lData,int lUnit,int lMask){
		String   strf ="";
		String   strf0="";
		String   strf1="";
		long     inCt = 10;
		String     strText = "0";
		try{
			// inCt is 10^(lMask+1), which keeps one extra guard digit so that adding lUnit*5
			// before integer division rounds half up. For example, lData 1234, lUnit 100, lMask 2
			// gives (1234000+500)/100 = 12345.
			if (lMask>0)inCt=(long) (Math.pow((double)10,lMask+1))	;
			strf = (lData*inCt+lUnit*5)/lUnit+"";
			while (strf.length() < lMask+2) strf = "0"+strf;
			// Padding to lMask+2 digits keeps at least one integer digit. The last (guard) digit
			// is then dropped, so '12345' splits into '12' and '34', giving '12.34'.
			int inLen = strf.length();
			strf0 = strf.substring(0, inLen-lMask-1);
			strf1 = "";
			if (lMask>0)strf1 = strf.substring(inLen-lMask-1,inLen-1);
			if (lMask>0) strText=strf0+"."+strf1;
			else strText=strf0;
		}catch(NullPointerException e){ 
		}
		return strText;
	} 

	public static int GetStockPreClose() throws NullPointerException{
		return 0;
	}

	/**
	 * Rounds half up by adding half of the last decimal and truncating the decimal string. lMask 4
	 * goes through BigDecimal.toPlainString so small values are not printed in exponent form.
	 * Masks other than 1 to 4 round to an integer.
	 */
	public	static  String DobuleToString( double dData, int lMask ){
		String		strText = "";
		int inPos;

		if ( lMask == 1 )
		{
			strText +=0.05 + dData;
			inPos = strText.indexOf(".");
			if ( inPos < 0 )
				strText = strText + ".0";
			else
			{
				strText += "0";
				strText = strText.substring(0, inPos + 2);
			}
		}
		else if ( lMask == 2 )
		{
			strText += 0.005 + dData;
			inPos = strText.indexOf(".");
			if ( inPos < 0 )
				strText = strText + ".00";
			else
			{
				strText += "00";
				strText = strText.substring(0, inPos + 3);
			}
		}
		else if ( lMask == 3 )
		{
			strText +=0.0005 + dData;
			inPos = strText.indexOf(".");
			if ( inPos < 0 )
				strText = strText + ".000";
			else
			{
				strText += "000";
				strText = strText.substring(0, inPos + 4);
			}
		}else if ( lMask == 4 )
		{
			strText += java.math.BigDecimal.valueOf(0.00005 + dData).toPlainString();
			inPos = strText.indexOf(".");
			if ( inPos < 0 )
				strText = strText + ".0000";
			else
			{
				strText += "0000";
				strText = strText.substring(0, inPos + 5);
			}
		}
		else
		{
			strText +=0.5 + dData;
			inPos = strText.indexOf(".");
			if ( inPos >= 0 )
				strText = strText.substring(0, inPos);
		}
		// Text that starts with the dot gets a leading zero; inPos is assigned on every path
		// above.
		if ( inPos == 0 )
		{
			strText = "0" + strText;
		}
		return strText;
	}
}
