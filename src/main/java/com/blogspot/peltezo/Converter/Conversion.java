/*
 * Converts a typed value from one unit to another within a measurement field and returns it as
 * text rounded to a chosen number of decimal places. populateSubFields fills the shared rate and
 * pattern maps that convert and every helper read, so it has to run before conversions can
 * succeed. convert picks a route for each request. Plain fields scale through a common base unit.
 * Temperature, number bases, dBm, feet-inches, fuel consumption, frequency-wavelength-energy and
 * bandwidth each go to their own routine. Errors are reported by setting the text and visibility
 * of the shared ConverterView.errorMessage, which several methods change, and by returning an
 * empty string.
 */
package com.blogspot.peltezo.Converter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.view.View;

public class Conversion 
{
	/**
	 * The order is significant. getArray's case numbers, the fields[i] keys used in
	 * populateSubFields and the fields[3], fields[14], fields[15] and fields[16] checks in convert
	 * all rely on these positions. The trailing empty entry has no rate map, and getArray returns
	 * 0 for its index 17.
	 */
	private static final String fields[]=
	{
		"Length",
		"Area",
		"Volume",
		"Temperature",
		"Base",
		"Weight/Mass",
		"Pressure",
		"Speed",
		"Power",
		"Energy",
		"Torque",
		"Angle",
		"Bits & Bytes",
		"Time",
		"Fuel Consumption",
		"Frequency-Wavelength-Energy",
		"Bandwidth",
		""
	};

	/**
	 * Maps field name to unit name to rate. A plain field's rates share one base unit, so any two
	 * units in it convert as from rate × value / to rate. Some units map to null and are converted
	 * by dedicated code instead.
	 */
	static HashMap <String, HashMap<String, Double> > rateMap=new HashMap<String, HashMap<String, Double> >();
	
	/**
	 * Maps a decimal-place count, given as the text "2" to "10", to a DecimalFormat pattern with
	 * that many optional fraction digits. It is filled only by populateAccuracyMap.
	 */
	private static HashMap<String, String> accuracyMap=new HashMap<String, String>();
	
	/**
	 * Shown when a feet-inch entry fails the pattern. Because it starts with "En", the next
	 * convert call recognises it and puts invalidEntryText back.
	 */
	static String ftInchString="Enter the value in the format ft'in\", such as 4'3\"";
	static String invalidEntryText="Invalid entry! Please remove the last entry.";
	
	public static String[] getFields(){
		return fields;
	}
	
	public static ArrayList<String> getSubFields(String field){
		// Builds a new list on each call, in HashMap key order rather than sorted order. A field
		// with no map makes rateMap.get return null, and the keySet call then throws
		// NullPointerException.
		return new ArrayList<String>(rateMap.get(field).keySet());
	}
	
	/**
	 * Maps a list position to the constant for that field's array, using the same 0 to 16 order as
	 * fields. Any other position, including 17 for the empty entry, falls through and returns 0.
	 */
	public static int getArray(int selectedFromList){
		int array=0;
		switch(selectedFromList){

		case 0:
			array=R.array.lengtharray;
			break;
			
		case 1:
			array=R.array.areaarray;
			break;

		case 2:
			array=R.array.volumearray;
			break;

		case 3:
			array=R.array.temperaturearray;
			break;
			
		case 4:
			array=R.array.basearray;
			break;
			
		case 5:
			array=R.array.weightmassarray;
			break;
			
		case 6:
			array=R.array.pressurearray;
			break;
			
		case 7:
			array=R.array.speedarray;
			break;
			
		case 8:
			array=R.array.powerarray;
			break;

		case 9:
			array=R.array.energyarray;
			break;
			
		case 10:
			array=R.array.torquearray;
			break;
			
		case 11:
			array=R.array.anglearray;
			break;
			
		case 12:
			array=R.array.bitsBytesarray;
			break;
			
		case 13:
			array=R.array.timearray;
			break;
			
		case 14:
			array=R.array.fuelconsumptionarray;
			break;
			
		case 15:
			array=R.array.frequencywavelengthenergyarray;
			break;
			
		case 16:
			array=R.array.bandwidtharray;
			break;
			
		}
		return array;
	}

