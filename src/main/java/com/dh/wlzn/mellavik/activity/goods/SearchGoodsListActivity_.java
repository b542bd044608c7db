/*
 * Subclass of the goods list screen that injects its service, binds its views and runs its two
 * marked methods on the right threads. onCreate injects GoodsService before super.onCreate and
 * then sets the layout, which fires onViewChanged. That binds the title and back views, attaches
 * the back click and calls init() to start loading. fetchGoods is pushed to a background executor
 * and showGoods is posted back to the main thread, which is the thread hop the list loading relies
 * on. IntentBuilder_ starts the screen from a context or either kind of fragment.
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
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchGoodsListActivity_
    extends SearchGoodsListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap around init_ and super.onCreate ties this activity's listener
        // registration to its own notifier, then puts the previous static notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Until this call fires onViewChanged, the view fields are unset and init() has not run,
        // so nothing is loaded during super.onCreate.
        setContentView(R.layout.activity_search_goods_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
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
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // goBackView and the click listener below look up the same goBack id; a missing view
        // leaves the field null and attaches no listener.
        goBackView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        {
            View view = hasViews.internalFindViewById(R.id.goBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchGoodsListActivity_.this.handleGoBack();
                    }

                }
                );
            }
        }
        // init() reads the starting Intent and starts the first fetch, so it needs the views above
        // already bound; another setContentView call would run it again and start a fresh load.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * replace the super.showGoods, ensure to be invoked in ui thread
     */
    @Override
    void showGoods(final List<GoodsEntity> goodsEntityList) {
        // Posting with no delay lets the background fetchGoods body call showGoods directly, and
        // the list fragment and dialog are then updated on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                SearchGoodsListActivity_.super.showGoods(goodsEntityList);
            }
        }, 0);
    }

    /**
     * replace the super.fetchGoods, make it as background
     */
    @Override
    void fetchGoods(final GoodsListPage searchPage) {
        // Each call is queued with no id and no serial queue, so a refresh and a page load can run
        // at the same time and reach showGoods in completion order. Errors go to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SearchGoodsListActivity_.super.fetchGoods(searchPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static SearchGoodsListActivity_ .IntentBuilder_ intent(Context context) {
        return new SearchGoodsListActivity_ .IntentBuilder_(context);
    }

    public static SearchGoodsListActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SearchGoodsListActivity_ .IntentBuilder_(fragment);
    }

    public static SearchGoodsListActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SearchGoodsListActivity_ .IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchGoodsListActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchGoodsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchGoodsListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchGoodsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same routing as the search screen's builder: support fragment, then platform
            // fragment, then Activity context, then a plain start that cannot return a result.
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
