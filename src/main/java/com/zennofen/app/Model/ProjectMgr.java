/*
 * Keeps the saved projects and favorite fonts in memory and stores them in one JSON file. Each
 * collection is held twice: a JSON list, which is what gets written, and a matching Java list of
 * ProjectInfo objects or font names in the same order, so one index addresses both. Singleton
 * reads the file once, on the first call. Every add or remove changes the same index in both lists
 * and then rewrites the whole file. loadProject switches the working project, calling
 * destroyBitmaps on the previous one before loadBitmaps on the new one.
 */
package com.zennofen.app.Model;

import com.zennofen.app.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectMgr
{

    /**
     * Created lazily by Singleton, so the file is read only once per process.
     */
    static ProjectMgr g_projectMgr = null;

    /**
     * JSON form of the projects, index-aligned with m_arrProjectList; this is what writeJSON
     * stores under "projects".
     */
    JSONList				m_arrJsonProjectList = new JSONList(new JSONArray());
    public List<ProjectInfo>	m_arrProjectList = new ArrayList<ProjectInfo>();
    /**
     * Project chosen by loadProject; null until the first load.
     */
    public ProjectInfo		m_workProject;

    public JSONList			m_arrJsonFavorFontList = new JSONList(new JSONArray());
    public List<String>		m_arrFavorFontList = new ArrayList<String>();

    public static ProjectMgr Singleton()
    {
        if(g_projectMgr == null){
            g_projectMgr = new ProjectMgr();
            // Reading right after construction means the first caller already sees the saved
            // projects.
            g_projectMgr.initData();
        }
        return g_projectMgr;
    }

    void initData()
    {
        this.readJSONData();
    }

    public void createProject(int direct, String strImagePath)
    {
        ProjectInfo project = new ProjectInfo();
        project.createProject(direct, strImagePath);

        // The newest project goes to index 0 in both lists, keeping them aligned.
        this.m_arrJsonProjectList.insert(0, project.getProjectDict());
        this.m_arrProjectList.add(0, project);
        this.writeJSON();
    }

    public void removeProject(int nIndex)
    {
        // An index at or past the count removes nothing, but the file is still rewritten.
        if (this.m_arrJsonProjectList.getCount() > nIndex)
        {
            ProjectInfo project = this.m_arrProjectList.get(nIndex);
            project.removeProject();
            this.m_arrJsonProjectList.remove(nIndex);
            this.m_arrProjectList.remove(nIndex);
        }
        this.writeJSON();
    }

    public boolean isContainFont(String strFont)
    {
        return this.m_arrFavorFontList.contains(strFont);
    }

    public void addFavorFont(String strFont, String path)
    {
        try {
            JSONObject favorFont = new JSONObject();

            favorFont.put("name", strFont);
            favorFont.put("path", path);
            this.m_arrJsonFavorFontList.insert(0, favorFont);
            // Only the name goes into the Java list; the path is kept only in the JSON entry.
            // Duplicates are not rejected here; isContainFont can be checked first.
            this.m_arrFavorFontList.add(0, strFont);

            this.saveProject();
        } catch (Exception e) {

        }
    }

    public void removeFavorFont(int nIndex)
    {
        // Removing the same index from both lists keeps names and JSON entries aligned.
        this.m_arrJsonFavorFontList.remove(nIndex);
        this.m_arrFavorFontList.remove(nIndex);

        this.saveProject();
    }

    public ProjectInfo loadProject(int nIndex)
    {
        if (this.m_workProject != null) {
            this.m_workProject.destroyBitmaps();
        }

        this.m_workProject = this.m_arrProjectList.get(nIndex);
        this.m_workProject.m_selChannelInfo = null;
        this.m_workProject.loadBitmaps();
        return this.m_workProject;
    }

    public ProjectInfo getProject(int nIndex)
    {
        return this.m_arrProjectList.get(nIndex);
    }

    /**
     * Counts the JSON list, which equals the project list size while the two stay aligned.
     */
    int getProjectCount()
    {
        return this.m_arrJsonProjectList.getCount();
    }

    void saveProject()
    {
        this.writeJSON();
    }

    void readJSONData()
    {
        try {
            String strFilePath = Utils.getFilePath("ProjectInfo.dic");
            // With no file yet, both lists stay empty.
            if (!Utils.isFileExitsAtPath(strFilePath)) return;
            JSONObject jsonProjects = Utils.readJSONAtPath(strFilePath);

            this.m_arrJsonProjectList = new JSONList(jsonProjects.getJSONArray("projects"));
            JSONArray jsonFavorFonts = jsonProjects.getJSONArray("favorFonts");
            if (jsonFavorFonts != null) {
                // Favorite fonts keep their empty starting list unless the file holds an array for
                // them.
                this.m_arrJsonFavorFontList = new JSONList(jsonFavorFonts);
            }

            // Builds one ProjectInfo per JSON entry in file order, so indexes match the JSON list.
            for (int i = 0; i < this.m_arrJsonProjectList.getCount(); i++) {
                ProjectInfo pInfo = new ProjectInfo();
                JSONObject j = this.m_arrJsonProjectList.getJSONObject(i);
                pInfo.loadProject(j);
                this.m_arrProjectList.add(pInfo);
            }

            for (int i = 0; i < this.m_arrJsonFavorFontList.getCount(); i++){
                String strFont = this.m_arrJsonFavorFontList.getJSONObject(i).getString("name");
                this.m_arrFavorFontList.add(strFont);
            }

        } catch (JSONException e) {

        }
    }

    void writeJSON()
    {
        try{
            String strFilePath = Utils.getFilePath("ProjectInfo.dic");

            JSONObject jsonProjects = new JSONObject();

            // Each save writes both keys and replaces the whole file.
            jsonProjects.put("projects", this.m_arrJsonProjectList.getJSONArray());
            jsonProjects.put("favorFonts", this.m_arrJsonFavorFontList.getJSONArray());

            Utils.writeJsonAtPath(strFilePath, jsonProjects);
        }catch (JSONException e){

        }
    }
}
