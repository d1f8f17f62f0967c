/*
 * Provides localized UI text as parallel string arrays indexed by the integer value of the
 * languages enum, so index 0 is English and 1 is Spanish in every table. Callers take the current
 * language's value and index an array, as Credits does with lblTitle[currLang]. getFromString maps
 * a stored language name back to the enum. Nested static classes group the strings by screen.
 */
package com.belroria.gdxgame.helpers;

public class Langs 
{
	
/**
 * Each constant carries its array index in value. Adding a language needs a new constant with the
 * next index and a new entry in every string array, or lookups for it throw
 * ArrayIndexOutOfBoundsException.
 */
public enum languages{english(0), spanish(1);
    private languages(int value) {
        this.value = value;
    }
    public int value;
};
	
	/**
	 * Row i lists the language names as spelled in language i, so row 0 holds the English
	 * spellings and row 1 the Spanish ones; getLanguageList returns the row for the given UI
	 * language.
	 */
	private static String[][] languageList = new String[][]
	{
			{"english", "spanish"},
			{"ingles", "espa\u00f1ol" }
	};
	public static String[] getLanguageList(languages lang)
	{
		return languageList[lang.value];
	}
	
	/**
	 * Accepts either the English or the Spanish spelling of spanish. Anything else, including null
	 * or an unknown name, falls back to english; calling equals on the literal keeps a null
	 * argument from throwing.
	 */
	public static languages getFromString(String lang)
	{
		return ("spanish".equals(lang) || "espa\u00f1ol".equals(lang) ? languages.spanish : languages.english) ;
	}	

	public static class Cross
	{
		/**
		 * The message ends with a space because callers append the app link, as Credits does.
		 */
		public static String[] msgShareApp = new String[]
		{
				"#BubbleShooter. Check out this awesome game! Get it now for free at ",
				"#BubbleShooter. Prueba este genial juego! Descargalo gratis en ",
		};
	}
	
	public static class Screens
	{
		public static class GamePlayScr
		{
			public static String[] lblLevel = {"level","nivel"};
			public static String[] lblPoints = {"",""};
		
			public static class Dialogs
			{
				public static String[] dlgPauseText = {"Game paused","Juego pausado"};
				public static String[] dlgPauseButton = {"Resume","Continuar"};
			}
			
			public static class FloatingMessages
			{
				public static String[] msgLevelUp = {"Level Up!","Nivel completado!",};
			}
		}
		
		public static class GameOverScr
		{
			/**
			 * The "\r\n" splits the title over two lines on the label.
			 */
			public static String[] lblTitle = {"Game\r\nover","Juego\r\nterminado"};
			public static String[] btnReplay = {"Replay","Jugar de nuevo"};
			public static String[] btnMainMenu = {"Main menu","Menu Principal"};
			public static String[] btnExitGame = {"Exit","Salir"};
		}
		
		public static class CreditsScr
		{
			public static String[] lblTitle = {"Credits","Creditos"};
			public static String[] textDesigner = {"Game design \r\n& Programming:","Programacion \r\ny proyecto:"};
			public static String[] textArt = {"Game design & Art:","Ideas y arte:"};
		}
		
		public static class LevelCompleteScr
		{
			public static String[] msgLevel = {"Level","Nivel"};
			public static String[] msgComplete = {"completed","completado"};
			public static String[] msgPoints = {"points","puntos"};
			public static String[] msgWellDone = {"Well done!","Bien hecho!"};
			
			public static String[] btnPlay = {"Continue","Continuar"};
			public static String[] btnMainMenu = {"Main menu","Menu principal"};
		}
		
		public static class HowToPlayScr
		{
			public static String[] lblTitle = {"How to play","Como jugar"};
			public static String[] lblStep1 = {"Do not let\r\nthe bubbles\r\ncome down!", "No dejes\r\nllegar abajo\r\nlas burbujas!"  };
			public static String[] lblStep2 = {"Hold and\r\nrelease\r\nor just tap", "Presiona\r\ny suelta\r\n o solo tapea" };
			public static String[] lblStep3 = {"Aim to hit the\r\nsame colors", "Intenta golpear\r\ncolores iguales" };
		}
		
		public static class InfoScr
		{
			public static String[] lblTitle = {"Information","Informacion"};
			public static String[] btnHowToPlay = {"How to play","Como jugar"};
			public static String[] btnContact = {"Contact","Contacto"};
			public static String[] btnCredits = {"Credits","Creditos"};
		}
		
		public static class OptionsScr
		{
			public static String[] lblTitle = {"Options","Opciones"};
			public static String[] lblLang = {"language","idioma"};
			public static String[] lblSounds = {"Sounds","Sonidos"};
			public static String[] lblMusic = {"Music","Musica"};
			public static String[] lblBubbles = {"Bubbles","Burbujas"};
			public static String[] lblTheme = {"Theme","Tema"};
		}
		
		public static class ScoreScr
		{
			public static String[] lblTitle = {"Score","Puntaje"};			
			public static String[] lblLevel = {"Level","Nivel"};			
			public static String[] lblPoints = {"Points","Puntos"};
			public static String[] btnShareScore = {"Share Score","Compartir Puntaje"};
			public static String[] btnResetScore = {"Reset Score","Borrar Puntaje"};
			public static String[] btnMainMenu = {"Main Menu","Menu principal"};
			/**
			 * The link is concatenated when the class initializes, so the text holds
			 * AppValues.appURL as it was at that moment. The ##LEVEL## and ##POINTS## markers stay
			 * literal in the array.
			 */
			public static String[] msgShareScore = {"Hey! I've reached level ##LEVEL## on Bubble Shooter with ##POINTS## points!\r\nCan you do it better? Try it for free at "+AppValues.appURL,
												  "Hey! He alcanzado el nivel ##LEVEL## en Bubble Shooter con ##POINTS## puntos!\r\nPodras hacerlo mejor? Pruebalo gratis en "+AppValues.appURL};
		}
		
		public static class MainMenuScr
		{
			public static String[] lblTitle1 = {"Bubble","Bubble"};
			public static String[] lblTitle2 = {"Shooter","Shooter"};
			public static String[] btnPlayGame = {"Play","Jugar"}; 
			public static String[] btnLevelMap = {"Levels","Niveles"};
			public static String[] btnOptions = {"Options","Opciones"};
			public static String[] btnInfo = {"Info","Informacion"};
			public static String[] btnScores = {"Score","Puntaje"};
			public static String[] btnExitGame = {"Exit","Salir"}; 
		}
	}
	
}
