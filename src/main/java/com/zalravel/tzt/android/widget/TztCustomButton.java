/*
 * A Button whose background cannot be changed through setBackgroundDrawable: each call replaces
 * the supplied drawable with the tztloginbg resource, so passing null or any other drawable still
 * yields that background.
 */
package com.zalravel.tzt.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.zalravel.R;

public class TztCustomButton extends Button {

	public TztCustomButton(Context context) {
		super(context);
	}
    public TztCustomButton(Context context, AttributeSet attrs) {
        super(context,attrs);
    }  	
    
    public TztCustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }  
	@Override
	public void setBackgroundDrawable(Drawable d) {
			// 忽略传入的背景，始终使用登录背景
			super.setBackgroundDrawable(getResources().getDrawable(R.drawable.tztloginbg));
	}

}
