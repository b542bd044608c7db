/*
 * Shows the logistics-enterprise list by configuring the EnterpriseListViewFragment in its layout,
 * and opens a detail screen for a tapped row. init runs showList, which sets the row layout and
 * listener before setQueryParam starts the first fetch, because fetched rows are bound with both.
 * A tap is handled only when isLogin, copied from phone after showList, is non-empty. Otherwise
 * the user is sent to the login screen.
 */
package com.mellavik.activity.goodsEnterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.user.LoginActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.enterprise.Enterprise;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.enterprise.EnterpriseService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_mainenterprise)
public class GoodsEnterpriseActivity extends BaseActivity{
	@Bean
	EnterpriseService service;
	EnterpriseListViewFragment<Enterprise> listFragment;
	/**
	 * An empty value means the user is not logged in. The item click handler reads it at tap time,
	 * and by then init has replaced it with phone.
	 */
	String isLogin = "";
	
	@Click(R.id.back)
	void goBackClick() {
		goBack();
	}
	
	@Override
	@AfterViews
	protected void init() {
		setTitle("物流企业");
		
		showList();
		//判断是否为注册用户
		isLogin = phone;
	}
	
	void showList() {
		listFragment = (EnterpriseListViewFragment<Enterprise>) this.getSupportFragmentManager()
				.findFragmentById(R.id.enterprise_fragment);
		listFragment.setXml(R.layout.list_enterpriseitem);

		listFragment.setListViewFragmentListener(new EnterpriseListViewFragment.ListViewFragmentListener<Enterprise>() {

			@Override
			public void onItemClick(List<Enterprise> lists, int position, View view, long id) {
				// position is reduced by one before it is used to index the fragment's rows.
				Enterprise en = lists.get(position - 1);
				if(isLogin.equals("")){
					T.show(getApplicationContext(), getResources().getString(R.string.loginNotice),
							2);
					startActivity(new Intent(GoodsEnterpriseActivity.this,GetClassUtil.get(LoginActivity.class)));
					// After starting the login screen, the list screen is closed.
					finish();
				}else{
					Intent intent = new Intent(GoodsEnterpriseActivity.this,GetClassUtil.get(EnterpriseDetailActivity.class));
					Bundle bundle = new Bundle();
					// "detail" is the key EnterpriseDetailActivity reads its Enterprise from.
					bundle.putSerializable("detail", en);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

			@Override
			public void bindingData(CommonAdapter<Enterprise> mAdapter, ViewHolder holder, Enterprise t) {
				holder.setText(R.id.companyName, t.getCompany());
				holder.setText(R.id.business, t.getBusiness());
				int integral = t.getClasses();
				HashMap<String, String> map = WlznStarUtil.getSize(integral);
				if (map != null) {
					holder.setRating(R.id.wlzn_star,
							Integer.parseInt(map.get("size")));
				}
				
				if(!t.isIsCer()){
					holder.setImageResource(R.id.en_isinsurance, R.drawable.bao_hui);
				}else{
					holder.setImageResource(R.id.en_isinsurance, R.drawable.icon_ibao);
				}
				if(!t.isIsAuth()){
					holder.setImageResource(R.id.en_isauthentication, R.drawable.zheng_hui);
				}else{
					holder.setImageResource(R.id.en_isauthentication, R.drawable.icon_izheng);
				}
				if(!t.isIsDHStar()){
					holder.setImageResource(R.id.en_isvip, R.drawable.wlzx_hui);
				}else{
					holder.setImageResource(R.id.en_isvip, R.drawable.icon_ivip);
				}
			}
		});
		// A new BasePage is passed in, so the first request uses whatever page index BasePage
		// starts with, and index is seeded from it.
		listFragment.setQueryParam(service, new BasePage(), RequestHttpUtil.enterpriseUrl);
	}
}
