package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

public class OAuthData implements Serializable {
	/*		//微信
	"WeChatPublic":
	  {
	    "Openid":"微信授权唯一标识ID"
	  },
  // QQ
  "QQ":
            {
                "Openid":"QQ授权唯一标识ID"
            },
// 微信
"WeChatNormal":
        {
            "Openid":"微信开放平台授权唯一标识ID"
        },
//微博
"Webo":
        {
            "Openid":"微博授权唯一标识ID"
        }*/
	public com.dh.wlzn.mellavik.entity.user.WeChatPublic WeChatPublic;
	/**
	 * Each provider object is null until assigned; only the providers actually set carry an
	 * Openid.
	 */
	public com.dh.wlzn.mellavik.entity.user.QQ QQ;
	public com.dh.wlzn.mellavik.entity.user.WeChatNormal WeChatNormal;
	public Webo Webo;

}
