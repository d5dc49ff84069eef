/*
 * Holds one project as a JSON dictionary with its folder, creation time, aspect scale and ordered
 * Channels array, next to a parallel list of ChannelInfo layers. Creating a project makes the
 * folder, stores the aspect and adds the source image as layer 0, the main layer. setProjectFrame
 * then fits the window rect into the view and resizes that layer. Every structural change keeps
 * both lists in step and saves through ProjectMgr. Rendering draws the layers in list order,
 * either to a view canvas or to offscreen bitmaps for the thumbnail and the final render.
 */
package com.zennofen.app.Model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zennofen.app.Utils.CGRect;
import com.zennofen.app.Utils.CGSize;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectInfo {

    JSONObject m_jsonInfo;
    /**
     * Cleared by each structural change, so that no selection points to a moved or removed layer.
     */
    public ChannelInfo m_selChannelInfo;
    /**
     * Must stay index-aligned with the Channels array in m_jsonInfo, because removals and reorders
     * use one index for both.
     */
    private List<ChannelInfo> m_channelArray;

    /**
     * The origin holds the window center, not its corner, because setProjectFrame passes half the
     * view size as the origin.
     */
    public CGRect m_windowRect; // Must be set after create
    /**
     * Uses the given dictionary directly instead of a copy, and builds one ChannelInfo per stored
     * channel.
     */
    public void loadProject(JSONObject dict)
    {
        m_jsonInfo = dict;

        m_channelArray = new ArrayList<ChannelInfo>();
        loadChannelInfo();
    }

    public void createProject(int nDirect, String strImgPath)
    {
        try {
        CGSize  vSize = Utils.getImageSize(strImgPath);

        String strSubPath = Utils.getTimeString();
        Utils.makeFolderPath(strSubPath);
        String strTime = Utils.getCurTimeString();

        m_jsonInfo = new JSONObject();
        m_jsonInfo.put("Directory", strSubPath);
        m_jsonInfo.put("Time", strTime);

        // setAspect saves the project before the Channels key exists.
        setAspect(nDirect, vSize);

        createChannelInfo(strImgPath);
    } catch (JSONException e){
    }
    }

    /**
     * Resets both channel lists, then adds the image, which becomes index 0, the main layer.
     */
    public void createChannelInfo(String strImgPath) {
        try {
            m_channelArray = new ArrayList<ChannelInfo>();

            JSONArray jsonChArray = new JSONArray();
            m_jsonInfo.put("Channels", jsonChArray);
            addImageChannel(strImgPath);  // Add first image to main channel
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    boolean loadChannelInfo()
    {
        try {
            JSONArray jsonChanArray = m_jsonInfo.getJSONArray("Channels");

            for (int i = 0; i < jsonChanArray.length(); i ++){
                ChannelInfo channelInfo = new ChannelInfo();
                // Each layer gets the object from the array itself, so the layer's edits change
                // this project's JSON.
                channelInfo.initChannel(jsonChanArray.getJSONObject(i), getDirectory(), this);
                m_channelArray.add(channelInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void loadBitmaps()
    {
        for (int i = 0; i < m_channelArray.size(); i ++)
        { ChannelInfo channelInfo = m_channelArray.get(i);
            channelInfo.loadBitmap();
        }
    }
    public void destroyBitmaps() {
        for (int i = 0; i < m_channelArray.size(); i ++)
        {
            ChannelInfo channelInfo = m_channelArray.get(i);
            channelInfo.destroyBitmap();
        }
    }

    /**
     * Clears the layers first, which deletes their folders and saves, and then removes the project
     * folder.
     */
    void removeProject()
    {
            clearChannels();

            try {
                String strFolderPath = Utils.getWorkFolderPath() + m_jsonInfo.getString("Directory");
                Utils.removeFolder(new File(strFolderPath));
            } catch (JSONException e) {
            }
    }

    public void clearChannels()
    {
        try {
            JSONArray jsonChanArray = m_jsonInfo.getJSONArray("Channels");
            for (int i = 0; i < m_channelArray.size(); i++) {
                ChannelInfo channelInfo = m_channelArray.get(i);
                channelInfo.deleteChannel();
                // Always removes the head of the array, so with matching sizes the array is empty
                // after one pass.
                jsonChanArray.remove(0);
            }

            m_channelArray.clear();
            m_selChannelInfo = null;
            saveData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The layer is deleted from disk and then removed at the same index from both lists.
     */
    public void removeSelChannel(ChannelInfo channelInfo)
    {
        if (channelInfo == null)
            return;

        int nIndex = m_channelArray.indexOf(channelInfo);
        try {
            JSONArray jsonChanArray = m_jsonInfo.getJSONArray("Channels");
            ChannelInfo chInfo = m_channelArray.get(nIndex);
            chInfo.deleteChannel();
            m_channelArray.remove(nIndex);
            jsonChanArray.remove(nIndex);
            m_selChannelInfo = null;

            saveData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves a layer in both lists; for example, [A, B, C] from 0 to 2 becomes [B, C] after the
     * removal and then [B, C, A].
     */
    public void changeChannelOrder(int fromIndex,int toIndex) {
        try {
            JSONList jsonChanArray = new JSONList(m_jsonInfo.getJSONArray("Channels"));
            ChannelInfo channelInfo = m_channelArray.get(fromIndex);
            JSONObject  jsonChannel = jsonChanArray.getJSONObject(fromIndex);
            m_channelArray.remove(fromIndex);
            jsonChanArray.remove(fromIndex);

            m_channelArray.add(toIndex, channelInfo);
            jsonChanArray.insert(toIndex, jsonChannel);
            // The rebuilt array replaces the Channels key, because JSONList works on its own list
            // and not on the stored array.
            m_jsonInfo.put("Channels", jsonChanArray.getJSONArray());
            m_selChannelInfo = null;

            saveData();
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getProjectDict() {
        return m_jsonInfo;
    }

    public String getDirectory() {
        try {
            return m_jsonInfo.getString("Directory");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getAspect() {
        try {
            return m_jsonInfo.getInt("Direction");
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * The scale is height divided by width; for example, 16:9 gives 0.5625, and the free aspect
     * with a 1000x750 image gives 0.75.
     */
    public int setAspect(int nAspect, CGSize imgSize)
    {
        float fScale;
        if (nAspect == Macros.VD_FREE)
            fScale = imgSize.height / imgSize.width;
        else if (nAspect == Macros.VD_4_6)
            fScale = 1.5f;
        else if (nAspect == Macros.VD_6_4)
            fScale = 0.66666667f;
        else if (nAspect == Macros.VD_16_9)
            fScale = 0.5625f;
        else if (nAspect == Macros.VD_SQUARE)
            fScale = 1;
        else
            fScale = 1.0f;

        try {
            m_jsonInfo.put("Scale", fScale);
            m_jsonInfo.put("Direction", nAspect);
            saveData();
        }catch (JSONException e) {}

        return 0;
    }

    /**
     * Returns 0 if Scale is missing.
     */
    public float getScale() {
        try {
            return (float) m_jsonInfo.getDouble("Scale");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getThumbPath() {
        return Utils.getFolderPath(getDirectory(), "thumb.dat");
    }

    public String getRenderPath() {
        return Utils.getFolderPath(getDirectory(), "render.dat");
    }

    public String getTempPath() {
        return Utils.getFolderPath(getDirectory(), "intemp.dat");
    }

    public String getDate()
    {
        String strTime = null;
        try {
            strTime = m_jsonInfo.getString("Time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    /**
     * Fits the largest rect with the project's aspect into the view. For example, a 1080x1920 view
     * at a scale of 0.5625 gives 1920 / 1080 = 1.78 > 0.5625, so the rect is 1080 wide and 607.5
     * high. A 1000x400 view at a scale of 1.5 is height-bound, giving 400 high and 266.7 wide.
     */
    public void setProjectFrame(float fBackWidth, float fBackHeight) {
    float scale = getScale();
    float fViewWidth, fViewHeight;
    if (fBackHeight / fBackWidth > scale) {
        fViewWidth = fBackWidth;
        fViewHeight = scale * fBackWidth;
    } else {
        fViewHeight = fBackHeight;
        fViewWidth = fBackHeight / scale;
    }

    // Centered in the view, so the origin is (fBackWidth / 2, fBackHeight / 2).
    m_windowRect = new CGRect(fBackWidth / 2, fBackHeight / 2, fViewWidth, fViewHeight);

    // Layer 0 always fills the window, which is why it must exist before the frame is set.
    ChannelInfo pMainChannel = m_channelArray.get(0);
    pMainChannel.setMainChannelFrame(m_windowRect);
    }

    void saveData()
    {
        ProjectMgr.Singleton().saveProject();
    }

    /**
     * The source is first loaded into intemp.dat and measured, and setImageInfo then copies that
     * temp file into the new layer's frame.
     */
    public ChannelInfo addImageChannel(String srcImgPath)
    {
        Utils.loadInputImage(srcImgPath, getTempPath());
        CGSize  srcImgSize = Utils.getImageSize(getTempPath());

        ChannelInfo   channelInfo = new ChannelInfo();
        channelInfo.initChannel(null, getDirectory(), this);

        channelInfo.setImageInfo(getTempPath(), srcImgSize);
        saveChannel(channelInfo);

        return channelInfo;
    }

    public ChannelInfo addTextChannel(String strText)
    {
        ChannelInfo   channelInfo = new ChannelInfo();
        channelInfo.initChannel(null, getDirectory(), this);

        channelInfo.setText(strText);
        saveChannel(channelInfo);

        return channelInfo;
    }

    /**
     * Appends the layer to both lists and rebuilds Channels from them, so the new layer sits on
     * top in draw order.
     */
    void saveChannel(ChannelInfo channelInfo) {
        try {
            JSONList jsonChanArray = new JSONList(m_jsonInfo.getJSONArray("Channels"));

            m_channelArray.add(channelInfo);

            jsonChanArray.add(channelInfo.getChannelDict());
            m_jsonInfo.put("Channels", jsonChanArray.getJSONArray());
            saveData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ChannelInfo getChannel(int nChIndex) {
        return m_channelArray.get(nChIndex);
    }
    public int getChannelCount() {
        return m_channelArray.size();
    }

    /**
     * Draws in list order, so layers with higher indexes paint over lower ones.
     */
    public void renderView(Canvas canvas, float scale, float ox, float oy) {

        for (int i = 0; i < m_channelArray.size(); i ++)
        {
            ChannelInfo   pChannel = m_channelArray.get(i);
            pChannel.renderChannel(canvas, scale, ox, oy);
        }
    }
    /**
     * The output is MAX_IMG_SIZE high and MAX_IMG_SIZE / scale wide, which keeps the project
     * aspect; fScale maps the window width onto that width.
     */
    public Bitmap getRenderBitmap() {
        float fRenderScale = Macros.MAX_IMG_SIZE / getScale();
        float fScale = fRenderScale / m_windowRect.size.width;

        // Moves the window's top-left corner to the bitmap origin, because the window origin is
        // its center.
        float fOffsetX = m_windowRect.origin.x - m_windowRect.size.width / 2;
        float fOffsetY = m_windowRect.origin.y - m_windowRect.size.height / 2;
        int nTex = (int) fRenderScale;
        int nTey = Macros.MAX_IMG_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(nTex, nTey, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        renderView(canvas, fScale, -fOffsetX, -fOffsetY);

        return bitmap;
    }

    /**
     * For example, with a scale of 0.5625 the thumbnail is 300 / 0.5625 = 533 wide by 300 high; a
     * 1080-wide window is drawn at 533.3 / 1080, about 0.49.
     */
    public void saveProjectThumb() {
        float fRenderScale = 300 / getScale();
        float fScale = fRenderScale / m_windowRect.size.width;

        float fOffsetX = m_windowRect.origin.x - m_windowRect.size.width / 2;
        float fOffsetY = m_windowRect.origin.y - m_windowRect.size.height / 2;
        int nTex = (int) fRenderScale;
        int nTey = 300;
        Bitmap bitmap = Bitmap.createBitmap(nTex, nTey, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        renderView(canvas, fScale, -fOffsetX, -fOffsetY);

        Utils.savePNG(bitmap, getThumbPath());
        bitmap.recycle();
    }
}
