/*
 * Shows one line built from a prefix, an optional split and a suffix, such as "3.5%" or
 * "3.5-4.0%", with each part in its own text appearance. Callers set the parts through the
 * chaining setters and then call apply. apply builds the string, attaches TextAppearanceSpans by
 * character offset, sets the result as the text and returns it; the setters alone change nothing
 * on screen. Styles come from XML attributes with defaults, and apply's argument chooses the
 * normal or the disabled set. On API 17 and below the text also shrinks to fit, and the value
 * styles default to scaled variants.
 */
package com.quatatec.finance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.core.R;

/**
 * Cells examples:<br><br>
 * <p>
 * xxx % - [title] example<br>
 * xxx* - [title] example<br>
 * xxx - xxx* - [hover with title] example<br>
 * xxx - xxx% - [hover with title] example<br>
 * xxx% - xxx - [hover with title] example
 *
 * @see #apply(boolean)
 */
@SuppressLint("AppCompatCustomView")
public class RateTextView extends AutofitTextView {

    public static final String SPLIT_STRING = "-";

    private int mValueNormalStyle;
    private int mValueDisableStyle;
    private int mPercentNormalStyle;
    private int mPercentDisableStyle;
    private int mSplitNormalStyle;
    private int mSplitDisableStyle;
    private int mSuffixValueNormalStyle;
    private int mSuffixValueDisableStyle;
    private int mSuffixPercentNormalStyle;
    private int mSuffixPercentDisableStyle;
    private String mPrefix;
    private String mSplit;
    private String mSuffix;
    /**
     * True on API 17 and lower; then size-to-fit is on and the value styles default to their
     * scaled forms.
     */
    private boolean isTextAutoFit;

    public RateTextView(Context context) {
        super(context);
        init(context, null);
    }

