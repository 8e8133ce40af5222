/*
 * Shows a list of information menu entries and opens either a detail screen or a nested list when
 * a row is tapped. onCreate reads the activity kind and menu id from the Intent. For kind 3591
 * with no menu id it builds the entries locally from a resource string. Otherwise it adds toolbar
 * buttons and calls LoadPage, which sends a request that m_pInfoBase builds. OnUpdateData accepts
 * the reply and sets the refresh state, OnDealResult turns grid rows into m_pArrayData, and
 * InfoAdapter binds that list to the ListView. The paging methods move m_pInfoBase's position and
 * reload through FlushPage.
 */
package com.zalravel.tzt.android.jybase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.LinkedList;

public class tztActivityInfoList extends tztActivityjyBase {
	/**
	 * Holds the paging position, the stock code and name used in requests, and the title list
	 * handed to the shared display object when a leaf entry is opened.
	 */
	private TZTJYInfoBase m_pInfoBase = new TZTJYInfoBase();
	private String m_sMenuId = null;
	/**
	 * One entry per data row, in display order; OnClickItem relies on a row's ListView position
	 * being its index here.
	 */
	private LinkedList<TZTJYInfoItem> m_pArrayData = new LinkedList<TZTJYInfoItem>();
	private ListView mListView;
	private InfoAdapter mInfoAdapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_infolist);
		mListView = (ListView) findViewById(R.id.tzt_il_listview);		
		// Falls back to kind 1503 when the Intent carries no kind.
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 1503);
		m_sMenuId = getIntent().getStringExtra("tztInfoMenuID");
		// A missing menu id becomes empty so that the later equals and length calls on m_sMenuId
		// cannot throw.
		if (m_sMenuId == null)
			m_sMenuId = "";
		
		SetTitle();
		
		// Top-level menu of kind 3591: the entries come from resources, so no request is sent and
		// no paging toolbar is built.
		if ((ActivityKind== 3591) &&"".equals(m_sMenuId)  ) {
			if (m_pArrayData != null)
				m_pArrayData.clear();
			else
				m_pArrayData = new LinkedList<TZTJYInfoItem>();
			
			// Entries are separated by "|" and fields by ","; for example "A,Title,0|B,Other,1"
			// yields two items, and an entry with fewer than three fields is skipped.
			String[] ayData = CZZSystem.split(tztgetResources("tzt_jpil_mainmenu"), "|");
			for (int i = 0; i < ayData.length; ++i) {
				String[] ayMenu = CZZSystem.split(ayData[i], ",");
				if (ayMenu.length < 3)
					continue;
				TZTJYInfoItem infoItem = new TZTJYInfoItem();
				// Field order is id, display text, then the flag that decides in OnClickItem
				// whether a tap opens a detail screen or a nested list.
				infoItem.m_nIndex = ayMenu[0];
				infoItem.m_newscontent = ayMenu[1];
				infoItem.m_nIsIndex = ayMenu[2];
				m_pArrayData.add(infoItem);
			}
			LinearLayout pToolBar = (LinearLayout)findViewById(R.id.tzt_toolbarlayout);
			if(pToolBar!=null)
			{
				// The toolbar is collapsed and hidden because the local menu has nothing to page
				// through.
				pToolBar.setLayoutParams(LP_Hide);
				pToolBar.setVisibility(View.INVISIBLE);
			}
			OnRefreshUI();
		}
		else
			if((ActivityKind==3412) || (ActivityKind==3591)){
				
				AddToolBarItem("选项", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_OPTION);
				AddToolBarItem("上页", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
				AddToolBarItem("下页", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
				AddToolBarItem("首页", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_HOME);
				AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
				
				// Requests the first page for the current menu id.
				LoadPage();
			}

			else{
					{
					AddToolBarItem("选项", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_OPTION);
					AddToolBarItem("上页", TZTToolBarAction.TZTTBAR_LOCATION_2, TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
					AddToolBarItem("下页", TZTToolBarAction.TZTTBAR_LOCATION_3, TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
					AddToolBarItem("委托", TZTToolBarAction.TZTTBAR_LOCATION_4, TZTToolBarAction.TZTTBAR_ACTION_AGENCY);
					AddToolBarItem("刷新", TZTToolBarAction.TZTTBAR_LOCATION_5, TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
					AddToolBarItem("返回", TZTToolBarAction.TZTTBAR_LOCATION_6, TZTToolBarAction.TZTTBAR_ACTION_BACK);
					
					// The stock extra is used only when its length matches StockUserInfo.size()
					// exactly and ReadData does not return a negative value; otherwise the list is
					// loaded without a stock.
					byte[] pData = this.getIntent().getByteArrayExtra("StockUserInfo");
					if (pData != null && pData.length == StockUserInfo.size()) {
						StockUserInfo pStock = new StockUserInfo();
						int nBegin = 0;
						if (StockUserInfo.ReadData(pStock, pData, nBegin) < 0)
							pStock = null;
						if (pStock != null) {
							SetStockUserInfo(pStock);
							// Copying code and name into m_pInfoBase makes the following LoadPage
							// request specific to this stock.
							m_pInfoBase.m_sStockCode = m_pStock.GetCode();
							m_pInfoBase.m_sStockName = m_pStock.GetName();
						}
					}
					LoadPage();
				}
			}
		// Registered after every branch, so taps are handled for both local and requested lists.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OnClickItem(parent, view, position, id);
			}	
		});
	}
	
	/**
	 * Returns true when the text contains any of the four phrases; a null argument would throw.
	 */
	public boolean IsFreeInfo(String info){
		if(info.indexOf("实时解盘")>=0
				|| info.indexOf("精品资讯")>=0
				|| info.indexOf("分析师周收益榜")>=0
				|| info.indexOf("赛股淘金")>=0
				)
			return true;
		else
			return false;
	}
	
	
	void OnClickItem(AdapterView<?> parent, View view, int position,
			long id){
		TextView tView = (TextView) view.findViewById(R.id.tzt_jyil_item_text);
		String text = null;
		if(tView!=null)
			text= (String) tView.getText();
		
		// The adapter can report more rows than there are entries, because blank rows pad the
		// screen, so taps beyond the data are ignored.
		if(position<m_pArrayData.size()){
			TZTJYInfoItem infoItem = m_pArrayData.get(position);
			if(infoItem!=null){
				// Two ids are handled specially: "CWSJ" runs CaiWuData, and "cjkx", the entry that
				// OnDealResult inserts, opens the phone info content screen.
				if(infoItem.m_nIndex.equals("CWSJ")){
					CaiWuData();
				}else if(infoItem.m_nIndex.equals("cjkx")){
						Intent intent=new Intent(this,tztActivityphoneInfoContent.class);
						startActivity(intent);
				}else{
					// Resets the arrow of every visible row and then marks the tapped one; only
					// the currently attached child views are reached.
					for(int i=0;i<parent.getChildCount();++i){
						((ImageView)parent.getChildAt(i).findViewById(R.id.tzt_jyil_item_arrow))
						.setImageResource(R.drawable.tzt_jyil_item_arrow0);
					}
					((ImageView)view.findViewById(R.id.tzt_jyil_item_arrow))
						.setImageResource(R.drawable.tzt_jyil_item_arrow1);
					// A flag of "0" opens kind 3593 for the entry; any other value reopens this
					// list's own kind with the entry's id as the new menu id, giving a nested
					// level.
					if(infoItem.m_nIsIndex.equals("0"))
					{
						Intent intent = tztActivityManager.activityIntent(3593,infoItem.m_newscontent);
						intent.putExtra("tztInfoMenuID", infoItem.m_nIndex);
						intent.putExtra("tztInfoListKind", ActivityKind);
						// The parent title is passed on, except for kind 3412 and for the
						// top-level 3591 menu, where the entry text becomes the title. For
						// example, kind 3591 with an empty m_sMenuId uses the entry text, while
						// the same kind with id "5" keeps ActivityTitle.
						if (ActivityKind != 3412 &&
						   (ActivityKind != 3591 || m_sMenuId.length() > 0))
						   intent.putExtra("tztTitle", ActivityTitle);
						else
						   intent.putExtra("tztTitle", infoItem.m_newscontent);
						if (m_pStock != null)
						   intent.putExtra("StockUserInfo", m_pStock.GetBytes());
						intent.putExtra("ClickPos", position);	
						{
							// The current entry list and m_pInfoBase are stored in the shared
							// TZTUIBaseVCMsg.g_pDisplayObj before the next screen starts,
							// alongside the ClickPos extra.
							m_pInfoBase.SetInfoTitleList(m_pArrayData);
							TZTUIBaseVCMsg.g_pDisplayObj.SetF10InfoBase(m_pInfoBase);
						}
						startActivity(intent);
					}
					else
					{
						Intent intent = tztActivityManager.activityIntent(ActivityKind, "");
						intent.putExtra("tztInfoMenuID", infoItem.m_nIndex);
						if (ActivityKind != 3412 &&
						   (ActivityKind != 3591 || m_sMenuId.length() > 0))
						   intent.putExtra("tztTitle", ActivityTitle);
						else
						   intent.putExtra("tztTitle", infoItem.m_newscontent);
						if (m_pStock != null)
						   intent.putExtra("StockUserInfo", m_pStock.GetBytes());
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
		// Stock-related menu items are managed only for kind 3403 when a stock is set; in every
		// other case they are hidden.
		boolean bEnabled = (ActivityKind== 3403)&&(m_pStock != null);
		if (bEnabled)
		{
			MenuItem inSelfItem	 = menu.findItem(R.id.tzt_il_inselfstock);
			MenuItem outSelfItem = menu.findItem(R.id.tzt_il_outselfstock);
			// Exactly one of add and remove is shown, depending on whether the stock is already in
			// the user's list.
			if (CUserStock.InUserStock(m_pStock))
			{
				if (inSelfItem != null)
				{	
					inSelfItem.setEnabled(false);
					inSelfItem.setVisible(false);
				}
				if(outSelfItem!= null)
				{
					outSelfItem.setEnabled(true);
					outSelfItem.setVisible(true);
				}
			}
			else
			{
				if (inSelfItem != null)
				{
					inSelfItem.setEnabled(true);
					inSelfItem.setVisible(true);
				}
				if(outSelfItem != null)
				{
					outSelfItem.setEnabled(false);
					outSelfItem.setVisible(false);
				}
			}
			// Next and previous are disabled when m_pInfoBase reports no further page in that
			// direction.
			MenuItem menuItem = menu.findItem(R.id.tzt_il_next);
			if(menuItem!=null 
					&& (m_pInfoBase==null || !m_pInfoBase.HaveNextPage()))
				menuItem.setEnabled(false);	
			menuItem = menu.findItem(R.id.tzt_il_priv);
			if(menuItem!=null
					&& (m_pInfoBase==null || !m_pInfoBase.HaveBackPage()))
				menuItem.setEnabled(false);				
			menuItem = menu.findItem(R.id.tzt_il_agencytransaction);			
			if(menuItem!=null && m_pStock==null)
				menuItem.setEnabled(false);			
        }
		else
		{
			// Without a stock context these five items are disabled and hidden; findItem may
			// return null, so each one is checked.
			MenuItem[] item =
			{   
					menu.findItem(R.id.tzt_il_inselfstock),
					menu.findItem(R.id.tzt_il_agencytransaction),
					menu.findItem(R.id.tzt_il_revocation),				
					menu.findItem(R.id.tzt_il_screenswitch),
					menu.findItem(R.id.tzt_il_outselfstock)
				};
			for (int i = 0; i < item.length; i++)
			{
				if (item[i] != null)
				{
					item[i].setEnabled(false);
					item[i].setVisible(false);
				}
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}	
	
	protected void onOption() {
		super.onOption();
		// The toolbar option button opens the options entry of the menu that the base class keeps
		// in mMenu.
		mMenu.performIdentifierAction(R.id.tzt_il_options, 0);
	}	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {		
		case R.id.tzt_il_selfstock:
			onOpenUserStock();
			break;			
		case R.id.tzt_il_inselfstock:// 加入到自选股
			onAddUserStock();
			break;

		case R.id.tzt_il_outselfstock:// 从自选股中删除
			onDelUserStock();
			break;

		case R.id.tzt_il_screenswitch: // 切换屏幕数
			{
				// The stock is handed to m_Pub before the dialog opens, so the dialog works on the
				// current stock.
				m_Pub.SetStockUserInfo(m_pStock);
				showDialog(R.id.tzt_ic_screenswitch);
			}
			break;
			
		case R.id.tzt_il_agencytransaction://委托交易
			onTrade();
			break;
			
		case R.id.tzt_il_revocation://  	委托撤单
			onWtWithDraw();
			break;
			
		case R.id.tzt_il_index://首页
			onRoot();
			break;
			
		case R.id.tzt_il_priv://上页
			BackPage();
			break;
					
		case R.id.tzt_il_next://下页
			NextPage();
			break;
		case R.id.tzt_il_refresh://  刷新
			FlushPage();
			break;
			
		default:
			break;
		}

		// Every selection, handled or not, is also passed to the base class.
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void OnRefreshUI(){
		super.OnRefreshUI();
		// The adapter is created on the first refresh; later refreshes only notify it, because it
		// reads m_pArrayData directly.
		if(mInfoAdapter==null){
			mInfoAdapter = new InfoAdapter(this);
			mListView.setAdapter(mInfoAdapter);
		}else
			mInfoAdapter.notifyDataSetChanged();
	}

	@Override
	protected boolean OnDealResult() {
		super.OnDealResult();
		// A reply without grid data leaves the current list untouched and returns false.
		LinkedList<String[]> plData = m_pJyAnsData.GetGridData();
		if (plData != null) {
			m_pArrayData.clear();
			for (int i = 0; i < plData.size(); ++i) {
				String[] value = plData.get(i);
				// A row needs at least five columns with non-empty columns 0, 1 and 4; these map
				// to id, text and flag, and other rows are dropped.
				if(value==null || value.length<5 ||(value[0]==null) || value[0].equals("") || 
						(value[1]==null) || value[1].equals("") || (value[4]==null) || value[4].equals(""))
					continue;
				TZTJYInfoItem infoItem = new TZTJYInfoItem();
				infoItem.m_newscontent = value[1];
				infoItem.m_nIndex = value[0];
				infoItem.m_nIsIndex = value[4];
				m_pArrayData.add(infoItem);
				// When m_Cfrom is "caituo", a synthetic "cjkx" entry is placed directly after the
				// row whose id is "1".
				if(CZZSystem.m_Cfrom.equals("caituo") && value[0].equals("1")){
					TZTJYInfoItem caituoinfoItem = new TZTJYInfoItem();
					caituoinfoItem.m_newscontent = "财经快讯";
					caituoinfoItem.m_nIndex = "cjkx";
					caituoinfoItem.m_nIsIndex = "0";
					m_pArrayData.add(caituoinfoItem);
				}
			}
			// Returns true even if every row was skipped, leaving an empty list.
			return true;
		}
		return false;
	}
	
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen)
	{
		super.OnUpdateData(pData, pJyAnsData, nLen);
		// Replies without values, or not keyed to this activity's hashCode, are ignored; LoadPage
		// passes the same key to GetMenu.
		if (m_pJyAnsData.HaveValueMap() <= 0)
			return false;

		if (!m_pJyAnsData.IsIphoneKey(hashCode()))
			return false;
		StopProcess();
		m_strDlgMsg = m_pJyAnsData.GetErrorMessage();
		int nErrorNO = m_pJyAnsData.GetErrorNo();
		// A negative error number shows the error message as a toast instead of processing the
		// result.
		if (nErrorNO < 0){
			m_Refresh = TActionState.TRefreshToast;
		}
		else
			m_Refresh = TActionState.TRefreshDealResult;
		// MaxCount is read only for the first page (start position 0) and becomes -1 when the
		// reply lacks it.
		if(m_pInfoBase!=null
				&& m_pInfoBase.m_nStartPos == 0){
			m_pInfoBase.m_nHaveMax=m_pJyAnsData.GetIntValue("MaxCount", -1);
		}
		OnRefresh();
		return true;
	}
	
	@Override
	public void LoadPage(){
		if (m_pInfoBase != null){		
			String strMsg = m_pInfoBase.GetMenu(m_sMenuId, hashCode());
			// Message shown while the request is in progress.
			m_strDlgMsg = "正在请求资讯,请稍候...";
			RequestData(strMsg);
		}
	}
	
	@Override
	public void FlushPage(){
		LoadPage();
	}
	
	@Override
	public void NextPage(){
		// When no next page exists, or there is no info base, a message is shown and no request is
		// sent.
		if (m_pInfoBase == null || !m_pInfoBase.NextPage())
			AfxMessageBox("最后一页");
		else
			FlushPage();
	}
	
	@Override
	public void BackPage(){
		// Mirrors NextPage: a failed BackPage shows a message and sends no request.
		if(m_pInfoBase == null || !m_pInfoBase.BackPage()) AfxMessageBox("第一页");
		else FlushPage();
	}
	
	/**
	 * A null argument keeps the current stock; a reload happens only when some stock is set, with
	 * its code and name copied first.
	 */
	public void setStock(StockUserInfo pStock){
		if(pStock!= null)
			SetStockUserInfo(pStock);
		if(m_pInfoBase!= null
				&& m_pStock!=null){
			m_pInfoBase.m_sStockCode = m_pStock.GetCode();
			m_pInfoBase.m_sStockName = m_pStock.GetName();
			FlushPage();
		}
	}
	
	private class InfoAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private int mScreenRow = -1;
		public InfoAdapter(Context context){
			// Cache the LayoutInflate to avoid asking for a new one each time.
	        mInflater = LayoutInflater.from(context);
	        // Sets a minimum row count of one row per 50 pixels of screen height, for example 800
	        // / 50 = 16.
	        mScreenRow = CZZSystem.m_screenHeight/50;
		}
		@Override
		public int getCount() {
			// Pads the list to fill the screen: 5 entries with mScreenRow 16 give 16 rows, 11 of
			// them blank.
			return m_pInfoBase!=null?Math.max(m_pArrayData.size(),mScreenRow):mScreenRow;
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
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.

            ViewHolder holder;
            // When convertView is not null, we can reuse it directly, there is no need
            // to reinflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.tzt_jp_infolist_items, null);

                // Creates a ViewHolder and store references to the children views
                // we want to bind data to.
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.tzt_jyil_item_icon);
                holder.text = (TextView) convertView.findViewById(R.id.tzt_jyil_item_text);
                holder.arrow = (ImageView) convertView.findViewById(R.id.tzt_jyil_item_arrow);
                
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextView
                // and the ImageViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            TZTJYInfoItem infoItem = null;
            // Positions past the data leave infoItem null and produce a blank row.
            if(position < m_pArrayData.size())
            	infoItem = m_pArrayData.get(position);
            
            if (m_pArrayData != null && infoItem != null) {
            	// The icon appears only in the top-level local menu of kind 3591.
            	if(m_sMenuId.equals("") && ActivityKind== 3591){
            		holder.icon.setVisibility(View.VISIBLE);
            		holder.icon.setImageResource(R.drawable.tzt_jyil_item_ico);
            	}else{
            		holder.icon.setVisibility(View.GONE);
            	}
            	holder.text.setText(infoItem.m_newscontent);
            	holder.arrow.setVisibility(View.VISIBLE);
               	// Every bind resets the arrow to its unselected image, so the highlight set in
               	// OnClickItem does not survive a rebind.
               	holder.arrow.setImageResource(R.drawable.tzt_jyil_item_arrow0);
               	
               	convertView.setEnabled(true);
             } else {
                // Padding rows are blanked and disabled.
                holder.icon.setVisibility(View.GONE);
                holder.text.setText("");
                holder.arrow.setVisibility(View.GONE);
                convertView.setEnabled(false);
             }			
			return convertView;
		}
		
	}
	
	/**
	 * Caches the three child views of a row so getView avoids repeated findViewById calls on
	 * reused rows.
	 */
	class ViewHolder {
	     ImageView icon;
	     TextView text;
	     ImageView arrow;
	}	
	
	/**
	 * Bundles the four arguments of a list item click into one object.
	 */
	class ItemInfo{
		AdapterView<?> parent;
		View view;
		long id;
		int position;
		
		public ItemInfo(AdapterView<?> parent, View view, int position,long id)
		{
			this.parent = parent;
			this.view = view;
			this.position = position;
			this.id = id;
		}
	}
	
}
