/*
 * Holds the mutable text, style, layout and layer data of a single text or image label, with an
 * asset path that getBitmap decodes on demand into a new bitmap read from the app's assets.
 */
package com.brinedor.fotoproedit.activity.font;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.brinedor.starcamera.application.InstaCameraApplication;
import com.kola.oppof11.camera.R;

import java.io.InputStream;

public class FontTextLabelInfo {
    public String text;
    public Rect bounds;

    public float outlineWidth = 3;

    public float shadowOffsetX = 0.0f;
    public float shadowOffsetY = 0.0f;

    public boolean bold = false;



    public float lineSpacing = 2;
    public int textColor = Color.BLACK;

    public String assetPath = "";
    public int backgroundColor = Color.WHITE;


    public int alpha = 0xff;

    public String fontPath = "";

    /**
     * Resolved from string resources when the object is created, so
     * InstaCameraApplication.appContext must already be set before any instance is built.
     */
    public String hintText = InstaCameraApplication.appContext.getResources().getText(R.string.taptoinput).toString();

    public boolean editable = false;
    public boolean visible = false;
    public float fontSize = 12.0f;
    public int shadowColor = Color.BLACK;
    public boolean locked = false;
    //图片或者文字内容的四周练边
    public int padding = 30;

    /**
     * Left null until a caller chooses IMAGEBG or LABEL.
     */
    public TEXTBGVIEWTYPE bgViewType;

    //当前layer的index
    public int layerIndex = -1;


    public Bitmap getBitmap()
    {
        // A fresh decode on every call; the result may be null.
        return loadBitmap(this.assetPath);
    }

    public enum  TEXTBGVIEWTYPE{
        IMAGEBG,
        LABEL;
    }

    //加载asset中的图片贴纸
    private Bitmap loadBitmap(String path) {
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = InstaCameraApplication.appContext.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }
}
