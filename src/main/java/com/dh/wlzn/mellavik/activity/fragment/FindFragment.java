/*
 * Discovery screen: a grid of entries, each opening another activity. initViews sets the header
 * and reads the saved phone number. onServiceClick dispatches on the tapped view's id and sends
 * the user to login for one entry when no phone is saved. onHiddenChanged calls
 * loginService.doLogin whenever the fragment is hidden or shown.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.VoiceActivity;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.goodsEnterprise.GoodsEnterpriseActivity;
import com.dh.wlzn.mellavik.activity.map.MapActivity;
import com.dh.wlzn.mellavik.activity.moreservices.BNMainActivity;
import com.dh.wlzn.mellavik.activity.moreservices.IdQuery;
import com.dh.wlzn.mellavik.activity.moreservices.QueryillegalActivity;
import com.dh.wlzn.mellavik.activity.user.ConsumerActivity;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.service.userService.LoginService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 发现fragment
 */

@EFragment(R.layout.fragment_findmain)
public class FindFragment extends Fragment {
	/**
	 * Assigned only in initViews, from the "Phone" preference read through SPUtils; it is not
	 * reread when the fragment is shown again.
	 */
	private String phone;

	@ViewById
	TextView hintText, titleText;

	@ViewById
	LinearLayout layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive, layoutSix, layoutSeven, layoutEight;

	@Bean
	LoginService loginService;

	/**
	 * One handler serves eight ids; the switch on getId picks the target activity, and any other
	 * id does nothing.
	 */
	@Click({ R.id.location, R.id.gps, R.id.vio, R.id.sc_layout, R.id.idcard, R.id.cs_layout, R.id.voice_layout, R.id.company_layout })
	void onServiceClick(View view) {
		switch (view.getId()) {
		case R.id.location:
			startActivity(new Intent(getActivity(), GetClassUtil.get(MapActivity.class)));
			break;
		case R.id.gps:
			startActivity(new Intent(getActivity(), GetClassUtil.get(BNMainActivity.class)));
			break;
		case R.id.vio:
			startActivity(new Intent(getActivity(), GetClassUtil.get(QueryillegalActivity.class)));
			break;
		case R.id.sc_layout:
			// The comparison value matches the default passed in initViews, so with nothing stored
			// under "Phone" the user is sent to LoginActivity instead of the web page.
			if (phone.equals("")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				// The integer extra is read by WebViewActivity under the key viewType.
				intent.putExtra("viewType", 27);
				intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
				startActivity(intent);
			}
			break;
		case R.id.idcard:
			startActivity(new Intent(getActivity(), GetClassUtil.get(IdQuery.class)));
			break;
		case R.id.cs_layout:
			startActivity(new Intent(getActivity(), GetClassUtil.get(ConsumerActivity.class)));
			break;
		case R.id.voice_layout:
			startActivity(new Intent(getActivity(), GetClassUtil.get(VoiceActivity.class)));
			break;
		case R.id.company_layout:
			startActivity(new Intent(getActivity(), GetClassUtil.get(GoodsEnterpriseActivity.class)));
			break;
		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// This fires on both hide and show transactions, so doLogin runs each time visibility
		// changes, but not on the first display.
		super.onHiddenChanged(hidden);
		loginService.doLogin();
	}

	@AfterViews
	void initViews() {
		titleText.setText("发现");
		hintText.setVisibility(View.GONE);
		// The application context is used rather than getActivity(), so the read does not depend
		// on the hosting activity.
		phone = (String) SPUtils.get(App.getContext(), "Phone", "");
	}
}
