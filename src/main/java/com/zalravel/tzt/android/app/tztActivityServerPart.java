/*
 * Shows a centered, dialog-sized window with two buttons. One is labelled with the company phone
 * number from resources and places a call to that number; the other closes the activity.
 */
package com.zalravel.tzt.android.app;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;

public class tztActivityServerPart extends tztActivityBase{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzt_kefubtn);		
		LayoutInflater factory = getLayoutInflater();
		View myView = factory.inflate(R.layout.tzt_kefubtn, null);
		myView.setBackgroundColor(Color.TRANSPARENT);
		Button btn = (Button)findViewById(R.id.tztphonebtn);
		Button btnreturn =  (Button)findViewById(R.id.tztphonebtnreturn);
		String phone = getResources().getString(R.string.tzt_CompanyInfo_Phone);
		btn.setText(phone);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String mobile = btn.getText().toString();
				// ACTION_CALL places the call directly instead of opening the dialer, and it needs
				// the CALL_PHONE permission.
				Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ mobile));
			    startActivity(intent);	
			}
		});
		btnreturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		getWindow().setGravity(Gravity.CENTER);
		// The height keeps a 230:320 ratio to the screen width; for example, width 480 gives
		// 480*230/320 = 345.
		getWindow().setLayout(CZZSystem.m_screenWidth, CZZSystem.m_screenWidth * 230 / 320);
	}
}
