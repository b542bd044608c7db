/*
 * QQ user profile: an int ret code and message, then nickname, gender, level, VIP fields and
 * avatar URLs, each a String.
 */
package com.dh.wlzn.mellavik.entity.qqLogin;

import java.io.Serializable;

public class QQUserInfo implements Serializable {
		public int ret;
		public String msg;
		public String nickname;
		public String gender;
		public String level;
		public String is_yellow_vip;
		public String is_yellow_year_vip;
		public String yellow_vip_level;
		public String vip;
		public String figureurl;
		public String figureurl_1;
		public String figureurl_2;
		public String figureurl_qq_1;
		public String figureurl_qq_2;

}
