package com.bridato.utils;

import com.bridato.bean.RadioStationBean;

import java.util.ArrayList;

/**
 * Playback state shared by the players, the service, the widget and the receivers.
 */
public class Constance {
	/** The station that is playing or was last opened in a player. */
	public static RadioStationBean curret_song;
	/** The station list of the player that is open. */
	public static ArrayList<RadioStationBean> stationList;
	/** The list a Mobi player hands to the favourites screen and gets back from it. */
	public static ArrayList<RadioStationBean> parsabel_stationList;
	/**
	 * These flags last as long as the process; after a restart they are false again, whatever was
	 * playing before.
	 */
	public static boolean isDriver = false;
	public static boolean isPlay = false;
	public static boolean isPaused = false;
	public static boolean isBuffering = false;
}
