/*
 * Runs an on-screen keyboard whose keys are views found inside a container view. `setUp` stores
 * the target field, the activity and a string resource id (`state`). `InitViewList` splits that
 * resource's text on "|" into key titles, binds them to the buttons in a fixed order and tags each
 * button with an action code. The click listener acts on that code: it edits the field, forwards
 * OK to the activity, or switches layout by changing `state` and rebuilding. `updateEditText`
 * applies inserts and deletes, with multi-tap on two-letter keys inside an `inputTime` window.
 */
package com.zalravel.tzt.android.base;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityBase;
import com.zalravel.tzt.android.widget.TztPassEdit;

import java.util.ArrayList;
import java.util.Date;

public class tztVirtualKeyboard {
	private tztActivityBase activity;
	private EditText edittext;
	private ArrayList<View> buttons;
	private ArrayList<String> btntitle;
	/**
	 * Resource id of the current layout; it is both the source of key titles and the mode tested
	 * by the listeners.
	 */
	private int state;
	/**
	 * Time in ms of the last edit, or 0 after a reset; a second tap on a two-letter key replaces
	 * the previous character only while this is nonzero and no more than `inputTime` ago.
	 */
	private long stexttime = 0;
	/**
	 * Number of consecutive presses on the view with id `viewid`; its parity picks the letter of a
	 * two-letter key.
	 */
	private int inputnum = 0;
	private int viewid = 0;
	private View m_context = null;
	private static int inputTime = 1000;
	private final static int DELAY = 1000;
	public tztVirtualKeyboard(View context) {
		super();
		m_context = context;
		this.buttons = new ArrayList<View>();
		this.btntitle = new ArrayList<String>();
		this.state = 0;
	}

	/*
	 * 初始化键盘单个按键
	 */
	void AddButtons(TextView pView) {
		if (pView != null) {
			String str = "";
			// Titles are assigned by position: the nth button added gets the nth title, and a
			// button beyond the title list gets "" and tag 0.
			if (buttons.size() < btntitle.size()) {
				str = btntitle.get(buttons.size());
			}
			if (str != null) {
				if (str.compareTo("确定") == 0 || str.compareTo("隐藏") == 0)
					pView.setTag(1);
				else if (str.compareTo("删除") == 0)
					pView.setTag(2);
				else if (str.compareTo("大写") == 0)
					pView.setTag(3);
				else if (str.compareTo("小写") == 0)
					pView.setTag(4);
				else if (str.compareTo("数字") == 0)
					pView.setTag(5);
				else if (str.compareTo("字母") == 0)
					pView.setTag(6);
				else if (str.compareTo("空格") == 0)
					pView.setTag(7);
				else
					pView.setTag(0);
				// In the numeric layouts the delete key keeps its own look, so its title is not
				// written onto it.
				if (str.compareTo("删除") == 0 && (state == R.string.tztkeyboardnum || state == R.string.tztkeyboardnumdot))
				{

				}
				else
				{
					pView.setText(str);
				}
			}
			pView.setOnClickListener(mKeyBtnClick);
			pView.setOnTouchListener(mKeyBtnTouch);
			buttons.add(pView);
		}
	}

	void InitClick() {
		stexttime = 0;
		inputnum = 0;
		viewid = 0;
	}

