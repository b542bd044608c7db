/*
 * Subclass of GoodsInfoActivity that puts its annotations into effect. onCreate injects the goods
 * service, then sets the goods_infor layout. Every setContentView variant fires the view-changed
 * notifier, whose onViewChanged binds the views, attaches the click and text listeners and finally
 * calls init. loadGoodsTypes and showGoodsTypes are overridden so that the parent bodies run on a
 * background executor and on the UI thread, which gives the load, save and display chain its
 * threading. IntentBuilder_ starts this screen from a Context or from either kind of Fragment.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.trade;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.common.Goodsunit;
import com.dh.wlzn.mellavik.service.commonService.GoodsUnitservice_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsInfoActivity_ extends GoodsInfoActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Notifier owned by this activity; it is made current during onCreate so that listener
	 * registration lands on it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this activity's notifier lets init_ register this activity on it; the
		// previous notifier is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout fires notifyViewChanged, which reaches onViewChanged and from there
		// init, so views exist only after this line.
		setContentView(R.layout.goods_infor);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Set before super.onCreate and before the layout, so it is ready when init starts
		// loadGoodsTypes.
		goodsUnitService = GoodsUnitservice_.getInstance_(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each content change rebinds the views, reattaches the listeners and reruns init.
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
		return (T)findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A lookup returns null when the layout lacks the id; the listener setup below is skipped
		// for any missing view.
		title = (TextView)hasViews.internalFindViewById(R.id.title);
		goodsNameEdit = (EditText)hasViews.internalFindViewById(R.id.goods_name);
		goodsNumEdit = (EditText)hasViews.internalFindViewById(R.id.num);
		goodsTypeView = (TextView)hasViews.internalFindViewById(R.id.tv_goods_type);
		// The tv_goods_num view holds the unit text.
		goodsUnitView = (TextView)hasViews.internalFindViewById(R.id.tv_goods_num);
		// view_ok is the goBack view and view_edit the btn_ok view, whatever their names suggest.
		View view_ok = hasViews.internalFindViewById(R.id.goBack);
		View view_edit = hasViews.internalFindViewById(R.id.btn_ok);
		if (view_ok!= null) {
			view_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GoodsInfoActivity_.this.onBackClick();
				}
			});
		}
		if (goodsTypeView!= null) {
			goodsTypeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GoodsInfoActivity_.this.showGoodsTypeDialog();
				}
			});
		}
		if (view_edit!= null) {
			view_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GoodsInfoActivity_.this.submitGoodsInfo();
				}
			});
		}
		// The name field is looked up again as a TextView to attach the watcher; only
		// onTextChanged forwards to filterSpecialCharacters.
		TextView goodsNameView = ((TextView) (hasViews.internalFindViewById(R.id.goods_name)));
		if (goodsNameView!= null) {
			goodsNameView.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence p0,int p1,int p2,int p3) {
					GoodsInfoActivity_.this.filterSpecialCharacters(p0, p1, p2, p3);
				}

				@Override
				public void afterTextChanged(Editable p0) {
					
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
			});
		}
		// init runs last so that every field it touches is already bound.
		init();
	}

	@Override
	void showGoodsTypes(final List<Goodsunit> list) {
        // Posts the parent body to the main thread with no delay and an empty id, so it can be
        // called from the background load.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsInfoActivity_.super.showGoodsTypes(list);
            }
        }, 0L);
	}

	@Override
	void loadGoodsTypes() {
        // Runs the parent body on the background executor with an empty id and serial and no
        // delay; any Throwable is passed to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GoodsInfoActivity_.super.loadGoodsTypes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
	}

	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, GoodsInfoActivity_.class);
		}

		/**
		 * Fragment constructors use the host activity as context and keep the fragment so the
		 * result returns to it.
		 */
		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), GoodsInfoActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), GoodsInfoActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Checks the support fragment first, then the platform fragment, then an Activity
			// context; a plain Context starts the screen without a result.
			if (fragmentSupport_!= null) {
				// This path passes no launch options.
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
			// Returned for follow-up calls against the same context.
			return new PostActivityStarter(context);
		}

	}

}
