package com.blogspot.peltezo.Converter;

import static org.junit.Assert.assertEquals;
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
		ConverterView.errorMessage=new TextView(RuntimeEnvironment.getApplication());
		ConverterView.decimalPoints="2";
		Conversion.populateSubFields();
	}

	@Test
	public void servesCallers()
	{
		assertEquals("Length", Conversion.getFields()[0]);
		assertEquals(R.array.bandwidtharray, Conversion.getArray(16));
		assertEquals(0, Conversion.getArray(Conversion.getFields().length-1));
		assertTrue(Conversion.getSubFields("Temperature").contains("Kelvin"));
		// Without the tables the first call only rebuilds them.
		Conversion.rateMap.clear();
		assertEquals("", Conversion.convert("Length", "ft (Foot)", "in (Inch)", "1"));
		assertEquals("12.0", Conversion.convert("Length", "ft (Foot)", "in (Inch)", "1"));
	}
}
