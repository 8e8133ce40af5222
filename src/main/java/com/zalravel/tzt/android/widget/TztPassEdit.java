/*
 * An EditText for masked password entry that keeps typed text in mPassWord while non-NORMAL
 * setText calls display one mask string per character. NORMAL calls compare the text length with
 * the previous call to append new characters or drop the last one. getTag with the tztpasstag id
 * returns the recorded text.
 */
package com.zalravel.tzt.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravel.R;

/*
 * 
 * 密码输入控件，处理特殊的字符密码输入
 */


public class TztPassEdit extends EditText
{

	private String mPassSign = getResources().getString(R.string.tztpasssign);
	private String mPassWord = "";
	private int inputLenth = 0;
	private int oldLenth = 0;
	public TztPassEdit(Context context) {
		super(context);
	}
    public TztPassEdit(Context context, AttributeSet attrs) {
        super(context,attrs);
    }  	
    
    public TztPassEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }  
    public Object getTag(int nID)
    {
    	if (nID == R.string.tztpasstag)
    	{
    		// 未记录到密码时，直接返回控件中的文本
    		if (mPassWord.length() <= 0 && super.getText().toString().length() > 0)
    			return (Object)super.getText().toString();
    		else
    			return (Object)mPassWord;
    	}
    	else
    	{
    		return (Object)getTag();
    	}
    }
	@Override
	public synchronized void setText(CharSequence text, BufferType type) {

		// Field initializers run only after the EditText constructor returns, so a setText call
		// made during construction sees mPassSign as null; this reloads it.
		if (mPassSign == null)
		{
			mPassSign = getResources().getString(R.string.tztpasssign);
		}
		int i = 0;
		String str = "";
		int nPos = -1;
		// 生成掩码字符串，并找出第一个不是掩码字符的位置
		for (i = 0;i < text.length(); i++)
		{
			str += mPassSign;
			if (nPos == -1 && text.charAt(i) != mPassSign.charAt(0))
			{
				nPos = i;
			}
		}
		
		
		if (type == BufferType.NORMAL)
		{
			// inputLenth is the change in length since the previous NORMAL call: going from 3 to 4
			// characters gives 1, so only the last character is appended.
			inputLenth = text.length() - oldLenth;
			oldLenth = text.length();

			super.setText(text, type);
		
			if (nPos != -1&& inputLenth > 0)
			{
				// 新输入的字符追加到密码中
				mPassWord += text.subSequence(text.length() - inputLenth, text.length()).toString();
			}
			else
			{
				// Reached when the text is all mask characters or did not grow. This branch copies
				// the whole text if nothing is recorded yet, and otherwise removes one character
				// from the end of mPassWord.
				if (mPassWord == null || mPassWord.length() == 0)
				{
					mPassWord = text.toString();
				}
				else if (mPassWord != null && mPassWord.length() > 0)
				{
					mPassWord = mPassWord.substring(0, mPassWord.length() - 1);
				}
			}
		}
		else
		{
			super.setText(str, type);
		}
	}
}
