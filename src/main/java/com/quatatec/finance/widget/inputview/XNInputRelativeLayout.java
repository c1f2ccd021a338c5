/*
 * A composite input field: the layout inflates a left label or icon, an XNKeyBoardEditText, a
 * clear icon, a show/hide toggle and a bottom line, then configures them from styled attributes.
 * The constructors run initUi, then initData, then initAction. Each initData step reads one
 * attribute group, so later steps win where they touch the same setting. Three flags
 * (InputEditEnable, isRClearViewShow, isShowFlag) are shared by the text watcher, the focus
 * listener, the toggle listener and the enable setters. Together they decide when the clear icon
 * shows and whether text is masked. Callers can register callbacks for text changes, toggle clicks
 * and focus changes.
 */
package com.quatatec.finance.widget.inputview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.keyboard.EditViewTypeFactory;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

/**
 * Most public setters act on etInput or the child views directly, so they can be called after
 * construction to override what the XML attributes set.
 */
public class XNInputRelativeLayout extends RelativeLayout {

    public static final int XN_INPUTTYPE_DECIMAL = 1;
    public static final int XN_INPUTTYPE_INTEGER = 2;

    /**
     * Margin in dp, converted to pixels when an icon is shown on the left; it becomes the bottom
     * line's left margin.
     */
    private static final float DEFAULT_MARGIN = 17;


    /**
     * 清除图片
     **/
    ImageView imgClearShow;
    /**
     * 密文图片
     */
    ImageView imgContentShow;

    /**
     * All text, masking, filter and keyboard calls of this layout go to this one field.
     */
    XNKeyBoardEditText etInput;
    /**
     * A TextView used as the bottom line: its background colour marks the focus state, and its
     * left margin is moved by the left-section setters.
     */
    TextView tvLine;

    /**
     * Toggle icons: the open one is shown while the text is plain (isShowFlag true), the close one
     * while it is masked.
     */
    Drawable mHiddenViewOpen;
    Drawable mHiddenViewClose;


    private TextView tvLeft;
    private ImageView ivLeft;
    private FrameLayout flLeft;
    /**
     * Read from IsRClearViewShow, default true; the focus listener and the text watcher both
     * require it before showing the clear icon.
     */
    boolean isRClearViewShow;
    /**
     * Mirrors the edit state of etInput; isEnabled returns it, and every path that shows the clear
     * icon requires it to be true.
     */
    boolean InputEditEnable; // 是否可用

    private LinearLayout llRight;
    /**
     * True means the text is shown plain, false means masked; onHiddenClickListner flips it on
     * each click.
     */
    boolean isShowFlag = false; //密文,true 显示

    /**
     * Kept for obtainStyledAttributes and for the dp-to-pixel conversions.
     */
    private Context context;

    public XNInputRelativeLayout(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public XNInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Both constructors inflate the layout and wire the children; with no attributes the
        // styled defaults are used.
        inflate(getContext(), R.layout.xn_input_new, this);
        // initUi must come first, because every init step in initData dereferences the child views
        // it looks up.
        initUi();
        initData(attrs);
        initAction();
    }


    private void initUi() {
        imgClearShow = (ImageView) findViewById(R.id.iv_clear);
        etInput = (XNKeyBoardEditText) findViewById(R.id.et_input);
        ivLeft = (ImageView) findViewById(R.id.input_left_icon);
        imgContentShow =(ImageView) findViewById(R.id.iv_hidden);
        tvLine = (TextView) findViewById(R.id.input_line);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        llRight = (LinearLayout) findViewById(R.id.ll_state);
        flLeft = (FrameLayout)findViewById(R.id.fl_left);
    }

    private void initData(AttributeSet attrs) {
        // With a null AttributeSet this still returns an array, so each read falls back to the
        // default given beside it; the array must not be read after recycle below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XNInputRelativeLayout);
        /**----------------基础设置--------------------**/
        /**----初始化类型----**/
        initEditViewType(a);
        /**----初始化长度----**/
        initMaxLength(a);
        /**----初始化提示文字及文本样式----**/
        initEditHint(a);
        /**----初始化可编辑类型----**/
        initInputType(a);
        /**----初始化右侧布局view----**/
        initRHiddenView(a);
        /**----初始化右侧Padding----**/
        initRPadding(a);
        /**----初始化右侧清除----**/
        initRClearView(a);
        /**----初始化可编辑----**/
        initEditEnable(a);
        /**----初始化可键入字符----**/
        initEditDigit(a);
        /**----初始化输入框值----**/
        initEditContent(a);
        /**----初始化左边部分----**/
        initLeftParm(a);
        /**----初始化控件背景颜色----**/
        initBackground(a);
        /**----初始化底部线样式----**/
        initInputLine(a);
        /**----初始化设置input的左边距----**/
        initEditLeftPadding(a);
        /**----初始化显示文本样式----**/
        initEditTextColor(a);
        a.recycle();

    }

