/*
 * Configures search "125", using the simple setup when CZZSystem.g_bHtClass is set and otherwise a
 * date range from seven days ago to yesterday.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CZZSystem;

import java.util.Calendar;

public class TZTJYSearchFundLS extends tztJySearchData{
    public TZTJYSearchFundLS(){
        if ( CZZSystem.g_bHtClass ){
            SetSearchSimple("125");
        }else{
            Calendar m_Curdate = Calendar.getInstance();
            Calendar m_Prdate  = Calendar.getInstance();
            m_Prdate.add(Calendar.DAY_OF_MONTH, -7);
            m_Curdate.add(Calendar.DAY_OF_MONTH, -1);
            // Packs a date as year*10000 + month*100 + day. Calendar months start at 0, hence the
            // +1, so month index 2 becomes 3.
            int m_SDay = m_Prdate.get(Calendar.YEAR)*10000+
                    (m_Prdate.get(Calendar.MONTH)+1)*100+
                    m_Prdate.get(Calendar.DAY_OF_MONTH);
            int m_EDay = m_Curdate.get(Calendar.YEAR)*10000+
                    (m_Curdate.get(Calendar.MONTH)+1)*100+
                    m_Curdate.get(Calendar.DAY_OF_MONTH);
            SetSearchExtand("125", m_SDay, m_EDay);
        }
    }
}
