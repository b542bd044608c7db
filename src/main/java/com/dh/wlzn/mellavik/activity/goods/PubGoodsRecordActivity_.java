/*
 * Subclass of PubGoodsRecordActivity that carries out its annotations: it injects GoodsService,
 * binds views and the back click, and sends each @Background and @UiThread method to the right
 * thread. During onCreate it makes its own notifier current, registers itself and injects the
 * service, then calls setContentView. Every setContentView overload notifies that notifier, which
 * calls onViewChanged, and onViewChanged binds the views and then calls init. The static intent
 * methods return IntentBuilder_, which starts this activity from a context, a platform fragment or
 * a support fragment.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PubGoodsRecordActivity_
    extends PubGoodsRecordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration inside init_ attaches to it;
        // the previous notifier is restored afterwards so the swap does not leak past this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so init runs only once views exist and
        // goodsService is set.
        setContentView(R.layout.activity_search_goods_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before the layout is set, so init's first background load already has a
        // service.
        goodsService = GoodsService_.getInstance_(this);
    }

    @Override
    void loadGoodsList(final GoodsListPage page) {
        // Queues the call on the background executor with an empty id and serial and no delay; the
        // overridden body runs through super so it is not queued again.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PubGoodsRecordActivity_.super.loadGoodsList(page);
                } catch (Throwable e) {
                    // Throwables are not swallowed but passed to the thread's default uncaught
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadPubGoods(final BasePage requestPage, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PubGoodsRecordActivity_.super.loadPubGoods(requestPage, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onGoodsLoaded(final List<GoodsEntity> goods) {
        // Posts the call to the main thread with no delay, so fragment and view work happens on
        // the UI thread even when called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PubGoodsRecordActivity_.super.onGoodsLoaded(goods);
            }
        }, 0L);
    }

    @Override
    void showGoodsList(final List<GoodsEntity> goods) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PubGoodsRecordActivity_.super.showGoodsList(goods);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id; the click listener is attached
        // only when goBack was found.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        goBackView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        zxIconView  = ((TextView) hasViews.internalFindViewById(R.id.zx_icon));
        if (goBackView!= null) {
            goBackView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PubGoodsRecordActivity_.this.onGoBackClick();
                }
            });
        }
        // Runs after every content view change, because all setContentView overloads notify, so
        // setting the content view again reruns init.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a caller expecting the wrong view type gets a ClassCastException where
        // it uses the result.
        return ((T) findViewById(id));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PubGoodsRecordActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on the constructor used, and startForResult
         * picks the launch path from them.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PubGoodsRecordActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PubGoodsRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PubGoodsRecordActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; a context that is not an Activity falls back to startActivity, where no
            // result comes back. The support fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
