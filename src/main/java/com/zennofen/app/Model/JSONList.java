/*
 * Mutable list of JSON objects that is built from a JSONArray and turned back into a new
 * JSONArray, so that callers can insert and remove items by index before writing the array back.
 */
package com.zennofen.app.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONList {
    List<JSONObject>  m_listObject = new ArrayList<JSONObject>();

    /**
     * Elements that are not objects are logged and skipped, so the list can be shorter than the
     * source array.
     */
    public  JSONList(JSONArray   jsonArray)
    {
        for(int i = 0; i < jsonArray.length(); i++){
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                m_listObject.add(jsonObj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new array on each call that holds the same object references, not copies of them.
     */
    public JSONArray getJSONArray()
    {
        JSONArray   jsonArray = new JSONArray();
        for (int i = 0; i < m_listObject.size(); i++){
            try {
                jsonArray.put(i, m_listObject.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    public int getCount()
    {
        return m_listObject.size();
    }

    public JSONObject getJSONObject(int nIndex)
    {
        return m_listObject.get(nIndex);
    }

    public void add(JSONObject obj)
    {
        m_listObject.add(obj);
    }

    /**
     * Later items shift up by one; the index must be between 0 and getCount().
     */
    public void insert(int nIndex, JSONObject obj)
    {
        m_listObject.add(nIndex, obj);
    }

    public void remove(int nIndex)
    {
        m_listObject.remove(nIndex);
    }
    public void remove(JSONObject obj)
    {
        m_listObject.remove(obj);
    }
}
