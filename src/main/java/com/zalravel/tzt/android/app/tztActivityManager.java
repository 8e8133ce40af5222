/*
 * Keeps an application-wide stack of open activities and turns numeric page kinds or resource keys
 * into Intents that launch the matching activity. Pages register with pushActivity and leave with
 * one of the pop methods, and currentActivity is the top of that stack or, when it is empty, the
 * separate root activity in g_htActivity. The intent builders, the message box, the progress
 * helpers and the screen metrics all go through currentActivity, so they need at least one
 * registered activity and do nothing or return null without one. activityIntent(String) reads a
 * "|"-separated resource entry and either builds a root-page Intent or hands the kind on as a
 * message. activityIntent(int, String) maps a kind to a class and title.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.zalravel.tzt.android.base.CZZSystem;
import com.zalravel.tzt.android.base.TActionState;
import com.zalravel.tzt.android.base.TZTUIBaseVCMsg;
import com.zalravel.tzt.android.base.TztLog;
import com.zalravel.tzt.android.jybase.TztActivityAnalystOnline;
import com.zalravel.tzt.android.jybase.TztActivityRecommendFriend;
import com.zalravel.tzt.android.jybase.TztJYActivityJJSS;
import com.zalravel.tzt.android.jybase.TztJYActivityUserInfo;
import com.zalravel.tzt.android.jybase.TztJYActivityYZZZ;
import com.zalravel.tzt.android.jybase.TztJyActivityBuySell;
import com.zalravel.tzt.android.jybase.tztActivityCommLogin;
import com.zalravel.tzt.android.jybase.tztActivityInfoContent;
import com.zalravel.tzt.android.jybase.tztActivityInfoList;
import com.zalravel.tzt.android.jybase.tztActivityJySelectDateWhite;
import com.zalravel.tzt.android.jybase.tztActivityJyUserpwd;
import com.zalravel.tzt.android.jybase.tztActivityLogin;
import com.zalravel.tzt.android.jybase.tztActivityRJCZ;
import com.zalravel.tzt.android.jybase.tztActivityRJCZAction;
import com.zalravel.tzt.android.jybase.tztActivityRdList;
import com.zalravel.tzt.android.jybase.tztActivityUser;
import com.zalravel.tzt.android.jybase.tztActivityUserAddDialog;
import com.zalravel.tzt.android.jybase.tztActivityWebServiceSZ;
import com.zalravel.tzt.android.jybase.tztActivityjyBase;
import com.zalravel.tzt.android.jybase.tztActivityjyDetail;
import com.zalravel.tzt.android.jybase.tztActivityjyQuery;
import com.zalravel.tzt.android.jybase.tztActivityjylogin;
import com.zalravel.tzt.android.jybase.tztJySearchData;

import java.util.Stack;

/**
 * Singleton, but its stack is static, so every instance and all the static helpers share one
 * stack.
 */
public class tztActivityManager {
   private static tztActivityManager instance;
   /**
    * Created lazily by the constructor or pushActivity; every static helper checks it for null
    * before use.
    */
   private static Stack<Activity> activityStack;
   /**
    * Package name set on every Intent this class builds, through getPackageName.
    */
   private static String m_strPakage = "com.zalravel";
   /**
    * Root activity kept outside the stack; currentActivity falls back to it only when the stack is
    * empty, and the pop methods never finish it.
    */
   public static Activity g_htActivity = null;
   /**
    * Creates the shared stack only if none exists, so a second construction never discards
    * registered activities.
    */
   private tztActivityManager() {
      if (activityStack == null) {
         activityStack = new Stack<Activity>();
      }
   }
   
   /**
    * Counts stacked activities plus one for the root, so two stacked pages with g_htActivity set
    * give 3, and an empty stack with no root gives 0.
    */
   public int size() {
      int nSize = 0;
      if(activityStack != null) {
    	  nSize = activityStack.size();
      }
      if(g_htActivity != null) {
    	  nSize += 1;// the root activity outside the stack
      }
      return nSize;
   }
   /**
    * Lazily creates the single instance on first call and returns the same one afterwards.
    */
   public static tztActivityManager getActivityManager() {
      if (instance == null) {
         instance = new tztActivityManager();
      }
      return instance;
   }
   /**
    * Unregisters and finishes the top activity; with a null or empty stack it does nothing, and
    * g_htActivity is never touched.
    */
   public static void  popActivity() {
      // lastElement would throw on an empty stack, so emptiness is checked first.
      Activity activity = (activityStack == null || activityStack.isEmpty()) ? null : activityStack.lastElement();
      if (activity != null) {
    	  activityStack.remove(activity);
          activity.finish();
      }
   }
   
