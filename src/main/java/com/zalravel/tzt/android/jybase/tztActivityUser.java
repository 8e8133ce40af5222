/*
 * Shows the server hosts and ports held in the shared CZZSystem.mConfigWebSrv as two lists of
 * rows, each row with a delete button. A row's tag is its kind letter, H or P, followed by the
 * value, and the delete button's tag is the row itself, so one shared listener can find both.
 * Deleting asks for confirmation, refuses values the HQ or JY settings currently use, removes the
 * value and saves the config. The add controls open another screen, and onResume picks up its
 * result from static fields of tztActivityUserAddDialog.
 */
package com.zalravel.tzt.android.jybase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.app.tztActivityTztHqBase;
import com.zalravel.tzt.android.base.CZZSystem;

public class tztActivityUser extends tztActivityTztHqBase{
	
	private ImageButton mHostAdd;
	private ImageButton mPortAdd;
	private TextView mHostTextAdd;	
	private TextView mPortTextAdd;
	private LinearLayout mListHost;
	private LinearLayout mListPort;
	private ConfigWebService mConfigWebSrv = null;
	public static EditText mEdittextHost;
    public static EditText mEdittextPort;

	private tztActivityUserAddDialog AddDialog = null;
	
	 /**
	  * delStr and nKind are fields of this single listener, so they keep their values between
	  * clicks; the confirm button's inner listener reads them when it is pressed.
	  */
	 private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		 String delStr = "";
		 int nKind = 0;
 		@Override
 		public void onClick(final View v) {
			final View	pLine = (View)v.getTag();
 			
			if (pLine != null && pLine instanceof LinearLayout)
			{
				Object pData = pLine.getTag();
				if (pData != null && pData instanceof String)
				{
					String sTmp = (String)pData;
					// A tag of one character or less has no value after the kind letter, so
					// nothing is deleted.
					if (sTmp.length() <= 1)
						return;
					
					if (sTmp.startsWith("H"))
					{
						 nKind = 0;
					}
					else if (sTmp.startsWith("P"))
					{
						 nKind = 1;
					}
					else
						return;
					// Strips the kind letter; e.g. the tag P8002 gives nKind 1 and delStr 8002.
					delStr = pLine.getTag().toString().substring(1);
					
				}
				
			}

 			if (OnCanDelConfig(delStr,nKind))
 			{
 				// 出现提示框
 				new AlertDialog.Builder(tztActivityUser.this).setTitle(
 						"删除").setMessage("    确定删除:" + delStr).setPositiveButton("确定",
 						new DialogInterface.OnClickListener() {
 							@Override
 							public void onClick(DialogInterface dialog,int whichButton) {
 								OndelConfig(delStr,nKind);
 								
 								// Once the config is changed, the row is emptied and collapsed
 								// with LP_Hide rather than removed from its list.
 								final LinearLayout  objNew =(LinearLayout) pLine;
 								objNew.removeAllViews();
 								objNew.setLayoutParams(LP_Hide);
 								objNew.setVisibility(View.INVISIBLE);
 							}
 						}).setNegativeButton("取消",
 						new DialogInterface.OnClickListener() {
 							@Override
 							public void onClick(DialogInterface dialog,int whichButton) {
 								// 放空操作
 							}
 						}).show();
 			}
 		}
 	};
 	
	 /**
	  * Returns false when there is no config or the value is empty. It also returns false, with a
	  * message, for a host or port equal to one the HQ or JY setting uses. Any other nKind passes.
	  */
	 boolean OnCanDelConfig(String strValue,int nKind)
	 {
		 boolean bCan = false;
		 if (mConfigWebSrv != null && strValue.length() > 0)
		 {
			 if (nKind == 0)
			 {
				 if (mConfigWebSrv.m_sConfigHQHost.compareTo(strValue) == 0 ||
					 mConfigWebSrv.m_sConfigJYHost.compareTo(strValue) == 0)
				 {
     	 			AfxMessageBox("服务器" + strValue + "正在使用,不允许删除!");
					 return false;
				 }
			 }
			 else if (nKind == 1)
			 {
				 if (mConfigWebSrv.m_sConfigHQPort.compareTo(strValue) == 0 ||
					 mConfigWebSrv.m_sConfigJYPort.compareTo(strValue) == 0)
				 {
     	 			AfxMessageBox("端口" + strValue + "正在使用,不允许删除!");
					 return false;
				 }
			 }
			 
			 bCan = true;
		 }
		 return bCan;
	 }
	 /**
	  * Saves right away, so the removal is stored even before onDestroy saves again.
	  */
	 void OndelConfig(String strValue ,int nKind)
	 {
		 if (nKind == 0)
		 {
			 mConfigWebSrv.m_alHost.remove(strValue);
		 }
		 else if (nKind == 1)
		 {
			 mConfigWebSrv.m_alPort.remove(strValue);
		 }
		 
		 mConfigWebSrv.SaveConfig();
	 }
	 
	private View.OnClickListener addjyandhqclick = new View.OnClickListener() {
 		
 		@Override
 		public void onClick(final View v) {
 			// The text and the image button of each pair share one action. Both pairs open
 			// activity 3589 and differ only in the tztHostTextTitle extra.
 			switch (v.getId()){
 			case R.id.tzt_addresstext_service:
 			case R.id.tzt_addressbtn_service:
 				Intent hostIntent = tztActivityManager.activityIntent(3589, "");
 				hostIntent.putExtra("tztHostTextTitle", mHostTextAdd.getText().toString());
 				startActivity(hostIntent); 
 				break;
 			case R.id.tzt_addresstext_duankou:
 			case R.id.tzt_addressbtn_duankou:
 				Intent portIntent = tztActivityManager.activityIntent(3589, "");
 				portIntent.putExtra("tztHostTextTitle", mPortTextAdd.getText().toString());
 		 		startActivity(portIntent); 
 				break;
 			default:
 				break;
 			}
 		}
 	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
	      
	        super.onCreate(savedInstanceState);
	        
			setContentView(R.layout.tzt_jyandhq_add);
			SetTitle();		
			mListHost=(LinearLayout) this.findViewById(R.id.tzt_config_listhost);
			mListPort=(LinearLayout) this.findViewById(R.id.tzt_config_listport);
			
			mHostAdd=(ImageButton)this.findViewById(R.id.tzt_addressbtn_service);
			mPortAdd=(ImageButton)this.findViewById(R.id.tzt_addressbtn_duankou);
			
			mHostTextAdd=(TextView)this.findViewById(R.id.tzt_addresstext_service);
			mPortTextAdd=(TextView)this.findViewById(R.id.tzt_addresstext_duankou);
			
			mHostTextAdd.setTextColor(Color.WHITE);
			mPortTextAdd.setTextColor(Color.WHITE);
			
			// The lists are cleared and rebuilt from the config in stored order; AddLayoutItem
			// gives the first row of each list the header background.
			mConfigWebSrv = CZZSystem.mConfigWebSrv;
			if(mListHost.getChildCount()>0)
			{
				mListHost.removeAllViews();
			}
			if(mListPort.getChildCount()>0)
			{
				mListPort.removeAllViews();
			}
			
			for (int i=0;i<mConfigWebSrv.m_alHost.size();i++)
			{
				AddLayoutItem("H", mConfigWebSrv.m_alHost.get(i).toString());
			}
			for (int i=0;i<mConfigWebSrv.m_alPort.size();i++)
			{
				AddLayoutItem("P", mConfigWebSrv.m_alPort.get(i).toString());
			}
			
	        //为添加按钮添加事件
			mHostAdd.setOnClickListener(addjyandhqclick);
			mHostTextAdd.setOnClickListener(addjyandhqclick);
			mPortAdd.setOnClickListener(addjyandhqclick);
			mPortTextAdd.setOnClickListener(addjyandhqclick);
		}
	@Override
	protected void onPause() {
		
	
		super.onPause();
	}
	@Override
	protected void onResume() {
		
		super.onResume();	
		
		// Takes at most one result per resume: a host string longer than 4 characters comes first,
		// otherwise a non-empty port. The consumed static string is emptied so the next resume
		// does not add it again. A host of 1 to 4 characters is neither added nor cleared.
		if(tztActivityUserAddDialog.IsFinish){
			if(tztActivityUserAddDialog.hostStr.length()>4){
				AddLayoutItem("H", tztActivityUserAddDialog.hostStr);
				tztActivityUserAddDialog.hostStr = "";
				AddDialog = new tztActivityUserAddDialog();
				AddDialog.finish();
				
			}
			else if(tztActivityUserAddDialog.portStr.length()!=0){
			
				AddLayoutItem("P", tztActivityUserAddDialog.portStr);
				tztActivityUserAddDialog.portStr = "";
				AddDialog = new tztActivityUserAddDialog();
				AddDialog.finish();
				
			}			
					
		}
		
	}
	
	@Override
	protected void OnRefreshUI()
	{
		super.OnRefreshUI();
	}
	
	
