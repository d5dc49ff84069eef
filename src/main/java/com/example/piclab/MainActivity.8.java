/*
 * Backs a photo-editing screen: seek bar changes are routed by bar id to overlay opacity, text-art
 * opacity, stroke and shadow offset, clipart opacity, or image enhancement on a GPUImageView.
 * Enhancement keeps five running values as fields and rebuilds the whole GPU filter group on every
 * change, while blur is applied on the CPU to originalBitmap. doneAppliedEffects then either takes
 * the GPU view's image as the new originalBitmap or restores the old one, and hides the GPU view
 * in favour of mainImageView. The selected art item is tracked through selectedItemId, which
 * findViewById resolves on each bar change and disableAll, hideAll and showAll reset to the
 * container's id. Saving and sharing draw the container into a bitmap on the UI thread, write a
 * PNG in the background, then report or open a share chooser.
 */
package com.example.piclab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.edmodo.cropper.CropImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.zennofen.app.R;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.piclab.adapters.ListSortAdapter;
import com.piclab.customview.ClipArt;
import com.piclab.customview.TextArt;
import com.piclab.myswitch.SlideSwitch;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, AdListener {

	/**
	 * Alpha byte for the overlay, set to half the opacity bar's progress and passed to
	 * adjustOpacity; starts at 127.
	 */
	private int overlayAlphaValue = 127;

	SeekBar xoffset, yoffset, strockwidth;
	ImageButton btnShare;
	ImageView mainImageView;
	GPUImageView gpuimage;
	RelativeLayout gpulayout;

	/**
	 * overlayAlphaBitmap is derived from overlayOriginalBitmap each time the opacity bar moves.
	 */
	Bitmap overlayAlphaBitmap, overlayOriginalBitmap;
	/**
	 * Base image for blur and for restoring the view when effects are discarded;
	 * doneAppliedEffects(true) replaces it.
	 */
	Bitmap originalBitmap;
	GPUImageTwoInputFilter appliedOverlayFilter;

	LinearLayout text_effect_layout, bottom_layout, fonts1, fonts2, overlay1, overlay2, clipart1, clipart2, filters_layout, enhance_layout;

	SlideSwitch innershadow_switch;
	/**
	 * Only the first two entries are read, as the width and height that size the purchase dialog.
	 */
	int[] size;
	private String adPlacementId = "YOUR_PLACEMENT_ID";
	private AdView adView;
	private BillingProcessor bp;
	/**
	 * View id resolved with findViewById whenever a text or clipart bar moves; pointing it at the
	 * container deselects any art item.
	 */
	protected int selectedItemId;
	LinearLayout crop_layout;
	CropImageView cropImageView;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		switch (seekBar.getId()) {
		case R.id.overlay_opacitybar:
			// The blend filter is created lazily so applyOverlay always has one to work with.
			if (appliedOverlayFilter == null)
				appliedOverlayFilter = new GPUImageNormalBlendFilter();

			// For example, progress 200 gives alpha 100.
			overlayAlphaValue = seekBar.getProgress() / 2;
			// With no overlay loaded, applyOverlay still runs with whatever overlayAlphaBitmap
			// already holds.
			if (overlayOriginalBitmap != null)
				overlayAlphaBitmap = adjustOpacity(overlayOriginalBitmap, overlayAlphaValue);

			applyOverlay();
			break;

		case R.id.opacitybar_fonts2:
			View view = (View) findViewById(selectedItemId);
			if (view instanceof TextArt)
				((TextArt) view).adjustOpacity(range(seekBar.getProgress(), 0.0f, 1.0f));
			break;
		case R.id.strockwidth:
			if (findViewById(selectedItemId) instanceof TextArt) {
				TextArt TA = (TextArt) findViewById(selectedItemId);
				// The +1 keeps the stroke at least 1: progress 0 gives stroke 1.
				TA.setStrokeSize(strockwidth.getProgress() + 1);
			}
			break;
		case R.id.xoffset:
		case R.id.yoffset:
			// Progress 0..100 maps to -5..5 with truncation toward zero: 50 gives 0, 7 gives -4.3
			// and so -4, 100 gives 5.
			int x = (int) (xoffset.getProgress() * 10.0f / 100.0f + -5.0);
			int y = (int) (yoffset.getProgress() * 10.0f / 100.0f + -5.0);
			if (findViewById(selectedItemId) instanceof TextArt) {

				// When the inner-shadow switch is off, setInnerShadowColor is called before the
				// offset is set.
				if (!innershadow_switch.isChecked())
					((TextArt) findViewById(selectedItemId)).setInnerShadowColor();
				((TextArt) findViewById(selectedItemId)).setOffSet(x, y);

			}
			break;
		case R.id.clipart_opacitybar:

			View vi = (View) findViewById(selectedItemId);
			if (vi instanceof ClipArt)
				((ClipArt) vi).adjustOpacity(range(seekBar.getProgress(), 0.0f, 1.0f));
			break;
		case R.id.enhancement_seekbar:
			applyEnhanceEffect(seekBar.getProgress());
			break;
		default:
			break;
		}
	}

	/**
	 * Removes dismissed rows from the adapter and shows one toast listing their positions.
	 */
	private class MyOnDismissCallback implements OnDismissCallback {

		/**
		 * A reference to the Adapter.
		 */
		private final ArrayAdapter<Integer> mAdapter;

		MyOnDismissCallback(ArrayAdapter<Integer> adapter) {
			mAdapter = adapter;
		}

		/**
		 * Only one toast at a time.
		 */
		@Nullable
		private Toast mToast;

		/**
		 * Called when an item is dismissed.
		 */
		@Override
		public void onDismiss(@NonNull final ViewGroup listView,
				@NonNull final int[] reverseSortedPositions) {
			// Positions arrive highest first, so removing one never shifts the index of a row
			// still to be removed.
			for (int position : reverseSortedPositions) {
				mAdapter.remove(mAdapter.getItem(position));
			}
			// Cancelling the previous toast keeps quick successive dismissals from queueing
			// toasts.
			if (mToast != null) {
				mToast.cancel();
			}
			mToast = Toast.makeText(
					MainActivity.this,
					"Item Deleted : "
							+ Arrays.toString(reverseSortedPositions),
							Toast.LENGTH_LONG);
			mToast.show();
		}
	}

	/**
	 * Starts a drag on long press.
	 */
	private static class MyOnItemLongClickListener implements
	AdapterView.OnItemLongClickListener {

		private final DynamicListView mListView;

		MyOnItemLongClickListener(DynamicListView listView) {
			mListView = listView;
		}

		@Override
		public boolean onItemLongClick(final AdapterView<?> parent,
				final View view, final int position, final long id) {
			if (mListView != null) {
				// The adapter position counts header views, so they are subtracted to get the row
				// index the list drags.
				mListView.startDragging(position - mListView.getHeaderViewsCount());
			}
			// Returning true consumes the long press even when no list is set.
			return true;
		}
	}

	/**
	 * The adapter argument is ignored; a move only resets two static fields of ListSortAdapter to
	 * -1.
	 */
	private class MyOnItemMovedListener implements OnItemMovedListener {
		MyOnItemMovedListener(ArrayAdapter<Integer> adapter) {
		}

		@Override
		public void onItemMoved(final int originalPosition, final int newPosition) {
			ListSortAdapter.updateitem = -1;
			ListSortAdapter.updateui = -1;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) {
		case R.id.enhancement_seekbar:
			break;
		}
	}


	int selectedEnhance;
	/**
	 * Start values leave the image unchanged: brightness 0, contrast 1, sharpness 0, saturation 1,
	 * no blur.
	 */
	float BRIGHTNESS, CONTRAST = 1, BLUR, SHARPNESS, SATURATION = 1;

	/**
	 * Updates only the value chosen by selectedEnhance (1 to 5), so earlier adjustments to the
	 * others persist and are re-applied; any other selection changes nothing but still re-renders.
	 */
	void applyEnhanceEffect(int value) {
		GPUImageFilterGroup graph;
		switch (selectedEnhance) {
		case 1:
			// Value 0 gives -1, 255 gives 1, and 128 gives about 0.004.
			BRIGHTNESS = range(value, -1.0f, 1.0f);
			break;
		case 2:
			CONTRAST = range(value, 0.0f, 2.0f);
			break;
		case 3:
			// Radius from 0 to 10, truncated to an int when passed to fastblur.
			BLUR = range(value, 0.0f, 10.0f);
			break;
		case 4:
			SHARPNESS = range(value, 0.0f, 4.0f);
			break;
		case 5:
			SATURATION = range(value, 0.0f, 2.0f);
			break;
		default:
			break;
		}

		List<GPUImageFilter> listFilter = new ArrayList<GPUImageFilter>();

		GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(BRIGHTNESS);
		listFilter.add(brightnessFilter);

		GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(CONTRAST);
		listFilter.add(contrastFilter);

		GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter(SHARPNESS);
		listFilter.add(sharpenFilter);

		GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(SATURATION);
		listFilter.add(saturationFilter);

		List<GPUImageFilter> filterList = new ArrayList<GPUImageFilter>();

		filterList.add(brightnessFilter);
		filterList.add(contrastFilter);
		filterList.add(sharpenFilter);
		filterList.add(saturationFilter);

		// Blur is not a GPU filter: the source image is swapped for a blurred copy of
		// originalBitmap, or restored when blur is back at 0, and only while blur is selected, so
		// a blur stays under later GPU adjustments.
		if (BLUR != 0 && selectedEnhance == 3) {
			Bitmap original = Constants.fastblur(originalBitmap, (int) BLUR);
			gpuimage.setImage(original);
		} else if (BLUR == 0 && selectedEnhance == 3) {
			gpuimage.setImage(originalBitmap);
		}

		// Each call builds a new group from all four filters and replaces the previous one.
		graph = new GPUImageFilterGroup(listFilter);
		gpuimage.setFilter(graph);
		gpuimage.requestRender();

	}

	/**
	 * Scales every pixel's alpha by opacity/255: the colour carries only an alpha byte and DST_IN
	 * keeps the bitmap's pixels weighted by that alpha, so 127 gives 0x7F000000 and roughly halves
	 * it. An immutable input is copied first because a Canvas needs a mutable bitmap; a mutable
	 * one is changed and returned itself.
	 */
	private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
		Bitmap mutableBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(mutableBitmap);
		int colour = (opacity & 0xFF) << 24;
		canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
		return mutableBitmap;
	}

	/**
	 * Linear map from 0..255 to start..end; inputs above 255 extrapolate beyond end.
	 */
	protected float range(int percentage, float start, float end) {
		return (end - start) * percentage / 255.0f + start;
	}

	/**
	 * Inverse of range: contrast 1 on 0..2 gives progress 127.5.
	 */
	protected float getProgress(float percentage, float start, float end) {
		return (percentage - start) * 255.0f / (end - start);
	}

	/**
	 * Deselects every clipart and text-art child without freezing them.
	 */
	void disableAll() {
		selectedItemId = gpulayout.getId();

		for (int i = 0; i < gpulayout.getChildCount(); i++) {
			if (gpulayout.getChildAt(i) instanceof ClipArt) {
				ClipArt lay = (ClipArt) gpulayout.getChildAt(i);
				lay.disableAll();
			} else if (gpulayout.getChildAt(i) instanceof TextArt) {
				TextArt lay = (TextArt) gpulayout.getChildAt(i);
				lay.disableAll();
			}
		}
	}

	/**
	 * Like disableAll, but also freezes each clipart and text-art child.
	 */
	void hideAll() {
		selectedItemId = gpulayout.getId();

		for (int i = 0; i < gpulayout.getChildCount(); i++) {
			if (gpulayout.getChildAt(i) instanceof ClipArt) {
				ClipArt lay = (ClipArt) gpulayout.getChildAt(i);
				lay.disableAll();
				lay.setFreeze(true);
			} else if (gpulayout.getChildAt(i) instanceof TextArt) {
				TextArt lay = (TextArt) gpulayout.getChildAt(i);
				lay.disableAll();
				lay.setFreeze(true);
			}
		}
	}

	/**
	 * Unfreezes the children without changing their selection state.
	 */
	void showAll() {
		selectedItemId = gpulayout.getId();
		for (int i = 0; i < gpulayout.getChildCount(); i++) {
			if (gpulayout.getChildAt(i) instanceof ClipArt) {
				ClipArt lay = (ClipArt) gpulayout.getChildAt(i);
				lay.setFreeze(false);
			} else if (gpulayout.getChildAt(i) instanceof TextArt) {
				TextArt lay = (TextArt) gpulayout.getChildAt(i);
				lay.setFreeze(false);
			}
		}
	}

	/**
	 * True takes gpuimage's current image as the new originalBitmap and leaves the filter in
	 * place; false puts the old originalBitmap back and resets to a plain GPUImageFilter. Both
	 * paths end with mainImageView visible and gpuimage gone.
	 */
	void doneAppliedEffects(boolean isApplied) {
		if (isApplied) {
			mainImageView.setVisibility(View.VISIBLE);
			Bitmap newBitmap = gpuimage.getImage();
			originalBitmap = Bitmap.createBitmap(newBitmap);
			gpuimage.setImage(originalBitmap);
			gpuimage.requestRender();
			mainImageView.setImageBitmap(originalBitmap);
			gpuimage.setVisibility(View.GONE);
		} else {
			mainImageView.setVisibility(View.VISIBLE);
			gpuimage.setImage(originalBitmap);
			gpuimage.setFilter(new GPUImageFilter());
			gpuimage.requestRender();
			mainImageView.setImageBitmap(originalBitmap);
			gpuimage.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides every panel and the crop view, then shows the given layout last so it stays visible
	 * even when it is one of those just hidden.
	 */
	void hideLayout(LinearLayout layout) {
		bottom_layout.setVisibility(View.GONE);
		fonts1.setVisibility(View.GONE);
		fonts2.setVisibility(View.GONE);
		text_effect_layout.setVisibility(View.GONE);
		clipart1.setVisibility(View.GONE);
		clipart2.setVisibility(View.GONE);
		overlay1.setVisibility(View.GONE);
		overlay2.setVisibility(View.GONE);
		filters_layout.setVisibility(View.GONE);
		enhance_layout.setVisibility(View.GONE);
		crop_layout.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills a purchase dialog from the SKU's title and price and loads a preview from assets under
	 * cliparts/ or overlays/ plus pack, Preview and the first preview name. Any failure loading
	 * the preview, including an empty list, is caught and the dialog opens without an image.
	 */
	private void showPurchaseDialog(String pack, final SkuDetails sku,
			String[] previewlist, final String productId, boolean clipart) {

		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_purchase);
		final ImageView ivDisplayPreview = (ImageView) dialog.findViewById(R.id.ivdisplaypreview);
		final Button btnpurchase = (Button) dialog.findViewById(R.id.btnpurchase);
		final ImageView ivclose = (ImageView) dialog.findViewById(R.id.ivclose);
		final TextView tvInapp = (TextView) dialog.findViewById(R.id.tvSet);

		ivclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		tvInapp.setText(sku.title);
		btnpurchase.setText("Purchase-(" + sku.priceText + " " + sku.currency + ")");
		btnpurchase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the purchase, then closes the dialog.
				bp.purchase(MainActivity.this, productId);
				dialog.cancel();
			}
		});

		try {
			if (clipart) {
				ivDisplayPreview.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("cliparts/" + pack + "/Preview/" + previewlist[0])));
			} else {
				ivDisplayPreview.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("overlays/" + pack + "/Preview/" + previewlist[0])));

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		// Three quarters of the width and two thirds of the height: 1080 by 1920 gives 810 by
		// 1280.
		lp.width = size[0] - (size[0]/4);
		lp.height = size[1] - (size[1]/3);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		// Background and size are applied to the window after show().
		dialog.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Tells the user purchasing failed for lack of connection or account setup; OK just dismisses.
	 */
	private void alertpurchasedialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage("You do not have Internet connection or your Account is not properly configured.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * Creates a 50-high banner for the placement id and registers this activity as its listener
	 * before loading.
	 */
	protected void loadBanner() {
		adView = new AdView(this, adPlacementId, AdSize.BANNER_HEIGHT_50);
		adView.setAdListener(this);
		adView.loadAd();
	}

	/**
	 * Ad callbacks take no action.
	 */
	@Override
	public void onAdClicked(Ad arg0) {

	}

	@Override
	public void onAdLoaded(Ad arg0) {

	}

	@Override
	public void onError(Ad arg0, AdError arg1) {

	}
	/**
	 * Captures the editing container and saves it as a new PNG.
	 */
	private class SaveImage extends AsyncTask<Void, Void, Void> {
		Bitmap bm;
		File file;
		ProgressDialog progressDialog;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(MainActivity.this, "Please wait",
					"Saving", false);
			// Recycles a bitmap left from an earlier run of this task before allocating a new one.
			if (bm != null) {
				bm.recycle();
				bm = null;
			}
			gpulayout.performClick();
			gpulayout.setDrawingCacheEnabled(true);
			// Drawing needs the UI thread, so the capture happens here; the container must already
			// be laid out with a nonzero size.
			bm = Bitmap.createBitmap(gpulayout.getWidth(), gpulayout.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			gpulayout.draw(canvas);
			gpulayout.setDrawingCacheEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/"
					+ getResources().getString(R.string.app_name));
			myDir.mkdirs();
			// The millisecond timestamp gives each save its own name; an existing file of that
			// name is deleted first.
			String fname = "Image-"
					+ Calendar.getInstance().getTimeInMillis() + ".png";
			file = new File(myDir, fname);
			if (file.exists())
				file.delete();
			try {
				FileOutputStream out = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				// Nothing was written, so there is nothing to scan, report as saved or share.
				file = null;
				return null;
			}

			// The scan broadcast is sent only for a written file.
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			getApplicationContext().sendBroadcast(mediaScanIntent);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the result toast.
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			Toast.makeText(MainActivity.this, file != null ? "Image saved in gallery"
					: "Image could not be saved", Toast.LENGTH_SHORT).show();
			// Sharing is enabled only after a save has succeeded.
			if (file != null)
				btnShare.setEnabled(true);
			// The bitmap is recycled once written, or after a failure.
			bm.recycle();
			bm = null;
		}
	}

	/**
	 * Same capture as SaveImage, but writes to a fixed share.png that each share overwrites, then
	 * opens a chooser.
	 */
	private class ShareImage extends AsyncTask<Void, Void, Void> {
		Bitmap bm;
		File file;
		ProgressDialog progressDialog;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(MainActivity.this, "Please wait",
					"Sharing", false);
			if (bm != null) {
				bm.recycle();
				bm = null;
			}
			gpulayout.performClick();
			gpulayout.setDrawingCacheEnabled(true);
			bm = Bitmap.createBitmap(gpulayout.getWidth(), gpulayout.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			gpulayout.draw(canvas);
			gpulayout.setDrawingCacheEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/"
					+ getResources().getString(R.string.app_name));
			myDir.mkdirs();
			String fname = "share.png";
			file = new File(myDir, fname);
			if (file.exists())
				file.delete();
			try {
				FileOutputStream out = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				// Nothing was written, so there is nothing to share.
				file = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// On failure the bitmap is freed and no chooser opens.
			if (file == null) {
				Toast.makeText(MainActivity.this, "Image could not be shared",
						Toast.LENGTH_SHORT).show();
				bm.recycle();
				bm = null;
				return;
			}

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			share.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file:///" + file.getAbsolutePath()));
			// The chooser is started for result with request code 4.
			startActivityForResult(Intent.createChooser(share, "Share Image"), 4);
			bm.recycle();
			bm = null;
		}
	}

}
