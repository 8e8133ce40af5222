/*
 * Shows a market report as a four-column ListView of stocks, with an optional ViewFlipper strip of
 * price charts for the selected row. ForceReloadData builds a TZTReportInfo from ActivityKind and
 * hands it to the shared display object. LoadData later picks up the resulting CReportBase and its
 * grid data and calls OnRefresh, and OnRefreshUI redraws the list, chooses the selected row and
 * pushes that stock to the chart strip. The selected row (m_nActivePos), the page-flip flag
 * m_bManual and m_bFirstData are shared by the adapter, the listeners and the refresh path. Menus,
 * dialogs and toolbar actions all act on the stock that GetCurStock resolves from that row.
 */
package com.zalravel.tzt.android.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CDisplayObject;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.base.TztLog;
import com.zalravel.tzt.android.hqbase.CMsgWnd;
import com.zalravel.tzt.android.hqbase.CReportBase;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.hqbase.TZTReportInfo;
import com.zalravel.tzt.android.hqbase.TZTUserReportData;
import com.zalravel.tzt.android.hqbase.TZTUserReportGridData;
import com.zalravel.tzt.android.jybase.tztActivityAppConstant;
import com.zalravel.tzt.android.structs.StockUserInfo;
import com.zalravel.tzt.android.structs.TDisplayObj;

import java.util.ArrayList;