   /**
    * Only unregisters the activity, without finishing it, and Stack.remove drops just the first
    * matching entry if it was pushed twice.
    */
   public void popActivity(Activity activity) {
      if (activity != null) {
    	  activityStack.remove(activity);
      }
   }

   public static void popToRoot(boolean bAll) { // bAll: also pop the last remaining activity
      // Removes from the top; with bAll false and three stacked activities, two are finished and
      // the bottom one stays current, while bAll true empties the stack.
      while (activityStack != null && (bAll==true || activityStack.size() > 1)) {
         // The loop condition already covers this for bAll false; the inner checks end the loop
         // once the stack reaches its floor for each mode.
         if (bAll==false && activityStack.size() <= 1) {
            break;
         }
         if (bAll==true && activityStack.size() <= 0) {
            break;
         }
         
         Activity activity = activityStack.lastElement();
         activityStack.remove(activity);
         // Removal happens before finish so the finished activity is no longer reported by
         // currentActivity.
         activity.finish();
      }
   }

   /**
    * Returns the entry just below the top, or null with fewer than two stacked activities;
    * g_htActivity is not counted here, unlike in size.
    */
   public Activity preActivity() {
      Activity activity = null;
      if (activityStack != null && activityStack.size() > 1) {
         activity = activityStack.elementAt(activityStack.size() - 2);
      }
      return activity;
   }

   /**
    * Returns the top of the stack, or g_htActivity when the stack is missing or empty, which may
    * itself be null.
    */
   public Activity currentActivity() {
      Activity activity = null;
      if (activityStack != null && activityStack.size() > 0) {
         activity = activityStack.lastElement();
      }else{
    	 activity = g_htActivity; 
      }
      return activity;
   }

   /**
    * Appends to the top, so the pushed activity becomes current; the same activity may be pushed
    * more than once.
    */
   public void pushActivity(Activity activity) {
      if (activityStack == null) {
         activityStack = new Stack<Activity>();
      }
      activityStack.add(activity);
   }
   
