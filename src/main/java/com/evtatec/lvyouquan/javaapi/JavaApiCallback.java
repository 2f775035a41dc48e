package com.evtatec.lvyouquan.javaapi;

import com.evtatec.lvyouquan.util.LogUtil2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful body to onData; an HTTP error, an empty body or a failed call goes to
 * onErrData with its message.
 */
public abstract class JavaApiCallback<T> implements Callback<T> {
    public abstract void onData(T data);

    public void onErrData(String msg) {
        LogUtil2.log("javaapi error = " + msg);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onData(response.body());
        } else {
            onErrData(response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onErrData(String.valueOf(t.getMessage()));
    }
}
