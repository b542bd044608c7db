/*
 * Empty base class that ValidationExecutor extends; it adds no members.
 */
package com.dh.wlzn.mellavik.common.utils.validation;

public class ValidationUtil {

}
