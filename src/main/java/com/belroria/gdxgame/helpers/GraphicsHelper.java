package com.belroria.gdxgame.helpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GraphicsHelper 
{ 
	//conversion of a HEX string (ex: C7C7C7) to a Color
	public static Color toRGB (String hexValue)
	{
		// Expects at least six hex digits with no leading '#'. "C7C7C7" gives 199 for each
		// channel.
		int r = hex2decimal(hexValue.substring(0,2));
		int g = hex2decimal(hexValue.substring(2,4));
		int b = hex2decimal(hexValue.substring(4,6));
		
		return toRGB(r,g,b);
	}
	
	//converts parameters to float values for Color 0xff,0xff,0x7f
	public static Color toRGB (int r, int g, int b)
	{
		// Maps 0..255 onto 0..1, so 0x99 becomes 0.6. Alpha is always 1.
		float RED = r / 255f;
		float GREEN = g / 255f;
		float BLUE = b / 255f;
		
		return new Color(RED, GREEN, BLUE, 1);
	}
	
	// returns the decimal value of hexadecimal number s
	public static int hex2decimal(String s)
	{
		String digits = "0123456789ABCDEF";
		int val = 0;
		s = s.toUpperCase();
		for ( int i=0; i<s.length(); i++ ) {
		    char c = s.charAt(i);
		    int d = digits.indexOf(c);
		    // For example, "7F" gives 7*16 + 15 = 127.
		    val = 16*val + d;
		}
		return val;
	}
		
	// returns the hexadecimal value of decimal number d
	public static String decimal2hex(int d) 
	{
		String digits = "0123456789ABCDEF";
		
		// Needed because the loop below never runs for zero. 255 gives "FF".
		if (d == 0) return "0";
		String hex = "";
		while (d > 0) 
		{
			int digit = d % 16;
			hex = digits.charAt(digit) + hex;
			d = d / 16;
		}
		
		return hex;
	}
	
	//frees the texture each image was built from with new Image(new Texture(...))
	public static void disposeTextures(Image... images)
	{
		for (Image image : images)
			((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
	}
	
}
