/*
 * Support fragment that only shows the no_contract layout, with no behaviour of its own.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.support.v4.app.Fragment;

import com.dh.wlzn.R;

import org.androidannotations.annotations.EFragment;

@EFragment(value = R.layout.no_contract)
public class NoContractFragment extends Fragment{
}
