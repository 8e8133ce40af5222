/*
 * A ScrollView around one content view built by a TouchHelper; it lays the child out from the
 * content's own rectangles and splits touch gestures between itself and the content. onTouchEvent
 * classifies each drag through gestureMode: once both deltas exceed 5 pixels, the larger axis
 * wins. Horizontal drags go to the content's KeyTouchHandler, and vertical ones go through
 * handleSwipe, which marks FormBase content as refreshing at the top or bottom edge and resets it
 * on release. Key events are forwarded to the content as well.
 */
package com.zalravel.android.simple.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.KeyTouchHandler;
import com.zalravel.android.simple.base.LayoutRect;
import com.zalravel.android.simple.base.PageContainer;
import com.zalravel.android.simple.base.ViewMarker;

public class MyScrollView extends ScrollView {
	private Rect tempRect = new Rect();
	/**
	 * Down position minus current position, so a positive value means the finger moved left or up.
	 */
	public int deltaX;
	/**
	 * Zero means no down point is recorded; a move with both downX and downY at zero is treated as
	 * a new gesture start.
	 */
	public int downX;
	/**
	 * Set once an edge refresh fires, so setRefreshing runs at most once per gesture until the
	 * next down.
	 */
	public boolean gestureConsumed;
	public int downY;
	/** 0 :UNKOWN; 1: Y; 2:X; -1:该手势不需要自已拦截 */
	private int gestureMode=-1;
	/**
	 * Set only when passed to the constructor; otherwise it stays null and the view group's helper
	 * builds the content.
	 */
	public TouchHelper eventHandler;
	public int deltaY;
	public View content;
	public ViewGroupBase viewGroup;
	public float dragOffset;
	/**
	 * Zero marks the first move after a down; that sample only records Y.
	 */
	private int lastTouchY;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	/**
	 * 创建内容控件并放入滚动区域
	 */
	public MyScrollView(Context context, ViewGroupBase viewGroup2,
			TouchHelper eventHandler_, LayoutRect rect, int viewId,boolean hasSecond,boolean hasThird) {
		super(context);
		this.viewGroup = viewGroup2;
		TouchHelper eventHandler;
		if (eventHandler_ != null) {
			this.eventHandler = eventHandler_;
			eventHandler = eventHandler_;
		} else
			eventHandler = viewGroup2.helper;
		// Content is built only for a positive viewId; otherwise content stays null and touches
		// fall back to plain ScrollView handling.
		if (viewId > 0) {
			this.content = eventHandler.createChild(AppManager.mainActivity,this, viewId, rect,hasSecond,hasThird);
			android.widget.FrameLayout.LayoutParams Params = new android.widget.FrameLayout.LayoutParams(
					rect.getWidth(), rect.getHeight());
			this.setLayoutParams(Params);
			this.addContent();
		}

		if(!AppManager.getInstance().isAllowed(viewGroup2, viewId, this)||!(this.content instanceof PageContainer)){
			this.setBackgroundColor(0);
		}
		
		this.setVerticalFadingEdgeEnabled(false);
		this.setVerticalScrollBarEnabled(true);
		this.setHorizontalScrollBarEnabled(true);
		// Only ViewMarker content enables gesture classification; other content keeps -1, which
		// onTouchEvent never changes, so every move goes to ScrollView.
		if (this.content instanceof ViewMarker)
			this.gestureMode = 0;
	}

	public void addContent() {
		if (this.content != null)
			this.addView(this.content);
	}

	public void handleSwipe(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.gestureConsumed = false;
			lastTouchY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastTouchY<=0.1f) {
				this.gestureConsumed = false;
				lastTouchY = (int) event.getY();
			}else{
				lastTouchY = (int) event.getY();
				if(this.content instanceof FormBase){
					if(!this.gestureConsumed){
						
					// Top is checked before bottom, so content shorter than the view (scrollY 0,
					// listBottom negative) counts as at top.
					if(this.isAtTop()){
						this.gestureConsumed = true;
						((FormBase)this.content).setRefreshing(true);
					}else if(this.isAtBottom()){
						this.gestureConsumed = true;
						((FormBase)this.content).setRefreshing(false);
					}
					}


				}

			}
			
