/*
 * Subclasses the Mob FakeActivity with empty hooks for view clicks, share start, the platform list
 * and result data, and onFinish just returns the superclass result.
 */
package com.evtatec.lvyouquan.share;

import android.view.View;

import cn.sharesdk.framework.Platform;

import com.mob.tools.FakeActivity;

import java.util.HashMap;
import java.util.List;

public class ShareCallbackActivity extends FakeActivity {
    public void onViewClick(View view) {
    }

    public void onShareStart() {

    }

    @Override
    public boolean onFinish() {
        return super.onFinish();
    }

    public void onPlatformList(List<Platform> platformList) {
    }

    public void onResultData(HashMap<String, Object> datas) {

    }
}
