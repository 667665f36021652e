/*
 * Shows a MyFindBean list either whole or one page at a time, and leaves row views to subclasses
 * through getView. The paging state is currentPage and pageSize, and getCount, getItem and remove
 * turn a visible position into a list index by adding (currentPage - 1) * pageSize. setCurrentPage
 * clamps the page against getPageCount and reports the edges to a PageListener. setData keeps the
 * caller's list itself and resets the page to 1, so append and the remove methods change that same
 * list.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.easeui.model.MyFindBean;

import java.util.Collection;
import java.util.List;

public abstract class CommonAdapter<V> extends BaseAdapter {
	private static final String TAG = CommonAdapter.class.getSimpleName();
	protected Context context;
	protected List<MyFindBean> list = null;
	private int currentPage = 1;//当前页
	private int pageSize = 5; //每页条数
	protected int cursor = 0; //数据偏移量(当前页数据开始计数的下标)
	private boolean autoPaging = true;//是否启用自动分页
	private PageListener pageListener;
	private Object tag;

	public CommonAdapter(Context context) {
		this.context = context;
	}

	//复制一个共享数据和分页状态的Adapter，视图仍由当前Adapter创建
	public CommonAdapter<V> copyAdapter() {
		// The copy holds the same list reference. setData runs before setCurrentPage because
		// setData resets the page to 1, and pageSize is set before it so the clamp and cursor use
		// the right size.
		CommonAdapter<V> adapter = new CommonAdapter<V>(this.context) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Log.i("copyAdapter", this.getData().size() + "," + CommonAdapter.this.getData().size());
				return CommonAdapter.this.getView(position, convertView, parent);
			}
		};
		adapter.setData(list);
		adapter.setPageSize(pageSize);
		adapter.setCurrentPage(currentPage);
		adapter.setAutoPaging(autoPaging);
		adapter.setPageListener(pageListener);
		adapter.setTag(tag);
		return adapter;
	}

	@Override
	public int getCount() {
		int i = 0;
		if (list != null && list.size() > 0) {
			if (autoPaging) {
				// Counts the items left from the page start, capped at pageSize: 12 items, size 5
				// and page 3 give cursor 10 and 2 rows.
				cursor = (currentPage - 1) * pageSize;
				if (list.size() > cursor) {
					i = list.size() - cursor;
					if (i < pageSize) {
					} else {
						i = pageSize;
					}
				} else {
					if (currentPage == 1) {
						i = 0;
					} else {
						// The page starts past the data, for example after removals.
						// setCurrentPage steps back one page and fires isLastPage, and the recount
						// repeats until the page holds items: 12 items, size 5 and page 4 drop to
						// page 3 and return 2.
						setCurrentPage(currentPage);
						i = getCount();
					}
				}
			} else {
				i = list.size();
			}
		}
		return i;
	}

	@Override
	public MyFindBean getItem(int position) {
		MyFindBean v = null;
		if (autoPaging) {
			// Page 2 of size 5 maps position 1 to index 6, and an index past the end returns null.
			int c = (currentPage - 1) * pageSize;
			if (c + position < list.size()) {
				v = list.get(c + position);
			}
		} else {
			if (position < list.size()) {
				v = list.get(position);
			}
		}
		return v;
	}

	public void getItemInfo() {
		// Needs a non-null list, and sets positionid to 0 on every item, not just on the current
		// page.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setPositionid(0);
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setData(List<MyFindBean> list) {
		this.list = list;
		currentPage = 1;
	}

	public List<MyFindBean> getData() {
		return this.list;
	}

	public void remove(int position) {
		if (list != null && list.size() > 0) {
			if (autoPaging) {
				int c = (currentPage - 1) * pageSize;
				// The offset is added only when the shifted index exists; otherwise the position
				// is used as an absolute index.
				if (list.size() > c + position) {
					position += c;
				}
			}
			list.remove(position);
		}
	}

	public void remove(V bean) {
		if (list != null && list.size() > 0) {
			list.remove(bean);
		}
	}

	public void removeAll() {
		if (list != null) {
			list.clear();
		}
	}

	public void removeAll(Collection<?> collection) {
		if (list != null) {
			list.removeAll(collection);
		}
	}

	public void append(List<MyFindBean> list) {
		if (list != null && this.list != null) {
			this.list.addAll(list);
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int cpage) {
		if (autoPaging) {
			if (list != null && list.size() > 0) {
				int max = getPageCount();
				if (cpage > max) {
					// Steps back by one page only, not to max, so getCount calls again while the
					// page is still out of range.
					cpage--;
					if (pageListener != null)
						pageListener.isLastPage();
				}
				if (cpage < 1) {
					cpage = 1;
					if (pageListener != null)
						pageListener.isFirstPage();
				}
			} else {
				cpage = 1;
			}
		}
		this.currentPage = cpage;
		this.cursor = (currentPage - 1) * pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		this.cursor = (currentPage - 1) * pageSize;
	}

	public int getPageCount() {
		if (list != null && list.size() > 0) {
			// Ceiling division: 12 items at size 5 give 3 pages, and a null or empty list gives 0.
			return list.size() % pageSize == 0 ? list.size() / pageSize : list.size() / pageSize + 1;
		}
		return 0;
	}

	public boolean isAutoPaging() {
		return autoPaging;
	}

	public void setAutoPaging(boolean autoPaging) {
		this.autoPaging = autoPaging;
	}

	public PageListener getPageListener() {
		return pageListener;
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	public abstract View getView(int position, View convertView, ViewGroup parent);

	public interface PageListener {
		void isFirstPage();
		void isLastPage();
	}

}
