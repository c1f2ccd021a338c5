/*
 * Builds a product-information block from layout attributes: an optional title area, three
 * dividers and a TableLayout of up to eight rows of three text cells. initView inflates the layout
 * first, and initArrt then reads the styleable. initArrt inflates the title and each row from its
 * ViewStub only when the attributes give it text, and styles the cells. Rows not declared there
 * can be inflated later with loadRow. Column width rates parsed from the attributes become pixel
 * widths on the first changed layout, once the table width is known.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.base.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class XNProductInfoView extends BaseLinearLayout {
	/** 标题,R标题 */
	private TextView mTitleTv, mRTitleTv;
	/** 分割线 */
	protected View mDividerTopV, mDividerMidV, mDividerBottomV;
	/** 表格 */
	protected TableLayout mTableLayout;
	/** 内容行 */
	private ArrayList<ProductInfoRow> mRows;
	/** 行数,列数,是否初始化页面已调用 */
	private static final int ROW_SIZE = 8, COLUMN_SIZE = 3;
	private boolean mIsInitLayout = false;

	private LinearLayout mContainerLl;
	private View mUserView;

	private int[] mColumnWidthRate;
	private boolean[] mIsGravityRights;

	public XNProductInfoView(Context context) {
		super(context);
	}

	public XNProductInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置分割线属性
	 * 
	 * @param divider
	 *            View
	 * @param a
	 *            TypedArray
	 * @param index
	 *            Attr Index
	 */
	private void setDivider(View divider, TypedArray a, int index) {
		// A hidden divider is INVISIBLE rather than GONE, so it still takes its space in the
		// layout.
		boolean showDivider = a.getBoolean(index, false);
		if (showDivider) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置TextView属性
	 * 
	 * @param tv
	 *            TextView
	 * @param a
	 *            TypedArray
	 * @param text
	 *            String attr,
	 * @param textSizeAttr
	 *            TextSize Attr Index,
	 * @param textColorAttr
	 *            TextColor Attr Index,
	 * @param isGravityRight
	 */
	private static void setTextViewAttr(TextView tv, TypedArray a, CharSequence text, int textSizeAttr,
			int textColorAttr, boolean isGravityRight) {
		// A null attribute text clears the cell rather than leaving the layout's own text.
		if (text == null) {
			tv.setText("");
		} else {
			tv.setText(text);
		}

		// -1 marks an absent size attribute and keeps the layout's own size; the value is already
		// in pixels, hence COMPLEX_UNIT_PX.
		int textSize = a.getDimensionPixelSize(textSizeAttr, -1);
		if (textSize != -1) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}

		ColorStateList cs = a.getColorStateList(textColorAttr);
		if (cs != null) {
			tv.setTextColor(cs);
		}

		// Gravity is only ever set to right here; false leaves the layout's gravity untouched.
		if (isGravityRight) {
			tv.setGravity(Gravity.RIGHT);
		}

	}

	/**
	 * 添加控件至标题View下方
	 * 
	 * @param v
	 */
	public void addTitleAttrView(View v) {
		// The container exists only after loadTitle has inflated the title stub, and until then
		// the view is ignored. Any earlier user view is removed first, so at most one sits under
		// the title.
		if (mContainerLl != null) {
			removeTitleAttrView();
			mUserView = v;
			mContainerLl.addView(mUserView);
		}
	}

	public void clearAllText() {
		if (mRows != null) {
			for (ProductInfoRow row : mRows) {
				row.clearAllText();
			}
		}
	}

	public View getDividerBottomView() {
		return mDividerBottomV;
	}

	public View getDividerMidView() {
		return mDividerMidV;
	}

	public View getDividerTopView() {
		return mDividerTopV;
	}

	public TextView getRTitleView() {
		// Calling this makes the right title visible even when an empty attribute had hidden it.
		mRTitleTv.setVisibility(View.VISIBLE);
		return mRTitleTv;
	}

	public TextView getTextView(int rowIndex, int columnIndex) {
		// Returns null for out-of-range indices and, through the row, for rows not yet inflated.
		if (rowIndex < 0 || rowIndex >= mRows.size() || columnIndex < 0 || columnIndex >= COLUMN_SIZE) {
			return null;
		}

		return mRows.get(rowIndex).getTextView(columnIndex);
	}

	public TextView getTitleView() {
		return mTitleTv;
	}

	public void hideRow(int rowIndex, boolean hide) {
		if (rowIndex < 0 || rowIndex >= mRows.size()) {
			return;
		}
		mRows.get(rowIndex).hide(hide);

	}

	@Override
	protected void initAction() {

	}

	@Override
	protected void initArrt(AttributeSet set) {
		super.initArrt(set);

		// The list is created even without attributes, so the row methods can check its size; with
		// null attributes it stays empty.
		mRows = new ArrayList<ProductInfoRow>();

		if (set != null) {
			// Relies on initView having run first, since it uses the dividers and mTableLayout.
			// The numeric arguments below are indices into this styleable.
			TypedArray a = mContext.obtainStyledAttributes(set, R.styleable.XNProductInfoView);

			CharSequence title = a.getText(6);
			if (title != null) {
				// The title stub is inflated only when a title attribute exists, and the right
				// title is styled only under a title.
				loadTitle();
				setTextViewAttr(mTitleTv, a, title, 8, 7, false);
				CharSequence rTitle = a.getText(3);
				if (rTitle != null) {
					setTextViewAttr(mRTitleTv, a, rTitle, 5, 4, false);
					if (rTitle.equals("")) {
						mRTitleTv.setVisibility(View.GONE);
					}
				}
			}

			/** 设置分割线相关属性 */
			setDivider(mDividerMidV, a, 1);
			setDivider(mDividerTopV, a, 2);
			setDivider(mDividerBottomV, a, 0);

			/** 设置控件属性 */
			setStretchAllColumns(a.getBoolean(10, true));

			String columnRate = a.getString(9);
			if (columnRate != null) {
				// A value such as "2,1,1" gives rates {2,1,1}; each part is parsed by
				// NumberParser.parseInt.
				String[] s = columnRate.split(",");
				mColumnWidthRate = new int[s.length];
				for (int i = 0; i < mColumnWidthRate.length; i++) {
					mColumnWidthRate[i] = NumberParser.parseInt(s[i]);
				}
			}

			// Indices 19 to 21 give the right-gravity flags for columns 0 to 2. They must be
			// filled before the rows are built, because ProductInfoRow reads them.
			mIsGravityRights = new boolean[COLUMN_SIZE];
			for (int i = 0; i < mIsGravityRights.length; i++) {
				mIsGravityRights[i] = a.getBoolean(19 + i, false);
			}

			/** 初始化行Layout及控件，判断是否显示 */
			/** 每行: ViewStub id, TableRow id, 文本/字号/颜色属性起始索引 */
			int[][] styleableArr = new int[][] {
					/** 第一行参数 */
					{ R.id.piRowVs0, R.id.piRowTr0, 22, 25, 28 },
					/** 第二行参数 */
					{ R.id.piRowVs1, R.id.piRowTr1, 31, 34, 37 },
					/** 第三行参数 */
					{ R.id.piRowVs2, R.id.piRowTr2, 40, 43, 46 },
					/** 第四行参数 */
					{ R.id.piRowVs3, R.id.piRowTr3, 49, 52, 55 },
					/** 第五行参数 */
					{ R.id.piRowVs4, R.id.piRowTr4, 58, 61, 64 },
					/** 第六行参数 */
					{ R.id.piRowVs5, R.id.piRowTr5, 67, 70, 73 },
					/** 第七行参数 */
					{ R.id.piRowVs6, R.id.piRowTr6, 76, 79, 82 },
					/** 第八行参数 */
					{ R.id.piRowVs7, R.id.piRowTr7, 85, 88, 91 } };

			/** 初始化行Layout及控件，判断是否显示 */
			for (int i = 0; i < styleableArr.length; i++) {
				// Each row reads three consecutive indices from each start. For row 0, texts come
				// from 22 to 24, sizes from 25 to 27 and colors from 28 to 30.
				ProductInfoRow row = new ProductInfoRow(this, a, styleableArr[i], i);
				mRows.add(row);
			}

			// Recycled only after every row has read from it.
			a.recycle();
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		inflate(R.layout.view_produce_info);

		mDividerTopV = findViewById(R.id.piDividerTop);
		mDividerMidV = findViewById(R.id.piDividerMid);
		mDividerBottomV = findViewById(R.id.piDividerBottom);

		mTableLayout = (TableLayout) findViewById(R.id.tablelayout);

		setInnerView(this);
	}

	public void loadRow(int rowIndex) {
		if (rowIndex < 0 || rowIndex >= mRows.size()) {
			return;
		}
		// loadView returns at once for a row that is already inflated, so repeated calls are
		// harmless.
		mRows.get(rowIndex).loadView(this);
	}

	/**
	 * 加载标题
	 */
	public void loadTitle() {
		// Guarded so the stub is inflated at most once; an inflated ViewStub leaves the view tree
		// and could not be found again.
		if (mTitleTv == null) {
			ViewStub stub = (ViewStub) findViewById(R.id.piTitleVs);
			stub.setVisibility(View.VISIBLE);

			mTitleTv = (TextView) findViewById(R.id.piTitleTv);
			mRTitleTv = (TextView) findViewById(R.id.piRTitleTv);
			mContainerLl = (LinearLayout) findViewById(R.id.piContainerLl);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// The table width is zero before the first layout, so rates are applied on the first
		// changed layout and only once, as tracked by mIsInitLayout.
		if (changed) {
			if (!mIsInitLayout) {
				if (mColumnWidthRate != null) {
					mIsInitLayout = true;
					setTableColunmWidthRate(mColumnWidthRate);
				}
			}
		}

	}

	/**
	 * 移除标题下方控件
	 */
	public void removeTitleAttrView() {
		if (mContainerLl != null && mUserView != null) {
			mContainerLl.removeView(mUserView);
			mUserView = null;
		}
	}

	/**
	 * 设置Table列宽度是否伸缩
	 */
	public void setStretchAllColumns(boolean isStretch) {
		mTableLayout.setStretchAllColumns(isStretch);
	}

	/**
	 * 设置Table列宽度
	 * 
	 * @param width
	 */
	public void setTableColunmWidth(int[] width) {
		// width needs one entry per cell of each inflated row. Rows still held as stubs have a
		// null mRowView and fail the instanceof check.
		for (ProductInfoRow row : mRows) {
			if (row.mRowView instanceof TableRow) {
				TableRow tr = (TableRow) row.mRowView;
				for (int i = 0; i < tr.getChildCount(); i++) {
					View v = tr.getChildAt(i);
					v.getLayoutParams().width = width[i];
					v.requestLayout();
				}
			}
		}
		/** 列宽变化后重新布局 **/
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	/**
	 * 设置Table列宽度比例,列宽度值为 比例值*单表格宽度/总比例值
	 * 
	 * @param widthRate
	 */
	public void setTableColunmWidthRate(int[] widthRate) {
		mColumnWidthRate = widthRate;

		/** 总比例值 **/
		float totalWidthRate = 0;
		for (int width : widthRate) {
			totalWidthRate += width;
		}

		/** 单位宽度,提前预留表格左、右 Padding **/
		float unitWidth = (mTableLayout.getWidth() - mTableLayout.getPaddingLeft() - mTableLayout.getPaddingRight())
				/ totalWidthRate;

		/** 列宽度 **/
		int[] colunmWidth = new int[widthRate.length];

		for (int i = 0; i < colunmWidth.length; i++) {
			colunmWidth[i] = (int) (widthRate[i] * unitWidth);
		}

		setTableColunmWidth(colunmWidth);
	}

	/** **************** 内部类 ************* */

	class ProductInfoRow {

		/**
		 * Holds the ViewStub id, the TableRow id, then the first text, size and color attribute
		 * indices.
		 */
		int[] mRowIds;
		View mRowView;
		boolean mIsLoadView = false;
		int mRowIndex;
		int mMarginTop;
		/**
		 * Holds the three cells in column order. It stays empty for rows not inflated, which makes
		 * clearAllText a no-op for them.
		 */
		List<TextView> mTextViews = new ArrayList<TextView>();

		/**
		 * 构造方法
		 */
		public ProductInfoRow(ViewGroup container, TypedArray a, int[] ids, int rowIndex) {
			mRowIds = ids;
			mRowIndex = rowIndex;

			/**
			 * Table 每行至少要有一列才能添加
			 */

			int textSize = COLUMN_SIZE;
			CharSequence[] texts = new CharSequence[textSize];
			// The row is inflated at construction only when at least one of its three texts is
			// set; otherwise it stays a stub until loadRow.
			boolean isHasTextSize = false;
			for (int i = 0; i < texts.length; i++) {
				texts[i] = a.getText(mRowIds[2] + i);
				if (texts[i] != null) {
					isHasTextSize = true;
				}
			}

			// Margin indices run from 11 for row 0 to 18 for row 7; -1 means no margin was given.
			mMarginTop = a.getDimensionPixelSize(11 + mRowIndex, -1);

			if (isHasTextSize) {
				loadView(container);

				/** 文本属性赋值 **/
				for (int i = 0; i < texts.length; i++) {
					setTextViewAttr(mTextViews.get(i), a, texts[i], mRowIds[3] + i, mRowIds[4] + i, mIsGravityRights[i]);
				}
			}
		}

		private void initDataList(View rowView) {
			TextView text1 = (TextView) rowView.findViewById(R.id.piText1);
			TextView text2 = (TextView) rowView.findViewById(R.id.piText2);
			TextView text3 = (TextView) rowView.findViewById(R.id.piText3);

			mTextViews.add(text1);
			mTextViews.add(text2);
			mTextViews.add(text3);
		}

		protected void clearAllText() {
			if (mTextViews != null) {
				for (TextView tv : mTextViews) {
					tv.setText("");
				}
			}
		}

		protected TextView getTextView(int textIndex) {
			if (!mIsLoadView) {
				return null;
			}
			if (mTextViews == null || textIndex < 0 || textIndex >= mTextViews.size()) {
				return null;
			}

			return mTextViews.get(textIndex);
		}

		/**
		 * 控制此行是否显示
		 */
		protected void hide(boolean isHide) {
			if (mRowView != null) {
				mRowView.setVisibility(isHide ? View.GONE : View.VISIBLE);
			}
		}

		/**
		 * 加载行
		 */
		protected View loadView(View container) {
			if (mIsLoadView) {
				return mRowView;
			}

			// A stub made visible is replaced by its inflated layout, so the row is then found by
			// its TableRow id.
			ViewStub stub = (ViewStub) container.findViewById(mRowIds[0]);
			stub.setVisibility(View.VISIBLE);
			mRowView = container.findViewById(mRowIds[1]);

			/** 加载文本控件 **/
			initDataList(mRowView);

			/** 标记已加载 **/
			mIsLoadView = true;

			// The margin is written into the row's existing params, which are cast as TableLayout
			// params.
			if (mMarginTop != -1) {
				TableLayout.LayoutParams tableRowLayoutParams = (TableLayout.LayoutParams) mRowView
						.getLayoutParams();
				tableRowLayoutParams.topMargin = mMarginTop;
			}

			return mRowView;
		}
	}

}
