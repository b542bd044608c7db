/*
 * AndroidAnnotations companion subclass that puts PublicNoticeView's thread annotations into
 * effect. getMessage is handed to BackgroundExecutor and showNotices to UiThreadExecutor, each
 * running the parent's body there. The build factories construct an instance and call
 * onFinishInflate themselves, and a flag keeps the view-changed notification to a single run.
 */
package com.dh.wlzn.mellavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dh.wlzn.mellavik.entity.common.NewMessage;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublicNoticeView_
    extends PublicNoticeView
    implements HasViews
{

    /**
     * build calls onFinishInflate, and the framework may call it again after XML inflation; this
     * flag limits notifyViewChanged to the first call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PublicNoticeView_(Context context) {
        super(context);
        init_();
    }

    public PublicNoticeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PublicNoticeView build(Context context) {
        PublicNoticeView_ instance = new PublicNoticeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static PublicNoticeView build(Context context, AttributeSet attrs) {
        PublicNoticeView_ instance = new PublicNoticeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Installs this instance's notifier and restores the previous one straight away, so
        // nothing registers with it between the two calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    void showNotices(final List<NewMessage> notices) {
        // Runs the parent's list rebuild on the UI thread with no delay, so the background fetch
        // can hand its result here directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PublicNoticeView_.super.showNotices(notices);
            }
        }
        , 0L);
    }

    @Override
    void getMessage() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PublicNoticeView_.super.getMessage();
                } catch (Throwable e) {
                    // Errors from the fetch are passed to the default uncaught-exception handler
                    // instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
