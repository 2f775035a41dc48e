package com.evtatec.lvyouquan.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * An error listener for requests whose failure needs no handling.
 */
public class NoOpErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
