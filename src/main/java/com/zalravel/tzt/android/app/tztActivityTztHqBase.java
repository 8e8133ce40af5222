/*
 * Base for quote screens. It builds the options menu and bottom toolbar from ActivityKind and the
 * current stock's code type, and sends menu picks to navigation calls or to hooks that subclasses
 * override. The hooks here mostly do nothing: LoadPage, OnMenuMsg, GetTechArray, GetTechIndex,
 * GetPKLineType and OnTechMenuMsg. FlushPage reaches content through LoadPage, and the zoom items
 * reach it through OnMenuMsg. flushTimer and flushPeriod are shared by StartFlushTimer, onPause
 * and onResume, so once auto-refresh is started it comes back after each pause. The
 * indicator/cycle popup fills its choices from the subclass lists and returns the picks through
 * OnTechMenuMsg.
 */
package com.zalravel.tzt.android.app;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.CommNotify;
import com.zalravel.tzt.android.base.PublicClass;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.hqbase.YlsMSG;
import com.zalravel.tzt.android.jybase.ExchangeDealAns;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.DataHead;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class tztActivityTztHqBase extends tztActivityBaseDialog implements CommNotify
{
	/**
	 * Kept as fields so the OK listener can read the chosen strings. adapterCycle wraps list 0 of
	 * GetTechArray (indicators) and adapterIndex wraps list 1 (cycles).
	 */
	ArrayAdapter<String> adapterCycle = null;
	ArrayAdapter<String> adapterIndex = null;
	/**
	 * Popup shown by OnCreateCycleIndex. A new one dismisses the previous one first, and both of
	 * its buttons dismiss it.
	 */
	PopupWindow ciPop = null;
	
	protected Dialog onCreateDialog(int id)
	{
		return super.onCreateDialog(id);
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The global scroll message is reset to 0 each time this screen is created.
		int m_nScrollMsg = CZZSystem.m_nScrollMsg;
		CZZSystem.m_nScrollMsg = 0;
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		// Each of the kinds 3401, 3402 and 3418/3419/3463 gets its own menu resource here; other
		// kinds get none from this block.
		if(ActivityKind == 3401)
		{
			inflater.inflate(R.menu.tztactivitytztbasemenu_trend, menu);
		}
		else if(ActivityKind == 3402)
		{
			// For kind 3402, code types that pass the HK-index test or any of the three WhoMarket
			// tests get the tech menu without special items.
			if(CZZHsStruct.MakeHKIndex(m_pStock.m_ciStockCode.m_cCodeType) || CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 0x5000)
					|| CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 0x4000) || CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short)0x8000)
					)
				inflater.inflate(R.menu.tztactivitytztbasemenu_tech_nospecial, menu);
			else
				inflater.inflate(R.menu.tztactivitytztbasemenu_tech, menu);
		}
		else if(ActivityKind == 3418 || ActivityKind == 3419 || ActivityKind == 3463)
		{
			inflater.inflate(R.menu.tztactivitytztbasemenu_newprice, menu);
		}
		
		// Every kind except 3400 also gets a switch menu. Code types matching the index, HK or
		// market tests get the no-stock variant, and of those only index-market types add the
		// special-index menu. Ordinary stocks always get it.
		if(ActivityKind != 3400)
		{
			if(CZZHsStruct.MakeIndexMarket(m_pStock.m_ciStockCode.m_cCodeType) || CZZHsStruct.MakeHKIndex(m_pStock.m_ciStockCode.m_cCodeType)
					|| CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 0x5000)|| CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 0x4000)
					 || CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short)0x8000)	 )
			{
				inflater.inflate(R.menu.tztactivityswitchmenu_nostock, menu);
				if(CZZHsStruct.MakeIndexMarket(m_pStock.m_ciStockCode.m_cCodeType))
				{
					inflater.inflate(R.menu.tztactivitytztbasemenu_specialindex, menu);
				}
			}
			else
			{
				inflater.inflate(R.menu.tztactivityswitchmenu, menu);
				inflater.inflate(R.menu.tztactivitytztbasemenu_specialindex, menu);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onOption()
	{
		super.onOption();
		// Opens the options submenu as if the tzt_ab_options item had been tapped.
		mMenu.performIdentifierAction(R.id.tzt_ab_options, 0);
	}
	
	/**
	 * Drops and rebuilds the shared connection, then resends the last request. It marks the state
	 * cancelled, closes, waits 100 ms, reconnects and waits 500 ms more. Only on a successful
	 * reconnect does it send m_OldSendData, then clears it so the same data is not sent again. If
	 * the reconnect fails, the stored data is kept.
	 */
	public void ReRequest()
    {
		// Creates the shared comm object on first use so the close and reconnect below have an
		// object to act on.
		if(CZZSystem.m_Comm == null)
		{
			CZZSystem.m_Comm = new PublicClass();
		}
		CZZSystem.m_Comm.m_ConnSatae = TActionState.TConnectCancel;
		CZZSystem.m_Comm.CloseConnect();
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		if(CZZSystem.m_Comm.ReConnect())
		{
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(CZZSystem.m_Comm.m_OldSendData != null)
			{
				CZZSystem.m_Comm.SendData(CZZSystem.m_Comm.m_OldSendData, CZZSystem.m_Comm.m_OldSendData.length);
				CZZSystem.m_Comm.m_OldSendData = null;
			}
		}
    }
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Slot 0 holds whichever add/remove item must be hidden, and slot 1 the screen-switch item
		// hidden for out-of-market funds. An unset slot stays null and is skipped by the loop.
		MenuItem menuItems[] =new MenuItem[2];
		MenuItem showItem;
		// Only one of add/remove is shown. If the stock is already in the user list, the "in" item
		// is hidden and the "out" item shown; otherwise the reverse. A null stock counts as not in
		// the list.
		if(m_pStock != null && CUserStock.InUserStock(m_pStock))
		{
			menuItems[0] = menu.findItem(R.id.tzt_ab_inselfstock);
			showItem = menu.findItem(R.id.tzt_ab_outselfstock);
		}
		else
		{
			menuItems[0] = menu.findItem(R.id.tzt_ab_outselfstock);
			showItem = menu.findItem(R.id.tzt_ab_inselfstock);
		}
		
		if(m_pStock != null && CZZHsStruct.MakeOutFund(m_pStock.m_ciStockCode.m_cCodeType))
			menuItems[1] = menu.findItem(R.id.tzt_ab_screenswitch);
		
		for(int ii=0;ii<menuItems.length;ii++)
		{
			if(menuItems[ii] != null)
			{
				menuItems[ii].setEnabled(false);
				menuItems[ii].setVisible(false);
			}
		}
		
		// findItem returns null when the inflated menus lack that id, so the item is touched only
		// if present.
		if(showItem != null)
		{
			showItem.setEnabled(true);
			showItem.setVisible(true);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
		// Each id maps to a navigation call or a hook. Whatever the item, it is still passed to
		// super afterwards.
		switch (menuItem.getItemId())
		{
			case R.id.tzt_ab_screenswitch_newprice:
				OnNowReport();
				break;
			case R.id.tzt_ab_trend:
				onTrend();
				break;
			case R.id.tzt_ab_tech:
				// m_TechActivityKing records which tech screen was asked for (3402, 3464,
				// 3466–3469) before that screen is opened.
				m_TechActivityKing = 3402; //tzt_ab_tech
				onTech();
				break;
			case R.id.tzt_ab_f10:
				onF10();
				break;
			case R.id.tzt_ab_screenswitch_cjmx: //最新成交
				OnNowTrace();
				break;
			case R.id.tzt_ab_screenswitch_cwsj: //财务数据
				CaiWuData();
				break;
			case R.id.tzt_ab_selfstock: //自选股
				onOpenUserStock();
				break;
			case R.id.tzt_ab_inselfstock: //加入
				onAddUserStock();
				// Sets m_bCreate, which tztActivityTztHqHorBase.onResume checks to skip its
				// FlushPage.
				m_bCreate = true;
				break;
			case R.id.tzt_ab_outselfstock:
				onDelUserStock();
				m_bCreate = true;
				break;
			case R.id.tzt_ab_cycleindex:
				OnCreateCycleIndex();
				break;
			case R.id.tzt_ab_screenswitch:
				{
					// Same code-type test as in onCreateOptionsMenu, so the submenu opened here
					// matches the switch menu that was inflated.
					if(CZZHsStruct.MakeIndexMarket(m_pStock.m_ciStockCode.m_cCodeType) || CZZHsStruct.MakeHKIndex(m_pStock.m_ciStockCode.m_cCodeType)
							|| CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 0x5000) || CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 0x4000)
							|| CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short)0x8000)	 )
					{
						mMenu.performIdentifierAction(R.id.tzt_ab_screenswitch_item_nostock, 0);
					}
					else
					{
						mMenu.performIdentifierAction(R.id.tzt_ab_screenswitch_item, 0);
					}
				}
				break;
			case R.id.tzt_ab_agencytransaction: //委托交易记录
				onWtJyList();
				break;
			// Quick-cancel and revocation both lead to withdrawal.
			case R.id.tzt_ab_quickCancer:
			case R.id.tzt_ab_revocation:
				onWtWithDraw(); //撤单
				break;
			case R.id.tzt_ab_stockentrust:
				onTrade();
				break;
			case R.id.tzt_ab_index:
				onRoot();
				break;
			case R.id.tzt_ab_orders:
				onTrade();
				break;
			case R.id.tzt_ab_big: //放大
				OnZoomIn();
				break;
			case R.id.tzt_ab_small: //缩小
				OnZoomOut();
				break;
			case R.id.tzt_ab_refresh: //刷新
				FlushPage();
				break;
			case R.id.tzt_ab_rwcf:
				m_TechActivityKing = 3464;
				onRWCF();
				break;
			case R.id.tzt_ab_kxzz:
				m_TechActivityKing = 3466;
				// These four items pass the stock and screen id straight to TZTUIBaseVCMsg rather
				// than calling a local hook.
				TZTUIBaseVCMsg.OnMsg(3466, m_pStock, 1);
				break;
			case R.id.tzt_ab_dxqs:
				m_TechActivityKing = 3467;
				TZTUIBaseVCMsg.OnMsg(3467, m_pStock, 1);
				break;
			case R.id.tzt_ab_zdw:
				m_TechActivityKing = 3468;
				TZTUIBaseVCMsg.OnMsg(3468, m_pStock, 1);
				break;
			case R.id.tzt_ab_jsj:
				m_TechActivityKing = 3469;
				TZTUIBaseVCMsg.OnMsg(3469, m_pStock, 1);
				break;
			case R.id.tzt_ab_specialIndex:
				{
					mMenu.performIdentifierAction(R.id.tzt_ab_specials, 0);
				}
				break;
		}
		
		return super.onOptionsItemSelected(menuItem);
	}
		
	/**
	 * Does nothing here. OnZoomIn and OnZoomOut send 1654 and 1655 to it for subclasses to handle.
	 */
	protected void OnMenuMsg(short nID)//菜单消息
	{
		;
	}
	
	protected String GetTechIndex() //指标名称
	{
    	return "";
    }
	
	protected String GetPKLineType() //周期：日线、周线、月线、年线等
    {
    	return "";
    }
    
	protected void OnTechMenuMsg(String strMenu)
	{
    	
    }
	
	/**
	 * Returns null here, which leaves the popup spinners without adapters; the OK button then only
	 * closes the popup.
	 */
	protected ArrayList<ArrayList<String>> GetTechArray() //0：指标数组，1：周期数组
	{
		return null;
    }
	
	public void OnUpdateData(byte data[], DataHead head, int len)
	{
		
	}
	
	public void RequestData(CodeInfo ci)
    {
    	;
    }
	
	protected void OnZoomIn()
	{
		OnMenuMsg((short)1654);
	}
	
	protected void OnZoomOut()
	{
		OnMenuMsg((short)1655);
	}

	public void LoadPage()
	{
		;
	}
	
	/**
	 * Refreshing is only a reload through LoadPage. The refresh menu item and the auto-refresh
	 * timer both come here.
	 */
	public void FlushPage()
	{
		LoadPage();
	}

	/**
	 * Running auto-refresh timer, or null when none was started or after onPause.
	 */
	protected Timer flushTimer;
	/**
	 * Last period given to StartFlushTimer. It is kept through a pause so onResume can restart
	 * with it; 0 means never started.
	 */
	private long flushPeriod;

	/**
	 * Starts the auto-refresh: from now on and every nPeriod ms, FlushPage() and then StopProcess()
	 * run on the timer's own thread, not the UI thread. A period that is not positive starts
	 * nothing. onPause stops the timer and onResume starts it again; a cancelled timer cannot be
	 * scheduled again, so each start makes a new one.
	 */
	protected void StartFlushTimer(long nPeriod)
	{
		if (nPeriod <= 0)
			return;
		flushPeriod = nPeriod;
		flushTimer = new Timer();
		// With delay 0 the first refresh runs at once, then again every nPeriod ms at fixed delay,
		// as Timer.schedule does.
		flushTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				FlushPage();
				StopProcess();
			}
		}, 0, nPeriod);
	}

	@Override
	protected void onPause()
	{
		// Cancelled before super.onPause and set to null, so onResume sees that a fresh timer is
		// needed.
		if (flushTimer != null) {
			flushTimer.cancel();
			flushTimer = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Restarts only if a period was set earlier and no timer runs. For example, with period
		// 2000 a resume creates a new timer whose first refresh runs at once.
		if (flushPeriod > 0 && flushTimer == null)
			StartFlushTimer(flushPeriod);
	}
	
	public void NextPage()
	{
		;
	}

	public void BackPage()
	{
		;
	}
	
	protected void SetToolBar() //界面底部工具条
	{
		// Kind 3438 gets only a back button at location 1. All other kinds get option, refresh and
		// back at locations 1, 3 and 6.
		if(ActivityKind != 3438)
		{
			AddToolBarItem("选项",TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_OPTION);
			AddToolBarItem("刷新",TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("返回",TZTToolBarAction.TZTTBAR_LOCATION_6,TZTToolBarAction.TZTTBAR_ACTION_BACK);
		}
		else
		{
			AddToolBarItem("返回",TZTToolBarAction.TZTTBAR_LOCATION_1,TZTToolBarAction.TZTTBAR_ACTION_BACK);
		}
		
		// Per-kind buttons use locations 2–4. For 3401, 3418 and 3419 the order button is given
		// location 3, the same location as the refresh button added above.
		if(ActivityKind == 3401)
		{
			AddToolBarItem("K线",TZTToolBarAction.TZTTBAR_LOCATION_2,TZTToolBarAction.TZTTBAR_ACTION_TECH);
			AddToolBarItem("下单",TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_ACTION_ORDERS);
			AddToolBarItem("F10",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_F10);
		}
		else if(ActivityKind == 3402)
		{
			AddToolBarItem("分时",TZTToolBarAction.TZTTBAR_LOCATION_2,TZTToolBarAction.TZTTBAR_ACTION_TREND);
			AddToolBarItem("放大",TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_ACTION_LARGER);
			AddToolBarItem("缩小",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_SMALLER);
		}
		else if(ActivityKind == 3418 || ActivityKind == 3419)
		{
			AddToolBarItem("分时",TZTToolBarAction.TZTTBAR_LOCATION_2,TZTToolBarAction.TZTTBAR_ACTION_TREND);
			AddToolBarItem("下单",TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_ACTION_ORDERS);
			AddToolBarItem("F10",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_F10);
		}
		else if(ActivityKind == 3463)
		{
			AddToolBarItem("上页",TZTToolBarAction.TZTTBAR_LOCATION_2,TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下页",TZTToolBarAction.TZTTBAR_LOCATION_3,TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("刷新",TZTToolBarAction.TZTTBAR_LOCATION_4,TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
		}
		
		// Runs after every item is added, so the toolbar is built from the full set.
		InitToolBar();
	}
	
	/**
	 * Builds and shows a popup with two spinners. Only for kind 3402 are they filled from
	 * GetTechArray and preset to the current indicator and cycle.
	 */
	private void OnCreateCycleIndex() //切换指标周期
	{
		// Popup height is 420 px, or 280 px on a 320×480 screen.
		int popHeight=420;
		View textDialogView = LayoutInflater.from(this).inflate(R.layout.tzt_tech_cycleindex_spinner, null);
		Spinner s1 = (Spinner)textDialogView.findViewById(R.id.tzt_ci_spinner1);
		Spinner s2 = (Spinner)textDialogView.findViewById(R.id.tzt_ci_spinner2);
		Button ci_OK = (Button)textDialogView.findViewById(R.id.tzt_ci_button_ok);//确定
		Button ci_cancel = (Button)textDialogView.findViewById(R.id.tzt_ci_button_cancel);//取消
		TextView ci_text1=(TextView)textDialogView.findViewById(R.id.tzt_ci_text1);
		TextView ci_text2=(TextView)textDialogView.findViewById(R.id.tzt_ci_text2);
		ci_text1.setBackgroundDrawable(null);
		ci_text2.setBackgroundDrawable(null);
		
		if(CZZSystem.g_bBlackBg)
		{
			textDialogView.setBackgroundColor(Color.DKGRAY);
		}
		else
		{
			ci_text1.setTextColor(Color.DKGRAY);
			ci_text2.setTextColor(Color.DKGRAY);
		}
		
		if(CZZSystem.m_screenHeight ==480 && CZZSystem.m_screenWidth ==320)
		{
			ci_text1.setBackgroundDrawable(null);
			ci_text2.setBackgroundDrawable(null);
			popHeight = 280;
		}
    	
    	if(ActivityKind==3402)
    	{
	    	ArrayList<ArrayList<String>> mapAy =GetTechArray();
	    	if(mapAy!=null)
	    	{
		    	ArrayList<String> listIndex=mapAy.get(0);
				adapterCycle=new ArrayAdapter<String>(this,resSpinnerAdapter,listIndex);
				adapterCycle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				s1.setAdapter(adapterCycle);
				
		    	ArrayList<String> listCycle=mapAy.get(1);
		    	adapterIndex=new ArrayAdapter<String>(this,resSpinnerAdapter,listCycle);
		    	adapterIndex.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    	s2.setAdapter(adapterIndex);
	    	ArrayList<String> indexArray=mapAy.get(0);
			ArrayList<String> cycleArray=mapAy.get(1);
			int indexValue=0;
			int cycleValue=0;
			int i=0;
			// Picks the first entry equal to GetTechIndex(). With no match, index 0 stays; for a
			// list [A, B] and current "B" the spinner starts at 1. The cycle loop below does the
			// same with GetPKLineType().
			for(i=0;i<indexArray.size();i++)
			{
				if(indexArray.get(i).toString().compareTo(GetTechIndex())==0)
				{
					indexValue=i;
					break;
				}
			}
			for(i=0;i<cycleArray.size();i++)
			{
				if(cycleArray.get(i).toString().compareTo(GetPKLineType())==0)
				{
					cycleValue=i;
					break;
				}
			}
			s1.setSelection(indexValue);
			s2.setSelection(cycleValue);
	    	}
    	}
		
        //确定
		ci_OK.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Without the indicator lists the spinners are empty and nothing is chosen.
				if (s1.getAdapter() == null || s2.getAdapter() == null) {
					if (ciPop != null)
						ciPop.dismiss();
					return;
				}
				// The names CFKX, KXZZ, DXQS, ZDW and JSJ look up a rights string; other names
				// skip the check. A non-empty result first needs a trade login, or a login request
				// is sent with message 6666 and the popup stays open. After that the result must
				// be "RIGHT", or it is shown in a message box and nothing is applied.
				String strCycle = adapterCycle.getItem(s1.getSelectedItemPosition());
				if(strCycle !=null){
					String strQX = "";
					if(strCycle.equals("CFKX")){
						strQX = CZZSystem.getRightStr("rwkx");
					}
					if(strCycle.equals("KXZZ")){
						strQX = CZZSystem.getRightStr("kxzz");
					}else if(strCycle.equals("DXQS")){
						strQX = CZZSystem.getRightStr("dxqs");
					}else if(strCycle.equals("ZDW")){
						strQX = CZZSystem.getRightStr("zdw");
					}else if(strCycle.equals("JSJ")){
						strQX = CZZSystem.getRightStr("jsj");
					}
					
					if(strQX.length() > 0){
						//判断用户是否登陆
						if(!ExchangeDealAns.IsHaveTradeLogin(0x00010000L))
						{
							YlsMSG m_pMsg = new YlsMSG();
							m_pMsg.message = 6666;
							TZTUIBaseVCMsg.SystermLogin(m_pMsg);
							return;
						}
						if(!strQX.equals("RIGHT")){
							AfxMessageBox(strQX, 11, TActionState.TActionNone);
							return;
						}
					}
				}
				// The indicator choice is sent before the cycle choice, then the popup closes.
				OnTechMenuMsg(adapterCycle.getItem(s1.getSelectedItemPosition()));
				OnTechMenuMsg(adapterIndex.getItem(s2.getSelectedItemPosition()));
				if (ciPop != null)
					ciPop.dismiss();
			}
		});
        //取消
        ci_cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (ciPop != null)
					ciPop.dismiss();
			}
		});
        
		// Any popup already open is dismissed before this one replaces it. The new popup is 30 px
		// narrower than the screen.
		if (ciPop != null)
			ciPop.dismiss();
		ciPop = new PopupWindow(textDialogView, CZZSystem.m_screenWidth - 30, popHeight);
		
		// Shown only when the layout holds a tzttechlayout view to anchor on; otherwise it is
		// created but never shown.
		if (ciPop != null && findViewById(R.id.tzttechlayout)!= null)
        {
            ciPop.showAtLocation((View) findViewById(R.id.tzttechlayout), Gravity.CENTER, 0, 0);
        }
    }
	
};
