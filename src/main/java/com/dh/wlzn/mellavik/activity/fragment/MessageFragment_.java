/*
 * Extends the message fragment so that its views, services and threads are wired up around the
 * superclass logic. onCreate installs this instance's notifier while init_ registers the fragment
 * as a listener and fetches the four service instances. onCreateView keeps the root view in
 * contentView_, and onViewCreated fires the notifier so that onViewChanged looks up the views,
 * attaches click handlers and calls initViews. showUnreadCount and resetState are handed to the UI
 * thread, while setMessagesRead and loadUnreadCount run on the background executor. onDestroyView
 * clears the root and every view field.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.UnreadMessage;
import com.dh.wlzn.mellavik.service.biddingService.UnreadMessageService_;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;
import com.dh.wlzn.mellavik.service.userService.LoginService_;
import com.dh.wlzn.mellavik.service.userService.SetmessagestateService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageFragment_
        extends MessageFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Root view of the fragment. It is null before onCreateView and after onDestroyView, and
     * internalFindViewById relies on that.
     */
    private View contentView_;

    /**
     * Holds the listeners registered during onCreate for this instance. onViewCreated fires it
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    void showUnreadCount(final UnreadMessage msg) {
        // Hands the superclass call to the main thread with zero delay, so the caller may be a
        // background task such as loadUnreadCount.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageFragment_.super.showUnreadCount(msg);
            }
        }, 0L);
    }

    @Override
    void setMessagesRead(final String isread, final String json) {
        // Runs the superclass call on the background executor with zero delay, so the caller does
        // not block on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageFragment_.super.setMessagesRead(isread, json);
                } catch (final Throwable e) {
                    // Throwables are passed to the thread's default uncaught handler, so they are
                    // not silently dropped inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void resetState(final String resultString) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageFragment_.super.resetState(resultString);
            }
        }, 0L);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // With no root view there is nothing to search, so every lookup yields null and
        // onViewChanged skips the listener for that view.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    /**
     * Entry point for creating the fragment with arguments. build() returns an instance of this
     * subclass.
     */
    public static MessageFragment_.FragmentBuilder_ builder() {
        return new MessageFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active, so it can be restored once init_
        // has registered this fragment into its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the service fields are already set when the superclass onCreate
        // executes.
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier, so later registrations elsewhere do not land in this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        goodsService = GoodsService_.getInstance_(getActivity());
        unreadMessageService = UnreadMessageService_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
        setMessageStateService = SetmessagestateService_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes priority. Otherwise msg_main is inflated without
        // attaching, because the returned view is attached by the fragment's container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.msg_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed hierarchy. onViewChanged assigns them again when a new
        // view is created.
        contentView_ = null;
        goBackView = null;
        title = null;
        allButton = null;
        tradingButton = null;
        walletButton = null;
        systemButton = null;
        editView = null;
        allReadButton = null;
        deleteButton = null;
        cancelView = null;
        changeStateLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on each listener registered in init_, here this fragment, with this
        // as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        goBackView = hasViews.internalFindViewById(R.id.goBack);
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        allButton = ((Button) hasViews.internalFindViewById(R.id.msgs_all));
        tradingButton = ((Button) hasViews.internalFindViewById(R.id.msgs_Trading));
        walletButton = ((Button) hasViews.internalFindViewById(R.id.msgs_wallet));
        systemButton = ((Button) hasViews.internalFindViewById(R.id.msgs_system));
        editView = ((TextView) hasViews.internalFindViewById(R.id.edit));
        allReadButton = ((Button) hasViews.internalFindViewById(R.id.all_read));
        deleteButton = ((Button) hasViews.internalFindViewById(R.id.delete_msg));
        cancelView = ((TextView) hasViews.internalFindViewById(R.id.cancel));
        changeStateLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.change_msgstate));

        // Each listener is attached only if the id was found in the current layout, so a missing
        // view is skipped instead of causing a NullPointerException.
        if (editView != null) {
            editView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageFragment_.this.onActionClick(view);
                }
            });
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageFragment_.this.onActionClick(view);
                }
            });
        }
        if (allReadButton != null) {
            allReadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageFragment_.this.onActionClick(view);
                }
            });
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageFragment_.this.onActionClick(view);
                }
            });
        }
        // The four tab buttons route to onTabClick, while edit, cancel, all-read and delete route
        // to onActionClick.
        if (allButton != null) {
            allButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageFragment_.this.onTabClick(view);
                }
            });
        }
        if (tradingButton != null) {
            tradingButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageFragment_.this.onTabClick(view);
                }
            });
        }
        if (walletButton != null) {
            walletButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageFragment_.this.onTabClick(view);
                }
            });
        }
        if (systemButton != null) {
            systemButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessageFragment_.this.onTabClick(view);
                }
            });
        }
        // Called last, so initViews sees every view field and click handler already in place.
        initViews();
    }

    @Override
    void loadUnreadCount() {
        // Same background pattern as setMessagesRead. Any result meant for the screen must go
        // through a UI-thread method such as showUnreadCount.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageFragment_.super.loadUnreadCount();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MessageFragment_.FragmentBuilder_, MessageFragment>
    {


        @Override
        public MessageFragment build() {
            // The subclass is created so that the view binding and threading above apply, and the
            // builder's collected arguments are attached before the fragment is returned.
            MessageFragment_ fragment_ = new MessageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
