/*
 * Sets an ImageView to the logo drawable matching a bank name, accepting both the full names and
 * shorter forms without the country prefix.
 */
package com.dh.wlzn.mellavik.common.utils.user;

import android.widget.ImageView;

import com.dh.wlzn.R;

public class BanklistUtil {
   /**
    * Two separate chains run one after another. Their names are all distinct, so at most one
    * branch sets the image, and an unmatched name leaves the image unchanged. A null name throws
    * at the first equals. "中国银行" and "交通银行" appear only in the first chain. "农村信用社" maps to the
    * same drawable as "中国农信银行".
    */
   public static void showbank(String bankname, ImageView imageView){
      if (bankname.equals("中国工商银行")) {
         imageView.setImageResource(R.drawable.gongshang);
      } else if (bankname.equals("中国建设银行")) {
         imageView.setImageResource(R.drawable.jianshe);
      } else if (bankname.equals("中国农业银行")) {
         imageView.setImageResource(R.drawable.nongye);
      } else if (bankname.equals("中国邮政储蓄银行")) {
         imageView.setImageResource(R.drawable.youzheng);
      } else if (bankname.equals("中国银行")) {
         imageView.setImageResource(R.drawable.chainbank);
      } else if (bankname.equals("中国招商银行")) {
         imageView.setImageResource(R.drawable.zhaoshang);
      } else if (bankname.equals("中国农信银行")) {
         imageView.setImageResource(R.drawable.nongxin);
      } else if (bankname.equals("交通银行")) {
         imageView.setImageResource(R.drawable.jiaotong);
      }

      if (bankname.equals("工商银行")) {
         imageView.setImageResource(R.drawable.gongshang);
      } else if (bankname.equals("建设银行")) {
         imageView.setImageResource(R.drawable.jianshe);
      } else if (bankname.equals("农业银行")) {
         imageView.setImageResource(R.drawable.nongye);
      } else if (bankname.equals("邮政储蓄银行")) {
         imageView.setImageResource(R.drawable.youzheng);
      } else if (bankname.equals("招商银行")) {
         imageView.setImageResource(R.drawable.zhaoshang);
      } else if (bankname.equals("农村信用社")) {
         imageView.setImageResource(R.drawable.nongxin);
      }
   }
}