	// Each rate is the size of the unit in a common base unit of its field.
	// A null rate marks a unit that is converted by its own code.
	public static void populateSubFields(){
		// The pattern map is filled first because convert applies a pattern before it reads any
		// rate. Each put replaces an existing entry, so a repeated call rebuilds the same content.
		populateAccuracyMap();

		HashMap <String, Double> length=new HashMap<String, Double>();
		// The base is angstrom, at 1.0. For example, 1 ft to inches is 3.048E9 / 2.54E8 = 12.
		length.put("Chain",2.0116799999999997E11);
		length.put("Fathom",1.8287999999999996E10);
		length.put("French",3.333333333333333E6);
		length.put("Furlong",2.0116799999999995E12);
		length.put("Hand",1.016E9);
		length.put("League",5.5560000057585E13);
		length.put("Light year",9.46052842493333E25);
		length.put("Nautical Mile",1.8519999997882555E13);
		length.put("Point (pt)",3.514618912426294E6);
		length.put("Point [Postscript] (pt)",3.5277159140727753E6);
		length.put("Rod",5.029199999999999E10);
		length.put("angstrom",1.0);
		length.put("au (Astronomical Unit)",1.4959799971572223E21);
		length.put("cm (Centimeter)",1.0E8);
		length.put("dm (Decimeter)",1.0E9);
		length.put("ft (Foot)",3.048E9);
		length.put("in (Inch)",2.54E8);
		length.put("km (Kilometer)",9.999999999999996E12);
		length.put("m (Meter)",9.999999999999992E9);
		length.put("mi (Mile)",1.6093439999999996E13);
		length.put("mm (Milimeter)",1.0000000000000002E7);
		length.put("nm (Nanometer)",10.0);
		length.put("yd (Yard)",9.144E9);
		length.put("μ (Micron)",1.0E4);
		rateMap.put(fields[0], length);

		HashMap <String, Double> area=new HashMap<String, Double>();
		// The base is the square millimetre, at 1.0, so 1 m^2 is 1,000,000 of them.
		area.put("Are",1.0E8);
		area.put("Decare",1.0E9);
		area.put("Square-Rod",2.5292852662228294E7);
		area.put("ac (Acre)",4.046856430050789E9);
		area.put("cm^2 (Square-Centimeter)",100.0);
		area.put("ft^2 (Square-Feet)",92903.0401442212);
		area.put("ha (Hectare)",1.0E10);
		area.put("in^2 (Square-Inch)",645.1600000025807);
		area.put("km^2 (Square-Kilometer)",1.0E12);
		area.put("m^2 (Square-Meter)",1000000.0);
		area.put("mi^2 (Square-Mile)",2.589988107266709E12);
		area.put("mm^2 (Square-Millimeter)",1.0);
		area.put("yd^2 (Square-Yard)",836127.3574140521);
		rateMap.put(fields[1], area);
		
		HashMap <String, Double> volume=new HashMap<String, Double>();
		// The base is the cubic millimetre, at 1.0.
		volume.put("Beer Barrel (US)",1.1734776528096701E8);
		volume.put("Bushel UK",3.636873499578289E7);
		volume.put("Bushel US",3.523907197791183E7);
		volume.put("CC",1000.0);
		volume.put("Cup (US)",236588.23637296);
		volume.put("Gill (UK)",142065.31249941085);
		volume.put("Gill (US)",118294.11824945075);
		volume.put("L (Liter)",999999.9999999999);
		volume.put("Meters^3",1.0000000000000001E9);
		volume.put("Oil Barrel (US)",1.5898729493892232E8);
		volume.put("Peck UK",9.09218373241216E6);
		volume.put("Peck US",8.809768010000354E6);
		volume.put("Pint (UK)",568261.2499976434);
		volume.put("Pint (US)",473176.47274592);
		volume.put("Tablespoon (UK)",17758.16406236329);
		volume.put("Tablespoon (US)",14786.764782055934);
		volume.put("Teaspoon (UK)",5919.388020822801);
		volume.put("Teaspoons (US)",4928.921598877499);
		volume.put("UK Barrel",1.6365923999991652E8);
		volume.put("UK fl oz",28413.06249988217);
		volume.put("US fl oz",29573.529564111872);
		volume.put("dc^3 (Cubic decimeter)",999999.9999999999);
		volume.put("ft^3 (Cubic-Foot)",2.83168466092305E7);
		volume.put("gal (Gallon UK)",4.546089999981147E6);
		volume.put("gal (Gallon US)",3.7854117891320316E6);
		volume.put("in^3 (Cubic-Inches)",16387.06399858543);
		volume.put("mL (Milliliter)",1000.0);
		volume.put("mm^3 (Cubic mm)",1.0);
		volume.put("qt (Quart UK)",1.1365224999952868E6);
		volume.put("qt (Quart US)",946352.94549184);
		volume.put("yd^3 (Cubic-Yard)",7.64554857583232E8);
		rateMap.put(fields[2], volume);
		
		HashMap <String, Double> temperature=new HashMap<String, Double>();
		// These null rates are never multiplied. convert sends this field to convertTemperature by
		// its name before any rate lookup.
		temperature.put("Celsius",null);
		temperature.put("Fahrenheit",null);
		temperature.put("Kelvin",null);
		temperature.put("Rankine",null);
		rateMap.put(fields[3], temperature);
		
		HashMap <String, Double> base=new HashMap<String, Double>();
		// Bases are handled by convertBase, which keeps its own radix table; these keys serve only
		// as the unit list.
		base.put("Decimal",null);
		base.put("Binary",null);
		base.put("Octal",null);
		base.put("Duodecimal",null);
		base.put("Hex",null);
		rateMap.put(fields[4], base);
		

		HashMap <String, Double> weightMass=new HashMap<String, Double>();
		// The base is the picogram, at 1.0, and kg is 1E15 of them.
		weightMass.put("Carat",2.0000000000000003E11);
		weightMass.put("Catty",6.060606060606064E14);
		weightMass.put("Centigram",1.0000000000000002E10);
		weightMass.put("Dram",1.7718451959193113E12);
		weightMass.put("Fen",3.787878787878788E11);
		weightMass.put("Grain",6.479890980240585E10);
		weightMass.put("Mace",3.7878787878787896E12);
		weightMass.put("Metric ton",1.0000000000000004E18);
		weightMass.put("Microgram",1.0000000000000001E6);
		weightMass.put("Newton",1.01971621000404E14);
		weightMass.put("Ounce",2.834952316484756E13);
		weightMass.put("Pennyweight",1.55517384090106E12);
		weightMass.put("Stone",6.350293196847075E15);
		weightMass.put("Tael",3.78787878787879E13);
		weightMass.put("Tonne",1.0000000000000004E18);
		weightMass.put("Troy ounces",3.1103476769649895E13);
		weightMass.put("g (Gram)",1.0000000000000004E12);
		weightMass.put("kg (Kilogram)",1.0000000000000001E15);
		weightMass.put("lb (Pound)",4.535923703803785E14);
		weightMass.put("mg (Milligram)",1.0000000000000001E9);
		weightMass.put("ng (Nanogram)",1000.0);
		weightMass.put("pg (Picogram)",1.0);
		rateMap.put(fields[5], weightMass);

		HashMap <String, Double> pressure=new HashMap<String, Double>();
		// Pascal and Newton/Sq-Meter are both the base, at 1.0.
		pressure.put("Atmosphere",101324.99997084374);
		pressure.put("Bar",100000.0);
		pressure.put("Kilopascal",999.9999999999999);
		pressure.put("Newton/Sq-Meter",1.0);
		pressure.put("Pascal",1.0);
		pressure.put("Pound/Sq-Foot",47.880259056333145);
		pressure.put("Torr (mmHg)",133.32236836846923);
		pressure.put("inHg",3386.3886667177017);
		pressure.put("inches of H2O",248.7562189054726);
		pressure.put("kg/cm2",98039.21568627449);
		pressure.put("mmH2O",9.80665);
		pressure.put("psi (Pound/Sq-Inch)",6894.757280343133);
		rateMap.put(fields[6], pressure);

		HashMap <String, Double> speed=new HashMap<String, Double>();
		// The base is inch/min, at 1.0, so inch/s is 60.
		speed.put("Feet/min",12.0);
		speed.put("Feet/s",719.9999983636365);
		speed.put("Kilometer/min",39370.078740157485);
		speed.put("Kilometer/s",2.3622047244094494E6);
		speed.put("Knot",1215.223096973922);
		speed.put("Mile/min",63359.99987328003);
		speed.put("Mile/s",3.8015999969587224E6);
		speed.put("Speed of Light (m/s)",7.081711611873815E11);
		speed.put("inch/min",1.0);
		speed.put("inch/s",60.0);
		speed.put("kph (Km/hr)",656.1679790026246);
		speed.put("m/s (Meter/s)",2362.20472440945);
		speed.put("mph (Miles/hr)",1056.0);
		rateMap.put(fields[7], speed);
		
		HashMap <String, Double> power=new HashMap<String, Double>();
		// The base is Joules/hr, at 1.0. The null dBm rate is never read, because convert routes
		// any dBm pair to convertDbm.
		power.put("Calories/hr",4.184000000464889);
		power.put("dBm",null);
		power.put("Calories/sec",15062.40000867594);
		power.put("Ft-Lb-F/sec",4880.694143167027);
		power.put("Horsepower int.",2.684519536885481E6);
		power.put("Horsepower metric",2.6477955000076033E6);
		power.put("Joules/hr",1.0);
		power.put("Joules/sec",3599.9999999999995);
		power.put("Kilocalories/hr",4184.000000464888);
		power.put("Kilocalories/sec",1.5062400008675938E7);
		power.put("kW (Kilowatt)",3.6E6);
		power.put("MW (Megawatt)",3.5999999999999995E9);
		power.put("W (Watt)",3599.9999999999995);
		rateMap.put(fields[8], power);

		HashMap <String, Double> energy=new HashMap<String, Double>();
		// The base is the electronvolt, at 1.0.
		energy.put("Btu (British thermal unit)",6.585141382548567E21);
		energy.put("J (Joule)",6.24150974E18);
		energy.put("MJ (MegaJoule)",6.241509740000001E24);
		energy.put("Mcal (Megacalorie)",2.6114476767201948E25);
		energy.put("Wh (Watt-hour)",2.2469435046024454E22);
		energy.put("Ws (Watt-second)",6.24150974E18);
		energy.put("cal (Calorie)",2.611447676720194E19);
		energy.put("cal (Food Calorie)",2.611447676720194E22);
		energy.put("eV (Electronvolt)",1.0);
		energy.put("erg",6.24150974E11);
		energy.put("kJ",6.24150974E21);
		energy.put("kWh (Kilowatt-hour)",2.246943504602446E25);
		energy.put("kcal (Food Kilocalorie)",2.6114476767201948E25);
		energy.put("kcal (Kilocalorie)",2.611447676720194E22);
		rateMap.put(fields[9], energy);
		
		HashMap <String, Double> torque=new HashMap<String, Double>();
		// The base is the dyne meter, at 1.0, so Nm is 100000.
		torque.put("Dyne meter",1.0);
		torque.put("Foot-pound",135581.79488410815);
		torque.put("Gram-force meter",980.665002863885);
		torque.put("Inch-pound force",11298.482904455897);
		torque.put("KG-force meter",980665.0028638853);
		torque.put("Nm (Newton-meter)",100000.0);
		rateMap.put(fields[10], torque);
		
		HashMap <String, Double> angle=new HashMap<String, Double>();
		// The base is the arc second, at 1.0, so a degree is 3600 and a minute is 60.
		angle.put("Degree",3599.9999999999995);
		angle.put("Grad",3240.0000000323994);
		angle.put("Mil",202.4999999974687);
		angle.put("Minute",60.0);
		angle.put("Radian",206264.8064827883);
		angle.put("Seconds",1.0);
		rateMap.put(fields[11], angle);
		
		HashMap <String, Double> bitsBytes=new HashMap<String, Double>();
		// The base is the bit, at 1.0. The byte units use binary multiples, so KB is 8 × 1024 =
		// 8192.
		bitsBytes.put("B (Bytes)",8.0);
		bitsBytes.put("GB (Gigabytes)",8.589934627184372E9);
		bitsBytes.put("Gb (Gigabits)",1.073741824E9);
		bitsBytes.put("KB (Kilobytes)",8192.0);
		bitsBytes.put("Kb (Kilobits)",1024.0);
		bitsBytes.put("MB (Megabytes)",8388608.0);
		bitsBytes.put("Mb (Megabits)",1048576.0);
		bitsBytes.put("PB (Petabytes)",9.007199241350723E15);
		bitsBytes.put("Pb (Petabits)",1.1258999063777661E15);
		bitsBytes.put("TB (Terabytes)",8.796092989061507E12);
		bitsBytes.put("Tb (Terabits)",1.0995116282443745E12);
		bitsBytes.put("b (Bits)",1.0);
		rateMap.put(fields[12], bitsBytes);
		
		HashMap <String, Double> time=new HashMap<String, Double>();
		// The base is the nanosecond, at 1.0.
		time.put("Century",3.1556926E18);
		time.put("Day",8.64E13);
		time.put("Decade",3.1556926E17);
		time.put("Hour",3.6E12);
		time.put("Millisecond",1.0E6);
		time.put("Minute",6.0E10);
		time.put("Month",2.6297438E15);
		time.put("Nanosecond",1.0);
		time.put("Second",1.0E9);
		time.put("Week",6.048E14);
		time.put("Year",3.1556926E16);
		rateMap.put(fields[13], time);

		HashMap <String, Double> fuelConsumption=new HashMap<String, Double>();
		// The base is km/gallon (UK), at 1.0. The two litres-per-distance units are reciprocal
		// measures, so they are null here and convertFuel handles them.
		fuelConsumption.put("Miles/gallon (UK)",1.6093440060581352);
		fuelConsumption.put("Miles/gallon (US)",1.9327423600000002);
		fuelConsumption.put("Miles/liter",7.316225714898866);
		fuelConsumption.put("km/gallon (UK)",1.0);
		fuelConsumption.put("km/gallon (US)",1.2009504245207985);
		fuelConsumption.put("km/liter",4.546091893581763);
		fuelConsumption.put("liters/100 km",null);
		fuelConsumption.put("liters/100 miles",null);
		rateMap.put(fields[14], fuelConsumption);

		HashMap <String, Double> frequencyWavelengthEnergy=new HashMap<String, Double>();
		// All of these are null because convertFrequencyWavelengthEnergy computes every pair by
		// formula.
		frequencyWavelengthEnergy.put("Frequency (Hz)",null);
		frequencyWavelengthEnergy.put("Wavelength (m)",null);
		frequencyWavelengthEnergy.put("Wavelength (μm)",null);
		frequencyWavelengthEnergy.put("Energy (Js)",null);
		frequencyWavelengthEnergy.put("Wavelength (ft)",null);
		frequencyWavelengthEnergy.put("Wavelength (in)",null);
		rateMap.put(fields[15], frequencyWavelengthEnergy);
		
		HashMap <String, Double> bandwidth=new HashMap<String, Double>();
		// Both are null because convertBandwidth computes them by formula.
		bandwidth.put("Bandwidth BW",null);
		bandwidth.put("Quality Factor Q",null);
		rateMap.put(fields[16], bandwidth);
	}
	