   /**
    * Unregisters from the top until an activity whose class is exactly cls is current; subclasses
    * do not match. The activities are not finished. Once the stack is empty, currentActivity
    * returns g_htActivity, which popActivity cannot remove, so the loop stops there.
    */
   public void popAllActivityExceptOne(Class cls) {
      while (true) {
         Activity activity = currentActivity();
         // Stops once the current activity is not in the stack, which is the case when only
         // g_htActivity is left or none at all.
         if (activity == null || !activityStack.contains(activity)) {
            break;
         }
         if (activity.getClass().equals(cls) ) {
            break;
         }
         popActivity(activity);
      }
   }
   /*
    * Returns the package name.
    */
   public static String getPackageName() {
      // Always the fixed value from m_strPakage, used as the package for every setClassName call
      // in this class.
      return m_strPakage;
   }
   /*
    *  strKey is the key looked up with CZZSystem.getResources.
    *  Entries with a nine-cell name open a root page,
    *  all others are dispatched as menu item messages.
    */
   public static Intent activityIntent(String strKey) {
	  
	   // Set by the parse below, or forced to 0 when the parse fails.
	   int nAcitvityKind;
	   
	    // Without a network connection it asks the current activity to show the stored APN message
	    // with the set-APN action and builds nothing.
	    if (tztActivityBase.isNetworkConnected(null) == false) {
	    	AfxMessageBox(null, CZZSystem.m_sAPNCloseString, 2, TActionState.TActionSetAPN);
			return null;
	    }
		
	   // Nothing can be launched or shown without an activity, so a missing current activity ends
	   // the call.
	   Activity object = tztActivityManager.getActivityManager().currentActivity();
		if(object == null) {
			return null;
		}
	   
		String strCell = CZZSystem.getResources(strKey);
		
	   // An empty lookup result means the key has no entry.
	   if(strCell.length() <= 0) {
		   return null;
	   }
	   
	   // Field 0 is the title, field 1 the kind, field 2 a parameter and field 3 the nine-cell
	   // name, so at least five fields are required.
	   String[] CellText = CZZSystem.split(strCell, "|");
	   if (CellText == null || CellText.length <= 4) {
		    return null;
	   }
	   
	   // A non-empty field 3 wins over the kind: the entry opens tztActivityRoot as kind 3400 with
	   // field 0 as title and field 3 as the nine-cell name, and this is the only path that
	   // returns an Intent.
	   if(CellText[3].length() > 0) {
		    Intent inTent = new Intent();
		    inTent.setClassName(tztActivityManager.getPackageName(), tztActivityRoot.class.getName());
	        inTent.putExtra("tztActivityKind", 3400);
	        inTent.putExtra("tztTitle", CellText[0]);
		    inTent.putExtra("tztNineCell", CellText[3]);
	    	return inTent;
	   }
	   
	   try
		{
			// A non-numeric field 1 goes to the catch, which logs it and continues with kind 0.
			nAcitvityKind = Integer.parseInt(CellText[1]);
			// Kinds 1511 and 3407 pass field 2 and the value 5 with the message, and end the call
			// here.
			if(nAcitvityKind == 1511) {
				TZTUIBaseVCMsg.OnMsg(nAcitvityKind, CellText[2], 5);			
				return null;
			}else if(nAcitvityKind == 3407){
				TZTUIBaseVCMsg.OnMsg(nAcitvityKind, CellText[2], 5);			
				return null;
			}
		}
		catch (Exception ex)
		{
			// Kind 0 then matches neither 3202 nor the special kinds and goes out through the
			// generic OnMsg call below.
			nAcitvityKind = 0;
			System.out.println("Could not parse " + CellText[1]);
		}
		
		// Kind 3202 shows a two-button confirmation tied to the log-out action instead of sending
		// a message.
		if(nAcitvityKind == 3202) {
			AfxMessageBox(null, "\u786e\u5b9a\u9000\u51fa\u7a0b\u5e8f\uff1f", 2, TActionState.TActionLogOut);
			return null;
		}else{
			// Every other kind, such as 3404 when field 3 is empty, is sent as OnMsg(kind, 0, 0),
			// and the caller gets null because the message handling opens the page.
			TZTUIBaseVCMsg.OnMsg(nAcitvityKind, 0, 0);
            return null;
		}
	  
   }
	
