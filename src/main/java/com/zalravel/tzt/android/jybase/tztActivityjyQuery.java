/*
 * Shows a paged query result as a table with a fixed first column and a horizontally scrolling
 * body, built from the tztJySearchData held by TZTUIBaseVCMsg.g_pDisplayObj. onCreate stores
 * drawable and color ids, works out how many rows fill the screen, picks toolbar buttons from the
 * tztActivityKind intent extra, then calls OnRefreshUI to build the grid. Each cell is a TextView
 * tagged with its row index (-1 for the title row). Clicks and long presses go through
 * setSelectRow, which highlights a row and opens the detail screen when the highlighted row is
 * tapped again. Paging, refresh and the menu and toolbar operations all go to the shared search
 * data object.
 */
package com.zalravel.tzt.android.jybase;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.R;
import com.zalravel.tzt.android.app.tztActivityManager;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTToolBarAction;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;

import java.util.LinkedList;
import java.util.Map;

public class tztActivityjyQuery extends tztActivityjyBase {
	/**
	 * Holds the fixed-column cells as TextViews added directly, one per row, so
	 * findViewWithTag(row) on it returns that row's single cell.
	 */
	private LinearLayout mLinerLock;
	/**
	 * Holds one LinearLayout per row of scrolling cells, tagged with the row index; the title row
	 * is tagged -1.
	 */
	private LinearLayout mLinerHScroll;
	private ScrollView m_vscroll;

	private View.OnClickListener mClickListener;
	/**
	 * These three alias the arrays and map of pSearchData and are replaced on every rebuild in
	 * OnRefreshUI.
	 */
	LinkedList<String[]> ayGrid;
	LinkedList<String> ayTitle;
	Map<String, String> ayValueMap;
	private tztJySearchData pSearchData;
	/**
	 * Index of the highlighted row. It starts at 0, so row 0 counts as the previous selection when
	 * the first row is picked.
	 */
	private int m_nPos = 0;

	private int mFontSize = 18;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Number of rows the screen can hold; OnRefreshUI pads the table with empty rows up to this
	 * count.
	 */
	private int mScreenRow = -1;
	/**
	 * Search data captured once in onCreate; ShowDetail puts it back into the display object for
	 * kind 3822.
	 */
	private tztJySearchData m_pSearchDataPre = null;

	/**
	 * Resource ids filled in onCreate: [0] first, [1] middle and [2] last scrolling column
	 * backgrounds.
	 */
	int[] residTitleScrollCol = new int[3];
	int residTitleCol = 0;
	int residCol = 0;
	int[] residScrollCol = new int[3];
	/**
	 * Color ids: 0 fixed-column text, 1 even columns and positive profit, 2 odd columns, 3
	 * negative profit, 4 zero profit, 5 title text.
	 */
	int[] residColor = new int[6];
	/**
	 * A color value, not a resource id, so it is applied with setBackgroundColor.
	 */
	int residSelColor = 0;

	/**
	 * Column index read from the answer's "ykindex" value; -1 until one is received, and it keeps
	 * the last value when a later answer omits it.
	 */
	private int m_iYkIndex = -1;
	
