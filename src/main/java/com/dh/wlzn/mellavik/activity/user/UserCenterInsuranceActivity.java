/*
 * Shows the insurance page of the user center: a list of insurance records, the stored insurance
 * balance, and buttons that open the recharge and buy-insurance screens. init sets the title, then
 * configures the record list fragment from the layout with an empty InsurancePage and the
 * insuranceList URL. Afterwards it reads the cached login response from preferences to fill the
 * balance label. readProduct undoes Base64-encoded Java serialization stored in the "base64"
 * preference file under the "auth" key.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceActivity;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceRecordListViewFragment;
import com.dh.wlzn.mellavik.activity.user.wallet.RechargeActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceResponse;
import com.dh.wlzn.mellavik.entity.insurance.InsurancePage;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * 保险
 */
@EActivity(R.layout.activity_usercenter_insurance)
public class UserCenterInsuranceActivity extends BaseActivity {
	
	/**
	 * Filled from the cached login response; it keeps its layout text when nothing could be read.
	 */
	@ViewById TextView insuranceBalance;
	/**
	 * Looked up from the layout in showCarList, not created here.
	 */
	InsuranceRecordListViewFragment<InsuranceResponse> listFragment;
	/**
	 * Holds the cached login response, or null when none could be restored.
	 */
	BaseLoginResponse userinfo;
	
	@Click(R.id.goBack)
	void goBackClick(){
		super.goBack();
	}
	
	@Click(R.id.payInsurance_btn)
	void rechargeClick(){
		// The target class is resolved through GetClassUtil rather than used directly.
		startActivity(new Intent(this,GetClassUtil.get(RechargeActivity.class)));
	}
	
	@Click(R.id.buyInsurance_btn)
	void buyClick(){
		startActivity(new Intent(this,GetClassUtil.get(InsuranceActivity.class)));
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("保险");
		InsurancePage basePage = new InsurancePage();
		// The list is set up before the balance and does not depend on userinfo.
		showCarList(basePage, RequestHttpUtil.insuranceList);
		userinfo = readProduct();
		// readProduct yields null when no entry is stored or deserialization fails, and in that
		// case the balance is left untouched.
		if (userinfo != null) {
			insuranceBalance.setText(String.valueOf(userinfo.getWalletDetail().getInsuranceBalance()));
		}
	}
	
	void showCarList(InsurancePage basePage,String url){
		// The layout must hold this fragment under record_fragment, because every following call
		// is made on it.
		listFragment = (InsuranceRecordListViewFragment<InsuranceResponse>) getSupportFragmentManager().findFragmentById(R.id.record_fragment);
		listFragment.setXml(R.layout.activity_insurancerecord_item);
		// Item clicks are ignored, and bindingData fills each row from one InsuranceResponse.
		listFragment.setListViewFragmentListener(new InsuranceRecordListViewFragment.ListViewFragmentListener<InsuranceResponse>() {
			
			@Override
			public void onItemClick(List<InsuranceResponse> list, int position,
					View view, long id) {
				
			}
			@Override
			public void bindingData(CommonAdapter<InsuranceResponse> adapter,
					ViewHolder holder, InsuranceResponse t) {
				// Route shows as start and end joined by a dash, e.g. start "A" and end "B" give
				// "A-B".
				holder.setText(R.id.place, t.getStartPlace() + "-" + t.getEndPlace());
				holder.setText(R.id.car_number, t.getTruckNumber());
				// Title and weight are joined with no separator, e.g. "Coal" and "20" give
				// "Coal20".
				holder.setText(R.id.goods_name,t.getGoodsTitle() + t.getGoodsWieght());
				holder.setText(R.id.start_time, t.getDepartureDate());
				holder.setText(R.id.baodan, t.getPiccnum());
				holder.setText(R.id.yundan, t.getContractNumber());
			}

		});
		// Row layout and listener are set before the query page and URL are handed over.
		listFragment.setQueryParam(basePage, url);
	}
	
	/**
	 * Returns the login response cached in preferences, or null when nothing is stored or decoding
	 * fails.
	 */
	public BaseLoginResponse readProduct() {
		final String AUTH_BASE64 ="base64";
		final String AUTH_AUTH="auth";
		BaseLoginResponse loginR = null;
		SharedPreferences sharedPreferences = getSharedPreferences(AUTH_BASE64, MODE_PRIVATE);
		String productBase64 = sharedPreferences.getString(AUTH_AUTH, "");
		// The empty-string default means nothing was ever saved under the key.
		if (productBase64 == "") {
			return null;
		} else {
			byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
			// base64解码
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64);
			try {
				// Any stream or class error is printed and swallowed, so loginR stays null.
				ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
				try {
					loginR =(BaseLoginResponse) objectInputStream.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return loginR;
	}
}
