/*
 * Requests a menu identified by the intent's TAG extra and shows the reply either as a clickable
 * list or as plain text. onCreate hides both layouts and sends the request through LoadPage.
 * OnUpdateData accepts only the reply keyed with this activity's hashCode and chooses a toast or
 * deal-result refresh. OnDealResult turns grid rows into list entries, and a tapped entry raises a
 * message whose content depends on its submenu flag.
 */
package com.zalravel.tzt.android.jybase;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class tztActivityRJCZ extends tztActivityjyBase
{
    /**
     * Builds the menu request and receives MaxCount from the first page.
     */
    private TZTJYInfoBase m_pInfoBase = new TZTJYInfoBase();
    private LinearLayout mLayoutList;
    private LinearLayout mLayoutInfo;
    private ListView mListView;
    private TextView mTextInfoHead;
    private TextView mTextInfo;
    private String m_sMenuId;
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tzt_jy_rjcz);



        mListView = (ListView) findViewById(R.id.tzt_il_listview);
        mLayoutList = (LinearLayout)this.findViewById(R.id.tzt_jy_rjcz_list);
        mLayoutInfo = (LinearLayout)this.findViewById(R.id.tzt_jy_rjcz_info);
        mTextInfoHead = (TextView) findViewById(R.id.tzt_jy_rjcz_info_head);
        mTextInfo = (TextView) findViewById(R.id.tzt_jy_rjcz_info_info);
        // Both layouts stay hidden until OnDealResult picks one.
        mLayoutInfo.setVisibility(View.GONE);
        mLayoutList.setVisibility(View.GONE);
        m_sMenuId = this.getIntent().getStringExtra("TAG");
        SetTitle();
        LoadPage();

    }

    @Override
    protected boolean OnDealResult()
    {
    	super.OnDealResult();
    	
		// Each row is expected as tag|title|submenu; for example A1|Menu|0 gives TAG A1, TITLE
		// Menu and SUBMENU 0, and the raw row is kept as GRIDINFO. A null or empty grid returns
		// false.
		String[] ayGrid = m_pJyAnsData.GetGridData(0);
		if (ayGrid==null) return false;
        if (ayGrid.length >= 1) 
        {
        	//List Form
            List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	        for (int i=0; i<ayGrid.length; i++)
	        {
	        	String[] ayList = CZZSystem.split(ayGrid[i], "|");
	        	// a line that is not a menu entry shows the whole answer as text
	        	if (ayList==null || ayList.length<3)
	        	{
	        		// All rows are joined with newlines into the info header, and handling stops.
	        		StringBuffer st = new StringBuffer();
	        		for (int j=0; j<ayGrid.length;j++){
	        			st.append(ayGrid[j]);
	        			st.append("\n");
	        		}
	        		mTextInfoHead.setText(st.toString());
	        		mLayoutInfo.setVisibility(View.VISIBLE);
	        		return true;
	        	}
	        	Map<String, Object> map = new HashMap<String, Object>();
	        	map.put("TAG", ayList[0]);
	        	map.put("TITLE", ayList[1]);
	        	map.put("SUBMENU", ayList[2]);
	        	map.put("GRIDINFO", ayGrid[i]);
	        	list.add(map);
	        	mLayoutList.setVisibility(View.VISIBLE);
		        // The adapter shows only TITLE and is rebuilt after each row, so it ends up
		        // holding every parsed row.
		        SimpleAdapter adapter = new SimpleAdapter(this,
		                                    list,
		                                    R.layout.tzt_list_item_1,
		                                    new String[] { "TITLE" },
		                                    new int[] { R.id.tzt_list_item_1_text });
		        mListView.setAdapter(adapter);
				mListView.setOnItemClickListener(mItemClick);
	        }

           return true;

        }
        return false;
    }

    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener()
    {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                    // Entries with an empty tag are ignored.
                    if (parent==null || v==null) return;
            		Map map = (Map)parent.getItemAtPosition(position);
            		String tag = map.get("TAG").toString();
            		String subMenu = map.get("SUBMENU").toString();
            		String gridInfo = map.get("GRIDINFO").toString();
            		if (!tag.equals(""))
            			onReportListClick(tag, map.get("TITLE").toString(), subMenu, gridInfo);
            }
    };

    private void onReportListClick(String strTag, String strTitle, String subMenu, String gridInfo)
    {
        // Flag 0 sends message 3601 with "title,tag"; any other value sends 3602 with the raw row.
        if (subMenu.equals("0")) {
        	TZTUIBaseVCMsg.OnMsg(3601, strTitle+","+strTag, 5);
        }
        else
        {
        	TZTUIBaseVCMsg.OnMsg(3602, gridInfo, 5);
        }
    }



	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData,
			int nLen) 
	{
		super.OnUpdateData(pData,pJyAnsData,nLen);
		
		// A reply needs a value map and this activity's key; others are ignored.
		if (m_pJyAnsData.HaveValueMap()<=0) return false;
		if (!m_pJyAnsData.IsIphoneKey(hashCode())) return false;
		
		StopProcess();
		
		m_strDlgMsg=m_pJyAnsData.GetErrorMessage();
		int nErrorNO=m_pJyAnsData.GetErrorNo();
		// A negative error number shows the message as a toast; otherwise the result is handled as
		// deal data.
		if (nErrorNO<0)
			m_Refresh=TActionState.TRefreshToast;
		else
		{
			m_Refresh=TActionState.TRefreshDealResult;
		}

		// MaxCount is read only when the start position is 0, and is -1 when absent.
		if (m_pInfoBase!=null && m_pInfoBase.m_nStartPos==0)
		{
			m_pInfoBase.m_nHaveMax=m_pJyAnsData.GetIntValue("MaxCount",-1);
		}
		
		OnRefresh();
		return true;
	}
	
	@Override
	public void LoadPage()
	{
		if (m_pInfoBase==null) return;
		String strMsg;
		
		// The request carries hashCode() so OnUpdateData can recognise its reply.
		strMsg=m_pInfoBase.getRjczMenu(m_sMenuId,hashCode());
		RequestData(strMsg);
	}
	
	@Override
	public void FlushPage()
	{
		// Refreshing resends the same menu request.
		LoadPage();
	}
	

}
