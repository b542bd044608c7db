package com.dh.wlzn.mellavik.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.wallet.WalletActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.WholeOrderMainActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.UnreadMessage;
import com.dh.wlzn.mellavik.entity.user.Message;
import com.dh.wlzn.mellavik.entity.user.MessagePage;
import com.dh.wlzn.mellavik.service.biddingService.UnreadMessageService;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.service.userService.SetmessagestateService;
import com.dh.wlzn.mellavik.view.BadgeView;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Message screen with four module tabs and an edit bar. The `mode` field decides both how each row
 * is drawn and which server call follows a list refresh.
 */
@EFragment(R.layout.msg_main)
public class MessageFragment extends Fragment {
    @ViewById(R.id.edit)
    TextView editView;//编辑按钮

    @ViewById(R.id.all_read)
    Button allReadButton;//全部已读按钮

    @ViewById(R.id.delete_msg)
    Button deleteButton;

    @ViewById(R.id.cancel)
    TextView cancelView;//取消按钮

    @ViewById(R.id.change_msgstate)
    LinearLayout changeStateLayout;//编辑状态

    @Bean
    UnreadMessageService unreadMessageService;

    @Bean
    LoginService loginService;

    @Bean
    SetmessagestateService setMessageStateService;

    private BadgeView bad;

    MessageListViewFragment<Message> listFragment;

    @Bean
    GoodsService goodsService;

    @ViewById(R.id.goBack)
    TextView goBackView;

    @ViewById(R.id.msgs_all)
    Button allButton;
    @ViewById(R.id.msgs_Trading)
    Button tradingButton;
    @ViewById(R.id.msgs_wallet)
    Button walletButton;
    @ViewById(R.id.msgs_system)
    Button systemButton;


    @ViewById(R.id.title)
    public TextView title;

    //消息模式：1全部、2交易、3钱包、4系统、5编辑、6取消编辑、7全部已读、8删除
    int initialMode=0;
    /**
     * Modes 1 to 4 are the tabs and 5 to 8 the edit actions listed above. Rows are bound under the
     * current mode, so mode must be set before the list is redrawn.
     */
    int mode = 1;
    /**
     * When true, loadList redraws the cached allMessages instead of querying the server, so edit
     * actions keep the rows already shown.
     */
    boolean editing = false;

    List<Message> allMessages = new ArrayList<Message>();

    MessagePage messagePage = new MessagePage();

    boolean autoLoad = true;

    //未读消息集合
    List<Message> unreadMessages = new ArrayList<Message>();

    //删除消息集合
    List<Message> deleteMessages = new ArrayList<Message>();

    /**
     * Both JSON builders append to this one buffer. It must be emptied (resetState does
     * setLength(0)) before the next array is built, or the new array follows the old text.
     */
    StringBuilder jsonBuilder=new StringBuilder();
    /**
     * 未读消息json数据字段
     */
    private String jsonData() {

        // Builds an array of unread ids written unquoted, e.g. ids 12 and 15 give "[12,15]". On an
        // empty buffer with no unread messages the result is "[]".
        if(unreadMessages!=null){
            jsonBuilder.append("[");
            for (int i = 0; i < unreadMessages.size(); i++) {
                String data = unreadMessages.get(i).MessageId;
                jsonBuilder.append(data + ",");
            }
            // Drops the comma after the last id, e.g. "[12,15," becomes "[12,15".
            int pos = jsonBuilder.lastIndexOf(",");

            if (pos != -1) {
                jsonBuilder.deleteCharAt(pos);
            }
            jsonBuilder.append("]");
        }

        return jsonBuilder.toString();
    }

    /**
     * 删除消息json数据字段
     */
    private void deleteJson(Message message){
        // Ticking the same message twice adds it twice. removeDeleteJson then removes only one
        // occurrence.
        deleteMessages.add(message);
    }

    /**
     * 移除删除字段
     */
    private void removeDeleteJson(Message message){
        deleteMessages.remove(message);
    }

    /**
     * Same array format as jsonData, built over the messages ticked for deletion.
     */
    private String JsondelData() {

        if(deleteMessages!=null){
            jsonBuilder.append("[");
            for (int i = 0; i < deleteMessages.size(); i++) {
                String data = deleteMessages.get(i).MessageId;
                jsonBuilder.append(data + ",");
            }
            int pos = jsonBuilder.lastIndexOf(",");

            if (pos != -1) {
                jsonBuilder.deleteCharAt(pos);
            }
            jsonBuilder.append("]");
        }
        return jsonBuilder.toString();
    }

