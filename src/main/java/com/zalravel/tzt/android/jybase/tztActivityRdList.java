/*
 * Shows a paged list of menu entries or quote rows and lets the user either drill into a submenu
 * or open a stock. onCreate picks one of three setups from the tztActivityKind extra: a fixed main
 * menu parsed from a resource string, a 3604 menu list, or a list bound to a stock passed in the
 * intent. The latter two call LoadPage, which sends a request tagged with this activity's
 * hashCode. OnUpdateData accepts only replies carrying that key, then OnDealResult turns the grid
 * rows into TZTJYInfoItem entries in m_pArrayData, which InfoAdapter draws. m_rdselect, set in
 * LoadPage from the shape of the menu id, decides both how rows are parsed and which row layout
 * the adapter inflates.
 */
package com.zalravel.tzt.android.jybase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.hqbase.CUserStock;
import com.zalravel.tzt.android.hqbase.YlsMSG;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.LinkedList;

public class tztActivityRdList extends tztActivityjyBase {

	private ListView mListView;

	/**
	 * Header strip above the list. It is hidden at start and shown only when OnDealResult reads a
	 * header row in four-column mode.
	 */
	private LinearLayout m_layoutMenu; 
	
	/**
	 * Builds the request string in LoadPage and holds the paging state (m_nStartPos, m_nHaveMax),
	 * plus the stock code and name copied in onCreate and setStock.
	 */
	private TZTJYInfoBase m_pInfoBase = new TZTJYInfoBase();

	/**
	 * Never null once onCreate has run, and set to "block" for an unnamed 3604 list. Its dotted
	 * shape sets m_rdselect in LoadPage, and at lengths 10 and 13 it also steers the code type in
	 * OnClickItem and the colouring in getView.
	 */
	private String m_sMenuId = null;

	/**
	 * Rows drawn by InfoAdapter. OnDealResult refills it from each reply, or onCreate fills it
	 * from the resource menu.
	 */
	private LinkedList<TZTJYInfoItem> m_pArrayData = new LinkedList<TZTJYInfoItem>();

	private InfoAdapter mInfoAdapter = null;

	private String blockStr = null;
	
	public int rdselect = 0;
	
	/**
	 * True when the menu id has exactly four dotted parts. It selects four-column parsing in
	 * OnDealResult and the four-column row layout in getView.
	 */
	public boolean m_rdselect = false;
	
	/**
	 * Parsed in getView from the third dotted part of a 13-character menu id. It picks the colour
	 * scheme in the switch there.
	 */
	public int functionId = -1; 
	
	/**
	 * Row highlighted by the first tap in OnClickItem. Because it starts at 0, a first tap on row
	 * 0 skips the highlight step and acts at once.
	 */
	int nActivePos = 0;

	/**
	 * Helper that receives the chosen stock code in getInfoConstant.
	 */
	tztActivityAppConstant tztac = new tztActivityAppConstant();

