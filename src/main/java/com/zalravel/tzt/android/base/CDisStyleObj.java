/*
 * Holds the display colours and report settings used for drawing quotes, loaded from a
 * CHqDataBufferArray_Dfx parameter object. The constructor runs InitStyle, which reads each
 * setting from m_pParam, passes each colour getter an RGB default and converts the returned Color
 * to an int. CZZSystem.g_bHtClass selects grey defaults for the grid, background and selection
 * colours, and otherwise a dark red grid on black. Static helpers convert a Color that may be
 * null, falling back to black or to a value the caller supplies. After construction, callers read
 * the results through the public fields.
 */
package com.zalravel.tzt.android.base;

public class CDisStyleObj {
  public boolean isShowProgress = false;
  
  /**
   * Each colour field holds the int that Color.toHEX produced, assigned by InitStyle during
   * construction.
   */
  public int m_CoordinateColor; 
  public int m_TechText;
  public int m_FixTextColor; 
  public int m_UpColor;
  public int m_DownColor;
  public int m_GridColor;
  public int m_BackColor;
  public int m_TitleColor;
  public int m_TraceBackColor;
  public int m_LianBiAxis;
  public int m_CompanyColor;
  public int m_LianBi;
  public int m_clWhite;//空白
  public int m_clBuy;//买盘
  public int m_clSell;//卖盘
  public int m_clFenshiPrice;//分时走势-现价线(分时价格)
  public int m_clAvgPrice;//分时走势-均价线
  public int m_clFenshiMid;//分时走势-中间线
  public int m_clFenshiBottomHor;//分时走势-底部横线
  public int m_clVolumeAxis;//分时走势-成交量坐标轴
  public int m_clMacdHor;//分时MACD横坐标
  public int m_clAvg1;//分时走势-分钟均线1
  public int m_clAvg2;//分时走势-分钟均线2
  public int m_clAvg3;//分时走势-分钟均线3
  public int m_clAvg4;//分时走势-分钟均线4
  public int m_clAvg5;//分时走势-分钟均线5
  
  public int m_InSideBack;//内盘外盘背景色
  public int m_InSideGrid;//内盘外盘表格线颜色
  public int m_clJinE;//总金额
  public int m_clTotalHand;//总笔数
  
  public int m_clXianShou;//现手
  public int m_solidPKline;//盘口分析实心Ｋ线
  public int m_ParamBack;//参数配置部分背景色
  public int m_ParamBarBack;//参数配置部分标题栏背景色
  public int m_ParamValue;//浮动窗口文字颜色
  public int m_nReportSelected;
  public int m_nReportCode;
  public int m_nReportName;
  public int m_nReportRaise;
  public int m_nReportDown;
  public int m_nDebugInfo;
  
  public int m_nReportFontSize;
  public int m_nReportRealBack;
  public int m_nReportPreFrame;
  public int m_nDrawVerScale;
  public int m_nReportSelType;
  
  /**
   * Packs three channel values through Color.toHEX; for example, YlsRGB(0,0,0) gives the int used
   * as black.
   */
  public static int YlsRGB(int r, int g, int b){
	return new Color(r,g,b).toHEX();
   }
  /**
   * A null Color maps to black, so callers always receive an int.
   */
  public static int  YlsIntToRGB(Color nColor){
	if(nColor == null ){
	  return YlsRGB(0,0,0);
	}
	return nColor.toHEX();
   }
  /**
   * Works like YlsIntToRGB, but a null Color yields cl, so a field can fall back to another colour
   * instead of black.
   */
  public static int  YlsIntToRGBInt(Color nColor, int cl){
		if(nColor == null ){
		  return cl;
		}
		return nColor.toHEX();
	   }
  