	public static String convert(String field, String from, String to, String fromString)
	{
		// Each call first hides any earlier error, so a message appears only when this input
		// fails.
		ConverterView.errorMessage.setVisibility(View.INVISIBLE);
		// Puts back the general message after the feet-inch format hint, so later parse errors
		// show the right text.
		if(ConverterView.errorMessage.getText().toString().startsWith("En"))
			
		{
			ConverterView.errorMessage.setText(invalidEntryText);
		}
		// An empty entry, a lone minus sign or a lone decimal point returns "" and does not count
		// as an error. These are partly typed numbers.
		if(fromString.length()>0 && !fromString.equals("-") && !fromString.equals("."))
		{
			// Feet-inches to itself skips conversion and returns the input unchanged at the final
			// return.
			if(from.equals("ft'in\"") && to.equals(from)){}
			else
			{
				double fromValue=0;
				String returnString=fromString;
				DecimalFormat df;
				try
				{
					// An English-locale format uses '.' as the decimal separator, so rounded
					// results can be parsed again by Double. If the instance is not a
					// DecimalFormat, the result is "".
					df = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
				}
				catch(ClassCastException e)
				{
					return "";
				}
				df.applyPattern(accuracyMap.get(ConverterView.decimalPoints));
				try
				{
					// Base, dBm and feet-inch inputs are checked before parseDouble because their
					// text need not be a plain decimal, as with "FF" in Hex.
					if(field.equals("Base")){
						returnString=convertBase(from, to, fromString);
					}
					else if(field.equals("Power") && (from.equals("dBm") || to.equals("dBm"))){
						returnString=convertDbm(from, to, fromString);
					}
					else if(to.equals("ft'in\"") || from.equals("ft'in\""))
					{
						returnString=alternativeConvertFootInch(from, to, fromString);
					}
					else
					{
						fromValue=Double.parseDouble(fromString);
						// When both units are the same, the original text is returned without
						// rounding.
						if(!from.equals(to))
						{
							if(field.equals(fields[14])){
								fromValue=convertFuel(field, from, to, fromValue);
								returnString=round(fromValue, df);
							}
							else if(field.equals(fields[15])){
								fromValue=convertFrequencyWavelengthEnergy(from, to, fromValue);
								returnString=round(fromValue, df);
							}
							else if(field.equals(fields[16])){
								fromValue=convertBandwidth(from, to, fromValue);
								returnString=round(fromValue, df);
							}
							else if(field.equals(fields[3]))
							{
								fromValue=convertTemperature(from, to, fromValue);
								returnString=round(fromValue, df);
							}
							else
							{
								// Scales through the field's base unit. For example, 3 ft to in
								// gives 3 × 3.048E9 / 2.54E8 = 36.
								fromValue=(rateMap.get(field).get(from)*fromValue)/(rateMap.get(field).get(to));
								returnString=round(fromValue, df);
							}
						}
					}
				}
				catch(NumberFormatException e)
				{
					// Unparsable input, including digits that are invalid for the chosen base,
					// shows the error message and yields "".
					ConverterView.errorMessage.setVisibility(View.VISIBLE);
					returnString="";
				}
				catch(NullPointerException e)
				{
					// A null rate, for example from maps that were never filled, fails on
					// unboxing. The maps are rebuilt so the next call can succeed, and this call
					// returns "".
					populateSubFields();
					returnString="";
				}
				return returnString;
			}
		}
		else
			return "";
		// Reached only when both units are feet-inches.
		return fromString;
	}
	
