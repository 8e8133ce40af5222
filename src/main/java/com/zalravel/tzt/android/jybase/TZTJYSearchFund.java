/*
 * Configures the inherited search with code "116" and adds no other behaviour.
 */
package com.zalravel.tzt.android.jybase;

public class TZTJYSearchFund extends tztJySearchData{
    public TZTJYSearchFund(){
        SetSearchSimple("116");
    }
}
