package com.zalravel.tzt.android.structs;

/**
 * 菜单项数据. TechPriodButton.InitByMenuData takes an array of these but reads no member of them,
 * so the class holds nothing yet.
 */
public class CMenuData
{
}
