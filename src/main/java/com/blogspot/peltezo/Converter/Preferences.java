package com.blogspot.peltezo.Converter;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Lets the user choose the number of decimal places that ConverterView reads on its return.
 */
public class Preferences extends PreferenceActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
