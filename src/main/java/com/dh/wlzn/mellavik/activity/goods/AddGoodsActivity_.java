/*
 * Carries out the annotations of AddGoodsActivity. During onCreate it installs its own view-change
 * notifier and registers itself on it. Each setContentView then calls onViewChanged, which looks
 * up the views by id, attaches the click and text-change handlers and finally calls init.
 * uploadPic is moved onto a background executor and showToast onto the UI thread, and both run the
 * superclass body. IntentBuilder_ builds an intent for this class and starts it from a support
 * fragment, a platform fragment or a context.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddGoodsActivity_ extends AddGoodsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; onViewChanged is delivered only through this notifier, from the
     * setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers with whichever static notifier is current; onCreate makes that this instance's
     * notifier before calling here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
     * Returns at once; the superclass upload runs as a task on the background executor.
     */
    @Override
    void uploadPic(final int imgType, final File file) {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    // Any Throwable from the upload is handed to the default uncaught-exception
                    // handler rather than staying inside the executor task.
                    try {
                        AddGoodsActivity_.super.uploadPic(imgType, file);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    @Override
    void showToast(final String text) {
        // Posts the superclass toast to the main thread with no delay, so background methods can
        // call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddGoodsActivity_.super.showToast(text);
            }

        }, 0L);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that init_ registers on it, then restores the
        // previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after init_: this call fires notifyViewChanged, which reaches onViewChanged
        // only because this instance registered above.
        setContentView(R.layout.add_goods);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds title, a field declared outside this class, with the other views; an id missing
        // from the layout leaves its field null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        goodsNameEdit = ((EditText) hasViews.internalFindViewById(R.id.addgodds_text));
        goodsWeightEdit = ((EditText) hasViews.internalFindViewById(R.id.addgoddsweight_text));
        goodsVolumeEdit = ((EditText) hasViews.internalFindViewById(R.id.addgoddstiji_text));
        uploadImage = ((ImageView) hasViews.internalFindViewById(R.id.upload));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.goadd));
        View view_goBack = hasViews.internalFindViewById(R.id.goBack);
        // Listeners are attached only when the view exists, so a layout without one of these ids
        // just loses that action.
        if (view_goBack!= null) {
            view_goBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.onBackClicked();
                }

            }
            );
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.onSubmitClicked();
                }

            }
            );
        }
        if (uploadImage!= null) {
            uploadImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddGoodsActivity_.this.onPickPhotoClicked();
                }

            }
            );
        }
        {
            // The name field is looked up again here; its watcher forwards only onTextChanged, so
            // onGoodsNameChanged sees each edit with its start, before and count values.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.addgodds_text));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        AddGoodsActivity_.this.onGoodsNameChanged(s, start, before, count);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                }
                );
            }
        }
        // Runs last, so init sees every view already bound.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so calling any of them again rebinds the views,
        // reattaches the listeners and runs init again.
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
     * Builds an intent aimed at AddGoodsActivity_; at most one of the two fragment fields is set,
     * depending on which constructor was used.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddGoodsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, AddGoodsActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddGoodsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; a plain context can only use startActivity, so requestCode is dropped there
            // and no result comes back.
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
