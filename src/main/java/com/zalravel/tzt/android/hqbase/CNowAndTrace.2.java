package com.zalravel.tzt.android.hqbase;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CYlsSize;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.IndexNowData;
import com.zalravel.tzt.android.structs.StockUserInfo;

public class CNowAndTrace extends Base 
{
	byte m_cCount;
	byte m_cPos;
	byte m_cRow ;
	

	
	public void DrawGridNowDataIndex(Graphics pDC,int left,int top,int right,int bottom,int LineCol,int nType)//画表格
	{
		int dXGrid,dYGrid;
		
		String[]pTextDP={"    ","最高 ",
				"    ","最低 "   ,
				"    ","开盘 "   ,
				"总手 ","昨收 ","金额 ",
				"振幅 ","委比 ","委差 ",
				"委买 ","委卖 "   ,
				"上涨家数" ," ",
				"平盘家数" ," ",
				"下跌家数" ," "};

		int nLeft=4,nTop=4;
		int rtRectLeft,rtRectTop;
		int iLeft,iTop;
		String Temp;
		int iTempColor,nPrice;
		int nHand;
		int pos;
		int x,y;
		int e,t;
		int iOldTextHeight;
		int iRetLen=0;
		IndexNowData pIndexData;
		StockUserInfo pStock;
		CRect  FontRect=null;
		CRect  FontZdfRect=null;
		int lPreClose;
		short sDecimal,nMaket = 0x1000;
		int nLineHeight;
		pStock = m_pMsgWnd.GetStockUserInfo();
		if ( pStock != null )
		{
			nMaket = (short)CZZHsStruct.MakeMarket(pStock.m_ciStockCode.m_cCodeType);	
		}
		//只处理指数
		if(nMaket != 0x1000 ||( (nType!=2&&nType!=1))
				|| (pStock != null && !CZZHsStruct.MakeIndexMarket(pStock.m_ciStockCode.m_cCodeType)))
			return;
		// In trace mode 3 nothing from this grid is drawn.
		if (m_pMsgWnd.ShowTrace() && m_pMsgWnd.m_ShowNowAndTrace==3)
		{
				return;
		}
		nLineHeight = m_pMsgWnd.m_Pub.m_FontHeight;
		m_cPos = 0;
		m_cCount = (byte)(10*2);
		m_cRow = 10;
		// Sizes are kept in hundredths of a pixel so the integer division by the row count keeps
		// its fraction. For example, a height of 95 over 10 rows gives 950, which is 9 px per row
		// once divided by 100.
		if( (bottom-top)*100 / m_cRow > nLineHeight*100)
		{
			dYGrid = (bottom-top)*100 / m_cRow;
		}
		else
		{
			dYGrid = (nLineHeight-1) * 100;
		}
		dXGrid = (right-left)*100 / 2;
		iTempColor = g_pDefStyle.m_FixTextColor;
		nTop = 4;
		nLeft = 4;
		pos = m_cPos*2;
		int iFontSize = nLineHeight;
		// Mode 2 grows the font to the row height minus the top padding on both sides.
		if (m_pMsgWnd.m_ShowNowAndTrace==2)//字体尽量大
		{
			iFontSize = Math.max(iFontSize, dYGrid/100-nTop*2);
		}
		iOldTextHeight = pDC.GetTextSize();
		// The first text size ever seen is captured once and restored at the end of every full
		// draw.
		if( 0== CZZSystem. g_codeTextSize )
			CZZSystem.g_codeTextSize = iOldTextHeight;
		// Label font is fitted to a quarter of a column.
		FontRect = pDC.GetTextObjeceFont(pTextDP[1], dXGrid/100/4, iFontSize);
		if( null != FontRect )
		{
			pDC.SetTextSize(FontRect.bottom);
			nLeft = Math.max(nLeft, FontRect.left);
			nTop = FontRect.top;
		}
		CYlsSize size = pDC. GetTextExtent(pTextDP[1]);
		if(m_pMsgWnd.m_ShowNowAndTrace!=3)
		{
			for ( y=top, e=0; y<=bottom-dYGrid/100 && (pos<m_cCount) && e<m_cRow; y+=dYGrid/100, e++)
			{
				for ( x=left, t=0; x< right && (pos<m_cCount) && t<2; x+=dXGrid/100,pos++,t++)
				{
					rtRectLeft = x;
					rtRectTop =y;
					
					if( e > 0)
					{
						pDC.setColor( g_pDefStyle.m_GridColor );
						// In the upper rows the line starts at the second column, so the left
						// column stays open for the large price and change values, which are drawn
						// two rows tall. The last three rows get full-width lines.
						if( e>=m_cRow-3 )
							pDC.drawLine(left , rtRectTop, right, rtRectTop );
						else
							pDC.drawLine(dXGrid/100+left , rtRectTop, right, rtRectTop );
					}
					int iLen = pDC.TextOut( rtRectLeft+nLeft, rtRectTop+nTop, pTextDP[pos], iTempColor,0);
					if( m_cRow-3>e )//最后一排文字字节长度可能超过其他行，因此可能挤占其他列的空间
					{
						iRetLen = Math.max(iLen, iRetLen);
					}
				}
			}
		}
		// Without a stock only the labels are drawn, and the text size is reset before returning.
		if(pStock == null)
		{
			if( null != FontRect )
				pDC.SetTextSize(FontRect.right);
			return;
		}
		if ( m_pMsgWnd.m_ABprice == null )
			return;
		pIndexData = new IndexNowData();
		pIndexData.SetIndexNowData(m_pMsgWnd.m_ABprice);
		lPreClose = pStock.m_lPrevClose;
		nPrice = CZZSystem.GetStockPriceUnit(pStock.m_ciStockCode.m_cCodeType);
		sDecimal = CZZSystem.GetStockPriceDecimal(pStock.m_ciStockCode,0);
		nHand = CZZSystem.GetStockHand(pStock.m_ciStockCode.m_cCodeType,pIndexData.m_nHand);
		// A zero lot size would divide by zero at 总手 and 委差.
		if ( nHand == 0 )
		nHand = 1;
		pos = m_cPos*2;
		CTraceBox pBox = m_pMsgWnd.GetTraceBox();
		// For type 1, a non-zero trace-box value 6 replaces the previous close.
		if (nType==1&&pBox != null&&pBox.m_pValues[6]!=0)
		{
			lPreClose = pBox.m_pValues[6];
		}

		int dwMask = 0x01f1;
		Temp = CZZSystem.LongToString(pIndexData.m_lNewPrice - lPreClose,0, nPrice, sDecimal,dwMask );
		Temp +="A1";
		dwMask = 0x01f1;
		String Temp1 = CZZSystem.LongToString((pIndexData.m_lNewPrice - lPreClose)*100,0,lPreClose, 2,dwMask);
		Temp1 +="%";
		// The font for change and change-percent is fitted to whichever string is longer, so both
		// values fit in the same size.
		if( Temp.length() > Temp1.length() )
		{
			Temp1 = Temp;
		}
		FontZdfRect = pDC.GetTextObjeceFont(Temp1,dXGrid/100/2-4, dYGrid/100-nTop);
		dwMask = 0 ;
		// Values are drawn only for type 2. Type 1 stops after the labels.
		if ( nType == 2)
		for ( y=top+nTop, e=0; (y<=bottom) && (pos<=m_cCount) && e<m_cRow; y+=dYGrid/100, e++)
		{
			// Values start past the widest upper-row label plus half the width of a sample label.
			for ( x=left+iRetLen+size.cx/2, t=0; x< right && (pos<=m_cCount) && t<2; x+=dXGrid/100,pos++,t++)
			{
				rtRectLeft = x;
				rtRectTop =y ;
				
				// pos follows the label table. 14, 16 and 18 hold the breadth labels and draw
				// nothing here.
				switch(pos)
				{
					case 0://最新价格
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lNewPrice,lPreClose,nPrice,sDecimal,
							left,y, -1, false,true, false,false,0,0, null,dXGrid/100-left,dYGrid/100*2);
						break;
					case 1:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lMaxPrice,lPreClose,nPrice,sDecimal,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 2://涨跌
						iLeft = left+nLeft;
						iTop = rtRectTop+dYGrid/100;
						if( FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							iLeft = left + FontZdfRect.left;
							iTop = dYGrid/100 +rtRectTop+ FontZdfRect.top-nTop;
						}
						// With no new price yet, zero is shown in place of the change.
						if (pIndexData.m_lNewPrice<=0)
						{
							m_pMsgWnd.DrawText(pDC,0,lPreClose,nPrice,sDecimal,
								iLeft,iTop,-1,true,true,false, false,0, dwMask);
						}
						else
						{
							dwMask = 0x01f1;
							m_pMsgWnd.DrawText(pDC,pIndexData.m_lNewPrice - lPreClose,0,nPrice,sDecimal,
								iLeft,iTop, -1, true,true, true,false,0,dwMask);
						}
						if( FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.right);
						}
						break;
					case 3:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lMinPrice,lPreClose,nPrice,sDecimal,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 4://涨幅
						iLeft = dXGrid/100/2+ left+nLeft; iTop=rtRectTop;
						if( FontZdfRect != null)
						{
							pDC.SetTextSize(FontZdfRect.bottom);
							iLeft = dXGrid/100/2+left +Math.max(nLeft, FontZdfRect.left);
							iTop = rtRectTop-nTop + FontZdfRect.top;
						}
						if (pIndexData.m_lNewPrice<=0)
							Temp = CZZSystem.LongToString(0,0,lPreClose,2,dwMask );
						else
						{
							dwMask = 0x01f1;
							Temp = CZZSystem.LongToString((pIndexData.m_lNewPrice - lPreClose)*100,0,lPreClose, 2,dwMask);
							Temp +="%";
							if( pIndexData.m_lNewPrice>lPreClose)
								iTempColor = g_pDefStyle.m_UpColor;
							else if( pIndexData.m_lNewPrice<lPreClose)
								iTempColor = g_pDefStyle.m_DownColor;
							else iTempColor = g_pDefStyle.m_clWhite;
						}
						pDC.TextOut(  iLeft+nLeft,iTop, Temp, iTempColor,0);
						if( FontZdfRect!= null  )
						{
							pDC.SetTextSize(FontZdfRect.right);
						}
						break;
					case 5://开盘
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lOpen,lPreClose,nPrice,sDecimal,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 6://总手
						// Volume above 100000000 is shown in 亿 and above 10000 in 万. Anything
						// smaller is shown as is.
						int l = pIndexData.m_lTotal/nHand;
						if( l>100000000 )
						{
							Temp = CZZSystem.LongToString(l,0,100000000,2,0 );
							Temp +=("亿");
						}
						else
						{
							if( l>10000 )
							{
								Temp = CZZSystem.LongToString(l,0,10000,0);
								Temp +="万";
							}
							else
								Temp = CZZSystem.LongToString(l,0,1,0);
						}
						pDC.TextOut(rtRectLeft,rtRectTop,Temp.substring(1),g_pDefStyle.m_clTotalHand,0);
						break;
					case 7:
						m_pMsgWnd.DrawText(pDC,lPreClose,lPreClose,nPrice,sDecimal,
										rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 8://金额
						// m_fAvgPrice holds float bits. The thresholds here are 100 times smaller
						// than for 总手, so the value is counted in hundreds.
						long lAvg = (long)Float.intBitsToFloat(pIndexData.m_fAvgPrice);
						if( lAvg>1000000 )
						{
							Temp = CZZSystem.LongToString(lAvg,0,1000000,2,0 );
							Temp +="亿";
						}
						else
						{
							if( lAvg>100 )
							{
								Temp = CZZSystem.LongToString(lAvg,0,100,0);
								Temp +="万";
							}
							else
								Temp = CZZSystem.LongToString(lAvg*100,lPreClose,1,0);
						}
						pDC.TextOut(rtRectLeft,rtRectTop,Temp.substring(1),g_pDefStyle.m_clJinE,0);
						break;
					case 9://振幅
						if (pIndexData.m_lMaxPrice<=0)
							m_pMsgWnd.DrawText(pDC,0,lPreClose,nPrice,sDecimal,
									rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						else
						{
							Temp = CZZSystem.LongToString((pIndexData.m_lMaxPrice - pIndexData.m_lMinPrice)*100,0,lPreClose, 2);
							Temp +="%";
							if( Temp.charAt(0)=='+')
								iTempColor = g_pDefStyle.m_UpColor;
							else if( Temp.charAt(0)=='-')
								iTempColor = g_pDefStyle.m_DownColor;
							else iTempColor = g_pDefStyle.m_clWhite;
							pDC.TextOut(rtRectLeft, rtRectTop, Temp.substring(1), iTempColor,0 );
				
						}
						break;
					case 10://委比
					{
						double zzT1,zzT2,zzWeib;
						zzT1 = pIndexData.m_lBuyCount - pIndexData.m_lSellCount;
						zzT2 = pIndexData.m_lBuyCount + pIndexData.m_lSellCount;
						zzWeib=0.0;
						// Computes (buy - sell) / (buy + sell) in hundredths of a percent. For
						// example, buy 300 and sell 100 give 1000000*200/400/100 = 5000, shown as
						// 50.00%.
						if (zzT2!=0) zzWeib = 1000000*zzT1/zzT2 / 100;
						if( zzWeib >0 )
							iTempColor = g_pDefStyle.m_UpColor;
						else if( zzWeib ==0 )
							iTempColor = g_pDefStyle.m_clWhite;
						else iTempColor = g_pDefStyle.m_DownColor;

						if (zzT2!=0 && zzT1!=0) {
							Temp = CZZSystem.LongToString((long)zzWeib,0,100, 2);
							Temp +="%";
						}
						else {
							Temp = CZZSystem.LongToString(0L,0,0,0);
						}
						pDC.TextOut(rtRectLeft, rtRectTop, Temp.substring(1), iTempColor,0 );
					}

						break;
					case 11://委差
						long l1,l2;
						long lWeiCa;
						l1 = pIndexData.m_lBuyCount;
						l2 = pIndexData.m_lSellCount;
						lWeiCa = l1-l2;
						lWeiCa /= nHand;
						m_pMsgWnd.DrawText(pDC,(int)lWeiCa,0,1,0,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 12:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lBuyCount,0,nHand,0,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 13:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_lSellCount,0,nHand,0,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 15:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_nRiseCount,0,1,0,
										rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 17: //平盘家数 = 总家数 - 下跌家数 - 上涨家数，不小于0
						// Falls back to m_nTotalStock1 when m_nTotalStock2 is zero, and the result
						// is clamped at zero below.
						int n1 = pIndexData.m_nTotalStock2;
						if (n1 == 0)
							n1 = (short)pIndexData.m_nTotalStock1;
						n1 = n1-pIndexData.m_nFallCount-pIndexData.m_nRiseCount;
						if (n1<0)
							n1 = 0;
						m_pMsgWnd.DrawText(pDC,n1,0,1,0,
							rtRectLeft, rtRectTop, -1, false,true, false,false,0);
						break;
					case 19:
						m_pMsgWnd.DrawText(pDC,pIndexData.m_nFallCount,0,1,0,
								rtRectLeft, rtRectTop, g_pDefStyle.m_DownColor, false,true, false,false,0);
						break;
					default:
						break;
					
				}
			}
		}
		pDC.SetTextSize(CZZSystem.g_codeTextSize);//恢复原先的绘制字体
		return;
	}// end of DrawGridNowDataIndex
}
