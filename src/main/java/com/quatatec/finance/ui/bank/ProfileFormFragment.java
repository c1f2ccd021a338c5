package com.quatatec.finance.ui.bank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.FundTaxModel;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.callback.Consumer;
import com.quatatec.finance.widget.BrithView;
import com.quatatec.finance.widget.TaxCodeView;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tax residency form of a non-Chinese tax resident (taxpayer type 3): birthday, birthplace,
 * current address, tax residence, and up to five taxpayer ids, or, when no id can be given, the
 * reason (at most 100 by countLength). The host hears of the form's validity after each change.
 */
public class ProfileFormFragment extends Fragment {

    /**
     * 税收居民身份：非中国税收居民
     */
    private static final String TAX_TYPE_NOT_CHINA = "3";
    /**
     * Measured by countLength, where a non-ASCII character counts as two, so 100 fits 50 Chinese
     * characters.
     */
    private static final int MAX_REMARK_LENGTH = 100;

    private Consumer<Boolean> host;

    ThreeIconTxtView titleBar;
    String birthDate;
    private EditText birthplaceInput;
    private EditText addressInput;
    private EditText taxPlaceInput;
    private LinearLayout taxCodeLayout;
    /**
     * Row 0 is the fixed first row; only its id is required, and the other rows are optional.
     */
    List<TaxCodeView> taxCodeViews = new ArrayList<TaxCodeView>();
    private CompoundButton noTaxCodeCheck;
    private View remarkLayout;
    EditText remarkInput;
    EditText inputView;
    View hintView;
    private TextView counterView;
    TextWatcher maxLengthWatcher = new MaxLengthWatcher(this);

