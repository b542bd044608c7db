/*
 * Hosts the truck-insurance form as two tabs, personal and enterprise, whose fragments share the
 * R.id.content container. On start, init reuses any fragments the fragment manager still holds
 * under their tags, then shows the personal tab. A tab click restyles both buttons, highlights the
 * chosen one, and shows its fragment while hiding the other.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.patruck;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 货车保险-基本信息
 */
@EActivity(R.layout.carinsurance_basicinformation)
public class PatrucksecureActivity extends BaseActivity {
    @ViewById
    Button personalTabButton;

    @ViewById
    Button enterpriseTabButton;

    Fragment personalFragment, enterpriseFragment;

    /**
     * Hides whichever fragments exist, so only the one shown afterwards is visible.
     */
    private void hideFragment(final FragmentTransaction fragmentTransaction) {
        if (this.personalFragment != null) {
            fragmentTransaction.hide(this.personalFragment);
        }
        if (this.enterpriseFragment != null) {
            fragmentTransaction.hide(this.enterpriseFragment);
        }
    }

    /**
     * Puts both tab buttons in the unselected style before showTab highlights one.
     */
    private void resetButtonStyle() {
        personalTabButton.setBackgroundResource(R.drawable.button_whitestyle);
        personalTabButton.setTextColor(getResources().getColor(R.color.ebule));
        enterpriseTabButton.setBackgroundResource(R.drawable.button_whitestyle);
        enterpriseTabButton.setTextColor(getResources().getColor(R.color.ebule));
    }

    /**
     * Creates each fragment lazily on first selection and adds it with a tag, then only shows it
     * on later selections. An index other than 0 or 1 commits a transaction that just hides both.
     */
    private void setSelect(final int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (this.personalFragment == null) {
                    personalFragment = new PapersonalFragment();
                    // The tag must match the one searched in init, so a recreated activity finds
                    // this fragment instead of adding a duplicate.
                    transaction.add(R.id.content, personalFragment, "personal");
                    break;
                }
                transaction.show(this.personalFragment);
                break;
            case 1:
                if (enterpriseFragment == null) {
                    enterpriseFragment = new PaEnterpriseFragment();
                    transaction.add(R.id.content, enterpriseFragment, "enterprise");
                    break;
                }
                transaction.show(enterpriseFragment);
                break;

            default:
                break;
        }
        transaction.commit();
    }

    private void showTab(final int index) {
        resetButtonStyle();
        switch (index) {
            case 0:
                personalTabButton.setBackgroundResource(R.drawable.button_ebule_default);
                personalTabButton.setTextColor(getResources().getColor(R.color.white));
                break;

            case 1:
                enterpriseTabButton.setBackgroundResource(R.drawable.button_ebule_default);
                enterpriseTabButton.setTextColor(getResources().getColor(R.color.white));
                break;

            default:
                break;
        }
    }

    @Click(R.id.btn_back)
    void clickBack() {
        goBack();
    }

    @Click(R.id.btn_personal)
    void clickPersonalTab() {
        showTab(0);
        setSelect(0);
    }

    @Click(R.id.btn_enterprise)
    void clickEnterpriseTab() {
        showTab(1);
        setSelect(1);
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("我要投保");
        // After recreation the fragment manager may still hold these fragments. Finding them by
        // tag lets setSelect show the existing ones rather than add new ones.
        personalFragment = getSupportFragmentManager().findFragmentByTag("personal");
        enterpriseFragment = getSupportFragmentManager().findFragmentByTag("enterprise");
        setSelect(0);
    }
}
