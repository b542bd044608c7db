/*
 * Shows the user's message centre. Four tab buttons pick a module filter, and the rows come from a
 * MessageListViewFragment found by tag, which fetches pages through GoodsService. The integer
 * State drives how each row is bound: 1 to 4 follow the selected tab, 5 is edit mode with
 * checkboxes, 6 leaves edit mode, 7 marks all as read and 8 deletes the ticked rows. Edit actions
 * redraw the cached reallist locally, and the listener's notifyListChange then sends the read or
 * delete request in the background. showmsg then resets every selection and reloads from the
 * server.
 */
package com.mellavik.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.order.carFindGoods.CarOrderAcivity;
import com.mellavik.activity.order.carFindGoods.GoodsOrderAcivity;
import com.mellavik.activity.order.goodsEnterprise.GoodsEnterpiseOrderActivity;
import com.mellavik.activity.user.wallet.WalletActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.user.Message;
import com.mellavik.entity.user.MessagePage;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.service.userService.SetmessagestateService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.msg_main)
public class MessageFragment extends Fragment{
	@ViewById(R.id.title)
	public TextView title;
	@ViewById
	Button msgs_all,msgs_Trading,msgs_wallet,msgs_system;
	@ViewById
	Button all_read,delete_msg;
	@ViewById
	LinearLayout change_msgstate;
	@ViewById
	TextView cancel,edit; //编辑
	/**返回*/
	@ViewById
	TextView goBack;
	@Bean
	GoodsService service;
	@Bean SetmessagestateService isread;
	MessageListViewFragment<Message> listFragment;
	int count=0;
	/**
	 * Row binding mode read by bindingData: 1 all, 2 trading, 3 wallet, 4 system, 5 edit, 6 cancel
	 * edit, 7 mark all read, 8 delete.
	 */
	int State = 1;
	/**
	 * When true, showCarList redraws reallist without a network request; tab changes and showmsg
	 * set it back to false so the server is queried again.
	 */
	boolean isRead = false;
	/**
	 * Copy of the rows the list fragment currently holds, refreshed in notifyListChange; edit
	 * actions redraw from it instead of refetching.
	 */
	List<Message> reallist = new ArrayList<Message>();
	MessagePage page = new MessagePage();
	boolean isFirst = true;
	
	@AfterViews
	protected void init() {
		title.setText("消息");
		edit.setVisibility(View.VISIBLE);
		goBack.setVisibility(View.GONE);
		page.setModuleId(5);
		State = 1;
		showCarList(page);
	}
	
