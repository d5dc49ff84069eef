/*
 * Stores one layer of a project, either an image or a text layer, along with its size, center
 * position, rotation and opacity, and persists them in a JSON dictionary. When a layer is created,
 * it gets a new folder inside the project folder. When it is loaded, its fields are read back from
 * an existing dictionary. Every setter updates a field, copies the fields into that dictionary and
 * then asks ProjectMgr to save the whole project. The layer's picture is stored as frame.dat in
 * its folder, decoded lazily into a cached Bitmap, and drawn by renderChannel.
 */
package com.zennofen.app.Model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zennofen.app.Utils.CGRect;
import com.zennofen.app.Utils.CGSize;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo {
    /**
     * Owning project; its m_windowRect gives new layers their starting position, so it must be set
     * before setImageInfo sizes the layer or setText runs.
     */
    public ProjectInfo m_projectInfo;

    public int m_type;
    public float m_fWidth;
    public float m_fHeight;
    public float m_fRotate;
    public float m_fTranX;
    public float m_fTranY;
    /**
     * Alpha from 0 to 255, passed directly to Paint.setAlpha when drawing; new image and text
     * layers start fully opaque at 255.
     */
    public int m_nOpacity;

    public int m_txtColor;
    public int m_txtStrokeWidth;
    public int m_txtStrokeColor;
    public String m_txtFont;
    public String m_txtString;
    public int m_txtShadowX;
    public int m_txtShadowY;
    public int m_txtShadowColor;
    /**
     * Gradient colors of 0 and a pattern index of -1 are the values setText starts with, and the
     * text style setters reset to them to switch one fill mode off when another is chosen.
     */
    public int m_txtGradientColor0;
    public int m_txtGradientColor1;
    public int m_txtGradientColor2;
    public int m_txtPatternIndex;
    public int m_txtAlignment = Macros.ALIGNMENT_CENTER;

    /**
     * Cached decoded frame; it stays null until loadBitmap or setBitmap runs, and destroyBitmap
     * recycles it.
     */
    private Bitmap m_bitmap;
    /**
     * For loaded and saved layers this is the same object held in the project's Channels array, so
     * puts made here change the project JSON that saveProject writes.
     */
    JSONObject m_jsonInfo;
    /**
     * A non-null dict restores an existing layer. A null dict creates a new folder under
     * strParentPath, and the caller must then set an image or text before the layer has any
     * fields.
     */
    public void initChannel(JSONObject dict, String strParentPath, ProjectInfo projectInfo)
    {
        m_projectInfo   = projectInfo;
        if (dict != null) {
            loadInfo(dict);
        }
        else {
            createInfo(strParentPath);
        }
    }

    void createInfo(String strParentPath)
    {
        try {
        // The subfolder is named from Utils.getTimeString(), and the resulting path is the only
        // key stored until saveData adds the others.
        String strSubPath = String.format("%s/%s", strParentPath, Utils.getTimeString());
        Utils.makeFolderPath(strSubPath);

        m_jsonInfo = new JSONObject();
        m_jsonInfo.put("Directory", strSubPath);
        } catch (JSONException e) {
        }
    }

    void loadInfo(JSONObject dict)
    {
        // The dictionary is kept even if a read below fails; the first missing key stops the load,
        // and later fields keep their defaults.
        m_jsonInfo = dict;
        try {
            m_type = dict.getInt("Type");
            if (m_type == Macros.CH_TEXT)
            {
                m_txtStrokeWidth    = m_jsonInfo.getInt("m_txtStrokeWidth");
                m_txtColor          = m_jsonInfo.getInt("m_txtColor");
                m_txtStrokeColor    = m_jsonInfo.getInt("m_txtStrokeColor");
                m_txtFont           = m_jsonInfo.getString("m_txtFont");
                m_txtString         = m_jsonInfo.getString("m_txtString");
                m_txtShadowColor    = m_jsonInfo.getInt("m_txtShadowColor");
                m_txtShadowX        = m_jsonInfo.getInt("m_txtShadowX");
                m_txtShadowY        = m_jsonInfo.getInt("m_txtShadowY");
                m_txtGradientColor0 = m_jsonInfo.getInt("m_txtGradientColor0");
                m_txtGradientColor1 = m_jsonInfo.getInt("m_txtGradientColor1");
                m_txtGradientColor2 = m_jsonInfo.getInt("m_txtGradientColor2");
                m_txtPatternIndex   = m_jsonInfo.getInt("m_txtPatternIndex");

                // Alignment is optional, so a dictionary saved without it keeps the centered
                // default.
                if (m_jsonInfo.has("m_txtAlignment") == true)
                    m_txtAlignment  = m_jsonInfo.getInt("m_txtAlignment");
            }
            // Geometry and opacity are read for every layer type, after the text-only block.
            m_nOpacity  = m_jsonInfo.getInt("m_nOpacity");
            m_fWidth    = (float)m_jsonInfo.getDouble("m_fWidth");
            m_fHeight   = (float)m_jsonInfo.getDouble("m_fHeight");
            m_fRotate   = (float)m_jsonInfo.getDouble("m_fRotate");
            m_fTranX    = (float)m_jsonInfo.getDouble("m_fTranX");
            m_fTranY    = (float)m_jsonInfo.getDouble("m_fTranY");
        } catch (JSONException e) {
        }
    }
    public void loadBitmap()
    {
        // Decodes frame.dat only once; later calls reuse the cached bitmap until destroyBitmap
        // clears it.
        if (m_bitmap == null){
            m_bitmap = Utils.getBitmap(getFrame());
        }
    }
    public void destroyBitmap()
    {
        // Recycling frees the pixel memory, and nulling the field lets the next loadBitmap decode
        // the file again.
        if (m_bitmap != null)
            m_bitmap.recycle();
        m_bitmap = null;
    }
    public Bitmap getBitmap(){
        return m_bitmap;
    }

    public void setBitmap(Bitmap bmp) {
        m_bitmap = bmp;
    }

    /**
     * Replaces the cache without recycling the old bitmap, then writes the same bitmap as a PNG to
     * frame.dat.
     */
    public void saveImage(Bitmap bmp)
    {
        setBitmap(bmp);
        Utils.savePNG(bmp, getFrame());
    }

    public void setImageInfo(String strImgPath, CGSize imgSize)
    {
        // The source image becomes this layer's frame.dat, so later loadBitmap calls read the copy
        // instead of the source.
        Utils.copyFileAtPath(strImgPath, getFrame());

        m_type = Macros.CH_IMAGE;

        m_fRotate   = 0;
        m_nOpacity  = 255;

        // While the window rect is still unset, as for the first image during createProject, the
        // size stays 0 until setMainChannelFrame fills it in.
        if (m_projectInfo.m_windowRect != null) {
            m_fWidth = 500;
            // Keeps the image's aspect ratio at a fixed width of 500; for example, a 1000x750
            // image gives 500 * 750 / 1000 = 375.
            m_fHeight = m_fWidth * imgSize.height / imgSize.width;

            m_fTranX = m_projectInfo.m_windowRect.origin.x;
            m_fTranY = m_projectInfo.m_windowRect.origin.y;
        }
        else {
            m_fWidth = 0;
            m_fHeight = 0;
        }

        loadBitmap();
        saveData();
    }

    /**
     * Dereferences m_windowRect directly, so the project frame must already be set; no bitmap is
     * made here, and the rendered text image arrives later through setTextImage.
     */
    public void setText(String strText)
    {
        m_type = Macros.CH_TEXT;

        m_fWidth = 400;
        m_fHeight = 200;

        m_fRotate = 0;
        m_fTranX = m_projectInfo.m_windowRect.origin.x;
        m_fTranY = m_projectInfo.m_windowRect.origin.y;

        m_txtString = strText;
        m_txtFont = "fonts/rpt.ttf";
        m_nOpacity = 255;
        m_txtStrokeWidth = 0;
        m_txtColor = Color.RED;
        m_txtStrokeColor = Color.WHITE;
        m_txtShadowColor = Color.BLACK;
        m_txtShadowX = 0;
        m_txtShadowY = 0;
        m_txtGradientColor0 = 0;
        m_txtGradientColor1 = 0;
        m_txtGradientColor2 = 0;
        m_txtPatternIndex = -1;

        saveData();
    }

    /**
     * Sizes and centers the layer on the view rect, whose origin is its center, as setProjectFrame
     * builds it.
     */
    public void setMainChannelFrame(CGRect viewRect)
    {
        m_fWidth    = viewRect.size.width;
        m_fHeight   = viewRect.size.height;

        m_fTranX    = viewRect.origin.x;
        m_fTranY    = viewRect.origin.y;

        saveData();
    }

    /**
     * Writes every field back into the shared dictionary and then saves the whole project, so each
     * setter costs one full project save.
     */
    void saveData()
    {
        try {
        m_jsonInfo.put("Type", m_type);
        m_jsonInfo.put("m_fWidth", m_fWidth);
        m_jsonInfo.put("m_fHeight", m_fHeight);
        m_jsonInfo.put("m_fRotate", m_fRotate);
        m_jsonInfo.put("m_fTranX", m_fTranX);
        m_jsonInfo.put("m_fTranY", m_fTranY);
        m_jsonInfo.put("m_nOpacity", m_nOpacity);

        // Text keys are written only for text layers, which matches loadInfo reading them only for
        // that type.
        if (m_type == Macros.CH_TEXT)
        {
            m_jsonInfo.put("m_txtStrokeWidth", m_txtStrokeWidth);
            m_jsonInfo.put("m_txtColor", m_txtColor);
            m_jsonInfo.put("m_txtStrokeColor", m_txtStrokeColor);
            m_jsonInfo.put("m_txtFont", m_txtFont);
            m_jsonInfo.put("m_txtString", m_txtString);
            m_jsonInfo.put("m_txtShadowColor", m_txtShadowColor);
            m_jsonInfo.put("m_txtShadowX", m_txtShadowX);
            m_jsonInfo.put("m_txtShadowY", m_txtShadowY);
            m_jsonInfo.put("m_txtGradientColor0", m_txtGradientColor0);
            m_jsonInfo.put("m_txtGradientColor1", m_txtGradientColor1);
            m_jsonInfo.put("m_txtGradientColor2", m_txtGradientColor2);
            m_jsonInfo.put("m_txtPatternIndex", m_txtPatternIndex);
            m_jsonInfo.put("m_txtAlignment", m_txtAlignment);
        }
        ProjectMgr.Singleton().saveProject();
        } catch (JSONException e) {
        }
    }

    /**
     * The stored Directory is appended to the work folder path, and that folder is removed along
     * with frame.dat.
     */
    void deleteChannel()
    {
        try {
            String strFolderPath = Utils.getWorkFolderPath() + m_jsonInfo.getString("Directory");
            Utils.removeFolder(new File(strFolderPath));
        } catch (JSONException e) {
        }
    }

    public JSONObject getChannelDict(){
        return m_jsonInfo;
    }

    /**
     * Returns an empty string when the dictionary has no Directory key.
     */
    public String getFilePath(String strFileName) {
        try {
            String strDir = m_jsonInfo.getString("Directory");
            return Utils.getFolderPath(strDir, strFileName);
        } catch (JSONException e) {
            return "";
        }
    }

    public String getFrame() {
        return getFilePath("frame.dat");
    }

    /**
     * The position is the layer's center, because renderChannel centers the bitmap on this point.
     */
    public void setPos(float fx, float fy)
    {
        m_fTranX = fx;
        m_fTranY = fy;

        saveData();
    }
    public void setSize(float fWdith, float fHeight)
    {
        m_fWidth = fWdith;
        m_fHeight = fHeight;

        saveData();
    }
    public void setRotate(float fRotate)
    {
        m_fRotate = fRotate;

        saveData();
    }
    /**
     * Keeps the current height and derives the width from the bitmap's aspect ratio; for example,
     * a height of 200 and a 300x100 bitmap give 200 * 300 / 100 = 600.
     */
    public void setTextImage(Bitmap bmp)
    {
        if (m_fWidth == 200 && m_fHeight == 100)
        {
            m_fHeight = 100;
            m_fWidth = m_fHeight * bmp.getWidth() / bmp.getHeight();
        }
        else
            m_fWidth = m_fHeight * bmp.getWidth() / bmp.getHeight();

        // The old cached bitmap is recycled before saveImage replaces the reference, so its memory
        // is not left behind.
        destroyBitmap();
        saveImage(bmp);

        saveData();
    }
    public void setOpacity(int nOpacity) {
        m_nOpacity = nOpacity;

        saveData();
    }
    public void setTextStroke(int nWidth, int nColor)
    {
        m_txtStrokeWidth = nWidth;
        m_txtStrokeColor = nColor;

        saveData();
    }
    /**
     * A plain color turns off the stroke, the pattern and the gradient.
     */
    public void setTextColor(int nColor)
    {
        m_txtStrokeWidth = 0;
        m_txtPatternIndex = -1;
        m_txtGradientColor0 = 0;
        m_txtGradientColor1 = 0;
        m_txtGradientColor2 = 0;

        m_txtColor = nColor;

        saveData();
    }
    public void setTextFont(String strFont) {
        m_txtFont = strFont;

        saveData();
    }
    public void setTextString(String strText){
        m_txtString = strText;

        saveData();
    }
    /**
     * A shadow turns off the pattern and the gradient but keeps the stroke and the color.
     */
    public void setTextShadow(int nOffsetX, int nOffsetY, int nColor)
    {
        m_txtPatternIndex = -1;
        m_txtGradientColor0 = 0;
        m_txtGradientColor1 = 0;
        m_txtGradientColor2 = 0;

        m_txtShadowX = nOffsetX;
        m_txtShadowY = nOffsetY;
        m_txtShadowColor = nColor;

        saveData();
    }
    /**
     * A gradient turns off the stroke and the pattern.
     */
    public void setTextGradient(int nColor0, int nColor1, int nColor2)
    {
        m_txtStrokeWidth = 0;
        m_txtPatternIndex = -1;

        m_txtGradientColor0 = nColor0;
        m_txtGradientColor1 = nColor1;
        m_txtGradientColor2 = nColor2;

        saveData();
    }
    /**
     * A pattern turns off the gradient; the stroke and the shadow are left unchanged.
     */
    public void setTextPatternIndex(int nPatternIndex) {
        m_txtGradientColor0 = 0;
        m_txtGradientColor1 = 0;
        m_txtGradientColor2 = 0;

        m_txtPatternIndex = nPatternIndex;

        saveData();
    }

    /**
     * Requires m_bitmap to be loaded first. The bitmap is scaled so that it covers m_fWidth by
     * m_fHeight in layer units, then mapped to the canvas with (value + offset) * fScale.
     */
    public void renderChannel(Canvas canvas, float fScale, float fOffsetX, float fOffsetY) {
        Bitmap bmp = m_bitmap;

        int nTex = bmp.getWidth();
        int nTey = bmp.getHeight();

        // This is the layer center on the canvas; for example, a center of 100, an offset of -40
        // and a scale of 0.5 give (100 - 40) * 0.5 = 30.
        float fex = (m_fTranX + fOffsetX) * fScale;
        float fey = (m_fTranY + fOffsetY) * fScale;
        // For example, a 200-pixel-wide bitmap with m_fWidth 400 at fScale 0.5 gives 400 / 200 *
        // 0.5 = 1, which is drawn at its native size.
        float scalex = m_fWidth / nTex * fScale;
        float scaley = m_fHeight / nTey * fScale;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(m_nOpacity);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // Center the bitmap on the origin, scale and rotate it there, then move it into place
        Matrix matrix = new Matrix();
        matrix.setTranslate(-nTex / 2, -nTey / 2);
        matrix.postScale(scalex, scaley, 0, 0);
        matrix.postRotate(m_fRotate, 0, 0);
        matrix.postTranslate(fex, fey);

        // Save and restore keep any canvas state from spilling into the next layer drawn on the
        // same canvas.
        canvas.save();
        canvas.drawBitmap(bmp, matrix, paint);
        canvas.restore();
    }

}