    private TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every keystroke in any watched field re-checks the whole form and reports the
            // result.
            notifyHost();
        }
    };

    public void setHost(Consumer<Boolean> host) {
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_tax_form, container, false);
        titleBar = (ThreeIconTxtView) view.findViewById(R.id.fund_tax_birthday);
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker(v);
            }
        });
        birthplaceInput = (EditText) view.findViewById(R.id.fund_tax_birthplace);
        addressInput = (EditText) view.findViewById(R.id.fund_tax_current_address);
        taxPlaceInput = (EditText) view.findViewById(R.id.fund_tax_place);
        birthplaceInput.addTextChangedListener(formWatcher);
        addressInput.addTextChangedListener(formWatcher);
        taxPlaceInput.addTextChangedListener(formWatcher);

        taxCodeLayout = (LinearLayout) view.findViewById(R.id.fund_tax_code_layout);
        // The first row carries the add icon and cannot be removed.
        TaxCodeView firstCodeView = buildTaxCodeView(R.drawable.fund_tax_jia);
        insertTaxCodeView(firstCodeView);
        // The first row must go into the list as well, since firstTaxCode and getTaxModel read ids
        // only from the list, not from the layout.
        taxCodeViews.add(firstCodeView);

        remarkLayout = view.findViewById(R.id.fund_tax_remark_layout);
        remarkInput = (EditText) view.findViewById(R.id.fund_tax_remark_input);
        inputView = remarkInput;
        hintView = view.findViewById(R.id.fund_tax_remark_hint);
        counterView = (TextView) view.findViewById(R.id.fund_tax_remark_counter);
        remarkInput.addTextChangedListener(maxLengthWatcher);
        remarkInput.addTextChangedListener(formWatcher);
        remarkInput.setOnFocusChangeListener(new FocusChangeListener(this));
        // Shows "0/100" before anything is typed.
        refreshCounter();

        noTaxCodeCheck = (CompoundButton) view.findViewById(R.id.fund_tax_no_code_check);
        noTaxCodeCheck.setOnCheckedChangeListener(new CheckChangeListener(this));
        // Applies the initial check state, so the visibility is right from the start and the host
        // hears the first validity. This must run after both layouts are looked up.
        handleCheckChanged(noTaxCodeCheck, noTaxCodeCheck.isChecked());
        return view;
    }

    private void showBirthdayPicker(View anchor) {
        BrithView brithView = new BrithView(getActivity());
        // Starts on the chosen date, or on 1980-01-01 before one is chosen.
        int year = 1980;
        int month = 1;
        int day = 1;
        // birthDate must be year-month-day joined by '-', such as "1990-5-3"; another form makes
        // the parse or the index fail.
        if (!TextUtils.isEmpty(birthDate)) {
            String[] parts = birthDate.trim().split("-");
            year = Integer.parseInt(parts[0].trim());
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        }
        brithView.bindData(year, month, day);
        brithView.setCallBackResultListener(new DateCallback(this));
        brithView.show(anchor);
    }

    TaxCodeView buildTaxCodeView(int optIconRes) {
        TaxCodeView codeView = new TaxCodeView(getContext(), optIconRes);
        codeView.setOnOptListener(new TaxCodeOptListener(this, codeView));
        return codeView;
    }

    void insertTaxCodeView(TaxCodeView codeView) {
        taxCodeLayout.addView(codeView);
    }

    void removeTaxCodeView(TaxCodeView codeView) {
        taxCodeLayout.removeView(codeView);
    }

    /**
     * Checked means no taxpayer id can be given: the id rows are hidden and the reason is asked
     * for instead.
     */
    void handleCheckChanged(CompoundButton buttonView, boolean isChecked) {
        taxCodeLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        remarkLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        notifyHost();
    }

    void refreshCounter() {
        // Example: "a中" counts 1 + 2, so the counter shows "3/100".
        counterView.setText(countLength(remarkInput.getText().toString()) + "/" + MAX_REMARK_LENGTH);
    }

    /**
     * Length in which a character outside ASCII, such as a Chinese one, counts as two.
     */
    static long countLength(String text) {
        long length = 0;
        for (int i = 0; i < text.length(); i++) {
            // This counts UTF-16 units, so a character outside the BMP is two units and counts 4.
            length += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    private void notifyHost() {
        // Text can change before onCreateView has looked up the fields, and validating then would
        // read null views; with no host set there is no one to tell.
        if (host != null && birthplaceInput != null) {
            host.accept(isValid());
        }
    }

    private String firstTaxCode() {
        return taxCodeViews.isEmpty() ? "" : taxCodeViews.get(0).getText();
    }

    /**
     * The id of the first required field still empty, 0 when every required field is filled.
     */
    private int findMissingField() {
        // This order decides which tip validate shows when several fields are empty.
        if (TextUtils.isEmpty(birthDate)) {
            return R.string.fund_tax_tip_birthday;
        } else if (TextUtils.isEmpty(birthplaceInput.getText().toString().trim())) {
            return R.string.fund_tax_tip_birthplace;
        } else if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
            return R.string.fund_tax_tip_current_address;
        } else if (TextUtils.isEmpty(taxPlaceInput.getText().toString().trim())) {
            return R.string.fund_tax_tip_tax_place;
        } else if (noTaxCodeCheck.isChecked()) {
            if (TextUtils.isEmpty(remarkInput.getText().toString().trim())) {
                return R.string.fund_tax_tip_no_code_reason;
            }
        } else if (TextUtils.isEmpty(firstTaxCode().trim())) {
            return R.string.fund_tax_tip_tax_code;
        }
        // 0 is never a resource id, so it safely means nothing is missing.
        return 0;
    }

    public boolean isIncomplete() {
        return findMissingField() != 0;
    }

    public boolean isValid() {
        return !isIncomplete();
    }

    /**
     * Like isValid, but tells the user which field is still missing.
     */
    public boolean validate() {
        int missing = findMissingField();
        if (missing != 0) {
            ToastUtils.showToast(getContext(), missing);
            return false;
        }
        return true;
    }

    public FundTaxModel getTaxModel() {
        FundTaxModel model = new FundTaxModel(TAX_TYPE_NOT_CHINA);
        // Stored as the picker gave it, untrimmed.
        model.investorsbirthday = birthDate;
        model.birthplace = birthplaceInput.getText().toString().trim();
        model.currentaddress = addressInput.getText().toString().trim();
        model.taxesplace = taxPlaceInput.getText().toString().trim();
        if (noTaxCodeCheck.isChecked()) {
            // Only one of nogetreason and taxesno is set; the other keeps the model's default.
            model.nogetreason = remarkInput.getText().toString().trim();
        } else {
            // Several ids are sent comma separated; empty rows are left out.
            StringBuilder codes = new StringBuilder();
            for (TaxCodeView codeView : taxCodeViews) {
                String code = codeView.getText().trim();
                if (!TextUtils.isEmpty(code)) {
                    // Example: rows "A1", "" and " B2 " give "A1,B2".
                    if (codes.length() > 0) {
                        codes.append(',');
                    }
                    codes.append(code);
                }
            }
            model.taxesno = codes.toString();
        }
        return model;
    }
}
