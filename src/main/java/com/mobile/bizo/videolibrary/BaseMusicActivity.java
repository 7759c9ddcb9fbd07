/*
 * Plays looping background music for its subclasses through the static MusicManager.player, which
 * all of them share. Music starts once the activity is both resumed and focused, whichever happens
 * last, and only while soundEnabled in soundPreferences is true or unset. continueMusic, kept
 * across recreation, lets onPause leave the music playing. onResume resets it to false, so it must
 * be set again after each resume to carry music through a pause, and Back sets it to
 * continueMusicByDefault.
 */
package com.mobile.bizo.videolibrary;

import music.MusicManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import app.player.ProBaseActivity;

public abstract class BaseMusicActivity extends ProBaseActivity {
	
	public boolean continueMusicByDefault = true;
	public boolean isResumed;
	public boolean hasWindowFocus;
	public boolean continueMusic = continueMusicByDefault;
	
	public boolean playBackgroundMusic() {
		SharedPreferences prefs = getSharedPreferences("soundPreferences", Context.MODE_PRIVATE);
		boolean enabled = prefs.getBoolean("soundEnabled", true);
		if(enabled) {
			// Created lazily and reused; MediaPlayer.create returns null on failure, which is only
			// logged.
			if(MusicManager.player == null) {
				MusicManager.player = MediaPlayer.create(this, R.raw.music);
			}
			if(MusicManager.player != null) {
				MusicManager.player.setLooping(true);
				MusicManager.player.start();
			} else {
				Log.d("MusicManager", "Player not created");
			}
			// True means sound is enabled, even when no player could be created.
			return true;
		}
		return false;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(outState != null) {
			outState.putBoolean("continueMusic", continueMusic);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null) {
			continueMusic = savedInstanceState.getBoolean("continueMusic", continueMusic);
        }
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onPause() {
		isResumed = false;
		super.onPause();		
		if(!continueMusic && MusicManager.player != null) {
			MusicManager.player.pause();
		}
	}
	
	@Override
	public void onResume() {
		isResumed = true;
        if(hasWindowFocus) {
        	playBackgroundMusic();
    	}

        super.onResume();
    	this.continueMusic = false;
    }
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
    	hasWindowFocus = hasFocus;
    	if(isResumed) {
    		playBackgroundMusic();
    	}
    	super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Stops the shared background music and frees its player; playBackgroundMusic makes a new one
	 * when music is wanted again.
	 */
	public void releaseMusic() {
		if(MusicManager.player != null) {
			MusicManager.player.release();
			MusicManager.player = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		continueMusic = this.continueMusicByDefault;
		super.onBackPressed();
	}
}
