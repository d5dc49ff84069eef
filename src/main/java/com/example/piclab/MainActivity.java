/*
 * Drives the photo-editing screen. It loads the picture named by the "uri" intent extra, scales it
 * to fit the editing area, and lets the user stack text and sticker views on it, pan and zoom that
 * area, and open panels for fonts, stickers, overlays, filters, enhancement and cropping. The load
 * finishes asynchronously, and only its completion calls initializeElements and shows the bitmap,
 * so anything initializeElements sets is not ready before then. Text and sticker views take ids
 * from the shared Counter, and selectedItemId tracks the one being edited; the text-effect buttons
 * find that view with findViewById. A billing processor records owned products through Constants,
 * and a banner loads unless Constants records a particular product as purchased.
 */
package com.example.piclab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.arthisoftlib.AISCommon;
import com.edmodo.cropper.CropImageView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.zennofen.app.R;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.piclab.adapters.ColorAdapter;
import com.piclab.adapters.FilterAdapter;
import com.piclab.adapters.FontsAdapter;
import com.piclab.adapters.ListSortAdapter;
import com.piclab.customview.ClipArt;
import com.piclab.customview.TextArt;
import com.piclab.horizontallistview.HorizontalListView;
import com.piclab.myswitch.SlideSwitch;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, AdListener{
	/**
	 * Product id that the billing error handler passes to purchase again when the error code is
	 * 102.
	 */
	protected String ITEM_TO_PURCHASE;
	private AdView adView;

	LinearLayout layadd;

	private InterstitialAd interstitialAd;
	private String adPlacementId = "YOUR_PLACEMENT_ID";

	private BillingProcessor bp;

	// request code for picking an image to add as a clip art
	private int PICK_IMAGE = 71782;

	/**
	 * Id of the text or sticker view being edited. It is set on click, on long click and when a
	 * view is added, and the text-effect handlers look it up with findViewById.
	 */
	protected int selectedItemId;

	/**
	 * Picture being edited. setGPULayout replaces it with a copy scaled to the editing area.
	 */
	Bitmap originalBitmap;
	Bitmap overlayAlphaBitmap;
	Bitmap overlayOriginalBitmap;

	GPUImageFilter appliedFilter;
	GPUImageTwoInputFilter appliedOverlayFilter;
	HorizontalListView filters_listview;

	GPUImageView gpuimage;
	RelativeLayout gpulayout;


	// MAIN LAYOUT

	RelativeLayout mainLayout;

	/**
	 * Touch modes stored in mode by the pan and zoom handler installed in setGPULayout.
	 */
	final int MOVE = 1, SCALE = 2;
	final int NONE = 0;
	/**
	 * Last id handed out. It is incremented before each new TextArt or ClipArt, so the first view
	 * gets id 1 and both kinds share one sequence.
	 */
	int Counter = 0;


	ImageButton btnDrawar;
	DynamicListView listsort;
	ListSortAdapter sortAdapter;
	List<Integer> listitems;


	ImageButton btnShare;


	// ********************* ClipArt Lyaout ******

	LinearLayout clipart1, clipart2;
	LinearLayout fonts1,fonts2;

	// *********** End Clip Art Layout

	// ********************** overlay LAYOUT *****

	LinearLayout overlay1,overlay2,bottom_layout;
	GridView 	grid_pack1_overlay2, grid_pack2_overlay2 
	, grid_pack3_overlay2, grid_pack4_overlay2
	,grid_pack5_overlay2,grid_pack6_overlay2
	,grid_pack7_overlay2,grid_pack8_overlay2;

	SeekBar clipart_opacitybar;
	SeekBar overlay_opacitybar;


	/**
	 * Half of the 0 to 255 alpha range.
	 */
	private int overlayAlphaValue = 127;
	String []overlayItems;

	//************ End overlay layout  


	// *********************** clipart2 layout***

	GridView 	grid_pack1_clipart2, grid_pack2_clipart2, grid_pack3_clipart2
	, grid_pack4_clipart2,grid_pack5_clipart2,grid_pack6_clipart2
	,grid_pack7_clipart2,grid_pack8_clipart2,grid_pack9_clipart2
	,grid_pack10_clipart2,grid_pack11_clipart2,grid_pack12_clipart2
	,grid_pack13_clipart2,grid_pack14_clipart2,grid_pack15_clipart2
	,grid_pack16_clipart2,grid_pack17_clipart2,grid_pack18_clipart2
	,grid_pack19_clipart2,grid_pack20_clipart2,grid_pack21_clipart2
	,grid_pack22_clipart2,grid_pack23_clipart2,grid_pack24_clipart2
	,grid_pack25_clipart2,grid_pack26_clipart2;

	HorizontalListView color_listview_clipart2;

	int mainwidth , mainheight ;

	/**
	 * Left and top of gpulayout after layout. Pan clamping and every zoom reset return to these,
	 * and they stay 0 until the runnable posted in setGPULayout runs.
	 */
	int startx, starty;

	// ******* Copped view*****

	CropImageView cropImageView;
	LinearLayout crop_layout;


	SeekBar xoffset,yoffset;

	String clipartItems[] = null, previewitems[] = null;

	String pack = ""; 

	// ******* scroller view

	HorizontalListView text_stroke_listview, text_shadow_listview, text_color_listview; 

	HorizontalListView text_gradient_color1, text_gradient_color2, text_gradient_color3;

	SeekBar strockwidth;
	LinearLayout text_effect_layout, stroke_layout, shadow_layout, gradient_layout;
	SlideSwitch strokeButton, shadowSwitch, innershadow_switch;

	int size[];

	ImageView mainImageView;

	// Touch offset for dragging and finger distance for zooming
	float oldDist;
	// Touch mode: NONE, MOVE (drag) or SCALE (zoom)
	int mode;
	/**
	 * Offset from the finger's raw screen position to gpulayout's X and Y at ACTION_DOWN, so a
	 * drag keeps the same point under the finger.
	 */
	int basex,basey;
	int selectedEnhance = 1;


	String []arabicFontList;
	String []englishFontList;

	ListView arabic_font_listview,	eng_font_listview;
	SeekBar opacitybar_fonts2;
	LinearLayout enhance_layout; 
	SeekBar enhancement_seekbar;

	LinearLayout filters_layout;

	/*********** Enhance *************************/

	float BRIGHTNESS = 0;
	/**
	 * Enhancement values start at no change: zero for brightness, blur and sharpness, and one for
	 * contrast and saturation.
	 */
	float CONTRAST = 1;
	float BLUR = 0;
	float SHARPNESS = 0;
	float SATURATION = 1;

	/**
	 * The three gradient colours start as the first three entries of Constants.Colors, so that
	 * array needs at least three entries.
	 */
	int gradcolor1 =  Constants.Colors[0];
	int gradcolor2 =  Constants.Colors[1];
	int gradcolor3 =  Constants.Colors[2];

	/**
	 * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
	 * characters long. If MD5 is unavailable, it prints the stack trace and returns an empty
	 * string.
	 */
	public static final String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a negative byte such as -1 into 255, so the result is
				// "ff" rather than a sign-extended value.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				// toHexString drops leading zeros, so a byte of 0x0A gives "a" and is padded to
				// "0a", keeping two characters per byte.
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Reads the picture's address from the "uri" extra and starts loading it. The font lists, the
	 * banner and the billing processor are set up right after, without waiting for the load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);


		size = new AISCommon(this).getScreenSizeInPixels();
		listitems = new ArrayList<Integer>();
		String path = getIntent().getStringExtra("uri");
		Uri selectedImageUri = Uri.parse(path);



		if(originalBitmap == null){
			// The progress dialog stays up until the load succeeds or fails. A failure shows an
			// alert that cannot be cancelled, and its OK button finishes the activity.
			final ProgressDialog dialog = ProgressDialog.show(MainActivity.this, "", "Loading...");
			ImageLoader.getInstance().loadImage(selectedImageUri.toString(), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					new AlertDialog.Builder(MainActivity.this).setMessage(getString(R.string.failed_to_load)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).create().show();
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					// Storing the bitmap first means initializeElements sees the loaded picture
					// rather than null.
					originalBitmap = loadedImage;
					initializeElements();
					mainImageView.setImageBitmap(originalBitmap);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}else{
			initializeElements();
			mainImageView.setImageBitmap(originalBitmap);
		}	
		final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String hashedDeviceId = md5(deviceId).toUpperCase();
		try {
			// Font file names are listed from the asset folders fonts/english and fonts/arabic. An
			// IOException here also skips the banner check below, because both sit in the same
			// try.
			englishFontList = getAssets().list("fonts/english");
			arabicFontList = getAssets().list("fonts/arabic");
			Log.e("English: "+englishFontList.length, "Arabic: "+arabicFontList.length);
			if(!Constants.isItemPurchased(this, "com.zennofen.inapppurchasedemo.removeads"))
				loadBanner();
		} catch (IOException e) {
			e.printStackTrace();
		}


		// Billing callbacks: a purchase is toasted and recorded through Constants, and both
		// initialization and history restore copy every owned product into the same store via
		// restorePurchase.
		bp = new BillingProcessor(this, "YOUR_LICENSE_KEY",
				new BillingProcessor.IBillingHandler()
				 {

					@Override
					public void onProductPurchased(String productId, TransactionDetails arg1) {
						Toast.makeText(MainActivity.this, "Purchase successfull", Toast.LENGTH_SHORT).show();
						Constants.savePurchasedItem(MainActivity.this, productId);
					}
					
					@Override
					public void onBillingError(int errorCode, Throwable error) {
						// On error code 102 the purchase of ITEM_TO_PURCHASE is started again; any
						// other code is ignored.
						if(errorCode == 102){
							Log.e("OnBillingError", "102");
							bp.purchase(MainActivity.this,ITEM_TO_PURCHASE);
						}
					}
					
					@Override
					public void onBillingInitialized() {
						restorePurchase();
					}
					@Override
					public void onPurchaseHistoryRestored() {
						restorePurchase();
					}
				});
	}


	// when hardware back button is pressed
	@Override
	public void onBackPressed() {
		// Asks for confirmation before leaving. The dialog cannot be cancelled; the positive
		// button finishes the activity and the negative one only closes the dialog.
		new AlertDialog.Builder(this)
		.setMessage("العوده للبدايه ؟ ستفقد كل ما قمت به")
		.setCancelable(false)
		.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				MainActivity.this.finish();
			}
		})
		.setNegativeButton("لا", null)
		.show();
	}


	/**
	 * Handles three kinds of result. Request code 4 re-enables the share button whatever the
	 * result code, and a successful image pick adds a new sticker. Everything is then offered to
	 * the billing processor, and default handling runs only if billing does not claim it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(requestCode == 4)
			btnShare.setEnabled(true);

		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {

			Uri selectedImg = data.getData();
			// The id is taken now, before the image loads, so the sticker's id is the Counter
			// value at pick time.
			Counter += 1;
			final ClipArt ca = new ClipArt(MainActivity.this, false);

			ca.setId(Counter);
			ca.setImageId();

			// A long click marks the sticker in the sortable layer list by storing its id in the
			// adapter's static updateitem field and refreshing the list.
			ca.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedItemId = v.getId();
					ListSortAdapter.updateitem = selectedItemId;
					sortAdapter.notifyDataSetChanged();
					return false;
				}
			});
			ca.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If listsort's tag is Boolean true, btnDrawar is clicked first. Then the
					// other items are deactivated and this one becomes the selection.
					if(listsort.getTag().equals(true))
						btnDrawar.performClick();
					disableAll();
					selectedItemId = v.getId();
				}
			});
			// A double tap hides clipart2 and opens the first sticker pack by clicking its button.
			ca.setOnDoubleTapListener(new ClipArt.DoubleTapListener() {

				@Override
				public void onDoubleTap() {
					hideLayout(clipart2);
					findViewById(R.id.pack1_clipart1).performClick();
				}
			});
			ImageLoader.getInstance().loadImage(selectedImg.toString(), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The sticker is added to gpulayout only once its bitmap has loaded. A failed
					// or cancelled load leaves Counter advanced with no view using that id.
					disableAll();
					gpulayout.addView(ca);
					ca.setLocation();
					selectedItemId = Counter;
					ca.setImage(loadedImage,true);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
			});

		}


		if (!bp.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}


	/**
	 * Releases the billing processor and the banner view, and drops the interstitial reference,
	 * each only if it exists.
	 */
	@Override
	public void onDestroy() {
		if (bp != null)
			bp.release();
		if(adView!=null)
			adView.destroy();
		if(interstitialAd!=null)
			interstitialAd = null;
		super.onDestroy();
	}



	/**
	 * Copies every product the billing processor lists as owned into the purchase store kept by
	 * Constants.
	 */
	void restorePurchase() {
		List<String> purchaseList = bp.listOwnedProducts();
		for(String productId : purchaseList){
			Log.d("Already Purchased:","Owned Managed Product: " +  productId);
			Constants.savePurchasedItem(MainActivity.this, productId);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}



	/**
	 * Opens the panel for the tapped bottom button, then always hides bottom_layout, even for an
	 * id that matches no branch. Overlays, filters, enhance and crop first reset gpulayout to
	 * scale 1 at startx and starty, so those tools work on the unzoomed area.
	 */
	public void onBottomClick(View v){
		if(v.getId() == R.id.bottom_font){
			Log.e("onButtomClick","Font Click");
			fonts1.setVisibility(View.VISIBLE);
		}else if(v.getId() == R.id.bottom_stickers){
			clipart1.setVisibility(View.VISIBLE);
		}else if(v.getId() == R.id.bottom_overlays){
			gpulayout.setScaleX(1);
			gpulayout.setScaleY(1);
			gpulayout.setY(starty);
			gpulayout.setX(startx);
			overlay1.setVisibility(View.VISIBLE);
			mainImageView.setVisibility(View.GONE);
			gpuimage.setVisibility(View.VISIBLE);
			// The overlay panel starts from originalBitmap, so the GPU view is given it and asked
			// to render.
			gpuimage.setImage(originalBitmap);
			gpuimage.requestRender();
		}else if(v.getId() == R.id.bottom_filters){
			gpulayout.setScaleX(1);
			gpulayout.setScaleY(1);
			gpulayout.setY(starty);
			gpulayout.setX(startx);
			filters_layout.setVisibility(View.VISIBLE);
			// A new FilterAdapter is set each time the panel opens, and this activity receives the
			// item clicks.
			filters_listview.setAdapter(new FilterAdapter(this));
			filters_listview.setOnItemClickListener(this);
			mainImageView.setVisibility(View.GONE);
			gpuimage.setVisibility(View.VISIBLE);
		}else if(v.getId() == R.id.bottom_enhance){

			gpulayout.setScaleX(1);
			gpulayout.setScaleY(1);
			gpulayout.setY(starty);
			gpulayout.setX(startx);
			enhance_layout.setVisibility(View.VISIBLE);
			((ImageButton)findViewById(R.id.brightness)).performClick();
			mainImageView.setVisibility(View.GONE);
			gpuimage.setVisibility(View.VISIBLE);
		}else if(v.getId() == R.id.bottom_crop){
			gpulayout.setScaleX(1);
			gpulayout.setScaleY(1);
			gpulayout.setY(starty);
			gpulayout.setX(startx);
			crop_layout.setVisibility(View.VISIBLE);
			// The crop view is filled with originalBitmap, while the GPU view and the plain image
			// view are hidden.
			hideAll();
			cropImageView.setImageBitmap(originalBitmap);
			cropImageView.setVisibility(View.VISIBLE);
			gpuimage.setVisibility(View.GONE);
			mainImageView.setVisibility(View.GONE);
		}
		bottom_layout.setVisibility(View.GONE);
	}

	/**
	 * Scales originalBitmap to fit inside W by H, keeping its aspect ratio. It then sizes
	 * gpulayout to match and centres it, installs pan, pinch and double-tap handling on it, and
	 * primes the GPU and crop views with the scaled picture.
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
		// If the area is relatively wider than the image, height fills H; otherwise width fills W.
		// For W 1080, H 1500 and a 4000 by 3000 image, 0.72 is not above 1.333, so width is 1080
		// and height is 3000 * 1080 / 4000 = 810 in integer arithmetic.
		if (rootRetio > imgRatio) {
			height = H;
			width = originalBitmap.getWidth() * height
					/ originalBitmap.getHeight();
		} else {
			width = W;
			height = originalBitmap.getHeight() * width
					/ originalBitmap.getWidth();
		}
		// originalBitmap is replaced by the scaled copy, so every later use works at display size.
		originalBitmap = Bitmap.createScaledBitmap(originalBitmap, width,
				height, false);
		Log.e("New Width: " + width, "New Height: " + height);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		gpulayout.setLayoutParams(layoutParams);
		// Left and top are only known after the layout pass, so they are read in a posted
		// runnable.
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
						if (listsort.getTag().equals(true))
							btnDrawar.performClick();
						// A double tap toggles between the base scale of 1.0 and the maximum of
						// 1.3, and both cases snap back to startx and starty.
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
				// While gpulayout has focus, or an overlay, filter or enhance panel is shown, the
				// touch is not handled here and the gesture detector gets no events.
				if (gpulayout.isFocused() || overlay1.isShown()
						|| overlay2.isShown() || filters_layout.isShown()
						|| enhance_layout.isShown())
					return false;
				gpulayout.setFocusable(false);
				gpulayout.setFocusableInTouchMode(false);
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// ACTION_DOWN clicks gpulayout, whose click listener calls disableAll, and
					// then starts a drag.
					v.performClick();
					mode = MOVE;
					basex = (int) (x_cord - gpulayout.getX());
					basey = (int) (y_cord - gpulayout.getY());
					break;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
					mode = NONE;
					break;
				// A second finger switches to zooming and records the starting finger spacing.
				case MotionEvent.ACTION_POINTER_DOWN:
					mode = SCALE;
					oldDist = spacing(event);
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == MOVE) {
						float x = x_cord - basex;
						float y = y_cord - basey;
						// The position is clamped to startx plus or minus half the width times
						// (scale - 1), and Y likewise around starty. With width 1000 at scale 1.3
						// that is startx ± 150. At scale 1.0 the range collapses to startx, so the
						// unzoomed area cannot be dragged. getWidth() / 2 is integer division.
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
					} else if (mode == SCALE) {
						float newDist = spacing(event);

						// The ratio is measured against the spacing at the previous event, so
						// each move applies only its own change.
						float scale = newDist / oldDist;
						oldDist = newDist;
						// The new scale is applied only if it stays strictly between 1.0 and 1.3.
						// At 1.2, a ratio of 1.05 gives 1.26 and is applied, while 1.1 would give
						// 1.32 and is skipped. Y is multiplied by the same ratio, so X and Y scale
						// stay equal.
						if (gpulayout.getScaleX() * scale < 1.3f
								&& gpulayout.getScaleX() * scale > 1.0f) {
							gpulayout.setScaleX(gpulayout.getScaleX() * scale);
							gpulayout.setScaleY(gpulayout.getScaleY() * scale);
						}
						// After zooming, the on-screen position is compared with startx and
						// starty, and X or Y is reset when an edge has moved past those limits.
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
				// The detector's result is what this listener returns for the event.
				return gestureDetector.onTouchEvent(event);
			}
		});
		gpulayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				disableAll();
			}
		});
		// The GPU view is briefly made visible so it takes the scaled bitmap and renders, then it
		// is hidden until a panel shows it.
		gpuimage.setVisibility(View.VISIBLE);
		gpuimage.setImage(originalBitmap);
		gpuimage.requestRender();
		gpuimage.setVisibility(View.GONE);
		// The crop view gets the same width and height as gpulayout and starts hidden along with
		// its panel.
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				width, height);
		cropImageView.setLayoutParams(layoutParams1);
		cropImageView.setImageBitmap(originalBitmap);
		cropImageView.setVisibility(View.GONE);
		crop_layout.setVisibility(View.GONE);
	}

	// Determine the space between the first two fingers
	float spacing(MotionEvent event) {
		// Distance in pixels between pointers 0 and 1; the event must carry at least two pointers.
		// For fingers at (0,0) and (30,40) it returns 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// Calculate the mid point of the first two fingers
	Point getPivot(MotionEvent event) {
		// Midpoint of pointers 0 and 1, truncated to whole pixels: (10,10) and (21,30) give
		// (15,20).
		Point point = new Point();
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.x = (int) (x / 2);
		point.y = (int) (y / 2);
		return point;
	}

	/**
	 * Routes clicks from the font panels: add a text view, close the panels, or fill a font list
	 * with English or Arabic font names.
	 */
	public void onFontsElementsClick(View view) {

		if (view.getId() == R.id.add_text) {

			// btnDrawar is clicked twice in a row, so whatever toggle it performs runs twice.
			btnDrawar.performClick();
			btnDrawar.performClick();
			Counter++;
			// The new TextArt takes the next Counter id and gets the same selection behaviour as
			// stickers. A click also loads its settings into the editing sliders.
			final TextArt ta = new TextArt(this);
			ta.setId(Counter);
			ta.setTextViewId();
			ta.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					selectedItemId = v.getId();
					ListSortAdapter.updateitem = selectedItemId;
					sortAdapter.notifyDataSetChanged();
					return false;
				}
			});

			ta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (listsort.getTag().equals(true)) {
						btnDrawar.performClick();
					}
					disableAll();
					selectedItemId = v.getId();

					adjustTextPerams((TextArt) v);
				}
			});


			ta.setOnDoubleTapListener(new TextArt.DoubleTapListener() {
				@Override
				public void onDoubleTap() {

					Log.e("Double", "Double");
					hideLayout(text_effect_layout);
					stroke_layout.setVisibility(View.VISIBLE);
					shadow_layout.setVisibility(View.GONE);
					gradient_layout.setVisibility(View.GONE);
					text_stroke_listview.setAdapter(new ColorAdapter(MainActivity.this, Constants.Colors));
					// The stroke switch reflects the selected text: off when its stroke width is
					// 0, on otherwise.
					if (ta.getStrokeWidth() == 0) strokeButton.setChecked(false);
					else strokeButton.setChecked(true);


				}
			});

			// Other items are deactivated before the new text is added and placed. Its opacity and
			// stroke are then copied into the sliders, and it becomes the selection.
			disableAll();
			gpulayout.addView(ta);
			ta.setLocation();

			adjustTextPerams(ta);

			selectedItemId = Counter;

		} else if (view.getId() == R.id.done_fonts1) {

			fonts1.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);

		} else if (view.getId() == R.id.english_fonts1) {

			fonts2.setVisibility(View.VISIBLE);
			arabic_font_listview.setVisibility(View.GONE);
			eng_font_listview.setVisibility(View.VISIBLE);

			// Each open builds a new adapter over the listed asset names. The boolean differs
			// between the English and Arabic lists, and this activity receives the item clicks.
			eng_font_listview.setAdapter(new FontsAdapter(this, R.layout.text_item, englishFontList, true));
			eng_font_listview.setOnItemClickListener(this);

		} else if (view.getId() == R.id.arabic_fonts1) {

			fonts2.setVisibility(View.VISIBLE);
			eng_font_listview.setVisibility(View.GONE);
			arabic_font_listview.setVisibility(View.VISIBLE);


			arabic_font_listview.setAdapter(new FontsAdapter(this, R.layout.text_item, arabicFontList, false));
			arabic_font_listview.setOnItemClickListener(this);

		} else if (view.getId() == R.id.back_fonts2) {
			fonts2.setVisibility(View.GONE);
		} else if (view.getId() == R.id.done_fonts2) {
			fonts1.setVisibility(View.GONE);
			fonts2.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Copies a text view's settings into the sliders. Opacity in 0 to 1 becomes 0 to 255, so 0.5
	 * gives 127 after truncation. Stroke width is shifted down by one, so width 3 shows as 2; a
	 * width of 0 gives -1, which ProgressBar clamps to its minimum.
	 */
	void adjustTextPerams(TextArt ta) {

		opacitybar_fonts2.setProgress((int) (ta.getOpacity() * 255));
		strockwidth.setProgress((int) ta.getStrokeWidth() - 1);

	}

	/**
	 * Shows the text-effect panel in place of the bottom bar.
	 */
	void showTextEffectsLayout() {

		text_effect_layout.setVisibility(View.VISIBLE);
		bottom_layout.setVisibility(View.GONE);
	}

	/**
	 * Handles the text-effect buttons. The alignment buttons act only when selectedItemId finds a
	 * TextArt; findViewById returns null for an unknown id, so the instanceof check fails and
	 * nothing happens.
	 */
	public void onTextEffectOnClick(View view) {
		switch (view.getId()) {
			case R.id.right_text_effects:
				if (findViewById(selectedItemId) instanceof TextArt)
					((TextArt) findViewById(selectedItemId)).setTextGravity(Gravity.RIGHT);
				break;
			case R.id.left_text_effects:
				if (findViewById(selectedItemId) instanceof TextArt)
					((TextArt) findViewById(selectedItemId)).setTextGravity(Gravity.LEFT);
				break;
			case R.id.center_text_effects:
				if (findViewById(selectedItemId) instanceof TextArt)
					((TextArt) findViewById(selectedItemId)).setTextGravity(Gravity.CENTER_HORIZONTAL);
				break;

			// Colour shows the colour list together with the stroke panel and hides the gradient
			// and shadow panels.
			case R.id.color_text_effects:
				text_color_listview.setAdapter(new ColorAdapter(this, Constants.Colors));
				text_color_listview.setVisibility(View.VISIBLE);
				stroke_layout.setVisibility(View.VISIBLE);
				gradient_layout.setVisibility(View.GONE);
				shadow_layout.setVisibility(View.GONE);
				break;

			// Gradient hides the colour list and the stroke and shadow panels, leaving only the
			// gradient panel.
			case R.id.gradient_text_effects:
				text_color_listview.setVisibility(View.GONE);
				stroke_layout.setVisibility(View.GONE);
				shadow_layout.setVisibility(View.GONE);
				gradient_layout.setVisibility(View.VISIBLE);
				break;
			case R.id.stroke_text_effects:
				stroke_layout.setVisibility(View.VISIBLE);
				shadow_layout.setVisibility(View.GONE);
				gradient_layout.setVisibility(View.GONE);
				text_stroke_listview.setAdapter(new ColorAdapter(this, Constants.Colors));
				break;

			case R.id.shadow_text_effects:
				stroke_layout.setVisibility(View.GONE);
				shadow_layout.setVisibility(View.VISIBLE);
				gradient_layout.setVisibility(View.GONE);
				text_shadow_listview.setAdapter(new ColorAdapter(this, Constants.Colors));

				if (findViewById(selectedItemId) instanceof TextArt) {

					TextArt text_art = (TextArt) findViewById(selectedItemId);

					shadowSwitch.isChecked();

				}


				break;
			// All three done buttons do the same thing: close the colour list and every effect
			// panel, then bring back the bottom bar.
			case R.id.done_gradient:

				text_color_listview.setVisibility(View.GONE);
				gradient_layout.setVisibility(View.GONE);
				stroke_layout.setVisibility(View.GONE);
				shadow_layout.setVisibility(View.GONE);
				text_effect_layout.setVisibility(View.GONE);
				bottom_layout.setVisibility(View.VISIBLE);

				break;
			case R.id.done_stroke:

				text_color_listview.setVisibility(View.GONE);
				gradient_layout.setVisibility(View.GONE);
				stroke_layout.setVisibility(View.GONE);
				shadow_layout.setVisibility(View.GONE);
				text_effect_layout.setVisibility(View.GONE);
				bottom_layout.setVisibility(View.VISIBLE);

				break;

			case R.id.done_shadow:

				text_color_listview.setVisibility(View.GONE);
				gradient_layout.setVisibility(View.GONE);
				stroke_layout.setVisibility(View.GONE);
				shadow_layout.setVisibility(View.GONE);
				text_effect_layout.setVisibility(View.GONE);
				bottom_layout.setVisibility(View.VISIBLE);

				break;

		}
	}
}