	/**
	 * Handles each of the twelve ordered pairs directly. Any from that is not Fahrenheit, Celsius
	 * or Kelvin is treated as Rankine, and in each branch the last else target is the remaining
	 * scale. For example, 212 Fahrenheit to Celsius gives 5/9 × 180 = 100, and 273.15 Kelvin to
	 * Rankine gives 491.67.
	 */
	private static double convertTemperature(String from, String to, double fromValueDouble)
	{
		if(!from.equals(to))
		{
			if(from.equals("Fahrenheit"))
			{
				if(to.equals("Celsius"))
					fromValueDouble=5/9.0*(fromValueDouble-32);
				else if(to.equals("Rankine"))
					fromValueDouble=fromValueDouble+459.67;
				else
					fromValueDouble=5/9.0*(fromValueDouble-32)+ 273.15;
			}
			else if(from.equals("Celsius"))
			{
				if(to.equals("Fahrenheit"))
					fromValueDouble=9/5.0*fromValueDouble + 32;
				else if(to.equals("Rankine"))
					fromValueDouble=9/5.0*fromValueDouble + 32 + 459.67;
				else
					fromValueDouble+=273.15;
			}
			else if(from.equals("Kelvin"))
			{
				if(to.equals("Celsius"))
					fromValueDouble=fromValueDouble-273.15;
				else if(to.equals("Rankine"))
					fromValueDouble=9/5.0*fromValueDouble;
				else
					fromValueDouble=9/5.0*(fromValueDouble-273.15)+32;
			}
			else
			{
				if(to.equals("Celsius"))
					fromValueDouble=(fromValueDouble-32.0-459.67)/1.8;
				else if(to.equals("Fahrenheit"))
					fromValueDouble=fromValueDouble-459.67;
				else
					fromValueDouble=fromValueDouble/1.8;
			}
		}
		return fromValueDouble;
	}
	
