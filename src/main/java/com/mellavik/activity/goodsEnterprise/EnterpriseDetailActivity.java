/*
 * Shows one enterprise's profile from the Enterprise passed in the starting intent, and opens
 * goods or vehicle searches limited to that enterprise. init fills the views and stores the
 * enterprise's user id in m_userId. The two button handlers read that field to build the page
 * object they pass on, so they rely on init having run first.
 */
package com.mellavik.activity.goodsEnterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.car.SearchCarListActivity;
import com.mellavik.activity.goods.SearchGoodsListActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.entity.enterprise.Enterprise;
import com.mellavik.entity.goods.GoodsListPage;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.enterprise_detail)
public class EnterpriseDetailActivity extends BaseActivity{
	@ViewById
	Button btnGoods;//查看物品
	@ViewById
	Button btnCars;//查看车辆
	@ViewById
	TextView companyName;//公司名称
	@ViewById
	ImageView en_isauthentication;//公司是否认证
	@ViewById
	ImageView en_isvip;//公司是否信誉店铺
	@ViewById
	ImageView en_isinsurance;//公司是否保证金
	@ViewById
	TextView business;//经营范围
	@ViewById
	TextView qiye_text;//企业介绍
	@ViewById
	RatingBar wlzn_star;//信誉星
	@ViewById
	TextView text_address;
	
	/**
	 * User id of the displayed enterprise. It stays 0 until init runs, and it is then copied into
	 * the GoodsListPage or CarListPage handed to the search screens.
	 */
	int m_userId;
	
	@Override
	@AfterViews
	protected void init()
	{
		// The starting intent must carry a serialized Enterprise under the key "detail", which is
		// the key the enterprise list screen uses. Without it en is null.
		Enterprise en = (Enterprise) getIntent().getSerializableExtra("detail");
		m_userId = en.getUserId();
		title.setText(en.getCompany());
		
		text_address.setText(en.getAddress());
		companyName.setText(en.getCompany());
		business.setText(en.getBusiness());
		qiye_text
				.setText(Html.fromHtml(en.getIntroduce()));
		//信誉星
		int integral = en.getClasses();
		// getSize may return null, and then the rating bar keeps its layout value. Otherwise the
		// map's "size" entry is parsed as the number of stars.
		HashMap<String, String> map = WlznStarUtil.getSize(integral);
		if (map != null) {
			int size = Integer.parseInt(map.get("size"));
			wlzn_star.setRating(size);
		}
		
		// Each of the three badges shows one of two drawables. isIsCer chooses the insurance
		// badge, isIsAuth the authentication badge and isIsDHStar the vip badge.
		if(!en.isIsCer()){
			en_isinsurance.setBackgroundResource(R.drawable.bao_hui);
		}else{
			en_isinsurance.setBackgroundResource(R.drawable.icon_ibao);
		}
		if(!en.isIsAuth()){
			en_isauthentication.setBackgroundResource(R.drawable.zheng_hui);
		}else{
			en_isauthentication.setBackgroundResource(R.drawable.icon_izheng);
			
		}
		if(!en.isIsDHStar()){
			en_isvip.setBackgroundResource(R.drawable.wlzx_hui);
		}else{
			en_isvip.setBackgroundResource(R.drawable.icon_ivip);
		}
		
	}
	
	@Click(R.id.back)
	void Backup() {
		goBack();
	}
	
	@Click(R.id.btnGoods)
	void goodsList() {
		// The goods search gets a new page object holding only the user id, under the extra
		// "goodsListPage". carsList does the same with a CarListPage under "carListPage".
		GoodsListPage goodsListPage = new GoodsListPage();
		goodsListPage.UserId = m_userId;

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodsListPage", goodsListPage);
		intent.putExtras(bundle);
		intent.setClass(this, GetClassUtil.get(SearchGoodsListActivity.class));
		startActivity(intent);
	}
	
	@Click(R.id.btnCars)
	void carsList() {
		CarListPage carListPage = new CarListPage();
		carListPage.UserId = m_userId;
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("carListPage", carListPage);
		intent.putExtras(bundle);
		intent.setClass(this, GetClassUtil.get(SearchCarListActivity.class));
		startActivity(intent);
	}
}
