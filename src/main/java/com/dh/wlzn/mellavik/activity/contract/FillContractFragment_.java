/*
 * Binds a contract-entry fragment to its layout, its three services and its threads. onCreate
 * installs a private view-change notifier around init_, so init_ registers this fragment with it
 * and fetches the trade, area and insurance service singletons. onCreateView uses the base class's
 * view or inflates fill_contract. onViewCreated then fires the notifier, so onViewChanged binds
 * the view fields, attaches click, check and text listeners, and finally calls initViews. Later
 * overrides move base-class work onto the main thread or a background executor, and onDestroyView
 * drops the view references once the hierarchy is gone.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.entity.contract.Discountrate;
import com.dh.wlzn.mellavik.entity.contract.address.AddressPage;
import com.dh.wlzn.mellavik.entity.contract.address.RaddressInfo;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceType;
import com.dh.wlzn.mellavik.entity.user.OilRateDisplay;
import com.dh.wlzn.mellavik.service.commonService.AeraService_;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService_;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass that adds view binding, listener wiring and thread routing to
 * FillContractFragment. Code that shows the form has to create this class, usually through
 * builder(), because a plain FillContractFragment gets none of that wiring.
 */
public final class FillContractFragment_
    extends FillContractFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds this fragment as its one view-change listener. It is filled
     * during init_ and fired once per view creation in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout. It is null before onCreateView and after onDestroyView, and
     * internalFindViewById uses it to decide whether any lookup is possible.
     */
    private View contentView_;

    /**
     * Entry point for creating the fragment; builder().build() returns a FillContractFragment_
     * carrying whatever arguments were set on the builder.
     */
    public static FillContractFragment_.FragmentBuilder_ builder() {
        return new FillContractFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static "current" notifier for this fragment's own and returns
        // the one it replaced. That way the registerOnViewChangedListener call inside init_ lands
        // on onViewChangedNotifier_ and not on a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service fields are already assigned by the time the
        // base class's onCreate body executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so components created afterwards do not
        // register themselves on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Returns null both when no view exists yet and when the id is absent from the layout. The
        // cast is unchecked, so a wrong target type only fails later as a ClassCastException at
        // the caller's cast.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class takes precedence; the fill_contract layout is
        // inflated only when the base returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; attaching here as well would add it twice.
            contentView_ = inflater.inflate(R.layout.fill_contract, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs first, while the fields are still set, and then every cached
        // reference is cleared. Clearing them stops the fragment from keeping the old view tree
        // alive across a back-stack detach, when the fragment object survives but its views do
        // not.
        super.onDestroyView();
        contentView_ = null;
        // Each field set to null here is rebound by onViewChanged the next time a view is created,
        // so any field added there should also be cleared here.
        consignorNameText = null;
        carrierNameText = null;
        consignorPhoneText = null;
        carrierPhoneText = null;
        plateNumberEdit = null;
        carMoneyText = null;
        goodsMoneyText = null;
        startDateText = null;
        orderIdText = null;
        deliveryNumberEdit = null;
        specificationEdit = null;
        goodsValueEdit = null;
        waybillCountText = null;
        consigneeNameEdit = null;
        consigneePhoneEdit = null;
        addresseeAreaText = null;
        addresseeDetailEdit = null;
        freightEdit = null;
        downlineFeeEdit = null;
        oilRateText = null;
        insuranceTypeText = null;
        oilCardNumberEdit = null;
        insuranceNoCheck = null;
        insuranceYesCheck = null;
        insuranceDetailLayout = null;
        shortDistanceCheck = null;
        longDistanceCheck = null;
        payNoCheck = null;
        payYesCheck = null;
        oilRateLayout = null;
        submitButton = null;
        agreementCheck = null;
        goodsNameEdit = null;
        totalPiecesEdit = null;
        goodsQuantityEdit = null;
        unitTypeText = null;
        startPlaceText = null;
        endPlaceText = null;
        shipmentTimeText = null;
        endTimeText = null;
        raddressLayout = null;
        addresseeNameEdit = null;
        addresseePhoneEdit = null;
        oilRowLayout = null;
        startRowLayout = null;
        goodsRowLayout = null;
        ownerText = null;
        insuranceTypeTxtB = null;
        insuranceTypeTxtC = null;
        insuranceTypeTxtD = null;
        oilDepositText = null;
        insuranceTypeTxtG = null;
        insuranceTypeTxtH = null;
        insuranceTypeTxtI = null;
        insuranceTypeTxtK = null;
        insuranceTypeTxtL = null;
        onlinePayIndicator = null;
        downlinePayIndicator = null;
        extraCheckP = null;
        parentPayCheck = null;
        insurancePriceText = null;
        insuranceTypeTxtBb = null;
        insuranceTypeTxtBc = null;
        insuranceTypeTxtBd = null;
        insuranceTypeTxtBe = null;
        insuranceTypeTxtBf = null;
        insuranceTypeTxtBg = null;
        insuranceTypeTxtBi = null;
        payUnionCheck = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current. Because onCreate installed
        // onViewChangedNotifier_ just before calling init_, this fragment becomes that notifier's
        // listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is used as the context; during onCreate the fragment is attached, so it is
        // non-null. The services are obtained once per fragment instance, not per view creation.
        tradeService = TradeService_.getInstance_(getActivity());
        aeraService = AeraService_.getInstance_(getActivity());
        insuranceService = InsuranceService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base onViewCreated runs before binding, so it cannot rely on the view fields yet;
        // they are first set by the notify call below.
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on every registered listener (here, only this fragment), passing
        // this as the HasViews source. contentView_ is already set by onCreateView at this point,
        // so lookups succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById; an id missing from the layout leaves the
        // field null, and a view of another class throws ClassCastException at this cast.
        consignorNameText = ((TextView) hasViews.internalFindViewById(R.id.consignorNameText));
        carrierNameText = ((TextView) hasViews.internalFindViewById(R.id.carrierNameText));
        consignorPhoneText = ((TextView) hasViews.internalFindViewById(R.id.consignorPhoneText));
        carrierPhoneText = ((TextView) hasViews.internalFindViewById(R.id.carrierPhoneText));
        plateNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.plateNumberEdit));
        carMoneyText = ((TextView) hasViews.internalFindViewById(R.id.carMoneyText));
        goodsMoneyText = ((TextView) hasViews.internalFindViewById(R.id.goodsMoneyText));
        startDateText = ((TextView) hasViews.internalFindViewById(R.id.startDateText));
        orderIdText = ((TextView) hasViews.internalFindViewById(R.id.orderIdText));
        deliveryNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.deliveryNumberEdit));
        specificationEdit = ((EditText) hasViews.internalFindViewById(R.id.specificationEdit));
        goodsValueEdit = ((EditText) hasViews.internalFindViewById(R.id.goodsValueEdit));
        waybillCountText = ((TextView) hasViews.internalFindViewById(R.id.waybillCountText));
        consigneeNameEdit = ((EditText) hasViews.internalFindViewById(R.id.consigneeNameEdit));
        consigneePhoneEdit = ((EditText) hasViews.internalFindViewById(R.id.consigneePhoneEdit));
        addresseeAreaText = ((TextView) hasViews.internalFindViewById(R.id.addresseeAreaText));
        addresseeDetailEdit = ((EditText) hasViews.internalFindViewById(R.id.addresseeDetailEdit));
        freightEdit = ((EditText) hasViews.internalFindViewById(R.id.freightEdit));
        downlineFeeEdit = ((EditText) hasViews.internalFindViewById(R.id.downlineFeeEdit));
        oilRateText = ((TextView) hasViews.internalFindViewById(R.id.oilRateText));
        insuranceTypeText = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeText));
        oilCardNumberEdit = ((EditText) hasViews.internalFindViewById(R.id.oilCardNumberEdit));
        // Field names and layout ids differ for several check boxes (insuranceNoCheck binds
        // insuranceno, shortDistanceCheck binds insuranceduantu, payYesCheck binds pay_yes), so
        // search by the id when tracing a view from the layout.
        insuranceNoCheck = ((CheckBox) hasViews.internalFindViewById(R.id.insuranceno));
        insuranceYesCheck = ((CheckBox) hasViews.internalFindViewById(R.id.insuranceyes));
        insuranceDetailLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.insuranceDetailLayout));
        shortDistanceCheck = ((CheckBox) hasViews.internalFindViewById(R.id.insuranceduantu));
        longDistanceCheck = ((CheckBox) hasViews.internalFindViewById(R.id.insurancechangtu));
        payNoCheck = ((CheckBox) hasViews.internalFindViewById(R.id.pay_no));
        payYesCheck = ((CheckBox) hasViews.internalFindViewById(R.id.pay_yes));
        oilRateLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.oilRateLayout));
        // The same R.id.submit view is both stored in submitButton and given the click listener
        // further down that calls submitContract.
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit));
        agreementCheck = ((CheckBox) hasViews.internalFindViewById(R.id.agreementCheck));
        goodsNameEdit = ((EditText) hasViews.internalFindViewById(R.id.goodsNameEdit));
        totalPiecesEdit = ((EditText) hasViews.internalFindViewById(R.id.totalPiecesEdit));
        goodsQuantityEdit = ((EditText) hasViews.internalFindViewById(R.id.goodsQuantityEdit));
        unitTypeText = ((TextView) hasViews.internalFindViewById(R.id.unitTypeText));
        startPlaceText = ((TextView) hasViews.internalFindViewById(R.id.startPlaceText));
        endPlaceText = ((TextView) hasViews.internalFindViewById(R.id.endPlaceText));
        shipmentTimeText = ((TextView) hasViews.internalFindViewById(R.id.shipmentTimeText));
        endTimeText = ((TextView) hasViews.internalFindViewById(R.id.endTimeText));
        raddressLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.raddressLayout));
        addresseeNameEdit = ((EditText) hasViews.internalFindViewById(R.id.addresseeNameEdit));
        addresseePhoneEdit = ((EditText) hasViews.internalFindViewById(R.id.addresseePhoneEdit));
        oilRowLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.oilRowLayout));
        startRowLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.startRowLayout));
        goodsRowLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.goodsRowLayout));
        ownerText = ((TextView) hasViews.internalFindViewById(R.id.ownerText));
        insuranceTypeTxtB = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtB));
        insuranceTypeTxtC = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtC));
        insuranceTypeTxtD = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtD));
        oilDepositText = ((TextView) hasViews.internalFindViewById(R.id.oilDepositText));
        insuranceTypeTxtG = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtG));
        insuranceTypeTxtH = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtH));
        insuranceTypeTxtI = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtI));
        insuranceTypeTxtK = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtK));
        insuranceTypeTxtL = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtL));
        // The two pay indicators are bound as plain View, so only generic View operations such as
        // visibility are available on them without another cast.
        onlinePayIndicator = ((View) hasViews.internalFindViewById(R.id.onlinePayIndicator));
        downlinePayIndicator = ((View) hasViews.internalFindViewById(R.id.downlinePayIndicator));
        extraCheckP = ((CheckBox) hasViews.internalFindViewById(R.id.extraCheckP));
        parentPayCheck = ((CheckBox) hasViews.internalFindViewById(R.id.parentPayCheck));
        insurancePriceText = ((TextView) hasViews.internalFindViewById(R.id.insurancePriceText));
        insuranceTypeTxtBb = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtBb));
        insuranceTypeTxtBc = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtBc));
        insuranceTypeTxtBd = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtBd));
        insuranceTypeTxtBe = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtBe));
        insuranceTypeTxtBf = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtBf));
        insuranceTypeTxtBg = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtBg));
        insuranceTypeTxtBi = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeTxtBi));
        payUnionCheck = ((CheckBox) hasViews.internalFindViewById(R.id.payUnionCheck));
        {
            // Each listener block looks the view up again and skips it when absent, so a layout
            // without that id loses the handler silently instead of crashing. A tap on wabAdd
            // calls addWaybill.
            View view = hasViews.internalFindViewById(R.id.wabAdd);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.addWaybill();
                    }

                }
                );
            }
        }
        {
            // Tapping oilSelect opens the oil card choice through selectOilCard; the separate
            // oilFresh view below calls onOilCardRefresh.
            View view = hasViews.internalFindViewById(R.id.oilSelect);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.selectOilCard();
                    }

                }
                );
            }
        }
        {
            // Tapping insuranceTypeBg calls loadInsuranceTypes. The chosen type later appears in
            // insuranceTypeText, whose text watcher is attached at the end of this method.
            View view = hasViews.internalFindViewById(R.id.insuranceTypeBg);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.loadInsuranceTypes();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.raddressBg);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.selectRaddress();
                    }

                }
                );
            }
        }
        {
            // startDateBg leads to selectInsuranceDate, which is a different handler from the
            // loading and discharge time views below that share onDateClick.
            View view = hasViews.internalFindViewById(R.id.startDateBg);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.selectInsuranceDate();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.oilFresh);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.onOilCardRefresh();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.units);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.showUnitTypeDialog();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.contractText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.openContractWebView();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.submit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.submitContract();
                    }

                }
                );
            }
        }
        {
            // loading_time and discharge_time both call onDateClick with the clicked view, so the
            // handler has to tell them apart by the view it receives (for example by its id).
            View view = hasViews.internalFindViewById(R.id.loading_time);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.onDateClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.discharge_time);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.onDateClick(view);
                    }

                }
                );
            }
        }
        {
            // online_pay and downline_pay share onPayModeClick in the same way, receiving the
            // tapped view as their only distinguishing input.
            View view = hasViews.internalFindViewById(R.id.online_pay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.onPayModeClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.downline_pay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.onPayModeClick(view);
                    }

                }
                );
            }
        }
        {
            // startplace calls selectStartPlace with no arguments.
            View view = hasViews.internalFindViewById(R.id.startplace);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FillContractFragment_.this.selectStartPlace();
                    }

                }
                );
            }
        }
        {
            // Six check boxes (insuranceyes, insuranceno, insurancechangtu, insuranceduantu,
            // pay_yes, pay_no) all forward to one onCheckChanged, and buttonView identifies the
            // source. On Android this listener also fires when setChecked changes the state from
            // code, so any unchecking done inside the handler re-enters it.
            CompoundButton view = ((CompoundButton) hasViews.internalFindViewById(R.id.insuranceyes));
            if (view!= null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        FillContractFragment_.this.onCheckChanged(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            CompoundButton view = ((CompoundButton) hasViews.internalFindViewById(R.id.insuranceno));
            if (view!= null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        FillContractFragment_.this.onCheckChanged(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            CompoundButton view = ((CompoundButton) hasViews.internalFindViewById(R.id.insurancechangtu));
            if (view!= null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        FillContractFragment_.this.onCheckChanged(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            CompoundButton view = ((CompoundButton) hasViews.internalFindViewById(R.id.insuranceduantu));
            if (view!= null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        FillContractFragment_.this.onCheckChanged(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            CompoundButton view = ((CompoundButton) hasViews.internalFindViewById(R.id.pay_yes));
            if (view!= null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        FillContractFragment_.this.onCheckChanged(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            CompoundButton view = ((CompoundButton) hasViews.internalFindViewById(R.id.pay_no));
            if (view!= null) {
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        FillContractFragment_.this.onCheckChanged(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            // Only onTextChanged does anything; the before and after callbacks are empty. Because
            // it fires on every change, including setText from code, writing insuranceTypeText
            // anywhere calls onInsuranceTypeChanged.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.insuranceTypeText));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        FillContractFragment_.this.onInsuranceTypeChanged();
                    }

                }
                );
            }
        }
        // initViews runs last, after every field is bound and every listener attached. Any
        // setChecked or setText it performs therefore already triggers the handlers above.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is called first so the base class sees every result. Only request code 1000 is
        // then routed on, and any other code is dropped here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // resultCode is passed through unchanged, including a cancelled result with null
                // data, so handleActivityResult must check both itself.
                handleActivityResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * The overrides from here through showAreaMsg wrap the base method in a Runnable queued on the
     * main thread via UiThreadExecutor. With delay 0 it runs on a later main-loop turn even when
     * the call already comes from the main thread, so callers on worker threads can pass results
     * to views.
     */
    @Override
    void applyDiscountRate(final Discountrate info) {
        // The empty id means the task is not grouped under a cancellable name; the argument is
        // captured final so the Runnable can hand it to the base method later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // FillContractFragment_.super targets the base implementation; calling
                // applyDiscountRate without super would hit this override again and queue itself
                // forever.
                FillContractFragment_.super.applyDiscountRate(info);
            }

        }
        , 0L);
    }

    @Override
    void showInsuranceTypePicker(final List<InsuranceType> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FillContractFragment_.super.showInsuranceTypePicker(list);
            }

        }
        , 0L);
    }

    /**
     * onContractCreated carries both the contract and the raw result string across to the main
     * thread; both are captured when the call is made, not when the Runnable runs.
     */
    @Override
    void onContractCreated(final Contract contract, final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FillContractFragment_.super.onContractCreated(contract, result);
            }

        }
        , 0L);
    }

    /**
     * onSubmitResult, fillRaddressInfo, showOilRates and showAreaMsg follow the same pattern: the
     * base body always executes on the main thread, whatever thread called it.
     */
    @Override
    void onSubmitResult(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FillContractFragment_.super.onSubmitResult(result);
            }

        }
        , 0L);
    }

    @Override
    void fillRaddressInfo(final List<RaddressInfo> list) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FillContractFragment_.super.fillRaddressInfo(list);
            }

        }
        , 0L);
    }

    @Override
    void showOilRates(final List<OilRateDisplay> result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FillContractFragment_.super.showOilRates(result);
            }

        }
        , 0L);
    }

    @Override
    void showAreaMsg(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FillContractFragment_.super.showAreaMsg(result);
            }

        }
        , 0L);
    }

    /**
     * The overrides from here to loadAreaMsg run the base method on BackgroundExecutor's worker
     * threads. Their base bodies therefore must not touch views directly, and on Android any view
     * change they need has to go through the main-thread methods above.
     */
    @Override
    void fetchInsuranceTypes() {
        // The task is built with empty id and serial strings and zero delay, and the call returns
        // at once without waiting for the work to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The base fetchInsuranceTypes is reached through super; calling the
                    // unqualified method here would dispatch back to this override and schedule
                    // another task.
                    FillContractFragment_.super.fetchInsuranceTypes();
                } catch (final Throwable e) {
                    // Any Throwable, not only an Exception, is handed to the process-wide default
                    // handler for the worker thread instead of being lost inside the executor. On
                    // Android that handler normally ends the app.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * fetchOilCards takes no arguments, so repeated taps can queue several independent fetches.
     */
    @Override
    void fetchOilCards() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FillContractFragment_.super.fetchOilCards();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The contract object is shared with the worker thread by reference; changing it on the main
     * thread while the task runs can race with what the base createContract reads.
     */
    @Override
    void createContract(final Contract contract) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FillContractFragment_.super.createContract(contract);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * confirmContract passes both the contract and the url string into the background task in the
     * same order the base method declares them.
     */
    @Override
    void confirmContract(final Contract contract, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FillContractFragment_.super.confirmContract(contract, url);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The AddressPage parameter is captured as is, so the page requested is whatever it holds when
     * the worker reads it.
     */
    @Override
    void loadRaddressList(final AddressPage param) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FillContractFragment_.super.loadRaddressList(param);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * loadDiscountRate runs off the main thread; applyDiscountRate above is its main-thread
     * counterpart for delivering a Discountrate to the views.
     */
    @Override
    void loadDiscountRate(final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FillContractFragment_.super.loadDiscountRate(url);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * loadAreaMsg hands the id to the base method on a worker thread; showAreaMsg is the
     * main-thread method for delivering area text.
     */
    @Override
    void loadAreaMsg(final String id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FillContractFragment_.super.loadAreaMsg(id);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder whose argument-setting methods come from FragmentBuilder; its second type parameter
     * makes build return the base type while the object it creates is always this subclass.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FillContractFragment_.FragmentBuilder_, FillContractFragment>
    {

        @Override
        public FillContractFragment build() {
            // Creating FillContractFragment_ and not the base class is what gives the fragment its
            // binding and threading behaviour.
            FillContractFragment_ fragment_ = new FillContractFragment_();
            // args is the Bundle the builder has filled. It must be set here, before the fragment
            // is added, because Android fragments reject setArguments once their state is saved.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
