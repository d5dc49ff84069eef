/*
 * Displays one channel, either a bitmap or styled text, as a box that can be moved, resized and
 * rotated on a FrameLayout, together with five sibling views: a text view, a transparent touch
 * overlay and delete, rotate and resize handles. The box is held as a centre, a size and an angle,
 * and refreshView lays out all six views from those fields so they share one rotated rectangle,
 * with the handles placed on its rotated corners. addToViewGrop must put the siblings into a
 * FrameLayout before layout runs, because refreshView casts every layout param to
 * FrameLayout.LayoutParams. The package's touch listeners read the geometry fields directly and
 * write them back through setCenter, setSize and setAngle, which also copy them into
 * m_channelInfo. Selection, deletion and text edits are reported through listener.
 */
package com.zennofen.app.View.FingerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennofen.app.MainActivity;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.FontFitTextView.FontFitTextView;
import com.zennofen.app.View.FontFitTextView.MagicTextView;

public class FingerView extends ImageView implements FontFitTextView.FontFitTextViewListener {
    /**
     * Stays false until the first onMeasure, and refreshView does nothing while it is false.
     */
    private boolean m_bLoaded;
    public ChannelInfo m_channelInfo;

    /**
     * Centre in the parent's pixel coordinates; the listeners in this package read these fields
     * directly.
     */
    float m_fCenterX, m_fCenterY;
    float m_fWidth, m_fHeight;
    /**
     * Degrees, applied with setRotation, so positive values turn the box clockwise on screen.
     */
    float m_fAngle;
    /**
     * Set by setMainView; the touch overlay then only deselects on release instead of dragging.
     */
    boolean m_bMain;

    /**
     * Transparent overlay stacked above the image and text so drags reach
     * FingerViewOnTouchListener; showKeyboard hides it so touches reach the text view while
     * editing.
     */
    private View m_touchView;
    private ImageView m_btnRotate, m_btnDelete, m_btnResize;
    private MagicTextView m_textView;


