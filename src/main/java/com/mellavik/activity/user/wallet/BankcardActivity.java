/*
 * Lists the user's saved bank cards and, when opened with a "selectbk" extra, lets one be picked
 * and returned to the caller. init turns the title-bar button into an add button and starts
 * Bankcardlist. Bankcardlist fetches the cards on a background thread and passes them to
 * showBankcard on the UI thread. showBankcard turns each card into a bank icon plus a masked
 * label. The add button opens WritecardActivity.
 */
package com.mellavik.activity.user.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.user.wallet.bankcard.WritecardActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.wallet.BankCardlist;
import com.mellavik.service.userService.BankcardlistService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * @ClassName: BankcardActivity
 * @Description: 我的银行卡选择
 * 
 */
@EActivity(R.layout.activity_addbankcard)
public class BankcardActivity extends BaseActivity {

	@ViewById
	TextView qued;
	@Bean
	BankcardlistService service;
	private ListView listView;

	@Override
	@AfterViews
	protected void init() {
		setTitle("我的银行卡");
		// The title-bar text button is reused as an add button: it is made visible, its text is
		// cleared and a plus icon is set, and goClick handles its click.
		qued.setVisibility(View.VISIBLE);
		qued.setText("");
		qued.setBackgroundResource(R.drawable.small_plus_icon);
		Bankcardlist();
	}

	@Background
	void Bankcardlist() {
		List<BankCardlist> bankcardlist = service
				.getGetBankcardlistResult(RequestHttpUtil.bankList);
		showBankcard(bankcardlist);
	}

	@SuppressWarnings("deprecation")
	@UiThread
	void showBankcard(final List<BankCardlist> bankcardlist) {
		listView = (ListView) findViewById(R.id.mylistview);
		// A null result leaves the list empty and shows no message.
		if (bankcardlist != null) {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			// The adapter keeps a reference to data, so rows added below still appear even though
			// the adapter is set first.
			SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
					data, R.layout.bankcarditem,
					new String[] { "yl_img", "bankcard_text" }, new int[] {
							R.id.yl_img, R.id.bankcard_text });
			listView.setAdapter(adapter);
			for (int i = 0; i < bankcardlist.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// A bank name not listed here puts no "yl_img" entry in the map, so that row gets
				// no mapped icon.
				if (bankcardlist.get(i).BankName.equals("工商银行")) {
					map.put("yl_img", R.drawable.gongshang);
				} else if (bankcardlist.get(i).BankName.equals("建设银行")) {
					map.put("yl_img", R.drawable.jianshe);
				} else if (bankcardlist.get(i).BankName.equals("农业银行")) {
					map.put("yl_img", R.drawable.nongye);
				} else if (bankcardlist.get(i).BankName.equals("邮政储蓄银行")) {
					map.put("yl_img", R.drawable.youzheng);
				} else if (bankcardlist.get(i).BankName.equals("中国银行")) {
					map.put("yl_img", R.drawable.chainbank);
				} else if (bankcardlist.get(i).BankName.equals("招商银行")) {
					map.put("yl_img", R.drawable.zhaoshang);
				} else if (bankcardlist.get(i).BankName.equals("农信银行")) {
					map.put("yl_img", R.drawable.nongxin);
				}
				// The card number needs at least four characters; for example "6222021234567890"
				// under 工商银行 gives the label "工商银行(尾号7890)".
				String CardNumber = bankcardlist.get(i).CardNumber;
				map.put("bankcard_text", bankcardlist.get(i).BankName + "(尾号"
						+ CardNumber.substring(CardNumber.length() - 4, CardNumber.length()) + ")");
				data.add(map);
			}

			// Without "selectbk" the list is for display only, and its rows get no click handler.
			String tx = getIntent().getStringExtra("selectbk");
			if (tx == null) {
				return;
			} else {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
											int position, long id) {
						ListView listView = (ListView) parent;
						HashMap<String, Object> map = (HashMap<String, Object>) listView
								.getItemAtPosition(position);
						String s = (String) map.get("bankcard_text");
						Intent intent = new Intent();
						intent.putExtra("txSelect", s);
						// position can index bankcardlist directly because data holds one row per
						// card in the same order; the full card number goes back, while txSelect
						// carries only the masked label.
						intent.putExtra("bankcard",
								bankcardlist.get(position).CardNumber);
						// The caller receives result code 1001 together with both extras.
						setResult(1001, intent);
						finish();
					}
				});
			}
		}
	}

	@Click({ R.id.goBack, R.id.qued })
	void goClick(View v) {
		switch (v.getId()) {
		case R.id.goBack:
			goBack();
			break;
		case R.id.qued:
			startActivity(new Intent(getApplicationContext(), GetClassUtil
					.get(WritecardActivity.class)));
			break;
		}
	}
}
