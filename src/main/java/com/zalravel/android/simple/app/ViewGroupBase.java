package com.zalravel.android.simple.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.KeyTouchHandler;
import com.zalravel.android.simple.base.LayoutRect;
import com.zalravel.android.simple.base.MessageDialog;
import com.zalravel.android.simple.base.PageContainer;
import com.zalravel.android.simple.base.StockItem;
import com.zalravel.android.simple.config.AppConfig;
import com.zalravel.android.simple.tool.DebugLog;
import com.zalravel.android.simple.tool.PmdPopup;
import com.zalravel.android.simple.tool.TextMeasurer;
import com.zalravel.android.simple.tool.TztKeyBoardView;
import com.zalravel.android.simple.widget.FormControl;
import com.zalravel.android.simple.widget.ItemView;
import com.zalravel.android.simple.widget.WebDialog;
import com.zalravel.android.simple.widget.WebPage;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Timer;
import java.util.regex.Pattern;

public class ViewGroupBase extends ViewGroup {
	/**
	 * Target for `onKeyDown`, `onKeyUp` and `getFormView`; while it is null, key events return
	 * false.
	 */
	public View currentView = null;//当前活跃视图
	public View titleView = null;
	public View formView=null;
	public View hintView = null;
	public ProgressBar loadingBar;
	/**
	 * Side length of the square loading spinner; replaced in `initLayout` by half the title height
	 * on phones or a scaled 100 on tablets.
	 */
	public int progressSize = 100;
	public TouchHelper helper;
	public Timer timer = null;
	/**
	 * Pixel width of the last title from `buildTitle`: the measured text plus 20.
	 */
	public int textWidth;
	public int pendingFlag = 0;
	public int pendingHeight = 0;

	// 布局参数
	public LayoutRect topRect = null;// 头部区域
	public LayoutRect bottomRect = null;// 底部区域
	/**
	 * On phones `contentRect` runs down to the top of the toolbar, under the menu band; on tablets
	 * it stops at the top of `menuRect`.
	 */
	public LayoutRect contentRect = null;// 内容区域
	public LayoutRect menuRect = null;// 菜单栏区域
	/**
	 * Uses the screen height (plus status and navigation bars) as its right edge and the screen
	 * width (minus the status bar) as its bottom, so the axes are swapped against `contentRect`.
	 */
	public LayoutRect screenRect = null;// 控件屏幕
	//键盘
	public TztKeyBoardView keyBoardView;
	/**
	 * Always equals `this`; inner code uses it where it needs this group as a plain `View` for
	 * `findHost` and `findGroup`.
	 */
	public ViewGroupBase self = null;
	public Context context = null;

	/**
	 * Each constructor does the same setup: store the context, set `self`, create the touch helper
	 * and start the daemon timer.
	 */
	public ViewGroupBase(Context context) {
		super(context);
		this.context = context;
		self = this;
		helper = new TouchHelper();
		startTimer();
	}

