/*
 * Minimal image type: each createImage overload ignores its arguments and returns a new Image with
 * no bitmap, which reports a width and height of 0 and a null Graphics.
 */
package com.zalravel.tzt.android.base;

import android.graphics.Bitmap;

public class Image
{
	Bitmap bitmap;

	public int getWidth(){
		return 0;
	}
	
	public int getHeight()
	{
		return 0;
	}
	
    public static Image createImage(byte[] imageData,int imageOffset,int imageLength)
    {
    	return new Image();
    }
    
    public static Image createImage(int width,int height)
    {
    	return new Image();
    }
    
    public static Image createImage(String name)
    {
    	return new Image();
    }
    
    public Graphics getGraphics()
    {
    	return null;
    }
    
    
}
