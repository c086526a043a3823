/*
 * Adds a drag-open header and a footer to ListView: pulling the header down triggers onRefresh,
 * and pulling the footer up or tapping it triggers onLoadMore. onTouchEvent tracks the finger's
 * raw Y between events and turns the travel into header height or footer bottom margin. On release
 * it decides whether to fire the listener, and every event still reaches ListView. The
 * mPullRefreshing and mPullLoading flags block repeat triggers until the caller answers with
 * stopRefresh or stopLoadMore. The footer is attached only in setAdapter, so setAdapter must run
 * before the footer can show.
 */
package com.elrario.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrario.lib.R;

/**
 * 可下拉刷新、上拉（或点底部）加载更多的 ListView。下拉超过头部高度后松开回调 onRefresh，
 * 上拉超过 50 像素松开或点底部回调 onLoadMore；加载完后调用 stopRefresh / stopLoadMore。
 */
public class HListView extends ListView {
	/**
	 * Finger travel is divided by this before it changes the header or footer, so a 90 px drag
	 * moves it by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Footer bottom margin, in pixels, that must be exceeded on release to start loading more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	public interface IHListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IHListViewListener mListener;
	/**
	 * Raw Y of the last touch event seen, or -1 when no gesture is being tracked.
	 */
	private float mLastY = -1;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private View mHeaderProgress;
	/**
	 * Full header height from the layout. Dragging past it arms a refresh, and a running refresh
	 * holds the header at this height.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private View mFooterProgress;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Guards setAdapter so the footer is added only once, even if the adapter is replaced.
	 */
	private boolean mIsFooterReady = false;

	public HListView(Context context) {
		super(context);
		init(context);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.h_listview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// Must be read before setHeaderVisibleHeight(0) below, because that call overwrites the
		// same layout params height.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		setHeaderVisibleHeight(0);
		// Added as not selectable, so taps on the header are not treated as list item clicks.
		addHeaderView(header, null, false);

		mFooterView = inflater.inflate(R.layout.h_listview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		// Tapping the footer is a second way into startLoadMore, which ignores the tap if loading
		// is disabled or already running.
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Starts with load-more off, so the footer content stays hidden until the caller enables
		// it.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部放在最后加入，保证在所有 header 之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setHListViewListener(IHListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Disabling also drops any refresh in progress and collapses the header, without calling
		// the listener.
		if (!enable) {
			mPullRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Any load in progress is forgotten, whichever way the flag is set.
		mPullLoading = false;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		showFooterNormal();
	}

	public void stopRefresh() {
		// Does nothing unless a refresh was started, so calling it twice is harmless.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderHint.setText(R.string.h_listview_header_hint_normal);
			setHeaderVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			showFooterNormal();
		}
	}

	private void showFooterNormal() {
		mFooterProgress.setVisibility(View.INVISIBLE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.h_listview_footer_hint_normal);
		setFooterBottomMargin(0);
	}

	private void startLoadMore() {
		// Shared by the footer tap and a long enough pull. The mPullLoading check keeps onLoadMore
		// from firing again before stopLoadMore.
		if (!mEnablePullLoad || mPullLoading) return;
		mPullLoading = true;
		setFooterBottomMargin(0);
		mFooterHint.setVisibility(View.INVISIBLE);
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Clamped at 0 so pushing up past the collapsed header cannot give a negative height.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		// Assumes the footer content's layout params are LinearLayout.LayoutParams, as the cast
		// requires.
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mFooterContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When nothing is being tracked, seeding from the current event makes the first delta 0
		// instead of a jump measured from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves down.
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header grows only while the first row is visible and either the header is
				// already open or the finger moves down. Once it is open, moving up shrinks it.
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
						&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
					setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
					// Example: with mHeaderHeight 120, a visible height of 150 shows the ready
					// hint, and 100 shows the normal one.
					mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight
							? R.string.h_listview_header_hint_ready : R.string.h_listview_header_hint_normal);
					// Keeps the list pinned at the top while the header is being pulled.
					setSelection(0);
				} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
						&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
					// A finger moving up gives a negative deltaY, so the margin grows: a deltaY of
					// -36 adds 20 px.
					setFooterBottomMargin(getFooterBottomMargin() - (int) (deltaY / OFFSET_RADIO));
					mFooterHint.setText(getFooterBottomMargin() > PULL_LOAD_MORE_DELTA
							? R.string.h_listview_footer_hint_ready : R.string.h_listview_footer_hint_normal);
				}
				break;
			default:
				// Any other action, including UP and CANCEL, ends the gesture and settles the
				// header and footer.
				mLastY = -1;
				if (getHeaderVisibleHeight() > 0 && !mPullRefreshing) {
					// Released beyond full height, the header snaps to mHeaderHeight with progress
					// shown until stopRefresh. Otherwise it collapses to 0.
					if (mEnablePullRefresh && getHeaderVisibleHeight() > mHeaderHeight) {
						mPullRefreshing = true;
						mHeaderHint.setText(R.string.h_listview_header_hint_loading);
						mHeaderProgress.setVisibility(View.VISIBLE);
						setHeaderVisibleHeight(mHeaderHeight);
						if (mListener != null) {
							mListener.onRefresh();
						}
					} else {
						setHeaderVisibleHeight(0);
					}
				}
				if (getFooterBottomMargin() > 0) {
					// Example: a margin of 60 is over 50 and starts loading, while 40 snaps back
					// to 0.
					if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
						startLoadMore();
					} else {
						setFooterBottomMargin(0);
						mFooterHint.setText(R.string.h_listview_footer_hint_normal);
					}
				}
				break;
		}
		// ListView still handles every event, so normal scrolling and clicks continue alongside
		// the pull handling.
		return super.onTouchEvent(ev);
	}
}