	/**
	 * Parses the text as a signed long in the source radix and then prints it in the target one.
	 * For example, "FF" from Hex to Decimal gives "255".
	 */
	private static String convertBase(String from, String to, String fromString)
	{
		HashMap<String, Integer> radixes=new HashMap<String, Integer>();
		radixes.put("Binary", 2);
		radixes.put("Octal", 8);
		radixes.put("Decimal", 10);
		radixes.put("Duodecimal", 12);
		radixes.put("Hex", 16);
		long fromValue=Long.parseLong(fromString, radixes.get(from));
		// Only Decimal keeps a minus sign. The Binary, Octal and Hex outputs show the unsigned
		// 64-bit pattern of a negative number, and Hex prints lowercase letters. Any unlisted
		// target falls through to Hex.
		return (to.equals("Decimal"))?""+fromValue:(to.equals("Binary"))?Long.toBinaryString(fromValue):(to.equals("Octal"))?Long.toOctalString(fromValue):(to.equals("Duodecimal"))?fromDecimalToOtherBase(12L, fromValue):Long.toHexString(fromValue);
	}
	
	private static String fromDecimalToOtherBase ( Long base, Long decimalNumber )
	{
	    // Digits are built from the lowest place up by repeated unsigned % and /, so a negative
	    // number gives the digits of its unsigned 64-bit value, as the Binary, Octal and Hex
	    // outputs do. For example, 23 in base 12 gives "1B". Zero needs its own "0" because the
	    // loop never runs for it.
	    String tempVal = ( decimalNumber == 0 ) ? "0" : "";
	    // Only the first base characters are ever indexed, so base 12 uses 0 to 9, A and B.
	    String baseDigits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	    for ( ; decimalNumber != 0; decimalNumber = Long.divideUnsigned ( decimalNumber, base ) )
	    {
	        int mod = (int) Long.remainderUnsigned ( decimalNumber, base );
	        tempVal = baseDigits.substring ( mod, mod + 1 ) + tempVal;
	    }
	    return tempVal;
	}

