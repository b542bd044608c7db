package com.dh.wlzn.mellavik.view.area;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin, lower case without tones or spaces ("北京" gives "beijing").
 */
public class CharacterParser {

	private static CharacterParser instance;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getSelling(String chs) {
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
