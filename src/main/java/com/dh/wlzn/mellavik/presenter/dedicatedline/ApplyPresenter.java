/*
 * Connects a goods-publishing view to the dedicated-line model: pubGoods passes the PubGoods
 * straight to submitApply and returns its string result.
 */
package com.dh.wlzn.mellavik.presenter.dedicatedline;

import com.dh.wlzn.mellavik.entity.dedicatedline.PubGoods;
import com.dh.wlzn.mellavik.model.dedicatedline.DedicatedlineModel;
import com.dh.wlzn.mellavik.model.dedicatedline.IDedicatedlineModel;
import com.dh.wlzn.mellavik.view.iview.dedicatedline.IDedicatelinePubGoodsView;

public class ApplyPresenter {
	IDedicatedlineModel model;
	IDedicatelinePubGoodsView view;
	
	public ApplyPresenter(IDedicatelinePubGoodsView view) {
		this.view = view;
		// Built with new, so this model is a plain DedicatedlineModel with no Context attached.
		model = new DedicatedlineModel();
	}
	
	public String pubGoods(PubGoods goods){
		return model.submitApply(goods);
	}
}
