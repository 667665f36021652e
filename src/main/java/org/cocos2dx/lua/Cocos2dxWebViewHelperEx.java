/*
 * Turns image names into BitmapDrawables through Utils.getBitmapDrawbale, loading them against the
 * Cocos2dxWebViewHelper activity. It then hands position, size and drawables to the matching
 * Cocos2dxWebViewHelper method for the web view picked by viewTag. Each method does nothing, and
 * reports nothing, when a drawable it needs comes back null.
 */
package org.cocos2dx.lua;

import android.graphics.drawable.BitmapDrawable;

import cn.obvato.manman.R;

import org.cocos2dx.lib.Cocos2dxWebViewHelper;

public class Cocos2dxWebViewHelperEx
{
	public static void addHomeButton(int viewTag, int x, int y, int width, int height, String normalImageName, String selImageName)
	{
		BitmapDrawable bmpDrawable1 = Utils.getBitmapDrawbale(Cocos2dxWebViewHelper.getCocos2dxActivity(), normalImageName);
		BitmapDrawable bmpDrawable2 = Utils.getBitmapDrawbale(Cocos2dxWebViewHelper.getCocos2dxActivity(), selImageName);
		// Both the normal and the selected images must load. If either is null, no button is
		// added.
		if (null != bmpDrawable1 && null != bmpDrawable2)
		{
			Cocos2dxWebViewHelper.addHomeButton(viewTag, x, y, width, height, bmpDrawable1, bmpDrawable2);
		}
	}

	public static void addRemainButton(int viewTag, int x, int y, int width, int height, String normalImageName, String selImageName)
	{
		BitmapDrawable bmpDrawable1 = Utils.getBitmapDrawbale(Cocos2dxWebViewHelper.getCocos2dxActivity(), normalImageName);
		BitmapDrawable bmpDrawable2 = Utils.getBitmapDrawbale(Cocos2dxWebViewHelper.getCocos2dxActivity(), selImageName);
		// Same rule as addHomeButton: a missing normal or selected image skips the button.
		if (null != bmpDrawable1 && null != bmpDrawable2)
		{
			Cocos2dxWebViewHelper.addRemainButton(viewTag, x, y, width, height, bmpDrawable1, bmpDrawable2);
		}
	}

	public static void addLoadingImageView(int viewTag, int x, int y, int width, int height, String imageName)
	{
		BitmapDrawable bmpDrawable = Utils.getBitmapDrawbale(Cocos2dxWebViewHelper.getCocos2dxActivity(), imageName);
		if (null == bmpDrawable) return;
		
		// The loading view gets the image and also the R.anim.webview_loading animation resource.
		Cocos2dxWebViewHelper.addLoadingImageView(viewTag, x, y, width, height, bmpDrawable, R.anim.webview_loading);
	}

	public static void addDefaultImageView(int viewTag, int x, int y, int width, int height, String imageName)
	{
		BitmapDrawable bmpDrawable = Utils.getBitmapDrawbale(Cocos2dxWebViewHelper.getCocos2dxActivity(), imageName);
		if (null == bmpDrawable) return;
		
		// Unlike the loading view, the default view gets the image only and no animation.
		Cocos2dxWebViewHelper.addDefaultImageView(viewTag, x, y, width, height, bmpDrawable);
	}
}
