/*
 * Base Activity that the app's screens build on. On creation it registers itself with
 * tztActivityManager, picks the network route into CZZSystem statics and starts all connections,
 * then reads its kind and title from the launching Intent. Subclasses fill a custom title bar
 * through SetTitle and SetLeftButtonItem, and a six-slot bottom toolbar through AddToolBarItem,
 * SetToolBar and InitToolBar. Title buttons carry a Short message tag, which goes to
 * TZTUIBaseVCMsg.OnMsg; toolbar buttons carry a TZTToolBarAction tag, which goes to overridable
 * hooks. Confirmation boxes store a pending TActionState in m_Action, and onDialogClick carries it
 * out when OK is pressed.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZHsStruct;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.PublicClass;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.base.TZTquoteres;
import com.zalravel.tzt.android.hqbase.CMsgWnd;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.jybase.ExchangeDealAns;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.LinkedList;

// Activity 基类
public class tztActivityBase extends Activity {

	/**
	 * Static, and overwritten by every onCreate, so it holds the most recently created activity;
	 * isNetworkConnected falls back to it when passed null.
	 */
	static public Context m_context = null;

	/**
	 * Cleared by any dialog button in onDialogClick.
	 */
	public boolean m_bShowDisConnMsg = false;
	/**
	 * Text for the next box. ShowMessageBox sets it before calling MessageBoxDialog and resets it
	 * to "" afterwards, so an override must read it during that call.
	 */
	public String m_strDlgMsg;
	/**
	 * Static, so it reflects whichever instance last resumed (true) or paused (false).
	 */
	public static boolean m_bShowWindow = false; //窗口是否显示

	/**
	 * Static. This class only ever sets it to true, in onCreate and on a 3413 title click, so
	 * onResume re-reads the network route only after something else has set it false.
	 */
	protected static boolean m_bCreate = true;

