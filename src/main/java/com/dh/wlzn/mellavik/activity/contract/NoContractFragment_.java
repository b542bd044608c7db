/*
 * Adds view creation and lookup to the empty no-contract fragment. onCreateView keeps the root
 * view in contentView_, onViewCreated fires the notifier, and onDestroyView clears the root so
 * lookups made after the view is gone return null. builder() creates this subclass and passes on
 * any arguments set on the builder.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.wlzn.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoContractFragment_
  extends NoContractFragment
  implements HasViews
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier around init_ and super.onCreate and then restores the
    // previous one; init_ registers nothing here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Prefers a view from the parent; only when it returns null is no_contract inflated, with
    // attachToRoot false because the fragment manager adds the returned view to the container
    // itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.no_contract, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  private void init_(Bundle savedInstanceState) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
  }

  public static NoContractFragment_ .FragmentBuilder_ builder() {
    return new NoContractFragment_ .FragmentBuilder_();
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Guards the window before onCreateView and after onDestroyView, when there is no root to
    // search.
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<NoContractFragment_ .FragmentBuilder_ , NoContractFragment > {


    @Override
    public NoContractFragment build() {
      // Instantiates the subclass rather than NoContractFragment so the inflation above is used.
      NoContractFragment_  fragment_ = new NoContractFragment_ ();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
