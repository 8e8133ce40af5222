/*
 * Runs two popup keyboards over the activity, a full one and a numeric one, both built once in
 * onCreate and sized from the screen width. The String tag on an EditText picks which popup a
 * focus change or click opens; GetKeyBoardKind turns that tag into the kind id passed to the
 * keyboard's setUp. The popups are closed again on OK press, onHideKeyBoard and onDestroy. Both
 * show calls anchor to m_vklayout, which this class never assigns, so it must hold an attached
 * view before any keyboard is shown.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.tztVirtualKeyboard;

public class tztActivityKeyboardBase extends tztActivityBase {

	protected static int Keyboard = R.string.tztKeyboard;

	protected View m_vklayout;
	protected View m_vk_view = null;
	protected PopupWindow vkpop = null;
	protected View m_vknum_view = null;
	protected PopupWindow numvkpop = null;
	protected tztVirtualKeyboard vkbd = null;
	protected tztVirtualKeyboard numkbd = null;
	protected ScrollView m_BankScrollView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		if(null == m_vk_view){
	        m_vk_view = getLayoutInflater().inflate(R.layout.tzt_vk_keyviewnew, null);
	        vkbd = new tztVirtualKeyboard(m_vk_view);
	        // The height keeps a 230:320 ratio to the width, e.g. a 480 px wide screen gives
	        // 480*230/320 = 345 px.
	        vkpop = new PopupWindow( m_vk_view, CZZSystem.m_screenWidth, CZZSystem.m_screenWidth * 230 / 320);
		}
        
        if(null == m_vknum_view){
        	// nHeight is the numeric popup's height in 320-wide units. At width 480 the default
        	// 225 gives 337 px after integer division, and 186 on a 320x480 screen gives 186 px.
        	int nHeight = 225;
        	if(ActivityKind == 3803 || ActivityKind == 3804 || ActivityKind == 3813){
        		// For activity kinds 3803, 3804 and 3813, the low layout at 200 is used only when
        		// g_bBlackBg is false and the screen is not exactly 320x480; otherwise the lp
        		// layout is used.
        		if(!CZZSystem.g_bBlackBg && (CZZSystem.m_screenWidth != 320 || CZZSystem.m_screenHeight != 480)){
        			nHeight = 200;
        			m_vknum_view = getLayoutInflater().inflate(R.layout.tzt_vk_keyviewnumlow, null);	
        		}
        		else{
        			nHeight = CZZSystem.m_screenWidth == 320 && CZZSystem.m_screenHeight == 480 ? 186 : 190;
        			m_vknum_view = getLayoutInflater().inflate(R.layout.tzt_vk_keyviewnumlowlp, null);
        		}
        	}
        	else {       	
        		m_vknum_view = getLayoutInflater().inflate(R.layout.tzt_vk_keyviewnum, null);	
        	}
    		numkbd = new tztVirtualKeyboard(m_vknum_view);
    		numvkpop = new PopupWindow( m_vknum_view, CZZSystem.m_screenWidth, CZZSystem.m_screenWidth * nHeight / 320);
    	}
    }
	
	/**
	 * Returns 0 for a null, empty or unknown tag. DIALOGNUM and POINTNUM share the same kind id.
	 */
	public int GetKeyBoardKind(String strKeyKind) {
		int type = 0;
		if ("NUM".equals(strKeyKind)) {
			type = R.string.tztkeyboardnum;
		} else if ("DIALOGNUM".equals(strKeyKind) || "POINTNUM".equals(strKeyKind)) {
			type = R.string.tztkeyboardnumdot;
		} else if ("STOCK".equals(strKeyKind)) {
			type = R.string.tztkeyboardquery;
		} else if ("WTSTOCK".equals(strKeyKind)) {
			type = R.string.tztkeyboardstock;
		}

		return type;
	}
	
	protected View.OnFocusChangeListener setOnEditFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			Object tmpkeykind = v.getTag();
			// The tag must be a String or this cast throws; a null tag becomes "", which falls
			// through to closing both popups.
			String strKeyKind = tmpkeykind == null ? "" : (String) tmpkeykind;
			
			View tmpview = findViewById(R.id.tzttoolbar);
			int nHeight = 0;
			if(tmpview != null){
				nHeight = tmpview.getHeight();
			}
			
			if("DIALOGNUM".equals(strKeyKind)){
				// For DIALOGNUM the toolbar offset is replaced by a negative one scaled from the
				// width, e.g. 480*-200/320 = -300.
				nHeight = CZZSystem.m_screenWidth * -200 / 320;
			}
			
			if ("NUM".equals(strKeyKind) || "DIALOGNUM".equals(strKeyKind) || "POINTNUM".equals(strKeyKind)) {
				if(hasFocus){
					if (numkbd != null) {
						numkbd.setUp((EditText) v, instance,
								GetKeyBoardKind(strKeyKind));						
					}
					numvkpop.showAtLocation(m_vklayout, Gravity.BOTTOM, 0, nHeight);
				} else {
					numvkpop.dismiss();
				}
			} else if ("STOCK".equals(strKeyKind) || "WTSTOCK".equals(strKeyKind)) {
				if(hasFocus){
					if (vkbd != null) {
						vkbd.setUp((EditText) v, instance,
								GetKeyBoardKind(strKeyKind));						
					}
					vkpop.showAtLocation(m_vklayout, Gravity.BOTTOM, 0, nHeight);


				} else {
					vkpop.dismiss();
				}
			} else {
				if(vkpop != null)
					vkpop.dismiss();
				if(numvkpop != null)
					numvkpop.dismiss();
			}
			
			// Only activity kinds 3808 and 3809 scroll, always using the numeric popup's height.
			// Example: on an 800 px tall screen with a 337 px popup and a 0 px toolbar, it scrolls
			// to y = 463.
			if ((null != m_BankScrollView) && 
					((ActivityKind == 3808) || (ActivityKind == 3809))) {
				m_BankScrollView.scrollTo(0, CZZSystem.m_screenHeight - numvkpop.getHeight() - nHeight);  
			}
		}
	};

	/**
	 * Unlike the focus listener, a click never dismisses a numeric or stock popup. It reopens a
	 * keyboard for a field that already has focus, where onFocusChange would not fire.
	 */
	public View.OnClickListener setOnEditClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object tmpkeykind = v.getTag();
			String strKeyKind = tmpkeykind == null ? "" : (String) tmpkeykind;
			
			View tmpview = findViewById(R.id.tzttoolbar);
			int nHeight = 0;
			if(tmpview != null){
				nHeight = tmpview.getHeight();
			}
			
			
			if ("NUM".equals(strKeyKind) || "DIALOGNUM".equals(strKeyKind) || "POINTNUM".equals(strKeyKind)) {
				if (numkbd != null) {
					numkbd.setUp((EditText) v, instance,
							GetKeyBoardKind(strKeyKind));
				}
				numvkpop.showAtLocation(m_vklayout, Gravity.BOTTOM, 0, nHeight);
			} else if ("STOCK".equals(strKeyKind) || "WTSTOCK".equals(strKeyKind)) {
				if (vkbd != null) {
					vkbd.setUp((EditText) v, instance,
							GetKeyBoardKind(strKeyKind));
				}
				vkpop.showAtLocation(m_vklayout, Gravity.BOTTOM, 0, nHeight);
			} else {
				if(vkpop != null)
					vkpop.dismiss();
				if(numvkpop != null)
					numvkpop.dismiss();
			}
			
			if ((null != m_BankScrollView) && 
					((ActivityKind == 3808) || (ActivityKind == 3809))) {
				m_BankScrollView.scrollTo(0, CZZSystem.m_screenHeight - numvkpop.getHeight() - nHeight);  
			}
		}
	};

	@Override
	public boolean OnKeyDownOkPress(View v) {
		// With a view, the popup to close is chosen from its kind: numeric kinds close numvkpop,
		// and any other tag, including none, closes vkpop. The result is true in that case.
		boolean bFlag = true;
		if (v != null) {
			Object tmpkeykind = v.getTag();
			String strKeyKind = tmpkeykind == null ? "" : (String) tmpkeykind;

			int nKind = GetKeyBoardKind(strKeyKind);
			if (nKind == R.string.tztkeyboardnum || nKind == R.string.tztkeyboardnumdot) {
				if(null != numvkpop)
					numvkpop.dismiss();
			} else {
				if(null != vkpop)
					vkpop.dismiss();
			}
		} else {
			bFlag = super.OnKeyDownOkPress(v);
		}
		return bFlag;
	}
	

	@Override
	protected void onDestroy() {
		
        if(null != vkpop)
        	vkpop.dismiss();
        if(null!= numvkpop)
        	numvkpop.dismiss();
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {					
		super.onResume();

	}

	@Override
	protected void onHideKeyBoard() {
		if(null != vkpop)
			vkpop.dismiss();
		if(null!= numvkpop)
			numvkpop.dismiss();
	}
}