    public RateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RateTextView);
        isTextAutoFit = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 ? true : false;
        if (typedArray != null) {
            mValueNormalStyle = typedArray.getResourceId(R.styleable.RateTextView_rateValueNormalStyle
                    , isTextAutoFit ? R.style.value_normal_scale : R.style.value_normal);
            mValueDisableStyle = typedArray.getResourceId(R.styleable.RateTextView_rateValueDisableStyle
                    , isTextAutoFit ? R.style.value_disable_scale : R.style.value_disable);
            mPercentNormalStyle = typedArray.getResourceId(R.styleable.RateTextView_ratePercentNormalStyle
                    , R.style.percent_normal);
            mPercentDisableStyle = typedArray.getResourceId(R.styleable.RateTextView_ratePercentDisableStyle
                    , R.style.percent_disable);
            mSplitNormalStyle = typedArray.getResourceId(R.styleable.RateTextView_rateSplitNormalStyle
                    , R.style.split_normal);
            mSplitDisableStyle = typedArray.getResourceId(R.styleable.RateTextView_rateSplitDisableStyle
                    , R.style.split_disable);
            // Suffix styles default to the matching prefix styles, so a suffix looks like the
            // prefix unless styled separately.
            mSuffixValueNormalStyle = typedArray.getResourceId(R.styleable.RateTextView_rateSuffixValueNormalStyle
                    , mValueNormalStyle);
            mSuffixValueDisableStyle = typedArray.getResourceId(R.styleable.RateTextView_rateSuffixValueDisableStyle
                    , mValueDisableStyle);
            mSuffixPercentNormalStyle = typedArray.getResourceId(R.styleable.RateTextView_rateSuffixPercentNormalStyle
                    , mPercentNormalStyle);
            mSuffixPercentDisableStyle = typedArray.getResourceId(R.styleable.RateTextView_rateSuffixPercentDisableStyle
                    , mPercentDisableStyle);
            typedArray.recycle();
        }
        setAutoFitTextSize();
    }

    private void setAutoFitTextSize() {
        // Shrinking happens only when isTextAutoFit is set, while single-line mode, precision and
        // the minimum size of 5 are applied on every version.
        setSizeToFit(isTextAutoFit);
        setSingleLine(true);
        setPrecision(2.f);
        setMinTextSize(5);
    }

    /**
     * Apply SpannableString for target cell
     *
     * @see #mPrefix
     * @see #mSuffix
     * @see #mSplit
     * @see #SPLIT_STRING
     */
    public CharSequence apply(final boolean isEnabled) {
        final boolean isPrefixEmpty = TextUtils.isEmpty(mPrefix);
        final boolean isSplitEmpty = TextUtils.isEmpty(mSplit);
        final boolean isSuffixEmpty = TextUtils.isEmpty(mSuffix);
        StringBuilder resultBuilder = new StringBuilder();
        SpannableString spannableString;
        // A null or empty prefix clears the text whatever the split and suffix hold.
        if (isPrefixEmpty) {
            setText("");
            return "";
        }
        resultBuilder.append(mPrefix);
        // The split is shown only when both split and suffix are set; with no split the suffix
        // follows the prefix directly.
        if (!isPrefixEmpty && !isSplitEmpty && !isSuffixEmpty) {
            resultBuilder.append(mSplit);
            resultBuilder.append(mSuffix);
        } else if (!isSuffixEmpty) {
            resultBuilder.append(mSuffix);
        }
        int prefixLength = mPrefix.length();
        spannableString = new SpannableString(resultBuilder.toString());
        // After the early return the prefix is never empty, so this test and the prefix tests
        // below always pass.
        if (!isPrefixEmpty) {
            // When the prefix contains '%' anywhere, only its last character gets the percent
            // style and the rest the value style; for "12.5%" (length 5) the value span is 0-4
            // "12.5" and the percent span is 4-5 "%".
            if (mPrefix.contains("%")) {
                spannableString.setSpan(new TextAppearanceSpan(getContext(), isEnabled ? mValueNormalStyle : mValueDisableStyle), 0, prefixLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), isEnabled ? mPercentNormalStyle : mPercentDisableStyle), prefixLength - 1, prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new TextAppearanceSpan(getContext(), isEnabled ? mValueNormalStyle : mValueDisableStyle), 0, prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Offsets here take the split as exactly one character. Example: prefix "3.5", split "-"
        // and suffix "4.0%" give "3.5-4.0%", with split 3-4, suffix value 4-7 "4.0" and suffix
        // percent 7-8 "%". The last suffix character gets the percent style whether or not it is
        // '%'.
        if (!isPrefixEmpty && !isSplitEmpty && !isSuffixEmpty) {
            int suffixLength = mSuffix.length();
            spannableString.setSpan(new TextAppearanceSpan(getContext(), isEnabled ? mSplitNormalStyle : mSplitDisableStyle), prefixLength, prefixLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(getContext(), isEnabled ? mSuffixValueNormalStyle : mSuffixValueDisableStyle), prefixLength + 1, (prefixLength + 1) + suffixLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(getContext(), isEnabled ? mSuffixPercentNormalStyle : mSuffixPercentDisableStyle), (prefixLength + 1) + suffixLength - 1, suffixLength + (prefixLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (!isPrefixEmpty && isSplitEmpty && !isSuffixEmpty) {
            int suffixLength = mSuffix.length();
            // The span ends one character before the end, so the last suffix character keeps the
            // view's default appearance; prefix "3%" and suffix "5*" give "3%5*", with only 2-3
            // "5" in the suffix value style.
            spannableString.setSpan(new TextAppearanceSpan(getContext(), isEnabled ? mSuffixValueNormalStyle : mSuffixValueDisableStyle), prefixLength, prefixLength + suffixLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        return spannableString;
    }

    /**
     * Clears prefix, suffix and split
     */
    public RateTextView reset() {
        // Returns this for chaining; apply must follow for the cleared values to reach the
        // display, where the now empty prefix clears the text.
        this.mPrefix = null;
        this.mSuffix = null;
        this.mSplit = null;
        return this;
    }

    public RateTextView setPrefix(String prefix) {
        this.mPrefix = prefix;
        return this;
    }

    public RateTextView setSplit(String split) {
        this.mSplit = split;
        return this;
    }

    public RateTextView setSuffix(String suffix) {
        this.mSuffix = suffix;
        return this;
    }
}