   /**
    * Maps a kind to its activity class and default title. Several kinds share one class and are
    * told apart only by the tztActivityKind extra. A passed title replaces the default, except for
    * 3801, which moves the passed title into alsatixActivityKind and always uses its own title.
    */
   public static Intent activityIntent(int nAcitvityKind, String strTitle) {
      // Several help-text kinds open this web view class.
      Class<?> mwebviewClass = tztShowInfoWebView.class;
      // Stays empty for unmapped kinds, which the check after the switch turns into a message
      // instead of an Intent.
      String strClassText = "";
      Intent inTent = new Intent();
      // An empty title made at run time becomes the literal "", which the identity tests below
      // (strTitle == "") see, so it gets the default title.
      if (strTitle != null && strTitle.length() == 0)
         strTitle = "";
      
      switch (nAcitvityKind) {
      case 1506: {
         strClassText = mwebviewClass.getName();
         if (strTitle == "")
            strTitle = "\u514d\u8d23\u6761\u6b3e";
      }
         break;
      case 1507: {
         strClassText = mwebviewClass.getName();
         if (strTitle == "")
            strTitle = "\u98ce\u9669\u63d0\u793a";
      }
         break;
      case 1508: {
         strClassText = mwebviewClass.getName();
         if (strTitle == "")
            strTitle = "\u5f00\u6237\u8bf4\u660e";
      }
         break;
      case 1511:
      // These kinds share one list class, and their default title stays empty.
      case 3470:
      case 3471:
      case 3472:
      case 3473:
      case 3474:
      {
         strClassText = tztActivityReportListNew.class.getName();
         if (strTitle == "")
            strTitle = "";
      }
         break;
      case 3201:
      case 3603: {
    	  // Which login class opens depends on the global CZZSystem.g_commLogin flag at the moment
    	  // the Intent is built.
    	  if(CZZSystem.g_commLogin) {
		         strClassText = tztActivityCommLogin.class.getName(); 
    	  }else{
		         strClassText = tztActivityLogin.class.getName(); 
    	  }
         if (strTitle == "")
            strTitle = "\u7528\u6237\u767b\u5f55";
      }
         break;
      case 3399: {
         strClassText = tztActivityjyDetail.class.getName();
         if (strTitle == "")
            strTitle = "\u8be6\u7ec6\u4fe1\u606f";
      }
         break;
      case 3400: {
         // Kind 3400 sets no default title and always names the same first nine-cell page, unlike
         // the resource path that passes its own name.
         strClassText = tztActivityRoot.class.getName();
         inTent.putExtra("tztNineCell", "tztfirstnine_cell");
      }
         break;
      case 3401:
      case 3438: {
         strClassText = tztActivityTrend.class.getName();
         if (strTitle == "")
            strTitle = "\u5206\u65f6\u8d70\u52bf";
      }
         break;
      case 3402: {
         strClassText = tztActivityTech.class.getName();
         // The same default title as 3402, but kind 3447 opens a different class.
         if (strTitle == "")
            strTitle = "K\u7ebf\u56fe";
      }
         break;
      case 3403: {
         strClassText = tztActivityInfoList.class.getName();
         if (strTitle == "")
            strTitle = "\u4e2a\u80a1\u8d44\u8baf";
      }
         break;
      case 3404: {
         strClassText = tztActivityReportTable.class.getName();
         if (strTitle == "")
            strTitle = "\u6211\u7684\u81ea\u9009";
      }
         break;
      case 3406: {
         strClassText = tztActivityReportTable.class.getName();
         if (strTitle == "")
            strTitle = "\u6700\u8fd1\u6d4f\u89c8";
      }
         break;
      case 3407: {
         strClassText = tztActivityReportTable.class.getName();
         if (strTitle == "")
            strTitle = "\u62a5\u4ef7\u5217\u8868";
      }
         break;
      case 3408: {
         strClassText = tztActivityQueryStock.class.getName();
         if (strTitle == "")
            strTitle = "\u4e2a\u80a1\u67e5\u8be2";
      }
         break;
      case 3410: {
         strClassText = tztActivityReportTable.class.getName();
         if (strTitle == "")
            strTitle = "\u5927\u76d8\u8d70\u52bf";
      }
         break;
      case 3411: {
         strClassText = tztActivityReportListNew.class.getName();
         if (strTitle == "")
            strTitle = "\u7efc\u5408\u6392\u540d";
      }
         break;
      case 3412:
      case 3591: {
         strClassText = tztActivityInfoList.class.getName();
         if (strTitle == "")
            strTitle = "\u8d44\u8baf\u4e2d\u5fc3";
      }
         break;
      case 3418: {
         strClassText = tztActivityPrice.class.getName();
         if (strTitle == "")
            strTitle = "\u62a5\u4ef7";
      }
         break;
      case 3419: {
         strClassText = tztActivityPrice.class.getName();
         if (strTitle == "")
            strTitle = "\u660e\u7ec6";
      }
         break;
      case 3429: {
         strClassText = tztActivityReportListNew.class.getName();
         if (strTitle == "")
            strTitle = "\u7cfb\u7edf\u8bbe\u7f6e";
      }
         break;
      case 3430: {
         strClassText = tztActivityServiceSZ.class.getName();
         if (strTitle == "")
            strTitle = "\u884c\u60c5\u8bbe\u7f6e";
      }
         break;
      case 3431: {
         strClassText = tztActivityWebServiceSZ.class.getName();
         if (strTitle == "")
            strTitle = "\u670d\u52a1\u5668\u8bbe\u7f6e";
      }
         break;
      case 3433: {
         strClassText = tztActivityServerPart.class.getName();
         if (strTitle == "")
            strTitle = "\u5ba2\u670d\u7535\u8bdd";
      }
         break;
      case 3436: {
         strClassText = tztActivityAbout.class.getName();
         if (strTitle == "")
            strTitle = "\u7248\u672c\u4fe1\u606f";
      }
         break;
      case 3446:
      case 3807:
      case 3831:
      case 3832:
      case 3833: {
         strClassText = tztActivityJyUserpwd.class.getName();
         if (strTitle == "")
            strTitle = "\u4fee\u6539\u5bc6\u7801";
      }
         break;
      case 3447: {
         strClassText = tztActivityTechHor.class.getName();
         if (strTitle == "") {
            strTitle = "K\u7ebf\u56fe";
         }
         break;
      }
      case 3453: {
         strClassText = tztActivityReportListNew.class.getName();
         if (strTitle == "")
            strTitle = "\u573a\u5916\u57fa\u91d1";
      }
         break;
      case 3463: {
         strClassText = tztActivityPrice.class.getName();
         if (strTitle == "") {
            strTitle = "\u8d22\u52a1\u6570\u636e";
         }
         break;
      }
      case 3465: {
         strClassText = TztActivityRecommendFriend.class.getName();
         if (strTitle == "") {
            strTitle = "\u63a8\u8350\u597d\u53cb";
         }
         break;
      }
      case 3587: {
         strClassText = TztActivityAnalystOnline.class.getName();
         if (strTitle == "") {
            strTitle = "\u4e92\u52a8\u793e\u533a";
         }
         break;
      }
      case 3588: {
 	    // Kinds 3588 and 3589 open dialog-style activities with an empty default title.
 	    strClassText = ColorDialogRGBText.class.getName();
        if (strTitle == "") {
           strTitle = "";
        }
       break;
      }
      case 3589: {
 	    strClassText = tztActivityUserAddDialog.class.getName();
        if (strTitle == "") {
           strTitle = "";
        }
       break;
      }
      case 3592: {
         strClassText = tztActivityUser.class.getName();
         if (strTitle == "")
            strTitle = "\u670d\u52a1\u5668\u8bbe\u7f6e";
      }
         break;
      case 3593: {
         strClassText = tztActivityInfoContent.class.getName();
         if (strTitle == "")
            strTitle = "\u8d44\u8baf\u5185\u5bb9";
      }
         break;
      case 3595: {
         strClassText = tztActivityShowLog.class.getName();
         if (strTitle == "")
            strTitle = "\u65e5\u5fd7\u8bb0\u5f55";
      }
         break;
      case 3600: {
         strClassText = tztActivityReportTable.class.getName();
         if (strTitle == "")
            strTitle = "\u5927\u76d8\u6307\u6570";
      }
         break;
      case 3601: {
         strClassText = tztActivityRJCZ.class.getName();
         if (strTitle == "")
            strTitle = "\u8f6f\u4ef6\u5145\u503c";
      }
         break;
         
      case 3602: {
            strClassText = tztActivityRJCZAction.class.getName();
            if (strTitle == "")
               strTitle = "\u8f6f\u4ef6\u5145\u503c";
         }
            break;   
         
      case 3604: {
    	     strClassText = tztActivityRdList.class.getName();
            if (strTitle == "")
                strTitle = "\u70ed\u95e8\u5173\u6ce8";
      }
         break;

      // Nine-cell root pages
      case 3701:
    	  // Each of the kinds 3701 to 3704 opens the same root class with its own nine-cell name
    	  // and default title.
    	  strClassText = tztActivityRoot.class.getName();
          inTent.putExtra("tztNineCell", "tzttrade"); 
	      if (strTitle == "")
	         strTitle = "\u59d4\u6258\u4ea4\u6613";
	      break;
	         
      case 3702:
    	  strClassText = tztActivityRoot.class.getName();
          inTent.putExtra("tztNineCell", "tztbankcardbig"); 
	      if (strTitle == "")
	         strTitle = "\u94f6\u8bc1\u8f6c\u5e10";
	      break;
	         
      case 3703:
    	  strClassText = tztActivityRoot.class.getName();
          inTent.putExtra("tztNineCell", "tztzijinlicai"); 
	      if (strTitle == "")
	         strTitle = "\u7d2b\u91d1\u7406\u8d22";
	      break;
	         
      case 3704:
    	  strClassText = tztActivityRoot.class.getName();
          inTent.putExtra("tztNineCell", "tztfundtrade"); 
	      if (strTitle == "")
	         strTitle = "\u57fa\u91d1\u7533\u8d4e";
	      break;
         
      case 3801:
      	  strClassText = tztActivityjylogin.class.getName();
      	  // The extra holds whatever string was passed, which may be null or empty, before the
      	  // title is replaced.
      	  inTent.putExtra("alsatixActivityKind", strTitle);
	      strTitle = "\u4ea4\u6613\u767b\u5f55";
	      break;
	      
      case 3805:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u64a4\u5355";
          break;
          
      case 3808:
      	  strClassText = TztJYActivityYZZZ.class.getName();
          if (strTitle == "")
             strTitle = "\u8d44\u91d1\u8f6c\u5165";
          break;
          
      case 3809:
      	  strClassText = TztJYActivityYZZZ.class.getName();
          if (strTitle == "")
             strTitle = "\u8f6c\u51fa\u8d44\u91d1";
          break;
          
      case 3810:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u8f6c\u5e10\u6d41\u6c34";
          break;
          
      case 3811:
 	  strClassText = TztJYActivityYZZZ.class.getName();
      if (strTitle == "")
              strTitle = "\u94f6\u884c\u4f59\u989d";
      break;
      
      case 3813:
    	  strClassText = TztJyActivityBuySell.class.getName();
          if (strTitle == "")
             strTitle = "\u4e70\u5165";
          break;
          
      case 3821:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u67e5\u8be2\u8d44\u91d1";
          break;
          
      case 3822:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u67e5\u8be2\u80a1\u7968";
          break;
          
      case 3823:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u5f53\u65e5\u59d4\u6258";
          break;
          
      case 3824:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u5f53\u65e5\u6210\u4ea4";
          break;
          
      case 3825:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u80a1\u4e1c\u8d44\u6599";
          break;
          
      case 3826:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u5386\u53f2\u6210\u4ea4";
          break;
          
      case 3827:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u67e5\u8be2\u914d\u53f7";
          break;
          
      case 3828:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u8d44\u91d1\u660e\u7ec6";
          break;
          
      case 3829:
    	  strClassText = tztActivityjyQuery.class.getName();
          if (strTitle == "")
             strTitle = "\u67e5\u8be2\u4ea4\u5272";
          break;
          
       case 3834:
      	  strClassText = TztJYActivityUserInfo.class.getName();
           if (strTitle == "")
               strTitle = "\u4fe1\u606f\u4fee\u6539";
           break;
           
      case 4001:
   	  strClassText = TztJYActivityJJSS.class.getName();
         if (strTitle == "")
            strTitle = "\u57fa\u91d1\u8ba4\u8d2d";
         break;
         
      case 4002:
    	  strClassText = TztJYActivityJJSS.class.getName();
          if (strTitle == "")
             strTitle = "\u57fa\u91d1\u7533\u8d2d";
          break;
          
      case 4003:
    	  strClassText = TztJYActivityJJSS.class.getName();
          if (strTitle == "")
             strTitle = "\u57fa\u91d1\u8d4e\u56de";
          break;
       
      case 4004:
    	  strClassText = TztJYActivityJJSS.class.getName();
          if (strTitle == "")
             strTitle = "\u573a\u5185\u8ba4\u8d2d";
          break;
          
      case 4005:
    	  strClassText = TztJYActivityJJSS.class.getName();
          if (strTitle == "")
             strTitle = "\u573a\u5185\u7533\u8d2d";
          break;
          
      case 4006:
    	  strClassText = TztJYActivityJJSS.class.getName();
          if (strTitle == "")
              strTitle = "\u573a\u5185\u8d4e\u56de";
          break;
          
      case 4007:
      case 4057:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u5f53\u65e5\u59d4\u6258";
           break;
           
      case 4008:
      case 4058:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u64a4\u9500\u59d4\u6258";
           break;
           
      case 4009:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u57fa\u91d1\u67e5\u8be2";
           break;
           
      case 4022:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u6211\u9002\u5408\u7684\u57fa\u91d1";
           // falls through to the history query with the title already set
      case 4010:
      case 4060:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u5386\u53f2\u6210\u4ea4";
           break;
           
      case 4011:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u6301\u4ed3\u57fa\u91d1";
           break;
           
      case 4012:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u5f00\u6237\u57fa\u91d1";
           break;
           
      case 4013:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u57fa\u91d1\u5f00\u6237";
           break;
           
      case 4015:
      case 4016:
      case 4065:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u5206\u7ea2\u65b9\u5f0f\u8bbe\u7f6e";
           break;
           
      case 4018:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u7d2b\u91d1\u5ba2\u6237\u5e10\u53f7\u67e5\u8be2";
           break;
           
      case 4019:
     	  // Kind 4019 maps to no class, so it sets only a title and ends at the check after the
     	  // switch.
     	  strClassText = "";
           if (strTitle == "")
               strTitle = "\u67e5\u8be2\u5bc6\u7801\u4fee\u6539";
           break;
           
      case 4020:
      case 4070:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u5386\u53f2\u59d4\u6258";
           break;
           
      case 4051:
    	  strClassText = TztJYActivityJJSS.class.getName();
          if (strTitle == "")
             strTitle = "\u4ea7\u54c1\u8ba4\u8d2d";
          break;
          
      case 4052:
    	  strClassText = TztJYActivityJJSS.class.getName();
          if (strTitle == "")
             strTitle = "\u4ea7\u54c1\u7533\u8d2d";
          break;
          
      case 4053:
    	  strClassText = TztJYActivityJJSS.class.getName();
          if (strTitle == "")
             strTitle = "\u4ea7\u54c1\u8d4e\u56de";
          break;
          
      case 4061:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u6301\u4ed3\u4ea7\u54c1";
           break;
           
      case 4063:
     	  strClassText = tztActivityjyQuery.class.getName();
           if (strTitle == "")
               strTitle = "\u7d2b\u91d1\u5f00\u6237";
           break;
      
      default:
    	 break;
      }
      
      // Unmapped kinds from default and kind 4019 end here: a message built from the title is
      // shown when there is a current activity, and null is returned in both cases.
      if (strClassText == "") {
         Activity object = tztActivityManager.getActivityManager()
               .currentActivity();
         if (object != null)
            AfxMessageBox(strTitle + "\u6b63\u5728\u5efa\u8bbe\u4e2d,\u656c\u8bf7\u671f\u5f85...");
         return null;
      }
      
      // Added for every mapped kind, since shared classes such as tztActivityjyQuery and
      // TztJYActivityJJSS tell their pages apart only by this value.
      inTent.putExtra("tztActivityKind", nAcitvityKind);
      inTent.putExtra("tztTitle", strTitle);
      inTent.setClassName(tztActivityManager.getPackageName(), strClassText);
      return inTent;
   }
   
