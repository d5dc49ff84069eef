/*
 * Drives the edit screen's overlay, filter, enhance and crop panels from button clicks, swapping
 * which layouts are visible and keeping the chosen effect in shared fields. Overlay pack buttons
 * list the pack's thumbnail assets into overlayItems and bind them to that pack's own grid. Packs
 * 4 and 5 first check a stored purchase and otherwise open a purchase dialog or an alert.
 * Blend-mode buttons build a new two-input filter and render it through gpuimage once an overlay
 * bitmap exists. Crop buttons set the crop frame's ratio or replace originalBitmap with the
 * cropped result.
 */
package com.example.piclab;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.edmodo.cropper.CropImageView;
import com.facebook.ads.AdListener;
import com.zennofen.app.R;
import com.piclab.adapters.OverlayAdapter;
import java.io.IOException;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Is the click listener for grids and the change listener for the seek bar, so a single instance
 * serves every panel and shares the same state.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener, AdListener {

	/**
	 * Billing client; only read here to look up listing details for packs not yet bought.
	 */
	private BillingProcessor bp;
	ImageView mainImageView;
	GPUImageView gpuimage;
	/**
	 * Panel containers: bottom_layout is the main toolbar, and overlay1 (pack choice) and overlay2
	 * (pack grid and blend modes) are the two steps of the overlay flow.
	 */
	LinearLayout bottom_layout, crop_layout, filters_layout, overlay1, overlay2,
			enhance_layout;
	SeekBar enhancement_seekbar;
	CropImageView cropImageView;
	/**
	 * selectedEnhance holds a code from 1 to 5 for the enhancement the seek bar is editing;
	 * mainwidth and mainheight are passed on to setGPULayout after a crop.
	 */
	int selectedEnhance, mainwidth, mainheight;
	/**
	 * originalBitmap is the working image that a crop replaces; overlayAlphaBitmap is the second
	 * input for blend filters and stays null until some overlay is chosen.
	 */
	Bitmap originalBitmap, overlayAlphaBitmap;
	// Enhancement Factors
	float BRIGHTNESS, CONTRAST = 1, BLUR, SHARPNESS, SATURATION = 1;
	/**
	 * One grid per overlay pack; in each pack case exactly one is made visible and given a fresh
	 * adapter.
	 */
	GridView grid_pack1_overlay2, grid_pack2_overlay2, grid_pack3_overlay2,
			grid_pack4_overlay2, grid_pack5_overlay2, grid_pack6_overlay2,
			grid_pack7_overlay2, grid_pack8_overlay2;
	/**
	 * File names listed from a pack's Thumb and Preview asset folders; if a listing throws, the
	 * previous values remain.
	 */
	String[] overlayItems, previewitems;
	/**
	 * The blend filter last chosen; applyOverlay gives it the overlay bitmap before it is shown.
	 */
	GPUImageTwoInputFilter appliedOverlayFilter;
	/**
	 * Name of the current pack folder under overlays/, such as Pack3; it also goes to the adapter
	 * and the purchase dialog.
	 */
	String pack;

	/**
	 * Routes every overlay panel button by view id: close and back cancel through
	 * doneAppliedEffects(false), done keeps through doneAppliedEffects(true), pack buttons open a
	 * grid, and blend buttons swap the filter.
	 */
	public void onOverlayElementsClick(View v) {
		switch (v.getId()) {
		case R.id.normal:
			appliedOverlayFilter = new GPUImageNormalBlendFilter();
			applyOverlay();
			break;
		case R.id.close_overlay1:
			overlay1.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			doneAppliedEffects(false);
			break;
		case R.id.overlay_pack1:
			pack = "Pack1";
			// The GPU view replaces the plain image view so that blend previews can be seen while
			// the grid is open.
			mainImageView.setVisibility(View.GONE);
			gpuimage.setVisibility(View.VISIBLE);
			overlay1.setVisibility(View.GONE);
			overlay2.setVisibility(View.VISIBLE);
			try {
				// Lists the pack's thumbnail names; on an IOException the trace is printed and
				// overlayItems keeps the earlier pack's list, so the grid below would show those
				// names.
				overlayItems = getAssets().list("overlays/" + pack + "/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack1_overlay2.setVisibility(View.VISIBLE);
			grid_pack2_overlay2.setVisibility(View.GONE);
			grid_pack3_overlay2.setVisibility(View.GONE);
			grid_pack4_overlay2.setVisibility(View.GONE);
			grid_pack5_overlay2.setVisibility(View.GONE);
			grid_pack6_overlay2.setVisibility(View.GONE);
			grid_pack7_overlay2.setVisibility(View.GONE);
			grid_pack8_overlay2.setVisibility(View.GONE);
			grid_pack1_overlay2.setAdapter(new OverlayAdapter(MainActivity.this,
					pack, overlayItems));
			break;
		case R.id.overlay_pack2:
			pack = "Pack2";
			mainImageView.setVisibility(View.GONE);
			gpuimage.setVisibility(View.VISIBLE);
			overlay1.setVisibility(View.GONE);
			overlay2.setVisibility(View.VISIBLE);
			try {
				overlayItems = getAssets().list("overlays/" + pack + "/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack1_overlay2.setVisibility(View.GONE);
			grid_pack2_overlay2.setVisibility(View.VISIBLE);
			grid_pack3_overlay2.setVisibility(View.GONE);
			grid_pack4_overlay2.setVisibility(View.GONE);
			grid_pack5_overlay2.setVisibility(View.GONE);
			grid_pack6_overlay2.setVisibility(View.GONE);
			grid_pack7_overlay2.setVisibility(View.GONE);
			grid_pack8_overlay2.setVisibility(View.GONE);
			grid_pack2_overlay2.setAdapter(new OverlayAdapter(MainActivity.this,
					pack, overlayItems));

			break;
		case R.id.overlay_pack3:
			pack = "Pack3";
			mainImageView.setVisibility(View.GONE);
			gpuimage.setVisibility(View.VISIBLE);
			overlay1.setVisibility(View.GONE);
			overlay2.setVisibility(View.VISIBLE);
			try {
				overlayItems = getAssets().list("overlays/" + pack + "/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack1_overlay2.setVisibility(View.GONE);
			grid_pack2_overlay2.setVisibility(View.GONE);
			grid_pack3_overlay2.setVisibility(View.VISIBLE);
			grid_pack4_overlay2.setVisibility(View.GONE);
			grid_pack5_overlay2.setVisibility(View.GONE);
			grid_pack6_overlay2.setVisibility(View.GONE);
			grid_pack7_overlay2.setVisibility(View.GONE);
			grid_pack8_overlay2.setVisibility(View.GONE);
			grid_pack3_overlay2.setAdapter(new OverlayAdapter(MainActivity.this,
					pack, overlayItems));
			break;
		case R.id.overlay_pack4:
			pack = "Pack4";
			// Unlike the free packs, the asset lists are read before any view changes, because
			// previewitems is needed by the purchase dialog when the pack is not owned.
			try {
				overlayItems = getAssets().list("overlays/" + pack + "/Thumb");
				previewitems = getAssets().list(
						"overlays/" + pack + "/Preview");
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Only a purchase recorded for this product id opens the grid; otherwise the panels
			// stay as they were.
			if (Constants.isItemPurchased(MainActivity.this,
					"com.zennofen.inapppurchasedemo.overlay4")) {
				mainImageView.setVisibility(View.GONE);
				gpuimage.setVisibility(View.VISIBLE);
				overlay1.setVisibility(View.GONE);
				overlay2.setVisibility(View.VISIBLE);
				grid_pack1_overlay2.setVisibility(View.GONE);
				grid_pack2_overlay2.setVisibility(View.GONE);
				grid_pack3_overlay2.setVisibility(View.GONE);
				grid_pack4_overlay2.setVisibility(View.VISIBLE);
				grid_pack5_overlay2.setVisibility(View.GONE);
				grid_pack6_overlay2.setVisibility(View.GONE);
				grid_pack7_overlay2.setVisibility(View.GONE);
				grid_pack8_overlay2.setVisibility(View.GONE);
				grid_pack4_overlay2.setAdapter(new OverlayAdapter(
						MainActivity.this, pack, overlayItems));
			} else {
				// Listing details come from the billing client; a null result, for example when
				// they cannot be fetched, falls through to alertpurchasedialog instead of the
				// purchase dialog.
				SkuDetails sku = bp
						.getPurchaseListingDetails("com.zennofen.inapppurchasedemo.overlay4");
				if (sku!=null) {
					showPurchaseDialog(pack, sku, previewitems,
							"com.zennofen.inapppurchasedemo.overlay4", false);
				} else {
					alertpurchasedialog();
				}
			}
			break;
		case R.id.overlay_pack5:
			pack = "Pack5";
			try {
				overlayItems = getAssets().list("overlays/" + pack + "/Thumb");
				previewitems = getAssets().list(
						"overlays/" + pack + "/Preview");
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (Constants.isItemPurchased(MainActivity.this,
					"com.zennofen.inapppurchasedemo.overlay5")) {
				mainImageView.setVisibility(View.GONE);
				gpuimage.setVisibility(View.VISIBLE);
				overlay1.setVisibility(View.GONE);
				overlay2.setVisibility(View.VISIBLE);
				grid_pack1_overlay2.setVisibility(View.GONE);
				grid_pack2_overlay2.setVisibility(View.GONE);
				grid_pack3_overlay2.setVisibility(View.GONE);
				grid_pack4_overlay2.setVisibility(View.GONE);
				grid_pack5_overlay2.setVisibility(View.VISIBLE);
				grid_pack6_overlay2.setVisibility(View.GONE);
				grid_pack7_overlay2.setVisibility(View.GONE);
				grid_pack8_overlay2.setVisibility(View.GONE);
				grid_pack5_overlay2.setAdapter(new OverlayAdapter(
						MainActivity.this, pack, overlayItems));
			} else {
				SkuDetails sku = bp
						.getPurchaseListingDetails("com.zennofen.inapppurchasedemo.overlay5");
				if (sku!=null) {
					showPurchaseDialog(pack, sku, previewitems,
							"com.zennofen.inapppurchasedemo.overlay5", false);
				} else {
					alertpurchasedialog();
				}
			}
			break;
		case R.id.overlay_pack6:
			pack = "Pack6";
			mainImageView.setVisibility(View.GONE);
			gpuimage.setVisibility(View.VISIBLE);
			overlay1.setVisibility(View.GONE);
			overlay2.setVisibility(View.VISIBLE);
			try {
				overlayItems = getAssets().list("overlays/" + pack + "/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack1_overlay2.setVisibility(View.GONE);
			grid_pack2_overlay2.setVisibility(View.GONE);
			grid_pack3_overlay2.setVisibility(View.GONE);
			grid_pack4_overlay2.setVisibility(View.GONE);
			grid_pack5_overlay2.setVisibility(View.GONE);
			grid_pack6_overlay2.setVisibility(View.VISIBLE);
			grid_pack7_overlay2.setVisibility(View.GONE);
			grid_pack8_overlay2.setVisibility(View.GONE);
			grid_pack6_overlay2.setAdapter(new OverlayAdapter(MainActivity.this,
					pack, overlayItems));
			break;
		case R.id.overlay_pack7:
			pack = "Pack7";
			mainImageView.setVisibility(View.GONE);
			gpuimage.setVisibility(View.VISIBLE);
			overlay1.setVisibility(View.GONE);
			overlay2.setVisibility(View.VISIBLE);
			try {
				overlayItems = getAssets().list("overlays/" + pack + "/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack1_overlay2.setVisibility(View.GONE);
			grid_pack2_overlay2.setVisibility(View.GONE);
			grid_pack3_overlay2.setVisibility(View.GONE);
			grid_pack4_overlay2.setVisibility(View.GONE);
			grid_pack5_overlay2.setVisibility(View.GONE);
			grid_pack6_overlay2.setVisibility(View.GONE);
			grid_pack7_overlay2.setVisibility(View.VISIBLE);
			grid_pack8_overlay2.setVisibility(View.GONE);
			grid_pack7_overlay2.setAdapter(new OverlayAdapter(MainActivity.this,
					pack, overlayItems));
			break;
		case R.id.overlay_pack8:
			pack = "Pack8";
			mainImageView.setVisibility(View.GONE);
			gpuimage.setVisibility(View.VISIBLE);
			overlay1.setVisibility(View.GONE);
			overlay2.setVisibility(View.VISIBLE);
			try {
				overlayItems = getAssets().list("overlays/" + pack + "/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack1_overlay2.setVisibility(View.GONE);
			grid_pack2_overlay2.setVisibility(View.GONE);
			grid_pack3_overlay2.setVisibility(View.GONE);
			grid_pack4_overlay2.setVisibility(View.GONE);
			grid_pack5_overlay2.setVisibility(View.GONE);
			grid_pack6_overlay2.setVisibility(View.GONE);
			grid_pack7_overlay2.setVisibility(View.GONE);
			grid_pack8_overlay2.setVisibility(View.VISIBLE);
			grid_pack8_overlay2.setAdapter(new OverlayAdapter(MainActivity.this,
					pack, overlayItems));
			break;

		// Back returns to pack selection without showing bottom_layout, whereas close_overlay1 and
		// done_overlay2 both return to the main toolbar.
		case R.id.back_overlay2:
			overlay1.setVisibility(View.VISIBLE);
			overlay2.setVisibility(View.GONE);
			doneAppliedEffects(false);
			break;
		case R.id.done_overlay2:
			overlay1.setVisibility(View.GONE);
			overlay2.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			doneAppliedEffects(true);
			break;
		// Each blend case creates a fresh filter object, so the chosen mode replaces the previous
		// one rather than stacking on it.
		case R.id.screen:
			appliedOverlayFilter = new GPUImageScreenBlendFilter();
			applyOverlay();
			break;
		case R.id.multiply:
			appliedOverlayFilter = new GPUImageMultiplyBlendFilter();
			applyOverlay();
			break;
		case R.id.darken:
			appliedOverlayFilter = new GPUImageDarkenBlendFilter();
			applyOverlay();
			break;
		case R.id.lighten:
			appliedOverlayFilter = new GPUImageLightenBlendFilter();
			applyOverlay();
			break;
		case R.id.overlay:
			appliedOverlayFilter = new GPUImageOverlayBlendFilter();
			applyOverlay();
			break;
		case R.id.difference:
			appliedOverlayFilter = new GPUImageDifferenceBlendFilter();
			applyOverlay();
			break;

		}
	}

	/**
	 * Pairs the chosen blend filter with the overlay bitmap and renders it; with no overlay chosen
	 * yet the new filter is stored but nothing is drawn until a later call.
	 */
	void applyOverlay() {
		if (overlayAlphaBitmap != null) {
			appliedOverlayFilter.setBitmap(overlayAlphaBitmap);
			applyfilter();
		}

	}

	/**
	 * Sets the filter, then asks the GPU view to redraw so the change appears at once.
	 */
	void applyfilter() {
		gpuimage.setFilter((appliedOverlayFilter));
		gpuimage.requestRender();
	}

	/**
	 * Both buttons close the filters panel; only done keeps the result, and the visibility changes
	 * after the switch run for any id.
	 */
	public void onFilterElementsClick(View v) {
		switch (v.getId()) {
		case R.id.back_filters:
			doneAppliedEffects(false);
			break;
		case R.id.done_filters:
			doneAppliedEffects(true);
			break;
		}
		filters_layout.setVisibility(View.GONE);
		bottom_layout.setVisibility(View.VISIBLE);

	}

	/**
	 * Back and done close the panel; the five factor buttons record which factor is edited and
	 * move the seek bar to its current value.
	 */
	public void onEnhanceElementsClick(View v) {
		switch (v.getId()) {
		case R.id.back_enhance:
			enhance_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			doneAppliedEffects(false);
			break;
		case R.id.done_enhance:
			enhance_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			doneAppliedEffects(true);
			break;
		case R.id.brightness:
			selectedEnhance = 1;
			// The current factor goes to getProgress with its allowed range, here -1 to 1;
			// brightness starts at 0, the middle of that range.
			enhancement_seekbar
					.setProgress((int) (getProgress(BRIGHTNESS, -1, 1)));
			break;
		case R.id.contrast:
			selectedEnhance = 2;
			// Contrast starts at 1 within a range of 0 to 2, and saturation below works the same
			// way.
			enhancement_seekbar
					.setProgress((int) (getProgress(CONTRAST, 0, 2)));
			break;
		case R.id.blur:
			selectedEnhance = 3;
			// Blur is read against a range of 0 to 10 and sharpness against 0 to 4; both start at
			// 0.
			enhancement_seekbar.setProgress((int) (getProgress(BLUR, 0, 10)));
			break;
		case R.id.sharpness:
			selectedEnhance = 4;
			enhancement_seekbar
					.setProgress((int) (getProgress(SHARPNESS, 0, 4)));
			break;
		case R.id.saturation:
			selectedEnhance = 5;
			enhancement_seekbar
					.setProgress((int) (getProgress(SATURATION, 0, 2)));
			break;

		}
	}

	/**
	 * Close discards the crop and shows the image unchanged; done makes the cropped bitmap the new
	 * working image.
	 */
	public void onCropElementsClick(View v) {
		switch (v.getId()) {
		case R.id.close_crop:
			cropImageView.setVisibility(View.GONE);
			crop_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			mainImageView.setVisibility(View.VISIBLE);
			showAll();
			break;
		case R.id.done_crop:
			// Replaces the working bitmap, so later effects start from the cropped image and the
			// uncropped one is no longer held here.
			originalBitmap = cropImageView.getCroppedImage();
			bottom_layout.setVisibility(View.VISIBLE);
			showAll();
			mainImageView.setVisibility(View.VISIBLE);
			mainImageView.setImageBitmap(originalBitmap);
			// Resizes the GPU view with the stored main width and height after the image has
			// changed.
			setGPULayout(mainwidth, mainheight);
			break;

		case R.id.crop_free:
			// Turns off the fixed ratio so the crop frame can be dragged to any shape.
			cropImageView.setFixedAspectRatio(false);
			break;
		case R.id.crop_square:
			// Passing the same height for both sides gives a 1:1 ratio, for example 800 by 800.
			setAspectRatio(cropImageView.getHeight(), cropImageView.getHeight());
			break;
		case R.id.crop_4x6:
			setAspectRatio(4, 6);
			break;
		case R.id.crop_6x4:
			setAspectRatio(6, 4);
			break;
		case R.id.crop_16x9:
			setAspectRatio(16, 9);
			break;
		}
	}

	/**
	 * Fixed mode is switched on before the ratio is set, so a ratio such as 16 by 9 also takes
	 * effect after free mode has been chosen.
	 */
	void setAspectRatio(int x, int y) {
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(x, y);
	}

}
