/*
 * Builds size-22 BitmapFonts from the system fallback TrueType font, generating glyphs only for
 * the characters in the given text, or the generator's default character set when the text is
 * empty.
 */
package com.galdalia.xiyou.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.util.TreeSet;

/**
 *  项目字体工厂，从系统字体库读取字体，
 *  只生成当前文字需要的字符而不是全部字体
 * 
 * 
 */
public final class FontFactory {
	private static FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
			Gdx.files.absolute("/system/fonts/DroidSansFallback.ttf"));

	/**
	 * Collects each character of the text as a one-character string; as a TreeSet it drops
	 * duplicates and sorts them, so "abca" yields "abc".
	 */
	private static TreeSet charSet = new TreeSet();

	private static FreeTypeBitmapFontData fontData;

	public static BitmapFont generateFont(String text) {
		if (!text.equals("")) {
			FreeTypeFontGenerator generator = FontFactory.generator;
			for (int i = 0; i < text.length(); i++)
				charSet.add("" + text.charAt(i));
			String allChars = "";
			for (Object o : charSet) {
				String s = (String) o;
				allChars += s;
			}
			// Cleared after each call so characters from earlier texts do not carry into the next
			// font.
			charSet.clear();
			FreeTypeFontParameter parameter = new FreeTypeFontParameter();
			parameter.size = 22;
			parameter.characters = allChars;
			fontData = generator.generateData(parameter);
		} else {
			fontData = generator.generateData(22);
		}
		BitmapFont bitmapFont = new BitmapFont(fontData,
				fontData.regions, false);
		return bitmapFont;
	}
}