public static int m_strFromFlag=1;

	/**
	 * Shared static instances. LP_Hide has zero width and height, so a view given it takes no
	 * space.
	 */
	public static LinearLayout.LayoutParams LP_Hide = new LinearLayout.LayoutParams(0, 0);
	public static LinearLayout.LayoutParams LP_Noraml = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
	public static LinearLayout.LayoutParams LP_Fill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	/**
	 * Set to true when Home is pressed without repeat.
	 */
	public static boolean isShow = true;

	public tztActivityBase instance = null;
	/**
	 * Read from the "tztActivityKind" extra, default 0. The values 3400, 3438 and 4018 change how
	 * the title bar and menu are built.
	 */
	public int ActivityKind;
	// /设置公共的 tilebar
	protected TextView m_MidleText;
	protected TextView m_CenterText;
	protected Button m_LeftText;
	protected Button m_RightText;
	
	/**
	 * One entry per toolbar slot: index 0..5 matches LOCATION_1..LOCATION_6. onCreate fills it
	 * with six nulls so set(i) never goes out of range. InitToolBar counts the non-null entries.
	 */
	protected LinkedList<TextView> m_toolbarViewArray = new LinkedList<TextView>();

	/**
	 * Starts as an empty StockUserInfo, not null. SetStockUserInfo replaces it, and the menu,
	 * title and trade actions read its code type and name.
	 */
	protected StockUserInfo m_pStock = new StockUserInfo();
	Uri uri = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * Pending action of the open box. onDialogClick takes it and resets it to TActionNone.
	 */
	public TActionState m_Action = TActionState.TActionNone;
	public TActionState m_progAction = TActionState.TActionNone;

	/**
	 * Set to TRefreshTopbutton when SetStockUserInfo sees a new stock code.
	 */
	public TActionState m_Refresh = TActionState.TRefreshNone;

	protected String ActivityTitle;
	/**
	 * Box type. ShowMessageBox keeps only 1, 2 or 11 and turns anything else into 1.
	 */
	protected int m_MsgType = 0;

	/**
	 * Guards setFeatureInt so the custom title layout is set once per instance.
	 */
	boolean m_bSetTitle = false;

	/**
	 * Both tags are parsed in onCreate from string resources with default "0", and become the
	 * Short tags of the title buttons.
	 */
	short m_RigthTag = 0;// 从资源配置 tztrighticontag 读取
	short m_LeftTag = 0;// 从资源配置 tztlefticontag 读取

	public boolean m_bJyReConn = false;

	/**
	 * Layout ids assigned in onCreate; both are 0 before that.
	 */
	protected int resSpinnerAdapter = 0;

	protected int resTextAdapter = 0;

	public short m_TechActivityKing = 3402;

	/**
	 * The order of steps matters. The route is detected before OnProgressConnect so that
	 * CZZSystem's connect type and proxy are up to date when ConnectAll runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_context = this;

		// Every created activity is pushed here, before ConnectAll can report a failed
		// connect to the current activity, and popped in onDestroy. The title bar uses the
		// stack size to decide whether the left button gets the configured tag instead of the
		// return tag.
		tztActivityManager.getActivityManager().pushActivity(this);

		getAPNList();
		OnProgressConnect(0);

		ActivityKind = getIntent().getIntExtra("tztActivityKind", 0);

		m_bCreate = true;

		instance = this;

		// The resource strings are read with "0" as their default. The current field value, 0, is
		// passed as the second argument to Getint.
		String strRightTag = tztgetResources("tztrighticontag", "0");
		String strLeftTag = tztgetResources("tztlefticontag", "0");

		m_RigthTag = (short) CZZSystem.Getint(strRightTag, m_RigthTag);
		m_LeftTag = (short) CZZSystem.Getint(strLeftTag, m_LeftTag);

		
		// 初始化
		m_toolbarViewArray.clear();
		// LinkedList.set throws IndexOutOfBoundsException on a missing index, so all six slots
		// must exist before AddToolBarItem or SetToolBar write into them.
		for (int i = 0; i < 6; i++) {
			m_toolbarViewArray.add(null);
		}
		// Android requires requestWindowFeature before any content is set. A subclass must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		m_Pub = CZZSystem.m_Comm;
		// Null when the extra is absent. SetTitle then falls back to the "tztapp_name" resource.
		ActivityTitle = getIntent().getStringExtra("tztTitle");

		resTextAdapter = R.layout.tzt_spinner_text;
		resSpinnerAdapter = android.R.layout.simple_spinner_item;
	}

	public tztWifiBroadCastReceiver m_wifiBroadCastReceiver = null;

	/**
	 * Creates and registers a new receiver for Wi-Fi scan and state broadcasts on each call,
	 * replacing the field's previous value.
	 */
	public void registerBroadCast() {

		m_wifiBroadCastReceiver = new tztWifiBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		registerReceiver(m_wifiBroadCastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Pops before super.onDestroy, matching the push in onCreate, so the manager's size()
		// keeps counting live activities.
		tztActivityManager.getActivityManager().popActivity(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_bShowWindow = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh onCreate has just detected the route, so detection is repeated only when
		// m_bCreate is false.
		if (!m_bCreate) {
			getAPNList();
		}
		m_bShowWindow = true;
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	// /////////////////////////////////////////////////////////
	// /菜单 的事件

	protected Menu mMenu = null;

	/**
	 * For any kind but 3400: if the stock's code type is none of an index market, an HK index, or
	 * markets 20480, 16384 or -32768, all three menus are inflated. Otherwise the two switch menus
	 * are inflated, and specialindex is added only for an index market. Kind 3400 inflates nothing
	 * but still returns true.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mMenu = menu;

		MenuInflater inflater = getMenuInflater();
		if (ActivityKind != 3400)
			if (!CZZHsStruct.MakeIndexMarket(m_pStock.m_ciStockCode.m_cCodeType)
					&& !CZZHsStruct.MakeHKIndex(m_pStock.m_ciStockCode.m_cCodeType)
					&& !CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 20480)
					&& !CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) 16384)
					&& !CZZHsStruct.WhoMarket(m_pStock.m_ciStockCode.m_cCodeType, (short) -32768)) {
				inflater.inflate(R.menu.tztactivityswitchmenu_nostock, menu);
				inflater.inflate(R.menu.tztactivityswitchmenu, menu);
				inflater.inflate(R.menu.tztactivitytztbasemenu_specialindex, menu);

			} else {
				inflater.inflate(R.menu.tztactivityswitchmenu_nostock, menu);
				inflater.inflate(R.menu.tztactivityswitchmenu, menu);

				if (CZZHsStruct.MakeIndexMarket(m_pStock.m_ciStockCode.m_cCodeType))
					inflater.inflate(R.menu.tztactivitytztbasemenu_specialindex, menu);
			}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Only the return item is handled here; every item still reaches super.
		case R.id.tzt_ic_return:
			onExit();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	// 点击返回按钮事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = true;
		// Back with no repeat goes to onReturnBack and returns false. Keys other than back, menu
		// and home get the default Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onReturnBack();
			bResult = false;
		}

		else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			bResult = true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME && event.getRepeatCount() == 0) {
			// Home only sets the static isShow flag and returns true without calling super.
			isShow = true;
		} else if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_HOME) {
			bResult = super.onKeyDown(keyCode, event);
		}

		return bResult;
	}

	// *************************************************************************************************/
	//
	// *工具条 ToolBar
	// *************************************************************************************************/

	protected boolean AddToolBarItem(String strText, TZTToolBarAction eLocation, TZTToolBarAction eAction, boolean bUserStock) {
		// LOCATION_n picks the nth button from the toolbar, or from the user-stock bar when
		// bUserStock is true, and stores it at index n-1. Returns false when the location is not
		// one of the six or the layout lacks that view.
		boolean bRet = false;
		TextView pTextView = null;
		int iIndex = 0;

		if (eLocation == TZTToolBarAction.TZTTBAR_LOCATION_1) {
			pTextView = (TextView) findViewById( bUserStock ? R.id.tzt_userstockbtn1 : R.id.tzt_toolbtn1);
			iIndex = 0;
		} else if (eLocation == TZTToolBarAction.TZTTBAR_LOCATION_2) {
			pTextView = (TextView) findViewById( bUserStock ? R.id.tzt_userstockbtn2 : R.id.tzt_toolbtn2);
			iIndex = 1;
		} else if (eLocation == TZTToolBarAction.TZTTBAR_LOCATION_3) {
			pTextView = (TextView) findViewById( bUserStock ? R.id.tzt_userstockbtn3 : R.id.tzt_toolbtn3);
			iIndex = 2;
		} else if (eLocation == TZTToolBarAction.TZTTBAR_LOCATION_4) {
			pTextView = (TextView) findViewById( bUserStock ? R.id.tzt_userstockbtn4 : R.id.tzt_toolbtn4);
			iIndex = 3;
		} else if (eLocation == TZTToolBarAction.TZTTBAR_LOCATION_5) {
			pTextView = (TextView) findViewById(bUserStock ? R.id.tzt_userstockbtn5 : R.id.tzt_toolbtn5);
			iIndex = 4;
		} else if (eLocation == TZTToolBarAction.TZTTBAR_LOCATION_6) {
			pTextView = (TextView) findViewById(bUserStock ? R.id.tzt_userstockbtn6 : R.id.tzt_toolbtn6);
			iIndex = 5;
		}

		if (pTextView == null) {
			bRet = false;
		} else {
			pTextView.setVisibility(View.VISIBLE);

			pTextView.setText(strText);
			// ACTION_NULL blanks the text just set and disables the button. NULL_GRAY keeps the
			// text but disables it and colours it tzt_white3. A disabled button gets no clicks.
			if (eAction == TZTToolBarAction.TZTTBAR_ACTION_NULL) {
				pTextView.setText("");
				pTextView.setEnabled(false);
			} else if (eAction == TZTToolBarAction.TZTTBAR_ACTION_NULL_GRAY) {
				pTextView.setEnabled(false);
				pTextView.setTextColor(getResources().getColor(R.color.tzt_white3));
			}

			// mToolbarClick reads this tag back to choose its action.
			pTextView.setTag(eAction);
			pTextView.setOnClickListener(mToolbarClick);

			// User-stock bar buttons are not recorded, so InitToolBar does not count them.
			if (!bUserStock)
				m_toolbarViewArray.set(iIndex, pTextView);

			bRet = true;
		}

		return bRet;
	}

	protected boolean AddToolBarItem(String strText, TZTToolBarAction eLocation, TZTToolBarAction eAction) {
		boolean bRet = false;
		bRet = AddToolBarItem(strText, eLocation, eAction, false);
		return bRet;
	}

	protected void InitToolBar() {
		// Counts the filled slots and pads the bar with blank, disabled buttons. One item at slot
		// 1 (unless NULL_GRAY) fills slots 2–6. Two items fill 2–5. Three items fill 2 and 4.
		// Padding overwrites those slots. It also records them, so a later call counts more: after
		// padding two items the count is 6, and no case matches again.
		int iAddCount = 0;
		if (m_toolbarViewArray != null) {
			for (int i = 0; i < m_toolbarViewArray.size(); i++) {
				if (m_toolbarViewArray.get(i) != null) {
					iAddCount++;
				}
			}

			if (iAddCount == 1) {
				if (m_toolbarViewArray.get(0) != null) {
					if (m_toolbarViewArray.get(0).getTag() != TZTToolBarAction.TZTTBAR_ACTION_NULL_GRAY) {
						AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_NULL);
						AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NULL);
						AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_NULL);
						AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_NULL);
						AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_6, TZTToolBarAction.TZTTBAR_ACTION_NULL);
					}
				}
			} else if (iAddCount == 2) {
				AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_NULL);
				AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NULL);
				AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_NULL);
				AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_NULL);
			} else if (iAddCount == 3) {
				AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_NULL);
				AddToolBarItem("", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_NULL);
			}
		}
	}

	protected void SetToolBar() {
		// Binds the six toolbar buttons from the layout to mToolbarClick and records them, with
		// null where a button is missing. No tag is set here, and mToolbarClick ignores a button
		// with a null tag.
		TextView tvTmp = null;

		tvTmp = (TextView) this.findViewById(R.id.tzt_toolbtn1);
		if (tvTmp != null) {
			tvTmp.setOnClickListener(mToolbarClick);
		}
		m_toolbarViewArray.set(0, tvTmp);

		tvTmp = (TextView) this.findViewById(R.id.tzt_toolbtn2);
		if (tvTmp != null) {
			tvTmp.setOnClickListener(mToolbarClick);
		}
		m_toolbarViewArray.set(1, tvTmp);

		tvTmp = (TextView) this.findViewById(R.id.tzt_toolbtn3);
		if (tvTmp != null) {
			tvTmp.setOnClickListener(mToolbarClick);
		}
		m_toolbarViewArray.set(2, tvTmp);

		tvTmp = (TextView) this.findViewById(R.id.tzt_toolbtn4);
		if (tvTmp != null) {
			tvTmp.setOnClickListener(mToolbarClick);
		}
		m_toolbarViewArray.set(3, tvTmp);

		tvTmp = (TextView) this.findViewById(R.id.tzt_toolbtn5);
		if (tvTmp != null) {
			tvTmp.setOnClickListener(mToolbarClick);
		}
		m_toolbarViewArray.set(4, tvTmp);

		tvTmp = (TextView) this.findViewById(R.id.tzt_toolbtn6);
		if (tvTmp != null) {
			tvTmp.setOnClickListener(mToolbarClick);
		}
		m_toolbarViewArray.set(5, tvTmp);
	}

	// 标题栏 TITle Bar
	@Override
	public void setTitle(CharSequence title) {
		// Routes the framework's setTitle through SetTitle so the custom title bar shows the same
		// text.
		super.setTitle(title);

		SetTitle(title.toString());
	}

	protected void SetTitle() {
		SetTitle(null);
	}

	/**
	 * A null or empty argument keeps the previous ActivityTitle. If that is also empty, the app
	 * name resource is used.
	 */
	protected void SetTitle(String strTitle) {
		if (strTitle != null && strTitle.length() > 0) {
			ActivityTitle = strTitle;
		}

		if (!m_bSetTitle) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.tzt_titlebar);
		}
		m_bSetTitle = true;

		m_MidleText = (TextView) findViewById(R.id.tzt_midletext);
		View vLeftButton = findViewById(R.id.tzt_lefttext);

		if (ActivityTitle == null || ActivityTitle.length() <= 0) {
			ActivityTitle = this.tztgetResources("tztapp_name");
		}
		if (ActivityTitle != null && m_MidleText != null) {
			if (ActivityKind == 4018) {
				m_MidleText.setTextSize(20f);
			}
			m_MidleText.setText(ActivityTitle);
		}

		if (m_MidleText != null) {
			m_MidleText.setBackgroundResource(R.drawable.tztnavbarbg);
		}
		// This is an exact class check, so a view of a Button subclass is not handled.
		if (vLeftButton.getClass().equals(Button.class)) {
			m_LeftText = (Button) vLeftButton;
			if (m_LeftText != null) {
				boolean bAbout = false;
				// Example: a kind-3400 root screen with no "tztNineCell" extra and manager size 1
				// gets the configured m_LeftTag (default 0). If another activity was pushed first,
				// size is 2, the tag becomes 3413, and a click runs onReturnBack.
				if (ActivityKind == 3400) {
					String strNineCell = getIntent().getStringExtra("tztNineCell");
					if (strNineCell == null || (strNineCell.compareTo("tztfirstnine_cell") == 0)) {
						if (tztActivityManager.getActivityManager().size() <= 1) {
							m_LeftText.setTag(Short.valueOf(m_LeftTag));
							bAbout = true;
						}
					}
				}
				if (!bAbout) {
					m_LeftText.setBackgroundResource(R.drawable.tzttitlebarreturnbg);
					m_LeftText.setTag(new Short((short) 3413));
					Drawable drawable = this.getResources().getDrawable(R.drawable.tzttitlebarreturnbg);
					m_LeftText.setMinimumWidth(drawable.getMinimumWidth());
				}
				m_LeftText.setOnClickListener(mTitleClick);
			}
		}

		View vRightButton = findViewById(R.id.tzt_righttext);
		if (vRightButton.getClass().equals(Button.class)) {
			m_RightText = (Button) vRightButton;
			if (m_RightText != null) {
				// The right button gets the configured tag. It is disabled for kind 3400, or when
				// its background comes from the same resource as tztnavbarbg, which the shared
				// ConstantState comparison detects.
				if (ActivityKind == 3400) {
					m_RightText.setEnabled(false);
				}
				m_RightText.setTag(new Short(m_RigthTag));
				m_RightText.setOnClickListener(mTitleClick);

				Drawable r = m_RightText.getBackground();
				if (r != null && r.getConstantState() == getResources().getDrawable(R.drawable.tztnavbarbg).getConstantState()) {
					m_RightText.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Builds a temporary StockUserInfo. Only m_l5DayVol, which becomes the left button's message
	 * tag, and m_cStockName, which becomes its text, are filled. Example: a code type whose market
	 * is 8192 gives 3404 and "我的自选". Market 0 gives the return tag 3413. An unlisted market gives
	 * 0.
	 */
	static StockUserInfo GetLeftButtonInfo(short nCodeType) {
		StockUserInfo pStock = new StockUserInfo();

		switch (CZZHsStruct.MakeMarket(nCodeType)) {
		// Market 4096 picks index, then mid-market 256, then 512. If none matches, there is no
		// break and the case continues into the 3404 group.
		case 4096: {

			if (CZZHsStruct.MakeIndexMarket(nCodeType)) {
				pStock.m_l5DayVol = 3404;
				pStock.m_cStockName = "我的自选";
				break;
			}
			if (CZZHsStruct.MakeMidMarket(nCodeType) == 256) {
				pStock.m_l5DayVol = 1704;
				pStock.m_cStockName = "上证领先";
				break;
			}
			if (CZZHsStruct.MakeMidMarket(nCodeType) == 512) {
				pStock.m_l5DayVol = 1713;
				pStock.m_cStockName = "深证领先";
				break;
			}
		}
			// 其他情况按下面的自选处理
		case -32768:
		case 8192:
		case 16384:
		case 20480: {
			pStock.m_l5DayVol = 3404;
			pStock.m_cStockName = "我的自选";
		}
			break;
		case 0: {
			pStock.m_l5DayVol = 3413;
			pStock.m_cStockName = "";
		}
			break;

		default: {
			pStock.m_l5DayVol = 0;
			pStock.m_cStockName = "";
		}
			break;

		}

		return pStock;
	}

	/**
	 * For kinds accepted by IsHQQueryFilter, the right button is enabled with text "换股" and tag
	 * 3408. Otherwise its text is cleared and its tag reset to m_RigthTag, with its enabled state
	 * unchanged. The cmd argument is not read.
	 */
	void SetRightButtonItem(int cmd) {
		if (TZTquoteres.IsHQQueryFilter(ActivityKind)) {
			if (m_RightText != null) {
				m_RightText.setBackgroundResource(R.drawable.tzttitlebarrightbg);
				m_RightText.setEnabled(true);

				m_RightText.setText("换股");
				// 代码窗口
				m_RightText.setTag(new Short((short) 3408));
			}

		} else {
			if (m_RightText != null) {
				m_RightText.setText("");
				m_RightText.setTag(new Short(m_RigthTag));
			}

		}
	}

	void SetLeftButtonItem(short cmd) {
		
		// Kind 3438 only acts while the displayed CMsgWnd shows a history trend. Both buttons then
		// become invisible with zero width and full height. The middle text shows the name, code
		// and date, with everything after the name in yellow. Either way the method returns here.
		if (ActivityKind == 3438) {
			Object pCurObj = TZTUIBaseVCMsg.g_pDisplayObj.GetDisplayObj();
			if (pCurObj instanceof CMsgWnd) {
				CMsgWnd pMsgDraw = (CMsgWnd) pCurObj;

				if (pMsgDraw.ShowHistoryTrend()) {
					LinearLayout.LayoutParams LP_HideWhite = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
					if (m_LeftText != null) {
						m_LeftText.setVisibility(View.INVISIBLE);
						m_LeftText.setLayoutParams(LP_HideWhite);
					}
					if (m_RightText != null) {
						m_RightText.setVisibility(View.INVISIBLE);
						m_RightText.setLayoutParams(LP_HideWhite);
					}

					if (m_MidleText != null && m_pStock != null && m_pStock.m_ciStockCode != null) {
						if (m_pStock.m_ciStockCode.m_cCode.length() > 0) {
							m_MidleText.setTextSize(18f);
							String strName = m_pStock.GetName();
							String midstring = strName + "  " + m_pStock.GetCode() + "  " + pMsgDraw.m_nHisActiveDate;
							int iIndex = strName.length();
							m_MidleText.setText(midstring, TextView.BufferType.SPANNABLE);
							if (iIndex > 0) {
								Spannable sp = (Spannable) m_MidleText.getText();
								sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tzt_yellow)), iIndex, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

						}
					}
				}
			}
			return;
		}

		SetRightButtonItem(cmd);

		StockUserInfo pItem = null;

		// Only kinds accepted by IsHQQueryFilter get a stock-based left button. Otherwise pItem
		// stays null and the left button becomes the return or configured button, as in SetTitle.
		if (TZTquoteres.IsHQQueryFilter(ActivityKind)) {
			pItem = GetLeftButtonInfo(cmd);
		}
		if (pItem == null || (pItem != null && pItem.m_l5DayVol == 3413 || pItem.m_l5DayVol == 0)) {
			if (m_LeftText != null) {
				boolean bAbout = false;
				if (ActivityKind == 3400) {
					String strNineCell = getIntent().getStringExtra("tztNineCell");
					if (strNineCell == null || (strNineCell.compareTo("tztfirstnine_cell") == 0)) {
						if (tztActivityManager.getActivityManager().size() <= 1) {
							m_LeftText.setTag(Short.valueOf(m_LeftTag));
							bAbout = true;
						}
					}
				}
				if (!bAbout) {
					m_LeftText.setBackgroundResource(R.drawable.tzttitlebarreturnbg);
					m_LeftText.setTag(new Short((short) 3413));
					Drawable drawable = this.getResources().getDrawable(R.drawable.tzttitlebarreturnbg);
					m_LeftText.setMinimumWidth(drawable.getMinimumWidth());
				}
				m_LeftText.setOnClickListener(mTitleClick);
			}
		}

		else {
			if (m_LeftText != null) {
				m_LeftText.setBackgroundResource(R.drawable.tzttitlebarleftbg);
				m_LeftText.setText(pItem.GetName());
				m_LeftText.setTag(new Short((short) pItem.m_l5DayVol));
			}

			if (m_MidleText != null && m_pStock != null && m_pStock.m_ciStockCode != null) {
				if (m_pStock.m_ciStockCode.m_cCode.length() > 0) {
					m_MidleText.setTextSize(18f);
					String strName = m_pStock.GetName();

					// Names over five characters whose measured width at size 18 exceeds that of
					// five CJK characters are cut to five plus "..". Example: an 8-character wide
					// name becomes 7 characters, so iIndex is 7 and the span colours "  code"
					// yellow.
					if (strName.length() > 5) {
						int nLeng = Graphics.stringWidth(strName, 18);
						int nLengCell = Graphics.stringWidth("哈哈哈哈哈", 18);
						if (nLeng > nLengCell) {
							strName = strName.substring(0, 5) + "..";
						}
					}
					int iIndex = strName.length();

					String midstring = strName + "  " + m_pStock.GetCode();

					m_MidleText.setText(midstring, TextView.BufferType.SPANNABLE);
					if (iIndex > 0) {
						Spannable sp = (Spannable) m_MidleText.getText();
						sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tzt_yellow)), iIndex, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
	}

	protected PublicClass m_Pub = null;

	/**
	 * A null argument does nothing. Otherwise the stock goes to m_Pub and replaces m_pStock. Only
	 * a different code, per Compare, sets TRefreshTopbutton and queues OnRefreshUI. The same code
	 * swaps the object without a refresh.
	 */
	public void SetStockUserInfo(StockUserInfo pStock) {
		boolean bnewset = false;
		if (pStock != null) {
			if (m_Pub != null) {
				m_Pub.SetStockUserInfo(pStock);
			}
			if (m_pStock == null || (m_pStock != null && !pStock.Compare(m_pStock.m_ciStockCode)))// 代码不相同，或是m_pStock为null时，更换代码
			{
				bnewset = true;
			}
			m_pStock = pStock;
		}
		if (bnewset) {
			m_Refresh = TActionState.TRefreshTopbutton;
			OnRefresh();
		}
	}

	protected void SetStockUserInfoUI() {
		if (m_pStock != null) {
			// The current stock's code type is passed as the command that picks the left and right
			// buttons.
			SetLeftButtonItem(m_pStock.m_ciStockCode.m_cCodeType);
		}
	}

	public StockUserInfo GetStockUserInfo() {
		return this.m_pStock;
	}

	protected void setFullscreen() {
		// Like onCreate, this must run before content is set. It hides the title and sets the
		// window's fullscreen flag.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void OnRefresh() {
		// Posts OnRefreshUI to the UI thread, so it can be called from other threads.
		// runOnUiThread runs the task at once when already on the UI thread.
		runOnUiThread(mUpdateUI);
	}

	final Runnable mUpdateUI = new Runnable() {
		@Override
		public void run() {
			OnRefreshUI();
		}
	};

	protected void StartProgressUI() {

	}

	protected void ShowMessageBox(String strMsg) {
		// The one-argument form clears the pending action, so OK on this box does nothing in
		// onDialogClick. A null message leaves m_strDlgMsg as it is, which is "" after any earlier
		// box.
		m_Action = TActionState.TActionNone;
		if (strMsg != null)
			m_strDlgMsg = strMsg;
		m_MsgType = 1;
		MessageBoxDialog();
		m_strDlgMsg = "";
	}

	protected void ShowMessageBox(String strMsg, int inType, TActionState iActionStated) {
		m_Action = iActionStated;
		if (strMsg != null) {
			m_strDlgMsg = strMsg;
		}
		m_MsgType = inType;
		// Example: type 5 becomes 1, while 2 and 11 are kept.
		if (m_MsgType != 1 && m_MsgType != 2 && m_MsgType != 11) {
			m_MsgType = 1;
		}
		MessageBoxDialog();
		m_strDlgMsg = "";
	}

	protected void MessageBoxDialog() {

	}

	// 刷新UI
	protected void OnRefreshUI() {
		InitToolBar();
	}

	// 处理结果
	protected boolean OnDealResult() {
		return false;
	}

	// /虚函数 On Ok
	public boolean OnKeyDownOkPress(View pView) {
		boolean bRet = false;

		return bRet;
	}

	public void onInit() {
	};

	protected String tztgetResources(String AppName, String AppDefName) {
		return CZZSystem.getResources(AppName, AppDefName);
	}

	protected String tztgetResources(String AppName) {
		return CZZSystem.getResources(AppName, "");
	}

	protected void onAddUserStock() {
		if (m_pStock != null) {

			// Only asks for confirmation with a type-2 box. The stock is added in onDialogClick
			// when OK is pressed with TActionUserStockAdd pending.
			String str = String.format("确定添加自选股:%s-%s?", m_pStock.m_ciStockCode.m_cCode, m_pStock.GetName());
			ShowMessageBox(str, 2, TActionState.TActionUserStockAdd);
		}
	}

	protected void onDelUserStock() {
		if (m_pStock != null) {

			String str = String.format("确定移出自选股:%s-%s?", m_pStock.m_ciStockCode.m_cCode, m_pStock.GetName());
			ShowMessageBox(str, 2, TActionState.TActionUserStockDel);
		}
	}

	protected void onClearRecent() {
		String str = "确定清空最近浏览股票列表?";
		ShowMessageBox(str, 2, TActionState.TActionRecentClear);
	}

	protected void onSysLoginOut() {
		String str = "确定要退出程序？";
		ShowMessageBox(str, 2, TActionState.TActionLogOut);
	}

	protected void onTrade() {
		if (m_pStock != null) {
			long iHs = 0x00040000L;

			// When IsHaveTradeLogin is true for this flag, a message box is shown and no order
			// screen opens. Otherwise codes accepted by MakeOutFund send message 4002 with the
			// code text, and all others send 3803 with the stock.
			if (ExchangeDealAns.IsHaveTradeLogin(iHs)) {
				String strText = "很抱歉！该功能仅对示例券商用户提供,请退出程序重新登录。";
				tztActivityManager.AfxMessageBox(strText);
				return;
			}
			if (CZZHsStruct.MakeOutFund(m_pStock.m_ciStockCode.m_cCodeType)) {
				TZTUIBaseVCMsg.OnMsg(4002, m_pStock.GetCode(), 5);
			} else {
				TZTUIBaseVCMsg.OnMsg(3803, m_pStock, 1);
			}
		}
	}

	protected void onSell() {
		if (m_pStock != null) {
			TZTUIBaseVCMsg.OnMsg(3804, m_pStock, 1);
		}
	}

	protected void onF10() {
		if (m_pStock != null) {
			TZTUIBaseVCMsg.OnMsg(3403, m_pStock, 1);
		}
	}

	protected void onOpenUserStock() {
		TZTUIBaseVCMsg.OnMsg(3404, 0, 0);
	}

	protected void onWtJyList() {
		if (m_pStock != null) {
			TZTUIBaseVCMsg.OnMsg(3701, m_pStock, 1);
		}
	}

	protected void onWtWithDraw() {
		if (m_pStock != null) {
			TZTUIBaseVCMsg.OnMsg(3805, m_pStock, 1);
		}
	}

	protected void onRoot() {
		TZTUIBaseVCMsg.OnMsg(3400, 0, 0);
	}

	protected void onExit() {
		onReturnBack();
	}

	protected void onTrend() {
		if (m_pStock != null) {
			TZTUIBaseVCMsg.OnMsg(3401, m_pStock, 1);
		}
	}

	protected void onRWCF() {
		TZTUIBaseVCMsg.OnMsg(3464, m_pStock, 1);
	}

	protected void onTech() {
		if (m_pStock != null) {
			TZTUIBaseVCMsg.OnMsg(3402, m_pStock, 1);
		}
	}

	protected void OnReport() {
		// Asks the manager for an Intent for id 3411 and starts it only when one is returned.
		Intent intent = tztActivityManager.activityIntent(3411, "");
		if (intent != null)
			startActivity(intent);
	}

	protected void OnNowReport() {
		if (m_pStock != null) {
			TZTUIBaseVCMsg.OnMsg(3418, m_pStock, 1);
		}
	}

	protected void OnNowTrace() {
		if (m_pStock != null) {
			TZTUIBaseVCMsg.OnMsg(3419, m_pStock, 1);
		}
	}

	// 财务数据界面
	protected void CaiWuData() {
		if (m_pStock != null) {
			TZTUIBaseVCMsg.OnMsg(3463, m_pStock, 1);
		}
	}

	protected void onReturnBack() {
		// Pending sends are cleared and an empty auto-push is sent before message 3413 goes out
		// with the current stock. m_Pub, taken from CZZSystem.m_Comm in onCreate, must be non-null
		// here.
		m_Pub.ClearSendData();
		m_Pub.SendEmptyAutoPush();
		TZTUIBaseVCMsg.OnMsg(3413, m_pStock, 1);
	}

	protected void onInfo() {
		TZTUIBaseVCMsg.OnMsg(3591, 0, 0);
	}

	/**
	 * The empty hooks from here on are the targets of mToolbarClick, mTitleClick and
	 * onDialogClick; a subclass overrides the ones its screen uses.
	 */
	protected void onShuHui() {

	}

	protected void onShenGou() {

	}

	protected void OnInquire() {

	}

	protected void onFundFhSZ() {

	}

	protected void onOpenFundAccount() {

	}

	protected void onToolbarOk() {

	}

	protected void onToolbarCancel() {

	}

	protected void onClear() {

	}

	protected void onSwitch() {

	}

	protected void onOption() {
		// Opens the menu that onCreateOptionsMenu builds.
		openOptionsMenu();
	}

	protected void ShowDetail() {

	}

	protected void OnZoomIn() {

	}

	protected void OnZoomOut() {

	}

	// 我的自选股增删操作
	protected void onUserStockAction(TZTToolBarAction nToolBarAction) {

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity. Each
	 * message reaches onhandleMessage before the base handler.
	 */
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onhandleMessage(msg);
			super.handleMessage(msg);
		}
	};

	// 处理消息
	protected void onhandleMessage(Message msg) {

	}

	// Title Tool 按钮事件
	View.OnClickListener mTitleClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag must be a Short, because any other non-null tag throws ClassCastException.
			// Tag 3413 sets m_bCreate and goes back. Every other value, including the configured
			// icon tags, is sent as a message id to OnMsg with zero arguments.
			if (v == null) {
				return;
			}
			if (v.getTag() == null) {
				return;
			}
			Short nMsgType = (Short) v.getTag();
			if (3413 == nMsgType.shortValue()) {
				m_bCreate = true;
				onReturnBack();
			}

			else {
				TZTUIBaseVCMsg.OnMsg(nMsgType.shortValue(), 0, 0);
			}
		}
	};

	// 工具条按钮事件
	View.OnClickListener mToolbarClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag must be a TZTToolBarAction. The keyboard hook runs first. Several actions
			// share a handler: REFRESH and UPDATEFILE call FlushPage, ORDERS and AGENCY call
			// onTrade, YES and UPDATE call onToolbarOk. Unlisted actions are ignored.
			if (v == null) {
				return;
			}
			if (v.getTag() == null) {
				return;
			}
			onHideKeyBoard();
			TZTToolBarAction nToolBarAction = (TZTToolBarAction) v.getTag();
			switch (nToolBarAction) {
			case TZTTBAR_ACTION_OPTION:
				onOption();
				break;
			case TZTTBAR_ACTION_BACK:
				onReturnBack();
				break;
			case TZTTBAR_ACTION_REFRESH:
				FlushPage();
				break;
			case TZTTBAR_ACTION_PREVPAGE:
				BackPage();
				break;
			case TZTTBAR_ACTION_NEXTPAGE:
				NextPage();
				break;
			case TZTTBAR_ACTION_ORDERS:
				onTrade();
				break;
			case TZTTBAR_ACTION_UPDATEFILE:
				FlushPage();
				break;
			case TZTTBAR_ACTION_YES:
				onToolbarOk();
				break;
			case TZTTBAR_ACTION_CANCEL:
				onToolbarCancel();
				break;
			case TZTTBAR_ACTION_QUERY:
				OnInquire();
				break;
			case TZTTBAR_ACTION_CLEAR:
				onClear();
				break;
			case TZTTBAR_ACTION_SWITCH:
				onSwitch();
				break;
			case TZTTBAR_ACTION_REVOCATION:
				onWtWithDraw();
				break;
			case TZTTBAR_ACTION_AGENCY:
				onTrade();
				break;
			case TZTTBAR_ACTION_REDEMPTION:
				onShuHui();
				break;
			case TZTTBAR_ACTION_APPLY:
				onShenGou();
				break;
			case TZTTBAR_ACTION_SALE:
				onSell();
				break;
			case TZTTBAR_ACTION_CONFIG:
				onFundFhSZ();
				break;
			case TZTTBAR_ACTION_NEWUSER:
				onOpenFundAccount();
				break;
			case TZTTBAR_ACTION_UPDATE:
				onToolbarOk();
				break;
			case TZTTBAR_ACTION_DETAIL:
				ShowDetail();
				break;
			case TZTTBAR_ACTION_HOME:
				onRoot();
				// 继续执行换股的处理
			case TZTTBAR_H_COIN:
				onToolbarHb();
				break;
			case TZTTBAR_ACTION_ACTIVATE:
				onToolbarActivate();
				break;
			case TZTTBAR_ACTION_USERSTOCKADD:
			case TZTTBAR_ACTION_USERSTOCKDEL:
			case TZTTBAR_ACTION_USERSTOCKUP:
			case TZTTBAR_ACTION_USERSTOCKDOWN:
			case TZTTBAR_ACTION_USERSTOCKCLEAR:
			case TZTTBAR_ACTION_USERSTOCKHIDE:
			case TZTTBAR_ACTION_USERSTOCKSHOW:
				onUserStockAction(nToolBarAction);
				break;
			case TZTTBAR_ACTION_TECH:
				onTech();
				break;
			case TZTTBAR_ACTION_TREND:
				onTrend();
				break;
			case TZTTBAR_ACTION_F10:
				onF10();
				break;
			case TZTTBAR_ACTION_LARGER:
				OnZoomIn();
				break;
			case TZTTBAR_ACTION_SMALLER:
				OnZoomOut();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * These three listeners turn dialog button presses into TActionDlgOk, TActionDlgNo and
	 * TActionDlgCancel for onDialogClick.
	 */
	DialogInterface.OnClickListener mYesClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			onDialogClick(dialog, TActionState.TActionDlgOk);

		}
	};

	DialogInterface.OnClickListener mNoClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			onDialogClick(dialog, TActionState.TActionDlgNo);

		}
	};

	DialogInterface.OnClickListener mCancelClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			onDialogClick(dialog, TActionState.TActionDlgCancel);

		}
	};

	protected void onDialogClick(DialogInterface dialog, TActionState DlgAction) {

		// Any button ends the dialog state. Only OK acts on the action, which is reset to
		// TActionNone first, so that a box the action raises keeps its own.
		m_bShowDisConnMsg = false;
		TActionState action = m_Action;
		m_Action = TActionState.TActionNone;

		if (DlgAction == TActionState.TActionDlgOk) {
			switch (action) {
			// Both TConnectSucc and TACtionNoConnect send message 3400.
			case TConnectSucc:
				TZTUIBaseVCMsg.OnMsg(3400, 0, 0);
				break;
			case TActionUserStockAdd: {
				// Each user-stock or recent-list change is followed by ForceLoadPage so the
				// subclass can reload its page.
				CUserStock.AddUserStock(m_pStock);
				ForceLoadPage();
			}
				break;
			case TActionUserStockDel: {
				CUserStock.DelUserStock(m_pStock);
				ForceLoadPage();
			}
				break;
			case TActionUserStockClear:// 清空自选股
			{
				CUserStock.ClearUserStock();
				ForceLoadPage();
			}
				break;
			case TActionRecentClear: {
				CUserStock.DelRecentBrowse();
				ForceLoadPage();
			}
				break;
			case TActionConnNoConn: {
				// The reconnect runs in this order: re-read the connection type, open the trade
				// connection, create m_Comm if missing and reconnect it (sending its last request
				// again, as its own reconnects do), then open the login connection.
				getAPNList();

				CZZSystem.getCZZSystem(this).NewJyCommConnect(true);

				if (CZZSystem.m_Comm == null) {
					CZZSystem.m_Comm = new PublicClass();
				}
				if (CZZSystem.m_Comm.ReConnect() && CZZSystem.m_Comm.m_OldSendData != null)
					CZZSystem.m_Comm.SendData(CZZSystem.m_Comm.m_OldSendData, CZZSystem.m_Comm.m_OldSendData.length);

				CZZSystem.getCZZSystem(this).NewLoginConnect();

			}
				break;
			case TACtionNoConnect: {
				TZTUIBaseVCMsg.OnMsg(3400, 0, 0);
			}
				break;
			case TActionLogOut: {
				TZTUIBaseVCMsg.OnMsg(3202, 0, 0);
			}
				break;
			case TActionChangeSer: {
				onToolbarOk();
			}
				break;
			// Opens the system wireless settings screen so the user can change the network.
			case TActionSetAPN: {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
				break;
			case TActionWITHDRAWSUCCREFRESH:// 撤单成功后刷新界面
			{
				FlushPage();
			}
				break;
			case TReturnBack: {
				TZTUIBaseVCMsg.OnMsg(3413, 0, 0);
			}
				break;
			default:
				break;
			}
		}
	}

	public void LoadData() {

	}

	/**
	 * Called after user-stock changes; empty unless overridden.
	 */
	public void ForceLoadPage() {

	}

	public void LoadPage() {

	}

	public void FlushPage() {

	}

	public void NextPage() {

	}

	public void BackPage() {

	}

	protected void onHideKeyBoard() {

	}

	// 换股
	public void onToolbarHb() {

	}

	public void onToolbarActivate() {

	}

	public void OnProgressConnect(int msg) {
		// The msg argument is not read. Connecting happens on every onCreate.
		CZZSystem pSystem = CZZSystem.getCZZSystem(this);
		pSystem.ConnectAll();
	}

	public static boolean isWifiConnected(Context context) {
		// Returns false when the device has no Wi-Fi network info, because getNetworkState then
		// returns null.
		return getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED;
	}

	private static NetworkInfo.State getNetworkState(Context context, int networkType) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device does not support.
		NetworkInfo info = cm.getNetworkInfo(networkType);

		return info == null ? null : info.getState();
	}

	public static boolean isNetworkConnected(Context context) {
		// A null context falls back to the static m_context. The result starts as true, so any
		// exception in the lookup reports connected. No active network gives false.
		if (context == null)
			context = m_context;
		System.out.println(String.valueOf(context == null));
		boolean result = true;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = cm.getActiveNetworkInfo();
			result = (network != null) ? network.isAvailable() : false;
		} catch (Exception e) {
		}
		return result;
	}

	// ********** APN 的设置 ************

	public void getAPNList() {

		// Picks CZZSystem.m_sConnectType. Wi-Fi on and connected gives 1. Airplane mode gives 1
		// with m_bChangeConn set to 2 every time. A system proxy gives 2 and stores its host and
		// port. Anything else gives 1. m_bChangeConn becomes 1 only when the type changes, and is
		// never cleared here. Example: type 2 earlier, Wi-Fi now connected, so m_bChangeConn is 1
		// and the type is 1.
		int isWifi = Settings.System.getInt(getContentResolver(), Settings.System.WIFI_ON, 0);
		if (isWifi == 1 && tztActivityBase.isWifiConnected(this)) {
			if (CZZSystem.m_sConnectType != 1) {

				CZZSystem.m_bChangeConn = 1;
			}
			CZZSystem.m_sConnectType = 1;
		} else {
			int isFly = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
			// 飞行模式
			if (isFly == 1) {
				CZZSystem.m_sConnectType = 1;
				CZZSystem.m_bChangeConn = 2;
			} else {
				// Proxy.getDefaultHost returns null and getDefaultPort returns -1 when no proxy is
				// set, so both are checked.
				if ((Proxy.getDefaultHost() != null) && (Proxy.getDefaultPort() != -1)) {
					CZZSystem.m_strProxy = Proxy.getDefaultHost();
					CZZSystem.m_iPort = Proxy.getDefaultPort();
					if (CZZSystem.m_sConnectType != 2) {
						CZZSystem.m_bChangeConn = 1;
					}
					CZZSystem.m_sConnectType = 2;
				}

				else {
					if (CZZSystem.m_sConnectType != 1) {
						CZZSystem.m_bChangeConn = 1;
					}
					CZZSystem.m_sConnectType = 1;
				}
			}
		}

	}

	// ********** APN的设置结束 ***********

}
