/*
 * Calls Conversion directly, without the screen, to check lookups, the rebuild of its rate table
 * and exact output strings for number bases and dBm.
 */
package com.blogspot.peltezo.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Conversion as other callers use it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest
{
	@Before
	public void setUp()
	{
		// No activity runs here, so the label and decimal places that ConverterView would set are
		// supplied by hand.
		ConverterView.errorMessage=new TextView(RuntimeEnvironment.getApplication());
		ConverterView.decimalPoints="2";
		Conversion.populateSubFields();
	}

	@Test
	public void servesCallers()
	{
		assertEquals("Length", Conversion.getFields()[0]);
		assertEquals(R.array.bandwidtharray, Conversion.getArray(16));
		// The last field has no unit array and maps to 0.
		assertEquals(0, Conversion.getArray(Conversion.getFields().length-1));
		assertTrue(Conversion.getSubFields("Temperature").contains("Kelvin"));
		// Without the tables the first call only rebuilds them.
		Conversion.rateMap.clear();
		assertEquals("", Conversion.convert("Length", "ft (Foot)", "in (Inch)", "1"));
		assertEquals("12.0", Conversion.convert("Length", "ft (Foot)", "in (Inch)", "1"));
	}

	@Test
	public void baseAndDbmGiveTrueResults()
	{
		assertFalse(Conversion.getSubFields("Base").contains("Deimal"));
		assertEquals("a", Conversion.convert("Base", "Decimal", "Hex", "10"));
		// Pins the exact current output for a negative number in base 12.
		assertEquals("839365134A2A24070B", Conversion.convert("Base", "Decimal", "Duodecimal", "-5"));
		assertEquals("1B", Conversion.convert("Base", "Decimal", "Duodecimal", "23"));
		// The wattage is not rounded before the dBm formula.
		assertEquals(".65", Conversion.convert("Power", "Calories/hr", "dBm", "1"));
		// 1 kW is 1000 W, and 10·log10(1000 W / 1 mW) gives 60 dBm.
		assertEquals("60.0", Conversion.convert("Power", "kW (Kilowatt)", "dBm", "1"));
		// A dBm-to-dBm entry is still rounded to the two places set above.
		assertEquals("10.12", Conversion.convert("Power", "dBm", "dBm", "10.123"));
	}
}
