/*
 * Shows a menu list read from a string resource and turns a tap on a row into an app message
 * chosen by the activity kind. onCreate picks the resource name and title. OnRefreshUI splits the
 * resource text into title/tag rows, pads them to fill the screen and binds them to the ListView.
 * The click listener passes a row's tag through onReportListClick to onDealReportListClick, which
 * makes the TZTUIBaseVCMsg.OnMsg call. A separate path sends a 1801 request stamped with this
 * object's hashCode, and OnUpdateData stores the market info from matching replies in
 * m_pCommBourseInfo.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.base.TztLog;
import com.zalravel.tzt.android.structs.AskData;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.CommBourseInfo;
import com.zalravel.tzt.android.structs.DataHead;
import com.zalravel.tzt.android.structs.StockUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class tztActivityReportListNew extends tztActivityTztHqBase {

	ListView mList;
    String m_strList = "";
    String m_strListName = "";
    /**
     * Rows needed to fill the screen, set in onCreate as screen height divided by 50; for example,
     * a height of 800 gives 16.
     */
    private int mScreenRow = -1;
    /**
     * Market info from 1801 replies, keyed by the decimal string of the market type.
     */
    Hashtable<String, CommBourseInfo> m_pCommBourseInfo = new Hashtable<String, CommBourseInfo>();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_infolist);
		mList = (ListView) findViewById(R.id.tzt_il_listview);
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 3407);
		m_strListName   = getIntent().getStringExtra("ListName");
		mScreenRow = CZZSystem.m_screenHeight/50;
		String toobarStr = tztgetResources("tzttoolbarjyhq");
		AddToolBarItem(toobarStr, TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_NULL_GRAY);
		// For kind 1511 the ListName extra is a comma list 'title,resource,...'. With at least
		// three fields, the first becomes the title and the second the resource name; with fewer,
		// the whole extra is used as the resource name.
		if (ActivityKind == 1511 && m_strListName != null && m_strListName.length()>0) {
		   String [] ayList = CZZSystem.split(m_strListName, ",");
		   if (ayList != null && ayList.length >= 3) {
		       ActivityTitle = ayList[0];
		       m_strListName = ayList[1];
		   }
		} else {
		   // Every other case, including kind 1511 with no ListName, derives the resource name
		   // from the kind; for example, 3407 gives "tzt3407list".
		   m_strListName   = "tzt"+ActivityKind+"list";
		}
		// Kinds 3470 to 3474 load no list text and skip this first refresh.
		if ((ActivityKind >= 3470 ) && (ActivityKind <= 3474)) { }
		else {
		   m_strList       = tztgetResources(m_strListName);
           OnRefreshUI();
		}
		SetTitle();
	}

	void RequestListInfo(int activitykind)
	{
		// Any nonzero kind sends the 1801 market request; zero sends nothing.
		if (activitykind != 0)
		{			
			RequestInitMarket();
		}		
	}
    @Override
    protected void OnRefreshUI() {
		// Only these refresh states rebuild the list; other states go straight to the base
		// refresh.
		switch (m_Refresh)
		{
		case TRefreshNone:
		case TRefreshDealResult:
		case TRefreshMsg:
            {
            	String strList = m_strList;
            	// With logging on, kind 3429 appends two log entries with tags 3595 and 3596.
            	if (ActivityKind == 3429 && TztLog.m_blog) {
            	    strList = strList + "显示日志,3595|清空日志,3596|";
            	}
            	// If the text is empty or splits into fewer than three pieces, the method returns
            	// without calling super.OnRefreshUI().
            	if (strList != null && strList.length() > 0) {
            	    String [] ay = CZZSystem.split(strList, "|");
            	    if (ay != null && ay.length >= 3) {
            	    	List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
			            int i = 2;
			            // The first two '|' pieces are skipped, and each later piece 'title,tag'
			            // becomes a row: 'Quote,3410' gives TITLE Quote and TAG 3410. Pieces
			            // without a comma are dropped. Kind 1511 keeps the whole piece as TAG so
			            // that onReportListClick can read its third field.
			            for (i = 2; i < ay.length; i++) {
				           String strCol = ay[i];
				           String [] ayValue = CZZSystem.split(strCol, ",");
				           if (ayValue.length>1) {
				        	   Map<String,Object> map = new HashMap<String,Object>();
				        	   map.put("TITLE", ayValue[0]);
				        	   if (ActivityKind == 1511) {
				        	      map.put("TAG", strCol);
				        	   } else {
				        	      map.put("TAG", ayValue[1]);
				        	   }
				        	   data.add(map);
				           }
			            }
			            // Padding rows have an empty tag so clicks on them are ignored. The count
			            // starts at the number of entries shown.
			            for (i = data.size(); i < mScreenRow; i++) {
			        	  Map<String,Object> map = new HashMap<String,Object>();
			        	  map.put("TITLE", "");
			        	  map.put("TAG", "");
			        	  data.add(map);
			            }
                       // Only TITLE is bound to the row text; TAG stays in the row map for the
                       // click listener.
                       mList.setAdapter(new SimpleAdapter(this, data,
		                       R.layout.tzt_list_item_1,new String[] {"TITLE"},new int[] {R.id.tzt_list_item_1_text}));
		               mList.setOnItemClickListener(mItemClick);
            	    } else {
            	    	return;
            	    }
            	} else {
            		return;
            	}
                break;
            }
		default:			
			break;
		}
		super.OnRefreshUI();
    }

    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent != null && view != null) {
			   // Each row is a map built in OnRefreshUI, so TITLE and TAG are present at every
			   // position, padding rows included.
			   Map<String,?> data = (Map<String, ?>) parent.getItemAtPosition(position);
			   String strData = data.get("TAG").toString();

		       if (!strData.equals("")) {//填充的空行不处理
			      String strTitle = data.get("TITLE").toString();
			      onReportListClick(strData, strTitle);
			   }
			}
		}
    	
    };
    /**
     * Maps an activity type and a row tag to a message. 3411 opens 3407 with the tag. 3453 opens
     * 3462 only for tag "3462" and opens 3407 otherwise. 3429 uses the tag as a message number and
     * sends the title. Any other type is sent as is with the tag.
     */
    void  onDealReportListClick(int  nActivityType, String  strTag, String strTitle) {
		 if (nActivityType == 3411) {
             TZTUIBaseVCMsg.OnMsg(3407, strTag, 5);
         } else if (nActivityType == 3453) {
             if ("3462".equals(strTag)) {
                 TZTUIBaseVCMsg.OnMsg(3462, strTag, 5);
             } else {
                 TZTUIBaseVCMsg.OnMsg(3407, strTag, 5);
             }
         } else if (nActivityType == 3410) {
             // For 3410, a tag 'market@code' opens a stock. The part before '@' is upper-cased and
             // converted by Getint into the code type; for example, '12@ABC' gives type 12 and
             // code ABC. A resulting type of 0 sends nothing, and a tag without '@' is used as a
             // message number.
             if (strTag != null && strTag.length() > 0) {
                 StockUserInfo pStock = new StockUserInfo();
                 int atIndex = strTag.indexOf("@");
                 pStock.m_ciStockCode.m_cCodeType = 0;
                 if (atIndex >= 0) {
                     String strMarket = strTag.substring(0, atIndex).toUpperCase();
                     pStock.m_ciStockCode.m_cCodeType = (short)CZZSystem.Getint(strMarket, 0);
		             pStock.m_ciStockCode.m_cCode = strTag.substring(atIndex + 1);
		             if (pStock.m_ciStockCode.m_cCodeType != 0) {
				        pStock.m_cStockName = strTitle;
				        pStock.m_l5DayVol   = 0;
				        pStock.m_lPrevClose = 0;
                        TZTUIBaseVCMsg.OnMsg(3401, pStock, 1);
				     }
                 } else {
                     short nMsgType = (short)CZZSystem.Getint(strTag, 0);
                     TZTUIBaseVCMsg.OnMsg(nMsgType, 0, 0);
                 }
             }
         } else if (nActivityType == 3429) {
             if (strTag != null && strTag.length() > 0) {
                 short nMsgType = (short)CZZSystem.Getint(strTag, 0);
                 TZTUIBaseVCMsg.OnMsg(nMsgType, strTitle, 5);
             }
         } else {
             TZTUIBaseVCMsg.OnMsg(nActivityType, strTag, 5);
         }
    }
    /**
     * Kind 1511 rows carry 'title,tag,msgtype'. A msgtype of 1511 opens another such list with the
     * whole string; any other msgtype is dispatched with 'title,tag' as its tag. Other kinds
     * dispatch the tag directly.
     */
    public void  onReportListClick(String  strTag, String  strTitle)
    {
	    if (ActivityKind == 1511) {
		     if (strTag != null && strTag.length() > 0) {
			     String [] ayList = CZZSystem.split(strTag, ",");
                 if (ayList != null && ayList.length >= 3) {
		             String strMsgType = ayList[2];
                     short  nMsgType = (short)CZZSystem.Getint(strMsgType, 0);
				     if (nMsgType == 1511) {
                         TZTUIBaseVCMsg.OnMsg(nMsgType, strTag, 5);
                     } else {
                    	 onDealReportListClick(nMsgType, ayList[0]+","+ayList[1], strTitle);
	                 }
                 }
			 }
		} else {
		   onDealReportListClick(ActivityKind, strTag, strTitle);
		}
    }
	// 请求全部市场信息 (1801)
	private void RequestInitMarket() {
		int lRetLen, nSize;
		lRetLen = AskData.size() - CodeInfo.size();
		nSize   = 0;

		// With nSize starting at 0, this is a ceiling division of 12 by CodeInfo.size(): if that
		// size were 8, nSize = 12/8 + 1 = 2 entries.
		nSize = CodeInfo.size() * nSize + 12;
		nSize = nSize / CodeInfo.size() + ((nSize % CodeInfo.size()) == 0 ? 0 : 1);
		// The total length is AskData.size() minus one CodeInfo, plus nSize CodeInfo entries.
		lRetLen = lRetLen + CodeInfo.size() * nSize;
        
		// The head announces lRetLen, so the ask, then nSize empty code slots, must follow before
		// the flush.
		m_Pub.WritePackageHead(lRetLen, true);
		
		AskData Ask = new AskData(nSize);
		Ask.m_nType  = 1801;
		Ask.m_nIndex = 0;
		Ask.m_nSize  = (short)nSize;
        // OnUpdateData compares each reply key with hashCode() to pick out replies to this
        // request.
        Ask.m_lKey   = hashCode();
		
		m_Pub.SendAskData(Ask);

		for (int i=0; i<nSize; i++)
			m_Pub.SendCodeInfo(null);

		m_Pub.FlushData(false);
		tztActivityManager.StartProgress();
		
		return;
	}
	public void OnUpdateData( byte []pData, DataHead pHead, int nLen){
		super.OnUpdateData(pData, pHead, nLen);
		// Replies with another key or type get only the base handling done by the super call
		// above.
		if (pHead.m_lKey == hashCode() ) {
		   if (pHead.m_nType == 1801) {
			   DealAllMarketInfo(pData, pHead, nLen);
		   }
        }
	}
	
	public void DealAllMarketInfo(byte [] pData, DataHead pHead, int nLen) throws NullPointerException
	{
		// Only one CommBourseInfo is read, starting at offset 0 of the payload.
		int nBegin = 0;
		CommBourseInfo pbiInfo  = new CommBourseInfo();
		CommBourseInfo.ReadData(pbiInfo, pData, nBegin);
		
		if (m_pCommBourseInfo != null && pbiInfo != null)
		{
			// A later reply for the same market type replaces the stored entry.
			m_pCommBourseInfo.remove(String.valueOf(pbiInfo.m_nMarketType));
			m_pCommBourseInfo.put(String.valueOf(pbiInfo.m_nMarketType), pbiInfo);
		}
	}
}
