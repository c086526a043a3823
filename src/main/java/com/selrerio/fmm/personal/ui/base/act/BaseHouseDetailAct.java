/*
 * Base for house detail screens. showMap loads a static map image with a marker at the given
 * coordinates into an ImageView, or hides the image when the coordinates are missing.
 */
package com.selrerio.fmm.personal.ui.base.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class BaseHouseDetailAct extends BaseActivity
{
    /***
     * 收藏标记，false表示未收藏
     **/
    boolean misCollected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected void showMap(ImageView iv, View view, double lat, double lon)
    {

        // Either coordinate at or below zero counts as missing, and both the image and its
        // companion view are hidden. The requested size is half the view's: a 600x400 view asks
        // for 300x200, and a view not yet laid out reports 0x0. Markers take longitude first, then
        // latitude.
        if (lat > 0 && lon > 0)
        {
            StringBuilder _sbmapurl = new StringBuilder();
            int _width = iv.getWidth();
            int _height = iv.getHeight();
            _sbmapurl.append("http://api.map.baidu.com/staticimage?width=") // 设置图片尺寸
                     .append(_width / 2)
                     .append("&height=")
                     .append(_height / 2)
                     .append("&zoom=14") // 缩放比例
                     .append("&markers=")
                     .append(lon)
                     .append(",")
                     .append(lat)
                     .append("&markerStyles=l,r"); // 设置标注

            mFB.display(iv, _sbmapurl.toString());

        }
        else
        {
            iv.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }
}