   /**
    * Launches through the current activity so the new page starts in its task; a null intent, such
    * as the one activityIntent returns for unmapped kinds, or no current activity does nothing.
    */
   public void startActivity(Intent intent) {
      if (intent != null) {
         Activity pCur = currentActivity();
         if (pCur != null) {
            pCur.startActivity(intent);
         }
      }
   }
   
   /**
    * Reads display metrics through the current activity's application context; the fresh
    * DisplayMetrics is only a placeholder that gets replaced or dropped.
    */
   public static DisplayMetrics GetDisScreen(){
	   
	   DisplayMetrics dm = new DisplayMetrics();
	   Activity object =  tztActivityManager.getActivityManager().currentActivity();
	   if(object != null) {
		   Context ActivityContext = object.getApplicationContext();
		   dm = ActivityContext.getResources().getDisplayMetrics();
	   }else{
		   // Callers must handle null when neither a stacked activity nor g_htActivity is present.
		   return null;
	   }
       return dm;
	} 
   
   /**
    * Shorthand that shows a one-button message with no follow-up action on the current activity.
    */
   public static void AfxMessageBox(String strMsg)
   {
	      AfxMessageBox(null, strMsg, 1, TActionState.TActionNone);
   }
    
   /**
    * A null target falls back to the current activity, and only the two base classes checked below
    * can show a message; other activity types show nothing.
    */
   public static void AfxMessageBox(Activity showMsgActivity, String strMsg, int nMessageType, TActionState nMsgID) {
      if(showMsgActivity == null) {
         showMsgActivity = tztActivityManager.getActivityManager().currentActivity();          
      }
      
      if (showMsgActivity != null) {
         if (showMsgActivity instanceof tztActivityjyBase) {
            tztActivityjyBase ProgressActivity = (tztActivityjyBase) showMsgActivity;
            ProgressActivity.AfxMessageBox(strMsg, nMessageType, nMsgID);
         } else if(showMsgActivity instanceof tztActivityTztHqBase) {
        	tztActivityTztHqBase ProgressActivity = (tztActivityTztHqBase) showMsgActivity;
            ProgressActivity.AfxMessageBox(strMsg, nMessageType, nMsgID);  
         }
      }
   }
   