	/*
	 * 初始化各个键盘相应的按键
	 */
	void InitViewList() {
		InitClick();
		btntitle.clear();
		// The default "" makes an unknown id give an empty title list, so every key gets tag 0 and
		// no text.
		String strKey = m_context.getResources().getText(state, "").toString();
		CZZSystem.split(strKey, "|", btntitle);
		// Cleared after the titles are loaded so that `AddButtons` indexes titles from 0 again.
		buttons.clear();
		TextView keyBtn11 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn11);
		AddButtons(keyBtn11);
		TextView keyBtn12 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn12);
		AddButtons(keyBtn12);
		TextView keyBtn13 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn13);
		AddButtons(keyBtn13);
		TextView keyBtn14 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn14);
		AddButtons(keyBtn14);
		TextView keyBtn21 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn21);
		AddButtons(keyBtn21);
		TextView keyBtn22 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn22);
		AddButtons(keyBtn22);
		TextView keyBtn23 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn23);
		AddButtons(keyBtn23);
		TextView keyBtn24 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn24);
		AddButtons(keyBtn24);
		TextView keyBtn31 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn31);
		AddButtons(keyBtn31);
		TextView keyBtn32 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn32);
		AddButtons(keyBtn32);
		TextView keyBtn33 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn33);
		AddButtons(keyBtn33);
		TextView keyBtn34 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn34);
		AddButtons(keyBtn34);
		TextView keyBtn41 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn41);
		AddButtons(keyBtn41);
		TextView keyBtn42 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn42);
		AddButtons(keyBtn42);
		TextView keyBtn43 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn43);
		AddButtons(keyBtn43);
		TextView keyBtn44 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn44);
		AddButtons(keyBtn44);
		TextView keyBtn51 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn51);
		AddButtons(keyBtn51);
		TextView keyBtn52 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn52);
		AddButtons(keyBtn52);
		TextView keyBtn54 = (TextView) m_context
				.findViewById(R.id.tzt_keybtn54);
		AddButtons(keyBtn54);
		// The image delete key is tagged 2 directly and is not added to `buttons`, so it uses no
		// title slot.
		ImageButton pImageViewNum = (ImageButton) m_context
				.findViewById(R.id.tzt_keyimagebtn43);
		if (null != pImageViewNum) {
			pImageViewNum.setTag(2);
			pImageViewNum.setOnClickListener(mKeyBtnClick);
			pImageViewNum.setOnTouchListener(mKeyBtnTouch);
		}
	}

	View.OnClickListener mKeyBtnClick = (new View.OnClickListener() {
		public void onClick(View v) {
			int nKind = 0;

			if (null != v) {
				// Repeat presses on the same view count up; pressing another view resets the
				// counter, the last view and the time through `InitClick`.
				if (v.getId() == viewid)
					inputnum++;
				else
					InitClick();
				viewid = v.getId();
				int nKey = 0;
				Object tag = v.getTag();
				if (tag != null)
					nKey = (Integer) tag;
				String strValue = "";
				// A delete key may be an `ImageButton`, which is not a `TextView`, so its text is
				// never read.
				if (nKey != 2)
					strValue = ((TextView) v).getText().toString();
				if (strValue == null) {
					strValue = "";
				}
				// A key titled like "a b" (length 3, space at index 1) is a two-letter key. A
				// first press (inputnum 0) gives "a" and a quick second press (inputnum 1) gives
				// "b", which replaces the "a" because of kind 1.
				if ((state == R.string.tztkeyboardbig
						|| state == R.string.tztkeyboardsmall)
						&& strValue.length() == 3
						&& strValue.indexOf(" ") == 1) {
					if (inputnum % 2 == 0)
						strValue = strValue.substring(0, 1);
					else
						strValue = strValue.substring(2, 3);
					if (state == R.string.tztkeyboardbig)
						strValue = strValue.toUpperCase();
					nKind = 1;
				}
				switch (nKey) {
				case 0:// 普通按键
				{
					updateEditText(strValue, nKind);
				}
				break;
				case 1:// 确定或隐藏
				{
					if (edittext != null && activity != null)
						activity.OnKeyDownOkPress(edittext);
				}
				break;
				case 2:// 删除
				{
					updateEditText(strValue, 2);
				}
				break;
				case 3:// 大写
				{
					state = R.string.tztkeyboardbig;
					InitViewList();
				}
				break;
				case 4:// 小写
				{
					state = R.string.tztkeyboardsmall;
					InitViewList();
				}
				break;
				case 5:// 数字
				{
					// The digit key switches to the query layout, and both the letter and
					// lowercase keys return to the small layout.
					state = R.string.tztkeyboardquery;
					InitViewList();
				}
				break;
				case 6:// 字母
				{
					state = R.string.tztkeyboardsmall;
					InitViewList();
				}
				break;
				case 7: // 空格
					updateEditText(" ", 0);
					break;
				}
			}
		}
	});

	// 按下,抬起响应事件
	View.OnTouchListener mKeyBtnTouch = (new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int nKey = 0;
			Object tag = v.getTag();
			if (tag != null)
				nKey = (Integer) tag;
			if (nKey == 2) // 删除,会有叠加背景,所以不需要点击效果
				return false;
			// Text turns white on press. On release the OK, digit and letter keys, and "." in the
			// decimal layout, stay white and all other keys go back to dark gray; `&&` binds
			// tighter than `||` here.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((TextView) v).setTextColor(Color.WHITE);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (nKey == 1 || nKey == 5 || nKey == 6
						|| ((TextView) v).getText().toString().compareTo(".") == 0
						&& state == R.string.tztkeyboardnumdot) {
					((TextView) v).setTextColor(Color.WHITE);
				} else {
					((TextView) v).setTextColor(Color.DKGRAY);
				}
			}

			///	返回true会吞掉点击事件, 无法触发onClick事件, 因此这里返回false
			return false;
		}
	});

	/*
	 * 初始化相应的键盘
	 */
	public void setUp(EditText edit, tztActivityBase pCuractivity, int key) {
		this.edittext = edit;
		this.activity = pCuractivity;
		this.state = key;
		// A field filled by the program has its caret at 0, and a TYPE_NULL field cannot be given
		// another by a tap; the keys edit at the end, as after every key below.
		edit.setSelection(edit.getText().length());
		InitViewList();
		return;
	}

	// 更新当前状态的值
	private void updateEditText(String c, int Kind) {
		// Wall-clock ms, compared with `stexttime` for the multi-tap window.
		long nowtime = (new Date()).getTime();
		int start = edittext.getSelectionStart();
		int end = edittext.getSelectionEnd();
		if (start > end) {// Swap points.
			int tmp = end;
			end = start;
			start = tmp;
		}
		Editable text = edittext.getText();
		// 输入为空时小数点前补0
		if (c.equals(".")) {
			if (text.length() == 0)
				c = "0.";
			else
				c = ".";
		}

		if (Kind == 1) {
			// With the caret at 5, start becomes 4, so `delete(4,4)` does nothing and
			// `replace(4,5)` swaps the previous character for the new letter.
			if (nowtime - stexttime <= inputTime && stexttime != 0) {
				if (start == end && start > 0) {
					start -= 1;
				}
				// The caret is at 0 with nothing selected, so there is no previous character to
				// replace or delete.
				if (start + end == 0)
					return;
				text.delete(start, end - 1);
				text.replace(start, end, c, 0, c.length());
			} else {
				text.replace(start, end, c, 0, c.length());
				// Resets the count so the next quick press on this key continues the cycle from
				// the second letter.
				inputnum = 0;
			}
		} else if (Kind == 2) {// 删除
			// A bare caret removes the one character before it, and a selection removes the whole
			// range.
			if (start == end && start > 0) {
				start -= 1;
			}
			if (start + end == 0)
				return;
			text.delete(start, end);
		} else
			text.replace(start, end, c, 0, c.length());
		// For a `TztPassEdit` the text is set again as NORMAL and, `DELAY` ms later, the runnable
		// sets it back as SPANNABLE.
		if(edittext instanceof TztPassEdit)
		{
			edittext.setText(text, TextView.BufferType.NORMAL);
			handler.postDelayed(runnable, DELAY);
		}

		// The caret always ends at the end of the text, so the next key edits there.
		edittext.setSelection(text.length());
		stexttime = nowtime;
	}
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		public void run() {
			edittext.setText(edittext.getText(), TextView.BufferType.SPANNABLE);
			edittext.setSelection(edittext.getText().length());
			// When the first queued run fires, it removes any copies still pending from later
			// keys, so one burst of typing triggers only one reset.
			handler.removeCallbacks(runnable);
		}
	};
}
