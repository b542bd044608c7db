/*
 * Extends SendDedicatedlineFragment with the view binding, click wiring and thread hopping that
 * its annotated methods rely on. onCreate makes this fragment's own notifier current while init_
 * registers the listener and fetches the service. onCreateView then keeps or inflates the content
 * view, and onViewCreated fires the notifier so onViewChanged looks up each widget field, attaches
 * click handlers and finally calls initViews. loadDedicatedlines and publishGoods re-run the
 * superclass body on BackgroundExecutor, while onGoodsPublished and showDedicatedlines re-post
 * theirs to the UI thread. onDestroyView clears the root and widget fields so later lookups yield
 * null.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.DedicatedlinelistPage;
import com.dh.wlzn.mellavik.entity.dedicatedline.PubGoods;
import com.dh.wlzn.mellavik.service.goodsService.DedicatedlineService_;
import com.dh.wlzn.mellavik.view.XListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendDedicatedlineFragment_ extends SendDedicatedlineFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; internalFindViewById searches only inside it, and
     * onDestroyView resets it to null.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance: onCreate makes it current so init_'s registration lands
     * here, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SendDedicatedlineFragment_()
    {
    }

    /**
     * build() returns this subclass rather than the bare superclass, so the binding and threading
     * below are present on the instance.
     */
    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * Runs before super.onCreate while this fragment's notifier is current, so the listener
     * registration targets this fragment and not another component.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dedicatedlineService = DedicatedlineService_.getInstance_(getActivity());
    }

    @Override
    void loadDedicatedlines(final DedicatedlinelistPage page)
    {
        // The task has an empty id and serial and zero delay, so it is submitted at once.
        org.androidannotations.api.BackgroundExecutor.Task task = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    // Calls the superclass body through the outer class's super, which skips this
                    // override; calling loadDedicatedlines plainly would queue the task again
                    // endlessly.
                    SendDedicatedlineFragment_.super.loadDedicatedlines(page);
                    return;
                }
                catch (Throwable throwable)
                {
                    // A failure in the background body goes to the process-wide default handler
                    // instead of vanishing on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
;
        BackgroundExecutor.execute(task);
    }

    @Override
    void publishGoods(final PubGoods goods)
    {
        org.androidannotations.api.BackgroundExecutor.Task task = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                try
                {
                    // Same pattern as loadDedicatedlines: the superclass body runs on a worker
                    // thread, and failures reach the default uncaught handler.
                    SendDedicatedlineFragment_.super.publishGoods(goods);
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
;
        BackgroundExecutor.execute(task);
    }

    @Override
    void onGoodsPublished(final String goodsId, final PubGoods goods)
    {
        // Posts the superclass body to the main thread with zero delay, so a caller on a worker
        // thread can report the published id and still have views touched safely.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                SendDedicatedlineFragment_.super.onGoodsPublished(goodsId, goods);
            }

        }
, 0L);
    }

    @Override
    void showDedicatedlines(final List<Dedicatedline> dedicatedlines)
    {
        // Like onGoodsPublished, this moves the list update onto the main thread, so worker-thread
        // callers can pass results to it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                SendDedicatedlineFragment_.super.showDedicatedlines(dedicatedlines);
            }

        }
, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Before onCreateView or after onDestroyView there is no root, so each lookup yields null
        // and the null-guarded listener wiring in onViewChanged is skipped.
        if (contentView_ == null)
        {
            return null;
        } else
        {
            return contentView_.findViewById(i);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swaps in this fragment's notifier for init_ and super.onCreate, then restores the
        // previous one so registrations made here do not leak into whichever component owned it.
        org.androidannotations.api.view.OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // A view supplied by the superclass wins; lines_publishgoods is inflated only when super
        // returns null, with attachToRoot false so the container is not joined twice.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
        {
            contentView_ = layoutinflater.inflate(com.dh.wlzn.R.layout.lines_publishgoods, viewgroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing the root makes internalFindViewById return null, and clearing each widget field
        // drops references into the destroyed hierarchy; onViewChanged reassigns them for a new
        // view.
        contentView_ = null;
        listView = null;
        txtStartPlace = null;
        txtEndPlace = null;
        txtLoadTime = null;
        txtGoodsName = null;
        txtNetPrice = null;
        txtLinePrice = null;
        btnGetGoods = null;
        btnSendGoods = null;
        btnCerMonty = null;
        layoutStartPlace = null;
        layoutEndPlace = null;
        layoutLoadTime = null;
        layoutGoodsName = null;
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Fields are bound before any listener is attached or initViews runs; an id missing from
        // the layout leaves its field null.
        listView = (XListView)hasviews.internalFindViewById(com.dh.wlzn.R.id.xListView);
        txtStartPlace = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.starts_place);
        txtEndPlace = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.ends_place);
        txtLoadTime = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.zh_time);
        txtGoodsName = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.goods_name);
        txtNetPrice = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.internet_price);
        txtLinePrice = (TextView)hasviews.internalFindViewById(com.dh.wlzn.R.id.baohan);
        btnGetGoods = (Button)hasviews.internalFindViewById(com.dh.wlzn.R.id.sm_jiehuo);
        btnSendGoods = (Button)hasviews.internalFindViewById(com.dh.wlzn.R.id.sh_shangmen);
        btnCerMonty = (Button)hasviews.internalFindViewById(com.dh.wlzn.R.id.baozhengjin);
        layoutStartPlace = (LinearLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.startplace_lay);
        layoutEndPlace = (LinearLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.endplace_lay);
        layoutGoodsName = (LinearLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.llGoodsInfo);
        layoutLoadTime = (LinearLayout)hasviews.internalFindViewById(com.dh.wlzn.R.id.llTime);
        // The submit view and the click targets below are looked up by their own ids and serve
        // only to attach listeners.
        View v = hasviews.internalFindViewById(com.dh.wlzn.R.id.btnSubmit);
        View view_layoutStartPlace = hasviews.internalFindViewById(com.dh.wlzn.R.id.layoutStartPlace);
        if (view_layoutStartPlace != null)
        {
            view_layoutStartPlace.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    selectStartPlace();
                }

            }
);
        }
        View view_layoutEndPlace = hasviews.internalFindViewById(com.dh.wlzn.R.id.layoutEndPlace);
        if (view_layoutEndPlace != null)
        {
            view_layoutEndPlace.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    selectEndPlace();
                }

            }
);
        }
        // The text view and its layout both open the load-time picker, so a tap on either area
        // acts the same; the goods-name pair below does the same with showGoodsInfo.
        View view_txtLoadTime = hasviews.internalFindViewById(com.dh.wlzn.R.id.txtLoadTime);
        if (view_txtLoadTime != null)
        {
            view_txtLoadTime.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    selectLoadTime();
                }

            }
);
        }
        View view_layoutLoadTime = hasviews.internalFindViewById(com.dh.wlzn.R.id.layoutLoadTime);
        if (view_layoutLoadTime != null)
        {
            view_layoutLoadTime.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    selectLoadTime();
                }

            }
);
        }
        View view_txtGoodsName = hasviews.internalFindViewById(com.dh.wlzn.R.id.txtGoodsName);
        if (view_txtGoodsName != null)
        {
            view_txtGoodsName.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    showGoodsInfo();
                }

            }
);
        }
        View view_layoutGoodsName = hasviews.internalFindViewById(com.dh.wlzn.R.id.layoutGoodsName);
        if (view_layoutGoodsName != null)
        {
            view_layoutGoodsName.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    showGoodsInfo();
                }

            }
);
        }
        // The three toggle listeners reuse the fields just bound, so each exists only if its
        // widget was found.
        if (btnGetGoods != null)
        {
            btnGetGoods.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleGetGoods();
                }

            }
);
        }
        if (btnSendGoods != null)
        {
            btnSendGoods.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleSendGoods();
                }

            }
);
        }
        if (btnCerMonty != null)
        {
            btnCerMonty.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    toggleCerMonty();
                }

            }
);
        }
        if (v != null)
        {
            v.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    submitOrder();
                }

            }
);
        }
        // Runs last, once every field and listener is in place.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Fires after super so the superclass has finished with the new view before fields are
        // bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Collects arguments in args and hands them to the new fragment through setArguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SendDedicatedlineFragment>
    {

        @Override
        public SendDedicatedlineFragment build()
        {
            SendDedicatedlineFragment senddedicatedlinefragment = new SendDedicatedlineFragment_();
            senddedicatedlinefragment.setArguments(args);
            return senddedicatedlinefragment;
        }
    }

}
