/*
 * Relays message codes to one WheelView on the thread whose Looper the no-argument Handler
 * constructor bound; code 1000 redraws the view.
 */
package com.belvino.batterysp.util;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

/**
 * Handler处理MessageQueue类
 * */
public final class WheelHandler extends Handler {

	public final WheelView wheelView;

	public WheelHandler(WheelView wheelview) {
		wheelView = wheelview;
	}

	@Override
	public final void handleMessage(Message message) {
		// Other codes are ignored.
		switch (message.what) {
		case 1000:
			wheelView.invalidate();
			break;
		case 2000:
			wheelView.O8〇oO8〇88(WheelView.u3007Ooo.〇Ooo);
			break;
		case 3000:
			wheelView.Oo0();
			break;
		}
	}
}
