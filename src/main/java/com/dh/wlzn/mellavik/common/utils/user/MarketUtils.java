package com.dh.wlzn.mellavik.common.utils.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {
   //遍历候选pkg，过滤出当前手机已安装的候选pkg集合
   public static ArrayList<String> filterInstalledPkgs(
         Context context, ArrayList<String> candidatePkgs) {
      ArrayList<String> installedPkgs = new ArrayList<String>();
      //入参检查
      if (null == context || null == candidatePkgs
            || candidatePkgs.size() == 0) {
         return installedPkgs;
      }

      PackageManager pm = context.getPackageManager();
      //遍历获得的手机上的已安装应用程序
      List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
      int packageCount = packageInfos.size();
      int marketPkgSize = candidatePkgs.size();
      // Results follow the candidate order, not the installed order. The break ends the search
      // after the first match, but a candidate listed twice is added twice. With candidates [a, b]
      // and only b installed, the result is [b].
      for (int arrayIndex = 0; arrayIndex < marketPkgSize; arrayIndex++) {
         for (int packageInfoIndex = 0; packageInfoIndex < packageCount;
               packageInfoIndex++) {
            String marketPkg = candidatePkgs.get(arrayIndex);
            // Stays empty if reading the package name throws, and the isEmpty check below then
            // skips it.
            String installedPkg = "";
            try {
               installedPkg = packageInfos.get(packageInfoIndex)
                     .applicationInfo.packageName;
            } catch (Exception e) {
               e.printStackTrace();
            }

            //只取获得的应用程序包名，与候选集中相同的包名
            if (!TextUtils.isEmpty(installedPkg)
                  && installedPkg.equals(marketPkg)) {
               installedPkgs.add(installedPkg);
               break;
            }
         }
      }

      return installedPkgs;
   }

   //跳转指定应用市场详情页
   public static void launchAppDetail(String appPkg, String marketPkg,
                                      Context context) {
      try {
         if (TextUtils.isEmpty(appPkg)) {
            return;
         }

         Uri uri = Uri.parse("market://details?id=" + appPkg);
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
         }

         // Needed because the context may not be an Activity; if no app handles the link, the
         // resulting exception is caught and printed.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   //查询手机内已安装的应用市场
   public static ArrayList<String> queryInstalledMarketPkgs(Context aContext) {
      ArrayList<String> pkgs = new ArrayList<String>();
      if (aContext == null) {
         return pkgs;
      }

      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_MAIN);
      // Matches activities that declare the app market category. There is one ResolveInfo per
      // activity and no deduplication, so a store exposing two such activities is listed twice.
      intent.addCategory("android.intent.category.APP_MARKET");

      PackageManager pManager = aContext.getPackageManager();
      List<ResolveInfo> resolveinfoList = pManager
            .queryIntentActivities(intent, 0);
      if (resolveinfoList == null || resolveinfoList.size() == 0) {
         return pkgs;
      }

      int size = resolveinfoList.size();
      for (int i = 0; i < size; i++) {
         String pkgName = "";
         try {
            pkgName = resolveinfoList.get(i).activityInfo.packageName;
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (!TextUtils.isEmpty(pkgName)) {
            pkgs.add(pkgName);
         }
      }

      return pkgs;
   }
}
