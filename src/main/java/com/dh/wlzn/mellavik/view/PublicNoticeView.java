/*
 * Builds a strip of notice titles that flips through them automatically. Construction inflates the
 * notice-title layout and starts its ViewFlipper. requestMsg then fetches the newest messages, and
 * showNotices replaces the flipper's children with one single-line TextView per message. The
 * @Background and @UiThread annotations take effect only through the PublicNoticeView_ subclass,
 * so instances should be built through it for getMessage to leave the UI thread. Clicking a title
 * passes an id made from its index and content to disPlayNoticeContent, which strips the index
 * back off.
 */
package com.dh.wlzn.mellavik.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.NewMessage;
import com.dh.wlzn.mellavik.service.commonService.NewMessageService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.UiThread;

@EView
public class PublicNoticeView extends LinearLayout {
    private static final String TAG = "LILITH";
    private Context mContext;
    private View scrollTitleView;
    private ViewFlipper viewFlipper;
    private Intent intent;

    /**
     * Reacts only to message code 1, where msg.obj must be a Bundle holding an ArrayList of
     * NewMessage under "list"; other codes fall through untouched.
     */
    Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1 :
                    Bundle bundle = (Bundle) msg.obj;
                    ArrayList<NewMessage> list = (ArrayList<NewMessage>)bundle.get("list");

                    break;

            }

        }
    };


    public PublicNoticeView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PublicNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Both constructors call this, so viewFlipper exists before showNotices can run.
     */
    private void init() {
        bindLinearLayout();
    }

    @UiThread
    void showNotices(List<NewMessage> notices) {

        // A null list leaves the titles already shown in place, while an empty list clears them
        // all.
        if (notices!= null) {
            viewFlipper.removeAllViews();
            for (int i = 0; i < notices.size(); i++) {
                String content = notices.get(i).Content;
                TextView text = new TextView(mContext);
                text.setText(content);
                text.setTextSize(16);
                // valueOf("END") yields TruncateAt.END, so together with single-line mode a long
                // title is cut with a trailing ellipsis.
                TextUtils.TruncateAt truncateAt =TextUtils.TruncateAt.valueOf("END");
                text.setEllipsize(truncateAt);
                text.setSingleLine(true);
                // The id is the last digit of the index followed by the content. At index 0 with
                // content "abc" it is "0abc".
                OnClickListener listener = new NoticeTitleOnClickListener(
                        mContext, i % 10 + content);
                text.setOnClickListener(listener);
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
                viewFlipper.addView(text, layoutParams);
            }
        }

    }


    
    public void bindLinearLayout() {

        // Inflating with a null parent drops the layout's own root params, which is why explicit
        // MATCH_PARENT params are supplied before adding it.
        scrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.main_public_notice_title, null);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = 0;
        this.addView(scrollTitleView, layoutParams);
        viewFlipper = (ViewFlipper) scrollTitleView
                .findViewById(R.id.flipper_scrollTitle);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
                android.R.anim.slide_in_left));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                android.R.anim.slide_out_right));
        // Flipping starts before any notices exist, and views added later by showNotices join the
        // running cycle.
        viewFlipper.startFlipping();
        viewFlipper.getCurrentView();
    }

    class NoticeTitleOnClickListener implements View.OnClickListener{

        private Context context;
        private String titleid;

        public NoticeTitleOnClickListener(Context context,String titleid){
            this.context = context;
            this.titleid = titleid;
        }

        @Override
        public void onClick(View view) {
            disPlayNoticeContent(context,titleid);
        }
    }

    public void disPlayNoticeContent(Context context, String NoticeId) {

        // Removing the first character undoes the prefix added in showNotices. Because i % 10 is
        // always a single digit, "0abc" gives back "abc". The 3 is passed through to T.show
        // unchanged.
        T.show(context,NoticeId.substring(1,NoticeId.length()),3);


    }

    @Background
    void getMessage(){
        NewMessageService messageService = new NewMessageService();
        // If the service returns null, showNotices leaves the current titles unchanged.
        List<NewMessage> messageList = messageService.getNewMessageList(RequestHttpUtil.NewMessage);
        showNotices(messageList);
    }


    public void getPublicNotices(){
    }


    /**
     * On the PublicNoticeView_ subclass this call returns at once and the fetch runs on
     * BackgroundExecutor. On a plain instance the fetch runs on the caller's thread.
     */
    public void requestMsg() {
        getMessage();
    }


}
