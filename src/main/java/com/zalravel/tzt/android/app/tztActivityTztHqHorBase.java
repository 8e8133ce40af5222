/*
 * Landscape quote base. On each resume it calls InitView and, unless m_bCreate is set, reloads
 * through FlushPage.
 */
package com.zalravel.tzt.android.app;

import android.os.Bundle;

import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.structs.TDisplayObj;

public class tztActivityTztHqHorBase extends tztActivityTztHqBase
{
	int nObject = 0;
	/**
	 * Not read by this class.
	 */
	long mDifTime = 1000;
	
	UIBaseView m_pView = null;
	TDisplayObj nDisplayObjID = TDisplayObj.TDisNone;
	boolean m_bLANDSCAPE = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CZZSystem.m_nScrollMsg = 0;
	}
	
	public void InitView()
	{
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		InitView();
		if(!m_bCreate)
		{
			FlushPage();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
