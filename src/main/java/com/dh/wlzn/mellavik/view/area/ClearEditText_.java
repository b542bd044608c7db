/*
 * Adds view-change notification to ClearEditText. Each constructor calls init_, which installs
 * this view's notifier and then at once puts the previous one back, so nothing registers with it
 * there. The build factories construct the view and call onFinishInflate themselves, because a
 * view made in code is never inflated. onFinishInflate notifies at most once, guarded by
 * alreadyInflated_, and then always calls super.
 */
package com.dh.wlzn.mellavik.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClearEditText_
    extends ClearEditText
    implements HasViews
{

    /**
     * Set on the first onFinishInflate, so a later call, for example after build already ran it,
     * does not notify listeners a second time.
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

    private void init_() {
        // Nothing is registered between the two swaps, so the net effect leaves the previously
        // current notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller expects the wrong view type, the ClassCastException
        // surfaces where the result is used, not here.
        return ((T)findViewById(id));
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
