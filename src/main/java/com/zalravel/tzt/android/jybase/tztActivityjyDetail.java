/*
 * Shows one row of a trade query result as a list of title and value pairs, and lets the user step
 * to the previous or next row or start an action on that row. onCreate reads the shared search
 * data from TZTUIBaseVCMsg.g_pDisplayObj and takes the starting row and the query kind from the
 * intent. The query kind picks the toolbar buttons here and, in onPrepareOptionsMenu, which action
 * menu items show. OnRefreshUI rebuilds the list from ayTitle and the row at m_nPos; NextPage and
 * BackPage move m_nPos, copy it to m_nSelectRow and redraw. Each action handler passes a
 * TActionState to the search data.
 */
package com.zalravel.tzt.android.jybase;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class tztActivityjyDetail extends tztActivityjyBase {
	ListView m_ListView;
	/**
	 * Map keys read by the SimpleAdapter; their order pairs with the view ids in to, so KEY fills
	 * the key view and VALUE the value view.
	 */
	String[] from = { "KEY", "VALUE" };
	int[] to = { R.id.tzt_yj_detail_key, R.id.tzt_yj_detail_value };
	tztJySearchData pSearchData;
	/**
	 * Both lists come from the search data and stay null when there is none, in which case
	 * OnRefreshUI draws nothing.
	 */
	LinkedList<String> ayTitle = null;
	LinkedList<String[]> ayGrid = null;
	/**
	 * Index of the shown row in ayGrid; a value outside the grid is allowed and makes every value
	 * show as a dash.
	 */
	int m_nPos;
	int mQueryActivityKind=0;
	/**
	 * Number of list rows that fit one screen, used to pad the list with blank rows; set in
	 * onCreate before the first refresh.
	 */
	private int mScreenRow = -1;
	int residItems=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_jy_detail);
		// Row layout handed to each SimpleAdapter built in OnRefreshUI.
		residItems=R.layout.tzt_jy_detail_items;

		m_ListView = (ListView) findViewById(R.id.tzt_jy_detail_listview);
		m_ListView.setFocusable(false);
		pSearchData = TZTUIBaseVCMsg.g_pDisplayObj.GetJySearchData();

		if (pSearchData != null) {
			ayTitle = pSearchData.m_ayTitleArray;
			ayGrid = pSearchData.m_ayGridArray;
		}
		
		// Rows per screen are the screen height over one item background's height; for example, an
		// 800 pixel screen with a 40 pixel drawable gives 20 rows, and without the drawable 50
		// pixels per row gives 16.
		Drawable bg = getResources().getDrawable(R.drawable.tzt_jydetail_item_wxzk);
		if (bg == null) {
			mScreenRow = CZZSystem.m_screenHeight/50 ;
		} else {
			mScreenRow = CZZSystem.m_screenHeight
					/ bg.getIntrinsicHeight();
		}
		// Missing extras default to 0, which selects the first row and falls through to the
		// default toolbar.
		m_nPos = getIntent().getIntExtra("JYDETAILPOS", 0);
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 0);
		mQueryActivityKind = getIntent().getIntExtra("tztQueryActivityKind", 0);

		// Every branch puts the previous button at location 1; the next button sits at 2, 3 or 6
		// depending on how many action buttons follow it. The same kinds are matched again in
		// onPrepareOptionsMenu, so a new kind must be added to both switches.
		switch(mQueryActivityKind){
		case 4011:
		case 4022:
		case 4061:
			AddToolBarItem("上条", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下条", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("赎回", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_REDEMPTION);
			AddToolBarItem("申购", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_APPLY);
			break;
		case 4007:
		case 4008:
		case 4057:
		case 4058:
			AddToolBarItem("上条", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下条", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("撤单", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_REVOCATION);
			AddToolBarItem("申购", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_APPLY);
			break;
		case 3822://-- 卖出
			AddToolBarItem("上条", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下条", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("卖出", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_SALE);
			break;
		case 4015://-- 基金分红设置
		case 4016://-- 基金分红设置
		case 4065://-- 基金分红设置
			AddToolBarItem("上条", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下条", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("设置", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_CONFIG);
			break;
		case 4013://-- 开户
			AddToolBarItem("上条", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下条", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("开户", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_NEWUSER);
			break;
		case 3805:
		case 3823:
			AddToolBarItem("上条", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下条", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("撤单", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_REVOCATION);
			break;
		default:
			AddToolBarItem("上条", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下条", TZTToolBarAction.TZTTBAR_LOCATION_6, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			break;
		}
		// The list is filled before the title is set, using the position and data read above.
		OnRefreshUI();
		SetTitle(ActivityTitle);
	}
	
	@Override
	protected void OnRefreshUI() {
		super.OnRefreshUI();

		// With no titles the method returns before building an adapter, so whatever list was set
		// earlier stays on screen.
		if (ayTitle == null || ayTitle.size() < 1)
			return;

		String[] ayRow = null;
		// A position outside the grid leaves ayRow null, so every value below becomes a dash
		// instead of an index error.
		if (m_nPos >= 0 && ayGrid != null && ayGrid.size() > m_nPos) // 起码检查一下是否越界
			ayRow = ayGrid.get(m_nPos);

		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

		int i = 0;
		for (i = 0; i < ayTitle.size(); i++) {
			// The column at m_nNotDrawIndex is left out of the list entirely, title and value
			// both.
			if (i != pSearchData.m_nNotDrawIndex) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("KEY", ayTitle.get(i));
				// A row shorter than the title list shows dashes for the missing columns; for
				// example, five titles and a three-cell row give dashes for columns 3 and 4.
				if (ayRow != null && i < ayRow.length) {
					map.put("VALUE", ayRow[i]);
				} else
					map.put("VALUE", "-");
				fillMaps.add(map);
			}
		}

		// 空行补满一屏
		for (i = ayTitle.size(); i < mScreenRow; i++) {
			// Padding counts from the title count up to mScreenRow: with 8 titles and mScreenRow
			// 20, twelve empty rows follow; when the titles reach mScreenRow none are added.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("KEY", "");
			map.put("VALUE", "");
			fillMaps.add(map);
		}

		// A new adapter is built on each refresh, so the list always reflects the current m_nPos.
		SimpleAdapter adapter = new SimpleAdapter(this, fillMaps, residItems,
				from, to);
		m_ListView.setAdapter(adapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.tztjydetailmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Previous and next are enabled only when a row exists in that direction; with a null
		// grid, next is disabled.
		MenuItem itemPriv = menu.findItem(R.id.tzt_jy_detail_up);
		MenuItem itemNext = menu.findItem(R.id.tzt_jy_detail_down);
		
		
		if (ayGrid != null && m_nPos < ayGrid.size() - 1)
			itemNext.setEnabled(true);
		else
			itemNext.setEnabled(false);

		if (m_nPos > 0)
			itemPriv.setEnabled(true);
		else
			itemPriv.setEnabled(false);
		
		MenuItem itemRevocation = menu.findItem(R.id.tzt_jyquery_revocation);
		MenuItem itemSell = menu.findItem(R.id.tzt_jyquery_sell);
		MenuItem itemApply = menu.findItem(R.id.tzt_jyquery_apply);
		MenuItem itemRedemption = menu.findItem(R.id.tzt_jyquery_redemption);
		MenuItem itemSetting = menu.findItem(R.id.tzt_jyquery_setting);
		MenuItem itemNewuser = menu.findItem(R.id.tzt_jyquery_newuser);
		
		// Each branch sets all six action items, so an item shown for another kind never lingers;
		// any kind not listed hides them all.
		switch(mQueryActivityKind){
		case 4011:
		case 4022:
		case 4061:
			SetMenuItemVisible(itemRevocation,false);
			SetMenuItemVisible(itemSell,false);
			SetMenuItemVisible(itemApply,true);
			SetMenuItemVisible(itemRedemption,true);
			SetMenuItemVisible(itemSetting,false);
			SetMenuItemVisible(itemNewuser,false);
			break;
		case 3805:
		case 3823:
			SetMenuItemVisible(itemRevocation,true);
			SetMenuItemVisible(itemSell,false);
			SetMenuItemVisible(itemApply,false);
			SetMenuItemVisible(itemRedemption,false);
			SetMenuItemVisible(itemSetting,false);
			SetMenuItemVisible(itemNewuser,false);
			break;
		case 3822://-- 卖出
			SetMenuItemVisible(itemRevocation,false);
			SetMenuItemVisible(itemSell,true);
			SetMenuItemVisible(itemApply,false);
			SetMenuItemVisible(itemRedemption,false);
			SetMenuItemVisible(itemSetting,false);
			SetMenuItemVisible(itemNewuser,false);
			break;
		case 4007:
		case 4008:
		case 4057:
		case 4058:
			SetMenuItemVisible(itemRevocation,true);
			SetMenuItemVisible(itemSell,false);
			SetMenuItemVisible(itemApply,true);
			SetMenuItemVisible(itemRedemption,false);
			SetMenuItemVisible(itemSetting,false);
			SetMenuItemVisible(itemNewuser,false);
			break;
		case 4015://-- 基金分红设置
		case 4016://-- 基金分红设置
		case 4065://-- 基金分红设置
			SetMenuItemVisible(itemRevocation,false);
			SetMenuItemVisible(itemSell,false);
			SetMenuItemVisible(itemApply,false);
			SetMenuItemVisible(itemRedemption,false);
			SetMenuItemVisible(itemSetting,true);
			SetMenuItemVisible(itemNewuser,false);
			break;
		case 4013://-- 开户
			SetMenuItemVisible(itemRevocation,false);
			SetMenuItemVisible(itemSell,false);
			SetMenuItemVisible(itemApply,false);
			SetMenuItemVisible(itemRedemption,false);
			SetMenuItemVisible(itemSetting,false);
			SetMenuItemVisible(itemNewuser,true);
			break;
		default:
			SetMenuItemVisible(itemRevocation,false);
			SetMenuItemVisible(itemSell,false);
			SetMenuItemVisible(itemApply,false);
			SetMenuItemVisible(itemRedemption,false);
			SetMenuItemVisible(itemSetting,false);
			SetMenuItemVisible(itemNewuser,false);
			break;
		}

		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Enabled state follows visibility, so a hidden item is also disabled.
	 */
	private void SetMenuItemVisible(MenuItem item,boolean bool){
		item.setEnabled(bool);
		item.setVisible(bool);
	}

	@Override
	public void NextPage() {
		if (ayGrid == null)
			return;
		// Stops at the last row: with 5 rows, position 4 stays 4 and position 2 becomes 3; an
		// empty grid sets the position to -1, which then draws dashes.
		if (m_nPos >= ayGrid.size() - 1)
			m_nPos = ayGrid.size() - 1;
		else
			m_nPos++;
		// The new position is written back as the selected row before redrawing.
		if (pSearchData != null)
			pSearchData.m_nSelectRow = m_nPos;
		OnRefreshUI();

	}

	@Override
	public void BackPage() {
		// Stops at the first row; a negative position is reset to 0 rather than decremented.
		if (m_nPos <= 0)
			m_nPos = 0;
		else
			m_nPos--;
		if (pSearchData != null)
			pSearchData.m_nSelectRow = m_nPos;
		OnRefreshUI();
	}

	/**
	 *  赎回
	 */
	@Override
	protected void onShuHui(){
		// Each action handler only passes this activity and an action state to the search data, so
		// pSearchData must be non-null when these are reached.
		pSearchData.GetOperatorAndShowMessage(this,TActionState.TActionJJREDEEMFUND);
	}
	
	/**
	 *  申购
	 */
	@Override
	protected void onShenGou(){
		pSearchData.GetOperatorAndShowMessage(this,TActionState.TActionJJAPPLYFUND);
	}

	/**
	 *  委托撤单
	 */
	@Override
	protected void onWtWithDraw(){
		pSearchData.GetOperatorAndShowMessage(this,TActionState.TActionWITHDRAW);
	}
	
	/**
	 *  卖出
	 */
	@Override
	protected void onSell(){
		pSearchData.GetOperatorAndShowMessage(this,TActionState.TActionBUYSALE);
	}
	
	/**
	 *  分红设置
	 */
	@Override
	protected void onFundFhSZ(){
		pSearchData.GetOperatorAndShowMessage(this,TActionState.TActionJJFHTypeChange);
	}
	
	/**
	 *  开户
	 */
	@Override
	protected void onOpenFundAccount(){
		pSearchData.GetOperatorAndShowMessage(this,TActionState.TActionJJINZHUCEACCOUNTEx);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Page ids reuse BackPage and NextPage, and action ids call the same handlers as above;
		// ids not listed still return true, so the event counts as handled.
		switch (item.getItemId()) {
		case R.id.tzt_jy_detail_up:
			BackPage();
			break;
		case R.id.tzt_jy_detail_down:
			NextPage();
			break;
		case R.id.tzt_jyquery_apply://申购
			onShenGou();
			break;
		case R.id.tzt_jyquery_redemption://赎回
			onShuHui();
			break;
		case R.id.tzt_jyquery_revocation://撤单
			onWtWithDraw();
			break;
		case R.id.tzt_jyquery_sell://卖出
			onSell();
			break;
		case R.id.tzt_jyquery_newuser://开户
			onOpenFundAccount();
			break;
		case R.id.tzt_jyquery_setting://分红设置
			onFundFhSZ();
			break;
		}
		
		return true;
	}

	@Override
	protected void onDialogClick(DialogInterface dialog, TActionState DlgAction) {
		// The base handling runs first: the request sent on OK can be answered, and its answer
		// set m_Action, before this method returns.
		TActionState nAction = m_Action;
		super.onDialogClick(dialog, DlgAction);
		switch (DlgAction) {
		case TActionDlgOk:
			// OK on any dialog except the progress dialog passes m_Action back to the search data
			// with -1.
			if (pSearchData != null && dialog.equals(mProgressDialog) == false)
				pSearchData.OnMessageReturn(this, nAction, (-1));
			break;
		}
	}
}
