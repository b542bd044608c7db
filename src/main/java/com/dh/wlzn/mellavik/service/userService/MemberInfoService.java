/*
 * Declares an empty bean with no fields or methods, so its instances carry no behavior.
 */
package com.dh.wlzn.mellavik.service.userService;

import org.androidannotations.annotations.EBean;

@EBean
public class MemberInfoService {
}
