/*
 * Fund search set up with code "145" that sends the fund code in a FUNDCODE line. When m_StartPos
 * is 0, it records from a reply which grid columns hold the company code, company name, fund code
 * and fund name. The fund-code column is copied into the inherited m_nFundCodeIndex, so both
 * indexes point at the same column. OpenAccount, RenGou and ShenGou each call their On...
 * counterpart. That counterpart checks the selected row and shows an error box when the code in
 * that row fails its check.
 */
package com.zalravel.tzt.android.jybase;

import com.zalravel.tzt.android.base.TActionState;

//查公司基金类
public class TZTJYFundSearchCode extends tztJySearchData
{

    /**
     * Read by AppendOtherMsg when the request text is built.
     */
    public String m_strCode    ;
    public int m_nJJGSDM       ;
    public int m_nJJGSMC       ;
    public int m_nJJDMIndex    ;
    public int m_nJJMCIndex    ;

    public TZTJYFundSearchCode() {
        m_strCode    = "";
        m_nJJGSDM    = -1;
        m_nJJGSMC    = -1;
        m_nJJDMIndex = -1;
        m_nJJMCIndex = -1;

        this.SetSearchSimple("145");
    }

    /**
     * Always appends exactly one CRLF-terminated line, e.g. "FUNDCODE=123456\r\n", or
     * "FUNDCODE=\r\n" when m_strCode is null or empty.
     */
    @Override  // 加入特征码
    void AppendOtherMsg() {
        if (this.m_strCode != null && this.m_strCode.length() > 0) {
            this.mStrReq += "FUNDCODE=";
            this.mStrReq += this.m_strCode;
            this.mStrReq += "\r\n";
        } else
            this.mStrReq += "FUNDCODE=\r\n";


    }

    /**
     * Read only at start position 0; at other positions the earlier indexes stay in use.
     */
    @Override     // 处理需要解析的数据
    void DealOtherSearchData(TZTJYAnsData tztJYAnsData) {
        if (tztJYAnsData != null && m_StartPos == 0) {
            m_nJJGSDM    = tztJYAnsData.GetIntValue("JJGSDM", -1);    //基金公司代码
            m_nJJGSMC    = tztJYAnsData.GetIntValue("JJGSMC", -1);    //基金公司名称
            m_nJJDMIndex = tztJYAnsData.GetIntValue("JJDMIndex", -1); //基金代码索引
            m_nJJMCIndex = tztJYAnsData.GetIntValue("JJMCIndex", -1); //基金名称索引

            this.m_nFundCodeIndex = this.m_nJJDMIndex;

        }
    }

    // 作开户
    @Override
    protected void OpenAccount() {
        this.OnOpenAccount();
    }

    // 开户
    @Override
    protected void OnOpenAccount() {
        // Needs both company columns known; a null or empty company code in the selected row shows
        // an error box.
        if (this.m_nSelectRow >= 0 && this.m_nSelectRow < this.m_ayGridArray.size()) {
            if (this.m_nJJGSMC >= 0 && this.m_nJJGSDM >= 0) {
                String[] aySelect;
                aySelect = this.m_ayGridArray.get(this.m_nSelectRow);
                if (aySelect == null)
                    return;
                String strCode;
                strCode = aySelect[this.m_nJJGSDM];
                if (strCode == null || strCode.length() < 1) {
                    ShowMessageBox("公司代码不正确！", TActionState.TActionNone, this.m_CallBackActivity);

                }

            }

        }
    }

    // 作认购
    @Override
    protected void RenGou() {
        this.OnRenGou();
    }

    // 认购
    @Override
    protected void OnRenGou() {
        // The code in the JJDMIndex column must be exactly six characters; anything else,
        // including null, shows the error box.
        if (this.m_nSelectRow >= 0 && this.m_nSelectRow < this.m_ayGridArray.size()) {
            if (this.m_nJJDMIndex >= 0) {
                String[] aySelect;
                aySelect = this.m_ayGridArray.get(this.m_nSelectRow);
                if (aySelect == null)
                    return;
                String strCode;
                strCode = aySelect[this.m_nJJDMIndex];

                if (strCode == null || strCode.length() != 6) {
                    ShowMessageBox("基金代码不正确！",TActionState.TActionNone, this.m_CallBackActivity);
                }

            }

        }
    }

    // 作申购
    @Override
    protected void ShenGou() {
        this.OnShenGou();
    }

    // 申购
    @Override
    protected void OnShenGou() {
        // Applies the same six-character check as OnRenGou to the same column.
        if (this.m_nSelectRow >= 0 && this.m_nSelectRow < this.m_ayGridArray.size()) {
            if (this.m_nJJDMIndex >= 0) {
                String[] aySelect;
                aySelect = this.m_ayGridArray.get(this.m_nSelectRow);
                if (aySelect == null)
                    return;
                String strCode;
                strCode = aySelect[this.m_nJJDMIndex];
                if (strCode == null || strCode.length() != 6) {
                    ShowMessageBox("基金代码不正确！", TActionState.TActionNone, this.m_CallBackActivity);
                }

            }

        }
    }
};
