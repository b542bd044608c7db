/*
 * Subclass of AddGoodsActivity that makes its annotations work: it binds views, attaches listeners
 * and moves the marked methods onto the right threads. onCreate registers this object for
 * view-change notice and gets the TradeService before the base onCreate runs, then sets the
 * layout. Each setContentView override fires the notifier, which calls onViewChanged; that binds
 * every view field, attaches click, focus and text listeners, and then calls init. uploadPic and
 * publishTempGoods run on BackgroundExecutor, while showToast and handlePubResult are posted to
 * the UI thread. IntentBuilder_ starts this screen from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.dh.wlzn.mellavik.activity.order.goodsFindCar;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.GoodsTemp;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddGoodsActivity_ extends AddGoodsActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; onViewChanged runs only after it is told that the content view
     * changed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Runs while this instance's notifier is installed, so the listener registration lands on it.
     * It also sets tradeService before any click can reach publishTempGoods.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tradeService = TradeService_.getInstance_(this);
    }
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }
    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }
    /**
     * Moves the upload onto a background task. Any Throwable is passed to the default
     * uncaught-exception handler, so a failure is not lost inside the executor.
     */
    @Override
    void uploadPic(final int code, final File file) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddGoodsActivity_.super.uploadPic(code, file);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the publish on a background task. The parent body then calls handlePubResult, which
     * this subclass posts back to the UI thread.
     */
    @Override
    void publishTempGoods(final GoodsTemp goodsTemp, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddGoodsActivity_.super.publishTempGoods(goodsTemp, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddGoodsActivity_.super.showToast(msg);
            }
        }, 0L);
    }

    /**
     * Posted with zero delay, so dialog dismissal and screen changes happen on the UI thread even
     * when called from the background publish task.
     */
    @Override
    void handlePubResult(final String goodsId, final GoodsTemp goodsTemp) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddGoodsActivity_.super.handlePubResult(goodsId, goodsTemp);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Installs this instance's notifier for the length of init_ and the base onCreate, then
     * restores the previous one. The layout is set last, which binds the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_writegoodsmsg);
    }

    /**
     * Assigns every view field before adding listeners and calls init last, so the input filters
     * set in init apply to views that already exist.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is an inherited field; it is bound here and used as the anchor for the goods type
        // popup.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        priceEdit = ((EditText) hasViews.internalFindViewById(R.id.price));
        goodsNameEdit = ((EditText) hasViews.internalFindViewById(R.id.goodsName));
        goodsWeightEdit = ((EditText) hasViews.internalFindViewById(R.id.goodsWeight));
        volumeEdit = ((EditText) hasViews.internalFindViewById(R.id.goods_volume));
        totalEdit = ((EditText) hasViews.internalFindViewById(R.id.goods_Total));
        unitView = ((TextView) hasViews.internalFindViewById(R.id.unit));
        shipmentTimeView = ((TextView) hasViews.internalFindViewById(R.id.shipmentTime));
        uploadImage = ((ImageView) hasViews.internalFindViewById(R.id.imgUpload));
        payBondButton = ((Button) hasViews.internalFindViewById(R.id.btnToPayBond));
        payBondCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.ckbIsPay));
        bondIcon = ((ImageView) hasViews.internalFindViewById(R.id.icon_bzj));
        goodTypeView = ((TextView) hasViews.internalFindViewById(R.id.good_types));
        View view;
        view = hasViews.internalFindViewById(R.id.goBack);
        // A view that is missing from the layout simply gets no listener.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.onBackClicked();
                }
            });
        }

        view = hasViews.internalFindViewById(R.id.icon_bzj);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.showWaitDialog();
                }
            });
        }

        view = hasViews.internalFindViewById(R.id.unit);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.showUnitDialog();
                }
            });
        }

        view = hasViews.internalFindViewById(R.id.shipmentTime);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.openDatePicker();
                }
            });
        }

        view = hasViews.internalFindViewById(R.id.imgUpload);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.openPicPicker();
                }
            });
        }

        view = hasViews.internalFindViewById(R.id.good_types);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.showGoodsTypeSelector();
                }
            });
        }

        view = hasViews.internalFindViewById(R.id.btnToPayBond);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.submitGoods();
                }
            });
        }

        // The hasFocus flag is ignored, so the zero-weight check runs on both gaining and losing
        // focus.
        if (goodsWeightEdit != null) {
            goodsWeightEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    AddGoodsActivity_.this.onWeightFocusChanged();
                }
            });
        }

        // Watches the price view bound just above. Only onTextChanged acts; clearing the field
        // inside onPriceTextChanged re-enters this watcher with empty text.
        TextView textView_price = ((TextView) hasViews.internalFindViewById(R.id.price));
        if (textView_price != null) {
            textView_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    AddGoodsActivity_.this.onPriceTextChanged();
                }
            });
        }

        // Any text change on the unit, including one set by the unit dialog, resets the weight
        // field and its input type.
        TextView textView_unit = ((TextView) hasViews.internalFindViewById(R.id.unit));
        if (textView_unit != null) {
            textView_unit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,int count) {
                    AddGoodsActivity_.this.onUnitTextChanged();
                }
            });
        }
        // Runs after every binding and listener is in place, because init sets filters on the
        // bound edit fields.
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

    /**
     * Starts AddGoodsActivity_ and remembers which kind of fragment, if any, it came from, so a
     * result goes back to that fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;
        public IntentBuilder_(Context context) {
            super(context, AddGoodsActivity_.class);
        }
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddGoodsActivity_.class);
            fragment_ = fragment;
        }
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddGoodsActivity_.class);
            fragmentSupport_ = fragment;
        }
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
