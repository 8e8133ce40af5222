/*
 * Base node for a tree of drawn controls, holding a drawing rectangle, an optional parent and
 * message window, a child list and a visibility flag. `onCBase` initialises the control and then
 * calls `DefaultBase` to reset the flag and the stored previous point. Input, draw and data
 * handlers are defaults that return fixed values or do nothing, for subclasses to override. The
 * margin helpers read the shared default style.
 */
package com.zalravel.tzt.android.hqbase;

import com.zalravel.tzt.android.base.CDisStyleObj;
import com.zalravel.tzt.android.base.CRect;
import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.Graphics;
import com.zalravel.tzt.android.base.Point;
import com.zalravel.tzt.android.structs.CodeInfo;
import com.zalravel.tzt.android.structs.DataHead;

import java.util.Vector;

public class Base {
    /**
     * Child controls; `AddObj` accepts duplicates and `RemoveObj` removes only the first match.
     */
    Vector<Base> m_pObjList = new Vector<Base>();
    int m_ctrlId;
    int m_nForceInner;
    CRect m_DrawRect = new CRect(); //the rect of control.
    CMsgWnd m_pMsgWnd;
    Base m_pParent = null;
    boolean m_bShow;
    public int m_prevx;
    public int m_prevy;

    /**
     * Read once when the object is created, so later reassignment of the static field is not seen
     * here.
     */
    CDisStyleObj g_pDefStyle = CZZSystem.g_pDefStyle;

    public void onCBase(CRect rect, CMsgWnd pMsgWnd, Base pParent) {
        m_DrawRect = new CRect(rect);
        m_pParent = pParent;
        m_pMsgWnd = pMsgWnd;
        DefaultBase();
    }

    public void DefaultBase() {
        m_bShow = true;
        m_prevx = 0;
        m_prevy = 0;
    }

    public void Delete() {
    }

    public boolean MouseDown(int nFlags, Point point) {
        return false;
    }

    public CRect GetRect() {
        return m_DrawRect;
    }

    public void RecalcLayout() {

    }

    /*
     * 函数说明： 弹起消息
     */
    public boolean MouseUp(int nFlags, Point point) {
        // Both `MouseUp` and `MouseMove` report whether the control is shown.
        return IsShow();
    }

    public boolean MouseMove(int nFlags, Point point) {
        return m_bShow;
    }

    public void Show(boolean bShow) {
        m_bShow = bShow;
    }

    public boolean IsShow() {
        return m_bShow;
    }

    public boolean IsDraw() {
        return true;
    }

    public boolean OnCursor(int nFlags, Point point) {
        return true;
    }

    public void AddObj(Base pObj) {
        m_pObjList.addElement(pObj);
    }

    public void RemoveObj(Base pObj) {
        m_pObjList.removeElement(pObj);
    }

    public void RemoveAllObj() {
        m_pObjList.removeAllElements();
    }

    public Base GetAtObj(int nAt) {
        // Out-of-range indexes return null instead of throwing.
        if (nAt >= 0 && nAt < m_pObjList.size())
            return m_pObjList.elementAt(nAt);
        else return null;
    }

    public int getWidth() {
        return m_DrawRect.Width();
    }

    public int getHeight() {
        return m_DrawRect.Height();
    }

    public void SetSize(CRect rcBounds) {
        // Keeps the caller's object itself, so later changes to it move this control; `setSize`
        // instead writes into the current rectangle.
        m_DrawRect = rcBounds;
    }

    public void setSize(int left, int top, int right, int bottom) {
        m_DrawRect.left = left;
        m_DrawRect.top = top;
        m_DrawRect.right = right;
        m_DrawRect.bottom = bottom;
    }

    // 这里绘制
    public void Draw(Graphics g) {
    }

    // 调整客户区
    public int nLeftMargin(int w, int l) {
        // When a style exists with this option off, a fixed margin is returned (1 here, 0 right, 5
        // bottom). Otherwise the margin is w*l, for example 10*2 = 20.
        if (g_pDefStyle != null && !g_pDefStyle.m_pParam.GetGifLeftPrice())
            return 1;
        return w * l;
    }

    public int nRightMargin(int w, int l) {
        if (g_pDefStyle != null && !g_pDefStyle.m_pParam.GetGifRightRate())
            return 0;
        return w * l;
    }

    public int nBottomMargin(int w, int l) {
        if (g_pDefStyle != null && !g_pDefStyle.m_pParam.GetGifClock())
            return 5;
        return w * l;
    }

    public void OnUpdateData(byte[] pData, DataHead pHead, int nlen) {

    }

    public void RequestData(CodeInfo info) {

    }

    public void onUpdateData_Every(byte[] pData, DataHead pHead, int nlen) {
    }


}