  /**
   * The order of steps matters: m_BackColor is assigned before m_ParamBarBack, which uses it as
   * its fallback.
   */
  public void InitStyle(){
    m_pParam.GetSrvValue();
    m_pParam.GetMarketValue();
    m_pParam.GetReportMarket();
    m_pParam.GetReportBegin();
    m_pParam.GetReportTotal();
    m_pParam.GetXMLOut();
    m_pParam.GetTextOut();
    m_pParam.GetTextCfgNum();
    m_pParam.GetRefreshMode();
    m_pParam.GetRefreshtime();
    m_pParam.GetReportSort();
    m_pParam.GetReportField();
    m_pParam.GetReportAscending();
    m_pParam.GetReportBlockName();
    m_pParam.GetReportPositon();
    m_pParam.GetReportSplit();
    m_pParam.GetReportEqual();
    m_pParam.GetReportVolum();
    m_pParam.GetReportMoney();
    m_pParam.GetGifKeyboard();
    m_pParam.GetGifWidth();
    m_pParam.GetGifHeight();
    m_pParam.GetGifLeftPrice();
    m_pParam.GetGifRightRate();
    m_pParam.GetGifStkCode();
    m_pParam.GetGifStkName();
    m_pParam.GetGifClock();
    m_pParam.GetGifStyle();
    m_pParam.GetGifIszs();
    m_pParam.GetGifWanthead();
    m_pParam.GetGifNotWantCode();
    m_pParam.GetGifLinetype();
    m_pParam.GetGifWantana();
    m_pParam.GetGifVolume();
    m_pParam.GetGifRightPrice();
    m_pParam.GetGifZbkind();
    m_pParam.GetGifDAY();
    m_pParam.GetGifWid();
    m_pParam.GetGifWithnow();
    m_pParam.GetGifFontSize();
    m_pParam.GetGifFontName();
    m_pParam.GetCommFontName();
    m_pParam.GetCommFontSize();
    m_pParam.GetGifJpep();
    m_pParam.GetKLineChuQuan();
    
    
        
    //初始化参数
    m_nReportCode = m_pParam.GetReportCode();
    m_nReportName = m_pParam.GetReportName();
    m_nReportRaise = m_pParam.GetReportRaise();
    m_nReportDown = m_pParam.GetReportDown();
    
    m_nDebugInfo = m_pParam.GetDebugInfo();
    // Logging turns on for any positive debug value.
    TztLog.m_blog = m_nDebugInfo > 0 ?   true :  false; 
    
    //0立即主推 1框架初始完成主推 2点击时主推
    m_nAutoPush = m_pParam.GetAutoPush() != 0;

    m_nReportFontSize = m_pParam.GetReportFontSize();
    m_nReportRealBack = m_pParam.GetReportRealBack();
    //预加载的行数
    m_nReportPreFrame = m_pParam.GetReportPreFrame();
    // The preload count never drops below the font size value, e.g. 10 and 14 give 14.
    if(m_nReportPreFrame<m_nReportFontSize){
      m_nReportPreFrame =  m_nReportFontSize;
    }
    m_nDrawVerScale = m_pParam.GetDrawVerScale();//表格中价格、涨幅、涨跌、内盘、外盘、总金额、现手、总笔数是否有上下间距
    //0当需要时刷新 1所有股票都刷新 2仅刷新当前自选股  3翻页时刷新
    m_nReportSelType = m_pParam.GetReportSelType();
    
    m_nReportSelected = m_pParam.GetReportSelected();
    
    //取得风格的值，若未定义取默认值
    //行情窗口坐标线条颜色
    m_CoordinateColor = YlsIntToRGB(m_pParam.GetGifCoordinateColor(255, 0, 0));
    //技术指标曲线颜色
    m_TechText = YlsIntToRGB(m_pParam.GetGifTechText(255, 255, 0));
    //固定字体颜色
    m_FixTextColor = YlsIntToRGB(m_pParam.GetGifFixTextColor(244, 244, 244));

    //上涨、下跌颜色
    m_UpColor = YlsIntToRGB(m_pParam.GetGifUpColor(255, 0, 0));
    // Up and down default to red and green, and each getter, like the rest, receives its default
    // as separate red, green and blue values.
    m_DownColor = YlsIntToRGB(m_pParam.GetGifDownColor(0, 255, 0));
    
    //窗口标题颜色
    m_TitleColor = YlsIntToRGB(m_pParam.GetGifTitleColor(255, 255, 0));
    //注释信息,信息地雷,公司注册等颜色
    m_CompanyColor = YlsIntToRGB(m_pParam.GetGifCompanyColor(255, 192, 0));
    //窗口背景
    if(CZZSystem.g_bHtClass){
      //网格颜色
      m_GridColor = YlsIntToRGB(m_pParam.GetGifGridColor(87, 87, 87));
      //窗口的背景色
      m_BackColor = YlsIntToRGB(m_pParam.GetGifBackColor(29, 29, 29));
      //当前选中网格的背景色
      m_TraceBackColor = YlsIntToRGB(m_pParam.GetGifTraceBackColor(70, 70, 70));
 
     }else {
        //网格颜色
        m_GridColor = YlsIntToRGB(m_pParam.GetGifGridColor(128, 0, 0));
        //窗口的背景色
        m_BackColor = YlsIntToRGB(m_pParam.GetGifBackColor(0, 0, 0));
        //当前选中网格的背景色
        m_TraceBackColor = YlsIntToRGB(m_pParam.GetGifTraceBackColor(0, 0, 0));
    }
    
    //练笔当轴颜色
    m_LianBiAxis = YlsIntToRGB(m_pParam.GetGifLianBiAxis(192, 192, 192));
    //练笔当前基准线
    m_LianBi = YlsIntToRGB(m_pParam.GetGifLianBi(255, 0, 255));
    //当分时走势与K线不带表格及坐标显示时白色要用到的
    m_clWhite = YlsIntToRGB(m_pParam.GetGifclWhite(255, 255, 255));	//空白
    
    //以下行情选项卡内容
    m_clBuy = YlsIntToRGB(m_pParam.GetGifclBuy(255, 255, 255));		//买盘
    m_clSell = YlsIntToRGB(m_pParam.GetGifclSell(255, 255, 0));		//卖盘
    
    //以下分时走势
    m_clFenshiPrice = YlsIntToRGB(m_pParam.GetGifclFenshiPrice(255, 255, 255));//分时走势-现价线(分时价格)
    //分时走势-均价线
    m_clAvgPrice = YlsIntToRGB(m_pParam.GetGifclAvgPrice(255, 255, 0));
    //分时走势-中间线
    m_clFenshiMid = YlsIntToRGB(m_pParam.GetGifclFenshiMid(255, 255, 255));
    //分时走势-底部横线
    m_clFenshiBottomHor = YlsIntToRGB(m_pParam.GetGifclFenshiBottomHor(255, 255, 255));
    //分时走势-成交量坐标
    m_clVolumeAxis = YlsIntToRGB(m_pParam.GetGifVolumeAxis(255, 255, 0));
    m_clMacdHor = YlsIntToRGB(m_pParam.GetGifclMacdHor(244, 233, 222));
    
    //分钟均线的颜色在与无坐标的分时走势与K线
    //分钟均线1
    m_clAvg1 = YlsIntToRGB(m_pParam.GetGifclAvg1(255, 255, 255));
    //分钟均线2
    m_clAvg2 = YlsIntToRGB(m_pParam.GetGifclAvg2(255, 255, 0));
    //分钟均线3
    m_clAvg3 = YlsIntToRGB(m_pParam.GetGifclAvg3(255, 0, 255));
    //分钟均线4
    m_clAvg4 = YlsIntToRGB(m_pParam.GetGifclAvg4(0, 255, 128));
    //分钟均线5
    m_clAvg5 = YlsIntToRGB(m_pParam.GetGifclAvg5(0, 128, 255));
    //内盘外盘背景色
    m_InSideBack = YlsIntToRGB(m_pParam.GetGifInSideBack(0, 0, 0));
    //内盘外盘表格线颜色
    m_InSideGrid = YlsIntToRGB(m_pParam.GetGifInSideGrid(128, 0, 0));
    //盘口分析实心Ｋ线
    m_solidPKline = YlsIntToRGB(m_pParam.GetGifSolidPKline(0, 255, 255));
    //＝＝＝＝浮动窗口部分＝＝＝＝
    m_ParamBack = YlsIntToRGB(m_pParam.GetGifParamBack(0, 0, 0));
    //参数配置部分标题栏背景色
    m_ParamBarBack = YlsIntToRGBInt(m_pParam.GetGifParamBarBack(0, 0, 0), m_BackColor);
    //浮动窗口文字颜色
    m_ParamValue = YlsIntToRGB(m_pParam.GetGifParamValue(0, 0, 0));
    //总金额
    m_clJinE = YlsIntToRGB(m_pParam.GetGifJinE(255, 0, 0));  
    //现手
    m_clXianShou = YlsIntToRGB(m_pParam.GetGifXianShou(255, 255, 0)); 
    //总笔数
    m_clTotalHand = YlsIntToRGB(m_pParam.GetGifTotalHand(0, 255, 255));        
  }
  
  public Graphics mpDC =  new Graphics();
  /**
   * It starts as true, but InitStyle, run from the constructor, always overwrites it.
   */
  public boolean m_nAutoPush = true; 
  /**
   * Field initializers run before the constructor body, so this object already exists when
   * InitStyle is called, even though it is declared below the method.
   */
  public CHqDataBufferArray_Dfx m_pParam =  new CHqDataBufferArray_Dfx();
  /**
   * Every colour and setting field is filled before the constructor returns.
   */
  public CDisStyleObj(){
    InitStyle();
   }
  public void CalcFontSize(){
   }
  
}
