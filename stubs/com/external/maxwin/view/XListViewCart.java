/*
 * Stand-in for maxwin's cart list: the cart tab implements its listener interface and never
 * lays out the view, so it is the pull-to-refresh list under another listener type.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

public class XListViewCart extends XListView {

	public interface IXListViewListenerCart extends IXListViewListener {
	}

	public XListViewCart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
