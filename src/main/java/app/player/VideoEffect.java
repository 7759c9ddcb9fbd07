/*
 * Video effects, each pairing a title string, an icon drawable and an ffmpeg filtergraph string.
 * EffectAdapter reads the title and icon for its rows.
 */
package app.player;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public enum VideoEffect
{
	NONE(R.string.video_effect_none, R.drawable.ic_block_white_24dp, ""),
	/**
	 * hue with s=0 removes saturation, leaving grey.
	 */
	GRAYSCALE(R.string.video_effect_grayscale, R.drawable.ic_invert_colors_white_24dp, "hue=s=0"),
	/**
	 * colorchannelmixer takes one row each for the red, green and blue outputs. For example, red =
	 * .393R + .769G + .189B, and every alpha term is 0.
	 */
	SEPIA(R.string.video_effect_sepia, R.drawable.ic_local_florist_white_24dp, "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131:0"),
	/**
	 * negval is maxval - val, so an 8-bit red of 200 becomes 55.
	 */
	INVERT(R.string.video_effect_invert, R.drawable.ic_contrast_white_24dp, "lutrgb=r=negval:g=negval:b=negval"),
	/**
	 * Luma is scaled by 0.8, then each output channel becomes 1.3 × (R + G + B), clipped. The
	 * [darken] label links the two filters.
	 */
	BLACK_AND_WHITE(R.string.video_effect_black_and_white, R.drawable.ic_filter_b_and_w_white_24dp, "lutyuv=y=0.8*val[darken];[darken]colorchannelmixer=1.3:1.3:1.3:0:1.3:1.3:1.3:0:1.3:1.3:1.3:0"),
	/**
	 * Chroma distance from mid-scale is doubled. With maxval 255, u = 160 gives (160 - 127.5) × 2
	 * + 127.5 = 192.5.
	 */
	POLAROID(R.string.video_effect_polaroid, R.drawable.ic_photo_white_24dp, "lutyuv=u=(val-maxval/2)*2+maxval/2:v=(val-maxval/2)*2+maxval/2"),
	NEG_LUM(R.string.video_effect_neg_lum, R.drawable.ic_filter_tilt_shift_white_24dp, "lutyuv=y=negval"),
	XRAY(R.string.video_effect_x_ray, R.drawable.ic_group_work_white_24dp, "lutrgb=r=negval:g=negval:b=negval[invert];[invert]colorchannelmixer=.3:.59:.11:0:.345:.68:.13:0:.36:.7:.13:0"),
	/**
	 * On the grey image, st(0) flags the upper half and st(3) is the position within that half, so
	 * each channel blends from ld(1) to ld(2). At val = 0.25 maxval, red and green are both 0.5
	 * maxval.
	 */
	THERMAL(R.string.video_effect_thermal, R.drawable.ic_whatshot_white_24dp, "hue=s=0[gray];[gray]lutrgb=r='st(0,gte(val,0.5*maxval));st(1,ld(0)*maxval);st(2,maxval);st(3,(val/maxval-ld(0)*0.5)/0.5);ld(1)*(1.0-ld(3))+ld(2)*ld(3)':g='st(0,gte(val,0.5*maxval));st(1,ld(0)*maxval);st(2,(1.0-ld(0))*maxval);st(3,(val/maxval-ld(0)*0.5)/0.5);ld(1)*(1.0-ld(3))+ld(2)*ld(3)':b='st(0,gte(val,0.5*maxval));st(1,(1.0-ld(0))*maxval);st(2,minval);st(3,(val/maxval-ld(0)*0.5)/0.5);ld(1)*(1.0-ld(3))+ld(2)*ld(3)'"),
	INFRARED(R.string.video_effect_infrared, R.drawable.ic_highlight_white_24dp, "hue=s=0[gray];[gray]curves=r='0.4/0 0.6/1':g='.25/1 .75/.5 .9/0 1/1':b='0/1 .25/0 .75/0 1/1'"),
	INFRARED2(R.string.video_effect_infrared2, R.drawable.ic_wb_sunny_white_24dp, "hue=s=0,lutrgb=r='st(0, 1.25*val/maxval);st(1, clip((ld(0) - 0.5) / (0.8 - 0.5), 0.0, 1.0));clip(ld(1)*ld(1)*(3.0 - 2*ld(1)), 0.0, 1.0)*maxval':g='st(0, 1.25*val/maxval);st(1, gt(ld(0), 0.7));st(2, clip((ld(0) - ld(1)) / (0.7 - ld(1)), 0.0, 1.0));clip(ld(2)*ld(2)*(3.0 - 2*ld(2)), 0.0, 1.0)*maxval':b='st(0, 1.25*val/maxval);st(1, clip((ld(0) - 1.0) / (0.0 - 1.0), 0.0, 1.0));clip(ld(1)*ld(1)*(3.0 - 2*ld(1))*if(lte(ld(0), 0.3), ld(0)/0.3, 1.0), 0.0, 1.0)*maxval'"),
	/**
	 * The image is greyed, then red and blue are set to 0 and green is doubled.
	 */
	NIGHT_VISION(R.string.video_effect_night_vision, R.drawable.ic_nightlight_round_white_24dp, "hue=s=0[gray];[gray]lutrgb=r=0:g=2*val:b=0"),
	VINTAGE(R.string.video_effect_vintage, R.drawable.ic_sentiment_satisfied_white_24dp, "curves=r='0/0.11 .42/.51 1/0.95':g='0/0 0.50/0.48 1/1':b='0/0.22 .49/.44 1/0.8'"),
	/**
	 * Red inverts below maxval, green below 0.92 maxval and blue below 0.1 maxval. Brighter values
	 * pass unchanged.
	 */
	SOLARIZATION(R.string.video_effect_solarization, R.drawable.ic_star_half_white_24dp, "lutrgb=r='if(lt(val,maxval),maxval-val,val)':g='if(lt(val,0.92*maxval),maxval-val,val)':b='if(lt(val,0.1*maxval),maxval-val,val)'"),
	BLUR(R.string.video_effect_blur, R.drawable.ic_blur_on_white_24dp, "gblur=sigma=4.0"),
	/**
	 * With v = val/maxval, each channel becomes floor(sqrt(v) × 6) / 6 raised to 1/0.6, which
	 * gives seven levels. At v = 1 the channel stays maxval.
	 */
	POSTERIZATION(R.string.video_effect_posterization, R.drawable.ic_location_city_white_24dp, "lutrgb=r='st(0,0.5);st(1,6.0);pow(floor(pow(1.0*val/maxval, ld(0))*ld(1))/ld(1), 1.0/0.6)*maxval':g='st(0,0.5);st(1,6.0);pow(floor(pow(1.0*val/maxval, ld(0))*ld(1))/ld(1), 1.0/0.6)*maxval':b='st(0,0.5);st(1,6.0);pow(floor(pow(1.0*val/maxval, ld(0))*ld(1))/ld(1), 1.0/0.6)*maxval'"),
	/**
	 * split makes two copies and the second is greyed. lut2 then computes each output channel from
	 * the colour value x and the grey value y.
	 */
	_70s(R.string._70s, R.drawable.ic_ac_unit_white_24dp, "split=2[c0][c1];[c1]hue=s=0[c1gray],[c0][c1gray]lut2=c0='clip(1.5*x*abs(cos(y/255.0)),0.0,255.0)':c1='clip(1.5*x*abs(sin(y/255.0)),0.0,255.0)':c2='clip(1.5*x*abs(atan(y) * sin(y/255.0)),0.0,255.0)'"),
	/**
	 * Uses the same split and lut2 setup, with one formula for all three channels.
	 */
	BLEACH(R.string.video_effect_bleach, R.drawable.ic_local_laundry_service_white_24dp, "split=2[c0][c1];[c1]hue=s=0[c1gray],[c0][c1gray]lut2=c0='st(0, clip(10.0*y/255.0 - 5.0, 0.0, 1.0));st(1, 1.5);st(0, (2.0 * x/255.0 * y/255.0)*(1.0-ld(0)) + (1.0 - (2.0 * (1.0 - x/255.0) * (1.0 - y/255.0)))*ld(0));clip(x*(1.0-ld(1)) + ld(0)*255.0*ld(1),0.0,255.0)':c1='st(0, clip(10.0*y/255.0 - 5.0, 0.0, 1.0));st(1, 1.5);st(0, (2.0 * x/255.0 * y/255.0)*(1.0-ld(0)) + (1.0 - (2.0 * (1.0 - x/255.0) * (1.0 - y/255.0)))*ld(0));clip(x*(1.0-ld(1)) + ld(0)*255.0*ld(1),0.0,255.0)':c2='st(0, clip(10.0*y/255.0 - 5.0, 0.0, 1.0));st(1, 1.5);st(0, (2.0 * x/255.0 * y/255.0)*(1.0-ld(0)) + (1.0 - (2.0 * (1.0 - x/255.0) * (1.0 - y/255.0)))*ld(0));clip(x*(1.0-ld(1)) + ld(0)*255.0*ld(1),0.0,255.0)'"),
	VIGNETTE(R.string.video_effect_vignette, R.drawable.ic_motion_photos_on_white_24dp, "vignette=0.25*PI"),
	/**
	 * The same 3×3 kernel is used for all four planes.
	 */
	EMBOSS(R.string.video_effect_emboss, R.drawable.ic_surround_sound_white_24dp, "convolution='-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2'"),
	/**
	 * Four 5×5 kernels with a centre of -24 that sum to 0, followed by rdiv 1.25, 1.25, 1.25, 1
	 * and bias 0, 128, 128, 0 per plane. Flat areas therefore land on the bias.
	 */
	LAPLACE(R.string.video_effect_laplace, R.drawable.ic_gradient_white_24dp, "convolution=1 1 1 1 1 1 1 1 1 1 1 1 -24 1 1 1 1 1 1 1 1 1 1 1 1:1 1 1 1 1 1 1 1 1 1 1 1 -24 1 1 1 1 1 1 1 1 1 1 1 1:1 1 1 1 1 1 1 1 1 1 1 1 -24 1 1 1 1 1 1 1 1 1 1 1 1:1 1 1 1 1 1 1 1 1 1 1 1 -24 1 1 1 1 1 1 1 1 1 1 1 1:1.25:1.25:1.25:1:0:128:128:0");
	
	@StringRes
	public final int titleRes;
	@DrawableRes
	public final int iconRes;
	/**
	 * The labels inside an entry, such as [gray], connect the filters within that one graph.
	 */
	public final String filterGraph;
	
	VideoEffect(@StringRes int titleRes, @DrawableRes int iconRes, String filterGraph)
	{
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.filterGraph = filterGraph;
	}
}
