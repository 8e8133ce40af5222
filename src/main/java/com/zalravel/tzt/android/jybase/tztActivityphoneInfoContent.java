/*
 * Shows a fixed content screen titled 财经快讯, with a toolbar whose first button opens a text message
 * prefilled with a recipient and body and whose last button goes back. onCreate sets the layout,
 * toolbar and title and then calls OnRefresh. OnUpdateData only hands the data to the base class
 * and always reports it as handled.
 */
package com.zalravel.tzt.android.jybase;

import android.content.Intent;
import android.os.Bundle;

import com.zalravel.R;
import com.zalravel.tzt.android.base.TZTToolBarAction;

public class tztActivityphoneInfoContent extends tztActivityjyBase {
	
	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.tzt_phoneinfocontent);
            
    		
    		
    		AddToolBarItem("订购", TZTToolBarAction.TZTTBAR_LOCATION_1, TZTToolBarAction.TZTTBAR_ACTION_YES);
    		AddToolBarItem("返回", TZTToolBarAction.TZTTBAR_LOCATION_6, TZTToolBarAction.TZTTBAR_ACTION_BACK);
    		
    		SetTitle("财经快讯");
    		OnRefresh();
    }
	
	@Override
	protected void onToolbarOk() {
				// 打开短信界面订购
				Intent returnIt = new Intent(Intent.ACTION_VIEW);
				returnIt.putExtra("address", "10086");
				returnIt.putExtra("sms_body", "3811");
				// This type opens the message compose screen, and the two extras fill its
				// recipient and body.
				returnIt.setType("vnd.android-dir/mms-sms");
				startActivity(returnIt);
	}
	@Override
	public boolean OnUpdateData(byte[] pData, TZTJYAnsData pJyAnsData, int nLen){
		super.OnUpdateData(pData, pJyAnsData, nLen);
		
		return true;
	}

	
}