private void AddLayoutItem(String design,String vStr)
{
		LayoutInflater layoutInflater= LayoutInflater.from(this);
		View convertView= layoutInflater.inflate(R.layout.tzt_webuserlayout, null);
		// mButtonClickListener parses this row tag (the kind letter plus the value) and reaches
		// the row through the button's tag.
		convertView.setTag(design+vStr);
		ImageButton button =(ImageButton)convertView.findViewById(R.id.tzt_webuserdel);
		button.setTag(convertView);
		button.setOnClickListener(mButtonClickListener);
		LinearLayout layotu=(LinearLayout)convertView.findViewById(R.id.tztjyhqadddellayout);
		TextView tv  = (TextView)convertView.findViewById(R.id.tzt_webusertext);
		if (tv != null)
			tv.setText(vStr);
		tv.setTextColor(Color.WHITE);
		
		// The header background marks a list's first row, tested before the row is added; a design
		// other than H or P leaves the row inflated but unattached.
		if(design.equals("H"))
		{
			if(mListHost.getChildCount() == 0)
				layotu.setBackgroundResource(R.drawable.tzttablegroupcellheader);	//真的是没东西
			else
				layotu.setBackgroundResource(R.drawable.tzttablegroupcellcenter);
			mListHost.addView(convertView);
		}
		else if(design.equals("P"))
		{
			if(mListPort.getChildCount() == 0)
				layotu.setBackgroundResource(R.drawable.tzttablegroupcellheader);//真没数据
			else
				layotu.setBackgroundResource(R.drawable.tzttablegroupcellcenter);
			mListPort.addView(convertView);
		}

}
	@Override
	protected void onDestroy() {
		// Saves the shared config before super.onDestroy runs.
		mConfigWebSrv.SaveConfig();
		super.onDestroy();
	}
}
