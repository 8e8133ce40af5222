/*
 * Receives broadcasts and only prints a fixed line to standard output; the public no-argument
 * constructor lets the system create it.
 */
package com.zalravel.tzt.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class tztWifiBroadCastReceiver  extends BroadcastReceiver{

	public tztWifiBroadCastReceiver(){
		
	}

	 @Override
	 public void onReceive(Context context, Intent intent) { 
         System.out.println("---=-=-ds=g-sa=g-=a-sg=asg-=d-sag=sag");		    
	 }

}
