/*
 * Touch listener that deletes its owning FingerView as soon as a finger first touches the view it
 * is attached to.
 */
package com.zennofen.app.View.FingerView;

import android.view.MotionEvent;
import android.view.View;

class DeleteTouchListener implements View.OnTouchListener {
	private FingerView mViewRoot;

	public DeleteTouchListener(FingerView viewParent) {
		mViewRoot = viewParent;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mViewRoot.deleteView();
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed for other handlers.
		return false;
	}
}
