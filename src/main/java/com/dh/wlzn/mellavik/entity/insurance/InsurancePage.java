/*
 * Paging query for insurance records that starts at page 1, 20 rows per page and kind 1. Its
 * userId reads 0 until assigned.
 */
package com.dh.wlzn.mellavik.entity.insurance;

import java.io.Serializable;

public class InsurancePage implements Serializable {
	private static final long serialVersionUID = 1L;
	public int pageIndex = 1;
	public int pageSize = 20;
	public int secureInsuranceKind = 1;
	public int userId;
}
