/*
 * Extends the goods search screen so that its fields are injected and its marked methods run on
 * the right thread. onCreate injects the two services and then sets the layout, which fires
 * onViewChanged. That looks up the views, attaches click and text listeners that call the
 * superclass handlers, and finally calls init(). fetchAreaName, queryGoods and openGoodsResult run
 * on a background executor, while showGoodsList and setPlaceLabel are posted to the UI thread, so
 * background code can call the UI ones directly. The nested IntentBuilder_ starts this screen from
 * a context, a platform fragment or a support fragment.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.commonService.AeraService_;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchGoodsActivity_
    extends SearchGoodsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload fires it, so onViewChanged runs after
     * every layout change, not just the first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier first makes the static registerOnViewChangedListener
        // call in init_ attach this activity to onViewChangedNotifier_. Restoring the previous one
        // afterwards leaves the static slot as it was before this activity was created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services are injected before super.onCreate, so any superclass code running in onCreate
        // already sees them non-null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last is what fires onViewChanged, so the view fields and init() are
        // only ready after this call, not during super.onCreate.
        setContentView(R.layout.activity_searchgoods);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(this);
        areaService = AeraService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means findViewById can already see the new
        // hierarchy when the view fields are rebound.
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
        // Each lookup returns null if the id is missing from the layout; the fields are assigned
        // without a check, while the listeners below are only attached when the view exists.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        pageTitleView = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        // The same search_goods view is stored as voiceButton and, below, gets the click listener
        // that calls onSearchClick.
        voiceButton = ((Button) hasViews.internalFindViewById(R.id.search_goods));
        startPlaceView = ((TextView) hasViews.internalFindViewById(R.id.good_startplace));
        endPlaceView = ((TextView) hasViews.internalFindViewById(R.id.good_endtplace));
        minAmountInput = ((EditText) hasViews.internalFindViewById(R.id.min_weight));
        maxAmountInput = ((EditText) hasViews.internalFindViewById(R.id.max_weight));
        {
            View view = hasViews.internalFindViewById(R.id.ibt_btnBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchGoodsActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.search_goods);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchGoodsActivity_.this.onSearchClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.good_startplace);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchGoodsActivity_.this.onStartPlaceClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.good_endtplace);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchGoodsActivity_.this.onEndPlaceClick();
                    }

                }
                );
            }
        }
        {
            // Only onTextChanged is forwarded, with its four arguments unchanged, so the handler
            // sees each edit as it happens; afterTextChanged and beforeTextChanged are left empty.
            View view = hasViews.internalFindViewById(R.id.min_weight);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        SearchGoodsActivity_.this.onMinAmountChanged(s, start, before, count);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.max_weight);
            if (view!= null) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        SearchGoodsActivity_.this.onMaxAmountChanged(s, start, before, count);
                    }

                }
                );
            }
        }
        // init() runs last, after every field and listener is bound, so it can rely on them; it
        // also runs again on each later setContentView call.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * replace the super.fetchAreaName, make it as background
     */
    @Override
    void fetchAreaName(final String provinceCode, final int index) {
        // The superclass body runs on a background thread with no id, no delay and no serial
        // queue, so this method returns at once and calls may overlap. Anything thrown there is
        // handed to the default uncaught exception handler on that background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SearchGoodsActivity_.super.fetchAreaName(provinceCode, index);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * replace the super.showGoodsList, ensure to be invoked in ui thread
     */
    @Override
    protected void showGoodsList(final List<GoodsEntity> goodsList) {
        // Posted to the main thread with no delay and no id, so it can be called from the
        // background methods in this class.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                SearchGoodsActivity_.super.showGoodsList(goodsList);
            }
        }, 0);
    }

    /**
     * replace the super.queryGoods, make it as background
     */
    @Override
    void queryGoods(final GoodsListPage queryGoods) {
        // Same background pattern as fetchAreaName: the caller returns immediately and the query
        // runs off the main thread, so its results must go through the UI-thread methods to reach
        // views.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SearchGoodsActivity_.super.queryGoods(queryGoods);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * replace the super.setPlaceLabel, ensure to be invoked in ui thread
     */
    @Override
    void setPlaceLabel(final String provinceName, final int index) {
        // Runs on the UI thread, which lets a background caller update the place label;
        // provinceName and index are passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                SearchGoodsActivity_.super.setPlaceLabel(provinceName, index);
            }
        }, 0);
    }

    /**
     * replace the super.openGoodsResult, make it as background
     */
    @Override
    void openGoodsResult(final GoodsListPage goodsListPage) {
        // Also runs off the main thread; the caller returns before the superclass body starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SearchGoodsActivity_.super.openGoodsResult(goodsListPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Entry points for building an Intent to this screen; pick the overload that matches where it
     * is started from, so startForResult can route the result back there.
     */
    public static SearchGoodsActivity_ .IntentBuilder_ intent(Context context) {
        return new SearchGoodsActivity_ .IntentBuilder_(context);
    }

    public static SearchGoodsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SearchGoodsActivity_ .IntentBuilder_(fragment);
    }

    public static SearchGoodsActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SearchGoodsActivity_ .IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchGoodsActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchGoodsActivity_.class);
        }

        /**
         * Takes the context from the fragment's activity and keeps the fragment, so a result
         * request is delivered to that fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchGoodsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchGoodsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order is support fragment, then platform fragment, then an Activity context
            // via ActivityCompat. A non-Activity context can only start the screen without a
            // result, so requestCode is dropped there, and the support-fragment branch passes no
            // options.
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