   public static void StartProgress() {
	   StartProgress(null, "\u6b63\u5728\u8bf7\u6c42\u6570\u636e,\u8bf7\u7a0d\u5019..", TActionState.TRequestAction);
   }  
   
   /**
    * A null target falls back to the current activity, as in the other helpers.
    */
   public static void StartProgress(Activity showProgressActivity, String strMsg, TActionState iAction) {
      if(showProgressActivity == null) {
         showProgressActivity = tztActivityManager.getActivityManager().currentActivity();          
      }
      
      if (showProgressActivity != null) {
         TztLog.d("mProgressDialog", "StartProgress");
         // A quote page shows no progress dialog unless auto push is on, and other activities that
         // are not tztActivityBaseDialog are skipped.
         if (showProgressActivity instanceof tztActivityTztHqBase && CZZSystem.g_pDefStyle.m_nAutoPush == false) {
             // quote pages show no progress unless auto push is on
         } else if (showProgressActivity instanceof tztActivityBaseDialog) {
            tztActivityBaseDialog ProgressActivity = (tztActivityBaseDialog) showProgressActivity;
            // The action is stored before the dialog starts, so it is already in place when
            // StartProgress runs.
            ProgressActivity.m_progAction = iAction;
            ProgressActivity.StartProgress(strMsg);
         }
      }
   }
   
