/*
 * Loads a Top20Fragment chart reply into the adapter by replacing its top20 rows and notifying it.
 * A transport failure, an empty body or any exception shows the lost-connection view. Otherwise
 * the list is shown, with new rows only when Data is present and the code is 0.
 */
package com.cyrarex.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.Top20ListData;

import cz.msebera.android.httpclient.Header;

final class Top20Handler
        extends TextHttpResponseHandler {
    
    private Top20Fragment fragment;
    
    Top20Handler(Top20Fragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFailure(
        int       statusCode,
        Header[]  headers,
        String    responseString,
        Throwable throwable
    ) {
        fragment.showLostConnection();
    }
    
    @Override
    public final void onSuccess(
        int      statusCode,
        Header[] headers,
        String   responseString
    ) {
        if (!TextUtils.isEmpty(responseString)) {
            try {
                Top20ListData data = new Gson().fromJson(
                    responseString,
                    Top20ListData.class
                );
                if ((data.Data != null) && (data.code == 0)) {
                    fragment.adapter.top20 = data.Data;
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.showList();
                // Called after showList on every parsed reply, including one that brought no new
                // rows.
                fragment.checkListTop();
            }
            catch (Exception e) {
                e.printStackTrace();
                fragment.showLostConnection();
            }
        }
        else {
            fragment.showLostConnection();
        }
    }
}
