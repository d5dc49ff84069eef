package com.example.piclab;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.edmodo.cropper.CropImageView;
import com.facebook.ads.AdListener;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener, AdListener {
	ImageButton btnDrawar;
	LinearLayout crop_layout;
	LinearLayout enhance_layout;
	LinearLayout filters_layout;
	LinearLayout overlay1, overlay2;
	RelativeLayout gpulayout;
	DynamicListView listsort;
	GPUImageView gpuimage;
	CropImageView cropImageView;
	int startx, starty;
	Bitmap originalBitmap;
	// Touch mode: 0 = none, 1 = drag, 2 = zoom
	int mode;
	// Touch offset for dragging and finger distance for zooming
	int basex, basey;
	float oldDist;

	/**
	 * Fits the bitmap inside W x H while keeping its aspect ratio. Example: W=1080, H=1920 and a
	 * 2000x1000 bitmap give 0.5625 < 2, so the result is 1080x540.
	 */
	void setGPULayout(final int W, final int H) {
		Log.e("Width: " + originalBitmap.getWidth(), "Height: "
				+ originalBitmap.getHeight());
		Log.e("MainLayout", "Width:" + W + "Height:" + H);
		int width;
		int height;
		float rootRetio = (float) W * 1.0f / (float) H;
		float imgRatio = (float) originalBitmap.getWidth() * 1.0f
				/ (float) originalBitmap.getHeight();
		if (rootRetio > imgRatio) {
			height = H;
			// The multiplication comes before the division so integer division does not drop the
			// fraction early.
			width = originalBitmap.getWidth() * height
					/ originalBitmap.getHeight();
		} else {
			width = W;
			height = originalBitmap.getHeight() * width
					/ originalBitmap.getWidth();
		}
		originalBitmap = Bitmap.createScaledBitmap(originalBitmap, width,
				height, false);
		Log.e("New Width: " + width, "New Height: " + height);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		gpulayout.setLayoutParams(layoutParams);
		// Left and top are read after the next layout pass, because the new layout params have not
		// been applied yet.
		gpulayout.post(new Runnable() {
			@Override
			public void run() {
				startx = gpulayout.getLeft();
				starty = gpulayout.getTop();
			}
		});
		gpulayout.setOnTouchListener(new View.OnTouchListener() {
			private final GestureDetector gestureDetector;
			{
				GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						gpulayout.setFocusable(true);
						gpulayout.setFocusableInTouchMode(true);
						// listsort must have a Boolean tag by this point, or this call throws.
						if (listsort.getTag().equals(true))
							btnDrawar.performClick();
						// A double tap switches between scale 1.0 and 1.3 and puts the view back
						// at its start position.
						if (gpulayout.getScaleX() > 1.0f
								|| gpulayout.getScaleY() > 1.0f) {
							gpulayout.setScaleX(1.0f);
							gpulayout.setScaleY(1.0f);
							gpulayout.setY(starty);
							gpulayout.setX(startx);
						} else {
							gpulayout.setScaleX(1.3f);
							gpulayout.setScaleY(1.3f);
							gpulayout.setY(starty);
							gpulayout.setX(startx);
						}
						return false;
					}
				};
				gestureDetector = new GestureDetector(MainActivity.this,
						listener);
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x_cord = (int) event.getRawX();
				int y_cord = (int) event.getRawY();
				// While an overlay or panel is shown, no touch is handled and the gesture detector
				// sees nothing.
				if (gpulayout.isFocused() || overlay1.isShown()
						|| overlay2.isShown() || filters_layout.isShown()
						|| enhance_layout.isShown())
					return false;
				gpulayout.setFocusable(false);
				gpulayout.setFocusableInTouchMode(false);
				// Masking the action is needed to match ACTION_POINTER_DOWN and ACTION_POINTER_UP,
				// which carry the pointer index in the upper bits.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					v.performClick();
					mode = 1;
					basex = (int) (x_cord - gpulayout.getX());
					basey = (int) (y_cord - gpulayout.getY());
					break;
				// Lifting any finger ends both drag and zoom, so spacing() is never called with
				// fewer than two pointers.
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
					mode = 0;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					mode = 2;
					oldDist = spacing(event);
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == 1) {
						float x = x_cord - basex;
						float y = y_cord - basey;
						// Keeps x within startx plus or minus width/2*(scale-1). At width 1000 and
						// scale 1.3 that is 150 px either way, and at scale 1.0 x stays at startx.
						x = Math.min(
								(startx - gpulayout.getWidth()
										/ 2
										* (1.0f - gpulayout.getScaleX())),
								Math.max(
										(startx + gpulayout.getWidth()
												/ 2
												* (1.0f - gpulayout
														.getScaleX())), x));
						y = Math
								.min((starty - gpulayout.getHeight()
										/ 2
										* (1.0f - gpulayout
												.getScaleY())),
										Math.max(
												(starty + gpulayout
														.getHeight()
														/ 2
														* (1.0f - gpulayout
																.getScaleY())),
												y));
						gpulayout.setX(x);
						gpulayout.setY(y);
					} else if (mode == 2) {
						float newDist = spacing(event);

						// The ratio is measured against the spacing at the previous event, so
						// each move applies only its own change.
						float scale = newDist / oldDist;
						oldDist = newDist;
						// A pinch applies only if the new scale stays strictly between 1.0 and
						// 1.3.
						if (gpulayout.getScaleX() * scale < 1.3f
								&& gpulayout.getScaleX() * scale > 1.0f) {
							gpulayout.setScaleX(gpulayout.getScaleX() * scale);
							gpulayout.setScaleY(gpulayout.getScaleY() * scale);
						}
						int[] positions = new int[2];
						gpulayout.getLocationOnScreen(positions);
						if (positions[0] > startx) {
							gpulayout.setX(startx);
						}
						if (positions[0] + gpulayout.getWidth()
								* gpulayout.getScaleX() < gpulayout.getWidth())
							gpulayout.setX(gpulayout.getWidth());
						if (positions[1] > starty) {
							gpulayout.setY(starty);
						}
						if (positions[1] + gpulayout.getHeight()
								* gpulayout.getScaleY() < gpulayout.getHeight())
							gpulayout.setY(gpulayout.getHeight());
					}
					break;
				}
				gpulayout.invalidate();
				return gestureDetector.onTouchEvent(event);
			}
		});
		gpulayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				disableAll();
			}
		});
		gpuimage.setVisibility(View.VISIBLE);
		gpuimage.setImage(originalBitmap);
		gpuimage.requestRender();
		gpuimage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				width, height);
		cropImageView.setLayoutParams(layoutParams1);
		cropImageView.setImageBitmap(originalBitmap);
		cropImageView.setVisibility(View.GONE);
		crop_layout.setVisibility(View.GONE);
	}

	// Determine the space between the first two fingers
	float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// Calculate the mid point of the first two fingers
	Point getPivot(MotionEvent event) {
		Point point = new Point();
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.x = (int) (x / 2);
		point.y = (int) (y / 2);
		return point;
	}
}
