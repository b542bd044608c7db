/*
 * Subclass of CarFragment that binds its layout's views to the parent's fields, routes clicks and
 * text changes to the parent's handlers, runs the upload and submit calls on a background
 * executor, and runs the result and toast callbacks on the UI thread. onCreate swaps in this
 * fragment's notifier around init_, so the listener is registered and carAuthService is filled
 * before the parent's onCreate runs. onCreateView keeps the root in contentView_, and
 * onViewCreated then fires onViewChanged, which looks up the views, attaches listeners and finally
 * calls initViews. onDestroyView drops the root and the view fields. New instances come from
 * builder(), which hands its arguments bundle to the fragment.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.service.authService.authService_;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("NewApi")
public final class CarFragment_
    extends CarFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier (see onCreate) and calls
     * them when onViewCreated runs notifyViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and in
     * both cases internalFindViewById returns null.
     */
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, or this fragment's
     * onViewChanged would be registered on another notifier and never get its views.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        carAuthService = authService_.getInstance_(getActivity());
    }

    @Override
    void uploadPic(final int picType, final File file) {
        // Runs the parent's upload off the UI thread with no delay. The caller returns at once,
        // and the outcome comes back through the parent's own callbacks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    CarFragment_.super.uploadPic(picType, file);
                } catch (Throwable e) {
                    // A throwable from the parent's method goes to the default uncaught handler
                    // rather than vanishing on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onPicUploaded(final String url, final int picType) {
        // Posted to the main thread so the parent's handler may touch views even when it is called
        // from the upload worker.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarFragment_.super.onPicUploaded(url, picType);
            }
        }, 0L);
    }

    @Override
    void showToast(final String message) {
        // Lets background code such as submitAuth show toasts, which need the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarFragment_.super.showToast(message);
            }
        }, 0L);
    }

    @Override
    void submitAuth(final int role) {
        // The parent's submit, including its network call, runs on a worker thread so the UI does
        // not block.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    CarFragment_.super.submitAuth(role);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onAuthResult(final String result) {
        // Moves the server result back to the main thread before the parent updates views or
        // starts activities.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CarFragment_.super.onAuthResult(result);
            }
        }, 0L);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View>T internalFindViewById(int id) {
        // Searches only inside this fragment's root, so ids from other fragments in the activity
        // are not found.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current only for init_ and the parent's onCreate, then
        // restores the previous one so that later registrations are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent is used as is. Only when the parent returns null is
        // authentication_car inflated, and it is not attached to the container because the
        // framework attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.authentication_car, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each bound view lets the old view tree be freed while the fragment
        // object lives on, for example on the back stack. onViewChanged fills these fields again
        // the next time a view is created.
        contentView_ = null;
        nameEdit = null;
        carNumberEdit = null;
        pic1View = null;
        pic2View = null;
        submitButton = null;
        startPlaceLayout = null;
        areaText = null;
        licenseTypeText = null;
        carTypeText = null;
        tipText = null;
        transportCertEdit = null;
        ownerEdit = null;
        permitEdit = null;
        trailerEdit = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the id maps to that widget type in the layout; a mismatch throws
        // ClassCastException here.
        nameEdit = ((EditText) hasViews.internalFindViewById(R.id.name_text));
        carNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.carnumber_text));
        pic1View = ((ImageView) hasViews.internalFindViewById(R.id.upload1));
        pic2View = ((ImageView) hasViews.internalFindViewById(R.id.upload2));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        startPlaceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.user_area));
        areaText = ((TextView) hasViews.internalFindViewById(R.id.userarea_text));
        licenseTypeText = ((TextView) hasViews.internalFindViewById(R.id.carnum_type));
        carTypeText = ((TextView) hasViews.internalFindViewById(R.id.car_type));
        tipText = ((TextView) hasViews.internalFindViewById(R.id.hint_text));
        transportCertEdit = ((EditText) hasViews.internalFindViewById(R.id.dlnum));
        ownerEdit = ((EditText) hasViews.internalFindViewById(R.id.withall));
        permitEdit = ((EditText) hasViews.internalFindViewById(R.id.Licence));
        trailerEdit = ((EditText) hasViews.internalFindViewById(R.id.Gcarnum));
        {
            View view = hasViews.internalFindViewById(R.id.upload1);
            // The null check lets a layout without this view skip the listener instead of
            // crashing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarFragment_.this.onPic1Click();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.upload2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarFragment_.this.onPic2Click();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.submit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarFragment_.this.submit();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.user_area);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarFragment_.this.selectStartPlace();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.carnum_type);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Both type labels call onTypeClick and pass the tapped view, so one
                        // handler can tell them apart.
                        CarFragment_.this.onTypeClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.car_type);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CarFragment_.this.onTypeClick(view);
                    }

                });
            }
        }
        {
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.name_text));
            if (textView!= null) {
                textView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // checkNameInput runs on every edit of name_text, after the new characters
                        // are in place.
                        CarFragment_.this.checkNameInput();
                    }

                });
            }
        }
        // Called last so initViews finds every field and listener already set.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the parent's own view setup is finished before onViewChanged binds
        // fields and calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CarFragment>
    {


        @Override
        public CarFragment build() {
            CarFragment_ fragment_ = new CarFragment_();
            // args holds whatever was put through the builder, and it is set before the fragment
            // is attached, as setArguments requires.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
