/*
 * Holds global tunable settings as mutable public statics that screens and helpers read directly:
 * the logical screen size, desktop window placement, font style names, links, and gameplay and
 * progression factors.
 */
package com.belroria.gdxgame.helpers;

public class AppValues 
{
	/**
	 * Credits uses this 480x800 logical size for its stretch viewport, so its layout coordinates
	 * are in these units whatever the window size.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static float splashTime = .5f;
	
	//DESKTOP
	public static String desktopTitle = "Bubble Shooter";
	public static int desktopStartX = 0;
	public static int desktopStartY = 645;
	public static int desktopScreenWidth = 180;
	public static int desktopScreenHeight = 300;
	public static int bottomLimit = 100;
	
	public static boolean debug = false;
	public static boolean encodeSaveFile = false;
	/**
	 * Credits loads this name from the music folder as its looping background track.
	 */
	public static String backgroundMusicTrack = "HoneyBearLoop.ogg";
	public static String blogContactPageURL = "http://blog.example/p/contact.html";
	public static String rankAppURL = "market://details?id=com.example.bubbleshooter";
	public static String appURL = "https://short.example/app";
	public static String otherGamesURL = "https://short.example/games";
	public static boolean plusVer = false;
	
	public static float bubbleSpeed = 1000;
	public static float scopeY = 150;
	public static int checkOrphansCounter = 50;
	public static int checkOrphansCounterLimit = 3;
	public static int addRowEverySeconds = 40;
	public static int shotsWithoutPopsLimit = 5;
	
	public static String fontTitle = "menu_80";
	public static String fontGamePlayScores = "score_15";
	public static String fontGamePlayMessage = "message_30";
	public static String fontLabel = "message_30";	
	public static String fontInfo = "message_40";
	public static String fontMail = "mail_20";
	
	//PROGRESSION VALUES
	public static float xFactorLevelNumber = 2f;
	public static float xFactorColorCount = 1.50f;
	/**
	 * Seven minutes expressed in seconds: 7*60 = 420.
	 */
	public static float xFactorAvgLevelSeconds = 7*60.0f;
	public static float xFactorTimeElapsedMaxToSubstract = 15f;
	
}