    public  FingerView(Context context) {
        super(context);
        initFingerView(context);
    }
    public FingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFingerView(context);
    }
    public FingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFingerView(context);
    }

    /**
     * Side of each square handle in pixels; refreshView centres each handle on its corner.
     */
    public static int CONTROL_WIDTH = 70;

    /**
     * Default box is 300 by 300 centred at (200, 300), so it spans x 50 to 350 and y 150 to 450
     * until setCenter or setSize run. The final setFocus(false) starts the handles hidden.
     */
    void initFingerView(Context context) {
        m_bMain = false;
        m_bLoaded = false;
        m_fAngle = 0;
        m_fCenterX = 200;
        m_fCenterY = 300;
        m_fWidth = 300;
        m_fHeight = 300;

        //Widgets
        m_touchView = new View(getContext());

        m_textView = new MagicTextView(getContext());
        m_textView.setBackground(null);
        m_textView.listener = this;

        m_btnDelete = new ImageView(getContext());
        m_btnRotate = new ImageView(getContext());
        m_btnResize = new ImageView(getContext());

        m_btnDelete.setImageResource(R.drawable.control_delete);
        m_btnRotate.setImageResource(R.drawable.control_rotate);
        m_btnResize.setImageResource(R.drawable.control_resize);

        //Attributes
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        setScaleType(ScaleType.FIT_XY);
        // The one-pixel inset leaves a rim where the channel_select background shows around the
        // bitmap; setMainView removes it.
        setPadding(1, 1, 1, 1);

        m_btnDelete.setClickable(true);
        m_btnDelete.setFocusable(true);
        m_btnDelete.setFocusableInTouchMode(true);

        m_btnRotate.setClickable(true);
        m_btnRotate.setFocusable(true);
        m_btnRotate.setFocusableInTouchMode(true);

        m_btnResize.setClickable(true);
        m_btnResize.setFocusable(true);
        m_btnResize.setFocusableInTouchMode(true);

        //Listeners
        m_touchView.setOnTouchListener(new FingerViewOnTouchListener(this));
        m_btnDelete.setOnTouchListener(new DeleteTouchListener(this));
        m_btnRotate.setOnTouchListener(new RotateTouchListener(this));
        m_btnResize.setOnTouchListener(new ResizeTouchListener(this));

        setFocus(false);
    }

    /**
     * Image channels hide the text view and show the channel bitmap. Text channels clear the
     * bitmap and style the text view from the channel fields. Any other type leaves the view
     * unchanged.
     */
    public void setContent(ChannelInfo channelInfo) {
        if (channelInfo.m_type == Macros.CH_IMAGE) {
            m_textView.setVisibility(GONE);
            setImage(channelInfo.getBitmap());
        }
        else if (channelInfo.m_type == Macros.CH_TEXT) {
            setImage(null);

            // Font names containing "fonts/" are loaded from the app assets; any other name is
            // treated as a file resolved by Utils.getFilePath.
            if (channelInfo.m_txtFont.contains("fonts/")) {
                Typeface typeFace = Typeface.createFromAsset(MainActivity.m_instance.getAssets(), channelInfo.m_txtFont);
                m_textView.setTypeface(typeFace);
            }
            else {
                Typeface typeFace = android.graphics.Typeface.createFromFile(Utils.getFilePath(channelInfo.m_txtFont));
                m_textView.setTypeface(typeFace);
            }
            m_textView.setVisibility(VISIBLE);
            m_textView.setTextColor(channelInfo.m_txtColor);
            m_textView.setAlpha(channelInfo.m_nOpacity);
            m_textView.setTextAlignment(channelInfo.m_txtAlignment);

            m_textView.setShadowLayer(0.8f, channelInfo.m_txtShadowX, channelInfo.m_txtShadowY, channelInfo.m_txtShadowColor);
            // The stored stroke width is scaled by a tenth, so 50 becomes 5.
            m_textView.setStroke(channelInfo.m_txtStrokeWidth * 10f / 100f, channelInfo.m_txtStrokeColor);
            m_textView.setGradient(channelInfo.m_txtGradientColor0, channelInfo.m_txtGradientColor1, channelInfo.m_txtGradientColor2);
            m_textView.setPattern(channelInfo.m_txtPatternIndex);
            m_textView.setText(channelInfo.m_txtString);
            m_textView.invalidate();
        }
    }
    
    /**
     * Views added later are drawn above earlier ones. The overlay therefore covers the image and
     * text, and the handles sit above the overlay, so they get touches first where they overlap
     * it.
     */
    public void addToViewGrop(ViewGroup root) {
        root.addView(this);
        root.addView(m_textView);
        root.addView(m_touchView);
        root.addView(m_btnDelete);
        root.addView(m_btnRotate);
        root.addView(m_btnResize);
    }
    /**
     * Unhiding makes all six views visible, including the handles and the text view, whatever
     * setFocus or setContent had chosen before.
     */
    public void setHide(boolean bHide) {
        if (bHide) {
            setVisibility(GONE);
            m_textView.setVisibility(GONE);
            m_touchView.setVisibility(GONE);
            m_btnDelete.setVisibility(GONE);
            m_btnRotate.setVisibility(GONE);
            m_btnResize.setVisibility(GONE);
        }
        else{
            setVisibility(VISIBLE);
            m_textView.setVisibility(VISIBLE);
            m_touchView.setVisibility(VISIBLE);
            m_btnDelete.setVisibility(VISIBLE);
            m_btnRotate.setVisibility(VISIBLE);
            m_btnResize.setVisibility(VISIBLE);
        }
    }

    /**
     * Here focus means only that the handles are showing, not Android input focus.
     * FingerViewOnTouchListener reads this at press time to decide whether a tap opens text
     * editing.
     */
    @Override
    public boolean isFocused() {
        return (m_btnDelete.getVisibility() != GONE);
    }
    public void setFocus(boolean bSelect) {
        if (bSelect) {
            setBackgroundResource(R.drawable.channel_select);
            m_btnResize.setVisibility(VISIBLE);
            m_btnDelete.setVisibility(VISIBLE);
            m_btnRotate.setVisibility(VISIBLE);
        }
        else{
            setBackgroundColor(Color.TRANSPARENT);
            m_btnResize.setVisibility(GONE);
            m_btnDelete.setVisibility(GONE);
            m_btnRotate.setVisibility(GONE);
            // Deselecting also ends text editing, and hideKeyboard brings the touch overlay back.
            hideKeyboard();
        }
    }

    /**
     * The main view keeps a fixed background, no padding, no text and no handles.
     */
    public void setMainView () {
        m_bMain = true;
        setBackgroundResource(R.drawable.back_work1);

        setPadding(0, 0, 0, 0);

        m_textView.setVisibility(GONE);

        m_btnResize.setVisibility(GONE);
        m_btnDelete.setVisibility(GONE);
        m_btnRotate.setVisibility(GONE);
    }

    // this view events
    public interface FingerViewListener {
        void FingerViewListenerSelected(ChannelInfo channelInfo);
        void FingerViewListenerDeleted(ChannelInfo channelInfo);
        void FingerViewListenerTextEdit(ChannelInfo channelInfo);
    }
    public FingerViewListener listener;

    /**
     * Passes the channel to listener; deselectView sends null instead. Both fail if listener was
     * never assigned.
     */
    public void selectView() {
        listener.FingerViewListenerSelected(m_channelInfo);
    }

    public void deselectView() {
        listener.FingerViewListenerSelected(null);
    }

    /**
     * The overlay is hidden only when a channel is attached. The text view steps run through post,
     * after the touch event now being dispatched has finished.
     */
    void showKeyboard() {
        if (m_channelInfo != null)
            m_touchView.setVisibility(GONE);
        m_textView.post(new Runnable() {
            @Override
            public void run() {
                m_textView.setCursorVisible(true);
                m_textView.requestFocus();
                m_textView.onKeyUp(23,new KeyEvent(KeyEvent.ACTION_UP, 23));
            }
        });
    }

    /**
     * Undoes showKeyboard by restoring the overlay, then, through post, hides the cursor and asks
     * InputMethodManager to close the soft keyboard for the text view's window.
     */
    void hideKeyboard() {
        if (m_channelInfo != null)
            m_touchView.setVisibility(VISIBLE);
        m_textView.post(new Runnable() {
            @Override
            public void run() {
                m_textView.setCursorVisible(false);
                Context context = getContext();
                InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(m_textView.getWindowToken(), 0);
            }
        });
    }

    public void deleteView() {
        listener.FingerViewListenerDeleted(m_channelInfo);
    }

    // refresh this controls
    public void setImage(Bitmap bitmap) {
        // Each new bitmap also reapplies the current geometry.
        setImageBitmap(bitmap);

        refreshView();
    }

    /**
     * Requires m_channelInfo; only text channels open the editor.
     */
    public void openTextEditView() {
        if (m_channelInfo.m_type == Macros.CH_TEXT) {
            showKeyboard();
        }
    }

    /**
     * Lays out the views first and then stores the position in m_channelInfo, which must not be
     * null. setSize and setAngle follow the same order.
     */
    public void setCenter(float nCenterX, float nCenterY) {
        m_fCenterX = nCenterX;
        m_fCenterY = nCenterY;

        refreshView();

        m_channelInfo.setPos(m_fCenterX, m_fCenterY);
    }

    public void setSize(float nWidth, float nHeight) {
        m_fWidth = nWidth;
        m_fHeight = nHeight;

        refreshView();

        m_channelInfo.setSize(m_fWidth, m_fHeight);
    }

    public void setAngle(float fAngle) {
        m_fAngle =fAngle;

        refreshView();

        m_channelInfo.setRotate(m_fAngle);
    }

    // rotates point around center by fAngle degrees
    public Point getAnglePoint(Point center, Point point, float fAngle) {
        double fRadian = fAngle * Math.PI / 180;
        double pointx = (point.x - center.x)*Math.cos(fRadian) - (point.y - center.y)*Math.sin(fRadian) + center.x;
        double pointy = (point.x - center.x)*Math.sin(fRadian) + (point.y - center.y)*Math.cos(fRadian) + center.y;

        return new Point((float) pointx, (float)pointy);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure marks the view loaded and applies the stored geometry; each later
        // measure applies it again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        m_bLoaded = true;
        refreshView();
    }
    void refreshView() {
        if (!m_bLoaded)
            return;
        FrameLayout.LayoutParams fl;

        // The cast throws unless the parent is a FrameLayout.
        fl = (FrameLayout.LayoutParams) getLayoutParams();
        fl.width = (int)m_fWidth;   fl.height = (int)m_fHeight;
        // The margin puts the box's top-left at the centre minus half the size; a centre x of 200
        // and width 300 give a left margin of 50.
        fl.leftMargin = (int)(m_fCenterX - m_fWidth / 2);
        fl.topMargin = (int)(m_fCenterY - m_fHeight / 2);
        setLayoutParams(fl);
        // The rotation pivot defaults to the view's middle, so the box turns about (m_fCenterX,
        // m_fCenterY).
        setRotation(m_fAngle);

        fl = (FrameLayout.LayoutParams) m_textView.getLayoutParams();
        fl.width = (int)m_fWidth;   fl.height = (int)m_fHeight;
        fl.leftMargin = (int)(m_fCenterX - m_fWidth / 2);
        fl.topMargin = (int)(m_fCenterY - m_fHeight / 2);
        m_textView.setLayoutParams(fl);
        m_textView.setRotation(m_fAngle);

        fl = (FrameLayout.LayoutParams) m_touchView.getLayoutParams();
        fl.width = (int)m_fWidth;   fl.height = (int)m_fHeight;
        fl.leftMargin = (int)(m_fCenterX - m_fWidth / 2);
        fl.topMargin = (int)(m_fCenterY - m_fHeight / 2);
        m_touchView.setLayoutParams(fl);
        m_touchView.setRotation(m_fAngle);

        // Corners of the unrotated box, each turned about the centre: the rotate handle goes on
        // the bottom-left, delete on the top-left and resize on the bottom-right.
        Point bottomRight = new Point(m_fCenterX + m_fWidth / 2, m_fCenterY + m_fHeight / 2);
        Point bottomLeft = new Point(m_fCenterX - m_fWidth / 2, m_fCenterY + m_fHeight / 2);
        Point topLeft = new Point(m_fCenterX - m_fWidth / 2, m_fCenterY - m_fHeight / 2);
        Point rotateRT = getAnglePoint(new Point(m_fCenterX, m_fCenterY), bottomLeft, m_fAngle);
        Point deleteRT = getAnglePoint(new Point(m_fCenterX, m_fCenterY), topLeft, m_fAngle);
        Point resizeRT = getAnglePoint(new Point(m_fCenterX, m_fCenterY), bottomRight, m_fAngle);

        fl = (FrameLayout.LayoutParams) m_btnRotate.getLayoutParams();
        fl.width = CONTROL_WIDTH;   fl.height = CONTROL_WIDTH;
        // CONTROL_WIDTH / 2 is the integer 35, so a corner at (50, 450) gives margins (15, 415).
        fl.leftMargin = (int)(rotateRT.x - CONTROL_WIDTH / 2);
        fl.topMargin = (int)(rotateRT.y - CONTROL_WIDTH / 2);
        m_btnRotate.setLayoutParams(fl);

        fl = (FrameLayout.LayoutParams) m_btnResize.getLayoutParams();
        fl.width = CONTROL_WIDTH;   fl.height = CONTROL_WIDTH;
        fl.leftMargin = (int)(resizeRT.x - CONTROL_WIDTH / 2);
        fl.topMargin = (int)(resizeRT.y - CONTROL_WIDTH / 2);
        m_btnResize.setLayoutParams(fl);
        m_btnResize.setRotation(m_fAngle);

        fl = (FrameLayout.LayoutParams) m_btnDelete.getLayoutParams();
        fl.width = CONTROL_WIDTH;   fl.height = CONTROL_WIDTH;
        fl.leftMargin = (int)(deleteRT.x - CONTROL_WIDTH / 2);
        fl.topMargin = (int)(deleteRT.y - CONTROL_WIDTH / 2);
        m_btnDelete.setLayoutParams(fl);
        m_btnDelete.setRotation(m_fAngle);
    }

    @Override
    public void FontFitTextViewChanged(String strText) {
        m_channelInfo.setTextString(strText);

        int nWidth = (int)m_channelInfo.m_fWidth, nHeight = (int)m_channelInfo.m_fHeight;
        Bitmap bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        m_textView.layout(0, 0, nWidth, nHeight);
        m_textView.draw(canvas);
        m_channelInfo.setBitmap(bitmap);
    }
}
