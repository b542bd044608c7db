/*
 * Subclass of VoiceFragment for AndroidAnnotations. In onCreate it registers for view
 * notifications and puts the CarService_ and GoodsService_ instances into the @Bean fields. When
 * the view is created, onViewChanged looks up the four views, attaches click listeners that call
 * onFindCarClick, onFindGoodsClick and onVoiceClick, and then calls initViews. searchCars and
 * searchGoods are moved onto BackgroundExecutor, so the service calls, database lookups and speech
 * prompts run off the main thread.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoiceFragment_ extends VoiceFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned in onCreate, before any view callback, so clicks and searches find both
        // services set.
        carService = CarService_.getInstance_(getActivity());
        goodsService = GoodsService_.getInstance_(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that init_ registers with onViewChangedNotifier_,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // VoiceFragment does not override onCreateView, so the Fragment default returns null and
        // activity_voice is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_voice, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the view references after the view is destroyed; onViewChanged finds them again
        // when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        goBack = null;
        findGoodsImage = null;
        findCarImage = null;
        title = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        goBack = ((TextView) hasViews.internalFindViewById(R.id.goBack));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        findGoodsImage = ((ImageView) hasViews.internalFindViewById(R.id.findgoods_img));
        findCarImage = ((ImageView) hasViews.internalFindViewById(R.id.findcar_img));
        // This is the R.id.voice_main button, and its click goes to onVoiceClick, not to the car
        // search.
        View view_findCar = hasViews.internalFindViewById(R.id.voice_main);
        // Listeners are attached only to views found in the layout, but initViews uses title and
        // goBack directly, so the layout must contain both.
        if (findCarImage != null) {
            findCarImage.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFindCarClick();
                }
            });
        }
        if (findGoodsImage != null) {
            findGoodsImage.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFindGoodsClick();
                }
            });
        }
        if (view_findCar != null) {
            view_findCar.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onVoiceClick();
                }
            });
        }
        // Called last, so initViews sees all fields already bound.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void searchCars(final CarListPage cd) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    VoiceFragment_.super.searchCars(cd);
                } catch (Throwable e) {
                    // Any throwable from the search is sent to the default uncaught exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchGoods(final GoodsListPage gp) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    VoiceFragment_.super.searchGoods(gp);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, VoiceFragment> {

        @Override
        public VoiceFragment build() {
            // Builds this subclass, so service injection, click wiring and background searches are
            // in place.
            VoiceFragment_ fragment_ = new VoiceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
