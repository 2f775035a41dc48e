/*
 * Wraps Android's CountDownTimer and hands each tick and the finish to one TickListener.
 * setListener must be called before the timer starts, because both callbacks call the listener
 * directly.
 */
package com.evtatec.lvyouquan.util;

import android.os.CountDownTimer;

/***
 * 倒计时
 */
public class CountdownHelper extends CountDownTimer{

	private TickListener listener;

	public CountdownHelper(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setListener(TickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		listener.onFinish();
	}

	@Override
	public void onTick(long ms) {
		listener.onTick2(ms);
	}

	public interface TickListener {
		public void onTick2(Long ms);
		public void onFinish();
	}
}
