/*
 * Opens the voice screen as a subclass of VoiceActivity, filling in its services, views and click
 * handlers. onCreate makes this instance's notifier current while init_ registers the activity and
 * fetches the car and goods services, then restores the previous notifier and sets the voice
 * layout. Every setContentView overload fires onViewChanged, which binds views and listeners and
 * calls init() last. The two search overrides hand the parent's search to BackgroundExecutor, so
 * callers on the UI thread return at once. IntentBuilder_ and the static intent() methods start
 * the screen from a Context or either kind of Fragment.
 */
package com.dh.wlzn.mellavik.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoiceActivity_ extends VoiceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Remembers the fragment it was built from, so startForResult can deliver the result to that
     * fragment rather than to its host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, VoiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VoiceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VoiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in a fixed order: support fragment, then platform fragment, then an
         * Activity context through ActivityCompat. A plain non-Activity context falls back to
         * startActivity, so no result can come back in that case.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

    /**
     * Per-instance notifier; init_ attaches this activity to it, and every setContentView call
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static VoiceActivity_.IntentBuilder_ intent(Context context) {
        return new VoiceActivity_.IntentBuilder_(context);
    }

    public static VoiceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VoiceActivity_.IntentBuilder_(fragment);
    }

    public static VoiceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new VoiceActivity_.IntentBuilder_(fragment);
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, so the static register call
     * attaches this activity to this instance's notifier and to no other.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        carService = CarService_.getInstance_(this);
        goodsService = GoodsService_.getInstance_(this);
    }

    @Override
    void searchCarList(final CarListPage carListPage) {
        // The parent's search runs off the calling thread and this method returns at once. Any
        // Throwable is passed to the default uncaught handler rather than being swallowed inside
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    VoiceActivity_.super.searchCarList(carListPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
                             );
    }

    @Override
    void searchGoodsList(final GoodsListPage goodsListPage) {
        // Same background hand-off as searchCarList, applied to the goods search.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    VoiceActivity_.super.searchGoodsList(goodsListPage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
                             );
    }

    /**
     * Unchecked cast: the caller's declared type decides T, so a mismatched view type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    /**
     * The order matters: services are injected before super.onCreate, so the parent can use them.
     * Views are still null during super.onCreate because the layout is only set afterwards, and
     * that setContentView call is what triggers onViewChanged and init().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_voice);
    }

    /**
     * Each overload notifies after the content is set, so the view fields are rebound whenever the
     * content is replaced.
     */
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

    /**
     * Views missing from the layout come back null and simply get no listener. init() runs after
     * every field is bound, so it can rely on them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // resultText is bound from R.id.goBack, not from a view of its own.
        resultText = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        goodsImage = ((ImageView) hasViews.internalFindViewById(R.id.findgoods_img));
        carImage = ((ImageView) hasViews.internalFindViewById(R.id.findcar_img));
        // voice_main is used only to start voice input and is not kept in a field.
        View view_voice_main = hasViews.internalFindViewById(R.id.voice_main);
        if (carImage!= null) {
            carImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCarClick();
                }

            }
                                       );
        }
        if (goodsImage!= null) {
            goodsImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onGoodsClick();
                }

            }
                                         );
        }
        if (view_voice_main!= null) {
            view_voice_main.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onStartVoice();
                }

            }
                                              );
        }
        // The left title view is the back control and calls onBackClick.
        View view_title_left = hasViews.internalFindViewById(R.id.title_left);
        if (view_title_left!= null) {
            view_title_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
                                         );
        }
        init();
    }

}
