/*
 * Lays out and swaps the pages of a phone screen, placing each child by the numeric id parsed from
 * its tag: a progress indicator, top and bottom panels, a menu area, full-screen overlays,
 * self-positioned pages and the current page. initLayout builds the panels and first page, and
 * onChildAttached, onPageChanged, onTagChanged and switchToView replace currentView, usually
 * saving the old page's state through helper first. After a swap, the top (hintView) and bottom
 * (formView) panels are shown or hidden from the new page's controller flags. Each show or hide
 * call reruns onLayout directly, so children move at once. Settings mode 2900 skips the panel and
 * menu work throughout.
 */
package com.zalravel.android.simple.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalravel.android.simple.base.LayoutRect;
import com.zalravel.android.simple.base.PageContainer;
import com.zalravel.android.simple.widget.KeyedPage;
import com.zalravel.android.simple.widget.StatefulPage;
import com.zalravel.android.simple.widget.HintPanel;
import com.zalravel.android.simple.widget.WebPage;

public class PhoneViewGroup extends ViewGroupBase {

	/**
	 * Reused by onChildAttached instead of building a new page when its non-null tag parses to the
	 * requested id.
	 */
	public View cachedView;

	public PhoneViewGroup(Context context) {
		super(context);
	}

	public PhoneViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhoneViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onPrepare() {
		((HintPanel) hintView).refresh();
	}