	/**
	 * Padding unit for column widths: each text width gets 4 * colrowInt added. Only ever lowered
	 * to 6, so a 320x480 screen keeps 6 for the activity's life.
	 */
	int colrowInt = 10;
	/**
	 * True until the first real selection, so the first tap after creation highlights a row
	 * instead of opening the detail screen, even when it is row 0.
	 */
	boolean m_bCreate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tzt_htable);

		residTitleCol = R.drawable.tztfundquery01;
		residTitleScrollCol[0] = R.drawable.tztfundqueryh02;
		residTitleScrollCol[1] = R.drawable.tztfundqueryh03;
		residTitleScrollCol[2] = R.drawable.tztfundqueryh04;
		residCol = R.drawable.tztfundquery02;
		residScrollCol[0] = R.drawable.tztfundqueryh05;
		residScrollCol[1] = R.drawable.tztfundqueryh06;
		residScrollCol[2] = R.drawable.tztfundqueryh07;
		residColor[0] = R.color.tzt_tuhuang;
		residColor[1] = R.color.tzt_red;
		residColor[2] = R.color.tzt_white2;
		residColor[3] = R.color.tzt_green;
		residColor[4] = R.color.tzt_white;
		residColor[5] = R.color.tzt_default;
		residSelColor = Color.DKGRAY;

		m_bCreate = true;
		mPaint.setTextSize(mFontSize);
		mClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					setSelectRow(Integer.parseInt(v.getTag().toString()));
				} catch (Exception e) {
				}
			}
		};
		// Rows that fit = screen height / cell height - 1. For example, 800 px and a 40 px
		// background give 19 rows; without the drawable, 50 px is assumed and gives 15.
		Drawable bgdraw = getResources().getDrawable(
				R.drawable.tztfundqueryh02);
		if (bgdraw == null) {
			mScreenRow = CZZSystem.m_screenHeight / 50 - 1;
		} else {
			mScreenRow = CZZSystem.m_screenHeight
					/ bgdraw.getIntrinsicHeight() - 1;
		}

		// With no extra the kind is 0 and the default case adds only the four common buttons.
		ActivityKind = getIntent().getIntExtra("tztActivityKind", 0);

		// Every kind gets detail, refresh, previous and next in slots 1-4; the kind chooses what
		// goes in slots 5 and 6.
		switch (ActivityKind) {
		case 3822:
			AddToolBarItem("\u8be6\u7ec6", TZTToolBarAction.TZTTBAR_LOCATION_1,
					TZTToolBarAction.TZTTBAR_ACTION_DETAIL);
			AddToolBarItem("\u5237\u65b0", TZTToolBarAction.TZTTBAR_LOCATION_2,
					TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("\u4e0a\u9875", TZTToolBarAction.TZTTBAR_LOCATION_3,
					TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("\u4e0b\u9875", TZTToolBarAction.TZTTBAR_LOCATION_4,
					TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);

			AddToolBarItem("\u5356\u51fa", TZTToolBarAction.TZTTBAR_LOCATION_5,
					TZTToolBarAction.TZTTBAR_ACTION_SALE);
			break;
		case 3805:
		case 3823:
			AddToolBarItem("\u8be6\u7ec6", TZTToolBarAction.TZTTBAR_LOCATION_1,
					TZTToolBarAction.TZTTBAR_ACTION_DETAIL);
			AddToolBarItem("\u5237\u65b0", TZTToolBarAction.TZTTBAR_LOCATION_2,
					TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("\u4e0a\u9875", TZTToolBarAction.TZTTBAR_LOCATION_3,
					TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("\u4e0b\u9875", TZTToolBarAction.TZTTBAR_LOCATION_4,
					TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);

			AddToolBarItem("\u64a4\u5355", TZTToolBarAction.TZTTBAR_LOCATION_5,
					TZTToolBarAction.TZTTBAR_ACTION_REVOCATION);
			break;

		case 4007:
		case 4008:
		case 4057:
		case 4058:
			AddToolBarItem("\u8be6\u7ec6", TZTToolBarAction.TZTTBAR_LOCATION_1,
					TZTToolBarAction.TZTTBAR_ACTION_DETAIL);
			AddToolBarItem("\u5237\u65b0", TZTToolBarAction.TZTTBAR_LOCATION_2,
					TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("\u4e0a\u9875", TZTToolBarAction.TZTTBAR_LOCATION_3,
					TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("\u4e0b\u9875", TZTToolBarAction.TZTTBAR_LOCATION_4,
					TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);

			AddToolBarItem("\u64a4\u5355", TZTToolBarAction.TZTTBAR_LOCATION_5,
					TZTToolBarAction.TZTTBAR_ACTION_REVOCATION);
			AddToolBarItem("\u7533\u8d2d", TZTToolBarAction.TZTTBAR_LOCATION_6,
					TZTToolBarAction.TZTTBAR_ACTION_APPLY);
			break;

		case 4011:
		case 4022:
		case 4061:
			AddToolBarItem("\u8be6\u7ec6", TZTToolBarAction.TZTTBAR_LOCATION_1,
					TZTToolBarAction.TZTTBAR_ACTION_DETAIL);
			AddToolBarItem("\u5237\u65b0", TZTToolBarAction.TZTTBAR_LOCATION_2,
					TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("\u4e0a\u9875", TZTToolBarAction.TZTTBAR_LOCATION_3,
					TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("\u4e0b\u9875", TZTToolBarAction.TZTTBAR_LOCATION_4,
					TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);

			AddToolBarItem("\u8d4e\u56de", TZTToolBarAction.TZTTBAR_LOCATION_5,
					TZTToolBarAction.TZTTBAR_ACTION_REDEMPTION);
			AddToolBarItem("\u7533\u8d2d", TZTToolBarAction.TZTTBAR_LOCATION_6,
					TZTToolBarAction.TZTTBAR_ACTION_APPLY);
			break;

		case 4015:
		case 4016:
		case 4065:// 分红方式设置
			AddToolBarItem("\u8be6\u7ec6", TZTToolBarAction.TZTTBAR_LOCATION_1,
					TZTToolBarAction.TZTTBAR_ACTION_DETAIL);
			AddToolBarItem("\u5237\u65b0", TZTToolBarAction.TZTTBAR_LOCATION_2,
					TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("\u4e0a\u9875", TZTToolBarAction.TZTTBAR_LOCATION_3,
					TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("\u4e0b\u9875", TZTToolBarAction.TZTTBAR_LOCATION_4,
					TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("\u8bbe\u7f6e", TZTToolBarAction.TZTTBAR_LOCATION_5,
					TZTToolBarAction.TZTTBAR_ACTION_CONFIG);
			break;

		case 4013:
		case 4063:
		case 4064:
			AddToolBarItem("\u8be6\u7ec6", TZTToolBarAction.TZTTBAR_LOCATION_1,
					TZTToolBarAction.TZTTBAR_ACTION_DETAIL);
			AddToolBarItem("\u5237\u65b0", TZTToolBarAction.TZTTBAR_LOCATION_2,
					TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("\u4e0a\u9875", TZTToolBarAction.TZTTBAR_LOCATION_3,
					TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("\u4e0b\u9875", TZTToolBarAction.TZTTBAR_LOCATION_4,
					TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			AddToolBarItem("\u5f00\u6237", TZTToolBarAction.TZTTBAR_LOCATION_5,
					TZTToolBarAction.TZTTBAR_ACTION_NEWUSER);
			break;
		default:
			AddToolBarItem("\u8be6\u7ec6", TZTToolBarAction.TZTTBAR_LOCATION_1,
					TZTToolBarAction.TZTTBAR_ACTION_DETAIL);
			AddToolBarItem("\u5237\u65b0", TZTToolBarAction.TZTTBAR_LOCATION_2,
					TZTToolBarAction.TZTTBAR_ACTION_REFRESH);
			AddToolBarItem("\u4e0a\u9875", TZTToolBarAction.TZTTBAR_LOCATION_3,
					TZTToolBarAction.TZTTBAR_ACTION_PREVPAGE);
			AddToolBarItem("\u4e0b\u9875", TZTToolBarAction.TZTTBAR_LOCATION_4,
					TZTToolBarAction.TZTTBAR_ACTION_NEXTPAGE);
			break;
		}
		// The grid is built before SetTitle, and the search data is captured only after the first
		// build.
		OnRefreshUI();
		SetTitle();
		if (m_pSearchDataPre == null) {
			m_pSearchDataPre = TZTUIBaseVCMsg.g_pDisplayObj
					.GetJySearchData();
		}
	}

	@Override
	protected void OnRefreshUI() {
		// Only these two states rebuild the table; any other state goes straight to
		// super.OnRefreshUI.
		switch (m_Refresh) {
		case TRefreshNone:
		case TRefreshDealResult:
			pSearchData = TZTUIBaseVCMsg.g_pDisplayObj
					.GetJySearchData();
			// With no search data the method returns at once, skipping StopProcess and
			// super.OnRefreshUI.
			if (pSearchData != null) {
				ayTitle = pSearchData.m_ayTitleArray;
				ayGrid = pSearchData.m_ayGridArray;
				ayValueMap = pSearchData.tztJYAnsData.mValueMap;

				String sYkIndex = ayValueMap.get("ykindex");
				if (sYkIndex != null) {
					m_iYkIndex = Integer.parseInt(sYkIndex);
				}
			} else {
				return;
			}
			mLinerLock = (LinearLayout) this.findViewById(R.id.tzt_htable_lock);
			mLinerHScroll = (LinearLayout) this
					.findViewById(R.id.tzt_htable_linearlayout);
			m_vscroll = (ScrollView) this.findViewById(R.id.tzt_htable_vscroll);
			if (m_vscroll != null) {
				// Each new page starts scrolled to the top.
				m_vscroll.scrollTo(0, 0);
			}

			// Both containers are emptied first; otherwise the rows of the new page would be
			// appended below the old ones.
			mLinerLock.removeAllViews();
			mLinerHScroll.removeAllViews();

			if (ayTitle == null) {
				return;
			}

			LinearLayout linerTitle, liner;
			int i, j;
			int nColCount = ayTitle.size();
			if (nColCount < 1) {
				return;
			}
			int nRowCount = 0;
			int rows;
			if (ayGrid != null) {
				nRowCount = ayGrid.size();
			}
			String[] ayRows;
			String titleStr;

			if( CZZSystem.m_screenWidth == 320 && CZZSystem.m_screenHeight == 480 ){
				colrowInt = 6;
			}
			
			linerTitle = new LinearLayout(this);

			int[] iyWidth = new int[nColCount];
			int w;
			Drawable draw;
			draw = getResources().getDrawable(residTitleCol);
			// The title background width is the minimum width for every column.
			int defWidth = draw.getIntrinsicWidth();

			// column width: widest of title and cell texts, at least the background width
			for (i = 0; i < nColCount; i++) {
				titleStr = ayTitle.get(i);
				// Example: a title measuring 60 px with colrowInt 10 gives 100. A 120 px
				// background raises it to 120, and a cell measuring 90 px (130 with padding) then
				// raises it to 130.
				int width = (int) mPaint.measureText(titleStr) + 4 * colrowInt;

				if (defWidth > width) {
					width = defWidth;
				}

				for (j = 0; j < nRowCount; j++) {
					ayRows = ayGrid.get(j);
					// Rows shorter than the title list add nothing to the widths of the columns
					// they lack.
					if (ayRows == null || i >= Math.min(nColCount, ayRows.length)) {
						continue;
					}
					w = (int) mPaint.measureText(ayRows[i]) + 4 * colrowInt;
					if (width <= w) {
						width = w;
					}
				}
				
				// Only with the normal padding of 10 is column 0 narrowed by 50; for example, 130
				// becomes 80.
				if( i == 0 && colrowInt == 10 ){
					width -= 50;
				}
				iyWidth[i] = width;
			}

			// Space available is the display width less 5 px.
			int myWidth = this.getWindowManager().getDefaultDisplay().getWidth() - 5;
			int nowWidth = 0;
			for (i = 0; i < iyWidth.length; i++) {
				nowWidth += iyWidth[i];
			}

			// spread the remaining screen width over the scrolling columns
			if (nowWidth < myWidth ) {
				if (iyWidth.length == 1) {
					iyWidth[0] = myWidth;
				} else if (iyWidth.length > 1) {
					// Example: myWidth 475, nowWidth 335 and 4 columns give (475-335)/3 = 46 px,
					// added to each column except m_nDrawInFirstCol. If that index matches no
					// column, all four get the 46 px.
					int wwidth = (myWidth - nowWidth) / (iyWidth.length - 1);
					for (j = 0; j < iyWidth.length; j++) {
						if (j != pSearchData.m_nDrawInFirstCol) {
							iyWidth[j] = iyWidth[j] + wwidth;
						}
					}
				}
			}

			// The m_nDrawInFirstCol column goes into the fixed container and the m_nNotDrawIndex
			// column is left out. Title cells get tag -1, so tapping them makes setSelectRow
			// record -1 without highlighting anything.
			for (i = 0; i < nColCount; i++) {
				titleStr = ayTitle.get(i);
				if (i == pSearchData.m_nDrawInFirstCol) {
					AddViewItem(titleStr, iyWidth[i], mLinerLock, -1, -1, i, true);
				} else if (i != pSearchData.m_nNotDrawIndex) {
					AddViewItem(titleStr, iyWidth[i], linerTitle, -1, -1, i, true);
				}
			}

			linerTitle.setTag(-1);
			mLinerHScroll.addView(linerTitle);

			for (i = 0; i < nRowCount; i++) {
				ayRows = ayGrid.get(i);
				if (ayRows == null) {
					continue;
				}


				liner = new LinearLayout(this);
				// Cells past the shorter of the row and the title list are not drawn.
				int cols = Math.min(nColCount, ayRows.length);
				for (j = 0; j < cols; j++) {
					// Blank cells are replaced by "-" in the shared row array itself, not just on
					// screen.
					if (ayRows[j].trim().equals("")) {
						ayRows[j] = "-";
					}
					if (j == pSearchData.m_nDrawInFirstCol) {
						AddViewItem(ayRows[j], iyWidth[j], mLinerLock, i, i, j, true);
					} else if (j != pSearchData.m_nNotDrawIndex) {
						AddViewItem(ayRows[j], iyWidth[j], liner, i, i, j, true);
					}
				}
				// The tag matches the row's index in ayGrid, which is how setSelectRow and
				// ShowDetail find the row again.
				liner.setTag(i);
				mLinerHScroll.addView(liner);
			}

			// fill the rest of the screen with empty, disabled rows
			for (rows = nRowCount; rows < mScreenRow; rows++) {
				liner = new LinearLayout(this);
				for (j = 0; j < nColCount; j++) {
					if (j == pSearchData.m_nDrawInFirstCol) {
						AddViewItem("", iyWidth[j], mLinerLock, rows, rows, j, false);
					} else if (j != pSearchData.m_nNotDrawIndex) {
						AddViewItem("", iyWidth[j], liner, rows, rows, j, false);
					}
				}
				liner.setTag(rows);
				mLinerHScroll.addView(liner);
			}

			// Ends the progress display once the table is built.
			StopProcess();
			break;
		}
		super.OnRefreshUI();
	}

	/**
	 * Builds one cell: index becomes the tag parsed by the click listener, and rowIndex -1 marks a
	 * title cell. The background is chosen from colIndex: column 0, column 1, the last title
	 * column, or a middle one.
	 */
	private void AddViewItem(String vStr, int vWidth, LinearLayout layout,
			int index, int rowIndex, int colIndex, boolean enable) {
		
		TextView tView = new TextView(this);
		tView.setTextSize(mFontSize);
		tView.setText(vStr);
		tView.setGravity(Gravity.CENTER);
		tView.setFocusable(enable);
		tView.setOnClickListener(mClickListener);
		tView.setTag(index);
		tView.setEnabled(enable);
		tView.setSingleLine(true);
		Drawable draw;

		// colIndex is the data column index, not the cell's position in its container, so the
		// backgrounds follow data columns.
		if (rowIndex == -1 && colIndex == 0) {
			draw = getResources().getDrawable(residTitleCol);
			tView.setTextColor(getResources().getColor(residColor[0]));
		} else if (colIndex == 0) {
			draw = getResources().getDrawable(residCol);
			tView.setTextColor(getResources().getColor(residColor[0]));
		} else if (rowIndex == -1 && colIndex == 1) {
			draw = getResources().getDrawable(residTitleScrollCol[0]);
			tView.setTextColor(getResources().getColor(residColor[5]));
		} else if (rowIndex == -1 && colIndex == ayTitle.size() -1 ) {
			draw = getResources().getDrawable(residTitleScrollCol[2]);
			tView.setTextColor(getResources().getColor(residColor[5]));
		} else if (rowIndex == -1) {
			draw = getResources().getDrawable(residTitleScrollCol[1]);
			tView.setTextColor(getResources().getColor(residColor[5]));
		} else if (colIndex == 1) {
			draw = getResources().getDrawable(residScrollCol[0]);
			// Column 1 is odd, so this branch always gives residColor[2].
			if (colIndex % 2 == 0) {
				tView.setTextColor(getResources().getColor(residColor[1]));
			} else {
				tView.setTextColor(getResources().getColor(residColor[2]));
			}
		} else if (colIndex == ayTitle.size() - 1) {
			draw = getResources().getDrawable(residScrollCol[2]);
			if (colIndex % 2 == 0) {
				tView.setTextColor(getResources().getColor(residColor[1]));
			} else {
				tView.setTextColor(getResources().getColor(residColor[2]));
			}
		} else {
			draw = getResources().getDrawable(residScrollCol[1]);
			if (colIndex % 2 == 0) {
				tView.setTextColor(getResources().getColor(residColor[1]));
			} else {
				tView.setTextColor(getResources().getColor(residColor[2]));
			}
		}

		// profit/loss column: negative green, positive red, zero white
		if (ActivityKind == 3822
				&& (colIndex == m_iYkIndex ||  ayTitle.get(colIndex).contains("\u76c8\u4e8f"))) {
			if (vStr.equals("0") || vStr.startsWith("0.00")
					|| vStr.contains("\u76c8\u4e8f")) {
				tView.setTextColor(getResources().getColor(residColor[4]));
			} else if (vStr.startsWith("-")) {
				tView.setTextColor(getResources().getColor(residColor[3]));
			} else {
				tView.setTextColor(getResources().getColor(residColor[1]));
			}
		}

		tView.setBackgroundDrawable(draw);

		// The cell height is the background's height. The width is the computed width, but never
		// less than the background's width.
		tView.setHeight(draw.getIntrinsicHeight());

		tView.setWidth(Math.max(vWidth, draw.getIntrinsicWidth()));
		// Long pressing the cell then calls onCreateContextMenu with this TextView as v, so its
		// tag gives the row.
		registerForContextMenu(tView);
		layout.addView(tView);
	}

	/**
	 * The row is stored in the search data first, even when it is -1 or the method later stops. A
	 * repeat tap on m_nPos after the first selection opens the detail screen; any other row gets
	 * the highlight.
	 */
	public void setSelectRow(int row) throws Exception {
		pSearchData.m_nSelectRow = row;
		if (row == m_nPos && !m_bCreate) {
			if (row != -1) {
				ShowDetail();
			}
		} else {
			if (row != -1) {
				m_bCreate = false;
				// Tags were set as ints and boxed to Integer, so looking them up with an int
				// matches by value. The previous row's fixed cell is returned to the normal column
				// background.
				View unSelLockView = (View) mLinerLock.findViewWithTag(m_nPos);
				if (unSelLockView != null) {
					unSelLockView.setBackgroundResource(residCol);
				}

				View selLockView = (View) mLinerLock.findViewWithTag(row);
				if (selLockView != null) {
					selLockView.setBackgroundColor(residSelColor);
				}
				LinearLayout unSelScrollView = (LinearLayout) mLinerHScroll
						.findViewWithTag(m_nPos);
				if (unSelScrollView != null) {
					unSelScrollView.setBackgroundDrawable(null);
				}
				int i;
				// The scrolling cells of the previous row get backgrounds by their position in the
				// row (first, last, middle), and its row layout loses its background.
				for (i = 0; unSelScrollView != null && i < unSelScrollView.getChildCount(); i++) {
					if (i == 0) {
						unSelScrollView.getChildAt(i).setBackgroundResource(
								residScrollCol[0]);
					} else if (i == unSelScrollView.getChildCount() - 1) {
						unSelScrollView.getChildAt(i).setBackgroundResource(
								residScrollCol[2]);
					} else {
						unSelScrollView.getChildAt(i).setBackgroundResource(
								residScrollCol[1]);
					}

				}
				// The new row's layout and every one of its cells are painted with the selection
				// color; m_nPos then moves to this row.
				LinearLayout selScrollView = (LinearLayout) mLinerHScroll
						.findViewWithTag(row);
				if (selScrollView != null) {
					selScrollView.setBackgroundColor(residSelColor);
				}
				for (i = 0; i < selScrollView.getChildCount(); i++) {
					selScrollView.getChildAt(i).setBackgroundColor(
							residSelColor);
				}
				m_nPos = row;
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		try {
			// A long press also selects the row. If the row is already selected after creation,
			// only the index is recorded, because setSelectRow would open the detail screen
			// instead.
			int nRow = Integer.parseInt(v.getTag().toString());
			if (nRow == m_nPos && !m_bCreate) {
				pSearchData.m_nSelectRow = nRow;
			} else {
				setSelectRow(nRow);
			}
			// Only these kinds get a header and menu items; for other kinds the context menu is
			// left empty.
			switch (ActivityKind) {
			case 4013:
			case 4063:
			case 4064:// 基金开户
				// Exceptions from the tag parse or from setSelectRow are caught below and ignored,
				// leaving the menu without these items.
				menu.setHeaderTitle("\u57fa\u91d1\u5f00\u6237");
				this.getMenuInflater().inflate(R.menu.tzt_jyquery_newuser, menu);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every item is reported as handled, whether or not it matched.
		switch (item.getItemId()) {
		case R.id.tzt_jyquery_newuser: // 基金开户
			onOpenFundAccount();
			return true;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = this.getMenuInflater();
		mi.inflate(R.menu.tztjyquerymenu, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem itemRevocation = menu
				.findItem(R.id.tzt_jyquery_revocation);
		MenuItem itemSell = menu.findItem(R.id.tzt_jyquery_sell);
		MenuItem itemApply = menu.findItem(R.id.tzt_jyquery_apply);
		MenuItem itemRedemption = menu
				.findItem(R.id.tzt_jyquery_redemption);
		MenuItem itemSetting = menu.findItem(R.id.tzt_jyquery_setting);
		MenuItem itemNewuser = menu.findItem(R.id.tzt_jyquery_newuser);
		// Each kind shows and enables the operations that match its toolbar buttons and hides the
		// rest; kinds not listed get none.
		switch (ActivityKind) {
		case 3805:
		case 3823:
			SetMenuItemVisible(itemRevocation, true);
			SetMenuItemVisible(itemSell, false);
			SetMenuItemVisible(itemApply, false);
			SetMenuItemVisible(itemRedemption, false);
			SetMenuItemVisible(itemSetting, false);
			SetMenuItemVisible(itemNewuser, false);
			break;
		case 3822:
			SetMenuItemVisible(itemRevocation, false);
			SetMenuItemVisible(itemSell, true);
			SetMenuItemVisible(itemApply, false);
			SetMenuItemVisible(itemRedemption, false);
			SetMenuItemVisible(itemSetting, false);
			SetMenuItemVisible(itemNewuser, false);
			break;
		case 4007:
		case 4008:
		case 4057:
		case 4058:
			SetMenuItemVisible(itemRevocation, true);
			SetMenuItemVisible(itemSell, false);
			SetMenuItemVisible(itemApply, true);
			SetMenuItemVisible(itemRedemption, false);
			SetMenuItemVisible(itemSetting, false);
			SetMenuItemVisible(itemNewuser, false);
			break;
		case 4011:
		case 4022:
		case 4061:
			SetMenuItemVisible(itemRevocation, false);
			SetMenuItemVisible(itemSell, false);
			SetMenuItemVisible(itemApply, true);
			SetMenuItemVisible(itemRedemption, true);
			SetMenuItemVisible(itemSetting, false);
			SetMenuItemVisible(itemNewuser, false);
			break;
		case 4013:
			SetMenuItemVisible(itemRevocation, false);
			SetMenuItemVisible(itemSell, false);
			SetMenuItemVisible(itemApply, false);
			SetMenuItemVisible(itemRedemption, false);
			SetMenuItemVisible(itemSetting, false);
			SetMenuItemVisible(itemNewuser, true);
			break;
		case 4015:
		case 4016:
		case 4065:
			SetMenuItemVisible(itemRevocation, false);
			SetMenuItemVisible(itemSell, false);
			SetMenuItemVisible(itemApply, false);
			SetMenuItemVisible(itemRedemption, false);
			SetMenuItemVisible(itemSetting, true);
			SetMenuItemVisible(itemNewuser, false);
			break;
		default:
			SetMenuItemVisible(itemRevocation, false);
			SetMenuItemVisible(itemSell, false);
			SetMenuItemVisible(itemApply, false);
			SetMenuItemVisible(itemRedemption, false);
			SetMenuItemVisible(itemSetting, false);
			SetMenuItemVisible(itemNewuser, false);
			break;
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Hidden items are also disabled, so they cannot be triggered while invisible.
	 */
	private void SetMenuItemVisible(MenuItem item, boolean bool) {
		item.setEnabled(bool);
		item.setVisible(bool);
	}

	@Override
	protected void onShuHui() {// 赎回 4011
		// Each operation passes this activity and one TActionState to the search data, which
		// carries out the operation.
		pSearchData.GetOperatorAndShowMessage(this,
				TActionState.TActionJJREDEEMFUND);
	}

	@Override
	protected void onShenGou() {// 申购4007

		pSearchData.GetOperatorAndShowMessage(this,
				TActionState.TActionJJAPPLYFUND);
	}

	@Override
	protected void onWtWithDraw() {// 撤单
		pSearchData.GetOperatorAndShowMessage(this,
				TActionState.TActionWITHDRAW);
	}

	@Override
	protected void onSell() {// 卖出
		pSearchData.GetOperatorAndShowMessage(this,
				TActionState.TActionBUYSALE);
	}

	@Override
	protected void onFundFhSZ() {// 4015分红设置
		pSearchData.GetOperatorAndShowMessage(this,
				TActionState.TActionJJFHTypeChange);
	}

	@Override
	protected void onOpenFundAccount() {// 4013基金开户
		pSearchData.GetOperatorAndShowMessage(this,
				TActionState.TActionJJINZHUCEACCOUNTEx);
	}

	@Override
	public void NextPage() {
		// Paging and refresh delegate to the search data; it loads the page and the table is
		// rebuilt through OnRefreshUI.
		pSearchData.NextPage(this);
	}

	@Override
	public void BackPage() {
		pSearchData.BackPage(this);
	}

	@Override
	public void FlushPage() {
		pSearchData.LoadPage(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The detail, refresh, previous and next menu items do the same work as the toolbar
		// actions. The method always reports the item as handled.
		switch (item.getItemId()) {
		case R.id.tzt_jyquery_newuser: // 基金开户
			onOpenFundAccount();
			break;
		case R.id.tzt_jyquery_redemption: // 赎回
			onShuHui();
			break;
		case R.id.tzt_jyquery_revocation: // 撤单
			onWtWithDraw();
			break;
		case R.id.tzt_jyquery_apply: // 申购
			onShenGou();
			break;
		case R.id.tzt_jyquery_sell: // 卖出
			onSell();
			break;
		case R.id.tzt_jyquery_setting: // 分红设置
			onFundFhSZ();
			break;
		case R.id.tzt_jyquery_detail:
			ShowDetail();
			break;
		case R.id.tzt_jyquery_refresh:
			pSearchData.LoadPage(this);
			break;
		case R.id.tzt_jyquery_up:
			pSearchData.BackPage(this);
			break;
		case R.id.tzt_jyquery_down:
			pSearchData.NextPage(this);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void ShowDetail() {
		// For kind 3822 the search data captured at creation is put back into the display object
		// before the detail screen starts.
		if(ActivityKind == 3822 ){
			TZTUIBaseVCMsg.g_pDisplayObj.SetJySearchData(m_pSearchDataPre );
		}

		// The detail screen gets the highlighted row (m_nPos) and this screen's kind. If no intent
		// is returned for 3399, nothing happens.
		Intent intent = tztActivityManager.activityIntent(3399, "");
		if (intent != null) {
			intent.putExtra("JYDETAILPOS", m_nPos);
			intent.putExtra("tztQueryActivityKind", ActivityKind);
			startActivity(intent);
		}
	}

	@Override
	protected void onDialogClick(DialogInterface dialog,TActionState DlgAction) {
		// Only OK on a dialog other than the progress dialog forwards m_Action, and super is
		// always called. super runs first: the request sent on OK can be answered, and its
		// answer set m_Action (e.g. refresh after 撤单成功), before this method returns.
		TActionState nAction = m_Action;
		super.onDialogClick(dialog, DlgAction);
		if (DlgAction == TActionState.TActionDlgOk && pSearchData != null
				&& !dialog.equals(mProgressDialog)) {
			pSearchData.OnMessageReturn(this, nAction, -1);
		}
	}
}
