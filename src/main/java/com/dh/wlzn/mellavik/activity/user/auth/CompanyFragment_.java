/*
 * Subclass of CompanyFragment that wires its views and threading for the AndroidAnnotations
 * runtime. onCreate injects authService and registers this fragment with its own view notifier.
 * onCreateView supplies the authentication_company layout. onViewCreated then fires onViewChanged,
 * which looks up the fields, attaches the click and text listeners and calls initViews. uploadPic
 * and submitAuth are moved onto a background executor, while saveUploadResult, showToast,
 * onAuthResult and showInfoToast are posted to the main thread, so the base class's network work
 * and view updates each run on the right thread.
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

/**
 * Usage:
 * <ul>
 *   <li>Inflate a layout containing the fragment components in your activity's {@link android.app.Activity#onCreate(android.os.Bundle)} </li>
 *   <li>Get your builder via {@link #builder()}, e.g. <code>CompanyFragment_.builder()</code> </li>
 *   <li>Optionally set fragment arguments using the builder's <code>arg(...)</code> methods, e.g. <code>CompanyFragment_.builder().arg(key, value)</code> </li>
 *   <li>Use ((CompanyFragment_.FragmentBuilder_) CompanyFragment_.builder().arg(key, value)).build() to get the fragment, e.g. <code>CompanyFragment fragment = CompanyFragment_.builder().build()</code> </li>
 * </ul>
 */
@SuppressLint("NewApi")
public final class CompanyFragment_
    extends CompanyFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout; internalFindViewById searches under it, and it is null before
     * onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier that collects listeners registered during onCreate and tells them once
     * the view exists, in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Retrieve fragment builder, can be set arguments with
     * ((CompanyFragment_.FragmentBuilder_) CompanyFragment_.builder().argKey(argValue)).build()
     * 
     * @return fragment builder
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Runs inside onCreate while this instance's notifier is the current one, so the registration
     * lands on onViewChangedNotifier_; authService is obtained with the host activity before
     * super.onCreate, so the base class can already use it there.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        authService = authService_.getInstance_(getActivity());
    }

    @Override
    void uploadPic(final int imgType, final File file) {
        // Moves the base upload off the calling thread with no delay, so the caller returns at
        // once and the result comes back through saveUploadResult on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CompanyFragment_.super.uploadPic(imgType, file);
                } catch (Throwable e) {
                    // A failure on the pool thread is handed to the default uncaught-exception
                    // handler instead of vanishing with the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void saveUploadResult(final String result, final int type) {
        // Posted to the main thread because it is called from background work and the base
        // implementation updates views.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CompanyFragment_.super.saveUploadResult(result, type);
            }

        }
        , 0L);
    }

    @Override
    void showToast(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CompanyFragment_.super.showToast(text);
            }

        }
        , 0L);
    }

    @Override
    void submitAuth(final int type) {
        // Same background dispatch as uploadPic; the base method's result reaches the UI through
        // onAuthResult or the toast methods, which post themselves to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CompanyFragment_.super.submitAuth(type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void onAuthResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CompanyFragment_.super.onAuthResult(result);
            }

        }
        , 0L);
    }

    @Override
    void showInfoToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                CompanyFragment_.super.showInfoToast(message);
            }

        }
        , 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the duration of init_ and super.onCreate, then
        // restores the previous one, so registrations from another fragment being created are not
        // mixed into this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Called after init_ so that fields injected there are already set when the base onCreate
        // runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may return its own view; only when it returns null is
        // authentication_company inflated, with attachToRoot false because the fragment manager
        // adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.authentication_company, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so a destroyed hierarchy is not kept alive while the fragment
        // instance survives; the next onViewChanged binds them again.
        contentView_ = null;
        companyNameEdit = null;
        licenseImage = null;
        idCardImage = null;
        submitButton = null;
        areaLayout = null;
        areaText = null;
        hintText = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById and therefore yields null if contentView_
        // is not set.
        companyNameEdit = ((EditText) hasViews.internalFindViewById(R.id.companyname_text));
        licenseImage = ((ImageView) hasViews.internalFindViewById(R.id.upload1));
        idCardImage = ((ImageView) hasViews.internalFindViewById(R.id.upload2));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        areaLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.companyarea));
        areaText = ((TextView) hasViews.internalFindViewById(R.id.companyarea_text));
        hintText = ((TextView) hasViews.internalFindViewById(R.id.hint_text));
        {
            // Listeners are attached only to views that exist in the layout; a missing id is
            // skipped without error.
            View view = hasViews.internalFindViewById(R.id.upload1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CompanyFragment_.this.onUpload1Clicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.upload2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CompanyFragment_.this.onUpload2Clicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.user_area);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CompanyFragment_.this.onAreaClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.submit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CompanyFragment_.this.onSubmitClicked();
                    }

                }
                );
            }
        }
        {
            // validateCompanyName runs from onTextChanged, so it fires on every edit of the
            // company name, including edits it makes itself.
            TextView textView = ((TextView) hasViews.internalFindViewById(R.id.companyname_text));
            if (textView!= null) {
                textView.addTextChangedListener(new TextWatcher() {
    
    
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
    
    
                    @Override
                    public void afterTextChanged(Editable s) {
    
                    }
    
    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        CompanyFragment_.this.validateCompanyName();
                    }
    
                }
                );
            }
        }
        // Called last so initViews sees every field and listener already bound.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated so contentView_ is set and the lookups in onViewChanged
        // can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view is present, for example after
        // onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CompanyFragment >
    {


        @Override
        public CompanyFragment build() {
            // Always creates this subclass, so callers holding a CompanyFragment still get the
            // threading wrappers, and the builder's argument bundle is attached before returning.
            CompanyFragment_ fragment_ = new CompanyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
