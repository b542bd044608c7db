/*
 * Subclass of BiddingxqActivity that carries out what its annotations ask for. It injects the bid
 * service, binds every view field and click handler once the layout is set, offers intent builders
 * that start the screen, and moves submitBid onto a background executor and showBidResult onto the
 * UI thread. The order in onCreate matters: this instance's notifier is installed before init_ so
 * the listener registration lands on it, the previous notifier is restored after super.onCreate,
 * and only then does setContentView fire onViewChanged, which assigns the fields and finally calls
 * init.
 */
package com.dh.wlzn.mellavik.activity.goods.bidding;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.goods.bidding.ParticipantBid;
import com.dh.wlzn.mellavik.service.biddingService.ParticipantBidService_;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BiddingxqActivity_
    extends BiddingxqActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered in init_; each setContentView overload triggers it, so
     * fields are rebound whenever content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before the superclass onCreate, so the service exists before any view or click code can
     * need it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bidService = ParticipantBidService_.getInstance_(this);
    }

    /**
     * Each factory form remembers where the result should return; startForResult uses that choice.
     */
    public static BiddingxqActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new BiddingxqActivity_.IntentBuilder_(fragment);
    }

    public static BiddingxqActivity_.IntentBuilder_ intent(Context context) {
        return new BiddingxqActivity_.IntentBuilder_(context);
    }

    public static BiddingxqActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BiddingxqActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own, so the registration
        // inside init_ is stored here rather than elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged and thus field binding and init.
        setContentView(R.layout.bidding_details);
    }

    /**
     * Every overload notifies after the content is set, so views exist when fields are looked up.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title is an inherited field, assigned here from the shared title view.
        super.title = ((TextView) hasViews.internalFindViewById(R.id.title));
        super.carLookLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.car_look));
        super.carLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.car));
        super.ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.wlzn_star));
        super.etPrice = ((EditText) hasViews.internalFindViewById(R.id.name_text));
        super.tvRoute = ((TextView) hasViews.internalFindViewById(R.id.b_Title));
        super.tvGoodsName = ((TextView) hasViews.internalFindViewById(R.id.b_name));
        super.tvCarType = ((TextView) hasViews.internalFindViewById(R.id.b_carType));
        super.tvLoadLimit = ((TextView) hasViews.internalFindViewById(R.id.b_loadLimit));
        super.tvContact = ((TextView) hasViews.internalFindViewById(R.id.car_username));
        // car_data is the id handleClick switches on, so a tap on the plate field opens the
        // vehicle picker.
        super.etCarNumber = ((EditText) hasViews.internalFindViewById(R.id.car_data));
        super.ivInsurance = ((ImageView) hasViews.internalFindViewById(R.id.xq_isinsurance));
        super.ivAuthentication = ((ImageView) hasViews.internalFindViewById(R.id.xq_isauthentication));
        super.ivVip = ((ImageView) hasViews.internalFindViewById(R.id.xq_isvip));
        super.ivGoodsPhoto = ((ImageView) hasViews.internalFindViewById(R.id.goodsPhoto));
        super.starView = ((StarView) hasViews.internalFindViewById(R.id.wl_star));
        // Click listeners are only attached when the view exists in the layout.
        View view_back = hasViews.internalFindViewById(R.id.goBack);
        View view_price = hasViews.internalFindViewById(R.id.b_price);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            }
            );
        }
        if (view_price!= null) {
            view_price.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    handleClick(view);
                }

            }
            );
        }
        if (etCarNumber!= null) {
            etCarNumber.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    handleClick(view);
                }

            }
            );
        }
        // Called last, after every field is assigned, so init can use each widget.
        init();
    }

    /**
     * Builds the launch intent for this screen and starts it from a context, a platform fragment
     * or a support fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<BiddingxqActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BiddingxqActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), BiddingxqActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BiddingxqActivity_.class);
            fragmentSupport_=fragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support fragment path passes no options, unlike the other two result paths.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context) instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain calls after the start, using the same context.
            return new PostActivityStarter(context);
        }

    }

    @Override
    void submitBid(final ParticipantBid model, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BiddingxqActivity_.super.submitBid(model, url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showBidResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BiddingxqActivity_.super.showBidResult(result);
            }
        }, 0L);
    }

}
