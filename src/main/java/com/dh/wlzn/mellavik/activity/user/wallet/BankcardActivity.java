/*
 * Shows the user's bound bank cards in a shared list fragment and lets the user add a card, unbind
 * one, or pick one. loadCardList fetches cards on a background thread and stores them in cardList,
 * then showCardList appends them to displayedCards on the UI thread. Unbinding goes through
 * unbindCard and showUnbindResult, which rebuilds the list. The "selectbk" intent extra puts the
 * screen in selection mode, where tapping a row returns that card to the caller and long-press
 * unbinding is not offered. initListFragment must run after the views exist, and it is run again
 * whenever the list has to be reloaded from scratch.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.Promptdialog;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.WritecardActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.wallet.BankCardlist;
import com.dh.wlzn.mellavik.service.userService.BankcardlistService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_addbankcard)
public class BankcardActivity extends BaseActivity {
    @Click({ R.id.goBack, R.id.qued })
    void onButtonClick(View v) {
        // Both ids arrive here. In the subclass, addButton is bound to the R.id.qued view, so the
        // plus button in the title bar takes the qued branch.
        switch (v.getId()) {
        case R.id.goBack:
            goBack();
            break;
        case R.id.qued:
            // Passes the latest server result to the add-card screen under the key "CardList".
            // cardList holds whatever loadCardList last stored, and it is the initial empty list
            // until the first load finishes.
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CardList", (Serializable) cardList);
            i.putExtras(bundle);
            i.setClass(getApplicationContext(),
                    GetClassUtil.get(WritecardActivity.class));
            startActivity(i);
            break;
        default:
            break;
        }
    }

    @ViewById
    TextView addButton;

    private ListView listView;
    /**
     * Holds the latest list returned by the server and is replaced as a whole on each load; the
     * qued button forwards this list.
     */
    List<BankCardlist> cardList = new ArrayList<BankCardlist>();
    /**
     * Holds the rows behind the list fragment. Loads append to it, so it must be cleared before
     * any full reload, or each card would appear twice.
     */
    List<BankCardlist> displayedCards = new ArrayList<BankCardlist>();
    CommonListViewFragment<BankCardlist> listFragment;
    @Bean
    BankcardlistService bankcardService;
    /**
     * Holds the value of the "selectbk" extra; any non-null value means selection mode.
     */
    private String selectMode;

    @UiThread
    void showUnbindResult(String result) {
        // The service reports success as the string "2", and any other string is shown to the user
        // as the message. On success the rows are cleared and the fragment is set up again, which
        // starts a fresh load without the unbound card.
        if (result.equals("2")) {
            T.show(getApplicationContext(), "解绑成功", 2);
            displayedCards.clear();
            initListFragment();
        } else {
            T.show(getApplicationContext(), result,
                    2);
        }
    }

    @UiThread
    void showCardList(List<BankCardlist> result) {
        // A null or empty result still redraws the current rows, so onLoad below is reached on
        // every path.
        if (result == null || result.size() == 0) {
            T.show(getApplicationContext(), "没有查询到数据",
                    2);
            listFragment.showListView(displayedCards);
        } else {
            // Appends instead of replacing. onUpdateData, showUnbindResult and onRestart clear
            // displayedCards first when they want a fresh list.
            displayedCards.addAll(result);
            listFragment.showListView(displayedCards);
        }
        listFragment.onLoad();

    }

    @Background
    void unbindCard(int itemid) {
        // Appends the card's ItemId to the unbind URL, so item 57 requests UnBundling followed by
        // "57". The call blocks on a background thread, and the answer is posted to
        // showUnbindResult.
        showUnbindResult(bankcardService.delBindResult(RequestHttpUtil.UnBundling+itemid));

    }

    void initListFragment() {
        try {
            // Looks the fragment up on every call instead of caching it, and registers the item
            // layout and listener again, so each call resets the list's behaviour and starts a new
            // load.
            listFragment = (CommonListViewFragment<BankCardlist>)getSupportFragmentManager().findFragmentById(R.id.common_fragment);
            listFragment.setXml(R.layout.bankcarditem);
            listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<BankCardlist>() {
                

                        @Override
                        public void bindingData(
                                CommonAdapter<BankCardlist> adapter,
                                ViewHolder holder,final BankCardlist cardlist) {
                            String bankName = cardlist.BankName;
                            // Both full and short bank names are matched. A name matching none
                            // clears yl_img, so a recycled row shows no other bank's image.
                            if (bankName.equals("中国工商银行")||bankName.equals("工商银行")) {
                                holder.setImageResource(R.id.yl_img, R.drawable.gongshang);
                            }else if (bankName.equals("中国建设银行")||bankName.equals("建设银行")) {
                                holder.setImageResource(R.id.yl_img, R.drawable.jianshe);
                            }else if (bankName.equals("中国农业银行")||bankName.equals("农业银行")) {
                                holder.setImageResource(R.id.yl_img, R.drawable.nongye);
                            }else if (bankName.equals("中国邮政储蓄银行")||bankName.equals("邮政储蓄银行")) {
                                holder.setImageResource(R.id.yl_img, R.drawable.youzheng);
                            }else if (bankName.equals("中国银行")) {
                                holder.setImageResource(R.id.yl_img, R.drawable.chainbank);
                            }else if (bankName.equals("中国招商银行")||bankName.equals("招商银行")) {
                                holder.setImageResource(R.id.yl_img, R.drawable.zhaoshang);
                            }else if (bankName.equals("农村信用社")||bankName.equals("农信银行")) {
                                holder.setImageResource(R.id.yl_img, R.drawable.nongxin);
                            }else if (bankName.equals("交通银行")) {
                                holder.setImageResource(R.id.yl_img, R.drawable.jiaotong);

                            }else {
                                holder.setImageResource(R.id.yl_img, 0);
                            }
                            
                            holder.setText(R.id.bankcard_text, cardlist.BankName);
                            holder.setText(R.id.bankcard_text2, cardlist.CardNumber);
                            // 仅在非选择模式下允许长按解绑
                            if (selectMode == null) {
                                holder.setOnLongClickListener(R.id.bankitem_layout,
                                        new View.OnLongClickListener() {

                                            @Override
                                            public boolean onLongClick(View v) {
                                                // The unbind request for this row's ItemId is sent
                                                // only when the dialog callback receives true.
                                                Promptdialog dialog = new Promptdialog(
                                                        BankcardActivity.this,
                                                        R.style.dialog_circle,
                                                        new Promptdialog.PriorityListener() {

                                                            @Override
                                                            public void onrefreshPriorityUI(Boolean 
                                                            refreshView) {
                                                                if (refreshView) {
                                                                    int itemid=cardlist.ItemId;
                                                                    unbindCard(itemid);
                                                                }
                                                            }
                                                        }, "确定解绑该银行卡?");
                                                // Sets the dialog's vertical offset to -64 and turns
                                                // off dimming of the screen behind it.
                                                WindowManager.LayoutParams params = dialog
                                                        .getWindow().getAttributes();
                                                params.y = -64;
                                                params.dimAmount = 0f;
                                                dialog.show();
                                                // Returning false leaves the long press unconsumed.
                                                return false;
                                            }
                                        });
                            }


                        }


                @Override
                public void onItemClick(List<BankCardlist> items, int position,
                        View view, long id) {
                    // Outside selection mode a tap does nothing.
                    if (selectMode != null) {
                        // The fragment's position runs one ahead of the item index, so tapping
                        // position 1 picks items.get(0).
                        BankCardlist bank = items.get(position-1);
                        
                        Intent i = new Intent();
                        
                        i.putExtra("txSelect", bank.BankName);
                         i.putExtra("bankcard", bank.CardNumber);
                        // Returns the bank name under "txSelect" and the card number under
                        // "bankcard" with result code 1001, then closes the screen.
                        setResult(1001, i);
                        finish();
                    }
                }

                @Override
                public void onUpdateData(int page,
                        int pageCount,boolean bPull) {
                    // A pull refresh restarts paging at index 1 and drops the shown rows, so the
                    // reload replaces them. Other updates append the new result to the existing
                    // rows.
                    if(bPull){
                        listFragment.showIndex=1;
                        displayedCards.clear();
                    }
                    loadCardList();
                }
            });
            // Starts the first load for this fragment setup. Any failure during setup is caught
            // below and logged with the tag "thread", for example when the fragment is not found.
            loadCardList();
            listFragment.disClickXListview();
        } catch (Exception e) {
            Log.e("thread", e.getMessage()+e.getCause());
        }

    }

    @Background
    void loadCardList() {
        List<BankCardlist> result = bankcardService
                .getGetBankcardlistResult(RequestHttpUtil.bankList);
        // Runs off the UI thread. The result replaces cardList as is, then is posted to
        // showCardList on the UI thread.
        cardList = result;
        Log.i("cardlist", "" + cardList);
        showCardList(result);
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("我的银行卡");
        // Turns the title-bar button into an icon-only add button by clearing its text and using
        // the plus drawable as its background.
        addButton.setVisibility(View.VISIBLE);
        addButton.setText("");
        addButton.setBackgroundResource(R.drawable.small_plus_icon);
        Intent intent = getIntent();
        // Read before initListFragment so that row binding and click handling already see the
        // selection mode.
        selectMode = intent.getStringExtra("selectbk");
        initListFragment();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen, for example after adding a card, the rows are cleared and
        // the fragment is rebuilt, so the fresh load is not appended to stale rows.
        displayedCards.clear();
        initListFragment();
    }
}