	@Override
	public void initLayout(LayoutRect screenRect, int id) {
		super.initLayout(screenRect, id);
		// The indicator is a square half the display wide, e.g. 1080 wide gives 540.
		progressSize = AppState.getDisplayWidth() / 2;
		if (AppState.settings.mode != 2900) {
			// Id 2004 pages position themselves from their own bounds, so no panels are created
			// for them.
			if (id != 2004) {
				ensurePanels();
			}

			if (id == 2049) {
				id = ResourceHelper.formPageId;
			}
		}
		// The page gets a content-sized rect at origin 0,0 and is tagged with the possibly
		// remapped id, which onLayout parses back.
		currentView = helper.createView(AppState.appContext, this, id, new LayoutRect(0, 0, AppState.getContentWidth(), AppState.getContentHeight()), false, true);
		replaceView(currentView, id + "");
	}

	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			LayoutRect rect;
			View childView = getChildAt(i);
			// Every child needs a tag, since a null tag makes toString throw here.
			int tagID = ResourceHelper.parseId(childView.getTag().toString());
			switch (tagID) {
			case 999:
				if (AppState.settings.sideBar && hintView != null && hintView.getVisibility() == View.VISIBLE) {
					childView.measure(progressSize, progressSize);
					// The indicator's right edge lines up with the hint panel's indicator, e.g.
					// size 540 and indicator right 1000 gives left 460, spanning 460 to 1000
					// across and 270 to 810 down.
					int left = (((HintPanel) hintView).getIndicatorRight()) - progressSize;
					childView.layout(left, progressSize / 2, left + progressSize, progressSize * 3 / 2);

				} else if (AppState.settings.sideBar && hintView != null && hintView.getVisibility() == View.GONE) {
					// Centred in contentRect, e.g. 1080 by 1600 with size 540 gives
					// 270,530,810,1070.
					childView.measure(progressSize, progressSize);
					childView.layout((contentRect.width() - progressSize) / 2, (contentRect.height() - progressSize) / 2, (contentRect.width() + progressSize) / 2,
							(contentRect.height() + progressSize) / 2);

				} else {
					childView.measure(progressSize, progressSize);
					childView.layout((contentRect.width() - progressSize) / 2, (contentRect.height() - progressSize) / 2, (contentRect.width() + progressSize) / 2,
							(contentRect.height() + progressSize) / 2);
				}
				break;
			case 1099:
				// In mode 2900 the menu, top and bottom panels are not measured or laid out at
				// all.
				if (AppState.settings.mode != 2900) {
					childView.measure(menuRect.width(), menuRect.height());
					childView.layout(menuRect.left, menuRect.top, menuRect.right, menuRect.bottom);
				}
				break;
			case 1501:
				if (AppState.settings.mode != 2900) {
					childView.measure(topRect.width(), topRect.height());
					childView.layout(topRect.left, topRect.top, topRect.right, topRect.bottom);
				}
				break;
			case 1588:
			case 1587:
				// Ids 1587 and 1588 cover the whole screen rect from its origin.
				childView.measure(screenRect.width(), screenRect.height());
				rect = new LayoutRect(0, 0, screenRect.width(), screenRect.height());
				childView.layout(rect.left, rect.top, rect.right, rect.bottom);
				break;
			case 1502:
				if (AppState.settings.mode != 2900) {
					childView.measure(bottomRect.width(), bottomRect.height());
					childView.layout(bottomRect.left, bottomRect.top, bottomRect.right, bottomRect.bottom);
				}
				break;
			case 2004:
				// A 2004 page carries its bounds in a PageContainer, either directly or as the
				// content of its scroll wrapper.
				if (childView instanceof MyScrollView) {
					rect = ((PageContainer) ((MyScrollView) childView).content).bounds;
				} else {
					rect = ((PageContainer) childView).bounds;
				}
				childView.measure(rect.width(), rect.height());
				childView.layout(rect.left, rect.top, rect.right, rect.bottom);
				break;
			default:
				// The current page starts at the top panel's top when the primary flag is set,
				// else below it, and reaches the bottom panel's bottom when busy. The footer check
				// runs last, so a hidden footer overrides the busy result and ends the page at the
				// menu's top.
				rect = new LayoutRect(contentRect.left, isPrimaryVisible() ? topRect.top : topRect.bottom, contentRect.right, isBusy() ? bottomRect.bottom : contentRect.bottom);
				if (AppState.settings.mode != 2900) {
					if (!isBusy()) {
						rect.bottom = bottomRect.top;
					}
					if (!isFooterVisible()) {
						rect.bottom = menuRect.top;
					}
				}
				childView.measure(rect.width(), rect.height());
				childView.layout(rect.left, rect.top, rect.right, rect.bottom);
				break;
			}
		}
	}

	@Override
	public void onChildAttached(FormController form, View view, int tagID, String style, boolean focus, boolean reload) {
		// Other pages, or any page in compact mode, go ahead unless the id is 1543. The form page
		// outside compact mode goes ahead only when it differs from the current page or mode is
		// 2700.
		if (((tagID != ResourceHelper.formPageId || AppState.settings.compact) ? (tagID != 1543) : (ResourceHelper.parseId(currentView.getTag().toString()) != tagID || AppState.settings.mode == 2700))) {
			// Rebuilds both panels if either is missing.
			if (hintView == null || formView == null) {
				ensurePanels();
			}
			boolean hasCache = false;
			View contentView = null;
			View newView = null;
			// Reuse the cached view when it already shows the requested page
			if (cachedView != null && cachedView.getTag() != null && ResourceHelper.parseId(cachedView.getTag().toString()) == tagID) {
				hasCache = true;
				contentView = cachedView;
				newView = contentView;
			}

			if (!hasCache) {
				// Native commands and tab or web pages are added as created. Other pages are
				// wrapped in a MyScrollView, which is the child added while its content is the
				// page.
				if (isNativeCommand(tagID)) {
					newView = helper.createView(AppState.appContext, this, tagID, contentRect, false, reload);
					contentView = newView;

				} else if (AppState.getNavigator().isTabPage(tagID) || AppState.getNavigator().isWebPage(tagID)) {
					newView = helper.createView(AppState.appContext, this, tagID, contentRect, false, !AppState.getNavigator().useSimpleLayout);
					contentView = newView;

				} else {
					MyScrollView scroll = new MyScrollView(AppState.appContext, this, helper, contentRect, tagID, false, reload);
					newView = scroll.content;
					contentView = scroll;
				}
			}

			refreshView(currentView);
			if (contentView != null && newView != null) {
				// Outside mode 2700 the form page never saves the outgoing page's state.
				if ((tagID == ResourceHelper.formPageId && AppState.settings.mode != 2700)) {
					focus = false;
				}

				if (form != null && focus) {
					// The state key is the form id followed by the style, with a null style adding
					// nothing.
					helper.saveViewState(currentView, newView, form.formId + (style == null ? "" : style), false, false);
				}
				removeView(currentView);
				currentView = null;
				System.gc();

				currentView = contentView;
				FormController newForm = getController(currentView);
				// The tag is the new controller's form id, or empty when the page has none.
				String formTag = newForm == null ? "" : newForm.formId + "";
				replaceView(currentView, formTag);

				if (isPrimaryVisible()) {
					hidePrimaryPanel();
				} else {
					showPrimaryPanel();
				}
				if (isBusy()) {
					hideSecondaryPanel();
				} else {
					showSecondaryPanel();
				}
			}
		}
	}

	@Override
	public void onPageChanged(int id) {
		// Re-enters onChildAttached with focus and reload set, but only when the current page has
		// a controller.
		FormController form = getController(currentView);
		if (form != null) {
			onChildAttached(form, currentView, id, "", true, true);
		}
	}

	@Override
	public void onTagChanged(View view, String style) {
		// Swaps in the given view without saving state and tags it with an empty string.
		if (view != null) {
			refreshView(currentView);
			removeView(currentView);
			currentView = null;
			System.gc();
			currentView = view;
			replaceView(currentView, "");

			if (isPrimaryVisible()) {
				hidePrimaryPanel();
			} else {
				showPrimaryPanel();
			}
			if (isBusy()) {
				hideSecondaryPanel();
			} else {
				showSecondaryPanel();
			}
		}
	}

	@Override
	public void onPause() {
		String key = "";
		// The first matching page type supplies the key suffix, and a null key becomes empty.
		// currentView must be non-null and tagged here.
		if (currentView instanceof WebPage) {
			key = ((WebPage) currentView).getPageKey();

		} else if (currentView instanceof StatefulPage) {
			key = ((StatefulPage) currentView).getStateKey();

		} else if (currentView instanceof KeyedPage) {
			key = ((KeyedPage) currentView).getKey();
		}

		key = key == null ? "" : key;
		helper.saveViewState(currentView, null, currentView.getTag().toString() + key, false, true);
	}

	@Override
	public void onStatusMessage(String msg) {

	}

	public void switchToView(int id) {
		// The new page takes the full screen rect. Both panels are then hidden, so hintView and
		// formView must already exist.
		View newView = helper.createView(AppState.appContext, this, id, screenRect, false, true);

		refreshView(currentView);
		if (newView != null && newView != null) {
			helper.saveViewState(currentView, newView, currentView.getTag().toString() + "", false, true);
			removeChildrenExcept((int[]) null);

			currentView = newView;

			FormController newForm = getController(currentView);
			String formTag = newForm == null ? "" : newForm.formId + "";
			replaceView(currentView, formTag);

			hintView.setVisibility(View.GONE);
			formView.setVisibility(View.GONE);
		}
	}

	public boolean isPrimaryVisible() {
		// False when there is no current page or it has no controller.
		boolean showPanel = false;
		if (currentView != null) {
			FormController currentContrller = getController(currentView);
			if (currentContrller != null) {
				showPanel = currentContrller.primaryPanel;
			}
		}
		return showPanel;
	}

	public void showPrimaryPanel() {
		hintView.setVisibility(View.VISIBLE);
		// Calls onLayout directly, which ignores its arguments, so positions update without
		// waiting for a layout pass.
		onLayout(true, 0, 0, 0, 0);
	}

	public void hidePrimaryPanel() {
		hintView.setVisibility(View.GONE);
		onLayout(true, 0, 0, 0, 0);
	}

	@Override
	public boolean isBusy() {
		boolean busy = false;
		if (currentView != null) {
			FormController currentController = getController(currentView);
			if (currentController != null) {
				busy = currentController.busy;
			}
			// The mode-specific override runs even when the page has no controller.
			busy = adjustSpecialFlag(busy);
		}
		return busy;
	}

	public void showSecondaryPanel() {
		formView.setVisibility(View.VISIBLE);

		onLayout(true, 0, 0, 0, 0);
	}

	public void hideSecondaryPanel() {
		formView.setVisibility(View.GONE);

		onLayout(true, 0, 0, 0, 0);
	}

	public boolean isFooterVisible() {
		boolean footer = false;
		if (currentView != null) {
			FormController currentContrller = getController(currentView);
			if (currentContrller != null) {
				footer = currentContrller.footerPanel;
			}
		}
		return footer;
	}

	public void ensurePanels() {
		// When both panels exist they are only made visible. Otherwise both are recreated and
		// tagged 1501 and 1502 so onLayout can place them.
		if (hintView != null && formView != null) {
			hintView.setVisibility(View.VISIBLE);
			formView.setVisibility(View.VISIBLE);
		} else {
			hintView = helper.createView(AppState.appContext, this, 1501, topRect, false, true);
			replaceView(hintView, "1501");
			formView = helper.createView(AppState.appContext, this, 1502, bottomRect, false, true);
			replaceView(formView, "1502");
		}
	}

	public boolean adjustSpecialFlag(boolean busy) {
		// Only mode 1600 in compact mode forces busy, for forms with flag 1 or one of the listed
		// ids. Every other case returns the input unchanged.
		switch (AppState.settings.mode) {
		case 1600:
			if (AppState.settings.compact && getController(currentView) != null) {
				if (AppState.hasFlag(getController(currentView).formId, 1)) {
					busy = true;
				} else {
					switch (getController(currentView).formId) {
					case 1017:
					case 1018:
					case 1026:
					case 1030:
					case 1968:
						busy = true;
						break;
					}
				}
			}
			break;
		}
		return busy;
	}

}
