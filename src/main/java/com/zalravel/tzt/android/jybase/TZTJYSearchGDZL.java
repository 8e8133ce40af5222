/*
 * Configures the inherited search with code "122" and adds no other behaviour.
 */
package com.zalravel.tzt.android.jybase;

public class TZTJYSearchGDZL extends tztJySearchData{
    public TZTJYSearchGDZL(){
        SetSearchSimple("122");
    }
}
