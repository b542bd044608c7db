/*
 * Holds a single ResponseUserInfo field and has no methods.
 */
package com.mellavik.service.userService;

import com.mellavik.entity.response.ResponseUserInfo;

import org.androidannotations.annotations.EBean;

@EBean
public class MemberInfoService {

	ResponseUserInfo userInfo;

}
