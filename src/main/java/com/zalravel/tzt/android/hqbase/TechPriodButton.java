/*
 * Keeps state for a row of buttons (a show count, a selected index, a first-cell rectangle, menu
 * data, spacing and width), but only InitByMenuData changes it, by clearing the menu data and
 * resetting the selection to -1; the show, draw and fund methods do nothing.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.structs.CMenuData;

public class TechPriodButton {

	int 		m_nShow 	= 0;
	int 		m_nSelect  	= -1;

	CRect 		m_rcFirst ;
	CMenuData	m_ayPriodBtn 	= null;
	int			m_nSpace 		= 0 ;
	int			m_nWidth 		= 0;

	public  TechPriodButton(){


		InitByMenuData(null);
	}

	public void InitByMenuData(CMenuData[] ayBtnInfo) 
	{
		if ( null != m_ayPriodBtn )
			m_ayPriodBtn	= null ;

		m_nSelect = -1;
		if ( null != ayBtnInfo && ayBtnInfo.length > 0 )
		{
			for ( int i=0; i<ayBtnInfo.length ; i++){
			}
		}

		return ;
	}

	public void SetShow( boolean bShow )
	{
	}

	public void DrawButton( Graphics pdc )
	{

	}

	public void InitOutFund()
	{
	}
}