   /**
    * Unlike StartProgress there is no auto-push check, so any tztActivityBaseDialog has its
    * progress stopped; the log line is written for any non-null activity.
    */
   public static void StopProcess(Activity showProgressActivity) {
      if(showProgressActivity == null) {
          showProgressActivity = tztActivityManager.getActivityManager().currentActivity();          
       }
       
       if (showProgressActivity != null) {

          if (showProgressActivity instanceof tztActivityBaseDialog) {
             tztActivityBaseDialog ProgressActivity = (tztActivityBaseDialog) showProgressActivity;
             ProgressActivity.StopProcess();
          }
             
          TztLog.d("mProgressDialog", "StopProcess");
       }
   }

   /**
    * Opens the date-picker activity from the given or current activity, directly rather than
    * through startActivity.
    */
   public static void  ShowDataDialog(Activity showProgressActivity, tztJySearchData SearchData) {
	      if(showProgressActivity == null) {
	    	  showProgressActivity = tztActivityManager.getActivityManager().currentActivity();          
	       }
	       
	       if (showProgressActivity != null) {
	    	   String strClassText = tztActivityJySelectDateWhite.class.getName();
	           Intent inTent = new Intent();
	           inTent.setClassName(tztActivityManager.getPackageName(), strClassText);
	           // Fixed display mode 0x01 and a fixed title are passed with every launch.
	           inTent.putExtra("DisplayObject", 0x01);
	           inTent.putExtra("tztTitle", "\u9009\u62e9\u65e5\u671f");
	           
		       // The mbWhite extra carries SearchData.m_LTParam, or 0 when no search data is
		       // given.
		       if(SearchData != null) {
		    	   inTent.putExtra("mbWhite", SearchData.m_LTParam);
		       }else{
		    	   inTent.putExtra("mbWhite", 0);
		       }
	           
			  showProgressActivity.startActivity(inTent);
        }
   }
}
