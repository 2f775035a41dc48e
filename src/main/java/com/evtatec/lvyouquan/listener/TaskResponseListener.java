package com.evtatec.lvyouquan.listener;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A request listener that hands the reply to the callback together with the task name it was
 * made with, so one screen can tell its requests apart.
 */
public class TaskResponseListener implements Response.Listener<JSONObject> {

    public interface ResponseCallback {
        void onTaskResponse(String taskName, JSONObject response);
    }

    private final ResponseCallback callback;
    private final String taskName;

    public TaskResponseListener(ResponseCallback callback, String taskName) {
        this.callback = callback;
        this.taskName = taskName;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onTaskResponse(taskName, response);
    }
}
