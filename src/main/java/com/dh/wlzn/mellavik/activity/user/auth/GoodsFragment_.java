/*
 * Inflates and binds the goods-authentication screen for GoodsFragment, and moves several parent
 * methods onto a background executor or the UI thread. onCreate makes this instance's notifier
 * current while init_ registers this fragment as a listener and fetches the auth service.
 * onViewCreated fires the notifier, so onViewChanged looks up each view through contentView_,
 * attaches click and text listeners, and finally calls setupViews. onDestroyView clears every held
 * view reference. FragmentBuilder_ creates this subclass with the builder's arguments.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
public final class GoodsFragment_
        extends GoodsFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while onCreate has it installed as the current notifier;
     * onViewCreated fires it so onViewChanged runs for this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, and while
     * it is null internalFindViewById returns null for every id.
     */
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence; the layout is inflated only when the parent returns
        // null, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.authentication_good, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the old view tree be collected while the
        // fragment instance lives on; all of them are bound again on the next onViewCreated.
        contentView_ = null;
        nameText = null;
        idCardText = null;
        photo1View = null;
        photo2View = null;
        submitButton = null;
        areaLayout = null;
        areaText = null;
        hintText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the parent's hook runs first; notifying then binds fields and
        // listeners against contentView_, which onCreateView has already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration in
        // init_ lands on this instance's notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the parent's onCreate can already use authService.
        authService = authService_.getInstance_(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: a caller expecting the wrong view type gets a ClassCastException at its
        // own assignment.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, which is why each listener below is guarded
        // by a null check.
        nameText = ((EditText) hasViews.internalFindViewById(R.id.name_text));
        idCardText = ((EditText) hasViews.internalFindViewById(R.id.idcard_text));
        photo1View = ((ImageView) hasViews.internalFindViewById(R.id.upload1));
        photo2View = ((ImageView) hasViews.internalFindViewById(R.id.upload2));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        areaLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.user_area));
        areaText = ((TextView) hasViews.internalFindViewById(R.id.userarea_text));
        hintText = ((TextView) hasViews.internalFindViewById(R.id.hint_text));
        if (photo1View!= null) {
            photo1View.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPhoto1Click();
                }
            });
        }
        if (photo2View!= null) {
            photo2View.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPhoto2Click();
                }
            });
        }
        // The company-area view is not kept in a field; it only receives a listener that calls
        // onAreaClick.
        View view_companyarea = hasViews.internalFindViewById(R.id.companyarea);
        if (view_companyarea!= null) {
            view_companyarea.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onAreaClick();
                }
            });
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubmitClick();
                }
            });
        }
        {
            // The name field is looked up again as a TextView so that each edit calls
            // validateName; the before and after callbacks do nothing.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.name_text));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        validateName();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });
            }
        }
        // Called last, once all fields and listeners are in place.
        setupViews();
    }

    @Override
    void uploadImage(final int index, final File imageFile) {
        // The parent's upload runs on the background executor and this call returns at once; any
        // Throwable is passed to the default uncaught-exception handler instead of being lost
        // inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodsFragment_.super.uploadImage(index, imageFile);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void onImageUploaded(final String retPath, final int index) {
        // Posted to the UI thread with no delay, so the parent's handler can touch views even when
        // it is called from the upload task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoodsFragment_.super.onImageUploaded(retPath, index);
            }

        }
, 0);
    }

    @Override
    void showToast(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoodsFragment_.super.showToast(text);
            }

        }
, 0);
    }

    @Override
    void submitAuth(final int Type) {
        // Runs the parent's submission off the UI thread, forwarding exceptions the same way as
        // uploadImage.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodsFragment_.super.submitAuth(Type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void onAuthResult(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GoodsFragment_.super.onAuthResult(msg);
            }

        }
, 0);
    }

    /**
     * Builds this subclass rather than GoodsFragment, so the bindings and thread routing above
     * take effect.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder <FragmentBuilder_, GoodsFragment>
    {


        @Override
        public GoodsFragment build() {
            GoodsFragment_ fragment_ = new GoodsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
