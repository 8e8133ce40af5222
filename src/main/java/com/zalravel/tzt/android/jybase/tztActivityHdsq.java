/*
 * Opens a configured web address in an external viewer and closes itself straight away, without
 * showing any layout.
 */
package com.zalravel.tzt.android.jybase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalravel.R;
import com.zalravel.tzt.android.base.CZZSystem;

public class tztActivityHdsq extends tztActivityjyBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A runtime "tztHDSQUrl" resource overrides the bundled address; an empty result falls
        // back to the bundled one.
        String strUrl = CZZSystem.getResources("tztHDSQUrl", this.getResources().getString(R.string.tzt_CompanyInfo_HdsqUrl));
        if (strUrl == null || strUrl.length() <= 0)
        {
        	strUrl = this.getResources().getString(R.string.tzt_CompanyInfo_HdsqUrl);
        }
        Uri uri = Uri.parse(strUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
        finish();
    }
}
