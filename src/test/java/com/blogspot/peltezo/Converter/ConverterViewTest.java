/*
 * Drives the real activity under Robolectric the way a user would: pick a field, pick two units,
 * type on the left and read the right box, or check whether the error label is visible. The
 * helpers select and convert pump the main looper after each selection so the spinner callbacks
 * have run before the next step. One test walks every field and every unit, and another goes
 * through the menu to Preferences and back.
 */
package com.blogspot.peltezo.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * The jobs through the screen: pick the field and units, type on the left, read the right.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterViewTest
{
	private ActivityController<ConverterView> controller;
	private ConverterView activity;

	@Before
	public void setUp()
	{
		// setup() runs create, start and resume. Idling then lets the posted first selection fill
		// the unit spinners.
		controller=Robolectric.buildActivity(ConverterView.class).setup();
		activity=controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The item must be in the spinner's list; the search has no end test of its own.
	 */
	private void select(int spinnerId, String item)
	{
		Spinner spinner=(Spinner) activity.findViewById(spinnerId);
		int i=0;
		while(!spinner.getItemAtPosition(i).equals(item))
			i++;
		spinner.setSelection(i);
		// Spinner selection callbacks are posted, so the looper must run before the next read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The field is chosen first because choosing it replaces both unit lists. The text is set
	 * last, and its watcher converts at once, so the right box can be read straight away.
	 */
	private String convert(String field, String from, String to, String text)
	{
		select(R.id.FieldsSpinner, field);
		select(R.id.LeftSpinner, from);
		select(R.id.RightSpinner, to);
		((EditText) activity.findViewById(R.id.LeftEditText)).setText(text);
		return ((EditText) activity.findViewById(R.id.RightEditText)).getText().toString();
	}

	private boolean errorShown()
	{
		return activity.findViewById(R.id.TextView).getVisibility()==View.VISIBLE;
	}

	@Test
	public void startShowsFieldsAndFirstFieldUnits()
	{
		Intent launch=activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(ConverterView.class.getName(), launch.getComponent().getClassName());
		assertEquals(Conversion.getFields().length, ((Spinner) activity.findViewById(R.id.FieldsSpinner)).getCount());
		Spinner left=(Spinner) activity.findViewById(R.id.LeftSpinner);
		// The unit spinner holds one entry more than Conversion lists for Length.
		assertEquals(Conversion.getSubFields("Length").size()+1, left.getCount());
		// The label exists from the start with its text set, and is shown only on an error.
		assertEquals("Invalid entry! Please remove the last entry.", ((TextView) activity.findViewById(R.id.TextView)).getText().toString());
		assertTrue(!errorShown());
	}

	@Test
	public void convertsByRateTable()
	{
		assertEquals("12.0", convert("Length", "ft (Foot)", "in (Inch)", "1"));
	}

	@Test
	public void convertsTemperature()
	{
		assertEquals("212.0", convert("Temperature", "Celsius", "Fahrenheit", "100"));
	}

	@Test
	public void convertsNumberBase()
	{
		assertEquals("ff", convert("Base", "Decimal", "Hex", "255"));
		// "12" is not binary, so the result is empty and the label shows.
		assertEquals("", convert("Base", "Binary", "Decimal", "12"));
		assertTrue(errorShown());
	}

	@Test
	public void convertsPowerToAndFromDbm()
	{
		assertEquals("30.0", convert("Power", "W (Watt)", "dBm", "1"));
		// 10 dBm is 10 mW, which is .01 W at two places.
		assertEquals(".01", convert("Power", "dBm", "W (Watt)", "10"));
	}

	@Test
	public void convertsFuelConsumption()
	{
		// 100 km per 10 litres gives 23.52 miles per US gallon.
		assertEquals("23.52", convert("Fuel Consumption", "liters/100 km", "Miles/gallon (US)", "10"));
	}

	@Test
	public void convertsFrequencyWavelengthEnergy()
	{
		// Frequency is c / wavelength, so 1 m gives 3.0E8 Hz.
		assertEquals("3.0E8", convert("Frequency-Wavelength-Energy", "Wavelength (m)", "Frequency (Hz)", "1"));
	}

	@Test
	public void convertsBandwidth()
	{
		assertEquals("1.41", convert("Bandwidth", "Bandwidth BW", "Quality Factor Q", "1"));
	}

	@Test
	public void convertsFeetAndInches()
	{
		// 5 feet 3½ inches is 63.5 in, and 63.5 × 2.54 = 161.29 cm.
		assertEquals("161.29", convert("Length", "ft'in\"", "cm (Centimeter)", "5'3-1/2\""));
		assertEquals("5'3.5\"", convert("Length", "in (Inch)", "ft'in\"", "63.5"));
		// A plain decimal without foot and inch marks is rejected with a message that starts with
		// "Enter".
		assertEquals("", convert("Length", "ft'in\"", "cm (Centimeter)", "5.3"));
		assertTrue(errorShown());
		assertTrue(((TextView) activity.findViewById(R.id.TextView)).getText().toString().startsWith("Enter"));
	}

	@Test
	public void invalidEntryShowsErrorUntilMended()
	{
		assertEquals("", convert("Length", "ft (Foot)", "in (Inch)", "abc"));
		assertTrue(errorShown());
		assertEquals("24.0", convert("Length", "ft (Foot)", "in (Inch)", "2"));
		assertTrue(!errorShown());
		// A lone minus sign gives an empty result but no error, so a negative number can be typed.
		assertEquals("", convert("Length", "ft (Foot)", "in (Inch)", "-"));
		assertTrue(!errorShown());
	}

	@Test
	public void decimalPlacesChosenInPreferences()
	{
		assertEquals("2.2", convert("Weight/Mass", "kg (Kilogram)", "lb (Pound)", "1"));
		Menu menu=new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.preferencesMenu));
		Intent opened=shadowOf(activity).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), opened.getComponent().getClassName());
		// Setting the value stores it in the default shared preferences that onResume reads.
		PreferenceActivity preferences=Robolectric.buildActivity(Preferences.class, opened).setup().get();
		((ListPreference) preferences.findPreference("decimalPoints")).setValue("5");
		// Pausing and resuming runs onResume, which re-reads the places and reconverts 1 kg to
		// five places.
		controller.pause().resume();
		assertEquals("2.20462", ((EditText) activity.findViewById(R.id.RightEditText)).getText().toString());
	}

	@Test
	public void everyListedUnitConverts()
	{
		Spinner fields=(Spinner) activity.findViewById(R.id.FieldsSpinner);
		Spinner left=(Spinner) activity.findViewById(R.id.LeftSpinner);
		Spinner right=(Spinner) activity.findViewById(R.id.RightSpinner);
		// A field with no units has an empty left list, so its inner loop does not run.
		for(int f=0; f<fields.getCount(); f++)
		{
			fields.setSelection(f);
			shadowOf(Looper.getMainLooper()).idle();
			for(int u=0; u<left.getCount(); u++)
			{
				String unit=(String) left.getItemAtPosition(u);
				// Each unit is converted to the first unit of the same field. The feet-and-inches
				// unit needs an entry in its own form.
				String result=convert(Conversion.getFields()[f], unit, (String) right.getItemAtPosition(0), unit.equals("ft'in\"")?"5'3\"":"1");
				assertTrue(Conversion.getFields()[f]+" "+unit, result.length()>0 && !errorShown());
			}
		}
	}
}