	public ViewGroupBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		self = this;
		helper = new TouchHelper();
		startTimer();
	}

	public ViewGroupBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		self = this;
		helper = new TouchHelper();
		startTimer();
	}

	/**
	 * 记录触摸次数后交给默认的拦截处理
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Counts every event offered for interception, including moves and ups, not only presses;
		// interception itself is left to the default behaviour.
		AppManager.getInstance().touchCount++;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Returns the first direct child whose tag parses to `tag`, or null for a negative tag or no
	 * match. Every child must carry a non-null tag, because `getTag().toString()` is called on
	 * each one.
	 */
	public View findChildByTag(int tag){
		View child = null;
		if (tag>=0){
			int count = this.getChildCount();
			for(int i=0;i<count;i++){
				View view = this.getChildAt(i);
				if (StringUtil.toInt(view.getTag().toString())==tag){
					child = view;
					break;
				}
			}
		}
		return child;
	}

	/**
	 * Returns true for each command in the two fixed case lists. Otherwise only 1000 and 2001 can
	 * pass, and only under the app-wide conditions below.
	 */
	public boolean isNativeCommand(int cmd) {
		switch (cmd) {
		case 1003:
		case 1004:
		case 1006:
		case 1011:
		case 1012:
		case 1013:
		case 1017:
		case 1018:
		case 1020:
		case 1021:
		case 1025:
		case 1030:
		case 1035:
		case 1037:
		case 1107:
		case 1150:
		case 1151:
		case 1152:
		case 1153:
		case 1154:
		case 1155:
		case 1188:
		case 1189:
		case 1190:
		case 1191:
		case 1192:
		case 1193:
		case 1194:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1200:
		case 1205:
		case 1206:
		case 1207:
		case 1209:
		case 1210:
		case 1211:
		case 1214:
		case 1215:
		case 1216:
		case 1217:
		case 1218:
		case 1240:
		case 1241:
		case 1242:
		case 1250:
		case 1251:
		case 1252:
		case 1253:
		case 1284:
		case 1285:
		case 1286:
		case 1288:
		case 1289:
		case 1501:
		case 1502:
		case 1511:
		case 1513:
		case 1518:
		case 1524:
		case 1525:
		case 1527:
		case 1528:
		case 1529:
		case 1530:
		case 1533:
		case 1534:
		case 1535:
		case 1536:
		case 1537:
		case 1542:
		case 1543:
		case 1544:
		case 1549:
		case 1550:
		case 1551:
		case 1552:
		case 1553:
		case 1554:
		case 1555:
		case 1556:
		case 1557:
		case 1558:
		case 1559:
		case 1560:
		case 1561:
		case 1562:
		case 1563:
		case 1600:
		case 1601:
		case 1602:
		case 1603:
		case 1604:
		case 1605:
		case 1606:
		case 1607:
		case 1608:
		case 1609:
		case 1610:
		case 1612:
		case 1614:
		case 1617:
		case 1618:
		case 1621:
		case 1622:
		case 1623:
		case 1624:
		case 1625:
		case 1630:
		case 1631:
		case 1632:
		case 1634:
		case 1635:
		case 1636:
		case 1901:
		case 1902:
		case 1903:
		case 1904:
		case 1908:
		case 1909:
		case 1943:
		case 1944:
		case 1946:
		case 1950:
		case 1951:
		case 1960:
		case 1961:
		case 1962:
		case 1963:
		case 1964:
		case 1965:
		case 1966:
		case 1969:
		case 1970:
		case 1971:
		case 1979:
		case 1980:
		case 1981:
		case 2004:
		case 2008:
		case 2115:
		case 2149:
		case 2150:
		case 2608:
		case 2609:
		case 2610:
		case 2611:
		case 2671:
		case 4042:
		case 4118:
		case 4119:
		case 4351:
		case 4380:
		case 4381:
		case 4382:
		case 4501:
		case 4639:
		case 10021:
		case 50501:
		case 50521:
			return true;
		case 1061:
		case 1062:
		case 1115:
		case 1220:
		case 1221:
		case 1287:
		case 1290:
		case 1291:
		case 1292:
		case 1293:
		case 1547:
		case 1900:
		case 1905:
		case 1906:
		case 1907:
		case 2101:
		case 2102:
		case 2129:
		case 2134:
		case 2500:
		case 2536:
		case 2600:
		case 2601:
		case 3011:
		case 3515:
		case 4000:
		case 4019:
		case 4045:
		case 4046:
		case 4047:
		case 4048:
		case 4072:
		case 4073:
		case 4089:
		case 4101:
		case 4151:
		case 4251:
		case 4263:
		case 4354:
		case 4379:
		case 4451:
		case 4611:
		case 4631:
		case 4671:
		case 4692:
		case 4700:
		case 4791:
		case 4811:
		case 4812:
			return true;
		default:
			// 1000 counts only when `pageMode` is non-zero or `versionType` is 2200 or 2800; 2001
			// counts only when `versionType` is 1000 or 1001.
			if ((cmd == 1000 && (AppManager.getInstance().pageMode != 0|| AppManager.settings.versionType==2200||AppManager.settings.versionType==2800))
			|| (cmd == 2001 && (AppManager.settings.versionType==1000 ||  AppManager.settings.versionType==1001))
			) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Builds the title from the `FormBase` stock statics. For form 0, name "ABC" and code "600000"
	 * give "ABC  600000"; form 1 gives "ABC\n600000". With no name the text starts with two
	 * spaces, and any other form returns just two spaces.
	 */
	public String buildTitle(int titleForm) {
		String ca_Name = "  ";
		switch (titleForm) {
		case 0:
			if (!StringUtil.isEmpty(FormBase.stockName))
				ca_Name = FormBase.stockName.trim() + "  ";
			if (!StringUtil.isEmpty(FormBase.stockCode))
				ca_Name += FormBase.stockCode.trim();
			break;
		case 1:
			if (!StringUtil.isEmpty(FormBase.stockName))
				ca_Name = FormBase.stockName.trim() ;
			if (!StringUtil.isEmpty(FormBase.stockCode))
				ca_Name+="\n" + FormBase.stockCode.trim();
			
			break;
		default:
			break;
		}
		TextMeasurer measure=new TextMeasurer();
		measure.setTextSize(AppManager.getInstance().getTitleFontSize()) ;
		// Side effect that callers read later: `textWidth` is measured at the title font size with
		// 20 pixels of padding.
		textWidth=(int)measure.measureWidth(ca_Name, AppManager.getInstance().getTitleFontSize())+20;
		return ca_Name;
	}

	// 取当前视图（或其滚动容器中的内容）作为按键触摸处理者
	public KeyTouchHandler getFormView(View view) {
		// Reads `currentView`; when it is a `MyScrollView`, the wrapped content is the handler.
		// Anything that is not a `KeyTouchHandler` yields null.
		KeyTouchHandler handler = null;
		try {
			if (currentView instanceof MyScrollView) {
				if (((MyScrollView) currentView).content != null && ((MyScrollView) currentView).content instanceof KeyTouchHandler) {
					handler = (KeyTouchHandler) ((MyScrollView) currentView).content;
				}
			} else {
				if (currentView instanceof KeyTouchHandler)
					handler = (KeyTouchHandler) currentView;
			}
		} catch (Exception ex) {
		}
		return handler;
	}

	/**
	 * Returns the text after the first "key=" up to the next "&" or the end, or "" when "key=" is
	 * absent. For "a=1&b=2", key "b" gives "2" and key "a" gives "1".
	 */
	public String getParamValue(String src, String key) {
		String dest = "";
		if (src.indexOf(key + "=") >= 0) {
			dest = src.substring(src.indexOf((key + "=")) + (key + "=").length(), src.length());
			int index = dest.indexOf("&");
			if (index < 0) {
				index = dest.length();
			}
			dest = dest.substring(0, index);
		}
		return dest;
	}

	/**
	 * Exits the app only for command 23 coming from form 939, the pair that `confirmExit` passes.
	 */
	public void onCommand(int formId, int receiveCmd) {
		switch (receiveCmd) {
		case 23:// 退出应用程序
			if (formId==939){
				AppManager.getInstance().exitApp(this);	
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty, so this class itself gives its children no position.
	 */
	protected void onLayout(boolean flag, int i, int j, int k, int l) {
	}
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		super.onSizeChanged(w, h, oldw, oldh);
		// Size changes are forwarded only when `listener` is non-null.
		if(listener != null){
			listener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * Acts only when the controller's tag parses to 1204. The item view first gets a chance to
	 * handle `menuId` itself, and `AppManager.openMenu` runs only when it declines.
	 */
	public void handleTag(PadViewGroup owner,View controller, int menuId, String curmenuId, boolean moduleflag) {
		ItemView formView = (ItemView) controller;
		if (null == controller) {
			return;
		}
		if (null == controller.getTag()) {
			return;
		}
		switch (StringUtil.toInt(controller.getTag().toString())) {
		case 1204:
			if (!formView.handleMenu(menuId)) {
				AppManager.getInstance().openMenu(owner, menuId, curmenuId, true);
			}
			break;
		}
	}

	public void onTagChanged(View view, String string) {
	}

	public void onStatusMessage(String rsp) {
	}

	/**
	 * Refreshes only views that implement `KeyTouchHandler`; exceptions from `refresh` are
	 * swallowed.
	 */
	public void refreshView(View view) {
		try {
			if (view != null && view instanceof KeyTouchHandler) {
				((KeyTouchHandler) view).refresh();
			}
		} catch (Exception e) {
		}
	}
	public void onPageChanged(int index){
		
	}
	public void onChildAttached(FormController mController,View controller, int menuId, String curmenuId, boolean moduleflag, boolean bindStock) {
	}

	public void onPrepare() {
	}

	public void onPause() {
	}

	/**
	 * Both key methods pass the event to `currentView` and report false when there is none or it
	 * throws.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		try {
			if (currentView != null)
				return currentView.onKeyDown(paramInt, paramKeyEvent);
		} catch (Exception e) {
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			if(currentView  != null)
				return currentView.onKeyUp(keyCode, event);
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Must run before `showLoading`, because it creates `loadingBar`. It also calls
	 * `AppManager.initialize` when `initInfo` is still empty.
	 */
	public void initLayout(LayoutRect titleRect,int rightBtn) {
		if (AppManager.settings.isPhone){
			progressSize = AppManager.getTitleHeight()/2;
		}
		else{
			progressSize = AppManager.getInstance().scale(100);
		}
		// In full-screen mode the title, toolbar and menu collapse to 1x1 rectangles and
		// `contentRect` covers the whole screen.
		if(AppManager.getInstance().fullScreen){
			topRect = new LayoutRect(0, 0, 1, 1);
			bottomRect = new LayoutRect(0, 0, 1, 1);
			menuRect = new LayoutRect(0, 0, 1, 1);
			contentRect = new LayoutRect(0, 0, AppManager.getScreenWidth(), AppManager.getScreenHeight());
			screenRect =contentRect;
		}else{
			// Rectangles are built as left, top, right, bottom. The title strip sits at the top
			// and the toolbar strip at the bottom of the screen.
			topRect = new LayoutRect(0, 0, AppManager.getScreenWidth(), AppManager.getTitleHeight());
			bottomRect = new LayoutRect(0, AppManager.getScreenHeight() - AppManager.getToolbarHeight(), AppManager.getScreenWidth(), AppManager.getScreenHeight());
			if (AppManager.settings.isPhone) {
				// The menu band sits just above the toolbar and is the menu font size plus 12
				// tall. With screen height 800, toolbar 60 and font 20, `bottomRect.top` is 740
				// and the band spans 708 to 740.
				int btnTop = bottomRect.top - (AppManager.getInstance().getMenuFontSize() + 12);
				menuRect = new LayoutRect(0, btnTop, AppManager.getScreenWidth(),
						bottomRect.top);
				contentRect = new LayoutRect(0, topRect.bottom, AppManager.getScreenWidth(),
						bottomRect.top);
				
			} else {
				TextMeasurer textMeasurer = new TextMeasurer();
				textMeasurer.measureWidth("深88888.888888.88888.88%8888.88亿", AppManager.getInstance().getMenuFontSize());
				int btnTop = bottomRect.top - (AppManager.getInstance().getMenuFontSize() + 12);
				int btnLeft = 0;
				menuRect = new LayoutRect(btnLeft, btnTop, btnLeft + AppManager.getScreenWidth(),bottomRect.top);
				// The marquee popup is static and created only once, sized to the first tablet
				// menu band plus 2 pixels of height.
				if (StringUtil.pmdPopup == null) {
					StringUtil.pmdPopup = new PmdPopup(AppManager.activity,StringUtil.getDrawableId(this.getContext(), "tzt_padpmdbg"), menuRect
							.width(), menuRect.height() + 2);
				}
				contentRect = new LayoutRect(0, topRect.bottom, AppManager.getScreenWidth(), menuRect.top);
			}
			// With the toolbar hidden, the menu band and the bottom of the content move down by
			// the toolbar height to fill the freed space.
			if (AppManager.isToolbarHidden())
			{
				menuRect.top+=AppManager.getToolbarHeight();
				menuRect.bottom+=AppManager.getToolbarHeight();
				contentRect.bottom+=AppManager.getToolbarHeight();
			}
			int paramRight=AppManager.getScreenHeight() + (AppManager.getInstance().getStatusBarHeight()+AppManager.getInstance().getNavigationBarHeight());
			screenRect= new LayoutRect(0, 0,paramRight,AppManager.getScreenWidth() - AppManager.getInstance().getStatusBarHeight());
		}
		loadingBar = new ProgressBar(context);
		loadingBar.setLayoutParams(new ViewGroup.LayoutParams(progressSize,progressSize));
		// Tag "999" is the value `findChildByTag(999)` and `removeView` use to tell whether the
		// spinner is attached.
		loadingBar.setTag("999");
		loadingBar.setVisibility(View.GONE);
		if (StringUtil.isEmpty(AppManager.initInfo)){
			AppManager.initialize(context);
		}
	}

	/**
	 * Removes direct children except those tagged 1501–1504, 1098 or 1099 and those listed in
	 * `except`. `except` must be sorted ascending for `Arrays.binarySearch` to find its values.
	 */
	public void removeChildrenExcept(int except[]) {
		int l = getChildCount();
		// Walks from the last index down, so removing a child does not shift indexes still to be
		// visited.
		while (l > 0) {
			l--;
			try {
				View child = getChildAt(l); //得到每一个子视图
				int child_id = StringUtil.toInt(child.getTag().toString());
				if (child_id!=1501&&child_id!=1502&&child_id!=1503&&child_id!=1504&&child_id!=1099&&child_id!=1098){
					if (except==null||Arrays.binarySearch(except, child_id)<0){
						super.removeView(child);
					}
				}
			} catch (Exception e) {
				DebugLog.log("error", DebugLog.getStackTrace(e));
				// A child whose tag is missing or throws stops the whole sweep after logging,
				// leaving earlier-indexed children in place.
				break;
			}
		}
	}

	/**
	 * Detaches and hides `view` only if some child carries the same positive tag value. Views with
	 * a null tag, or a tag that parses to 0 or less, are left alone.
	 */
	public void removeView(View view){
		int viewTag;
		if (view==null||view.getTag()==null)
			return;
		viewTag = StringUtil.toInt(view.getTag().toString());  
		int count = this.getChildCount();
        for (int i=0; i<count; i++) {  
           View child = getChildAt(i); //得到每一个子视图
           int child_id = StringUtil.toInt(child.getTag().toString());  
           if (viewTag > 0 && child_id == viewTag) {
        	   view.setVisibility(View.GONE);
        	   super.removeView(view);
        	   break;
           }  
        }
	}
	/**
	 * Re-adds `view` as the last child, so it is drawn above the others, made visible and
	 * optionally re-tagged.
	 */
	public void replaceView(View view, String tag) {
		if (view==null) return;
		// Detaching first keeps `addView` from failing on a view that is already attached under
		// the same tag.
		removeView(view);
		if (view.getVisibility()!=View.VISIBLE){
			view.setVisibility(View.VISIBLE);
		}
		if (!StringUtil.isEmpty(tag)){
			view.setTag(tag);
		}
		view.clearFocus();
		addView(view);
	}

	public boolean handleUrlAction(PageContainer owner, int menuId,
			String curmenuId) {
		if (menuId <= 0) {
			//解析menuId
			String tag = "http://action:";
			if (curmenuId.startsWith(tag)) {
				//判断是否以"/"为结尾
				if (curmenuId.endsWith("/")) {
					//去掉最后一个斜杠
					curmenuId = curmenuId.substring(0, curmenuId.length() - 1);
				}
				//去掉action标识
				curmenuId = curmenuId.substring(tag.length(), curmenuId.length());
				//判则是否有参数 ？
				int index = curmenuId.indexOf("?");
				String temp;
				// A "?" at position 0 is not treated as a separator, so the whole string is parsed
				// as the id.
				if (index > 0) {
					temp = curmenuId.substring(0, index);
					index++;
					//curmenuId为参数，temp为去掉参数
					curmenuId = curmenuId.substring(index, curmenuId.length());
				} else {
					temp = curmenuId;
				}
				menuId = temp.indexOf("/") > 0 ? StringUtil.toInt(temp.substring(0,temp.indexOf("/"))) : StringUtil.toInt(temp);
			} else {
				menuId = 0;
			}
		}
		// Ids are remapped before dispatch, so every case below matches the mapped value.
		menuId = StringUtil.mapMenuId(menuId);
		// The single-argument `URLDecoder.decode` uses the platform default charset. Adding the
		// trailing "&" lets `getParamValue` and the "&" searches below find the last value.
		String param = URLDecoder.decode(curmenuId);
		if (!param.endsWith("&")) {
			param = param + "&";
		}
		// Stores the decoded query for the page that opens next.
		StringUtil.setParam("PARAM_HTTPSERVER_PARAM", (param+ (!param.endsWith("&") ? "&" : "")));
		if (menuId > 0) {
			switch (menuId) {
			case 3413:
				if (AppManager.settings.versionType==1600){
					menuId = 10002;
				}
				break;
			case 10020:
				String lowerParam=param.toLowerCase();
				String mobileKey="mobilecode";
				String contentKey="content";
				String mobile=getParamValue(lowerParam, mobileKey);
				int contentStart=lowerParam.indexOf(contentKey+"=");
				// The "content=" key is located case-insensitively, but the value is cut from the
				// original text so its case survives. For "mobilecode=123&Content=Hi&", the mobile
				// value is "123" and the content is "Hi".
				String content=contentStart>=0?getParamValue(param.substring(contentStart), param.substring(contentStart, contentStart+contentKey.length())):"";
				 Intent sendIntent = new Intent();    
                  
			        //设置发送参数  
			        sendIntent.setAction("android.intent.action.SENDTO");     
			        // Opens the system compose screen addressed to `smsto:<mobile>` with the body
			        // prefilled.
			        sendIntent.setData(Uri.parse("smsto:"+mobile));    
			        sendIntent.putExtra("sms_body", content);  
			        
			        //调用发送短信界面  
			        AppManager.activity.startActivity(sendIntent);
			        return true;
			case 10054:
				return true;
			}
			// Commands past this point need a container to navigate, so a null owner gives false.
			if (owner == null)
				return false;
			if (menuId > 0) {
				// Phone layout: navigation runs through the owner's page stack.
				if (AppManager.settings.isPhone) {
					switch (menuId) {
					case 1105:
					case 10002:
						// Back (1105, or 3413 mapped to 10002) closes an open web dialog instead
						// of leaving the page.
						if( owner instanceof WebPage && ((WebPage)owner).dialog!=null){
							AppManager.getInstance().closeDialog();
							return true;
						}
						owner.goBack();
						break;
					case 1515:
						owner.manager.reset(AppManager.activity);
						owner.openPage(2001, false);
						break;
					case 1964:
					{
						// Everything after "url=" is appended to the server address and a trailing
						// "&" is dropped. Param "url=/a/b.htm&" gives the server address plus
						// "/a/b.htm".
						String url = AppConfig.getServerAddress()+ param.substring(param.indexOf("url=") + 4, param.length());
						StringUtil.setParam("PARAM_HTTPServer", url.endsWith("&") ? url.substring(0, url.length() - 1) : url);
						owner.openPage(1964, false);
						break;
					}
					case 2103:
						// The stock code is the text between the first "=" and the next "&":
						// "code=600000&" gives "600000".
						StringUtil.setParam("PARAM_STOCKCODE", param.substring(param.indexOf("=") + 1, param.indexOf("&", param.indexOf("=") + 1)));
						owner.openPage(menuId, false);
						break;
					case 10021:
					{
						param.indexOf("status=");
						// Only status 1 closes the dialog and passes the status to the owner's
						// `WebDialog`; the owner is cast to `WebPage` here.
						int status = StringUtil.toInt(getParamValue(param, "status"));
						if (status == 1) {
							AppManager.getInstance().closeDialog();
							if (((WebPage) owner).dialog != null) {
								((WebDialog) ((WebPage) owner).dialog).setStatus(status);
							}
						}
						break;
					}
					case 10330:
					{
						// Opens the given "url" value, then reloads the owner's current URL.
						StringUtil.setFlag("PARAM_HTTPSERVER_PARAM", true);
						String url = getParamValue(param, "url");
						AppManager.getInstance().openUrl(AppManager.activity,
								url, false, this);
						((WebPage) owner).loadPage(((WebPage) owner).currentUrl);
						break;
					}
				default:
					// For version 2700 the dialog is closed first, and 1609 becomes 1000 when
					// neither login flag is set.
					if (AppManager.settings.versionType == 2700) {
						AppManager.getInstance().closeDialog();
						if (!AppManager.isLoggedIn && !AppManager.isCreditLoggedIn) {
							if (menuId == 1609) {
								menuId = 1000;
							}
						}
					}
					
					FormControl formControl=(FormControl)formView;
					formControl.setMenuId(menuId);
					// Opens in a new window when the id is configured for one or the global
					// new-window mode is on.
					owner.openPage(menuId, (AppManager.isNewWindow(menuId) || AppManager.newWindowMode));
					break;
				}
			} else {
				// Tablet layout: the container that owns the page handles module switching.
				PadViewGroup currentContainer = (PadViewGroup) owner.manager.findGroup(owner.ownerView);
				switch (menuId) {// 特殊处理的pad版本功能
				case 1068:
					currentContainer.resetLayout();
					break;
				case 1071:
				{
					// Relative params get the server address prepended. Logged-in users get a web
					// tab; others get the menu selection and module 2050.
					if (!param.startsWith("http"))
					{
						param=AppConfig.getServerAddress()+"/"+ param;
					}
					if(AppManager.isLoggedIn){
						StringUtil.setParam("PARAM_HTTPServer", param);
						currentContainer.lastUrl=null;
						currentContainer.openWebTab("tztdgzqcftrooturl", 1061, true);
						currentContainer.setTitleText("财富通");
						break;
					}
					StringUtil.setParam("PARAM_HTTPServer", param);
					currentContainer.selectMenu(menuId);
					AppManager.getInstance().openModule(2050, null, null, AppManager.getInstance().findHost((View) self));
					break;
				}
				case 1074:
					if (!param.startsWith("http"))
						param=AppConfig.getServerAddress()+"/"+ param;
					StringUtil.setParam("PARAM_HTTPServer", param);

					AppManager.getInstance().openModule(menuId, null, null, AppManager.getInstance().findHost(owner.ownerView));
					break;
				case 10002:
				case 1105: //返回
					if( owner instanceof WebPage && ((WebPage)owner).dialog!=null){
						AppManager.getInstance().closeDialog();
						return true;
					}
					// Goes back in web history first, and sends the container a back key only when
					// there is none left.
					if (((WebPage)owner).webView.canGoBack())
						owner.goBack();
					else currentContainer.onKeyUp(KeyEvent.KEYCODE_BACK, null);
					break;
				case 1515:
					owner.manager.reset(AppManager.activity);
                    // After resetting the manager, menu 2001 is routed through the active view's
                    // tag handler.
                    handleTag(currentContainer, currentContainer.activeView, 2001, "", false);
					break;
				case  1516:
					currentContainer.showModule(menuId, false);	
					break;
				case 1527:
					((WebPage) owner).resetPage();
					((WebPage) owner).webView.loadUrl(((WebPage) owner).getConfigUrl("tztyujingurl"));
					break;
				case 1533:
					((WebPage) owner).resetPage();
					((WebPage) owner).webView.loadUrl(((WebPage) owner).getConfigUrl("tztkefuonlineurl"));
					break;
				case 1964:
				{
					((WebPage) owner).resetPage();
					// The prefix comes from config key "tztchaogengoto" instead of the server
					// address.
					String url = AppManager.getConfig().getString("tztchaogengoto", 1)
							+ param.substring(param.indexOf("url=") + 4, param.length());
					if (url.endsWith("&"))
						url = url.substring(0, url.length() - 1);
					((WebPage) owner).webView.loadUrl(url);
					break;
				}
				case 1965:
					((WebPage) owner).reloadPage();
					break;
				case 2050:
					AppManager.getInstance().openModule(menuId, null, null, AppManager.getInstance().findHost(owner.ownerView));
					break;
				case 10021:
				{
					param.indexOf("status=");
					int status = StringUtil.toInt(getParamValue(param, "status"));
					if (status == 1) {
						AppManager.getInstance().closeDialog();
						if (((WebPage) owner).dialog != null) {
							((WebDialog) ((WebPage) owner).dialog).setStatus(status);
						}
					}
					break;
				}
				case 10330://注册
				{
					StringUtil.setFlag("PARAM_HTTPSERVER_PARAM", true);
					String url = getParamValue(param, "url");
					AppManager.getInstance().openUrl(AppManager.activity,
							url, false, this);
					((WebPage) owner).loadPage(((WebPage) owner).currentUrl);
				}
					break;
				default:	
					// Any other tablet id is treated as a menu selection on the container's active
					// view.
					handleTag(currentContainer, currentContainer.activeView, menuId,"", false);
					break;
				}
			} 
		}
		}
		// Reached by every path that did not return earlier.
		return false;
	}

	// 处理 http://stock: 链接，设置当前股票并打开对应页面
	public boolean handleStockUrl(PageContainer owner, String url) {
		if (!StringUtil.isEmpty(url) && url.startsWith("http://stock:")) {
			if (url.endsWith("/")) {
				url = url.substring(0, url.length() - 1);
			}
			String stock = url.substring("http://stock:".length(), url.length());
			String code;
			String param;
			if (stock.indexOf("=") >= 0) {
				int index = stock.indexOf("?");
				if (index < 0) {
					// A link that has "=" but no "?" is reported as handled without changing
					// anything.
					return true;
				}
				code = stock.substring(0, index);
				if (code.endsWith("/")) {
					code = stock.substring(0, code.length() - 1);
				}
				index++;
				param = stock.substring(index, stock.length());
			} else {
				if (stock.endsWith("/")) {
					code = stock.substring(0, stock.length() - 1);
				} else {
					code = stock;
				}
				param = "";
			}
			// The code is saved first with an empty name and type 0, so a failed or empty search
			// leaves those defaults.
			if (!StringUtil.isEmpty(code)) {
				FormBase.stockCode = code;
				FormBase.stockName = "";
				FormBase.stockType = 0;
				try {
					// The first search result supplies the display name and numeric type.
					LinkedList list = AppManager.getInstance().stockSearcher.search(code, 1);
					if (list != null && list.size() > 0) {
						StockItem item = (StockItem) list.get(0);
						FormBase.stockName = item.name;
						FormBase.stockType = StringUtil.toInt(item.type);
					}
				} catch (Exception e) {
				}
				if (owner != null) {
					// On phones a link carrying parameters pops the current page before page 1600
					// opens; tablets show the stock in the owning group.
					if (AppManager.settings.isPhone) {
						if (!StringUtil.isEmpty(param) && param.indexOf("=") > 0) {
							owner.goBack();
						}
						owner.openPage(1600, false);
					} else {
						((PadViewGroup) owner.manager.findGroup((View) self)).showStock();
					}
				}
				return true;
			}
		}
		return false;
	}

	public boolean isBusy() {
		return false;
	}
	
	/**主动调起拨打电话的窗体*/
	public boolean handleTelUrl (String clickUrl){
		// Returns true when the URL is a recognised number or a `tel` link; a confirmation dialog
		// is shown in that case.
		boolean hasTel = false;
		String num = clickUrl;
		if (num.startsWith("tel:")) {
			num = "http://" + num;
		}
		// Default pattern: area code of 2 to 4 digits, a dash, then 7 or 8 digits, such as
		// "010-12345678". The whole string must match.
		String regex="\\d{2,4}-\\d{7,8}";
		switch (AppManager.settings.versionType) {
		case 2500:
			// Version 2500 accepts a looser shape with an optional third group.
			regex="\\d{2,4}-\\d{2,8}-?\\d{0,8}";
		default:
			break;
		}
		Pattern pattern = Pattern.compile(regex);
		
		boolean isNumber = pattern.matcher(num).matches()||StringUtil.isPhoneNumber(num);
		if (isNumber||num.startsWith("http://tel:")){
			hasTel = true;
			if (!isNumber){
				int tail = num.endsWith("/")?1:0;
				num = num.substring("http://tel:".length(), num.length()-tail);
			}
			pattern.matcher(num); 
			AlertDialog.Builder builder ; 
			// The number goes to the positive-button listener; the negative listener receives only
			// this group.
			builder=new AlertDialog.Builder(AppManager.activity).setTitle("温馨提示")
				.setMessage("确定拨打电话:"+num+"?" ).setPositiveButton("确定", new PositiveClickListener(this,num)).setNegativeButton("取消", new NegativeClickListener(this)); 
				builder.show();
		}
		return hasTel;
	}
	
	// 切换显示等待圈
	public void showLoading(){
		// Version 2900 never shows the spinner.
		if(AppManager.settings.versionType==2900){
			return ;
		}
		if(loadingBar != null){
			loadingBar.setVisibility(View.VISIBLE);
			if(findChildByTag(999)==null){
					// The empty tag keeps the "999" tag set in `initLayout`, so the spinner is
					// attached once and found again later.
					replaceView(loadingBar, "");	
			}
		}
	}
	//切换隐藏等待圈
	public void hideLoading(){
		// Version 2900 skips hiding, matching `showLoading`.
		if(AppManager.settings.versionType==2900){
			return ;
		}
		if(loadingBar != null){
			loadingBar.setVisibility(View.GONE);
			if(findChildByTag(999)!=null){
				// Removal goes through this class's tag-matching `removeView`, which also hides
				// the spinner.
				removeView(loadingBar);
			}
		}
	}
	
	/**
	 * Receives every size change passed to `onSizeChanged`.
	 */
	private ViewSizeListener listener;

	/**
	 * With quick exit on, the exit runs at once through the same 939/23 pair; otherwise a
	 * confirmation dialog is built with this group as its owner and form id 939.
	 */
	public void confirmExit(){
		if (AppManager.isQuickExit()){
			onCommand(939, 23);
		}else new MessageDialog(AppManager.activity, this, 939, "","您确定退出程序么？", 0);
	}
	
	/**
	 * Unwraps a `MyScrollView` to its content and returns the controller of a `FormBase` or
	 * `PageContainer`. Null views, other types and exceptions all give null.
	 */
	public FormController getController(View view){
		try{
			if (view==null) return null;
			if (view instanceof MyScrollView){
				if (((MyScrollView) view).content==null)	return null;
				if (((MyScrollView) view).content instanceof FormBase){
					return ((FormBase)((MyScrollView) view).content).controller;
				}else if (((MyScrollView) view).content instanceof PageContainer){
					return ((PageContainer)((MyScrollView) view).content).controller;
				}
			}else{
				if (view instanceof FormBase){
					return ((FormBase)view).controller;
				}else if (view instanceof PageContainer){
					return ((PageContainer)view).controller;
				}
			}
		}catch (Exception ex){
			
		}
		return null;
	}
	
	/**
	 * Creates a daemon timer only when none exists, so repeated calls keep the same one.
	 */
	public void startTimer(){
		if (timer==null){
			timer = new Timer(true);
		}
	}
	/**
	 * A cancelled `Timer` cannot be scheduled again.
	 */
	public void stopTimer(){
		if (timer!= null){
		timer.purge();
		timer.cancel();
		}
		// Setting the field to null lets a later `startTimer` create a fresh timer.
		timer=null;
	}
}