    /**
     * Adds only unread messages and never clears the list first. resetState and the mode 6 and 7
     * branches do the clearing.
     */
    private void saveDatalist(List<Message> list) {

        for (Message message : list) {
            if (!message.IsRead) {
                unreadMessages.add(message);
            }
        }
    }

    /**
     * Counts above 99 show as "99+", so 120 shows "99+" and 99 shows "99". A null result or a
     * count of 0 leaves the badge as it was, hidden after initViews.
     */
    @UiThread
    void showUnreadCount(UnreadMessage msg) {

        if (msg != null) {
            int count = msg.getMessageUnreadNumber();
            if (count > 0) {
                if (count > 99) {
                    bad.setText("99+");
                } else {
                    bad.setText(String.valueOf(count));
                }
                bad.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks the child list fragment up again on every call and replaces its listener, so the
     * callbacks always see this fragment's current state.
     */
    void loadList(MessagePage page) {
        listFragment = (MessageListViewFragment) getChildFragmentManager()
                .findFragmentById(R.id.newfragmentMessage);

        listFragment.setXml(R.layout.list_messageitem);
        listFragment.setListViewFragmentListener(new MessageListViewFragment.ListViewFragmentListener<Message>() {

            @Override
            public void bindingData(CommonAdapter<Message> adapter, ViewHolder holder, final Message item) {
                holder.setText(R.id.msg_main, item.ShowText);
                holder.setText(R.id.msg_time, item.CreateTime);
                try {
                    if (item.IsRead) {
                        holder.setTextColor(R.id.msg_main, Color.GRAY);
                    } else {
                        holder.setTextColor(R.id.msg_main, Color.BLACK);
                    }
                    // Modes 2 to 4 give every row that tab's label and icon without reading
                    // MessageModule. The list for those tabs was requested with the matching
                    // module id. In modes 1, 5 and 6, module 1 is trading, 2 wallet and 3 system,
                    // and any other value keeps the plain text.
                    switch (mode) {
                        case 1:
                            if (item.MessageModule == 1) {
                                holder.setText(R.id.msg_main, "【交易】" + item.ShowText);
                                holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_1);
                            } else {
                                if (item.MessageModule == 2) {
                                    holder.setText(R.id.msg_main, "【钱包】" + item.ShowText);
                                    holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_3);
                                } else {
                                    if (item.MessageModule == 3) {
                                        holder.setText(R.id.msg_main, "【系统】" + item.ShowText);
                                        holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_2);
                                    }
                                }
                            }
                            break;

                        case 2://交易
                            holder.setText(R.id.msg_main, "【交易】" + item.ShowText);
                            holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_1);
                            break;
                        case 3://钱包
                            holder.setText(R.id.msg_main, "【钱包】" + item.ShowText);
                            holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_3);
                            break;
                        case 4://系统
                            holder.setText(R.id.msg_main, "【系统】" + item.ShowText);
                            holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_2);
                            break;

                        case 5: //消息编辑状态
                            holder.setVisible(R.id.changestate, true);
                            if (item.MessageModule == 1) {
                                holder.setText(R.id.msg_main, "【交易】" + item.ShowText);
                                holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_1);
                            } else if (item.MessageModule == 2) {
                                holder.setText(R.id.msg_main, "【钱包】" + item.ShowText);
                                holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_3);
                            } else if (item.MessageModule == 3) {
                                holder.setText(R.id.msg_main, "【系统】" + item.ShowText);
                                holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_2);
                            }
                            // Registered on every bind. Ticking a row queues it for deletion and
                            // unticking removes it again.
                            holder.setOnCheckedChangeListener(R.id.changestate, null);
                            holder.setChecked(R.id.changestate, deleteMessages.contains(item));
                            holder.setOnCheckedChangeListener(R.id.changestate, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {

                                        deleteJson(item);
                                    } else {

                                        removeDeleteJson(item);
                                    }
                                }
                            });

                            break;
                        case 6://消息完成编辑状态
                            editing = false;
                            holder.setVisible(R.id.changestate, false);
                            if (item.MessageModule == 1) {
                                holder.setText(R.id.msg_main, "【交易】" + item.ShowText);
                                holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_1);
                            } else if (item.MessageModule == 2) {
                                holder.setText(R.id.msg_main, "【钱包】" + item.ShowText);
                                holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_3);
                            } else if (item.MessageModule == 3) {
                                holder.setText(R.id.msg_main, "【系统】" + item.ShowText);
                                holder.setImageResource(R.id.msg_image, R.drawable.icon_xiaoxi_2);
                            }

                            unreadMessages.clear();
                            deleteMessages.clear();
                            jsonBuilder.setLength(0);

                            break;

                        case 7: //全部已读

                            // Selections are cleared here so that notifyListChange collects the
                            // unread set fresh from allMessages.
                            holder.setVisible(R.id.changestate, false);
                            holder.setChecked(R.id.changestate, true);

                            unreadMessages.clear();
                            deleteMessages.clear();

                            break;

                        case 8://删除所选消息

                            holder.setVisible(R.id.changestate, true);
                            break;
                    }

                } catch (Exception e) {
                    T.show(getActivity(), "出现异常：" + e.getMessage(), 5);
                }
            }

            // Runs after the list changes. It copies the fragment's items first, because the mode
            // 7 and 8 requests are built from them. The requests are sent here, once the rows are
            // known, and mode drops back to 1 so a later change does not send them again.
            @Override
            public void notifyListChange(List<Message> items) {
                allMessages.clear();
                allMessages.addAll(listFragment.items);

                if (mode == 7) {

                    saveDatalist(allMessages);
                    setMessagesRead(RequestHttpUtil.isRead, jsonData());
                    mode = 1;
                } else if (mode == 8) {
                    setMessagesRead(RequestHttpUtil.DeleteMessage, JsondelData());
                    mode = 1;
                }

            }

            @Override
            public void onItemClick(List<Message> items, int position, View view, long id) {
                // Clicks open details only outside selection (modes 1 to 4 and 6). Positions are
                // one past the item index, so position 1 is items.get(0).
                if (mode < 5 || mode == 6) {
                    Message message = items.get(position - 1);
                    Intent intent = new Intent();
                    if (!message.IsRead) {
                        String messageId = items.get(position - 1).MessageId;
                        // Marks just this message read with a one-element array, e.g. "[12]".
                        setMessagesRead(RequestHttpUtil.isRead, "[" + messageId + "]");
                    }

                    try {
                        // Module 1 opens the order screen with isShowBack=1, module 2 opens the
                        // wallet, and module 3 has no target.
                        if (message.MessageModule == 1) {

                            intent.putExtra("isShowBack", 1);
                            intent.setClass(getActivity(), GetClassUtil.get(WholeOrderMainActivity.class));

                            MessageFragment.this.startActivity(intent);

                        } else {
                            if (message.MessageModule == 2) {

                                intent.setClass(getActivity(), GetClassUtil.get(WalletActivity.class));
                                MessageFragment.this.startActivity(intent);
                            } else {
                                if (message.MessageModule == 3) {
                                    //暂无详情页可跳转操作
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });

        // In edit mode the cached rows are redrawn without a request, so checkboxes and ticks
        // apply to what is on screen.
        if (editing) {
            listFragment.showListView(allMessages);
        } else {
            page.setPageIndex(1);
            listFragment.setQueryParam(goodsService, page, RequestHttpUtil.messageList);
        }
    }

    /**
     * Runs off the UI thread. Whatever the result string, resetState then returns the screen to
     * the normal list.
     */
    @Background
    void setMessagesRead(String isread, String json) {

        String resultString = setMessageStateService.SetMessageIsRead(isread, json);
        resetState(resultString);
    }

    /**
     * Each action sets mode and then redraws every row from allMessages. For actions 7 and 8 the
     * server request follows in notifyListChange.
     */
    @Click({R.id.edit,R.id.cancel,R.id.all_read,R.id.delete_msg})
    void onActionClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.edit://编辑按钮
                    editing =true;

                    // With no rows there is nothing to select, so the edit bar is not shown.
                    if(listFragment.items.size()==0){
                        T.show(getActivity(),"没有数据，无法编辑",2);
                        return;
                    }

                    changeStateLayout.setVisibility(View.VISIBLE);
                    editView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.VISIBLE);


                    mode = 5;//编辑

                    break;

                case R.id.cancel://取消按钮

                    editing = true;
                    changeStateLayout.setVisibility(View.GONE);
                    editView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.GONE);

                    mode = 6;

                    break;

                case R.id.all_read://全部已读按钮

                    editing = true;
                    mode = 7;

                    changeStateLayout.setVisibility(View.GONE);
                    editView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.GONE);

                    break;

                case R.id.delete_msg://删除按钮

                    // The edit bar stays visible until resetState hides it after the server
                    // replies.
                    mode = 8;

                    break;

                default:
                    break;
            }
            listFragment.showListView(allMessages);

        } catch (Exception e) {
        }

    }

    /**
     * Leaves edit mode, empties selections and the JSON buffer, refreshes the badge and reloads
     * from the server. The reload uses messagePage with the module id last set by a tab.
     */
    @UiThread
    void resetState(String resultString) {
        if (getActivity() == null) {
            return;
        }
        //状态复位
        changeStateLayout.setVisibility(View.GONE);
        editView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);

        if(jsonBuilder!=null){
            jsonBuilder.setLength(0);
        }

        unreadMessages.clear();
        deleteMessages.clear();

        mode=1;//全部
        editing=false;

        loadUnreadCount();
        loadList(messagePage);
    }


    /**
     * Leaves edit mode and clears the list. It then sets the page module id (5 all, 1 trading, 2
     * wallet, 3 system) and the matching mode before loading, since rows are drawn by mode.
     */
    @Click({R.id.msgs_all, R.id.msgs_Trading, R.id.msgs_wallet, R.id.msgs_system})
    void onTabClick(View view) {

        changeStateLayout.setVisibility(View.GONE);
        editView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);

        editing=false;

        // Still null until the first loadList.
        if (listFragment != null) {
            listFragment.clearList();
        }

        switch (view.getId()) {

            case R.id.msgs_all:

                allButton.setTextColor(getResources().getColor(R.color.orangered));
                tradingButton.setTextColor(getResources().getColor(R.color.black));
                walletButton.setTextColor(getResources().getColor(R.color.black));
                systemButton.setTextColor(getResources().getColor(R.color.black));

                messagePage.setModuleId(5);
                mode = 1;//全部
                loadList(messagePage);
               break;

            case R.id.msgs_Trading:

                allButton.setTextColor(getResources().getColor(R.color.black));
                tradingButton.setTextColor(getResources().getColor(R.color.orangered));
                walletButton.setTextColor(getResources().getColor(R.color.black));
                systemButton.setTextColor(getResources().getColor(R.color.black));

                //交易
                messagePage.setModuleId(1);
                mode = 2;//交易
                loadList(messagePage);
                break;

            case R.id.msgs_wallet:

                allButton.setTextColor(getResources().getColor(R.color.black));
                tradingButton.setTextColor(getResources().getColor(R.color.black));
                walletButton.setTextColor(getResources().getColor(R.color.orangered));
                systemButton.setTextColor(getResources().getColor(R.color.black));

                //钱包
                messagePage.setModuleId(2);
                mode = 3;
                loadList(messagePage);
                break;

            case R.id.msgs_system:

                allButton.setTextColor(getResources().getColor(R.color.black));
                tradingButton.setTextColor(getResources().getColor(R.color.black));
                walletButton.setTextColor(getResources().getColor(R.color.black));
                systemButton.setTextColor(getResources().getColor(R.color.orangered));

                //系统
                messagePage.setModuleId(3);
                mode = 4;//系统
                loadList(messagePage);
                break;

            default:
                break;
        }
    }

    /**
     * Triggers login on both hide and show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loginService.doLogin();
    }

    @AfterViews
    protected void initViews() {

        title.setText("消息");
        editView.setVisibility(View.VISIBLE);
        goBackView.setVisibility(View.GONE);

        // The badge belongs to the host activity's layout, so it is found through getActivity().
        // It stays hidden until a positive count arrives.
        bad = (BadgeView) getActivity().findViewById(R.id.message);
        bad.setVisibility(View.GONE);

        messagePage.setModuleId(5);
        mode = 1;
        loadList(messagePage);
        loginService.doLogin();

    }

    /**
     * Fetches the unread count off the UI thread and hands it to showUnreadCount.
     */
    @Background
    void loadUnreadCount() {
        UnreadMessage msg = unreadMessageService.getUnread(RequestHttpUtil.UnreadMessage);
        showUnreadCount(msg);
    }

}
