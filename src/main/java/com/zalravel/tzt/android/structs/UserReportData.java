/*
 * Pairs a StockUserInfo with a 21-slot long array, both allocated up front.
 */
package com.zalravel.tzt.android.structs;

public class UserReportData  {

	
	public StockUserInfo pStock;//股票
	public	long lValue[];
	
	public UserReportData() {
		pStock = new StockUserInfo(); 
		lValue = new long[21];
	}

}