    public void setHint(String hint){
        etInput.setHint(hint);
    }




    /**
     * Without the BackgroundColor attribute the whole layout is painted white.
     */
    private void initBackground(TypedArray a) {
        int backgroundColor = a.getColor(R.styleable.XNInputRelativeLayout_BackgroundColor , Color.WHITE);
        setBackgroundColor(backgroundColor);
    }


    /**
     * 初始化左边部分
     */
    private void initLeftParm(TypedArray a) {
        //传入图片
        Drawable drawable = a.getDrawable(R.styleable.XNInputRelativeLayout_leftImgRes);
        //传入文字
        CharSequence text = a.getText(R.styleable.XNInputRelativeLayout_LeftText);
        // These defaults are read but only applied under the hasValue checks below, so the
        // inflated layout's own colour and size stand when the attributes are absent.
        int colorText = a.getColor(R.styleable.XNInputRelativeLayout_LeftTextColor , Color.BLACK);
        float dimensionText = a.getDimension(R.styleable.XNInputRelativeLayout_LeftTextSize , 16);
        if(text != null){
            //展示文字
            setLeftTextStyleData(text);
        }
        // When both text and image attributes are given, the text is set first and then this
        // branch hides tvLeft, so the icon wins and the line margin ends up at the 17 dp default.
        if(drawable != null) {
            //展示图片
            setLeftDrawbleStyleData(drawable);
        }
        if (a.hasValue(R.styleable.XNInputRelativeLayout_LeftTextColor)) {
            tvLeft.setTextColor(colorText);
        }
        if (a.hasValue(R.styleable.XNInputRelativeLayout_LeftTextSize)) {
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionText);
        }
        if (a.hasValue(R.styleable.XNInputRelativeLayout_LeftWidth)) {
            // -1 is the sentinel for an unusable value; only a resolved width replaces the
            // layout's width.
            int width = a.getDimensionPixelSize(R.styleable.XNInputRelativeLayout_LeftWidth, -1);
            if(width != -1){
                ((RelativeLayout.LayoutParams) flLeft.getLayoutParams()).width = width;
            }
        }
        if (a.hasValue(R.styleable.XNInputRelativeLayout_LeftMarginR)) {
            int marginR = a.getDimensionPixelSize(R.styleable.XNInputRelativeLayout_LeftMarginR, -1);
            if(marginR != -1){
                ((RelativeLayout.LayoutParams) flLeft.getLayoutParams()).rightMargin = marginR;
            }
        }

    }

    /**
     * Only changes the text; in icon mode tvLeft is GONE, so nothing visible changes.
     */
    public void changeLeftText(String txt){
        tvLeft.setText(txt);
    }

    /**
     * 文字样式
     **/
    public void setLeftTextStyleData(CharSequence text){
        // Text mode: the label is shown, and the bottom line's left margin is set to 0 so the line
        // runs under the label.
        ivLeft.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(text);
        ((RelativeLayout.LayoutParams)tvLine.getLayoutParams()).leftMargin = 0;
    }

    /**
     * 图片样式的左边部分
     **/
    public void setLeftDrawbleStyleData(Drawable drawble){
        // Icon mode: the label is hidden, and the line is indented by DEFAULT_MARGIN converted to
        // pixels; the new margin takes effect at the next layout pass.
        ivLeft.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.GONE);
        ivLeft.setImageDrawable(drawble);
        ((RelativeLayout.LayoutParams) tvLine.getLayoutParams()).leftMargin = DisplayUtils.dp2pxWithContext(context ,DEFAULT_MARGIN);
    }

    /**
     * 初始化类型
     **/
    private void initEditViewType(TypedArray a) {
        // When the attribute is absent, -1 is handed to parseEditViewType, and the factory then
        // configures etInput for the parsed type.
        int viewType = a.getInteger(R.styleable.XNInputRelativeLayout_EditViewType , -1);
        EditViewTypeFactory.createEditText(etInput, EditViewTypeFactory.EditViewType.parseEditViewType(viewType));
    }

    /**
     * 设置编辑框输入样式
     * 针对代码段设置,可以覆盖属性设置的值
     **/
    public void setEditViewType(EditViewTypeFactory.EditViewType type){
       // Runs the same factory as the attribute path, so a later call replaces whatever the XML
       // set up.
       EditViewTypeFactory.createEditText(etInput ,type);
    }


    /**
     * 初始化最大长度
     **/
    private void initMaxLength(TypedArray a) {
        // The default of Integer.MAX_VALUE leaves the length effectively unlimited when MaxLength
        // is absent.
        int maxLength = a.getInteger(R.styleable.XNInputRelativeLayout_MaxLength, Integer.MAX_VALUE);
        setMaxLen(maxLength);
    }

    public void setMaxLen(int length){
        // setFilters replaces the whole filter array, so any filter placed on etInput before this
        // call is dropped.
        if(etInput != null)
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /** 每次增减的金额步长 (the amount one step of the input changes by) */
    float increaseAmount;

    public void setIncreaseAmount(float increaseAmount) {
        this.increaseAmount = increaseAmount;
    }

    /**
     * 初始化输入框
     **/
    private void initEditHint(TypedArray a) {

        CharSequence hint = a.getText(R.styleable.XNInputRelativeLayout_InputHint);
        int hintTextColor = a.getColor(R.styleable.XNInputRelativeLayout_InputHintTextColor , context.getResources().getColor(R.color.input_hint));
        float hintTextSize = a.getDimension(R.styleable.XNInputRelativeLayout_InputHintTextSize , 16);
        // A missing InputHint becomes an empty hint rather than keeping the layout's own hint.
        if(hint == null){
            hint = "";
        }
        etInput.setHint(hint);
        etInput.setHintTextColor(hintTextColor);
        if (a.hasValue(R.styleable.XNInputRelativeLayout_InputHintTextSize)) {
            etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        }
        int txtColor = a.getColor(R.styleable.XNInputRelativeLayout_InputTextColor , context.getResources().getColor(R.color.app_text));
        etInput.setTextColor(txtColor);
        // This size is read in pixels and applied in pixels. It also
        // runs after the hint size, so it always overrides the hint-size setting, and a default of
        // 15 sp is used when the attribute is absent.
        float textSize = a.getDimension(R.styleable.XNInputRelativeLayout_InputTextSize ,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 初始化类型
     **/
    private void initInputType(TypedArray a) {
        // android:inputType is read as a raw int flag value; without it the field is plain text.
        int inputType = a.getInteger(R.styleable.XNInputRelativeLayout_android_inputType , InputType.TYPE_CLASS_TEXT);
        int inputRuleType = a.getInteger(R.styleable.XNInputRelativeLayout_InputRuleType , -1);
        setInputType(inputType);
        // The rule is applied after the input type, so whatever the rule configures on etInput is
        // set last.
        applayInputRule(EditInputFactory.InputRule.parseInputRule(inputRuleType));
    }

    public void setInputType(int inputType){
        if(etInput != null)
            etInput.setInputType(inputType);
    }

    /**
     * A null rule is ignored; otherwise the factory builds a rule object whose inputRule call
     * configures etInput.
     */
    public void applayInputRule(EditInputFactory.InputRule inputRuleType){
        if(inputRuleType != null) {
            EditInputFactory.createInputRule(inputRuleType).inputRule(etInput);
        }
    }

    //---- 右侧布局View----//
    private void initRHiddenView(TypedArray a) {
        // The toggle is INVISIBLE, not GONE, when hidden, so it keeps its space in the right-hand
        // row.
        boolean isImgShow = a.getBoolean(R.styleable.XNInputRelativeLayout_IsRImageViewShow,false); //隐藏显示view控制
        // Defaults to true, so without IsContentShow the text starts unmasked with the open icon.
        isShowFlag = a. getBoolean(R.styleable.XNInputRelativeLayout_IsContentShow,true);  //是否显示密文
        mHiddenViewClose = a.getDrawable(R.styleable.XNInputRelativeLayout_RImageViewClose);
        mHiddenViewOpen = a.getDrawable(R.styleable.XNInputRelativeLayout_RImageViewOpen);
        imgContentShow.setVisibility(isImgShow ? View.VISIBLE : View.INVISIBLE);
        // When no drawable attribute is given, the default icons are used.
        if(mHiddenViewOpen == null) {
            mHiddenViewOpen = getResources().getDrawable(R.drawable.ic_hidden_open);
        }
        if(mHiddenViewClose == null) {
            mHiddenViewClose = getResources().getDrawable(R.drawable.ic_hidden_close);
        }
        imgContentShow.setImageDrawable(isShowFlag ? mHiddenViewOpen : mHiddenViewClose);
        if(isShowFlag) {
            // This runs after initInputType, so the transformation chosen here is the one left on
            // the field.
            etInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The instanceof test holds whenever etInput is non-null, since that is its declared type;
        // setPassword receives true when the text is masked.
        if(etInput instanceof XNKeyBoardEditText) {
            etInput.setPassword(!isShowFlag);
        }
    }
    // 右侧清除布局view
    private void initRClearView(TypedArray a) {
        isRClearViewShow = a.getBoolean(R.styleable.XNInputRelativeLayout_IsRClearViewShow,true);
        // The margin is in pixels; -1 means the attribute is absent and the layout's margin stays.
        int marginR = a.getDimensionPixelSize(R.styleable.XNInputRelativeLayout_ClearViewMarginR , -1);
        if( marginR != -1){
            ((LinearLayout.LayoutParams)imgClearShow.getLayoutParams()).rightMargin = marginR;
        }
    }

    private void initRPadding(TypedArray a) {
        // RPadding is an integer taken as dp, for example 10 becomes dp2px(10) right padding.
        // setPadding also sets left, top and bottom padding to 0.
        int paddingValue = a.getInteger(R.styleable.XNInputRelativeLayout_RPadding, -1);
        if(paddingValue != -1){
            llRight.setPadding(0, 0, DisplayUtils.dp2pxWithContext(context, paddingValue), 0);
        }
    }


    /**
     * 设置输入框模式
     **/
    private void initEditEnable(TypedArray a) {
        // Enabled and focusable are set together, so a disabled field cannot take focus and
        // therefore never shows the clear icon.
        InputEditEnable = a.getBoolean(R.styleable.XNInputRelativeLayout_IsEditEnable,true);
        etInput.setEnabled(InputEditEnable);
        etInput.setFocusable(InputEditEnable);
    }

//----------------数据初始化----------------------//

    private void initEditDigit(TypedArray a) {
        CharSequence digits = a.getText(R.styleable.XNInputRelativeLayout_EditDigits);
        setEditDigits(digits);
    }

    private void initEditContent(TypedArray a) {
        // The clear-icon state is set before the text, and initAction has not yet added the
        // watcher, so the initial text does not reach the text-change callback.
        CharSequence editContent  = a.getText(R.styleable.XNInputRelativeLayout_EditContentText);
        setClearViewVisibility(editContent);
        if(editContent != null) {
            etInput.setText(editContent);
        }
    }
    /**
     * The icon is VISIBLE only when editing is enabled, the content is non-empty and etInput has
     * focus; every other case gives GONE. Unlike the focus listener and the watcher, this check
     * does not read isRClearViewShow.
     */
    private void setClearViewVisibility(CharSequence editContent){
        if(InputEditEnable) {
            if (editContent != null && !editContent.equals("")) {
                if (etInput.hasFocus()) {
                    imgClearShow.setVisibility(View.VISIBLE);
                } else {
                    imgClearShow.setVisibility(View.GONE);
                }
            } else {
                imgClearShow.setVisibility(View.GONE);
            }
        } else {
            imgClearShow.setVisibility(View.GONE);
        }
    }

    private void initInputLine(TypedArray a) {
        // The bottom line is shown unless IsInputLineShow is false.
        boolean isShowLine = a.getBoolean(R.styleable.XNInputRelativeLayout_IsInputLineShow,true);
        showBottomLine(isShowLine);
    }

    private void initAction() {
        imgContentShow.setOnClickListener(onHiddenClickListner);
        imgClearShow.setOnClickListener(onClearClickListner);
        etInput.addTextChangedListener(watcher);
        etInput.setOnEditFocusListener(onEditFocusListener);
    }

    /**
     * Goes through XNKeyBoardEditText's own focus interface. The external listener is called
     * first, then the clear icon and line colour are updated.
     */
    XNKeyBoardEditText.OnEditFocusListener onEditFocusListener = new XNKeyBoardEditText.OnEditFocusListener() {
        @Override
        public void onEditFocus(View v, boolean hasFocus) {
            if(mOnFocusChangeListener != null){
                mOnFocusChangeListener.onFocusChange(v ,hasFocus);
            }
            if (hasFocus) {
                // On focus gain the icon is only ever shown, never hidden; losing focus already
                // set it GONE.
                if (isRClearViewShow && !etInput.getText().toString().equals("") && InputEditEnable) {
                    imgClearShow.setVisibility(View.VISIBLE);
                }
                tvLine.setBackgroundColor(getResources().getColor(R.color.input_line_select));
            }else{
                Logger.debug("" , "onFocusChange-----------------");
                // Losing focus always hides the clear icon, whatever the text.
                imgClearShow.setVisibility(View.GONE);
                tvLine.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
            }
        }
    };

    /**
     * 点击清除回调
     */
    OnClickListener onClearClickListner = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // clearText sets "", which runs the watcher, so the text-change callback receives an
            // empty string.
            clearText();
            imgClearShow.setVisibility(View.GONE);
        }
    };

    /**
     * 点击显示隐藏密码回调
     */
    OnClickListener onHiddenClickListner = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The branch reads the old flag before it is flipped below. For example, masked
            // (false) switches to plain text with the open icon, and the flag becomes true.
            if (!isShowFlag) {
                etInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // initRHiddenView already fills both drawables, so these fallbacks only load the
                // default icons if a field was cleared since.
                if(mHiddenViewOpen == null) {
                    mHiddenViewOpen = getResources().getDrawable(R.drawable.ic_hidden_open);
                }
                imgContentShow.setImageDrawable(mHiddenViewOpen);
            } else {
                etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (mHiddenViewClose == null){
                    mHiddenViewClose =  getResources().getDrawable(R.drawable.ic_hidden_close);
                }
                imgContentShow.setImageDrawable(mHiddenViewClose);
            }
            isShowFlag = !isShowFlag;
            if(etInput instanceof  XNKeyBoardEditText) {
                etInput.setPassword(!isShowFlag);
            }
            etInput.postInvalidate();
            CharSequence text = etInput.getText();
            // After the switch the cursor is put at the end of the text, for example index 3 for
            // "abc".
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            if(mOnHiddenClickCallBack != null){
                // The callback receives the new isShowFlag, which is true when the text is now
                // shown plain.
                mOnHiddenClickCallBack.onHiddenClick(isShowFlag);
            }
        }
    };

    /** 显示/隐藏密码view监听器 */
    OnOnHiddenClickCallBack mOnHiddenClickCallBack;
    public void setOnHiddenClickCallBack(OnOnHiddenClickCallBack onHiddenClickCallBack){
        this.mOnHiddenClickCallBack = onHiddenClickCallBack;
    }

    /**
     * 监听input的值改变
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the live text of etInput, which is the same content as s.
            String currString = etInput.getText().toString();
            // Empty text always hides the icon. Non-empty text shows it only when the icon is
            // allowed, editing is enabled and the field is focused; otherwise the icon is left as
            // it was.
            if(currString.equals("")){
                imgClearShow.setVisibility(View.GONE);
            }else {
                if (isRClearViewShow && InputEditEnable && etInput.hasFocus()) {
                    imgClearShow.setVisibility(VISIBLE);
                }
            }
            // Fires after every change, including ones made by clearText, setText and the
            // read-only setters.
            if(mOnTextChangeCallBack != null){
                mOnTextChangeCallBack.onTextChange(currString);
            }
        }
    };


    /**
     * 文本改变时候的回调
     * */
    OnTextChangeCallBack mOnTextChangeCallBack;
    public interface OnTextChangeCallBack{
        void onTextChange(String text);
    }
    public void setOnTextChangeCallBack(OnTextChangeCallBack callBack){
        this.mOnTextChangeCallBack = callBack;
    }

    /** 键入密码,隐藏和显示回调 */
    public interface  OnOnHiddenClickCallBack{
        void onHiddenClick(boolean isHidden);
    }

    /**
     * 清除输入框值
     */
    public void clearText(){
        // Goes through the watcher like any edit, so the clear icon hides and the callback fires.
        etInput.setText("");
    }

     /**
     * 获取当前输入框文本
     **/
    public String getInputValue(){
        // Returns an empty string rather than null when the field is absent.
        return etInput == null ? "" : etInput.getText().toString();
    }

    /**
     * 获取当前输入框
     **/
    public EditText getInputView(){
        // Returns the same object as getEtInput, typed as a plain EditText.
        return etInput;
    }

    /** 获取xnedittext */
    public XNKeyBoardEditText getEtInput(){
        return  etInput;
    }

    /**
     * Focus is cleared before hideKeyBoard is called, so the cursor is dropped as well.
     */
    public void hideKeyboard() {
        //屏蔽光标
        etInput.clearFocus();
        etInput.hideKeyBoard();
    }

    /**
     * With false the field keeps focus and its cursor; only hideKeyBoard runs.
     */
    public void hideKeyboard(boolean isCloseCursor) {
        if (isCloseCursor) {
            //屏蔽光标
            etInput.clearFocus();
        }
        etInput.hideKeyBoard();
    }


    /** 显示/隐藏底部线*/
    public void showBottomLine(boolean showline){
        // GONE, so a hidden line frees its space; the read-only setter instead uses INVISIBLE.
        tvLine.setVisibility(showline ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回输入框是否可编辑
     * */
    @Override
    public boolean isEnabled() {
        // Reports the input's editability, not the layout's own state, because setEnabled below
        // never calls super.
        return InputEditEnable;
    }

    /**
     * 设置输入框可编辑模式
     * */
    @Override
    public void setEnabled(boolean enabled) {
        Logger.debug("" , "enabled=="+enabled);
        // The flag must be set before setClearViewVisibility, which reads it; disabling therefore
        // always hides the clear icon.
        InputEditEnable = enabled;
        setClearViewVisibility(etInput.getText().toString());
        etInput.setEnabled(enabled);
        etInput.setFocusable(enabled);
    }

    /** 设置当前底部线颜色 */
    public void setLineColor(@ColorRes int resid){
        // Takes a colour resource id, not a colour value; the next focus change resets the line to
        // the select or normal colour.
        tvLine.setBackgroundColor(getResources().getColor(resid));
    }

    /**
     * @param layoutParms 设置左边区域的左Padding值*/
    public void setLeftPadding(int layoutParms){
        // A value of 0 is ignored, so this method cannot set the left padding to zero.
        if(layoutParms != 0){
            flLeft.setPadding(layoutParms, flLeft.getPaddingTop(), flLeft.getPaddingRight() ,flLeft.getPaddingBottom());
        }
    }

    public void setLeftWidth(int width){
        // Writes the width into the existing layout params without requesting a layout.
        flLeft.getLayoutParams().width = width;
    }
    /**
     * @param width 设置fl宽度和底部线的leftMargin值
     * */
    public void setLeftWidthNoLine(int width){  // 底线只到左边的input框左边
        // The same width is used as the line's left margin, so the line starts where the input
        // starts; for example 120 px gives both values 120. A width of 0 is ignored.
        if(width != 0) {
            flLeft.getLayoutParams().width = width;
            ((RelativeLayout.LayoutParams) tvLine.getLayoutParams()).leftMargin = width;
        }
    }

    /**
     * @param width 设置整体left宽度,以及左边间距
     * @param layoutParms padding值
     **/
    public void setLeftWidthAndLeftPadding(int width , int layoutParms){//设置左边width以及左Padding
        // Sets the width first and then the padding; a padding of 0 leaves the existing padding
        // unchanged.
        setLeftWidth(width);
        setLeftPadding(layoutParms);
    }

    /** 设置底部线占满 */
    public void setMatchLine(){
        ((RelativeLayout.LayoutParams) tvLine.getLayoutParams()).leftMargin = 0;
    }


    /**
     * 使edittext 内容居中
     * */
    public void isEditCenter(){  // input 居中
        etInput.setGravity(Gravity.CENTER);
        // Re-layout is requested on the layout so the new gravity is measured.
        requestLayout();
    }



    /**
     * @param text 可输入的字符,为null时不做处理
     */
    public void setEditDigits(CharSequence text){ // 设置input 可输入字符
        // Null leaves the current key listener; otherwise only the listed characters are accepted,
        // for example "0123456789." allows digits and a dot.
        if(text != null)
            etInput.setKeyListener(DigitsKeyListener.getInstance(text.toString()));
    }

    public void setCursorLocation(int hanzi_et_phone){ // 设置光标位置
        // The index must lie within the current text length, or setSelection throws
        // IndexOutOfBoundsException.
        etInput.setSelection(hanzi_et_phone);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // On any visibility other than VISIBLE, focus is cleared and hideKeyBoard is called.
        if(visibility != VISIBLE){
            etInput.clearFocus();
            etInput.hideKeyBoard();
        }
    }
    public void initEditLeftPadding(TypedArray a) {
        // Applied only when EditLeftPadding is present and resolves to a value other than -1; the
        // other three paddings are kept.
        if (a.hasValue(R.styleable.XNInputRelativeLayout_EditLeftPadding)) {
            int leftPadding = a.getDimensionPixelSize(R.styleable.XNInputRelativeLayout_EditLeftPadding,-1);
            if(leftPadding != -1){
                etInput.setPadding(leftPadding,etInput.getPaddingTop() ,etInput.getPaddingRight() , etInput.getPaddingBottom());
            }
        }
    }
    public void initEditTextColor(TypedArray a) {
        a.getColor(R.styleable.XNInputRelativeLayout_InputTextColor , context.getResources().getColor(R.color.app_text));
    }

    public Editable getText(){
        // Returns the live Editable, so edits to it reach the field and the watcher.
        return etInput.getText();
    }

    public void setText(String text){
        // Null becomes an empty string, which also hides the clear icon through the watcher.
        if(text == null){
            text = "";
        }
        etInput.setText(text);
    }

    public void setTextAndTextColor(String text , @ColorRes int colorId){
        if(text == null){
            text = "";
        }
        etInput.setText(text);
        etInput.setTextColor(getResources().getColor(colorId));
    }

    public void setTextOnlyRead(String text , @ColorRes int colorId){
        // The flag is cleared first so the clear icon is hidden. The line is made INVISIBLE and
        // keeps its space, and the text is set last; the watcher then sees a disabled field and
        // leaves the icon hidden.
        InputEditEnable = false;
        setClearViewVisibility(etInput.getText().toString());
        etInput.setEnabled(false);
        etInput.setFocusable(false);
        tvLine.setVisibility(INVISIBLE);
        etInput.setText(text);
        etInput.setTextColor(getResources().getColor(colorId));
    }

    public void setTextOnlyReadHaveLine(String text , @ColorRes int colorId){
        // Same as setTextOnlyRead, but the bottom line keeps its current visibility.
        InputEditEnable = false;
        setClearViewVisibility(etInput.getText().toString());
        etInput.setEnabled(false);
        etInput.setFocusable(false);

        etInput.setText(text);
        etInput.setTextColor(getResources().getColor(colorId));
    }

    OnFocusChangeListener mOnFocusChangeListener;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.mOnFocusChangeListener = l;
    }

    public void setInputEnabled(boolean enabled){
        Logger.debug("" , "enabled=="+enabled);
        InputEditEnable = enabled;
        setClearViewVisibility(etInput.getText().toString());
        etInput.setEnabled(enabled);
        etInput.setFocusable(enabled);
        // Unlike setEnabled, this also sets focusableInTouchMode, so re-enabling lets the field
        // take focus from touch again.
        etInput.setFocusableInTouchMode(enabled);
    }

    /**
     * 设置键盘点击事件
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener){
       // Registered directly on etInput, so IME action keys reach the given listener.
       etInput.setOnEditorActionListener(onEditorActionListener);
    }

    public void setOnKeyBoardStateListener(XNKeyBoardEditText.OnKeyBoardStateListener listener){
        // The instanceof test also covers the null check, because instanceof is false for null.
        if (etInput != null && etInput instanceof XNKeyBoardEditText) {
            etInput.setOnKeyBoardStateListener(listener);
        }
    }

}
