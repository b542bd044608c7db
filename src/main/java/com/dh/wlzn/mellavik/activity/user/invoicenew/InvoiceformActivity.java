/*
 * Hosts the invoice form as a fragment in R.id.main_content, driven by the InvoiceJson "model" and
 * the "IsAll" flag from the intent. init adopts a PaperFragment_ that the fragment manager already
 * holds after recreation, then calls setSelect(1, ...) and sets the shared title. setSelect hides
 * both cached fragments, then adds the chosen one on its first selection or shows the cached copy.
 * The electronic tab only shows a toast. When the intent carries no model, no fragment is
 * selected, but the title is still set.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.InvoiceJson;
import com.dh.wlzn.mellavik.activity.user.invoicenew.fragment.ElectronicFragment_;
import com.dh.wlzn.mellavik.activity.user.invoicenew.fragment.PaperFragment_;
import com.dh.wlzn.mellavik.common.utils.T;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.invoice_newmain)
public class InvoiceformActivity extends BaseActivity {
    /**
     * Cached fragments stay null until setSelect first adds them, and that null check is what
     * stops a tab from being added twice.
     */
    private ElectronicFragment_ electronicFragment;
    private PaperFragment_ paperFragment;
    /**
     * Model from the "model" extra. setSelect writes the chosen tab index into its state field
     * before handing it to a fragment.
     */
    private InvoiceJson Invs;
    private String jsonId;

    private boolean IsAll;

    // 隐藏所有的fragment，避免创建多个fragment
    private void hideFragment(FragmentTransaction fragTransaction) {
        if (electronicFragment != null) {
            fragTransaction.hide(electronicFragment);
        }
        if (paperFragment != null) {
            fragTransaction.hide(paperFragment);
        }
    }

    /**
     * 根据标识选择要显示的Fragment
     *
     * @param i
     */
    private void setSelect(int i, InvoiceJson invs, boolean isAllInvoices) {
        // Arguments are set only when a fragment is first created, so later calls with a different
        // model or flag just show the existing fragment. For example, setSelect(1, a, true)
        // followed by setSelect(1, b, false) leaves the paper fragment holding a and true.
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Both fragments are hidden first so that only the selected one remains visible in the
        // shared container.
        hideFragment(transaction);
        switch (i) {

            case 0:
                if (electronicFragment == null) {
                    electronicFragment = new ElectronicFragment_();
                    Bundle b = new Bundle();
                    // Mutates the passed object, and since callers pass Invs, the activity's own
                    // model ends up with state 0 or 1.
                    invs.state = i;
                    b.putSerializable("Ismodel", invs);
                    b.putBoolean("IsAll", isAllInvoices);
                    electronicFragment.setArguments(b);
                    transaction.add(R.id.main_content, electronicFragment);
                } else {
                    transaction.show(electronicFragment);
                }

                break;
            case 1:
                if (paperFragment == null) {
                    paperFragment = new PaperFragment_();
                    Bundle b = new Bundle();
                    invs.state = i;
                    b.putSerializable("Ismodel", invs);
                    b.putBoolean("IsAll", isAllInvoices);
                    Log.e("from",isAllInvoices+"");
                    paperFragment.setArguments(b);
                    transaction.add(R.id.main_content, paperFragment);
                } else {
                    transaction.show(paperFragment);
                }

                break;
            default:
                // Any index other than 0 or 1 commits a transaction that only hides fragments,
                // which leaves the container blank.
                break;
        }
        transaction.commit();
    }

    /**
     * Static, so every instance of this activity shares one reference, and view binding reassigns
     * it on each creation.
     */
    @ViewById
    public static TextView title;

    @Click(R.id.goBack)
    void onBack() {
        goBack();
    }


    //功能开发中
    @Click(R.id.Electronic_invoice)
    void onUnderDevelopment() {
        T.show(getApplicationContext(), "功能正在开发中", 2);
    }

    @Click(R.id.Paper_invoice)
    void onPaperClick() {
        if (Invs != null) {
            setSelect(1, Invs, IsAll);
        }
        title.setText("纸质发票");
    }

    @Override
    @AfterViews
    protected void init() {
        // After recreation the fragment manager may already hold a PaperFragment_ in the
        // container. Adopting it lets setSelect show that fragment instead of adding a second
        // copy.
        if (getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof PaperFragment_) {
            paperFragment = (PaperFragment_) getSupportFragmentManager().findFragmentById(R.id.main_content);
        }
        Intent intent = getIntent();
        Invs = (InvoiceJson) intent.getSerializableExtra("model");
        IsAll = intent.getBooleanExtra("IsAll", false);
        if (Invs != null) {
            setSelect(1, Invs, IsAll);
        }
        title.setText("纸质发票");
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points at this instance's view. A newer
        // instance's title assigned during its binding is therefore kept, and this destroyed
        // activity's view is not held through the static field.
        if (title != null && title.getContext() == this) {
            title = null;
        }
        super.onDestroy();
    }
}
