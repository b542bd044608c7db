/*
 * Extends ClearEditText with a per-instance view-change notifier that fires once, when inflation
 * finishes. Each constructor runs init_, and the static build overloads construct an instance and
 * call onFinishInflate themselves, so views made in code follow the same path as views inflated
 * from layout XML.
 */
package com.mellavik.view.area;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClearEditText_
    extends ClearEditText
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so that a later call, such as one after build, does not
     * notify listeners again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClearEditText_(Context context) {
        super(context);
        init_();
    }

    public ClearEditText_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClearEditText_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ClearEditText build(Context context) {
        ClearEditText_ instance = new ClearEditText_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in as the global one and restores the previous one at
        // once; nothing is registered between the two calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ClearEditText build(Context context, AttributeSet attrs) {
        ClearEditText_ instance = new ClearEditText_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ClearEditText build(Context context, AttributeSet attrs, int defStyle) {
        ClearEditText_ instance = new ClearEditText_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
