/*
 * Lays out a grid of launcher cells described by a '|'-separated resource string, and starts an
 * activity when a cell is tapped. OnShow reads the string named by the calling activity's intent
 * and takes the first three entries as column count, row count and a text flag before calling
 * onSize. onSize works out the usable area from CZZSystem's screen metrics, sizes columns and
 * spacing from the first item's drawable, and builds a SimpleAdapter over the entries from index 3
 * on. The touch listener dims the pressed cell's image, and the click listener turns that cell's
 * entry into an Intent.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;

import java.util.ArrayList;
import java.util.HashMap;

public class tztViewRoot extends GridView {
	/**
	 * Set by OnShow; it supplies the package name for drawable lookups, the adapter context and
	 * the activity used for startActivity.
	 */
	private Activity m_curActitity = null;
	private static final boolean m_bAutoHDPI = true;
    /**
     * True when OnShow swapped rows and columns for a landscape screen; onSize then subtracts the
     * title and system bar heights from the width instead of the height.
     */
    private boolean m_bHori = false;
    /**
     * Usable width and height in pixels from the last onSize call.
     */
    int m_nCurw = 0;
    int m_nCurh = 0;
    int m_nRow = 3;
    int m_nCell = 3;
    int m_hText = 1;
    /**
     * Index of the child found under the finger on ACTION_DOWN, or -1 before any press; ACTION_UP
     * reads it to restore that child's alpha.
     */
    int m_curClick = -1;
    /**
     * Split config entries: [0] columns, [1] rows, [2] text flag, [3..] item names.
     */
    String[] m_NineCell = new String[0];
	public tztViewRoot(Context context, AttributeSet attrs){
		  super(context, attrs);
    }
	public tztViewRoot(Context context) {
		super(context);
  }
	public void onSize(){
		setFocusable(false);
		int iHeight = CZZSystem.m_screenHeight;
        int iWidth = CZZSystem.m_screenWidth;
        if(m_bHori){
           iWidth = iWidth - CZZSystem.m_titleHeight - CZZSystem.m_systemHeight;
        }else{
         iHeight = iHeight - CZZSystem.m_titleHeight - CZZSystem.m_systemHeight;
        }
        m_nCurw = iWidth;
        m_nCurh = iHeight;
        
	 // Entry 3 is the first item, and its drawable's minimum size is taken as the size of every
	 // cell.
	 if(m_NineCell!=null && m_NineCell.length>3){
         int iObject = getResources().getIdentifier(m_NineCell[3], "drawable", m_curActitity.getPackageName());
         if(iObject>0){
             Drawable draw = getResources().getDrawable(iObject);
             if(draw!=null){
            	 int nDrawwidth =  draw.getMinimumWidth();
            	 int nDrawheight =  draw.getMinimumHeight();
            	 int Drawwidth = nDrawwidth;
            	 // Leftover space is split into one more gap than there are cells, so gaps also
            	 // sit at both edges: width 480 with 3 cells of 100 gives (480-300)/4 = 45, and
            	 // height 720 with 3 rows of 100+30 gives (720-390)/4 = 82. Negative results, when
            	 // the cells do not fit, are clamped to 0.
            	 int ihori = (m_nCurw - m_nCell * nDrawwidth) / (m_nCell+1);
            	 int iVert = (m_nCurh - (nDrawheight+30)* m_nRow) / (m_nRow+1);
            	 if(ihori < 0){
            		 ihori = 0;
            	 }
            	 if(iVert < 0){
            		 iVert = 0;
            	 }
            	 
            	 setColumnWidth(Drawwidth);
            	 setHorizontalSpacing(ihori);
            	 setVerticalSpacing(iVert);
            	 // Half a gap becomes outer padding on the left, top and right, and the bottom
            	 // gets none, e.g. 45 and 82 give 22 and 41.
            	 setPadding(ihori/2,iVert/2,ihori/2,0);
             }
         }else{
        	 if(m_nRow==4){
     		    
     		 }
        	  // With no drawable for entry 3, the column width and horizontal spacing keep their
        	  // previous values.
        	  setVerticalSpacing(0);
         }
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
	     for(int i=3; i<m_NineCell.length; i++){
	      	 HashMap<String, Object> map = new HashMap<String, Object>();  
	      	
	      	 try {
				    // getIdentifier yields 0 when the name has no drawable, and only an exception
				    // switches to the tzticon fallback.
				    iObject = getResources().getIdentifier(m_NineCell[i], "drawable", m_curActitity.getPackageName());
				} catch (Exception ex) {
				    System.out.println("Could not parse " + m_NineCell[i]);
				    iObject = R.drawable.tzticon;
				}
	      	 map.put("Item", m_NineCell[i]);
	      	 map.put("ItemImage",iObject);
	      	 if(m_hText>0)
	      	 {
	      		// The label is the first '|' part of the resource named by the item; a missing or
	      		// empty one falls back to tztapp_name.
	      		String strText=CZZSystem.getResources(m_NineCell[i]);
	             if(strText == null || strText.length()<=0){
	             	strText=CZZSystem.getResources("tztapp_name");
	             }
               String[] CellText = CZZSystem.split(strText, "|");
	           if(CellText != null && CellText.length>0){
	             	 map.put("ItemText",CellText[0]);
	             }else{
	            	 map.put("ItemText","");
	             }
	       	 }else{
	       		 map.put("ItemText","");
	       	 }
	      	 lstImageItem.add(map); 
	     } 
	     
	    // The keys map in order to the tztItem, tztItemImage and tztItemText views of the
	    // tztnineitem layout.
	    SimpleAdapter saImageItems = new SimpleAdapter(m_curActitity, 
	    	   lstImageItem, 
	    	   R.layout.tztnineitem,
	    	   new String[] {"Item", "ItemImage","ItemText"}, 
	    	   new int[] {R.id.tztItem, R.id.tztItemImage,R.id.tztItemText});
	    setAdapter(saImageItems);
	    
	    // New listeners are attached on every onSize call and replace the earlier ones.
	    setOnTouchListener(new TouchListener());
	    setOnItemClickListener(new ItemClickListener());
	    
       }
	}
	class TouchListener implements OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each child is hit-tested against the raw touch point; getGlobalVisibleRect and
			// getRawX/getRawY both use screen coordinates, so they compare directly.
			if(v!=null && v instanceof tztViewRoot)
			{
				tztViewRoot pRoot = (tztViewRoot) v;
				if (event.getAction() == MotionEvent.ACTION_DOWN) 
				{
					for(int i=0; i<pRoot.getChildCount(); i++){
						View pObject = pRoot.getChildAt(i);
				        if(pObject!=null){
				          Rect outRect = new Rect();
				          pObject.getGlobalVisibleRect(outRect);
				          float x = event.getRawX();
				          float y = event.getRawY(); 
				          ImageView pImage = (ImageView) pObject.findViewById(R.id.tztItemImage);
				          if(pImage!=null)
				          {
				             if(outRect != null && outRect.left <= x  && outRect.right >= x   && outRect.top<= y && outRect.bottom >= y )
				             {
				               // Half alpha marks the pressed cell, and every other cell is reset
				               // to opaque.
				               pImage.setAlpha(127);    
				               m_curClick = i;
				             }else
				             {
				               pImage.setAlpha(255);  
				             }
				          }
	                   }
				    }
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// An index outside the current children means there is nothing to restore.
					if(m_curClick<0 || m_curClick>=pRoot.getChildCount()){
						 
					}else{
						View pObject = pRoot.getChildAt(m_curClick);
						if(pObject!=null){
							ImageView pImage = (ImageView) pObject.findViewById(R.id.tztItemImage);
	 					    if(pImage!=null)
					        {
	 					      pImage.setAlpha(255);
	 					       
					        }
						}
					}
				}
			 }
			// Passing the event on to the view's own handling keeps scrolling and item clicks
			// working after the highlight.
			return v.onTouchEvent(event);
		}
		
	}
	class ItemClickListener implements OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row is the HashMap built in onSize, so Item holds the raw config entry name.
			HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);  
            String strItem = (String) item.get("Item");  
			Intent intent = tztActivityManager.activityIntent(strItem);
            // A null Intent means the name maps to no screen, and the tap is ignored.
            if(intent!=null)
            {
            	m_curActitity.startActivity(intent);
            }
		}
		
	}
	/**
	 * This must run before onSize, because onSize reads m_curActitity. Columns, rows and the text
	 * flag reset to 3, 3 and 1 on every call, and the first three fields are read only when there
	 * are at least four entries.
	 */
	public void OnShow(Activity curActitity){
       m_curActitity = curActitity; 
	   // The extra names a resource key, and a missing or empty one falls back to
	   // tztfirstnine_cell.
	   String strNineCell = m_curActitity.getIntent().getStringExtra("tztNineCell");
       if(strNineCell == null || strNineCell.length()<=0)
       {
	      strNineCell = "tztfirstnine_cell" ;
       }
	   String strNine = CZZSystem.getResources(strNineCell);
	   if( strNine.length()<=0)
	   {
	     strNine = CZZSystem.getResources("tztfirstnine_cell");
	   }
	   m_NineCell=CZZSystem.split(strNine, "|");
	   m_bHori = false;
	   m_nRow = 3;
	   m_nCell = 3;
	   m_hText = 1;
	   if(m_NineCell!=null && m_NineCell.length>0)
	    {
	    	if(m_NineCell.length > 3)
	    	{
	    		// Getint receives the same defaults the fields were just reset to.
	    		m_nCell = CZZSystem.Getint(m_NineCell[0],3);
	    		m_nRow = CZZSystem.Getint(m_NineCell[1],3);
	    		m_hText = CZZSystem.Getint(m_NineCell[2],1);
	    		
	    	}
	    	int iHeight = CZZSystem.m_screenHeight;
	        int iWidth = CZZSystem.m_screenWidth;
	        // A layout taller than it is wide is turned on a landscape screen: 3 columns and 4
	        // rows on 800x480 become 4 columns and 3 rows, and m_bHori is set.
	        if(iWidth > iHeight && m_nRow > m_nCell)
	        {
	        	int iTemp = m_nRow;
	        	m_nRow = m_nCell;
	        	m_nCell  = iTemp;
	        	m_bHori = true;
	        }
	    	onSize();
	    }
	}

}
