/*
 * Shows the whole-order list by placing a WholeOrderFragment in R.id.main_content once the
 * activity's views are ready. The fragment and the transaction are kept in fields that onDestroy
 * reads again.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.WholeOrderFragment;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 
 *@description 整车订单
 */
@EActivity(R.layout.activity_showorder)
public class ShoworderActivity  extends BaseActivity{

    Fragment orderFragment;
    private FragmentTransaction transaction;
    
    @Override
	@AfterViews
	protected void init() 
    {
		
		try 
		{
			transaction = getSupportFragmentManager().beginTransaction();
			orderFragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
			// A fragment already in the container, as after the fragment manager restores state,
			// ends the method without adding a second one.
			if (orderFragment != null)
				return;
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// The instance is made by reflection from the class GetClassUtil.get returns, then
			// cast to WholeOrderFragment.
			orderFragment = (WholeOrderFragment)GetClassUtil.get(WholeOrderFragment.class).newInstance();
			transaction.add(R.id.main_content, orderFragment);
			transaction.show(orderFragment);
			transaction.commit();
		}catch(Exception ex)
		{
			
		}
	}
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if( orderFragment != null)
            transaction.remove(orderFragment);
    }
}