			break;
		case MotionEvent.ACTION_UP:
			lastTouchY = 0;
			dragOffset =0;
			// Release clears the refresh scroll and both insets on FormBase content.
			if(this.content instanceof FormBase){
				FormBase form = (FormBase)this.content;
				if(form!=null)
				{
				form.resetScroll();
					form.statusBarHeight = 0;
					form.bottomInset = 0;
				}


			}
			break;
		}
	}

	public void layoutChild(boolean changed, int l, int t, int r, int b) {
		// The changed argument is ignored; true is always passed.
		this.onLayout(true, l, t, r, b);
	}

	@Override
	public boolean arrowScroll(int direction) {

		return super.arrowScroll(direction);
	}

	public boolean isAtTop(){
		return this.content instanceof FormBase&&getScrollY()<=0 ;
	}
	
	public boolean isAtBottom() {
		if(!(this.content instanceof FormBase)) return false;

		// Example: content height 2000 in an 800-high view gives 1200, so scrollY 1200 or more is
		// the bottom.
		final int listBottom = ((FormBase)this.content).contentRect.getHeight()
				- getHeight();
		return getScrollY() >= listBottom;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
	}

	@Override
	protected void onFinishInflate() {
		// The first inflated child becomes the content.
		if (this.getChildCount() > 0)
			this.content = this.getChildAt(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true even when the content cannot take keys, so keys never pass on.
		if (this.content != null && this.content instanceof KeyTouchHandler) {
			((KeyTouchHandler) this.content).onKeyDown(keyCode, event);

		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Cast without a type check, so non-null content must implement KeyTouchHandler.
		if (this.content != null) {
			((KeyTouchHandler) this.content).onKeyUp(keyCode, event);

		}
		return true;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child spans margins.left to margins.right from 0 to the content height; a missing or
		// empty rect leaves the child where it was.
		if (this.content == null) {

		} else if (this.content instanceof FormBase) {
			FormBase c = (FormBase) this.content;
			if(c.contentRect!=null&&c.contentRect.size>0){
				this.getChildAt(0).layout(
					c.margins.left,
					0,
					c.margins.right,
					c.contentRect.getHeight());
			}


		}
		else if(this.content instanceof PageContainer){
			PageContainer c = (PageContainer) this.content;
			if(c.footerRect!=null&&c.footerRect.size>0&&c.margins!=null){
				this.getChildAt(0).layout(
					c.margins.left,
					0,
					c.margins.right,
					c.footerRect.getHeight());
			}
			
		}


	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.content == null) {
			boolean result =  super.onTouchEvent(event);
			return result;
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.gestureConsumed = false;
			downX = (int) event.getX();
			downY = (int) event.getY();
			// -1 is kept, so content without a ViewMarker is never classified.
			if(gestureMode>=0) gestureMode = 0;
			((KeyTouchHandler) this.content).onTouchEvent(event);
			handleSwipe(event);
			break;
		case MotionEvent.ACTION_UP:
			downX = 0;
			downY = 0;
			// Vertical gestures end through handleSwipe and then ScrollView; horizontal or
			// unclassified ones hand the up event to the content and return false without calling
			// super.
			if(this.gestureMode==1){
				gestureMode=0;
				handleSwipe(event);
			}
			else
			if(this.gestureMode==2){
				gestureMode=0;
				((KeyTouchHandler) this.content).onTouchEvent(event);
				return false;
			}
			else
			if(this.gestureMode==0){
				((KeyTouchHandler) this.content).onTouchEvent(event);
				return false;
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			boolean init = false;
			// A move with no recorded down only stores its position as the start and returns
			// false.
			if(downX==0&&downY==0){
				init = true;
				if(gestureMode>=0) {
					gestureMode = 0;
				}
	        }
				
			if(downX==0) downX = (int) event.getX();
			if(downY==0) downY = (int) event.getY();
			if(init)
				return false;
			deltaX = downX - (int) event.getX();
			deltaY =downY - (int) event.getY();
			
			if(this.gestureMode==0){
				// Both deltas must exceed 5. Example: 12 and 8 gives horizontal mode 2, while 3
				// and 40 stays unclassified and returns false.
				if(Math.abs(deltaX)>5&&Math.abs(deltaY)>5){
					if(Math.abs(deltaX)>Math.abs(deltaY)){//横向手势
						this.gestureMode=2;
					}else
						this.gestureMode=1;
				}else
					return false;
			}
			if(this.gestureMode==1){//需要处理手势
				handleSwipe(event);
			}
			else
				if(this.gestureMode==2){//交给内容控件处理
					((KeyTouchHandler) this.content).onTouchEvent(event);
					return false;
				}
			break;
		}
		return  super.onTouchEvent(event);
	}

	@Override
	public void setHorizontalScrollBarEnabled(boolean enabled) {
		// Scroll bars stay off whenever config.screenWidth equals 1600, whatever is requested.
		super.setHorizontalScrollBarEnabled(AppManager.config.screenWidth!=1600 && enabled);
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean enabled) {
		super.setVerticalScrollBarEnabled(AppManager.config.screenWidth != 1600 && enabled);
	}

}
