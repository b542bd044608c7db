/*
 * Contract for submitting a dedicated-line goods application and receiving a string result.
 */
package com.dh.wlzn.mellavik.model.dedicatedline;

import com.dh.wlzn.mellavik.entity.dedicatedline.PubGoods;

public interface IDedicatedlineModel {
	public String submitApply(PubGoods goods);
}
