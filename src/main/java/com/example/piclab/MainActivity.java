package com.example.piclab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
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
import com.piclab.adapters.FilterAdapter;
import com.piclab.adapters.ListSortAdapter;
import com.piclab.customview.ClipArt;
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
	protected String ITEM_TO_PURCHASE;
	private AdView adView;

	LinearLayout layadd;

	private InterstitialAd interstitialAd;
	private String adPlacementId = "YOUR_PLACEMENT_ID";

	private BillingProcessor bp;

	// request code for picking an image to add as a clip art
	private int PICK_IMAGE = 71782;

	protected int selectedItemId;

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

	final int MOVE = 1, SCALE = 2;
	final int NONE = 0;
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

	float oldDist;
	int mode;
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
	float CONTRAST = 1;
	float BLUR = 0;
	float SHARPNESS = 0;
	float SATURATION = 1;

	int gradcolor1 =  Constants.Colors[0];
	int gradcolor2 =  Constants.Colors[1];
	int gradcolor3 =  Constants.Colors[2];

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
				String h = Integer.toHexString(0xFF & messageDigest[i]);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);


		size = new AISCommon(this).getScreenSizeInPixels();
		listitems = new ArrayList<Integer>();
		String path = getIntent().getStringExtra("uri");
		Uri selectedImageUri = Uri.parse(path);



		if(originalBitmap == null){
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
			englishFontList = getAssets().list("fonts/english");
			arabicFontList = getAssets().list("fonts/arabic");
			Log.e("English: "+englishFontList.length, "Arabic: "+arabicFontList.length);
			if(!Constants.isItemPurchased(this, "com.zennofen.inapppurchasedemo.removeads"))
				loadBanner();
		} catch (IOException e) {
			e.printStackTrace();
		}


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


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(requestCode == 4)
			btnShare.setEnabled(true);

		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {

			Uri selectedImg = data.getData();
			Counter += 1;
			final ClipArt ca = new ClipArt(MainActivity.this, false);

			ca.setId(Counter);
			ca.setImageId();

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
					if(listsort.getTag().equals(true))
						btnDrawar.performClick();
					disableAll();
					selectedItemId = v.getId();
				}
			});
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
			gpuimage.setImage(originalBitmap);
			gpuimage.requestRender();
		}else if(v.getId() == R.id.bottom_filters){
			gpulayout.setScaleX(1);
			gpulayout.setScaleY(1);
			gpulayout.setY(starty);
			gpulayout.setX(startx);
			filters_layout.setVisibility(View.VISIBLE);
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
			hideAll();
			cropImageView.setImageBitmap(originalBitmap);
			cropImageView.setVisibility(View.VISIBLE);
			gpuimage.setVisibility(View.GONE);
			mainImageView.setVisibility(View.GONE);
		}
		bottom_layout.setVisibility(View.GONE);
	}

	

}
