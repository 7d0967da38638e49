// Stand-in for the UITableView widget (br.com.dina.ui.widget): a grouped table of rows added with
// addBasicItem/addViewItem and shown by commit(). Each row is built from the top, middle or bottom
// layout given by the caller (or a plain row built in code), whose views carry the ids title,
// subtitle, image and itemCount; a click hands the row's index and title to the ClickListener.
// getLayoutListContainer() may give a container layout, with the rows going into its view
// buttonsContainer.
package br.com.dina.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;

import com.zalrano.android.R;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

	public interface ClickListener {
		void onClick(int index, String title);
	}

	/** A row of an icon, a title, a subtitle and a count, each optional but the title. */
	private static class BasicItem {
		int drawable;
		String title;
		String subtitle;
		int countBackground;
		String count;
	}

	private final List<Object> mItems = new ArrayList<Object>();
	private ViewGroup mContainer;
	private ClickListener mClickListener;
	private int mLayoutTop;
	private int mLayoutMiddle;
	private int mLayoutBottom;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mContainer = this;
		if (getLayoutListContainer() != 0) {
			View root = LayoutInflater.from(context).inflate(getLayoutListContainer(), this, false);
			addView(root);
			View rows = root.findViewById(R.id.buttonsContainer);
			if (rows instanceof ViewGroup)
				mContainer = (ViewGroup) rows;
			else if (root instanceof ViewGroup)
				mContainer = (ViewGroup) root;
		}
	}

	/** Layout wrapping the rows; 0 puts the rows straight in the table. */
	protected int getLayoutListContainer() {
		return 0;
	}

	protected ColorStateList getTitleColor() {
		return null;
	}

	protected ColorStateList getSubtitleColor() {
		return null;
	}

	public void setLayoutListItemTop(int layout) {
		mLayoutTop = layout;
	}

	public void setLayoutListItemMiddle(int layout) {
		mLayoutMiddle = layout;
	}

	public void setLayoutListItemBottom(int layout) {
		mLayoutBottom = layout;
	}

	public void setClickListener(ClickListener listener) {
		mClickListener = listener;
	}

	public void addBasicItem(String title) {
		addBasicItem(-1, title, null, -1, null);
	}

	public void addBasicItem(int drawable, String title, String subtitle) {
		addBasicItem(drawable, title, subtitle, -1, null);
	}

	/** drawable: icon, count: text of the count bubble, drawn on countBackground; -1 / null for none. */
	public void addBasicItem(int drawable, String title, String subtitle, int countBackground, String count) {
		BasicItem item = new BasicItem();
		item.drawable = drawable;
		item.title = title;
		item.subtitle = subtitle;
		item.countBackground = countBackground;
		item.count = count;
		mItems.add(item);
	}

	public void addViewItem(ViewItem item) {
		mItems.add(item);
	}

	public void clear() {
		mItems.clear();
		mContainer.removeAllViews();
	}

	/** Builds the rows of the items added so far. */
	public void commit() {
		mContainer.removeAllViews();
		int last = mItems.size() - 1;
		for (int i = 0; i <= last; i++) {
			int layout = last == 0 ? 0 : (i == 0 ? mLayoutTop : (i == last ? mLayoutBottom : mLayoutMiddle));
			View row = layout != 0 ? LayoutInflater.from(getContext()).inflate(layout, mContainer, false) : buildRow();
			Object item = mItems.get(i);
			boolean clickable;
			String title = null;
			if (item instanceof ViewItem) {
				View view = ((ViewItem) item).getView();
				if (view.getParent() != null)
					((ViewGroup) view.getParent()).removeView(view);
				if (row instanceof ViewGroup) {
					((ViewGroup) row).removeAllViews();
					((ViewGroup) row).addView(view);
				} else {
					row = view;
				}
				clickable = ((ViewItem) item).isClickable();
			} else {
				BasicItem basic = (BasicItem) item;
				title = basic.title;
				fillRow(row, basic);
				clickable = true;
			}
			if (clickable) {
				final int index = i;
				final String label = title;
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClickListener != null)
							mClickListener.onClick(index, label);
					}
				});
			} else {
				row.setClickable(false);
			}
			mContainer.addView(row);
		}
	}

	private void fillRow(View row, BasicItem item) {
		TextView title = (TextView) row.findViewById(R.id.title);
		if (title != null) {
			title.setText(item.title);
			if (getTitleColor() != null)
				title.setTextColor(getTitleColor());
		}
		TextView subtitle = (TextView) row.findViewById(R.id.subtitle);
		if (subtitle != null) {
			subtitle.setText(item.subtitle);
			subtitle.setVisibility(item.subtitle == null ? GONE : VISIBLE);
			if (getSubtitleColor() != null)
				subtitle.setTextColor(getSubtitleColor());
		}
		ImageView image = (ImageView) row.findViewById(R.id.image);
		if (image != null) {
			if (item.drawable > 0)
				image.setImageResource(item.drawable);
			image.setVisibility(item.drawable > 0 ? VISIBLE : GONE);
		}
		TextView count = (TextView) row.findViewById(R.id.itemCount);
		if (count != null) {
			count.setText(item.count);
			if (item.countBackground > 0)
				count.setBackgroundResource(item.countBackground);
			count.setVisibility(item.count == null ? GONE : VISIBLE);
		}
	}

	/** The plain row: icon, title over subtitle, count. */
	private View buildRow() {
		Context context = getContext();
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		ImageView image = new ImageView(context);
		image.setId(R.id.image);
		row.addView(image);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		TextView title = new TextView(context);
		title.setId(R.id.title);
		texts.addView(title);
		TextView subtitle = new TextView(context);
		subtitle.setId(R.id.subtitle);
		texts.addView(subtitle);
		row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView count = new TextView(context);
		count.setId(R.id.itemCount);
		row.addView(count);
		return row;
	}
}
