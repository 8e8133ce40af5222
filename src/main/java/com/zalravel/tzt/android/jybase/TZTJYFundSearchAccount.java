/*
 * Configures the inherited search with code "149" through SetSearchSimple; nothing else.
 */
package com.zalravel.tzt.android.jybase;

public class TZTJYFundSearchAccount extends tztJySearchData
{

    public TZTJYFundSearchAccount() {

        this.SetSearchSimple("149");
    }
};