//报表表格界面
public class  tztActivityReportTable extends tztActivityTztHqBase 
	 implements GestureDetector.OnGestureListener {
	/**
	 * Shared display object; ForceReloadData starts a report through it, and LoadData reads the
	 * finished report back from it.
	 */
	public CDisplayObject m_pDisplayObj = TZTUIBaseVCMsg.g_pDisplayObj;
	public CReportBase m_pReport = null;
	public String m_tztNineCell = "";					//接收主业发过来的参数
	
	public TZTUserReportData[] pReportData = null;	
	public TZTUserReportGridData mReportGridData;	//表格数据
	
	/**
	 * Page-relative index of the highlighted row. GetCurStock, the move-up and move-down actions
	 * and the adapter's highlight all read it; -1 is replaced by the first visible position when
	 * the options menu opens.
	 */
	public int m_nActivePos = 0;
	private ListView mList;
	private TableAdapter m_AdapterTable;
	/**
	 * Set when a fling changes the page or ForceLoadPage runs. The next refresh moves the
	 * selection to row 0, scrolls there and clears the flag.
	 */
	private boolean m_bManual = false;
	private boolean m_bUserStocklist = false;
	//报表和报表类型
	CMsgWnd mReport = null;
	short m_nReportType;
	boolean m_bRefresh = false;
	
	/**
	 * Row view that last got the selected background, so getView does not set the same background
	 * again on that view.
	 */
	View m_preTouchView = null;
	//排行特殊参数关联的ID
	class RankParam
	{
		/**
		 * Name shown in the rank dialog; m_nPId is the message id passed unchanged to
		 * m_pReport.OnMenuMsg when that name is picked.
		 */
		String m_sParam = "";
		int  m_nPId = 0;
		public RankParam (String pName,int pId)
		{
			m_sParam = pName;
			m_nPId = pId;
		}
	}
	ArrayList<RankParam> m_ayParam = new ArrayList<RankParam>();	//保存排行特殊参数的集合
	
	//分时走势
	private long Duration = 500;
	/**
	 * Vertical finger travel since the last ACTION_DOWN on the list (positive means the finger
	 * moved down); the fling handler reads it to decide whether to flip to the previous or the
	 * next page.
	 */
	private int m_nScroll = 0;
	ViewFlipper gScrollView = null;
	ViewFlipper gScrollImageView = null;
	private boolean m_bShowScroll = true;			//是否显示行情走势
	/**
	 * True until a refresh finds a stock on the page. ForceReloadData sets it again, so the first
	 * data after a reload re-selects row 0.
	 */
	private boolean m_bFirstData = true;			//首次加载
	
	private LinearLayout mTitleLayout = null;
	private TextView mTitle1 = null;
	private TextView mTitle2 = null;
	private TextView mTitle3 = null;
	private TextView mTitle4 = null;
	
	private LinearLayout  toolbarLayout=null;
	/**
	 * In user-stock mode the user-stock bar is shown and filled with add, delete, move, clear,
	 * hide and back. The option, order and refresh items are added in every mode, and back goes to
	 * slot 4 only outside user-stock mode.
	 */
	void SetToolBarTable()
	{
		if (m_bUserStocklist)
		{
			toolbarLayout.setVisibility(View.VISIBLE);		
			AddToolBarItem("添加",TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKADD,true);
			AddToolBarItem("删除",TZTToolBarAction.TZTTBAR_LOCATION_2,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKDEL,true);
			AddToolBarItem("上移",TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKUP,true);
			AddToolBarItem("下移",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKDOWN,true);
			AddToolBarItem("清空",TZTToolBarAction.TZTTBAR_LOCATION_5,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKCLEAR,true);
			AddToolBarItem("隐藏",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKHIDE);
			AddToolBarItem("返回",TZTToolBarAction.TZTTBAR_LOCATION_5,TZTToolBarAction.TZTTBAR_ACTION_BACK);		
		}
		AddToolBarItem("选项",TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_OPTION);
		AddToolBarItem("下单",TZTToolBarAction.TZTTBAR_LOCATION_2,TZTToolBarAction.TZTTBAR_ACTION_ORDERS);
		AddToolBarItem("刷新",TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_ACTION_REFRESH);	
		if (!m_bUserStocklist)
			AddToolBarItem("返回",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_BACK);			
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without auto-push, the progress indicator is shown and a periodic refresh timer starts
		// from the "autoFlush" parameter. The last character is dropped before parsing, so "30s"
		// becomes "30" and gives 30000 ms. A value that still is not a number lands in the empty
		// catch, and no timer is started.
		if (!CZZSystem.g_pDefStyle.m_nAutoPush)
		{
			CZZSystem.g_pDefStyle.isShowProgress=true;
			String autoFlushValue = CZZSystem.g_pDefStyle.m_pParam.GetValue("autoFlush");
			if (autoFlushValue!=null && autoFlushValue.length() > 0)
			{
				try
				{
					autoFlushValue = autoFlushValue.substring(0,autoFlushValue.length()-1);
					int autoSpan = Integer.valueOf(autoFlushValue) * 1000;			
					StartFlushTimer(autoSpan);
				}
				catch(NumberFormatException numErr)
				{
					
				}				
			}		
		}		
		else {
			CZZSystem.g_pDefStyle.isShowProgress=false;
			if (flushTimer!=null)
				flushTimer.cancel();
		}
		m_bUserStocklist = ActivityKind == 3404;
		setContentView(R.layout.tzt_reporttablelist);
		mList = (ListView) findViewById(R.id.tzt_rt_listview);
		toolbarLayout = (LinearLayout)findViewById(R.id.tzt_userstockbarlayout);
		detector = new GestureDetector(this);
		SetToolBarTable();
		// Clears any earlier adapter before installing a fresh TableAdapter, so the list always
		// draws from this activity's grid data.
		if (mList.getAdapter() != null) {
			mList.setAdapter(null);
		}
		m_AdapterTable = new TableAdapter(this);
		mList.setAdapter(m_AdapterTable);
		
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 3407);
		m_tztNineCell = getIntent().getStringExtra("tztNineCell");
		if(m_tztNineCell != null)
		{
			m_tztNineCell = m_tztNineCell.toUpperCase();
		}
		
		mTitleLayout = (LinearLayout)findViewById(R.id.tzt_rt_layout_title);
		mTitle1 = (TextView)findViewById(R.id.tzt_rt_title1);
		mTitle2 = (TextView)findViewById(R.id.tzt_rt_title2);
		mTitle3 = (TextView)findViewById(R.id.tzt_rt_title3);
		mTitle4 = (TextView)findViewById(R.id.tzt_rt_title4);
		
		SetTitle(ActivityTitle);
		
		// Each supported activity kind fixes its report type here; ForceReloadData sets the same
		// values again before every reload. Kind 3407 parses it from the caller's parameter, with
		// 4353 as the fallback.
		if (ActivityKind == 3407)
		{
			m_nReportType = (short) CZZSystem.Getint(m_tztNineCell,4353);
		}
		else if (ActivityKind == 3404)
		{
			m_nReportType = 2048;
		}
		else if (ActivityKind == 3600)
		{
			m_nReportType = 2048;
		}
		else if (ActivityKind == 3406)
		{
			m_nReportType = 0;
		}

		gScrollView = (ViewFlipper) findViewById(R.id.tztgallery);		
		gScrollImageView = (ViewFlipper) findViewById(R.id.tztimagegallery);
		// When the report split setting is anything but 1, both flippers are collapsed and
		// m_bShowScroll turns off every later chart update. Otherwise the push-left animation's
		// duration is reused for the indicator strip.
		if (CZZSystem.g_pDefStyle.m_pParam.GetReportSplit() != 1) //不显示行情走势图
		{
			gScrollView.setLayoutParams(LP_Hide);
			gScrollImageView.setLayoutParams(LP_Hide);
			m_bShowScroll = false;
		}
		if (gScrollView != null && m_bShowScroll)
		{
			Animation anima = AnimationUtils.loadAnimation(this, R.anim.tzt_pushleftin);
			Duration = anima.getDuration();	
		}
		// Kind-3407 out-fund reports show the four-column header row in place of the chart strip;
		// every other report hides the header.
		if (ActivityKind == 3407 && 
			CZZHsStruct.MakeOutFund(m_nReportType))
		{
			mTitleLayout.setVisibility(View.VISIBLE);
			if (gScrollView!=null)
				gScrollView.setLayoutParams(LP_Hide);
			if (gScrollImageView!=null)
				gScrollImageView.setLayoutParams(LP_Hide);			
			m_bShowScroll = false;
		}
		else
		{
			mTitleLayout.setVisibility(View.GONE);
		}
		mList.setOnItemClickListener(mItemClick);
		mList.setOnScrollListener(mListViewScroll);
		// The list touch listener records finger travel for fling paging; it is not installed when
		// g_bHtClass is set.
		if (!CZZSystem.g_bHtClass)
		{
			mList.setOnTouchListener(mListTouch);
		}
		registerForContextMenu(mList);
	}
	StockUserInfo GetCurStock()
	{
		// Resolves the stock on the selected row of the current page and also stores it through
		// SetStockUserInfo, so callers that ignore the result still update the shared stock. It
		// returns null before the first report has loaded.
		StockUserInfo pStock = null;
		if (m_pReport != null)
			pStock = m_pReport.GetPageSelStock(m_nActivePos);
		SetStockUserInfo(pStock);
		
		return pStock;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {		
		//不同情况下的菜单设置
		MenuItem[] deleItem = new MenuItem[6]; 
		StockUserInfo pStock = GetCurStock();
		
		if (ActivityKind == 3407)
		{
			m_nActivePos = (m_nActivePos == -1) ? mList.getFirstVisiblePosition() : m_nActivePos;
			deleItem[0] = menu.findItem(R.id.tzt_rt_selfstockconfig); //自选股操作
			deleItem[1] = menu.findItem(R.id.tzt_rt_revocation);
			deleItem[2] = menu.findItem(R.id.tzt_rt_index);
			if (pStock != null)
			{
				MenuItem showItem;
				// For kind 3407 with a selected stock, only the user-stock action that fits shows:
				// "remove" when the stock is already in the user list, "add" otherwise. The other
				// one goes into the hide list.
				if (CUserStock.InUserStock(pStock))
				{
					//显示"移除自选"
					showItem = menu.findItem(R.id.tzt_rt_outselfstock);  
					//隐藏"添加自选"
					deleItem[3] = menu.findItem(R.id.tzt_rt_inselfstock);  
				}
				else
				{
					//显示"添加自选"
					showItem = menu.findItem(R.id.tzt_rt_inselfstock); 
					//隐藏"移除自选"
					deleItem[3] = menu.findItem(R.id.tzt_rt_outselfstock);  
				}
				if (showItem != null)
				{
					showItem.setEnabled(true); 
					showItem.setVisible(true); 
				}
			}	
		}
		else
		{
			deleItem[0] = menu.findItem(R.id.tzt_rt_selfstock);
			deleItem[1] = menu.findItem(R.id.tzt_rt_inselfstock);
			deleItem[2] = menu.findItem(R.id.tzt_rt_rankparam);
			deleItem[3] = menu.findItem(R.id.tzt_rt_reversesequence);
		}
		//外围品种隐藏画面切换
		if (pStock != null && CZZHsStruct.MakeOutFund(pStock.m_ciStockCode.m_cCodeType))
		{
			deleItem[4] = menu.findItem(R.id.tzt_rt_screenswitch);
		}
		if (ActivityKind == 3406)
		{
			deleItem[0] = menu.findItem(R.id.tzt_rt_selfstockconfig);
			deleItem[1] = menu.findItem(R.id.tzt_rt_selfstock);
			deleItem[2] = menu.findItem(R.id.tzt_rt_inselfstock);
			deleItem[3] = menu.findItem(R.id.tzt_rt_outselfstock);
			deleItem[4] = menu.findItem(R.id.tzt_rt_rankparam);
			deleItem[5] = menu.findItem(R.id.tzt_rt_reversesequence);
		}
		if (ActivityKind == 3600)
		{
			deleItem[0] = menu.findItem(R.id.tzt_rt_selfstockconfig);
			deleItem[1] = menu.findItem(R.id.tzt_rt_outselfstock);
		}
		if (ActivityKind != 3406)
		{
			deleItem[5] = menu.findItem(R.id.tzt_rt_clean); //清空记录
		}

		//隐藏
		for (int i = 0; i < deleItem.length; i++)
		{			
			if (deleItem[i] != null)
			{
				deleItem[i].setEnabled(false);
				deleItem[i].setVisible(false);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tztreporttablemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refreshes the shared current stock first, so every action below works on the row that is
		// selected now.
		GetCurStock();
		switch(item.getItemId())
		{
			case R.id.tzt_ic_return:
				//返回键
				onReturnBack();
				break;
			case R.id.tzt_rt_selfstock:
				//我的自选股
				onOpenUserStock();
				break;
			case R.id.tzt_rt_selfstockconfig: 
			{ //自选股操作
				//获得当前显示UserStockLayout的状态，如果为TRUE则点击后将其变为FALSE，反之亦然
				LinearLayout UserStockLayout = (LinearLayout)findViewById(R.id.tzt_userstockbarlayout);
				// Toggles the user-stock bar and puts the opposite action ("show" or "hide") in
				// toolbar slot 4.
				if (UserStockLayout.getVisibility() == View.VISIBLE)
				{
					UserStockLayout.setVisibility(View.GONE);
					AddToolBarItem("显示",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKSHOW);
				}
				else
				{
					UserStockLayout.setVisibility(View.VISIBLE);
					AddToolBarItem("隐藏",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKHIDE);
				}
			}
				break;
			case R.id.tzt_rt_inselfstock: 
				//添加自选股
				onAddUserStock();
				break;
			case R.id.tzt_rt_outselfstock: //移除自选股
				onDelUserStock();
				break;
			case R.id.tzt_rt_screenswitch: //画面切换
			{
				// Index, Hong Kong index and the three listed market codes have no stock-only
				// screens, so the reduced screen-switch item is opened for them.
				if(CZZHsStruct.MakeIndexMarket(m_pStock.m_ciStockCode.m_cCodeType)
					|| CZZHsStruct.MakeHKIndex(m_pStock.m_ciStockCode.m_cCodeType)
					|| CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 20480)
					|| CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 16384)
					|| CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) -32768))
				{
					mMenu.performIdentifierAction(R.id.tzt_ab_screenswitch_item_nostock,0);
				}
				else
				{
					mMenu.performIdentifierAction(R.id.tzt_ab_screenswitch_item,0);
				}
				break;
			}
			case R.id.tzt_rt_rankparam: //排行
				showDialog(R.id.tzt_rt_rankparam);
				break;
			case R.id.tzt_rt_reversesequence: //反序
				if (m_pReport != null)
					m_pReport.OnMenuMsg(1740);
				break;
			case R.id.tzt_rt_agencytransaction: //委托交易
				onTrade();
				break;
			case R.id.tzt_rt_revocation: //委托撤单
				onWtWithDraw();
				break;
			case R.id.tzt_rt_index: //回到主页
				onRoot();
				break;
			case R.id.tzt_rt_clean: //清除近期
				onClearRecent();
				break;
			case R.id.tzt_rt_orders: //下单
				onTrade();
				break;
			case R.id.tzt_rt_refresh: //刷新
				FlushPage();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch(id) {
		// The selected list entry's index picks the user-stock action. Whatever is picked, the
		// report is reloaded afterwards so the list shows the new order or contents.
		case R.id.tzt_rt_selfstockconfig: //自选股操作对话框
			dialog = new AlertDialog.Builder(this).setTitle(R.string.tzt_rt_dialog_selfstockconfig_title).setItems(R.array.tzt_rt_dialog_selfstockconfig_items,
			        new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch(which) {
							case 0: //添加自选
								TZTUIBaseVCMsg.OnMsg(3456, ActivityKind, 3);
								break;
							case 1: //移除自选
								onDelUserStock();		
								break;
							case 2: //上移
								CUserStock.MoveUpUserStock(GetCurStock());
								break;
							case 3: //下移
								CUserStock.MoveDownUserStock(GetCurStock());
								break;
							case 4: //清空自选
								ShowMessageBox("确定清空自选股?",2, TActionState.TActionUserStockClear);
								break;
						}
						ForceReloadData();
					}
				}).create();
			break;
		case R.id.tzt_rt_screenswitch: // 内部切换
			int Array = R.array.tzt_rt_dialog_screenswitch_items;
			// Chooses the shorter item list for index and market types that have no stock-only
			// screens. The list entry's index maps to now-report, trend, tech, F10, trace and
			// finance in that order.
			if(CZZHsStruct.MakeIndexMarket(m_pStock.m_ciStockCode.m_cCodeType)
				|| CZZHsStruct.MakeHKIndex(m_pStock.m_ciStockCode.m_cCodeType)
				|| CZZHsStruct.MakeMarket(m_pStock.m_ciStockCode.m_cCodeType) == -32768
				|| CZZHsStruct.MakeMarket(m_pStock.m_ciStockCode.m_cCodeType) == 20480
				|| CZZHsStruct.MakeMarket(m_pStock.m_ciStockCode.m_cCodeType) == 16384)
			{
				Array = R.array.tzt_rt_dialog_screenswitch_items_nostock;
			}
			
			dialog = new AlertDialog.Builder(this).setTitle(R.string.tzt_rt_dialog_screenswitch_title).
				setItems(Array, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						GetCurStock();
						switch(which) {
						case 0:
							OnNowReport();
							break;
						case 1:
							onTrend();
							break;
						case 2:
							onTech();
							break;
						case 3: //F10
							onF10();
							break;
						case 4:
							OnNowTrace();
							break;
						case 5:
							CaiWuData();
							break;
						}
					}
				}).create();	
			break;
		case R.id.tzt_rt_rankparam: //排行特殊参数
			// Android calls onCreateDialog once per id and reuses the dialog, so the rank names
			// are fixed by the report type at the first showing. The tapped index is looked up in
			// m_ayParam, which CreatRankParam filled in the same order as these names.
			String []items = CreatRankParam();
			ArrayAdapter<String> stockArray = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item,items);
			stockArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			dialog = new AlertDialog.Builder(this).setTitle(R.string.tzt_rt_dialog_rankparam_title).
				setAdapter(stockArray, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) 
				{
					if (m_pReport != null)
					{
						switch (m_ayParam.get(which).m_nPId)
						{
							case 1741:
								m_pReport.OnMenuMsg(1741);
								break;
							case 1742:
								m_pReport.OnMenuMsg(1742);
								break;
							case 1743:
								m_pReport.OnMenuMsg(1743);
								break;					
							case 1744:
								m_pReport.OnMenuMsg(1744);
								break;
							case 1745:  
								m_pReport.OnMenuMsg(1745);
								break;
							case 1746:
								m_pReport.OnMenuMsg(1746);
								break;
							case 1747:		
								m_pReport.OnMenuMsg(1747);
								break;
							case 1748:
								m_pReport.OnMenuMsg(1748);
								break;
							case 1749:
								m_pReport.OnMenuMsg(1749);
								break;
							case 1750:
								m_pReport.OnMenuMsg(1750);
								break;
							case 1751:
								m_pReport.OnMenuMsg(1751);
								break;
							case 1752:
								m_pReport.OnMenuMsg(1752);
								break;
							case 1753:
								m_pReport.OnMenuMsg(1753);
								break;
						}
					}
				}
			}).create();		
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}
	
	@Override
	public void OnRefreshUI() {
		// While this flag is set, LoadData puts itself off until the refresh has ended. This keeps
		// new data from being read in the middle of a UI refresh.
		m_bRefresh = true;
		TztLog.d("tztActivityReportTable", "OnRefreshUI m_bRefresh=true");
		// Only the no-refresh and deal-result states redraw the list; other states go straight to
		// the base refresh.
		switch(m_Refresh)
		{
		case TRefreshNone:
		case TRefreshDealResult:
			if (m_AdapterTable == null)
			{
				m_AdapterTable = new TableAdapter(this);
				mList.setAdapter(m_AdapterTable);
			}
			else
			{
				m_AdapterTable.notifyDataSetChanged();
			}
			
			if (ActivityKind == 3407
				&& CZZHsStruct.MakeOutFund(m_nReportType))
			{
				// The header needs at least four head names. For fund sub-market 4, the first
				// title is fixed at 120 px, the second takes the screen width minus the first and
				// fourth titles' widths, and the third title is hidden.
				if (m_pReport == null
					|| m_pReport.m_strHeadName == null
					|| m_pReport.m_strHeadName.length < 4)
				{
					mTitleLayout.setVisibility(View.GONE);
				}
				else
				{
					if (CZZHsStruct.MakeOutFund(m_nReportType) &&
						4 ==  //基金
						CZZHsStruct.MakeSubMarket(m_nReportType))
					{						
						LinearLayout.LayoutParams mParams;
						mTitle1.setWidth(120);
						int width = CZZSystem.m_screenWidth - mTitle1.getWidth() - mTitle4.getWidth();
						mParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
						mTitle2.setGravity(Gravity.CENTER);
						mTitle2.setLayoutParams(mParams);
						mTitle3.setVisibility(View.GONE);						
					}
					mTitle1.setText(m_pReport.m_strHeadName[0]);
					mTitle2.setText(m_pReport.m_strHeadName[1]);
					mTitle3.setText(m_pReport.m_strHeadName[2]);
					mTitle4.setText(m_pReport.m_strHeadName[3]);	
				}								
			}
			// The first data after a (re)load, or a manual page change, puts the selection on row
			// 0 when the page has rows. It also pushes that stock to the chart strip; while the page
			// has no stock, the next data does this again.
			if (m_bFirstData || m_bManual)
			{
				if (m_pReport != null && m_pReport.GetPageItemCount() > 0)
					m_nActivePos = 0;
				StockUserInfo pStock = GetCurStock();
				m_bFirstData = pStock == null;
				m_Pub.SetStockUserInfo(pStock);
				if (m_bShowScroll && gScrollView != null && pStock != null)
				{				
					this.SetStock(pStock);
					View view = gScrollView.getCurrentView();
					ViewPrice pView = this.GetPriceView(CZZSystem.Getint(view.getTag().toString(), 0));
					pView.RequestData(mpStock);				
				}
			}
			
			// After a page flip, the list is scrolled to the row chosen above and the flag is
			// cleared, so later refreshes keep the user's selection.
			if (m_bManual)
			{
				mList.setSelection(m_nActivePos);
				m_bManual = false;
			}
			break;
		}
		
		super.OnRefreshUI();
		// The guard is cleared only after the base refresh, so a LoadData that arrives during
		// either part is put off until here.
		m_bRefresh = false;
		m_bShowWindow = false;
		TztLog.d("tztActivityReportTable", "OnRefreshUI m_bRefresh=false");
	}
	@Override
	protected  void onUserStockAction(TZTToolBarAction nToolBarAction)
	{		
		switch(nToolBarAction)
		{		
			case TZTTBAR_ACTION_USERSTOCKADD:
				TZTUIBaseVCMsg.OnMsg(3456,ActivityKind,3);
				break;
			case TZTTBAR_ACTION_USERSTOCKDEL:
				onDelUserStock();
				break;
			case TZTTBAR_ACTION_USERSTOCKUP:	//上移
				// Moving up needs a row above (position ≥ 1). The saved user-stock list and the
				// report's in-page order both move, and the selection follows the stock.
				if (m_pReport != null && m_nActivePos >= 1)
				{
					CUserStock.MoveUpUserStock(GetCurStock());
					m_pReport.MoveStockPos(m_nActivePos, true);
					m_nActivePos--;
					m_AdapterTable.notifyDataSetChanged();
				}
				break;
			case TZTTBAR_ACTION_USERSTOCKDOWN:	//下移
				// Moving down needs a row below: with 10 rows on the page, positions 0 to 8
				// qualify. The selection follows the stock down.
				if (m_pReport != null && m_nActivePos <= m_pReport.GetPageItemCount() - 2)
				{
					CUserStock.MoveDownUserStock(GetCurStock());
					m_pReport.MoveStockPos(m_nActivePos, false);
					m_nActivePos++;
					m_AdapterTable.notifyDataSetChanged();
				}
				break;
			case TZTTBAR_ACTION_USERSTOCKCLEAR:	//清空
				ShowMessageBox("确定清空自选股?",2, TActionState.TActionUserStockClear);
				break;
			case TZTTBAR_ACTION_USERSTOCKHIDE:					
				AddToolBarItem("显示",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKSHOW);					
				//隐藏自选股操作栏
				LinearLayout UserStockLayout = (LinearLayout)findViewById(R.id.tzt_userstockbarlayout);
				if (UserStockLayout != null)
				{					
					UserStockLayout.setVisibility(View.GONE);				
				}
				break;
			case TZTTBAR_ACTION_USERSTOCKSHOW:
				AddToolBarItem("隐藏",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_USERSTOCKHIDE);
				//显示
				LinearLayout UserStockLayout1 = (LinearLayout)findViewById(R.id.tzt_userstockbarlayout);
				if (UserStockLayout1 != null)
				{
					UserStockLayout1.setVisibility(View.VISIBLE);	
				}				
				break;
		}
	}
	/**
	 * Returns false so the ListView still gets every event; only the finger travel is recorded for
	 * the fling handler.
	 */
	private View.OnTouchListener mListTouch = new View.OnTouchListener(){
		int mY = -1;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				mY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				m_nScroll = (int)(event.getY() - mY);
				break;
			}
			return false;
		}
	};
	private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Taps on rows past the page's item count are ignored. A first tap selects the row,
			// and a second tap on the already selected row opens the stock detail (message 3401),
			// but only when its column 2 text is not empty.
			if (m_pReport != null && 
				position < m_pReport.GetPageItemCount())
			{
				if (m_nActivePos != position)
				{
					// Clears the highlight on every visible row and recolours each row's column-4
					// chip for the new position before highlighting the tapped row.
					for (int i = 0; i< parent.getChildCount(); i++)
					{
						LinearLayout line = (LinearLayout) parent.getChildAt(i);
						
						line.setBackgroundResource(R.drawable.tzt_table_xk);
						SetCol4BG(line,position);
					}
					
					m_nActivePos = position;
					v.setBackgroundResource(R.drawable.tzt_table_xkz);
					m_preTouchView = v;
					m_Pub.SetStockUserInfo(GetCurStock());
					getInfoConstant(GetCurStock());
					// The chart strip's current page is found from its view tag (0–3) and asked
					// for data for the new stock.
					if (m_bShowScroll && gScrollView != null)
					{				
						SetStock(GetCurStock());
						View view = gScrollView.getCurrentView();
						ViewPrice pView = GetPriceView(CZZSystem.Getint(view.getTag().toString(),0));
						pView.RequestData(mpStock);					
					}
				}
				else
				{
					//判断当前数据是否为空
					if (CheckVlaueNull(position))
					{
						getInfoConstant(m_pReport.GetPageSelStock(m_nActivePos));
						TZTUIBaseVCMsg.OnMsg(3401,m_pReport.GetPageSelStock(m_nActivePos),1);
					}
				}				
			}			
		}
		
	};
		
	/**
	 * Tapping column 4 both selects the row and opens the stock at once. The cell's tag, written
	 * by SetCol as "position|direction", gives the row; "-1", a missing tag or a tag that cannot
	 * be parsed means the cell is blank, and nothing happens.
	 */
	private View.OnClickListener mColClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View  v)
		{
			m_bShowWindow = true;
			if (m_pReport == null || mList == null || v==null)
				return;
			String []ss = new String[2];
			ss[0] = "-1";
			ss[1] = "-1";
			int position;
			String []ayTag = null;
			try
			{
				Object pObj = v.getTag();
				if (pObj == null)
					return;
				ayTag = CZZSystem.split(pObj.toString(), "|");
				if (ayTag == null || ayTag.length <1)
					return;

				position = Integer.parseInt(ayTag[0]);
				if (position == -1)
					return;
			}
			catch(Exception err)
			{
				return;
			}
			if (position != m_nActivePos)
			{
				for (int i = 0; i< mList.getChildCount(); i++)
				{
					LinearLayout line = (LinearLayout) mList.getChildAt(i);
					if (line != null)
					{
						line.setBackgroundResource(R.drawable.tzt_table_xk);						
						SetCol4BG(line,position);
					}
				}
				
				// The cell's parent is the row layout, so the whole row gets the selected
				// background.
				View pView = (View)v.getParent();
				if (pView != null)
				{
					pView.setBackgroundResource(R.drawable.tzt_table_xkz);
					m_preTouchView = pView;
				}
				m_nActivePos = position;
			}
			if (CheckVlaueNull(position))
			{
				StockUserInfo pStock = m_pReport.GetPageSelStock(m_nActivePos);
				if (pStock != null) 
				{
					SetStockUserInfo(pStock);
					getInfoConstant(pStock);
					TZTUIBaseVCMsg.OnMsg(3401,pStock,1);	
				}
			}		
		}
	};
	private AbsListView.OnScrollListener mListViewScroll = new AbsListView.OnScrollListener() {
		private int m_iFirstItem = 0; 
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			m_bShowWindow = true;
			switch(scrollState)
			{
			// With g_bHtClass, starting a drag clears the highlight on every child whose child
			// index differs from m_nActivePos.
			case SCROLL_STATE_TOUCH_SCROLL:
				if (CZZSystem.g_bHtClass)
				{
					for (int i = 0; i< view.getChildCount(); i++)
					{
						if (i != m_nActivePos)
						{
							((LinearLayout) view.getChildAt(i)).setBackgroundResource(R.drawable.tzt_table_xk);
							m_preTouchView = null;
						}
					}				
				}				
			
				break;
			case SCROLL_STATE_FLING:
				//到顶或到底时翻页
				if (m_pReport != null && m_pReport.GetPageCount() > 1)
				{
					if (view.getFirstVisiblePosition() == 0 && m_iFirstItem == 0 && m_nScroll >= 0)
					{
						m_pReport.OnMenuMsg(1739);
						m_bManual = true;
					}
					else if (m_iFirstItem == view.getFirstVisiblePosition() && 
						(m_iFirstItem + view.getVerticalFadingEdgeLength() >= view.getChildCount()) && m_nScroll <= 0)
					{
						m_pReport.OnMenuMsg(1738);
						m_bManual = true;
					}					
					// Remembered so that the next fling can tell whether the list was already
					// resting at this spot.
					m_iFirstItem = view.getFirstVisiblePosition();					
				}
				break;
			}
		}
		
	};
	
	private boolean CheckVlaueNull(int position)
	{
		// Returns true when the row's column 2 text is not blank after trimming. The list position
		// becomes a child index by subtracting the first visible position, so the row must be on
		// screen.
		int childIndex = position - mList.getFirstVisiblePosition();
		return !((TextView)((LinearLayout)mList.getChildAt(childIndex))
			.findViewById(R.id.tzt_rt_col2))
			.getText().toString().trim().equals("");
	}
	

	/**
	 * Recolours the column-4 chips of one row by their "position|direction" tags. Cells on the
	 * selected position get the highlighted up (0) or down (1) chip, other tagged cells get the
	 * plain chip, and "-1" cells stay transparent.
	 */
	private void SetCol4BG(LinearLayout line,int position)
	{		
		for(int j = 0; j< line.getChildCount(); j++)
		{
			TextView tView = (TextView) line.getChildAt(j);
			if (tView == null)
				continue;
			String []ss = new String[2];
			ss[0] = "-1";
			ss[1] = "-1";
			String []ayTag = null;
			try
			{
				Object obj = tView.getTag();
				if (obj == null)
					continue;
				// A split failure stops the whole row, while a cell without a tag or with fewer
				// than two tag parts is only skipped.
				ayTag = CZZSystem.split(obj.toString(),"|");				
			}
			catch(Exception err)
			{
				return;
			}
			if (ayTag == null || ayTag.length <2)
				continue;
			if (ayTag[0].equals(String.valueOf(position)))
			{
				// This background is replaced straight away when the direction is 0 or 1; it stays
				// only for any other direction value.
				tView.setBackgroundResource(R.drawable.tzt_table_xkz);
				if (ayTag[1].equals("0"))
					tView.setBackgroundResource(R.drawable.tztreportupbg1);
				else if (ayTag[1].equals("1"))
					tView.setBackgroundResource(R.drawable.tztreportdownbg1);
			}
			else if (!ayTag[0].equals("-1"))
			{
				if (ayTag[1].equals("0"))
					tView.setBackgroundResource(R.drawable.tztreportupbg);
				else if (ayTag[1].equals("1"))
					tView.setBackgroundResource(R.drawable.tztreportdownbg);
			}
		}		
	}
	private class TableAdapter extends BaseAdapter
	{
		/**
		 * Rows that fit on screen: screen height divided by the selected-row drawable's height,
		 * computed once on the first getCount.
		 */
		private int mScreenRow = -1;
		private LayoutInflater mInflater; 
		public TableAdapter(Context context)
		{ 
			mInflater = LayoutInflater.from(context); 
		}
		@Override
		public int getCount() {
			if (mScreenRow == -1)
			{
				int rowHeight = getResources().getDrawable(R.drawable.tzt_table_xkz).getIntrinsicHeight();
				mScreenRow = CZZSystem.m_screenHeight / rowHeight;
			}
			// The ListView is always told there are 20 rows, whatever the page's item count.
			return 20;		
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null)
			{
				// The layout is chosen only when a row view is first inflated: fund sub-market 4
				// uses the three-column item layout, and every other report uses the standard row.
				if (CZZHsStruct.MakeOutFund(m_nReportType) &&
					4 ==  //基金
					CZZHsStruct.MakeSubMarket(m_nReportType))
				{
					convertView = mInflater.inflate(R.layout.tzt_table_item3, null);
				}
				else
				{
					convertView = mInflater.inflate(R.layout.tztreportlistactivitynew, null);
				}
				holder = new ViewHolder();
				holder.col1 = (TextView) convertView.findViewById(R.id.tzt_rt_col1);
				holder.col2 = (TextView) convertView.findViewById(R.id.tzt_rt_col2);
				holder.col3 = (TextView) convertView.findViewById(R.id.tzt_rt_col3);
				holder.col4 = (TextView) convertView.findViewById(R.id.tzt_rt_col4);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}	
			if (mReportGridData != null)
			{
				// Reads four cells of text and colour for this row. When column 1 holds more than
				// one character, an empty cell in columns 2–4 shows "-".
				int leng = 4;
				String []text = new String[leng];
				int []color = new int[leng];
				for (int i= 0; i< leng; i++)
				{
					text[i] = mReportGridData.GetContentDataAt(position, i);
					color[i] = mReportGridData.GetColorDataAt(position, i);
					if (i > 0 && text[0].length() > 1 && text[i].length() <= 0)
						text[i] = "-";
				}
				SetCol(1,holder.col1,text[0],color[0],position);
				SetCol(2,holder.col2,text[1],color[1],position);
				SetCol(3,holder.col3,text[2],color[2],position);
				// A fully empty row passes colour -2 for column 4, which makes SetCol clear that
				// cell's chip and tag it "-1|0" so taps on it are ignored.
				if (text[0].equals("")
					&& text[1].equals("")
					&& text[2].equals("")
					&& text[3].equals(""))
					SetCol(4,holder.col4,text[3],-2,position);
				else
					SetCol(4,holder.col4,text[3],color[3],position);		
			}
			// A page flip that reaches getView before any row exists resets the selection to row 0
			// here and consumes the flag.
			if (parent.getChildCount() == 0 && m_bManual)
			{
				m_nActivePos = 0;
				m_bManual = false; 
			}
			if (m_nActivePos == position)
			{
				if (m_preTouchView == null || !m_preTouchView.equals(convertView))
				{					
					convertView.setBackgroundResource(R.drawable.tzt_table_xkz);
					m_preTouchView = convertView;
				}
			}
			else
			{
				convertView.setBackgroundResource(R.drawable.tzt_table_xk);
			}
			// Set on every bind, because recycled views move to new positions and carry new tags.
			holder.col4.setOnClickListener(mColClick);
			return convertView;
		}
		private void SetCol(int iCol,TextView v,String colText,
				int colColor,int position)
		{
			boolean bNotSet = false;

			String s = colText.trim();
			if (s.compareTo("") == 0)
				bNotSet = true;
			// -1 means white; any other value is made opaque, e.g. 0x00FF0000 becomes 0xFFFF0000.
			int nColor = colColor == -1 ? Color.WHITE : colColor | 0xff000000;
	
			// Column 2 stays white unless the report is an out-fund type. Reading m_pReport here
			// is valid only because grid data is set solely in LoadData after m_pReport.
			if (iCol == 2 && !CZZHsStruct.MakeOutFund(m_pReport.m_nReportType))
			{
				v.setTextColor(getResources().getColor(R.color.tzt_white));
			}
			else
			{
				if (iCol != 4)
				{
					v.setTextColor(nColor);
				}
				else//最后一列显示方式与前面几列不同
				{
					v.setTextColor(getResources().getColor(R.color.tzt_white));
					if (!bNotSet)
					{
						// Any colour other than the style's down colour gets an up chip tagged
						// "position|0"; the down colour gets a down chip tagged "position|1". The
						// selected row uses the highlighted variants.
						if (nColor != (CZZSystem.g_pDefStyle.m_DownColor | 0xff000000))
						{		
							if (m_nActivePos == position)
								v.setBackgroundResource(R.drawable.tztreportupbg1);
							else
								v.setBackgroundResource(R.drawable.tztreportupbg);
							v.setTag(""+position+"|"+0);
						}
						else
						{
							if (m_nActivePos == position)
								v.setBackgroundResource(R.drawable.tztreportdownbg1);
							else
								v.setBackgroundResource(R.drawable.tztreportdownbg);
							v.setTag(""+position+"|"+1);
						}
					}
					else if (colColor != -2) //是否把颜色去掉
					{
						v.setBackgroundResource(R.drawable.tztreportupbg);
						v.setTag(""+position+"|"+0);
					}
					else
					{
						v.setBackgroundColor(Color.TRANSPARENT);
						v.setTag("-1|0");
					}
				}
			}
			v.setTextSize(CZZSystem.g_pDefStyle.m_nReportFontSize);
			v.setText(s);
		}
  }
	class ViewHolder {
		TextView col1;
		TextView col2;
		TextView col3;
		TextView col4;		
	}
	public void ForceReloadData()
	{
		// Each supported kind has its own request parameters. Kind 3407 parses the report type
		// again and passes 12 as the secondary type for market 16384. Unknown kinds return without
		// loading anything.
		TZTReportInfo reportInfo = new TZTReportInfo();
		if (ActivityKind == 3407)
		{
			m_nReportType = (short) CZZSystem.Getint(m_tztNineCell,4353);
			short sReportType = 0;
			if ((short)(CZZHsStruct.MakeMarket(m_nReportType) & 0xffff) == 16384)
			{
				sReportType = 12;
			}
			reportInfo.SetData("", m_nReportType, sReportType, (short)1, (short)0);
		}
		else if (ActivityKind == 3404)
		{
			m_nReportType = 2048;
			reportInfo.SetData("", (short)0, (short)0, (short)3, (short)0);
		}
		else if (ActivityKind == 3600)
		{
			m_nReportType = 2048;
			reportInfo.SetData("", m_nReportType, (short)0,(short)4, (short)1);
		}
		else if (ActivityKind == 3406)
		{
			m_nReportType = 0;
			reportInfo.SetData("", (short)0, (short)0,(short)4, (short)3);
		}
		else
		{
			return;
		}
		// Marks the next data as first data, so the refresh selects row 0 and updates the chart
		// strip.
		m_bFirstData = true;
		TztLog.d("tztActivityReportTable", "ForceReloadData");
		m_pDisplayObj.InitReport(reportInfo, ActivityKind, this, 1);	
	}
	@Override
	public void LoadData()
	{
		if (m_bRefresh)
		{
			TztLog.d("tztActivityReportTable", "LoadData m_bRefresh=true");
			// Posted to the list, not to mHandler: the progress tick's removeMessages(0) would drop it.
			mList.post(new Runnable() { public void run() { LoadData(); } });
			return;
		}
		// Walks display object → CMsgWnd → time-share object → report and returns quietly at any
		// missing link. The list is refreshed only once grid data exists.
		Object obj = m_pDisplayObj.GetDisplayObj(TDisplayObj.TDisReport);				
		if (obj == null || !(obj instanceof CMsgWnd))
		{
			return;
		}
		mReport = (CMsgWnd) obj;
		if (mReport == null || mReport.GetFenShiObj() == null || mReport.GetFenShiObj().GetReportObj() == null)
		{	
			return;
		}
		m_pReport = mReport.GetFenShiObj().GetReportObj();
		if (m_pReport == null)
			return;
		mReportGridData = m_pReport.m_pGridData;
		pReportData    = m_pReport.m_pData;	
		if (mReportGridData != null)
			OnRefresh();					
	}
	@Override
	protected void onOption()
	{
		// After the base handling, opens the options submenu through the stored menu.
		super.onOption();
		mMenu.performIdentifierAction(R.id.tzt_rt_options, 0);	
	}
	/**
	 * Rebuilds m_ayParam for the current report type and returns the names in the same order,
	 * which the rank dialog relies on. Markets -32768 and 20480 get 2 entries; market 16384 gets 2
	 * (fund sub-market 4), 3 (other out-fund) or 5; index reports get 4; anything else gets 7.
	 * With no report loaded the result is an empty array.
	 */
	public String[] CreatRankParam()
	{
		if (m_ayParam == null)
			m_ayParam = new ArrayList<RankParam>();
		m_ayParam.clear();
		if (m_pReport != null)
		{
			short nMarket = (short) (CZZHsStruct.MakeMarket(m_pReport.m_nReportType) & 0xffff);
			if (nMarket == -32768 ||
				nMarket == 20480)
			{
				RankParam rp = new RankParam("涨幅", 1741);
				m_ayParam.add(rp);
				RankParam rp1 = new RankParam("振幅", 1742);
				m_ayParam.add(rp1);					
			}			
			else if (nMarket == 16384)
			{
				if (CZZHsStruct.MakeOutFund(m_pReport.m_nReportType) &&
					4 ==  //基金
					CZZHsStruct.MakeSubMarket(m_pReport.m_nReportType))
				{
					//最新净值
					RankParam rp = new RankParam("最新净值", 1749);
					m_ayParam.add(rp);
					//七天增长率
					RankParam rp1 = new RankParam("七日增长率", 1750);
					m_ayParam.add(rp1);
				}
				else if (CZZHsStruct.MakeOutFund(m_pReport.m_nReportType)) //外围基金
				{
					//涨幅
					RankParam rp = new RankParam("涨幅", 1741);
					m_ayParam.add(rp);
					//累计净值
					RankParam rp1 = new RankParam("累计净值", 1751);
					m_ayParam.add(rp1);
					RankParam rp2 = new RankParam("30日增长率", 1752);
					m_ayParam.add(rp2);
				}
				else
				{
					//涨幅
					RankParam rp = new RankParam("涨幅", 1741);
					m_ayParam.add(rp);				
					//振幅
					RankParam rp1 = new RankParam("振幅", 1742);
					m_ayParam.add(rp1);
					//成交量
					RankParam rp2 = new RankParam("成交量", 1743);
					m_ayParam.add(rp2);					
					//总值
					RankParam rp3 = new RankParam("总值", 1745);
					m_ayParam.add(rp3);					
					//报价
					RankParam rp4 = new RankParam("报价", 1753);
					m_ayParam.add(rp4);
				}
			}			
			else if (CZZHsStruct.MakeIndexMarket(m_pReport.m_nReportType))
			{
				//指数：放出排行项：涨幅、振幅、成交量、总值	
				RankParam rp = new RankParam("涨幅", 1741);
				m_ayParam.add(rp);
				RankParam rp1 = new RankParam("振幅", 1742);
				m_ayParam.add(rp1);
				RankParam rp2 = new RankParam("成交量", 1743);
				m_ayParam.add(rp2);
				RankParam rp3 = new RankParam("总值", 1745);
				m_ayParam.add(rp3);				
			}
			else //A股排行
			{
				//涨幅
				RankParam rp = new RankParam("涨幅", 1741);
				m_ayParam.add(rp);				
				//振幅
				RankParam rp1 = new RankParam("振幅", 1742);
				m_ayParam.add(rp1);
				//成交量
				RankParam rp2 = new RankParam("成交量", 1743);
				m_ayParam.add(rp2);
				//量比
				RankParam rp3 = new RankParam("量比", 1744);
				m_ayParam.add(rp3);				
				//总值
				RankParam rp4 = new RankParam("总值", 1745);
				m_ayParam.add(rp4);
				//委比
				RankParam rp5 = new RankParam("委比", 1746);
				m_ayParam.add(rp5);
				//换手率
				RankParam rp6 = new RankParam("换手率", 1747);
				m_ayParam.add(rp6);
			}			
		}
		String ret[] = new String[m_ayParam.size()];
		for (int i = 0; i < m_ayParam.size(); i++)
			ret[i] = m_ayParam.get(i).m_sParam;
		return ret;
	}
	@Override
	public void LoadPage()
	{
		// Once a report exists, it re-requests the page and the chart strip's current page; any
		// error in the chart step is swallowed. Before that, it falls back to a full reload.
		if (mReport != null)
		{
			StockUserInfo pStock = null;
			mReport.RequestData(pStock);
			if (m_bShowScroll && gScrollView != null)
			{
				if (m_bShowScroll && gScrollView != null)
				{		
					try
					{
						this.SetStock(GetCurStock());
						View view = gScrollView.getCurrentView();
						ViewPrice pView = this.GetPriceView(CZZSystem.Getint(view.getTag().toString(), 0));
						pView.RequestData(mpStock);	
					}
					catch(Exception err)
					{
						
					}
				}
			}		
		}		
		else
			ForceReloadData();
	}
	@Override
	public void ForceLoadPage()
	{
		// Only user-stock reports and kind 3406 reload here; the selection goes back to row 0 and
		// the page is scrolled there on the next refresh.
		if (m_pReport != null
			&& (m_pReport.IsUserStock() || ActivityKind == 3406))
		{		
			m_bManual = true;
			m_nActivePos = 0;
			ForceReloadData();
		}		
	}	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The first resume after creation does a full reload and clears m_bCreate. Later resumes
		// refresh the info panel and re-request the current page.
		if (m_bCreate)
		{
			ForceReloadData();
			m_bCreate = false;
		}		
		else
		{
			getInfoConstant(GetCurStock());
			LoadPage();
		}	
	}
	
	/**
	 * Points the chart strip at a stock and returns false when nothing changed: a null stock with
	 * no stock set, or the same code. A null stock sets the page count to 0. Out-fund stocks get 1
	 * page; index types and markets 16384, 20480 and -32768 get 3; others get 4.
	 */
	public boolean SetStock(StockUserInfo pStock)
	{
		boolean bChange = true;	
		if (pStock == null)
		{
			if (mpStock == null)
				bChange = false;
			mCount = 0;
			mpStock = pStock;
		}
		else
		{
			if (mpStock == null)
			{
				mpStock = pStock;
			}
			else
			{
				if (mpStock.m_ciStockCode.CompareCodeInfo(pStock.m_ciStockCode))
					bChange = false;
				mpStock = pStock;
			}
			if (!bChange)
				return bChange;
			if (CZZHsStruct.MakeOutFund(mpStock.m_ciStockCode.m_cCodeType))
				mCount = 1;
			else if (CZZHsStruct.MakeIndexMarket(mpStock.m_ciStockCode.m_cCodeType) ||
					 CZZHsStruct.MakeMarket(mpStock.m_ciStockCode.m_cCodeType) == 16384 ||
					 CZZHsStruct.MakeMarket(mpStock.m_ciStockCode.m_cCodeType) == 20480 ||
					 CZZHsStruct.MakeMarket(mpStock.m_ciStockCode.m_cCodeType) == -32768 )
				mCount = 3;
			else
				mCount = 4;
			
			if (!bChange)
				return false;
			
			// The flipper is refilled starting from its current page so the visible chart stays in
			// front: with 4 pages and current page 2 the order is 2, 3, 0, 1. A current page past
			// the new count starts again from 0.
			int nCur = 0;
			if (gScrollView.getChildCount() > 0)
			{
				nCur = CZZSystem.Getint(gScrollView.getCurrentView().getTag().toString(),nCur);
			}
			try
			{		
				if (gScrollView.getChildCount() > 0)
					gScrollView.removeAllViews();

				if (mCount != 1) 
				{
					if (nCur >= mCount)
						nCur = 0;
					int i;
					for (i = nCur; i < mCount; i++)
					{
						ViewPrice pView = GetPriceView(i);
						pView.SetStock(mpStock);
						gScrollView.addView(GetSplit(i, mCount));		
					}
					for ( i =0; i < nCur; i++)
					{
						ViewPrice pView = GetPriceView(i);
						pView.SetStock(mpStock);
						gScrollView.addView(GetSplit(i, mCount));			
					}
				}
				else 
				{
					// The single out-fund page always uses view slot 1.
					ViewPrice pView = GetPriceView(1);
					pView.SetStock(mpStock);
					gScrollView.addView(GetSplit(1, mCount));
				}

			}	
			catch(Exception err)
			{
				
			}	
		}		
		
		return bChange;
	}
	
	
	private void SetImageView(int nCur)
	{
		// A zero-distance animation so the indicator appears without sliding. The drawable name is
		// built from the page and count, and getIdentifier returns 0 when no such drawable exists,
		// in which case the image is left unset.
		imageTran = new TranslateAnimation(0, 0, 0, 0);
		imageTran.setDuration(Duration);
		gScrollImageView.removeAllViews();
		LinearLayout frame = (LinearLayout) this.getLayoutInflater().inflate(R.layout.tztreportimagespilt, null);
		
		ivAnimation = (ImageView) frame.findViewById(R.id.tztsplitImage);
		if (ivAnimation != null)
		{			
			int iObject = getResources().getIdentifier("tztstat"+nCur+"_"+mCount, "drawable", getPackageName());
			if (iObject > 0)
			{
				Drawable drawable = getResources().getDrawable(iObject);

				ivAnimation.setImageDrawable(drawable);
			}
		}
		gScrollImageView.startAnimation(imageTran);
		gScrollImageView.addView(frame);
	}
	

	/**
	 * Up to four chart frames and their price views, created on demand and reused across stocks.
	 */
	private LinearLayout[] mViewSplit = null;
	private ViewPrice[] mViewList = null;
	private LinearLayout GetSplit(int nPos, int nCount)
	{

		if (mViewList == null)
		{
			mViewList = new ViewPrice[4];
			mViewSplit = new LinearLayout[4];
		}
		
		// Slots outside 0–3 return null.
		if (nPos < 0 || nPos >= 4)
			return null;
		
		if (mViewList[nPos] == null)
		{

			LinearLayout frame =  (LinearLayout) this.getLayoutInflater().inflate(R.layout.tztreportspilt, null);
			mViewSplit[nPos] = frame;
			mViewList[nPos] = (ViewPrice) frame.findViewById(R.id.tztsplitview);
			// Both views are tagged with the slot number; the flipper's current view tag is how
			// the other methods find the price view to query. m_ShowNowAndTrace becomes 6–9 for
			// slots 0–3.
			mViewList[nPos].setTag(""+nPos%4);
			mViewSplit[nPos].setTag(""+nPos%4);
			
			mViewList[nPos].m_ShowNowAndTrace = nPos%4 +6;
			mViewList[nPos].NewDispObject(new CRect(0, 0, 0, 0),0);
					
			mViewList[nPos].setEnabled(false);
		}
	
		if (mViewSplit[nPos] != null)
		{
			ImageView iv = (ImageView)mViewSplit[nPos].findViewById(R.id.tztsplitImage);
			if (iv != null)
			{
				// The indicator image is named by page index within the count, e.g. slot 3 with 3
				// pages gives "tztstat0_3".
				int iObject = getResources().getIdentifier("tztstat"+nPos%nCount+"_"+nCount, "drawable", getPackageName());
				if (iObject > 0)
				{
					Drawable drawable = getResources().getDrawable(iObject);

					iv.setImageDrawable(drawable);
				}
			}
		}
	
		return mViewSplit[nPos];
	}
	
	
	/**
	 * Creates the slot on first use; indices outside 0–3 give null.
	 */
	private ViewPrice GetPriceView(int nPos)
	{
		if (mViewList == null || mViewList.length <= nPos || mViewList[nPos] == null)
			GetSplit(nPos, 4);
		
		return mViewList != null && nPos >= 0 && nPos < 4 ? mViewList[nPos] : null;
	}
	
	ViewPrice priceView = null;
	/**
	 * Number of chart pages for the current stock, set by SetStock.
	 */
	private int mCount = 4;
	/**
	 * Stock currently shown by the chart strip; every price view request uses it.
	 */
	private StockUserInfo mpStock = null;

	private GestureDetector detector;
	private TranslateAnimation imageTran;
	ImageView ivAnimation;
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// All activity touch events go to the gesture detector, which calls onFling below.
		return detector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) 
	{

		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
		 float velocityY)
	{
		//0：未切换，1：下一页，2：上一页
		int bChange = 0;
		
		// A horizontal swipe of more than 50 px flips the charts: right-to-left shows the next
		// page, left-to-right the previous one. Smaller swipes change nothing.
		if(e1.getX() - e2.getX() > 50)
		{
			gScrollView.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.tzt_pushleftin));
			gScrollView.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.tzt_pushleftout));
			gScrollView.showNext();
			bChange = 1;
		}
		else if (e1.getX() - e2.getX() < -50)
		{
			gScrollView.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.tzt_pushrightin));
			gScrollView.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.tzt_pushrightout));
			gScrollView.showPrevious();
			bChange = 2;
		}

		if (bChange != 0)
		{
			int nPos = 0;
			View pView = gScrollView.getCurrentView();
			
			if (pView != null && pView.getTag() != null )
			{
				// The new current view's tag gives the slot that must load data for the shown
				// stock.
				nPos = CZZSystem.Getint(pView.getTag().toString(), 0);
				ViewPrice pPriceView = GetPriceView(nPos);
				pPriceView.RequestData(mpStock);
			}
			if (ivAnimation != null)
			{			
				int iObject = getResources().getIdentifier("tztstat"+nPos%mCount+"_"+mCount, "drawable", getPackageName());
				if (iObject > 0)
				{
					Drawable drawable = getResources().getDrawable(iObject);

					ivAnimation.setImageDrawable(drawable);
				}
			}
			if (bChange == 2)
			{
				// The indicator strip slides one segment, which is screen width divided by density
				// and page count, e.g. 720 / 2 / 4 = 90. It enters from the right when going back
				// and from the left when going forward.
				imageTran = new TranslateAnimation(CZZSystem.m_screenWidth/CZZSystem.m_screendensity/mCount,0 ,0, 0);
				imageTran.setDuration(Duration);
				gScrollImageView.startAnimation(imageTran);
				gScrollImageView.showPrevious();
			}
			else if (bChange == 1)
			{
				imageTran = new TranslateAnimation(-CZZSystem.m_screenWidth/CZZSystem.m_screendensity/mCount,0 ,0, 0);
				imageTran.setDuration(Duration);
				gScrollImageView.startAnimation(imageTran);
				gScrollImageView.showNext();
			}
		}
		// Returns false even after a flip, so the event is not reported as consumed.
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) 
	{
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e)
	{
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
	
	tztActivityAppConstant tztac = new tztActivityAppConstant();
	/**
	 * Resets the shared counter, then loads the constant-info page for the stock's code; a null
	 * stock leaves everything unchanged.
	 */
	public void getInfoConstant(StockUserInfo pStock)
	{
		if(pStock != null)
		{
			tztActivityAppConstant.MinerInfoCount = 0;
			tztac.setM_code(pStock.GetCode());
			tztac.LoadPage();
		}
	}
	
}
