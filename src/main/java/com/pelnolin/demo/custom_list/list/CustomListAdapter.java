package com.pelnolin.demo.custom_list.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * The adapter also acts as the list's scroll listener, so it can keep the pinned header in step
 * with the first visible row.
 */
public abstract class CustomListAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {
	public interface CustomListViewScrollListener {
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        public void onScrollStateChanged(final AbsListView view, final int scrollState);
    }
	
	public final static String TAG = CustomListAdapter.class.getSimpleName();
	
    protected int page = 1;
    int initialPage = 1;

	public final static int PINNED_HEADER_GONE = 0;
    public final static int PINNED_HEADER_VISIBLE = 1;
    public final static int PINNED_HEADER_PUSHED_UP = 2;
    
    private CustomListViewScrollListener scrollListener;

    /**
     * This method should return one of the constants for the state
     * of the custom list header for the given position.
     * returns PINNED_HEADER_VISIBLE by default
     *
     * @param position
     * @return state of header view
     */
    public int getPinnedHeaderState(int position) {
    	int state = PINNED_HEADER_GONE;
        // A negative position or an empty adapter never shows a header.
        if (position < 0 || getCount() == 0) {
        	state = PINNED_HEADER_GONE;
        } else {
	        // The header should get pushed up if the top item shown
	        // is the last item in a section for a particular letter.
	        int section = getSectionForPosition(position);
	        // -1 means there is no later section. For example, if the next section starts at 10,
	        // position 9 pushes the header up.
	        int nextSectionPosition = getPositionForSection(section + 1);
	        
	        if (nextSectionPosition != -1 && position == nextSectionPosition - 1)
	        	state = PINNED_HEADER_PUSHED_UP;
	        else
	        	state = PINNED_HEADER_VISIBLE;
        }
        
        return state;
	}
    
    /**
     * Configures the pinned header view to match the first visible list item.
     *
     * @param header pinned header view.
     * @param position position of the first visible list item.
     * @param alpha fading of the header view, between 0 and 255.
     */
    public abstract void configurePinnedHeader(View header, int position, int alpha);

    @Override
    public abstract int getSectionForPosition(int position);

    @Override
    public abstract int getPositionForSection(int section);

    @Override
    public abstract Object[] getSections();

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    	// Only a CustomListView gets header updates and forwarded onScroll calls; scroll-state
    	// changes are forwarded for any list.
    	if (view instanceof CustomListView) {
	        ((CustomListView) view).configureHeaderView(firstVisibleItem);
	        
	        if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
    	}
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    	if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setScrollListener(final CustomListViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The subclass builds the row first, and the header is bound onto that row.
        final View res = getAmazingView(position, convertView, parent);

        final int section = getSectionForPosition(position);

        // Only the first row of a section shows its header. For a section starting at 5, row 5
        // shows it and row 6 is blank.
        bindSectionHeader(res, position, getPositionForSection(section) == position);

        return res;
    }
    
	/** Binds the section header for the given position in the list.
     *
     * @param header
     *               the layout that <code>convertView</code> will transform into the header view, if needed.
     * @param position
     *               position of the list item for which the header view is configured.
     * @param displaySectionHeader
     *               Whether or not the header should be visible, or just blank (for positions within a
     *               section).
     */
	protected abstract void bindSectionHeader(View header, int position, boolean displaySectionHeader);

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);
}
