/*
 * A message made of an int code, an int lParam and an object payload, with a byte layout of
 * message, lParam, then payload. sizeof sizes the buffer from the payload's type, and GetBytes
 * fills it while writing a type code into the low three bits of lParam. ReadData reverses the
 * layout: it picks the payload reader from lParam with the 0x1000 bit cleared and, for fixed-size
 * payloads, from the exact number of bytes left.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.BytesClass;
import com.zalravel.tzt.android.structs.ClickMaiMaiPrice;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class YlsMSG {
	public int message = 0;
	public int lParam = 0;
	/**
	 * Starts as a boxed Integer 0, so a fresh message serializes with an int payload.
	 */
	public Object wParam = 0;

	/**
	 * Header of 8 bytes plus the payload. A string counts its bytes in the default charset, and
	 * any other payload, Integer included, counts 4.
	 */
	public int sizeof(){
		int nSize = 0;

		if ( wParam instanceof StockUserInfo )
			nSize = StockUserInfo.size();
		else if ( wParam instanceof String ) {
			String	pSrc = (String)wParam;
			nSize = pSrc.getBytes().length;
		} else if ( wParam instanceof byte[] ) {
			byte[]	pSrc = (byte[])wParam;
			nSize = pSrc.length;
 		} else if ( wParam instanceof ClickMaiMaiPrice ) {
 			nSize = ClickMaiMaiPrice.size();			
		}else
			nSize = 4;		 

		return (nSize +8 );
	}

	// layout: message, lParam (with payload type in low bits), payload
	public byte[] GetBytes(){
		int	nBegin = 0;

		byte[]	pDate = new byte[sizeof()];
		System.arraycopy( BytesClass.IntToBytes(message), 0, pDate, nBegin, 4 );
		nBegin += 4;

		if ( wParam instanceof StockUserInfo )
		{
			// The type code replaces the low bits of the field itself, so lParam keeps it after the call.
			lParam = (lParam & ~7) | 1;	// stock
			System.arraycopy( BytesClass.IntToBytes(lParam), 0, pDate, nBegin, 4 );
			nBegin += 4;
			StockUserInfo	pSrc = (StockUserInfo) wParam;
			System.arraycopy( pSrc.GetBytes(), 0, pDate, nBegin, StockUserInfo.size() );
			nBegin += StockUserInfo.size();
		}else if ( wParam instanceof String )
		{
			lParam = (lParam & ~7) | 5;	// string
			System.arraycopy( BytesClass.IntToBytes(lParam), 0, pDate, nBegin, 4 );
			nBegin += 4;
			String	pSrc = (String)wParam;
			System.arraycopy( pSrc.getBytes(), 0, pDate, nBegin, pSrc.getBytes().length );
			nBegin += pSrc.length();
		}else if ( wParam instanceof byte[] ) {
			lParam = (lParam & ~7) | 6;	// bytes
			System.arraycopy( BytesClass.IntToBytes(lParam), 0, pDate, nBegin, 4 );
			nBegin += 4;
			byte[]	pSrc = (byte[])wParam;
			System.arraycopy( pSrc, 0, pDate, nBegin, pSrc.length );
			nBegin += pSrc.length;
		}else if ( wParam instanceof ClickMaiMaiPrice ){
			lParam = (lParam & ~7) | 7;	// price click
			System.arraycopy( BytesClass.IntToBytes(lParam), 0, pDate, nBegin, 4 );
			nBegin += 4;
			ClickMaiMaiPrice	pSrc = (ClickMaiMaiPrice)wParam;
			System.arraycopy( pSrc.GetBytes(), 0, pDate, nBegin, pSrc.sizeof() );
			nBegin += pSrc.sizeof();
		}else if ( wParam instanceof Integer )
		{
			lParam = (lParam & ~7) | 3;	// int
			System.arraycopy( BytesClass.IntToBytes(lParam), 0, pDate, nBegin, 4 );
			nBegin += 4;
			int	w = (Integer)wParam;
			System.arraycopy( BytesClass.IntToBytes(w), 0, pDate, nBegin, 4 );
			nBegin += 4;
		}else{
			// An unrecognised payload writes only the header with type bits 0, so the buffer sized
			// by sizeof keeps 4 trailing zero bytes.
			lParam &= ~7;
			System.arraycopy( BytesClass.IntToBytes(lParam), 0, pDate, nBegin, 4 );
			nBegin += 4;
		}

		return pDate;
	}

	/**
	 * Returns the offset after the consumed bytes, or -1 for a null target. Types 3, 1 and 7 are
	 * read only when exactly their size remains; in any other case the rest of pData is kept as
	 * raw bytes.
	 */
	public static int ReadData( YlsMSG pYlsMSG, byte[] pData, int nBegin )
	{
		int nEnd = nBegin;
		if ( null == pYlsMSG )
			nEnd = -1;
		else
		{
			pYlsMSG.message = BytesClass.BytesToInt( pData, nEnd);
			nEnd += 4;
			pYlsMSG.lParam = BytesClass.BytesToInt( pData, nEnd);
			nEnd += 4;
			
			// payload type is lParam without the 0x1000 bit
			if ( (pYlsMSG.lParam & ~0x1000 )== 3 && (pData.length - nEnd) == 4)
			{
 					int w = BytesClass.BytesToInt(pData, nEnd);
					pYlsMSG.wParam  = w;
					nEnd += 4;
			} else if ( (pYlsMSG.lParam & ~0x1000) == 1 && (pData.length - nEnd) == StockUserInfo.size())
			{
				StockUserInfo	pStock = new StockUserInfo();
				// A negative offset from the structure reader is returned unchanged, and wParam
				// keeps its previous value.
				nEnd  = StockUserInfo.ReadData(pStock, pData, nEnd);
				if ( nEnd >= 0 )
					pYlsMSG.wParam = pStock;
			}else if ( (pYlsMSG.lParam & ~0x1000) == 7 && (pData.length - nEnd) == ClickMaiMaiPrice.size())
			{
				ClickMaiMaiPrice	pStock = new ClickMaiMaiPrice();
				nEnd  = ClickMaiMaiPrice.ReadData(pStock, pData, nEnd);
				if ( nEnd >= 0 )
					pYlsMSG.wParam = pStock;				
			}else if ( (pYlsMSG.lParam & ~0x1000) == 5 )
			{
				// Decodes all remaining bytes with the default charset, matching the getBytes call
				// in GetBytes.
				String	str = new String( pData, nEnd, pData.length - nEnd );
				pYlsMSG.wParam = str;
				nEnd = pData.length;
			}else if ( (pYlsMSG.lParam & ~0x1000) == 6 )
			{
				byte[]		pbyte = new byte[pData.length - nEnd ];
				System.arraycopy( pData, nEnd, pbyte, 0, pbyte.length );
				pYlsMSG.wParam = pbyte;
				nEnd += pbyte.length;
 			}else{
				byte[]		pbyte = new byte[pData.length - nEnd ];
				System.arraycopy( pData, nEnd, pbyte, 0, pbyte.length );
				pYlsMSG.wParam = pbyte;
				nEnd += pbyte.length;				
			}
		}

		return nEnd;
	}
}
