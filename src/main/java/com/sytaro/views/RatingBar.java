/*
 * Builds a horizontal row of star check boxes from XML attributes and checks as many of them as
 * the rating, filling from the left or from the right. The constructor sets the direction, the
 * indicator flag and the spacing before setNumStars creates the boxes and applies the stored
 * rating. setRating later re-checks the boxes that already exist.
 */
package com.sytaro.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.eddaojia.ehome.R;

/**
 * 星级评价
 */
public class RatingBar extends LinearLayout {
	/**
	 * exercise to 使选择效果从左到右
	 */
	public static final int POSITIVE = 0;
	/**
	 * exercise to 使选择效果从右到左
	 */
	public static final int REVERSE = 1;
	/**
	 * check box的数量
	 */
	private int mNumStars = 0;
	/**
	 * 选中的index
	 */
	private int mRating = 0;
	/**
	 * check box之间的距离
	 */
	private float mStepSize = 0;
	/**
	 * Direction of filling, POSITIVE or REVERSE; when the attribute is absent it stays at
	 * POSITIVE.
	 */
	private int mSequential = 0;
	private Context mContext;

	/**
	 * One params object is shared by every star, so the left margin from setStepSize spaces all of
	 * them, including the first.
	 */
	private LayoutParams mLayoutParams = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	private boolean isIndicator;

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOrientation(HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RatingBar);
		// Setter order matters because the stars are created last.
		int sequential = a.getInt(R.styleable.RatingBar_sequential, -1);
		if (sequential >= 0)
			setSequential(sequential);
		isIndicator = a.getBoolean(R.styleable.RatingBar_isIndicator, false);
		float stepSize = a.getDimensionPixelSize(R.styleable.RatingBar_stepSize, 0);
		setStepSize(stepSize);
		int rating = a.getInt(R.styleable.RatingBar_rating, 0);
		// No stars exist yet at this point, so this only stores the rating; setNumStars applies it
		// next.
		setRating(rating);
		int numOfStars = a.getInt(R.styleable.RatingBar_numStars, 0);
		setNumStars(numOfStars);
		a.recycle();

	}

	/**
	 * set check box之间的距离
	 * 
	 * @param stepSize
	 */
	private void setStepSize(float stepSize) {
		/**
		 * 当值发生改变，并且值>=0
		 */
		if (mStepSize != stepSize && stepSize >= 0) {
			mStepSize = stepSize;
			mLayoutParams.setMargins((int) mStepSize, 0, 0, 0);
		}
	}

	/**
	 * 设置从哪边开始选中
	 * 
	 * @param sequential
	 */
	private void setSequential(int sequential) {
		if (mSequential != sequential) {
			mSequential = sequential;
		}
	}

	/**
	 * 选中
	 * 
	 * @param rating
	 */
	public void setRating(int rating) {
		if (mRating != rating && rating >= 0) {
			mRating = rating;
			requestChecked();
		}
	}

	/**
	 * Rebuilding discards the existing boxes; an unchanged or negative count does nothing.
	 */
	private void setNumStars(int numStars) {
		if (mNumStars != numStars && numStars >= 0) {
			mNumStars = numStars;
			initViews();
			requestChecked();
		}
	}

	private void initViews() {
		removeAllViews();
		int count = mNumStars;
		for (int i = 0; i < count; i++) {
			CheckBox b = new CheckBox(mContext);
			b.setButtonDrawable(R.drawable.selector_star);
			// Indicator mode disables the boxes so taps cannot toggle them.
			b.setEnabled(!isIndicator);
			addView(b, mLayoutParams);
		}
	}

	/**
	 * 请求选中状态
	 */
	private void requestChecked() {
		if (mSequential == POSITIVE) {
			setPositiveBoxChecked();
		} else if (mSequential == REVERSE) {
			setReverseBoxChecked();
		} else {
			new Exception("please select POSITIVE or REVERSE");
		}
	}

	/**
	 * 从左到右
	 */
	private void setPositiveBoxChecked() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			CheckBox check = (CheckBox) getChildAt(i);
			// Example: with 5 stars and a rating of 3, indices 0 to 2 are checked and 3 and 4 are
			// cleared.
			if (i < mRating) {
				check.setChecked(true);
			} else {
				check.setChecked(false);
			}
		}
	}

	/**
	 * 从右向左
	 */
	private void setReverseBoxChecked() {
		int childCount = getChildCount();
		// Example: with 5 stars and a rating of 3, lastOne is 2, so indices 2 to 4 are checked; a
		// rating of 7 gives -2, which is clamped to 0, so all five are checked.
		int lastOne = childCount - mRating;
		if (lastOne < 0) {
			lastOne = 0;
		}
		for (int i = 0; i < childCount; i++) {
			CheckBox check = (CheckBox) getChildAt(i);
			if (i < lastOne) {
				check.setChecked(false);
			} else {
				check.setChecked(true);
			}
		}
	}
}