	@Click({R.id.cancel,R.id.edit,R.id.all_read,R.id.delete_msg})
	void EditmessageState(View v){
		switch(v.getId()){
			case R.id.cancel: //返回
				isRead = true;
				change_msgstate.setVisibility(View.GONE);
				edit.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.GONE);
				// State 6 makes bindingData hide the checkboxes and empty the pending id lists and
				// the JSON builder.
				State = 6;
				break;
			case R.id.all_read:
				isRead = true;
				State = 7;
				break;
			case R.id.delete_msg:
				State = 8;
				break;
			case R.id.edit:
				isRead = true;
				change_msgstate.setVisibility(View.VISIBLE);
				edit.setVisibility(View.GONE);
				cancel.setVisibility(View.VISIBLE);
				// Edit mode shows a checkbox on each row; ticking adds the message to dellist and
				// unticking removes it.
				State = 5;
				break;
		}
		// Every branch ends here so that bindingData runs again under the new State; for 7 and 8
		// this redraw also calls notifyListChange, which sends the request.
		listFragment.showListView(reallist);
	}
	
	/**是否已读**/
	@Background
	void SetMessageIsRead(String url,String json){
		String msg = isread.SetMessageIsRead(url, json);
		showmsg(msg);
	}
	@UiThread
	void showmsg(String msg){
		// The request can finish after the fragment is detached, when getActivity would be null.
		if (!isAdded()) {
			return;
		}
		T.show(getActivity(), msg, 1);
		change_msgstate.setVisibility(View.GONE);
		edit.setVisibility(View.VISIBLE);
		cancel.setVisibility(View.GONE);
		// Clearing builder matters because jsonData and JsondelData append to it rather than
		// starting a new string.
		builder.setLength(0);
		list.clear();
		dellist.clear();
		State = 1;
		isRead = false;
		showCarList(page);
	}
	
	@Click({R.id.msgs_all,R.id.msgs_Trading,R.id.msgs_wallet,R.id.msgs_system})
	void OnChange(View v){
		// Switching tab always refetches, so the old module's rows are emptied first instead of
		// showing while the new ones load.
		isRead = false;
		if (listFragment != null) {
			listFragment.clearList();
		}
		// Each tab highlights its own button, sets the server module id (5 all, 1 trading, 2
		// wallet, 3 system) and the matching State 1 to 4.
		switch(v.getId()){
		case R.id.msgs_all:
			
			msgs_all.setTextColor(getResources().getColor(R.color.orangered));
			msgs_Trading.setTextColor(getResources().getColor(R.color.black));
			msgs_wallet.setTextColor(getResources().getColor(R.color.black));
			msgs_system.setTextColor(getResources().getColor(R.color.black));
			page.setModuleId(5);
			State = 1;
			showCarList(page);
			break;
		case R.id.msgs_Trading:
			msgs_all.setTextColor(getResources().getColor(R.color.black));
			msgs_Trading.setTextColor(getResources().getColor(R.color.orangered));
			msgs_wallet.setTextColor(getResources().getColor(R.color.black));
			msgs_system.setTextColor(getResources().getColor(R.color.black));
			page.setModuleId(1);
			State = 2;
			showCarList(page);
			break;
		case R.id.msgs_wallet:
			msgs_all.setTextColor(getResources().getColor(R.color.black));
			msgs_Trading.setTextColor(getResources().getColor(R.color.black));
			msgs_wallet.setTextColor(getResources().getColor(R.color.orangered));
			msgs_system.setTextColor(getResources().getColor(R.color.black));
			page.setModuleId(2);
			State = 3;
			showCarList(page);
			break;
		case R.id.msgs_system:
			msgs_all.setTextColor(getResources().getColor(R.color.black));
			msgs_Trading.setTextColor(getResources().getColor(R.color.black));
			msgs_wallet.setTextColor(getResources().getColor(R.color.black));
			msgs_system.setTextColor(getResources().getColor(R.color.orangered));
			page.setModuleId(3);
			State = 4;
			showCarList(page);
			break;
		}
	}
	/**保存需要标记为已读的列表**/
	List<Message> list = new ArrayList<Message>();
	/**
	 * Collects only unread messages, so mark-all-read sends just the ids not yet read; list is
	 * emptied by showmsg and by states 6 and 7.
	 */
	private void saveDatalist(List<Message> lists){
		for (Message message : lists) {
			if (!message.IsRead) {
				list.add(message);
			}
		}
	}
	StringBuilder builder = new StringBuilder();
	/**标记为已读的json**/
	private String jsonData() {
		if (list != null) {
			builder.append("[");
			for (int i = 0; i < list.size(); i++) {
				String messageid = list.get(i).MessageId;
				builder.append(messageid+",");
			}
			// Only the final comma is removed: for ids 12 and 34 the builder holds [12,34, and
			// becomes [12,34]; with no ids there is no comma and the result is [].
			int index = builder.lastIndexOf(",");
			if (index!= -1) {
				builder.deleteCharAt(index);
			}
			builder.append("]");
		}
		return builder.toString();
	}
	/**要删除的消息**/
	List<Message> dellist = new ArrayList<Message>();
	
	/**
	 * Same format as jsonData, built from the ticked rows in dellist and sharing the same builder.
	 */
	private String JsondelData() {
		if (dellist != null) {
			builder.append("[");
			for (int i = 0; i < dellist.size(); i++) {
				String messageid = dellist.get(i).MessageId;
				builder.append(messageid+",");
			}
			int index = builder.lastIndexOf(",");
			if (index!= -1) {
				builder.deleteCharAt(index);
			}
			builder.append("]");
		}
		return builder.toString();
	}
	
	void showCarList(MessagePage page) {
		// Expects the host to have added the list fragment under tag fragmentMessage; each call
		// reinstalls the item layout and listener on it.
		listFragment = (MessageListViewFragment<Message>) getFragmentManager().findFragmentByTag("fragmentMessage");
		listFragment.setXml(R.layout.list_messageitem);
		listFragment.setListViewFragmentListener(new MessageListViewFragment.ListViewFragmentListener<Message>() {
			@ViewById
			CheckBox changestate;
			@Override
			public void onItemClick(List<Message> list, int position, View view, long id) {
				// Position is shifted down by one before indexing, so position 1 opens the first
				// message.
				Message t = list.get(position-1);
				Intent intent = new Intent();
				/**权限菜单判断*/
				int role = Integer.valueOf(SPUtils.get(getActivity(), "role", 0).toString());
				if (t.MessageModule == 1) {
					switch (role) {
						case 5:
							intent.setClass(getActivity(), GetClassUtil.get(CarOrderAcivity.class));
							startActivity(intent);
							break;
						case 6:
							intent.setClass(getActivity(), GetClassUtil.get(GoodsEnterpiseOrderActivity.class));
							startActivity(intent);
							break;
						case 7:
							intent.setClass(getActivity(), GetClassUtil.get(GoodsOrderAcivity.class));
							startActivity(intent);
							break;
						case 8:
							intent.setClass(getActivity(), GetClassUtil.get(GoodsOrderAcivity.class));
							startActivity(intent);
							break;
						default:
							break;
					}
				}else if (t.MessageModule == 2) {
					startActivity(new Intent(getActivity(), GetClassUtil.get(WalletActivity.class)));
				}
			}

			@Override
			public void bindingData(CommonAdapter<Message> adapter, ViewHolder holder, final Message t) {
				holder.setText(R.id.msg_main, t.ShowText);
				holder.setText(R.id.msg_time, t.CreateTime);
				try {
					// Read messages are grey and unread ones black; the colour is set before the
					// State branches and none of them changes it.
					if (t.IsRead) {
						holder.setTextColor(R.id.msg_main, Color.GRAY);
					}else{
						holder.setTextColor(R.id.msg_main, Color.BLACK);
					}
					switch(State){
						case 1:
							if (t.MessageModule == 1) {
								holder.setText(R.id.msg_main, "【交易】"+t.ShowText);
								holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_1);
							}else if (t.MessageModule == 2) {
								holder.setText(R.id.msg_main, "【钱包】"+t.ShowText);
								holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_3);
							}else if (t.MessageModule == 3) {
								holder.setText(R.id.msg_main, "【系统】"+t.ShowText);
								holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_2);
							}
						break;
						case 2:
							holder.setText(R.id.msg_main, "【交易】"+t.ShowText);
							holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_1);
							break;
						case 3:
							holder.setText(R.id.msg_main, "【钱包】"+t.ShowText);
							holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_3);
							break;
						case 4:
							holder.setText(R.id.msg_main, "【系统】"+t.ShowText);
							holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_2);
							break;
						case 5:
							holder.setVisible(R.id.changestate, true);
							if (t.MessageModule == 1) {
								holder.setText(R.id.msg_main, "【交易】"+t.ShowText);
								holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_1);
							}else if (t.MessageModule == 2) {
								holder.setText(R.id.msg_main, "【钱包】"+t.ShowText);
								holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_3);
							}else if (t.MessageModule == 3) {
								holder.setText(R.id.msg_main, "【系统】"+t.ShowText);
								holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_2);
							}
							// The listener is cleared before setChecked so that restoring the box
							// on a recycled row cannot fire the previous row's listener and add or
							// remove the wrong message.
							holder.setOnCheckedChangeListener(R.id.changestate, null);
							holder.setChecked(R.id.changestate, dellist.contains(t));
							holder.setOnCheckedChangeListener(R.id.changestate, new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if (isChecked) {
										deleteJson(t);
									}else{
										removeDeleteJson(t);
									}
								}
							});
							
							break;
						case 6:
							isRead = false;
							holder.setVisible(R.id.changestate, false);
							list.clear();
							dellist.clear();
							builder.setLength(0);
							break;
						case 7: //点击 全部已读
							holder.setVisible(R.id.changestate, true);
							holder.setChecked(R.id.changestate, true);
							list.clear();
							dellist.clear();
							break;
						case 8:
							holder.setVisible(R.id.changestate, true);
							break;
					}
			} catch (Exception e) {
				// Any exception while binding a row is shown as a toast instead of escaping from
				// the adapter.
				T.show(getActivity(), "出现异常："+e.getMessage(), 5);
			}
			}

			@Override
			public void notifyListChange(List<Message> list) {
				// Called whenever the list fragment's rows change, before they are redrawn;
				// reallist is kept as a separate copy so showListView(reallist) can clear and
				// refill the fragment's own list.
				reallist.clear();
				reallist.addAll(listFragment.lists);
				// States 7 and 8 are acted on once and reset to 1, so the request is not sent
				// again on the next change; the server reply comes back through showmsg.
				if (State==7) {
					saveDatalist(reallist);
					SetMessageIsRead(RequestHttpUtil.isRead,jsonData());
					State = 1;
				}else if (State == 8) {
					SetMessageIsRead(RequestHttpUtil.DeleteMessage,JsondelData());
					State = 1;
				}
			}
		});
		if(isRead) {
			listFragment.showListView(reallist);
		}else{
			listFragment.setQueryParam(service, page, RequestHttpUtil.messageList);
		}
	}
	
	
	private void deleteJson(Message message) {
		dellist.add(message);
	}
private void removeDeleteJson(Message message) {
	dellist.remove(message);
}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The list fragment is removed with commitAllowingStateLoss so the transaction does not
		// throw if the host's state is already saved.
		if (listFragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			if (fragmentManager != null) {
				FragmentTransaction type = fragmentManager.beginTransaction();
				if (type != null) {
					type.remove(listFragment).commitAllowingStateLoss();
				}
			}
		}
	}


}
