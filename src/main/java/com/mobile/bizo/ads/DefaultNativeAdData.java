/*
 * Native ad entry backed by app resources instead of downloaded data. It passes empty strings for
 * NativeAdData's downloaded fields and resolves the text, icon, optional image and optional
 * description from resource ids each time they are requested. A null image or description id makes
 * the matching getter return null.
 */
package com.mobile.bizo.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DefaultNativeAdData extends NativeAdData {
	private int textId;
	private int iconResId;
	/**
	 * The image and description ids are boxed so null can mean that the value is absent.
	 */
	private Integer imageResId;
	private Integer descriptionId;
	
	public DefaultNativeAdData(int type, int textId, int iconResId, String link) {
		this(type, textId, iconResId, link, null, null);
	}
	
	public DefaultNativeAdData(int type, int textId, int iconResId, String link, Integer imageResId, Integer descriptionId) {
		super(type, "", "", link, "");
		this.textId = textId;
		this.iconResId = iconResId;
		setImageResId(imageResId);
		setDescriptionId(descriptionId);
	}

	public void setImageResId(Integer imageResId) {
		this.imageResId = imageResId;
	}

	public void setDescriptionId(Integer descriptionId) {
		this.descriptionId = descriptionId;
	}
	
	@Override
	public String getText(Context context) {
		return context.getString(textId);
	}

	@Override
	public Drawable getIconDrawable(Context context) {
		return context.getResources().getDrawable(iconResId);
	}

	@Override
	public Drawable getImageDrawable(Context context) {
		return imageResId == null ? null : context.getResources().getDrawable(imageResId);
	}

	@Override
	public String getDescription(Context context) {
		return descriptionId == null ? null : context.getString(descriptionId);
	}
}
