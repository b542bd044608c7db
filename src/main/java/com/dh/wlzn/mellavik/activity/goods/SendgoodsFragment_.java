/*
 * Subclass of SendgoodsFragment that wires it up at runtime. When the fragment is created it
 * injects the goods, goods-unit and area services. It inflates the activity_sendgoods layout if
 * the parent supplies no view. Once the view exists it binds every widget field, attaches click,
 * check and text-change listeners that forward to the parent's handlers, and then calls init().
 * Overrides move data loading, image upload and submission onto a background thread and run their
 * result handlers on the main thread, and onDestroyView clears the view fields.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.commonService.AeraService_;
import com.dh.wlzn.mellavik.service.commonService.GoodsUnitservice_;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendgoodsFragment_
    extends SendgoodsFragment
    implements HasViews,
    OnViewChangedListener
{

    /**
     * Root view returned from onCreateView; internalFindViewById searches only inside it, so
     * lookups give null before the view is created and after onDestroyView clears it.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; onViewCreated fires it, and it reaches onViewChanged
     * because init_ registered this fragment on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Creates the fragment with arguments; build() returns this subclass, so the binding and
     * thread dispatch below take effect, which a plain SendgoodsFragment would not get.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration in init_ lands on
        // it; the previous notifier is put back after super.onCreate, leaving the shared current
        // notifier as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service fields are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each service comes from its getInstance_ factory with the host activity as context;
        // getActivity() is non-null here because onCreate runs on an attached fragment.
        goodsService = GoodsService_.getInstance_(getActivity());
        goodsUnitService = GoodsUnitservice_.getInstance_(getActivity());
        aeraService = AeraService_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; only when it returns null is the default layout
        // inflated, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_sendgoods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the parent tears down its view, each bound field is nulled so the fragment holds
        // no reference to the destroyed hierarchy; onViewChanged binds them again on the next view
        // creation.
        super.onDestroyView();
        contentView_ = null;
        startPlaceView = null;
        endPlaceView = null;
        loadTimeView = null;
        extraTextView = null;
        goodsNameEdit = null;
        infoView = null;
        cityView = null;
        biddingBox = null;
        starBox = null;
        biddingGroupBox = null;
        noticeView = null;
        weightEdit = null;
        photoView = null;
        unitView = null;
        submitButton = null;
        priceEdit = null;
        volumeEdit = null;
        totalEdit = null;
        startLayout = null;
        endLayout = null;
        carTypeSizeView = null;
        goodsTypeView = null;
    }

    /**
     * Runs once per view creation through the notifier. Any lookup returns null if the id is
     * absent from the layout, which is why each listener is attached only after a null check;
     * init() runs last, so it sees every field bound and every listener in place.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        startPlaceView = ((TextView) hasViews.internalFindViewById(R.id.good_startplace));
        endPlaceView = ((TextView) hasViews.internalFindViewById(R.id.good_endtplace));
        loadTimeView = ((TextView) hasViews.internalFindViewById(R.id.goods_time));
        extraTextView = ((TextView) hasViews.internalFindViewById(R.id.takeover_goods));
        goodsNameEdit = ((EditText) hasViews.internalFindViewById(R.id.goods_name));
        infoView = ((TextView) hasViews.internalFindViewById(R.id.car_type));
        cityView = ((TextView) hasViews.internalFindViewById(R.id.goodends_city));
        biddingBox = ((CheckBox) hasViews.internalFindViewById(R.id.tskaiguan));
        starBox = ((CheckBox) hasViews.internalFindViewById(R.id.biddingGroup));
        biddingGroupBox = ((CheckBox) hasViews.internalFindViewById(R.id.star_Enterprise));
        noticeView = ((TextView) hasViews.internalFindViewById(R.id.notice));
        weightEdit = ((EditText) hasViews.internalFindViewById(R.id.goods_weight));
        photoView = ((ImageView) hasViews.internalFindViewById(R.id.upload));
        unitView = ((TextView) hasViews.internalFindViewById(R.id.huowu_danwei));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.sendgoods));
        priceEdit = ((EditText) hasViews.internalFindViewById(R.id.et_qwprice));
        volumeEdit = ((EditText) hasViews.internalFindViewById(R.id.goods_volume));
        totalEdit = ((EditText) hasViews.internalFindViewById(R.id.goods_Total));
        // startLayout and endLayout come from select_time and select_cartype; only startLayout
        // gets a listener below.
        startLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.select_time));
        endLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.select_cartype));
        carTypeSizeView = ((TextView) hasViews.internalFindViewById(R.id.hope_cartype));
        goodsTypeView = ((TextView) hasViews.internalFindViewById(R.id.goods_type));
        // These views serve only as tap targets, so they stay in locals rather than fields.
        View view_SelectLoc = hasViews.internalFindViewById(R.id.duringCityView);
        View view_loadTime = hasViews.internalFindViewById(R.id.goodends_time);
        View view_keyboardButton = hasViews.internalFindViewById(R.id.keyboardButton);
        if (view_keyboardButton != null) {
            view_keyboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.closeKeyboard();
                }
            });
        }
        if (photoView != null) {
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.choosePhoto();
                }
            });
        }
        // carTypeLayout and carTypeSizeView both call pickCarTypeSizeFromMenu, so tapping either
        // starts the same selection.
        View view_carTypeLayout = hasViews.internalFindViewById(R.id.carTypeLayout);
        if (view_carTypeLayout != null) {
            view_carTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.pickCarTypeSizeFromMenu();
                }
            });
        }
        if (view_SelectLoc != null) {
            view_SelectLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.chooseDuringCity();
                }
            });
        }
        // Date selection starts from three views: goods_time, goodends_time and the select_time
        // layout all call chooseDate.
        if (loadTimeView != null) {
            loadTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.chooseDate();
                }
            });
        }
        if (view_loadTime != null) {
            view_loadTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.chooseDate();
                }
            });
        }
        if (startLayout != null) {
            startLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.chooseDate();
                }
            });
        }
        if (unitView != null) {
            unitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.showUnitDialog();
                }
            });
        }
        View view_carTypeSizeView = hasViews.internalFindViewById(R.id.carTypeSizeView);
        if (view_carTypeSizeView != null) {
            view_carTypeSizeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.pickCarTypeSizeFromMenu();
                }
            });
        }
        View view_goodsTypeView = hasViews.internalFindViewById(R.id.goodsTypeView);
        if (view_goodsTypeView != null) {
            view_goodsTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.showGoodsTypeList();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.submitGoods();
                }
            });
        }
        if (startPlaceView != null) {
            startPlaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.chooseStartPlace();
                }
            });
        }
        if (endPlaceView != null) {
            endPlaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendgoodsFragment_.this.chooseEndPlace();
                }
            });
        }
        // All three checkboxes share onBiddingChanged, which receives the CompoundButton that
        // changed and its new state boxed as Boolean, so the handler must tell them apart by the
        // button (biddingBox is tskaiguan, starBox is biddingGroup, biddingGroupBox is
        // star_Enterprise).
        if (biddingBox != null) {
            biddingBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    SendgoodsFragment_.this.onBiddingChanged(buttonView, (Boolean)checked);
                }
            });
        }
        if (starBox != null) {
            starBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    SendgoodsFragment_.this.onBiddingChanged(buttonView, (Boolean)checked);
                }
            });
        }
        if (biddingGroupBox != null) {
            biddingGroupBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    SendgoodsFragment_.this.onBiddingChanged(buttonView, (Boolean)checked);
                }
            });
        }
        // Looks up goods_weight again, the same view as weightEdit. Every edit is passed to
        // unitString with the raw onTextChanged arguments.
        TextView viewWeigth = ((TextView) hasViews.internalFindViewById(R.id.goods_weight));
        if (viewWeigth != null) {
            viewWeigth.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable paramEditable) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    SendgoodsFragment_.this.unitString(text, start, before, count);

                }
            });
        }
        // The unit label is a TextView, so this watcher fires on every setText from code, not only
        // on typing; each change calls unitChanged.
        TextView viewUnit = ((TextView) hasViews.internalFindViewById(R.id.huowu_danwei));
        if (viewUnit != null) {
            viewUnit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable paramEditable) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    SendgoodsFragment_.this.unitChanged();
                }
            });
        }
        // Every change to the goods name passes through limitWord.
        TextView viewGoodsname = ((TextView) hasViews.internalFindViewById(R.id.goods_name));
        if (viewGoodsname != null) {
            viewGoodsname.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable paramEditable) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    SendgoodsFragment_.this.limitWord(text, start, before, count);
                }
            });
        }
        // init() runs here and again on every later view creation, so it must tolerate being
        // called more than once per fragment instance.
        init();
    }

    /**
     * The view hierarchy exists only from this point, so the notifier fires here rather than in
     * onCreateView; this is what triggers onViewChanged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns at once; the parent's loadGoodsUnits runs on a BackgroundExecutor thread. Any
     * Throwable is handed to the default uncaught-exception handler instead of vanishing inside
     * the executor.
     */
    @Override
    void loadGoodsUnits() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SendgoodsFragment_.super.loadGoodsUnits();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same pattern: the parent's uploadImage runs later on a background thread, with ime and image
     * captured as finals for the task; the caller gets no result or exception back.
     */
    @Override
    void uploadImage(final int ime, final File image) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SendgoodsFragment_.super.uploadImage(ime, image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same background hand-off for submitGoodsInfo; a failure reaches only the uncaught-exception
     * handler, never the caller.
     */
    @Override
    void submitGoodsInfo(final GoodsInfo goodsInfo, final String token) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SendgoodsFragment_.super.submitGoodsInfo(goodsInfo, token);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * loadMyGoodsList follows the same pattern, with page and token captured for the task.
     */
    @Override
    void loadMyGoodsList(final BasePage page, final String token) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SendgoodsFragment_.super.loadMyGoodsList(page, token);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * areaId and requestCode pass unchanged to the parent on the background thread.
     */
    @Override
    void loadAreaName(final String areaId, final int requestCode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SendgoodsFragment_.super.loadAreaName(areaId, requestCode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the parent's handleSubmitResult on the main thread with no delay, so a background task
     * may call it and it can still update views.
     */
    @Override
    void handleSubmitResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SendgoodsFragment_.super.handleSubmitResult(result);
            }
        }, 0);
    }
    /**
     * Same main-thread hand-off for showAreaText, letting a background task display an area name.
     */
    @Override
    void showAreaText(final String areaName, final int requestCode) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SendgoodsFragment_.super.showAreaText(areaName, requestCode);
            }
        }, 0);
    }

    /**
     * Searches only this fragment's root view; the result is null when that view is absent or the
     * id is missing, which callers must handle.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View>T internalFindViewById(int id) {
        return (T) contentView_ == null ? null : ((T) contentView_.findViewById(id));
    }

    /**
     * Builder whose args bundle, filled through the FragmentBuilder base, is attached to a new
     * SendgoodsFragment_ in build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SendgoodsFragment>
    {


        @Override
        public SendgoodsFragment build() {
            // Instantiates the subclass rather than SendgoodsFragment, so the view binding and
            // thread dispatch above are in effect.
            SendgoodsFragment_ fragment_ = new SendgoodsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