	public static LinkedList<String> m_rdTitleArray = new LinkedList<String>();
	public static LinkedList<String[]> m_rdGridArray = new LinkedList<String[]>();
	/**
	 * Cleared before a submenu activity is started from OnClickItem.
	 */
	public static boolean g_isRdList = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_infolist_rd);

		mListView = (ListView) findViewById(R.id.tzt_il_listview);
		
		m_layoutMenu = (LinearLayout) findViewById(R.id.infomenulayout); 
		m_layoutMenu.setVisibility(View.GONE);

		// A missing extra makes this a 3604 menu list.
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 3604);
		
		m_sMenuId = getIntent().getStringExtra("tztInfoMenuID");
		if (m_sMenuId == null) {
			m_sMenuId = "";
		}
		
		// An empty id on a 3604 list becomes "block", which LoadPage treats as a plain single-line
		// list.
		if (ActivityKind == 3604 && (m_sMenuId == null || m_sMenuId.equals("") || m_sMenuId.length() <= 0)) {
			m_sMenuId = "block";
		}

		SetTitle();
		// Fixed menu, with no server request. A 3591 kind with a non-empty id falls through to the
		// last branch instead.
		if (ActivityKind == 3591 && m_sMenuId.equals("")) {
			
			if (m_pArrayData != null) {
				m_pArrayData.clear();
			} else {
				m_pArrayData = new LinkedList<TZTJYInfoItem>();
			}
			// Entries are separated by "|" and fields by ",". Entries with fewer than three fields
			// are dropped, and the first three fill m_nIndex, m_newscontent and m_nIsIndex.
			String[] ayData = CZZSystem.split(tztgetResources("tzt_jpil_mainmenu"), "|");

			for (int i = 0; i < ayData.length; i++) {
				
				String[] ayMenu = CZZSystem.split(ayData[i], ",");
				if (ayMenu.length >= 3) {
					TZTJYInfoItem infoItem = new TZTJYInfoItem();
					infoItem.m_nIndex = ayMenu[0];
					infoItem.m_newscontent = ayMenu[1];
					infoItem.m_nIsIndex = ayMenu[2];
					m_pArrayData.add(infoItem);
				}	
				
				
			}
			
			
			// The toolbar is collapsed with LP_Hide and made invisible, because the fixed menu has
			// no paging or refresh.
			LinearLayout pToolBar = (LinearLayout) findViewById(R.id.tzt_toolbarlayout);
			if (pToolBar != null) {
				pToolBar.setLayoutParams(LP_Hide);
				pToolBar.setVisibility(View.INVISIBLE);
			}

			OnRefreshUI();
		} else if (ActivityKind == 3604) {
			
			
			AddToolBarItem("选项", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_OPTION);
			AddToolBarItem("上页", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下页", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("首页", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_HOME);
			AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_REFRESH);

			LoadPage();
			
			
		} else {
			AddToolBarItem("选项", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_OPTION);
			AddToolBarItem("上页", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("下页", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("委托", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_AGENCY);
			AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("返回", TZTToolBarAction.TZTTBAR_LOCATION_6, TZTToolBarAction.TZTTBAR_ACTION_BACK);
			
			// The stock arrives as raw bytes. It is used only when the array is exactly
			// StockUserInfo.size() long and ReadData returns a non-negative result; otherwise the
			// page loads with no stock set.
			byte[] pData = getIntent().getByteArrayExtra("StockUserInfo");
			if (pData != null) {
				if (pData.length == StockUserInfo.size()) {
					StockUserInfo pStock = new StockUserInfo();
					int nBegin = 0;
					if (StockUserInfo.ReadData(pStock, pData, nBegin) < 0) {
						pStock = null;
					}

					if (pStock != null) {
						SetStockUserInfo(pStock);
						m_pInfoBase.m_sStockCode 	= m_pStock.GetCode();
						m_pInfoBase.m_sStockName 	= m_pStock.GetName();
					}
				}
			}
			
			
			LoadPage();
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              OnClickItem(parent, view, position, id);
            }
        });
		
		
	}
	
	class ViewHolder {
		 TextView text1;
		 TextView text2;
		 TextView text3;
		 TextView text4;
	}

	/**
	 * Handles a row tap, after requiring a trade login. In four-column mode a row whose last
	 * column holds a code is opened as a stock; any other row opens a new 3604 list for that row's
	 * m_nIndex.
	 */
	void OnClickItem(AdapterView<?> parent, View view, int position, long id) {
		
		// Without a trade login, the tap only starts the login flow, passing this activity's kind
		// so it can be resumed.
		if (ExchangeDealAns.IsHaveTradeLogin(65536L) == false) {
			YlsMSG m_pMsg = new YlsMSG();
			m_pMsg.message = ActivityKind;
			TZTUIBaseVCMsg.SystermLogin(m_pMsg);
		} else {
			
			if (position < m_pArrayData.size()) {
				TZTJYInfoItem infoItem = m_pArrayData.get(position);
				
				if (infoItem != null) {
					
					// Two-tap rule for stock rows: the first tap on a different row only moves the
					// highlight, and a second tap on the highlighted row opens it.
					if(nActivePos != position){
						if (infoItem.m_nIsIndex.length()>0 && m_rdselect) {
							// Only visible child views are reset here. Each row's root view must
							// be a LinearLayout for the cast to succeed.
							for (int i = 0; i < parent.getChildCount(); i++) {
								LinearLayout 	item = (LinearLayout) parent.getChildAt(i);
								item.setBackgroundResource(R.drawable.tzt_table_xk);
							}
							nActivePos = position;
							view.setBackgroundResource(R.drawable.tzt_table_xkz);
							return ;
						}
					}
					
					if (infoItem.m_nIsIndex.length()>0 && m_rdselect) {
						
						
						// Code type defaults to 0x1000, and the row's m_nIndex is used as the
						// stock name.
						StockUserInfo pStock = new StockUserInfo();
						pStock.m_ciStockCode.m_cCode = infoItem.m_nIsIndex;
						pStock.m_ciStockCode.m_cCodeType = 0x1000;
						pStock.m_cStockName = infoItem.m_nIndex;
						
						// A 10-character menu id whose second and third dotted parts are "5" and
						// "1" switches the type to 0x5000. The split must yield at least three
						// parts.
						if (m_sMenuId.length() == 10) {
							
							String[] temp = CZZSystem.split(m_sMenuId, ".");
							if (temp[1].equals("5") && temp[2].equals("1")) {
								pStock.m_ciStockCode.m_cCodeType = 0x5000;
							}
						}
						
						// Checked last, so "HSI" gets 0x2000 whatever the menu id says.
						if (infoItem.m_nIsIndex.equals("HSI")) {
							pStock.m_ciStockCode.m_cCodeType = 0x2000;
						}
					// Loads the helper for the code first, then asks the stock table to resolve
					// the name for this code.
					getInfoConstant(pStock);

					CZZSystem.m_Comm.m_pdealInitStock.GetStockNameByCode(pStock.m_ciStockCode, 0);

					} else {
					
						// Drill-down: the row's m_nIndex becomes the child's menu id. The child's
						// title is the row text on 3604 lists and this page's title otherwise.
						g_isRdList = false;
						Intent intent = tztActivityManager.activityIntent(3604, "");
						
						intent.putExtra("tztInfoMenuID", infoItem.m_nIndex);
						if (ActivityKind == 3604) {
							intent.putExtra("tztTitle", infoItem.m_newscontent);
						} else {
							intent.putExtra("tztTitle", ActivityTitle);
						}
						if (m_pStock != null) {
							intent.putExtra("StockUserInfo", m_pStock.GetBytes());
						}
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tztinfolistmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only kind 3403 with a stock shows stock actions. Add and remove from the user's stock
		// list are shown mutually exclusively, based on whether the stock is already in it.
		if (ActivityKind == 3403 && m_pStock != null) {
			MenuItem inSelfItem = menu.findItem(R.id.tzt_il_inselfstock);
			MenuItem outSelfItem = menu.findItem(R.id.tzt_il_outselfstock);

			if (CUserStock.InUserStock(m_pStock) == true) {
				if (inSelfItem != null) {
					inSelfItem.setEnabled(false);
					inSelfItem.setVisible(false);
				}
				if (outSelfItem != null) {
					outSelfItem.setEnabled(true);
					outSelfItem.setVisible(true);
				}
			} else {
				if (inSelfItem != null) {
					inSelfItem.setEnabled(true);
					inSelfItem.setVisible(true);
				}
				if (outSelfItem != null) {
					outSelfItem.setEnabled(false);
					outSelfItem.setVisible(false);
				}
			}
			MenuItem menuItem = menu.findItem(R.id.tzt_il_next);
			if (menuItem != null) {
				// Page items are disabled when the info base reports it cannot move in that
				// direction.
				if (m_pInfoBase == null || m_pInfoBase.NextPage() == false) {
					menuItem.setEnabled(false);
				}
			}
			menuItem = menu.findItem(R.id.tzt_il_priv);
			if (menuItem != null) {
				if (m_pInfoBase == null || m_pInfoBase.BackPage() == false) {
					menuItem.setEnabled(false);
				}
			}
			menuItem = menu.findItem(R.id.tzt_il_agencytransaction);
			if (menuItem != null) {
				if (m_pStock == null) {
					menuItem.setEnabled(false);
				}
			}
		} else {

			// Every other kind hides all five stock-related actions.
			MenuItem[] item = new MenuItem[] { menu.findItem(R.id.tzt_il_inselfstock),
					menu.findItem(R.id.tzt_il_agencytransaction), menu.findItem(R.id.tzt_il_revocation),
					menu.findItem(R.id.tzt_il_screenswitch), menu.findItem(R.id.tzt_il_outselfstock), };
			for (int i = 0; i < item.length; i++) {
				if (item[i] != null) {
					item[i].setEnabled(false);
					item[i].setVisible(false);
				}
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onOption() {
		super.onOption();
		// The toolbar option button opens the same options submenu as the menu key.
		mMenu.performIdentifierAction(R.id.tzt_il_options, 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Opening the submenu is handled by the menu itself, so nothing is done here.
		case R.id.tzt_il_options:
			break;
		case R.id.tzt_il_selfstock:
			onOpenUserStock();
			break;
		case R.id.tzt_il_inselfstock:
			onAddUserStock();
			break;
		case R.id.tzt_il_outselfstock:
			onDelUserStock();
			break;
		case R.id.tzt_il_screenswitch:
			m_Pub.SetStockUserInfo(m_pStock);
			showDialog(R.id.tzt_ic_screenswitch);
			break;
		case R.id.tzt_il_agencytransaction:
			onTrade();
			break;
		case R.id.tzt_il_revocation:
			onWtWithDraw();
			break;
		case R.id.tzt_il_index:
			onRoot();
			break;
		case R.id.tzt_il_priv:
			BackPage();
			break;
		case R.id.tzt_il_next:
			NextPage();
			break;
		case R.id.tzt_il_refresh:
			FlushPage();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void OnRefreshUI() {
		super.OnRefreshUI();

		// The adapter is created on the first refresh only; later refreshes just redraw from
		// m_pArrayData.
		if (mInfoAdapter == null) {
			mInfoAdapter = new InfoAdapter(this);
			mListView.setAdapter(mInfoAdapter);
		} else {
			mInfoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean OnDealResult() {
		super.OnDealResult();
		LinkedList<String[]> plData = m_pJyAnsData.GetGridData();
		if (plData == null) {
			return false;
		}

		rdselect = 0;

		// Each reply replaces the list, so only the current page's rows are kept.
		m_pArrayData.clear();
		if(ActivityKind == 3604 ){
			for (int i = 0; i < plData.size(); i++) {
				String[] value = plData.get(i);	
				
				// In four-column mode, row 0 is the header and rows after it become data rows.
				if (m_rdselect) {
					if (i>0 ) {
							
							
							// Rows with fewer than four fields, or with an empty column 0, 1 or 3,
							// are skipped.
							if (value == null || value.length < 4 || value[0] == null || value[0].equals("") || value[1] == null || value[1].equals("") || value[3] == null || value[3].equals("")){
								continue;
							}
						TZTJYInfoItem infoItem = new TZTJYInfoItem();
						
						// A 19-column row swaps columns 2 and 3. For example, A,B,C,D,… becomes
						// "A|B|D|C", while shorter rows give "A|B|C|D".
						if (value.length == 19) {
							infoItem.m_newscontent = value[0] + "|" + value[1] + "|" +value[3]+"|"+value[2] ;	
						}else{
							infoItem.m_newscontent = value[0] + "|" + value[1] + "|" +value[2]+"|"+value[3] ;
						}
						
							infoItem.m_nIndex = value[0];
							// The last column is kept as the stock code used by OnClickItem.
							infoItem.m_nIsIndex = value[value.length-1];
						
							m_pArrayData.add(infoItem);
							
						} else {
							
							// first row holds the column headers
							m_layoutMenu.setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.menutext1)).setText(value[0]);
							((TextView)findViewById(R.id.menutext2)).setText(value[1]);
							((TextView)findViewById(R.id.menutext3)).setText(value[2]);
							((TextView)findViewById(R.id.menutext4)).setText(value[3]);
					}
						
				}else{
				
						// Plain mode keeps only column 1 as the text, column 0 as the submenu id,
						// and column 3 as the code.
						if (value == null || value.length < 4 || value[0] == null || value[0].equals("") || value[1] == null || value[1].equals("") || value[3] == null || value[3].equals("")){
							continue;
						}
				
						TZTJYInfoItem infoItem = new TZTJYInfoItem();
						infoItem.m_newscontent = value[1];
						infoItem.m_nIndex = value[0];
						infoItem.m_nIsIndex = value[3];
						m_pArrayData.add(infoItem);

				}
				
			}
		}else{
			for (int i = 0; i < plData.size(); i++) {
				// Row 2 is always skipped for other kinds. Rows need at least five fields, with
				// columns 0, 1 and 4 non-empty.
				if (i == 2) {
					continue;
				}
				String[] value = plData.get(i);
				

				if (value == null || value.length < 5 || value[0] == null || value[0].equals("") || value[1] == null || value[1].equals("") || value[4] == null || value[4].equals("")){
					continue;
				}
		
				TZTJYInfoItem infoItem = new TZTJYInfoItem();
				infoItem.m_newscontent = value[1];
				infoItem.m_nIndex = value[0];
				infoItem.m_nIsIndex = value[4];
				m_pArrayData.add(infoItem);
	
			}
			
		}
		return true;

	}

	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen) {
		super.OnUpdateData(pData, pJyAnsData, nLen);

		// Replies without values are ignored.
		if (m_pJyAnsData.HaveValueMap() <= 0) {
			return false;
		}

		// Replies are also ignored unless they carry this activity's hashCode, the key set in
		// LoadPage.
		if (m_pJyAnsData.IsIphoneKey(hashCode()) == false) {
			return false;
		}

		StopProcess();

		m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
		int nErrorNO = m_pJyAnsData.GetErrorNo();
		// A negative error number shows the message as a toast instead of processing rows.
		if (nErrorNO < 0) { //toast
		
			m_Refresh = TActionState.TRefreshToast;
		} else { 
			m_Refresh = TActionState.TRefreshDealResult;	
		}

		if (m_pInfoBase != null) {
			// MaxCount is read only on the first page; -1 is stored when it is absent.
			if (m_pInfoBase.m_nStartPos == 0) {
				m_pInfoBase.m_nHaveMax = m_pJyAnsData.GetIntValue("MaxCount", -1);
			}
		}
		OnRefresh();

		return true;
	}

	@Override
	public void LoadPage() {
		if (m_pInfoBase != null) {
			
			if (!m_sMenuId.equals("block")) {
			   String arrayStr[] = m_sMenuId.split("\\.");
			   if (arrayStr.length == 4) {
				   m_rdselect = true;
			   }else{
				   m_rdselect = false;
			   }
			}else{
				m_rdselect = false;
			}
			// Passing hashCode ties the reply to this activity, as checked in OnUpdateData.
			String strMsg = m_pInfoBase.GetMenu(m_sMenuId, this.hashCode());
			m_strDlgMsg = "正在请求数据,请稍候...";

			m_bShowWindow = true;
			RequestData(strMsg);
		}
	}

	@Override
	public void FlushPage() { 
		LoadPage();
	}

	@Override
	public void NextPage() {
		// The next page is reloaded only if the info base moves forward; otherwise the user gets a
		// "last page" message.
		if (m_pInfoBase != null && m_pInfoBase.NextPage()) {
			FlushPage();
		} else {
			AfxMessageBox("最后一页");

		}
	}
	
	@Override
	public void BackPage() {
		// Same as NextPage, backward, with a "first page" message at the start.
		if (m_pInfoBase != null && m_pInfoBase.BackPage()) {
			FlushPage();
		} else {
			AfxMessageBox("第一页");
		}
	}

	

	/**
	 * A null stock keeps the current one. The page reloads whenever some stock is set, copying its
	 * code and name into the request state first.
	 */
	public void setStock(StockUserInfo pStock) {

		if (pStock != null) {
			SetStockUserInfo(pStock);
		}
		if (m_pInfoBase != null && m_pStock != null) {
			m_pInfoBase.m_sStockCode = m_pStock.GetCode();
			m_pInfoBase.m_sStockName = m_pStock.GetName();
			FlushPage();
		}

	}
	
	public void getInfoConstant(StockUserInfo pStock){
		if (pStock != null) {
			// Resets the shared static MinerInfoCount before loading the helper for this stock's
			// code.
			tztActivityAppConstant.MinerInfoCount = 0 ;
			tztac.setM_code(pStock.GetCode());
			tztac.LoadPage();
		}
	}

	private class InfoAdapter extends BaseAdapter {

		public InfoAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// One row per 50 pixels of screen height; for example, an 800-pixel screen gives 16
			// rows.
			mScreenRow = CZZSystem.m_screenHeight / 50;
		}

		@Override
		public int getCount() {
			
			if (m_pInfoBase != null) {
				// Pads the list to a full screen. With 5 items and 16 screen rows, rows 5 to 15
				// are drawn blank and disabled.
				return Math.max(m_pArrayData.size(), mScreenRow);
			} else {
				
				return mScreenRow;
			}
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
			if (m_rdselect) {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.tzt_rd_infolist_item, null);
					holder = new ViewHolder();
					holder.text1 = (TextView) convertView.findViewById(R.id.tzt_rd_item_text1);
					holder.text2 = (TextView) convertView.findViewById(R.id.tzt_rd_item_text2);
					holder.text3 = (TextView) convertView.findViewById(R.id.tzt_rd_item_text3);
					holder.text4 = (TextView) convertView.findViewById(R.id.tzt_rd_item_text4);
					convertView.setTag(holder);
			} else {
						holder = (ViewHolder) convertView.getTag();
			}

		
			
			TZTJYInfoItem infoItem = null;
			if (position < m_pArrayData.size()) {
				infoItem = m_pArrayData.get(position);
			}
	
			// Padding rows are cleared and disabled so they cannot be tapped.
			if (m_pArrayData == null || infoItem == null) {
				
				holder.text1.setText("");
				holder.text2.setText("");
				holder.text3.setText("");
				holder.text4.setText("");
				holder.text4.setBackgroundResource(0);
				convertView.setEnabled(false);
			} else {
				// The limit of -1 keeps trailing empty fields, so four parts come back even when
				// the last is empty.
				String[] value = infoItem.m_newscontent.split("\\|", -1);
				
				// A "-.-%" placeholder is shown as "0.0%", which also keeps the sign test below
				// from seeing a leading "-".
				if (value[3].equals("-.-%")) {
					value[3] = "0.0%";
				}
				
					holder.text1.setTextColor(Color.YELLOW);
					holder.text1.setMaxWidth(100);	
					holder.text1.setText(value[0]);	
					holder.text2.setText(value[1]);

					holder.text3.setText(value[2]);
					holder.text4.setText(value[3]);
				
			
				// Only 13-character ids whose second part is "0" get a fixed colour scheme chosen
				// by the third part. Values 0 to 5 set colours and backgrounds; other values leave
				// them as they are.
				if (m_sMenuId.length() == 13) {
					String[] IDs = CZZSystem.split(m_sMenuId, ".");
					functionId = Integer.parseInt(IDs[2]);
					if (IDs[1].equals("0")) {
				
				switch (functionId) {
				case 0:
					holder.text3.setTextColor(Color.RED);
					if (value[3].indexOf("-") == 0) {
						holder.text4.setBackgroundResource(R.drawable.tztreportdownbg1);
					}else{
						holder.text4.setBackgroundResource(R.drawable.tztreportupbg1);
					}
					break;
				case 1:
					holder.text3.setTextColor(Color.GREEN);
					holder.text4.setBackgroundResource(R.drawable.tztreportdownbg1);

					break;
				case 2:
					holder.text2.setBackgroundResource(R.drawable.tztreportupbg1);
					holder.text3.setTextColor(Color.RED);
					break;
				case 3:
					holder.text2.setBackgroundResource(R.drawable.tztreportdownbg1);
					holder.text3.setTextColor(Color.GREEN);
					break;
				case 4:
					holder.text3.setTextColor(Color.RED);
					holder.text4.setTextColor(Color.YELLOW);
					break;
				case 5:
					holder.text3.setTextColor(Color.GREEN);
					holder.text4.setTextColor(Color.YELLOW);
					break;

				default:
					break;
				}
				
					}
				 
				
				}else {
					
					
					holder.text1.setTextColor(Color.YELLOW);
					holder.text1.setMaxWidth(100);
					holder.text1.setText(value[0]);	 
					holder.text2.setTextColor(Color.WHITE);
					holder.text2.setText(value[1]);
					try {
						// Placeholders and unparseable values are shown in white. Negative numbers
						// are green and the rest red.
						if (value[2].equals("--")||value[2].equals("-.-")) {
							holder.text3.setTextColor(Color.WHITE);
							holder.text3.setText(value[2]);
						}else{
							
				
							if (Float.parseFloat(value[2])<0) {
								holder.text3.setTextColor(Color.GREEN);
								holder.text3.setText(value[2]);
							}else{
								holder.text3.setTextColor(Color.RED);
								holder.text3.setText(value[2]);
							}
						}
						
					} catch (Exception e) {
						holder.text3.setTextColor(Color.WHITE);
						holder.text3.setText(value[2]);
					}
					
					try {
						
						if (value[3].equals("-.-%")||value[3].equals("--%")) {
							holder.text4.setBackgroundResource(R.drawable.tztreportupbg1);
						}else{
							
							// The last two characters are dropped before parsing, and a leading
							// "-" is also checked. For example, "1.23%" parses "1.2" and gets the
							// up background, while "-0.5%" parses "-0." as -0.0, which is not
							// below 0, so only the "-" test marks it as down.
							if (Float.parseFloat(value[3].substring(0,value[3].length()-2))<0 || value[3].indexOf("-") == 0) {
								holder.text4.setBackgroundResource(R.drawable.tztreportdownbg1);
							}else{
								holder.text4.setBackgroundResource(R.drawable.tztreportupbg1);
							}
						
						}
					
				
					} catch (Exception e) {
					
						// Parse failures fall back to the up background.
						holder.text4.setBackgroundResource(R.drawable.tztreportupbg1);
					}
					holder.text4.setText(value[3]);
				
					

				}
				convertView.setEnabled(true);
				
				
			}
		} else {
			
			// Single-line mode: the row shows m_newscontent as one text.
			if (convertView == null) {
				
				convertView = mInflater.inflate(R.layout.tzt_rd_list, null);
				holder = new ViewHolder();
				holder.text1 = (TextView) convertView.findViewById(R.id.tzt_rd_lsit_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TZTJYInfoItem infoItem = null;
			if (position < m_pArrayData.size()) {
				infoItem = m_pArrayData.get(position);
			}

			if (m_pArrayData == null || infoItem == null) {
				holder.text1.setText("");
				convertView.setEnabled(false);
			} else {
				holder.text1.setText(infoItem.m_newscontent);
				convertView.setEnabled(true);
			}

		}
			return convertView;
		}

		private LayoutInflater mInflater;
		private int mScreenRow = -1;
	}

}
