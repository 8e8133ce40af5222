/*
 * Holds paging state for a list of info titles and builds the key=value request texts, each line
 * ending in CRLF, for titles and per-stock data. GetMenu reads m_nStartPos, m_nMaxCount and
 * m_nMaxLine. NextPage and BackPage move m_nStartPos by one less than m_nMaxLine and reset
 * m_nHaveCur. NextContent and BackContent step m_nHaveCur through the ID list filled by
 * SetInfoTitleList and copy the chosen ID into m_sMenuID for the next GetMenu call. m_nHaveMax is
 * never raised in this class, so it must be set from outside before HaveNextPage or
 * HaveNextContent can return true.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.CZZSystem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TZTJYInfoBase{

    /**
     * Default used for both m_nMaxCount and m_nMaxLine.
     */
    public static final int m_nDefCount= 16;
    public int m_nStartPos ;
    public int m_nMaxCount = m_nDefCount;
    public int m_nHaveCur ;		// 当前资讯标题在资讯标题列表中的索引位置
    public int m_nHaveMax ;		// 当前最大的资讯标题列表的数量
    /**
     * Page size for the paging methods. Requests send Volume as one less than this, so 16 gives
     * Volume=15.
     */
    public int m_nMaxLine = m_nDefCount;			// 请求资讯标题的数量

    /**
     * GetMenu splits this on "\r". Its first piece becomes HsString when no menu ID is given, and
     * the later pieces are appended as extra lines.
     */
    public String m_sFirstHsString="" ;	
    public String m_sStockCode  = "";		
    public String m_sStockName = "";
    /**
     * Set by NextContent and BackContent, and used by GetMenu when its argument is empty.
     */
    public String m_sMenuID = "";		// 当前正在请求的第一HsString值

    LinkedList<String> m_ayTitleInfo = new LinkedList<String>();		// 保存全部标题索引的资讯

    /**
     * The Action line depends on state. Without a stock code it is Action=80. With a non-empty
     * stock code it is 82 when a menu ID is present and 81 otherwise.
     */
    public String GetMenu(String strMenuID,int nKey)
    {
        // A null or empty argument falls back to m_sMenuID, the ID last chosen by the content
        // methods.
        if ( strMenuID == null || strMenuID.compareTo("") == 0 ){
            strMenuID = m_sMenuID;
        }
        StringBuffer strbuf = new StringBuffer("");
        if ( m_sStockCode != null && m_sStockCode.length() > 0){
            if ( strMenuID != null && strMenuID.length() >= 1 ){
                strbuf.append("Action=82\r\n");
                strbuf.append("StockCode=");
                strbuf.append(m_sStockCode);
                strbuf.append("\r\n");
                strbuf.append(String.format("MaxCount=%d\r\n",m_nMaxCount));
            }
            else{
                strbuf.append("Action=81\r\n");
                strbuf.append("StockCode=");
                strbuf.append(m_sStockCode);
                strbuf.append("\r\n");
                strbuf.append(String.format("MaxCount=%d\r\n",m_nMaxCount));
            }
        }
        else{
            strbuf.append("Action=80\r\n");
            strbuf.append(String.format("MaxCount=%d\r\n",m_nMaxCount));
        }

        strbuf.append(String.format("StartPos=%d\r\n", m_nStartPos));
        strbuf.append(ExchangeDealRequest.GetReqno());

        String[] lpszResult = null;
        // A null split result is handled by leaving nCount at 0.
        lpszResult = CZZSystem.split(m_sFirstHsString,"\\r");
        int nCount = 0;
        if (lpszResult != null){
            nCount = lpszResult.length;
        }
        // With a menu ID, or with no split pieces, HsString is the ID, and nCount is capped at 2,
        // so at most lpszResult[1] follows. Without an ID, every piece from index 1 on follows
        // lpszResult[0]. For example, three pieces and ID "A" send HsString=A plus only piece 1.
        if ( (strMenuID != null && strMenuID.length() >= 1 ) || nCount <= 0 )
        {		// 构造输入了标题栏目ID的资讯反馈请求
            strbuf.append("HsString=");
            strbuf.append(strMenuID);
            strbuf.append("\r\n");
            nCount = Math.min(2, nCount );
        }
        else
        {		// 构造访问全部资讯标题的反馈请求
            strbuf.append("HsString=");
            strbuf.append(lpszResult[0]);
            strbuf.append("\r\n");
        }
        for ( int i = 1; i < nCount; i++ )
        {
            strbuf.append(lpszResult[i]);
            strbuf.append("\r\n");
        }
        strbuf.append(String.format("Volume=%d\r\n",m_nMaxLine-1));
        strbuf.append(ExchangeDealRequest.AddHeaderInfo(nKey,null));
        return strbuf.toString();
    }
    public boolean HaveBackPage()
    {		// 判断是否有前一页资讯
        return m_nStartPos >= 1;
    }
    public boolean HaveNextPage()
    {		// 判断是否有下一页资讯
        // True when more titles remain beyond the current position plus one page. For example,
        // m_nHaveMax 40, m_nHaveCur 16 and m_nMaxLine 16 give 40 > 32, so it returns true.
        return m_nHaveMax > m_nHaveCur + m_nMaxLine;
    }
    public boolean NextPage()
    {		// 翻到下一页资讯标题
        if ( !HaveNextPage() ){
            return false;
        }

        // The first page starts at 0 and each later page at the previous start plus m_nMaxLine-1,
        // with the step from 0 adding one. With 16 lines the start goes 0, 16, 31, 46.
        if ( m_nStartPos == 0 ){
            m_nStartPos ++;
        }

        m_nStartPos += m_nMaxLine - 1;
        m_nHaveCur  = m_nStartPos;	// 跨页重新从头开始查看

        return true;
    }
    public boolean BackPage(){		// 翻到前一页资讯标题
        if ( !HaveBackPage() ){
            return false;
        }

        // Reverses NextPage. With 16 lines, 31 goes back to 16, and 16 goes to 1, which is turned
        // into 0 to match the first page.
        m_nStartPos  -= m_nMaxLine - 1;
        if ( m_nStartPos == 1 ){
            m_nStartPos -- ;
        }

        m_nHaveCur = m_nStartPos;
        // A start that falls below 0 resets paging to the first page and clears m_nHaveMax. For
        // example, a start of 5 with 16 lines gives -10.
        if ( m_nStartPos < 0 ){
            m_nStartPos = 0;
            m_nHaveCur  = 0;
            m_nHaveMax  = 0;
        }
        if (m_nHaveCur < 0){
            m_nHaveCur = 0;
        }
        return true;
    }


    public boolean HaveBackContent()
    {		// 判断是否有前一条资讯
        return m_nHaveCur > 0 ;
    }
    public boolean HaveNextContent()
    {		// 判断是否有下一条资讯
        // m_nHaveCur is zero-based, so the last entry is at m_nHaveMax-1.
        return m_nHaveCur < m_nHaveMax-1 ;
    }
    public boolean NextContent()
    {		// 切换到下一条资讯
        if ( !HaveNextContent() ){
            return false;
        }

        m_nHaveCur++;
        // The check above uses m_nHaveMax, not the list size. If m_nHaveMax is larger than
        // m_ayTitleInfo, LinkedList.get throws IndexOutOfBoundsException.
        String strMenu = m_ayTitleInfo.get(m_nHaveCur);
        if (strMenu != null){
            m_sMenuID = new String(strMenu);
        }
        return true;
    }
    public boolean BackContent(){		// 切换到前一条资讯
        if ( !HaveBackContent() ){
            return false;
        }

        m_nHaveCur--;
        if ( m_nHaveCur < 0 ){
            m_nHaveCur = 0;
        }
        String strMenu = m_ayTitleInfo.get(m_nHaveCur);
        if (strMenu != null){
            m_sMenuID = new String(strMenu);
        }
        return true;
    }
    // 设置全部数据资讯标题栏目ID列表数据
    public void SetInfoTitleList(LinkedList<TZTJYInfoItem> ayTitleList){
        if (m_ayTitleInfo == null){
            m_ayTitleInfo = new LinkedList<String>();
        }

        // The old IDs are cleared before the null and empty check, so passing null or an empty
        // list leaves no IDs.
        m_ayTitleInfo.clear();
        if ( ayTitleList == null || ayTitleList.size() < 1){
            return ;
        }

        for (int i = 0; i < ayTitleList.size(); i ++ ){
            TZTJYInfoItem pInfoItem  = ayTitleList.get(i);
            if ( pInfoItem != null && pInfoItem != null ){
                // Keeps only the m_nIndex ID of each non-null item, in list order, so list
                // positions match m_nHaveCur.
                m_ayTitleInfo.add(pInfoItem.m_nIndex);
            }
        }
        return ;
    }
    /**
     * Builds a Getspecialinfo request for one HsString code. StartPos 1, MaxCount 1, Volume 13 and
     * MaxMenuCount 13 are fixed, and the header lines come last.
     */
    public String getRjczMenu(String code,int nKey){
        StringBuffer sb = new StringBuffer("");
        sb.append("Action=Getspecialinfo\r\n");
        sb.append(ExchangeDealRequest.GetReqno());
        sb.append("HsString="+code+"\r\n");
        sb.append("StartPos=1\r\n");
        sb.append("MaxCount="+1+"\r\n");
        sb.append("Volume="+(13)+"\r\n");
        sb.append("MaxMenuCount="+(13)+"\r\n");
        sb.append("getinfo=1  \r\n");
        sb.append(ExchangeDealRequest.AddHeaderInfo(nKey,null));
        return sb.toString();
    }

    /**
     * Uses the same fixed fields without HsString, then appends a key=value line for each entry of
     * every map after the header. The list must not be null, the keys must be Strings, and line
     * order follows each map's key-set iteration.
     */
    public String getRjczAction(List list,int nKey){
        StringBuffer sb = new StringBuffer("");
        sb.append("Action=Getspecialinfo"+"\r\n");
        sb.append(ExchangeDealRequest.GetReqno());
        sb.append("StartPos=1"+"\r\n");
        sb.append("MaxCount="+1+"\r\n");
        sb.append("Volume="+(13)+"\r\n");
        sb.append(ExchangeDealRequest.AddHeaderInfo(nKey,null));
        Iterator itb = list.iterator();
        while (itb.hasNext()) {
            Map map = (Map) itb.next();
            Set set = map.keySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                sb.append(key+"="+map.get(key));
                sb.append("\r\n");
            }
        }
        return sb.toString();
    }
    public String getRWCFRequest(String m_code,int nKey){
        // These wrappers differ only in the Action number they pass to getBuildRequest.
        return getBuildRequest("62", m_code, nKey);
    }
    public String getBSRequest(String m_code,int nKey){
        return getBuildRequest("20101", m_code, nKey);
    }
    public String getKXZZRequest(String m_code,int nKey){
        return getBuildRequest("20102", m_code, nKey);
    }
    public String getZDWRequest(String m_code,int nKey){
        return getBuildRequest("20105", m_code, nKey);
    }
    public String getDXQSRequest(String m_code,int nKey){
        return getBuildRequest("20104", m_code, nKey);
    }
    public String getJSJRequest(String m_code,int nKey){
        return getBuildRequest("20103", m_code, nKey);
    }
    /**
     * Puts the header and request number first, then the Action and StockCode lines, which is the
     * reverse of GetMenu's order.
     */
    public String getBuildRequest(String action,String m_code,int nKey){
        StringBuffer sb = new StringBuffer("");
        sb.append(ExchangeDealRequest.AddHeaderInfo(nKey,null));
        sb.append(ExchangeDealRequest.GetReqno());
        sb.append("Action="+action+"\r\n");
        sb.append("StockCode=");
        sb.append(m_code);
        sb.append("\r\n");
        return sb.toString();
    }
    /**
     * Produces the same text as getBuildRequest("20100", m_code, nKey).
     */
    public String getInfoConstant(String m_code,int nKey){
        StringBuffer sb = new StringBuffer("");
        sb.append(ExchangeDealRequest.AddHeaderInfo(nKey,null));
        sb.append(ExchangeDealRequest.GetReqno());
        sb.append("Action=20100\r\n");
        sb.append("StockCode=");
        sb.append(m_code);
        sb.append("\r\n");
        return sb.toString();
    }
    /**
     * Uses the getBuildRequest layout with Action 37, then adds MaxCount=0 and StartPos=0 lines.
     */
    public String GetCaiWuData(String m_code,int nKey){
        StringBuffer sb = new StringBuffer("");
        sb.append(ExchangeDealRequest.AddHeaderInfo(nKey,null));
        sb.append(ExchangeDealRequest.GetReqno());
        sb.append("Action=37\r\n");
        sb.append("StockCode=");
        sb.append(m_code);
        sb.append("\r\n");
        sb.append("MaxCount="+0+"\r\n");
        sb.append("StartPos=0"+"\r\n");
        return sb.toString();
    }
}
