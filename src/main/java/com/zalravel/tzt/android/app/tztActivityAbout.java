/*
 * Shows the about screen. It fills version texts and a link label from the layout, and makes the
 * phone label a button that asks for confirmation before calling the number it shows.
 */
package com.zalravel.tzt.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.jybase.ExchangeDefine;

public class tztActivityAbout extends tztActivityBaseDialog{
	
	private TextView mHrefButton;
	private TextView mPhoneButton;
	private TextView mPhoneButton1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
       super.onCreate(savedInstanceState);
		
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.tzt_infoabout);
		SetTitle();
		

        // Both lookups are cast to Button, so the layout must hold Button views (or subclasses)
        // with these IDs, or a ClassCastException is thrown.
        mHrefButton = (Button)this.findViewById(R.id.tzt_companyinfo_href_text);
        mPhoneButton1 = null;        
        mPhoneButton = (Button)this.findViewById(R.id.tzt_companyinfo_phone_text);
        mPhoneButton.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
                // The number is read from the label at tap time, so it follows whatever text the
                // label holds then. It is final so the dialog listener can capture it.
                final String mobile = mPhoneButton.getText().toString();
                new AlertDialog.Builder(tztActivityAbout.this)
                .setTitle("温馨提示")
                .setMessage("      确定拨打客服热线:"+ mobile + "?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                       // ACTION_CALL dials at once without opening the dialer, and Android
                       // requires the CALL_PHONE permission for it to start.
                       Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ mobile));
                       startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() 
                {
                    // Nothing is needed here, because AlertDialog dismisses itself when either
                    // button is pressed.
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                    }
                })
                .show();
			}
		});
        
        if(mPhoneButton1!=null)
        {
        	mPhoneButton1.setOnClickListener(new View.OnClickListener() 
            {
    			@Override
    			public void onClick(View v) 
    			{
                    final String mobile = mPhoneButton1.getText().toString();
                    new AlertDialog.Builder(tztActivityAbout.this)
                    .setTitle("温馨提示")
                    .setMessage("      确定拨打客服热线:"+ mobile + "?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() 
                    {
                        public void onClick(DialogInterface dialog, int whichButton) 
                        {
                           Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ mobile));
                           startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() 
                    {
                        public void onClick(DialogInterface dialog, int whichButton) 
                        {
                        }
                    })
                    .show();
    			}
    		});
        }
        
        // Both version views are optional, and each is filled only when the layout contains it.
        TextView textview = (TextView)this.findViewById(R.id.tzt_CompanyInfo_NameNum);
        if (textview != null) 
        {
        	textview.setText(CZZSystem.m_appVersionPub);
        }
        
        // For example, versions A and B give A, a run of spaces, a line break, then B.
        String strInNameNum = CZZSystem.m_appVersion + "           \n" + ExchangeDefine.GPhoneInnerVer;
        textview = (TextView)this.findViewById(R.id.tzt_CompanyInfo_InNameNum);
        if (textview != null) {
        	textview.setText(strInNameNum);
        }
        
        // There is no null check here, so the layout must contain this view.
        mHrefButton.setText(this.getResources().getString(R.string.tzt_CompanyInfo_Href));
	}
	
}
