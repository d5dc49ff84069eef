/*
 * Builds the photo editor screen. initializeElements finds each panel, list, seek bar and grid in
 * the inflated layout and wires it to a listener. It also sets up a side drawer, listsort, that
 * mirrors the children of gpulayout, the canvas of movable layers over the GPU-rendered picture. A
 * hierarchy listener keeps the two in step by adding or removing each child's id in sortAdapter.
 * Switch handlers act on the view whose id is in selectedItemId, looked up afresh on each change.
 * The content view must be set first, and listitems and originalBitmap must be ready, because the
 * adapter and a posted runnable read them.
 */
package com.example.piclab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import com.arthisoftlib.AISCommon;
import com.edmodo.cropper.CropImageView;
import com.facebook.ads.AdListener;
import com.zennofen.app.R;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter;
import com.piclab.adapters.ColorAdapter;
import com.piclab.adapters.ListSortAdapter;
import com.piclab.customview.TextArt;
import com.piclab.horizontallistview.HorizontalListView;
import com.piclab.myswitch.SlideSwitch;
import java.util.Arrays;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The activity registers itself as the item-click listener for the font lists, text color lists
 * and overlay grids, and as the change listener for every seek bar, so one handler receives events
 * from many widgets.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener, AdListener {

	SeekBar opacitybar_fonts2, xoffset, yoffset, strockwidth,
			clipart_opacitybar, overlay_opacitybar, enhancement_seekbar;
	/**
	 * Holds the id of the view that the switch handlers edit. It starts as gpulayout's id, which
	 * is not a TextArt, so those handlers change nothing until another id is stored here.
	 */
	protected int selectedItemId = 0;
	HorizontalListView text_color_listview, text_gradient_color1,
			text_gradient_color2, text_gradient_color3, text_stroke_listview,
			text_shadow_listview, color_listview_clipart2, filters_listview;
	CropImageView cropImageView;
	/**
	 * Read only inside the runnable posted from initializeElements, so it may be assigned after
	 * that method returns but must be set before the first layout pass completes.
	 */
	Bitmap originalBitmap;

	RelativeLayout mainLayout, gpulayout;

	LinearLayout stroke_layout, shadow_layout, gradient_layout,
			text_effect_layout, fonts1, fonts2, crop_layout, bottom_layout,
			clipart1, clipart2, overlay1, overlay2, filters_layout,
			enhance_layout;

	ListView eng_font_listview, arabic_font_listview;

	/**
	 * Shown as the side drawer. Its tag holds a Boolean that tells btnDrawar's handler whether the
	 * drawer is open.
	 */
	DynamicListView listsort;

	ImageButton btnDrawar, btnShare;

	SlideSwitch strokeButton, shadowSwitch, innershadow_switch;

	ListSortAdapter sortAdapter;

	/**
	 * Passed by reference to ListSortAdapter when the drawer is built, so it must be assigned
	 * before initializeElements runs.
	 */
	List<Integer> listitems;

	GPUImageView gpuimage;

	ImageView mainImageView;

	GridView grid_pack1_clipart2, grid_pack2_clipart2, grid_pack3_clipart2,
			grid_pack4_clipart2, grid_pack5_clipart2, grid_pack6_clipart2,
			grid_pack7_clipart2, grid_pack8_clipart2, grid_pack9_clipart2,
			grid_pack10_clipart2, grid_pack11_clipart2, grid_pack12_clipart2,
			grid_pack13_clipart2, grid_pack14_clipart2, grid_pack15_clipart2,
			grid_pack16_clipart2, grid_pack17_clipart2, grid_pack18_clipart2,
			grid_pack19_clipart2, grid_pack20_clipart2, grid_pack21_clipart2,
			grid_pack22_clipart2, grid_pack23_clipart2, grid_pack24_clipart2,
			grid_pack25_clipart2, grid_pack26_clipart2;

	GridView grid_pack1_overlay2, grid_pack2_overlay2, grid_pack3_overlay2,
			grid_pack4_overlay2, grid_pack5_overlay2, grid_pack6_overlay2,
			grid_pack7_overlay2, grid_pack8_overlay2;

	/**
	 * mainwidth and mainheight record the size of mainLayout once it is laid out. The btnDrawar
	 * handler moves gpulayout back to startx and starty each time it opens or closes the drawer.
	 */
	int mainwidth, mainheight, startx, starty;

	private class MyOnItemMovedListener implements OnItemMovedListener {

		/**
		 * The adapter argument is accepted but not stored. Moving a row only resets the two static
		 * fields on ListSortAdapter.
		 */
		MyOnItemMovedListener(final ArrayAdapter<Integer> adapter) {
		}

		public void onItemMoved(final int originalPosition,
				final int newPosition) {
			ListSortAdapter.updateitem = -1;
			ListSortAdapter.updateui = -1;
		}
	}

	private static class MyOnItemLongClickListener implements
			AdapterView.OnItemLongClickListener {

		private final DynamicListView mListView;

		/**
		 * Keeps the list so that a long press can start dragging on that same list.
		 */
		MyOnItemLongClickListener(final DynamicListView listView) {
			mListView = listView;
		}

		@Override
		public boolean onItemLongClick(final AdapterView<?> parent,
				final View view, final int position, final long id) {

			if (mListView != null) {
				// Adapter positions count header views, but startDragging expects a row index
				// without them. With one header, a long press at position 3 drags row 2.
				mListView.startDragging(position - mListView
						.getHeaderViewsCount());
			}
			// Returning true consumes the long press, so no other long-click handling runs for it.
			return true;
		}
	}

	private class MyOnDismissCallback implements OnDismissCallback {

		private final ArrayAdapter<Integer> mAdapter;
		@Nullable
		private Toast mToast;

		MyOnDismissCallback(final ArrayAdapter<Integer> adapter) {
			mAdapter = adapter;
		}

		@Override
		public void onDismiss(@NonNull final ViewGroup listView,
				@NonNull final int[] reverseSortedPositions) {

			// The positions arrive sorted from high to low, so removing one never shifts the index
			// of a position still to be removed. For positions {4, 1}, item 4 goes first and item
			// 1 is still at index 1.
			for (int position : reverseSortedPositions) {
				mAdapter.remove(mAdapter.getItem(position));
			}

			// Cancels the previous toast so that several quick dismissals show only the newest
			// message instead of queueing them.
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

	void initializeElements() {

		// scr[0] is the screen width in pixels. A third of it sets both the drawer width and how
		// far the panels slide.
		final int[] scr = new AISCommon(MainActivity.this).getScreenSizeInPixels();

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		gpulayout = (RelativeLayout) findViewById(R.id.gpulayout);
		selectedItemId = gpulayout.getId();

		btnDrawar = (ImageButton) findViewById(R.id.btndrawar);
		btnDrawar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Closing: on a 1080-pixel screen the drawer moves to x = -360, off the left edge,
				// and mainLayout moves back to 0. Opening moves the drawer to 0 and shifts
				// mainLayout right by 360, so the two sit side by side.
				if (listsort.getTag().equals(true)) {
					listsort.setTranslationX(-(scr[0] / 3));
					mainLayout.setTranslationX(0);
					listsort.setTag(false);

					// Both branches reset gpulayout's scale to 1 and move it back to its start
					// point, so the canvas is never left zoomed or panned while the drawer changes
					// state.
					gpulayout.setScaleX(1f);
					gpulayout.setScaleY(1f);
					gpulayout.setY(starty);
					gpulayout.setX(startx);

				} else {
					// Before the drawer opens, disableAll runs, then the adapter is refreshed with
					// updateitem set to -2 so that the rows are rebuilt from the current children.
					disableAll();

					ListSortAdapter.updateitem = -2;
					sortAdapter.notifyDataSetChanged();
					listsort.setTranslationX(0);
					mainLayout.setTranslationX((scr[0] / 3));
					listsort.setTag(true);

					gpulayout.setScaleX(1f);
					gpulayout.setScaleY(1f);
					gpulayout.setY(starty);
					gpulayout.setX(startx);
				}

			}
		});

		btnShare = (ImageButton) findViewById(R.id.btnshare);
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						MainActivity.this);
				// The dialog cannot be dismissed by tapping outside it, so the user must pick an
				// item or press the negative button.
				dialog.setCancelable(false);
				final String[] arr = { "حفظ الصوره", "مشاركة" };
				dialog.setItems(arr, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Item 0 starts a SaveImage task and item 1 starts a ShareImage task. The
						// share button is disabled first so that a second tap cannot start another
						// task while one is running.
						switch (item) {
						case 0:
							btnShare.setEnabled(false);

							SaveImage save = new SaveImage();
							save.execute();
							break;
						case 1:
							btnShare.setEnabled(false);

							ShareImage share = new ShareImage();
							share.execute();

							break;
						}
					}
				});
				dialog.setNegativeButton("تراجع",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				dialog.show();
			}
		});

		// The tag starts as false (closed) because the click handler compares it with true and
		// needs a non-null value.
		listsort = (DynamicListView) findViewById(R.id.listsort);
		listsort.setTag(false);
		listsort.setLayoutParams(new RelativeLayout.LayoutParams(scr[0] / 3,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		sortAdapter = new ListSortAdapter(MainActivity.this, gpulayout,
				listitems);
		// Adapters are layered outward: sortAdapter holds the rows, the swipe-undo adapter adds
		// swipe-to-delete and reports deletions to MyOnDismissCallback, and the alpha adapter
		// fades rows in after a 300 ms initial delay.
		SimpleSwipeUndoAdapter simpleSwipeUndoAdapter = new SimpleSwipeUndoAdapter(
				sortAdapter, MainActivity.this, new MyOnDismissCallback(
						sortAdapter));
		AlphaInAnimationAdapter animAdapter = new AlphaInAnimationAdapter(
				simpleSwipeUndoAdapter);
		animAdapter.setAbsListView(listsort);
		assert animAdapter.getViewAnimator() != null;
		animAdapter.getViewAnimator().setInitialDelayMillis(300);
		listsort.setAdapter(animAdapter);
		listsort.enableDragAndDrop();
		// Drag and drop starts when the row's view with id list_row_draganddrop_touchview is
		// touched. A long press also starts it, through MyOnItemLongClickListener.
		listsort.setDraggableManager(new TouchViewDraggableManager(
				R.id.list_row_draganddrop_touchview));
		listsort.setOnItemMovedListener(new MyOnItemMovedListener(sortAdapter));
		listsort.setOnItemLongClickListener(new MyOnItemLongClickListener(
				listsort));
		// The tag is false, so the first click runs the opening branch and the second runs the
		// closing branch. The net effect is that the drawer rests off-screen at x = -scr[0]/3,
		// gpulayout is reset, and disableAll and the adapter refresh have run once.
		btnDrawar.performClick();
		btnDrawar.performClick();

		// Every view added to or removed from the canvas is mirrored in the drawer, so layers
		// should be added and removed through gpulayout for the list to stay accurate.
		gpulayout
				.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

					@Override
					public void onChildViewRemoved(View parent, final View child) {
						sortAdapter.removeItem(child.getId());
						sortAdapter.notifyDataSetChanged();

						if (child instanceof TextArt) {
							int i;
							// Searches the remaining children for another TextArt. If the loop
							// runs to the end without a break, i equals the child count and no
							// text layer is left.
							for (i = 0; i < gpulayout.getChildCount(); i++) {
								if (gpulayout.getChildAt(i) instanceof TextArt) {
									break;
								}
							}
							// no text left on the canvas: close the text panels
							if (i == gpulayout.getChildCount()) {
								// The text panels are closed only when one of them is showing.
								// With no text left, they would otherwise stay open with nothing
								// to edit.
								if (fonts2.isShown()
										|| text_effect_layout.isShown()) {
									hideLayout(fonts1);
								}
							}

						}
					}

					@Override
					public void onChildViewAdded(View parent, final View child) {

						// Reading the id in a posted runnable delays the read until after the add
						// that fired this callback has finished. The drawer therefore records the
						// id the child has by then.
						child.post(new Runnable() {

							@Override
							public void run() {
								sortAdapter.addItem(child.getId());
								sortAdapter.notifyDataSetChanged();
							}
						});
					}
				});

		gpuimage = (GPUImageView) findViewById(R.id.gpuimage);

		mainImageView = (ImageView) findViewById(R.id.temp_image);
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		crop_layout = (LinearLayout) findViewById(R.id.crop_layout);

		// Views report a size of zero before their first layout pass. The posted runnable runs
		// after it, so setGPULayout gets the real size of mainLayout before the bitmap is loaded
		// and rendered.
		mainLayout.post(new Runnable() {

			@Override
			public void run() {
				mainwidth = mainLayout.getWidth();
				mainheight = mainLayout.getHeight();
				setGPULayout(mainwidth, mainheight);
				gpuimage.setImage(originalBitmap);
				gpuimage.requestRender();
			}
		});

		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		fonts1 = (LinearLayout) findViewById(R.id.fonts1);
		fonts2 = (LinearLayout) findViewById(R.id.fonts2);
		eng_font_listview = (ListView) findViewById(R.id.eng_font_listview);
		eng_font_listview.setOnItemClickListener(this);
		arabic_font_listview = (ListView) findViewById(R.id.arabic_font_listview);
		arabic_font_listview.setOnItemClickListener(this);

		opacitybar_fonts2 = (SeekBar) findViewById(R.id.opacitybar_fonts2);
		opacitybar_fonts2.setOnSeekBarChangeListener(this);

		text_effect_layout = (LinearLayout) findViewById(R.id.text_effect_layout);
		text_color_listview = (HorizontalListView) findViewById(R.id.text_color_listview);
		text_color_listview.setOnItemClickListener(this);

		text_gradient_color1 = (HorizontalListView) findViewById(R.id.text_gradient_color1);
		// Each of the three gradient color lists gets its own ColorAdapter over the same
		// Constants.Colors array. Clicks from all three reach the activity's shared handler.
		text_gradient_color1.setAdapter(new ColorAdapter(this, Constants.Colors));
		text_gradient_color1.setOnItemClickListener(this);
		text_gradient_color2 = (HorizontalListView) findViewById(R.id.text_gradient_color2);
		text_gradient_color2.setAdapter(new ColorAdapter(this, Constants.Colors));
		text_gradient_color2.setOnItemClickListener(this);
		text_gradient_color3 = (HorizontalListView) findViewById(R.id.text_gradient_color3);
		text_gradient_color3.setAdapter(new ColorAdapter(this, Constants.Colors));
		text_gradient_color3.setOnItemClickListener(this);

		stroke_layout = (LinearLayout) findViewById(R.id.stroke_layout);
		strokeButton = (SlideSwitch) findViewById(R.id.stroke_switch);
		strokeButton.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
			@Override
			public void onSwitchChanged(SlideSwitch obj, int status) {
				// Status 0 turns the stroke on, using the first palette color and a width of the
				// seek bar progress plus one, so progress 0 still gives a 1-pixel stroke. Any
				// other status clears the stroke with color 0 and width 0.
				if (status == 0) {
					View view = findViewById(selectedItemId);
					if (view instanceof TextArt) {
						((TextArt) view).setStrokeEffect(Constants.Colors[0],
								strockwidth.getProgress() + 1);
					}
				} else {
					View view = findViewById(selectedItemId);
					if (view instanceof TextArt) {
						((TextArt) view).setStrokeEffect(0, 0.0f);
					}
				}
			}
		});

		shadowSwitch = (SlideSwitch) findViewById(R.id.shadow_switch);
		// The shadow is set off before its listener is attached.
		shadowSwitch.setChecked(false);
		shadowSwitch.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
			@Override
			public void onSwitchChanged(SlideSwitch obj, int status) {
				boolean b = false;
				// Status 0 turns the shadow on with the first palette color and the offset from
				// the x and y seek bars. Any other status sets the shadow color to 0.
				if (status == 0) {
					b = true;
					View view = findViewById(selectedItemId);
					if (view instanceof TextArt) {
						((TextArt) findViewById(selectedItemId))
								.setShadowColor(Constants.Colors[0]);

						// seek bar progress 0..100 mapped to an offset of -5..5
						int x = (int) (((xoffset.getProgress() * 10.0f) / 100.0f) + -5.0);
						int y = (int) (((yoffset.getProgress() * 10.0f) / 100.0f) + -5.0);
						((TextArt) findViewById(selectedItemId)).setOffSet(x, y);
					}
				} else {
					View view = findViewById(selectedItemId);
					if (view instanceof TextArt) {
						((TextArt) findViewById(selectedItemId))
								.setShadowColor(0);
					}
				}
				// b records whether the enabling branch ran, and it is logged at error level on
				// each switch change.
				Log.e("Status", b + "");
			}
		});

		innershadow_switch = (SlideSwitch) findViewById(R.id.innershadow_switch);
		innershadow_switch.setChecked(false);
		innershadow_switch
				.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
					@Override
					public void onSwitchChanged(SlideSwitch obj, int status) {
						// This uses the same offset mapping as the drop shadow and the same seek
						// bars, so the inner and outer shadows of a text share one offset. The
						// offset is set before the inner shadow color.
						if (status == 0) {

							View view = findViewById(selectedItemId);
							if (view instanceof TextArt) {
								int x = (int) (((xoffset.getProgress() * 10.0f) / 100.0f) + -5.0);
								int y = (int) (((yoffset.getProgress() * 10.0f) / 100.0f) + -5.0);
								((TextArt) findViewById(selectedItemId))
										.setOffSet(x, y);

								((TextArt) findViewById(selectedItemId))
										.setInnerShadowColor(Constants.Colors[0]);
							}
						} else {
							View view = findViewById(selectedItemId);
							if (view instanceof TextArt) {
								((TextArt) findViewById(selectedItemId))
										.setInnerShadowColor(0);
							}
						}
					}
				});

		shadow_layout = (LinearLayout) findViewById(R.id.shadow_layout);
		gradient_layout = (LinearLayout) findViewById(R.id.gradient_layout);
		text_stroke_listview = (HorizontalListView) findViewById(R.id.text_stroke_listview);
		text_stroke_listview.setOnItemClickListener(this);
		text_shadow_listview = (HorizontalListView) findViewById(R.id.text_shadow_listview);
		text_shadow_listview.setOnItemClickListener(this);
		xoffset = (SeekBar) findViewById(R.id.xoffset);
		xoffset.setOnSeekBarChangeListener(this);
		yoffset = (SeekBar) findViewById(R.id.yoffset);
		yoffset.setOnSeekBarChangeListener(this);
		strockwidth = (SeekBar) findViewById(R.id.strockwidth);
		strockwidth.setOnSeekBarChangeListener(this);

		clipart1 = (LinearLayout) findViewById(R.id.clipart1);
		clipart2 = (LinearLayout) findViewById(R.id.clipart2);
		color_listview_clipart2 = (HorizontalListView) findViewById(R.id.color_listview_clipart2);
		// The twenty-six clipart grids are only looked up here and get no listener in this method.
		// The eight overlay grids below each send clicks to the activity.
		grid_pack1_clipart2 = (GridView) findViewById(R.id.grid_pack1_clipart2);
		grid_pack2_clipart2 = (GridView) findViewById(R.id.grid_pack2_clipart2);
		grid_pack3_clipart2 = (GridView) findViewById(R.id.grid_pack3_clipart2);
		grid_pack4_clipart2 = (GridView) findViewById(R.id.grid_pack4_clipart2);
		grid_pack5_clipart2 = (GridView) findViewById(R.id.grid_pack5_clipart2);
		grid_pack6_clipart2 = (GridView) findViewById(R.id.grid_pack6_clipart2);
		grid_pack7_clipart2 = (GridView) findViewById(R.id.grid_pack7_clipart2);
		grid_pack8_clipart2 = (GridView) findViewById(R.id.grid_pack8_clipart2);
		grid_pack9_clipart2 = (GridView) findViewById(R.id.grid_pack9_clipart2);
		grid_pack10_clipart2 = (GridView) findViewById(R.id.grid_pack10_clipart2);
		grid_pack11_clipart2 = (GridView) findViewById(R.id.grid_pack11_clipart2);
		grid_pack12_clipart2 = (GridView) findViewById(R.id.grid_pack12_clipart2);
		grid_pack13_clipart2 = (GridView) findViewById(R.id.grid_pack13_clipart2);
		grid_pack14_clipart2 = (GridView) findViewById(R.id.grid_pack14_clipart2);
		grid_pack15_clipart2 = (GridView) findViewById(R.id.grid_pack15_clipart2);
		grid_pack16_clipart2 = (GridView) findViewById(R.id.grid_pack16_clipart2);
		grid_pack17_clipart2 = (GridView) findViewById(R.id.grid_pack17_clipart2);
		grid_pack18_clipart2 = (GridView) findViewById(R.id.grid_pack18_clipart2);
		grid_pack19_clipart2 = (GridView) findViewById(R.id.grid_pack19_clipart2);
		grid_pack20_clipart2 = (GridView) findViewById(R.id.grid_pack20_clipart2);
		grid_pack21_clipart2 = (GridView) findViewById(R.id.grid_pack21_clipart2);
		grid_pack22_clipart2 = (GridView) findViewById(R.id.grid_pack22_clipart2);
		grid_pack23_clipart2 = (GridView) findViewById(R.id.grid_pack23_clipart2);
		grid_pack24_clipart2 = (GridView) findViewById(R.id.grid_pack24_clipart2);
		grid_pack25_clipart2 = (GridView) findViewById(R.id.grid_pack25_clipart2);
		grid_pack26_clipart2 = (GridView) findViewById(R.id.grid_pack26_clipart2);
		clipart_opacitybar = (SeekBar) findViewById(R.id.clipart_opacitybar);
		clipart_opacitybar.setOnSeekBarChangeListener(this);

		overlay1 = (LinearLayout) findViewById(R.id.overlay1);
		overlay2 = (LinearLayout) findViewById(R.id.overlay2);
		grid_pack1_overlay2 = (GridView) findViewById(R.id.grid_pack1_overlay2);
		grid_pack1_overlay2.setOnItemClickListener(this);
		grid_pack2_overlay2 = (GridView) findViewById(R.id.grid_pack2_overlay2);
		grid_pack2_overlay2.setOnItemClickListener(this);
		grid_pack3_overlay2 = (GridView) findViewById(R.id.grid_pack3_overlay2);
		grid_pack3_overlay2.setOnItemClickListener(this);
		grid_pack4_overlay2 = (GridView) findViewById(R.id.grid_pack4_overlay2);
		grid_pack4_overlay2.setOnItemClickListener(this);
		grid_pack5_overlay2 = (GridView) findViewById(R.id.grid_pack5_overlay2);
		grid_pack5_overlay2.setOnItemClickListener(this);
		grid_pack6_overlay2 = (GridView) findViewById(R.id.grid_pack6_overlay2);
		grid_pack6_overlay2.setOnItemClickListener(this);
		grid_pack7_overlay2 = (GridView) findViewById(R.id.grid_pack7_overlay2);
		grid_pack7_overlay2.setOnItemClickListener(this);
		grid_pack8_overlay2 = (GridView) findViewById(R.id.grid_pack8_overlay2);
		grid_pack8_overlay2.setOnItemClickListener(this);
		overlay_opacitybar = (SeekBar) findViewById(R.id.overlay_opacitybar);
		overlay_opacitybar.setOnSeekBarChangeListener(this);

		filters_layout = (LinearLayout) findViewById(R.id.filters_layout);
		filters_listview = (HorizontalListView) findViewById(R.id.filters_listview);

		enhance_layout = (LinearLayout) findViewById(R.id.enhance_layout);
		// enhancement_seekbar reports to the same seek bar handler as the opacity, offset and
		// stroke bars, so that handler must tell them apart by the SeekBar it receives.
		enhancement_seekbar = (SeekBar) findViewById(R.id.enhancement_seekbar);
		enhancement_seekbar.setOnSeekBarChangeListener(this);

	}

}
