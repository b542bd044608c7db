/*
 * Shows the user's drivers through a list fragment declared in the layout, and opens the
 * add-driver screen from the header button. init sets the header and calls refreshList to find the
 * fragment. When the activity returns from another screen, onRestart calls refreshList again,
 * which now tells the fragment to reload.
 */
package com.dh.wlzn.mellavik.activity.user.driver;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.driver.DriverPage;
import com.dh.wlzn.mellavik.entity.driver.Mydriver;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的司机界面
 *
 */
@EActivity(R.layout.activity_mydriver)
public class DriverMainactivity extends BaseActivity  {

    DeledriverListViewFragment<Mydriver> driverListFragment;
	@ViewById
    TextView addButton;
	
	private DriverPage page;
  
    /**
     * The first call only looks up the fragment in the layout; every later call reloads it through
     * its init.
     */
    void refreshList(DriverPage page) {
    	FragmentManager fm = getSupportFragmentManager();
		if (driverListFragment==null) {
			driverListFragment = (DeledriverListViewFragment) fm.findFragmentById(R.id.deledriver_fragment);
		}else{
			driverListFragment.init();
		}
   }

    @Click(R.id.qued)
    void openAddDriver(){
        // Opens the add screen with IsEdit set to false, so it starts a new driver rather than
        // editing one.
        Intent intent=new Intent();
        intent.putExtra("IsEdit",false);
		intent.setClass(this.getApplicationContext(), GetClassUtil.get(AdddriverActivity.class));
        startActivity(intent);
    }
    
    @Click(R.id.goBack)
    void goBackClicked(){
    	goBack();
    }
    
    @Override
    @AfterViews
    protected void init(){
    	setTitle("我的司机");
    	addButton.setVisibility(View.VISIBLE);
    	addButton.setText("添加");
    	page = new DriverPage();
    	refreshList(page);
    }

	@Override
	protected void onRestart() {
	    super.onRestart();
	    // Runs after coming back from the add screen, so a driver added there shows up without
	    // reopening this activity.
	    refreshList(page);
	}
    
    
}
