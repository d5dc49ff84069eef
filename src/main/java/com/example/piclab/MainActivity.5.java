/*
 * Runs the clipart picker for an Android activity, using two stacked panels: a pack list
 * (clipart1) and a pack contents panel (clipart2). Tapping a pack hides the list, shows clipart2,
 * makes exactly one of 26 pack grids visible and fills it from the asset folder
 * cliparts/PackN/Thumb, with a color strip beside it. Packs 16 to 20 first ask the shared purchase
 * helper whether their product is owned, and open a purchase dialog instead when it is not. The
 * fields pack, clipartItems and previewitems are overwritten by each pack tap and read right after
 * in the same case. Other buttons close the picker, go back to the pack list, finish, or toggle
 * the shadow of the currently selected clip art view.
 */
package com.example.piclab;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.facebook.ads.AdListener;
import com.zennofen.app.R;
import com.piclab.adapters.ClipartAdapter;
import com.piclab.adapters.ColorAdapter;
import com.piclab.customview.ClipArt;
import com.piclab.horizontallistview.HorizontalListView;
import java.io.IOException;

/**
 * The activity is the single listener for list and grid item taps, seek bar changes and ad events,
 * so every adapter view wired below reports back here.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, AdListener{
	
	/**
	 * bottom_layout is the bar the picker replaces, clipart1 is the pack list panel and clipart2
	 * is the pack contents panel; the switch below keeps at most one of clipart1 and clipart2
	 * visible at a time.
	 */
	LinearLayout bottom_layout,clipart1,clipart2;
	/**
	 * In-app billing client, used only on the paid-pack path to fetch the product listing that
	 * feeds the purchase dialog.
	 */
	private BillingProcessor bp;
	/**
	 * Color strip shown in clipart2; it gets a fresh ColorAdapter over Constants.Colors each time
	 * any pack opens.
	 */
	HorizontalListView color_listview_clipart2;
	/**
	 * One GridView per pack, numbered 1 to 26 to match the pack buttons and the asset folders
	 * Pack1 to Pack26; each pack case sets one of them VISIBLE and the other 25 GONE.
	 */
	GridView grid_pack1_clipart2,grid_pack2_clipart2,grid_pack3_clipart2,grid_pack4_clipart2,grid_pack5_clipart2,grid_pack6_clipart2,grid_pack7_clipart2,grid_pack8_clipart2,grid_pack9_clipart2,grid_pack10_clipart2,grid_pack11_clipart2
	,grid_pack12_clipart2,grid_pack13_clipart2,grid_pack14_clipart2,grid_pack15_clipart2,grid_pack16_clipart2,grid_pack17_clipart2,grid_pack18_clipart2,grid_pack19_clipart2,grid_pack20_clipart2,grid_pack21_clipart2,grid_pack22_clipart2
	,grid_pack23_clipart2,grid_pack24_clipart2,grid_pack25_clipart2,grid_pack26_clipart2;
	/**
	 * View id of the clip art the shadow buttons act on; this method only reads it and passes it
	 * to findViewById.
	 */
	protected int selectedItemId;
	/**
	 * File names listed from the Thumb folder of the most recently opened pack, handed to that
	 * pack's ClipartAdapter.
	 */
	String[] clipartItems;
	/**
	 * File names from the Preview folder, filled only by the paid-pack cases (16 to 20) and passed
	 * to the purchase dialog.
	 */
	String[] previewitems;
	/**
	 * Folder name of the pack last tapped, such as "Pack7"; it builds the asset path and is also
	 * passed to the adapter and the purchase dialog.
	 */
	String pack;

	/** called when one of clipart element is clicked **/
	public void onClipartElementsClick(View v) {

		// Branches on the id of the tapped view, so one onClick handler serves every button in
		// both panels; an id with no matching case falls through the switch and nothing happens.
		switch (v.getId()) {

		// Closes the picker from the pack list: the list panel goes away and the bottom bar comes
		// back.
		case R.id.close_clipart1:
			clipart1.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			break;
			
		// Free pack 1: switch panels, show only grid 1, attach the color strip, then list the
		// thumbnails and bind them to grid 1.
		case R.id.pack1_clipart1:
			// GONE rather than INVISIBLE, so the hidden pack list gives up its layout space to
			// clipart2.
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			// All 26 grids are set on every pack tap, not only the new one, because the grid shown
			// last time would otherwise stay visible under the new one.
			grid_pack1_clipart2.setVisibility(View.VISIBLE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			// A new ColorAdapter is built over the same Constants.Colors on every pack open, so
			// the strip's contents do not depend on which pack was chosen.
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			// Taps on a color come back to this activity's onItemClick, the same method that
			// receives grid taps; the AdapterView parent passed in tells them apart.
			color_listview_clipart2.setOnItemClickListener(this);
			// pack is set inside the try so that the path built on the next line and the adapter
			// built after the catch both see the new pack name.
			try {
				pack = "Pack1";
				// With pack "Pack1" the listed folder is cliparts/Pack1/Thumb, and the returned
				// names are plain file names inside that folder, not full paths.
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				// If listing throws, the trace is printed and execution continues: clipartItems
				// keeps whatever array it held before, or null if no pack has been listed yet, and
				// that value reaches the adapter below.
				e.printStackTrace();
			}
			// The adapter gets the pack name as well as the file names, so it can form the full
			// asset path for each thumbnail itself.
			grid_pack1_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			// Grid taps go to onItemClick with the same listener as the color strip.
			grid_pack1_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 2: same sequence as pack 1, but grid 2 is the only visible grid and the assets
		// come from Pack2.
		case R.id.pack2_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.VISIBLE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			// The color strip is rebuilt here too, so it stays populated whichever pack the user
			// opens first.
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// "Pack2" gives the path cliparts/Pack2/Thumb.
				pack = "Pack2";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Grid 2 gets a new adapter on every open, so a change in the asset folder shows up
			// the next time the pack is tapped.
			grid_pack2_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack2_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 3: panels switch and grid 3 alone is visible.
		case R.id.pack3_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.VISIBLE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			// The color strip setup is the same as in the other free packs; setting the listener
			// twice leaves the same single listener in place.
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack3/Thumb.
				pack = "Pack3";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The assets are listed before binding, so the grid gets the freshly listed names
			// unless the listing threw.
			grid_pack3_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack3_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 4: the same switch of panels with grid 4 visible.
		case R.id.pack4_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.VISIBLE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack4/Thumb.
				pack = "Pack4";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Only grid 4 is rebound; the other grids keep their earlier adapters while they are
			// hidden.
			grid_pack4_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack4_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 5: panels switch and grid 5 is shown alone.
		case R.id.pack5_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.VISIBLE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack5/Thumb.
				pack = "Pack5";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack5_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack5_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 6: grid 6 shown alone, Pack6 assets.
		case R.id.pack6_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.VISIBLE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack6/Thumb.
				pack = "Pack6";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack6_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack6_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 7: grid 7 shown alone, Pack7 assets.
		case R.id.pack7_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.VISIBLE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack7/Thumb.
				pack = "Pack7";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack7_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack7_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 8: grid 8 shown alone, Pack8 assets.
		case R.id.pack8_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.VISIBLE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack8/Thumb.
				pack = "Pack8";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack8_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack8_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 9: grid 9 shown alone, Pack9 assets.
		case R.id.pack9_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.VISIBLE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack9/Thumb.
				pack = "Pack9";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack9_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack9_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 10: grid 10 shown alone; the two-digit pack number is joined into the string
		// the same way as single digits.
		case R.id.pack10_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.VISIBLE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// "Pack10" gives cliparts/Pack10/Thumb; the folder name has no zero padding, so it
				// sorts after Pack1 but is a separate folder.
				pack = "Pack10";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack10_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack10_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 11: grid 11 shown alone, Pack11 assets.
		case R.id.pack11_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.VISIBLE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack11/Thumb.
				pack = "Pack11";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack11_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack11_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 12: grid 12 shown alone, Pack12 assets.
		case R.id.pack12_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.VISIBLE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack12/Thumb.
				pack = "Pack12";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack12_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack12_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 13: grid 13 shown alone, Pack13 assets.
		case R.id.pack13_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.VISIBLE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack13/Thumb.
				pack = "Pack13";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack13_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack13_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 14: grid 14 shown alone, Pack14 assets.
		case R.id.pack14_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.VISIBLE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack14/Thumb.
				pack = "Pack14";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack14_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack14_clipart2.setOnItemClickListener(this);
			break;
			
		// Free pack 15, the last free pack before the paid range: grid 15 shown alone, Pack15
		// assets.
		case R.id.pack15_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.VISIBLE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack15/Thumb.
				pack = "Pack15";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
			grid_pack15_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack15_clipart2.setOnItemClickListener(this);
			break;
			
		// Paid pack 16, which runs in a different order from the free packs: list the assets
		// first, then check ownership, and only then decide between opening the grid and offering
		// a purchase.
		case R.id.pack16_clipart1:
			// Both folders are listed before the ownership check so that either branch below has
			// what it needs: Thumb names for the grid, Preview names for the purchase dialog.
			try {
				pack = "Pack16";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");	
				// The Preview folder of the same pack, cliparts/Pack16/Preview; if the Thumb
				// listing above throws, this line is skipped and previewitems keeps its earlier
				// value.
				previewitems = this.getAssets().list("cliparts/"+pack+"/Preview");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Ownership is decided by the shared helper for this product id; the answer alone
			// picks the branch, and bp is not consulted when it returns true.
			if(Constants.isItemPurchased(this, "com.zennofen.inapppurchasedemo.sticker16"))
			{
				// Owned: the same panel switch the free packs use, with grid 16 as the only
				// visible grid.
				clipart1.setVisibility(View.GONE);
				clipart2.setVisibility(View.VISIBLE);
				grid_pack1_clipart2.setVisibility(View.GONE);
				grid_pack2_clipart2.setVisibility(View.GONE);
				grid_pack3_clipart2.setVisibility(View.GONE);
				grid_pack4_clipart2.setVisibility(View.GONE);
				grid_pack5_clipart2.setVisibility(View.GONE);
				grid_pack6_clipart2.setVisibility(View.GONE);
				grid_pack7_clipart2.setVisibility(View.GONE);
				grid_pack8_clipart2.setVisibility(View.GONE);
				grid_pack9_clipart2.setVisibility(View.GONE);
				grid_pack10_clipart2.setVisibility(View.GONE);
				grid_pack11_clipart2.setVisibility(View.GONE);
				grid_pack12_clipart2.setVisibility(View.GONE);
				grid_pack13_clipart2.setVisibility(View.GONE);
				grid_pack14_clipart2.setVisibility(View.GONE);
				grid_pack15_clipart2.setVisibility(View.GONE);
				grid_pack16_clipart2.setVisibility(View.VISIBLE);
				grid_pack17_clipart2.setVisibility(View.GONE);
				grid_pack18_clipart2.setVisibility(View.GONE);
				grid_pack19_clipart2.setVisibility(View.GONE);
				grid_pack20_clipart2.setVisibility(View.GONE);
				grid_pack21_clipart2.setVisibility(View.GONE);
				grid_pack22_clipart2.setVisibility(View.GONE);
				grid_pack23_clipart2.setVisibility(View.GONE);
				grid_pack24_clipart2.setVisibility(View.GONE);
				grid_pack25_clipart2.setVisibility(View.GONE);
				grid_pack26_clipart2.setVisibility(View.GONE);
				color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
				color_listview_clipart2.setOnItemClickListener(this);
				// Bound with the Thumb names listed before the check; previewitems goes unused on
				// this branch.
				grid_pack16_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
				grid_pack16_clipart2.setOnItemClickListener(this);
			
			}
			else 
			{
				// Not owned: fetch the store listing for the same product id; the panels are left
				// untouched, so the pack list stays on screen behind whatever dialog follows.
				SkuDetails sku = bp.getPurchaseListingDetails("com.zennofen.inapppurchasedemo.sticker16");
				// A null listing means no product details came back, so there is nothing to price
				// or show and the generic alert is used instead.
				if(sku!=null)
				{
					
					// The dialog gets the pack name, the listing, the preview names and the
					// product id, so it can show previews and start a purchase for exactly this
					// pack; the trailing true is passed the same way for every paid pack.
					showPurchaseDialog(pack,sku,previewitems,"com.zennofen.inapppurchasedemo.sticker16",true);
				}
				else alertpurchasedialog();
			}


			// Nothing more happens after the purchase dialog or alert is shown; the grid is opened
			// only when ownership is confirmed on a later tap.
			break;
			
		// Paid pack 17: same flow as pack 16 with its own folder, product id and grid 17.
		case R.id.pack17_clipart1:
			try {
				pack = "Pack17";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");	
				previewitems = this.getAssets().list("cliparts/"+pack+"/Preview");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Ownership check for pack 17's product; the preview and thumb names for Pack17 are
			// already loaded at this point.
			if(Constants.isItemPurchased(this, "com.zennofen.inapppurchasedemo.sticker17"))
			{
				clipart1.setVisibility(View.GONE);
				clipart2.setVisibility(View.VISIBLE);
				grid_pack1_clipart2.setVisibility(View.GONE);
				grid_pack2_clipart2.setVisibility(View.GONE);
				grid_pack3_clipart2.setVisibility(View.GONE);
				grid_pack4_clipart2.setVisibility(View.GONE);
				grid_pack5_clipart2.setVisibility(View.GONE);
				grid_pack6_clipart2.setVisibility(View.GONE);
				grid_pack7_clipart2.setVisibility(View.GONE);
				grid_pack8_clipart2.setVisibility(View.GONE);
				grid_pack9_clipart2.setVisibility(View.GONE);
				grid_pack10_clipart2.setVisibility(View.GONE);
				grid_pack11_clipart2.setVisibility(View.GONE);
				grid_pack12_clipart2.setVisibility(View.GONE);
				grid_pack13_clipart2.setVisibility(View.GONE);
				grid_pack14_clipart2.setVisibility(View.GONE);
				grid_pack15_clipart2.setVisibility(View.GONE);
				grid_pack16_clipart2.setVisibility(View.GONE);
				grid_pack17_clipart2.setVisibility(View.VISIBLE);
				grid_pack18_clipart2.setVisibility(View.GONE);
				grid_pack19_clipart2.setVisibility(View.GONE);
				grid_pack20_clipart2.setVisibility(View.GONE);
				grid_pack21_clipart2.setVisibility(View.GONE);
				grid_pack22_clipart2.setVisibility(View.GONE);
				grid_pack23_clipart2.setVisibility(View.GONE);
				grid_pack24_clipart2.setVisibility(View.GONE);
				grid_pack25_clipart2.setVisibility(View.GONE);
				grid_pack26_clipart2.setVisibility(View.GONE); 
				color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
				color_listview_clipart2.setOnItemClickListener(this);
				grid_pack17_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
				grid_pack17_clipart2.setOnItemClickListener(this);
			
			}
			else 
			{
				// Listing lookup for pack 17 when it is not owned.
				SkuDetails sku = bp.getPurchaseListingDetails("com.zennofen.inapppurchasedemo.sticker17");
				if(sku!=null)
				{
					
					// Passes the Pack17 preview names to the dialog, whether or not the listing
					// above succeeded.
					showPurchaseDialog(pack,sku,previewitems,"com.zennofen.inapppurchasedemo.sticker17",true);		
				}
				else alertpurchasedialog();
			}


			break;
			
		// Paid pack 18: list both folders, check ownership, then show grid 18 or offer the
		// purchase.
		case R.id.pack18_clipart1:
			try {
				pack = "Pack18";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");	
				previewitems = this.getAssets().list("cliparts/"+pack+"/Preview");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Pack 18 has its own product id, and ownership of one paid pack does not unlock any
			// other.
			if(Constants.isItemPurchased(this, "com.zennofen.inapppurchasedemo.sticker18"))
			{
				clipart1.setVisibility(View.GONE);
				clipart2.setVisibility(View.VISIBLE);
				grid_pack1_clipart2.setVisibility(View.GONE);
				grid_pack2_clipart2.setVisibility(View.GONE);
				grid_pack3_clipart2.setVisibility(View.GONE);
				grid_pack4_clipart2.setVisibility(View.GONE);
				grid_pack5_clipart2.setVisibility(View.GONE);
				grid_pack6_clipart2.setVisibility(View.GONE);
				grid_pack7_clipart2.setVisibility(View.GONE);
				grid_pack8_clipart2.setVisibility(View.GONE);
				grid_pack9_clipart2.setVisibility(View.GONE);
				grid_pack10_clipart2.setVisibility(View.GONE);
				grid_pack11_clipart2.setVisibility(View.GONE);
				grid_pack12_clipart2.setVisibility(View.GONE);
				grid_pack13_clipart2.setVisibility(View.GONE);
				grid_pack14_clipart2.setVisibility(View.GONE);
				grid_pack15_clipart2.setVisibility(View.GONE);
				grid_pack16_clipart2.setVisibility(View.GONE);
				grid_pack17_clipart2.setVisibility(View.GONE);
				grid_pack18_clipart2.setVisibility(View.VISIBLE);
				grid_pack19_clipart2.setVisibility(View.GONE);
				grid_pack20_clipart2.setVisibility(View.GONE);
				grid_pack21_clipart2.setVisibility(View.GONE);
				grid_pack22_clipart2.setVisibility(View.GONE);
				grid_pack23_clipart2.setVisibility(View.GONE);
				grid_pack24_clipart2.setVisibility(View.GONE);
				grid_pack25_clipart2.setVisibility(View.GONE);
				grid_pack26_clipart2.setVisibility(View.GONE); 
				color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
				color_listview_clipart2.setOnItemClickListener(this);
				grid_pack18_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
				grid_pack18_clipart2.setOnItemClickListener(this);
			
			}
			else 
			{
				// Store listing for pack 18, fetched only on the not-owned branch.
				SkuDetails sku = bp.getPurchaseListingDetails("com.zennofen.inapppurchasedemo.sticker18");
				if(sku!=null)
				{
					
					showPurchaseDialog(pack,sku,previewitems,"com.zennofen.inapppurchasedemo.sticker18",true);		
				}
				else alertpurchasedialog();
			}


			break;
		// Paid pack 19: the same three steps of listing the assets, checking ownership and
		// choosing a branch.
		case R.id.pack19_clipart1:
			try {
				pack = "Pack19";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");	
				previewitems = this.getAssets().list("cliparts/"+pack+"/Preview");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Ownership check for pack 19.
			if(Constants.isItemPurchased(this, "com.zennofen.inapppurchasedemo.sticker19"))
			{
				clipart1.setVisibility(View.GONE);
				clipart2.setVisibility(View.VISIBLE);
				grid_pack1_clipart2.setVisibility(View.GONE);
				grid_pack2_clipart2.setVisibility(View.GONE);
				grid_pack3_clipart2.setVisibility(View.GONE);
				grid_pack4_clipart2.setVisibility(View.GONE);
				grid_pack5_clipart2.setVisibility(View.GONE);
				grid_pack6_clipart2.setVisibility(View.GONE);
				grid_pack7_clipart2.setVisibility(View.GONE);
				grid_pack8_clipart2.setVisibility(View.GONE);
				grid_pack9_clipart2.setVisibility(View.GONE);
				grid_pack10_clipart2.setVisibility(View.GONE);
				grid_pack11_clipart2.setVisibility(View.GONE);
				grid_pack12_clipart2.setVisibility(View.GONE);
				grid_pack13_clipart2.setVisibility(View.GONE);
				grid_pack14_clipart2.setVisibility(View.GONE);
				grid_pack15_clipart2.setVisibility(View.GONE);
				grid_pack16_clipart2.setVisibility(View.GONE);
				grid_pack17_clipart2.setVisibility(View.GONE);
				grid_pack18_clipart2.setVisibility(View.GONE);
				grid_pack19_clipart2.setVisibility(View.VISIBLE);
				grid_pack20_clipart2.setVisibility(View.GONE);
				grid_pack21_clipart2.setVisibility(View.GONE);
				grid_pack22_clipart2.setVisibility(View.GONE);
				grid_pack23_clipart2.setVisibility(View.GONE);
				grid_pack24_clipart2.setVisibility(View.GONE);
				grid_pack25_clipart2.setVisibility(View.GONE);
				grid_pack26_clipart2.setVisibility(View.GONE); 
				color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
				color_listview_clipart2.setOnItemClickListener(this);
				grid_pack19_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
				grid_pack19_clipart2.setOnItemClickListener(this);
			
			}
			else 
			{
				// Store listing for pack 19; a null result leads to alertpurchasedialog.
				SkuDetails sku = bp.getPurchaseListingDetails("com.zennofen.inapppurchasedemo.sticker19");
				if(sku!=null)
				{
					
					showPurchaseDialog(pack,sku,previewitems,"com.zennofen.inapppurchasedemo.sticker19",true);		
				}
				else alertpurchasedialog();
			}


			break;
		// Paid pack 20, the last paid pack: grid 20 or the purchase dialog.
		case R.id.pack20_clipart1:
			try {
				pack = "Pack20";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");	
				previewitems = this.getAssets().list("cliparts/"+pack+"/Preview");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Ownership check for pack 20's product id.
			if(Constants.isItemPurchased(this, "com.zennofen.inapppurchasedemo.sticker20"))
			{
				clipart1.setVisibility(View.GONE);
				clipart2.setVisibility(View.VISIBLE);
				grid_pack1_clipart2.setVisibility(View.GONE);
				grid_pack2_clipart2.setVisibility(View.GONE);
				grid_pack3_clipart2.setVisibility(View.GONE);
				grid_pack4_clipart2.setVisibility(View.GONE);
				grid_pack5_clipart2.setVisibility(View.GONE);
				grid_pack6_clipart2.setVisibility(View.GONE);
				grid_pack7_clipart2.setVisibility(View.GONE);
				grid_pack8_clipart2.setVisibility(View.GONE);
				grid_pack9_clipart2.setVisibility(View.GONE);
				grid_pack10_clipart2.setVisibility(View.GONE);
				grid_pack11_clipart2.setVisibility(View.GONE);
				grid_pack12_clipart2.setVisibility(View.GONE);
				grid_pack13_clipart2.setVisibility(View.GONE);
				grid_pack14_clipart2.setVisibility(View.GONE);
				grid_pack15_clipart2.setVisibility(View.GONE);
				grid_pack16_clipart2.setVisibility(View.GONE);
				grid_pack17_clipart2.setVisibility(View.GONE);
				grid_pack18_clipart2.setVisibility(View.GONE);
				grid_pack19_clipart2.setVisibility(View.GONE);
				grid_pack20_clipart2.setVisibility(View.VISIBLE);
				grid_pack21_clipart2.setVisibility(View.GONE);
				grid_pack22_clipart2.setVisibility(View.GONE);
				grid_pack23_clipart2.setVisibility(View.GONE);
				grid_pack24_clipart2.setVisibility(View.GONE);
				grid_pack25_clipart2.setVisibility(View.GONE);
				grid_pack26_clipart2.setVisibility(View.GONE); 
				color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
				color_listview_clipart2.setOnItemClickListener(this);
				grid_pack20_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
				grid_pack20_clipart2.setOnItemClickListener(this);
			
			}
			else 
			{
				// Store listing for pack 20, fetched only when the pack is not owned.
				SkuDetails sku = bp.getPurchaseListingDetails("com.zennofen.inapppurchasedemo.sticker20");
				if(sku!=null)
				{
					
					showPurchaseDialog(pack,sku,previewitems,"com.zennofen.inapppurchasedemo.sticker20",true);		
				}
				else alertpurchasedialog();
			}


			break;
		// Pack 21 goes back to the free flow: no ownership check, and no Preview folder is listed,
		// so previewitems keeps the value from the last paid pack tapped.
		case R.id.pack21_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.VISIBLE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				// Path becomes cliparts/Pack21/Thumb.
				pack = "Pack21";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
					// Grid 21 is bound with the Pack21 thumbnails.
					grid_pack21_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack21_clipart2.setOnItemClickListener(this);
			break;
		// Free pack 22: panels switch and grid 22 is shown alone; here the assets are listed
		// before the color strip is set.
		case R.id.pack22_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.VISIBLE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			// Listing before or after the color strip makes no difference, because the color
			// adapter does not use pack or clipartItems.
			try {
				pack = "Pack22";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
					// The color strip is attached after the listing, with the same colors and
					// listener as in the other packs.
					color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			grid_pack22_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack22_clipart2.setOnItemClickListener(this);
			break;
		// Free pack 23: grid 23 shown alone, Pack23 assets, listed before the color strip is set.
		case R.id.pack23_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.VISIBLE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			try {
				pack = "Pack23";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
					// Same color strip setup, placed after the asset listing.
					color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			grid_pack23_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack23_clipart2.setOnItemClickListener(this);
			break;
		// Free pack 24: grid 24 shown alone, with the color strip set before the listing as in
		// packs 1 to 21.
		case R.id.pack24_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.VISIBLE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			try {
				pack = "Pack24";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
					// Grid 24 is bound with the names just listed from cliparts/Pack24/Thumb.
					grid_pack24_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack24_clipart2.setOnItemClickListener(this);
			break;
		// Free pack 25: grid 25 shown alone, Pack25 assets.
		case R.id.pack25_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.VISIBLE);
			grid_pack26_clipart2.setVisibility(View.GONE);
			try {
				pack = "Pack25";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
					// Color strip set after listing cliparts/Pack25/Thumb.
					color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			grid_pack25_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack25_clipart2.setOnItemClickListener(this);
			break;
		// Free pack 26, the highest pack number: grid 26 shown alone, Pack26 assets.
		case R.id.pack26_clipart1:
			clipart1.setVisibility(View.GONE);
			clipart2.setVisibility(View.VISIBLE);
			grid_pack1_clipart2.setVisibility(View.GONE);
			grid_pack2_clipart2.setVisibility(View.GONE);
			grid_pack3_clipart2.setVisibility(View.GONE);
			grid_pack4_clipart2.setVisibility(View.GONE);
			grid_pack5_clipart2.setVisibility(View.GONE);
			grid_pack6_clipart2.setVisibility(View.GONE);
			grid_pack7_clipart2.setVisibility(View.GONE);
			grid_pack8_clipart2.setVisibility(View.GONE);
			grid_pack9_clipart2.setVisibility(View.GONE);
			grid_pack10_clipart2.setVisibility(View.GONE);
			grid_pack11_clipart2.setVisibility(View.GONE);
			grid_pack12_clipart2.setVisibility(View.GONE);
			grid_pack13_clipart2.setVisibility(View.GONE);
			grid_pack14_clipart2.setVisibility(View.GONE);
			grid_pack15_clipart2.setVisibility(View.GONE);
			grid_pack16_clipart2.setVisibility(View.GONE);
			grid_pack17_clipart2.setVisibility(View.GONE);
			grid_pack18_clipart2.setVisibility(View.GONE);
			grid_pack19_clipart2.setVisibility(View.GONE);
			grid_pack20_clipart2.setVisibility(View.GONE);
			grid_pack21_clipart2.setVisibility(View.GONE);
			grid_pack22_clipart2.setVisibility(View.GONE);
			grid_pack23_clipart2.setVisibility(View.GONE);
			grid_pack24_clipart2.setVisibility(View.GONE);
			grid_pack25_clipart2.setVisibility(View.GONE);
			grid_pack26_clipart2.setVisibility(View.VISIBLE);
			try {
				pack = "Pack26";
				clipartItems = this.getAssets().list("cliparts/"+pack+"/Thumb");
			} catch (IOException e) {
				e.printStackTrace();
			}
					// Color strip set after listing cliparts/Pack26/Thumb.
					color_listview_clipart2.setAdapter(new ColorAdapter(this,Constants.Colors));
			color_listview_clipart2.setOnItemClickListener(this);
			grid_pack26_clipart2.setAdapter(new ClipartAdapter(this, pack, clipartItems));
			grid_pack26_clipart2.setOnItemClickListener(this);
			break;

			

		// Back from a pack to the pack list without leaving the picker; the bottom bar stays
		// hidden.
		case R.id.back_clipart2:
			// The grids are left as they are: the last pack's grid stays VISIBLE inside clipart2,
			// which is hidden as a whole, and the next pack tap resets all 26 grids.
			clipart1.setVisibility(View.VISIBLE);
			clipart2.setVisibility(View.GONE);
			break;

		



		// Turns the shadow off on the currently selected clip art.
		case R.id.disable_shadow:
			// Logged at error level even though nothing has failed, so the message shows under the
			// error log filter.
			Log.e("onClipartElementsClick", "Disable Shadow2");
			// Looks up the selected view by stored id; if no view in the layout has that id the
			// result is null.
			View vi = findViewById(selectedItemId);
			// The instanceof test also rejects null, so a missing view or one that is not ClipArt
			// leaves everything unchanged instead of throwing.
			if (vi instanceof ClipArt) {
				((ClipArt) vi).showShadow(false);
			}
			break;


		// Turns the shadow on for the selected clip art, guarded in the same way as the disable
		// case.
		case R.id.enable_shadow:
			Log.e("onClipartElementsClick", "Enable Shadow2");
			// The same lookup by selectedItemId; a null or non-ClipArt result skips the call.
			View vi2 = findViewById(selectedItemId);
			if (vi2 instanceof ClipArt) {
				((ClipArt) vi2).showShadow(true);
			}
			break;


		// Finishes picking: the contents panel closes and the bottom bar returns.
		case R.id.done_clipart2:
			// clipart1 is not touched here because every pack case that opens clipart2 has already
			// hidden it, so both panels end up hidden.
			clipart2.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			break;



		}
	}

}
