/*
 * Feeds an expandable list with groups taken from parent_list. Each group's children are the list
 * stored in child_list under that group's name. Group and child ids are simply their positions.
 */
package com.wellaren.mathforkids.userStats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class UserStatsAdapter extends BaseExpandableListAdapter {
    private Context mCtx;
    private ArrayList<StatsTitle> parent_list;
    /**
     * Keyed by StatsTitle.getName(). Every group name in parent_list needs an entry here, or
     * getChild and getChildrenCount throw a NullPointerException on the missing list.
     */
    private HashMap<String, ArrayList<StatsDetails>> child_list;
    int count;
    String gameNames[];
    String langNames[];
    Typeface font;


    public UserStatsAdapter(Context mCtx, ArrayList<StatsTitle> parent_list, HashMap<String, ArrayList<StatsDetails>> child_list) {
        this.mCtx = mCtx;
        this.parent_list = parent_list;
        this.child_list = child_list;

    }

    /**
     * Picks localized name arrays from the Language value in CommonPrefs, using en when it is
     * empty; for a value of de it loads the array resources named de and game_de. If no such array
     * exists, getIdentifier returns 0 and getStringArray throws Resources.NotFoundException.
     */
    private void loadArrayFromResource() {
        Resources res;
        res = mCtx.getResources();
        SharedPreferences settings = mCtx.getSharedPreferences("CommonPrefs", 0);
        String lang = settings.getString("Language", "");
        Log.d("ARRAY_TEST", "lang: " + lang);
        if (lang.equals(""))
            lang = "en";
        String gname, lname;
        gname = "game_" + lang;

        lname = lang;
        langNames = res.getStringArray(res.getIdentifier(lname, "array", mCtx.getPackageName()));
        gameNames = res.getStringArray(res.getIdentifier(gname, "array", mCtx.getPackageName()));
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parent_list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parent_list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        StatsTitle header = (StatsTitle) getGroup(groupPosition);

        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the group's name, then indexes into that name's child list, so childPosition
        // must be less than that list's size.
        return child_list.get(parent_list.get(groupPosition).getName()).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isChildLastPosition, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return child_list.get(parent_list.get(groupPosition).getName()).size();
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        // Children report as not selectable, so the list does not deliver child clicks for them.
        return false;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so an id can point to a different item after the lists change.
        return false;
    }


}
