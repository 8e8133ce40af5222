/*
 * Hosts the app's main screen. onCreate records itself in AppManager, loads the tzt_main layout
 * and builds an ActivityViewManager, whose viewGroup then receives every key event. Lifecycle
 * callbacks keep AppManager's stopped flag and resumeCount current, save form state on pause and
 * on state save, and replay a static pendingCommand on resume. In landscape mode, configuration
 * changes refresh or restore the layout depending on the current view and the keyboard, and window
 * focus changes store the status bar height and bottom inset in AppManager.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zalravel.android.simple.a.KeyboardAccessor;
import com.zalravel.android.simple.a.ModalMarker;
import com.zalravel.android.simple.tool.DebugLog;
import com.zalravel.android.simple.ui.UiMarkerP;
import com.zalravel.android.simple.ui.UiMarkerV;

public class MainActivity extends Activity {

	public int pendingFlag = 0;
	/** 恢复时要切换的页面指令，0为不需要 */
	public static int pendingCommand = 0;
	/** 默认页面ID，未设置时为2004 */
 	public static int defaultId = 0;
        
    public AppManager appState;
    ActivityViewManager viewHolder;
   
	/**
	 * Saves only when a view group with a helper exists; onPause and onSaveInstanceState both call
	 * this, so state can be saved twice in one pause.
	 */
	public void saveViewState() {
		if (viewHolder.viewGroup != null){
			if(viewHolder.viewGroup.helper!=null){
				FormUtil.saveState(viewHolder.viewGroup);
			}
		}
	}

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		DebugLog.log("","onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
			
			// Acts only while AppManager is active in landscape config; the view group is cast to
			// PhoneViewGroup, so it must be one here.
			if (AppManager.isActive() && AppManager.config.landscape) {
				PhoneViewGroup vg = (PhoneViewGroup) viewHolder.viewGroup;
				// With the keyboard shown, non-keyboard marker views just refresh the layout,
				// while a KeyboardAccessor with a special key code switches to view 1587.
				if (vg.currentView instanceof KeyboardAccessor||vg.currentView instanceof ModalMarker||vg.currentView instanceof UiMarkerV||vg.currentView instanceof UiMarkerP) {
					if (appState.isKeyboardShown()) {
					if (!(vg.currentView instanceof KeyboardAccessor)) {
						if(AppManager.isActive())
						AppManager.refreshLayout();
					} else {
						int keyCode = ((KeyboardAccessor) vg.currentView)
								.getKeyCode();
						 if(AppManager.config.isSpecialKey(keyCode)){
							if(AppManager.isActive())
								 vg.switchToView(1587);//返回之前当前页面
						 }
								
					}
					}else if(appState.isVisibleNow()&&vg.currentView instanceof ModalMarker){//键盘已隐藏,如果可见
						vg.ensurePanels();
						vg.helper.sendCommand(-1,"");
						// currentView is read again after sendCommand, so restoreView runs only if
						// the view is by then a KeyboardAccessor with a special key code.
						if (vg.currentView instanceof KeyboardAccessor && AppManager.config.isSpecialKey(((KeyboardAccessor) vg.currentView).getKeyCode())){
							if (AppManager.isActive())							
								AppManager.restoreView();
						}
					}
					
				} else if (appState.isVisibleNow()) {
					if(AppManager.isActive())
						AppManager.refreshLayout();
				}
			}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        AppManager.mainActivity = this;  
        appState = AppManager.getInstance();
        DebugLog.log("","onCreate()");
        // Example: a first launch with defaultId 0 uses 2004, while a positive value set
        // beforehand is kept.
        if (defaultId <= 0) defaultId = 2004;
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题栏显示
        setContentView(StringUtil.getLayoutId(this,"tzt_main"));
        viewHolder = new ActivityViewManager(this, StringUtil.getViewId(this,"tztViewGroupLinearLayout"), StringUtil.getViewId(this,"tztViewGroup"), StringUtil.getViewId(this,"tztkeyboardview"),defaultId);
        // isReady is cleared before viewHolder.init runs.
        AppManager.getInstance().isReady = false;
        viewHolder.init();
    }

    @Override 
    public boolean onCreateOptionsMenu(Menu menu) { 
    	if(AppManager.config.landscape){
    		// In landscape the menu key opens menu 1514 on the view group, and returning true
    		// skips the system options menu.
    		appState.openMenu(1514,null,null,viewHolder.viewGroup); 
            return true;
    	}

        return super.onCreateOptionsMenu(menu);
    } 
    

	@Override
		protected void onDestroy() {
		AppManager.getInstance().release();
		
		super.onDestroy();
		DebugLog.log("onDestroy","onDestroy");
		
		
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key goes to the view group and is reported handled; super is never called, so
		// Activity's default key handling does not run.
		viewHolder.viewGroup.onKeyDown(keyCode, event);
		return true;
	} 

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		viewHolder.viewGroup.onKeyUp(keyCode, event);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		DebugLog.log("","onPause");
			
		saveViewState();
		
}
@Override 
public boolean onPrepareOptionsMenu(Menu menu)    {     

		return true;
}


@Override
protected void onResume() {
	super.onResume();
	appState.stopped = false;
	// resumeCount grows by one on every resume.
	appState.resumeCount++;
	DebugLog.log("","onResume");
	// The command is replayed once and then cleared; if no view group exists yet it stays pending
	// for a later resume.
	if(MainActivity.pendingCommand>0&&viewHolder.viewGroup!=null){
		viewHolder.viewGroup.onPageChanged(MainActivity.pendingCommand);
		MainActivity.pendingCommand = 0;
	}
	} 
@Override
public void onSaveInstanceState(Bundle outState) {
	saveViewState();
    super.onSaveInstanceState(outState);
    
}

@Override
protected void onStop() {
	super.onStop();
	appState.stopped = true;
	DebugLog.log("","onStop");
}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reaching the activity itself are consumed and ignored.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		//获得状态栏高度

		//获得Activity可见区域
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
//直接使用 frame.top即状态栏高度:
		WindowManager wm=getWindow().getWindowManager();
		Display display=wm.getDefaultDisplay();

		// Example: display height 1280 with visible bottom 800 gives 480.
		int keyboardHeight = display.getHeight()-frame.bottom;//屏幕高度减去可见区域底部
		int statusBarHeight = frame.top;

		// With frame.top 0 the inset comes from fullHeight instead; the ternary always picks
		// fullHeight - frame.bottom, since statusBarHeight was just set to 0. Example: 1920 - 1200
		// = 720.
		if(statusBarHeight==0){
		 appState.statusBarHeight = 0;
		 appState.bottomInset = appState.statusBarHeight ==0 ? appState.fullHeight-frame.bottom : 0;	
		}else{
			appState.statusBarHeight = statusBarHeight;
			appState.bottomInset = keyboardHeight;
		}
	}
		
}
