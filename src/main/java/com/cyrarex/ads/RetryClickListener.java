/*
 * Routes a click on the attached view to the given fragment's loadData, so tapping retry reloads
 * the list.
 */
package com.cyrarex.ads;

import android.view.View;

final class RetryClickListener
    implements android.view.View.OnClickListener
{
    private BaseRecyclerFragment fragment;

    RetryClickListener(BaseRecyclerFragment baserecyclerfragment)
    {
        fragment = baserecyclerfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.loadData();
    }
}