	/**
	 * Goes in one of two directions. From feet-inches, it parses the text and converts it to a
	 * length unit. To feet-inches, it splits a length into whole feet and inches rounded to two
	 * places.
	 */
	private static String alternativeConvertFootInch(String from, String to, String fromString)
	{
		String returnString="";
		if(from.equals("ft'in\""))
		{
			// Accepts digits, an apostrophe, inch digits with an optional decimal part, an
			// optional "-numerator/denominator" fraction, and a closing double quote, such as
			// 5'11" or 5'3-1/2". A leading minus sign is not accepted.
			Pattern p=Pattern.compile("(\\d)+'(\\d)+(\\.(\\d)+)?(\\-(\\d)+\\/(\\d)+)?\"");
			Matcher m=p.matcher(fromString);
			if(m.matches())
			{
					// Since the pattern allows no minus sign, a hyphen can appear only in the
					// fraction part, which needs the longer parse.
					if(m.group(0).contains("-"))
						returnString=convertFootInchComplex(to, fromString);
					else
						returnString=convertFootInchSimple(to, fromString);
			}
			else
			{
				// A mismatch shows the format hint instead of the general error. convert swaps it
				// back on the next call.
				ConverterView.errorMessage.setText(ftInchString);
				ConverterView.errorMessage.setVisibility(View.VISIBLE);
				returnString="";
			}
		}
		else
		{
			DecimalFormat df;
			try
			{
				df=(DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
			}
			catch(ClassCastException e)
			{
				return returnString;
			}
			// Inches are always shown to at most two places, whatever precision was chosen.
			df.applyPattern(accuracyMap.get("2"));
			double fromValue=Double.parseDouble(fromString);
			// Converts the input to inches. For example, 1 m gives 9.999999999999992E9 / 2.54E8 ≈
			// 39.37.
			fromValue=(rateMap.get(fields[0]).get(from)*fromValue)/(rateMap.get(fields[0]).get("in (Inch)"));
			// Java's floating % keeps the sign of the dividend. So 39.37 gives inches 3.37 and
			// feet 3, and -39.37 gives -3.37 and -3.
			double inches=fromValue%12;
			long feet=(long)((fromValue-inches)/12);
			returnString=feet+"'";
			// Zero inches leaves only the feet part, so 24 in becomes "2'".
			if(inches!=0)
			{
				String inchesString=round(inches, df)+"\"";
				if(inchesString.startsWith("-"))
				{
					// The inch part's minus sign is moved to the front. This keeps -0.5 ft, whose
					// feet part is 0, from reading as "0'-6"" and makes it "-0'6"" instead.
					returnString+=inchesString.replaceAll("-", "");
					if(!returnString.startsWith("-"))
					{
                        returnString = "-" + returnString;
                    }
				}
				else
				{
                    returnString += inchesString;
                }
			}
			// A trailing ".0" before the inch mark is dropped, so 3'6.0" would read 3'6".
			if(returnString.endsWith(".0\""))
			{
                returnString = returnString.substring(0, returnString.length() - 3) + "\"";
            }
		}
		return returnString;
	}
	
	/**
	 * Turns a mixed-fraction entry into a decimal-inch one and passes it to convertFootInchSimple.
	 * For example, 5'3-1/2" becomes 5'3.5". A zero denominator gives an infinite inch value, not
	 * an exception.
	 */
	private static String convertFootInchComplex(String to, String fromString)
	{
		try
		{
			String footString=fromString.substring(0, fromString.length()-1);
			String footStringArray[]=footString.split("'");
			String inchStringArray[]=footStringArray[1].split("-");
			String inchStringFractionArray[]=inchStringArray[1].split("/");
			double inch=Double.parseDouble(inchStringArray[0]);
			double inchFraction=Double.parseDouble(inchStringFractionArray[0])/Double.parseDouble(inchStringFractionArray[1]);
			double inchValue=inch+inchFraction;
				String modified=footStringArray[0]+"'"+inchValue+"\"";
				return convertFootInchSimple(to, modified);
		}
		catch(NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e)
		{
			ConverterView.errorMessage.setText(invalidEntryText);
			ConverterView.errorMessage.setVisibility(View.VISIBLE);
			return "";
		}
	}
	
	private static String convertFootInchSimple(String to, String fromString)
	{
		// Handle text format: 5'11", 6'0"
		DecimalFormat df;
		try
		{
			df =(DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
		}
		catch(ClassCastException e)
		{
			return "";
		}
			try
			{
				// Removes the closing quote and splits at the apostrophe, so 5'11" gives "5" and
				// "11".
				String footStringArray[]=fromString.substring(0, fromString.length()-1).split("'");
				Double footDouble=Double.parseDouble(footStringArray[0]);
				Double inchDouble=Double.parseDouble(footStringArray[1]);
				double inchValue;
				// For negative feet the inches are subtracted, so -5'6" is -66 inches.
				// Double.compareTo ranks -0.0 below 0.0, so "-0'6"" gives -6.
				if(footDouble.compareTo(0.0)>=0)
					inchValue=footDouble*12 +inchDouble;
				else
					inchValue=footDouble*12 -inchDouble;
				// The target must be a Length unit, because the inch total is rescaled with that
				// field's rates.
				inchValue=(rateMap.get(fields[0]).get("in (Inch)")*inchValue)/rateMap.get(fields[0]).get(to);
				df.applyPattern(accuracyMap.get(ConverterView.decimalPoints));
				// A successful parse hides the error and restores the general message text.
				ConverterView.errorMessage.setVisibility(View.INVISIBLE);
				ConverterView.errorMessage.setText(invalidEntryText);
				return round(inchValue, df);
			}
			catch(NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e)
			{
				ConverterView.errorMessage.setText(invalidEntryText);
				ConverterView.errorMessage.setVisibility(View.VISIBLE);
			}
		return "";
	}

	/**
	 * Converts between dBm and any other power unit, using the watt as the pivot.
	 */
	private static String convertDbm(String from, String to, String fromString){
		Double dbmValueDouble=0.0;
		Double wattValueDouble=0.0;
		DecimalFormat df;
		try
		{
			df =(DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
		}
		catch(ClassCastException e)
		{
			return "";
		}
		df.applyPattern(accuracyMap.get(ConverterView.decimalPoints));
		if(to.equals("dBm"))
		{
			dbmValueDouble=Double.parseDouble(fromString);
			// dBm = 10·log10(W) + 30, so 1 W gives 30 dBm and 0.001 W gives 0 dBm. A zero wattage
			// gives -Infinity and a negative one gives NaN. The wattage is taken unrounded from
			// the Power rates, and dBm to dBm keeps the value.
			if(!from.equals("dBm"))
				dbmValueDouble=Math.log10(dbmValueDouble*rateMap.get("Power").get(from)/rateMap.get("Power").get("W (Watt)"))*10+30;
			return round(dbmValueDouble, df);
		}
		else
		{
			wattValueDouble=Double.parseDouble(fromString);
			// Inverts the dBm formula to get watts, so 30 dBm gives 1 W and 0 dBm gives 0.001 W.
			wattValueDouble=Math.pow(10, wattValueDouble/10)/1000;
			if(to.equals("W (Watt)"))
			{
				return round(wattValueDouble, df);
			}
			else
			{
				// Other targets go back through convert from watts, which rounds the result and
				// resets the error state. Double.toString may produce exponent text such as
				// "1.0E-4", which parseDouble accepts.
				return convert("Power", "W (Watt)", to, wattValueDouble.toString());
			}
		}
	}

	
	/**
	 * Converts between fuel units. The two litres-per-distance units are reciprocal, so each is
	 * first turned into a Miles/gallon (US) value by dividing a constant by it, or reached by the
	 * reverse step. Any other pair scales by rate.
	 */
	private static double convertFuel(String field, String from, String to, double fromValue){
		double returnDouble;
		if(from.equals("liters/100 km") && to.equals("liters/100 miles"))
			returnDouble=fromValue*1.609344;
		else if(from.equals("liters/100 miles") && to.equals("liters/100 km"))
			returnDouble=fromValue*0.621371192;
		else if(from.equals("liters/100 km"))
		{
			// For example, 10 litres/100 km gives 23.5214583. That value is then rescaled from the
			// Miles/gallon (US) rate to the target unit. An input of zero gives Infinity.
			fromValue=(235.214583/fromValue);
			fromValue=(rateMap.get(field).get("Miles/gallon (US)")*fromValue)/(rateMap.get(field).get(to));
			returnDouble=fromValue;
		}
		else if(to.equals("liters/100 km"))
		{
			fromValue=(rateMap.get(field).get(from)*fromValue)/(rateMap.get(field).get("Miles/gallon (US)"));
			fromValue=235.214583/fromValue;
			returnDouble=fromValue;
		}
		else if(from.equals("liters/100 miles"))
		{
			fromValue=378.541178/fromValue;
			fromValue=(rateMap.get(field).get("Miles/gallon (US)")*fromValue)/(rateMap.get(field).get(to));
			returnDouble=fromValue;
		}
		else if(to.equals("liters/100 miles"))
		{
			fromValue=(rateMap.get(field).get(from)*fromValue)/(rateMap.get(field).get("Miles/gallon (US)"));
			fromValue=378.541178/fromValue;
			returnDouble=fromValue;
		}
		else
			returnDouble=(rateMap.get(field).get(from)*fromValue)/(rateMap.get(field).get(to));
		return returnDouble;
	}
	
	/**
	 * Returns a wavelength in metres. Micrometres are scaled by 1E-6, and feet or inches go
	 * through the Length rates, so 1 ft gives 3.048E9 / 9.999999999999992E9 ≈ 0.3048.
	 */
	private static double convertFtInMicroMToMeter(String from, double fromValue){
		String field="Length";
		String lengthUnit="";
		double returnValue;
		if(from.equals("Wavelength (μm)"))
			returnValue=fromValue*0.000001;
		else
		{
		if(from.equals("Wavelength (ft)"))
			lengthUnit="ft (Foot)";
		else if(from.equals("Wavelength (in)"))
			lengthUnit="in (Inch)";
		returnValue=(rateMap.get(field).get(lengthUnit)*fromValue)/(rateMap.get(field).get("m (Meter)"));
		}
		return returnValue;
	}
	
	/**
	 * Called with b = 1, so it yields h·c/λ, the photon energy for a wavelength λ in metres.
	 */
	private static double xYDividedByAB(double x, double y, double a, double b)
	{
		return x*y/(a*b);
	}
	/**
	 * Every route passes through wavelength in metres, using f = c/λ and E = h·c/λ. For example, a
	 * 1 m wavelength gives 299792458 Hz. Frequency to energy first finds λ = c/f, which works out
	 * to E = h·f.
	 */
	private static double convertFrequencyWavelengthEnergy(String from, String to, double fromValue){
		double c=299792458; // Speed of light in m/s.
		double h=6.626068e-34; // Planck's constant.
		// Conversions: f<->λ, E<->f, 
		String energy="Energy (Js)";
		String frequency="Frequency (Hz)";
		String waveMeter="Wavelength (m)";
		String waveMicroMeter="Wavelength (μm)";
		String waveFeet="Wavelength (ft)";
		String waveInch="Wavelength (in)";
		double returnValue=0;
		if(to.equals(energy) || to.equals(frequency))
		{
			if(to.equals(energy))
			{
				if(from.equals(energy))
					returnValue=fromValue;
				else
				{
					if(from.equals(frequency))
						fromValue=c/fromValue;
					else if(!from.equals(waveMeter))
						fromValue=convertFtInMicroMToMeter(from, fromValue);
					returnValue=xYDividedByAB(h, c, fromValue, 1);
				}
			}
			else if(to.equals(frequency))
			{
				if(from.equals(energy))
					fromValue=h*c/fromValue;
				else if(from.equals(frequency))
					return fromValue;
				else if(!from.equals(waveMeter))
					fromValue=convertFtInMicroMToMeter(from, fromValue);
				returnValue=c/fromValue;
			}
		}
		else
		{
			// Energy and frequency are turned into a wavelength first, so the target checks below
			// need only metres. A target matching none of the four names returns 0.
			if(from.equals(energy))
				fromValue=h*c/fromValue;
			else if(from.equals(frequency))
				fromValue=c/fromValue;
			else if(!from.equals(waveMeter))
				fromValue=convertFtInMicroMToMeter(from, fromValue);
			// Now we have 'fromValue' in meter.
			if(to.equals(waveMeter))
				returnValue=fromValue;
			else if(to.equals(waveMicroMeter))
				returnValue=fromValue*1000000;
			else if(to.equals(waveFeet))
				returnValue=fromValue*3.2808399;
			else if(to.equals(waveInch))
				returnValue=fromValue*39.3700787;
		}
		return returnValue;
	}
	
	/**
	 * Converts between a bandwidth N in octaves and a quality factor Q. To Q it uses √(2^N) / (2^N
	 * − 1), so N = 1 gives about 1.414. An N of 0 divides by zero.
	 */
	private static double convertBandwidth(String from, String to, double fromValue){
		double returnValue=0;
		if(to.equals("Quality Factor Q"))
		{
			returnValue=Math.sqrt(Math.pow(2,fromValue));
			returnValue=returnValue/(Math.pow(2,fromValue)-1);
		}
		else
		{
			// These steps compute N = log2(a + √(a² − 1)) with a = 1 + 1/(2Q²). For example, Q² =
			// 2 gives a = 1.25, √0.5625 = 0.75 and N = log2 2 = 1.
			double one=(2*fromValue*fromValue+1)/(2*fromValue*fromValue);
			double two=one*2.0;
			double three=Math.pow(two, 2.0)/4-1;
			three=Math.sqrt(three);
			double four=one+three;
			// log2(x)=ln(x)/ln(2)
			returnValue=Math.log(four)/Math.log(2);
		}
		return returnValue;
	}

	/**
	 * DecimalFormat rounds half-even by default, and with these patterns a value below 1 prints
	 * with no leading zero, so 0.25 with ".##" gives ".25".
	 */
	private static String round(double d, NumberFormat df)
	{
		String returnString;
		String dString[];
		// When Double.toString uses an exponent, only the mantissa is rounded and the exponent is
		// attached again. For example, 1.23456789E10 gives "1.23E10". A mantissa that rounds up
		// can print as "10.0E10".
		if((""+d).contains("E")){
			dString=(""+d).split("E");
			double roundedD=Double.valueOf(df.format(Double.parseDouble(dString[0])));
			returnString=""+(roundedD)+"E"+dString[1];
		}
		else if((""+d).contains("e")){
			dString=(""+d).split("e");
			double roundedD=Double.valueOf(df.format(Double.parseDouble(dString[0])));
			returnString=roundedD+"E"+dString[1];
		}
		else
			returnString= df.format(d).replaceAll(",", "");
		return returnString;
	}
	
	/**
	 * Because '#' digits are optional, trailing zeros are dropped, so 2.50 with ".##" prints as
	 * "2.5".
	 */
	private static void populateAccuracyMap(){
		accuracyMap.put("2", ".##");
		accuracyMap.put("3", ".###");
		accuracyMap.put("4", ".####");
		accuracyMap.put("5", ".#####");
		accuracyMap.put("6", ".######");
		accuracyMap.put("7", ".#######");
		accuracyMap.put("8", ".########");
		accuracyMap.put("9", ".#########");
		accuracyMap.put("10", ".##########");
	}
}
