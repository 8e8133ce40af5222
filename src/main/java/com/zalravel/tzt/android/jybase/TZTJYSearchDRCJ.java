/*
 * Configures the inherited search with code "114" and adds no other behaviour.
 */
package com.zalravel.tzt.android.jybase;

public class TZTJYSearchDRCJ extends tztJySearchData{
    public TZTJYSearchDRCJ(){
        SetSearchSimple("114");
    }
}
